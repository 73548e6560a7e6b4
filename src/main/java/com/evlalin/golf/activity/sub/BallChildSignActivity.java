/*
 * Lists the courses of one club and routes a tap by the integer flag extra. Flag 1 opens the
 * evaluation screen, and flag 2 opens a browser page whose URL is built from a string resource,
 * the user name and the course id. Flag 3 opens RangeGuideActivity2 when rangingVersion is "2.0",
 * and any other flag opens ChoseHoleActivity when rangingStatus is "yes". The list comes from one
 * request sent at the end of initViews, and its reply in commonConectResult replaces list and the
 * adapter data. When exactly one course comes back, the same routing runs on its own for that
 * course, and onResume then finishes this screen when the user returns to it.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.CourseAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.CourseBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class BallChildSignActivity extends BaseActivity {
    private ListView listView;
    /**
     * Both come from intent extras and are passed on to the evaluation screen.
     */
    private String clubId, clubName;
    private CourseAdapter adapter;
    /**
     * Each reply replaces this list. Clicks index into it by position, so it must be the same list
     * the adapter shows.
     */
    private List<CourseBean> list = new ArrayList<>();
    /**
     * flag picks the route, and its default of 0 falls to the ranging branch. pos holds the last
     * tapped position and stays 0 until a tap, so the single-course path reads the first course
     * when it calls list.get(pos).
     */
    private int flag, pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball_child_sign);
        initViews();
    }

    public void initViews() {
        String title = getIntent().getStringExtra("title");
        flag = getIntent().getIntExtra("flag", 0);
        clubId = getIntent().getStringExtra("clubId");
        clubName = getIntent().getStringExtra("clubName");
        initTitle(title);
        adapter = new CourseAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // pos is set before routing so that every later read in this handler uses the
                // tapped row.
                pos = position;
                if (flag == 1) {
                    Intent intent = new Intent(
                            BallChildSignActivity.this,
                            CourseEvaluateActivity.class);
                    intent.putExtra("clubId", clubId);
                    intent.putExtra("clubName", clubName);
                    intent.putExtra("courseName", list.get(pos).getShortName());
                    intent.putExtra("courseId", list.get(pos).getCourseId());
                    startActivity(intent);
                } else if (flag == 2) {
                    Intent intent = new Intent(BallChildSignActivity.this, CommonBrowserActivity.class);
                    // Worked example: if courseAnalysis is "x", the user name is "u" and the
                    // course id is "7", the URL is "x?userName=u&courseId=7".
                    String url = getString(R.string.courseAnalysis) + "?userName="
                            + SysModel.getUserInfo().getUserName()
                            + "&courseId=" + list.get(pos).getCourseId();
                    intent.putExtra("title", list.get(pos).getShortName());
                    intent.putExtra("url", url);
                    intent.putExtra("hideToolbar", true);
                    intent.putExtra("notChangeTitle", true);
                    startActivity(intent);

                } else if (flag == 3) {
                    // Only the exact string "2.0" opens the fairway guide. Any other version,
                    // including null, shows a toast instead.
                    if ("2.0".equals(list.get(position)
                            .getRangingVersion())) {
                        Intent intent = new Intent(BallChildSignActivity.this, RangeGuideActivity2.class);
                        // RangeGuideActivity2 receives courseId as an int, while the other screens
                        // receive it as a String. parseInt throws on a non-numeric id.
                        intent.putExtra("courseId", Integer.parseInt(list.get(pos).getCourseId()));
                        intent.putExtra("shortName", list.get(pos).getShortName());
                        startActivity(intent);
                    } else {
                        ToastManager.showToastInShort(getBaseContext(), "球道数据未准备好。");
                    }
                } else {
                    // Handles every flag other than 1, 2 and 3. rangingStatus must equal "yes"
                    // exactly.
                    if (list.get(pos).getRangingStatus().equals("yes")) {
                        Intent intent = new Intent(BallChildSignActivity.this,
                                ChoseHoleActivity.class);
                        intent.putExtra("courseId", list.get(pos).getCourseId());
                        intent.putExtra("shortName", list.get(pos).getShortName());
                        intent.putExtra("rangingVersion", list.get(pos).getRangingVersion());
                        startActivity(intent);


                    } else {
                        ToastManager
                                .showToastInShort(getBaseContext(), "球场未开启测距服务。");
                    }
                }
            }

        });
        // Sent after the listener is installed. Until the reply arrives the list is empty, so
        // there is nothing to tap.
        NetRequestTools.queryClubCourse(BallChildSignActivity.this, this,
                clubId);
    }

    @Override
    public void commonConectResult(String result, int requestType) {
        super.commonConectResult(result, requestType);
        ProgressManager.closeProgress();

        // A null or empty result is ignored without any message, and the current list stays as it
        // was.
        if (result == null || result.length() == 0) {
            return;
        }

        switch (requestType) {
            case 1334:  //球会下的球场列表
                JSONObject jobj = JSONObject.parseObject(result);
                // get returns the raw value, so equals("100") only matches when code was sent as a
                // JSON string, not as a number.
                if ("100".equals(jobj.get("code"))) {
                    // courseList is turned back into JSON text and parsed into CourseBean objects.
                    list = JSONArray.parseArray(jobj.get("courseList")
                            .toString(), CourseBean.class);
                    adapter.setList(list);
                    // With exactly one course the screen routes without waiting for a tap. With
                    // zero or several courses the user picks from the list.
                    if (list.size() == 1) {
                        if (flag == 1) {
                            Intent intent = new Intent(
                                    BallChildSignActivity.this,
                                    CourseEvaluateActivity.class);
                            intent.putExtra("clubId", clubId);
                            intent.putExtra("clubName", clubName);
                            // pos is still 0 here unless a row was tapped earlier, so this reads
                            // the only course, the same as list.get(0).
                            intent.putExtra("courseName", list.get(pos)
                                    .getShortName());
                            intent.putExtra("courseId", list.get(0)
                                    .getCourseId());
                            startActivity(intent);
                        } else if (flag == 2) {
                            Intent intent = new Intent(BallChildSignActivity.this, CommonBrowserActivity.class);
                            String url = getString(R.string.courseAnalysis) + "?userName="
                                    + SysModel.getUserInfo().getUserName()
                                    + "&courseId=" + list.get(0).getCourseId();
                            intent.putExtra("title", list.get(0).getShortName());
                            intent.putExtra("url", url);
                            intent.putExtra("hideToolbar", true);
                            intent.putExtra("notChangeTitle", true);
                            startActivity(intent);
                        } else if (flag == 3) {//球道图
                            if ("2.0".equals(list.get(pos).getRangingVersion())) {
                                Intent intent = new Intent(this, RangeGuideActivity2.class);
                                intent.putExtra("courseId", Integer.parseInt(list.get(pos).getCourseId()));
                                intent.putExtra("shortName", list.get(0).getShortName());
                                startActivity(intent);
                            } else {
                                ToastManager.showToastInShort(getBaseContext(), "球道数据未准备好。");
                                // Branches that cannot open a screen finish at once. Branches 1
                                // and 2 leave finishing to onResume when the user comes back.
                                finish();
                            }
                        } else {
                            if (list.get(pos).getRangingStatus().equals("yes")) {
                                Intent intent = new Intent(
                                        BallChildSignActivity.this,
                                        ChoseHoleActivity.class);
                                intent.putExtra("courseId", list.get(0)
                                        .getCourseId());
                                intent.putExtra("shortName", list.get(0)
                                        .getShortName());
                                intent.putExtra("rangingVersion", list.get(0)
                                        .getRangingVersion());
                                startActivity(intent);
                                finish();
                            } else {
                                ToastManager
                                        .showToastInLong(this, "未获取到球道图。");
                                finish();
                            }

                        }
                    }
                } else {
                    // Any code other than "100" shows the server's msg and closes the screen.
                    ToastManager.showToastInLong(this, jobj.getString("msg"));
                    finish();
                }
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, but list is still empty then, so the screen stays open.
        // It only closes on a later resume after a one-course reply.
        if (list.size() == 1) {
            finish();
        }
    }
}

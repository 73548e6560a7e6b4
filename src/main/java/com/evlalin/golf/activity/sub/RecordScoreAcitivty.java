/*
 * Records a club member's total strokes for one round. The user picks a member (returned from
 * ClubMemberActivity), a course from the club's course list, a tee for that course and a
 * date-time, then types the total. The tee choices come from the server: choosing a course sends a
 * query, and the reply fills teeList in commonConectResult, so a course must be chosen and its
 * reply received before showTeeDialog can offer tees. Saving asks for confirmation first, and a
 * successful save reply hands the member back to the caller and closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.CourseBean;
import com.evlalin.golf.db.bean.CourseTeeBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RecordScoreAcitivty extends BaseActivity {

    /**
     * The texts of these views are the state that the save button validates, so an empty text
     * means that choice has not been made yet.
     */
    private TextView customName, courseName, time, tee;
    /**
     * courseId stays null until a course is set, and showTeeDialog checks that; courseTeeId is set
     * only together with the tee text and is cleared with it when the course changes.
     */
    private String courseId, customId,courseTeeId;
    private Button save;
    private EditText totalPole;
    /**
     * Starts empty; a successful tee reply replaces it, and a failed one clears it.
     */
    private ArrayList<CourseTeeBean> teeList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_score_usga);
        initTitle("录入总杆");
         initViews();
    }

    private void initViews() {
        totalPole=(EditText)findViewById(R.id.totalPole);
        customName = (TextView) findViewById(R.id.customName);
        courseName = (TextView) findViewById(R.id.courseName);
        tee=(TextView)findViewById(R.id.tee);
        time = (TextView) findViewById(R.id.time);
        save = (Button) findViewById(R.id.save);
        customName.setOnClickListener(this);
        courseName.setOnClickListener(this);
        time.setOnClickListener(this);
        save.setOnClickListener(this);
        tee.setOnClickListener(this);

        // A member may arrive preselected from the launching intent; if the extra is absent, the
        // name stays empty and saving is blocked until one is picked.
        String nickName = getIntent().getStringExtra("nickName");
        customId = getIntent().getStringExtra("customId");
        customName.setText(nickName);
        ArrayList<CourseBean> courseList = SysModel.getClubInfo()
                .getCourseList();

        // 如果只有一个球场,直接选中并查询Tee台
        if (courseList != null && courseList.size() == 1) {
            courseId = courseList.get(0).getCourseId();
            courseName.setText(courseList.get(0).getShortName());
            NetRequestTools.queryGolfCourseTee(this,this,courseId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customName:
                Intent intent = new Intent(RecordScoreAcitivty.this,
                        ClubMemberActivity.class);
                // Request code 102 is the one onActivityResult matches to take the picked member.
                startActivityForResult(intent, 102);
                break;
            case R.id.courseName:
                showCourseDialog();
                break;
            case R.id.tee:
                showTeeDialog();
                break;
            case R.id.time:
                showDatePickDialog();
                break;
            case R.id.save:
                // Returns early when CommonTool reports a rapid repeat tap, so one burst of taps
                // opens only one confirmation.
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                // Checks run in screen order and stop at the first empty field, each with a toast
                // naming it; because the tee text and courseTeeId are set and cleared together, a
                // non-empty tee text means a tee id is chosen.
                if (TextUtils.isEmpty(customName.getText())) {
                    ToastManager.showToastInShort(this,"请选择会员");
                    return;
                }
                if (TextUtils.isEmpty(courseName.getText())) {
                    ToastManager.showToastInShort(this,"请选择球场");
                    return;
                }
                if (TextUtils.isEmpty(tee.getText())) {
                    ToastManager.showToastInShort(this,"请选择Tee台");
                    return;
                }
                if (TextUtils.isEmpty(time.getText())) {
                    ToastManager.showToastInShort(this,"请选择时间");
                    return;
                }
                if (TextUtils.isEmpty(totalPole.getText())) {
                    ToastManager.showToastInShort(this,"请输入总杆");
                    return;
                }
                // The dialog can't be dismissed by back or outside touch, and the field values are
                // read only when the positive button is pressed, so the request carries what is on
                // screen at that moment.
                final AlertDialog builder = new AlertDialog.Builder(this)
                        .setTitle("确认总杆是否无误")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                NetRequestTools.saveClubMemberTotalPole(RecordScoreAcitivty.this, RecordScoreAcitivty.this,
                                        customId, courseId, totalPole.getText().toString(), time.getText().toString(),courseTeeId);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false).create();
                builder.show();
                break;
        }
    }

    @Override
    public void commonConectResult(String resultString, int id) {
        super.commonConectResult(resultString, id);
        // The progress indicator is closed before the reply is checked, so it also closes for
        // empty replies, which are then ignored.
        ProgressManager.closeProgress();
        if (resultString == null || resultString.length() == 0) {
            return;
        }
        try {
            // This branch treats code "100" as a finished save; any other code shows the server's
            // msg text and keeps the screen open for another try.
            if (id == 1337) {
                JSONObject js = JSONObject.parseObject(resultString);
                String code = js.getString("code");
                if (code.equals("100")) {
                    ToastManager.showToastInShort(this,"保存成功");
                    Intent intent=new Intent();
                    intent.putExtra("nickName",customName.getText().toString());
                    intent.putExtra("customId",customId);
                    // The caller gets back the member's name and id with RESULT_OK.
                    setResult(Activity.RESULT_OK ,intent);
                    finish();
                } else {
                    ToastManager.showToastInShort(this,js.getString("msg"));
                }
            } else if (id == 1338) {
                JSONObject js = JSONObject.parseObject(resultString);
                String code = js.getString("code");
                if (code.equals("100")) {
                    // The tee list sits under data.courseTeeList and is parsed into CourseTeeBean
                    // items.
                    String courseTeeJson = js.getJSONObject("data").getString("courseTeeList");
                    teeList = (ArrayList<CourseTeeBean>) JSONArray.parseArray(courseTeeJson, CourseTeeBean.class);
                } else {
                    // Clearing on a failed reply makes showTeeDialog report that no tees are
                    // configured, instead of offering tees from an earlier course.
                    teeList.clear();
                }
            }
        } catch (Exception e) {
            // Any exception while parsing is printed and dropped; teeList is assigned last in its
            // branch, so a bad tee reply leaves the list as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and the presence of data are checked, and the member id and name
        // are replaced together.
        if (requestCode == 102 && data != null) {
            String nickName = data.getStringExtra("nickName");
            customId = data.getStringExtra("customId");
            customName.setText("" + nickName);
        }
    }

    private void showDatePickDialog() {
        final DatePickDialog dialog = new DatePickDialog(this, true, false);
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {

            @Override
            public void onDialogDismiss(Calendar calendar) {
                Date date = calendar.getTime();
                // Formats the chosen moment to minute precision as year-month-day hour:minute, and
                // that text is sent unchanged as the time value on save.
                String rq = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(date);
                time.setText(rq);
                dialog.dismiss();
            }
        });
        dialog.showDialog();
    }

    private void showCourseDialog() {
        // The course list is read again from SysModel each time the dialog opens.
        final ArrayList<CourseBean> courseList = SysModel.getClubInfo()
                .getCourseList();
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("选择球场");
        dialog.setItemsWithoutChk(courseList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Picking a different course clears the tee so a save can't pair the new course
                // with the old course's tee; the first pick (courseId null) and re-picking the
                // same course keep the tee text.
                if (courseId!=null&&!courseId.equals(courseList.get(position).getCourseId())) {
                   tee.setText("");
                    courseTeeId=null;
                }
                courseId = courseList.get(position).getCourseId();
                courseName.setText(courseList.get(position).getShortName());
                // The tee query is sent even when the same course is picked again; teeList changes
                // only when the reply reaches commonConectResult.
                NetRequestTools.queryGolfCourseTee(RecordScoreAcitivty.this,RecordScoreAcitivty.this,
                        courseId);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    private void showTeeDialog() {
        // Without a course there is nothing to list, so the user is sent back to choose one.
        if (courseId==null){
            ToastManager.showToastInShort(RecordScoreAcitivty.this,"请选择球场");
            return;
        }
        if (teeList==null||teeList.size()==0){
            ToastManager.showToastInShort(RecordScoreAcitivty.this,"球场未配置Tee台信息，请联系管理员");
            return;
        }
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("选择Tee台");
        dialog.setItemsWithoutChk(this.teeList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tee id and name come from the same teeList item, which keeps courseTeeId in
                // step with the tee text that the save checks.
                courseTeeId = teeList.get(position).getCourseTeeId();
                tee.setText(teeList.get(position).getTeeName());
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }
}

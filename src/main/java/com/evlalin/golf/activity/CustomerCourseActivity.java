/*
 * Lets the user define a custom course and save it to the server. The adapter's list of CourseArea
 * halves is the model: initHoles seeds two nine-hole halves, the add button appends more, and the
 * adapter edits each hole's par. The course name and the region come back from DetailEditActivity
 * and GetCityActivity through onActivityResult, which stores the region codes in fields read at
 * save time. Saving checks the name, the region and every par, sends everything through
 * NetRequestTools.saveCourse, and on success returns the new course's id and name to the caller.
 */
package com.evlalin.golf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.DetailEditActivity;
import com.evlalin.golf.activity.sub.GetCityActivity;
import com.evlalin.golf.adapter.CustomerCourseAdatper;
import com.evlalin.golf.db.bean.CourseArea;
import com.evlalin.golf.db.bean.CourseHole;
import com.evlalin.golf.function.dialog.CommonNameDialog;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 自定义球场创建
 */
public class CustomerCourseActivity extends BaseActivity{

    private TextView courseName,area;
    private RecyclerView mRecyclerView;
    private CustomerCourseAdatper mAdapter;

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_course);
        initView();
        initTitle("自定义球场");
    }

    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        courseName = (TextView) findViewById(R.id.courseName);
        area = (TextView) findViewById(R.id.area);

        courseName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current name is passed as "info" so the editor opens prefilled; the edited
                // name comes back under the same key in onActivityResult.
                Intent intent5 = new Intent(CustomerCourseActivity.this, DetailEditActivity.class);
                intent5.putExtra("title", "球场名称");
                intent5.putExtra("info", "" + courseName.getText().toString());
                intent5.putExtra("key", 1005);
                startActivityForResult(intent5, 1005);
            }
        });

        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerCourseActivity.this, GetCityActivity.class);
                // The picked region arrives in onActivityResult through the RESULT_OK branch.
                startActivityForResult(intent, 999);
            }
        });

        findViewById(R.id.addArea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**创建半场*/
                CommonNameDialog dialog = new CommonNameDialog(CustomerCourseActivity.this, "");
                dialog.setOnOkListener(new CommonNameDialog.OnOkListener() {
                    @Override
                    public void back(String name) {
                        CourseArea area = new CourseArea();
                        area.setName(name);
                        List<CourseHole> holes = new ArrayList<CourseHole>();
                        // Adds nine holes numbered on from the existing halves, assuming nine
                        // holes in each: with two halves present, size()*9 is 18 and the new holes
                        // are 19 to 27.
                        for (int i = 1; i < 10; i++) {
                            CourseHole hole = new CourseHole(0, mAdapter.getDatas().size()*9+i);
                            holes.add(hole);
                        }
                        area.setHoles(holes);
                        // The area is appended only after the numbering loop, so size() inside the
                        // loop counts only the earlier halves.
                        mAdapter.getDatas().add(area);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                dialog.setTitle("半场名称");
                dialog.show();

            }
        });

        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(courseName.getText())) {
                    ToastManager.showToastInLongBottom(CustomerCourseActivity.this,"请输入球场名称");
                    return;
                }
                // The area text is only set together with cityCode and countryCode, so a non-empty
                // area means a region was picked.
                if (TextUtils.isEmpty(area.getText())) {
                    ToastManager.showToastInLongBottom(CustomerCourseActivity.this,"请选择国家地区");
                    return;
                }
                List<CourseArea> datas = mAdapter.getDatas();
                // Every hole of every half must have a nonzero par; the first hole still at 0
                // blocks the save with a toast.
                for (int i = 0; i < datas.size(); i++) {
                    for (int j = 0; j < datas.get(i).getHoles().size(); j++) {
                        if (datas.get(i).getHoles().get(j).getPar() == 0) {
                            ToastManager.showToastInLongBottom(CustomerCourseActivity.this,"请填写完整所有球洞的par值");
                            return;
                        }
                    }
                }
                NetRequestTools.saveCourse(CustomerCourseActivity.this, new SampleConnection() {
                    @Override
                    public void commonConectResult(String result, int actionType) {
                        super.commonConectResult(result, actionType);
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        // The server code is compared as text, case-insensitively, against "100";
                        // any other code shows the server's msg and keeps the screen open.
                        if (!jsonObject.get("code").toString().equalsIgnoreCase("100")) {
                            ToastManager.showToastInLong(CustomerCourseActivity.this, jsonObject.getString("msg"));
                            return;
                        }
                        String id = jsonObject.getJSONObject("data").getString("courseId");
                        String name = jsonObject.getJSONObject("data").getString("courseName");
                        // If either value is missing, no result is set and the activity stays
                        // open.
                        if (id == null || name == null) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("stadiumId", id);
                        intent.putExtra("stadiumName", name);
                        // The caller gets RESULT_OK with the extras "stadiumId" and
                        // "stadiumName".
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, courseName.getText().toString(), countryCode, cityCode, mAdapter.getDatas());
            }
        });

        LinearLayoutManager llManager=new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(llManager);
        // The adapter must exist before initHoles, which hands it the initial list.
        mAdapter = new CustomerCourseAdatper(this,mHandler);
        mRecyclerView.setAdapter(mAdapter);

        initHoles();
    }

    /**
     * 这里默认初始化18个球洞
     */
    private void initHoles() {
        // Seeds the front and back nine, holes 1 to 9 and 10 to 18, with the same first
        // constructor argument 0 used by the add-half dialog.
        List<CourseArea> areas = new ArrayList<>();

        CourseArea area = new CourseArea();
        area.setName("前九");
        List<CourseHole> holes = new ArrayList<>();
        holes.add(new CourseHole(0, 1));
        holes.add(new CourseHole(0, 2));
        holes.add(new CourseHole(0, 3));
        holes.add(new CourseHole(0, 4));
        holes.add(new CourseHole(0, 5));
        holes.add(new CourseHole(0, 6));
        holes.add(new CourseHole(0, 7));
        holes.add(new CourseHole(0, 8));
        holes.add(new CourseHole(0, 9));
        area.setHoles(holes);

        CourseArea area2 = new CourseArea();
        area2.setName("后九");
        List<CourseHole> holes2 = new ArrayList<>();
        holes2.add(new CourseHole(0, 10));
        holes2.add(new CourseHole(0, 11));
        holes2.add(new CourseHole(0, 12));
        holes2.add(new CourseHole(0, 13));
        holes2.add(new CourseHole(0, 14));
        holes2.add(new CourseHole(0, 15));
        holes2.add(new CourseHole(0, 16));
        holes2.add(new CourseHole(0, 17));
        holes2.add(new CourseHole(0, 18));
        area2.setHoles(holes2);

        areas.add(area);
        areas.add(area2);

        mAdapter.setList(areas);
    }

    /**
     * Region codes from GetCityActivity; they are null until a region is picked and are passed
     * unchanged to saveCourse.
     */
    private String cityCode,countryCode;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is by result code, not request code: the name editor is expected to finish with
        // result code 1005, and any RESULT_OK result is handled as a region pick.
        if (resultCode == 1005) {
            String cName = data.getExtras().getString("info");
            /** 自定义球场名称*/
            courseName.setText(cName);

        }else if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                cityCode = data.getStringExtra("cityCode");
                countryCode = data.getStringExtra("countryCode");
                // The label joins the country and city names with a bare comma, for example
                // "China,Shanghai".
                area.setText(data.getStringExtra("countryName") +","+data.getStringExtra("cityName"));
            }
        }
    }
}

/*
 * Shows the holes of one course as a list and opens a ranging screen for the hole the user taps.
 * On creation the course id is read from the intent and the course field list is requested at
 * once. The adapter is built right after with an empty list. When the network callback returns,
 * the parsed list replaces the field and is handed to the adapter. The adapter gets mHandler,
 * whose messages carry the tapped row and cell. The handler forwards those, the whole list and the
 * course id to one of two ranging activities, picked by the rangingVersion extra.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.CourseListAdapter;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChoseHoleActivity extends BaseActivity implements IConnection {

    private ListView listView;
    private CourseListAdapter adapter;
    private List<CourseFieldBean> list = new ArrayList<>();
    private String rangingVersion;
    private int courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_hole);
        rangingVersion = getIntent().getStringExtra("rangingVersion");
        initViews();
    }

    public void initViews(){
        initTitle("选择球洞");
        // The courseId extra must be a decimal string; Integer.parseInt throws
        // NumberFormatException on null or non-numeric text, before any request is sent.
        courseId = Integer.parseInt(getIntent().getStringExtra("courseId"));
        NetRequestTools.getCourseFieldList(this, this, courseId, 0L);
        adapter = new CourseListAdapter(this, mHandler);
        listView = findViewById(R.id.holesListView);
        listView.setAdapter(adapter);
    }

    /**
     * The handler reads the list row from what and the grid cell from arg1. It sends the whole
     * hole list, so the target screen can index into it with both positions.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int listPosition = msg.what;
            int gridViewPosition = msg.arg1;

            Intent intent;
            // Only the exact string "2.0" picks RangeHolesActivity2; null or any other value falls
            // through to RangeHolesActivityNew.
            if("2.0".equals(rangingVersion)) {//测距2.0
                intent = new Intent(ChoseHoleActivity.this, RangeHolesActivity2.class);
            }else{//测距1.0
                intent = new Intent(ChoseHoleActivity.this, RangeHolesActivityNew.class);
            }
            intent.putExtra("holesList", (Serializable) list);
            intent.putExtra("listPosition", listPosition);
            intent.putExtra("gridViewPosition", gridViewPosition);
            intent.putExtra("courseId", courseId);
            startActivity(intent);
        }
    };

    @Override
    public void commonConectResult(String result, int uniquecode) {
        super.commonConectResult(result, uniquecode);
        ProgressManager.closeProgress();
        if (null == result || result.length() == 0)
            return;

        JSONObject jo;
        switch(uniquecode){
            case 1250:
                jo = JSONObject.parseObject(result);

                    // The code check matches only when the value is the String "100"; a numeric
                    // 100 in the JSON would not equal it, and the list stays unchanged.
                    if ("100".equals(jo.get("code"))) {
                        Object object = jo.get("list");
                        // The field is reassigned, not refilled, so later handler messages send
                        // this parsed list.
                        list = JSONArray.parseArray(object.toString(), CourseFieldBean.class);
                        adapter.setList(list);
                    }
                break;
        }
    }
}

/*
 * Lets the user choose a course, then a field on that course, then a hole, and returns the choice
 * to the caller. The course list is always requested (task 1296); the field list (task 1250) is
 * requested for the course passed in, for the course picked in the dialog, or for the course
 * matched or auto-picked from the course list. A field response rebuilds one toggle button per
 * field in refreshCourseSpan. Tapping a field loads its holes into the grid and clears the hole
 * selection. The sure button returns the course id, field id, hole index and name, and field name.
 * pos, filedId and FieldName are shared between these listeners and onClick.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.SelectHoleGridViewAdapter;
import com.evlalin.golf.bean.CourseBean;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择球洞
 *
 */
public class SelectHoleActivity extends BaseActivity {

    private ViewGroup courseSpan;
    private String courseId;
    /**
     * Id of the field last tapped; it stays 0 until a field button is tapped and is returned as
     * "courseAreaId".
     */
    private int filedId;
    private SelectHoleGridViewAdapter adapter;

    private GridView gridview;
    /**
     * Grid position of the chosen hole, with -1 meaning none; it is reset to -1 whenever the
     * course or field changes, because the grid content is replaced.
     */
    private int pos = -1;
    private ArrayList<CourseBean> courseList;
    private ArrayList<CourseFieldBean> fieldList;
    private LinearLayout course_view;
    private TextView stadiumNameTv;
    /**
     * Name of the field last tapped; null until one is tapped.
     */
    private String FieldName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_hole);

        initViews();
        // initViews runs first, so courseId is already read from the intent when the 1296 response
        // compares against it.
        NetRequestTools.queryClubCourse(this, this);
    }

    public void initViews() {
        initTitle("选择球洞");
        courseId = getIntent().getStringExtra("courseId");

        course_view = (LinearLayout) findViewById(R.id.course_view);
        stadiumNameTv = (TextView) findViewById(R.id.stadiumNameTv);
        courseSpan = (ViewGroup) findViewById(R.id.courseSpan);

        gridview = (GridView) findViewById(R.id.gridview);

        findViewById(R.id.sure).setOnClickListener(this);

        adapter = new SelectHoleGridViewAdapter(this);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // onClick later reads the hole at this position from adapter.getList().
                pos = position;

                adapter.setIsChecked(position);
            }
        });

        // With no courseId passed in, the label reads "请选择" and the course row opens a picker;
        // otherwise fields are fetched at once and the row gets no click listener.
        if(courseId==null || courseId.equals("")) {
            stadiumNameTv.setText("请选择");
            course_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CommonDialog dialog = new CommonDialog(SelectHoleActivity.this);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setTitle("选择比赛球场");
                    // courseList is filled by the 1296 response, so the dialog lists whatever that
                    // response last delivered.
                    dialog.setItemsWithoutChk(courseList, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            CourseBean courseBean = (CourseBean)parent.getItemAtPosition(position);

                            stadiumNameTv.setText(courseBean.getShortName());
                            courseId = courseBean.getCourseId();
                            // Switching course clears the grid and the hole selection before
                            // requesting the new course's fields, so a hole from the old course
                            // cannot be returned; the last argument is 0L.
                            adapter.init();
                            pos = -1;
                            NetRequestTools.getCourseFieldList(SelectHoleActivity.this,SelectHoleActivity.this,Integer.parseInt(courseBean.getCourseId()),Long.parseLong("0"));
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton("取消", null);
                    dialog.show();
                }
            });
        }else {
            NetRequestTools.getCourseFieldList(SelectHoleActivity.this,SelectHoleActivity.this,Integer.parseInt(courseId),Long.parseLong("0"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.sure){
            // pos is -1 until a grid cell is tapped, and again after any course or field change.
            if (pos==-1){//未选择球洞
                ToastManager.showToastInShort(this,"请选择球洞");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("courseId",courseId);
            // filedId and the hole index are sent as strings by concatenating with "".
            intent.putExtra("courseAreaId",""+filedId);
            intent.putExtra("holeIndex",""+adapter.getList().get(pos).getIndex());
            intent.putExtra("holeName",adapter.getList().get(pos).getName());
            intent.putExtra("FieldName",FieldName);

            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Builds one CheckedTextView per field and collects them in a local list shared by every click
     * listener, so a tap unchecks all siblings before checking itself and only one field shows as
     * chosen; no button starts checked, so holes load only after a field is tapped.
     */
    private void refreshCourseSpan() {
        courseSpan.removeAllViews();

        final List<CheckedTextView> list = new ArrayList<>();
        for (int i = 0; i < fieldList.size(); i++) {
            View courseView = LayoutInflater.from(this).inflate(
                    R.layout.course_banchang_view, null);

            final CheckedTextView banchang = (CheckedTextView) courseView.findViewById(R.id.banchang);
            banchang.setText(fieldList.get(i).getFieldName());
            list.add(banchang);

            // Copy of i captured by the listener; it shadows the field pos, which is why the field
            // is reached as SelectHoleActivity.this.pos.
            final int pos = i;
            banchang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.init();
                    SelectHoleActivity.this.pos = -1;

                    for (CheckedTextView c : list)
                        c.setChecked(false);
                    banchang.setChecked(true);
                    FieldName = fieldList.get(pos).getFieldName();
                    filedId = fieldList.get(pos).getFieldId();
                    adapter.setList(fieldList.get(pos).getHoles());

                }
            });
            courseSpan.addView(courseView);
        }
    }
    @Override
    public void commonConectResult(String result, int whichTask) {
        if (result == null || result.length() == 0) {
            ProgressManager.closeProgress();
            return;
        }else {
            try {
                // Only this branch closes progress on success; the 1250 branch leaves it to
                // ProgressManager elsewhere or the catch below.
                if (whichTask == 1296) {
                    ProgressManager.closeProgress();
                    JSONObject jo = JSONObject.parseObject(result);
                    Object obj = jo.get("code");
                    if (String.valueOf(obj).equals("100")) { // 获取球场列表成功
                        courseList = (ArrayList<CourseBean>)JSONArray.parseArray(jo.get("courseList").toString(), CourseBean.class);
                        // With several courses, the entry whose id equals courseId gets its short
                        // name shown, its drawables cleared and its fields requested; this field
                        // request is in addition to the one initViews already sent. Example: a
                        // list of 3 with courseId "12" at index 1 shows that entry's name. If
                        // nothing matches, nothing else happens.
                        if(courseList.size()>1) {
                            for(int i=0;i<courseList.size();i++){
                                if(courseId.equals(courseList.get(i).getCourseId())){
                                    stadiumNameTv.setText(courseList.get(i).getShortName());
                                    stadiumNameTv.setCompoundDrawables(null, null, null, null);
                                    NetRequestTools.getCourseFieldList(this, this,Integer.parseInt(courseId),Long.parseLong("0"));
                                }
                            }
                        }else if(courseList.size()==1) {
                            NetRequestTools.getCourseFieldList(SelectHoleActivity.this,SelectHoleActivity.this,Integer.parseInt(courseList.get(0).getCourseId()),Long.parseLong("0"));
                            stadiumNameTv.setText(courseList.get(0).getShortName());
                            courseId = courseList.get(0).getCourseId();
                            adapter.init();
                        }
                    }

                } else if (whichTask==1250) {
                    CourseFieldBean courseFieldBean = RemoteObjectParser.getCourseField(result);
                    // Only a "100" code replaces fieldList and rebuilds the field buttons.
                    if (courseFieldBean.getCode().equals("100")) {
                        fieldList = courseFieldBean.getList();
                        refreshCourseSpan();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                ProgressManager.closeProgress();
            }
        }
    }
}

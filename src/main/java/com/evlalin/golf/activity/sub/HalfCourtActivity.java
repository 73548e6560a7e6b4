/*
 * Lets the user pick a front and a back half-course from a course's field list, plus one opening
 * hole, and hands the picks back to the calling screen. onCreate asks for the field list, and the
 * views are built in initHoleView only after commonConectResult stores a successful reply. Two
 * course lists show the same data. Picking a course opens that half's hole grid through
 * initFrontHoles or initBackHoles, whose listeners write the shared holePos, openHole and
 * frontHole. The title-bar button checks the selection before it calls setResult and finish.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.HalfCourtAdapter;
import com.evlalin.golf.adapter.HoleRecyclerAdapter;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class HalfCourtActivity extends BaseActivity {
    private List<CourseFieldBean> list = new ArrayList<>();
    private ArrayList<Boolean> frontList = new ArrayList<>();
    private ArrayList<Boolean> backList = new ArrayList<>();
    private String firstFieldId;
    private String secondFieldId;
    /**
     * An empty string means that half has no course chosen; the done button reads both values to
     * decide whether anything was picked.
     */
    private String front = "", back = "";
    private String courseId;
    private String courseName;
    /**
     * Selected positions in the two course lists, with -1 meaning none. Each side's listener
     * compares its tap against the other side's value.
     */
    private int courtFront = -1;
    private int courtBack = -1;
    /**
     * Grid index of the chosen opening hole, or -1 when no hole is chosen; the done button refuses
     * to finish while it is -1.
     */
    private int holePos = -1;
    /**
     * True when openHole came from the front grid, so clearing one half drops the hole only if the
     * hole belongs to that half.
     */
    private boolean frontHole;
    private LinearLayout mFrontLayout;
    private LinearLayout mBackLayout;
    private HoleRecyclerAdapter fAdapter, bAdapter;
    private HoleBean openHole;
    private RecyclerView frontRecycler, backRecycler, fHoleRecycler, bHoleRecycler;
    private LinearLayout frontLayout, backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_half_court);
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
        // Parses courseId as an integer for the request; the reply arrives later in
        // commonConectResult with type 1250.
        NetRequestTools.getCourseFieldList(this, this, Integer.valueOf(courseId), 0L);
        initTitle("选择半场");
    }

    @Override
    protected void initTitle(String _title) {
        super.initTitle(_title);
        Button button = (Button) findViewById(R.id.title_right_btn);
        button.setText("完成");
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both halves must be empty to block here, so a front of "A" with an empty back
                // passes this check.
                if ("".equals(front) && "".equals(back)) {
                    ToastManager.showToastInShort(HalfCourtActivity.this,"请至少选择一个半场");
                    return;
                }
                // The opening hole is required in every case, whichever half it comes from.
                if (holePos==-1){
                    ToastManager.showToastInShort(HalfCourtActivity.this,"请选择开球洞");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("courseId", courseId);
                intent.putExtra("courseName", courseName);
                intent.putExtra("front", front);
                intent.putExtra("back", back);
                intent.putExtra("firstFieldId", firstFieldId);
                intent.putExtra("secondFieldId", secondFieldId);
                intent.putExtra("openHole",openHole);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initHoleView() {
        TextView pkName = (TextView) findViewById(R.id.court_name);
        pkName.setText(courseName);
        frontRecycler = (RecyclerView) findViewById(R.id.frontRecycler);
        backRecycler = (RecyclerView) findViewById(R.id.backRecycler);
        fHoleRecycler = (RecyclerView) findViewById(R.id.frontHoles);
        bHoleRecycler = (RecyclerView) findViewById(R.id.backHoles);
        frontLayout = (LinearLayout) findViewById(R.id.frontLayout);
        backLayout = (LinearLayout) findViewById(R.id.backLayout);
        // Both list adapters wrap the same list, so each side offers every field. The listeners
        // below stop both sides from holding the same position.
        final HalfCourtAdapter frontAdapter = new HalfCourtAdapter(this, list);
        LinearLayoutManager manager1 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        manager1.setAutoMeasureEnabled(true);
        final HalfCourtAdapter backAdapter = new HalfCourtAdapter(this, list);
        LinearLayoutManager manager2 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        manager2.setAutoMeasureEnabled(true);
        frontRecycler.setLayoutManager(manager1);
        frontRecycler.setAdapter(frontAdapter);
        backRecycler.setLayoutManager(manager2);
        backRecycler.setAdapter(backAdapter);
        // A nine-column grid lays the holes out nine to a row.
        GridLayoutManager manager11 = new GridLayoutManager(this,9);
        manager11.setAutoMeasureEnabled(true);
        fHoleRecycler.setLayoutManager(manager11);
        fAdapter = new HoleRecyclerAdapter(this);
        fHoleRecycler.setAdapter(fAdapter);
        frontAdapter.setSelectListener(new HalfCourtAdapter.OnItemSelectListener() {
            @Override
            public void selectItem(int position, CourseFieldBean bean) {
                // Position -1 is handled as clearing the front half. It hides the hole grid,
                // empties the name and field id, and resets the hole only when frontHole shows the
                // hole was on the front.
                if (position==-1){
                    courtFront = position;
                    frontAdapter.setSelectPos(position);
                    frontLayout.setVisibility(View.GONE);
                    front = "";
                    firstFieldId = "";
                    if (holePos != -1 && frontHole) {
                        holePos = -1;
                        openHole = null;
                    }
                }else {

                    // Example: with the back at position 2, tapping front position 2 only shows
                    // the warning, and courtFront and the front grid stay unchanged.
                    if (position == courtBack) {
                        ToastManager.showToastInShort(HalfCourtActivity.this, "前后半场不能选择同一个");
                    } else {
                        courtFront = position;
                        frontLayout.setVisibility(View.VISIBLE);
                        frontAdapter.setSelectPos(position);
                        // Rebuilds the front hole grid for the newly chosen field before its name
                        // and id are stored for the result.
                        initFrontHoles(bean);
                        front = bean.getShortName();
                        firstFieldId = String.valueOf(bean.getFieldId());
                    }
                }
            }
        });

        GridLayoutManager manager12 = new GridLayoutManager(this,9);
        manager12.setAutoMeasureEnabled(true);
        bHoleRecycler.setLayoutManager(manager12);
        bAdapter = new HoleRecyclerAdapter(this);
        bHoleRecycler.setAdapter(bAdapter);
        backAdapter.setSelectListener(new HalfCourtAdapter.OnItemSelectListener() {
            @Override
            public void selectItem(int position, CourseFieldBean bean) {
                if (position ==-1){
                    courtBack = position;
                    backAdapter.setSelectPos(position);
                    backLayout.setVisibility(View.GONE);
                    back = "";
                    secondFieldId = "";
                    // Mirrors the front case: the hole is dropped only when it was picked from the
                    // back grid.
                    if (holePos != -1 && !frontHole) {
                        holePos = -1;
                        openHole = null;
                    }
                }else {
                    // Rejects a back choice equal to the current front position, so the two halves
                    // always refer to different fields.
                    if (position == courtFront) {
                        ToastManager.showToastInShort(HalfCourtActivity.this, "前后半场不能选择同一个");
                    } else {
                        courtBack = position;
                        backLayout.setVisibility(View.VISIBLE);
                        backAdapter.setSelectPos(position);
                        initBackHoles(bean);
                        back = bean.getShortName();
                        secondFieldId = String.valueOf(bean.getFieldId());
                    }
                }
            }
        });
    }

    private void initFrontHoles(CourseFieldBean bean) {
        fAdapter.setBean(bean);
        // Clears any hole highlight left over from a previously chosen field before the new
        // listener is attached.
        fAdapter.setSelectPos(-1);
        fAdapter.setSelectListener(new HoleRecyclerAdapter.OnItemSelectListener() {
            @Override
            public void selectItem(HoleBean holeBean, int pos) {
                // holePos takes every pos, including -1, so a -1 from the grid makes the done
                // button ask for a hole again.
                holePos = pos;
                if (pos!=-1){
                    // Only one opening hole may exist across both halves, so picking here removes
                    // the back grid's highlight.
                    if (bAdapter!=null){
                        bAdapter.setSelectPos(-1);
                    }
                    openHole = holeBean;
                    frontHole = true;
                }
            }
        });
    }
    private void initBackHoles(CourseFieldBean bean){
        bAdapter.setBean(bean);
        bAdapter.setSelectPos(-1);
        bAdapter.setSelectListener(new HoleRecyclerAdapter.OnItemSelectListener() {
            @Override
            public void selectItem(HoleBean holeBean, int pos) {
                // Same rule as the front grid: a real pick clears the front highlight and marks
                // the hole as a back hole.
                holePos = pos;
                if (pos!=-1){
                    if (fAdapter!=null){
                        fAdapter.setSelectPos(-1);
                    }
                    openHole = holeBean;
                    frontHole = false;
                }
            }
        });
    }

    @Override
    public void commonConectResult(String responseBody, int reqStatusConnectType) {
        super.commonConectResult(responseBody, reqStatusConnectType);
        // The progress dialog is closed for every reply, before the type and code checks.
        ProgressManager.closeProgress();
        if (null != responseBody && !responseBody.isEmpty()) {
            // Only request type 1250 is handled. The code is compared as the string "100", and on
            // success the parsed beans replace list before initHoleView builds the screen from
            // them.
            if (reqStatusConnectType == 1250) {
                JSONObject jsonObject = JSONObject.parseObject(responseBody);
                if ("100".equals(jsonObject.get("code"))) {
                    list = JSONArray.parseArray(jsonObject.get("list").toString(),CourseFieldBean.class);
                    initHoleView();
                }
            }
        }
    }
}

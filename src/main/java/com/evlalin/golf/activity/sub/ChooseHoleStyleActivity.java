/*
 * Lets the user choose nine or eighteen holes and a starting hole on one course, then returns
 * both. The "courseId" and "courseName" extras trigger a field-list request. The methodID 1250
 * reply fills list and the ChooseCourtAdapter, whose hole-select callback records the pick in
 * openHole and holeIndex. The right title button checks both choices. It then finishes with
 * courseId, courseName, selectField, field ids fixed at "0" and openHole.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.ChooseCourtAdapter;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.MDMRadioButton;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseHoleStyleActivity extends BaseActivity {

    private MDMRadioButton mNineHole;
    private TextView mCourseName;
    private MDMRadioButton mEighteenHole;
    private RecyclerView mRecyclerVertical;
    private ChooseCourtAdapter adapter;
    private List<CourseFieldBean> list = new ArrayList<CourseFieldBean>();
    private boolean isNine = false;
    private String courseId;
    private String courseName;
    private RadioGroup tabRadioGroup;
    private String selectField;
    /**
     * Starts at 0 and becomes -1 when the adapter reports no hole. openHole stays null until a
     * real hole is picked, and the finish check relies on both.
     */
    private int holeIndex;
    private HoleBean openHole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_hole_style);
        initTitle("选择半场");
        // getIntentParams must run before initView, which displays courseName.
        getIntentParams();
        initView();
    }


    /**
     * Overridden so the base title setup also gets a right-hand finish button. onCreate calls this
     * before initView, but the radio buttons are read only on click, and by then initView has
     * assigned them.
     */
    @Override
    protected void initTitle(String title) {
        super.initTitle(title);

        Button button = (Button) findViewById(R.id.title_right_btn);

        button.setText("完成");
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectField is taken from whichever radio button is checked. If neither is
                // checked, the user gets a toast and no result is set.
                if (mNineHole.isChecked()) {
                    selectField = "9洞";
                } else if (mEighteenHole.isChecked()) {
                    selectField = "18洞";
                } else {
                    ToastManager.showToastInShort(ChooseHoleStyleActivity.this, "请选择洞数");
                    return;
                }
                // A start hole is also required. openHole is null until the callback runs with a
                // holeIndex other than -1, and a later -1 blocks finishing again.
                if (openHole == null || holeIndex == -1) {
                    ToastManager.showToastInShort(ChooseHoleStyleActivity.this, "请选择开球洞");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("courseId", courseId);
                intent.putExtra("courseName", courseName);
                intent.putExtra("selectField", selectField);
                // Both field ids are always sent as "0" from this screen.
                intent.putExtra("firstFieldId", "0");
                intent.putExtra("secondFieldId", "0");
                intent.putExtra("openHole", openHole);
                setResult(RESULT_OK, intent);
                ChooseHoleStyleActivity.this.finish();
            }
        });
    }

    private void getIntentParams() {
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");

        // courseId must be a numeric string. Integer.valueOf throws NumberFormatException on null
        // or non-numeric text.
        NetRequestTools.getCourseFieldList(this, this, Integer.valueOf(courseId), 0L);
    }

    private void initView() {
        mCourseName = (TextView) findViewById(R.id.court_name);
        mCourseName.setText(courseName);
        mNineHole = (MDMRadioButton) findViewById(R.id.nine_hole);
        mEighteenHole = (MDMRadioButton) findViewById(R.id.eighteen_hole);
        mRecyclerVertical = (RecyclerView) findViewById(R.id.recyclerVertical);

        tabRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);

        // Each row is laid out full width with wrapped height.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ChooseHoleStyleActivity.this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerVertical.setLayoutManager(mLayoutManager);
        adapter = new ChooseCourtAdapter(this);
        mRecyclerVertical.setAdapter(adapter);
        adapter.setHoleSelect(new ChooseCourtAdapter.OnHoleSelect() {
            @Override
            public void holeSelect(HashMap<String, Integer> hm) {
                // The map carries "courtIndex" and "holeIndex". For example, courtIndex 1 and
                // holeIndex 3 set openHole to list.get(1).getHoles().get(3), and the adapter is
                // told to highlight that hole. With -1, holeIndex is recorded but openHole keeps
                // its old value.
                int courtId = hm.get("courtIndex");
                holeIndex = hm.get("holeIndex");
                if (holeIndex != -1) {
                    openHole = list.get(courtId).getHoles().get(holeIndex);
                    adapter.setCourtIndex(courtId, holeIndex);
                }
            }
        });
    }

    @Override
    public void commonConectResult(String str, int methodID) {
        super.commonConectResult(str, methodID);
        ProgressManager.closeProgress();

        if (str != null && !str.isEmpty()) {
            if (1250 == methodID) {
                JSONObject object = JSONObject.parseObject(str);
                // code is compared as an Object, so it must arrive as the JSON string "100" to
                // match.
                if ("100".equals(object.get("code"))) {
                    // list is replaced by the parsed array, so the indices in the hole-select
                    // callback refer to the same data the adapter displays.
                    list = JSONArray.parseArray(object.get("list").toString(), CourseFieldBean.class);
                    adapter.setList(list);
                }
            }
        }

    }
}

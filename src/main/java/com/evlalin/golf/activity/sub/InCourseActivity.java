/*
 * Lets the user choose two half-courses (fields) of a course and a starting hole, then returns the
 * two field ids and the hole index to the calling screen as its result. onCreate requests the
 * field list for the intent's "courseId". commonConectResult with id 1250 stores courseList and
 * has refreshCourseSpan build one checkbox per field, which then posts CHECKBOX_READY so
 * findCheckBoxes attaches the touch handling. Checked positions live in addedIndexList, their
 * holes are joined into tempHoleList for the grid, and tapping a grid cell sets openHole. The sure
 * button checks both choices before finishing.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.OpenHoleAdapter;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.dynamicgrid.DynamicGridView;

import java.util.ArrayList;
import java.util.Collections;

public class InCourseActivity extends BaseActivity
{
    private ViewGroup courseSpan;
    /**
     * Filled from the 1250 response; each checkbox tag is a position in this list.
     */
    private ArrayList<CourseFieldBean> courseList;
    /**
     * Holes of the checked fields, in ascending field position; the same instance is shared with
     * the adapter, so it is cleared and refilled rather than replaced.
     */
    private ArrayList<HoleBean> tempHoleList = new ArrayList<HoleBean>();
    private DynamicGridView gridView;

    TextView holeName_Tv;
    private OpenHoleAdapter holdeAdapter;
    /**
     * Chosen starting hole; null means nothing is chosen, which blocks the sure button.
     */
    private HoleBean openHole = null;
    private String courseId;
    /**
     * Positions in courseList of the checked fields, kept at most CAN_SELECT_COUNT long and sorted
     * before each hole rebuild so the lower position comes first.
     */
    private ArrayList<Integer> addedIndexList = new ArrayList<Integer>();
    private TextView hint;
    private static final int CHECKBOX_READY = 0;
    private static final int CAN_SELECT_COUNT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_course);
        initViews();
        courseId = getIntent().getStringExtra("courseId");
        // Only result id 1250 is handled in commonConectResult.
        NetRequestTools.getCourseFieldList(this, this, Integer.parseInt(courseId), Long.parseLong("0"));
    }

    public void initViews()
    {
        initTitle("下场");
        courseSpan = (ViewGroup)findViewById(R.id.courseSpan);
        hint = (TextView)findViewById(R.id.hint);

        holeName_Tv = (TextView)findViewById(R.id.holeName_Tv);
        findViewById(R.id.sure).setOnClickListener(this);
        gridView = (DynamicGridView)findViewById(R.id.mGridView);
        // The adapter is built over tempHoleList, so later changes reach it through set().
        holdeAdapter = new OpenHoleAdapter(this, tempHoleList, 9);
        gridView.setAdapter(holdeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Every hole gets status 99 first, so after the tapped one is set to 0 it is the
                // only hole with status 0 when the adapter is refreshed.
                for(HoleBean b : tempHoleList)
                {
                    b.setStatus(99);
                }
                holeName_Tv.setText(tempHoleList.get(position).getName());
                openHole = tempHoleList.get(position);
                openHole.setStatus(0);
                holdeAdapter.set(tempHoleList);

                holeName_Tv.setBackground(getResources().getDrawable(R.drawable.hole));
                holeName_Tv.setTextColor(getResources().getColor(R.color.white));

                // Shows the chosen hole as a 36dp centred badge; findCheckBoxes restores
                // wrap_content and no background when a field is unchecked.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonTool.dip2px(InCourseActivity.this, 36), CommonTool
                        .dip2px(InCourseActivity.this, 36));
                params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                holeName_Tv.setLayoutParams(params);

            }
        });
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch(id)
        {
            case R.id.sure:
                // 返回给上一个页面中fhalf  shalf index
                if(addedIndexList.size() < CAN_SELECT_COUNT)
                {
                    ToastManager.showToastInShort(this, "请选择" + CAN_SELECT_COUNT + "个半场");
                    return;
                }
                if(openHole == null)
                {
                    ToastManager.showToastInShort(this, "请选择球洞");
                    return;
                }
                Intent intent = new Intent();
                // addedIndexList is sorted, so fHalfId is the field at the lower position; ids and
                // the hole index are sent as strings by prefixing "".
                intent.putExtra("fHalfId", "" + courseList.get(addedIndexList.get(0)).getFieldId());
                intent.putExtra("sHalfId", "" + courseList.get(addedIndexList.get(1)).getFieldId());
                intent.putExtra("holeIndex", "" + openHole.getIndex());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void refreshCourseSpan()
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = CommonTool.dip2px(this, 3);
        // Each box is tagged with its position i, the key findCheckBoxes later uses with
        // findViewWithTag.
        for(int i = 0; i < courseList.size(); i++)
        {
            CheckBox cb = new CheckBox(this);
            cb.setButtonDrawable(R.drawable.bg_checkbox_selector);
            cb.setPadding(CommonTool.dip2px(this, 30), 0, 0, 0);
            cb.setText(courseList.get(i).getFieldName());
            cb.setTag(i);
            // With exactly two fields, both are pre-checked; with any other count the hint is
            // shown and the user must pick.
            if(courseList.size() == CAN_SELECT_COUNT)
            {// 默认选中
                setDefaultCourses(cb);

            }
            if(courseList.size() != CAN_SELECT_COUNT)
            {
                hint.setVisibility(View.VISIBLE);
            }
            courseSpan.addView(cb, i, params);
        }
        // Touch listeners are attached through the handler after every box has been added to
        // courseSpan.
        handler.sendEmptyMessage(CHECKBOX_READY);
    }

    /**
     * Marks the box checked and records its position while the limit allows, then rebuilds
     * tempHoleList. For fields A at 0 and B at 1, the two calls leave tempHoleList holding A's
     * holes followed by B's. Unlike the touch path, it leaves openHole unset, so the user still
     * has to tap a hole.
     */
    private void setDefaultCourses(CheckBox cb)
    {
        cb.setChecked(true);
        Integer index = (Integer)cb.getTag();
        if(cb.isChecked())
        {
            if(addedIndexList.size() < CAN_SELECT_COUNT)
            {
                addedIndexList.add(index);
                cb.setChecked(true);
            }
            else
            {
                ToastManager.showToastInShort(this, "只能选择" + CAN_SELECT_COUNT + "项");
            }
        }
        else
        {
            addedIndexList.remove(index);
            cb.setChecked(false);
            openHole = null;

        }
        Collections.sort(addedIndexList);
        tempHoleList.clear();
        for(int j = 0; j < addedIndexList.size(); j++)
        {
            for(HoleBean bean : courseList.get(addedIndexList.get(j)).getHoles())
            {
                tempHoleList.add(bean);
            }
        }
        holdeAdapter.set(tempHoleList);
    }

    /**
     * The listener toggles the box itself on ACTION_UP and returns true for every event, so the
     * CheckBox's own click toggling never runs.
     */
    protected void findCheckBoxes()
    {
        for(int i = 0; i < courseList.size(); i++)
        {
            CheckBox cb = (CheckBox)courseSpan.findViewWithTag(i);
            cb.setOnTouchListener(new View.OnTouchListener()
            {

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if(event.getAction() == MotionEvent.ACTION_UP)
                    {
                        CheckBox cb = (CheckBox)v;
                        Integer index = (Integer)cb.getTag();
                        if(cb.isChecked())
                        {
                            // index is an Integer, so remove(Object) drops that value rather than
                            // the element at that position.
                            addedIndexList.remove(index);
                            cb.setChecked(false);
                            // Unchecking either box clears the chosen hole, resets the hole badge
                            // and empties the whole hole list, even if the other box stays
                            // checked.
                            openHole = null;
                            holeName_Tv.setText(getString(R.string.plrSelectHole));
                            holeName_Tv.setBackground(null);
                            holeName_Tv.setTextColor(getResources().getColor(R.color.gay_light));
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                            holeName_Tv.setLayoutParams(params);
                            tempHoleList.clear();
                            holdeAdapter.set(tempHoleList);
                        }
                        else
                        {
                            // A third box cannot be checked; the user must uncheck one first.
                            if(addedIndexList.size() < CAN_SELECT_COUNT)
                            {
                                addedIndexList.add(index);
                                cb.setChecked(true);
                                // Holes are rebuilt only once both fields are checked. openHole
                                // then defaults to the first hole of the lower-positioned field.
                                if(addedIndexList.size() == CAN_SELECT_COUNT)
                                {
                                    Collections.sort(addedIndexList);
                                    tempHoleList.clear();
                                    for(int j = 0; j < addedIndexList.size(); j++)
                                    {
                                        for(HoleBean bean : courseList.get(addedIndexList.get(j)).getHoles())
                                        {
                                            tempHoleList.add(bean);
                                        }
                                    }
                                    openHole = tempHoleList.get(0);
                                    // 显示
                                    holdeAdapter.set(tempHoleList);
                                }
                            }
                            else
                            {
                                ToastManager.showToastInShort(InCourseActivity.this, "只能选择" + CAN_SELECT_COUNT + "项");
                            }
                        }

                    }
                    return true;
                }
            });
        }
    }

    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Runs findCheckBoxes once refreshCourseSpan has added the boxes.
            if(msg.what == CHECKBOX_READY)
            {
                findCheckBoxes();
            }
        }
    };

    @Override
    public void commonConectResult(String result, int id)
    {
        // An empty or null response only closes the progress indicator.
        if(result == null || result.length() == 0)
        {
            ProgressManager.closeProgress();
            return;
        }
        if(id == 1250)
        {
            try
            {
                CourseFieldBean bean = RemoteObjectParser.getCourseField(result);
                // Code "100" marks success; any other code leaves the screen without boxes. A
                // parse failure is logged and closes the progress indicator.
                if(bean.getCode().equals("100"))
                {
                    courseList = bean.getList();
                    refreshCourseSpan();
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                ProgressManager.closeProgress();
            }
        }
    }

}

/*
 * Lets the user pick a start hole. It requests the course's fields for a course id and a match id,
 * draws one row per field with an equal-width cell for each hole, and returns the tapped hole's
 * index as the "selectHole" string with RESULT_OK before finishing. The ids come from the
 * GolfBalls extra when it is present; otherwise the course id comes from the "courseId" string
 * extra. A non-empty "ballsId" extra overrides the match id.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class GroupTableHoleActivity extends BaseActivity {
    private int courseId;

    private  LinearLayout      mLayout;

    private long ballId;
    private String ballsId;
    private List<CourseFieldBean> list  = new ArrayList<CourseFieldBean>();
    private GolfBalls balls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_group_hole_table);
        initTitle("选择球洞");
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
        if(balls!=null){
            courseId= balls.getCourseId();
            // The GolfBalls id is a numeric string parsed to long.
            ballId= Long.parseLong(balls.getId()) ;

        }else{
            // Without balls, the "courseId" extra must be a numeric string, or parseInt throws.
            courseId= (Integer.parseInt(String.valueOf(getIntent().getStringExtra("courseId"))));

        }
        ballsId = getIntent().getStringExtra("ballsId");
        // A non-empty ballsId wins over the id from balls; ballId stays 0 when neither is
        // supplied.
        if(ballsId!=null&&!ballsId.equals("")){
            NetRequestTools.getCourseFieldList(this, this,courseId,Long.valueOf(ballsId));

        }else{
            NetRequestTools.getCourseFieldList(this, this,courseId,ballId);
        }
        initView();

    }

    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.chooseHole);
    }
    /**
     * Clears and rebuilds the whole chooser, so a repeated reply replaces the rows instead of
     * stacking them.
     */
    private void initLayout() {
        mLayout.removeAllViews();
         for (int i = 0; i <list.size() ; i++) {
             View view = LayoutInflater.from(this).inflate(R.layout.list_cell_hole_group_table, null);
             TextView courseName = (TextView) view.findViewById(R.id.courseName);
             LinearLayout holeLayout = (LinearLayout) view.findViewById(R.id.holeLayout);
             courseName.setText(list.get(i).getShortName());
             holeLayout.removeAllViews();
             for (int j = 0; j < list.get(i).getHoles().size() ; j++) {
                 final HoleBean bean= list.get(i).getHoles().get(j);
                 View tableView = LayoutInflater.from(this).inflate(R.layout.list_cell_hole_nine, null);
                 // Width 0 with weight 1 gives each hole an equal share of its row, e.g. nine
                 // holes each take a ninth.
                 tableView.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,1));
                 final TextView hole = (TextView) tableView.findViewById(R.id.hole);
                 hole.setText(String.valueOf(bean.getName()));
                 hole.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                                hole.setEnabled(true);
                                Intent intent = new Intent();
                                // The label shows the hole's name, but the result carries its
                                // index.
                                intent.putExtra("selectHole",String.valueOf(bean.getIndex()));
                                setResult(RESULT_OK,intent);
                                finish();
                     }
                 });
                 holeLayout.addView(tableView);
             }
             mLayout.addView(view);
        }

    }
    @Override
    public void commonConectResult(String url, int responseCode) {
        super.commonConectResult(url, responseCode);
        ProgressManager.closeProgress();
        if (url.equals("")) {
            return;
        }
        if (responseCode == 1250) {
            JSONObject jsonObject = JSONObject.parseObject(url);

            if (jsonObject.get("code").equals("100")) {
                String nineArray=jsonObject.get("list").toString();
                list=JSONArray.parseArray(nineArray, CourseFieldBean.class);

                initLayout();
            }

        }
    }
}

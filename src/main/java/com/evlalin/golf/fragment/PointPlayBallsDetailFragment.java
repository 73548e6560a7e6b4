/*
 * Shows a points match's details in read-only text views, read from the GolfBalls object in the
 * hosting activity's intent. onCreateView reads the intent, binds the views and fills them, in
 * that order, because fullView needs balls to be set. When a caller has set isHaveMe to true and
 * role above 3 before the view is created, fullView also sends getOptManIsCaptain for the match
 * id.
 */
package com.evlalin.golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.CaptainOptList;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.util.NetRequestTools;

/**
 * 球局积分赛-详细信息
 */
public class PointPlayBallsDetailFragment extends BaseTabFragment {
    private GolfBalls balls;
    private TextView mTvname;//比赛名称
    private TextView mTvtype;//比赛类型
    private TextView mTvDeadLinetime;//报名截止时间
    private TextView mTvtime;//比赛时间
    private TextView mTvaddr;//比赛地点
    private TextView mTvcost;//费用说明
    private TextView mTvmark;//备注
    private TextView mTvcourse;//球场
    private TextView mTvAppliLinetime;//申请截止时间
    private String groupNo;
    /**
     * isHaveMe and role are public and are read only in fullView, so a caller has to set them
     * before onCreateView runs for them to take effect.
     */
    public boolean isHaveMe=false;
    public int role;
    private CaptainOptList listBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_balls_team_jf_detail, container, false);
        // getParams must come before fullView, which reads fields of balls; a missing "balls"
        // extra would leave it null.
        getParams();
        initView(v);
        fullView();
        return v;
    }

    public void getParams() {
        groupNo = getActivity().getIntent().getStringExtra("groupNo");
        balls = (GolfBalls) getActivity().getIntent().getSerializableExtra("balls");
    }
    private void initView(View view) {
        mTvname=(TextView) view.findViewById(R.id.mTvname);
        mTvtype=(TextView) view.findViewById(R.id.mTvtype);
        mTvDeadLinetime=(TextView) view.findViewById(R.id.mTvDeadLinetime);
        mTvtime=(TextView) view.findViewById(R.id.mTvtime);
        mTvaddr=(TextView) view.findViewById(R.id.mTvaddr);
        mTvcost=(TextView) view.findViewById(R.id.mTvcost);
        mTvmark=(TextView) view.findViewById(R.id.mTvmark);
        mTvcourse = (TextView)view.findViewById(R.id.mTvcourse);
        mTvAppliLinetime= (TextView)view.findViewById(R.id.mTvAppliLinetime);
    }

    private void fullView() {
        mTvname.setText(balls.getName());
        mTvtype.setText(SysModel.getEventTypeName(balls.getBallsType()));
        mTvDeadLinetime.setText(balls.getRegistDeadline());
        mTvtime.setText(balls.getStartTime());
        mTvaddr.setText(balls.getAddress());
        mTvcost.setText(balls.getCostDesc());
        mTvmark.setText(balls.getMemo());
        mTvcourse.setText(balls.getCourseName());
        mTvAppliLinetime.setText(balls.getApplyDeadTime());
        if(isHaveMe&&role>3){
            // The match id is stored as a string and parsed here; Long.parseLong throws
            // NumberFormatException when the id is not numeric.
            NetRequestTools.getOptManIsCaptain(getActivity(),this, Long.parseLong(balls.getId()));
        }
    }
}

/*
 * Shows one round's rule settings: course, play time, ranking method and match rule, all from an
 * InfoBean passed in the arguments. For team-based rules it also lists the event's teams, and each
 * team row opens GameRuleGroupConfigActivity. The view is inflated once and cached in mView, so
 * the argument reads and the team request happen only on the first onCreateView. The team list
 * arrives in commonConectResult under request code 1122, which rebuilds addLayout row by row. Each
 * row's click passes ballsId, roundId, the team id and name, and isEdit to the group screen.
 */
package com.evlalin.golf.fragment;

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
import com.evlalin.golf.activity.sub.GameRuleGroupConfigActivity;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.GameRuleConfigBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: GameEventRuleConfigFragment
 * @Description: 赛事规则配置
 */
public class GameEventRuleConfigFragment extends BaseFragment {
    private TextView court, time, rule, rank;
    private LinearLayout timeLayout, courtLayout, ruleLayout, rankLayout, configLayout, addLayout;
    private GameRuleConfigBean.InfoBean mInfoBean;
    private View mView;
    private String ballsId;
    private List<BallsTeam> mList = new ArrayList<>();
    //赛事编辑
    private int isEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing mView when set keeps the layout and the request from repeating when the view is
        // created again for the same fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_game_event_rule_config, container, false);
            // Arguments must be present with an "infoBean" and a numeric "ballsId", since
            // Long.valueOf parses it before the request.
            mInfoBean = (GameRuleConfigBean.InfoBean) getArguments().getSerializable("infoBean");
            ballsId = getArguments().getString("ballsId");
            isEdit = getArguments().getInt("isEdit",0);

            initView(mView);

            //个人总杆之和规则不需要请求队伍列表
            if(!"1".equals(mInfoBean.getMatchRule())) {
                NetRequestTools.queryBallsTeamList(activity, this, Long.valueOf(ballsId));
            }
        }
        return mView;
    }

    private void initView(View mView) {
        timeLayout = (LinearLayout) mView.findViewById(R.id.time_layout);
        configLayout = (LinearLayout) mView.findViewById(R.id.group_config);
        courtLayout = (LinearLayout) mView.findViewById(R.id.court_layout);
        ruleLayout = (LinearLayout) mView.findViewById(R.id.rule_layout);
        rankLayout = (LinearLayout) mView.findViewById(R.id.rank_layout);
        addLayout = (LinearLayout) mView.findViewById(R.id.add_layout);
        court = (TextView) mView.findViewById(R.id.court);
        time = (TextView) mView.findViewById(R.id.time);
        rule = (TextView) mView.findViewById(R.id.rule);
        rank = (TextView) mView.findViewById(R.id.rank);

        court.setText(mInfoBean.getCourseName());
        time.setText(mInfoBean.getPlayTime());
        // ResultCalRule "0" shows the average-score text; any other value is shown as the count of
        // top players summed, so "3" reads as the top 3 counted toward the total.
        if ("0".equals(mInfoBean.getResultCalRule())) {
            rank.setText("取平均成绩");
        } else {
            rank.setText("取前" + mInfoBean.getResultCalRule() + "名计算总杆之和");
        }
        // Rule "1" hides the group configuration; "0", "2", "4" and "5" show it with their own
        // labels, and any other value leaves the rule text and the visibility as the layout
        // defines them.
        if ("1".equals(mInfoBean.getMatchRule())) {
            rule.setText("个人总杆之和");
            configLayout.setVisibility(View.GONE);
        } else if ("0".equals(mInfoBean.getMatchRule())) {
            rule.setText("4人4球最好成绩(记组合排名)");
            configLayout.setVisibility(View.VISIBLE);
        } else if ("4".equals(mInfoBean.getMatchRule())) {
            rule.setText("组合总杆之和(4人4球最佳球位)");
            configLayout.setVisibility(View.VISIBLE);
        } else if ("2".equals(mInfoBean.getMatchRule())) {
            rule.setText("组合总杆之和(4人2球)");
            configLayout.setVisibility(View.VISIBLE);
        } else if ("5".equals(mInfoBean.getMatchRule())) {
            rule.setText("4人4球最好成绩(记个人成绩)");
            configLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        // The progress indicator closes before any check, so an empty or null result still
        // dismisses it.
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        }
        try {
            switch (requestCode) {
                case 1122:    //队伍列表查询结果
                    JSONObject json = JSONObject.parseObject(result);
                    // Only code "100" rebuilds the rows; other codes leave the current rows in
                    // place, and parse errors are caught and printed below.
                    if (json.get("code").equals("100")) {
                        mList = JSONArray.parseArray(json.getString("info"), BallsTeam.class);
                        // Clearing first makes a repeated response replace the rows instead of
                        // adding to them.
                        addLayout.removeAllViews();
                        for (int i = 0; i < mList.size(); i++) {
                            // An entry whose id renders as "-1" gets no row.
                            if ("-1".equals(String.valueOf(mList.get(i).getId()))) {
                                continue;
                            }
                            // This local mView shadows the cached field, so inflating a row never
                            // replaces the fragment's view.
                            View mView = LayoutInflater.from(activity).inflate(R.layout.layout_rule_config_group_config, null);
                            TextView name = (TextView) mView.findViewById(R.id.name);
                            TextView rank = (TextView) mView.findViewById(R.id.rank);
                            LinearLayout nameLayout = (LinearLayout) mView.findViewById(R.id.name_layout);
                            name.setText(mList.get(i).getName());

                            // When isEdit is 0 the rank text becomes the view-combination prompt;
                            // otherwise it keeps the layout's text.
                            if(isEdit==0){
                                rank.setText("点击查看组合");
                            }

                            // position is used against the mList field at click time; each
                            // response replaces mList and rebuilds the rows together, so a row's
                            // position still matches its team.
                            final int position = i;
                            nameLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent mIntent = new Intent(activity, GameRuleGroupConfigActivity.class);
                                    mIntent.putExtra("ballsId", ballsId);
                                    mIntent.putExtra("roundId", mInfoBean.getRoundId());
                                    mIntent.putExtra("ballsTeamId",String.valueOf(mList.get(position).getId()) );
                                    mIntent.putExtra("ballsTeamName", String.valueOf(mList.get(position).getName()));
                                    mIntent.putExtra("isEdit", isEdit);
                                    startActivity(mIntent);
                                }
                            });

                            addLayout.addView(mView);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

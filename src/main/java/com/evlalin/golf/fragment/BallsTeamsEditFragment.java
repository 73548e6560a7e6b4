/*
 * Manages the teams of one event taken from the host activity's balls extra: listing, adding,
 * renaming, deleting and clearing them. The list loads through queryBallsTeamList on the first
 * resume after the view is built, gated by the static BooleanConstant.ballsTeams flag, and again
 * after each successful deletion. Clicks and dialogs send requests or open AddBallsTeamActivity
 * and BallsTeamPlayerAcitvity. commonConectResult applies the replies keyed 1122 (list), 1123
 * (delete) and 1130 (clear). A team with id -1 cannot be renamed or deleted, and it opens the
 * player screen read-only.
 */
package com.evlalin.golf.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BooleanConstant;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.AddBallsTeamActivity;
import com.evlalin.golf.activity.sub.BallsTeamPlayerAcitvity;
import com.evlalin.golf.adapter.BallsTeamAdapter;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.BallsTeamList;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class BallsTeamsEditFragment extends BaseTabFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    /**
     * Current teams. Each list reply replaces this list wholesale, so a position captured earlier
     * indexes whichever list is held when it is used.
     */
    private List<BallsTeam> list;
    private GolfBalls balls;
    private ListView listView;
    private BallsTeamAdapter adapter;
    private TextView mTvadd, mTvclear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balls_team, container, false);
        // getParams runs first because later clicks and onResume read balls. The event id is a
        // string, parsed to long at each use.
        getParams();
        initViews(view);
        fullViews();
        // Arms the one-shot load that onResume performs.
        BooleanConstant.ballsTeams = true;
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Loads only while the flag is set, then clears it, so later resumes skip the reload
        // unless the flag is set true again.
        if (BooleanConstant.ballsTeams) {
            BooleanConstant.ballsTeams = false;
            NetRequestTools.queryBallsTeamList(getActivity(), this, Long.parseLong(balls.getId()));
        }

    }

    public void initViews(View view) {

        listView = (ListView) view.findViewById(R.id.mlistview);
        mTvadd = (TextView) view.findViewById(R.id.mTvadd);
        mTvclear = (TextView) view.findViewById(R.id.mTvclear);

    }

    /**
     * Creates an empty list when none exists, so the adapter never starts with null. The fragment
     * is the listener for both buttons, handled in onClick below.
     */
    public void fullViews() {
        if (list == null) {
            list = new ArrayList<BallsTeam>();
        }
        adapter = new BallsTeamAdapter(getActivity(), list);
        listView.setAdapter(adapter);

        mTvadd.setOnClickListener(this);
        mTvclear.setOnClickListener(this);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    public void getParams() {
        Intent intent = getActivity().getIntent();
        balls = (GolfBalls) intent.getSerializableExtra("balls");
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Intent intent = new Intent(getActivity(), BallsTeamPlayerAcitvity.class);
        intent.putExtra("id", list.get(paramInt).getId());
        intent.putExtra("ballsId", Long.parseLong(balls.getId()));
        intent.putExtra("teamName", list.get(paramInt).getName());
        // The team with id -1 opens the player screen with isEdit false; every other team opens it
        // with isEdit true.
        if (list.get(paramInt).getId() == -1) {
            intent.putExtra("isEdit", false);
        } else {
            intent.putExtra("isEdit", true);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.mTvadd: {
                Intent intent = new Intent(getActivity(), AddBallsTeamActivity.class);
                intent.putExtra("ballsId", Long.parseLong(balls.getId()));
                startActivity(intent);

                break;
            }
            case R.id.mTvclear:

                // Clearing is sent without a confirmation dialog. The 1130 reply decides whether
                // the local list is emptied.
                NetRequestTools.clearBallsTeamList(getActivity(), this, Long.parseLong(balls.getId()));

                break;
            default:
                break;
        }
    }

    @Override
    public void commonConectResult(String paramString, int paramIntMsgWhat) {

        ProgressManager.closeProgress();
        // An empty reply is treated as a network failure for every request kind.
        if (paramString.equals("")) {
            ToastManager.showToastInLongBottom(getActivity(), "请求失败,请检查网络连接");
        } else {

            if (paramIntMsgWhat == 1122) {
                // The local name shadows the field here; the field is then replaced by the parsed
                // info list.
                BallsTeamList list = JSONObject.parseObject(paramString, BallsTeamList.class);
                this.list = list.getInfo();

                adapter.setList(this.list);
            } else if (paramIntMsgWhat == 1123) {
                JSONObject jsonObject = JSONObject.parseObject(paramString);
                // After a successful deletion the list is requested again rather than edited
                // locally. Code 802 means the team is already used in a match configuration, so it
                // stays.
                if ("100".equals(jsonObject.getString("code"))) {
                    NetRequestTools.queryBallsTeamList(getActivity(), this, Long.parseLong(balls.getId()));
                } else if ("802".equals(jsonObject.getString("code"))) {

                    ToastManager.showToastInLongBottom(getActivity(), "当前分队已配置比赛，不允许删除分队");
                }
            } else if (paramIntMsgWhat == 1130) {
                // "801" 存在比洞赛配置
                JSONObject jsonObject = JSONObject.parseObject(paramString);
                if ("100".equals(jsonObject.getString("code"))) {
                    // Here list refers to the field, since the local variable exists only in the
                    // 1122 branch. Clearing it and passing it back empties the view.
                    list.clear();
                    adapter.setList(this.list);
                } else if ("801".equals(jsonObject.getString("code"))) {
                    ToastManager.showToastInLongBottom(getActivity(), "存在比洞赛配置，不允许清除分队");
                }

            }
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, final int position, long paramLong) {
        // A long press on the id -1 team is consumed without showing a menu.
        if (list.get(position).getId() == -1) {
            return true;
        }

        new AlertDialog.Builder(getActivity()).setTitle(list.get(position).getName())
                .setItems(new String[] { "修改队名", "删除球队" }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 opens the team editor with the team's id and name for renaming.
                        // Item 1 asks for confirmation before deleting.
                        if (which == 0) {
                            Intent intent = new Intent(getActivity(), AddBallsTeamActivity.class);
                            intent.putExtra("ballsId", Long.parseLong(balls.getId()));
                            intent.putExtra("id", list.get(position).getId());
                            intent.putExtra("teamName", list.get(position).getName());
                            startActivity(intent);
                        } else if (which == 1) {

                            new AlertDialog.Builder(getActivity()).setTitle("删除球队").setMessage("确认是否删除球队？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // This progress dialog is closed at the start of
                                            // commonConectResult when the 1123 reply arrives.
                                            ProgressManager.showProgress(getActivity(), "");

                                            NetRequestTools.removeBallsTeamInfo(getActivity(), BallsTeamsEditFragment.this,
                                                    Long.parseLong(balls.getId()), list.get(position).getId());

                                        }

                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).setCancelable(false).show();

                        }
                    }
                }).show();

        return true;
    }
}

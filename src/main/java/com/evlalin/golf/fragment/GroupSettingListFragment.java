/*
 * Lists the teams of the match taken from the host activity's intent, and opens the group settings
 * screen for the team the user taps. initViews attaches the adapter and sends the team-list query.
 * The reply reaches commonConectResult, which gives the parsed list to the adapter, and a
 * player-change broadcast repeats the query.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.GroupPlayBallsEditActivity;
import com.evlalin.golf.activity.sub.GroupSettingActivity;
import com.evlalin.golf.adapter.GroupSettingAdapter;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.BallsTeamList;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.List;

public class GroupSettingListFragment extends BaseTabFragment implements IConnection {
    private GroupSettingAdapter adapter;
    private ListView listView;
    private GolfBalls balls;
    private List<BallsTeam> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.balls_group_setting_fragment, null);

        getParams();
        initViews(view);
        IntentFilter intentFilter = new IntentFilter(GroupPlayBallsEditActivity.GROUP_PLAYER_CHANGE_FRAGMENT);
        // Registered on the host activity and removed in onDestroy; getParams must already have
        // set balls, because the receiver reads its id.
        getActivity().registerReceiver(mReceiver, intentFilter);
        return view;
    }

    public void getParams() {
        balls = (GolfBalls) getActivity().getIntent().getSerializableExtra("balls");
    }

    public void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new GroupSettingAdapter(activity);
        adapter.setItemClick(new GroupSettingAdapter.OnItemClick() {
            @Override
            public void onClick(String ballsTeamId, String ballsName) {
                Intent intent = new Intent(activity, GroupSettingActivity.class);
                // A negative id is sent as "0", so "-1" becomes "0" while "5" stays "5"; the id
                // must parse as an integer.
                if (Integer.valueOf(ballsTeamId) < 0) {//默认没有分组
                    ballsTeamId = "0";
                }
                intent.putExtra("ballsTeamId", ballsTeamId);
                intent.putExtra("ballsName", ballsName);
                // The whole match object is passed on under the same "balls" key that getParams
                // reads.
                intent.putExtra("balls", balls);
                activity.startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
        // Sent after the adapter is attached so the reply can fill it; the match id must be
        // numeric for Long.parseLong.
        NetRequestTools.queryBallsTeamList(activity, this, Long.parseLong(balls.getId()));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(mReceiver);

    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This list reloads only when "isExist" is true, so a broadcast without that extra is
            // ignored; the group setting screen uses the opposite rule.
            if (intent.getBooleanExtra("isExist", false)) {
                NetRequestTools.queryBallsTeamList(activity, GroupSettingListFragment.this, Long.parseLong(balls.getId()));
            }
        }
    };

    @Override
    public void commonConectResult(String strJson, int requestCode) {
        ProgressManager.closeProgress();
        if (strJson.equals(""))
            return;
        if (requestCode == 1122) {
            JSONObject jsonObject = JSONObject.parseObject(strJson);
            String code = jsonObject.getString("code");
            // The reply is parsed twice: first to check that "code" is "100", then as a whole into
            // BallsTeamList, whose info list replaces the adapter's rows.
            if ("100".equals(code)) {
                BallsTeamList ballsTeamListBean = JSONObject.parseObject(strJson, BallsTeamList.class);
                list = ballsTeamListBean.getInfo();
                adapter.setList(list);
            }
        }
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object data) {
        return 0;
    }

}

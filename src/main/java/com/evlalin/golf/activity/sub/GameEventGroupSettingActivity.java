/*
 * Lists the team combinations of one event and opens GroupSettingActivity for the team the user
 * taps. The event arrives as the serializable "balls" extra, and its id is used for every list
 * request. A request is sent from initViews, from onResume and whenever the group-player-change
 * broadcast arrives. Each reply comes back through commonConectResult, which fills the adapter and
 * switches between the list and the empty-state layout. isEdit only chooses the title.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GroupSettingAdapter;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.List;

public class GameEventGroupSettingActivity extends BaseActivity {

    private ListView listView;
    private GroupSettingAdapter adapter;
    private LinearLayout noData;
    private GolfBalls balls;
    private int isEdit;
    private List<BallsTeam> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_event_group_setting);
        // getIntentParams must run before initViews, because initViews reads isEdit for the title
        // and balls for the first request.
        getIntentParams();
        initViews();
        // The receiver is registered here and unregistered in onDestroy, so refreshes sent from
        // GroupPlayBallsEditActivity reach this screen for its whole life, even while it is
        // paused.
        IntentFilter filter = new IntentFilter(GroupPlayBallsEditActivity.GROUP_PLAYER_CHANGE_FRAGMENT);
        this.registerReceiver(mReceiver, filter);
    }

    private void getIntentParams() {
        // A missing extra defaults to 0, which selects the information title rather than the
        // configuration title.
        isEdit = getIntent().getIntExtra("isEdit", 0);
        //获取赛事详情
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");

    }

    private void initViews() {
        if (isEdit == 0) {
            initTitle("组合信息");
        } else {
            initTitle("组合配置");
        }
        listView = (ListView) findViewById(R.id.listview);

        adapter = new GroupSettingAdapter(this);
        // A tap passes the team's id and name, plus the whole event object, on to
        // GroupSettingActivity.
        adapter.setItemClick(new GroupSettingAdapter.OnItemClick() {
            @Override
            public void onClick(String ballsTeamId, String ballsName) {
                Intent intent = new Intent(GameEventGroupSettingActivity.this, GroupSettingActivity.class);
                intent.putExtra("ballsTeamId", ballsTeamId);
                intent.putExtra("ballsName", ballsName);
                intent.putExtra("balls", balls);
                GameEventGroupSettingActivity.this.startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
        noData = (LinearLayout) findViewById(R.id.no_data);

        //获取小组列表
        NetRequestTools.getBallsTeamCombinationList(this, this, balls.getId());
    }

    //接收广播，修改小组后刷新
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // The intent's content is ignored; any broadcast matching the filter simply reloads the
        // team list.
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取小组列表
            NetRequestTools.getBallsTeamCombinationList(GameEventGroupSettingActivity.this, GameEventGroupSettingActivity.this, balls.getId());
        }
    };

    @Override
    protected void onResume() {
        // onResume also reloads, so on first launch the list is requested both here and in
        // initViews.
        super.onResume();
        //获取小组列表
        NetRequestTools.getBallsTeamCombinationList(this, this, balls.getId());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(mReceiver);
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        // The progress dialog is closed before any checks, so it is dismissed even when the reply
        // is empty.
        ProgressManager.closeProgress();

        // An empty reply leaves the current list and visibility unchanged.
        if (result == null || result.equals("")) {
            return;
        }

        //获取组合列表
        if (requestCode == 1494) {
            JSONObject json = JSONObject.parseObject(result);
            // Only code "100" counts as success; any other code shows the empty-state layout but
            // leaves the adapter's previous data in place.
            if ("100".equals(json.getString("code"))) {
                JSONObject map = JSONObject.parseObject(json.getString("data"));

                // The teams sit as a JSON array string under data.teamList; an empty array gives
                // size 0 and shows the empty state.
                list = JSONObject.parseArray(map.getString("teamList"), BallsTeam.class);
                adapter.setList(list);


                if (list.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            } else {
                noData.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

        }
    }

}

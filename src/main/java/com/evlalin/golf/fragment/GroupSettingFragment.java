/*
 * Shows the team-combination groups of one match round for one team, and lets the match initiator
 * add groups or delete them. onCreateView registers a broadcast receiver on the host activity,
 * reads the match from the activity intent, sends the combination query and then sets up the
 * views. Each reply comes back through commonConectResult, which either rebuilds the adapter from
 * a fresh query or refreshes the view after a delete. The team id comes from the constructor and
 * is used by the query, by the add button and by every refresh that a broadcast triggers, so it
 * has to be set before onCreateView runs.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.ConfigGroupActivity;
import com.evlalin.golf.activity.sub.GroupPlayBallsEditActivity;
import com.evlalin.golf.adapter.GroupSettingConfigAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsTeamCombinationBean;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队分组配置
 */
public class GroupSettingFragment extends BaseTabFragment implements IConnection {

    private List<GolfPlayerBean> playerList;
    /**
     * Holds the current combinations and is passed to the adapter; a successful query replaces it,
     * and deleting a row removes that row from it in place.
     */
    private List<BallsTeamCombinationBean> mBallsList=new ArrayList<>();
    private GroupSettingConfigAdapter adapter;
    private GolfBalls balls;
    private ListView listView;
    private  Button mButton;
    /**
     * Team id sent with every request; getParams turns a null or empty value into "0", and "0"
     * also keeps the add button hidden.
     */
    private String ballsTeamId;
    private LinearLayout no_data;


    public void setStrData(String str) {
    }

    public GroupSettingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores the team whose combinations are shown; with the no-argument constructor the id stays
     * null until getParams replaces it with "0".
     */
    public GroupSettingFragment(String strData) {
        super();
        ballsTeamId = strData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.balls_group_setting_config_fragment, null);
        IntentFilter intentFilter = new IntentFilter(ConfigGroupActivity.REFRESH_GROUP_SETTING);
        intentFilter.addAction(GroupPlayBallsEditActivity.GROUP_PLAYER_CHANGE_FRAGMENT);
        // The receiver is registered on the activity and removed again in onDestroy. getParams
        // runs before initViews because initViews reads balls and the defaulted ballsTeamId.
        getActivity().registerReceiver(mReceiver, intentFilter);
        getParams();
        initViews(view);
        return view;
    }

    public void getParams() {
        // The match must be in the activity intent under "balls"; its id and round id go into
        // every query made here.
        balls = (GolfBalls) getActivity().getIntent().getSerializableExtra("balls");

        if (TextUtils.isEmpty(ballsTeamId)) {
            ballsTeamId = "0";
        }

        // Fetches the combinations for this match round and team; the result is handled in
        // commonConectResult.
        NetRequestTools.queryBallsTeamCombination(activity, this, balls.getId(), balls.getRoundId(), ballsTeamId);
    }

    public void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        mButton= (Button) view.findViewById(R.id.btnAdd);
        no_data = (LinearLayout) view.findViewById(R.id.no_data);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, ConfigGroupActivity.class);
                intent.putExtra("ballsId",balls.getId());
                intent.putExtra("roundId",balls.getRoundId());
                intent.putExtra("ballsTeamId",ballsTeamId);
                startActivity(intent);
            }
        });

        // The add button appears only when three checks all pass: the current user is the
        // initiator, the match status is not 2, and the team id is not "0". For example, the
        // initiator with status 1 and ballsTeamId "0" gets GONE.
        if (balls.getInitiator().equals(SysModel.getUserInfo().getUserName()) && balls.getStatus()!=2){
            if (ballsTeamId.equals("0")){
                mButton.setVisibility(View.GONE);
            }else{
                mButton.setVisibility(View.VISIBLE);
            }
        }else{
            mButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
    }


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A refresh broadcast always queries again. A player-change broadcast queries only
            // when its "isExist" extra is false or absent, because the default passed here is
            // false.
            if (intent.getAction().equals(ConfigGroupActivity.REFRESH_GROUP_SETTING)) {
                NetRequestTools.queryBallsTeamCombination(activity, GroupSettingFragment.this, balls.getId(), balls.getRoundId(), ballsTeamId);
            } else if (intent.getAction().equals(GroupPlayBallsEditActivity.GROUP_PLAYER_CHANGE_FRAGMENT)) {
                if (!intent.getBooleanExtra("isExist", false)) {
                    NetRequestTools.queryBallsTeamCombination(activity, GroupSettingFragment.this, balls.getId(), balls.getRoundId(), ballsTeamId);
                }
            }
        }
    };

    @Override
    public void commonConectResult(String strJson, int requestCode) {
        // The progress indicator is closed before any check, so it is dismissed even when the
        // reply is empty.
        ProgressManager.closeProgress();

        if (strJson.equals(""))
            return;
        if (requestCode == 1431) {//球队分组
            JSONObject jsonObject = JSONObject.parseObject(strJson);
            Object obj = jsonObject.get("code");

            // Only a "code" of "100" counts as success; any other code shows the empty view
            // instead of the list.
            if (obj.equals("100")) {
                jsonObject= JSONObject.parseObject(jsonObject.getString("data"));
                mBallsList= JSONArray.parseArray(jsonObject.getString("ballsTeamCombinationList"), BallsTeamCombinationBean.class);
                // A new adapter is built for each successful query, so the delete listener below
                // has to be attached again each time.
                adapter= new GroupSettingConfigAdapter(activity, mBallsList, balls);
                listView.setAdapter(adapter);

                if (mBallsList.size()==0){
                    no_data.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }else{
                    no_data.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }

                adapter.setDeleteListener(new GroupSettingConfigAdapter.OnDeleteListener() {
                    @Override
                    public void onDelete(String id,int position) {
                        // The delete request is sent only for the initiator. The row is removed
                        // from the local list at once, before the server answers, so the 1434
                        // reply only has to recheck the empty view.
                        if (balls.getInitiator().equals(SysModel.getUserInfo().getUserName())) {
                            NetRequestTools.removeBallsTeamCombination(activity, GroupSettingFragment.this, id);
                            mBallsList.remove(position);
                            adapter.setList(mBallsList);
                        }
                    }
                });
            } else {
                no_data.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);

            }
        } else if (requestCode == 1434) {//删除分组
            JSONObject jsonObject = JSONObject.parseObject(strJson);
            Object obj = jsonObject.get("code");
            if (obj.equals("100")) {
                // Reads the list that the delete listener has already shrunk, so deleting the last
                // row switches to the empty view.
                if (mBallsList.size()==0){
                    no_data.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }else{
                    no_data.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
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

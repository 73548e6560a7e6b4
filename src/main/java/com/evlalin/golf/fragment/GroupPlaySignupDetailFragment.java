/*
 * Shows the signup detail of one golf event, using the GolfBalls object and groupNo that the
 * hosting activity's intent supplies. The event's players fill a ListView whose header holds one
 * cell per team followed by a count title. Each resume re-queries the team list, and replies
 * arrive in commonConectResult keyed by a type code. The initiator, while status is below 2, can
 * open a player picker. The returned selection is diffed against the current players and sent to
 * the server, and a confirmed reply replaces the list and counts. An in-app broadcast can also
 * replace the list directly; balls, players and countStr are the state these paths share.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.BallsTeamPlayerAcitvity;
import com.evlalin.golf.activity.sub.BallsTeamsEditActivity;
import com.evlalin.golf.activity.sub.SelectPlayerActivity;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.BallsTeamList;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.fragment.clubroom.fragment.EventApplingFragment;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupPlaySignupDetailFragment extends BaseTabFragment {
    /**
     * Latest player selection, from the picker result or from the broadcast; applySelectedCounts
     * recounts from this field.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();
    private GolfPlayerAdapter adapter;
    private ListView listView;
    private GolfBalls balls;
    /**
     * Title text worked out when a selection or broadcast arrives; the 1049 and 1463 replies show
     * it only after the server accepts the change.
     */
    private String countStr;
    /**
     * Request code for the player picker, matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_FRIEND = 6;
    /**
     * Passed to the picker as "belongId".
     */
    private String groupNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the team edit screen refreshes the header. It
        // needs balls set by getParams, and Long.parseLong throws NumberFormatException if the id
        // is not numeric.
        NetRequestTools.queryBallsTeamList(getActivity(), this, Long.parseLong(balls.getId()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_balls_group_bm, container, false);
        // Reading the intent here sets balls before onViewCreated and onResume dereference it.
        getParams();
        return view;
    }

    public void getParams() {
        Intent intent = this.getActivity().getIntent();
        // The host must supply a GolfBalls under "balls"; later methods use it without a null
        // check.
        this.balls = (GolfBalls) intent.getSerializableExtra("balls");
        this.groupNo = intent.getStringExtra("groupNo");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.listview);
        // Header container for the team cells and both titles; it stays empty until fullTeamsView
        // fills it.
        header = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_linearlayout, null);
        // Both titles come from the same layout: the team title gets fixed text, and the player
        // title gets counts from fullView or countStr.
        playersTitle = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_title, null);
        teamsTitle = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_title, null);
        teamsTitle.setText(R.string.balls_teame);
        IntentFilter intentFilter = new IntentFilter("com.evlalin.INVITE_PLAYER");
        // Not exported, so other apps cannot deliver this action to the receiver.
        ContextCompat.registerReceiver(getActivity(), mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Starts with the players embedded in balls; later setList calls replace them.
        adapter = new GolfPlayerAdapter(this.getActivity(), balls.getBallsPlayers(), true);
        adapter.setShowCheckBox(false);
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        // Same initiator-and-status test that the Handler uses to decide "isEdit".
        if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() < 2) {
            view.findViewById(R.id.opertionArea).setVisibility(View.VISIBLE);
            view.findViewById(R.id.mLInvitation).setOnClickListener(this);
            view.findViewById(R.id.mBtnGroupEdit).setOnClickListener(this);
        }
        // Sets the initial title from the counts stored in balls, before any local change.
        fullView();
    }

    private void fullView() {
        playersTitle.setText("球队报名人数:" + balls.getApplyGroupPlayerNo() + "人  \t\t嘉宾:" + balls.getApplyTouristNo() + "人\t\t合计:" + balls.getApplyPlayerNo() + "人");
    }

    /**
     * Guests are players whose isTourist is 1, and everyone else counts as a group player. For
     * example, 5 players with 2 guests give group 3, guests 2, total 5.
     */
    private void applySelectedCounts() {
        int applyTouristNo = 0;
        for (GolfPlayerBean player : players) {
            if (player.getIsTourist() == 1) {
                applyTouristNo = applyTouristNo + 1;
            }
        }
        balls.setApplyGroupPlayerNo(players.size() - applyTouristNo);
        balls.setApplyPlayerNo(players.size());
        balls.setApplyTouristNo(applyTouristNo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLInvitation:
                addUser();
                break;
            case R.id.mBtnGroupEdit:
                Intent intent = new Intent(getActivity(), BallsTeamsEditActivity.class);
                intent.putExtra("balls", balls);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void commonConectResult(String json, int type) {
        // The progress dialog is closed for every reply, including failed ones.
        ProgressManager.closeProgress();
        // An empty reply is treated as a failed request: a toast is shown and nothing is parsed.
        if (json.equals("")) {
            ToastManager.showToastInLongBottom(getActivity(), "网络请求失败");
            return;
        }
        switch (type) {
            case 1122:
                // Carries the team list, which rebuilds the header.
                BallsTeamList teamList = JSONObject.parseObject(json, BallsTeamList.class);
                fullTeamsView(teamList.getInfo());
                break;

            case 1049:
                // Only code "100" applies the returned player list; any other code is ignored
                // without a message.
                GolfPlayerBean request = JSONObject.parseObject(json, GolfPlayerBean.class);
                if ("100".equals(request.getCode())) {
                    // A static flag on EventApplingFragment, shared by all its instances.
                    EventApplingFragment.applingRefresh = true;
                    balls.setBallsPlayers(request.getInfo());
                    applySelectedCounts();
                    adapter.setList(request.getInfo());
                    playersTitle.setText(countStr);
                }
                break;
            // The player list is nested as a JSON string under data.info, so it is parsed in two
            // steps; a non-"100" code shows the server's msg.
            case 1463:
                JSONObject request2 = JSONObject.parseObject(json);
                if ("100".equals(request2.getString("code"))) {
                    List<GolfPlayerBean> list = JSONObject.parseArray(
                            JSONObject.parseObject(request2.getString("data")).getString("info"),
                            GolfPlayerBean.class);
                    ArrayList<GolfPlayerBean> players = new ArrayList<>(list);
                    EventApplingFragment.applingRefresh = true;
                    balls.setBallsPlayers(players);
                    applySelectedCounts();
                    adapter.setList(players);
                    playersTitle.setText(countStr);
                } else {
                    ToastManager.showToastInShort(activity, "" + request2.getString("msg"));
                }
                break;
        }
    }

    public void fullTeamsView(List<BallsTeam> list) {
        // Clearing first is required because the same title views are re-added on each rebuild,
        // and adding a view that already has a parent throws IllegalStateException.
        header.removeAllViews();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                BallsTeam ballsTeam = list.get(i);
                View cellView = LayoutInflater.from(getActivity()).inflate(R.layout.list_cell_team, null);
                TextView teamName = cellView.findViewById(R.id.teamName);
                TextView playerNo = cellView.findViewById(R.id.playerNo);
                teamName.setText(ballsTeam.getName());
                playerNo.setText(ballsTeam.getCount());
                cellView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped team is posted to the Handler, which opens the team's player
                        // screen.
                        Message msg = new Message();
                        msg.obj = ballsTeam;
                        handler.sendMessage(msg);
                    }
                });
                // The team title goes in only before the first cell, so an empty or null list
                // shows no team title. For example, two teams give team title, cell, cell, player
                // title.
                if (i == 0) header.addView(teamsTitle);
                header.addView(cellView);
            }
        }
        // The player title is always the last header row, even when there are no teams.
        header.addView(playersTitle);
    }

    public void addUser() {
        Intent intent = new Intent(getActivity(), SelectPlayerActivity.class);
        // The picker starts preloaded with the current players and allows up to 1000; its result
        // comes back under REQUEST_CODE_FRIEND.
        intent.putExtra("players", balls.getBallsPlayers());
        intent.putExtra("maxPlayerCount", 1000);
        intent.putExtra("showGroupPlayers", 1);
        intent.putExtra("onlyShowCurrentGroup", 0);
        intent.putExtra("requetType", "createBall");
        intent.putExtra("belongId", groupNo);
        this.startActivityForResult(intent, REQUEST_CODE_FRIEND);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves players, counts and title unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FRIEND:
                    // Snapshot of the current players for the diff; balls keeps them until the
                    // server confirms the change (1049/1463).
                    ArrayList<GolfPlayerBean> lx_players = new ArrayList<>();
                    lx_players.addAll(balls.getBallsPlayers());
                    List<HashMap<String, Object>> listmap = new ArrayList<HashMap<String, Object>>();
                    players = new ArrayList<>();
                    // The picker must return its whole selection under "players"; a missing extra
                    // makes addAll throw.
                    final List<GolfPlayerBean> players1 = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                    players.addAll(players1);
                    int applyGroupPlayerNo = 0;
                    int applyTouristNo = 0;
                    // Counts come from the new selection; countStr holds them until the server
                    // reply shows them.
                    int applyPlayerNo = players.size();
                    for (GolfPlayerBean player : players) {
                        if (player.getIsTourist() == 1) {
                            applyTouristNo = applyTouristNo + 1;
                        } else {
                            applyGroupPlayerNo = applyGroupPlayerNo + 1;
                        }
                    }
                    countStr = "球队报名人数:" + applyGroupPlayerNo + "人  \t\t嘉宾:" + applyTouristNo + "人\t\t合计:" + applyPlayerNo + "人";
                    // type 0: kept, type 2: removed, type 1: newly added
                    for (GolfPlayerBean lx_player : lx_players) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        boolean sfc = false;
                        for (GolfPlayerBean player : players) {
                            if (lx_player.getUserName().equals(player.getUserName())) {
                                sfc = true;
                                break;
                            }
                        }
                        if (sfc == true) {
                            map.put("type", 0);
                            map.put("userName", lx_player.getUserName());
                            // "role" carries the player's isTourist value.
                            map.put("role", lx_player.getIsTourist());
                            listmap.add(map);
                        } else {
                            map.put("type", 2);
                            map.put("userName", lx_player.getUserName());
                            map.put("role", lx_player.getIsTourist());
                            listmap.add(map);
                        }
                    }
                    // The second pass adds only names missing from the old list, so kept players
                    // are not sent twice.
                    for (GolfPlayerBean player : players) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        boolean sfc = false;
                        for (GolfPlayerBean lx_player : lx_players) {
                            if (player.getUserName().equals(lx_player.getUserName())) {
                                sfc = true;
                                break;
                            }
                        }
                        if (sfc != true) {
                            map.put("type", 1);
                            map.put("userName", player.getUserName());
                            map.put("role", player.getIsTourist());
                            listmap.add(map);
                        }
                    }
                    // Comparing String.valueOf makes the check work whatever type getBallsType
                    // returns. Types 1, 2 and 10 use invitePlayerNew, and all others use
                    // personInvitePlayer.
                    if ("1".equals(String.valueOf(balls.getBallsType())) || "2".equals(String.valueOf(balls.getBallsType())) || "10".equals(String.valueOf(balls.getBallsType()))) {
                        NetRequestTools.invitePlayerNew(activity, this, balls.getId(), listmap);
                    } else {
                        NetRequestTools.personInvitePlayer(activity, this, balls.getId(), listmap);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Built in onViewCreated and rebuilt by fullTeamsView; the receivers and network callbacks
     * write to these views.
     */
    private LinearLayout header;
    private TextView teamsTitle, playersTitle;
    /**
     * Applies a broadcast player list at once, with no server request. It stores the list and
     * counts in balls and refreshes the adapter and title.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            players = (ArrayList<GolfPlayerBean>) intent.getSerializableExtra("players");
            int applyGroupPlayerNo = 0;
            int applyTouristNo = 0;
            int applyPlayerNo = players.size();
            for (GolfPlayerBean player : players) {
                if (player.getIsTourist() == 1) {
                    applyTouristNo = applyTouristNo + 1;
                } else {
                    applyGroupPlayerNo = applyGroupPlayerNo + 1;
                }
            }
            balls.setApplyGroupPlayerNo(applyGroupPlayerNo);
            balls.setApplyPlayerNo(applyPlayerNo);
            balls.setApplyTouristNo(applyTouristNo);
            balls.setBallsPlayers(players);
            countStr = "球队报名人数:" + balls.getApplyGroupPlayerNo() + "人  \t\t嘉宾:" + balls.getApplyTouristNo() + "人\t\t合计:" + balls.getApplyPlayerNo() + "人";
            adapter.setList(players);
            playersTitle.setText(countStr);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BallsTeam bean = (BallsTeam) msg.obj;
            Intent intent = new Intent(getActivity(), BallsTeamPlayerAcitvity.class);
            intent.putExtra("id", bean.getId());
            intent.putExtra("ballsId", Long.parseLong(balls.getId()));
            intent.putExtra("teamName", bean.getName());
            // A team with id -1 is never editable; other teams are editable only under the same
            // initiator-and-status test as the operation area.
            if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() < 2) {
                if (bean.getId() == -1L) {
                    intent.putExtra("isEdit", false);
                } else {
                    intent.putExtra("isEdit", true);
                }
            } else {
                intent.putExtra("isEdit", false);
            }
            startActivity(intent);
        }
    };
}

/*
 * Shows who signed up for an event: a header with the team rows and a count line, followed by the
 * player list. balls and groupNo come from the activity intent. onViewCreated builds the header
 * views and the adapter, and shows the invite and team-edit buttons only to the initiator while
 * status is below 2. Every onResume requests the team list, and its 1122 reply rebuilds the
 * header. Choosing players in SelectPlayerActivity recounts team players and guests and sends the
 * server a keep/remove/add list. An "com.evlalin.INVITE_PLAYER" broadcast also replaces the
 * players and counts. countStr keeps the latest count line for reuse when a 1049 reply succeeds.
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

public class PersonPlaySignupDetailFragment extends BaseTabFragment {
    /**
     * Request code for SelectPlayerActivity, matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_FRIEND = 6;
    private ListView listView;
    private GolfPlayerAdapter adapter;
    private GolfBalls balls;
    private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
    private LinearLayout header;
    private TextView playersTitle;
    private TextView teamsTitle;
    private String groupNo;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A player with isTourist 1 counts as a guest and anything else as a team player. For
            // 5 players with 2 guests, this gives team 3, guests 2 and total 5.
            players = (ArrayList<GolfPlayerBean>) intent.getSerializableExtra("players");
            int playerCount = players.size();
            int player1 = 0;
            int player2 = 0;
            for (GolfPlayerBean player : players) {
                if (player.getIsTourist() == 1) {
                    player2++;
                } else {
                    player1++;
                }
            }
            balls.setApplyGroupPlayerNo(player1);
            balls.setApplyPlayerNo(playerCount);
            balls.setApplyTouristNo(player2);
            balls.setBallsPlayers(players);
            String str = "球队报名人数:" + balls.getApplyGroupPlayerNo() + "人  \t\t嘉宾:" + balls.getApplyTouristNo()
                    + "人\t\t合计:" + balls.getApplyPlayerNo() + "人";
            // Cached so a later successful 1049 reply can show the same count text again.
            countStr = str;
            adapter.setList(players);
            playersTitle.setText(countStr);
        }
    };

    /**
     * Written only by the receiver and by onActivityResult.
     */
    private String countStr;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void onResume() {
        super.onResume();
        // 获取球队列表
        NetRequestTools.queryBallsTeamList(getActivity(), this, Long.parseLong(balls.getId()));
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        getActivity().unregisterReceiver(mReceiver);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_balls_person_bm, container, false);
        getParams();
        return view;
    }

    public void getParams() {
        balls = (GolfBalls) getActivity().getIntent().getSerializableExtra("balls");
        // Forwarded to SelectPlayerActivity as belongId.
        groupNo = getActivity().getIntent().getStringExtra("groupNo");
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.listview);

        // Header container for the team rows and both titles; it is built once and refilled by
        // fullTeamsView.
        header = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_linearlayout, null);
        // Inflated without a parent so fullTeamsView can add it to the header later; it is not in
        // the header until the first team-list reply.
        playersTitle = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_title, null);
        teamsTitle = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_title, null);
        teamsTitle.setText(R.string.balls_teame);

        // 注册广播
        IntentFilter filter = new IntentFilter("com.evlalin.INVITE_PLAYER");
        getActivity().registerReceiver(mReceiver, filter);
        // Starts from the players stored in balls, with checkboxes hidden.
        adapter = new GolfPlayerAdapter(getActivity(), balls.getBallsPlayers(),true);
        adapter.setShowCheckBox(false);
        // The header is added before setAdapter, which older Android versions require of ListView.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);

        // Only the initiator, and only while status is below 2, sees the operation area; both
        // buttons are routed to this fragment's onClick.
        if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() < 2) {
            view.findViewById(R.id.opertionArea).setVisibility(View.VISIBLE);
            view.findViewById(R.id.mLInvitation).setOnClickListener(this);
            view.findViewById(R.id.mBtnGroupEdit).setOnClickListener(this);

        }
        // Sets the count text from the counts stored in balls; the text becomes visible once
        // fullTeamsView places playersTitle in the header.
        fullView();
    }

    private void fullView() {
        String str = "球队报名人数:" + balls.getApplyGroupPlayerNo() + "人  \t\t嘉宾:" + balls.getApplyTouristNo()
                + "人\t\t合计:" + balls.getApplyPlayerNo() + "人";
        playersTitle.setText(str);

    }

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

    @SuppressWarnings("unchecked")
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        // An empty reply means the request failed and only shows a toast.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(getActivity(), "网络请求失败");
        } else {
            switch (requestCode) {
                case 1049:

                    GolfPlayerBean playerlistResult = JSONObject.parseObject(result, GolfPlayerBean.class);
                    // On code "100", both balls and the adapter take the returned player list, and
                    // EventApplingFragment's static refresh flag is raised.
                    if ("100".equals(playerlistResult.getCode())) {
                        // 查询成功
                        EventApplingFragment.applingRefresh = true;
                        balls.setBallsPlayers(playerlistResult.getInfo());
                        adapter.setList(playerlistResult.getInfo());
                        playersTitle.setText(countStr);

                    }
                    break;
                case 1122:

                    // The team-list reply is handed straight to fullTeamsView, which rebuilds the
                    // header.
                    BallsTeamList list = JSONObject.parseObject(result, BallsTeamList.class);
                    fullTeamsView(list.getInfo());
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Receives the team posted by a team row's click and opens its player screen, passing the team
     * id, the numeric event id, the team name and an edit flag.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BallsTeam ballsTeam = (BallsTeam) msg.obj;
            Intent intent = new Intent(getActivity(), BallsTeamPlayerAcitvity.class);
            intent.putExtra("id", ballsTeam.getId());
            intent.putExtra("ballsId", Long.parseLong(balls.getId()));
            intent.putExtra("teamName", ballsTeam.getName());
            // 只能发起人能修改人
            if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() < 2) {
                // An id of -1 is never editable; rows are built only for ids above 0, so from that
                // path the initiator always gets isEdit true.
                if (ballsTeam.getId() == -1) {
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

    public void fullTeamsView(List<BallsTeam> infoList) {
        // Clearing first also detaches both title views, so they can be added again without
        // already having a parent. The order is teams title, team rows, then the players title; a
        // null list leaves only the players title.
        header.removeAllViews();
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                final BallsTeam ballsTeam = infoList.get(i);

                // Teams with an id of 0 or less get no row.
                if (ballsTeam.getId() > 0) {
                    // 将view直接写在LinearLayout中
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_cell_team, null);
                    TextView teamName = (TextView) view.findViewById(R.id.teamName);
                    TextView playerNo = (TextView) view.findViewById(R.id.playerNo);
                    teamName.setText(ballsTeam.getName());
                    playerNo.setText(ballsTeam.getCount());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Message msg = new Message();
                            msg.obj = ballsTeam;
                            handler.sendMessage(msg);
                        }
                    });
                    // The teams title is added only when entry 0 itself gets a row; if entry 0 has
                    // an id of 0 or less, later teams appear without the title.
                    if (i == 0) {
                        header.addView(teamsTitle);
                    }
                    header.addView(view);
                }

            }

        }

        header.addView(playersTitle);

    }

    /**
     * Passes the current players as the preselection, with a limit of 1000; the result comes back
     * under REQUEST_CODE_FRIEND.
     */
    public void addUser() {
        Intent intent = new Intent(getActivity(), SelectPlayerActivity.class);
        intent.putExtra("players", balls.getBallsPlayers());
        intent.putExtra("maxPlayerCount", 1000);
        intent.putExtra("showGroupPlayers", 1);
        intent.putExtra("onlyShowCurrentGroup", 0);
        intent.putExtra("requetType", "createBall");
        intent.putExtra("belongId", groupNo);
        startActivityForResult(intent, REQUEST_CODE_FRIEND);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing.
        if (resultCode == Activity.RESULT_OK) {// 选择球员返回成功
            switch (requestCode) {
                case REQUEST_CODE_FRIEND:// 选择球员
                    // Snapshot of the players before the pick, used to work out what was removed
                    // and what was added.
                    ArrayList<GolfPlayerBean> originPlayers = new ArrayList<GolfPlayerBean>();
                    originPlayers.addAll(balls.getBallsPlayers());
                    List<HashMap<String, Object>> map = new ArrayList<>();
                    players = new ArrayList<GolfPlayerBean>();
                    players.addAll((ArrayList<GolfPlayerBean>) data.getSerializableExtra("players"));
                    int playerCount = players.size();
                    int player1 = 0;
                    int player2 = 0;
                    for (GolfPlayerBean player : players) {
                        if (player.getIsTourist() == 1) {
                            player2++;
                        } else {
                            player1++;
                        }
                    }
                    // Only the counts and countStr are updated here. The list on screen and balls'
                    // players change when a 1049 reply succeeds or a broadcast arrives.
                    balls.setApplyGroupPlayerNo(player1);
                    balls.setApplyPlayerNo(playerCount);
                    balls.setApplyTouristNo(player2);
                    String str = "球队报名人数:" + balls.getApplyGroupPlayerNo() + "人  \t\t嘉宾:" + balls.getApplyTouristNo()
                            + "人\t\t合计:" + balls.getApplyPlayerNo() + "人";
                    countStr = str;
                    // 保留则为0，删除则为2
                    for (GolfPlayerBean playerBean : originPlayers) {
                        HashMap<String, Object> itemMap = new HashMap<String, Object>();
                        boolean isfind = false;
                        for (GolfPlayerBean newPlayerBean : players) {
                            if (playerBean.getUserName().equals(newPlayerBean.getUserName())) {
                                isfind = true;
                                break;
                            }
                        }
                        if (isfind == true) {
                            itemMap.put("type", 0);
                            itemMap.put("userName", playerBean.getUserName());
                            itemMap.put("role", playerBean.getIsTourist());
                            map.add(itemMap);
                        } else {
                            itemMap.put("type", 2);
                            itemMap.put("userName", playerBean.getUserName());
                            itemMap.put("role", playerBean.getIsTourist());
                            map.add(itemMap);
                        }
                    }
                    // 添加则为1
                    for (GolfPlayerBean originPlayerBean : players) {
                        HashMap<String, Object> itemMap = new HashMap<String, Object>();
                        boolean isfind = false;
                        for (GolfPlayerBean playerBean : originPlayers) {
                            if (originPlayerBean.getUserName().equals(playerBean.getUserName())) {
                                isfind = true;
                                break;
                            }
                        }
                        if (!isfind) {
                            itemMap.put("type", 1);
                            itemMap.put("userName", originPlayerBean.getUserName());
                            itemMap.put("role", originPlayerBean.getIsTourist());
                            map.add(itemMap);
                        }
                    }
                    // The combined keep/remove/add list is sent with the event id.
                    NetRequestTools.personInvitePlayer(getActivity(), this, balls.getId(), map);
                    break;
                default:
                    break;
            }
        }
    }
}

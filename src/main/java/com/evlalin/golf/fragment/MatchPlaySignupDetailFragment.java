/*
 * Shows the signup detail for one match-play event, with the applicant counts and the team list
 * loaded from the server, and lets the event's initiator manage teams and invitations while the
 * event status is 0. getParams reads the event (GolfBalls) and group number from the host
 * activity's intent, and onCreateView calls it before anything else reads balls. onResume, the
 * broadcast receiver and several server replies all re-query the team list by event id.
 * commonConectResult dispatches every reply by request code, and the 1122 branch fills teamList
 * and the adapter. Invitations go out through SelectPlayerActivity and return in onActivityResult,
 * which compares the old and new player sets and sends the typed changes to the server.
 */
package com.evlalin.golf.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.AddBallsTeamActivity;
import com.evlalin.golf.activity.sub.BallsTeamPlayerAcitvity;
import com.evlalin.golf.activity.sub.MatchPlayBallsEditActivity;
import com.evlalin.golf.activity.sub.MatchPlayerActivity;
import com.evlalin.golf.activity.sub.SelectPlayerActivity;
import com.evlalin.golf.adapter.BallsTeamAdapter;
import com.evlalin.golf.adapter.BaseListAdapter;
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

public class MatchPlaySignupDetailFragment extends BaseTabFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    public int role;

    /**
     * Request code for the player picker started in addUser; onActivityResult handles only this
     * code.
     */
    public static final int REQUEST_CODE_FRIEND = 6;

    private GolfBalls balls;
    private String groupNo;

    private BallsTeamAdapter teamAdapter;
    private ListView teamListView;

    /**
     * Action the receiver below is registered for in onCreate; each such broadcast replaces the
     * count label with its playersStr extra and reloads the team list.
     */
    public static final String UPDATE_BALLS_PALYERS = "com.pk.golf.pointplayballs.updatejoinplayers";

    /**
     * Set only when a 1122 reply arrives, so the click, long-click and 1130 handlers that index or
     * clear it depend on a team-list reply having come back first.
     */
    private List<BallsTeam> teamList;

    private TextView mTvcount;
    /**
     * Buffer reused for the picker's result: onActivityResult clears and refills it, then gives
     * this same list to balls as its player list.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
    private String countStr;
    public boolean isHaveMe = false;

    /**
     * Parses the event id with Long.parseLong, so balls must already have been loaded by getParams
     * when a broadcast arrives.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String playersStr = intent.getStringExtra("playersStr");
            mTvcount.setText(playersStr);
            NetRequestTools.queryBallsTeamList(getActivity(),
                    MatchPlaySignupDetailFragment.this, Long.parseLong(balls
                            .getId()));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(UPDATE_BALLS_PALYERS);
        // Registered on the host activity here and unregistered in onDestroy; the two calls must
        // stay paired over the fragment's life.
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the team list each time the fragment returns to the foreground. balls is already
        // set, because onCreateView runs before onResume. The reply comes back through
        // commonConectResult, whose 1122 branch parses a team list.
        NetRequestTools.queryBallsTeamList(getActivity(),
                MatchPlaySignupDetailFragment.this, Long.parseLong(balls
                        .getId()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_balls_team_bd_bm,
                container, false);

        // getParams must run first, because fullView and the initiator check below both read
        // balls.
        getParams();
        initView(view);
        fullView();
        // The operation area and its three click handlers are enabled only when the logged-in user
        // is the event's initiator and the status is 0. Otherwise the area keeps its layout
        // visibility and those views get no listener.
        if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator())
                && balls.getStatus() == 0) {
            view.findViewById(R.id.opertionArea).setVisibility(View.VISIBLE);
            view.findViewById(R.id.mLInvitation).setOnClickListener(this);
            view.findViewById(R.id.addTeam).setOnClickListener(this);
            view.findViewById(R.id.clearTeam).setOnClickListener(this);
        }

        return view;

    }

    public void getParams() {
        groupNo = getActivity().getIntent().getStringExtra("groupNo");
        balls = (GolfBalls) getActivity().getIntent().getSerializableExtra(
                "balls");
    }

    private void initView(View view) {
        mTvcount = (TextView) view.findViewById(R.id.mTvcount);
        // The summary area and the count label both send their clicks to this fragment's onClick.
        view.findViewById(R.id.totalInfo).setOnClickListener(this);
        mTvcount.setOnClickListener(this);

        teamListView = (ListView) view.findViewById(R.id.teamlistview);
        // The adapter starts empty, and setList replaces its rows on each 1122 reply.
        teamAdapter = new BallsTeamAdapter(getActivity(),
                new ArrayList<BallsTeam>());
        teamListView.setAdapter(teamAdapter);
        teamListView.setOnItemClickListener(this);
        teamListView.setOnItemLongClickListener(this);

    }

    private void fullView() {
        // Builds the summary from the event's group-member, guest and total applicant counts.
        // onActivityResult rebuilds the same text after recounting; for example, 3 members and 1
        // guest give 3, 1 and 4.
        mTvcount.setText("球队:" + balls.getApplyGroupPlayerNo() + "人 "
                + "嘉宾:" + balls.getApplyTouristNo() + "人 " + "合计:"
                + balls.getApplyPlayerNo() + "人");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Opens the player screen for the clicked team with the team id, event id and team name.
        // isEdit follows the same initiator-and-status-0 rule that enables the operation area.
        Intent intent = new Intent(getActivity(), BallsTeamPlayerAcitvity.class);
        intent.putExtra("id", teamList.get(position).getId());
        intent.putExtra("ballsId", Long.parseLong(balls.getId()));
        intent.putExtra("teamName", teamList.get(position).getName());
        if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator())
                && balls.getStatus() == 0) {
            intent.putExtra("isEdit", true);
        } else {
            intent.putExtra("isEdit", false);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // mTvcounthead and totalInfo both open the applicant list with the event's current
        // players.
        switch (v.getId()) {
            case R.id.mTvcounthead:
                Intent intent = new Intent(getActivity(), MatchPlayerActivity.class);
                intent.putExtra("players", balls.getBallsPlayers());
                startActivity(intent);

                break;
            case R.id.totalInfo:
                intent = new Intent(getActivity(), MatchPlayerActivity.class);
                intent.putExtra("players", balls.getBallsPlayers());
                startActivity(intent);
                break;
            case R.id.mLInvitation:
                addUser();

                break;
            case R.id.addTeam:
                intent = new Intent(getActivity(), AddBallsTeamActivity.class);
                intent.putExtra("ballsId", Long.parseLong(balls.getId()));
                startActivity(intent);
                break;
            case R.id.clearTeam:
                // Only sends the request. The local list is emptied when the 1130 reply carries
                // code 100; code 801 leaves it as it is and shows a toast.
                NetRequestTools.clearBallsTeamList(getActivity(), this, Long.parseLong(balls.getId()));
                break;
            default:
                break;
        }
    }

    /**
     * Opens the player picker preloaded with the current applicants, with a cap of 1000 and the
     * group number as belongId. The selection returns to onActivityResult under
     * REQUEST_CODE_FRIEND.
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

    /**
     * Opens the event editor with the same event object and group number.
     */
    public void editBalls() {
        Intent intent = new Intent(getActivity(), MatchPlayBallsEditActivity.class);
        intent.putExtra("balls", balls);
        intent.putExtra("groupNo", groupNo);
        startActivity(intent);
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        // Closes any progress dialog before looking at the reply, whatever the request code. An
        // empty result is treated as a network failure and only shows a toast.
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(getActivity(), "请求失败,请检查网络连接");
        } else {
            switch (requestCode) {
                // For 1049, code 100 flags EventApplingFragment for a refresh and reloads this
                // team list. For 1050, 1054 and 1055, code 100 finishes the host activity and any
                // other code does nothing.
                case 1049:
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if ("100".equals(jsonObject
                            .getString("code"))) {
                        EventApplingFragment.applingRefresh = true;
                        NetRequestTools.queryBallsTeamList(getActivity(),
                                MatchPlaySignupDetailFragment.this, Long.parseLong(balls
                                        .getId()));
                    }
                    break;
                case 1050:
                    jsonObject = JSONObject.parseObject(result);
                    if ("100".equals(jsonObject
                            .getString("code"))) {
                        getActivity().finish();
                    }
                    break;
                case 1054:
                    jsonObject = JSONObject.parseObject(result);
                    if ("100".equals(jsonObject
                            .getString("code"))) {
                        getActivity().finish();
                    }
                    break;
                case 1055:
                    jsonObject = JSONObject.parseObject(result);
                    if ("100".equals(jsonObject
                            .getString("code"))) {
                        getActivity().finish();
                    }
                    break;
                case 1056:
                    jsonObject = JSONObject.parseObject(result);
                    // For 1056, codes 20 and 21 show the same toast and keep the screen open. Any
                    // other code, including a missing one, finishes the activity.
                    if ("20".equals(jsonObject.getString("code"))) {
                        ToastManager.showToastInLongBottom(getActivity(), "无法确认");
                    } else if ("21"
                            .equals(jsonObject.getString("code"))) {
                        ToastManager.showToastInLongBottom(getActivity(), "无法确认");
                    } else {
                        getActivity().finish();
                    }
                    break;
                case 1122:
                    // team list loaded
                    BallsTeamList ballsTeamList = JSONObject.parseObject(result,
                            BallsTeamList.class);
                    // teamList keeps the parsed teams so the click handlers can look rows up by
                    // position, so it must stay in the same order as the adapter's rows.
                    teamList = ballsTeamList.getInfo();

                    teamAdapter.setList(teamList);
                    // Recomputes the list view's height from its rows after each reload.
                    BaseListAdapter.setListViewHeightBasedOnChildren(teamListView);
                    break;
                case 1123:
                    // team removed
                    jsonObject = JSONObject.parseObject(result);
                    // A successful removal reloads the whole list instead of editing it locally;
                    // code 802 keeps the team and shows a toast.
                    if ("100".equals(jsonObject
                            .getString("code"))) {
                        NetRequestTools.queryBallsTeamList(getActivity(),
                                MatchPlaySignupDetailFragment.this, Long.parseLong(balls
                                        .getId()));
                    } else if ("802".equals(jsonObject
                            .getString("code"))) {
                        ToastManager.showToastInLongBottom(getActivity(), "当前分队已配置比赛，不允许删除分队");
                    }
                    break;
                case 1130:
                    // teams cleared
                    jsonObject = JSONObject.parseObject(result);
                    if ("100".equals(jsonObject
                            .getString("code"))) {
                        // Empties the list locally without a reload once the server reports
                        // success.
                        teamList.clear();
                        teamAdapter.setList(teamList);
                    } else if ("801".equals(jsonObject.getString("code"))) {
                        ToastManager.showToastInLongBottom(getActivity(), "存在比洞赛配置，不允许清除分队");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves balls and the label unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FRIEND:
                    List<GolfPlayerBean> tmpPlayers = new ArrayList<>();
                    // tmpPlayers takes a snapshot of the applicants before the update, because
                    // setBallsPlayers below replaces them with the picker's list.
                    tmpPlayers.addAll(balls.getBallsPlayers());
                    List<HashMap<String, Object>> list = new ArrayList<>();
                    players.clear();
                    players.addAll((ArrayList<GolfPlayerBean>) data
                            .getSerializableExtra("players"));
                    HashMap<String, Object> map = null;

                    // A returned player with isTourist 1 counts as a guest and any other value
                    // counts as a group member, so the two counts always add up to playerCount.
                    int playerCount = players.size();
                    int groupPlayerCount = 0;
                    int touristCount = 0;
                    for (GolfPlayerBean player : players) {
                        if (player.getIsTourist() == 1) {
                            touristCount++;
                        } else {
                            groupPlayerCount++;
                        }
                    }

                    balls.setApplyGroupPlayerNo(groupPlayerCount);
                    balls.setApplyPlayerNo(playerCount);
                    balls.setApplyTouristNo(touristCount);
                    balls.setBallsPlayers(players);
                    countStr = "球队:" + balls.getApplyGroupPlayerNo() + "人 "
                            + "嘉宾:" + balls.getApplyTouristNo() + "人 "
                            + "合计:" + balls.getApplyPlayerNo() + "人";
                    mTvcount.setText(countStr);

                    // 先找出删除邀请的人员,type=2
                    for (GolfPlayerBean tmpPlayer : tmpPlayers) {
                        // Every old player gets one entry: type 0 if its username is still in the
                        // new set, type 2 if it is gone. role carries its isTourist value.
                        map = new HashMap<>();
                        boolean isDelete = false;
                        for (GolfPlayerBean player : players) {
                            if (tmpPlayer.getUserName().equals(
                                    player.getUserName())) {
                                isDelete = true;
                                break;
                            }
                        }
                        if (isDelete == true) {
                            map.put("type", 0);
                            map.put("userName", tmpPlayer.getUserName());
                            map.put("role", tmpPlayer.getIsTourist());
                            list.add(map);
                        } else {
                            map.put("type", 2);
                            map.put("userName", tmpPlayer.getUserName());
                            map.put("role", tmpPlayer.getIsTourist());
                            list.add(map);
                        }
                    }
                    // 添加type==1的用户
                    for (GolfPlayerBean player : players) {
                        // Each new player whose username was not in the old set gets a type 1
                        // entry. For example, old {A,B} and new {B,C} give A:2, B:0 and C:1.
                        map = new HashMap<>();
                        boolean isAdd = true;
                        for (GolfPlayerBean tmpPlayer : tmpPlayers) {
                            if (tmpPlayer.getUserName().equals(
                                    player.getUserName())) {
                                isAdd = false;
                                break;
                            }
                        }
                        if (isAdd == true) {
                            map.put("type", 1);
                            map.put("userName", player.getUserName());
                            map.put("role", player.getIsTourist());
                            list.add(map);
                        }
                    }

                    // The whole change list, including the unchanged type 0 entries, goes to the
                    // server in one request with the event id string.
                    NetRequestTools.invitePlayer(getActivity(), this,
                            balls.getId(), list);
                    break;
                default:
                    break;

            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick
     * (android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            final int position, long id) {
        // The long click is consumed without a menu for a team whose id is -1, for users who are
        // not the initiator, and when the status is not 0. Returning true also keeps the normal
        // item click from firing.
        if (teamList.get(position).getId() == -1
                || !SysModel.getUserInfo().getUserName().equals(balls.getInitiator())
                || balls.getStatus() != 0) {
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(teamList.get(position).getName())
                .setItems(new String[] {"修改队名", "删除球队" },
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    Intent intent = new Intent(getActivity(),
                                            AddBallsTeamActivity.class);
                                    intent.putExtra("ballsId", Long.parseLong(balls.getId()));
                                    intent.putExtra("id", teamList.get(position).getId());
                                    intent.putExtra("teamName", teamList.get(position)
                                            .getName());
                                    startActivity(intent);
                                } else if (which == 1) {
                                    // The confirmation cannot be cancelled, so it closes only
                                    // through one of its two buttons.
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("删除球队")
                                            .setMessage("确认是否删除球队？")
                                            .setPositiveButton(
                                                    "确定",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            // The progress dialog stays up until
                                                            // commonConectResult closes it on the reply; a
                                                            // removal reply is handled under 1123.
                                                            ProgressManager
                                                                    .showProgress(
                                                                            getActivity(),
                                                                            "");
                                                            NetRequestTools.removeBallsTeamInfo(
                                                                    getActivity(),
                                                                    MatchPlaySignupDetailFragment.this,
                                                                    Long.parseLong(balls
                                                                            .getId()),
                                                                    teamList.get(
                                                                            position)
                                                                            .getId());
                                                        }
                                                    })
                                            .setNegativeButton(
                                                    "取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                        }
                                                    }).setCancelable(false)
                                            .show();
                                }
                            }
                        }).show();
        return true;
    }
}

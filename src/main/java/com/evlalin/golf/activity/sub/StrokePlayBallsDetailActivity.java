/*
 * Shows one stroke-play event passed in through the launching intent, including its details, its
 * team list and its round list, and lets the user act on it according to their group role and
 * whether they are entered. onCreate reads the intent, binds the views and fills them from the
 * event. Each onResume asks the server for teams and rounds again. Every button sends a request
 * through NetRequestTools with this activity as the callback, and each reply comes back through
 * commonConectResult, which picks its branch by the mode number. Confirm, cancel and withdrawal
 * replies set static refresh flags on the list fragments and close the screen.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BallsTeamAdapter;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.adapter.StrokePlayBallsRoundTitleAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsStrokePlayRound;
import com.evlalin.golf.bean.BallsStrokePlayRoundList;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.BallsTeamList;
import com.evlalin.golf.bean.CaptainOptList;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.fragment.clubroom.fragment.EventApplingFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventLiveFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class StrokePlayBallsDetailActivity extends BaseActivity implements IConnection,
        View.OnClickListener {
    /**
     * Event deserialized from the "balls" intent extra. Every field shown on screen and every
     * request id comes from it, so it must be set by getIntentParams before initView or fullView
     * run.
     */
    private GolfBalls balls;
    private TextView mTvname;
    private TextView mTvtype;
    private TextView mTvtime;
    private TextView mTvaddr;
    private TextView mTvcost;
    private TextView mTvmark;
    private TextView mTvcount;
    private View mLInvitation;
    private View mLEditEvent;
    private View mLCancelEvent;
    private View mLSureEvent;
    private View mLsbaoming;
    private View mLCancelbaoming;
    private View mLeditgroup;
    /**
     * Last parsed captain-query reply. It is kept only so the 1140 branch can decide whether the
     * group-edit and invitation buttons appear.
     */
    private CaptainOptList listBean;
    private TextView mTvDeadLinetime;
    private TextView mTvAppliLinetime;
    private ListView teamListView;//队伍列表
    private BallsTeamAdapter teamAdapter;
    /**
     * Replaced with the parsed team list on each 1122 reply and then handed to the team adapter.
     */
    private List<BallsTeam> teamList;
    /**
     * Group number from the intent. It is used to look up the local role, and it is passed on to
     * the player picker and the edit screen.
     */
    private String groupNo;
    /**
     * Local role of the current user in this group. Values of 3 or less unlock the organizer
     * buttons in fullView, and larger values can trigger the captain query instead.
     */
    public int role;
    private ListView roundlistview;
    private StrokePlayBallsRoundTitleAdapter roundAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_team_stroke_detail);
        getIntentParams();
        initView();
        fullView();
        IntentFilter intent_filter = new IntentFilter(UPDATE_COURSE_ACTION);//过滤器
        // Registered here and unregistered in onDestroy, so the two calls stay paired over the
        // activity's lifetime.
        registerReceiver(mReceiver, intent_filter);//注册接收器
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again each time the screen returns to the foreground, for
        // example after the edit screen closes, so teams and rounds are fetched again each time.
        // The event id must be a decimal string, or Long.parseLong throws.
        super.onResume();
        NetRequestTools.queryBallsTeamList(StrokePlayBallsDetailActivity.this, StrokePlayBallsDetailActivity.this, 
                Long.parseLong(balls.getId()));
        NetRequestTools.getRoundInfo(StrokePlayBallsDetailActivity.this, StrokePlayBallsDetailActivity.this, 
                Long.parseLong(balls.getId()));
    }

    public void getIntentParams() {
        groupNo = getIntent().getStringExtra("groupNo");
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
    }

    private void initView() {
        initTitle(getString(R.string.event_detail_title));
        mTvname = (TextView) findViewById(R.id.mTvname);
        mTvtype = (TextView) findViewById(R.id.mTvtype);
        mTvDeadLinetime = (TextView) findViewById(R.id.mTvDeadLinetime);
        mTvtime = (TextView) findViewById(R.id.mTvtime);
        mTvaddr = (TextView) findViewById(R.id.mTvaddr);
        mTvcost = (TextView) findViewById(R.id.mTvcost);
        mTvmark = (TextView) findViewById(R.id.mTvmark);
        mTvcount = (TextView) findViewById(R.id.mTvcount);
        mTvcount.setOnClickListener(this);
        mTvAppliLinetime = (TextView) findViewById(R.id.mTvAppliLinetime);
        mLInvitation = findViewById(R.id.mLInvitation);
        mLEditEvent = findViewById(R.id.mLEditEvent);
        mLCancelEvent = findViewById(R.id.mLCancelEvent);
        mLSureEvent = findViewById(R.id.mLSureEvent);
        mLsbaoming = findViewById(R.id.mLsbaoming);
        mLCancelbaoming = findViewById(R.id.mLCancelbaoming);
        mLeditgroup = findViewById(R.id.mLeditgroup);
        mLInvitation.setOnClickListener(this);
        mLEditEvent.setOnClickListener(this);
        mLCancelEvent.setOnClickListener(this);
        mLSureEvent.setOnClickListener(this);
        mLsbaoming.setOnClickListener(this);
        mLCancelbaoming.setOnClickListener(this);
        mLeditgroup.setOnClickListener(this);

        // 队伍列表
        teamListView = (ListView) findViewById(R.id.teamlistview);
        teamAdapter = new BallsTeamAdapter(this, new ArrayList<BallsTeam>());
        teamListView.setAdapter(teamAdapter);
        // 轮次列表
        roundlistview = (ListView) findViewById(R.id.roundlistview);
        // roundList is already a non-null empty list here, because its field initializer runs when
        // the activity object is built, before onCreate.
        roundAdapter = new StrokePlayBallsRoundTitleAdapter(this, roundList);
        roundlistview.setAdapter(roundAdapter);
        roundlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StrokePlayBallsDetailActivity.this,
                        CommonBrowserActivity.class);
                // The browser URL is the string resource followed by query parameters for the user
                // name, the event id and the tapped round's id.
                intent.putExtra("url", getResources().getString(R.string.roundGroupIndex) + "?userName=" +
                        SysModel.getUserInfo().getUserName() + "&ballsId=" + balls.getId() + "&strokePlayRoundId=" +
                        roundList.get(position).getRoundId());
                // The title uses the one-based round number, so position 0 produces the heading
                // for round 1.
                intent.putExtra("title", "第" + (position + 1) + "轮编组情况");
                intent.putExtra("roundTime", roundList.get(position).getPlayTime());
                intent.putExtra("roundAddr", roundList.get(position).getCourseName());
                intent.putExtra("ballsName", balls.getName());
                intent.putExtra("isShareType",1);
                startActivity(intent);
            }
        });
        // This header view and the count text open the same player list screen.
        findViewById(R.id.mTvcounthead).setOnClickListener(this);
    }

    /**
     * Request code for the player picker started by addUser. The result is handled in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_FRIEND = 6;
    public static final String UPDATE_COURSE_ACTION = "com.pk.golf.matchplayballs.updatecourse";
    /**
     * Working list that receives the picker's result. It is cleared and refilled on each result
     * and then set as the event's player list.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();

    /**
     * Becomes true once the current user's name is found among the event's players. No code in
     * this activity ever sets it back to false.
     */
    public boolean isHaveMe = false;

    private void fullView() {
        // Reads the role from local storage, using the group number and the logged-in user name.
        role = GetLocalData.getInstance().getGroupRole(groupNo,
                SysModel.getUserInfo().getUserName());//获取我的角色
        if (balls.getBallsPlayers().size() > 0) {
            // Each player's user name is compared with the logged-in user's name. A match marks
            // the event as one the user is entered in.
            for (GolfPlayerBean p : balls.getBallsPlayers()) {
                if (p.getUserName().equals(SysModel.getUserInfo().getUserName()))
                    isHaveMe = true;
            }
        }


        mTvname.setText(balls.getName());
        mTvtype.setText(SysModel.getEventTypeName(balls.getBallsType()));
        mTvDeadLinetime.setText(balls.getRegistDeadline());
        mTvtime.setText(balls.getStartTime());
        mTvaddr.setText(balls.getAddress());
        mTvcost.setText(balls.getCostDesc());
        mTvmark.setText(balls.getMemo());
        mTvcount.setText("报名人数:" + balls.getApplyGroupPlayerNo() + "人 " +
                " \t\t嘉宾:" + balls.getApplyTouristNo() + "人" + "\t\t合计:" + balls.getApplyPlayerNo() + "人");
        mTvAppliLinetime.setText(balls.getApplyDeadTime());

        //按钮控制
        if (role <= 3) {
            mLInvitation.setVisibility(View.VISIBLE);
            mLEditEvent.setVisibility(View.VISIBLE);
            mLCancelEvent.setVisibility(View.VISIBLE);
            mLSureEvent.setVisibility(View.VISIBLE);
        } else {
            mLInvitation.setVisibility(View.GONE);
            mLEditEvent.setVisibility(View.GONE);
            mLCancelEvent.setVisibility(View.GONE);
            mLSureEvent.setVisibility(View.GONE);
        }

        // 赛事状态大于0时隐藏报名和取消报名按钮
        if (balls.getStatus() > 0) {
            mLsbaoming.setVisibility(View.GONE);
            mLCancelbaoming.setVisibility(View.GONE);
        } else {
            // For an open event, only one of the two buttons is switched to visible. The other
            // keeps the visibility it was given in the layout.
            if (isHaveMe) {
                mLCancelbaoming.setVisibility(View.VISIBLE);
            } else {
                mLsbaoming.setVisibility(View.VISIBLE);
            }
        }

        if (isHaveMe) { // 是我的赛事
            // The captain query is sent only for entered users who lack the organizer role. Its
            // reply in branch 1140 can reveal the group-edit and invitation buttons.
            if (role > 3) { // 如果我不是管理员
                // 查询我是哪个队伍的队长
                NetRequestTools.getOptManIsCaptain(this, this,
                        Long.parseLong(balls.getId()));
            }
        }
    }

    /**
     * Listens for UPDATE_COURSE_ACTION broadcasts. Its onReceive body is empty, so a received
     * broadcast changes nothing on this screen.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLInvitation:
                addUser();
                break;
            case R.id.mLEditEvent:
                editBalls();
                break;
            case R.id.mLCancelEvent:
                // Cancelling the event needs confirmation. Only the positive button sends
                // cancelBalls, and the negative button just closes the dialog.
                new AlertDialog.Builder(StrokePlayBallsDetailActivity.this)
                        .setTitle("确定取消赛事？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        NetRequestTools.cancelBalls(StrokePlayBallsDetailActivity.this,
                                                StrokePlayBallsDetailActivity.this,
                                                balls.getId());
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                    }
                                }).show();
                break;

            case R.id.mLSureEvent:
                // Confirming the event also goes through a dialog. The message warns that the
                // event then moves into its live stage and can no longer be edited.
                new AlertDialog.Builder(StrokePlayBallsDetailActivity.this)
                        .setTitle("赛事确认")
                        .setMessage("赛事确认后将进入赛事直播阶段,无法编辑赛事,是否确认赛事？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        NetRequestTools.confirmBalls(StrokePlayBallsDetailActivity.this,
                                                StrokePlayBallsDetailActivity.this,
                                                balls.getId());

                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {

                                    }
                                }).show();
                break;
            case R.id.mLsbaoming:

                // 判断是否已经超过报名截止时间
                if (!DateUtil.formatStringToDate(balls.getApplyDeadTime(),
                        "yyyy-MM-dd HH:mm").after(new Date())) {
                    ToastManager.showToastInShortBottom(
                            StrokePlayBallsDetailActivity.this,
                            "已过报名截止时间，不能参赛");
                    return;
                }

                NetRequestTools
                        .ballsApplay(StrokePlayBallsDetailActivity.this,
                                StrokePlayBallsDetailActivity.this,
                                balls.getId());
                break;
            case R.id.mLCancelbaoming:
                // Withdrawing needs confirmation. Only the positive button sends
                // ballsCancelApplay, and its reply arrives in branch 1050.
                new AlertDialog.Builder(StrokePlayBallsDetailActivity.this)
                        .setTitle("确定取消报名？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        NetRequestTools.ballsCancelApplay(StrokePlayBallsDetailActivity.this,
                                                StrokePlayBallsDetailActivity.this,
                                                balls.getId());

                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {

                                    }
                                }).show();
                break;
            case R.id.mTvcount:
                Intent intent = new Intent(StrokePlayBallsDetailActivity.this,
                        MatchPlayerActivity.class);
                // The current player list is passed to the player screen as a serializable extra.
                intent.putExtra("players", balls.getBallsPlayers());
                startActivity(intent);
                break;
            case R.id.mTvcounthead:
                Intent intent2 = new Intent(StrokePlayBallsDetailActivity.this,
                        MatchPlayerActivity.class);
                intent2.putExtra("players", balls.getBallsPlayers());
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result is handled, so a cancelled picker leaves the event and the
        // counts unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FRIEND:
                    List<HashMap<String, Object>> inviteList = new ArrayList<>();
                    //原始
                    ArrayList<GolfPlayerBean> data_old = new ArrayList<>();
                    // The old player list is copied before the event's list is replaced, because
                    // the comparison below needs both the old and the new list.
                    data_old.addAll(balls.getBallsPlayers());

                    players.clear();
                    players.addAll((ArrayList<GolfPlayerBean>) data.getSerializableExtra("players"));

                    // Tourists are players whose isTourist value is 1. For example, three returned
                    // players with one tourist give a group count of 2, a tourist count of 1 and a
                    // total of 3.
                    int play_count = players.size();//总的人数
                    int tourist_count = 0;//嘉宾的人数
                    for (GolfPlayerBean p : players) {
                        if (p.getIsTourist() == 1)
                            tourist_count++;
                    }
                    balls.setApplyGroupPlayerNo(play_count - tourist_count);
                    balls.setApplyPlayerNo(play_count);
                    balls.setApplyTouristNo(tourist_count);
                    balls.setBallsPlayers(players);

                    mTvcount.setText("参赛人数:" + balls.getApplyGroupPlayerNo() + "人 " +
                            " \t\t嘉宾:" + balls.getApplyTouristNo() + "人" + "\t\t合计:" + balls.getApplyPlayerNo() + "人");

                    // 去除没有的人
                    for (GolfPlayerBean p : data_old) {
                        HashMap<String, Object> map = new HashMap<>();
                        boolean flag = false;
                        for (GolfPlayerBean p_in : players) {
                            if (p.getUserName().equals(p_in.getUserName()))
                                flag = true;
                        }
                        // 仍然存在的用户
                        if (flag) {
                            map.put("type", 0);
                            map.put("userName", p.getUserName());
                            map.put("role", p.getIsTourist());
                        }
                        // 不存在的用户
                        else {
                            map.put("type", 2);
                            map.put("userName", p.getUserName());
                            map.put("role", p.getIsTourist());
                        }
                        inviteList.add(map);
                    }

                    // 增加新的人
                    for (GolfPlayerBean p : players) {
                        HashMap<String, Object> map = new HashMap<>();
                        boolean flag = false;
                        for (GolfPlayerBean p_old : data_old) {
                            if (p.getUserName().equals(p_old.getUserName()))
                                flag = true;
                        }
                        // 新增的用户
                        if (!flag) {
                            map.put("type", 1);
                            map.put("userName", p.getUserName());
                            map.put("role", p.getIsTourist());
                            inviteList.add(map);
                        }
                    }

                    // The whole comparison is sent in one request. The on-screen counts have
                    // already been updated, before any reply arrives.
                    NetRequestTools.invitePlayer(StrokePlayBallsDetailActivity.this,
                            StrokePlayBallsDetailActivity.this,
                            balls.getId(), inviteList);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Skipping it would leave the receiver registered
        // after the activity is gone.
        unregisterReceiver(mReceiver);
    }

    /**
     * Opens the player picker with the current players and this group's number. The chosen list
     * comes back under REQUEST_CODE_FRIEND.
     */
    public void addUser() {
        Intent intent = new Intent(StrokePlayBallsDetailActivity.this,
                SelectPlayerActivity.class);
        intent.putExtra("players", balls.getBallsPlayers());
        intent.putExtra("maxPlayerCount", 1000);
        intent.putExtra("showGroupPlayers", 1);
        intent.putExtra("onlyShowCurrentGroup", 1);
        intent.putExtra("requetType", "createBall");
        intent.putExtra("belongId", groupNo);
        startActivityForResult(intent, REQUEST_CODE_FRIEND);
    }

    /**
     * Starts the edit screen without waiting for a result. The refresh in onResume reloads teams
     * and rounds when the user comes back.
     */
    public void editBalls() {
        Intent intent = new Intent(StrokePlayBallsDetailActivity.this,
                StrokePlayBallsEditActivity.class);
        intent.putExtra("balls", balls);
        intent.putExtra("groupNo", groupNo);
        startActivity(intent);
    }

    /**
     *   动态分组轮次信息
     */
    private List<BallsStrokePlayRound> roundList = new ArrayList<>();
    @Override
    public void commonConectResult(String result, int mode) {
        // The progress indicator is closed before any check, so it goes away whether the reply is
        // empty or handled.
        ProgressManager.closeProgress();
        // An empty result string is treated as a failed request. The network toast is shown and no
        // branch runs.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
            return;
        }

        switch (mode) {
            case 1122:
                BallsTeamList queryBallsTeaminfoBean = JSONObject
                        .parseObject(result, BallsTeamList.class);
                teamList = queryBallsTeaminfoBean.getInfo();
                // The adapter receives the new list, and the list view's height is then recomputed
                // for the new rows.
                teamAdapter.setList(teamList);
                BaseListAdapter.setListViewHeightBasedOnChildren(teamListView);
                break;
            case 1049:
                JSONObject ballsApplyJSON = JSONObject
                        .parseObject(result);
                // Each status branch acts only when the reply's "code" string equals "100". Any
                // other code leaves the screen as it was.
                if ("100".equals(ballsApplyJSON.getString("code"))) {
                    EventApplingFragment.applingRefresh = true;
                    // After entering, the team list is requested again, and the locally held
                    // player list is scanned once more to decide which entry button shows.
                    NetRequestTools.queryBallsTeamList(StrokePlayBallsDetailActivity.this, StrokePlayBallsDetailActivity.this,
                            Long.parseLong(balls.getId()));
                    if (balls.getBallsPlayers().size() > 0) {
                        for (GolfPlayerBean p : balls.getBallsPlayers()) {
                            if (p.getUserName().equals(SysModel.getUserInfo().getUserName()))
                                isHaveMe = true;
                        }
                    }
                    if (isHaveMe) {
                        mLsbaoming.setVisibility(View.GONE);
                        mLCancelbaoming.setVisibility(View.VISIBLE);
                    } else {
                        mLsbaoming.setVisibility(View.VISIBLE);
                        mLCancelbaoming.setVisibility(View.GONE);
                    }
                }
                break;
            case 1050:
                JSONObject cancelApplyJSON = JSONObject
                        .parseObject(result);
                if ("100".equals(cancelApplyJSON.getString("code"))) {
                    // This flag is a static field shared with the fragment, so the fragment can
                    // see that its data changed after this screen closes.
                    EventApplingFragment.applingRefresh = true;
                    finish();
                }
                break;
            case 1054:
                JSONObject cancleJSON = JSONObject
                        .parseObject(result);
                if ("100".equals(cancleJSON.getString("code"))) {
                    EventApplingFragment.applingRefresh = true;
                    finish();
                }
                break;
            case 1055:
                JSONObject confirmJSON = JSONObject
                        .parseObject(result);
                if ("100".equals(confirmJSON.getString("code"))) {
                    EventApplingFragment.applingRefresh = true;
                    finish();
                }
                break;
            case 1056:
                JSONObject confirmJSONXm = JSONObject
                        .parseObject(result);
                String confirmJSON_cancel2 = confirmJSONXm.getString("code");
                // Codes "20" and "21" show the "cannot confirm" toast and keep the screen open.
                // Any other code sets both refresh flags and closes the screen.
                if ("20".equals(confirmJSON_cancel2) || "21".equals(confirmJSON_cancel2)) {
                    ToastManager.showToastInLongBottom(this, "无法确认");
                    break;
                }
                EventApplingFragment.applingRefresh = true;
                EventLiveFragment.liveRefresh = true;
                finish();
                break;
            case 1140://队长查询
                listBean = JSONObject.parseObject(result,
                        CaptainOptList.class);
                // The group-edit and invitation buttons appear only for a non-null reply with code
                // 100 and a non-empty info list. Otherwise only the group-edit button is hidden.
                if (listBean != null && listBean.getCode() == 100 && listBean.getInfo().size() > 0) {
                    mLeditgroup.setVisibility(View.VISIBLE);
                    mLInvitation.setVisibility(View.VISIBLE);
                } else {
                    mLeditgroup.setVisibility(View.GONE);
                }
                break;
            case 1151:
                // 更新轮次列表
                BallsStrokePlayRoundList strokePlayRoundList = JSONObject.parseObject(result, BallsStrokePlayRoundList.class);
                // The field is replaced, not refilled, so the adapter is given the same new list
                // that the row click handler reads.
                roundList = strokePlayRoundList.getInfo();
                roundAdapter.setList(roundList);
                BaseListAdapter.setListViewHeightBasedOnChildren(roundlistview);
                break;
            default:
        }
    }
}

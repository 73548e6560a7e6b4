/*
 * Shows the details of one stroke-play event and lets users with a high enough group role edit or
 * end it. onCreateView first reads the event and its group number from the host activity's intent,
 * then binds views, fills the fields and starts two requests, one for teams and one for rounds,
 * keyed by the event id. Replies to those requests, and to the finish and cancel actions, arrive
 * in commonConectResult, which branches on a numeric request type. The balls object and groupNo
 * are shared by every later handler, so getParams must run first.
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

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.MatchPlayerActivity;
import com.evlalin.golf.activity.sub.StrokePlayBallsEditActivity;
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
import com.evlalin.golf.fragment.clubroom.fragment.EventEndFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventLiveFragment;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 赛事/比赛详情
 */
public class StrokePlayBallsDetailFragment extends BaseTabFragment {

    private TextView mTvname;
    private TextView mTvtype;
    private TextView mTvDeadLinetime;
    private TextView mTvtime;
    private TextView mTvaddr;
    private TextView mTvcost;
    private TextView mTvmark;
    private TextView mTvcount;
    private TextView mTvAppliLinetime;


    private View mLsbaoming;
    private View mLeditgroup;

    private View mLCancelbaoming;
    private View mLInvitation;
    private View mLEditEvent;
    private View mLCancelEvent;
    private View mLSureEvent;
    private View mLendevent;
    private ListView roundlistview;
    private StrokePlayBallsRoundTitleAdapter roundAdapter;
    /**
     * Backs both the round adapter and the round click handler. When the round reply arrives, it
     * is replaced and the adapter receives the same new list, so click positions match the rows
     * shown.
     */
    private List<BallsStrokePlayRound> roundList = new ArrayList<BallsStrokePlayRound>();

    private List<BallsTeam> teamList;
    public static final String UPDATE_COURSE_ACTION = "com.pk.golf.matchplayballs.updatecourse";

    public static final int REQUEST_CODE_FRIEND = 6;

    private CaptainOptList listBean;
    private GolfBalls balls;
    private String groupNo;
    private ListView teamListView;
    private BallsTeamAdapter teamAdapter;
    /**
     * True when any listed player has the current user's name; it is set only in fullView.
     */
    public boolean isHaveMe = false;


    private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: getParams loads balls, which initView's click handler, fullView and both
        // requests all read. The id string is parsed to a long, so a non-numeric id throws here.
        View v = inflater.inflate(R.layout.fragment_balls_team_stroke_detail, container, false);
        getParams();
        initView(v);
        fullView();
        NetRequestTools.queryBallsTeamList(getActivity(), this, Long.parseLong(balls.getId()));
        NetRequestTools.getRoundInfo(getActivity(), this, Long.parseLong(balls.getId()));
        return v;
    }

    public void getParams() {
        // Reads from the hosting activity's intent, not from fragment arguments, so that activity
        // must carry "groupNo" and a serialized "balls" extra.
        groupNo = getActivity().getIntent().getStringExtra("groupNo");
        balls = (GolfBalls) getActivity().getIntent().getSerializableExtra("balls");
    }

    private void initView(final View v) {
        mTvname = (TextView) v.findViewById(R.id.mTvname);
        mTvtype = (TextView) v.findViewById(R.id.mTvtype);
        mTvDeadLinetime = (TextView) v.findViewById(R.id.mTvDeadLinetime);
        mTvtime = (TextView) v.findViewById(R.id.mTvtime);
        mTvaddr = (TextView) v.findViewById(R.id.mTvaddr);
        mTvcost = (TextView) v.findViewById(R.id.mTvcost);
        mTvmark = (TextView) v.findViewById(R.id.mTvmark);
        mTvcount = (TextView) v.findViewById(R.id.mTvcount);
        mTvcount.setOnClickListener(this);
        mTvAppliLinetime = (TextView) v.findViewById(R.id.mTvAppliLinetime);
        mLInvitation = v.findViewById(R.id.mLInvitation);
        mLEditEvent = v.findViewById(R.id.mLEditEvent);
        mLCancelEvent = v.findViewById(R.id.mLCancelEvent);
        mLSureEvent = v.findViewById(R.id.mLSureEvent);
        mLsbaoming = v.findViewById(R.id.mLsbaoming);
        mLCancelbaoming = v.findViewById(R.id.mLCancelbaoming);
        mLeditgroup = v.findViewById(R.id.mLeditgroup);
        mLendevent = v.findViewById(R.id.mLendevent);
        mLendevent.setOnClickListener(this);
        mLEditEvent.setOnClickListener(this);
        teamListView = (ListView) v.findViewById(R.id.teamlistview);
        teamAdapter = new BallsTeamAdapter(getActivity(), new ArrayList<BallsTeam>());
        teamListView.setAdapter(teamAdapter);
        roundlistview= (ListView) v.findViewById(R.id.roundlistview);
        roundAdapter = new StrokePlayBallsRoundTitleAdapter(getActivity(), roundList);
        roundlistview.setAdapter(roundAdapter);
        roundlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped round's grouping page in the browser. The URL is the
                // roundGroupIndex string resource plus the user name, event id and round id as
                // query parameters. The title numbers rounds from 1, so position 0 gives round 1.
                Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);
                intent.putExtra("url", getResources().getString(R.string.roundGroupIndex) + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + balls.getId()+"&strokePlayRoundId="+roundList.get(position).getRoundId());
                intent.putExtra("title", "第"+(position+1)+"轮编组情况");
                intent.putExtra("roundTime", roundList.get(position).getPlayTime());
                intent.putExtra("roundAddr", roundList.get(position).getCourseName());
                intent.putExtra("ballsName", balls.getName());
                intent.putExtra("isShareType", 1);
                startActivity(intent);
            }
        });
        View mTvcounthead = v.findViewById(R.id.mTvcounthead);
        mTvcounthead.setOnClickListener(this);
    }

    public int role;

    /**
     * 充实条目
     */
    private void fullView() {
        // The current user's role in the group, looked up by group number and user name from local
        // data; the visibility check below depends on it.
        role = GetLocalData.getInstance().getGroupRole(groupNo, SysModel.getUserInfo().getUserName());
        // Scans every player, so isHaveMe turns true on any match and stays false for an empty
        // player list.
        if(balls.getBallsPlayers().size() > 0){
            for (GolfPlayerBean bb : balls.getBallsPlayers()) {
                if(bb.getUserName().equals(SysModel.getUserInfo().getUserName())){
                    isHaveMe = true;
                }
            }
        }
        mTvname.setText(balls.getName());
        mTvtype.setText(SysModel.getEventTypeName(balls.getBallsType().intValue()));
        mTvDeadLinetime.setText(balls.getRegistDeadline());
        mTvtime.setText(balls.getStartTime());//时间
        mTvaddr.setText(balls.getAddress());//球场
        mTvcost.setText(balls.getCostDesc());//费用
        mTvmark.setText(balls.getMemo());
        // Shows group players, guests and the total as three separate values from the event; the
        // total is read, not summed here.
        mTvcount.setText("报名人数:" + balls.getApplyGroupPlayerNo() +  "人  \t\t嘉宾:" +balls.getApplyTouristNo() + "人\t\t合计:" +balls.getApplyPlayerNo()+ "人");
        mTvAppliLinetime.setText(balls.getApplyDeadTime());

        // The edit and end controls appear only for role 3 or lower while the event status is 1.
        // For example, role 2 with status 1 shows them, while role 4, or status 2, hides both.
        if (role <= 3 && balls.getStatus().intValue() == 1) {
            mLendevent.setVisibility(View.VISIBLE);
            mLEditEvent.setVisibility(View.VISIBLE);
        } else {
            mLEditEvent.setVisibility(View.GONE);
            mLendevent.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id; mTvcount and mTvcounthead both open the player list with
        // the event's players.
        switch (v.getId()) {
            case R.id.mLEditEvent:
                editBalls();
                break;
            case R.id.mLsbaoming:
                // Sends the application only while the deadline, parsed as "yyyy-MM-dd HH:mm", is
                // still after the current time; otherwise it shows a toast and sends no request.
                if(DateUtil.formatStringToDate(balls.getApplyDeadTime(),"yyyy-MM-dd HH:mm").after(new Date())) {
                    NetRequestTools.ballsApplay(getActivity(), this, balls.getId());
                }else{
                    ToastManager.showToastInShortBottom(getActivity(), "已过报名截止时间，不能参赛");
                }
                break;
            case R.id.mTvcount:
                Intent intent = new Intent(getActivity(), MatchPlayerActivity.class);
                intent.putExtra("players", balls.getBallsPlayers());
                startActivity(intent);
                break;
            case R.id.mTvcounthead:
                Intent intent2 = new Intent(getActivity(), MatchPlayerActivity.class);
                intent2.putExtra("players", balls.getBallsPlayers());
                startActivity(intent2);
                break;
            case R.id.mLCancelEvent:
                // Asks for confirmation first; only the positive button sends the cancel request.
                // The outer fragment is passed as the callback, because this inside the listener
                // refers to the dialog listener. The negative button only closes the dialog.
                new AlertDialog.Builder(getActivity()).setTitle("确定取消赛事？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FragmentActivity activity = getActivity();
                        NetRequestTools.cancelBalls(activity, StrokePlayBallsDetailFragment.this, balls.getId());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

                break;
            case R.id.mLendevent:
                // Uses the same confirm-then-request pattern; the finish reply comes back as type
                // 1057.
                new AlertDialog.Builder(getActivity()).setTitle("确定结束赛事吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FragmentActivity activity = getActivity();
                        NetRequestTools.finishBalls(activity, StrokePlayBallsDetailFragment.this, balls.getId());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

                break;
        }
    }


    /**
     * 编辑比赛
     */
    public void editBalls() {
        // Hands the current event object and group number to the edit screen.
        Intent intent = new Intent(getActivity(), StrokePlayBallsEditActivity.class);
        intent.putExtra("balls", balls);
        intent.putExtra("groupNo", groupNo);
        startActivity(intent);
    }

    @Override
    public void commonConectResult(String resultString, int type) {
        ProgressManager.closeProgress();
        if (resultString.equals("")) {
            ToastManager.showToastInLongBottom(getActivity(), "请求失败,请检查网络连接");
        } else {
            switch (type) {
                case 1057: {// 结束赛事
                    String code = JSONObject.parseObject(resultString).getString("code");
                    // Code "100" means success: a toast is shown, the static refresh flags of the
                    // live and ended event fragments are set to true, and the activity finishes.
                    // Any other code changes nothing.
                    if ("100".equals(code)) {
                        ToastManager.showToastInLongBottom(getActivity(), "赛事结束成功");
                        EventLiveFragment.liveRefresh = true;
                        EventEndFragment.endRefresh = true;
                        getActivity().finish();
                    }
                    break;
                }
                case 1122:// 球队列表
                    BallsTeamList fragmentList = JSONObject.parseObject(resultString, BallsTeamList.class);
                    teamList = fragmentList.getInfo();
                    // The team rows replace the adapter's data, then the ListView height is
                    // recalculated from its rows after the change.
                    teamAdapter.setList(teamList);
                    BaseListAdapter.setListViewHeightBasedOnChildren(teamListView);
                    break;
                case 1151:// 轮次列表
                    BallsStrokePlayRoundList fragmentroundList = JSONObject.parseObject(resultString, BallsStrokePlayRoundList.class);
                    roundList = fragmentroundList.getInfo();
                    // The field and the adapter now share the new list, which keeps the click
                    // handler's indices in line with the rows; the height is recalculated as for
                    // teams.
                    roundAdapter.setList(roundList);
                    BaseListAdapter.setListViewHeightBasedOnChildren(roundlistview);
                    break;
            }
        }
    }




}

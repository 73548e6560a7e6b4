/*
 * Shows one match-play ball event taken from the host activity's intent and loads its teams and
 * match groups from the server. onCreateView reads the intent, binds the views, fills them from
 * the event, then starts two requests. Their replies come back through commonConectResult, keyed
 * by request type, and fill two adapters that start out empty. Taps on the sign-up count open the
 * player list, taps on a match open a browser page for its groups, and the end-event button, shown
 * only to users with a low enough role, asks for confirmation before asking the server to close
 * the event.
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
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.MatchPlayerActivity;
import com.evlalin.golf.adapter.BallsMatchTitleAdapter;
import com.evlalin.golf.adapter.BallsTeamAdapter;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsMatch;
import com.evlalin.golf.bean.BallsMatchList;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.BallsTeamList;
import com.evlalin.golf.bean.CaptainOptList;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.fragment.clubroom.fragment.EventEndFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventLiveFragment;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class MatchPlayBallsDEtailFragment extends BaseTabFragment{

    public static final int REQUEST_CODE_FRIEND = 6;

    private ListView teamListView,matchListView;

    private BallsMatchTitleAdapter matchAdapter;
    private BallsTeamAdapter teamAdapter;

    /**
     * Event passed in the intent under "balls"; every view and request in this fragment reads it,
     * so it must be set before initView's listeners or fullView run.
     */
    private GolfBalls balls;
    private List<BallsTeam> teamList;
    /**
     * Stays null until the match-list reply arrives; the match list view is empty until then, so
     * its item listener can only fire after this is set.
     */
    private List<BallsMatch> matchList;

    private TextView mTvname;
    private TextView mTvtype;
    private TextView mTvDeadLinetime;
    private TextView mTvtime;
    private TextView mTvaddr;
    private TextView mTvcost;
    private TextView mTvmark;
    private TextView mTvcount;

    private TextView mTvcourse;
    private TextView mTvAppliLinetime;

    private View mLInvitation;
    private View mLEditEvent;
    private View mLCancelEvent;
    private View mLSureEvent;
    private View mLsbaoming;
    private View mLCancelbaoming;
    private View mLeditgroup;
    private View mLendevent;
    /**
     * Group number from the intent, used only to look up the current user's role in local data.
     */
    private String groupNo;

    //组织者权限
    public int role;
    //我是否存在球队里
    public boolean isHaveMe = false;

    private ArrayList<GolfPlayerBean> players = new ArrayList<>();

    private CaptainOptList listBean;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balls_team_hole_detail,
                container, false);
        // Must run first: fullView and both requests below dereference balls, which getParams
        // loads from the intent.
        getParams();
        initView(view);
        fullView();

        // The event id is held as a string and parsed here, so it must be a decimal number or
        // parseLong throws before the view is returned.
        NetRequestTools.queryBallsTeamList(getActivity(),this,Long.parseLong(balls.getId()));
        NetRequestTools.getMatchPlayInfo(getActivity(), this, Long.parseLong(balls.getId()));

        return view;
    }

    public void getParams() {
        groupNo = getActivity().getIntent().getStringExtra("groupNo");
        balls = (GolfBalls) getActivity().getIntent().getSerializableExtra(
                "balls");
    }

    private void initView(View view) {
        // 初始化视图
        mTvname = (TextView) view.findViewById(R.id.mTvname);// 约球名字
        mTvtype = (TextView) view.findViewById(R.id.mTvtype);// 约球类型
        mTvDeadLinetime = (TextView) view
                .findViewById(R.id.mTvDeadLinetime);// 报名截止时间
        mTvtime = (TextView) view.findViewById(R.id.mTvtime);// 开球时间
        mTvaddr = (TextView) view.findViewById(R.id.mTvaddr);// 开球地点
        mTvcost = (TextView) view.findViewById(R.id.mTvcost);// 费用数量
        mTvmark = (TextView) view.findViewById(R.id.mTvmark);// 备注信息
        mTvcount = (TextView) view.findViewById(R.id.mTvcount);// 报名人数信息
        // The fragment itself is the click listener; onClick tells the sources apart by view id.
        mTvcount.setOnClickListener(this);

        mTvcourse = (TextView) view.findViewById(R.id.mTvcourse);// 球场名字
        mTvAppliLinetime = (TextView) view.findViewById(R.id.mTvAppliLinetime);// 报名截止时间

        mLInvitation = view.findViewById(R.id.mLInvitation);// 邀请
        mLEditEvent = view.findViewById(R.id.mLEditEvent);// 编辑约球
        mLCancelEvent = view.findViewById(R.id.mLCancelEvent);// 取消约球
        mLSureEvent = view.findViewById(R.id.mLSureEvent);// 申请报名
        mLsbaoming = view.findViewById(R.id.mLsbaoming);// 申请报名
        mLCancelbaoming = view.findViewById(R.id.mLCancelbaoming);// 取消报名
        mLeditgroup = view.findViewById(R.id.mLeditgroup);// 编辑组队情况

        mLendevent = view.findViewById(R.id.mLendevent);// 结束约球活动
        mLendevent.setOnClickListener(this);

        teamListView = (ListView) view.findViewById(R.id.teamlistview);
        // Both adapters start with empty lists and are filled later by commonConectResult through
        // setList.
        teamAdapter = new BallsTeamAdapter(getActivity(), new ArrayList<BallsTeam>());
        teamListView.setAdapter(teamAdapter);

        matchListView = (ListView) view.findViewById(R.id.matchlistview);
        matchAdapter = new BallsMatchTitleAdapter(getActivity(), new ArrayList<BallsMatch>());
        matchListView.setAdapter(matchAdapter);
        matchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);
                // The page address is the string resource plus query parameters for the current
                // user name, the event id and the tapped match's id, so each row opens its own
                // group page.
                intent.putExtra("url", getResources().getString(R.string.matchPlayGroupIndex) + "?userName=" + SysModel.getUserInfo().getUserName() +"&ballsId=" + balls.getId() +
                        "&ballsMatchId=" + matchList.get(position).getId());
                intent.putExtra("title", matchList.get(position).getTeamName() + "编组情况");
                intent.putExtra("matchRule", matchList.get(position).getRuleName());
                intent.putExtra("matchType", matchList.get(position).getFightTypeName());
                intent.putExtra("ballsName", balls.getName());
                intent.putExtra("isShareType", 2);
                startActivity(intent);
            }
        });


        // The count header shares the count text's click case in onClick, so both open the same
        // player list.
        view.findViewById(R.id.mTvcounthead).setOnClickListener(this);
    }

    private void fullView() {
        // Lower role numbers grant more rights; the end-event check below only lets roles of 3 or
        // less through.
        role =  GetLocalData.getInstance().getGroupRole(groupNo, SysModel.getUserInfo().getUserName());

        // isHaveMe becomes true if any listed player's user name equals the signed-in user's; the
        // loop keeps scanning after a match, which does not change the result.
        if (balls.getBallsPlayers().size() > 0) {
            for (GolfPlayerBean p : balls.getBallsPlayers()) {
                if (p.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    isHaveMe = true;
                }
            }
        }
        // 视图填充数据
        mTvname.setText(balls.getName());
        mTvtype.setText(SysModel.getEventTypeName(balls.getBallsType()));
        mTvDeadLinetime.setText(balls.getRegistDeadline());
        mTvtime.setText(balls.getStartTime());
        mTvaddr.setText(balls.getAddress());
        mTvcost.setText(balls.getCostDesc());
        mTvmark.setText(balls.getMemo());
        mTvcount.setText("报名人数:" + balls.getApplyGroupPlayerNo() + "人  \t\t嘉宾:"
                + balls.getApplyTouristNo() + "人\t\t合计:"
                + balls.getApplyPlayerNo() + "人");

        mTvcourse.setText(balls.getCourseName());
        mTvAppliLinetime.setText(balls.getApplyDeadTime());
        // 根据权限和状态判断结束赛事按钮的显示

        if (role <= 3) {
            // Reached only when role is 3 or less; the button shows only when the status is also
            // 1, e.g. role 2 with status 1 shows it, while role 2 with status 0, or role 4 with
            // any status, hides it.
            if (balls.getStatus() == 1) {
                mLendevent.setVisibility(View.VISIBLE);
            } else {
                mLendevent.setVisibility(View.GONE);
            }
        } else {
            mLendevent.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Views not listed here, although bound in initView, have no click handling in this
        // fragment.
        switch (v.getId()) {
            case R.id.mTvcounthead:
            case R.id.mTvcount:// 报名情况
                Intent intent1 = new Intent(getActivity(), MatchPlayerActivity.class);
                // Hands the event's player list to MatchPlayerActivity under "players"; the list
                // must be serializable to travel in the intent.
                intent1.putExtra("players", balls.getBallsPlayers());
                startActivity(intent1);
                break;

            case R.id.mLendevent:// 结束赛事
                // Nothing is sent until the user confirms; the negative button only closes the
                // dialog.
                new AlertDialog.Builder(getActivity()).setTitle("确定结束赛事吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int idx) {
                                // The outer instance is passed so the reply is delivered to this
                                // fragment's commonConectResult under type 1057.
                                NetRequestTools.finishBalls(getActivity(),MatchPlayBallsDEtailFragment.this,balls.getId());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int idx) {
                            }
                        })
                        .show();
                break;
        }
    }


    @Override
    public void commonConectResult(String result, int requestType) {
        // Closes the progress indicator before checking the result, so it is dismissed on failure
        // as well as on success.
        ProgressManager.closeProgress();

        // An empty reply is treated as a network failure: a toast is shown and no request type is
        // handled.
        if (result.equals("")) {
            // 自定义的Toast显示
            ToastManager.showToastInLongBottom(getActivity(),
                    "请求失败,请检查网络连接");
        } else {

            // Unknown request types fall through the switch and are ignored.
            switch (requestType) {
                case 1122://获取队伍列表；
                    // The team reply is parsed into BallsTeamList and its info list replaces the
                    // adapter's contents.
                    BallsTeamList targetsBean = JSONObject.parseObject(result, BallsTeamList.class);
                    teamList = targetsBean.getInfo();
                    teamAdapter.setList(teamList);
                    // Called after setList so the list view's height is recomputed from the newly
                    // loaded rows.
                    BaseListAdapter.setListViewHeightBasedOnChildren(teamListView);
                    break;
                case 1133: //获取单个球队下的编组名称和编组id
                    BallsMatchList matchBean = JSONObject.parseObject(result, BallsMatchList.class);
                    // Kept in the field as well as the adapter, because the item click listener
                    // reads the tapped match from this list by position.
                    matchList = matchBean.getInfo();
                    matchAdapter.setList(matchList);
                    BaseListAdapter.setListViewHeightBasedOnChildren(matchListView);
                    break;
                case 1057:// 结束赛事
                    JSONObject object = JSONObject.parseObject(result);
                    // Only a reply whose code is "100" counts as success; any other code falls
                    // through silently, with no message and the screen left open.
                    if ("100".equals(object.getString("code"))) {
                        ToastManager.showToastInLongBottom(getActivity(), "赛事结束成功");
                        // Static flags set here tell the live-event and ended-event lists to
                        // refresh, since the event moves from one to the other, before this
                        // activity closes.
                        EventLiveFragment.liveRefresh = true;
                        EventEndFragment.endRefresh = true;
                        getActivity().finish();
                    }
                    break;
            }
        }
    }
}

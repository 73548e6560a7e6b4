/*
 * Shows the detail screen of a points match (a GolfBalls passed in by intent) with two tabs, and
 * sends the current user's actions on it to the server. onCreate reads the "balls" and "groupNo"
 * extras, builds the tab pager and binds the action buttons, and then fullViews picks which
 * buttons to show. The user's group role, the match status and whether the user is already a
 * player decide which buttons appear. Clicks call NetRequestTools with this activity as the
 * callback, and commonConectResult handles each reply by its tag. Inviting players goes through
 * SelectPlayerActivity, and onActivityResult turns the old and new player lists into a change list
 * and new sign-up counts.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseTabPagerAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.TabBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.fragment.PointPlayBallsDetailFragment;
import com.evlalin.golf.fragment.PointPlaySignupDetailFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventApplingFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventLiveFragment;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.ControlScrollViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 积分赛详情
 *
 */
public class PointPlayBallsDetailActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    // 参数
    private GolfBalls balls;
    /**
     * Group number from the intent. It is used to look up the user's role in GetLocalData and is
     * forwarded as "belongId" to the player picker and as "groupNo" to the edit screen.
     */
    private String groupNo;

    private ControlScrollViewPager mViewPager;
    private PagerSlidingTabStrip mTabStrip;

    /**
     * Built as a BaseTabPagerAdapter; the pager's scroll and selection events are forwarded to it
     * as well as to the tab strip.
     */
    private SlidingTabPagerAdapter mTabAdapter;

    // 编辑参数
    private View mLInvitation;
    private View mLEditEvent;
    private View mLCancelEvent;
    private View mLSureEvent;
    private View mLsbaoming, mLCancelbaoming;
    private View mLeditgroup;

    /**
     * Becomes true in fullViews, and again after a successful 1049 reply, when any player's user
     * name equals the logged-in user's name; nothing in this class sets it back to false.
     */
    public boolean isHaveMe = false;
    /**
     * Group role of the logged-in user in groupNo; fullViews shows the four organiser buttons only
     * when it is 3 or less.
     */
    public int role;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_team_jf_detail);
        getIntentParams();
        initViews();
        fullViews();
    }

    public void initViews() {
        initTitle(balls.getName());
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ControlScrollViewPager) findViewById(R.id.main_tab_pager);
        mTabAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), this,
                mViewPager, buildData());
        // Keeps as many pages on each side of the current one as the adapter reports caching, so
        // the tab fragments are not recreated while switching.
        mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
        mViewPager.setAdapter(mTabAdapter);
        // This activity receives the page events and passes them on to both the strip and the
        // adapter.
        mViewPager.setOnPageChangeListener(this);
        mTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);

        mLInvitation = findViewById(R.id.mLInvitation);
        mLEditEvent = findViewById(R.id.mLEditEvent);
        mLCancelEvent = findViewById(R.id.mLCancelEvent);
        mLSureEvent = findViewById(R.id.mLSureEvent);
        mLsbaoming = findViewById(R.id.mLsbaoming);
        mLCancelbaoming = findViewById(R.id.mLCancelbaoming);
        mLeditgroup = findViewById(R.id.mLeditgroup);

        // Every action view uses this activity as its click listener, and onClick tells them apart
        // by view id.
        mLInvitation.setOnClickListener(this);
        mLEditEvent.setOnClickListener(this);
        mLCancelEvent.setOnClickListener(this);
        mLSureEvent.setOnClickListener(this);
        mLsbaoming.setOnClickListener(this);
        mLCancelbaoming.setOnClickListener(this);
        mLeditgroup.setOnClickListener(this);
    }

    /**
     * For example, a role of 3 shows invite, edit, cancel and confirm, while a role of 4 hides
     * them. With status 0 and the user not among the players, only the sign-up button is made
     * visible.
     */
    public void fullViews() {
        role = GetLocalData.getInstance().getGroupRole(groupNo,
                SysModel.getUserInfo().getUserName());
        // The scan does not stop at the first match, so every player is compared. An empty list
        // skips the loop and leaves isHaveMe unchanged.
        if (balls.getBallsPlayers().size() > 0) {
            for (GolfPlayerBean bean : balls.getBallsPlayers()) {
                if (bean.getUserName().equals(
                        SysModel.getUserInfo().getUserName())) {
                    isHaveMe = true;
                }
            }
        }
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
        // Any status above zero hides both sign-up buttons. Otherwise only the button matching
        // isHaveMe is made visible, and the other keeps its visibility from the layout.
        if (balls.getStatus() > 0) {
            mLsbaoming.setVisibility(View.GONE);
            mLCancelbaoming.setVisibility(View.GONE);
        } else {
            if (isHaveMe) {
                mLCancelbaoming.setVisibility(View.VISIBLE);
            } else {
                mLsbaoming.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Expects a serializable GolfBalls under "balls"; initViews and later handlers dereference it
     * without a null check.
     */
    public void getIntentParams() {
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
        groupNo = getIntent().getStringExtra("groupNo");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mTabStrip.onPageScrollStateChanged(state);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
        mTabAdapter.onPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        mTabStrip.onPageSelected(position);
        mTabAdapter.onPageSelected(position);
    }

    /**
     * Two tabs in order, base info and sign-up details. Each TabBean pairs a position and a second
     * number with a title resource and a fragment class.
     */
    private List<TabBean> buildData() {
        List<TabBean> data = new ArrayList<TabBean>();
        data.add(new TabBean(0, 1,
                R.string.match_launch_baseinfo,
                PointPlayBallsDetailFragment.class));
        data.add(new TabBean(1, 2,
                R.string.match_launch_appli_info,
                PointPlaySignupDetailFragment.class));
        return data;
    }

    /**
     * Receives every reply to a NetRequestTools call made with this activity. An empty response
     * string is treated as a network failure and shows a toast; otherwise the tag selects the
     * handling.
     */
    @Override
    public void commonConectResult(String res, int tag) {
        // The progress indicator is closed before the result is looked at, so it also closes on
        // failure.
        ProgressManager.closeProgress();
        JSONObject jo;
        if (res.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            switch (tag) {
                case 1049:
                    // On code "100" it flags EventApplingFragment to refresh and re-queries the
                    // team list with the match id parsed as a long. It then recomputes isHaveMe
                    // and swaps the two sign-up buttons, and broadcasts countStr, the count text
                    // last built in onActivityResult, to PointPlaySignupDetailFragment.
                    jo = JSONObject.parseObject(res);
                    if ("100".equals(jo.getString("code"))) {
                        EventApplingFragment.applingRefresh = true;
                        // 刷新球队数据
                        NetRequestTools.queryBallsTeamList(this, this,
                                Long.parseLong(balls.getId()));
                        if (balls.getBallsPlayers().size() > 0) {
                            for (GolfPlayerBean bean : balls.getBallsPlayers()) {
                                if (bean.getUserName().equals(
                                        SysModel.getUserInfo().getUserName())) {
                                    isHaveMe = true;
                                }
                            }
                        }
                        if (isHaveMe) {
                            mLsbaoming.setVisibility(View.GONE);
                            mLCancelbaoming.setVisibility(View.VISIBLE);
                        } else {
                            mLsbaoming.setVisibility(View.VISIBLE);
                            mLCancelbaoming.setVisibility(View.GONE);
                        }
                        // 刷新球队信息参数
                        Intent intent = new Intent(
                                PointPlaySignupDetailFragment.UPDATE_BALLS_PALYERS);
                        intent.putExtra("playersStr", countStr);
                        sendBroadcast(intent);
                    }
                    break;
                case 1050:
                    // Tags 1050, 1054 and 1055 are handled alike: on code "100" the list fragment
                    // is flagged to refresh and this screen closes; any other code does nothing.
                    jo = JSONObject.parseObject(res);
                    if ("100".equals(jo.getString("code"))) {
                        EventApplingFragment.applingRefresh = true;
                        this.finish();
                    }
                    break;
                case 1054:
                    jo = JSONObject.parseObject(res);
                    if ("100".equals(jo.getString("code"))) {
                        EventApplingFragment.applingRefresh = true;
                        this.finish();
                    }
                    break;
                case 1055:
                    jo = JSONObject.parseObject(res);
                    if ("100".equals(jo.getString("code"))) {
                        EventApplingFragment.applingRefresh = true;
                        this.finish();
                    }
                    break;
                case 1056:
                    // Only codes "20" and "21" are treated as failures and show a toast. Any other
                    // code flags both the applying and live list fragments to refresh and closes
                    // this screen.
                    jo = JSONObject.parseObject(res);
                    if ("20".equals(jo.getString("code"))) {
                        ToastManager.showToastInLongBottom(this, "无法确认");
                    } else if ("21".equals(jo.getString("code"))) {
                        ToastManager.showToastInLongBottom(this, "无法确认");
                    } else {
                        EventApplingFragment.applingRefresh = true;
                        EventLiveFragment.liveRefresh = true;
                        this.finish();
                    }
                    break;
            }
        }
    }

    /**
     * Sign-up summary text (team members, guests and total) built in onActivityResult and sent in
     * the broadcast after a 1049 reply.
     */
    private String countStr;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLCancelEvent:
                new AlertDialog.Builder(this).setTitle("确定取消赛事？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only on the positive button; the reply comes back through
                                // commonConectResult.
                                NetRequestTools.cancelBalls(PointPlayBallsDetailActivity.this, PointPlayBallsDetailActivity.this, balls.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            case R.id.mLCancelbaoming:
                new AlertDialog.Builder(this).setTitle("确定取消报名？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NetRequestTools.ballsCancelApplay(PointPlayBallsDetailActivity.this, PointPlayBallsDetailActivity.this, balls.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            case R.id.mLSureEvent:
                new AlertDialog.Builder(this).setTitle("赛事确认")
                        .setMessage("赛事确认后将进入赛事直播阶段,无法编辑赛事,是否确认赛事？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NetRequestTools.confirmBalls(PointPlayBallsDetailActivity.this, PointPlayBallsDetailActivity.this, balls.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            case R.id.mLInvitation:
                addUser();
                break;
            case R.id.mLEditEvent:
                editBalls();
                break;
            case R.id.mTvcount:
            case R.id.mTvcounthead:
                Intent intent1 = new Intent(this, MatchPlayerActivity.class);
                intent1.putExtra("players", balls.getBallsPlayers());
                startActivity(intent1);
                break;
            case R.id.mLsbaoming:
                // The deadline text is parsed with the pattern "yyyy-MM-dd HH:mm". Sign-up is sent
                // only while that time is still after now; at or past it, a toast is shown
                // instead.
                Date deadTime = DateUtil.formatStringToDate(balls.getApplyDeadTime(),
                        "yyyy-MM-dd HH:mm");
                if (deadTime.after(new Date())) {
                    NetRequestTools.ballsApplay(PointPlayBallsDetailActivity.this, PointPlayBallsDetailActivity.this, balls.getId());
                } else {
                    ToastManager.showToastInShortBottom(this, "已过报名截止时间，不能参赛");
                }
                break;
        }
    }

    //  邀请新成员
    public static final int REQUEST_CODE_FRIEND = 6;

    /**
     * The current players are passed so that the picker starts from them. A cap of 1000 players is
     * set, and "createBall" and groupNo are sent as the request type and owner.
     */
    public void addUser() {
        Intent intent = new Intent(this, SelectPlayerActivity.class);
        intent.putExtra("players", balls.getBallsPlayers());// 小组成员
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
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FRIEND:
                    ArrayList<GolfPlayerBean> oldplayers = new ArrayList<GolfPlayerBean>();
                    // Copies the old player list before balls gets the new one, because the diff
                    // below needs both.
                    oldplayers.addAll(balls.getBallsPlayers());
                    List<HashMap<String, Object>> playerList = new ArrayList<HashMap<String, Object>>();
                    // The shared players field is cleared and refilled with the picker's result,
                    // and then set on balls as its player list.
                    players.clear();
                    players.addAll((ArrayList<GolfPlayerBean>) data.getSerializableExtra("players"));
                    // For example, 5 returned players of whom 2 have isTourist 1 give 3 team
                    // members, 2 guests and a total of 5.
                    int totalNum = players.size();//总人数
                    int playerNum = 0;//队员
                    int touristNum = 0;//游客
                    for (GolfPlayerBean player : players) {
                        if (player.getIsTourist() == 1) {
                            // 是嘉宾
                            touristNum++;
                        } else {
                            playerNum++;
                        }
                    }
                    balls.setApplyGroupPlayerNo(playerNum);
                    balls.setApplyPlayerNo(totalNum);
                    balls.setApplyTouristNo(touristNum);
                    balls.setBallsPlayers(players);
                    countStr = "球队报名人数:" + balls.getApplyGroupPlayerNo() + "人" +
                            "  \t\t" +
                            "嘉宾:" + balls.getApplyTouristNo() + "人\t\t" +
                            "合计:" + balls.getApplyPlayerNo() + "人";
                    // Players are matched by user name. Each old player is sent with type 0 if
                    // still present or type 2 if removed, and each new player not in the old list
                    // is added with type 1. For example, old {a, b} and new {b, c} give a:2, b:0,
                    // c:1, each with its isTourist value as "role".
                    for (GolfPlayerBean s : oldplayers) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        boolean isHave = false;
                        for (GolfPlayerBean s1 : players) {
                            if (s.getUserName().equals(s1.getUserName())) {
                                isHave = true;
                                break;
                            }
                        }
                        if (isHave == true) {
                            map.put("type", 0);
                            map.put("userName", s.getUserName());
                            map.put("role", s.getIsTourist());
                            playerList.add(map);
                        } else {
                            map.put("type", 2);
                            map.put("userName", s.getUserName());
                            map.put("role", s.getIsTourist());
                            playerList.add(map);
                        }
                    }
                    for (GolfPlayerBean s : players) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        boolean isHave = false;
                        for (GolfPlayerBean s1 : oldplayers) {
                            if (s.getUserName().equals(s1.getUserName())) {
                                isHave = true;
                                break;
                            }
                        }
                        if (isHave == false) {
                            map.put("type", 1);
                            map.put("userName", s.getUserName());
                            map.put("role", s.getIsTourist());
                            playerList.add(map);
                        }
                    }
                    // Sends the whole change list for this match in one request; the reply arrives
                    // in commonConectResult.
                    NetRequestTools.invitePlayer(PointPlayBallsDetailActivity.this, PointPlayBallsDetailActivity.this, balls.getId(), playerList);
                    break;
            }
        }
    }

    /**
     * Reused across picker results; after the first result it is the same list object that balls
     * holds as its players.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();

    /**
     * Opens the edit screen with the same match and group; this screen stays open underneath.
     */
    public void editBalls() {
        Intent intent = new Intent(this, PointPlayBallsEditActivity.class);
        intent.putExtra("balls", balls);
        intent.putExtra("groupNo", groupNo);
        startActivity(intent);
    }
}

/*
 * Shows one match as a four-tab pager with a title-bar share button and sign-up buttons. onCreate
 * reads the match and group number from the launching intent, builds the tabs and share handler,
 * then picks which sign-up button to show from the match status and whether the current user is
 * already a player. Taps start server requests through NetRequestTools with this activity as
 * callback. commonConectResult handles the replies by setting static refresh flags on other
 * fragments and closing the screen. While the activity lives, an UPDATE_BALLS_ROUND broadcast
 * replaces the match it holds.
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

import androidx.core.content.ContextCompat;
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
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.MatchPlayBallsBaseEditFragment;
import com.evlalin.golf.fragment.MatchPlaySignupDetailFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventApplingFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventLiveFragment;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.ControlScrollViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MatchPlayBallsDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Action of the in-app broadcast whose "balls" extra replaces the match held here.
     */
    public static final String UPDATE_BALLS_ROUND = "com.pk.golf.balls.round";
    /**
     * Match being shown. It is set from the intent and replaced by each UPDATE_BALLS_ROUND
     * broadcast. Almost every handler reads it, so it must be non-null before initViews runs.
     */
    private GolfBalls balls;
    private String groupNo;
    private ControlScrollViewPager mViewPager;
    private PagerSlidingTabStrip mTabStrip;

    private SlidingTabPagerAdapter mTabAdapter;

    private ShareDialog dialog;
    /**
     * Link used when sharing. It stays null until setSharePageUrl is called, and while it is null
     * page changes hide the share button.
     */
    private String pageUrl;

    private View mLCancelbaoming;
    private View mLsbaoming;
    private String countStr;

    /**
     * Group role of the current user for groupNo, looked up from local data in fullViews.
     */
    public int role;
    /**
     * True once any player's user name equals the current user's. It decides which sign-up button
     * fullViews shows.
     */
    public boolean isHaveMe = false;
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the field is replaced; tabs and buttons already drawn keep what they showed.
            balls = (GolfBalls) intent.getSerializableExtra("balls");
        }
    };
    /**
     * Request code for the player picker started by addUser.
     */
    public static final int REQUEST_CODE_FRIEND = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_person_detail);

        // The order matters: initViews reads balls for the title, and fullViews needs the buttons
        // that initViews finds.
        getIntentParams();
        initViews();
        fullViews();
        IntentFilter filter = new IntentFilter(UPDATE_BALLS_ROUND);
        // Not exported, so only broadcasts sent from inside this app reach the receiver. It is
        // unregistered in onDestroy.
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    public void initViews() {
        initTitle(balls.getName());

        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ControlScrollViewPager) findViewById(R.id.main_tab_pager);
        // The adapter builds the tabs from buildData. Keeping getCacheCount pages off screen keeps
        // those fragments alive while swiping between tabs.
        mTabAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), this, mViewPager,
                buildData());
        mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOnPageChangeListener(this);
        mTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);

        mLsbaoming = findViewById(R.id.mLsbaoming);
        mLCancelbaoming = findViewById(R.id.mLCancelbaoming);
        // Both sign-up buttons route to this activity's onClick switch.
        mLsbaoming.setOnClickListener(this);
        mLCancelbaoming.setOnClickListener(this);

        // 微信分享的api的初始化
        final IWXAPI api = WXUtil.regToWx(this);
        // The share text is built at tap time, so it uses whatever balls object is current then.
        findViewById(R.id.title_right_tv2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text has the match name, then the weekday and "MM-dd HH:mm" form of the
                // start time (read as "yyyy-MM-dd HH:mm"), then the course name, or the address
                // when the course name is null.
                String dersc = "赛事名称:" + balls.getName() + "\n时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm"))
                        + DateUtil.formatDate(DateUtil.formatStringToDate(balls.getStartTime(),
                        "yyyy-MM-dd HH:mm"), "MM-dd HH:mm")
                        + "\n地点:" + (balls.getCourseName() != null ? balls.getCourseName() : balls.getAddress());
                dialog = new ShareDialog(MatchPlayBallsDetailActivity.this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle(R.string.share_title);
                dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                    @Override
                    public void onPlatformClick(int platformNo) {
                        // Shares pageUrl titled with the match name plus a fixed suffix. pageUrl
                        // is read when a platform is tapped, not when the dialog opens.
                        WXUtil.shareWebPageCommon(MatchPlayBallsDetailActivity.this, api, platformNo,
                                dersc, pageUrl, balls.getName() + "分组信息");

                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();
            }
        });
    }


    public void fullViews() {
        role = GetLocalData.getInstance().getGroupRole(groupNo, SysModel.getUserInfo().getUserName());
        if (balls.getBallsPlayers().size() > 0) {
            // The loop does not stop at the first match; any player whose name equals the current
            // user's sets the flag.
            for (GolfPlayerBean bean : balls.getBallsPlayers()) {
                if (bean.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    isHaveMe = true;
                }
            }
        }
        // A status above zero hides both sign-up buttons. Otherwise only the button that fits
        // isHaveMe is made visible, and the other keeps the visibility set in the layout.
        if (balls.getStatus().intValue() > 0) {
            mLsbaoming.setVisibility(View.GONE);
            mLCancelbaoming.setVisibility(View.GONE);
        } else if (isHaveMe) {
            mLCancelbaoming.setVisibility(View.VISIBLE);
        } else {
            mLsbaoming.setVisibility(View.VISIBLE);
        }
    }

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
        // The share button shows only on the fourth tab and only after a link has been set; every
        // other page hides it.
        if (position == 3 && pageUrl != null) {
            findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.title_right_tv2).setVisibility(View.GONE);
        }
    }

    /**
     * This order fixes tab positions 0 to 3, and onPageSelected relies on position 3 being the
     * fourth tab.
     */
    private List<TabBean> buildData() {
        List<TabBean> tabList = new ArrayList<TabBean>();
        tabList.add(new TabBean(0, 1, R.string.match_launch_baseinfo,
                MatchPlayBallsBaseEditFragment.class));
        tabList.add(new TabBean(1, 2, R.string.match_launch_appli_info,
                MatchPlaySignupDetailFragment.class));
        tabList.add(new TabBean(2, 3, R.string.matchplay_edit,
                BallsMatchsEditFragment.class));
        tabList.add(new TabBean(3, 4, R.string.match_launch_group_info,
                BallsMatchsGroupFragment.class));
        return tabList;
    }


    @Override
    public void commonConectResult(String result, int type) {
        // The progress indicator closes first, so it goes away on failure as well as success.
        ProgressManager.closeProgress();
        // An empty reply is treated as a network failure; processing stops after the toast.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
            return;
        }
        switch (type) {
            case 1050:
                // For these three request types only a reply code of "100" flags the applying list
                // for refresh and closes the screen. Any other code leaves the screen open with no
                // message.
                if ("100".equals(JSONObject.parseObject(result).getString("code"))) {
                    EventApplingFragment.applingRefresh = true;
                    finish();
                }
                break;
            case 1054:
                if ("100".equals(JSONObject.parseObject(result).getString("code"))) {
                    EventApplingFragment.applingRefresh = true;
                    finish();
                }
                break;
            case 1055:
                if ("100".equals(JSONObject.parseObject(result).getString("code"))) {
                    EventApplingFragment.applingRefresh = true;
                    finish();
                }
                break;
            case 1056:
                JSONObject object = JSONObject.parseObject(result);
                // Codes "20" and "21" show the same message. Any other code, including a missing
                // one, flags both lists for refresh and closes the screen.
                if ("20".equals(object.getString("code"))) {
                    ToastManager.showToastInLongBottom(this, "无法确认");
                } else if ("21".equals(object.getString("code"))) {
                    ToastManager.showToastInLongBottom(this, "无法确认");
                } else {
                    EventApplingFragment.applingRefresh = true;
                    EventLiveFragment.liveRefresh = true;
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLInvitation:
                addUser();
                break;

            case R.id.mLEditEvent:
                editBalls();
                break;
            case R.id.mLSureEvent:
                // The request is sent only from the positive button, and its reply arrives in
                // commonConectResult.
                new AlertDialog.Builder(this).setTitle("赛事确认")
                        .setMessage("赛事确认后将进入赛事直播阶段,无法编辑赛事,是否确认赛事？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NetRequestTools.confirmBalls(
                                        MatchPlayBallsDetailActivity.this,
                                        MatchPlayBallsDetailActivity.this,
                                        balls.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                        .show();

                break;

            case R.id.mLCancelEvent:

                new AlertDialog.Builder(this).setTitle("确定取消赛事？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NetRequestTools.cancelBalls(
                                        MatchPlayBallsDetailActivity.this,
                                        MatchPlayBallsDetailActivity.this,
                                        balls.getId());

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                        .show();

                break;

            case R.id.mLsbaoming:
                // Sign-up is sent only if the deadline parses and is later than now; an
                // unparseable deadline gives null and counts as passed. For example, a deadline
                // one minute ago makes apply.after(now) false, so the toast shows.
                Date apply = DateUtil.formatStringToDate(balls.getApplyDeadTime(), "yyyy-MM-dd HH:mm");
                if (apply != null && apply.after(new Date())) {
                    NetRequestTools.ballsApplay(this, this, balls.getId());
                } else {
                    ToastManager.showToastInShortBottom(this, "已过报名截止时间，不能参赛");
                }
                break;

            case R.id.mLCancelbaoming:
                new AlertDialog.Builder(this).setTitle("确定取消报名？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NetRequestTools.ballsCancelApplay(
                                        MatchPlayBallsDetailActivity.this,
                                        MatchPlayBallsDetailActivity.this,
                                        balls.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                        .show();
                break;
            // Both count views open the same player list, passing the match's players.
            case R.id.mTvcount:

                Intent intent = new Intent(this, MatchPlayerActivity.class);
                intent.putExtra("players", balls.getBallsPlayers());
                startActivity(intent);
                break;
            case R.id.mTvcounthead:
                Intent intent2 = new Intent(this, MatchPlayerActivity.class);
                intent2.putExtra("players", balls.getBallsPlayers());
                startActivity(intent2);
                break;

            default:
                break;
        }
    }


    public void addUser() {

        Intent intent = new Intent(this,
                SelectPlayerActivity.class);
        intent.putExtra("players", balls.getBallsPlayers());
        // Allows up to 1000 players to be picked.
        intent.putExtra("maxPlayerCount", 1000);
        intent.putExtra("showGroupPlayers", 1);
        intent.putExtra("onlyShowCurrentGroup", 0);
        intent.putExtra("requetType", "createBall");
        intent.putExtra("belongId", groupNo);
        // The result returns under REQUEST_CODE_FRIEND.
        startActivityForResult(intent, REQUEST_CODE_FRIEND);

    }


    public void editBalls() {
        Intent intent = new Intent(
                this,
                PersonPlayBallsEditActivity.class);
        // Passes the whole match object and the group number to the editor.
        intent.putExtra("balls", balls);
        intent.putExtra("groupNo", groupNo);
        startActivity(intent);
    }

    /**
     * Stores the link and shows the share button at once, whatever tab is current. Later page
     * changes hide the button again unless the fourth tab is selected.
     */
    public void setSharePageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
    }


}

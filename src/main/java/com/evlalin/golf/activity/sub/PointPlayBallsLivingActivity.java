/*
 * Shows one points-match event as three swipeable tabs built by buildData and opens on the third.
 * A title-bar action shares a live page through WeChat, and a button ends the event. The GolfBalls
 * passed in the intent under "balls" feeds the title, the share text and URL, the end request and
 * the end button's visibility. Ending goes through a confirmation dialog, then
 * NetRequestTools.finishBalls with this activity as callback. Replies come back through
 * commonConectResult, where a success for type 1057 raises static refresh flags on two other
 * fragments and closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseTabPagerAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.TabBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.PointPlayBallsDetailFragment;
import com.evlalin.golf.fragment.PointPlaySignupDetailFragment;
import com.evlalin.golf.fragment.PointPlayballsLivingFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventEndFragment;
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
import java.util.List;

/**
 * 积分赛直播
 *
 */
public class PointPlayBallsLivingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private PagerSlidingTabStrip mTabStrip;
    private ControlScrollViewPager mViewPager;
    private SlidingTabPagerAdapter mTabAdapter;
    private View mLendevent;
    /**
     * Share dialog from the most recent tap, kept in a field so onResume can dismiss it; each tap
     * replaces it with a new one.
     */
    private ShareDialog dialog;
    /**
     * Event read from the intent in getIntentParams; the title, the share listener, onPageSelected
     * and the end request all dereference it.
     */
    private GolfBalls balls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_team_jf_living);
        // getIntentParams() must run before initViews(), which reads balls for the title and the share
        // text.
        getIntentParams();
        initViews();
    }

    public void initViews() {
        initTitle(balls.getName());
        mLendevent = findViewById(R.id.mLendevent);
        mLendevent.setOnClickListener(this);
        mLendevent.setVisibility(View.VISIBLE);
        mTabStrip = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.main_tab_pager);
        // The adapter's cache count becomes the offscreen limit, so the ViewPager keeps that many
        // neighbouring pages alive instead of recreating them on swipe.
        mTabAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), this, mViewPager, buildData());
        mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOnPageChangeListener(this);
        mTabStrip.setViewPager(mViewPager);
        // Opens on position 2, the third TabBean in buildData; from then on onPageSelected decides
        // whether the end button shows.
        mViewPager.setCurrentItem(2);
        findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
        // Registered once here and captured by the share listener, so every share tap reuses the
        // same handle.
        final IWXAPI api = WXUtil.regToWx(this);
        findViewById(R.id.title_right_tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startTime is parsed with the pattern "yyyy-MM-dd HH:mm" and shown as the weekday
                // followed by "MM-dd HH:mm", with the course name on a second line.
                String dersc = "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm"))
                        + DateUtil.formatDate(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm")
                        + "\n地点:"
                        + balls.getCourseName();
                //组装直播url
                String pageUrl = getResources().getString(R.string.pointPlayLiving) + "?downFlag="
                        + "2" + "&userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + balls.getId();
                // A fresh dialog per tap; a platform click forwards the description, URL and event
                // name to WXUtil.shareWebPageCommon with the platform code the dialog reports.
                dialog = new ShareDialog(PointPlayBallsLivingActivity.this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle(R.string.share_title);
                dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                    @Override
                    public void onPlatformClick(int platform) {
                        WXUtil.shareWebPageCommon(PointPlayBallsLivingActivity.this, api, platform, dersc, pageUrl, balls.getName());
                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();
            }
        });
    }

    public void getIntentParams() {
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
    }

    @Override
    public void commonConectResult(String json, int callbackType) {
        // The progress indicator is closed before any branch, so it goes away on failure too; an
        // empty reply is treated as a network failure.
        ProgressManager.closeProgress();
        if (json.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            switch (callbackType) {
                // Only type 1057 is handled. Code "100" sets liveRefresh and endRefresh so those
                // fragments reload, then finishes; any other code leaves the screen open without a
                // message.
                case 1057:
                    JSONObject obj = JSONObject.parseObject(json);
                    if ("100".equals(obj.getString("code"))) {
                        ToastManager.showToastInLongBottom(this, "赛事结束成功");
                        EventLiveFragment.liveRefresh = true;
                        EventEndFragment.endRefresh = true;
                        finish();
                    }
                    break;
            }
        }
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
        // The end button shows only on tab 0 while the event's status is 1; for example, status 1
        // on tab 2 or status 2 on tab 0 hides it.
        if (position == 0 && balls.getStatus() == 1) {
            mLendevent.setVisibility(View.VISIBLE);
        } else {
            mLendevent.setVisibility(View.GONE);
        }
    }

    private List<TabBean> buildData() {
        // List order fixes the pager positions, so setCurrentItem(2) in initViews relies on the
        // living fragment being third.
        List<TabBean> tabBeans = new ArrayList<>();
        tabBeans.add(new TabBean(0, 1, R.string.match_launch_baseinfo, PointPlayBallsDetailFragment.class));
        tabBeans.add(new TabBean(1, 2, R.string.match_launch_appli_info, PointPlaySignupDetailFragment.class));
        tabBeans.add(new TabBean(2, 3, R.string.living, PointPlayballsLivingFragment.class));
        return tabBeans;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirming sends the end request with this activity as both context and result
            // callback; cancel only closes the dialog.
            case R.id.mLendevent:
                new AlertDialog.Builder(this)
                        .setTitle("确定结束赛事吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NetRequestTools.finishBalls(PointPlayBallsLivingActivity.this, PointPlayBallsLivingActivity.this, balls.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, such as after a share, closes a share dialog that is still
        // showing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

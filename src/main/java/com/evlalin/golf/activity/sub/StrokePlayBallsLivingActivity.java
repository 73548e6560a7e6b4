/*
 * Shows the live view of a stroke-play event as tabbed pages and lets the user share the event
 * through WeChat. onCreate only sets the layout and starts a thread that posts one empty message
 * to handler. handler, created on the main thread, then reads the "balls" extra and builds the
 * tabs and the share button there once onCreate has returned. Page-change events go to both the
 * tab strip and the tab adapter, and key presses go first to the page on the current tab.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.handicap.StrokePlayBallsLivingTabPagerAdapter;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.view.ControlScrollViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;

/**
 * 比杆赛事直播界面
 *
 */
public class StrokePlayBallsLivingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private SlidingTabPagerAdapter mTabAdapter;
    private PagerSlidingTabStrip mTabStrip;
    private ControlScrollViewPager mViewPager;
    private ArrayList<BaseItem> mlist = new ArrayList<BaseItem>();

    private GolfBalls balls;
    private ShareDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living);
        // The worker thread only posts a message, so getIntentParams and initViews still run on
        // the main thread, where view calls are allowed.
        Thread thread = new Thread() {
            @Override
            public void run() {
                handler.obtainMessage().sendToTarget();
            }
        };
        thread.start();
    }

    public void initViews() {
        this.initTitle(balls.getName());

        mTabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.tabs);
        mViewPager = (ControlScrollViewPager) this.findViewById(R.id.main_tab_pager);
        mViewPager.setScrollable(false);
        mTabAdapter = new StrokePlayBallsLivingTabPagerAdapter(this.getSupportFragmentManager(),
                this, mViewPager);
        // Keeps as many pages on each side of the current one as the adapter's getCacheCount
        // reports, so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOnPageChangeListener(this);
        mTabStrip.setViewPager(mViewPager);
        // Opens on the second tab, since page indexes start at 0.
        mViewPager.setCurrentItem(1);
        //-------分享------
        findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
        final IWXAPI api = WXUtil.regToWx(StrokePlayBallsLivingActivity.this);

        findViewById(R.id.title_right_tv2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Description is "时间:" followed by the weekday and the start time as MM-dd HH:mm,
                // then a new line with "地点:" and the address; startTime must match yyyy-MM-dd
                // HH:mm to be parsed.
                String dersc = "时间" + ":" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(
                        balls.getStartTime(), "yyyy-MM-dd HH:mm"))
                        + DateUtil.formatDate(DateUtil.formatStringToDate(
                        balls.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n地点" + ":"
                        + balls.getAddress();//分享时简介
                // Link is the teamBar string followed by a query, e.g. event id 15 and user "abc"
                // give "?downFlag=2&ballsId=15&userName=abc".
                String pageUrl = getString(R.string.teamBar) + "?downFlag=" + 2 //2通过ballsId获取比赛
                        + "&ballsId=" + balls.getId() + "&userName=" + SysModel.getUserInfo().getUserName();

                dialog = new ShareDialog(StrokePlayBallsLivingActivity.this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle(R.string.share_title);
                dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                    @Override
                    public void onPlatformClick(int flag) {
                        String label = balls.getName();
                        // The flag from the dialog's platform click is passed through unchanged,
                        // with the event name as the share title.
                        WXUtil.shareWebPageCommon(StrokePlayBallsLivingActivity.this, api, flag, dersc, pageUrl, label);
                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();
            }
        });

    }

    public void getIntentParams() {
        balls = (GolfBalls) this.getIntent().getSerializableExtra("balls");

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getIntentParams();
            initViews();
        }
    };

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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int position = mTabStrip.getCurrentPosition();
        // The page at the strip's current position sees the key first; if it returns false the
        // default activity handling runs, while true means the page consumed it.
        if (!mTabAdapter.getItem(position).onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any share dialog still open is closed whenever the activity comes back to the
        // foreground.
        if (null != dialog)
            dialog.dismiss();

    }

}

/*
 * Shows a match passed in the intent's "balls" extra as the same four tabs as the detail screen,
 * with a title-bar share button. onCreate reads the match, then builds the pager, tab strip and
 * share handler; fullViews does nothing. The share button is hidden on page changes unless the
 * fourth tab is selected and setSharePageUrl has supplied a link.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseTabPagerAdapter;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.TabBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.MatchPlayBallsBaseEditFragment;
import com.evlalin.golf.fragment.MatchPlaySignupDetailFragment;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.view.ControlScrollViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事编辑功能入口
 */
public class MatchPlayBallsEditActivity extends
        BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Match from the intent, read by the title and the share text, so it must be set before
     * initViews runs.
     */
    private GolfBalls balls;
    private ControlScrollViewPager mViewPager;
    private PagerSlidingTabStrip mTabStrip;

    private SlidingTabPagerAdapter mTabAdapter;

    private ShareDialog dialog;
    /**
     * Null until setSharePageUrl is called. While it is null, onPageSelected hides the share
     * button.
     */
    private String pageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living);

        // getIntentParams must run first because initViews reads balls for the title.
        getIntentParams();
        initViews();
        fullViews();
    }

    public void initViews() {
        initTitle(balls.getName());

        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ControlScrollViewPager) findViewById(R.id.main_tab_pager);
        mTabAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), this, mViewPager,
                buildData());
        // Keeps the adapter's cached number of pages alive off screen while swiping.
        mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOnPageChangeListener(this);
        mTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // 微信分享的api的初始化
        final IWXAPI api = WXUtil.regToWx(this);
        findViewById(R.id.title_right_tv2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is built at tap time from the current match: name, weekday and "MM-dd
                // HH:mm" start time, then the course name, or the address when the course name is
                // null.
                String dersc = "赛事名称:" + balls.getName() + "\n时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm"))
                        + DateUtil.formatDate(DateUtil.formatStringToDate(balls.getStartTime(),
                        "yyyy-MM-dd HH:mm"), "MM-dd HH:mm")
                        + "\n地点:" + (balls.getCourseName() != null ? balls.getCourseName() : balls.getAddress());
                dialog = new ShareDialog(MatchPlayBallsEditActivity.this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle(R.string.share_title);
                dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                    @Override
                    public void onPlatformClick(int platformNo) {
                        // pageUrl is read when a platform is tapped, so a link set after the
                        // dialog opens is still used.
                        WXUtil.shareWebPageCommon(MatchPlayBallsEditActivity.this, api, platformNo,
                                dersc, pageUrl, balls.getName() + "分组信息");

                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();
            }
        });
    }


    public void fullViews() {

    }

    public void getIntentParams() {
        // Only the match is read here; unlike the detail screen, no group number is taken.
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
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
        // The button shows only on the fourth tab once a link exists; every other page hides it.
        if (position == 3 && pageUrl != null) {
            findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.title_right_tv2).setVisibility(View.GONE);
        }
    }

    /**
     * The tab order fixes positions 0 to 3, and onPageSelected relies on position 3 being the last
     * tab.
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


    /**
     * Shows the button at once on any tab. The next page change hides it again unless the fourth
     * tab is selected.
     */
    public void setSharePageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
    }


}

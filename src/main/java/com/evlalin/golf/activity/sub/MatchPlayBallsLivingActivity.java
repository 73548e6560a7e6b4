/*
 * Shows a match-play event as a paged set of tabs in one screen and lets the user share a link to
 * the live page through WeChat. The event comes from the "balls" intent extra and is read before
 * the views are built, because the title and the share text both use it. Each page-change callback
 * is forwarded to both the tab strip and the adapter so they stay in step. Key presses go first to
 * the fragment of the current tab. The share dialog is kept in a field so that onResume can
 * dismiss it.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.handicap.MatchPlayBallsLivingTabPagerAdapter;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.view.ControlScrollViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;

public class MatchPlayBallsLivingActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    private SlidingTabPagerAdapter mTabAdapter;
    private PagerSlidingTabStrip mTabStrip;
    private ControlScrollViewPager mViewPager;
    private GolfBalls balls;
    private ShareDialog dialog;

    private ArrayList<BaseItem> mlist = new ArrayList<BaseItem>();

    /**
     * The order matters: getIntentParams must set balls before initViews, which reads
     * balls.getName() for the title.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living);
        getIntentParams();
        initViews();
    }

    /**
     * Builds the tab pager with the adapter and strip, opens on the tab at index 2 (the third
     * tab), and turns the right-hand title view into a share button.
     */
    public void initViews() {
        initTitle(balls.getName());
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ControlScrollViewPager) findViewById(R.id.main_tab_pager);
        // The pager is set non-scrollable, so the page changes through the tab strip or code.
        mViewPager.setScrollable(false);
        mTabAdapter = new MatchPlayBallsLivingTabPagerAdapter(getSupportFragmentManager(),
                this, mViewPager);
        // The offscreen limit is taken from the adapter's cache count, so that many neighbouring
        // pages stay built instead of being recreated.
        mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOnPageChangeListener(this);
        mTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(2);

        findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
        // The WeChat API handle is registered once here and captured by the click and platform
        // listeners below.
        final IWXAPI api = WXUtil.regToWx(this);
        findViewById(R.id.title_right_tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description joins the event name, the weekday and "MM-dd HH:mm" form of the
                // start time (parsed with the pattern "yyyy-MM-dd HH:mm"), and the course name, on
                // separate lines.
                final String dersc = "名称:" + balls.getName() + "\n时间:"
                        + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm"))
                        + DateUtil.formatDate(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm"),
                        "MM-dd HH:mm") + "\n赛场:" + balls.getCourseName();
                final String pageUrl = getString(R.string.matchplayliving) + "?flag=2&ballsId="
                        + balls.getId() + "&userName=" + SysModel.getUserInfo().getUserName() + "&downFlag=1";
                final String title = balls.getName();

                // A new dialog is created on each click and stored in the field, replacing any
                // earlier one, so onResume dismisses the most recent dialog.
                dialog = new ShareDialog(MatchPlayBallsLivingActivity.this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle(R.string.share_title);
                dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                    @Override
                    public void onPlatformClick(int buttonId) {
                        WXUtil.shareWebPageCommon(MatchPlayBallsLivingActivity.this, api, buttonId, dersc, pageUrl,
                                title);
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
    public void onPageScrollStateChanged(int state) {

        mTabStrip.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

        mTabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
        mTabAdapter.onPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {

        mTabStrip.onPageSelected(position);
        mTabAdapter.onPageSelected(position);
    }

    /**
     * The fragment of the current tab handles the key first. Only when it returns false does the
     * activity's default handling run; true consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int currentPosition = mTabStrip.getCurrentPosition();
        if (!mTabAdapter.getItem(currentPosition).onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * When the user comes back to this screen, for example from the share target, any share dialog
     * still open is closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (dialog != null)
            dialog.dismiss();
    }
}

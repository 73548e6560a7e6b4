/*
 * Shows one match in a four-tab pager with the live-scoring tab open first, built from the
 * GolfBalls passed in the intent. That object sets the title, picks the third tab's fragment and
 * fills the share text and link. After the views are built, onCreate requests match details.
 * commonConectResult then hides or shows the share button using the "source" field of the reply
 * for request code 1312. The back button lets the live fragment step back inside itself before it
 * closes the activity, and swiping between pages is turned off.
 */
package com.evlalin.golf.activity.sub;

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
import com.evlalin.golf.fragment.EventStatisticFragment;
import com.evlalin.golf.fragment.PersonGroupFragment;
import com.evlalin.golf.fragment.PersonPlayBallsDetailFragment;
import com.evlalin.golf.fragment.PersonPlayGroupFragment;
import com.evlalin.golf.fragment.PersonPlayRoundEditFragment;
import com.evlalin.golf.fragment.PersonPlaySignupDetailFragment;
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
 * 赛事直播页面
 */

public class PersonPlayBallsLivingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Set once from the "balls" extra, then read by the title, buildData and the share handler for
     * the rest of the activity's life.
     */
    private GolfBalls balls;
    private String ballsId;
    /**
     * Holds the "source" string from the 1312 reply; only its comparison with "ballsApply" is
     * used.
     */
    private String ballsApply;
    /**
     * Kept as a field so onResume can close it when the user comes back, for example after
     * switching to WeChat to share.
     */
    private ShareDialog dialog;
    private SlidingTabPagerAdapter mTabAdapter;
    private PagerSlidingTabStrip mTabStrip;
    private ControlScrollViewPager mViewPager;
    /**
     * Rebuilt on every share click, so the link always uses the current round count and intent
     * extras.
     */
    String pageUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_person_living);
        // getIntentParams must run first. initViews reads balls for the title and the tab list, so the
        // intent must carry a "balls" extra.
        getIntentParams();
        initViews();
        fullViews();
        // Sent after initViews because the reply changes the visibility of title_right_tv2, which
        // must already be in the layout.
        NetRequestTools.getBallsDetail(this, this, ballsId);
    }

    public void initViews() {
        initTitle(balls.getName());
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ControlScrollViewPager) findViewById(R.id.main_tab_pager);
        mTabAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), this, mViewPager, buildData());
        // 设置预渲染的页面个数
        mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOnPageChangeListener(this);
        mTabStrip.setViewPager(mViewPager);
        // With swiping off, pages change through the tab strip or setCurrentItem, never by
        // dragging.
        mViewPager.setScrollable(false);// 禁止滑动
        // Index 3 is the live tab, the fourth and last entry buildData adds whatever the match
        // source.
        mViewPager.setCurrentItem(3);//直播为默认页

        //返回监听
        findViewById(R.id.title_back_butn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the live tab, the fragment at index 3 decides first: if it can go back within
                // itself it does, otherwise the activity goes back. Any exception, such as a
                // failed cast, falls back to onBackPressed.
                if (mViewPager.getCurrentItem() == 3) {
                    try {
                        EventStatisticFragment fragment = (EventStatisticFragment) mTabAdapter.getItem(3);
                        if (fragment.getCanBack()) {
                            fragment.goBack();
                        } else {
                            onBackPressed();
                        }
                    } catch (Exception e) {
                        onBackPressed();
                    }
                } else {
                    onBackPressed();
                }


            }
        });
        // Registered once here and captured by the share listener below.
        IWXAPI api = WXUtil.regToWx(this);
        //分享
        findViewById(R.id.title_right_tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time; if the extra is missing, concatenation writes the text
                // "null" into the URL.
                String groupNo = getIntent().getStringExtra("groupNo");
                // Three lines: name, then weekday plus "MM-dd HH:mm" from startTime parsed with
                // "yyyy-MM-dd HH:mm", then the course name, or the address when the course name is
                // null.
                String dersc = "赛事名称:" + balls.getName() + "\n" + "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm")) + DateUtil.formatDate(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n" + "地点:" + ((balls.getCourseName() != null) ? balls.getCourseName() : balls.getAddress());
                String title = balls.getName();

                // Base address from a string resource plus query parameters; a match with three
                // rounds gives "rounds=3", and downFlag is always 2.
                pageUrl = getResources().getString(R.string.getBallsPlayerTotalScore) + "?rounds=" + balls.getRounds().size() + "&userName=" + SysModel.getUserInfo().getUserName() + "&groupNo=" + groupNo + "&ballsId=" + balls.getId() + "&downFlag=" + 2;

                // A new dialog is made on each click and replaces the field, so onResume closes
                // only the latest one.
                dialog = new ShareDialog(PersonPlayBallsLivingActivity.this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle(R.string.share_title);
                dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                    @Override
                    public void onPlatformClick(int platform) {
                        // The chosen platform index goes straight to WXUtil unchanged.
                        WXUtil.shareWebPageCommon(PersonPlayBallsLivingActivity.this, api, platform, dersc, pageUrl, title);
                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void getIntentParams() {
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
        ballsId = balls.getId();// 打开本页的赛事列表只传balls
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Each pager event is forwarded so the tab strip indicator, and the adapter where it takes
        // part, follow the current page.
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
     * 构建数据
     */
    private List<TabBean> buildData() {
        // The first two tabs are fixed. For the third, a "web" source gets PersonGroupFragment;
        // otherwise one round gets PersonPlayGroupFragment and more rounds get
        // PersonPlayRoundEditFragment with the turn label.
        List<TabBean> list = new ArrayList<TabBean>();
        list.add(new TabBean(0, 1, R.string.match_launch_baseinfo, PersonPlayBallsDetailFragment.class));
        list.add(new TabBean(1, 2, R.string.match_launch_appli_info, PersonPlaySignupDetailFragment.class));
        if (balls.getSource().equals("web")) {
            list.add(new TabBean(2, 3, R.string.match_launch_group_info, PersonGroupFragment.class));
        } else {
            if (balls.getRounds().size() == 1) {
                list.add(new TabBean(2, 3, R.string.match_launch_group_info, PersonPlayGroupFragment.class));
            } else {
                list.add(new TabBean(2, 3, R.string.match_launch_turn_info, PersonPlayRoundEditFragment.class));
            }
        }
        list.add(new TabBean(3, 4, R.string.match_launch_living, EventStatisticFragment.class));
        return list;
    }

    @Override
    public void commonConectResult(String responseInfo, int requestCode) {
        // The progress indicator is closed before any check, so it also goes away on failure.
        ProgressManager.closeProgress();
        // An empty reply is treated as a network failure: a toast is shown and nothing else
        // changes.
        if (responseInfo.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
            return;
        } else {
            switch (requestCode) {
                case 1312:
                    JSONObject json = JSONObject.parseObject(responseInfo);
                    JSONObject data = json.getJSONObject("data");
                    ballsApply = data.getString("source");
                    // Source "ballsApply" hides the share button; any other value shows it.
                    if (ballsApply.equals("ballsApply")) {
                        findViewById(R.id.title_right_tv2).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }


    public void fullViews() {

    }
}

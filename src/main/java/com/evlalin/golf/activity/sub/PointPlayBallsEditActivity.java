/*
 * Shows an edit screen for a points match as three tabs in a swipeable pager (base info, team info
 * and match editing), opening on the team info tab. onCreate reads the "balls" extra before
 * initViews, because the title comes from its name. The pager's scroll and selection events are
 * passed to both the tab strip and the adapter so that they stay in step.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseTabPagerAdapter;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.TabBean;
import com.evlalin.golf.fragment.BallsTeamsEditFragment;
import com.evlalin.golf.fragment.PointPlayBallsDetailFragment;
import com.evlalin.golf.fragment.PointPlayGroupFragment;
import com.evlalin.golf.view.ControlScrollViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PointPlayBallsEditActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    //请求参数
    private GolfBalls balls;

    private ControlScrollViewPager mViewPager;
    private PagerSlidingTabStrip mTabStrip;
    //adapter
    private SlidingTabPagerAdapter mTabAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living);
        getIntentParams();
        initViews();
    }

    public void initViews() {
        initTitle(balls.getName());
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ControlScrollViewPager) findViewById(R.id.main_tab_pager);
        mTabAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), this, mViewPager,
                buildData());
        // Keeps the adapter's reported number of neighbouring pages alive, so the edit fragments
        // are not rebuilt on each swipe.
        mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOnPageChangeListener(this);
        mTabStrip.setViewPager(mViewPager);
        // Index 1 is the second TabBean in buildData, so the screen opens on the team info tab
        // rather than base info.
        mViewPager.setCurrentItem(1);
    }

    public void getIntentParams() {
        // Only "balls" is read here, and it must be present.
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
    }

    /**
     * Three tabs in pager order, with positions 0 to 2 matching their list order.
     */
    private List<TabBean> buildData() {
        List<TabBean> data = new ArrayList<TabBean>();
        data.add(new TabBean(0, 1,
                R.string.match_launch_baseinfo,
                PointPlayBallsDetailFragment.class));
        data.add(new TabBean(1, 2,
                R.string.balls_team_teaminfo,
                BallsTeamsEditFragment.class));
        data.add(new TabBean(2, 3,
                R.string.balls_match_edit,
                PointPlayGroupFragment.class));
        return data;
    }
}

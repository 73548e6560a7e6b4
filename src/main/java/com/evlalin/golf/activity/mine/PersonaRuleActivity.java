/*
 * Personal play-rule configuration screen: a segmented tab bar with four player-count tabs sits
 * above a ViewPager whose pages come from PersonalRulePagerAdapter. Two listeners keep the tab bar
 * and pager in step. Selecting a tab moves the pager, and any page change, including a swipe,
 * highlights the matching tab. The title is set in fullViews before the pager and tab bar are
 * looked up and wired.
 */
package com.evlalin.golf.activity.mine;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.PersonalRulePagerAdapter;
import com.evlalin.golf.adapter.RuleListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 *个人玩法规则
 */
public class PersonaRuleActivity extends BaseActivity  {
    private ExpandableStickyListHeadersListView expandableStickyList;
    private RuleListAdapter adapter;
    private List<HashMap<String, Object>> listViewItems = new ArrayList<>();
    private SegmentTabLayout mTabLayout;
    private ViewPager mViewPager;
    private PersonalRulePagerAdapter mPagerAdapter;
    private String matchType;
    /**
     * Tab positions map straight onto pager positions, so tapping "4人" (position 2) shows page 2.
     */
    private String[] mTitles4 = {"2人", "3人", "4人", "多人"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_personal_rul);
        fullViews();
        mViewPager=(ViewPager)findViewById(R.id.player_count);
        mTabLayout=(SegmentTabLayout)findViewById(R.id.tabLayout);

        mPagerAdapter = new PersonalRulePagerAdapter(getSupportFragmentManager(),this);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setTabData(mTitles4);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the tab highlight matching the page after a swipe. setCurrentTab does not
                // fire onTabSelect, so the two listeners do not call each other in a loop.
                mTabLayout.setCurrentTab(position);
            }
        });
    }

    private void fullViews() {
        initTitle("个人玩法规则配置");
    }
}

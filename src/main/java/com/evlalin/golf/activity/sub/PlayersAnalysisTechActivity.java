/*
 * Shows technical-indicator analysis in tabs, with a PagerSlidingTabStrip bound to a
 * ControlScrollViewPager backed by TechScoreTabPagerAdapter. Page events reach this activity as
 * the pager's listener and are forwarded to both the strip and the adapter. A month range, preset
 * by initViews, is sent to JsStatisticalScreeningActivity by the filter button and overwritten
 * whenever a "JS_STATISTICAL_SCREENING_ACTION" broadcast arrives. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.fragment.statis.TechScoreTabPagerAdapter;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.view.ControlScrollViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;

public class PlayersAnalysisTechActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    private PagerSlidingTabStrip mTabStrip;
    private ControlScrollViewPager mViewPager;
    private SlidingTabPagerAdapter mTabAdapter;
    private String start_month = "";
    private String end_month = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysistechfortab);
        initViews();
        setFilter();
        // Without a "nickName" extra, the title uses the nickname of the user held by SysModel.
        String nickName = getIntent().getStringExtra("nickName");
        if(nickName == null){
        	nickName = SysModel.getUserInfo().getNickName();
        }
        initTitle(nickName+"的技术指标分析");
        IntentFilter intentFilter=new IntentFilter("JS_STATISTICAL_SCREENING_ACTION");
        // mNoticeReceiver is a field initialized at construction, so it is ready here; this
        // registration must stay paired with the unregisterReceiver in onDestroy.
        this.registerReceiver(mNoticeReceiver, intentFilter);

    }

    private void initViews() {
        // Only the first two entries of the returned array are used, as the start and end of the
        // default range.
        String[] hitoryMonth = CommonTool.getNearMonth(5);
        start_month = hitoryMonth[0];
        end_month = hitoryMonth[1];

        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.main_tab_pager);

        // initViews runs once, from onCreate, so this check always creates the adapter for a new
        // activity.
        if (mTabAdapter == null) {
            mTabAdapter = new TechScoreTabPagerAdapter(getSupportFragmentManager(),
                    this, mViewPager);
        }

        // The offscreen limit comes from the adapter's cache count, so that many neighbouring
        // pages are kept alive.
        mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setScrollable(false);

        // Called after setAdapter, so the pager already has its adapter when the strip attaches to
        // it.
        mTabStrip.setViewPager(mViewPager);


    }

    public void setFilter(){
        Button button = findViewById(R.id.title_right_btn);
        button.setText("筛选");
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent toIntent = new Intent(PlayersAnalysisTechActivity.this, JsStatisticalScreeningActivity.class);
                // Sends the current range, which is either the default from initViews or the last
                // one received by mNoticeReceiver.
                toIntent.putExtra("start_month", start_month);
                toIntent.putExtra("end_month", end_month);
                startActivity(toIntent);
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mTabStrip.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        mTabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // Scroll and selection events go to both the strip, which moves its indicator, and the
        // adapter.
        mTabAdapter.onPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        mTabStrip.onPageSelected(position);
        mTabAdapter.onPageSelected(position);
    }



    private BroadcastReceiver mNoticeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Overwrites the range with the broadcast's extras; a missing extra sets the field to
            // null, and that null is what the next filter click sends.
            start_month = intent.getStringExtra("start_month");
            end_month = intent.getStringExtra("end_month");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the receiver registered in onCreate would be leaked when the activity is
        // destroyed.
        this.unregisterReceiver(mNoticeReceiver);//注销内部类的监听器
    }
}

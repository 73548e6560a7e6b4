/*
 * Hosts pages from LiveHallPagerAdapter in a ViewPager linked to a SlidingTabLayout. The screen
 * opens on the tab given by the "flash" intent extra. Selecting a tab clears its message badge.
 * Moving to any tab other than index 1 hides the soft keyboard. The back button finishes the
 * activity.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quarevia.adapter.LiveHallPagerAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.StatusBarUtil;

public class LiveHallActivity extends BaseActivity {

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab index to open on, taken from the "flash" extra. It defaults to 0, the first tab.
     */
    private int flash;

    private LiveHallPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_livehall);
        StatusBarUtil.setStatusBarMode(this, true, R.color.black);
        getIntentParams();
        initViews();
        fullViews();
    }

    public void initViews() {
        flash = getIntent().getIntExtra("flash", 0);
        //初始化Views
        mViewPager = (ViewPager) findViewById(R.id.moment_view_pager);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.sl_TabLayout);
        //初始化Adapter
        mAdapter = new LiveHallPagerAdapter(getSupportFragmentManager(), this);

        //绑定Adapter
        mViewPager.setAdapter(mAdapter);
        //绑定ViewPager
        mTabLayout.setViewPager(mViewPager);
        //监听事件
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mTabLayout.hideMsg(position);
                //选中的不是第二页时隐藏软键盘
                if (position != 1) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus can return null when no view has focus, so it and its window
                    // token are checked before the keyboard is hidden.
                    if (imm.isActive() && getCurrentFocus() != null) {
                        if (getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        }
                    }
                }

            }

            @Override
            public void onTabReselect(int position) {

            }

        });
        findViewById(R.id.title_back_butn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Applied last, after the pager, tabs and listener are all set up. For example, flash 1
        // opens on the second tab.
        mTabLayout.setCurrentTab(flash);
    }

    public void fullViews() {

    }

    public void getIntentParams() {

    }
}

/*
 * Shows a group's guess screen: a sliding tab strip over a pager whose pages come from
 * GroupVoteTabPagerAdapter, plus a menu button in the title bar. The menu opens a popup with an
 * entry to create a guess and, only when isAdmin is "yes", an entry to configure guessing. Each
 * entry starts another activity with the group number. Page events are forwarded to both the tab
 * strip and the adapter.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.fragment.vote.GroupVoteTabPagerAdapter;
import com.evlalin.golf.view.ControlScrollViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;

/**
 * 我的竞猜
 * **/
public class GroupVoteActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private PagerSlidingTabStrip mTabStrip;
    private SlidingTabPagerAdapter mTabAdapter;
    private ControlScrollViewPager mViewPager;
    /**
     * Intent extra compared with "yes"; any other value, including null, hides the configuration
     * entry.
     */
    private String isAdmin;
    /**
     * Forwarded unchanged to both activities the menu can open.
     */
    private String groupNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvote);
       // sendvote runs before init, but its click handler reads groupNo and isAdmin only when
       // tapped, and init fills them during this same onCreate.
       sendvote();
       init();
    }

    protected void init() {
        groupNo=getIntent().getStringExtra("groupNo");
        isAdmin=getIntent().getStringExtra("isAdmin");
        String title ="";
        // The title becomes groupName, a dash and the guess label, or only the label when the
        // extra is absent.
        if (getIntent().getStringExtra("groupName") != null) {
            title = getIntent().getStringExtra("groupName") + "-";
        }
        initTitle(title+ "竞猜");
        // Any exception while building the tabs is only printed, and setup stops at that point.
        try {
            mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
            mViewPager = (ControlScrollViewPager) findViewById(R.id.main_tab_pager);
            mTabAdapter = new GroupVoteTabPagerAdapter(getSupportFragmentManager(), this,  mViewPager);
            // Keeps as many neighbouring pages alive as the adapter's cache count.
            mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
            mViewPager.setAdapter(mTabAdapter);
            // This activity relays page events to both the strip and the adapter in the callbacks
            // below.
            mViewPager.setOnPageChangeListener(this);
            mTabStrip.setViewPager(mViewPager);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
        mTabStrip.onPageScrollStateChanged(state);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // The adapter receives only the position, not the offsets.
        mTabAdapter.onPageScrolled(position);
    }
    @Override
    public void onPageSelected(int position) {
        mTabStrip.onPageSelected(position);
        mTabAdapter.onPageSelected(position);
    }

    //创建竞猜
    public void sendvote() {
        // Makes the title bar's right icon visible and uses it as both the menu button and the
        // popup's anchor.
        ImageView sendBallView = (ImageView) findViewById(R.id.title_right_more_iv);
        sendBallView.setVisibility(View.VISIBLE);
        sendBallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View menuView = getLayoutInflater().inflate(
                        R.layout.menu_vote_setting, null);
                // A new popup is inflated on every tap; the last argument makes it focusable.
                final PopupWindow popUpView = new PopupWindow(menuView,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        true);
                menuView.findViewById(R.id.sendVote).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUpView.dismiss();
                        //进入创建竞猜页面
                        Intent sendvote =new Intent(GroupVoteActivity.this,SendVoteBallActivity.class);
                        sendvote.putExtra("groupNo",groupNo);
                        startActivity(sendvote);
                    }
                });
                // Only an isAdmin value of exactly "yes" shows the configuration entry.
                if ("yes".equals(isAdmin)) {
                    menuView.findViewById(R.id.setVote).setVisibility(View.VISIBLE);
                } else {
                    menuView.findViewById(R.id.setVote).setVisibility(View.GONE);
                }
                //竞猜配置
                menuView.findViewById(R.id.setVote).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUpView.dismiss();
                        //进入竞猜配置
                        Intent runBall =new Intent(GroupVoteActivity.this,GroupVoteConfigActivity.class);
                        runBall.putExtra("groupNo",groupNo);
                        startActivity(runBall);
                    }
                });
                popUpView.setContentView(menuView);
                popUpView.setAnimationStyle(R.style.menuPopAnimStyle);
                popUpView.setFocusable(true);
                popUpView.setTouchable(true);
                // A transparent background together with outside touchability lets a tap outside
                // the popup dismiss it.
                popUpView.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popUpView.setOutsideTouchable(true);
                // Show anchored to button
                popUpView.showAsDropDown(sendBallView, 0, 0);
            }
        });
    }
}

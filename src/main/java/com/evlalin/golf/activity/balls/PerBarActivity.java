/*
 * Shows a two-page screen for one event, identified by the "ballsId" intent extra. Page 0 is
 * PerBarDetailFragment and page 1 is BallsConversationFragment, and both get the same "ballsId"
 * and "status" arguments. Two title radio buttons and the pager mirror each other: checking a
 * button moves the pager, and selecting a page checks the matching button. During setup the
 * activity also asks the Rong IM client to join the event's chat room and only logs the result.
 */
package com.evlalin.golf.activity.balls;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.view.ChildViewPager;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

public class PerBarActivity extends BaseActivity {
    private ChildViewPager viewPager;
    private ViewPagerAdater pagerAdapter;
    private PerBarDetailFragment perBarApplyingFragment;
    private BallsConversationFragment conversationFragment;
    private RadioButton title1;
    private RadioButton title2;
    private String ballsId;
    private String status;//状态（0:报名、1:直播、2:结束）
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perbar_appliying);
        initView();
    }
    /**
     * Adds the flags that let the window draw its own system bar backgrounds and use a translucent
     * navigation bar, then colours the status bar white from the color resource.
     */
    protected void setTranslucentStatus(boolean on) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setStatusBarColor(this.getResources().getColor(R.color.white));
    }
    private void initView() {
        ((TextView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title1 = (RadioButton) findViewById(R.id.title1);
        title2 = (RadioButton) findViewById(R.id.title2);
        viewPager = (ChildViewPager) findViewById(R.id.viewpager);
        viewPager.setScrollable(false);
        ballsId = getIntent().getStringExtra("ballsId");
        status = getIntent().getStringExtra("status");
        // Only title1's caption follows the status; any other value, including a missing extra,
        // keeps the text from the layout.
        if("0".equals(status)){
            title1.setText("火热报名中");
        }else if("1".equals(status)){
            title1.setText("直播中");
        }else if("2".equals(status)){
            title1.setText("已结束");
        }
        pagerAdapter = new ViewPagerAdater(getSupportFragmentManager());
        conversationFragment = new BallsConversationFragment(); // 创建融云聊天室会话界面.
        // One Bundle is shared as arguments by both fragments, and the order of the two
        // addFragment calls sets the page indexes 0 and 1 that both listeners below depend on.
        Bundle args = new Bundle();
        args.putString("ballsId", ballsId);
        args.putString("status", status);
        perBarApplyingFragment = new PerBarDetailFragment();
        perBarApplyingFragment.setArguments(args);
        pagerAdapter.addFragment(perBarApplyingFragment);
        conversationFragment.setArguments(args);
        pagerAdapter.addFragment(conversationFragment);
        try {
            /**
             * 加入融云的聊天室
             * 聊天室ID为"balls_"加赛事ID，拉取100条消息。
             */
            RongIMClient.getInstance().joinChatRoom("balls_"+ballsId, 100, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    System.out.println("加入聊天室成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    System.out.println("加入聊天室失败"+errorCode.getMessage());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        title1.setOnCheckedChangeListener(onCheckedChangeListener);
        title2.setOnCheckedChangeListener(onCheckedChangeListener);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 with only two pages keeps both fragments attached, so neither page is torn
        // down when the user switches between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(onPageChangeListener);
    }
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // There are only two pages, so every position other than 0 checks title2.
            if(position == 0){
                title1.setChecked(true);
            }else{
                title2.setChecked(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored. Setting the current item triggers onPageSelected, which calls
            // setChecked(true) on a button that is already checked; CompoundButton fires no change
            // for that, so the two listeners do not loop.
            if(isChecked){
                if(buttonView == title1){
                    viewPager.setCurrentItem(0);
                }else if(buttonView == title2){
                    viewPager.setCurrentItem(1);
                }
            }
        }
    };
    /**
     * Keeps fragments in insertion order, so position N returns the Nth fragment added.
     * addFragment tells the pager the count changed, but addFragments does not.
     */
    public class ViewPagerAdater extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<>();
        public ViewPagerAdater(FragmentManager fm) {
            super(fm);
        }
        public void addFragments(ArrayList<Fragment> list) {
            fragments.addAll(list);
        }
        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
            notifyDataSetChanged();
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}

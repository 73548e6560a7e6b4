/*
 * Hosts one event as two tabs in a ChildViewPager with swiping turned off. Page 0 is
 * TeamPointFragment and page 1 is BallsConversationFragment, and both get the same argument bundle
 * holding ballsId and status. The two radio buttons and the pager keep each other in step through
 * the two listener fields. While building the view, the activity also joins the event's chat room
 * through RongIMClient, using "balls_" plus ballsId as the room id.
 */
package com.evlalin.golf.activity.balls;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.view.ChildViewPager;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

public class TeamPointActivity extends BaseActivity {
    private ChildViewPager viewPager;
    private RadioButton title1;
    private RadioButton title2;
    private ViewPagerAdater pagerAdapter;
    private TeamPointFragment teamPerPointFragment;
    private BallsConversationFragment conversationFragment;
    private String ballsId;
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perbar_appliying);
        initView();
    }

    protected void setTranslucentStatus(boolean on) {
        getWindow();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title1 = findViewById(R.id.title1);
        title2 = findViewById(R.id.title2);
        viewPager = findViewById(R.id.viewpager);
        // With swiping off, pages change only through the radio buttons.
        viewPager.setScrollable(false);
        ballsId = getIntent().getStringExtra("ballsId");
        status = getIntent().getStringExtra("status");
        // Status "0", "1" and "2" each set the first tab's label; any other value keeps the text
        // from the layout.
        if ("0".equals(status)) {
            title1.setText("火热报名中");
        } else if ("1".equals(status)) {
            title1.setText("直播中");
        } else if ("2".equals(status)) {
            title1.setText("已结束");
        }
        pagerAdapter = new ViewPagerAdater(getSupportFragmentManager());
        conversationFragment = new BallsConversationFragment();
        // One Bundle instance is passed to both fragments.
        Bundle bundle = new Bundle();
        bundle.putString("ballsId", ballsId);
        bundle.putString("status", status);

        teamPerPointFragment = new TeamPointFragment();
        teamPerPointFragment.setArguments(bundle);
        // The order of adding fixes the positions the listeners rely on: 0 for points and 1 for
        // the conversation.
        pagerAdapter.addFragment(teamPerPointFragment);
        conversationFragment.setArguments(bundle);
        pagerAdapter.addFragment(conversationFragment);
        // Any exception while joining is printed and the page carries on; success or failure of
        // the join is only printed.
        try {
            RongIMClient rongIMClient = RongIMClient.getInstance();
            rongIMClient.joinChatRoom("balls_" + ballsId, 100, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    System.out.println("加入聊天室成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    System.out.println("加入聊天室失败" + errorCode.getMessage());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        title1.setOnCheckedChangeListener(onCheckedChangeListener);
        title2.setOnCheckedChangeListener(onCheckedChangeListener);
        viewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 2 keeps both fragments alive while switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Acts only when a button becomes checked. Selecting a page checks its button, which calls
     * setCurrentItem with the page already shown, so the two listeners do not loop.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (buttonView == title1) {
                    viewPager.setCurrentItem(0);
                } else if (buttonView == title2) {
                    viewPager.setCurrentItem(1);
                }
            }
        }
    };
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Any position other than 0 checks title2.
            if (position == 0) {
                title1.setChecked(true);
            } else {
                title2.setChecked(true);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public class ViewPagerAdater extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        public ViewPagerAdater(FragmentManager fm) {
            super(fm);
        }

        /**
         * Unlike addFragment, this does not call notifyDataSetChanged.
         */
        public void addFragments(ArrayList<Fragment> fragments) {
            this.fragments.addAll(fragments);
        }

        public void addFragment(Fragment fragment) {
            this.fragments.add(fragment);
            this.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

    }

}

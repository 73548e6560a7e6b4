/*
 * Hosts two group-setting pages in a pager with swiping turned off: page 0 is
 * GroupSettingListFragment and page 1 is GroupSettingFragment("0"). When the host is
 * GroupPlayBallsEditActivity, onAttach copies its team list, and onCreateView uses that list to
 * pick the starting page. After that, only a broadcast switches pages: "isExist" true selects the
 * list page, and false or missing selects the setting page.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.GroupPlayBallsEditActivity;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.view.ControlScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 分组设置
 */
public class GroupPlayerFragment extends BaseTabFragment {
    private MyPagerAdapter mAdapter;
    private ControlScrollViewPager mViewPager;
    private List<BallsTeam> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = LayoutInflater.from(activity).inflate(
                R.layout.fragment_group_player, null);
        mViewPager = (ControlScrollViewPager) view
                .findViewById(R.id.viewPager);
        // Pages live in the activity's fragment manager rather than this fragment's child manager.
        mAdapter = new MyPagerAdapter(getActivity().getSupportFragmentManager());
        // A limit of 2 keeps both pages alive, and disabling scrolling means only code changes the
        // page.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setScrollable(false);
        mViewPager.setAdapter(mAdapter);
        // An empty list, or a first team with id -1, opens the setting page; any other first team
        // opens the list page.
        if (list.size() > 0) {
            if (list.get(0).getId() == -1L) {
                mViewPager.setCurrentItem(1);
            } else {
                mViewPager.setCurrentItem(0);
            }
        } else {
            mViewPager.setCurrentItem(1);
        }

        IntentFilter intentFilter = new IntentFilter(GroupPlayBallsEditActivity.GROUP_PLAYER_CHANGE_FRAGMENT);
        // 注册广播过滤器
        ContextCompat.registerReceiver(getActivity(), mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        return view;
    }


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("isExist", false)) {
                //跳转到分组列表界面
                mViewPager.setCurrentItem(0);
            } else {
                //跳转到分组设置界面
                mViewPager.setCurrentItem(1);
            }
        }
    };


    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the page most recently created by getItem.
         */
        Fragment fragment;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // getCount is 2, so only positions 0 and 1 reach here.
            if (position == 0) {
                fragment = new GroupSettingListFragment();

            } else if (position == 1) {
                fragment = new GroupSettingFragment("0");
            }
            return fragment;
        }


    }

    /**
     * onAttach runs before onCreateView, so the list is ready for the start-page choice; any other
     * host leaves it empty, which selects page 1.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() instanceof GroupPlayBallsEditActivity) {
            GroupPlayBallsEditActivity ballsEditActivity = (GroupPlayBallsEditActivity) activity;
            list = ballsEditActivity.getList();
        }
    }
}

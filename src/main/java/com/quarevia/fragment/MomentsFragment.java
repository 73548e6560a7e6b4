/*
 * Hosts the moments tabs: a ViewPager backed by MomentsViewPagerAdapter and bound to a
 * SlidingTabLayout, a send button that opens the editor, and a receiver that jumps back to the
 * first tab. The receiver is registered in onCreateView and unregistered in onDestroyView, so it
 * lives as long as the view, and it listens only for the SET_CURRENT_ITEM action.
 */
package com.quarevia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.EditMomentsActivity;
import com.evlalin.golf.fragment.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.quarevia.adapter.MomentsViewPagerAdapter;

import java.util.ArrayList;

/**
 * 圈子页签：最新、视频、关注三页。发布动态后（SET_CURRENT_ITEM 广播）回到“最新”。
 */
public class MomentsFragment extends BaseFragment implements View.OnClickListener {
    public static final String SET_CURRENT_ITEM = "com.quarevia.fragment.MomentsFragment.setCurrentItem";

    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;

    /**
     * Ignores any extras; every matching broadcast selects tab 0.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mTabLayout != null) {
                mTabLayout.setCurrentTab(0);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moments, container, false);
        mViewPager = (ViewPager) view.findViewById(R.id.moment_view_pager);
        mTabLayout = (SlidingTabLayout) view.findViewById(R.id.sl_TabLayout);
        mViewPager.setAdapter(new MomentsViewPagerAdapter(getChildFragmentManager(), getActivity()));
        // Keeps two pages on each side alive, so with three tabs every page stays created while
        // the user switches between them.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setViewPager(mViewPager);
        view.findViewById(R.id.moments_send).setOnClickListener(this);
        // Not exported, so broadcasts from other apps cannot reach it.
        ContextCompat.registerReceiver(getActivity(), mReceiver, new IntentFilter(SET_CURRENT_ITEM),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        return view;
    }

    @Override
    public void onClick(View v) {
        // 发布动态：图片、视频在发布页里选择
        Intent intent = new Intent(getActivity(), EditMomentsActivity.class);
        // The editor opens empty: view type 0, blank paths and no preselected photos.
        intent.putExtra("viewType", 0);
        intent.putExtra("filePath", "");
        intent.putExtra("firstFrame", "");
        intent.putExtra("videoPath", "");
        intent.putStringArrayListExtra("selectPhotos", new ArrayList<String>());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView: each view creation registers once, so each
        // destruction unregisters once.
        getActivity().unregisterReceiver(mReceiver);
    }
}

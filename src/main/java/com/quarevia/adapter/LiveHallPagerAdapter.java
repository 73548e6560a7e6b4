/*
 * Feeds a ViewPager with two fixed pages built once in the constructor. getCount, getItem and
 * getPageTitle all index the same positions, so mList and mTitles must keep the same order and
 * length.
 */
package com.quarevia.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlalin.golf.activity.sub.MyAttentionFragment;
import com.evlalin.golf.fragment.clubroom.GameFragment3;

import java.util.ArrayList;

public class LiveHallPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private String[] mTitles = new String[]{"球局直播","赛事直播"};
    /**
     * Each fragment instance is created once here and returned for every getItem call at its
     * index.
     */
    private ArrayList<Fragment> mList = new ArrayList<Fragment>();

    public LiveHallPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
        Fragment fragment3 = new MyAttentionFragment();
        Fragment fragment21 = new GameFragment3();
        mList.add(fragment3);
        mList.add(fragment21);
    }

    
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}

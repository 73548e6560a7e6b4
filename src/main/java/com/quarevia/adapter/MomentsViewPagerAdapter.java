/*
 * Supplies three fixed pages to a ViewPager from fragments built once in the constructor. The page
 * order comes from the order they are added to mList, and mTitles must match it position by
 * position.
 */
package com.quarevia.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quarevia.fragment.CameraFragment;
import com.quarevia.fragment.FocusFragment;
import com.quarevia.fragment.WeiboVideoFragment;

import java.util.ArrayList;

public class MomentsViewPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private String[] mTitles = new String[] { "最新", "视频", "关注" };
    private ArrayList<Fragment> mList = new ArrayList<Fragment>();

	
    public MomentsViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
        Fragment fragment4 = new FocusFragment();
        Fragment fragment3 = new WeiboVideoFragment();
        Fragment fragment1 = new CameraFragment();
        // The order of these add calls, not the order of construction, sets the pages:
        // CameraFragment at 0, WeiboVideoFragment at 1 and FocusFragment at 2.
        mList.add(fragment1);
        mList.add(fragment3);
        mList.add(fragment4);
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

/*
 * Feeds a ViewPager one GameEventAlbumFragment per album title entry, all built in the constructor
 * and held in mList. Tab titles are read from the same entries. Each fragment receives its entry
 * under "infoBean" and its page position under "fragmentIndex", so page i and title i refer to the
 * same entry.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlalin.golf.activity.sub.GameEventAlbumFragment;
import com.evlalin.golf.bean.AlbumTitleBean;

import java.util.ArrayList;
import java.util.List;

public class GameEventPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private List<AlbumTitleBean.InfoListBean> infoList;

    private ArrayList<Fragment> mList = new ArrayList<>();


    public GameEventPagerAdapter(FragmentManager fm, Context context, List<AlbumTitleBean.InfoListBean> infoList) {
        super(fm);
        mContext = context;
        this.infoList = infoList;

        // The number of pages is fixed here, because getCount returns the size of mList rather
        // than of infoList.
        for (int i = 0; i < infoList.size(); i++) {
            GameEventAlbumFragment gameEventAlbumFragment = new GameEventAlbumFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("infoBean", infoList.get(i));
            bundle.putInt("fragmentIndex", i);
            gameEventAlbumFragment.setArguments(bundle);
            mList.add(gameEventAlbumFragment);
        }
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
        return infoList.get(position).getTitle();
    }

}

/*
 * Builds the pages of a match-detail PK pager. The constructor creates five page fragments and
 * gives them one shared argument bundle holding the match type, belong id, match info and ball id.
 * It then uses matchType and size to choose which of those fragments become pages. getItem and
 * getCount only read the resulting list, so the set of pages is fixed once the adapter is
 * constructed.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.matchdetail.PKModelFiveFragment;
import com.evlalin.golf.fragment.matchdetail.PKModelFourFragment;
import com.evlalin.golf.fragment.matchdetail.PKModelOneFragment;
import com.evlalin.golf.fragment.matchdetail.PKModelThreeFragment;
import com.evlalin.golf.fragment.matchdetail.PKModelTwoFragment;

import java.util.ArrayList;

public class PKVPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> mList = new ArrayList<Fragment>();
	private Context mContext;

	public PKVPagerAdapter(FragmentManager fm, Context context, String matchType, String belongId, LiveBallBean matchInfo, Long ballId, int size) {
        super(fm);
        this.mContext = context;
        final PKModelOneFragment indexOneFragment = new PKModelOneFragment();
		final PKModelTwoFragment indexTwoFragment = new PKModelTwoFragment();
		final PKModelThreeFragment indexThreeFragment = new PKModelThreeFragment();
		final PKModelFourFragment indexFourFragment = new PKModelFourFragment();
		final PKModelFiveFragment indexFiveFragment = new PKModelFiveFragment();

		// One Bundle instance is set on all five fragments, so they share a single arguments
		// object. ballId is unboxed by putLong, so a null ballId throws here.
		Bundle bundle = new Bundle();
		bundle.putString("matchType", matchType);
		bundle.putString("belongId", belongId);
		bundle.putSerializable("matchInfo", matchInfo);
		bundle.putLong("ballId", ballId);
		indexOneFragment.setArguments(bundle);
		indexTwoFragment.setArguments(bundle);
		indexThreeFragment.setArguments(bundle);
		indexFourFragment.setArguments(bundle);
		indexFiveFragment.setArguments(bundle);

		// When matchType is "1", page one always comes first and size adds pages two onward, so
		// size 3 gives pages one, two and three. Any other matchType leaves out page one, so size
		// 3 gives only pages two and three. A size of 1 or less adds nothing more: one page for
		// type "1", and an empty pager otherwise.
		if("1".equals(matchType)){
			mList.add(indexOneFragment);
			if (size == 2){
				mList.add(indexTwoFragment);
			}else if (size == 3){
				mList.add(indexTwoFragment);
				mList.add(indexThreeFragment);
			}else if (size == 4){
				mList.add(indexTwoFragment);
				mList.add(indexThreeFragment);
				mList.add(indexFourFragment);
			}else if (size > 4){
				mList.add(indexTwoFragment);
				mList.add(indexThreeFragment);
				mList.add(indexFourFragment);
				mList.add(indexFiveFragment);
			}
		}else {
			if (size == 2){
				mList.add(indexTwoFragment);
			}else if (size == 3){
				mList.add(indexTwoFragment);
				mList.add(indexThreeFragment);
			}else if (size == 4){
				mList.add(indexTwoFragment);
				mList.add(indexThreeFragment);
				mList.add(indexFourFragment);
			}else if (size > 4){
				mList.add(indexTwoFragment);
				mList.add(indexThreeFragment);
				mList.add(indexFourFragment);
				mList.add(indexFiveFragment);
			}
		}

    }

	@Override
	public Fragment getItem(int position) {
		// The position comes from the pager, which keeps it below getCount.
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}
}

/*
 * Fragment pager with four pages, all of them PersonRuleStaticFragment. Each page gets its own
 * bundle with an "index" from 2 to 5, which lets one fragment class show different content. The
 * pages are built once in the constructor, and getItem and getCount read that fixed list. As a
 * result, pager position 0 carries index 2 and position 3 carries index 5.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlalin.golf.fragment.matchdetail.PersonRuleStaticFragment;

import java.util.ArrayList;

public class PersonalRulePagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> mList = new ArrayList<Fragment>();
	private Context mContext;

	public PersonalRulePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;
        final PersonRuleStaticFragment indexTwoFragment = new PersonRuleStaticFragment();
		final PersonRuleStaticFragment indexThreeFragment = new PersonRuleStaticFragment();
		final PersonRuleStaticFragment indexFourFragment = new PersonRuleStaticFragment();
		final PersonRuleStaticFragment indexFiveFragment = new PersonRuleStaticFragment();

		// Each fragment needs a different index, so each gets its own bundle. With one shared
		// bundle, all four would see the last value put, which is 5.
		Bundle bundle2 = new Bundle();
		bundle2.putInt("index", 2);
		indexTwoFragment.setArguments(bundle2);
		Bundle bundle3 = new Bundle();
		bundle3.putInt("index", 3);
		indexThreeFragment.setArguments(bundle3);
		Bundle bundle4 = new Bundle();
		bundle4.putInt("index", 4);
		indexFourFragment.setArguments(bundle4);
		Bundle bundle5 = new Bundle();
		bundle5.putInt("index", 5);
		indexFiveFragment.setArguments(bundle5);

		mList.add(indexTwoFragment);
		mList.add(indexThreeFragment);
		mList.add(indexFourFragment);
		mList.add(indexFiveFragment);

    }

	@Override
	public Fragment getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}
}

/*
 * Pages one GameEventRuleConfigFragment per round entry, with each page titled by its round name.
 * setmFragments rebuilds every page from a new list and refreshes the pager.
 */
package com.evlalin.golf.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evlalin.golf.bean.GameRuleConfigBean;
import com.evlalin.golf.fragment.GameEventRuleConfigFragment;

import java.util.ArrayList;
import java.util.List;

public class RuleConfigAdapter extends FragmentStatePagerAdapter {

	private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	private List<GameRuleConfigBean.InfoBean> infoList = new ArrayList<>();
	public RuleConfigAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Each fragment gets its InfoBean under "infoBean", the ball id under "ballsId" and the edit
	 * flag under "isEdit". The info list and the fragment list stay the same length, which
	 * getPageTitle relies on.
	 */
	public void setmFragments(List<GameRuleConfigBean.InfoBean> list,String ballId,int isEdit) {
		this.infoList = list;
		mFragments.clear();
		for (int i = 0; i < list.size(); i++) {
			GameEventRuleConfigFragment gameEventRuleConfigFragment = new GameEventRuleConfigFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("infoBean",infoList.get(i));
			bundle.putString("ballsId",ballId);
			bundle.putInt("isEdit",isEdit);
			gameEventRuleConfigFragment.setArguments(bundle);
			mFragments.add(gameEventRuleConfigFragment);
		}
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}
	@Override
	public int getCount() {
		return mFragments.size();
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return infoList.get(position).getRoundName();
	}
	/**
	 * Returning POSITION_NONE makes the pager drop and recreate every page on
	 * notifyDataSetChanged. This way the fragments built by setmFragments replace the old ones
	 * instead of the old pages staying on screen.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}

/*
 * Supplies a ViewPager with two fragment pages, one for hole rules and one for stroke rules.
 * setFragmentList builds both pages together from the same ids and edit flag, and the rule flag
 * decides whether the rule bean goes to one page or to both. After setFragmentList has run,
 * saveConfig and clearConfig forward to the fragments it created.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlalin.golf.bean.PointsRuleBean;
import com.evlalin.golf.fragment.PointHoleFragment;
import com.evlalin.golf.fragment.PointStrokeFragment;

import java.util.ArrayList;

public class PointsRuleManagerVPAdapter extends FragmentPagerAdapter {
	private FragmentManager fm;
	private Context mContext;
	/**
	 * Passed unchanged into both pages' arguments under the key "isEdit".
	 */
	private int isEdit;

	public PointsRuleManagerVPAdapter(FragmentManager fm, Context mContext,int isEdit) {
		super(fm);
		this.mContext = mContext;
		this.fm = fm;
		this.isEdit = isEdit;
	}

	private ArrayList<Fragment> mList = new ArrayList<Fragment>();
	private long mBaseId = 0;

	private PointHoleFragment fragment1;
	private PointStrokeFragment fragment2;

	/**
	 * 设置洞和杆两个页面的fragment
	 */
	public void setFragmentList(long ballsId, long pointPlayInfoId,
			PointsRuleBean mRuleBean, String ruleFlag, int ballsType, String roundId) {
		fragment1 = new PointHoleFragment();
		fragment2 = new PointStrokeFragment();

		Bundle holeArgs = new Bundle();
		Bundle strokeArgs = new Bundle();
		holeArgs.putLong("ballsId", ballsId);
		holeArgs.putString("roundId", roundId);
		holeArgs.putLong("pointPlayInfoId", pointPlayInfoId);
		holeArgs.putInt("isEdit", isEdit);

		strokeArgs.putLong("ballsId", ballsId);
		strokeArgs.putLong("pointPlayInfoId", pointPlayInfoId);
		strokeArgs.putInt("isEdit", isEdit);
		strokeArgs.putString("roundId", roundId);
		
		holeArgs.putInt("ballsType", ballsType);
		strokeArgs.putInt("ballsType", ballsType);

		// A null or empty flag gives both pages the bean, "1" gives it only to the hole page, and
		// "2" only to the stroke page. Any other flag puts no mRuleBean key in either bundle.
		if (ruleFlag == null || "".equals(ruleFlag)) {
			holeArgs.putSerializable("mRuleBean", mRuleBean);
			strokeArgs.putSerializable("mRuleBean", mRuleBean);
		} else {
			if ("1".equals(ruleFlag)) {
				holeArgs.putSerializable("mRuleBean", mRuleBean);
				strokeArgs.putSerializable("mRuleBean", null);
			} else if ("2".equals(ruleFlag)) {
				holeArgs.putSerializable("mRuleBean", null);
				strokeArgs.putSerializable("mRuleBean", mRuleBean);
			}
		}

		// Advancing the base id by the old page count gives the new fragments ids not used before:
		// the first call yields ids 0 and 1, and the second yields 2 and 3. FragmentPagerAdapter
		// tags cached fragments by item id, so it creates the new pages instead of reattaching the
		// old ones.
		mBaseId += mList.size();
		mList.clear();
		fragment1.setArguments(holeArgs);
		fragment2.setArguments(strokeArgs);
		mList.add(fragment1);
		mList.add(fragment2);
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public long getItemId(int position) {
		return mBaseId + position;
	}

	@Override
	public int getItemPosition(Object object) {
		// Fragments dropped from mList report POSITION_NONE, so notifyDataSetChanged removes them
		// from the pager.
		int index = mList.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}

	/**
	 * 保存配置
	 * 
	 * @param ruleFlag
	 */
	public void saveConfig(int ruleFlag) {

		// Flag 1 saves only the hole page and flag 2 only the stroke page. Any other value saves
		// nothing, and so does a page that has not been created yet.
		if (ruleFlag == 1) {
			if (fragment1 != null) {
				fragment1.doSave(1);
			}
		}
		if (ruleFlag == 2) {
			if (fragment2 != null) {
				fragment2.doSave(2);
			}
		}
	}

	/**
	 * 清除配置
	 */
	public void clearConfig(long ballsId) {
		// Both fragments must already exist, so setFragmentList has to be called first.
		fragment1.doClear(ballsId);
		fragment2.doClear(ballsId);
	}

}

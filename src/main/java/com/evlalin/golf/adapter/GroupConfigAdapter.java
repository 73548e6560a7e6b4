/*
 * Pages through one GroupConfigFragment per rule-config InfoBean, each page titled by that bean's
 * round name.
 */
package com.evlalin.golf.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlalin.golf.bean.GameRuleConfigBean;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.fragment.GroupConfigFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupConfigAdapter extends FragmentPagerAdapter {
    private List<GameRuleConfigBean.InfoBean> infoList = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

    /**
     * Builds every fragment up front, one per info bean in list order. Each receives its bean plus
     * the shared ballsId, isEdit flag and balls object as arguments. getItem then returns these
     * prebuilt instances, so page i always pairs with infoList entry i.
     */
    public GroupConfigAdapter(FragmentManager fm, List<GameRuleConfigBean.InfoBean> infoBeans, String ballsId, int isEdit, GolfBalls mBalls) {
        super(fm);
        infoList = infoBeans;
        for (int i = 0; i < infoList.size(); i++) {
            GroupConfigFragment groupConfigFragment = new GroupConfigFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("infoBean", infoList.get(i));
            bundle.putString("ballsId", ballsId);
            bundle.putInt("isEdit", isEdit);
            bundle.putSerializable("balls", mBalls);
            groupConfigFragment.setArguments(bundle);
            mFragments.add(groupConfigFragment);
        }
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
        // Reads titles straight from infoList, which stays aligned with mFragments because both
        // were filled in the same loop.
        return infoList.get(position).getRoundName();
    }

}

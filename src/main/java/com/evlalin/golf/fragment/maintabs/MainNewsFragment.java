/*
 * Hosts a news tab whose body is a child view pager, switched by a radio group. onCreateView
 * inflates the layout, then initTabNewsView wires the radio listener, builds a pager adapter on
 * the child fragment manager and adds the news fragment as the only page. The position of the
 * checked button among the group's children becomes the page index. Button order in the layout
 * must therefore match the order in which fragments are added to the adapter.
 */
package com.evlalin.golf.fragment.maintabs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlalin.golf.R;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.fragment.sub.MyMatchActFragment;
import com.evlalin.golf.fragment.sub.MyNewsFagment;
import com.evlalin.golf.view.ChildViewPager;

import java.util.ArrayList;

public class MainNewsFragment extends BaseFragment {
	private Activity activity;
	private ChildViewPager viewPager;
	private MyNewsFagment newsFragment;
	private MyMatchActFragment matchActFragment;
	
	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.main_tab_news_layout,null);
		initTabNewsView(v);
		return v;
	}
	
	/**
	 * Pager adapter backed by a growable list, where each page's position is its insertion order.
	 */
	public class MyPagerAdater extends FragmentPagerAdapter{
		private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		public MyPagerAdater(FragmentManager fm){
			super(fm);	
		}
		

		/**
		 * Unlike addFragment, this bulk add does not call notifyDataSetChanged, so an attached
		 * pager sees the new pages only after a later notify.
		 */
		public void addFragments(ArrayList<Fragment> fragments){
			this.fragments.addAll(fragments);;		
		}
		
		public void addFragment(Fragment fragment){
			this.fragments.add(fragment);;
			this.notifyDataSetChanged();
		}
		
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
		
	}
	
	private void initTabNewsView(View v) {
		RadioGroup newsTabGroup = (RadioGroup) v
				.findViewById(R.id.newsTab_select_radiogroup);
		newsTabGroup.setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());
		
		viewPager = (ChildViewPager)v.findViewById(R.id.tab_news_viewPager);
		// The child fragment manager is used, so the pages are owned by this fragment instead of
		// the activity.
		MyPagerAdater adapter = new MyPagerAdater(this.getChildFragmentManager());
		
		newsFragment = new MyNewsFagment();
		matchActFragment = new MyMatchActFragment();
		
		// Only the news fragment becomes a page; the adapter count is one here.
		adapter.addFragment(newsFragment);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		viewPager.setScrollable(false);
	}
	
	private class RadiuOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
			RadioButton radioButton = (RadioButton) radioGroup.findViewById(checkedId);
			// The index counts every child of the group, so any non-button child placed before a
			// button shifts that button's page number.
			int index = radioGroup.indexOfChild(radioButton);
			// The page change is skipped when the checked button's page is already showing.
			if(viewPager.getCurrentItem() == index)
				return;
			viewPager.setCurrentItem(index);
		}
		
	}
}

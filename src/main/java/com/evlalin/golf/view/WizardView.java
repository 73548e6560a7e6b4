/*
 * Shows a multi-step wizard as an overlay on a BaseActivity: a dimmed backdrop holds an inflated
 * panel with a title, a pager of step fragments that cannot be swiped, and back and next buttons.
 * Callers add steps with addStep, set the listener, and then call show. The adapter reads the
 * steps list directly, so insertion order is page order. Each button tap asks the listener first,
 * and updateBt1 or updateBt2 then shift the pager one page and restyle the title and buttons.
 */
package com.evlalin.golf.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.CommonTool;

import java.util.ArrayList;

public class WizardView{
	public class WizardItem{
		String title;
		Fragment fragment;
	}
	/**
	 * Host activity: it supplies the inflater, the fragment manager, strings and the content view
	 * the overlay is added to.
	 */
	BaseActivity parent;
	CustomViewPager pager;
	RelativeLayout frame;
	Button bt1;
	Button bt2;
	TextView title;
	View spliteLine;
	ArrayList<WizardItem> steps = new ArrayList<WizardItem>();
	/**
	 * Must be set before either button is tapped, because both click handlers call it without a
	 * null check.
	 */
	WizardViewEventListener listener;
	public WizardView(BaseActivity parent) {
		this.parent = parent;
		// The backdrop and the panel leave the top 48dp uncovered; margin insets the panel by a
		// further 10dp on every side.
		int actionBarHeight = CommonTool.dip2px(parent, 48);
		int margin = CommonTool.dip2px(parent, 10);

		View container = parent.getLayoutInflater().inflate(R.layout.wizard_layout, null);
		frame = new RelativeLayout(parent);
		frame.setBackgroundColor(Color.TRANSPARENT);
		
		// Half-transparent black backdrop that fills the frame below the uncovered top strip.
		View bg = new View(parent);
		RelativeLayout.LayoutParams bgParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bg.setLayoutParams(bgParam);
		bg.setBackgroundColor(Color.BLACK);
		bg.setAlpha(0.5f);
		((RelativeLayout.LayoutParams)bg.getLayoutParams()).topMargin = actionBarHeight;
		frame.addView(bg);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.setMargins(margin, actionBarHeight+margin, margin, margin);
		container.setLayoutParams(params);
		frame.addView(container);
		
		pager = (CustomViewPager)container.findViewById(R.id.pager);
		title = (TextView)container.findViewById(R.id.title);
		spliteLine = container.findViewById(R.id.line1);
		bt1 = (Button)container.findViewById(R.id.button1);
		bt2 = (Button)container.findViewById(R.id.button2);
		// The adapter is attached while steps is still empty, so show calls notifyDataSetChanged
		// to make the pager see the added steps.
		pager.setAdapter(new FragmentContentAdapter(this.parent.getSupportFragmentManager()));
		
		bt1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Back asks the listener with the current and previous fragments. From page 2 or
				// later, updateBt1 steps back one page. From page 1, the move to page 0 is done
				// here instead so that bt1 can be set to GONE on the first page.
				if(listener.onBack(steps.get(pager.getCurrentItem()).fragment, steps.get(pager.getCurrentItem()-1).fragment)){
					if(pager.getCurrentItem() != 1)
						updateBt1();
					else{
						pager.setCurrentItem(pager.getCurrentItem()-1);
						title.setText(steps.get(pager.getCurrentItem()).title);
						((LinearLayout.LayoutParams)bt1.getLayoutParams()).weight = 1;
						bt1.setVisibility(View.GONE);
						spliteLine.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		bt2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// With 3 steps, page 2 calls onFinish and a true result closes the overlay. Pages
				// 0 and 1 call onNext with the following fragment and advance through updateBt2.
				if(pager.getCurrentItem() == steps.size()-1){
					if(listener.onFinish(steps.get(pager.getCurrentItem()).fragment))
						close();
				}else{
					if(listener.onNext(steps.get(pager.getCurrentItem()).fragment, steps.get(pager.getCurrentItem()+1).fragment))
						updateBt2();
				}
			}
		});
		// Steps is still empty here, so neither call moves the pager. Together they hide the
		// splitter, label bt2 as next and collapse bt1 to zero width.
		updateBt1();
		updateBt2();
	}
	/**
	 * Needs at least one step, because the title is read from steps.get(0). The offscreen limit of
	 * steps.size() keeps every step fragment alive while the buttons move between pages.
	 */
	public void show(){
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		p.alignWithParent = true;
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		pager.getAdapter().notifyDataSetChanged();
		pager.setCurrentItem(0);
		pager.setScrollable(false);
		pager.setOffscreenPageLimit(steps.size());
		parent.addContentView(frame, p);
		title.setText(steps.get(0).title);
	}
	/**
	 * Requires a prior show, because the frame's parent is cast and used directly.
	 */
	public void close(){
		((ViewGroup)frame.getParent()).removeView(frame);
	}
	
	public void addStep(Fragment f, String title) {
		WizardItem step = new WizardItem();
		step.title = title;
		step.fragment = f;
		steps.add(step);
	}
	class FragmentContentAdapter extends FragmentPagerAdapter {
		public FragmentContentAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return steps.get(position).fragment;
		}
		@Override
		public int getCount() {
			return steps.size();
		}
	}
	/**
	 * Relies on the one-page shifts in the helpers. With 3 steps and index 2, the pager goes to 2,
	 * updateBt1 moves it to 1, and updateBt2 moves it back to 2 with the finish label. With index
	 * 0 and two or more steps, only the title is set after bt1 is collapsed.
	 */
	public void setCurrentStep(int index){
		pager.setCurrentItem(index);
		updateBt1();
		if(index > 0 || steps.size() < 2)
			updateBt2();
		else
			title.setText(steps.get(0).title);
	}
	/**
	 * The new LayoutParams have width 0 and no weight, so bt1 stays collapsed unless the branch
	 * restores weight 1. Past page 0, it moves back one page. Both labels are reset to back and
	 * next.
	 */
	private void updateBt1() {
		bt1.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
		if(pager.getCurrentItem() > 0){
			pager.setCurrentItem(pager.getCurrentItem() - 1);
			title.setText(steps.get(pager.getCurrentItem()).title);
			((LinearLayout.LayoutParams)bt1.getLayoutParams()).weight = 1;
			spliteLine.setVisibility(View.VISIBLE);
			bt1.setVisibility(View.VISIBLE);
		}else{
			spliteLine.setVisibility(View.INVISIBLE);
		}
		bt1.setText(parent.getString(R.string.wizard_back));
		bt2.setText(parent.getString(R.string.wizard_next));
	}
	/**
	 * Always makes bt1 visible, but without weight 1 it still has zero width. It advances one page
	 * when not already on the last page, then gives bt2 the finish label if the page is now the
	 * last.
	 */
	private void updateBt2() {
		bt1.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
		bt1.setVisibility(View.VISIBLE);
		if(pager.getCurrentItem() < steps.size()-1) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			title.setText(steps.get(pager.getCurrentItem()).title);
			((LinearLayout.LayoutParams)bt1.getLayoutParams()).weight = 1;
			spliteLine.setVisibility(View.VISIBLE);
		}else{
			spliteLine.setVisibility(View.INVISIBLE);
		}
		if(pager.getCurrentItem() == steps.size()-1){
			bt2.setText("完成");
		}else
			bt2.setText(parent.getString(R.string.wizard_next));
		
	}
	public void setWizardViewEventListener(WizardViewEventListener listener){
		this.listener = listener;
	}
	/**
	 * Each callback returns true to let the wizard proceed; false leaves the page and buttons
	 * unchanged.
	 */
	public interface WizardViewEventListener{
		public boolean onNext(Fragment current, Fragment next);
		public boolean onFinish(Fragment current);
		public boolean onBack(Fragment current, Fragment back);
	}
}

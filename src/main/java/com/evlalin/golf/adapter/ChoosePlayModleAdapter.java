/*
 * Drives an ExpandableListView for picking a play format, with one group per DictionaryItem.
 * Groups whose code is one of three values take their child rows from the shared list of name/code
 * maps. Tapping a group without children, or any child, puts the chosen value and code in an
 * Intent, sets it as the activity's RESULT_OK result and finishes the activity, so the picker
 * closes on the first pick. Groups that have children show a down or left arrow depending on
 * whether they are expanded, and get no click listener. Rows are inflated anew on every call;
 * convertView is ignored.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.dictionary.DictionaryItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ChoosePlayModleAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	/**
	 * Group data; groupPosition indexes straight into this list.
	 */
	public ArrayList<DictionaryItem> list = new ArrayList<DictionaryItem>();
	/**
	 * Sub-options are read with the keys "name" and "code". The same list supplies the children of
	 * every expandable group, so childPosition indexes it whatever the group.
	 */
	private ArrayList<HashMap<String, String>> map = new ArrayList<HashMap<String, String>>();
	private Context context;
	/**
	 * Shared field reassigned by every getGroupView and getChildView call; it only ever refers to
	 * the most recently inflated row's text view.
	 */
	private TextView tv;
	private Activity activity;
	private ImageView img_down, img_left;
	public ChoosePlayModleAdapter(Activity activity, Context context,ArrayList<DictionaryItem> list,ArrayList<HashMap<String, String>> map) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.activity=activity;
		this.list=list;
		this.map=map;
	}

	/**
	 * Returns 0 for any position; getChildView reads child data from map directly instead.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return 0;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,View convertView, ViewGroup parent) {
		View view=inflater.inflate(R.layout.list_child_modle, null);
		tv=(TextView) view.findViewById(R.id.text_child_modle);
		tv.setText(map.get(childPosition).get("name"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent();
				// The value joins the group label and the child name on two lines, e.g. group "A"
				// and child "B" give "A\nB". larsRule carries the child's "code" entry, while code
				// stays the group's code.
				intent.putExtra("value",
						list.get(groupPosition).getValue()
								+ "\n"
								+ map.get(childPosition).get("name"));
				intent.putExtra("code", list.get(groupPosition).getCode());
				intent.putExtra("larsRule", map.get(childPosition).get("code"));
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
				
			}
		});
		return view;
	}

	// Only the play formats with codes "11", "12" and "14" offer sub-options
	@Override
	public int getChildrenCount(int groupPosition) {
		if ("11".equals(list.get(groupPosition).getCode())
	        	|| "12".equals(list.get(groupPosition).getCode())
	        	|| "14".equals(list.get(groupPosition).getCode())) {
			return map.size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.list_model, null);
		tv = (TextView) view.findViewById(R.id.text_modle);
		img_left = (ImageView) view.findViewById(R.id.img_left);
		img_down = (ImageView) view.findViewById(R.id.img_down);
		tv.setText(list.get(groupPosition).getValue());
		// Only groups with children toggle the arrows. Groups without children fall to the else
		// branch, which leaves the arrow visibility as the layout declares it and attaches the
		// click listener.
		if (getChildrenCount(groupPosition) != 0 && isExpanded) {
			img_left.setVisibility(View.GONE);
			img_down.setVisibility(View.VISIBLE);
		} else if (getChildrenCount(groupPosition) != 0&& !isExpanded) {
			img_left.setVisibility(View.VISIBLE);
			img_down.setVisibility(View.GONE);
		}else{
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("value", list.get(groupPosition).getValue());
					intent.putExtra("code", list.get(groupPosition).getCode());
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
			});
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Child taps are handled by the OnClickListener attached to each child view in getChildView,
	 * not by list selection.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}

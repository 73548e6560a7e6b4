/*
 * Lists groups as rows with a caddie number, a starting hole and an optional nickname. setList
 * replaces the backing list and redraws. getView reuses any non-null convertView by reading its
 * FightView tag, and otherwise inflates a new row and tags it.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.FightGroupBean;

import java.util.ArrayList;
import java.util.List;

public class FightGroupAdapter extends BaseAdapter {
	
	private List<FightGroupBean> list = new ArrayList<>();
	private Activity context;
	private LayoutInflater inflater;

	public FightGroupAdapter(Activity context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FightView fightView = null;
		// Any non-null convertView is assumed to come from this adapter and to carry a FightView
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_fight_group, null);
			fightView = new FightView(convertView);
			convertView.setTag(fightView);
		} else {
			fightView = (FightView) convertView.getTag();
		}
		
		fightView.txt_caddieNo.setText(list.get(position).getCaddieNo());
		// The hole number gets the "号洞" suffix, e.g. 10 shows as "10号洞".
		fightView.txt_hole.setText(list.get(position).getOpenHole() + "号洞");
		// A null or empty nickname hides the view. The VISIBLE branch is needed too, because a
		// recycled row may have been hidden for an earlier item.
		if (list.get(position).getNickName() == null || "".equals(list.get(position).getNickName())) {
			fightView.txt_nickName.setVisibility(View.GONE);
		}else{
			fightView.txt_nickName.setVisibility(View.VISIBLE);
		}
		fightView.txt_nickName.setText(list.get(position).getNickName());

		return convertView;
	}
	
	public void setList(List<FightGroupBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}


	public class FightView {
		
		TextView txt_caddieNo;
		
		TextView txt_hole;
		
		TextView txt_nickName;
		
		public FightView(View view) {
			txt_caddieNo = (TextView)view.findViewById(R.id.txt_caddieNo);
			txt_hole = (TextView)view.findViewById(R.id.txt_hole);
			txt_nickName = (TextView)view.findViewById(R.id.txt_nickName);
		}
	}
}

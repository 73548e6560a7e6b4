/*
 * Binds golf players to rows that show a nickname, an avatar and either a checkbox or a 1-based
 * order number. Two flags choose that left-hand control for every row at once, and each of their
 * setters redraws the list. Rows reuse GolfPlayerAdapter's ViewHolder, which is stored as the
 * view's tag, and the content line is always hidden.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class PlayersOddsListAdapter extends BaseAdapter {
	protected LayoutInflater mInflater;
	protected Context mContext;
	protected List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
	/**
	 * Both flags default to true, so a new adapter shows checkboxes, and it shows numbers once
	 * checkboxes are switched off.
	 */
	protected boolean isShowCheckBox = true;
	protected boolean isShowNum =true;

	public PlayersOddsListAdapter(Context mContext, List<GolfPlayerBean> list) {
		this.mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.list = list;
	}

	public List<GolfPlayerBean> getList() {
		return list;
	}

	/**
	 * Swaps the list by reference, so later changes the caller makes to it show up on the next
	 * redraw.
	 */
	public void setList(List<GolfPlayerBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	public void setShowCheckBox(boolean show){
		this.isShowCheckBox = show;
		this.notifyDataSetChanged();
	}
	
	public void setShowNum(boolean show){
		this.isShowNum = show;
		this.notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final GolfPlayerAdapter.ViewHolder mHandler;
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.list_cell_odd_list_player,
					null);
			mHandler = new GolfPlayerAdapter.ViewHolder(convertView);
			convertView.setTag(mHandler);
		} else {
			mHandler = (GolfPlayerAdapter.ViewHolder) convertView.getTag();
		}
		GolfPlayerBean player = list.get(position);
		// The checked state is taken from the bean on every bind, so a recycled row never carries
		// another player's tick.
		if (player.getIsChecked()) {
			mHandler.checkBox.setChecked(true);
		} else {
			mHandler.checkBox.setChecked(false);
		}

		mHandler.nickName.setText(player.getNickName());
		// Players with isTourist equal to 1 get avatar group 3, and all others get group 0.
		if(player.getIsTourist() == 1){
			mHandler.logo.setGroup(3);
		}else{
			mHandler.logo.setGroup(0);
		}
		mHandler.logo.setAvatarUrl(player.getLogo());
		mHandler.content.setVisibility(View.GONE);
		
		// With checkboxes on, the number is hidden. With them off, the number is shown only when
		// isShowNum is set, so position 0 reads "1". When both flags are false, the number's
		// visibility is left as the reused row had it.
		if(isShowCheckBox){
			mHandler.checkBox.setVisibility(View.VISIBLE);
			mHandler.index.setVisibility(View.GONE);
		}else{
			mHandler.checkBox.setVisibility(View.GONE);
			if(isShowNum){
				mHandler.index.setVisibility(View.VISIBLE);
				mHandler.index.setText((position+1)+"");
			}
		}

		return convertView;
	}

	/**
	 * Holds references to the row's nickname, content, avatar, handcap, checkbox and index views,
	 * each looked up by id once from the given row.
	 */
	static class ViewHolder {
		TextView nickName;
		TextView content;
		AvatarView logo;
		TextView handcap;
		CheckBox checkBox;
		TextView index;
		public ViewHolder(View view) {
			nickName = (TextView) view.findViewById(R.id.nickName);
			content = (TextView) view.findViewById(R.id.content);
			checkBox = (CheckBox) view.findViewById(R.id.checkBox);
			logo = (AvatarView) view.findViewById(R.id.logo);
			handcap = (TextView) view.findViewById(R.id.handcap);
			index = (TextView) view.findViewById(R.id.index);
		}
	}
}

/*
 * Shows golf player beans as list rows, each with a name, an avatar, a card-number line and a sex
 * icon. updateListView swaps in a new list and asks the attached list to redraw. getCount, getItem
 * and getView all read that same list, so positions only refer to the list most recently supplied.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.SimpleImageView;

import java.util.ArrayList;
import java.util.List;

public class ClubVipAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Starts empty, so getCount returns 0 before the first updateListView call. updateListView
	 * replaces this reference with the caller's list rather than copying it.
	 */
	private  List<GolfPlayerBean> list=new ArrayList<>();
	public ClubVipAdapter(Context context) {
		this.mContext=context;
	}
	public void updateListView(List<GolfPlayerBean> list) {
		this.list = list;
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		GolfPlayerBean bean=list.get(position);
		ViewHolder viewHolder = null;
		// A recycled row is reused only if it carries a ViewHolder tag. Otherwise a new row is
		// inflated and its child views are looked up once and cached in the tag.
		if (convertView != null&&convertView.getTag()!=null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_vip_item, null);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) convertView
					.findViewById(R.id.catalog);
			viewHolder.line= convertView.findViewById(R.id.line);
			viewHolder.phone= convertView.findViewById(R.id.phone);
			viewHolder.logo = (SimpleImageView) convertView
					.findViewById(R.id.logo);
			viewHolder.sex= convertView.findViewById(R.id.sex);
			convertView.setTag(viewHolder);
		}



		GolfPlayerBean mContent = list.get(position);
		// The card number is added after the label only when the serial number is non-null;
		// otherwise only the bare label is shown.
		if (mContent.getSerialNo() != null) {
			viewHolder.phone.setText("会员卡号："+mContent.getCardNo());
		}else{
			viewHolder.phone.setText("会员卡号：");
		}
		viewHolder.tvTitle.setText(mContent.getName());
		viewHolder.logo.setUrl(mContent.getLogo());
		// A sex value of 0 gets the male icon; any other value gets the female icon.
		if(mContent.getSex()==0){
			viewHolder.sex.setBackground(mContext.getResources().getDrawable(R.drawable.userinfo_icon_male));
		}else{
			viewHolder.sex.setBackground(mContext.getResources().getDrawable(R.drawable.userinfo_icon_female));
		}
		// The catalog letter and the divider are hidden on every bind, so a reused row never shows
		// them.
		viewHolder.tvLetter.setVisibility(View.GONE);
		viewHolder.line.setVisibility(View.GONE);

		return convertView;
	}
	final static class ViewHolder {
		TextView tvLetter,phone;
		TextView tvTitle;
		View line;
		SimpleImageView logo;
		ImageView sex;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
}

/*
 * Binds golfer search results from the inherited _data list into rows that show avatar, nickname,
 * ball age, handicap, occupation, signature and a sex icon. Each text value is wrapped in a
 * formatted string resource, with fixed fallback text when the occupation or signature is empty.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

public class FindFriendsAdapter extends  ListBaseAdapter {
	protected LayoutInflater mInflater;
	protected Context mContext;


	public FindFriendsAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A convert view without a holder tag is treated as unusable, and a fresh row is inflated
		// instead.
		if(convertView==null||convertView.getTag()==null){
			convertView = mInflater.inflate(R.layout.list_cell_findfriends, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each _data entry is cast to GolfPlayerBean; any other type there fails with
		// ClassCastException.
		GolfPlayerBean bean = (GolfPlayerBean) _data.get(position);
		holder.logo.setAvatarUrl(bean.getLogo());
		holder.nickName.setText(bean.getNickName());
		holder.ballAge.setText(mContext.getResources().getString(
				R.string.findfriend_ballAge,bean.getBallAge()));
		holder.handicap.setText(mContext.getResources().getString(R.string.findfriend_handicap,bean.getHandicap()));
		// A null or empty occupation is replaced by a fixed placeholder, passed into the same
		// format resource.
		if(bean.getVocation()==null||bean.getVocation().equals("")){
			holder.vocation.setText(mContext.getResources().getString(R.string.findfriend_vocation,"未知"));
		}else{
			holder.vocation.setText(mContext.getResources().getString(R.string.findfriend_vocation,bean.getVocation()));
		}
		// The signature follows the same rule: null or empty shows a fixed default sentence.
		if(bean.getLable()==null||bean.getLable().equals("")){
			holder.lable.setText(mContext.getResources().getString(R.string.findfriend_qianming,"这个人很懒，什么都没留下~~"));
		}else{
			holder.lable.setText(mContext.getResources().getString(
					R.string.findfriend_qianming,bean.getLable()));
		}
		// Sex 0 picks one icon; every other value, including unexpected ones, picks the other.
		if(bean.getSex()==0){
			holder.sex.setImageResource(R.drawable.ico_zhaoqiuyounan);
		}else{
			holder.sex.setImageResource(R.drawable.ico_zhaoqiuyounv);
		}
		return convertView;
	}
	
	class ViewHolder{
		AvatarView logo;
		TextView nickName;
		TextView ballAge;
		TextView handicap;
		TextView vocation;
		TextView lable;
		ImageView sex;
		public ViewHolder(View convertView){
			logo = (AvatarView)convertView.findViewById(R.id.logo);
			nickName = (TextView)convertView.findViewById(R.id.nickName);
			ballAge = (TextView)convertView.findViewById(R.id.ballAge);
			handicap = (TextView)convertView.findViewById(R.id.handicap);
			vocation = (TextView)convertView.findViewById(R.id.vocation);
			lable = (TextView)convertView.findViewById(R.id.lable);
			sex = (ImageView)convertView.findViewById(R.id.sex);
		}
	}

}

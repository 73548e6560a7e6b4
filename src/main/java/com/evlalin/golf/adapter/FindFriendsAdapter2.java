/*
 * Binds golfer rows like the first find-friends adapter, but with a second layout and mostly raw
 * text. Ball age gets a unit suffix, handicap and occupation are set directly, and only the
 * signature goes through a format resource. Sex picks between two different icons.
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

public class FindFriendsAdapter2 extends ListBaseAdapter {
	protected LayoutInflater mInflater;
	protected Context mContext;

	public FindFriendsAdapter2(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows that lack a holder tag are inflated again rather than reused.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.list_cell_findfriends2, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		GolfPlayerBean bean = (GolfPlayerBean) _data.get(position);
		holder.logo.setAvatarUrl(bean.getLogo());
		holder.nickName.setText(bean.getNickName());
		// String concatenation converts the ball age to text before the suffix is appended.
		holder.ballAge.setText(bean.getBallAge()+"年");
		holder.handicap.setText(bean.getHandicap());
		// A null or empty occupation shows a fixed placeholder directly, without any format
		// resource.
		if(bean.getVocation()==null||bean.getVocation().equals("")){
			holder.vocation.setText("未知");
		}else{
			holder.vocation.setText(bean.getVocation());
		}
		// A null or empty signature falls back to a fixed default sentence inside the format
		// resource.
		if(bean.getLable()==null||bean.getLable().equals("")){
			holder.lable.setText(mContext.getResources().getString(R.string.findfriend_qianming,"这个人很懒，什么都没留下~~"));
		}else{
			holder.lable.setText(mContext.getResources().getString(
					R.string.findfriend_qianming,bean.getLable()));
		}
		// 0 maps to one icon and any other value to the second.
		if(bean.getSex()==0){
			holder.sex.setImageResource(R.drawable.userinfo_icon_male);
		}else{
			holder.sex.setImageResource(R.drawable.userinfo_icon_female);
		}
		return convertView;
	}

	class ViewHolder {
		AvatarView logo;
		TextView nickName;
		TextView ballAge;
		TextView handicap;
		TextView vocation;
		TextView lable;
		ImageView sex;

		public ViewHolder(View convertView) {
			logo = (AvatarView) convertView.findViewById(R.id.logo);
			nickName = (TextView) convertView.findViewById(R.id.nickName);
			ballAge = (TextView) convertView.findViewById(R.id.ballAge);
			handicap = (TextView) convertView.findViewById(R.id.handicap);
			vocation = (TextView) convertView.findViewById(R.id.vocation);
			lable = (TextView) convertView.findViewById(R.id.lable);
			sex = (ImageView) convertView.findViewById(R.id.sex);
		}
	}

}

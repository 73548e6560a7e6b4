/*
 * Binds a RecyclerView of golf players for rule setup. Each row shows a name, handicap, avatar and
 * sex icon. A tap on the row hands the player and its position to the OnItemOnclick callback.
 * Binding also writes a tee code into each player bean, so the beans passed in are changed as rows
 * are displayed.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class RuleConfigGroupRecyclerAdapter extends RecyclerView.Adapter<RuleConfigGroupRecyclerAdapter.ConfigPlayersHolder> {

	private Context mContext;
	private List<GolfPlayerBean> list = new ArrayList<>();
	OnItemOnclick mOnItemOnclick;

	private JSONArray array;

	public class ConfigPlayersHolder extends RecyclerView.ViewHolder {
		TextView name,sex,handicapNum,handicap;
		AvatarView logo;
		LinearLayout layout;

		public ConfigPlayersHolder(View view) {
			super(view);
			this.name = (TextView) view.findViewById(R.id.name);
			this.handicap = (TextView)view.findViewById(R.id.handicap);
			this.handicapNum = (TextView)view.findViewById(R.id.handicapNum);
			this.sex = (TextView)view.findViewById(R.id.sex);
			this.logo = (AvatarView)view.findViewById(R.id.logo);
			layout = (LinearLayout)view.findViewById(R.id.layout);
		}

	}

	/**
	 * Set through setOnItemOnclick before any row is tapped, since row clicks call it without a
	 * null check.
	 */
	public interface OnItemOnclick {
		void onClick(GolfPlayerBean bean,int pos);
	}
	private static final int TYPE_PLAYERS = 0;
	private List<GolfPlayerBean> selectList = new ArrayList<>();
	private List<Integer> posList = new ArrayList<>();

	public RuleConfigGroupRecyclerAdapter(Context mContext,List<GolfPlayerBean> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * Replaces the backing list with the caller's list and redraws every row.
	 */
	public void setList(List<GolfPlayerBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public ConfigPlayersHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.list_cell_recycler_rule_config_players, parent, false);
		return new ConfigPlayersHolder(view);
	}

	@Override
	public void onBindViewHolder(final ConfigPlayersHolder holder, final int position) {
		GolfPlayerBean bean = list.get(position);
		holder.name.setText(bean.getNickName());
		// A null handicap shows as "--". Otherwise the value is turned into text, so 12 shows as
		// "12".
		holder.handicapNum.setText("" + (bean.getHandicap() == null ? "--" : bean.getHandicap()));
		holder.logo.setAvatarUrl(bean.getLogo());
		// Sex 1 picks the female icon and tee code 3. Any other value, including 0, gives the male
		// icon and tee code 1. The tee code is set only when a row is bound, so players never
		// scrolled into view keep whatever tee code they had.
		if (1 == bean.getSex()) { // 女
			holder.sex.setBackground(mContext.getResources().getDrawable(R.drawable.userinfo_icon_female));
			bean.setTeeCode(3);
		} else {
			holder.sex.setBackground(mContext.getResources().getDrawable(R.drawable.userinfo_icon_male));
			bean.setTeeCode(1);
		}
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads the bean at click time using the position captured at bind, so it reflects
				// the list as it stands when the row is tapped.
				GolfPlayerBean bean = list.get(position);
				mOnItemOnclick.onClick(bean,position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public void setOnItemOnclick(OnItemOnclick onItemOnclick) {
		this.mOnItemOnclick = onItemOnclick;
	}

}

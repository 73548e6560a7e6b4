/*
 * Feeds a ListView with one row per TeamGroup, showing the group's 1-based index and up to two
 * players, each with handicap, avatar and a gender icon beside the nickname. Rows reuse a
 * ViewHolder stored in the view tag. getView reads the group at the position, fills the first
 * player unconditionally, then either fills or hides the second player slot. The caller's list is
 * stored by reference through the constructor or setList. Each group needs at least one player,
 * because index 0 is read without a check.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.TeamGroup;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class TeamGroupExtAdapter extends BaseAdapter {

	protected LayoutInflater mInflater;
	protected Context mContext;
	protected List<TeamGroup> list = new ArrayList<TeamGroup>();
	protected boolean isDelete = false;

	public TeamGroupExtAdapter(Context context, List<TeamGroup> list) {
		super();
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.list = list;
	}

	public List<TeamGroup> getList() {
		return list;
	}

	public void setList(List<TeamGroup> list) {
		this.list = list;
		// Redraws so the ListView rereads getCount against the new list before asking for
		// positions.
		notifyDataSetChanged();
	}

	public void setIsDelete(boolean isadmin) {
		this.isDelete = isadmin;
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
	public long getItemId(int position) {
		// Positions double as ids, so an id refers to a slot, not to a particular group, once the
		// list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Untagged recycled views are inflated fresh, so the cast in the else branch only meets
		// holders this adapter created.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.list_cell_team_group,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TeamGroup item = list.get(position);
		// The label gets position + 1, so position 0 is shown as group 1.
		holder.teamGroupName.setText(mContext.getResources().getString(
				R.string.balls_match_groupindex, position + 1));
		holder.nickName1.setText(item.getPlayers().get(0).getNickName());
		holder.handcap1.setText(mContext
				.getResources()
				.getString(
						R.string.team_player_handicap,
						item.getPlayers().get(0).getHandicap() == null ? "--"
								: item.getPlayers().get(0).getHandicap())
				+ "");
		// A sex value of 1 selects the userinfo_icon_female drawable; null or any other value
		// falls through to userinfo_icon_male, so every shown nickname carries one of the two.
		if (item.getPlayers().get(0).getSex() != null
				&& item.getPlayers().get(0).getSex().intValue() == 1) {
			Drawable d = mContext.getResources().getDrawable(
					R.drawable.userinfo_icon_female);
			// setCompoundDrawables draws nothing for a drawable without bounds, so the icon gets a
			// fixed 32 by 32 box; these are raw pixels, not dp, so its on-screen size varies with
			// density.
			d.setBounds(0, 0, 32, 32);
			// Only the right-hand slot is set; passing null for the others clears any left, top or
			// bottom drawable left on a recycled row.
			holder.nickName1.setCompoundDrawables(null, null, d, null);
		} else {
			Drawable d = mContext.getResources().getDrawable(
					R.drawable.userinfo_icon_male);
			d.setBounds(0, 0, 32, 32);
			holder.nickName1.setCompoundDrawables(null, null, d, null);
		}
		// Role 1 sets group 3 and skips the URL; other roles set group 0 and load the logo.
		if (item.getPlayers().get(0).getRole() == 1) {
			holder.logo1.setGroup(3);
		} else {
			holder.logo1.setGroup(0);
			holder.logo1.setAvatarUrl(item.getPlayers().get(0).getLogo());
		}
		// The second slot is filled only when the group has at least two players; otherwise it is
		// hidden, which also resets a recycled row.
		if (item.getPlayers().size() > 1) {
			holder.player2.setVisibility(View.VISIBLE);
			// nickName2 holds only the nickname here; the handicap, or "--" when null, goes into
			// handcap2 through the shared format string.
			holder.nickName2.setText(item.getPlayers().get(1).getNickName());
			holder.handcap2.setText(mContext
					.getResources()
					.getString(
							R.string.team_player_handicap,
							item.getPlayers().get(1).getHandicap() != null ? item
									.getPlayers().get(1).getHandicap() : "--")
					+ "");
			// The same sex rule as the first player applies: only 1 gives the female drawable.
			if (item.getPlayers().get(1).getSex() != null
					&& item.getPlayers().get(1).getSex().intValue() == 1) {
				Drawable d = mContext.getResources().getDrawable(
						R.drawable.userinfo_icon_female);
				d.setBounds(0, 0, 32, 32);
				holder.nickName2.setCompoundDrawables(null, null, d, null);
			} else {
				Drawable d = mContext.getResources().getDrawable(
						R.drawable.userinfo_icon_male);
				d.setBounds(0, 0, 32, 32);
				holder.nickName2.setCompoundDrawables(null, null, d, null);
			}
			if (item.getPlayers().get(1).getRole() == 1) {
				holder.logo2.setGroup(3);
			} else {
				holder.logo2.setGroup(0);
				holder.logo2.setAvatarUrl(item.getPlayers().get(1).getLogo());
			}
		} else {
			holder.player2.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the child views looked up once per inflated cell, so rebinding a recycled row does no
	 * findViewById calls.
	 */
	static class ViewHolder {
		TextView teamGroupName;
		TextView nickName1;
		TextView nickName2;
		TextView handcap1;
		TextView handcap2;
		View player1;
		View player2;
		AvatarView logo1;
		AvatarView logo2;
		CheckBox checkBox;

		public ViewHolder(View view) {
			teamGroupName = (TextView) view.findViewById(R.id.teamGroupName);
			logo1 = (AvatarView) view.findViewById(R.id.logo1);
			logo2 = (AvatarView) view.findViewById(R.id.logo2);
			nickName1 = (TextView) view.findViewById(R.id.nickName1);
			nickName2 = (TextView) view.findViewById(R.id.nickName2);
			player1 = view.findViewById(R.id.player1);
			player2 = view.findViewById(R.id.player2);
			handcap1 = (TextView) view.findViewById(R.id.handcap1);
			handcap2 = (TextView) view.findViewById(R.id.handcap2);
		}
	}

}

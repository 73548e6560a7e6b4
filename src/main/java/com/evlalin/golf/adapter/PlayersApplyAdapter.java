/*
 * Binds a list of friend-request beans to message-style rows that show an avatar, a nickname and
 * content, reusing row views through a tagged ViewHolder. Each row's status decides which of two
 * action buttons is visible. A click on the first button goes to the ListItemClick callback with
 * the row view, the parent, the position and that button's view id, so the callback can tell which
 * control fired.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.bean.NewFriendsBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class PlayersApplyAdapter extends BaseAdapter {
	protected LayoutInflater mInflater;
	protected Context mContext;
	protected List<NewFriendsBean> list = new ArrayList<NewFriendsBean>();
	protected ListItemClick callback;

	public PlayersApplyAdapter(Context mContext, ListItemClick callback,
			List<NewFriendsBean> list) {
		this.mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.callback = callback;
		this.list = list;
	}

	public List<NewFriendsBean> getList() {
		return list;
	}

	/**
	 * Replaces the backing list by reference and redraws; getCount and getView read the caller's
	 * list directly afterwards.
	 */
	public void setList(List<NewFriendsBean> list) {
		this.list = list;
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
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		final ViewHolder mHandler;
		// A recycled view without a tag is inflated afresh, so the cast of the tag below never
		// sees null.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.list_cell_msg, null);
			mHandler = new ViewHolder(convertView);
			convertView.setTag(mHandler);
		} else {
			mHandler = (ViewHolder) convertView.getTag();
		}
		NewFriendsBean bean = list.get(position);
		mHandler.logo.setAvatarUrl(bean.getLogo());
		mHandler.nickName.setText(bean.getNickName());
		mHandler.content.setText(bean.getContent());
		final View itemView = convertView;
		final int id = mHandler.btnok.getId();
		// A new listener is set on every bind, so a recycled row reports its current position
		// rather than the one it was first bound to.
		mHandler.btnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClick(itemView, parent, position, id);
			}
		});
		// Status 0 shows only the second button, and status 1 shows the first as a disabled,
		// unfocusable label. Any other value changes neither button's visibility, text or enabled
		// state, leaving them as the reused row already had them.
		if (bean.getStatus() == 0) {
			mHandler.btnok.setVisibility(View.GONE);
			mHandler.btnok1.setVisibility(View.VISIBLE);
		} else if (bean.getStatus() == 1) {
			mHandler.btnok.setVisibility(View.VISIBLE);
			mHandler.btnok1.setVisibility(View.GONE);
			mHandler.btnok.setText("已同意");
			mHandler.btnok.setFocusable(false);
			mHandler.btnok.setEnabled(false);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views, found once by id when the row is inflated, so later binds skip
	 * the lookups.
	 */
	static class ViewHolder {
		TextView nickName;
		TextView content;
		TextView btnok;
		TextView btnok1;
		AvatarView logo;

		public ViewHolder(View view) {
			nickName = (TextView) view.findViewById(R.id.nickName);
			content = (TextView) view.findViewById(R.id.content);
			btnok = (TextView) view.findViewById(R.id.btnok);
			btnok1 = (TextView) view.findViewById(R.id.btnok1);
			logo = (AvatarView) view.findViewById(R.id.logo);
		}
	}
}

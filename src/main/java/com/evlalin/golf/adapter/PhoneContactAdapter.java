/*
 * List adapter for phone contacts offered as friends. Each row shows the avatar, the nickname, the
 * contact's phone-book name, and an action button whose text and enabled state follow the bean's
 * isAdd status. A button tap goes to the ListItemClick callback with the row view, the parent, the
 * position and the button's id; getList gives the caller the entries to look up that position in.
 * setList swaps in a new list, addList appends to the current one, and both redraw.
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

public class PhoneContactAdapter extends BaseAdapter {
	protected LayoutInflater mInflater;
	protected Context mContext;
	protected ListItemClick callback;

	protected List<NewFriendsBean> list = new ArrayList<NewFriendsBean>();
	public PhoneContactAdapter(Context context, ListItemClick callback,List<NewFriendsBean> newBeans) {
		super();
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.callback = callback;
		// The caller's list is kept by reference, so addList later appends into that same list
		// object.
		list = newBeans;
	}

	public List<NewFriendsBean> getList() {
		return list;
	}

	/**
	 * Appends into the held list itself, so the caller's list object grows as well.
	 */
	public void addList(List<NewFriendsBean> newBeans) {
		list.addAll(newBeans);
		notifyDataSetChanged();
	}

	public void setList(List<NewFriendsBean> newBeans) {
		list = newBeans;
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
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		// A recycled view with no tag is inflated afresh, so the cast to ViewHolder below never
		// gets null.
		if (convertView == null || convertView.getTag()==null) {
			convertView = mInflater.inflate(R.layout.list_cell_phone_contact,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final View item = convertView;

		final NewFriendsBean newFriendsBean = list.get(pos);

		holder.logo.setAvatarUrl(newFriendsBean.getLogo());
		holder.nickName.setText(newFriendsBean.getNickName());
		// The button's own id is passed on, so the callback can tell a button tap from other
		// clicks.
		final int id = holder.btnok.getId();
		holder.btnok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onClick(item, parent, pos,id);
			}
		});
		// isAdd 0 ("add") and 2 ("accept") leave the button enabled. isAdd 1 ("pending
		// verification") and 3 ("added") disable it. Any other value leaves the text and state
		// from the row's previous use.
		if(newFriendsBean.getIsAdd() == 0) {
			holder.btnok.setText("添加");
			holder.btnok.setFocusable(true);
			holder.btnok.setEnabled(true);
		} else if(newFriendsBean.getIsAdd() == 1) {
			holder.btnok.setText("待验证");
			holder.btnok.setFocusable(false);
			holder.btnok.setEnabled(false);
		} else if(newFriendsBean.getIsAdd() == 2) {
			holder.btnok.setText("接受");
			holder.btnok.setFocusable(true);
			holder.btnok.setEnabled(true);
		} else if(newFriendsBean.getIsAdd() ==3){
			holder.btnok.setText("已添加");
			holder.btnok.setFocusable(false);
			holder.btnok.setEnabled(false);
		}
		// A missing contact name shows a fixed "unknown" after the same prefix.
		if(newFriendsBean.getContactName() != null)
			holder.content.setText("手机联系人："+newFriendsBean.getContactName());
		else
			holder.content.setText("手机联系人：未知");
		return convertView;
	}

	static class ViewHolder {
		TextView nickName;
		TextView content;
		AvatarView logo;
		TextView btnok;

		public ViewHolder(View view) {
			this.nickName = view.findViewById(R.id.nickName);
			this.btnok = view.findViewById(R.id.btnok);
			this.logo = view.findViewById(R.id.logo);
			this.content = view.findViewById(R.id.content);
		}
	}
}

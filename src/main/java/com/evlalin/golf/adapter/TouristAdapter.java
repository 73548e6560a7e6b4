/*
 * Shows one editable row per TouristBean, with a numbered title, a name field and a phone field,
 * and writes each edit straight back into that bean, so the backing list always holds the current
 * input. The list from the constructor or setList is held by reference, so the caller can read
 * entered data from its own list or from getList. Each row's remove button deletes its entry and
 * refreshes, which rebinds all rows with new numbers.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.bean.TouristBean;
import com.evlalin.golf.util.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

/*
 * 游客输入 adapter
 */
public class TouristAdapter extends BaseAdapter {
	protected List<TouristBean> list = new ArrayList<TouristBean>();

	protected Context mContext;
	protected ListItemClick callback;
	protected LayoutInflater mInflater;

	public TouristAdapter(Context context, ListItemClick callbakc,
			List<TouristBean> data) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.callback = callbakc;
		// Replaces the empty default list with the caller's list itself, not a copy.
		this.list = data;
	}

	/**
	 * @return 列表对象.
	 */
	public List<TouristBean> getList() {
		return list;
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

	/**
	 * 设置列表数据并更新显示.
	 */
	public void setList(List<TouristBean> data) {
		// A null argument keeps the current list but still triggers a refresh.
		if (data != null) {
			this.list = data;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int pos, View view, ViewGroup parent) {
		View convertView = null;
		ViewHolder viewHolder = null;
		convertView = mInflater.inflate(R.layout.list_cell_tourist, null);
		viewHolder = new ViewHolder(convertView);
		final TouristBean tourist = list.get(pos);
		// Titles are 1-based: position 0 shows the prefix followed by 1, and position 2 shows it
		// followed by 3.
		viewHolder.title.setText("游客" + (pos + 1));
		viewHolder.nick_name.setText(tourist.getName() + "");
		viewHolder.phone_no.setText(tourist.getPhone() + "");
		viewHolder.nick_name.setFocusable(true);
		viewHolder.nick_name.setFocusableInTouchMode(true);
		viewHolder.nick_name.requestFocus();
		viewHolder.nick_name.requestFocusFromTouch();

		// The watchers are added after setText, so filling the fields does not fire them; later
		// edits overwrite the bean's name or phone, and a cleared field stores an empty string.
		viewHolder.nick_name.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(s)) {
					tourist.setName(s.toString());
				} else {
					tourist.setName("");
				}

			}
		});
		viewHolder.phone_no.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(s)) {
					tourist.setPhone(s.toString());
				} else {
					tourist.setPhone("");
				}
			}
		});
		viewHolder.iv_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes by the position captured when this row was bound; the refresh rebinds
				// every row, so the remaining entries get new positions and titles.
				list.remove(pos);
				notifyDataSetChanged();
			}
		});
		// The first entry has no remove button, so it cannot be deleted from this list.
		if (pos == 0) {
			viewHolder.iv_clear.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		EditText phone_no;
		EditText nick_name;
		TextView title;
		ImageView iv_clear;

		public ViewHolder(View view) {
			phone_no = (EditText) view.findViewById(R.id.phone_no);
			nick_name = (EditText) view.findViewById(R.id.nick_name);
			title = (TextView) view.findViewById(R.id.title);
			iv_clear = (ImageView) view.findViewById(R.id.iv_clear);
		}
	}
}

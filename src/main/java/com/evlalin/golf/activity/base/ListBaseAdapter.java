/*
 * Base list adapter with the rows in _data and an optional extra footer row. The footer exists
 * only when state is STATE_LOAD_MORE or STATE_NO_MORE and there is at least one row. getView sends
 * the footer position to getFooterView and all other rows to getRealView, which subclasses must
 * override because the base returns null. setState and the data methods call notifyDataSetChanged
 * so the row count and footer are recomputed.
 */
package com.evlalin.golf.activity.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：数据放在_data里，子类在getRealView里生成每一行。
 * 分页列表（BaseListFragment）用setState设置底部状态：1 还可以加载更多（底部显示“加载中...”），
 * 2 没有更多了（底部显示“已加载全部”）；其他状态不显示底部
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ListBaseAdapter extends BaseAdapter {
	// STATE_EMPTY_ITEM and STATE_LESS_ONE_PAGE, the default, never show a footer.
	public static final int STATE_EMPTY_ITEM = 0;
	public static final int STATE_LOAD_MORE = 1;
	public static final int STATE_NO_MORE = 2;
	public static final int STATE_LESS_ONE_PAGE = 4;

	protected int state = STATE_LESS_ONE_PAGE;

	protected ArrayList _data = new ArrayList();

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
		notifyDataSetChanged();
	}

	private boolean hasFooter() {
		// With 20 rows in STATE_LOAD_MORE, getCount is 21 and position 20 is the footer. With 0
		// rows there is no footer whatever the state.
		return (state == STATE_LOAD_MORE || state == STATE_NO_MORE) && _data.size() > 0;
	}

	@Override
	public int getCount() {
		return _data.size() + (hasFooter() ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		// The footer position and any out-of-range position return null.
		if (position >= 0 && position < _data.size()) {
			return _data.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep the ListView from recycling a footer as a data row or a data row as
		// a footer.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return hasFooter() && position == _data.size() ? 1 : 0;
	}

	public ArrayList getData() {
		return _data;
	}

	public void setData(ArrayList data) {
		// The list is kept by reference, so addData and clear change the caller's list too.
		_data = data == null ? new ArrayList() : data;
		notifyDataSetChanged();
	}

	public void addData(List data) {
		if (data != null) {
			_data.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		_data.clear();
		notifyDataSetChanged();
	}

	protected LayoutInflater getLayoutInflater(Context context) {
		return LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 1) {
			return getFooterView(convertView, parent);
		}
		return getRealView(position, convertView, parent);
	}

	protected View getRealView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	private View getFooterView(View convertView, ViewGroup parent) {
		LinearLayout footer;
		// The view is reused only when it is the tagged footer. The build order below puts the
		// spinner at child 0 and the text at child 1, and getChildAt relies on that order.
		if (convertView instanceof LinearLayout && "footer".equals(convertView.getTag())) {
			footer = (LinearLayout) convertView;
		} else {
			Context context = parent.getContext();
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			footer = new LinearLayout(context);
			footer.setTag("footer");
			footer.setGravity(Gravity.CENTER);
			footer.setPadding(padding, padding, padding, padding);
			footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			footer.addView(progressBar);
			TextView text = new TextView(context);
			text.setPadding(padding, 0, 0, 0);
			footer.addView(text);
		}
		// STATE_LOAD_MORE shows the spinner with "加载中...". The only other state that reaches here,
		// STATE_NO_MORE, hides the spinner and shows "已加载全部".
		boolean loading = state == STATE_LOAD_MORE;
		footer.getChildAt(0).setVisibility(loading ? View.VISIBLE : View.GONE);
		((TextView) footer.getChildAt(1)).setText(loading ? "加载中..." : "已加载全部");
		return footer;
	}
}

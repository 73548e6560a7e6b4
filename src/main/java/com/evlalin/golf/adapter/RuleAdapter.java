/*
 * Shows a numbered list of rule templates and reports taps back through OnOptionClickListener.
 * setList supplies the RuleBean list, and getView binds each row and wires three click targets. A
 * tap sends the listener an option code and the row position. The listener has to be set with
 * setOptionListener before any row is tapped, because the click handlers call it without a check.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.RuleBean;

import java.util.ArrayList;
import java.util.List;

public class RuleAdapter extends BaseAdapter {
	protected List<RuleBean> list = new ArrayList<RuleBean>();
	protected LayoutInflater mInflater;
	protected Context mContext;
	private OnOptionClickListener mOptionListener;

	public RuleAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	public List<RuleBean> getList() {
		return this.list;
	}

	public void setList(List<RuleBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public RuleBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A holder is created once per inflated row. Its constructor also hides the viewLl section, so
	 * that section is hidden when the row is first inflated and binding never shows it again.
	 */
	static class ViewHolder {
		TextView title;
		TextView content;
		TextView view;
		LinearLayout viewLl;
		TextView delete;
		TextView share;
		LinearLayout itemLayout;
		TextView mTvindex;

		public ViewHolder(View view) {
			this.title = (TextView) view.findViewById(R.id.title);
			this.content = (TextView) view.findViewById(R.id.content);
			this.view = (TextView) view.findViewById(R.id.view);
			this.delete = (TextView) view.findViewById(R.id.delete);
			this.share = (TextView) view.findViewById(R.id.share);
			itemLayout = (LinearLayout) view.findViewById(R.id.itemLayout);
			mTvindex = (TextView)view.findViewById(R.id.mTvindex);
			view.findViewById(R.id.viewLl).setVisibility(View.GONE);
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.recycler_item_player_rule,
					null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Both the title and the content show the template name.
		RuleBean bean = list.get(position);
		viewHolder.title.setText(bean.getTemplateName());
		viewHolder.content.setText(bean.getTemplateName());
		viewHolder.view.setVisibility(View.GONE);
		// Handlers are replaced on each bind, so a recycled row reports its current position
		// rather than the one it was first built for. The option codes are 2 for delete, 1 for
		// share and 3 for a tap on the row body.
		viewHolder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOptionListener.optionClick(2, position);
			}
		});
		viewHolder.share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOptionListener.optionClick(1, position);
			}
		});
		viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOptionListener.optionClick(3, position);
			}
		});
		// The index is one-based for display: position 0 shows "1" and position 4 shows "5".
		viewHolder.mTvindex.setText(""+(position+1));
		
		return convertView;
	}

	public void setOptionListener(OnOptionClickListener mOptionListener) {
		this.mOptionListener = mOptionListener;
	}

	/**
	 * Callback for row actions. option is 1, 2 or 3 as set in getView, and position is the adapter
	 * position.
	 */
	public interface OnOptionClickListener {
		void optionClick(int option, int position);
	}

}

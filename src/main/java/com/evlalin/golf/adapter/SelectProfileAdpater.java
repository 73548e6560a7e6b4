/*
 * Lists profile categories with their tags, reusing the habit list layouts: each row shows the
 * category name and one cell per tag with the tag and option names. Tapping a cell toggles its
 * option text between one line and wrapped text. A long press reports the row position and the tag
 * index to the Callback given in the constructor, so the third tag of the first row gives click(v,
 * 0, 2).
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.NewProfileBean;

import java.util.ArrayList;
import java.util.List;

public class SelectProfileAdpater extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<NewProfileBean> list = new ArrayList<NewProfileBean>();
	private Callback mCallback;

	public interface Callback {
		/**
		 * position is the row in the list; index is the tag's place within that row's tags.
		 */
		public void click(View v, int position, int index);
	}

	public SelectProfileAdpater(Context c,Callback callback) {
		this.context = c;
		this.mCallback = callback;
		this.inflater = LayoutInflater.from(c);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.list_select_habit, null);
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewProfileBean bean = list.get(position);
		holder.tv_qualityId.setText(bean.getCategoryName());
		// Tag cells left from the view's previous row are removed before new ones are added.
		holder.habits.removeAllViews();
		if (bean.getTags() != null) {
			for (int i = 0; i < bean.getTags().size(); i++) {
				// Copied to a final local so each long-press listener keeps its own tag index.
				final int index = i;
				NewProfileBean.TagsBean eachHabit = bean.getTags().get(i);
				View view = inflater.inflate(R.layout.list_cell_habit, null);
				final TextView tvName = (TextView) view
						.findViewById(R.id.habitName);
				final TextView memo = (TextView) view.findViewById(R.id.memo);
				tvName.setText(eachHabit.getTagName());
				memo.setText(eachHabit.getOptionName());

				holder.habits.addView(view);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (memo.getLineCount() == 1) {
							memo.setSingleLine(false);
						} else {
							memo.setSingleLine(true);
						}
					}
				});
				view.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						onClick(v, position, index);
						// Returning true consumes the long press, so the tap toggle does not also
						// run for it.
						return true;
					}
				});
			}
		}
		return convertView;
	}

	public void onClick(View v, int position, int index) {
		mCallback.click(v, position, index);
	}

	/**
	 * The given list is kept as is, not copied, and the whole list is redrawn.
	 */
	public void setList(List<NewProfileBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public class ViewHolder {
		ViewGroup habits;
		TextView tv_qualityId;

		public ViewHolder(View convertView) {
			tv_qualityId = (TextView) convertView
					.findViewById(R.id.tv_qualityId);

			habits = (ViewGroup) convertView.findViewById(R.id.habits);
		}
	}

}

/*
 * Feeds a sticky-header list of followed score rows: each row shows to-par and two running totals
 * colored by their sign, plus course, hole, start time and time limit. Callers load rows with
 * setList, which copies into the adapter's own list, with setList2, which adopts the caller's list
 * object, or with addllList, which appends. Each of these refreshes the list. getView recycles
 * rows through a ViewHolder kept in the view's tag, and under sort "2" it shades rows in
 * alternating bands by ballId. Every row reports header id 0, so the whole list sits under one
 * header inflated from focus_content_header.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.FocusBean;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AttentionAdapter extends BaseAdapter implements
        StickyListHeadersAdapter {
    /**
     * Backing rows; getCount, getItem and getView all index into this list, so a list position is
     * an index here.
     */
    protected List<FocusBean> list = new ArrayList<FocusBean>();
    protected LayoutInflater mInflater;
    protected Context mContext;
    /**
     * Only the value "2" changes behavior, by turning on ballId banding in getView; setSort does
     * not refresh, so the new value shows only after the list is redrawn.
     */
    protected String sort;
    /**
     * Scratch state for the banding walk in getView; both are reset at position 0 on every bind,
     * so values left from an earlier bind never carry into the next.
     */
    private long ballId;
    private int color;

    public AttentionAdapter(Context mContext, String sort) {
        this.mContext = mContext;
        this.sort = sort;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public List<FocusBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes appear here, and a
     * later setList or addllList then changes the caller's list too.
     */
    public void setList2(List<FocusBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Do not pass the list returned by getList here: clear would empty it before addAll copies
     * from it, leaving no rows.
     */
    public void setList(List<FocusBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addllList(List<FocusBean> list) {
        this.list.addAll(list);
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
        // Ids are plain positions, so a row's id changes when rows are inserted or removed ahead
        // of it.
        return position;
    }

	class ViewHolder {

		TextView preTotal, currentTotal, course, hole, holeIndex, startTime,
				userTime, toPar, total;
		ColorStateList toParColors, preTotalColors, currentTotalColors;

		public ViewHolder(View view) {

			toPar = (TextView) view.findViewById(R.id.toPar);
			total = (TextView) view.findViewById(R.id.total);
			preTotal = (TextView) view.findViewById(R.id.preTotal);
			currentTotal = (TextView) view.findViewById(R.id.currentTotal);
			course = (TextView) view.findViewById(R.id.course);
			hole = (TextView) view.findViewById(R.id.hole);
			holeIndex = (TextView) view.findViewById(R.id.holeIndex);
			startTime = (TextView) view.findViewById(R.id.startTime);
			userTime = (TextView) view.findViewById(R.id.userTime);
			// The layout's default colors are captured once per inflated row so getView can
			// restore them before tinting; otherwise a recycled row tinted blue would stay blue
			// when it shows a value with no sign.
			toParColors = toPar.getTextColors();
			preTotalColors = preTotal.getTextColors();
			currentTotalColors = currentTotal.getTextColors();

		}
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // The holder goes into the view's tag so recycled views skip the findViewById lookups;
            // inflating with a null parent means the root's layout params from the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.list_cell_focus, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FocusBean bean = list.get(position);

        // "+" marks over par (blue) and "-" under par (red), e.g. "+3" turns blue and "-2" red.
        // "--" also contains "-" but means no score, so it is excluded and keeps the layout's
        // default color.
        holder.toPar.setTextColor(holder.toParColors);
        holder.preTotal.setTextColor(holder.preTotalColors);
        holder.currentTotal.setTextColor(holder.currentTotalColors);
        if (bean.getToPar().contains("+")) {
            holder.toPar.setTextColor(Color.parseColor("#289AFE"));
        }

        if (bean.getToPar().contains("-") && !"--".equals(bean.getToPar())) {
            holder.toPar.setTextColor(Color.parseColor("#FF5454"));
        }

        if (bean.getPreTotal().contains("+")) {
            holder.preTotal.setTextColor(Color.parseColor("#289AFE"));
        }

        if (bean.getPreTotal().contains("-") && !"--".equals(bean.getPreTotal())) {
            holder.preTotal.setTextColor(Color.parseColor("#FF5454"));
        }

        if (bean.getCurrentTotal().contains("+")) {
            holder.currentTotal.setTextColor(Color.parseColor("#289AFE"));
        }

        if (bean.getCurrentTotal().contains("-") && !"--".equals(bean.getCurrentTotal())) {
            holder.currentTotal.setTextColor(Color.parseColor("#FF5454"));
        }

        holder.toPar.setText(bean.getToPar());
        holder.total.setText(bean.getTotal());
        holder.preTotal.setText(bean.getPreTotal());
        holder.currentTotal.setText(bean.getCurrentTotal());

        holder.startTime.setText(bean.getPlayTime());
        holder.userTime.setText(bean.getTimeLimit());
        holder.course.setText(bean.getCourse());
        holder.hole.setText(bean.getHole());
        holder.holeIndex.setText(bean.getHoleIndex());

        // Under sort "2", consecutive rows with the same ballId share a background, and it flips
        // when the ballId changes. For example, ballIds 7,7,9,9,7 give A,A,B,B,A. Position 0
        // starts the pattern, and it is walked from the top on each bind, so bind order does not matter.
        if ("2".equals(sort)) {
            // Binding row n walks n+1 rows, so the cost grows with the position; when the loop
            // ends, color holds the band for this position.
            for (int i = 0; i <= position; i++) {
            long id = list.get(i).getBallId();
            if (i == 0) {
                ballId = id;
                color = R.drawable.list_item_background;
            } else {
                if (id != ballId) {
                    ballId = id;
                    if (color == R.drawable.list_item_background) {
                        color = R.drawable.list_item_bg_focus;
                    } else {
                        color = R.drawable.list_item_background;
                    }
                }
            }
            }
            convertView.setBackgroundResource(color);
        } else {
            convertView.setBackgroundResource(R.drawable.list_item_background);
        }

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A new header view is inflated on every call; convertView is never reused.
        return mInflater.inflate(R.layout.focus_content_header, parent, false);
    }

    @Override
    public long getHeaderId(int position) {
        // Returning 0 for every position puts all rows under a single header section.
        return 0;
    }

}

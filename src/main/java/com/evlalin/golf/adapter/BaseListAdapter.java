/*
 * Base for list adapters over BaseItem lists. It handles count, item lookup and list replacement,
 * and subclasses supply getView. A static helper sizes a ListView to the full height of all its
 * rows, so it can sit inside a scrolling parent without scrolling itself.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evlalin.golf.bean.BaseItem;

import java.util.List;

/**
 * 以BaseItem列表为数据的适配器基类，子类实现getView
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<BaseItem> list;

    public BaseListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public List<BaseItem> getList() {
        return list;
    }

    public void setList(List<BaseItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem then returns null.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 放在ScrollView里的ListView按全部行的高度撑开
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Without an adapter the view is left unchanged.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Before layout the width is 0, so rows are measured with no width limit; after layout
        // they are capped at the list's width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every row is built fresh with no recycled view, so the cost grows with the number of
            // rows.
            View item = adapter.getView(i, null, listView);
            // Rows without layout params get match-parent width and wrapped height before
            // measuring.
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows, plus the vertical padding. Three rows of
        // 100px, a 2px divider and 10px padding top and bottom give 300 + 4 + 20 = 324. An empty
        // adapter gives just the padding.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }
}

/*
 * Shows a list of maps in a single-choice list, putting each map's "name" entry into a
 * CheckedTextView and checking only the row whose position equals the stored index. setList
 * replaces both the rows and the checked index in one call and then redraws, and getCurrentIndex
 * reads that index back.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.evlalin.golf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpLoadReportAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    /**
     * Position of the one checked row; a value outside 0..size-1, such as -1, leaves every row
     * unchecked.
     */
    private int index;

    public UpLoadReportAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * The list is kept by reference, not copied, so later changes by the caller appear on the next
     * redraw.
     */
    public void setList(List<HashMap<String, Object>> list,int index) {
        this.index=index;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public int getCurrentIndex(){
        return index;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row keeps its ViewHolder in the view tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.upload_report, null);
            holder.reason = (CheckedTextView) convertView.findViewById(R.id.reason);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches are needed because a recycled row may still be checked from the position
        // it showed before.
        if (position==index){
            holder.reason.setChecked(true);
        }else {
            holder.reason.setChecked(false);
        }
        // String.valueOf shows the text "null" for a missing "name" entry instead of throwing.
        holder.reason.setText(String.valueOf(list.get(position).get("name")));
        return convertView;
    }

    class ViewHolder {
        public CheckedTextView reason;
    }
}

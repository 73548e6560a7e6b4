/*
 * Supplies both rows and sticky headers to StickyListHeadersListView. getView shows ruleName;
 * getHeaderView shows ruleHeader. getHeaderId groups rows by the hash of their ruleHeader text, so
 * neighbouring rows with the same header share one pinned header. The list is kept by reference,
 * not copied.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 玩法列表：玩法名称（ruleName），按 ruleHeader（二人模式、三人模式、场外玩法……）分组，组名吸顶。
 */
public class RuleListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context mContext;
    /**
     * Starts empty so getCount returns 0 before setList is called.
     */
    private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

    public RuleListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(ArrayList<HashMap<String, Object>> list) {
        // The caller's list is stored directly and must not be null, because getCount calls size
        // on it.
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(String.valueOf(list.get(position).get("ruleName")));
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rule_header, parent, false);
        }
        ((TextView) convertView).setText(String.valueOf(list.get(position).get("ruleHeader")));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose header text is equal get equal ids. For example, two rows under the same
        // header share it, and a missing header is grouped as the text "null".
        return String.valueOf(list.get(position).get("ruleHeader")).hashCode();
    }
}

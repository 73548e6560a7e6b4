/*
 * List adapter over stroke-score settings. setList replaces the whole list and refreshes. getView
 * only inflates the row layout or reuses a recycled row, and binds no item data to it.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.PersonScoreStrokeConf;

import java.util.ArrayList;
import java.util.List;

public class PersonStorkeScoreAdapter extends BaseAdapter {
    private List<PersonScoreStrokeConf> list = new ArrayList<PersonScoreStrokeConf>();
    Context context;

    public PersonStorkeScoreAdapter(Context context) {
        this.context = context;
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
        // Row ids are just positions, so the same id can point at a different item after setList.
        return position;
    }

    public void setList(List<PersonScoreStrokeConf> list) {
        // The caller's list is kept by reference, not copied. Changes the caller makes to it later
        // appear after the next refresh. A null list would make getCount throw.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        View item = convertView;
        if (item == null) {
            item = LayoutInflater.from(context).inflate(R.layout.person_score_stroke_handicap_list_item, null);
        }
        return item;
    }
}

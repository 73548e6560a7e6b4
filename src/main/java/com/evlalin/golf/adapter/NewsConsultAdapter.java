/*
 * Lists news categories from DictionaryItem entries, one row each showing getValue, in the
 * item_course layout that RuleListAdapter also uses. setList copies the caller's list into the
 * ListBaseAdapter base.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.dictionary.DictionaryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯分类（侧滑菜单）：分类名称。
 */
public class NewsConsultAdapter extends ListBaseAdapter {
    private Context mContext;

    public NewsConsultAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<DictionaryItem> list) {
        // A null list becomes empty; otherwise a shallow copy is stored, so the caller's list can
        // change without affecting the rows.
        setData(list == null ? new ArrayList<DictionaryItem>() : new ArrayList<DictionaryItem>(list));
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(((DictionaryItem) _data.get(position)).getValue());
        return convertView;
    }
}

/*
 * Shows analysis tiles from maps with the keys value, color and name. value is coloured with the
 * colour resource under color, and name is shown below it. setList copies the maps into the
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 战绩分析格子：每项的 value（以 color 资源着色）和 name。
 */
public class RecordAnalysisAdapter extends ListBaseAdapter {
    private Context mContext;

    public RecordAnalysisAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<Map<String, Object>> list) {
        setData(list == null ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(list));
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_record_analysis, parent, false);
        }
        // Each item must be a Map<String, Object>; the cast is unchecked.
        Map<String, Object> item = ((Map<String, Object>) _data.get(position));
        TextView value = (TextView) convertView.findViewById(R.id.value);
        // String.valueOf shows a missing value as the text "null" instead of failing.
        value.setText(String.valueOf(item.get("value")));
        // The colour is applied only when color is an Integer, which is read as a colour resource
        // id through getResources().getColor.
        if (item.get("color") instanceof Integer) {
            value.setTextColor(mContext.getResources().getColor((Integer) item.get("color")));
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(String.valueOf(item.get("name")));
        return convertView;
    }
}

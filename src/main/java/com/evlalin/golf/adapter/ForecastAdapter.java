/*
 * Renders one row per hole of a patrol forecast from ForecastBean items kept by the
 * ListBaseAdapter base. setList copies the caller's list into the base, and getRealView inflates a
 * row or reuses one, then fills in the hole name, the detail text and the player count. The detail
 * text turns red whenever busyType is present and non-zero.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.ForecastBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡场预测：每洞的顺逆情况（busyType 非 0 时标红）、详情和该洞人数。
 */
public class ForecastAdapter extends ListBaseAdapter {
    private Context mContext;

    public ForecastAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<ForecastBean> list) {
        // A null list becomes an empty one; otherwise a shallow copy is stored, so later adds or
        // removes on the caller's list do not reach the rows.
        setData(list == null ? new ArrayList<ForecastBean>() : new ArrayList<ForecastBean>(list));
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_forecast, parent, false);
        }
        ForecastBean bean = ((ForecastBean) _data.get(position));
        ((TextView) convertView.findViewById(R.id.holeName)).setText(bean.getHoleName());
        TextView context = (TextView) convertView.findViewById(R.id.showContext);
        context.setText(bean.getShowContext());
        // A null busyType counts as not busy. For example, busyType 2 gives red, while 0 or null
        // gives the dark default colour. The default must be set every time, because the row may
        // be recycled from a red one.
        boolean busy = bean.getBusyType() != null && bean.getBusyType() != 0;
        context.setTextColor(busy ? Color.RED : Color.parseColor("#333333"));
        ((TextView) convertView.findViewById(R.id.count)).setText(
                (bean.getPlayerList() == null ? 0 : bean.getPlayerList().size()) + "人");
        return convertView;
    }
}

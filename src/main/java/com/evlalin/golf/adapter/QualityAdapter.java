/*
 * Lists GlhProfileBean items by name in the item_group_setting layout. The value goes into the
 * count view only after a type has been set through setType. setList copies the items into the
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
import com.evlalin.golf.bean.GlhProfileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户属性/档案项列表：名称；设了 type（档案分类）时右边显示取值。
 */
public class QualityAdapter extends ListBaseAdapter {
    private Context mContext;
    private String type;

    public QualityAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * This does not refresh the list; the new type only shows on the next redraw, so it should be
     * set before setList.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setList(List<GlhProfileBean> list) {
        setData(list == null ? new ArrayList<GlhProfileBean>() : new ArrayList<GlhProfileBean>(list));
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_setting, parent, false);
        }
        // The right-hand text is blank when type or value is null. For example, with a type set
        // and the value "A", the row shows A.
        GlhProfileBean bean = ((GlhProfileBean) _data.get(position));
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.count)).setText(type == null || bean.getValue() == null ? "" : bean.getValue());
        return convertView;
    }
}

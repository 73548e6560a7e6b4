/*
 * Fills one hole's yardage cells with one row per tee, reusing the tee cell layout. Each row shows
 * the tee's distance for that hole, or '--' when no positive yardage is set.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.openball.HoleTeeBean;

public class RecordResultsTeeYardAdapter extends ListBaseAdapter {

    Context mContext;

    public RecordResultsTeeYardAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    @Override
    protected View getRealView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null || view.getTag() == null) {
            view = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_tee, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // _data must hold HoleTeeBean items.
        HoleTeeBean holeTeeBean = (HoleTeeBean) _data.get(position);
        // A yardage of zero or below counts as not recorded: 0 shows '--', while 385 shows '385'.
        if (holeTeeBean.getYard() > 0) {
            holder.name.setText("" + holeTeeBean.getYard() + "");
        } else {
            holder.name.setText("--");
        }

        return view;
    }


    /**
     * Holds the single name view of the tee cell, which here shows the yardage.
     */
    static class ViewHolder {
        TextView name;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
        }

    }

}

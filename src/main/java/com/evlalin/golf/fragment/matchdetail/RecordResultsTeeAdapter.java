/*
 * Fills the tee column of the score card with one row per tee. Each row shows the tee's name,
 * drawn on a background and in a text colour picked from the tee code. The code-to-background
 * mapping is the same as in RecordResultsPlayersAdapter.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.openball.HoleTeeBean;

public class RecordResultsTeeAdapter extends ListBaseAdapter {

    Context mContext;

    public RecordResultsTeeAdapter(Context mContext) {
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
        holder.name.setText(holeTeeBean.getTeeName());
        // Here getTeeTextColor returns a colour resource id, so it is resolved through the
        // resources before use.
        holder.name.setTextColor(mContext.getResources().getColor(getTeeTextColor(holeTeeBean.getTeeCode())));
        holder.name.setBackgroundResource(getTeeBackGroundResId(holeTeeBean.getTeeCode()));

        return view;
    }

    /**
     * Codes 0 to 4 pick the black, blue, white, red and gold backgrounds. Any other code keeps the
     * black default.
     */
    public int getTeeBackGroundResId(Integer teeCode) {
        int i = R.drawable.t_black_normal;
        switch ((int) teeCode) {
            case 0:
                i = R.drawable.t_black_normal;
                break;
            case 1:
                i = R.drawable.t_blue_normal;
                break;
            case 2:
                i = R.drawable.t_white_normal;
                break;
            case 3:
                i = R.drawable.t_red_normal;
                break;
            case 4:
                i = R.drawable.t_gold_normal;
                break;
        }
        return i;
    }

    /**
     * Code 2 sits on the white background and gets black text; every other code gets white text.
     * The result is a resource id, not a colour value.
     */
    public int getTeeTextColor(Integer teeCode) {
        int color = R.color.white;
        if (teeCode == 2) {
            color = R.color.black;
        }
        return color;
    }

    static class ViewHolder {
        TextView name;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
        }

    }

}

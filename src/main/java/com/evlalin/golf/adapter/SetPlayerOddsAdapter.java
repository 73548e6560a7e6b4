/*
 * Lists odds options, one row per CompetitionBean.OddsOptionBean, showing a nickname and the
 * option name. Rows come only from setList, which replaces the list and redraws; until it is
 * called getCount is zero. Row views are recycled through a tag-held ViewHolder.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.CompetitionBean;
import com.evlalin.golf.bean.GolfPlayerBean;

import java.util.ArrayList;

public class SetPlayerOddsAdapter extends ListBaseAdapter {

    private Activity mActivity;
    /**
     * Starts empty, so getCount returns 0 before setList runs; setList then keeps the caller's
     * list by reference.
     */
    private ArrayList<CompetitionBean.OddsOptionBean> list = new ArrayList<CompetitionBean.OddsOptionBean>();

    public SetPlayerOddsAdapter(Activity activity, ArrayList<GolfPlayerBean> list) {
        this.mActivity = activity;
    }

    public void setList(ArrayList<CompetitionBean.OddsOptionBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        SetPlayerOddsAdapter.ViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (SetPlayerOddsAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = getLayoutInflater(mActivity).inflate(R.layout.list_cell_set_player_odds, null);
            holder = new SetPlayerOddsAdapter.ViewHolder(convertView);

            convertView.setTag(holder);
        }
        holder.player_name.setText(list.get(position).getNickName());
        // A null option name clears the text instead of skipping it, so a recycled row does not
        // show the previous row's option.
        if(list.get(position).getOptionName() !=null){
            holder.set_odds.setText(list.get(position).getOptionName());
        }else {
            holder.set_odds.setText("");
        }



        return convertView;
    }

    class ViewHolder {
        private LinearLayout player_layout;
        private TextView set_odds;
        private TextView player_name;

        public ViewHolder(View convertView) {
            player_layout = convertView.findViewById(R.id.player_layout);
            set_odds = convertView.findViewById(R.id.set_odds);
            player_name = convertView.findViewById(R.id.player_name);
        }

    }
}

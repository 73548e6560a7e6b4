/*
 * Shows a removable, numbered list of option entries in a ListView. getView reuses each row's
 * ViewHolder through the view tag, writes the entry's option name and its 1-based position, and
 * wires a clear control that deletes that entry and redraws. The adapter holds the list reference
 * it is given, so a removal through the clear control changes the caller's list as well.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.CompetitionBean;

import java.util.ArrayList;

/**
 * 选手 适配器
 *
 */
public class SubjectAddCustomAdapter extends BaseAdapter {

    private Activity mActivity;
    /**
     * The constructor and setPlayerList replace this reference. getCount, getItem, getView and the
     * clear handler all read whichever list is current.
     */
    private ArrayList<CompetitionBean.OddsOptionBean> playerList = new ArrayList<>();

    public SubjectAddCustomAdapter(Activity activity, ArrayList<CompetitionBean.OddsOptionBean> playerList) {
        mActivity = activity;
        this.playerList = playerList;
    }

    /**
     * Swaps in the new list and asks the ListView to rebuild every row from it.
     */
    public void setPlayerList(ArrayList<CompetitionBean.OddsOptionBean> list) {
        this.playerList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return playerList.size();
    }

    @Override
    public Object getItem(int position) {
        return playerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view without a tag is inflated fresh, like a missing one, so only rows this method has
        // tagged are reused.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_cell_subject_player, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // The listener is set on every bind, not once per holder, because a recycled row must
        // remove the entry at the position it now shows.
        holder.clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing shifts later entries down by one, and notifyDataSetChanged rebinds the
                // rows so numbers and click targets follow. For example, after removing position 1
                // of three, the former third entry is shown as 2.
                playerList.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.name.setText(playerList.get(position).getOptionName());
        // The shown index is 1-based, so position 0 displays "1".
        String str = String.valueOf(position + 1);
        holder.index.setText(str);

        return convertView;
    }

    class ViewHolder {
        private TextView name;
        private TextView index;
        private TextView clear;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            index = (TextView) view.findViewById(R.id.index);
            clear = (TextView) view.findViewById(R.id.clear);
        }
    }

}

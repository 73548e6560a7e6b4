/*
 * Lists holes, each row showing a hole name above one nested sub-row per player group on that
 * hole. Each sub-row shows a nickname, a head count, minutes and an avatar. setList replaces the
 * data and triggers a redraw. getView inflates the hole header once per recycled row, but rebuilds
 * the nested sub-rows from scratch on every bind.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.ElectronicBean;
import com.evlalin.golf.bean.PlayersBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class ElectoricPatorlAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Empty until setList is called. getList returns this same instance, so changes made through
     * it appear only after notifyDataSetChanged.
     */
    private List<ElectronicBean> list = new ArrayList<ElectronicBean>();

    public ElectoricPatorlAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list.size();
    }

    public List<ElectronicBean> getList() {
        return list;
    }

    public void setList(List<ElectronicBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.electoric_header, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ElectronicBean electronicBean = list.get(position);
        List<PlayersBean> players = electronicBean.getPlayers();
        viewHolder.hole.setText(electronicBean.getHoleName());
        // Clearing comes first because a recycled row still holds the sub-rows of the hole it last
        // showed. For example, a row that showed 3 players and is rebound to a hole with 2 players
        // would otherwise hold 5 sub-rows.
        viewHolder.values.removeAllViews();
        // Each player inflates a fresh item layout on every bind. An empty player list leaves only
        // the hole name.
        for (PlayersBean player : players) {
            View view = LayoutInflater.from(context).inflate(R.layout.electoric_item, null);
            TextView name = view.findViewById(R.id.name);
            TextView renshu = view.findViewById(R.id.renshu);
            TextView userTime = view.findViewById(R.id.userTime);
            AvatarView logo = view.findViewById(R.id.logo);
            name.setText(player.getNickName());
            // The head count gets the "人" (people) suffix and the minutes get the "分钟" (minutes)
            // suffix, e.g. 4 and 12 show as "4人" and "12分钟".
            renshu.setText(player.getPlayers()+"人");
            userTime.setText(player.getDifMinute()+"分钟");
            logo.setAvatarUrl(player.getLogo());
            viewHolder.values.addView(view);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView hole;
        LinearLayout values;

        public ViewHolder(View view) {
            hole = view.findViewById(R.id.hole);
            values = view.findViewById(R.id.values);
        }
    }
}

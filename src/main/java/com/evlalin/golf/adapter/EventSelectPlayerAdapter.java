/*
 * Fills each grid cell with one GolfPlayerBean from the item list owned by BaseDynamicGridAdapter,
 * showing a nickname with a sex icon at its right end, an optional handicap text and an avatar.
 * Cells are inflated once and then reused through a ViewHolder kept in the view tag, so getView
 * sets every field it touches on each call.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.dynamicgrid.BaseDynamicGridAdapter;

import java.util.List;

public class EventSelectPlayerAdapter extends BaseDynamicGridAdapter {
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The items and the column count go to the base class, which keeps the list that getView reads
     * as mItems; the inflater is cached here so that new cells can be created.
     */
    public EventSelectPlayerAdapter(Context context, List<?> items, int columns) {
        super(context, items, columns);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled cell is available, so a new one is inflated and its
        // child lookups are stored once in the tag; otherwise the stored holder is reused.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_cell_player, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GolfPlayerBean player = (GolfPlayerBean) mItems.get(position);
        holder.name.setText(player.getNickName());
        // A sex value of 1 picks the female icon, and null or any other value picks the male icon.
        // The 32 by 32 pixel bounds are required because setCompoundDrawables draws with the
        // bounds the drawable already has.
        if(player.getSex()!=null&&player.getSex()==1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.userinfo_icon_female);
            drawable.setBounds(0,0,32,32);
            holder.name.setCompoundDrawables(null, null, drawable, null);
        }else{
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.userinfo_icon_male);
            drawable.setBounds(0,0,32,32);
            holder.name.setCompoundDrawables(null, null, drawable, null);
        }
        // A missing handicap makes the text INVISIBLE rather than GONE, so the view still takes up
        // its space in the cell.
        if (player.getHandicap() == null) {
            holder.handcap.setVisibility(View.INVISIBLE);
        } else {
            holder.handcap.setVisibility(View.VISIBLE);
            holder.handcap.setText(player.getHandicap()==null?mContext.getResources().getString(R.string.team_player_handicap, "--"):
                    mContext.getResources().getString(R.string.player_handicap, player.getHandicap()));
        }
        // A tourist flag of 1 sets avatar group 3 and any other value sets group 0; both branches
        // set it because the cell may be recycled.
        if(player.getIsTourist()==1) {
            holder.logo.setGroup(3);
        } else {
            holder.logo.setGroup(0);
        }
        holder.logo.setAvatarUrl(player.getLogo());
        return convertView;
    }

    /**
     * Holds the name, handicap and avatar views of one cell, found once when the cell is inflated.
     */
    class ViewHolder {
        TextView name, handcap;
        AvatarView logo;

        public ViewHolder(View convertView) {
            this.name = (TextView) convertView.findViewById(R.id.name);
            this.logo = (AvatarView) convertView.findViewById(R.id.logo);
            this.handcap = (TextView) convertView.findViewById(R.id.handcap);
        }
    }

}

/*
 * Renders team players from the inherited _data list as rows with a name, a consume number, a bag
 * number and a status label. getRealView reuses tagged rows. It then maps the status string to a
 * label, a text color and an optional right arrow.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.GlhTeamPlayerBean;

public class GlhTeamPlayerAdapter extends ListBaseAdapter {
    private Context mContext;

    public GlhTeamPlayerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.glh_team_player_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        GlhTeamPlayerBean bean = (GlhTeamPlayerBean) _data.get(position);

        viewHolder.name.setText(bean.getName());
        viewHolder.consumeNo.setText(bean.getConsumeNo());
        viewHolder.bagNo.setText(bean.getBagNo());
        // "book", "signIn", "signOut" and "checkOut" show as "预订", "下场", "完结" and "结账" in gray
        // (#999999) with no arrow. "checkIn" and "plan" show as "登记" and "安排" in #099fdc with a
        // right arrow. Each branch sets text, color and drawables together, so a recycled row
        // drops the previous item's state. A null or unlisted status matches no branch, so the row
        // keeps whatever label, color and arrow it showed before.
        if ("book".equals(bean.getStatus())) {
            viewHolder.status.setText("预订");
            viewHolder.status.setTextColor(Color.parseColor("#999999"));
            viewHolder.status.setCompoundDrawables(null, null, null, null);
        }else if ("checkIn".equals(bean.getStatus())) {
            viewHolder.status.setText("登记");
            viewHolder.status.setTextColor(Color.parseColor("#099fdc"));
            // The arrow drawable is fetched again on each bind for these two statuses.
            Drawable drawableRight = parent.getContext().getResources().getDrawable(R.drawable.arrow_right);
            // setCompoundDrawables only draws a drawable that has bounds, so the bounds are set to
            // the drawable's minimum size first.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            viewHolder.status.setCompoundDrawables(null, null, drawableRight, null);
        }else if ("plan".equals(bean.getStatus())) {
            viewHolder.status.setText("安排");
            viewHolder.status.setTextColor(Color.parseColor("#099fdc"));
            Drawable drawableRight = parent.getContext().getResources().getDrawable(R.drawable.arrow_right);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            viewHolder.status.setCompoundDrawables(null, null, drawableRight, null);
        }else if ("signIn".equals(bean.getStatus())) {
            viewHolder.status.setText("下场");
            viewHolder.status.setTextColor(Color.parseColor("#999999"));
            viewHolder.status.setCompoundDrawables(null, null, null, null);
        }else if ("signOut".equals(bean.getStatus())) {
            viewHolder.status.setText("完结");
            viewHolder.status.setTextColor(Color.parseColor("#999999"));
            viewHolder.status.setCompoundDrawables(null, null, null, null);
        }else if ("checkOut".equals(bean.getStatus())) {
            viewHolder.status.setText("结账");
            viewHolder.status.setTextColor(Color.parseColor("#999999"));
            viewHolder.status.setCompoundDrawables(null, null, null, null);
        }
        return convertView;
    }


    static class ViewHolder {
        TextView name;
        TextView consumeNo;
        TextView bagNo;
        TextView status;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            consumeNo = (TextView) view.findViewById(R.id.consumeNo);
            bagNo = (TextView) view.findViewById(R.id.bagNo);
            status = (TextView) view.findViewById(R.id.status);
        }
    }
}

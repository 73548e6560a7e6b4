/*
 * Fills one row per GolfPlayerBean with a display name, a gender icon, an optional handicap, an
 * avatar group and a checkbox. Rows come from the inherited _data list. getRealView reuses a
 * recycled row through its tagged ViewHolder. The isShow flag is shared by every row, and
 * setShowCheckBox redraws them all so the checkbox appears or disappears together.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

public class MyTouristsAdapter extends ListBaseAdapter {
    Context mContext;
    /**
     * Read on every bind, so a change only shows after a refresh; setShowCheckBox triggers that
     * refresh itself.
     */
    boolean isShow;
    public MyTouristsAdapter(Context context) {
        mContext = context;
    }

    public void setShowCheckBox(boolean show) {
        isShow = show;
        notifyDataSetChanged();
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row is reused only if it carries a ViewHolder tag; otherwise
        // list_cell_team_player is inflated and a new holder is attached.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_team_player, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GolfPlayerBean playerBean = (GolfPlayerBean) _data.get(position);
        // Name falls back to nickname only when name is null; an empty but non-null name is shown
        // as it is.
        holder.nickName.setText(playerBean.getName() == null ? playerBean.getNickName() : playerBean.getName());
        // Sex 1 picks the female icon; null or any other value picks the male one. The bounds must
        // be set by hand because setCompoundDrawables draws using the drawable's own bounds, here
        // 32x32 px.
        if (playerBean.getSex() != null && playerBean.getSex() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.userinfo_icon_female);
            drawable.setBounds(0, 0, 32, 32);
            holder.nickName.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.userinfo_icon_male);
            drawable.setBounds(0, 0, 32, 32);
            holder.nickName.setCompoundDrawables(null, null, drawable, null);
        }
        // A null handicap hides the field. The else branch has to make it visible again because a
        // recycled row may have been hidden before.
        if (playerBean.getHandicap() == null) {
            holder.handcap.setVisibility(View.GONE);
        } else {
            holder.handcap.setVisibility(View.VISIBLE);
            holder.handcap.setText(playerBean.getHandicap() == null ? mContext.getResources().getString(R.string.team_player_handicap, "--")
                    : mContext.getResources().getString(R.string.team_player_handicap, playerBean.getHandicap()));
        }
        // Role 1 forces group 3 and skips setting the avatar URL. Otherwise tourist flag 1 gives
        // group 3, any other value gives 0, and the logo URL is applied.
        if(playerBean.getRole()==1){
            holder.logo.setGroup(3);
        }else{
            if(playerBean.getIsTourist()==1){
                holder.logo.setGroup(3);
            }else{
                holder.logo.setGroup(0);
            }
            holder.logo.setAvatarUrl(playerBean.getLogo());
        }
        // Content and index are hidden on every bind, so only name, handicap, avatar and checkbox
        // are shown.
        holder.content.setVisibility(View.GONE);

        if (isShow) holder.checkBox.setVisibility(View.VISIBLE);
        else holder.checkBox.setVisibility(View.GONE);

        if (playerBean.getIsChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.index.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Holds the six child views, looked up once per inflated row, so rebinding avoids repeated
     * findViewById calls.
     */
    static class ViewHolder {
        TextView nickName;
        TextView handcap;
        TextView content;
        CheckBox checkBox;
        TextView index;
        AvatarView logo;

        public ViewHolder(View v) {
            nickName = (TextView) v.findViewById(R.id.nickName);
            content = (TextView) v.findViewById(R.id.content);
            checkBox = (CheckBox) v.findViewById(R.id.checkBox);
            logo = (AvatarView) v.findViewById(R.id.logo);
            handcap = (TextView) v.findViewById(R.id.handcap);
            index = (TextView) v.findViewById(R.id.index);
        }
    }
}

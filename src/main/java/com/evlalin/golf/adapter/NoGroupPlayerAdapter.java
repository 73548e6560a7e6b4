/*
 * Binds golf player beans to rows of a ListView, each showing a display name with a sex icon, an
 * optional handicap, an avatar and a selection checkbox. The adapter keeps the very list passed to
 * it, so remove and setList change what the caller holds. Each of these mutators then calls
 * notifyDataSetChanged so the rows redraw. The tourist flag given at construction and the checkbox
 * flag change how every row is drawn.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class NoGroupPlayerAdapter extends BaseAdapter {

    protected LayoutInflater mInflater;
    protected List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
    protected boolean isShowCheckBox = false;
    /**
     * Set from the constructor's role argument. When it is true, players whose role is 1 also get
     * the group-3 avatar, not only tourists.
     */
    protected boolean tourist;
    protected Context mContext;

    public NoGroupPlayerAdapter(Context con, List<GolfPlayerBean> list, boolean role) {
        this.mInflater = LayoutInflater.from(con);
        this.mContext = con;
        this.list = list;
        this.tourist = role;
    }

    public List<GolfPlayerBean> getList() {
        return list;
    }

    public void setList(List<GolfPlayerBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Removes the entry from the shared list itself, so the caller sees the removal as well. An
     * out-of-range position throws from List.remove.
     */
    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * getView reads this flag only while binding a row, so the redraw is what makes the change
     * appear in rows already on screen.
     */
    public void setShowCheckBox(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view that has no holder tag is not reused; a fresh row is inflated instead.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.list_cell_no_group_player, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GolfPlayerBean clubH = list.get(position);
        // The real name wins, and the nickname is used only when the name is null. An empty name
        // is still shown as it is.
        if (clubH.getName() == null) {
            holder.nickName.setText(clubH.getNickName());
        } else {
            holder.nickName.setText(clubH.getName());
        }
        // Sex 1 picks the female icon. A null sex or any other value falls through to the male
        // icon.
        if (clubH.getSex()!=null&&clubH.getSex()==1){
            Drawable d =mContext.getResources().getDrawable(R.drawable.userinfo_icon_female);
            // setCompoundDrawables draws with the drawable's own bounds, so a 32 by 32 pixel box
            // has to be set before the call.
            d.setBounds(0,0,32,32);
            holder.nickName.setCompoundDrawables(null,null,d,null);
        }else {
            Drawable d =mContext.getResources().getDrawable(R.drawable.userinfo_icon_male);
            d.setBounds(0,0,32,32);
            holder.nickName.setCompoundDrawables(null,null,d,null);
        }

        if(clubH.getHandicap()==null){
            holder.handcap.setVisibility(View.GONE);
        }else {
            holder.handcap.setVisibility(View.VISIBLE);
            holder.handcap.setText(clubH.getHandicap()==null?mContext.getResources().getString(R.string.team_player_handicap,"--"):mContext.getResources().getString(R.string.team_player_handicap,clubH.getHandicap()));
        }

        // Tourists (isTourist 1) get group 3 in both modes, and in tourist mode role 1 players get
        // it too. Everyone else gets group 0 with the logo URL. For example, a role 1 player with
        // isTourist 0 shows a photo only when the flag is false.
        if (tourist) {
            if (clubH.getRole() == 1) {
                holder.logo.setGroup(3);
            } else {
                if (clubH.getIsTourist() == 1) {
                    holder.logo.setGroup(3);
                } else {
                    holder.logo.setGroup(0);
                    holder.logo.setAvatarUrl(clubH.getLogo());
                }
            }
        } else {
            if (clubH.getIsTourist() == 1) {
                holder.logo.setGroup(3);
            } else {
                holder.logo.setGroup(0);
                holder.logo.setAvatarUrl(clubH.getLogo());
            }
        }
        // INVISIBLE rather than GONE keeps the checkbox's space, so the rows keep the same layout
        // whether or not selection is shown.
        if (isShowCheckBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.INVISIBLE);
        }
        // The checked state is reapplied on every bind, because a recycled row still carries the
        // previous player's state.
        if (clubH.getIsChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }

    /**
     * Caches the row's child views once per inflation so rebinding skips findViewById. The index
     * view is looked up here but getView never writes to it.
     */
    static class ViewHolder {
        TextView nickName;
        AvatarView logo;
        TextView handcap;
        TextView index;
        CheckBox checkBox;

        public ViewHolder(View view) {
            nickName = (TextView) view.findViewById(R.id.nickName);
            logo = (AvatarView) view.findViewById(R.id.logo);
            handcap = (TextView) view.findViewById(R.id.handcap);
            index = (TextView) view.findViewById(R.id.index);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        }
    }
}

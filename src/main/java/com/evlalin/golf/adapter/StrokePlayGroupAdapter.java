/*
 * Renders each StrokePlayGroup as a view_two_to_two row with up to four player slots, each a
 * nickname and an avatar. Every bind first hides all four names and resets the avatars. A running
 * counter then fills the slots in order, first with the players of each fight in the group and
 * then with the group's own players. Players past the fourth are not shown. The group label is
 * numbered from 1 with a leading icon, and the status image is visible only when the status is 1.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupFight;
import com.evlalin.golf.bean.StrokePlayGroup;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class StrokePlayGroupAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The constructor replaces this initial empty list with its argument.
     */
    protected List<StrokePlayGroup> list = new ArrayList<StrokePlayGroup>();
    protected boolean isDelete = false;

    public StrokePlayGroupAdapter(Context context, List<StrokePlayGroup> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.list = list;
    }

    public List<StrokePlayGroup> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference rather than copying it, then redraws the rows.
     */
    public void setList(List<StrokePlayGroup> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
        this.notifyDataSetChanged();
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
        // Ids are positions, not group identities.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null || view.getTag() == null) {
            view = mInflater.inflate(R.layout.view_two_to_two, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The slots are reset before filling so a recycled row never shows names from a larger
        // group. For example, after a four-player group, a two-player group leaves slots three and
        // four hidden.
        holder.nickName1.setVisibility(View.GONE);
        holder.nickName2.setVisibility(View.GONE);
        holder.nickName3.setVisibility(View.GONE);
        holder.nickName4.setVisibility(View.GONE);
        // Each avatar is given 4 on every bind, before any URL is set.
        holder.logo1.setGroup(4);
        holder.logo2.setGroup(4);
        holder.logo3.setGroup(4);
        holder.logo4.setGroup(4);
        // line1 is hidden on every bind and never shown again here.
        holder.line1.setVisibility(View.GONE);
        // Groups are numbered from 1. For example, position = 0 is formatted with 1 through
        // balls_match_groupstr.
        holder.groupIndex.setText(mContext.getResources().getString(R.string.balls_match_groupstr, (position + 1)));

        // The icon is placed at the left of the group label.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ioc_simulation_score_1);
        holder.groupIndex.setCompoundDrawables(drawable, null, null, null);
        StrokePlayGroup item = list.get(position);

        // j counts players across both loops, and slot number j + 1 receives the player. Two
        // fights of two players each fill all four slots, so the group's own players then arrive
        // with j at 4 or more and are skipped.
        int j = 0;
        // Fight players take the first slots, in fight order and then player order within each
        // fight.
        for (GroupFight fight : item.getFight()) {
            for (GolfPlayerBean player : fight.getPlayers()) {
                if (j == 0) {
                    holder.nickName1.setText(player.getNickName());
                    holder.nickName1.setVisibility(View.VISIBLE);
                    holder.logo1.setAvatarUrl(player.getLogo());
                }
                if (j == 1) {
                    holder.nickName2.setText(player.getNickName());
                    holder.nickName2.setVisibility(View.VISIBLE);
                    holder.logo2.setAvatarUrl(player.getLogo());
                }
                if (j == 2) {
                    holder.nickName3.setText(player.getNickName());
                    holder.nickName3.setVisibility(View.VISIBLE);
                    holder.logo3.setAvatarUrl(player.getLogo());
                }
                if (j == 3) {
                    holder.nickName4.setText(player.getNickName());
                    holder.nickName4.setVisibility(View.VISIBLE);
                    holder.logo4.setAvatarUrl(player.getLogo());
                }
                j++;
            }
        }

        // The group's own players continue from where the fights stopped. For example, one fight
        // with a single player followed by two group players fills slots one, two and three.
        for (GolfPlayerBean player : item.getPlayers()) {
            if (j == 0) {
                holder.nickName1.setText(player.getNickName());
                holder.nickName1.setVisibility(View.VISIBLE);
                holder.logo1.setAvatarUrl(player.getLogo());
            }
            if (j == 1) {
                holder.nickName2.setText(player.getNickName());
                holder.nickName2.setVisibility(View.VISIBLE);
                holder.logo2.setAvatarUrl(player.getLogo());
            }
            if (j == 2) {
                holder.nickName3.setText(player.getNickName());
                holder.nickName3.setVisibility(View.VISIBLE);
                holder.logo3.setAvatarUrl(player.getLogo());
            }
            if (j == 3) {
                holder.nickName4.setText(player.getNickName());
                holder.nickName4.setVisibility(View.VISIBLE);
                holder.logo4.setAvatarUrl(player.getLogo());
            }
            // j keeps increasing past 3; later players only match no slot.
            j++;
        }

        // Any status other than 1 uses INVISIBLE, which hides the image but keeps its space in the
        // layout.
        if (item.getStatus() == 1) {
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.status.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Caches the four name and avatar pairs, the label and the status image; checkBox is never
     * assigned.
     */
    static class ViewHolder {
        CheckBox checkBox;
        TextView groupIndex;
        TextView nickName1, nickName2, nickName3, nickName4;
        AvatarView logo1, logo2, logo3, logo4;
        View line1, line2;
        ImageView status;

        public ViewHolder(View v) {
            groupIndex = (TextView) v.findViewById(R.id.groupIndex);
            nickName1 = (TextView) v.findViewById(R.id.nickName1);
            nickName2 = (TextView) v.findViewById(R.id.nickName2);
            nickName3 = (TextView) v.findViewById(R.id.nickName3);
            nickName4 = (TextView) v.findViewById(R.id.nickName4);
            logo1 = (AvatarView) v.findViewById(R.id.logo1);
            logo2 = (AvatarView) v.findViewById(R.id.logo2);
            logo3 = (AvatarView) v.findViewById(R.id.logo3);
            logo4 = (AvatarView) v.findViewById(R.id.logo4);
            line1 = v.findViewById(R.id.line1);
            line2 = v.findViewById(R.id.line2);
            status = (ImageView) v.findViewById(R.id.status);
        }
    }
}

/*
 * Lays groups out as a flat list in which each group takes six consecutive positions. Position % 6
 * == 0 is the group title, 5 is a delete row, and 1 to 4 are player slots, with null data meaning
 * an empty slot. For example, position 13 has 13 % 6 = 1 and 13 / 6 + 1 = 3, so it is the first
 * slot of group 3. index holds the selected position in the whole list. Deletions and drag swaps
 * go through OnItemOperListener and onItemMove.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DoubleClickListener;
import com.evlalin.golf.widget.ToastManager;

/**
 * 编辑赛事分组V2
 * key: 6 * n
 *
 */
public class BallsGroupExtAdatperV2 extends BaseRecycleViewAdapter {

    private Activity mContext;
    /**
     * A position in the whole list, not a group number. Only player-slot rows compare it to draw
     * their highlight.
     */
    private int index;
    private OnItemOperListener mOperListener;

    public BallsGroupExtAdatperV2(Activity context) {
        this.mContext = context;
    }

    /**
     * Does not redraw anything. The click handler below notifies both the old and the new rows
     * after calling it.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setOnItemOperListener(OnItemOperListener l) {
        mOperListener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the title, type 2 is the delete row, and every other value gets a player slot,
        // matching getItemViewType.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_balls_group_extv2_title, parent, false);
            return new TitleViewHolder(view);
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_balls_group_extv2_clear, parent, false);
            return new ClearViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_balls_group_extv2, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Title rows show the group number from the position. For example, position 6 gives 6 / 6
        // + 1 = 2.
        if (getItemViewType(position) == 1) {
            ((TitleViewHolder) holder).groupName.setText((position / 6 + 1) + "");
        } else if (getItemViewType(position) == 2) {
            final ClearViewHolder holder1 = (ClearViewHolder) holder;
            // The listener is on the whole row, not only the remove icon.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog names the group as position / 6 + 1, for example 2 for position
                    // 11. doDeleteGroup receives the delete row's own position (11), not the group
                    // number.
                    new AlertDialog.Builder(mContext).setTitle("确定要删除第" + (position / 6 + 1) + "组吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mOperListener.doDeleteGroup(position);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                         })
                         .show();
                }
            });
        } else {
            final ContentViewHolder holder1 = (ContentViewHolder) holder;
            GolfPlayerBean bean = (GolfPlayerBean) datas.get(position);
            // A null entry is an empty slot. It shows grey placeholder text with no icon and a
            // hidden handicap.
            if (bean == null) {
                holder1.playerName.setText("空位");
                holder1.playerName.setTextColor(Color.parseColor("#999999"));
                holder1.playerName.setCompoundDrawables(null, null, null, null);
                holder1.handcap.setVisibility(View.INVISIBLE);
            } else {
                holder1.playerName.setText(bean.getName());
                holder1.playerName.setTextColor(Color.parseColor("#333333"));
                // A sex of 1 gets the female icon, and null or any other value gets the male one.
                // setCompoundDrawables draws a drawable at its own bounds, so each icon is given
                // 32×32 bounds first.
                if (bean.getSex() != null && bean.getSex() == 1) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.userinfo_icon_female);
                    drawable.setBounds(0, 0, 32, 32);
                    holder1.playerName.setCompoundDrawables(null, null, drawable,null);
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.userinfo_icon_male);
                    drawable.setBounds(0, 0, 32, 32);
                    holder1.playerName.setCompoundDrawables(null, null, drawable,null);
                }
                // With no handicap the view is hidden, and INVISIBLE keeps its space in the
                // layout. Otherwise the value is formatted through the player_handicap string
                // resource.
                if (bean.getHandicap() == null) {
                    holder1.handcap.setVisibility(View.INVISIBLE);
                } else {
                    holder1.handcap.setVisibility(View.VISIBLE);
                    holder1.handcap.setText(bean.getHandicap() == null ? mContext.getResources().getString(R.string.team_player_handicap, "--") : mContext.getResources().getString(R.string.player_handicap, bean.getHandicap()));
                }
                holder1.teamName.setText(bean.getTeamShortName());
            }

            // Only the selected position gets the blue stroke. Other slots return to the plain
            // oval background, which matters for recycled holders.
            if (position == index) {
                holder1.player.setBackgroundResource(R.drawable.shape_blue_stroke);
            } else {
                holder1.player.setBackgroundResource(R.drawable.shap_whilt_oval);
            }
            // A double tap asks the listener to delete the player at this position. A single tap
            // also does so when CommonTool.isFastDoubleClick() reports a rapid repeat, and then
            // moves the selection here.
            holder1.itemView.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    mOperListener.doDeletePlayer(position);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    if (CommonTool.isFastDoubleClick()) {
                        mOperListener.doDeletePlayer(position);
                    }
                    // The old index is kept before it is overwritten so both rows can be redrawn.
                    // For example, with index 2 and a tap on position 9, rows 2 and 9 are
                    // notified, which clears one highlight and draws the other.
                    int oldIndex = index;
                    setIndex(position);
                    notifyItemChanged(oldIndex);
                    notifyItemChanged(position);
                }
            });
        }
    }


    /**
     * Swaps the entries at two positions and redraws both, so a player can also be moved into an
     * empty (null) slot. If either entry has a non-null player list, it shows a toast
     * (组合人员不允许拖动交换, combined members cannot be swapped) and changes nothing.
     */
    public void onItemMove(int pos, int targetPos) {
        GolfPlayerBean obj1 = (GolfPlayerBean) datas.get(pos);
        GolfPlayerBean obj2 = (GolfPlayerBean) datas.get(targetPos);
        if ((obj1 != null && obj1.getPlayerList() != null) || (obj2 != null && obj2.getPlayerList() != null)) {
            ToastManager.showToastInLongBottom(mContext, "组合人员不允许拖动交换");
            return;
        }
        datas.set(targetPos, obj1);
        datas.set(pos, obj2);
        notifyItemChanged(pos);
        notifyItemChanged(targetPos);
    }

    /**
     * For example, positions 0, 6 and 12 are titles, 5, 11 and 17 are delete rows, and the rest
     * are player slots.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position % 6) {
             case 0:
                 //第一行
                 return 1;
             case 5:
                 //最后一行
                 return 2;
            default:
                 return 3;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView groupName;

        public TitleViewHolder(View view) {
            super(view);
            groupName = (TextView) view.findViewById(R.id.groupName);
        }
    }

    /**
     * The remove view is only looked up here; the deletion click is bound to itemView.
     */
    public class ClearViewHolder extends RecyclerView.ViewHolder {

        ImageView remove;
        public ClearViewHolder(View view) {
            super(view);
            remove = (ImageView) view.findViewById(R.id.remove);
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView playerName;
        TextView handcap;
        TextView teamName;
        View player;

        public ContentViewHolder(View view) {
            super(view);
            playerName = (TextView) view.findViewById(R.id.playerName);
            player = view.findViewById(R.id.player);
            handcap = (TextView) view.findViewById(R.id.handcap);
            teamName = (TextView) view.findViewById(R.id.teamName);
        }
    }

    /**
     * Both callbacks receive list positions, not group numbers. The listener must be set before
     * any delete tap reaches it.
     */
    public interface OnItemOperListener {

        void doDeletePlayer(int position);

        void doDeleteGroup(int position);
    }
}

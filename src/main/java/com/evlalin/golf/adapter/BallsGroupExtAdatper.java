/*
 * Shows a list of player groups, each with four name slots, and keeps one group selected in index,
 * which is drawn with a blue stroke. Taps are reported through a Handler. Double-tapping a slot
 * sends that slot's number (0 to 3), and confirming a removal sends -1. Before each message the
 * tapped group's position is stored in index, so getIndex() tells the receiver which group the
 * message concerns.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfBallsGroup;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.DoubleClickListener;

public class BallsGroupExtAdatper extends BaseRecycleViewAdapter {

    private Activity mContext;
    /**
     * Position of the selected group. It starts at 0, so the first group is highlighted until
     * something else is chosen.
     */
    private int index;
    /**
     * Receives the slot and removal messages. The message's what value is the only data sent; the
     * group comes from getIndex().
     */
    private Handler mHandle;

    public BallsGroupExtAdatper(Activity context, Handler handler) {
        this.mContext = context;
        this.mHandle = handler;
    }

    /**
     * Moves the selection and redraws every row, so the old highlight is removed and the new one
     * drawn.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public int getIndex() {
        return index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_balls_group_ext, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ContentViewHolder holder1 = (ContentViewHolder) holder;
        final GolfBallsGroup golfBallsGroup = (GolfBallsGroup) datas.get(position);
        // The label is 1-based: position 0 shows "第1组" and position 2 shows "第3组".
        holder1.groupName.setText("第" + (position + 1) + "组");
        // The holder may be recycled from another group, so all four slots are reset to the grey
        // empty placeholder (空位) before this group's players are filled in.
        initAllPlayer(holder1);
        // The background is reset to white for the same reason before the selected row gets its
        // stroke.
        holder1.body.setBackgroundResource(R.color.white);
        if (position == index) {
            holder1.body.setBackgroundResource(R.drawable.shape_blue_stroke);
        }
        // Fills slots in list order and ignores players after the fourth. For example, a group
        // with two players fills slots 1 and 2 and leaves slots 3 and 4 as placeholders.
        for (int j = 0; j < golfBallsGroup.getPlayers().size(); j++) {
            if (j == 0) {
                holder1.playerName1.setTextColor(Color.parseColor("#000000"));
                holder1.playerName1.setText(golfBallsGroup.getPlayers().get(j).getNickName());
            } else if (j == 1) {
                holder1.playerName2.setTextColor(Color.parseColor("#000000"));
                holder1.playerName2.setText(golfBallsGroup.getPlayers().get(j).getNickName());
            } else if (j == 2) {
                holder1.playerName3.setTextColor(Color.parseColor("#000000"));
                holder1.playerName3.setText(golfBallsGroup.getPlayers().get(j).getNickName());
            } else if (j == 3) {
                holder1.playerName4.setTextColor(Color.parseColor("#000000"));
                holder1.playerName4.setText(golfBallsGroup.getPlayers().get(j).getNickName());
            }
        }
        // Tapping the group body selects it and redraws all rows.
        holder1.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = position;
                notifyDataSetChanged();
            }
        });
        // A double tap selects the group and sends slot number 0 without redrawing. A single tap
        // first keeps the base listener's handling, then selects the group only if this slot is
        // empty. For the first slot that means fewer than one player.
        holder1.player1.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                index = position;
                mHandle.sendEmptyMessage(0);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (golfBallsGroup.getPlayers().size() < 1) {
                    index = position;
                    notifyDataSetChanged();
                }
            }
        });
        // Same as the first slot with message 1. A single tap selects the group only when it has
        // fewer than two players, so the second slot is empty.
        holder1.player2.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                index = position;
                mHandle.sendEmptyMessage(1);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (golfBallsGroup.getPlayers().size() < 2) {
                    index = position;
                    notifyDataSetChanged();
                }
            }
        });
        // Message 2. For example, tapping slot 3 in a group of two players selects the group,
        // because 2 < 3.
        holder1.player3.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                index = position;
                mHandle.sendEmptyMessage(2);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (golfBallsGroup.getPlayers().size() < 3) {
                    index = position;
                    notifyDataSetChanged();
                }
            }
        });
        // Message 4 is never used. Slot 4 sends 3 and selects on a single tap only while the group
        // has fewer than four players.
        holder1.player4.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                index = position;
                mHandle.sendEmptyMessage(3);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (golfBallsGroup.getPlayers().size() < 4) {
                    index = position;
                    notifyDataSetChanged();
                }
            }
        });
        // On confirm this group is selected and what -1 is sent, apart from the slots' 0 to 3.
        holder1.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same 1-based group number as the label. The adapter itself leaves datas
                // unchanged and leaves removal to the Handler's receiver.
                new AlertDialog.Builder(mContext).setMessage("确定要删除第" + (position + 1) + "组吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        index = position;
                        mHandle.sendEmptyMessage(-1);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });
    }

    /**
     * Puts every slot back to the grey empty text before a bind.
     */
    public void initAllPlayer(ContentViewHolder holder1) {
        holder1.playerName1.setText("空位");
        holder1.playerName1.setTextColor(Color.parseColor("#999999"));
        holder1.playerName2.setText("空位");
        holder1.playerName2.setTextColor(Color.parseColor("#999999"));
        holder1.playerName3.setText("空位");
        holder1.playerName3.setTextColor(Color.parseColor("#999999"));
        holder1.playerName4.setText("空位");
        holder1.playerName4.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Every row uses the one group layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    /**
     * Caches the name views, the slot containers, the group body and the remove icon of one group
     * row.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView playerName1;
        TextView playerName2;
        TextView playerName3;
        TextView playerName4;
        TextView groupName;
        ImageView remove;
        View body, player1, player2, player3, player4;

        public ContentViewHolder(View view) {
            super(view);
            playerName1 = (TextView) view.findViewById(R.id.playerName1);
            playerName2 = (TextView) view.findViewById(R.id.playerName2);
            playerName3 = (TextView) view.findViewById(R.id.playerName3);
            playerName4 = (TextView) view.findViewById(R.id.playerName4);
            groupName = (TextView) view.findViewById(R.id.groupName);
            remove = (ImageView) view.findViewById(R.id.remove);
            body = view.findViewById(R.id.body);
            player1 = view.findViewById(R.id.player1);
            player2 = view.findViewById(R.id.player2);
            player3 = view.findViewById(R.id.player3);
            player4 = view.findViewById(R.id.player4);
        }
    }

}

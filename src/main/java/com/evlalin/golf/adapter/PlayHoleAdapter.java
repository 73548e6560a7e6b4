/*
 * Lists the pairings of a hole-play round in a RecyclerView. Every row is drawn either as a
 * one-against-one card or a two-against-two card, chosen by one adapter-wide flag set through
 * setTwo. Each row shows the nicknames, avatars and gender icons of side A and side B, plus the
 * row's 1-based number. Tapping a row's delete control opens a confirmation dialog, and only its
 * confirm button passes the row position to the PKItemDelete callback. That callback must be
 * registered with setPKItemDelete before a delete is confirmed. The adapter itself never changes
 * mList after setList.
 */
package com.evlalin.golf.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.PlayHoleInfoBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;

public class PlayHoleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder to pick the layout and holder class.
     */
    private int ONE_VS_TYPE = 0;
    private int TWO_VS_TYPE = 1;
    /**
     * Applies to all rows at once, not per item. Toggling it through setTwo changes the view type
     * of every position, so RecyclerView creates holders from the other layout on the next bind.
     */
    private boolean isTwo;
    /**
     * Starts empty so getItemCount returns 0 before setList is called.
     */
    private ArrayList<PlayHoleInfoBean.RoundsBean.FightsBean> mList = new ArrayList<>();
    private PKItemDelete mPKItemDelete;

    public PlayHoleAdapter(Context context) {
        this.mContext = context;
    }

    public void setPKItemDelete(PKItemDelete PKItemDelete) {
        mPKItemDelete = PKItemDelete;
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setList(ArrayList<PlayHoleInfoBean.RoundsBean.FightsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setTwo(boolean two) {
        isTwo = two;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (isTwo) {
            return TWO_VS_TYPE;
        } else {
            return ONE_VS_TYPE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any viewType other than TWO_VS_TYPE falls back to the one-against-one layout and
        // OneHolder.
        if (viewType == TWO_VS_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_play_hole_two_vs, viewGroup, false);
            viewHolder = new TwoHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_play_hole_one_vs, viewGroup, false);
            viewHolder = new OneHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PlayHoleInfoBean.RoundsBean.FightsBean fightsBean = mList.get(position);
        if (getItemViewType(position) == TWO_VS_TYPE) {
            TwoHolder holder = (TwoHolder) viewHolder;
            // The second slot of a side is shown only when that side has more than one player, and
            // it is hidden with INVISIBLE so it keeps its space. For example, with one player on
            // side A and two on side B, the A2 views are invisible and the B2 views are visible.
            // Visibility is set on every bind because holders are recycled: a holder that last
            // showed a two-player side would otherwise keep its second slot visible.
            int slotA2 = fightsBean.getFightA().size() > 1 ? View.VISIBLE : View.INVISIBLE;
            int slotB2 = fightsBean.getFightB().size() > 1 ? View.VISIBLE : View.INVISIBLE;
            holder.nameA2.setVisibility(slotA2);
            holder.logoA2.setVisibility(slotA2);
            holder.sexA2.setVisibility(slotA2);
            holder.nameB2.setVisibility(slotB2);
            holder.logoB2.setVisibility(slotB2);
            holder.sexB2.setVisibility(slotB2);
            // Index 0 is read unconditionally, so each side needs at least one player; an empty
            // side throws IndexOutOfBoundsException.
            holder.nameA1.setText(fightsBean.getFightA().get(0).getNickName());
            // Second-slot text is written only when that player exists; otherwise the recycled
            // view keeps old text, but it is invisible from the step above.
            if (fightsBean.getFightA().size() > 1) {
                holder.nameA2.setText(fightsBean.getFightA().get(1).getNickName());
            }
            holder.nameB1.setText(fightsBean.getFightB().get(0).getNickName());
            if (fightsBean.getFightB().size() > 1) {
                holder.nameB2.setText(fightsBean.getFightB().get(1).getNickName());
            }
            holder.logoA1.setAvatarUrl(fightsBean.getFightA().get(0).getLogo());
            if (fightsBean.getFightA().size() > 1) {
                holder.logoA2.setAvatarUrl(fightsBean.getFightA().get(1).getLogo());
            }
            holder.logoB1.setAvatarUrl(fightsBean.getFightB().get(0).getLogo());
            if (fightsBean.getFightB().size() > 1) {
                holder.logoB2.setAvatarUrl(fightsBean.getFightB().get(1).getLogo());
            }

            // A null sex or the string "0" selects the male icon, and any other string, such as
            // "1", selects the female icon. The same test is repeated for every player slot.
            if (fightsBean.getFightA().get(0).getSex() != null &&  !"0".equals(fightsBean.getFightA().get(0).getSex())) {
                holder.sexA1.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_female));
            }
            else {
                holder.sexA1.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_male));
            }
            if (fightsBean.getFightA().size() > 1) {
                if (fightsBean.getFightA().get(1).getSex() != null &&  !"0".equals(fightsBean.getFightA().get(1).getSex())) {
                    holder.sexA2.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_female));
                }
                else {
                    holder.sexA2.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_male));
                }
            }

            if (fightsBean.getFightB().get(0).getSex() != null  && !"0".equals(fightsBean.getFightB().get(0).getSex())) {
                holder.sexB1.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_female));
            }
            else {
                holder.sexB1.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_male));
            }
            if (fightsBean.getFightB().size() > 1) {
                if (fightsBean.getFightB().get(1).getSex() != null &&  !"0".equals(fightsBean.getFightB().get(1).getSex())) {
                    holder.sexB2.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_female));
                }
                else {
                    holder.sexB2.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_male));
                }
            }

            // The number is 1-based, so the first row shows "1".
            holder.number.setText(String.valueOf(position + 1));
            // The listener is replaced on every bind, so a recycled holder reports the position it
            // was last bound to.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(position);
                }
            });
        }
        else {
            // The one-against-one layout reads only index 0 of each side; any further players in
            // the lists are not shown.
            OneHolder holder = (OneHolder) viewHolder;
            holder.name1.setText(fightsBean.getFightA().get(0).getNickName());
            holder.name2.setText(fightsBean.getFightB().get(0).getNickName());
            holder.logo1.setAvatarUrl(fightsBean.getFightA().get(0).getLogo());
            holder.logo2.setAvatarUrl(fightsBean.getFightB().get(0).getLogo());

            if (fightsBean.getFightA().get(0).getSex() != null  &&  !"0".equals(fightsBean.getFightA().get(0).getSex())) {
                holder.sex1.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_female));
            }
            else {
                holder.sex1.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_male));
            }

            if (fightsBean.getFightB().get(0).getSex() != null  &&  !"0".equals(fightsBean.getFightB().get(0).getSex())) {
                holder.sex2.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_female));
            }
            else {
                holder.sex2.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_male));
            }

            holder.number.setText(String.valueOf(position + 1));
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(position);
                }
            });
        }
    }

    /**
     * Builds a two-button dialog asking whether to delete the current pairing. Confirm forwards
     * pos to mPKItemDelete, and cancel has an empty handler, so it only closes the dialog.
     */
    private void showDialog(final int pos) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setTitle("温馨提示：")
                .setMessage("是否删除当前PK")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPKItemDelete.onItemDelete(pos);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        alertDialog.show();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the views of the one-against-one row layout, looked up once when the holder is created
     * so binding does no findViewById calls.
     */
    class OneHolder extends RecyclerView.ViewHolder {
        private TextView number;
        private TextView delete;
        private TextView name1;
        private TextView name2;
        private AvatarView logo1;
        private AvatarView logo2;
        private TextView sex1,sex2;


        public OneHolder(@NonNull View view) {
            super(view);
            number = view.findViewById(R.id.number);
            delete = view.findViewById(R.id.delete);
            name1 = view.findViewById(R.id.name1);
            name2 = view.findViewById(R.id.name2);
            logo1 = view.findViewById(R.id.logo1);
            logo2 = view.findViewById(R.id.logo2);
            sex1 = view.findViewById(R.id.sex1);
            sex2 = view.findViewById(R.id.sex2);
        }
    }

    /**
     * Holds the views of the two-against-two row layout, with an A and B side and slots 1 and 2
     * per side, matching the indices bound in onBindViewHolder.
     */
    class TwoHolder extends RecyclerView.ViewHolder {
        private TextView number;
        private TextView delete;
        private TextView nameA1, nameA2, nameB1, nameB2;
        private AvatarView logoA1, logoA2, logoB1, logoB2;
        private TextView sexA1,sexA2,sexB1,sexB2;

        public TwoHolder(@NonNull View view) {
            super(view);
            number = view.findViewById(R.id.number);
            delete = view.findViewById(R.id.delete);
            nameA1 = view.findViewById(R.id.nameA1);
            nameA2 = view.findViewById(R.id.nameA2);
            nameB1 = view.findViewById(R.id.nameB1);
            nameB2 = view.findViewById(R.id.nameB2);
            logoA1 = view.findViewById(R.id.logoA1);
            logoA2 = view.findViewById(R.id.logoA2);
            logoB1 = view.findViewById(R.id.logoB1);
            logoB2 = view.findViewById(R.id.logoB2);
            sexA1 = view.findViewById(R.id.sexA1);
            sexA2 = view.findViewById(R.id.sexA2);
            sexB1 = view.findViewById(R.id.sexB1);
            sexB2 = view.findViewById(R.id.sexB2);
        }
    }

    /**
     * Receives the adapter position of the row whose deletion the user confirmed in showDialog.
     */
    public interface PKItemDelete{
        void onItemDelete(int pos);
    }
}

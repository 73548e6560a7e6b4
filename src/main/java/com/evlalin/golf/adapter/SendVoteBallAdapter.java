/*
 * Builds list rows for LiveBallBean items taken from the base adapter's _data, each with a title,
 * play time, viewer count and a strip of player chips. getRealView inflates a new row on every
 * call and does not use convertView, so nothing carries over between binds. In this list most
 * action controls in the row layout are hidden and only the applied-time block is shown. setRole
 * stores a new role and triggers a redraw.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;

public class SendVoteBallAdapter extends ListBaseAdapter{
    Context mContext;
    int role;
    ListItemClick callback;

    public SendVoteBallAdapter(Context context, ListItemClick listItemClick, int role) {
        this.role = role;
        callback = listItemClick;
        mContext = context;
    }

    public void setRole(int role) {
        this.role = role;
        notifyDataSetChanged();
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated for every position instead of reusing convertView, so the holder
        // is never tagged and no state leaks from a recycled view.
        View view = getLayoutInflater(parent.getContext()).inflate(R.layout.group_match_list_item, null);
        ViewHolder holder = new ViewHolder(view);
        // The cast assumes every item in _data is a LiveBallBean; any other type throws
        // ClassCastException.
        final LiveBallBean bean = (LiveBallBean) _data.get(position);
        ArrayList<GolfPlayerBean> userList = bean.getUserList();
        // Clears the chip strip before appending, so it starts from an empty container.
        holder.playerSpan.removeAllViewsInLayout();
        // An empty user list leaves the strip empty; a null list would throw at size().
        if (userList.size() > 0) {
            for (GolfPlayerBean user : userList) {
                // One chip is inflated per user and appended in list order.
                View setPlayView = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_player, null);
                TextView nickName = setPlayView.findViewById(R.id.nickName);
                AvatarView logo = setPlayView.findViewById(R.id.logo);
                // isTourist 0 uses group 0 with the user's logo; any other value switches to group
                // 3 without a URL.
                if(user.getIsTourist()==0){
                    logo.setGroup(0);
                    logo.setAvatarUrl(user.getLogo());
                } else {
                    logo.setGroup(3);
                }
                // A nickname containing | is split into lines, e.g. A|B shows A on one line and B
                // on the next, and multi-line mode is enabled for it.
                if (user.getNickName() != null && user.getNickName().contains("|")) {
                    nickName.setText((user.getNickName() == null ? user.getName() : user.getNickName()).replace("|", "\n"));
                    nickName.setSingleLine(false);
                } else {
                    // Without a |, a null nickname falls back to the user's name and the chip
                    // stays single-line, so a recycled chip never keeps multi-line mode.
                    nickName.setText(user.getNickName() == null ? user.getName() : user.getNickName());
                    nickName.setSingleLine(true);
                }
                // Text longer than the chip is cut with an ellipsis at the end.
                nickName.setEllipsize(TextUtils.TruncateAt.END);
                holder.playerSpan.addView(setPlayView);
            }

        }
        // Only the applied-time block is shown; the status, share, over, cancel, privacy and price
        // controls are all hidden in this list.
        holder.time_in_applied.setVisibility(View.VISIBLE);
        holder.applyStatus.setVisibility(View.GONE);
        holder.shareball.setVisibility(View.GONE);
        holder.overball.setVisibility(View.GONE);
        holder.overballtv.setVisibility(View.GONE);
        holder.applyStatus.setVisibility(View.GONE);
        holder.mTvShareBall.setVisibility(View.GONE);
        holder.shareball.setVisibility(View.GONE);
        holder.overball.setVisibility(View.GONE);
        holder.cancelball.setVisibility(View.GONE);
        holder.setprivacy.setVisibility(View.GONE);
        holder.price.setVisibility(View.GONE);
        holder.time.setText(bean.getPlayTime());
        // The viewer count gets a fixed Chinese suffix, e.g. 12 becomes 12人在围观.
        holder.weiguan.setText(bean.getRoomUser() + "人在围观");
        holder.name.setText(bean.getName());
        // A null or empty price gives empty text; otherwise a space and the yen sign are prefixed,
        // e.g. 50 becomes " ￥50", although the price view stays hidden.
        holder.price.setText(bean.getPrice() == null || "".equals(bean.getPrice()) ? "" : " ￥" + bean.getPrice());
        return view;
    }

    /**
     * Collects the row's widgets by id from group_match_list_item; a field whose id is missing
     * from that layout stays null, and the setVisibility calls above would then throw.
     */
    static class ViewHolder {
        public ViewHolder(View view) {

            name = (TextView) view.findViewById(R.id.name);

            weiguan = (TextView) view.findViewById(R.id.weiguan);

            playTime = (TextView) view.findViewById(R.id.playTime);

            playerSpan = view.findViewById(R.id.playerSpan);

            applyStatus = (TextView) view.findViewById(R.id.applyStatus);

            time_in_applied = view.findViewById(R.id.time_in_applied);

            time = view.findViewById(R.id.time);

            live_ing_lay = view.findViewById(R.id.live_ing_lay);

            overball = view.findViewById(R.id.overBall);

            overballtv = view.findViewById(R.id.overballtv);

            shareball = view.findViewById(R.id.shareball);

            callVoteLay = view.findViewById(R.id.callVoteLay);

            callVotedLay = view.findViewById(R.id.callVoteEdLay);

            mTvShareBall = view.findViewById(R.id.mTvShareBall);

            cancelball = view.findViewById(R.id.cancelball);

            cancelballtv = view.findViewById(R.id.cancelballtv);

            setprivacy = view.findViewById(R.id.setprivacy);

            price = view.findViewById(R.id.price);
        }

        View callVotedLay;
        View callVoteLay;

        TextView weiguan;
        TextView playTime;
        TextView time;
        View time_in_appling;
        View overball;
        View setprivacy;
        TextView overballtv;
        TextView cancelballtv;
        View cancelball;
        TextView price;
        View live_ing_lay;
        TextView mTvShareBall;
        View shareball;
        TextView name;
        NewLinearLayout playerSpan;
        TextView applyStatus;
        View time_in_applied;


    }
}

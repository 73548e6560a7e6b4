/*
 * Lists a club's tee-off arrangements, one row per clubBallsBean taken from the inherited _data
 * list. Each bind rebuilds a strip of player tiles, each an avatar above a name. It then fills in
 * the time, the arrangement name, an ended marker and a claim badge. A flag of "1" given at
 * construction always hides the ended marker.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.clubBallsBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;

/**
 * 球队开球安排
 */
public class ClubBallsAdapter extends ListBaseAdapter {
    private Context mContext;
    /**
     * Must be non-null, since getRealView calls equals on it.
     */
    private String flag;

    public ClubBallsAdapter(Context context, String flag) {
        mContext = context;
        this.flag = flag;
    }


    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.club_ball_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        clubBallsBean bean = (clubBallsBean) _data.get(position);
        ArrayList<GolfPlayerBean> players;
        // The players list must be non-null; an empty list simply leaves the strip blank.
        players = bean.getPlayers();
        // A recycled row still holds the previous item's tiles, so they are removed before new
        // ones are added. Otherwise tiles would pile up across binds.
        holder.playerSpan.removeAllViewsInLayout();// 清空Layout里控件
        if (players.size() > 0) {
            for (GolfPlayerBean pb : players) {
                LinearLayout layout = new LinearLayout(parent.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(CommonTool.dip2px(mContext, 5f), 0, CommonTool.dip2px(mContext, 5f), 0);
                layout.setGravity(Gravity.CENTER_HORIZONTAL);
                layout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(CommonTool.dip2px(parent.getContext(), 30f),
                        CommonTool.dip2px(parent.getContext(), 30f));
                AvatarView avatar = new AvatarView(mContext);
                // Players with isTourist 0 get group 0 and their logo as the avatar. Any other
                // value gets group 3 and no URL.
                if (pb.getIsTourist() == 0) {
                    avatar.setGroup(0);
                    avatar.setAvatarUrl(pb.getLogo());
                } else {
                    avatar.setGroup(3);
                }
                layout.addView(avatar, avatarParams);

                TextView nameView = new TextView(mContext);
                LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A name such as "Li|Wang" is split onto two lines, while a name without a bar
                // stays on one line. Either way, text past the maximum width is cut off with an
                // ellipsis at the end.
                if (pb.getNickName().contains("|")) {// 名字中的 | 作为换行
                    nameView.setText(pb.getNickName().replace("|", "\n"));
                    nameView.setSingleLine(false);
                } else {
                    nameView.setText(pb.getNickName());
                    nameView.setSingleLine(true);
                }
                nameView.setEllipsize(TextUtils.TruncateAt.END);
                nameView.setGravity(Gravity.CENTER);
                nameView.setMaxWidth(CommonTool.dip2px(mContext, 54f));
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                layout.addView(nameView, nameParams);
                holder.playerSpan.addView(layout, params);

            }
        }
        holder.time.setText(bean.getShowTime());
        holder.name.setText(bean.getBallName());
        // When the flag is not "1", the ended text shows only for state "5", and getState must
        // then be non-null.
        if (flag.equals("1")) {
            holder.state.setVisibility(View.GONE);
        } else if (bean.getState().equals("5")) {// 开球安排已结束
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText("已结束");
        } else {
            holder.state.setVisibility(View.GONE);
        }
        // A null claim stat hides the badge. "yes" uses the icon_end background with the claim
        // count, and any other value uses ico_appling with a count of zero.
        if (bean.getBallClaimStat() != null) {
            holder.claimstate.setVisibility(View.VISIBLE);
            if (bean.getBallClaimStat().equals("yes")) {//显示有人认领
                holder.claimstate.setBackgroundResource(R.drawable.icon_end);
                // The count text is written only when a count is present; for example, a count of
                // 3 shows as 3人认领.
                if (bean.getBallClaimCount() != null) {
                    holder.claimstate.setText(bean.getBallClaimCount() + "人认领");
                }
            } else {
                holder.claimstate.setBackgroundResource(R.drawable.ico_appling);
                holder.claimstate.setText("0人认领");
            }
        } else {
            holder.claimstate.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView claimstate;
        ViewGroup playerSpan;
        TextView time;
        TextView state;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            playerSpan = (ViewGroup) view.findViewById(R.id.playerSpan);
            time = (TextView) view.findViewById(R.id.time);
            claimstate = (TextView) view.findViewById(R.id.claimstate);
            state = (TextView) view.findViewById(R.id.state);
        }
    }
}

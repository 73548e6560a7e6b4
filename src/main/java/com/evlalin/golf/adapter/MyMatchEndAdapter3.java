/*
 * Turns each LiveBallBean in the inherited _data list into a newly inflated group_match_list2_item
 * row. Each row shows a column per player (avatar plus nickname), status-dependent labels and
 * layouts, and action buttons chosen from the share flag, the role field and the bean's isEnter
 * value. Every button click is reported to one ListItemClick callback with the row view, parent,
 * position and the clicked button's id. The over button is never made visible by this code: it is
 * hidden in most states and otherwise keeps its inflated visibility. setRole updates the shared
 * role and rebinds all rows.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Adapter that does all its work in getRealView; the fields below are the only state it carries
 * between binds.
 */
public class MyMatchEndAdapter3 extends ListBaseAdapter {
    /**
     * Viewer role checked on each bind: -1 shuts off the share and privacy buttons, and 3 opens
     * the action branch even when isEnter is not 1.
     */
    int role;
    /**
     * Single receiver for every button click on every row.
     */
    ListItemClick callback;
    /**
     * Used for dp conversion, colors and the per-player views; inflation uses the parent's context
     * instead.
     */
    Context mContext;

    public MyMatchEndAdapter3(Context mContext, ListItemClick callback, int role) {
        super();
        this.role = role;
        this.callback = callback;
        this.mContext = mContext;
    }

    /**
     * Because the role decides which buttons rows show, notifyDataSetChanged is needed so visible
     * rows rebind with the new value.
     */
    public void setRole(int role) {
        this.role = role;
        notifyDataSetChanged();
    }

    /**
     * Builds one row. It inflates a fresh view each time and ignores convertView, so any
     * visibility left unset below is the layout's own, never an earlier bean's.
     */
    @Override
    protected View getRealView(int position, View convertView, final ViewGroup parent) {
        final View ballCircleItemView = getLayoutInflater(parent.getContext()).inflate(
                R.layout.group_match_list2_item, null);
        ViewHolder holder = new ViewHolder(ballCircleItemView);
        // The cast requires every element of _data to be a LiveBallBean.
        LiveBallBean bean = (LiveBallBean) _data.get(position);
        // Final copy captured by the listeners so they report this row's bound position.
        final int shareballPos = position;
        //球局球员的头像和昵称
        ArrayList<GolfPlayerBean> mList = bean.getUserList();
        // Empties the span of any children the layout declares before the player columns are
        // added.
        holder.playerSpan.removeAllViews();
        if (mList.size() > 0) {
            Iterator<GolfPlayerBean> iter = mList.iterator();
            while (iter.hasNext()) {
                GolfPlayerBean playerBean = iter.next();
                // One vertical, horizontally centered column per player, with 5dp left and right
                // margins.
                LinearLayout _layout = new LinearLayout(parent.getContext());
                LinearLayout.LayoutParams maparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                maparam.setMargins(CommonTool.dip2px(mContext, 5), 0, CommonTool.dip2px(mContext, 5), 0);
                _layout.setGravity(Gravity.CENTER_HORIZONTAL);
                _layout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(CommonTool.dip2px(parent.getContext(), 30), CommonTool.dip2px(parent.getContext(), 30));
                AvatarView logo = new AvatarView(mContext);
                // isTourist 0 gives avatar group 0; any other value gives group 3.
                if (playerBean.getIsTourist() == 0) {
                    logo.setGroup(0);
                } else {
                    logo.setGroup(3);
                }
                logo.setAvatarUrl(playerBean.getLogo());
                _layout.addView(logo, lparam);
                TextView nameTV = new TextView(mContext);
                // A fixed 54dp width means long names are cut with an ellipsis at the end.
                LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(CommonTool.dip2px(mContext, 54),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // '|' splits the nickname into lines: 'Ann|Bo' shows Ann above Bo with single-line
                // mode off; otherwise the name stays on one line.
                if (playerBean.getNickName().contains("|")) {
                    nameTV.setText(playerBean.getNickName().replace("|", "\n"));
                    nameTV.setSingleLine(false);
                } else {
                    nameTV.setText(playerBean.getNickName());
                    nameTV.setSingleLine(true);
                }
                nameTV.setEllipsize(TextUtils.TruncateAt.END);
                nameTV.setGravity(Gravity.CENTER);
                nameTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                nameTV.setTextColor(mContext.getResources().getColor(R.color.black));
                _layout.addView(nameTV, nameParam);
                holder.playerSpan.addView(_layout, maparam);
            }
        }
        // Every row shows time_in_applied and hides arrorRight, regardless of status.
        holder.time_in_applied.setVisibility(View.VISIBLE);
        holder.arrorRight.setVisibility(View.GONE);
        // Status 2 shows callVoteLay, 4 shows live_ing_lay and 6 shows callVotedLay, hiding the
        // others each touches; 5 and 7 hide all four. Status 1 shows applyStatus and leaves both
        // vote layouts as inflated, and an unlisted status touches none.
        if (bean.getStatus() == 1) {
            holder.applyStatus.setVisibility(View.VISIBLE);
            holder.shareball.setVisibility(View.VISIBLE);
            holder.overball.setVisibility(View.GONE);
            holder.overballtv.setVisibility(View.GONE);
            holder.live_ing_lay.setVisibility(View.GONE);
            // Only isEnter 0 gets the first label in the muted color; every other value gets the
            // second label in green.
            if (bean.getIsEnter() == 0) {
                holder.applyStatus.setText("未报名");
                holder.applyStatus.setTextColor(mContext.getResources().getColor(R.color.black_transparent));
            } else {
                holder.applyStatus.setText("已报名");
                holder.applyStatus.setTextColor(mContext.getResources().getColor(R.color.green_text));
            }
        } else if (bean.getStatus() == 2) {
            holder.applyStatus.setVisibility(View.GONE);
            holder.live_ing_lay.setVisibility(View.GONE);
            holder.callVotedLay.setVisibility(View.GONE);
            holder.callVoteLay.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 4) {
            holder.live_ing_lay.setVisibility(View.VISIBLE);
            holder.callVotedLay.setVisibility(View.GONE);
            holder.callVoteLay.setVisibility(View.GONE);
            holder.applyStatus.setVisibility(View.GONE);
        } else if (bean.getStatus() == 6) {
            holder.callVotedLay.setVisibility(View.VISIBLE);
            holder.callVoteLay.setVisibility(View.GONE);
            holder.applyStatus.setVisibility(View.GONE);
            holder.live_ing_lay.setVisibility(View.GONE);
        } else if (bean.getStatus() == 5 || bean.getStatus() == 7) {
            holder.callVotedLay.setVisibility(View.GONE);
            holder.callVoteLay.setVisibility(View.GONE);
            holder.applyStatus.setVisibility(View.GONE);
            holder.live_ing_lay.setVisibility(View.GONE);
        }
        // A shared row hides share, over, cancel, privacy and price and shows only mTvShareBall;
        // the cancel rule below does not run for it.
        if (bean.getIsShare() == 1) {
            holder.mTvShareBall.setVisibility(View.VISIBLE);
            holder.shareball.setVisibility(View.GONE);
            holder.overball.setVisibility(View.GONE);
            holder.cancelball.setVisibility(View.GONE);
            holder.setprivacy.setVisibility(View.GONE);
            holder.price.setVisibility(View.GONE);
        } else {
            holder.mTvShareBall.setVisibility(View.GONE);
            // 已报名或角色为3时显示操作按钮，角色为-1时不显示
            if ((bean.getIsEnter() == 1 || role == 3) && role != -1) {
                // Within this branch the over button is only ever hidden: statuses 1, 2, 5, 6 and
                // 7 hide it, while status 4 or an unlisted status leaves it as inflated.
                if (bean.getIsEnter() == 1) {
                    holder.setprivacy.setVisibility(View.VISIBLE);
                } else {
                    holder.setprivacy.setVisibility(View.GONE);
                }
                if (bean.getStatus() == 1) {
                    // Here isEnter is 1 or role is 3, so this test holds exactly when isEnter is
                    // 1; the same is true of the copies below, so share follows isEnter for
                    // statuses 1, 2, 4 and 6.
                    if (bean.getIsEnter() == 1 || role != 3) {
                        holder.shareball.setVisibility(View.VISIBLE);
                    } else {
                        holder.shareball.setVisibility(View.GONE);
                    }
                    holder.overball.setVisibility(View.GONE);
                } else if (bean.getStatus() == 2) {
                    holder.overball.setVisibility(View.GONE);
                    if (bean.getIsEnter() == 1 || role != 3) {
                        holder.shareball.setVisibility(View.VISIBLE);
                    } else {
                        holder.shareball.setVisibility(View.GONE);
                    }
                } else if (bean.getStatus() == 4) {
                    if (bean.getIsEnter() == 1 || role != 3) {
                        holder.shareball.setVisibility(View.VISIBLE);
                    } else {
                        holder.shareball.setVisibility(View.GONE);
                    }
                } else if (bean.getStatus() == 6) {
                    holder.overball.setVisibility(View.GONE);
                    if (bean.getIsEnter() == 1 || role != 3) {
                        holder.shareball.setVisibility(View.VISIBLE);
                    } else {
                        holder.shareball.setVisibility(View.GONE);
                    }
                } else if (bean.getStatus() == 5 || bean.getStatus() == 7) {
                    // Statuses 5 and 7 hide share and over for every role.
                    holder.shareball.setVisibility(View.GONE);
                    holder.overball.setVisibility(View.GONE);
                }
            } else {
                holder.shareball.setVisibility(View.GONE);
                holder.overball.setVisibility(View.GONE);
                holder.setprivacy.setVisibility(View.GONE);
            }
            // The initiator, matched against the logged-in user name from SysModel, can cancel in
            // every status but 5, including 7.
            if (SysModel.getUserInfo().getUserName().equals(bean.getInitiator()) && bean.getStatus() != 5) {
                holder.cancelball.setVisibility(View.VISIBLE);
            } else {
                holder.cancelball.setVisibility(View.GONE);
            }
        }

        holder.time.setText(bean.getPlayTime());
        holder.name.setText(bean.getName());

        // Each button's own view id is passed to the callback so it can tell the buttons apart;
        // the row view, parent and bound position identify the row.
        int id = holder.shareball.getId();
        holder.shareball.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onClick(ballCircleItemView, parent, shareballPos, id);
            }
        });
        int id0 = holder.overball.getId();
        holder.overball.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onClick(ballCircleItemView, parent, shareballPos, id0);
            }
        });
        // The overballtv text reports the over button's id, so the callback treats both the same.
        holder.overballtv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onClick(ballCircleItemView, parent, shareballPos, id0);
            }
        });
        int id1 = holder.cancelball.getId();
        holder.cancelball.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onClick(ballCircleItemView, parent, shareballPos, id1);
            }
        });
        // cancelballtv likewise reports the cancel button's id.
        holder.cancelballtv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onClick(ballCircleItemView, parent, shareballPos, id1);
            }
        });
        int id2 = holder.setprivacy.getId();
        holder.setprivacy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onClick(ballCircleItemView, parent, shareballPos, id2);
            }
        });

        // The count is parsed to an int, so '007' shows as 7 and a non-numeric value throws
        // NumberFormatException; with no roomUser the label is hidden.
        if (bean.getRoomUser() != null) {
            holder.weiguan.setVisibility(View.VISIBLE);
            holder.weiguan.setText(Integer.parseInt(bean.getRoomUser()) + "人在围观");
        } else {
            holder.weiguan.setVisibility(View.GONE);
        }
        return ballCircleItemView;
    }

    /**
     * Child views of one inflated row, found once in the constructor and used only within the
     * getRealView call that creates the holder.
     */
    static class ViewHolder {
        TextView name;
        TextView playTime;
        NewLinearLayout playerSpan;
        TextView applyStatus;
        View time_in_applied;
        TextView time;
        ImageView arrorRight;
        View live_ing_lay;
        View shareball;
        View overball;
        TextView overballtv;
        View cancelball;
        TextView cancelballtv;
        TextView mTvShareBall;

        View setprivacy;
        View callVoteLay;
        View callVotedLay;
        View time_in_appling;
        TextView price;
        TextView weiguan;

        public ViewHolder(View root) {
            name = root.findViewById(R.id.name);
            playTime = root.findViewById(R.id.playTime);
            playerSpan = root.findViewById(R.id.playerSpan);
            applyStatus = root.findViewById(R.id.applyStatus);
            time_in_applied = root.findViewById(R.id.time_in_applied);
            time = root.findViewById(R.id.time);
            live_ing_lay = root.findViewById(R.id.live_ing_lay);

            // The id for the over button is spelled overBall, capital B, unlike the field.
            overball = root.findViewById(R.id.overBall);
            overballtv = root.findViewById(R.id.overballtv);
            shareball = root.findViewById(R.id.shareball);
            weiguan = root.findViewById(R.id.weiguan);
            callVoteLay = root.findViewById(R.id.callVoteLay);
            // callVotedLay is read from the view whose id is callVoteEdLay.
            callVotedLay = root.findViewById(R.id.callVoteEdLay);
            mTvShareBall = root.findViewById(R.id.mTvShareBall);

            cancelball = root.findViewById(R.id.cancelball);
            cancelballtv = root.findViewById(R.id.cancelballtv);

            setprivacy = root.findViewById(R.id.setprivacy);
            price = root.findViewById(R.id.price);

            arrorRight = root.findViewById(R.id.arrorRight);
        }
    }
}

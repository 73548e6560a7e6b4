/*
 * Shows a list of LiveBallBean entries, read from the inherited datas list, with one row per
 * entry. Binding a row builds an avatar and name column for each player, then shows or hides the
 * status labels, vote layouts and action buttons. Those choices depend on the bean's status,
 * isEnter and isShare values, the adapter-wide role, and whether the signed-in user started the
 * entry. Button taps go to the ListItemClick callback with the row position and button id, and
 * taps on the whole row go to onItemListener. Changing role through setRole redraws every row,
 * because role feeds the button rules.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;

public class NewMyMatchEndAdapter2 extends BaseRecycleViewAdapter {
    Context mContext;
    /**
     * Receives whole-row taps. It must be set through setOnItemListener before any row is tapped,
     * because the row click handler calls it without a null check.
     */
    private onItemListener onItemListener;
    ListItemClick callback;
    private View view;
    /**
     * Drives which action buttons appear in onBindViewHolder. A value of -1 hides overball,
     * shareball and setprivacy for every row that is not already shared, and 3 also shows overball
     * for rows where isEnter is 0.
     */
    int role;
    private RecyclerView.ViewHolder viewholder;

    public NewMyMatchEndAdapter2(Context mContext, ListItemClick callback, int role) {
        this.role = role;
        this.callback = callback;
        this.mContext = mContext;
    }

    /**
     * Calls notifyDataSetChanged because visibility is only recomputed during binding. Without it,
     * rows already on screen would keep the buttons chosen under the old role.
     */
    public void setRole(int role) {
        this.role = role;
        this.notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing when position is at or past the end of datas. For example,
     * with three items, getItem(3) yields null.
     */
    public Object getItem(int position) {

        if (datas.size() > position) {
            return datas.get(position);
        }
        return null;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Also stored in the view field, which onBindViewHolder later passes to the callback as
        // its first argument.
        view = LayoutInflater.from(mContext).inflate(R.layout.group_match_list2_item, parent, false);
        viewholder = new ViewHolder(view);
        return (ViewHolder) viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int shareballPos) {
        LiveBallBean bean = (LiveBallBean) datas.get(shareballPos);
        int shareballId;
        int overballId;
        int cancelballId;
        int setprivacyId;

        final View v;
        ArrayList<GolfPlayerBean> userList = bean.getUserList();
        ViewHolder viewholder = (ViewHolder) holder;
        // Clears earlier player columns before adding new ones, since a rebind of the same holder
        // would otherwise add the players again.
        viewholder.playerSpan.removeAllViews();
        if (userList.size() > 0) {
            // Each player gets a vertical column with 5dp margins on each side, holding a 30dp
            // square avatar above a name 54dp wide.
            for (GolfPlayerBean info : userList) {
                LinearLayout layItem = new LinearLayout(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(CommonTool.dip2px(mContext, 5), 0, CommonTool.dip2px(mContext, 5), 0);
                layItem.setGravity(Gravity.CENTER_HORIZONTAL);
                layItem.setOrientation(LinearLayout.VERTICAL);
                //----头像
                LinearLayout.LayoutParams layoutHead = new LinearLayout.LayoutParams(CommonTool.dip2px(mContext, 30), CommonTool.dip2px(mContext, 30));
                AvatarView avatarView = new AvatarView(mContext);
                // An isTourist value of 0 selects avatar group 0, and any other value selects
                // group 3.
                if (info.getIsTourist() == 0) {
                    avatarView.setGroup(0);
                } else {
                    avatarView.setGroup(3);
                }
                avatarView.setAvatarUrl(info.getLogo());
                layItem.addView(avatarView, layoutHead);
                //---------姓名
                TextView tvName = new TextView(mContext);
                LinearLayout.LayoutParams layoutname = new LinearLayout.LayoutParams(CommonTool.dip2px(mContext, 54), LinearLayout.LayoutParams.WRAP_CONTENT);
                // A "|" in the nickname becomes a line break, and only such names may wrap. Other
                // names stay on one line and end with an ellipsis when too long.
                if (info.getNickName().contains("|")) {
                    tvName.setText(info.getNickName().replace("|", "\n"));
                    tvName.setSingleLine(false);
                } else {
                    tvName.setText(info.getNickName());
                    tvName.setSingleLine(true);
                }
                tvName.setEllipsize(TextUtils.TruncateAt.END);
                tvName.setGravity(Gravity.CENTER);
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tvName.setTextColor(mContext.getResources().getColor(R.color.black));
                layItem.addView(tvName, layoutname);
                viewholder.playerSpan.addView(layItem, layoutParams);
            }
        }
        // These two are set the same way on every bind, whatever the status.
        viewholder.time_in_applied.setVisibility(View.VISIBLE);
        viewholder.arrorRight.setVisibility(View.GONE);
        // Sets the status label and the vote and live layouts. For entries that are not shared,
        // the shareball and overball values set here are set again later for statuses 1, 2, 4, 5,
        // 6 and 7, so only the later choice takes effect.
        if (bean.getStatus() == 1) {
            viewholder.applyStatus.setVisibility(View.VISIBLE);
            viewholder.shareball.setVisibility(View.VISIBLE);
            viewholder.overball.setVisibility(View.GONE);
            viewholder.overballtv.setVisibility(View.GONE);
            viewholder.live_ing_lay.setVisibility(View.GONE);
            // isEnter 0 shows "未报名" (not signed up) in muted black; any other value shows "已报名"
            // (signed up) in green.
            if (bean.getIsEnter() == 0) {
                viewholder.applyStatus.setText("未报名");
                viewholder.applyStatus.setTextColor(mContext.getResources().getColor(R.color.black_transparent));
            } else {
                viewholder.applyStatus.setText("已报名");
                viewholder.applyStatus.setTextColor(mContext.getResources().getColor(R.color.green_text));
            }

        } else if (bean.getStatus() == 2) {
            viewholder.applyStatus.setVisibility(View.GONE);
            viewholder.live_ing_lay.setVisibility(View.GONE);
            viewholder.callVotedLay.setVisibility(View.GONE);
            viewholder.callVoteLay.setVisibility(View.VISIBLE);

        } else if (bean.getStatus() == 4) {
            viewholder.live_ing_lay.setVisibility(View.VISIBLE);
            viewholder.callVotedLay.setVisibility(View.GONE);
            viewholder.callVoteLay.setVisibility(View.GONE);
            viewholder.applyStatus.setVisibility(View.GONE);

        } else if (bean.getStatus() == 6) {

            viewholder.callVotedLay.setVisibility(View.VISIBLE);
            viewholder.callVoteLay.setVisibility(View.GONE);
            viewholder.applyStatus.setVisibility(View.GONE);
            viewholder.live_ing_lay.setVisibility(View.GONE);


        } else if (bean.getStatus() == 5 || bean.getStatus() == 7) {

            viewholder.callVotedLay.setVisibility(View.GONE);
            viewholder.callVoteLay.setVisibility(View.GONE);
            viewholder.applyStatus.setVisibility(View.GONE);
            viewholder.live_ing_lay.setVisibility(View.GONE);
        }
        // A shared entry shows only the shared label and hides shareball, overball, cancelball,
        // setprivacy and price. The role and initiator rules below apply only when isShare is not
        // 1.
        if (bean.getIsShare() == 1) {
            viewholder.mTvShareBall.setVisibility(View.VISIBLE);
            viewholder.shareball.setVisibility(View.GONE);
            viewholder.overball.setVisibility(View.GONE);
            viewholder.cancelball.setVisibility(View.GONE);
            viewholder.setprivacy.setVisibility(View.GONE);
            viewholder.price.setVisibility(View.GONE);
        } else {
            viewholder.mTvShareBall.setVisibility(View.GONE);

            // Buttons are shown when the user has entered or has role 3, unless role is -1. For
            // example, role 2 with isEnter 1 and status 4 leaves overball, setprivacy and
            // shareball all visible.
            if ((bean.getIsEnter() == 1 || role == 3) && role != -1) {
                viewholder.overball.setVisibility(View.VISIBLE);
                if(bean.getIsEnter() == 1){
                    viewholder.setprivacy.setVisibility(View.VISIBLE);
                }else {
                    viewholder.setprivacy.setVisibility(View.GONE);
                }
                // Because of the outer check, the inner test "isEnter == 1 || role != 3" is false
                // only when isEnter is 0 and role is 3. For example, role 3 with isEnter 0 and
                // status 1 hides shareball, overball and setprivacy.
                if (bean.getStatus() == 1) {
                    if (bean.getIsEnter() == 1 || role != 3)
                        viewholder.shareball.setVisibility(View.VISIBLE);
                    else
                        viewholder.shareball.setVisibility(View.GONE);
                    viewholder.overball.setVisibility(View.GONE);
                } else if (bean.getStatus() == 2) {
                    viewholder.overball.setVisibility(View.GONE);
                    if (bean.getIsEnter() == 1 || role != 3)
                        viewholder.shareball.setVisibility(View.VISIBLE);
                    else
                        viewholder.shareball.setVisibility(View.GONE);
                } else if (bean.getStatus() == 4) {
                    if (bean.getIsEnter() == 1 || role != 3)
                        viewholder.shareball.setVisibility(View.VISIBLE);
                    else
                        viewholder.shareball.setVisibility(View.GONE);
                } else if (bean.getStatus() == 6) {
                    viewholder.overball.setVisibility(View.GONE);
                    if (bean.getIsEnter() == 1 || role != 3)
                        viewholder.shareball.setVisibility(View.VISIBLE);
                    else
                        viewholder.shareball.setVisibility(View.GONE);


                } else if (bean.getStatus() == 5 || bean.getStatus() == 7) {
                    viewholder.shareball.setVisibility(View.GONE);
                    viewholder.overball.setVisibility(View.GONE);
                }
            } else {
                viewholder.shareball.setVisibility(View.GONE);
                viewholder.overball.setVisibility(View.GONE);
                viewholder.setprivacy.setVisibility(View.GONE);
            }

            // Cancel is shown only when the username from SysModel.getUserInfo() equals the bean's
            // initiator and the status is not 5.
            if(SysModel.getUserInfo().getUserName().equals(bean.getInitiator())&&bean.getStatus()!=5){
                viewholder.cancelball.setVisibility(View.VISIBLE);
            }else{
                viewholder.cancelball.setVisibility(View.GONE);
            }
        }


        viewholder.time.setText(bean.getPlayTime());
        viewholder.name.setText(bean.getName());

        // Ids are read into locals so the anonymous listeners can capture them. The row position
        // is captured at bind time too.
        shareballId = viewholder.shareball.getId();
        v = view;
        viewholder.shareball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClick(v, view, shareballPos, shareballId);
            }
        });


        overballId = viewholder.overball.getId();
        viewholder.overball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClick(v, view, shareballPos, overballId);
            }
        });

        // The text label reports overball's id, so the callback treats a tap on the text the same
        // as a tap on the overball button.
        viewholder.overballtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClick(v, view, shareballPos, overballId);
            }
        });
        cancelballId = viewholder.cancelball.getId();
        viewholder.cancelball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClick(v, view, shareballPos, cancelballId);
            }
        });

        // The text label likewise reports cancelball's id, so both cancel views lead to the same
        // callback action.
        viewholder.cancelballtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClick(v, view, shareballPos, cancelballId);
            }
        });

        setprivacyId = viewholder.setprivacy.getId();
        viewholder.setprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClick(v, view, shareballPos, setprivacyId);
            }
        });

        // roomUser is parsed as an int before it is shown with "人在围观" (people watching). A
        // non-numeric value makes Integer.parseInt throw NumberFormatException, and a null value
        // hides the label.
        if (bean.getRoomUser() != null) {
            viewholder.weiguan.setVisibility(View.VISIBLE);
            viewholder.weiguan.setText(Integer.parseInt(bean.getRoomUser()) + "人在围观");
        } else {
            viewholder.weiguan.setVisibility(View.GONE);
        }
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemListener.onItemClick(shareballPos);

            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up all child views once per inflated row, so binding does not search the view tree
     * again. A few ids differ from the field names: overball reads R.id.overBall and callVotedLay
     * reads R.id.callVoteEdLay.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView mTvShareBall;
        TextView overballtv;
        TextView cancelballtv;
        TextView weiguan;
        TextView playTime;
        TextView applyStatus;
        TextView time;
        TextView price;
        ImageView arrorRight;
        NewLinearLayout playerSpan;
        View live_ing_lay;

        View shareball;
        View overball;
        View cancelball;
        View callVoteLay;
        View callVotedLay;
        View setprivacy;
        View time_in_applied;
        View time_in_appling;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            playTime = (TextView) view.findViewById(R.id.playTime);
            playerSpan = (NewLinearLayout) view.findViewById(R.id.playerSpan);
            applyStatus= (TextView) view.findViewById(R.id.applyStatus);
            time_in_applied=view.findViewById(R.id.time_in_applied);
            time = (TextView) view.findViewById(R.id.time);
            live_ing_lay = view.findViewById(R.id.live_ing_lay);
            overball = view.findViewById(R.id.overBall);
            overballtv = (TextView) view.findViewById(R.id.overballtv);
            shareball = view.findViewById(R.id.shareball);
            weiguan = (TextView) view.findViewById(R.id.weiguan);
            callVoteLay = view.findViewById(R.id.callVoteLay);
            callVotedLay = view.findViewById(R.id.callVoteEdLay);
            mTvShareBall = (TextView) view.findViewById(R.id.mTvShareBall);
            cancelball = view.findViewById(R.id.cancelball);
            cancelballtv = (TextView) view.findViewById(R.id.cancelballtv);
            setprivacy = view.findViewById(R.id.setprivacy);
            price = (TextView) view.findViewById(R.id.price);
            arrorRight = (ImageView) view.findViewById(R.id.arrorRight);
        }
    }

    /**
     * The position is used as the stable id, so an id follows whatever item currently sits at that
     * position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position. As a result, every row position needs its own inflation.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setOnItemListener(onItemListener Listener) {

        this.onItemListener = Listener;
    }

    /**
     * Reports the tapped row's adapter position, taken from the position passed to
     * onBindViewHolder.
     */
    public interface onItemListener {
        public void onItemClick(int position);

    }
}

/*
 * Renders AboutBallBean items in one of two layouts chosen per item by getType(). Type 2 becomes a
 * match row (group_match_list2_item) with player avatars and action controls. Type 1 becomes an
 * activity card (list_item_about_ball) with name, time, course, initiator, sign-up count and
 * state. In match rows, which actions show depends on the bean's state string, its share and enter
 * flags, the logged-in user, and the role set through setRole, which redraws the list. Clicks go
 * to ListItemClick with the clicked control's view id.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AboutBallBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;

/**
 * 群比赛adapter
 */
public class AboutballAdapterNew extends ListBaseAdapter {

    ListItemClick callback;
    Context mContext;
    /**
     * Stays 0 until setRole is called. -1 hides share, over and privacy on every match row, and 3
     * shows share and over even when the user has not entered.
     */
    int role;

    /**
     * Holds the type-1 activity card's text views.
     */
    static class ViewHolder {
        TextView ActivityName, activityTime, ActivityCourse, activityState, ActivityPrice;
        TextView ActivityInitor,activityPlayersInfo;
        public ViewHolder(View view) {
            this.ActivityName = (TextView) view.findViewById(R.id.activityName);
            this.activityTime = (TextView) view.findViewById(R.id.activityTime);
            this.ActivityPrice = (TextView) view.findViewById(R.id.activityPrice);
            this.ActivityCourse= (TextView) view.findViewById(R.id.activityCourse);
            this.activityState = (TextView) view.findViewById(R.id.activityState);
            this.activityPlayersInfo=(TextView)view.findViewById(R.id.activityPlayersInfo);
            this.ActivityInitor=(TextView)view.findViewById(R.id.activityinitor);
        }
    }

    /**
     * Holds the type-2 match row: the same lookups as AboutballAdapter's row, plus the text labels
     * beside over and cancel, the shared label and the arrow.
     */
    static class BallViewHolder {
        TextView name, playTime, applyStatus;
        NewLinearLayout playerSpan;
        View time_in_applied, time_in_appling;
        TextView time;
        View live_ing_lay, overball, shareball, callVoteLay, cancelball, callVotedLay;
        TextView overballtv,cancelballtv;
        View setprivacy;
        TextView weiguan, price, mTvShareBall;
        ImageView arrorRight;

        public BallViewHolder(View view) {
            this.name = (TextView) view.findViewById(R.id.name);
            this.playTime = (TextView) view.findViewById(R.id.playTime);
            this.playerSpan = (NewLinearLayout) view.findViewById(R.id.playerSpan);
            this.applyStatus = (TextView) view.findViewById(R.id.applyStatus);
            this.time_in_applied = view.findViewById(R.id.time_in_applied);
            this.time = (TextView) view.findViewById(R.id.time);
            this.live_ing_lay = view.findViewById(R.id.live_ing_lay);
            this.overball = view.findViewById(R.id.overBall);
            this.overballtv=(TextView)view.findViewById(R.id.overballtv);
            this.shareball = view.findViewById(R.id.shareball);
            this.weiguan = (TextView) view.findViewById(R.id.weiguan);
            this.callVoteLay = view.findViewById(R.id.callVoteLay);
            this.callVotedLay = view.findViewById(R.id.callVoteEdLay);
            this.mTvShareBall = (TextView) view.findViewById(R.id.mTvShareBall);
            this.cancelball = view.findViewById(R.id.cancelball);
            this.cancelballtv=(TextView)view.findViewById(R.id.cancelballtv);
            this.setprivacy = view.findViewById(R.id.setprivacy);
            this.price = (TextView) view.findViewById(R.id.price);
            this.arrorRight = (ImageView) view.findViewById(R.id.arrorRight);
        }
    }

    public AboutballAdapterNew(final Context context, ListItemClick callback) {
        this.callback = callback;
        this.mContext = context;
    }


    @Override
    protected View getRealView(final int shareballPos, View view, final ViewGroup parent) {

        View shareView = null;
        ViewHolder holder = null;
        // Types 1 and 2 inflate a new row on each call and set no tag, so no state carries over
        // from an earlier item.
        AboutBallBean bean = (AboutBallBean)_data.get(shareballPos);

        if(bean.getType()==2) {
            shareView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.group_match_list2_item, null);
            BallViewHolder ballholder=new BallViewHolder(shareView);
            ArrayList<GolfPlayerBean> userList = bean.getUserList();

            ballholder.playerSpan.removeAllViewsInLayout();

            if (userList.size() > 0) {

                LinearLayout ll;
                AvatarView avatar;
                TextView txt;

                for (GolfPlayerBean item : userList) {
                    ll = new LinearLayout(parent.getContext());
                    // The cell wraps its content here, while the name label inside it is fixed at
                    // 54dp wide.
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    llp.setMargins(CommonTool.dip2px(mContext, 5), 0, CommonTool.dip2px(mContext, 5), 0);
                    ll.setGravity(Gravity.CENTER_HORIZONTAL);
                    ll.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                            CommonTool.dip2px(parent.getContext(), 30),
                            CommonTool.dip2px(parent.getContext(), 30));

                    avatar = new AvatarView(mContext);
                    // Non-tourists get group 0 and tourists group 3; the logo URL is set in both
                    // cases.
                    if (item.getIsTourist() == 0) {
                        avatar.setGroup(0);
                    } else {
                        avatar.setGroup(3);
                    }
                    avatar.setAvatarUrl(item.getLogo());

                    ll.addView(avatar, lllp);

                    txt = new TextView(mContext);
                    LinearLayout.LayoutParams txtLp = new LinearLayout.LayoutParams(
                            CommonTool.dip2px(mContext, 54),
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    // A null nickname takes the single-line branch; "|" splits lines as in
                    // AboutballAdapter, so "A|B" shows on two lines.
                    if(item.getNickName()!=null && item.getNickName().contains("|")) {
                        txt.setText(item.getNickName().replace("|", "\n"));
                        txt.setSingleLine(false);
                    } else {
                        txt.setText(item.getNickName());
                        txt.setSingleLine(true);
                    }

                    txt.setEllipsize(TextUtils.TruncateAt.END);
                    txt.setGravity(Gravity.CENTER);
                    txt.setMaxWidth(CommonTool.dip2px(mContext, 54));
                    txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    ll.addView(txt, txtLp);
                    ballholder.playerSpan.addView(ll, llp);
                }

            }

            // The arrow, status label, vote layouts and price are always hidden in this row.
            ballholder.time_in_applied.setVisibility(View.VISIBLE);
            ballholder.arrorRight.setVisibility(View.GONE);
            ballholder.applyStatus.setVisibility(View.GONE);
            ballholder.callVotedLay.setVisibility(View.GONE);
            ballholder.callVoteLay.setVisibility(View.GONE);
            ballholder.price.setVisibility(View.GONE);


            // getState() must be non-null. State "4" shows the live layout and "2", "5", "6" and
            // "7" hide it. State "1" shows share and hides over, but share and over are decided
            // again below.
            if(bean.getState().equals("1")) {
                ballholder.shareball.setVisibility(View.VISIBLE);
                ballholder.overball.setVisibility(View.GONE);
                ballholder.overballtv.setVisibility(View.GONE);
            } else if(bean.getState().equals("2")) {
                ballholder.live_ing_lay.setVisibility(View.GONE);
            } else if(bean.getState().equals("4")) {
                ballholder.live_ing_lay.setVisibility(View.VISIBLE);
            } else if(bean.getState().equals("6")) {
                ballholder.live_ing_lay.setVisibility(View.GONE);
            } else if(bean.getState().equals("5") || bean.getState().equals("7")) {
                ballholder.live_ing_lay.setVisibility(View.GONE);
            }


            // A shared record (isShare 1) shows only the shared label; every action, cancel
            // included, is hidden.
            if(bean.getIsShare()==1) {//分享球记录
                ballholder.mTvShareBall.setVisibility(View.VISIBLE);
                ballholder.shareball.setVisibility(View.GONE);
                ballholder.overball.setVisibility(View.GONE);
                ballholder.cancelball.setVisibility(View.GONE);
                ballholder.setprivacy.setVisibility(View.GONE);
                ballholder.price.setVisibility(View.GONE);
            } else {
                ballholder.mTvShareBall.setVisibility(View.GONE);
                // Example: role 3 with isEnter 0 shows share and over but hides privacy; role -1
                // hides all three whatever isEnter is.
                if((bean.getIsEnter()==1 || role==3) && role!=-1) {
                    ballholder.shareball.setVisibility(View.VISIBLE);
                    ballholder.overball.setVisibility(View.VISIBLE);

                    if(bean.getIsEnter()==1) {
                        ballholder.setprivacy.setVisibility(View.VISIBLE);
                    } else {
                        ballholder.setprivacy.setVisibility(View.GONE);
                    }

                    // The state narrows the pair: "1", "2" and "6" keep share only, "4" keeps
                    // both, "5" and "7" hide both, and any other state keeps both.
                    if(bean.getState().equals("1")) {
                        ballholder.shareball.setVisibility(View.VISIBLE);
                        ballholder.overball.setVisibility(View.GONE);
                    } else if(bean.getState().equals("2")) {
                        ballholder.overball.setVisibility(View.GONE);
                        ballholder.shareball.setVisibility(View.VISIBLE);
                    } else if(bean.getState().equals("4")) {
                        ballholder.shareball.setVisibility(View.VISIBLE);
                    } else if(bean.getState().equals("6")) {
                        ballholder.overball.setVisibility(View.GONE);
                        ballholder.shareball.setVisibility(View.VISIBLE);
                    } else if(bean.getState().equals("5") || bean.getState().equals("7")) {
                        ballholder.shareball.setVisibility(View.GONE);
                        ballholder.overball.setVisibility(View.GONE);
                    }
                } else {
                    ballholder.shareball.setVisibility(View.GONE);
                    ballholder.overball.setVisibility(View.GONE);
                    ballholder.setprivacy.setVisibility(View.GONE);
                }

                // Cancel appears only to the user whose name matches the bean's userName, and
                // never in state "5".
                if (SysModel.getUserInfo().getUserName().equals(bean.getUserName()) && !bean.getState().equals("5")) {
                    ballholder.cancelball.setVisibility(View.VISIBLE);
                } else {
                    ballholder.cancelball.setVisibility(View.GONE);
                }
            }


            ballholder.time.setText(bean.getActivityTime());
            ballholder.name.setText(bean.getActivityName());

            // shareView is assigned more than once, so the listeners capture this final copy.
            final View finalShareView = shareView;
            //分享球记录
            final int shareballId=ballholder.shareball.getId();
            ballholder.shareball.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callback.onClick(finalShareView, parent, shareballPos, shareballId);
                }
            });

            final int overballId=ballholder.overball.getId();
            ballholder.overball.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callback.onClick(finalShareView, parent, shareballPos, overballId);
                }
            });
            // The text label beside the over control passes the over control's id, so tapping
            // either one reaches the callback as the same action; cancelballtv below does the same
            // with cancel's id.
            ballholder.overballtv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callback.onClick(finalShareView, parent, shareballPos, overballId);
                }
            });

            final int cancelballId=ballholder.cancelball.getId();
            ballholder.cancelball.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callback.onClick(finalShareView, parent, shareballPos, cancelballId);
                }
            });

            ballholder.cancelballtv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callback.onClick(finalShareView, parent, shareballPos, cancelballId);
                }
            });

            final int setprivacyId=ballholder.setprivacy.getId();
            ballholder.setprivacy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callback.onClick(finalShareView, parent, shareballPos, setprivacyId);
                }
            });
            // The spectator label is always hidden in this adapter.
            ballholder.weiguan.setVisibility(View.GONE);

        } else if(bean.getType()==1) {
            shareView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_item_about_ball, null);
            holder=new ViewHolder(shareView);

            if(bean.getActivityName()==null || bean.getActivityName().equals("")) {
                // With no name, the title is the first ten characters of the raw activity time
                // followed by 球叙; the raw time must be at least ten characters long or subSequence
                // throws.
                holder.ActivityName.setText(bean.getRawActivityTime().subSequence(0,10)+"球叙");
            } else {
                holder.ActivityName.setText(bean.getActivityName());
            }
            holder.activityTime.setText(bean.getActivityTime());
            holder.ActivityCourse.setText(bean.getCourseName());
            holder.ActivityInitor.setText("发起人:"+bean.getNickName());
            // For example, 3 signed up out of 8 shows "3/8人".
            holder.activityPlayersInfo.setText(bean.getSignUpCount()+"/"+bean.getActivityNumbers()+"人");
            if(bean.getType()==1) {
                // State "0" reads 报名中 with ico_appling and "1" reads 报名结束 with icon_end; other
                // states keep the layout's default text and background.
                if(bean.getState().equals("0")) {
                    holder.activityState.setText("报名中");
                    holder.activityState.setBackgroundResource(R.drawable.ico_appling);
                } else if(bean.getState().equals("1")) {
                    holder.activityState.setText("报名结束");
                    holder.activityState.setBackgroundResource(R.drawable.icon_end);
                }
            } else {
                if(bean.getState().equals("1")) {
                    holder.activityState.setText("报名中");
                    holder.activityState.setBackgroundResource(R.drawable.ico_appling);
                } else if(bean.getState().equals("2") || bean.getState().equals("6")) {
                    holder.activityState.setText("报名结束");
                    holder.activityState.setBackgroundResource(R.drawable.icon_end);
                }
            }
        } else {
            // Any other type returns the incoming view unchanged.
            shareView = view;
        }
        return shareView;
    }

    /**
     * Stores the role and calls notifyDataSetChanged so the visible rows are rebuilt with the new
     * action visibility.
     */
    public void setRole(int role) {
        this.role=role;
        notifyDataSetChanged();
    }

}

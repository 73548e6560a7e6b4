/*
 * Binds LiveBallBean rows into the group_match_list2_item layout, reusing recycled row views
 * through a ViewHolder stored as the view's tag. For each row it builds a strip of player avatars
 * with nicknames and fills in the time, name and price. It chooses which action controls (cancel,
 * share, privacy, over) and labels appear from the logged-in user, the bean's flags and the
 * adapter's type. Every action click goes to the one ListItemClick callback with the row view,
 * parent, position and the clicked control's view id.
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
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;

/**
 * 群比赛adapter
 */
public class AboutballAdapter extends ListBaseAdapter {

    /**
     * Receives every action click; the fourth argument is the clicked control's view id, so one
     * handler can tell share, over, cancel and privacy apart.
     */
    ListItemClick callback;
    Context mContext;
    /**
     * Fixed at construction: 2 adds the sign-up status label and 4 adds the over button for
     * entered players; other values add neither.
     */
    int type;

    /**
     * Caches the row's child lookups so a recycled row skips findViewById on every bind.
     */
    static class ViewHolder {
        TextView name, playTime, applyStatus;
        NewLinearLayout playerSpan;
        View time_in_applied, time_in_appling;
        TextView time;
        View live_ing_lay, overball, shareball, callVoteLay, cancelball, callVotedLay;
        View setprivacy;
        TextView weiguan, price;

        public ViewHolder(View view) {
            this.name = (TextView) view.findViewById(R.id.name);
            this.playTime = (TextView) view.findViewById(R.id.playTime);
            this.playerSpan = (NewLinearLayout) view.findViewById(R.id.playerSpan);
            this.applyStatus = (TextView) view.findViewById(R.id.applyStatus);
            this.time_in_applied = view.findViewById(R.id.time_in_applied);
            this.time = (TextView) view.findViewById(R.id.time);
            this.live_ing_lay = view.findViewById(R.id.live_ing_lay);
            this.overball = view.findViewById(R.id.overBall);
            this.shareball = view.findViewById(R.id.shareball);
            this.weiguan = (TextView) view.findViewById(R.id.weiguan);
            this.callVoteLay = view.findViewById(R.id.callVoteLay);
            this.callVotedLay = view.findViewById(R.id.callVoteEdLay);
            this.cancelball = view.findViewById(R.id.cancelball);
            this.setprivacy = view.findViewById(R.id.setprivacy);
            this.price = (TextView) view.findViewById(R.id.price);
        }
    }

    public AboutballAdapter(final Context context, ListItemClick callback, int type) {
        this.callback = callback;
        this.mContext = context;
        this.type = type;
    }

    @Override
    protected View getRealView(final int shareballPos, View view, final ViewGroup parent) {

        final View shareView;
        ViewHolder holder;


        // A recycled view without a holder tag is inflated afresh, so the cast in the else branch
        // always finds a ViewHolder.
        if (view == null || view.getTag() == null) {
            view = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.group_match_list2_item, null);

            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }

        // view is a reassigned parameter and cannot be captured by the listeners below; this final
        // copy is the row view each click hands to the callback.
        shareView = view;

        final LiveBallBean bean = (LiveBallBean) _data.get(shareballPos);

        ArrayList<GolfPlayerBean> userList = bean.getUserList();

        // Rows are reused, so the previous item's player cells must be cleared first; without this
        // each rebind would append another set of avatars.
        holder.playerSpan.removeAllViewsInLayout();

        // getUserList() must return a list, not null; an empty list leaves the strip empty.
        if (userList.size() > 0) {

            LinearLayout ll;
            AvatarView avatar;
            TextView txt;

            for (GolfPlayerBean item : userList) {
                ll = new LinearLayout(parent.getContext());
                // Each player cell is a vertical column 60dp wide with 5dp on either side, holding
                // a 30dp square avatar above a name capped at 54dp.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        CommonTool.dip2px(mContext, 60),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                llp.setMargins(CommonTool.dip2px(mContext, 5), 0, CommonTool.dip2px(mContext, 5), 0);
                ll.setGravity(Gravity.CENTER_HORIZONTAL);
                ll.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                        CommonTool.dip2px(parent.getContext(), 30),
                        CommonTool.dip2px(parent.getContext(), 30)
                );

                avatar = new AvatarView(mContext);
                // Only non-tourists (isTourist 0) get their logo loaded; any other value gets
                // AvatarView group 3 and no URL.
                if (item.getIsTourist() == 0) {
                    avatar.setAvatarUrl(item.getLogo());
                } else {
                    avatar.setGroup(3);
                }

                ll.addView(avatar, lllp);

                txt = new TextView(mContext);
                LinearLayout.LayoutParams txtLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // The nickname must be non-null. A "|" marks a line break: "A|B" shows as two
                // lines, while a name without it stays on one line and is cut with an ellipsis
                // past 54dp.
                if (item.getNickName().contains("|")) {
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
                holder.playerSpan.addView(ll, llp);
            }

        }

        // Every optional control is reset before the checks below, since a recycled row may still
        // show the previous item's buttons.
        holder.time_in_applied.setVisibility(View.VISIBLE);
        holder.callVoteLay.setVisibility(View.GONE);
        holder.callVotedLay.setVisibility(View.GONE);
        holder.applyStatus.setVisibility(View.GONE);
        holder.live_ing_lay.setVisibility(View.GONE);
        holder.shareball.setVisibility(View.GONE);
        holder.setprivacy.setVisibility(View.GONE);
        holder.overball.setVisibility(View.GONE);
        holder.cancelball.setVisibility(View.GONE);

        //当前登录用户是球局发起人时可以取消球局
        if (SysModel.getUserInfo().getUserName().equals(bean.getInitiator())) {
            holder.cancelball.setVisibility(View.VISIBLE);
        } else {
            holder.cancelball.setVisibility(View.GONE);
        }

        // isEnter 1 shows privacy and share for every type; the type-4 check below repeats this
        // and adds the over button.
        if (bean.getIsEnter() == 1) {
            holder.setprivacy.setVisibility(View.VISIBLE);
            holder.shareball.setVisibility(View.VISIBLE);
        } else {
            holder.setprivacy.setVisibility(View.GONE);
            holder.shareball.setVisibility(View.GONE);
        }


        // Only type 2 lists show the status label: status 1 reads 报名中 and any other status reads
        // 报名结束.
        if (type == 2) {
            holder.applyStatus.setVisibility(View.VISIBLE);

            if (bean.getStatus() == 1) {
                holder.applyStatus.setText("报名中");
                holder.applyStatus.setTextColor(mContext.getResources().getColor(R.color.green_text));
            } else {
                holder.applyStatus.setText("报名结束");
                holder.applyStatus.setTextColor(mContext.getResources().getColor(R.color.green_text));
            }
        }

        if (type == 4) {
            if (bean.getIsEnter() == 1) {
                holder.overball.setVisibility(View.VISIBLE);
                holder.setprivacy.setVisibility(View.VISIBLE);
            } else {
                holder.setprivacy.setVisibility(View.GONE);
                holder.overball.setVisibility(View.GONE);
            }
        }

        holder.time.setText(bean.getPlayTime());
        holder.name.setText(bean.getName());
        // A null or empty price leaves the label blank; otherwise "200", for example, becomes "
        // ￥200".
        holder.price.setText(bean.getPrice() == null || "".equals(bean.getPrice()) ? "" : " ￥" + bean.getPrice());

        //分享球记录
        final int shareballId = holder.shareball.getId();
        // Listeners are set again on every bind so they capture this call's position; otherwise a
        // reused row would report the item it showed before.
        holder.shareball.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onClick(shareView, parent, shareballPos, shareballId);
            }
        });

        final int overballId = holder.overball.getId();
        holder.overball.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onClick(shareView, parent, shareballPos, overballId);
            }
        });

        final int cancelballId = holder.cancelball.getId();
        holder.cancelball.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onClick(shareView, parent, shareballPos, cancelballId);
            }
        });

        final int setprivacyId = holder.setprivacy.getId();
        holder.setprivacy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onClick(shareView, parent, shareballPos, setprivacyId);
            }
        });

        // The spectator count shows only when status is not 5 and roomUser is non-null, not empty
        // and not the text "null"; what remains must parse as an int, since parseInt throws
        // otherwise.
        if (bean.getStatus() != 5 && bean.getRoomUser() != null && !"".equals(bean.getRoomUser()) && !"null".equals(bean.getRoomUser())) {
            holder.weiguan.setVisibility(View.VISIBLE);
            //圆点背景颜色
            if (Integer.parseInt(bean.getRoomUser()) < 10) {
                holder.weiguan.setBackgroundResource(R.drawable.ico_blusi);
            } else if (Integer.parseInt(bean.getRoomUser()) >= 10 && Integer.parseInt(bean.getRoomUser()) < 20) {
                holder.weiguan.setBackgroundResource(R.drawable.ico_yellowsi);
            } else {
                holder.weiguan.setBackgroundResource(R.drawable.ico_redsi);
            }
            holder.weiguan.setText("围观" + Integer.parseInt(bean.getRoomUser()) + "人 ");
        } else {
            holder.weiguan.setVisibility(View.GONE);
        }

        return view;

    }


}

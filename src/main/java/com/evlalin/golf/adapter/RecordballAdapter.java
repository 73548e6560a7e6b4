/*
 * Builds one row per LiveBallBean, with its name, play time, a strip of player avatars and names,
 * status labels and action buttons. Every call inflates a new row and fills it completely, with no
 * view recycling. Visibility is settled in stages whose order matters. The status comes first,
 * then the share flag, which overrides the share and over buttons, then the watcher count and live
 * icon, and last the initiator check, which alone decides the cancel button. The four action
 * buttons only forward the row view, the parent, the position and the button's view id to the
 * ListItemClick passed to the constructor.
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
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;

/**
 * Items come from the base class's _data list, read by position and cast to LiveBallBean.
 */
public class RecordballAdapter extends ListBaseAdapter {
    /**
     * Receives every action-button click; the id argument tells the caller which button it was.
     */
    ListItemClick callback;

    /**
     * Both fields are needed later. getRealView uses mContext for dp conversion, resources and the
     * player cells, and each click listener calls callback.
     */
    public RecordballAdapter(Context context, ListItemClick callback) {
        this. callback=callback;;
        this.mContext = context;
    }

    /**
     * The convertView argument is not used. A fresh layout is inflated on each call, so no state
     * from another position can carry over into this row.
     */
    @Override
    protected View getRealView(final int shareballPos, View view, final ViewGroup viewGroup) {
        //1.引人布局文件
        final View shareView = getLayoutInflater(viewGroup.getContext())
                .inflate(R.layout.group_match_list2_item, null);
        //设置ViewHolder
        ViewHolder shareViewHolder = new ViewHolder(shareView);
        LiveBallBean info = (LiveBallBean) _data.get(shareballPos);
        ArrayList<GolfPlayerBean> playerList=info.getUserList();
        shareViewHolder.playerSpan.removeAllViews();
        // Each player gets a vertical cell with a 30dp square avatar above a 54dp-wide name, and
        // 5dp margins on both sides. An empty user list leaves the span empty.
        if (playerList.size()>0){
            for (GolfPlayerBean player:playerList) {
                LinearLayout singeLayout=new LinearLayout(viewGroup.getContext());
                LinearLayout.LayoutParams inputParam=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                inputParam.setMargins(CommonTool.dip2px(mContext,5),0,CommonTool.dip2px(mContext,5),0);
                singeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                singeLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams logoParam=new LinearLayout.LayoutParams( CommonTool.dip2px(viewGroup.getContext(),30), CommonTool.dip2px(viewGroup.getContext(),30));
                AvatarView logoImg=new AvatarView(mContext);
                //判断是否为球员
                if (player.getIsTourist()==0){
                    // isTourist 0 selects avatar group 0; any other value selects group 3.
                    logoImg.setGroup(0);
                }else {
                    logoImg.setGroup(3);
                }
                logoImg.setAvatarUrl(player.getLogo());
                singeLayout.addView(logoImg,logoParam);
                TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams tvParam =
                        new LinearLayout.LayoutParams( CommonTool.dip2px(mContext,54), LinearLayout.LayoutParams.WRAP_CONTENT);
                // A | in the nickname becomes a line break and allows several lines. Otherwise the
                // name stays on one line, and in both cases text that overflows is ellipsized at
                // the end.
                if (player.getNickName()!=null && player.getNickName().contains("|")){
                    tv.setText(player.getNickName().replace("|","\n"));
                    tv.setSingleLine(false);
                }else {
                    tv.setText(player.getNickName());
                    tv.setSingleLine(true);
                }
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv.setTextColor(mContext.getResources().getColor(R.color.black));
                singeLayout.addView(tv,tvParam);
                shareViewHolder.playerSpan.addView(singeLayout, inputParam);
            }
        }
        // time_in_applied is always shown and arrorRight always hidden, whatever the status.
        shareViewHolder.time_in_applied.setVisibility(View.VISIBLE);
        shareViewHolder.arrorRight.setVisibility(View.GONE);
        //判断状态

        if (info.getStatus()==1){
              // Status 1 shows the apply label and leaves callVoteLay and callVotedLay as the
              // layout defines them. A status outside 1, 2, 4, 5, 6 and 7 changes none of the
              // views in this block.
              shareViewHolder. applyStatus.setVisibility(View.VISIBLE);
             shareViewHolder.shareball.setVisibility(View.VISIBLE);
             shareViewHolder.overball.setVisibility(View.GONE);
             shareViewHolder.live_ing_lay.setVisibility(View.GONE);
            // isEnter 0 shows 未报名 in black_transparent; any other value shows 已报名 in green_text.
            if (info.getIsEnter()==0){
                shareViewHolder. applyStatus.setText("未报名");
                shareViewHolder.applyStatus.setTextColor(mContext.getResources().getColor(R.color.black_transparent));
            }else {
                shareViewHolder.  applyStatus.setText("已报名");
                shareViewHolder.applyStatus.setTextColor(mContext.getResources().getColor(R.color.green_text));
            }
        }else if (info.getStatus()==2){
            //处于开始邀约
            shareViewHolder.applyStatus.setVisibility(View.GONE);
            shareViewHolder.live_ing_lay.setVisibility(View.GONE);
            shareViewHolder.callVotedLay.setVisibility(View.GONE);
            shareViewHolder.callVoteLay.setVisibility(View.VISIBLE);
        }else if (info.getStatus()==4){
            //处于开球
            shareViewHolder.live_ing_lay.setVisibility(View.VISIBLE);
            shareViewHolder.callVotedLay.setVisibility(View.GONE);
            shareViewHolder.callVoteLay.setVisibility(View.GONE);
            shareViewHolder.applyStatus.setVisibility(View.GONE);
        }else if (info.getStatus()==6){
            //处于结束
            shareViewHolder.callVotedLay.setVisibility(View.VISIBLE);
            shareViewHolder.callVoteLay.setVisibility(View.GONE);
            shareViewHolder.applyStatus.setVisibility(View.GONE);
            shareViewHolder.live_ing_lay.setVisibility(View.GONE);
        }else if (info.getStatus()==5||info.getStatus()==7){
            shareViewHolder.callVotedLay.setVisibility(View.GONE);
            shareViewHolder.callVoteLay.setVisibility(View.GONE);
            shareViewHolder.applyStatus.setVisibility(View.GONE);
            shareViewHolder.live_ing_lay.setVisibility(View.GONE);
        }

        // Runs after the status block and overrides its choices for shareball and overball.
        // isShare 1 hides all four buttons and the price. Otherwise both buttons are shown and
        // then narrowed by status: status 4 keeps both, 1, 2 and 6 hide overball, and 5 or 7 hide
        // both. setprivacy shows only when isEnter is 1.
        if (info.getIsShare()==1){
            shareViewHolder.shareball.setVisibility(View.GONE);
            shareViewHolder.overball.setVisibility(View.GONE);
            shareViewHolder.cancelball.setVisibility(View.GONE);
            shareViewHolder.setprivacy.setVisibility(View.GONE);
            shareViewHolder.price.setVisibility(View.GONE);
        }else {
            shareViewHolder.shareball.setVisibility(View.VISIBLE);
            shareViewHolder.overball.setVisibility(View.VISIBLE);
            if (info.getIsEnter()==1){
                shareViewHolder.setprivacy.setVisibility(View.VISIBLE);
            }else {
                shareViewHolder.setprivacy.setVisibility(View.GONE);
            }
            if (info.getStatus()==1){
                shareViewHolder.shareball.setVisibility(View.VISIBLE);
                shareViewHolder.overball.setVisibility(View.GONE);
            }else if (info.getStatus()==2){
                //邀约中筛选
                shareViewHolder.overball.setVisibility(View.GONE);
                shareViewHolder.shareball.setVisibility(View.VISIBLE);
            }else if (info.getStatus()==4){
                //开球中
                shareViewHolder.shareball.setVisibility(View.VISIBLE);
            }else if (info.getStatus()==6){
                //完成中筛选
                shareViewHolder.overball.setVisibility(View.GONE);
                shareViewHolder.shareball.setVisibility(View.VISIBLE);
            }else if (info.getStatus()==5||info.getStatus()==7){
                //已取消筛选
                shareViewHolder.shareball.setVisibility(View.GONE);
                shareViewHolder.overball.setVisibility(View.GONE);
            }
        }
        shareViewHolder.time.setText(info.getPlayTime());
        shareViewHolder.name.setText(info.getName());
        // Each button's layout id is read once and captured, so the callback gets the same id
        // whichever listener fires, together with this row's view and position.
        final int shareballId=shareViewHolder.shareball.getId();
        shareViewHolder.shareball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClick(shareView,viewGroup,shareballPos,shareballId);
            }
        });
        final int overballId=shareViewHolder.overball.getId();
        shareViewHolder.overball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClick(shareView,viewGroup,shareballPos,overballId);
            }
        });
        final int cancelballId=shareViewHolder.cancelball.getId();
        shareViewHolder.cancelball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClick(shareView,viewGroup,shareballPos,cancelballId);
            }
        });
        final int setprivacyId=shareViewHolder.setprivacy.getId();
        shareViewHolder.setprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClick(shareView,viewGroup,shareballPos,setprivacyId);
            }
        });
        // A non-null roomUser is parsed as an integer and shown with a fixed suffix; null hides
        // the label.
        if (info.getRoomUser()!=null){
            shareViewHolder.weiguan.setVisibility(View.VISIBLE);
            shareViewHolder.weiguan.setText(Integer.parseInt(info.getRoomUser())+"人在围观");
        }else {
            shareViewHolder.weiguan.setVisibility(View.GONE);
        }
        // Only the exact strings live and over show an icon, game_direct and play_direct
        // respectively; anything else, including null, hides it.
        if ("live".equals(info.getLiveStatus())){
            shareViewHolder.liveStatus.setImageResource(R.drawable.game_direct);
            shareViewHolder.liveStatus.setVisibility(View.VISIBLE);
        }else if ("over".equals(info.getLiveStatus())){
            shareViewHolder.liveStatus.setImageResource(R.drawable.play_direct);
            shareViewHolder.liveStatus.setVisibility(View.VISIBLE);
        }else {
            shareViewHolder.liveStatus.setVisibility(View.GONE);
        }
        // Runs last, so it decides cancelball even when isShare 1 hid it above. Only a user whose
        // user name equals the item's initiator sees the cancel button.
        if (SysModel.getUserInfo().getUserName().equals(info.getInitiator())){
            shareViewHolder.cancelball.setVisibility(View.VISIBLE);
        }else {
            shareViewHolder.cancelball.setVisibility(View.GONE);
        }
        return shareView;
    }

    /**
     * Not stored in a tag; it only groups the lookups for this one bind. Some fields differ from
     * their ids: overball is R.id.overBall and callVotedLay is R.id.callVoteEdLay.
     */
    static class ViewHolder{
        TextView name;
        TextView playTime;
        TextView applyStatus;
        View time_in_applied;
        View time_in_appling;
        TextView time;
        View live_ing_lay;
        View callVoteLay;
        View callVotedLay;
        View cancelball;
        View shareball;
        View overball;
        View setprivacy;
        NewLinearLayout  playerSpan;
        TextView weiguan;
        TextView price;
        ImageView liveStatus;
        ImageView arrorRight;
          public ViewHolder(View view){
            this.name=view.findViewById(R.id.name);
            this.playTime=view.findViewById(R.id.playTime);
              this.  playerSpan= view.findViewById(R.id.playerSpan);
              this.applyStatus=view.findViewById(R.id.applyStatus);
              this.time_in_applied=view.findViewById(R.id.time_in_applied);
              this.time=view.findViewById(R.id.time);
              this.live_ing_lay=view.findViewById(R.id.live_ing_lay);
              this.overball=view.findViewById(R.id.overBall);
              this.shareball=view.findViewById(R.id.shareball);
            this.weiguan=view.findViewById(R.id.weiguan);
            this.callVoteLay=view.findViewById(R.id.callVoteLay);
              this.callVotedLay=view.findViewById(R.id.callVoteEdLay);
             this. cancelball=view.findViewById(R.id.cancelball);
             this. setprivacy=view.findViewById(R.id.setprivacy);
              this.price=view.findViewById(R.id.price);
              this.liveStatus=view.findViewById(R.id.liveStatus);
              this.arrorRight=view.findViewById(R.id.arrorRight);
        }
    }
    /**
     * Set by the constructor and used in getRealView for dp conversion, colours and creating the
     * avatar and name views of each player cell.
     */
    Context mContext;
}

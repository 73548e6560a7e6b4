/*
 * Renders one custom chat message type, SysPushMsg, in a RongIM conversation list and handles taps
 * on it. The message content is a JSON string with a "type" field ("push1" to "push8") and an
 * "extra" object. Binding picks a card layout by type, fills it from "extra" and puts it into the
 * holder's body container. A tap reads the same JSON and opens a screen, runs a network lookup
 * first, or records a click before opening. The push7 expiry check on tap reads currentDate and
 * deadlineDate, which only binding sets, so those fields hold whatever the most recently bound
 * push7 card computed.
 */
package com.evlalin.golf.im.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarevia.utils.CornerTransform;
import com.quarevia.utils.DateUtil;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.activity.sub.CourseTeetimeActivity;
import com.evlalin.golf.activity.sub.DiscountMealActivity;
import com.evlalin.golf.activity.sub.EventRegistrationDetailActivity;
import com.evlalin.golf.activity.sub.GameDetailsNineLatticeActivity;
import com.evlalin.golf.activity.sub.MatchLiveEditActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.inf.BaseIConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Binds the generic parameter to SysPushMsg, so every model handed to the bind, click and summary
 * methods is already that type.
 */
public class SysPushMsgItemProvider extends BaseMessageItemProvider<SysPushMsg> {
    Calendar calendar;
    /**
     * Serves two jobs: it formats the construction-time "now" into today and parses each push7
     * deadline, so deadlines must match this pattern exactly.
     */
    SimpleDateFormat sFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    /**
     * Captured once in the constructor, so every countdown is measured from when the provider was
     * created, not from when a card is bound or tapped.
     */
    String today;
    /**
     * Written during push7 binding and read in onItemClick; it stays null until a push7 card with
     * a non-empty deadline has been bound.
     */
    Date currentDate = null;
    Date deadlineDate = null;

    /**
     * Snapshots the current time as a string; it is parsed back into currentDate on each push7
     * bind, so the round trip drops milliseconds.
     */
    public SysPushMsgItemProvider() {
        calendar =  Calendar.getInstance();
        today = sFormat.format(calendar.getTime());
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty, null);
        return new SysViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, SysPushMsg model, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        SysViewHolder viewHolder = (SysViewHolder) holder;
        // Holders are recycled between messages; clearing first stops a reused holder from showing
        // the previous card above the new one.
        viewHolder.body.removeAllViews();
        // Malformed JSON or a missing "extra" makes the getters below throw; the catch logs it and
        // leaves the body empty rather than crashing the list.
        try {
            JSONObject obj = JSONObject.parseObject(model.getContent());
            JSONObject extra = obj.getJSONObject("extra");
            // The literal is on the left, so a missing "type" matches no branch and the body just
            // stays empty; the same holds for any type without a branch here.
            if ("push1".equals(obj.get("type"))) {
                View view = LayoutInflater.from(holder.getContext()).inflate(R.layout.notify_play_info, null);
                AvatarView logo = view.findViewById(R.id.my_logo);
                TextView pushContent = view.findViewById(R.id.pushcontent);
                TextView courtName = view.findViewById(R.id.courtname);
                TextView holeName = view.findViewById(R.id.holename);
                logo.setAvatarUrl(extra.getString("logo"));
                pushContent.setText(extra.getString("msg"));
                courtName.setText(extra.getString("shortName"));
                holeName.setText(extra.getString("holeName") + "号洞");
                viewHolder.body.addView(view);
            } else if ("push2".equals(obj.get("type"))) {
                View view = LayoutInflater.from(holder.getContext()).inflate(R.layout.notify_aboutball_info, null);
                AvatarView logo = view.findViewById(R.id.my_logo);
                TextView pushContent = view.findViewById(R.id.pushcontent);
                TextView address = view.findViewById(R.id.address);
                TextView eventTime = view.findViewById(R.id.event_time);
                logo.setAvatarUrl(extra.getString("logo"));
                pushContent.setText(extra.getString("msg"));
                address.setText(extra.getString("address"));
                eventTime.setText(extra.getString("playTime"));
                viewHolder.body.addView(view);
            } else if ("push3".equals(obj.get("type"))) {
                //赛事
                View view = LayoutInflater.from(holder.getContext()).inflate(R.layout.notify_event_mesg, null);
                TextView pushContent = view.findViewById(R.id.pushcontent);
                TextView address = view.findViewById(R.id.address);
                TextView eventTime = view.findViewById(R.id.event_time);
                pushContent.setText(extra.getString("msg"));
                address.setText(extra.getString("address"));
                eventTime.setText(extra.getString("playTime"));
                viewHolder.body.addView(view);
            } else if ("push4".equals(obj.get("type"))) {
                //九宫格游戏
                View view = LayoutInflater.from(holder.getContext()).inflate(R.layout.notify_game_info, null);
                TextView pushContent = view.findViewById(R.id.pushcontent);
                TextView address = view.findViewById(R.id.address);
                TextView gameTime = view.findViewById(R.id.game_time);
                pushContent.setText(extra.getString("msg"));
                address.setText(extra.getString("address"));
                gameTime.setText(extra.getString("playTime"));
                viewHolder.body.addView(view);
            } else if ("push5".equals(obj.get("type"))) {
                //入群申请
                View view = LayoutInflater.from(holder.getContext()).inflate(R.layout.notify_apply_msg, null);
                AvatarView logo = view.findViewById(R.id.my_logo);
                TextView pushContent = view.findViewById(R.id.pushcontent);
                logo.setAvatarUrl(extra.getString("logo"));
                pushContent.setText(extra.getString("msg"));
                viewHolder.body.addView(view);
            } else if ("push6".equals(obj.get("type"))) {
                View view = LayoutInflater.from(holder.getContext()).inflate(R.layout.notify_msg, null);
                TextView pushContent = view.findViewById(R.id.pushcontent);
                TextView memo = view.findViewById(R.id.memo);
                memo.setText(extra.getString("memo"));
                pushContent.setText(extra.getString("msg"));
                viewHolder.body.addView(view);

            } else if ("push7".equals(obj.get("type"))) {
                //优惠套餐
                View view = LayoutInflater.from(holder.getContext()).inflate(R.layout.discount_sacn, null);
                TextView discountName = view.findViewById(R.id.discount_name);
                ImageView image = view.findViewById(R.id.image_discourt);
                TextView price = view.findViewById(R.id.price);
                TextView time = view.findViewById(R.id.time_tv);
                TextView daojishi = view.findViewById(R.id.daojishi_time);
                String logoUrl = extra.getString("logo");
                String priceTT = extra.getString("price");
                String msg = extra.getString("msg");
                String startTime = extra.getString("startTime");
                String endTime = extra.getString("endTime");
                String deadline = extra.getString("deadline");
                // With no deadline, the countdown is hidden and the dates from the previous push7
                // bind are left as they were.
                if(deadline == null || "".equals(deadline)){
                    daojishi.setVisibility(View.GONE);
                } else {
                    try {
                        // Both values go through the same formatter, so the difference below is in
                        // whole seconds.
                        currentDate = sFormat.parse(today);
                        deadlineDate = sFormat.parse(deadline);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Example: a deadline 90 minutes after today gives 5,400,000 ms, so the
                    // countdown shows; a deadline equal to or earlier than today gives zero or
                    // less and hides it.
                    long timeDiff = deadlineDate.getTime() - currentDate.getTime();
                    if(timeDiff <= 0){
                        daojishi.setVisibility(View.GONE);
                    } else {
                        daojishi.setVisibility(View.VISIBLE);
                        // The prefix means "time left until the end", followed by the interval
                        // that DateUtil computes from the two millisecond values.
                        String timeStr = "距结束仅剩 " + DateUtil.getIntervalHours(currentDate.getTime(), deadlineDate.getTime());
                        daojishi.setText(timeStr);
                    }
                }
                // The corner radius is 8 dp converted to pixels for this screen's density.
                CornerTransform cornerTransform = new CornerTransform(view.getContext(), CommonTool.dip2px(view.getContext(),8));
                cornerTransform.setExceptCorner(false, true, false, true);
                RequestOptions options = new RequestOptions().transform(cornerTransform);
                // Loading through the application context ties the request to the app lifecycle
                // rather than the chat screen; skipping the memory cache makes each bind decode
                // the logo again.
                Glide.with(SysApp.getInstance()).load(logoUrl).apply(options.skipMemoryCache(true)).into(image);
                price.setText("￥"+priceTT);
                time.setText(startTime + "~" + endTime);
                discountName.setText(msg);
                viewHolder.body.addView(view);
            } else if ("push8".equals(obj.get("type"))) {
                //时段订场
                View view = LayoutInflater.from(holder.getContext()).inflate(R.layout.teetime_sacn, null);
                TextView courseName = view.findViewById(R.id.courseName);
                ImageView image = view.findViewById(R.id.image_discourt);
                TextView time = view.findViewById(R.id.court_time);
                TextView holeCount = view.findViewById(R.id.hole_count);
                TextView totalStrokes = view.findViewById(R.id.totalStrokes);
                TextView price = view.findViewById(R.id.old_price);
                TextView price2 = view.findViewById(R.id.price);
                TextView address = view.findViewById(R.id.address);
                String logoUrl = extra.getString("logo");
                String priceTT = extra.getString("price");
                String msg = extra.getString("msg");
                String selectDate = extra.getString("selectDate");
                String originalPrice = extra.getString("originalPrice");
                CornerTransform cornerTransform = new CornerTransform(holder.getContext(), CommonTool.dip2px(holder.getContext(),8));
                cornerTransform.setExceptCorner(false, true, false, true);
                RequestOptions options = new RequestOptions().transform(cornerTransform);
                Glide.with(SysApp.getInstance()).load(logoUrl).apply(options.skipMemoryCache(true)).into(image);
                price2.setText("￥"+priceTT);
                // The old price is filled and struck through only when present; otherwise the
                // layout's default text for that view stays.
                if(originalPrice != null){
                    price.setText("￥"+originalPrice);
                    price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                time.setText(selectDate);
                courseName.setText(msg);
                // The hole count and stroke count get unit suffixes added to whatever string
                // "extra" holds.
                holeCount.setText(extra.getString("totalHoles") + "洞");
                address.setText(extra.getString("address"));
                totalStrokes.setText(extra.getString("totalStrokes") + "杆");
                viewHolder.body.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, SysPushMsg model, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        JSONObject obj = JSONObject.parseObject(model.getContent());
        JSONObject extra = obj.getJSONObject("extra");
        if ("push1".equals(obj.get("type"))) {
            // The spinner stays up until the async callback; it is closed first inside the try so
            // it goes away even if parsing the reply fails.
            ProgressManager.showProgress(holder.getContext(), "");
            NetRequestTools.queryBallInfo(holder.getContext(), new BaseIConnection() {
                @Override
                public void commonConectResult(String result, int postFlag) {
                    try {
                        ProgressManager.closeProgress();
                        LiveBallBean lb = JSONObject.parseObject(result, LiveBallBean.class);
                        // Routes by the status in the server reply: one value opens the match
                        // detail by the numeric ballId, another opens the live edit screen, and
                        // any other value shows a "game cancelled" toast.
                        if (lb.getStatus() == 4) {
                            NewMatchDetailActivity.startActity(holder.getContext(), Long.parseLong(extra.getString("ballId")));
                        } else if (lb.getStatus() == 5){
                            Intent intent = new Intent(holder.getContext(), MatchLiveEditActivity.class);
                            Bundle mBundle = new Bundle();
                            // The whole reply bean goes to the next screen as a Serializable
                            // inside a nested Bundle under the key "bundle".
                            mBundle.putSerializable("ballInfo", lb);
                            intent.putExtra("bundle", mBundle);
                            holder.getContext().startActivity(intent);
                        }else {
                            ToastManager.showToastInLong(holder.getContext(), "球局已取消");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, extra.getString("ballId"));
        } else if ("push2".equals(obj.get("type"))) {
            ProgressManager.showProgress(holder.getContext(), "");
            NetRequestTools.queryBallInfo(holder.getContext(), new BaseIConnection() {
                @Override
                public void commonConectResult(String result, int postFlag) {
                    try {
                        ProgressManager.closeProgress();
                        LiveBallBean lb = JSONObject.parseObject(result, LiveBallBean.class);
                        // Same lookup as push1 but with a wider routing table; three further
                        // statuses open a chat room.
                        if (lb.getStatus() == 5){
                            Intent intent = new Intent(holder.getContext(), MatchLiveEditActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("ballInfo", lb);
                            intent.putExtra("bundle", mBundle);
                            holder.getContext().startActivity(intent);
                        } else if(lb.getStatus() == 2 || lb.getStatus() == 1 || lb.getStatus() == 6){
                            // Opens a chat room whose target id is the ballId and whose title is
                            // the sender nickname from "extra".
                            RongIM.getInstance().startConversation(holder.getContext(), Conversation.ConversationType.CHATROOM, "" + extra.getString("ballId"), extra.getString("nickName"));
                        } else if (lb.getStatus() == 4){
                            NewMatchDetailActivity.startActity(holder.getContext(), Long.parseLong(extra.getString("ballId")));
                        } else {
                            ToastManager.showToastInLong(holder.getContext(), "球局已取消");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, extra.getString("ballId"));
        } else if ("push3".equals(obj.get("type"))) {
            Intent intent = new Intent(holder.getContext(), EventRegistrationDetailActivity.class);
            // The extra "flag" with value 1 goes along with the apply id; its meaning lies in the
            // receiving screen.
            intent.putExtra("ballsApplyId", extra.getString("ballsApplyId"));
            intent.putExtra("flag", 1);
            holder.getContext().startActivity(intent);
        } else if ("push4".equals(obj.get("type"))) {
            Intent intent = new Intent(holder.getContext(), GameDetailsNineLatticeActivity.class);
            // The receiving screen's key is "ballsApplyId", but its value comes from the "ballsId"
            // field of the message.
            intent.putExtra("ballsApplyId", extra.getString("ballsId"));
            intent.putExtra("address", extra.getString("address"));
            holder.getContext().startActivity(intent);
        } else if ("push5".equals(obj.get("type"))) {
            Intent intent = new Intent(holder.getContext(), SimpleBackActivity.class);
            intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 7);
            // Missing group fields are sent as empty strings rather than left out, so the receiver
            // always finds both keys.
            intent.putExtra("groupNo", extra.containsKey("groupNo") ? extra.getString("groupNo") : "");
            intent.putExtra("groupName", extra.containsKey("groupName") ? extra.getString("groupName") : "");
            holder.getContext().startActivity(intent);
        } else if ("push7".equals(obj.get("type"))) {
            //优惠套餐
            if(deadlineDate != null && currentDate != null){
                long timeDiff = deadlineDate.getTime() - currentDate.getTime();
                if(timeDiff <= 0){
                    ToastManager.showToastInLong(holder.getContext(), "套餐已失效");
                } else {
                    // Records the tap through clickHomeAdv with the category "taocan" before
                    // opening the discount screen; the same call and extras repeat in the branch
                    // with no dates.
                    NetRequestTools.clickHomeAdv(holder.getContext(), null, extra.getString("discountId"), "app", "taocan");
                    Intent intent = new Intent(holder.getContext(), DiscountMealActivity.class);
                    intent.putExtra("startTime", extra.getString("startTime"));
                    intent.putExtra("endTime", extra.getString("endTime"));
                    intent.putExtra("courseShortName", extra.getString("courseShortName"));
                    intent.putExtra("discountId", extra.getString("discountId"));
                    holder.getContext().startActivity(intent);
                }
            } else {
                NetRequestTools.clickHomeAdv(holder.getContext(), null, extra.getString("discountId"), "app", "taocan");
                Intent intent = new Intent(holder.getContext(), DiscountMealActivity.class);
                intent.putExtra("startTime", extra.getString("startTime"));
                intent.putExtra("endTime", extra.getString("endTime"));
                intent.putExtra("courseShortName", extra.getString("courseShortName"));
                intent.putExtra("discountId", extra.getString("discountId"));
                holder.getContext().startActivity(intent);
            }
        } else if ("push8".equals(obj.get("type"))) {
            //时段订场
            NetRequestTools.clickHomeAdv(holder.getContext(), null, extra.getString("discountId"), "app", "shiduan");
            Intent intent = new Intent(holder.getContext(), CourseTeetimeActivity.class);
            intent.putExtra("courseId", extra.getString("courseId"));
            intent.putExtra("selectDate", extra.getString("selectDate"));
            intent.putExtra("discountId", extra.getString("discountId"));
            holder.getContext().startActivity(intent);
        }
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        if (messageContent instanceof SysPushMsg) {
            return true;
        }
        return false;
    }

    /**
     * Holds only the body container; each bind fills it with a freshly inflated card.
     */
    class SysViewHolder extends ViewHolder {
        LinearLayout body;

        public SysViewHolder(Context context, View itemView) {
            super(context, itemView);
            body = itemView.findViewById(R.id.body);
        }
    }

    @Override
    public Spannable getSummarySpannable(Context context, SysPushMsg data) {
        try {
            JSONObject obj = JSONObject.parseObject(data.getContent());
            JSONObject extra = obj.getJSONObject("extra");
            return new SpannableString(extra.getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

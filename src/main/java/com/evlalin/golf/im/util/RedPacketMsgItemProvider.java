/*
 * Shows red packet messages as bubbles whose look depends on whether the packet has a local record
 * and who sent it, and turns a tap into a broadcast. The provider keeps the context of the most
 * recently created holder. It uses that context for the drawables when binding and for the
 * broadcast in onItemClick, so a holder must be created before either one runs.
 */
package com.evlalin.golf.im.util;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.db.bean.RedPacketLocal;
import com.evlalin.golf.util.CommonTool;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class RedPacketMsgItemProvider extends BaseMessageItemProvider<RedPacketMsg> {
    public RedPacketMsgItemProvider() {
    }
    /**
     * Set in onCreateMessageContentViewHolder and null until the first holder is created.
     */
    private Context context;

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        //消息展示界面,该方法主要用于加载消息界面
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_red_packet, null);
        return new RedPacketViewHolder(parent.getContext(), view);
    }
    /**
     * Caches the bubble layout, the state icon and the two text views of item_red_packet.
     */
    class RedPacketViewHolder extends ViewHolder {
        ImageView mImageView;
        TextView mContent;
        TextView msgStatus;
        LinearLayout mLayout;

        public RedPacketViewHolder(Context context, View itemView) {
            super(context, itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.red_opened);
            mLayout = itemView.findViewById(R.id.layout);
            mContent = (TextView) itemView.findViewById(R.id.content);
            msgStatus = (TextView) itemView.findViewById(R.id.msgStatus);
        }
    }
    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder paViewHolder, RedPacketMsg leaseOrder, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        RedPacketViewHolder holder = (RedPacketViewHolder)viewHolder;
        holder.mContent.setText(leaseOrder.getContent());
        //填充holder的内容和数据,这里就是给TextView设置文案
        RedPacketLocal redPacketLocal = CommonTool.getRedPacketLocal(leaseOrder.getRedPacketId());
        if (redPacketLocal == null){
            // The current user's own messages get the right-hand bubble and everything else gets
            // the left-hand one, including a message whose sender id is null.
            if (uiMessage.getSenderUserId()!=null && uiMessage.getSenderUserId().equals(SysModel.getUserInfo().getUserName())){
                holder.mLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_bag_right));
            }else {
                holder.mLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_bag_left));
            }
            holder.mImageView.setImageResource(R.drawable.red_bag_wait_open);
            // An unopened packet always shows the fixed prompt text.
            holder.msgStatus.setText("查看红包");
        }else {
            if (uiMessage.getSenderUserId()!=null && uiMessage.getSenderUserId().equals(SysModel.getUserInfo().getUserName())){
                holder.mLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_bag_opened_right));
            }else {
                holder.mLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_bag_opened_left));
            }
            holder.mImageView.setImageResource(R.drawable.red_bag_wait_opened);
            // For an opened packet, the stored message replaces the status text only when it is
            // non-empty; otherwise the status text is left unchanged.
            if (redPacketLocal.getMsg() !=null && !"".equals(redPacketLocal.getMsg())){
                holder.msgStatus.setText(redPacketLocal.getMsg());
            }
        }
        holder.mContent.setText(leaseOrder.getContent());
    }


    //item被点击时的回调,就是每条消息被点击后的响应事件
    @Override
    protected boolean onItemClick(ViewHolder holder, RedPacketMsg content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // The getRedPacket action carries the message as a Parcelable extra. Unlike the image and
        // video providers, this one returns false.
        Intent mIntent = new Intent("getRedPacket");
        mIntent.putExtra("RedPacketMsg",content);
        context.sendBroadcast(mIntent);
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, RedPacketMsg redPacketMsg) {
        return null;
    }

    //消息类型判断,如果为true就是显示同当前Provider的消息类型,false就不是
    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return false;
    }
}

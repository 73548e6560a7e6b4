/*
 * Receives broadcasts whose action matches one of the string constants and turns some of them into
 * calls on the IChatInfo given at construction. Dispatch is a chain of action comparisons, and
 * every branch returns early when no parent is set, so an instance built with the empty
 * constructor never calls anything. Only the address-book, voice-download and ball-list actions
 * reach a callback. An action that matches no constant is ignored.
 */
package com.evlalin.golf.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evlalin.golf.inf.IChatInfo;

public class ChatInfoBroadCastReceiver extends BroadcastReceiver
{

    /**
     * 发送消息返回结果action
     */
    public final static String CHAT_ON_SEND_MESSSAGE_RESULT = "com.evlalin.chat.sendmsgreslt";
    /**
     * 接收消息返回结果action
     */
    public final static String CHAT_ON_RECEIVE_MESSSAGE = "com.evlalin.chat.receivemsgreslt";
    /**
     * 开始聊天
     */
    public final static String CHAT_ON_START_TO_TALK = "com.evlalin.chat.onstarttalk";
    /**
     * 停止聊天
     */
    public final static String CHAT_ON_STOP_TO_TALK = "com.evlalin.chat.onstoptalk";

    /**
     * 接收消息发送结果intent 中的 extra key
     */
    public final static String INTENT_EXTRA_MSG = "MSG";
    /**
     * 发送消息发送结果intent 中的 extra key
     */
    public final static String INTENT_EXTRA_SEND_RESULT = "RLT";

    /**
     * 接收到通讯录
     */
    public final static String CHAT_ON_RECEIVE_ADREESBOOKRESULT = "com.evlalin.chat.addreesBook";

    /**
     * 语音下载完成
     */
    public final static String GOTYE_CHAT_DOWNLOAD_COMPLETED = "com.evlalin.chat.dnc";

    public final static String UPDATE_BALL_LIST = "com.evlalin.ball.update";

    public final static String UPDATE_GROUP_LOGO_FIND_GROUP = "com.evlalin.logo.findgroup";
    
    public final static String UPDATE_GROUP_LOGO_MY_GROUP = "com.evlalin.logo.mygroup";

    /**
     * Callback target; it stays null when the no-argument constructor is used, and then onReceive
     * makes no calls.
     */
    IChatInfo parent;

    /**
     * Android needs a no-argument constructor when it creates a receiver itself, for example one
     * declared in the manifest; parent stays null in that case.
     */
    public ChatInfoBroadCastReceiver()
    {

    }

    public ChatInfoBroadCastReceiver(IChatInfo iParent)
    {
        super();
        this.parent = iParent;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Null inputs are rejected before the action is read; equals is called on each constant,
        // so a null action matches nothing and falls through.
        if (context == null || intent == null)
        {
            return;
        }
        String action = intent.getAction();

        if (CHAT_ON_SEND_MESSSAGE_RESULT.equals(action))
        {
            if (parent == null)
            {
                return;
            }

        }
        else if (CHAT_ON_RECEIVE_MESSSAGE.equals(action))
        {
            if (parent == null)
            {
                return;
            }
        }
        else if (CHAT_ON_RECEIVE_ADREESBOOKRESULT.equals(action))
        {
            if (parent == null)
            {
                return;
            }
            parent.onreceiveAdreesBook();
        }
        else if (CHAT_ON_START_TO_TALK.equals(action))
        {
            if (parent == null)
            {
                return;
            }
        }
        else if (CHAT_ON_STOP_TO_TALK.equals(action))
        {
            if (parent == null)
            {
                return;
            }
        }
        else if (GOTYE_CHAT_DOWNLOAD_COMPLETED.equals(action))
        {
            if (parent == null)
            {
                return;
            }
            parent.onvoiceDowloadComplet();
        }
        else if (UPDATE_BALL_LIST.equals(action))
        {
            if (parent == null)
            {
                return;
            }
            // The ball-list update action leads to the same onvoiceDowloadComplet callback as the
            // download-completed action.
            parent.onvoiceDowloadComplet();
        }
    }

}

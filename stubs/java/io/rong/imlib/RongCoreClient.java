// Stand-in for RongCloud IM (host SDK): the core client, the same in-memory store as RongIMClient.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongCoreClient {

	private static final RongCoreClient INSTANCE = new RongCoreClient();

	public static RongCoreClient getInstance() {
		return INSTANCE;
	}

	public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
			String pushData, IRongCallback.ISendMessageCallback callback) {
		RongIMClient.getInstance().sendMessage(type, targetId, content, pushContent, pushData, callback);
	}

	/** 把 content 作为 senderUserId 发来的消息存入会话（不经网络），并交给收消息的监听器 */
	public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
			Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
			IRongCoreCallback.ResultCallback<Message> callback) {
		Message message = Message.obtain(targetId, type, content);
		message.setSenderUserId(senderUserId);
		message.setSentTime(sentTime);
		message.setReceivedStatus(receivedStatus);
		RongIMClient.getInstance().store(message);
		// Inserted messages reach the receive listeners here; the real SDK only writes them to the
		// local store.
		RongIMClient.getInstance().deliver(message);
		if (callback != null) {
			callback.onSuccess(message);
		}
	}
}

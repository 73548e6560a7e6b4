// Stand-in for RongCloud IM (host SDK), no server: connect succeeds for any non-empty token; sent
// messages are kept per conversation in memory and delivered to the receive listener; chat rooms
// and discussions are kept in memory too; results come back through the callbacks at once.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.discussion.model.Discussion;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {

	public enum ErrorCode {
		RC_NET_UNAVAILABLE(30002, "network unavailable"), NOT_IN_DISCUSSION(21406, "not in discussion"),
		NOT_IN_CHATROOM(23406, "not in chatroom"), PARAMETER_ERROR(33003, "parameter error"), UNKNOWN(-1, "unknown");

		private final int code;
		private final String message;

		ErrorCode(int code, String message) {
			this.code = code;
			this.message = message;
		}

		public int getValue() {
			return code;
		}

		public String getMessage() {
			return message;
		}
	}

	public enum ConnectionErrorCode {
		RC_CONN_TOKEN_INCORRECT, RC_CONN_TOKEN_EXPIRE, RC_CONNECT_TIMEOUT
	}

	public enum DatabaseOpenStatus {
		DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
	}

	public abstract static class ConnectCallback {
		public abstract void onSuccess(String userId);

		public abstract void onError(ConnectionErrorCode errorCode);

		public abstract void onDatabaseOpened(DatabaseOpenStatus status);
	}

	public abstract static class OperationCallback {
		public abstract void onSuccess();

		public abstract void onError(ErrorCode errorCode);
	}

	public abstract static class ResultCallback<T> {
		public abstract void onSuccess(T t);

		public abstract void onError(ErrorCode errorCode);
	}

	public abstract static class CreateDiscussionCallback extends ResultCallback<String> {
	}

	/** 旧式的发送回调 */
	public abstract static class SendMessageCallback implements IRongCallback.ISendMessageCallback {
		@Override
		public void onAttached(Message message) {
		}
	}

	public interface OnReceiveMessageListener {
		/** left：还有多少条待收 */
		boolean onReceived(Message message, int left);
	}

	public interface ConnectionStatusListener {
		enum ConnectionStatus {
			NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, UNCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT
		}

		void onChanged(ConnectionStatus status);
	}

	private static final RongIMClient INSTANCE = new RongIMClient();
	private static OnReceiveMessageListener receiveMessageListener;
	private static ConnectionStatusListener connectionStatusListener;
	private static final List<OnReceiveMessageListener> observers = new java.util.concurrent.CopyOnWriteArrayList<OnReceiveMessageListener>();
	private final Map<String, List<Message>> conversations = new LinkedHashMap<String, List<Message>>();
	private final Map<String, Integer> unread = new HashMap<String, Integer>();
	private final Set<String> chatRooms = new HashSet<String>();
	private final Map<String, Discussion> discussions = new HashMap<String, Discussion>();
	private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
	private String currentUserId;
	private int nextMessageId = 1;
	private int nextDiscussionId = 1;

	public static RongIMClient getInstance() {
		return INSTANCE;
	}

	public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveMessageListener = listener;
	}

	/** 另加的收消息监听器（会话界面用） */
	public static void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
		observers.add(listener);
	}

	public static void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
		observers.remove(listener);
	}

	public static void setConnectionStatusListener(ConnectionStatusListener listener) {
		connectionStatusListener = listener;
	}

	/** 连接：令牌非空即成功，用户 id 取令牌本身（RongIM.setCurrentUserInfo 之后以其为准） */
	public void connect(String token, ConnectCallback callback) {
		// Any non-empty token connects here, and the token itself becomes the user id unless one
		// is already set; the real SDK checks the token with its server and reports the user id
		// bound to that token.
		if (token == null || token.isEmpty()) {
			setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
			if (callback != null) {
				callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
			}
			return;
		}
		if (currentUserId == null) {
			currentUserId = token;
		}
		setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
		if (callback != null) {
			callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
			callback.onSuccess(currentUserId);
		}
	}

	public void logout() {
		currentUserId = null;
		chatRooms.clear();
		setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
	}

	public void setCurrentUserId(String userId) {
		this.currentUserId = userId;
	}

	public String getCurrentUserId() {
		return currentUserId;
	}

	private void setStatus(ConnectionStatusListener.ConnectionStatus s) {
		status = s;
		if (connectionStatusListener != null) {
			connectionStatusListener.onChanged(s);
		}
	}

	public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
		return status;
	}

	// ---------------- 消息 ----------------

	private static String key(Conversation.ConversationType type, String targetId) {
		return type.getName() + ":" + targetId;
	}

	/** 存入会话并编号 */
	void store(Message message) {
		synchronized (conversations) {
			message.setMessageId(nextMessageId++);
			if (message.getSentTime() == 0) {
				message.setSentTime(System.currentTimeMillis());
			}
			String k = key(message.getConversationType(), message.getTargetId());
			List<Message> list = conversations.get(k);
			if (list == null) {
				list = new ArrayList<Message>();
				conversations.put(k, list);
			}
			list.add(message);
			// Every stored message not sent by the current user counts as unread here, and every
			// message is stored, whatever the flag of its MessageTag; in the real SDK only
			// ISCOUNTED contents raise the unread count and only ISPERSISTED ones are kept.
			if (currentUserId == null || !currentUserId.equals(message.getSenderUserId())) {
				Integer n = unread.get(k);
				unread.put(k, n == null ? 1 : n + 1);
			}
		}
	}

	/** 交给收消息的监听器（在主线程） */
	void deliver(final Message message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (receiveMessageListener != null) {
					// left is always 0 here, because each message is handed over on its own.
					receiveMessageListener.onReceived(message, 0);
				}
				for (OnReceiveMessageListener l : observers) {
					l.onReceived(message, 0);
				}
			}
		});
	}

	public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
			String pushData, IRongCallback.ISendMessageCallback callback) {
		sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
	}

	/** 未连接，或聊天室未加入时失败；否则存入会话、回调成功并投递 */
	public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
		message.setSenderUserId(currentUserId);
		ErrorCode error = null;
		if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
			error = ErrorCode.RC_NET_UNAVAILABLE;
		} else if (message.getConversationType() == Conversation.ConversationType.CHATROOM
				&& !chatRooms.contains(message.getTargetId())) {
			error = ErrorCode.NOT_IN_CHATROOM;
		}
		if (error == null) {
			store(message);
		}
		if (callback != null) {
			callback.onAttached(message);
			if (error == null) {
				callback.onSuccess(message);
			} else {
				callback.onError(message, error);
			}
		}
		if (error == null) {
			// A sent message also goes to the receive listeners here; the real SDK calls them only
			// for messages that arrive from others.
			deliver(message);
		}
	}

	/** 会话中的消息（按发送先后） */
	public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
		synchronized (conversations) {
			List<Message> list = conversations.get(key(type, targetId));
			return list == null ? new ArrayList<Message>() : new ArrayList<Message>(list);
		}
	}

	/** 有消息的会话的最后一条消息，最近的在前 */
	public List<Message> getLatestMessages() {
		List<Message> latest = new ArrayList<Message>();
		synchronized (conversations) {
			for (List<Message> list : conversations.values()) {
				if (!list.isEmpty()) {
					latest.add(list.get(list.size() - 1));
				}
			}
		}
		java.util.Collections.sort(latest, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
		return latest;
	}

	/** 回调在主线程稍后到达（如同 SDK 的进程间应答），调用者此时已建好界面 */
	public void getMessageCount(Conversation.ConversationType type, String targetId, final ResultCallback<Integer> callback) {
		final int count = getMessages(type, targetId).size();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(count);
			}
		});
	}

	public void getTotalUnreadCount(ResultCallback<Integer> callback) {
		int total = 0;
		synchronized (conversations) {
			for (int n : unread.values()) {
				total += n;
			}
		}
		// The callback runs at once on the calling thread here, while the real SDK answers later
		// on the main thread.
		callback.onSuccess(total);
	}

	/** 看过会话后清零未读 */
	public void clearUnread(Conversation.ConversationType type, String targetId) {
		synchronized (conversations) {
			unread.remove(key(type, targetId));
		}
	}

	public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
		synchronized (conversations) {
			conversations.remove(key(type, targetId));
			unread.remove(key(type, targetId));
		}
		if (callback != null) {
			callback.onSuccess(true);
		}
	}

	public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
		clearMessages(type, targetId, callback);
	}

	// ---------------- 聊天室 ----------------

	/** defMessageCount：加入时拉取的历史条数（此处不拉取） */
	public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
		if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
			if (callback != null) {
				callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
			}
			return;
		}
		chatRooms.add(chatRoomId);
		if (callback != null) {
			callback.onSuccess();
		}
	}

	// ---------------- 讨论组 ----------------

	public void createDiscussion(String name, List<String> userIds, CreateDiscussionCallback callback) {
		List<String> members = new ArrayList<String>(userIds);
		if (currentUserId != null && !members.contains(currentUserId)) {
			members.add(0, currentUserId);
		}
		String id = "discussion_" + nextDiscussionId++;
		discussions.put(id, new Discussion(id, name, currentUserId, members));
		callback.onSuccess(id);
	}

	public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
		Discussion d = discussions.get(discussionId);
		if (d == null) {
			callback.onError(ErrorCode.NOT_IN_DISCUSSION);
		} else {
			callback.onSuccess(d);
		}
	}

	public void addMemberToDiscussion(String discussionId, List<String> userIds, OperationCallback callback) {
		Discussion d = discussions.get(discussionId);
		if (d != null) {
			for (String id : userIds) {
				if (!d.getMemberIdList().contains(id)) {
					d.getMemberIdList().add(id);
				}
			}
		}
		done(d != null, callback);
	}

	public void removeMemberFromDiscussion(String discussionId, String userId, OperationCallback callback) {
		Discussion d = discussions.get(discussionId);
		done(d != null && d.getMemberIdList().remove(userId), callback);
	}

	public void quitDiscussion(String discussionId, OperationCallback callback) {
		Discussion d = discussions.get(discussionId);
		boolean in = d != null && d.getMemberIdList().remove(currentUserId);
		done(in, callback);
	}

	private static void done(boolean ok, OperationCallback callback) {
		if (callback == null) {
			return;
		}
		if (ok) {
			callback.onSuccess();
		} else {
			callback.onError(ErrorCode.NOT_IN_DISCUSSION);
		}
	}
}

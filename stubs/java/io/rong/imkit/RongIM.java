// Stand-in for RongCloud IM kit (host SDK): the kit's entry. Connects through the in-memory
// RongIMClient, keeps the current user and the user/group info providers, and opens a
// conversation as an ACTION_VIEW intent on rong://<package>/conversation/<type> carrying the extras
// "targetId", "ConversationType" (the type's getName()) and "title". The app's own message types
// and the providers that draw them are registered here at start (kept in lists; the stand-in's
// conversation screen draws plain rows).
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

	private static final RongIM INSTANCE = new RongIM();
	private static UserDataProvider.UserInfoProvider userInfoProvider;
	private static UserDataProvider.GroupInfoProvider groupInfoProvider;
	private static ConversationClickListener conversationClickListener;
	private static final List<Class<? extends MessageContent>> messageTypes = new ArrayList<Class<? extends MessageContent>>();
	private static final List<BaseMessageItemProvider<?>> messageTemplates = new ArrayList<BaseMessageItemProvider<?>>();
	private final Map<String, UserInfo> userCache = new HashMap<String, UserInfo>();
	private UserInfo currentUserInfo;
	private boolean messageAttachedUserInfo;
	private String quietHoursStart;
	private int quietHoursSpanMinutes;

	public static RongIM getInstance() {
		return INSTANCE;
	}

	/** 初始化：没有服务器，无事可做 */
	public static void init(Context context) {
	}

	public static void registerMessageType(Class<? extends MessageContent> type) {
		if (!messageTypes.contains(type)) {
			messageTypes.add(type);
		}
	}

	public static void registerMessageTemplate(BaseMessageItemProvider<?> provider) {
		messageTemplates.add(provider);
	}

	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		RongIMClient.getInstance().connect(token, callback);
	}

	public void logout() {
		currentUserInfo = null;
		RongIMClient.getInstance().logout();
	}

	public static void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean isCacheUserInfo) {
		// isCacheUserInfo is ignored, so getUserInfo always caches what the provider returns; the
		// kit caches only when the flag is true.
		userInfoProvider = provider;
	}

	public static void setGroupInfoProvider(UserDataProvider.GroupInfoProvider provider, boolean isCacheGroupInfo) {
		// The group provider is only stored and is never asked for group info here, while the kit
		// queries it when showing groups.
		groupInfoProvider = provider;
	}

	public static void setConversationClickListener(ConversationClickListener listener) {
		conversationClickListener = listener;
	}

	public static ConversationClickListener getConversationClickListener() {
		return conversationClickListener;
	}

	public void setCurrentUserInfo(UserInfo userInfo) {
		currentUserInfo = userInfo;
		RongIMClient.getInstance().setCurrentUserId(userInfo.getUserId());
		userCache.put(userInfo.getUserId(), userInfo);
	}

	/** true 时经 RongIM 发出的消息附带当前用户信息 */
	public void setMessageAttachedUserInfo(boolean state) {
		messageAttachedUserInfo = state;
	}

	public void refreshUserInfoCache(UserInfo userInfo) {
		userCache.put(userInfo.getUserId(), userInfo);
	}

	/** 缓存中的用户信息，没有时问 UserInfoProvider */
	public UserInfo getUserInfo(String userId) {
		UserInfo info = userCache.get(userId);
		if (info == null && userInfoProvider != null && userId != null) {
			info = userInfoProvider.getUserInfo(userId);
			if (info != null) {
				userCache.put(userId, info);
			}
		}
		return info;
	}

	public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
		Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
				.appendPath(type.getName()).appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage(context.getPackageName());
		intent.putExtra("targetId", targetId);
		intent.putExtra("ConversationType", type.getName());
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	public void startGroupChat(Context context, String groupId, String title) {
		startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
	}

	public void startPrivateChat(Context context, String userId, String title) {
		startConversation(context, Conversation.ConversationType.PRIVATE, userId, title);
	}

	public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
		if (messageAttachedUserInfo && currentUserInfo != null && message.getContent() != null
				&& message.getContent().getUserInfo() == null) {
			message.getContent().setUserInfo(currentUserInfo);
		}
		RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
	}

	public void joinChatRoom(String chatRoomId, int defMessageCount, RongIMClient.OperationCallback callback) {
		RongIMClient.getInstance().joinChatRoom(chatRoomId, defMessageCount, callback);
	}

	/** 免打扰时段（此处没有推送通知，只记下） */
	public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
		// The callback succeeds synchronously and at once; the kit reports the server's answer
		// later.
		quietHoursStart = startTime;
		quietHoursSpanMinutes = spanMinutes;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
		quietHoursStart = null;
		quietHoursSpanMinutes = 0;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
		return RongIMClient.getInstance().getCurrentConnectionStatus();
	}
}

/*
 * Hosts an IM conversation screen. On view creation it reads the target id and conversation type
 * from the activity's intent, places a ConversationFragmentNew into R.id.rong_content, registers
 * this instance as the click listener, and requests an upload token that lands in the static token
 * field. A not-exported receiver turns in-app broadcasts into outgoing messages: a movie is sent
 * to the current conversation through sendMessage, and three other actions send animated
 * GifImgMessage items to mTargetId as a chatroom. The static isbackground flag tracks whether this
 * screen is paused. The receiver is registered in onCreateView and unregistered in onDestroy.
 */
package com.evlalin.golf.im.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.im.util.GifImgMessage;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.im.util.MovieMsg;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.OnSendMessageListener;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

import java.util.List;

public class GolfConversationFragment extends BaseFragment implements OnSendMessageListener, ConversationClickListener {
	/**
	 * Set by getIntentDate from the intent's ConversationType string. It is NONE when that string
	 * matches none of the four handled types.
	 */
	private Conversation.ConversationType mConversationType;
	/**
	 * Comes from the targetId extra and is null if that extra is absent. sendMessage,
	 * insertMessage and the receiver's gift sends all address it.
	 */
	private String mTargetId;
	private String mTargetIds;
	private String mTitle;
	/**
	 * False while a fragment of this class is resumed and true after onPause. Because the field is
	 * static, it holds whatever the last instance to resume or pause wrote.
	 */
	public static boolean isbackground;
	/**
	 * Filled in asynchronously from the response's data.upToken. It keeps its earlier value,
	 * possibly null, if the request or parsing fails.
	 */
	public static String token;
	private String content = "";

	public final int ACTION_OPEN_CAMERA = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.rong_fragment, container, false);
		// One receiver listens for six actions, but onReceive acts only on SendMovieMsg, JiaoYou,
		// zanshang and gaoguai. com.evlalin.altPeople and dashang match no branch there.
		IntentFilter filter = new IntentFilter("com.evlalin.altPeople");
		filter.addAction("SendMovieMsg");
		filter.addAction("JiaoYou");
		filter.addAction("zanshang");
		filter.addAction("gaoguai");
		filter.addAction("dashang");
		ContextCompat.registerReceiver(getActivity(), mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		// Fills mTargetId and mConversationType, which the receiver and sendMessage read when
		// building messages.
		getIntentDate(getActivity().getIntent());
		// This is a static call on RongIM, so the portrait and message click callbacks below are
		// delivered to this instance.
		RongIM.setConversationClickListener(this);
		ConversationFragmentNew communicationFragment = new ConversationFragmentNew();
		FragmentTransaction communicationFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		// Added through the activity's fragment manager rather than the child manager, so the
		// inner fragment belongs to the activity. Replace drops one left there by an earlier view.
		communicationFragmentTransaction.replace(R.id.rong_content, communicationFragment);
		communicationFragmentTransaction.commit();
		// The request is asynchronous, so token can still be unset when the view returns. Of the
		// three callbacks, only the (data, type) overload reads the response.
		NetRequestTools.getQiNiuYunToken(SysApp.getInstance(), new IConnection() {
			@Override
			public int commonConectResult(String data) {
				return 0;
			}

			@Override
			public int loginResultArrive(String data, Object HttpError) {
				return 0;
			}

			@Override
			public void commonConectResult(String data, int type) {
				try {
					JSONObject datas = new JSONObject(data);
					// Expects a shape like {"data":{"upToken":"..."}}. A missing key or malformed
					// JSON throws, is swallowed below, and leaves token unchanged.
					token = datas.getJSONObject("data").getString("upToken");
				} catch (Exception e) {
					;
				}

			}
		});
		return root;
	}


	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each branch compares the action string. The three gift branches differ only in the
			// title passed to setGifTitle.
			if (intent.getAction().equals("SendMovieMsg")) {
				MovieMsg movieMsg = (MovieMsg) intent.getParcelableExtra("movieMsg");
				// Goes through sendMessage, so the movie uses the conversation type read from the
				// intent, whereas the gift branches always send as CHATROOM.
				sendMessage(movieMsg, "发来一个小视频");
				int moviePos = intent.getIntExtra("messageId", 0);
			} else if (intent.getAction().equals("JiaoYou")) {
				GifImgMessage imageMsg = new GifImgMessage();
				imageMsg.setGifTitle("NiuAnimationEmoji2");
				// Attaches the current user as sender: the user name as id, the nickname as
				// display name, and the logo string parsed as portrait Uri.
				imageMsg.setUserInfo(new UserInfo(SysModel.getUserInfo().getUserName(), SysModel.getUserInfo().getNickName(), Uri.parse(SysModel.getUserInfo().getLogo())));
				// Sent with empty push content, null push data and no callback, so a failed send
				// produces no report here.
				RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, mTargetId, imageMsg, "", null, (RongIMClient.SendMessageCallback) null);
			} else if (intent.getAction().equals("zanshang")) {
				GifImgMessage imageMsg = new GifImgMessage();
				imageMsg.setGifTitle("NiuAnimationEmoji15");
				imageMsg.setUserInfo(new UserInfo(SysModel.getUserInfo().getUserName(), SysModel.getUserInfo().getNickName(), Uri.parse(SysModel.getUserInfo().getLogo())));
				RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, mTargetId, imageMsg, "", null, (RongIMClient.SendMessageCallback) null);
			} else if (intent.getAction().equals("gaoguai")) {
				GifImgMessage imageMsg = new GifImgMessage();
				imageMsg.setGifTitle("NiuAnimationEmoji6");
				imageMsg.setUserInfo(new UserInfo(SysModel.getUserInfo().getUserName(), SysModel.getUserInfo().getNickName(), Uri.parse(SysModel.getUserInfo().getLogo())));
				RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, mTargetId, imageMsg, "", null, (RongIMClient.SendMessageCallback) null);
			} else if (intent.getAction().equals("refreshRedMsg")) {

			}
		}
	};

	/**
	 * Checks the user list first, then the assists list, for a player whose user name equals the
	 * current user's. For example, with user "a", userList [b] and assists [a], the first loop
	 * finds nothing and the second returns true. A null bean or null user list gives false, and
	 * assists must then be non-null or the second loop throws.
	 */
	public boolean isHaveMe(LiveBallBean liveBallBean) {
		if (liveBallBean != null && liveBallBean.getUserList() != null) {
			List<GolfPlayerBean> groups = liveBallBean.getUserList();
			for (GolfPlayerBean group : groups) {
				if (group.getUserName().equals(SysModel.getUserInfo().getUserName())) {
					return true;
				}
			}
			List<GolfPlayerBean> assists = liveBallBean.getAssists();
			for (GolfPlayerBean group : assists) {
				if (group.getUserName().equals(SysModel.getUserInfo().getUserName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Lowercases both sides before comparing against the SDK names, so "Private" and "PRIVATE"
	 * both select PRIVATE. The ConversationType extra must be present, because toLowerCase is
	 * called on it directly.
	 */
	private void getIntentDate(Intent intent) {
		mTargetId = intent.getStringExtra("targetId");
		mTargetIds = intent.getStringExtra("targetIds");
		mTitle = intent.getStringExtra("title");
		String str = intent.getStringExtra("ConversationType");
		if (str.toLowerCase().equals(Conversation.ConversationType.GROUP.getName().toLowerCase())) {
			mConversationType = Conversation.ConversationType.GROUP;
		} else if (str.toLowerCase().equals(Conversation.ConversationType.PRIVATE.getName().toLowerCase())) {
			mConversationType = Conversation.ConversationType.PRIVATE;
		} else if (str.toLowerCase().equals(Conversation.ConversationType.CHATROOM.getName().toLowerCase())) {
			mConversationType = Conversation.ConversationType.CHATROOM;
		} else if (str.toLowerCase().equals(Conversation.ConversationType.SYSTEM.getName().toLowerCase())) {
			mConversationType = Conversation.ConversationType.SYSTEM;
		} else {
			// Any unrecognised name, including an empty string, falls through to NONE.
			mConversationType = Conversation.ConversationType.NONE;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isbackground = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		isbackground = true;
	}

	@Override
	public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
		// Opens the details of the tapped user by user id. Returning true marks the tap as
		// handled.
		new ImUtil(activity).showUserDetail(userInfo.getUserId());

		return true;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
		// Consumes a long press on a portrait without doing anything.
		return true;
	}

	@Override
	public boolean onMessageClick(Context context, View view, Message message) {

		// Returning false leaves message taps to the kit's default handling. The same applies to
		// the link, long-press and read-receipt callbacks below.
		return false;
	}

	@Override
	public boolean onMessageLinkClick(Context context, String link, Message message) {
		return false;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {
		return false;
	}

	@Override
	public boolean onReadReceiptStateClick(Context context, Message message) {
		return false;
	}

	@Override
	public Message onSend(Message message) {
		message.getContent().getJSONUserInfo();
		return message;
	}

	@Override
	public boolean onSent(Message message, RongIMClient.ErrorCode errorCode) {
		return false;
	}

	public void sendMessage(MessageContent messageContent, final String pushContent) {
		// Targets the conversation read from the intent. If getIntentDate found no match, the type
		// here is NONE.
		Message message = Message.obtain(mTargetId, mConversationType, messageContent);
		//发送消息
		RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
			@Override
			public void onAttached(Message message) {

			}

			@Override
			public void onSuccess(Message message) {

			}

			@Override
			public void onError(Message message, RongIMClient.ErrorCode errorCode) {

			}
		});
	}

	public void insertMessage(MessageContent messageContent, String targetId) {
		long time = System.currentTimeMillis();
		// Stores the content locally as an incoming message in the current conversation, with
		// targetId as the sender and the current time as the sent time. Nothing is sent over the
		// network.
		RongCoreClient.getInstance().insertIncomingMessage(mConversationType, mTargetId, targetId, new Message.ReceivedStatus(1), messageContent, time, new IRongCoreCallback.ResultCallback<Message>() {
			public void onSuccess(Message message) {
			}

			public void onError(IRongCoreEnum.CoreErrorCode e) {
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView. It goes through the activity field
		// inherited from BaseFragment.
		activity.unregisterReceiver(mReceiver);
	}
}

/*
 * Inspects each message the IM client receives. Text, image, voice, rich-content, information and
 * group notification content is only logged. A SysPushMsg posts a system notification when the app
 * is not in the foreground: the body is the desc field of the message's JSON content, and tapping
 * it opens the system conversation for the message's target id. The method returns true for every
 * message, whatever its type.
 */
package com.evlalin.golf.im.listener;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.im.util.SysPushMsg;
import com.evlalin.golf.util.CommonTool;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class GolfReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
	private static final String TAG = GolfReceiveMessageListener.class.getSimpleName();

	@Override
	public boolean onReceived(Message message, int left) {
		MessageContent content = message.getContent();
		if (content instanceof TextMessage) {
			TextMessage textMessage = (TextMessage) content;
			Log.d(TAG, "onReceived-TextMessage:" + textMessage.getContent());
		} else if (content instanceof ImageMessage) {
			ImageMessage imageMessage = (ImageMessage) content;
			Log.d(TAG, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
		} else if (content instanceof VoiceMessage) {
			VoiceMessage voiceMessage = (VoiceMessage) content;
			Log.d(TAG, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
		} else if (content instanceof RichContentMessage) {
			RichContentMessage richContentMessage = (RichContentMessage) content;
			Log.d(TAG, "onReceived-RichContentMessage:" + richContentMessage.getContent());
		} else if (content instanceof InformationNotificationMessage) {
			InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) content;
			Log.e(TAG, "onReceived-informationNotificationMessage:" + informationNotificationMessage.getMessage());
		} else if (content instanceof ContactNotificationMessage) {
		} else if (content instanceof GroupNotificationMessage) {
			GroupNotificationMessage groupNotificationMessage = (GroupNotificationMessage) content;
			Log.d(TAG, "onReceived-discussionNotificationMessage:getExtra;" + groupNotificationMessage.getOperation());
		} else if (content instanceof SysPushMsg) {
			SysPushMsg msg = (SysPushMsg)content;
			try {
				// The whole notification path runs only while the app is not in the foreground.
				if(!CommonTool.isForeground(SysApp.getInstance())){
					// If the content is not valid JSON, this throws, the catch below prints the
					// trace, and no notification is posted.
					JSONObject jsonObject=JSONObject.parseObject(msg.getContent());
					Intent intent = new Intent();
					// NEW_TASK is needed because the activity is launched from the application
					// context rather than from an activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Deep link into the system conversation for this target, with an empty title.
					intent.setData(Uri.parse("rong://com.evlalin.golf/conversation/system?targetId=" + message.getTargetId() + "&title="));
					PendingIntent pendingIntent = PendingIntent.getActivity(SysApp.getInstance(), 0, intent, 0);
					NotificationCompat.Builder notification = new NotificationCompat.Builder(SysApp.getInstance());
					// The channel id is the package name, which matches the channel created below
					// for Android O and later.
					notification.setContentTitle("高球玩伴").setContentIntent(pendingIntent).setContentText(jsonObject.getString("desc")).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setChannelId(SysApp.getInstance().getPackageName()).setSmallIcon(R.drawable.ic_golf);
					NotificationManager notificationManager = (NotificationManager) SysApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
					// Notification channels exist only from Android O. Creating one whose id
					// already exists does not add a second channel.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						NotificationChannel channel = new NotificationChannel(SysApp.getInstance().getPackageName(), "高球玩伴", NotificationManager.IMPORTANCE_DEFAULT);
						notificationManager.createNotificationChannel(channel);
					}
					// The id is the current time cast to int, so notifications posted in different
					// milliseconds get different ids and do not replace each other.
					notificationManager.notify((int)System.currentTimeMillis(), notification.build());
				}
			}catch (Exception e){
				e.printStackTrace();;
			}
		}
		return true;
	}
}

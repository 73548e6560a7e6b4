/*
 * Handles push broadcasts, and when the user opens a notification it routes to a screen chosen
 * from the notification's JSON extras. The busiType field selects the branch and busiId carries
 * the target id. Some branches start an activity at once, while "2" and "11" first run a server
 * query and choose the screen inside the SampleConnection callback. Every intent started here sets
 * FLAG_ACTIVITY_NEW_TASK, because a receiver's context is not an activity. Registration-id
 * broadcasts are matched but do nothing.
 */
package com.evlalin.golf.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.EventRegistrationDetailActivity;
import com.evlalin.golf.activity.sub.MatchLiveEditActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.DialogHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import cn.jpush.android.api.JPushInterface;
import io.rong.imlib.model.Conversation;

/**
 * 打开点击跳转会走此类
 */
public class MessageReceiver extends BroadcastReceiver {

	public static String NOTIFICATION_AGREE = "MessageReceiver_agree";
	public static String NOTIFICATION_SNOOZE = "MessageReceiver_snooze";
	public static String NOTIFICATION_DIMISS = "MessageReceiver_dimiss";
	public static String NOTIFICATION_NEW_UNREAD_MSG = "MessageReceiver_new_unread_msg";
	public static String NOTIFICATION_ZAN = "MessageReceiver_ZAN";
	public static String NOTIFICATION_UPDATE_HITCHHIKE_MSG = "MessageReceiver_update_hitchhike_msg";
	public static String NOTIFICATION_CANCLE_HITCHHIKE_MSG = "MessageReceiver_cancle_hitchhike_msg";
	public static String NOTIFICATION_FOCUS_NEW_MSG = "MessageReceiver_focus_new_msg";
	public static String NOTIFICATION_GAMES_REWARD_MSG = "MessageReceiver_games_reward_msg";

	@Override
	public void onReceive(final Context context, Intent intent) {
		// Extras are read before the action check, but only the opened-notification branch uses
		// them.
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			//获取附加字段
			String extrasJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// Opened notifications that carry no JPush extras JSON are ignored.
			if (extrasJson != null) {
				JSONObject pushMsgObj = JSONObject.parseObject(extrasJson);
				// busiType is matched as text; a missing or unmatched value opens nothing.
				String busiType = pushMsgObj.getString("busiType");
				if ("2".equals(busiType)) {
					// The screen depends on the ball's status, so navigation waits for the query
					// callback. Prefixing "" turns a missing busiId into the string "null" rather
					// than passing null.
					NetRequestTools.queryBallInfo(context, new SampleConnection() {
						@Override
						public void commonConectResult(String result, int connectType) {
							// Closes any progress indicator before the result is handled, on both
							// the success and the error path.
							ProgressManager.closeProgress();
							JSONObject obj = JSONObject.parseObject(result);
							// Only code 100 counts as success here; any other code shows the
							// server's msg as a long toast.
							if (obj.getIntValue("code") == 100) {
								LiveBallBean ballBean = JSONObject.parseObject(result, LiveBallBean.class);
								// Status 4 opens match detail by ball id, status 5 opens the live
								// editor with the whole bean, and any other status opens the
								// ball's chat room.
								if (ballBean.getStatus() == 4) {
									Intent intent1 = new Intent(context, NewMatchDetailActivity.class);
									intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent1.putExtra("ballId", ballBean.getBallId());
									context.startActivity(intent1);
								} else if (ballBean.getStatus() == 5) {
									Intent intent1 = new Intent(context, MatchLiveEditActivity.class);
									intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									// This local bundle shadows the outer extras bundle; the bean
									// travels as a Serializable nested under the "bundle" extra.
									Bundle bundle = new Bundle();
									bundle.putSerializable("ballInfo", ballBean);
									intent1.putExtra("bundle", bundle);
									context.startActivity(intent1);
								} else {
									Intent targetIntent = new Intent(context, ConversationFragmentActivity.class);
									targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									// The chat target id must be a string, so the ball id is
									// concatenated, e.g. 1234 becomes "1234".
									targetIntent.putExtra("targetId", "" + ballBean.getBallId());
									targetIntent.putExtra("title", ballBean.getName());
									targetIntent.putExtra("ConversationType", Conversation.ConversationType.CHATROOM.getName());
									context.startActivity(targetIntent);
								}
							} else {
								ToastManager.showToastInLongBottom(context, obj.getString("msg"));
							}
						}
					}, "" + pushMsgObj.getString("busiId"));
				} else if ("4".equals(pushMsgObj.getString("busiType"))) {
					Intent targetIntent3 = new Intent(context, CommonBrowserActivity.class);
					// Opens the web match page in the in-app browser, with busiId and the current
					// user name as query parameters, so SysModel.getUserInfo() must be non-null
					// here.
					targetIntent3.putExtra("url", "https://www.sample-host.example/golf/app/golfH5/#/matchIndex?ballsId=" + pushMsgObj.getString("busiId") + "&userName=" + SysModel.getUserInfo().getUserName());
					targetIntent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					targetIntent3.putExtra("isShareType", 54);
					targetIntent3.putExtra("notChangeTitle", true);
					targetIntent3.putExtra("ballsId", pushMsgObj.getString("busiId"));

					context.startActivity(targetIntent3);
				} else if ("1".equals(pushMsgObj.getString("busiType"))) {
					Intent ballIntent = new Intent(context, EventRegistrationDetailActivity.class);
					ballIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// busiId is passed through as the raw string extra ballsApplyId, alongside
					// flag 1.
					ballIntent.putExtra("ballsApplyId", pushMsgObj.getString("busiId"));
					ballIntent.putExtra("flag", 1);
					context.startActivity(ballIntent);
				}else if ("11".equals(pushMsgObj.getString("busiType"))){
					// The member page opens only on success and when the detail carries a
					// non-empty endDate; otherwise a top dialog is shown.
					NetRequestToolsV2.queryMemberInfoDetail(context , new SampleConnection(){
						@Override
						public void commonConectResult(final String result, int connectType) {
							// The super call does nothing, because SampleConnection's version is
							// empty.
							super.commonConectResult(result, connectType);
							JSONObject jsonObject = JSONObject.parseObject(result);
							if (jsonObject.get("code").equals("100")) {
								JSONObject data = jsonObject.getJSONObject("data");
								// A response with no data object leaves the user where they are.
								if (data != null) {
									JSONObject detail = data.getJSONObject("detail");
									if (detail.getString("endDate") != null && !"".equals(detail.getString("endDate"))) {
										Intent intent = new Intent(context, CommonBrowserActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.putExtra("url", "https://www.sample-host.example/golf/app/newGolf/#/memberInfo/" + SysModel.getUserInfo().getUserName());
										context.startActivity(intent);
									} else {
										DialogHelper.showTopDialog(false, 0, "message");
									}
								}
							}
						}
					});
				}else if ("12".equals(pushMsgObj.getString("busiType")) || "13".equals(pushMsgObj.getString("busiType"))||"14".equals(pushMsgObj.getString("busiType"))) {
					// Types "12", "13" and "14" share this branch. Unlike type "2", the ball id
					// comes straight from busiId through Long.parseLong, so "1024" becomes 1024L.
					// A non-numeric busiId throws NumberFormatException inside onReceive.
					Intent ballIntent = new Intent(context, NewMatchDetailActivity.class);
					ballIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					ballIntent.putExtra("ballId", Long.parseLong(pushMsgObj.getString("busiId")));
					ballIntent.putExtra("flag", 1);
					context.startActivity(ballIntent);
				}
			}
		}
	}
}

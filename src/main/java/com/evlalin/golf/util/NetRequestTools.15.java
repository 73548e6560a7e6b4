package com.evlalin.golf.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AddTouristBean;
import com.evlalin.golf.bean.ScoreItemsBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Static helpers that build JSON request parameters for server calls and send each one
// through HttpPostThread on the thread pool.
public class NetRequestTools {

	public static void queryClubTeeTimeMemberList(Context context,
																								IConnection iConn, String clubId,
																								String courseId) {

		// The progress dialog is opened before the body is built. On success it is not closed
		// here.
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryClubTeeTimeMemberList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("clubId", clubId);
			json.put("courseId", courseId);
			// Page 1 with a count of 100000 asks for the whole list in one response.
			json.put("page", 1);
			json.put("count", 100000);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		// The body is serialized once here, and the background thread receives only this string.
		String parameters = json.toString();
		// 1344 is the code passed with this request to iConn.
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1344, url, parameters));
	}

	public static void getCubRelateBallsList(Context context,
			IConnection iConn, String clubId, int page, int count,int status) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.getCubRelateBallsList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("clubId", clubId);
			json.put("page", page);
			json.put("count", count);
			json.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1345, url, parameters));
	}
	
	public static void queryCourseEvaluation(Context context,
			IConnection iConn, String courseId, int page, int count) {

		String url = context.getString(R.string.queryCourseEvaluation);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("courseId", courseId);
			json.put("page", page);
			json.put("count", count);
			// version is the number 2 here, while getInteractionList sends the string "2.0".
			json.put("version", 2);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1346, url, parameters));
	}
	
	/**
	 * uuid and userName both come from the same SysModel user info.
	 */
	public static void queryCourseScore(Context context,
			IConnection iConn, String courseId) {

		String url = context.getString(R.string.queryCourseScore);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("courseId", courseId);
			json.put("uuid", SysModel.getUserInfo().getUuid());
			json.put("version", 2);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1347, url, parameters));
	}

	public static void submitUserEvaluation(Context context,
			IConnection iConn, int clubId, int courseId,String context_,
			String version,String courseFeature, List<ScoreItemsBean> scoreItems) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.submitUserEvaluation);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("uuid", SysModel.getUserInfo().getUuid());
			// clubId and courseId are ints here and go out as JSON numbers, while version goes out
			// as a string.
			json.put("clubId", clubId);
			json.put("courseId", courseId);
			json.put("context", context_);
			json.put("version", version);
			JSONArray jsonArray = new JSONArray();
			// A null scoreItems throws NullPointerException before any request is sent. An empty
			// list sends an empty scoreItems array.
			for(int i=0;i<scoreItems.size();i++){
				JSONObject scoreItemJson = new JSONObject();
				// Each item field is converted with String.valueOf, so the server receives strings
				// even for numeric codes and scores.
				scoreItemJson.put("itemCode", String.valueOf(scoreItems.get(i).getItemCode()));
				scoreItemJson.put("itemScore", String.valueOf(scoreItems.get(i).getItemScore()));
				scoreItemJson.put("itemDescription", String.valueOf(scoreItems.get(i).getItemDescription()));
				jsonArray.put(scoreItemJson);
			}
			json.put("scoreItems", jsonArray);
			json.put("courseFeature", courseFeature);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1348, url, parameters));
	}
	
	public static void queryClubCourseNoticeDetail(Context context,
			IConnection iConn, int courseNoticeId) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryClubCourseNoticeDetail);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("courseNoticeId", courseNoticeId);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1349, url, parameters));
	}
	
	/**
	 * Returns -1 if the body cannot be built, in which case nothing is sent. Otherwise it returns
	 * 0 as soon as the request is queued, before any reply.
	 */
	public static int getQiNiuYunToken(Context context, IConnection iConn) {
		String url = context.getString(R.string.getQiNiuYunToken);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1350, url, parameters));
		return 0;
	}
	
	/**
	 * Returns -1 without sending if the body cannot be built, and 0 once queued.
	 */
	public static int uniformUpload(Context context, IConnection iConn,
			String uploadType, String ballId, String playerName,
			String confirmUrl) {
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.uniformUpload);
		JSONObject json = new JSONObject();
		// ballId, playerName and confirmUrl go inside a nested busiReqBody object, not at the top
		// level next to uploadType.
		JSONObject jsonBusiReqBody = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("uploadType", uploadType);
			jsonBusiReqBody.put("ballId", ballId);
			jsonBusiReqBody.put("playerName", playerName);
			jsonBusiReqBody.put("confirmUrl", confirmUrl);
			json.put("busiReqBody", jsonBusiReqBody);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1351, url, parameters));
		return 0;
	}

	/**
	 * page and rows are sent as given, and rows plays the role of the count other list calls send.
	 */
	public static int queryWebCommonMore(Context context, IConnection iConn,
			String moreType, int busiId, int page, int rows) {
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryWebCommonMore);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("moreType", moreType);
			json.put("busiId", busiId);
			json.put("page", page);
			json.put("rows", rows);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1352, url, parameters));
		return 0;
	}

	public static void queryCommonMoreDetail(Context context,
			IConnection iConn, int commonInfoId) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryCommonMoreDetail);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("commonInfoId", commonInfoId);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1353, url, parameters));
	}

	public static void queryGroupNewBallList(Context context,
			IConnection iConn, String groupNo, int page, int count) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryGroupNewBallList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("groupNo", groupNo);
			json.put("page", page);
			json.put("count", count);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1354, url, parameters));
	}

	public static void modifyGroupImageInfo(Context context,
			IConnection iConn, String groupNo, String Logo) {

		ProgressManager.showProgress(context, "");
		// This uses the modifyGroupInfo URL, sends only groupNo and logo without userName, and
		// uses code 1355.
		String url = context.getString(R.string.modifyGroupInfo);
		JSONObject json = new JSONObject();
		try {
			json.put("groupNo", groupNo);
			json.put("logo", Logo);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1355, url, parameters));
	}
	
	/**
	 * This call does not open a progress dialog. busId is a long and goes out as a JSON number.
	 */
	public static void getInteractionList(Context context,
			IConnection iConn, int page, int count,String msgTypeScope, int busType, long busId) {

		String url = context.getString(R.string.getInteractionList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("busType", busType);
			json.put("busId", busId);
			json.put("page", page);
			json.put("count", count);
			json.put("msgTypeScope", msgTypeScope);
			// version is the string "2.0", not a number.
			json.put("version", "2.0");


		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1356, url, parameters));
	}
	
	public static void sendInteraction(Context context,
			IConnection iConn,String sendTxt,int msgType, List<HashMap<String,String>> imgUrl,
			String videoUrl,int busType,long busId,int scope,JSONArray userJSONArray) {

		String url = context.getString(R.string.sendInteraction);
		JSONObject json = new JSONObject();
		// imgUrl is serialized with fastjson into one JSON text and stored as a string value, so
		// the server receives an escaped string, not a nested array. An empty list yields "[]".
		String listTr = JSON.toJSONString(imgUrl);
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("sendText", sendTxt);
			json.put("msgType", msgType);
			json.put("imgUrl", listTr);
			json.put("videoUrl","");
			json.put("busType", busType);
			json.put("busId", busId);
			json.put("scope", scope);
			// labels is sent only when a user array is given; otherwise the key is absent rather
			// than null.
			if(userJSONArray!=null){
				json.put("labels", userJSONArray);
			}


		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1357, url, parameters));
	}
	
	/**
	 * No progress dialog is shown for this call.
	 */
	public static void doAssist(Context context,
			IConnection iConn,String interactionId,String assistType) {

		String url = context.getString(R.string.doAssist);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("interactionId", interactionId);
			json.put("assistType", assistType);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1358, url, parameters));
	}
	
	/**
	 * atUserName is sent even when null, which puts a null value under that key.
	 */
	public static void discuss(Context context,
			IConnection iConn,String interactionId,String atUserName,String content) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.discuss);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("interactionId", interactionId);
			json.put("atUserName", atUserName);
			json.put("content", content);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1359, url, parameters));
	}
	
	public static void delDiscuss(Context context,
			IConnection iConn,String discussId) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.delDiscuss);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("discussId", discussId);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1360, url, parameters));
	}
	
	public static void delInteraction(Context context,
			IConnection iConn,String interactionId) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.delInteraction);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("interactionId", interactionId);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1361, url, parameters));
	}
	
	/**
	 * Returns -1 without sending if the body cannot be built, and 0 once the request is queued.
	 */
	public static int getLiveMatchDetailForSelf(Context context,IConnection conn,String userName,long ballId,int matchType){
		String url = context.getString(R.string.getLiveMatchDetailForSelf);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", userName);
			json.put("ballId", ballId);
			// Concatenating with "" makes the value a JSON string, unlike ballId, which stays a
			// number.
			json.put("matchType", "" + matchType);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String parameters = json.toString();
		// Logs the full request body under tag "pk".
		Log.i("pk", parameters);
		// matchType 1 is sent with code 121 and every other value with 1211, so the callback can
		// tell the two kinds of match apart. matchType itself is sent as a string, e.g. 2 becomes
		// "2".
		if (matchType == 1) {
			// This constructor takes the code after the parameters, unlike the (conn, code, url,
			// parameters) form used by most methods here.
			ThreadPoolUtils.execute(new HttpPostThread(conn, url, parameters, 121));
		}else {
			ThreadPoolUtils.execute(new HttpPostThread(conn, url, parameters, 1211));
		}
		
		
		return 0;
	} 
	
	public static void getSingleTechScoreDetail(Context context,
			IConnection iConn,long ballId) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.getSingleTechScoreDetail);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("ballId", ballId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1362, url, parameters));
	}
	
	
	/**
	 * 获取所有洞结果
	 * @param context
	 * @param conn
	 * @param ballId
	 * @param userName
	 * @return
	 */
	public static int getAllHoleResultForSelf(Context context,IConnection conn,long ballId,String userName,boolean isEnter,int role,int isRefresh){
		// userName comes from the caller, not from SysModel, so results can be fetched for a user
		// other than the logged-in one. isEnter goes out as a JSON boolean.
		String url = context.getString(R.string.getAllHoleResultForSelf);
		JSONObject json = new JSONObject();
		try {
			json.put("ballId", ballId);
			json.put("userName", userName);
			json.put("isEnter", isEnter);
			json.put("role", role);
			json.put("isRefresh", isRefresh);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1380, url, parameters));
		return 0;
	}
	
	/**
	 * 向给定地址发起请求，参数为空
	 * @param context
	 * @param conn
	 * @param url
	 * @return
	 */
	public static int getAvinfo(Context context,IConnection conn,String url){
		// The URL is used as given and the body is an empty string; context is not read.
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1363, url, ""));
		return 0;
	}
	
	/**
	 * No progress dialog is shown for this call.
	 */
	public static int getBallInteractionList(Context context,IConnection conn,long busId,int busType){
		String url = context.getString(R.string.getBallInteractionList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("busId", busId);
			json.put("busType", busType);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1364, url, parameters));
		return 0;
	}
	
	public static int sendBallInteraction(Context context,IConnection conn,int msgType,String imgUrl,String videoUrl,
			int type,long ballId,int holeIndex){
		String url = context.getString(R.string.sendBallInteraction);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("msgType", msgType);
			json.put("imgUrl", imgUrl);
			json.put("videoUrl", videoUrl);
			// busType is fixed at 4 and busId carries ballId, so every message sent here is tied
			// to one ball.
			json.put("busType", 4);
			json.put("busId", ballId);
			// holeIndex is sent as a number, as passed, with no range check.
			json.put("holeIndex", holeIndex);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1365, url, parameters));
		return 0;
	}
	
	/**
	 * No progress dialog is shown for this call.
	 */
	public static int delBallInteraction(Context context,IConnection conn,String interactionId) {
		String url = context.getString(R.string.delBallInteraction);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("interactionId", interactionId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1366, url, parameters));
		return 0;
	}
	
	/**
	 * ballDesc is sent as given, and a null value puts a null under the key.
	 */
	public static int setBallDesc(Context context,IConnection conn,long ballId,String ballDesc) {
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.setBallDesc);
		JSONObject json = new JSONObject();
		
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("ballId", ballId);
			json.put("ballDesc", ballDesc);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1367, url, parameters));
		return 0;
	}
	
	public static int getBallDesc(Context context,IConnection conn,long ballId) {
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.getBallDesc);
		JSONObject json = new JSONObject();
		
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("ballId", ballId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1368, url, parameters));
		return 0;
	}
	
	/**
	 * Returns -1 without sending if the body cannot be built, and 0 once queued.
	 */
	public static int queryHallGuessBallsList(Context context, IConnection iConn, int labelId,
			String hotBalls, int page, int count) {
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryhallguessballslist);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			// labelId is sent only when positive, so 0 or a negative value leaves the key out.
			// hotBalls is likewise left out when null.
			if (labelId > 0) {
				json.put("labelId", labelId);
			}
			json.put("page", page);
			json.put("count", count);
			if (hotBalls != null) {
				json.put("hotBalls", hotBalls);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1369, url, parameters));
		return 0;
	}
	
	public static int queryHallGuessMainList(Context context, IConnection conn,int hallId,int page,int count) {
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryHallGuessMainList);
		JSONObject json = new JSONObject();
		
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("hallId", hallId);
			json.put("page", page);
			json.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1370, url, parameters));
		return 0;
	}
	
	public static int queryMyGuessMainList(Context context, IConnection conn,int guessMode,int page,int count) {
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryMyGuessMainList);
		JSONObject json = new JSONObject();
		
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("guessMode", guessMode);
			json.put("page", page);
			json.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1371, url, parameters));
		return 0;
	}
	
	public static int queryCommonUser(Context context, IConnection iConn) {
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryCommonUser);

		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String parameters = json.toString();
		// 1372 follows the URL and parameters in this constructor form.
		ThreadPoolUtils.execute(new HttpPostThread(iConn, url, parameters, 1372));
		return 0;

	}
	
	public static void addTourist(Context context, IConnection iConn,
			List<AddTouristBean> list) {
		String url = context.getString(R.string.batchRegister);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			JSONArray players = new JSONArray();
			// Each tourist becomes one players entry in list order. An empty list sends an empty
			// players array.
			for(int i=0;i<list.size();i++){
				JSONObject player = new JSONObject();
				player.put("playerName", list.get(i).getplayerName());
				player.put("playerNickName", list.get(i).getplayerNickName());
				player.put("sex", list.get(i).getSex());
				players.put(player);
			}
			json.put("players", players);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		// Code 144 is outside the 13xx range used by most methods in this class.
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 144, url, parameters));

	}
	
	
	/**
	 * Returns -1 without sending if the body cannot be built, and 0 once queued.
	 */
	public static int queryBallsInteractionNews(Context context,IConnection conn,int newsStatus,int page,int count){
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryBallsInteractionNews);
		JSONObject json = new JSONObject();
		
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("newsStatus", newsStatus);
			json.put("page", page);
			json.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, url, parameters, 1373));
		return 0;
	}

	public static int queryBallsInteractionNewsDetail(Context context,IConnection conn,String news_No){
		String url = context.getString(R.string.queryBallsInteractionNewsDetail);
		JSONObject json = new JSONObject();

		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			// news_No goes out under the key interactionId.
			json.put("interactionId", news_No);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, url, parameters, 1374));
		return 0;
	}

	/**
	 * Same URL and body as queryBallsInteractionNews; only the code 1375 differs from 1373.
	 */
	public static int queryBallsInteractionNews1(Context context,IConnection conn,int newsStatus,int page,int count){
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryBallsInteractionNews);
		JSONObject json = new JSONObject();

		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("newsStatus", newsStatus);
			json.put("page", page);
			json.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, url, parameters, 1375));
		return 0;
	}
}

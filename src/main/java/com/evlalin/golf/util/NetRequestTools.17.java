package com.evlalin.golf.util;

import android.content.Context;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method here builds a JSON body and hands it to an HttpPostThread on the shared pool, so
 * the call returns before any reply arrives. A return of 0 means the request was queued, and -1
 * means building the body failed and nothing was sent. Each method passes its own integer code,
 * 1413 to 1442, and no code appears twice in this class, so give new requests a code outside that
 * set. Only JSONException is caught. A null from SysModel.getUserInfo() or a null list argument
 * throws out of the method with any progress dialog still showing. org.json drops a key whose
 * value is null, so null String arguments are left out of the body rather than sent as null.
 */
public class NetRequestTools {
	
	
	/**
	 * 	查询用户点评数据(赞,评论等数据)
	 * @param ctx
	 * @param handler
	 * @param page
	 * @param count
	 * @param busType
	 * @param busId
	 */
	public static void queryFocusUserInteractionInfo(Context ctx, IConnection handler,
			int page, int count, int busType, long busId) {
		// No progress dialog is shown, and the method returns void, so callers cannot tell a
		// failed build from a queued request.
		String url = ctx.getString(R.string.queryFocusUserInteractionInfo);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("busType", busType);
			jsonObject.put("busId", busId);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("msgTypeScope", "-1");
		} catch (JSONException e) {
			// This catch has no return, so on a JSON error the request is still sent with whatever
			// fields were added before the failure. It also closes a progress dialog that this
			// method never opened.
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1413, url, requestStr);
		ThreadPoolUtils.execute(thread);
	}

	
	/**
	 * 获取个人中心主页信息
	 * @param ctx
	 * @param handler
	 */
	public static int getpersonaltracenew(Context ctx, IConnection handler, String UserName) {
		// The dialog is opened before the request. In this method only the catch closes it; the
		// success path leaves it showing.
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.getPersonalTraceNew);
		JSONObject jsonObject = new JSONObject();
		try {
			// This uses the name passed in, not the signed-in user, so any user's page can be
			// requested. A null name drops the key.
			jsonObject.put("userName", UserName);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1417, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}
	

	public static int getTraceCourse(Context ctx, IConnection handler, String userName) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.getTraceCourse);
		JSONObject jsonObject = new JSONObject();
		try {
			// This also uses the caller's name rather than SysModel's, the same as
			// getpersonaltracenew.
			jsonObject.put("userName", userName);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1418, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}
	
	
	/**
	 * 	获取个人得分球
	 * @param ctx
	 * @param handler
	 * @param userName
	 * @param courseId
	 * @param teeCode
	 * @param playRule
	 * @param type
	 * @param number
	 * @param bestNo
	 * @param worstNo
	 * @param page
	 * @param count
	 * @return
	 */
	public static int getPlayerPageScoreBallList(Context ctx, IConnection handler, String userName,
			String courseId, String teeCode, String playRule, int type,
			String number, String bestNo, String worstNo, int page, int count) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.getPlayerPageScoreBallList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			// Only null falls back to the signed-in user. An empty string is sent as it is. With
			// null, userName and playerName carry the same value.
			jsonObject.put("playerName", userName == null ? SysModel.getUserInfo().getUserName() : userName);
			jsonObject.put("courseId", courseId);
			jsonObject.put("teeCode", teeCode);
			jsonObject.put("playRule", playRule);
			jsonObject.put("type", type);
			jsonObject.put("number", number);
			jsonObject.put("bestNo", bestNo);
			jsonObject.put("worstNo", worstNo);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			// version is always 2 for this request. getLivingVedioBallList sends the same fixed
			// value.
			jsonObject.put("version", 2);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1419, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}
	
	/**
	 *	获取 用户特点
	 * @param ctx
	 * @param handler
	 * @return
	 */
	public static int queryUserLabel(Context ctx, IConnection handler) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.queryUserLabel);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1414, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}

	/**
	 * 	 获取 系统标签
	 * @param ctx
	 * @param handler
	 * @return
	 */
	public static int queryMultiSystemLabel(Context ctx, IConnection handler, String type) {
		// The type argument is sent under the key labelType.
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.queryMultiSystemLabel);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("labelType", type);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1415, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}

	/**
	 * 	添加多个用户特点
	 * @param ctx
	 * @param handler
	 * @param list
	 * @return
	 */
	public static int addAllUserLabel(Context ctx, IConnection handler,
									  ArrayList<PersonalityLabelBean.PlayerLabelListBean> list) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.addAllUserLabel);
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			JSONArray jarray = new JSONArray();
			// A null list throws a NullPointerException, which this catch does not handle, and the
			// dialog stays open. An empty list sends an empty userLabels array.
			for (PersonalityLabelBean.PlayerLabelListBean item : list) {
				JSONObject jo = new JSONObject();
				jo.put("label", item.getLabel());
				jo.put("labelKind", item.getLabelKind());
				jarray.put(jo);
			}
			jsonObject.put("userLabels", jarray);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1416, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}

	/**
	 * 	附近的约球列表
	 * @param ctx
	 * @param handler
	 * @param page
	 * @param count
	 * @param status
	 * @param lat
	 * @param lon
	 * @return
	 */
	
	public static int getHomeNearByBallsList(Context ctx, IConnection handler,
			int page, int count, int status,String lat, String lon) {
		// No progress dialog is opened here, yet the catch still calls closeProgress.
		String url = ctx.getString(R.string.getHomeNearByBallsList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("status", status);
			// Latitude and longitude go as the strings given, with no parsing or range check.
			jsonObject.put("latitude", lat);// 纬度
			jsonObject.put("longitude", lon);//经度
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1420, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}
	/**
	 * No progress dialog is opened. The body carries only the signed-in user's name.
	 */
	public static int querySimplePersonnalInfo(Context ctx, IConnection handler) {
		String url = ctx.getString(R.string.querySimplePersonnalInfo);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1421, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}
	/**
	 * 	拼车信息列表
	 * @param ctx
	 * @param handler
	 * @param ballsId
	 * @param page
	 * @param count
	 * @return
	 */
	public static int queryApplyCarPoolList(Context ctx, IConnection handler,
			String ballsId, String page, int count) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.queryApplyCarPoolList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			// The ballsId argument is sent under the key ballsApplyId.
			jsonObject.put("ballsApplyId", ballsId);
			// page is a String parameter here, so the JSON carries it quoted, while count goes as
			// a number.
			jsonObject.put("page", page);
			jsonObject.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1422, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}

	/**
	 * 	发布拼车信息
	 * @param ctx
	 * @param handler
	 * @param ballsApplyId
	 * @param address
	 * @param phoneNo
	 * @param carPoolTime
	 * @param emptyNum
	 * @param longitude
	 * @param latitude     
	 * @return
	 */
	public static int pubApplyCarPool(Context ctx, IConnection handler,
			int ballsApplyId, String address, String phoneNo,
			String carPoolTime, int emptyNum, String longitude, String latitude) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.pubApplyCarPool);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			// ballsApplyId is an int in this method, so it goes as a JSON number. The other
			// car-pool methods pass it as a String.
			jsonObject.put("ballsApplyId", ballsApplyId);
			jsonObject.put("address", address);
			jsonObject.put("phoneNo", phoneNo);
			jsonObject.put("carPoolTime", carPoolTime);
			jsonObject.put("emptyNum", emptyNum);
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1423, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}

	/**
	 * 		占座
	 * @param ctx
	 * @param handler
	 * @param ballsApplyId
	 * @param applyCarPoolId
	 * @param phoneNo
	 * @return
	 */
	public static int takePlaceApplyCarPool(Context ctx, IConnection handler,
			String ballsApplyId, int applyCarPoolId, String phoneNo) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.takePlaceApplyCarPool);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
			jsonObject.put("applyCarPoolId", applyCarPoolId);
			jsonObject.put("phoneNo", phoneNo);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1424, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}

	/**
	 * 	取消订阅(拼车)
	 * @param ctx
	 * @param handler
	 * @param applyCarPoolId
	 * @return
	 */
	public static int cancelPlaceApplyCarPool(Context ctx, IConnection handler,
			int applyCarPoolId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.cancelPlaceApplyCarPool);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("applyCarPoolId", applyCarPoolId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1425, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}
	/**
	 * 	判断当前用户是否发布拼车信息，或者是否订阅了拼车
	 * @param ctx
	 * @param handler
	 * @param ballsApplyId
	 * @return
	 */
	public static int judgeMyApplyCarPool(Context ctx, IConnection handler, String ballsApplyId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.judgeMyApplyCarPool);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1426, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}
	
	/**
	 * 	查询当前用户的拼车信息
	 * @param ctx
	 * @param handler
	 * @param ballsApplyId
	 * @return
	 */
	public static int queryMyApplyCarPool(Context ctx, IConnection handler,
			String ballsApplyId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.queryMyApplyCarPool);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1427, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}

	/**
	 * 	修改拼车信息
	 * @param ctx
	 * @param handler
	 * @param applyCarPoolId
	 * @param address
	 * @param longitude
	 * @param latitude
	 * @param phoneNo
	 * @param emptyNum
	 * @param carPoolTime
	 * @return
	 */
	public static int modifyPubApplyCarPool(Context ctx, IConnection handler,
			int applyCarPoolId, String address, String longitude,
			String latitude, String phoneNo, int emptyNum, String carPoolTime) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.modifyPubApplyCarPool);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("applyCarPoolId", applyCarPoolId);
			jsonObject.put("address", address);
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
			jsonObject.put("phoneNo", phoneNo);
			jsonObject.put("emptyNum", emptyNum);
			jsonObject.put("carPoolTime", carPoolTime);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1428, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}

	/**
	 * 移除拼车信息
	 * @param ctx
	 * @param handler
	 * @param ballsApplyId
	 * @param applyCarPoolId
	 * @return
	 */
	public static int cancelPubApplyCarPool(Context ctx, IConnection handler, String ballsApplyId,  int applyCarPoolId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.cancelPubApplyCarPool);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
			jsonObject.put("applyCarPoolId", applyCarPoolId);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1429, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}

	/**
	 * 创建个人约球
	 * @param ctx
	 * @param handler
	 * @param golfBallBean
	 * @return
	 */
	public static int createPersonGroupStrokeBalls(Context ctx,
			IConnection handler, GolfBalls golfBallBean) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.createPersonGroupStrokeBalls);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			// status, type and clubId are fixed values and ignore anything set on the bean.
			jsonObject.put("status", 0);
			jsonObject.put("belongType", golfBallBean.getBelongType());
			jsonObject.put("belongId", golfBallBean.getBelongId());
			jsonObject.put("ballsName", golfBallBean.getName());//名称
			jsonObject.put("type", 10);
			jsonObject.put("startTime", golfBallBean.getStartTime());
			jsonObject
					.put("registDeadline", golfBallBean.getRegistDeadline());
			jsonObject.put("clubId", 0);
			jsonObject.put("applyDeadTime", golfBallBean.getApplyDeadTime());
			// A courseId of 0 or below leaves the key out entirely rather than sending the number.
			if (golfBallBean.getCourseId() > 0) {
				jsonObject.put("courseId", golfBallBean.getCourseId());
			}
			// A null memo is sent as "", so the memo key is always present. Other nullable strings
			// here are dropped instead.
			if (golfBallBean.getMemo() != null) {
				jsonObject.put("memo", golfBallBean.getMemo());
			}else{
				jsonObject.put("memo","");
			}
			jsonObject.put("costDesc", golfBallBean.getCostDesc());
			jsonObject.put("matchRule", golfBallBean.getMatchRule());
			jsonObject.put("groupNo", golfBallBean.getGroupNo());
			jsonObject.put("is_cal_handicap", golfBallBean.getIs_cal_handicap());
			jsonObject.put("is_cal_point", golfBallBean.getIs_cal_point());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1430, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}
	
	
	/**
	 *	 	获取比赛的组合列表   
	 * @param ctx
	 * @param handler
	 * @param ballsid
	 * @param roundId
	 * @param ballsTeamId
	 * @return
	 */
	public static int queryBallsTeamCombination(Context ctx,
			IConnection handler, String ballsid,String roundId,String ballsTeamId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.queryBallsTeamCombination);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			// This body is identical to the one built by getLeftBallsCombinationPlayerList; only
			// the URL and the request code differ.
			jsonObject.put("ballsId", ballsid);
			jsonObject.put("roundId", roundId);
			jsonObject.put("ballsTeamId", ballsTeamId);//分组
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1431, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}
	
	/**
	 * 	获取比赛剩余的人列表 
	 * @param ctx
	 * @param handler
	 * @param ballsid
	 * @param roundId
	 * @param ballsTeamId
	 * @return
	 */
	public static int getLeftBallsCombinationPlayerList(Context ctx,
			IConnection handler, String ballsid,String roundId,String ballsTeamId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.getLeftBallsCombinationPlayerList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsId", ballsid);
			jsonObject.put("roundId", roundId);
			jsonObject.put("ballsTeamId", ballsTeamId);//分组
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1432, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}
	

	
	/**
	 * 	创建比赛组合
	 * @param ctx
	 * @param handler
	 * @param ballsId
	 * @param roundId
	 * @param ballsTeamId
	 * @param playerList
	 * @return
	 */
	public static int createBallsTeamCombination(Context ctx,
			IConnection handler, String ballsId, String roundId,
			String ballsTeamId, List<GolfPlayerBean> playerList) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.createBallsTeamCombination);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsId", ballsId);//比赛ID
			jsonObject.put("roundId", roundId);//轮次ID
			jsonObject.put("ballsTeamId", ballsTeamId);//分组
			JSONArray jsonPlayer = new JSONArray();
			// Players are sent in list order. playerName comes from getPlayerName, not
			// getUserName, and an empty list sends an empty players array.
			for (GolfPlayerBean p : playerList) {
				JSONObject json = new JSONObject();
				json.put("playerName", p.getPlayerName());//队员名称
				json.put("playerNickName", p.getNickName());//昵称
				jsonPlayer.put(json);
			}
			jsonObject.put("players", jsonPlayer);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1433, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
		
	}
	/**
	 * 	删除比赛的组合
	 * @param ctx
	 * @param handler
	 * @param combinationId
	 * @return
	 */
	public static int removeBallsTeamCombination(Context ctx, IConnection handler, String combinationId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.removeBallsTeamCombination);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("combinationId", combinationId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1434, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}
	/**
	 * 	左边要分组的人
	 * @param ctx
	 * @param handler
	 * @param ballsId
	 * @param roundId
	 * @return
	 */
	public static int getLeftBallsPlayGroupPlayerList(Context ctx,
			IConnection handler, String ballsId, String roundId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.getLeftBallsPlayGroupPlayerList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsId", ballsId);
			jsonObject.put("roundId", roundId);
			
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1435, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
		
	}
	/**
	 * 	保存分组
	 * @param ctx
	 * @param handler
	 * @param ballsId
	 * @param roundId
	 * @param ballsGroupId
	 * @param playerList
	 * @param groupIndex
	 * @param startTime
	 * @param startHole
	 * @return
	 */
	public static int saveBallsPlayGroup(Context ctx, IConnection handler,
			String ballsId, String roundId, String ballsGroupId,
			List<GolfPlayerBean> playerList, String groupIndex, String startTime, String startHole) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.saveBallsPlayGroup);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsId", ballsId);
			jsonObject.put("roundId", roundId);
			jsonObject.put("ballsGroupId", ballsGroupId);
			jsonObject.put("groupIndex", groupIndex);
			jsonObject.put("startTime", startTime);
			jsonObject.put("startHole", startHole);
			JSONArray jsonPlayer = new JSONArray();
			for (GolfPlayerBean p : playerList) {
				JSONObject json = new JSONObject();
				// 有用户名时用用户名，否则用队员名称
				if (p.getUserName() == null || "".equals(p.getUserName())) {
					json.put("playerName", p.getPlayerName());
				} else {
					json.put("playerName", p.getUserName());
				}
				json.put("sex", p.getSex());
				json.put("teeCode", p.getTeeCode());
				json.put("teeName", p.getTeeName());
				jsonPlayer.put(json);
			}
			jsonObject.put("players", jsonPlayer);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1436, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}
	/**
	 * 	分组列表 
	 * @param ctx
	 * @param handler
	 * @param ballsId
	 * @return
	 */
	public static int getBallsPlayGroupList(Context ctx, IConnection handler,
			String ballsId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.getBallsPlayGroupList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsId", ballsId);
			
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1437, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
	}
	
	/**
	 * 	移除分组
	 * @param ctx
	 * @param handler
	 * @param ballsGroupId
	 * @return
	 */
	public static int removeBallsPlayGroup(Context ctx, IConnection handler,
			String ballsGroupId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.removeBallsPlayGroup);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsGroupId", ballsGroupId);
			
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1438, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
		
	}

	/**
	 * 	当前参赛人员已加入的组列表
	 * @param ctx
	 * @param handler
	 * @param roundId
	 * @param ballsId
	 * @return
	 */
	public static int getJoinPlayGroupList(Context ctx, IConnection handler,
			String roundId, String ballsId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.getJoinPlayGroupList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			// The parameter order here is roundId, then ballsId, which is the reverse of most
			// methods in this class. Both are Strings, so swapped arguments still compile.
			jsonObject.put("roundId", roundId);//轮次ID
			jsonObject.put("ballsId", ballsId);//比赛ID
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1439, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
		
	}
	/**
	 * This sends the same body as getJoinPlayGroupList, with the same parameter order; only the
	 * URL and the code 1440 differ.
	 */
	public static int getLeftBallsPlayerList(Context ctx, IConnection handler,
			String roundId, String ballsId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.getLeftBallsPlayerList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("roundId", roundId);//轮次ID
			jsonObject.put("ballsId", ballsId);//比赛ID
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1440, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
		
	}
   /**
    * 	比赛的球，开球
    * @param ctx
    * @param handler
    * @param roundId
    * @param ballsId
    * @param ballsGroupId
    * @param timeStr
    * @param HoleId
    * @param playersArray
    * @return
    */
	public static int launchBallFromBalls(Context ctx, IConnection handler,
			String roundId, String ballsId, String ballsGroupId,
			String timeStr, String HoleId, ArrayList<GolfPlayerBean> playersArray) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.launchBallFromBalls);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("roundId", roundId);//轮次ID
			jsonObject.put("ballsId", ballsId);//比赛ID
			jsonObject.put("ballsGroupId", ballsGroupId);
			// timeStr is sent as playTime and HoleId as startHole.
			jsonObject.put("playTime", timeStr);
			jsonObject.put("startHole", HoleId);
			JSONArray jsonPlayer = new JSONArray();
			for (GolfPlayerBean p : playersArray) {
				JSONObject json = new JSONObject();
				// There is no fallback to getPlayerName here, unlike saveBallsPlayGroup. A player
				// with a null user name becomes an empty object in the array, because org.json
				// drops the null value.
				json.put("playerName", p.getUserName());
				jsonPlayer.put(json);
			}
			jsonObject.put("players", jsonPlayer);//分组内队员
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1441, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;
		
	}
	
	
	/**
	 * 	直播视频的球列表
	 * @param ctx
	 * @param handler
	 * @param page
	 * @param count
	 * @return
	 */
	public static int getLivingVedioBallList(Context ctx, IConnection handler, int page, int count) {
		// No progress dialog is opened for this list request, though the catch still closes one.
		String url = ctx.getString(R.string.getLivingVedioBallList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("source", "app");//来源app
			jsonObject.put("version", 2);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler, 1442, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return 0;

	}


}

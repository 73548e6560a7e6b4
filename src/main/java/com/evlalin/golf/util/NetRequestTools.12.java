package com.evlalin.golf.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsInstruction;
import com.evlalin.golf.bean.DaysBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.db.bean.RequiresBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static methods that each build a JSON request body for a ball or player operation and post it
 * to the server through a thread pool.
 */
public class NetRequestTools {

	/**
	 * 设置球局留言信息
	 *
	 * @param listener
	 * @param ballId
	 */
	public static int createBallsSponsorDesc(Context context, IConnection listener, long ballId, String sponsorDesc) {
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.createBallsSponsorDesc);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsId", ballId);
			jsonObject.put("sponsorDesc", sponsorDesc);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1246, urlApi, url));
		return 0;
	}


	public static int getPlayerMatchDetail(Context context, IConnection listener, long ballId, String playerName) {
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getPlayerMatchDetail);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("playerName", playerName);
			jsonObject.put("ballId", ballId);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1248, urlApi, url));
		return 0;
	}


	public static int savePirvacyIsOpen(Context context, IConnection listener, int isOpen) {
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.savePirvacyIsOpen);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("privacyIsOpen", isOpen);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1250, urlApi, url));
		return 0;
	}

    /**
	 * 招募信息如单 静态信息：培训局资料及活动封面等（球局招募列表用）
	 * 
	 * @param listener
	 */
	public static int getBallsApplyStaticList(Context context, IConnection listener,String isNeedFee) {
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getBallsApplyStaticList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("version", "3.0");
			jsonObject.put("isNeedFee", isNeedFee);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1252, urlApi, url));
		return 0;
	}

	/**
	 * 球局招募信息列表 *
	 * 
	 * @param listener
	 */
	public static int getBallsApplyList(final Context context, IConnection listener, int scopeType, int page, int count) {
	
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getBallsApplyList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("scopeType", scopeType);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1253, urlApi, url));
		return 0;
	}

	/**
	 * 获取球局招募详情
	 *
	 * @param listener
	 */
	public static int getBallsApplyDetail(final Context context, IConnection listener, String appId) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getBallsApplyDetail);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", appId);
			jsonObject.put("version", "2.0");
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1254, urlApi, url));
		return 0;
	}

	/**
	 * 报名收费列表
	 * 
	 * @param listener
	 * @param applyId
	 */
	public static int getBallsApplyFeeList(final Context context, IConnection listener, String applyId, String playerName) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getBallsApplyFeeList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", playerName == null ? SysModel.getUserInfo().getUserName() : playerName);
			jsonObject.put("ballsApplyId", applyId);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1255, urlApi, url));
		return 0;
	}

	/**
	 * 报名 提交当前玩家的报名资料
	 * 
	 * @param listener
	 * @param ballsApplyId
	 * @param name
	 * @param phoneNo
	 * @param gender
	 * @param handicap
	 * @param company
	 * @param position
	 * @param vipNo
	 * @param other1
	 * @param other2
	 * @param other3
	 * @param rounds
	 */
	public static int ballsApplyEnter(final Context context, IConnection listener, String ballsApplyId, String name, String phoneNo, String gender,
			String handicap, String company, String position, String vipNo, String other1, String other2, String other3, List<DaysBean> rounds,
			String playerName) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.ballsApplyEnter);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
			jsonObject.put("name", name);
			jsonObject.put("phoneNo", phoneNo);
			jsonObject.put("gender", gender);
			jsonObject.put("handicap", handicap);
			jsonObject.put("company", company);
			jsonObject.put("position", position);
			jsonObject.put("vipNo", vipNo);
			jsonObject.put("other1", other1);
			jsonObject.put("other2", other2);
			jsonObject.put("other3", other3);
			JSONArray invArray = new JSONArray(JSON.toJSONString(rounds));
			jsonObject.put("rounds", invArray);
			jsonObject.put("playerName", playerName == null ? SysModel.getUserInfo().getUserName() : playerName);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1256, urlApi, url));
		return 0;
	}

	/**
	 * 报名取消 取消报名
	 * 
	 * @param listener
	 * @param ballsApplyId
	 */
	public static int ballsApplyCancel(final Context context, IConnection listener, String ballsApplyId, String playName) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.ballsApplyCancel);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("playerName", playName == null ? SysModel.getUserInfo().getUserName() : playName);
			jsonObject.put("ballsApplyId", ballsApplyId);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1257, urlApi, url));
		return 0;
	}

	/**
	 * 报名 邀请球员
	 * 
	 * @param listener
	 * @param ballsApplyId
	 */
	public static int ballsApplyInvitePlayer(final Context context, IConnection listener, String ballsApplyId, List<GolfPlayerBean> players) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.ballsApplyinvitePlayer);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
			JSONArray invArray = new JSONArray();
			for (GolfPlayerBean element : players) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("userName", element.getUserName());
				jsonObj.put("role", element.getRole());
				invArray.put(jsonObj);
			}
			jsonObject.put("players", invArray);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1258, urlApi, url));
		return 0;
	}

	public static int moveToBalls(final Context context, IConnection listener, String ballsApplyId, String moveToApp, String apply) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.moveToBallsNew);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
			jsonObject.put("ballsType", moveToApp);
			jsonObject.put("ballsName", apply);
			jsonObject.put("version","3.0");
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1259, urlApi, url));
		return 0;
	}

	public static int removeBallsApply(final Context context, IConnection listener, String ballsApplyId) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.removeBallsApply);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1260, urlApi, url));
		return 0;
	}

	public static int assistBallPlayer(final Context context, IConnection listener, String userName,Long ballId) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.assistBallPlayer);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballId", ballId);
			jsonObject.put("ballPlayer", userName);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1261, urlApi, url));
		return 0;
	}

	public static int countBallPlayerAssist(final Context context, IConnection listener, Long ballId) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.countBallPlayerAssist);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballId", ballId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1262, urlApi, url));
		return 0;
	}

	public static int getRelateBalls(final Context context, IConnection listener, String ballsApplyId) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getRelateBalls);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1262, urlApi, url));
		return 0;
	}

	public static int modifyBallsApply(final Context context, IConnection listener, String groupNo, String content, String ballsApplyId,
			String name, String startTime, String endTime, String address, String applyPlayers, String scopes, String linkMan, String linkPhone,
			ArrayList<RequiresBean> require, String sponsor, ArrayList<BallsInstruction> instruction,String isNeedRandom) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.modifyBallsApplyInfo);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());

			jsonObject.put("groupNo", groupNo);
			jsonObject.put("ballsApplyId", ballsApplyId);
			jsonObject.put("content", content);
			jsonObject.put("name", name);
			jsonObject.put("startTime", startTime);

			jsonObject.put("endTime", endTime);
			jsonObject.put("scopes", scopes);
			jsonObject.put("linkMan", linkMan);
			jsonObject.put("address", address);
			jsonObject.put("applyPlayers", applyPlayers);

			jsonObject.put("linkPhone", linkPhone);
			jsonObject.put("requires", JSON.toJSONString(require));
			jsonObject.put("sponsor", sponsor);
			jsonObject.put("contents", JSON.toJSONString(instruction));
			jsonObject.put("isNeedRandom",isNeedRandom);
			jsonObject.put("version", "2.0");
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1267, urlApi, url));
		return 0;
	}


	public static int modifyBallsApplyFee(final Context context, IConnection listener,String applyId,ArrayList<DaysBean> daysBeans, String isNeedFee) {

		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.modifyBallsApplyFee);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", applyId);
			jsonObject.put("rounds",JSON.toJSONString(daysBeans));
			jsonObject.put("isNeedFee",isNeedFee);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1267, urlApi, url));
		return 0;
	}

	public static int queryRecommendUser(final Context context, IConnection listener, String country, String city, String handicapType,
			String sex, String courseId, int page, int count) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.queryRecommendUser);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("country", country);
			jsonObject.put("city", city);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			if (handicapType != null && !handicapType.equals(""))
				jsonObject.put("handicap", handicapType);
			jsonObject.put("sex", sex);
			// 未指定球场时传 "0"
			if (courseId != null && !courseId.equals(""))
				jsonObject.put("courseId", courseId);
			else
				jsonObject.put("courseId", "0");
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1266, urlApi, url));
		return 0;
	}

	public static int locateCurrPosition(final Context context, IConnection listener, double longitude, double latitude) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.locateCurrPosition);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1268, urlApi, url));
		return 0;
	}

	public static int findNearbyGolfCourse(final Context context, IConnection listener, double longitude, double latitude, String orderByTodayWeather, String orderByTomorrowWeather) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.findNearbyGolfCourse);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
			jsonObject.put("orderByTodayWeather", orderByTodayWeather);
			jsonObject.put("orderByTomorrowWeather", orderByTomorrowWeather);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1269, urlApi,
				url));
		return 0;
	}
	
	public static int findCommonGolfCourse(final Context context, IConnection listener, double longitude, double latitude,
			String orderByTodayWeather, String orderByTomorrowWeather) {

		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.findCommonGolfCourse);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			// 坐标为 0 时不传
			if(longitude!=0)
			jsonObject.put("longitude", longitude);
			if(latitude!=0)
			jsonObject.put("latitude", latitude);
			jsonObject.put("orderByTodayWeather", orderByTodayWeather);
			jsonObject.put("orderByTomorrowWeather", orderByTomorrowWeather);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1270, urlApi,
				url));
		return 0;
	}


	public static int getPersonalData(final Context context, IConnection listener) {
		
		String urlApi = context.getString(R.string.getPersonalData);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1271, urlApi, url));
		return 0;
	}

	public static int getUserAccount(final Context context, IConnection listener) {
		
		String urlApi = context.getString(R.string.getUserAccount);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1272, urlApi, url));
		return 0;
	}

	public static int verifyPassWord(final Context context, IConnection listener, String wallet) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.verifyPassWord);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("passWord", MD5.encode(wallet));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1273, urlApi, url));
		return 0;
	}

	public static int setPayPassWord(final Context context, IConnection listener, String passWard) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.setPayPassWord);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("passWord", MD5.encode(passWard));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1274, urlApi, url));
		return 0;
	}

	public static int getBallPlayerAssistInfo(final Context context, IConnection listener, long ballId) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getBallPlayerAssistInfo);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballId", ballId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1275, urlApi, url));
		return 0;
	}

	public static int doAssistPlayer(final Context context, IConnection listener, long ballId, String ballPlayer, String wbNum, String passWord, String wbUseType, String temporary) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.doAssistPlayer);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballId", ballId);
			jsonObject.put("ballPlayer", ballPlayer);
			jsonObject.put("payWb", wbNum);
			//非空密码需要MD5加密
			if (!passWord.equals(""))
				jsonObject.put("payPassWd", MD5.encode(passWord));
			else
				jsonObject.put("payPassWd", passWord);
			jsonObject.put("assistName", wbUseType);
			jsonObject.put("code", temporary);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1276, urlApi, url));
		return 0;
	}

	public static int doAssistPlayerReward(final Context context, IConnection listener, long ballId, String ballPlayer, String wbNum, String passWord, String wbUseType, String temporary) {

		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.doAssistPlayer);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballId", ballId);
			jsonObject.put("ballPlayer", ballPlayer);
			jsonObject.put("payWb", wbNum);
			//非空密码需要MD5加密
			if (!passWord.equals(""))
				jsonObject.put("payPassWd", MD5.encode(passWord));
			else
				jsonObject.put("payPassWd", passWord);
			jsonObject.put("assistName", wbUseType);
			jsonObject.put("code", temporary);
			jsonObject.put("version", "4.0");
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1276, urlApi, url));
		return 0;
	}

	public static int getGolfPlayerInfo(final Context context, IConnection listener, String name,String type) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getGolfPlayerInfo);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("playerName", name);//被请求玩家
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1277, urlApi, url));
		return 0;
	}

	public static int getPlayerMainCourse(final Context context, IConnection listener, String userName) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getPlayerMainCourse);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("playerName", userName);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1278, urlApi, url));
		return 0;
	}

	public static int userRecharge(final Context context, IConnection listener, String money, String name) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.userRecharge);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("totalFee", money);
			jsonObject.put("body", name);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1279, urlApi, url));
		return 0;
	}

	public static int getPlyerAccountInfo(final Context context, IConnection listener) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getPlyerAccountInfo);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1280, urlApi, url));
		return 0;
	}


}

package com.evlalin.golf.util;

import android.content.Context;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.CompetitionBean;
import com.evlalin.golf.bean.CostBean;
import com.evlalin.golf.bean.DaysBean;
import com.evlalin.golf.bean.EventDetailBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.SonsBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request builders. Each one builds a JSON body and posts it to a url string resource on
 * the thread pool. The integer given to HttpPostThread identifies the request to the IConnection,
 * and several methods share one number. A return of 0 only means the request was queued; -1 means
 * building the body failed and nothing was sent.
 */
public class NetRequestTools {
	
	/**
	 * 获取俱乐部内的活动详情
	 * @param activity
	 * @param connection
	 * @param clubActivityId
	 * @return
	 */
	public static int queryClubActivityDetail(Context activity, IConnection connection, String clubActivityId){
		// The progress dialog is shown before the body is built, so every early return below has
		// to close it again.
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.queryClubActivityDetail);
		JSONObject json = new JSONObject();
		try {
			json.put("clubActivityId", clubActivityId);
			json.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			// No request runs on this path, so the dialog is closed here before returning -1.
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		// The JSON text is the POST body, despite the variable name buildUrl.
		Runnable run = new HttpPostThread(connection, 1466, url, buildUrl);
		// Runs asynchronously. The result reaches the caller only through connection, after this
		// method has returned.
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 诚信球发起猜球
	 * @param activity
	 * @param connection
	 * @param bean
	 * @return
	 */
	public static int launchHonestBallsGuess(Context activity, IConnection connection, CompetitionBean bean){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.launchHonestBallsGuess);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			// JSONObject.put with a null value removes the key, so null bean fields are left out
			// of the body rather than sent as null.
			json.put("hallId", bean.getHallId());
			json.put("ballsId", bean.getBallsId());
			json.put("guessTitle", bean.getGuessTitle());
			json.put("guessMemo", bean.getGuessMemo());
			json.put("startTime", bean.getStartTime());
			json.put("endTime", bean.getEndTime());
			json.put("guessScope", bean.getGuessScope());
			json.put("password", bean.getPassword());
			json.put("lessPoint", bean.getLessPoint());
			json.put("morePoint", bean.getMorePoint());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1467, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 获取球场洞的所有tee台信息
	 * @param activity
	 * @param connection
	 * @param courseId
	 * @param holeIndex
	 * @return
	 */
	public static int getCourseHoleTeeList(Context activity, IConnection connection, String courseId, String holeIndex){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.getCourseHoleTeeList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("courseId", courseId);
			json.put("holeIndex", holeIndex);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1468, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 查询诚信球的结果
	 * @param activity
	 * @param connection
	 * @param guessMainId
	 * @return
	 */
	public static int queryGuessHonestResult(Context activity, IConnection connection, String guessMainId){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.queryGuessHonestResult);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("guessMainId", guessMainId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1469, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 取某些洞的结果-猜诚信球的时候
	 * @param activity
	 * @param connection
	 * @param guessMainId
	 * @param courseId
	 * @param roundId
	 * @param holeList
	 * @return
	 */
	public static int takeHoleForHonestGuess(Context activity, IConnection connection, String guessMainId, String courseId, String roundId, List<String> holeList){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.takeHoleForHonestGuess);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("guessMainId", guessMainId);
			json.put("courseId", courseId);
			json.put("roundId", roundId);
			// 洞号以逗号拼接
			StringBuilder buffer = new StringBuilder();
			// An empty holeList gives maxPos -1, so the loop never runs and takeHoleList goes out
			// as an empty string. A null list throws NullPointerException, which the JSONException
			// handler does not catch.
			int maxPos = holeList.size() - 1;
			for (int i = 0; i < holeList.size(); i++) {
				if(i < maxPos){
					// Every hole except the last gets a trailing comma. For example,
					// ["3","7","12"] becomes "3,7,12", with no comma at either end.
					buffer.append(holeList.get(i) + ",");
				}else{
					buffer.append(holeList.get(i));
				}
			}
			// The StringBuilder is stored as the value and serialized as a JSON string of its text
			// when json.toString() runs below, so it must not be changed after this call.
			json.put("takeHoleList", buffer);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1470, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 获取累计完成的数据
	 * @param activity
	 * @param connection
	 * @param groupNo
	 * @param page
	 * @param count
	 * @return
	 */
	public static int getOverBallListNew(Context activity, IConnection connection, String groupNo, int page, int count){
		// No progress dialog is shown before this request, unlike most methods in this class.
		String url = activity.getString(R.string.getOverBallList);
		JSONObject json = new JSONObject();
		try {
			json.put("groupNo", groupNo);
			json.put("page", page);
			json.put("count", count);
			json.put("uuid", SysModel.getUserInfo().getUuid());
			json.put("userName", SysModel.getUserInfo().getUserName());
			// version is sent as the integer 2.
			json.put("version", 2);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1471, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	public static int buildBeforeBallQrCode(Context activity, IConnection connection, ArrayList<GolfPlayerBean> list){
		String url = activity.getString(R.string.buildBeforeBallQrCode);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			JSONArray jsonArry = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				JSONObject jsonSon = new JSONObject();
				GolfPlayerBean bean = list.get(i);
				// A failed put skips only this player, so the request still goes out with the
				// remaining players and no error is returned.
				try {
					jsonSon.put("playerName", bean.getUserName());
					jsonArry.put(jsonSon);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			json.put("players", jsonArry);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1473, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 获取打球场景的小程序码（场景前缀1#）
	 * @param activity
	 * @param connection
	 * @param roundId
	 * @return
	 */
	public static int getBallMiniProgramQrCode(Context activity, IConnection connection, String roundId){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.getMiniProgramQrCode);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			// The scene is the prefix "1#" followed by the round id, so roundId "5012" gives
			// "1#5012". getBallMiniProgramQrCode2 sends the same request with prefix "13#".
			json.put("scene", "1#" + roundId);
			json.put("page", "pages/index/index");
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1461, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 获取打球场景的小程序码（场景前缀13#）
	 * @param activity
	 * @param connection
	 * @param roundId
	 * @return
	 */
	public static int getBallMiniProgramQrCode2(Context activity, IConnection connection, String roundId){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.getMiniProgramQrCode);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			// Same url and request number 1461 as getBallMiniProgramQrCode, and only the "13#"
			// prefix differs.
			json.put("scene", "13#" + roundId);
			json.put("page", "pages/index/index");
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1461, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 根据扫码主表Id获取扫码球员列表
	 * @param activity
	 * @param connection
	 * @param scanMainId
	 * @return
	 */
	public static int queryPlayersForScanMain(Context activity, IConnection connection, String scanMainId){
		String url = activity.getString(R.string.queryPlayersForScanMain);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("scanMainId", scanMainId);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1474, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 获取玩法数据
	 * @param activity
	 * @param connection
	 * @param type
	 * @return
	 */
	public static int getPlayModeList(Context activity, IConnection connection, String type){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.getPlayModeList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("type", type);
			// version is sent as the integer 15.
			json.put("version", 15);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1475, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 获取个人玩法(version为15，并增加字段isShow=1)
	 * @param activity
	 * @param connection
	 * @param type
	 * @return 
	 */
	public static int getPersonalPlayModeList(Context activity, IConnection connection, String type){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.getPlayModeList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("type", type);
			json.put("version", 15);
			// Same url, version and request number 1475 as getPlayModeList. The only difference is
			// the extra isShow=1 field.
			json.put("isShow", 1);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1475, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 获取玩法数据
	 * @param activity
	 * @param connection
	 * @param type
	 * @return
	 */
	public static int getPlayModeListV2(Context activity, IConnection connection, String type){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.getPlayModeList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("type", type);
			// Same url, body and request number 1475 as getPlayModeList.
			json.put("version", 15);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1475, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 设置结果
	 * @param activity
	 * @param connection
	 * @param json
	 * @return
	 */
	public static int setMatchQuizV2(Context activity, IConnection connection, JSONObject json){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.setMatchQuizV2);
		try {
			// The caller's JSONObject is changed in place. userName and version replace any values
			// already under those keys, and version is the string "3.0", not a number.
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("version", "3.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1476, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 判断比赛是否被报名
	 * @param activity
	 * @param connection
	 * @param userName
	 * @param ballsApplyId
	 * @return
	 */
	public static int queryIsEnterBallsApply(Context activity, IConnection connection, String userName, String ballsApplyId){
		String url = activity.getString(R.string.queryIsEnterBallsApply);
		JSONObject json = new JSONObject();
		try {
			// userName comes from the caller, not from the logged-in session as in most requests
			// here.
			json.put("userName", userName);
			json.put("ballsApplyId", ballsApplyId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1477, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 保存玩法数据-Json格式非个人玩法
	 * @param activity
	 * @param connection
	 * @param json
	 * @return
	 */
	public static int savePointPlayNew(Context activity, IConnection connection, JSONObject json){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.savePointPlay);
		try {
			// The caller's JSONObject is changed in place, and userName replaces any value it
			// already holds.
			json.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1172, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 保存玩法数据-Json格式个人玩法
	 * @param activity
	 * @param connection
	 * @param json
	 * @return
	 */
	public static int savePersonalPoint(Context activity, IConnection connection, JSONObject json){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.savePersonalPoint);
		try {
			// The caller's JSONObject is changed in place, and userName replaces any value it
			// already holds.
			json.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1489, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 删除玩法-非个人
	 * @param activity
	 * @param connection
	 * @param pointPlayInfoId
	 * @return
	 */
	public static int delPointPlayInfo(Context activity, IConnection connection, long pointPlayInfoId){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.delPointPlayInfo);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("pointPlayInfoId", pointPlayInfoId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1478, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 删除玩法-个人
	 * @param activity
	 * @param connection
	 * @param roundId
	 * @return
	 */
	public static int delPersonalPoint(Context activity, IConnection connection, long roundId){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.delPersonalPoint);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			// The personal play mode is deleted by round id, not by a play info id as in
			// delPointPlayInfo.
			json.put("roundId", roundId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1490, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 从球桌发起打球
	 * @param activity
	 * @param connection
	 * @param roundId
	 * @param ballsId
	 * @param ballsGroupId
	 * @param playTime
	 * @param startHole
	 * @param alist
	 * @return
	 */
	public static int launchBallFromBallsNew(Context activity, IConnection connection, String roundId, String ballsId, String ballsGroupId,
			String playTime, String startHole, ArrayList<GolfPlayerBean> alist){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.launchBallFromBallsNew);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("roundId", roundId);
			json.put("ballsId", ballsId);
			json.put("ballsGroupId", ballsGroupId);
			json.put("playTime", playTime);
			json.put("startHole", startHole);
			JSONArray jsonArry = new JSONArray();
			// Each player is sent only by playerName. A null alist throws NullPointerException,
			// which the JSONException handler does not catch.
			for (GolfPlayerBean bean : alist) {
				JSONObject jsonSon = new JSONObject();
				jsonSon.put("playerName", bean.getUserName());
				jsonArry.put(jsonSon);
			}
			json.put("players", jsonArry);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1479, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 从球桌发起打球（个人）
	 * @param activity
	 * @param connection
	 * @param roundId
	 * @param ballsId
	 * @param ballsGroupId
	 * @param playTime
	 * @param startHole
	 * @param alist
	 * @return
	 */
	public static int launchBallFromBallsPersonal(Context activity, IConnection connection, String roundId, String ballsId, String ballsGroupId,
			String playTime, String startHole, ArrayList<GolfPlayerBean> alist){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.launchBallFromBallsPersonal);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("roundId", roundId);
			json.put("ballsId", ballsId);
			json.put("ballsGroupId", ballsGroupId);
			json.put("playTime", playTime);
			json.put("startHole", startHole);
			JSONArray jsonArry = new JSONArray();
			// The body is built the same way as in launchBallFromBallsNew. Only the url and
			// request number 1492 differ.
			for (GolfPlayerBean bean : alist) {
				JSONObject jsonSon = new JSONObject();
				jsonSon.put("playerName", bean.getUserName());
				jsonArry.put(jsonSon);
			}
			json.put("players", jsonArry);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1492, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 功能描述：修改用户个人信息（头像）
	 * @param activity
	 * @param connection
	 * @param logo
	 * @return
	 */
	public static int modifyPersonInfoLogo(Context activity, IConnection connection, String logo){
		String url = activity.getString(R.string.modifyPersonInfo);
		JSONObject json = new JSONObject();
		try {
			json.put("logo", logo);
			// The current session nickname goes along with the new logo in the same
			// modifyPersonInfo request.
			json.put("nickName", SysModel.getUserInfo().getNickName());
			json.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1480, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 创建比赛(createBallsApply)
	 * @return
	 */
	public static int createBallsApplyNew(Context activity, IConnection connection, String ballsApplyId, EventDetailBean bean){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.createBallsApplyNew);
		// 请求参数,用户名
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("ballsApplyId", ballsApplyId);
			json.put("name", bean.getBallsApplyName());
			json.put("startTime", bean.getStartTime());
			json.put("endTime", bean.getEndTime());
			json.put("address", bean.getAddress());
			json.put("ballsApplyUrl", bean.getBallsApplyUrl());
			json.put("isNeedFee", bean.getIsNeedFee());
			JSONArray json1 = new JSONArray();
			for (int i = 0; i < bean.getRequires().size(); i++) {
				JSONObject list = new JSONObject();
				list.put("requireKey", bean.getRequires().get(i).getRequireKey());
				list.put("requireValue", bean.getRequires().get(i).getRequireValue());
				// inputValue is always sent empty here. Only ballsApplyIn fills it from the bean.
				list.put("inputValue", "");
				json1.put(list);
			}
			// 费用取第一轮第一项的子项
			JSONArray json2 = new JSONArray();
			// Only the sons of the first fee of the first round are sent. The bean needs at least
			// one round with at least one fee, or get(0) throws IndexOutOfBoundsException, which
			// the JSONException handler does not catch.
			for (int i = 0; i < bean.getRounds().get(0).getFees().get(0).getSons().size(); i++) {
				JSONObject list = new JSONObject();
				list.put("name", bean.getRounds().get(0).getFees().get(0).getSons().get(i).getName());
				list.put("fee", bean.getRounds().get(0).getFees().get(0).getSons().get(i).getFee());
				list.put("id", bean.getRounds().get(0).getFees().get(0).getSons().get(i).getId());
				json2.put(list);
			}
			json.put("requires", json1);
			json.put("fees", json2);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1481, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 修改报名事件状态
	 * @return
	 */
	public static int modifyApplyStatus(Context activity, IConnection connection, String ballsApplyId, String applyStatus){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.modifyApplyStatus);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("ballsApplyId", ballsApplyId);
			json.put("applyStatus", applyStatus);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1482, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 获取报名列表
	 * @return
	 */
	public static int getBallsApplyFeeListNew(Context activity, IConnection connection, String ballsApplyId){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.getBallsApplyFeeListNew);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("ballsApplyId", ballsApplyId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1483, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 获取好友的报名列表
	 * @return
	 */
	public static int getBallsApplyFeeListFriends(Context activity, IConnection connection, String ballsApplyId, String userName){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.getBallsApplyFeeListNew);
		JSONObject json = new JSONObject();
		try {
			// userName is the friend passed in, not the session user. The url and request number
			// 1483 are the same as getBallsApplyFeeListNew.
			json.put("userName", userName);
			json.put("ballsApplyId", ballsApplyId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1483, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 取消参赛（ballsApplyOut）
	 * @return
	 */
	public static int ballsApplyOut(Context activity, IConnection connection, String ballsApplyId){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.ballsApplyOut);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("ballsApplyId", ballsApplyId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1485, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}
	/**
	 * 参加比赛（ballsApplyIn）
	 * @return
	 */
	public static int ballsApplyIn(Context activity, IConnection connection, String ballsApplyId, String totalFee, EventDetailBean bean){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.ballsApplyIn);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("ballsApplyId", ballsApplyId);
			// totalFee is passed through as given and is not computed from the selected fees
			// below.
			json.put("totalFee", totalFee);
			JSONArray json1 = new JSONArray();
			for (int i = 0; i < bean.getRequires().size(); i++) {
				JSONObject list = new JSONObject();
				list.put("requireKey", bean.getRequires().get(i).getRequireKey());
				list.put("requireValue", bean.getRequires().get(i).getRequireValue());
				list.put("inputValue", bean.getRequires().get(i).getInputValue());
				json1.put(list);
			}
			JSONArray jsonArr2 = new JSONArray();
			// The whole rounds → fees → sons tree is sent, with selection flags at both fee
			// levels, so the server receives every option, not only the selected ones.
			for (int i = 0; i < bean.getRounds().size(); i++) {
				JSONObject jsonRound = new JSONObject();
				DaysBean round = bean.getRounds().get(i);
				jsonRound.put("round", round.getRound());
				JSONArray jsonArr3 = new JSONArray();
				for (int j = 0; j < round.getFees().size(); j++) {
					CostBean fee = round.getFees().get(j);
					JSONObject jsonFee = new JSONObject();
					jsonFee.put("fee", fee.getFee());
					jsonFee.put("id", fee.getId());
					jsonFee.put("isSelect", fee.getIsSelect());
					jsonFee.put("isLeaf", fee.getIsLeaf());
					jsonFee.put("isNeed", fee.getIsNeed());
					jsonFee.put("name", fee.getName());
					
					JSONArray jsonArr4 = new JSONArray();
					for (int k = 0; k < fee.getSons().size(); k++) {
						SonsBean son = fee.getSons().get(k);
						JSONObject jsonSon = new JSONObject();
						jsonSon.put("fee", son.getFee());
						jsonSon.put("id", son.getId());
						jsonSon.put("isSelect", son.getIsSelect());
						jsonSon.put("isNeed", son.getIsNeed());
						jsonSon.put("name", son.getName());
						jsonSon.put("parentId", son.getParentId());
						jsonArr4.put(jsonSon);
					}
					jsonFee.put("sons", jsonArr4);
					
					jsonArr3.put(jsonFee);
				}
				jsonRound.put("fees", jsonArr3);
				jsonArr2.put(jsonRound);
			}
			json.put("rounds", jsonArr2);
			json.put("requires", json1);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1484, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return 0;
	}

}

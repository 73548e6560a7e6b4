package com.evlalin.golf.util;

import android.content.Context;
import android.util.Log;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBallsGroup;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.db.bean.NetRequest;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each build a JSON body carrying the current user's userName and post it
 * through HttpPostThread on ThreadPoolUtils, tagged with a numeric request code. Each returns -1
 * only when building the body hits a caught exception, and 0 otherwise.
 */
public class NetRequestTools {
	
	/**
	 * 修改球信息
	 * @param context
	 * @param connection
	 * @param players
	 * @param ballId
	 * @param courseIndex
	 * @param playTime
	 * @param scopes
	 * @return
	 */
	public static int modifyBallInfoScopes(Context context, IConnection connection, ArrayList<GolfPlayerBean> players, long ballId, int courseIndex,
			String playTime, JSONArray scopes) {
		// The progress dialog opens before the body is built, so every early return below has to
		// close it. On a successful post it stays open here.
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.modifyBallInfoNew);
		JSONObject json = new JSONObject();

		JSONArray players_array = new JSONArray();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballId", (ballId));

			// The array is attached before it is filled. This works because the object keeps a
			// reference to it, so players added in the loop below still appear in toString().
			json.put("players", (players_array));
			json.put("playTime", (playTime));
			json.put("scopes", (scopes));
			// The version is sent as the string "3.0", not a number.
			json.put("version", "3.0");
			int j = 0;
			for (GolfPlayerBean player : players) {
				JSONObject jsonPlayer = new JSONObject();
				jsonPlayer.put("playerName", (player.getUserName()));
				// Tee resolution picks the player's own code first, then the logged-in user's
				// code, then 0. The name always comes from the same code that was sent.
				if(player.getTeeCode() == null && SysModel.getUserInfo().getTeeCode() == null){
					jsonPlayer.put("teeCode", (0));
					jsonPlayer.put("teeName", (SysModel.getTeeName(0)));
				}else{
					if(player.getTeeCode() != null){
						jsonPlayer.put("teeCode", (player.getTeeCode()));
						jsonPlayer.put("teeName", (SysModel.getTeeName(player.getTeeCode())));
					}else{
						jsonPlayer.put("teeCode", (SysModel.getUserInfo().getTeeCode()));
						jsonPlayer.put("teeName", (SysModel.getTeeName(SysModel.getUserInfo().getTeeCode())));
					}
				}
				// Play rule uses the same three-step fallback as the tee: the player's rule, then
				// the user's rule, then 0.
				if(player.getPlayRule() == null && SysModel.getUserInfo().getPlayRule() == null){
					jsonPlayer.put("playRule", 0);
					jsonPlayer.put("playRuleName", (SysModel.getRuleName(0)));
				}else{
					if(player.getPlayRule() != null){
						jsonPlayer.put("playRule", (player.getPlayRule()));
						jsonPlayer.put("playRuleName", (SysModel.getRuleName(player.getPlayRule())));
					}else{
						jsonPlayer.put("playRule", (SysModel.getUserInfo().getPlayRule()));
						jsonPlayer.put("playRuleName", (SysModel.getRuleName(SysModel.getUserInfo().getPlayRule())));
					}
				}
				// Only players whose status is not "D" get consecutive orders starting at 1, in
				// list order. Deleted players get -1. A null status counts as not deleted. For
				// example, statuses U, D, A give orders 1, -1, 2.
				if(!"D".equals(player.getStatus())){
					j++;
					jsonPlayer.put("order", (j));
				}else{
					jsonPlayer.put("order", (-1));
				}
				// A replacement name is sent only for status "R". Every other status sends crud
				// without it.
				if("R".equals(player.getStatus())){
					jsonPlayer.put("replacePlayerName", (player.getReplacePlayerName()));
				}
				jsonPlayer.put("crud", (player.getStatus()));
				players_array.put(jsonPlayer);
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();
		// Only the two modifyBallInfo variants check connectivity. When offline, the body is
		// queued in the local database instead of being posted, and the progress dialog opened
		// above is not closed on this path.
		if(!TDevice.hasInternet()){
			// 无网络时保存请求到本地数据库
			NetRequest nr = new NetRequest();
			nr.setBallId(ballId);
			nr.setParams(param);
			nr.setType(1184);
			// The queued record stores the resource id of modifyBallInfo, not the resolved
			// modifyBallInfoNew string used by the online post. Its type 1184 matches the online
			// request code.
			nr.setUrl(R.string.modifyBallInfo);
			nr.setUserName(SysModel.getUserInfo().getUserName());
			nr.setUpdateTime(new Date());
			DbUtils db = SysModel.getFinalDb(context);
			try {
				db.saveBindingId(nr);
			} catch (DbException e) {
				e.printStackTrace();
				// A failed save and a successful save both return 0, so callers see the same
				// result either way.
				return 0;
			}
		}else{

			ThreadPoolUtils.execute(new HttpPostThread(connection,
					1184, action, param));
		}
		return 0;
	}
	
	/**
	 * 修改球信息
	 * @param context
	 * @param connection
	 * @param players
	 * @param ballId
	 * @param courseIndex
	 * @param playTime
	 * @return
	 */
	public static int modifyBallInfo(Context context, IConnection connection, ArrayList<GolfPlayerBean> players, long ballId, int courseIndex,
			String playTime) {
		// This is the same request as modifyBallInfoScopes but without the scopes field. It shares
		// action, request code 1184 and the offline queueing.
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.modifyBallInfoNew);
		JSONObject json = new JSONObject();

		JSONArray players_array = new JSONArray();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballId", (ballId));

			json.put("players", (players_array));
			json.put("playTime", (playTime));
			// The version is the string "3.0", as in modifyBallInfoScopes.
			json.put("version", "3.0");
			int j = 0;
			for (GolfPlayerBean player : players) {
				JSONObject jsonPlayer = new JSONObject();
				jsonPlayer.put("playerName", (player.getUserName()));
				if(player.getTeeCode() == null && SysModel.getUserInfo().getTeeCode() == null){
					jsonPlayer.put("teeCode", (0));
					jsonPlayer.put("teeName", (SysModel.getTeeName(0)));
				}else{
					if(player.getTeeCode() != null){
						jsonPlayer.put("teeCode", (player.getTeeCode()));
						jsonPlayer.put("teeName", (SysModel.getTeeName(player.getTeeCode())));
					}else{
						jsonPlayer.put("teeCode", (SysModel.getUserInfo().getTeeCode()));
						jsonPlayer.put("teeName", (SysModel.getTeeName(SysModel.getUserInfo().getTeeCode())));
					}
				}
				if(player.getPlayRule() == null && SysModel.getUserInfo().getPlayRule() == null){
					jsonPlayer.put("playRule", 0);
					jsonPlayer.put("playRuleName", (SysModel.getRuleName(0)));
				}else{
					if(player.getPlayRule() != null){
						jsonPlayer.put("playRule", (player.getPlayRule()));
						jsonPlayer.put("playRuleName", (SysModel.getRuleName(player.getPlayRule())));
					}else{
						jsonPlayer.put("playRule", (SysModel.getUserInfo().getPlayRule()));
						jsonPlayer.put("playRuleName", (SysModel.getRuleName(SysModel.getUserInfo().getPlayRule())));
					}
				}
				// Same ordering rule as above: non-"D" players are numbered from 1, and "D"
				// players get -1.
				if(!"D".equals(player.getStatus())){
					j++;
					jsonPlayer.put("order", (j));
				}else{
					jsonPlayer.put("order", (-1));
				}
				if("R".equals(player.getStatus())){
					jsonPlayer.put("replacePlayerName", (player.getReplacePlayerName()));
				}
				jsonPlayer.put("crud", (player.getStatus()));
				players_array.put(jsonPlayer);
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();
		if(!TDevice.hasInternet()){
			// 无网络时保存请求到本地数据库
			NetRequest nr = new NetRequest();
			nr.setBallId(ballId);
			nr.setParams(param);
			nr.setType(1184);
			nr.setUrl(R.string.modifyBallInfo);
			nr.setUserName(SysModel.getUserInfo().getUserName());
			nr.setUpdateTime(new Date());
			DbUtils db = SysModel.getFinalDb(context);
			try {
				db.saveBindingId(nr);
			} catch (DbException e) {
				e.printStackTrace();
				return 0;
			}
		}else{

			ThreadPoolUtils.execute(new HttpPostThread(connection,
					1184, action, param));
		}
		return 0;
	}
	
	/**
	 * 修改分组的比赛类型
	 * @param context
	 * @param connection
	 * @param model
	 * @param ballsId
	 * @param id
	 * @return
	 */
	public static int modifyGroupMatch(Context context, IConnection connection, GolfBallsGroup model, long ballsId, String id){
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.modifyGroupMatch);
		JSONObject json = new JSONObject();
		
		JSONArray players_array = new JSONArray();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballsId", (ballsId));
			json.put("roundId", (id));
			json.put("players", (players_array));
			
			
			// Each player sends only userName and role.
			for (GolfPlayerBean player : model.getPlayers()) {
				JSONObject jsonPlayer = new JSONObject();
				jsonPlayer.put("userName", (player.getUserName()));
				jsonPlayer.put("role", (player.getRole()));
				players_array.put(jsonPlayer);
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();
		
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1187, action, param));
		
		return 0;
	}
	
	
	//自动分组
	public static int personStrokeAutoGroup(Context context, IConnection connection, String ballsId, String id, int autoIndex){
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.personStrokeAutoGroup);
		JSONObject json = new JSONObject();
		
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballsId", (ballsId));
			json.put("roundId", (id));
			// autoIndex is sent as an integer autoGroupType.
			json.put("autoGroupType", (autoIndex));
			
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();
		
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1188, action, param));
		
		return 0;
	}
	
	
	
	/**
	 * 给现有分组增加球友
	 * @param context
	 * @param connection
	 * @param ballsId
	 * @param players
	 * @return
	 */
	public static int addBallsGroupPlayer(Context context, IConnection connection, String ballsId, JSONArray players){
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.addBallsGroupPlayer);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballsId", (ballsId));
			json.put("players", (players));
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();
		
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1192, action, param));
		
		return 0;
	}
	
	/**
	 * 为现有分组新增球友(游客)
	 * 
	 * @param context
	 * @param connection
	 * @param groupNo
	 * @param players
	 * @return
	 */
	public static int directAddGroupPlayer(Context context,
			IConnection connection, String groupNo, JSONArray players) {
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.directAddGroupPlayer);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("groupNo", (groupNo));
			json.put("players", (players));
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();

		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1195, action, param));

		return 0;
	}
	
	//获得自定义开球场地
	public static int getBallsCourseHole(Context context, IConnection connection, String ballsId, String id){
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.getBallsCourseHole);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballsId", (ballsId));
			json.put("roundId", (id));
			
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();
		
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1193, action, param));
		
		return 0;
	}
	
	//新贝尔利亚加洞
	public static int saveNewNewPeoriaHole(Context context, IConnection connection, String ballsId, String id, long ballId, List<HoleBean> list){
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.saveNewNewPeoriaHole);
		JSONObject json = new JSONObject();
		JSONArray holes = new JSONArray();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballsId", (ballsId));
			json.put("roundId", (id));
			json.put("ballId", (ballId));
			json.put("holes", (holes));
			
			// Holes keep list order, and each is sent as {"hole": index}. An empty list sends an
			// empty holes array.
			for (HoleBean hole : list) {
				JSONObject temp = new JSONObject();
				temp.put("hole", (hole.getIndex()));
				holes.put(temp);
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();
		
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1194, action, param));
		
		return 0;
	}
	
	public static int modifyBallsInfo(Context context, IConnection connection, String ballsId, String key, String value){
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.modifyBallsInfo);
		JSONObject json = new JSONObject();
		JSONArray holes = new JSONArray();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballsId", (ballsId));
			// The field name comes from the caller. If key is "userName" or "ballsId", it replaces
			// the value set just above, because a later put wins. With a null value, org.json
			// leaves the key out.
			json.put(key, (value));
			
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();
		
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1196, action, param));
		
		return 0;
	}
	
	
	/**
	 * No progress dialog is opened here, but the failure branch still calls closeProgress. The
	 * same is true of getMyHisBallsListNew, wxShareLog, getConversationVoteBallList,
	 * sendMsgRemind, queryChatRoomUserList and getTokenNew.
	 */
	public static int getDefaultRuleNew(Context context, IConnection connection, String playMode, String id, String id2, String id3){
		
		String action = context.getString(R.string.getdefaultrulenew);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("playMode", (playMode));
			// The id arguments map to matchType, belongId and larsRule, in that order.
			json.put("matchType", (id));
			json.put("belongId", (id2));
			json.put("larsRule", (id3));
			
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();
		Log.i("pk", param);
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1197, action, param));
		
		return 0;
	}
	
	
	/**
	 * 清除此洞成绩
	 * @param context
	 * @param connection
	 * @param ballId
	 * @param hole
	 * @return
	 */
	public static int clearHoleScore(Context context, IConnection connection,
			long ballId, int hole) {
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.clearHoleScore);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballId", (ballId));
			json.put("hole", (hole));
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();

		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1199, action, param));

		return 0;
	}
	
	
	/**
	 * 提醒
	 * @param context
	 * @param connection
	 * @param players
	 * @param content
	 * @param period
	 * @return
	 */
	public static int sendMsgRemind(Context context, IConnection connection,
			List<GolfPlayerBean> players, String content, String period) {
		String action = context.getString(R.string.sendMsgRemind);
		JSONObject json = new JSONObject();
		JSONArray players_array = new JSONArray();
		try {
			// Because Exception is caught, a null players list returns -1 here instead of
			// throwing.
			for (GolfPlayerBean player : players) {
				JSONObject temp = new JSONObject();
				temp.put("receiver", (player.getUserName()));
				players_array.put(temp);
			}

			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("receivers", (players_array));
			json.put("content", (content));
			// The period argument is sent under the key targetId.
			json.put("targetId", (period));
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();

		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1200, action, param));

		return 0;
	}

	/**
	 * 获得球友的信息
	 * 
	 * @param context
	 * @param connection
	 * @param players
	 * @return
	 */
	public static int getPlayerInfoList(Context context,
			final IConnection connection, List<String> players) {
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.getPlayerInfoList);
		JSONObject json = new JSONObject();
		JSONArray players_array = new JSONArray();
		try {
			// A null players list returns -1 here through the broad catch. An empty list sends an
			// empty array.
			for (String player : players) {
				JSONObject temp = new JSONObject();
				temp.put("playerName", (player));
				players_array.put(temp);
			}
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("players", (players_array));
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1201, action, param));

		return 0;
	}

	/**
	 * 
	 * @param context
	 * @param connection
	 * @param ball
	 * @param friendsCourses
	 * @param index
	 * @return
	 */

	public static int updateBallCourseNew(Context context,
			IConnection connection, LiveBallBean ball,
			ArrayList<Integer> friendsCourses, int index) {
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.updateBallCourseNew);
		JSONObject json = new JSONObject();
		JSONArray courses_array = new JSONArray();
		try {

			// A null friendsCourses list or a null ball falls into the broad catch and returns -1.
			// Each course id is wrapped as its own {"fieldId": id} object.
			for (Integer fc : friendsCourses) {
				JSONObject par = new JSONObject();
				par.put("fieldId", (fc));
				courses_array.put(par);
			}
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballId", (ball.getBallId()));
			json.put("courseId", (ball.getCourseId()));
			json.put("courses", (courses_array));
			json.put("hole", (index));
			// The version is the string "3.0", matching the modifyBallInfo requests.
			json.put("version", "3.0");
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1202, action, param));

		return 0;
	}
	
	
	
	public static int getMyHisBallsListNew(Context context, IConnection connection, int index, int count){
		
		String action = context.getString(R.string.getMyHisBallsListNew);
		JSONObject params = new JSONObject();
		try {
			params.put("userName", (SysModel.getUserInfo().getUserName()));
			// The index argument is sent as "page", next to "count".
			params.put("page", (index));
			params.put("count", (count));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1204, action,
				params.toString()));
		return 0;
	}
	
	/**
	 * 获得我的比赛
	 * @param context
	 * @param connection
	 * @param status
	 * @param scopeType
	 * @param startIndex
	 * @param pageSize
	 * @return
	 */
	public static int findMyBallsNew(Context context,
			IConnection connection, int status, int scopeType,
			int startIndex, int pageSize) {
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.findMyBallsNew);
		JSONObject params = new JSONObject();
		try {
			params.put("userName", (SysModel.getUserInfo().getUserName()));
			params.put("status", (status));
			params.put("scopeType", (scopeType));
			// startIndex is sent as "page", matching the key used by getMyHisBallsListNew.
			params.put("page", (startIndex));
			params.put("count", (pageSize));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1203, action,
				params.toString()));
		return 0;
	}
	
	public static int wxShareLog (Context context,
			IConnection connection, BaseResp resp) {
		String action = context.getString(R.string.wxShareLog);
		JSONObject params = new JSONObject();
		try {
			params.put("userName", (SysModel.getUserInfo().getUserName()));
			params.put("shareUrl", "0");
			params.put("shareType", "0");
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1206, action, params.toString()));
		return 0;
	}
	
	// 根据查询条件分页获得球
	public static int getOverBallListByType(Context context, IConnection connection, String groupNo,
			String startTime, String endTime, ArrayList<GolfPlayerBean> players,int scoreType, String startScore, String endScore, int page, int count) {
		// Unlike the other helpers, this shows a visible message while the query runs.
		ProgressManager.showProgress(context, "正在查询...");
		String action = context.getString(R.string.getOverBallListByType);
		JSONObject json = new JSONObject();
		JSONArray playerArray = new JSONArray();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("groupNo", (groupNo));
			json.put("page", (page));
			json.put("count", (count));
			// This version is sent as the number 2, while other requests here send the string
			// "3.0".
			json.put("version", 2);

			// A null or empty startTime omits the field rather than sending an empty string. The
			// same applies to endTime, startScore and endScore.
			if(startTime!=null && ! startTime.equals(""))
				json.put("startTime", (startTime));
			
			if(endTime!=null && ! endTime.equals(""))
				json.put("endTime", (endTime));
			
			if(startScore!=null && !startScore.equals("")){
				json.put("startScore", (startScore));
			}
			
			if(endScore!=null && !endScore.equals("")){
				json.put("endScore", (endScore));
			}
			
			// -1 means no score filter, and scoreType is then left out of the body.
			if(scoreType !=-1){
				json.put("scoreType", (scoreType));
			}
			
			// An empty players list still sends an empty "players" array.
			for(GolfPlayerBean player:players){
				JSONObject playerJson = new JSONObject();
				playerJson.put("playerName", (player.getUserName()));
				playerArray.put(playerJson);
			}
			
			json.put("players", (playerArray));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}

		String param = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1207, action,
				param));

		return 0;
	}
	
	// 聊天室热投列表
	public static int getConversationVoteBallList(Context context,
			final IConnection connection, String groupNo, String ballId) {
		String action = context.getString(R.string.getConversationVoteBallList);
		JSONObject json = new JSONObject();
		try {
			json.put("groupNo", (groupNo));
			json.put("ballId", (ballId));
			json.put("userName", (SysModel.getUserInfo().getUserName()));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1209, action,
				param));
		return 0;
	}
	
	// 聊天室热投列表
			public static int chatRoomVoteList(Context context,
					final IConnection connection, String ballId) {
				ProgressManager.showProgress(context, " ");
				String action = context.getString(R.string.chatRoomVoteList);
				JSONObject json = new JSONObject();
				try {
					json.put("ballId", (ballId));
					json.put("userName", (SysModel.getUserInfo().getUserName()));
				} catch (JSONException e) {
					e.printStackTrace();
					ProgressManager.closeProgress();
					return -1;
				}
				String param = json.toString();
				ThreadPoolUtils.execute(new HttpPostThread(connection,
						1210, action,
						param));
				return 0;
			}
	
	// 获取群卡片名字
	public static int getGroupCardName(Context context,
			final IConnection connection, String groupNo) {
		ProgressManager.showProgress(context, " ");
		String action = context.getString(R.string.getGroupCardName);
		JSONObject json = new JSONObject();
		try {
			json.put("groupNo", (groupNo));
			json.put("userName", (SysModel.getUserInfo().getUserName()));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1211, action,
				param));
		return 0;
	}

	// 保存群卡片名字
	public static int saveGroupCardName(Context context,
			final IConnection connection, String groupNo, String cardName) {
		ProgressManager.showProgress(context, " ");
		String action = context.getString(R.string.saveGroupCardName);
		JSONObject json = new JSONObject();
		try {
			json.put("cardName", (cardName));
			json.put("groupNo", (groupNo));
			json.put("userName", (SysModel.getUserInfo().getUserName()));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1212, action,
				param));
		return 0;
	}
	
	/**
	 * 
	 * @param context
	 * @param connection
	 * @param ballId
	 * @return
	 */
	public static int queryChatRoomUserList(Context context,
			IConnection connection, long ballId) {
		String action = context.getString(R.string.queryChatRoomUserList);
		JSONObject json = new JSONObject();
		try {
			json.put("ballId", (ballId));
			json.put("userName", (SysModel.getUserInfo().getUserName()));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1213, action, param));
		return 0;
	}
	
	/**
	 * 获得token
	 * @param context
	 * @param connection
	 * @return
	 */
	public static int getTokenNew(Context context, IConnection connection){
		String action = context.getString(R.string.getTokenNew);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param = json.toString();
		// This uses request code 1213, the same code queryChatRoomUserList sends, so the two
		// cannot be told apart by code alone on a shared connection.
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1213, action, param));
		return 0;
	}
}

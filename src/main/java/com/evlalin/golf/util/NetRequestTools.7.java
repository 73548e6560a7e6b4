package com.evlalin.golf.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsMatch;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupTeam;
import com.evlalin.golf.bean.TeamGroup;
import com.evlalin.golf.db.bean.RquestHashCode;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds one JSON body, reads the endpoint address from a string resource and queues
 * an HttpPostThread on the thread pool. A return of 0 only means the request was queued, not that
 * it succeeded; -1 means the body could not be built and nothing was sent.
 */
public class NetRequestTools {
	/**
	 * Values are read from the map by fixed keys. With org.json, putting a null value removes the
	 * key, so any key absent from the map is left out of the body rather than sent as null.
	 */
	public static int getPlayerTechScoreList(Context c, IConnection connection, Map<String, Object> map) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.getPlayerTechScoreList);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", map.get("userName"));
			jO.put("courseId", map.get("courseId"));
			jO.put("teeCode", map.get("teeCode"));
			jO.put("playRule", map.get("playRule"));
			jO.put("type", map.get("type"));
			jO.put("number", map.get("number"));
			jO.put("bestNo", map.get("bestNo"));
			jO.put("worstNo", map.get("worstNo"));
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		// The number given to HttpPostThread differs per method (1111 upward here), so each new
		// request type needs its own value. On success the progress indicator shown above is left
		// open, because this method never closes it.
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1111, addr, data));
		return 0;
	}

	/**
	 * 获取用户在指定球局关注的球洞
	 * 
	 * 
	 */
	public static int getBallHoleIndexList(Context c, IConnection connection, long ballId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.getBallHoleIndexList);
		JSONObject jO = new JSONObject();
		try {
			// SysModel.getUserInfo() must return a user here. This method catches only
			// JSONException, so a null user is not turned into a -1.
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballId", ballId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1112, addr, data));

		return 0;
	}

	/**
	 * 
	 * @param hole
	 *            当前洞
	 * @param par
	 *            当前T台标准杆
	 * @param players
	 *            当前洞每个人的成绩
	 * @param nextHole
	 *            需要排序的下一洞
	 * @param isSaveCurrent
	 *            是否保存当前 ，0：否 1：是
	 * @param isRecord
	 *            是否排序下一洞
	 */
	public static int sortHoleIndex(Context c, IConnection connection, long ballId, int hole, int par,
			ArrayList<HashMap<String, Object>> players, int nextHole, int isSaveCurrent, int isRecord, int preHole) {
		String addr = c.getString(R.string.sortHoleIndex);
		JSONObject jO = new JSONObject();
		JSONArray tmpArray = new JSONArray();
		// Each player map is copied key by key into its own JSON object. Because HashMap has no
		// fixed order, the field order inside each player object can vary. An empty players list
		// sends an empty array.
		for (HashMap<String, Object> h : players) {
			JSONObject newJ = new JSONObject();
			Set<String> keySet = h.keySet();
			for (String string : keySet) {
				Object obj = h.get(string);
				// A value that cannot be put, such as a non-finite number, is skipped for that key
				// only. The player object is still added without it.
				try {
					newJ.put(string, obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			tmpArray.put(newJ);
		}

		try {
			jO.put("ballId", ballId);
			jO.put("hole", hole);
			// isSaveCurrent is 0 for no and 1 for yes, as the parameter doc states.
			jO.put("isSaveCurrent", isSaveCurrent);
			jO.put("par", par);
			jO.put("nextHole", nextHole);
			jO.put("players", tmpArray);
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("isRecord", isRecord);
			jO.put("preHole", preHole);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1113, addr, data));

		return 0;
	}

	/**
	 * 查询当前用户正在进行的球局，及关注的球场信息
	 * 
	 */
	public static int getFoucsBallCourse(Context c, IConnection connection) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.getFoucsBallCourse);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1114, addr, data));
		return 0;
	}

	/**
	 * 获取球场详细信息（包含球场、标准杆、T台、地址、电话,球场hashCode,网洞信息）
	 * 
	 */
	public static int getCourseInfo(Context c, IConnection connection, String courseId) {

		String addr = c.getString(R.string.getCourseInfo);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("courseId", courseId);
			// The hashCode comes from the RquestHashCode record stored locally under this
			// courseId. When there is no record, the key is simply left out.
			RquestHashCode findById = SysModel.getFinalDb(c).findById(RquestHashCode.class, courseId);
			if (findById != null) {
				jO.put("hashCode", findById.getHashcode());
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1115, addr, data));
		return 0;
	}

	/**
	 * 获取球局的球洞及其标准杆
	 * 
	 */
	public static int getHoleInfo(Context c, IConnection connection, long ballId) {

		String addr = c.getString(R.string.getHoleInfo);
		JSONObject jO = new JSONObject();
		try {
			// Unlike most requests in this class, this body carries no userName, only the ballId.
			jO.put("ballId", ballId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1116, addr, data));
		return 0;
	}

	/**
	 * 获取我的对账
	 * 
	 */
	public static int getBallHole(Context c, IConnection connection, long ballId) {

		String addr = c.getString(R.string.getBallHole);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballId", ballId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		// 1198 falls outside the 1111–1138 run used by its neighbours. Any change to it has to
		// match whatever code the connection's response handling expects.
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1198, addr, data));

		return 0;
	}

	/**
	 * 更新版本信息
	 * 
	 */
	public static int updateAppVersion(Context c, IConnection connection) {

		String addr = c.getString(R.string.updateAppVersion);
		JSONObject jO = new JSONObject();
		try {
			jO.put("uuid", SysModel.getUserInfo().getUuid());
			jO.put("userName", SysModel.getUserInfo().getUserName());
			PackageManager manager = c.getPackageManager();
			// getPackageInfo can throw PackageManager.NameNotFoundException. The broad catch below
			// turns that into a -1 as well.
			PackageInfo info = manager.getPackageInfo(c.getPackageName(), 0);
			// versionCode is the integer build number of this installed package, not the version
			// name.
			jO.put("code", info.versionCode);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1117, addr, data));
		return 0;
	}

	/**
	 * 获取组队信息
	 * 
	 */
	public static int getGroupTeamInfo(Context c, IConnection connection, String groupNo) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.getGroupTeamInfo);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("groupNo", groupNo);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}

		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1118, addr, data));
		return 0;
	}

	/**
	 * 创建队伍
	 * 
	 */
	public static int createTeam(Context c, IConnection connection, GroupTeam groupTeam) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.createTeam);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("groupNo", groupTeam.getGroupNo());
			jO.put("name", groupTeam.getTeamName());
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		// 1026 also sits outside the 1111–1138 run used elsewhere in this class.
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1026, addr, data));
		return 0;
	}

	/***
	 * 获取已经分组的球员
	 * 
	 */
	public static int getTeamUserListAdded(Context c, IConnection connection, String groupNo) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.getTeamUserListAdded);
		JSONObject jO = new JSONObject();
		try {
			jO.put("uuid", SysModel.getUserInfo().getUuid());
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("groupNo", groupNo);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1119, addr, data));
		return 0;
	}

	/**
	 * 设置队伍角色
	 * 
	 */
	public static int setTeamRole(Context c, IConnection connection, String player, int role, long id) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.setTeamRole);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("playerName", player);
			jO.put("role", role);
			// The id parameter is sent under the key "teamId".
			jO.put("teamId", id);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1120, addr, data));
		return 0;
	}

	/****
	 * 创建球局
	 * 
	 */
	public static int createMatchPlayBalls(Context c, IConnection connection, GolfBalls golfBalls, String groupNo) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.createMatchPlayBalls);
		JSONObject jO = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("belongId", golfBalls.getBelongId());
			jO.put("belongType", golfBalls.getBelongType());
			jO.put("ballsName", golfBalls.getName());
			jO.put("startTime", golfBalls.getStartTime());
			jO.put("regDeadLine", golfBalls.getRegistDeadline());
			jO.put("courseId", golfBalls.getCourseId());
			jO.put("applyDeadTime", golfBalls.getApplyDeadTime());
			// address, costDesc and memo are added only when non-null, so these keys are optional
			// in the body.
			if (golfBalls.getAddress() != null)
				jO.put("address", golfBalls.getAddress());
			if (golfBalls.getCostDesc() != null)
				jO.put("costDesc", golfBalls.getCostDesc());
			if (golfBalls.getMemo() != null)
				jO.put("memo", golfBalls.getMemo());

			JSONArray array2 = new JSONArray();
			// The players list must be non-null. An empty list sends "players" as an empty array.
			List<GolfPlayerBean> players = golfBalls.getBallsPlayers();
			for (int i = 0; i < players.size(); i++) {
				GolfPlayerBean gB = players.get(i);
				JSONObject jO2 = new JSONObject();
				jO2.put("playerName", gB.getUserName());
				// The server field "role" is filled from getIsTourist().
				jO2.put("role", gB.getIsTourist());
				array2.put(jO2);
			}
			jO.put("players", array2);
			// "groups" is sent only when groupNo is given. It is then a one-element array holding
			// that groupNo.
			if (groupNo != null) {
				JSONObject jO2 = new JSONObject();
				jO2.put("groupNo", groupNo);
				array.put(jO2);
				jO.put("groups", array);
			}
			jO.put("is_cal_handicap", golfBalls.getIs_cal_handicap());
			jO.put("is_cal_point", golfBalls.getIs_cal_point());
			// "source" is always the fixed value "new" for requests from this method.
			jO.put("source", "new");
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1121, addr, data));
		return 0;
	}

	/****
	 * 查询球局队伍信息列表
	 * 
	 */
	public static int queryBallsTeamList(Context c, IConnection connection, long ballsId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.queryBallsTeamList);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsId);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1122, addr, data));
		return 0;
	}

	/*****
	 * 移除球局队伍
	 * 
	 */
	public static int removeBallsTeamInfo(Context c, IConnection connection, long ballsId, long id) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.removeBallsTeamInfo);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsId);
			jO.put("id", id);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1123, addr, data));
		return 0;
	}

	/****
	 * 新建球局队伍
	 * 
	 */
	public static int addBallsTeamInfo(Context c, IConnection connection, BallsTeam ballsTeam) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.addBallsTeamInfo);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsTeam.getBallsId());
			// A single team is still wrapped in a one-element "teams" array.
			JSONArray jA = new JSONArray();
			JSONObject jO2 = new JSONObject();
			jO2.put("teamName", ballsTeam.getName());
			jO2.put("teamShortName", ballsTeam.getTeamShortName());
			jA.put(jO2);
			jO.put("teams", jA);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1124, addr, data));
		return 0;
	}

	/****
	 * 球队查询球员列表
	 * 
	 */
	public static int queryBallsTeamPlayerList(Context c, IConnection connection, long ballsId, long id) {
		// This method does not show a progress indicator.
		String addr = c.getString(R.string.queryBallsTeamPlayerList);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsId);
			jO.put("id", id);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1125, addr, data));
		return 0;
	}

	/*****
	 * 移除球队球员列表
	 * 
	 */
	public static void removeBallsTeamPlayers(Context c, IConnection connection, long ballsId, long id,
			List<GolfPlayerBean> ary) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.removeBallsTeamPlayers);
		JSONObject jO = new JSONObject();
		JSONArray tmpA = new JSONArray();
		try {
			// Each player is reduced to its playerName only. An empty list sends an empty
			// "players" array.
			for (int i = 0; i < ary.size(); i++) {
				JSONObject o = new JSONObject();
				o.put("playerName", ary.get(i).getUserName());
				tmpA.put(o);
			}
			jO.put("id", id);
			jO.put("ballsId", ballsId);
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("players", tmpA);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1126, addr, data));
		return;
	}

	/****
	 * 设置球队角色
	 * 
	 */
	public static int setBallsTeamRole(Context c, IConnection connection, String playerName, int role, long ballsId,
			long id) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.setBallsTeamRole);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("playerName", playerName);
			jO.put("role", role);
			jO.put("id", id);
			jO.put("ballsId", ballsId);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1127, addr, data));
		return 0;
	}

	/****
	 * 查询已经关注的没有分组的球员
	 * 
	 */
	public static int queryBallsAddTeamPlayerList(Context c, IConnection connection, long ballsId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.queryBallsAddTeamPlayerList);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsId);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1128, addr, data));
		return 0;
	}

	/***
	 * 批量增加球队球员
	 * 
	 */
	public static int addBallsTeamPlayers(Context c, IConnection connection, long ballsId, long id,
			List<GolfPlayerBean> ary) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.addBallsTeamPlayers);
		JSONObject jO = new JSONObject();
		JSONArray tmpA = new JSONArray();
		// A player whose name cannot be put is left out of the array, and the rest are still sent.
		// An empty list sends an empty array.
		for (int i = 0; i < ary.size(); i++) {
			JSONObject o = new JSONObject();
			GolfPlayerBean player = ary.get(i);
			try {
				o.put("playerName", player.getUserName());
				tmpA.put(o);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			jO.put("id", id);
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsId);
			jO.put("players", tmpA);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1129, addr, data));
		return 0;
	}

	/****
	 * 清空球队
	 * 
	 */
	public static int clearBallsTeamList(Context c, IConnection connection, long ballsId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.clearBallsTeamList);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1130, addr, data));
		return 0;
	}

	/*****
	 * 编辑修改球队信息
	 * 
	 */
	public static int editBallsTeamInfo(Context c, IConnection connection, BallsTeam ballsTeam) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.editBallsTeamInfo);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("id", ballsTeam.getId());
			jO.put("teamName", ballsTeam.getName());
			jO.put("teamShortName", ballsTeam.getTeamShortName());
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1131, addr, data));
		return 0;
	}

	/*****
	 * 保存对战设置
	 * 
	 */
	public static int saveMatchPlayInfo(Context c, IConnection connection, BallsMatch ballsMatch) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.saveMatchPlayInfo);
		JSONObject jO = new JSONObject();

		try {
			jO.put("id", ballsMatch.getId());
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsMatch.getBallsId());
			// The key "playeCourseId" is spelled as written. It must stay exactly this way for the
			// receiving side.
			jO.put("playeCourseId", ballsMatch.getCourseId());
			jO.put("fightType", ballsMatch.getFightType());
			jO.put("fightTeamAId", ballsMatch.getTeamIdA());
			jO.put("fightTeamBId", ballsMatch.getTeamIdB());
			jO.put("playRuleId", ballsMatch.getRuleId());
			// matchTime is sent exactly as getPlayTime() returns it, with no formatting applied
			// here.
			jO.put("matchTime", ballsMatch.getPlayTime());

		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1132, addr, data));
		return 0;
	}

	/*****
	 * 获取球局比赛设置
	 * 
	 */
	public static int getMatchPlayInfo(Context c, IConnection connection, long ballsId) {
		// This method does not show a progress indicator.
		String addr = c.getString(R.string.getMatchPlayInfo);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1133, addr, data));
		return 0;
	}

	/****
	 * 获取比赛详细设置
	 * 
	 */
	public static int matchPlayInfoDetail(Context c, IConnection connection, long matchInfoId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.matchPlayInfoDetail);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("id", matchInfoId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1134, addr, data));
		return 0;
	}

	/*****
	 * 查询比赛组队局列表
	 * 
	 */
	public static int getTeamGroupList(Context c, IConnection connection, long matchId, String teamId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.getTeamGroupList);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			// The keys do not follow the parameter names. matchId is sent as "ballsTeamId" and
			// teamId as "groupNo".
			jO.put("ballsTeamId", matchId);
			jO.put("groupNo", teamId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1135, addr, data));
		return 0;
	}

	/*****
	 * 球队的待选球员列表
	 * 
	 */
	public static int getNoGroupInTeam(Context c, IConnection connection, String groupNo, long ballsTeamId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.getNoGroupInTeam);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("groupNo", groupNo);
			jO.put("ballsTeamId", ballsTeamId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1136, addr, data));
		return 0;
	}

	/*****
	 * 批量增加组局
	 * 
	 */
	public static int addTeamGroups(Context c, IConnection connection, TeamGroup newGroup, long ballsId, long matchId,
			long teamId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.addTeamGroups);
		JSONObject jO = new JSONObject();
		JSONArray array = new JSONArray();
		// Players are read from the raw list with a cast, so every element must be a
		// GolfPlayerBean. Any other type makes the cast fail with ClassCastException.
		for (int i = 0; i < newGroup.getPlayers().size(); i++) {
			JSONObject jOp = new JSONObject();
			GolfPlayerBean player = (GolfPlayerBean) newGroup.getPlayers().get(i);
			try {
				// A player whose name cannot be put is skipped, and the group is still sent with
				// the remaining players.
				jOp.put("playerName", player.getUserName());
				array.put(jOp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			// teamGroupId comes from newGroup.getId(). index comes from getTeamGroupIndex(), and
			// the caller supplies both.
			jO.put("teamGroupId", newGroup.getId());
			jO.put("ballsId", ballsId);
			jO.put("matchPlayId", matchId);
			jO.put("ballsTeamId", teamId);
			jO.put("groupName", newGroup.getTeamGroupName());
			jO.put("index", newGroup.getTeamGroupIndex());
			jO.put("players", array);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1137, addr, data));
		return 0;
	}

	/*****
	 * 移除队伍局
	 * 
	 */
	public static int delBallsTeamGroup(Context c, IConnection connection, long teamId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.delBallsTeamGroup);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			// The teamId parameter is sent under the key "teamGroupId".
			jO.put("teamGroupId", teamId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1138, addr, data));
		return 0;
	}

}

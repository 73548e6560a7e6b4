/*
 * Moves golf scoring data between JSON strings and the local database reached through DBHelper.
 * Some methods parse request JSON or server responses and store per-hole scores, hole par tables
 * and ball records for a ballId. Others read that store back and build JSON replies carrying a
 * code of 100. The full-round result only lists holes and scores that earlier saves wrote for the
 * same ballId, and it uses the two small scoring helpers at the end to label each hole.
 */
package com.evlalin.golf.cache;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.db.DBHelper;
import com.evlalin.golf.util.RemoteObjectParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 记分
 */
public class ScoreManager {

	/**
	 * 记分方法：
	 * 
	 * 是 当前局数的记分格式 { "ballId": 12345, // 当前参加球局 "hole": 18, // 第几洞
	 * "par": 4, // 标准杆 "players": [{ "playerName": "Demo1", // 参加选手 "total":
	 * 4, // 当前洞杆数 "putter": 1, // 推杆 }, { "playerName": "Demo2", "total": 5,
	 * "putter": 2, } ] }
	 * 
	 */
	public static void scoreKeep(String json, int state, Context context) {
		DBHelper dbHelper = DBHelper.getInstance(context);
		try {
			JSONObject jsonObj = JSONObject.parseObject(json);
			// ballId must be a JSON integer within int range: fastjson parses such a number as
			// Integer, which this cast requires before widening to long.
			long ballId = (Integer) jsonObj.get("ballId");
			int hole = (Integer) jsonObj.get("hole");
			int par = (Integer) jsonObj.get("par");
			JSONArray array = (JSONArray) jsonObj.get("players");
			// Each player entry gives one saveScore call for this hole, with the caller's state
			// passed through unchanged; a missing total or putter reaches saveScore as null.
			for (int i = 0; i < array.size(); i++) {
				JSONObject bean = (JSONObject) array.get(i);
				String userName = (String) bean.get("playerName");
				Integer total = (Integer) bean.get("total");
				Integer putter = (Integer) bean.get("putter");
				// 保存该选手本洞成绩
				dbHelper.saveScore(ballId, hole, par, userName, total, putter,
						state);
			}
		} catch (JSONException e) {
			// A parse failure is only logged; any players saved before it stay stored.
			e.printStackTrace();
		}
	}

	/**
	 * 查看结果 下洞、本洞
	 * @param json
	 * 
	 * 请求
	 * 
	 * {
	 * "ballId": 12345, // 本场球局的编号
	 * "hole": 18 // 第几洞
	 * }
	 * 
	 * 返回 请求内容，另加
	 * {"code":100, // 返回结果
	 * "score":[{ // 所有选手的记分情况 "userName": "Demo1", // 用户名 "total": 2, // 杆差 "playIndex":
	 * 1, // 序号 "putter": 3, // 推杆 }, { "userName": "Demo2", "total": 3, "playIndex":
	 * 2, "putter": 2 }]}
	 */
	public static String getscoreKeepResult(String json, Context context) {
		DBHelper dbHelper = DBHelper.getInstance(context);
		JSONObject jsonObj = JSONObject.parseObject(json);
		long ballId = (Integer) jsonObj.get("ballId");
		int hole = (Integer) jsonObj.get("hole");
		JSONArray array = new JSONArray();
		List<Map<String, Object>> list = dbHelper.getNextHoleScore(ballId, hole);
		// The request is parsed again so that the reply echoes ballId and hole next to code and
		// score.
		jsonObj = JSONObject.parseObject(json);
		jsonObj.put("code", 100);
		// The array is attached before it is filled; the entries added in the loop still appear
		// because the object is only serialized at the return.
		jsonObj.put("score", array);
		int playIndex = 1;
		for (Map<String, Object> map : list) {
			JSONObject obj = new JSONObject();
			obj.put("userName", map.get("playerName"));
			int total = (Integer) map.get("total");
			int par = (Integer) map.get("par");
			// total is reported relative to par: 5 strokes on a par 4 gives 1, and 3 strokes gives
			// -1.
			obj.put("total", total - par);
			obj.put("playIndex", playIndex);
			obj.put("putter", map.get("putter"));
			array.add(obj);
			playIndex++;
		}
		return jsonObj.toJSONString();
	}

	/**
	 * 查看结果 本洞
	 * @param json
	 */

	public static String getOneScoreKeepResult(String json, Context context) {
		DBHelper dbHelper = DBHelper.getInstance(context);
		JSONObject jsonObj = JSONObject.parseObject(json);
		long ballId = (Integer) jsonObj.get("ballId");
		int hole = (Integer) jsonObj.get("hole");
		JSONArray array = new JSONArray();
		List<Map<String, Object>> list = dbHelper.getHoleScore(ballId, hole);
		// Unlike the next-hole reply, this one starts from an empty object, so only code and score
		// are returned.
		jsonObj = new JSONObject();
		jsonObj.put("code", 100);
		jsonObj.put("score", array);
		// playIndex numbers players from 1 in the order the query returns them.
		int playIndex = 1;
		for (Map<String, Object> map : list) {
			JSONObject obj = new JSONObject();
			obj.put("userName", map.get("playerName"));
			int total = (Integer) map.get("total");
			int par = (Integer) map.get("par");
			obj.put("total", total - par);
			obj.put("playIndex", playIndex);
			obj.put("putter", map.get("putter"));
			array.add(obj);
			playIndex++;
		}
		return jsonObj.toJSONString();
	}

	/**
	 * 查看结果 本局
	 * @param json
	 * @return
	 */
	public static String getAllHoleResult(String json, Context context) {
		DBHelper dbHelper = DBHelper.getInstance(context);
		JSONObject jsonObj = JSONObject.parseObject(json);
		long ballId = (Integer) jsonObj.get("ballId");
		// The reply is built from scratch and holds only code, scores and holes.
		jsonObj = new JSONObject();
		JSONArray array = new JSONArray();
		List<Map<String, Object>> list = dbHelper.getBallPlayer(ballId);
		// 向各个选手填充成绩
		for (Map<String, Object> map : list) {
			JSONObject obj = new JSONObject();
			obj.put("logo", map.get("logo"));
			obj.put("teeCode", map.get("teeCode"));
			obj.put("nickName", map.get("nickName"));
			obj.put("userName", map.get("userName"));
			// role is written as 0 for every player.
			obj.put("role", 0);
			List<Map<String, Object>> scoreList = dbHelper.getScore(ballId,
					(String) map.get("userName"));
			JSONArray scoreArray = new JSONArray();
			int totalStroke = 0;
			// Each row is one recorded hole for this player; totalStroke sums the raw strokes, so
			// holes of 4, 5 and 3 give 12.
			for (Map<String, Object> scoreMap : scoreList) {
				JSONObject scoreObj = new JSONObject();
				scoreObj.put("par", scoreMap.get("par"));
				scoreObj.put("total", scoreMap.get("total"));
				scoreObj.put("putter", scoreMap.get("putter"));
				scoreObj.put("hole", scoreMap.get("hole"));
				// dif is the signed text from getDifScore and type is the category from
				// getScoreType, both taken from the same total and par.
				scoreObj.put("dif",
						ScoreManager.getDifScore(
								(Integer) scoreMap.get("total"),
								(Integer) scoreMap.get("par")));
				scoreObj.put("type",
						ScoreManager.getScoreType(
								(Integer) scoreMap.get("total"),
								(Integer) scoreMap.get("par")));
				scoreArray.add(scoreObj);
				totalStroke += (Integer) scoreMap.get("total");
			}
			obj.put("totalStroke", totalStroke);
			obj.put("score", scoreArray);
			array.add(obj);
		}
		// 填充洞列表数据
		JSONArray holesArray = new JSONArray();
		// The hole list comes from rows stored by saveHole or saveHoleForOpenBall for this ballId.
		List<Map<String, Object>> holeList = dbHelper.getHole(ballId);
		for (Map<String, Object> map : holeList) {
			JSONObject obj = new JSONObject();
			obj.put("par", map.get("par"));
			obj.put("index", map.get("index"));
			obj.put("name", map.get("name"));
			holesArray.add(obj);
		}

		// code is the string "100" in this reply, while the per-hole replies use the integer 100.
		jsonObj.put("code", "100");
		jsonObj.put("scores", array);
		jsonObj.put("holes", holesArray);
		return jsonObj.toJSONString();
	}

	/**
	 * 缓存球洞标准杆对应关系
	 */
	public static void saveHole(String json, String holes, Context context) {
		DBHelper dbHelper = DBHelper.getInstance(context);
		try {

			// holes is a server response; nothing is stored unless it parses to an object whose
			// code is the string "100".
			JSONObject objs = (JSONObject) JSONObject.parse(holes);
			if (objs == null) {
				return;
			}
			String result = (String) objs.get("code");
			if (!"100".equals(result)) {
				return;
			}
			JSONObject jsonObj = JSONObject.parseObject(json);
			long ballId = (Integer) jsonObj.get("ballId");
			// Each holeList entry carries par, index and name; getIntValue turns a missing par or
			// index into 0.
			JSONArray array = (JSONArray) objs.get("holeList");
			for (int i = 0; i < array.size(); i++) {
				JSONObject holeObj = (JSONObject) array.get(i);
				// par,index,name
				int par = holeObj.getIntValue("par");
				dbHelper.saveHole(ballId, holeObj.getIntValue("index"), par,
						holeObj.getString("name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 固定球车缓存球洞标准杆对应关系
	 * 
	 * @param json
	 * @param holes
	 * @param context
	 */

	public static void saveHoleForOpenBall(String json, String holes,
			Context context) {
		DBHelper dbHelper = DBHelper.getInstance(context);
		try {

			JSONObject objs = (JSONObject) JSONObject.parse(holes);
			if (objs == null) {
				return;
			}
			String result = (String) objs.get("code");
			if (!"100".equals(result)) {
				return;
			}
			JSONObject jsonObj = JSONObject.parseObject(json);
			long ballId = (Integer) jsonObj.get("ballId");
			// Here the holes are grouped under list[].holes; every group is flattened into
			// saveHole calls under the same ballId.
			JSONArray mainArray = (JSONArray) objs.get("list");
			for (int i = 0; i < mainArray.size(); i++) {
				JSONArray array = (JSONArray) ((JSONObject) mainArray.get(i))
						.get("holes");
				for (int n = 0; n < array.size(); n++) {
					JSONObject holeObj = (JSONObject) array.get(n);
					// par,index,name
					int par = holeObj.getIntValue("par");
					dbHelper.saveHole(ballId, holeObj.getIntValue("index"),
							par, holeObj.getString("name"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新成绩
	 * 
	 * @param json
	 * @param scores
	 */
	public static void updateScoreCard(String json, String scores,
			Context context) {
		DBHelper dbHelper = DBHelper.getInstance(context);
		try {
			JSONObject jsonObj = JSONObject.parseObject(json);
			long ballId = (Integer) jsonObj.get("ballId");
			JSONObject sObj = JSONObject.parseObject(scores);
			if (sObj == null) {
				return;
			}
			// scores uses the layout that getAllHoleResult produces: scores[].userName, each with
			// a score array holding hole, par, total and putter.
			JSONArray scoresArray = (JSONArray) sObj.get("scores");
			for (int i = 0; i < scoresArray.size(); i++) {
				JSONObject sbean = (JSONObject) scoresArray.get(i);
				String userName = (String) sbean.get("userName");
				JSONArray array = (JSONArray) sbean.get("score");
				// 从列表中取出一个
				for (int d = 0; d < array.size(); d++) {
					JSONObject bean = (JSONObject) array.get(d);
					Integer hole = (Integer) bean.get("hole");
					Integer par = (Integer) bean.get("par");
					Integer total = (Integer) bean.get("total");
					Integer putter = (Integer) bean.get("putter");
					// Every hole is stored with state 1, whereas scoreKeep lets the caller choose
					// the state.
					dbHelper.saveScore(ballId, hole, par, userName, total,
							putter, 1);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存球局
	 * 
	 * @param json
	 * @param body
	 */
	public static void saveBall(String json, String body, Context context) {
		DBHelper dbHelper = DBHelper.getInstance(context);
		try {
			// body must parse to an object with code "100"; it is then parsed again by
			// RemoteObjectParser into LiveBallBean entries.
			JSONObject objs = (JSONObject) JSONObject.parse(body);
			if (objs == null) {
				return;
			}
			if ("".equals(objs)) {
				return;
			}
			String result = (String) objs.get("code");
			if (!"100".equals(result)) {
				return;
			}
			ArrayList<LiveBallBean> ballList = RemoteObjectParser.getLiveBallList(body).getInfo();
			if (ballList == null) {
				return;
			}
			for (LiveBallBean bean : ballList) {
				// Only entries with a positive ballId are stored.
				if (bean.getBallId() > 0) {
					// 插入球局信息
					dbHelper.saveBall(bean);
					for (GolfPlayerBean player : bean.getUserList()) {

					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps strokes relative to par onto a category: 0 gives 3, -1 gives 2, -2 gives 1, and
	 * anything else, over par or three or more under, gives 4. For example, total 3 on par 4 gives
	 * 2.
	 */
	public static int getScoreType(int total, int par) {
		int type;
		if (total - par == 0) {
			type = 3;
		} else if (total - par == -1) {
			type = 2;
		} else if (total - par == -2) {
			type = 1;
		} else {
			type = 4;
		}
		return type;
	}

	/**
	 * Formats total minus par with an explicit sign: 6 on par 4 gives "+2", 3 on par 4 gives "-1",
	 * and level gives "0".
	 */
	public static String getDifScore(int total, int par) {
		String dif = "0";
		if (total - par > 0) {
			dif = "+" + (total - par);
		}
		if (total - par < 0) {
			dif = (total - par) + "";
		}
		return dif;

	}

}

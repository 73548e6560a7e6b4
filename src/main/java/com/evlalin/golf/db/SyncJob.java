/*
 * Persists server responses locally, with saveResult choosing a handler by request type. Most
 * handlers parse the JSON and act only on code "100". They upsert an RquestHashCode row keyed by
 * the type number plus the current user's name (plus the group number for group members), holding
 * the response's hashCode. They then pass the payload to SyncContactsData, SyncBallData or
 * SyncCourseData. The database and context are static and shared by every instance, so getInstance
 * or the context constructor must run before any save; types without a handler go to CacheManager.
 */
package com.evlalin.golf.db;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupNewsBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.cache.CacheManager;
import com.evlalin.golf.db.bean.Ball;
import com.evlalin.golf.db.bean.BallPlayer;
import com.evlalin.golf.db.bean.BallScoreStatus;
import com.evlalin.golf.db.bean.BallStorkeCount;
import com.evlalin.golf.db.bean.BallTechCount;
import com.evlalin.golf.db.bean.NetRequest;
import com.evlalin.golf.db.bean.RquestHashCode;
import com.evlalin.golf.util.RemoteObjectParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SyncJob {

	/**
	 * Shared by all instances and reassigned each time the context constructor or the first
	 * getInstance runs.
	 */
	private static DbUtils db;
	private static Context mContext;
	/**
	 * Created lazily by getInstance; the context constructor does not set it.
	 */
	public static SyncJob syncJob = null;

	/**
	 * Leaves db and mContext unchanged, so saves through an instance made this way rely on an
	 * earlier getInstance or context constructor call.
	 */
	public SyncJob() {
	}

	/**
	 * For callers that make their own instance: sets the same context and db as getInstance.
	 */
	public SyncJob(Context context) {
		mContext = context;
		db = SysModel.getFinalDb(context);
	}

	/**
	 * Returns the cached instance; the first call also binds the application object from SysApp as
	 * the context and opens the database from it.
	 */
	public static SyncJob getInstance() {
		if (syncJob != null) {
			return syncJob;
		}
		syncJob = new SyncJob();
		mContext = SysApp.getInstance();
		db = SysModel.getFinalDb(mContext);
		return syncJob;
	}

	/**
	 * params is the original request's JSON string, which some handlers read for ballId, hole or
	 * groupNo; an empty result is ignored before any parsing.
	 */
	public void saveResult(int type, String result, String params) {
		if ("".equals(result)) {
			return;
		}
		try {
			switch (type) {
			case 103:
				saveFriendList(result);
				break;

			case 1009:
				saveGroupNews(result);
				break;
			case 112:
				saveGroupUser(result, params);
				break;
			case 125:
				saveBallScore(result, params);
				break;
			case 117:
				comparePlayers(result, params);
				break;
			case 130:
				saveBallCurrentHole(result, params);
				break;
			case 1115:
				saveCourseInfo(result, params);
				break;
			case 1077:
				savePersonalScore(result, params);
				break;
			case 1076:
				saveMyTourist(result);
				break;
			default:
				// The whole result is cached under type, underscore and the raw params text, e.g.
				// type 200 with params {"id":1} gives key 200_{"id":1}.
				CacheManager.saveObject(mContext, result, type + "_" + params);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveFriendList(String result) {
		try {
			GolfPlayerBean rest = RemoteObjectParser.friendsListResult(result);
			// Only code "100" is stored; any other code leaves the hash, the contacts and the
			// broadcast untouched.
			if (rest.getCode().equals("100")) {
				// Upsert by id: update when a row with "103" plus the user name exists, save
				// otherwise; user "u1" gives id "103u1".
				if (db.findById(RquestHashCode.class, "103" + SysModel.getUserInfo().getUserName()) != null) {
					db.update(new RquestHashCode("103"
							+ SysModel.getUserInfo().getUserName(), rest.getHashCode()));
				} else {
					db.save(new RquestHashCode("103"
							+ SysModel.getUserInfo().getUserName(), rest.getHashCode()));
				}
				  ArrayList<GolfPlayerBean> players = rest.getInfo();
				  // A null or empty list skips the contact sync, but the refresh broadcast below
				  // still goes out.
				  if(players!=null&&players.size()>0){
					  SyncContactsData syncData =new SyncContactsData( mContext);
					  syncData.syncFriendData(players);
				  }
				Intent i = new Intent("refreshFriends");
				mContext.sendBroadcast(i);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	public void saveMyTourist(String result) {
		try {
			List<GolfPlayerBean> tourists = new ArrayList<GolfPlayerBean>();
			JSONObject json = JSONObject.parseObject(result);
			// A missing code makes equals throw a NullPointerException, which is not a DbException
			// and so reaches saveResult's catch.
			if (json.getString("code").equals("100")) {
				if (db.findById(RquestHashCode.class, "1076" + SysModel.getUserInfo().getUserName()) != null) {
					db.update(new RquestHashCode("1076"
							+ SysModel.getUserInfo().getUserName(), json.getString("hashCode")));
				} else {
					db.save(new RquestHashCode("1076"
							+ SysModel.getUserInfo().getUserName(), json.getString("hashCode")));
				}
				 JSONArray array = json.getJSONArray("info");
				for (int i = 0; i < array.size(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					GolfPlayerBean tourist = new GolfPlayerBean();
					tourist.setUserName(jsonObject.getString("userName"));
					tourist.setNickName(jsonObject.getString("name"));
					tourist.setLogo(jsonObject.getString("logo"));
					// Every entry is marked as a tourist and gets the server's "name" as both nick
					// name and name.
					tourist.setIsTourist(1);
					tourist.setName(jsonObject.getString("name"));
					tourists.add(tourist);
				}
				// The list is handed over even when empty, unlike saveFriendList, which skips the
				// sync for an empty list.
				SyncContactsData syncData =new SyncContactsData( mContext);
				syncData.syncTouristData(tourists);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void saveGroupNews(String result) {
		try {
			GroupNewsBean rest = RemoteObjectParser.groupNewsBeanResult(result);

			if (rest.getCode().equals("100")) {
				if (db.findById(RquestHashCode.class, "1009" + SysModel.getUserInfo().getUserName()) != null) {
					db.update(new RquestHashCode("1009"
							+ SysModel.getUserInfo().getUserName(), rest.getHashCode()));
				} else {
					db.save(new RquestHashCode("1009"
							+ SysModel.getUserInfo().getUserName(), rest.getHashCode()));
				}
				ArrayList<GroupNewsBean> newslist = rest.getInfo();
				SyncContactsData syncData =new SyncContactsData( mContext);
				// newslist is passed exactly as parsed, without a null or size check.
				syncData.syncGroupData(newslist);
			} else {
				//用户无群信息的时候、都删除
				if (rest.getCode().equals("4")) {
					SyncContactsData syncData =new SyncContactsData( mContext);
					syncData.syncGroupData(new ArrayList<GroupNewsBean>());
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	public void saveGroupUser(String result, String params) {
		try {

			ArrayList<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
			JSONObject jsonParam = JSONObject.parseObject(params);
			// params must be JSON carrying groupNo; it makes the hash id per group, e.g. "112" +
			// "u1" + "G7" gives "112u1G7".
			String groupNo = jsonParam.getString("groupNo");
			JSONObject json = JSONObject.parseObject(result);
			if (json.getString("code").equals("100")) {
				if (db.findById(RquestHashCode.class, "112" + SysModel.getUserInfo().getUserName() + groupNo) != null) {
					db.update(new RquestHashCode("112"
							+ SysModel.getUserInfo().getUserName() + groupNo, json.getString("hashCode")));
				} else {
					db.save(new RquestHashCode("112"
							+ SysModel.getUserInfo().getUserName() + groupNo, json.getString("hashCode")));
				}
				 JSONArray array = json.getJSONArray("info");
				for (int i = 0; i < array.size(); i++) {
					HashMap<String,String> map = new HashMap<String,String>();
					JSONObject jsonObject = array.getJSONObject(i);
					// Each member becomes a string map; the server field "username" is stored
					// under key "userName", other keys keep their JSON names, and missing fields
					// become null values.
					map.put("groupId", jsonObject.getString("groupId"));
					map.put("groupNo", jsonObject.getString("groupNo"));
					map.put("userName", jsonObject.getString("username"));
					map.put("teamName", jsonObject.getString("teamName"));
					map.put("logo", jsonObject.getString("logo"));
					map.put("ghandicap",  jsonObject.getString("ghandicap"));
					map.put("phandicap",  jsonObject.getString("phandicap"));
					map.put("shandicap", jsonObject.getString("shandicap"));
					map.put("handicap",  jsonObject.getString("handicap"));
					map.put("name", jsonObject.getString("name"));
					map.put("averageScore", jsonObject.getString("averageScore"));
					map.put("role", jsonObject.getString("role"));
					map.put("teamId", jsonObject.getString("teamId"));
					map.put("teeCode", jsonObject.getString("teeCode"));
					map.put("playRule", jsonObject.getString("playRule"));
					map.put("cardName", jsonObject.getString("cardName"));

					list.add(map);
				}
				SyncContactsData syncData =new SyncContactsData( mContext);
				syncData.syncGroupUserData(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses hash id "1008" plus the user name; saveResult has no case routing here.
	 */
	public void saveBallInfo(String result) {
		try {

			LiveBallBean rest = RemoteObjectParser.getLiveBallList(result);

			if (rest.getCode().equals("100")) {
				if (db.findById(RquestHashCode.class, "1008" + SysModel.getUserInfo().getUserName()) != null) {
					db.update(new RquestHashCode("1008"
							+ SysModel.getUserInfo().getUserName(), rest.getHashCode()));
				} else {
					db.save(new RquestHashCode("1008"
							+ SysModel.getUserInfo().getUserName(), rest.getHashCode()));
				}
				SyncBallData syncball =new SyncBallData( mContext);
				syncball.syncBallInfo(rest.getInfo());
			} else if (rest.getCode().equals("101")) {
				// 什么都不做，不处理
			} else {
				// Code "4" clears local ball data: the current user's Ball rows, plus every row of
				// the player, score status, stroke count, tech count and queued NetRequest tables
				// regardless of user.
				if (rest.getCode().equals("4")) {
					db.delete(Ball.class, WhereBuilder.b("myUserName", "=", SysModel.getUserInfo().getUserName()));
					db.deleteAll(BallPlayer.class);
					db.deleteAll(BallScoreStatus.class);
					db.deleteAll(BallStorkeCount.class);
					db.deleteAll(BallTechCount.class);
					db.deleteAll(NetRequest.class);
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * getLongValue gives 0 when ballId is absent; code is compared as an object, so only the
	 * string "100" passes.
	 */
	public void saveBallScore(String result, String params) {
		JSONObject paramJson = JSONObject.parseObject(params);
		long ballId = paramJson.getLongValue("ballId");// 根据ballid更新
		JSONObject json = (JSONObject) JSONObject.parse(result);
		Object code = json.get("code");
		if ("100".equals(code)) {
			JSONArray array = json.getJSONArray("scores");
			SyncBallData syncBall =new SyncBallData( mContext);
			// The scores array is applied to the ball named by the request's ballId, not one read
			// from the response.
			syncBall.syncBallScore(array, ballId);
		}
	}

	public void saveBallCurrentHole(String result, String params) {
		JSONObject paramJson = JSONObject.parseObject(params);
		long ballId = paramJson.getLongValue("ballId");// 根据ballid更新
		JSONObject json = (JSONObject) JSONObject.parse(result);
		Object code = json.get("code");
		if ("100".equals(code)) {
			// holeIndex comes from the response and is 0 when absent.
			int currentHoleIndex = json.getIntValue("holeIndex");
			SyncBallData syncBall =new SyncBallData( mContext);
			syncBall.syncBallCurrentHole(ballId, currentHoleIndex);
		}
	}

	/**
	 * Passes the raw result text, not the parsed object, to saveCourse; params is not read.
	 */
	public void saveCourseInfo(String result, String params) {
		JSONObject json = (JSONObject) JSONObject.parse(result);
		Object code = json.get("code");
		if ("100".equals(code)) {
			SyncCourseData syncBall =new SyncCourseData( mContext);
			syncBall.saveCourse(result);
		}
	}

	public void savePersonalScore(String result, String params) {
		JSONObject jsonParams = JSONObject.parseObject(params);
		long ballId = jsonParams.getLongValue("ballId");
		// The hole comes from the request's "hole" parameter, while the scores themselves stay in
		// the raw result passed along.
		int holeIndex = jsonParams.getIntValue("hole");
		JSONObject json = (JSONObject) JSONObject.parse(result);
		Object code = json.get("code");
		if ("100".equals(code)) {
			SyncBallData syncBall =new SyncBallData( mContext);
			syncBall.savePersonalScore(ballId, holeIndex, result);
		}
	}
	
	/**
	 * Removes the current user's group news hash row (id "1009" plus user name), so the next
	 * successful saveGroupNews saves a new row instead of updating.
	 */
	public void delectId(){
		try {
			db.delete(RquestHashCode.class, WhereBuilder.b("id", "=",
					"1009"  + SysModel.getUserInfo().getUserName()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void comparePlayers(String result, String params){
		JSONObject jsonParams = JSONObject.parseObject(params);
		long ballId = jsonParams.getLongValue("ballId");
		JSONObject json = (JSONObject) JSONObject.parse(result);
		// The result is parsed twice: as a tree to read code, and into LiveBallBean for the user
		// list that comparePlayers checks against the request's ballId.
		LiveBallBean rest = JSONObject.parseObject(result, LiveBallBean.class);
		Object code = json.get("code");
		if ("100".equals(code)) {
			SyncBallData syncBall =new SyncBallData( mContext);
			syncBall.comparePlayers(ballId, rest.getUserList());
		}
	}

}

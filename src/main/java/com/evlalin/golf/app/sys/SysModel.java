/*
 * Keeps app-wide state in static fields and serves it through static accessors. That state is the
 * logged-in player, registration and sub-member info, a cache of live balls keyed by ball id, a
 * list of network threads, shared lock objects, the current club, and the caddie's session
 * records. Most getters create their object on the first call, so those callers always get a
 * non-null value. The class also opens two local xUtils DbUtils databases on demand, and maps
 * integer codes to Chinese display labels for tees, rules, pot modes, event types and lottery
 * settings. Session lookups scan a fastjson array for a matching courseId.
 */
package com.evlalin.golf.app.sys;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.evlalin.golf.app.NetworkConnectThread;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.RegisterInfoBean;
import com.evlalin.golf.bean.SubMemberInfoBean;
import com.evlalin.golf.db.bean.ClubInfoBean;
import com.evlalin.golf.db.bean.Friend;
import com.evlalin.golf.dictionary.DictionaryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysModel {

	public static boolean appliedRefresh;

	public static boolean applingRefresh;

	public static boolean liveRefresh;

	private static GolfPlayerBean userInfo;

	private static RegisterInfoBean registerInfo;

	private static SubMemberInfoBean submemberInfo;

	/**
	 * Stays null until setBallInfoCache first runs; the get and remove methods treat a null map as
	 * an empty cache.
	 */
	public static Map<Long, LiveBallBean> ballList;

	public static ArrayList<NetworkConnectThread> connectArrayList;

	public static List<GolfPlayerBean> friendList;

	public static List<GolfPlayerBean> touristPlayerList;

	public static HashMap<Integer, GolfPlayerBean> addedFriendMap;

	/**
	 * Each lock is public and stays null until its getter runs, so code that reads the field
	 * directly before then gets null instead of the shared monitor.
	 */
	public static Object syncBalllock;

	public static Object syncGroupUserLock;

	public static Object syncFriendLock;

	public static Object syncUploadDataLock;

	public static Map<String, List<GolfPlayerBean>> conversationMap;

	public static NetworkConnectThread currentConnectionThread;

	/**
	 * Starts as "/" rather than null.
	 */
	public static String currentTargetIdentifier = "/";

	/**
	 * Each database is opened once by its getter and reused afterwards; any Context passed on
	 * later calls is ignored.
	 */
	public static DbUtils finaldb;
	public static DbUtils coursedb;

	public static boolean DEBUG = false;

	/**
	 * Compares serviceName with the full class name of each service that ActivityManager reports,
	 * up to 30 of them, so a running service beyond that limit is reported as false. A null or
	 * empty name returns false without querying the system.
	 */
	public static boolean isServiceRunning(Context context, String serviceName) {
		if (TextUtils.isEmpty(serviceName)) {
			return false;
		}
		android.app.ActivityManager myManager = (android.app.ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
				.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString()
					.equals(serviceName)) {
				return true;
			}
		}
		return false;
	}

	public static void notifyRecordService(final Context context) {
	}
	
	/**
	 * Creates the map on first use; a ball whose id is already cached replaces the earlier entry.
	 */
	public static void setBallInfoCache(LiveBallBean ball) {
		if (SysModel.ballList == null) {
			SysModel.ballList = new HashMap<Long, LiveBallBean>();
		}
		ballList.put(ball.getBallId(), ball);
		
	}
	
	/**
	 * Returns null both when nothing has been cached yet and when the id is absent.
	 */
	public static LiveBallBean getBallInfoCache(long ballId) {
		if (SysModel.ballList == null) {
			return null;
		} else {
			return SysModel.ballList.get(ballId);
		}
	}

	/**
	 * Does nothing if the cache was never created or the ball is null.
	 */
	public static void removeBallsCache(LiveBallBean ball) {
		if (SysModel.ballList != null && ball != null) {
			SysModel.ballList.remove(ball.getBallId());
		}
	}

	public static Map<String, List<GolfPlayerBean>> getConversationMap() {
		if (conversationMap == null) {
			conversationMap = new HashMap<String, List<GolfPlayerBean>>();
		}
		return conversationMap;
	}

	public static Object getBallLock() {
		if (syncBalllock == null) {
			syncBalllock = new Object();
		}
		return syncBalllock;
	}

	public static Object getGroupUserLock() {
		if (syncGroupUserLock == null) {
			syncGroupUserLock = new Object();
		}
		return syncGroupUserLock;
	}

	public static Object getFriendLock() {
		if (syncFriendLock == null) {
			syncFriendLock = new Object();
		}
		return syncFriendLock;
	}
	
	public static Object getUploadLock() {
		if(syncUploadDataLock == null){
			syncUploadDataLock =  new Object();
		}
		return syncUploadDataLock;
	}
	
	/**
	 * The first call creates an empty bean, and later calls return that same instance, so changes
	 * made by one caller are seen by all.
	 */
	public static RegisterInfoBean getSysRegisterInfo(){
		if(registerInfo == null){
			registerInfo = new RegisterInfoBean();
		}
		return registerInfo;
	}
	
	public static SubMemberInfoBean getSubmemberInfo() {
		if(submemberInfo == null){
			submemberInfo = new SubMemberInfoBean();
		}
		return submemberInfo;
	}
	
	/**
	 * Loads from SysApp only while the cached value is null, so if SysApp returns null the next
	 * call tries again.
	 */
	public static GolfPlayerBean getUserInfo() {
		if (userInfo == null) {
			userInfo = SysApp.getLoginInfo();
		}
		return userInfo;
	}

	/**
	 * Replaces only the in-memory copy; SysApp's stored login is not touched here.
	 */
	public static void setUserInfo(GolfPlayerBean info) {
		userInfo = info;
	}

	/**
	 * Clears SysApp's stored login first and then the cache, so the next getUserInfo reloads from
	 * SysApp.
	 */
	public static void clearInfo() {
		SysApp.cleanLoginInfo();
		userInfo = null;
	}

	public static ArrayList<NetworkConnectThread> getConnectionPool() {
		if (connectArrayList == null) {
			connectArrayList = new ArrayList<NetworkConnectThread>();
		}
		return connectArrayList;
	}
	
	/**
	 * Returns the position of tee in getTeeForEdit, for example "白" gives 2, which matches the
	 * codes in getTeeName. An unknown name returns 0, the same as "黑", and a null tee throws
	 * NullPointerException at equals. The list is rebuilt on each loop pass.
	 */
	public static int getValueForTee(String tee){
		int i = 0;
		for(int index = 0; index < getTeeForEdit().size(); index++){
			if(tee.equals(getTeeForEdit().get(index))){
				i = index;
			}
		}
		return i;
	}
	
	//输入currentTee
	public static ArrayList<String> getTeeForEdit() {
		// A fresh list is built on every call, in the order of codes 0 to 4 used by getTeeName and
		// getTeeNameNoTee.
		ArrayList<String> str = new ArrayList<String>();
		str.add("黑");
		str.add("蓝");
		str.add("白");
		str.add("红");
		str.add("金");
		return str;
	}
	
	//输入eventype
	public static ArrayList<Object> getEventType() {
		// Each item carries the code twice plus a label. Codes 1 and 3, which getEventTypeName
		// knows, are not offered here.
		ArrayList<Object> eventype = new ArrayList<Object>();
		eventype.add((Object) (new DictionaryItem("0", "0", "个人比杆赛")));
		eventype.add((Object) (new DictionaryItem("2", "2", "队际比洞赛")));
		return eventype;
	}
	
	//输入eventLotteryRange
	public static ArrayList<Object> getEventLotteryRange() {
		// Codes 0 to 2 match getEventRangeName.
		ArrayList<Object> range = new ArrayList<Object>();
		range.add((Object) (new DictionaryItem("0", "0", "球队所有人")));
		range.add((Object) (new DictionaryItem("1", "1", "球队参赛人")));
		range.add((Object) (new DictionaryItem("2", "2", "所有参赛人")));
		return range;
	}
	
	//输入eventLotteryGrade
	public static ArrayList<Object> getEventLotteryGrade() {
		// Codes 0 to 3 match getEventGradeName.
		ArrayList<Object> grade = new ArrayList<Object>();
		grade.add((Object) (new DictionaryItem("0", "0", "特等奖")));
		grade.add((Object) (new DictionaryItem("1", "1", "一等奖")));
		grade.add((Object) (new DictionaryItem("2", "2", "二等奖")));
		grade.add((Object) (new DictionaryItem("3", "3", "三等奖")));
		return grade;
	}
	
	//输入homechongfu
	public static ArrayList<Object> getEventLotteryChongfu() {
		
		// Codes 0 and 1 match getChongfuName.
		ArrayList<Object> chongfu = new ArrayList<Object>();
		chongfu.add((Object) (new DictionaryItem("0", "0", "不参与重复抽奖")));
		chongfu.add((Object) (new DictionaryItem("1", "1", "参与重复抽奖")));
		return chongfu;
	}

	
	//本地数据库，升级时删除好友表
	public static DbUtils getFinalDb(Context context){
		// Opens golf.db at version 19. On an upgrade the listener only drops the Friend table if
		// it exists; a DbException is printed and swallowed, so the upgrade callback still
		// returns. Transactions are enabled and debug output is turned off.
		if(finaldb == null){
			finaldb = DbUtils.create(context, "golf.db",19, new DbUtils.DbUpgradeListener() {
				
				@Override
				public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
					try {
						if(db.tableIsExist(Friend.class)){
							db.dropTable(Friend.class);
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			});
			finaldb.configAllowTransaction(true);
			finaldb.configDebug(false);
		}
		return finaldb;
	}
	
	public static DbUtils getCourseDb(Context context) {
		if(coursedb == null){
			// Opens golf_course.db at version 1, with an upgrade listener that does nothing.
			coursedb = DbUtils.create(context, "golf_course.db",1, new DbUtils.DbUpgradeListener() {
				@Override
				public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
				}
			});
			coursedb.configAllowTransaction(true);
			coursedb.configDebug(false);
		}
		return coursedb;
	}

	//球赛规则
	public static String getRuleName(int rule) {
		// Codes other than 0 to 2 give an empty string.
		String name = "";
		switch (rule) {
		case 0:
			name = "球场规则";
			break;
		case 1:
			name = "大流氓";
			break;
		case 2:
			name = "小流氓";
			break;
		default:
			break;
		}
		return name;
	}
	
	//Tee
	public static String getTeeName(int tee){
		// Unknown codes fall back to black tee, so they cannot be told apart from code 0.
		String name = "黑Tee";
		switch (tee) {
		case 0:
			name = "黑Tee";
			break;
		case 1:
			name = "蓝Tee";
			break;
		case 2:
			name = "白Tee";
			break;
		case 3:
			name = "红Tee";
			break;
		case 4:
			name = "金Tee";
			break;
		default:
			break;
		}
		return name;
	}
	
	//无Tee
	public static String getTeeNameNoTee(int tee){
		// Code -1 means all tees; any other unknown code falls back to "黑".
		String name = "黑";
		switch (tee) {
		case -1:
			name = "所有";
			break;
		case 0:
			name = "黑";
			break;
		case 1:
			name = "蓝";
			break;
		case 2:
			name = "白";
			break;
		case 3:
			name = "红";
			break;
		case 4:
			name = "金";
			break;
		default:
			break;
		}
		return name;
	}

	//底池模式
	public static String getPotModeName(int potMode) {
		// Unknown codes return the same label as code 0.
		String name = "普通模式";
		switch (potMode) {
		case 0:
			name = "普通模式";
			break;
		case 1:
			name = "捐锅模式";
			break;
		case 2:
			name = "公家模式";
			break;
		default:
			break;
		}
		return name;
	}
	
	//比赛种类
	public static String getEventTypeName(int eventType) {
		// Unknown codes return the same label as code 0, individual stroke play.
		String name = "个人比杆赛";
		switch (eventType) {
		case 0:
			name = "个人比杆赛";
			break;
		case 1:
			name = "队际比杆赛";
			break;
		case 2:
			name = "队际比洞赛";
			break;
		case 3:
			name = "队际积分赛";
			break;
		default:
			break;
		}
		return name;
	}

	//抽奖范围
	public static String getEventRangeName(int eventRange) {
		// Unknown codes give an empty string.
		String name = "";
		switch (eventRange) {
		case 0:
			name = "球队所有人";
			break;
		case 1:
			name = "球队参赛人";
			break;
		case 2:
			name = "所有参赛人";
			break;
		default:
			break;
		}
		return name;
	}

	//等级
	public static String getEventGradeName(int eventGrade) {
		// Codes other than 0 to 3 give an empty string.
		String name = "";
		switch (eventGrade) {
		case 0:
			name = "特等奖";
			break;
		case 1:
			name = "一等奖";
			break;
		case 2:
			name = "二等奖";
			break;
		case 3:
			name = "三等奖";
			break;
		default:
			break;
		}
		return name;
	}

	//重复
	public static String getChongfuName(int chongfu) {
		// Codes other than 0 and 1 give an empty string.
		String name = "";
		switch (chongfu) {
		case 0:
			name = "不参与重复抽奖";
			break;
		case 1:
			name = "参与重复抽奖";
			break;
		default:
			break;
		}
		return name;
	}

	//球会员工所在的球会
	private static ClubInfoBean clubInfo;

	//球童当前的下场记录（caddieInstances），每条带球场courseId和记录id
	private static JSONArray caddieSession;

	/**
	 * There is no lazy creation here: this returns null until setClubInfo is called.
	 */
	public static ClubInfoBean getClubInfo() {
		return clubInfo;
	}

	public static void setClubInfo(ClubInfoBean info) {
		clubInfo = info;
	}

	public static JSONArray getCaddieSession() {
		return caddieSession;
	}

	public static void setCaddieSession(JSONArray session) {
		caddieSession = session;
	}

	//球童是否已在该球场下场
	public static boolean isInSession(String courseId) {
		return getSessionInst(courseId) != null;
	}

	//该球场的下场记录id，没有下场时为null
	public static String getSessionInst(String courseId) {
		// Scans the array in order and returns the id of the first entry whose courseId equals the
		// argument. If the session or the courseId is null, it returns null without scanning.
		if (caddieSession == null || courseId == null) {
			return null;
		}
		for (int i = 0; i < caddieSession.size(); i++) {
			JSONObject inst = caddieSession.getJSONObject(i);
			if (courseId.equals(inst.getString("courseId"))) {
				return inst.getString("id");
			}
		}
		return null;
	}

	//杆数相对标准杆的说法，如标准杆4时3杆为“小鸟”，6杆为“+2”
	public static String getParDesc(int total, Integer par) {
		// A total of 1 is checked first, so a hole in one on par 3 is not reported as an eagle. A
		// null par counts as 0. For par 4, a total of 3 gives dif -1 and "小鸟", and a total of 6
		// gives "+2". For par 5, a total of 2 gives -3, "信天翁". Differences below -3 print as a
		// plain negative number, such as "-4".
		if (total == 1) {
			return "一杆进洞";
		}
		int dif = total - (par == null ? 0 : par);
		switch (dif) {
		case -3:
			return "信天翁";
		case -2:
			return "老鹰";
		case -1:
			return "小鸟";
		case 0:
			return "标准杆";
		default:
			return dif > 0 ? "+" + dif : String.valueOf(dif);
		}
	}
}

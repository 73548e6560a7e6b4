/*
 * Answers the app's server requests from the on-device database when the network reply is missing
 * or asks for it, and also offers direct queries over the same local tables. getResult picks a
 * converter by command number; each converter hands a reply whose code is "100" straight back, and
 * on "nonetwork" (and, for most commands, code "101") rebuilds a JSON reply from local rows, using
 * code 100 when data was found and 4 when nothing was. Every method works through the static
 * context and database handles, which getInstance or the Context constructor must set before any
 * query runs. Course, area and hole data come from a separate course database obtained through
 * SysModel.getCourseDb. Most queries keep to rows whose myUserName is the signed-in user.
 */
package com.evlalin.golf.db;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.StadiumBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.cache.CacheManager;
import com.evlalin.golf.db.bean.Ball;
import com.evlalin.golf.db.bean.BallCurrentHole;
import com.evlalin.golf.db.bean.BallPlayer;
import com.evlalin.golf.db.bean.BallStorkeCount;
import com.evlalin.golf.db.bean.BallTechCount;
import com.evlalin.golf.db.bean.Course;
import com.evlalin.golf.db.bean.CourseArea;
import com.evlalin.golf.db.bean.CourseHole;
import com.evlalin.golf.db.bean.Friend;
import com.evlalin.golf.db.bean.Group;
import com.evlalin.golf.db.bean.GroupPlayer;
import com.evlalin.golf.db.bean.Visitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class GetLocalData {
	/**
	 * Shared by every instance. getInstance sets it to the application object, or the Context
	 * constructor sets it to the caller's context. It is used for course-database lookups,
	 * BallUtil calls and the cache read in getResult.
	 */
	private static Context mContext;
	/**
	 * Local database for the user-owned tables: rounds, players, friends, groups and scores. Both
	 * setup paths reassign this static handle, so the last one to run decides which handle every
	 * instance uses.
	 */
	private static DbUtils db;
	/**
	 * Lazily created singleton; it stays null until getInstance first runs.
	 */
	public static GetLocalData localData = null;

	/**
	 * Leaves both static handles as they are. An instance made this way therefore queries through
	 * whatever an earlier getInstance or Context-constructor call stored.
	 */
	public GetLocalData() {
	}

	/**
	 * For the screens that make their own instance: sets the same context and db as getInstance.
	 */
	public GetLocalData(Context context) {
		mContext = context;
		db = SysModel.getFinalDb(context);
	}

	/**
	 * Creates the singleton and binds the context and db only on the first call. Later calls
	 * return the same object without touching the handles, even if the Context constructor has
	 * replaced them since.
	 */
	public static GetLocalData getInstance() {
		if (null != localData) {
			return localData;
		}
		localData = new GetLocalData();
		mContext = SysApp.getInstance();
		db = SysModel.getFinalDb(mContext);
		return localData;
	}

	/**
	 * 接口对应方法
	 * 
	 * @param cmd
	 * @param result
	 * @param params
	 * @return
	 */
	public String getResult(int cmd, String result, String params) {
		// An empty reply is returned untouched before any converter parses it.
		if ("".equals(result)) {
			return result;
		}
		// Each listed command has a converter that chooses between the server reply and local
		// data. params is the request body, and the converters that read it parse it as JSON.
		switch (cmd) {
		case 1000:
			result = getMyClubList(result);
			break;
		case 1076:
			result = getMyTourist(result);
			break;
		case 103:
			result = getFriendList(result);
			break;
		case 1009:
			result = getGroupNews(result);
			break;
		case 112:
			result = getGroupUser(result, params);
			break;
		case 1008:
			result = getMyBallList(result);
			break;
		case 1046:
			result = getGolfCourse(result, params);
			break;
		case 118:
			result = getLiveBallList(result, params);
			break;
		case 1250:
			result = getCourseFieldList(result, params);
			break;
		case 1074:
			result = getBallLarsModePlayer(result, params);
			break;
		case 117:
			result = getBallInfo(result, params);
			break;
		case 125:
			result = getBallScore(result, params);
			break;
		case 130:
			result = getBallHole(result, params);
			break;
		case 131:
			result = getOneHoleScore(result, params);
			break;
		case 1077:
			result = getTechScore(result, params);
			break;
		case 1112:
			result = getBallHoleIndexList(result, params);
			break;
		case 1508:
			result = getAllHoleResult_v001(result, params);
			break;
		default:
			// Unlisted commands have no local table. On "nonetwork" they fall back to a cached
			// copy stored under the command number, an underscore and the params text; for
			// example, command 200 with params {"a":1} reads the key 200_{"a":1}. Any other reply
			// passes through unchanged.
			if ("nonetwork".equals(result)) {
				result = CacheManager.readObject(mContext, cmd + "_" + params);
			}
			break;
		}
		return result;
	}

	/**
	 * 获取好友列表
	 * 
	 * @param result
	 * @return
	 */
	public String getFriendList(String result) {
		// Rebuilds the friend list from the signed-in user's Friend rows when the reply is
		// "nonetwork" or carries code "101". A code "100" reply is returned as it is, and any
		// other code leaves the server text as the result.
		JSONObject job = null;
		try {
			boolean hasHistory = false;
			if (!"nonetwork".equals(result)) {
				job = JSONObject.parseObject(result);
				// A reply whose code is neither "100" nor "101" keeps hasHistory false, so the
				// method skips the local query and returns the server text.
				if (job.getString("code").equals("100")) {
					return result;
				}
				if (job.getString("code").equals("101")) {
					hasHistory = true;
				}
			} else {
				hasHistory = true;
			}
			if (hasHistory) {
				List<Friend> list = db.findAll(Selector.from(Friend.class)
						.where("myUserName", "=",
								SysModel.getUserInfo().getUserName()));
				// A null from findAll is treated as no rows, which makes the reply code 4.
				if (list == null) {
					list = new ArrayList<Friend>();
				}
				JSONObject body = new JSONObject();
				JSONArray array = new JSONArray();
				for (Friend f : list) {
					JSONObject item = new JSONObject();
					item.put("logo", f.getFriendLogo());
					// Both name and nickName carry the friend's nickname.
					item.put("name", f.getFriendNickName());
					item.put("nickName", f.getFriendNickName());
					item.put("userName", f.getFriendUserName());
					item.put("playRule", f.getPlayRuleCode());
					item.put("playRuleName", f.getPlayRuleName());
					item.put("teeCode", f.getTeeCode());
					item.put("teeName", f.getTeeName());
					array.add(item);
				}
				// info is added only when at least one row exists; otherwise the body holds just
				// code 4.
				if (array.size() > 0) {
					body.put("code", 100);
					body.put("info", array);
				} else {
					body.put("code", 4);
				}
				result = body.toJSONString();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取所有团友
	 * 
	 * @param result
	 * @return
	 */
	public String getMyTourist(String result) {
		// Same fallback rules as the friend list, built from the user's Visitor rows; these items
		// carry no logo. Any exception during parsing or the query is printed, and the original
		// result is returned.
		JSONObject job = null;
		try {
			boolean hasHistory = false;
			if (!"nonetwork".equals(result)) {
				job = JSONObject.parseObject(result);
				if (job.getString("code").equals("100")) {
					return result;
				}
				if (job.getString("code").equals("101")) {
					hasHistory = true;
				}
			} else {
				hasHistory = true;
			}
			if (hasHistory) {
				List<Visitor> list = db.findAll(Selector.from(Visitor.class)
						.where("myUserName", "=",
								SysModel.getUserInfo().getUserName()));
				if (list == null) {
					list = new ArrayList<Visitor>();
				}
				JSONObject body = new JSONObject();
				JSONArray array = new JSONArray();
				for (Visitor f : list) {
					JSONObject item = new JSONObject();
					item.put("name", f.getVisNickName());
					item.put("nickName", f.getVisNickName());
					item.put("userName", f.getVisUserName());
					item.put("playRule", f.getPlayRuleCode());
					item.put("playRuleName", f.getPlayRuleName());
					item.put("teeCode", f.getTeeCode());
					item.put("teeName", f.getTeeName());
					array.add(item);
				}
				if (array.size() > 0) {
					body.put("code", 100);
					body.put("info", array);
				} else {
					body.put("code", 4);
				}
				result = body.toJSONString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取 我的所有球队
	 * 
	 * @param result
	 * @return
	 */
	public String getGroupNews(String result) {
		// Local fallback for the user's groups, carrying the group's counts, logo and id. It
		// follows the same code rules as the friend list.
		JSONObject job = null;
		try {
			boolean hasHistory = false;
			if (!"nonetwork".equals(result)) {
				job = JSONObject.parseObject(result);
				if (job.getString("code").equals("100")) {
					return result;
				}
				if (job.getString("code").equals("101")) {
					hasHistory = true;
				}
			} else {
				hasHistory = true;
			}
			if (hasHistory) {
				List<Group> list = db.findAll(Selector.from(Group.class)
						.where("myUserName", "=",
								SysModel.getUserInfo().getUserName()));
				if (list == null) {
					list = new ArrayList<Group>();
				}
				JSONObject body = new JSONObject();
				JSONArray array = new JSONArray();
				for (Group f : list) {
					JSONObject item = new JSONObject();
					item.put("groupName", f.getGroupName());
					item.put("groupNo", f.getGroupNo());
					item.put("ballNo", f.getBallNo());
					item.put("voteNo", f.getVoteNo());
					item.put("liveNo", f.getLiveNo());
					item.put("logo", f.getLogo());
					item.put("groupId", f.getGroupId());
					array.add(item);
				}
				if (array.size() > 0) {
					body.put("code", 100);
					body.put("info", array);
				} else {
					body.put("code", 4);
				}
				result = body.toJSONString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取球队队友
	 * 
	 * @param result
	 * @return
	 */
	public String getGroupUser(String result, String params) {
		// params is parsed before the reply, and only DbException is caught, so a parse failure
		// propagates to the caller. Members are selected by the params groupNo alone, without the
		// myUserName filter the other lists apply.
		JSONObject job = null;
		try {
			boolean hasHistory = false;
			JSONObject json = JSONObject.parseObject(params);
			if (!"nonetwork".equals(result)) {
				job = JSONObject.parseObject(result);
				if (job.getString("code").equals("100")) {
					return result;
				}
				if (job.getString("code").equals("101")) {
					hasHistory = true;
				}
			} else {
				hasHistory = true;
			}
			if (hasHistory) {
				List<GroupPlayer> list = db.findAll(Selector
						.from(GroupPlayer.class)
						.where("groupNo", "=", json.getString("groupNo")));
				if (list == null) {
					list = new ArrayList<GroupPlayer>();
				}
				JSONObject body = new JSONObject();
				JSONArray array = new JSONArray();
				for (GroupPlayer f : list) {
					JSONObject item = new JSONObject();
					item.put("groupId", f.getGroupId());
					item.put("groupNo", f.getGroupNo());
					item.put("username", f.getUserName());
					// Null text fields become "" so the client always receives a string for them;
					// role is copied as stored.
					item.put("cardName", f.getCardName() == null ? "" : f.getCardName());
					item.put("teamName", f.getTeamName() == null ? "" : f.getTeamName());
					item.put("logo", f.getLogo() == null ? "" : f.getLogo());
					item.put("ghandicap", f.getGhandicap() == null ? "" : f.getGhandicap());
					item.put("shandicap", f.getShandicap() == null ? "" : f.getShandicap());
					item.put("phandicap", f.getPhandicap() == null ? "" : f.getPhandicap());
					item.put("handicap", f.getHandicap() == null ? "" : f.getHandicap());
					item.put("name", f.getName() == null ? "" : f.getName());
					item.put("averageScore", f.getAverageScore() == null ? "" : f.getAverageScore());
					item.put("role", f.getRole());
					item.put("teamId", f.getTeamId() == null ? "" : f.getTeamId());
					item.put("teeCode", f.getTeeCode() == null ? "" : f.getTeeCode());
					item.put("playRule", f.getPlayRule() == null ? "" : f.getPlayRule());
					item.put("point", f.getPoint() == null ? "" : f.getPoint());
					array.add(item);
				}
				if (array.size() > 0) {
					body.put("code", 100);
					body.put("info", array);
				} else {
					body.put("code", 4);
				}
				result = body.toJSONString();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 获取我的所有球局
	 * 
	 * @param result
	 * @return
	 */
	public String getMyBallList(String result) {
		// Local fallback for all of the user's rounds. Each round becomes a LiveBallBean carrying
		// its course name, its eighteen hole indexes and its players, in the same shape that
		// getMyBallListByStatus and getMyLiveBallList produce.
		JSONObject json = null;
		try {
			boolean hasHistory = false;
			if (!"nonetwork".equals(result)) {
				json = JSONObject.parseObject(result);
				if (json.getString("code").equals("100")) {
					return result;
				}
				if (json.getString("code").equals("101")) {
					hasHistory = true;
				}
			} else {
				hasHistory = true;
			}
			JSONObject body = new JSONObject();
			JSONArray array = new JSONArray();
			if (hasHistory) {
				List<Ball> blist = db
						.findAll(Selector
								.from(Ball.class)
								.where("myUserName", "=",
										SysModel.getUserInfo().getUserName())
								.orderBy("ballId", true));
				LiveBallBean ballBean = null;
				if (blist == null) {
					blist = new ArrayList<Ball>();
				}
				if (null != blist) {
					for (Ball b : blist) {
						ballBean = new LiveBallBean();
						ballBean.setBallId(b.getBallId());
						ballBean.setBallsId(b.getBallsId());
						ballBean.setCourseId(b.getCourseId());
						ballBean.setDeadLine(b.getDeadline());
						ballBean.setGroupNo(b.getGroupNo());
						ballBean.setPlayTime(b.getPlayTime());
						ballBean.setPlayTimeTrue(b.getPlayTimeTrue());
						ballBean.setStatus(b.getStatus());
						ballBean.setRounds(b.getRounds());
						ballBean.setIsShare(b.getIsShare());
						ballBean.setName(b.getName());
						ballBean.setInitiator(b.getInitiator());
						ballBean.setPrice(b.getPrice());
						ballBean.setMemo(b.getMemo());
						ballBean.setRoomUser(b.getRoomUser());
						// 查询球场名称
						Course course = SysModel.getCourseDb(mContext)
								.findById(Course.class, "" + b.getCourseId());
						if (course != null) {
							ballBean.setCourse(course.getName());
						} else {
							ballBean.setCourse(b.getName());
						}
						ballBean.setHoleIndex1(b.getHoleIndex1());
						ballBean.setHoleIndex2(b.getHoleIndex2());
						ballBean.setHoleIndex3(b.getHoleIndex3());
						ballBean.setHoleIndex4(b.getHoleIndex4());
						ballBean.setHoleIndex5(b.getHoleIndex5());
						ballBean.setHoleIndex6(b.getHoleIndex6());
						ballBean.setHoleIndex7(b.getHoleIndex7());
						ballBean.setHoleIndex8(b.getHoleIndex8());
						ballBean.setHoleIndex9(b.getHoleIndex9());
						ballBean.setHoleIndex10(b.getHoleIndex10());
						ballBean.setHoleIndex11(b.getHoleIndex11());
						ballBean.setHoleIndex12(b.getHoleIndex12());
						ballBean.setHoleIndex13(b.getHoleIndex13());
						ballBean.setHoleIndex14(b.getHoleIndex14());
						ballBean.setHoleIndex15(b.getHoleIndex15());
						ballBean.setHoleIndex16(b.getHoleIndex16());
						ballBean.setHoleIndex17(b.getHoleIndex17());
						ballBean.setHoleIndex18(b.getHoleIndex18());
						ArrayList<GolfPlayerBean> plist = new ArrayList<GolfPlayerBean>();

						// Players are read with one query per round, filtered by the round id and
						// the signed-in user.
						List<BallPlayer> pplist = db
								.findAll(Selector
										.from(BallPlayer.class)
										.where("ballId", "=", b.getBallId())
										.and("myUserName", "=",
												SysModel.getUserInfo()
														.getUserName()));
						if (pplist == null) {
							pplist = new ArrayList<BallPlayer>();
						}
						GolfPlayerBean bp;
						for (BallPlayer p : pplist) {
							bp = new GolfPlayerBean();
							bp.setLogo(p.getLogo());
							bp.setUserName(p.getPlayerName());
							bp.setNickName(p.getNickName());
							bp.setTeeCode(p.getTeeCode());
							// A null tee code is passed to getTeeName as 0, while teeCode keeps
							// the stored value, which may be null. The play rule is handled the
							// same way.
							bp.setTeeName(SysModel
									.getTeeName(p.getTeeCode() == null ? 0 : p
											.getTeeCode()));
							bp.setPlayRule(p.getPlayRuleCode());
							bp.setPlayRuleName(SysModel.getRuleName(p
									.getPlayRuleCode() == null ? 0 : p
									.getPlayRuleCode()));
							bp.setIsTourist(p.getIsTourist());
							bp.setRole(p.getRole());
							plist.add(bp);
						}
						ballBean.setUserList(plist);
						// isEnter is fixed at 1 for every round built from local data.
						ballBean.setIsEnter(1);
						array.add(ballBean);
					}
				}
				// today is always 1, and ballNo equals the number of rounds placed in info.
				if (array.size() > 0) {
					body.put("code", 100);
					body.put("today", 1);
					body.put("info", array);
					body.put("ballNo", array.size());
				} else {
					body.put("code", 4);
				}
				result = body.toJSONString();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取我的所有球局
	 * 
	 * @param status
	 * @return
	 */
	public String getMyBallListByStatus(int status) {
		// Direct query rather than a reply converter. It returns the user's rounds with the given
		// status in the same JSON shape as getMyBallList, or null if the database throws.
		try {
			JSONObject body = new JSONObject();
			JSONArray array = new JSONArray();
			WhereBuilder wb;
			// Status 2 also matches 6, so asking for 2 returns rows in either state; any other
			// value matches exactly.
			if (status != 2) {
				wb = WhereBuilder.b("myUserName", "=",
						SysModel.getUserInfo().getUserName()).and("status", "=",
						status);
			} else {
				wb = WhereBuilder.b("myUserName", "=",
						SysModel.getUserInfo().getUserName())
						.and("status", "in", new int[] { 2, 6 });
			}
			List<Ball> blist = db.findAll(Selector.from(Ball.class).where(wb)
					.orderBy("ballId", true));
			LiveBallBean ballBean = null;
			if (blist == null) {
				blist = new ArrayList<Ball>();
			}
			if (null != blist) {
				for (Ball b : blist) {
					ballBean = new LiveBallBean();
					ballBean.setBallId(b.getBallId());
					ballBean.setBallsId(b.getBallsId());
					ballBean.setCourseId(b.getCourseId());
					ballBean.setDeadLine(b.getDeadline());
					ballBean.setGroupNo(b.getGroupNo());
					ballBean.setPlayTime(b.getPlayTime());
					ballBean.setPlayTimeTrue(b.getPlayTimeTrue());
					ballBean.setStatus(b.getStatus());
					ballBean.setRounds(b.getRounds());
					ballBean.setIsShare(b.getIsShare());
					ballBean.setName(b.getName());
					ballBean.setInitiator(b.getInitiator());
					// 查询球场名称
					Course course = SysModel.getCourseDb(mContext).findById(
							Course.class, "" + b.getCourseId());
					if (course != null) {
						ballBean.setCourse(course.getName());
					} else {
						ballBean.setCourse(b.getName());
					}
					ballBean.setHoleIndex1(b.getHoleIndex1());
					ballBean.setHoleIndex2(b.getHoleIndex2());
					ballBean.setHoleIndex3(b.getHoleIndex3());
					ballBean.setHoleIndex4(b.getHoleIndex4());
					ballBean.setHoleIndex5(b.getHoleIndex5());
					ballBean.setHoleIndex6(b.getHoleIndex6());
					ballBean.setHoleIndex7(b.getHoleIndex7());
					ballBean.setHoleIndex8(b.getHoleIndex8());
					ballBean.setHoleIndex9(b.getHoleIndex9());
					ballBean.setHoleIndex10(b.getHoleIndex10());
					ballBean.setHoleIndex11(b.getHoleIndex11());
					ballBean.setHoleIndex12(b.getHoleIndex12());
					ballBean.setHoleIndex13(b.getHoleIndex13());
					ballBean.setHoleIndex14(b.getHoleIndex14());
					ballBean.setHoleIndex15(b.getHoleIndex15());
					ballBean.setHoleIndex16(b.getHoleIndex16());
					ballBean.setHoleIndex17(b.getHoleIndex17());
					ballBean.setHoleIndex18(b.getHoleIndex18());
					ArrayList<GolfPlayerBean> plist = new ArrayList<GolfPlayerBean>();
					List<BallPlayer> pplist = db
							.findAll(Selector
									.from(BallPlayer.class)
									.where("ballId", "=", b.getBallId())
									.and("myUserName", "=",
											SysModel.getUserInfo()
													.getUserName()));
					if (pplist == null) {
						pplist = new ArrayList<BallPlayer>();
					}
					GolfPlayerBean bp;
					for (BallPlayer p : pplist) {
						bp = new GolfPlayerBean();
						bp.setLogo(p.getLogo());
						bp.setUserName(p.getPlayerName());
						bp.setNickName(p.getNickName());
						bp.setTeeCode(p.getTeeCode());
						bp.setTeeName(SysModel.getTeeName(p.getTeeCode() == null ? 0
								: p.getTeeCode()));
						bp.setPlayRule(p.getPlayRuleCode());
						bp.setPlayRuleName(SysModel.getRuleName(p
								.getPlayRuleCode() == null ? 0 : p
								.getPlayRuleCode()));
						bp.setIsTourist(p.getIsTourist());
						bp.setRole(p.getRole());
						plist.add(bp);
					}
					ballBean.setUserList(plist);
					ballBean.setIsEnter(1);
					array.add(ballBean);
				}
			}
			if (array.size() > 0) {
				body.put("code", 100);
				body.put("today", 1);
				body.put("info", array);
				body.put("ballNo", array.size());
			} else {
				body.put("code", 4);
			}
			return body.toJSONString();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询球场
	 * 
	 * @param result
	 * @return
	 */
	public String getGolfCourse(String result, String params) {
		// Searches the course database by the country and city in params, and also by a name
		// substring when courseName is non-empty. Every exception is caught, so unparsable params
		// leave the original result.
		JSONObject json = null;
		try {
			boolean hasHistory = false;
			json = JSONObject.parseObject(params);
			if (!"nonetwork".equals(result)) {
				JSONObject job = JSONObject.parseObject(result);
				if (job.getString("code").equals("100")) {
					return result;
				}
				if (job.getString("code").equals("101")) {
					hasHistory = true;
				}
			} else {
				hasHistory = true;
			}
			if (hasHistory) {
				JSONObject body = new JSONObject();
				JSONArray array = new JSONArray();
				if (hasHistory) {
					// getIntValue yields 0 for a missing key, so a request without country or city
					// searches for 0.
					int country = json.getIntValue("country");
					int city = json.getIntValue("city");
					String courseName = json.getString("courseName");
					WhereBuilder wb = WhereBuilder.b("country", "=", country)
							.and("city", "=", city);
					if (null != courseName && !"".equals(courseName)) {
						// The LIKE pattern wraps the text in %, so courseName "Lake" matches "Blue
						// Lake Park".
						wb.and("name", "like", "%" + courseName + "%");
					}
					List<Course> list = SysModel
							.getCourseDb(mContext)
							.findAll(
									Selector.from(Course.class).where(wb)
											.orderBy("name", false));
					if (list == null) {
						list = new ArrayList<Course>();
					}
					StadiumBean item = null;
					for (Course c : list) {
						item = new StadiumBean();
						item.setId(c.getId());
						// Hole count, yardage and strokes are turned into strings by concatenation
						// before they go into the StadiumBean.
						item.setHoles("" + c.getTotalHoles());
						item.setName(c.getName());
						item.setShortName(c.getShortName());
						item.setTotalYard("" + c.getTotalYard());
						item.setAddress(c.getAddress());
						item.setStrokes("" + c.getStrokes());
						array.add(item);
					}
					// This reply uses the key courseList rather than info.
					if (array.size() > 0) {
						body.put("code", 100);
						body.put("courseList", array);
					} else {
						body.put("code", 4);
					}
					result = body.toJSONString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取我的所有球队
	 * 
	 * @param result
	 * @return
	 */
	public String getMyClubList(String result) {
		// A lighter variant of the group fallback: each item carries only groupName and groupNo.
		JSONObject job = null;
		try {
			boolean hasHistory = false;
			if (!"nonetwork".equals(result)) {
				job = JSONObject.parseObject(result);
				if (job.getString("code").equals("100")) {
					return result;
				}
				if (job.getString("code").equals("101")) {
					hasHistory = true;
				}
			} else {
				hasHistory = true;
			}
			JSONObject body = new JSONObject();
			JSONArray array = new JSONArray();
			if (hasHistory) {
				List<Group> list = db.findAll(Selector.from(Group.class)
						.where("myUserName", "=",
								SysModel.getUserInfo().getUserName()));
				if (list == null) {
					list = new ArrayList<Group>();
				}
				JSONObject object;
				for (Group g : list) {
					object = new JSONObject();
					object.put("groupName", g.getGroupName());
					object.put("groupNo", g.getGroupNo());
					array.add(object);
				}
				if (array.size() > 0) {
					body.put("code", 100);
					body.put("info", array);
				} else {
					body.put("code", 4);
				}
				result = body.toJSONString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 进行中的球局
	 * 
	 * @param result
	 * @return
	 */
	public String getLiveBallList(String result, String params) {
		// Filters the user's rounds by the status and groupNo given in params. As in
		// getMyBallListByStatus, status 2 also includes rows with status 6.
		JSONObject json = null;
		try {
			boolean hasHistory = false;
			json = JSONObject.parseObject(params);
			if (!"nonetwork".equals(result)) {
				JSONObject job = JSONObject.parseObject(result);
				if (job.getString("code").equals("100")) {
					return result;
				}
				if (job.getString("code").equals("101")) {
					hasHistory = true;
				}
			} else {
				hasHistory = true;
			}
			// The filter is built before the hasHistory check, so params is read even when the
			// server reply is passed through.
			int status = json.getIntValue("status");
			String groupNo = json.getString("groupNo");
			WhereBuilder wb = null;
			if (status != 2) {
				wb = WhereBuilder.b("myUserName", "=",
						SysModel.getUserInfo().getUserName()).and("status", "=",
						status).and("groupNo", "=", groupNo);
			} else {
				wb = WhereBuilder.b("myUserName", "=",
						SysModel.getUserInfo().getUserName())
						.and("status", "in", new int[] { 2, 6 })
						.and("groupNo", "=", groupNo);
			}
			JSONObject body = new JSONObject();
			JSONArray array = new JSONArray();
			if (hasHistory) {
				// A null list skips the loop and yields code 4.
				List<Ball> blist = db.findAll(Selector.from(Ball.class)
						.where(wb).orderBy("ballId", true).and("myUserName", "=",SysModel.getUserInfo().getUserName()));
				LiveBallBean ballBean = null;
				if (null != blist) {
					for (Ball b : blist) {
						ballBean = new LiveBallBean();
						ballBean.setBallId(b.getBallId());
						ballBean.setBallsId(b.getBallsId());
						ballBean.setCourseId(b.getCourseId());
						ballBean.setInitiator(b.getInitiator());
						ballBean.setDeadLine(b.getDeadline());
						ballBean.setGroupNo(b.getGroupNo());
						ballBean.setInitiator(b.getInitiator());
						ballBean.setPlayTime(b.getPlayTime());
						ballBean.setPlayTimeTrue(b.getPlayTimeTrue());
						ballBean.setStatus(b.getStatus());
						ballBean.setRounds(b.getRounds());
						ballBean.setIsShare(b.getIsShare());
						ballBean.setName(b.getName());
						// 查询球场名称
						Course course = SysModel.getCourseDb(mContext)
								.findById(Course.class, "" + b.getCourseId());
						if (course != null) {
							ballBean.setCourse(course.getName());
						} else {
							ballBean.setCourse(b.getName());
						}
						ballBean.setHoleIndex1(b.getHoleIndex1());
						ballBean.setHoleIndex2(b.getHoleIndex2());
						ballBean.setHoleIndex3(b.getHoleIndex3());
						ballBean.setHoleIndex4(b.getHoleIndex4());
						ballBean.setHoleIndex5(b.getHoleIndex5());
						ballBean.setHoleIndex6(b.getHoleIndex6());
						ballBean.setHoleIndex7(b.getHoleIndex7());
						ballBean.setHoleIndex8(b.getHoleIndex8());
						ballBean.setHoleIndex9(b.getHoleIndex9());
						ballBean.setHoleIndex10(b.getHoleIndex10());
						ballBean.setHoleIndex11(b.getHoleIndex11());
						ballBean.setHoleIndex12(b.getHoleIndex12());
						ballBean.setHoleIndex13(b.getHoleIndex13());
						ballBean.setHoleIndex14(b.getHoleIndex14());
						ballBean.setHoleIndex15(b.getHoleIndex15());
						ballBean.setHoleIndex16(b.getHoleIndex16());
						ballBean.setHoleIndex17(b.getHoleIndex17());
						ballBean.setHoleIndex18(b.getHoleIndex18());
						ArrayList<GolfPlayerBean> plist = new ArrayList<GolfPlayerBean>();
						List<BallPlayer> pplist = db
								.findAll(Selector
										.from(BallPlayer.class)
										.where("ballId", "=", b.getBallId()).and("myUserName", "=",
										SysModel.getUserInfo()
												.getUserName()));
						if (pplist == null) {
							pplist = new ArrayList<BallPlayer>();
						}
						GolfPlayerBean bp;
						for (BallPlayer p : pplist) {
							bp = new GolfPlayerBean();
							bp.setLogo(p.getLogo());
							bp.setUserName(p.getPlayerName());
							bp.setNickName(p.getNickName());
							// Here null tee and rule codes default to 1, both in the stored code
							// and in the name lookup. The other round lists use 0, and only for
							// the name lookup.
							bp.setTeeCode(p.getTeeCode() == null ? 1 : p
									.getTeeCode());
							bp.setTeeName(SysModel.getTeeName(p.getTeeCode() == null ? 1
									: p.getTeeCode()));
							bp.setPlayRule(p.getPlayRuleCode() == null ? 1 : p
									.getPlayRuleCode());
							bp.setPlayRuleName(SysModel.getRuleName(p
									.getPlayRuleCode() == null ? 1 : p
									.getPlayRuleCode()));
							bp.setIsTourist(p.getIsTourist());
							bp.setRole(p.getRole());
							plist.add(bp);
						}
						// This list sets no isEnter flag.
						ballBean.setUserList(plist);
						array.add(ballBean);
					}
				}
				// Unlike the other round lists, this reply has no today or ballNo keys.
				if (array.size() > 0) {
					body.put("code", 100);
					body.put("info", array);
				} else {
					body.put("code", 4);
				}
				result = body.toJSONString();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 场地信息
	 * 
	 * @param result
	 * @return
	 */
	public String getCourseFieldList(String result, String params) {
		// Builds the areas of the course named by courseId in params, each area carrying its
		// holes, all read from the course database.
		JSONObject json = null;
		try {
			boolean hasHistory = false;
			if (!"nonetwork".equals(result)) {
				JSONObject job = JSONObject.parseObject(result);
				if (job.getString("code").equals("100")) {
					return result;
				}
				if (job.getString("code").equals("101")) {
					hasHistory = true;
				}
			} else {
				hasHistory = true;
			}
			JSONObject body = new JSONObject();
			JSONArray array = new JSONArray();
			json = JSONObject.parseObject(params);
			if (hasHistory) {
				// This local variable shadows the static user database, so both queries below go
				// to the course database.
				DbUtils db;
				db = SysModel.getCourseDb(mContext);
				List<CourseArea> list = db.findAll(Selector
						.from(CourseArea.class).where("courseId", "=",Integer.valueOf(json.getIntValue("courseId"))));
				if (list == null) {
					list = new ArrayList<CourseArea>();
				}
				for (CourseArea a : list) {
					JSONObject item = new JSONObject();
					item.put("fieldId", a.getId());
					item.put("fieldName", a.getName());
					// 查看该区域所有洞口数据
					ArrayList<HoleBean> hlist = new ArrayList<HoleBean>();
					// Holes must match both the course id and the area id. Each becomes a HoleBean
					// with name, par and hole index under the area's holes key.
					List<CourseHole> holes = db
							.findAll(Selector
									.from(CourseHole.class)
									.where(WhereBuilder.b("belongCourseId", "=",
											json.getIntValue("courseId"))
											.and("belongAreaId", "=", a.getId())));
					if (null != holes) {
						HoleBean holeBean;
						for (CourseHole h : holes) {
							holeBean = new HoleBean();
							holeBean.setName(h.getName());
							holeBean.setPar(h.getPar());
							holeBean.setIndex(h.getHoleIndex());
							hlist.add(holeBean);
						}
					}
					item.put("holes", hlist);
					array.add(item);
				}

				// This reply uses the key list.
				if (array.size() > 0) {
					body.put("code", 100);
					body.put("list", array);
				} else {
					body.put("code", 4);
				}
				result = body.toJSONString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取球局的拉斯模式的选手信息
	 * 
	 * @param result
	 * @return
	 */
	public String getBallLarsModePlayer(String result, String params) {
		// No local player data exists for this mode, so the fallback always answers code 100 with
		// an empty players array. There is no try block, so a reply that cannot be parsed throws
		// to the caller.
		boolean hasHistory = false;
		if (!"nonetwork".equals(result)) {
			JSONObject json = JSONObject.parseObject(result);
			if (json.getString("code").equals("100")) {
				return result;
			}
			if (json.getString("code").equals("101")) {
				hasHistory = true;
			}
		} else {
			hasHistory = true;
		}
		JSONObject body = new JSONObject();
		JSONArray array = new JSONArray();
		if (hasHistory) {
			body.put("code", 100);
			body.put("players", array);
			result = body.toJSONString();
		}
		return result;
	}

	/**
	 * 查询球队中用户的角色
	 * 
	 * @param groupNo
	 * @param userName
	 * @return
	 */
	public int getGroupRole(String groupNo, String userName) {
		// Returns the role from the first member row matching the group and user name. It returns
		// 0 when there is no such row or a query fails.
		int role = 0;
		try {
			List<GroupPlayer> list = db.findAll(Selector
					.from(GroupPlayer.class)
					.where(WhereBuilder.b("groupNo", "=", groupNo).and("userName",
							"=", userName)));
			if (null != list && list.size() > 0) {
				GroupPlayer gp = list.get(0);
				return gp.getRole();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return role;
	}

	/**
	 * 球局详细
	 * 
	 * @param result
	 * @return
	 */
	public String getBallInfo(String result, String params) {
		// The reply is checked outside the try block, so an unparsable reply throws to the caller.
		// The local path returns the round's details, with its players under userList.
		boolean hasHistory = false;
		if (!"nonetwork".equals(result)) {
			JSONObject json = JSONObject.parseObject(result);
			if (json.getString("code").equals("100")) {
				return result;
			}
			if (json.getString("code").equals("101")) {
				hasHistory = true;
			}
		} else {
			hasHistory = true;
		}
		try {
			JSONObject json = JSONObject.parseObject(params);
			JSONObject body = new JSONObject();
			JSONArray array = new JSONArray();
			if (hasHistory) {
				List<Ball> list = db.findAll(Selector.from(Ball.class)
						.where("ballId", "=", json.getLongValue("ballId")).and("myUserName", "=",SysModel.getUserInfo().getUserName()));
				// The first matching round is used; no match gives code 4.
				if (list.size() > 0) {
					Ball b = list.get(0);
					body.put("code", 100);
					body.put("ballId", b.getBallId());
					// liveScope is fixed at 0 in local replies, and playTime takes the ball's
					// playTimeTrue value.
					body.put("liveScope", 0);
					body.put("rounds", b.getRounds());
					body.put("courseId", b.getCourseId());
					// 查询球场名称
					Course course = SysModel.getCourseDb(mContext).findById(
							Course.class, b.getCourseId());
					if (course != null) {
						body.put("course", course.getName());
					} else {
						body.put("course", b.getName());
					}
					body.put("field2", b.getField2());
					body.put("field1", b.getField1());
					body.put("groupNo", b.getGroupNo());
					body.put("status", b.getStatus());
					body.put("ballsId", b.getBallsId());
					body.put("initiator", b.getInitiator());
					body.put("playTime", b.getPlayTimeTrue());
					body.put("holeIndex1", b.getHoleIndex1());
					body.put("holeIndex2", b.getHoleIndex2());
					body.put("holeIndex3", b.getHoleIndex3());
					body.put("holeIndex4", b.getHoleIndex4());
					body.put("holeIndex5", b.getHoleIndex5());
					body.put("holeIndex6", b.getHoleIndex6());
					body.put("holeIndex7", b.getHoleIndex7());
					body.put("holeIndex8", b.getHoleIndex8());
					body.put("holeIndex9", b.getHoleIndex9());
					body.put("holeIndex10", b.getHoleIndex10());
					body.put("holeIndex11", b.getHoleIndex11());
					body.put("holeIndex12", b.getHoleIndex12());
					body.put("holeIndex13", b.getHoleIndex13());
					body.put("holeIndex14", b.getHoleIndex14());
					body.put("holeIndex15", b.getHoleIndex15());
					body.put("holeIndex16", b.getHoleIndex16());
					body.put("holeIndex17", b.getHoleIndex17());
					body.put("holeIndex18", b.getHoleIndex18());
					// userList is attached before it is filled. The JSONObject keeps the array
					// reference, so the players appended below still appear in the output.
					body.put("userList", array);
					JSONObject item = null;
					// 查询出所有选手
					List<BallPlayer> users = db.findAll(Selector
							.from(BallPlayer.class)
							.where("ballId", "=",
									json.getLongValue("ballId")).and("myUserName", "=", SysModel.getUserInfo().getUserName()));
					if (users == null) {
						users = new ArrayList<BallPlayer>();
					}
					for (BallPlayer u : users) {
						item = new JSONObject();
						item.put("logo", u.getLogo());
						item.put("userName", u.getPlayerName());
						item.put("nickName", u.getNickName());
						item.put("teeCode", u.getTeeCode());
						// Tee and rule codes go to the name lookups as stored, with no null
						// default.
						item.put("teeName",
								SysModel.getTeeName(u.getTeeCode()));
						item.put("playRule", u.getPlayRuleCode());
						item.put("playRuleName",
								SysModel.getRuleName(u.getPlayRuleCode()));
						item.put("isTourist", u.getIsTourist());
						item.put("role", u.getRole());
						array.add(item);
					}
				} else {
					body.put("code", 4);
				}
				result = body.toJSONString();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 球局成绩汇总
	 * 
	 * @param result
	 * @return
	 */
	public String getBallScore(String result, String params) {
		// Builds a round's scorecard. Each player gets an array of per-hole strokes, par, play
		// order and putts, and the reply adds the round's hole list and opening hole.
		try {
			boolean hasHistory = false;
			if (!"nonetwork".equals(result)) {
				JSONObject json = JSONObject.parseObject(result);
				if (json.getString("code").equals("100")) {
					return result;
				}
				if (json.getString("code").equals("101")) {
					hasHistory = true;
				}
			} else {
				hasHistory = true;
			}
			JSONObject json = JSONObject.parseObject(params);
			JSONObject body = new JSONObject();
			JSONArray array = new JSONArray();
			long ballId = json.getLongValue("ballId");
			if (hasHistory) {
				List<Ball> list = db.findAll(Selector.from(Ball.class)
						.where("ballId", "=", ballId).and("myUserName", "=",
								SysModel.getUserInfo().getUserName()));
				if (list == null) {
					list = new ArrayList<Ball>();
				}
				if (list.size() > 0) {
					Ball b = list.get(0);
					// 返回一个球局的所有成绩和选手资料
					JSONObject item = null;
					List<BallPlayer> users = db.findAll(Selector
							.from(BallPlayer.class)
							.where("ballId", "=", ballId).and("myUserName", "=",SysModel.getUserInfo().getUserName()));
					if (users == null) {
						users = new ArrayList<BallPlayer>();
					}
					BallTechCount item1;
					JSONObject item2;
					for (BallPlayer u : users) {
						item = new JSONObject();// 队员
						JSONArray scoreArr = new JSONArray();// 成绩
						item.put("logo", u.getLogo());
						item.put("teeCode",
								u.getTeeCode() == null ? 1 : u.getTeeCode());
						item.put("nickName", u.getNickName());
						item.put("role", u.getRole());
						item.put("userName", u.getPlayerName());
						// scoreArr is attached before it is filled, so the hole entries added
						// below show up in the player item.
						item.put("score", scoreArr);
						// Stroke rows are matched by ball, by player, and by an id that contains
						// the player name.
						List<BallStorkeCount> scielist = db.findAll(Selector.
								from(BallStorkeCount.class).where(
								WhereBuilder.
										b("ballId", "=", ballId)
										.and("playerName", "=", u.getPlayerName())
										.and("id", "like", "%" + u.getPlayerName()+ "%")));
						if (scielist == null) {
							scielist = new ArrayList<BallStorkeCount>();
						}
						for (BallStorkeCount ss : scielist) {
							// Putts come from the tech row for the same ball, hole and player; -1
							// marks that no row exists.
							item1 = db.findFirst(Selector.from(BallTechCount.class)
											.where(WhereBuilder
													.b("ballId", "=", ballId)
													.and("hole", "=",
															ss.getHole())
													.and("playerName", "=",u.getPlayerName())));
							// 获取数据
							item2 = new JSONObject();
							item2.put("par", ss.getPar());
							item2.put("total", ss.getTotal());
							item2.put("index", ss.getPlayIndex());
							if (item1 != null) {
								item2.put("putter", item1.getPutter());
							} else {
								item2.put("putter", -1);
							}
							// dif is a string with a plus sign when over par and a plain number
							// otherwise. For example, total 5 on par 4 gives "+1", total 4 gives
							// 0, and total 3 gives -1.
							item2.put("dif", ss.getTotal() - ss.getPar() > 0 ? "+"+ (ss.getTotal() - ss.getPar()):ss.getTotal()- ss.getPar());
							item2.put("type",BallUtil.getScoreType(ss.getTotal(),ss.getPar()));
							item2.put("hole", ss.getHole());
							scoreArr.add(item2);
						}
						array.add(item);
					}
					body.put("code", 100);
					body.put("playTime", b.getPlayTimeTrue());
					// courseName holds the course id, not a looked-up name.
					body.put("courseName", b.getCourseId());
					body.put("scores", array);
					// holes comes from BallUtil.getBallHole2, and openHoleIndex is the round's
					// first hole index.
					body.put("holes", BallUtil.getBallHole2(mContext, b));// 球局的洞口数据
					body.put("openHoleIndex", b.getHoleIndex1());
				} else {
					body.put("code", 4);
				}
				result = body.toJSONString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 球局洞口记分确认
	 * 
	 * @param result
	 * @return
	 */
	public String getBallHole(String result, String params) {
		// Returns the round's current hole and its hole list. Unlike most converters, any non-100
		// reply switches to local data, not only "101" or "nonetwork".
		try {
			if (!"nonetwork".equals(result)) {
				JSONObject json = JSONObject.parseObject(result);
				if (json.getString("code").equals("100")) {
					return result;
				}
			}
			JSONObject json = JSONObject.parseObject(params);
			JSONObject body = new JSONObject();
			List<Ball> list = db.findAll(Selector.from(Ball.class)
					.where("ballId", "=", json.getLongValue("ballId")).and("myUserName", "=",SysModel.getUserInfo().getUserName()));
			if (list == null) {
				list = new ArrayList<Ball>();
			}
			if (list.size() > 0) {
				Ball b = list.get(0);
				body.put("code", 100);
				// 获取当前洞口进度
				BallCurrentHole bch = db.findById(BallCurrentHole.class,
						"" + json.getLongValue("ballId"));
				// With no progress row, or a hole index of 0, the code is overwritten to 4, but
				// holeList is still added.
				if (bch == null || bch.getHoleIndex() == 0) {
					body.put("code", 4);
				} else {
					body.put("holeIndex", bch.getHoleIndex());
				}
				// clone gives the reply its own ArrayList, which is a shallow copy holding the
				// same HoleBean objects.
				body.put("holeList", BallUtil.getBallHolesById(mContext, b).clone());// 球局的洞口数据
			} else {
				body.put("code", 4);
			}
			result = body.toJSONString();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取一洞的所有比分
	 * 
	 * @param result
	 * @return
	 */
	public String getOneHoleScore(String result, String params) {
		// Builds per-player entries for one hole and for the hole before it, then derives the play
		// order through BallUtil.
		try {
			boolean hasHistory = false;
			if (!"nonetwork".equals(result)) {
				JSONObject json = JSONObject.parseObject(result);
				if (json.getString("code").equals("100")) {
					return result;
				}
				if (json.getString("code").equals("101")) {
					hasHistory = true;
				}
			} else {
				hasHistory = true;
			}
			JSONObject json = JSONObject.parseObject(params);
			JSONObject body = new JSONObject();
			JSONArray array = new JSONArray();
			JSONArray array2 = new JSONArray();
			if (hasHistory) {
				// getIntValue gives 0 for any missing key, so a request without preHole is handled
				// as having no previous hole.
				long ballId = json.getLongValue("ballId");
				int hole = json.getIntValue("hole");
				int par = json.getIntValue("par");
				int preHole = json.getIntValue("preHole");
				int prePar = json.getIntValue("prePar");
				List<BallPlayer> list = db.findAll(Selector.from(BallPlayer.class).where("ballId", "=", json.getLongValue("ballId")).and("myUserName", "=",SysModel.getUserInfo().getUserName()));
				if (list == null) {
					list = new ArrayList<BallPlayer>();
				}
				JSONObject item;
				int i = 1;
				for (BallPlayer b2 : list) {
					// Stroke rows are fetched by their composite key "ballId,playerName,hole"; for
					// example, ball 12, player p1 and hole 5 give "12,p1,5".
					BallStorkeCount sc = db.findById(BallStorkeCount.class, ballId + "," + b2.getPlayerName() + "," + hole);
					item = new JSONObject();
					item.put("userName", b2.getPlayerName());
					item.put("par", par);
					item.put("prePar", prePar);
					if (sc != null) {
						// total is strokes relative to the par sent in params: 5 strokes on par 4
						// gives 1, and no row gives 0.
						item.put("total", sc.getTotal() - par);
					} else {
						item.put("total", 0);
					}
					// When there is no previous hole, or no record for it, preTotal is -1 and
					// preIndex falls back to the player's 1-based position in list order.
					if (preHole > 0) {
						sc = db.findById(BallStorkeCount.class, ballId + ","+ b2.getPlayerName() + "," + preHole);
						if (sc != null) {
							item.put("preTotal", sc.getTotal());
							item.put("preIndex", sc.getPlayIndex());
						} else {
							item.put("preTotal", -1);
							item.put("preIndex", i);
						}
					} else {
						item.put("preTotal", -1);
						item.put("preIndex", i);
					}
					array.add(item);
					i++;
				}
				// getPlayerIndex receives the filled entries and the still-empty array2; whatever
				// it places in array2 is returned as playIndex.
				BallUtil.getPlayerIndex(array,array2);
				body.put("code", 100);
				body.put("score", array);
				body.put("playIndex", array2);
				result = body.toJSONString();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取一洞的技术统计
	 * 
	 * @param result
	 * @return
	 */
	public String getTechScore(String result, String params) {
		// Returns one player's technical stats for one hole. The players array holds at most one
		// item.
		try {
			boolean hasHistory = false;
			if (!"nonetwork".equals(result)) {
				JSONObject json = JSONObject.parseObject(result);
				if (json.getString("code").equals("100")) {
					return result;
				}
				if (json.getString("code").equals("101")) {
					hasHistory = true;
				}
			} else {
				hasHistory = true;
			}
			JSONObject json = JSONObject.parseObject(params);
			JSONObject body = new JSONObject();
			JSONArray array = new JSONArray();
			long ballId = json.getLongValue("ballId");
			String playerName = json.getString("userName");
			int hole = json.getIntValue("hole");
			if (hasHistory) {
				Ball b = db.findFirst(Selector.from(Ball.class)
						.where("ballId", "=", ballId).and("myUserName", "=",SysModel.getUserInfo().getUserName()));
				if (b != null) {
					// Hole 0 in params selects the current technical hole from the progress row,
					// or the round's first hole index when none is recorded.
					if (hole == 0) {
						BallCurrentHole bch = db.findById(BallCurrentHole.class,
								ballId + "");
						if (bch != null && bch.getTechHoleIndex() != 0) {
							hole = bch.getTechHoleIndex();
						} else {
							hole = b.getHoleIndex1();
						}
					}
					BallStorkeCount sc = db.findById(BallStorkeCount.class,
							ballId + "," + playerName + "," + hole);
					// total is left out when no stroke record exists for the hole.
					if (sc != null) {
						body.put("total", sc.getTotal());
					}
					BallTechCount tc = db.findById(BallTechCount.class, ballId
							+ "," + playerName + "," + hole);
					JSONObject item = null;
					if (tc != null) {
						item = new JSONObject();
						item.put("putter", tc.getPutter());
						item.put("fairway", tc.getFairway());
						item.put("ob", tc.getOb());
						item.put("bunker", tc.getBunker());
						item.put("water", tc.getWater());
						item.put("obStroke", tc.getObStroke());
						item.put("waterStroke", tc.getWaterStroke());
						item.put("cutStroke", tc.getCutStroke());
						item.put("otherStroke", tc.getOtherStroke());
						item.put("penalties", tc.getPenalties());
						item.put("sandShots", tc.getSandShots());
						item.put("cutShots", tc.getCutShots());
						array.add(item);
					}
					body.put("code", 100);
					body.put("players", array);
					// hole reports the hole actually used after any defaulting.
					body.put("hole", hole);
				} else {
					body.put("code", 4);
				}
				result = body.toJSONString();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 分组获取队友的所有空洞成绩统计
	 * 
	 * @param result
	 * @return
	 */
	public String getBallHoleIndexList(String result, String params) {
		// Builds a column-wise scorecard. Position 0 holds the header labels and the player
		// nicknames. Positions 1 to 18 hold each hole's index, par and name, and each player's
		// score against par.
		try {
			boolean hasHistory = false;
			if (!"nonetwork".equals(result)) {
				JSONObject json = JSONObject.parseObject(result);
				if (json.getString("code").equals("100")) {
					return result;
				}
				if (json.getString("code").equals("101")) {
					hasHistory = true;
				}
			} else {
				hasHistory = true;
			}
			JSONObject json = JSONObject.parseObject(params);
			JSONObject body = new JSONObject();
			JSONArray indexArr = new JSONArray();
			JSONArray holeArr = new JSONArray();
			JSONArray parArr = new JSONArray();
			JSONArray score1Arr = new JSONArray();
			JSONArray score2Arr = new JSONArray();
			JSONArray score3Arr = new JSONArray();
			JSONArray score4Arr = new JSONArray();
			long ballId = json.getLongValue("ballId");
			if (hasHistory) {
				Ball b = db.findFirst(Selector.from(Ball.class)
						.where("ballId", "=", ballId).and("myUserName", "=",SysModel.getUserInfo().getUserName()));
				if (b != null) {
					List<HoleBean> hlist = BallUtil.getBallHolesById(mContext, b);
					List<BallPlayer> userList = db.findAll(Selector.from(BallPlayer.class).where("ballId", "=", ballId).and("myUserName","=",SysModel.getUserInfo().getUserName()));
					if (userList == null) {
						userList = new ArrayList<BallPlayer>();
					}
					// The loop reads hlist.get(0) through hlist.get(17), so it relies on the round
					// having at least 18 holes.
					for (int i = 0; i < 19; i++) {
						if (i == 0) {
							indexArr.add(b.getHoleIndex1());
							parArr.add("标准杆");
							holeArr.add("洞序");
							// Players are placed in columns by list order; the fourth and every
							// later player all go to player4.
							for (int j = 0; j < userList.size(); j++) {
								if (j == 0) {
									score1Arr.add(userList.get(j).getNickName());
								} else if (j == 1) {
									score2Arr.add(userList.get(j).getNickName());
								} else if (j == 2) {
									score3Arr.add(userList.get(j).getNickName());
								} else {
									score4Arr.add(userList.get(j).getNickName());
								}
							}
						} else {
							indexArr.add(hlist.get(i - 1).getIndex());
							parArr.add(hlist.get(i - 1).getPar());
							holeArr.add(hlist.get(i - 1).getName());
							for (int j = 0; j < userList.size(); j++) {
								// Uses the same composite key "ballId,playerName,hole" as the
								// other stroke lookups.
								BallStorkeCount bsc = db.findById(BallStorkeCount.class, ballId+ "," + userList.get(j).getPlayerName() + "," + hlist.get(i - 1).getIndex());
								if (j == 0) {
									if (bsc != null) {
										// Uses the same dif format as getBallScore; a missing
										// record shows "--".
										score1Arr.add(bsc.getTotal() - bsc.getPar() > 0 ? "+" + (bsc.getTotal() - bsc.getPar()): bsc.getTotal() - bsc.getPar());
									} else {
										score1Arr.add("--");
									}
								} else if (j == 1) {
									if (bsc != null) {
										score2Arr.add(bsc.getTotal() - bsc.getPar() > 0 ? "+" + (bsc.getTotal() - bsc.getPar()): bsc.getTotal() - bsc.getPar());
									} else {
										score2Arr.add("--");
									}
								} else if (j == 2) {
									if (bsc != null) {
										score3Arr.add(bsc.getTotal() - bsc.getPar() > 0 ? "+" + (bsc.getTotal() - bsc.getPar()): bsc.getTotal() - bsc.getPar());
									} else {
										score3Arr.add("--");
									}
								} else {
									if (bsc != null) {
										score4Arr.add(bsc.getTotal() - bsc.getPar() > 0 ? "+" + (bsc.getTotal() - bsc.getPar()): bsc.getTotal() - bsc.getPar());
									} else {
										score4Arr.add("--");
									}
								}
							}
						}
					}
					body.put("index", indexArr);
					body.put("player1", score1Arr);
					body.put("player2", score2Arr);
					body.put("player3", score3Arr);
					body.put("player4", score4Arr);
					body.put("pars", parArr);
					body.put("holes", holeArr);
					body.put("code", 100);
				} else {
					body.put("code", 4);
				}
				result = body.toJSONString();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 进行中的球局
	 * 
	 * @return
	 */
	public String getMyLiveBallList() {
		// Direct query returning the user's rounds whose status is 2, 4 or 6, in ascending ballId
		// order, in the getMyBallList JSON shape. It returns null if the database throws.
		try {
			JSONObject body = new JSONObject();
			JSONArray array = new JSONArray();
			// Rounds are read through a handle that getFinalDb returns for the application object,
			// while the players below use the shared db.
			List<Ball> blist = SysModel.getFinalDb(SysApp.getInstance()).findAll(Selector
					.from(Ball.class)
					.where("myUserName", "=",
							SysModel.getUserInfo().getUserName())
					.and("status", "in", new int[] { 2, 4, 6 })
					.orderBy("ballId", false));
			LiveBallBean ballBean = null;
			if (blist == null) {
				blist = new ArrayList<Ball>();
			}
			if (null != blist) {
				for (Ball b : blist) {
					ballBean = new LiveBallBean();
					ballBean.setBallId(b.getBallId());
					ballBean.setBallsId(b.getBallsId());
					ballBean.setCourseId(b.getCourseId());
					ballBean.setDeadLine(b.getDeadline());
					ballBean.setInitiator(b.getInitiator());
					ballBean.setPlayTime(b.getPlayTime());
					ballBean.setPlayTimeTrue(b.getPlayTimeTrue());
					ballBean.setStatus(b.getStatus());
					ballBean.setRounds(b.getRounds());
					ballBean.setIsShare(b.getIsShare());
					// Only this list replaces a null groupNo, using "0".
					ballBean.setGroupNo(b.getGroupNo() == null ? "0" : b.getGroupNo());
					ballBean.setName(b.getName());
					ballBean.setPrice(b.getPrice());
					ballBean.setMemo(b.getMemo());
					// 查询球场名称
					Course course = SysModel.getCourseDb(mContext).findById(Course.class, "" + b.getCourseId());
					if (course != null) {
						ballBean.setCourse(course.getName());
					} else {
						ballBean.setCourse(b.getName());
					}
					ballBean.setHoleIndex1(b.getHoleIndex1());
					ballBean.setHoleIndex2(b.getHoleIndex2());
					ballBean.setHoleIndex3(b.getHoleIndex3());
					ballBean.setHoleIndex4(b.getHoleIndex4());
					ballBean.setHoleIndex5(b.getHoleIndex5());
					ballBean.setHoleIndex6(b.getHoleIndex6());
					ballBean.setHoleIndex7(b.getHoleIndex7());
					ballBean.setHoleIndex8(b.getHoleIndex8());
					ballBean.setHoleIndex9(b.getHoleIndex9());
					ballBean.setHoleIndex10(b.getHoleIndex10());
					ballBean.setHoleIndex11(b.getHoleIndex11());
					ballBean.setHoleIndex12(b.getHoleIndex12());
					ballBean.setHoleIndex13(b.getHoleIndex13());
					ballBean.setHoleIndex14(b.getHoleIndex14());
					ballBean.setHoleIndex15(b.getHoleIndex15());
					ballBean.setHoleIndex16(b.getHoleIndex16());
					ballBean.setHoleIndex17(b.getHoleIndex17());
					ballBean.setHoleIndex18(b.getHoleIndex18());
					ArrayList<GolfPlayerBean> plist = new ArrayList<GolfPlayerBean>();
					List<BallPlayer> pplist = db
							.findAll(Selector
									.from(BallPlayer.class)
									.where("ballId", "=", b.getBallId())
									.and("myUserName", "=",
											SysModel.getUserInfo()
													.getUserName()));
					if (pplist == null) {
						pplist = new ArrayList<BallPlayer>();
					}
					GolfPlayerBean bp;
					for (BallPlayer p : pplist) {
						bp = new GolfPlayerBean();
						bp.setLogo(p.getLogo());
						bp.setUserName(p.getPlayerName());
						bp.setNickName(p.getNickName());
						bp.setTeeCode(p.getTeeCode());
						bp.setTeeName(SysModel.getTeeName(p.getTeeCode() == null ? 0 : p.getTeeCode()));
						bp.setPlayRule(p.getPlayRuleCode());
						bp.setPlayRuleName(SysModel.getRuleName(p.getPlayRuleCode() == null ? 0 : p .getPlayRuleCode()));
						bp.setIsTourist(p.getIsTourist());
						bp.setRole(p.getRole());
						plist.add(bp);
					}
					ballBean.setUserList(plist);
					ballBean.setIsEnter(1);
					array.add(ballBean);
				}
			}
			if (array.size() > 0) {
				body.put("code", 100);
				body.put("today", 1);
				body.put("info", array);
				body.put("ballNo", array.size());
			} else {
				body.put("code", 4);
			}
			return body.toJSONString();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 通过id查出指定球局
	 * 
	 * @param ballId
	 * @return
	 */
	public LiveBallBean getBallById(long ballId) {
		// Returns the first of the user's rounds with this id as a LiveBallBean that includes its
		// players. It returns null when no such round exists or a query fails.
		try {
			List<Ball> blist = db.findAll(Selector.from(Ball.class)
					.where("ballId", "=", ballId).and("myUserName", "=",SysModel.getUserInfo().getUserName()));
			LiveBallBean ballBean = null;
			if (null != blist && blist.size() > 0) {
				Ball b = blist.get(0);
				ballBean = new LiveBallBean();
				ballBean.setBallId(b.getBallId());
				ballBean.setBallsId(b.getBallsId());
				ballBean.setCourseId(b.getCourseId());
				ballBean.setDeadLine(b.getDeadline());
				ballBean.setGroupNo(b.getGroupNo());
				ballBean.setInitiator(b.getInitiator());
				ballBean.setPlayTime(b.getPlayTime());
				ballBean.setPlayTimeTrue(b.getPlayTimeTrue());
				ballBean.setStatus(b.getStatus());
				ballBean.setRounds(b.getRounds());
				ballBean.setIsShare(b.getIsShare());
				ballBean.setName(b.getName());
				// 查询球场名称
				Course course = SysModel.getCourseDb(mContext).findById(
						Course.class, "" + b.getCourseId());
				if (course != null) {
					ballBean.setCourse(course.getName());
				} else {
					ballBean.setCourse(b.getName());
				}
				ballBean.setHoleIndex1(b.getHoleIndex1());
				ballBean.setHoleIndex2(b.getHoleIndex2());
				ballBean.setHoleIndex3(b.getHoleIndex3());
				ballBean.setHoleIndex4(b.getHoleIndex4());
				ballBean.setHoleIndex5(b.getHoleIndex5());
				ballBean.setHoleIndex6(b.getHoleIndex6());
				ballBean.setHoleIndex7(b.getHoleIndex7());
				ballBean.setHoleIndex8(b.getHoleIndex8());
				ballBean.setHoleIndex9(b.getHoleIndex9());
				ballBean.setHoleIndex10(b.getHoleIndex10());
				ballBean.setHoleIndex11(b.getHoleIndex11());
				ballBean.setHoleIndex12(b.getHoleIndex12());
				ballBean.setHoleIndex13(b.getHoleIndex13());
				ballBean.setHoleIndex14(b.getHoleIndex14());
				ballBean.setHoleIndex15(b.getHoleIndex15());
				ballBean.setHoleIndex16(b.getHoleIndex16());
				ballBean.setHoleIndex17(b.getHoleIndex17());
				ballBean.setHoleIndex18(b.getHoleIndex18());
				ArrayList<GolfPlayerBean> plist = new ArrayList<GolfPlayerBean>();

				List<BallPlayer> pplist = db.findAll(Selector
						.from(BallPlayer.class)
						.where("ballId", "=", b.getBallId())
						.and("myUserName", "=",
								SysModel.getUserInfo().getUserName()));
				if (pplist == null) {
					pplist = new ArrayList<BallPlayer>();
				}
				GolfPlayerBean bp;
				for (BallPlayer p : pplist) {
					bp = new GolfPlayerBean();
					bp.setLogo(p.getLogo());
					bp.setUserName(p.getPlayerName());
					bp.setNickName(p.getNickName());
					bp.setTeeCode(p.getTeeCode());
					bp.setTeeName(SysModel.getTeeName(p.getTeeCode() == null ? 0 : p.getTeeCode()));
					bp.setPlayRule(p.getPlayRuleCode());
					bp.setPlayRuleName(SysModel.getRuleName(p.getPlayRuleCode() == null ? 0 : p .getPlayRuleCode()));
					bp.setIsTourist(p.getIsTourist());
					bp.setRole(p.getRole());
					plist.add(bp);
				}
				ballBean.setUserList(plist);
				ballBean.setIsEnter(1);
				return ballBean;
			} else {
				blist = new ArrayList<Ball>();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取所有的好友
	 * 
	 * @return
	 */
	public HashMap<String, GolfPlayerBean> getMyFriendList() {
		// Builds a map of the user's friends keyed by user name; two rows with the same name leave
		// only the later one. If the query fails, the map is returned empty.
		HashMap<String, GolfPlayerBean> map = new HashMap<String, GolfPlayerBean>();
		try {
			List<Friend> friendList = db.findAll(Selector.from(Friend.class)
					.where("myUserName", "=",
							SysModel.getUserInfo().getUserName()));
			if (friendList == null) {
				friendList = new ArrayList<Friend>();
			}
			GolfPlayerBean bp = null;
			for (Friend f : friendList) {
				bp = new GolfPlayerBean();
				bp.setUserName(f.getFriendUserName());
				bp.setLogo(f.getFriendLogo());
				bp.setName(f.getFriendNickName());
				bp.setNickName(f.getFriendNickName());
				bp.setPlayRule(f.getPlayRuleCode());
				bp.setPlayRuleName(f.getPlayRuleName());
				bp.setTeeCode(f.getTeeCode());
				bp.setTeeName(f.getTeeName());
				map.put(f.getFriendUserName(), bp);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 是否录入了成绩
	 * 
	 * @param ballId
	 * @return
	 */
	public boolean isRecordScore(long ballId) {
		// Returns true as soon as any stroke row exists for the ball, from any player and
		// regardless of the signed-in user.
		try {
			List<BallStorkeCount> list = db.findAll(Selector
					.from(BallStorkeCount.class)
					.where(WhereBuilder.b("ballId", "=", ballId)));
			if (null == list) {
				return false;
			}
			if (list.size() > 0) {
				return true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 根据用户名查找该该用户在这个球局的成绩数
	 * 
	 * @param ballId
	 * @return
	 */
	public int getScoreByUserName(long ballId, String userName) {
		try {
			// Returns -1 when the signed-in user has no such round. Otherwise it returns the
			// number of stroke rows for that player; for example, three holes entered gives 3. A
			// failing query gives 0.
			Ball b = db.findFirst(Selector.from(Ball.class)
					.where("ballId", "=", ballId).and("myUserName", "=",SysModel.getUserInfo().getUserName()));
			if (null == b) {
				return -1;
			}
			List<BallStorkeCount> list = db.findAll(Selector.from(BallStorkeCount.class)
					.where(WhereBuilder
							.b("ballId", "=", ballId)
							.and("playerName", "=", userName)));
			if (null == list) {
				return 0;
			}
			return list.size();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取我的所有球队
	 * 
	 * @return
	 */
	public List<Group> getMyGroups() {
		// Returns the raw Group rows of the user, or null when findAll returns null or throws.
		List<Group> gblist = null;
		try {
			gblist = db.findAll(Selector.from(Group.class)
					.where("myUserName", "=",
							SysModel.getUserInfo().getUserName()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return gblist;
	}

	/**
	 * 获取上洞Of这洞
	 * 
	 * @return
	 */
	public HoleBean getPreHole(ArrayList<HoleBean> holeList, int preIndex,
			long ballId, String userName) {
		// Each call steps the position down by one and recurses while it stays above zero.
		// preIndex must lie between 1 and holeList.size(), because get runs before the check.
		// ballId and userName are only passed along.
		int index = preIndex - 1;
		HoleBean hole = holeList.get(index);
		if (index > 0) {
			try {
				hole = getPreHole(holeList, index, ballId, userName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return hole;
	}

	/**
	 * 处理数据
	 * 
	 * @param result
	 * @param ballId
	 * @return
	 */
	public String handleResult(String result, long ballId) {
		// Merges local putt counts into a score reply that has scores and holes arrays. It also
		// adds a placeholder entry wherever a tech row's hole has no score entry for a player. The
		// reply is parsed outside the try, so invalid text throws; failures inside are swallowed
		// and the partly merged JSON is still returned.
		JSONObject json = JSONObject.parseObject(result);
		JSONArray scores = json.getJSONArray("scores");
		JSONArray holes = json.getJSONArray("holes");
		try {
			// 更新推们数据
			List<BallTechCount> tlist = db.findAll(Selector
					.from(BallTechCount.class)
					.where(WhereBuilder.b("ballId", "=", ballId)));
			// When findAll returns null, the original text comes back unparsed; an empty list
			// still returns the text reserialized.
			if (tlist == null) {
				return result;
			}
			// 遍历数据
			JSONObject item = null;
			BallTechCount bsc = null;
			for (int i = 0; i < tlist.size(); i++) {
				bsc = tlist.get(i);
				// 查看该洞是否含有，然后在数据中加入推们数
				if (!getInHoles(holes, bsc)) {
					continue;
				}
				// Each tech row is checked against every player's score array, not only against
				// its own player's array.
				for (int j = 0; j < scores.size(); j++) {
					item = scores.getJSONObject(j);
					JSONArray array = item.getJSONArray("score");
					// 找到那个洞
					if (!getJsonObj(item.getString("userName"), array, bsc)) {
						// 没找到，说明数据缺少
						if (item.getString("userName").equals(
								bsc.getPlayerName())) {
							// The placeholder for the tech row's own player carries its putts,
							// with type 3, total 0, and empty par and dif.
							JSONObject object = new JSONObject();
							object.put("dif", "");
							object.put("hole", bsc.getHole());
							object.put("par", "");
							object.put("putter", bsc.getPutter());
							object.put("total", 0);
							object.put("type", 3);
							array.add(object);
						} else {

							// Other players get the same placeholder with putter -1, so every
							// player ends up with an entry for that hole.
							JSONObject object = new JSONObject();
							object.put("dif", "");
							object.put("hole", bsc.getHole());
							object.put("par", "");
							object.put("putter", -1);
							object.put("total", 0);
							object.put("type", 3);
							array.add(object);
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return json.toJSONString();

	}

	/**
	 * 获取是否应该更新推数目
	 * 
	 * @param userName
	 * @param array
	 * @param bsc
	 * @return true:更新 false:不更新
	 */
	public boolean getJsonObj(String userName, JSONArray array,
			BallTechCount bsc) {
		// Returns true when the array already has an entry for the tech row's hole, and in that
		// case overwrites its putter if the user name matches the row's player. false means the
		// hole is missing. Only the first entry with that hole is looked at.
		for (int k = 0; k < array.size(); k++) {
			JSONObject item2 = array.getJSONObject(k);
			int hole = item2.getIntValue("hole");
			if (bsc.getHole() == hole) {
				// 为同一洞口，可以更新数据
				if (userName.equals(bsc.getPlayerName())) {
					// 更新推数
					item2.put("putter", bsc.getPutter());
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否含有洞口
	 * 
	 * @return
	 */
	public boolean getInHoles(JSONArray holes, BallTechCount bsc) {
		// Compares the tech row's hole with each hole's index field and returns on the first
		// match; an empty array gives false.
		for (int k = 0; k < holes.size(); k++) {
			JSONObject item2 = holes.getJSONObject(k);
			int index = item2.getIntValue("index");
			if (bsc.getHole() == index) {
				// 含有洞口
				return true;
			}
		}
		return false;
	}

	/**
	 * Offline-only converter: any reply other than "nonetwork" is returned as it is. It builds the
	 * full scorecard with per-hole scores plus OUT, IN and TOT subtotal columns, and uses it only
	 * if at least one stroke record was found; otherwise the "nonetwork" text comes back.
	 */
	public String getAllHoleResult_v001(String result, String params) {
		try {
			if (!"nonetwork".equals(result)) {
				return result;
			}
			JSONObject json = JSONObject.parseObject(params);
			long ballId = json.getLongValue("ballId");
			JSONObject body = new JSONObject();
			JSONArray players = new JSONArray();
			JSONArray holes = new JSONArray();
			JSONArray outPar = new JSONArray();
			JSONArray inPar = new JSONArray();
			JSONArray totPar = new JSONArray();

			Ball b = db.findFirst(Selector.from(Ball.class).where("ballId","=", ballId).and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			if (b != null) {
				// 查询出所有选手
				List<BallPlayer> users = db.findAll(Selector.from(BallPlayer.class).where("ballId", "=", ballId).and("myUserName", "=", SysModel.getUserInfo().getUserName()));
				if (users == null) {
					users = new ArrayList<BallPlayer>();
				}
				// Each player gets three subtotal rows (out, in and total) at the same position j
				// as in users, so index j below matches users.get(j). The rows start with total 0,
				// dif "0" and an empty putter, which stands for no putts yet.
				for (BallPlayer u : users) {
					JSONObject bp = new JSONObject();
					bp.put("teeCode", u.getTeeCode() == null ? 1 : u.getTeeCode());
					bp.put("nickName", u.getNickName());
					bp.put("userName", u.getPlayerName());
					bp.put("logo", u.getLogo());
					bp.put("isTourist", u.getIsTourist());
					bp.put("role", u.getRole());
					players.add(bp);
					JSONObject top = new JSONObject();
					top.put("par", 0);
					top.put("total", 0);
					top.put("putter", "");
					top.put("dif", "0");
					top.put("type", 0);
					top.put("userName", u.getPlayerName());
					outPar.add(top);
					JSONObject tin = new JSONObject();
					tin.put("par", 0);
					tin.put("total", 0);
					tin.put("putter", "");
					tin.put("dif", "0");
					tin.put("type", 0);
					tin.put("userName", u.getPlayerName());
					inPar.add(tin);
					JSONObject totp = new JSONObject();
					totp.put("par", 0);
					totp.put("total", 0);
					totp.put("putter", "");
					totp.put("dif", "0");
					totp.put("type", 0);
					totp.put("userName", u.getPlayerName());
					totPar.add(totp);
				}
				// 获取所有洞口
				ArrayList<HoleBean> holeList = BallUtil.getBallHolesById(mContext, b);
				// Holes are sorted by ascending index, so the first nine positions form the OUT
				// half.
				Collections.sort(holeList, new Comparator<HoleBean>() {
					@Override
					public int compare(HoleBean lhs, HoleBean rhs) {
						return lhs.getIndex() - rhs.getIndex();
					}
				});
				JSONObject holeJson, outJson, inJson, item;
				HoleBean hole;
				JSONArray scores;
				BallStorkeCount sc;
				JSONObject tin2;
				// The pars of the first nine positions in the sorted list are summed apart from the rest.
				int tPar = 0;// 计算前9洞标准杆
				int tInPar = 0;// 计算后9洞标准杆
				int oNum = 0;// 已录入的成绩数
				for (int i = 0; i < holeList.size(); i++) {
					hole = holeList.get(i);
					if (i < 9) {
						tPar += hole.getPar();
					} else {
						tInPar += hole.getPar();
					}
					holeJson = new JSONObject();
					scores = new JSONArray();
					holeJson.put("index", hole.getIndex());
					holeJson.put("par", hole.getPar());
					holeJson.put("name", hole.getName());
					holeJson.put("scores", scores);
					for (int j = 0; j < users.size(); j++) {
						// 查询这个人的成绩
						sc = db.findFirst(Selector.from(BallStorkeCount.class).where(WhereBuilder
								.b("ballId", "=", ballId)
								.and("playerName", "=", users.get(j).getPlayerName()).and("hole", "=", hole.getIndex())));
						if (sc != null) {
							oNum++;
							item = new JSONObject();
							item.put("par", sc.getPar());
							item.put("total", sc.getTotal());
							// 查询推数
							BallTechCount bt = db.findFirst(Selector.from(BallTechCount.class).where(WhereBuilder.b(
									"ballId", "=", ballId).and("hole","=", sc.getHole()).and("playerName", "=",users.get(j).getPlayerName())));
							item.put("par", sc.getPar());
							item.put("total", sc.getTotal());
							if (bt != null) {
								item.put("putter", bt.getPutter());
							} else {
								item.put("putter", -1);
							}
							item.put("dif", sc.getTotal() - sc.getPar() > 0 ? "+" + (sc.getTotal()- sc.getPar()) : sc.getTotal() - sc.getPar());
							item.put("type", BallUtil.getScoreType(sc.getTotal(), sc.getPar()));
							item.put("userName", sc.getPlayerName());
							scores.add(item);
							// 累计前9洞或后9洞的小计
							if (i < 9) {
								outJson = outPar.getJSONObject(j);
								outJson.put("total", outJson.getIntValue("total") + sc.getTotal());
								// Putts accumulate as text, where empty means none yet; putts of 2
								// and then 1 give "2" and then "3". Holes without a tech row leave
								// the text unchanged, so a round with no tech rows keeps "".
								String difPre = outJson.getString("putter");
								if (bt != null) {
									if (difPre != null && difPre.length() > 0) {
										difPre = "" + (Integer.parseInt(difPre) + bt.getPutter());
									} else {
										difPre = "" + bt.getPutter();
									}
								}
								outJson.put("putter", difPre);

								difPre = outJson.getString("dif");
								// 进行累加和加减操作
								int toPar = 0;
								// dif is stored as a signed string and parsed back each time.
								// Starting from "0", total 5 on par 4 gives "+1"; a following
								// total 3 on par 4 gives "0", and another gives "-1".
								if (difPre.startsWith("+")) {
									toPar = Integer.parseInt(difPre.substring(1));
								} else if (difPre.startsWith("-")) {
									toPar = 0 - Integer.parseInt(difPre.substring(1));
								} else {
									toPar = Integer.parseInt(difPre);
								}
								toPar = toPar + (sc.getTotal() - sc.getPar());
								outJson.put("dif", toPar > 0 ? "+" + toPar : toPar + "");
							} else {
								// Positions from 9 onward add to the IN row in the same way.
								outJson = inPar.getJSONObject(j);
								outJson.put("total", outJson.getIntValue("total") + sc.getTotal());
								String difPre = outJson.getString("putter");
								if (bt != null) {
									if (difPre != null && difPre.length() > 0) {
										difPre = "" + (Integer.parseInt(difPre) + bt.getPutter());
									} else {
										difPre = "" + bt.getPutter();
									}
								}
								outJson.put("putter", difPre);

								difPre = outJson.getString("dif");
								// 进行累加和加减操作
								int toPar = 0;
								if (difPre.startsWith("+")) {
									toPar = Integer.parseInt(difPre.substring(1));
								} else if (difPre.startsWith("-")) {
									toPar = 0 - Integer.parseInt(difPre.substring(1));
								} else {
									toPar = Integer.parseInt(difPre);
								}
								toPar = toPar + (sc.getTotal() - sc.getPar());
								outJson.put("dif", toPar > 0 ? "+" + toPar : toPar + "");
							}
							// 累计总计
							tin2 = totPar.getJSONObject(j);
							tin2.put("total", tin2.getIntValue("total")
									+ sc.getTotal());
							String difPre2 = tin2.getString("putter");
							if (bt != null) {
								if (difPre2 != null
										&& difPre2.length() > 0) {
									difPre2 = ""
											+ (Integer.parseInt(difPre2) + bt
													.getPutter());
								} else {
									difPre2 = "" + bt.getPutter();
								}
							}
							tin2.put("putter", difPre2);

							String difPre3 = tin2.getString("dif");
							// 进行累加和加减操作
							int a21 = 0;
							if (difPre3.startsWith("+")) {
								a21 = Integer.parseInt(difPre3
										.substring(1));
							} else if (difPre3.startsWith("-")) {
								a21 = 0 - Integer.parseInt(difPre3
										.substring(1));
							} else {
								a21 = Integer.parseInt(difPre3);
							}
							a21 = a21 + (sc.getTotal() - sc.getPar());
							tin2.put("dif",
									a21 > 0 ? "+" + a21 : a21 + "");
						}
					}
					holes.add(holeJson);
					// The OUT column goes in right after the ninth hole, so it appears only when
					// the round has at least nine holes. IN and TOT follow the eighteenth, so
					// rounds with fewer holes lack them.
					if (i == 8) {
						// 前9洞
						outJson = new JSONObject();
						outJson.put("index", "OUT");
						outJson.put("par", tPar);
						outJson.put("name", "OUT");
						outJson.put("scores", outPar);
						holes.add(outJson);
					}
					if (i == 17) {
						// 后9洞
						inJson = new JSONObject();
						inJson.put("index", "IN");
						inJson.put("par", tInPar);
						inJson.put("name", "IN");
						inJson.put("scores", inPar);
						holes.add(inJson);
						// 总计
						outJson = new JSONObject();
						outJson.put("index", "TOT");
						outJson.put("par", tPar + tInPar);
						outJson.put("name", "TOT");
						outJson.put("scores", totPar);
						holes.add(outJson);
					}
				}
				body.put("code", 100);
				body.put("holes", holes);
				body.put("players", players);
				// With no stroke records at all, the built body is discarded and the "nonetwork"
				// text is returned.
				if (oNum > 0) {
					result = body.toJSONString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}

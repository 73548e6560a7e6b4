/*
 * Keeps the logged-in user's local records of golf rounds in line with server data and with in-app
 * scoring: balls, their players, per-hole stroke counts, technical stats, the order in which holes
 * were scored, and the current hole. Ball and BallPlayer rows are scoped by the user name from
 * SysModel. Stroke and technical rows use a composite id of ballId, player name and hole, so each
 * upsert is a findById and then an update or a save. Outgoing work is stored as NetRequest rows
 * and then announced with an uploadData broadcast or handed to TinySyncExecutor. Scoring writes
 * stroke rows first, then the current hole, then recomputes play order for later holes through
 * BallUtil.getPlayerIndex.
 */
package com.evlalin.golf.db;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.ChangeCourseResultBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.bean.openball.TechnicalScore;
import com.evlalin.golf.db.bean.Ball;
import com.evlalin.golf.db.bean.BallCurrentHole;
import com.evlalin.golf.db.bean.BallPlayer;
import com.evlalin.golf.db.bean.BallStorkeCount;
import com.evlalin.golf.db.bean.BallTechCount;
import com.evlalin.golf.db.bean.Course;
import com.evlalin.golf.db.bean.NetRequest;
import com.evlalin.golf.db.bean.RecordIndex;
import com.evlalin.golf.db.bean.RquestHashCode;
import com.evlalin.golf.task.TinySyncExecutor;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Instances hold no cache of their own: each method reads and writes the database directly, so two
 * instances built on the same context see each other's writes at once.
 */
public class SyncBallData {
	/**
	 * Used for broadcasts, the course database lookup and the BallUtil and NetRequestTools calls,
	 * all of which need a context.
	 */
	private Context mContext;
	DbUtils db;

	/**
	 * The database handle is resolved once, here, and every method of the instance shares it.
	 */
	public SyncBallData(Context context) {
		this.mContext = context;
		db = SysModel.getFinalDb(context);
	}

	/**
	 * 从服务器同步球局列表
	 */
	public void syncBallInfo(List<LiveBallBean> ballList) {
		// The whole delete-then-rebuild runs under the shared ball lock, so other code that
		// synchronizes on the same lock never sees this user's ball table half rebuilt.
		synchronized (SysModel.getBallLock()) {
			try {
				Log.e("syncBallInfo", "需同步的球局数：" + ballList.size());
				Log.e("syncBallInfo", "执行删除");
				// This only lets DbUtils wrap its own operations; the delete below and the
				// per-ball inserts are still separate steps, and nothing here rolls them back
				// together.
				db.configAllowTransaction(true);
				// Every ball of this user is removed first, so a round missing from the server
				// list disappears locally; an empty list leaves the user with no balls. Only Ball
				// rows are cleared here, while players and record indexes are replaced ball by
				// ball below.
				db.delete(Ball.class, WhereBuilder.b("myUserName", "=", SysModel.getUserInfo().getUserName()));
				Log.e("syncBallInfo", "执行插入");
				for (LiveBallBean info : ballList) {
					Ball ball = new Ball();
					ball.setRoomUser(info.getRoomUser());
					ball.setMyUserName(SysModel.getUserInfo().getUserName());
					ball.setBallId(info.getBallId());
					ball.setBallsId(info.getBallsId());
					ball.setCourseId(info.getCourseId());
					ball.setDeadline(info.getDeadLine());
					ball.setGroupNo(info.getGroupNo());
					ball.setPlayTime(info.getPlayTime());
					ball.setPlayTimeTrue(info.getPlayTimeTrue());
					ball.setStatus(info.getStatus());
					ball.setRounds(info.getRounds());
					ball.setIsShare(info.getIsShare());
					ball.setName(info.getName());
					ball.setInitiator(info.getInitiator());
					ball.setField1(info.getField1());
					ball.setField2(info.getField2());
					ball.setPrice(info.getPrice());
					ball.setMemo(info.getMemo());
					ball.setHoleIndex1(info.getHoleIndex1());
					ball.setHoleIndex2(info.getHoleIndex2());
					ball.setHoleIndex3(info.getHoleIndex3());
					ball.setHoleIndex4(info.getHoleIndex4());
					ball.setHoleIndex5(info.getHoleIndex5());
					ball.setHoleIndex6(info.getHoleIndex6());
					ball.setHoleIndex7(info.getHoleIndex7());
					ball.setHoleIndex8(info.getHoleIndex8());
					ball.setHoleIndex9(info.getHoleIndex9());
					ball.setHoleIndex10(info.getHoleIndex10());
					ball.setHoleIndex11(info.getHoleIndex11());
					ball.setHoleIndex12(info.getHoleIndex12());
					ball.setHoleIndex13(info.getHoleIndex13());
					ball.setHoleIndex14(info.getHoleIndex14());
					ball.setHoleIndex15(info.getHoleIndex15());
					ball.setHoleIndex16(info.getHoleIndex16());
					ball.setHoleIndex17(info.getHoleIndex17());
					ball.setHoleIndex18(info.getHoleIndex18());
					// A failed save of one ball is only logged, and the loop still goes on to that
					// ball's players and holes. syncBallCourse then asks for course data once per
					// ball, so N balls mean N course requests.
					try {
						db.save(ball);
						syncBallCourse(ball);
					} catch (DbException e) {
						e.printStackTrace();
					}
					ArrayList<GolfPlayerBean> gplayers = info.getUserList();
					// 需同步球员信息
					boolean isChangePlayers = isChangePlayers(info.getBallId(),
							gplayers);
					// The server list is compared with the stored list before anything is
					// replaced; when names and order match, the players are not rewritten and no
					// score download is started.
					if (isChangePlayers) {
						// 先删除再插入
						List<BallPlayer> players = new ArrayList<BallPlayer>();
						for (GolfPlayerBean gp : gplayers) {
							BallPlayer bp = new BallPlayer();
							bp.setBallId(info.getBallId());
							// Missing rule and tee values fall back to code 1 and its looked-up
							// name. The methods that take players from the UI fall back to the
							// login defaults instead.
							bp.setPlayerName(gp.getUserName());
							// 球员信息中的运动规则和tee
							bp.setPlayRuleCode(gp.getPlayRule() == null ? 1 : gp.getPlayRule());
							bp.setPlayRuleName(gp.getPlayRuleName() == null ? SysModel.getRuleName(1) : gp
											.getPlayRuleName());
							bp.setTeeCode(gp.getTeeCode() == null ? 1 : gp.getTeeCode());
							bp.setTeeName(gp.getTeeName() == null ? SysModel.getTeeName(1) : gp.getTeeName());
							bp.setNickName(gp.getNickName());
							bp.setIsTourist(gp.getIsTourist());
							bp.setLogo(gp.getLogo());
							bp.setRole(gp.getRole());
							bp.setMyUserName(SysModel.getUserInfo().getUserName());
							players.add(bp);
						}
						// The old rows for this ball and user are deleted only after the new list
						// is fully built, so an exception while building leaves the old players in
						// place.
						db.delete(BallPlayer.class, WhereBuilder.b("ballId", "=", info.getBallId()).and("myUserName", "=", SysModel.getUserInfo().getUserName()));
						db.saveAll(players);
						// 进行中的球局下载成绩
						if(ball.getStatus()==4){
							// Status 4 is the value openBall writes when a round starts, so only
							// rounds in progress fetch their hole results here.
							NetRequestTools.getAllHoleResult(mContext, null, info.getBallId(), SysModel.getUserInfo().getUserName(), true,0,1);
						}
						
					}
					// The server's RecordIndex objects are stamped with the ball id in place and
					// saved as they are. info.getHoles() must not be null, because only
					// DbException is caught below.
					List<RecordIndex> records = new ArrayList<RecordIndex>();
					for (RecordIndex rindex : info.getHoles()) {
						rindex.setBallId(info.getBallId());
						records.add(rindex);
					}
					// Record indexes are swapped wholesale for each ball: an empty server list
					// clears them.
					db.delete(RecordIndex.class, WhereBuilder.b("ballId", "=", info.getBallId()));
					db.saveAll(records);
				}
				Log.e("syncBallInfo", "执行完成");
			} catch (DbException e) {
				// A DbException from the outer steps ends the loop, so balls already processed
				// stay written and the remaining ones are skipped.
				Log.e("syncBallInfo", "同步异常");
				e.printStackTrace();
			}
		}

	}

	/**
	 * 新建球局
	 */
	public void createBall(JSONObject params) {
		try {
			NetRequest request = new NetRequest();
			request.setParams(params.toString());
			// Type 1007 marks the queued create request. The row is saved before the broadcast so
			// that the upload receiver can already find it.
			request.setType(1007);
			request.setUrl(R.string.createBall);
			request.setUserName(SysModel.getUserInfo().getUserName());
			request.setUpdateTime(new Date());
			// If the save fails, the broadcast is skipped and the round is not queued.
			db.save(request);
			Intent intent = new Intent(
					"com.evlalin.golf.action.uploadData");
			mContext.sendBroadcast(intent);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同步球局记分信息
	 */
	public void syncBallScore(long ballId) {
		try {
			NetRequest request = new NetRequest();
			JSONObject params = new JSONObject();
			// The request body carries only the ball id and the current user's name; type 125
			// pairs it with the getAllHoleResult URL.
			params.put("ballId", ballId);
			params.put("userName", SysModel.getUserInfo().getUserName());
			request.setParams(params.toString());
			request.setType(125);
			request.setUrl(R.string.getAllHoleResult);
			request.setUserName(SysModel.getUserInfo().getUserName());
			request.setUpdateTime(new Date());
			db.save(request);
			Intent intent = new Intent("com.evlalin.golf.action.uploadData");
			mContext.sendBroadcast(intent);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 确认球局
	 */
	public void confirmBall(JSONObject params, long ballId) {
		try {
			// The local ball is looked up for this user. If it is absent, it is built from the
			// confirmation params, so a round confirmed before any list sync still exists locally.
			Ball ball = (Ball) db.findFirst(Selector.from(Ball.class)
					.where("ballId", "=", ballId)
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			if (ball == null) {
				ball = new Ball();
				ball.setMyUserName(SysModel.getUserInfo().getUserName());
				ball.setBallId(ballId);
				ball.setCourseId(params.getIntValue("course"));
				ball.setDeadline(params.getString("regDeadLine"));
				ball.setGroupNo(params.getString("groupNo"));
				ball.setPlayTimeTrue(params.getString("playTime"));
				// The display time is the day-of-week text followed by playTime re-formatted as
				// yyyy-MM-dd HH:mm. The first parse uses that pattern, while the second uses
				// DateUtil's patternless overload.
				ball.setPlayTime(DateUtil.getDayOfWeek(DateUtil.formatStringToDate(params.getString("playTime"),"yyyy-MM-dd HH:mm"))+DateUtil.formatDate(DateUtil.formatStringToDate(params.getString("playTime")),"yyyy-MM-dd HH:mm"));
				ball.setInitiator(params.getString("initiator"));
				ball.setName(params.getString("name"));
				// Status 2 is written on both paths, so a confirmed ball always ends at 2 whether
				// it was found or created.
				ball.setStatus(2);
				ball.setPrice(params.getString("price"));
				ball.setMemo(params.getString("memo"));
				db.save(ball);
			} else {
				ball.setStatus(2);
				db.update(ball);
			}
			// The players array is required: if it is absent, the loop below throws, and the broad
			// catch only logs it after the ball has already been saved.
			JSONArray players = params.getJSONArray("players");
			db.delete(BallPlayer.class,
					WhereBuilder.b("ballId", "=", ball.getBallId()).and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			for (int i = 0; i < players.size(); i++) {
				JSONObject obj = players.getJSONObject(i);
				BallPlayer bp = new BallPlayer();
				bp.setBallId(ball.getBallId());
				String playerName = obj.getString("userName");
				
				// Rule and tee codes missing from a player object fall back to the logged-in
				// user's own rule and tee. Names are always looked up from the chosen code rather
				// than read from the JSON.
				bp.setPlayRuleCode(obj.getInteger("playRule") == null ? SysApp.getLoginInfo().getPlayRule() : obj.getInteger("playRule"));
				bp.setPlayRuleName(SysModel.getRuleName(obj.getInteger("playRule") == null ? SysApp.getLoginInfo().getPlayRule() : obj.getInteger("playRule")));
				bp.setTeeCode(obj.getInteger("teeCode") == null ? SysApp.getLoginInfo().getTeeCode() : obj.getInteger("teeCode"));
				bp.setTeeName(SysModel.getTeeName(obj.getInteger("teeCode") == null ? SysApp.getLoginInfo().getTeeCode() : obj.getInteger("teeCode")));
				
				bp.setNickName(obj.getString("nickName"));
				bp.setIsTourist(obj.getIntValue("isTourist"));
				bp.setLogo(obj.getString("logo"));
				bp.setPlayerName(playerName);
				// Every confirmed player is stored with role 0, whatever role the JSON carries.
				bp.setRole(0);
				bp.setMyUserName(SysModel.getUserInfo().getUserName());
				db.save(bp);
			}
			// The confirmation is queued as a type 1011 request only when the device is offline.
			// Online, this method writes only local rows and makes no network call itself.
			if (!TDevice.hasInternet()) {
				NetRequest request = new NetRequest();
				request.setBallId(ball.getBallId());
				request.setParams(params.toString());
				request.setType(1011);
				request.setUrl(R.string.confirmBall);
				request.setUserName(SysModel.getUserInfo().getUserName());
				request.setUpdateTime(new Date());
				db.save(request);
				Intent intent = new Intent(
						"com.evlalin.golf.action.uploadData");
				mContext.sendBroadcast(intent);
				
			}
		} catch (Exception e) {
			// Exception rather than DbException is caught here, so parse and null errors from
			// params are swallowed too.
			e.printStackTrace();
		}
	}

	/**
	 * 开始比赛，修改球局状态，设置初始化洞信息
	 */
	public int openBall(long ballId, ArrayList<Integer> fields,
			ArrayList<CourseFieldBean> fieldBeanList, Integer sortFieldIndex,
			ArrayList<GolfPlayerBean> players, ArrayList<GolfPlayerBean> yd,
			ArrayList<GolfPlayerBean> zz, ArrayList<HoleBean> holes) {
		try {
			// Returns 1 once the ball and its players are written, and 0 when the ball is not
			// stored for this user or any step throws.
			Ball ball = (Ball) db.findFirst(Selector.from(Ball.class)
					.where("ballId", "=", ballId)
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			if (ball != null) {
				ball.setStatus(4);
				// fieldBeanList needs at least two entries. With fewer, the exception is raised
				// before db.update, nothing is persisted and the method returns 0.
				ball.setField1(fieldBeanList.get(0).getFieldId() + "");
				ball.setField2(fieldBeanList.get(1).getFieldId() + "");
				// The hole order is written into the ball first, so the single update below stores
				// status 4, both fields and the hole indexes together; loadBallHoles then gets the
				// updated ball.
				BallUtil.setHoleIndex(ball, sortFieldIndex, holes);
				db.update(ball);
				BallUtil.loadBallHoles(mContext, ball);
				// Players are replaced by a delete and then one save per player; an exception part
				// way leaves only the players saved so far.
				db.delete(BallPlayer.class, WhereBuilder.b("ballId", "=", ball.getBallId()).and("myUserName", "=", SysModel.getUserInfo().getUserName()));
				for (GolfPlayerBean gp : players) {
					BallPlayer bp = new BallPlayer();
					bp.setBallId(ball.getBallId());
					bp.setPlayerName(gp.getUserName());
					
					bp.setBallId(ballId);
					bp.setPlayerName(gp.getUserName());
					bp.setPlayRuleCode(gp.getPlayRule() == null ? SysApp.getLoginInfo().getPlayRule() : gp.getPlayRule());
					bp.setPlayRuleName(gp
									.getPlayRuleName() == null ? SysModel
									.getRuleName(SysApp.getLoginInfo()
											.getPlayRule()) : gp
									.getPlayRuleName());
					bp.setTeeCode(gp
							.getTeeCode() == null ? SysApp.getLoginInfo()
							.getTeeCode() : gp.getTeeCode());
					bp.setTeeName(gp.getTeeName() == null ? SysModel
							.getTeeName(SysApp.getLoginInfo()
									.getTeeCode()) : gp.getTeeName());
					
					
					bp.setNickName(gp.getNickName());
					bp.setIsTourist(gp.getIsTourist());
					bp.setLogo(gp.getLogo());
					// The role comes from BallUtil.calBallRole, given the yd and zz lists and this
					// player's name, instead of from the player bean.
					bp.setRole(BallUtil.calBallRole(yd, zz,
							gp.getUserName()));
					bp.setMyUserName(SysModel.getUserInfo().getUserName());
					db.save(bp);
				}
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 本地没有该球局时同步我的球局列表
	 */
	public void needSyncMyBallList(Long ballId) {
		try {
			// The list sync is started only when this ball is unknown locally; a ball already
			// stored triggers nothing.
			Ball ball = (Ball) db.findFirst(Selector
					.from(Ball.class)
					.where("ballId", "=", ballId)
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			if (ball == null) {
				syncMyBallList();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * 同步我的球局列表
	 */
	public void syncMyBallList() {
		// The request carries the user name and, when one is cached, the hash last stored under id
		// "1008" plus user name, which is the same key delBall clears.
		JSONObject params = new JSONObject();
		params.put("userName", SysModel.getUserInfo().getUserName());
		try {
			//判断缓存表中的hashcode是否存在
			RquestHashCode rquestHashCodeDB = db.findById(
					RquestHashCode.class, "1008" + SysModel.getUserInfo().getUserName());
			// With no cached hash row, the request goes out with the user name only.
			if(rquestHashCodeDB != null){
				params.put("hashCode", rquestHashCodeDB.getHashcode());
			}

		String stringParams = params.toString();
		// Earlier type-1008 requests of this user are scanned so that stale ones can be dropped
		// before a new one is added.
		List<NetRequest> requests = db.findAll(Selector.from(NetRequest.class)
				.where(WhereBuilder.b("type", "=", 1008).and("userName", "=", SysModel.getUserInfo().getUserName())));
		if (requests == null) {
			requests = new ArrayList<NetRequest>();
		}
		// Both branches create and queue the same new request; the branch only decides whether old
		// rows are pruned. For example, with pending rows of status 0 and 1, the status-0 row is
		// deleted, the other is kept, and the new one is added beside it.
		if (requests.size() > 0) {
			// 如果需上传的记录时0，则直接删除，然后增加新的
			for (NetRequest request : requests) {
				if (request.getStatus() == 0) {
					db.delete(request);
				}
			}
			NetRequest request = new NetRequest();
			request.setBallId(0L);
			request.setParams(stringParams);
			request.setType(1008);
			request.setUrl(R.string.getMyBall);
			request.setUserName(SysModel.getUserInfo().getUserName());
			request.setUpdateTime(new Date());
			db.save(request);
			// The request is saved first and then handed to TinySyncExecutor directly, rather than
			// announced by broadcast.
			TinySyncExecutor.getInstance().addTask(request);
		} else {

			// 增加新的本次
			NetRequest request = new NetRequest();
			request.setBallId(0L);
			request.setParams(stringParams);
			request.setType(1008);
			request.setUrl(R.string.getMyBall);
			request.setUserName(SysModel.getUserInfo().getUserName());
			request.setUpdateTime(new Date());
			db.save(request);
			TinySyncExecutor.getInstance().addTask(request);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		}

	/**
	 * 保存球局成绩下载后的成绩 , 2中：下载服务器保存的成绩和计时器计的成绩
	 */
	public void syncBallScore(JSONArray scores, long ballId) {
		try {

			// Each element is expected to be {userName, score:[{hole, par, total, index}]}.
			// getIntValue turns missing numbers into 0, so a score without hole lands on hole 0.
			for (int i = 0; i < scores.size(); i++) {
				JSONObject userInfo = scores.getJSONObject(i);
				JSONArray scoreArray = userInfo.getJSONArray("score");
				String playerName = userInfo.getString("userName");
				for (int j = 0; j < scoreArray.size(); j++) {
					JSONObject scoreInfo = scoreArray.getJSONObject(j);
					int hole = scoreInfo.getIntValue("hole");
					int par = scoreInfo.getIntValue("par");
					int total = scoreInfo.getIntValue("total");
					int index = scoreInfo.getIntValue("index");

					// The id joins ball, player and hole with commas; ball 57, player p1 and hole
					// 3 give "57,p1,3", the same key scoreKeep uses.
					BallStorkeCount bc = db
							.findById(BallStorkeCount.class, ballId + ","
									+ playerName + "," + hole);
					// Both lists are rebuilt for every score entry, so each call below gets at
					// most one row and the other list is empty.
					List<BallStorkeCount> updateList = new ArrayList<BallStorkeCount>();
					List<BallStorkeCount> saveList = new ArrayList<BallStorkeCount>();
					// An existing row keeps its stored par; only the total and the play index are
					// overwritten.
					if (bc != null) {
						bc.setTotal(total);
						bc.setPlayIndex(index);
						updateList.add(bc);
					} else {
						bc = new BallStorkeCount();
						bc.setBallId(ballId);
						bc.setPlayerName(playerName);
						bc.setHole(hole);
						bc.setPar(par);
						bc.setTotal(total);
						bc.setPlayIndex(index);
						bc.setId(ballId + "," + playerName + "," + hole);
						saveList.add(bc);
					}
					db.updateAll(updateList);
					db.saveAll(saveList);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 计分保存
	 * @param ballId   球局id
	 * @param curHole  当前洞
	 * @param nextHole 下一洞
	 * @param scoreList 计分保存信息
	 * @return 1成功0，失败
	 */
	public int scoreKeep(long ballId,HoleBean curHole,HoleBean nextHole,ArrayList<HashMap<String, Object>> scoreList,JSONArray nextHoleRows,JSONArray curHoleAccountRows){
		try {
			// Each map must hold playerName, total and index. The int casts unbox their values, so
			// a missing total or index throws a NullPointerException that the DbException catch
			// does not handle.
			for (HashMap<String, Object> map : scoreList) {
				String playerName = (String) map.get("playerName");
				int total = (int) map.get("total");
				int index = (int) map.get("index");
				BallStorkeCount bc = db 
						.findById(BallStorkeCount.class, ballId + ","
								+ playerName + "," + curHole.getIndex());
				// The current hole's row is upserted by its composite id, and a new row takes its
				// par from curHole.
				if (bc != null) {
					bc.setTotal(total);
					bc.setPlayIndex(index);
					db.update(bc);
				} else {
					bc = new BallStorkeCount();
					bc.setBallId(ballId);
					bc.setPlayerName(playerName);
					bc.setHole(curHole.getIndex());
					bc.setPar(curHole.getPar());
					bc.setTotal(total);
					bc.setPlayIndex(index);
					bc.setId(ballId + "," + playerName + "," + curHole.getIndex());
					db.save(bc);
				}
				// Rows for the next-hole screen are built only when there is a next hole;
				// sortHoleIndex passes null and so gets no rows.
				if(nextHole!=null){
					JSONObject row = new JSONObject();
					row.put("userName", playerName);
					//下一个洞的成绩取值情况1:在上一个洞计分结束后，又对下一个洞进行计分，需要取下个洞的总杆数和下个洞的杆数
					//                             2:直接进入下一个洞，把下个洞的杆数设为总杆数，对应的总杆数设为0
					BallStorkeCount bcNext = db
							.findById(BallStorkeCount.class, ballId + "," + playerName + "," + nextHole.getIndex());
					// A scored next hole reports its strokes relative to par: total 5 on par 4
					// gives total 1 with par 4. An unscored next hole gives total 0 and that
					// hole's own par.
					if(bcNext!=null){
						//下一个洞有计过分，取下一个洞的正总杆数和杆数
						row.put("total", bcNext.getTotal()-bcNext.getPar());
						row.put("par", bcNext.getPar());
					}else{
						//下个洞尚未计分，杆数取洞的杆数，正总杆数0
						row.put("total", 0);
						row.put("par", nextHole.getPar());
					}
					
					
					// The pre* fields carry this hole's par, total and rank forward, so the caller
					// can order players on the next hole.
					row.put("prePar", curHole.getPar());
					//本洞完成的总杆数
					row.put("preTotal", total);
					//本洞当完成计分后的前几名次
					row.put("preIndex", index);
					nextHoleRows.add(row);
				}
			}
			// The current hole moves to nextHole only after every player's score has been written;
			// when nextHole is null, the stored current hole stays as it was.
			if(nextHole!=null){
				BallCurrentHole currentHole = db.findById(
						BallCurrentHole.class, ballId);
				if (currentHole != null) {
					currentHole.setHoleIndex(nextHole.getIndex());
					db.update(currentHole);
				} else {
					currentHole = new BallCurrentHole();
					currentHole.setBallId(ballId + "");
					currentHole.setHoleIndex(nextHole.getIndex());
					db.save(currentHole);
				}
			}
			return 1;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 计分保存，并记录记分洞顺序、重新计算后续洞的球员顺序
	 * @param ballId   球局id
	 * @param curHole  当前洞
	 * @param nextHole 下一洞
	 * @param scoreList 计分保存信息
	 * @return 1成功0，失败
	 */
	public int newScoreKeep(long ballId,HoleBean curHole,HoleBean nextHole,ArrayList<HashMap<String, Object>> scoreList,JSONArray nextHoleRows,JSONArray curHoleAccountRows){
		try {
			// The stroke upsert matches scoreKeep, but no next-hole rows are built; play order is
			// recomputed from stored data at the end instead.
			for (HashMap<String, Object> map : scoreList) {
				String playerName = (String) map.get("playerName");
				int total = (int) map.get("total");
				int index = (int) map.get("index");
				BallStorkeCount bc = db 
						.findById(BallStorkeCount.class, ballId + ","
								+ playerName + "," + curHole.getIndex());
				if (bc != null) {
					bc.setTotal(total);
					bc.setPlayIndex(index);
					db.update(bc);
				} else {
					bc = new BallStorkeCount();
					bc.setBallId(ballId);
					bc.setPlayerName(playerName);
					bc.setHole(curHole.getIndex());
					bc.setPar(curHole.getPar());
					bc.setTotal(total);
					bc.setPlayIndex(index);
					bc.setId(ballId + "," + playerName + "," + curHole.getIndex());
					db.save(bc);
				}
			}
			
			// 计算记功洞号
			ArrayList<HoleBean> recordHoles = saveRecordIndex(ballId,
					curHole.getIndex());
			// A non-null list means this hole was recorded for the first time and the hole order
			// changed. The new order is broadcast, and curHole and nextHole are re-taken from it.
			if (recordHoles != null) {
				Intent intent = new Intent(
						"com.evlalin.golf.activity.sub.changeholeindex");
				intent.putExtra("holes", recordHoles);
				intent.putExtra("holeIndex", curHole.getIndex());
				mContext.sendBroadcast(intent);
				// nextHole becomes the entry after curHole in the new order, but only if curHole
				// is not at position 17, the last of 18. At the last position the nextHole passed
				// in is kept.
				for (int k = 0; k < recordHoles.size(); k++) {
					HoleBean curHoleBean = recordHoles.get(k);
					if (curHoleBean.getIndex() == curHole.getIndex()) {
						curHole = curHoleBean;
						if (k < 17) {
							nextHole = recordHoles.get(k + 1);
							break;
						}
					}
				}
			}
			// The current hole is saved before the order recomputation, so a DbException there
			// still leaves the current hole advanced.
			if(nextHole!=null){
				//保存最新的球洞号
				BallCurrentHole currentHole = db.findById(
						BallCurrentHole.class, ballId);
				if (currentHole != null) {
					currentHole.setHoleIndex(nextHole.getIndex());
					db.update(currentHole);
				} else {
					currentHole = new BallCurrentHole();
					currentHole.setBallId(ballId + "");
					currentHole.setHoleIndex(nextHole.getIndex());
					db.save(currentHole);
				}
			}
			//重新计算接下来的洞
			Ball ball = (Ball) db.findFirst(Selector.from(Ball.class)
					.where("ballId", "=", ballId)
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			if(ball!=null){
				// The hole list is read again from the ball so that the recomputation follows the
				// order just written.
				ArrayList<HoleBean> curHoleList = BallUtil.getBallHolesById(mContext, ball);
				if(curHoleList!=null){
					// When curHole is not found in the list, hole stays 0 and the recomputation
					// starts from the first hole.
					int hole = 0;
					for(int k=0;k<curHoleList.size();k++){
						if(curHoleList.get(k).getIndex()==curHole.getIndex()){
							hole = k;
						}
					}
					
					// Each consecutive pair from the current position on is recomputed in order,
					// because each hole's ranks feed the next. From position 5 of 18 this gives
					// twelve calls, (5,6) through (16,17).
					for(int k=hole;k<curHoleList.size()-1;k++){
						calNextHolePlayIndex(ballId,curHoleList.get(k).getIndex(),curHoleList.get(k+1).getIndex());
					}
				}
			}
			return 1;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 统计下一个洞的序号
	 * @param ballId
	 * @param curHole
	 * @param nextHole
	 */
	private void calNextHolePlayIndex(long ballId,int curHole,int nextHole){
		try {
			// rows receives the computed order and curHoleAccountRows the inputs; both are local
			// and are discarded after the next hole is updated.
			JSONArray rows = new JSONArray();
			JSONArray curHoleAccountRows = new JSONArray();
			//判断当前洞是否计分过，有计分记录则更新下个洞的序号
			List<BallStorkeCount> curHoleScoreList = db.findAll(Selector.from(BallStorkeCount.class)
					.where("ballId", "=",ballId)
					.and("hole", "=", curHole));
			// Stroke rows are read for every player of the ball on this hole, not only the current
			// user's. When none exist, the next hole is left untouched.
			if(curHoleScoreList!=null&&curHoleScoreList.size()>0){
				for(int k=0;k<curHoleScoreList.size();k++){
					JSONObject object = new JSONObject();
					object.put("userName",  curHoleScoreList.get(k).getPlayerName());
					object.put("preTotal", curHoleScoreList.get(k).getTotal());
					object.put("preIndex", curHoleScoreList.get(k).getPlayIndex());
					curHoleAccountRows.add(object);
				}
				// BallUtil.getPlayerIndex fills rows from the previous totals and ranks, and each
				// row it adds is read below for its userName and playIndex.
				BallUtil.getPlayerIndex(curHoleAccountRows, rows);
				List<BallStorkeCount> nextHoleScoreList = db.findAll(Selector.from(BallStorkeCount.class)
						.where("ballId", "=",ballId)
						.and("hole", "=", nextHole));
				if(nextHoleScoreList!=null&&nextHoleScoreList.size()>0){
					for(int k=0;k<nextHoleScoreList.size();k++){
						for(int m = 0;m<rows.size();m++){
							// Next-hole rows are matched to computed rows by player name. A row
							// with no match is still written back, with its play index unchanged.
							if(nextHoleScoreList.get(k).getPlayerName().equals(rows.getJSONObject(m).getString("userName"))){
								nextHoleScoreList.get(k).setPlayIndex(rows.getJSONObject(m).getInteger("playIndex"));
							}
						}
						// Any exception in this method is dropped without logging, so one failed
						// pair does not stop the caller's loop over later pairs.
						db.update(nextHoleScoreList.get(k));
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 删除洞的成绩
	 * 
	 * @param ballBean
	 * @param hole
	 */
	public void delHoleScore(LiveBallBean ballBean, HoleBean hole) {
		// Stroke rows are looked up first so that the hole order is only cleared and broadcast
		// when the hole actually had scores.
		try {
			// 先删除杆数
			List<BallStorkeCount> bscList = db
					.findAll(Selector
							.from(BallStorkeCount.class)
							.where("ballId", "=", ballBean.getBallId())
							.and("hole", "=", hole.getIndex()));
			if (bscList != null && bscList.size() > 0) {
				db.delete(BallStorkeCount.class, WhereBuilder.b("ballId", "=", ballBean.getBallId()).and("hole", "=", hole.getIndex()));
				Ball ball = (Ball) db.findFirst(Selector
						.from(Ball.class)
						.where("ballId", "=", ballBean.getBallId())
						.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
				if (ball != null) {
					// BallUtil.clearOneHoleIndex returns the adjusted hole list, which is
					// broadcast without a holeIndex extra, unlike newScoreKeep's broadcast.
					ArrayList<HoleBean> holes = BallUtil.clearOneHoleIndex(
							mContext, ball, hole.getIndex());
					Intent intent = new Intent(
							"com.evlalin.golf.activity.sub.changeholeindex");
					intent.putExtra("holes", holes);
					mContext.sendBroadcast(intent);
				}
			}
			// This removes the hole's record index and also the hole's technical stats. The
			// String variant below removes only the hole's record index.
			db.delete(RecordIndex.class, WhereBuilder.b("ballId","=",ballBean.getBallId()).and("hole","=",hole.getIndex()));
			// Both deletes run even when the hole had no stroke rows, so calling this on an
			// unscored hole still clears its record index and tech stats.
			db.delete(BallTechCount.class, WhereBuilder.b("ballId", "=", ballBean.getBallId()).and("hole", "=", hole.getIndex()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除洞的成绩
	 * 
	 * @param params 包含ballId和hole的JSON字符串
	 */
	public void delHoleScore(String params) {
		try {
			// 先删除杆数
			JSONObject obj = JSONObject
					.parseObject(params);
			// Missing keys read as 0, so a params string without hole targets hole 0.
			long ballId = obj.getLongValue("ballId");
			int hole = obj.getIntValue("hole");
			List<BallStorkeCount> bscList = db
					.findAll(Selector
							.from(BallStorkeCount.class)
							.where("ballId", "=", ballId)
							.and("hole", "=", hole));
			// As in the other overload, the hole order is cleared and broadcast only when stroke
			// rows existed.
			if (bscList != null && bscList.size() > 0) {
				db.delete(BallStorkeCount.class, WhereBuilder.b("ballId", "=", ballId).and("hole", "=", hole));
				Ball ball = (Ball) db.findFirst(Selector
						.from(Ball.class)
						.where("ballId", "=", ballId)
						.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
				if (ball != null) {
					ArrayList<HoleBean> holes = BallUtil.clearOneHoleIndex(
							mContext, ball, hole);
					Intent intent = new Intent(
							"com.evlalin.golf.activity.sub.changeholeindex");
					intent.putExtra("holes", holes);
					mContext.sendBroadcast(intent);
				}
			}
			// Unlike the other overload, this path leaves the hole's BallTechCount rows in place.
			db.delete(RecordIndex.class, WhereBuilder.b("ballId","=",ballId).and("hole","=",hole));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * 保存技术统计
	 * 
	 * @param score
	 * @param nextHole
	 */
	public void saveTechnicalScore(TechnicalScore score, HoleBean nextHole) {
		try {
			// The tech row shares the ball, player and hole id format of the stroke rows, so each
			// player has at most one row per hole.
			BallTechCount gt = db.findById(
					BallTechCount.class,

					score.getBallId() + "," + score.getPlayerName() + ","
							+ score.getHole());
			// An update overwrites every statistic but keeps the stored ball id and hole.
			if (gt != null) {
				gt.setPutter(score.getPutter());
				gt.setOb(score.getOb());
				gt.setWater(score.getWater());
				gt.setPlayerName(score.getPlayerName());
				gt.setBunker(score.getBunker());
				gt.setFairway(score.getFairway());
				gt.setBunkerStroke(score.getBunkerStroke());
				gt.setWaterStroke(score.getWaterStroke());
				gt.setObStroke(score.getObStroke());
				gt.setCutStroke(score.getCutStroke());
				gt.setOtherStroke(score.getOtherStroke());
				gt.setPenalties(score.getPenalties());
				gt.setSandShots(score.getSandShots());
				gt.setCutShots(score.getCutShots());
				db.update(gt);
			} else {
				// A new row receives its composite id explicitly, since that id is how later calls
				// find it.
				gt = new BallTechCount();
				gt.setId(score.getBallId() + "," + score.getPlayerName() + ","
						+ score.getHole());
				gt.setBallId(score.getBallId());
				gt.setPlayerName(score.getPlayerName());
				gt.setHole(score.getHole());

				gt.setPutter(score.getPutter());
				gt.setOb(score.getOb());
				gt.setWater(score.getWater());
				gt.setPlayerName(score.getPlayerName());
				gt.setBunker(score.getBunker());
				gt.setFairway(score.getFairway());

				gt.setBunkerStroke(score.getBunkerStroke());
				gt.setWaterStroke(score.getWaterStroke());
				gt.setObStroke(score.getObStroke());
				gt.setCutStroke(score.getCutStroke());
				gt.setOtherStroke(score.getOtherStroke());
				gt.setPenalties(score.getPenalties());
				gt.setSandShots(score.getSandShots());
				gt.setCutShots(score.getCutShots());
				db.save(gt);
			}
			// Only techHoleIndex moves here; the scoring hole index of the same BallCurrentHole
			// row is left as it was.
			if(nextHole!=null){
				//保存最新的技术统计球洞号
				BallCurrentHole currentHole = db.findById(
						BallCurrentHole.class, score.getBallId() + "");
				if (currentHole != null) {
					currentHole.setTechHoleIndex(nextHole.getIndex());
					db.update(currentHole);
				} else {
					currentHole = new BallCurrentHole();
					currentHole.setBallId(score.getBallId() + "");
					currentHole.setTechHoleIndex(nextHole.getIndex());
					db.save(currentHole);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存当前洞
	 * 
	 * @param ballId
	 * @param hole
	 */
	public void syncBallCurrentHole(long ballId, int hole) {
		try {
			// This upsert sets only holeIndex, so an existing row keeps its techHoleIndex.
			BallCurrentHole currentHole = db.findById(
					BallCurrentHole.class, ballId);
			if (currentHole != null) {
				currentHole.setHoleIndex(hole);
				db.update(currentHole);
			} else {
				currentHole = new BallCurrentHole();
				currentHole.setBallId(ballId + "");
				currentHole.setHoleIndex(hole);
				db.save(currentHole);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修改球局人员
	 * 
	 * @param players
	 * @param ballId
	 */
	public void modifyBallPlayers(ArrayList<GolfPlayerBean> players, long ballId) {
		try {
			// Players change only for balls stored for this user; an unknown ball id leaves
			// everything as it was.
			Ball ball = (Ball) db.findFirst(Selector.from(Ball.class)
					.where("ballId", "=", ballId)
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			if (ball != null) {
				// 先删除
				db.delete(BallPlayer.class, WhereBuilder.b("ballId", "=", ballId).and("myUserName", "=", SysModel.getUserInfo().getUserName()));
				// 再插入
				for (GolfPlayerBean gp : players) {
					// Rule and tee fall back to the logged-in user's defaults and names when the
					// bean has none; role is copied as given.
					BallPlayer bp = new BallPlayer();
					bp.setBallId(ballId);
					bp.setPlayerName(gp.getUserName());
					
					bp.setPlayRuleCode(gp.getPlayRule() == null ? SysApp.getLoginInfo()
							.getPlayRule() : gp.getPlayRule());
					bp.setPlayRuleName(gp
							.getPlayRuleName() == null ? SysModel
							.getRuleName(SysApp.getLoginInfo()
									.getPlayRule()) : gp.getPlayRuleName());
					bp.setTeeCode(gp
							.getTeeCode() == null ? SysApp.getLoginInfo()
							.getTeeCode() : gp.getTeeCode());
					bp.setTeeName(gp.getTeeName() == null ? SysModel
							.getTeeName(SysApp.getLoginInfo().getTeeCode()) : gp.getTeeName());
					
					
					bp.setNickName(gp.getNickName());
					bp.setIsTourist(gp.getIsTourist());
					bp.setLogo(gp.getLogo());
					bp.setRole(gp.getRole());
					bp.setMyUserName(SysModel.getUserInfo().getUserName());
					db.save(bp);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 修改球场
	 * 
	 * @param courseId
	 * @param ballId
	 */
	public void modifyBallCourse(int courseId, long ballId) {
		try {
			// The course id is set before the lookup, so the name is taken from the new course.
			Ball ball = (Ball) db.findFirst(Selector.from(Ball.class)
					.where("ballId", "=", ballId)
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			if (ball != null) {
				ball.setCourseId(courseId);
				Course course = SysModel.getCourseDb(mContext).findById(
						Course.class, ball.getCourseId() + "");

				// When the course is not in the course database, the ball keeps its old name while
				// its course id changes.
				if (course != null) {
					ball.setName(course.getShortName());
				}
				db.update(ball);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修改球局费用
	 * 
	 * @param price
	 * @param ballId
	 */
	public void modifyBallPrice(String price, long ballId) {
		try {
			Ball ball = (Ball) db.findFirst(Selector.from(Ball.class)
					.where("ballId", "=", ballId)
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			if (ball != null) {
				ball.setPrice(price);
				// The name is refreshed from the stored course on every price change, replacing
				// any other name the ball held.
				Course course = SysModel.getCourseDb(mContext).findById(
						Course.class, ball.getCourseId() + "");
				if (course != null) {
					ball.setName(course.getShortName());
				}
				db.update(ball);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修改球局备注
	 * 
	 * @param memo
	 * @param ballId
	 */
	public void modifyBallMemo(String memo, long ballId) {
		try {
			Ball ball = (Ball) db.findFirst(Selector.from(Ball.class)
					.where("ballId", "=", ballId)
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			if (ball != null) {
				ball.setMemo(memo);
				// As with the price, changing the memo also resets the name to the course short
				// name when that course is stored.
				Course course = SysModel.getCourseDb(mContext).findById(
						Course.class, ball.getCourseId() + "");
				if (course != null) {
					ball.setName(course.getShortName());
				}
				db.update(ball);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修改洞顺序
	 * 
	 * @param ballId
	 * @param curHole
	 * @param nextHole
	 * @param scoreInfoList
	 * @param fieldId
	 * @param scoreFlag
	 * @param scoreKeepFlag
	 * @return 修改后的洞列表
	 */
	public ArrayList<HoleBean> sortHoleIndex(long ballId,HoleBean curHole, HoleBean nextHole,
			ArrayList<HashMap<String, Object>> scoreInfoList, int fieldId, int scoreFlag, int scoreKeepFlag) {
		try {
			// A missing ball skips all writes, but BallUtil.getBallHolesById is still called and
			// its result returned.
			Ball ball = (Ball) db.findFirst(Selector.from(Ball.class)
					.where("ballId", "=", ballId)
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			if (ball != null) {
				// With scoreKeepFlag 0 the holes are always re-sorted, around curHole when scores
				// are saved first and with -1 otherwise.
				if (scoreKeepFlag == 0) {
					if (scoreFlag == 1) {
						JSONArray rows = new JSONArray();
						JSONArray curHoleAccountRows = new JSONArray();
						// scoreKeep gets a null next hole, so it only writes curHole's strokes and
						// does not move the current hole.
						scoreKeep(ballId, curHole, null, scoreInfoList, curHoleAccountRows, rows);
						BallUtil.sortHoleIndex(mContext, fieldId, curHole.getIndex(), ball);
					} else {
						BallUtil.sortHoleIndex(mContext, fieldId, -1, ball);
					}
				} else {
					if (scoreFlag == 1) {
						JSONArray rows = new JSONArray();
						JSONArray curHoleAccountRows = new JSONArray();
						scoreKeep(ballId, curHole, null, scoreInfoList, curHoleAccountRows, rows);
						// The lookup id uses fieldId in the hole position, so this checks whether
						// the current user already has strokes on hole fieldId; only if not are
						// the holes re-sorted.
						BallStorkeCount bscBean = db.findById(
								BallStorkeCount.class, ballId + ","
										+ SysModel.getUserInfo().getUserName()
										+ "," + fieldId);
						if (bscBean == null) {
							BallUtil.sortHoleIndex(mContext, fieldId,
									curHole.getIndex(), ball);
						}
					} else {
						BallStorkeCount bscBean = db.findById(
								BallStorkeCount.class, ballId + ","
										+ SysModel.getUserInfo().getUserName()
										+ "," + fieldId);
						if (bscBean == null) {
							// Without a next hole, fieldId itself is passed as the third argument.
							// For example, with fieldId 10 and no strokes of mine on hole 10, the
							// call is sortHoleIndex(context, 10, 10, ball).
							if(nextHole == null){
								BallUtil.sortHoleIndex(mContext, fieldId,
										fieldId, ball);
							}else{
								BallUtil.sortHoleIndex(mContext, fieldId,
										nextHole.getIndex(), ball);
							}
							
						}
					}
				}
				// Whatever branch ran, the current hole is set to fieldId.
				BallCurrentHole currentHole = db.findById(
						BallCurrentHole.class, ballId);
				if (currentHole != null) {
					currentHole.setHoleIndex(fieldId);
					db.update(currentHole);
				} else {
					currentHole = new BallCurrentHole();
					currentHole.setBallId(ballId + "");
					currentHole.setHoleIndex(fieldId);
					db.save(currentHole);
				}
			}
			return BallUtil.getBallHolesById(mContext, ball);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// null is returned only when a DbException is thrown.
		return null;
	}

	/**
	 * 重新设置开球洞顺序
	 * 
	 * @param ballId
	 * @param selFieldIndex
	 * @param allPlayers
	 * @param selPlayerPositions
	 */
	public void resetStartHole(long ballId, int selFieldIndex,
			ArrayList<GolfPlayerBean> allPlayers, int[] selPlayerPositions) {
		try {
			ArrayList<GolfPlayerBean> selPlayers = new ArrayList<GolfPlayerBean>();
			// Positions are 1-based indexes into allPlayers: [3, 1] selects allPlayers[2] and then
			// allPlayers[0]. That selection order becomes the stored player order and the
			// first-hole play order.
			for (int i = 0; i < selPlayerPositions.length; i++) {
				// An out-of-range position throws IndexOutOfBoundsException, which this method
				// does not catch, before anything is written.
				selPlayers.add(allPlayers.get(selPlayerPositions[i] - 1));

			}
			Ball ball = (Ball) db.findFirst(Selector.from(Ball.class)
					.where("ballId", "=", ballId)
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			if (ball != null) {
				// 先删除再插入
				db.delete(BallPlayer.class, WhereBuilder.b("ballId", "=", ballId).and("myUserName", "=", SysModel.getUserInfo().getUserName()));

				for (GolfPlayerBean gp : selPlayers) {
					BallPlayer bp = new BallPlayer();
					bp.setBallId(ballId);
					bp.setPlayerName(gp.getUserName());
					
					bp.setPlayRuleCode(gp.getPlayRule() == null ? SysApp.getLoginInfo()
							.getPlayRule() : gp.getPlayRule());
					bp.setPlayRuleName(gp
							.getPlayRuleName() == null ? SysModel
							.getRuleName(SysApp.getLoginInfo()
									.getPlayRule()) : gp.getPlayRuleName());
					bp.setTeeCode(gp
							.getTeeCode() == null ? SysApp.getLoginInfo()
							.getTeeCode() : gp.getTeeCode());
					bp.setTeeName(gp.getTeeName() == null ? SysModel
							.getTeeName(SysApp.getLoginInfo().getTeeCode()) : gp.getTeeName());
					
					
					bp.setNickName(gp.getNickName());
					bp.setIsTourist(gp.getIsTourist());
					bp.setLogo(gp.getLogo());
					bp.setRole(gp.getRole());
					bp.setMyUserName(SysModel.getUserInfo().getUserName());

					db.save(bp);
				}

				// The holes are re-sorted from the chosen field with -1, and only then are play
				// indexes recomputed over the new order.
				BallUtil.sortHoleIndex(mContext, selFieldIndex, -1, ball);
				updatePlayerIndex(ball, selPlayers);

			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重新设置每个洞的球员顺序
	 * 
	 * @param ball
	 * @param selPlayers
	 */
	public void updatePlayerIndex(Ball ball,
			ArrayList<GolfPlayerBean> selPlayers) {

		try {

			// Holes are walked in the ball's current order; a null list throws, and that is
			// swallowed by the broad catch.
			List<HoleBean> curHoleList = BallUtil.getBallHolesById(mContext,
					ball);
			for (int j = 0; j < curHoleList.size(); j++) {
				HoleBean curHoleBean = curHoleList.get(j);
				List<BallStorkeCount> bscList = db.findAll(Selector
						.from(BallStorkeCount.class)
						.where("ballId", "=", ball.getBallId())
						.and("hole", "=", curHoleBean.getIndex()));
				// Holes without stroke rows are skipped, yet they still count as the previous hole
				// for the hole after them.
				if (bscList != null && bscList.size() > 0) {
					// 如果第一个洞，则直接按现有的顺序更改即可
					if (j == 0) {
						// On the first hole a player's play index is their 1-based position in
						// selPlayers: [p2, p1] gives p2 index 1 and p1 index 2.
						for (BallStorkeCount bsc : bscList) {
							for (int m = 0; m < selPlayers.size(); m++) {
								if (bsc.getPlayerName().equals(
										selPlayers.get(m).getUserName())) {
									bsc.setPlayIndex(m + 1);
									db.update(bsc);
								}
							}
						}
					} else {//其他洞需要根据上一洞的杆数排序
						JSONArray rows = new JSONArray();
						JSONArray curHoleAccountRows = new JSONArray();
						// 上一洞
						HoleBean otherHoleBean = curHoleList.get(j - 1);
						// Later holes rank players from the previous hole's totals and ranks,
						// computed by BallUtil.getPlayerIndex.
						List<BallStorkeCount> playerIndexList = db
								.findAll(Selector
										.from(BallStorkeCount.class)
										.where("ballId", "=", ball.getBallId())
										.and("hole", "=",
												otherHoleBean.getIndex()));
						for (int k = 0; k < selPlayers.size(); k++) {
							JSONObject object = new JSONObject();
							object.put("userName", selPlayers.get(k)
									.getUserName());
							// When the previous hole has no scores at all, each player gets
							// preTotal -1 and keeps their list position as preIndex.
							if (playerIndexList == null || playerIndexList.size() == 0) {
								object.put("preTotal", -1);
								object.put("preIndex", k + 1);
							} else {
								// A player without a row on the previous hole gets only userName
								// in their object, with no preTotal or preIndex.
								for (BallStorkeCount bc : playerIndexList) {
									if (bc.getPlayerName().equals(
											selPlayers.get(k).getUserName())) {
										object.put("preTotal", bc.getTotal());
										object.put("preIndex",
												bc.getPlayIndex());
									}
								}
							}
							curHoleAccountRows.add(object);
						}
						BallUtil.getPlayerIndex(curHoleAccountRows, rows);
						// Only players who have a stroke row on this hole are updated; the
						// computed rows of other players are ignored.
						for (BallStorkeCount bsc : bscList) {
							for (int k = 0; k < rows.size(); k++) {
								// 只获取需要修改的人的顺序
								JSONObject obj = rows.getJSONObject(k);
								if (bsc.getPlayerName().equals(
										obj.getString("userName"))) {
									bsc.setPlayIndex(obj
											.getIntValue("playIndex"));
									db.update(bsc);
								}
							}
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 同步球局中的球场基础数据
	 * 
	 * @param ball
	 */
	public void syncBallCourse(Ball ball) {
		// Only a course request is issued, keyed by the ball's course id; nothing here catches an
		// exception from it.
		NetRequestTools.getCourseInfo(mContext, null, ball.getCourseId() + "");
	}

	/**
	 * 删除球局，并删除球局列表的hashCode数据
	 * 
	 * @param ballId
	 */
	public void delBall(long ballId) {
		try {
			// Only this user's Ball row is removed; players, strokes and record indexes keyed by
			// the ball id stay.
			db.delete(Ball.class, WhereBuilder.b("ballId", "=", ballId).and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			// The cached list hash is dropped as well, so the next syncMyBallList request goes out
			// without a hashCode.
			deleteRquestHashCode();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除hashCode数据
	 */
	public void deleteRquestHashCode(){
		try {
			// The id is "1008" plus the user name, the same key syncMyBallList reads from;
			// failures are only logged.
			db.deleteById(RquestHashCode.class, "1008"+SysModel.getUserInfo().getUserName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * 同步球局时修改某些信息
	 * 
	 * @param ballId
	 * @param players
	 * @param hole
	 * @param time
	 */
	public void modifyBallInfo(long ballId,
			ArrayList<GolfPlayerBean> players, int hole, String time) {
		try {
			// 更新球局相关信息
			Ball ball = (Ball) db.findFirst(Selector.from(Ball.class)
					.where("ballId", "=", ballId)
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			// Every change below, including the player rewrite, happens only when the ball is
			// stored for this user.
			if (ball != null) {
				//获取原始时间
				ball.setPlayTimeTrue(time);
				//重新编辑显示时间
				ball.setPlayTime(DateUtil.getDayOfWeek(DateUtil.formatStringToDate(time,"yyyy-MM-dd HH:mm"))+time);
				// playTimeTrue keeps the raw time, while playTime gets the day-of-week prefix and
				// then the same raw text.
				db.update(ball);

			// 更新球员信息
			db.delete(BallPlayer.class, WhereBuilder.b("ballId", "=", ballId).and("myUserName", "=", SysModel.getUserInfo().getUserName()));

			// 再插入
			for (GolfPlayerBean gp : players) {
				// Players with status D are not stored again, so they drop out of the ball.
				if ("D".equals(gp.getStatus())) {
					continue;
				}
				BallPlayer bp = new BallPlayer();
				bp.setBallId(ballId);
				bp.setPlayerName(gp.getUserName());
				bp.setPlayRuleCode(gp.getPlayRule() == null ? SysApp.getLoginInfo()
						.getPlayRule() : gp.getPlayRule());
				bp.setPlayRuleName(gp
						.getPlayRuleName() == null ? SysModel
						.getRuleName(SysApp.getLoginInfo()
								.getPlayRule()) : gp.getPlayRuleName());
				bp.setTeeCode(gp
						.getTeeCode() == null ? SysApp.getLoginInfo()
						.getTeeCode() : gp.getTeeCode());
				bp.setTeeName(gp.getTeeName() == null ? SysModel
						.getTeeName(SysApp.getLoginInfo().getTeeCode()) : gp.getTeeName());
				
				bp.setNickName(gp.getNickName());
				bp.setIsTourist(gp.getIsTourist());
				bp.setLogo(gp.getLogo());
				bp.setRole(gp.getRole());
				bp.setMyUserName(SysModel.getUserInfo().getUserName());

				db.save(bp);
				// 替换的球员接手被替换球员的成绩
				if ("R".equals(gp.getStatus())) {

					// Every stroke row of the ball is scanned, and each row of the replaced player
					// is moved to the new player.
					List<BallStorkeCount> subBscList = db
							.findAll(Selector
									.from(BallStorkeCount.class)
									.where("ballId", "=", ball.getBallId()));
					if (subBscList != null) {
						for (BallStorkeCount bsc : subBscList) {
							if (bsc.getPlayerName().equals(
									gp.getReplacePlayerName())) {
								// The player name is part of the row id, so the row cannot just be
								// updated: it is deleted and saved again under the new id.
								db.delete(bsc);
								bsc.setPlayerName(gp.getUserName());
								bsc.setId(ballId + "," + gp.getUserName() + "," + bsc.getHole());
								db.save(bsc);
							}
						}
					}

				}
			}
			// 如果有变化，需要排序
			if (hole > 0) {
				// A positive hole re-sorts the hole order from that hole before the play indexes
				// are recomputed.
				BallUtil.sortHoleIndex(mContext, hole, -1, ball);
			}
			// 根据现有的球员排序
			Iterator<GolfPlayerBean> it = players.iterator();
			// D players are removed from the caller's own list in place, so after this call the
			// caller's list no longer holds them.
			while (it.hasNext()) {
				GolfPlayerBean gp = it.next();
				if ("D".equals(gp.getStatus())) {
					it.remove();
				}
			}
			// Play order is recomputed from the surviving players in their given order, which sets
			// the first hole's ranking.
			updatePlayerIndex(ball, players);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 保存记分洞的顺序
	 * 
	 * @param ballId
	 * @param hole
	 */
	public ArrayList<HoleBean> saveRecordIndex(long ballId, int hole) {
		// Holes are recorded once per ball: a hole already present makes the method return null
		// without saving anything.
		RecordIndex ri = new RecordIndex();
		ri.setBallId(ballId);
		ri.setHole(hole);
		try {
			// findAll may yield null when there are no rows, which is treated as an empty list.
			List<RecordIndex> rlist = db.findAll(Selector.from(
					RecordIndex.class).where("ballId", "=", ballId));
			if (rlist == null) {
				rlist = new ArrayList<RecordIndex>();
			}
			for (RecordIndex r : rlist) {
				if (r.getHole() == hole) {
					return null;
				}
			}
			// rlist was read before this save, so its size is the number of holes recorded
			// earlier: with holes 1 and 2 recorded, saving hole 5 passes 2.
			db.save(ri);

			Ball ball = (Ball) db.findFirst(Selector.from(Ball.class)
					.where("ballId", "=", ballId)
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));

			if (ball != null) {
				// Other nulls come from a missing ball or a DbException; only a non-null result
				// makes newScoreKeep re-read the order.
				return BallUtil.resetHoleIndex(mContext, ball, rlist.size(),
						hole);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Rebuilds the selection list from the stored players of this user, in the order findAll
	 * returns them, and runs the list-based recomputation; any exception is dropped without
	 * logging.
	 */
	public void updatePlayerIndex(long ballId) {

		try {
			Ball ball = (Ball) db.findFirst(Selector.from(Ball.class)
					.where("ballId", "=", ballId)
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			if (ball != null) {
				ArrayList<GolfPlayerBean> selPlayers = new ArrayList<GolfPlayerBean>();

				List<BallPlayer> bpList = db.findAll(Selector
						.from(BallPlayer.class)
						.where("ballId", "=", ballId)
						.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
				// With no player rows the method returns without touching any play index.
				if (bpList != null) {
					for (BallPlayer bp : bpList) {
						GolfPlayerBean gp = new GolfPlayerBean();
						gp.setLogo(bp.getLogo());
						gp.setUserName(bp.getPlayerName());
						gp.setNickName(bp.getNickName());
						gp.setTeeCode(bp.getTeeCode());
						// A missing tee or rule code is looked up as code 0 for its name; the code
						// itself is copied unchanged, even when null.
						gp.setTeeName(SysModel.getTeeName(bp.getTeeCode() == null ? 0 : bp
								.getTeeCode()));
						gp.setPlayRule(bp.getPlayRuleCode());
						gp.setPlayRuleName(SysModel.getRuleName(bp.getPlayRuleCode() == null ? 0 : bp.getPlayRuleCode()));
						gp.setIsTourist(bp.getIsTourist());
						gp.setRole(bp.getRole());
						selPlayers.add(gp);
					}
				} else {
					return;
				}
				// The first hole's ranking follows the stored player order, because
				// updatePlayerIndex uses list positions there.
				updatePlayerIndex(ball, selPlayers);

			}
		} catch (Exception e) {
		}

	}

	/**
	 * 同步记分洞顺序，并重新计算各洞的球员顺序
	 * 
	 * @param ballId
	 * @param holes
	 */

	public void syncRecordIndex(long ballId, JSONArray holes) {
		// Record indexes are replaced entirely by the server list, and then play order is
		// recomputed across every consecutive pair of the ball's holes.
		try {
			// 将之前的删除
			db.delete(RecordIndex.class, WhereBuilder.b("ballId", "=", ballId));
			// 再重新记录
			for (int i = 0; i < holes.size(); i++) {
				// Each element supplies only hole; a missing hole becomes 0.
				JSONObject object = holes.getJSONObject(i);
				RecordIndex ri = new RecordIndex();
				ri.setBallId(ballId);
				ri.setHole(object.getIntValue("hole"));
				db.save(ri);
			}
			// 重新计算顺序
			Ball ball = (Ball) db.findFirst(Selector.from(Ball.class)
					.where("ballId", "=", ballId)
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));

			if (ball != null) {
				ArrayList<HoleBean> holesList = BallUtil.getBallHolesById(mContext,
						ball);
				if (holesList != null) {
					// With 18 holes this makes 17 calls, from the first pair to the last, each
					// feeding the next.
					for (int i = 0; i < holesList.size() - 1; i++) {
						calNextHolePlayIndex(ballId,holesList.get(i).getIndex(),holesList.get(i+1).getIndex());
					}
				}

			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存个人技术统计
	 * 
	 * @param ballId
	 * @param mHoleIndex
	 * @param params
	 */
	public void savePersonalScore(long ballId, int mHoleIndex,String params) {
		// params must contain a players array; a missing one throws here, since this method
		// catches nothing.
		JSONArray scores = JSONObject.parseObject(params)
				.getJSONArray("players");

		// Only the first player object is used, and it is always stored under the current user's
		// name.
		if (scores.size() > 0) {
			JSONObject score = scores.getJSONObject(0);
			int putter = score.getIntValue("putter");
			int ob = score.getIntValue("ob");
			int water = score.getIntValue("water");
			int bunker = score.getIntValue("bunker");
			int fairway = score.getIntValue("fairway");
			int obStroke = score.getIntValue("obStroke");
			int waterStroke = score.getIntValue("waterStroke");
			int bunkerStroke = score.getIntValue("bunkerStroke");
			int cutStroke = score.getIntValue("cutStroke");
			int otherStroke = score.getIntValue("otherStroke");

			// Penalties, sand shots and cut shots are not read from params, so this score carries
			// none of them from the JSON.
			TechnicalScore ts = new TechnicalScore();
			ts.setHole(mHoleIndex);
			ts.setBallId(ballId);
			ts.setPutter(putter);
			ts.setOb(ob);
			ts.setWater(water);
			ts.setPlayerName(SysModel.getUserInfo().getUserName());
			ts.setBunker(bunker);
			ts.setFairway(fairway);
			ts.setBunkerStroke(bunkerStroke);
			ts.setWaterStroke(waterStroke);
			ts.setObStroke(obStroke);
			ts.setCutStroke(cutStroke);
			ts.setOtherStroke(otherStroke);
			// A null next hole means the stored tech hole index is left unchanged.
			saveTechnicalScore(ts, null);
		}

	}
	
	/**
	 * 更新球局信息，需更新内容包括：球场、洞打码、成绩信息、记分洞
	 * @param ball
	 * @param fields
	 * @param crBean
	 */
	public boolean updateBallInfoAndStrokeCount(LiveBallBean ball,ArrayList<Integer> fields,ChangeCourseResultBean crBean){
		// The result is false when the ball is missing, the hole list is not exactly 18, or
		// anything throws; otherwise it is true.
		boolean hasUpdate = true;

		try {
			Ball b = (Ball) db.findFirst(Selector
					.from(Ball.class)
					.where("ballId", "=", ball.getBallId())
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));

			if (b != null) {
				//更新球场信息
				b.setCourseId(ball.getCourseId());
				// fields needs at least two entries; fewer throws and is caught, returning false
				// before any write.
				b.setField1(fields.get(0)+"");
				b.setField2(fields.get(1)+"");
				b.setName(ball.getCourse());
				//更新洞打码
				List<HoleBean> holes = crBean.getHoleIndexList();
				// The hole count is checked before db.update, so a list that is not 18 long
				// returns false with nothing persisted.
				if (holes.size() == 18) {
					b.setHoleIndex1(holes.get(0).getIndex());
					b.setHoleIndex2(holes.get(1).getIndex());
					b.setHoleIndex3(holes.get(2).getIndex());
					b.setHoleIndex4(holes.get(3).getIndex());
					b.setHoleIndex5(holes.get(4).getIndex());
					b.setHoleIndex6(holes.get(5).getIndex());
					b.setHoleIndex7(holes.get(6).getIndex());
					b.setHoleIndex8(holes.get(7).getIndex());
					b.setHoleIndex9(holes.get(8).getIndex());
					b.setHoleIndex10(holes.get(9).getIndex());
					b.setHoleIndex11(holes.get(10).getIndex());
					b.setHoleIndex12(holes.get(11).getIndex());
					b.setHoleIndex13(holes.get(12).getIndex());
					b.setHoleIndex14(holes.get(13).getIndex());
					b.setHoleIndex15(holes.get(14).getIndex());
					b.setHoleIndex16(holes.get(15).getIndex());
					b.setHoleIndex17(holes.get(16).getIndex());
					b.setHoleIndex18(holes.get(17).getIndex());
				} else {
					return false;
				}
				// The writes below run in sequence; an exception after this update leaves the ball
				// changed while strokes or record indexes may be partly replaced.
				db.update(b);
				//更新成绩
				List<BallStorkeCount> storeList = crBean.getStorkes();
					// 删除原有的
					db.delete(BallStorkeCount.class, WhereBuilder.b("ballId", "=", b.getBallId()));
					// All stroke rows of the ball are replaced by crBean's, each stamped with this
					// ball id; their ids are saved as crBean supplies them.
					for (BallStorkeCount bsc : storeList) {
						bsc.setBallId(b.getBallId());
						db.save(bsc);
					}
				//更新记功洞
				List<RecordIndex> red = crBean.getHoles();
					// 删除原有的
					db.delete(RecordIndex.class, WhereBuilder.b("ballId", "=", b.getBallId()));
					// Record indexes are replaced the same way, so the scoring order follows the
					// server result.
					for (RecordIndex ri : red) {
						ri.setBallId(b.getBallId());
						db.save(ri);
					}
				//清除当前洞信息
				db.delete(BallCurrentHole.class, WhereBuilder.b("ballId", "=", b.getBallId()));
				// The current hole is cleared first, and then the ball's holes are loaded again
				// from the updated row.
				BallUtil.loadBallHoles(mContext, b);
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return hasUpdate;
	}
	
	/**
	 * 同步最新的球局人员信息
	 * @param ballId
	 * @param list
	 */
	public void syncBallPlayers(long ballId,List<GolfPlayerBean> list){
		Ball ball;
		try {
			// Nothing is written for a ball that is not stored for this user.
			ball = db.findFirst(Selector
					.from(Ball.class)
					.where("ballId", "=", ballId)
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			if(ball != null){
				//先删除本球局的
				db.delete(BallPlayer.class,
						WhereBuilder.b("ballId", "=", ballId).and("myUserName", "=", SysModel.getUserInfo().getUserName()));
				//删除同步球局人员的任务列表数据
				db.delete(NetRequest.class,
						WhereBuilder.b("type", "=", 129));
				// Player requests of type 129 are deleted for every ball and user, not only this
				// one, before the fresh list is saved.
				for (GolfPlayerBean gp : list) {
					BallPlayer bp = new BallPlayer();
					bp.setBallId(ballId);
					bp.setPlayerName(gp.getUserName());
					// The defaults of code 1 match syncBallInfo rather than the login-based
					// defaults used for UI edits.
					bp.setPlayRuleCode(gp.getPlayRule() == null ? 1 : gp.getPlayRule());
					bp.setPlayRuleName(gp.getPlayRuleName() == null ? SysModel.getRuleName(1) : gp
									.getPlayRuleName());
					bp.setTeeCode(gp.getTeeCode() == null ? 1 : gp.getTeeCode());
					bp.setTeeName(gp.getTeeName() == null ? SysModel.getTeeName(1) : gp.getTeeName());
					bp.setNickName(gp.getNickName());
					bp.setIsTourist(gp.getIsTourist());
					bp.setLogo(gp.getLogo());
					bp.setRole(gp.getRole());
					bp.setMyUserName(SysModel.getUserInfo().getUserName());
					db.save(bp);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 从服务器下载成绩后比较此球局的人员，有变化则更新本地球员
	 * @param ballId
	 * @param list
	 */
	public void comparePlayers(long ballId,ArrayList<GolfPlayerBean> list){
		Ball ball;
		try {
			ball = db.findFirst(Selector
					.from(Ball.class)
					.where("ballId", "=", ballId)
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			if(ball != null){
				// The rewrite happens only when isChangePlayers reports a change; unlike
				// syncBallPlayers, queued requests are not touched.
				if(isChangePlayers(ballId, list)){
				db.delete(BallPlayer.class,
						WhereBuilder.b("ballId", "=", ballId).and("myUserName", "=", SysModel.getUserInfo().getUserName()));
				for (GolfPlayerBean gp : list) {
					BallPlayer bp = new BallPlayer();
					bp.setBallId(ballId);
					bp.setPlayerName(gp.getUserName());
					bp.setPlayRuleCode(gp.getPlayRule() == null ? 1 : gp.getPlayRule());
					bp.setPlayRuleName(gp.getPlayRuleName() == null ? SysModel.getRuleName(1) : gp
									.getPlayRuleName());
					bp.setTeeCode(gp.getTeeCode() == null ? 1 : gp.getTeeCode());
					bp.setTeeName(gp.getTeeName() == null ? SysModel.getTeeName(1) : gp.getTeeName());
					bp.setNickName(gp.getNickName());
					bp.setIsTourist(gp.getIsTourist());
					bp.setLogo(gp.getLogo());
					bp.setRole(gp.getRole());
					bp.setMyUserName(SysModel.getUserInfo().getUserName());
					db.save(bp);
				}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 从服务器下载成绩后比较此球局的人员是否有变化
	 * @param ballId
	 * @param list
	 * @return
	 */
	public boolean isChangePlayers(long ballId,ArrayList<GolfPlayerBean> list){
		// Order matters: stored [a, b] against given [b, a] counts as a change, since names are
		// compared position by position in the order findAll returns.
		try {
			//人数不同或同一位置的人员不同即视为变化
			List<BallPlayer> bpList = db.findAll(Selector
					.from(BallPlayer.class)
					.where("ballId", "=", ballId)
					.and("myUserName", "=", SysModel.getUserInfo().getUserName()));
			// A null stored list counts as a change, as does any difference in count; a null given
			// list throws.
			if(bpList == null || bpList.size() != list.size()){
				return true;
			}
			for(int i =0;i<list.size();i++){
				if(!bpList.get(i).getPlayerName().equals(list.get(i).getUserName())){
					return true;
				}
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}
		// No change is also reported when the lookup throws a DbException, so callers then skip
		// the player rewrite.
		return false;
	}
}

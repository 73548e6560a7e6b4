package com.evlalin.golf.util;

import android.content.Context;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.Cond;
import com.evlalin.golf.bean.FocusBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.model.GolfGroup;
import com.evlalin.golf.bean.openball.TechnicalScore;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds a JSON body, hands it to HttpPostThread on ThreadPoolUtils and returns at
 * once. A return of 0 only means the request was queued; the reply arrives later through
 * connection, tagged with the numeric code given to HttpPostThread. A return of -1 means building
 * the body threw JSONException; any progress dialog is then closed and nothing is sent. Only
 * JSONException is caught, so a NullPointerException from a null list or null user info reaches
 * the caller.
 */
public class NetRequestTools {
	
	 /**
     * 保存个人的技术统计数据
     * @param mContext
     * @param connection 	返回接口
     * @param t	保存的参数
     * @return
     */
	public static int saveTechnicalScore(Context mContext, IConnection connection, TechnicalScore t) {
		String url = mContext.getString(R.string.saveTechnicalScore);
		JSONObject param = new JSONObject();
		try {
			// The body's userName comes from t, not from the signed-in user, so the score is
			// stored under whichever player t names.
			param.put("ballId", t.getBallId());
			param.put("hole", t.getHole());
			param.put("userName", t.getPlayerName());
			param.put("putter", t.getPutter());
			param.put("fairway", t.getFairway());
			param.put("ob", t.getOb());
			param.put("water", t.getWater());
			param.put("bunker", t.getBunker());
			param.put("obStroke", t.getObStroke());
			param.put("waterStroke", t.getWaterStroke());
			param.put("bunkerStroke", t.getBunkerStroke());
			param.put("cutStroke", t.getCutStroke());
			param.put("otherStroke", t.getOtherStroke());
			param.put("penalties", t.getPenalties());
			param.put("sandShots", t.getSandShots());
			param.put("cutShots", t.getCutShots());
		} catch (JSONException e) {
			e.printStackTrace();
			// This method shows no progress dialog itself; the close dismisses one a caller may
			// have opened before calling.
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		// The body is serialized before queuing, so changes to t after this call are not sent.
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1078, url, param2));
		return 0;
	}
	
	/**
	 * 查询用户个人的技术统计数据
	 * @param mContext
	 * @param connection 	回调
	 * @param ballId
	 * @param hole
	 * @return
	 */
	public static int personalScore(Context mContext, IConnection connection, long ballId, int hole) {
		String url = mContext.getString(R.string.personalScore);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("ballId", ballId);
			// A hole of 0 or less leaves "hole" out of the body instead of sending it.
			if (hole > 0) {
				param.put("hole", hole);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1077, url, param2));
		return 0;
	}
	
	/**
	 * 获得玩家投票次数
	 * @param mContext
	 * @param connection
	 * @return
	 */
	public static int getMyVoteNumber(Context mContext, IConnection connection) {
		String url = mContext.getString(R.string.getMyVoteNumber);
		JSONObject param = new JSONObject();
		try  {
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1079, url, param2));
		return 0;
	}
	
	/**
	 * 保存个人记分类型
	 * @param mContext
	 * @param connection
	 * @param type
	 * @return
	 */
	public static int savePersonScoreType(Context mContext, IConnection connection, int type) {
		String url = mContext.getString(R.string.savePersonScoreType);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("scoreType", type);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1080, url, param2));
		return 0;
	}
	
	/**
	 * 该比赛中玩家所负责
	 * @param mContext
	 * @param connection
	 * @param ballId
	 * @param groupNo
	 * @return
	 */
	public static int getPlayerRoleInBall(Context mContext, IConnection connection, long ballId, String groupNo) {
		String url = mContext.getString(R.string.getPlayerRoleInBall);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("ballId", ballId);
			param.put("groupNo", groupNo);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1081, url, param2));
		return 0;
	}
	
	/**
	 * 设置比赛总状态
	 * @param mContext
	 * @param connection
	 * @param ballId
	 * @return
	 */
	public static int setMyBallTotalStatus(Context mContext, IConnection connection, long ballId) {
		String url = mContext.getString(R.string.setMyBallTotalStatus);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("ballId", ballId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1082, url, param2));
		return 0;
	}
	
	public static int getLeftHole(Context mContext, IConnection connection, long ballId) {
		// The progress dialog is shown before the body is built, so the JSONException path must
		// close it again.
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.getLeftHole);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("ballId", ballId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1083, url, param2));
		return 0;
	}
	
	/**
	 * 设置个人信息开放范围
	 * @param mContext
	 * @param connection
	 * @param scope
	 * @param groupNoList	版块号列表
	 * @param type
	 * @return
	 */
	public static int setPesonOpenScope(Context mContext, IConnection connection, String scope, List<String> groupNoList, int type) {
		String url = mContext.getString(R.string.setPesonOpenScope);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("scope", scope);
			param.put("type", type);
			JSONArray jarray = new JSONArray();
			// A null or empty groupNoList still sends "groups", as an empty array.
			if(groupNoList != null && !groupNoList.isEmpty()) {
				for(String groupNo : groupNoList) {
					JSONObject jobj = new JSONObject();
					jobj.put("groupNo", groupNo);
					
					jarray.put(jobj);
				}
			}
			param.put("groups", jarray);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		// The code 1084 is shared with the JSONArray overload of this method.
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1084, url, param2));
		return 0;
	}
	
	/**
	 * 当前是否给用户发通知
	 * @param mContext
	 * @param connection
	 * @param isSend
	 * @return
	 */
	public static int savePersonMsgIsSend(Context mContext, IConnection connection, int isSend) {
		String url = mContext.getString(R.string.savePersonMsgIsSend);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("isSend", isSend);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1085, url, param2));
		return 0;
	}
	
	/**
	 * 获取我所处版块
	 * @param mContext
	 * @param connection
	 * @return
	 */
	public static int getMyGroupList2(Context mContext, IConnection connection, String content) {
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.getMyGroupList2);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			// The content argument is sent as the groupNo value.
			param.put("groupNo", content);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1086, url, param2));
		return 0;
	}
	
	/**
	 * 比赛共享到版块
	 * @param mContext
	 * @param connection
	 * @param ballId
	 * @param groupNoList
	 * @return
	 */
	public static int setBallShare(Context mContext, IConnection connection, long ballId, List<GolfGroup> groupNoList) {
		String url = mContext.getString(R.string.setBallShare);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("ballId", ballId);
			JSONArray jarray = new JSONArray();
			// groupNoList must be non-null; an empty list sends an empty "groupNos" array. Each
			// GolfGroup contributes only its group number.
			for(GolfGroup group : groupNoList) {
				JSONObject jobj = new JSONObject();
				jobj.put("groupNo", group.getGroupNo());
				
				jarray.put(jobj);
			}
			param.put("groupNos", jarray);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1087, url, param2));
		return 0;
	}
	
	/**
	 * 作废比赛
	 * @param mContext
	 * @param connection
	 * @param ballId
	 * @return
	 */
	public static int cancelBall(Context mContext, IConnection connection, long ballId) {
		String url = mContext.getString(R.string.cancelBall);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("ballId", ballId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1088, url, param2));
		return 0;
	}
	
	/**
	 * 修改密码
	 * @param mContext
	 * @param connection
	 * @param psd
	 * @return
	 */
	public static int changePassword(Context mContext, IConnection connection, String psd) {
		String url = mContext.getString(R.string.modifyPersonInfo);
		JSONObject param = new JSONObject();
		try {
			// Only the MD5.encode result of psd goes into the body. The request goes to the
			// modifyPersonInfo address.
			param.put("passWord", MD5.encode(psd));
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1089, url, param2));
		return 0;
	}
	
	
	
	/**
	 * 【APP】用户添加标签
	 * @param mContext
	 * @param connection
	 * @param label
	 * @return
	 */
	public static int addPlayerLabel(Context mContext, IConnection connection, String label) {
		String url = mContext.getString(R.string.addPlayerLabel);
		JSONObject param = new JSONObject();
		try {
			param.put("label", label);
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1090, url, param2));
		return 0;
	}
	
	/*
	 * 【APP】删除玩家标签
	 */
	public static int delPlayerLabel(Context mContext, IConnection connection, String labelId) {
		String url = mContext.getString(R.string.delPlayerLabel);
		JSONObject param = new JSONObject();
		try {
			param.put("labelId", labelId);
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1091, url, param2));
		return 0;
	}
	
	/**
	 * 设置个人信息开放范围
	 * @param mContext
	 * @param connection
	 * @param scopes
	 * @return
	 */
	public static int setPesonOpenScope(Context mContext, IConnection connection, JSONArray scopes) {
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.setPesonOpenScope);
		JSONObject param = new JSONObject();
		try {
			param.put("scopes", scopes);
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		// This uses the same request code 1084 as the list-based overload, so a connection
		// handling both cannot tell their replies apart by code.
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1084, url, param2));
		return 0;
	}
	
	/**
	 * 获取比赛宝贝开放范围
	 * @param mContext
	 * @param connection
	 * @param ballId
	 * @return
	 */
	public static int getBallPrivacy(Context mContext, IConnection connection, long ballId) {
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.getBallPrivacy);
		JSONObject param = new JSONObject();
		try {
			param.put("ballId", ballId);
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1092, url, param2));
		return 0;
	}
	
	/**
	 * 设置比赛宝贝开放范围
	 * @param mContext
	 * @param connection
	 * @param scopes
	 * @param ballId
	 * @param alias
	 * @return
	 */
	public static int setBallPrivacy(Context mContext, IConnection connection, JSONArray scopes, long ballId, String alias) {
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.setBallPrivacy);
		JSONObject param = new JSONObject();
		try {
			param.put("ballId", ballId);
			param.put("scopes", scopes);
			param.put("userName", SysModel.getUserInfo().getUserName());
			// A null alias leaves its key out. JSONObject.put with a null value removes the key,
			// so a null scopes also sends no "scopes".
			if (alias != null) {
				param.put("alias", alias);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1093, url, param2));
		return 0;
	}
	
	/**
	 * 获取杆数统计和模拟
	 * @param mContext
	 * @param connection
	 * @param paramJson
	 * @return
	 */
	public static int getAvgScoreSimulationMatch(Context mContext, IConnection connection, JSONObject paramJson) {
		// paramJson is posted as given and no user name is added. Nothing here can throw
		// JSONException, so this method never returns -1. A null paramJson fails after the
		// progress dialog is already shown.
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.getAvgScoreSimulationMatch);
		new JSONObject();
		String param2 = paramJson.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1094, url, param2));
		return 0;
	}
	
	/**
	 * 获取个人消息列表
	 * @param mContext
	 * @param connection
	 * @param dateStr 请求获取的时间点
	 * @return
	 */
	public static int getPlayerMsgList(Context mContext, IConnection connection, String dateStr) {
		String url = mContext.getString(R.string.getPlayerMsgList);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			// A null dateStr omits the key.
			if (dateStr != null) {
				param.put("dateStr", dateStr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1095, url, param2));
		return 0;
	}
	
	/*
	 * 【APP】同意玩家好友请求
	 */
	public static int agreeAddFriend(Context mContext, IConnection connection, String friendName) {
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.agreeAddFriend);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("friendName", friendName);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1096, url, param2));
		return 0;
	}
	
	/**
	 * 【APP】获取通讯录
	 * @param mContext
	 * @param connection
	 * @param userName
	 */
	public static int getTelPhoneBook(Context mContext, IConnection connection, String userName, int page, int count) {
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.getTelPhoneBook);
		JSONObject param = new JSONObject();
		try {
			// userName here is the argument, not the signed-in user from SysModel;
			// modifyBallPlayers does the same.
			param.put("userName", userName);
			param.put("page", page);
			param.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1097, url, param2));
		return 0;
	}
	
	/*
	 * 【APP】修改球员列表
	 */
	public static int modifyBallPlayers(Context mContext, IConnection connection, String userName, 
			ArrayList<GolfPlayerBean> golfPlayerList, long ballId) {
		String url = mContext.getString(R.string.modifyBallPlayers);
		JSONObject param = new JSONObject();
		JSONArray arrayList = new JSONArray();
		try {
			param.put("userName", userName);
			param.put("ballId", ballId);
			// golfPlayerList must be non-null. Every player is sent with role 0, whatever the bean
			// holds.
			for(GolfPlayerBean golfPlayerBean : golfPlayerList) {
				JSONObject json = new JSONObject();
				json.put("playerName", golfPlayerBean.getUserName());
				json.put("role", 0);
				arrayList.put(json);
			}
			param.put("players", arrayList);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1098, url, param2));
		return 0;
	}
	
	/*
	 *【APP】移除PlayerMsg
	 */
	public static int removePlayerMsg(Context mContext, IConnection connection, int id) {
		String url = mContext.getString(R.string.removePlayerMsg);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1099, url, param2));
		return 0;
	}
	
	/**
	 * 【APP】查询用户通知消息数量
	 * @param mContext
	 * @param connection
	 * @return
	 */
	public static int getPlayerMsgCount(Context mContext, IConnection connection) {
		String url = mContext.getString(R.string.getPlayerMsgCount);
		JSONObject param = new JSONObject();
		try {
			// The signed-in user's uuid is sent alongside the user name, unlike the other requests
			// here.
			param.put("uuid", SysModel.getUserInfo().getUuid());
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		// This call passes url, body and code in a different argument order from most methods
		// here, so the code 1100 must stay last.
		ThreadPoolUtils.execute(new HttpPostThread(connection, url, param2, 1100));
		return 0;
	}
	
	public static int getPlayerIsDownLoad(Context mContext, IConnection connection) {
		String url = mContext.getString(R.string.getPlayerIsDownLoad);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		// Same argument order as getPlayerMsgCount, with the code last.
		ThreadPoolUtils.execute(new HttpPostThread(connection, url, param2, 1101));
		return 0;
	}
	
	/**
	 * 获取群组消息列表
	 * @param mContext
	 * @param connection
	 * @param groupNo 板块号
	 * @return
	 */
	public static int getGroupMsgList(Context mContext, IConnection connection, String groupNo) {
		String url = mContext.getString(R.string.getGroupMsgList);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("groupNo", groupNo);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		// Same argument order as getPlayerMsgCount, with the code last.
		ThreadPoolUtils.execute(new HttpPostThread(connection, url, param2, 1102));
		return 0;
	}
	
	/*
	 * 【APP】审核版块成员
	 */
	public static int auditGroupMember(Context mContext, IConnection connection, String groupNo, 
			String applyName, int flag, int id, String msg) {
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.auditGroupMember);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("groupNo", groupNo);
			param.put("applyName", applyName);
			param.put("flag", flag);
			param.put("id", id);
			// A null msg is dropped from the body by JSONObject.put rather than sent as null.
			param.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1103, url, param2));
		return 0;
	}
	
	/**
	 * 【APP】移除GroupMsg
	 * @param mContext
	 * @param connection
	 * @param groupNo
	 * @param id
	 * @return
	 */
	public static int removeGroupMsg(Context mContext, IConnection connection, String groupNo, int id) {
		String url = mContext.getString(R.string.removeGroupMsg);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("groupNo", groupNo);
			param.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1104, url, param2));
		return 0;
	}
	
	/**
	 * 根据条件检索球员信息
	 * @param mContext
	 * @param connection
	 * @param condList
	 * @return
	 */
	public static int getFocusBallPlayerRank(Context mContext, IConnection connection, String sort, List<Cond> condList, List<Cond> courseCondList, String query) {
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.getFocusBallPlayerRank);
		JSONObject param = new JSONObject();
		// A non-empty query is taken as a ready-made body. It is saved and sent verbatim, and
		// sort, condList and courseCondList are ignored. Only a null or empty query builds a body
		// from the conditions, and both lists must then be non-null.
		if(query == null || "".equals(query)) {
			try {
				param.put("userName", SysModel.getUserInfo().getUserName());
				param.put("sort", sort);
				JSONArray jsonArray = new JSONArray();
				JSONArray jsonArray2 = new JSONArray();
				int isFocus = 0;
				// Each type 0 condition becomes its own {"scope": id}. All type 1 conditions
				// collapse into one entry with scope 2 whose groups list every type 1 id. For
				// example, conditions (0, 1), (1, "A"), (1, "B") give scopes
				// [{"scope":1},{"scope":2,"groups":[{"groupNo":"A"},{"groupNo":"B"}]}].
				for(Cond cond : condList) {
					JSONObject json2 = new JSONObject();
					if(cond.getType() == 0) {
						json2.put("scope", cond.getId());
						jsonArray.put(json2);
					} else {
						// The inner loop gathers every type 1 condition on the first hit, so
						// isFocus keeps later type 1 conditions from adding duplicate entries.
						if(isFocus == 0) { //关注的球员只保留一条记录
							json2.put("scope", 2);
							for(Cond cond2 : condList) {
								if(cond2.getType() == 1) {
									JSONObject jobj = new JSONObject();
									jobj.put("groupNo", cond2.getId());
									
									jsonArray2.put(jobj);
								}
							}
							json2.put("groups", jsonArray2);
							jsonArray.put(json2);
							
							isFocus ++;
						}
					}
				}
				// An empty condList leaves "scopes" out entirely. "course" below is always sent,
				// as an empty array when courseCondList is empty.
				if(condList.size() > 0) {
					param.put("scopes", jsonArray);
				}
				
				JSONArray jsonArray3 = new JSONArray();
				for(Cond cond : courseCondList) {
					JSONObject json5 = new JSONObject();
					json5.put("courseId", cond.getId());
					jsonArray3.put(json5);
				}
				param.put("course", jsonArray3);
				
			} catch (JSONException e) {
				e.printStackTrace();
				ProgressManager.closeProgress();
				return -1;
			}
			query = param.toString();
		}
		// The body is saved before sending, whether it was passed in as query or built here.
		GotyeService.saveQueryCond(mContext, query);
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1106, url, query));
		return 0;
	}
	
	/**
	 * 修改比赛时间
	 * @param mContext
	 * @param connection
	 * @param ballId
	 * @param playTime
	 * @param registDeadline
	 * @param scopes
	 * @return
	 */
	public static int updateBallTime(Context mContext, IConnection connection, long ballId, String playTime, String registDeadline, JSONArray scopes) {
		String url = mContext.getString(R.string.updateBallTime);
		JSONObject param = new JSONObject();
		try {
			param.put("ballId", ballId);
			param.put("userName", SysModel.getUserInfo().getUserName());
			// Only the non-null values among playTime, registDeadline and scopes are sent. Passing
			// all three as null sends just ballId and userName.
			if (playTime != null) {
				param.put("playTime", playTime);
			}
			if (registDeadline != null) {
				param.put("registDeadline", registDeadline);
			}
			if (scopes != null) {
				param.put("scopes", scopes);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1105, url, param2));
		return 0;
	}
	
	/**
	 * 关注排名设置隐藏球员
	 * @param mContext
	 * @param connection
	 * @param focusBeanList
	 * @return
	 */
	public static int setFocusBallPlayerHidden(Context mContext, IConnection connection, List<FocusBean> focusBeanList) {
		String url = mContext.getString(R.string.setFocusBallPlayerHidden);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			JSONArray array = new JSONArray();
			// focusBeanList must be non-null; an empty list sends an empty "players" array.
			for(FocusBean focusBean : focusBeanList) {
				JSONObject json = new JSONObject();
				json.put("playerName", focusBean.getPlayerName());
				json.put("ballId", focusBean.getBallId());
				array.put(json);
			}
			param.put("players", array);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1107, url, param2));
		return 0;
	}
	
	/**
	 * 获取被隐藏的球员列表
	 * @param mContext
	 * @param connection
	 * @return
	 */
	public static int getFocusBallHiddenPlayerList(Context mContext, IConnection connection) {
		String url = mContext.getString(R.string.getFocusBallHiddenPlayerList);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1110, url, param2));
		return 0;
	}
	
	/**
	 * 取消排名布局中被隐藏的球员
	 * @param mContext
	 * @param connection
	 * @param focusBeanList
	 * @return
	 */
	public static int cancelFocusBallPlayerHidden(Context mContext, IConnection connection, List<FocusBean> focusBeanList) {
		String url = mContext.getString(R.string.cancelFocusBallPlayerHidden);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			JSONArray array = new JSONArray();
			for(FocusBean focusBean : focusBeanList) {
				JSONObject json = new JSONObject();
				// Unhiding sends only each FocusBean id under "players", while hiding sends player
				// name and ballId.
				json.put("id", focusBean.getId());
				array.put(json);
			}
			param.put("players", array);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return -1;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1109, url, param2));
		return 0;
	}
}

package com.evlalin.golf.util;

import android.content.Context;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsGroup;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupTeam;
import com.evlalin.golf.fragment.handicap.CubHandicapBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds a JSON body, reads the endpoint URL from string resources and posts it on the
 * thread pool through HttpPostThread. The integer passed with the handler tags the request. Keep
 * the codes distinct wherever one handler serves several calls; the two shared codes are noted
 * below. The int-returning methods return -1 when the body could not be built, in which case
 * nothing is posted. They return 0 once the post is handed to the pool, so 0 says nothing about
 * the server's reply.
 */
public class NetRequestTools {

    /**
     * 创建组队
     *
     * @param context
     * @param handler
     * @param userName
     * @param groupNo
     * @param teamName
     * @param isTemp
     */
    public static void createTeam(Context context, IConnection handler, String userName, String groupNo,
                                  String teamName, int isTemp) {
        // The progress dialog opens before the body is built. This method closes it only when
        // building fails and never after a successful post.
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.createTeam);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("userName", userName);
            jsonObj.put("name", teamName);
            // isTemp is passed through unchanged.
            jsonObj.put("isTemp", isTemp);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1026,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
    }

    /**
     * 删除组队
     *
     * @param context
     * @param handler
     * @param userName
     * @param teamId
     */
    public static void delTeam(Context context, IConnection handler, String userName, long teamId) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.delTeam);
        JSONObject jsonObj = new JSONObject();
        try {
            // The team is addressed by its id under the key "id".
            jsonObj.put("id", teamId);
            jsonObj.put("userName", userName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1027,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
    }

    /**
     * 编辑组队
     *
     * @param context  .
     * @param handler  .
     * @param groupTeam .
     */
    public static void editTeam(Context context, IConnection handler, GroupTeam groupTeam) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.editTeam);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", groupTeam.getId());
            // The acting user comes from the logged-in SysModel user, not from a parameter. The
            // name goes under "teamName", whereas createTeam sends it as "name".
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("teamName", groupTeam.getTeamName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1028,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
    }

    /**
     * 获取组队球员列表
     *
     * @param context
     * @param handler
     * @param userName
     * @param teamId
     * @param groupNo
     */
    public static void getTeamUserList(Context context, IConnection handler, String userName,
                                       long teamId, String groupNo) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.getTeamUserList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", teamId);
            jsonObj.put("userName", userName);
            // The uuid also comes from the logged-in user, alongside the userName argument.
            jsonObj.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObj.put("groupNo", groupNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1029,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
    }

    /**
     * 删除组队球员
     *
     * @param context
     * @param handler
     * @param teamId
     * @param playerList
     */
    public static void removeUserFromGroupTeam(Context context, IConnection handler, long teamId,
                                               List<GolfPlayerBean> playerList) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.removeTeamPlayer);
        JSONObject jsonObj = new JSONObject();
        JSONArray jPlayerArray = new JSONArray();
        try {
            // Each player is reduced to its userName only. An empty list sends an empty
            // "playerList" array.
            for (int i = 0; i < playerList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userName", playerList.get(i).getUserName());
                jPlayerArray.put(jsonObject);
            }
            jsonObj.put("id", teamId);
            // The acting user is the logged-in one; this method takes no userName argument.
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("playerList", jPlayerArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1031,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
    }

    /**
     * 添加审批通过用户到分组组队
     *
     * @param handler    -消息处理类
     * @param userName   -当前用户
     * @param teamId     - 组队id
     * @param groupNo    -分组号
     * @param playerList -该组队要新加的球员队列
     */
    public static void addUserFromGroupToTeam(Context context, IConnection handler,
                                              String userName, long teamId,
                                              String groupNo,
                                              ArrayList<GolfPlayerBean> playerList) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.addTeamPlayer);
        JSONObject jsonObj = new JSONObject();
        JSONArray jPlayerArray = new JSONArray();
        for (int i = 0; i < playerList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            GolfPlayerBean bean = playerList.get(i);
            // The try sits inside the loop, so a failure on one player drops only that player and
            // the rest are still sent.
            try {
                jsonObject.put("userName", bean.getUserName());
                jPlayerArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObj.put("id", teamId);
            jsonObj.put("userName", userName);
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("playerList", jPlayerArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        HttpPostThread pThread = new HttpPostThread(handler,
                1030,
                interfaceUrl, param);
        ThreadPoolUtils.execute(pThread);
    }

    /**
     * 获取球会差点
     *
     * @param context  .
     * @param handler  .
     * @param groupNo  .
     * @param playName .
     * @return .
     */
    public static int getCubHandicap(Context context, IConnection handler, String groupNo, String playName) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.getCubHandicap);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("groupNo", groupNo);
            // The playName argument is sent under the key "playerName".
            jsonObj.put("playerName", playName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            // -1 means no request was posted.
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1032,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        // 0 means only that the post was queued.
        return 0;
    }

    /**
     * 修改球会差点
     *
     * @param context  .
     * @param handler  .
     * @param bean  .
     * @param playerName .
     * @return .
     */
    public static int updateCubHandicap(Context context, IConnection handler, CubHandicapBean bean, String playerName) {
        // This method opens no progress dialog of its own.
        String interfaceUrl = context.getString(R.string.editCubHandicap);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("groupId", bean.getGroupId());
            jsonObj.put("playerName", playerName);
            // The group is addressed by groupId here, not groupNo. The new handicap is the bean's
            // edit value.
            jsonObj.put("groupHandicap", bean.getEditValue());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1033,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 获取系统差点
     *
     * @param context  .
     * @param handler  .
     * @param playName .
     * @return .
     */
    public static int getSysHandicap(Context context, IConnection handler, String playName) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.getSysHandicap);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("playerName", playName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1034,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 获取球局投票信息
     *
     * @param context  .
     * @param handler  .
     * @param ballId .
     * @return .
     */
    public static int getVoteInfo(Context context, IConnection handler, long ballId) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.getVoteInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            // The body is the same userName plus ballId shape as in getOpenBallPlayerList and
            // modifyEndBallInfo; only the URL and the code differ.
            jsonObj.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1035,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 获取公开球局的球员列表
     *
     * @param context  .
     * @param handler  .
     * @param ballId   .
     * @return .
     */
    public static int getOpenBallPlayerList(Context context, IConnection handler, long ballId) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.getOpenBallPlayerList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1036,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 修改结束球局信息
     *
     * @param context  .
     * @param handler  .
     * @param ballId     .
     * @return .
     */
    public static int modifyEndBallInfo(Context context, IConnection handler, long ballId) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.modifyEndBallInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1037,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 结束球局
     *
     * @param context  .
     * @param handler  .
     * @param ballId     .
     * @param isIgnore     .
     * @return .
     */
    public static int endBall(Context context, IConnection handler, long ballId, String isIgnore) {
        ProgressManager.showProgress(context, "");
        // The URL comes from the overBallInfoNew resource. isIgnore is sent as a string, exactly
        // as given.
        String interfaceUrl = context.getString(R.string.overBallInfoNew);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballId", ballId);
            jsonObj.put("isIgnore", isIgnore);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1038,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 获取球员球场成绩
     *
     * @param context  .
     * @param handler  .
     * @param params     .
     * @return .
     */
    public static int getPlayerCoursesScore(Context context, IConnection handler, Map<String, Object> params) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.getPlayerCoursesScore);
        JSONObject jsonObj = new JSONObject();
        try {
            // Map.get returns null for an absent key, and org.json drops a key put with a null
            // value, so missing entries are left out of the body rather than sent as null.
            jsonObj.put("userName", params.get("userName"));
            jsonObj.put("courseId", params.get("courseId"));
            jsonObj.put("teeCode", params.get("teeCode"));
            jsonObj.put("playRule", params.get("playRule"));
            jsonObj.put("type", params.get("type"));
            jsonObj.put("number", params.get("number"));
            jsonObj.put("bestNo", params.get("bestNo"));
            jsonObj.put("worstNo", params.get("worstNo"));
            jsonObj.put("source", params.get("source"));
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1039,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 获取球员平均成绩列表
     *
     * @param context  .
     * @param handler  .
     * @param params     .
     * @return .
     */
    public static int getPlayerAvgScoreList(Context context, IConnection handler, Map<String, Object> params) {
        // The keys are identical to getPlayerCoursesScore; only the URL and code 1040 differ.
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.getPlayerAvgScoreList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", params.get("userName"));
            jsonObj.put("courseId", params.get("courseId"));
            jsonObj.put("teeCode", params.get("teeCode"));
            jsonObj.put("playRule", params.get("playRule"));
            jsonObj.put("type", params.get("type"));
            jsonObj.put("number", params.get("number"));
            jsonObj.put("bestNo", params.get("bestNo"));
            jsonObj.put("worstNo", params.get("worstNo"));
            jsonObj.put("source", params.get("source"));
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1040,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }


    /**
     * 可参加的球场列表
     *
     * @param context  .
     * @param handler  .
     * @param country     .
     * @param city     .
     * @param courseName     .
     * @param userName     .
     * @return .
     */
    public static int getJoinCourseList(Context context, IConnection handler, String country,
                                        String city, String courseName, String userName) {
        // This method opens no progress dialog of its own.
        String interfaceUrl = context.getString(R.string.getJoinCourseList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("country", country);
            // city is left out when it is null or empty; all other fields are sent as given.
            if (city != null && !"".equals(city)) {
                jsonObj.put("city", city);
            }
            jsonObj.put("courseName", courseName);
            // type is always 0 for this request.
            jsonObj.put("type", 0);
            jsonObj.put("userName", userName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1041,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 修改个人信息
     *
     * @param context  .
     * @param handler  .
     * @param country     .
     * @param city     .
     * @param nickName    .
     * @param birthDate    .
     * @param sex    .
     * @param personSign    .
     * @param startPlayingTime    .
     * @param phoneNo    .
     * @param certificate    .
     * @param company    .
     * @param vocation    .
     * @param realName    .
     * @param cityName    .
     * @param email    .
     * @param occupation    .
     * @param modifyType    .
     * @return .
     */
    public static int modifyPersonInfo(Context context, IConnection handler, String country,
                                       String city, String nickName, String birthDate, String sex,
                                       String personSign, String startPlayingTime,
                                       String phoneNo, String certificate, String company,
                                       String vocation, String realName,
                                       String cityName, String email, String occupation,
                                       String modifyType) {
        // This method opens no progress dialog of its own.
        String interfaceUrl = context.getString(R.string.modifyPersonInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("country", country);
            jsonObj.put("city", city);
            jsonObj.put("nickName", nickName);
            jsonObj.put("birthDate", birthDate);
            // country and city are each sent twice, once under their own key and once as
            // countryCode and cityCode.
            jsonObj.put("countryCode", country);
            jsonObj.put("cityCode", city);
            jsonObj.put("sex", sex);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("company", company);
            jsonObj.put("certificate", certificate);
            jsonObj.put("vocation", vocation);
            // The optional fields are added only when non-null. An empty string is still sent.
            if (personSign != null)
                jsonObj.put("personSign", personSign);
            if (startPlayingTime != null)
                jsonObj.put("startPlayingTime", startPlayingTime);
            if (phoneNo != null)
                jsonObj.put("phoneNo", phoneNo);
            // realName is sent under the key "name".
            if (realName != null)
                jsonObj.put("name", realName);
            if (cityName != null)
                jsonObj.put("cityName", cityName);
            if (email != null)
                jsonObj.put("email", email);
            if (occupation != null)
                jsonObj.put("occupation", occupation);
            jsonObj.put("modifyType", modifyType);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1042,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 修改个人信息
     *
     * @param context  .
     * @param handler  .
     * @param modifyType    .
     * @return .
     */
    public static int modifyPersonInfo2(Context context, IConnection handler, String modifyType) {
        // This uses the same URL as modifyPersonInfo but sends only uuid, userName and modifyType,
        // with no profile fields.
        String interfaceUrl = context.getString(R.string.modifyPersonInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("modifyType", modifyType);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        // This shares code 1042 with modifyPersonInfo, so a handler cannot tell the two replies
        // apart by code.
        HttpPostThread postThread = new HttpPostThread(handler,
                1042,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 修改积分
     *
     * @param context  .
     * @param handler  .
     * @param groupNo     .
     * @param playerName     .
     * @param point     .
     * @return .
     */
    public static int editGroupPlayerPoint(Context context, IConnection handler, String groupNo, String playerName, String point) {
        String interfaceUrl = context.getString(R.string.editGroupPlayerPoint);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("playerName", playerName);
            // point is sent as a string, not a number.
            jsonObj.put("point", point);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1043,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 批量清空球员积分
     *
     * @param context  .
     * @param handler  .
     * @param groupNo     .
     * @param players     .
     * @return .
     */
    public static int batchPointClear(Context context, IConnection handler, String groupNo, JSONArray players) {
        String interfaceUrl = context.getString(R.string.batchPointClear);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            // players is embedded as passed in; building its entries is left to the caller.
            jsonObj.put("players", players);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1044,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 获取积分明细
     *
     * @param context  .
     * @param handler  .
     * @param groupNo     .
     * @param page     .
     * @param count     .
     * @return .
     */
    public static int getPointDetail(Context context, IConnection handler, String groupNo, int page, int count) {
        String interfaceUrl = context.getString(R.string.getPointDetail);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            // page and count are passed through without range checks.
            jsonObj.put("page", page);
            jsonObj.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1045,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 创建球局
     *
     * @param context  .
     * @param handler  .
     * @param balls     .
     * @return .
     */
    public static int createBalls(Context context, IConnection handler, GolfBalls balls) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.createPersonStrokeBalls);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("belongId", balls.getBelongId());
            jsonObj.put("belongType", balls.getBelongType());
            jsonObj.put("ballsName", balls.getName());
            // type is always 0 here.
            jsonObj.put("type", 0);
            jsonObj.put("startTime", balls.getStartTime());
            // The key is "regDeadLine", filled from getRegistDeadline.
            jsonObj.put("regDeadLine", balls.getRegistDeadline());
            jsonObj.put("applyDeadTime", balls.getApplyDeadTime());
            // courseId is sent only when positive; 0 or a negative value leaves the key out.
            if (balls.getCourseId() > 0) {
                jsonObj.put("courseId", balls.getCourseId());
            }
            if (balls.getAddress() != null) {
                jsonObj.put("address", balls.getAddress());
            }
            if (balls.getCostDesc() != null) {
                jsonObj.put("costDesc", balls.getCostDesc());
            }
            if (balls.getMemo() != null) {
                jsonObj.put("memo", balls.getMemo());
            }
            jsonObj.put("is_cal_handicap", balls.getIs_cal_handicap());
            jsonObj.put("is_cal_point", balls.getIs_cal_point());

            JSONArray jsonArray = new JSONArray();
            List<GolfBallsRound> rounds = balls.getRounds();
            for (GolfBallsRound round : rounds) {
                JSONObject objRound = new JSONObject();
                // The round name is built from the round number, e.g. round 2 gives "第2轮".
                objRound.put("roundName", "第" + round.getRound() + "轮");
                objRound.put("round", round.getRound());
                objRound.put("playTime", round.getPlayDate());
                objRound.put("courseId", round.getCourseId());
                jsonArray.put(objRound);
            }
            jsonObj.put("rounds", jsonArray);

            JSONArray array = new JSONArray();
            // Ball players go under "playerName", not "userName", and role carries getIsTourist.
            List<GolfPlayerBean> playerBeen = balls.getBallsPlayers();
            for (GolfPlayerBean player : playerBeen) {
                JSONObject objPerson = new JSONObject();
                objPerson.put("playerName", player.getUserName());
                objPerson.put("role", player.getIsTourist());
                array.put(objPerson);
            }
            jsonObj.put("players", array);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1048,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 获取球队球局
     *
     * @param context  .
     * @param handler  .
     * @param status     .
     * @param groupNo     .
     * @return .
     */
    public static int groupBallsQuery(Context context, IConnection handler, int status, String groupNo) {
        String interfaceUrl = context.getString(R.string.groupBallsQuery);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1185,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 邀请球员参加个人球局
     *
     * @param context  .
     * @param handler  .
     * @param ballsId     .
     * @param players     .
     * @return .
     */
    public static int personInvitePlayer(Context context, IConnection handler, String ballsId, List<HashMap<String, Object>> players) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.personInvitePlayer);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            // Integer.parseInt throws NumberFormatException for a null or non-numeric ballsId.
            // That is not a JSONException, so it escapes this method and nothing is posted.
            jsonObj.put("ballsId", Integer.parseInt(ballsId));
            JSONArray array = new JSONArray();
            for (HashMap<String, Object> person : players) {
                JSONObject objPerson = new JSONObject();
                objPerson.put("userName", person.get("userName"));
                objPerson.put("role", person.get("role"));
                objPerson.put("type", person.get("type"));
                array.put(objPerson);
            }
            jsonObj.put("players", array);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1049,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 邀请球员参加球局
     *
     * @param context  .
     * @param handler  .
     * @param ballsId     .
     * @param players     .
     * @return .
     */
    public static int invitePlayer(Context context, IConnection handler, String ballsId, List<HashMap<String, Object>> players) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.invitePlayer);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            // The same NumberFormatException applies here as in personInvitePlayer.
            jsonObj.put("ballsId", Integer.parseInt(ballsId));
            JSONArray array = new JSONArray();
            for (HashMap<String, Object> person : players) {
                JSONObject objPerson = new JSONObject();
                objPerson.put("userName", person.get("userName"));
                objPerson.put("role", person.get("role"));
                objPerson.put("type", person.get("type"));
                array.put(objPerson);
            }
            jsonObj.put("players", array);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1049,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 取消个人球局
     *
     * @param context  .
     * @param handler  .
     * @param ballsId     .
     * @return .
     */
    public static int cancelBalls(Context context, IConnection handler, String ballsId) {
        // This method opens no progress dialog of its own.
        String interfaceUrl = context.getString(R.string.cancelBalls);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            // A null or non-numeric ballsId throws NumberFormatException out of this method before
            // anything is posted.
            jsonObj.put("ballsId", Integer.parseInt(ballsId));
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1050,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 保存轮次
     *
     * @param context  .
     * @param handler  .
     * @param round    .
     * @return .
     */
    public static int saveRound(Context context, IConnection handler, GolfBallsRound round) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.saveRound);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballsId", round.getBallsId());
            // roundId is sent only when the round already has an id.
            if (round.getId() != null) {
                jsonObj.put("roundId", round.getId());
            }
            jsonObj.put("roundName", round.getName());
            jsonObj.put("courseId", round.getCourseId());
            jsonObj.put("playTime", round.getPlayDate());
            jsonObj.put("round", round.getRound());

            JSONArray groupArray = new JSONArray();
            List<GolfBallsGroup> groups = round.getGroup();
            for (GolfBallsGroup group : groups) {
                // 没有球员的分组不提交
                if (group.getPlayers().size() == 0) {
                    continue;
                }
                JSONObject objRound = new JSONObject();
                // The group id is likewise sent only when the group already has one.
                if (group.getId() != null) {
                    objRound.put("id", group.getId());
                }
                // The name is built from groupIndex, e.g. 3 gives "第3组". Since empty groups are
                // skipped, the indices sent can have gaps: groups 1, 2 and 3 with group 2 empty
                // send only 1 and 3.
                objRound.put("groupName", "第" + group.getGroupIndex() + "组");
                objRound.put("groupIndex", group.getGroupIndex());

                JSONArray jsonArray = new JSONArray();
                List<GolfPlayerBean> playerBeen = group.getPlayers();
                for (GolfPlayerBean player : playerBeen) {
                    JSONObject objPerson = new JSONObject();
                    objPerson.put("userName", player.getUserName());
                    objPerson.put("role", player.getIsTourist());
                    jsonArray.put(objPerson);
                }
                objRound.put("players", jsonArray);
                groupArray.put(objRound);
            }
            jsonObj.put("groups", groupArray);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1051,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

}

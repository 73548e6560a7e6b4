package com.evlalin.golf.util;

import android.content.Context;
import android.util.Log;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupFight;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.PointPlay;
import com.evlalin.golf.bean.StrokePlayGroup;
import com.evlalin.golf.bean.TeamGroup;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request builders. Each one builds a JSON body, adds the current user's userName, and
 * posts it to a URL taken from string resources on ThreadPoolUtils. A return of 0 only means the
 * request was queued, not that it succeeded. A return of -1 means the body could not be built and
 * nothing was sent.
 */
public class NetRequestTools {



    /**
     * 删除一个成绩行
     *
     * @param context
     * @param connection
     * @param roundId
     * @return
     */
    public static int deleRound(Context context, IConnection connection, long roundId) {
        // The progress dialog is shown before the body is built. The failure path below must close
        // it.
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.delRound);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("strokePlayRoundId", roundId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        // 1160 is the request code that is handed back to connection along with the response. Each
        // endpoint has its own code, and the codes are not in call order, so changing one breaks
        // how the response is matched.
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1160, url, data));
        return 0;
    }

    /**
     * 获取关于球列表
     *
     * @param context
     * @param connection
     * @param status
     * @param page
     * @param count
     * @return
     */
    public static int getAboutTheBallList(Context context, IConnection connection, int status, int page, int count) {
        String url = context.getString(R.string.getAboutTheBallList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("status", status);
            // page and count are passed to the server unchanged. No range check is done here.
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1162, url, data));
        return 0;
    }

    /**
     * 确认邀请
     *
     * @param context
     * @param connection
     * @param jsonObject
     * @return
     */
    public static int confirmAboutBall(Context context, IConnection connection, com.alibaba.fastjson.JSONObject jsonObject) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.confirmAboutBall);
        // The caller's fastjson object is sent as it is. No userName is added here, so the caller
        // must put in every field the server needs. This method has no JSON failure path and
        // always returns 0.
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1163, url, data));
        return 0;
    }

    /**
     * 智能分组
     *
     * @param context
     * @param connection
     * @param roundId
     * @param ballsId
     * @return
     */
    public static int autoStrokePlayGroup(Context context, IConnection connection, long roundId, long ballsId) {
        // Both the round id and the event id are sent, under strokePlayRoundId and ballsId.
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.autoStrokePlayGroup);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("strokePlayRoundId", roundId);
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1164, url, data));
        return 0;
    }

    /**
     * 获取计分规则
     *
     * @param context
     * @param connection
     * @param playMode
     * @param matchType
     * @param groupNo
     * @param larsRule
     * @return
     */
    public static int getAllRuleList(Context context, IConnection connection, String playMode, String matchType, String groupNo, String larsRule) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getAllRuleListNew);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("playMode", playMode);
            jsonObject.put("matchType", matchType);
            jsonObject.put("groupNo", groupNo);
            // larsRule is always present in the body. A null value is sent as the string "0".
            if (larsRule != null) {
                jsonObject.put("larsRule", larsRule);
            } else {
                jsonObject.put("larsRule", "0");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        // The full request body is logged at info level under the tag "pk".
        Log.i("pk", data);
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1165, url, data));
        return 0;
    }

    /**
     * 我的比赛
     *
     * @param context
     * @param connection
     * @param status
     * @param belongType
     * @return
     */
    public static int queryMyBalls(Context context, IConnection connection, int status, int belongType) {
        String url = context.getString(R.string.queryMyBalls);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("status", status);
            jsonObject.put("belongType", belongType);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        // The request body is logged under the tag "pk" before it is sent.
        Log.i("pk", data);
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1166, url, data));
        return 0;
    }

    /**
     * 历史比赛
     *
     * @param context
     * @param connection
     * @param page
     * @param count
     * @param belongType
     * @return
     */
    public static int getMyHisBallsList(Context context, IConnection connection, int page, int count, int belongType) {
        String url = context.getString(R.string.getMyHisBallsList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("belongType", belongType);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1167, url, data));
        return 0;
    }

    /**
     * 呼叫
     *
     * @param context
     * @param connection
     * @return
     */
    public static int sendCallMsg(Context context, IConnection connection) {
        String url = context.getString(R.string.sendCallMsg);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1168, url, data));
        return 0;
    }

    /**
     * 首页配置
     *
     * @param context
     * @param connection
     * @return
     */
    public static int getHomeConfigList(Context context, IConnection connection) {
        String url = context.getString(R.string.getHomeConfigList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1169, url, data));
        return 0;
    }

    /**
     * 创建赛事--积分赛
     *
     * @param context
     * @param connection
     * @param bean
     * @return
     */
    public static int createPointPlayBalls(Context context, IConnection connection, GolfBalls bean) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.createPointPlayBalls);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("belongId", bean.getBelongId());
            // ballsType is fixed at 3 for every event created through this method, whatever the
            // bean holds.
            jsonObj.put("ballsType", 3);
            jsonObj.put("belongType", bean.getBelongType());
            jsonObj.put("ballsName", bean.getName());
            jsonObj.put("startTime", bean.getStartTime());
            jsonObj.put("regDeadLine", bean.getRegistDeadline());
            jsonObj.put("applyDeadTime", bean.getApplyDeadTime());
            jsonObj.put("courseId", bean.getCourseId());
            // source is always sent as "new" from this method.
            jsonObj.put("source", "new");
            // address, costDesc and memo are left out of the body when null, rather than sent as
            // JSON null.
            if (bean.getAddress() != null) {
                jsonObj.put("address", bean.getAddress());
            }
            if (bean.getCostDesc() != null) {
                jsonObj.put("costDesc", bean.getCostDesc());
            }
            if (bean.getMemo() != null) {
                jsonObj.put("memo", bean.getMemo());
            }
            jsonObj.put("is_cal_handicap", bean.getIs_cal_handicap());
            jsonObj.put("is_cal_point", bean.getIs_cal_point());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1170, url, data));
        return 0;
    }

    /**
     * 创建/修改积分赛设置
     *
     * @param context
     * @param connection
     * @return
     */
    public static int savePointPlay(Context context, IConnection connection, PointPlay bean, long ballsId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.savePointPlay);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // ballsId comes from the argument, not from the bean. The rest of the settings come
            // from bean.
            jsonObject.put("ballsId", ballsId);
            jsonObject.put("pointRule", bean.getPointRule());
            jsonObject.put("groupRule", bean.getGroupRule());
            jsonObject.put("pkNo", bean.getPkNo());
            jsonObject.put("firstPoint", bean.getFirstPoint());
            jsonObject.put("secondPoint", bean.getSecondPoint());
            jsonObject.put("thirdPoint", bean.getThirdPoint());
            jsonObject.put("fourthPoint", bean.getFourthPoint());
            // pointPlayInfoId is sent only when it is positive. A bean whose id is still 0 goes
            // out without the key.
            if (bean.getPointPlayInfoId() > 0) {
                jsonObject.put("pointPlayInfoId", bean.getPointPlayInfoId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1172, url, data));
        return 0;
    }

    /**
     * 获取积分赛信息
     *
     * @param context
     * @param connection
     * @return
     */
    public static int getPointPlayInfo(Context context, IConnection connection, long ballsId) {
        String url = context.getString(R.string.getPointPlayInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        // This method uses code 1171 and savePointPlay uses 1172. The codes do not follow the
        // order of the methods in this file.
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1171, url, data));
        return 0;
    }

    /**
     * 获取球友个人赛积分记录详情
     *
     * @param context
     * @param connection
     * @param ballsId
     * @return
     */
    public static int getPersonalRoundInfo(Context context, IConnection connection, long ballsId) {
        String url = context.getString(R.string.getPersonalRoundInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        // 1495 and 1491 are outside the 1160–1183 range the other calls here use. The response
        // handler must check for these exact values.
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1495, url, data));
        return 0;
    }

    /**
     * 获取球友个人赛积分记录汇总-排名
     *
     * @param context
     * @param connection
     * @param ballsId
     * @return
     */
    public static int getPersonalPointInfo(Context context, IConnection connection, long ballsId) {
        String url = context.getString(R.string.getPersonalPointInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1491, url, data));
        return 0;
    }

    /**
     * 获取赛事下的组队分组列表
     *
     * @param context
     * @param connection
     * @param groupNo
     * @param ballsTeamId
     * @param pointPlayInfoId
     * @return
     */
    public static int getPointTeamGroupList(Context context, IConnection connection, String groupNo, long ballsTeamId, long pointPlayInfoId) {
        String url = context.getString(R.string.getPointTeamGroupList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsTeamId", ballsTeamId);
            jsonObject.put("groupNo", groupNo);
            // pointPlayInfoId is sent even when it is 0.
            jsonObject.put("pointPlayInfoId", pointPlayInfoId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1173, url, data));
        return 0;
    }

    /**
     * 保存赛事下的组队分组信息
     *
     * @param context
     * @param connection
     * @param list
     * @param ballsId
     * @param pointPlayInfoId
     * @param ballsTeamId
     * @return
     */
    public static int batchSavePointPlayTeamGroup(Context context, IConnection connection, List<TeamGroup> list, long ballsId, long pointPlayInfoId, long ballsTeamId) {
        // The progress dialog is shown before the team list is turned into JSON.
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.batchSavePointPlayTeamGroup);
        JSONObject jsonObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        int cnt = 0;
        // An empty list sends an empty teamGroup array. It does not skip the request.
        for (TeamGroup bean : list) {

            JSONObject object = new JSONObject();
            // The players array is attached to object before it is filled. org.json keeps the
            // reference, so the players added below still end up in the request.
            JSONArray players = new JSONArray();

            try {
                // The index is 1-based and follows the list order. With three teams, the indexes
                // sent are 1, 2 and 3.
                cnt = cnt + 1;
                object.put("index", cnt);
                object.put("players", players);
                for (int i = 0; i < bean.getPlayers().size(); i++) {
                    JSONObject player = new JSONObject();
                    player.put("playerName", bean.getPlayers().get(i).getUserName());
                    players.put(player);
                }
            } catch (JSONException e) {
                // A failure here is only logged. The team entry is still added to teamGroup below,
                // with whatever players were put in before the failure.
                e.printStackTrace();
            }
            jsonArray.put(object);
        }
        // The outer fields are added after the teamGroup array is complete. Only a failure here
        // returns -1.
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballsId", ballsId);
            jsonObj.put("pointPlayInfoId", pointPlayInfoId);
            jsonObj.put("ballsTeamId", ballsTeamId);
            jsonObj.put("teamGroup", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1174, url, data));
        return 0;
    }

    /**
     * 获取个人积分赛分组信息
     * @param context
     * @param connection
     * @param ballsId
     * @param pointPlayInfoId
     * @return
     */
    public static int queryPointPlayGroupList(Context context, IConnection connection, long ballsId, long pointPlayInfoId) {

        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryPointPlayGroupList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballsId", ballsId);
            jsonObj.put("pointPlayInfoId", pointPlayInfoId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1175, url, data));
        return 0;
    }

    /**
     * 确认分组信息
     *
     * @param context
     * @param connection
     * @param grouplist
     * @param pointPlayInfoId
     * @param pointPlayInfoName
     * @param ballsId
     * @return
     */
    public static int confirmPointPlayGroup(Context context, IConnection connection, List<StrokePlayGroup> grouplist, long pointPlayInfoId, int pointPlayInfoName, long ballsId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.confirmPointPlayGroup);
        JSONObject jsonObj = new JSONObject();
        // The groups array is attached to jsonObj before it is filled. org.json keeps the array
        // itself, not a copy, so groups added in the loop below still appear in the request body.
        JSONArray groups = new JSONArray();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("pointPlayInfoId", pointPlayInfoId);
            jsonObj.put("pointPlayInfoName", "");
            jsonObj.put("groups", groups);
            jsonObj.put("ballsId", ballsId);
            for (int m = 0; m < grouplist.size(); m++) {
                StrokePlayGroup bean = grouplist.get(m);
                // Only groups with status 0 are sent. Any other group is left out of the request
                // completely.
                if (bean.getStatus() == 0) {
                    JSONObject group = new JSONObject();
                    JSONArray players = new JSONArray();
                    group.put("pointPlayGroupId", bean.getGroupId());
                    // The group name comes from the position in the full list, counting groups
                    // that are skipped. If the second group has a status other than 0, the groups
                    // sent are named 第1组 and 第3组.
                    group.put("groupName", "第" + (m + 1) + "组");
                    // Players from every fight come first, then the group's own players. All of
                    // them go into one flat players list with no marker for which fight they came
                    // from.
                    for (GroupFight itemFight : bean.getFight()) {
                        for (GolfPlayerBean player : itemFight.getPlayers()) {
                            JSONObject object = new JSONObject();
                            object.put("playerName", player.getUserName());
                            players.put(object);
                        }
                    }
                    for (GolfPlayerBean item : bean.getPlayers()) {
                        JSONObject object = new JSONObject();
                        object.put("playerName", item.getUserName());
                        players.put(object);
                    }
                    // players is never null at this point, so putOpt always stores it, the same
                    // way put would.
                    group.putOpt("players", players);
                    groups.put(group);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1176, url, data));
        return 0;
    }

    /**
     * 清空所有分组
     *
     * @param context
     * @param connection
     * @param pointPlayInfoId
     * @return
     */
    public static int clearAllPointGroup(Context context, IConnection connection, long pointPlayInfoId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.clearAllPointGroup);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // Only the info id is sent. Which groups get cleared is decided by the server.
            jsonObject.put("pointPlayInfoId", pointPlayInfoId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1178, url, data));
        return 0;
    }

    /**
     * 删除分组
     *
     * @param context
     * @param connection
     * @param pointPlayGroupId
     * @return
     */
    public static int delBallsPointPlayGroup(Context context, IConnection connection, long pointPlayGroupId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.delBallsPointPlayGroup);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // Only the group id is sent. No ballsId or pointPlayInfoId is included.
            jsonObject.put("pointPlayGroupId", pointPlayGroupId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1177, url, data));
        return 0;
    }

    /**
     * 获取个人赛项下是否结成组队但是没分组
     *
     * @param context
     * @param connection
     * @param ballsId
     * @param pointPlayInfoId
     * @param teamList
     * @return
     */
    public static int getNoGroupTeamGroupListForPoint(Context context, IConnection connection, long ballsId, long pointPlayInfoId, ArrayList<BallsTeam> teamList) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getNoGroupTeamGroupListForPoint);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
            jsonObject.put("pointPlayInfoId", pointPlayInfoId);
            JSONArray teams = new JSONArray();
            // teamList must not be null, because a null list throws NullPointerException from the
            // for-each loop, and that exception is not caught here. An empty list sends an empty
            // teams array.
            for (BallsTeam teamitem : teamList) {
                JSONObject team = new JSONObject();
                // Each team is sent as an object holding only teamId.
                team.put("teamId", teamitem.getId());
                teams.put(team);
            }
            jsonObject.put("teams", teams);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1179, url, data));
        return 0;
    }

    /**
     * 获取积分赛下未分组、未组队的列表
     *
     * @param context
     * @param connection
     * @param ballsId
     * @param pointPlayInfoId
     * @param teamList
     * @return
     */
    public static int getNoGroupNoTeamGroupListForPoint(Context context, IConnection connection, long ballsId, long pointPlayInfoId, ArrayList<BallsTeam> teamList) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getNoGroupNoTeamGroupListForPoint);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
            jsonObject.put("pointPlayInfoId", pointPlayInfoId);
            JSONArray teams = new JSONArray();
            // This is the same body shape as getNoGroupTeamGroupListForPoint. Only the URL and the
            // request code 1180 differ.
            for (BallsTeam teamitem : teamList) {
                JSONObject team = new JSONObject();
                team.put("teamId", teamitem.getId());
                teams.put(team);
            }
            jsonObject.put("teams", teams);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1180, url, data));
        return 0;
    }

    /**
     * 保存分组信息
     *
     * @param context
     * @param connection
     * @param ball
     * @param pointPlayInfoId
     * @param group
     * @return
     */
    public static int saveBallsPointPlayGroup(Context context, IConnection connection, long ball, long pointPlayInfoId, StrokePlayGroup group) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.saveBallsPointPlayGroup);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // The parameter ball is sent under the key ballsId.
            jsonObject.put("ballsId", ball);
            jsonObject.put("pointPlayInfoId", pointPlayInfoId);
            // groupId and groupIndex are taken from group as they are. No check is done here.
            jsonObject.put("groupId", group.getGroupId());
            jsonObject.put("groupIndex", group.getGroupIndex());
            JSONArray fights = new JSONArray();
            // Each fight sends both teamId and teamGroupId. The group's individual players are
            // listed separately below, not inside the fights.
            for(GroupFight fightitem :group.getFight()){
                JSONObject fight = new JSONObject();
                fight.put("teamId", fightitem.getTeamId());
                fight.put("teamGroupId", fightitem.getTeamGroupId());
                fights.put(fight);
            }
            jsonObject.put("fight", fights);
            JSONArray players = new JSONArray();
            for(GolfPlayerBean playeritem :group.getPlayers()){
                JSONObject player = new JSONObject();
                player.put("playerName", playeritem.getUserName());
                players.put(player);
            }
            jsonObject.put("players", players);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1181, url, data));
        return 0;
    }

    /**
     * 分组
     *
     * @param context
     * @param connection
     * @param pointPlayInfoId
     * @param ballsId
     * @return
     */
    public static int autoPointPlayGroup(Context context, IConnection connection, long pointPlayInfoId, long ballsId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.autoPointPlayGroup);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // The body holds only ids and userName. The grouping itself is built by the server.
            jsonObject.put("pointPlayInfoId", pointPlayInfoId);
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1182, url, data));
        return 0;
    }

    /**
     * 修改赛事的时间或价格
     * @param context
     * @param connection
     * @param ball
     * @return
     */
    public static int updateBall(Context context, IConnection connection, LiveBallBean ball) {
        ProgressManager.showProgress(context, "");
        // The URL resource is updateBallTime, even though price and memo can also be sent.
        String url = context.getString(R.string.updateBallTime);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // This endpoint uses the key ballId, not the ballsId used by the other calls in this
            // file.
            jsonObject.put("ballId", ball.getBallId());
            // Only non-null fields go into the body. A field left null on the bean is omitted from
            // the request.
            if (ball.getPlayTime() != null) {
                jsonObject.put("playTime", ball.getPlayTime());
            }
            if (ball.getDeadLine() != null) {
                jsonObject.put("deadLine", ball.getDeadLine());
            }
            if (ball.getPrice() != null) {
                jsonObject.put("price", ball.getPrice());
            }
            if (ball.getMemo() != null) {
                jsonObject.put("memo", ball.getMemo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1183, url, data));
        return 0;
    }
}

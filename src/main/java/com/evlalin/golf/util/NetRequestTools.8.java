package com.evlalin.golf.util;

import android.content.Context;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsMatch;
import com.evlalin.golf.bean.BallsStrokePlayRound;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupFight;
import com.evlalin.golf.bean.MatchPlayGroup;
import com.evlalin.golf.bean.MatchPlayGroupFight;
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
 * Each method posts one JSON request on the thread pool. The code given to HttpPostThread tells
 * the IConnection which call a response belongs to. A return of 0 means only that the request was
 * queued, before any reply arrives. A return of -1 means building the JSON failed and nothing was
 * sent.
 */
public class NetRequestTools {

    public static int delMatchPlayInfo(Context context,
                                       IConnection connection, long id) {
        // The progress indicator opens before any work. On the success path this method never
        // closes it. Only the JSONException branch below does.
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.delMatchPlayInfo);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            // Close the indicator before returning, since no request will be posted to end it.
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1139,
                httpUrl, dataStr));
        return 0;
    }

    public static int getOptManIsCaptain(Context context,
                                         IConnection connection, long ballsId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.getOptManIsCaptain);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);


        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1140,
                httpUrl, dataStr));
        return 0;
    }

    public static int queryBallsMatchPlayGroupListContext(Context context,
                                                          IConnection connection, long ballsId, long ballsMatchId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.queryBallsMatchPlayGroupListContext);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);
            jobj.put("ballsMatchId", ballsMatchId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1141,
                httpUrl, dataStr));
        return 0;
    }

    public static int saveBallsMatchPlayGroup(Context context,
                                              IConnection connection, BallsMatch ballsMatch, MatchPlayGroup group) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.saveBallsMatchPlayGroup);
        JSONObject jobj = new JSONObject();
        JSONArray fight = new JSONArray();
        JSONArray players = new JSONArray();
        // A JSONException inside one fight is only logged, and that fight is left out. The fight
        // is appended last in the try, so no half-built entry is added.
        for (int i = 0; i < group.getFight().size(); i++) {
            JSONObject gfjson = new JSONObject();
            MatchPlayGroupFight gf = group.getFight().get(i);
            try {
                JSONObject fight1 = new JSONObject();
                fight1.put("teamGroupId",gf.getFight1().getTeamGroupId());
                // fight1 always takes team A's id and fight2 team B's, whatever teams the fight
                // objects carry.
                fight1.put("teamId",ballsMatch.getTeamIdA());
                gfjson.put("fight1", fight1);

                JSONObject fight2 = new JSONObject();
                fight2.put("teamGroupId",gf.getFight2().getTeamGroupId());
                fight2.put("teamId",ballsMatch.getTeamIdB());
                gfjson.put("fight2", fight2);
                fight.put(gfjson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // A player whose entry fails to build is logged and skipped; the request is still sent
        // without that player.
        for (int i = 0; i < group.getPlayers().size(); i++) {
            JSONObject pj = new JSONObject();
            GolfPlayerBean player = group.getPlayers().get(i);
            try {
                pj.put("playerName", player.getUserName());
                players.put(pj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsMatch.getBallsId());
            jobj.put("ballsMatchId", ballsMatch.getId());
            jobj.put("groupIndex", group.getGroupIndex());
            jobj.put("groupId", group.getGroupId());
            jobj.put("fight", fight);
            jobj.put("players", players);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1143,
                httpUrl, dataStr));
        return 0;
    }

    public static int delBallsMatchPlayGroup(Context context,
                                             IConnection connection, long id) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.delBallsMatchPlayGroup);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsMatchPlayGroupId", id);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1142,
                httpUrl, dataStr));
        return 0;
    }

    public static int confirmGroup(Context context, IConnection connection,
                                   List<MatchPlayGroup> matchPlayGroups, long ballsMatchPlayId, long ballsId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.confirmGroup);
        JSONObject jobj = new JSONObject();
        JSONArray groups = new JSONArray();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsMatchPlayId", ballsMatchPlayId);
            // The groups array is attached while still empty and filled by the loop below. The
            // output still carries the groups because org.json keeps the array object itself, and
            // the string is only built after the loop.
            jobj.put("groups", groups);
            jobj.put("ballsId", ballsId);
            for (int j = 0; j < matchPlayGroups.size(); j++) {
                MatchPlayGroup mpg = matchPlayGroups.get(j);
                // Only groups with status 0 go into the request; any other status is left out
                // entirely.
                if (mpg.getStatus() == 0) {
                    JSONObject group = new JSONObject();
                    JSONArray players = new JSONArray();
                    group.put("ballsMatchPlayGroupId", mpg.getGroupId());
                    // The label counts from the position in the full list, not among the groups
                    // sent, so skipped groups leave gaps: with status-0 groups at positions 0 and
                    // 2 the labels are 第1组 and 第3组.
                    group.put("groupName", "第" + (j+1) + "组");
                    // Players go out as one flat list: fight1 players, then fight2 players for
                    // every fight, then the group's own players. Names are not de-duplicated, so a
                    // player in both a fight and the group appears twice.
                    for (MatchPlayGroupFight fight : mpg.getFight()) {
                        for (GolfPlayerBean player : fight.getFight1().getPlayers() ) {
                            JSONObject p = new JSONObject();
                            p.put("playerName", player.getUserName());
                            players.put(p);
                        }
                        for (GolfPlayerBean player : fight.getFight2().getPlayers() ) {
                            JSONObject p = new JSONObject();
                            p.put("playerName", player.getUserName());
                            players.put(p);
                        }
                    }
                    for (GolfPlayerBean player : mpg.getPlayers() ) {
                        JSONObject p = new JSONObject();
                        p.put("playerName", player.getUserName());
                        players.put(p);
                    }
                    // players is never null here, so putOpt always adds it, and a group with no
                    // players sends an empty array.
                    group.putOpt("players", players);
                    groups.put(group);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1144,
                httpUrl, dataStr));
        return 0;
    }

    public static int modifyMathPlayBallsInfo(Context context,
                                              IConnection connection, GolfBalls balls) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.modifyMathPlayBallsInfo);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", balls.getId());
            // Only the ball's id and course id are sent; other fields of the ball are not part of
            // this update.
            jobj.put("courseId", balls.getCourseId());

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1145,
                httpUrl, dataStr));
        return 0;
    }

    public static int batchSaveTeamGroup(Context context,
                                         IConnection connection, List<TeamGroup> teamGroup, long ballsId,long matchPlayId,long ballsTeamId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.batchSaveTeamGroup);
        JSONObject jobj = new JSONObject();
        JSONArray teams = new JSONArray();
        for (TeamGroup tg : teamGroup) {
            JSONObject teamJson = new JSONObject();
            JSONArray playerJsons = new JSONArray();
            try {
                teamJson.put("index", tg.getTeamGroupIndex());
                // players is attached before it is filled; the loop's additions still appear in
                // the output for the same reason as in confirmGroup.
                teamJson.put("players", playerJsons);
                for (int i = 0; i < tg.getPlayers().size(); i++) {
                    JSONObject pj = new JSONObject();
                    GolfPlayerBean player = tg.getPlayers().get(i);
                    pj.put("playerName", player.getUserName());
                    playerJsons.put(pj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            teams.put(teamJson);
        }

        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);
            jobj.put("matchPlayId", matchPlayId);
            jobj.put("ballsTeamId", ballsTeamId);
            jobj.put("teamGroup", teams);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1146,
                httpUrl, dataStr));
        return 0;
    }

    public static int autoGroup(Context context, IConnection connection,
                                long ballsMatchId, long ballsId, String type) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.autoGroup);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsMatchId", ballsMatchId);
            jobj.put("ballsId", ballsId);
            // The type string is passed through unchanged as autoGroupType.
            jobj.put("autoGroupType", type);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1147,
                httpUrl, dataStr));
        return 0;
    }

    public static int clearAllGroup(Context context, IConnection connection, long ballsMatchId, long ballsId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.clearAllGroup);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsMatchId", ballsMatchId);
            jobj.put("ballsId", ballsId);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1148,
                httpUrl, dataStr));
        return 0;
    }

    /**
     * 创建比杆赛比赛
     */
    public static int createStrokePlayBalls(Context context,
                                         IConnection connection, GolfBalls balls, ArrayList<String> groups) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.createStrokePlayBalls);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("belongId", balls.getBelongId());
            jobj.put("belongType", balls.getBelongType());

            jobj.put("ballsName", balls.getName());
            jobj.put("startTime", balls.getStartTime());
            jobj.put("regDeadLine", balls.getRegistDeadline());
            jobj.put("applyDeadTime", balls.getApplyDeadTime());
            // A null address, cost description or memo leaves that key out of the request instead
            // of sending it.
            if (balls.getAddress() != null) {
                jobj.put("address", balls.getAddress());
            }
            if (balls.getCostDesc() != null) {
                jobj.put("costDesc", balls.getCostDesc());
            }
            if (balls.getMemo() != null) {
                jobj.put("memo", balls.getMemo());
            }
            JSONArray groupsJson = new JSONArray();
            // A null groups list leaves out the "groups" key. An empty list sends an empty array.
            if (groups != null) {
                for(int i = 0; i < groups.size(); i++) {
                    JSONObject gj = new JSONObject();
                    gj.put("groupNo", groups.get(i));
                    groupsJson.put(gj);
                }
                jobj.put("groups", groupsJson);
            }


            jobj.put("is_cal_handicap", balls.getIs_cal_handicap());
            jobj.put("is_cal_point", balls.getIs_cal_point());

            // source is always sent as "new" from this method.
            jobj.put("source", "new");

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1149,
                httpUrl, dataStr));
        return 0;
    }

    public static int saveStrokePlayBallsRound(Context context, IConnection connection, BallsStrokePlayRound round) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.saveStrokePlayBallsRound);
        JSONObject jobj = new JSONObject();


        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("playTime", round.getPlayTime());
            jobj.put("roundIndex", round.getRoundIndex());
            jobj.put("courseId", round.getCourseId());
            jobj.put("matchRule", round.getMatchRule());
            jobj.put("resultCalRule", round.getResultCalRule());
            jobj.put("groupRule", round.getGroupRule());
            jobj.put("pkNo", round.getPkNo());
            jobj.put("ballsId", round.getBallsId());
            // Round fields go out exactly as the bean holds them, with no checks or defaults
            // applied here.
            jobj.put("isAverageScore", round.getIsAverageScore());

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1150,
                httpUrl, dataStr));
        return 0;
    }

    /**
     * Unlike most calls here, this one shows no progress indicator before posting.
     */
    public static int getRoundInfo(Context context, IConnection connection, long ballsId) {
        String httpUrl = context.getString(R.string.getStrokePlayBallsRoundInfo);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1151,
                httpUrl, dataStr));
        return 0;
    }

    /**
     * No progress indicator is shown for this call.
     */
    public static int getStrokeTeamGroupList(Context context,
                                             IConnection connection, String groupNo, long ballsTeamId, long strokePlayRoundId) {
        String httpUrl = context.getString(R.string.getStrokeTeamGroupList);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsTeamId", ballsTeamId);
            jobj.put("groupNo", groupNo);
            jobj.put("strokePlayRoundId", strokePlayRoundId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1152,
                httpUrl, dataStr));
        return 0;
    }

    public static int batchSaveTeamGroupStrokePlay(Context context, IConnection connection,
                                                   List<TeamGroup> teamGroup, long ballsId, long strokePlayRoundId, long ballsTeamId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.batchSaveTeamGroupStrokePlay);
        JSONObject jobj = new JSONObject();
        JSONArray teams = new JSONArray();
        int j = 0;
        for (TeamGroup tg : teamGroup) {
            JSONObject teamJson = new JSONObject();
            JSONArray playerJsons = new JSONArray();
            try {
                // The index sent is a 1-based running count in list order, not getTeamGroupIndex
                // as in batchSaveTeamGroup. Three groups are sent as 1, 2 and 3 whatever indexes
                // they hold.
                teamJson.put("index", ++j);
                teamJson.put("players", playerJsons);
                for (int i = 0; i < tg.getPlayers().size(); i++) {
                    JSONObject pj = new JSONObject();
                    GolfPlayerBean player = tg.getPlayers().get(i);
                    pj.put("playerName", player.getUserName());
                    playerJsons.put(pj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            teams.put(teamJson);
        }

        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);
            jobj.put("strokePlayRoundId", strokePlayRoundId);
            jobj.put("ballsTeamId", ballsTeamId);
            jobj.put("teamGroup", teams);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1153,
                httpUrl, dataStr));
        return 0;
    }

    public static int getNoGroupTeamGroupList(Context context, IConnection connection, long ballsId,
                                              long strokePlayRoundId, ArrayList<BallsTeam> bts) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.getNoGroupTeamGroupList);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);
            jobj.put("strokePlayRoundId", strokePlayRoundId);
            JSONArray jarray = new JSONArray();
            // Each team goes out as an object holding only its id. An empty list sends an empty
            // teams array.
            for (BallsTeam b : bts) {
                JSONObject bt = new JSONObject();
                bt.put("teamId", b.getId());
                jarray.put(bt);
            }
            jobj.put("teams", jarray);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1154,
                httpUrl, dataStr));
        return 0;
    }

    public static int getNoGroupNoTeamGroupList(Context context, IConnection connection, long ballsId, long strokePlayRoundId,
                                                ArrayList<BallsTeam> bts) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.getNoGroupNoTeamGroupList);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);
            jobj.put("strokePlayRoundId", strokePlayRoundId);

            JSONArray jarray = new JSONArray();
            // Same team list shape as getNoGroupTeamGroupList; only the endpoint and request code
            // differ.
            for (BallsTeam b : bts) {
                JSONObject bt = new JSONObject();
                bt.put("teamId", b.getId());
                jarray.put(bt);
            }
            jobj.put("teams", jarray);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1155,
                httpUrl, dataStr));
        return 0;
    }

    public static int queryStrokePlayGroupList(Context context,
                                               IConnection connection, long ballsId, long strokePlayRoundId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.queryStrokePlayGroupList);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);
            jobj.put("strokePlayRoundId", strokePlayRoundId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1156,
                httpUrl, dataStr));
        return 0;
    }

    public static int saveBallsStrokePlayGroup(Context context,
                                               IConnection connection, long ballsId, long roundId, StrokePlayGroup group) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.saveBallsStrokePlayGroup);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);
            jobj.put("strokePlayRoundId", roundId);
            jobj.put("groupId", group.getGroupId());
            jobj.put("groupIndex", group.getGroupIndex());
            JSONArray fights = new JSONArray();
            // Each fight sends only its team id and team group id; its players are not included in
            // this request.
            for (GroupFight gf : group.getFight()) {
                JSONObject fight = new JSONObject();
                fight.put("teamId", gf.getTeamId());
                fight.put("teamGroupId", gf.getTeamGroupId());
                fights.put(fight);
            }
            jobj.put("fight", fights);
            JSONArray players = new JSONArray();
            for (GolfPlayerBean c : group.getPlayers()) {
                JSONObject player = new JSONObject();
                player.put("playerName", c.getUserName());
                players.put(player);
            }
            jobj.put("players", players);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1157,
                httpUrl, dataStr));
        return 0;
    }

    public static int clearAllStrokeGroup(Context context,
                                          IConnection connection, long roundId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.clearAllStrokeGroup);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("strokePlayRoundId", roundId);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        // Uses the same request code 1148 as clearAllGroup, so a handler that goes by the code
        // alone treats both responses alike.
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1148,
                httpUrl, dataStr));
        return 0;
    }

    public static int delBallsStrokePlayGroup(Context context,
                                              IConnection connection, long groupId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.delBallsStrokePlayGroup);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("strokePlayGroupId", groupId);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1158,
                httpUrl, dataStr));
        return 0;
    }

    public static int confirmStrokePlayGroup(Context context,
                                             IConnection connection, List<StrokePlayGroup> matchPlayGroups,
                                             long ballsMatchPlayId,int index, long ballsId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.confirmStrokePlayGroup);
        JSONObject jobj = new JSONObject();
        JSONArray groups = new JSONArray();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            // The ballsMatchPlayId argument is sent under the key strokePlayRoundId.
            jobj.put("strokePlayRoundId", ballsMatchPlayId);
            // The round label is 1-based from the given index: index 0 gives 第1轮, index 2 gives
            // 第3轮.
            jobj.put("strokePlayRoundName", "第" + (index + 1) + "轮");
            jobj.put("groups", groups);
            jobj.put("ballsId", ballsId);
            for (int j = 0; j < matchPlayGroups.size(); j++) {
                StrokePlayGroup mpg = matchPlayGroups.get(j);
                if (mpg.getStatus() == 0) {
                    JSONObject group = new JSONObject();
                    JSONArray players = new JSONArray();
                    group.put("strokePlayGroupId", mpg.getGroupId());
                    // As in confirmGroup, the label comes from the position in the full list, so
                    // groups skipped for status leave gaps in the numbering.
                    group.put("groupName", "第" + (j+1) + "组");
                    // Fight players are listed first, then the group's own players, with no
                    // de-duplication.
                    for (GroupFight fight : mpg.getFight()) {
                        for (GolfPlayerBean player : fight.getPlayers() ) {
                            JSONObject p = new JSONObject();
                            p.put("playerName", player.getUserName());
                            players.put(p);
                        }
                    }
                    for (GolfPlayerBean player : mpg.getPlayers() ) {
                        JSONObject p = new JSONObject();
                        p.put("playerName", player.getUserName());
                        players.put(p);
                    }
                    // players is never null, so this always adds the key, possibly with an empty
                    // array.
                    group.putOpt("players", players);
                    groups.put(group);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1159,
                httpUrl, dataStr));
        return 0;
    }

}

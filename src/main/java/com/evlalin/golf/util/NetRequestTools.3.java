package com.evlalin.golf.util;

import android.content.Context;
import android.util.Log;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.TouristBean;
import com.evlalin.golf.bean.gsjf.PlayerInfoBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.bean.openball.TechnicalScore;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each build a JSON body and queue one POST on the thread pool, tagged with an
 * integer request code. A return of 0 means only that the request was queued, not that the server
 * accepted it. -1 is returned only when building the body throws the caught exception. The void
 * methods give the caller no status at all.
 */
public class NetRequestTools {

    //建立投票
    public static int startVote(Context context, IConnection conn, String userName, long ballId, String deadline,
                                int voteType, int deduct, String groupNo) {
        // The progress dialog opens before the body is built, so every -1 path below closes it
        // again rather than leaving it on screen.
        ProgressManager.showProgress(context, "");
        String charger = userName;
        String url = context.getString(R.string.startVote);
        JSONObject jsonObj = new JSONObject();
        try {
            // The initiator comes from the userName argument, while the "userName" field below is
            // always the logged-in user from SysModel, so the two can differ.
            jsonObj.put("initiator", charger);
            jsonObj.put("ballId", ballId);
            jsonObj.put("deadline", deadline);
            // SysModel.getUserInfo() is dereferenced without a null check, and a failure here is
            // not a JSONException, so it is not caught.
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("voteType", voteType);
            jsonObj.put("deduct", deduct);
            jsonObj.put("groupNo", groupNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        Log.i("pk", param);
        // Request code 128 is passed to HttpPostThread, and the response reaches conn.
        ThreadPoolUtils.execute(new HttpPostThread(conn, 128, url, param));
        return 0;
    }

    //扬杆记录保存
    public static int newScoreKeep(Context context, IConnection conn, long ballId, int hole, int par,
                                   ArrayList<HashMap<String, Object>> data, TechnicalScore techScore, double lat, double lon) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.newScoreKeep);

        JSONObject jsonObj = new JSONObject();
        JSONArray jsData = new JSONArray();
        // data must be non-null, because this loop runs outside any try and an exception here
        // escapes the method. Map keys become JSON field names verbatim, and a put that fails
        // drops only that key while the row is still added.
        for (HashMap<String, Object> row : data) {
            JSONObject rowDate = new JSONObject();
            for (String key : row.keySet()) {
                Object value = row.get(key);
                try {
                    rowDate.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jsData.put(rowDate);
        }
        JSONObject jsTechnicalScore = new JSONObject();
        try {
            jsonObj.put("version", "5.0");
            jsonObj.put("ballId", ballId);//球局id
            jsonObj.put("latitude", lat);//纬度
            jsonObj.put("longitude", lon);//经度
            jsonObj.put("hole", hole);//球洞id
            jsonObj.put("par", par);//当前球洞的杆数
            jsonObj.put("players", jsData);//用户的扬杆点数记录
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());//用户
            // When techScore is null the "techScore" field is left out entirely rather than sent
            // empty.
            if (techScore != null) {
                jsTechnicalScore.put("putter", techScore.getPutter());
                jsTechnicalScore.put("fairway", techScore.getFairway());
                jsTechnicalScore.put("ob", techScore.getOb());
                jsTechnicalScore.put("water", techScore.getWater());
                jsTechnicalScore.put("bunker", techScore.getBunker());

                jsTechnicalScore.put("obStroke", techScore.getObStroke());
                jsTechnicalScore.put("waterStroke", techScore.getWaterStroke());
                jsTechnicalScore.put("bunkerStroke", techScore.getBunkerStroke());
                jsTechnicalScore.put("cutStroke", techScore.getCutStroke());
                jsTechnicalScore.put("otherStroke", techScore.getOtherStroke());
                jsTechnicalScore.put("penalties", techScore.getPenalties());
                jsTechnicalScore.put("sandShots", techScore.getSandShots());
                jsTechnicalScore.put("cutShots", techScore.getCutShots());

                // The server gets the technical score wrapped in a one-element array, not as a
                // bare object.
                JSONArray ts = new JSONArray();
                ts.put(jsTechnicalScore);
                jsonObj.put("techScore", ts);
            }

            String param = jsonObj.toString();

            ThreadPoolUtils.execute(new HttpPostThread(conn, 129, url, param));
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
    }

    //获取球局的球洞及开球洞信息
    public static int getBallHoleAndOpenHoleInfo(Context context, IConnection conn, long ballId, int isRefresh) {
        // Convenience overload that sends role 2.
        return getBallHoleAndOpenHoleInfo(context, conn, ballId, isRefresh, 2);
    }

    /**
     * No progress dialog is opened here, yet the failure path still calls closeProgress.
     */
    public static int getBallHoleAndOpenHoleInfo(Context context, IConnection conn, long ballId, int isRefresh, int role) {
        String url = context.getString(R.string.getBallHoleAndOpenHoleInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("isRefresh", isRefresh);
            jsonObj.put("role", role);
            jsonObj.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 130, url, param));
        return 0;
    }

    //删除队组的玩法
    public static int delGroupPlayRule(Context context, IConnection conn, int ruleId) {
        String url = context.getString(R.string.delGroupPlayRule);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("ruleId", ruleId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        // Request code 1017 is also used by getPointList, so both responses carry the same code.
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1017, url, param));
        return 0;
    }

    //获取积分的排名信息
    public static int getPointList(Context context, IConnection conn) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getPointList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        // Shares request code 1017 with delGroupPlayRule.
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1017, url, param));
        return 0;
    }

    //按洞搜索成绩
    public static int getOneHoleScore(Context context, IConnection conn, long ballId, HoleBean holeInfo, HoleBean preHoleInfo) {
        String url = context.getString(R.string.getOneHoleScore);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("ballId", ballId);
            // holeInfo must be non-null, since only preHoleInfo is checked.
            jsonObj.put("hole", holeInfo.getIndex());
            jsonObj.put("par", holeInfo.getPar());
            if (preHoleInfo != null) {
                jsonObj.put("preHole", preHoleInfo.getIndex());
                jsonObj.put("prePar", preHoleInfo.getPar());
            } else {
                // With no previous hole, preHole and prePar are both sent as -1.
                jsonObj.put("preHole", -1);
                jsonObj.put("prePar", -1);
            }
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        // This HttpPostThread overload takes the request code last, after url and param.
        ThreadPoolUtils.execute(new HttpPostThread(conn, url, param, 131));
        return 0;
    }

    //获取投票的结果详情
    public static int getBallVoteResult(Context context, IConnection conn, long ballId) {
        String url = context.getString(R.string.getBallVoteResult);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("ballId", ballId);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1205, url, param));
        return 0;
    }

    //获取已经结束的球局列表
    public static int getOverBallList(Context context, IConnection conn, String groupNo) {
        String url = context.getString(R.string.getOverBallList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            // The logged-in user name is sent under the key "phoneNo", not "userName".
            jsonObj.put("phoneNo", SysModel.getUserInfo().getUserName());

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 117, url, param));
        return 0;
    }

    //获取个人排名明细设置
    public static int getPersonScoreStrokeConf(Context context, IConnection conn, String userName) {
        String url = context.getString(R.string.getPersonScoreStrokeConf);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", userName);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1018, url, param));
        return 0;
    }

    //保存个人排名成绩设置
    public static int savePersonScoreStrokeConf(Context context, IConnection conn, com.alibaba.fastjson.JSONArray data) {
        String url = context.getString(R.string.savePersonScoreStrokeConf);
        // The fastjson array is serialized and sent as-is. There is no failure path, so this
        // always returns 0.
        String param = data.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1019, url, param));
        return 0;
    }

    //删除个人排名成绩设置
    public static int delPersonScoreStrokeConf(Context context, IConnection conn, long id) {
        String url = context.getString(R.string.delPersonScoreStrokeConf);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1020, url, param));
        return 0;
    }

    //获取数据统计信息
    public static int getHisStrokeScore(Context context, IConnection conn, String userName, String startTime, String endTime,
                                        String playerName, int courseId, long ballId, int teeCode, int playRule) {
        String url = context.getString(R.string.getHisStrokeScore);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", userName);
            jsonObj.put("startTime", startTime);
            jsonObj.put("endTime", endTime);
            jsonObj.put("playerName", playerName);
            jsonObj.put("courseId", courseId);
            jsonObj.put("ballId", ballId);
            jsonObj.put("teeCode", teeCode);
            jsonObj.put("playRule", playRule);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        Log.i("pk", "----" + param);
        ThreadPoolUtils.execute(new HttpPostThread(conn, 132, url, param));
        return 0;
    }

    //模拟约战
    public static int simulationMatch(Context context, IConnection conn, JSONObject param1) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.SimulationMatch);
        JSONObject jsonObj = new JSONObject();
        // param1 is sent unchanged and must be non-null.
        String param = param1.toString();

        ThreadPoolUtils.execute(new HttpPostThread(conn, 133, url, param));
        return 0;
    }

    //获取历史常用球场
    public static int getHisCommonCourse(Context context, IConnection conn, JSONObject keyObj) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getHisCommonCourse);
        String param = keyObj.toString();
        Log.i("pk", "--:" + param);
        ThreadPoolUtils.execute(new HttpPostThread(conn, 135, url, param));
        return 0;
    }

    //获取推荐的差点和距离
    public static int getRecommendScore(Context context, IConnection conn, JSONObject keyObj) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getRecommendScore);
        String param = keyObj.toString();
        Log.i("pk", "--:" + param);
        ThreadPoolUtils.execute(new HttpPostThread(conn, 137, url, param));
        return 0;
    }

    public static int getOverBallList2(Context context, IConnection conn, String groupNo, int pageNo, int pageSize) {
        ProgressManager.showProgress(context, "");
        // The body is posted to the getGroupVoteList endpoint. "page" and "count" carry the paging
        // values, and version is the number 2 rather than a string.
        String url = context.getString(R.string.getGroupVoteList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("page", pageNo);
            jsonObj.put("count", pageSize);
            jsonObj.put("version", 2);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1208, url, param));
        return 0;
    }

    public static int getAllVoteResult(Context context, IConnection conn, String groupNo, String ballDate) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getAllVoteResult);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("dateStr", ballDate);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        // Shares request code 117 with getOverBallList.
        ThreadPoolUtils.execute(new HttpPostThread(conn, 117, url, param));
        return 0;
    }

    //修改开球顺序
    public static int updatePlayIndex(Context context, IConnection conn, long ballId, int hole, ArrayList<PlayerInfoBean> playerInfos) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.updatePlayIndex);
        JSONObject jsonObj = new JSONObject();
        JSONArray jsData = new JSONArray();
        for (int i = 0; i < playerInfos.size(); i++) {
            JSONObject rowDate = new JSONObject();
            PlayerInfoBean player = playerInfos.get(i);
            try {
                rowDate.put("playerName", player.getUserName());
                // playIndex is 1-based list position: for players [A, B, C], A gets 1, B gets 2
                // and C gets 3. It follows i, so a row skipped by a failed put leaves a gap rather
                // than renumbering the rest.
                rowDate.put("playIndex", i + 1);
                jsData.put(rowDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObj.put("ballId", ballId);//球局id
            jsonObj.put("hole", hole);//球洞id
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("players", jsData);//球员的开球顺序
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 138, url, param));
        return 0;
    }

    //修改球洞顺序
    public static int updateHoleIndex(Context context, IConnection conn, long ballId, List<HoleBean> holes) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.updateHoleIndex);
        JSONObject jsonObj = new JSONObject();
        JSONArray holeInfos = new JSONArray();
        for (int i = 0; i < holes.size(); i++) {
            JSONObject rowDate = new JSONObject();
            HoleBean hole = holes.get(i);
            try {
                rowDate.put("holeIndex", hole.getIndex());
                // playNo is the 1-based position in holes, while holeIndex keeps the hole's own
                // index. For holes with index [10, 1] the result is playNo 1 for hole 10 and
                // playNo 2 for hole 1.
                rowDate.put("playNo", i + 1);
                holeInfos.put(rowDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObj.put("ballId", ballId);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("holes", holeInfos);
            jsonObj.put("version", "3.0");
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 139, url, param));
        return 0;
    }

    //重新排定开球顺序和开始球洞
    public static int resetStartHole(Context context, IConnection conn, long ballId, int startHole, ArrayList<GolfPlayerBean> playerInfos, int[] playNo) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.resetStartHole);
        JSONObject jsonObj = new JSONObject();
        JSONArray playersInfos = new JSONArray();
        for (int i = 0; i < playerInfos.size(); i++) {
            JSONObject rowDate = new JSONObject();
            GolfPlayerBean player = playerInfos.get(i);
            try {
                rowDate.put("playerName", player.getUserName());
                // playNo is read in step with playerInfos and must have at least as many entries.
                // A shorter array throws ArrayIndexOutOfBoundsException, which this JSONException
                // catch does not handle.
                rowDate.put("playIndex", playNo[i]);
                playersInfos.put(rowDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObj.put("ballId", ballId);
            jsonObj.put("hole", startHole);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("players", playersInfos);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        // Request code 138 is shared with updatePlayIndex and addGroupPlayer.
        ThreadPoolUtils.execute(new HttpPostThread(conn, 138, url, param));
        return 0;
    }

    //获取约战的详细信息
    public static int getMatchDetailInfo(Context context, IConnection conn, long ballId,int matchId) {
        String url = context.getString(R.string.getMatchDetailInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("ballId", ballId);
            jsonObj.put("matchId", matchId);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1021, url, param));
        return 0;
    }

    //群发红包
    public static int sendReward(Context context, IConnection conn, String groupNo, String userName,String returnName, int number) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.sendReward);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            // returnName is sent as "sendName", and userName is sent as given rather than taken
            // from the session.
            jsonObj.put("sendName", returnName);
            jsonObj.put("userName", userName);
            jsonObj.put("reward",number);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 140, url, param));
        return 0;
    }

    /**
     * Sends the same fields and the same request code 140 as sendReward; only the URL differs.
     */
    public static int creditPoint(Context context, IConnection conn, String groupNo, String userName,String returnName, int number) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.creditPoint);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("sendName", returnName);
            jsonObj.put("userName", userName);
            jsonObj.put("reward",number);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 140, url, param));
        return 0;
    }

    /**
     * Returns nothing, so the caller cannot tell whether the request was queued.
     */
    public static void addGroupPlayer(Context context, IConnection conn,String groupNo,ArrayList<GolfPlayerBean> playerList){
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.addGroupPlayer);
        JSONObject jsonObj = new JSONObject();
        JSONArray players = new JSONArray();
        for (int i = 0;i < playerList.size();i++){
            JSONObject info = new JSONObject();
            GolfPlayerBean player = playerList.get(i);
            try {
                info.put("userName",player.getUserName());
                players.put(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObj.put("groupNo",groupNo);
            jsonObj.put("playerList",players);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        // Shares request code 138 with updatePlayIndex and resetStartHole.
        ThreadPoolUtils.execute(new HttpPostThread(conn,138,url,param));
    }


    public static void delPlayerFromGroup(Context context, IConnection conn,String groupNo,String delUserName){
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.delPlayerFromGroup);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo",groupNo);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            // The acting user goes in "userName" and the player being removed in "dealName".
            jsonObj.put("dealName",delUserName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,141,url,param));
    }

    public static void commissionRole(Context context, IConnection conn,String groupNo,String userName,int role){
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.commissionRole);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo",groupNo);
            // The target player goes in "dealName", and the acting user is always the logged-in
            // one.
            jsonObj.put("dealName",userName);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("role",role);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,142,url,param));
    }

    //保存个人默认开球点设置
    public static void saveTeeConfInfo(Context context,IConnection conn,int defaultTee,String defaultTeeName,String userName){
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.savePersonTeeConfInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("defaultTee",defaultTee);
            jsonObj.put("defaultTeeName",defaultTeeName);
            jsonObj.put("userName",userName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        // Shares request code 142 with commissionRole.
        ThreadPoolUtils.execute(new HttpPostThread(conn,142,url,param));
    }

    //获取个人默认开球点设置
    public static void getPersonTeeConfInfo(Context context,IConnection conn,String userName){
        String url = context.getString(R.string.getPersonTeeConfInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName",userName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,143,url,param));
    }

    public static void savePersonPlayRuleInfo(Context context,IConnection conn,int defaultRule,String defaultRuleName,String userName){
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.savePersonPlayRuleConfInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("defaultRule",defaultRule);
            jsonObj.put("defaultRuleName",defaultRuleName);
            jsonObj.put("userName",userName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,1024,url,param));
    }

    public static void anonymousRegister(Context context,IConnection conn,String userName, TouristBean tourist){
        String url = context.getString(R.string.anonymousRegister);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName",userName);
            // The tourist's phone is sent as "playerName" and the name as "playerNickName".
            jsonObj.put("playerName", tourist.getPhone());
            jsonObj.put("playerNickName",tourist.getName());
            jsonObj.put("sex",tourist.getSex());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,144,url,param));
    }

    /**
     * Batch variant posted to a different URL. Unlike the single version it sends no "sex" field.
     * An empty list still posts an empty "players" array. Both variants use request code 144.
     */
    public static void anonymousRegister(Context context,IConnection conn,String userName, List<TouristBean> tourists){
        String url = context.getString(R.string.batchRegister);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName",userName);
            JSONArray players = new JSONArray();
            for (TouristBean tourist : tourists) {
                JSONObject info = new JSONObject();
                info.put("playerName", tourist.getPhone());
                info.put("playerNickName", tourist.getName());
                players.put(info);
            }
            jsonObj.put("players", players);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,144,url,param));
    }

    public static void removeMatch(Context context,IConnection conn,String matchId,String type){
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.removeMatch);
        // The comparison is null-safe: only exactly "new" switches URLs, and any other value,
        // including null, uses removeMatch.
        if ("new".equals(type)) {
            url = context.getString(R.string.removeMatchNew);
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("matchId", matchId);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,145,url,param));
    }

    public static void getPlayerRoleInGroup(Context context,IConnection conn,String userName,String groupNo){
        String url = context.getString(R.string.getPlayerRoleInGroup);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("userName", userName);
            // The session uuid is added alongside the userName argument, so a logged-in user is
            // required even when asking about another player.
            jsonObj.put("uuid",SysModel.getUserInfo().getUuid());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,1025,url,param));
    }

}

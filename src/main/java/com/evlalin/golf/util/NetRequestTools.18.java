package com.evlalin.golf.util;

import android.content.Context;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AlbumDetailBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each build one JSON request body, post it to the endpoint named by a string
 * resource on a pool thread, and return at once. A return of -1 means the body could not be built
 * and nothing was sent. A return of 0 only means the request was queued; the reply reaches conn
 * later, tagged with the numeric code passed to HttpPostThread.
 */
public class NetRequestTools {

    /**
     * 获取任务关联列表
     * @param context
     * @param conn
     * @param page
     * @param count
     * @param missionId
     * @return
     */
    public static int getMoreMissionRelationList(Context context, IConnection conn, int page, int count, String missionId){
        // This request opens no progress indicator, although its failure path below still calls
        // closeProgress.
        String api = context.getString(R.string.getMoreMissionRelationList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("page", page);
            json.put("count", count);
            // The type is sent as the string "3", not as a number.
            json.put("type", "3");
            json.put("missionId", missionId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        // The body is serialized here on the calling thread, so later changes to the arguments do
        // not affect what is sent.
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1443, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        // The success path never closes the progress indicator here; it stays open after this
        // method returns.
        return 0;
    }

    //上传一组比赛照片
    public static int uploadMissionPicList(Context context, IConnection conn, String relateId, List<AlbumDetailBean> albumDetailList){
        // Like getMoreMissionRelationList, this request shows no progress indicator.
        String api = context.getString(R.string.uploadMissionPicList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            // The relateId parameter is sent under the key "relationId".
            json.put("relationId", relateId);
            JSONArray array = new JSONArray();
            // An empty list sends an empty "pics" array. A null list throws outside the
            // JSONException catch.
            for(AlbumDetailBean bean : albumDetailList){
                JSONObject obj = new JSONObject();
                obj.put("picUrl", bean.getPicUrl());
                obj.put("picSize", bean.getPicSize());
                obj.put("type", bean.getType());
                array.put(obj);
            }
            json.put("pics", array);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1444, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    //删除比赛照片
    public static int removeMissionPicture(Context context, IConnection conn, String picId){
        // The indicator is shown before the body is built, so every -1 return below closes it
        // again.
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.removeMissionPicture);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("picId", picId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1446, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     *个人获取访问过的球局组相册球局列表
     * @param context
     * @param conn
     * @param page
     * @param count
     * @param groupNo
     * @return
     */
    public static int queryGroupPhotosBalls(Context context, IConnection conn, String groupNo, int page, int count){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.queryGroupPhotosBalls);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("groupNo", groupNo);
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1445, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    public static int modifyPersonCover(Context context, IConnection conn, String personCover){
        ProgressManager.showProgress(context, "");
        // This reuses the general modifyPersonInfo endpoint but sends only personCover, under code
        // 1042.
        String api = context.getString(R.string.modifyPersonInfo);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("personCover", personCover);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1042, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    //搜索好友
    public static int searchFriend(Context context, IConnection conn, String playerName, String groupNo){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.searchFriend);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("playerName", playerName);
            // With a null groupNo the key is left out of the body entirely.
            if(groupNo != null){
                json.put("groupNo", groupNo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, api, content,1447);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     * Several parameter names differ from the keys sent: deadTime becomes registDeadline,
     * reportTime becomes applyDeadTime, personNumber becomes belongType, price becomes costDesc,
     * and remark becomes memo.
     */
    public static int gameModifyInfo(Context context, IConnection conn, String gameId,String name,String address,String startTime,
                              String deadTime,String reportTime,String personNumber,String price,String remark){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.modifyBallsInfo);
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", gameId);
            json.put("name", name);
            json.put("address", address);
            json.put("startTime", startTime);
            json.put("registDeadline", deadTime);
            json.put("applyDeadTime", reportTime);
            json.put("belongType", personNumber);
            json.put("costDesc", price);
            json.put("memo", remark);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1196, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    //洞洞球游戏修改信息
    public static int gameModifyHoleInfo(Context context, IConnection conn, String gameId, String name, String address, String startTime,
                                     String deadTime, String reportTime, String personNumber, String price, String remark, String courseId){
        ProgressManager.showProgress(context, "");
        // This hits the same endpoint as gameModifyInfo, adds courseId, and replies under code
        // 1567 instead of 1196.
        String api = context.getString(R.string.modifyBallsInfo);
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", gameId);
            json.put("name", name);
            json.put("courseId", courseId);
            json.put("startTime", startTime);
            json.put("registDeadline", deadTime);
            json.put("applyDeadTime", reportTime);
            json.put("belongType", personNumber);
            json.put("costDesc", price);
            json.put("memo", remark);
            json.put("address", address);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1567, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     * 获取分组结果
     * @param context
     * @param conn
     * @param ballsId
     * @return
     */
    public static int getTeamRoundInfo(Context context,IConnection conn,String ballsId){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.getTeamRoundInfo);
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1448, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     * 保存一轮比赛信息
     * @param context
     * @param conn
     * @return
     */
    public static int saveTeamRound(Context context,IConnection conn,String ballsId,String roundId,String playTime,
                                    String courseId,String matchRule,String resultCalRule,String isAverageScore){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.saveTeamRound);
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
            json.put("roundId", roundId);
            json.put("playTime", playTime);
            json.put("courseId", courseId);
            json.put("matchRule", matchRule);
            json.put("resultCalRule", resultCalRule);
            json.put("isAverageScore", isAverageScore);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1448, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     * 删除比赛轮次
     * @param context
     * @param conn
     * @return
     */
    public static int delTeamRound(Context context,IConnection conn,String ballsId,String roundId){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.delTeamRound);
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
            json.put("roundId", roundId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1449, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     *获取游戏球组信息
     * @param context
     * @param conn
     * @return
     */
    public static int getBallsRoundPlayGroupList(Context context,IConnection conn,String ballsId,String roundId){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.getBallsRoundPlayGroupList);
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
            json.put("roundId", roundId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1450, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     * 约球赛结束，等待确定
     * @param context
     * @param conn
     * @return
     */
    public static int webBallsconfirmBalls(Context context,IConnection conn,String ballsId){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.webBallsconfirmBalls);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1056, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     * 洞洞球获取游戏比赛轮次
     * @param context
     * @param conn
     * @param ballsId
     * @return
     */
    public static int getHoleRoundInfo(Context context,IConnection conn,String ballsId){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.getHoleRoundInfo);
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1451, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     * 获取团队积分赛比赛轮次
     * @param context
     * @param conn
     * @param ballsId
     * @return
     */
    public static int getTeamPointRoundInfo(Context context,IConnection conn,String ballsId){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.getTeamPointRoundInfo);
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1451, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     * 洞洞球保存比赛轮次
     * @param context
     * @param conn
     * @param ballsId
     * @return
     */
    public static int saveHoleRoundNew(Context context,IConnection conn,String ballsId,String roundId,String matchTime,
                                       String fightTeamAId,String fightTeamBId,String fightName,String matchRule){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.saveHoleRoundNew);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
            json.put("roundId", roundId);
            json.put("matchTime", matchTime);
            json.put("fightTeamAId", fightTeamAId);
            json.put("fightTeamBId", fightTeamBId);
            json.put("fightName", fightName);
            json.put("matchRule", matchRule);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1455, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     * 获取游戏规则列表
     * @param context
     * @param conn
     * @return
     */
    public static int getBallsRuleList(Context context,IConnection conn,String playMode,String belongId,String matchType){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.getBallsRuleList);
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("playMode", playMode);
            json.put("matchType", matchType);
            json.put("belongId", belongId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1453, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     * 洞洞球删除轮次
     * @param context
     * @param conn
     * @param ballsId
     * @return
     */
    public static int delHoleRound(Context context,IConnection conn,String ballsId,String roundId){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.delHoleRound);
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
            json.put("roundId", roundId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1454, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     * 洞洞球保存分组信息
     * @param context
     * @param conn
     * @param ballsId
     * @return
     */
    public static int saveFightGroup(Context context,IConnection conn,String ballsId,String roundId,
                                     List<GolfPlayerBean> fightA,List<GolfPlayerBean> fightB,
                                     String teamIdA,String teamIdB){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.saveFightGroup);
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        JSONArray arrayA = new JSONArray();
        JSONArray arrayB = new JSONArray();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
            json.put("roundId", roundId);
            // Every player in fightA is tagged with teamIdA, and every player in fightB with
            // teamIdB. An empty list yields an empty array; a null list throws outside the catch.
            for(int j=0;j<fightA.size();j++){
                JSONObject objectA = new JSONObject();
                objectA.put("userName",fightA.get(j).getUserName());
                objectA.put("teamId",teamIdA);
                arrayA.put(objectA);
            }
            for(int j=0;j<fightB.size();j++){
                JSONObject objectB = new JSONObject();
                objectB.put("userName",fightB.get(j).getUserName());
                objectB.put("teamId",teamIdB);
                arrayB.put(objectB);
            }
            // "fights" always holds exactly one object, with keys fightA and fightB, even though
            // it is an array.
            JSONArray array1 =new JSONArray();
            JSONObject object1 = new JSONObject();
            object1.put("fightA",arrayA);
            object1.put("fightB",arrayB);
            array1.put(object1);
            json.put("fights", array1);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1456, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     * 洞洞球删除分组
     * @param context
     * @param conn
     * @param ballsId
     * @return
     */
    public static int delFightGroup(Context context,IConnection conn,String ballsId,String groupId){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.delFightGroup);
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
            json.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1457, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     * 获取可用球员列表
     * @param context
     * @param conn
     * @param ballsId
     * @return
     */
    public static int queryAddFightGroupTeamPlayerList(Context context,IConnection conn,String ballsId,String roundId,String teamId){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.queryAddFightGroupTeamPlayerList);
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
            json.put("roundId", roundId);
            json.put("teamId", teamId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1458, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     * 开始洞洞球比赛
     * @param context
     * @param conn
     * @param ballsId
     * @return
     */
    public static int launchHoleBallFromBalls(Context context,IConnection conn,String roundId,String ballsId,
                                              String ballsGroupId,String playTime,String startHole,
                                              ArrayList<GolfPlayerBean> playerNameList){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.launchHoleBallFromBalls);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("roundId", roundId);
            json.put("ballsId", ballsId);
            json.put("ballsGroupId", ballsGroupId);
            json.put("playTime", playTime);
            json.put("startHole", startHole);
            JSONArray jsonArrayhole =new JSONArray();
            // Each entry is keyed "playerName", but its value comes from getUserName.
            for(int i=0;i<playerNameList.size();i++){
                JSONObject obj = new JSONObject();
                obj.put("playerName", playerNameList.get(i).getUserName());
                jsonArrayhole.put(obj);
            }
            json.put("players", jsonArrayhole);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1459, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     *清空球组
     * @param context
     * @param conn
     * @return
     */
    public static int clearBallsTeam(Context context, IConnection conn, long ballsId,long groupId){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.clearBallsTeam);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
            // groupId is sent under the key "id". Both longs go out as JSON numbers.
            json.put("id", groupId);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1460, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     * The fromUser parameter does not appear in the request body.
     */
    public static int getMiniProgramQrCode(Context context, IConnection conn, String flag, String fromUser, String fromGolfPlayerId){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.getMiniProgramQrCode);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            // The scene is "2#", then flag, then "#", then the player id. For example, flag "1"
            // and id "88" give "2#1#88". A null part is concatenated as the text "null".
            json.put("scene", "2#" + flag + "#" + fromGolfPlayerId);
            // All three getMiniProgramQrCode overloads send the same fixed page path.
            json.put("page", "pages/index/index");
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1461, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    /**
     *获取小程序码
     * @param context
     * @param conn
     * @return
     */
    public static int getMiniProgramQrCode(Context context, IConnection conn, String scene){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.getMiniProgramQrCode);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            // The scene string is passed through exactly as the caller built it.
            json.put("scene", scene);
            json.put("page", "pages/index/index");
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1461, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    public static int getMiniProgramQrCode(Context context, IConnection conn, String scene, String clubGroupId){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.getMiniProgramQrCode);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("scene", scene);
            // clubGroupId is sent under the key "subId". This is the only difference from the
            // overload above.
            json.put("subId", clubGroupId);
            json.put("page", "pages/index/index");
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1461, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    public static int ballsCancelApplyNew(Context context,IConnection conn,String ballsId){
        ProgressManager.showProgress(context, "");
        // This uses the ballsCancelApply resource but replies under its own code, 1462.
        String api = context.getString(R.string.ballsCancelApply);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1462, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    public static int invitePlayerNew(Context context, IConnection conn, String ballsd, List<HashMap<String, Object>> mapList){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.invitePlayerNew);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            // ballsd must be a decimal integer string within int range. Otherwise parseInt throws
            // NumberFormatException, which the JSONException catch does not handle, so the
            // exception reaches the caller with the progress indicator still shown.
            json.put("ballsId", Integer.parseInt(ballsd));
            //邀请的玩家列表
            JSONArray playerArray=new JSONArray();
            for(HashMap<String, Object> map:mapList){
                JSONObject plobj = new JSONObject();
                // map.get returns null for a missing key, and putting null into a JSONObject
                // removes the mapping, so absent entries are simply left out of that player's
                // object.
                plobj.put("userName", map.get("userName"));
                plobj.put("role", map.get("role"));
                plobj.put("type", map.get("type"));
                playerArray.put(plobj);
            }
            json.put("players", playerArray);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1463, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }

    public static int removeBallsTeamPlayersNew(Context context,IConnection conn,long ballsId,long groupId,List<GolfPlayerBean> playerList){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.removeBallsTeamPlayersNew);
        JSONObject json = new JSONObject();
        JSONArray  jsonArray=new JSONArray();
        try {
            // Entries are keyed "playerName", but their value comes from getUserName. An empty
            // list sends an empty "players" array.
            for(int i=0;i<playerList.size();i++) {
                JSONObject json1 = new JSONObject();
                json1.put("playerName",playerList.get(i).getUserName());
                jsonArray.put(json1);
            }
            // groupId is sent under the key "id", as in clearBallsTeam.
            json.put("id",groupId);
            json.put("ballsId", ballsId);
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("players",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1464, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }


    /**
     * 获取俱乐部活动列表
     * @param context
     * @param conn
     * @param page
     * @param count
     * @return
     */
    public static int queryClubActivityList(Context context, IConnection conn, int page, int count){
        ProgressManager.showProgress(context, "");
        String api = context.getString(R.string.queryClubActivityList);
        JSONObject json = new JSONObject();
        try {
            // Here page and count are sent as JSON numbers; userName is added after them, which
            // does not change the request.
            json.put("page", page);
            json.put("count", count);
            json.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1465, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return 0;
    }


}

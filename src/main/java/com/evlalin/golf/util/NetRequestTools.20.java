package com.evlalin.golf.util;

import android.content.Context;
import android.util.Log;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.SettingUnitBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each build one JSON request body from the current user's identity plus the
 * given arguments and post it on ThreadPoolUtils through HttpPostThread. The result comes back to
 * the given IConnection together with the int passed as HttpPostThread's second argument. Every
 * method here passes a different number, so a listener that serves several of these requests can
 * tell the replies apart. A new method should take an unused number.
 */
public class NetRequestTools {

    //获取所有人报名详情
    public static int getBallsApplyAllPlayerList(Context context,
                                                 IConnection iConnection,String ballsApplyId) {
        // The progress dialog opens before the body is built, so the failure branch below has to
        // close it again.
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getBallsApplyAllPlayerList);

        String userName = SysModel.getUserInfo().getUserName();

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName",userName);
            // With org.json, put with a null value removes the key, so a null ballsApplyId leaves
            // the field out of the body instead of sending it as null.
            jObject.put("ballsApplyId",ballsApplyId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }

        String json = jObject.toString();
        // 1486 identifies this reply at the listener. The later methods use 1487, 1488 and so on,
        // with gaps and a few numbers outside that run.
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1486, url, json));
        return 0;
    }

    /**
     *获取群角色列表
     * @param context
     * @param iConnection
     * @param groupNo
     */
    public static int getGolfGroupRoleList(Context context, IConnection iConnection,String groupNo) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getGolfGroupRoleList);

        String userName = SysModel.getUserInfo().getUserName();

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName",userName);
            jObject.put("groupNo",groupNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1487, url, json));
        return 0;
    }

    /**
     * 删除发起球局竞猜
     * @param context
     * @param iConnection
     * @param guessMainId 竞猜id
     */
    public static int removeMyLaunchGuess(Context context, IConnection iConnection,String guessMainId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.removeMyLaunchGuess);

        String userName = SysModel.getUserInfo().getUserName();

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName",userName);
            jObject.put("guessMainId",guessMainId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1488, url, json));
        return 0;
    }

    /**
     * 获取实时流监控状态
     * @param context
     * @param iConnection
     * @param streamType
     * @param busId
     */
    public static int getQiNiuYunRealStatus(Context context, IConnection iConnection, String streamType, String busId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getQiNiuYunRealStatus);

        String userName = SysModel.getUserInfo().getUserName();

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName",userName);
            jObject.put("streamType",streamType);
            jObject.put("busId",busId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1493,url, json));
        return 0;
    }

    /**
     * 获取球局的队伍组合
     * @param context
     * @param iConnection
     * @param ballsId
     */
    public static int getBallsTeamCombinationList(Context context, IConnection iConnection, String ballsId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getBallsTeamCombinationList);

        String userName = SysModel.getUserInfo().getUserName();

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName",userName);
            jObject.put("ballsId",ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1494,url, json));
        return 0;
    }


    /**
     * 获取周边玩家
     * @param context
     * @param iConnection
     * @param longitude
     * @param latitude
     */
    public static void getNearByPlayers(Context context, IConnection iConnection,double longitude,double latitude,int distanceType) {
        String url = context.getString(R.string.getNearByPlayers);

        String userName = SysModel.getUserInfo().getUserName();

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName",userName);
            // org.json rejects NaN and infinite doubles with a JSONException, so the coordinates
            // must be finite numbers.
            jObject.put("longitude",longitude);
            jObject.put("latitude",latitude);
            // distanceType is sent as a string, for example 2 becomes "2", while page and count
            // elsewhere are sent as JSON numbers.
            jObject.put("distanceType",""+distanceType);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1495, url, json));
    }

    public static void queryNewHomeGoodsList(Context context, IConnection iConnection) {
        String url = context.getString(R.string.queryNewHomeGoodsList);

        String userName = SysModel.getUserInfo().getUserName();

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName",userName);
            // The literal "2.0" is sent with every call; the endpoint may answer differently per
            // version.
            jObject.put("version","2.0");
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1496, url, json));
    }

    /**
     * status, page and count go out as JSON numbers exactly as given; no range is checked here.
     */
    public static void getGolfTaskList(Context context, IConnection iConnection,int status,int page,int count,String type) {
        String url = context.getString(R.string.getGolfTaskList);

        String userName = SysModel.getUserInfo().getUserName();

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName",userName);
            jObject.put("status",status);
            jObject.put("page",page);
            jObject.put("count",count);
            jObject.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1497, url, json));
    }

    public static void receiveGolfTask(Context context, IConnection iConnection,int taskId) {
        String url = context.getString(R.string.receiveGolfTask);

        String userName = SysModel.getUserInfo().getUserName();

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName",userName);
            jObject.put("taskId",taskId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1498, url, json));
    }

    public static void getHisGolfTaskList(Context context, IConnection iConnection,int page,int count) {
        String url = context.getString(R.string.getHisGolfTaskList);

        String userName = SysModel.getUserInfo().getUserName();

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName",userName);
            jObject.put("page",page);
            jObject.put("count",count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1499, url, json));
    }

    /**
     * 获取用户年报
     * @param context
     * @param iConnection
     */
    public static void queryUserYearReport(Context context, IConnection iConnection,String playerName) {
        String url = context.getString(R.string.queryUserYearReport);

        JSONObject jObject = new JSONObject();
        try {
            // A null playerName falls back to the logged-in user's name, so passing null asks for
            // the caller's own report.
            jObject.put("playerName",playerName==null?SysModel.getUserInfo().getUserName():playerName);
            // ballYear is always the string "0"; callers cannot pick a year through this method.
            jObject.put("ballYear","0");
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1500, url, json));
    }

    public static void getPlayerBallListForCrossgroup(Context context, IConnection iConnection) {
        String url = context.getString(R.string.getPlayerBallListForCrossgroup);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("uuid",SysModel.getUserInfo().getUuid());
            // Always asks for the first page of 20 entries; there is no paging parameter.
            jObject.put("page",1);
            jObject.put("count",20);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1501, url, json));
    }

    public static void getPlayerMatchCrossgroupList(Context context, IConnection iConnection) {
        String url = context.getString(R.string.getPlayerMatchCrossgroupList);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("uuid",SysModel.getUserInfo().getUuid());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1502, url, json));
    }

    public static void getCurrentDateCoursePlayerList(Context context, IConnection iConnection,String courseId) {
        String url = context.getString(R.string.getCurrentDateCoursePlayerList);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("uuid",SysModel.getUserInfo().getUuid());
            jObject.put("courseId",courseId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1503, url, json));
    }

    /**
     * The body is the caller's own JSONObject, not a copy. Adding "uuid" here also changes the
     * object the caller still holds.
     */
    public static void saveMatchCrossgroup(Context context, IConnection iConnection, JSONObject object) {
        String url = context.getString(R.string.saveMatchCrossgroup);

        // If the caller passes null, the put below throws a NullPointerException, which the
        // JSONException handler does not catch.
        JSONObject jObject = object;
        try {
            jObject.put("uuid",SysModel.getUserInfo().getUuid());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1504, url, json));
    }

    /**
     *每洞得分详情
     * @param context
     * @param iConnection
     * @param ballId
     * @return 0 表示已发出请求, -1 表示参数组装失败
     */
    public static int getAllHoleResult_v001(Context context, IConnection iConnection,long ballId) {
        ProgressManager.showProgress(context,"");
        String url                   = context.getString(R.string.getAllHoleResult_v001);

        String userName              = SysModel.getUserInfo().getUserName();

        JSONObject jObject             = new JSONObject();
        try {
            jObject.put("userName",userName);
            jObject.put("ballId",ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1508, url, json));
        return 0;
    }

    /**
     * 设置选手比赛封顶值
     * @param context
     * @param iConnection
     * @param cappingValue
     * @param matchId
     */
    public static void setMatchCappingValue(Context context, IConnection iConnection,String cappingValue,String matchId) {
        String url = context.getString(R.string.setMatchCappingValue);

        String userName = SysModel.getUserInfo().getUserName();

        JSONObject jObject = new JSONObject();
        try {
            // cappingValue and matchId are passed through as strings without validation.
            jObject.put("userName",userName);
            jObject.put("cappingValue",cappingValue);
            jObject.put("matchId",matchId);
            jObject.put("matchId",matchId);
            jObject.put("uuid",SysModel.getUserInfo().getUuid());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1505, url, json));
    }

    /**
     * 根据球场获取 球场下面所有的照片
     * @param context
     * @param iConnection
     * @param courseId
     */
    public static void getAllCourseHoleImgList(Context context, IConnection iConnection,String courseId) {
        String url = context.getString(R.string.getAllCourseHoleImgList);

        String userName = SysModel.getUserInfo().getUserName();

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName",userName);
            jObject.put("courseId",courseId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1506, url, json));
    }

    /**
     * 获取球场下的洞对应的分组
     * @param context
     * @param iConnection
     * @param courseId
     */
    public static void getCourseHoleList(Context context, IConnection iConnection,String courseId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getCourseHoleList);

        String userName = SysModel.getUserInfo().getUserName();

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName",userName);
            jObject.put("courseId",courseId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1507, url, json));
    }

    /**
     * 获得某场球的site与比赛之间的比赛关系
     */
    public static void getMatchHoleKickList(Context context, IConnection iConnection,String matchId,long ballId) {
        String url = context.getString(R.string.getMatchHoleKickList);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("uuid",SysModel.getUserInfo().getUuid());
            jObject.put("userName",SysModel.getUserInfo().getUserName());
            jObject.put("matchId",matchId);
            jObject.put("ballId",ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1509, url, json));
    }

    /**
     * 保存球洞对应比赛的绑定关系
     */
    public static void setMatchHoleKick(Context context, IConnection iConnection
            ,String ballId,ArrayList<HashMap<String,String>> matchList,ArrayList<HoleBean> holeList) {
        ProgressManager.showProgress(context,"");
        String url = context.getString(R.string.setMatchHoleKick);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("uuid",SysModel.getUserInfo().getUuid());
            jObject.put("userName",SysModel.getUserInfo().getUserName());
            jObject.put("ballId",ballId);

            JSONArray jArrayHoles = new JSONArray();
            for (int index=0; index<holeList.size(); index++) {
                JSONObject jObjectHole = new JSONObject();
                jObjectHole.put("fieldId",holeList.get(index).getFieldId());
                // The hole number comes from HoleBean.getIndex(), not from the position in
                // holeList.
                jObjectHole.put("hole",holeList.get(index).getIndex());
                jObjectHole.put("holeName",holeList.get(index).getName());
                jObjectHole.put("score",holeList.get(index).getScore());

                jArrayHoles.put(jObjectHole);
            }
            jObject.put("holes",jArrayHoles);

            JSONArray jArrayMatch = new JSONArray();
            for (int index=0; index<matchList.size(); index++) {
                JSONObject jObjectMatch = new JSONObject();
                // HashMap.get returns null for a missing key, and org.json then omits the field. A
                // map without "matchId" or "type" produces an object lacking that field.
                jObjectMatch.put("matchId",matchList.get(index).get("matchId"));
                jObjectMatch.put("type",matchList.get(index).get("type"));

                jArrayMatch.put(jObjectMatch);
            }
            jObject.put("matchs",jArrayMatch);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1510, url, json));
    }



    /**
     * 球局比赛中人员排序
     * @param context
     * @param iConnection
     * @param ballId
     * @param modelList
     */
    public static void sortBallPlayer(Context context, IConnection iConnection, String ballId, List<GolfPlayerBean> modelList) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.sortBallPlayer);

        String userName = SysModel.getUserInfo().getUserName();

        JSONObject jObject = new JSONObject();
        try {

            jObject.put("uuid",SysModel.getUserInfo().getUuid());
            jObject.put("userName",userName);
            jObject.put("ballId",ballId);

            JSONArray jArray = new JSONArray();
            for (int index=0; index<modelList.size(); index++) {
                JSONObject jObject2 = new JSONObject();
                jObject2.put("playerName",modelList.get(index).getUserName());
                jObject2.put("playerUuid",modelList.get(index).getPlayerUuid());
                // Counting starts at 1, not 0, so index + 1 is sent.
                jObject2.put("showNum",(index+1));
                jArray.put(jObject2);
            }

            jObject.put("players",jArray);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1511, url, json));

    }

    /**
     * 根据拼音首字母获取特殊球场,器材数据
     * @param context
     * @param iConnection
     * @param letter
     */
    public static void getBasicStaticDataList(Context context, IConnection iConnection, String letter) {
        String url = context.getString(R.string.getBasicStaticDataList);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("uuid",SysModel.getUserInfo().getUuid());
            jObject.put("userName",SysModel.getUserInfo().getUserName());
            jObject.put("code","");
            jObject.put("type",letter);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1512, url, json));

    }
    /**
     * The same body as getBasicStaticDataList, but it opens a progress dialog and replies under
     * 1513. A screen can then handle the two calls differently.
     */
    public static void getBasicStaticDataList_two(Context context, IConnection iConnection, String letter) {
        ProgressManager.showProgress(context,"");
        String url = context.getString(R.string.getBasicStaticDataList);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("uuid",SysModel.getUserInfo().getUuid());
            jObject.put("userName",SysModel.getUserInfo().getUserName());
            jObject.put("code","");
            jObject.put("type",letter);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1513, url, json));

    }

    /**
     * 互动
     * @param context
     * @param iConnection
     */
    public static void getMyInteractionList(Context context, IConnection iConnection, int page
            , int count, String toUuid) {
        String url = context.getString(R.string.getMyInteractionList);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("fromUuid", SysModel.getUserInfo().getUuid());
            jObject.put("toUuid", toUuid);
            jObject.put("page", page);
            jObject.put("count", count);
            jObject.put("version", "3.0");
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        // 1413 lies outside the 1486–1522 run used by most methods here; listeners must check for
        // this exact number.
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1413, url, json));
    }

    /**
     * 批量设置选手比赛封顶值
     * @param context
     * @param iConnection
     * @param modelList
     */
    public static void batchSetMatchCappingValue(Context context, IConnection iConnection,List<SettingUnitBean> modelList) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.batchSetMatchCappingValue);

        JSONObject jObject = new JSONObject();
        try {

            jObject.put("userName", SysModel.getUserInfo().getUserName());
            jObject.put("uuid", SysModel.getUserInfo().getUuid());

            JSONArray jArray = new JSONArray();
            for (int i =0; i < modelList.size(); i++) {
                JSONObject jObject2 = new JSONObject();
                // String.valueOf turns a numeric id such as 42 into "42"; the server receives a
                // string, not a number.
                jObject2.put("matchId",String.valueOf(modelList.get(i).getMatchId()));
                jObject2.put("cappingValue",String.valueOf(modelList.get(i).getCappingValue()));
                jObject2.put("type",String.valueOf(modelList.get(i).getType()));
                jArray.put(jObject2);
            }

            jObject.put("matchs",jArray);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1514, url, json));
    }

    /**
     * 天气预报
     * @param context
     * @param iConnection
     * @param courseId
     */
    public static void queryCourseWeather(Context context, IConnection iConnection, String courseId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryCourseWeather);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName",SysModel.getUserInfo().getUserName());
            jObject.put("uuid",SysModel.getUserInfo().getUuid());
            jObject.put("courseId",courseId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1516, url, json));
    }

    /**
     * 保存球场状况
     * @param context
     * @param iConnection
     * @param clubId
     * @param courseId
     * @param courseMaintain
     * @param greenSpeed
     */
    public static void saveCourseSituation(Context context, IConnection iConnection, int clubId
            , String courseId, String courseMaintain, String greenSpeed) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.saveCourseSituation);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName",SysModel.getUserInfo().getUserName());
            jObject.put("uuid",SysModel.getUserInfo().getUuid());
            jObject.put("clubId",clubId);
            jObject.put("courseId",courseId);
            jObject.put("courseMaintain",courseMaintain);
            jObject.put("greenSpeed",greenSpeed);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1515, url, json));
    }

    /**
     * 获取球局简单列表
     * @param context
     * @param iConnection
     * @param ballsApplyName
     * @param page
     * @param count
     */
    public static void getBallsListOnly(Context context, IConnection iConnection, String ballsApplyName, int page, int count) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getBallsListOnly);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName",SysModel.getUserInfo().getUserName());
            jObject.put("ballsApplyName",ballsApplyName);
            jObject.put("page",page);
            jObject.put("count",count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1517, url, json));
    }

    /**
     * 获取球局下的分组人员列表
     * @param context
     * @param iConnection
     * @param ballsId
     * @param groupNo
     */
    public static void getBallsPlayerListIsInGroup(Context context, IConnection iConnection, String ballsId, String groupNo) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getBallsPlayerListIsInGroup);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("uuid",SysModel.getUserInfo().getUuid());
            jObject.put("ballsId",ballsId);
            jObject.put("groupNo",groupNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1518, url, json));
    }

    /**
     * 请求聊天群用户列表
     */
    public static int queryChatRoomUserListNew(Context context, IConnection iConnection, String ballId, int page, int count) {
        String url = context.getString(R.string.queryChatRoomUserListNew);
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userName",SysModel.getUserInfo().getUserName());
            jObject.put("ballId",ballId);
            jObject.put("page",page);
            jObject.put("count",count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }

        String json = jObject.toString();
        // The full request body is written to the log under the tag "pk".
        Log.i("pk",json);
        // 1314 is also outside the main run of reply numbers used in this class.
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1314, url, json));
        return 0;

    }

    /**
     * 获取球局下的组员列表
     * @param context
     * @param iConnection
     */
    public static int getBallChatRoomUser(Context context, IConnection iConnection, Long ballId) {
        String url = context.getString(R.string.getBallChatRoomUser);
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("uuid",SysModel.getUserInfo().getUuid());
            jObject.put("ballId",ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1519, url, json));
        return 0;

    }

    /**
     * 根据拼音首字母get basic static data list
     * @param context 上下文
     * @param iConnection 连接
     * @param letter 首字母
     */
    public static void getBasicStaticDataList2(Context context, IConnection iConnection, String letter) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getBasicStaticDataList);

        JSONObject postObj           = new JSONObject();
        try {
            postObj.put("uuid",SysModel.getUserInfo().getUuid());
            postObj.put("userName",SysModel.getUserInfo().getUserName());
            postObj.put("code","0");
            postObj.put("type",letter);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = postObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1520, url, json));

    }

    /**
     * 根据球局ID获取权限
     * @param context
     * @param iConnection
     * @param ballId 球局ID
     * @param type
     */
    public static int getBallPrivacyNew(Context context, IConnection iConnection, long ballId,String type) {
        ProgressManager.showProgress(context,"");
        String url = context.getString(R.string.getBallPrivacyNew);
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("uuid",SysModel.getUserInfo().getUuid());
            jObject.put("ballId",ballId);
            jObject.put("userName",SysModel.getUserInfo().getUserName());
            jObject.put("type",type);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1521,url, json));
        return 0;
    }

    /**
     * 设置某场球的权限
     * @param ballId        球局ID
     * @param alias         球局别名
     * @return 0 表示已发出请求, -1 表示参数组装失败
     */
    public static int setBallPrivacyNew(Context context, IConnection iConnection, String scope,long ballId
            , String alias, String isShow, String type) {
        ProgressManager.showProgress(context,"");
        String url = context.getString(R.string.setBallPrivacyNew);
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("uuid",SysModel.getUserInfo().getUuid());
            jObject.put("ballId",ballId);
            jObject.put("scope", scope);
            jObject.put("isShow", isShow);
            jObject.put("type",type);
            // alias is added only when non-null. A call without an alias therefore sends no alias
            // key, rather than one set to null or "".
            if (alias != null) {
                jObject.put("alias",alias);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1522,url, json));
        return 0;
    }

}

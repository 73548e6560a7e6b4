package com.evlalin.golf.util;

import android.content.Context;
import android.util.Log;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers, one per server call. Each builds a JSON body, reads the method path from a
 * string resource, and queues an HttpPostThread on ThreadPoolUtils together with conn and a fixed
 * integer. Each method uses its own integer, except the two clickHomeAdv overloads, which share
 * one.
 */
public class NetRequestTools {

    // 按地区筛选球场
    public static int getCourseListInfoByArea(Context activity,
                                              IConnection conn, double longitude, double latitude, String city,
                                              String country,
                                              String courseName, String orderByTodayWeather,
                                              String orderByTomorrowWeather) {
        String path;
        String methodName;
        // The progress indicator opens before the body is built. On a JSON failure it is closed
        // again before returning -1, so the screen is not left blocked. On success it stays open
        // after this method returns.
        ProgressManager.showProgress(activity, "");
        // The resource value is the remote method name. Editing that string resource changes which
        // server call is made.
        path = activity.getString(R.string.getCourseListInfoByArea);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            // Only JSONException is caught. If SysModel.getUserInfo() returns null, the
            // NullPointerException escapes to the caller, and the progress indicator opened above
            // stays on screen.
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("city", city);
            jsonObject.put("courseName", courseName);
            jsonObject.put("country", country);
            // A coordinate of exactly 0 counts as absent, and its key is left out of the body. So
            // a real position on the equator or the prime meridian is sent without that
            // coordinate. submitUserLocation, by contrast, always sends both values.
            if (longitude != 0)
                jsonObject.put("longitude", longitude);
            if (latitude != 0)
                jsonObject.put("latitude", latitude);
            jsonObject.put("orderByTodayWeather", orderByTodayWeather);
            jsonObject.put("orderByTomorrowWeather", orderByTomorrowWeather);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        // This is the (conn, int, path, body) argument order. Some methods use the (conn, path,
        // body, int) overload instead. Keep the integer and the strings in the positions their
        // overload expects.
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1281, methodName,
                responseData));
        // A return of 0 only means the request was queued. The server's answer is not known here.
        return 0;
    }

    // 获取玩家积分
    public static int getPlayerPointInfo(Context activity, IConnection conn) {
        String path;
        String methodName;
        ProgressManager.showProgress(activity, "");
        path = activity.getString(R.string.getPlayerPointInfo);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1282, methodName, responseData));
        return 0;
    }

    /**
     * 获取玩家人气信息
     */
    public static int getPlayerPopularityInfo(Context activity,
                                              IConnection conn) {
        String path;
        String methodName;
        ProgressManager.showProgress(activity, "");
        // 获取玩家人气信息
        path = activity.getString(R.string.getPlayerPopularityInfo);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1283, methodName,
                responseData));
        return 0;
    }

    // 修改支付密码验证
    public static int resetPayPasswordValidate(Context activity,
                                               IConnection conn, String phoneNo, String securityCode,
                                               int msgType) {
        String path;
        String methodName;
        ProgressManager.showProgress(activity, "");
        // 修改支付密码验证
        path = activity.getString(R.string.resetPayPasswordValidate);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("phoneNo", phoneNo);
            jsonObject.put("securityCode", securityCode);
            // msgType is sent as a JSON number.
            jsonObject.put("msgType", msgType);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils
                .execute(new HttpPostThread(conn,
                        1284, methodName,
                        responseData));
        return 0;
    }

    // 获取代人助力信息
    public static int getPersonAssistInfo(Context activity, IConnection conn) {
        String path;
        String methodName;
        ProgressManager.showProgress(activity, "");
        // 获取代人助力信息
        path = activity.getString(R.string.getPersonAssistInfo);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1285, methodName, responseData));
        return 0;
    }

    // 代人助力
    public static int doAssistPlayerForPoint(Context activity,
                                             IConnection conn, long ballId,
                                             String ballPlayer, String payPoint, String payPassWd,
                                             String assistName, String code) {
        String path;
        String methodName;
        ProgressManager.showProgress(activity, "");
        // 代人助力
        path = activity.getString(R.string.doAssistPlayerForPoint);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // ballId is sent as a JSON number here. copyBall sends its ballId as a string.
            jsonObject.put("ballId", ballId);
            jsonObject.put("ballPlayer", ballPlayer);
            jsonObject.put("payPoint", payPoint);
            // payPassWd must not be null, because equals is called on it. An empty password is
            // sent unchanged. Any other value is sent as the result of MD5.encode, never as the
            // raw text.
            if (!payPassWd.equals("")) {
                jsonObject.put("payPassWd", MD5.encode(payPassWd));
            } else {
                jsonObject.put("payPassWd", payPassWd);
            }
            jsonObject.put("assistName", assistName);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1286, methodName,
                responseData));
        return 0;
    }

    // 每日排名榜
    public static int getPlayerEveryDayRankList(Context activity,
                                                IConnection conn) {
        String path;
        String methodName;
        ProgressManager.showProgress(activity, "");
        // 每日排名榜
        path = activity.getString(R.string.getPlayerEveryDayRankList);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1287, methodName,
                responseData));
        return 0;
    }

    // 删除球友
    public static int removeTourist(Context activity, IConnection conn,
                                    List<String> players) {
        String path;
        String methodName;
        ProgressManager.showProgress(activity, "");
        // 删除球友
        path = activity.getString(R.string.removeTourist);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            JSONArray players_json = new JSONArray();
            // A null list yields an empty players array, and the key is still present. Each name
            // is wrapped as an object with a single playerName field, in list order. Duplicates
            // are sent as given.
            if (players != null) {
                for (String player : players) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("playerName", player);
                    players_json.put(jsonObj);
                }
            }

            jsonObject.put("players", players_json);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1288, methodName,
                responseData));
        return 0;
    }

    // 获取资讯列表
    public static int getInformationList(Context context, IConnection conn,
                                         int page, int count) {
        // No progress indicator is opened for the information list. page and count are passed
        // through without range checks.
        String path;
        String methodName;
        path = context.getString(R.string.getInformationList);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1289, methodName,
                responseData));
        return 0;
    }

    // 发现好友
    public static int getFriendRecommendUser(Context activity,
                                             IConnection conn, int page, int count) {
        String path;
        String methodName;
        ProgressManager.showProgress(activity, "");
        path = activity.getString(R.string.getFriendRecommendUser);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        // The integer comes last in this overload's argument order.
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                methodName,
                responseData,
                1290));
        return 0;
    }

    // 取消推荐用户
    public static int cancelRecommendUser(Context activity, IConnection conn,
                                          String rFriendName) {
        String path;
        String methodName;
        ProgressManager.showProgress(activity, "");
        path = activity.getString(R.string.cancelRecommendUser);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("rFriendName", rFriendName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1291,
                methodName, responseData));
        return 0;
    }

    /**
     * Sends the current user's name with the country and city as given. A null country or city
     * removes that key, because JSONObject.put with null removes the mapping.
     */
    public static int recommendGroupInfo(Context activity, IConnection conn,
                                         String country, String city) {
        String path;
        String methodName;
        ProgressManager.showProgress(activity, "");
        path = activity.getString(R.string.recommendGroupInfo);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("country", country);
            jsonObject.put("city", city);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1292,
                methodName, responseData));
        return 0;
    }

    /**
     * 切磋球列表
     */
    public static int getBallsList(Context activity, IConnection conn,
                                   int status, int page, int count) {
        String path;
        String methodName;
        ProgressManager.showProgress(activity, "");
        path = activity.getString(R.string.getBallsList);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("status", status);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1293, methodName, responseData));
        return 0;
    }

    /**
     * This body carries no user fields, so SysModel is not read. Only the app version and platform
     * are sent, and no progress indicator is shown.
     */
    public static int queryGolfQuickPolicy(Context activity,
                                           IConnection conn, String appVersion, String appPlatform) {
        String path;
        String methodName;
        path = activity.getString(R.string.queryGolfQuickPolicy);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appVersion", appVersion);
            jsonObject.put("appPlatform", appPlatform);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                methodName, responseData,
                1294));
        return 0;
    }

    /**
     * The body holds only the user name, and no progress indicator is shown.
     */
    public static int myHomeVoteNo(Context activity, IConnection conn) {
        String path;
        String methodName;
        path = activity.getString(R.string.myHomeVoteNo);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                methodName, responseData,
                1297));
        return 0;
    }

    /**
     * Both coordinates are always sent, including zero values. The request runs without a progress
     * indicator.
     */
    public static int submitUserLocation(Context activity, IConnection conn,
                                         double longitude, double latitude, String country,
                                         String province, String city) {
        String path;
        String methodName;
        path = activity.getString(R.string.submitUserLocation);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            // The uuid is sent alongside the user name, and both are read from the same SysModel
            // user info.
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("country", country);
            jsonObject.put("province", province);
            jsonObject.put("city", city);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1298, methodName,
                responseData));
        return 0;
    }

    /**
     * ballId is passed as a string, so it is sent as a JSON string.
     */
    public static int copyBall(Context activity, IConnection conn,
                               String ballId) {
        String path;
        String methodName;
        path = activity.getString(R.string.copyBall);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1299, methodName,
                responseData));
        return 0;
    }

    /**
     * voteId is sent as a JSON string together with the user name.
     */
    public static int cancelVote(Context activity, IConnection conn,
                                 String voteId) {
        String path;
        String methodName;
        path = activity.getString(R.string.cancelVote);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("voteId", voteId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1300, methodName,
                responseData));
        return 0;
    }

    public static int createPersonPointBalls(Context activity,
                                             IConnection conn, GolfBalls golfBalls) {
        String path;
        String methodName;
        path = activity.getString(R.string.createPersonPointBalls);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("belongId", golfBalls.getBelongId());
            // The type 5 and the source "new" are fixed values. They are always sent, whatever
            // golfBalls holds.
            jsonObject.put("type", 5);
            jsonObject.put("belongType", golfBalls.getBelongType());
            jsonObject.put("ballsName", golfBalls.getName());
            jsonObject.put("startTime", golfBalls.getStartTime());
            // The key is regDeadLine even though the getter is getRegistDeadline. Renaming either
            // side does not change the wire key.
            jsonObject.put("regDeadLine", golfBalls.getRegistDeadline());
            jsonObject.put("applyDeadTime", golfBalls.getApplyDeadTime());
            jsonObject.put("courseId", golfBalls.getCourseId());
            jsonObject.put("source", "new");
            // costDesc and memo are omitted when null rather than sent as JSON null. The other
            // golfBalls fields are put unconditionally.
            if (golfBalls.getCostDesc() != null)
                jsonObject.put("costDesc", golfBalls.getCostDesc());
            if (golfBalls.getMemo() != null)
                jsonObject.put("memo", golfBalls.getMemo());
            // These two keys use underscores, unlike the other keys in this body. Send them
            // exactly as written.
            jsonObject.put("is_cal_handicap", golfBalls.getIs_cal_handicap());
            jsonObject.put("is_cal_point", golfBalls.getIs_cal_point());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1301, methodName,
                responseData));
        return 0;
    }

    /**
     * No progress indicator is shown for the home list.
     */
    public static int getHomeBallList(Context activity,
                                      IConnection conn) {
        String path;
        String methodName;
        // 获取主页赛事列表
        path = activity.getString(R.string.getHomeBallList);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // The version is sent as the JSON number 2. getHomeBallsList sends its version as the
            // string "3.0", so the two keys differ in type as well as value.
            jsonObject.put("version", 2);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                methodName, responseData,
                1302));
        return 0;
    }

    /**
     * 综合技术统计成绩列表
     */
    public static int getMultiTechScoreList(Context activity,
                                            IConnection conn, String userName, String startTime, String endTime) {
        String path;
        String methodName;
        ProgressManager.showProgress(activity, "");
        // 综合技术统计
        path = activity.getString(R.string.getMultiTechScoreList);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            // userName comes from the parameter, not from the logged-in user. These statistics
            // requests can therefore be made for any player name the caller supplies.
            jsonObject.put("userName", userName);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1304, methodName, responseData));
        return 0;
    }

    /**
     * 综合技术统计趋势列表
     */
    public static int getMultiTendencyList(Context activity,
                                           IConnection conn, String userName, String startTime, String endTime) {
        String path;
        String methodName;
        ProgressManager.showProgress(activity, "");
        path = activity.getString(R.string.getMultiTendencyList);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", userName);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1305, methodName, responseData));
        return 0;
    }

    /**
     * 综合技术统计KPI列表
     */
    public static int getMultiTechKpiList(Context activity,
                                          IConnection conn, String userName, String startTime, String endTime) {
        String path;
        String methodName;
        ProgressManager.showProgress(activity, "");
        path = activity.getString(R.string.getMultiTechKpiList);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", userName);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1306, methodName, responseData));
        return 0;
    }

    /**
     * 综合技术统计-成绩明细列表
     */
    public static int getMultiTechScoreDetailList(
            Context activity, IConnection conn, String userName,
            String startTime, String endTime, String type, int page, int count) {
        String path;
        String methodName;
        ProgressManager.showProgress(activity, "");
        path = activity.getString(R.string.getMultiTechScoreDetailList);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", userName);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
            jsonObject.put("type", type);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                methodName,
                responseData,
                1307));
        return 0;
    }

    // 获取回合赛事列表
    public static int getRoundBallList(Context activity, IConnection conn,
                                       String ballsId) {
        String path;
        String methodName;
        ProgressManager.showProgress(activity, "");
        // 获取回合赛事列表
        path = activity.getString(R.string.getRoundBallList);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                methodName,
                responseData,
                1308));
        return 0;
    }

    /**
     * No progress indicator is shown for this request.
     */
    public static int getHomeBallsList(Context activity,
                                       IConnection conn, String ballsApplyName, int page,
                                       int count, String status) {
        // With a null context nothing is sent, yet the method returns 0, the same value as a
        // queued request. Callers cannot tell the two cases apart from the result.
        if (activity == null)
            return 0;
        String path;
        String methodName;
        path = activity.getString(R.string.getHomeBallsList);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsApplyName", ballsApplyName);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("status", status);
            // The version here is the JSON string "3.0", not a number.
            jsonObject.put("version", "3.0");
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                methodName, responseData,
                1311));
        return 0;
    }

    /**
     * Both default-rule methods post to the same getdefaultrulenew path with an identical body.
     * Only the integer handed to HttpPostThread differs, 1309 here and 1310 in the stroke variant.
     * Keep those integers distinct so the two requests stay distinguishable.
     */
    public static int getDefaultRuleNew2Hole(
            Context ctx, IConnection conn, String playMode,
            String matchType, String belongId, String larsRule) {
        String path;
        String methodName;
        path = ctx.getString(R.string.getdefaultrulenew);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("playMode", playMode);
            jsonObject.put("matchType", matchType);
            jsonObject.put("belongId", belongId);
            jsonObject.put("larsRule", larsRule);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        // The full request body is written to the log under the tag "pk" before it is queued.
        Log.i("pk", responseData);
        ThreadPoolUtils
                .execute(new HttpPostThread(conn,
                        1309, methodName,
                        responseData));
        return 0;
    }

    public static int getDefaultRuleNew2Stroke(Context activity,
                                               IConnection conn, String playMode, String matchType,
                                               String belongId, String larsRule) {
        String path;
        String methodName;
        path = activity.getString(R.string.getdefaultrulenew);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("playMode", playMode);
            jsonObject.put("matchType", matchType);
            jsonObject.put("belongId", belongId);
            jsonObject.put("larsRule", larsRule);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        Log.i("pk", responseData);
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1310, methodName,
                responseData));
        return 0;
    }

    /**
     * 获取赛事详情
     */
    public static int getBallsDetail(Context activity, IConnection conn,
                                     String ballsId) {
        String path;
        // No progress indicator is shown. The body is logged before it is queued.
        String methodName;
        path = activity.getString(R.string.getBallsDetail);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        Log.i("pk", responseData);
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1312, methodName,
                responseData));
        return 0;
    }

    /**
     * 获取高水准赛事列表
     */
    public static int getHighQualityBallsList(Context activity,
                                              IConnection conn) {
        String path;
        String methodName;
        path = activity.getString(R.string.getHighQualityBallsList);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        Log.i("pk", responseData);
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1313, methodName,
                responseData));
        return 0;
    }

    /**
     * 赛事聊天列表
     */
    public static int getBallsChatRoomList(Context activity,
                                           IConnection conn, String ballsId, int page, int count) {
        String path;
        String methodName;
        path = activity.getString(R.string.getBallsChatRoomList);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        Log.i("pk", responseData);
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1314, methodName,
                responseData));
        return 0;
    }

    /**
     * 获取主页广告后台统计
     */
    public static int clickHomeAdv(Context activity, IConnection conn,
                                   long homeId) {
        String path;
        String methodName;
        path = activity.getString(R.string.clickHomeAdv);
        methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("homeId", homeId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        Log.i("pk", responseData);
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1315, methodName,
                responseData));
        return 0;
    }

    /**
     * 点击主页广告后台接口
     */
    public static int clickHomeAdv(Context mContext, IConnection iConnection,
                                   String homeId, String clickSource, String clickType) {
        String path = mContext.getString(R.string.clickHomeAdv);
        String methodName = path;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("homeId", homeId);
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("clickSource", clickSource);
            jsonObject.put("clickType", clickType);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String responseData = jsonObject.toString();
        Log.i("pk", responseData);
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1315, methodName,
                responseData));
        return 0;
    }

    public static int uniformPayment(Context activity, IConnection conn,
                                     String orderType, String totalFee, Object businessBody) {
        String path;
        String methodName;
        // The body starts empty and is only replaced when toString succeeds. If serialization
        // throws, the empty value is logged and posted anyway.
        String responseData = "";
        path = activity.getString(R.string.uniformPayment);
        methodName = path;
        ProgressManager.showProgress(activity, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("orderType", orderType);
            // The key is total_fee, not the parameter name. Wire keys here are a contract with the
            // server and must be kept exactly as written.
            jsonObject.put("total_fee", totalFee);
            // businessBody is stored as given. A JSONObject or JSONArray nests as structured JSON,
            // while a plain String is sent as a quoted string.
            jsonObject.put("businessBody", businessBody);
            // requestEnv is always 1, whatever the order type.
            jsonObject.put("requestEnv", 1);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        try {
            responseData = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("pk", responseData);
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1316, methodName, responseData));
        return 0;
    }


}

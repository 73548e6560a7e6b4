/*
 * Builds JSON request bodies for the golf server's endpoints and sends them without waiting for
 * the reply. Nearly every method reads its endpoint URL from a string resource and puts the
 * signed-in user's name from SysModel plus its own arguments into a JSONObject. It then serializes
 * that object and submits an HttpPostThread, carrying the IConnection and an int code, to
 * ThreadPoolUtils. getBallsPlayerTotalScoreNew is the exception: it runs a GET with URL-encoded
 * query parameters in an AsyncTask and hands a non-null reply to IConnection.commonConectResult on
 * the main thread. Several methods open a ProgressManager indicator before building the body. On a
 * JSONException, every JSON-building method except resetMatchStrokeAndScore and getUserBlackList
 * closes the indicator and returns COMMAND_FAIL; otherwise COMMAND_SUCESS is returned as soon as
 * the work is handed off.
 */
package com.evlalin.golf.util;

import android.content.Context;
import android.os.AsyncTask;

import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallRecordGroup;
import com.evlalin.golf.bean.BallsMainGroup;
import com.evlalin.golf.bean.GameAwardBean;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsGroup;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state: every member is static, and the only state the methods share is the
 * signed-in user read through SysModel and the indicator driven through ProgressManager.
 */
public class NetRequestToolsV2 {

    /**
     * Returned when putting a value into the JSON body throws JSONException; in that case no
     * thread is submitted and nothing is sent.
     */
    public final static int COMMAND_FAIL = -1;
    /**
     * Returned once the worker has been handed to ThreadPoolUtils, so it reports only that the
     * body was built, never how the server answered. The blacklist methods at the end also pass it
     * as the int code to HttpPostThread, where it is simply the value 0.
     */
    public final static int COMMAND_SUCESS = 0;

    /**
     * 获取圈子热身榜单
     *
     * @param context
     * @param connection
     * @param type
     * @param times
     * @param year
     * @param sortType
     * @param page
     * @param count
     * @return
     */
    public static int getCirlcePlayerHandicapList(Context context, IConnection connection, int type, int year, int times, int sortType, int page, int count) {
        // The endpoint address comes from a string resource, the same pattern that opens every
        // method here, so URLs live in resources rather than in this class.
        String urlStr = context.getString(R.string.getCirlcePlayerHandicapList);
        JSONObject job = new JSONObject();
        try {
            // SysModel.getUserInfo() is used without a null check: if it returns null, a
            // NullPointerException escapes this method because the catch only handles
            // JSONException, and nothing is queued. Every POST method in this class reads the user
            // name the same way.
            job.put("userName", SysModel.getUserInfo().getUserName());
            // Arguments are forwarded exactly as given. The signature order is type, year, times,
            // which differs from the order the Javadoc lists, so match call sites against the
            // signature.
            job.put("type", type);
            job.put("year", year);
            job.put("times", times);
            job.put("sortType", sortType);
            job.put("page", page);
            job.put("count", count);
        } catch (JSONException e) {
            // The stack trace is printed and ProgressManager.closeProgress runs before
            // COMMAND_FAIL is returned, so the failure path also clears any indicator shown before
            // the request.
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        // The body is serialized on the calling thread before the worker is queued, so later
        // changes to the objects used to build it cannot alter what is sent.
        String request = job.toString();
        // The trailing 1 is handed to HttpPostThread unchanged; other methods pass 0 or other
        // numbers in this slot, and the value is interpreted inside HttpPostThread, not here.
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }

    /**
     * APP入口加入圈子
     *
     * @param context
     * @param connection
     * @param gameArray
     * @return
     */
    public static int addPersonCircle(Context context, IConnection connection, ArrayList<GolfPlayerBean> gameArray) {
        String urlStr = context.getString(R.string.addPersonCircle);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            // source is the fixed string app for every call to this endpoint.
            job.put("source", "app");
            JSONArray array = new JSONArray();
            // Builds one object per player carrying only getUserName(). An empty list still sends
            // an empty players array, while a null list throws NullPointerException at size()
            // before anything is queued.
            for (int i = 0; i < gameArray.size(); i++) {
                JSONObject jo = new JSONObject();
                jo.put("playerName", gameArray.get(i).getUserName());
                array.put(jo);
            }
            job.put("players", array);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }

    /**
     * 获取关注列表
     *
     * @param context
     * @param connection
     * @param page
     * @param count
     * @return
     */
    public static int getPersonCircleList(Context context, IConnection connection, int page, int count) {
        String urlStr = context.getString(R.string.getPersonCircleList);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            // page and count are not range-checked, so values such as page 0 or a negative count
            // reach the server unchanged.
            job.put("page", page);
            job.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }

    /**
     * 删除关注信息
     *
     * @param context
     * @param connection
     * @param circleId
     * @return
     */
    public static int delPersonCircle(Context context, IConnection connection, int circleId) {
        String urlStr = context.getString(R.string.delPersonCircle);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            // The circle id and the requesting user name are the only fields in this delete
            // request.
            job.put("circleId", circleId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }

    /**
     * 获取本次比赛，每组的球员信息
     *
     * @param context
     * @param connection
     * @param ballIdStr
     * @return
     */
    public static int getGroupPlayerDetailList(Context context, IConnection connection, String ballIdStr) {
        String urlStr = context.getString(R.string.getGroupPlayerDetailList);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            // ballIdStr is sent exactly as the caller built it; if it is null, org.json leaves the
            // key out of the body instead of throwing.
            job.put("ballIdStr", ballIdStr);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }

    /**
     * 获取历史组球员信息
     *
     * @param context
     * @param connection
     * @param type
     * @return
     */
    public static int getHistoryGroupPlayerist(Context context, IConnection connection, int type) {
        String urlStr = context.getString(R.string.getHistoryGroupPlayerist);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            // The parameter named type goes out under the key sortType.
            job.put("sortType", type);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }

    /**
     * APP获取球员最近常约的人
     *
     * @param context
     * @param connection
     * @return
     */
    public static int queryOftenPlayer(Context context, IConnection connection) {
        String urlStr = context.getString(R.string.queryOftenPlayer);
        JSONObject job = new JSONObject();
        try {
            // The body carries only the requesting user's name.
            job.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }

    /**
     * 成绩调整
     * list: playerName  adjustScore
     * @param context
     * @param connection
     * @param ballId
     * @return
     */
    public static int adjustScore(Context context, IConnection connection, long ballId, ArrayList<HashMap<String,String>> list) {
        String urlStr = context.getString(R.string.adjustScore);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballId", ballId);
            JSONArray array = new JSONArray();
            // Each map is read by the keys playerName and adjustScore. A missing key yields null,
            // and org.json then omits that key from the entry rather than failing. For example,
            // {playerName: p1, adjustScore: -2} becomes {"playerName":"p1","adjustScore":"-2"},
            // with the score kept as a string.
            for (int i = 0; i < list.size(); i++) {
                JSONObject jo = new JSONObject();
                jo.put("playerName", list.get(i).get("playerName"));
                jo.put("adjustScore", list.get(i).get("adjustScore"));
                array.put(jo);
            }
            job.put("list", array);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }

    /**
     * Sends several match removals for one ball in a single request. Each map contributes its
     * matchId and version, both converted with toString(), so an Integer 12 stored under matchId
     * is sent as "12". A map missing either key throws NullPointerException, which escapes the
     * method uncaught.
     */
    public static int batchRemoveMatch(Context context, IConnection connection, long ballId,  List<HashMap<String, Object>> list) {
        String urlStr = context.getString(R.string.batchRemoveMatch);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballId", ballId);
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject jo = new JSONObject();
                jo.put("matchId", list.get(i).get("matchId").toString());
                jo.put("version", list.get(i).get("version").toString());
                array.put(jo);
            }
            // The entries go out under the key matchs.
            job.put("matchs", array);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }

    /**
     * qiniuStartStream
     * @param context
     * @param connection
     * @param ballId
     * @param holeIndex
     * @return
     */
    public static int qiniuStartStream(Context context, IConnection connection, String ballId, String holeIndex) {
        String urlStr = context.getString(R.string.qiniuStartStream);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            // ballId and holeIndex are strings here, so they appear as JSON strings rather than
            // numbers in the body.
            job.put("ballId", ballId);
            job.put("holeIndex", holeIndex);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }


    /**
     * 获取成绩图
     *      @context.getString(R.string.reportCard)
     * @param context
     * @param connection
     * @param ballId
     * @param playerName
     * @return
     */
    public static int getReportCardImg(Context context, IConnection connection, String ballId, String playerName) {
        String urlStr = context.getString(R.string.reportCard);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            // playerName is sent as its own field next to the requesting userName; both are
            // strings.
            job.put("playerName", playerName);
            job.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }

    /**
     * 获取球员总的输赢情况-APP
     * @param context
     * @param connection
     * @param ballsId
     * @return
     */
    public static int getBallsPlayerTotalScoreNew(Context context, IConnection connection, String ballsId) {
        // Unlike the rest of the class, this uses AsyncTask for a GET instead of posting JSON
        // through HttpPostThread. doInBackground performs the request off the main thread, and
        // onPostExecute receives its result on the main thread.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // Both values are URL-encoded as UTF-8, so spaces or & inside them cannot
                    // break the query string. A null ballsId or a null user makes this line throw,
                    // and because it sits inside the try, the catch turns that into a null result.
                    URL url = new URL(context.getString(R.string.getBallsPlayerTotalScoreNew) + "?userName=" + URLEncoder.encode(SysModel.getUserInfo().getUserName(), "UTF-8") + "&ballsId=" + URLEncoder.encode(ballsId, "UTF-8"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET"); // 设置请求方法为 GET
                    conn.connect();
                    // getInputStream throws IOException for HTTP error statuses of 400 and above,
                    // so error replies also end in the catch and produce null.
                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine strips line terminators, so a multi-line reply is passed on joined
                    // into one string with no separators.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    input.close();
                    conn.disconnect();
                    return response.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            @Override
            protected void onPostExecute(String result) {
                // A null result is dropped without a callback, so the caller hears nothing when
                // the GET fails.
                if (result != null) {
                    // The 1 passed to commonConectResult is the same value most POST methods here
                    // pass to HttpPostThread.
                    connection.commonConectResult(result, 1);
                }
            }
        };
        // COMMAND_SUCESS is returned before the GET has even started running.
        task.execute();
        return COMMAND_SUCESS;
    }

    /**
     * 提交异常信息
     *
     * @param context
     * @param connection
     * @param versionCode
     * @param versionName
     * @param deviceName   MODEL   VERSION.SDK_INT
     * @param content
     * @return
     */
    public static int submitBreakDownLog(Context context, IConnection connection, String versionCode, String versionName, String deviceName, String content) {
        String urlStr = context.getString(R.string.submitBreakDownLog);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            // Version and device fields are strings supplied by the caller; this method reads no
            // build information itself.
            job.put("versionCode", versionCode);
            job.put("versionName", versionName);
            job.put("deviceName", deviceName);    //MODEL   VERSION.SDK_INT
            job.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }

    /**
     * Sends one player name for a ballsId, wrapped in a one-element players array. This is the
     * same list shape addPersonCircle sends for many players.
     */
    public static int removePlayerFromBallsApplyForWeb(Context context, IConnection connection, String ballsId, String playerName) {
        String urlStr = context.getString(R.string.removePlayerFromBallsApplyForWeb);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballsId", ballsId);
            JSONArray array = new JSONArray();
            JSONObject jo = new JSONObject();
            jo.put("playerName", playerName);
            array.put(jo);
            job.put("players", array);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }

    /**
     * 获取会员信息
     *
     * @param context
     * @param connection
     * @return
     */
    public static int queryMemberInfoDetail(Context context, IConnection connection) {
        String urlStr = context.getString(R.string.queryMemberInfoDetail);
        JSONObject job = new JSONObject();
        try {
            // Same body as queryPlayerIfMember; only the resource URL differs between the two.
            job.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }

    /**
     * 判断是否会员
     *
     * @param context
     * @param connection
     * @return
     */
    public static int queryPlayerIfMember(Context context, IConnection connection) {
        String urlStr = context.getString(R.string.queryPlayerIfMember);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }

    /**
     * 获取视频组的球员及关联关系
     *
     * @param context
     * @param ballId
     * @param connection
     * @return
     */
    public static int getBallRelateNo(Context context, long ballId, IConnection connection) {
        String urlStr = context.getString(R.string.getBallRelateNo);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            // ballId is a long here and goes out as a JSON number, whereas qiniuStartStream and
            // getBallGroupInfo send ballId as a string. Note also that ballId comes before
            // connection in this signature.
            job.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }

    /**
     * 清空或洞洞乐
     *
     * @param context
     * @param ballId
     * @param holeIndex
     * @param players
     * @param connection
     * @return
     */
    public static int clearHoleScoreNew(Context context, long ballId, int holeIndex, JSONArray players, IConnection connection) {
        String urlStr = context.getString(R.string.clearHoleScoreNew);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballId", ballId);
            // holeIndex is sent under the key hole.
            job.put("hole", holeIndex);
            // The caller's JSONArray is embedded as is; since the body is serialized right after,
            // later edits to that array do not affect this request.
            job.put("players", players);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }

    /**
     * 获取我报名的活动列表
     *
     * @param context
     * @param connection
     * @return
     */
    public static int myApplyActivityListForApp(Context context, IConnection connection) {
        String urlStr = context.getString(R.string.myApplyActivityListForApp);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        // 1564 is handed to HttpPostThread as is, in the slot where most of the earlier methods
        // pass 1.
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1564));
        return COMMAND_SUCESS;
    }

    /**
     * 获取奖项介绍
     *
     * @param context
     * @param ballsId
     * @param connection
     * @return
     */
    public static int getGolfBallsAwardList(Context context, String ballsId, IConnection connection) {
        String urlStr = context.getString(R.string.getGolfBallsAwardList);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        // This and the group-setup methods after it pass 0 rather than 1 in the trailing slot.
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 0));
        return COMMAND_SUCESS;
    }

    /**
     * 创建奖项
     *
     * @param context
     * @param gameAwardArray
     * @param ballsId
     * @param connection
     * @return
     */
    public static int saveBatchGolfBallsAward(Context context, List<GameAwardBean> gameAwardArray, String ballsId, IConnection connection) {
        String urlStr = context.getString(R.string.saveBatchGolfBallsAward);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballsId", ballsId);
            JSONArray array = new JSONArray();
            // A null award list throws NullPointerException in the for-each, while an empty one
            // sends an empty awards array.
            for (GameAwardBean award : gameAwardArray) {
                JSONObject jo = new JSONObject();
                jo.put("name", award.getName());
                jo.put("type", award.getType());
                // ranking is added only when the type is the string 2, and "2".equals also copes
                // with a null type. For example, an award of type 2 with ranking 3 gets a ranking
                // field, while one of type 1 gets none.
                if ("2".equals(award.getType())) {
                    jo.put("ranking", award.getRanking());
                }
                jo.put("id", award.getId());
                jo.put("isSel", award.getIsSel());
                jo.put("players", award.getPlayers());
                array.put(jo);
            }
            job.put("awards", array);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 1));
        return COMMAND_SUCESS;
    }

    /**
     * 获取主组信息
     *
     * @param context
     * @param ballsId
     * @param connection
     * @return
     */
    public static int getBallsMainGroupList(Context context, String ballsId, IConnection connection) {
        String urlStr = context.getString(R.string.getBallsMainGroupList);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 0));
        return COMMAND_SUCESS;
    }

    /**
     * 保存子组信息
     *
     * @param context
     * @param ballsId
     * @param groupName
     * @param subGroupId
     * @param connection
     * @return
     */
    public static int saveOrUpdateBallsGroup(Context context, String ballsId, String groupName, int subGroupId, IConnection connection) {
        String urlStr = context.getString(R.string.saveOrUpdateBallsGroup);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballsId", ballsId);
            job.put("groupName", groupName);
            // subGroupId goes out under the key parentId.
            job.put("parentId", subGroupId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 0));
        return COMMAND_SUCESS;
    }

    /**
     * 删除子组信息
     *
     * @param context
     * @param ballsId
     * @param connection
     * @return
     */
    public static int removeBallsGroup(Context context, String ballsId, IConnection connection) {
        String urlStr = context.getString(R.string.removeBallsGroup);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            // The ballsId parameter is sent under the key id, not ballsId.
            job.put("id", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 0));
        return COMMAND_SUCESS;
    }

    /**
     * 添加子组中的球员
     *
     * @param context
     * @param ballsId
     * @param subGroupId
     * @param mainGroupId
     * @param roundId
     * @param playerName
     * @param connection
     * @return
     */
    public static int addBallsGroupPlayerBatch(Context context, String ballsId, String subGroupId, int mainGroupId, String roundId, String playerName, IConnection connection) {
        String urlStr = context.getString(R.string.addBallsGroupPlayerBatch);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballsId", ballsId);
            // Arguments and keys do not line up by name: roundId goes out as ballsGroupId,
            // subGroupId as mainGroupId, and the int mainGroupId as type. Callers must follow this
            // mapping rather than the parameter names.
            job.put("ballsGroupId", roundId);
            job.put("mainGroupId", subGroupId);
            job.put("type", mainGroupId);
            // playerName is one string sent under playerNames; the method neither splits nor joins
            // names.
            job.put("playerNames", playerName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 0));
        return COMMAND_SUCESS;
    }

    /**
     * 删除所有子组中的球员
     *
     * @param context
     * @param ballsId
     * @param groupId
     * @param subGroupId
     * @param mainGroupId
     * @param roundId
     * @param connection
     * @return
     */
    public static int removeBallsGroupPlayerList(Context context, String ballsId, String groupId, String subGroupId, String mainGroupId, int roundId, IConnection connection) {
        String urlStr = context.getString(R.string.removeBallsGroupPlayerList);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballsId", ballsId);
            // The mapping again differs from the names: subGroupId is sent as ballsGroupId and the
            // int roundId as type. The groupId parameter appears only as the playerName of the
            // single entry in players.
            job.put("ballsGroupId", subGroupId);
            job.put("mainGroupId", mainGroupId);
            job.put("type", roundId);

            JSONArray jArray = new JSONArray();
            JSONObject jo = new JSONObject();
            jo.put("playerName", groupId);
            jArray.put(jo);

            job.put("players", jArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 0));
        return COMMAND_SUCESS;
    }

    /**
     * 获取所有子组中的球员
     *
     * @param context
     * @param ballsId
     * @param subGroupId
     * @param mainGroupId
     * @param connection
     * @return
     */
    public static int getBallsGroupPlayerList(Context context, String ballsId, String subGroupId, int mainGroupId, IConnection connection) {
        String urlStr = context.getString(R.string.getBallsGroupPlayerList);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballsId", ballsId);
            // mainGroupId goes out as type and subGroupId as ballsGroupId, the same keys
            // addBallsGroupPlayerBatch fills from its mainGroupId and roundId.
            job.put("type", mainGroupId);
            job.put("ballsGroupId", subGroupId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 0));
        return COMMAND_SUCESS;
    }

    /**
     * 保存组赛结果：重新起组
     *
     * @param context
     * @param ballsId
     * @param mRound
     * @param infoList
     * @param connection
     * @return
     */
    public static int recombinationBalls(Context context, String ballsId, GolfBallsRound mRound, ArrayList<GolfBallsGroup> infoList, IConnection connection) {
        String urlStr = context.getString(R.string.recombinationBalls);
        JSONObject job = new JSONObject();
        // The indicator is shown before the body is built, which is why the catch below closes it
        // when building fails.
        ProgressManager.showProgress(context, "");
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballsId", ballsId);
            // Round fields are copied from mRound; a null mRound throws NullPointerException,
            // which the JSONException catch does not handle.
            job.put("playTime", mRound.getPlayDate());
            job.put("roundName", mRound.getName());
            job.put("courseId", mRound.getCourseId());
            job.put("roundId", mRound.getRoundId());
            job.put("round", mRound.getRound());

            JSONArray array = new JSONArray();
            // index numbers only the groups that are actually sent, starting from 1.
            int index = 1;
            for (GolfBallsGroup group : infoList) {
                JSONObject jo = new JSONObject();
                // The group name is sent twice, once as groupName and once as name.
                jo.put("groupName", group.getName());
                jo.put("name", group.getName());
                jo.put("groupIndex", index);
                JSONArray jArray = new JSONArray();
                // A group with a null player list gets an empty array and is therefore skipped by
                // the check below.
                if (group.getPlayers() != null) {
                    for (GolfPlayerBean bean : group.getPlayers()) {
                        JSONObject playerObj = new JSONObject();
                        playerObj.put("teamName", bean.getTeamName());
                        playerObj.put("nickName", bean.getNickName());
                        playerObj.put("sex", bean.getSex());
                        // realName and name both come from getName(), while nickName is sent
                        // separately.
                        playerObj.put("realName", bean.getName());
                        playerObj.put("phoneNo", bean.getPhoneNo());
                        playerObj.put("name", bean.getName());
                        playerObj.put("userName", bean.getUserName());
                        playerObj.put("logo", bean.getLogo());
                        playerObj.put("isTourist", bean.getIsTourist());
                        playerObj.put("role", bean.getRole());
                        jArray.put(playerObj);
                    }
                }
                jo.put("players", jArray);
                // 只提交有球员的组
                if (jArray.length() > 0) {
                    array.put(jo);
                    // Because index advances only here, groups A with 2 players, B with none and C
                    // with 1 go out as A with groupIndex 1 and C with groupIndex 2, and B is left
                    // out entirely.
                    index++;
                }
            }
            job.put("groups", array);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, urlStr, request, 0));
        return COMMAND_SUCESS;
    }


    /**
     * 修改比赛属性信息
     *
     * @param context
     * @param connection
     * @param ballsId
     * @param type
     * @param value
     * @return
     */
    public static int modifyBallsInfo(Context context, IConnection connection, String ballsId, String type, String value) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.modifyBallsInfo);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballsId", ballsId);
            // type is used as the JSON key itself, so this one endpoint can change any single
            // field. For example, type ballsName with value Cup sends
            // {"userName":...,"ballsId":...,"ballsName":"Cup"}. A null type makes org.json throw
            // JSONException, which the catch handles, and a type of userName or ballsId replaces
            // the entry put above.
            job.put(type, value);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        // From here on, methods use the HttpPostThread constructor that takes the int before the
        // URL and request, instead of after them.
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1196, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 获取小分组比赛信息配置：分组规则，球员详情
     *
     * @param context
     * @param connection
     * @param ballId
     * @return
     */
    public static int getBallGroupInfo(Context context, IConnection connection, String ballId) {
        String urlStr = context.getString(R.string.getBallGroupInfo);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            // ballId is a string here, unlike the long ballId in getBallRelateNo.
            job.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1565, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 保存小分配置：组员列表，未分组列表
     *
     * @param context
     * @param connection
     * @param ballId
     * @param groupNo1
     * @param groupNo2
     * @return
     */
    public static int saveBallGroupInfo(Context context, IConnection connection, String ballId, List<BallRecordGroup> groupNo1, List<BallRecordGroup> groupNo2) {
        String urlStr = context.getString(R.string.saveBallGroupInfo);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballId", ballId);
            JSONArray jArray1 = new JSONArray();
            // Each BallRecordGroup in groupNo1 becomes one {"players":[...]} object, in list
            // order. A group whose getPlayers() returns null throws NullPointerException in the
            // inner for-each.
            for (int i = 0; i < groupNo1.size(); i++) {
                JSONArray pArray = new JSONArray();
                for (GolfPlayerBean bean : groupNo1.get(i).getPlayers()) {
                    JSONObject jo = new JSONObject();
                    // playerName falls back to the user name when the bean has no player name, so
                    // every player produces a non-null playerName whenever at least one of the two
                    // is set.
                    jo.put("playerName", bean.getPlayerName() == null ? bean.getUserName() : bean.getPlayerName());
                    jo.put("nickName", bean.getNickName());
                    jo.put("logo", bean.getLogo());
                    pArray.put(jo);
                }
                JSONObject job1 = new JSONObject();
                job1.put("players", pArray);
                jArray1.put(job1);
            }
            job.put("groupList", jArray1);

            JSONArray mArray = new JSONArray();
            // Only the first element of groupNo2 is read. When groupNo2 is empty, unGroupList is
            // sent as an empty array.
            if (groupNo2.size() > 0) {
                for (GolfPlayerBean bean : groupNo2.get(0).getPlayers()) {
                    JSONObject jo = new JSONObject();
                    jo.put("playerName", bean.getPlayerName() == null ? bean.getUserName() : bean.getPlayerName());
                    jo.put("nickName", bean.getNickName());
                    jo.put("logo", bean.getLogo());
                    mArray.put(jo);
                }
            }
            job.put("unGroupList", mArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1566, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 查询8421配置
     *
     * @param context
     * @param connection
     * @param ballsId
     * @return
     */
    public static int queryBalls8421Config(Context context, IConnection connection, String ballsId) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.queryBalls8421Config);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        // The query and the update of the 8421 config both pass 1489 to HttpPostThread.
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1489, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 保存8421配置
     *
     * @param context
     * @param connection
     * @param jo
     * @return
     */
    public static int updateBalls8421Config(Context context, IConnection connection, JSONObject jo) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.updateBalls8421Config);
        try {
            // userName is put into the caller's own JSONObject, so the object passed in is changed
            // by this call, and any userName it already held is replaced.
            jo.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = jo.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1489, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 修改主组名字
     *
     * @param context
     * @param connection
     * @param mainGroupInfo
     * @return
     */
    public static int modifyBallsMainGroup(Context context, IConnection connection, BallsMainGroup mainGroupInfo) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.modifyBallsMainGroup);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            // Only the id and the main group name are read from mainGroupInfo.
            job.put("mainGroupId", mainGroupInfo.getId());
            job.put("mainGroupName", mainGroupInfo.getMainGroupName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 获取基础设置
     *
     * @param context
     * @param connection
     * @param ballsId
     * @param roundId
     * @return
     */
    public static int getCommonRoundInfo(Context context, IConnection connection, String ballsId, String roundId) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.getCommonRoundInfo);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballsId", ballsId);
            job.put("roundId", roundId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        // Six round-setup methods pass this same 1053: this one, autoAddPlayerIntoGroup,
        // setGolfBallsRoundCnt, saveBallsRoundInfo, getBallsCombinationList and
        // getBallsMatchFightList.
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1053, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 自动分配组
     *
     * @param context
     * @param connection
     * @param ballsId
     * @param roundId
     * @return
     */
    public static int autoAddPlayerIntoGroup(Context context, IConnection connection, String ballsId, int roundId) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.autoAddPlayerIntoGroup);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballsId", ballsId);
            // The int roundId is sent under the key type.
            job.put("type", roundId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1053, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 新建个人赛
     *
     * @param context
     * @param connection
     * @param ball
     * @return
     */
    public static int createBallsForApp(Context context, IConnection connection, GolfBalls ball) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.createBallsForApp);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("belongId", ball.getBelongId());
            job.put("belongType", ball.getBelongType());
            job.put("ballsName", ball.getName());
            job.put("ballsType", ball.getBallsType());
            job.put("startTime", ball.getStartTime());
            // The bean's registration deadline goes out under the key regDeadLine.
            job.put("regDeadLine", ball.getRegistDeadline());
            job.put("applyDeadTime", ball.getApplyDeadTime());

            // courseId is included only when it is positive, so 0 or a negative id sends no course
            // at all.
            if (ball.getCourseId() > 0) {
                job.put("courseId", ball.getCourseId());
            }
            // address, costDesc and memo are added only when non-null, so absent values leave
            // their keys out of the body.
            if (ball.getAddress() != null) {
                job.put("address", ball.getAddress());
            }
            if (ball.getCostDesc() != null) {
                job.put("costDesc", ball.getCostDesc());
            }
            if (ball.getMemo() != null) {
                job.put("memo", ball.getMemo());
            }

            job.put("is_cal_handicap", ball.getIs_cal_handicap());
            job.put("is_cal_point", ball.getIs_cal_point());

            JSONArray gameArray = new JSONArray();
            // A null getRounds() or getBallsPlayers() throws NullPointerException in the for-each,
            // which the catch does not handle.
            for (GolfBallsRound round : ball.getRounds()) {
                JSONObject jo = new JSONObject();
                // The round name is generated rather than read from the bean: round 2 becomes 第2轮.
                jo.put("roundName", "第" + round.getRound() + "轮");
                jo.put("round", round.getRound());
                jo.put("playTime", round.getPlayDate());
                jo.put("courseId", round.getCourseId());
                gameArray.put(jo);
            }
            job.put("rounds", gameArray);

            JSONArray playerArray = new JSONArray();
            for (GolfPlayerBean bean : ball.getBallsPlayers()) {
                JSONObject jo = new JSONObject();
                jo.put("playerName", bean.getUserName());
                // role is filled from getIsTourist(), whereas recombinationBalls sends isTourist
                // and role as two separate fields.
                jo.put("role", bean.getIsTourist());
                playerArray.put(jo);
            }
            job.put("players", playerArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1048, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 设置比赛轮数
     *
     * @param context
     * @param connection
     * @param ballsId
     * @param ballsRoundCount
     * @return
     */
    public static int setGolfBallsRoundCnt(Context context, IConnection connection, String ballsId, int ballsRoundCount) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.setGolfBallsRoundCnt);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballsId", ballsId);
            // The round count is sent under the key ballsRound.
            job.put("ballsRound", ballsRoundCount);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1053, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 修改基础设置：球场，时间，比赛名字，封面
     *
     * @param context
     * @param connection
     * @param ballsId
     * @param round
     * @return
     */
    public static int saveBallsRoundInfo(Context context, IConnection connection, String ballsId, GolfBallsRound round) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.saveBallsRoundInfo);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballsId", ballsId);
            job.put("courseId", round.getCourseId());
            job.put("courseName", round.getCourseName());
            job.put("roundId", round.getRoundId());
            job.put("playTime", round.getPlayDate());
            job.put("round", round.getRound());
            job.put("roundName", round.getRoundName());
            // Each optional field below is added only when StringUtil.isNullOrEmpty returns false
            // for it; otherwise its key is left out of the body.
            if (!StringUtil.isNullOrEmpty(round.getMatchRule())) {
                job.put("matchRule", round.getMatchRule());
            }
            if (!StringUtil.isNullOrEmpty(round.getResultCalRule())) {
                job.put("resultCalRule", round.getResultCalRule());
            }
            if (!StringUtil.isNullOrEmpty(round.getIsAverageScore())) {
                job.put("isAverageScore", round.getIsAverageScore());
            }
            // The team fields are renamed in the body: teamIdA becomes fightTeamAId, teamIdB
            // becomes fightTeamBId, and teamName becomes fightName.
            if (!StringUtil.isNullOrEmpty(round.getTeamIdA())) {
                job.put("fightTeamAId", round.getTeamIdA());
            }
            if (!StringUtil.isNullOrEmpty(round.getTeamIdB())) {
                job.put("fightTeamBId", round.getTeamIdB());
            }
            if (!StringUtil.isNullOrEmpty(round.getTeamName())) {
                job.put("fightName", round.getTeamName());
            }
            if (!StringUtil.isNullOrEmpty(round.getFightType())) {
                job.put("fightType", round.getFightType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1053, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 查询组合赛组合对象
     *
     * @param context
     * @param connection
     * @param ballsId
     * @param roundId
     * @return
     */
    public static int getBallsCombinationList(Context context, IConnection connection, String ballsId, String roundId) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.getBallsCombinationList);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballsId", ballsId);
            job.put("roundId", roundId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1053, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * Builds the same body as getBallsCombinationList and passes the same 1053; only the endpoint
     * resource differs.
     */
    public static int getBallsMatchFightList(Context context, IConnection connection, String ballsId, String roundId) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.getBallsMatchFightList);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            job.put("ballsId", ballsId);
            job.put("roundId", roundId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1053, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 查询会员权益
     *
     * @param context
     * @param connection
     * @return
     */
    public static int queryGiftMembershipRecord(Context context, IConnection connection) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.queryGiftMembershipRecord);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1567, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 查询选择球场球员
     *
     * @param context
     * @param connection
     * @param type
     * @param roundId
     * @return
     */
    public static int queryPlayerUseCourseMap(Context context, IConnection connection, String type, String roundId) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.queryPlayerUseCourseMap);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            // The parameter named type is sent as ballId and roundId as courseId, so callers must
            // pass the values those keys expect.
            job.put("ballId", type);
            job.put("courseId", roundId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1578, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 获取BallsCombinationCompetition的球员详情
     *
     * @param context
     * @param connection
     * @param type
     * @param matchId
     * @return
     */
    public static int getMatchPlayerList(Context context, IConnection connection, String type, String matchId) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.getMatchPlayerList);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            // type is sent as ballId, as in queryPlayerUseCourseMap.
            job.put("ballId", type);
            job.put("matchId", matchId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1577, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * BallsCombinationCompetition的创建好柱状图后重置
     *
     * @param context
     * @param connection
     * @param job
     * @return
     */
    public static int resetMatchStrokeAndScore(Context context, IConnection connection, JSONObject job) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.resetMatchStrokeAndScore);
        try {
            // The caller's JSONObject gets userName added and is then sent as the whole body.
            job.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            // On JSONException this method only prints the trace and carries on, so it still sends
            // the body without userName and returns COMMAND_SUCESS.
            e.printStackTrace();
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1579, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 更新球馆外设信息
     * @param context
     * @param connection
     * @param userName
     * @param ballid
     * @param mac
     * @return
     */
    public static int updatePlayerBallInfo(Context context, IConnection connection, String userName, String ballid, String mac) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.updatePlayerBallInfo);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            // The userName parameter is sent as playerName and mac as teeCode. The top-level
            // userName always comes from SysModel, never from the argument.
            job.put("ballId", ballid);
            job.put("playerName", userName);
            job.put("teeCode", mac);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1601, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 使用RFID认领游客
     * @param context
     * @param connection
     * @param nickNamePhone
     * @param rfidNo
     * @param ballId
     * @return
     */
    public static int claimTourist(Context context, IConnection connection, String nickNamePhone, String rfidNo, String ballId) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.claimTourist);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            // nickNamePhone goes out as playerName and rfidNo as touristName.
            job.put("playerName", nickNamePhone);
            job.put("ballId", ballId);
            job.put("touristName", rfidNo);
            // version is the fixed string 2.0 on every call.
            job.put("version", "2.0");
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1602, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 保存黑名单
     *
     * @param context
     * @param connection
     * @param phoneNumber
     * @param nickName
     * @param logo
     * @return
     */
    public static int saveUserBlackList(Context context, IConnection connection, String phoneNumber, String nickName, String logo) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.saveUserBlackList);
        JSONObject job = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            JSONObject jo = new JSONObject();
            jo.put("playerName", phoneNumber);
            jo.put("nickName", nickName);
            jo.put("logo", logo);
            array.put(jo);
            // nameList holds the array's JSON text rather than a nested array. In the body it
            // therefore appears as an escaped string, such as "[{\"playerName\":...}]", that must
            // be parsed a second time.
            job.put("nameList", array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        // COMMAND_SUCESS fills the int slot here, so HttpPostThread receives 0.
        ThreadPoolUtils.execute(new HttpPostThread(connection, COMMAND_SUCESS, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 获取黑名单
     *
     * @param context
     * @param connection
     * @return
     */
    public static int getUserBlackList(Context context, IConnection connection) {
        // No indicator is shown by this method, and its failure path returns COMMAND_FAIL without
        // calling ProgressManager.
        String urlStr = context.getString(R.string.getUserBlackList);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, COMMAND_SUCESS, urlStr, request));
        return COMMAND_SUCESS;
    }

    /**
     * 删除黑名单
     *
     * @param context
     * @param connection
     * @param phoneNumber
     * @return
     */
    public static int removeUserBlackListByName(Context context, IConnection connection, String phoneNumber) {
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.removeUserBlackListByName);
        JSONObject job = new JSONObject();
        try {
            job.put("userName", SysModel.getUserInfo().getUserName());
            // phoneNumber goes out as playerName, the same key saveUserBlackList uses for the
            // entry it adds.
            job.put("playerName", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String request = job.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, COMMAND_SUCESS, urlStr, request));
        return COMMAND_SUCESS;
    }

}

package com.evlalin.golf.util;

import android.content.Context;
import android.util.Log;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.db.bean.CourseArea;
import com.evlalin.golf.db.bean.CourseHole;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each build a JSON request body, read the endpoint path from a string
 * resource, and post it through HttpPostThread with an integer code. The request runs through
 * ThreadPoolUtils, so the server's reply goes to connection, never to the return value. Some
 * helpers open a progress dialog and some do not, but this class only closes it when building the
 * body fails, never after a send. Only JSONException is caught, so a NullPointerException from
 * SysModel.getUserInfo() would reach the caller.
 */
public class NetRequestTools {

    /**
     * 获取优惠码列表
     */
    public static void getBasicStaticDataList_discount(Context context, IConnection connection, String code) {
        ProgressManager.showProgress(context, "");
        String path = context.getString(R.string.getBasicStaticDataList);
        JSONObject obj = new JSONObject();
        try {
            obj.put("uuid", SysModel.getUserInfo().getUuid());
            obj.put("userName", SysModel.getUserInfo().getUserName());
            // The "code" field is always sent empty; the caller's code argument travels as "type".
            obj.put("code", "");
            obj.put("type",code);
        } catch (JSONException e) {
            e.printStackTrace();
            // Execution continues after this catch, so a body that failed part-way is still posted
            // with whatever fields were put before the error.
            ProgressManager.closeProgress();
        }
        String jsonStr = obj.toString();
        // Each request code is passed to HttpPostThread together with connection. Changing a code
        // means changing whatever matches it on the connection side.
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1544, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
    }

    /**
     * 获取我的优惠券列表
     */
    public static void getMyCouponListForApp(Context context, IConnection connection, String status, int page, int count) {
        ProgressManager.showProgress(context, "");
        String path = context.getString(R.string.getMyCouponListForApp);
        JSONObject obj = new JSONObject();
        try {
            obj.put("uuid", SysModel.getUserInfo().getUuid());
            obj.put("status", status);
            obj.put("page", page);
            obj.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1545, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
    }

    /**
     * 获取可用优惠券列表
     */
    public static void getUsableCouponListForPay(Context context, IConnection connection, String price, String discountId) {
        String path = context.getString(R.string.getUsableCouponListForPay);
        JSONObject obj = new JSONObject();
        try {
            obj.put("uuid", SysModel.getUserInfo().getUuid());
            obj.put("price", price);
            obj.put("discountId", discountId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1546, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
    }

    /**
     * 预定优惠
     */
    public static void bookDiscountOrder(Context context, IConnection connection, String orderId, String appointDate, String checkInTime, JSONArray players) {
        String path = context.getString(R.string.bookDiscountOrder);
        JSONObject obj = new JSONObject();
        try {
            obj.put("uuid", SysModel.getUserInfo().getUuid());
            obj.put("orderId", orderId);
            obj.put("appointDate", appointDate);
            obj.put("players", players);
            // An empty checkInTime leaves the key out. A null one passes this test, but the
            // Android JSONObject.put removes the mapping for a null value, so the key is absent in
            // both cases.
            if(!"".equals(checkInTime)){
                obj.put("checkInTime", checkInTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1547, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
    }

    /**
     * 确认预定优惠
     */
    public static void confirmDiscountOrderBook(Context context, IConnection connection, int bookId, int status) {
        String path = context.getString(R.string.confirmDiscountOrderBook);
        JSONObject obj = new JSONObject();
        try {
            obj.put("uuid", SysModel.getUserInfo().getUuid());
            obj.put("bookId", bookId);
            obj.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1548, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
    }


    /**
     * 提交优惠订单
     */
    public static int submitDiscountOrderPricenull(Context context, IConnection connection,
                                         String orderId,String orderType) {
        String path = context.getString(R.string.submitDiscountOrder);

        String jsonStr = "";
        JSONObject obj = new JSONObject();
        try {
            // This body carries no uuid or userName, only the two order fields.
            obj.put("orderId", orderId);
            obj.put("orderType", orderType);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1549, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        // Returns 0 once the request is queued, whatever the server later answers.
        return 0;


    }

    /**
     * 获取当前成绩
     */
    public static int getTotalMatchScore(Context context, IConnection connection,
                                                   long ballId,String matchId) {
        String path = context.getString(R.string.getTotalMatchScore);

        String jsonStr = "";
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", SysModel.getUserInfo().getUserName());
            obj.put("ballId", ballId);
            obj.put("matchId", matchId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1550, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;


    }

    /**
     * 优惠码列表
     */
    public static int getDiscountInfoListNew(Context context, IConnection connection,
                                         String search,double longitude ,double latitude) {
        String path = context.getString(R.string.getDiscountInfoListNew);

        String jsonStr = "";
        ProgressManager.showProgress(context, "");
        JSONObject obj = new JSONObject();
        try {
            obj.put("uuid", SysModel.getUserInfo().getUuid());
            obj.put("search", search);
            // An exact 0.0 means no location and is sent as an empty string rather than a number.
            // For example, 0.0 becomes "longitude":"" while 121.47 becomes "longitude":121.47.
            obj.put("longitude", longitude==0.0?"":longitude);
            obj.put("latitude", latitude==0.0?"":latitude);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1551, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;


    }
    /**
     * 获取优惠码列表
     */
    public static void getDiscountInfoListForLimit(Context context, IConnection connection, String latitude,String longitude,int page ,int count,
                                            String startDate,String endDate,String distance,String provinceName,String cityName,String search,String sort) {
        String path = context.getString(R.string.getDiscountInfoListForLimit);
        JSONObject obj = new JSONObject();
        try {
            obj.put("uuid", SysModel.getUserInfo().getUuid());
            obj.put("latitude", latitude);
            obj.put("longitude", longitude);
            obj.put("page", page);
            obj.put("count", count);
            // The null check comes after equals but is still effective, because "".equals(null) is
            // false. A null or empty startDate, endDate or distance is simply omitted.
            if(!"".equals(startDate)&&startDate!=null){
                obj.put("startDate",startDate);
            }
            if(!"".equals(endDate)&&endDate!=null){
                obj.put("endDate",endDate);
            }
            if(!"".equals(distance)&&distance!=null){
                obj.put("distance",distance);
            }
            // A null or empty province falls back to "全国", so "provinceName" is always present in
            // this request.
            if(!"".equals(provinceName)&&provinceName!=null){
                obj.put("provinceName",provinceName);
            }else {
                obj.put("provinceName","全国");
            }
            // cityName, search and sort are put without checks. A null value removes the key, and
            // an empty string is sent as it is.
            obj.put("cityName",cityName);
            obj.put("search",search);
            obj.put("sort",sort);
            obj.put("source","app");
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1552, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
    }


    /**
     * 报名人员校验
     */
    public static int checkBallsApply(Context context, IConnection connection,
                                               String ballsApplyId, String playerName, String randomCode) {
        String path = context.getString(R.string.checkBallsApply);

        String jsonStr = "";
        ProgressManager.showProgress(context, "");
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", SysModel.getUserInfo().getUserName());
            obj.put("playerName", playerName);
            obj.put("ballsApplyId", ballsApplyId);
            obj.put("randomCode", randomCode);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1553, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }


    /**
     * 获取球队球员列表
     */
    public static int getPlayerClubMemberList(Context context, IConnection connection) {
        String path = context.getString(R.string.getPlayerClubMemberList);

        String jsonStr = "";
        ProgressManager.showProgress(context, "");
        JSONObject obj = new JSONObject();
        try {
            // This request identifies the user by unionId, not by uuid or userName.
            obj.put("unionId", SysModel.getUserInfo().getUnionId());

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1554, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }

    /**
     * 获取推荐球员列表
     */
    public static int getClubMemberListForRecommend(Context context, IConnection connection) {
        String path = context.getString(R.string.getClubMemberListForRecommend);

        String jsonStr = "";
        ProgressManager.showProgress(context, "");
        JSONObject obj = new JSONObject();
        try {
            obj.put("uuid", SysModel.getUserInfo().getUuid());

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1555, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }
    public static int shoppingAppay(Context context, IConnection connection,
                                    String orderId) {
        String path = context.getString(R.string.shoppingAppay);

        String jsonStr = "";
        ProgressManager.showProgress(context, "");
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderId", orderId);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            // From here on, a failed body returns -1 and nothing is posted, unlike the methods
            // above that still send.
            return -1;
        }
        try {
            jsonStr =obj.toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Writes the full request body to logcat under the tag "pk".
        Log.i("pk",jsonStr);

        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1556, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);

        return 0;
    }

    /**
     * 查询首页商品列表
     */
    public static void queryNewHomeGoodsList2(Context context, IConnection connection, String type) {
        String path = context.getString(R.string.queryNewHomeGoodsList);
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", SysModel.getUserInfo().getUserName());
            obj.put("type",type);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1557, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
    }
    /**
     * 首页开球时间优惠列表
     */
    public static int getHomeDiscountInfoListForTeeTime(Context context, IConnection connection,
                                                       String latitude,String longitude,String provinceName,
                                                        String cityName) {
        String path = context.getString(R.string.getHomeDiscountInfoListForTeeTime);

        String jsonStr = "";

        JSONObject obj = new JSONObject();
        try {
            obj.put("uuid", SysModel.getUserInfo().getUuid());
            obj.put("userName", SysModel.getUserInfo().getUserName());
            obj.put("latitude", latitude);
            obj.put("longitude", longitude);
            obj.put("provinceName", provinceName);
            obj.put("cityName", cityName);
            obj.put("source", "app");
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        jsonStr = obj.toString();
        // This constructor takes the code last, after path and body, unlike the calls above. Code
        // 1558 is shared with queryBallsInteractionNews.
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1558);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }

    /**
     * 互动消息详情
     */
    public static int queryBallsInteractionNews(Context context, IConnection connection, String interactionId,String rollType) {
        String path = context.getString(R.string.queryBallsInteractionNewsDetail);
        JSONObject obj = new JSONObject();
        try {
            obj.put("uuid", SysModel.getUserInfo().getUuid());
            obj.put("userName", SysModel.getUserInfo().getUserName());
            obj.put("interactionId", interactionId);
            obj.put("rollType", rollType);
            obj.put("source","app");
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String jsonStr = obj.toString();
        // Same code 1558 as getHomeDiscountInfoListForTeeTime.
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1558);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }

    /**
     * 球场优惠列表
     */
    public static int getCourseDiscountList(Context context, IConnection connection, String courseId) {
        String path = context.getString(R.string.getCourseDiscountList);
        JSONObject obj = new JSONObject();
        try {
            obj.put("uuid", SysModel.getUserInfo().getUuid());
            obj.put("userName", SysModel.getUserInfo().getUserName());
            obj.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1559);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }
    /**
     * 获取球队球场列表
     */
    public static int getPlayerClubCourseList(Context context, IConnection connection, String courseId) {
        String path = context.getString(R.string.getPlayerClubCourseList);
        JSONObject obj = new JSONObject();
        try {
            obj.put("uuid", SysModel.getUserInfo().getUuid());
            obj.put("userName", SysModel.getUserInfo().getUserName());
            obj.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String jsonStr = obj.toString();
        // Code 1560 is shared with reportToService.
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1560);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }

    /**
     * 举报
     */
    public static int reportToService(Context context,IConnection connection,
                                      String reportUser,String reportType,String desc){
        String path = context.getString(R.string.reportToService);
        JSONObject obj = new JSONObject();
        try {
            obj.put("uuid", SysModel.getUserInfo().getUuid());
            obj.put("userName", SysModel.getUserInfo().getUserName());
            obj.put("reportUser", reportUser);
            obj.put("reportType", reportType);
            obj.put("desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String jsonStr = obj.toString();
        // Same code 1560 as getPlayerClubCourseList.
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1560);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }

    /**
     * 注销用户
     */
    public static int cancelAccount(Context context,IConnection connection){
        String path = context.getString(R.string.cancelAccount);
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String jsonStr = obj.toString();
        // The account to cancel is taken from the current session's userName, not from a
        // parameter.
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1562);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }
    /**
     * 查询手记成绩列表
     */
    public static int queryManualScoreList(Context context,IConnection connection,String ballId){
        String path = context.getString(R.string.queryManualScoreList);
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", SysModel.getUserInfo().getUserName());
            obj.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String jsonStr = obj.toString();
        // All the manual-score and profile helpers below use code 1.
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }

    /**
     * 创建手记成绩表
     */
    public static int saveManualScore(Context context,IConnection connection,String ballId,String title,String type,String unit){
        String path = context.getString(R.string.saveManualScore);
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", SysModel.getUserInfo().getUserName());
            obj.put("ballId", ballId);
            obj.put("title", title);
            obj.put("type", type);
            obj.put("unit", unit);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }
    /**
     * 删除手记成绩表
     */
    public static int removeManualScore(Context context,IConnection connection,String manualScoreId){
        String path = context.getString(R.string.removeManualScore);
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", SysModel.getUserInfo().getUserName());
            obj.put("manualScoreId", manualScoreId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }

    /**
     * 查询手记成绩表详情
     */
    public static int queryManualScoreDetail(Context context,IConnection connection,String manualScoreId){
        String path = context.getString(R.string.queryManualScoreDetail);
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", SysModel.getUserInfo().getUserName());
            obj.put("manualScoreId", manualScoreId);
            // The protocol version is fixed at 1 for this query.
            obj.put("version", 1);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }

    /**
     * 登记手记成绩
     */
    public static int saveManualScoreRecords(Context context, IConnection connection, String scoreId, Integer hole,
                                             com.alibaba.fastjson.JSONArray holeList) {
        String path = context.getString(R.string.saveManualScoreRecords);

        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", SysModel.getUserInfo().getUserName());
            obj.put("manualScoreId", scoreId);
            // A null hole removes the key instead of sending null.
            obj.put("hole", hole);
            // Converts the fastjson holeList into an org.json array in the same order. A null
            // holeList throws NullPointerException, which the catch below does not handle.
            JSONArray array = new JSONArray();
            for (int j = 0; j < holeList.size(); j++) {
                JSONObject scorePlayer = new JSONObject();
                // The entry's "userName" is sent under the key "playerName".
                scorePlayer.put("playerName", holeList.getJSONObject(j).getString("userName"));
                // A score that StringUtil.isNullOrEmpty flags is sent as the string "0". Every
                // score goes out as a string, never as a number.
                if (StringUtil.isNullOrEmpty(holeList.getJSONObject(j).getString("score"))) {
                    scorePlayer.put("score", "0");
                } else {
                    scorePlayer.put("score", holeList.getJSONObject(j).getString("score"));
                }
                array.put(scorePlayer);
            }

            obj.put("records", array);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }

    /**
     * 接收优惠推送
     */
    public static int saveIsPushDiscount(Context context,IConnection connection,int isPushDiscount){
        String path = context.getString(R.string.saveIsPushDiscount);
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", SysModel.getUserInfo().getUserName());
            obj.put("isPushDiscount", isPushDiscount);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }

    /**
     * 报名退款申请接口
     */
    public static int ballsApplyerRefund(Context context,IConnection connection,String userName,
                                         String ballsApplyId,String memo,String refundReason){
        String path = context.getString(R.string.ballsApplyerRefund);
        JSONObject obj = new JSONObject();
        try {
            // The userName comes from the caller here, not from SysModel, so a refund can be filed
            // under another name.
            obj.put("userName",userName);
            obj.put("ballsApplyId", ballsApplyId);
            obj.put("memo", memo);
            obj.put("refundReason", refundReason);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }

    /**
     * 编辑个人信息
     */
    public static int resetUserInfo(Context context,IConnection connection,String playerName,String nickName,
                                    String handicap,String sex,String ballsId){
        String path = context.getString(R.string.resetUserInfo);
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName",SysModel.getUserInfo().getUserName());
            obj.put("playerName", playerName);
            obj.put("nickName", nickName);
            obj.put("handicap", handicap);
            // ballsId is sent as a plain string field alongside the profile fields.
            obj.put("ballsId", ballsId);
            obj.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }

    /**
     * 保存球场
     */
    public static int saveCourse(Context context,IConnection connection,String courseName,String country,
                                 String city,List<CourseArea> mCourseAreas){
        String path = context.getString(R.string.saveCourse);
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName",SysModel.getUserInfo().getUserName());
            obj.put("courseName", courseName);
            obj.put("country", country);
            obj.put("city", city);

            // Builds areas in list order, each with its holes in list order, as {"areaName",
            // "holes":[{"holeIndex","par"}]}. An empty mCourseAreas sends "areas":[].
            JSONArray areasArray = new JSONArray();
            for (int i =0;i<mCourseAreas.size();i++) {
                JSONObject areasObj = new JSONObject();
                JSONArray holesArray = new JSONArray();
                for (int j =0;j<mCourseAreas.get(i).getHoles().size();j++) {
                    JSONObject holesObj = new JSONObject();
                    // Elements of getHoles() are cast to CourseHole. Any other element type throws
                    // ClassCastException, which is not caught here.
                    holesObj.put("holeIndex", ((CourseHole) mCourseAreas.get(i).getHoles().get(j)).getHoleIndex());
                    holesObj.put("par", ((CourseHole) mCourseAreas.get(i).getHoles().get(j)).getPar());
                    holesArray.put(holesObj);
                }
                areasObj.put("areaName",mCourseAreas.get(i).getName());
                areasObj.put("holes",holesArray);
                areasArray.put(areasObj);
            }

            obj.put("areas", areasArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }

    /**
     * 个人球局轮次保存
     */
    public static int personalBallsSaveRound(Context context,IConnection connection,GolfBallsRound mRound){
        ProgressManager.showProgress(context, "");
        String path = context.getString(R.string.personalBallsSaveRound);
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", SysModel.getUserInfo().getUserName());
            obj.put("ballsId", mRound.getBallsId());
            // A null roundId leaves the key out, so the body then has no round identifier.
            if(mRound.getRoundId() != null){
                obj.put("roundId", mRound.getRoundId());
            }
            obj.put("roundName", mRound.getRoundName());
            obj.put("courseId", mRound.getCourseId());
            // The round's play date is sent under the key "playTime".
            obj.put("playTime", mRound.getPlayDate());
            obj.put("round", mRound.getRound());

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1051, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);

        return 0;
    }

    /**
     * 更换球员
     */
    public static int replaceBallPlayer(Context context,IConnection connection,long ballId){
                ProgressManager.showProgress(context, "");
        String path = context.getString(R.string.replaceBallPlayer);
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", SysModel.getUserInfo().getUserName());
            obj.put("ballId", ballId);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1563, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);

        return 0;
    }

    /**
     * 成绩记录
     */
    public static int getBallScoreLog(Context context,int page,int count,String ballId,Integer hole,IConnection connection){
        // connection is the last parameter in this helper and in getAnnouncementFileList, unlike
        // the rest of the class.
        String path = context.getString(R.string.getBallScoreLog);
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName",SysModel.getUserInfo().getUserName());
            obj.put("ballId", ballId);
            // A null hole omits the key. ballId is a String here, while getTotalMatchScore takes a
            // long.
            obj.put("hole", hole);
            obj.put("page", page);
            obj.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            // No early return: the request is posted even if the body is incomplete.
            ProgressManager.closeProgress();
        }
        String jsonStr = obj.toString();
        // Code 0 is shared with getAnnouncementFileList.
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 0, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }

    /**
     * 公告列表
     */
    public static int getAnnouncementFileList(Context context,int page,int count,String groupId,IConnection connection){
        String path = context.getString(R.string.getAnnouncementFileList);
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName",SysModel.getUserInfo().getUserName());
            obj.put("groupId", groupId);
            obj.put("page", page);
            obj.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 0, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return 0;
    }
}

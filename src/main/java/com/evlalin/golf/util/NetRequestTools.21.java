package com.evlalin.golf.util;

import android.content.Context;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers. Each one builds a JSON request body from the current user in SysModel plus its
 * arguments, then queues an HttpPostThread carrying a numeric request code. Where a method returns
 * an int, 0 means the request was queued and -1 means the body failed to build and nothing was
 * sent.
 */
public class NetRequestTools {
//    以下为取球迷列表获得userId列表。
    public static  void getFansPlayerList(Context context,IConnection connection,int page,int count){
        ProgressManager.showProgress(context,"");
        String url=context.getString(R.string.getFansPlayerList);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String srt=jsonObject.toString();
        // Returns as soon as the request is queued on ThreadPoolUtils, and nothing here waits for
        // the reply. The progress shown above is closed in this method only when building the body
        // fails.
        ThreadPoolUtils.execute(new HttpPostThread(connection,1523,url,srt));
    }

    //以下为查询关注用户userid列表
    public static void getFocusPlayerList(Context context,IConnection connection,int page,int count){
        ProgressManager.showProgress(context,"");
        String url=context.getString(R.string.getFocusPlayerList);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("uuid",SysModel.getUserInfo().getUuid());
            jsonObject.put("page",page);
            jsonObject.put("count",count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        ThreadPoolUtils.execute(new HttpPostThread(connection,1524,url,jsonObject.toString()));
    }

    /**
     * Sends the weekday entries first and then the holiday entries, as one userMainCourses array.
     * Entries whose label code is "-1" are skipped, so two empty lists still send an empty array.
     * Both lists must be non-null. The request is sent with code 1524, the same code used by
     * getFocusPlayerList and addAllUserMainClub.
     */
    public static void addAllUserMainCours(Context context, IConnection connection, ArrayList<PersonalityLabelBean.MultiLabelListBean.LabelListBean> labelCodeMap_weekday, ArrayList<PersonalityLabelBean.MultiLabelListBean.LabelListBean> labelCodeMap_holiday) {
        String url=context.getString(R.string.addAllUserMainCourse);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            JSONArray jsonArray=new JSONArray();
            for (int i = 0; i <labelCodeMap_weekday.size() ; i++) {
                JSONObject jsonObject2=new JSONObject();
                // "-1".equals(...) tolerates a null label code, and such an entry is sent with no
                // courseId. Only the exact string "-1" is dropped.
                if(!"-1".equals(labelCodeMap_weekday.get(i).getLabelCode())){
                    jsonObject2.put("holidayType", "weekday");
                    jsonObject2.put("courseId", labelCodeMap_weekday.get(i).getLabelCode());
                    jsonArray.put(jsonObject2);
                }
            }
            for (int j = 0; j <labelCodeMap_holiday.size() ; j++) {
                JSONObject jsonObject3=new JSONObject();
                if(!"-1".equals(labelCodeMap_holiday.get(j).getLabelCode())){
                    jsonObject3.put("holidayType", "holiday");
                    jsonObject3.put("courseId", labelCodeMap_holiday.get(j).getLabelCode());
                    jsonArray.put(jsonObject3);
                }
            }
            jsonObject.put("userMainCourses", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        ThreadPoolUtils.execute(new HttpPostThread(connection,1524,url,jsonObject.toString()));
    }

    public static void getDiscountInfoList(Context context, IConnection connection, String latitude, String longitude, int pageId, int pageSize,String startDate,String endDate,String distance,String searchPro,String searchCity,String search,String sort,String filter) {
        String url=context.getString(R.string.getDiscountInfoList);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("page", pageId);
            jsonObject.put("count", pageSize);
            // "".equals(null) is false, so a null value gets past the first test and is stopped by
            // the null check. Both null and "" leave the key out.
            if(!"".equals(startDate)&&startDate!=null){
                jsonObject.put("startDate",startDate);
            }
            if(!"".equals(endDate)&&endDate!=null){
                jsonObject.put("endDate",endDate);
            }
            if(!"".equals(distance)&&distance!=null){
                jsonObject.put("distance",distance);
            }

            // An empty or null province falls back to the fixed literal, so provinceName is always
            // present in the body.
            if(!"".equals(searchPro)&&searchPro!=null){
                jsonObject.put("provinceName", searchPro);
            }else {
                jsonObject.put("provinceName", "全国");
            }
            // cityName, search, sort and type are put even when null. Android's JSONObject.put
            // with a null value removes the key, so a null here means the field is simply absent
            // from the body.
            jsonObject.put("cityName", searchCity);
            jsonObject.put("search", search);
            jsonObject.put("sort", sort);
            jsonObject.put("type", filter);
            jsonObject.put("version", "2.0");
            jsonObject.put("source", "app");
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String srt=jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection,1525,url,srt));
    }

    /**
     * The return value is always 0, and no progress is shown for this request.
     */
    public static int getDiscountInfoDetail(Context context, IConnection connection, String discountId) {
        String url=context.getString(R.string.getDiscountInfoDetail);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("discountId", discountId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String srt=jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection,1526,url,srt));
        return 0;
    }

    /**
     * Progress is shown before the body is built, so the catch below has a dialog to close.
     */
    public static int getCourseTeeTimeList(Context context, IConnection connection, String courseId) {
        String url=context.getString(R.string.getCourseTeeTimeList);
        ProgressManager.showProgress(context,"");
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String srt=jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection,1527,url,srt));
        return 0;
    }

    /**
     * Needs teetimeId, date and fillJson to be non-null: each is tested with equals() on the
     * argument itself, and a NullPointerException is not caught here. An empty teetimeId sends
     * ballNum (from pitch_num) instead of teeTimeInstId, so exactly one of the two keys goes out.
     * An empty date leaves out appointDate, and a fillJson equal to "" leaves out submitJson. A
     * null certificates leaves out credentialNo.
     */
    public static int submitDiscountOrder(Context context, IConnection connection, String discountId, String teetimeId, String contactMan, String phoneNumber, String price, String date, int activitePsn, String remarks,Object fillJson,String pitch_num,org.json.JSONArray interiorFillJson,org.json.JSONArray couponList,String certificates) {
        String url=context.getString(R.string.submitDiscountOrder);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("discountId", discountId);
            if(!teetimeId.equals("")){
                jsonObject.put("teeTimeInstId", teetimeId);
            }else {
                jsonObject.put("ballNum", pitch_num);
            }
            jsonObject.put("contactPerson", contactMan);
            jsonObject.put("contactPhone", phoneNumber);
            jsonObject.put("price", price);
            if(!date.equals("")){
                jsonObject.put("appointDate", date);
            }
            jsonObject.put("playerNum", activitePsn);
            jsonObject.put("remark", remarks);
            if(!fillJson.equals(""))
                jsonObject.put("submitJson", fillJson);
            jsonObject.put("source", "app");
            // extraPriceList and couponList are put directly from the given arrays.
            if(!"".equals(interiorFillJson)){
                jsonObject.put("extraPriceList",interiorFillJson);
            }
            if(!"".equals(couponList)){
                jsonObject.put("couponList",couponList);
            }
            if(certificates!=null){
                jsonObject.put("credentialNo",certificates);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String srt=jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection,1528,url,srt));
        return 0;
    }

    public static int getMyDiscountOrder(Context context, IConnection connection, int pageId, int pageSize) {
        String url=context.getString(R.string.getMyDiscountOrder);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("page", pageId);
            jsonObject.put("count", pageSize);
            jsonObject.put("source", "app");
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String srt=jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection,1529,url,srt));
        return 0;

    }

    public static int cancelDiscountOrder(Context context, IConnection connection, String orderId) {
        String url=context.getString(R.string.cancelDiscountOrder);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String srt=jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection,1530,url,srt));
        return 0;
    }

    /**
     * Returns -1 without sending when the body cannot be built, and returns 0 once the request is
     * queued.
     */
    public static int getDiscountInfoListForRecommend(Context context, IConnection connection, String latitude, String longitude, String provinceName,String cityName) {
        String url=context.getString(R.string.getHomeDiscountInfoListForPackage);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("provinceName", provinceName);
            jsonObject.put("cityName", cityName);
            jsonObject.put("source", "app");
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String srt=jsonObject.toString();
        // This HttpPostThread constructor takes the code last (connection, url, body, code),
        // unlike the (connection, code, url, body) form used elsewhere in this class. Keep the
        // argument order when copying between the two.
        ThreadPoolUtils.execute(new HttpPostThread(connection,url,srt,1531));
        return 0;
    }


    public static int getDiscountInfoListForAllDiscount(Context context, IConnection connection, int pageId, int pageSize) {
        String url=context.getString(R.string.getDiscountInfoListForAllDiscount);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("page", pageId);
            jsonObject.put("count", pageSize);
            jsonObject.put("source", "app");
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String srt=jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection,url,srt,1532));
        return 0;
    }

    /**
     * players must be non-null. Only each player's user name is sent, as playerName, and an empty
     * list sends "players": []. startTime, endTime and courseId are left out when they are null or
     * empty. The caller gets -1 only when building the body fails, and in that case nothing is
     * sent.
     */
    public static int getOverBallListByType2(Context context, IConnection connection,String groupNo,String startTime,String endTime,String courseId,ArrayList<GolfPlayerBean> players,int page,int count){
        ProgressManager.showProgress(context,"正在查询...");
        String url=context.getString(R.string.getOverBallListByType);
        JSONObject jsonObject=new JSONObject();
        JSONArray jsonArray=new JSONArray();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("groupNo", groupNo);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            if(startTime!=null&&!startTime.equals("")){
                jsonObject.put("startTime",startTime);
            }
            if(endTime!=null&&!endTime.equals("")){
                jsonObject.put("endTime",endTime);
            }
            if(courseId!=null&&!courseId.equals("")){
                jsonObject.put("courseId",courseId);
            }
            // Array order follows the order of the players list.
            for (GolfPlayerBean bean:players){
                JSONObject jsonObject1=new JSONObject();
                jsonObject1.put("playerName",bean.getUserName());
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("players",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return  -1;
        }
        String srt=jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection,1207,url,srt));

        return 0;
    }

    //以下为查询球场会所列表
    public static int queryAllClubList(Context context, IConnection connection,String clubNameParam,String stateStrs){
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryAllClubList);
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("clubName",clubNameParam);//会所名字模糊查询
            jsonObject.put("state",stateStrs);//状态
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1533, url, srt));
        return 0;
    }
    /**
     * Same shape as addAllUserMainCours, but it sends clubId entries under userMainClubs. It also
     * uses code 1524.
     */
    public static void addAllUserMainClub(Context context, IConnection connection, ArrayList<PersonalityLabelBean.MultiLabelListBean.LabelListBean> labelCodeMap_weekday, ArrayList<PersonalityLabelBean.MultiLabelListBean.LabelListBean> labelCodeMap_holiday) {
        String url=context.getString(R.string.addAllUserMainClub);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            JSONArray jsonArray=new JSONArray();
            for (int i = 0; i <labelCodeMap_weekday.size() ; i++) {
                JSONObject jsonObject2=new JSONObject();
                if(!"-1".equals(labelCodeMap_weekday.get(i).getLabelCode())){
                    jsonObject2.put("holidayType", "weekday");
                    jsonObject2.put("clubId", labelCodeMap_weekday.get(i).getLabelCode());
                    jsonArray.put(jsonObject2);
                }
            }
            for (int j = 0; j <labelCodeMap_holiday.size() ; j++) {
                JSONObject jsonObject3=new JSONObject();
                if(!"-1".equals(labelCodeMap_holiday.get(j).getLabelCode())){
                    jsonObject3.put("holidayType", "holiday");
                    jsonObject3.put("clubId", labelCodeMap_holiday.get(j).getLabelCode());
                    jsonArray.put(jsonObject3);
                }
            }
            jsonObject.put("userMainClubs", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        ThreadPoolUtils.execute(new HttpPostThread(connection,1524,url,jsonObject.toString()));
    }


    /**
     * Returns -1 without sending when the body cannot be built. It never shows progress itself, so
     * the closeProgress in the catch only affects a dialog opened elsewhere.
     */
    public static int getEffectiveOrderNum(Context context, IConnection connection){
        String url = context.getString(R.string.getEffectiveOrderNum);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection,url,srt,1534));
        return  0;
    }

    /**
     * search is left out when null or empty, and labels is left out when null. An empty labels
     * array is still sent.
     */
    public static void getInteractionList_v001(Context context,int page,int count,String type,String search,org.json.JSONArray labels,IConnection connection) {
        String url = context.getString(R.string.getInteractionList_v001);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("type", type);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            if(search!=null&&!"".equals(search))
                jsonObject.put("search", search);
            if(labels!=null)
                jsonObject.put("labels",labels);
            jsonObject.put("version","3.0");
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1356, url, srt));
    }

    public static int getMyDiscountOrderDetail(Context context, IConnection connection, String type, String orderId) {
        String url = context.getString(R.string.getMyDiscountOrderDetail);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("type", type);
            jsonObject.put("orderId", orderId);
            jsonObject.put("source", "app");
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1535, url, srt));
        return 0;
    }

    /**
     * Returns 0 unconditionally, including after a JSONException, because the request is sent
     * either way.
     */
    public static int getPageDiscussList(Context context, String interactionId, int page, int count, String discussId, IConnection connection) {
        String url = context.getString(R.string.getPageDiscussList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("discussId", interactionId);
            jsonObject.put("interactionId", discussId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String srt = jsonObject.toString();
        // Uses code 0, the same as getReplyDiscussDetail, replyDiscuss, getPageAssistList and
        // clickInteractionInfo. A handler that switches on the code cannot separate these replies
        // by code alone.
        ThreadPoolUtils.execute(new HttpPostThread(connection, 0, url, srt));
        return 0;
    }

    public static int getReplyDiscussDetail(Context context, String interactionId, String replyId, IConnection connection) {
        String url = context.getString(R.string.getReplyDiscussDetail);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("discussId", replyId);
            jsonObject.put("interactionId", interactionId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 0, url, srt));
        return 0;
    }

    public static int replyDiscuss(Context context, String interactionId, String discussId, String rootDiscussId, String replyId, String replyContent, IConnection connection) {
        String url = context.getString(R.string.replyDiscuss);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("parentId", rootDiscussId);
            jsonObject.put("discussId", discussId);
            jsonObject.put("atUuid", replyId);
            jsonObject.put("content", replyContent);
            jsonObject.put("interactionId", interactionId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 0, url, srt));
        return 0;
    }

    /**
     * dataId goes out as interactionId and dataType goes out as assistType.
     */
    public static int getPageAssistList(Context context, int page, int pageSize, String dataId, String dataType, IConnection connection) {
        String url = context.getString(R.string.getPageAssistList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("page", page);
            jsonObject.put("count", pageSize);
            jsonObject.put("assistType", dataType);
            jsonObject.put("interactionId", dataId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 0, url, srt));
        return 0;
    }

    /**
     * Identifies the user by userName only; unlike most requests here, no uuid is sent.
     */
    public static int savePushIsOpen(Context context, IConnection connection, int status) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.savePushIsOpen);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("pushIsOpen", status);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1536, url, srt));
        return 0;
    }

    /**
     * jarray is a fastjson array, and its entries are copied into an org.json body. Entries with
     * courseId "-1" are dropped, and an empty jarray sends an empty userMainCourses array.
     */
    public static void addAllUserPushCourse(Context context, IConnection connection,com.alibaba.fastjson.JSONArray jarray) {
        String url=context.getString(R.string.addAllUserPushCourse);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("courseType", "push");
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            JSONArray jsonArray=new JSONArray();
            for (int i = 0; i <jarray.size() ; i++) {
                JSONObject jsonObject2=new JSONObject();
                jarray.getJSONObject(i);
                if(!"-1".equals(jarray.getJSONObject(i).getString("courseId"))){
                    // Prefixing with "" turns a missing courseId, for which getString returns
                    // null, into the text "null". Because "-1".equals(null) is false, such an
                    // entry is still sent.
                    jsonObject2.put("courseId", ""+jarray.getJSONObject(i).getString("courseId"));
                    jsonArray.put(jsonObject2);
                }

            }
            jsonObject.put("userMainCourses", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        ThreadPoolUtils.execute(new HttpPostThread(connection,1537,url,jsonObject.toString()));
    }

    /**
     * Reads from the getPlayerMainCourse endpoint, narrowed by courseType "push". This matches the
     * courseType sent by addAllUserPushCourse.
     */
    public static int getPlayerPushCourse(Context context, IConnection connection) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getPlayerMainCourse);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("playerName", SysModel.getUserInfo().getUserName());
            jsonObject.put("courseType", "push");
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1538, url, srt));
        return 0;
    }

    public static int getPlayerRebate(Context context, IConnection connection) {
        String url = context.getString(R.string.getPlayerRebate);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1539, url, srt));
        return 0;
    }

    public static int getPlayerRebateJournalList(Context context, IConnection connection, int page, int pageSize) {
        String url = context.getString(R.string.getPlayerRebateJournalList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("page", page);
            jsonObject.put("count", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1540, url, srt));
        return 0;
    }

    /**
     * The amount is passed through as the caller's string, with no parsing or range check here.
     */
    public static int withdrawRebate(Context context, IConnection connection, String rebateDraw) {
        String url = context.getString(R.string.withdrawRebate);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("amount", rebateDraw);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1542, url, srt));
        return 0;
    }

    /**
     * journalId is sent as a JSON number, not a string.
     */
    public static int getPlayerRebateJournalDetail(Context context, IConnection connection, int id) {
        String url = context.getString(R.string.getPlayerRebateJournalDetail);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("journalId", id);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1541, url, srt));
        return 0;
    }

    public static int clickInteractionInfo(Context context, IConnection connection, String interactionId) {
        String url = context.getString(R.string.clickInteractionInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("interactionId", interactionId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 0, url, srt));
        return 0;
    }

    /**
     * compareScore is sent under the key total. The method always returns 0, and the request is
     * queued even after a JSONException.
     */
    public static int setStrokeGuess(Context context, IConnection connection, String ballId, String playerName, int compareScore) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.setStrokeGuess);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballId", ballId);
            jsonObject.put("playerName",playerName);
            jsonObject.put("total", compareScore);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1543, url, srt));
        return 0;
    }
}

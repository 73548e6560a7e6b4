package com.evlalin.golf.util;

import android.content.Context;
import android.util.Log;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.OrderBean;
import com.evlalin.golf.bean.TeeTimePlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.weather.http.WeatherThread;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build JSON request bodies for golf, club, booking and home-page
 * requests and send each one through the thread pool.
 */
public class NetRequestTools {

    /**
     * 获取求球列表
     *
     * @param handler
     * @param groupNo 球队NO或者用户userName
     * @return
     */
    public static int getGroupBallsList(Context mActivity, IConnection handler, String groupNo, int page, int count) {
        // Each request method works the same way. It builds the JSON body on the calling thread,
        // queues an HttpPostThread on ThreadPoolUtils and returns 0 at once. So 0 means only that
        // the request was queued. The reply reaches handler later, tagged with the integer request
        // type given to the thread. A return of -1 means the body could not be built and nothing
        // was sent.
        String url = mActivity.getString(R.string.getGroupBallsList);
        JSONObject jsonObject = new JSONObject();
        try {
            // SysModel.getUserInfo() must already hold the signed-in user. If it is null, this
            // line throws a NullPointerException, which the JSONException handler does not catch,
            // so the method neither returns -1 nor sends anything. The same holds for every method
            // here that reads the user name.
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("groupNo", groupNo);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            // Closing the progress dialog on failure matches the other methods. A body that fails
            // to build never gets a reply, so nothing else would dismiss a dialog left open.
            ProgressManager.closeProgress();
            return -1;
        }

        // The empty string stays as the body if toString fails. It is then logged and sent as it
        // is.
        String param = "";
        try {
            param = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole body, including the user name and group number, is written to logcat under the
        // "pk" tag on every call.
        Log.i("pk", param);
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1317, url, param));
        return 0;
    }

    /**
     * 获取求球的球场场地列表
     *
     * @param handler
     * @param ballId
     * @return
     */
    public static int getBallCourseFieldList(Context mActivity, IConnection handler, long ballId) {
        // No progress dialog is opened for this request. The catch still closes one so that
        // failure is handled the same way everywhere.
        String url = mActivity.getString(R.string.getBallCourseFieldList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ballId", ballId);
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1318, url, param));

        return 0;
    }

    /**
     * 获取指定球场的洞坐标信息
     *
     * @param handler
     * @param courseId
     * @param holeIndex
     * @return
     */
    public static int getCourseHoleLoactionInfo(Context mActivity, IConnection handler, int courseId, int holeIndex) {
        // The dialog opened here stays up until whatever handles the reply closes it. The catch
        // below closes it directly because no reply arrives when the body cannot be built.
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.getCourseHoleLoactionInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // JSONObject.put replaces an existing key, so courseId still appears only once in the
            // body.
            jsonObject.put("courseId", courseId);
            jsonObject.put("holeIndex", holeIndex);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1319, url, param));

        return 0;
    }

    /**
     * 首页球友圈资讯分页
     *
     * @param handler
     * @param page
     * @param count
     * @param labelId 为空时不按标签过滤
     * @return
     */
    public static int queryHomeConsult(Context mActivity, IConnection handler, int page, int count, String labelId) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.queryHomeConsult);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            // A null labelId and an empty one are treated alike: the key is left out, which per
            // the parameter note means no label filter.
            if (labelId != null && !"".equals(labelId)) {
                jsonObject.put("labelId", labelId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1320, url, param));

        return 0;
    }


    /**
     * 首页资讯点击上报
     *
     * @param handler
     * @param homeConsultId
     * @param clickType
     * @return
     */
    public static int clickHomePage(Context mActivity, IConnection handler, String homeConsultId, String clickType) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.clickHomePage);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("homeConsultId", homeConsultId);
            jsonObject.put("clickType", clickType);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1321, url, param));

        return 0;
    }


    /**
     * 根据类型获取字典表
     *
     * @param handler
     * @param type
     * @return
     */
    public static int getDictionaryByType(Context mActivity, IConnection handler, String type) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.getDictionaryByType);
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the type is sent. This request carries no user name.
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 106, url, param));

        return 0;
    }


    /**
     * 首页商品信息获取
     *
     * @param handler
     * @return
     */
    public static int queryHomeGoods(Context mActivity, IConnection handler) {
        // Only the user name is sent, and no progress dialog is shown while the goods load.
        String url = mActivity.getString(R.string.queryHomeGoods);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1322, url, param));

        return 0;
    }


    /**
     * 系统标签获取
     *
     * @param handler
     * @param labelType
     * @return
     */
    public static int querySystemLabel(Context mActivity, IConnection handler, String labelType) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.querySystemLabel);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("labelType", labelType);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1323, url, param));

        return 0;
    }


    /**
     * 获取启动页广告信息
     *
     * @param handler
     * @return
     */
    public static int getStartUpAdvPage(Context mActivity, IConnection handler) {
        String url = mActivity.getString(R.string.getStartUpAdvPage);
        JSONObject jsonObject = new JSONObject();
        try {
            // The version goes out as the string "2", not as a number. Unlike the other methods, a
            // JSONException here is only logged and the request is still sent. No progress dialog
            // is involved.
            jsonObject.put("version", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1324, url, param));

        return 0;
    }


    /**
     * 获取求球列表
     *
     * @param handler
     * @param groupNo 球队NO或者用户userName
     * @return
     */
    public static int getGroupBallsList_v001(Context mActivity, IConnection handler, String groupNo,
                                             String ballsApplyName, int page, int count, int status) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.getGroupBallsList_v001);
        JSONObject jsonObject = new JSONObject();
        try {
            // Both the uuid and the user name of the current user are sent with this list request.
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("groupNo", groupNo);
            jsonObject.put("ballsApplyName", ballsApplyName);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1325, url, param));

        return 0;
    }


    /**
     * 获取求球投票详情
     *
     * @param handler
     * @param ballId
     * @param voteId
     * @return
     */
    public static int getBallVoteDetail(Context mActivity, IConnection handler, long ballId, int voteId) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.getBallVoteDetail);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballId", ballId);
            jsonObject.put("voteId", voteId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1326, url, param));

        return 0;
    }


    /**
     * 提交用户反馈
     *
     * @param handler
     * @param reportKind   提交类型
     * @param secondContext
     * @param firstContext
     * @return
     */
    public static int submitUserReport(Context mActivity, IConnection handler, String reportKind, String secondContext, String firstContext) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.submitUserReport);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("reportKind", reportKind);
            jsonObject.put("reportContext", firstContext);
            jsonObject.put("reportContext", secondContext);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1327, url, param));

        return 0;
    }


    /**
     * 获取首页广告
     *
     * @param handler
     * @param advType
     * @param busiId 为-1时不传
     * @return
     */
    public static int queryHomeAdv(Context mActivity, IConnection handler, int advType, int busiId) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.queryHomeAdv);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("advType", advType);
            // busiId of -1 means "not given" and leaves the key out. Any other value, including 0,
            // is sent.
            if (busiId != -1) {
                jsonObject.put("busiId", busiId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1328, url, param));

        return 0;
    }


    /**
     * 获取首页广告，使用指定的请求类型
     *
     * @param handler
     * @param advType
     * @param busiId
     * @param requestType
     * @return
     */
    public static int queryHomeAdv(Context mActivity, IConnection handler, int advType, int busiId, int requestType) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.queryHomeAdv);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("advType", advType);
            // Unlike the overload above, busiId is always sent here, even when it is -1. The
            // caller's requestType replaces the fixed 1328, so one handler can issue several ad
            // requests and tell the replies apart.
            jsonObject.put("busiId", busiId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, requestType, url, param));

        return 0;
    }


    /**
     * 获取求球设置数据
     *
     * @param handler
     * @param ballsId
     * @return
     */
    public static int getBallsSettingData(Context mActivity, IConnection handler, String ballsId) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.getBallsSettingData);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1329, url, param));

        return 0;
    }


    /**
     * 查询俱乐部会员类型
     *
     * @param handler
     * @param clubId
     * @return
     */
    public static int queryClubMemberKind(Context mActivity, IConnection handler, String clubId) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.queryClubMemberKind);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("clubId", clubId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1335, url, param));

        return 0;
    }


    /**
     * 提交俱乐部会员校验
     *
     * @param handler
     * @param clubId
     * @param name
     * @param phoneNo
     * @param memberCode
     * @param memberValue
     * @param securityCode
     * @return
     */
    public static int submitClubMemberCheck(Context mActivity, IConnection handler, int clubId, String name,
                                            String phoneNo, String memberCode, String memberValue, String securityCode) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.submitClubMemberCheck);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("clubId", clubId);
            jsonObject.put("name", name);
            jsonObject.put("phoneNo", phoneNo);
            jsonObject.put("memberCode", memberCode);
            jsonObject.put("memberValue", memberValue);
            jsonObject.put("securityCod", securityCode);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1336, url, param));

        return 0;
    }


    /**
     * 获取首页俱乐部列表
     *
     * @param handler
     * @param page
     * @param count
     * @param clubName
     * @param city
     * @param latitude
     * @param longitude
     * @return
     */
    public static int getHomeClubList(Context mActivity, IConnection handler, int page, int count, String clubName,
                                      String city, String latitude, String longitude) {
        // No progress dialog is opened here. A failed body still closes one, as in the other
        // methods.
        String url = mActivity.getString(R.string.getHomeClubList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            // A null clubName or city leaves its key out, but an empty string is sent as "".
            // latitude and longitude have no check. org.json's put removes the key when the value
            // is null, so a null coordinate is also absent from the body.
            if (clubName != null) {
                jsonObject.put("clubName", clubName);
            }
            if (city != null) {
                jsonObject.put("city", city);
            }
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1332, url, param));

        return 0;
    }


    /**
     * 切换俱乐部收藏状态
     *
     * @param handler
     * @param clubId
     * @return
     */
    public static int turnClubCollection(Context mActivity, IConnection handler, int clubId) {
        String url = mActivity.getString(R.string.turnClubCollection);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("clubId", clubId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1331, url, param));

        return 0;
    }

    /**
     * 分页获取优质求球列表
     *
     * @param handler
     * @param page
     * @param count
     * @return
     */
    public static int getPageHighQualityBallsList(Context mActivity, IConnection handler, int page, int count) {
        String url = mActivity.getString(R.string.getPageHighQualityBallsList);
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
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1333, url, param));

        return 0;
    }


    /**
     * 获取验证码
     *
     * @param handler
     * @param phoneNo    手机号码
     * @param templateId 模板Id
     * @param clubId
     * @return
     */
    public static int getVerifyCode(Context mActivity, IConnection handler, String phoneNo, String templateId, int clubId) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.getVerifyCode);
        JSONObject jsonObject = new JSONObject();
        try {
            // clubId is sent as a number here, while the club lookups above send it as a string.
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("phoneNo", phoneNo);
            jsonObject.put("templateId", templateId);
            jsonObject.put("clubId", clubId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1334, url, param));

        return 0;
    }


    /**
     * 获取首页俱乐部详情
     *
     * @param handler
     * @param clubId
     * @return
     */
    public static int getHomeClubDetail(Context mActivity, IConnection handler, String clubId) {
        String url = mActivity.getString(R.string.getHomeClubDetail);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("clubId", clubId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1333, url, param));

        return 0;
    }


    /**
     * 查询俱乐部球场
     *
     * @param handler
     * @param clubId
     * @return
     */
    public static int queryClubCourse(Context mActivity, IConnection handler, String clubId) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.queryClubCourse);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("clubId", clubId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1334, url, param));

        return 0;
    }


    /**
     * 查询指定日期的开球时间列表
     *
     * @param handler
     * @param clubId
     * @param courseId
     * @param currDay
     * @param page
     * @param count
     * @return
     */
    public static int querydayteetimelist(Context mActivity, IConnection handler,
                                          String clubId, String courseId, String currDay, int page, int count) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.queryDayTeeTimeList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("clubId", clubId);
            jsonObject.put("courseId", courseId);
            jsonObject.put("currDay", currDay);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1335, url, param));

        return 0;
    }

    /**
     * 获取订场页面的更多信息
     *
     * @param handler
     * @param clubId
     * @param instId
     * @return
     */
    public static int queryBookTeeTimeInfo(Context mActivity, IConnection handler,
                                           String clubId, String instId) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.queryBookTeeTimeInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("clubId", clubId);
            jsonObject.put("instId", instId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1336, url, param));

        return 0;
    }


    /**
     * 取消下单
     *
     * @param handler
     * @param orderId 订单ID
     * @return
     */
    public static int cancelTeeTimeOrder(Context mActivity, IConnection handler, int orderId) {
        // orderId is sent as a number. The server decides whether the order can still be
        // cancelled, and the outcome arrives only through handler.
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.cancelTeeTimeOrder);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1337, url, param));

        return 0;
    }


    /**
     * 提交预约
     *
     * @param handler
     * @param instId
     * @param version
     * @param order
     * @param clubId
     * @return
     */
    public static int submitOrder(Context mActivity, IConnection handler, String instId, String version, OrderBean order, String clubId) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.submitOrder);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // orderId, name, bookMan and totalFee come from the order. clubId, instId and version
            // come from the parameters, so the order object does not need to carry them.
            jsonObject.put("orderId", order.getOrderId());
            jsonObject.put("clubId", clubId);
            jsonObject.put("instId", instId);
            jsonObject.put("version", version);
            jsonObject.put("name", order.getName());
            jsonObject.put("bookMan", order.getBookMan());
            // phoneNo and memo are always present: a null value becomes "". name and bookMan have
            // no such guard, and a null there drops the key from the body.
            jsonObject.put("phoneNo", order.getPhoneNo() == null ? "" : order.getPhoneNo());
            jsonObject.put("memo", order.getMemo() == null ? "" : order.getMemo());
            jsonObject.put("totalFee", order.getTotalFee());
            JSONArray jsonArray = new JSONArray();
            // order.getPlayers() must be non-null and hold only TeeTimePlayerBean items. The loop
            // casts each element, and neither a NullPointerException nor a ClassCastException is
            // caught by the JSONException handler. An empty list sends "players": [].
            for (int i = 0; i < order.getPlayers().size(); i++) {
                JSONObject joParam = new JSONObject();
                joParam.put("dataCode", ((TeeTimePlayerBean) order.getPlayers().get(i)).getDataCode());
                joParam.put("nickName", ((TeeTimePlayerBean) order.getPlayers().get(i)).getNickName());
                // The player's phone number is sent under playerPhoneNo, so it does not clash with
                // the booking phoneNo at the top level.
                joParam.put("playerPhoneNo", ((TeeTimePlayerBean) order.getPlayers().get(i)).getPhoneNo());
                jsonArray.put(joParam);
            }
            jsonObject.put("players", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1338, url, param));

        return 0;
    }


    /**
     * 获取俱乐部会员
     *
     * @param handler
     * @param clubId
     */
    public static void queryClubMember(Context mActivity, IConnection handler, String clubId) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.queryClubMember);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("clubId", clubId);
            // Page 1 with a count of 100000 asks for the whole member list in one page, so callers
            // never page through it.
            jsonObject.put("page", 1);
            jsonObject.put("count", 100000);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1339, url, param));
    }


    /**
     * 查询订单金额
     *
     * @param handler
     * @param clubId
     * @param instId
     * @param players
     * @return
     */
    public static int queryOrderTotalFee(Context mActivity, IConnection handler, String clubId, String instId, List<TeeTimePlayerBean> players) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.queryOrderTotalFee);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("clubId", clubId);
            jsonObject.put("instId", instId);
            JSONArray jsonArray = new JSONArray();
            // players must be non-null. An empty list still sends the request, with an empty
            // players array.
            for (int i = 0; i < players.size(); i++) {
                JSONObject joParam = new JSONObject();
                // The data code is always sent as a string, so a code of 7 becomes "7". This gives
                // the same shape as the single-player overload below.
                joParam.put("dataCode", String.valueOf(players.get(i).getDataCode()));
                jsonArray.put(joParam);
            }
            jsonObject.put("players", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1340, url, param));

        return 0;
    }

    /**
     * 查询单个球员的订单金额
     *
     * @param handler
     * @param clubId
     * @param instId
     * @param dataCode
     * @param requestType
     * @return
     */
    public static int queryOrderTotalFee(Context mActivity, IConnection handler, String clubId, String instId, String dataCode, int requestType) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.queryOrderTotalFee);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("clubId", clubId);
            jsonObject.put("instId", instId);
            JSONArray jsonArray = new JSONArray();
            // The single code is wrapped in a one-element players array, so the server sees the
            // same body shape as the list overload. The reply comes back under the caller's
            // requestType instead of 1340.
            JSONObject joParam = new JSONObject();
            // String.valueOf turns a null dataCode into the text "null" rather than leaving the
            // key out.
            joParam.put("dataCode", String.valueOf(dataCode));
            jsonArray.put(joParam);
            jsonObject.put("players", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, requestType, url, param));

        return 0;
    }


    /**
     * 点击查看更多的请求
     *
     * @param handler
     * @param moreType
     * @param busiId 为-1时不传
     * @param page
     * @param count
     * @return
     */
    public static int queryCommonMore(Context mActivity, IConnection handler, String moreType, int busiId, int page, int count) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.queryCommonMore);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("moreType", moreType);
            // The same rule as queryHomeAdv applies: busiId of -1 leaves the key out, and every
            // other value is sent.
            if (busiId != -1) {
                jsonObject.put("busiId", busiId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1341, url, param));

        return 0;
    }


    /**
     * 获取球场天气
     *
     * @param handler
     * @param courseId
     * @return
     */
    public static int getCourseWeather(Context mActivity, IConnection handler, String courseId) {
        String url = mActivity.getString(R.string.getCourseWeather);
        JSONObject jsonObject = new JSONObject();
        // The course id is appended after "=" to the URL read from resources, so that string must
        // end right where the value begins. A course id of 42 adds "=42".
        String requestUrl = url + "=" + courseId;
        // The weather request goes through WeatherThread with an empty body instead of
        // HttpPostThread. It shows no progress dialog, so nothing has to be closed on any path.
        ThreadPoolUtils.execute(new WeatherThread(1342, handler, requestUrl, ""));

        return 0;
    }


    /**
     * 查询会员用户当前日期下的交易数据
     *
     * @param handler
     * @param clubId
     * @param courseId
     * @param currDay
     * @param page
     * @param count
     * @return
     */
    public static int queryMemberTeeTimeList(Context mActivity, IConnection handler, String clubId, String courseId, String currDay, int page, int count) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.queryMemberTeeTimeList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("clubId", clubId);
            jsonObject.put("courseId", courseId);
            jsonObject.put("currDay", currDay);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1343, url, param));

        return 0;
    }


    /**
     * 查询俱乐部静态数据
     *
     * @param handler
     * @param clubId
     * @param dataType
     * @return
     */
    public static int queryClubStaticData(Context mActivity, IConnection handler, String clubId, String dataType) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.queryClubStaticData);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("clubId", clubId);
            jsonObject.put("dataType", dataType);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1343, url, param));

        return 0;
    }

}

package com.evlalin.golf.util;

import android.content.Context;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.CompetitionBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 网络请求工具
 *
 */

public class NetRequestTools {

    /**
     * 删除该用户的所有互动消息
     *
     * @param context
     * @param iConnection
     * @return
     */
    public static int removeAllBallsInteractionNews(Context context, IConnection iConnection) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.removeAllBallsInteractionNews);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, str_url, str_json,
                1376));
        return 0;
    }

    /**
     * 统计未读的球友互动消息数量
     *
     * @param context
     * @param iConnection
     */
    public static void countNoReadBallsInteractionNews(Context context, IConnection iConnection) {
        String str_url = context.getString(R.string.queryNoReadBallsInteractionNews);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1377, str_url, str_json));
    }

    /**
     * 获取球的球场平均杆数
     *
     * @param context
     * @param iConnection
     * @return
     */
    public static int getBallCourseAvgScore(Context context, IConnection iConnection, long ballId) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.getBallCourseAvgScore);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, str_url, str_json,
                1378));
        return 0;
    }

    /**
     * 球友互动新消息全部标为已读
     *
     * @param context
     * @param iConnection
     */
    public static void markBallsInteractionNews(Context context, IConnection iConnection) {
        String str_url = context.getString(R.string.markBallsInteractionNews);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1379, str_url, str_json));
    }

    /**
     * 获取竞彩球的竞猜参与者赔率列表
     *
     * @param iConnection
     * @return
     */
    public static int getPlayerOddsList(Context context, IConnection iConnection, String ballsId) {
        String str_url = context.getString(R.string.getPlayerOddsList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1381, str_url, str_json));
        return 0;
    }

    /**
     * 获取我参与的竞猜列表(主信息)
     *
     * @param iConnection
     * @param page
     * @param count
     * @return
     */
    public static int queryMyJoinGuessMainList(Context context, IConnection iConnection, int page, int count) {

        String str_url = context.getString(R.string.queryMyJoinGuessMainList);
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
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1382, str_url, str_json));
        return 0;
    }

    public static int queryMyJoinGuessMainList(Context context, IConnection iConnection, int page, int count, long ballsId) {

        String str_url = context.getString(R.string.queryMyJoinGuessMainList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1382, str_url, str_json));
        return 0;
    }

    /**
     * 获取我发起的竞猜列表(主信息)
     *
     * @param iConnection
     * @param page
     * @param count
     * @return
     */
    public static int queryMyLaunchGuessMainList(Context context, IConnection iConnection, int page, int count) {

        String str_url = context.getString(R.string.queryMyLaunchGuessMainList);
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
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1383, str_url, str_json));
        return 0;
    }

    public static int queryMyLaunchGuessMainList(Context context, IConnection iConnection, int page, int count, long ballsId) {

        String str_url = context.getString(R.string.queryMyLaunchGuessMainList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1383, str_url, str_json));
        return 0;
    }

    /**
     * 获取圈子球局(竞猜模式)
     *
     * @param iConnection
     * @return
     */
    public static int getHomeGroupBallsList(Context context, IConnection iConnection, int status,
                                            int page, int count) {

        String str_url = context.getString(R.string.getHomeGroupBallsList);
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
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1384,
                str_url, str_json));
        return 0;
    }


    /**
     * 创建竞彩球局
     *
     * @param iConnection
     * @param model
     * @return
     */
    public static int launchOddsBallsGuess(Context context, IConnection iConnection,
                                           CompetitionBean model) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.launchOddsBallsGuess);
        JSONObject jsonObject = new JSONObject();
        model.setUserName(SysModel.getUserInfo().getUserName());
        String str_json = com.alibaba.fastjson.JSONObject.toJSONString(model);
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1385,
                str_url, str_json));
        return 0;
    }


    /**
     * 获取圈子的竞猜 球局主题模式
     *
     * @param iConnection
     * @param page
     * @param count
     * @return
     */
    public static int queryGroupGuessBallsList(Context context, IConnection iConnection, int page,
                                               int count) {

        String str_url = context.getString(R.string.queryGroupGuessBallsList);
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
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1386, str_url, str_json));
        return 0;
    }

    /**
     * 获取主题球局球的类型列表
     *
     * @param iConnection
     * @return
     */
    public static int queryBallsSubjectKind(Context context, IConnection iConnection) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.queryBallsSubjectKind);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1387, str_url, str_json));
        return 0;
    }

    /**
     * 创建主题球局
     *
     * @param iConnection
     * @param model
     * @return
     */
    public static int launchSubjectBallsGuess(Context context, IConnection iConnection,
                                              CompetitionBean model) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.launchSubjectBallsGuess);
        JSONObject jsonObject = new JSONObject();
        model.setUserName(SysModel.getUserInfo().getUserName());
        String str_json = com.alibaba.fastjson.JSONObject.toJSONString(model);
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1388,
                str_url, str_json));
        return 0;
    }

    /**
     * 获取球局的竞猜列表
     *
     * @param iConnection
     * @param ballsId
     * @param page
     * @param count
     * @return
     */
    public static int queryBallsGuessList(Context context, IConnection iConnection, long ballsId,
                                          int page, int count) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.queryBallsGuessList);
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
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1389, str_url, str_json));
        return 0;
    }

    /**
     * 获取个人的豆信息
     *
     * @param iConnection
     * @return
     */
    public static int getPersonPeasInfo(Context context, IConnection iConnection) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.getPersonPeasInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1390, str_url, str_json));
        return 0;
    }

    /**
     * 获取球局球员的豆信息
     *
     * @param iConnection
     * @param ballId
     * @return
     */
    public static int getBallPlayerPeasInfo(Context context, IConnection iConnection, long ballId) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.getBallPlayerPeasInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1391, str_url, str_json));
        return 0;
    }

    /**
     * 查询球局的全部球列表
     *
     * @param iConnection
     * @param ballsId
     * @param roundId
     * @param page
     * @param count
     * @return
     */
    public static int queryAllBallList(Context context, IConnection iConnection, String ballsId,
                                       String roundId, int page, int count) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.queryAllBallList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
            jsonObject.put("roundId", roundId);
            jsonObject.put("type", "2");
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1393, str_url, str_json));
        return 0;
    }

    /**
     * 赠送球友互动的钱款
     *
     * @param iConnection
     * @param busId       公司Id 主题Id等
     * @param busType     类型 主题型
     * @param playerName  接受赠送的人
     * @return
     */
    public static int rewardUser(Context context, IConnection iConnection, long busId, int busType,
                                 String playerName, String payWb, String rewordCode, String payPassword) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.rewardUser);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("playerName", playerName);
            jsonObject.put("busType", busType);
            jsonObject.put("busId", busId);
            jsonObject.put("rewordType", "REWORD_TYPE");
            jsonObject.put("rewordCode", rewordCode);
            jsonObject.put("payWb", payWb);
            jsonObject.put("source", "app");
            // 空密码原样传送,非空时传 MD5
            if (!payPassword.equals("")) {
                jsonObject.put("payPassWd", MD5.encode(payPassword));
            } else {
                jsonObject.put("payPassWd", payPassword);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1392, str_url,
                str_json));
        return 0;
    }

    /**
     * 创建七牛云直播
     *
     * @param iConnection
     * @param ballId      球Id
     * @return
     */
    public static int createQiNiuYunLiveStream(Context context, IConnection iConnection,
                                               long ballId) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.createQiNiuYunLiveStream);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1394, str_url, str_json));
        return 0;
    }

    /**
     * 改变某个球直播的开关状态
     *
     * @param iConnection
     * @param ballId      球Id
     * @param liveStatus
     * @return
     */
    public static int turnBallLiveStatus(Context context, IConnection iConnection, String ballId,
                                         String liveStatus) {

        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.turnBallLiveStatus);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballId", ballId);
            jsonObject.put("liveStatus", liveStatus);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1395,
                str_url, str_json));
        return 0;
    }

    /**
     * 我自己的豆信息
     *
     * @param iConnection
     * @return
     */
    public static int getPlayerPeasInfo(Context context, IConnection iConnection) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.getPlayerPeasInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1396,
                str_url, str_json));
        return 0;
    }

    /**
     * 发帐户红包
     *
     * @param iConnection
     * @param totalAccount
     * @param mode
     * @param totalPeople
     * @param payPasswd
     * @param memo
     * @return
     */
    public static int produceAccountRedPacket(Context context, IConnection iConnection,
                                              String totalAccount, String mode, String totalPeople, String payPasswd, String memo) {
        ProgressManager.showProgress(context, "");

        String str_url = context.getString(R.string.produceAccountRedPacket);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("totalAccount", totalAccount);
            jsonObject.put("mode", mode);
            jsonObject.put("totalPeople", totalPeople);
            jsonObject.put("payPasswd", MD5.encode(payPasswd));
            jsonObject.put("memo", memo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1397, str_url, str_json));
        return 0;
    }

    /**
     * 判断是否有支付密码
     *
     * @param iConnection
     * @return
     */
    public static int judgeuserhaspaypasswd(Context context, IConnection iConnection) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.judgeUserHasPayPasswd);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1398, str_url, str_json));
        return 0;
    }

    /**
     * 获取任务视频美景
     *
     * @param iConnection
     * @param missionId
     * @param page
     * @param count
     * @return
     */
    public static int getmissionphotolist(Context context, IConnection iConnection,
                                          String missionId, int page, int count) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.getMissionPhotoList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("missionId", missionId);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1399, str_url, str_json));
        return 0;
    }

    /**
     * 获取某个任务跟队员关系表详情
     *
     * @param iConnection
     * @param relationId
     * @return
     */
    public static int getMissionRelationDetail(Context context, IConnection iConnection,
                                               String relationId) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.getMissionRelationDetail);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("relationId", relationId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1400, str_url, str_json));
        return 0;
    }

    /**
     * 判断是否抢了红包
     *
     * @param redPacketId 红包Id
     * @return
     */
    public static int judgeUserRobRedPacket(Context context, IConnection iConnection,
                                            String redPacketId) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.judgeUserRobRedPacket);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("redPacketId", redPacketId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1401,
                str_url, str_json));
        return 0;
    }

    /**
     * 抢红包
     *
     * @param iConnection
     * @param redPacketId 红包Id
     * @return
     */
    public static int robAccountRedPacket(Context context, IConnection iConnection,
                                          String redPacketId) {

        String str_url = context.getString(R.string.robAccountRedPacket);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("redPacketId", redPacketId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1402, str_url, str_json));
        return 0;
    }


    /**
     * 查询某个红包的信息
     *
     * @param iConnection
     * @param redPacketId 红包Id
     * @return
     */
    public static int queryAccountRedPacket(Context context, IConnection iConnection,
                                            String redPacketId) {

        String str_url = context.getString(R.string.queryAccountRedPacket);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("redPacketId", redPacketId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1403, str_url, str_json));
        return 0;
    }

    /**
     * 获取商城抢购商品列表
     *
     * @param iConnection
     * @return
     */
    public static int queryShopRushGoods(Context context, IConnection iConnection) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.queryShopRushGoods);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1404,
                str_url, str_json));
        return 0;
    }

    /**
     * 通过标签ID 获取商品列表
     *
     * @param iConnection
     * @param page        页数
     * @param count       条数
     * @return
     */
    public static int queryShopGoodsList(Context context, IConnection iConnection, int count, int page,
                                         String labelId) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.queryShopGoodsList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("labelId", labelId);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1405,
                str_url, str_json));
        return 0;
    }

    /**
     * 当月帮助数排名
     *
     * @param iConnection
     * @return
     */
    public static int queryCurrMonthAssistRank(Context context, IConnection iConnection,
                                               String month, int page, int count) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.queryCurrMonthAssistRank);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("month", month);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1406, str_url, str_json));
        return 0;
    }

    /**
     * 有赞登录
     *
     * @param iConnection
     * @return
     */
    public static int loginYouzan(Context context, IConnection iConnection) {
        String str_url = context.getString(R.string.loginYouzan);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1407, str_url,
                str_json));
        return 0;
    }

    /**
     * 获取互动新闻打赏参与人员
     *
     * @param iConnection
     * @param busId       公司Id 主题Id等
     * @param busType     类型 主题型
     * @param playerName  接受赠送的人
     * @param page
     * @param count
     * @return
     */
    public static int queryinteractionrewordjournal(Context context, IConnection iConnection,
                                                    String busId, String busType, String playerName, int page, int count) {

        String str_url = context.getString(R.string.queryInteractionRewordJournal);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("busId", busId);
            jsonObject.put("busType", busType);
            jsonObject.put("playerName", playerName);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1408, str_url, str_json));
        return 0;
    }

    /**
     * 领取促销卡列表
     *
     * @param iConnection
     * @return
     */
    public static int queryShopPromocard(Context context, IConnection iConnection) {

        String str_url = context.getString(R.string.queryShopPromocard);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1409, str_url, str_json));
        return 0;
    }

    /**
     * 领取促销卡
     *
     * @param iConnection
     * @param shopPromocardId
     * @param peasValue
     * @param payPasswd
     * @return
     */
    public static int receiveShopPromocard(Context context, IConnection iConnection,
                                           int shopPromocardId, int peasValue, String payPasswd) {
        ProgressManager.showProgress(context, "");
        String str_url = context.getString(R.string.receiveShopPromocard);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("shopPromocardId", shopPromocardId);
            jsonObject.put("peasValue", peasValue);
            jsonObject.put("payPasswd", MD5.encode(payPasswd));
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1410, str_url, str_json));
        return 0;
    }

    /**
     * 关注会员
     *
     * @param iConnection
     * @param focusName
     * @return
     */
    public static int focusOnUser(Context context, IConnection iConnection, String focusName) {

        String str_url = context.getString(R.string.focusOnUser);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("focusName", focusName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1411, str_url,
                str_json));
        return 0;
    }

    /**
     * 取消关注会员
     *
     * @param iConnection
     * @param focusName
     * @return
     */
    public static int cancelFocusUser(Context context, IConnection iConnection, String focusName) {

        String str_url = context.getString(R.string.cancelFocusUser);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("focusName", focusName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1412,
                str_url, str_json));
        return 0;
    }

}

package com.evlalin.golf.util;

import android.content.Context;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method here builds one JSON body, always starting with the current user's name under
 * "userName". It wraps the body in an HttpPostThread and hands it to ThreadPoolUtils. The returned
 * int only says whether the request was handed off. It never reflects the server's answer, which
 * reaches the caller through the IConnection passed in.
 */
public class NetRequestTools {
	/**
	 * 保存或更新公告文件
	 */
	public static int saveOrUpdateAnnounceFile(Context context, String url, String name, String groupId,
		IConnection connection) {
		String kindUrl = context.getString(R.string.saveOrUpdateAnnounceFile);
		JSONObject object = new JSONObject();
		try {
	    // Only JSONException is caught in these blocks. Any other exception, for example from
	    // SysModel.getUserInfo(), reaches the caller and no request is sent. A null groupId, url
	    // or name is dropped from the body, because JSONObject.put with a null value removes the
	    // key instead of storing JSON null.
	    object.put("userName", SysModel.getUserInfo().getUserName());
	    object.put("groupId", groupId);
	    object.put("fileUrl", url);
	    object.put("title", name);
	    
		} catch (JSONException exp) {
		    // In this method and the next eleven, a JSONException does not end the method.
		    // Whatever keys were put before the failure are still sent, and 0 is still returned.
		    exp.printStackTrace();
		    ProgressManager.closeProgress();
		}
		String parms = object.toString();
		// This constructor takes the request number second. From getApplyIntoGroupMsg on, the
		// other constructor is used, which takes the number last. Keep the argument order matched
		// to the constructor being called. The first six methods all pass 0.
		HttpPostThread th = new HttpPostThread(connection, 0, kindUrl, parms);
		ThreadPoolUtils.execute(th);
		return 0;
    }

	/**
	 * 删除公告文件
	 */
	public static int removeAnnounceFile(Context context, String id,
		IConnection connection) {
		String kindUrl = context.getString(R.string.removeAnnounceFile);
		JSONObject object = new JSONObject();
		try {
	    object.put("userName", SysModel.getUserInfo().getUserName());
	    object.put("id", id);
		} catch (JSONException exp) {
		    exp.printStackTrace();
		    ProgressManager.closeProgress();
		}
		String parms = object.toString();
		HttpPostThread th = new HttpPostThread(connection, 0, kindUrl, parms);
		ThreadPoolUtils.execute(th);
		return 0;
    }

	/**
	 * The caller's start and count are sent under the keys "page" and "rows".
	 * getSystemNoticeByKind uses "page" and "count" for the same pair.
	 */
	public static int  getVideoManagementListForWeb(Context context, int start, int count, String groupId,
		IConnection connection) {
		String kindUrl = context.getString(R.string.getVideoManagementListForWeb);
		JSONObject object = new JSONObject();
		try {
	    object.put("userName", SysModel.getUserInfo().getUserName());
	    object.put("groupId", groupId);
	    object.put("page", start);
	    object.put("rows", count);
		} catch (JSONException exp) {
		    exp.printStackTrace();
		    ProgressManager.closeProgress();
		}
		String parms = object.toString();
		HttpPostThread th = new HttpPostThread(connection, 0, kindUrl, parms);
		ThreadPoolUtils.execute(th);
		return 0;
    }

	public static int saveVideoManagement(Context context, String url, String name, String groupId,
		IConnection connection) {
		String kindUrl = context.getString(R.string.saveVideoManagement);
		JSONObject object = new JSONObject();
		try {
	    object.put("userName", SysModel.getUserInfo().getUserName());
	    object.put("groupId", groupId);
	    object.put("videoUrl", url);
	    // The picture url is the video url with a fixed suffix appended. For example, "a/v.mp4"
	    // becomes "a/v.mp4?vframe/jpg/offset/1". A null url yields "null?vframe/jpg/offset/1"
	    // here, while "videoUrl" itself is dropped.
	    object.put("videoPicUrl", url+"?vframe/jpg/offset/1");
	    object.put("title", name);

		} catch (JSONException exp) {
		    exp.printStackTrace();
		    ProgressManager.closeProgress();
		}
		String parms = object.toString();
		HttpPostThread th = new HttpPostThread(connection, 0, kindUrl, parms);
		ThreadPoolUtils.execute(th);
		return 0;
    }

	public static int removeVideoManagementList(Context context, String id,
		IConnection connection) {
		String kindUrl = context.getString(R.string.removeVideoManagementList);
		JSONObject object = new JSONObject();
		try {
	    object.put("userName", SysModel.getUserInfo().getUserName());
	    object.put("id", id);
		} catch (JSONException exp) {
		    exp.printStackTrace();
		    ProgressManager.closeProgress();
		}
		String parms = object.toString();
		HttpPostThread th = new HttpPostThread(connection, 0, kindUrl, parms);
		ThreadPoolUtils.execute(th);
		return 0;
    }

	public static int getSomeOtherCnt(Context context, String groupId,
		IConnection connection) {
		String kindUrl = context.getString(R.string.getSomeOtherCnt);
		JSONObject object = new JSONObject();
		try {
	    object.put("userName", SysModel.getUserInfo().getUserName());
	    object.put("groupId", groupId);
		} catch (JSONException exp) {
		    exp.printStackTrace();
		    ProgressManager.closeProgress();
		}
		String parms = object.toString();
		HttpPostThread th = new HttpPostThread(connection, 0, kindUrl, parms);
		ThreadPoolUtils.execute(th);
		return 0;
    }

    /**
     * 通过唯一编号查询场次信息
     */
	public static int getBallsInfoByRandomCode(Context context, String code,
		IConnection connection) {
		String kindUrl = context.getString(R.string.getBallsInfoByRandomCode);
		JSONObject object = new JSONObject();
		try {
	    object.put("userName", SysModel.getUserInfo().getUserName());
	    object.put("randomCode", code);
		} catch (JSONException exp) {
		    exp.printStackTrace();
		    ProgressManager.closeProgress();
		}
		String parms = object.toString();
		// From here on each request carries its own number, but some numbers repeat. 1570, 1572,
		// 1588 and 1590 are each used by two methods.
		HttpPostThread th = new HttpPostThread(connection, 1568, kindUrl, parms);
		ThreadPoolUtils.execute(th);
		return 0;
    }

    /**
     * 同步场次到射球游戏
     */
    public static int synchronousBallToBalls(Context context, String ballId,String ballsId,String roundId,
                                            IConnection connection) {
        String kindUrl = context.getString(R.string.synchronousBallToBalls);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            object.put("ballId", ballId);
            object.put("ballsId", ballsId);
            object.put("roundId", roundId);
        } catch (JSONException exp) {
            exp.printStackTrace();
            ProgressManager.closeProgress();
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, 1569, kindUrl, parms);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     * 射球游戏组员信息检查
     */
    public static int checkBallPlayersIsInBalls(Context context, String ballId,String ballsId,String roundId,
                                             IConnection connection) {
        String kindUrl = context.getString(R.string.checkBallPlayersIsInBalls);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            object.put("ballId", ballId);
            object.put("ballsId", ballsId);
            object.put("roundId", roundId);
        } catch (JSONException exp) {
            exp.printStackTrace();
            ProgressManager.closeProgress();
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, 1570, kindUrl, parms);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     * 射球游戏新增无成绩组员
     */
    public static int addNoPropertyPlayers(Context context, String ballsId,String roundId,
                                                IConnection connection) {
        String kindUrl = context.getString(R.string.addNoPropertyPlayers);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            object.put("ballsId", ballsId);
            object.put("roundId", roundId);
        } catch (JSONException exp) {
            exp.printStackTrace();
            ProgressManager.closeProgress();
        }
        String parms = object.toString();
        // This passes 1570, the same number as checkBallPlayersIsInBalls, although it calls a
        // different URL.
        HttpPostThread th = new HttpPostThread(connection, 1570, kindUrl, parms);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     * 获取场次轮信息
     */
    public static int getRoundInfo(Context context, String ballsId,
                                    IConnection connection) {
        // The URL comes from the resource getRoundInfo11. getRoundInfo12 sends the same body with
        // the same number 1572, and only its URL resource differs.
        String kindUrl = context.getString(R.string.getRoundInfo11);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            object.put("ballsId", ballsId);
        } catch (JSONException exp) {
            exp.printStackTrace();
            ProgressManager.closeProgress();
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, 1572, kindUrl, parms);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     * 获取场次轮信息
     */
    public static int getRoundInfo12(Context context, String ballsId,
                                   IConnection connection) {
        String kindUrl = context.getString(R.string.getRoundInfo12);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            object.put("ballsId", ballsId);
        } catch (JSONException exp) {
            exp.printStackTrace();
            ProgressManager.closeProgress();
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, 1572, kindUrl, parms);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     * 设置球员的轮次角色
     */
    public static int setPlayerRoundProperty(Context context, String ballsId,String roundId,
                                             List<GolfPlayerBean> players,int role,
                                     IConnection connection) {
        // Every player in the list gets the same role. To give players different roles, call this
        // once per role.
        String kindUrl = context.getString(R.string.setPlayerRoundProperty);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            object.put("ballsId", ballsId);
            object.put("roundId", roundId);
            JSONArray array=new JSONArray();
            // The list is read with size() and get(i), so a null list throws before anything is
            // sent, and that exception is not caught here. An empty list sends "players": [].
            for(int i=0;i<players.size();i++){
                JSONObject object1=new JSONObject();
                // Each entry takes its player name from the bean's getUserName(). For example, two
                // players "a" and "b" with role 2 give
                // [{"playerName":"a","role":2},{"playerName":"b","role":2}].
                object1.put("playerName",players.get(i).getUserName());
                object1.put("role",role);
                array.put(object1);
            }
            object.put("players",array);
        } catch (JSONException exp) {
            exp.printStackTrace();
            ProgressManager.closeProgress();
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, 1573, kindUrl, parms);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     * 直接组员到场次中
     */
    public static int setPlayersToBalls(Context context, String playersId,
                                             IConnection connection) {
        String kindUrl = context.getString(R.string.setPlayersToBalls);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            // The playersId argument is sent under the key "playerRoundId", so the server sees
            // that name, not the parameter's.
            object.put("playerRoundId", playersId);
        } catch (JSONException exp) {
            exp.printStackTrace();
            ProgressManager.closeProgress();
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, 1574, kindUrl, parms);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     * 从特征库查找图片
     */
    public static int queryModelPicture(Context context, String label,
                                        IConnection connection) {
        String kindUrl = context.getString(R.string.queryModelPicture);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            // The model version is always sent as 1; callers cannot choose it.
            object.put("modelVersion", 1);
            object.put("label", label);
        } catch (JSONException exp) {
            exp.printStackTrace();
            ProgressManager.closeProgress();
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, 1575, kindUrl, parms);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     * 生成个人报表
     */
    public static int personReportCard(Context context, String modelPictureId,String ballId,String pictureUrl,
                                        IConnection connection) {
        String kindUrl = context.getString(R.string.personReportCard);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            // playerName is always the logged-in user, the same value as userName. The report can
            // only be made for the current user.
            object.put("playerName", SysModel.getUserInfo().getUserName());
            object.put("modelPictureId", modelPictureId);
            object.put("ballId", ballId);
            object.put("userPictureUrl", pictureUrl);
        } catch (JSONException exp) {
            exp.printStackTrace();
            ProgressManager.closeProgress();
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, 1576, kindUrl, parms);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     * 拉取申请入群的数据
     */
    public static int getApplyIntoGroupMsg(Context context, IConnection connection){
        String kindUrl = context.getString(R.string.getApplyIntoGroupMsg);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            // From this method on, a JSONException stops the method before anything is sent and
            // returns -1. The earlier methods send anyway and return 0.
            return -1;
        }
        String parms = object.toString();
        // Here the number comes after the URL and body. Swapping to the four-argument form used
        // above needs the order changed too.
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1580);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     *获取申请入群的未读数量
     */
    public static int getApplyIntoGroupNum(Context context, IConnection connection){
        String kindUrl = context.getString(R.string.getApplyIntoGroupNum);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1581);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     *按类型获取系统通知数量
     */
    public static int getSystemNoticeNumByKind(Context context, String kind,IConnection connection){
        String kindUrl = context.getString(R.string.getSystemNoticeNumByKind);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            object.put("kind", kind);
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1582);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     *根据消息类型拉取消息列表
     */
    public static int getSystemNoticeByKind(Context context, String kind,int page, int count, IConnection connection){
        String kindUrl = context.getString(R.string.getSystemNoticeByKind);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            object.put("kind", kind);
            object.put("page", page);
            // The page size goes out as "count" here, unlike "rows" in
            // getVideoManagementListForWeb.
            object.put("count", count);
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1583);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     *标记已读消息
     */
    public static int setSystemNoticeIsRead(Context context, int id, IConnection connection){
        String kindUrl = context.getString(R.string.setSystemNoticeIsRead);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            // The int id is sent as "noticeId", a JSON number, not a string.
            object.put("noticeId", id);
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1584);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     *删除消息
     */
    public static int removeSystemNoticeById(Context context, int id, IConnection connection){
        String kindUrl = context.getString(R.string.removeSystemNoticeById);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            // Same key and type as setSystemNoticeIsRead, but with its own URL and number 1585.
            object.put("noticeId", id);
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1585);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     *获取全部通知数量
     */
    public static int getAllNoticeNumber(Context context, IConnection connection){
        String kindUrl = context.getString(R.string.getAllNoticeNumber);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1586);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     *标记所有消息已读
     */
    public static int setSystemNoticeAllRead(Context context, String kind, IConnection connection){
        String kindUrl = context.getString(R.string.setSystemNoticeAllRead);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            object.put("kind", kind);
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1587);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     *查询群审批模板值
     */
    public static int getApplyTemplateValue(Context context, String groupNo, IConnection connection){
        String kindUrl = context.getString(R.string.getApplyTemplateValue);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            object.put("groupNo", groupNo);
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1588);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     *更新模板值
     */
    public static int updateApplyTemplateValue(Context context, String id, int templateValue, IConnection connection){
        String kindUrl = context.getString(R.string.updateApplyTemplateValue);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            object.put("id", id);
            object.put("templateValue", templateValue);
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1589);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     *审批申请信息
     */
    public static int pushPlayerBallsApply(Context context, String applyId, String kind, String number, String code, IConnection connection){
        String kindUrl = context.getString(R.string.pushPlayerBallsApply);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            object.put("ballsApplyId", applyId);
            object.put("kind", kind);
            object.put("number", number);
            object.put("code", code);
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        // This passes 1588, the same number as getApplyTemplateValue, although the URL and body
        // differ.
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1588);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     *获取消息列表
     */
    public static int getGroupAndPlayerMsg(Context context, int page, int count, IConnection connection){
        String kindUrl = context.getString(R.string.getGroupAndPlayerMsg);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            object.put("page", page);
            object.put("count", count);
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1590);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     *标记所有信息为已读
     */
    public static int setMessageAllRead(Context context, IConnection connection){
        String kindUrl = context.getString(R.string.setMessageAllRead);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        // This passes 1590, the same number as getGroupAndPlayerMsg.
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1590);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     *标记信息已读
     */
    public static int setMessageIsRead(Context context, int type, String msgId, IConnection connection){
        String kindUrl = context.getString(R.string.setMessageIsRead);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            // type is sent as a JSON number and msgId as a string. removeGolfEagleHio sends the
            // same two keys with the same types.
            object.put("type", type);
            object.put("msgId", msgId);
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1592);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     *根据类型删除消息
     */
    public static int removeGolfEagleHio(Context context,IConnection connection,int type,String id){
        // Unlike most methods here, connection comes second and the ids come last, in the order
        // type, id.
        String kindUrl = context.getString(R.string.removeGolfEagleHio);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            object.put("type", type);
            object.put("msgId", id);
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1593);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    public static int queryGroupRecList(Context context,IConnection connection,String groupId){
        String kindUrl = context.getString(R.string.queryGroupRecList);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            object.put("groupId", groupId);
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1594);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    public static int saveOrUpdateGroupRecruit(Context context,IConnection connection,String uuId,String groupId,String teamIntro,String applyRole,int state){
        String kindUrl = context.getString(R.string.saveOrUpdateGroupRecruit);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            object.put("groupId", groupId);
            // uuId and groupId are both always put. A null uuId is dropped from the body rather
            // than sent as null.
            object.put("uuId", uuId);
            object.put("teamIntro", teamIntro);
            object.put("applyRole", applyRole);
            // state is an int and is always present in the body, even when 0.
            object.put("state", state);
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1595);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    public static int queryGroupRecDetail(Context context,IConnection connection){
        String kindUrl = context.getString(R.string.queryGroupRecDetail);
        JSONObject object = new JSONObject();
        try {
            // No id is sent; userName is the only key in the body.
            object.put("userName", SysModel.getUserInfo().getUserName());
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1596);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     *获取高尔夫广告
     */
    public static int queryPlayerAdvInfo(Context context, IConnection connection,String adType){
        String kindUrl = context.getString(R.string.queryPlayerAdvInfo);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            // The adType argument goes out under the key "advType".
            object.put("advType", adType);
            // The device is always reported as "android", whoever calls this.
            object.put("device","android");
        }
        catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1598);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    public static int getBallScoreLogForPk(Context context, IConnection connection,String id) {
        String kindUrl = context.getString(R.string.getBallScoreLogForPk);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
            object.put("ballId", id);
            // The page is fixed at 1 and the count at 100. Only the first 100 entries can be
            // fetched through this method.
            object.put("page",1);
            object.put("count", 100);
        }catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1599);
        ThreadPoolUtils.execute(th);
        return 0;
    }

    /**
     *获取开放球员
     */
    public static int getLeaseGolfer(Context context, IConnection connection) {
        // This is the only method here that shows the progress indicator itself, and it does so
        // before the body is built. On a JSONException it is closed just below. After the request
        // is handed off, this method does not close it.
        ProgressManager.showProgress(context, "");
        String kindUrl = context.getString(R.string.getLeaseGolfer);
        JSONObject object = new JSONObject();
        try {
            object.put("userName", SysModel.getUserInfo().getUserName());
        }catch (JSONException e) {
            e.printStackTrace();
            // Closing here matters because of the showProgress call above. Without it, a JSON
            // failure would leave the indicator on screen with no request running.
            ProgressManager.closeProgress();
            return -1;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1600);
        ThreadPoolUtils.execute(th);
        return 0;
    }


}

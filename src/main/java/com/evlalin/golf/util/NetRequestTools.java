package com.evlalin.golf.util;

import android.content.Context;
import android.util.Log;
import com.lidroid.xutils.DbUtils;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.db.bean.RquestHashCode;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and sends network requests for accounts, friends, clubs, rules, stadiums and balls.
 */
public class NetRequestTools {
    public static final int COMMAND_SUCESS = 0;
    public static final int COMMAND_FAIL = -1;

    public static int getSecurityCode(Context mContext, IConnection handler, String mobile,
                                      String userName) {
        ProgressManager.showProgress(mContext, "");
        String url = mContext.getString(R.string.getSecurityURL);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", mobile);
            json.put("datacrypt_st", userName);

        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                100));
        return COMMAND_SUCESS;
    }

    public static int getPwSecurityCode(Context mContext, IConnection handler, String mobile,
                                        String userName) {
        ProgressManager.showProgress(mContext, "");
        String url = mContext.getString(R.string.getPwSecurityCode);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", mobile);
            json.put("datacrypt_st", userName);

        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                1190));
        return COMMAND_SUCESS;
    }

    public static int securityCodeModifyPwd(Context mContext, IConnection handler, String userName,
                                            String password, String securityCode) {
        ProgressManager.showProgress(mContext, "");
        String url = mContext.getString(R.string.securityCodeModifyPassWord);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("passWord", MD5.encode(password));
            json.put("verifyCode", securityCode);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                1191));
        return COMMAND_SUCESS;
    }

    public static int sendRegisterCommand(Context mContext, IConnection handler, String creat_code,
                                          String mobile, String userpwd, String area, String country, String nickName) {
        ProgressManager.showProgress(mContext, "");
        String url = mContext.getString(R.string.registerURL);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", mobile);
            json.put("passWord", MD5.encode(userpwd));
            json.put("securityCode", creat_code);
            json.put("terminalType", 0);
            json.put("city", area);
            json.put("country", country);
            json.put("nickName", nickName);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils
                .execute(new HttpPostThread(handler, url, sendData,
                        101));
        return COMMAND_SUCESS;
    }

    // 发送登录请求事件 的命令发送
    public static int sendLoginCommand(Context mContext, IConnection handler, String user,
                                       String password, String registrationId) {
        // 向服务器获取数据
        String url = mContext.getString(R.string.loginURL);

        JSONObject json = new JSONObject();
        try {
            json.put("userName", user);
            json.put("passWord", password);
            json.put("registrationId", registrationId);
            json.put("terminal", 0);
            json.put("code", mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                    0).versionCode);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                102));
        return COMMAND_SUCESS;
    }

    /**
     * @param type :0-个人,其他-群
     */
    public static int queryLogo(Context mContext, IConnection handler, String name, int type) {
        String url = mContext
                .getString(type == 0 ? R.string.getUserLogo : R.string.getGroupLogo);
        JSONObject json = new JSONObject();
        try {
            json.put(type == 0 ? "userName" : "groupNo", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                108));
        return COMMAND_SUCESS;
    }

    // 获取所有朋友列表
    public static int getFriendsList(Context mContext, IConnection handler, String userName) {
        final String url = mContext.getString(R.string.getFriendsListURL);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);

            // 带上本地保存的hashCode
            DbUtils finalDb = SysModel.getFinalDb(mContext);
            String userId = SysModel.getUserInfo().getUserName();
            RquestHashCode mRquestHashCode = finalDb.findById(RquestHashCode.class,
                    "103" + userId);
            if (mRquestHashCode != null) {
                json.put("hashCode", mRquestHashCode.getHashcode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                103));
        return COMMAND_SUCESS;

    }

    public static int getGroupList(Context mContext, IConnection handler, String userName) {
        String url = mContext.getString(R.string.getGroupListURL);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                104));
        return COMMAND_SUCESS;

    }

    /**
     * @param groupNo    群号，为null时不传
     */

    public static int getFriendInfo(Context mContext, IConnection handler, String playerName, String groupNo) {
        final String url = mContext.getString(R.string.getFriendInfo);
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", SysModel.getUserInfo().getUuid());
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("playerName", playerName);
            if (null != groupNo) {
                json.put("groupNo", groupNo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                107));
        return COMMAND_SUCESS;
    }

    public static int delFriend(Context mContext, IConnection handler, String userName,
                                String friendName) {
        String url = mContext.getString(R.string.delFriend);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("friendName", friendName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                109));
        return COMMAND_SUCESS;
    }

    public static int getMyClub(Context mContext, IConnection handler, String userName) {
        String url = mContext.getString(R.string.getMyGroupList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                1000));
        return COMMAND_SUCESS;
    }

    public static int serachUser(Context mContext, IConnection handler, String key) {
        ProgressManager.showProgress(mContext, "");
        String url = mContext.getString(R.string.serachUser);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                1236));
        return COMMAND_SUCESS;
    }


    // p_userName	是			登录成功返回用户名
    // p_friendName	是			搜索的朋友用户名
    // p_authInfo	否			备注或描述

    /*
     * add_friend
     */
    public static int addFriendCommand(Context mContext, IConnection handler, String phoneName,
                                       String authInfo) {
        ProgressManager.showProgress(mContext, "");
        String url = mContext.getString(R.string.addFriendCommand);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("friendName", phoneName);
            json.put("authInfo", authInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                1005));
        return COMMAND_SUCESS;

    }

    /**
     * 建立群请求json对象
     *
     * @param data 额外的字段，原样放入请求
     */

    public static int createClubCommand(Context mContext, IConnection handler, HashMap<String, String> data,
                                        String jionCost, String contactName, String contactPhoneNo, String handicapStart, String handicapEnd) {
        ProgressManager.showProgress(mContext, "");
        String url = mContext.getString(R.string.creatGroup);
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", SysModel.getUserInfo().getUuid());
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("jionCost", jionCost);
            json.put("handicapStart", handicapStart);
            json.put("handicapEnd", handicapEnd);
            json.put("contactName", contactName);
            json.put("contactPhoneNo", contactPhoneNo);
            for (String name : data.keySet()) {
                json.put(name, data.get(name));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                110));
        return COMMAND_SUCESS;
    }

    // p_groupNo 	String, 		群号

    public static int queryGroupInfoCommand(Context mContext, IConnection handler, String groupno) {
        ProgressManager.showProgress(mContext, "...");
        String url = mContext.getString(R.string.getGroupInfo);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("groupNo", groupno);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                111));
        return COMMAND_SUCESS;
    }

    /**
     * p_groupNo 	String, 		群号
     *
     * @param groupno 群号
     */

    public static int queryGroupUserListCommand(Context mContext, IConnection handler, String groupno, String userName) {
        String url = mContext.getString(R.string.getGroupUserList);
        JSONObject json = new JSONObject();
        try {
            json.put("groupNo", groupno);
            json.put("userName", userName);
            json.put("uuid", SysModel.getUserInfo().getUuid());
        } catch (Exception e) {
            e.printStackTrace();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                112));
        return COMMAND_SUCESS;
    }

    public static int getGroupNews(Context mContext, IConnection handler, String groupno) {
        String url = mContext.getString(R.string.getGroupNews);
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", SysModel.getUserInfo().getUuid());
            json.put("userName", groupno);
            json.put("version", 2);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                1009));
        return COMMAND_SUCESS;
    }


    /**
     * 规则相关
     */
//    p_userName	 用户名
//    p_playMode
//    p_matchType
//    p_belongId
    public static int queryRuleListCommand(Context mContext, IConnection handler, String playMode, String matchType, String belongId) {
        String url = mContext.getString(R.string.getRuleList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("playMode", playMode);
            json.put("matchType", matchType);
            json.put("belongId", belongId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = json.toString();
        Log.i("pk", data);
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, data,
                113));
        return COMMAND_SUCESS;
    }

    //  p_userName	用户名
//  p_id	                规则id
    public static int queryRuleInfoCommand(Context mContext, IConnection handler, String id) {
        String url = mContext.getString(R.string.getRuleInfo);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, data,
                114));
        return COMMAND_SUCESS;
    }

    // 保存规则：userName 之外的字段都从 data 原样放入请求
    public static int saveRuleCommand(Context mContext, IConnection handler, HashMap<String, String> data) {
        ProgressManager.showProgress(mContext, "");
        String url = mContext.getString(R.string.saveRule);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            for (String name : data.keySet()) {
                json.put(name, data.get(name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        Log.i("pk", sendData);
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                115));
        return COMMAND_SUCESS;
    }

    // p_userName	是			用户名
    // p_groupName	是			群名称
    public static int queryGroupCommand(Context mContext, IConnection handler, String province,
                                        String city, String userName) {
        String url = mContext.getString(R.string.queryGroup);

        JSONObject json = new JSONObject();
        {
            try {
                json.put("country", province);
                json.put("city", city);
                json.put("groupName", userName);
                json.put("userName", SysModel.getUserInfo().getUserName());
                json.put("uuid", SysModel.getUserInfo().getUuid());
            } catch (JSONException e) {
                e.printStackTrace();
                ProgressManager.closeProgress();
                return COMMAND_FAIL;
            }

        }
        String data = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, data,
                1002));
        return COMMAND_SUCESS;
    }

    // p_id		规则id
    // p_isDefault		是否设置为默认
    public static int setDefaultRuleCommand(Context mContext, IConnection handler, String id,
                                            String isDefault) {
        String url = mContext.getString(R.string.setDefaultRule);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("id", id);
            json.put("isDefault", isDefault);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = json.toString();
        Log.i("pk", data);
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, data,
                116));
        return COMMAND_SUCESS;
    }

    // 上传通讯录
    public static int uploadUserPhoneList(Context mContext, IConnection handler,
                                          final com.alibaba.fastjson.JSONObject json) {
        String url = mContext.getString(R.string.uploadTelPhoneBook);
        json.put("userName", SysModel.getUserInfo().getUserName());
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                1003));
        return COMMAND_SUCESS;
    }

    // 获取新的朋友列表 getNewFriends
    public static int getNewFriends(Context mContext, IConnection handler, String user) {
        ProgressManager.showProgress(mContext, "");
        String url = mContext.getString(R.string.getNewFriends);

        JSONObject json = new JSONObject();
        try {
            json.put("userName", user);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, url, sendData,
                1004));
        return COMMAND_SUCESS;
    }

    public static int queryStadiumList(Context mContext, IConnection handler, String country,
                                       String city, String key) {
        ProgressManager.showProgress(mContext, "");
        String url = mContext.getString(R.string.queryStadiumList);
        JSONObject json = new JSONObject();
        try {
            json.put("country", country);
            json.put("city", city);
            json.put("courseName", key);
            json.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler,
                1046, url, sendData));
        return COMMAND_SUCESS;

    }

    // 得到约球的详细信息
    public static int queryBallInfo(Context mContext, IConnection handler, String ballId) {
        String url = mContext.getString(R.string.getBallInfo);
        JSONObject json = new JSONObject();
        try {
            json.put("ballId", ballId);
            json.put("userName", SysModel.getUserInfo().getUserName());

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 117,
                url, sendData));
        return COMMAND_SUCESS;

    }

    public static int getLiveBallList(Context mContext, IConnection handler, String userName, String groupType, int status,
                                      int page, int pageSize) {
        String url = mContext.getString(R.string.getLiveBallList);
        JSONObject sendJsonObject = new JSONObject();
        try {
            sendJsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            sendJsonObject.put("userName", SysModel.getUserInfo().getUserName());
            sendJsonObject.put("groupNo", groupType);
            sendJsonObject.put("status", status);
            sendJsonObject.put("phoneNo", SysModel.getUserInfo().getUserName());
            sendJsonObject.put("page", page);
            sendJsonObject.put("count", pageSize);
            sendJsonObject.put("version", 2);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String send_data = sendJsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler,
                118, url, send_data));
        return COMMAND_SUCESS;
    }

    /**
     * @param groupType 作为 groupNo 发送
     */
    public static int getStartVoteList(Context mContext, IConnection handler, String userName, String groupType, int status,
                                       int page, int pageSize) {
        ProgressManager.showProgress(mContext, "");
        String url = mContext.getString(R.string.getStartVoteList);
        JSONObject sendJsonObject = new JSONObject();
        try {
            sendJsonObject.put("userName", SysModel.getUserInfo().getUserName());
            sendJsonObject.put("groupNo", groupType);
            sendJsonObject.put("status", status);
            sendJsonObject.put("phoneNo", SysModel.getUserInfo().getUserName());
            sendJsonObject.put("page", page);
            sendJsonObject.put("count", pageSize);
            sendJsonObject.put("version", 2);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String send_data = sendJsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler,
                1249, url, send_data));
        return COMMAND_SUCESS;
    }

    public static int getLiveBallList(Context mContext, IConnection handler, String onLineBall, int page,
                                      int pageSize) {
        // 获取活动和正在进行的约球
        ProgressManager.showProgress(mContext, "");
        String url = mContext.getString(R.string.getLiveBallList);
        JSONObject sendJsonObject = new JSONObject();
        try {
            sendJsonObject.put("userName", SysModel.getUserInfo().getUserName());
            sendJsonObject.put("groupNo", onLineBall);
            sendJsonObject.put("page", page);
            sendJsonObject.put("count", pageSize);
            sendJsonObject.put("phoneNo", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String send_data = sendJsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler,
                118, url, send_data));
        return COMMAND_SUCESS;
    }

    public static int applyJoinGolfGroup(Context mContext, IConnection handler, String authInfo, String isReadRule,
                                         String groupNo, String realUserName, String phoneNo, String country,
                                         String city, String age, String handicap, String workUnit,
                                         String workType, String sex) {
        // Action，applyJoinGroup
        ProgressManager.showProgress(mContext, "");
        String url = mContext.getString(R.string.applyJoinGroup);
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", SysModel.getUserInfo().getUuid());
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("authInfo", authInfo);
            json.put("isReadRule", isReadRule);
            json.put("groupNo", groupNo);
            json.put("realName", realUserName);
            json.put("phoneNo", phoneNo);
            json.put("country", country);
            json.put("city", city);
            json.put("ballAge", age);
            json.put("handicap", handicap);
            json.put("company", workUnit);
            json.put("vocation", workType);
            json.put("groupNo", groupNo);
            json.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String send_data = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler,
                1006, url, send_data));
        return COMMAND_SUCESS;
    }

    public static int createBall(Context mContext, IConnection handler, final com.alibaba.fastjson.JSONObject json) {
        String url = mContext.getString(R.string.createBall);
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler,
                1007, url, sendData));
        return COMMAND_SUCESS;
    }

    public static int launchBall(Context mContext, IConnection handler, final com.alibaba.fastjson.JSONObject json) {
        String url = mContext.getString(R.string.launchBall);
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler,
                1161, url, sendData));
        return COMMAND_SUCESS;
    }

    public static int getMyBallList(Context mContext, IConnection handler, String userName) {
        // 获取我的约球列表的
        String url = mContext.getString(R.string.getMyBall);
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", SysModel.getUserInfo().getUuid());
            json.put("userName", userName);
            json.put("version", 2);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1008,
                url, sendData));
        return COMMAND_SUCESS;
    }

    /**
     * 获取群的约球列表
     */
    public static int getVoteBallList(Context mContext, IConnection handler, String clubId, int page,
                                      int pageSize) {
        ProgressManager.showProgress(mContext, "");
        String url = mContext.getString(R.string.getVoteBallList);
        JSONObject sendJsonObject = new JSONObject();
        try {
            sendJsonObject.put("version", "2");
            sendJsonObject.put("groupNo", clubId);
            sendJsonObject.put("userName", SysModel.getUserInfo().getUserName());
            sendJsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            sendJsonObject.put("page", page);
            sendJsonObject.put("count", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String send_data = sendJsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler,
                url, send_data, 122));
        return COMMAND_SUCESS;
    }

    public static int quitBall(Context mContext, IConnection handler, String userName, long ballId) {
        // Action，quitBall
        String url = mContext.getString(R.string.quitBall);

        // 退出比赛也是简单的post请求
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String send_data = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler,
                1012, url, send_data));
        return COMMAND_SUCESS;

    }

    public static int confirmBall(Context mContext, IConnection handler, final com.alibaba.fastjson.JSONObject json) {
        // 确认比赛
        ProgressManager.showProgress(mContext, "");
        String url = mContext.getString(R.string.confirmBall);
        String sendData = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(
                handler, 1011, url, sendData));
        return COMMAND_SUCESS;

    }

    /**
     * 进入比赛
     */
    public static int enterBall(Context mContext, IConnection handler, String userName, long ballId) {
        String url = mContext.getString(R.string.enterBall);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }

        String send_data = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler,
                1010, url, send_data));
        return COMMAND_SUCESS;
    }

    public static int getAddMatchList(Context mContext, IConnection handler, String userName, long id) {
        ProgressManager.showProgress(mContext, "");
        String url = mContext.getString(R.string.getInnerAddMatchList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("ballId", id);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String send_data = json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler,
                18, url, send_data));
        return COMMAND_SUCESS;
    }

}

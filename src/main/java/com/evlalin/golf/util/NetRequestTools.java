package com.evlalin.golf.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import com.alibaba.fastjson.JSON;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AddTouristBean;
import com.evlalin.golf.bean.AlbumDetailBean;
import com.evlalin.golf.bean.BallCartBean;
import com.evlalin.golf.bean.BallsInstruction;
import com.evlalin.golf.bean.BallsMatch;
import com.evlalin.golf.bean.BallsStrokePlayRound;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.CompetitionBean;
import com.evlalin.golf.bean.Cond;
import com.evlalin.golf.bean.CostBean;
import com.evlalin.golf.bean.DaysBean;
import com.evlalin.golf.bean.EventDetailBean;
import com.evlalin.golf.bean.FocusBean;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsGroup;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupFight;
import com.evlalin.golf.bean.GroupTeam;
import com.evlalin.golf.bean.HoleSignPlayer;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.MatchPlayGroup;
import com.evlalin.golf.bean.MatchPlayGroupFight;
import com.evlalin.golf.bean.MyBallFilterBean;
import com.evlalin.golf.bean.OrderBean;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.bean.PointPlay;
import com.evlalin.golf.bean.ScoreItemsBean;
import com.evlalin.golf.bean.SettingUnitBean;
import com.evlalin.golf.bean.SonsBean;
import com.evlalin.golf.bean.StrokePlayGroup;
import com.evlalin.golf.bean.TeamGroup;
import com.evlalin.golf.bean.TeeTimePlayerBean;
import com.evlalin.golf.bean.TouristBean;
import com.evlalin.golf.bean.VisitorBean;
import com.evlalin.golf.bean.gsjf.PlayerInfoBean;
import com.evlalin.golf.bean.model.GolfGroup;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.bean.openball.TechnicalScore;
import com.evlalin.golf.bean.vote.detail.VoteDetailBean;
import com.evlalin.golf.bean.vote.detail.VoteItemBean;
import com.evlalin.golf.bean.vote.detail.VoteListBean;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.db.bean.CourseArea;
import com.evlalin.golf.db.bean.CourseHole;
import com.evlalin.golf.db.bean.NetRequest;
import com.evlalin.golf.db.bean.RequiresBean;
import com.evlalin.golf.db.bean.RquestHashCode;
import com.evlalin.golf.fragment.handicap.CubHandicapBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.weather.http.WeatherThread;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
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

    public static int setLiveBall(Context context,IConnection liveBall,String liveScope,long ballId){
        String urlStr = context.getString(R.string.setLiveBall);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("liveScope", liveScope);
            jsonObj.put("ballId", ballId);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());


        } catch (JSONException e) {
            // The progress dialog is closed because no request is queued and so no response will
            // arrive to dismiss it. A return of -1 means nothing was sent; 0 only means the post
            // was queued, and the server's answer comes through the IConnection.
            ProgressManager.closeProgress();
            e.printStackTrace();
            return COMMAND_FAIL;
        }
        String json = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 119, urlStr, json));
        return COMMAND_SUCESS;
    }
    public static int setMatchQuiz(Context context,IConnection liveBall,JSONObject jsonObj){
        String urlStr = context.getString(R.string.setMatchQuiz);

        try {

            // The caller's JSONObject is modified in place. Any "userName" it already holds is
            // replaced by the logged-in user. A failed put is only printed, and the request is
            // still sent with whatever the object holds.
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 120, urlStr, json));
        return COMMAND_SUCESS;
    }
    public static int getAddSimulationMatch(Context context,IConnection liveBall,JSONObject jsonObj){
        String urlStr = context.getString(R.string.getAddSimulationMatch);

        try {

            // Same contract as setMatchQuiz: the caller's object gains or overwrites "userName",
            // and a put failure does not stop the request.
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 136, urlStr, json));
        return COMMAND_SUCESS;
    }

    public static int getCourseFieldList(Context context,IConnection liveBall,int courseId,long ballId){
        String urlStr = context.getString(R.string.getCourseFieldList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("courseId", courseId);
            jsonObj.put("ballId", ballId);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());


        } catch (JSONException e) {
            ProgressManager.closeProgress();
            e.printStackTrace();
            return COMMAND_FAIL;
        }
        String json = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 1250, urlStr, json));
        return COMMAND_SUCESS;
    }
    public static int chipIn(Context context,IConnection liveBall,long ballId,int matchId,int voteId,int fightId,int voteNo,String userName){
        String urlStr = context.getString(R.string.chipIn);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("ballId", ballId);
            jsonObj.put("matchId", matchId);
            jsonObj.put("voteId", voteId);
            jsonObj.put("fightId", fightId);
            jsonObj.put("voteNo", voteNo);
            // The bettor's name comes from the caller rather than from the logged-in user. Every
            // id is sent as a JSON number.
            jsonObj.put("userName", userName);


        } catch (JSONException e) {
            ProgressManager.closeProgress();
            e.printStackTrace();
            return COMMAND_FAIL;
        }
        String json = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 123, urlStr, json));
        return COMMAND_SUCESS;
    }
    public static int getLiveMatchDetail(Context context,IConnection liveBall,String userName,long ballId,int liveScope){
        // A null context returns 0, which is the same value as a queued request, so callers cannot
        // tell a skipped call from a sent one by the result.
        if(context == null){
            return COMMAND_SUCESS;
        }
        String urlStr = context.getString(R.string.getLiveMatchDetail);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", userName);
            jsonObj.put("ballId", ballId);
            // Besides the given userName, the body carries the logged-in user's uuid.
            jsonObj.put("uuid", SysModel.getUserInfo().getUuid());


        } catch (JSONException e) {
            ProgressManager.closeProgress();
            e.printStackTrace();
            return COMMAND_FAIL;
        }
        String json = jsonObj.toString();
        // This uses the HttpPostThread overload that takes the tag last. The other methods pass it
        // second.
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, urlStr, json,1211));
        return COMMAND_SUCESS;
    }
    public static int getVoteDetail(Context context,IConnection liveBall,long ballId,int matchId,int voteId,String userName){
        String urlStr = context.getString(R.string.getVoteDetail);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("ballId", ballId);
            jsonObj.put("matchId", matchId);
            jsonObj.put("voteId", voteId);
            jsonObj.put("userName", userName);
        } catch (JSONException e) {
            ProgressManager.closeProgress();
            e.printStackTrace();
            return COMMAND_FAIL;
        }
        String json = jsonObj.toString();
        // The tag 123 is also the one chipIn uses, so a listener that serves both calls gets the
        // same tag for either response.
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 123, urlStr, json));
        return COMMAND_SUCESS;
    }
    public static int setPlayerOrder(Context context,IConnection liveBall, long ballId,ArrayList<Integer> selcs,
                                     ArrayList<CourseFieldBean> allCoursefields, Integer holeNo, ArrayList<GolfPlayerBean> players,
                                     ArrayList<GolfPlayerBean> countPlayers,ArrayList<GolfPlayerBean> allplayers, ArrayList<HoleBean> holes){
        JSONObject json = new JSONObject();
        JSONArray courseJson = new JSONArray();
        // Each entry in selcs is an index into allCoursefields, not a field id. An index out of
        // range or a null entry throws, and only JSONException is caught here, so the exception
        // reaches the caller. For example, selcs [0, 2] sends the field ids of the first and third
        // course fields, in selcs order.
        for (Integer index : selcs) {
            JSONObject cou = new JSONObject();
            try {
                // A put failure on one course entry is only printed, and that course is skipped.
                // The request still goes out with the remaining entries.
                cou.put("fieldId",allCoursefields.get(index).getFieldId());
                courseJson.put(cou);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray playerJson = new JSONArray();
        for (int i = 0;i < players.size();i++){
            JSONObject pl = new JSONObject();
            GolfPlayerBean player = players.get(i);
            try {
                pl.put("userName",player.getUserName());
                // The order is the 1-based position in players, so the list order is the playing
                // order. Players [A, B, C] are sent with order 1, 2 and 3.
                pl.put("order",(i+1));
                // Each missing value is defaulted on its own. A null tee code becomes 1 and a null
                // rule becomes 1, and each name comes from SysModel for index 1, so the server
                // always receives all four keys.
                pl.put("teeCode",player.getTeeCode()==null?1:player.getTeeCode());
                pl.put("teeName",player.getTeeName()==null?SysModel.getTeeName(1):player.getTeeName());
                pl.put("playRule",player.getPlayRule()==null?1:player.getPlayRule());
                pl.put("playRuleName",player.getPlayRuleName()==null?SysModel.getRuleName(1):player.getPlayRuleName());
                playerJson.put(pl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray countP = new JSONArray();
        for (int i = 0;i < countPlayers.size();i++){
            JSONObject pl = new JSONObject();
            GolfPlayerBean player = countPlayers.get(i);
            try {
                pl.put("userName",player.getUserName());
                countP.put(pl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONArray allP = new JSONArray();
        for (int i = 0;i < allplayers.size();i++){
            JSONObject pl = new JSONObject();
            GolfPlayerBean player = allplayers.get(i);
            try {
                pl.put("userName",player.getUserName());
                allP.put(pl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            json.put("userName",SysModel.getUserInfo().getUserName());
            json.put("ballId",ballId);
            json.put("courses",courseJson);
            // holeNo is an Integer. When it is null, put drops the "hole" key, so the request
            // carries no hole at all.
            json.put("hole",holeNo);
            json.put("players",playerJson);
            // The keys "countPlyayer" and "totalPlayer" must match what the server reads, spelling
            // included.
            json.put("countPlyayer",countP);
            json.put("totalPlayer",allP);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String jsonStr = json.toString();
        String urlStr = context.getString(R.string.setPlayerOrder);
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 1260, urlStr, jsonStr));

        return COMMAND_SUCESS;
    }

    public static int setPlayerOrderNew(Context context,IConnection liveBall, long ballId,ArrayList<Integer> selcs,
                                     ArrayList<CourseFieldBean> allCoursefields, Integer holeNo, ArrayList<GolfPlayerBean> players,
                                     ArrayList<GolfPlayerBean> countPlayers,ArrayList<GolfPlayerBean> allplayers, ArrayList<HoleBean> holes){
        JSONObject json = new JSONObject();
        JSONArray courseJson = new JSONArray();
        //设置球场
        for (Integer index : selcs) {
            JSONObject cou = new JSONObject();
            try {
                // As in setPlayerOrder, selcs holds indices into allCoursefields, and a bad index
                // throws past the JSONException handler.
                cou.put("fieldId",allCoursefields.get(index).getFieldId());
                courseJson.put(cou);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //设置参赛队员
        JSONArray playerJson = new JSONArray();
        for (int i = 0;i < players.size();i++){
            JSONObject pl = new JSONObject();
            GolfPlayerBean player = players.get(i);
            try {
                pl.put("userName",player.getUserName());
                pl.put("order",(i+1));
                // The same defaults as setPlayerOrder apply: a null code or rule becomes 1, with
                // the matching name from SysModel.
                pl.put("teeCode",player.getTeeCode()==null?1:player.getTeeCode());
                pl.put("teeName",player.getTeeName()==null?SysModel.getTeeName(1):player.getTeeName());
                pl.put("playRule",player.getPlayRule()==null?1:player.getPlayRule());
                pl.put("playRuleName",player.getPlayRuleName()==null?SysModel.getRuleName(1):player.getPlayRuleName());
                playerJson.put(pl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray countP = new JSONArray();
        // 计分者
        for (int i = 0;i < countPlayers.size();i++){
            JSONObject pl = new JSONObject();
            GolfPlayerBean player = countPlayers.get(i);
            try {
                pl.put("userName",player.getUserName());
                countP.put(pl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONArray allP = new JSONArray();
        // 上帝视角者
        for (int i = 0;i < allplayers.size();i++){
            JSONObject pl = new JSONObject();
            GolfPlayerBean player = allplayers.get(i);
            try {
                pl.put("userName",player.getUserName());
                allP.put(pl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            json.put("userName",SysModel.getUserInfo().getUserName());
            json.put("ballId",ballId);
            json.put("courses",courseJson);
            json.put("hole",holeNo);
            json.put("players",playerJson);
            json.put("countPlyayer",countP);
            json.put("totalPlayer",allP);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String jsonStr = json.toString();
        // Apart from posting to the setPlayerOrderNew URL, the body and defaults are identical to
        // setPlayerOrder.
        String urlStr = context.getString(R.string.setPlayerOrderNew);
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 1260, urlStr, jsonStr));

        return COMMAND_SUCESS;
    }
    public static int setPlayerOrderNoNet(Context context,IConnection liveBall, long ballId,ArrayList<Integer> selcs,
                                          ArrayList<CourseFieldBean> allCoursefields, Integer holeNo, ArrayList<GolfPlayerBean> players,
                                          ArrayList<GolfPlayerBean> countPlayers,ArrayList<GolfPlayerBean> allplayers, ArrayList<HoleBean> holes){
        JSONObject json = new JSONObject();
        JSONArray courseJson = new JSONArray();
        for (Integer index : selcs) {
            JSONObject cou = new JSONObject();
            try {
                cou.put("fieldId",allCoursefields.get(index).getFieldId());
                courseJson.put(cou);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray playerJson = new JSONArray();
        for (int i = 0;i < players.size();i++){
            JSONObject pl = new JSONObject();
            GolfPlayerBean player = players.get(i);
            try {
                pl.put("userName",player.getUserName());
                pl.put("order",(i+1));
                // Unlike setPlayerOrder, these values are sent as they are. org.json's put removes
                // the key when the value is null, so a player with no tee or rule is sent without
                // those keys rather than with a default.
                pl.put("teeCode",player.getTeeCode());
                pl.put("teeName",player.getTeeName());
                pl.put("playRule",player.getPlayRule());
                pl.put("playRuleName",player.getPlayRuleName());
                playerJson.put(pl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray countP = new JSONArray();
        for (int i = 0;i < countPlayers.size();i++){
            JSONObject pl = new JSONObject();
            GolfPlayerBean player = countPlayers.get(i);
            try {
                pl.put("userName",player.getUserName());
                countP.put(pl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONArray allP = new JSONArray();
        for (int i = 0;i < allplayers.size();i++){
            JSONObject pl = new JSONObject();
            GolfPlayerBean player = allplayers.get(i);
            try {
                pl.put("userName",player.getUserName());
                allP.put(pl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Building the body and queuing the request share one try here, so a failure in getString
        // or execute also ends in -1 with the progress dialog closed. In setPlayerOrder, such a
        // failure propagates to the caller instead.
        try {
            json.put("userName",SysModel.getUserInfo().getUserName());
            json.put("ballId",ballId);
            json.put("courses",courseJson);
            json.put("hole",holeNo);
            json.put("players",playerJson);
            json.put("countPlyayer",countP);
            json.put("totalPlayer",allP);
            String jsonStr = json.toString();
            String urlStr = context.getString(R.string.setPlayerOrder);
            ThreadPoolUtils.execute(new HttpPostThread(liveBall, 1260, urlStr, jsonStr));

            return COMMAND_SUCESS;
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
    }

    public static int setPlayerOrderNoNetNew(Context context,IConnection liveBall, long ballId,ArrayList<Integer> selcs,
                                          ArrayList<CourseFieldBean> allCoursefields, Integer holeNo, ArrayList<GolfPlayerBean> players,
                                          ArrayList<GolfPlayerBean> countPlayers,ArrayList<GolfPlayerBean> allplayers, ArrayList<HoleBean> holes){
        JSONObject json = new JSONObject();
        JSONArray courseJson = new JSONArray();
        for (Integer index : selcs) {
            JSONObject cou = new JSONObject();
            try {
                cou.put("fieldId",allCoursefields.get(index).getFieldId());
                courseJson.put(cou);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray playerJson = new JSONArray();
        for (int i = 0;i < players.size();i++){
            JSONObject pl = new JSONObject();
            GolfPlayerBean player = players.get(i);
            try {
                pl.put("userName",player.getUserName());
                pl.put("order",(i+1));
                // As in setPlayerOrderNoNet, nothing is defaulted, and null values are dropped
                // from the player entry by put.
                pl.put("teeCode",player.getTeeCode());
                pl.put("teeName",player.getTeeName());
                pl.put("playRule",player.getPlayRule());
                pl.put("playRuleName",player.getPlayRuleName());
                playerJson.put(pl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray countP = new JSONArray();
        for (int i = 0;i < countPlayers.size();i++){
            JSONObject pl = new JSONObject();
            GolfPlayerBean player = countPlayers.get(i);
            try {
                pl.put("userName",player.getUserName());
                countP.put(pl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONArray allP = new JSONArray();
        for (int i = 0;i < allplayers.size();i++){
            JSONObject pl = new JSONObject();
            GolfPlayerBean player = allplayers.get(i);
            try {
                pl.put("userName",player.getUserName());
                allP.put(pl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // As in setPlayerOrderNoNet, any failure while building or queuing returns -1 and closes
        // the progress dialog.
        try {
            json.put("userName",SysModel.getUserInfo().getUserName());
            json.put("ballId",ballId);
            json.put("courses",courseJson);
            json.put("hole",holeNo);
            json.put("players",playerJson);
            json.put("countPlyayer",countP);
            json.put("totalPlayer",allP);
            String jsonStr = json.toString();
            String urlStr = context.getString(R.string.setPlayerOrder);
            ThreadPoolUtils.execute(new HttpPostThread(liveBall, 1260, urlStr, jsonStr));

            return COMMAND_SUCESS;
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
    }
    public static int getMatchHoles(Context context,IConnection liveBall, long ballId){
        String urlStr = context.getString(R.string.getMatchHoles);
        JSONObject obj = new JSONObject();
        try {
            // Only the ball id is sent; this body carries no user name.
            obj.put("ballId",  ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = obj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 126, urlStr, json));
        return COMMAND_SUCESS;
    }
    public static int getAllHoleResult(Context context,IConnection liveBall, long ballId, String userName, boolean isEnter, int role, int isRefresh){
        // A null context returns 0 without sending anything, the same value as a queued request.
        if(context == null){
            return COMMAND_SUCESS;
        }
        String urlStr = context.getString(R.string.getAllHoleResult);
        JSONObject obj = new JSONObject();
        try {
            obj.put("ballId",ballId);
            obj.put("userName",userName);
            // isEnter is sent as a JSON boolean, while role and isRefresh are sent as numbers.
            obj.put("isEnter",isEnter);
            obj.put("role",role);
            obj.put("isRefresh",isRefresh);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = obj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 125, urlStr, json));
        return COMMAND_SUCESS;
    }
    public static int modifyFriendMemoName(Context context,IConnection conn,String friendUserName,String friendName,String memoName){
        String urlStr = context.getString(R.string.modifyFriendsMemoName);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", friendUserName);
            json.put("friendName", friendName);
            json.put("memoName", memoName);
        } catch (JSONException e) {
            ProgressManager.closeProgress();
            e.printStackTrace();
            return COMMAND_FAIL;
        }
        String jsonStr =json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1013, urlStr, jsonStr));
        return COMMAND_SUCESS;
    }
    public static int confiVoteRule(Context context,IConnection conn,String groupNo,String maxBet,String fee,String bet,String maxTiger,String playerIsEnter,String playerIsChipIn,String tiger,String sha,String oneVs,String groupVs,int voteType){
        String urlStr = context.getString(R.string.configVoteRule);
        JSONObject json = new JSONObject();
        try {
            json.put("groupNo", groupNo);
            // Argument names and keys differ: maxBet goes under "maxBets", fee under "deduct", bet
            // under "pointsPerBet", maxTiger under "capMargin", playerIsEnter under
            // "isPlayerJoin", and playerIsChipIn under "playerDefaultBets". All of these are sent
            // as strings.
            json.put("maxBets", maxBet);
            json.put("deduct", fee);
            json.put("pointsPerBet", bet);
            json.put("capMargin", maxTiger);
            json.put("isPlayerJoin", playerIsEnter);
            json.put("playerDefaultBets", playerIsChipIn);
            // tiger goes under "isPlayerPriority" and sha under "playerPriorityBets". Only
            // voteType is sent as a number.
            json.put("isPlayerPriority", tiger);
            json.put("playerPriorityBets", sha);
            json.put("oneVsOneIsJoin", oneVs);
            json.put("groupVsGroupIsJion", groupVs);
            json.put("voteType", voteType);
        } catch (JSONException e) {
            ProgressManager.closeProgress();
            e.printStackTrace();
            return COMMAND_FAIL;
        }
        String jsonStr =json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1014, urlStr, jsonStr));
        return COMMAND_SUCESS;
    }
    public static int getVoteRule(Context context,IConnection conn,String groupNo,int voteType){
        // The dialog is shown before the body is built, so the catch below has to close it when
        // nothing is sent.
        ProgressManager.showProgress(context,"正在加载");
        String urlStr = context.getString(R.string.getVoteRule);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("groupNo",groupNo);
            json.put("voteType", voteType);
        } catch (JSONException e) {
            ProgressManager.closeProgress();
            e.printStackTrace();
            return COMMAND_FAIL;
        }
        String jsonStr =json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1015, urlStr, jsonStr));
        return COMMAND_SUCESS;
    }
    public static int modifyGroupInfo(Context context,IConnection conn, String groupNo,String groupName,String jianj,String lling,String shengming,String isjoin,String fangshi,String create,String country,String city,String feiyong,String linkname,String phone,String kaitepo,String zuidapo){
        String urlStr = context.getString(R.string.modifyGroupInfo);
        JSONObject json = new JSONObject();
        try {
            json.put("groupNo", groupNo);
            json.put("userName", SysModel.getUserInfo().getUserName());
            // Only non-null arguments become keys, so any field passed as null is absent from the
            // body. An empty string is still sent.
            if(groupName != null){
                json.put("name", groupName);
            }
            if(jianj != null){
                json.put("groupIntroduction", jianj);
            }
            if(lling != null){
                json.put("groupPurpose", lling);
            }
            if(shengming != null){
                json.put("groupRegulations", shengming);
            }
            //审核
            if(isjoin != null){
                json.put("isAllowApply", isjoin);
            }
            if(fangshi != null){
                json.put("playRules", fangshi);
            }
            if(create != null){
                json.put("createTime", create);
            }
            if(country != null){
                json.put("country", country);
            }
            if(city != null){
                json.put("city", city);
            }
            if(feiyong != null){
                json.put("jionCost", feiyong);
            }
            if(linkname != null){
                json.put("contactName", linkname);
            }
            if(phone != null){
                json.put("contactPhoneNo", phone);
            }
            if(kaitepo != null){
                json.put("handicapStart", kaitepo);
            }
            if(zuidapo != null){
                json.put("handicapEnd", zuidapo);
            }

        } catch (JSONException e) {
            ProgressManager.closeProgress();
            e.printStackTrace();
            return COMMAND_FAIL;
        }
        String jsonStr =json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 127, urlStr, jsonStr));
        return COMMAND_SUCESS;
    }
    public static int modifyGroupInfo4PlayRules(Context context,IConnection conn, String groupNo,String groupName,String lling,String shengming,String isjoin,String fangshi,String teeCodeMale,String teeCodeFemale){
        String urlStr = context.getString(R.string.modifyGroupInfo);
        JSONObject json = new JSONObject();
        try {
            json.put("groupNo", groupNo);

            if(groupName != null){
                json.put("groupIntroduction", groupName);
            }
            if(lling != null){
                json.put("groupPurpose", lling);
            }
            if(shengming != null){
                json.put("groupRegulations", shengming);
            }
            //审核
            if(isjoin != null){
                json.put("isAllowApply", isjoin);
            }
            if(fangshi != null){
                json.put("playRules", fangshi);
            }
            if(teeCodeMale != null){
                json.put("teeCodeMale", teeCodeMale);
            }
            if(teeCodeFemale != null){
                json.put("teeCodeFemale", teeCodeFemale);
            }


        } catch (JSONException e) {
            ProgressManager.closeProgress();
            e.printStackTrace();
            return COMMAND_FAIL;
        }
        String jsonStr =json.toString();
        // This posts to the same URL as modifyGroupInfo but with its own tag, 1022. It does not
        // add the logged-in user's name to the body.
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1022, urlStr, jsonStr));
        return COMMAND_SUCESS;
    }
    public static int getMyBallListHis(Context context,IConnection enterBall, int page, int count, String userName, MyBallFilterBean filterBean){
        // This method opens the progress dialog itself, with an empty message. Every exit path
        // either closes it on failure or leaves it for the response handler.
        ProgressManager.showProgress(context, "");
        String urlStr = context.getString(R.string.getEnterBallListHis);
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // userName here is the player whose history is listed and goes under "playerName".
            // "userName" always holds the logged-in user.
            jsonObject.put("playerName", userName);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("version", 2);

            /**筛选**/
            if(filterBean.getCourseId() != null) {
                jsonObject.put("courseId", filterBean.getCourseId());
            }
            if(filterBean.getSelectTime() != null) {
                jsonObject.put("selectTime", filterBean.getSelectTime());
            }
            if(filterBean.getPlayers() != null && filterBean.getPlayers().size() > 0){
                JSONArray array = new JSONArray();
                // A put failure inside this loop is caught by the outer handler, so the whole
                // request is abandoned and -1 is returned.
                for(GolfPlayerBean data:filterBean.getPlayers()){
                    JSONObject jsonO = new JSONObject();
                    jsonO.put("playerName",data.getUserName());
                    array.put(jsonO);
                }
                jsonObject.put("players",array);
            }
        } catch (JSONException e) {
            ProgressManager.closeProgress();
            e.printStackTrace();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(enterBall, 1016,urlStr, json ));
        return COMMAND_SUCESS;
    }
    public static int getOutAddMatchList(Context context,IConnection getMatchList, String userName, long ballId) {
        String urlStr = context.getString(R.string.getOutAddMatchList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("ballId", ballId);
        } catch (JSONException e) {
            ProgressManager.closeProgress();
            e.printStackTrace();
            return COMMAND_FAIL;
        }
        String jsonStr = json.toString();
        // The full request body is written to the log at info level under the tag "pk".
        Log.i("pk", "" + jsonStr);
        // The tag 127 is also the one modifyGroupInfo uses on the same connection type.
        ThreadPoolUtils.execute(new HttpPostThread(getMatchList, 127, urlStr, jsonStr));
        return COMMAND_SUCESS;
    }

    //建立投票
    public static int startVote(Context context, IConnection conn, String userName, long ballId, String deadline,
                                int voteType, int deduct, String groupNo) {
        // The progress dialog opens before the body is built, so every -1 path below closes it
        // again rather than leaving it on screen.
        ProgressManager.showProgress(context, "");
        String charger = userName;
        String url = context.getString(R.string.startVote);
        JSONObject jsonObj = new JSONObject();
        try {
            // The initiator comes from the userName argument, while the "userName" field below is
            // always the logged-in user from SysModel, so the two can differ.
            jsonObj.put("initiator", charger);
            jsonObj.put("ballId", ballId);
            jsonObj.put("deadline", deadline);
            // SysModel.getUserInfo() is dereferenced without a null check, and a failure here is
            // not a JSONException, so it is not caught.
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("voteType", voteType);
            jsonObj.put("deduct", deduct);
            jsonObj.put("groupNo", groupNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        Log.i("pk", param);
        // Request code 128 is passed to HttpPostThread, and the response reaches conn.
        ThreadPoolUtils.execute(new HttpPostThread(conn, 128, url, param));
        return COMMAND_SUCESS;
    }

    //扬杆记录保存
    public static int newScoreKeep(Context context, IConnection conn, long ballId, int hole, int par,
                                   ArrayList<HashMap<String, Object>> data, TechnicalScore techScore, double lat, double lon) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.newScoreKeep);

        JSONObject jsonObj = new JSONObject();
        JSONArray jsData = new JSONArray();
        // data must be non-null, because this loop runs outside any try and an exception here
        // escapes the method. Map keys become JSON field names verbatim, and a put that fails
        // drops only that key while the row is still added.
        for (HashMap<String, Object> row : data) {
            JSONObject rowDate = new JSONObject();
            for (String key : row.keySet()) {
                Object value = row.get(key);
                try {
                    rowDate.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jsData.put(rowDate);
        }
        JSONObject jsTechnicalScore = new JSONObject();
        try {
            jsonObj.put("version", "5.0");
            jsonObj.put("ballId", ballId);//球局id
            jsonObj.put("latitude", lat);//纬度
            jsonObj.put("longitude", lon);//经度
            jsonObj.put("hole", hole);//球洞id
            jsonObj.put("par", par);//当前球洞的杆数
            jsonObj.put("players", jsData);//用户的扬杆点数记录
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());//用户
            // When techScore is null the "techScore" field is left out entirely rather than sent
            // empty.
            if (techScore != null) {
                jsTechnicalScore.put("putter", techScore.getPutter());
                jsTechnicalScore.put("fairway", techScore.getFairway());
                jsTechnicalScore.put("ob", techScore.getOb());
                jsTechnicalScore.put("water", techScore.getWater());
                jsTechnicalScore.put("bunker", techScore.getBunker());

                jsTechnicalScore.put("obStroke", techScore.getObStroke());
                jsTechnicalScore.put("waterStroke", techScore.getWaterStroke());
                jsTechnicalScore.put("bunkerStroke", techScore.getBunkerStroke());
                jsTechnicalScore.put("cutStroke", techScore.getCutStroke());
                jsTechnicalScore.put("otherStroke", techScore.getOtherStroke());
                jsTechnicalScore.put("penalties", techScore.getPenalties());
                jsTechnicalScore.put("sandShots", techScore.getSandShots());
                jsTechnicalScore.put("cutShots", techScore.getCutShots());

                // The server gets the technical score wrapped in a one-element array, not as a
                // bare object.
                JSONArray ts = new JSONArray();
                ts.put(jsTechnicalScore);
                jsonObj.put("techScore", ts);
            }

            String param = jsonObj.toString();
            if (!TDevice.hasInternet()) {
                // 无网络时成绩保存到本地，请求存入本地数据库，联网后由 NetListenerService 发送
                HoleBean curHole = new HoleBean();
                curHole.setIndex(hole);
                curHole.setPar(par);
                new SyncBallData(context).newScoreKeep(ballId, curHole, null, data, null, null);
                NetRequest nr = new NetRequest();
                nr.setBallId(ballId);
                nr.setParams(param);
                nr.setType(129);
                nr.setUrl(R.string.newScoreKeep);
                nr.setUserName(SysModel.getUserInfo().getUserName());
                nr.setUpdateTime(new Date());
                SysModel.getFinalDb(context).saveBindingId(nr);
                // 本地已保存，界面按保存成功继续
                conn.commonConectResult("{\"code\":\"100\"}", 129);
                return COMMAND_SUCESS;
            }

            ThreadPoolUtils.execute(new HttpPostThread(conn, 129, url, param));
            return COMMAND_SUCESS;
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
    }

    //获取球局的球洞及开球洞信息
    public static int getBallHoleAndOpenHoleInfo(Context context, IConnection conn, long ballId, int isRefresh) {
        // Convenience overload that sends role 2.
        return getBallHoleAndOpenHoleInfo(context, conn, ballId, isRefresh, 2);
    }

    //获取球局的球洞及开球洞信息(不强制刷新)
    public static int getBallHoleAndOpenHoleInfo(Context context, IConnection conn, long ballId) {
        return getBallHoleAndOpenHoleInfo(context, conn, ballId, 0);
    }

    /**
     * No progress dialog is opened here, yet the failure path still calls closeProgress.
     */
    public static int getBallHoleAndOpenHoleInfo(Context context, IConnection conn, long ballId, int isRefresh, int role) {
        String url = context.getString(R.string.getBallHoleAndOpenHoleInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("isRefresh", isRefresh);
            jsonObj.put("role", role);
            jsonObj.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 130, url, param));
        return COMMAND_SUCESS;
    }

    //删除队组的玩法
    public static int delGroupPlayRule(Context context, IConnection conn, int ruleId) {
        String url = context.getString(R.string.delGroupPlayRule);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("ruleId", ruleId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        // Request code 1017 is also used by getPointList, so both responses carry the same code.
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1017, url, param));
        return COMMAND_SUCESS;
    }

    //获取积分的排名信息
    public static int getPointList(Context context, IConnection conn) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getPointList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        // Shares request code 1017 with delGroupPlayRule.
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1017, url, param));
        return COMMAND_SUCESS;
    }

    //按洞搜索成绩
    public static int getOneHoleScore(Context context, IConnection conn, long ballId, HoleBean holeInfo, HoleBean preHoleInfo) {
        String url = context.getString(R.string.getOneHoleScore);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("ballId", ballId);
            // holeInfo must be non-null, since only preHoleInfo is checked.
            jsonObj.put("hole", holeInfo.getIndex());
            jsonObj.put("par", holeInfo.getPar());
            if (preHoleInfo != null) {
                jsonObj.put("preHole", preHoleInfo.getIndex());
                jsonObj.put("prePar", preHoleInfo.getPar());
            } else {
                // With no previous hole, preHole and prePar are both sent as -1.
                jsonObj.put("preHole", -1);
                jsonObj.put("prePar", -1);
            }
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        // This HttpPostThread overload takes the request code last, after url and param.
        ThreadPoolUtils.execute(new HttpPostThread(conn, url, param, 131));
        return COMMAND_SUCESS;
    }

    //获取投票的结果详情
    public static int getBallVoteResult(Context context, IConnection conn, long ballId) {
        String url = context.getString(R.string.getBallVoteResult);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("ballId", ballId);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1205, url, param));
        return COMMAND_SUCESS;
    }

    //获取已经结束的球局列表
    public static int getOverBallList(Context context, IConnection conn, String groupNo) {
        String url = context.getString(R.string.getOverBallList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            // The logged-in user name is sent under the key "phoneNo", not "userName".
            jsonObj.put("phoneNo", SysModel.getUserInfo().getUserName());

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 117, url, param));
        return COMMAND_SUCESS;
    }

    //获取个人排名明细设置
    public static int getPersonScoreStrokeConf(Context context, IConnection conn, String userName) {
        String url = context.getString(R.string.getPersonScoreStrokeConf);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", userName);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1018, url, param));
        return COMMAND_SUCESS;
    }

    //保存个人排名成绩设置
    public static int savePersonScoreStrokeConf(Context context, IConnection conn, com.alibaba.fastjson.JSONArray data) {
        String url = context.getString(R.string.savePersonScoreStrokeConf);
        // The fastjson array is serialized and sent as-is. There is no failure path, so this
        // always returns 0.
        String param = data.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1019, url, param));
        return COMMAND_SUCESS;
    }

    //删除个人排名成绩设置
    public static int delPersonScoreStrokeConf(Context context, IConnection conn, long id) {
        String url = context.getString(R.string.delPersonScoreStrokeConf);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1020, url, param));
        return COMMAND_SUCESS;
    }

    //获取数据统计信息
    public static int getHisStrokeScore(Context context, IConnection conn, String userName, String startTime, String endTime,
                                        String playerName, int courseId, long ballId, int teeCode, int playRule) {
        String url = context.getString(R.string.getHisStrokeScore);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", userName);
            jsonObj.put("startTime", startTime);
            jsonObj.put("endTime", endTime);
            jsonObj.put("playerName", playerName);
            jsonObj.put("courseId", courseId);
            jsonObj.put("ballId", ballId);
            jsonObj.put("teeCode", teeCode);
            jsonObj.put("playRule", playRule);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        Log.i("pk", "----" + param);
        ThreadPoolUtils.execute(new HttpPostThread(conn, 132, url, param));
        return COMMAND_SUCESS;
    }

    //模拟约战
    public static int simulationMatch(Context context, IConnection conn, JSONObject param1) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.SimulationMatch);
        JSONObject jsonObj = new JSONObject();
        // param1 is sent unchanged and must be non-null.
        String param = param1.toString();

        ThreadPoolUtils.execute(new HttpPostThread(conn, 133, url, param));
        return COMMAND_SUCESS;
    }

    //获取历史常用球场
    public static int getHisCommonCourse(Context context, IConnection conn, JSONObject keyObj) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getHisCommonCourse);
        String param = keyObj.toString();
        Log.i("pk", "--:" + param);
        ThreadPoolUtils.execute(new HttpPostThread(conn, 135, url, param));
        return COMMAND_SUCESS;
    }

    //获取推荐的差点和距离
    public static int getRecommendScore(Context context, IConnection conn, JSONObject keyObj) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getRecommendScore);
        String param = keyObj.toString();
        Log.i("pk", "--:" + param);
        ThreadPoolUtils.execute(new HttpPostThread(conn, 137, url, param));
        return COMMAND_SUCESS;
    }

    public static int getOverBallList2(Context context, IConnection conn, String groupNo, int pageNo, int pageSize) {
        ProgressManager.showProgress(context, "");
        // The body is posted to the getGroupVoteList endpoint. "page" and "count" carry the paging
        // values, and version is the number 2 rather than a string.
        String url = context.getString(R.string.getGroupVoteList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("page", pageNo);
            jsonObj.put("count", pageSize);
            jsonObj.put("version", 2);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1208, url, param));
        return COMMAND_SUCESS;
    }

    public static int getAllVoteResult(Context context, IConnection conn, String groupNo, String ballDate) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getAllVoteResult);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("dateStr", ballDate);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        // Shares request code 117 with getOverBallList.
        ThreadPoolUtils.execute(new HttpPostThread(conn, 117, url, param));
        return COMMAND_SUCESS;
    }

    //修改开球顺序
    public static int updatePlayIndex(Context context, IConnection conn, long ballId, int hole, ArrayList<PlayerInfoBean> playerInfos) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.updatePlayIndex);
        JSONObject jsonObj = new JSONObject();
        JSONArray jsData = new JSONArray();
        for (int i = 0; i < playerInfos.size(); i++) {
            JSONObject rowDate = new JSONObject();
            PlayerInfoBean player = playerInfos.get(i);
            try {
                rowDate.put("playerName", player.getUserName());
                // playIndex is 1-based list position: for players [A, B, C], A gets 1, B gets 2
                // and C gets 3. It follows i, so a row skipped by a failed put leaves a gap rather
                // than renumbering the rest.
                rowDate.put("playIndex", i + 1);
                jsData.put(rowDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObj.put("ballId", ballId);//球局id
            jsonObj.put("hole", hole);//球洞id
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("players", jsData);//球员的开球顺序
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 138, url, param));
        return COMMAND_SUCESS;
    }

    //修改球洞顺序
    public static int updateHoleIndex(Context context, IConnection conn, long ballId, List<HoleBean> holes) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.updateHoleIndex);
        JSONObject jsonObj = new JSONObject();
        JSONArray holeInfos = new JSONArray();
        for (int i = 0; i < holes.size(); i++) {
            JSONObject rowDate = new JSONObject();
            HoleBean hole = holes.get(i);
            try {
                rowDate.put("holeIndex", hole.getIndex());
                // playNo is the 1-based position in holes, while holeIndex keeps the hole's own
                // index. For holes with index [10, 1] the result is playNo 1 for hole 10 and
                // playNo 2 for hole 1.
                rowDate.put("playNo", i + 1);
                holeInfos.put(rowDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObj.put("ballId", ballId);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("holes", holeInfos);
            jsonObj.put("version", "3.0");
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 139, url, param));
        return COMMAND_SUCESS;
    }

    //重新排定开球顺序和开始球洞
    public static int resetStartHole(Context context, IConnection conn, long ballId, int startHole, ArrayList<GolfPlayerBean> playerInfos, int[] playNo) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.resetStartHole);
        JSONObject jsonObj = new JSONObject();
        JSONArray playersInfos = new JSONArray();
        for (int i = 0; i < playerInfos.size(); i++) {
            JSONObject rowDate = new JSONObject();
            GolfPlayerBean player = playerInfos.get(i);
            try {
                rowDate.put("playerName", player.getUserName());
                // playNo is read in step with playerInfos and must have at least as many entries.
                // A shorter array throws ArrayIndexOutOfBoundsException, which this JSONException
                // catch does not handle.
                rowDate.put("playIndex", playNo[i]);
                playersInfos.put(rowDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObj.put("ballId", ballId);
            jsonObj.put("hole", startHole);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("players", playersInfos);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        // Request code 138 is shared with updatePlayIndex and addGroupPlayer.
        ThreadPoolUtils.execute(new HttpPostThread(conn, 138, url, param));
        return COMMAND_SUCESS;
    }

    //获取约战的详细信息
    public static int getMatchDetailInfo(Context context, IConnection conn, long ballId,int matchId) {
        String url = context.getString(R.string.getMatchDetailInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("ballId", ballId);
            jsonObj.put("matchId", matchId);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1021, url, param));
        return COMMAND_SUCESS;
    }

    //群发红包
    public static int sendReward(Context context, IConnection conn, String groupNo, String userName,String returnName, int number) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.sendReward);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            // returnName is sent as "sendName", and userName is sent as given rather than taken
            // from the session.
            jsonObj.put("sendName", returnName);
            jsonObj.put("userName", userName);
            jsonObj.put("reward",number);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 140, url, param));
        return COMMAND_SUCESS;
    }

    /**
     * Sends the same fields and the same request code 140 as sendReward; only the URL differs.
     */
    public static int creditPoint(Context context, IConnection conn, String groupNo, String userName,String returnName, int number) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.creditPoint);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("sendName", returnName);
            jsonObj.put("userName", userName);
            jsonObj.put("reward",number);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 140, url, param));
        return COMMAND_SUCESS;
    }

    /**
     * Returns nothing, so the caller cannot tell whether the request was queued.
     */
    public static void addGroupPlayer(Context context, IConnection conn,String groupNo,ArrayList<GolfPlayerBean> playerList){
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.addGroupPlayer);
        JSONObject jsonObj = new JSONObject();
        JSONArray players = new JSONArray();
        for (int i = 0;i < playerList.size();i++){
            JSONObject info = new JSONObject();
            GolfPlayerBean player = playerList.get(i);
            try {
                info.put("userName",player.getUserName());
                players.put(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObj.put("groupNo",groupNo);
            jsonObj.put("playerList",players);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        // Shares request code 138 with updatePlayIndex and resetStartHole.
        ThreadPoolUtils.execute(new HttpPostThread(conn,138,url,param));
    }


    public static void delPlayerFromGroup(Context context, IConnection conn,String groupNo,String delUserName){
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.delPlayerFromGroup);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo",groupNo);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            // The acting user goes in "userName" and the player being removed in "dealName".
            jsonObj.put("dealName",delUserName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,141,url,param));
    }

    public static void commissionRole(Context context, IConnection conn,String groupNo,String userName,int role){
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.commissionRole);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo",groupNo);
            // The target player goes in "dealName", and the acting user is always the logged-in
            // one.
            jsonObj.put("dealName",userName);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("role",role);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,142,url,param));
    }

    //保存个人默认开球点设置
    public static void saveTeeConfInfo(Context context,IConnection conn,int defaultTee,String defaultTeeName,String userName){
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.savePersonTeeConfInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("defaultTee",defaultTee);
            jsonObj.put("defaultTeeName",defaultTeeName);
            jsonObj.put("userName",userName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        // Shares request code 142 with commissionRole.
        ThreadPoolUtils.execute(new HttpPostThread(conn,142,url,param));
    }

    //获取个人默认开球点设置
    public static void getPersonTeeConfInfo(Context context,IConnection conn,String userName){
        String url = context.getString(R.string.getPersonTeeConfInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName",userName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,143,url,param));
    }

    public static void savePersonPlayRuleInfo(Context context,IConnection conn,int defaultRule,String defaultRuleName,String userName){
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.savePersonPlayRuleConfInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("defaultRule",defaultRule);
            jsonObj.put("defaultRuleName",defaultRuleName);
            jsonObj.put("userName",userName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,1024,url,param));
    }

    public static void anonymousRegister(Context context,IConnection conn,String userName, TouristBean tourist){
        String url = context.getString(R.string.anonymousRegister);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName",userName);
            // The tourist's phone is sent as "playerName" and the name as "playerNickName".
            jsonObj.put("playerName", tourist.getPhone());
            jsonObj.put("playerNickName",tourist.getName());
            jsonObj.put("sex",tourist.getSex());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,144,url,param));
    }

    /**
     * Batch variant posted to a different URL. Unlike the single version it sends no "sex" field.
     * An empty list still posts an empty "players" array. Both variants use request code 144.
     */
    public static void anonymousRegister(Context context,IConnection conn,String userName, List<TouristBean> tourists){
        String url = context.getString(R.string.batchRegister);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName",userName);
            JSONArray players = new JSONArray();
            for (TouristBean tourist : tourists) {
                JSONObject info = new JSONObject();
                info.put("playerName", tourist.getPhone());
                info.put("playerNickName", tourist.getName());
                players.put(info);
            }
            jsonObj.put("players", players);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,144,url,param));
    }

    public static void removeMatch(Context context,IConnection conn,String matchId,String type){
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.removeMatch);
        // The comparison is null-safe: only exactly "new" switches URLs, and any other value,
        // including null, uses removeMatch.
        if ("new".equals(type)) {
            url = context.getString(R.string.removeMatchNew);
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("matchId", matchId);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,145,url,param));
    }

    public static void getPlayerRoleInGroup(Context context,IConnection conn,String userName,String groupNo){
        String url = context.getString(R.string.getPlayerRoleInGroup);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("userName", userName);
            // The session uuid is added alongside the userName argument, so a logged-in user is
            // required even when asking about another player.
            jsonObj.put("uuid",SysModel.getUserInfo().getUuid());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,1025,url,param));
    }

    /**
     * 创建组队
     *
     * @param context
     * @param handler
     * @param userName
     * @param groupNo
     * @param teamName
     * @param isTemp
     */
    public static void createTeam(Context context, IConnection handler, String userName, String groupNo,
                                  String teamName, int isTemp) {
        // The progress dialog opens before the body is built. This method closes it only when
        // building fails and never after a successful post.
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.createTeam);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("userName", userName);
            jsonObj.put("name", teamName);
            // isTemp is passed through unchanged.
            jsonObj.put("isTemp", isTemp);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1026,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
    }

    /**
     * 删除组队
     *
     * @param context
     * @param handler
     * @param userName
     * @param teamId
     */
    public static void delTeam(Context context, IConnection handler, String userName, long teamId) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.delTeam);
        JSONObject jsonObj = new JSONObject();
        try {
            // The team is addressed by its id under the key "id".
            jsonObj.put("id", teamId);
            jsonObj.put("userName", userName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1027,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
    }

    /**
     * 编辑组队
     *
     * @param context  .
     * @param handler  .
     * @param groupTeam .
     */
    public static void editTeam(Context context, IConnection handler, GroupTeam groupTeam) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.editTeam);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", groupTeam.getId());
            // The acting user comes from the logged-in SysModel user, not from a parameter. The
            // name goes under "teamName", whereas createTeam sends it as "name".
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("teamName", groupTeam.getTeamName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1028,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
    }

    /**
     * 获取组队球员列表
     *
     * @param context
     * @param handler
     * @param userName
     * @param teamId
     * @param groupNo
     */
    public static void getTeamUserList(Context context, IConnection handler, String userName,
                                       long teamId, String groupNo) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.getTeamUserList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", teamId);
            jsonObj.put("userName", userName);
            // The uuid also comes from the logged-in user, alongside the userName argument.
            jsonObj.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObj.put("groupNo", groupNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1029,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
    }

    /**
     * 删除组队球员
     *
     * @param context
     * @param handler
     * @param teamId
     * @param playerList
     */
    public static void removeUserFromGroupTeam(Context context, IConnection handler, long teamId,
                                               List<GolfPlayerBean> playerList) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.removeTeamPlayer);
        JSONObject jsonObj = new JSONObject();
        JSONArray jPlayerArray = new JSONArray();
        try {
            // Each player is reduced to its userName only. An empty list sends an empty
            // "playerList" array.
            for (int i = 0; i < playerList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userName", playerList.get(i).getUserName());
                jPlayerArray.put(jsonObject);
            }
            jsonObj.put("id", teamId);
            // The acting user is the logged-in one; this method takes no userName argument.
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("playerList", jPlayerArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1031,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
    }

    /**
     * 添加审批通过用户到分组组队
     *
     * @param handler    -消息处理类
     * @param userName   -当前用户
     * @param teamId     - 组队id
     * @param groupNo    -分组号
     * @param playerList -该组队要新加的球员队列
     */
    public static void addUserFromGroupToTeam(Context context, IConnection handler,
                                              String userName, long teamId,
                                              String groupNo,
                                              ArrayList<GolfPlayerBean> playerList) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.addTeamPlayer);
        JSONObject jsonObj = new JSONObject();
        JSONArray jPlayerArray = new JSONArray();
        for (int i = 0; i < playerList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            GolfPlayerBean bean = playerList.get(i);
            // The try sits inside the loop, so a failure on one player drops only that player and
            // the rest are still sent.
            try {
                jsonObject.put("userName", bean.getUserName());
                jPlayerArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObj.put("id", teamId);
            jsonObj.put("userName", userName);
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("playerList", jPlayerArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String param = jsonObj.toString();
        HttpPostThread pThread = new HttpPostThread(handler,
                1030,
                interfaceUrl, param);
        ThreadPoolUtils.execute(pThread);
    }

    /**
     * 获取球会差点
     *
     * @param context  .
     * @param handler  .
     * @param groupNo  .
     * @param playName .
     * @return .
     */
    public static int getCubHandicap(Context context, IConnection handler, String groupNo, String playName) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.getCubHandicap);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("groupNo", groupNo);
            // The playName argument is sent under the key "playerName".
            jsonObj.put("playerName", playName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            // -1 means no request was posted.
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1032,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        // 0 means only that the post was queued.
        return COMMAND_SUCESS;
    }

    /**
     * 修改球会差点
     *
     * @param context  .
     * @param handler  .
     * @param bean  .
     * @param playerName .
     * @return .
     */
    public static int updateCubHandicap(Context context, IConnection handler, CubHandicapBean bean, String playerName) {
        // This method opens no progress dialog of its own.
        String interfaceUrl = context.getString(R.string.editCubHandicap);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("groupId", bean.getGroupId());
            jsonObj.put("playerName", playerName);
            // The group is addressed by groupId here, not groupNo. The new handicap is the bean's
            // edit value.
            jsonObj.put("groupHandicap", bean.getEditValue());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1033,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 获取系统差点
     *
     * @param context  .
     * @param handler  .
     * @param playName .
     * @return .
     */
    public static int getSysHandicap(Context context, IConnection handler, String playName) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.getSysHandicap);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("playerName", playName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1034,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 获取球局投票信息
     *
     * @param context  .
     * @param handler  .
     * @param ballId .
     * @return .
     */
    public static int getVoteInfo(Context context, IConnection handler, long ballId) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.getVoteInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            // The body is the same userName plus ballId shape as in getOpenBallPlayerList and
            // modifyEndBallInfo; only the URL and the code differ.
            jsonObj.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1035,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 获取公开球局的球员列表
     *
     * @param context  .
     * @param handler  .
     * @param ballId   .
     * @return .
     */
    public static int getOpenBallPlayerList(Context context, IConnection handler, long ballId) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.getOpenBallPlayerList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1036,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 修改结束球局信息
     *
     * @param context  .
     * @param handler  .
     * @param ballId     .
     * @return .
     */
    public static int modifyEndBallInfo(Context context, IConnection handler, long ballId) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.modifyEndBallInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1037,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 结束球局
     *
     * @param context  .
     * @param handler  .
     * @param ballId     .
     * @param isIgnore     .
     * @return .
     */
    public static int endBall(Context context, IConnection handler, long ballId, String isIgnore) {
        ProgressManager.showProgress(context, "");
        // The URL comes from the overBallInfoNew resource. isIgnore is sent as a string, exactly
        // as given.
        String interfaceUrl = context.getString(R.string.overBallInfoNew);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballId", ballId);
            jsonObj.put("isIgnore", isIgnore);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1038,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 结束球局: the older screens ask for confirmation before calling this and have no second
     * prompt for the server's code 51, so the request is sent with isIgnore "yes".
     */
    public static int endBall(Context context, IConnection handler, long ballId) {
        return endBall(context, handler, ballId, "yes");
    }

    /**
     * 获取球员球场成绩
     *
     * @param context  .
     * @param handler  .
     * @param params     .
     * @return .
     */
    public static int getPlayerCoursesScore(Context context, IConnection handler, Map<String, Object> params) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.getPlayerCoursesScore);
        JSONObject jsonObj = new JSONObject();
        try {
            // Map.get returns null for an absent key, and org.json drops a key put with a null
            // value, so missing entries are left out of the body rather than sent as null.
            jsonObj.put("userName", params.get("userName"));
            jsonObj.put("courseId", params.get("courseId"));
            jsonObj.put("teeCode", params.get("teeCode"));
            jsonObj.put("playRule", params.get("playRule"));
            jsonObj.put("type", params.get("type"));
            jsonObj.put("number", params.get("number"));
            jsonObj.put("bestNo", params.get("bestNo"));
            jsonObj.put("worstNo", params.get("worstNo"));
            jsonObj.put("source", params.get("source"));
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1039,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 获取球员平均成绩列表
     *
     * @param context  .
     * @param handler  .
     * @param params     .
     * @return .
     */
    public static int getPlayerAvgScoreList(Context context, IConnection handler, Map<String, Object> params) {
        // The keys are identical to getPlayerCoursesScore; only the URL and code 1040 differ.
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.getPlayerAvgScoreList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", params.get("userName"));
            jsonObj.put("courseId", params.get("courseId"));
            jsonObj.put("teeCode", params.get("teeCode"));
            jsonObj.put("playRule", params.get("playRule"));
            jsonObj.put("type", params.get("type"));
            jsonObj.put("number", params.get("number"));
            jsonObj.put("bestNo", params.get("bestNo"));
            jsonObj.put("worstNo", params.get("worstNo"));
            jsonObj.put("source", params.get("source"));
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1040,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }


    /**
     * 可参加的球场列表
     *
     * @param context  .
     * @param handler  .
     * @param country     .
     * @param city     .
     * @param courseName     .
     * @param userName     .
     * @return .
     */
    public static int getJoinCourseList(Context context, IConnection handler, String country,
                                        String city, String courseName, String userName) {
        // This method opens no progress dialog of its own.
        String interfaceUrl = context.getString(R.string.getJoinCourseList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("country", country);
            // city is left out when it is null or empty; all other fields are sent as given.
            if (city != null && !"".equals(city)) {
                jsonObj.put("city", city);
            }
            jsonObj.put("courseName", courseName);
            // type is always 0 for this request.
            jsonObj.put("type", 0);
            jsonObj.put("userName", userName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1041,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 修改个人信息
     *
     * @param context  .
     * @param handler  .
     * @param country     .
     * @param city     .
     * @param nickName    .
     * @param birthDate    .
     * @param sex    .
     * @param personSign    .
     * @param startPlayingTime    .
     * @param phoneNo    .
     * @param certificate    .
     * @param company    .
     * @param vocation    .
     * @param realName    .
     * @param cityName    .
     * @param email    .
     * @param occupation    .
     * @param modifyType    .
     * @return .
     */
    public static int modifyPersonInfo(Context context, IConnection handler, String country,
                                       String city, String nickName, String birthDate, String sex,
                                       String personSign, String startPlayingTime,
                                       String phoneNo, String certificate, String company,
                                       String vocation, String realName,
                                       String cityName, String email, String occupation,
                                       String modifyType) {
        // This method opens no progress dialog of its own.
        String interfaceUrl = context.getString(R.string.modifyPersonInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("country", country);
            jsonObj.put("city", city);
            jsonObj.put("nickName", nickName);
            jsonObj.put("birthDate", birthDate);
            // country and city are each sent twice, once under their own key and once as
            // countryCode and cityCode.
            jsonObj.put("countryCode", country);
            jsonObj.put("cityCode", city);
            jsonObj.put("sex", sex);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("company", company);
            jsonObj.put("certificate", certificate);
            jsonObj.put("vocation", vocation);
            // The optional fields are added only when non-null. An empty string is still sent.
            if (personSign != null)
                jsonObj.put("personSign", personSign);
            if (startPlayingTime != null)
                jsonObj.put("startPlayingTime", startPlayingTime);
            if (phoneNo != null)
                jsonObj.put("phoneNo", phoneNo);
            // realName is sent under the key "name".
            if (realName != null)
                jsonObj.put("name", realName);
            if (cityName != null)
                jsonObj.put("cityName", cityName);
            if (email != null)
                jsonObj.put("email", email);
            if (occupation != null)
                jsonObj.put("occupation", occupation);
            jsonObj.put("modifyType", modifyType);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1042,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 修改个人信息
     *
     * @param context  .
     * @param handler  .
     * @param modifyType    .
     * @return .
     */
    public static int modifyPersonInfo2(Context context, IConnection handler, String modifyType) {
        // This uses the same URL as modifyPersonInfo but sends only uuid, userName and modifyType,
        // with no profile fields.
        String interfaceUrl = context.getString(R.string.modifyPersonInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("modifyType", modifyType);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        // This shares code 1042 with modifyPersonInfo, so a handler cannot tell the two replies
        // apart by code.
        HttpPostThread postThread = new HttpPostThread(handler,
                1042,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 修改积分
     *
     * @param context  .
     * @param handler  .
     * @param groupNo     .
     * @param playerName     .
     * @param point     .
     * @return .
     */
    public static int editGroupPlayerPoint(Context context, IConnection handler, String groupNo, String playerName, String point) {
        String interfaceUrl = context.getString(R.string.editGroupPlayerPoint);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("playerName", playerName);
            // point is sent as a string, not a number.
            jsonObj.put("point", point);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1043,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 批量清空球员积分
     *
     * @param context  .
     * @param handler  .
     * @param groupNo     .
     * @param players     .
     * @return .
     */
    public static int batchPointClear(Context context, IConnection handler, String groupNo, JSONArray players) {
        String interfaceUrl = context.getString(R.string.batchPointClear);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            // players is embedded as passed in; building its entries is left to the caller.
            jsonObj.put("players", players);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1044,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 获取积分明细
     *
     * @param context  .
     * @param handler  .
     * @param groupNo     .
     * @param page     .
     * @param count     .
     * @return .
     */
    public static int getPointDetail(Context context, IConnection handler, String groupNo, int page, int count) {
        String interfaceUrl = context.getString(R.string.getPointDetail);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            // page and count are passed through without range checks.
            jsonObj.put("page", page);
            jsonObj.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1045,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 创建球局
     *
     * @param context  .
     * @param handler  .
     * @param balls     .
     * @return .
     */
    public static int createBalls(Context context, IConnection handler, GolfBalls balls) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.createPersonStrokeBalls);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("belongId", balls.getBelongId());
            jsonObj.put("belongType", balls.getBelongType());
            jsonObj.put("ballsName", balls.getName());
            // type is always 0 here.
            jsonObj.put("type", 0);
            jsonObj.put("startTime", balls.getStartTime());
            // The key is "regDeadLine", filled from getRegistDeadline.
            jsonObj.put("regDeadLine", balls.getRegistDeadline());
            jsonObj.put("applyDeadTime", balls.getApplyDeadTime());
            // courseId is sent only when positive; 0 or a negative value leaves the key out.
            if (balls.getCourseId() > 0) {
                jsonObj.put("courseId", balls.getCourseId());
            }
            if (balls.getAddress() != null) {
                jsonObj.put("address", balls.getAddress());
            }
            if (balls.getCostDesc() != null) {
                jsonObj.put("costDesc", balls.getCostDesc());
            }
            if (balls.getMemo() != null) {
                jsonObj.put("memo", balls.getMemo());
            }
            jsonObj.put("is_cal_handicap", balls.getIs_cal_handicap());
            jsonObj.put("is_cal_point", balls.getIs_cal_point());

            JSONArray jsonArray = new JSONArray();
            List<GolfBallsRound> rounds = balls.getRounds();
            for (GolfBallsRound round : rounds) {
                JSONObject objRound = new JSONObject();
                // The round name is built from the round number, e.g. round 2 gives "第2轮".
                objRound.put("roundName", "第" + round.getRound() + "轮");
                objRound.put("round", round.getRound());
                objRound.put("playTime", round.getPlayDate());
                objRound.put("courseId", round.getCourseId());
                jsonArray.put(objRound);
            }
            jsonObj.put("rounds", jsonArray);

            JSONArray array = new JSONArray();
            // Ball players go under "playerName", not "userName", and role carries getIsTourist.
            List<GolfPlayerBean> playerBeen = balls.getBallsPlayers();
            for (GolfPlayerBean player : playerBeen) {
                JSONObject objPerson = new JSONObject();
                objPerson.put("playerName", player.getUserName());
                objPerson.put("role", player.getIsTourist());
                array.put(objPerson);
            }
            jsonObj.put("players", array);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1048,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 获取球队球局
     *
     * @param context  .
     * @param handler  .
     * @param status     .
     * @param groupNo     .
     * @return .
     */
    public static int groupBallsQuery(Context context, IConnection handler, int status, String groupNo) {
        String interfaceUrl = context.getString(R.string.groupBallsQuery);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1185,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 邀请球员参加个人球局
     *
     * @param context  .
     * @param handler  .
     * @param ballsId     .
     * @param players     .
     * @return .
     */
    public static int personInvitePlayer(Context context, IConnection handler, String ballsId, List<HashMap<String, Object>> players) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.personInvitePlayer);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            // Integer.parseInt throws NumberFormatException for a null or non-numeric ballsId.
            // That is not a JSONException, so it escapes this method and nothing is posted.
            jsonObj.put("ballsId", Integer.parseInt(ballsId));
            JSONArray array = new JSONArray();
            for (HashMap<String, Object> person : players) {
                JSONObject objPerson = new JSONObject();
                objPerson.put("userName", person.get("userName"));
                objPerson.put("role", person.get("role"));
                objPerson.put("type", person.get("type"));
                array.put(objPerson);
            }
            jsonObj.put("players", array);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1049,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 邀请球员参加球局
     *
     * @param context  .
     * @param handler  .
     * @param ballsId     .
     * @param players     .
     * @return .
     */
    public static int invitePlayer(Context context, IConnection handler, String ballsId, List<HashMap<String, Object>> players) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.invitePlayer);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            // The same NumberFormatException applies here as in personInvitePlayer.
            jsonObj.put("ballsId", Integer.parseInt(ballsId));
            JSONArray array = new JSONArray();
            for (HashMap<String, Object> person : players) {
                JSONObject objPerson = new JSONObject();
                objPerson.put("userName", person.get("userName"));
                objPerson.put("role", person.get("role"));
                objPerson.put("type", person.get("type"));
                array.put(objPerson);
            }
            jsonObj.put("players", array);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1049,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 取消个人球局
     *
     * @param context  .
     * @param handler  .
     * @param ballsId     .
     * @return .
     */
    public static int cancelBalls(Context context, IConnection handler, String ballsId) {
        // This method opens no progress dialog of its own.
        String interfaceUrl = context.getString(R.string.cancelBalls);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            // A null or non-numeric ballsId throws NumberFormatException out of this method before
            // anything is posted.
            jsonObj.put("ballsId", Integer.parseInt(ballsId));
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1050,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 保存轮次
     *
     * @param context  .
     * @param handler  .
     * @param round    .
     * @return .
     */
    public static int saveRound(Context context, IConnection handler, GolfBallsRound round) {
        ProgressManager.showProgress(context, "");
        String interfaceUrl = context.getString(R.string.saveRound);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballsId", round.getBallsId());
            // roundId is sent only when the round already has an id.
            if (round.getId() != null) {
                jsonObj.put("roundId", round.getId());
            }
            jsonObj.put("roundName", round.getName());
            jsonObj.put("courseId", round.getCourseId());
            jsonObj.put("playTime", round.getPlayDate());
            jsonObj.put("round", round.getRound());

            JSONArray groupArray = new JSONArray();
            List<GolfBallsGroup> groups = round.getGroup();
            for (GolfBallsGroup group : groups) {
                // 没有球员的分组不提交
                if (group.getPlayers().size() == 0) {
                    continue;
                }
                JSONObject objRound = new JSONObject();
                // The group id is likewise sent only when the group already has one.
                if (group.getId() != null) {
                    objRound.put("id", group.getId());
                }
                // The name is built from groupIndex, e.g. 3 gives "第3组". Since empty groups are
                // skipped, the indices sent can have gaps: groups 1, 2 and 3 with group 2 empty
                // send only 1 and 3.
                objRound.put("groupName", "第" + group.getGroupIndex() + "组");
                objRound.put("groupIndex", group.getGroupIndex());

                JSONArray jsonArray = new JSONArray();
                List<GolfPlayerBean> playerBeen = group.getPlayers();
                for (GolfPlayerBean player : playerBeen) {
                    JSONObject objPerson = new JSONObject();
                    objPerson.put("userName", player.getUserName());
                    objPerson.put("role", player.getIsTourist());
                    jsonArray.put(objPerson);
                }
                objRound.put("players", jsonArray);
                groupArray.put(objRound);
            }
            jsonObj.put("groups", groupArray);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler,
                1051,
                interfaceUrl, param);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * Posts the round and its non-empty groups to the saveRound address under request code 1189.
     * Unlike confirmRound, the round name is sent as it stands and each group keeps its own index,
     * so gaps left by emptied groups remain. Returns 0 once the request is queued and -1 when
     * building the JSON fails. The reply arrives later through iConnection together with the
     * request code.
     */
    public static int clearGroup(Context context,IConnection iConnection,GolfBallsRound round) {
        // The dialog opens before the body is built, so the failure path below has to close it
        // before returning -1.
        ProgressManager.showProgress(context,"");
        String url = context.getString(R.string.saveRound);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName",SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId",round.getBallsId());
            // A round that has no id yet sends no roundId key.
            if(round.getId()!=null){
                jsonObject.put("roundId",round.getId());
            }
            jsonObject.put("roundName",round.getName());
            jsonObject.put("courseId",round.getCourseId());
            jsonObject.put("playTime",round.getPlayDate());
            jsonObject.put("round",round.getRound());
            JSONArray groups = new JSONArray();
            for(GolfBallsGroup g : round.getGroup()){
                // Groups with no players are dropped from the body entirely. Each group's player
                // list must be non-null, since only JSONException is caught here.
                if(g.getPlayers().size()==0){continue;}
                JSONObject data = new JSONObject();
                if(g.getId()!=null){
                    data.put("id",g.getId());
                }
                // The group name is derived from the stored index, so index 3 gives "第3组".
                data.put("groupName","第"+g.getGroupIndex()+"组");
                data.put("groupIndex",g.getGroupIndex());
                JSONArray players = new JSONArray();
                for(GolfPlayerBean p : g.getPlayers()){
                    JSONObject pd = new JSONObject();
                    pd.put("userName",p.getUserName());
                    // The role field carries getIsTourist() exactly as the bean returns it.
                    pd.put("role",p.getIsTourist());
                    players.put(pd);
                }
                data.put("players", players);
                groups.put(data);
            }
            jsonObject.put("groups", groups);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        // The post runs on the thread pool, and this method returns before any response arrives.
        // On this path the progress dialog opened above is left showing.
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,1189,url,json));
        return COMMAND_SUCESS;
    }

    public static int getBallsPlayerList(Context context,IConnection iConnection,String ballsId) {
        ProgressManager.showProgress(context,"");
        String url = context.getString(R.string.getBallsPlayerList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,1052,url,json));
        return COMMAND_SUCESS;
    }

    public static int getRoundInfo(Context context, IConnection iConnection,
                                         String ballsId,String roundId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getRoundInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
            jsonObject.put("roundId",roundId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1053, url, json));
        return COMMAND_SUCESS;
    }

    public static int ballsApplay(Context context, IConnection iConnection,
                                  String ballsId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.ballsApplay);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1054, url, json));
        return COMMAND_SUCESS;
    }

    public static int ballsCancelApplay(Context context, IConnection iConnection,
                                        String ballsId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.ballsCancelApplay);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1055, url, json));
        return COMMAND_SUCESS;
    }
    public static int confirmBalls(Context context, IConnection iConnection,
                                   String ballsId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.confirmBalls);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1056, url, json));
        return COMMAND_SUCESS;
    }
    public static int finishBalls(Context context, IConnection iConnection,
                                  String ballsId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.finishBalls);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1057, url, json));
        return COMMAND_SUCESS;
    }
    public static int getPlayerScoreBallList(Context context, IConnection iConnection,
                                             Map<String,Object>map,String source,int page,int count) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getPlayerScoreBallList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // The player being queried comes from the map's "userName" entry, while the top-level
            // userName is always the logged-in user. Keys missing from the map yield null, and
            // org.json's put with a null value removes the key, so those fields are left out of
            // the body.
            jsonObject.put("playerName",map.get("userName"));
            jsonObject.put("courseId",map.get("courseId"));
            jsonObject.put("teeCode",map.get("teeCode"));
            jsonObject.put("playRule",map.get("playRule"));
            jsonObject.put("type",map.get("type"));
            jsonObject.put("number",map.get("number"));
            jsonObject.put("bestNo",map.get("bestNo"));
            jsonObject.put("worstNo",map.get("worstNo"));
            // page and count are forwarded as given, with no range check here.
            jsonObject.put("page",page);
            jsonObject.put("count",count);
            // source is optional and is added only when non-null.
            if(source!=null){
                jsonObject.put("source",source);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        System.out.println(json);
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1058, url, json));
        return COMMAND_SUCESS;
    }
    public static int getRandomLotteryPerson(Context context, IConnection iConnection,
                                             String ballsId,String groupNo,String type,String lotteryType,String randomType) {
        // No progress dialog is opened for this request. The reply comes back through iConnection
        // with code 1059.
        String url = context.getString(R.string.getRandomLotteryPerson);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("groupNo",groupNo);
            jsonObject.put("ballsId",ballsId);
            jsonObject.put("personType",type);
            jsonObject.put("lotteryType",lotteryType);
            // The randomType argument travels under the key "isRepeat", and type travels under
            // "personType".
            jsonObject.put("isRepeat",randomType);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1059, url, json));
        return COMMAND_SUCESS;
    }
    public static int getBallsLotteryPersonList(Context context, IConnection iConnection,
                                                String ballsId,String groupNo) {
        String url = context.getString(R.string.getBallsLotteryPersonList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("groupNo",groupNo);
            jsonObject.put("ballsId",ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1060, url, json));
        return COMMAND_SUCESS;
    }
    public static int loginOut(Context context, IConnection iConnection) {
        String url = context.getString(R.string.loginOut);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1061, url, json));
        return COMMAND_SUCESS;
    }
    public static int getLotteryLiving(Context context, IConnection iConnection,
                                             String ballsId,String groupNo,String personType,String lotteryType,String isRepeat) {
        String url = context.getString(R.string.getLotteryLiving);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("groupNo",groupNo);
            jsonObject.put("ballsId",ballsId);
            jsonObject.put("personType",personType);
            jsonObject.put("lotteryType",lotteryType);
            jsonObject.put("isRepeat",isRepeat);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        // This shares request code 1059 with getRandomLotteryPerson, so a callback receives the
        // same code for both requests.
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1059, url, json));
        return COMMAND_SUCESS;
    }
    public static int saveBallsGroup(Context context,IConnection iConnection,
            String ballsId,GolfBallsRound round,GolfBallsGroup group) {
        String url = context.getString(R.string.saveBallsGroup);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName",SysModel.getUserInfo().getUserName());
            jsonObject.put("roundId",round.getId());
            jsonObject.put("ballsId",ballsId);
            jsonObject.put("groupName", group.getName());
            jsonObject.put("groupIndex", group.getGroupIndex());
            JSONArray players = new JSONArray();
            for(GolfPlayerBean player : group.getPlayers()){
                JSONObject pd = new JSONObject();
                // The player name goes under "playerName" here, while editBallsGroup, clearGroup
                // and confirmRound put it under "userName". Keep each request's keys as they are.
                pd.put("playerName",player.getUserName());
                pd.put("role",player.getIsTourist());
                players.put(pd);
            }
            jsonObject.put("players", players);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1062, url, json));
        return COMMAND_SUCESS;
    }
    public static int deleBallsGroup(Context context,IConnection iConnection,
            GolfBallsGroup group) {
        String url = context.getString(R.string.deleBallsGroup);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName",SysModel.getUserInfo().getUserName());
            // Only the group id and the user name are sent. The group must already have been
            // saved, or the id is missing.
            jsonObject.put("groupId",group.getId());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1063, url, json));
        return COMMAND_SUCESS;
    }
    public static int confirmBallsGroup(Context context,IConnection iConnection,
            String ballsId,GolfBallsGroup group) {
        ProgressManager.showProgress(context,"");
        String url = context.getString(R.string.confirmBallsGroup);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName",SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId",ballsId);
            // The group is identified by its id under the key "ballsGroupId", the same key
            // editBallsGroup uses.
            jsonObject.put("ballsGroupId",group.getId());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1064, url, json));
        return COMMAND_SUCESS;
    }

    public static int editBallsGroup(Context context,IConnection iConnection,
                                     String ballsId,GolfBallsGroup group) {
        String url = context.getString(R.string.editBallsGroup);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName",SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId",ballsId);
            // The group is identified only by its id; the players array sent replaces nothing on
            // the client side and carries each player's name and role.
            jsonObject.put("ballsGroupId",group.getId());
            JSONArray players = new JSONArray();
            for(GolfPlayerBean player : group.getPlayers()){
                JSONObject pd = new JSONObject();
                pd.put("userName",player.getUserName());
                pd.put("role",player.getIsTourist());
                players.put(pd);
            }
            jsonObject.put("players", players);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1065, url, json));
        return COMMAND_SUCESS;
    }
    /**
     * Submits the round and its non-empty groups under request code 1066. Returns 0 once queued
     * and -1 if the body could not be built.
     */
    public static int confirmRound(Context context, IConnection iConnection, GolfBallsRound round) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.confirmRound);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId",round.getBallsId());
            if(round.getId()!=null){
                jsonObject.put("roundId",round.getId());
            }
            // The round name is rebuilt from the round number, so round 2 gives "第2轮". Any name
            // already set on the round is not sent.
            jsonObject.put("roundName","第"+round.getRound()+"轮");
            jsonObject.put("courseId",round.getCourseId());
            jsonObject.put("playTime",round.getPlayDate());
            jsonObject.put("round",round.getRound());
            JSONArray groups = new JSONArray();
            // groups are renumbered consecutively, skipping empty ones
            int i=1;
            for(GolfBallsGroup g : round.getGroup()){
                if(g.getPlayers().size()==0){continue;}
                JSONObject data = new JSONObject();
                if(g.getId()!=null){
                    data.put("id",g.getId());
                }else{
                    // A group with no id is sent with id 0 rather than left out, whereas
                    // clearGroup omits the key.
                    data.put("id",0);
                }
                // Indexes follow the loop counter, not the group's own index. For example, groups
                // holding 4, 0 and 2 players go out as groupIndex 1 and 2, named "第1组" and "第2组".
                data.put("groupName","第"+i+"组");
                data.put("groupIndex",i);
                JSONArray players = new JSONArray();
                for(GolfPlayerBean p : g.getPlayers()){
                    JSONObject pd = new JSONObject();
                    pd.put("userName",p.getUserName());
                    pd.put("role",p.getIsTourist());
                    players.put(pd);
                }
                data.put("players", players);
                groups.put(data);
                i++;
            }
            jsonObject.put("groups", groups);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1066, url, json));
        return COMMAND_SUCESS;
    }
    public static int cancelLottery(Context context, IConnection iConnection,
                                   String ballsId,String groupNo,int id) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.cancelLottery);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
            jsonObject.put("groupNo", groupNo);
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1067, url, json));
        return COMMAND_SUCESS;
    }
    /**
     * Sends every fight's votes in a single request under code 1068. Keys use "ballId", not the
     * "ballsId" used by the round and group requests.
     */
    public static int batchChipIn(Context context,IConnection iConnection,
                                  String ballId,String voteId,String matchId,
                                  VoteDetailBean bean) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.batchChipIn);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballId", ballId);
            jsonObject.put("voteId", voteId);
            jsonObject.put("matchId", matchId);
            JSONArray jarray = new JSONArray();
            // Each fight produces one entry listing all its vote items. A fight with no items is
            // still sent, with an empty votes array.
            for(VoteListBean b : bean.getVotes()){
                JSONObject vlObject = new JSONObject();
                vlObject.put("fightId", b.getFightId());
                JSONArray jvotes = new JSONArray();
                for (VoteItemBean vib : b.getVoteList()) {
                    JSONObject voteOjbet = new JSONObject();
                    voteOjbet.put("userName", vib.getPlayerName());
                    // The amount sent is the item's count times the per-bet stake, so a count of 3
                    // at 10 per bet sends 30. "userName" here holds the item's player name, not
                    // the logged-in user.
                    voteOjbet.put("voteNo", vib.getCount()*bean.getPerBet());
                    jvotes.put(voteOjbet);
                }
                vlObject.put("votes",jvotes);
                jarray.put(vlObject);
            }
            jsonObject.put("fights",jarray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1068, url, json));
        return COMMAND_SUCESS;
    }
    public static int updateBallCourse(Context context,IConnection iConnection,
                                  long ballId,String courseId) {
        String url = context.getString(R.string.updateBallCourse);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballId", ballId);
            jsonObject.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1069, url, json));
        return COMMAND_SUCESS;
    }
    public static int getMyVoteList(Context context,IConnection iConnection,int page,int count) {
        ProgressManager.showProgress(context,"");
        String url = context.getString(R.string.myVoteList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1070, url, json));
        return COMMAND_SUCESS;
    }

    public static int getMyGroupVoteList(Context context,IConnection iConnection,String groupNo,int page,int count) {
        ProgressManager.showProgress(context,"");
        String url = context.getString(R.string.myGroupVoteList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("groupNo", groupNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1295, url, json));
        return COMMAND_SUCESS;
    }

    public static int getMyVoteInfoList(Context context,IConnection iConnection,int page,int count) {
        ProgressManager.showProgress(context,"");
        String url = context.getString(R.string.myVoteInfoList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1071, url, json));
        return COMMAND_SUCESS;
    }

    public static int myGroupVoteInfoList(Context context,IConnection iConnection,String groupNo,int page,int count) {
        ProgressManager.showProgress(context,"");
        String url = context.getString(R.string.myGroupVoteInfoList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // Adds the user's uuid alongside the name. The plain group vote list request, code
            // 1295, sends only the name.
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("groupNo", groupNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1296, url, json));
        return COMMAND_SUCESS;
    }

    public static int getBallInBalls(Context context,IConnection iConnection,long ballId) {
        ProgressManager.showProgress(context,"");
        String url = context.getString(R.string.getBallInBalls);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1072, url, json));
        return COMMAND_SUCESS;
    }

    /**
     * Shows no progress dialog, unlike most requests in this class, and sends the uuid along with
     * the user name.
     */
    public static int getMyLivingBall(Context context,IConnection iConnection) {
        String url = context.getString(R.string.getMyLivingBall);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("version",2);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        // This HttpPostThread overload takes the request code last rather than second. The same
        // ordering is used by the next two methods.
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,url,json,1073));
        return COMMAND_SUCESS;
    }
    public static int getBallLarsModePlayers(Context context,IConnection iConnection,long ballId) {
        ProgressManager.showProgress(context,"");
        String url = context.getString(R.string.getBallLarsModePlayers);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,url,json,1074));
        return COMMAND_SUCESS;
    }
    public static int getGroupHisBallsList(Context context,IConnection iConnection,String groupNo,int page,int count) {
        String url = context.getString(R.string.getGroupHisBallsList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("groupNo", groupNo);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,url,json,1075));
        return COMMAND_SUCESS;
    }

    public static int getMyTouristList(Context context,IConnection iConnection){
        ProgressManager.showProgress(context,"");
        String url = context.getString(R.string.getMyTourist);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // include the locally stored hash code of this request, if any
            DbUtils db=  SysModel.getFinalDb(context);
            // The cache key is the request code 1076 joined with the user name. For example, user
            // "u1" gives "1076u1", so each account reads its own stored hash code. The prefix
            // matches the request code passed to HttpPostThread below.
            String id="1076"+SysModel.getUserInfo().getUserName();
            RquestHashCode requestHashcode=db.findById(RquestHashCode.class,id);
            // On a first request, or when nothing was stored for this user, the body carries no
            // hashCode key at all.
            if(requestHashcode!=null){
                jsonObject.put("hashCode",requestHashcode.getHashcode());
            }
        }catch (Exception e){
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,1076,url,json));
        return COMMAND_SUCESS;
    }
	
	 /**
     * 保存个人的技术统计数据
     * @param mContext
     * @param connection 	返回接口
     * @param t	保存的参数
     * @return
     */
	public static int saveTechnicalScore(Context mContext, IConnection connection, TechnicalScore t) {
		String url = mContext.getString(R.string.saveTechnicalScore);
		JSONObject param = new JSONObject();
		try {
			// The body's userName comes from t, not from the signed-in user, so the score is
			// stored under whichever player t names.
			param.put("ballId", t.getBallId());
			param.put("hole", t.getHole());
			param.put("userName", t.getPlayerName());
			param.put("putter", t.getPutter());
			param.put("fairway", t.getFairway());
			param.put("ob", t.getOb());
			param.put("water", t.getWater());
			param.put("bunker", t.getBunker());
			param.put("obStroke", t.getObStroke());
			param.put("waterStroke", t.getWaterStroke());
			param.put("bunkerStroke", t.getBunkerStroke());
			param.put("cutStroke", t.getCutStroke());
			param.put("otherStroke", t.getOtherStroke());
			param.put("penalties", t.getPenalties());
			param.put("sandShots", t.getSandShots());
			param.put("cutShots", t.getCutShots());
		} catch (JSONException e) {
			e.printStackTrace();
			// This method shows no progress dialog itself; the close dismisses one a caller may
			// have opened before calling.
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		// The body is serialized before queuing, so changes to t after this call are not sent.
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1078, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 查询用户个人的技术统计数据
	 * @param mContext
	 * @param connection 	回调
	 * @param ballId
	 * @param hole
	 * @return
	 */
	public static int personalScore(Context mContext, IConnection connection, long ballId, int hole) {
		return personalScore(mContext, connection, SysModel.getUserInfo().getUserName(), ballId, hole + "");
	}

	/**
	 * 查询某个球员的技术统计数据（RecordTechScoreActivity记录的是所选球员的）
	 * @param hole 球洞index
	 */
	public static int personalScore(Context mContext, IConnection connection, String userName, long ballId, String hole) {
		String url = mContext.getString(R.string.personalScore);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", userName);
			param.put("ballId", ballId);
			// A hole of 0 or less leaves "hole" out of the body instead of sending it.
			if (Integer.parseInt(hole) > 0) {
				param.put("hole", Integer.parseInt(hole));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1077, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 获得玩家投票次数
	 * @param mContext
	 * @param connection
	 * @return
	 */
	public static int getMyVoteNumber(Context mContext, IConnection connection) {
		String url = mContext.getString(R.string.getMyVoteNumber);
		JSONObject param = new JSONObject();
		try  {
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1079, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 保存个人记分类型
	 * @param mContext
	 * @param connection
	 * @param type
	 * @return
	 */
	public static int savePersonScoreType(Context mContext, IConnection connection, int type) {
		String url = mContext.getString(R.string.savePersonScoreType);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("scoreType", type);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1080, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 该比赛中玩家所负责
	 * @param mContext
	 * @param connection
	 * @param ballId
	 * @param groupNo
	 * @return
	 */
	public static int getPlayerRoleInBall(Context mContext, IConnection connection, long ballId, String groupNo) {
		String url = mContext.getString(R.string.getPlayerRoleInBall);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("ballId", ballId);
			param.put("groupNo", groupNo);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1081, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 设置比赛总状态
	 * @param mContext
	 * @param connection
	 * @param ballId
	 * @return
	 */
	public static int setMyBallTotalStatus(Context mContext, IConnection connection, long ballId) {
		String url = mContext.getString(R.string.setMyBallTotalStatus);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("ballId", ballId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1082, url, param2));
		return COMMAND_SUCESS;
	}
	
	public static int getLeftHole(Context mContext, IConnection connection, long ballId) {
		// The progress dialog is shown before the body is built, so the JSONException path must
		// close it again.
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.getLeftHole);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("ballId", ballId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1083, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 设置个人信息开放范围
	 * @param mContext
	 * @param connection
	 * @param scope
	 * @param groupNoList	版块号列表
	 * @param type
	 * @return
	 */
	public static int setPesonOpenScope(Context mContext, IConnection connection, String scope, List<String> groupNoList, int type) {
		String url = mContext.getString(R.string.setPesonOpenScope);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("scope", scope);
			param.put("type", type);
			JSONArray jarray = new JSONArray();
			// A null or empty groupNoList still sends "groups", as an empty array.
			if(groupNoList != null && !groupNoList.isEmpty()) {
				for(String groupNo : groupNoList) {
					JSONObject jobj = new JSONObject();
					jobj.put("groupNo", groupNo);
					
					jarray.put(jobj);
				}
			}
			param.put("groups", jarray);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		// The code 1084 is shared with the JSONArray overload of this method.
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1084, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 当前是否给用户发通知
	 * @param mContext
	 * @param connection
	 * @param isSend
	 * @return
	 */
	public static int savePersonMsgIsSend(Context mContext, IConnection connection, int isSend) {
		String url = mContext.getString(R.string.savePersonMsgIsSend);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("isSend", isSend);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1085, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 获取我所处版块
	 * @param mContext
	 * @param connection
	 * @return
	 */
	public static int getMyGroupList2(Context mContext, IConnection connection, String content) {
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.getMyGroupList2);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			// The content argument is sent as the groupNo value.
			param.put("groupNo", content);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1086, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 比赛共享到版块
	 * @param mContext
	 * @param connection
	 * @param ballId
	 * @param groupNoList
	 * @return
	 */
	public static int setBallShare(Context mContext, IConnection connection, long ballId, List<GolfGroup> groupNoList) {
		String url = mContext.getString(R.string.setBallShare);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("ballId", ballId);
			JSONArray jarray = new JSONArray();
			// groupNoList must be non-null; an empty list sends an empty "groupNos" array. Each
			// GolfGroup contributes only its group number.
			for(GolfGroup group : groupNoList) {
				JSONObject jobj = new JSONObject();
				jobj.put("groupNo", group.getGroupNo());
				
				jarray.put(jobj);
			}
			param.put("groupNos", jarray);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1087, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 作废比赛
	 * @param mContext
	 * @param connection
	 * @param ballId
	 * @return
	 */
	public static int cancelBall(Context mContext, IConnection connection, long ballId) {
		String url = mContext.getString(R.string.cancelBall);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("ballId", ballId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1088, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 修改密码
	 * @param mContext
	 * @param connection
	 * @param psd
	 * @return
	 */
	public static int changePassword(Context mContext, IConnection connection, String psd) {
		String url = mContext.getString(R.string.modifyPersonInfo);
		JSONObject param = new JSONObject();
		try {
			// Only the MD5.encode result of psd goes into the body. The request goes to the
			// modifyPersonInfo address.
			param.put("passWord", MD5.encode(psd));
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1089, url, param2));
		return COMMAND_SUCESS;
	}
	
	
	
	/**
	 * 【APP】用户添加标签
	 * @param mContext
	 * @param connection
	 * @param label
	 * @return
	 */
	public static int addPlayerLabel(Context mContext, IConnection connection, String label) {
		String url = mContext.getString(R.string.addPlayerLabel);
		JSONObject param = new JSONObject();
		try {
			param.put("label", label);
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1090, url, param2));
		return COMMAND_SUCESS;
	}
	
	/*
	 * 【APP】删除玩家标签
	 */
	public static int delPlayerLabel(Context mContext, IConnection connection, String labelId) {
		String url = mContext.getString(R.string.delPlayerLabel);
		JSONObject param = new JSONObject();
		try {
			param.put("labelId", labelId);
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1091, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 设置个人信息开放范围
	 * @param mContext
	 * @param connection
	 * @param scopes
	 * @return
	 */
	public static int setPesonOpenScope(Context mContext, IConnection connection, JSONArray scopes) {
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.setPesonOpenScope);
		JSONObject param = new JSONObject();
		try {
			param.put("scopes", scopes);
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		// This uses the same request code 1084 as the list-based overload, so a connection
		// handling both cannot tell their replies apart by code.
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1084, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 获取比赛宝贝开放范围
	 * @param mContext
	 * @param connection
	 * @param ballId
	 * @return
	 */
	public static int getBallPrivacy(Context mContext, IConnection connection, long ballId) {
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.getBallPrivacy);
		JSONObject param = new JSONObject();
		try {
			param.put("ballId", ballId);
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1092, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 设置比赛宝贝开放范围
	 * @param mContext
	 * @param connection
	 * @param scopes
	 * @param ballId
	 * @param alias
	 * @return
	 */
	public static int setBallPrivacy(Context mContext, IConnection connection, JSONArray scopes, long ballId, String alias) {
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.setBallPrivacy);
		JSONObject param = new JSONObject();
		try {
			param.put("ballId", ballId);
			param.put("scopes", scopes);
			param.put("userName", SysModel.getUserInfo().getUserName());
			// A null alias leaves its key out. JSONObject.put with a null value removes the key,
			// so a null scopes also sends no "scopes".
			if (alias != null) {
				param.put("alias", alias);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1093, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 获取杆数统计和模拟
	 * @param mContext
	 * @param connection
	 * @param paramJson
	 * @return
	 */
	public static int getAvgScoreSimulationMatch(Context mContext, IConnection connection, JSONObject paramJson) {
		// paramJson is posted as given and no user name is added. Nothing here can throw
		// JSONException, so this method never returns -1. A null paramJson fails after the
		// progress dialog is already shown.
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.getAvgScoreSimulationMatch);
		new JSONObject();
		String param2 = paramJson.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1094, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 获取个人消息列表
	 * @param mContext
	 * @param connection
	 * @param dateStr 请求获取的时间点
	 * @return
	 */
	public static int getPlayerMsgList(Context mContext, IConnection connection, String dateStr) {
		String url = mContext.getString(R.string.getPlayerMsgList);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			// A null dateStr omits the key.
			if (dateStr != null) {
				param.put("dateStr", dateStr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1095, url, param2));
		return COMMAND_SUCESS;
	}
	
	/*
	 * 【APP】同意玩家好友请求
	 */
	public static int agreeAddFriend(Context mContext, IConnection connection, String friendName) {
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.agreeAddFriend);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("friendName", friendName);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1096, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 【APP】获取通讯录
	 * @param mContext
	 * @param connection
	 * @param userName
	 */
	public static int getTelPhoneBook(Context mContext, IConnection connection, String userName, int page, int count) {
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.getTelPhoneBook);
		JSONObject param = new JSONObject();
		try {
			// userName here is the argument, not the signed-in user from SysModel;
			// modifyBallPlayers does the same.
			param.put("userName", userName);
			param.put("page", page);
			param.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1097, url, param2));
		return COMMAND_SUCESS;
	}
	
	/*
	 * 【APP】修改球员列表
	 */
	public static int modifyBallPlayers(Context mContext, IConnection connection, String userName, 
			ArrayList<GolfPlayerBean> golfPlayerList, long ballId) {
		String url = mContext.getString(R.string.modifyBallPlayers);
		JSONObject param = new JSONObject();
		JSONArray arrayList = new JSONArray();
		try {
			param.put("userName", userName);
			param.put("ballId", ballId);
			// golfPlayerList must be non-null. Every player is sent with role 0, whatever the bean
			// holds.
			for(GolfPlayerBean golfPlayerBean : golfPlayerList) {
				JSONObject json = new JSONObject();
				json.put("playerName", golfPlayerBean.getUserName());
				json.put("role", 0);
				arrayList.put(json);
			}
			param.put("players", arrayList);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1098, url, param2));
		return COMMAND_SUCESS;
	}
	
	/*
	 *【APP】移除PlayerMsg
	 */
	public static int removePlayerMsg(Context mContext, IConnection connection, int id) {
		String url = mContext.getString(R.string.removePlayerMsg);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1099, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 【APP】查询用户通知消息数量
	 * @param mContext
	 * @param connection
	 * @return
	 */
	public static int getPlayerMsgCount(Context mContext, IConnection connection) {
		String url = mContext.getString(R.string.getPlayerMsgCount);
		JSONObject param = new JSONObject();
		try {
			// The signed-in user's uuid is sent alongside the user name, unlike the other requests
			// here.
			param.put("uuid", SysModel.getUserInfo().getUuid());
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		// This call passes url, body and code in a different argument order from most methods
		// here, so the code 1100 must stay last.
		ThreadPoolUtils.execute(new HttpPostThread(connection, url, param2, 1100));
		return COMMAND_SUCESS;
	}
	
	public static int getPlayerIsDownLoad(Context mContext, IConnection connection) {
		String url = mContext.getString(R.string.getPlayerIsDownLoad);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		// Same argument order as getPlayerMsgCount, with the code last.
		ThreadPoolUtils.execute(new HttpPostThread(connection, url, param2, 1101));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 获取群组消息列表
	 * @param mContext
	 * @param connection
	 * @param groupNo 板块号
	 * @return
	 */
	public static int getGroupMsgList(Context mContext, IConnection connection, String groupNo) {
		String url = mContext.getString(R.string.getGroupMsgList);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("groupNo", groupNo);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		// Same argument order as getPlayerMsgCount, with the code last.
		ThreadPoolUtils.execute(new HttpPostThread(connection, url, param2, 1102));
		return COMMAND_SUCESS;
	}
	
	/*
	 * 【APP】审核版块成员
	 */
	public static int auditGroupMember(Context mContext, IConnection connection, String groupNo, 
			String applyName, int flag, int id, String msg) {
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.auditGroupMember);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("groupNo", groupNo);
			param.put("applyName", applyName);
			param.put("flag", flag);
			param.put("id", id);
			// A null msg is dropped from the body by JSONObject.put rather than sent as null.
			param.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1103, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 【APP】移除GroupMsg
	 * @param mContext
	 * @param connection
	 * @param groupNo
	 * @param id
	 * @return
	 */
	public static int removeGroupMsg(Context mContext, IConnection connection, String groupNo, int id) {
		String url = mContext.getString(R.string.removeGroupMsg);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			param.put("groupNo", groupNo);
			param.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1104, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 根据条件检索球员信息
	 * @param mContext
	 * @param connection
	 * @param condList
	 * @return
	 */
	public static int getFocusBallPlayerRank(Context mContext, IConnection connection, String sort, List<Cond> condList, List<Cond> courseCondList, String query) {
		ProgressManager.showProgress(mContext, "");
		String url = mContext.getString(R.string.getFocusBallPlayerRank);
		JSONObject param = new JSONObject();
		// A non-empty query is taken as a ready-made body. It is saved and sent verbatim, and
		// sort, condList and courseCondList are ignored. Only a null or empty query builds a body
		// from the conditions, and both lists must then be non-null.
		if(query == null || "".equals(query)) {
			try {
				param.put("userName", SysModel.getUserInfo().getUserName());
				param.put("sort", sort);
				JSONArray jsonArray = new JSONArray();
				JSONArray jsonArray2 = new JSONArray();
				int isFocus = 0;
				// Each type 0 condition becomes its own {"scope": id}. All type 1 conditions
				// collapse into one entry with scope 2 whose groups list every type 1 id. For
				// example, conditions (0, 1), (1, "A"), (1, "B") give scopes
				// [{"scope":1},{"scope":2,"groups":[{"groupNo":"A"},{"groupNo":"B"}]}].
				for(Cond cond : condList) {
					JSONObject json2 = new JSONObject();
					if(cond.getType() == 0) {
						json2.put("scope", cond.getId());
						jsonArray.put(json2);
					} else {
						// The inner loop gathers every type 1 condition on the first hit, so
						// isFocus keeps later type 1 conditions from adding duplicate entries.
						if(isFocus == 0) { //关注的球员只保留一条记录
							json2.put("scope", 2);
							for(Cond cond2 : condList) {
								if(cond2.getType() == 1) {
									JSONObject jobj = new JSONObject();
									jobj.put("groupNo", cond2.getId());
									
									jsonArray2.put(jobj);
								}
							}
							json2.put("groups", jsonArray2);
							jsonArray.put(json2);
							
							isFocus ++;
						}
					}
				}
				// An empty condList leaves "scopes" out entirely. "course" below is always sent,
				// as an empty array when courseCondList is empty.
				if(condList.size() > 0) {
					param.put("scopes", jsonArray);
				}
				
				JSONArray jsonArray3 = new JSONArray();
				for(Cond cond : courseCondList) {
					JSONObject json5 = new JSONObject();
					json5.put("courseId", cond.getId());
					jsonArray3.put(json5);
				}
				param.put("course", jsonArray3);
				
			} catch (JSONException e) {
				e.printStackTrace();
				ProgressManager.closeProgress();
				return COMMAND_FAIL;
			}
			query = param.toString();
		}
		// The body is saved before sending, whether it was passed in as query or built here.
		GotyeService.saveQueryCond(mContext, query);
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1106, url, query));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 修改比赛时间
	 * @param mContext
	 * @param connection
	 * @param ballId
	 * @param playTime
	 * @param registDeadline
	 * @param scopes
	 * @return
	 */
	public static int updateBallTime(Context mContext, IConnection connection, long ballId, String playTime, String registDeadline, JSONArray scopes) {
		String url = mContext.getString(R.string.updateBallTime);
		JSONObject param = new JSONObject();
		try {
			param.put("ballId", ballId);
			param.put("userName", SysModel.getUserInfo().getUserName());
			// Only the non-null values among playTime, registDeadline and scopes are sent. Passing
			// all three as null sends just ballId and userName.
			if (playTime != null) {
				param.put("playTime", playTime);
			}
			if (registDeadline != null) {
				param.put("registDeadline", registDeadline);
			}
			if (scopes != null) {
				param.put("scopes", scopes);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1105, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 关注排名设置隐藏球员
	 * @param mContext
	 * @param connection
	 * @param focusBeanList
	 * @return
	 */
	public static int setFocusBallPlayerHidden(Context mContext, IConnection connection, List<FocusBean> focusBeanList) {
		String url = mContext.getString(R.string.setFocusBallPlayerHidden);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			JSONArray array = new JSONArray();
			// focusBeanList must be non-null; an empty list sends an empty "players" array.
			for(FocusBean focusBean : focusBeanList) {
				JSONObject json = new JSONObject();
				json.put("playerName", focusBean.getPlayerName());
				json.put("ballId", focusBean.getBallId());
				array.put(json);
			}
			param.put("players", array);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1107, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 获取被隐藏的球员列表
	 * @param mContext
	 * @param connection
	 * @return
	 */
	public static int getFocusBallHiddenPlayerList(Context mContext, IConnection connection) {
		String url = mContext.getString(R.string.getFocusBallHiddenPlayerList);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1110, url, param2));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 取消排名布局中被隐藏的球员
	 * @param mContext
	 * @param connection
	 * @param focusBeanList
	 * @return
	 */
	public static int cancelFocusBallPlayerHidden(Context mContext, IConnection connection, List<FocusBean> focusBeanList) {
		String url = mContext.getString(R.string.cancelFocusBallPlayerHidden);
		JSONObject param = new JSONObject();
		try {
			param.put("userName", SysModel.getUserInfo().getUserName());
			JSONArray array = new JSONArray();
			for(FocusBean focusBean : focusBeanList) {
				JSONObject json = new JSONObject();
				// Unhiding sends only each FocusBean id under "players", while hiding sends player
				// name and ballId.
				json.put("id", focusBean.getId());
				array.put(json);
			}
			param.put("players", array);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param2 = param.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1109, url, param2));
		return COMMAND_SUCESS;
	}
	/**
	 * Values are read from the map by fixed keys. With org.json, putting a null value removes the
	 * key, so any key absent from the map is left out of the body rather than sent as null.
	 */
	public static int getPlayerTechScoreList(Context c, IConnection connection, Map<String, Object> map) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.getPlayerTechScoreList);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", map.get("userName"));
			jO.put("courseId", map.get("courseId"));
			jO.put("teeCode", map.get("teeCode"));
			jO.put("playRule", map.get("playRule"));
			jO.put("type", map.get("type"));
			jO.put("number", map.get("number"));
			jO.put("bestNo", map.get("bestNo"));
			jO.put("worstNo", map.get("worstNo"));
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		// The number given to HttpPostThread differs per method (1111 upward here), so each new
		// request type needs its own value. On success the progress indicator shown above is left
		// open, because this method never closes it.
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1111, addr, data));
		return COMMAND_SUCESS;
	}

	/**
	 * 获取用户在指定球局关注的球洞
	 * 
	 * 
	 */
	public static int getBallHoleIndexList(Context c, IConnection connection, long ballId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.getBallHoleIndexList);
		JSONObject jO = new JSONObject();
		try {
			// SysModel.getUserInfo() must return a user here. This method catches only
			// JSONException, so a null user is not turned into a -1.
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballId", ballId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1112, addr, data));

		return COMMAND_SUCESS;
	}

	/**
	 * 
	 * @param hole
	 *            当前洞
	 * @param par
	 *            当前T台标准杆
	 * @param players
	 *            当前洞每个人的成绩
	 * @param nextHole
	 *            需要排序的下一洞
	 * @param isSaveCurrent
	 *            是否保存当前 ，0：否 1：是
	 * @param isRecord
	 *            是否排序下一洞
	 */
	public static int sortHoleIndex(Context c, IConnection connection, long ballId, int hole, int par,
			ArrayList<HashMap<String, Object>> players, int nextHole, int isSaveCurrent, int isRecord, int preHole) {
		String addr = c.getString(R.string.sortHoleIndex);
		JSONObject jO = new JSONObject();
		JSONArray tmpArray = new JSONArray();
		// Each player map is copied key by key into its own JSON object. Because HashMap has no
		// fixed order, the field order inside each player object can vary. An empty players list
		// sends an empty array.
		for (HashMap<String, Object> h : players) {
			JSONObject newJ = new JSONObject();
			Set<String> keySet = h.keySet();
			for (String string : keySet) {
				Object obj = h.get(string);
				// A value that cannot be put, such as a non-finite number, is skipped for that key
				// only. The player object is still added without it.
				try {
					newJ.put(string, obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			tmpArray.put(newJ);
		}

		try {
			jO.put("ballId", ballId);
			jO.put("hole", hole);
			// isSaveCurrent is 0 for no and 1 for yes, as the parameter doc states.
			jO.put("isSaveCurrent", isSaveCurrent);
			jO.put("par", par);
			jO.put("nextHole", nextHole);
			jO.put("players", tmpArray);
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("isRecord", isRecord);
			jO.put("preHole", preHole);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1113, addr, data));

		return COMMAND_SUCESS;
	}

	/**
	 * 查询当前用户正在进行的球局，及关注的球场信息
	 * 
	 */
	public static int getFoucsBallCourse(Context c, IConnection connection) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.getFoucsBallCourse);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1114, addr, data));
		return COMMAND_SUCESS;
	}

	/**
	 * 获取球场详细信息（包含球场、标准杆、T台、地址、电话,球场hashCode,网洞信息）
	 * 
	 */
	public static int getCourseInfo(Context c, IConnection connection, String courseId) {

		String addr = c.getString(R.string.getCourseInfo);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("courseId", courseId);
			// The hashCode comes from the RquestHashCode record stored locally under this
			// courseId. When there is no record, the key is simply left out.
			RquestHashCode findById = SysModel.getFinalDb(c).findById(RquestHashCode.class, courseId);
			if (findById != null) {
				jO.put("hashCode", findById.getHashcode());
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1115, addr, data));
		return COMMAND_SUCESS;
	}

	/**
	 * 获取球局的球洞及其标准杆
	 * 
	 */
	public static int getHoleInfo(Context c, IConnection connection, long ballId) {

		String addr = c.getString(R.string.getHoleInfo);
		JSONObject jO = new JSONObject();
		try {
			// Unlike most requests in this class, this body carries no userName, only the ballId.
			jO.put("ballId", ballId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1116, addr, data));
		return COMMAND_SUCESS;
	}

	/**
	 * 获取我的对账
	 * 
	 */
	public static int getBallHole(Context c, IConnection connection, long ballId) {

		String addr = c.getString(R.string.getBallHole);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballId", ballId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		// 1198 falls outside the 1111–1138 run used by its neighbours. Any change to it has to
		// match whatever code the connection's response handling expects.
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1198, addr, data));

		return COMMAND_SUCESS;
	}

	/**
	 * 更新版本信息
	 * 
	 */
	public static int updateAppVersion(Context c, IConnection connection) {

		String addr = c.getString(R.string.updateAppVersion);
		JSONObject jO = new JSONObject();
		try {
			jO.put("uuid", SysModel.getUserInfo().getUuid());
			jO.put("userName", SysModel.getUserInfo().getUserName());
			PackageManager manager = c.getPackageManager();
			// getPackageInfo can throw PackageManager.NameNotFoundException. The broad catch below
			// turns that into a -1 as well.
			PackageInfo info = manager.getPackageInfo(c.getPackageName(), 0);
			// versionCode is the integer build number of this installed package, not the version
			// name.
			jO.put("code", info.versionCode);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1117, addr, data));
		return COMMAND_SUCESS;
	}

	/**
	 * 获取组队信息
	 * 
	 */
	public static int getGroupTeamInfo(Context c, IConnection connection, String groupNo) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.getGroupTeamInfo);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("groupNo", groupNo);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}

		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1118, addr, data));
		return COMMAND_SUCESS;
	}

	/**
	 * 创建队伍
	 * 
	 */
	public static int createTeam(Context c, IConnection connection, GroupTeam groupTeam) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.createTeam);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("groupNo", groupTeam.getGroupNo());
			jO.put("name", groupTeam.getTeamName());
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		// 1026 also sits outside the 1111–1138 run used elsewhere in this class.
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1026, addr, data));
		return COMMAND_SUCESS;
	}

	/***
	 * 获取已经分组的球员
	 * 
	 */
	public static int getTeamUserListAdded(Context c, IConnection connection, String groupNo) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.getTeamUserListAdded);
		JSONObject jO = new JSONObject();
		try {
			jO.put("uuid", SysModel.getUserInfo().getUuid());
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("groupNo", groupNo);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1119, addr, data));
		return COMMAND_SUCESS;
	}

	/**
	 * 设置队伍角色
	 * 
	 */
	public static int setTeamRole(Context c, IConnection connection, String player, int role, long id) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.setTeamRole);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("playerName", player);
			jO.put("role", role);
			// The id parameter is sent under the key "teamId".
			jO.put("teamId", id);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1120, addr, data));
		return COMMAND_SUCESS;
	}

	/****
	 * 创建球局
	 * 
	 */
	public static int createMatchPlayBalls(Context c, IConnection connection, GolfBalls golfBalls, String groupNo) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.createMatchPlayBalls);
		JSONObject jO = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("belongId", golfBalls.getBelongId());
			jO.put("belongType", golfBalls.getBelongType());
			jO.put("ballsName", golfBalls.getName());
			jO.put("startTime", golfBalls.getStartTime());
			jO.put("regDeadLine", golfBalls.getRegistDeadline());
			jO.put("courseId", golfBalls.getCourseId());
			jO.put("applyDeadTime", golfBalls.getApplyDeadTime());
			// address, costDesc and memo are added only when non-null, so these keys are optional
			// in the body.
			if (golfBalls.getAddress() != null)
				jO.put("address", golfBalls.getAddress());
			if (golfBalls.getCostDesc() != null)
				jO.put("costDesc", golfBalls.getCostDesc());
			if (golfBalls.getMemo() != null)
				jO.put("memo", golfBalls.getMemo());

			JSONArray array2 = new JSONArray();
			// The players list must be non-null. An empty list sends "players" as an empty array.
			List<GolfPlayerBean> players = golfBalls.getBallsPlayers();
			for (int i = 0; i < players.size(); i++) {
				GolfPlayerBean gB = players.get(i);
				JSONObject jO2 = new JSONObject();
				jO2.put("playerName", gB.getUserName());
				// The server field "role" is filled from getIsTourist().
				jO2.put("role", gB.getIsTourist());
				array2.put(jO2);
			}
			jO.put("players", array2);
			// "groups" is sent only when groupNo is given. It is then a one-element array holding
			// that groupNo.
			if (groupNo != null) {
				JSONObject jO2 = new JSONObject();
				jO2.put("groupNo", groupNo);
				array.put(jO2);
				jO.put("groups", array);
			}
			jO.put("is_cal_handicap", golfBalls.getIs_cal_handicap());
			jO.put("is_cal_point", golfBalls.getIs_cal_point());
			// "source" is always the fixed value "new" for requests from this method.
			jO.put("source", "new");
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1121, addr, data));
		return COMMAND_SUCESS;
	}

	/****
	 * 查询球局队伍信息列表
	 * 
	 */
	public static int queryBallsTeamList(Context c, IConnection connection, long ballsId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.queryBallsTeamList);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsId);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1122, addr, data));
		return COMMAND_SUCESS;
	}

	/*****
	 * 移除球局队伍
	 * 
	 */
	public static int removeBallsTeamInfo(Context c, IConnection connection, long ballsId, long id) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.removeBallsTeamInfo);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsId);
			jO.put("id", id);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1123, addr, data));
		return COMMAND_SUCESS;
	}

	/****
	 * 新建球局队伍
	 * 
	 */
	public static int addBallsTeamInfo(Context c, IConnection connection, BallsTeam ballsTeam) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.addBallsTeamInfo);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsTeam.getBallsId());
			// A single team is still wrapped in a one-element "teams" array.
			JSONArray jA = new JSONArray();
			JSONObject jO2 = new JSONObject();
			jO2.put("teamName", ballsTeam.getName());
			jO2.put("teamShortName", ballsTeam.getTeamShortName());
			jA.put(jO2);
			jO.put("teams", jA);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1124, addr, data));
		return COMMAND_SUCESS;
	}

	/****
	 * 球队查询球员列表
	 * 
	 */
	public static int queryBallsTeamPlayerList(Context c, IConnection connection, long ballsId, long id) {
		// This method does not show a progress indicator.
		String addr = c.getString(R.string.queryBallsTeamPlayerList);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsId);
			jO.put("id", id);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1125, addr, data));
		return COMMAND_SUCESS;
	}

	/*****
	 * 移除球队球员列表
	 * 
	 */
	public static void removeBallsTeamPlayers(Context c, IConnection connection, long ballsId, long id,
			List<GolfPlayerBean> ary) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.removeBallsTeamPlayers);
		JSONObject jO = new JSONObject();
		JSONArray tmpA = new JSONArray();
		try {
			// Each player is reduced to its playerName only. An empty list sends an empty
			// "players" array.
			for (int i = 0; i < ary.size(); i++) {
				JSONObject o = new JSONObject();
				o.put("playerName", ary.get(i).getUserName());
				tmpA.put(o);
			}
			jO.put("id", id);
			jO.put("ballsId", ballsId);
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("players", tmpA);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1126, addr, data));
		return;
	}

	/****
	 * 设置球队角色
	 * 
	 */
	public static int setBallsTeamRole(Context c, IConnection connection, String playerName, int role, long ballsId,
			long id) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.setBallsTeamRole);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("playerName", playerName);
			jO.put("role", role);
			jO.put("id", id);
			jO.put("ballsId", ballsId);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1127, addr, data));
		return COMMAND_SUCESS;
	}

	/****
	 * 查询已经关注的没有分组的球员
	 * 
	 */
	public static int queryBallsAddTeamPlayerList(Context c, IConnection connection, long ballsId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.queryBallsAddTeamPlayerList);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsId);
		} catch (Exception e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1128, addr, data));
		return COMMAND_SUCESS;
	}

	/***
	 * 批量增加球队球员
	 * 
	 */
	public static int addBallsTeamPlayers(Context c, IConnection connection, long ballsId, long id,
			List<GolfPlayerBean> ary) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.addBallsTeamPlayers);
		JSONObject jO = new JSONObject();
		JSONArray tmpA = new JSONArray();
		// A player whose name cannot be put is left out of the array, and the rest are still sent.
		// An empty list sends an empty array.
		for (int i = 0; i < ary.size(); i++) {
			JSONObject o = new JSONObject();
			GolfPlayerBean player = ary.get(i);
			try {
				o.put("playerName", player.getUserName());
				tmpA.put(o);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			jO.put("id", id);
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsId);
			jO.put("players", tmpA);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1129, addr, data));
		return COMMAND_SUCESS;
	}

	/****
	 * 清空球队
	 * 
	 */
	public static int clearBallsTeamList(Context c, IConnection connection, long ballsId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.clearBallsTeamList);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1130, addr, data));
		return COMMAND_SUCESS;
	}

	/*****
	 * 编辑修改球队信息
	 * 
	 */
	public static int editBallsTeamInfo(Context c, IConnection connection, BallsTeam ballsTeam) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.editBallsTeamInfo);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("id", ballsTeam.getId());
			jO.put("teamName", ballsTeam.getName());
			jO.put("teamShortName", ballsTeam.getTeamShortName());
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1131, addr, data));
		return COMMAND_SUCESS;
	}

	/*****
	 * 保存对战设置
	 * 
	 */
	public static int saveMatchPlayInfo(Context c, IConnection connection, BallsMatch ballsMatch) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.saveMatchPlayInfo);
		JSONObject jO = new JSONObject();

		try {
			jO.put("id", ballsMatch.getId());
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsMatch.getBallsId());
			// The key "playeCourseId" is spelled as written. It must stay exactly this way for the
			// receiving side.
			jO.put("playeCourseId", ballsMatch.getCourseId());
			jO.put("fightType", ballsMatch.getFightType());
			jO.put("fightTeamAId", ballsMatch.getTeamIdA());
			jO.put("fightTeamBId", ballsMatch.getTeamIdB());
			jO.put("playRuleId", ballsMatch.getRuleId());
			// matchTime is sent exactly as getPlayTime() returns it, with no formatting applied
			// here.
			jO.put("matchTime", ballsMatch.getPlayTime());

		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1132, addr, data));
		return COMMAND_SUCESS;
	}

	/*****
	 * 获取球局比赛设置
	 * 
	 */
	public static int getMatchPlayInfo(Context c, IConnection connection, long ballsId) {
		// This method does not show a progress indicator.
		String addr = c.getString(R.string.getMatchPlayInfo);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("ballsId", ballsId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1133, addr, data));
		return COMMAND_SUCESS;
	}

	/****
	 * 获取比赛详细设置
	 * 
	 */
	public static int matchPlayInfoDetail(Context c, IConnection connection, long matchInfoId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.matchPlayInfoDetail);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("id", matchInfoId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1134, addr, data));
		return COMMAND_SUCESS;
	}

	/*****
	 * 查询比赛组队局列表
	 * 
	 */
	public static int getTeamGroupList(Context c, IConnection connection, long matchId, String teamId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.getTeamGroupList);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			// The keys do not follow the parameter names. matchId is sent as "ballsTeamId" and
			// teamId as "groupNo".
			jO.put("ballsTeamId", matchId);
			jO.put("groupNo", teamId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1135, addr, data));
		return COMMAND_SUCESS;
	}

	/*****
	 * 球队的待选球员列表
	 * 
	 */
	public static int getNoGroupInTeam(Context c, IConnection connection, String groupNo, long ballsTeamId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.getNoGroupInTeam);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			jO.put("groupNo", groupNo);
			jO.put("ballsTeamId", ballsTeamId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1136, addr, data));
		return COMMAND_SUCESS;
	}

	/*****
	 * 批量增加组局
	 * 
	 */
	public static int addTeamGroups(Context c, IConnection connection, TeamGroup newGroup, long ballsId, long matchId,
			long teamId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.addTeamGroups);
		JSONObject jO = new JSONObject();
		JSONArray array = new JSONArray();
		// Players are read from the raw list with a cast, so every element must be a
		// GolfPlayerBean. Any other type makes the cast fail with ClassCastException.
		for (int i = 0; i < newGroup.getPlayers().size(); i++) {
			JSONObject jOp = new JSONObject();
			GolfPlayerBean player = newGroup.getPlayers().get(i);
			try {
				// A player whose name cannot be put is skipped, and the group is still sent with
				// the remaining players.
				jOp.put("playerName", player.getUserName());
				array.put(jOp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			// teamGroupId comes from newGroup.getId(). index comes from getTeamGroupIndex(), and
			// the caller supplies both.
			jO.put("teamGroupId", newGroup.getId());
			jO.put("ballsId", ballsId);
			jO.put("matchPlayId", matchId);
			jO.put("ballsTeamId", teamId);
			jO.put("groupName", newGroup.getTeamGroupName());
			jO.put("index", newGroup.getTeamGroupIndex());
			jO.put("players", array);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1137, addr, data));
		return COMMAND_SUCESS;
	}

	/*****
	 * 移除队伍局
	 * 
	 */
	public static int delBallsTeamGroup(Context c, IConnection connection, long teamId) {
		ProgressManager.showProgress(c, "");
		String addr = c.getString(R.string.delBallsTeamGroup);
		JSONObject jO = new JSONObject();
		try {
			jO.put("userName", SysModel.getUserInfo().getUserName());
			// The teamId parameter is sent under the key "teamGroupId".
			jO.put("teamGroupId", teamId);
		} catch (JSONException e1) {
			e1.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		final String data = jO.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1138, addr, data));
		return COMMAND_SUCESS;
	}

    public static int delMatchPlayInfo(Context context,
                                       IConnection connection, long id) {
        // The progress indicator opens before any work. On the success path this method never
        // closes it. Only the JSONException branch below does.
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.delMatchPlayInfo);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            // Close the indicator before returning, since no request will be posted to end it.
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1139,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int getOptManIsCaptain(Context context,
                                         IConnection connection, long ballsId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.getOptManIsCaptain);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);


        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1140,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int queryBallsMatchPlayGroupListContext(Context context,
                                                          IConnection connection, long ballsId, long ballsMatchId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.queryBallsMatchPlayGroupListContext);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);
            jobj.put("ballsMatchId", ballsMatchId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1141,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int saveBallsMatchPlayGroup(Context context,
                                              IConnection connection, BallsMatch ballsMatch, MatchPlayGroup group) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.saveBallsMatchPlayGroup);
        JSONObject jobj = new JSONObject();
        JSONArray fight = new JSONArray();
        JSONArray players = new JSONArray();
        // A JSONException inside one fight is only logged, and that fight is left out. The fight
        // is appended last in the try, so no half-built entry is added.
        for (int i = 0; i < group.getFight().size(); i++) {
            JSONObject gfjson = new JSONObject();
            MatchPlayGroupFight gf = group.getFight().get(i);
            try {
                JSONObject fight1 = new JSONObject();
                fight1.put("teamGroupId",gf.getFight1().getTeamGroupId());
                // fight1 always takes team A's id and fight2 team B's, whatever teams the fight
                // objects carry.
                fight1.put("teamId",ballsMatch.getTeamIdA());
                gfjson.put("fight1", fight1);

                JSONObject fight2 = new JSONObject();
                fight2.put("teamGroupId",gf.getFight2().getTeamGroupId());
                fight2.put("teamId",ballsMatch.getTeamIdB());
                gfjson.put("fight2", fight2);
                fight.put(gfjson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // A player whose entry fails to build is logged and skipped; the request is still sent
        // without that player.
        for (int i = 0; i < group.getPlayers().size(); i++) {
            JSONObject pj = new JSONObject();
            GolfPlayerBean player = group.getPlayers().get(i);
            try {
                pj.put("playerName", player.getUserName());
                players.put(pj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsMatch.getBallsId());
            jobj.put("ballsMatchId", ballsMatch.getId());
            jobj.put("groupIndex", group.getGroupIndex());
            jobj.put("groupId", group.getGroupId());
            jobj.put("fight", fight);
            jobj.put("players", players);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1143,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int delBallsMatchPlayGroup(Context context,
                                             IConnection connection, long id) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.delBallsMatchPlayGroup);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsMatchPlayGroupId", id);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1142,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int confirmGroup(Context context, IConnection connection,
                                   List<MatchPlayGroup> matchPlayGroups, long ballsMatchPlayId, long ballsId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.confirmGroup);
        JSONObject jobj = new JSONObject();
        JSONArray groups = new JSONArray();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsMatchPlayId", ballsMatchPlayId);
            // The groups array is attached while still empty and filled by the loop below. The
            // output still carries the groups because org.json keeps the array object itself, and
            // the string is only built after the loop.
            jobj.put("groups", groups);
            jobj.put("ballsId", ballsId);
            for (int j = 0; j < matchPlayGroups.size(); j++) {
                MatchPlayGroup mpg = matchPlayGroups.get(j);
                // Only groups with status 0 go into the request; any other status is left out
                // entirely.
                if (mpg.getStatus() == 0) {
                    JSONObject group = new JSONObject();
                    JSONArray players = new JSONArray();
                    group.put("ballsMatchPlayGroupId", mpg.getGroupId());
                    // The label counts from the position in the full list, not among the groups
                    // sent, so skipped groups leave gaps: with status-0 groups at positions 0 and
                    // 2 the labels are 第1组 and 第3组.
                    group.put("groupName", "第" + (j+1) + "组");
                    // Players go out as one flat list: fight1 players, then fight2 players for
                    // every fight, then the group's own players. Names are not de-duplicated, so a
                    // player in both a fight and the group appears twice.
                    for (MatchPlayGroupFight fight : mpg.getFight()) {
                        for (GolfPlayerBean player : fight.getFight1().getPlayers() ) {
                            JSONObject p = new JSONObject();
                            p.put("playerName", player.getUserName());
                            players.put(p);
                        }
                        for (GolfPlayerBean player : fight.getFight2().getPlayers() ) {
                            JSONObject p = new JSONObject();
                            p.put("playerName", player.getUserName());
                            players.put(p);
                        }
                    }
                    for (GolfPlayerBean player : mpg.getPlayers() ) {
                        JSONObject p = new JSONObject();
                        p.put("playerName", player.getUserName());
                        players.put(p);
                    }
                    // players is never null here, so putOpt always adds it, and a group with no
                    // players sends an empty array.
                    group.putOpt("players", players);
                    groups.put(group);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1144,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int modifyMathPlayBallsInfo(Context context,
                                              IConnection connection, GolfBalls balls) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.modifyMathPlayBallsInfo);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", balls.getId());
            // Only the ball's id and course id are sent; other fields of the ball are not part of
            // this update.
            jobj.put("courseId", balls.getCourseId());

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1145,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int batchSaveTeamGroup(Context context,
                                         IConnection connection, List<TeamGroup> teamGroup, long ballsId,long matchPlayId,long ballsTeamId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.batchSaveTeamGroup);
        JSONObject jobj = new JSONObject();
        JSONArray teams = new JSONArray();
        for (TeamGroup tg : teamGroup) {
            JSONObject teamJson = new JSONObject();
            JSONArray playerJsons = new JSONArray();
            try {
                teamJson.put("index", tg.getTeamGroupIndex());
                // players is attached before it is filled; the loop's additions still appear in
                // the output for the same reason as in confirmGroup.
                teamJson.put("players", playerJsons);
                for (int i = 0; i < tg.getPlayers().size(); i++) {
                    JSONObject pj = new JSONObject();
                    GolfPlayerBean player = tg.getPlayers().get(i);
                    pj.put("playerName", player.getUserName());
                    playerJsons.put(pj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            teams.put(teamJson);
        }

        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);
            jobj.put("matchPlayId", matchPlayId);
            jobj.put("ballsTeamId", ballsTeamId);
            jobj.put("teamGroup", teams);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1146,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int autoGroup(Context context, IConnection connection,
                                long ballsMatchId, long ballsId, String type) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.autoGroup);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsMatchId", ballsMatchId);
            jobj.put("ballsId", ballsId);
            // The type string is passed through unchanged as autoGroupType.
            jobj.put("autoGroupType", type);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1147,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int clearAllGroup(Context context, IConnection connection, long ballsMatchId, long ballsId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.clearAllGroup);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsMatchId", ballsMatchId);
            jobj.put("ballsId", ballsId);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1148,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    /**
     * 创建比杆赛比赛
     */
    public static int createStrokePlayBalls(Context context,
                                         IConnection connection, GolfBalls balls, ArrayList<String> groups) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.createStrokePlayBalls);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("belongId", balls.getBelongId());
            jobj.put("belongType", balls.getBelongType());

            jobj.put("ballsName", balls.getName());
            jobj.put("startTime", balls.getStartTime());
            jobj.put("regDeadLine", balls.getRegistDeadline());
            jobj.put("applyDeadTime", balls.getApplyDeadTime());
            // A null address, cost description or memo leaves that key out of the request instead
            // of sending it.
            if (balls.getAddress() != null) {
                jobj.put("address", balls.getAddress());
            }
            if (balls.getCostDesc() != null) {
                jobj.put("costDesc", balls.getCostDesc());
            }
            if (balls.getMemo() != null) {
                jobj.put("memo", balls.getMemo());
            }
            JSONArray groupsJson = new JSONArray();
            // A null groups list leaves out the "groups" key. An empty list sends an empty array.
            if (groups != null) {
                for(int i = 0; i < groups.size(); i++) {
                    JSONObject gj = new JSONObject();
                    gj.put("groupNo", groups.get(i));
                    groupsJson.put(gj);
                }
                jobj.put("groups", groupsJson);
            }


            jobj.put("is_cal_handicap", balls.getIs_cal_handicap());
            jobj.put("is_cal_point", balls.getIs_cal_point());

            // source is always sent as "new" from this method.
            jobj.put("source", "new");

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1149,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int saveStrokePlayBallsRound(Context context, IConnection connection, BallsStrokePlayRound round) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.saveStrokePlayBallsRound);
        JSONObject jobj = new JSONObject();


        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("playTime", round.getPlayTime());
            jobj.put("roundIndex", round.getRoundIndex());
            jobj.put("courseId", round.getCourseId());
            jobj.put("matchRule", round.getMatchRule());
            jobj.put("resultCalRule", round.getResultCalRule());
            jobj.put("groupRule", round.getGroupRule());
            jobj.put("pkNo", round.getPkNo());
            jobj.put("ballsId", round.getBallsId());
            // Round fields go out exactly as the bean holds them, with no checks or defaults
            // applied here.
            jobj.put("isAverageScore", round.getIsAverageScore());

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1150,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    /**
     * Unlike most calls here, this one shows no progress indicator before posting.
     */
    public static int getRoundInfo(Context context, IConnection connection, long ballsId) {
        String httpUrl = context.getString(R.string.getStrokePlayBallsRoundInfo);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1151,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    /**
     * No progress indicator is shown for this call.
     */
    public static int getStrokeTeamGroupList(Context context,
                                             IConnection connection, String groupNo, long ballsTeamId, long strokePlayRoundId) {
        String httpUrl = context.getString(R.string.getStrokeTeamGroupList);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsTeamId", ballsTeamId);
            jobj.put("groupNo", groupNo);
            jobj.put("strokePlayRoundId", strokePlayRoundId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1152,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int batchSaveTeamGroupStrokePlay(Context context, IConnection connection,
                                                   List<TeamGroup> teamGroup, long ballsId, long strokePlayRoundId, long ballsTeamId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.batchSaveTeamGroupStrokePlay);
        JSONObject jobj = new JSONObject();
        JSONArray teams = new JSONArray();
        int j = 0;
        for (TeamGroup tg : teamGroup) {
            JSONObject teamJson = new JSONObject();
            JSONArray playerJsons = new JSONArray();
            try {
                // The index sent is a 1-based running count in list order, not getTeamGroupIndex
                // as in batchSaveTeamGroup. Three groups are sent as 1, 2 and 3 whatever indexes
                // they hold.
                teamJson.put("index", ++j);
                teamJson.put("players", playerJsons);
                for (int i = 0; i < tg.getPlayers().size(); i++) {
                    JSONObject pj = new JSONObject();
                    GolfPlayerBean player = tg.getPlayers().get(i);
                    pj.put("playerName", player.getUserName());
                    playerJsons.put(pj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            teams.put(teamJson);
        }

        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);
            jobj.put("strokePlayRoundId", strokePlayRoundId);
            jobj.put("ballsTeamId", ballsTeamId);
            jobj.put("teamGroup", teams);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1153,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int getNoGroupTeamGroupList(Context context, IConnection connection, long ballsId,
                                              long strokePlayRoundId, ArrayList<BallsTeam> bts) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.getNoGroupTeamGroupList);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);
            jobj.put("strokePlayRoundId", strokePlayRoundId);
            JSONArray jarray = new JSONArray();
            // Each team goes out as an object holding only its id. An empty list sends an empty
            // teams array.
            for (BallsTeam b : bts) {
                JSONObject bt = new JSONObject();
                bt.put("teamId", b.getId());
                jarray.put(bt);
            }
            jobj.put("teams", jarray);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1154,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int getNoGroupNoTeamGroupList(Context context, IConnection connection, long ballsId, long strokePlayRoundId,
                                                ArrayList<BallsTeam> bts) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.getNoGroupNoTeamGroupList);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);
            jobj.put("strokePlayRoundId", strokePlayRoundId);

            JSONArray jarray = new JSONArray();
            // Same team list shape as getNoGroupTeamGroupList; only the endpoint and request code
            // differ.
            for (BallsTeam b : bts) {
                JSONObject bt = new JSONObject();
                bt.put("teamId", b.getId());
                jarray.put(bt);
            }
            jobj.put("teams", jarray);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1155,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int queryStrokePlayGroupList(Context context,
                                               IConnection connection, long ballsId, long strokePlayRoundId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.queryStrokePlayGroupList);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);
            jobj.put("strokePlayRoundId", strokePlayRoundId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1156,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int saveBallsStrokePlayGroup(Context context,
                                               IConnection connection, long ballsId, long roundId, StrokePlayGroup group) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.saveBallsStrokePlayGroup);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("ballsId", ballsId);
            jobj.put("strokePlayRoundId", roundId);
            jobj.put("groupId", group.getGroupId());
            jobj.put("groupIndex", group.getGroupIndex());
            JSONArray fights = new JSONArray();
            // Each fight sends only its team id and team group id; its players are not included in
            // this request.
            for (GroupFight gf : group.getFight()) {
                JSONObject fight = new JSONObject();
                fight.put("teamId", gf.getTeamId());
                fight.put("teamGroupId", gf.getTeamGroupId());
                fights.put(fight);
            }
            jobj.put("fight", fights);
            JSONArray players = new JSONArray();
            for (GolfPlayerBean c : group.getPlayers()) {
                JSONObject player = new JSONObject();
                player.put("playerName", c.getUserName());
                players.put(player);
            }
            jobj.put("players", players);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1157,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int clearAllStrokeGroup(Context context,
                                          IConnection connection, long roundId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.clearAllStrokeGroup);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("strokePlayRoundId", roundId);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        // Uses the same request code 1148 as clearAllGroup, so a handler that goes by the code
        // alone treats both responses alike.
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1148,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int delBallsStrokePlayGroup(Context context,
                                              IConnection connection, long groupId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.delBallsStrokePlayGroup);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            jobj.put("strokePlayGroupId", groupId);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1158,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }

    public static int confirmStrokePlayGroup(Context context,
                                             IConnection connection, List<StrokePlayGroup> matchPlayGroups,
                                             long ballsMatchPlayId,int index, long ballsId) {
        ProgressManager.showProgress(context, "");
        String httpUrl = context.getString(R.string.confirmStrokePlayGroup);
        JSONObject jobj = new JSONObject();
        JSONArray groups = new JSONArray();
        try {
            jobj.put("userName", SysModel.getUserInfo().getUserName());
            // The ballsMatchPlayId argument is sent under the key strokePlayRoundId.
            jobj.put("strokePlayRoundId", ballsMatchPlayId);
            // The round label is 1-based from the given index: index 0 gives 第1轮, index 2 gives
            // 第3轮.
            jobj.put("strokePlayRoundName", "第" + (index + 1) + "轮");
            jobj.put("groups", groups);
            jobj.put("ballsId", ballsId);
            for (int j = 0; j < matchPlayGroups.size(); j++) {
                StrokePlayGroup mpg = matchPlayGroups.get(j);
                if (mpg.getStatus() == 0) {
                    JSONObject group = new JSONObject();
                    JSONArray players = new JSONArray();
                    group.put("strokePlayGroupId", mpg.getGroupId());
                    // As in confirmGroup, the label comes from the position in the full list, so
                    // groups skipped for status leave gaps in the numbering.
                    group.put("groupName", "第" + (j+1) + "组");
                    // Fight players are listed first, then the group's own players, with no
                    // de-duplication.
                    for (GroupFight fight : mpg.getFight()) {
                        for (GolfPlayerBean player : fight.getPlayers() ) {
                            JSONObject p = new JSONObject();
                            p.put("playerName", player.getUserName());
                            players.put(p);
                        }
                    }
                    for (GolfPlayerBean player : mpg.getPlayers() ) {
                        JSONObject p = new JSONObject();
                        p.put("playerName", player.getUserName());
                        players.put(p);
                    }
                    // players is never null, so this always adds the key, possibly with an empty
                    // array.
                    group.putOpt("players", players);
                    groups.put(group);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String dataStr = jobj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1159,
                httpUrl, dataStr));
        return COMMAND_SUCESS;
    }



    /**
     * 删除一个成绩行
     *
     * @param context
     * @param connection
     * @param roundId
     * @return
     */
    public static int deleRound(Context context, IConnection connection, long roundId) {
        // The progress dialog is shown before the body is built. The failure path below must close
        // it.
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.delRound);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("strokePlayRoundId", roundId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        // 1160 is the request code that is handed back to connection along with the response. Each
        // endpoint has its own code, and the codes are not in call order, so changing one breaks
        // how the response is matched.
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1160, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 获取关于球列表
     *
     * @param context
     * @param connection
     * @param status
     * @param page
     * @param count
     * @return
     */
    public static int getAboutTheBallList(Context context, IConnection connection, int status, int page, int count) {
        String url = context.getString(R.string.getAboutTheBallList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("status", status);
            // page and count are passed to the server unchanged. No range check is done here.
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1162, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 确认邀请
     *
     * @param context
     * @param connection
     * @param jsonObject
     * @return
     */
    public static int confirmAboutBall(Context context, IConnection connection, com.alibaba.fastjson.JSONObject jsonObject) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.confirmAboutBall);
        // The caller's fastjson object is sent as it is. No userName is added here, so the caller
        // must put in every field the server needs. This method has no JSON failure path and
        // always returns 0.
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1163, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 智能分组
     *
     * @param context
     * @param connection
     * @param roundId
     * @param ballsId
     * @return
     */
    public static int autoStrokePlayGroup(Context context, IConnection connection, long roundId, long ballsId) {
        // Both the round id and the event id are sent, under strokePlayRoundId and ballsId.
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.autoStrokePlayGroup);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("strokePlayRoundId", roundId);
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1164, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 获取计分规则
     *
     * @param context
     * @param connection
     * @param playMode
     * @param matchType
     * @param groupNo
     * @param larsRule
     * @return
     */
    public static int getAllRuleList(Context context, IConnection connection, String playMode, String matchType, String groupNo, String larsRule) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getAllRuleListNew);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("playMode", playMode);
            jsonObject.put("matchType", matchType);
            jsonObject.put("groupNo", groupNo);
            // larsRule is always present in the body. A null value is sent as the string "0".
            if (larsRule != null) {
                jsonObject.put("larsRule", larsRule);
            } else {
                jsonObject.put("larsRule", "0");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        // The full request body is logged at info level under the tag "pk".
        Log.i("pk", data);
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1165, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 我的比赛
     *
     * @param context
     * @param connection
     * @param status
     * @param belongType
     * @return
     */
    public static int queryMyBalls(Context context, IConnection connection, int status, int belongType) {
        String url = context.getString(R.string.queryMyBalls);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("status", status);
            jsonObject.put("belongType", belongType);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        // The request body is logged under the tag "pk" before it is sent.
        Log.i("pk", data);
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1166, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 历史比赛
     *
     * @param context
     * @param connection
     * @param page
     * @param count
     * @param belongType
     * @return
     */
    public static int getMyHisBallsList(Context context, IConnection connection, int page, int count, int belongType) {
        String url = context.getString(R.string.getMyHisBallsList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("belongType", belongType);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1167, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 呼叫
     *
     * @param context
     * @param connection
     * @return
     */
    public static int sendCallMsg(Context context, IConnection connection) {
        String url = context.getString(R.string.sendCallMsg);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1168, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 首页配置
     *
     * @param context
     * @param connection
     * @return
     */
    public static int getHomeConfigList(Context context, IConnection connection) {
        String url = context.getString(R.string.getHomeConfigList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1169, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 创建赛事--积分赛
     *
     * @param context
     * @param connection
     * @param bean
     * @return
     */
    public static int createPointPlayBalls(Context context, IConnection connection, GolfBalls bean) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.createPointPlayBalls);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("belongId", bean.getBelongId());
            // ballsType is fixed at 3 for every event created through this method, whatever the
            // bean holds.
            jsonObj.put("ballsType", 3);
            jsonObj.put("belongType", bean.getBelongType());
            jsonObj.put("ballsName", bean.getName());
            jsonObj.put("startTime", bean.getStartTime());
            jsonObj.put("regDeadLine", bean.getRegistDeadline());
            jsonObj.put("applyDeadTime", bean.getApplyDeadTime());
            jsonObj.put("courseId", bean.getCourseId());
            // source is always sent as "new" from this method.
            jsonObj.put("source", "new");
            // address, costDesc and memo are left out of the body when null, rather than sent as
            // JSON null.
            if (bean.getAddress() != null) {
                jsonObj.put("address", bean.getAddress());
            }
            if (bean.getCostDesc() != null) {
                jsonObj.put("costDesc", bean.getCostDesc());
            }
            if (bean.getMemo() != null) {
                jsonObj.put("memo", bean.getMemo());
            }
            jsonObj.put("is_cal_handicap", bean.getIs_cal_handicap());
            jsonObj.put("is_cal_point", bean.getIs_cal_point());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1170, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 创建/修改积分赛设置
     *
     * @param context
     * @param connection
     * @return
     */
    public static int savePointPlay(Context context, IConnection connection, PointPlay bean, long ballsId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.savePointPlay);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // ballsId comes from the argument, not from the bean. The rest of the settings come
            // from bean.
            jsonObject.put("ballsId", ballsId);
            jsonObject.put("pointRule", bean.getPointRule());
            jsonObject.put("groupRule", bean.getGroupRule());
            jsonObject.put("pkNo", bean.getPkNo());
            jsonObject.put("firstPoint", bean.getFirstPoint());
            jsonObject.put("secondPoint", bean.getSecondPoint());
            jsonObject.put("thirdPoint", bean.getThirdPoint());
            jsonObject.put("fourthPoint", bean.getFourthPoint());
            // pointPlayInfoId is sent only when it is positive. A bean whose id is still 0 goes
            // out without the key.
            if (bean.getPointPlayInfoId() > 0) {
                jsonObject.put("pointPlayInfoId", bean.getPointPlayInfoId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1172, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 获取积分赛信息
     *
     * @param context
     * @param connection
     * @return
     */
    public static int getPointPlayInfo(Context context, IConnection connection, long ballsId) {
        String url = context.getString(R.string.getPointPlayInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        // This method uses code 1171 and savePointPlay uses 1172. The codes do not follow the
        // order of the methods in this file.
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1171, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 获取球友个人赛积分记录详情
     *
     * @param context
     * @param connection
     * @param ballsId
     * @return
     */
    public static int getPersonalRoundInfo(Context context, IConnection connection, long ballsId) {
        String url = context.getString(R.string.getPersonalRoundInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        // 1495 and 1491 are outside the 1160–1183 range the other calls here use. The response
        // handler must check for these exact values.
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1495, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 获取球友个人赛积分记录汇总-排名
     *
     * @param context
     * @param connection
     * @param ballsId
     * @return
     */
    public static int getPersonalPointInfo(Context context, IConnection connection, long ballsId) {
        String url = context.getString(R.string.getPersonalPointInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1491, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 获取赛事下的组队分组列表
     *
     * @param context
     * @param connection
     * @param groupNo
     * @param ballsTeamId
     * @param pointPlayInfoId
     * @return
     */
    public static int getPointTeamGroupList(Context context, IConnection connection, String groupNo, long ballsTeamId, long pointPlayInfoId) {
        String url = context.getString(R.string.getPointTeamGroupList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsTeamId", ballsTeamId);
            jsonObject.put("groupNo", groupNo);
            // pointPlayInfoId is sent even when it is 0.
            jsonObject.put("pointPlayInfoId", pointPlayInfoId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1173, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 保存赛事下的组队分组信息
     *
     * @param context
     * @param connection
     * @param list
     * @param ballsId
     * @param pointPlayInfoId
     * @param ballsTeamId
     * @return
     */
    public static int batchSavePointPlayTeamGroup(Context context, IConnection connection, List<TeamGroup> list, long ballsId, long pointPlayInfoId, long ballsTeamId) {
        // The progress dialog is shown before the team list is turned into JSON.
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.batchSavePointPlayTeamGroup);
        JSONObject jsonObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        int cnt = 0;
        // An empty list sends an empty teamGroup array. It does not skip the request.
        for (TeamGroup bean : list) {

            JSONObject object = new JSONObject();
            // The players array is attached to object before it is filled. org.json keeps the
            // reference, so the players added below still end up in the request.
            JSONArray players = new JSONArray();

            try {
                // The index is 1-based and follows the list order. With three teams, the indexes
                // sent are 1, 2 and 3.
                cnt = cnt + 1;
                object.put("index", cnt);
                object.put("players", players);
                for (int i = 0; i < bean.getPlayers().size(); i++) {
                    JSONObject player = new JSONObject();
                    player.put("playerName", bean.getPlayers().get(i).getUserName());
                    players.put(player);
                }
            } catch (JSONException e) {
                // A failure here is only logged. The team entry is still added to teamGroup below,
                // with whatever players were put in before the failure.
                e.printStackTrace();
            }
            jsonArray.put(object);
        }
        // The outer fields are added after the teamGroup array is complete. Only a failure here
        // returns -1.
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballsId", ballsId);
            jsonObj.put("pointPlayInfoId", pointPlayInfoId);
            jsonObj.put("ballsTeamId", ballsTeamId);
            jsonObj.put("teamGroup", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1174, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 获取个人积分赛分组信息
     * @param context
     * @param connection
     * @param ballsId
     * @param pointPlayInfoId
     * @return
     */
    public static int queryPointPlayGroupList(Context context, IConnection connection, long ballsId, long pointPlayInfoId) {

        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryPointPlayGroupList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballsId", ballsId);
            jsonObj.put("pointPlayInfoId", pointPlayInfoId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1175, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 确认分组信息
     *
     * @param context
     * @param connection
     * @param grouplist
     * @param pointPlayInfoId
     * @param pointPlayInfoName
     * @param ballsId
     * @return
     */
    public static int confirmPointPlayGroup(Context context, IConnection connection, List<StrokePlayGroup> grouplist, long pointPlayInfoId, int pointPlayInfoName, long ballsId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.confirmPointPlayGroup);
        JSONObject jsonObj = new JSONObject();
        // The groups array is attached to jsonObj before it is filled. org.json keeps the array
        // itself, not a copy, so groups added in the loop below still appear in the request body.
        JSONArray groups = new JSONArray();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("pointPlayInfoId", pointPlayInfoId);
            jsonObj.put("pointPlayInfoName", "");
            jsonObj.put("groups", groups);
            jsonObj.put("ballsId", ballsId);
            for (int m = 0; m < grouplist.size(); m++) {
                StrokePlayGroup bean = grouplist.get(m);
                // Only groups with status 0 are sent. Any other group is left out of the request
                // completely.
                if (bean.getStatus() == 0) {
                    JSONObject group = new JSONObject();
                    JSONArray players = new JSONArray();
                    group.put("pointPlayGroupId", bean.getGroupId());
                    // The group name comes from the position in the full list, counting groups
                    // that are skipped. If the second group has a status other than 0, the groups
                    // sent are named 第1组 and 第3组.
                    group.put("groupName", "第" + (m + 1) + "组");
                    // Players from every fight come first, then the group's own players. All of
                    // them go into one flat players list with no marker for which fight they came
                    // from.
                    for (GroupFight itemFight : bean.getFight()) {
                        for (GolfPlayerBean player : itemFight.getPlayers()) {
                            JSONObject object = new JSONObject();
                            object.put("playerName", player.getUserName());
                            players.put(object);
                        }
                    }
                    for (GolfPlayerBean item : bean.getPlayers()) {
                        JSONObject object = new JSONObject();
                        object.put("playerName", item.getUserName());
                        players.put(object);
                    }
                    // players is never null at this point, so putOpt always stores it, the same
                    // way put would.
                    group.putOpt("players", players);
                    groups.put(group);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1176, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 清空所有分组
     *
     * @param context
     * @param connection
     * @param pointPlayInfoId
     * @return
     */
    public static int clearAllPointGroup(Context context, IConnection connection, long pointPlayInfoId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.clearAllPointGroup);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // Only the info id is sent. Which groups get cleared is decided by the server.
            jsonObject.put("pointPlayInfoId", pointPlayInfoId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1178, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 删除分组
     *
     * @param context
     * @param connection
     * @param pointPlayGroupId
     * @return
     */
    public static int delBallsPointPlayGroup(Context context, IConnection connection, long pointPlayGroupId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.delBallsPointPlayGroup);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // Only the group id is sent. No ballsId or pointPlayInfoId is included.
            jsonObject.put("pointPlayGroupId", pointPlayGroupId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1177, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 获取个人赛项下是否结成组队但是没分组
     *
     * @param context
     * @param connection
     * @param ballsId
     * @param pointPlayInfoId
     * @param teamList
     * @return
     */
    public static int getNoGroupTeamGroupListForPoint(Context context, IConnection connection, long ballsId, long pointPlayInfoId, ArrayList<BallsTeam> teamList) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getNoGroupTeamGroupListForPoint);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
            jsonObject.put("pointPlayInfoId", pointPlayInfoId);
            JSONArray teams = new JSONArray();
            // teamList must not be null, because a null list throws NullPointerException from the
            // for-each loop, and that exception is not caught here. An empty list sends an empty
            // teams array.
            for (BallsTeam teamitem : teamList) {
                JSONObject team = new JSONObject();
                // Each team is sent as an object holding only teamId.
                team.put("teamId", teamitem.getId());
                teams.put(team);
            }
            jsonObject.put("teams", teams);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1179, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 获取积分赛下未分组、未组队的列表
     *
     * @param context
     * @param connection
     * @param ballsId
     * @param pointPlayInfoId
     * @param teamList
     * @return
     */
    public static int getNoGroupNoTeamGroupListForPoint(Context context, IConnection connection, long ballsId, long pointPlayInfoId, ArrayList<BallsTeam> teamList) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getNoGroupNoTeamGroupListForPoint);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsId", ballsId);
            jsonObject.put("pointPlayInfoId", pointPlayInfoId);
            JSONArray teams = new JSONArray();
            // This is the same body shape as getNoGroupTeamGroupListForPoint. Only the URL and the
            // request code 1180 differ.
            for (BallsTeam teamitem : teamList) {
                JSONObject team = new JSONObject();
                team.put("teamId", teamitem.getId());
                teams.put(team);
            }
            jsonObject.put("teams", teams);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1180, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 保存分组信息
     *
     * @param context
     * @param connection
     * @param ball
     * @param pointPlayInfoId
     * @param group
     * @return
     */
    public static int saveBallsPointPlayGroup(Context context, IConnection connection, long ball, long pointPlayInfoId, StrokePlayGroup group) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.saveBallsPointPlayGroup);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // The parameter ball is sent under the key ballsId.
            jsonObject.put("ballsId", ball);
            jsonObject.put("pointPlayInfoId", pointPlayInfoId);
            // groupId and groupIndex are taken from group as they are. No check is done here.
            jsonObject.put("groupId", group.getGroupId());
            jsonObject.put("groupIndex", group.getGroupIndex());
            JSONArray fights = new JSONArray();
            // Each fight sends both teamId and teamGroupId. The group's individual players are
            // listed separately below, not inside the fights.
            for(GroupFight fightitem :group.getFight()){
                JSONObject fight = new JSONObject();
                fight.put("teamId", fightitem.getTeamId());
                fight.put("teamGroupId", fightitem.getTeamGroupId());
                fights.put(fight);
            }
            jsonObject.put("fight", fights);
            JSONArray players = new JSONArray();
            for(GolfPlayerBean playeritem :group.getPlayers()){
                JSONObject player = new JSONObject();
                player.put("playerName", playeritem.getUserName());
                players.put(player);
            }
            jsonObject.put("players", players);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1181, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 分组
     *
     * @param context
     * @param connection
     * @param pointPlayInfoId
     * @param ballsId
     * @return
     */
    public static int autoPointPlayGroup(Context context, IConnection connection, long pointPlayInfoId, long ballsId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.autoPointPlayGroup);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // The body holds only ids and userName. The grouping itself is built by the server.
            jsonObject.put("pointPlayInfoId", pointPlayInfoId);
            jsonObject.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1182, url, data));
        return COMMAND_SUCESS;
    }

    /**
     * 修改赛事的时间或价格
     * @param context
     * @param connection
     * @param ball
     * @return
     */
    public static int updateBall(Context context, IConnection connection, LiveBallBean ball) {
        ProgressManager.showProgress(context, "");
        // The URL resource is updateBallTime, even though price and memo can also be sent.
        String url = context.getString(R.string.updateBallTime);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            // This endpoint uses the key ballId, not the ballsId used by the other calls in this
            // file.
            jsonObject.put("ballId", ball.getBallId());
            // Only non-null fields go into the body. A field left null on the bean is omitted from
            // the request.
            if (ball.getPlayTime() != null) {
                jsonObject.put("playTime", ball.getPlayTime());
            }
            if (ball.getDeadLine() != null) {
                jsonObject.put("deadLine", ball.getDeadLine());
            }
            if (ball.getPrice() != null) {
                jsonObject.put("price", ball.getPrice());
            }
            if (ball.getMemo() != null) {
                jsonObject.put("memo", ball.getMemo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String data = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1183, url, data));
        return COMMAND_SUCESS;
    }
	
	/**
	 * 修改球信息
	 * @param context
	 * @param connection
	 * @param players
	 * @param ballId
	 * @param courseIndex
	 * @param playTime
	 * @param scopes
	 * @return
	 */
	public static int modifyBallInfoScopes(Context context, IConnection connection, ArrayList<GolfPlayerBean> players, long ballId, int courseIndex,
			String playTime, JSONArray scopes) {
		// The progress dialog opens before the body is built, so every early return below has to
		// close it. On a successful post it stays open here.
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.modifyBallInfoNew);
		JSONObject json = new JSONObject();

		JSONArray players_array = new JSONArray();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballId", (ballId));

			// The array is attached before it is filled. This works because the object keeps a
			// reference to it, so players added in the loop below still appear in toString().
			json.put("players", (players_array));
			json.put("playTime", (playTime));
			json.put("scopes", (scopes));
			// The version is sent as the string "3.0", not a number.
			json.put("version", "3.0");
			int j = 0;
			for (GolfPlayerBean player : players) {
				JSONObject jsonPlayer = new JSONObject();
				jsonPlayer.put("playerName", (player.getUserName()));
				// Tee resolution picks the player's own code first, then the logged-in user's
				// code, then 0. The name always comes from the same code that was sent.
				if(player.getTeeCode() == null && SysModel.getUserInfo().getTeeCode() == null){
					jsonPlayer.put("teeCode", (0));
					jsonPlayer.put("teeName", (SysModel.getTeeName(0)));
				}else{
					if(player.getTeeCode() != null){
						jsonPlayer.put("teeCode", (player.getTeeCode()));
						jsonPlayer.put("teeName", (SysModel.getTeeName(player.getTeeCode())));
					}else{
						jsonPlayer.put("teeCode", (SysModel.getUserInfo().getTeeCode()));
						jsonPlayer.put("teeName", (SysModel.getTeeName(SysModel.getUserInfo().getTeeCode())));
					}
				}
				// Play rule uses the same three-step fallback as the tee: the player's rule, then
				// the user's rule, then 0.
				if(player.getPlayRule() == null && SysModel.getUserInfo().getPlayRule() == null){
					jsonPlayer.put("playRule", 0);
					jsonPlayer.put("playRuleName", (SysModel.getRuleName(0)));
				}else{
					if(player.getPlayRule() != null){
						jsonPlayer.put("playRule", (player.getPlayRule()));
						jsonPlayer.put("playRuleName", (SysModel.getRuleName(player.getPlayRule())));
					}else{
						jsonPlayer.put("playRule", (SysModel.getUserInfo().getPlayRule()));
						jsonPlayer.put("playRuleName", (SysModel.getRuleName(SysModel.getUserInfo().getPlayRule())));
					}
				}
				// Only players whose status is not "D" get consecutive orders starting at 1, in
				// list order. Deleted players get -1. A null status counts as not deleted. For
				// example, statuses U, D, A give orders 1, -1, 2.
				if(!"D".equals(player.getStatus())){
					j++;
					jsonPlayer.put("order", (j));
				}else{
					jsonPlayer.put("order", (-1));
				}
				// A replacement name is sent only for status "R". Every other status sends crud
				// without it.
				if("R".equals(player.getStatus())){
					jsonPlayer.put("replacePlayerName", (player.getReplacePlayerName()));
				}
				jsonPlayer.put("crud", (player.getStatus()));
				players_array.put(jsonPlayer);
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();
		// Both modifyBallInfo variants check connectivity (as newScoreKeep does). When offline, the
		// body is queued in the local database instead of being posted, and the progress dialog
		// opened above is not closed on this path.
		if(!TDevice.hasInternet()){
			// 无网络时保存请求到本地数据库
			NetRequest nr = new NetRequest();
			nr.setBallId(ballId);
			nr.setParams(param);
			nr.setType(1184);
			// The queued record stores the resource id of modifyBallInfo, not the resolved
			// modifyBallInfoNew string used by the online post. Its type 1184 matches the online
			// request code.
			nr.setUrl(R.string.modifyBallInfo);
			nr.setUserName(SysModel.getUserInfo().getUserName());
			nr.setUpdateTime(new Date());
			DbUtils db = SysModel.getFinalDb(context);
			try {
				db.saveBindingId(nr);
			} catch (DbException e) {
				e.printStackTrace();
				// A failed save and a successful save both return 0, so callers see the same
				// result either way.
				return COMMAND_SUCESS;
			}
		}else{

			ThreadPoolUtils.execute(new HttpPostThread(connection,
					1184, action, param));
		}
		return COMMAND_SUCESS;
	}
	
	/**
	 * 修改球信息
	 * @param context
	 * @param connection
	 * @param players
	 * @param ballId
	 * @param courseIndex
	 * @param playTime
	 * @return
	 */
	public static int modifyBallInfo(Context context, IConnection connection, ArrayList<GolfPlayerBean> players, long ballId, int courseIndex,
			String playTime) {
		// This is the same request as modifyBallInfoScopes but without the scopes field. It shares
		// action, request code 1184 and the offline queueing.
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.modifyBallInfoNew);
		JSONObject json = new JSONObject();

		JSONArray players_array = new JSONArray();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballId", (ballId));

			json.put("players", (players_array));
			json.put("playTime", (playTime));
			// The version is the string "3.0", as in modifyBallInfoScopes.
			json.put("version", "3.0");
			int j = 0;
			for (GolfPlayerBean player : players) {
				JSONObject jsonPlayer = new JSONObject();
				jsonPlayer.put("playerName", (player.getUserName()));
				if(player.getTeeCode() == null && SysModel.getUserInfo().getTeeCode() == null){
					jsonPlayer.put("teeCode", (0));
					jsonPlayer.put("teeName", (SysModel.getTeeName(0)));
				}else{
					if(player.getTeeCode() != null){
						jsonPlayer.put("teeCode", (player.getTeeCode()));
						jsonPlayer.put("teeName", (SysModel.getTeeName(player.getTeeCode())));
					}else{
						jsonPlayer.put("teeCode", (SysModel.getUserInfo().getTeeCode()));
						jsonPlayer.put("teeName", (SysModel.getTeeName(SysModel.getUserInfo().getTeeCode())));
					}
				}
				if(player.getPlayRule() == null && SysModel.getUserInfo().getPlayRule() == null){
					jsonPlayer.put("playRule", 0);
					jsonPlayer.put("playRuleName", (SysModel.getRuleName(0)));
				}else{
					if(player.getPlayRule() != null){
						jsonPlayer.put("playRule", (player.getPlayRule()));
						jsonPlayer.put("playRuleName", (SysModel.getRuleName(player.getPlayRule())));
					}else{
						jsonPlayer.put("playRule", (SysModel.getUserInfo().getPlayRule()));
						jsonPlayer.put("playRuleName", (SysModel.getRuleName(SysModel.getUserInfo().getPlayRule())));
					}
				}
				// Same ordering rule as above: non-"D" players are numbered from 1, and "D"
				// players get -1.
				if(!"D".equals(player.getStatus())){
					j++;
					jsonPlayer.put("order", (j));
				}else{
					jsonPlayer.put("order", (-1));
				}
				if("R".equals(player.getStatus())){
					jsonPlayer.put("replacePlayerName", (player.getReplacePlayerName()));
				}
				jsonPlayer.put("crud", (player.getStatus()));
				players_array.put(jsonPlayer);
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();
		if(!TDevice.hasInternet()){
			// 无网络时保存请求到本地数据库
			NetRequest nr = new NetRequest();
			nr.setBallId(ballId);
			nr.setParams(param);
			nr.setType(1184);
			nr.setUrl(R.string.modifyBallInfo);
			nr.setUserName(SysModel.getUserInfo().getUserName());
			nr.setUpdateTime(new Date());
			DbUtils db = SysModel.getFinalDb(context);
			try {
				db.saveBindingId(nr);
			} catch (DbException e) {
				e.printStackTrace();
				return COMMAND_SUCESS;
			}
		}else{

			ThreadPoolUtils.execute(new HttpPostThread(connection,
					1184, action, param));
		}
		return COMMAND_SUCESS;
	}
	
	/**
	 * 修改分组的比赛类型
	 * @param context
	 * @param connection
	 * @param model
	 * @param ballsId
	 * @param id
	 * @return
	 */
	public static int modifyGroupMatch(Context context, IConnection connection, GolfBallsGroup model, long ballsId, String id){
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.modifyGroupMatch);
		JSONObject json = new JSONObject();
		
		JSONArray players_array = new JSONArray();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballsId", (ballsId));
			json.put("roundId", (id));
			json.put("players", (players_array));
			
			
			// Each player sends only userName and role.
			for (GolfPlayerBean player : model.getPlayers()) {
				JSONObject jsonPlayer = new JSONObject();
				jsonPlayer.put("userName", (player.getUserName()));
				jsonPlayer.put("role", (player.getRole()));
				players_array.put(jsonPlayer);
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();
		
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1187, action, param));
		
		return COMMAND_SUCESS;
	}
	
	
	//自动分组
	public static int personStrokeAutoGroup(Context context, IConnection connection, String ballsId, String id, int autoIndex){
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.personStrokeAutoGroup);
		JSONObject json = new JSONObject();
		
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballsId", (ballsId));
			json.put("roundId", (id));
			// autoIndex is sent as an integer autoGroupType.
			json.put("autoGroupType", (autoIndex));
			
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();
		
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1188, action, param));
		
		return COMMAND_SUCESS;
	}
	
	
	
	/**
	 * 给现有分组增加球友
	 * @param context
	 * @param connection
	 * @param ballsId
	 * @param players
	 * @return
	 */
	public static int addBallsGroupPlayer(Context context, IConnection connection, String ballsId, JSONArray players){
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.addBallsGroupPlayer);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballsId", (ballsId));
			json.put("players", (players));
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();
		
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1192, action, param));
		
		return COMMAND_SUCESS;
	}
	
	/**
	 * 为现有分组新增球友(游客)
	 * 
	 * @param context
	 * @param connection
	 * @param groupNo
	 * @param players
	 * @return
	 */
	public static int directAddGroupPlayer(Context context,
			IConnection connection, String groupNo, JSONArray players) {
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.directAddGroupPlayer);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("groupNo", (groupNo));
			json.put("players", (players));
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();

		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1195, action, param));

		return COMMAND_SUCESS;
	}
	
	//获得自定义开球场地
	public static int getBallsCourseHole(Context context, IConnection connection, String ballsId, String id){
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.getBallsCourseHole);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballsId", (ballsId));
			json.put("roundId", (id));
			
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();
		
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1193, action, param));
		
		return COMMAND_SUCESS;
	}
	
	//新贝尔利亚加洞
	public static int saveNewNewPeoriaHole(Context context, IConnection connection, String ballsId, String id, long ballId, List<HoleBean> list){
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.saveNewNewPeoriaHole);
		JSONObject json = new JSONObject();
		JSONArray holes = new JSONArray();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballsId", (ballsId));
			json.put("roundId", (id));
			json.put("ballId", (ballId));
			json.put("holes", (holes));
			
			// Holes keep list order, and each is sent as {"hole": index}. An empty list sends an
			// empty holes array.
			for (HoleBean hole : list) {
				JSONObject temp = new JSONObject();
				temp.put("hole", (hole.getIndex()));
				holes.put(temp);
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();
		
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1194, action, param));
		
		return COMMAND_SUCESS;
	}
	
	public static int modifyBallsInfo(Context context, IConnection connection, String ballsId, String key, String value){
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.modifyBallsInfo);
		JSONObject json = new JSONObject();
		JSONArray holes = new JSONArray();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballsId", (ballsId));
			// The field name comes from the caller. If key is "userName" or "ballsId", it replaces
			// the value set just above, because a later put wins. With a null value, org.json
			// leaves the key out.
			json.put(key, (value));
			
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();
		
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1196, action, param));
		
		return COMMAND_SUCESS;
	}
	
	
	/**
	 * No progress dialog is opened here, but the failure branch still calls closeProgress. The
	 * same is true of getMyHisBallsListNew, wxShareLog, getConversationVoteBallList,
	 * sendMsgRemind, queryChatRoomUserList and getTokenNew.
	 */
	public static int getDefaultRuleNew(Context context, IConnection connection, String playMode, String matchType, String belongId, String larsRule){
		
		String action = context.getString(R.string.getdefaultrulenew);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("playMode", (playMode));
			// All three ids are sent as given.
			json.put("matchType", (matchType));
			json.put("belongId", (belongId));
			json.put("larsRule", (larsRule));
			
		} catch (JSONException e2) {
			e2.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();
		Log.i("pk", param);
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1197, action, param));
		
		return COMMAND_SUCESS;
	}
	
	
	/**
	 * 清除此洞成绩
	 * @param context
	 * @param connection
	 * @param ballId
	 * @param hole
	 * @return
	 */
	public static int clearHoleScore(Context context, IConnection connection,
			long ballId, int hole) {
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.clearHoleScore);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballId", (ballId));
			json.put("hole", (hole));
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();

		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1199, action, param));

		return COMMAND_SUCESS;
	}
	
	
	/**
	 * 提醒
	 * @param context
	 * @param connection
	 * @param players
	 * @param content
	 * @param period
	 * @return
	 */
	public static int sendMsgRemind(Context context, IConnection connection,
			List<GolfPlayerBean> players, String content, String period) {
		String action = context.getString(R.string.sendMsgRemind);
		JSONObject json = new JSONObject();
		JSONArray players_array = new JSONArray();
		try {
			// Because Exception is caught, a null players list returns -1 here instead of
			// throwing.
			for (GolfPlayerBean player : players) {
				JSONObject temp = new JSONObject();
				temp.put("receiver", (player.getUserName()));
				players_array.put(temp);
			}

			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("receivers", (players_array));
			json.put("content", (content));
			// The period argument is sent under the key targetId.
			json.put("targetId", (period));
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();

		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1200, action, param));

		return COMMAND_SUCESS;
	}

	/**
	 * 获得球友的信息
	 * 
	 * @param context
	 * @param connection
	 * @param players
	 * @return
	 */
	public static int getPlayerInfoList(Context context,
			final IConnection connection, List<String> players) {
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.getPlayerInfoList);
		JSONObject json = new JSONObject();
		JSONArray players_array = new JSONArray();
		try {
			// A null players list returns -1 here through the broad catch. An empty list sends an
			// empty array.
			for (String player : players) {
				JSONObject temp = new JSONObject();
				temp.put("playerName", (player));
				players_array.put(temp);
			}
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("players", (players_array));
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1201, action, param));

		return COMMAND_SUCESS;
	}

	/**
	 * 
	 * @param context
	 * @param connection
	 * @param ball
	 * @param friendsCourses
	 * @param index
	 * @return
	 */

	public static int updateBallCourseNew(Context context,
			IConnection connection, LiveBallBean ball,
			ArrayList<Integer> friendsCourses, int index) {
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.updateBallCourseNew);
		JSONObject json = new JSONObject();
		JSONArray courses_array = new JSONArray();
		try {

			// A null friendsCourses list or a null ball falls into the broad catch and returns -1.
			// Each course id is wrapped as its own {"fieldId": id} object.
			for (Integer fc : friendsCourses) {
				JSONObject par = new JSONObject();
				par.put("fieldId", (fc));
				courses_array.put(par);
			}
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("ballId", (ball.getBallId()));
			json.put("courseId", (ball.getCourseId()));
			json.put("courses", (courses_array));
			json.put("hole", (index));
			// The version is the string "3.0", matching the modifyBallInfo requests.
			json.put("version", "3.0");
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1202, action, param));

		return COMMAND_SUCESS;
	}
	
	
	
	public static int getMyHisBallsListNew(Context context, IConnection connection, int index, int count){
		
		String action = context.getString(R.string.getMyHisBallsListNew);
		JSONObject params = new JSONObject();
		try {
			params.put("userName", (SysModel.getUserInfo().getUserName()));
			// The index argument is sent as "page", next to "count".
			params.put("page", (index));
			params.put("count", (count));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1204, action,
				params.toString()));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 获得我的比赛
	 * @param context
	 * @param connection
	 * @param status
	 * @param scopeType
	 * @param startIndex
	 * @param pageSize
	 * @return
	 */
	public static int findMyBallsNew(Context context,
			IConnection connection, int status, int scopeType,
			int startIndex, int pageSize) {
		ProgressManager.showProgress(context, "");
		String action = context.getString(R.string.findMyBallsNew);
		JSONObject params = new JSONObject();
		try {
			params.put("userName", (SysModel.getUserInfo().getUserName()));
			params.put("status", (status));
			params.put("scopeType", (scopeType));
			// startIndex is sent as "page", matching the key used by getMyHisBallsListNew.
			params.put("page", (startIndex));
			params.put("count", (pageSize));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1203, action,
				params.toString()));
		return COMMAND_SUCESS;
	}
	
	public static int wxShareLog (Context context,
			IConnection connection, BaseResp resp) {
		String action = context.getString(R.string.wxShareLog);
		JSONObject params = new JSONObject();
		try {
			params.put("userName", (SysModel.getUserInfo().getUserName()));
			params.put("shareUrl", "0");
			params.put("shareType", "0");
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1206, action, params.toString()));
		return COMMAND_SUCESS;
	}
	
	// 根据查询条件分页获得球
	public static int getOverBallListByType(Context context, IConnection connection, String groupNo,
			String startTime, String endTime, ArrayList<GolfPlayerBean> players,int scoreType, String startScore, String endScore, int page, int count) {
		// Unlike the other helpers, this shows a visible message while the query runs.
		ProgressManager.showProgress(context, "正在查询...");
		String action = context.getString(R.string.getOverBallListByType);
		JSONObject json = new JSONObject();
		JSONArray playerArray = new JSONArray();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
			json.put("groupNo", (groupNo));
			json.put("page", (page));
			json.put("count", (count));
			// This version is sent as the number 2, while other requests here send the string
			// "3.0".
			json.put("version", 2);

			// A null or empty startTime omits the field rather than sending an empty string. The
			// same applies to endTime, startScore and endScore.
			if(startTime!=null && ! startTime.equals(""))
				json.put("startTime", (startTime));
			
			if(endTime!=null && ! endTime.equals(""))
				json.put("endTime", (endTime));
			
			if(startScore!=null && !startScore.equals("")){
				json.put("startScore", (startScore));
			}
			
			if(endScore!=null && !endScore.equals("")){
				json.put("endScore", (endScore));
			}
			
			// -1 means no score filter, and scoreType is then left out of the body.
			if(scoreType !=-1){
				json.put("scoreType", (scoreType));
			}
			
			// An empty players list still sends an empty "players" array.
			for(GolfPlayerBean player:players){
				JSONObject playerJson = new JSONObject();
				playerJson.put("playerName", (player.getUserName()));
				playerArray.put(playerJson);
			}
			
			json.put("players", (playerArray));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}

		String param = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection, 1207, action,
				param));

		return COMMAND_SUCESS;
	}
	
	// 聊天室热投列表
	public static int getConversationVoteBallList(Context context,
			final IConnection connection, String groupNo, String ballId) {
		String action = context.getString(R.string.getConversationVoteBallList);
		JSONObject json = new JSONObject();
		try {
			json.put("groupNo", (groupNo));
			json.put("ballId", (ballId));
			json.put("userName", (SysModel.getUserInfo().getUserName()));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1209, action,
				param));
		return COMMAND_SUCESS;
	}
	
	// 聊天室热投列表
			public static int chatRoomVoteList(Context context,
					final IConnection connection, String ballId) {
				ProgressManager.showProgress(context, " ");
				String action = context.getString(R.string.chatRoomVoteList);
				JSONObject json = new JSONObject();
				try {
					json.put("ballId", (ballId));
					json.put("userName", (SysModel.getUserInfo().getUserName()));
				} catch (JSONException e) {
					e.printStackTrace();
					ProgressManager.closeProgress();
					return COMMAND_FAIL;
				}
				String param = json.toString();
				ThreadPoolUtils.execute(new HttpPostThread(connection,
						1210, action,
						param));
				return COMMAND_SUCESS;
			}
	
	// 获取群卡片名字
	public static int getGroupCardName(Context context,
			final IConnection connection, String groupNo) {
		ProgressManager.showProgress(context, " ");
		String action = context.getString(R.string.getGroupCardName);
		JSONObject json = new JSONObject();
		try {
			json.put("groupNo", (groupNo));
			json.put("userName", (SysModel.getUserInfo().getUserName()));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1211, action,
				param));
		return COMMAND_SUCESS;
	}

	// 保存群卡片名字
	public static int saveGroupCardName(Context context,
			final IConnection connection, String groupNo, String cardName) {
		ProgressManager.showProgress(context, " ");
		String action = context.getString(R.string.saveGroupCardName);
		JSONObject json = new JSONObject();
		try {
			json.put("cardName", (cardName));
			json.put("groupNo", (groupNo));
			json.put("userName", (SysModel.getUserInfo().getUserName()));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1212, action,
				param));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 
	 * @param context
	 * @param connection
	 * @param ballId
	 * @return
	 */
	public static int queryChatRoomUserList(Context context,
			IConnection connection, long ballId) {
		String action = context.getString(R.string.queryChatRoomUserList);
		JSONObject json = new JSONObject();
		try {
			json.put("ballId", (ballId));
			json.put("userName", (SysModel.getUserInfo().getUserName()));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1213, action, param));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 获得token
	 * @param context
	 * @param connection
	 * @return
	 */
	public static int getTokenNew(Context context, IConnection connection){
		String action = context.getString(R.string.getTokenNew);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", (SysModel.getUserInfo().getUserName()));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String param = json.toString();
		// This uses request code 1213, the same code queryChatRoomUserList sends, so the two
		// cannot be told apart by code alone on a shared connection.
		ThreadPoolUtils.execute(new HttpPostThread(connection,
				1213, action, param));
		return COMMAND_SUCESS;
	}

    public static int NewMemberRecruitment(Context con, IConnection handler, String groupNo,String regulations,String purpose,String introduction,
                                           String jionCost,String handicapStart,String handicapEnd,String otherDesc,String groupRecruitId) {
        String url = con.getString(R.string.NewMemberRecruitment);
        JSONObject jsonObj = new JSONObject();
        try {
            // If SysModel.getUserInfo() returns null, the NullPointerException escapes this
            // method, because only JSONException is caught. Methods further down catch Exception
            // and return -1 in that case instead.
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("regulations",regulations);
            jsonObj.put("purpose",purpose);
            jsonObj.put("introduction",introduction);
            jsonObj.put("jionCost",jionCost);
            jsonObj.put("otherDesc",otherDesc);
            jsonObj.put("groupRecruitId",groupRecruitId);
            jsonObj.put("handicapStart",handicapStart);
            jsonObj.put("handicapEnd",handicapEnd);

        } catch (JSONException e) {
            e.printStackTrace();
            // Called even though this method opened no progress dialog. Every method here shares
            // this failure path.
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1214, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    public static int groupRecruit(Context con, IConnection handler,String groupNo) {
        String url = con.getString(R.string.getGroupRecruitInfo);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObj.put("groupNo",groupNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1215, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * The dialog is shown before the body is built, so every early return must close it. On
     * success it stays open for the handler side.
     */
    public static int queryGroupRecruitList(Context con, IConnection handler, int page, int count,String country,String city,String handicapStart,String handicapEnd,String joinCostScope) {
        ProgressManager.showProgress(con,"");
        String url = con.getString(R.string.queryGroupRecruitList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("page", page);
            jsonObj.put("count", count);
            jsonObj.put("country", country);
            jsonObj.put("city", city);
            jsonObj.put("handicapStart", handicapStart);
            jsonObj.put("handicapEnd", handicapEnd);
            jsonObj.put("joinCostScope", joinCostScope);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1216, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    public static int getGroupBallStatusNumber(Context con, IConnection handler,String groupNo) {
        String url = con.getString(R.string.getGroupBallStatusNumber);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("groupNo", groupNo);
            // version goes out as the integer 2 here. saveBallActivity and getBallActivityList
            // send the string "2".
            jsonObj.put("version", 2);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1217, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    public static int userWxShareLog(Context con, IConnection handler, int shareType,String shareUrl) {
        String url = con.getString(R.string.userWxShareLog);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObj.put("shareType", shareType);
            jsonObj.put("shareUrl", shareUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1218, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    public static int getGroupMsgDetail(Context con, IConnection handler,int msgId) {
        String url = con.getString(R.string.getGroupMsgDetail);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("id", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1219, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * userName comes from the uName argument, not from SysModel, unlike the other calls in this
     * class.
     */
    public static int modifyGroupCardName(Context con, IConnection handler, String uName, String groupNo, String groupCardName) {
        String url = con.getString(R.string.modifyGroupCardName);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", uName);
            jsonObj.put("groupNo", groupNo);
            jsonObj.put("cardName", groupCardName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1220, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * This method opens no progress dialog, but its build-failure path still closes one. The
     * saveQueryCond call below runs in both modes, before the post is queued.
     */
    public static int getFocusBallPlayerNew(Context con, IConnection handler, String geometry, List<Cond> conds,
                                            List<Cond> courseList, String json,int page, int count, String sName,String focusPlayer){
        String url = con.getString(R.string.getFocusBallPlayerNew);
        JSONObject jsonObj = new JSONObject();
        // This method has two modes. A non-empty json is a saved query: it is parsed, and only
        // page, count, name, focusPlayer and version are overwritten. It keeps its own sort,
        // scopes and course. A null or empty json makes the body get built from geometry, conds
        // and courseList instead.
        if(json==null||"".equals(json)){
            json = "";
        }else{
            try {
                jsonObj = new JSONObject(json);
                jsonObj.put("page", page);
                jsonObj.put("count", count);
                jsonObj.put("name", sName);
                jsonObj.put("focusPlayer", focusPlayer);
                jsonObj.put("version", 2);
                json = jsonObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if("".equals(json)) {
            try {
                jsonObj.put("userName", SysModel.getUserInfo().getUserName());
                jsonObj.put("sort", geometry);
                jsonObj.put("page", page);
                jsonObj.put("count", count);
                jsonObj.put("name", sName);
                jsonObj.put("version", 2);
                jsonObj.put("focusPlayer", focusPlayer);


                boolean isGroup=false;
                JSONArray scopes = new JSONArray();
                JSONArray groups = new JSONArray();
                // conds must not be null, or the loop throws a NullPointerException that the
                // JSONException catch does not stop. Each type 0 cond adds its own {"scope": id}.
                // The first cond of any other type adds one {"scope": 2} entry whose groups list
                // holds every type 1 cond in the whole list, including ones before it. Later
                // non-zero conds add nothing. Example: types 0, 1, 1 with ids 5, 7, 9 give scopes
                // [{scope 5}, {scope 2, groups [7, 9]}].
                for (Cond cond : conds) {
                    JSONObject _jsonObj = new JSONObject();
                    if(cond.getType() == 0){
                        _jsonObj.put("scope", cond.getId());
                        scopes.put(_jsonObj);
                    }else if(!isGroup){
                        // all group conditions are collected into a single scope entry
                        isGroup=true;
                        _jsonObj.put("scope", 2);
                        for (Cond cond2 : conds) {
                            if(cond2.getType() == 1){
                                JSONObject _jsonObj2 = new JSONObject();
                                _jsonObj2.put("groupNo",cond2.getId());
                                groups.put(_jsonObj2);
                            }
                        }
                        _jsonObj.put("groups", groups);
                        scopes.put(_jsonObj);
                    }
                }
                // An empty conds list still sends one entry, {"scope": -1}, so scopes is never an
                // empty array.
                if (conds.size() > 0) {
                    jsonObj.put("scopes", scopes);
                }else{
                    JSONObject _jsonObj = new JSONObject();
                    _jsonObj.put("scope",-1);
                    scopes.put(_jsonObj);
                    jsonObj.put("scopes", scopes);
                }

                // courseList must not be null. An empty list sends an empty course array rather
                // than omitting the key.
                JSONArray course = new JSONArray();
                for (Cond cond : courseList) {
                    JSONObject _jsonObj = new JSONObject();
                    _jsonObj.put("courseId", cond.getId());
                    course.put(_jsonObj);
                }
                jsonObj.put("course",course);

            } catch (JSONException e) {
                e.printStackTrace();
                ProgressManager.closeProgress();
                return COMMAND_FAIL;
            }
            json = jsonObj.toString();
        }

        //保存查询所有群 记录
        GotyeService.saveQueryCond(con, null);

        HttpPostThread postThread = new HttpPostThread(handler, 1221, url, json);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;

    }

    /**
     * 登录微信
     */
    public static int wxLogin(Context con, IConnection handler, String code) {
        // This call reads no stored user, so it does not depend on SysModel user info. The same
        // holds for getSmsSecurityCode and bandWeixinPlayer.
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.wxRegister);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("code", code);
            jsonObj.put("terminalType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1222, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 获取短信验证码
     */
    public static int getSmsSecurityCode(Context con, IConnection handler, String phoneNo, int msgType, String templateId) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.getSmsSecurityCode);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("phoneNo", phoneNo);
            jsonObj.put("msgType",msgType);
            jsonObj.put("templateId", templateId);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1223,
                url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 微信登录绑定手机号
     */
    public static int bandWeixinPlayer(Context con, IConnection handler, String userName, String unionId, String securityCode) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.bandWeixinPlayer);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", userName);
            jsonObj.put("unionId", unionId);
            jsonObj.put("securityCode", securityCode);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1224, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 保存球赛
     * @param con   上下文
     */
    public static int saveBallActivity(Context con, IConnection handler, com.alibaba.fastjson.JSONObject jsonObject) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.saveBallActivity);
        new JSONObject();
        // This writes version into the caller's own object, as the string "2", so the caller sees
        // the added key afterwards. Nothing here is caught. Once the post is queued, the method
        // returns 0.
        jsonObject.put("version", "2");
        String strJson = jsonObject.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1225, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 获取球赛列表
     * @param page 页码
     * @param count 页大小
     * @param showType 显示类型
     * @param sType 显示范围
     */
    public static int getBallActivityList(Context con, IConnection handler, int page, int count,String showType, int sType) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.getGolfBallList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("page", page);
            jsonObj.put("count", count);
            jsonObj.put("showType", showType);
            jsonObj.put("scopeType", sType);
            // version is the string "2" here, unlike the integer 2 in getFocusBallPlayerNew and
            // getHomeVotedBallList.
            jsonObj.put("version", "2");

        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1226, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 获取首页球赛列表
     * @param page 页码
     * @param count 页大小
     */
    public static int getHomeVotedBallList(Context con, IConnection handler, int page, int count) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.getHomeVotedBallList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("page", page);
            jsonObj.put("count", count);
            jsonObj.put("version", 2);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1227, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 获取担任领队的群列表
     */
    public static int getLeaderGroupList(Context con, IConnection handler) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.getLeaderGroupList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());

        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1228, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }



    /**
     * 获取球赛参赛人员列表
     */
    public static int getBallActivityPlayers(Context con, IConnection handler, long ballActivityId) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.getBallActivityPlayers);
        JSONObject jsonObj = new JSONObject();
        try {
            // Only the activity id is sent. No userName is included.
            jsonObj.put("ballActivityId", ballActivityId);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1229, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }
    public static int getBallActivityDetail(Context con, IConnection handler, long ballActivityId) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.getBallActivityDetail);
        JSONObject jsonObj = new JSONObject();
        try {
            // The logged-in user goes out under the key playerName, not userName.
            jsonObj.put("playerName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballActivityId", ballActivityId);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1230, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 获取人的昵称
     */
    public static int getPlayerNickName(Context con, IConnection handler, String playerName) {
        String url = con.getString(R.string.getPlayerNickName);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("playerName", playerName);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1231, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 修改球赛属性
     */
    public static int modifyBallActivity(Context con, IConnection handler, Long ballActivityId, String modifyKey, String modifyValue) {
        ProgressManager.showProgress(con,"");
        String url = con.getString(R.string.modifyBallActivity);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballActivityId", ballActivityId);
            // modifyKey must not be null. For the key "scopes", modifyValue must be JSON array
            // text and is sent as an array. Any other key sends modifyValue as a plain string.
            // Unparsable array text, or a null modifyKey, falls into the catch below and returns
            // -1 after closing the dialog.
            if(modifyKey.equals("scopes")){
                JSONArray array = new JSONArray(modifyValue);
                jsonObj.put(modifyKey, array);
            }else{
                jsonObj.put(modifyKey, modifyValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1232, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 获取版本列表
     * @param terminalType 终端类型
     */
    public static int getVersionConfigList(Context con, IConnection handler, int terminalType) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.getVersionConfigList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            // terminalType is passed through unchanged. getGolfVersion sends the same two fields
            // to a different URL.
            jsonObj.put("terminalType", terminalType);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1233, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }
    public static int getGolfVersion(Context con, IConnection handler, int terminalType) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.getGolfVersion);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("terminalType", terminalType);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        // Request code 1233 is also used by getVersionConfigList. A handler receiving both cannot
        // tell them apart by the code alone.
        HttpPostThread postThread = new HttpPostThread(handler, 1233, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 绑定微信
     */
    public static int relateWxUser(Context con, IConnection handler, String code) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.relateWxUser);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1235, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 添加常用球场
     */
    public static int addPlayerCourse(Context con, IConnection handler, String courseId){
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.addPlayerCourse);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            // courseId is sent as a string, exactly as given.
            jsonObj.put("courseId", courseId);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1237, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;

    }
    /**
     * 删除常用球场
     * @param playerCourseId  常用球场id
     */
    public static int delPlayerCourse(Context con, IConnection handler, String playerCourseId){
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.delPlayerCourse);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            // playerCourseId identifies the saved course entry, as the Javadoc states, and is sent
            // as a string.
            jsonObj.put("playerCourseId", playerCourseId);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1238, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 搜索球友
     * @param country 所在国家
     * @param courseId 常用球场id
     */
    public static int serachUserNew(Context con, IConnection handler, String country, String city, String Handicap,
                                                   String occupation, String sex, String courseId, int p, int c, String cityName, String playCourse) {
        ProgressManager.showProgress(con,"");
        String url = con.getString(R.string.serachUserNew);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            // org.json's put with a null value removes the key. So a null country, city, cityName,
            // playCourse or sex is left out of the body rather than sent as null.
            jsonObj.put("country", country);
            jsonObj.put("city", city);
            jsonObj.put("page", p);
            jsonObj.put("count", c);
            jsonObj.put("cityName", cityName);
            jsonObj.put("playCourse", playCourse);
            // handicap and vocation are sent only when non-null and non-empty. The occupation
            // argument goes out under the key vocation.
            if (Handicap != null && ! Handicap.equals("")) {
                jsonObj.put("handicap", Handicap);
            }
            if (occupation != null && ! occupation.equals("")) {
                jsonObj.put("vocation", occupation);
            }

            jsonObj.put("sex", sex);

            // A null or empty courseId is sent as "0", so the key is always present.
            if (courseId != null && ! courseId.equals("")) {
                jsonObj.put("courseId", courseId);
            } else {
                jsonObj.put("courseId", "0");
            }

        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1239, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 添加球赛说明条件
     * @param ballsId 球赛id
     */
    public static int createBallsInstructionRequire(Context con, IConnection handler, long ballsId, BallsInstruction b){
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.createBallsInstructionRequire);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballsId", ballsId);
            JSONArray cmndArray = new JSONArray();
            // The array is attached before it is filled. The object holds that same array, so the
            // element added below is still serialized. Each call sends exactly one instruction.
            jsonObj.put("ballsInstructions", cmndArray);
            JSONObject cmndJSON = new JSONObject();
            // b must not be null. A null b is caught below and returns -1.
            cmndJSON.put("instructionId",b.getInstructionId());
            cmndJSON.put("instructionTitle", b.getInstructionTitle());
            cmndJSON.put("instructionValue", b.getInstructionValue());
            cmndArray.put(cmndJSON);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1240, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;

    }

    /**
     * 获取球赛说明列表
     * @param ballsId 球赛id
     */
    public static int getBallsInstruction(Context con, IConnection handler, long ballsId) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.getBallsInstruction);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballsId", ballsId);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        // Request code 1241 is shared with getBallsPictureRequire and createBallsPlayerRequire, so
        // a handler must not rely on the code alone to tell their replies apart.
        HttpPostThread postThread = new HttpPostThread(handler, 1241, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 获取球赛图片条件
     * @param ballsId 球赛id
     */
    public static int getBallsPictureRequire(Context con, IConnection handler, long ballsId) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.getBallsPictureRequire);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballsId", ballsId);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1241, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 添加球赛参赛人员条件
     * @param ballsId 球赛id
     * @param requireKey 条件名
     * @param requireValue 条件值
     */
    public static int createBallsPlayerRequire(Context con, IConnection handler, long ballsId, String requireKey, String requireValue) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.createBallsPlayerRequire);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballsId", ballsId);
            JSONArray requireArray = new JSONArray();
            // As in createBallsInstructionRequire, the array is attached first and filled
            // afterwards. Exactly one key/value requirement is sent per call.
            jsonObj.put("ballsPlayerRequires", requireArray);
            JSONObject requireJSON = new JSONObject();
            requireJSON.put("requireKey", requireKey);
            requireJSON.put("requireValue", requireValue);
            requireArray.put(requireJSON);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        // This uses 1241, the same code as getBallsInstruction and getBallsPictureRequire.
        HttpPostThread postThread = new HttpPostThread(handler, 1241, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 获取球赛参赛人员条件
     * @param ballsId 球赛id
     */
    public static int getBallsPlayerRequire(Context con, IConnection handler, long ballsId) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.getBallsPlayerRequire);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballsId", ballsId);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        // Code 1244 is used only by this method in this class.
        HttpPostThread postThread = new HttpPostThread(handler, 1244, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }


    /**
     * 删除球赛说明条件
     * @param instructionId 说明条件id
     */
    public static int deleteBallsInstructionRequire(Context con, IConnection handler, long instructionId) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.deleteBallsInstructionRequire);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("instructionId", instructionId);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        // Only the instruction's own id is sent, not the activity id.
        HttpPostThread postThread = new HttpPostThread(handler, 1245, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

    /**
     * 获取球赛赞助方描述
     * @param ballsId 球赛id
     */
    public static int getBallsSponsorDesc(Context con, IConnection handler, long ballsId) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.getBallsSponsorDesc);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("ballsId", ballsId);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1247, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return COMMAND_SUCESS;
    }

	/**
	 * 设置球局留言信息
	 *
	 * @param listener
	 * @param ballId
	 */
	public static int createBallsSponsorDesc(Context context, IConnection listener, long ballId, String sponsorDesc) {
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.createBallsSponsorDesc);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsId", ballId);
			jsonObject.put("sponsorDesc", sponsorDesc);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1246, urlApi, url));
		return COMMAND_SUCESS;
	}


	public static int getPlayerMatchDetail(Context context, IConnection listener, long ballId, String playerName) {
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getPlayerMatchDetail);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("playerName", playerName);
			jsonObject.put("ballId", ballId);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1248, urlApi, url));
		return COMMAND_SUCESS;
	}


	public static int savePirvacyIsOpen(Context context, IConnection listener, int isOpen) {
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.savePirvacyIsOpen);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("privacyIsOpen", isOpen);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1250, urlApi, url));
		return COMMAND_SUCESS;
	}

    /**
	 * 招募信息如单 静态信息：培训局资料及活动封面等（球局招募列表用）
	 * 
	 * @param listener
	 */
	public static int getBallsApplyStaticList(Context context, IConnection listener,String isNeedFee) {
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getBallsApplyStaticList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("version", "3.0");
			jsonObject.put("isNeedFee", isNeedFee);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1252, urlApi, url));
		return COMMAND_SUCESS;
	}

	/**
	 * 球局招募信息列表 *
	 * 
	 * @param listener
	 */
	public static int getBallsApplyList(final Context context, IConnection listener, int scopeType, int page, int count) {
	
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getBallsApplyList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("scopeType", scopeType);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1253, urlApi, url));
		return COMMAND_SUCESS;
	}

	/**
	 * 获取球局招募详情
	 *
	 * @param listener
	 */
	public static int getBallsApplyDetail(final Context context, IConnection listener, String appId) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getBallsApplyDetail);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", appId);
			jsonObject.put("version", "2.0");
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1254, urlApi, url));
		return COMMAND_SUCESS;
	}

	/**
	 * 报名收费列表
	 * 
	 * @param listener
	 * @param applyId
	 */
	public static int getBallsApplyFeeList(final Context context, IConnection listener, String applyId, String playerName) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getBallsApplyFeeList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", playerName == null ? SysModel.getUserInfo().getUserName() : playerName);
			jsonObject.put("ballsApplyId", applyId);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1255, urlApi, url));
		return COMMAND_SUCESS;
	}

	/**
	 * 报名 提交当前玩家的报名资料
	 * 
	 * @param listener
	 * @param ballsApplyId
	 * @param name
	 * @param phoneNo
	 * @param gender
	 * @param handicap
	 * @param company
	 * @param position
	 * @param vipNo
	 * @param other1
	 * @param other2
	 * @param other3
	 * @param rounds
	 */
	public static int ballsApplyEnter(final Context context, IConnection listener, String ballsApplyId, String name, String phoneNo, String gender,
			String handicap, String company, String position, String vipNo, String other1, String other2, String other3, List<DaysBean> rounds,
			String playerName) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.ballsApplyEnter);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
			jsonObject.put("name", name);
			jsonObject.put("phoneNo", phoneNo);
			jsonObject.put("gender", gender);
			jsonObject.put("handicap", handicap);
			jsonObject.put("company", company);
			jsonObject.put("position", position);
			jsonObject.put("vipNo", vipNo);
			jsonObject.put("other1", other1);
			jsonObject.put("other2", other2);
			jsonObject.put("other3", other3);
			JSONArray invArray = new JSONArray(JSON.toJSONString(rounds));
			jsonObject.put("rounds", invArray);
			jsonObject.put("playerName", playerName == null ? SysModel.getUserInfo().getUserName() : playerName);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1256, urlApi, url));
		return COMMAND_SUCESS;
	}

	/**
	 * 报名取消 取消报名
	 * 
	 * @param listener
	 * @param ballsApplyId
	 */
	public static int ballsApplyCancel(final Context context, IConnection listener, String ballsApplyId, String playName) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.ballsApplyCancel);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("playerName", playName == null ? SysModel.getUserInfo().getUserName() : playName);
			jsonObject.put("ballsApplyId", ballsApplyId);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1257, urlApi, url));
		return COMMAND_SUCESS;
	}

	/**
	 * 报名 邀请球员
	 * 
	 * @param listener
	 * @param ballsApplyId
	 */
	public static int ballsApplyInvitePlayer(final Context context, IConnection listener, String ballsApplyId, List<GolfPlayerBean> players) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.ballsApplyinvitePlayer);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
			JSONArray invArray = new JSONArray();
			for (GolfPlayerBean element : players) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("userName", element.getUserName());
				jsonObj.put("role", element.getRole());
				invArray.put(jsonObj);
			}
			jsonObject.put("players", invArray);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1258, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int moveToBalls(final Context context, IConnection listener, String ballsApplyId, String moveToApp, String apply) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.moveToBallsNew);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
			jsonObject.put("ballsType", moveToApp);
			jsonObject.put("ballsName", apply);
			jsonObject.put("version","3.0");
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1259, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int removeBallsApply(final Context context, IConnection listener, String ballsApplyId) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.removeBallsApply);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1260, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int assistBallPlayer(final Context context, IConnection listener, String userName,Long ballId) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.assistBallPlayer);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballId", ballId);
			jsonObject.put("ballPlayer", userName);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1261, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int countBallPlayerAssist(final Context context, IConnection listener, Long ballId) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.countBallPlayerAssist);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballId", ballId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1262, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int getRelateBalls(final Context context, IConnection listener, String ballsApplyId) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getRelateBalls);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1262, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int modifyBallsApply(final Context context, IConnection listener, String groupNo, String content, String ballsApplyId,
			String name, String startTime, String endTime, String address, String applyPlayers, String scopes, String linkMan, String linkPhone,
			ArrayList<RequiresBean> require, String sponsor, ArrayList<BallsInstruction> instruction,String isNeedRandom) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.modifyBallsApplyInfo);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());

			jsonObject.put("groupNo", groupNo);
			jsonObject.put("ballsApplyId", ballsApplyId);
			jsonObject.put("content", content);
			jsonObject.put("name", name);
			jsonObject.put("startTime", startTime);

			jsonObject.put("endTime", endTime);
			jsonObject.put("scopes", scopes);
			jsonObject.put("linkMan", linkMan);
			jsonObject.put("address", address);
			jsonObject.put("applyPlayers", applyPlayers);

			jsonObject.put("linkPhone", linkPhone);
			jsonObject.put("requires", JSON.toJSONString(require));
			jsonObject.put("sponsor", sponsor);
			jsonObject.put("contents", JSON.toJSONString(instruction));
			jsonObject.put("isNeedRandom",isNeedRandom);
			jsonObject.put("version", "2.0");
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1267, urlApi, url));
		return COMMAND_SUCESS;
	}


	public static int modifyBallsApplyFee(final Context context, IConnection listener,String applyId,ArrayList<DaysBean> daysBeans, String isNeedFee) {

		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.modifyBallsApplyFee);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", applyId);
			jsonObject.put("rounds",JSON.toJSONString(daysBeans));
			jsonObject.put("isNeedFee",isNeedFee);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1267, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int queryRecommendUser(final Context context, IConnection listener, String country, String city, String handicapType,
			String sex, String courseId, int page, int count) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.queryRecommendUser);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("country", country);
			jsonObject.put("city", city);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			if (handicapType != null && !handicapType.equals(""))
				jsonObject.put("handicap", handicapType);
			jsonObject.put("sex", sex);
			// 未指定球场时传 "0"
			if (courseId != null && !courseId.equals(""))
				jsonObject.put("courseId", courseId);
			else
				jsonObject.put("courseId", "0");
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1266, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int locateCurrPosition(final Context context, IConnection listener, double longitude, double latitude) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.locateCurrPosition);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1268, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int findNearbyGolfCourse(final Context context, IConnection listener, double longitude, double latitude, String orderByTodayWeather, String orderByTomorrowWeather) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.findNearbyGolfCourse);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
			jsonObject.put("orderByTodayWeather", orderByTodayWeather);
			jsonObject.put("orderByTomorrowWeather", orderByTomorrowWeather);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1269, urlApi,
				url));
		return COMMAND_SUCESS;
	}
	
	public static int findCommonGolfCourse(final Context context, IConnection listener, double longitude, double latitude,
			String orderByTodayWeather, String orderByTomorrowWeather) {

		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.findCommonGolfCourse);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			// 坐标为 0 时不传
			if(longitude!=0)
			jsonObject.put("longitude", longitude);
			if(latitude!=0)
			jsonObject.put("latitude", latitude);
			jsonObject.put("orderByTodayWeather", orderByTodayWeather);
			jsonObject.put("orderByTomorrowWeather", orderByTomorrowWeather);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1270, urlApi,
				url));
		return COMMAND_SUCESS;
	}


	public static int getPersonalData(final Context context, IConnection listener) {
		
		String urlApi = context.getString(R.string.getPersonalData);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1271, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int getUserAccount(final Context context, IConnection listener) {
		
		String urlApi = context.getString(R.string.getUserAccount);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1272, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int verifyPassWord(final Context context, IConnection listener, String wallet) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.verifyPassWord);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("passWord", MD5.encode(wallet));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1273, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int setPayPassWord(final Context context, IConnection listener, String passWard) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.setPayPassWord);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("passWord", MD5.encode(passWard));
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1274, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int getBallPlayerAssistInfo(final Context context, IConnection listener, long ballId) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getBallPlayerAssistInfo);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballId", ballId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1275, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int doAssistPlayer(final Context context, IConnection listener, long ballId, String ballPlayer, String wbNum, String passWord, String wbUseType, String temporary) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.doAssistPlayer);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballId", ballId);
			jsonObject.put("ballPlayer", ballPlayer);
			jsonObject.put("payWb", wbNum);
			//非空密码需要MD5加密
			if (!passWord.equals(""))
				jsonObject.put("payPassWd", MD5.encode(passWord));
			else
				jsonObject.put("payPassWd", passWord);
			jsonObject.put("assistName", wbUseType);
			jsonObject.put("code", temporary);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1276, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int doAssistPlayerReward(final Context context, IConnection listener, long ballId, String ballPlayer, String wbNum, String passWord, String wbUseType, String temporary) {

		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.doAssistPlayer);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballId", ballId);
			jsonObject.put("ballPlayer", ballPlayer);
			jsonObject.put("payWb", wbNum);
			//非空密码需要MD5加密
			if (!passWord.equals(""))
				jsonObject.put("payPassWd", MD5.encode(passWord));
			else
				jsonObject.put("payPassWd", passWord);
			jsonObject.put("assistName", wbUseType);
			jsonObject.put("code", temporary);
			jsonObject.put("version", "4.0");
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1276, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int getGolfPlayerInfo(final Context context, IConnection listener, String name,String type) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getGolfPlayerInfo);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("playerName", name);//被请求玩家
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1277, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int getPlayerMainCourse(final Context context, IConnection listener, String userName) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getPlayerMainCourse);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("playerName", userName);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1278, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int userRecharge(final Context context, IConnection listener, String money, String name) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.userRecharge);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("totalFee", money);
			jsonObject.put("body", name);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1279, urlApi, url));
		return COMMAND_SUCESS;
	}

	public static int getPlyerAccountInfo(final Context context, IConnection listener) {
		
		ProgressManager.showProgress(context, "");
		String urlApi = context.getString(R.string.getPlyerAccountInfo);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String url = jsonObject.toString();
		ThreadPoolUtils.execute(new HttpPostThread(listener, 1280, urlApi, url));
		return COMMAND_SUCESS;
	}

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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        // This is the (conn, int, path, body) argument order. Some methods use the (conn, path,
        // body, int) overload instead. Keep the integer and the strings in the positions their
        // overload expects.
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1281, methodName,
                responseData));
        // A return of 0 only means the request was queued. The server's answer is not known here.
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1282, methodName, responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1283, methodName,
                responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils
                .execute(new HttpPostThread(conn,
                        1284, methodName,
                        responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1285, methodName, responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1286, methodName,
                responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1287, methodName,
                responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1288, methodName,
                responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1289, methodName,
                responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        // The integer comes last in this overload's argument order.
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                methodName,
                responseData,
                1290));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1291,
                methodName, responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1292,
                methodName, responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1293, methodName, responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                methodName, responseData,
                1294));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                methodName, responseData,
                1297));
        return COMMAND_SUCESS;
    }

    /**
     * Both coordinates are always sent, including zero values. The request runs without a progress
     * indicator.
     */
    /**
     * 签到中的球童上传位置（转换后的坐标和百度坐标）
     */
    public static int submitUserLocation(Context context, IConnection handler, double longitude, double latitude,
                                         double bdLongitude, double bdLatitude, String signId) {
        String url = context.getString(R.string.submitUserLocation);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("longitude", longitude);
            json.put("latitude", latitude);
            json.put("bdLongitude", bdLongitude);
            json.put("bdLatitude", bdLatitude);
            json.put("signId", signId);
        } catch (JSONException e) {
            e.printStackTrace();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1298, url, json.toString()));
        return COMMAND_SUCESS;
    }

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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1298, methodName,
                responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1299, methodName,
                responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1300, methodName,
                responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1301, methodName,
                responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                methodName, responseData,
                1302));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1304, methodName, responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1305, methodName, responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1306, methodName, responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                methodName,
                responseData,
                1307));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                methodName,
                responseData,
                1308));
        return COMMAND_SUCESS;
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
            return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                methodName, responseData,
                1311));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        // The full request body is written to the log under the tag "pk" before it is queued.
        Log.i("pk", responseData);
        ThreadPoolUtils
                .execute(new HttpPostThread(conn,
                        1309, methodName,
                        responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        Log.i("pk", responseData);
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1310, methodName,
                responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        Log.i("pk", responseData);
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1312, methodName,
                responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        Log.i("pk", responseData);
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1313, methodName,
                responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        Log.i("pk", responseData);
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1314, methodName,
                responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        Log.i("pk", responseData);
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1315, methodName,
                responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String responseData = jsonObject.toString();
        Log.i("pk", responseData);
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1315, methodName,
                responseData));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        try {
            responseData = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("pk", responseData);
        ThreadPoolUtils.execute(new HttpPostThread(conn,
                1316, methodName, responseData));
        return COMMAND_SUCESS;
    }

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
            return COMMAND_FAIL;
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
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1318, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1319, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1320, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1321, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 106, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1322, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1323, url, param));

        return COMMAND_SUCESS;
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

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1325, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1326, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1327, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1328, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, requestType, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1329, url, param));

        return COMMAND_SUCESS;
    }


    /**
     * 按卡号查询俱乐部球员(添加记分球员)
     */
    public static int getClubCardNumberPlayer(Context mActivity, IConnection handler, String clubId, String userName,
                                              String playerName, String cardNumber, String sex) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.getClubCardNumberPlayer);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clubId", clubId);
            jsonObject.put("userName", userName);
            jsonObject.put("playerName", playerName);
            jsonObject.put("cardNumber", cardNumber);
            jsonObject.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1357, url, jsonObject.toString()));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1335, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1336, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1332, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1331, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1333, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1334, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1333, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1334, url, param));

        return COMMAND_SUCESS;
    }

    // 查询当前账号所在球会的球场
    public static int queryClubCourse(Context mActivity, IConnection handler) {
        ProgressManager.showProgress(mActivity, "");
        String url = mActivity.getString(R.string.queryClubCourse);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1296, url, param));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1335, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1336, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1337, url, param));

        return COMMAND_SUCESS;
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
                joParam.put("dataCode", order.getPlayers().get(i).getDataCode());
                joParam.put("nickName", order.getPlayers().get(i).getNickName());
                // The player's phone number is sent under playerPhoneNo, so it does not clash with
                // the booking phoneNo at the top level.
                joParam.put("playerPhoneNo", order.getPlayers().get(i).getPhoneNo());
                jsonArray.put(joParam);
            }
            jsonObject.put("players", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1338, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1340, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, requestType, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1341, url, param));

        return COMMAND_SUCESS;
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

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1343, url, param));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String param = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1343, url, param));

        return COMMAND_SUCESS;
    }

	public static void queryClubTeeTimeMemberList(Context context,
																								IConnection iConn, String clubId,
																								String courseId) {

		// The progress dialog is opened before the body is built. On success it is not closed
		// here.
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryClubTeeTimeMemberList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("clubId", clubId);
			json.put("courseId", courseId);
			// Page 1 with a count of 100000 asks for the whole list in one response.
			json.put("page", 1);
			json.put("count", 100000);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		// The body is serialized once here, and the background thread receives only this string.
		String parameters = json.toString();
		// 1344 is the code passed with this request to iConn.
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1344, url, parameters));
	}

	public static void getCubRelateBallsList(Context context,
			IConnection iConn, String clubId, int page, int count,int status) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.getCubRelateBallsList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("clubId", clubId);
			json.put("page", page);
			json.put("count", count);
			json.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1345, url, parameters));
	}
	
	public static void queryCourseEvaluation(Context context,
			IConnection iConn, String courseId, int page, int count) {

		String url = context.getString(R.string.queryCourseEvaluation);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("courseId", courseId);
			json.put("page", page);
			json.put("count", count);
			// version is the number 2 here, while getInteractionList sends the string "2.0".
			json.put("version", 2);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1346, url, parameters));
	}
	
	/**
	 * uuid and userName both come from the same SysModel user info.
	 */
	public static void queryCourseScore(Context context,
			IConnection iConn, String courseId) {

		String url = context.getString(R.string.queryCourseScore);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("courseId", courseId);
			json.put("uuid", SysModel.getUserInfo().getUuid());
			json.put("version", 2);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1347, url, parameters));
	}

	public static void submitUserEvaluation(Context context,
			IConnection iConn, int clubId, int courseId,String context_,
			String version,String courseFeature, List<ScoreItemsBean> scoreItems) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.submitUserEvaluation);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("uuid", SysModel.getUserInfo().getUuid());
			// clubId and courseId are ints here and go out as JSON numbers, while version goes out
			// as a string.
			json.put("clubId", clubId);
			json.put("courseId", courseId);
			json.put("context", context_);
			json.put("version", version);
			JSONArray jsonArray = new JSONArray();
			// A null scoreItems throws NullPointerException before any request is sent. An empty
			// list sends an empty scoreItems array.
			for(int i=0;i<scoreItems.size();i++){
				JSONObject scoreItemJson = new JSONObject();
				// Each item field is converted with String.valueOf, so the server receives strings
				// even for numeric codes and scores.
				scoreItemJson.put("itemCode", String.valueOf(scoreItems.get(i).getItemCode()));
				scoreItemJson.put("itemScore", String.valueOf(scoreItems.get(i).getItemScore()));
				scoreItemJson.put("itemDescription", String.valueOf(scoreItems.get(i).getItemDescription()));
				jsonArray.put(scoreItemJson);
			}
			json.put("scoreItems", jsonArray);
			json.put("courseFeature", courseFeature);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1348, url, parameters));
	}
	
	public static void queryClubCourseNoticeDetail(Context context,
			IConnection iConn, int courseNoticeId) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryClubCourseNoticeDetail);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("courseNoticeId", courseNoticeId);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1349, url, parameters));
	}
	
	/**
	 * Returns -1 if the body cannot be built, in which case nothing is sent. Otherwise it returns
	 * 0 as soon as the request is queued, before any reply.
	 */
	public static int getQiNiuYunToken(Context context, IConnection iConn) {
		String url = context.getString(R.string.getQiNiuYunToken);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1350, url, parameters));
		return COMMAND_SUCESS;
	}
	
	/**
	 * Returns -1 without sending if the body cannot be built, and 0 once queued.
	 */
	public static int uniformUpload(Context context, IConnection iConn,
			String uploadType, String ballId, String playerName,
			String confirmUrl) {
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.uniformUpload);
		JSONObject json = new JSONObject();
		// ballId, playerName and confirmUrl go inside a nested busiReqBody object, not at the top
		// level next to uploadType.
		JSONObject jsonBusiReqBody = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("uploadType", uploadType);
			jsonBusiReqBody.put("ballId", ballId);
			jsonBusiReqBody.put("playerName", playerName);
			jsonBusiReqBody.put("confirmUrl", confirmUrl);
			json.put("busiReqBody", jsonBusiReqBody);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1351, url, parameters));
		return COMMAND_SUCESS;
	}

	/**
	 * page and rows are sent as given, and rows plays the role of the count other list calls send.
	 */
	public static int queryWebCommonMore(Context context, IConnection iConn,
			String moreType, int busiId, int page, int rows) {
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryWebCommonMore);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("moreType", moreType);
			json.put("busiId", busiId);
			json.put("page", page);
			json.put("rows", rows);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1352, url, parameters));
		return COMMAND_SUCESS;
	}

	public static void queryCommonMoreDetail(Context context,
			IConnection iConn, int commonInfoId) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryCommonMoreDetail);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("commonInfoId", commonInfoId);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1353, url, parameters));
	}

	public static void queryGroupNewBallList(Context context,
			IConnection iConn, String groupNo, int page, int count) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryGroupNewBallList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("groupNo", groupNo);
			json.put("page", page);
			json.put("count", count);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1354, url, parameters));
	}

	public static void modifyGroupImageInfo(Context context,
			IConnection iConn, String groupNo, String Logo) {

		ProgressManager.showProgress(context, "");
		// This uses the modifyGroupInfo URL, sends only groupNo and logo without userName, and
		// uses code 1355.
		String url = context.getString(R.string.modifyGroupInfo);
		JSONObject json = new JSONObject();
		try {
			json.put("groupNo", groupNo);
			json.put("logo", Logo);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1355, url, parameters));
	}
	
	/**
	 * This call does not open a progress dialog. busId is a long and goes out as a JSON number.
	 */
	public static void getInteractionList(Context context,
			IConnection iConn, int page, int count,String msgTypeScope, int busType, long busId) {

		String url = context.getString(R.string.getInteractionList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("busType", busType);
			json.put("busId", busId);
			json.put("page", page);
			json.put("count", count);
			json.put("msgTypeScope", msgTypeScope);
			// version is the string "2.0", not a number.
			json.put("version", "2.0");


		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1356, url, parameters));
	}
	
	public static void sendInteraction(Context context,
			IConnection iConn,String sendTxt,int msgType, List<HashMap<String,String>> imgUrl,
			String videoUrl,int busType,long busId,int scope,JSONArray userJSONArray) {

		String url = context.getString(R.string.sendInteraction);
		JSONObject json = new JSONObject();
		// imgUrl is serialized with fastjson into one JSON text and stored as a string value, so
		// the server receives an escaped string, not a nested array. An empty list yields "[]".
		String listTr = JSON.toJSONString(imgUrl);
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("sendText", sendTxt);
			json.put("msgType", msgType);
			json.put("imgUrl", listTr);
			json.put("videoUrl","");
			json.put("busType", busType);
			json.put("busId", busId);
			json.put("scope", scope);
			// labels is sent only when a user array is given; otherwise the key is absent rather
			// than null.
			if(userJSONArray!=null){
				json.put("labels", userJSONArray);
			}


		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1357, url, parameters));
	}
	
	/**
	 * No progress dialog is shown for this call.
	 */
	public static void doAssist(Context context,
			IConnection iConn,String interactionId,String assistType) {

		String url = context.getString(R.string.doAssist);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("interactionId", interactionId);
			json.put("assistType", assistType);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1358, url, parameters));
	}
	
	/**
	 * atUserName is sent even when null, which puts a null value under that key.
	 */
	public static void discuss(Context context,
			IConnection iConn,String interactionId,String atUserName,String content) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.discuss);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("interactionId", interactionId);
			json.put("atUserName", atUserName);
			json.put("content", content);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1359, url, parameters));
	}
	
	public static void delDiscuss(Context context,
			IConnection iConn,String discussId) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.delDiscuss);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("discussId", discussId);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1360, url, parameters));
	}
	
	public static void delInteraction(Context context,
			IConnection iConn,String interactionId) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.delInteraction);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("interactionId", interactionId);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1361, url, parameters));
	}
	
	/**
	 * Returns -1 without sending if the body cannot be built, and 0 once the request is queued.
	 */
	public static int getLiveMatchDetailForSelf(Context context,IConnection conn,String userName,long ballId,int matchType){
		String url = context.getString(R.string.getLiveMatchDetailForSelf);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", userName);
			json.put("ballId", ballId);
			// Concatenating with "" makes the value a JSON string, unlike ballId, which stays a
			// number.
			json.put("matchType", "" + matchType);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String parameters = json.toString();
		// Logs the full request body under tag "pk".
		Log.i("pk", parameters);
		// matchType 1 is sent with code 121 and every other value with 1211, so the callback can
		// tell the two kinds of match apart. matchType itself is sent as a string, e.g. 2 becomes
		// "2".
		if (matchType == 1) {
			// This constructor takes the code after the parameters, unlike the (conn, code, url,
			// parameters) form used by most methods here.
			ThreadPoolUtils.execute(new HttpPostThread(conn, url, parameters, 121));
		}else {
			ThreadPoolUtils.execute(new HttpPostThread(conn, url, parameters, 1211));
		}
		
		
		return COMMAND_SUCESS;
	} 
	
	public static void getSingleTechScoreDetail(Context context,
			IConnection iConn,long ballId) {

		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.getSingleTechScoreDetail);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("ballId", ballId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1362, url, parameters));
	}
	
	
	/**
	 * 获取所有洞结果
	 * @param context
	 * @param conn
	 * @param ballId
	 * @param userName
	 * @return
	 */
	public static int getAllHoleResultForSelf(Context context,IConnection conn,long ballId,String userName,boolean isEnter,int role,int isRefresh){
		// userName comes from the caller, not from SysModel, so results can be fetched for a user
		// other than the logged-in one. isEnter goes out as a JSON boolean.
		String url = context.getString(R.string.getAllHoleResultForSelf);
		JSONObject json = new JSONObject();
		try {
			json.put("ballId", ballId);
			json.put("userName", userName);
			json.put("isEnter", isEnter);
			json.put("role", role);
			json.put("isRefresh", isRefresh);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1380, url, parameters));
		return COMMAND_SUCESS;
	}
	
	/**
	 * 向给定地址发起请求，参数为空
	 * @param context
	 * @param conn
	 * @param url
	 * @return
	 */
	public static int getAvinfo(Context context,IConnection conn,String url){
		// The URL is used as given and the body is an empty string; context is not read.
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1363, url, ""));
		return COMMAND_SUCESS;
	}
	
	/**
	 * No progress dialog is shown for this call.
	 */
	public static int getBallInteractionList(Context context,IConnection conn,long busId,int busType){
		String url = context.getString(R.string.getBallInteractionList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("busId", busId);
			json.put("busType", busType);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1364, url, parameters));
		return COMMAND_SUCESS;
	}
	
	public static int sendBallInteraction(Context context,IConnection conn,int msgType,String imgUrl,String videoUrl,
			int type,long ballId,int holeIndex){
		String url = context.getString(R.string.sendBallInteraction);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("msgType", msgType);
			json.put("imgUrl", imgUrl);
			json.put("videoUrl", videoUrl);
			// busType is fixed at 4 and busId carries ballId, so every message sent here is tied
			// to one ball.
			json.put("busType", 4);
			json.put("busId", ballId);
			// holeIndex is sent as a number, as passed, with no range check.
			json.put("holeIndex", holeIndex);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1365, url, parameters));
		return COMMAND_SUCESS;
	}
	
	/**
	 * No progress dialog is shown for this call.
	 */
	public static int delBallInteraction(Context context,IConnection conn,String interactionId) {
		String url = context.getString(R.string.delBallInteraction);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("interactionId", interactionId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1366, url, parameters));
		return COMMAND_SUCESS;
	}
	
	/**
	 * ballDesc is sent as given, and a null value puts a null under the key.
	 */
	public static int setBallDesc(Context context,IConnection conn,long ballId,String ballDesc) {
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.setBallDesc);
		JSONObject json = new JSONObject();
		
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("ballId", ballId);
			json.put("ballDesc", ballDesc);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1367, url, parameters));
		return COMMAND_SUCESS;
	}
	
	public static int getBallDesc(Context context,IConnection conn,long ballId) {
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.getBallDesc);
		JSONObject json = new JSONObject();
		
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("ballId", ballId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1368, url, parameters));
		return COMMAND_SUCESS;
	}
	
	/**
	 * Returns -1 without sending if the body cannot be built, and 0 once queued.
	 */
	public static int queryHallGuessBallsList(Context context, IConnection iConn, int labelId,
			String hotBalls, int page, int count) {
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryhallguessballslist);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			// labelId is sent only when positive, so 0 or a negative value leaves the key out.
			// hotBalls is likewise left out when null.
			if (labelId > 0) {
				json.put("labelId", labelId);
			}
			json.put("page", page);
			json.put("count", count);
			if (hotBalls != null) {
				json.put("hotBalls", hotBalls);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 1369, url, parameters));
		return COMMAND_SUCESS;
	}
	
	public static int queryHallGuessMainList(Context context, IConnection conn,int hallId,int page,int count) {
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryHallGuessMainList);
		JSONObject json = new JSONObject();
		
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("hallId", hallId);
			json.put("page", page);
			json.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1370, url, parameters));
		return COMMAND_SUCESS;
	}
	
	public static int queryMyGuessMainList(Context context, IConnection conn,int guessMode,int page,int count) {
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryMyGuessMainList);
		JSONObject json = new JSONObject();
		
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("guessMode", guessMode);
			json.put("page", page);
			json.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, 1371, url, parameters));
		return COMMAND_SUCESS;
	}
	
	public static int queryCommonUser(Context context, IConnection iConn) {
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryCommonUser);

		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String parameters = json.toString();
		// 1372 follows the URL and parameters in this constructor form.
		ThreadPoolUtils.execute(new HttpPostThread(iConn, url, parameters, 1372));
		return COMMAND_SUCESS;

	}
	
	public static void addTourist(Context context, IConnection iConn,
			List<AddTouristBean> list) {
		String url = context.getString(R.string.batchRegister);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			JSONArray players = new JSONArray();
			// Each tourist becomes one players entry in list order. An empty list sends an empty
			// players array.
			for(int i=0;i<list.size();i++){
				JSONObject player = new JSONObject();
				player.put("playerName", list.get(i).getplayerName());
				player.put("playerNickName", list.get(i).getplayerNickName());
				player.put("sex", list.get(i).getSex());
				players.put(player);
			}
			json.put("players", players);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String parameters = json.toString();
		// Code 144 is outside the 13xx range used by most methods in this class.
		ThreadPoolUtils.execute(new HttpPostThread(iConn, 144, url, parameters));

	}
	
	
	/**
	 * Returns -1 without sending if the body cannot be built, and 0 once queued.
	 */
	public static int queryBallsInteractionNews(Context context,IConnection conn,int newsStatus,int page,int count){
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryBallsInteractionNews);
		JSONObject json = new JSONObject();
		
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("newsStatus", newsStatus);
			json.put("page", page);
			json.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, url, parameters, 1373));
		return COMMAND_SUCESS;
	}

	public static int queryBallsInteractionNewsDetail(Context context,IConnection conn,String news_No){
		String url = context.getString(R.string.queryBallsInteractionNewsDetail);
		JSONObject json = new JSONObject();

		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			// news_No goes out under the key interactionId.
			json.put("interactionId", news_No);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, url, parameters, 1374));
		return COMMAND_SUCESS;
	}

	/**
	 * Same URL and body as queryBallsInteractionNews; only the code 1375 differs from 1373.
	 */
	public static int queryBallsInteractionNews1(Context context,IConnection conn,int newsStatus,int page,int count){
		ProgressManager.showProgress(context, "");
		String url = context.getString(R.string.queryBallsInteractionNews);
		JSONObject json = new JSONObject();

		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("newsStatus", newsStatus);
			json.put("page", page);
			json.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String parameters = json.toString();
		ThreadPoolUtils.execute(new HttpPostThread(conn, url, parameters, 1375));
		return COMMAND_SUCESS;
	}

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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, str_url, str_json,
                1376));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, str_url, str_json,
                1378));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1381, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1382, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1382, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1383, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1383, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1384,
                str_url, str_json));
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1386, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1387, str_url, str_json));
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1389, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1390, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1391, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1393, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1392, str_url,
                str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1394, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1395,
                str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1396,
                str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1397, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1398, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1399, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1400, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1401,
                str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1402, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1403, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1404,
                str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1405,
                str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1406, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1407, str_url,
                str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1408, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1409, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,
                1410, str_url, str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1411, str_url,
                str_json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String str_json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1412,
                str_url, str_json));
        return COMMAND_SUCESS;
    }
	
	
	/**
	 * 	查询用户点评数据(赞,评论等数据)
	 * @param ctx
	 * @param handler
	 * @param page
	 * @param count
	 * @param busType
	 * @param busId
	 */
	public static void queryFocusUserInteractionInfo(Context ctx, IConnection handler,
			int page, int count, int busType, long busId) {
		// No progress dialog is shown, and the method returns void, so callers cannot tell a
		// failed build from a queued request.
		String url = ctx.getString(R.string.queryFocusUserInteractionInfo);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("busType", busType);
			jsonObject.put("busId", busId);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("msgTypeScope", "-1");
		} catch (JSONException e) {
			// This catch has no return, so on a JSON error the request is still sent with whatever
			// fields were added before the failure. It also closes a progress dialog that this
			// method never opened.
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1413, url, requestStr);
		ThreadPoolUtils.execute(thread);
	}

	
	/**
	 * 获取个人中心主页信息
	 * @param ctx
	 * @param handler
	 */
	public static int getpersonaltracenew(Context ctx, IConnection handler, String UserName) {
		// The dialog is opened before the request. In this method only the catch closes it; the
		// success path leaves it showing.
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.getPersonalTraceNew);
		JSONObject jsonObject = new JSONObject();
		try {
			// This uses the name passed in, not the signed-in user, so any user's page can be
			// requested. A null name drops the key.
			jsonObject.put("userName", UserName);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1417, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}
	

	public static int getTraceCourse(Context ctx, IConnection handler, String userName) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.getTraceCourse);
		JSONObject jsonObject = new JSONObject();
		try {
			// This also uses the caller's name rather than SysModel's, the same as
			// getpersonaltracenew.
			jsonObject.put("userName", userName);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1418, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}
	
	
	/**
	 * 	获取个人得分球
	 * @param ctx
	 * @param handler
	 * @param userName
	 * @param courseId
	 * @param teeCode
	 * @param playRule
	 * @param type
	 * @param number
	 * @param bestNo
	 * @param worstNo
	 * @param page
	 * @param count
	 * @return
	 */
	public static int getPlayerPageScoreBallList(Context ctx, IConnection handler, String userName,
			String courseId, String teeCode, String playRule, int type,
			String number, String bestNo, String worstNo, int page, int count) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.getPlayerPageScoreBallList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			// Only null falls back to the signed-in user. An empty string is sent as it is. With
			// null, userName and playerName carry the same value.
			jsonObject.put("playerName", userName == null ? SysModel.getUserInfo().getUserName() : userName);
			jsonObject.put("courseId", courseId);
			jsonObject.put("teeCode", teeCode);
			jsonObject.put("playRule", playRule);
			jsonObject.put("type", type);
			jsonObject.put("number", number);
			jsonObject.put("bestNo", bestNo);
			jsonObject.put("worstNo", worstNo);
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			// version is always 2 for this request. getLivingVedioBallList sends the same fixed
			// value.
			jsonObject.put("version", 2);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1419, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}
	
	/**
	 *	获取 用户特点
	 * @param ctx
	 * @param handler
	 * @return
	 */
	public static int queryUserLabel(Context ctx, IConnection handler) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.queryUserLabel);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1414, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}

	/**
	 * 	 获取 系统标签
	 * @param ctx
	 * @param handler
	 * @return
	 */
	public static int queryMultiSystemLabel(Context ctx, IConnection handler, String type) {
		// The type argument is sent under the key labelType.
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.queryMultiSystemLabel);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("labelType", type);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1415, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}

	/**
	 * 	添加多个用户特点
	 * @param ctx
	 * @param handler
	 * @param list
	 * @return
	 */
	public static int addAllUserLabel(Context ctx, IConnection handler,
									  ArrayList<PersonalityLabelBean.PlayerLabelListBean> list) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.addAllUserLabel);
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			JSONArray jarray = new JSONArray();
			// A null list throws a NullPointerException, which this catch does not handle, and the
			// dialog stays open. An empty list sends an empty userLabels array.
			for (PersonalityLabelBean.PlayerLabelListBean item : list) {
				JSONObject jo = new JSONObject();
				jo.put("label", item.getLabel());
				jo.put("labelKind", item.getLabelKind());
				jarray.put(jo);
			}
			jsonObject.put("userLabels", jarray);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1416, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}

	/**
	 * 	附近的约球列表
	 * @param ctx
	 * @param handler
	 * @param page
	 * @param count
	 * @param status
	 * @param lat
	 * @param lon
	 * @return
	 */
	
	public static int getHomeNearByBallsList(Context ctx, IConnection handler,
			int page, int count, int status,String lat, String lon) {
		// No progress dialog is opened here, yet the catch still calls closeProgress.
		String url = ctx.getString(R.string.getHomeNearByBallsList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("status", status);
			// Latitude and longitude go as the strings given, with no parsing or range check.
			jsonObject.put("latitude", lat);// 纬度
			jsonObject.put("longitude", lon);//经度
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1420, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}
	/**
	 * No progress dialog is opened. The body carries only the signed-in user's name.
	 */
	public static int querySimplePersonnalInfo(Context ctx, IConnection handler) {
		String url = ctx.getString(R.string.querySimplePersonnalInfo);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1421, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}
	/**
	 * 	拼车信息列表
	 * @param ctx
	 * @param handler
	 * @param ballsId
	 * @param page
	 * @param count
	 * @return
	 */
	public static int queryApplyCarPoolList(Context ctx, IConnection handler,
			String ballsId, String page, int count) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.queryApplyCarPoolList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			// The ballsId argument is sent under the key ballsApplyId.
			jsonObject.put("ballsApplyId", ballsId);
			// page is a String parameter here, so the JSON carries it quoted, while count goes as
			// a number.
			jsonObject.put("page", page);
			jsonObject.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1422, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}

	/**
	 * 	发布拼车信息
	 * @param ctx
	 * @param handler
	 * @param ballsApplyId
	 * @param address
	 * @param phoneNo
	 * @param carPoolTime
	 * @param emptyNum
	 * @param longitude
	 * @param latitude     
	 * @return
	 */
	public static int pubApplyCarPool(Context ctx, IConnection handler,
			int ballsApplyId, String address, String phoneNo,
			String carPoolTime, int emptyNum, String longitude, String latitude) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.pubApplyCarPool);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			// ballsApplyId is an int in this method, so it goes as a JSON number. The other
			// car-pool methods pass it as a String.
			jsonObject.put("ballsApplyId", ballsApplyId);
			jsonObject.put("address", address);
			jsonObject.put("phoneNo", phoneNo);
			jsonObject.put("carPoolTime", carPoolTime);
			jsonObject.put("emptyNum", emptyNum);
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1423, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}

	/**
	 * 		占座
	 * @param ctx
	 * @param handler
	 * @param ballsApplyId
	 * @param applyCarPoolId
	 * @param phoneNo
	 * @return
	 */
	public static int takePlaceApplyCarPool(Context ctx, IConnection handler,
			String ballsApplyId, int applyCarPoolId, String phoneNo) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.takePlaceApplyCarPool);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
			jsonObject.put("applyCarPoolId", applyCarPoolId);
			jsonObject.put("phoneNo", phoneNo);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1424, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}

	/**
	 * 	取消订阅(拼车)
	 * @param ctx
	 * @param handler
	 * @param applyCarPoolId
	 * @return
	 */
	public static int cancelPlaceApplyCarPool(Context ctx, IConnection handler,
			int applyCarPoolId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.cancelPlaceApplyCarPool);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("applyCarPoolId", applyCarPoolId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1425, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}
	/**
	 * 	判断当前用户是否发布拼车信息，或者是否订阅了拼车
	 * @param ctx
	 * @param handler
	 * @param ballsApplyId
	 * @return
	 */
	public static int judgeMyApplyCarPool(Context ctx, IConnection handler, String ballsApplyId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.judgeMyApplyCarPool);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1426, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}
	
	/**
	 * 	查询当前用户的拼车信息
	 * @param ctx
	 * @param handler
	 * @param ballsApplyId
	 * @return
	 */
	public static int queryMyApplyCarPool(Context ctx, IConnection handler,
			String ballsApplyId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.queryMyApplyCarPool);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1427, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}

	/**
	 * 	修改拼车信息
	 * @param ctx
	 * @param handler
	 * @param applyCarPoolId
	 * @param address
	 * @param longitude
	 * @param latitude
	 * @param phoneNo
	 * @param emptyNum
	 * @param carPoolTime
	 * @return
	 */
	public static int modifyPubApplyCarPool(Context ctx, IConnection handler,
			int applyCarPoolId, String address, String longitude,
			String latitude, String phoneNo, int emptyNum, String carPoolTime) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.modifyPubApplyCarPool);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("applyCarPoolId", applyCarPoolId);
			jsonObject.put("address", address);
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
			jsonObject.put("phoneNo", phoneNo);
			jsonObject.put("emptyNum", emptyNum);
			jsonObject.put("carPoolTime", carPoolTime);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1428, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}

	/**
	 * 移除拼车信息
	 * @param ctx
	 * @param handler
	 * @param ballsApplyId
	 * @param applyCarPoolId
	 * @return
	 */
	public static int cancelPubApplyCarPool(Context ctx, IConnection handler, String ballsApplyId,  int applyCarPoolId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.cancelPubApplyCarPool);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsApplyId", ballsApplyId);
			jsonObject.put("applyCarPoolId", applyCarPoolId);

		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1429, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}

	/**
	 * 创建个人约球
	 * @param ctx
	 * @param handler
	 * @param golfBallBean
	 * @return
	 */
	public static int createPersonGroupStrokeBalls(Context ctx,
			IConnection handler, GolfBalls golfBallBean) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.createPersonGroupStrokeBalls);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			// status, type and clubId are fixed values and ignore anything set on the bean.
			jsonObject.put("status", 0);
			jsonObject.put("belongType", golfBallBean.getBelongType());
			jsonObject.put("belongId", golfBallBean.getBelongId());
			jsonObject.put("ballsName", golfBallBean.getName());//名称
			jsonObject.put("type", 10);
			jsonObject.put("startTime", golfBallBean.getStartTime());
			jsonObject
					.put("registDeadline", golfBallBean.getRegistDeadline());
			jsonObject.put("clubId", 0);
			jsonObject.put("applyDeadTime", golfBallBean.getApplyDeadTime());
			// A courseId of 0 or below leaves the key out entirely rather than sending the number.
			if (golfBallBean.getCourseId() > 0) {
				jsonObject.put("courseId", golfBallBean.getCourseId());
			}
			// A null memo is sent as "", so the memo key is always present. Other nullable strings
			// here are dropped instead.
			if (golfBallBean.getMemo() != null) {
				jsonObject.put("memo", golfBallBean.getMemo());
			}else{
				jsonObject.put("memo","");
			}
			jsonObject.put("costDesc", golfBallBean.getCostDesc());
			jsonObject.put("matchRule", golfBallBean.getMatchRule());
			jsonObject.put("groupNo", golfBallBean.getGroupNo());
			jsonObject.put("is_cal_handicap", golfBallBean.getIs_cal_handicap());
			jsonObject.put("is_cal_point", golfBallBean.getIs_cal_point());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1430, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}
	
	
	/**
	 *	 	获取比赛的组合列表   
	 * @param ctx
	 * @param handler
	 * @param ballsid
	 * @param roundId
	 * @param ballsTeamId
	 * @return
	 */
	public static int queryBallsTeamCombination(Context ctx,
			IConnection handler, String ballsid,String roundId,String ballsTeamId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.queryBallsTeamCombination);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			// This body is identical to the one built by getLeftBallsCombinationPlayerList; only
			// the URL and the request code differ.
			jsonObject.put("ballsId", ballsid);
			jsonObject.put("roundId", roundId);
			jsonObject.put("ballsTeamId", ballsTeamId);//分组
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1431, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}
	
	/**
	 * 	获取比赛剩余的人列表 
	 * @param ctx
	 * @param handler
	 * @param ballsid
	 * @param roundId
	 * @param ballsTeamId
	 * @return
	 */
	public static int getLeftBallsCombinationPlayerList(Context ctx,
			IConnection handler, String ballsid,String roundId,String ballsTeamId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.getLeftBallsCombinationPlayerList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsId", ballsid);
			jsonObject.put("roundId", roundId);
			jsonObject.put("ballsTeamId", ballsTeamId);//分组
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1432, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}
	

	
	/**
	 * 	创建比赛组合
	 * @param ctx
	 * @param handler
	 * @param ballsId
	 * @param roundId
	 * @param ballsTeamId
	 * @param playerList
	 * @return
	 */
	public static int createBallsTeamCombination(Context ctx,
			IConnection handler, String ballsId, String roundId,
			String ballsTeamId, List<GolfPlayerBean> playerList) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.createBallsTeamCombination);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsId", ballsId);//比赛ID
			jsonObject.put("roundId", roundId);//轮次ID
			jsonObject.put("ballsTeamId", ballsTeamId);//分组
			JSONArray jsonPlayer = new JSONArray();
			// Players are sent in list order. playerName comes from getPlayerName, not
			// getUserName, and an empty list sends an empty players array.
			for (GolfPlayerBean p : playerList) {
				JSONObject json = new JSONObject();
				json.put("playerName", p.getPlayerName());//队员名称
				json.put("playerNickName", p.getNickName());//昵称
				jsonPlayer.put(json);
			}
			jsonObject.put("players", jsonPlayer);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1433, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
		
	}
	/**
	 * 	删除比赛的组合
	 * @param ctx
	 * @param handler
	 * @param combinationId
	 * @return
	 */
	public static int removeBallsTeamCombination(Context ctx, IConnection handler, String combinationId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.removeBallsTeamCombination);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("combinationId", combinationId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1434, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}
	/**
	 * 	左边要分组的人
	 * @param ctx
	 * @param handler
	 * @param ballsId
	 * @param roundId
	 * @return
	 */
	public static int getLeftBallsPlayGroupPlayerList(Context ctx,
			IConnection handler, String ballsId, String roundId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.getLeftBallsPlayGroupPlayerList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsId", ballsId);
			jsonObject.put("roundId", roundId);
			
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1435, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
		
	}
	/**
	 * 	保存分组
	 * @param ctx
	 * @param handler
	 * @param ballsId
	 * @param roundId
	 * @param ballsGroupId
	 * @param playerList
	 * @param groupIndex
	 * @param startTime
	 * @param startHole
	 * @return
	 */
	public static int saveBallsPlayGroup(Context ctx, IConnection handler,
			String ballsId, String roundId, String ballsGroupId,
			List<GolfPlayerBean> playerList, String groupIndex, String startTime, String startHole) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.saveBallsPlayGroup);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsId", ballsId);
			jsonObject.put("roundId", roundId);
			jsonObject.put("ballsGroupId", ballsGroupId);
			jsonObject.put("groupIndex", groupIndex);
			jsonObject.put("startTime", startTime);
			jsonObject.put("startHole", startHole);
			JSONArray jsonPlayer = new JSONArray();
			for (GolfPlayerBean p : playerList) {
				JSONObject json = new JSONObject();
				// 有用户名时用用户名，否则用队员名称
				if (p.getUserName() == null || "".equals(p.getUserName())) {
					json.put("playerName", p.getPlayerName());
				} else {
					json.put("playerName", p.getUserName());
				}
				json.put("sex", p.getSex());
				json.put("teeCode", p.getTeeCode());
				json.put("teeName", p.getTeeName());
				jsonPlayer.put(json);
			}
			jsonObject.put("players", jsonPlayer);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1436, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}
	/**
	 * 	分组列表 
	 * @param ctx
	 * @param handler
	 * @param ballsId
	 * @return
	 */
	public static int getBallsPlayGroupList(Context ctx, IConnection handler,
			String ballsId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.getBallsPlayGroupList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsId", ballsId);
			
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1437, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
	}
	
	/**
	 * 	移除分组
	 * @param ctx
	 * @param handler
	 * @param ballsGroupId
	 * @return
	 */
	public static int removeBallsPlayGroup(Context ctx, IConnection handler,
			String ballsGroupId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.removeBallsPlayGroup);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("ballsGroupId", ballsGroupId);
			
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
		
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1438, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
		
	}

	/**
	 * 	当前参赛人员已加入的组列表
	 * @param ctx
	 * @param handler
	 * @param roundId
	 * @param ballsId
	 * @return
	 */
	public static int getJoinPlayGroupList(Context ctx, IConnection handler,
			String roundId, String ballsId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.getJoinPlayGroupList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			// The parameter order here is roundId, then ballsId, which is the reverse of most
			// methods in this class. Both are Strings, so swapped arguments still compile.
			jsonObject.put("roundId", roundId);//轮次ID
			jsonObject.put("ballsId", ballsId);//比赛ID
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1439, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
		
	}
	/**
	 * This sends the same body as getJoinPlayGroupList, with the same parameter order; only the
	 * URL and the code 1440 differ.
	 */
	public static int getLeftBallsPlayerList(Context ctx, IConnection handler,
			String roundId, String ballsId) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.getLeftBallsPlayerList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("roundId", roundId);//轮次ID
			jsonObject.put("ballsId", ballsId);//比赛ID
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1440, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
		
	}
   /**
    * 	比赛的球，开球
    * @param ctx
    * @param handler
    * @param roundId
    * @param ballsId
    * @param ballsGroupId
    * @param timeStr
    * @param HoleId
    * @param playersArray
    * @return
    */
	public static int launchBallFromBalls(Context ctx, IConnection handler,
			String roundId, String ballsId, String ballsGroupId,
			String timeStr, String HoleId, ArrayList<GolfPlayerBean> playersArray) {
		ProgressManager.showProgress(ctx, "");
		String url = ctx.getString(R.string.launchBallFromBalls);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("roundId", roundId);//轮次ID
			jsonObject.put("ballsId", ballsId);//比赛ID
			jsonObject.put("ballsGroupId", ballsGroupId);
			// timeStr is sent as playTime and HoleId as startHole.
			jsonObject.put("playTime", timeStr);
			jsonObject.put("startHole", HoleId);
			JSONArray jsonPlayer = new JSONArray();
			for (GolfPlayerBean p : playersArray) {
				JSONObject json = new JSONObject();
				// There is no fallback to getPlayerName here, unlike saveBallsPlayGroup. A player
				// with a null user name becomes an empty object in the array, because org.json
				// drops the null value.
				json.put("playerName", p.getUserName());
				jsonPlayer.put(json);
			}
			jsonObject.put("players", jsonPlayer);//分组内队员
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler,
				1441, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;
		
	}
	
	
	/**
	 * 	直播视频的球列表
	 * @param ctx
	 * @param handler
	 * @param page
	 * @param count
	 * @return
	 */
	public static int getLivingVedioBallList(Context ctx, IConnection handler, int page, int count) {
		// No progress dialog is opened for this list request, though the catch still closes one.
		String url = ctx.getString(R.string.getLivingVedioBallList);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", SysModel.getUserInfo().getUserName());
			jsonObject.put("page", page);
			jsonObject.put("count", count);
			jsonObject.put("source", "app");//来源app
			jsonObject.put("version", 2);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String requestStr = jsonObject.toString();
		HttpPostThread thread = new HttpPostThread(handler, 1442, url, requestStr);
		ThreadPoolUtils.execute(thread);
		return COMMAND_SUCESS;

	}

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
            return COMMAND_FAIL;
        }
        // The body is serialized here on the calling thread, so later changes to the arguments do
        // not affect what is sent.
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1443, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        // The success path never closes the progress indicator here; it stays open after this
        // method returns.
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1444, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1446, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1445, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1042, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, api, content,1447);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1196, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1567, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1448, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1448, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1449, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1450, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1056, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1451, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1451, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1455, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1453, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1454, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1456, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1457, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1458, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1459, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1460, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1461, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1461, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1461, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1462, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1463, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1464, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String content = json.toString();
        //封装接口参数并调用
        Runnable thread = new HttpPostThread(conn, 1465, api, content);//接口连接线程
        ThreadPoolUtils.execute(thread);
        return COMMAND_SUCESS;
    }
	
	/**
	 * 获取俱乐部内的活动详情
	 * @param activity
	 * @param connection
	 * @param clubActivityId
	 * @return
	 */
	public static int queryClubActivityDetail(Context activity, IConnection connection, String clubActivityId){
		// The progress dialog is shown before the body is built, so every early return below has
		// to close it again.
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.queryClubActivityDetail);
		JSONObject json = new JSONObject();
		try {
			json.put("clubActivityId", clubActivityId);
			json.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			// No request runs on this path, so the dialog is closed here before returning -1.
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		// The JSON text is the POST body, despite the variable name buildUrl.
		Runnable run = new HttpPostThread(connection, 1466, url, buildUrl);
		// Runs asynchronously. The result reaches the caller only through connection, after this
		// method has returned.
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 诚信球发起猜球
	 * @param activity
	 * @param connection
	 * @param bean
	 * @return
	 */
	public static int launchHonestBallsGuess(Context activity, IConnection connection, CompetitionBean bean){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.launchHonestBallsGuess);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			// JSONObject.put with a null value removes the key, so null bean fields are left out
			// of the body rather than sent as null.
			json.put("hallId", bean.getHallId());
			json.put("ballsId", bean.getBallsId());
			json.put("guessTitle", bean.getGuessTitle());
			json.put("guessMemo", bean.getGuessMemo());
			json.put("startTime", bean.getStartTime());
			json.put("endTime", bean.getEndTime());
			json.put("guessScope", bean.getGuessScope());
			json.put("password", bean.getPassword());
			json.put("lessPoint", bean.getLessPoint());
			json.put("morePoint", bean.getMorePoint());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1467, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 获取球场洞的所有tee台信息
	 * @param activity
	 * @param connection
	 * @param courseId
	 * @param holeIndex
	 * @return
	 */
	public static int getCourseHoleTeeList(Context activity, IConnection connection, String courseId, String holeIndex){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.getCourseHoleTeeList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("courseId", courseId);
			json.put("holeIndex", holeIndex);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1468, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 查询诚信球的结果
	 * @param activity
	 * @param connection
	 * @param guessMainId
	 * @return
	 */
	public static int queryGuessHonestResult(Context activity, IConnection connection, String guessMainId){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.queryGuessHonestResult);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("guessMainId", guessMainId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1469, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 取某些洞的结果-猜诚信球的时候
	 * @param activity
	 * @param connection
	 * @param guessMainId
	 * @param courseId
	 * @param roundId
	 * @param holeList
	 * @return
	 */
	public static int takeHoleForHonestGuess(Context activity, IConnection connection, String guessMainId, String courseId, String roundId, List<String> holeList){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.takeHoleForHonestGuess);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("guessMainId", guessMainId);
			json.put("courseId", courseId);
			json.put("roundId", roundId);
			// 洞号以逗号拼接
			StringBuilder buffer = new StringBuilder();
			// An empty holeList gives maxPos -1, so the loop never runs and takeHoleList goes out
			// as an empty string. A null list throws NullPointerException, which the JSONException
			// handler does not catch.
			int maxPos = holeList.size() - 1;
			for (int i = 0; i < holeList.size(); i++) {
				if(i < maxPos){
					// Every hole except the last gets a trailing comma. For example,
					// ["3","7","12"] becomes "3,7,12", with no comma at either end.
					buffer.append(holeList.get(i) + ",");
				}else{
					buffer.append(holeList.get(i));
				}
			}
			// The StringBuilder is stored as the value and serialized as a JSON string of its text
			// when json.toString() runs below, so it must not be changed after this call.
			json.put("takeHoleList", buffer);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1470, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 获取累计完成的数据
	 * @param activity
	 * @param connection
	 * @param groupNo
	 * @param page
	 * @param count
	 * @return
	 */
	public static int getOverBallListNew(Context activity, IConnection connection, String groupNo, int page, int count){
		// No progress dialog is shown before this request, unlike most methods in this class.
		String url = activity.getString(R.string.getOverBallList);
		JSONObject json = new JSONObject();
		try {
			json.put("groupNo", groupNo);
			json.put("page", page);
			json.put("count", count);
			json.put("uuid", SysModel.getUserInfo().getUuid());
			json.put("userName", SysModel.getUserInfo().getUserName());
			// version is sent as the integer 2.
			json.put("version", 2);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1471, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	public static int buildBeforeBallQrCode(Context activity, IConnection connection, ArrayList<GolfPlayerBean> list){
		String url = activity.getString(R.string.buildBeforeBallQrCode);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			JSONArray jsonArry = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				JSONObject jsonSon = new JSONObject();
				GolfPlayerBean bean = list.get(i);
				// A failed put skips only this player, so the request still goes out with the
				// remaining players and no error is returned.
				try {
					jsonSon.put("playerName", bean.getUserName());
					jsonArry.put(jsonSon);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			json.put("players", jsonArry);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1473, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 获取打球场景的小程序码（场景前缀1#）
	 * @param activity
	 * @param connection
	 * @param roundId
	 * @return
	 */
	public static int getBallMiniProgramQrCode(Context activity, IConnection connection, String roundId){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.getMiniProgramQrCode);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			// The scene is the prefix "1#" followed by the round id, so roundId "5012" gives
			// "1#5012". getBallMiniProgramQrCode2 sends the same request with prefix "13#".
			json.put("scene", "1#" + roundId);
			json.put("page", "pages/index/index");
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1461, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 获取打球场景的小程序码（场景前缀13#）
	 * @param activity
	 * @param connection
	 * @param roundId
	 * @return
	 */
	public static int getBallMiniProgramQrCode2(Context activity, IConnection connection, String roundId){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.getMiniProgramQrCode);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			// Same url and request number 1461 as getBallMiniProgramQrCode, and only the "13#"
			// prefix differs.
			json.put("scene", "13#" + roundId);
			json.put("page", "pages/index/index");
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1461, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 根据扫码主表Id获取扫码球员列表
	 * @param activity
	 * @param connection
	 * @param scanMainId
	 * @return
	 */
	public static int queryPlayersForScanMain(Context activity, IConnection connection, String scanMainId){
		String url = activity.getString(R.string.queryPlayersForScanMain);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("scanMainId", scanMainId);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1474, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 获取玩法数据
	 * @param activity
	 * @param connection
	 * @param type
	 * @return
	 */
	public static int getPlayModeList(Context activity, IConnection connection, String type){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.getPlayModeList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("type", type);
			// version is sent as the integer 15.
			json.put("version", 15);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1475, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 获取个人玩法(version为15，并增加字段isShow=1)
	 * @param activity
	 * @param connection
	 * @param type
	 * @return 
	 */
	public static int getPersonalPlayModeList(Context activity, IConnection connection, String type){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.getPlayModeList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("type", type);
			json.put("version", 15);
			// Same url, version and request number 1475 as getPlayModeList. The only difference is
			// the extra isShow=1 field.
			json.put("isShow", 1);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1475, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 获取玩法数据
	 * @param activity
	 * @param connection
	 * @param type
	 * @return
	 */
	public static int getPlayModeListV2(Context activity, IConnection connection, String type){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.getPlayModeList);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("type", type);
			// Same url, body and request number 1475 as getPlayModeList.
			json.put("version", 15);
		} catch (Exception e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1475, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 设置结果
	 * @param activity
	 * @param connection
	 * @param json
	 * @return
	 */
	public static int setMatchQuizV2(Context activity, IConnection connection, JSONObject json){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.setMatchQuizV2);
		try {
			// The caller's JSONObject is changed in place. userName and version replace any values
			// already under those keys, and version is the string "3.0", not a number.
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("version", "3.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1476, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 判断比赛是否被报名
	 * @param activity
	 * @param connection
	 * @param userName
	 * @param ballsApplyId
	 * @return
	 */
	public static int queryIsEnterBallsApply(Context activity, IConnection connection, String userName, String ballsApplyId){
		String url = activity.getString(R.string.queryIsEnterBallsApply);
		JSONObject json = new JSONObject();
		try {
			// userName comes from the caller, not from the logged-in session as in most requests
			// here.
			json.put("userName", userName);
			json.put("ballsApplyId", ballsApplyId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1477, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 保存玩法数据-Json格式非个人玩法
	 * @param activity
	 * @param connection
	 * @param json
	 * @return
	 */
	public static int savePointPlayNew(Context activity, IConnection connection, JSONObject json){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.savePointPlay);
		try {
			// The caller's JSONObject is changed in place, and userName replaces any value it
			// already holds.
			json.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1172, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 保存玩法数据-Json格式个人玩法
	 * @param activity
	 * @param connection
	 * @param json
	 * @return
	 */
	public static int savePersonalPoint(Context activity, IConnection connection, JSONObject json){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.savePersonalPoint);
		try {
			// The caller's JSONObject is changed in place, and userName replaces any value it
			// already holds.
			json.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1489, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 删除玩法-非个人
	 * @param activity
	 * @param connection
	 * @param pointPlayInfoId
	 * @return
	 */
	public static int delPointPlayInfo(Context activity, IConnection connection, long pointPlayInfoId){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.delPointPlayInfo);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("pointPlayInfoId", pointPlayInfoId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1478, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 删除玩法-个人
	 * @param activity
	 * @param connection
	 * @param roundId
	 * @return
	 */
	public static int delPersonalPoint(Context activity, IConnection connection, long roundId){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.delPersonalPoint);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			// The personal play mode is deleted by round id, not by a play info id as in
			// delPointPlayInfo.
			json.put("roundId", roundId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1490, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 从球桌发起打球
	 * @param activity
	 * @param connection
	 * @param roundId
	 * @param ballsId
	 * @param ballsGroupId
	 * @param playTime
	 * @param startHole
	 * @param alist
	 * @return
	 */
	public static int launchBallFromBallsNew(Context activity, IConnection connection, String roundId, String ballsId, String ballsGroupId,
			String playTime, String startHole, ArrayList<GolfPlayerBean> alist){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.launchBallFromBallsNew);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("roundId", roundId);
			json.put("ballsId", ballsId);
			json.put("ballsGroupId", ballsGroupId);
			json.put("playTime", playTime);
			json.put("startHole", startHole);
			JSONArray jsonArry = new JSONArray();
			// Each player is sent only by playerName. A null alist throws NullPointerException,
			// which the JSONException handler does not catch.
			for (GolfPlayerBean bean : alist) {
				JSONObject jsonSon = new JSONObject();
				jsonSon.put("playerName", bean.getUserName());
				jsonArry.put(jsonSon);
			}
			json.put("players", jsonArry);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1479, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 从球桌发起打球（个人）
	 * @param activity
	 * @param connection
	 * @param roundId
	 * @param ballsId
	 * @param ballsGroupId
	 * @param playTime
	 * @param startHole
	 * @param alist
	 * @return
	 */
	public static int launchBallFromBallsPersonal(Context activity, IConnection connection, String roundId, String ballsId, String ballsGroupId,
			String playTime, String startHole, ArrayList<GolfPlayerBean> alist){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.launchBallFromBallsPersonal);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("roundId", roundId);
			json.put("ballsId", ballsId);
			json.put("ballsGroupId", ballsGroupId);
			json.put("playTime", playTime);
			json.put("startHole", startHole);
			JSONArray jsonArry = new JSONArray();
			// The body is built the same way as in launchBallFromBallsNew. Only the url and
			// request number 1492 differ.
			for (GolfPlayerBean bean : alist) {
				JSONObject jsonSon = new JSONObject();
				jsonSon.put("playerName", bean.getUserName());
				jsonArry.put(jsonSon);
			}
			json.put("players", jsonArry);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1492, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 功能描述：修改用户个人信息（头像）
	 * @param activity
	 * @param connection
	 * @param logo
	 * @return
	 */
	public static int modifyPersonInfoLogo(Context activity, IConnection connection, String logo){
		String url = activity.getString(R.string.modifyPersonInfo);
		JSONObject json = new JSONObject();
		try {
			json.put("logo", logo);
			// The current session nickname goes along with the new logo in the same
			// modifyPersonInfo request.
			json.put("nickName", SysModel.getUserInfo().getNickName());
			json.put("userName", SysModel.getUserInfo().getUserName());
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1480, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 创建比赛(createBallsApply)
	 * @return
	 */
	public static int createBallsApplyNew(Context activity, IConnection connection, String ballsApplyId, EventDetailBean bean){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.createBallsApplyNew);
		// 请求参数,用户名
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("ballsApplyId", ballsApplyId);
			json.put("name", bean.getBallsApplyName());
			json.put("startTime", bean.getStartTime());
			json.put("endTime", bean.getEndTime());
			json.put("address", bean.getAddress());
			json.put("ballsApplyUrl", bean.getBallsApplyUrl());
			json.put("isNeedFee", bean.getIsNeedFee());
			JSONArray json1 = new JSONArray();
			for (int i = 0; i < bean.getRequires().size(); i++) {
				JSONObject list = new JSONObject();
				list.put("requireKey", bean.getRequires().get(i).getRequireKey());
				list.put("requireValue", bean.getRequires().get(i).getRequireValue());
				// inputValue is always sent empty here. Only ballsApplyIn fills it from the bean.
				list.put("inputValue", "");
				json1.put(list);
			}
			// 费用取第一轮第一项的子项
			JSONArray json2 = new JSONArray();
			// Only the sons of the first fee of the first round are sent. The bean needs at least
			// one round with at least one fee, or get(0) throws IndexOutOfBoundsException, which
			// the JSONException handler does not catch.
			for (int i = 0; i < bean.getRounds().get(0).getFees().get(0).getSons().size(); i++) {
				JSONObject list = new JSONObject();
				list.put("name", bean.getRounds().get(0).getFees().get(0).getSons().get(i).getName());
				list.put("fee", bean.getRounds().get(0).getFees().get(0).getSons().get(i).getFee());
				list.put("id", bean.getRounds().get(0).getFees().get(0).getSons().get(i).getId());
				json2.put(list);
			}
			json.put("requires", json1);
			json.put("fees", json2);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1481, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 修改报名事件状态
	 * @return
	 */
	public static int modifyApplyStatus(Context activity, IConnection connection, String ballsApplyId, String applyStatus){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.modifyApplyStatus);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("ballsApplyId", ballsApplyId);
			json.put("applyStatus", applyStatus);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1482, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 获取报名列表
	 * @return
	 */
	public static int getBallsApplyFeeListNew(Context activity, IConnection connection, String ballsApplyId){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.getBallsApplyFeeListNew);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("ballsApplyId", ballsApplyId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1483, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 获取好友的报名列表
	 * @return
	 */
	public static int getBallsApplyFeeListFriends(Context activity, IConnection connection, String ballsApplyId, String userName){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.getBallsApplyFeeListNew);
		JSONObject json = new JSONObject();
		try {
			// userName is the friend passed in, not the session user. The url and request number
			// 1483 are the same as getBallsApplyFeeListNew.
			json.put("userName", userName);
			json.put("ballsApplyId", ballsApplyId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1483, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 取消参赛（ballsApplyOut）
	 * @return
	 */
	public static int ballsApplyOut(Context activity, IConnection connection, String ballsApplyId){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.ballsApplyOut);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("ballsApplyId", ballsApplyId);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1485, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}
	/**
	 * 参加比赛（ballsApplyIn）
	 * @return
	 */
	public static int ballsApplyIn(Context activity, IConnection connection, String ballsApplyId, String totalFee, EventDetailBean bean){
		ProgressManager.showProgress(activity, "");
		String url = activity.getString(R.string.ballsApplyIn);
		JSONObject json = new JSONObject();
		try {
			json.put("userName", SysModel.getUserInfo().getUserName());
			json.put("ballsApplyId", ballsApplyId);
			// totalFee is passed through as given and is not computed from the selected fees
			// below.
			json.put("totalFee", totalFee);
			JSONArray json1 = new JSONArray();
			for (int i = 0; i < bean.getRequires().size(); i++) {
				JSONObject list = new JSONObject();
				list.put("requireKey", bean.getRequires().get(i).getRequireKey());
				list.put("requireValue", bean.getRequires().get(i).getRequireValue());
				list.put("inputValue", bean.getRequires().get(i).getInputValue());
				json1.put(list);
			}
			JSONArray jsonArr2 = new JSONArray();
			// The whole rounds → fees → sons tree is sent, with selection flags at both fee
			// levels, so the server receives every option, not only the selected ones.
			for (int i = 0; i < bean.getRounds().size(); i++) {
				JSONObject jsonRound = new JSONObject();
				DaysBean round = bean.getRounds().get(i);
				jsonRound.put("round", round.getRound());
				JSONArray jsonArr3 = new JSONArray();
				for (int j = 0; j < round.getFees().size(); j++) {
					CostBean fee = round.getFees().get(j);
					JSONObject jsonFee = new JSONObject();
					jsonFee.put("fee", fee.getFee());
					jsonFee.put("id", fee.getId());
					jsonFee.put("isSelect", fee.getIsSelect());
					jsonFee.put("isLeaf", fee.getIsLeaf());
					jsonFee.put("isNeed", fee.getIsNeed());
					jsonFee.put("name", fee.getName());
					
					JSONArray jsonArr4 = new JSONArray();
					for (int k = 0; k < fee.getSons().size(); k++) {
						SonsBean son = fee.getSons().get(k);
						JSONObject jsonSon = new JSONObject();
						jsonSon.put("fee", son.getFee());
						jsonSon.put("id", son.getId());
						jsonSon.put("isSelect", son.getIsSelect());
						jsonSon.put("isNeed", son.getIsNeed());
						jsonSon.put("name", son.getName());
						jsonSon.put("parentId", son.getParentId());
						jsonArr4.put(jsonSon);
					}
					jsonFee.put("sons", jsonArr4);
					
					jsonArr3.put(jsonFee);
				}
				jsonRound.put("fees", jsonArr3);
				jsonArr2.put(jsonRound);
			}
			json.put("rounds", jsonArr2);
			json.put("requires", json1);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressManager.closeProgress();
			return COMMAND_FAIL;
		}
		String buildUrl = json.toString();
		Runnable run = new HttpPostThread(connection, 1484, url, buildUrl);
		ThreadPoolUtils.execute(run);
		return COMMAND_SUCESS;
	}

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
            return COMMAND_FAIL;
        }

        String json = jObject.toString();
        // 1486 identifies this reply at the listener. The later methods use 1487, 1488 and so on,
        // with gaps and a few numbers outside that run.
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1486, url, json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1487, url, json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1488, url, json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1493,url, json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1494,url, json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1508, url, json));
        return COMMAND_SUCESS;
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
     * 球会的基础数据(球车、球僮类型)
     */
    public static void getBasicStaticDataList(Context context, IConnection iConnection, String letter, String clubId) {
        String url = context.getString(R.string.getBasicStaticDataList);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("uuid",SysModel.getUserInfo().getUuid());
            jObject.put("userName",SysModel.getUserInfo().getUserName());
            jObject.put("code","");
            jObject.put("type",letter);
            jObject.put("clubId",clubId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1353, url, json));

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
            return COMMAND_FAIL;
        }

        String json = jObject.toString();
        // The full request body is written to the log under the tag "pk".
        Log.i("pk",json);
        // 1314 is also outside the main run of reply numbers used in this class.
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1314, url, json));
        return COMMAND_SUCESS;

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
            return COMMAND_FAIL;
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1519, url, json));
        return COMMAND_SUCESS;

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
            return COMMAND_FAIL;
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1521,url, json));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }

        String json = jObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1522,url, json));
        return COMMAND_SUCESS;
    }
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
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;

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
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String srt=jsonObject.toString();
        // This HttpPostThread constructor takes the code last (connection, url, body, code),
        // unlike the (connection, code, url, body) form used elsewhere in this class. Keep the
        // argument order when copying between the two.
        ThreadPoolUtils.execute(new HttpPostThread(connection,url,srt,1531));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String srt=jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection,url,srt,1532));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String srt=jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection,1207,url,srt));

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1533, url, srt));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection,url,srt,1534));
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
    }

    /**
     * Returns 0 unconditionally, including after a JSONException, because the request is sent
     * either way.
     */
    public static int getPageDiscussList(Context context, String discussId, int page, int count, String interactionId, IConnection connection) {
        String url = context.getString(R.string.getPageDiscussList);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("discussId", discussId);
            jsonObject.put("interactionId", interactionId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
        String srt = jsonObject.toString();
        // Uses code 0, the same as getReplyDiscussDetail, replyDiscuss, getPageAssistList and
        // clickInteractionInfo. A handler that switches on the code cannot separate these replies
        // by code alone.
        ThreadPoolUtils.execute(new HttpPostThread(connection, 0, url, srt));
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1536, url, srt));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1538, url, srt));
        return COMMAND_SUCESS;
    }

    public static int getPlayerRebate(Context context, IConnection connection) {
        String url = context.getString(R.string.getPlayerRebate);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", SysModel.getUserInfo().getUuid());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1539, url, srt));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1540, url, srt));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1542, url, srt));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 1541, url, srt));
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String srt = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(connection, 0, url, srt));
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
    }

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
        return COMMAND_SUCESS;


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
        return COMMAND_SUCESS;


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
        return COMMAND_SUCESS;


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
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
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

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        jsonStr = obj.toString();
        // This constructor takes the code last, after path and body, unlike the calls above. Code
        // 1558 is shared with queryBallsInteractionNews.
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1558);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String jsonStr = obj.toString();
        // Same code 1558 as getHomeDiscountInfoListForTeeTime.
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1558);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1559);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String jsonStr = obj.toString();
        // Code 1560 is shared with reportToService.
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1560);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String jsonStr = obj.toString();
        // Same code 1560 as getPlayerClubCourseList.
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1560);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String jsonStr = obj.toString();
        // The account to cancel is taken from the current session's userName, not from a
        // parameter.
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1562);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String jsonStr = obj.toString();
        // All the manual-score and profile helpers below use code 1.
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return COMMAND_SUCESS;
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
                    holesObj.put("holeIndex", mCourseAreas.get(i).getHoles().get(j).getHoleIndex());
                    holesObj.put("par", mCourseAreas.get(i).getHoles().get(j).getPar());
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
            return COMMAND_FAIL;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, path, jsonStr,1);
        ThreadPoolUtils.execute(httpPostThreadNotTest);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1051, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);

        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String jsonStr = obj.toString();
        HttpPostThread httpPostThreadNotTest = new HttpPostThread(
                connection, 1563, path, jsonStr);
        ThreadPoolUtils.execute(httpPostThreadNotTest);

        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
    }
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
		return COMMAND_SUCESS;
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
		return COMMAND_SUCESS;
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
		return COMMAND_SUCESS;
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
		return COMMAND_SUCESS;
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
		return COMMAND_SUCESS;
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
		return COMMAND_SUCESS;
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
		return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        // Here the number comes after the URL and body. Swapping to the four-argument form used
        // above needs the order changed too.
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1580);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1581);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1582);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1583);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1584);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1585);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1586);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1587);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1588);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1589);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        // This passes 1588, the same number as getApplyTemplateValue, although the URL and body
        // differ.
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1588);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1590);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        // This passes 1590, the same number as getGroupAndPlayerMsg.
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1590);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1592);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1593);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1594);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1595);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1596);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1598);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1599);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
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
            return COMMAND_FAIL;
        }
        String parms = object.toString();
        HttpPostThread th = new HttpPostThread(connection, kindUrl, parms,1600);
        ThreadPoolUtils.execute(th);
        return COMMAND_SUCESS;
    }

    /**
     * 手动添加赛事球员
     */
    public static int addBallsPlayer(Context context, IConnection handler, String ballsId, ArrayList<GolfPlayerBean> players) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.addBallsPlayer);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
            json.put("players", new JSONArray(JSON.toJSONString(players)));
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1321, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球队比杆赛的回合及球局列表
     */
    public static int teamStrokeGetRoundBallList(Context context, IConnection handler, String ballsId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.teamStrokeGetRoundBallList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1312, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球队比洞赛的回合及球局列表
     */
    public static int teamMatchBalls(Context context, IConnection handler, String ballsId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.teamMatchBalls);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1312, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球队积分赛的回合及球局列表
     */
    public static int teamPointBalls(Context context, IConnection handler, String ballsId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.teamPointBalls);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1312, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 挑战赛尚未下场的球员
     */
    public static int getLeftChallengePlayerList(Context context, IConnection handler, String ballsId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getLeftChallengePlayerList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballsId", ballsId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1352, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球会赛事列表
     */
    public static int queryClubBallsListNew(Context context, IConnection handler, int page, int count) {
        String url = context.getString(R.string.queryClubBallsListNew);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1604, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 一键分享记分图片(球局的互动图片)
     */
    public static int getOneKeyShareRequest(Context context, IConnection handler, long busId, int busType, int msgType) {
        String url = context.getString(R.string.getOneKeyShareRequest);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("busId", busId);
            json.put("busType", busType);
            json.put("msgType", msgType);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1364, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 推广的球员列表
     */
    public static int queryRecommendPlayers(Context context, IConnection handler, int page, int count) {
        String url = context.getString(R.string.queryRecommendPlayers);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1605, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 待认领的球会球局
     */
    public static int queryClaimBall(Context context, IConnection handler, String ballState, int page, int count) {
        String url = context.getString(R.string.queryClaimBall);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballState", ballState);
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1606, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球会的球局
     */
    public static int queryClubBall(Context context, IConnection handler, String ballState, String source, int page, int count) {
        String url = context.getString(R.string.queryClubBall);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballState", ballState);
            json.put("source", source);
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1607, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 按名称搜索球会的球局
     */
    public static int searchClubBall(Context context, IConnection handler, String ballState, String source, String searchName) {
        String url = context.getString(R.string.searchClubBall);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballState", ballState);
            json.put("source", source);
            json.put("searchName", searchName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1608, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球会正在记分的球局
     */
    public static int queryScoringBall(Context context, IConnection handler) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryScoringBall);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1289, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球局是否关联球童签到
     */
    public static int queryBallRelationSign(Context context, IConnection handler, long ballId) {
        String url = context.getString(R.string.queryBallRelationSign);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1353, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球局的球员(消费本号、球僮编号)
     */
    public static int getBallPlayerList(Context context, IConnection handler, String ballId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getBallPlayerList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1318, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 保存球员的消费本号、球僮编号
     */
    public static int saveBallPlayerRelaInfo(Context context, IConnection handler, String ballId, List<HashMap<String, Object>> players) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.saveBallPlayerRelaInfo);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballId", ballId);
            json.put("players", new JSONArray(JSON.toJSONString(players)));
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1319, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 电子签名的成绩确认信息
     */
    public static int queryElectronicInfo(Context context, IConnection handler, String ballId, String playerName) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryElectronicInfo);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballId", ballId);
            json.put("playerName", playerName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1341, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 当前账号所在球会的信息及菜单
     */
    public static int queryClubInfo(Context context, IConnection handler) {
        String url = context.getString(R.string.queryClubInfo);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1288, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球会的系统菜单
     */
    public static int querySysmenuBySysId(Context context, IConnection handler) {
        String url = context.getString(R.string.querySysmenuBySysId);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1609, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球童当前的巡场场次
     */
    public static int queryCaddieSession(Context context, IConnection handler) {
        String url = context.getString(R.string.queryCaddieSession);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1332, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球童进入巡场
     */
    public static int caddieInSession(Context context, IConnection handler, String courseId, String firstHalfId, String secondHalfId, String holeIndex) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.caddieInSession);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("courseId", courseId);
            json.put("firstHalfId", firstHalfId);
            json.put("secondHalfId", secondHalfId);
            json.put("holeIndex", holeIndex);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1333, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球童离开巡场
     */
    public static int caddieOutSession(Context context, IConnection handler, String instanceId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.caddieOutSession);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("instanceId", instanceId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1334, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球童当前的签到(下场)信息
     */
    public static int judgeCaddieSignInfo(Context context, IConnection handler, int clubId) {
        String url = context.getString(R.string.judgeCaddieSignInfo);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("clubId", clubId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1345, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 签到的球洞信息
     */
    public static int queryCaddieSignInfo(Context context, IConnection handler, int signId) {
        String url = context.getString(R.string.queryCaddieSignInfo);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("signId", signId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1346, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球童离场
     */
    public static int finishSignForCaddie(Context context, IConnection handler, int signId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.finishSignForCaddie);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("signId", signId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1349, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 拆组
     */
    public static int dismissPlayerGroup(Context context, IConnection handler, int signId, int groupSignId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.dismissPlayerGroup);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("signId", signId);
            json.put("groupSignId", groupSignId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1356, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 取消下场(删除签到)
     */
    public static int delCaddieSign(Context context, IConnection handler, int signId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.delCaddieSign);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("signId", signId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1372, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 待拼组列表
     */
    public static int queryAddPlayerGroup(Context context, IConnection handler, int signId, int clubId, int left) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryAddPlayerGroup);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("signId", signId);
            json.put("clubId", clubId);
            json.put("left", left);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1354, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 确认拼组
     */
    public static int confirmPlayerGroup(Context context, IConnection handler, int signId, int groupSignId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.confirmPlayerGroup);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("signId", signId);
            json.put("groupSignId", groupSignId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1355, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球会的下场列表
     */
    public static int getClubCaddieSignList(Context context, IConnection handler, String clubId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getClubCaddieSignList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("clubId", clubId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1367, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 下场添加客人
     */
    public static int addCaddieSignPlayer(Context context, IConnection handler, String signId, JSONArray players) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.addCaddieSignPlayer);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("signId", signId);
            json.put("players", players);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1368, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 签到的历史记录
     */
    public static int queryCaddieSignHisList(Context context, IConnection handler, String signId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryCaddieSignHisList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("signId", signId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1610, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球童名下待下场的客人
     */
    public static int queryPlayerInfoByCaddieForSign(Context context, IConnection handler) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryPlayerInfoByCaddieForSign);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1611, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 报告类型列表
     */
    public static int getReportKindList(Context context, IConnection handler) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getReportKindList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1371, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 上报出发台
     */
    public static int caddieReportQuestion(Context context, IConnection handler, String reportKind, String reportContent, String courseId, String courseAreaId, String holeIndex, String holeName) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.caddieReportQuestion);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("reportKind", reportKind);
            json.put("reportContent", reportContent);
            json.put("courseId", courseId);
            json.put("courseAreaId", courseAreaId);
            json.put("holeIndex", holeIndex);
            json.put("holeName", holeName);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1313, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 即时报告列表
     */
    public static int queryCaddieReport(Context context, IConnection handler) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryCaddieReport);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1316, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 更新报告的处理状态
     */
    public static int uploadReportStatus(Context context, IConnection handler, String reportId, String reportStatus) {
        String url = context.getString(R.string.uploadReportStatus);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("reportId", reportId);
            json.put("reportStatus", reportStatus);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1315, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 电子巡场列表
     */
    public static int getPatrolList(Context context, IConnection handler, String courseId) {
        String url = context.getString(R.string.getPatrolList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1299, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 巡场预报
     */
    public static int queryPatrolForecast(Context context, IConnection handler, String courseId) {
        String url = context.getString(R.string.queryPatrolForecast);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1331, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球道地图的背景地图
     */
    public static int getGolfCourseLocationInfo(Context context, IConnection handler, String courseId) {
        String url = context.getString(R.string.getGolfCourseLocationInfo);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1310, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球场上场的球童人数
     */
    public static int getClubCaddieSignCnt(Context context, IConnection handler, String courseId) {
        String url = context.getString(R.string.getClubCaddieSignCnt);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1373, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球场上球童的位置
     */
    public static int getCaddieLocationNew(Context context, IConnection handler, String clubId, String courseId) {
        String url = context.getString(R.string.getCaddieLocationNew);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("clubId", clubId);
            json.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1311, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球会的GPS终端列表
     */
    public static int getClubGPSTerminalList(Context context, IConnection handler, String clubId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.getClubGPSTerminalList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("clubId", clubId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1364, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 各球洞的组数
     */
    public static int queryCourseTeeGuoGroupCount(Context context, IConnection handler, String courseId) {
        String url = context.getString(R.string.queryCourseTeeGuoGroupCount);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1369, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球洞上的组列表
     */
    public static int queryCourseTeeGuoGroupList(Context context, IConnection handler, String courseId, String holeIndex, String currLocation) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryCourseTeeGuoGroupList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("courseId", courseId);
            json.put("holeIndex", holeIndex);
            json.put("currLocation", currLocation);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1370, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 当前账号的排班权限
     */
    public static int queryClubRoleForUser(Context context, IConnection handler) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryClubRoleForUser);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1375, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 当天的球童排班
     */
    public static int queryCurrDayScheduleGroupCaddies(Context context, IConnection handler) {
        String url = context.getString(R.string.queryCurrDayScheduleGroupCaddies);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1376, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 已离场的球童
     */
    public static int querySignOutCaddies(Context context, IConnection handler) {
        String url = context.getString(R.string.querySignOutCaddies);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1377, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球会的基础数据(球童状态、完结原因等)
     */
    public static int queryClubStaticDataList(Context context, IConnection handler, String type) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryClubStaticDataList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1378, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球会的基础数据(球包位置)
     */
    public static int queryClubStaticDataList2(Context context, IConnection handler, String type) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryClubStaticDataList2);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1390, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 某天的排班组
     */
    public static int queryCaddieScheduleGroup(Context context, IConnection handler, String scheduleDate) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryCaddieScheduleGroup);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("scheduleDate", scheduleDate);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1379, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球童的分组列表
     */
    public static int queryCaddieGroupList(Context context, IConnection handler) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryCaddieGroupList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1380, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 保存排班组
     */
    public static int modifyCaddieScheduleGroup(Context context, IConnection handler, com.alibaba.fastjson.JSONArray groups) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.modifyCaddieScheduleGroup);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("groups", new JSONArray(groups.toJSONString()));
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1381, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 某天所有组的球童排班
     */
    public static int queryAllScheduleGroupCaddies(Context context, IConnection handler, String scheduleDate) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryAllScheduleGroupCaddies);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("scheduleDate", scheduleDate);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1382, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 修改排班球童的状态
     */
    public static int changeScheduleGroupCaddieStatus(Context context, IConnection handler, String id, String caddieStatus) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.changeScheduleGroupCaddieStatus);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("id", id);
            json.put("caddieStatus", caddieStatus);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1383, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 查询可下场的客人
     */
    public static int queryGroupTeeTimeSingInPlayerForApp(Context context, IConnection handler, String consumeNo, String name) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryGroupTeeTimeSingInPlayerForApp);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("consumeNo", consumeNo);
            json.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1384, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 签到客人的信息(可修改)
     */
    public static int queryTeeTimeSingInPlayerForApp(Context context, IConnection handler, String consumeNo, String playerId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryTeeTimeSingInPlayerForApp);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("consumeNo", consumeNo);
            json.put("playerId", playerId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1385, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 签到客人的信息(只读)
     */
    public static int queryTeeTimeSingInPlayerForApp2(Context context, IConnection handler, String consumeNo, String playerId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryTeeTimeSingInPlayerForApp2);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("consumeNo", consumeNo);
            json.put("playerId", playerId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1387, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球童名下的客人
     */
    public static int queryTeeTimePlayerByCaddieNoForApp(Context context, IConnection handler) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryTeeTimePlayerByCaddieNoForApp);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1386, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 客人完结(回场)
     */
    public static int signOutPlayerForApp(Context context, IConnection handler, String holes, String caddieNo, String playerNo, String courseId, String consumeNo, String reportKind, String targetPlace, String picUrl) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.signOutPlayerForApp);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("holes", holes);
            json.put("caddieNo", caddieNo);
            json.put("playerNo", playerNo);
            json.put("courseId", courseId);
            json.put("consumeNo", consumeNo);
            json.put("reportKind", reportKind);
            json.put("targetPlace", targetPlace);
            json.put("picUrl", picUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1389, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 预订的组列表
     */
    public static int queryTeeTimePreviewRecordV2(Context context, IConnection handler, int page, int count) {
        String url = context.getString(R.string.queryTeeTimePreviewRecordV2);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1614, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 预订组的客人
     */
    public static int queryTeeTimePreviewDetailV2(Context context, IConnection handler, String previewId) {
        String url = context.getString(R.string.queryTeeTimePreviewDetailV2);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("previewId", previewId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1615, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 落包
     */
    public static int putInGolfbagStorage(Context context, IConnection handler, String bagNo, String bagPlace) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.putInGolfbagStorage);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("bagNo", bagNo);
            json.put("bagPlace", bagPlace);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1408, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 按条码查询存包
     */
    public static int queryGolfbagStorageByBarCode(Context context, IConnection handler, String barCode) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryGolfbagStorageByBarCode);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("barCode", barCode);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1401, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 取包
     */
    public static int takeOutGolfbagStorage(Context context, IConnection handler, String bagNo, String bagPlace) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.takeOutGolfbagStorage);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("bagNo", bagNo);
            json.put("bagPlace", bagPlace);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1402, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 更衣柜列表
     */
    public static int querySarkNo(Context context, IConnection handler, String key, int page, int count) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.querySarkNo);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("key", key);
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1399, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 释放更衣柜
     */
    public static int removeSarkNo(Context context, IConnection handler, String sarkNo) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.removeSarkNo);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("sarkNo", sarkNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1400, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 按消费本号查询客人
     */
    public static int findByCardNo(Context context, IConnection handler, String cardNo) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.findByCardNo);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("cardNo", cardNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1397, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 绑定更衣柜
     */
    public static int saveSarkNo(Context context, IConnection handler, String cardNo, String sarkNo) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.saveSarkNo);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("cardNo", cardNo);
            json.put("sarkNo", sarkNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1398, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 客户习惯的类别
     */
    public static int gethabitattlist(Context context, IConnection handler) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.gethabitattlist);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1328, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 客户习惯的选项
     */
    public static int gethabitattvaluelist(Context context, IConnection handler, String habitId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.gethabitattvaluelist);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("habitId", habitId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1327, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 客户习惯列表
     */
    public static int queryCustomHabitList(Context context, IConnection handler, String name, String page, String rows, String customId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryCustomHabitList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("name", name);
            json.put("page", page);
            json.put("rows", rows);
            json.put("customId", customId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1330, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 用户画像: 按归类查询
     */
    public static int queryByGroup(Context context, IConnection handler) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryByGroup);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1393, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 用户画像: 按分类查询
     */
    public static int queryByCategory(Context context, IConnection handler, String categoryId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryByCategory);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("categoryId", categoryId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1394, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 用户画像: 综合查询
     */
    public static int queryByKey(Context context, IConnection handler, String keyId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryByKey);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("keyId", keyId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1395, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 客户的画像标签
     */
    public static int queryGolferTagsByMainId(Context context, IConnection handler, String mainId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryGolferTagsByMainId);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("mainId", mainId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1391, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 添加画像标签
     */
    public static int createGolferTag(Context context, IConnection handler, String mainId, String optionId, String tagId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.createGolferTag);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("mainId", mainId);
            json.put("optionId", optionId);
            json.put("tagId", tagId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1392, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 会员的USGA差点指数
     */
    public static int queryMemberHandicap(Context context, IConnection handler, String customId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryMemberHandicap);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("customId", customId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1335, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 会员的差点历史
     */
    public static int queryMemberHandicapDetail(Context context, IConnection handler, String clubMemberId, int page, int count) {
        String url = context.getString(R.string.queryMemberHandicapDetail);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("clubMemberId", clubMemberId);
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1622, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球场的发球台
     */
    public static int queryGolfCourseTee(Context context, IConnection handler, String courseId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.queryGolfCourseTee);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1338, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 保存会员的总杆
     */
    public static int saveClubMemberTotalPole(Context context, IConnection handler, String customId, String courseId, String totalPole, String playTime, String courseTeeId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.saveClubMemberTotalPole);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("customId", customId);
            json.put("courseId", courseId);
            json.put("totalPole", totalPole);
            json.put("playTime", playTime);
            json.put("courseTeeId", courseTeeId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1337, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 按消费本号查询会员信息
     */
    public static int queryTeeTimeMemberInfoByCardNo(Context context, IConnection handler, String cardNo) {
        String url = context.getString(R.string.queryTeeTimeMemberInfoByCardNo);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("cardNo", cardNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1616, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 按参赛号查询会员的历史信息
     */
    public static int getMarathonHistoryInfoByEntryNo(Context context, IConnection handler, String entryNo) {
        String url = context.getString(R.string.getMarathonHistoryInfoByEntryNo);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("entryNo", entryNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1617, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 会员的标签
     */
    public static int queryMemberLabel(Context context, IConnection handler, String cardNo) {
        String url = context.getString(R.string.queryMemberLabel);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("cardNo", cardNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1618, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球车出场/回场
     */
    public static int cartOutOrInAction(String type, String cartNo, Context context, IConnection handler) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.cartOutOrInAction);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("type", type);
            json.put("cartNo", cartNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1619, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球车的出入记录
     */
    public static int getCartRecordPageList(String cartNo, String caddieNo, String type, String startTime, String endTime, int pageSize, int pageNo, Context context, IConnection handler) {
        String url = context.getString(R.string.getCartRecordPageList);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("cartNo", cartNo);
            json.put("caddieNo", caddieNo);
            json.put("type", type);
            json.put("startTime", startTime);
            json.put("endTime", endTime);
            json.put("pageSize", pageSize);
            json.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1620, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球包入库
     */
    public static int putInBag(String bagNo, String type, String picUrl, Context context, IConnection handler) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.putInBag);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("bagNo", bagNo);
            json.put("type", type);
            json.put("picUrl", picUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1621, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 修改客人的球车号
     */
    public static int changePlayerCartNo(String playerNo, String cartNo, Context context, IConnection handler) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.changePlayerCartNo);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("playerNo", playerNo);
            json.put("cartNo", cartNo);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1409, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 客人组下场
     */
    public static int signGroupPlayerForApp(Context context, String teeHole, List<HoleSignPlayer> players, IConnection handler) {
        String url = context.getString(R.string.signGroupPlayerForApp);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("teeHole", teeHole);
            json.put("players", new JSONArray(JSON.toJSONString(players)));
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1612, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 客人组回场
     */
    public static int signOutGroupPlayerForApp(Context context, List<HoleSignPlayer> players, IConnection handler) {
        String url = context.getString(R.string.signOutGroupPlayerForApp);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("players", new JSONArray(JSON.toJSONString(players)));
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1613, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 保存客人的签到信息
     */
    public static int updatePlayerRecordStatusForApp(Context context, IConnection handler, String status, String caddieNo, String playerNo, String courseId, String callCaddie, String consumeNo, String playSerial, String bagNo, String cartNo, String caddieLanguage, String signGroupNo, String multiplayerCaddie, Integer singleCart, String remark) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.updatePlayerRecordStatusForApp);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("status", status);
            json.put("caddieNo", caddieNo);
            json.put("playerNo", playerNo);
            json.put("courseId", courseId);
            json.put("callCaddie", callCaddie);
            json.put("consumeNo", consumeNo);
            json.put("playSerial", playSerial);
            json.put("bagNo", bagNo);
            json.put("cartNo", cartNo);
            json.put("caddieLanguage", caddieLanguage);
            json.put("signGroupNo", signGroupNo);
            json.put("multiplayerCaddie", multiplayerCaddie);
            json.put("singleCart", singleCart);
            json.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1388, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球童下场(保存或确认开球)
     */
    public static int createCaddieSignInstance(Context context, IConnection handler, String clubId, String courseId, String firstFieldId, String secondFieldId, String startTime, String signKind, ArrayList<VisitorBean> players, ArrayList<BallCartBean> carts, String openHole, String selectField, String playerCnt, String terminal, String entityId, String entityName, int scanStatus, String signId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.createCaddieSignInstance);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("clubId", clubId);
            json.put("courseId", courseId);
            json.put("firstFieldId", firstFieldId);
            json.put("secondFieldId", secondFieldId);
            json.put("startTime", startTime);
            json.put("signKind", signKind);
            json.put("players", new JSONArray(JSON.toJSONString(players)));
            json.put("carts", new JSONArray(JSON.toJSONString(carts)));
            json.put("openHole", openHole);
            json.put("selectField", selectField);
            json.put("playerCnt", playerCnt);
            json.put("terminal", terminal);
            json.put("entityId", entityId);
            json.put("entityName", entityName);
            json.put("scanStatus", scanStatus);
            json.put("signId", signId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1350, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 球童下场(球会28, 不带球车)
     */
    public static int createCaddieSignInstance28(Context context, IConnection handler, String clubId, String courseId, String firstFieldId, String secondFieldId, String startTime, String signKind, ArrayList<VisitorBean> players, ArrayList<BallCartBean> carts, String openHole, String selectField, String playerCnt, String terminal, String entityId, String entityName, int scanStatus, String signId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.createCaddieSignInstance28);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("clubId", clubId);
            json.put("courseId", courseId);
            json.put("firstFieldId", firstFieldId);
            json.put("secondFieldId", secondFieldId);
            json.put("startTime", startTime);
            json.put("signKind", signKind);
            json.put("players", new JSONArray(JSON.toJSONString(players)));
            json.put("carts", carts == null ? new JSONArray() : new JSONArray(JSON.toJSONString(carts)));
            json.put("openHole", openHole);
            json.put("selectField", selectField);
            json.put("playerCnt", playerCnt);
            json.put("terminal", terminal);
            json.put("entityId", entityId);
            json.put("entityName", entityName);
            json.put("scanStatus", scanStatus);
            json.put("signId", signId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1350, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 修改下场信息
     */
    public static int modifyCaddieSign(Context context, IConnection handler, String signId, String playerCnt, ArrayList<VisitorBean> players, ArrayList<BallCartBean> carts, String terminal, String entityId, String entityName, String startTime) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.modifyCaddieSign);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("signId", signId);
            json.put("playerCnt", playerCnt);
            json.put("players", new JSONArray(JSON.toJSONString(players)));
            json.put("carts", new JSONArray(JSON.toJSONString(carts)));
            json.put("terminal", terminal);
            json.put("entityId", entityId);
            json.put("entityName", entityName);
            json.put("startTime", startTime);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1363, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 修改下场信息(球会28)
     */
    public static int modifyCaddieSign28(Context context, IConnection handler, String signId, String playerCnt, ArrayList<VisitorBean> players, ArrayList<String> carts, String terminal, String entityId, String entityName, String startTime) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.modifyCaddieSign28);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("signId", signId);
            json.put("playerCnt", playerCnt);
            json.put("players", new JSONArray(JSON.toJSONString(players)));
            json.put("carts", new JSONArray(JSON.toJSONString(carts)));
            json.put("terminal", terminal);
            json.put("entityId", entityId);
            json.put("entityName", entityName);
            json.put("startTime", startTime);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1363, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 挑战赛发起记分(参数由调用方组好)
     */
    public static int launchBallIron(Context context, IConnection handler, com.alibaba.fastjson.JSONObject params) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.launchBallIron);
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1352, url, params.toJSONString()));
        return COMMAND_SUCESS;
    }

    /**
     * 认领球会球局
     */
    public static int claimBall(Context context, IConnection handler, String ballId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.claimBall);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1291, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 取消认领球会球局
     */
    public static int cancelClaimBall(Context context, IConnection handler, String ballId) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.cancelClaimBall);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("ballId", ballId);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1292, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 删除画像标签
     */
    public static int removeGolferTag(Context context, IConnection handler, String mainId, String optionId, String tagId, String id) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.removeGolferTag);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("mainId", mainId);
            json.put("optionId", optionId);
            json.put("tagId", tagId);
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1396, url, json.toString()));
        return COMMAND_SUCESS;
    }

    /**
     * 保存客户习惯
     */
    public static int submithabit(Context context, IConnection handler, String customId, String customName, String habitId, String habitValueId, String id, String describe) {
        ProgressManager.showProgress(context, "");
        String url = context.getString(R.string.submithabit);
        JSONObject json = new JSONObject();
        try {
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("customId", customId);
            json.put("customName", customName);
            json.put("habitId", habitId);
            json.put("habitValueId", habitValueId);
            json.put("id", id);
            json.put("describe", describe);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return COMMAND_FAIL;
        }
        ThreadPoolUtils.execute(new HttpPostThread(handler, 1329, url, json.toString()));
        return COMMAND_SUCESS;
    }
}

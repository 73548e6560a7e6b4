/*
 * Wraps the RongIM chat SDK in static methods for connecting with a token, logging out,
 * registering user and group info providers, and toggling quiet hours. connectRongYun stores the
 * token in a shared static field; on success it registers the user info provider and sets the
 * current user from SysModel. On a token-expiry error, ConnectCallBack fetches a new token from
 * the server, saves it into the login info and reconnects. User info is looked up in the local
 * friend list first; a miss returns a placeholder and starts a server lookup that refreshes
 * RongIM's cache when the reply arrives.
 */
package com.evlalin.golf.rc;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 初始化融云聊天服务类<br/>
 * 1、提供连接聊天授权，建立长连接连接方法<br/>
 * 2、提供断开连接，注销聊天服务方法<br/>
 * 3、提供根据本地数据库获取朋友/群组信息，用于显示消息中的用户详细信息<br/>
 * 4、提供重新刷新消息中的用户信息<br/>
 * 
 */
public class RongYunService {
    /**
     * Last token passed to connectRongYun or received by ConnectCallBack; static state shared by
     * every caller.
     */
    public static String token;

    public static void connectRongYun(String backToken, Context context) {
        token = backToken;
        try {
            RongIM.connect(backToken, new RongIMClient.ConnectCallback() {

                @Override
                public void onSuccess(String userId) {
                    Log.d("Connect:", "Login successfully.");
                    // The current user is built from SysModel, with a null logo turned into an
                    // empty Uri. The user info provider is registered before this user is set as
                    // current.
                    UserInfo usergg = new UserInfo(SysModel.getUserInfo()
                            .getUserName(), SysModel.getUserInfo()
                            .getNickName(),
                            Uri.parse(SysModel.getUserInfo().getLogo() != null ? SysModel
                                    .getUserInfo().getLogo() : ""));
                    setUserInfo();
                    RongIM.getInstance().setCurrentUserInfo(usergg);
                    //true 是设置该 UserInfo 信息提供给融云用于消息提示；false 则不提供
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }

                @Override
                public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {

                    // Only token expiry starts recovery: a new token is requested and
                    // ConnectCallBack reconnects with it. A timeout or any other code does
                    // nothing, so no retry happens.
                    if (connectionErrorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_EXPIRE)) {
                        NetRequestTools.getTokenNew(SysApp.getInstance(), new ConnectCallBack());

                    } else if (connectionErrorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONNECT_TIMEOUT)) {
                        //连接超时
                    }

                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                }
            });
        } catch (Exception e) {
            // Any exception thrown by the connect call itself is only printed; the token field has
            // already been overwritten by then.
            e.printStackTrace();
        }
    }

    /**
     * 注销聊天服务
     */
    public static void logOut() {

        RongIM rongIM = RongIM.getInstance();

        // RongIM.getInstance is checked for null before logout is called.
        if (rongIM != null) {
            rongIM.logout();
        }
    }

    /**
     * 融云设置个人信息
     */
    public static void setUserInfo() {
        // Every user lookup RongIM makes is routed to getGolfUserInfo.
        RongIM.setUserInfoProvider(new UserDataProvider.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                return getGolfUserInfo(userId);
            }
        }, true);
    }

    /**
     * 根据本地存储个人信息获取用户详细信息并传给融云
     */
    public static UserInfo getGolfUserInfo(String userName) {

        // The two fixed accounts get hard-coded names and a shared avatar without reading the
        // friend list.
        if ("system".equals(userName)) {
            return new UserInfo("system", "系统通知", Uri.parse("http://avatar.example/logoImg-touxiang-system.jpg"));
        } else if ("sysadmin".equals(userName)) {
            return new UserInfo("sysadmin", "高球陪伴", Uri.parse("http://avatar.example/logoImg-touxiang-system.jpg"));
        }
        Map<String, GolfPlayerBean> map = new HashMap<>();
        map = GetLocalData.getInstance().getMyFriendList();
        // 根据接收到的用户userName 与本地好友列表中比较，匹配到直接返回用户资料，没有则从服务器拉取
        GolfPlayerBean bean = new GolfPlayerBean();
        // The friend map is scanned by each value's user name, not by key, and the scan stops at
        // the first match.
        Set<Map.Entry<String, GolfPlayerBean>> entrySet = map.entrySet();
        for (Iterator<Map.Entry<String, GolfPlayerBean>> iter = entrySet.iterator(); iter
                .hasNext();) {
            Map.Entry<String, GolfPlayerBean> entry = iter.next();
            if (userName.equals(entry.getValue().getUserName())) {
                bean = entry.getValue();
                break;
            }
        }
        // A bean still holding a null user name means no friend matched; the placeholder has an
        // empty nickname and an empty Uri, and real data arrives later through
        // refreshUserInfoCache.
        if (bean.getUserName() == null) {
            // 本地数据没有直接从网络拉取
            getUserInfoFromServer(userName);
            return new UserInfo(userName, "", Uri.parse(""));
        }
        String logo = bean.getLogo();
        String nickName = bean.getName();
        // The display name prefers name and falls back to nickName only when name is null; an
        // empty name is kept as it is. Example: name null and nickName "Tom" gives "Tom".
        nickName = nickName == null ? bean.getNickName() : nickName;
        UserInfo userInfo = new UserInfo(bean.getUserName(), nickName,
                logo != null ? Uri.parse(logo) : Uri.parse(""));
        return userInfo;
    }

    /**
     * 根据接收到的userName去服务器拿信息
     * @param userName
     */
    public static void getUserInfoFromServer(final String userName) {
        // The request is asynchronous; only the two-argument commonConectResult handles the reply,
        // and the other two callbacks just return 0.
        NetRequestTools.getPlayerNickName(SysApp.getInstance(), new IConnection() {
            @Override
            public int commonConectResult(String resultStr) {
                return 0;
            }

            @Override
            public int loginResultArrive(String requestCmd, Object resultObj) {
                return 0;
            }

            // Here result carries the JSON response body. Only code "100" updates the cached
            // user info, and other codes are silently dropped.
            @Override
            public void commonConectResult(String result, int connectType) {
                JSONObject json = JSONObject.parseObject(result);
                if (json != null && "100".equals(json.getString("code"))) {
                    RongIM.getInstance().
                            refreshUserInfoCache(
                                    new UserInfo(userName,
                                            json.getString("nickName"),
                                            Uri.parse(json.getString("logo") != null ? json
                                                    .getString("logo") : "")));
                }

            }
        }, userName);
    }

    /***
     * 设置群组信息
     */

    public static void setGroupInfo() {
        // Every group lookup RongIM makes is routed to getGolfGroupInfo.
        RongIM.setGroupInfoProvider(new UserDataProvider.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String targetNo) {
                return getGolfGroupInfo(targetNo);
            }
        }, true);
    }

    /**
     * 根据传入的群组id获得群组信息
     * @param targetNo
     * @return
     */
    public static Group getGolfGroupInfo(String targetNo) {
        // Returns null when the local group list is null or no group number equals targetNo;
        // otherwise returns the first match, with a null logo turned into an empty Uri.
        List<com.evlalin.golf.db.bean.Group> myGroups = GetLocalData.getInstance().getMyGroups();
        Group group = null;
        if (myGroups == null) {
            return null;
        }
        for (int i = 0; i < myGroups.size(); i++) {
            if (targetNo.equals(myGroups.get(i).getGroupNo())) {
                String groupNo = myGroups.get(i).getGroupNo();
                String logo = myGroups.get(i).getLogo();
                String groupName = myGroups.get(i).getGroupName();
                group = new Group(groupNo, groupName, Uri.parse(logo == null ? "" : logo));
                break;
            }
        }
        return group;
    }

    /**
     * 获取未读消息数（当前恒为0）
     * @return
     */
    public static int getGroupUnreadCount(String s) {
        int unreadMessageCount = 0;
        RongIM.getInstance();
        return unreadMessageCount;
    }

    /**
     * 设置全天免打扰
     */
    public static void setNotificationQuietHours() {
        // Quiet hours start at midnight and last 1439 minutes, so they run until 23:59 and cover
        // the whole day. Errors are ignored.
        RongIM.getInstance().setNotificationQuietHours("00:00:00", 1439, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                System.out.println("设置成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * 取消免打扰
     */
    public static void removeNotificationQuietHours() {
        // Success is only printed; failure is ignored.
        RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                System.out.println("取消成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public static void getUserInfoByPlayerName() {

    }


    public static void setConversationBehaviorListener() {

    }

    /**
     * Handles the reply to the new-token request made after token expiry. On code "100" it stores
     * the token in the static field, writes it into the saved login info and reconnects; a further
     * expiry error would repeat the cycle. Other codes and parse exceptions leave the connection
     * down.
     */
    static class ConnectCallBack implements IConnection {

        @Override
        public int commonConectResult(String resultStr) {
            return 0;
        }

        @Override
        public int loginResultArrive(String requestCmd, Object resultObj) {

            return 0;
        }

        @Override
        public void commonConectResult(String result, int connectType) {
            try {
                JSONObject json = JSONObject.parseObject(result);
                if (json != null && "100".equals(json.getString("code"))) {
                    token = json.getString("token");
                    GolfPlayerBean userInfo = SysModel.getUserInfo();
                    userInfo.setToken(token);
                    SysApp.saveLoginInfo(userInfo);
                    connectRongYun(token, SysApp.getInstance());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}

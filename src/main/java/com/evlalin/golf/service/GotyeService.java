/*
 * Keeps the app's small settings in one private SharedPreferences file, named by CONFIG, through
 * static save and get pairs. Most savers commit on a background task through AsyncTaskUtil, while
 * every getter reads synchronously on the caller's thread, so a read made right after a save may
 * still see the old value or the default. Some keys are global; others are prefixed with the
 * current user name from SysModel, so each account keeps its own filter, sort, course,
 * hidden-player and query values. A lazily created singleton also serves as an IConnection
 * listener: getAddreesBook sends a group request with itself as the callback, and a successful
 * type 104 response triggers RongYunService.setGroupInfo.
 */
package com.evlalin.golf.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.Cond;
import com.evlalin.golf.bean.FocusBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.rc.RongYunService;
import com.evlalin.golf.util.AsyncTaskUtil;
import com.evlalin.golf.util.NetRequestTools;

import java.util.HashMap;
import java.util.List;

public class GotyeService implements IConnection {

    public static final String ACTION_LOGIN = "com.gotye.action_login";
    public static final String ACTION_LOGOUT = "com.gotye.action_logout";
    /**
     * Name of the single preferences file that every method here reads and writes. Fixed keys,
     * user-prefixed keys and caller-supplied keys all share it, so a key passed to setKeyValue or
     * saveKeyValue that equals a fixed key such as "menu" overwrites that value.
     */
    private static final String CONFIG = "login_config";
    public static final String EXTRA_USERNAME = "extra_username";
    public static final String EXTRA_USERPSD = "extra_userpsd";

    private static GotyeService instance;
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static GotyeService getSingleInstance() {
        if (instance == null) {
            instance = new GotyeService();
        }
        return instance;
    }

    /**
     * The uid argument does not reach the request; the current user name from SysModel is sent
     * instead. This instance is passed as the listener, so results come back through the
     * IConnection methods below.
     */
    public void getAddreesBook(Context context, String uid) {
        NetRequestTools.getGroupNews(context, this, SysModel.getUserInfo().getUserName());
    }

    /**
     * The write runs on a background task and this returns before the commit, so getScoreType can
     * briefly still return the previous value or 0.
     */
    public static void saveScoreType(final Context context, final int scoreType) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putInt("scoreType", scoreType);
                edit.commit();
            }
        });
    }

    public static void saveNewScoreType(final Context context, final int newScoreType) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putInt("newScoreType", newScoreType);
                edit.commit();
            }
        });
    }

    /**
     * Returns 0 when no score type has been saved yet.
     */
    public static int getScoreType(Context context) {
        SharedPreferences share = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        int scoreType = share.getInt("scoreType", 0);
        return scoreType;
    }

    /**
     * Returns 0 when no new score type has been saved yet.
     */
    public static int getNewScoreType(Context context) {
        SharedPreferences share = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        int newScoreType = share.getInt("newScoreType", 0);
        return newScoreType;
    }

    /**
     * Returns 0 when no read type has been saved yet.
     */
    public static int getReadType(Context context) {
        SharedPreferences share = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        int readType = share.getInt("readType", 0);
        return readType;
    }

    /**
     * Committed asynchronously, like the other int savers; pairs with getReadType.
     */
    public static void saveReadType(Context context, final int readType) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putInt("readType", readType);
                edit.commit();
            }
        });
    }

    /**
     * Writes synchronously on the calling thread, unlike most savers here, so getUser sees the new
     * pair as soon as this returns.
     */
    public static void saveUser(Context context, String name, String pws) {
        Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
        edit.putString("username", name);
        edit.putString("password", pws);
        edit.commit();
    }

    /**
     * The key is "logo" followed by the user name, so user "amy" is stored under "logoamy" and
     * each account keeps its own logo. The write is synchronous.
     */
    public static void saveUserLogo(Context context, String username, String logo) {
        Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
        edit.putString("logo" + username, logo);
        edit.commit();
    }

    /**
     * Returns null when no logo has been stored for that user name.
     */
    public static String getUserLogo(Context context, String username) {
        SharedPreferences share = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        String logo = share.getString("logo" + username, null);
        return logo;
    }

    /**
     * Stored as an int under "pushDiscount"; getIsPushDiscount turns it back into a boolean.
     */
    public static void saveIsPushDiscount(Context context, final int pushDiscount) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putInt("pushDiscount", pushDiscount);
                edit.commit();
            }
        });
    }

    /**
     * Defaults to 1 when nothing has been saved, so push discount counts as on. Only a stored 1
     * yields true; 0 or any other number yields false.
     */
    public static boolean getIsPushDiscount(Context context) {
        SharedPreferences share = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        int pushDiscount = share.getInt("pushDiscount", 1);
        return pushDiscount == 1 ? true : false;
    }

    /**
     * Returns null until saveAppVersion's background commit has run.
     */
    public static String getAppVersion(Context context) {
        SharedPreferences share = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        String version = share.getString("version", null);
        return version;
    }

    public static void saveAppVersion(Context context, final String version) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putString("version", version);
                edit.commit();
            }
        });
    }

    /**
     * Committed asynchronously under "memberFlag"; getMemberFlag returns null before that.
     */
    public static void saveMemberFlag(Context context, final String flag) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putString("memberFlag", flag);
                edit.commit();
            }
        });
    }

    public static String getMemberFlag(Context context) {
        SharedPreferences share = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        String flag = share.getString("memberFlag", null);
        return flag;
    }

    /**
     * Serializes both lists into comma-separated id strings and stores them, together with the
     * time and sort type, under keys prefixed with the current user name. Both loops run inside
     * the background task, so the lists are read when the task runs, not when this method is
     * called.
     */
    public static void saveConfig(Context context, final List<Cond> condList, final long time, final String sortType, final List<Cond> courseList) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                // Each id is prefixed with a comma, so ids 3 and 7 build ",3,7", and the trailing
                // comma added on save gives ",3,7,". An empty list is stored as ",".
                String value = "";
                for (Cond cond : condList) {
                    value = value + "," + cond.getId();
                }
                String course = "";
                for (Cond cond : courseList) {
                    course = course + "," + cond.getId();
                }
                // The user name is read when the task runs; for user "tom" the keys are "tomtime",
                // "tomfilter", "tomsort" and "tomcourse". These are the keys that getConfigtime,
                // getConfig, getSort and getCouseConfig read.
                edit.putLong(SysModel.getUserInfo().getUserName() + "time", time);
                edit.putString(SysModel.getUserInfo().getUserName() + "filter", value + ",");
                edit.putString(SysModel.getUserInfo().getUserName() + "sort", sortType);
                edit.putString(SysModel.getUserInfo().getUserName() + "course", course + ",");
                edit.commit();
            }
        });
    }

    /**
     * Returns 0 when the current user has never saved a config.
     */
    public static long getConfigtime(Context context) {
        SharedPreferences share = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        long time = share.getLong(SysModel.getUserInfo().getUserName() + "time", 0);
        return time;
    }

    /**
     * Returns the stored filter string, such as ",3,7,", or null when the current user has none.
     */
    public static String getConfig(Context context) {
        SharedPreferences share = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        String filter = share.getString(SysModel.getUserInfo().getUserName() + "filter", null);
        return filter;
    }

    /**
     * Returns the course id string saved by saveConfig for the current user, or null.
     */
    public static String getCouseConfig(Context context) {
        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getString(SysModel.getUserInfo().getUserName() + "course", null);
    }

    /**
     * Returns the sort type saved by saveConfig for the current user, or null.
     */
    public static String getSort(Context context) {
        SharedPreferences share = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        String sort = share.getString(SysModel.getUserInfo().getUserName() + "sort", null);
        return sort;
    }

    /**
     * Appends the given players to the current user's hidden list, or clears the list when an
     * empty list is passed. Entries are ballId:playerName pairs, each led by a comma.
     */
    public static void saveHideData(Context context, final List<FocusBean> focusList) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                String value = "";
                // An empty list resets the stored value to an empty string, which is the only way
                // this method removes entries.
                if (focusList.size() < 1) {
                    value = "";
                } else {
                    // A non-empty list starts from the value already stored, so earlier hidden
                    // entries are kept.
                    value = getHideData(context);
                }
                for (FocusBean focusBean : focusList) {
                    // With ",1:Ann" stored and one bean with ball id 2 and player "Bob", the
                    // result is ",1:Ann,2:Bob". Existing pairs are not checked, so the same player
                    // can appear twice.
                    value = value + "," + focusBean.getBallId() + ":" + focusBean.getPlayerName();
                }
                edit.putString(SysModel.getUserInfo().getUserName() + "hideData", value);
                edit.commit();
            }
        });
    }

    public static String getHideData(Context context) {
        SharedPreferences share = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Defaults to an empty string rather than null, so saveHideData can append to it and
        // callers can split it without a null check.
        String hideData = share.getString(SysModel.getUserInfo().getUserName() + "hideData", "");
        return hideData;
    }

    /**
     * Stored per user under the user name followed by "queryCond".
     */
    public static void saveQueryCond(Context context, final String queryCond) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putString(SysModel.getUserInfo().getUserName() + "queryCond", queryCond);
                edit.commit();
            }
        });
    }

    /**
     * Returns null when the current user has no saved query condition.
     */
    public static String getQueryCond(Context context) {
        SharedPreferences share = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        String queryCond = share.getString(SysModel.getUserInfo().getUserName() + "queryCond", null);
        return queryCond;
    }

    public static int getPrivacyDialogFlag(Context context) {
        // Returns 0 when the flag has never been set.
        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getInt("PrivacyDialogFlag", 0);
    }

    public static void setPrivacyDialogFlag(Context context, final int flag) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putInt("PrivacyDialogFlag", flag);
                edit.commit();
            }
        });
    }

    /**
     * Reads through the application context in SysApp.sysApp. Returns a two-element array of user
     * name then password, with null in either slot when that key is absent.
     */
    public static String[] getUser(Context context) {
        context = SysApp.sysApp;
        SharedPreferences share = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        String username = share.getString("username", null);
        String password = share.getString("password", null);
        return new String[]{username, password};
    }

    /**
     * 判断网络是否可用
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false when there is no active network; otherwise returns that network's
        // isAvailable result.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null) {
            return cm.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    @Override
    public int commonConectResult(String sysResponseJson) {
        return 0;
    }

    @Override
    public void commonConectResult(String sysResponseJson,int connectType){
        // Only responses with connection type 104 and a non-empty body are handled; every other
        // call returns at once.
        if(connectType!=104||sysResponseJson.equals("")){
            return;
        }
        try{
            // Parses with fastjson and calls RongYunService.setGroupInfo only when the code field
            // is the string "100". Unparseable text or a missing code field throws inside the try
            // block, where the exception is only printed and nothing is updated.
            JSONObject jsonObject = JSONObject.parseObject(sysResponseJson);
            String code = jsonObject.getString("code");
            if(code.equals("100")) {
                RongYunService.setGroupInfo();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int loginResultArrive(String sysResponseJson, Object carryData)
    {
        return 0;
    }

    /**
     * Committed asynchronously under "imStatus".
     */
    public static void saveImStatus(final Context context, final int imStatus) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putInt("imStatus", imStatus);
                edit.commit();
            }
        });
    }

    /**
     * Holds the class names of activities that have been marked as guided, joined by "|".
     */
    private static final String KEY_GUIDE_ACTIVITY = "guide_activity";
    public static boolean activityIsGuided(Context context,
                                           String className){
        // A null context, a null class name or an empty class name always counts as not guided.
        if(context == null || className == null || "".equalsIgnoreCase(className)){
            return false;
        }
        // An empty stored value splits into one empty string, which never matches the non-empty
        // class name, so the result is false. The comparison ignores case.
        String[] activities = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getString(KEY_GUIDE_ACTIVITY, "").split("\\|");
        for(String a : activities){
            if(className.equalsIgnoreCase(a)){
                return true;
            }
        }
        return false;
    }
    /**
     * The null and empty checks run inside the background task, so invalid input is dropped
     * silently and nothing is written.
     */
    public static void setIsGuided(final Context context,final String className){
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                if(context == null || className == null || "".equalsIgnoreCase(className)){
                    return;
                }
                String activities = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getString(KEY_GUIDE_ACTIVITY, "");
                // Each call appends "|" and the class name, so "" becomes "|Main" and then
                // "|Main|Score". Names are not checked first, so marking the same activity twice
                // stores it twice.
                StringBuilder sb = new StringBuilder(activities).append("|").append(className);
                context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit().putString(KEY_GUIDE_ACTIVITY, sb.toString()).commit();
            }
        });
    }

    /**
     * Copies fifteen known map entries into keys prefixed with "findfriend_". A missing map key
     * yields a null value, and SharedPreferences treats a null string as removing that key.
     */
    public static void saveFindFriendsCond(final Context context, final HashMap<String, String> map) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                // The country and city keys use lowercase "countrycode", "countryname" and
                // "citycode" in storage; getFindFriendsCond maps them back to the camel-case map
                // keys.
                edit.putString("findfriend_countrycode", map.get("countryCode"));
                edit.putString("findfriend_countryname", map.get("countryName"));
                edit.putString("findfriend_citycode", map.get("cityCode"));
                edit.putString("findfriend_sex", map.get("sex"));
                edit.putString("findfriend_courseId", map.get("courseId"));
                edit.putString("findfriend_handicap", map.get("handicap"));
                edit.putString("findfriend_vocation", map.get("vocation"));
                edit.putString("findfriend_stadiumName", map.get("stadiumName"));
                edit.putString("findfriend_cityName", map.get("cityName"));
                edit.putString("findfriend_pos", map.get("pos"));
                edit.putString("findfriend_chadianfanwei", map.get("chadianfanwei"));
                edit.putString("findfriend_changdaName", map.get("changdaName"));
                edit.putString("findfriend_subCityName", map.get("subCityName"));
                edit.putString("findfriend_playerCourseId", map.get("playerCourseId"));
                edit.putString("findfriend_areaCode", map.get("areaCode"));
                edit.commit();
            }
        });
    }

    /**
     * Always returns a map with all fifteen keys that saveFindFriendsCond accepts, holding null
     * for any value not stored, so the result can be passed straight back to the saver.
     */
    public static HashMap<String, String> getFindFriendsCond(Context context) {
        SharedPreferences share = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        String countryCode = share.getString("findfriend_countrycode", null);
        String countryName = share.getString("findfriend_countryname", null);
        String cityCode = share.getString("findfriend_citycode", null);
        String sex = share.getString("findfriend_sex", null);
        String courseId = share.getString("findfriend_courseId", null);
        String handicap = share.getString("findfriend_handicap", null);
        String vocation = share.getString("findfriend_vocation", null);
        String stadiumName = share.getString("findfriend_stadiumName", null);
        String cityName = share.getString("findfriend_cityName", null);
        String pos = share.getString("findfriend_pos", null);
        String chadianfanwei = share.getString("findfriend_chadianfanwei", null);
        String changdaName = share.getString("findfriend_changdaName", null);
        String subCityName = share.getString("findfriend_subCityName", null);
        String playerCourseId = share.getString("findfriend_playerCourseId", null);
        String areaCode = share.getString("findfriend_areaCode", null);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("countryCode", countryCode);
        map.put("cityCode", cityCode);
        map.put("sex", sex);
        map.put("courseId", courseId);
        map.put("handicap", handicap);
        map.put("vocation", vocation);
        map.put("stadiumName", stadiumName);
        map.put("cityName", cityName);
        map.put("pos", pos);
        map.put("chadianfanwei", chadianfanwei);
        map.put("countryName", countryName);
        map.put("changdaName", changdaName);
        map.put("subCityName", subCityName);
        map.put("playerCourseId", playerCourseId);
        map.put("areaCode", areaCode);
        return map;
    }

    /**
     * Key for the last saved soft keyboard height.
     */
    private static final String KEY_SOFTKEYBOARD_HEIGHT = "KEY_SOFTKEYBOARD_HEIGHT";
    /**
     * 设置软键盘的高度
     * @param context
     * @param height
     */
    public static void setSoftKeyboardHeight(final Context context,final int height){
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putInt(KEY_SOFTKEYBOARD_HEIGHT, height);
                edit.commit();
            }
        });
    }
    /**
     * Returns 0 when no height has been saved yet.
     */
    public static int getSoftKeyboardHeight(Context context){
        SharedPreferences share = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return share.getInt(KEY_SOFTKEYBOARD_HEIGHT, 0);
    }

    private static final String RECORD_TYPE = "recore_type";
    /**
     * Committed asynchronously under "pushStatus".
     */
    public static void savePushStatus(final Context context,final int status) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putInt("pushStatus", status);
                edit.commit();
            }
        });
    }
    /**
     * Returns 0 when no push status has been saved yet.
     */
    public static int getPushStatus(Context context) {
        SharedPreferences share = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        int pushStatus = share.getInt("pushStatus", 0);
        return pushStatus;
    }

    /**
     * 保存是否进行定位检查
     */
    public static void saveGpsCheck(final Context context,final boolean isCheck) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putBoolean("isCheck", isCheck);
                edit.commit();
            }
        });
    }
    /**
     * Defaults to true, so the location check stays on until a saveGpsCheck(false) commit has run.
     */
    public static boolean getGpsCheck(Context context) {
        SharedPreferences share = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        boolean isCheck = share.getBoolean("isCheck", true);
        return isCheck;
    }

    /**
     * 保存各个文件下载状态成功与否
     */
    public static void setFileDownloadSucess(final String fileUrl) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                // The file URL itself is the key, and it is only ever set to true. The application
                // context from SysApp.getInstance is used, so no Context argument is needed.
                Editor edit = SysApp.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putBoolean(fileUrl, true);
                edit.commit();
            }
        });
    }
    /**
     * Returns false for any URL that has not been recorded as downloaded.
     */
    public static boolean getFileDownloadIsSucess(String fileUrl) {
        SharedPreferences share = SysApp.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        boolean isSuccess = share.getBoolean(fileUrl, false);
        return isSuccess;
    }

    /**
     * 存储首页广告
     */
    public static void setHomeAdsResult(final String json) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = SysApp.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putString("homeAdsResult", json);
                edit.commit();
            }
        });
    }
    /**
     * Returns an empty string rather than null when no ads JSON has been stored.
     */
    public static String getHomeAdsResult() {
        SharedPreferences share = SysApp.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        String homeAdsResult = share.getString("homeAdsResult", "");
        return homeAdsResult;
    }

    /**
     * 设置各种键值对
     */
    public static void setYesOrNo(final String keyName, final boolean isTrue) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                // The caller-supplied key lives in the same file as every fixed key above.
                Editor edit = SysApp.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putBoolean(keyName, isTrue);
                edit.commit();
            }
        });
    }

    /**
     * 获取各种键值对
     */
    public static boolean getYesOrNo(String key) {
        // Returns false for any key that has never been set.
        SharedPreferences share = SysApp.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        boolean isAds = share.getBoolean(key, false);
        return isAds;
    }

    /**
     * 设置各种string键值对
     */
    public static void setKeyValue(final String key ,final String value) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                // The value is stored as-is under the caller's key, asynchronously, in the shared
                // file.
                Editor edit = SysApp.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putString(key, value);
                edit.commit();
            }
        });
    }

    /**
     * 获取各种键值对
     */
    public static String getByKey(String key) {
        // Returns null for any key that has never been set.
        SharedPreferences share = SysApp.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        String value = share.getString(key, null);
        return value;
    }

    public static String getTrueOrFalse(Context paramContext) {
        // Returns the constant "yes" for every argument.
        return "yes";
    }


    /**
     * 球会首页菜单（接口返回的JSON），下次进入先显示它
     */
    public static void saveMenu(Context context, final String menu) {
        // Goes through putString, so the commit happens on a background task.
        putString(context, "menu", menu);
    }

    /**
     * Returns null until a menu has been saved.
     */
    public static String getMenu(Context context) {
        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getString("menu", null);
    }

    /**
     * 记分方式：1 仅总杆，2 总杆+推杆，3 默认方式
     */
    public static void setRecordType(Context context, final int recordType) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putInt("recordType", recordType);
                edit.commit();
            }
        });
    }

    /**
     * Defaults to 3, the default scoring method, when nothing has been saved.
     */
    public static int getRecordType(Context context) {
        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getInt("recordType", 3);
    }

    /**
     * 页面自己的键值（如上次选的球包位置）
     */
    public static void saveKeyValue(Context context, final String key, final String value) {
        // Stored asynchronously through putString under the caller's key without any prefix, so
        // the same key is shared by all users.
        putString(context, key, value);
    }

    /**
     * Returns null when the key has never been saved.
     */
    public static String getValue(Context context, String key) {
        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Shared asynchronous string writer for saveMenu and saveKeyValue; each call commits one key
     * on its own background task.
     */
    private static void putString(final Context context, final String key, final String value) {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                Editor edit = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
                edit.putString(key, value);
                edit.commit();
            }
        });
    }
}

package com.evlalin.golf.util;

import android.content.Context;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsInstruction;
import com.evlalin.golf.bean.Cond;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.widget.ProgressManager;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON body for each server call and queues it on ThreadPoolUtils as an HttpPostThread.
 * A return of 0 means only that the post was queued. The reply reaches the IConnection handler,
 * tagged with the request code passed to HttpPostThread. A return of -1 means building the body
 * threw and the progress dialog has been closed.
 */
public class NetRequestTools {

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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1214, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1215, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * The dialog is shown before the body is built, so every early return must close it. On
     * success it stays open for the handler side.
     */
    public static int queryGroupRecruitList(Context con, IConnection handler, int p, int c,String country,String city,String handicapStart,String handicapEnd,String joinCostScope) {
        ProgressManager.showProgress(con,"");
        String url = con.getString(R.string.queryGroupRecruitList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("page", p);
            jsonObj.put("count", c);
            jsonObj.put("country", country);
            jsonObj.put("city", city);
            jsonObj.put("handicapStart", handicapStart);
            jsonObj.put("handicapEnd", handicapEnd);
            jsonObj.put("joinCostScope", joinCostScope);

        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1216, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1217, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1218, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1219, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1220, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * This method opens no progress dialog, but its build-failure path still closes one. The
     * saveQueryCond call below runs in both modes, before the post is queued.
     */
    public static int getFocusBallPlayerNew(Context con, IConnection handler, String geometry, List<Cond> conds,
                                            List<Cond> courseList, String json,int p, int c, String sName,String focusPlayer){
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
                jsonObj.put("page", p);
                jsonObj.put("count", c);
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
                jsonObj.put("page", p);
                jsonObj.put("count", c);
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
                return -1;
            }
            json = jsonObj.toString();
        }

        //保存查询所有群 记录
        GotyeService.saveQueryCond(con, null);

        HttpPostThread postThread = new HttpPostThread(handler, 1221, url, json);
        ThreadPoolUtils.execute(postThread);
        return 0;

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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1222, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1223,
                url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1224, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
        return 0;
    }

    /**
     * 获取球赛列表
     * @param p 页码
     * @param c 页大小
     * @param showType 显示类型
     * @param sType 显示范围
     */
    public static int getBallActivityList(Context con, IConnection handler, int p, int c,String showType, int sType) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.getGolfBallList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("page", p);
            jsonObj.put("count", c);
            jsonObj.put("showType", showType);
            jsonObj.put("scopeType", sType);
            // version is the string "2" here, unlike the integer 2 in getFocusBallPlayerNew and
            // getHomeVotedBallList.
            jsonObj.put("version", "2");

        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1226, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

    /**
     * 获取首页球赛列表
     * @param p 页码
     * @param c 页大小
     */
    public static int getHomeVotedBallList(Context con, IConnection handler, int p, int c) {
        ProgressManager.showProgress(con, "");
        String url = con.getString(R.string.getHomeVotedBallList);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", SysModel.getUserInfo().getUserName());
            jsonObj.put("page", p);
            jsonObj.put("count", c);
            jsonObj.put("version", 2);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1227, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1228, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1229, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1230, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1231, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1232, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1233, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        // Request code 1233 is also used by getVersionConfigList. A handler receiving both cannot
        // tell them apart by the code alone.
        HttpPostThread postThread = new HttpPostThread(handler, 1233, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1235, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1237, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;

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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1238, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1239, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1240, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;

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
            return -1;
        }
        String strJson = jsonObj.toString();
        // Request code 1241 is shared with getBallsPictureRequire and createBallsPlayerRequire, so
        // a handler must not rely on the code alone to tell their replies apart.
        HttpPostThread postThread = new HttpPostThread(handler, 1241, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1241, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        // This uses 1241, the same code as getBallsInstruction and getBallsPictureRequire.
        HttpPostThread postThread = new HttpPostThread(handler, 1241, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        // Code 1244 is used only by this method in this class.
        HttpPostThread postThread = new HttpPostThread(handler, 1244, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        // Only the instruction's own id is sent, not the activity id.
        HttpPostThread postThread = new HttpPostThread(handler, 1245, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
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
            return -1;
        }
        String strJson = jsonObj.toString();
        HttpPostThread postThread = new HttpPostThread(handler, 1247, url, strJson);
        ThreadPoolUtils.execute(postThread);
        return 0;
    }

}

package com.evlalin.golf.util;

import android.content.Context;
import android.util.Log;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.MyBallFilterBean;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build JSON request bodies for golf match, group, vote and player-order calls
 * and hand them to the shared HTTP thread pool.
 */
public class NetRequestTools {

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
            return -1;
        }
        String json = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 119, urlStr, json));
        return 0;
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
        return 0;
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
        return 0;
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
            return -1;
        }
        String json = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 1250, urlStr, json));
        return 0;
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
            return -1;
        }
        String json = jsonObj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 123, urlStr, json));
        return 0;
    }
    public static int getLiveMatchDetail(Context context,IConnection liveBall,String userName,long ballId,int liveScope){
        // A null context returns 0, which is the same value as a queued request, so callers cannot
        // tell a skipped call from a sent one by the result.
        if(context == null){
            return 0;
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
            return -1;
        }
        String json = jsonObj.toString();
        // This uses the HttpPostThread overload that takes the tag last. The other methods pass it
        // second.
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, urlStr, json,1211));
        return 0;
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
            return -1;
        }
        String json = jsonObj.toString();
        // The tag 123 is also the one chipIn uses, so a listener that serves both calls gets the
        // same tag for either response.
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 123, urlStr, json));
        return 0;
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
            return -1;
        }
        String jsonStr = json.toString();
        String urlStr = context.getString(R.string.setPlayerOrder);
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 1260, urlStr, jsonStr));

        return 0;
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
            return -1;
        }
        String jsonStr = json.toString();
        // Apart from posting to the setPlayerOrderNew URL, the body and defaults are identical to
        // setPlayerOrder.
        String urlStr = context.getString(R.string.setPlayerOrderNew);
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 1260, urlStr, jsonStr));

        return 0;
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

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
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

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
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
            return -1;
        }
        String json = obj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 126, urlStr, json));
        return  0;
    }
    public static int getAllHoleResult(Context context,IConnection liveBall, long ballId, String userName, boolean isEnter, int role, int isRefresh){
        // A null context returns 0 without sending anything, the same value as a queued request.
        if(context == null){
            return 0;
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
            return -1;
        }
        String json = obj.toString();
        ThreadPoolUtils.execute(new HttpPostThread(liveBall, 125, urlStr, json));
        return  0;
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
            return -1;
        }
        String jsonStr =json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1013, urlStr, jsonStr));
        return 0;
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
            return -1;
        }
        String jsonStr =json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1014, urlStr, jsonStr));
        return 0;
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
            return -1;
        }
        String jsonStr =json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1015, urlStr, jsonStr));
        return 0;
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
            return -1;
        }
        String jsonStr =json.toString();
        ThreadPoolUtils.execute(new HttpPostThread(conn, 127, urlStr, jsonStr));
        return 0;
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
            return -1;
        }
        String jsonStr =json.toString();
        // This posts to the same URL as modifyGroupInfo but with its own tag, 1022. It does not
        // add the logged-in user's name to the body.
        ThreadPoolUtils.execute(new HttpPostThread(conn, 1022, urlStr, jsonStr));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(enterBall, 1016,urlStr, json ));
        return 0;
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
            return -1;
        }
        String jsonStr = json.toString();
        // The full request body is written to the log at info level under the tag "pk".
        Log.i("pk", "" + jsonStr);
        // The tag 127 is also the one modifyGroupInfo uses on the same connection type.
        ThreadPoolUtils.execute(new HttpPostThread(getMatchList, 127, urlStr, jsonStr));
        return 0;
    }


}

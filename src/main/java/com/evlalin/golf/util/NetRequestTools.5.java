package com.evlalin.golf.util;

import android.content.Context;
import com.lidroid.xutils.DbUtils;
import com.evlalin.golf.R;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBallsGroup;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.vote.detail.VoteDetailBean;
import com.evlalin.golf.bean.vote.detail.VoteItemBean;
import com.evlalin.golf.bean.vote.detail.VoteListBean;
import com.evlalin.golf.db.bean.RquestHashCode;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: NetRequestTools
 * @Description: 网络请求工具类,发送网络请求调用。统一处理异常
 */
public class NetRequestTools {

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
            return -1;
        }
        String json = jsonObject.toString();
        // The post runs on the thread pool, and this method returns before any response arrives.
        // On this path the progress dialog opened above is left showing.
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,1189,url,json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,1052,url,json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1053, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1054, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1055, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1056, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1057, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        System.out.println(json);
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1058, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1059, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1060, url, json));
        return 0;
    }
    public static int loginOut(Context context, IConnection iConnection) {
        String url = context.getString(R.string.loginOut);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1061, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        // This shares request code 1059 with getRandomLotteryPerson, so a callback receives the
        // same code for both requests.
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1059, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1062, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1063, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1064, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1065, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1066, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1067, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1068, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1069, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1070, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1295, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1071, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1296, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection, 1072, url, json));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        // This HttpPostThread overload takes the request code last rather than second. The same
        // ordering is used by the next two methods.
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,url,json,1073));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,url,json,1074));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,url,json,1075));
        return 0;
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
            return -1;
        }
        String json = jsonObject.toString();
        ThreadPoolUtils.execute(new HttpPostThread(iConnection,1076,url,json));
        return 0;
    }
}

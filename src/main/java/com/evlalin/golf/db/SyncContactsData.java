/*
 * Replaces the locally stored friends, visitors, groups and group members with lists passed in by
 * the caller, and can add a single friend. Each sync method first deletes the current user's rows
 * (for members, one group's rows) and then saves the new ones, so the table matches the latest
 * list. Friend and member syncs hold locks from SysModel while they do this; visitor and group
 * syncs do not. Friend and visitor ids take the form "otherUserName,myUserName", which keeps
 * entries for different accounts apart in one table.
 */
package com.evlalin.golf.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupNewsBean;
import com.evlalin.golf.db.bean.Friend;
import com.evlalin.golf.db.bean.Group;
import com.evlalin.golf.db.bean.GroupPlayer;
import com.evlalin.golf.db.bean.Visitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 同步联系人
 */
public class SyncContactsData {

    private DbUtils db;
    private Context mContext;


    public SyncContactsData(Context mContext) {
        super();
        this.mContext = mContext;
        db = SysModel.getFinalDb(mContext);
    }


    /**
     * 同步好友信息数据
     * @param friendsList
     */
    public void syncFriendData(List<GolfPlayerBean> friendsList){

        // Holding the shared friend lock means any code that synchronizes on the same lock never
        // sees the friend table half rebuilt.
        synchronized (SysModel.getFriendLock()) {
            try{
                // The delete runs before saving; if saveAll then fails, the user's friends stay
                // deleted until the next sync.
                db.delete(Friend.class, WhereBuilder.b("myUserName", "=",
                        SysModel.getUserInfo().getUserName()));
                List<Friend> lList = new ArrayList<Friend>();

                // A null friendsList throws NullPointerException, which the DbException catch does
                // not handle, so the exception leaves the method after the delete has run.
                for(GolfPlayerBean f:friendsList){
                    Friend fri = new Friend();
                    // Same id scheme as addFriend, "friendUserName,myUserName", which deleting a
                    // friend looks up.
                    fri.setId(f.getUserName() + "," + SysModel.getUserInfo().getUserName());
                    fri.setFriendLogo(f.getLogo());
                    fri.setFriendNickName(f.getName());
                    fri.setFriendUserName(f.getUserName());
                    fri.setMyUserName(SysModel.getUserInfo().getUserName());
                    fri.setPlayRuleCode(f.getPlayRule());
                    fri.setPlayRuleName(f.getPlayRuleName());
                    fri.setTeeCode(f.getTeeCode());
                    fri.setTeeName(f.getTeeName());
                    lList.add(fri);
                }

                // For three players the loop builds three Friend rows, for example id "u1,me" for
                // player u1 and user me, and saveAll writes them in one call.
                db.saveAll(lList);

            }catch(DbException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 同步临时队员数据
     * @param touristList
     */
    public void syncTouristData(List<GolfPlayerBean> touristList){
        // Unlike the friend sync, no lock is held and each Visitor is saved separately, so a
        // failure partway through keeps the rows already written.
        try{
            db.delete(Visitor.class, WhereBuilder.b("myUserName", "=",
                    SysModel.getUserInfo().getUserName()));
            for(GolfPlayerBean v:touristList){
                Visitor vis = new Visitor();
                // Visitor ids use the same "visitorUserName,myUserName" form as friend ids.
                vis.setId(v.getUserName()+","+SysModel.getUserInfo().getUserName());
                vis.setVisNickName(v.getNickName());
                vis.setVisUserName(v.getUserName());
                vis.setMyUserName(SysModel.getUserInfo().getUserName());
                vis.setPlayRuleCode(v.getPlayRule());
                vis.setPlayRuleName(v.getPlayRuleName());
                vis.setTeeCode(v.getTeeCode());
                vis.setTeeName(v.getTeeName());
                db.save(vis);
            }

        }catch(DbException e){
            e.printStackTrace();
        }
    }

    /**
     * 同步车队组数据
     * @param group
     */
    public void syncGroupData(List<GroupNewsBean> group){

        try{

            // All of the current user's groups are cleared, then the new list is written in one
            // saveAll call; an empty list leaves the user with no groups.
            db.delete(Group.class, WhereBuilder.b("myUserName", "=",
                    SysModel.getUserInfo().getUserName()));

            List<Group> lList = new ArrayList<Group>();
            for(GroupNewsBean n:group){
                Group g = new Group();
                g.setGroupId(n.getId());
                g.setMyUserName(SysModel.getUserInfo().getUserName());
                g.setGroupNo(n.getGroupNo());
                g.setGroupName(n.getGroupName());
                g.setLiveNo(n.getLiveNo());
                g.setLogo(n.getGroupNo());
                g.setVoteNo(n.getVoteNo());
                g.setBallNo(n.getBallNo());
                g.setLogo(n.getLogo());
                lList.add(g);
            }
            db.saveAll(lList);

        }catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步车队组中的队员
     *
     * @param members
     */
    public void syncGroupUserData(ArrayList<HashMap<String, String>> members) {

        synchronized (SysModel.getGroupUserLock()) {
            try {

                // only the group of the first member is cleared before saving
                boolean firstMember = true;
                for (HashMap<String, String> member : members) {
                    // If later members carry a different groupNo, that group's old rows are not
                    // removed, so the new rows are added to the existing ones.
                    String groupNo = member.get("groupNo");
                    if (firstMember) {
                        db.delete(GroupPlayer.class, WhereBuilder.b("groupNo", "=",groupNo));
                        firstMember = false;
                    }
                    GroupPlayer sm = new GroupPlayer();
                    // groupId and role go through Integer.parseInt; a missing or non-numeric value
                    // throws, the catch ends the loop, members saved before it stay, and the rest
                    // are skipped.
                    sm.setGroupId(Integer.parseInt(member.get("groupId")));
                    sm.setGroupNo(groupNo);
                    sm.setName(member.get("name"));
                    sm.setUserName(member.get("userName"));
                    sm.setTeamName(member.get("teamName"));
                    sm.setLogo(member.get("logo"));
                    sm.setGhandicap(member.get("ghandicap"));
                    sm.setPhandicap(member.get("phandicap"));
                    sm.setAverageScore(member.get("averageScore"));
                    sm.setTeamId(member.get("teamId"));
                    sm.setHandicap(member.get("handicap"));
                    sm.setPoint(member.get("point"));
                    sm.setTeeCode(member.get("teeCode"));
                    sm.setPlayRule(member.get("playRule"));
                    sm.setRole(Integer.parseInt(member.get("role")));
                    sm.setShandicap(member.get("shandicap"));
                    sm.setCardName(member.get("cardName"));
                    // Each member is saved on its own, so an empty members list deletes nothing
                    // and saves nothing.
                    db.save(sm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Saves one Friend built the same way as in syncFriendData, but without the friend lock and
     * without removing other rows; a DbException is only printed.
     */
    public void addFriend(GolfPlayerBean friend){

        try{
            Friend fri = new Friend();
            fri.setId(friend.getUserName()+","
                    +SysModel.getUserInfo().getUserName());
            fri.setFriendLogo(friend.getLogo());
            fri.setFriendNickName(friend.getName());
            fri.setFriendUserName(friend.getUserName());
            fri.setMyUserName(SysModel.getUserInfo().getUserName());
            fri.setPlayRuleCode(friend.getPlayRule());
            fri.setPlayRuleName(friend.getPlayRuleName());
            fri.setTeeCode(friend.getTeeCode());
            fri.setTeeName(friend.getTeeName());
            db.save(fri);
        }catch(DbException e){
            e.printStackTrace();
        }

    }

}

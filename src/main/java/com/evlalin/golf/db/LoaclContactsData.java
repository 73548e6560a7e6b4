/*
 * Reads the current user's cached groups and friends from the database returned by
 * SysModel.getFinalDb and copies them into the beans the rest of the code uses. Both queries
 * filter on myUserName, taken from SysModel.getUserInfo at call time, so rows saved for another
 * account are not returned.
 */
package com.evlalin.golf.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupNewsBean;
import com.evlalin.golf.db.bean.Friend;
import com.evlalin.golf.db.bean.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地联系人数据
 */
public class LoaclContactsData {

    private DbUtils db;
    private Context mContext;


    public LoaclContactsData(Context mContext) {
        super();
        this.mContext = mContext;
        db = SysModel.getFinalDb(mContext);
    }


    public ArrayList<GroupNewsBean> getGroupData(){
        ArrayList<GroupNewsBean> list = new ArrayList<>();
        try {
            List<Group> lList = db.findAll(Selector
                    .from(Group.class).where(
                            "myUserName", "=", SysModel.getUserInfo().getUserName()));
            // A null result counts as no rows, so the caller gets an empty list and the loop is
            // skipped.
            if (lList == null){
                lList = new ArrayList<>();
            }
            for(Group aa:lList){
                GroupNewsBean gb1 = new GroupNewsBean();
                gb1.setId(aa.getGroupId());
                gb1.setGroupNo(aa.getGroupNo());
                gb1.setGroupName(aa.getGroupName());
                gb1.setBallNo(aa.getBallNo());
                gb1.setLiveNo(aa.getLiveNo());
                gb1.setVoteNo(aa.getVoteNo());
                gb1.setLogo(aa.getLogo());
                list.add(gb1);
            }

        } catch (Exception e) {
            // On any exception the stack trace is printed and the list is returned with whatever
            // was copied before the failure, possibly nothing.
            e.printStackTrace();
        }
        return list;
    }

    public List<GolfPlayerBean> getFriendList(){
        List<GolfPlayerBean> list = new ArrayList<>();
        try {
            List<Friend> fList = db.findAll(Selector
                    .from(Friend.class).where(
                            "myUserName", "=", SysModel.getUserInfo().getUserName()));
            if (fList == null){
                fList = new ArrayList<>();
            }
            // Each Friend row becomes one GolfPlayerBean, in query order.
            for(Friend f:fList){
                GolfPlayerBean gp = new GolfPlayerBean();
                gp.setLogo(f.getFriendLogo());
                // Both name and nickName are filled from friendNickName, which syncFriendData
                // stores from the player's name.
                gp.setName(f.getFriendNickName());
                gp.setNickName(f.getFriendNickName());
                gp.setUserName(f.getFriendUserName());
                gp.setPlayRule(f.getPlayRuleCode());
                gp.setPlayRuleName(f.getPlayRuleName());
                gp.setTeeCode(f.getTeeCode());
                gp.setTeeName(f.getTeeName());
                list.add(gp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}

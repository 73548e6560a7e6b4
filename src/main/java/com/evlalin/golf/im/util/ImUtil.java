/*
 * Opens player and group screens from IM events and handles the server replies that follow. Each
 * showUserDetail overload launches the player information screen at once with the target id, plus
 * an optional group number or type. showGroupDetail first searches the locally stored groups and
 * opens the club room conversation on a match. Otherwise it sends a network query with this object
 * as the IConnection listener. The reply then arrives in commonConectResult(String, int), which
 * switches on the request id to open a player or group detail screen.
 */
package com.evlalin.golf.im.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.sub.ClubRoomActivity;
import com.evlalin.golf.activity.sub.GolfGroupDetailActivity;
import com.evlalin.golf.activity.sub.PlayerInformationActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.db.bean.Group;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Every intent and toast below uses mContext, including those raised from the network callback, so
 * the context passed in must still be usable when a reply comes back.
 */
public class ImUtil implements IConnection {
    private Context mContext;
    /**
     * Forwarded as the source extra on player screens opened from a request 107 reply.
     */
    private int type;
    private OnCallBack mListener;


    public interface OnCallBack {
        public void callBackMethod();
    }

    public ImUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Passes targetId as the playerName extra. NEW_TASK lets a non-Activity context start the
     * screen, and CLEAR_TOP reuses an instance already in the task by finishing the screens above
     * it.
     */
    public void showUserDetail(String targetId){
        Intent intent = new Intent(mContext, PlayerInformationActivity.class);
        intent.putExtra("playerName", targetId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }
    /**
     * Same launch, with an added groupNo extra.
     */
    public void showUserDetail(String targetId,String groupNo){
        Intent intent = new Intent(mContext, PlayerInformationActivity.class);
        intent.putExtra("playerName", targetId);
        intent.putExtra("groupNo",groupNo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * Same launch, with an int type extra in place of a group number.
     */
    public void showUserDetail(String targetId,int type){
        Intent intent = new Intent(mContext, PlayerInformationActivity.class);
        intent.putExtra("playerName", targetId);
        intent.putExtra("type",type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }
    /**
     * Looks locally first, so a known group opens directly and only a miss costs a network round
     * trip.
     */
    public void showGroupDetail(String targetId) {
        List<Group> groups = GetLocalData.getInstance().getMyGroups();
        // A null list from the local store counts as empty, so the loop is skipped and the server
        // query runs.
        if (groups==null){
            groups = new ArrayList<Group>();
        }
        for (Group group:groups){


            // getGroupNo() is dereferenced, so each stored group needs a non-null number; a null
            // targetId simply never matches.
            if (group.getGroupNo().equals(targetId)){
                Intent intent = new Intent(mContext, ClubRoomActivity.class);
                intent.putExtra("groupNo", targetId);
                intent.putExtra("groupName", group.getGroupName());
                // ClubRoomActivity reads openTab 1. The data URI names a group conversation and
                // puts the target id and the group name as title in its query string.
                intent.putExtra("openTab", 1);
                intent.setData(Uri.parse("rong://com.evlalin.golf/conversation/group?targetId=" + targetId + "&title="
                        + group.getGroupName()));
                mContext.startActivity(intent);
                // Returning here keeps the server query below for the case where no stored group
                // matched.
                return;
            }
        }
        // Group not stored locally: query it from the server
        NetRequestTools.queryGroupInfoCommand(mContext, this, targetId);
    }


    public void showMessageDialog(Context ctx, String msg) {


    }


    @Override
    public int loginResultArrive(String result, Object obj) {
        return 0;
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    /**
     * The progress indicator is closed first, whatever the outcome. An empty result is taken as a
     * network failure and shows a long toast. Otherwise requestId picks how the reply is parsed,
     * and ids other than 107 and 111 are ignored.
     */
    @Override
    public void commonConectResult(String result, int requestId) {
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(
                    mContext, "请求失败,请检查网络连接");
        } else {
            switch (requestId) {

                case 107:
                    GolfPlayerBean friend = RemoteObjectParser
                            .friendsListResult(result);
                    // Code "100" hands the full friend bean to the player screen, and code "29"
                    // hands over a masked copy. A null or other code opens nothing.
                    if (friend.getCode() != null && friend.getCode().equals("100")) {
                        Intent intent = new Intent(mContext,
                                PlayerInformationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("friendInfo", friend);
                        intent.putExtra("friend", bundle);
                        intent.putExtra("code", friend.getCode());
                        intent.putExtra("source", type);
                        mContext.startActivity(intent);
                    } else if (friend.getCode() != null && friend.getCode().equals("29")) {
                        Intent intent = new Intent(mContext,
                                PlayerInformationActivity.class);
                        // Profile fields are overwritten with a placeholder text or cleared, and
                        // the bean is then sent under the same extras as in the "100" case.
                        friend.setName("保密");
                        friend.setBallAge("保密");
                        friend.setPhoneNo("保密");
                        friend.setCity(null);
                        friend.setCountry(null);
                        friend.setBirthDate(null);
                        friend.setSex(null);
                        friend.setCertificate("保密");
                        friend.setCompany("保密");
                        friend.setVocation("保密");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("friendInfo", friend);
                        intent.putExtra("friend", bundle);
                        intent.putExtra("source", type);
                        intent.putExtra("code", friend.getCode());
                        mContext.startActivity(intent);
                    }
                    break;
                case 111:
                    // Parsed with fastjson. Only code "100" opens the group detail screen, which
                    // gets the raw JSON text instead of parsed fields.
                    JSONObject json = JSONObject.parseObject(result);
                    if (json.getString("code").equals("100")) {
                        Intent intent = new Intent(mContext, GolfGroupDetailActivity.class);
                        intent.putExtra("resultJson", result);
                        mContext.startActivity(intent);
                    }
                    break;
            }
        }
    }

    public void setOnCallBack(OnCallBack listener) {
        this.mListener = listener;
    }
}

/*
 * Holds one group entry with several int counters and identifying strings. Through info it can
 * also carry a list of further GroupNewsBean entries, so the same type serves as a single item or
 * as a container. Counters default to 0 and strings to null, and every accessor stores or returns
 * values unchanged.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupNewsBean implements Serializable {
    /**
     * ballNo, groupMsgNo, liveNo and voteNo are primitive ints defaulting to 0, so an unset count
     * cannot be told from a real zero.
     */
    private int ballNo;
    private String code;
    /**
     * groupId is an int while id and groupNo are Strings. These three identifiers are separate
     * fields and are not kept in step.
     */
    private int groupId;
    private int groupMsgNo;
    private String groupName;
    private String groupNo;
    /**
     * This String only shares its name with Object.hashCode and has no effect on how beans hash or
     * compare.
     */
    private String hashCode;
    private String id;
    /**
     * info nests the same type, so serializing one bean writes its whole tree of nested entries.
     */
    private ArrayList<GroupNewsBean> info;
    private int liveNo;
    private String logo;
    private int voteNo;

    public int getBallNo() {
        return ballNo;
    }

    public void setBallNo(int ballNo) {
        this.ballNo = ballNo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupMsgNo() {
        return groupMsgNo;
    }

    public void setGroupMsgNo(int groupMsgNo) {
        this.groupMsgNo = groupMsgNo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getHashCode() {
        return hashCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<GroupNewsBean> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<GroupNewsBean> info) {
        this.info = info;
    }

    public int getLiveNo() {
        return liveNo;
    }

    public void setLiveNo(int liveNo) {
        this.liveNo = liveNo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getVoteNo() {
        return voteNo;
    }

    public void setVoteNo(int voteNo) {
        this.voteNo = voteNo;
    }
}

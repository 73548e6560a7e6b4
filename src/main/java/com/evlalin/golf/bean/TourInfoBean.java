/*
 * Holds a position snapshot with two coordinate pairs, timing and speed strings and a list of
 * group records. The nested GroupsBean holds per-group times, holes, cart and caddie text. Both
 * classes are plain storage: no getter derives anything, no setter validates, and object fields
 * stay null until set. The outer counts are ints with explicit zero defaults, while most times and
 * numbers are held as strings.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class TourInfoBean implements Serializable {

    /**
     * difMinute, standTime and playSpeed are strings, so their units and formats are set by
     * whoever fills them. GroupsBean repeats the same three names per group, independent of these.
     */
    private String difMinute;
    private String entityName;
    private String caddieNo;
    /**
     * An explicit 0 equals the Java default for int, so an unset busyType or players reads as 0,
     * the same as a set zero.
     */
    private int busyType = 0;
    private int players = 0;
    private String standTime;
    private String playSpeed;
    /**
     * serialNo and serialNoStr are independent strings; neither setter fills the other.
     */
    private String serialNo;
    private String serialNoStr;
    private String userName;
    /**
     * Two separate coordinate pairs are stored, and no conversion links longitude/latitude with
     * bdLng/bdLat, so updating one pair leaves the other unchanged. Unset doubles read as 0.0.
     */
    private double longitude;
    private double latitude;
    private double bdLng;
    private double bdLat;
    /**
     * Null until setGroups; the getter returns the stored list itself, not a copy.
     */
    private List<GroupsBean> groups;

    public String getCaddieNo() {
        return caddieNo;
    }

    public void setCaddieNo(String caddieNo) {
        this.caddieNo = caddieNo;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getDifMinute() {
        return difMinute;
    }

    public void setDifMinute(String difMinute) {
        this.difMinute = difMinute;
    }

    public String getStandTime() {
        return standTime;
    }

    public void setStandTime(String standTime) {
        this.standTime = standTime;
    }

    public String getPlaySpeed() {
        return playSpeed;
    }

    public void setPlaySpeed(String playSpeed) {
        this.playSpeed = playSpeed;
    }

    public int getBusyType() {
        return busyType;
    }

    public void setBusyType(int busyType) {
        this.busyType = busyType;
    }

    public int getPlayers() {
        return players;
    }

    public void setPlayers(int players) {
        this.players = players;
    }

    public double getBdLng() {
        return bdLng;
    }

    public void setBdLng(double bdLng) {
        this.bdLng = bdLng;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSerialNoStr() {
        return serialNoStr;
    }

    public void setSerialNoStr(String serialNoStr) {
        this.serialNoStr = serialNoStr;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getBdLat() {
        return bdLat;
    }

    public void setBdLat(double bdLat) {
        this.bdLat = bdLat;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    /**
     * Static nested and Serializable, so each group record can be created and serialized without
     * an outer TourInfoBean.
     */
    public static class GroupsBean implements Serializable{

        private String createTime;
        private String difMinute;
        private String standTime;
        private String caddieNo;
        private String nickName;
        /**
         * nickNameStr and cartNoStr sit beside nickName and cartNo as separate fields; setting one
         * never updates its partner.
         */
        private String nickNameStr;
        private String cartNo;
        private String cartNoStr;
        private String openTime;
        private String signTime;
        /**
         * difTime is kept apart from difMinute; both are strings with no link between them.
         */
        private String difTime;
        private String livingHole;
        /**
         * selectField and selectFiled are two distinct fields, each with its own getter and
         * setter, so a value written through one accessor pair is not visible through the other.
         */
        private String selectField;
        private String selectFiled;
        private String playSpeed;
        /**
         * playerCnt and signId are primitive ints defaulting to 0, whereas Sign28Bean keeps its
         * signId as a String.
         */
        private int playerCnt;
        private String openHole;
        private int signId;

        public String getNickNameStr() {
            return nickNameStr;
        }

        public void setNickNameStr(String nickNameStr) {
            this.nickNameStr = nickNameStr;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDifMinute() {
            return difMinute;
        }

        public void setDifMinute(String difMinute) {
            this.difMinute = difMinute;
        }

        public String getStandTime() {
            return standTime;
        }

        public void setStandTime(String standTime) {
            this.standTime = standTime;
        }

        public String getPlaySpeed() {
            return playSpeed;
        }

        public void setPlaySpeed(String playSpeed) {
            this.playSpeed = playSpeed;
        }

        public String getOpenHole() {
            return openHole;
        }

        public void setOpenHole(String openHole) {
            this.openHole = openHole;
        }

        public int getSignId() {
            return signId;
        }

        public void setSignId(int signId) {
            this.signId = signId;
        }

        public String getSelectFiled() {
            return selectFiled;
        }

        public void setSelectFiled(String selectFiled) {
            this.selectFiled = selectFiled;
        }

        public String getCaddieNo() {
            return caddieNo;
        }

        public void setCaddieNo(String caddieNo) {
            this.caddieNo = caddieNo;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCartNo() {
            return cartNo;
        }

        public void setCartNo(String cartNo) {
            this.cartNo = cartNo;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getDifTime() {
            return difTime;
        }

        public void setDifTime(String difTime) {
            this.difTime = difTime;
        }

        public String getLivingHole() {
            return livingHole;
        }

        public void setLivingHole(String livingHole) {
            this.livingHole = livingHole;
        }

        public int getPlayerCnt() {
            return playerCnt;
        }

        public void setPlayerCnt(int playerCnt) {
            this.playerCnt = playerCnt;
        }

        public String getSelectField() {
            return selectField;
        }

        public void setSelectField(String selectField) {
            this.selectField = selectField;
        }

        public String getCartNoStr() {
            return cartNoStr;
        }

        public void setCartNoStr(String cartNoStr) {
            this.cartNoStr = cartNoStr;
        }

        public String getSignTime() {
            return signTime;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }
    }
}

/*
 * Holder for one entry of an opening-hole grouping: player nickname, caddie number, sign id and
 * the opening hole, with plain getters and setters. It does not implement Serializable, and signId
 * stays 0 until set.
 */
package com.evlalin.golf.bean;

//开洞分组对象
public class FightGroupBean {
    //球员名称
    private String nickName;
    //球员编号
    private String caddieNo;
    //签到id
    private int signId;
    //开洞
    private String openHole;

    /**
     * Kept as a String, unlike ElectronicBean's int hole, so comparing holes numerically needs
     * parsing.
     */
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
}

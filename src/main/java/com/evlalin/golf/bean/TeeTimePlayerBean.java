/*
 * Holds per-player strings for a tee time: a data code with its type name, a nickname, a phone
 * number, a player name and needFee. All fields are text with null defaults. None of them is
 * validated or formatted here.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class TeeTimePlayerBean implements Serializable {
    private String dataCode;
    private String dateTypeName;
    private String nickName;
    private String phoneNo;
    private String playerName;
    /**
     * A String, so any amount or flag it carries must be parsed by the reader.
     */
    private String needFee;

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public String getDateTypeName() {
        return dateTypeName;
    }

    public void setDateTypeName(String dateTypeName) {
        this.dateTypeName = dateTypeName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getNeedFee() {
        return needFee;
    }

    public void setNeedFee(String needFee) {
        this.needFee = needFee;
    }
}

/*
 * id holds the red packet's own id as a string and serves as the key, so a lookup by packet id
 * goes straight to the key column; code and msg are stored as text with no check on their values.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 本地记录的已领取红包：id 为红包id，code 为领取结果，msg 为显示的状态文字
 */
@Table(name = "golf_red_packet_local")
public class RedPacketLocal {
    private String id;
    private String code;
    private String msg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

/*
 * Generic holder of a code, a msg and a data payload, all strings; data is kept as one string, so
 * any structured content inside it has to be parsed by the caller.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class Result implements Serializable {
    private String code;
    private String data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

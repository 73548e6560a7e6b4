/*
 * Holds one int result code, which reads 0 until setCode stores a value.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class ResultBean implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

/*
 * Holds one static entry, a code, name, value and memo with an id, together with the list of
 * PopularBean items listed under it.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeGoods implements Serializable {
    private String staticId;
    private String staticCode;
    private String staticName;
    private String staticValue;
    private String staticMemo;
    /**
     * Starts as an empty list, so getGoodList returns a usable list unless setGoodList was given
     * null; the setter stores the caller's list, not a copy.
     */
    private List<PopularBean> goodList = new ArrayList<>();

    public void setStaticName(String staticName) {
        this.staticName = staticName;
    }
    public String getStaticName(){return staticName;}
    /**
     * Returns the stored list itself, so additions by the caller change this bean.
     */
    public List<PopularBean> getGoodList() {
        return goodList;
    }

    public void setGoodList(List<PopularBean> goodList) {
        this.goodList = goodList;
    }
    public String getStaticMemo() {
        return staticMemo;
    }
    public String getStaticValue() {
        return staticValue;
    }

    public void setStaticValue(String staticValue) {
        this.staticValue = staticValue;
    }

    public String getStaticId() {
        return staticId;
    }

    public void setStaticId(String staticId) {
        this.staticId = staticId;
    }

    public String getStaticCode() {
        return staticCode;
    }

    public void setStaticCode(String staticCode) {
        this.staticCode = staticCode;
    }

    public void setStaticMemo(String staticMemo) {
        this.staticMemo = staticMemo;
    }
}

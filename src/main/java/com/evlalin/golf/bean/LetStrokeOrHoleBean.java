/*
 * Records a handicap given between players: two player slots for strokes given, two for holes
 * given, a left and a right player, the amount as a string, and a flag noting that the data
 * changed. Every member is a plain accessor with no checks.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

/***
 * 让杆记录
 */
public class LetStrokeOrHoleBean implements Serializable {

    //让杆
    private GolfPlayerBean bean1;
    /**
     * Paired with bean1 for the stroke side; nothing here requires both to be set.
     */
    private GolfPlayerBean bean2;
    //让洞
    private GolfPlayerBean bean3;
    /**
     * Paired with bean3 for the hole side.
     */
    private GolfPlayerBean bean4;
    //左边的
    private GolfPlayerBean beanLeft;
    //右边的
    private GolfPlayerBean beanRight;
    //让球数
    private String value;

    //数据改变
    private boolean isChange =false;

    /**
     * Boolean is-getter, so the bean property name is change, not isChange; the flag starts false.
     */
    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public GolfPlayerBean getBean1() {
        return bean1;
    }

    public void setBean1(GolfPlayerBean bean1) {
        this.bean1 = bean1;
    }

    public GolfPlayerBean getBean2() {
        return bean2;
    }

    public void setBean2(GolfPlayerBean bean2) {
        this.bean2 = bean2;
    }

    public GolfPlayerBean getBean3() {
        return bean3;
    }

    public void setBean3(GolfPlayerBean bean3) {
        this.bean3 = bean3;
    }

    public GolfPlayerBean getBean4() {
        return bean4;
    }

    public void setBean4(GolfPlayerBean bean4) {
        this.bean4 = bean4;
    }

    public GolfPlayerBean getBeanLeft() {
        return beanLeft;
    }

    public void setBeanLeft(GolfPlayerBean beanLeft) {
        this.beanLeft = beanLeft;
    }

    public GolfPlayerBean getBeanRight() {
        return beanRight;
    }

    public void setBeanRight(GolfPlayerBean beanRight) {
        this.beanRight = beanRight;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Holds one visitor's strings (box, caddie fields, car and card numbers, nickname, identity and
 * user name), an int sex and a nested TouristBean. It is the only bean here that builds a child
 * object at construction, so getTouristBean returns a usable instance on a fresh VisitorBean.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class VisitorBean implements Serializable {
    private String boxNo;
    private String caddieNo;
    /**
     * caddieNo and caddieNum are separate fields with their own getters and setters. Neither one
     * is derived from the other.
     */
    private String caddieNum;
    private String caddieType;
    private String carNo;
    private String cardNumber;
    private String chooseCaddie;
    private String nickName;
    /**
     * Separate from the sex field inside touristBean. Setting one does not change the other.
     */
    private int sex;
    /**
     * Created eagerly, so callers can fill it with getTouristBean().setName(...) without a null
     * check. Calling setTouristBean(null) removes that guarantee, and later reads then return
     * null.
     */
    private TouristBean touristBean = new TouristBean();
    private String identity;
    private String userName;

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public String getCaddieNo() {
        return caddieNo;
    }

    public void setCaddieNo(String caddieNo) {
        this.caddieNo = caddieNo;
    }

    public String getCaddieNum() {
        return caddieNum;
    }

    public void setCaddieNum(String caddieNum) {
        this.caddieNum = caddieNum;
    }

    public String getCaddieType() {
        return caddieType;
    }

    public void setCaddieType(String caddieType) {
        this.caddieType = caddieType;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getChooseCaddie() {
        return chooseCaddie;
    }

    public void setChooseCaddie(String chooseCaddie) {
        this.chooseCaddie = chooseCaddie;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public TouristBean getTouristBean() {
        return touristBean;
    }

    public void setTouristBean(TouristBean touristBean) {
        this.touristBean = touristBean;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

/*
 * One bookable tee-time slot: instance id, date, display name, half-day marker, rebate text,
 * player count, and several price and deduction amounts with a coupon id. Items of this type fill
 * the slot list of the day-level bean, which uses the same names for most price fields. Every
 * value is stored and returned as given, with no validation or derivation.
 */
package com.evlalin.golf.bean;

public class CourseTeetimeBean {
    private String instId;
    private String teeDate;
    private String teeTimeName;
    /**
     * All money fields here are Strings and must be parsed before any arithmetic.
     */
    private String maxCouponPrice;//抵扣券最高抵扣金额
    private String memberPrice;
    private String memberDeductPrice;//用户预支付抵扣金额
    /**
     * Named price here, while the day-level bean stores the matching amount in originalPrice.
     */
    private String price;//原始金额
    /**
     * Set apart from maxCouponPrice; no cap on the deduction is applied in this class.
     */
    private String deductPrice;//抵扣金额
    private String discountId;//抵扣券id
    /**
     * Free text; the expected values are not fixed in this class.
     */
    private String meridiem;
    private String rebateDescription;
    /**
     * Int count, 0 when unset; no upper bound is applied.
     */
    private int playerNum;

    public String getMaxCouponPrice() {
        return maxCouponPrice;
    }

    public void setMaxCouponPrice(String maxCouponPrice) {
        this.maxCouponPrice = maxCouponPrice;
    }

    public String getRebateDescription() {
        return rebateDescription;
    }

    public void setRebateDescription(String rebateDescription) {
        this.rebateDescription = rebateDescription;
    }

    public String getMeridiem() {
        return meridiem;
    }

    public void setMeridiem(String meridiem) {
        this.meridiem = meridiem;
    }

    public int getPlayerNum() {
        return playerNum;
    }

    public void setPlayerNum(int playerNum) {
        this.playerNum = playerNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInstId() {
        return instId;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public String getTeeTimeName() {
        return teeTimeName;
    }

    public void setTeeTimeName(String teeTimeName) {
        this.teeTimeName = teeTimeName;
    }

    public String getTeeDate() {
        return teeDate;
    }

    public void setTeeDate(String teeDate) {
        this.teeDate = teeDate;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getMemberDeductPrice() {
        return memberDeductPrice;
    }

    public void setMemberDeductPrice(String memberDeductPrice) {
        this.memberDeductPrice = memberDeductPrice;
    }

    public String getDeductPrice() {
        return deductPrice;
    }

    public void setDeductPrice(String deductPrice) {
        this.deductPrice = deductPrice;
    }

}

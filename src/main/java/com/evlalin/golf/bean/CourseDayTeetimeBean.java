/*
 * Prices and tee times for one selected date at a course: several money amounts, a coupon id, the
 * chosen date, the list of slots, a booking agreement's name and link, and a share picture link.
 * Every amount is a String, so any arithmetic or comparison needs parsing by the caller. Values
 * are stored as given, and nothing here derives one price from another.
 */
package com.evlalin.golf.bean;

import java.util.ArrayList;

public class CourseDayTeetimeBean {
    /**
     * Amounts are text; no number format or currency is enforced.
     */
    private String maxCouponPrice;//抵扣券最高抵扣金额
    private String memberPrice;
    private String memberDeductPrice;//用户预支付抵扣金额
    private String originalPrice;//原始金额
    /**
     * Set on its own; not computed here from originalPrice or from the deduction fields.
     */
    private String nowPrice;//最终金额
    private String discountId;//抵扣券id
    private String deductPrice;//选中抵扣券的抵扣金额
    private String selectDate;
    /**
     * Stored and returned by reference and null until set, unlike the lazily created lists in some
     * other beans.
     */
    private ArrayList<CourseTeetimeBean> teeTimelist;
    private String bookAgreementUrl;//协议地址
    private String bookAgreementName;//协议名称
    private String sharePictureUrl;

    public String getSharePictureUrl() {
        return sharePictureUrl;
    }

    public void setSharePictureUrl(String sharePictureUrl) {
        this.sharePictureUrl = sharePictureUrl;
    }

    public String getBookAgreementUrl() {
        return bookAgreementUrl;
    }

    public void setBookAgreementUrl(String bookAgreementUrl) {
        this.bookAgreementUrl = bookAgreementUrl;
    }

    public String getMaxCouponPrice() {
        return maxCouponPrice;
    }

    public void setMaxCouponPrice(String maxCouponPrice) {
        this.maxCouponPrice = maxCouponPrice;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getBookAgreementName() {
        return bookAgreementName;
    }

    public void setBookAgreementName(String bookAgreementName) {
        this.bookAgreementName = bookAgreementName;
    }

    public String getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    public ArrayList<CourseTeetimeBean> getTeeTimelist() {
        return teeTimelist;
    }

    public void setTeeTimelist(ArrayList<CourseTeetimeBean> teeTimelist) {
        this.teeTimelist = teeTimelist;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }
}

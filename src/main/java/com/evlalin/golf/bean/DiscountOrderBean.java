/*
 * Serializable record of one booking made against a discount, holding contact details, play date,
 * player count, price and order identifiers. Fields are set independently with no cross-checks,
 * so, for instance, playNum and the nickNames text are not kept in step by this class.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class DiscountOrderBean implements Serializable {
    private String ballNum;
    private String bookTimes;
    /**
     * Contact person and phone are stored as given, with no format check on the phone text.
     */
    private String contactPerson;
    private String contactPhone;
    private String discountId;
    /**
     * Primitive int, so an order whose payment flag was never set reads as 0; any int value is
     * stored without a range check.
     */
    private int isPay;
    private String nickNames;
    /**
     * orderId and orderNo are two separate strings, and neither is derived from the other.
     */
    private String orderId;
    private String orderNo;
    private String packageStyle;
    /**
     * A second phone field beside contactPhone; the two are independent, and setting one leaves
     * the other unchanged.
     */
    private String phoneNumber;
    private String playDate;
    private String playNum;
    /**
     * Price is text, so any arithmetic needs parsing first; for example, "300" and "4" must become
     * 300 and 4 before multiplying gives 1200.
     */
    private String price;
    private String title;
    private String type;

    public String getBallNum() {
        return ballNum;
    }

    public void setBallNum(String ballNum) {
        this.ballNum = ballNum;
    }

    public String getBookTimes() {
        return bookTimes;
    }

    public void setBookTimes(String bookTimes) {
        this.bookTimes = bookTimes;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getNickNames() {
        return nickNames;
    }

    public void setNickNames(String nickNames) {
        this.nickNames = nickNames;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPackageStyle() {
        return packageStyle;
    }

    public void setPackageStyle(String packageStyle) {
        this.packageStyle = packageStyle;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPlayDate() {
        return playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

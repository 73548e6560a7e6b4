/*
 * Holds one booking order as it is read and shown: order and consume codes, times, contact
 * details, price text, policy and agreement texts, and counts. Two inner classes describe its list
 * rows, with earlier bookings in BookList and extra charges in ExtraPriceList. Every member is a
 * plain field with a getter and setter. No getter creates a default, so both lists read null until
 * set and every int field reads 0.
 */
package com.evlalin.golf.bean;

import java.util.List;

public class OrderDiscountBean {
    
    /**
     * A count kept separately from bookList; nothing here sets it from the list size, so the two
     * can disagree.
     */
    private int bookTimes;
    // 历史预约记录(参与人的预约才有)
    private List<BookList> bookList;

    /**
     * Null until set, like bookList, so code reading it must check for null before iterating.
     */
    private List<ExtraPriceList> extraPriceList;

    /**
     * createTime, startTime and endTime are raw strings; the bean neither parses them nor checks
     * that startTime comes before endTime.
     */
    private String createTime;
    private String consumeCodeUrl;
    private String contactPhone;

    /**
     * Money held as text, so arithmetic needs parsing first; java.math.BigDecimal keeps a value
     * such as "0.10" exact, where a double would not.
     */
    private String consumePrice;//金额
    /**
     * Kept as an opaque string; this bean never parses it.
     */
    private String submitJson;//提交

    /**
     * A count of its own, not derived from playerNames or any list.
     */
    private int playerNum;
    private String consumeCode;//消费码
    private String remark;//下单-备注字段(参与人的只有自己的备注)
    private String packageCancelPolicy;

    private String endTime;
    //0-套餐
    private int type;

    // 套餐协议名称
    private String bookAgreementName;
    // 套餐协议
    private String packageAgreement;

    private String startTime;
    //预约单标题
    private String title;

    private String orderNo;
    private String phoneNumber;
    /**
     * Reads 0 until set; the bean gives no meaning to any value.
     */
    private int isPay;
    /**
     * An int, so an instance never given a type reads 0, which is none of the three codes listed
     * on this line.
     */
    private int packageType;//2-固定套餐、3-普通套餐、4-单次通票
    /**
     * A count held as text, so "10" sorts before "9" when compared as strings unless it is parsed
     * first.
     */
    private String ballNum;
    private String bookAgreementUrl;

    private String discountId;

    private String contactPerson;//姓名
    private String courseName;//球场名称

    private String appointDate;
    private String teeTimeCancelPolicy;//取消政策
    private String teeTimeAgreement;//协议
    /**
     * The codes are held as text, so a check must compare against "1" or "2" with equals, not
     * against the ints 1 or 2.
     */
    private String packageStyle;//套餐返回类型 1-包场 2-非包场
    /**
     * Stored exactly as set; this bean does no masking of its own.
     */
    private String playerNames;//隐藏中间几位

    public String getPackageStyle() {
        return packageStyle;
    }

    public void setPackageStyle(String packageStyle) {
        this.packageStyle = packageStyle;
    }

    public int getBookTimes() {
        return bookTimes;
    }

    public void setBookTimes(int bookTimes) {
        this.bookTimes = bookTimes;
    }

    public List<BookList> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookList> bookList) {
        this.bookList = bookList;
    }

    public List<ExtraPriceList> getExtraPriceList() {
        return extraPriceList;
    }

    public void setExtraPriceList(List<ExtraPriceList> extraPriceList) {
        this.extraPriceList = extraPriceList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getConsumeCodeUrl() {
        return consumeCodeUrl;
    }

    public void setConsumeCodeUrl(String consumeCodeUrl) {
        this.consumeCodeUrl = consumeCodeUrl;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getPlayerNum() {
        return playerNum;
    }

    public void setPlayerNum(int playerNum) {
        this.playerNum = playerNum;
    }

    public String getConsumeCode() {
        return consumeCode;
    }

    public void setConsumeCode(String consumeCode) {
        this.consumeCode = consumeCode;
    }

    public String getSubmitJson() {
        return submitJson;
    }

    public void setSubmitJson(String submitJson) {
        this.submitJson = submitJson;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getPackageCancelPolicy() {
        return packageCancelPolicy;
    }

    public void setPackageCancelPolicy(String packageCancelPolicy) {
        this.packageCancelPolicy = packageCancelPolicy;
    }

    public String getConsumePrice() { return consumePrice; }

    public void setConsumePrice(String consumePrice) { this.consumePrice = consumePrice; }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public String getBookAgreementName() {
        return bookAgreementName;
    }

    public void setBookAgreementName(String bookAgreementName) {
        this.bookAgreementName = bookAgreementName;
    }

    public String getPackageAgreement() {
        return packageAgreement;
    }

    public void setPackageAgreement(String packageAgreement) {
        this.packageAgreement = packageAgreement;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBallNum() {
        return ballNum;
    }

    public void setBallNum(String ballNum) {
        this.ballNum = ballNum;
    }

    public String getBookAgreementUrl() {
        return bookAgreementUrl;
    }

    public void setBookAgreementUrl(String bookAgreementUrl) {
        this.bookAgreementUrl = bookAgreementUrl;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    public String getTeeTimeCancelPolicy() {
        return teeTimeCancelPolicy;
    }

    public void setTeeTimeCancelPolicy(String teeTimeCancelPolicy) {
        this.teeTimeCancelPolicy = teeTimeCancelPolicy;
    }

    public String getTeeTimeAgreement() {
        return teeTimeAgreement;
    }

    public void setTeeTimeAgreement(String teeTimeAgreement) {
        this.teeTimeAgreement = teeTimeAgreement;
    }

    public String getPlayerNames() {
        return playerNames;
    }

    public void setPlayerNames(String playerNames) {
        this.playerNames = playerNames;
    }

    /**
     * A non-static inner class, so each instance keeps a hidden reference to an enclosing
     * OrderDiscountBean. Outside that class it can only be built through one, as order.new
     * BookList().
     */
    public class BookList {
        private String checkInTime;
        private String appointDate;
        /**
         * status and statusName are set independently; nothing keeps the label in step with the
         * code.
         */
        private int status;
        private String statusName;
        private int bookId;
        /**
         * All players as one string, not a list; splitting it is left to the reader.
         */
        private String players;

        public String getCheckInTime() {
            return checkInTime;
        }

        public void setCheckInTime(String checkInTime) {
            this.checkInTime = checkInTime;
        }

        public String getAppointDate() {
            return appointDate;
        }

        public void setAppointDate(String appointDate) {
            this.appointDate = appointDate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public int getBookId() {
            return bookId;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public String getPlayers() {
            return players;
        }

        public void setPlayers(String players) {
            this.players = players;
        }
    }

    /**
     * Also a non-static inner class, with the same enclosing-instance rule as BookList.
     */
    public class ExtraPriceList {
        private String priceName;
        private String unit;
        /**
         * count and extraPrice are both text, and no total is computed here; any arithmetic needs
         * both parsed first.
         */
        private String count;
        private String extraPrice;

        public String getPriceName() {
            return priceName;
        }

        public void setPriceName(String priceName) {
            this.priceName = priceName;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getExtraPrice() {
            return extraPrice;
        }

        public void setExtraPrice(String extraPrice) {
            this.extraPrice = extraPrice;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}

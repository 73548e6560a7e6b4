/*
 * Flat serializable record for one discounted course offer, holding location, timing, several
 * price variants and display text in one object. Nearly every field is a String, so prices,
 * distances, hole counts and times arrive and leave as text, and arithmetic or sorting needs
 * explicit parsing. Only deadLineStatus is numeric. Accessors map one-to-one onto fields and do no
 * validation, conversion or defaulting.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class CourtDiscountBean implements Serializable {
    private String address;
    /**
     * The tee-time fields are independent strings; the class does not check that a time lies
     * between minTeeTime and maxTeeTime.
     */
    private String availableTeeTime;
    private String courseId;
    private String courseName;
    private String courseShortName;
    /**
     * The only primitive field: when never set it reads as 0, which cannot be told apart from an
     * explicit status of 0.
     */
    private int deadLineStatus;
    /**
     * The textual deadline and deadLineStatus are set separately, so nothing here keeps them
     * consistent with each other.
     */
    private String deadline;
    /**
     * Several price fields coexist (deduct, member, member deduct, min, max, original and plain
     * price); nothing in this class relates them, so any rule such as min not exceeding max must
     * be enforced by whoever fills the bean.
     */
    private String deductPrice;
    private String discountId;
    /**
     * Distance is text, so sorting offers by it as strings puts "12" before "9"; parse it to a
     * number first.
     */
    private String distance;
    private String endTime;
    private String logo;
    private String maxPrice;
    private String maxTeeTime;
    private String memberDeductPrice;
    private String memberPrice;
    private String minPrice;
    private String minTeeTime;
    private String originalPrice;
    private String price;
    /**
     * Free text stored as is, with no length or format limit applied here.
     */
    private String rebateDescription;
    /**
     * Stored exactly as given; the bean does not check that the string is a well-formed address.
     */
    private String recommendPictureUrl;
    /**
     * Two separate date strings are kept, and setting one never updates the other.
     */
    private String selectDate;
    private String showDate;
    private String startTime;
    private String title;
    /**
     * Hole and stroke totals are strings, so a ratio such as 72 strokes over 18 holes giving 4 per
     * hole needs both values parsed to numbers first.
     */
    private String totalHoles;
    private String totalStrokes;
    /**
     * Stored verbatim; any mapping from this text to behaviour happens outside this class.
     */
    private String type;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvailableTeeTime() {
        return availableTeeTime;
    }

    public void setAvailableTeeTime(String availableTeeTime) {
        this.availableTeeTime = availableTeeTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseShortName() {
        return courseShortName;
    }

    public void setCourseShortName(String courseShortName) {
        this.courseShortName = courseShortName;
    }

    public int getDeadLineStatus() {
        return deadLineStatus;
    }

    public void setDeadLineStatus(int deadLineStatus) {
        this.deadLineStatus = deadLineStatus;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getDeductPrice() {
        return deductPrice;
    }

    public void setDeductPrice(String deductPrice) {
        this.deductPrice = deductPrice;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMaxTeeTime() {
        return maxTeeTime;
    }

    public void setMaxTeeTime(String maxTeeTime) {
        this.maxTeeTime = maxTeeTime;
    }

    public String getMemberDeductPrice() {
        return memberDeductPrice;
    }

    public void setMemberDeductPrice(String memberDeductPrice) {
        this.memberDeductPrice = memberDeductPrice;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMinTeeTime() {
        return minTeeTime;
    }

    public void setMinTeeTime(String minTeeTime) {
        this.minTeeTime = minTeeTime;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRebateDescription() {
        return rebateDescription;
    }

    public void setRebateDescription(String rebateDescription) {
        this.rebateDescription = rebateDescription;
    }

    public String getRecommendPictureUrl() {
        return recommendPictureUrl;
    }

    public void setRecommendPictureUrl(String recommendPictureUrl) {
        this.recommendPictureUrl = recommendPictureUrl;
    }

    public String getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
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

    public String getTotalHoles() {
        return totalHoles;
    }

    public void setTotalHoles(String totalHoles) {
        this.totalHoles = totalHoles;
    }

    public String getTotalStrokes() {
        return totalStrokes;
    }

    public void setTotalStrokes(String totalStrokes) {
        this.totalStrokes = totalStrokes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

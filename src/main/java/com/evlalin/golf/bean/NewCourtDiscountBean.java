/*
 * The outer class has no fields or methods and serves only as a namespace for three static nested
 * types, LimitListBean, PackageListBean and TeeTimeListBean, each serializable on its own. Because
 * they are static, each is created as NewCourtDiscountBean.LimitListBean and so on, without an
 * outer instance. All three hold prices and times as strings that are stored and returned
 * unchanged, so any sorting, comparison or arithmetic on them needs the caller to parse them
 * first.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class NewCourtDiscountBean implements Serializable {

    /**
     * Carries eleven strings and an int type that reads 0 when unset. It shares courseId,
     * courseName, logo, availableTeeTime and rebateDescription with TeeTimeListBean, yet the two
     * types are unrelated, so code handling both must read each through its own getters.
     */
    public static class LimitListBean implements Serializable {
        private String availableTeeTime;
        private String courseId;
        private String courseName;
        /**
         * deadline, selectDate and showDate are separate strings; nothing here keeps them in step,
         * so updating one leaves the others as they were.
         */
        private String deadline;
        private String discountId;
        private String logo;
        /**
         * A single price string here, while TeeTimeListBean carries minPrice, maxPrice and
         * originalPrice; compared as text, "12.50" sorts before "9.00", so numeric ordering needs
         * a parse.
         */
        private String price;
        private String rebateDescription;
        private String selectDate;
        private String showDate;
        private String title;
        private int type;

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

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getDiscountId() {
            return discountId;
        }

        public void setDiscountId(String discountId) {
            this.discountId = discountId;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Holds a package entry in seven strings; it has no course or time fields, and its only
     * identifier field is discountId.
     */
    public static class PackageListBean implements Serializable {
        private String deductPrice;
        private String discountId;
        private String logo;
        /**
         * deductPrice and memberDeductPrice sit side by side with no rule between them; choosing
         * which one applies is left to callers.
         */
        private String memberDeductPrice;
        private String price;
        private String rebateDescription;
        private String title;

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMemberDeductPrice() {
            return memberDeductPrice;
        }

        public void setMemberDeductPrice(String memberDeductPrice) {
            this.memberDeductPrice = memberDeductPrice;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds ten strings, including a minPrice and maxPrice pair and a startTime and endTime pair;
     * no check here keeps the minimum at or below the maximum or the start before the end, so
     * callers that rely on that order must test it.
     */
    public static class TeeTimeListBean implements Serializable {
        private String availableTeeTime;
        private String courseId;
        private String courseName;
        private String endTime;
        private String logo;
        /**
         * For example, setting minPrice to "300" and maxPrice to "200" is accepted unchanged, and
         * as text "1000" also sorts before "200".
         */
        private String maxPrice;
        private String minPrice;
        private String originalPrice;
        private String rebateDescription;
        private String startTime;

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

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getRebateDescription() {
            return rebateDescription;
        }

        public void setRebateDescription(String rebateDescription) {
            this.rebateDescription = rebateDescription;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}

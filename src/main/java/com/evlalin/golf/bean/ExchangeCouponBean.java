/*
 * Holds one coupon's data as plain mutable fields with getters and setters and no logic; a new
 * instance starts with every int at 0, every String null and the checked flag false. Money figures
 * are split across types: quota and total are int, while value and atLeast are Strings, so any
 * arithmetic on the latter needs parsing first. It does not implement Serializable, unlike the
 * other beans alongside it.
 */
package com.evlalin.golf.bean;

public class ExchangeCouponBean {
    private int shopPromocardId;
    private int quota;//抵扣金额
    private int total;//优惠券可用总数
    private int peasValue;
    private int needUserLevel;//会员等级
    /**
     * specifyItemIds is one String rather than a list, so any splitting into separate ids is left
     * to the caller.
     */
    private String specifyItemIds;
    private int isAtLeast;//是否满减 0：不满 1：满
    private String title;
    /**
     * startAt and endAt are stored as received, with no parsing and no check that the start comes
     * before the end.
     */
    private String startAt;
    private String endAt;
    private String rangeType;
    private int groupId;
    private String value;//满减金额或满减百分比
    private String atLeast;//最低消费金额
    private String specifyItemName;
    /**
     * The accessors below expose this as a bean property called checked while the field itself is
     * named isChecked, so mapping by field name and mapping by accessor name see different keys.
     * It defaults to false and is not tied to any other field.
     */
    private boolean isChecked;
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getShopPromocardId() {
        return shopPromocardId;
    }

    public void setShopPromocardId(int shopPromocardId) {
        this.shopPromocardId = shopPromocardId;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPeasValue() {
        return peasValue;
    }

    public void setPeasValue(int peasValue) {
        this.peasValue = peasValue;
    }

    public int getNeedUserLevel() {
        return needUserLevel;
    }

    public void setNeedUserLevel(int needUserLevel) {
        this.needUserLevel = needUserLevel;
    }

    public String getSpecifyItemIds() {
        return specifyItemIds;
    }

    public void setSpecifyItemIds(String specifyItemIds) {
        this.specifyItemIds = specifyItemIds;
    }

    public int getIsAtLeast() {
        return isAtLeast;
    }

    public void setIsAtLeast(int isAtLeast) {
        this.isAtLeast = isAtLeast;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public String getRangeType() {
        return rangeType;
    }

    public void setRangeType(String rangeType) {
        this.rangeType = rangeType;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAtLeast() {
        return atLeast;
    }

    public void setAtLeast(String atLeast) {
        this.atLeast = atLeast;
    }

    public String getSpecifyItemName() {
        return specifyItemName;
    }

    public void setSpecifyItemName(String specifyItemName) {
        this.specifyItemName = specifyItemName;
    }
}

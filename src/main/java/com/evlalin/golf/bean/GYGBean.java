/*
 * Mutable data holder with no logic of its own: a GYGBean carries two lists, one of
 * TeeTimePlayerRecordsBean and one of ListBean, and each nested type is a flat set of private
 * fields exposed through matching get/set pairs. Values go in only through setters and come out
 * through getters, with no validation, defaulting or copying, so callers see and mutate the same
 * list objects that were stored. No call order is required. Anything never set reads as null, or 0
 * for primitive fields. Neither the outer class nor its nested classes implement Serializable,
 * unlike the other beans in this package.
 */
package com.evlalin.golf.bean;

import java.util.List;

public class GYGBean {
    /**
     * Stored by reference, and the getter below hands back this same list. Adding to or removing
     * from it therefore changes what every holder of this GYGBean sees. It stays null until
     * setTeeTimePlayerRecords is called, so code iterating it must guard against that.
     */
    private List<TeeTimePlayerRecordsBean> teeTimePlayerRecords;

    /**
     * Kept separately from teeTimePlayerRecords. Nothing in this class ties an entry here to one
     * there or keeps the two lists the same length, so any pairing between them is up to the
     * caller.
     */
    private List<ListBean> list;

    /**
     * Returns the stored list itself rather than a copy, which lets callers change its contents in
     * place. Returns null if no list was ever set.
     */
    public List<TeeTimePlayerRecordsBean> getTeeTimePlayerRecords() {
        return teeTimePlayerRecords;
    }

    /**
     * Replaces the reference outright with no copy or check. Passing null clears the field, and a
     * later change to the caller's list shows through getTeeTimePlayerRecords.
     */
    public void setTeeTimePlayerRecords(List<TeeTimePlayerRecordsBean> teeTimePlayerRecords) {
        this.teeTimePlayerRecords = teeTimePlayerRecords;
    }

    /**
     * Returns the live list or null, with the same sharing as getTeeTimePlayerRecords.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Accepts any list, including null or one with null entries, and no element is inspected.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Declared static, so an instance can be made on its own through the implicit no-argument
     * constructor, with no enclosing GYGBean. All three fields are Strings and start as null.
     */
    public static class ListBean {

        /**
         * As a String, a value such as "007" keeps its leading zeros, and two values must be
         * compared with equals rather than ==.
         */
        private String sarkNo;
        private String name;
        /**
         * Any arithmetic on this String requires parsing first. For example, Integer.parseInt("3")
         * gives 3, while a null or non-numeric value throws NumberFormatException.
         */
        private String appointNum;

        public String getSarkNo() {
            return sarkNo;
        }

        public void setSarkNo(String sarkNo) {
            this.sarkNo = sarkNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAppointNum() {
            return appointNum;
        }

        public void setAppointNum(String appointNum) {
            this.appointNum = appointNum;
        }
    }

    /**
     * Static nested record with no logic, only fields behind get/set pairs. The fields are
     * independent, so setting one never changes another, and the class can be constructed without
     * a GYGBean instance.
     */
    public static class TeeTimePlayerRecordsBean {

        /**
         * Primitive int fields such as this one start at 0 and cannot be null. A record whose id
         * was never set reads as 0 and cannot be told apart from one explicitly set to 0.
         */
        private int id;
        private String name;
        private String code;
        /**
         * setVersion stores whatever int it is given, with no increment or comparison made here.
         */
        private int version;
        private int showStatus;
        private String firstUser;
        /**
         * firstTime and optTime are long, so values beyond the int maximum of 2,147,483,647 fit
         * without overflow. For example, 3,000,000,000 is stored exactly. Both default to 0.
         */
        private long firstTime;
        private String optUser;
        /**
         * Fields typed Object, like this one, accept a value of any type, and their getters return
         * it untyped. Callers must check with instanceof or cast, and a wrong cast throws
         * ClassCastException. Each such field starts as null.
         */
        private Object optName;
        private long optTime;
        private int clubId;
        private int previewId;
        private String playerNo;
        private Object teamId;
        private Object realHoles;
        /**
         * playHoles, signBeforeHoles and signAfterHoles are separate ints. Nothing here sums them
         * or checks them against each other or against realHoles, which is an untyped Object.
         */
        private int playHoles;
        private int signBeforeHoles;
        private int signAfterHoles;
        private Object bgColor;
        private Object prefix;
        private Object logo;
        private String identity;
        private Object identityName;
        private Object signId;
        private String cardNo;
        private String gender;
        private Object genderName;
        private String sarkNo;
        private String status;
        private Object remark;
        private String nation;
        private Object nationName;
        private Object marked;
        private Object cartNo;
        private Object bagNo;
        private Object bagKind;
        private Object recommendNo;
        private Object recommendName;
        private String memKind;
        private String groupPreview;
        private String previewArrange;
        private String priceType;
        private Object priceTypeName;
        /**
         * memMainId and mainMemId are two distinct int fields with their own accessors. Setting
         * one leaves the other unchanged, so code must pick the right one by its exact name.
         */
        private int memMainId;
        private int mainMemId;
        private Object recommendKind;
        private Object phoneNo;
        private String registNumber;
        private Object organization;
        private Object organizationName;
        /**
         * Typed Object, not boolean, so it may be null, a Boolean or any other type the setter
         * receives. The accessor names getIsMember and setIsMember give it the JavaBeans property
         * name isMember.
         */
        private Object isMember;
        private int lockerRoomId;
        private int lockerInstId;
        private int sarkPrint;
        private Object openHoleName;
        private Object hotelGuest;
        private Object salesMan;
        private Object appointPrice;
        /**
         * Shares its name and String type with ListBean.appointNum, but the two are separate
         * fields in separate objects. Nothing copies one into the other.
         */
        private String appointNum;
        private Object cartRecordId;
        private Object bagStorageId;

        /**
         * The accessors throughout this class follow JavaBeans get/set naming, so each property's
         * name comes from its method names. Renaming a method renames the property seen by any
         * code that introspects these accessors.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public int getShowStatus() {
            return showStatus;
        }

        public void setShowStatus(int showStatus) {
            this.showStatus = showStatus;
        }

        public String getFirstUser() {
            return firstUser;
        }

        public void setFirstUser(String firstUser) {
            this.firstUser = firstUser;
        }

        public long getFirstTime() {
            return firstTime;
        }

        public void setFirstTime(long firstTime) {
            this.firstTime = firstTime;
        }

        public String getOptUser() {
            return optUser;
        }

        public void setOptUser(String optUser) {
            this.optUser = optUser;
        }

        public Object getOptName() {
            return optName;
        }

        public void setOptName(Object optName) {
            this.optName = optName;
        }

        public long getOptTime() {
            return optTime;
        }

        public void setOptTime(long optTime) {
            this.optTime = optTime;
        }

        public int getClubId() {
            return clubId;
        }

        public void setClubId(int clubId) {
            this.clubId = clubId;
        }

        public int getPreviewId() {
            return previewId;
        }

        public void setPreviewId(int previewId) {
            this.previewId = previewId;
        }

        public String getPlayerNo() {
            return playerNo;
        }

        public void setPlayerNo(String playerNo) {
            this.playerNo = playerNo;
        }

        public Object getTeamId() {
            return teamId;
        }

        public void setTeamId(Object teamId) {
            this.teamId = teamId;
        }

        public Object getRealHoles() {
            return realHoles;
        }

        public void setRealHoles(Object realHoles) {
            this.realHoles = realHoles;
        }

        public int getPlayHoles() {
            return playHoles;
        }

        public void setPlayHoles(int playHoles) {
            this.playHoles = playHoles;
        }

        public int getSignBeforeHoles() {
            return signBeforeHoles;
        }

        public void setSignBeforeHoles(int signBeforeHoles) {
            this.signBeforeHoles = signBeforeHoles;
        }

        public int getSignAfterHoles() {
            return signAfterHoles;
        }

        public void setSignAfterHoles(int signAfterHoles) {
            this.signAfterHoles = signAfterHoles;
        }

        public Object getBgColor() {
            return bgColor;
        }

        public void setBgColor(Object bgColor) {
            this.bgColor = bgColor;
        }

        public Object getPrefix() {
            return prefix;
        }

        public void setPrefix(Object prefix) {
            this.prefix = prefix;
        }

        public Object getLogo() {
            return logo;
        }

        public void setLogo(Object logo) {
            this.logo = logo;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public Object getIdentityName() {
            return identityName;
        }

        public void setIdentityName(Object identityName) {
            this.identityName = identityName;
        }

        public Object getSignId() {
            return signId;
        }

        public void setSignId(Object signId) {
            this.signId = signId;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public Object getGenderName() {
            return genderName;
        }

        public void setGenderName(Object genderName) {
            this.genderName = genderName;
        }

        /**
         * Held independently of ListBean.sarkNo, so changing one record's value leaves any
         * ListBean entry untouched.
         */
        public String getSarkNo() {
            return sarkNo;
        }

        public void setSarkNo(String sarkNo) {
            this.sarkNo = sarkNo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public Object getNationName() {
            return nationName;
        }

        public void setNationName(Object nationName) {
            this.nationName = nationName;
        }

        public Object getMarked() {
            return marked;
        }

        public void setMarked(Object marked) {
            this.marked = marked;
        }

        public Object getCartNo() {
            return cartNo;
        }

        public void setCartNo(Object cartNo) {
            this.cartNo = cartNo;
        }

        public Object getBagNo() {
            return bagNo;
        }

        public void setBagNo(Object bagNo) {
            this.bagNo = bagNo;
        }

        public Object getBagKind() {
            return bagKind;
        }

        public void setBagKind(Object bagKind) {
            this.bagKind = bagKind;
        }

        public Object getRecommendNo() {
            return recommendNo;
        }

        public void setRecommendNo(Object recommendNo) {
            this.recommendNo = recommendNo;
        }

        public Object getRecommendName() {
            return recommendName;
        }

        public void setRecommendName(Object recommendName) {
            this.recommendName = recommendName;
        }

        public String getMemKind() {
            return memKind;
        }

        public void setMemKind(String memKind) {
            this.memKind = memKind;
        }

        public String getGroupPreview() {
            return groupPreview;
        }

        public void setGroupPreview(String groupPreview) {
            this.groupPreview = groupPreview;
        }

        public String getPreviewArrange() {
            return previewArrange;
        }

        public void setPreviewArrange(String previewArrange) {
            this.previewArrange = previewArrange;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public Object getPriceTypeName() {
            return priceTypeName;
        }

        public void setPriceTypeName(Object priceTypeName) {
            this.priceTypeName = priceTypeName;
        }

        public int getMemMainId() {
            return memMainId;
        }

        public void setMemMainId(int memMainId) {
            this.memMainId = memMainId;
        }

        public int getMainMemId() {
            return mainMemId;
        }

        public void setMainMemId(int mainMemId) {
            this.mainMemId = mainMemId;
        }

        public Object getRecommendKind() {
            return recommendKind;
        }

        public void setRecommendKind(Object recommendKind) {
            this.recommendKind = recommendKind;
        }

        public Object getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(Object phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getRegistNumber() {
            return registNumber;
        }

        public void setRegistNumber(String registNumber) {
            this.registNumber = registNumber;
        }

        public Object getOrganization() {
            return organization;
        }

        public void setOrganization(Object organization) {
            this.organization = organization;
        }

        public Object getOrganizationName() {
            return organizationName;
        }

        public void setOrganizationName(Object organizationName) {
            this.organizationName = organizationName;
        }

        /**
         * Returns whatever object was stored, or null, never a primitive boolean. A condition on
         * it needs an explicit check, for example Boolean.TRUE.equals(getIsMember()), since
         * unboxing a null or a non-Boolean fails.
         */
        public Object getIsMember() {
            return isMember;
        }

        public void setIsMember(Object isMember) {
            this.isMember = isMember;
        }

        public int getLockerRoomId() {
            return lockerRoomId;
        }

        public void setLockerRoomId(int lockerRoomId) {
            this.lockerRoomId = lockerRoomId;
        }

        public int getLockerInstId() {
            return lockerInstId;
        }

        public void setLockerInstId(int lockerInstId) {
            this.lockerInstId = lockerInstId;
        }

        /**
         * An int like lockerRoomId and lockerInstId, so an unset value reads as 0 rather than
         * null.
         */
        public int getSarkPrint() {
            return sarkPrint;
        }

        public void setSarkPrint(int sarkPrint) {
            this.sarkPrint = sarkPrint;
        }

        public Object getOpenHoleName() {
            return openHoleName;
        }

        public void setOpenHoleName(Object openHoleName) {
            this.openHoleName = openHoleName;
        }

        public Object getHotelGuest() {
            return hotelGuest;
        }

        public void setHotelGuest(Object hotelGuest) {
            this.hotelGuest = hotelGuest;
        }

        public Object getSalesMan() {
            return salesMan;
        }

        public void setSalesMan(Object salesMan) {
            this.salesMan = salesMan;
        }

        public Object getAppointPrice() {
            return appointPrice;
        }

        public void setAppointPrice(Object appointPrice) {
            this.appointPrice = appointPrice;
        }

        public String getAppointNum() {
            return appointNum;
        }

        public void setAppointNum(String appointNum) {
            this.appointNum = appointNum;
        }

        /**
         * Unlike the int id fields such as lockerRoomId, this Object id comes back null when never
         * set, so callers must null-check before use.
         */
        public Object getCartRecordId() {
            return cartRecordId;
        }

        public void setCartRecordId(Object cartRecordId) {
            this.cartRecordId = cartRecordId;
        }

        public Object getBagStorageId() {
            return bagStorageId;
        }

        /**
         * Like every setter in this class, it only assigns the field, with no validation or side
         * effect on other fields.
         */
        public void setBagStorageId(Object bagStorageId) {
            this.bagStorageId = bagStorageId;
        }
    }
}

/*
 * Serializable data holder for one record: a flat set of String and int fields with get/set pairs,
 * plus a list of RemarksBean entries that each carry a remark and a stage. Nothing is computed or
 * validated. Setters store the value given and getters return it, with unset Strings and the list
 * reading as null and ints as 0. The single remark String and the remarks list are separate
 * fields, and neither setter updates the other.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class implements Serializable, every field's value must also be serializable when it
 * is written. The remarks list qualifies only if both its List implementation and its RemarksBean
 * elements are. With no serialVersionUID declared, Java derives one from the class's shape, so
 * adding, removing or retyping a field stops previously written instances from being read back.
 */
public class GlhSignBean implements Serializable {

    private String consumeNo;
    private String cartNo;
    private String caddieNo;
    private String cardNo;
    private String signGroupNo;
    private String entryNo;
    private String appointTime;
    private String status;
    private String bagNo;
    private String playerNo;
    private String signOutHoles;
    private String memType;
    private String planHoles;
    /**
     * previewId, playerId, teeTimeInstId, callCaddie, singleCart and memMainId are ints that
     * default to 0. HoleSignPlayer keeps teeTimeInstId and callCaddie as Strings, so moving a
     * value across needs parsing. For example, Integer.parseInt("12") gives 12, while null or ""
     * throws NumberFormatException.
     */
    private int previewId;
    private String halfName;
    private int playerId;
    private int teeTimeInstId;
    private int callCaddie;
    private String name;
    private String playSerial;
    private String courseId;
    private String remark;
    /**
     * Stored by reference: getRemarks returns this same list, so edits made through either side
     * are shared. It stays null until setRemarks is called.
     */
    private List<RemarksBean> remarks;
    private String caddieStatus;
    /**
     * Held as a plain String, and nothing checks its form or content.
     */
    private String confirmPicUrl;
    private String multiplayerCaddie;
    private String caddieLanguage;
    private int singleCart;
    private int memMainId;

    public int getMemMainId() {
        return memMainId;
    }

    public void setMemMainId(int memMainId) {
        this.memMainId = memMainId;
    }

    public String getPlanHoles() {
        return planHoles;
    }

    public void setPlanHoles(String planHoles) {
        this.planHoles = planHoles;
    }

    public String getSignOutHoles() {
        return signOutHoles;
    }

    public void setSignOutHoles(String signOutHoles) {
        this.signOutHoles = signOutHoles;
    }

    public String getMemType() {
        return memType;
    }

    public void setMemType(String memType) {
        this.memType = memType;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public String getPlaySerial() {
        return playSerial;
    }

    public void setPlaySerial(String playSerial) {
        this.playSerial = playSerial;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getPlayerNo() {
        return playerNo;
    }

    public void setPlayerNo(String playerNo) {
        this.playerNo = playerNo;
    }

    public String getCaddieLanguage() {
        return caddieLanguage;
    }

    public void setCaddieLanguage(String caddieLanguage) {
        this.caddieLanguage = caddieLanguage;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public int getTeeTimeInstId() {
        return teeTimeInstId;
    }

    public void setTeeTimeInstId(int teeTimeInstId) {
        this.teeTimeInstId = teeTimeInstId;
    }

    public int getCallCaddie() {
        return callCaddie;
    }

    public void setCallCaddie(int callCaddie) {
        this.callCaddie = callCaddie;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConsumeNo() {
        return consumeNo;
    }

    public void setConsumeNo(String consumeNo) {
        this.consumeNo = consumeNo;
    }

    public String getHalfName() {
        return halfName;
    }

    public void setHalfName(String halfName) {
        this.halfName = halfName;
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getCaddieNo() {
        return caddieNo;
    }

    public void setCaddieNo(String caddieNo) {
        this.caddieNo = caddieNo;
    }

    public String getCartNo() {
        return cartNo;
    }

    public void setCartNo(String cartNo) {
        this.cartNo = cartNo;
    }

    public List<RemarksBean> getRemarks() {
        return remarks;
    }

    public void setRemarks(List<RemarksBean> remarks) {
        this.remarks = remarks;
    }

    public String getSignGroupNo() {
        return signGroupNo;
    }

    public void setSignGroupNo(String signGroupNo) {
        this.signGroupNo = signGroupNo;
    }

    public String getConfirmPicUrl() {
        return confirmPicUrl;
    }

    public void setConfirmPicUrl(String confirmPicUrl) {
        this.confirmPicUrl = confirmPicUrl;
    }

    public String getMultiplayerCaddie() {
        return multiplayerCaddie;
    }

    public void setMultiplayerCaddie(String multiplayerCaddie) {
        this.multiplayerCaddie = multiplayerCaddie;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getEntryNo() {
        return entryNo;
    }

    public void setEntryNo(String entryNo) {
        this.entryNo = entryNo;
    }

    public int getPreviewId() {
        return previewId;
    }

    public void setPreviewId(int previewId) {
        this.previewId = previewId;
    }

    /**
     * getSingleCart and setSingleCart are separated by the remark accessors but still form one
     * property pair over singleCart.
     */
    public int getSingleCart() {
        return singleCart;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSingleCart(int singleCart) {
        this.singleCart = singleCart;
    }

    public String getCaddieStatus() {
        return caddieStatus;
    }

    public void setCaddieStatus(String caddieStatus) {
        this.caddieStatus = caddieStatus;
    }

    /**
     * Static nested and Serializable, so instances can sit in the remarks list of a GlhSignBean
     * that is being serialized. A non-serializable element there would make writing the outer
     * object throw NotSerializableException.
     */
    public static class RemarksBean implements Serializable {

        private String remark;
        private String stage;

        public String getStage() {
            return stage;
        }

        public void setStage(String stage) {
            this.stage = stage;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}

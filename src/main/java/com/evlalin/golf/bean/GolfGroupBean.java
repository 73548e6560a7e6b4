/*
 * Holds the settings of one circle: owner and creator ids, name, logo as raw bytes and as an
 * address, regulations, location, introduction and purpose, default play rule, whether
 * applications are allowed, automatic grouping time, validity and circle number. Every member is a
 * plain accessor with no checks, so any value, including null, is stored as given.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.Date;

public class GolfGroupBean implements Serializable {
    /**
     * Fixed value, so Java serialization does not reject older streams just because fields were
     * added; fields missing from a stream keep their defaults.
     */
    private static final long serialVersionUID = 1L;


    private Long parentGroupId;//圈子ID
    private String owner;//创建人的ID
    private String name;//圈子的名字
    /**
     * Logo image bytes, kept apart from the groupLogo address below; nothing here keeps the two in
     * step.
     */
    private byte[] logoimg;
    private String groupRegulations;//圈子规章
    private String country;//所属国家
    private String city;//所属城市
    private String creator;//创建人joggerId
    private String groupIntroduction;//圈子简介
    private Date createTime;//创建时间
    private  String groupLogo;//LOGO地址

    /**
     * Boxed Integer like the other codes below, so an unset value stays null; unboxing it into an
     * int, for example in a switch, throws NullPointerException.
     */
    private Integer playRules;    // 默认玩法-0:比杆,1:优雅,2:比洞,3:比浪,4:跑分
    private Integer isAllowApply;    //是否允许申请，默认允许，不允许 0:不允许 1:允许
    /**
     * Separate from createTime: that one marks creation, this one holds the automatic grouping
     * time.
     */
    private Date groupCreateTime;    //自动组局时间
    private Integer isValid;    //是否有效，1有效，0无效
    private String groupPurpose;    //圈子的宗旨
    private String groupNo;        //圈子编号


    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored array itself, so changes the caller makes alter this bean's logo bytes.
     */
    public byte[] getLogoimg() {
        return logoimg;
    }

    /**
     * Keeps the caller's array reference rather than a copy.
     */
    public void setLogoimg(byte[] logoimg) {
        this.logoimg = logoimg;
    }

    public String getGroupRegulations() {
        return groupRegulations;
    }

    public void setGroupRegulations(String groupRegulations) {
        this.groupRegulations = groupRegulations;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getGroupIntroduction() {
        return groupIntroduction;
    }

    public void setGroupIntroduction(String groupIntroduction) {
        this.groupIntroduction = groupIntroduction;
    }

    public String getGroupPurpose() {
        return groupPurpose;
    }

    public void setGroupPurpose(String groupPurpose) {
        this.groupPurpose = groupPurpose;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Long getParentGroupId() {
        return parentGroupId;
    }

    public void setParentGroupId(Long parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public Integer getPlayRules() {
        return playRules;
    }

    public void setPlayRules(Integer playRules) {
        this.playRules = playRules;
    }

    public Integer getIsAllowApply() {
        return isAllowApply;
    }

    public void setIsAllowApply(Integer isAllowApply) {
        this.isAllowApply = isAllowApply;
    }

    public Date getGroupCreateTime() {
        return groupCreateTime;
    }

    public void setGroupCreateTime(Date groupCreateTime) {
        this.groupCreateTime = groupCreateTime;
    }

    public Integer getIsValid() {
        return isValid;
    }

    public void setIsValid(Integer isValid) {
        this.isValid = isValid;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }
}

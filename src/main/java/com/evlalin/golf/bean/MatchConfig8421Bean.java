/*
 * Serializable settings holder with sixteen String fields and one GolfPlayerBean reference, each
 * behind a getter and setter that store and return the value unchanged. No field is parsed,
 * checked or related to another here, so any consistency between the numbered par fields and the
 * rest is left to callers.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class MatchConfig8421Bean implements Serializable {
    private String albatross;
    private String birdie;
    private String eagle;
    /**
     * When non-null, this reference is written along with the bean during serialization, so
     * GolfPlayerBean must itself be Serializable or writing fails with NotSerializableException.
     */
    private GolfPlayerBean golfPlayerBean;
    private String hio;
    private String par;
    /**
     * The numbered fields par1 through par10 are independent strings; nothing here maps an index
     * to a field, so code choosing one by number must switch over the getters itself.
     */
    private String par1;
    private String par10;
    private String par2;
    private String par3;
    private String par4;
    private String par5;
    private String par6;
    private String par7;
    private String par8;
    private String par9;
    /**
     * Stored as a String like the rest, so comparing pointType needs equals rather than ==.
     */
    private String pointType;

    public String getAlbatross() {
        return albatross;
    }

    public void setAlbatross(String albatross) {
        this.albatross = albatross;
    }

    public String getBirdie() {
        return birdie;
    }

    public void setBirdie(String birdie) {
        this.birdie = birdie;
    }

    public String getEagle() {
        return eagle;
    }

    public void setEagle(String eagle) {
        this.eagle = eagle;
    }

    public GolfPlayerBean getGolfPlayerBean() {
        return golfPlayerBean;
    }

    public void setGolfPlayerBean(GolfPlayerBean golfPlayerBean) {
        this.golfPlayerBean = golfPlayerBean;
    }

    public String getHio() {
        return hio;
    }

    public void setHio(String hio) {
        this.hio = hio;
    }

    public String getPar() {
        return par;
    }

    public void setPar(String par) {
        this.par = par;
    }

    public String getPar1() {
        return par1;
    }

    public void setPar1(String par1) {
        this.par1 = par1;
    }

    public String getPar10() {
        return par10;
    }

    public void setPar10(String par10) {
        this.par10 = par10;
    }

    public String getPar2() {
        return par2;
    }

    public void setPar2(String par2) {
        this.par2 = par2;
    }

    public String getPar3() {
        return par3;
    }

    public void setPar3(String par3) {
        this.par3 = par3;
    }

    public String getPar4() {
        return par4;
    }

    public void setPar4(String par4) {
        this.par4 = par4;
    }

    public String getPar5() {
        return par5;
    }

    public void setPar5(String par5) {
        this.par5 = par5;
    }

    public String getPar6() {
        return par6;
    }

    public void setPar6(String par6) {
        this.par6 = par6;
    }

    public String getPar7() {
        return par7;
    }

    public void setPar7(String par7) {
        this.par7 = par7;
    }

    public String getPar8() {
        return par8;
    }

    public void setPar8(String par8) {
        this.par8 = par8;
    }

    public String getPar9() {
        return par9;
    }

    public void setPar9(String par9) {
        this.par9 = par9;
    }

    public String getPointType() {
        return pointType;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }
}

/*
 * Holds eight string values under the names albatross, birdie, eagle, hio, par, par1, par2 and
 * par3, each with a plain getter and setter.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class PointsRuleBeanExt implements Serializable {
    /**
     * Every value is a String, so any numeric content is neither parsed nor range-checked here; an
     * unset field returns null, not 0.
     */
    private String albatross;
    private String birdie;
    private String eagle;
    private String hio;
    private String par;
    /**
     * par1, par2 and par3 are independent fields with no link to par or to each other in this
     * class.
     */
    private String par1;
    private String par2;
    private String par3;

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
}

/*
 * Holds technical statistics as text fields, such as putter counts, fairway counts, gir, bunker,
 * water and stroke totals, plus an int code. It can also carry a list of further TechScore objects
 * in info, so an outer TechScore can hold inner ones that use the same fields. The class has no
 * logic: each value is stored by its setter and returned by its getter unchanged.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike SingleTechScoreBean, this class does not override toString, so printing an instance shows
 * only the class name and hash.
 */
public class TechScore implements Serializable {
    /**
     * The list is self-typed, so how deeply records nest is set by the data, not the class.
     * Serializing an instance writes every nested level.
     */
    private List<TechScore> info;

    public List<TechScore> getInfo() {
        return info;
    }

    public void setInfo(List<TechScore> info) {
        this.info = info;
    }

    /**
     * Number-like statistics are kept as Strings, so callers must parse them before doing math. An
     * empty or non-numeric value passes through unchecked.
     */
    private String allGir;
    private String avgPutter;
    private String bunker;
    private String bunkerStroke;
    /**
     * The only numeric field; as a primitive int it reads 0 when never set.
     */
    private int code;
    private String cutStroke;
    /**
     * fairway0 to fairway3 are four independent strings; this class keeps and checks no total
     * across them.
     */
    private String fairway0;
    private String fairway1;
    private String fairway2;
    private String fairway3;
    private String gir;


    private String noBirdieGir;
    private String ob;
    private String obStroke;
    private String otherStroke;
    /**
     * putter, putter1, putter2 and avgPutter are separate values. avgPutter is stored as given and
     * is not computed from the others here.
     */
    private String putter;
    private String putter1;
    private String putter2;
    private String stroke;
    private String times;
    private String water;
    private String waterStroke;


    public String getWater() {
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public String getBunker() {
        return bunker;
    }

    public void setBunker(String bunker) {
        this.bunker = bunker;
    }

    public String getPutter() {
        return putter;
    }

    public void setPutter(String putter) {
        this.putter = putter;
    }

    public String getFairway3() {
        return fairway3;
    }

    public void setFairway3(String fairway3) {
        this.fairway3 = fairway3;
    }

    public String getAvgPutter() {
        return avgPutter;
    }

    public void setAvgPutter(String avgPutter) {
        this.avgPutter = avgPutter;
    }

    public String getFairway2() {
        return fairway2;
    }

    public void setFairway2(String fairway2) {
        this.fairway2 = fairway2;
    }

    public String getBunkerStroke() {
        return bunkerStroke;
    }

    public void setBunkerStroke(String bunkerStroke) {
        this.bunkerStroke = bunkerStroke;
    }

    public String getFairway1() {
        return fairway1;
    }

    public void setFairway1(String fairway1) {
        this.fairway1 = fairway1;
    }

    public String getOtherStroke() {
        return otherStroke;
    }

    public void setOtherStroke(String otherStroke) {
        this.otherStroke = otherStroke;
    }

    public String getFairway0() {
        return fairway0;
    }

    public void setFairway0(String fairway0) {
        this.fairway0 = fairway0;
    }

    public String getGir() {
        return gir;
    }

    public void setGir(String gir) {
        this.gir = gir;
    }

    public String getPutter2() {
        return putter2;
    }

    public void setPutter2(String putter2) {
        this.putter2 = putter2;
    }

    public String getAllGir() {
        return allGir;
    }

    public void setAllGir(String allGir) {
        this.allGir = allGir;
    }

    public String getObStroke() {
        return obStroke;
    }

    public void setObStroke(String obStroke) {
        this.obStroke = obStroke;
    }

    public String getCutStroke() {
        return cutStroke;
    }

    public void setCutStroke(String cutStroke) {
        this.cutStroke = cutStroke;
    }

    public String getNoBirdieGir() {
        return noBirdieGir;
    }

    public void setNoBirdieGir(String noBirdieGir) {
        this.noBirdieGir = noBirdieGir;
    }

    public String getStroke() {
        return stroke;
    }

    public void setStroke(String stroke) {
        this.stroke = stroke;
    }

    public String getWaterStroke() {
        return waterStroke;
    }

    public void setWaterStroke(String waterStroke) {
        this.waterStroke = waterStroke;
    }

    public String getPutter1() {
        return putter1;
    }

    public void setPutter1(String putter1) {
        this.putter1 = putter1;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getOb() {
        return ob;
    }

    public void setOb(String ob) {
        this.ob = ob;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


}

/*
 * Carries one technical-score result as plain data: a cnt, a code, an allOn number and a list of
 * HoleListMapBean records, each holding its own stroke, fairway, putter and rate fields. Nothing
 * here computes or checks values. Callers fill the beans through setters and read them through
 * getters. toString prints the outer fields and then each list element through that element's own
 * toString. Both classes implement Serializable, so an instance can be written whole only while
 * every element in the list can be written too.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class layout. Adding, removing or
 * retyping a field changes it, and copies serialized before the change no longer deserialize.
 */
public class SingleTechScoreBean implements Serializable {

    private int cnt;
    private String code;
    private int allOn;
    /**
     * Stays null until setHoleListMap is called; the bean never creates an empty list itself.
     */
    private List<HoleListMapBean> holeListMap;

    @Override
    public String toString() {
        // Elements print through HoleListMapBean.toString, and an unset list prints as the word
        // null, so this method does not throw for a missing list.
        return "SingleTechScoreBean{" +
                "cnt=" + cnt +
                ", code='" + code + '\'' +
                ", allOn=" + allOn +
                ", holeListMap=" + holeListMap +
                '}';
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getAllOn() {
        return allOn;
    }

    public void setAllOn(int allOn) {
        this.allOn = allOn;
    }

    public List<HoleListMapBean> getHoleListMap() {
        return holeListMap;
    }

    /**
     * Keeps the caller's list object, not a copy, so changes made through either reference,
     * including the one returned by getHoleListMap, show up in this bean.
     */
    public void setHoleListMap(List<HoleListMapBean> holeListMap) {
        this.holeListMap = holeListMap;
    }

    /**
     * Static, so instances can be built without an enclosing SingleTechScoreBean. It must stay
     * Serializable because the outer bean serializes its list of these.
     */
    public static class HoleListMapBean implements Serializable {

        /**
         * Kept as text, unlike the four int fairway counters below; this class does no parsing and
         * keeps no link between them.
         */
        private String fairway;
        private String total;
        /**
         * par is a primitive int, so an unset value reads back as 0, which a reader cannot tell
         * apart from an explicit zero.
         */
        private int par;
        private String stroke;
        private String saveOnUp;
        private String showTotal;
        private String putter;
        private String name;
        private String on;
        private String cutShots;
        private String sandShots;
        private String penalties;
        /**
         * Separate from the outer bean's cnt; nothing here keeps the two in step.
         */
        private int cnt;
        private int fairway3;
        private int fairway2;
        private int fairway1;
        private int fairway0;
        private int saveOnDown;
        /**
         * The three float rates default to 0.0 until set and are stored exactly as given, with no
         * rounding or range check.
         */
        private float saveOnPerNum;
        private float fairway0PerNum;
        private float onPerNum;


        @Override
        public String toString() {
            // Fields print in declaration order. The three float rates are wrapped in single
            // quotes like the text fields, so a rate of 0.5 appears as saveOnPerNum='0.5'.
            return "HoleListMapBean{" +
                    "fairway='" + fairway + '\'' +
                    ", total='" + total + '\'' +
                    ", par=" + par +
                    ", stroke='" + stroke + '\'' +
                    ", saveOnUp='" + saveOnUp + '\'' +
                    ", showTotal='" + showTotal + '\'' +
                    ", putter='" + putter + '\'' +
                    ", name='" + name + '\'' +
                    ", on='" + on + '\'' +
                    ", cutShots='" + cutShots + '\'' +
                    ", sandShots='" + sandShots + '\'' +
                    ", penalties='" + penalties + '\'' +
                    ", cnt=" + cnt +
                    ", fairway3=" + fairway3 +
                    ", fairway2=" + fairway2 +
                    ", fairway1=" + fairway1 +
                    ", fairway0=" + fairway0 +
                    ", saveOnDown=" + saveOnDown +
                    ", saveOnPerNum='" + saveOnPerNum + '\'' +
                    ", fairway0PerNum='" + fairway0PerNum + '\'' +
                    ", onPerNum='" + onPerNum + '\'' +
                    '}';
        }

        public String getFairway() {
            return fairway;
        }

        public void setFairway(String fairway) {
            this.fairway = fairway;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public int getPar() {
            return par;
        }

        public void setPar(int par) {
            this.par = par;
        }

        public String getStroke() {
            return stroke;
        }

        public void setStroke(String stroke) {
            this.stroke = stroke;
        }

        public String getSaveOnUp() {
            return saveOnUp;
        }

        public void setSaveOnUp(String saveOnUp) {
            this.saveOnUp = saveOnUp;
        }

        public String getShowTotal() {
            return showTotal;
        }

        public void setShowTotal(String showTotal) {
            this.showTotal = showTotal;
        }

        public String getPutter() {
            return putter;
        }

        public void setPutter(String putter) {
            this.putter = putter;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOn() {
            return on;
        }

        public void setOn(String on) {
            this.on = on;
        }

        public String getCutShots() {
            return cutShots;
        }

        public void setCutShots(String cutShots) {
            this.cutShots = cutShots;
        }

        public String getSandShots() {
            return sandShots;
        }

        public void setSandShots(String sandShots) {
            this.sandShots = sandShots;
        }

        public String getPenalties() {
            return penalties;
        }

        public void setPenalties(String penalties) {
            this.penalties = penalties;
        }

        public int getCnt() {
            return cnt;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

        public int getFairway3() {
            return fairway3;
        }

        public void setFairway3(int fairway3) {
            this.fairway3 = fairway3;
        }

        public int getFairway2() {
            return fairway2;
        }

        public void setFairway2(int fairway2) {
            this.fairway2 = fairway2;
        }

        public int getFairway1() {
            return fairway1;
        }

        public void setFairway1(int fairway1) {
            this.fairway1 = fairway1;
        }

        public int getFairway0() {
            return fairway0;
        }

        public void setFairway0(int fairway0) {
            this.fairway0 = fairway0;
        }

        public int getSaveOnDown() {
            return saveOnDown;
        }

        public void setSaveOnDown(int saveOnDown) {
            this.saveOnDown = saveOnDown;
        }

        public float getSaveOnPerNum() {
            return saveOnPerNum;
        }

        public void setSaveOnPerNum(float saveOnPerNum) {
            this.saveOnPerNum = saveOnPerNum;
        }

        public float getFairway0PerNum() {
            return fairway0PerNum;
        }

        public void setFairway0PerNum(float fairway0PerNum) {
            this.fairway0PerNum = fairway0PerNum;
        }

        public float getOnPerNum() {
            return onPerNum;
        }

        public void setOnPerNum(float onPerNum) {
            this.onPerNum = onPerNum;
        }
    }
}

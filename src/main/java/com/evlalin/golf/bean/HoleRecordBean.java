/*
 * Describes one hole: its index and name as strings, its par as an int, a list of Point entries
 * and a list of Score entries. Score is a static nested class, so entries can be built on their
 * own. Both levels are Serializable, so Point must be serializable too for serialization to
 * succeed. Lists are stored and returned as given.
 */
package com.evlalin.golf.bean;

import com.evlalin.golf.bean.openball.Point;
import java.io.Serializable;
import java.util.List;

public class HoleRecordBean implements Serializable {
    private String index;
    private String name;
    /**
     * par is a primitive int, so a hole with no par set reads 0.
     */
    private int par;
    private List<Point> points;
    private List<Score> scores;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPar() {
        return par;
    }

    public void setPar(int par) {
        this.par = par;
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    public List<Score> getScores() {
        return scores;
    }

    public void setScores(List<Score> scores) {
        this.scores = scores;
    }

    /**
     * In Score, index, total and type are ints defaulting to 0, while dif and putter are strings.
     * The hole's index is a String but Score.index is an int, so matching them needs a conversion,
     * for example "3" against 3.
     */
    public static class Score implements Serializable {
        private String dif;
        private int index;
        private String putter;
        private int total;
        private int type;
        private String userName;

        public String getDif() {
            return dif;
        }

        public void setDif(String dif) {
            this.dif = dif;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getPutter() {
            return putter;
        }

        public void setPutter(String putter) {
            this.putter = putter;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}

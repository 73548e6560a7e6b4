/*
 * Wraps a list of per-round configuration entries, each an InfoBean holding round, course, rule
 * and timing data as Strings plus an untyped player list. Both classes are Serializable and only
 * store what is set; nothing is validated or derived.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class GameRuleConfigBean implements Serializable {
    /**
     * Null until setInfo is called; getInfo does not create a list, so callers must check for null
     * before iterating.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Being a static nested class, an InfoBean can be created without a surrounding
     * GameRuleConfigBean.
     */
    public static class InfoBean implements Serializable{

        private String roundName;
        private String courseName;
        /**
         * courseId and roundId are Strings here, while GolfBalls keeps courseId as an int, so
         * matching the two needs a conversion.
         */
        private String courseId;
        private String matchRule;
        private String groupRule;
        private String resultCalRule;
        private String roundId;
        private String pkNo;
        /**
         * The wildcard type means callers must cast each element themselves, and serializing an
         * InfoBean fails if any element is not serializable.
         */
        private List<?> players;
        private String isAverageScore;
        private String playTime;

        public String getIsAverageScore() {
            return isAverageScore;
        }

        public void setIsAverageScore(String isAverageScore) {
            this.isAverageScore = isAverageScore;
        }

        public String getPlayTime() {
            return playTime;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public String getMatchRule() {
            return matchRule;
        }

        public void setMatchRule(String matchRule) {
            this.matchRule = matchRule;
        }

        public String getGroupRule() {
            return groupRule;
        }

        public void setGroupRule(String groupRule) {
            this.groupRule = groupRule;
        }

        public String getRoundName() {
            return roundName;
        }

        public void setRoundName(String roundName) {
            this.roundName = roundName;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getRoundId() {
            return roundId;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }

        public String getPkNo() {
            return pkNo;
        }

        public void setPkNo(String pkNo) {
            this.pkNo = pkNo;
        }

        public String getResultCalRule() {
            return resultCalRule;
        }

        public void setResultCalRule(String resultCalRule) {
            this.resultCalRule = resultCalRule;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public List<?> getPlayers() {
            return players;
        }

        public void setPlayers(List<?> players) {
            this.players = players;
        }

        /**
         * Returns only roundName, so wherever an InfoBean is turned into text it appears as its
         * round name; the result is null when roundName was never set.
         */
        @Override
        public String toString() {
            return roundName;
        }
    }
}

/*
 * Serializable description of a guessing contest tied to a match: ids, bet amounts, a scope code,
 * title, time window, password, notes, category and flags, with a list of subjects that each carry
 * their own options and a top-level list of odds options. Subject and OddsOptionBean are static
 * nested beans, so they can be built without an outer instance. Only getOddsOptions lazily creates
 * its list; getSubjects and Subject.getSubjectOptions return null until set.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompetitionBean implements Serializable {
    /**
     * A long, while hallId below is an int, so the two ids have different ranges.
     */
    private long ballsId;
    private int hallId;
    /**
     * maxBet and betValue are set separately and kept as given; no relation between them is
     * enforced.
     */
    private int maxBet;
    private int betValue;
    /**
     * The trailing note gives a one-digit column, so only single-digit codes fit the store behind
     * it; the setter accepts any int.
     */
    private int guessScope; //guess_scope number(1) not null, --0 公开 1 群细 2 分享
    private String guessTitle;
    /**
     * Start and end are Strings, so comparing or ordering them needs parsing by the caller.
     */
    private String startTime;
    private String endTime;
    private String password;
    private String guessMemo;
    private String guessCatagory;
    private String userName;
    /**
     * With an "is" prefix the accessors are isSingle()/setSingle(boolean), so bean-property tools
     * see the property as "single"; it defaults to false.
     */
    private boolean isSingle;//是否选择单选，默认false
    /**
     * lessPoint and morePoint are strings; any numeric comparison between them must parse both
     * first.
     */
    private String lessPoint;
    private String morePoint;

    /**
     * Same naming pattern as isSingle: exposed as property "honest" through isHonest()/setHonest,
     * false by default.
     */
    private boolean isHonest;
    private List<Subject> subjects;//竞猜赛详情
    private List<OddsOptionBean> oddsOptions;//赔率
    private GuessMatchBean.DataBean data;


    public List<OddsOptionBean> getOddsOptions() {
        // Creates and keeps an empty list on first read, so callers can add options at once;
        // setOddsOptions(null) is undone by the next read.
        if (oddsOptions == null) oddsOptions = new ArrayList<>();
        return oddsOptions;
    }

    public String getLessPoint() {
        return lessPoint;
    }

    public void setLessPoint(String lessPoint) {
        this.lessPoint = lessPoint;
    }

    public String getMorePoint() {
        return morePoint;
    }

    public void setMorePoint(String morePoint) {
        this.morePoint = morePoint;
    }

    public boolean isHonest() {
        return isHonest;
    }

    public void setHonest(boolean honest) {
        isHonest = honest;
    }

    public void setOddsOptions(List<OddsOptionBean> oddsOptions) {
        this.oddsOptions = oddsOptions;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getHallId() {
        return hallId;
    }

    public void setHallId(int hallId) {
        this.hallId = hallId;
    }

    public long getBallsId() {
        return ballsId;
    }

    public void setBallsId(long ballsId) {
        this.ballsId = ballsId;
    }

    public String getGuessTitle() {
        return guessTitle;
    }

    public void setGuessTitle(String guessTitle) {
        this.guessTitle = guessTitle;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getMaxBet() {
        return maxBet;
    }

    public void setMaxBet(int maxBet) {
        this.maxBet = maxBet;
    }

    public int getBetValue() {
        return betValue;
    }

    public void setBetValue(int betValue) {
        this.betValue = betValue;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getGuessMemo() {
        return guessMemo;
    }

    public void setGuessMemo(String guessMemo) {
        this.guessMemo = guessMemo;
    }

    public String getGuessCatagory() {
        return guessCatagory;
    }

    public void setGuessCatagory(String guessCatagory) {
        this.guessCatagory = guessCatagory;
    }

    public int getGuessScope() {
        return guessScope;
    }

    public void setGuessScope(int guessScope) {
        this.guessScope = guessScope;
    }

    /**
     * Unlike getOddsOptions, this returns null when no subjects were set, so callers must check
     * before iterating.
     */
    public List<Subject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }


    /**
     * One question in the contest: kind, name, title, point value, answer source and config id as
     * Strings, plus its own option list.
     */
    public static class Subject implements Serializable {
        private String subjectKind;
        private String subjectName;
        private String subjectTitle;
        private String subjectPoint;
        private String answerSource;
        private String subjectConfigId;
        /**
         * Options belonging to this subject only, apart from the outer oddsOptions list though
         * they share its element type.
         */
        private List<OddsOptionBean> subjectOptions;

        public String getSubjectKind() {
            return subjectKind;
        }

        public void setSubjectKind(String subjectKind) {
            this.subjectKind = subjectKind;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getSubjectTitle() {
            return subjectTitle;
        }

        public void setSubjectTitle(String subjectTitle) {
            this.subjectTitle = subjectTitle;
        }

        public String getSubjectPoint() {
            return subjectPoint;
        }

        public void setSubjectPoint(String subjectPoint) {
            this.subjectPoint = subjectPoint;
        }

        public String getAnswerSource() {
            return answerSource;
        }

        public void setAnswerSource(String answerSource) {
            this.answerSource = answerSource;
        }

        public String getSubjectConfigId() {
            return subjectConfigId;
        }

        public void setSubjectConfigId(String subjectConfigId) {
            this.subjectConfigId = subjectConfigId;
        }

        /**
         * Returns null until setSubjectOptions is called; nothing is created lazily here.
         */
        public List<OddsOptionBean> getSubjectOptions() {
            return subjectOptions;
        }

        public void setSubjectOptions(List<OddsOptionBean> subjectOptions) {
            this.subjectOptions = subjectOptions;
        }
    }

    /**
     * One selectable option with a label and optional nickname and player name; used as the
     * element type of both the outer odds list and each subject's options.
     */
    public static class OddsOptionBean implements Serializable {

        private String nickName;
        private String optionName;

        private String playerName;

        public String getPlayerName() {
            return playerName;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }
    }
}

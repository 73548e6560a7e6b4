/*
 * Models one guessing event tied to a ball as a serializable tree. The outer object holds event
 * text, times, point amounts, links and mode, plus a list of subjects and a list of holes. Each
 * subject in turn lists the players who guessed on it with their chosen answer and result. All
 * accessors just store or return references, so the lists are shared with the caller, and nothing
 * is derived or validated.
 */
package com.evlalin.golf.bean.vote;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java derives one from each
 * class's structure, and adding or renaming members changes it.
 */
public class HonestHoleBean implements Serializable {

    private int ballsId;

    private String userName;

    private String guessLogo;

    private String guessMemo;

    private String guessTitle;

    private String guessDesc;

    /**
     * startTime and endTime are kept as raw Strings; this class does no parsing and no ordering
     * check between them.
     */
    private String endTime;

    private String startTime;

    /**
     * morePoint and lessPoint are plain ints defaulting to 0, and no relation between them is
     * enforced here.
     */
    private int morePoint;

    private int lessPoint;

    private String guessUrl;

    private String guessLiveUrl;

    private int guessMode;

    private String originator;

    /**
     * Both lists are null until their setters run. Serializing this object succeeds only when the
     * actual List implementations and their elements are Serializable, which holds for an
     * ArrayList of these nested beans.
     */
    private List<GuessSubjectListBean> guessSubjectList;

    private List<HonestTakeHoleListBean> honestTakeHoleList;

    public String getGuessDesc() {
        return guessDesc;
    }

    public void setGuessDesc(String guessDesc) {
        this.guessDesc = guessDesc;
    }

    public int getLessPoint() {
        return lessPoint;
    }

    public void setLessPoint(int lessPoint) {
        this.lessPoint = lessPoint;
    }

    public String getGuessLogo() {
        return guessLogo;
    }

    public void setGuessLogo(String guessLogo) {
        this.guessLogo = guessLogo;
    }

    public String getGuessMemo() {
        return guessMemo;
    }

    public void setGuessMemo(String guessMemo) {
        this.guessMemo = guessMemo;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public int getMorePoint() {
        return morePoint;
    }

    public void setMorePoint(int morePoint) {
        this.morePoint = morePoint;
    }

    public int getBallsId() {
        return ballsId;
    }

    public void setBallsId(int ballsId) {
        this.ballsId = ballsId;
    }

    public int getGuessMode() {
        return guessMode;
    }

    public void setGuessMode(int guessMode) {
        this.guessMode = guessMode;
    }

    public String getGuessLiveUrl() {
        return guessLiveUrl;
    }

    public void setGuessLiveUrl(String guessLiveUrl) {
        this.guessLiveUrl = guessLiveUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGuessUrl() {
        return guessUrl;
    }

    public void setGuessUrl(String guessUrl) {
        this.guessUrl = guessUrl;
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result alter this
     * object. Unlike VoteBean.getMatchs, it may return null.
     */
    public List<GuessSubjectListBean> getGuessSubjectList() {
        return guessSubjectList;
    }

    public void setGuessSubjectList(List<GuessSubjectListBean> guessSubjectList) {
        this.guessSubjectList = guessSubjectList;
    }

    public List<HonestTakeHoleListBean> getHonestTakeHoleList() {
        return honestTakeHoleList;
    }

    public void setHonestTakeHoleList(List<HonestTakeHoleListBean> honestTakeHoleList) {
        this.honestTakeHoleList = honestTakeHoleList;
    }

    /**
     * Static nested so it can be created and serialized without an enclosing HonestHoleBean
     * instance. Its subjectAnswer getter and setter come before the fields but work like the rest.
     */
    public static class GuessSubjectListBean implements Serializable {

        public String getSubjectAnswer() {
            return subjectAnswer;
        }

        public void setSubjectAnswer(String subjectAnswer) {
            this.subjectAnswer = subjectAnswer;
        }

        private int subjectId;

        private String subjectTitle;

        /**
         * subjectType, answerType, answerSource and subjectKind are bare int codes. Their meaning
         * is not defined in this class, and each defaults to 0.
         */
        private int subjectType;

        private int answerType;

        /**
         * userSelectResult and subjectAnswer are both free Strings, so comparing a selection with
         * the answer is left to the caller.
         */
        private String userSelectResult;

        private int answerSource;

        private String subjectAnswer;

        private int subjectKind;

        /**
         * subjectPoint is an int, whereas each guessing player's resultPoint is a String, so
         * totals across players need parsing first.
         */
        private int subjectPoint;

        /**
         * Holds one entry per guessing player for this subject. It is null until set and is
         * returned by reference from its getter.
         */
        private List<SujectGuessPlayersBean> sujectGuessPlayers;


        public String getSubjectTitle() {
            return subjectTitle;
        }

        public void setSubjectTitle(String subjectTitle) {
            this.subjectTitle = subjectTitle;
        }

        public String getUserSelectResult() {
            return userSelectResult;
        }

        public void setUserSelectResult(String userSelectResult) {
            this.userSelectResult = userSelectResult;
        }

        public int getAnswerSource() {
            return answerSource;
        }

        public void setAnswerSource(int answerSource) {
            this.answerSource = answerSource;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public int getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(int subjectType) {
            this.subjectType = subjectType;
        }

        public int getAnswerType() {
            return answerType;
        }

        public void setAnswerType(int answerType) {
            this.answerType = answerType;
        }

        public int getSubjectKind() {
            return subjectKind;
        }

        public void setSubjectKind(int subjectKind) {
            this.subjectKind = subjectKind;
        }

        public int getSubjectPoint() {
            return subjectPoint;
        }

        public void setSubjectPoint(int subjectPoint) {
            this.subjectPoint = subjectPoint;
        }

        public List<SujectGuessPlayersBean> getSujectGuessPlayers() {
            return sujectGuessPlayers;
        }

        public void setSujectGuessPlayers(List<SujectGuessPlayersBean> sujectGuessPlayers) {
            this.sujectGuessPlayers = sujectGuessPlayers;
        }

        /**
         * Each entry pairs a player's userName, nickName and logo with the answer they selected
         * and the points result as text.
         */
        public static class SujectGuessPlayersBean implements Serializable {

            private String logo;
            private String nickName;
            private String selectAnswer;
            private String userName;
            private String resultPoint;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getSelectAnswer() {
                return selectAnswer;
            }

            public void setSelectAnswer(String selectAnswer) {
                this.selectAnswer = selectAnswer;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getResultPoint() {
                return resultPoint;
            }

            public void setResultPoint(String resultPoint) {
                this.resultPoint = resultPoint;
            }
        }
    }

    /**
     * One hole of the event. holeName, par and holeIndex are all Strings, unlike the int par in
     * PlayerInfoBean, so numeric use needs parsing. Sorting by holeIndex as text would put "10"
     * before "2".
     */
    public static class HonestTakeHoleListBean implements Serializable {

        public String getHoleName() {
            return holeName;
        }

        public void setHoleName(String holeName) {
            this.holeName = holeName;
        }

        public String getPar() {
            return par;
        }

        public void setPar(String par) {
            this.par = par;
        }

        private String holeName;

        private String par;

        private String holeIndex;

        public String getHoleIndex() {
            return holeIndex;
        }

        public void setHoleIndex(String holeIndex) {
            this.holeIndex = holeIndex;
        }
    }


}

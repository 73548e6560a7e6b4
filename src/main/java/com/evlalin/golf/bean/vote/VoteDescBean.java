/*
 * Holds one guess (vote) description as plain mutable data: a header of times, titles, status and
 * identifiers, plus three lists of nested row beans for odds, subjects and a second subject form
 * that adds a real answer. Nothing is computed or validated here. Each setter stores its argument
 * as given, and each getter returns the stored value unchanged. Lists are kept by reference, so
 * changes to a list obtained from a getter show up in the bean. Fields that are never set keep
 * Java defaults: 0 for numbers and null for strings and lists.
 */
package com.evlalin.golf.bean.vote;

import java.util.List;

public class VoteDescBean {


    /**
     * total is a plain int and is not recomputed from myGuessOddsList or the other lists, so
     * whoever fills the bean has to keep it consistent with them.
     */
    private int total;
    /**
     * Times are held as text, not parsed dates, and nothing here checks a format or that endTime
     * comes after startTime, so any comparison has to parse them first.
     */
    private String  startTime;
    /**
     * guessMainId is an int while ballsId is a long, so the two identifiers cannot share one
     * variable type without widening or narrowing.
     */
    private int guessMainId;
    private String guessDesc;
    /**
     * guessMode is a bare int code with no range check, and any value is accepted, including 0
     * when it is never set.
     */
    private int guessMode;
    private String  logo;
    private String   nickName;
    /**
     * password is stored and returned exactly as passed in, with no transformation inside this
     * bean.
     */
    private String password;
    private String originator;
    private String  endTime;
    private String guessMemo;
    private String guessUrl;
    private String guessLogo;
    /**
     * stopGuess and guessStatus are free strings rather than booleans or enums, so callers compare
     * text, and null means the setter was never called.
     */
    private String stopGuess;
    private String guessTitle;
    private String guessStatus;
    private long ballsId;
    private String guessScope;
    /**
     * The spelling guessCatagory is carried into the getter and setter names, so renaming the
     * field also renames the accessors that callers use.
     */
    private String  guessCatagory;
    /**
     * These lists start out null, not empty, so reading code has to check for null before
     * iterating.
     */
    private List<MyGuessOddsListBean> myGuessOddsList;
    private List<MyGuessSubjectListBean> myGuessSubjectList;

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

    public String getGuessCatagory() {
        return guessCatagory;
    }

    public List<MyGuessHonestListBean> getMyGuessHonestList() {
        return myGuessHonestList;
    }

    public void setMyGuessHonestList(List<MyGuessHonestListBean> myGuessHonestList) {
        this.myGuessHonestList = myGuessHonestList;
    }

    /**
     * Although it is declared below its accessors, myGuessHonestList is an ordinary instance
     * field, and field position in Java does not affect the getter and setter above it.
     */
    private List<MyGuessHonestListBean> myGuessHonestList;

    public void setGuessCatagory(String guessCatagory) {
        this.guessCatagory = guessCatagory;
    }

    public List<MyGuessSubjectListBean> getMyGuessSubjectList() {
        return myGuessSubjectList;
    }

    public void setMyGuessSubjectList(List<MyGuessSubjectListBean> myGuessSubjectList) {
        this.myGuessSubjectList = myGuessSubjectList;
    }

    public List<MyGuessOddsListBean> getMyGuessOddsList() {
        return myGuessOddsList;
    }

    public void setMyGuessOddsList(List<MyGuessOddsListBean> myGuessOddsList) {
        this.myGuessOddsList = myGuessOddsList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getGuessMainId() {
        return guessMainId;
    }

    public void setGuessMainId(int guessMainId) {
        this.guessMainId = guessMainId;
    }

    public String getGuessDesc() {
        return guessDesc;
    }

    public void setGuessDesc(String guessDesc) {
        this.guessDesc = guessDesc;
    }

    public int getGuessMode() {
        return guessMode;
    }

    public void setGuessMode(int guessMode) {
        this.guessMode = guessMode;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGuessMemo() {
        return guessMemo;
    }

    public void setGuessMemo(String guessMemo) {
        this.guessMemo = guessMemo;
    }

    public String getGuessUrl() {
        return guessUrl;
    }

    public void setGuessUrl(String guessUrl) {
        this.guessUrl = guessUrl;
    }

    public String getGuessLogo() {
        return guessLogo;
    }

    public void setGuessLogo(String guessLogo) {
        this.guessLogo = guessLogo;
    }

    public String getStopGuess() {
        return stopGuess;
    }

    public void setStopGuess(String stopGuess) {
        this.stopGuess = stopGuess;
    }

    public String getGuessTitle() {
        return guessTitle;
    }

    public void setGuessTitle(String guessTitle) {
        this.guessTitle = guessTitle;
    }

    public String getGuessStatus() {
        return guessStatus;
    }

    public void setGuessStatus(String guessStatus) {
        this.guessStatus = guessStatus;
    }

    public long getBallsId() {
        return ballsId;
    }

    public void setBallsId(long ballsId) {
        this.ballsId = ballsId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    public String getGuessScope() {
        return guessScope;
    }

    public void setGuessScope(String guessScope) {
        this.guessScope = guessScope;
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }


    /**
     * Row of the odds list: an option name, with winPoint kept as text and resultPoint as an int,
     * so arithmetic combining the two needs winPoint parsed first.
     */
    public static class MyGuessOddsListBean {

        private String optionName;
        private String winPoint;
        private String nickName;
        private int resultPoint;

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public String getWinPoint() {
            return winPoint;
        }

        public void setWinPoint(String winPoint) {
            this.winPoint = winPoint;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getResultPoint() {
            return resultPoint;
        }

        public void setResultPoint(int resultPoint) {
            this.resultPoint = resultPoint;
        }
    }

    /**
     * Row of the subject list, with numeric guessSubjectId and subjectPoint. selectAnswer and
     * subjectAnswer are separate strings, and nothing here compares them.
     */
    public static class MyGuessSubjectListBean {
        private int guessSubjectId;
        private String subjectTitle;
        private String selectAnswer;
        private int subjectPoint;
        private String subjectAnswer;

        public String getSubjectAnswer() {
            return subjectAnswer;
        }

        public void setSubjectAnswer(String subjectAnswer) {
            this.subjectAnswer = subjectAnswer;
        }

        public int getGuessSubjectId() {
            return guessSubjectId;
        }

        public void setGuessSubjectId(int guessSubjectId) {
            this.guessSubjectId = guessSubjectId;
        }

        public String getSubjectTitle() {
            return subjectTitle;
        }

        public void setSubjectTitle(String subjectTitle) {
            this.subjectTitle = subjectTitle;
        }

        public String getSelectAnswer() {
            return selectAnswer;
        }

        public void setSelectAnswer(String selectAnswer) {
            this.selectAnswer = selectAnswer;
        }

        public int getSubjectPoint() {
            return subjectPoint;
        }

        public void setSubjectPoint(int subjectPoint) {
            this.subjectPoint = subjectPoint;
        }
    }

    /**
     * Same subject fields as MyGuessSubjectListBean plus realAnswer, but guessSubjectId and
     * subjectPoint are strings here. Moving a value between the two row types needs conversion:
     * for example, Integer.parseInt("5") gives 5, and non-numeric text throws
     * NumberFormatException.
     */
    public static class MyGuessHonestListBean {
        private String guessSubjectId;
        private String subjectTitle;
        private String selectAnswer;
        private String subjectPoint;
        /**
         * realAnswer sits beside selectAnswer and subjectAnswer with no rule tying the three
         * together, and any of them may be null on its own.
         */
        private String realAnswer;
        private String subjectAnswer;

        public String getSubjectAnswer() {
            return subjectAnswer;
        }

        public void setSubjectAnswer(String subjectAnswer) {
            this.subjectAnswer = subjectAnswer;
        }

        public String getGuessSubjectId() {
            return guessSubjectId;
        }

        public void setGuessSubjectId(String guessSubjectId) {
            this.guessSubjectId = guessSubjectId;
        }

        public String getRealAnswer() {
            return realAnswer;
        }

        public void setRealAnswer(String realAnswer) {
            this.realAnswer = realAnswer;
        }

        public String getSubjectTitle() {
            return subjectTitle;
        }

        public void setSubjectTitle(String subjectTitle) {
            this.subjectTitle = subjectTitle;
        }

        public String getSelectAnswer() {
            return selectAnswer;
        }

        public void setSelectAnswer(String selectAnswer) {
            this.selectAnswer = selectAnswer;
        }

        public String getSubjectPoint() {
            return subjectPoint;
        }

        public void setSubjectPoint(String subjectPoint) {
            this.subjectPoint = subjectPoint;
        }
    }
}

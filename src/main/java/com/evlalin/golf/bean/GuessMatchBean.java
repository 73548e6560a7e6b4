/*
 * Models a paged guess response: a code and message wrap a DataBean, which holds the total count,
 * the page number and a list of guess entries. Each entry carries id, title, description, link,
 * logo, memo, stop flag, match id, mode, start and end times, the chosen answer, award status and
 * guess status. The nested classes are static, so each can be built without an enclosing instance,
 * and none of the three is Serializable.
 */
package com.evlalin.golf.bean;

import java.util.List;

public class GuessMatchBean {

    private String code;
    private String msg;
    /**
     * Null until set; check it before reading count or page.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * Static nested class, so a reflection-based parser can create it through its own no-argument
     * constructor.
     */
    public static class DataBean {

        /**
         * Primitive ints, so a missing count or page reads as 0, which cannot be told apart from a
         * real zero.
         */
        private int count;
        private int page;
        private List<BallsGuessMainListBean> ballsGuessMainList;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        /**
         * Returns the stored list as is, with no lazy creation, so it is null when never set.
         */
        public List<BallsGuessMainListBean> getBallsGuessMainList() {
            return ballsGuessMainList;
        }

        public void setBallsGuessMainList(List<BallsGuessMainListBean> ballsGuessMainList) {
            this.ballsGuessMainList = ballsGuessMainList;
        }

        public static class BallsGuessMainListBean {

            private int guessMainId;
            private String guessTitle;
            private String guessDesc;
            private String guessUrl;
            private String guessLogo;
            private String guessMemo;
            /**
             * Stop flag, start and end times and statuses are all text, so they are compared and
             * parsed as strings.
             */
            private String stopGuess;
            private long ballsId;
            private int guessMode;
            private String startTime;
            private String endTime;
            private String selectAnswer;

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            /**
             * A field declared between methods is still an ordinary instance field, like the
             * others.
             */
            private String awardStatus;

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

            public String getSelectAnswer() {
                return selectAnswer;
            }

            public void setSelectAnswer(String selectAnswer) {
                this.selectAnswer = selectAnswer;
            }

            public String getAwardStatus() {
                return awardStatus;
            }

            public void setAwardStatus(String awardStatus) {
                this.awardStatus = awardStatus;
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

            /**
             * Reads guessStatus, which is declared just below; in Java an instance field can be
             * used by methods written above its declaration.
             */
            public String getGuessStatus() {
                return guessStatus;
            }

            public void setGuessStatus(String guessStatus) {
                this.guessStatus = guessStatus;
            }

            private String guessStatus;


            public long getBallsId() {
                return ballsId;
            }

            public void setBallsId(long ballsId) {
                this.ballsId = ballsId;
            }
        }
    }
}

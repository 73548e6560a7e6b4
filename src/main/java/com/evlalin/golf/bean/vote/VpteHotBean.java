/*
 * Describes one hot entry in a list of guesses: a hall id, a player count, the balls name,
 * address, time and logo, plus guess and display statuses and an end time. It only stores and
 * returns values. Unlike VotePlayerBean it does not implement Serializable, so it cannot go
 * through Java serialization as it stands.
 */
package com.evlalin.golf.bean.vote;

public class VpteHotBean {

    private int hallId;
    /**
     * allGuessPlayers is an int count with no lower-bound check, so a negative value passed to the
     * setter is kept as is.
     */
    private int allGuessPlayers;
    private String ballsAddress;
    private long ballsId;
    private String ballsName;
    /**
     * ballsTime and showBallsTime are independent strings: setting one leaves the other unchanged,
     * and nothing here derives showBallsTime from ballsTime.
     */
    private String ballsTime;
    private String ballsLogo;
    /**
     * guessStatus and showStatus are separate free-text fields, and a change to one is not
     * reflected in the other.
     */
    private String guessStatus;
    private String showStatus;
    private String endTime;

    private String showBallsTime;


    public int getHallId() {
        return hallId;
    }

    public void setHallId(int hallId) {
        this.hallId = hallId;
    }

    public int getAllGuessPlayers() {
        return allGuessPlayers;
    }

    public void setAllGuessPlayers(int allGuessPlayers) {
        this.allGuessPlayers = allGuessPlayers;
    }

    public String getBallsAddress() {
        return ballsAddress;
    }

    public void setBallsAddress(String ballsAddress) {
        this.ballsAddress = ballsAddress;
    }

    public String getBallsName() {
        return ballsName;
    }

    public void setBallsName(String ballsName) {
        this.ballsName = ballsName;
    }

    public long getBallsId() {
        return ballsId;
    }

    public void setBallsId(long ballsId) {
        this.ballsId = ballsId;
    }

    public String getBallsTime() {
        return ballsTime;
    }

    public void setBallsTime(String ballsTime) {
        this.ballsTime = ballsTime;
    }

    public String getBallsLogo() {
        return ballsLogo;
    }

    public void setBallsLogo(String ballsLogo) {
        this.ballsLogo = ballsLogo;
    }

    public String getGuessStatus() {
        return guessStatus;
    }

    public void setGuessStatus(String guessStatus) {
        this.guessStatus = guessStatus;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }


    public String getShowBallsTime() {
        return showBallsTime;
    }

    public void setShowBallsTime(String showBallsTime) {
        this.showBallsTime = showBallsTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}

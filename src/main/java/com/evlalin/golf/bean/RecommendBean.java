/*
 * Carries two HTML strings, a player total and a list of player records, and the nested
 * PlayerListBean holds per-player strings plus an int sex. All fields are plain storage with no
 * derived values. The total is kept as text, so nothing ties it to the size of playerList.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendBean implements Serializable {

    /**
     * Stored as raw HTML markup; nothing here escapes or parses it.
     */
    private String applyPrizeHtml;
    private String strategyHtml;
    /**
     * Kept as a String, so numeric use needs parsing, and a null or empty value must be handled by
     * the caller.
     */
    private String totalPlayer;
    private List<PlayerListBean> playerList;


    public String getApplyPrizeHtml() {
        return applyPrizeHtml;
    }

    public void setApplyPrizeHtml(String applyPrizeHtml) {
        this.applyPrizeHtml = applyPrizeHtml;
    }

    public String getStrategyHtml() {
        return strategyHtml;
    }

    public void setStrategyHtml(String strategyHtml) {
        this.strategyHtml = strategyHtml;
    }

    public String getTotalPlayer() {
        return totalPlayer;
    }

    public void setTotalPlayer(String totalPlayer) {
        this.totalPlayer = totalPlayer;
    }

    public List<PlayerListBean> getPlayerList() {
        return playerList;
    }

    public void setPlayerList(List<PlayerListBean> playerList) {
        this.playerList = playerList;
    }

    /**
     * Static nested, so a player record can exist and be serialized without an enclosing
     * RecommendBean.
     */
    public static class PlayerListBean implements Serializable{

        /**
         * ifLogin and ifScoring are strings rather than booleans, so their flag values are
         * whatever text was set.
         */
        private String ifLogin;
        private String nickName;
        /**
         * Primitive int, so an unset sex reads as 0 and cannot be told apart from an explicit 0.
         */
        private int sex;
        private String logo;
        private String userName;
        private String ifScoring;

        public String getIfLogin() {
            return ifLogin;
        }

        public void setIfLogin(String ifLogin) {
            this.ifLogin = ifLogin;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getIfScoring() {
            return ifScoring;
        }

        public void setIfScoring(String ifScoring) {
            this.ifScoring = ifScoring;
        }
    }
}

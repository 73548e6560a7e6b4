/*
 * Holds one group's members in two forms: structured lists of carts (CartInfoBean) and players
 * (the nested GroupPlayersBean), and the flat strings groupCardNoStr and groupPlayerStr. The lists
 * and strings are separate fields, and nothing here keeps them in step. Code that fills one form
 * must also fill the other if both are read.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class GroupsBean implements Serializable {
    private String groupCardNoStr;
    /**
     * Serializing a GroupsBean also serializes each CartInfoBean in this list, which fails at
     * runtime unless that class is serializable.
     */
    private List<CartInfoBean> groupCarts;
    private String groupPlayerStr;
    private List<GroupPlayersBean> groupPlayers;

    public String getGroupCardNoStr() {
        return groupCardNoStr;
    }

    public void setGroupCardNoStr(String groupCardNoStr) {
        this.groupCardNoStr = groupCardNoStr;
    }

    public List<CartInfoBean> getGroupCarts() {
        return groupCarts;
    }

    public void setGroupCarts(List<CartInfoBean> groupCarts) {
        this.groupCarts = groupCarts;
    }

    public String getGroupPlayerStr() {
        return groupPlayerStr;
    }

    public void setGroupPlayerStr(String groupPlayerStr) {
        this.groupPlayerStr = groupPlayerStr;
    }

    public List<GroupPlayersBean> getGroupPlayers() {
        return groupPlayers;
    }

    public void setGroupPlayers(List<GroupPlayersBean> groupPlayers) {
        this.groupPlayers = groupPlayers;
    }

    /**
     * Carries caddie number, nickname, card number and player name for one member. As a static
     * nested class it can be created without a GroupsBean instance, and it is serializable so the
     * enclosing list can be written out.
     */
    public static class GroupPlayersBean implements Serializable {
        private String caddieNo;
        private String nickName;
        private String cardNumber;
        private String playerName;

        public String getCaddieNo() {
            return caddieNo;
        }

        public void setCaddieNo(String caddieNo) {
            this.caddieNo = caddieNo;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }
    }
}

/*
 * A team combination: an id string plus the list of PlayersBean members, each with a handicap,
 * logo, name and int sex value.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class BallsTeamCombinationBean implements Serializable {
    private String combinationId;
    private List<PlayersBean> players;

    public String getCombinationId() {
        return combinationId;
    }

    public void setCombinationId(String combinationId) {
        this.combinationId = combinationId;
    }

    public List<PlayersBean> getPlayers() {
        return players;
    }

    public void setPlayers(List<PlayersBean> players) {
        this.players = players;
    }

    /**
     * Static nested and Serializable, so each member is serialized with the combination and holds
     * no reference to an enclosing instance.
     */
    public static class PlayersBean implements Serializable {
        /**
         * The handicap is text here, as in ApplyToGroupBean, so any numeric use needs parsing.
         */
        private String handicap;
        private String logo;
        private String name;
        /**
         * An int here, whereas CdzhPlayerList keeps sex as a String, so moving values between the
         * two needs an explicit mapping.
         */
        private int sex;

        public String getHandicap() {
            return handicap;
        }

        public void setHandicap(String handicap) {
            this.handicap = handicap;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}

/*
 * Models a three-level table: a list of rounds, each holding a list of groups, and each group
 * holding its players as GolfPlayerBean entries plus its index, start hole and times as strings.
 * The nested classes are static, so each level can be created or deserialized without an outer
 * instance. Every level implements Serializable, so the whole tree can be written at once. All
 * lists are stored and returned exactly as given.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class GroupTableBean implements Serializable {
    private List<RoundsBean> rounds;

    public List<RoundsBean> getRounds() {
        return rounds;
    }

    public void setRounds(List<RoundsBean> rounds) {
        this.rounds = rounds;
    }

    public static class RoundsBean implements Serializable {
        private List<GroupsBean> groups;

        public List<GroupsBean> getGroups() {
            return groups;
        }

        public void setGroups(List<GroupsBean> groups) {
            this.groups = groups;
        }

        public static class GroupsBean implements Serializable {
            private String ballsGroupId;
            /**
             * groupIndex and startHole are Strings, so sorting by them orders text rather than
             * numbers: "10" sorts before "2".
             */
            private String groupIndex;
            /**
             * playTime and startTime are separate strings, and nothing here derives one from the
             * other or checks their format.
             */
            private String playTime;
            private List<GolfPlayerBean> players;
            private String startHole;
            private String startTime;

            public String getBallsGroupId() {
                return ballsGroupId;
            }

            public void setBallsGroupId(String ballsGroupId) {
                this.ballsGroupId = ballsGroupId;
            }

            public String getGroupIndex() {
                return groupIndex;
            }

            public void setGroupIndex(String groupIndex) {
                this.groupIndex = groupIndex;
            }

            public String getPlayTime() {
                return playTime;
            }

            public void setPlayTime(String playTime) {
                this.playTime = playTime;
            }

            public List<GolfPlayerBean> getPlayers() {
                return players;
            }

            public void setPlayers(List<GolfPlayerBean> players) {
                this.players = players;
            }

            public String getStartHole() {
                return startHole;
            }

            public void setStartHole(String startHole) {
                this.startHole = startHole;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }
        }
    }
}

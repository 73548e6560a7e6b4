/*
 * Models a three-level tree: a list of rounds, each round holding a list of fights, each fight
 * holding two player lists. RoundsBean carries the round's ids, names, time and rule strings
 * alongside its fights. FightsBean splits players into fightA and fightB sides under a group id,
 * and FightABean describes one player by nick name, logo and sex. Every level is a mutable holder
 * whose lists are stored and returned by reference, and every class implements Serializable.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class PlayHoleInfoBean implements Serializable {
    /**
     * Null until setRounds is called, so code walking the tree needs a null check at each list
     * level before iterating.
     */
    private List<RoundsBean> rounds;

    public List<RoundsBean> getRounds() {
        return rounds;
    }

    public void setRounds(List<RoundsBean> rounds) {
        this.rounds = rounds;
    }

    /**
     * Static nested, so a round can be created and held without a PlayHoleInfoBean instance; all
     * its scalar fields are strings, including ids and the play time, so no parsing or range check
     * happens here.
     */
    public static class RoundsBean implements Serializable {
        private String ballsId;
        private String fightName;
        private String fightType;
        private List<FightsBean> fights;
        private String larsRule;
        private String playTime;
        private String roundId;
        /**
         * The A and B suffixes pair teamIdA with teamNameA and teamIdB with teamNameB; teamName is
         * a separate field set and read on its own.
         */
        private String teamIdA;
        private String teamIdB;
        private String teamName;
        private String teamNameA;
        private String teamNameB;

        public String getBallsId() {
            return ballsId;
        }

        public void setBallsId(String ballsId) {
            this.ballsId = ballsId;
        }

        public String getFightName() {
            return fightName;
        }

        public void setFightName(String fightName) {
            this.fightName = fightName;
        }

        public String getFightType() {
            return fightType;
        }

        public void setFightType(String fightType) {
            this.fightType = fightType;
        }

        public List<FightsBean> getFights() {
            return fights;
        }

        public void setFights(List<FightsBean> fights) {
            this.fights = fights;
        }

        public String getLarsRule() {
            return larsRule;
        }

        public void setLarsRule(String larsRule) {
            this.larsRule = larsRule;
        }

        public String getPlayTime() {
            return playTime;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public String getRoundId() {
            return roundId;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }

        public String getTeamIdA() {
            return teamIdA;
        }

        public void setTeamIdA(String teamIdA) {
            this.teamIdA = teamIdA;
        }

        public String getTeamIdB() {
            return teamIdB;
        }

        public void setTeamIdB(String teamIdB) {
            this.teamIdB = teamIdB;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getTeamNameA() {
            return teamNameA;
        }

        public void setTeamNameA(String teamNameA) {
            this.teamNameA = teamNameA;
        }

        public String getTeamNameB() {
            return teamNameB;
        }

        public void setTeamNameB(String teamNameB) {
            this.teamNameB = teamNameB;
        }

        public static class FightsBean implements Serializable {
            /**
             * Both sides use the FightABean type, so a player object looks the same whichever side
             * list holds it.
             */
            private List<FightABean> fightA;
            private List<FightABean> fightB;
            private String groupId;

            public List<FightABean> getFightA() {
                return fightA;
            }

            public void setFightA(List<FightABean> fightA) {
                this.fightA = fightA;
            }

            public List<FightABean> getFightB() {
                return fightB;
            }

            public void setFightB(List<FightABean> fightB) {
                this.fightB = fightB;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            /**
             * Holds three string fields only; sex is kept as a free string and is not checked
             * against any set of values here.
             */
            public static class FightABean implements Serializable {
                private String nickName;
                private String logo;
                private String sex;

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }
            }
        }
    }
}

/*
 * Forms a three-level serializable tree: the outer object holds a list of BallListBean entries,
 * and each entry holds its own lists of PicListBean and UserListBean. Every getter returns the
 * stored object itself, so a caller that edits a returned list edits this bean's contents. No
 * accessor checks for null, so a missing list stays null rather than becoming empty.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class LivingHomeBean implements Serializable {
    /**
     * Null until set; a consumer iterating it must check for null first, because nothing here
     * replaces a missing list with an empty one.
     */
    private List<BallListBean> ballList;

    public List<BallListBean> getBallList() {
        return ballList;
    }

    public void setBallList(List<BallListBean> ballList) {
        this.ballList = ballList;
    }

    /**
     * Static nested, so it can be created without an outer LivingHomeBean instance; serializing
     * the outer bean also writes every entry and its nested lists.
     */
    public static class BallListBean implements Serializable {
        private String ballId;
        private String ballName;
        /**
         * Stored as a String, so no range check or arithmetic happens on it here.
         */
        private String hole;
        private String livingStatus;
        private String nickNameStr;
        private List<PicListBean> picList;
        private String playTime;
        private String roomUser;
        private String shortName;
        /**
         * Unlike livingStatus, which is a String, status is an int and reads 0 when never set, so
         * a 0 cannot be told apart from an absent value.
         */
        private int status;
        private List<UserListBean> userList;

        public String getBallId() {
            return ballId;
        }

        public void setBallId(String ballId) {
            this.ballId = ballId;
        }

        public String getBallName() {
            return ballName;
        }

        public void setBallName(String ballName) {
            this.ballName = ballName;
        }

        public String getHole() {
            return hole;
        }

        public void setHole(String hole) {
            this.hole = hole;
        }

        public String getLivingStatus() {
            return livingStatus;
        }

        public void setLivingStatus(String livingStatus) {
            this.livingStatus = livingStatus;
        }

        public String getNickNameStr() {
            return nickNameStr;
        }

        public void setNickNameStr(String nickNameStr) {
            this.nickNameStr = nickNameStr;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        public String getPlayTime() {
            return playTime;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public String getRoomUser() {
            return roomUser;
        }

        public void setRoomUser(String roomUser) {
            this.roomUser = roomUser;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        public static class PicListBean implements Serializable {
            private String compressUrl;
            private String imgUrl;

            public String getCompressUrl() {
                return compressUrl;
            }

            public void setCompressUrl(String compressUrl) {
                this.compressUrl = compressUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }

        /**
         * Shares its simple name with NewMatchEndBean.UserListBean but is a separate type holding
         * only a logo; code that uses both must qualify one of them.
         */
        public static class UserListBean implements Serializable {
            private String logo;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}

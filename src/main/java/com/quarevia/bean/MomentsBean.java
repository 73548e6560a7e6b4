/*
 * Serializable model of a moments response: a code and message around a DataBean, which holds a
 * name and a list of InteractionListBean posts. The three classes nest statically, so each can be
 * built on its own. toString at each level calls the level below, so the whole tree prints as one
 * string. Every field is set through plain accessors, and none are derived or checked.
 */
package com.quarevia.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MomentsBean implements Serializable {

    @Override
    public String toString() {
        // Null fields print as text; for example, data null, msg "ok" and code "0" give
        // MomentsBean{data=null, msg='ok', code='0'}.
        return "MomentsBean{" +
                "data=" + data +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    private DataBean data;
    private String msg;
    /**
     * code is kept as a string, so any comparison against it must use string equality rather than
     * numbers.
     */
    private String code;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * As a static nested class it needs no MomentsBean instance and serializes without an outer
     * reference.
     */
    public static class DataBean implements Serializable {

        @Override
        public String toString() {
            // interactionList prints through List.toString, which calls each
            // InteractionListBean.toString; a null list prints as null.
            return "DataBean{" +
                    "name='" + name + '\'' +
                    ", interactionList=" + interactionList +
                    '}';
        }

        private String name;
        private List<InteractionListBean> interactionList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<InteractionListBean> getInteractionList() {
            return interactionList;
        }

        public void setInteractionList(List<InteractionListBean> interactionList) {
            this.interactionList = interactionList;
        }

        /**
         * One post in the list: counters, media URLs, author fields and two untyped lists of
         * discuss and assist entries.
         */
        public static class InteractionListBean implements Serializable {

            private int assistCnt;
            private int discussCnt;
            private String richText;
            private int msgType;
            private int clickTimes;
            private String rewordUserCount;
            /**
             * busid is a long while id is an int, so the two cannot be swapped without widening or
             * narrowing.
             */
            private long busid;
            private int id;
            private String sendTime;
            private String logo;
            private String nickName;
            private String focus;
            private String imgUrl;
            private String imgurlslim;
            private int isAssist;
            private String userName;
            private String content;
            private String viedoUrl;
            /**
             * discountCnt is a separate field from discussCnt; neither is computed from the other
             * or from discussList.
             */
            private int discountCnt;
            private String showName;
            /**
             * Each entry is a HashMap of string keys to string values, so field names come only
             * from the map keys, and nothing here checks them.
             */
            private List<HashMap<String, String>> discussList;
            private List<HashMap<String, String>> assistList;

            @Override
            public String toString() {
                // Prints 12 of the 22 fields. Counters such as assistCnt, discussCnt and
                // clickTimes, plus richText, busid, focus and showName, are left out, so logs
                // built from this string do not show them.
                return "InteractionListBean{" +
                        "content='" + content + '\'' +
                        ", imgUrl='" + imgUrl + '\'' +
                        ", id=" + id +
                        ", logo='" + logo + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", isAssist=" + isAssist +
                        ", viedoUrl='" + viedoUrl + '\'' +
                        ", sendTime='" + sendTime + '\'' +
                        ", userName='" + userName + '\'' +
                        ", msgType=" + msgType +
                        ", discussList=" + discussList +
                        ", assistList=" + assistList +
                        '}';
            }

            public int getAssistCnt() {
                return assistCnt;
            }

            public void setAssistCnt(int assistCnt) {
                this.assistCnt = assistCnt;
            }

            public int getDiscussCnt() {
                return discussCnt;
            }

            public void setDiscussCnt(int discussCnt) {
                this.discussCnt = discussCnt;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImgUrl() {
                return imgUrl;
            }
            /**
             * Unlike the int counters, this value is a String and is returned exactly as stored.
             */
            public String getRewordUserCount() {
                return rewordUserCount;
            }

            public void setRewordUserCount(String rewordUserCount) {
                this.rewordUserCount = rewordUserCount;
            }
            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            /**
             * isAssist is an int, not a boolean, and no value range is enforced.
             */
            public int getIsAssist() {
                return isAssist;
            }

            public void setIsAssist(int isAssist) {
                this.isAssist = isAssist;
            }

            public String getViedoUrl() {
                return viedoUrl;
            }

            public void setViedoUrl(String viedoUrl) {
                this.viedoUrl = viedoUrl;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getMsgType() {
                return msgType;
            }

            public void setMsgType(int msgType) {
                this.msgType = msgType;
            }

            /**
             * Returns the stored list reference, so a caller adding maps to it changes this bean
             * directly.
             */
            public List<HashMap<String, String>> getDiscussList() {
                return discussList;
            }

            public void setDiscussList(List<HashMap<String, String>> discussList) {
                this.discussList = discussList;
            }

            public List<HashMap<String, String>> getAssistList() {
                return assistList;
            }

            /**
             * Stored without copying; at runtime the list must be serializable for the bean to
             * serialize.
             */
            public void setAssistList(List<HashMap<String, String>> assistList) {
                this.assistList = assistList;
            }

            public String getFocus() {
                return focus;
            }

            public void setFocus(String focus) {
                this.focus = focus;
            }

            /**
             * imgurlslim is separate from imgUrl, and no code here derives one from the other.
             */
            public String getImgurlslim() {
                return imgurlslim;
            }

            public void setImgurlslim(String imgurlslim) {
                this.imgurlslim = imgurlslim;
            }
            public String getRichText() {
                return richText;
            }

            public void setRichText(String richText) {
                this.richText = richText;
            }
            /**
             * clickTimes is a plain int with no overflow guard; setClickTimes stores whatever it
             * receives.
             */
            public int getClickTimes() {
                return clickTimes;
            }

            public void setClickTimes(int clickTimes) {
                this.clickTimes = clickTimes;
            }
            /**
             * Returns the long value; a caller reading it into an int would truncate large values.
             */
            public long getBusid() {
                return busid;
            }

            public void setBusid(long busid) {
                this.busid = busid;
            }
            /**
             * showName is kept apart from nickName and userName, and none is derived from the
             * others.
             */
            public String getShowName() {
                return showName;
            }

            public void setShowName(String showName) {
                this.showName = showName;
            }

            public int getDiscountCnt() {
                return discountCnt;
            }

            public void setDiscountCnt(int discountCnt) {
                this.discountCnt = discountCnt;
            }
        }
    }
}

/*
 * Serializable reply shape with three levels: data holds a list of holes, and each hole holds a
 * list of images. Each image carries two URLs, an interactionId and a msgType. Numeric fields are
 * primitives, so any value that is never set reads as zero, while lists and strings stay null and
 * callers must check them before use.
 */
package com.quarevia.bean;

import java.io.Serializable;
import java.util.List;

public class GamesInteractionBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<HolesBean> holes;
        /**
         * Kept as a string, so callers must parse it before doing any arithmetic.
         */
        private String rmbWbRate;

        public List<HolesBean> getHoles() {
            return holes;
        }

        public void setHoles(List<HolesBean> holes) {
            this.holes = holes;
        }

        public String getRmbWbRate() {
            return rmbWbRate;
        }

        public void setRmbWbRate(String rmbWbRate) {
            this.rmbWbRate = rmbWbRate;
        }

        public static class HolesBean implements Serializable {
            private String areaName;
            /**
             * Primitive int, so a hole without an index reads as 0.
             */
            private int holeIndex;
            private String holeName;
            private String id;
            /**
             * Null when never set, so check it before iterating.
             */
            private List<ImagesBean> images;
            /**
             * Has a setter only; it cannot be read back through this class.
             */
            private long busId;

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public int getHoleIndex() {
                return holeIndex;
            }

            public void setHoleIndex(int holeIndex) {
                this.holeIndex = holeIndex;
            }

            public String getHoleName() {
                return holeName;
            }

            public void setHoleName(String holeName) {
                this.holeName = holeName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            public void setImages(List<ImagesBean> images) {
                this.images = images;
            }

            public void setBusId(long busId) {
                this.busId = busId;
            }

            public static class ImagesBean implements Serializable {
                /**
                 * compressUrl and imgUrl are stored separately, so callers choose which one to
                 * load.
                 */
                private String compressUrl;
                private String imgUrl;
                private String interactionId;
                /**
                 * No constants for msgType are defined here; it reads 0 when never set.
                 */
                private int msgType;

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

                public String getInteractionId() {
                    return interactionId;
                }

                public void setInteractionId(String interactionId) {
                    this.interactionId = interactionId;
                }

                public int getMsgType() {
                    return msgType;
                }

                public void setMsgType(int msgType) {
                    this.msgType = msgType;
                }
            }
        }
    }
}

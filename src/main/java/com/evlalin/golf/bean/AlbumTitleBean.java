/*
 * Holds a list of InfoListBean entries, each with a relation id, relation type and title,
 * alongside a total picture count kept as a string.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class AlbumTitleBean implements Serializable {
    private List<InfoListBean> infoList;
    /**
     * Stored on its own; nothing here counts the entries, so this value can disagree with
     * infoList.size().
     */
    private String totalPicNum;

    public List<InfoListBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InfoListBean> infoList) {
        this.infoList = infoList;
    }

    public String getTotalPicNum() {
        return totalPicNum;
    }

    public void setTotalPicNum(String totalPicNum) {
        this.totalPicNum = totalPicNum;
    }

    /**
     * Static nested and Serializable, so entries hold no reference to an enclosing AlbumTitleBean
     * and are serialized along with the outer list.
     */
    public static class InfoListBean implements Serializable {
        private String relationId;
        private String relationType;
        private String title;

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public String getRelationType() {
            return relationType;
        }

        public void setRelationType(String relationType) {
            this.relationType = relationType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

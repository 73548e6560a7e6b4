/*
 * Holds a category name together with a list of tag entries, each entry pairing id, option and tag
 * fields as strings. Both levels are plain mutable holders: setters store what they are given and
 * getters hand it back unchanged. Both classes implement Serializable so they can go through Java
 * object serialization.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class NewProfileBean implements Serializable {
    private String categoryName;
    /**
     * Null until setTags is called; the setter keeps the caller's list reference, so later changes
     * to that list show through getTags.
     */
    private List<TagsBean> tags;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public static class TagsBean implements Serializable {
        private String id;
        private String optionId;
        private String optionName;
        private String tagId;
        private String tagName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOptionId() {
            return optionId;
        }

        public void setOptionId(String optionId) {
            this.optionId = optionId;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}

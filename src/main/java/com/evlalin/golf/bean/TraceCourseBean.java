/*
 * Holds a named entry with a count string and a list of CoursesBean, each of which has its own
 * count, logo, short name and int course id. The outer cnt and each course's cnt are separate
 * fields. Nothing here keeps them in step or derives either one from the list size.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;
import java.util.List;

public class TraceCourseBean implements Serializable {
    private String cnt;
    private List<CoursesBean> courses;
    private String name;

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public List<CoursesBean> getCourses() {
        return courses;
    }

    public void setCourses(List<CoursesBean> courses) {
        this.courses = courses;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Declared static nested, so its instances need no outer TraceCourseBean and can be serialized
     * on their own.
     */
    public static class CoursesBean implements Serializable {
        private String cnt;
        private String logo;
        private String shortName;
        /**
         * The only numeric field in the nested type; it reads 0 when never set.
         */
        private int courseId;

        public String getCnt() {
            return cnt;
        }

        public void setCnt(String cnt) {
            this.cnt = cnt;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }
    }
}

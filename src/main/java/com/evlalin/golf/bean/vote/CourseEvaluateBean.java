/*
 * Nests the types for course evaluations: the outer bean and DataBean carry no fields and only
 * scope UserEvaluationListBean, which holds one user's evaluation text, time, logo and nick name.
 */
package com.evlalin.golf.bean.vote;

import java.io.Serializable;

public class CourseEvaluateBean implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * Static nested, so it is created without any outer instance, as new
         * CourseEvaluateBean.DataBean.UserEvaluationListBean(), and being Serializable it can be
         * written out on its own.
         */
        public static class UserEvaluationListBean implements Serializable {
            private String context;
            private String evaluationTime;
            private String logo;
            private String nickName;

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public String getEvaluationTime() {
                return evaluationTime;
            }

            public void setEvaluationTime(String evaluationTime) {
                this.evaluationTime = evaluationTime;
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
        }
    }
}

/*
 * Serializable holder for a weather reply: one nested result with low and high temperatures and an
 * icon code, all kept as strings, so it can travel between screens as an intent extra.
 */
package com.evlalin.weather.bean;

import java.io.Serializable;

public class CourseWeatherData implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String templow;
        private String temphigh;
        /**
         * Numeric icon code kept as text; Util.getDrawable gives 0 unless it is all digits.
         */
        private String img;

        public String getTemplow() {
            return templow;
        }

        public void setTemplow(String templow) {
            this.templow = templow;
        }

        public String getTemphigh() {
            return temphigh;
        }

        public void setTemphigh(String temphigh) {
            this.temphigh = temphigh;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}

/*
 * Serializable holder for one picture record: a numeric id, a type code and the picture's URL
 * string, each reached through a plain getter/setter pair with no validation.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class BallsPicture implements Serializable {
    private long pictureId;

    /**
     * Only the four codes in the trailing note are listed; the setter stores any int as given.
     */
    private int ballsPicType;//0成绩，1风采，2转播，3结算

    private String ballsPicUrl;

    public long getPictureId() {
        return pictureId;
    }

    public void setPictureId(long pictureId) {
        this.pictureId = pictureId;
    }

    public int getBallsPicType() {
        return ballsPicType;
    }

    public void setBallsPicType(int ballsPicType) {
        this.ballsPicType = ballsPicType;
    }

    public String getBallsPicUrl() {
        return ballsPicUrl;
    }

    public void setBallsPicUrl(String ballsPicUrl) {
        this.ballsPicUrl = ballsPicUrl;
    }
}

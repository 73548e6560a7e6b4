/*
 * Calibrates a ZoomImageView from a Google map picture by turning its corner world pixels into
 * longitude and latitude with GoogleRangeView's conversions.
 */
package com.evlalin.golf.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ZoomImageView over a Google map picture: calibrated by the zoom level and the world pixel
 * (Web Mercator, 256 px tiles) of the picture's top-left corner.
 */
public class GoogleZoomImageView extends ZoomImageView {

    public GoogleZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBaseData(float leftX, float leftY, int level, int width, int height) {
        // The bottom-right corner is the top-left plus width and height, so one picture px counts
        // as one world px at that level.
        setBaseData(GoogleRangeView.worldToLng(leftX, level), GoogleRangeView.worldToLat(leftY, level),
                GoogleRangeView.worldToLng(leftX + width, level), GoogleRangeView.worldToLat(leftY + height, level),
                0, 0, width, height, width, height);
    }
}

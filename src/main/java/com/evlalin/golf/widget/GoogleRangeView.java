/*
 * Turns Web Mercator world pixels at a zoom level into longitude and latitude, so a RangeView can
 * be calibrated from a Google map picture. It also converts GPS positions through SearchHttpAK.
 */
package com.evlalin.golf.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.evlalin.golf.util.SearchHttpAK;

/**
 * RangeView over a Google map picture. The picture is calibrated by the zoom level and the world
 * pixels (Web Mercator, 256 px tiles) of its top-left and bottom-right corners; positions are
 * Google's (GCJ-02) coordinates, see transToGoolemapFromWgs84.
 */
public class GoogleRangeView extends RangeView {

    public GoogleRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBaseData(int level, double leftX, double leftY, double rightX, double rightY,
                            double difx, double dify, double rot, int width, int height) {
        // Converts both corners to degrees and forwards them, with the offsets, rot and size, to
        // RangeView's own setBaseData.
        setBaseData(worldToLng(leftX, level), worldToLat(leftY, level), worldToLng(rightX, level),
                worldToLat(rightY, level), 0, 0, width, height, difx, dify, rot, width, height);
    }

    static double worldToLng(double x, int level) {
        // The world is 256 x 2^level px wide. At level 0, x = 128 is the middle and gives 0
        // degrees, and x = 0 gives -180.
        return x / (256 * Math.pow(2, level)) * 360 - 180;
    }

    static double worldToLat(double y, int level) {
        // Inverse Mercator: y = 128 at level 0 gives n = 0 and latitude 0. Smaller y lies further
        // north.
        double n = Math.PI - 2 * Math.PI * y / (256 * Math.pow(2, level));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /**
     * A GPS (WGS-84) position as Google's map of China draws it (GCJ-02): {lng, lat}.
     */
    public double[] transToGoolemapFromWgs84(double lng, double lat) {
        return SearchHttpAK.wgs84ToGcj02(lng, lat);
    }
}

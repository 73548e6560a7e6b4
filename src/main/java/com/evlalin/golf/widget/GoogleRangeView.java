package com.evlalin.golf.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RangeView over a Google map picture. The picture is calibrated by the zoom level and the world
 * pixels (Web Mercator, 256 px tiles) of its top-left and bottom-right corners; positions are
 * Google's (GCJ-02) coordinates, see transToGoolemapFromWgs84.
 */
public class GoogleRangeView extends RangeView {

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public GoogleRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBaseData(int level, double leftX, double leftY, double rightX, double rightY,
                            double difx, double dify, double rot, int width, int height) {
        setBaseData(worldToLng(leftX, level), worldToLat(leftY, level), worldToLng(rightX, level),
                worldToLat(rightY, level), 0, 0, width, height, difx, dify, rot, width, height);
    }

    static double worldToLng(double x, int level) {
        return x / (256 * Math.pow(2, level)) * 360 - 180;
    }

    static double worldToLat(double y, int level) {
        double n = Math.PI - 2 * Math.PI * y / (256 * Math.pow(2, level));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /**
     * A GPS (WGS-84) position as Google's map of China draws it (GCJ-02): {lng, lat}. Positions
     * outside China are the same on both.
     */
    public double[] transToGoolemapFromWgs84(double lng, double lat) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lng, lat};
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lng + dLng, lat + dLat};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}

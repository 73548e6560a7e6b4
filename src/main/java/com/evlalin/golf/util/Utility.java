/*
 * Screen width plus point transforms for the course map image; both transform methods rotate about
 * the image centre through rotate, and transSrcxyToDstxy translates the point first.
 */
package com.evlalin.golf.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕宽度与球场图上的坐标换算（平移、绕图片中心旋转）
 */
public class Utility {

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 点(x, y)绕图片中心(width/2, height/2)旋转rot度后的坐标
     */
    public static double[] getPAfterRotaion2(double x, double y, int rot, double width, double height) {
        return rotate(x, y, rot, width / 2, height / 2);
    }

    /**
     * 原图坐标先平移(difx, dify)，再绕图片中心旋转rot度，得到图上的坐标
     */
    public static double[] transSrcxyToDstxy(double x, double y, double difx, double dify, double rot, double width, double height) {
        // Order matters: the offset is added before rotating, so it moves the point along the
        // unrotated axes.
        return rotate(x + difx, y + dify, rot, width / 2, height / 2);
    }

    private static double[] rotate(double x, double y, double rot, double cx, double cy) {
        double radian = Math.toRadians(rot);
        double cos = Math.cos(radian);
        double sin = Math.sin(radian);
        double dx = x - cx;
        double dy = y - cy;
        // Standard rotation about (cx, cy); with y pointing down, positive angles turn clockwise
        // on screen. Example: centre (100, 50), point (150, 50) and rot 90 give (100, 100).
        return new double[]{cx + dx * cos - dy * sin, cy + dx * sin + dy * cos};
    }
}

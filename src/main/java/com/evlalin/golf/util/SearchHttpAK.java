/*
 * Location helpers that run entirely on the device: reverse geocoding through the platform
 * Geocoder for province and city names, great-circle distance, and a two-step coordinate shift,
 * wgs84ToGcj02 then gcj02ToBd09, whose result requestGetAK passes to a listener. Coordinate arrays
 * are always ordered {longitude, latitude}. Both name lookups use getAddress, which swallows
 * failures and returns null so the public methods can fall back to "".
 */
package com.evlalin.golf.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 位置相关：经纬度反查省、市名，两点间距离，GPS坐标转百度坐标
 */
public class SearchHttpAK {

    private static final double EARTH_RADIUS = 6378137.0;

    public interface CoordResultListen {
        /**
         * 转换后的坐标，键为 "lng" 和 "lat"
         */
        void success(Map<String, Double> map);
    }

    /**
     * 经纬度所在的省份名，查不到返回""
     */
    public static String getProvinceName(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        return address == null || address.getAdminArea() == null ? "" : address.getAdminArea();
    }

    /**
     * 经纬度所在的城市名，查不到返回""
     */
    public static String getCityName(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        if (address == null) {
            return "";
        }
        // Locality is preferred and SubAdminArea is the fallback; if both are null the result is
        // "".
        if (address.getLocality() != null) {
            return address.getLocality();
        }
        return address.getSubAdminArea() == null ? "" : address.getSubAdminArea();
    }

    private static Address getAddress(Context context, double latitude, double longitude) {
        try {
            // Locale.CHINA asks for names in Chinese. getFromLocation blocks while it looks up the
            // address, and any exception it throws is caught, so the caller just gets "".
            List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 两点间的球面距离（米），参数依次为点1经度、纬度，点2经度、纬度
     */
    public static double getShortDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        // Haversine form: the central angle times EARTH_RADIUS gives metres. Example: (lon 120,
        // lat 0) to (lon 120, lat 1) gives a = 0.017453 rad, s = a, about 111,319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * 把 params 里 "coords"（"经度,纬度"，GPS坐标）转成百度坐标，结果交给监听
     */
    public static void requestGetAK(Map<String, String> params, CoordResultListen listen) {
        // coords must hold two numbers separated by a comma, longitude first; a missing key or a
        // malformed value throws before the listener runs. No request is made, and the listener is
        // called at once on the calling thread.
        String[] coords = params.get("coords").split(",");
        double[] gcj = wgs84ToGcj02(Double.parseDouble(coords[0]), Double.parseDouble(coords[1]));
        double[] bd = gcj02ToBd09(gcj[0], gcj[1]);
        Map<String, Double> result = new HashMap<String, Double>();
        result.put("lng", bd[0]);
        result.put("lat", bd[1]);
        listen.success(result);
    }

    public static double[] wgs84ToGcj02(double lng, double lat) {
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        // The raw offsets come from lng−105 and lat−35; they are then scaled by a factor that
        // depends on latitude and added to the input. Every input is shifted, with no range check.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lng + dLng, lat + dLat};
    }

    private static double[] gcj02ToBd09(double lng, double lat) {
        double xPi = Math.PI * 3000.0 / 180.0;
        // Converts to polar form (radius z, angle theta), moves both slightly by small sine and
        // cosine terms, then converts back and adds fixed offsets.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    private static double transformLat(double x, double y) {
        // A polynomial plus a sine series in the shifted coordinates; Math.abs keeps the square
        // root real when x is negative. transformLng has the same shape with its own coefficients.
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

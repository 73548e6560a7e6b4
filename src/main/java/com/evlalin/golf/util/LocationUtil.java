/*
 * Wraps LocationManager to deliver location fixes to a callback. startLocation first reports the
 * last known location, from a background task, when its longitude is nonzero, and then asks the
 * chosen provider for updates every 3 seconds. When times is 1, the first update stops further
 * updates and at most one fix is reported in total; any other value reports every update. A
 * failure to start, or the provider being disabled, goes to onLocationFail.
 */
package com.evlalin.golf.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationUtil {

    private LocationManager locationManager;

    /**
     * Shared by the last-known check and the update listener, so a single-shot request reports
     * only once.
     */
    private boolean successFlag = false;// 定位成功标记

    /**
     * 1 means a single fix; any other value keeps reporting each update.
     */
    private int times = 1;

    private LocationSuccessListener mLocationSuccessListener;

    public interface LocationSuccessListener {
        public void onLocationChanged(Location location);
        
        public void onLocationFail();
    }
    
  
    /** 停止定位 */
    public void stopLocation() {
        // Requires an earlier startLocation call, which sets locationManager.
        locationManager.removeUpdates(locationListener);
    }

    /** 开始定位 */
    public void startLocation(final Activity activity, int times, final String locationProvider, final LocationSuccessListener successListener) {
        this.successFlag = false;// 启动时都设置成false
        this.times = times;
        mLocationSuccessListener = successListener;
        try {
            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            //在新线程中定位
            AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
                @Override
                public void doInBackground() {
                    Location location = locationManager.getLastKnownLocation(locationProvider);
                    if (location != null) {// 上次的定位信息
                        if (Math.abs(location.getLongitude()) != 0) {
                            if(!successFlag){
                                successFlag = true;
                                successListener.onLocationChanged(location);
                            }
                        }
                    } 
                }
                
            });
            // minTime is 3000 ms and minDistance is 0, so updates are spaced by time alone.
            locationManager.requestLocationUpdates(locationProvider, 3 * 1000, 0, locationListener);
        } catch (Exception e) {
            // Any exception while getting the service or registering for updates, such as a
            // SecurityException, ends in the failure callback.
            successListener.onLocationFail();
        }

    }

    LocationListener locationListener = new LocationListener() {
        // 位置发生改变后调用
        public void onLocationChanged(Location location) {
            if (location != null) {
                if (times == 1) {
                    // Unregisters before reporting, so a single-shot request receives no further
                    // updates.
                    locationManager.removeUpdates(this);
                    if (!successFlag) {
                        successFlag = true;
                        mLocationSuccessListener.onLocationChanged(location);
                    }
                
                } else {
                    mLocationSuccessListener.onLocationChanged(location);
                }
            }
        }

        // provider失效时调用
        public void onProviderDisabled(String provider) {
            mLocationSuccessListener.onLocationFail();
        }

        // provider启用时调用
        public void onProviderEnabled(String provider) {

        }

        // 状态改变时调用
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };
}

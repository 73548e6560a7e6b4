/*
 * Hosts the distance-measuring web page and feeds it GPS positions. special registers a JavaScript
 * bridge whose Handler messages start or stop location: what 0 asks for a single fix, what 1 with
 * arg1 1 asks for continuous fixes, and what 1 with any other arg1 stops updates. initGPS requests
 * the location permissions, then startLocation subscribes locationListener to GPS updates. Fixes
 * within 10 metres pass through mLocationSuccessListener into the page's setLatlng function. The
 * fields times, locationManager and mLocationSuccessListener carry the state between these calls,
 * and onDestroy removes any remaining updates.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebActivity;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.util.WebViewJavaScriptFunction2;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.umeng.analytics.MobclickAgent;

/**
 * 测距WEB页面
 *
 */
public class CejuActivity extends BaseWebActivity {

    /**
     * 1 means stop after the first accurate fix; any other value keeps updates coming until
     * stopLocation is called.
     */
    private int times = 1;
    /**
     * 启动当前界面
     *
     * @param context 上下文
     */
    public static void startCejuActivity(Context context,String url) {
        Intent intent = new Intent(context, CejuActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }
    @Override
    protected void special() {
        WebViewJavaScriptFunction2 jsb = new WebViewJavaScriptFunction2(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                final int what = msg.what;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 设置监控
                        if (what == 0) {
                            // initGPS(1) sets times to 1, so locationListener stops after
                            // delivering one fix.
                            initGPS(1);
                        }
                        // 设置中断
                        else if (what == 1) {// android
                            if (msg.arg1 == 1) {
                                // initGPS(0) sets times to 0, so every accurate fix keeps flowing
                                // to the page.
                                initGPS(0);
                            } else {
                                // stopLocation dereferences locationManager, which stays null
                                // until startLocation has run.
                                if (locationManager != null) {
                                    stopLocation();
                                }
                            }
                        }
                    }
                });
            }

        });
        // The page calls the bridge under the name "AndroidFunction".
        mWebView.addJavascriptInterface(jsb, "AndroidFunction");
    }
    String url;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        url = getIntent().getStringExtra("url");
        setTitle();
    }

    public void setTitle(){
        initTitle("测距");
        findViewById(R.id.main_title).setVisibility(View.GONE);
        findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
        findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    @Override
    public String getUrl() {
        // 基类在onCreate里就加载地址，此时url字段还未赋值
        url = getIntent().getStringExtra("url");
        return url;
    }

    // 标题的TextView
    protected void initTitle(String title) {
        TextView centerTv = (TextView) findViewById(R.id.title_center_tv);
        centerTv.setText(title);
        centerTv.requestFocus();
        // 返回键
        Button btn = (Button) findViewById(R.id.title_back_butn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private LocationManager locationManager;

    LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {
            // A disabled provider is reported as a failure; the listener that initGPS installs
            // does nothing on failure.
            mLocationSuccessListener.onLocationFail();
        }

        @Override
        public void onLocationChanged(Location loc) {
            // getAccuracy is in metres, so a fix accurate to 12 m is ignored and the update stream
            // keeps running until a fix of 10 m or better arrives.
            if(loc!=null&&loc.getAccuracy()<=10){
                if(times == 1){
                    // For a single fix, updates are removed before delivery so that no second
                    // position reaches the page.
                    stopLocation();
                    mLocationSuccessListener.onLocationChanged(loc);
                }else{
                    mLocationSuccessListener.onLocationChanged(loc);
                }
            }
        }
    };

    /**
     * Gives the analytics page name as the title text followed by the simple class name, for
     * example "测距CejuActivity"; without the title view only the class name is used.
     */
    public String getTitleStr() {
        TextView centerTV = (TextView) findViewById(R.id.title_center_tv);
        if (centerTV != null) {
            return centerTV.getText().toString() + this.getClass().getSimpleName();
        }
        return "" + this.getClass().getSimpleName();

    }

    @Override
    public void changTitle(String title){
        super.changTitle(title);
    }

    @Override
    public void refreshTitle(){
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getTitleStr());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getTitleStr());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(locationManager != null){
            stopLocation();
        }
    }
    private LocationSuccessListener mLocationSuccessListener;

    /**
     * The parameter shadows the times field and is passed on to startLocation, which stores it.
     */
    public void initGPS(final int times)  {
        //动态申请权限
        RxPermissions rxPermissions = new RxPermissions(CejuActivity.this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {//申请成功
                        startLocation(times, new CejuActivity.LocationSuccessListener() {
                            @Override
                            public void onLocationChanged(final Location location) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Latitude and longitude go to the page as one "lat,lng"
                                        // string argument, e.g. setLatlng('31.2,121.4'), and
                                        // loadUrl is run on the UI thread.
                                        mWebView.loadUrl("javascript:setLatlng('"+location.getLatitude()+","+location.getLongitude()+"')");
                                    }
                                });

                            }

                            @Override
                            public void onLocationFail() {


                            }
                        });
                    } else {//申请失败
                        // On denial the user is shown a prompt that leads to the app's permission
                        // settings.
                        TDevice.getAppDetailSettingIntent(CejuActivity.this,"此功能需要访问手机SD卡权限","\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                    }
                });

    }

    public void startLocation(int times, CejuActivity.LocationSuccessListener mLocationSuccessListener) {
        this.times = times;
        this.mLocationSuccessListener = mLocationSuccessListener;
        try {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Uses the GPS provider only, with a minimum interval of 400 ms and a minimum distance
            // of 0, so movement alone does not filter updates; any exception here is reported
            // through onLocationFail.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 400, 0,
                    locationListener);
        } catch (Exception e) {
            mLocationSuccessListener.onLocationFail();
        }
    }

    /**
     * Callers must make sure locationManager is set first, as onDestroy and the bridge handler do.
     */
    public void stopLocation() {
        locationManager.removeUpdates(locationListener);
    }

    public interface LocationSuccessListener {
        //定位的结果回调
        void onLocationChanged(Location location);
        void onLocationFail();
    }
}

/*
 * Foreground service that runs a Baidu location client and uploads each accepted fix while GPS is
 * on and the server reports an active scan sign-in for the current club. setGPSlisterner is the
 * gatekeeper: it runs on creation, on provider changes and on the in-app location broadcast. It
 * either stores signId and starts or restarts the client through init, or clears signId and stops
 * the client. Fixes go from the client listener into updateGPSInfo, which posts them only while
 * signId is set. onStartCommand builds the notification that init later hands to the client, and
 * onDestroy starts the service again.
 */
package com.evlalin.golf.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;

import java.util.LinkedList;

public class LocationService extends Service implements IConnection, MediaPlayer.OnCompletionListener {

    /**
     * Last raw BD09LL longitude and latitude from an accepted fix; static, so they outlive the
     * instance and any code can read them through the class.
     */
    public static double longitudeLast ;
    public static double latitudeLast ;
    /**
     * Created lazily by init and kept after stop, so later init calls restart it; it is set back
     * to null only in onCompletion.
     */
    private LocationClient mLocationClient ;
    /**
     * Sign-in id from the last positive server check; while it is null, fixes are recorded but not
     * uploaded.
     */
    private String signId;
    /**
     * Built in onStartCommand and reused by init for the location client, so it is still null if
     * init runs before any start command.
     */
    Notification notification1;
    private LocationManager mManager;
    private LinkedList<LocationEntity> locationList = new LinkedList<LocationEntity>();
    /**
     * Replaced on every accepted GPS or network fix; only its time is filled, and onCompletion
     * uses it to spot a stalled client.
     */
    private LocationEntity lastLocation;
    @Override
    public void onCreate() {
        // getGPSState reads this, so it must be set before setGPSlisterner runs below.
        mManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction("com.evlalin.golf.activity.itent.location");
        // Not exported, so the custom action can only come from this app; both actions lead to the
        // same sign-in re-check.
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Checks once at start-up instead of waiting for the first broadcast.
        setGPSlisterner();
    }

    /*设置广播接收器*/
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) { // 当GPS的状态信息发生改变时
                setGPSlisterner();
            }else if(action.equals("com.evlalin.golf.activity.itent.location")){
                setGPSlisterner();
            }
        }

    } ;

    /*设置Gps状态监听*/
    public void setGPSlisterner(){
        // All three conditions must hold; otherwise nothing is requested and signId and the client
        // stay as they are. A club id that is not a decimal integer makes parseInt below throw
        // before any request is sent.
        if(getGPSState() && SysModel.getClubInfo() != null  && SysModel.getClubInfo().getClubId() != null){
            NetRequestTools.judgeCaddieSignInfo(SysApp.getInstance(), new IConnection() {
                @Override
                public void commonConectResult(String resultStr, int typeflag) {
                    try {
                        JSONObject result = JSONObject.parseObject(resultStr);
                        JSONObject data = JSONObject.parseObject(result.getString("data"));

                        // Example: code "100", terminal "app" and scanStatus "1" start tracking,
                        // while terminal "gps" or scanStatus "0" stop it. A reply with no code
                        // throws here, and the catch below swallows it without changing state.
                        if(result.getString("code").equals("100") && data != null && !"gps".equals(data.getString("terminal")) && "1".equals(data.getString("scanStatus"))){
                            signId = data.getString("signId");
                            getGPSInfo();
                        }else{
                            signId = null;
                            if(mLocationClient !=null){
                                // The client is stopped but kept, so a later positive check
                                // reaches restart in init instead of building a new client.
                                mLocationClient.stop();
                            }
                        }
                    }catch (Exception e) {
                        // Also catches failures thrown from init, which leaves signId set with no
                        // running client.
                        e.printStackTrace();
                    }
                }

                @Override
                public int commonConectResult(String resultStr) {
                    return 0;
                }

                @Override
                public int loginResultArrive(String id, Object obj) {
                    return 0;
                }
            }, Integer.parseInt(SysModel.getClubInfo().getClubId()));
        }
    }

    private boolean getGPSState(){
        return mManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    /*启动定位*/
    public void getGPSInfo() throws Exception {
        init();
    }
    /*获取经纬度*/
    public void updateGPSInfo(BDLocation bdLocation){
        // A zero longitude is treated as no fix and dropped, so the static coordinates keep their
        // previous values.
        if(bdLocation != null && bdLocation.getLongitude() != 0) {
            longitudeLast = bdLocation.getLongitude();
            latitudeLast = bdLocation.getLatitude();

            // Passes the raw point through Baidu's converter with BD09LL as its source type; both
            // the converted pair and the raw pair are posted.
            CoordinateConverter converter  = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.BD09LL);
            converter.coord(new LatLng(latitudeLast, longitudeLast));
            LatLng desLatLng = converter.convert();

            // The server reply to this upload arrives in commonConectResult below.
            if(signId != null) {
                NetRequestTools.submitUserLocation(this, this, desLatLng.longitude, desLatLng.latitude, longitudeLast, latitudeLast, signId);
            }
        }
    }

    /**
     * Runs each time a media player that uses this listener finishes, and restarts it so it loops.
     * While tracking, a last fix more than 60000 ms old, for example 61 s, discards the client and
     * re-runs the sign-in check, which builds a fresh client through init. With no fix yet,
     * lastLocation is null and nothing is reset.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if(signId != null && mLocationClient != null){
            if(lastLocation != null && (System.currentTimeMillis() - lastLocation.time)> 1000 * 60){
                mLocationClient.stop();
                mLocationClient = null;
                setGPSlisterner();
            }
        }
        mediaPlayer.start();
    }

    public IBinder onBind(Intent intent) {
        return binder;
    }
    private Binder binder = new MyBinder();

    /**
     * Lets bound components call this service instance directly.
     */
    public class MyBinder extends Binder {
        public LocationService getService(){
            return LocationService.this;
        }
    }

    /**
     * Reply to each location upload; it is only printed.
     */
    @Override
    public void commonConectResult(String resultStr, int typeflag) {
        System.out.println("commit gps result : "+resultStr);
    }

    @Override
    public int commonConectResult(String resultStr) {
        return 0;
    }

    @Override
    public int loginResultArrive(String id, Object obj) {
        return 0;
    }

    /**
     * Stops location updates, then at once starts this service again in the foreground through the
     * application context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mLocationClient != null){
            mLocationClient.stop();
        }
        Intent intent = new Intent();
        intent.setClass(this , LocationService.class);
        SysApp context = SysApp.getInstance();

        ContextCompat.startForegroundService(context , intent);
    }


    private int notifyId = 101;

    /**
     * START_STICKY asks the system to recreate the service after it is killed; any failure while
     * building the notification is printed and the sticky result is still returned.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        /*以下代码用于保持service一直在前台运行,以此来保证GPS信息的记录不受app关闭影响.*/
        try {

            if (Build.VERSION.SDK_INT >= 26) {
                // Falls back to an intent for this service when the system redelivers a null
                // intent.
                PendingIntent pi = PendingIntent.getActivity(this, 0, intent != null ? intent : new Intent(this, LocationService.class), PendingIntent.FLAG_IMMUTABLE);
                NotificationManager mManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
                NotificationCompat.Builder mBuilder;

                //以下用于8.0及以上版本创建Channel
                if (Build.VERSION.SDK_INT >= 26) {
                    // High-importance channel; the platform accepts creating a channel again with
                    // the same id on later start commands.
                    NotificationChannel mChannel = new NotificationChannel("com.evlalin.golf", "LEFTBAR", NotificationManager.IMPORTANCE_HIGH);
                    mChannel.enableLights(true);
                    mChannel.setShowBadge(true);
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    mManager.createNotificationChannel(mChannel);
                    mBuilder = new NotificationCompat.Builder(this).setChannelId("com.evlalin.golf");
                } else {
                    mBuilder = new NotificationCompat.Builder(this);
                }

                mBuilder.setContentTitle("高球玩伴球场版").setContentText("高球玩伴球场版正在运行中...").setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.ic_logo)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_logo))
                        .setContentIntent(pi)
                        .build();
                notification1 = mBuilder.build();
                notification1.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
                // Uses the same notifyId that init later passes to the location client.
                startForeground(notifyId, notification1);

            } else {
                // Below API 26 a bare notification is used.
                notification1 = new Notification();
                startForeground(notifyId, notification1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Service.START_STICKY;
    }

    private void init() throws Exception {
        // The first call builds and starts the client; later calls, including those after a stop
        // from setGPSlisterner, only restart it.
        if(mLocationClient == null) {
            LocationClient.setAgreePrivacy(true);
            mLocationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            // Asks for a fix every 20000 ms, that is every 20 s.
            option.setScanSpan(20000);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(false); //设置是否需要地址描述
            option.setNeedDeviceDirect(false); //设置是否需要设备方向结果
            option.setLocationNotify(false); //设置是否当GPS有效时按照1S/1次频率输出GPS结果
            option.setIgnoreKillProcess(false); //设置是否在stop的时候杀死定位SDK的进程
            option.setIsNeedLocationDescribe(false); //设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
            option.setIsNeedLocationPoiList(false); //设置是否需要POI结果，可以在BDLocation.getPoiList里得到
            option.SetIgnoreCacheException(false); //设置是否收集CRASH信息
            option.setIsNeedAltitude(true);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

            mLocationClient.registerLocationListener(new BDAbstractLocationListener() {

                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    System.out.println("bdLocation:" + bdLocation);
                    // Only GPS and network fixes count; any other type neither uploads nor
                    // refreshes the time on lastLocation.
                    if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                        lastLocation = new LocationEntity();
                        LocationService.this.updateGPSInfo(bdLocation);
                        // The time is stamped after the upload call returns, so it marks when the
                        // fix was handled.
                        lastLocation.time = System.currentTimeMillis();
                    }
                }
            });
            mLocationClient.setLocOption(option);
            // Relies on onStartCommand having already built notification1.
            mLocationClient.enableLocInForeground(notifyId, notification1);
            mLocationClient.start();
        }else{
            mLocationClient.restart();
        }
    }

    class LocationEntity{
        BDLocation location;
        long time;
    }

}

/*
 * Shows one golf hole's fairway image and the distances from the device's position to that hole's
 * centre, front and back points, and lets the user step through the holes of a round. onCreate
 * picks the starting hole from intent extras, and selectHole asks the server for that hole's data,
 * which commonConectResult parses into range and loads as an image. In parallel, once location
 * permission is granted, getGPSInfo seeds mLocation and subscribes to GPS updates. Both paths end
 * in calDistance, which does nothing until hole data and a fix both exist, then writes three yard
 * figures. The left and right buttons move between holes via getHoleBeanByIndex, wrapping between
 * the two nines.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.RangeBean;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SearchHttpAK;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SimpleImageView;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RangeHolesActivity extends BaseActivity {

    private SimpleImageView Im_range;  //球道图

    private int courseId;   //球场id
    private int listPos;    //球场位置
    private int currentHoleIndex;  //球洞的index，用于切换球洞，计算上一洞和下一洞时，用来比较
    /**
     * Position of the starting hole inside the chosen course field's hole list; only used once in
     * onCreate, after which currentHoleIndex drives navigation.
     */
    private int gridPosition;

    private TextView rg_title;  //球洞名字
    private TextView rg_rod1;   //标准杆
    private TextView rg_left;
    private TextView rg_right;
    private TextView rg_return;
    private TextView rg_numberhole;
    /**
     * Hole data from the latest successful 1319 reply; calDistance reads its fairway URL and its
     * three comma-separated point strings, and stays idle while it is null.
     */
    private RangeBean range;
    private TextView gr_back;    //当前球洞后距
    private TextView gr_front;   //当前球洞前距
    private TextView gr_center;  //当前球洞，中心点距离
    /**
     * Most recent device fix, replaced by the last known location and by every GPS update; a null
     * value or a longitude of exactly 0 makes calDistance skip.
     */
    private Location mLocation;
    private LocationManager mManager;
    /**
     * Course fields passed in by the caller; getHoleBeanByIndex treats entry 0 as the front nine
     * and entry 1 as the back nine, and expects at least nine holes in each.
     */
    ArrayList<CourseFieldBean> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_range_holes);
        initView();
        listPos = getIntent().getIntExtra("listPosition", 0);
        gridPosition = getIntent().getIntExtra("gridViewPosition", 0);
        list = (ArrayList<CourseFieldBean>) getIntent().getSerializableExtra("holesList");
        courseId = getIntent().getIntExtra("courseId", 0);

        // The first hole is requested right away, so hole data can arrive before or after the
        // permission answer; calDistance's guards make either order work.
        selectHole(list.get(listPos).getHoles().get(gridPosition));//初始显示所选球洞
        // Location work only starts once both permissions are granted; a refusal sends the user to
        // the app's settings page instead of reading a position.
        new RxPermissions(RangeHolesActivity.this).request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        getGPSInfo();
                    } else {
                        TDevice.getAppDetailSettingIntent(RangeHolesActivity.this, "此功能需要访问手机定位权限", "\"高球玩伴\"需要使用手机定位权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                    }

                });

    }

    private void initView() {
        rg_return = (TextView) findViewById(R.id.rg_return);
        gr_center = (TextView) findViewById(R.id.gr_center);
        gr_front = (TextView) findViewById(R.id.gr_front);
        gr_back = (TextView) findViewById(R.id.gr_back);
        Im_range = (SimpleImageView) findViewById(R.id.Im_range);
        rg_left = (TextView) findViewById(R.id.rg_left);
        rg_right = (TextView) findViewById(R.id.rg_right);
        rg_title = (TextView) findViewById(R.id.rg_title);
        rg_rod1 = (TextView) findViewById(R.id.rg_rod1);
        rg_left.setOnClickListener(this);
        rg_right.setOnClickListener(this);
        rg_return.setOnClickListener(this);

        // The fairway image is sized from the raw display size: full width, and full height minus
        // the value CommonTool.px2dip returns for 40.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth(); //获取宽度
        int height = wm.getDefaultDisplay().getHeight();
        Im_range.getLayoutParams().width = width;
        Im_range.getLayoutParams().height = height - CommonTool.px2dip(this, 40);
        findViewById(R.id.range_test).setOnClickListener(this);
    }

    /**
     * Makes the given hole current and fetches its location data; the image and distances only
     * change later, when commonConectResult handles the reply. Taking currentHoleIndex from the
     * hole itself also resynchronises it after getHoleBeanByIndex wraps around.
     */
    public void selectHole(HoleBean hole) {
        currentHoleIndex = hole.getIndex();
        rg_rod1.setText("  PAR" + hole.getPar());

        rg_title.setText(hole.getName());
        NetRequestTools.getCourseHoleLoactionInfo(this, this, courseId, hole.getIndex());

    }


    @Override
    public void commonConectResult(String result, int requestId) {
        // The progress indicator is closed for every reply, including empty ones and unhandled
        // request ids.
        ProgressManager.closeProgress();
        if (result != null && !"".equals(result)) {
            // 不为空时走的方法
            switch (requestId) {

                case 1319:
                    JSONObject jsonRoot = JSONObject.parseObject(result);
                    Object code = jsonRoot.get("code");

                    // code is compared with the string "100", so only a reply whose code field
                    // holds exactly that string is used; otherwise range keeps the previous hole's
                    // data.
                    if ("100".equals(code)) {
                        //成功才获取
                        range = JSONObject.parseObject(jsonRoot.getString("data"), RangeBean.class);
                        // range is replaced even when the URL is empty; then the image and
                        // distance labels keep what they showed before and calDistance stays idle
                        // for this hole.
                        if (!"".equals(range.getFairwayUrl())) {
                            //判断有无球道图
                            Im_range.setUrl(range.getFairwayUrl());
                            //加载球道图后，计算中心点等距离
                            calDistance();
                        } else {
                            ToastManager.showToastInShort(this, "未获取到球道图。");
                        }

                    }
                    break;

            }
        }
    }


    /**
     * Computes yard distances from the current position to the hole's centre, front and back
     * points. It hands the raw position to SearchHttpAK.requestGetAK, uses the lng and lat that
     * the callback returns, and writes the results from that callback.
     */
    public void calDistance() {
        if (range == null || "".equals(range.getFairwayUrl())) {
            return;
        }
        if (mLocation == null||mLocation.getLongitude()==0) {
            return;
        }
        if (range != null) {
            Map<String, String> map = new LinkedHashMap<>();
            System.out.println(mLocation.getLatitude() + "," + mLocation.getLongitude());
            // The request value is longitude first, then latitude, for example "121.5,31.2".
            map.put("coords", mLocation.getLongitude() + "," + mLocation.getLatitude());
            SearchHttpAK.requestGetAK(map, new SearchHttpAK.CoordResultListen() {
                @Override
                public void success(final Map<String, Double> map) {
                    if (map != null) {
                        // Each hole point string is split on the comma and its second field is
                        // passed first, matching the longitude-then-latitude order of the
                        // converted position.
                        double my = SearchHttpAK.getShortDistance(map.get("lng").doubleValue(), map.get("lat")
                                .doubleValue(),Double.parseDouble(range.getGuoCenter().split(",")[1]), Double.parseDouble(range.getGuoCenter().split(",")[0]));
                        // The result is scaled by 1.0936133, the number of yards in a metre, and
                        // truncated: a distance of 150.0 shows as 164.
                        final int centreInt = (int) (my * 1.0936133);

                        double my1 = SearchHttpAK.getShortDistance(map.get("lng").doubleValue(), map.get("lat")
                                .doubleValue(),Double.parseDouble(range.getGuoBefore().split(",")[1]), Double.parseDouble(range.getGuoBefore().split(",")[0]));
                        final int beforInt = (int) (my1 * 1.0936133);

                        double my3 = SearchHttpAK.getShortDistance(map.get("lng").doubleValue(), map.get("lat")
                                .doubleValue(),Double.parseDouble(range.getGuoAfter().split(",")[1]), Double.parseDouble(range.getGuoAfter().split(",")[0]));
                        final int afLoLngDisInt = (int) (my3 * 1.0936133);

                        // The labels are set through runOnUiThread so views are changed on the
                        // main thread whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gr_center.setText(String.valueOf(centreInt));
                                gr_front.setText(String.valueOf(beforInt));
                                gr_back.setText(String.valueOf(afLoLngDisInt));

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Checks that GPS is on, seeds mLocation from the best enabled provider's last fix, and
     * registers for GPS updates every three seconds.
     */
    public void getGPSInfo() {

        mManager = (LocationManager) getSystemService(
                Context.LOCATION_SERVICE); //获取管理者对象
        // 判断gps是否打开
        if (!mManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // When GPS is off, a non-cancelable dialog offers the system location settings, but
            // the method does not wait for it and carries on with whatever providers are enabled.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // 如果gps没有打开，先提示先打开gps
            builder.setCancelable(false);
            builder.setTitle("温馨提示");
            builder.setMessage("测距功能需要获取位置信息，检测到您未开启定位，请打开定位?");
            builder.setPositiveButton("立即开启",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // 如果没打开，就调用外部的界面让用户打开
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 1000);
                        }
                    }).setNegativeButton("取消", null);
            builder.show();
        }
        // The criteria ask for fine accuracy with no altitude, bearing or cost, and
        // getBestProvider only considers enabled providers; with none, mLocation becomes null and
        // calDistance skips.
        Criteria criteria = new Criteria();
        // 这个方法设置是否允许产生海拨高度,true是允许产生,false是不允许产生,不过现在手机基本焊机都是有的
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        // 这个方法设置是否允许运营商收费,true是允许收费,false是不允许收费
        criteria.setCostAllowed(false);
        // 这个方法是指定你想要的精度
        criteria.setAccuracy(Criteria.ACCURACY_FINE);//精细
        // 坐标通过精度获取，获取支持上面设置的最好的LocationProvider
        String bestProvider = mManager.getBestProvider(criteria, true);
        // 没有可用的定位提供者时不取上次位置
        mLocation = bestProvider != null ? mManager.getLastKnownLocation(bestProvider) : null;

        // Distances are tried at once with the last known fix; updates are then requested from the
        // GPS provider itself, not from bestProvider, with a minimum distance of 0 so every fix is
        // delivered.
        calDistance();
        // 参数：括号里面有四个变量 第一个是String provider 指定位置提供器的名字
        // 第二个是minTime，这里单位是毫秒3000,即3秒返回一次
        // 第三个是minDistance，这里是位置变化距离，现在是0米，意思就是说只要位置有变化就立即去获取
        mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000,
                0, locationListener);

    }

    /**
     * Keeps mLocation current and recalculates on each change; the same instance is passed to
     * removeUpdates in onDestroy, so it must not be replaced.
     */
    LocationListener locationListener = new LocationListener() {

        // 位置发生改变后调用
        @Override
        public void onLocationChanged(Location location) {
            mLocation = location;
            calDistance();
        }

        // provider 被用户关闭后调用
        @Override
        public void onProviderDisabled(String provider) {

        }

        // provider 被用户开启后调用
        @Override
        public void onProviderEnabled(String provider) {
            // Enabling the provider, for example from the settings dialog, fills mLocation from
            // its last known fix; that may be null, and calDistance then waits for the next
            // update.
            mLocation = mManager.getLastKnownLocation(provider);
            calDistance();
        }

        // provider 状态变化时调用
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.range_test:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("测距不准提示信息");
                builder.setMessage("是否报告此洞测距数据不准，以便我们改进");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The report title carries the course id and hole index, for example
                        // "courseId:12,holeIndex:5".
                        String title = "courseId:" + courseId + ",holeIndex:" + currentHoleIndex;
                        NetRequestTools.submitUserReport(RangeHolesActivity.this, RangeHolesActivity.this, "球场测距", title, "reportContext");
                        // The thank-you toast is shown right after the request is sent, without
                        // waiting for its reply.
                        ToastManager.showToastInShortBottom(RangeHolesActivity.this, "提交成功，感谢您的反馈");
                    }
                });

                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The neutral button stores false through GotyeService.saveGpsCheck as
                        // well as closing the dialog.
                        GotyeService.saveGpsCheck(RangeHolesActivity.this, false);
                    }
                });
                builder.show();
                break;
            case R.id.rg_left:
                // The index is stepped before the lookup; getHoleBeanByIndex maps an index past
                // either end of a nine to a neighbouring hole.
                currentHoleIndex--;
                HoleBean previous = getHoleBeanByIndex();
                selectHole(previous);
                break;
            case R.id.rg_right:
                currentHoleIndex++;
                HoleBean hole = getHoleBeanByIndex();
                selectHole(hole);
                break;
            case R.id.rg_return:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // mManager is only set in getGPSInfo, which runs only after permission is granted, so it
        // is null when permission was refused.
        if (mManager != null) {
            mManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    /**
     * Finds the hole whose index equals currentHoleIndex, searching the front nine and then the
     * back nine, and falls back to wrap-around rules when neither contains it.
     */
    public HoleBean getHoleBeanByIndex() {
        // 通过球洞index，找到对应的球洞（一场球需要切换前9洞和后9洞）
        HoleBean hole = null;
        List<HoleBean> front9 = list.get(0).getHoles();
        for (HoleBean bean : front9) {
            if (currentHoleIndex == bean.getIndex()) {
                hole = bean;
                break;
            }
        }
        if (hole != null)
            return hole;
        List<HoleBean> back9 = list.get(1).getHoles();
        for (HoleBean bean : back9) {
            if (currentHoleIndex == bean.getIndex()) {
                hole = bean;
                break;
            }
        }
        if (hole != null) {
            return hole;
        } else {
            // Fallbacks for an index just outside the nines. With front indexes 1 to 9 and back
            // indexes 20 to 28: 0 gives back hole 28, 10 gives back hole 20, 19 gives front hole
            // 9, and anything else, such as 29, gives front hole 1.
            if (currentHoleIndex == list.get(0).getHoles().get(0).getIndex() - 1)
                return list.get(1).getHoles().get(8);
            else if (currentHoleIndex == list.get(0).getHoles().get(8).getIndex() + 1) {
                return list.get(1).getHoles().get(0);
            } else if (currentHoleIndex == list.get(1).getHoles().get(0).getIndex() - 1) {
                return list.get(0).getHoles().get(8);
            } else {
                return list.get(0).getHoles().get(0);
            }
        }
    }
}

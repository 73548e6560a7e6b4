/*
 * Shows the distances to the green for the hole being played in a live round. It receives the
 * round, its hole records and its players through the intent, asks the server for the round's
 * course field list, and listens for GPS and network location fixes. When the field list arrives
 * as reply type 1343, the first hole is selected, which requests that hole's location info. That
 * reply, type 1342, supplies the fairway image and the green's front, center and back coordinates.
 * calDistance runs from both the location paths and the 1342 reply and draws only once a fix and
 * range data both exist, so they may arrive in either order.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.HoleRecordBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.RangeBean;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.view.SelectHoleDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SimpleImageView;

import java.util.ArrayList;

public class RangeActivity extends BaseActivity {

    /**
     * Round passed in as the "ball" extra. Its ball id drives the field list request, and its
     * course id drives the per-hole location request and the inaccuracy report.
     */
    private LiveBallBean ball;
    /**
     * Hole score records from the caller. They are matched to holes by comparing their string
     * index with currentHoleIndex, and are replaced or appended when RecordResultsActivity
     * returns.
     */
    private ArrayList<HoleRecordBean> holes;
    private ArrayList<GolfPlayerBean> players;
    private Button bt_record;
    private TextView rg_return;
    private TextView rg_numberhole;
    private TextView rg_rod, rg_rod1;
    private TextView rg_left, rg_right, rg_title;
    private LinearLayout rg_cup;
    private SimpleImageView Im_range;
    private TextView range_test;

    private TextView gr_front, gr_center, gr_back;

    /**
     * Course fields from the 1343 reply. This stays null until that reply arrives, so the left and
     * right arrows do nothing before then. getHoleBeanByIndex reads holes from the first two
     * fields only.
     */
    ArrayList<CourseFieldBean> courseList;
    /**
     * Index value of the selected hole, copied from HoleBean.getIndex in selectHole. The arrows
     * move it by one before the hole is looked up again.
     */
    private int currentHoleIndex;

    /**
     * Green and fairway data for the selected hole. It is null until the first 1342 reply, and
     * calDistance draws nothing before then.
     */
    private RangeBean range;

    private LocationManager mManager;
    /**
     * Latest fix, taken from getLastKnownLocation or from the listener. It may be null when no
     * provider has a cached position.
     */
    private Location mLocation;
    private String field;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_range);
        SDKInitializer.initialize(SysApp.getInstance());
        initView();
        ball = (LiveBallBean) getIntent().getSerializableExtra("ball");
        holes = (ArrayList<HoleRecordBean>) getIntent().getSerializableExtra("holes");
        players = (ArrayList<GolfPlayerBean>) getIntent().getSerializableExtra("players");
        NetRequestTools.getBallCourseFieldList(this, this, ball.getBallId());
        getGPSInfo();
    }

    private void initView() {
        rg_return = (TextView) findViewById(R.id.rg_return);
        gr_center = (TextView) findViewById(R.id.gr_center);
        gr_front = (TextView) findViewById(R.id.gr_front);
        gr_back = (TextView) findViewById(R.id.gr_back);
        rg_cup = (LinearLayout) findViewById(R.id.rg_cup);
        bt_record = (Button) findViewById(R.id.bt_record);
        range_test = (TextView) findViewById(R.id.range_test);
        Im_range = (SimpleImageView) findViewById(R.id.Im_range);
        rg_left = (TextView) findViewById(R.id.rg_left);
        rg_right = (TextView) findViewById(R.id.rg_right);
        rg_numberhole = (TextView) findViewById(R.id.rg_numberhole);
        rg_title = (TextView) findViewById(R.id.rg_title);
        rg_rod = (TextView) findViewById(R.id.rg_rod);
        rg_rod1 = (TextView) findViewById(R.id.rg_rod1);

        rg_left.setOnClickListener(this);
        rg_right.setOnClickListener(this);
        rg_return.setOnClickListener(this);
        bt_record.setOnClickListener(this);
        rg_cup.setOnClickListener(this);
        range_test.setOnClickListener(this);

        // Sizes the fairway image to the full screen width, and to the screen height minus a 40
        // value converted by CommonTool.px2dip.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        Im_range.getLayoutParams().width = width;
        Im_range.getLayoutParams().height = height - CommonTool.px2dip(this, 40.0F);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rg_return:
                finish();
                break;
            // Steps to the previous hole. Below the first hole, getHoleBeanByIndex wraps to the
            // last one, and selectHole then resets currentHoleIndex to that hole's own index.
            case R.id.rg_left:
                if (courseList == null) {
                    break;
                }
                currentHoleIndex--;
                selectHole(getHoleBeanByIndex());
                break;
            case R.id.rg_cup:
                // The hole picked in the dialog goes through selectHole, just as with the arrows,
                // which updates the labels and requests that hole's location data.
                SelectHoleDialog selectHoleDialog = new SelectHoleDialog(this, courseList, null);
                selectHoleDialog.setOnPlatformClickListener(new SelectHoleDialog.OnItemClick() {
                    @Override
                    public void onItemClickCallBack(HoleBean holeBean) {
                        selectHole(holeBean);
                    }
                });
                selectHoleDialog.show();
                break;
            case R.id.rg_right:
                if (courseList == null) {
                    break;
                }
                currentHoleIndex++;
                selectHole(getHoleBeanByIndex());
                break;
            case R.id.bt_record:
                // Opens score entry for the record whose index matches the current hole;
                // getRecordBeanByIndex returns null when none matches. Request code 999 is handled
                // in onActivityResult, which merges the returned record back into holes.
                Intent intent = new Intent(this, RecordResultsActivity.class);
                intent.putExtra("ball", ball);
                intent.putExtra("holeRecord", getRecordBeanByIndex());
                intent.putExtra("players", players);
                startActivityForResult(intent, 999);
                break;
            case R.id.range_test:
                // Asks whether this hole's distance data is wrong. Confirming submits a user
                // report naming the course id and the current hole index. The neutral button only
                // calls GotyeService.saveGpsCheck with false.
                android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("测距不准提示信息");
                builder.setMessage("是否确认此洞测距数据不准");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                String reportContent = "courseId:" + ball.getCourseId() + ",holeIndex:" + currentHoleIndex;
                                NetRequestTools.submitUserReport(RangeActivity.this, RangeActivity.this, "球场测距", reportContent, "reportContext");
                            }

                        });
                builder.setNeutralButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                GotyeService.saveGpsCheck(RangeActivity.this, false);
                            }
                        });
                builder.show();
                break;
        }
    }

    // 根据当前球洞序号获取对应的记分数据
    public HoleRecordBean getRecordBeanByIndex() {
        // Hole records store their index as a string, so the int is converted before comparing.
        // The first match wins, and null comes back when no record has this index.
        for (HoleRecordBean hole : holes) {
            if (String.valueOf(currentHoleIndex).equals(hole.getIndex())) {
                return hole;
            }
        }
        return null;
    }

    // 根据当前球洞序号获取对应球洞，超出首尾时循环
    public HoleBean getHoleBeanByIndex() {
        // Wraps at both ends. An index below the first hole of the first field returns the ninth
        // hole of the second field, and one above that ninth hole returns the first hole of the
        // first field. For example, with holes numbered 1 to 18, stepping left from 1 gives 0 and
        // returns hole 18.
        if (currentHoleIndex < courseList.get(0).getHoles().get(0).getIndex()) {
            return courseList.get(1).getHoles().get(8);
        }
        if (currentHoleIndex > courseList.get(1).getHoles().get(8).getIndex()) {
            return courseList.get(0).getHoles().get(0);
        }
        // Within range, the first field is searched before the second. null is returned when no
        // hole in either field carries the index.
        for (HoleBean hole : courseList.get(0).getHoles()) {
            if (currentHoleIndex == hole.getIndex()) {
                return hole;
            }
        }
        for (HoleBean hole : courseList.get(1).getHoles()) {
            if (currentHoleIndex == hole.getIndex()) {
                return hole;
            }
        }
        return null;
    }

    // 选择球洞
    public void selectHole(HoleBean holeBean) {
        // Stores the hole's own index so later arrow steps start from it, and fills both par
        // labels and both name labels. It then requests the hole's location data, whose reply
        // arrives in commonConectResult as type 1342.
        this.currentHoleIndex = holeBean.getIndex();
        rg_rod.setText("  PAR" + holeBean.getPar());
        rg_rod1.setText("  PAR" + holeBean.getPar());
        rg_numberhole.setText(holeBean.getName());
        rg_title.setText(holeBean.getName());
        NetRequestTools.getCourseHoleLoactionInfo(this, this, ball.getCourseId(), holeBean.getIndex());
    }

    @Override
    public void commonConectResult(String jsonObject, int type) {
        // The progress indicator is closed before any check, so it is dismissed even for empty
        // replies.
        ProgressManager.closeProgress();
        if (jsonObject == null || "".equals(jsonObject)) {
            return;
        }
        switch (type) {
            case 1342:
                JSONObject result = JSONObject.parseObject(jsonObject);
                // range is replaced only when the reply's code is "100". The image and the
                // distances are then refreshed at once using the current fix.
                if ("100".equals(result.get("code"))) {
                    range = JSONObject.parseObject(result.getString("data"), RangeBean.class);
                    Im_range.setUrl(range.getFairwayUrl());
                    calDistance();
                }
                break;
            case 1343:
                CourseFieldBean bean = RemoteObjectParser.getCourseField(jsonObject);
                if (bean.getCode().equals("100")) {
                    courseList = bean.getList();
                    // Selecting the first hole of the first field chains straight into the 1342
                    // request, so a hole is shown as soon as the field list arrives.
                    selectHole(courseList.get(0).getHoles().get(0));
                }
                break;
        }
    }

    public void getGPSInfo() {
        mManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // When the GPS provider is off, a non-cancelable dialog is shown. Its positive button
        // opens location settings under request code 1000, and onActivityResult then runs this
        // method again. The rest of the method keeps running while the dialog is open.
        if (!mManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("温馨提示");
            builder.setMessage("测距功能需要获取位置信息，检测到您未开启定位，请打开定位?");
            builder.setPositiveButton("立即开启",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 1000);
                        }
                    }).setNegativeButton("取消", null);
            builder.show();
        }
        // 构造一个Criteria对象
        Criteria criteria = new Criteria();
        // 精度设置
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 是否要求海拔
        criteria.setAltitudeRequired(false);
        // 是否要求方位
        criteria.setBearingRequired(false);
        // 是否允许运营商收费
        criteria.setCostAllowed(false);

        // getBestProvider looks for an enabled provider with fine accuracy that needs no altitude,
        // bearing or cost. When it returns null, mLocation keeps its previous value.
        String provider = mManager.getBestProvider(criteria, true);
        // 获取最近一次已知的位置
        if (provider != null) {
            mLocation = mManager.getLastKnownLocation(provider);
        }

        // Draws distances from the cached fix right away if range has already arrived.
        calDistance();
        // 为locationManager注册一个位置监听器
        mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, locationListener);
        // GPS and network updates both go to the same listener, every 3000 ms with no minimum
        // distance, so whichever fix arrives last is used.
        mManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, locationListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1000 returns from location settings and repeats the provider check and the
        // listener registration.
        if (requestCode == 1000) {
            getGPSInfo();
        } else if (requestCode == 999 && data != null) {
            HoleRecordBean holeRecord = (HoleRecordBean) data.getSerializableExtra("holeRecord");
            // Looks for the record with the same string index as the returned one, keeping the
            // last match. A returned record with no match is appended instead of replacing one.
            int position = -1;
            for (int i = 0; i < holes.size(); i++) {
                HoleRecordBean hole = holes.get(i);
                if (holeRecord.getIndex().equals(hole.getIndex())) {
                    position = i;
                }
            }
            if (position >= 0) {
                holes.set(position, holeRecord);
            } else {
                holes.add(holeRecord);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // mManager is set in getGPSInfo. Removing the listener stops location callbacks once the
        // activity is destroyed.
        if (mManager != null) {
            mManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    /**
     * Shared by both providers. Each new fix, or a provider being enabled, replaces mLocation and
     * redraws the distances.
     */
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
            // Takes the newly enabled provider's last known fix, which may be null; in that case
            // calDistance draws nothing.
            mLocation = mManager.getLastKnownLocation(provider);
            calDistance();
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            mLocation = location;
            calDistance();
        }
    };

    public void calDistance() {
        try {
            // Drawing waits for both a fix with a non-zero longitude and range data. The GPS fix
            // is first converted to Baidu coordinates before DistanceUtil measures against the
            // green points.
            if (mLocation != null && mLocation.getLongitude() != 0 && range != null) {
                // 将GPS转换成百度坐标
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS);
                converter.coord(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                LatLng mLatlng = converter.convert();
                // 百度坐标转换完成
                LatLng latlngCenter = new LatLng(Double.parseDouble(range.getGuoCenter().split(",")[0]), Double.parseDouble(range.getGuoCenter().split(",")[1]));
                LatLng latlngFront = new LatLng(Double.parseDouble(range.getGuoBefore().split(",")[0]), Double.parseDouble(range.getGuoBefore().split(",")[1]));
                LatLng latlngBack = new LatLng(Double.parseDouble(range.getGuoAfter().split(",")[0]), Double.parseDouble(range.getGuoAfter().split(",")[1]));
                // 计算当前位置与果岭中、前、后的距离（米换算为码）
                int distanceCenter = (int) (DistanceUtil.getDistance(mLatlng, latlngCenter) * 1.0936133);
                int distanceFront = (int) (DistanceUtil.getDistance(mLatlng, latlngFront) * 1.0936133);
                int distanceBack = (int) (DistanceUtil.getDistance(mLatlng, latlngBack) * 1.0936133);
                gr_center.setText(distanceCenter + "码");
                gr_front.setText(distanceFront + "码");
                gr_back.setText(distanceBack + "码");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

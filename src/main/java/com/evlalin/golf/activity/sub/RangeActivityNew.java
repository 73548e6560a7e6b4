/*
 * Shows the player's distance in yards to the front, centre and back of the current hole's green,
 * and the yardage of each tee for that hole. onCreate reads the round and hole list from the
 * intent and requests the course's fields (1318) and the tee list (1468). It also asks for
 * location permission and starts GPS. Responses arrive in commonConectResult by request code.
 * Response 1318 stores courseList and selects a hole, and selectHole then requests that hole's
 * green points (1319) and its tees. calDistance runs whenever the green points or the location
 * change, and does nothing until both are present.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.RangeBean;
import com.evlalin.golf.bean.RangeTeeBean;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.dialog.SelectHoleDialog;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.SearchHttpAK;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

//新版的测距功能实现类
public class RangeActivityNew extends BaseActivity {

    private Button bt_record;
    private TextView range_test, rg_left, rg_right, rg_return, rg_numberhole, rg_title,rg_par1,rg_par2;
    /**
     * Set only by calCurrentHole, which runs just before they are passed to the record screen;
     * before that they are null.
     */
    private HoleBean currentHole = null;
    private HoleBean preHole = null;
    private HoleBean nextHole = null;
    private LiveBallBean ball;
    /**
     * Green points of the hole from the last 1319 response. selectHole does not clear it, so until
     * the new response arrives, location updates still measure to the previous hole's green.
     */
    private RangeBean range;
    private ArrayList<GolfPlayerBean> players;
    private ArrayList<HoleBean> holes;
    /**
     * Read from the intent. A value of 0, together with score type 0, hides the record button; the
     * value is also passed on to the record screen.
     */
    private int ballRole;
    private LinearLayout rg_cup;
    private TextView gr_center, gr_front, gr_back;
    private TextView tee_blue, tee_white, tee_red, tee_yellow, tee_black;
    private LocationManager mManager;
    private Location mLocation;
    /**
     * A hole index as returned by HoleBean.getIndex, not a list position. It starts from the
     * intent's "currentIndex" and is reset by selectHole to the index of whichever hole was
     * actually chosen.
     */
    private int currentHoleIndex;
    /**
     * Null until response 1318 succeeds. The arrow buttons check for it, and getHoleBeanByIndex
     * reads fields 0 and 1.
     */
    ArrayList<CourseFieldBean> courseList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_range_holes1_new);
        ball = (LiveBallBean) getIntent().getSerializableExtra("ball");
        holes = (ArrayList<HoleBean>) getIntent().getSerializableExtra("holes");
        ballRole = getIntent().getIntExtra("ballRole", 0);
        currentHoleIndex = getIntent().getIntExtra("currentIndex", 0);
        initView();
        // Response 1318 decides which hole is shown. Until it arrives, the tee request below uses
        // the raw intent index, which may be 0; selectHole repeats that request for the resolved
        // hole.
        NetRequestTools.getBallCourseFieldList(RangeActivityNew.this,RangeActivityNew.this,ball.getBallId());
        NetRequestTools.getCourseHoleTeeList(RangeActivityNew.this, RangeActivityNew.this, String.valueOf(ball.getCourseId()), String.valueOf(currentHoleIndex));
        RxPermissions rxPermissions = new RxPermissions(this);
        // getGPSInfo runs only after permission is granted; otherwise the user is sent toward the
        // app's settings page.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
            if (granted) {
                getGPSInfo();
            } else {
                TDevice.getAppDetailSettingIntent(this, "此功能需要访问手机定位权限", "\"高球玩伴\"需要使用手机定位权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
            }
        });
        // Registered here and unregistered in onDestroy. The pair must stay balanced, or
        // unregisterReceiver throws.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evlalin.golf.fragement.recordResult");
        this.registerReceiver(mReceiver, filter);
    }
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A record-result broadcast closes this screen as well.
            if (intent.getAction().equals("com.evlalin.golf.fragement.recordResult")) {
                finish();
            }
        }
    };
    private void initView() {
        rg_return = (TextView) findViewById(R.id.rg_return);
        gr_center = (TextView) findViewById(R.id.gr_center);
        gr_front = (TextView) findViewById(R.id.gr_front);
        gr_back = (TextView) findViewById(R.id.gr_back);
        rg_cup = (LinearLayout) findViewById(R.id.rg_cup);
        bt_record = (Button) findViewById(R.id.bt_record);
        range_test = (TextView) findViewById(R.id.range_test);
        rg_left = (TextView) findViewById(R.id.rg_left);
        rg_right = (TextView) findViewById(R.id.rg_right);
        rg_numberhole = (TextView) findViewById(R.id.rg_numberhole);
        rg_title = (TextView) findViewById(R.id.rg_title);
        rg_par1 = (TextView) findViewById(R.id.rg_par1);
        rg_par2 = (TextView) findViewById(R.id.rg_par2);

        rg_left.setOnClickListener(this);
        rg_right.setOnClickListener(this);
        rg_return.setOnClickListener(this);
        range_test.setOnClickListener(this);
        bt_record.setOnClickListener(this);
        rg_cup.setOnClickListener(this);

        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setShape(GradientDrawable.RECTANGLE);
        myGrad.setStroke(2, Color.WHITE);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int screenX = wm.getDefaultDisplay().getWidth();
        int screenY = wm.getDefaultDisplay().getHeight();
        int gameType = GotyeService.getScoreType(this);
        // The record button is hidden only when ballRole and the stored score type are both 0.
        if (ballRole == 0 && gameType == 0) {
            bt_record.setVisibility(View.GONE);
        } else {
            bt_record.setVisibility(View.VISIBLE);
        }
        tee_blue = (TextView) findViewById(R.id.tee_blue);
        tee_white = (TextView) findViewById(R.id.tee_white);
        tee_red = (TextView) findViewById(R.id.tee_red);
        tee_yellow = (TextView) findViewById(R.id.tee_yellow);
        tee_black = (TextView) findViewById(R.id.tee_black);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rg_left:
                if (courseList == null) {
                    break;
                }
                // The index may step past either end of the course; getHoleBeanByIndex maps it
                // back onto a real hole. With field 0 holding holes 1–9 and field 1 holes 10–18,
                // pressing left on hole 1 gives index 0, which returns field 1's ninth hole (18).
                currentHoleIndex--;
                selectHole(getHoleBeanByIndex());
                break;
            case R.id.rg_return:
                finish();
                break;
            case R.id.rg_right:
                if (courseList == null) {
                    break;
                }
                currentHoleIndex++;
                selectHole(getHoleBeanByIndex());
                break;
            case R.id.range_test://测距不准错误反馈
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("测距不准提示信息");
                builder.setMessage("是否报告此洞测距数据不准，以便我们改进");

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The report identifies the hole only by course id and hole index, packed
                        // into one text value.
                        String courseId = "courseId:"+ball.getCourseId()+",holeIndex:"+currentHoleIndex;
                        NetRequestTools.submitUserReport(RangeActivityNew.this,RangeActivityNew.this, "球场测距", courseId,"reportContext");
                        ToastManager.showToastInShortBottom(RangeActivityNew.this,"提交成功，感谢您的反馈");
                    }
                });

                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling stores false for the GPS-check flag; confirming leaves the
                        // flag unchanged.
                        GotyeService.saveGpsCheck(RangeActivityNew.this, false);
                    }
                });
                builder.show();
                break;
            case R.id.bt_record:
                // Must run before the extras are filled. If holes is null it returns at once, and
                // the last values (null on first use) are sent.
                calCurrentHole(currentHoleIndex);
                Intent intent = new Intent(RangeActivityNew.this, RecordResultsActivity.class);
                intent.putExtra("ball", ball);
                intent.putExtra("ballRole", ballRole);
                intent.putExtra("currentHole", currentHole);
                intent.putExtra("preHole", preHole);
                intent.putExtra("nextHole", nextHole);
                intent.putExtra("source", 1);
                // Request code 999 is not handled in onActivityResult, so the record screen's
                // result is not used here.
                startActivityForResult(intent, 999);
                break;
            case R.id.rg_cup:
                // Receives courseList as is, which is still null if response 1318 has not arrived.
                SelectHoleDialog dialog = new SelectHoleDialog(this, courseList,null);
                dialog.setOnPlatformClickListener(new SelectHoleDialog.OnItemClick(){
                    @Override
                    public void onItemClickCallBack(HoleBean holeBean) {
                        selectHole(holeBean);
                    }
                });
                dialog.show();
                break;
        }
    }


    /**
     * 计算当前洞以及上一洞、下一洞
     */
    public void calCurrentHole(int holeIndex) {
        // The loop checks every entry without breaking, so if two holes share an index the last
        // match wins.
        if (holes == null) {
            return;
        }
        for (int i = 0; i < holes.size(); i++) {
            HoleBean hole = holes.get(i);
            if (hole.getIndex() == holeIndex) {
                currentHole = hole;
                if (i > 0) {
                    // The previous hole is looked up in local data by list position, using a clone
                    // of the list, the ball id and the first user's name.
                    preHole = GetLocalData.getInstance().getPreHole((ArrayList<HoleBean>) holes.clone(), i, ball.getBallId(),
                            ball.getUserList().get(0).getUserName());
                } else {
                    preHole = null;
                }
                // The next hole is taken as the following list entry for the first 17 positions;
                // at position 17 or later, or on the last entry, it is null.
                if (i < 17 && i + 1 < holes.size()) {
                    nextHole = holes.get(i + 1);
                } else {
                    nextHole = null;
                }
            }
        }
    }

    /**
     * Needs courseList from response 1318 with at least two fields of nine holes each. The index
     * is looked up in field 0, then field 1. Stepping one below field 0's first hole wraps to
     * field 1's ninth hole. One above field 0's ninth hole goes to field 1's first hole, and one
     * below field 1's first hole goes to field 0's ninth hole. Anything
     * else falls back to field 0's first hole; for example, with holes 1–18, index 19 lands on
     * hole 1.
     */
    public HoleBean getHoleBeanByIndex(){
        // With contiguous fields (1–9 and 10–18), the two loops already find every index from 1 to
        // 18. The boundary branches below only matter for indexes outside both fields, or when the
        // fields are not numbered back to back.
        for (HoleBean holeBean : courseList.get(0).getHoles()){
            if (currentHoleIndex == holeBean.getIndex()){
                return holeBean;
            }
        }
        for (HoleBean holeBean : courseList.get(1).getHoles()){
            if (currentHoleIndex == holeBean.getIndex()){
                return holeBean;
            }
        }
        if (currentHoleIndex ==courseList.get(0).getHoles().get(0).getIndex()-1){
            return courseList.get(1).getHoles().get(8);
        }else if (currentHoleIndex ==courseList.get(0).getHoles().get(8).getIndex()+1){
            return courseList.get(1).getHoles().get(0);
        }else if (currentHoleIndex ==courseList.get(1).getHoles().get(0).getIndex()-1){
            return courseList.get(0).getHoles().get(8);
        }
        return courseList.get(0).getHoles().get(0);
    }

    /**
     * 选择新的洞
     */
    public void selectHole(HoleBean newHoleBean){
        // Taking the index from the chosen bean keeps the arrows stepping from the hole actually
        // shown, even when a wrap or a fallback picked it.
        currentHoleIndex = newHoleBean.getIndex();
        rg_numberhole.setText(newHoleBean.getName());
        rg_title.setText(newHoleBean.getName());
        rg_par1.setText("  PAR"+newHoleBean.getPar());
        rg_par2.setText("  PAR"+newHoleBean.getPar());
        // Requests the green points (1319) for this hole, then the tees (1468). The two responses
        // may arrive in either order.
        NetRequestTools.getCourseHoleLoactionInfo(RangeActivityNew.this,RangeActivityNew.this, ball.getCourseId(), newHoleBean.getIndex());
        NetRequestTools.getCourseHoleTeeList(RangeActivityNew.this, RangeActivityNew.this, String.valueOf(ball.getCourseId()), String.valueOf(currentHoleIndex));
    }
    @Override
    public void commonConectResult(String result, int requestCode) {
        // Closed for every response, before the result is checked.
        ProgressManager.closeProgress();
        // A null or empty result is ignored for all request codes.
        if (result != null && !"".equals(result)) {
            switch (requestCode) {
                case 1319: // 获取特定洞的位置信息
                    JSONObject object = JSONObject.parseObject(result);
                    if ("100".equals(object.get("code"))) {
                        range = JSONObject.parseObject(object.getString("data"), RangeBean.class);
                        // Recomputes right away, so distances appear as soon as the green points
                        // arrive if a location is already known.
                        calDistance();
                    }
                    break;
                case 1468:
                    JSONObject teeobject = JSONObject.parseObject(result);
                    if ("100".equals(teeobject.get("code"))) {
                        RangeTeeBean rangeTeeBean = JSONObject.parseObject(teeobject.getString("data"), RangeTeeBean.class);
                        setTeesView(rangeTeeBean);
                    } else {
                        // Failures show the server's message; a failed 1319 request, by contrast,
                        // is silent.
                        ToastManager.showToastInShort(RangeActivityNew.this, "" + teeobject.getString("msg"));
                    }
                    break;
                case 1318:// 获取球场列表
                    CourseFieldBean courseFieldBean = RemoteObjectParser.getCourseField(result);
                    if (courseFieldBean.getCode().equals("100")){
                        courseList = courseFieldBean.getList();
                        // Uses the given index only if it is nonzero and lies between field 0's
                        // first hole and field 1's ninth hole. An intent index of 0 therefore
                        // lands on field 0's first hole.
                        if (currentHoleIndex!=0&&currentHoleIndex<=courseList.get(1).getHoles().get(8).getIndex()&&currentHoleIndex>=courseList.get(0).getHoles().get(0).getIndex()){
                            selectHole(getHoleBeanByIndex());
                        }else {
                            selectHole(courseList.get(0).getHoles().get(0));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 设置球场的球道颜色和码数
     */
    private void setTeesView(RangeTeeBean rangeTeeBean) {
        ArrayList<Integer> tees = new ArrayList<>();
        //判断里面的颜色
        for (int i = 0; i < rangeTeeBean.getTees().size(); i++) {
            // Tee codes 0–4 map to black, blue, white, red and yellow. Any other code is still
            // recorded in tees but fills and shows no view.
            RangeTeeBean.TeesBean teesBean = rangeTeeBean.getTees().get(i);
            tees.add(rangeTeeBean.getTees().get(i).getTeeCode());
            switch (teesBean.getTeeCode()) {
                case 0://黑色
                    SpannableStringBuilder blackSpan = new SpannableStringBuilder();
                    blackSpan.append(String.valueOf(teesBean.getYard()));
                    blackSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, String.valueOf(teesBean.getYard()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tee_black.setText(Html.fromHtml("<b><tt>" + String.valueOf(teesBean.getYard()) + "</tt></b> 码"));
                    break;
                case 1://蓝色
                    SpannableStringBuilder blueSpan = new SpannableStringBuilder();
                    blueSpan.append(String.valueOf(teesBean.getYard()));
                    tee_blue.setText(Html.fromHtml("<b><tt>" + String.valueOf(teesBean.getYard()) + "</tt></b> 码"));
                    break;
                case 2://白色
                    SpannableStringBuilder whiteSpan = new SpannableStringBuilder();
                    whiteSpan.append(String.valueOf(teesBean.getYard()));
                    whiteSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, String.valueOf(teesBean.getYard()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tee_white.setText(Html.fromHtml("<b><tt>" + String.valueOf(teesBean.getYard()) + "</tt></b> 码"));
                    break;
                case 3://红色
                    SpannableStringBuilder redSpan = new SpannableStringBuilder();
                    redSpan.append(String.valueOf(teesBean.getYard()));
                    tee_red.setText(Html.fromHtml("<b><tt>" + String.valueOf(teesBean.getYard()) + "</tt></b> 码"));
                    break;
                case 4://黄色
                    tee_yellow.setText(Html.fromHtml("<b><tt>" + String.valueOf(teesBean.getYard()) + "</tt></b> 码"));
                    break;
            }
        }
        //处理显示
        if (tees.contains(0)) {
            tee_black.setVisibility(View.VISIBLE);
        } else {
            tee_black.setVisibility(View.GONE);
        }
        //处理显示
        if (tees.contains(1)) {
            tee_blue.setVisibility(View.VISIBLE);
        } else {
            tee_blue.setVisibility(View.GONE);
        }
        //处理显示
        if (tees.contains(2)) {
            tee_white.setVisibility(View.VISIBLE);
        } else {
            tee_white.setVisibility(View.GONE);
        }
        //处理显示
        if (tees.contains(3)) {
            tee_red.setVisibility(View.VISIBLE);
        } else {
            tee_red.setVisibility(View.GONE);
        }
        //处理显示
        if (tees.contains(4)) {
            tee_yellow.setVisibility(View.VISIBLE);
        } else {
            tee_yellow.setVisibility(View.GONE);
        }
    }

    public void getGPSInfo() {
        mManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        boolean isGPSEnabled = mManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // A disabled GPS only opens this prompt. The method carries on, using the best enabled
        // provider's last fix and asking GPS for updates anyway.
        if (!isGPSEnabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);// 取消系统返回键
            builder.setTitle("温馨提示");
            builder.setMessage("测距功能需要获取位置信息，检测到您未开启定位，请打开定位?");
            builder.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Returning from location settings with code 1000 makes onActivityResult
                    // request permission again and rerun this method.
                    startActivityForResult(intent, 1000);// 此为设置完成后返回到获取界面
                }
            }).setNegativeButton("取消", null).show();
        }

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);// 设置为最大精度
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        // The second argument limits the search to enabled providers, so provider is null when
        // none match.
        String provider = mManager.getBestProvider(criteria, true);
        if (provider != null) {
            // The last known fix fills the display at once, without waiting for a new GPS reading;
            // it can be null.
            mLocation = mManager.getLastKnownLocation(provider);// 首次获取上次坐标
        }

        // Computes only if the green points are already loaded; otherwise the 1319 response
        // triggers the computation.
        calDistance();

        // GPS updates every 3 seconds with a minimum distance of 0, so a standing player still
        // gets refreshed distances.
        mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, locationListener);
    }

    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mLocation = location;
            calDistance();
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {
            // The enabled provider's last fix may be null; calDistance skips a null location.
            mLocation = mManager.getLastKnownLocation(provider);
            calDistance();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the return from location settings is handled; other request codes fall through.
        if (requestCode == 1000) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
                if (granted) {
                    getGPSInfo();
                } else {
                    TDevice.getAppDetailSettingIntent(this, "此功能需要访问手机定位权限", "\"高球玩伴\"需要使用手机定位权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                }
            });
        }
    }


    public void calDistance() {
        try {
            // A longitude of exactly 0 is treated as no fix. All three conditions must hold, or
            // nothing is drawn.
            if (mLocation != null && mLocation.getLongitude() != 0 && range != null) {
                Map<String, String> parmMap = new LinkedHashMap<String, String>();
                System.out.println(mLocation.getLatitude() + "," + mLocation.getLongitude());
                // Sent in longitude, latitude order. The converted point comes back in the
                // listener's map under "lng" and "lat".
                parmMap.put("coords", mLocation.getLongitude() + "," + mLocation.getLatitude());
                SearchHttpAK.requestGetAK(parmMap, new SearchHttpAK.CoordResultListen() {
                    @Override
                    public void success(Map<String, Double> latLng) {
                        if (latLng != null) {
                            // Each green string's second part goes in the longitude position and
                            // its first part in the latitude position. The factor 1.0936133 turns
                            // metres into yards, and the cast truncates, so 100 m shows as 109.
                            int distanceCenter = (int) (SearchHttpAK.getShortDistance(latLng.get("lng"), latLng.get("lat"),
                                    Double.parseDouble(range.getGuoCenter().split(",")[1]),
                                    Double.parseDouble(range.getGuoCenter().split(",")[0])) * 1.0936133);
                            int distanceBefore = (int) (SearchHttpAK.getShortDistance(latLng.get("lng"), latLng.get("lat"),
                                    Double.parseDouble(range.getGuoBefore().split(",")[1]),
                                    Double.parseDouble(range.getGuoBefore().split(",")[0])) * 1.0936133);
                            int distanceAfter = (int) (SearchHttpAK.getShortDistance(latLng.get("lng"), latLng.get("lat"),
                                    Double.parseDouble(range.getGuoAfter().split(",")[1]),
                                    Double.parseDouble(range.getGuoAfter().split(",")[0])) * 1.0936133);
                            // The views are changed only on the UI thread, because success may be
                            // called from another thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    gr_center.setText(String.valueOf(distanceCenter));
                                    gr_front.setText(String.valueOf(distanceBefore));
                                    gr_back.setText(String.valueOf(distanceAfter));
                                }
                            });

                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mManager is set only once getGPSInfo has run, so the listener is removed only if updates
        // could have been requested.
        if (mManager != null) {
            mManager.removeUpdates(locationListener);
        }
        // Pairs with the registration in onCreate.
        unregisterReceiver(mReceiver);
    }
}

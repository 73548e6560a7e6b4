/*
 * Shows a golf hole's fairway image with the player's position and distances to three target
 * points, and lets the user step through holes, report bad data or open score entry. onCreate
 * reads the ball, hole list, role and starting hole index from the intent, binds the views,
 * requests the course's hole list (reply type 1318) and asks for location permission. The 1318
 * reply fills courseList and calls selectHole, which requests the hole's location data (reply type
 * 1319). That reply fills range and mapKind and starts an AsyncImageTask whose file path comes
 * back to handler, which sets up either googleRangeView or rangeView. Location fixes and target
 * taps then feed calDistance and setCentPoint, which return early until range has loaded.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.RangeBean;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.dialog.SelectHoleDialog;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.AsyncImageTask;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.SearchHttpAK;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.GoogleRangeView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.RangeView;
import com.evlalin.golf.widget.SimpleImageView;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
球场测距界面
 */
public class RangeActivity2 extends BaseActivity {

    //请求Activity标识
    private static final int REQUEST_ENABLE_GP = 1000;//位置信息界面标识

    //所需参数
    private LiveBallBean ball;
    /**
     * Hole list from the intent, used by calCurrentHole and passed on to the guide screen; it is
     * separate from courseList, which comes from the server.
     */
    private ArrayList<HoleBean> holes;
    /**
     * Overwritten in onCreate from the intent, with 0 as the default there, so the -1 is never
     * read; role 0 together with score type 0 hides the record button.
     */
    private int ballRole = -1;
    /**
     * Holds a hole's getIndex() value, not a list position: the arrows step it by one and
     * selectHole resets it to the chosen bean's index.
     */
    private int currentHoleIndex;
    /**
     * currentHole, preHole and nextHole are filled by calCurrentHole just before they are sent to
     * RecordResultsActivity.
     */
    private HoleBean currentHole = null;
    private HoleBean preHole = null;
    private HoleBean nextHole = null;

    /**
     * Set from each 1319 reply and null before the first one, so every "google" comparison takes
     * the rangeView branch until then.
     */
    private String mapKind;//测距地图类型（google 为谷歌）
    /**
     * Location data of the shown hole from the 1319 reply; the target points are comma-separated
     * strings parsed on every use. Null until the first reply, which is why taps and calDistance
     * check it.
     */
    private RangeBean range;
    private AsyncImageTask task;
    /**
     * Starts as the placeholder decoded in initView and is replaced by each downloaded fairway
     * image in handler.
     */
    private Bitmap bitmap;

    //界面组件
    private TextView rg_return;
    private TextView gr_center;
    private TextView gr_front;
    private TextView gr_back;

    private GoogleRangeView googleRangeView;
    private RangeView rangeView;

    private LinearLayout rg_cup;
    private Button bt_record;
    private TextView range_test;
    private SimpleImageView Im_range;
    private TextView rg_left;
    private TextView rg_right;
    private TextView rg_numberhole;
    private TextView rg_title;
    private TextView guide;
    private TextView rg_par1;
    private TextView rg_par2;

    private TextView before;
    private TextView center;
    private TextView after;

    /**
     * Stays null if location permission is refused, because getGPSInfo never runs; onDestroy
     * checks for this.
     */
    private LocationManager mManager;
    /**
     * Latest fix, from getLastKnownLocation or the listener; may be null.
     */
    private Location mLocation;

    /**
     * Server course list from the 1318 reply; getHoleBeanByIndex reads its first two entries.
     * While it is null the hole arrows do nothing.
     */
    ArrayList<CourseFieldBean> courseList;
    private ArrayList<GolfPlayerBean> players;

    /**
     * Which target is centred: 1 is centre, 0 is back (after), 2 is front (before). It is kept so
     * handler centres a newly loaded hole on the same target.
     */
    private int type = 1;

    private int holeindex;

    /**
     * Registered in onCreate and unregistered in onDestroy; unregisterReceiver throws if the
     * receiver was never registered, so the two calls must stay paired.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {// 定义了一个广播接收器
        @Override
        public void onReceive(Context context, Intent intent) {// 收到记分结果广播后关闭界面
            if (intent.getAction().equals(
                    "com.evlalin.golf.fragement.recordResult")) {
                finish();
            }
        }
    };

    /**
     * Sends every new fix to calDistance; updates are registered on the GPS provider in getGPSInfo
     * and removed in onDestroy.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
        @Override
        public void onProviderEnabled(String provider) {
            // getLastKnownLocation may return null here, in which case calDistance returns without
            // changing anything.
            mLocation = mManager.getLastKnownLocation(provider);
            calDistance();
        }
        @Override
        public void onProviderDisabled(String provider) {}
        @Override
        public void onLocationChanged(Location location) {//位置信息发生变化时触发
            mLocation = location;
            calDistance();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_range2);
        // The ball extra must be present: getBallId() is called on it below and later callbacks
        // use it without a null check.
        ball = (LiveBallBean) getIntent().getSerializableExtra("ball");
        holes = (ArrayList<HoleBean>) getIntent().getSerializableExtra("holes");
        ballRole = getIntent().getIntExtra("ballRole", 0);
        currentHoleIndex = getIntent().getIntExtra("currentIndex", 0);
        // Views are bound before the server and permission requests because both callbacks write
        // to them.
        initView();
        // 获得球赛球洞列表
        NetRequestTools.getBallCourseFieldList(this, this, ball.getBallId());
        // On grant getGPSInfo starts location; on refusal the settings prompt is shown and no
        // location manager is created.
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
            if (granted) {
                getGPSInfo();
            } else {
                // Oups permission denied
                TDevice.getAppDetailSettingIntent(RangeActivity2.this,"此功能需要访问手机定位权限","\"高球玩伴\"需要使用手机定位权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evlalin.golf.fragement.recordResult");
        registerReceiver(mReceiver, filter);
    }


    /**
     * Returns true when the logged-in user's name equals the name of any entry in the ball's user
     * list or in its assists list. Null lists are skipped, and a null ball gives false.
     */
    public boolean isHaveMe() {
        if (ball != null && ball.getUserList() != null) {
            for (GolfPlayerBean p : ball.getUserList()) {
                if (p.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    return true;
                }
            }
        }
        if (ball != null && ball.getAssists() != null) {
            for (GolfPlayerBean p : ball.getAssists()) {
                if (p.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    return true;
                }
            }
        }
        return false;
    }

    // 初始化各种资源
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
        guide = (TextView) findViewById(R.id.rg_guide);
        rg_par1 = (TextView) findViewById(R.id.rg_par1);
        rg_par2 = (TextView) findViewById(R.id.rg_par2);
        googleRangeView=(GoogleRangeView)findViewById(R.id.googleRangeView);
        rangeView=(RangeView)findViewById(R.id.rangeView);
        // inScaled false decodes the placeholder at its raw pixel size with no density scaling;
        // both views receive it so they have an image before any fairway loads.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_empty, options);
        rangeView.setImage(bitmap);
        googleRangeView.setImage(bitmap);
        rg_left.setOnClickListener(this);
        rg_right.setOnClickListener(this);
        rg_return.setOnClickListener(this);
        range_test.setOnClickListener(this);
        bt_record.setOnClickListener(this);
        rg_cup.setOnClickListener(this);
        guide.setOnClickListener(this);
        before = (TextView) findViewById(R.id.before);
        center = (TextView) findViewById(R.id.center);
        after = (TextView) findViewById(R.id.after);
        before.setOnClickListener(this);
        center.setOnClickListener(this);
        after.setOnClickListener(this);
        gr_center.setOnClickListener(this);
        gr_front.setOnClickListener(this);
        gr_back.setOnClickListener(this);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setStroke(2,Color.WHITE);
        // The fairway image and rangeView are both sized to the full display width and to the
        // display height minus CommonTool.px2dip(this, 40).
        WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        Im_range.getLayoutParams().width=width;
        Im_range.getLayoutParams().height=height-CommonTool.px2dip(this,40);
        rangeView.getLayoutParams().width=width;
        rangeView.getLayoutParams().height=height-CommonTool.px2dip(this,40);
        // && binds tighter than ||, so the record button is hidden when role 0 and score type 0
        // hold together, or when the user is not in the ball, or when the status is not 4. For
        // example, role 1 with the user present and status 4 shows it.
        int i=GotyeService.getScoreType(this);
        if (ballRole == 0 && i == 0 || !isHaveMe()||ball.getStatus()!=4){
            bt_record.setVisibility(View.GONE);
        }else{
            bt_record.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rg_return:
                finish();
                break;
            case R.id.rg_cup:
                // courseList may still be null here and is passed as it is; a hole chosen in the
                // dialog goes through selectHole, the same as the arrows.
                SelectHoleDialog dialog = new SelectHoleDialog(this, courseList, null);
                dialog.setOnPlatformClickListener(new SelectHoleDialog.OnItemClick() {
                    @Override
                    public void onItemClickCallBack(HoleBean holeBean) {
                        selectHole(holeBean);
                    }
                });
                dialog.show();
                break;
            case R.id.rg_right:
                // courseList is null until the 1318 reply, and getHoleBeanByIndex dereferences it.
                if(courseList==null){
                    return;
                }
                // The index is stepped first and getHoleBeanByIndex resolves or wraps it, then
                // selectHole sets it to the bean's real index. With holes 1–9 and 10–18, right on
                // 9 gives 10, which is found in course 1.
                currentHoleIndex++;
                HoleBean holeBean = getHoleBeanByIndex();
                selectHole(holeBean);
                break;
            case R.id.rg_left:
                if(courseList==null){
                    return;
                }
                // Mirror of the right arrow: left on 10 gives 9, which is found in course 0.
                currentHoleIndex--;
                HoleBean holeBean1 = getHoleBeanByIndex();
                selectHole(holeBean1);
                break;
            case R.id.rg_guide:
                // The guide screen gets the same ball, holes and role, plus the current hole index
                // value.
                Intent intent = new Intent(this, RangeGuideActivity.class);
                intent.putExtra("ball", ball);
                intent.putExtra("currentIndex", currentHoleIndex);
                intent.putExtra("holes", holes);
                intent.putExtra("ballRole", ballRole);
                startActivity(intent);
                break;
            case R.id.range_test:
                AlertDialog.Builder ad=new AlertDialog.Builder(this);
                ad.setTitle("测距不准提示信息");
                ad.setMessage("是否报告此洞测距数据不准，以便我们改进");
                ad.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The report text names the course id and the current hole index value,
                        // e.g. courseId:5,holeIndex:12. The toast appears straight after
                        // submitting, without waiting for the reply.
                        String content = "courseId:" + ball.getCourseId() + ",holeIndex:" + currentHoleIndex;
                        NetRequestTools.submitUserReport(RangeActivity2.this, RangeActivity2.this, "球场测距", content, "reportContext");
                        ToastManager.showToastInShortBottom(RangeActivity2.this,"提交成功，感谢您的反馈");
                    }
                });
                ad.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Cancelling stores false through GotyeService.saveGpsCheck; confirming
                        // stores nothing there.
                        GotyeService.saveGpsCheck(RangeActivity2.this,false);
                    }
                });
                ad.show();
                break;
            case R.id.bt_record:
                // calCurrentHole must run first so that currentHole, preHole and nextHole match
                // the hole on screen; if holes is null they keep their earlier values.
                calCurrentHole(currentHoleIndex);
                intent = new Intent(this, RecordResultsActivity.class);
                intent.putExtra("ball", ball);
                intent.putExtra("ballRole", ballRole);
                intent.putExtra("currentHole", currentHole);
                intent.putExtra("preHole", preHole);
                intent.putExtra("nextHole", nextHole);
                intent.putExtra("source",1);
                // onActivityResult acts only on REQUEST_ENABLE_GP, so nothing here handles request
                // 999; this screen closes when the recordResult broadcast arrives.
                startActivityForResult(intent, 999);
                break;
            case R.id.before:
                if(range==null){
                    return;
                }
                // type 2 is remembered so that the next hole loaded in handler is also centred on
                // the front point.
                type = 2;
                Drawable drawable = getResources().getDrawable(R.drawable.ranging_dingwei);
                // setCompoundDrawables draws nothing without bounds, so the marker gets its own
                // minimum size; only the chosen label keeps the marker.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),  drawable.getMinimumHeight());
                before.setCompoundDrawables(drawable,null,null,null);
                center.setCompoundDrawables(null,null,null,null);
                after.setCompoundDrawables(null,null,null,null);
                if("google".equals(mapKind)){
                    // The second comma field is passed first and the first field second, the same
                    // order calDistance uses for (lng, lat).
                    googleRangeView.setCentPoint(Double.parseDouble(range.getGuoBefore().split(",")[1])
                            ,Double.parseDouble(range.getGuoBefore().split(",")[0]));
                }else{
                    rangeView.setCentPoint(Double.parseDouble(range.getGuoBefore().split(",")[1])
                            ,Double.parseDouble(range.getGuoBefore().split(",")[0]));
                }
                break;
            case R.id.center:
                if(range==null){
                    return;
                }
                // Centre target: type 1, with the marker on the centre label.
                type = 1;
                drawable = getResources().getDrawable(R.drawable.ranging_dingwei);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),  drawable.getMinimumHeight());
                before.setCompoundDrawables(null,null,null,null);
                center.setCompoundDrawables(drawable,null,null,null);
                after.setCompoundDrawables(null,null,null,null);
                if("google".equals(mapKind)){
                    googleRangeView.setCentPoint(Double.parseDouble(range.getGuoCenter().split(",")[1])
                            ,Double.parseDouble(range.getGuoCenter().split(",")[0]));
                }else{
                    rangeView.setCentPoint(Double.parseDouble(range.getGuoCenter().split(",")[1])
                            ,Double.parseDouble(range.getGuoCenter().split(",")[0]));
                }
                break;
            case R.id.after:
                if(range==null){
                    return;
                }
                // Back target: type 0, with the after point and the marker on the after label.
                type = 0;
                drawable = getResources().getDrawable(R.drawable.ranging_dingwei);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),  drawable.getMinimumHeight());
                before.setCompoundDrawables(null,null,null,null);
                center.setCompoundDrawables(null,null,null,null);
                after.setCompoundDrawables(drawable,null,null,null);
                if("google".equals(mapKind)){
                    googleRangeView.setCentPoint(Double.parseDouble(range.getGuoAfter().split(",")[1])
                            ,Double.parseDouble(range.getGuoAfter().split(",")[0]));
                }else{
                    rangeView.setCentPoint(Double.parseDouble(range.getGuoAfter().split(",")[1])
                            ,Double.parseDouble(range.getGuoAfter().split(",")[0]));
                }
                break;
            // Tapping a distance label does the same as its matching target label; back behaves
            // like after.
            case R.id.gr_back:
                if(range==null){
                    return;
                }
                type = 0;
                drawable = getResources().getDrawable(R.drawable.ranging_dingwei);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),  drawable.getMinimumHeight());
                before.setCompoundDrawables(null,null,null,null);
                center.setCompoundDrawables(null,null,null,null);
                after.setCompoundDrawables(drawable,null,null,null);
                if("google".equals(mapKind)){
                    googleRangeView.setCentPoint(Double.parseDouble(range.getGuoAfter().split(",")[1])
                            ,Double.parseDouble(range.getGuoAfter().split(",")[0]));
                }else{
                    rangeView.setCentPoint(Double.parseDouble(range.getGuoAfter().split(",")[1])
                            ,Double.parseDouble(range.getGuoAfter().split(",")[0]));
                }
                break;
            // Same as the center case.
            case R.id.gr_center:
                if(range==null){
                    return;
                }
                type = 1;
                drawable = getResources().getDrawable(R.drawable.ranging_dingwei);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),  drawable.getMinimumHeight());
                before.setCompoundDrawables(null,null,null,null);
                center.setCompoundDrawables(drawable,null,null,null);
                after.setCompoundDrawables(null,null,null,null);
                if("google".equals(mapKind)){
                    googleRangeView.setCentPoint(Double.parseDouble(range.getGuoCenter().split(",")[1])
                            ,Double.parseDouble(range.getGuoCenter().split(",")[0]));
                }else{
                    rangeView.setCentPoint(Double.parseDouble(range.getGuoCenter().split(",")[1])
                            ,Double.parseDouble(range.getGuoCenter().split(",")[0]));
                }
                break;
            // Same as the before case, type 2.
            case R.id.gr_front:
                if(range==null){
                    return;
                }
                type = 2;
                drawable = getResources().getDrawable(R.drawable.ranging_dingwei);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),  drawable.getMinimumHeight());
                before.setCompoundDrawables(drawable,null,null,null);
                center.setCompoundDrawables(null,null,null,null);
                after.setCompoundDrawables(null,null,null,null);
                if("google".equals(mapKind)){
                    googleRangeView.setCentPoint(Double.parseDouble(range.getGuoBefore().split(",")[1])
                            ,Double.parseDouble(range.getGuoBefore().split(",")[0]));
                }else{
                    rangeView.setCentPoint(Double.parseDouble(range.getGuoBefore().split(",")[1])
                            ,Double.parseDouble(range.getGuoBefore().split(",")[0]));
                }
                break;
            default:
                break;
        }
    }

    //计算当前球洞
    public void calCurrentHole(int cHole) {
        // Without the intent's hole list, currentHole, preHole and nextHole keep their previous
        // values.
        if (holes == null) {
            return;
        }
        for (int i = 0; i < holes.size(); i++) {
            HoleBean hole = holes.get(i);
            // cHole is compared with getIndex(), not with the list position i.
            if (hole.getIndex() == cHole) {
                currentHole = hole;
                if (i > 0) {
                    // preHole comes from GetLocalData, which is given a clone of the list, the
                    // match position, the ball id and the first user's name; the user list must
                    // not be empty on this path.
                    preHole = GetLocalData.getInstance().getPreHole((ArrayList<HoleBean>) holes.clone(), i, ball.getBallId(),
                            ball.getUserList().get(0).getUserName());
                } else {
                    preHole = null;
                }
                // Positions 0 to 16 take the following entry as next hole, and position 17 or the
                // last entry gets null. The loop does not stop at a match, so if two
                // holes share an index the last one wins.
                if (i < 17 && i + 1 < holes.size()) {
                    nextHole = holes.get(i + 1);
                } else {
                    nextHole = null;
                }
            }
        }
    }

    //根据球洞号找球洞
    public HoleBean getHoleBeanByIndex() {
        // Needs at least two courses in courseList, each with at least nine holes. Course 0 is
        // searched, then course 1. If neither holds the index it wraps: one below course 0's first
        // hole gives course 1's ninth, one above course 0's ninth gives course 1's first, one below
        // course 1's first gives course 0's ninth, and anything else gives course 0's first. With
        // holes 1–9 and 10–18, right on 18 gives 19,
        // which is not found, so hole 1 is returned; left on 1 gives 0, so hole 18 is returned.
        for(HoleBean bean:courseList.get(0).getHoles()){
            if(currentHoleIndex==bean.getIndex()){
                return bean;
            }
        }
        for(HoleBean bean:courseList.get(1).getHoles()){
            if(currentHoleIndex==bean.getIndex()){
                return bean;
            }
        }
        if(currentHoleIndex==(courseList.get(0).getHoles().get(0).getIndex()-1)){
            return courseList.get(1).getHoles().get(8);
        }else if(currentHoleIndex==(courseList.get(0).getHoles().get(8).getIndex()+1)){
            return courseList.get(1).getHoles().get(0);
        }else if(currentHoleIndex==(courseList.get(1).getHoles().get(0).getIndex()-1)){
            return courseList.get(0).getHoles().get(8);
        }else{
            return courseList.get(0).getHoles().get(0);
        }
    }


    //进行选洞
    public void selectHole(HoleBean holeBean) {
        // Taking the index from the bean keeps it consistent after wrapping or a dialog choice.
        currentHoleIndex = holeBean.getIndex();
        rg_numberhole.setText(holeBean.getName());
        rg_title.setText(holeBean.getName());
        rg_par1.setText("  par" + holeBean.getPar());
        rg_par2.setText("  par" + holeBean.getPar());
        // Requests the hole's location data; the reply arrives in commonConectResult as type 1319.
        NetRequestTools.getCourseHoleLoactionInfo(this, this, ball.getCourseId(), holeBean.getIndex());
        // mapKind still holds the previous reply's value here, and is null before the first reply,
        // so on the first selection rangeView is the view that gets cleared.
        if("google".equals(mapKind)){
            googleRangeView.clearData();
        }else{
            rangeView.clearData();
        }
    }


    /**
     * A no-argument Handler created while this field is initialised on the main thread, so
     * handleMessage runs there. AsyncImageTask posts message 999 with the downloaded file path in
     * obj.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 999) {
                // Closes the progress shown in the 1319 branch before decoding, so it also closes
                // when the image fails.
                ProgressManager.closeProgress();
                if ("google".equals(mapKind)) {
                    // The view is made visible before the null check, so a failed decode leaves it
                    // showing its previous image.
                    googleRangeView.setVisibility(View.VISIBLE);
                    String filePath = (String)msg.obj;
                    bitmap = getBitmapByFilePath(filePath);
                    if(bitmap==null){
                        ToastManager.showToastInShort(RangeActivity2.this, "未获取到球道图。");
                        return;
                    }
                    googleRangeView.setImage(bitmap);
                    // The google base data takes locationA as a single integer, plus both
                    // coordinate pairs, the offsets, the rotation and the bitmap size.
                    googleRangeView.setBaseData(Integer.parseInt(range.getLocationA()),Double.parseDouble(range.getCoordinationA().split(",")[0]),
                            Double.parseDouble(range.getCoordinationA().split(",")[1]),Double.parseDouble(range.getCoordinationB().split(",")[0]),
                            Double.parseDouble(range.getCoordinationB().split(",")[1]),range.getTranslationX(),
                            range.getTranslationY(),range.getRotation(),bitmap.getWidth(),bitmap.getHeight());
                    // Re-centres on the target chosen before the hole changed, according to type.
                    if (type == 1) {
                        googleRangeView.setCentPoint(Double.parseDouble(range.getGuoCenter().split(",")[1]), Double.parseDouble(range.getGuoCenter().split(",")[0]));
                    } else if (type == 0) {
                        googleRangeView.setCentPoint(Double.parseDouble(range.getGuoAfter().split(",")[1]), Double.parseDouble(range.getGuoAfter().split(",")[0]));
                    } else {
                        googleRangeView.setCentPoint(Double.parseDouble(range.getGuoBefore().split(",")[1]), Double.parseDouble(range.getGuoBefore().split(",")[0]));
                    }
                    // Places the user on the new image at once instead of waiting for the next
                    // fix.
                    calDistance();
                }else {
                    rangeView.setVisibility(View.VISIBLE);
                    //图片加载完成后调用
                    String filePath = (String)msg.obj;
                    bitmap = getBitmapByFilePath(filePath);
                    if(bitmap==null){
                        ToastManager.showToastInShort(RangeActivity2.this, "未获取到球道图。");
                        return;
                    }
                    rangeView.setImage(bitmap);
                    // Here locationA and locationB are comma pairs; together with both coordinate
                    // pairs, the translation, the rotation and the bitmap size, they set how
                    // rangeView maps coordinates onto the image.
                    rangeView.setBaseData(Double.parseDouble(range.getLocationA().split(",")[0]),
                            Double.parseDouble(range.getLocationA().split(",")[1]),
                            Double.parseDouble(range.getLocationB().split(",")[0]),
                            Double.parseDouble(range.getLocationB().split(",")[1]),
                            Double.parseDouble(range.getCoordinationA().split(",")[0]),
                            Double.parseDouble(range.getCoordinationA().split(",")[1]),
                            Double.parseDouble(range.getCoordinationB().split(",")[0]),
                            Double.parseDouble(range.getCoordinationB().split(",")[1]),
                            range.getTranslationX(),range.getTranslationY(),range.getRotation(),bitmap.getWidth(),bitmap.getHeight());
                    if (type == 1) {
                        rangeView.setCentPoint(Double.parseDouble(range.getGuoCenter().split(",")[1]), Double.parseDouble(range.getGuoCenter().split(",")[0]));
                    } else if (type == 0) {
                        rangeView.setCentPoint(Double.parseDouble(range.getGuoAfter().split(",")[1]), Double.parseDouble(range.getGuoAfter().split(",")[0]));
                    } else {
                        rangeView.setCentPoint(Double.parseDouble(range.getGuoBefore().split(",")[1]), Double.parseDouble(range.getGuoBefore().split(",")[0]));
                    }
                    calDistance();
                }
            }
        }

    };


    // 返回请求结果
    @Override
    public void commonConectResult(String result, int type) {
        // Closes any open progress first, then drops null or empty replies silently.
        ProgressManager.closeProgress();
        if (null == result || "".equals(result)) {
            return;
        }
        switch (type) {
            case 1318:// 获取球洞列表回调
                CourseFieldBean courseField = RemoteObjectParser.getCourseField(result);
                // Only code "100" is accepted; any other code leaves courseList unchanged.
                if (courseField.getCode().equals("100")) {
                    courseList = courseField.getList();
                    //进入测距时，根据记分显示的球洞号显示球洞
                    if(currentHoleIndex!=0&&currentHoleIndex<=courseList.get(1).getHoles().get(8).getIndex()
                            &&currentHoleIndex>=courseList.get(0).getHoles().get(0).getIndex()){
                        HoleBean holeBean = getHoleBeanByIndex();
                        selectHole(holeBean);
                    }else{
                        selectHole(courseList.get(0).getHoles().get(0));
                    }
                }
                break;
            case 1319://获得球洞地理位置信息回调
                JSONObject jsonObject = JSONObject.parseObject(result);
                // data is parsed into RangeBean only on code "100"; otherwise range keeps the
                // previous hole's data.
                if ("100".equals(jsonObject.get("code"))) {
                    range = JSONObject.parseObject(jsonObject.getString("data"), RangeBean.class);
                    mapKind=range.getMapKind();
                    // 判断当前球道图是否存在
                    if ("".equals(range.getFairwayImg())) {
                        ToastManager.showToastInShort(this, "未获取到球道图。");
                    } else {
                        // The guide link is shown only when the hole has tee data.
                        if(range.getHoleTeeList().size()!=0){
                            guide.setVisibility(View.VISIBLE);
                        }else{
                            guide.setVisibility(View.GONE);
                        }
                        ProgressManager.showProgress(this, "正在加载球道图");
                        // A new task is made for each hole and reports back through handler with
                        // message 999.
                        task = new AsyncImageTask(handler);
                        task.execute(range.getFairwayImg());
                    }
                }
                break;
        }
    }


    // 获取定位信息
    public void getGPSInfo() {
        mManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The dialog does not block, so the rest of the method runs whether or not GPS is enabled.
        if (!mManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setCancelable(false);
            ad.setTitle("温馨提示");
            ad.setMessage("测距功能需要获取位置信息，检测到您未开启定位，请打开定位?");
            ad.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Returning from settings arrives in onActivityResult with REQUEST_ENABLE_GP,
                    // which repeats the permission request and this method.
                    startActivityForResult(intent, REQUEST_ENABLE_GP);
                }
            }).setNegativeButton("取消", null);
            ad.show();

        }
        // Asks for fine accuracy with no altitude, bearing or cost; getBestProvider with true
        // considers only enabled providers and may return null.
        Criteria cri = new Criteria();
        cri.setAccuracy(Criteria.ACCURACY_FINE);
        cri.setAltitudeRequired(false);
        cri.setBearingRequired(false);
        cri.setCostAllowed(false);
        String bestProvider = mManager.getBestProvider(cri, true);
        if(bestProvider != null) {
            mLocation = mManager.getLastKnownLocation(bestProvider);
        }
        // Uses the last known fix at once so distances can show before the first update.
        calDistance();
        // Updates come only from the GPS provider, at most every 1000 ms, with no minimum
        // distance.
        mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0.0f, locationListener);
    }

    // Activity回调处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the location settings request is handled; other request codes are ignored.
        if (requestCode == REQUEST_ENABLE_GP) {// 从位置服务设置界面返回
            new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
                if (granted) {
                    getGPSInfo();
                } else {
                    // Oups permission denied
                    TDevice.getAppDetailSettingIntent(RangeActivity2.this,"此功能需要访问手机定位权限","\"高球玩伴\"需要使用手机定位权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                }
            });
        }
    }


    public void calDistance() {
        // Returns when there is no fix, when longitude is exactly 0, or before range has loaded.
        if(mLocation==null||mLocation.getLongitude()==0||range==null){
            return;
        }
        if("google".equals(mapKind)){
            // 转换为谷歌地图坐标，不改动原始定位
            double[] result = googleRangeView.transToGoolemapFromWgs84(mLocation.getLongitude(), mLocation.getLatitude());
            double lng = result[0];
            double lat = result[1];
            // Each distance is the getShortDistance result times 1.0936133, truncated to int: a
            // result of 150.0 becomes 164.04 and shows as 164码.
            int centerDis = (int) (SearchHttpAK.getShortDistance(lng,lat, Double.parseDouble(range.getGuoCenter().split(",")[1])
                            , Double.parseDouble(range.getGuoCenter().split(",")[0]))*1.0936133);
            int beforDis=(int)(SearchHttpAK.getShortDistance(lng,lat,Double.parseDouble(range.getGuoBefore().split(",")[1]),
                    Double.parseDouble(range.getGuoBefore().split(",")[0]))*1.0936133);
            int afterDis=(int)(SearchHttpAK.getShortDistance(lng,lat,Double.parseDouble(range.getGuoAfter().split(",")[1]),
                    Double.parseDouble(range.getGuoAfter().split(",")[0]))*1.0936133);
            gr_center.setText(centerDis+"码");
            gr_front.setText(beforDis+"码");
            gr_back.setText(afterDis+"码");
            // Moves the user's marker on the google view to the converted position.
            googleRangeView.setSelfPoint(lng,lat);
        }else{
            // Other map kinds send the fix as "lng,lat" under the coords key and measure from the
            // converted position returned under lng and lat.
            Map coordsMap = new LinkedHashMap<>();
            coordsMap.put("coords", mLocation.getLongitude() + "," + mLocation.getLatitude());
            SearchHttpAK.requestGetAK(coordsMap, new SearchHttpAK.CoordResultListen() {
                @Override
                public void success(Map<String, Double> map) {
                    //返回值
                    if (map != null) {
                        // range is read when the reply arrives, so if the hole changed in between,
                        // the distances are measured to the newer hole.
                        final int centerDis = (int) (SearchHttpAK.getShortDistance(map.get("lng"), map.get("lat"), Double.parseDouble(range.getGuoCenter().split(",")[1])
                                , Double.parseDouble(range.getGuoCenter().split(",")[0])) * 1.0936133);//码
                        final int beforDis = (int) (SearchHttpAK.getShortDistance(map.get("lng"), map.get("lat"), Double.parseDouble(range.getGuoBefore().split(",")[1])
                                , Double.parseDouble(range.getGuoBefore().split(",")[0])) * 1.0936133);
                        final int afterDis = (int) (SearchHttpAK.getShortDistance(map.get("lng"), map.get("lat"), Double.parseDouble(range.getGuoAfter().split(",")[1])
                                , Double.parseDouble(range.getGuoAfter().split(",")[0])) * 1.0936133);
                        // View updates are posted to the main thread; this branch shows plain
                        // numbers without the 码 suffix.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gr_center.setText(String.valueOf(centerDis));
                                gr_front.setText(String.valueOf(beforDis));
                                gr_back.setText(String.valueOf(afterDis));
                                rangeView.setSelfPoint(map.get("lng"),map.get("lat"));
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mManager is null when permission was refused, because getGPSInfo never ran.
        if (mManager != null) {
            mManager.removeUpdates(locationListener);
        }
        unregisterReceiver(mReceiver);
    }

    //根据图片路径读取图片
    private Bitmap getBitmapByFilePath(String filePath){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Returns null when decoding fails or throws; handler shows a toast for null.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath,options);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }

}

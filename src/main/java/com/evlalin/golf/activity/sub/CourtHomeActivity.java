/*
 * Shows a golf course's home screen: a banner carousel, a strip of course pages, live events with
 * nested sub-games, notices, a weather readout and buttons that open related screens. Asynchronous
 * network replies fill each of these. onCreate sends four requests keyed by the busiId intent
 * extra, and onResume sends an events-list request. Each reply comes back through
 * commonConectResult, which dispatches on the request code, parses the JSON and rebuilds the
 * matching section. The 1333 reply gates the rest: it fills clubDetail and starts the weather
 * request, and until it arrives onClick ignores every tap. The navigation icon runs its own chain:
 * a permission request, then a GPS check or settings prompt, then location updates that close the
 * progress dialog on the first fix with a nonzero longitude.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.balls.AdAreaUtil;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.adapter.GameAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.bean.GrameListBean;
import com.evlalin.golf.bean.SubGameBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.weather.Util;
import com.evlalin.weather.WeatherActivity;
import com.evlalin.weather.bean.CourseWeatherData;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Serves as the click listener for its own buttons. It also receives NetRequestTools replies
 * through the commonConectResult override, which dispatches on the integer request code.
 */
public class CourtHomeActivity extends BaseActivity {

    private TextView temp;
    private ImageView tempIcon;

    private LinearLayout Carousel,court_live,court_track,court_area,affiche,track,weatherLayout,affiche_module;
    String title,dersc;
    Activity activity;
    /**
     * detail is shared by the 1328 and 1330 replies. Each handler overwrites it and reads it at
     * once, so TopView and CourtArea only see the reply that just arrived. clubDetail stays null
     * until the 1333 reply parses, livedetail holds the 1345 reply and affichelist the 1341 reply.
     */
    private JSONObject detail,clubDetail,livedetail,affichelist;
    /**
     * Stays null until the navigation chain runs, so onDestroy checks it. onProviderEnabled can
     * only fire after the listener is registered, which happens after this field is set.
     */
    private LocationManager mManager;
    private Location mLocation;
    private String clubName;
    private AdAreaUtil adAreaUtil;
    private LinearLayout court_affiche;
    /**
     * Read from an int extra with default 0, so a missing extra still sends every request for id
     * 0. Most screens get it as a string, but the notice and more-news screens get it as a number.
     */
    Integer busiId;
    public ListBaseAdapter mAdapter;
    private List<GrameListBean> balls = new ArrayList<GrameListBean>();
    protected int mCurrentPage = 1;
    private final static String APP_FOLDER_NAME = "GolfFriend";
    private String mSDCardPath = null;
    private boolean hasInitSuccess = false;
    private int locationCount = 0 ;
    /**
     * Passed unchanged as the last argument of the events-list request sent on each onResume.
     */
    private int status = -1;
    private int mCount = 10;
    /**
     * The club detail's location value, forwarded as the only query argument of the weather
     * request.
     */
    private String club;
    /**
     * Null until a 1342 reply parses; while it is null the weather tile shows a toast instead of
     * opening the weather screen.
     */
    private CourseWeatherData mWeatherData;
    private static final String TAG = "CourtHomeActivity";
    private int role;
    String authinfo = null;
    private static final String[] authBaseArr = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION"};
    private static final String[] authComArr = {"android.permission.READ_PHONE_STATE"};

    private ImageView navigation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courthome);
        activity = this;
        temp = (TextView) findViewById(R.id.temperature);
        tempIcon = (ImageView) findViewById(R.id.weather);
        navigation = (ImageView) findViewById(R.id.title_right_tv2);

        navigation.setImageResource(R.drawable.ico_daohangbiao_black);
        navigation.setVisibility(View.VISIBLE);

        // Nothing here waits for one request before sending the next; the replies are told apart
        // only by request code in commonConectResult.
        busiId = getIntent().getIntExtra("busiId",0);
        NetRequestTools.getHomeClubDetail(this, this, ""+busiId);
        NetRequestTools.queryHomeAdv(this, this,12,busiId);
        // The extra 1330 argument is the same code whose reply commonConectResult routes to the
        // course-pages strip.
        NetRequestTools.queryHomeAdv(this, this,13,busiId,1330);
        NetRequestTools.queryCommonMore(this, this,"2",busiId, 1, 3);

        this.findViewById(R.id.court_rang).setOnClickListener(this);

        this.findViewById(R.id.live).setOnClickListener(this);
        this.findViewById(R.id.court_rang).setOnClickListener(this);
        this.findViewById(R.id.introduce).setOnClickListener(this);
        this.findViewById(R.id.Verification).setOnClickListener(this);
        this.findViewById(R.id.moreNews).setOnClickListener(this);
        this.findViewById(R.id.evaluate).setOnClickListener(this);
        this.findViewById(R.id.court_data).setOnClickListener(this);
        this.findViewById(R.id.game_area).setOnClickListener(this);
        this.findViewById(R.id.strategy).setOnClickListener(this);
        this.findViewById(R.id.court_affiche).setOnClickListener(this);

        // init looks up the containers and creates adAreaUtil, which the reply handlers in
        // commonConectResult later fill.
        init();
        initOnClick();
        setTitle();

    }

    /**
     * Builds a new GameAdapter on each call, bound to the activity saved in onCreate, so it is
     * only usable after onCreate has run.
     */
    protected ListBaseAdapter getListAdapter() {
        return new GameAdapter(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the event list is fetched again each time. The
        // strip builders clear their containers before adding rows, so repeated replies replace
        // rows rather than stacking them.
        NetRequestTools.getCubRelateBallsList(this, this, ""+this.busiId, 1, 3, status);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener from both providers. Without this, the LocationManager keeps
        // delivering fixes to a listener tied to the destroyed activity. mManager is null when
        // locating never started, hence the check.
        if (mManager != null) {
            mManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    /**
     * One listener is registered for both the GPS and network providers, so a fix from either one
     * reaches updateGPSInfo.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        // Uses the provider's last known fix, which can be null; updateGPSInfo ignores null, so
        // nothing changes until a real fix arrives.
        @Override
        public void onProviderEnabled(String provider) {
            // 当GPS LocationProvider可用时，更新位置
             updateGPSInfo(mManager.getLastKnownLocation(provider));
        }
        @Override
        public void onProviderDisabled(String provider) {
        }
        @Override
        public void onLocationChanged(Location location) {
            // 当坐标改变时触发此函数
            updateGPSInfo(location);
        }
    };
    @Override
    public void onClick(View v) {
        // Every branch below reads clubDetail or is meant to run after it, so all taps are dropped
        // until the 1333 reply has been parsed. If that reply is empty or fails before the
        // assignment, every button stays inert.
        if(this.clubDetail == null){
            return;
        }
        switch (v.getId()){
            // The weather screen receives the parsed CourseWeatherData object itself as an extra,
            // which putExtra accepts only for Serializable or Parcelable types.
            case R.id.courseWeather:
                if(mWeatherData != null){
                    Intent intent = new Intent(this, WeatherActivity.class);
                    intent.putExtra("weatherData",mWeatherData);
                    startActivity(intent);
                }else{
                    ToastManager.showToastInLong(this,"未获取到球场天气数据");
                }
                break;
            // Opens the full notice list for this club, with the numeric id and the club name from
            // clubDetail.
            case R.id.court_affiche:// 球场告示
                Intent affiche = new Intent(this, AfficeListActivity.class);
                affiche.putExtra("clubId", this.busiId);
                affiche.putExtra("clubName", this.clubDetail.getString("clubName"));
                startActivity(affiche);
                break;

            case R.id.live:
                Intent live = new Intent(this, StadiumEventsActivity.class);
                live.putExtra("clubId", ""+this.busiId);
                startActivity(live);
                break;
            // court_data, evaluate and strategy all open BallChildSignActivity with the same club
            // extras and differ only by flag: 2, 1 and 3 respectively.
            case R.id.court_data:
                Intent data = new Intent(this, BallChildSignActivity.class);
                data.putExtra("clubId", ""+this.busiId);
                data.putExtra("clubName", this.clubDetail.getString("clubName"));
                data.putExtra("flag", 2);
                startActivity(data);
                break;
            // Logs an analytics event, then opens the same screen as court_data but without any
            // flag extra.
            case R.id.court_rang:
                MobclickAgent.onEvent(activity, "club_ceju");
                Intent sign = new Intent(this, BallChildSignActivity.class);
                sign.putExtra("clubId", ""+this.busiId);
                sign.putExtra("clubName", this.clubDetail.getString("clubName"));
                startActivity(sign);
                break;
            case R.id.game_area:
                Intent game_area = new Intent(this, StadiumEventsActivity.class);
                game_area.putExtra("clubId", ""+this.busiId);
                startActivity(game_area);
                break;
            case R.id.evaluate:
                Intent evaluate = new Intent(this, BallChildSignActivity.class);
                evaluate.putExtra("clubId", ""+this.busiId);
                evaluate.putExtra("clubName", this.clubDetail.getString("clubName"));
                evaluate.putExtra("flag", 1);
                startActivity(evaluate);
                break;
            case R.id.strategy:
                Intent strategy = new Intent(this, BallChildSignActivity.class);
                strategy.putExtra("clubId", ""+this.busiId);
                strategy.putExtra("clubName", this.clubDetail.getString("clubName"));
                strategy.putExtra("flag", 3);
                startActivity(strategy);
                break;
            case R.id.introduce:            //场地简介
                Intent court_introduce= new Intent(this, CommonBrowserActivity.class);//新界面的activity
                court_introduce.putExtra("title", this.clubDetail.getString("clubName"));
                court_introduce.putExtra("isShareType", 19);
                court_introduce.putExtra("dersc",this.clubDetail.getString("desc"));
                court_introduce.putExtra("hideToolbar", true);
                // Appends the user name as a query parameter, using '?' when the URL has no query
                // yet and '&' otherwise. For example, a.html becomes a.html?userName=u1, while
                // a.html?id=5 becomes a.html?id=5&userName=u1.
                String url = this.clubDetail.getString("clubHtml");
                if(url != null && !url.contains("?")){
                    url += "?userName="+SysModel.getUserInfo().getUserName();
                }else {
                    url += "&userName="+SysModel.getUserInfo().getUserName();
                }
                court_introduce.putExtra("notChangeTitle",true);
                court_introduce.putExtra("url",url);
                startActivity(court_introduce);
                break;
            case R.id.moreNews:
                Intent moreNews = new Intent(this,MoreNewsActivity.class);
                moreNews.putExtra("clubId",this.busiId);
                startActivity(moreNews);
                break;
            case R.id.Verification:
                // The member check and TeeTime buttons share the same teeTimeOpen gate. Any value
                // other than the exact string yes shows a not-open toast instead of opening the
                // screen.
                if(clubDetail != null && "yes".equals(clubDetail.getString("teeTimeOpen"))){
                    Intent Verification = new Intent(this,MemberCheckActivity.class);
                    Verification.putExtra("clubId",""+this.busiId);
                    startActivity(Verification);
                }else{
                    ToastManager.showToastInLong(this,"此球场暂时未开放会员验证功能，敬请期待。");
                }
                break;
            case R.id.TeeTime:
                if(clubDetail != null && "yes".equals(clubDetail.getString("teeTimeOpen"))){
                    Intent TeeTime = new Intent(this,TeeTimeActivity.class);
                    TeeTime.putExtra("clubId",""+this.busiId);
                    startActivity(TeeTime);
                }else{
                    ToastManager.showToastInLong(this,"此球场暂时未开放预定TeeTime功能，敬请期待。");
                }
                break;
        }
    }

    private void initOnClick() {
        //导航
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RxPermissions emits a single true only when every requested permission is
                // granted, so denying either location permission leads to the settings prompt
                // instead of locating.
                RxPermissions rxPermissions = new RxPermissions(CourtHomeActivity.this); // where this is an Activity or Fragment instance
                rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                ).subscribe(granted -> {
                    if(granted) {
                        getGPSInfo();
                    }else{
                        TDevice.getAppDetailSettingIntent(CourtHomeActivity.this,"此功能需要访问手机GPS定位权限", "\"高球玩伴\"" +
                                "需要使用手机GPS定位权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                    }
                });

            }
        });
    }

    /**
     * Returns false when getSdcardDir gives null or mkdir throws, and true otherwise, including
     * when the folder already existed.
     */
    private boolean initDirs() {
        //若该应用相关的文件夹不存在，则新建文件夹
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 外部存储已挂载时返回应用文件目录
     */
    private String getSdcardDir() {
        // Checks only whether external storage is mounted. The path returned is the app's files
        // directory from the application instance, not a path on external storage.
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            return SysApp.getInstance().getFilesDir().toString();
        }
        return null;
    }

    public void setTitle(){

        // A missing title extra becomes an empty string, so initTitle never receives null.
        title = getIntent().getStringExtra("title");
        if(title == null){
            title = "";
        }
        initTitle(title);
    }

    /**
     * 初始化UI
     */
    protected void init() {
        // The display width is in pixels. The carousel height is set to two fifths of it, so a
        // 1080 px wide screen gives 1080*2/5 = 432 px, a 5:2 banner whatever height the layout
        // declares.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        Carousel = (LinearLayout) findViewById(R.id.Carousel);
        court_live = (LinearLayout) findViewById(R.id.court_live);
        court_track = (LinearLayout) findViewById(R.id.court_track);
        weatherLayout = (LinearLayout) findViewById(R.id.courseWeather);
        affiche = (LinearLayout) findViewById(R.id.affiche);
        court_area = (LinearLayout) findViewById(R.id.court_area);
        findViewById(R.id.Verification).setOnClickListener(this);
        findViewById(R.id.TeeTime).setOnClickListener(this);
        track = (LinearLayout) findViewById(R.id.track);
        affiche_module = (LinearLayout) findViewById(R.id.affiche_module);
        Carousel.getLayoutParams().height = (width*2)/5;

        // AdAreaUtil is given the carousel container here; TopView later hands it the parsed ad
        // list.
        adAreaUtil = new AdAreaUtil(this, Carousel);
        weatherLayout.setOnClickListener(this);

    }


    /*广告轮播*/
    public void TopView(){
        // Reads detail as the 1328 handler just set it. If the reply has no homePageList, the
        // carousel is left untouched.
        JSONArray adsJson = detail.getJSONArray("homePageList");
        if(adsJson != null){
            ArrayList<AdDomain> adsList = new ArrayList<AdDomain>();
            for(int i = 0;i<adsJson.size();i++){
                AdDomain ad = new AdDomain();
                String imgUrl = adsJson.getJSONObject(i).getString("imgUrl");
                // Entries with a null or empty imgUrl are skipped, so three entries with one empty
                // image yield a two-item carousel.
                if(imgUrl == null || "".equals(imgUrl)){
                    continue;
                }
                ad.setImgUrl(imgUrl);
                adsList.add(ad);
            }
            // The carousel is made visible only when at least one ad survives. Otherwise only the
            // fallback background is set, and the visibility from the layout stays.
            if (adsList.size() > 0) {
                adAreaUtil.setData(adsList);
                Carousel.setVisibility(View.VISIBLE);
            } else {
                Carousel.setBackgroundResource(R.drawable.beijingtupian);
            }
        }
    }

    /*球场简介跑马灯*/
    private void CourtArea (){
        // Cleared first so a repeated 1330 reply replaces the strip rather than appending to it.
        court_track.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each thumbnail is 120 dp wide in pixels, with height at 12/19 of that in integer math.
        // If dip2px returns 360, the height is 360*12/19 = 227. One LayoutParams object is shared
        // by every thumbnail.
        int width = CommonTool.dip2px(this, 120);
        int height = width*12/19;
        LinearLayout.LayoutParams parame = new LinearLayout.LayoutParams(width, height);
        // The 1330 handler has already returned when this list is null or empty, so the loop
        // always has entries.
        JSONArray adsJson = detail.getJSONArray("homePageList");
        for (int i=0;i<adsJson.size();i++){
           View view = LayoutInflater.from(this).inflate(R.layout.list_game_area, null);
            final TextView court_title = (TextView)view.findViewById(R.id.court_title);
            final TextView court_details = (TextView)view.findViewById(R.id.court_details);
            final ImageView court_photo = (ImageView)view.findViewById(R.id.court_photo);
            court_title.setText(adsJson.getJSONObject(i).getString("title"));
            Glide.with(this)
                    .load(adsJson.getJSONObject(i).getString("imgUrl"))
                    .into(court_photo);
            court_details.setText(adsJson.getJSONObject(i).getString("desc"));
            court_photo.setLayoutParams(parame);
            final JSONObject jsonObject = adsJson.getJSONObject(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CourtHomeActivity.this, CommonBrowserActivity.class);//新界面的activity
                    intent.putExtra("title", jsonObject.getString("title"));
                    intent.putExtra("isShareType", 17);
                    intent.putExtra("dersc",jsonObject.getString("desc"));
                    intent.putExtra("hideToolbar", true);
                    String url = jsonObject.getString("htmlUrl");
                    // Items without an htmlUrl still accept taps but open nothing.
                    if (url == null || "".equals(url)) {
                        return;
                    }
                    if(!url.contains("?")){
                        url += "?userName="+SysModel.getUserInfo().getUserName();
                    }else{
                        url += "&userName="+SysModel.getUserInfo().getUserName();
                    }
                    intent.putExtra("url",url);
                    startActivity(intent);
                }
            });
            court_track.addView(view);

        }
    }

    /*球场活动跑马灯*/
    private void CourtLive(){
        court_live.removeAllViews();
        // Parses the info array into beans. The 1345 handler has already returned when that array
        // is empty.
        List<GrameListBean> todayNewsList = JSONArray.parseArray(livedetail.getString("info"), GrameListBean.class);
        for(int i = 0; i< todayNewsList.size(); i++){
            final GrameListBean entity = todayNewsList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.live_game, null);
            final TextView live_game = (TextView)view.findViewById(R.id.event_name);
            final TextView live_address = (TextView)view.findViewById(R.id.club_name);
            final TextView live_gameTime = (TextView)view.findViewById(R.id.game_Time);
            final TextView live_looknumber = (TextView)view.findViewById(R.id.looknumber);
            final TextView player_number = (TextView)view.findViewById(R.id.player_number);
            ImageView imageView = (ImageView)view.findViewById(R.id.group_logo);
            // This local container for the event's sub-games shadows the balls field of the same
            // name; only the local view is used inside this loop.
            LinearLayout balls = (LinearLayout)view.findViewById(R.id.game_balls);
            LinearLayout linearLayoutMatch = (LinearLayout)view.findViewById(R.id.linearLayoutMatch);
            // The match row of the shared layout is always hidden in this strip.
            linearLayoutMatch.setVisibility(View.GONE);
            Glide.with(this)
                    .load(entity.getLogo())
                    .into(imageView);
            live_game.setText(entity.getBallsApplyName());
            live_gameTime.setText(entity.getStartTime());
            live_address.setText(entity.getAddress());
            player_number.setText(entity.getPlayers());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An entry of type ballsApply with no ballsUrl opens the edit screen for its
                    // own initiator and the registration detail for anyone else. Any entry with a
                    // ballsUrl opens that page in the browser. Other types without a URL are
                    // routed by ballsType below.
                    if ("ballsApply".equals(entity.getType())) {
                        if (entity.getBallsUrl() == null || "".equals(entity.getBallsUrl())) {
                            if (SysModel.getUserInfo().getUserName().equals(entity.getInitiator())) {
                                Intent intent = new Intent(CourtHomeActivity.this, EventModifyActivity.class);//修改活动
                                intent.putExtra("ballsApplyId", entity.getBallsApplyId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(CourtHomeActivity.this, EventRegistrationDetailActivity.class);//活动详情页
                                intent.putExtra("ballsApplyId", entity.getBallsApplyId());
                                intent.putExtra("flag", 1);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(CourtHomeActivity.this, CommonBrowserActivity.class);//新界面的activity
                            String url = entity.getBallsUrl();
                            intent.putExtra("url", url);//跳转的网页
                            // The share text parses startTime with the pattern yyyy-MM-dd HH:mm.
                            // It then writes DateUtil's weekday followed by the MM-dd HH:mm form,
                            // a newline and the address.
                            intent.putExtra("content", "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm")) +
                                    DateUtil.formatDate(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n地点:" + entity.getAddress());
                            intent.putExtra("title", entity.getBallsApplyName());
                            intent.putExtra("isShareType", 6);
                            intent.putExtra("notChangeTitle", true);
                            intent.putExtra("hideToolbar", true);
                            startActivity(intent);
                        }
                    } else {
                        if (entity.getBallsUrl() == null || "".equals(entity.getBallsUrl())) {
                            // Types 0, 1, 2, 3 and 5 all open the same game detail screen with the
                            // id and address. Type 4 builds a browser page instead, and any other
                            // ballsType does nothing on tap.
                            if ("0".equals(entity.getBallsType())) {
                                Intent intent = new Intent(CourtHomeActivity.this, GameDetailsNineLatticeActivity.class);
                                intent.putExtra("ballsApplyId", entity.getBallsApplyId());
                                intent.putExtra("address", entity.getAddress());
                                startActivity(intent);
                            } else if ("1".equals(entity.getBallsType())) {
                                Intent intent = new Intent(CourtHomeActivity.this, GameDetailsNineLatticeActivity.class);
                                intent.putExtra("ballsApplyId", entity.getBallsApplyId());
                                intent.putExtra("address", entity.getAddress());
                                startActivity(intent);
                            } else if ("2".equals(entity.getBallsType())) {
                                Intent intent = new Intent(CourtHomeActivity.this, GameDetailsNineLatticeActivity.class);
                                intent.putExtra("ballsApplyId", entity.getBallsApplyId());
                                intent.putExtra("address", entity.getAddress());
                                startActivity(intent);
                            } else if ("3".equals(entity.getBallsType())) {
                                Intent intent = new Intent(CourtHomeActivity.this, GameDetailsNineLatticeActivity.class);
                                intent.putExtra("ballsApplyId", entity.getBallsApplyId());
                                intent.putExtra("address", entity.getAddress());
                                startActivity(intent);
                            } else if ("4".equals(entity.getBallsType())) {
                                String ballsApplyId = entity.getBallsApplyId();
                                Intent intent = new Intent(CourtHomeActivity.this, CommonBrowserActivity.class);
                                // The page URL is the dxxpws string resource plus the ballsId,
                                // userName and isShowDownLoad=2 parameters. The location line uses
                                // the entry's status when it is non-null and the address
                                // otherwise. The title is the entry's type rather than its name.
                                String url = getResources().getString(R.string.dxxpws) + "?ballsId=" + ballsApplyId
                                        + "&userName="+SysModel.getUserInfo().getUserName()+"&isShowDownLoad=2";// 短线游
                                intent.putExtra("url", url);
                                intent.putExtra("content", "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm")) +
                                        DateUtil.formatDate(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n地点:"
                                        + (entity.getStatus() != null ? entity.getStatus() : entity.getAddress()));
                                intent.putExtra("title", entity.getType());
                                intent.putExtra("isShareType", 6);
                                startActivity(intent);
                            } else if ("5".equals(entity.getBallsType())) {
                                Intent intent = new Intent(CourtHomeActivity.this, GameDetailsNineLatticeActivity.class);
                                intent.putExtra("ballsApplyId", entity.getBallsApplyId());
                                intent.putExtra("address", entity.getAddress());
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(CourtHomeActivity.this, CommonBrowserActivity.class);//新界面的activity
                            String url = entity.getBallsUrl();
                            intent.putExtra("url", url);//跳转的网页
                            intent.putExtra("content", "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm")) +
                                    DateUtil.formatDate(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n地点:" + entity.getAddress());
                            intent.putExtra("title", entity.getBallsApplyName());
                            intent.putExtra("isShareType", 6);
                            intent.putExtra("notChangeTitle", true);
                            intent.putExtra("hideToolbar", true);
                            startActivity(intent);
                        }
                    }
                }
            });
            // Clears the inflated sub-game container, then adds one row per sub-game of this
            // event.
            balls.removeAllViews();
            for(int j = 0;j<todayNewsList.get(i).getBalls().size();j++){
                View balls_view = LayoutInflater.from(this).inflate(R.layout.list_game_sub, null);
                final TextView sub_gameName = (TextView)balls_view.findViewById(R.id.sub_gameName);
                final TextView  sub_gameTime = (TextView)balls_view.findViewById(R.id.sub_gameTime);
                final TextView  sub_clubname = (TextView)balls_view.findViewById(R.id.sub_clubname);
                final ImageView  matchChildState = (ImageView)balls_view.findViewById(R.id.matchChildState);
                final TextView sub_looknumber = (TextView)balls_view.findViewById(R.id.sub_looknumber);
                View sub_state = balls_view.findViewById(R.id.sub_state);
                final SubGameBean subGameBean = todayNewsList.get(i).getBalls().get(j);
                sub_gameName.setText(subGameBean.getBallsName());
                sub_gameTime.setText(subGameBean.getPlayTime());
                sub_clubname.setText(subGameBean.getAddress());
                // Status 0 and status 2 each get their own pair of icons; every other value, null
                // included, gets the third pair.
                if("0".equals(subGameBean.getStatus())){
                    sub_state.setBackgroundResource(R.drawable.icon_jijiangkaishi);
                    matchChildState.setBackgroundResource(R.drawable.icon_landian);
                }else if("2".equals(subGameBean.getStatus())){
                    matchChildState.setBackgroundResource(R.drawable.icon_huidian);
                    sub_state.setBackgroundResource(R.drawable.icon_huodongjieshu);
                }else{
                    matchChildState.setBackgroundResource(R.drawable.icon_hongdian);
                    sub_state.setBackgroundResource(R.drawable.icon_zhengzaijinxing);
                }
                // The viewer count shows only when roomUser is present and not the string 0. Sub
                // rows use GONE so an empty count takes no space, while the parent row below uses
                // INVISIBLE and keeps its slot.
                if(subGameBean.getRoomUser() != null && !"0".equals(subGameBean.getRoomUser())){
                    sub_looknumber.setText(""+subGameBean.getRoomUser());
                    sub_looknumber.setVisibility(View.VISIBLE);
                }else{
                    sub_looknumber.setVisibility(View.GONE);
                }

                balls_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sub-game taps open the game detail for types 0, 1, 2, 3 and 5 using the
                        // sub-game's own id. Unlike the parent rows, type 4 and any other type do
                        // nothing here.
                        if("0".equals(subGameBean.getBallsType())){
                            Intent intent = new Intent(activity,GameDetailsNineLatticeActivity.class);
                            intent.putExtra("ballsApplyId", subGameBean.getBallsId());
                            intent.putExtra("address", subGameBean.getAddress());
                            activity.startActivity(intent);
                        }else if("1".equals(subGameBean.getBallsType())){
                            Intent intent = new Intent(activity,GameDetailsNineLatticeActivity.class);
                            intent.putExtra("ballsApplyId", subGameBean.getBallsId());
                            intent.putExtra("address", subGameBean.getAddress());
                            activity.startActivity(intent);
                        }else if("2".equals(subGameBean.getBallsType())){
                            Intent intent = new Intent(activity,GameDetailsNineLatticeActivity.class);
                            intent.putExtra("ballsApplyId", subGameBean.getBallsId());
                            intent.putExtra("address", subGameBean.getAddress());
                            activity.startActivity(intent);
                        }else if("3".equals(subGameBean.getBallsType())){
                            Intent intent = new Intent(activity,GameDetailsNineLatticeActivity.class);
                            intent.putExtra("ballsApplyId", subGameBean.getBallsId());
                            intent.putExtra("address", subGameBean.getAddress());
                            activity.startActivity(intent);
                        }else if("5".equals(subGameBean.getBallsType())){
                            Intent intent = new Intent(activity,GameDetailsNineLatticeActivity.class);
                            intent.putExtra("ballsApplyId", subGameBean.getBallsId());
                            intent.putExtra("address", subGameBean.getAddress());
                            activity.startActivity(intent);
                        }
                    }
                });
                balls.addView(balls_view);
            }
            // An event with no sub-games hides the container with INVISIBLE, which still reserves
            // its space in the row.
            if(todayNewsList.get(i).getBalls().size() > 0){
                balls.setVisibility(View.VISIBLE);
            }else{
                balls.setVisibility(View.INVISIBLE);
            }
            if(todayNewsList.get(i).getRoomUser() != null && !"0".equals(todayNewsList.get(i).getRoomUser())){
                live_looknumber.setText(""+todayNewsList.get(i).getRoomUser());
                live_looknumber.setVisibility(View.VISIBLE);
            }else{
                live_looknumber.setVisibility(View.INVISIBLE);
            }
            court_live.addView(view);

        }
    }


    /*球场告示*/
    private void CourtAffiche(){
        // Cleared first so a repeated notices reply replaces the list instead of adding to it.
        affiche.removeAllViews();
        JSONArray adsJson = affichelist.getJSONArray("moreConfigList");
        for (int i = 0; i<adsJson.size(); i++){
            View view = LayoutInflater.from(this).inflate(R.layout.court_affiche, null);
            final TextView affiche_title = (TextView)view.findViewById(R.id.affiche_title);
            // Each notice title gets a leading middle-dot bullet, and only the title text, not the
            // whole row, responds to taps.
            affiche_title.setText("· "+adsJson.getJSONObject(i).getString("title"));
            final JSONObject jsonObject = adsJson.getJSONObject(i);
            affiche_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CourtHomeActivity.this, AfficheActivity.class);
                    intent.putExtra("courseNoticeId", jsonObject.getString("moreConfigId"));
                    // clubDetail is read when the notice is tapped, not when the row is built.
                    intent.putExtra("title", clubDetail.getString("clubName"));
                    startActivity(intent);
                }
            });
            affiche.addView(view);

        }
    }

    @Override
    public void commonConectResult(String result, int reqType) {
        // Runs before the empty-result check, so every reply, even an empty one, dismisses
        // whatever progress dialog is showing.
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) {
            return;
        }

        // Each branch parses only its own reply and catches its own exceptions. A malformed reply
        // therefore leaves its section as it was and does not affect the others.
        if (reqType == 1328) {
            try {
                JSONObject object = JSONObject.parseObject(result);
                detail = object.getJSONObject("data");
                TopView();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (reqType == 1330) {
            try {
                JSONObject object = JSONObject.parseObject(result);
                detail = object.getJSONObject("data");
                // A missing or empty list hides the course-pages block and returns before
                // CourtArea runs.
                if(detail.getJSONArray("homePageList") == null || detail.getJSONArray("homePageList").size() == 0){
                    track.setVisibility(View.GONE);
                    return;
                }

                CourtArea();
                track.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(reqType == 1333) {
            try {
                JSONObject object = JSONObject.parseObject(result);
                clubDetail = object.getJSONObject("data");
                // The cast expects location to be a String. If it is not, the catch swallows the
                // exception and no weather request goes out, although clubDetail is already set.
                this.club = (String) clubDetail.get("location");
                NetRequestTools.getCourseWeather(this, this, this.club);
                Log.i(TAG, result+"commonConectResult: " + clubDetail);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }else if(reqType == 1342) {
            try {
                mWeatherData = new Gson().fromJson(result, CourseWeatherData.class);
                // Shows the range as low℃~high℃, so a low of 12 and a high of 20 gives 12℃~20℃.
                // Util.getDrawable turns the reply's img value into an icon resource.
                temp.setText(mWeatherData.getResult().getTemplow()+"℃~"+mWeatherData.getResult().getTemphigh()+"℃");
                tempIcon.setImageResource(Util.getDrawable(mWeatherData.getResult().getImg()));
            }catch (Exception e){
                e.printStackTrace();
            }


        }else if(reqType == 1345){
            try {
                JSONObject object = JSONObject.parseObject(result);
                livedetail = object.getJSONObject("data");
                // A null data object or an empty info array hides the live block. Otherwise
                // CourtLive rebuilds the block and it is shown.
                if(livedetail == null || livedetail.getJSONArray("info").size() == 0){
                    court_area.setVisibility(View.GONE);
                    return;
                }

                CourtLive();
                court_area.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if(reqType == 1341){
            try {
                JSONObject object = JSONObject.parseObject(result);
                affichelist = object.getJSONObject("data");
                // A missing or empty moreConfigList hides the whole notices module before
                // CourtAffiche runs.
                if(affichelist.getJSONArray("moreConfigList") == null || affichelist.getJSONArray("moreConfigList").size() == 0){
                    affiche_module.setVisibility(View.GONE);
                    return;
                }

                CourtAffiche();
                affiche_module.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Stores the manager in the field before initGPS runs, so onDestroy and the listener's
     * onProviderEnabled can reach it.
     */
    public void getGPSInfo() {
        mManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        initGPS();
    }
    public void initGPS(){
        // The progress dialog opened here is closed by the cancel button, by the first usable
        // fix, or by the next network reply.
        ProgressManager.showProgress(this,"正在定位中");
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否开启，如果没有开启弹出窗口提示
         boolean isOPen = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
         // When GPS is off, no updates are registered here. The positive button opens location
         // settings with request code 1000 for onActivityResult to continue, and the cancel button
         // only closes the progress dialog.
         if (!isOPen) {
             AlertDialog.Builder dialog = new AlertDialog.Builder(this);
             dialog.setTitle("温馨提示");
             dialog.setMessage("APP尝试获取您的位置信息，检测到您尚未开启GPS定位设置，是否打开GPS?");
             dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                     // 转到手机设置界面，用户设置GPS
                     Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                     startActivityForResult(intent, 1000); // 设置完成后返回到原来的界面
                 }
             });
             dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                     ProgressManager.closeProgress();
                 }
             });
             dialog.show();
         } else {
             //获取GPS定位信息
             manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0,
                     locationListener);
             // The same listener is also registered for the network provider. Both use a 1000 ms
             // minimum interval and 0 m minimum distance, so whichever provider reports first can
             // end the locating.
             manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0,
                     locationListener);
         }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 means a return from the location settings screen. Updates are registered for
        // both providers only if GPS is now enabled.
        switch (requestCode) {
            case 1000:
                mManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
                if (mManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                {
                    mManager
                            .requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000,
                                    0, locationListener);
                    mManager
                            .requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000,
                                    0, locationListener);
                }
                break;

            default:
                break;
        }
    }
    // 更新GPS信息
    public void updateGPSInfo(Location location) {
        if (location != null)
        {
            // A longitude of exactly 0.0 counts as no fix, so the dialog stays and later updates
            // are awaited. The first fix with a nonzero longitude is kept in mLocation and closes
            // the progress dialog.
            if(location.getLongitude() != 0.0){
                mLocation = location;
                ProgressManager.closeProgress();
            }
        }
    }
    /**
     * Static, so one list is shared by every instance of this activity for the life of the
     * process.
     */
    public static List<Activity> activityList = new LinkedList<Activity>();

    public static final String ROUTE_PLAN_NODE = "routePlanNode";
}

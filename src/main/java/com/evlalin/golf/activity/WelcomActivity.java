/*
 * Runs the launch screen: it picks a startup ad and then hands off to another screen. On create it
 * compares a stored app version with the installed versionCode and opens SplashActivity if they
 * differ. With no stored user name it opens login; otherwise it asks the server which startup ad
 * to use. Ad source 1 shows an external splash ad through AdView in the adv container. Any other
 * answer lays the app's own cached image or video ad over the content view's FrameLayout parent,
 * with a Timer countdown. Ad failure, dismissal, skip, video completion and countdown end all call
 * skipMain to open MainActivity.
 */
package com.evlalin.golf.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.open.ad.polyunion.bean.CAdInfo;
import com.open.ad.polyunion.listener.AdViewListener;
import com.open.ad.polyunion.view.AdRequestConfig;
import com.open.ad.polyunion.view.AdView;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.LoginActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.RegisterActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.service.NetListenerService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.FullScreenVideoView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SimpleImageView;
import com.evlalin.golf.wxapi.WXUtil;

import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomActivity extends SubBaseActivity implements IConnection{
    /**
     * Container the external splash ad is drawn into; it is passed to the AdRequestConfig builder
     * in showThirdAdv.
     */
    private RelativeLayout adv;
    private AdView splash;
    /**
     * A java.util.Timer cannot be scheduled again once cancelled, so any cancel() call ends the
     * countdown for the rest of this activity's life.
     */
    private Timer timer = new Timer();
    /**
     * Countdown in ticks, decremented once per second by the task scheduled in golfSelfAdv.
     */
    private int time = 5;
    /**
     * Set by addAdView to the parent of content_view; advClick later removes adView from it.
     */
    private FrameLayout frameLayout;
    private View adView;
    /**
     * Static, so it is shared across instances; set true when an ad click opens another activity
     * or a mini program, and cleared in onResume.
     */
    private static boolean isAdClicked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        adv = findViewById(R.id.adv);

        try {
            // A null stored version also takes the else branch, so a first launch goes to
            // SplashActivity. If getPackageInfo throws, the catch below lets startup go on to the
            // user check.
            if(GotyeService.getAppVersion(WelcomActivity.this) != null && GotyeService.getAppVersion(WelcomActivity.this)
                    .equals(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + "")) {
            }else{
                Intent intent = new Intent(WelcomActivity.this,SplashActivity.class);
                startActivity(intent);
                // This activity is finished one second after SplashActivity starts, and the early
                // return skips the user and ad logic.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-null user name counts as logged in; otherwise only LoginActivity is started and
        // this activity stays open.
        if(SysModel.getUserInfo().getUserName() != null) {
            NetRequestTools.queryPlayerAdvInfo(WelcomActivity.this, new SampleConnection() {
                @Override
                public void commonConectResult(String result, int requestType) {
                    super.commonConectResult(result, requestType);
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        // A missing "data" object throws here, and the catch sends the user
                        // straight to MainActivity.
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("advList");
                        if(jsonArray == null || jsonArray.size() == 0) {
                            golfSelfAdv();
                        }else{
                            // Only the first entry in advList is used; advSource 1 selects the
                            // external ad and any other value uses the app's own ad.
                            JSONObject advObject = jsonArray.getJSONObject(0);
                            int advSource = advObject.getIntValue("advSource");
                            if(advSource == 1) {
                                showThirdAdv(advObject);
                            }else {
                                golfSelfAdv();
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        skipMain();
                    }
                }
            }, "1");
            // Started only on the logged-in path, right after the ad query is sent.
            startNetListenerService();
        }else {
            Intent intent = new Intent(WelcomActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    public void startNetListenerService() {
        startService(new Intent(this, NetListenerService.class));
    }

    /**
     * The View parameter matches the shape of a click handler; gotoRegister and wxLoginClick take
     * it the same way.
     */
    public void gotoLogin(View view) {
        Intent intent = new Intent(WelcomActivity.this,LoginActivity.class);
        startActivity(intent);
    }

    public void gotoRegister(View view) {
        Intent intent = new Intent(WelcomActivity.this,RegisterActivity.class);
        startActivity(intent);
    }

    public void wxLoginClick(View view) {
        WXUtil.wxLogin(WelcomActivity.this);
    }

    public void golfSelfAdv() {
        // Fetches startup page data for later, while addAdView renders whatever GotyeService has
        // already stored; commonConectResult stores a response of request type 1324 when its code
        // is "100".
        NetRequestTools.getStartUpAdvPage(this,this);
        if (addAdView()){
            try {
                // The first run comes at once, so the count goes 5→4 at 0 s, then 3, 2, 1, and
                // reaches 0 at about 4 s, when skipMain is posted to the main thread. For a video
                // ad, addAdView has already cancelled the timer, so this schedule call throws and
                // the empty catch absorbs it.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        time--;
                        if(time == 0) {
                            timer.cancel();
                            new Handler(Looper.getMainLooper()).post(new Runnable(){
                                public void run() {
                                    skipMain();
                                }
                            });
                        }
                    }
                },0,1000);
            }catch (Exception e) {

            }
        }else {
            // No usable cached ad, or no FrameLayout parent, means going to MainActivity at once.
            skipMain();
        }
    }

    public void showThirdAdv(JSONObject advObject) {
        // The ad's "advContent" string is used as the slot id.
        String slotId = advObject.getString("advContent");
        AdRequestConfig adRequestConfig = new AdRequestConfig.Builder()
                .AdType(20151019)
                .slotId(slotId)  // 广告位id
                .isWholeScreenClickable(false)  // 开屏部分点击区域:true:则整个屏幕即为广告区域；false：广告只在图片上展示。
                .requestTimeOutMillis(3000)     // Splash广告请求超时时间
                .gdtSplashTimeoutMillis(3000)   // 广点通Splash广告展示时长
                .toutiaoSplashTimeoutMillis(3000)// 头条Splash广告展示时长
                .splashContainer(adv)           // Splash广告容器
                .showDownloadConfirmDialog(false)       // 是否显示下载确认弹窗（仅针对静默下载类广告生效）
                .build();
        splash = new AdView(WelcomActivity.this, adRequestConfig);
        // Once the ad is ready the listener shows it. Failure and dismissal both go to
        // MainActivity, so the user is not left on this screen.
        splash.setListener(new AdViewListener() {
            @Override
            public void onAdReady(double eCPM) {
                splash.showSplashAd();
            }

            @Override
            public void onAdFailed(String msg) {
                skipMain();
            }

            @Override
            public void onAdShow(CAdInfo adInfo) {
            }

            @Override
            public void onAdDismissed(String adType) {
                skipMain();
                return;
            }

            @Override
            public void onAdClick() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset whenever the screen returns to the front, so the flag covers only the latest
        // click.
        isAdClicked = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splash != null) {
            // Releases the external splash ad if showThirdAdv created one.
            splash.onDestroyAd();
        }
    }

    public void skipMain() {
        Intent intent = new Intent(WelcomActivity.this,MainActivity.class);
        startActivity(intent);
        // finish runs 500 ms after MainActivity is started, not in the same call.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public int loginResultArrive(String msg, Object op) {
        return 0;
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int requestType) {
        // Closes any progress dialog before the response is examined, for every request type.
        ProgressManager.closeProgress();
        int length = result == null ? 0 : result.length();
        try {
            if (requestType==1324) {
                // A response without "code" throws here and is only logged, so the stored ad
                // result stays unchanged.
                if(JSONObject.parseObject(result).get("code").equals("100")) {
                    GotyeService.setHomeAdsResult(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean addAdView() {
        //广告图
        String AdsResult = GotyeService.getHomeAdsResult();
        if (AdsResult != null) {
            try{
                final JSONObject AdsResponse = JSONObject.parseObject(AdsResult);
                //广告
                final List<AdDomain> homeAds;
                homeAds = JSONArray.parseArray(AdsResponse
                        .getJSONObject("data").getString("startUpPageList"), AdDomain.class);

                // Only the first ad is used, and it needs a non-empty imgUrl.
                if (homeAds.size() > 0 && homeAds.get(0).getImgUrl()!=null &&
                        !"".equals(homeAds.get(0).getImgUrl())) {

                    String source = homeAds.get(0).getSource();
                    if("video".equals(source)) {
                        // The media must already be available through ImageHelper: a video or
                        // image lookup that returns null makes the method return false, so
                        // golfSelfAdv goes to MainActivity.
                        if(ImageHelper.getVideoURI(homeAds.get(0).getImgUrl()) == null) {
                            return false;
                        }
                    }else{
                        if(ImageHelper.getImageURI(homeAds.get(0).getImgUrl()) == null) {
                            return false;
                        }
                    }

                    View contentView = findViewById(R.id.content_view);
                    ViewParent parent = contentView.getParent();
                    // The ad layout is added as another child of this FrameLayout, so it covers
                    // the content. Any other parent type makes the method return false.
                    if(parent instanceof FrameLayout) {
                        frameLayout = (FrameLayout)parent;
                    }else{
                        return false;
                    }
                    adView = LayoutInflater.from(this).inflate(R.layout.activity_home_advert,null);
                    RelativeLayout videoAdLayout = adView.findViewById(R.id.video_ad);
                    RelativeLayout picAdLayout = adView.findViewById(R.id.pic_ad);
                    FullScreenVideoView videoView = adView.findViewById(R.id.video_view);
                    TextView skipTv = adView.findViewById(R.id.skip);
                    skipTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Cancelling here stops the countdown from also calling skipMain.
                                // The fast double click guard then keeps repeated taps from
                                // starting MainActivity twice.
                                timer.cancel();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if(!CommonTool.isFastDoubleClick()) {
                                skipMain();
                            }
                        }
                    });

                    if("video".equals(source)) {
                        // Video ads do not use the countdown; the video's completion listener or
                        // the skip button leads to MainActivity.
                        timer.cancel();
                        videoAdLayout.setVisibility(View.VISIBLE);
                        picAdLayout.setVisibility(View.GONE);
                        Uri uri = Uri.parse(ImageHelper.getVideoURI(homeAds.get(0).getImgUrl()));
                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                    @Override
                                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                            // Color 0 is fully transparent, so the background is
                                            // cleared only once the first video frame has
                                            // rendered.
                                            videoView.setBackgroundColor(0);
                                        }
                                        return true;
                                    }
                                });
                            }
                        });
                        videoView.setVideoURI(uri);
                        videoView.start();
                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                skipMain();
                            }
                        });
                        videoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (CommonTool.isFastDoubleClick())
                                    return;
                                //点广告，统计
                                advClick(homeAds);
                            }
                        });
                        frameLayout.addView(adView);
                    }else {
                        videoAdLayout.setVisibility(View.GONE);
                        picAdLayout.setVisibility(View.VISIBLE);
                        String newFile = ImageHelper.getImageURI(homeAds.get(0).getImgUrl());
                        SimpleImageView adv = adView.findViewById(R.id.advImg);
                        adv.setUrl("file://" + newFile);
                        adv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (CommonTool.isFastDoubleClick())
                                    return;
                                //点广告，统计
                                advClick(homeAds);
                            }
                        });
                        LinearLayout details = adView.findViewById(R.id.details);
                        TextView titleTv = adView.findViewById(R.id.detail_title);
                        TextView contentTv = adView.findViewById(R.id.detail_content);
                        titleTv.setText(homeAds.get(0).getTitle());
                        contentTv.setText(homeAds.get(0).getDesc());
                        // Taps on the ad image and on the title and description block all count as
                        // ad clicks.
                        details.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (CommonTool.isFastDoubleClick())
                                    return;
                                //点广告，统计
                                advClick(homeAds);
                            }
                        });
                        frameLayout.addView(adView);
                    }
                    return true;
                } else {
                    return false;
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            return false;
        }
        return false;
    }

    private void advClick(List<AdDomain> homeAds) {
        // The click is reported with the ad's startUpPageId before any navigation, whichever
        // target follows.
        NetRequestTools.clickHomeAdv(WelcomActivity.this,WelcomActivity.this,homeAds.get(0).getStartUpPageId());
        if (homeAds.get(0).getHtmlUrl() != null
                && !"".equals(homeAds.get(0).getHtmlUrl())) {
            // The countdown is stopped so it does not open MainActivity while the linked page is
            // showing.
            timer.cancel();
            Intent browserIntent = new Intent(WelcomActivity.this, CommonBrowserActivity.class);
            browserIntent.putExtra("title",
                    (homeAds.get(0).getTitle() == null) ? "" : homeAds.get(0).getTitle());
            browserIntent.putExtra("url",
                    homeAds.get(0).getHtmlUrl());
            // The description is sent under the key "dersc", exactly as spelled here.
            browserIntent.putExtra("dersc",
                    (homeAds.get(0).getDesc() == null) ? "" : homeAds.get(0)
                            .getDesc());
            browserIntent.putExtra("isWelcome", true);
            startActivity(browserIntent);
        }else {
            // With no htmlUrl, the ad's "param" JSON picks the target. Its "android" object takes
            // priority over "miniprogram", and an empty or missing param makes the click only
            // report itself.
            if(homeAds.get(0).getParam() != null && !"".equals(homeAds.get(0).getParam())) {
                JSONObject adLocation = JSONObject.parseObject(homeAds.get(0).getParam());
                JSONObject android = adLocation.getJSONObject("android");
                JSONObject miniprogram = adLocation.getJSONObject("miniprogram");
                if(android != null) {
                    timer.cancel();
                    isAdClicked = true;
                    // Removing the overlay means that on return this screen shows its own content
                    // instead of the ad. With the timer cancelled, nothing moves on to
                    // MainActivity automatically.
                    frameLayout.removeView(adView);
                    //启动安卓其它activity
                    Intent intent = new Intent();
                    // The target class is resolved inside the com.evlalin.golf package. Every key in
                    // "property" becomes a string extra.
                    intent.setClassName("com.evlalin.golf", android.getString("class"));
                    JSONObject property = android.getJSONObject("property");
                    if (property != null) {
                        Set<String> propertys = property.keySet();
                        for(String p : propertys) {
                            intent.putExtra(p,property.getString(p));
                        }
                    }
                    startActivity(intent);
                }else if (miniprogram != null) {
                    String path = miniprogram.getString("path");
                    // A miniprogram object without "path" leaves the ad and timer running.
                    if(path != null) {
                        timer.cancel();
                        isAdClicked = true;
                        frameLayout.removeView(adView);
                        //启动小程序
                        WXUtil.WXLaunchMiniProgram(WelcomActivity.this, path);
                    }
                }
            }
        }
    }
}

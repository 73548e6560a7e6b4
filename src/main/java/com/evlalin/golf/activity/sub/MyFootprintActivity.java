/*
 * Shows a golfer's scoring summary (handicap, best total, par, birdie, eagle and hole-in-one
 * counts, round and course totals) and lets the viewer open the course or round history or share a
 * screenshot of the page. onCreate reads the intent extras and binds two parallel view sets in
 * intiview. It then requests the trace of either the logged-in user (flash 0) or playerName. The
 * reply, handled under request flag 1417 in commonConectResult, is stored in data for the click
 * handlers and written into both view sets. The share button captures the ScrollView to a bitmap,
 * saves it and opens ShareDialog2, whose platform callback acts only once storage permissions are
 * granted.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.dialog.ShareDialog2;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;

/**
 * 我的足迹
 *
 */
public class MyFootprintActivity extends BaseActivity {

    /**
     * First stat view set, bound to the plain ids; commonConectResult fills it from the same JSON
     * keys as the set ending in 1 below.
     */
    private TextView golf_spot;
    private TextView best_results;
    private TextView pars;
    private TextView birds;
    private TextView eagles;
    private TextView holes;
    private TextView playercoursePer;
    private TextView course;
    private TextView foot_print;
    private TextView playerballPer;
    /**
     * Second, parallel stat view set bound to the ids ending in 1; every value is written to both
     * sets, so a new stat has to be added to each.
     */
    private TextView golf_spot1;
    private TextView best_results1;
    private TextView pars1;
    private TextView birds1;
    private TextView eagles1;
    private TextView holes1;
    private TextView playercoursePer1;
    private TextView course1;
    private TextView foot_print1;
    private TextView playerballPer1;
    /**
     * Account name of the player whose trace is shown; null when the extra is absent, which
     * intiview treats as the viewer's own page when deciding whether to show the share button.
     */
    private String playerName;
    private TextView myName;
    private AvatarView my_logo;
    private LinearLayout trace_course;
    private LinearLayout history_mark;
    private LinearLayout trace_course1;
    private LinearLayout history_mark1;
    private TextView my_name;
    private AvatarView my_logo1;

    /**
     * Built once in intiview; setOneKeyShare installs a fresh platform listener on it for every
     * share tap.
     */
    private ShareDialog2 dialog2;
    /**
     * File path of the screenshot from the latest share tap; when saving returns null the dialog
     * is not opened.
     */
    private String sharePerScoreImgPath;

    private String nickName;
    private String logo;
    /**
     * 0, also the default when the extra is missing, means the logged-in user's own footprint; any
     * other value switches to playerName, nickName and logo from the intent.
     */
    private int flash;

    /**
     * Scroll container whose whole content is captured as the share image.
     */
    private ScrollView zuji;
    /**
     * The data object from the latest trace reply; null until a reply arrives, and both drill-down
     * clicks return without feedback while it is null.
     */
    private JSONObject data;
    /**
     * The string "0" blocks opening either detail list with a toast; null or any other value
     * allows it.
     */
    private String isRecordDetail ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and later the content is laid out under a transparent status bar, and the
        // title bar gets a top margin so it is not covered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android版本大于等于5.0
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 设置Android自带状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // 标题栏下移，让出状态栏的高度
            View value = findViewById(R.id.title_content);
            if (value != null) {
                // The cast requires the title bar's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) value.getLayoutParams();
                // The top offset is a fixed 25dp converted to pixels by CommonTool.dip2px.
                layoutParams.setMargins(0, CommonTool.dip2px(this,25), 0, 0);
                value.setLayoutParams(layoutParams);
            }
            // 设置状态的字体色
            setAndroidNativeLightStatusBar(this, true);
        }
        setContentView(R.layout.activity_my_footprint_new);
        flash = getIntent().getIntExtra("flash", 0);
        logo = getIntent().getStringExtra("logo");
        nickName =  getIntent().getStringExtra("nickName");
        playerName = getIntent().getStringExtra("playerName");
        isRecordDetail = getIntent().getStringExtra("isRecordDetail");
        // Views are bound before the request is sent, so the reply handler finds every field set.
        intiview();
        // flash 0 loads the logged-in user's trace; any other value loads the trace of the
        // playerName extra.
        if (flash == 0) {
            NetRequestTools.getpersonaltracenew(this, this, SysModel.getUserInfo().getUserName());
        } else {
            NetRequestTools.getpersonaltracenew(this, this, playerName);
        }
    }

    /**
     * Replaces the decor's whole flag set: true sets LIGHT_STATUS_BAR (dark icons) with fullscreen
     * layout and drops the LAYOUT_STABLE flag set earlier in onCreate; false restores fullscreen
     * plus stable.
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Binds both view sets, builds the share dialog, and fills title, name and avatar from either
     * the logged-in user or the intent extras.
     */
    private void intiview() {
        TextView rightTv = (TextView) findViewById(R.id.title_right_tv2);
        rightTv.setText("分享");
        String mine = SysModel.getUserInfo().getUserName();
        // The share button is made visible only for the viewer's own page, meaning no playerName
        // or one equal to the logged-in account; otherwise it keeps its layout visibility.
        if (playerName == null || playerName.equals(mine)) {
            rightTv.setVisibility(View.VISIBLE);
        }
        rightTv.setOnClickListener(this);
        history_mark = (LinearLayout) findViewById(R.id.history_mark);
        trace_course = (LinearLayout) findViewById(R.id.trace_course);
        zuji = (ScrollView) findViewById(R.id.zuji);
        trace_course.setOnClickListener(this);
        history_mark.setOnClickListener(this);
        my_logo = (AvatarView) findViewById(R.id.my_logo);
        myName = (TextView) findViewById(R.id.my_name);
        golf_spot = (TextView) findViewById(R.id.golf_spot);
        best_results = (TextView) findViewById(R.id.best_results);
        pars = (TextView) findViewById(R.id.pars);
        birds = (TextView) findViewById(R.id.birds);
        eagles = (TextView) findViewById(R.id.eagles);
        holes = (TextView) findViewById(R.id.holes);
        playercoursePer = (TextView) findViewById(R.id.playercoursePer);
        course = (TextView) findViewById(R.id.course);
        foot_print = (TextView) findViewById(R.id.foot_print);
        playerballPer = (TextView) findViewById(R.id.playerballPer);

        history_mark1 = (LinearLayout) findViewById(R.id.history_mark1);
        trace_course1 = (LinearLayout) findViewById(R.id.trace_course1);
        zuji = (ScrollView) findViewById(R.id.zuji);
        trace_course1.setOnClickListener(this);
        history_mark1.setOnClickListener(this);
        my_logo1 = (AvatarView) findViewById(R.id.my_logo1);
        my_logo1.setAvatarUrl(SysModel.getUserInfo().getLogo());
        my_name = (TextView) findViewById(R.id.my_name1);
        golf_spot1 = (TextView) findViewById(R.id.golf_spot1);
        best_results1 = (TextView) findViewById(R.id.best_results1);
        pars1 = (TextView) findViewById(R.id.pars1);
        birds1 = (TextView) findViewById(R.id.birds1);
        eagles1 = (TextView) findViewById(R.id.eagles1);
        holes1 = (TextView) findViewById(R.id.holes1);
        playercoursePer1 = (TextView) findViewById(R.id.playercoursePer1);
        course1 = (TextView) findViewById(R.id.course1);
        foot_print1 = (TextView) findViewById(R.id.foot_print1);
        playerballPer1 = (TextView) findViewById(R.id.playerballPer1);
        my_name.setText(SysModel.getUserInfo().getNickName());
        dialog2 = new ShareDialog2(this);
        dialog2.setCancelable(true);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.setTitle(R.string.share_title);
        dialog2.setNegativeButton("取消", null);
        // flash 0 shows the logged-in user's nickname and avatar in both headers; otherwise the
        // intent's nickName and logo are used.
        if (flash == 0) {
            initTitle("我的足迹");
            myName.setText(SysModel.getUserInfo().getNickName());
            my_logo.setAvatarUrl(SysModel.getUserInfo().getLogo());

            my_name.setText(SysModel.getUserInfo().getNickName());
            my_logo1.setAvatarUrl(SysModel.getUserInfo().getLogo());
        } else {
            initTitle(nickName + "的足迹");
            myName.setText(nickName);
            my_logo.setAvatarUrl(String.valueOf(logo));

            my_name.setText(nickName);
            my_logo1.setAvatarUrl(String.valueOf(logo));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_tv2:
                // The entire ScrollView content becomes one bitmap that is written to a file. The
                // dialog opens only when a path comes back, and the WeChat options send this
                // in-memory bitmap rather than the file.
                Bitmap bitmap1 = ScreenShotUtil.getBitmapByView(zuji);
                sharePerScoreImgPath = ImageUtil.saveBitmapNoCompress(bitmap1);
                if (sharePerScoreImgPath != null) {
                    setOneKeyShare(bitmap1);
                }
                break;

            case R.id.trace_course:
                 if (data == null) {
                    return;
                }
                // A missing, empty or "0" course count shows a toast instead of opening an empty
                // list; this check runs before the permission check.
                if (data.getString("playerCourseCnt") == null || "".equals(data.getString("playerCourseCnt") )|| data.getString("playerCourseCnt") .equals("0")) {
                    ToastManager.showToastInShortBottom(this, "暂无球场数据");
                    return;
                }
                if ("0".equals(isRecordDetail)) {
                    ToastManager.showToastInShortBottom(this, "您无权限查看明细");
                    return;
                }

                 // playerName and nickName are passed through as received, so they are null when
                 // the extras were not supplied.
                 Intent trace_course = new Intent(this, TraceCourseActivity.class);
                 trace_course.putExtra("playerName", playerName);
                 trace_course.putExtra("nickName", nickName);
                 startActivity(trace_course);
                 break;

            case R.id.history_mark:

                if (data == null) {
                    return;
                }
                // Same gate as the course list, based on the round count key.
                if (data.getString("playerBallCnt") == null || "".equals(data.getString("playerBallCnt")) || data.getString("playerBallCnt") .equals("0")) {
                    ToastManager.showToastInShortBottom(this, "暂无足迹数据");
                    return;
                }
                if ("0".equals(isRecordDetail)) {
                    ToastManager.showToastInShortBottom(this, "您无权限查看明细");
                    return;
                }

                Intent history_mark = new Intent(this, HistoryBallsActivity.class);
                history_mark.putExtra("playerName", playerName);
                // nickName falls back to "0" here when absent, whereas the course list receives it
                // as null.
                history_mark.putExtra("nickName", nickName == null ? "0" : nickName);
                startActivity(history_mark);
                break;
        }
    }


    @Override
    public void commonConectResult(String result, int requestFlag) {
        // The progress indicator is closed first, so it is dismissed even when the reply is empty.
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) {
            return;
        }
        switch (requestFlag) {
            case 1417:
                // data is stored before the code check, so the click handlers see the reply's data
                // object even when the code is not "100".
                JSONObject jsObj = JSONObject.parseObject(result);
                data = jsObj.getJSONObject("data");
                // Views are filled only when code is the string "100"; jsObj.get returns the raw
                // value, and a numeric 100 does not equal that string.
                if ("100".equals(jsObj.get("code"))) {

                    // Each key feeds the same-named field in both sets, for example handicap into
                    // golf_spot and golf_spot1.
                    golf_spot.setText(data.getString("handicap"));
                    best_results.setText(data.getString("bestTotal"));
                    pars.setText(data.getString("parNo"));
                    birds.setText(data.getString("birdieNo"));
                    eagles.setText(data.getString("eagleNo"));
                    holes.setText(data.getString("holeInOne"));
                    foot_print.setText(data.getString("playerBallCnt"));
                    course.setText(data.getString("playerCourseCnt"));


                    golf_spot1.setText(data.getString("handicap"));
                    best_results1.setText(data.getString("bestTotal"));
                    pars1.setText(data.getString("parNo"));
                    birds1.setText(data.getString("birdieNo"));
                    eagles1.setText(data.getString("eagleNo"));
                    holes1.setText(data.getString("holeInOne"));
                    foot_print1.setText(data.getString("playerBallCnt"));
                    course1.setText(data.getString("playerCourseCnt"));
                }
                break;

        }
    }

    /**
     * Sets the dialog's platform listener and shows the dialog. The chosen index is acted on only
     * after both storage permissions are granted; a refusal opens the TDevice prompt that points
     * to the app's permission settings.
     */
    private void setOneKeyShare(Bitmap bitmap) {

        dialog2.setOnPlatformClickListener(new ShareDialog2.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int index) {

                RxPermissions permissions = new RxPermissions(MyFootprintActivity.this);
                permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        // Index 0 opens EditMomentsActivity with the saved screenshot as its only
                        // photo and empty file and video extras; 1 and 2 send the bitmap to
                        // WeChat, with the last argument 0 for a friend chat and 1 for Moments.
                        if (index == 0) { //发布动态
                            dialog2.dismiss();
                            ArrayList<String> selectPhotos = new ArrayList<>();
                            if (sharePerScoreImgPath != null && !"".equals(sharePerScoreImgPath)) {
                                selectPhotos.add(sharePerScoreImgPath);
                            }
                            Intent intent = new Intent(MyFootprintActivity.this, EditMomentsActivity.class);
                            intent.putExtra("filePath", "");
                            intent.putExtra("firstFrame","");
                            intent.putExtra("videoPath", "");
                            intent.putStringArrayListExtra("selectPhotos", selectPhotos);
                            startActivity(intent);
                        } else if (index == 1) { //微信好友
                            WXUtil.sendBitMapToWX(MyFootprintActivity.this, WXUtil.regToWx(MyFootprintActivity.this), bitmap,0);
                        } else if (index == 2) { //朋友圈
                            WXUtil.sendBitMapToWX(MyFootprintActivity.this, WXUtil.regToWx(MyFootprintActivity.this), bitmap, 1);
                        }

                        // Runs for every granted index, so the dialog also closes after a WeChat
                        // send.
                        dialog2.dismiss();
                    } else {
                        TDevice.getAppDetailSettingIntent(MyFootprintActivity.this, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用手机存储权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                    }
                });

            }
        });
        dialog2.show();
        // Closes any progress indicator once the dialog is up.
        ProgressManager.closeProgress();
    }


}

/*
 * Shows a golf course's bookable tee times one day at a time and lets the user pick a slot and go
 * on to ordering, view evaluations, open analysis pages or share a promo card. onCreate builds the
 * views, reads courseId from the intent and fires two network requests whose replies come back
 * through commonConectResult, told apart by connectType. A 1347 reply fills the course header via
 * fullRadarView, and a 1527 reply fills dateList and shows the first day via selectDay. selectDay
 * sets curIndex, which the date label, the next-step intent and Share all read, so these depend on
 * dateList having loaded. An "activity_finish" broadcast closes the screen; the receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.CourseTeetimeAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.CourseDayTeetimeBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.evlalin.weather.Util;
import com.evlalin.weather.WeatherActivity;
import com.evlalin.weather.bean.CourseWeatherData;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CourseTeetimeActivity extends BaseActivity implements IConnection {

    /**
     * Read from the launching intent in onCreate and reused by both requests, the evaluation and
     * analysis screens, and the share QR scene string.
     */
    private String courseId;
    private TextView title_right_tv2;
    private RecyclerView rv_teetime;
    /**
     * Filled by fullRadarView, so it stays null until the course-info reply arrives; used as the
     * analysis browser title.
     */
    private String shortName;
    private TextView teetime_date;
    private TextView next_step;
    private TextView title_back_butn;
    private TextView courseEvaluationCnt;
    private TextView multiple_score;
    private SimpleRatingBar qiudaoRatingBar;
    private RelativeLayout rl_pingpen;
    private RelativeLayout course_big_data;
    private RelativeLayout track_data;
    private LinearLayout courseWeather;
    private ImageView weather;
    private TextView temperature;
    private TextView course_name;
    /**
     * Starts as "" so the evaluation intent and the share card get an empty name, not null, before
     * course info arrives.
     */
    String courseName = "";//球场名称
    private ImageView shareImg;
    private ImageView qrcode;

    private LinearLayoutManager layoutManager;
    /**
     * Holds the tee times of the selected day; a negative getPlayerNumber() is read as "no slot
     * chosen" in the next-step handler.
     */
    private CourseTeetimeAdapter mAdapter;
    /**
     * Forwarded unchanged as the "maxCouponPrice" extra to the order screen.
     */
    private String maxCouponPrice = "";
    /**
     * Null until a successful 1527 reply; each entry is one selectable day with its own tee-time
     * list, prices and booking agreement.
     */
    private List<CourseDayTeetimeBean> dateList;
    /**
     * Index into dateList of the day on screen; changed only through selectDay and read when
     * ordering and sharing.
     */
    private int curIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_teetime);
        initView();
        courseId = getIntent().getStringExtra("courseId");
        NetRequestTools.getCourseTeeTimeList(this, this, courseId);
        NetRequestTools.queryCourseScore(this, this, courseId);
        IntentFilter filter = new IntentFilter();
        filter.addAction("activity_finish");
        registerReceiver(mReceiver, filter);
    }

    /**
     * Closes this screen on an "activity_finish" broadcast; the filter in onCreate only lets that
     * action through, so getAction() is non-null here.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.requireNonNull(intent.getAction()).equals("activity_finish")) {
                finish();
            }
        }
    };


    /**
     * 初始化控件
     */
    private void initView() {
        shareImg = findViewById(R.id.share_img);
        qrcode = findViewById(R.id.qrcode);
        title_right_tv2 = findViewById(R.id.title_right_btn);
        title_right_tv2.setOnClickListener(CourseTeetimeActivity.this);
        title_right_tv2.setVisibility(View.VISIBLE);
        title_right_tv2.setText("分享");
        rv_teetime = findViewById(R.id.rv_teetime);
        title_back_butn = findViewById(R.id.title_back_butn);
        title_back_butn.setOnClickListener(CourseTeetimeActivity.this);
        teetime_date = findViewById(R.id.teetime_date);
        teetime_date.setOnClickListener(CourseTeetimeActivity.this);
        rl_pingpen = findViewById(R.id.rl_pingpen);
        rl_pingpen.setOnClickListener(CourseTeetimeActivity.this);
        courseEvaluationCnt = findViewById(R.id.courseEvaluationCnt);
        courseEvaluationCnt.setOnClickListener(CourseTeetimeActivity.this);
        course_big_data = findViewById(R.id.course_big_data);
        track_data = findViewById(R.id.track_data);
        course_big_data.setOnClickListener(CourseTeetimeActivity.this);
        track_data.setOnClickListener(CourseTeetimeActivity.this);
        courseWeather = findViewById(R.id.courseWeather);
        weather = findViewById(R.id.weather);
        temperature = findViewById(R.id.temperature);
        multiple_score = findViewById(R.id.multiple_score);
        course_name = findViewById(R.id.course_name);
        next_step = findViewById(R.id.next_step);
        next_step.setOnClickListener(CourseTeetimeActivity.this);
        qiudaoRatingBar = findViewById(R.id.qiudaoRatingBar);
        rv_teetime = findViewById(R.id.rv_teetime);
        mAdapter = new CourseTeetimeAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_teetime.setNestedScrollingEnabled(false);
        rv_teetime.setLayoutManager(layoutManager);
        rv_teetime.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_btn:
                if (!CommonTool.isFastDoubleClick()) {
                    // Sharing writes a captured bitmap, so both storage permissions are requested
                    // first; Share runs only when the emitted flag is true, which RxPermissions
                    // reports only when every requested permission is granted.
                    RxPermissions rxPermissions = new RxPermissions(this);
                    //权限请求，开启相册权限
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe((bo) -> {
                                if (bo) {
                                    Share();
                                }
                            });

                }

                break;
            case R.id.title_back_butn:
                finish();
                break;
            case R.id.teetime_date:
                // The date picker is unavailable until a 1527 reply has set dateList.
                if (dateList == null) {
                    break;
                }
                // Labels are built in dateList order, each as the yyyy-MM-dd date plus its
                // weekday, so a dialog position maps directly to a dateList index.
                ArrayList<String> name = new ArrayList<>();
                for (int i = 0; i < dateList.size(); i++) {
                    name.add(dateList.get(i).getSelectDate() + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(dateList.get(i).getSelectDate(), "yyyy-MM-dd")));
                }
                CommonDialog dialog = new CommonDialog(this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle("选择日期");
                dialog.setItemsWithoutChk(name, (AdapterView.OnItemClickListener) (parent, view, position, id) -> {
                    selectDay(position);
                    dialog.dismiss();
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();

                break;
            case R.id.next_step:
                if (!CommonTool.isFastDoubleClick()) {
                    // Stops the user until a slot has been picked in the adapter.
                    if (mAdapter.getPlayerNumber() < 0) {
                        ToastManager.showToastInLong(this, "请选择TeeTime时间");
                    } else {
                        // Every extra is sent as a String by prefixing "", so numbers and nulls
                        // arrive as text; day-level fields come from dateList at curIndex, and
                        // slot-level fields from the adapter's current selection.
                        Intent intent = new Intent(this, OrderTeetimeActivity.class);
                        intent.putExtra("currDay", "" + dateList.get(curIndex).getSelectDate());
                        intent.putExtra("hour", " " + mAdapter.getHour());
                        intent.putExtra("playerNumber", "" + mAdapter.getPlayerNumber());
                        intent.putExtra("total_price", "" + mAdapter.getPrice());
                        intent.putExtra("teeTimeInstId", "" + mAdapter.getInstId());
                        intent.putExtra("courseName", course_name.getText().toString());
                        intent.putExtra("bookAgreementName", "" + dateList.get(curIndex).getBookAgreementName());
                        intent.putExtra("bookAgreementUrl", "" + dateList.get(curIndex).getBookAgreementUrl());
                        intent.putExtra("discountId", "" + mAdapter.getDiscountId());
                        intent.putExtra("maxCouponPrice", "" + maxCouponPrice);
                        intent.putExtra("rebateString", "" + mAdapter.getRebateDescription());
                        intent.putExtra("deductPrice", "" + mAdapter.getDeductPrice());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.track_data:
                if (!CommonTool.isFastDoubleClick()) {
                    TrackDataActivity.startActivity(CourseTeetimeActivity.this, course_name.getText().toString(), courseId);
                }
                break;
            case R.id.course_big_data:
                if (!CommonTool.isFastDoubleClick()) {
                    Intent intent = new Intent(CourseTeetimeActivity.this, CommonBrowserActivity.class);
                    // The analysis URL is the courseAnalysis string resource with the current user
                    // name and courseId appended as query parameters.
                    String url = getString(R.string.courseAnalysis) + "?userName=" + SysModel.getUserInfo().getUserName() + "&courseId=" + courseId;
                    intent.putExtra("title", shortName);
                    intent.putExtra("url", url);
                    intent.putExtra("hideToolbar", true);
                    intent.putExtra("notChangeTitle", true);
                    startActivity(intent);
                }
                break;
            // The rating row and the evaluation count both open the same evaluation list.
            case R.id.rl_pingpen:
            case R.id.courseEvaluationCnt:
                if (!CommonTool.isFastDoubleClick()) {
                    Intent intent = new Intent(CourseTeetimeActivity.this, CourseEvaluateActivity.class);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("courseName", courseName);
                    startActivity(intent);
                }
                break;
        }
    }


    public void shareFriends() {
    }


    /**
     * Fills the hidden share card (R.id.qrcodeview) with the current day's data and makes it
     * visible, then offers platforms in a ShareDialog. A platform choice fetches a mini-program QR
     * code, draws it into the card, captures the card as a bitmap and sends it through WXUtil.
     * Returns at once when no days have loaded, because every field reads dateList at curIndex.
     */
    public void Share() {
        if (dateList == null || dateList.isEmpty()) {
            return;
        }
        findViewById(R.id.qrcodeview).setVisibility(View.VISIBLE);
        View share_old_price_view = findViewById(R.id.share_old_price_view);
        TextView share_courseName2 = findViewById(R.id.share_courseName2);
        TextView share_time = findViewById(R.id.share_time);
        TextView share_price = findViewById(R.id.share_price);
        TextView share_old_price = findViewById(R.id.share_old_price);
        TextView share_nickName = findViewById(R.id.share_nickName);
        AvatarView share_logo = findViewById(R.id.share_logo);

        share_logo.setAvatarUrl(SysModel.getUserInfo().getLogo());
        share_courseName2.setText(courseName);
        // Shows the selected day as MM月dd日 followed by its weekday, parsing the same yyyy-MM-dd
        // string used by the date picker.
        share_time.setText(DateUtil.formatDate(DateUtil.formatStringToDate(dateList.get(curIndex).getSelectDate(), "yyyy-MM-dd"), "MM月dd日") + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(dateList.get(curIndex).getSelectDate(), "yyyy-MM-dd")));
        share_price.setText(dateList.get(curIndex).getNowPrice());
        share_old_price.setText(dateList.get(curIndex).getOriginalPrice());
        // Strikes through the original price so it reads as the crossed-out price next to the
        // current one.
        share_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        share_nickName.setText("好友" + SysModel.getUserInfo().getNickName());
        // The original-price row is hidden when that price is null, empty or "-", and shown
        // otherwise.
        if (dateList.get(curIndex).getOriginalPrice() == null || "".equals(dateList.get(curIndex).getOriginalPrice()) || "-".equals(dateList.get(curIndex).getOriginalPrice())) {
            share_old_price_view.setVisibility(View.GONE);
        } else {
            share_old_price_view.setVisibility(View.VISIBLE);
        }
        // Registered once per share and captured by both platform callbacks below.
        IWXAPI api = WXUtil.regToWx(this);

        ShareDialog dialog = new ShareDialog(this);

        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int mType) {
                dialog.dismiss();
                // The two branches differ only in the last argument to sendBitMapToWX: platform
                // type 1 sends 0, type 0 sends 1; any other type does nothing beyond closing the
                // dialog.
                if (mType == 1) {
                    NetRequestTools.getMiniProgramQrCode(CourseTeetimeActivity.this, new SampleConnection() {
                        @Override
                        public void commonConectResult(String result, int connectType) {

                            // The progress indicator is closed before parsing, so it is dismissed
                            // even when parsing throws; any exception in this block becomes a
                            // short "分享异常" toast.
                            try {
                                ProgressManager.closeProgress();
                                JSONObject json = JSONObject.parseObject(result);
                                // Only a reply whose code equals the string "100" counts as
                                // success; otherwise the share silently stops here.
                                if ("100".equals(json.get("code"))) {
                                    JSONObject data = JSONObject.parseObject(json.getString("data"));
                                    String qrcodeUrl = data.getString("qrCode");
                                    if (qrcodeUrl != null && !"".equals(qrcodeUrl)) {
                                        // The returned qrCode string is turned into a bitmap by
                                        // SettingCaddyScoreActivity.GenerateImage, and setting it
                                        // on the card's image view changes what the later capture
                                        // contains.
                                        Bitmap bitmap = SettingCaddyScoreActivity.GenerateImage(qrcodeUrl);
                                        qrcode.setImageBitmap(bitmap);
                                        // 等二维码绘制完成后再截取分享图
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Captures the whole card view, not the screen, then
                                                // sends it and logs the share under the tee-time
                                                // mini-program path.
                                                Bitmap qrcodeViewBitmap = ScreenShotUtil.getViewBitmap((View) findViewById(R.id.qrcodeview));
                                                WXUtil.sendBitMapToWX(CourseTeetimeActivity.this, api, qrcodeViewBitmap, 0);
                                                NetRequestTools.userWxShareLog(SysApp.getInstance(), null, WXUtil.getShareType("/shareDiscount/pages/teeTime/teetimeIndex"), "/shareDiscount/pages/teeTime/teetimeIndex");
                                            }
                                        }, 100);
                                    }
                                }
                            } catch (Exception e) {
                                ToastManager.showToastInShortBottom(CourseTeetimeActivity.this, "分享异常");
                            }
                        }
                    }, "6#" + courseId + "#" + dateList.get(curIndex).getSelectDate() + "#" + SysModel.getUserInfo().getUserId());
                } else if (mType == 0) {
                    // Same flow as the branch above, differing only in the scene argument passed
                    // to sendBitMapToWX.
                    NetRequestTools.getMiniProgramQrCode(CourseTeetimeActivity.this, new SampleConnection() {
                        @Override
                        public void commonConectResult(String result, int connectType) {
                            try {
                                ProgressManager.closeProgress();
                                JSONObject json = JSONObject.parseObject(result);
                                if ("100".equals(json.get("code"))) {
                                    JSONObject data = JSONObject.parseObject(json.getString("data"));
                                    String qrcodeUrl = data.getString("qrCode");
                                    if (qrcodeUrl != null && !"".equals(qrcodeUrl)) {
                                        Bitmap bitmap = SettingCaddyScoreActivity.GenerateImage(qrcodeUrl);
                                        qrcode.setImageBitmap(bitmap);
                                        // 等二维码绘制完成后再截取分享图
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Bitmap qrcodeViewBitmap = ScreenShotUtil.getViewBitmap((View) findViewById(R.id.qrcodeview));

                                                WXUtil.sendBitMapToWX(CourseTeetimeActivity.this, api, qrcodeViewBitmap, 1);
                                                NetRequestTools.userWxShareLog(SysApp.getInstance(), null, WXUtil.getShareType("/shareDiscount/pages/teeTime/teetimeIndex"), "/shareDiscount/pages/teeTime/teetimeIndex");
                                            }
                                        }, 100);
                                    }
                                }
                            } catch (Exception e) {
                                ToastManager.showToastInShortBottom(CourseTeetimeActivity.this, "分享异常");
                            }
                        }
                    }, "6#" + courseId + "#" + dateList.get(curIndex).getSelectDate() + "#" + SysModel.getUserInfo().getUserId());
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Fills the header from the course-info data object: name, page title, shortName, evaluation
     * count, average score, star rating and weather.
     */
    public void fullRadarView(JSONObject data) {
        String avgScore = data.getString("avgScore");
        courseName = data.getString("courseName");
        course_name.setText(courseName);

        initTitle(courseName);
        shortName = data.getString("shortName");
        courseEvaluationCnt.setText(data.getString("courseEvaluationCnt") + "评论");
        multiple_score.setText(avgScore + "分");
        // The star rating is set only for a non-empty score; Float.parseFloat throws
        // NumberFormatException if avgScore is not numeric, for example "4.5" gives 4.5 stars.
        if (avgScore != null && !avgScore.equals("")) {
            qiudaoRatingBar.setRating(Float.parseFloat(avgScore));
        }
        // Without a weather string the weather block stays hidden; otherwise it is parsed into
        // CourseWeatherData, shown as "low℃~high℃" with an icon from Util.getDrawable, and tapping
        // it opens WeatherActivity with the parsed object.
        if (data.getString("weather") == null || "".equals(data.getString("weather"))) {
            courseWeather.setVisibility(View.GONE);
        } else {
            courseWeather.setVisibility(View.VISIBLE);
            CourseWeatherData mWeatherData = JSONObject.parseObject(data.getString("weather"), CourseWeatherData.class);
            temperature.setText(
                    mWeatherData.getResult().getTemplow() + "℃~" + mWeatherData.getResult().getTemphigh() + "℃"
            );
            weather.setImageResource(Util.getDrawable(mWeatherData.getResult().getImg()));

            courseWeather.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!CommonTool.isFastDoubleClick()) {
                        Intent intent = new Intent(CourseTeetimeActivity.this, WeatherActivity.class);
                        // Passing the object through putExtra requires CourseWeatherData to be
                        // Serializable or Parcelable.
                        intent.putExtra("weatherData", mWeatherData);
                        startActivity(intent);
                    }
                }
            });
        }

    }

    @Override
    public void commonConectResult(String result, int connectType) {
        ProgressManager.closeProgress();

        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
            return;
        }
        switch (connectType) {
            // Course-info reply; any code other than "100" leaves the header as laid out.
            case 1347:
                JSONObject data = JSONObject.parseObject(result);
                String code = data.getString("code");
                if ("100".equals(code)) {
                    //球场基本信息
                    JSONObject data1 = data.getJSONObject("data");
                    fullRadarView(data1);

                }
                break;
            case 1527:
                JSONObject json = JSONObject.parseObject(result);
                code = json.getString("code");
                if ("100".equals(code)) {
                    JSONObject jsdata = json.getJSONObject("data");
                    // Replaces dateList wholesale; if the new list is null or empty, no day is
                    // selected and the adapter keeps whatever it showed before.
                    dateList = JSONArray.parseArray(jsdata.getString("dateList"), CourseDayTeetimeBean.class);

                    if (dateList != null && !dateList.isEmpty()) {
                        // The first day is shown by default, which also sets curIndex to 0.
                        selectDay(0);
                    }
                }
                break;
        }
    }


    /**
     * Requires dateList loaded and currDay within its range. It clears the adapter before loading
     * that day's tee times so slots from the previous day disappear, then relabels the date; for
     * example, currDay 2 shows entry 2's slots and its date with weekday.
     */
    public void selectDay(int currDay) {
        curIndex = currDay;
        mAdapter.clean();
        mAdapter.setDatas(dateList.get(curIndex).getTeeTimelist());
        mAdapter.notifyDataSetChanged();
        teetime_date.setText(dateList.get(curIndex).getSelectDate() + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(dateList.get(curIndex).getSelectDate(), "yyyy-MM-dd")));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}

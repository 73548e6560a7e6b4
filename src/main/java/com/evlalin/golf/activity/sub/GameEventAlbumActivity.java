/*
 * Shows a match album screen and handles batch download and upload of its pictures. On creation it
 * reads the match id from the intent and sends two requests, one for the match detail and one for
 * the album pages; commonConectResult fills the header, banner, title bar and a tabbed ViewPager
 * as each response arrives. Fragments report picked pictures through a broadcast that fills
 * picList, and the download button saves them through AsyncImageTask, with saveImagehandler
 * counting finished files. Uploading runs picker, onActivityResult, upload-token request, one
 * Qiniu upload per file through VideoHandle or UploadHandle, then a server call that links the
 * files to the current page.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.balls.AdAreaUtil;
import com.evlalin.golf.adapter.GameEventAlbumAdapter;
import com.evlalin.golf.adapter.GameEventPagerAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.bean.AlbumDetailBean;
import com.evlalin.golf.bean.AlbumTitleBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.util.AsyncImageTask;
import com.evlalin.golf.util.GlideEngine;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.MediaFileUtils;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 赛事相册
 *
 */
public class GameEventAlbumActivity extends BaseActivity {
    /**
     * Container for the banner; initView sets its height from the screen width.
     */
    private RelativeLayout frameArea;

    /**
     * Binds views and installs the tab and page listeners, so it must run after setContentView.
     * Both listeners read isEnter and infoList, which are only filled in later by the network
     * responses.
     */
    private void initView() {
        looker = (TextView) findViewById(R.id.looker);
        gameName = (TextView) findViewById(R.id.game_name);
        time = (TextView) findViewById(R.id.time);
        address = (TextView) findViewById(R.id.address);
        adarea = (LinearLayout) findViewById(R.id.Carousel);
        ball_message = (LinearLayout) findViewById(R.id.ball_message);
        list_team = (LinearLayout) findViewById(R.id.list_team);
        frameArea = (RelativeLayout) findViewById(R.id.frame_image_area);

        album_number = (TextView) findViewById(R.id.album_number);
        finsh = (TextView) findViewById(R.id.finsh);
        ballsRecord = (ImageView) findViewById(R.id.ballsRecord);

        noData = (TextView) findViewById(R.id.no_data);

        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_home_page);

        ballsRecord.setOnClickListener(this);
        finsh.setOnClickListener(this);
        //设置轮播图高度
        WindowManager wm1 = (WindowManager) this.getBaseContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // The banner keeps a 2:5 height-to-width ratio, e.g. a 1080 px wide screen gives 1080 * 2
        // / 5 = 432 px.
        int width = wm1.getDefaultDisplay().getWidth();
        android.view.ViewGroup.LayoutParams areaLp = frameArea.getLayoutParams();
        areaLp.height = width * 2 / 5;
        // The banner stays hidden until initADAreaView has the match detail and decides whether to
        // show ads or a fallback background.
        adarea.setVisibility(View.GONE);
        adAreaUtil = new AdAreaUtil(this, adarea);
        totalPic = (TextView) findViewById(R.id.album_count);
        mViewPager = (ViewPager) findViewById(R.id.moment_view_pager);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.sl_TabLayout);

        //监听事件
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Clears any badge on the tapped tab.
                mTabLayout.hideMsg(position);
                // The soft keyboard is dismissed on every tab except index 1; the focus checks are
                // needed because hiding requires a window token from a focused view.
                if (position != 1){//隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive() && getCurrentFocus() != null) {
                        if (getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }

                // Upload button rule: it shows only when isEnter is "1" and the page now in the
                // pager has relation type "user"; every other case hides it.
                if ("1".equals(isEnter)) {
                    if ("user".equals(infoList.get(mViewPager.getCurrentItem()).getRelationType())) {
                        ballsRecord.setVisibility(View.VISIBLE);
                    } else {//非自己的比赛相册无法上传
                        ballsRecord.setVisibility(View.GONE);
                    }
                } else {
                    ballsRecord.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
//      监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Same rule as the tab listener, but keyed by the selected position, so the button
                // also follows swipes and not just tab taps.
                if ("1".equals(isEnter)) {
                    if ("user".equals(infoList.get(position).getRelationType())) {//隐藏上传功能
                        ballsRecord.setVisibility(View.VISIBLE);
                    } else {
                        ballsRecord.setVisibility(View.GONE);
                    }
                } else {
                    ballsRecord.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Tapping share opens ShareDialog in onClick, which in turn calls sharePage.
        share = (TextView) findViewById(R.id.album_share);
        share.setOnClickListener(this);
    }
    /**
     * 是否下载
     */
    private boolean isDownLoad;
    /**
     * Broadcast action sent after the server accepts an upload, with an "index" extra naming the
     * page whose list should reload.
     */
    public static String REFRESH_FRAGMENT_LIST = "REFRESH_FRAGMENT_LIST";
    /**
     * Broadcast action carrying the IS_DOWNLOAD flag, so the page fragments can switch selection
     * mode on or off together with this screen.
     */
    public static String DOWNLOAD_IMAGE_FOR_BATCH = "GAME_EVENT_ALBUM_ACTIVITY";
    private String ballsId;
    /**
     * True from the moment the upload token arrives until the batch finishes or fails;
     * onBackPressed reads it to pick its warning text.
     */
    private boolean isUpload = false;
    /**
     * Called only from the match-detail response because it reads the name from detail; it also
     * wires the right title button that toggles batch download mode.
     */
    protected void initTitle() {
        ((TextView) findViewById(R.id.title_center_tv)).setText(detail.getString("name"));
        ((Button) findViewById(R.id.title_back_butn)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        load = (Button) findViewById(R.id.title_right_btn);
        chooseNumber = (LinearLayout) findViewById(R.id.choose_number);

        load.setText("批量下载");
        load.setVisibility(View.VISIBLE);
        load.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                downloadImage();
            }
        });
    }

    /**
     * Toggles batch mode. Cancelling clears picList so the counter restarts at zero and restores
     * the upload button under the usual rule, guarding against an empty infoList; entering hides
     * the upload button and shows the selection counter. Both paths end by broadcasting the new
     * state.
     */
    private void downloadImage() {
        if (isDownLoad) {//如果下载了，点击取消,恢复界面
            picList.clear();
            load.setText("批量下载");
            chooseNumber.setVisibility(View.GONE);//加载完毕
            if ("1".equals(isEnter)) {
                if (infoList != null && !infoList.isEmpty()
                        && "user".equals(infoList.get(mViewPager.getCurrentItem()).getRelationType())) {
                    ballsRecord.setVisibility(View.VISIBLE);
                }
            }
            isDownLoad = false;
        } else {//未下载点击下载
            isDownLoad = true;
            load.setText("取消");
            chooseNumber.setVisibility(View.VISIBLE);//开始加载，恢复位，显示数量
            ballsRecord.setVisibility(View.GONE);
            // Shows the current selection size, normally 0 here because the previous cancel or
            // finished batch cleared picList.
            album_number.setText(String.valueOf(picList.size()));
        }

        //通知fragment下载状态发生改变
        Intent intent = new Intent(DOWNLOAD_IMAGE_FOR_BATCH);
        intent.putExtra("IS_DOWNLOAD", isDownLoad);
        sendBroadcast(intent);
    }

    private TextView looker;
    private TextView gameName;
    private TextView time;
    private TextView address;
    private LinearLayout adarea;
    private LinearLayout ball_message;
    private LinearLayout list_team;

    private LinearLayout chooseNumber;
    private TextView album_number;
    private TextView finsh;
    private TextView totalPic;
    private TextView noData;
    private Button load;

    private ImageView ballsRecord;

    private AppBarLayout mAppBarLayout;

    /**
     * Number of files saved in the running download batch; reset to 0 before the tasks start and
     * compared with picList.size() to detect the end.
     */
    private int count = 0;
    /**
     * One progress dialog shared by the download and upload flows; it is replaced each time either
     * flow starts.
     */
    private ProgressDialog dialog1;
    /**
     * The "data" object of the match-detail response; null until that response arrives, and
     * initTitle, initADAreaView and sharePage all read it.
     */
    private JSONObject detail;
    private String courseName;
    private String trueAddress;
    /**
     * Value of the detail's "isEnter" field; only "1" allows the upload button to appear.
     */
    private String isEnter;
    private TextView share;

    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    private GameEventPagerAdapter mPagerAdapter;

    /**
     * One entry per album page; its order matches the pager positions and tab indexes, so
     * getCurrentItem() indexes straight into it.
     */
    private List<AlbumTitleBean.InfoListBean> infoList;
    private AdAreaUtil adAreaUtil;

    /**
     * 图片集合
     */
    private List<AlbumDetailBean> picList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_event_album_new);
        // The receiver is registered before the requests are sent and unregistered in onDestroy;
        // it listens for the adapter's selection action and one more action, but onReceive only
        // acts on the selection action.
        IntentFilter intentFilter = new IntentFilter(GameEventAlbumAdapter.GAME_EVENT_ALBUM_SELECT);
        intentFilter.addAction("com.quarevia.activity.PreviewDlActivity.FROM_SETTING_PLAYER_ALBUM");
        this.registerReceiver(mReceiver, intentFilter);
        getIntentParams();
        initView();

    }
    @Override
    protected void onDestroy() {
        this.unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private void getIntentParams(){
        // ballsId is reused later in the share link, and courseName is the fallback address when
        // the detail has none.
        ballsId = getIntent().getStringExtra("ballsId");
        courseName = getIntent().getStringExtra("address");
        NetRequestTools.getBallsDetail(this, this, ballsId);
        NetRequestTools.getMoreMissionRelationList(this, this, 1, 100, ballsId);
    }

    /**
     * 初始化轮播图
     */
    private void initADAreaView() {
        // Entries with a null or empty imgUrl are skipped; if none remain, a fixed background
        // image is shown instead, and if the array is missing the banner stays hidden.
        JSONArray jsonArray = detail.getJSONArray("ballsCommonAdvs");
        if (jsonArray != null) {
            ArrayList<AdDomain> list1 = new ArrayList<AdDomain>();
            for (int i = 0; i < jsonArray.size(); i++) {
                AdDomain domain = new AdDomain();
                JSONObject json = jsonArray.getJSONObject(i);
                String imgUrl = json.getString("imgUrl");

                if (imgUrl != null && !"".equals(imgUrl)) {
                    domain.setImgUrl(imgUrl);
                    list1.add(domain);
                }
            }

            if (list1.size() > 0) {
                adAreaUtil.setData(list1);
                adarea.setVisibility(View.VISIBLE);
            } else {
                adarea.setBackgroundResource(R.drawable.beijingtupian);
                adarea.setVisibility(View.VISIBLE);
            }
        }

        gameName.setText(detail.getString("name"));
        time.setText(detail.getString("startTime"));
        address.setText(trueAddress);
        // Builds the viewer text as "围观 N 人" from chatRoomPlayerCount.
        looker.setText("围观 "+detail.getString("chatRoomPlayerCount")+" 人");
        ball_message.setVisibility(View.VISIBLE);
    }
    @Override
    public void commonConectResult(final String result, int requestCode) {
        super.commonConectResult(result, requestCode);
        ProgressManager.closeProgress();
        if (result != null && !"".equals(result)) {
            if (requestCode == 1312) {
                JSONObject json = JSONObject.parseObject(result);
                detail = json.getJSONObject("data");
                // A null or empty address in the detail falls back to the course name passed in
                // the intent.
                if (!"".equals(detail.getString("address")) && detail.getString("address") != null) {
                    trueAddress = detail.getString("address");
                } else {
                    trueAddress = courseName;
                }

                // The page list may not have arrived yet, hence the null and empty guard; if it
                // arrives later, its own branch applies the upload rule again.
                isEnter = detail.getString("isEnter");
                //可以上传
                if ("1".equals(isEnter)) {
                    if (infoList != null && !infoList.isEmpty()
                            && "user".equals(infoList.get(mViewPager.getCurrentItem()).getRelationType())) {//隐藏上传功能
                        ballsRecord.setVisibility(View.VISIBLE);
                    } else {
                        ballsRecord.setVisibility(View.GONE);
                    }
                } else {
                    ballsRecord.setVisibility(View.GONE);
                }

                // Both helpers read detail, so they run only after it has been assigned above.
                initADAreaView();
                initTitle();
            }

            if (requestCode == 1443) {
                JSONObject json = JSONObject.parseObject(result);
                // A "code" of "100" is treated as success; any other value shows the no-data text
                // and hides upload.
                if ("100".equals(json.getString("code"))) {
                    AlbumTitleBean bean = JSONObject.parseObject(json.getString("data"),AlbumTitleBean.class);
                    infoList = bean.getInfoList();

                    // An empty page list shows the no-data text and leaves the pager without an
                    // adapter.
                    if(infoList.size() == 0){
                        noData.setVisibility(View.VISIBLE);
                        ballsRecord.setVisibility(View.GONE);
                    }else {
                        totalPic.setText(bean.getTotalPicNum());
                        mPagerAdapter = new GameEventPagerAdapter(getSupportFragmentManager(), this, infoList);

                        mViewPager.setAdapter(mPagerAdapter);
                        mTabLayout.setViewPager(mViewPager);
                        mTabLayout.setCurrentTab(0);
                        // Setting the offscreen limit to the page count keeps every page's
                        // fragment alive, e.g. with 4 pages, no page is destroyed while swiping.
                        mViewPager.setOffscreenPageLimit(infoList.size());//缓存全部页面
                        noData.setVisibility(View.GONE);

                        String relationType = infoList.get(mViewPager.getCurrentItem()).getRelationType();
                        //判断是否是此相册的成员，是否可以进行上传
                        if ("1".equals(isEnter)) {
                            if ("user".equals(infoList.get(mViewPager.getCurrentItem()).getRelationType())) {
                                ballsRecord.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } else {
                    noData.setVisibility(View.VISIBLE);
                    ballsRecord.setVisibility(View.GONE);
                }
            }
            // Upload-token response: starts one upload per entry in upLoadList, handing each
            // completion handler its index i so it can copy that entry's size and type.
            if (requestCode == 1350) {
                try {
                    JSONObject json = JSONObject.parseObject(result);
                    json = json.getJSONObject("data");

                    String upToken = json.getString("upToken");

                    isUpload = true;
                    for (int i = 0; i < upLoadList.size(); i++) {
                        AlbumDetailBean abd = upLoadList.get(i);
                        // Type 2 marks videos and type 1 images, as assigned in onActivityResult.
                        if (abd.getType() == 2) {
                            VideoHandle handle = new VideoHandle(i);
                            ImageHelper.uploadVideoQny(SysApp.getInstance(), upLoadList.get(i).getPicUrl(), upToken, handle, new UploadOptions(null, null, false, new UpProgressHandler() {
                                @Override
                                //double percent百分比
                                public void progress(String key, double percent) {
                                    // Overall percentage counts finished files plus the current
                                    // file's fraction, e.g. 2 of 4 done and 0.4 of the third gives
                                    // (2 + 0.4) / 4 * 100 = 60, shown as "正在上传(60%)".
                                    percent = (newUpLoadList.size() + percent) / upLoadList.size() * 100;
                                    DecimalFormat df = new DecimalFormat("##");
                                    dialog1.setMessage("正在上传(" + df.format(percent) + "%)");
                                }
                            }, null));
                        } else if (abd.getType() == 1) {
                            UploadHandle handle = new UploadHandle(i);
                            UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
                                @Override
                                //double percent百分比
                                public void progress(String key, double percent) {
                                    percent = (newUpLoadList.size() + percent) / upLoadList.size();
                                    DecimalFormat df = new DecimalFormat("##");
                                    // For images the dialog shows a fixed uploading message with
                                    // no percentage.
                                    dialog1.setMessage("正在上传");
                                }
                            }, null);
                            ImageHelper.uploadImageQny(SysApp.getInstance(), upLoadList.get(i).getPicUrl(), upToken, handle, options);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (dialog1 != null) {
                        dialog1.dismiss();
                    }
                    isUpload = false;
                    ToastManager.showToastInShort(GameEventAlbumActivity.this, "上传失败");
                }
            }
            try {
                // Response to submitting the uploaded list: on code "100" it closes the dialog and
                // broadcasts a refresh for the page now shown.
                if (requestCode == 1444) {
                    JSONObject json = JSONObject.parseObject(result);
                    if("100".equals(json.getString("code"))){
                        dialog1.dismiss();
                        isUpload = false;
                        ToastManager.showToastInShort(GameEventAlbumActivity.this, "上传成功");
                        //通知fragment页面信息变化
                        Intent intent = new Intent(REFRESH_FRAGMENT_LIST);
                        intent.putExtra("index", mViewPager.getCurrentItem());
                        sendBroadcast(intent);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Shares a web page link built from the current user name, type 3 and ballsId; the title is
     * the match name plus "集锦相册" and the text gives start time and course, so detail must be
     * loaded.
     */
    private void sharePage(int platform) {
        IWXAPI api = WXUtil.regToWx(this);
        String url = "https://share.example/golf/match/piclist.html?" + "shareUserName=" + SysModel.getUserInfo().getUserName() + "&type=" + 3 + "&ballsId=" + ballsId;
        String shareTitle = detail.getString("name") + "集锦相册";
        String time = detail.getString("startTime");
        String shareContent = "时间:" + time + "\n" + "球场:" + trueAddress;
        WXUtil.shareWebPageCommon(this, api, platform, shareContent, url, shareTitle);

    }

    /**
     * Receives messages from the download tasks. Every message refreshes the percentage, e.g.
     * count 1, arg1 20 and 4 pictures give (1 + 0.2) / 4 * 100 = 30; only what 999 counts as a
     * saved file whose path is in obj.
     */
    Handler saveImagehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            float progress = (count + msg.arg1 / 100f) / picList.size() * 100;
            DecimalFormat df = new DecimalFormat("##");
            dialog1.setMessage("正在下载(" + df.format(progress) + "%)");
            switch (msg.what) {
                case 999://保存图片,视频

                    count = count + 1;
                    String path = (String) msg.obj;
                    // Asks the media scanner to index the saved file so it appears in the gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(path));
                    intent.setData(uri);
                    GameEventAlbumActivity.this.sendBroadcast(intent);

                    // The last saved file ends the batch and resets the screen the same way
                    // cancelling in downloadImage does, including the IS_DOWNLOAD broadcast.
                    if (count == picList.size()) {
                        ToastManager.showToastInLong(GameEventAlbumActivity.this, "下载成功");
                        dialog1.dismiss();
                        picList.clear();
                        chooseNumber.setVisibility(View.GONE);//加载完毕

                        if ("1".equals(isEnter)) {
                            if ("user".equals(infoList.get(mViewPager.getCurrentItem()).getRelationType())) {
                                ballsRecord.setVisibility(View.VISIBLE);
                            }
                        }
                        isDownLoad = false;
                        album_number.setText(String.valueOf(picList.size()));
                        load.setText("批量下载");

                        //通知fragment下载状态发生改变
                        Intent intentXY = new Intent(DOWNLOAD_IMAGE_FOR_BATCH);
                        intentXY.putExtra("IS_DOWNLOAD", isDownLoad);
                        sendBroadcast(intentXY);

                    }
                    break;
            }
        }
    };

    /**
     * Tracks picks from the fragments: isAdd true appends the picture, false removes the first
     * entry with the same picUrl; the counter label is refreshed either way.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(GameEventAlbumAdapter.GAME_EVENT_ALBUM_SELECT)) {

                boolean isAdd = intent.getBooleanExtra("isAdd", false);
                AlbumDetailBean pic = (AlbumDetailBean) intent.getSerializableExtra("pic");
                if (!isAdd) {//删除
                    // Matching by picUrl stops at the first hit, so only one copy is removed per
                    // broadcast.
                    for (int i = 0; i < picList.size(); i++) {
                        //判断是否包含此视频，
                        if (picList.get(i).getPicUrl().equals(pic.getPicUrl())) {
                            picList.remove(i);
                            break;
                        }
                    }
                } else {
                    picList.add(pic);
                }

                album_number.setText(String.valueOf(picList.size()));
            }
        }
    };
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ballsRecord:
                // Storage permissions are requested on every tap; on grant the picker opens for up
                // to 10 images or videos, without camera, GIFs or compression, and returns under
                // CHOOSE_REQUEST to onActivityResult. On denial a prompt leads to the app
                // settings.
                new RxPermissions(this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) { // Always true pre-M
                                //上传图片
                                PictureSelector.create(GameEventAlbumActivity.this)
                                        .openGallery(PictureMimeType.ofAll())
                                        .theme(R.style.picture_default_style)
                                        .maxSelectNum(10)
                                        .imageSpanCount(4)
                                        .selectionMode(PictureConfig.MULTIPLE)//单选或多选
                                        .previewImage(true)
                                        .compress(false)
                                        .isCamera(false)
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .isGif(false)
                                        .previewEggs(true)//显示预览和勾选按钮
                                        .previewVideo(true)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            } else {
                                TDevice.getAppDetailSettingIntent(GameEventAlbumActivity.this, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                            }
                        });

                break;
            //点击下载
            case R.id.finsh:
                // An empty selection only shows a toast and starts nothing.
                if (picList.size() == 0) {
                    ToastManager.showToastInLong(GameEventAlbumActivity.this, "请选择图片");
                } else {
                    new RxPermissions(this)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) { // Always true pre-M
                                    MobclickAgent.onEvent(GameEventAlbumActivity.this, "photo_download_batch");
                                    // The dialog cannot be cancelled, so it stays up until
                                    // saveImagehandler dismisses it after the last file.
                                    dialog1 = new ProgressDialog(this);
                                    dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    dialog1.setTitle("下载图片");
                                    dialog1.setMessage("正在下载");
                                    dialog1.setCancelable(false);
                                    dialog1.show();

                                    AsyncImageTask imgTask;
                                    // count is reset before any task starts so the handler's end
                                    // check applies to this batch alone.
                                    count = 0;
                                    for (int i = 0; i < picList.size(); i++) {

                                        // One task per picture on a shared pool; they may finish
                                        // in any order, so progress is tracked by a counter and
                                        // not by index.
                                        imgTask = new AsyncImageTask(saveImagehandler);
                                        imgTask.setCachePath(SysApp.getInstance().getFilesDir().getAbsolutePath() + File.separator + "golf");
                                        imgTask.executeOnExecutor(AsyncImageTask.threadPoolExecutor,
                                                new String[]{picList.get(i).getPicUrl()});
                                    }

                                } else {
                                    TDevice.getAppDetailSettingIntent(GameEventAlbumActivity.this, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                                }
                            });

                }
                break;
            //点击分享
            case R.id.album_share:
                // Tapping a platform shares the album page and closes the dialog.
                ShareDialog dialog = new ShareDialog(GameEventAlbumActivity.this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle(R.string.share_title);
                dialog.setNegativeButton("取消", null);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                    @Override
                    public void onPlatformClick(int platform) {
                        sharePage(platform);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Local files of the current upload batch.
     */
    private ArrayList<AlbumDetailBean> upLoadList = new ArrayList<AlbumDetailBean>();
    /**
     * Remote entries added as each upload completes; once its size equals upLoadList's, every file
     * has finished.
     */
    private ArrayList<AlbumDetailBean> newUpLoadList = new ArrayList<AlbumDetailBean>();

    /**
     * Only a successful picker result with CHOOSE_REQUEST is handled: both lists are cleared, the
     * dialog is shown and the picks are converted, and the actual uploads start once the token
     * response arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            newUpLoadList.clear();
            upLoadList.clear();

            dialog1 = new ProgressDialog(this);
            dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog1.setMessage("正在上传");
            dialog1.setCancelable(false);
            dialog1.setTitle("上传图片");
            dialog1.show();

            List<LocalMedia> selectList = new ArrayList<>();
            selectList = PictureSelector.obtainMultipleResult(data);

            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia localMedia = selectList.get(i);
                AlbumDetailBean abd = new AlbumDetailBean();
                //添加文件路径
                try {
                    File f = new File(localMedia.getRealPath());
                    // Size is stored as a string of File.length(), which is 0 for a file that
                    // cannot be found.
                    abd.setPicSize(f.length() + "");
                    // Anything not recognised as an image is uploaded as a video (type 2).
                    if (!MediaFileUtils.isImageFileType(localMedia.getRealPath())) {
                        abd.setPicUrl(localMedia.getRealPath());
                        abd.setType(2);
                    } else {
                        abd.setPicUrl(localMedia.getRealPath());
                        abd.setType(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The entry is added even if reading the path threw.
                upLoadList.add(abd);
            }
            //获取七牛token
            NetRequestTools.getQiNiuYunToken(SysApp.getInstance(), this);
        }
    }

    @Override
    public void onBackPressed() {
        if (dialog1 != null) {
            if (dialog1.isShowing()) {
                if (isUpload) {//显示正在上传
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("目前在上传,退出后上传停止")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            })
                            .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    builder.create().show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("目前在下载,确认停止下载")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            })
                            .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
                    builder.create().show();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    /**
     * Completion handler for one video upload. On success it builds a remote entry with the size
     * and type of upLoadList[index] and the returned key; when the last file completes, it closes
     * the dialog and submits newUpLoadList for the page shown at that moment. On failure it closes
     * the dialog and resets isUpload.
     */
    class VideoHandle implements UpCompletionHandler {// 七牛上传成功代理

        int index = 0;

        public VideoHandle(int index) {
            this.index = index;
        }

        @Override
        public void complete(String key, ResponseInfo info, org.json.JSONObject response) {

            if (info.isOK()) {
                AlbumDetailBean abd = new AlbumDetailBean();
                abd.setPicSize(upLoadList.get(index).getPicSize());
                abd.setType(upLoadList.get(index).getType());
                abd.setPicUrl("http://media.example/" + key);
                newUpLoadList.add(abd);
                if (upLoadList.size() == newUpLoadList.size()) {
                    if (dialog1 != null) {
                        dialog1.dismiss();
                        ToastManager.showToastInLongBottom(GameEventAlbumActivity.this, "上传成功");
                    }
                    NetRequestTools.uploadMissionPicList(GameEventAlbumActivity.this, GameEventAlbumActivity.this, infoList.get(mViewPager.getCurrentItem()).getRelationId(), newUpLoadList);
                }
            } else {
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                isUpload = false;
                ToastManager.showToastInLongBottom(GameEventAlbumActivity.this, "上传失败");
            }
        }
    }

    /**
     * Completion handler for one image upload, with the same success, last-file submission and
     * failure handling as VideoHandle.
     */
    class UploadHandle implements UpCompletionHandler {// 七牛上传成功代理

        int index = 0;

        public UploadHandle(int index) {
            this.index = index;
        }

        @Override
        public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
            if (info.isOK()) {
                AlbumDetailBean abd = new AlbumDetailBean();
                abd.setPicSize(upLoadList.get(index).getPicSize());
                abd.setType(upLoadList.get(index).getType());
                abd.setPicUrl("http://media.example/" + key);
                newUpLoadList.add(abd);
                if (upLoadList.size() == newUpLoadList.size()) {
                    if (dialog1 != null) {
                        dialog1.dismiss();
                        ToastManager.showToastInLongBottom(GameEventAlbumActivity.this, "上传成功");
                    }

                    NetRequestTools.uploadMissionPicList(GameEventAlbumActivity.this, GameEventAlbumActivity.this, infoList.get(mViewPager.getCurrentItem()).getRelationId(), newUpLoadList);
                }
            } else {
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                isUpload = false;
                ToastManager.showToastInLongBottom(GameEventAlbumActivity.this, "上传失败");
            }
        }
    }
}

/*
 * Hosts OurPlayMomentsFragment for one business id and type, and adds a title-bar camera icon for
 * posting photos and videos to it. Intent extras are read first, and the fragment, the title bar
 * and the icon are built from them. A tap on the icon offers two paths, each gated by a runtime
 * permission request: capture through OpenCameraForMomentsActivity, or pick up to four items from
 * the gallery. Each picked item is then posted through SendBallInteractionUtils2 with the same
 * business and hole values. A long press opens EditMomentsActivity with no media. Network results
 * for request codes 1394 and 117 are handled in commonConectResult.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.sub.OurPlayMomentsFragment;
import com.evlalin.golf.util.GlideEngine;
import com.evlalin.golf.util.MediaFileUtils;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SendBallInteractionUtils2;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleCreditsActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Used as the tag when the fragment is placed, so it can be found later by this name.
     */
    private static String TAG = "CircleCreditsActivity";
    private long busId;
    private int busType;
    private int holeIndex;

    /**
     * Passed into the fragment's arguments, and decides whether the camera icon is shown at all.
     */
    private boolean isHaveMe;

    private OurPlayMomentsFragment fragment;

    private String content;
    private String filePath;
    private Activity mActivity;
    /**
     * The empty default is overwritten in onCreate; getStringExtra returns null when the extra is
     * absent, so holeName can be null afterwards.
     */
    private String holeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_fragment);
        mActivity = this;

        // Defaults when extras are missing: busId 0, busType 3, isHaveMe false, holeIndex 0. The
        // hole index comes from the extra named "currentIndex".
        busId = getIntent().getLongExtra("busId", 0);
        busType = getIntent().getIntExtra("busType", 3);
        isHaveMe = getIntent().getBooleanExtra("isHaveMe", false);
        content = getIntent().getStringExtra("content");
        filePath = getIntent().getStringExtra("filePath");
        holeIndex = getIntent().getIntExtra("currentIndex",0);
        holeName = getIntent().getStringExtra("holeName");
        // The extras must be read before these calls, because initFragment copies busId, busType
        // and isHaveMe into arguments and setCirsles reads isHaveMe.
        initFragment();
        initTitle();
        setCirsles();
        PictureFileUtils.deleteAllCacheDirFile(this);

    }

    /**
     * Builds a new fragment whose arguments hold busId, busType and isHaveMe, and puts it into
     * fragment_area, replacing anything there. commitAllowingStateLoss does not throw if the
     * activity state was already saved, but the change may then be lost on restore.
     */
    private void initFragment(){
        fragment = new OurPlayMomentsFragment();
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Bundle args = new Bundle();
        args.putLong("busId", busId);
        args.putInt("busType", busType);
        args.putBoolean("isHaveMe", isHaveMe);
        fragment.setArguments(args);
        ft.replace(R.id.fragment_area, fragment, TAG);
        ft.commitAllowingStateLoss();
    }

    private void initTitle(){
        TextView titleView = findViewById(R.id.title_center_tv);
        titleView.setText("相册视频");
        Button backBtn = findViewById(R.id.title_back_butn);
        backBtn.setOnClickListener(this);
    }

    /**
     * The title_right_btn view is always hidden. The camera icon gets both click and long-click
     * listeners, but it is visible only when isHaveMe is true, so users outside the group cannot
     * reach either action.
     */
    private void setCirsles(){
        ImageView rightView = findViewById(R.id.title_right_tv2);
        rightView.setImageResource(R.drawable.icon_xiangji_black);
        rightView.setOnClickListener(this);
        rightView.setOnLongClickListener(this);

        View livebtnTV = findViewById(R.id.title_right_btn);
        livebtnTV.setVisibility(View.GONE);
        if(isHaveMe){
            rightView.setVisibility(View.VISIBLE);
        }else{
            rightView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_butn:
                finish();
                break;
            case R.id.title_right_tv2:
                // The dialog item index picks the path: 0 is camera capture or recording, 1 is the
                // gallery.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String[] content = {"拍照或录制视频","从相册中选择"};
                builder.setItems(content, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                RxPermissions permissions = new RxPermissions(CircleCreditsActivity.this);
                                // RxPermissions emits true only if both camera and microphone are
                                // granted. If either is denied, the settings prompt is shown
                                // instead of the camera.
                                permissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                                        .subscribe(granted -> {
                                            if (granted) {
                                                Intent intent = new Intent(CircleCreditsActivity.this, OpenCameraForMomentsActivity.class);
                                                intent.putExtra("isTakePhoto", false);
                                                intent.putExtra("busType", busType);
                                                intent.putExtra("busId", busId);
                                                // The qualified field is needed here because the
                                                // local array named content shadows the content
                                                // field inside this listener.
                                                intent.putExtra("content", CircleCreditsActivity.this.content);
                                                intent.putExtra("interaction", 0);
                                                intent.putExtra("holeName", holeName);
                                                intent.putExtra("holeIndex", holeIndex);
                                                // Launched with request code 998, but
                                                // onActivityResult has no case for 998, so no result
                                                // from this screen is processed here.
                                                startActivityForResult(intent, 998);
                                            } else {
                                                TDevice.getAppDetailSettingIntent(CircleCreditsActivity.this, "此功能需要访问手机拍照权限", "\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                                            }
                                        });


                                break;
                            case 1:
                                RxPermissions permissions1 = new RxPermissions(CircleCreditsActivity.this);
                                permissions1.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(granted -> {
                                            if (granted) {
                                                // Opens a multi-select gallery of all media types,
                                                // capped at four items, without a camera entry or
                                                // compression. Results come back to onActivityResult
                                                // under PictureConfig.CHOOSE_REQUEST.
                                                PictureSelector.create(mActivity)
                                                        .openGallery(PictureMimeType.ofAll())
                                                        .imageEngine(GlideEngine.createGlideEngine())
                                                        // 主题样式设置 具体参考 values/styles
                                                        .theme(R.style.picture_default_style)
                                                        .imageEngine(GlideEngine.createGlideEngine())  // 外部传入图片加载引擎，必传项
                                                        .maxSelectNum(4)                                 // 最大图片选择数量 int
                                                        .imageSpanCount(4)                             // 每行显示个数 int
                                                        .selectionMode(PictureConfig.MULTIPLE)                             // 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                                        .previewImage(true)                            // 是否可预览图片 true or false
                                                        .isCamera(false)                              // 是否显示拍照按钮 true or false
                                                        .compress(false)                               // 是否压缩 true or false
                                                        .isGif(false)                                 // 是否显示gif图片 true or false
                                                        .previewEggs(true)                           // 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                                                        .previewVideo(false)                           // 是否可预览视频 true or false
                                                        .videoMaxSecond(120)
                                                        .forResult(PictureConfig.CHOOSE_REQUEST);                       //结果回调onActivityResult code
                                            } else {
                                                TDevice.getAppDetailSettingIntent(CircleCreditsActivity.this,"此功能需要访问手机SD卡权限","\"高球玩伴\"需要使用手机SD卡权限，您是否同意，" +
                                                        "您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                                            }
                                        });
                                break;
                        }

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

                break;
        }

    }

    /**
     * Opens the editor in viewType 0 with empty file, frame and video paths and an empty photo
     * list, so no media is attached. Returning false reports the long press as not consumed.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_tv2:
                ArrayList<String> pathList = new ArrayList<>();
                Intent rangingIntent = new Intent(this, EditMomentsActivity.class);
                rangingIntent.putExtra("viewType", 0);
                rangingIntent.putExtra("filePath", "");
                rangingIntent.putExtra("firstFrame", "");
                rangingIntent.putExtra("videoPath", "");
                rangingIntent.putExtra("busType", busType);
                rangingIntent.putExtra("busId", busId);
                rangingIntent.putStringArrayListExtra("selectPhotos",pathList);
                rangingIntent.putExtra("content", content);
                startActivity(rangingIntent);
                break;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before the request code is looked at.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                String imgUrl;
                String videoPath = "";
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // 图片选择结果回调
                    final List<String> buttons = new ArrayList<>();
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia media = selectList.get(i);
                        Map<String, String> buttonMap = new HashMap<>();
                        // A compressed item is sent by its compressed path. Otherwise the real
                        // path is sent, whether MediaFileUtils classifies it as an image or not.
                        if(media.isCompressed()){
                            new SendBallInteractionUtils2().send(null,media.getCompressPath(),"","",busType,busId,holeIndex,holeName);
                        }else {

                            buttonMap.put("imgUrl", media.getRealPath());

                            if (MediaFileUtils.isImageFileType(media.getRealPath())) {
                                imgUrl = media.getRealPath();
                            } else {
                                imgUrl = "";
                                videoPath = media.getRealPath();
                            }

                            new SendBallInteractionUtils2().send(null,media.getRealPath(),"","",busType,busId,holeIndex,holeName);
                        }
                    }
                }

                break;
        }
    }

    @Override
    public void commonConectResult(String result, int uniquecode) {
        ProgressManager.closeProgress();
        // The result must be non-null here, since equals is called on it directly. An empty string
        // returns right after the progress dialog is closed.
        if (result.equals(""))
            return;
        JSONObject jo;
        switch (uniquecode) {
            case 1394:
                jo = JSONObject.parseObject(result);
                // Reads pushUrl from the nested data object only when the top-level code string is
                // "100".
                if (jo.getString("code").equals("100")) {
                    jo= JSONObject.parseObject(jo.getString("data"));
                    String liveUrl = jo.getString("pushUrl");
                }
                break;
            case 117:
                // The whole response is mapped to LiveBallBean. The liveStatus test reduces to
                // equality with "live": for example, "live" shows the toast and stops, while null,
                // "" or "ended" go on to the push URL check.
                LiveBallBean bean = JSONObject.parseObject(result,LiveBallBean.class);
                if(bean.getLiveStatus() != null && !bean.getLiveStatus().equals("") && bean.getLiveStatus().equals("live")){
                    ToastManager.showToastInShort(this, "当前球局已有直播，请前去围观");
                    return;
                }
                // A non-empty pushUrl means a stream already exists, so only camera, microphone
                // and storage permissions are requested, and only a denial is acted on. An empty
                // or null pushUrl asks the server to create a stream for busId instead.
                if(bean.getPushUrl() !=  null && !bean.getPushUrl().equals("")){
                    RxPermissions permissions = new RxPermissions(this);
                    permissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (!granted) {
                                    TDevice.getAppDetailSettingIntent(this, "此功能需要访问手机拍照权限", "\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                                }
                            });
                }else {
                    NetRequestTools.createQiNiuYunLiveStream(CircleCreditsActivity.this, this, busId);
                }
                break;


        }
    }
}

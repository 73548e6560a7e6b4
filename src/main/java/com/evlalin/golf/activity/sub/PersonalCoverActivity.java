/*
 * Lets the user choose or take a square-cropped photo, uploads it to cloud storage, then asks the
 * server to make it the personal cover. Clicks on the album or camera views request runtime
 * permissions and open the picture selector. onActivityResult queues the resulting file paths in
 * list, shows a blocking dialog and requests an upload token. commonConectResult answers the token
 * reply (1350) by starting one upload per queued path; each upload's UploadHandle builds
 * personCover from the stored key and sends the modify request, whose reply (1042) caches the
 * cover and returns it to the caller. The fields carry state between these asynchronous steps.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.fragment.maintabs.MainMineFragment;
import com.evlalin.golf.util.GlideEngine;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PersonalCoverActivity extends BaseActivity {
    private TextView camera;
    private TextView album;
    /**
     * Address of the uploaded image, set in UploadHandle.complete just before the modify request
     * and read again when the 1042 reply succeeds.
     */
    private String personCover;
    /**
     * Set while upload progress is reported and cleared at 100% or when the upload completes.
     * While it is set, onBackPressed ignores Back.
     */
    private boolean isLoading;
    /**
     * Not cancelable, so it is dismissed in code when the token request or the upload ends.
     */
    private ProgressDialog dialog1;
    /**
     * Local paths waiting for upload; every result clears and refills it, so only the latest
     * selection is uploaded when the token arrives.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Fixed path in the app's private files directory; each bitmap from the fallback branch of
     * onActivityResult overwrites the same file.
     */
    private final static String IMAGE_FILE_LOCATION = SysApp.getInstance().getFilesDir() + "/temp.jpg";//temp file

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_cover);
        initTitle("\u66f4\u6362\u4e2a\u4eba\u5c01\u9762");
        initView();
    }

    private void initView() {
        album = findViewById(R.id.album);
        camera = findViewById(R.id.camera);
        album.setOnClickListener(this);
        camera.setOnClickListener(this);
    }

    /**
     * The title back button calls finish directly, so leaving through it skips the isLoading check
     * in onBackPressed.
     */
    @Override
    protected void initTitle(String title) {
        TextView textView = (TextView) this.findViewById(R.id.title_center_tv);
        textView.setText(title);
        Button button = (Button) this.findViewById(R.id.title_back_butn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album:
                // The subscribe callback gets a single true only when both storage permissions are
                // granted; otherwise TDevice is given an explanatory title and message instead of
                // opening the gallery.
                RxPermissions rxPermissions = new RxPermissions(PersonalCoverActivity.this); // where this is an Activity or Fragment instance
                rxPermissions
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(isPermit -> {
                            if (isPermit) {
                                // pick a single image from the gallery, cropped square
                                PictureSelector.create(PersonalCoverActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .theme(R.style.picture_default_style)
                                        .maxSelectNum(1)
                                        .imageSpanCount(4)
                                        .selectionMode(PictureConfig.SINGLE)
                                        .previewImage(true)
                                        .compress(true)
                                        .isCamera(false)
                                        .enableCrop(true)
                                        .withAspectRatio(1, 1)
                                        .cropWH(600, 600)
                                        .cropCompressQuality(100)
                                        .freeStyleCropEnabled(false)
                                        .circleDimmedLayer(false)
                                        .showCropFrame(true)
                                        .rotateEnabled(true)
                                        .scaleEnabled(true)
                                        .showCropGrid(false)
                                        .minimumCompressSize(1000)
                                        .isGif(false)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            } else {
                                TDevice.getAppDetailSettingIntent(PersonalCoverActivity.this, "\u6b64\u529f\u80fd\u9700\u8981\u8bbf\u95ee\u624b\u673aSD\u5361\u6743\u9650", "\"\u9ad8\u7403\u73a9\u4f34\"\u9700\u8981\u4f7f\u7528\u624b\u673aSD\u5361\u6743\u9650\uff0c\u60a8\u662f\u5426\u540c\u610f\uff0c\u60a8\u53ef\u5728\"\u8bbe\u7f6e\">\"\u5e94\u7528\">\"\u6743\u9650\"\u4e2d\u914d\u7f6e\u6743\u9650\u3002");
                            }
                        });

                break;
            case R.id.camera:
                // The camera path asks for four permissions, including audio recording, and all of
                // them must be granted before the camera opens.
                RxPermissions rxPermissions1 = new RxPermissions(PersonalCoverActivity.this); // where this is an Activity or Fragment instance
                rxPermissions1
                        .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(isPermit -> {
                            if (isPermit) {
                                // take a photo with the camera, cropped square
                                PictureSelector.create(PersonalCoverActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .compress(true)
                                        .isCamera(false)
                                        .enableCrop(true)
                                        .withAspectRatio(1, 1)
                                        .cropCompressQuality(100)
                                        .cropWH(600, 600)
                                        .freeStyleCropEnabled(false)
                                        .circleDimmedLayer(false)
                                        .showCropFrame(true)
                                        .rotateEnabled(true)
                                        .scaleEnabled(true)
                                        .showCropGrid(false)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            } else {
                                TDevice.getAppDetailSettingIntent(PersonalCoverActivity.this, "\u6b64\u529f\u80fd\u9700\u8981\u8bbf\u95ee\u624b\u673a\u62cd\u7167\u6743\u9650", "\"\u9ad8\u7403\u73a9\u4f34\"\u9700\u8981\u4f7f\u7528\u624b\u673a\u62cd\u7167\u6444\u5f71\u6743\u9650\uff0c\u60a8\u662f\u5426\u540c\u610f\uff0c\u60a8\u53ef\u5728\"\u8bbe\u7f6e\">\"\u5e94\u7528\">\"\u6743\u9650\"\u4e2d\u914d\u7f6e\u6743\u9650\u3002");
                            }
                        });

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so no dialog appears and no token is requested.
        if (resultCode == RESULT_OK) {
            // 188: result of the picture selector
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // The dialog is created before the token request because the reply handler and the
                // upload callbacks all dismiss it; a new one is built for each result.
                dialog1 = new ProgressDialog(this);
                dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog1.setMessage("\u6b63\u5728\u4e0a\u4f20");
                dialog1.setCancelable(false);
                dialog1.setTitle("\u4e0a\u4f20\u56fe\u7247");
                dialog1.show();
                List<LocalMedia> photos = new ArrayList<>();
                photos = PictureSelector.obtainMultipleResult(data);
                list.clear();
                for (int i = 0; i < photos.size(); i++) {
                    LocalMedia photo = photos.get(i);
                    // Only cropped images are queued; their cropped file path is uploaded, not the
                    // original.
                    if (photo.isCut()) {
                        list.add(photo.getCutPath());
                    }
                }
                // The reply to this request reaches commonConectResult as methodCode 1350.
                NetRequestTools.getQiNiuYunToken(SysApp.getInstance(), this);
            } else {
                // Any other request code is handed to ImageHelper; a non-null bitmap is written to
                // the temp file and that single path is queued, while null does nothing.
                Bitmap m = ImageHelper.onActivityResult(this, requestCode, resultCode, data, false);
                if (m != null) {
                    ImageHelper.saveImage(m, IMAGE_FILE_LOCATION);
                    list.clear();
                    list.add(IMAGE_FILE_LOCATION);
                    NetRequestTools.getQiNiuYunToken(SysApp.getInstance(), this);
                }
            }
        }
    }

    @Override
    public void commonConectResult(String responseStr, int methodCode) {
        // Both the token and the modify replies pass through here, so an empty or null reply to
        // either closes the upload dialog and stops.
        super.commonConectResult(responseStr, methodCode);
        ProgressManager.closeProgress();
        if (responseStr == null || "".equals(responseStr)) {
            if (dialog1 != null) {
                dialog1.dismiss();
            }
            return;
        }
        // 1350: upload token received
        if (methodCode == 1350) {
            try {
                // The token is read from data.upToken; a missing field throws, which the catch
                // below turns into closing the dialog.
                String token = JSONObject.parseObject(responseStr).getJSONObject("data").getString("upToken");
                for (int j = 0; j < list.size(); j++) {
                    // Each path gets its own completion handler carrying its index, while all
                    // uploads share one progress handler that updates dialog1.
                    ImageHelper.uploadImageQny(SysApp.getInstance(), list.get(j), token, new UploadHandle(j),
                            new UploadOptions(null, null, false, new UpProgressHandler() {
                                public void progress(String key, double percent) {
                                    isLoading = true;
                                    // The "##" pattern prints the percentage as a whole number,
                                    // for example 0.456 becomes "46".
                                    DecimalFormat myformat = new DecimalFormat();
                                    myformat.applyPattern("##");
                                    dialog1.setMessage("\u6b63\u5728\u4e0a\u4f20(" + myformat.format(percent * 100) + "%)");
                                    dialog1.setMessage("\u6b63\u5728\u4e0a\u4f20");
                                    // Only an exact 1.0 closes the dialog here; the completion
                                    // handler closes it as well, so dismissal can run twice.
                                    if (percent == 1) {
                                        dialog1.dismiss();
                                        isLoading = false;
                                    }
                                }
                            }, null));

                }

            } catch (Exception e) {
                e.printStackTrace();
                dialog1.dismiss();
                isLoading = false;
            }
        } else {
            try {
                // 1042: cover changed on the server
                if (methodCode == 1042) {
                    JSONObject result = JSONObject.parseObject(responseStr);
                    if ("100".equals(result.getString("code"))) {
                        // The result code is MainMineFragment.REQUEST_CODE_COVER rather than
                        // RESULT_OK, so the receiver must check for that constant and read the
                        // "personCover" extra.
                        Intent intent = new Intent(this, MainMineFragment.class);
                        intent.putExtra("personCover", personCover);
                        setResult(MainMineFragment.REQUEST_CODE_COVER, intent);
                        // The cached user info is updated and persisted before finishing so other
                        // screens read the new cover.
                        SysModel.getUserInfo().setPersonCover(personCover);
                        SysApp.saveLoginInfo(SysModel.getUserInfo());
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onBackPressed() {
        // Back is swallowed while an upload is reporting progress, because the dialog cannot be
        // cancelled.
        if (isLoading == true) {
            return;
        }
        finish();
    }

    /**
     * Completion callback for one upload: it always closes the dialog and clears isLoading, and
     * only on a successful response builds personCover from the returned key and sends the modify
     * request, answered as 1042.
     */
    class UploadHandle implements UpCompletionHandler {
        int index = 0;

        public UploadHandle(int index) {
            super();
            this.index = index;
        }

        public void complete(String key, ResponseInfo rinfo, org.json.JSONObject data) {
            dialog1.dismiss();
            isLoading = false;
            if (rinfo.isOK()) {
                personCover = "http://images.example/" + key;
                NetRequestTools.modifyPersonCover(PersonalCoverActivity.this, PersonalCoverActivity.this, personCover);
            }
        }
    }
}

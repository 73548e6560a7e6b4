/*
 * Records the put-in-storage step for a golf bag, which needs a photo of the bag confirmation card
 * first. At start it fetches an upload token as reply 1350 and asks for two static lookup lists.
 * Tapping the image requests camera and storage permissions and captures a photo to temp.jpg in
 * external storage. onActivityResult rotates, compresses, shows and uploads that photo with the
 * token, and a successful upload sets confirmPicUrl. The confirm button needs that URL before it
 * sends putInBag with the bag number, and the putInBag reply sets RESULT_OK and finishes whatever
 * code it carries.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SampleConnection;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.json.JSONObject;

public class XiQbRkActivity extends BaseActivity {

    /**
     * Read from the launching intent; it is shown on screen and sent with the storage request.
     */
    private String bagNo;
    private TextView bagNoTv;
    private TextView btn_true;
    private ImageView imageView;
    /**
     * Upload token from reply 1350; it stays null until that reply arrives and is passed to every
     * upload.
     */
    private String token;
    /**
     * Content URI given to the camera on Android 7.0 and above.
     */
    private Uri contentUri;
    /**
     * Path of the compressed copy saved by ImageUtil; this file is what gets uploaded.
     */
    private String filePath;
    /**
     * Set only by a successful upload, and the confirm button refuses to send while it is null.
     */
    private String confirmPicUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xihu_rk);
        bagNo = getIntent().getStringExtra("bagNo");
        initView();
        // Responses to these lookups reach commonConectResult, which acts only on ids 1389 and
        // 1350.
        NetRequestTools.queryClubStaticDataList(this,this,"signout_reason");
        NetRequestTools.queryClubStaticDataList2(this,this,"bag_place");
    }


    private void initView() {
        initTitle("入库");
        bagNoTv= (TextView)findViewById(R.id.bagNoTv);
        bagNoTv.setText(bagNo);
        imageView= (ImageView)findViewById(R.id.imageView);
        btn_true=(TextView)findViewById(R.id.btn_true);
        btn_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonTool.isFastDoubleClick()){
                    return;
                }
                // This checks the uploaded URL rather than the shown image, so a photo whose
                // upload failed still blocks confirmation.
                if(confirmPicUrl==null){
                    ToastManager.showToastInShort(XiQbRkActivity.this, "请上传球包确认卡照片");
                    return;
                }

                // The reply goes to this inline callback rather than to the activity's
                // commonConectResult.
                NetRequestTools.putInBag(bagNo,"storg",confirmPicUrl, XiQbRkActivity.this, new SampleConnection(){
                    @Override
                    public void commonConectResult(String result, int requestId) {
                        System.out.println(result);
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                        // This reply counts "200" as success, unlike the "100" checked for request
                        // 1389; either way a toast is shown.
                        if("200".equals(jsonObject.getString("code"))) {
                            ToastManager.showToastInShort(XiQbRkActivity.this, "操作成功");
                        }else{
                            ToastManager.showToastInShort(XiQbRkActivity.this, jsonObject.getString("msg"));
                        }
                        //返回并刷新
                        Intent intent = new Intent();
                        // Reached for failure codes too, so the caller gets RESULT_OK after any
                        // reply that parses.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The permission request runs before the camera is opened, so that the capture can
                // write temp.jpg.
                RxPermissions rxPermissions = new RxPermissions(XiQbRkActivity.this);
                // The callback receives true only if all three permissions are granted. Any refusal
                // leads to the dialog pointing to app settings.
                rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // 隐式意图使用相机Intent
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 7.0以上要加
                                        System.out.println(new File(Environment.getExternalStorageDirectory(), "temp.jpg").exists());
                                        // The authority has to match a FileProvider declared for
                                        // this app, or getUriForFile throws.
                                        contentUri = FileProvider.getUriForFile(XiQbRkActivity.this, "com.evlalin.golf.fileprovider", new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                                    } else {
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"))); // android 7.0以下必须用fromFile
                                    }
                                    // Request code 1000 is the only one onActivityResult acts on.
                                    startActivityForResult(intent, 1000); //去相机拍照
                                } else {
                                    TDevice.getAppDetailSettingIntent(
                                            XiQbRkActivity.this,
                                            "此功能需要访问手机拍照权限",
                                            "\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                                }
                            }
                        });
            }
        });
        // Fetched once at start. Response 1350 stores the token that every later upload uses.
        NetRequestTools.getQiNiuYunToken(this, this);
    }
    @Override
    public void commonConectResult(String result, int requestId) {
        // Closes the progress indicator for every reply before checking for empty content.
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        }
        switch (requestId) {
            // For this request, code "100" finishes with RESULT_OK; any other code toasts the
            // message and keeps the screen open.
            case 1389:
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                if("100".equals(jsonObject.getString("code"))) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    ToastManager.showToastInShort(XiQbRkActivity.this, ""+jsonObject.getString("msg"));
                }
                break;
            case 1350:
                try {
                    // A missing data or upToken field throws here, and token keeps its previous
                    // value.
                    JSONObject object = new JSONObject(result);
                    token = object.getJSONObject("data").getString("upToken");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Completion callback for the photo upload started in onActivityResult.
     */
    UpCompletionHandler handle = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            //res包含hash、key等信息，具体字段取决于上传策略的设置。
            ProgressManager.closeProgress();
            if(info.isOK()) {
                // The uploaded key is appended to a fixed address prefix to form the URL sent on
                // confirm.
                confirmPicUrl ="http://cdn.example/"+key;
            } else {
                // A failed upload leaves confirmPicUrl at its previous value, which is null unless
                // an earlier upload succeeded.
                ToastManager.showToastInLong(XiQbRkActivity.this, "上传失败");
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1000) {
            return;
        }
        // A cancelled capture does nothing, and the previous image and URL stay.
        if ((resultCode == RESULT_OK)) {
            try {
                // Reads the same temp.jpg the camera was told to write, using its file path rather
                // than the content URI.
                File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
                // The degree is read from the file before decoding and applied afterwards, so the
                // image is turned upright.
                int degree = ImageHelper.getBitmapDegree(file.getAbsolutePath());
                //将图片转化为位图
                Bitmap bitmap = ImageHelper.getBitmapFormUri(this, Uri.fromFile(file));
                //把图片旋转为正的方向
                bitmap = ImageHelper.rotateBitmapByDegree(bitmap, degree);
                // The compressed bitmap is both shown and saved, so what the user sees matches
                // what gets uploaded.
                Bitmap bitmap1 = ImageHelper.compressImage(bitmap);
                imageView.setImageBitmap(bitmap1);
                filePath = ImageUtil.saveBitmap(bitmap1);
                // Uses the token from reply 1350; if that reply has not arrived yet, token is
                // still null here.
                ImageHelper.uploadImageQny(this, filePath, token, handle);

            } catch (Exception e) {
                // Decode and save errors are only printed, and then no upload starts.
                e.printStackTrace();
            }
        }
    }
}

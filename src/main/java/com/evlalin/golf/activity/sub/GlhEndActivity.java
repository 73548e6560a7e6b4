/*
 * Finishes a player's round. The intent supplies caddie, player, course, consume number, planned
 * holes and bag number. On start, two static-data requests load the finish-reason list and the
 * bag-destination list, and their replies come back through commonConectResult. The user picks a
 * reason and optionally a bag destination in grid dialogs, edits the hole count, and photographs
 * the bag. The photo is rotated and compressed in onActivityResult and saved, and its path is kept
 * in filePath. On confirm, the saved image is uploaded first. Its returned picUrl is then passed
 * to signOutPlayerForApp, and a success reply to that call sets RESULT_OK and closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.UpLoadReportAdapter;
import com.evlalin.golf.dialog.MyDialog;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.MyGridView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class GlhEndActivity extends BaseActivity {
    private UpLoadReportAdapter uploadAdapter;
    /**
     * Finish reasons from the server, or null until that reply arrives. The confirm button refuses
     * to proceed while it is null.
     */
    private List<HashMap<String, Object>> reportList = null;
    /**
     * Bag destinations from the server. Nothing in this list is preselected after loading.
     */
    private List<HashMap<String, Object>> bagList = null;
    private TextView btn_true;
    private TextView selectDialog;
    /**
     * Code of the chosen reason, read from the adapter's current index at confirm time rather than
     * at selection time.
     */
    private String reportKind = "";
    /**
     * Code of the chosen bag destination, or empty when none has been picked.
     */
    private String targetPlace = "";
    private String caddieNo;
    private String playerNo;
    private String courseId;
    private String consumeNo;
    /**
     * Preset for the hole-count field, taken from the intent.
     */
    private String planHoles = "";
    private EditText et_course;
    private LinearLayout ll_bag;
    /**
     * Path of the saved, compressed photo. It stays null until a capture succeeds, and confirm
     * requires it.
     */
    private String filePath; //图片
    private Uri contentUri;
    private ImageView imageView;
    private TextView selectBag;
    private UpLoadReportAdapter bagAdapter;
    /**
     * Bag number from the intent. When it is null or empty, sign-out sends an empty destination
     * even if one was picked.
     */
    private String bagNo="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glh_end);
        caddieNo = getIntent().getStringExtra("caddieNo");
        playerNo = getIntent().getStringExtra("playerNo");
        courseId = getIntent().getStringExtra("courseId");
        consumeNo = getIntent().getStringExtra("consumeNo");
        planHoles = getIntent().getStringExtra("planHoles");
        bagNo = getIntent().getStringExtra("bagNo");

        initView();
        // Both lists are requested with this activity as the callback, so their replies are
        // handled in commonConectResult.
        NetRequestTools.queryClubStaticDataList(GlhEndActivity.this, this, "signout_reason");
        NetRequestTools.queryClubStaticDataList2(GlhEndActivity.this, this, "bag_place");
    }

    private void initView() {
        initTitle("完结");
        btn_true = (TextView) findViewById(R.id.btn_true);
        ll_bag = (LinearLayout) findViewById(R.id.ll_bag);
        imageView = (ImageView) findViewById(R.id.imageView);
        uploadAdapter = new UpLoadReportAdapter(GlhEndActivity.this);
        selectDialog = (TextView) findViewById(R.id.selectDialog);
        selectDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are ignored so that only one dialog opens.
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.dialog_select_cause, null);
                final MyDialog myDialog = new MyDialog(GlhEndActivity.this, 0, 0, layout, R.style.UpdateDialog);
                myDialog.setCancelable(true);
                MyGridView gridView = (MyGridView) layout.findViewById(R.id.item_gridview);
                TextView title = (TextView) layout.findViewById(R.id.dialog_title);
                title.setText("选择完结原因");
                gridView.setAdapter(uploadAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // Storing the tapped position in the adapter makes getCurrentIndex return
                        // it, both for the label below and later on confirm.
                        uploadAdapter.setList(reportList, position);
                        selectDialog.setText(String.valueOf(reportList.get(uploadAdapter.getCurrentIndex()).get("name")));
                        myDialog.dismiss();
                    }
                });
                myDialog.setCanceledOnTouchOutside(true);
                myDialog.show();
            }
        });
        et_course = (EditText) findViewById(R.id.et_course);
        et_course.setText("" + planHoles);
        et_course.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any value starting with "0" is cleared. For example, typing "09" empties the
                // field. Setting "" fires this watcher again, but an empty string does not start
                // with "0", so it stops there.
                if (et_course.getText().toString().startsWith("0")) {
                    et_course.setText("");
                }
            }
        });
        btn_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                // A null list means the reasons never loaded. Once they load, index 0 is
                // preselected, so a reason always exists past this check.
                if (reportList == null) {
                    ToastManager.showToastInShort(GlhEndActivity.this, "请选择完结原因");
                    return;
                }
                reportKind = String.valueOf(reportList.get(uploadAdapter.getCurrentIndex()).get("code"));
                // An index of -1 means the user never opened the destination dialog, because the
                // list was loaded with -1.
                if(bagAdapter.getCurrentIndex()!=-1){
                    targetPlace = String.valueOf(bagList.get(bagAdapter.getCurrentIndex()).get("code"));
                }else{
                    targetPlace = "";
                }
                // Hole count is checked before the photo, and the upload starts only when both are
                // present.
                if ("".equals(et_course.getText().toString())) {
                    ToastManager.showToastInShort(GlhEndActivity.this, "请填写打球洞数");
                } else if (filePath == null) {
                    ToastManager.showToastInShort(GlhEndActivity.this, "请添加球包点杆图片");
                } else {
                    // This progress indicator is closed either by the failure branches below or by
                    // commonConectResult when the sign-out reply arrives.
                    ProgressManager.showProgress(GlhEndActivity.this, "");
                    ImageHelper.UploadImage(filePath, new ImageHelper.UploadImageListener() {
                        @Override
                        public void onSecusses(Object result) {
                            JSONObject object = JSONObject.parseObject(String.valueOf(result));
                            if ("100".equals(object.getString("code"))) {
                                String url = object.getString("picUrl");
                                // Without a bag number, the destination argument is sent empty.
                                // With one, the picked destination code (possibly empty) is sent.
                                if("".equals(bagNo)||bagNo==null){
                                    NetRequestTools.signOutPlayerForApp(GlhEndActivity.this,GlhEndActivity.this
                                            ,et_course.getText().toString(),caddieNo,playerNo,courseId,consumeNo
                                            ,reportKind,"",url);
                                }else{
                                    NetRequestTools.signOutPlayerForApp(GlhEndActivity.this,GlhEndActivity.this
                                            ,et_course.getText().toString(),caddieNo,playerNo,courseId,consumeNo
                                            ,reportKind,targetPlace,url);
                                }
                            }	else {
                                ProgressManager.closeProgress();
                                ToastManager.showToastInShort(GlhEndActivity.this, object.getString("msg"));
                            }
                        }

                        @Override
                        public void onError(Exception e, Object object) {
                            // The error callback is moved onto the UI thread before touching
                            // views.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressManager.closeProgress();
                                    ToastManager.showToastInShort(GlhEndActivity.this, "图片上传失败");
                                }
                            });
                        }
                    });

                }
            }
        });
        selectBag = (TextView) findViewById(R.id.selectBag);
        // This adapter is created after the confirm listener is attached, but it is only read when
        // confirm is clicked, by which time it exists.
        bagAdapter = new UpLoadReportAdapter(GlhEndActivity.this);
        selectBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.dialog_select_cause, null);
                final MyDialog myDialog = new MyDialog(GlhEndActivity.this, 0, 0, layout, R.style.UpdateDialog);
                myDialog.setCancelable(true);
                MyGridView gridView = (MyGridView) layout.findViewById(R.id.item_gridview);
                TextView title = (TextView) layout.findViewById(R.id.dialog_title);
                title.setText("选择球包去向");
                gridView.setAdapter(bagAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        bagAdapter.setList(bagList, position);
                        selectBag.setText(String.valueOf(bagList.get(bagAdapter.getCurrentIndex()).get("name")));
                        myDialog.dismiss();
                    }
                });
                myDialog.setCanceledOnTouchOutside(true);
                myDialog.show();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxPermissions rxPermission = new RxPermissions(GlhEndActivity.this);
                rxPermission
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // 授权字符串须与清单文件中的 FileProvider 一致
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        contentUri = FileProvider.getUriForFile(GlhEndActivity.this, "com.evlalin.golf.fileprovider",
                                                new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
                                        intent1.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                                    } else {
                                        intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                                                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                                    }
                                    // Request code 1000 is the one onActivityResult matches to
                                    // process the captured photo.
                                    startActivityForResult(intent1, 1000);
                                } else {
                                    TDevice.getAppDetailSettingIntent(GlhEndActivity.this
                                            , "此功能需要访问手机拍照权限"
                                            , "\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                                }
                            }
                        });


            }
        });
    }

    @Override
    public void commonConectResult(String conectResult, int requestConect) {
        // The progress indicator is closed for every reply, including empty ones, before the reply
        // is examined.
        ProgressManager.closeProgress();
        if (conectResult != null && !"".equals(conectResult)) {
            switch (requestConect) {
                // This branch fills the reason list, preselects the first entry and shows its
                // name. For example, a two-item list shows item 0's name until the user picks
                // again.
                case 1378:
                    JSONObject object = JSONObject.parseObject(conectResult);
                    if ("100".equals(object.getString("code"))) {
                        // Each element of the "list" array becomes a map read by "name" for
                        // display and by "code" for submission.
                        reportList = (List) JSONArray.parseArray(object.getString("list"), new HashMap<String, Object>().getClass());
                        uploadAdapter.setList(reportList, 0);
                        selectDialog.setText(String.valueOf(reportList.get(0).get("name")));
                    } else {
                        ToastManager.showToastInLong(GlhEndActivity.this, "" + object.getString("msg"));
                    }
                    break;
                case 1390:
                    JSONObject obj = JSONObject.parseObject(conectResult);
                    if ("100".equals(obj.getString("code"))) {

                        bagList = (List) JSONArray.parseArray(obj.getString("list"), new HashMap<String, Object>().getClass());
                        // The destination list is loaded with index -1, so no destination counts
                        // as chosen until the user taps one.
                        bagAdapter.setList(bagList, -1);
                    } else {
                        ToastManager.showToastInLong(GlhEndActivity.this, "" + obj.getString("msg"));
                    }
                    break;
                case 1389:
                    JSONObject objNet = JSONObject.parseObject(conectResult);
                    // On success, RESULT_OK with an empty intent is returned to the caller before
                    // closing. On failure, the screen stays open with the server message.
                    if ("100".equals(objNet.getString("code"))) {
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();

                    } else {
                        ToastManager.showToastInShort(GlhEndActivity.this, "" + objNet.getString("msg"));
                    }
                    break;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    try {
                        // The path is rebuilt the same way it was passed to the camera, because
                        // the camera writes there and returns no usable data.
                        File picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
                        Bitmap bm = null;
                        // The rotation is read from the original file before decoding, so the
                        // displayed and saved bitmap comes out upright.
                        int degree = ImageHelper.getBitmapDegree(picture.getAbsolutePath());
                        bm = ImageHelper.getBitmapFormUri(GlhEndActivity.this, Uri.fromFile(picture));
                        Bitmap newBitmap = ImageHelper.rotateBitmapByDegree(bm, degree);
                        newBitmap = ImageHelper.compressImage(newBitmap);//压缩图片
                        imageView.setImageBitmap(newBitmap);
                        // filePath is set only when every step succeeds. If any step throws, the
                        // previous photo path, or null, is kept.
                        filePath = ImageUtil.saveBitmap(newBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    }
}

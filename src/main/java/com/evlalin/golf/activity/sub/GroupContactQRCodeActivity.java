/*
 * Shows a contact screen with a QR code image, a phone number and a WeChat id, all taken from the
 * launching Intent. It also lets the user copy either text to the clipboard or save the QR image
 * to local storage. onCreate must read the Intent extras before initView, which puts them on
 * screen. Saving goes from onClick through a storage permission request to an AsyncImageTask. That
 * task reports back through saveImagehandler, which updates the progress dialog, asks the media
 * scanner to index the file and closes the dialog. The count field is shared between onClick and
 * the handler.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.dialog.WarmingDialog;
import com.evlalin.golf.util.AsyncImageTask;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.text.DecimalFormat;

public class GroupContactQRCodeActivity extends BaseActivity {
    private TextView copyPhoneTv, copyWeChatTv, phontTv, weChatTv;
    private ImageView qrCodeIv;
    private String qrcodeUrl, wechat, linkPhoneNo;
    private Button saveImgTv;
    private ProgressDialog dialog1;
    /**
     * Counts the completion messages (what == 999) received since the last save started; onClick
     * resets it to 0 before each download so the toast and dialog dismissal happen on the first
     * completion only.
     */
    int count;

    /**
     * Receives progress and completion messages from AsyncImageTask; the no-argument Handler binds
     * to the looper of the thread that builds the activity, so dialog1 and the toast are touched
     * on that thread. dialog1 is always assigned before the task that posts here is started.
     */
    Handler saveImagehandler = new Handler() {
        public void handleMessage(Message msg) {
            // 得到下载的百分比
            float PER = (((msg.arg1 / (float) 100.00) + 1) / (float) 1) * 100;
            // The "##" pattern prints the percentage with no decimal places, rounded half-even by
            // DecimalFormat's default; the message text is rewritten for every incoming message,
            // including the completion one.
            DecimalFormat df = new DecimalFormat("##");
            dialog1.setMessage("正在下载(" + df.format(PER) + "%)");
            // 下载完成后通知媒体库扫描该图片
            switch (msg.what) {
                // msg.obj carries the saved file path; broadcasting it to the media scanner makes
                // the image show up in gallery apps.
                case 999:
                    count++;
                    String fileName = (String) msg.obj;
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(fileName));
                    intent.setData(uri);
                    sendBroadcast(intent);
                    // Further completion messages still trigger a media scan, but only the first
                    // one shows the success toast and closes the non-cancelable dialog.
                    if (count == 1) {
                        ToastManager.showToastInLongBottom(GroupContactQRCodeActivity.this, "下载成功");
                        dialog1.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //以下代码为设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the system-bar-background flag is required before
            // setStatusBarColor has any effect; here the bar is painted white.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // On API 23 and above both blocks run, and the light-status-bar flag switches the status
        // bar icons to dark so they stay visible on the white bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            //设置状态栏字体颜色
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_group_contact_qr_code);
        // getIntentParams has to run before initView, because initView copies qrcodeUrl, wechat
        // and linkPhoneNo into the views and hands the URL to Glide.
        getIntentParams();
        initView();
    }

    private void initView() {
        initTitle("联系球队专属客服");
        qrCodeIv = findViewById(R.id.qr_code);
        copyPhoneTv = findViewById(R.id.copy_phone);
        copyWeChatTv = findViewById(R.id.copy_weChat);
        phontTv = findViewById(R.id.phone);
        weChatTv = findViewById(R.id.weChat);
        // The title bar's shared right-hand button is reused here as the "save QR code" action and
        // sent to this activity's onClick.
        saveImgTv = (Button) findViewById(R.id.title_right_btn);
        saveImgTv.setText("保存二维码");
        saveImgTv.setTextColor(Color.BLACK);
        saveImgTv.setVisibility(View.VISIBLE);
        saveImgTv.setOnClickListener(this);
        copyPhoneTv.setOnClickListener(this);
        copyWeChatTv.setOnClickListener(this);
        phontTv.setText(linkPhoneNo);
        weChatTv.setText(wechat);
        // Glide loads the QR image from qrcodeUrl asynchronously and ties the request to this
        // activity's lifecycle.
        Glide.with(GroupContactQRCodeActivity.this).load(qrcodeUrl).into(qrCodeIv);
    }

    private void getIntentParams() {
        qrcodeUrl = getIntent().getStringExtra("qrcodeUrl");
        wechat = getIntent().getStringExtra("wechat");
        linkPhoneNo = getIntent().getStringExtra("linkPhoneNo");
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within CommonTool's debounce window are dropped, so a double tap cannot
        // start two downloads or open two dialogs.
        if (CommonTool.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.copy_phone:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setText(linkPhoneNo);
                    WarmingDialog warmingDialog = new WarmingDialog(GroupContactQRCodeActivity.this);
                    // The dialog shows the text read back from the clipboard rather than the
                    // field, so it reflects what was actually copied.
                    warmingDialog.setUrl(cmb.getText().toString());
                    warmingDialog.setWarmText("已复制成功");
                    warmingDialog.show();
                }
                break;
            case R.id.copy_weChat:
                ClipboardManager cmb1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb1 != null) {
                    cmb1.setText(wechat);
                    WarmingDialog warmingDialog = new WarmingDialog(GroupContactQRCodeActivity.this);
                    warmingDialog.setUrl(cmb1.getText().toString());
                    warmingDialog.setWarmText("已复制成功");
                    warmingDialog.show();
                }
                break;
            case R.id.title_right_btn:
                // RxPermissions emits one boolean that is true only when both storage permissions
                // are granted; any denial goes to the app-settings prompt instead.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions
                        // 申请的权限
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                dialog1 = new ProgressDialog(GroupContactQRCodeActivity.this);
                                // 设置圆形进度条样式
                                dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                // 设置标题(同Dialog的setTitle(CharSequence title))
                                dialog1.setTitle("下载图片");
                                dialog1.setMessage("正在下载");
                                // 设置取消点击屏幕不能取消ProgressDialog
                                dialog1.setCancelable(false);
                                dialog1.show();

                                // count is cleared before the task starts, so each save gets its
                                // own success toast.
                                count = 0;
                                // The image is cached under the app's internal files directory, in
                                // a "golf" subfolder.
                                String pathname = SysApp.getInstance().getFilesDir()
                                        .getAbsolutePath()
                                        + File.separator
                                        + "golf";
                                // The task reports progress and completion to saveImagehandler,
                                // which is what eventually dismisses dialog1.
                                AsyncImageTask task = new AsyncImageTask(saveImagehandler);
                                task.setCachePath(pathname);
                                task.execute(qrcodeUrl);
                            } else {
                                // 权限被拒绝，引导去应用详情页设置
                                TDevice.getAppDetailSettingIntent(this, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                            }
                        });

                break;
        }
    }
}

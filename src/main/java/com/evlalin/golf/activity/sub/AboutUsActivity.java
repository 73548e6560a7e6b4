/*
 * Shows the installed version and lets the user update the app from a package named by the server.
 * onCreate asks the server for the latest version, and commonConectResult stores versionCode,
 * versionName and url from the reply and labels whether a newer build exists. Tapping
 * update_version compares the server code with the installed code. When the server code is newer,
 * it downloads golf.apk into the Downloads folder on a worker thread once storage permission is
 * granted. The handler turns progress messages into dialog text. At 100 percent it installs the
 * file only if the package name and signatures match this app. The two other rows open the privacy
 * policy page and the version history screen.
 */
package com.evlalin.golf.activity.sub;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.util.Arrays;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    private View fankui, update_version;
    private View system_notice;
    /**
     * Server's latest version code as text; null until commonConectResult sees a code "100" reply,
     * and update clicks do nothing until then.
     */
    private String versionCode;
    private TextView name;
    private String versionName;
    private String url;
    private static final String IMAGE_FILE_LOCATION = SysApp
            .getInstance().getFilesDir().getAbsolutePath() + "/temp.jpg";
    private ImageView New;
    private TextView newVersion;
    private ProgressDialog dialog1;
    /**
     * Installed version code, compared with the parsed server code to decide whether an update
     * exists.
     */
    private int currentVersonCode;
    private String currentVersonName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        fankui = findViewById(R.id.fankui);
        update_version = findViewById(R.id.update_version);
        system_notice = findViewById(R.id.system_notice);
        name = (TextView) findViewById(R.id.versonCode);
        newVersion = (TextView) findViewById(R.id.newVersion);

        // The reply arrives in commonConectResult; until then the newVersion label and the update
        // click have no server data.
        NetRequestTools.getGolfVersion(this, this, 0);


        fankui.setOnClickListener(this);
        system_notice.setOnClickListener(this);
        update_version.setOnClickListener(this);

        initTitle("关于高球玩伴");
        getVersonName();
    }

    public void getVersonName() {
        // Fallback values, kept only if the package lookup below throws NameNotFoundException;
        // otherwise both come from this app's own PackageInfo.
        currentVersonCode = 159;
        currentVersonName = "3.11.34";
        try {
            currentVersonName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            currentVersonCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // Only the version name is shown, after the app name and two spaces.
        name.setText("高球玩伴"+"  "+currentVersonName);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fankui: {
                Intent intent = new Intent(this, CommonBrowserActivity.class);
                intent.putExtra("url", "https://www.sportsapp.example/golf/match/statement.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
            break;
            case R.id.system_notice: {
                Intent intent = new Intent();
                intent.setClass(this, HistoryVersionActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.update_version: {
                // Does nothing until the version response has set versionCode; Integer.parseInt
                // throws on non-numeric text.
                if (versionCode == null) break;
                int versonCode = Integer.parseInt(versionCode);
                // Example: server "160" against installed 159 starts the download of url; "159" or
                // lower shows the already-latest toast.
                if (versonCode > currentVersonCode) {
                    goToDownload(url);
                } else {
                    ToastManager.showToastInShort(this, "当前已是最新版本");
                }

            }
            break;
            default:
                break;
        }
    }

    private void goToDownload(String url) {

        final String apkUrl = url;

        RxPermissions rxPermissions = new RxPermissions(this);
        // granted is true only when both storage permissions are granted; otherwise a prompt
        // explains where to enable them in settings.
        rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").subscribe(granted -> {
            if (granted) {
                dialog1 = new ProgressDialog(this);
                // 设置进度条的形式为圆形转动的进度条
                dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // 设置提示框的标题
                dialog1.setTitle("下载新版本");
                // 设置提示框的消息
                dialog1.setMessage("正在下载");
                // 设置提示框是否可以被取消
                dialog1.setCancelable(false);
                // 显示提示框
                dialog1.show();
                // Downloads off the main thread and reports progress to handler. The dialog cannot
                // be cancelled, so it stays until 100% or a failed download.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The target directory and file name must match the path the handler
                            // opens at 100 percent, Downloads/golf.apk under external storage.
                            ImageHelper
                                    .downloadApk(apkUrl, Environment
                                                    .getExternalStorageDirectory()
                                                    + "/"
                                                    + Environment.DIRECTORY_DOWNLOADS
                                                    + "/", "golf.apk",
                                            handler);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Runs on the worker thread, so the dialog is dismissed via the UI
                            // thread; the user sees no message for a failed download.
                            runOnUiThread(() -> dialog1.dismiss());
                        }
                    }
                }.start();
            } else {
                // 未获取权限
                TDevice.getAppDetailSettingIntent(this, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用手机存储权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
            }
        });
    }

    /**
     * Bound to the main looper so dialog updates run on the UI thread. dispatchMessage is
     * overridden, so every message, whatever its what, is read as a percentage in arg1, and only
     * exactly 100 starts the install.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            // 设置提示框的当前提示消息
            dialog1.setMessage("正在下载(" + msg.arg1 + "%)");
            // 如果下载完毕
            if (msg.arg1 == 100) {
                // 隐藏提示框
                dialog1.dismiss();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Same path the download wrote to; if the check below fails, the file is deleted
                // and nothing is installed.
                File apkFile = new File(Environment
                        .getExternalStorageDirectory()
                        + "/"
                        + Environment.DIRECTORY_DOWNLOADS + "/golf.apk");
                if (!isSignedLikeThisApp(apkFile)) {
                    apkFile.delete();
                    ToastManager.showToastInShort(AboutUsActivity.this, "安装包校验失败");
                    return;
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri data;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 在7.0以上版本读取apk安装包
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    data = FileProvider.getUriForFile(AboutUsActivity.this, getPackageName() + ".fileprovider",
                            apkFile);
                } else {
                    data = Uri.fromFile(apkFile);
                }
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setDataAndType(data, "application/vnd.android.package-archive");
                startActivity(intent);
            }
        }
    };

    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        // Reads the downloaded archive's signatures without installing it; a file that cannot be
        // parsed or carries no signatures fails the check.
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Both must hold: the archive's package name equals this app's, and its signature
            // array equals the installed one element by element in the same order.
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, own.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void commonConectResult(String result,  int msgId) {
        super.commonConectResult(result, msgId);
        ProgressManager.closeProgress();
        JSONObject jobj = JSONObject.parseObject(result);
        if (result == null || result.length() == 0)
            return;

        // code must be the string "100"; fastjson reads a numeric 100 as an Integer, which does
        // not equal "100".
        if (jobj.get("code").equals("100")) {
            versionCode = jobj.getString("versionCode");
            versionName = jobj.getString("versionName");
            url = jobj.getString("url");
            // Same comparison as the update click, but it only changes the label; e.g. "160"
            // against installed 159 shows the newer version name.
            int versonCode = Integer.parseInt(versionCode);
            if (versonCode > currentVersonCode) {
                newVersion.setText("最新"+versionName);
            } else
                newVersion.setText("已是最新版本");
        }
    }
}

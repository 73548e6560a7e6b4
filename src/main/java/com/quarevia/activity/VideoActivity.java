/*
 * Plays one video whose URL arrives as the videoUrl Intent extra, and lets the user download it.
 * onCreate builds the player controller from progress, completion, gesture and prepare components
 * and starts playback, while a storage permission request decides whether the download button
 * appears. A tap hands http(s) URLs to Aria and shows a spinner dialog. Aria's callbacks reach
 * running and taskComplete through the listener proxy, which update and then close that dialog.
 * Registration with Aria in onCreate is paired with unRegister in onDestroy, and onResume and
 * onPause start and pause the player.
 */
package com.quarevia.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.evlalin.golf.R;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.MD5;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoActivity extends AppCompatActivity implements IConnection, View.OnClickListener {

    private static final String TAG = VideoActivity.class.getSimpleName();
    private VideoView mVideoView;
    /**
     * Read once in onCreate; used as the player source, the download source, and the key that
     * running compares against.
     */
    private String videoUrl;
    private String videoUrlImg;
    /**
     * Shown when a download starts; running writes the percentage into its message and
     * taskComplete dismisses it.
     */
    private ProgressDialog dialog1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.viewstub_videobody_big);
        mVideoView = findViewById(R.id.VideoView);
        findViewById(R.id.LoadingView).setVisibility(View.GONE);
        videoUrl = getIntent().getStringExtra("videoUrl");
        videoUrlImg = getIntent().getStringExtra("videoUrlImg");
        findViewById(R.id.title_back_butn).setVisibility(View.VISIBLE);
        findViewById(R.id.title_back_butn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Kept hidden until the permission result below, so no download can be requested before
        // storage access is granted.
        findViewById(R.id.downloadImag).setVisibility(View.GONE);

        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // RxPermissions emits true only if every requested permission was granted; the
                    // button then gets this activity as its click handler, otherwise TDevice is
                    // given a title and explanation to show.
                    if (granted) {
                        findViewById(R.id.downloadImag).setOnClickListener(this);
                        findViewById(R.id.downloadImag).setVisibility(View.VISIBLE);
                    } else {
                        // Oups permission denied
                        TDevice.getAppDetailSettingIntent(this, "此功能需要访问手机存储权限","\"高球玩伴\"需要使用手机存储权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");

                    }
                });

        mVideoView.setUrl(videoUrl); //设置视频地址
        StandardVideoController controller = new StandardVideoController(this);
        VodControlView vodControlView = new VodControlView(this);
        vodControlView.showBottomProgress(true);
        controller.addControlComponent(vodControlView);
        // 播放完成后显示的界面
        CompleteView completeView = new CompleteView(this);
        controller.addControlComponent(completeView);

        //设置手势操作
        GestureView gestureView = new GestureView(this);
        controller.addControlComponent(gestureView);

        PrepareView prepareView = new PrepareView(this);
        prepareView.setClickStart();
        controller.addControlComponent(prepareView);

        mVideoView.setVideoController(controller); //设置控制器
        mVideoView.start();

        dialog1 = new ProgressDialog(this);

        dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        dialog1.setTitle("下载");

        dialog1.setMessage("正在下载");

        // The dialog is cancelable, so it can be dismissed by the user if the download never
        // completes; otherwise taskComplete dismisses it.
        dialog1.setCancelable(true);

        // Lets Aria deliver this activity's task events through
        // VideoActivity$$DownloadListenerProxy to running and taskComplete; unRegister in
        // onDestroy ends it.
        Aria.download(this).register();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first show too, and after each onPause, where it resumes the
        // paused player.
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        Aria.download(this).unRegister();
        mVideoView.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.downloadImag) {
            // Only http and https URLs are downloaded; any other value just shows the success
            // toast without starting a task.
            if (videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) {
                // The name is the URL's MD5 hash plus .mp4, so the same URL always maps to the
                // same file in the ImageUtil.getPath() folder.
                String file_name = MD5.encode(videoUrl) + ".mp4";
                File file = new File(ImageUtil.getPath()+"/", file_name);
                Aria.download(this)
                        .load(videoUrl)     //读取下载地址
                        .setFilePath(file.getAbsolutePath()) //设置文件保存的完整路径
                        .create();   //启动下载
                dialog1.show();
            } else {
                ToastManager.showToastInLong(this, "保存成功");
            }
        }
    }

    @Override
    public int commonConectResult(String response) {
        return 0;
    }

    @Override
    public void commonConectResult(String response, int flag) {

    }

    @Override
    public int loginResultArrive(String response, Object bindType) {
        return 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * @param task 进行中的任务
     */
    protected void running(DownloadTask task) {
        // Progress for tasks whose key differs from videoUrl is ignored; a matching task at 42
        // percent shows 42 in parentheses after the message text.
        if(task.getKey().equals(videoUrl)) {
            dialog1.setMessage("正在下载(" + task.getPercent() + "%)");
        }
    }

    /**
     * Handles any finished task without a key check: closes the dialog, then broadcasts
     * ACTION_MEDIA_SCANNER_SCAN_FILE with the saved file's URI so the media scanner indexes the
     * new video.
     */
    void taskComplete(DownloadTask task) {
        dialog1.dismiss();
        String path = task.getFilePath();
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        sendBroadcast(intent);
        ToastManager.showToastInLongBottom(this, "下载成功");
    }
}

/*
 * Shows an update prompt that cannot be cancelled, with its message taken from the fragment
 * arguments. A tap requests storage permissions, then a worker thread downloads the APK to
 * Downloads/golf.apk. Progress arrives as messages on a main-looper handler, which updates a
 * progress dialog. At 100 percent the handler opens the installer and finishes the host activity.
 * The host activity comes from the constructor or, failing that, from onAttach, and must be an
 * AppCompatActivity for the permission request.
 */
package com.evlalin.golf.update;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.MyDialog;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * 升级对话框
 * 
 */

public class UpdateDialog extends DialogFragment {

	/**
	 * Progress dialog, created only after permission is granted; the handler assumes it exists by
	 * the time progress messages arrive.
	 */
	ProgressDialog dialog1;

	private TextView content;
	private ImageView downLoad;
	private ImageView cancle;
	/**
	 * Host activity used for inflating, requesting permissions, launching the installer and
	 * finishing; set by the constructor or by onAttach.
	 */
	Activity activty;
	private int style;

	public UpdateDialog() {
		super();
	}

	public UpdateDialog(Activity activty) {
		super();
		this.activty = activty;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Keeps an activity passed to the constructor; when the fragment is recreated through the
		// no-argument constructor, the attached context fills it in.
		if (activty == null && context instanceof Activity) {
			activty = (Activity) context;
		}
	}

	/**
	 * Bound to the main looper, so progress messages posted by the download thread update the
	 * dialog on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {

		public void dispatchMessage(Message msg) {
			// arg1 carries the percentage; for example, arg1 45 shows 正在下载(45%).
			dialog1.setMessage("正在下载(" + msg.arg1 + "%)");
			// Only an exact 100 starts the install; the path below must match the directory and
			// name that downloadApk was given.
			if (msg.arg1 == 100) {
				dialog1.dismiss();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				File myFile = new File(Environment.getExternalStorageDirectory() + "/"
						+ Environment.DIRECTORY_DOWNLOADS + "/golf.apk");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri uri;
		        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {//android 7.0及以上
		            i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		            uri = FileProvider.getUriForFile(activty, activty.getPackageName()+".fileprovider", myFile);
		        }else {//android 7.0以下
		            uri = Uri.fromFile(myFile);
		        }
		        i.addCategory("android.intent.category.DEFAULT");
		        i.setDataAndType(uri, "application/vnd.android.package-archive");
		        activty.startActivity(i);  
		        activty.finish();
			}
		};
	};

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = LayoutInflater.from(activty).inflate(R.layout.new_update_dialog, null);
		final MyDialog dialog = new MyDialog(activty, 0, 0, view, R.style.UpdateDialog);
		// Blocks dismissal by back press or outside touch, so the prompt closes only through its
		// buttons.
		setCancelable(false);
		content = (TextView) view.findViewById(R.id.content);
		downLoad = (ImageView) view.findViewById(R.id.downLoad);
		cancle = (ImageView) view.findViewById(R.id.cancle);
		String text = getArguments().getString(Constants.APK_UPDATE_CONTENT);
		content.setText(text);
		content.setMovementMethod(ScrollingMovementMethod.getInstance()); // 设置滚动
		// With cancel hidden, downloading is the only choice the user is offered.
		cancle.setVisibility(View.GONE);
		downLoad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast requires the host to be an AppCompatActivity; the callback receives
				// true only when both permissions are granted.
				new RxPermissions((AppCompatActivity) activty)
				.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
				.subscribe(b -> {
					if (b) {
						dialog1 = new ProgressDialog(activty);
						dialog1.setProgressStyle(0);
						dialog1.setTitle("下载新版本");
						dialog1.setMessage("正在下载");
						dialog1.setCancelable(false);
						dialog1.show();
						new Thread() {
							public void run() {
								try {
									// Runs off the main thread; downloadApk gets the handler for
									// progress reports, and the directory and golf.apk name match
									// what the handler later opens.
									ImageHelper.downloadApk(getArguments().getString(Constants.APK_DOWNLOAD_URL),
											Environment.getExternalStorageDirectory() + "/"
													+ Environment.DIRECTORY_DOWNLOADS + "/", "golf.apk", handler);
								} catch (Exception e) {
									e.printStackTrace();
									// On failure the progress dialog is closed on the UI thread
									// and no install is attempted.
									activty.runOnUiThread(() -> dialog1.dismiss());
								}
							};
						}.start();
						// The update prompt closes at once while the progress dialog stays on
						// screen in its place.
						dismiss();
					} else {
						TDevice.getAppDetailSettingIntent(activty, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用手机存储权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
					}
				});
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 获取我的在玩
				new Thread() {
					public void run() {
						SoftReference<Activity> sub = new SoftReference<Activity>(activty);
						// The soft reference's target is cast to MainActivity, so this path
						// assumes that activity is the host.
						NetRequestTools.getMyLivingBall(SysApp.getInstance(), (MainActivity)sub.get());
					};
				}.start();
			}
		});
		return dialog;
	}
	
	/**
	 * Hands the download to DownloadService, passing the URL under the "downloadUrl" extra key
	 * that its onStartCommand reads.
	 */
	private void goToDownload(){
		Intent intent = new Intent(activty.getApplicationContext(),DownloadService.class);
		intent.putExtra("downloadUrl",getArguments().getString(Constants.APK_DOWNLOAD_URL));
		activty.startService(intent);
	}
}

/*
 * Shows a score-card image whose URL and member flag arrive as intent extras, and lets the user
 * save it or share it to another app. startShareBallVoverActivity packs those extras. onCreate
 * loads the image with Glide, asks the server for membership status, and listens for the
 * memberPaySuccess broadcast so it can ask again. onClick reads the shared memberStatus field:
 * when the caller passed isMember "1" and memberStatus is 0, a dialog is shown instead of running
 * the button's action. Saving runs AsyncImageTask, which reports back through saveImagehandler;
 * sharing downloads the image on a background thread, reports the share, then starts the share
 * screen on the UI thread.
 */
package com.evlalin.golf.activity.sub;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.AsyncImageTask;
import com.evlalin.golf.util.AsyncTaskUtil;
import com.evlalin.golf.util.DialogHelper;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.SendInteractionUntil;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 精美成绩卡
 */
public class ShareBallVoverActivity extends BaseActivity {
	private ProgressDialog dialog1;
	private String imageUrl = "";
	private String isMember;
	private int memberStatus;

	/**
	 * Both extras are read back in onCreate under the keys url and isMember. isMember is compared
	 * as the string "1" and is never parsed as a number.
	 */
	public static void startShareBallVoverActivity(Context context, String imageUrl, String isMember) {
		Intent intent = new Intent(context, ShareBallVoverActivity.class);
		intent.putExtra("url", imageUrl);
		intent.putExtra("isMember", isMember);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_ball_cover);
		initTitle("精美成绩卡");

		// The query is sent before the extras are read. memberStatus keeps its default of 0 until
		// the reply arrives, so a tap before then with isMember "1" gets the dialog.
		getMemberStatus();
		ImageView mImageView = findViewById(R.id.mImageView);
		imageUrl = getIntent().getStringExtra("url");
		isMember=getIntent().getStringExtra("isMember");
		Glide.with(this).load(imageUrl).into(mImageView);

		findViewById(R.id.shareBtn).setOnClickListener(this);
		findViewById(R.id.downloadBtn).setOnClickListener(this);

		// The receiver stays registered for the life of the activity and is removed in onDestroy.
		// Each memberPaySuccess broadcast re-runs the membership query.
		IntentFilter filter = new IntentFilter();
		filter.addAction("memberPaySuccess");
		registerReceiver(mReceiver,filter);
	}

	/**
	 * Sets memberStatus to 0 only when the reply has code "100" and a data object whose
	 * memberStatus is 2. Any other parsed reply, including one with no data object, sets it to 1.
	 * A reply that does not parse to an object leaves the field unchanged.
	 */
	private void getMemberStatus() {
		NetRequestToolsV2.queryPlayerIfMember(ShareBallVoverActivity.this, new SampleConnection() {
			@Override
			public void commonConectResult(String con, int statusCode) {
				super.commonConectResult(con, statusCode);
				JSONObject obj = JSONObject.parseObject(con);
				if (obj == null) {
					return;
				}
				String result = obj.getString("code");
				if ("100".equals(result) && obj.getJSONObject("data") != null &&
						obj.getJSONObject("data").getIntValue("memberStatus") == 2) {
					memberStatus = 0;
				} else {
					memberStatus = 1;
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		DialogHelper.resetIsShow();
		// Both buttons are blocked only when isMember is "1" and memberStatus is 0. For example,
		// isMember "0" always falls through to the button actions, whatever memberStatus holds.
		if ("1".equals(isMember) && memberStatus == 0) {
			DialogHelper.showTopDialog(true, 1, "jmcjk");
		} else {
			if (v.getId() == R.id.downloadBtn) {//保存图片
				// A new dialog is created on each tap and kept in dialog1 so saveImagehandler can
				// update and dismiss it. Because setCancelable(false) is set, the handler's what
				// 999 message is what closes it.
				dialog1 = new ProgressDialog(this);
				dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// 设置ProgressDialog 标题
				dialog1.setTitle("下载图片");
				// 设置ProgressDialog
				// 提示消息
				dialog1.setMessage("正在下载");
				// 设置ProgressDialog 是否可以按退回按键取消
				dialog1.setCancelable(false);
				// 让ProgressDialog显示
				dialog1.show();
				AsyncImageTask task = new AsyncImageTask(saveImagehandler);
				task.executeOnExecutor(AsyncImageTask.threadPoolExecutor, new String[]{imageUrl});
			}else if(v.getId()==R.id.shareBtn){
				//分享到微信
				AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
					@Override
					public void doInBackground() {
						//下载图片
						final String path = ImageUtil.NetBitmapToLocal(imageUrl);
						// The content Uri is built from the downloaded local file, so it points at
						// the copy NetBitmapToLocal wrote, not at imageUrl.
						final Uri data = ImageUtil.getImageContentUri(ShareBallVoverActivity.this, new File(path));
						//上报分享量
						List<HashMap<String, String>> imgList = new ArrayList<>();
						HashMap<String, String> map = new HashMap<>();
						map.put("imgurl", path);
						map.put("imgurlsmall", null);
						imgList.add(map);
						JSONArray array = new JSONArray();
						SendInteractionUntil sendUntil = new SendInteractionUntil();
						sendUntil.send(null, imgList, "", 2, 0L, 0, array);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								//分享图片到微信
								grantUriPermission("com.tencent.mm", data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
								ArrayList<Uri> imageUris = new ArrayList<>();
								imageUris.add(data);
								Intent intent = new Intent();
								// This is an explicit component. If that package or activity is
								// absent, the ActivityNotFoundException is caught below.
								ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
								intent.setComponent(comp);
								intent.setAction(Intent.ACTION_SEND_MULTIPLE);
								intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
								intent.setType("image/*");
								intent.putExtra("android.intent.extra.TEXT", "");
								try {
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
									ToastManager.showToastInLongBottom(ShareBallVoverActivity.this, "未安装微信");
								}
							}
						});
					}
				});
			}
		}
	}


	/**
	 * This is a field initializer, so the receiver already exists when onCreate registers it.
	 */
	private BroadcastReceiver mReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("memberPaySuccess")){
				getMemberStatus();
			}
		}
	};


	/**
	 * Built with the no-argument Handler constructor while the activity is being created, so it is
	 * bound to the main thread's Looper and can touch dialog1.
	 */
	@SuppressLint("HandlerLeak")
	Handler saveImagehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message rewrites the dialog text from arg1 as a percentage; for example, arg1
			// 40 gives 正在下载(40%). This relies on dialog1 having been created by a download tap.
			String message = "正在下载(" + msg.arg1 + "%)";
			dialog1.setMessage(message);
			// The what value 999 also closes any ProgressManager spinner, dismisses dialog1 and
			// shows the saved toast.
			if (msg.what == 999) {
				ProgressManager.closeProgress();
				dialog1.dismiss();
				ToastManager.showToastInLongBottom(ShareBallVoverActivity.this, "保存成功");
			}
		}
	};
}

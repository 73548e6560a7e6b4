/*
 * Shows a share picture and sends it to another app's share screen. onCreate requests the static
 * data entry SHARE_PIC_URL, stores the value of the first list item in imageUrl, and loads it with
 * Glide. Tapping the share button downloads imageUrl with AsyncImageTask into a golf folder under
 * the app's files directory. When the main-thread handler receives what 999, it turns the path in
 * msg.obj into a FileProvider Uri and starts an explicit multi-image send Intent.
 */
package com.evlalin.golf.activity.sub;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.AsyncImageTask;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ToastManager;

import java.io.File;
import java.util.ArrayList;

public class ShareMemberActivity extends BaseActivity {
	/**
	 * Stays empty until the network reply sets it, so a tap before then passes an empty URL to the
	 * download.
	 */
	private String imageUrl = "";

	public static void startShareMemberActivity(Context context) {
		Intent intent = new Intent(context, ShareMemberActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_member);
		initTitle("赠送好友");
		final ImageView mImageView = (ImageView) findViewById(R.id.mImageView);
		NetRequestTools.getBasicStaticDataList(this, new SampleConnection() {
			@Override
			public void commonConectResult(String con, int statusCode) {
				// Any parse failure, a missing code, data or list, or an empty list, is caught and
				// only printed. In those cases imageUrl and the image are left unchanged.
				try {
					JSONObject obs = JSONObject.parseObject(con);
					String returnCode = obs.getString("code");
					if (returnCode.equals("100")) {
						JSONArray clueArray = obs.getJSONObject("data").getJSONArray("list");
						imageUrl = clueArray.getJSONObject(0).getString("value");
						Glide.with(ShareMemberActivity.this).load(imageUrl).into(mImageView);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, "SHARE_PIC_URL");

		findViewById(R.id.shareBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The handler is bound to the main Looper explicitly, so the Intent is started on
				// the UI thread whatever thread posts the message.
				AsyncImageTask asyncTask = new AsyncImageTask(new Handler(Looper.getMainLooper()){
					@Override
					public void handleMessage(Message msg) {
						if(msg.what==999){
							// msg.obj is cast to a String and used as the downloaded file's path.
							String imagePath = (String) msg.obj;
							Intent intent = new Intent();
							ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
							intent.setComponent(comp);
							intent.setAction(Intent.ACTION_SEND_MULTIPLE);
							ArrayList<Uri> imageUris = new ArrayList<>();
							// The authority is the package name plus ".provider".
							// FileProvider.getUriForFile throws IllegalArgumentException unless
							// that authority is declared and the file lies under one of its
							// configured paths.
							Uri uri = FileProvider.getUriForFile(ShareMemberActivity.this, getPackageName()+".provider", new File(imagePath));
							imageUris.add(uri);
							intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
							intent.setType("image/*");
							intent.putExtra("Kdescription","");
							intent.putExtra("android.intent.extra.TEXT","");
							try {
								startActivity(intent);
							} catch (ActivityNotFoundException e) {
								ToastManager.showToastInLongBottom(ShareMemberActivity.this, "未安装微信");
							}
						}
					}
				});
				// Set before executeOnExecutor; the target is a golf folder inside the app's
				// internal files directory.
				asyncTask.setCachePath(SysApp.getInstance().getFilesDir().getAbsolutePath()+File.separator+"golf");
				asyncTask.executeOnExecutor(AsyncImageTask.threadPoolExecutor,new String[]{imageUrl});
			}
		});
	}
}

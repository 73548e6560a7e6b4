/*
 * Lets the user pick and upload two images for the event whose id arrives as the "ballsId"
 * argument, and shows the current ones. onResume asks the server for the event's pictures, and
 * commonConectResult fills slot 1 or 2 by picture type and keeps each picture id. Tapping a slot
 * stores its number in type and opens the image picker, which writes a fixed temp file.
 * onActivityResult then calls uploadUserLogo, which uploads that file with type, ballsId and the
 * slot's known picture id. On success the handler sets the returned URL and id on the slot named
 * by type.
 */
package com.evlalin.golf.fragment.clubroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.bean.BallsPicture;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.SimpleImageView;

import java.io.File;
import java.util.List;

public class SendEventFragment extends BaseFragment implements IConnection {

	/**
	 * Read from the fragment arguments in onCreateView, so "ballsId" must be supplied there as a
	 * long.
	 */
	private long ballsId;
	private SimpleImageView Logo1;
	private SimpleImageView Logo2;
	/**
	 * Both slots share this file: the picker writes it, and the upload reads it after the prefix
	 * is rewritten.
	 */
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp1.jpg";// 临时文件位置
	/**
	 * Stays 0 until the server list or an upload response supplies an id for slot 1; it is sent
	 * back with each upload for that slot.
	 */
	private long pictureId1;// 图片ID
	private long pictureId2;// 图片ID
	/**
	 * Set on tap and read again by the upload and the handler, so whichever slot was tapped last
	 * receives the result.
	 */
	private int type;// 图片类型
	private static final int HANDLE_SETIMAGE = 10000;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.send_event_fragment, null);
		// getArguments must be non-null here, or the fragment fails while building its view.
		ballsId = this.getArguments().getLong("ballsId");

		Logo1 = (SimpleImageView) view.findViewById(R.id.logo1);
		Logo2 = (SimpleImageView) view.findViewById(R.id.logo2);
		Logo1.setOnClickListener(this);
		Logo2.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logo1:
			// The slot number is stored before the picker opens, because the picker's result
			// carries no slot information.
			type = 1;
			ImageHelper.takeImageFromLocal(getActivity(), 600, 300,
					IMAGE_FILE_LOCATION, 2, 1);
			break;
		case R.id.logo2:
			type = 2;
			ImageHelper.takeImageFromLocal(getActivity(), 600, 300,
					IMAGE_FILE_LOCATION, 2, 1);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick ends here with no upload.
		if (resultCode != Activity.RESULT_OK) {
			return;
		} else {
			Bitmap bitmap = ImageHelper.onActivityResult(getActivity(),
					requestCode, resultCode, data, false);
			if (bitmap != null) {
				uploadUserLogo(bitmap);
			}
		}
	}

	public void uploadUserLogo(Bitmap bitmap) {
		String tempFilePath = new String();
		tempFilePath = IMAGE_FILE_LOCATION.replace("file:///", "/mnt/");
		if (tempFilePath != null || tempFilePath.length() > 0) {
			File file = new File(tempFilePath);
			if (file.exists()) {
				// Type 1 reuses pictureId1; any other value uses pictureId2.
				long pictureid = 0l;
				if (type == 1) {
					pictureid = pictureId1;
				} else {
					pictureid = pictureId2;
				}
				ImageHelper.uploadImage(tempFilePath, type, ballsId, pictureid,
						new ImageHelper.UploadImageListener() {

							@Override
							public void onSecusses(Object obj) {
								String tempFilePath = new String();
								tempFilePath = IMAGE_FILE_LOCATION.replace(
										"file:///", "/mnt/");

								// The response is routed through the handler so the views are
								// updated on the thread that created it. The handler casts obj to
								// String, so it must be a JSON string.
								Message message = new Message();
								message.what = HANDLE_SETIMAGE;
								message.obj = obj;
								handler.sendMessage(message);
							}

							@Override
							public void onError(Exception e, Object obj) {
							}
						}, null);
			} else {
				// The upload is skipped and only logged when the temp file is absent.
				Log.i("pk", "文件不存在：" + tempFilePath);
			}
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HANDLE_SETIMAGE) {
				// The response must contain "logoUrl" and "pictureId". The stored id is the one
				// the next upload for that slot will send.
				JSONObject json = JSONObject.parseObject((String) msg.obj);
				if (type == 1) {
					Logo1.setUrl(json.getString("logoUrl"));
					pictureId1 = json.getLongValue("pictureId");
				} else {
					Logo2.setUrl(json.getString("logoUrl"));
					pictureId2 = json.getLongValue("pictureId");
				}
			}
		}

	};
	
	@Override
	public void onResume() {
		super.onResume();
		// Asks for the pictures on every resume, so both slots reflect the server's current state.
		NetRequestTools.getBallsPictureRequire(getActivity(), this, ballsId);
	}

	@Override
	public void commonConectResult(String result, int connectType) {
		// Only responses of connection type 1241 are handled; all others are ignored.
		if (connectType == 1241) {
			// Any parse failure is swallowed, which leaves both slots as they were.
			try {
				JSONObject json = JSONObject.parseObject(result);
				// Proceeds only when "code" equals the string "100".
				if ("100".equals(json.get("code"))) {
					List<BallsPicture> ballsPictures = JSONArray.parseArray(
							json.getString("ballsPictures"), BallsPicture.class);
					if (ballsPictures != null) {
						for (int i = 0; i < ballsPictures.size(); i++) {
							BallsPicture ballsPicture = ballsPictures.get(i);
							// Type 1 fills slot 1 and type 2 fills slot 2; other types are
							// skipped. A later entry of the same type overwrites an earlier one.
							if (ballsPicture.getBallsPicType() == 1) {
								Logo1.setUrl(ballsPicture.getBallsPicUrl());
								pictureId1 = ballsPicture.getPictureId();
							}
							if (ballsPicture.getBallsPicType() == 2) {
								Logo2.setUrl(ballsPicture.getBallsPicUrl());
								pictureId2 = ballsPicture.getPictureId();
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public int commonConectResult(String result) {
		// Returns 0 without reading the result; only the two-argument variant updates the screen.
		return 0;
	}

	@Override
	public int loginResultArrive(String result, Object tag) {
		// Returns 0 and does nothing with the login result.
		return 0;
	}

}

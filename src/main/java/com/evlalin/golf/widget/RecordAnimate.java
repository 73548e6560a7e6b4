/*
 * Drives the on-screen part of a timed voice recording. startRecord shows a full-screen dialog
 * with a looping animation and starts a thread that counts recording time in 0.2-second steps.
 * That thread posts messages to recordHandle, which handles hitting MAX_TIME, too-short recordings
 * and aborts. A recording of at least MIX_TIME seconds is reported to the caller's handler as an
 * empty message. RECODE_STATE is shared by the thread, the handler and the public methods, and
 * each checks it before acting. stopRecord and cancelRecord use the dialog and animation that
 * startRecord creates.
 */
package com.evlalin.golf.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;

import java.io.File;

/**
 * @描述: 录音动画效果类封装
 */
public class RecordAnimate {

	public static final int RECORD_ABORTED = 1001;// 录音已取消
	public static final int RECORD_TOO_SHORT = 1000;// 录音时间太短
	/**
	 * Static, so every instance shares it and each constructor overwrites it. 0 means no time
	 * limit.
	 */
	private static int MAX_TIME; // 每次录音的时间，单位秒
	private static final int RECORD_ING = 1;// 录音中
	private static final int RECODE_WILL_END = 2;// 录音倒计时
	private static final int RECORD_COMPLETE = 3;// 录音完成
	/**
	 * From 8 seconds on, the timer posts RECODE_WILL_END on every tick.
	 */
	private static final int NOTIFY_TIME = 8;// 录音开始提醒的时间
	private int RECODE_STATE = 0;// 录音的状态
	private static final int RECORD_NO = 0; // 不在录音
	/**
	 * Recordings under 1 second go through the too-short path instead of being reported.
	 */
	private static int MIX_TIME = 1;// 录音的最短时间

	/**
	 * Written by the timer thread and read by the handler and getDuration.
	 */
	private float recodeTime = 0.0f;// 录音的时间
	private double voiceValue = 0.0; // 录音的音量值
	private ImageView dialog_img;
	private TextView mNoticeContent;
	private Dialog mDialog;
	private Context mContext;
	private Handler parentHandler;// 父窗口
	private Thread recordThread;// 录音计时线程
	AnimationDrawable anim;
	private String recordPath;

	public RecordAnimate(Context mContext, Handler handler, String recordPath,
			int maxTime) {
		super();
		this.mContext = mContext;
		parentHandler = handler;
		this.recordPath = recordPath;
		MAX_TIME = maxTime;

	}

	// 录音计时
	private Runnable ImgThread = new Runnable() {
		// Runs off the UI thread and ticks every 200 ms, adding 0.2, so ten ticks give about 2.0
		// seconds. Once the limit is reached it sends RECORD_COMPLETE once and ends.
		public void run() {
			recodeTime = 0.0f;
			while (RECODE_STATE == RECORD_ING) {
				// With MAX_TIME 10, every tick from 8.0 up to 10.0 posts the warning. At 10.0 the
				// thread posts RECORD_COMPLETE once and exits.
				if (recodeTime >= NOTIFY_TIME) {
					recordHandle.sendEmptyMessage(RECODE_WILL_END);
				}
				if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
					recordHandle.sendEmptyMessage(RECORD_COMPLETE);
					break;
				} else {
					try {
						Thread.sleep(200);
						recodeTime += 0.2f;
						// State is checked again after the sleep, so a stop during the sleep posts
						// no further update.
						if (RECODE_STATE == RECORD_ING) {
							recordHandle.sendEmptyMessage(RECORD_ING);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * The no-argument Handler runs on the thread that built this object. That thread must be the
	 * UI thread, since the cases change views.
	 */
	private Handler recordHandle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RECORD_ING:// 录音中
				setDialogImage();
				break;
			case RECODE_WILL_END:// 录音倒计时
				mNoticeContent.setTextSize(15);
				// With MAX_TIME 10 and recodeTime 8.4, this gives (int)1.6 + 1 = 2.
				int timeLeft = (int) (MAX_TIME - recodeTime) + 1;
				break;
			case RECORD_COMPLETE:// 录音完成
				// Only recording moves to complete; in any other state the recording has already
				// ended, so the message is ignored.
				if (RECODE_STATE != RECORD_ING) {
					break;
				}
				RECODE_STATE = RECORD_COMPLETE;
				if (mDialog.isShowing()) {
					mDialog.dismiss();
					voiceValue = 0.0;
				}
				// Below MIX_TIME, the recording is treated as too short; otherwise the parent gets
				// an empty message, with what 0.
				if (recodeTime < MIX_TIME) {
					recordHandle.sendMessage(recordHandle
							.obtainMessage(RECORD_TOO_SHORT));
				} else {
					parentHandler.sendMessage(parentHandler.obtainMessage());
				}
				break;
			case RECORD_TOO_SHORT:// 录音时间太短；
				showWarnToast();
				// The warning shows first, and 500 ms later the abort step deletes the file and
				// resets all state.
				recordHandle.sendEmptyMessageDelayed(RECORD_ABORTED, 500);
				break;
			case RECORD_ABORTED:// 录音已取消
				if (mDialog.isShowing()) {
					mDialog.dismiss();
				}
				deleteOldFile();
				recodeTime = 0.0f;
				// Aborting is the only path that sets state back to RECORD_NO.
				RECODE_STATE = RECORD_NO;
				voiceValue = 0.0;
				break;
			}
		};
	};

	private void showWarnToast() {
		// TODO 录音时间太短提示
	}

	private void setDialogImage() {
		// TODO 设置录音的音量提示图片
	}

	public void setRecordImg(int id) {
		// TODO 设置录音的图片设置
	}

	private void mythread() {
		recordThread = new Thread(ImgThread);
		recordThread.start();
	}

	private void deleteOldFile() {
		File file = new File(recordPath);
		if (file.exists()) {
			file.delete();
		}
	}

	private void showVoiceDialog() {
		// Each call builds a fresh dialog and dismisses any one still showing. The cast below
		// needs mContext to be an Activity.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = new Dialog(mContext, R.style.DialogStyle);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mDialog.setContentView(R.layout.my_dialog);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		WindowManager.LayoutParams wl = mDialog.getWindow().getAttributes();
		wl.x = 0;
		// Moves the dialog 50 pixels up from its default position.
		wl.y = -50;
		mDialog.onWindowAttributesChanged(wl);
		dialog_img = (ImageView) mDialog.findViewById(R.id.dialog_img);
		dialog_img.setBackgroundResource(R.anim.voice);
		anim = (AnimationDrawable) dialog_img.getBackground();
		anim.setOneShot(false);
		mNoticeContent = (TextView) mDialog.findViewById(R.id.notice_content);
		mNoticeContent.setTextSize(10);
		mDialog.show();
	}

	/**
	 * 取消录音
	 */
	public void cancelRecord(boolean isInterrupt) {
		// Leaving RECORD_ING ends the timer loop. With isInterrupt true, no abort is scheduled, so
		// the file stays and state stays RECORD_COMPLETE. With false, the file is deleted and
		// state reset after 800 ms. If dismissing throws, the too-short path runs, which also ends
		// in an abort.
		if (RECODE_STATE == RECORD_ING) {
			RECODE_STATE = RECORD_COMPLETE;
		}
		try {
			voiceValue = 0.0;
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if (!isInterrupt) {
				recordHandle.sendEmptyMessageDelayed(RECORD_ABORTED, 800);
			}
		} catch (Exception e) {
			e.printStackTrace();
			recordHandle.sendMessage(recordHandle
					.obtainMessage(RECORD_TOO_SHORT));
		}
	}

	/**
	 * 按下开始录音
	 */
	public boolean startRecord() {
		// A call made while already recording is ignored. State must be set before the thread
		// starts, because its loop checks it at once. The method always returns false.
		if (RECODE_STATE != RECORD_ING) {
			deleteOldFile();
			RECODE_STATE = RECORD_ING;
			showVoiceDialog();
			mythread();
			anim.start();
		}
		return false;
	}

	/**
	 * 松开结束录音
	 */
	public boolean stopRecord() {
		// Returns true only when a recording was running and lasted at least MIX_TIME, and only
		// then is the parent notified. startRecord must have run at least once, since the dialog
		// and animation are used here.
		boolean wasRecording = RECODE_STATE == RECORD_ING;
		if (wasRecording) {
			RECODE_STATE = RECORD_COMPLETE;
		}
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
		anim.stop();
		if (!wasRecording) {
			return false;
		}
		if (recodeTime < MIX_TIME) {
			recordHandle
					.sendMessage(recordHandle.obtainMessage(RECORD_TOO_SHORT));
		} else {
			parentHandler.sendMessage(parentHandler.obtainMessage());
			return true;
		}
		return false;
	}
	
	/**
	 * Time of the last recording in seconds. It is reset to 0 by an abort or by the next timer
	 * start.
	 */
	public float getDuration(){
		return recodeTime;
	}

}

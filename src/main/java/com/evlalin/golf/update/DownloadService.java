/*
 * Downloads an APK in the background through the system DownloadManager and, when a download
 * completes, opens the package installer on it. onStartCommand reads the URL from the
 * "downloadUrl" extra. It registers a completion receiver first, then calls startDownload, which
 * sets dm and enqueue. The receiver later reads those two fields to resolve the finished file's
 * URI, then stops the service, and onDestroy unregisters it.
 */
package com.evlalin.golf.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.evlalin.golf.app.SysApp;

import java.io.File;

/**
 * 下载apk的service
 */
public class DownloadService extends Service {

	private DownloadManager dm;
	private String fileName;
	/**
	 * Download id returned by enqueue; the receiver passes it to getUriForDownloadedFile to locate
	 * the finished APK.
	 */
	private long enqueue;
	private BroadcastReceiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			String downloadUrl = intent.getStringExtra("downloadUrl");
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					Intent i = new Intent(Intent.ACTION_VIEW);  
			        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			        i.setDataAndType(dm.getUriForDownloadedFile(enqueue),  
			                    "application/vnd.android.package-archive");  
			        startActivity(i);
			        DownloadService.this.stopSelf();
				}
			};
			// Registered before the download is enqueued, so a completion broadcast cannot arrive
			// before the receiver exists.
			registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			startDownload(downloadUrl);
		} catch (Exception e) {
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void startDownload(String downloadUrl) {
		// Timestamped name, e.g. golf_1700000000000.apk, so each run writes a new file in the
		// public Downloads folder instead of reusing an old one.
		fileName = "golf_" + System.currentTimeMillis() + ".apk";
		dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
		request.setMimeType("application/vnd.android.package-archive");
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		enqueue = dm.enqueue(request);
		Toast.makeText(this, "新版正在下载...", Toast.LENGTH_LONG).show();
	}
}

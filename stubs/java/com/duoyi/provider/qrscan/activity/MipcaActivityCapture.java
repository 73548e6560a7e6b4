// Stand-in for the duoyi qrscan module's MipcaActivityCapture: the same camera scanner as the
// CaptureActivity stand-in; the scanned text is returned as the "caddie" extra (RESULT_OK).
package com.duoyi.provider.qrscan.activity;

import android.content.Intent;

import com.dtr.zxing.activity.CaptureActivity;

public class MipcaActivityCapture extends CaptureActivity {

	@Override
	protected void onScanned(String text) {
		setResult(RESULT_OK, new Intent().putExtra("caddie", text));
		finish();
	}
}

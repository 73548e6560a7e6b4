/*
 * Shows a purchase voucher: statActivity packs the code and QR URL into the intent, and onCreate
 * reads them back and shows the code.
 */
package com.evlalin.golf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;

public class ConsumeCodeActivity extends BaseActivity {

	/**
	 * The extra keys here must match the ones onCreate reads.
	 */
	public static void statActivity(Context mContext, String consumeCode, String qrCode) {
		Intent intent = new Intent(mContext, ConsumeCodeActivity.class);
		intent.putExtra("consumeCode", consumeCode);
		intent.putExtra("consumeCodeUrl", qrCode);
		mContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consumecode);
		TextView tv_consumecode = findViewById(R.id.code);
		ImageView iv_qrcode = findViewById(R.id.qrcode);
		String consumecode = getIntent().getStringExtra("consumeCode");
		String qrcode = getIntent().getStringExtra("consumeCodeUrl");
		// A missing extra is null, which string concatenation renders as the text "null".
		tv_consumecode.setText("券号："+consumecode);
		initTitle("消费凭证");
		
		
	}
}

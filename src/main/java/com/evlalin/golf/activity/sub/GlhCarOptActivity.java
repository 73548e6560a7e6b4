/*
 * Records a golf cart check-in or check-out. The screen shows the logged-in user's nickname. The
 * cart number can be typed or scanned with CaptureActivity, and a dialog picks the operation.
 * submitData sends the cart number and the operation code through
 * NetRequestTools.cartOutOrInAction. The activity closes when the reply's code is "100" and
 * otherwise shows the server message. Both the cart number and the operation must be set before
 * anything is sent.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dtr.zxing.activity.CaptureActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SampleConnection;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GlhCarOptActivity extends BaseActivity{
	private static final String TAG = "BALLS_TAG";
	private TextView caddieNo;
	private EditText carNo;
	private TextView carScan;
	private TextView status;
	private TextView btn_sure;
	/**
	 * Operation code sent to the server. It stays empty until the status dialog is used, and
	 * submitData refuses to send while it is empty.
	 */
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_glh_car_opt);
		initViews();
		init();
	}

	public void initViews(){
		initTitle("球车出入库");
		caddieNo = (TextView) findViewById(R.id.caddieNo);
		carNo = (EditText) findViewById(R.id.carNo);
		carScan = (TextView) findViewById(R.id.carScan);
		status = (TextView) findViewById(R.id.status);
		btn_sure = (TextView) findViewById(R.id.btn_sure);
		carScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进入相机界面，扫描二维码
				RxPermissions rxPermission = new RxPermissions(GlhCarOptActivity.this);
				// Camera and storage permissions are requested together, and the scanner opens
				// only when the combined result reports them granted. Otherwise the user is
				// pointed to the app's settings page.
				rxPermission
						.request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.subscribe(new Consumer<Boolean>() {
							@Override
							public void accept(Boolean granted) throws Exception {
								if (granted) {
									Intent intent = new Intent(GlhCarOptActivity.this, CaptureActivity.class);
									// Request code 1000 is the one onActivityResult matches to
									// copy the scanned text into carNo.
									startActivityForResult(intent, 1000);
								} else {
									TDevice.getAppDetailSettingIntent(GlhCarOptActivity.this
											,"此功能需要访问手机拍照权限"
											,"\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
								}
							}
						});
			}
		});
		// The nickname is display only, because submitData sends just the operation code and the
		// cart number.
		caddieNo.setText(SysModel.getUserInfo().getNickName());
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitData();
			}
		});
		status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> list=new ArrayList<String>();
				list.add("入库");
				list.add("出库");
				final CommonDialog dialog = new CommonDialog(GlhCarOptActivity.this);
				dialog.setTitle("请选择");
				dialog.setCanceledOnTouchOutside(true);
				dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						status.setText(list.get(position));
						// The first list item (入库) maps to "2" and the second (出库) to "1". For
						// example, tapping position 1 shows 出库 and sets type to "1".
						if(position==0){
							type="2";
						}else{
							type="1";
						}
						dialog.dismiss();
					}
				});
				dialog.show();

			}
		});
	}
	private void submitData(){
		// The cart number is checked before the operation, so with both missing only the
		// cart-number toast appears.
		if(TextUtils.isEmpty(carNo.getText())){
			ToastManager.showToastInShort(GlhCarOptActivity.this, "请输入或扫码球包二维码");
		}else if("".equals(type)){
			ToastManager.showToastInShort(GlhCarOptActivity.this, "请选择操作类型");
		}else{
			NetRequestTools.cartOutOrInAction(type, carNo.getText().toString()
					, GlhCarOptActivity.this, new SampleConnection() {
						@Override
						public void commonConectResult(String conectResult, int requestConect) {
							JSONObject jsonObj = JSONObject.parseObject(conectResult);
							// A code of "100" counts as success and closes the screen. Any other
							// code leaves the screen open and shows the reply's msg.
							if(jsonObj.get("code").equals("100")){
								finish();
							}else{
								ToastManager.showToastInShort(GlhCarOptActivity.this, jsonObj.getString("msg"));
							}
						}
					});
		}
	}
	protected void init(){

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful scan is handled, so a cancelled scan leaves the typed cart number as
		// it was.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1000:
					String text = data.getStringExtra("result");
					carNo.setText(text);
					break;
				default:
					break;
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Back simply closes the screen without setting a result.
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}

/*
 * Lets the user switch the app's own GPS option on and off. The stored choice lives in
 * GotyeService and is shown by a checkbox. Tapping the row toggles it: switching off saves false
 * and sends the location broadcast at once. Switching on needs the device's GPS provider to be
 * enabled. If it is not, a dialog offers the system location settings, and onActivityResult checks
 * the provider again when the user returns.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.service.GotyeService;

/**
 * 设置
 */
public class GpsSettingActivity extends BaseActivity {

	private CheckBox checkBox;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gps_setting);
		initViews();
	}

	public void initViews() {
		initTitle("设置");
		// The checkbox only mirrors the stored value; the tap listener is set on the surrounding
		// row, and every change is made in code.
		checkBox = findViewById(R.id.gpsCheckBox);
		checkBox.setChecked(GotyeService.getGpsCheck(this));
		findViewById(R.id.gpsView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkBox.isChecked()){
					checkBox.setChecked(false);
					GotyeService.saveGpsCheck(GpsSettingActivity.this, false);
					Intent intent01 = new Intent(
							"com.evlalin.golf.activity.itent.location");
					sendBroadcast(intent01);
				}else {
					initGPS();
				}
			}
		});
	}

	/**
	 * 初始化GPS
	 */
	private void initGPS() {
        //判断GPS是否开启
        boolean isEnable = ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Pressing cancel does nothing, so the checkbox stays unchecked and the stored value stays
        // false.
        if (!isEnable) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("检测到您尚未开启GPS定位设置，是否打开GPS？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 10001);
                }
            });
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }else {
			checkBox.setChecked(true);
			GotyeService.saveGpsCheck(this, true);
			sendBroadcast(new Intent(
					"com.evlalin.golf.activity.itent.location"));
		}
	}
    //gps开启后回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The provider is checked again whatever the request and result codes are. If the user
        // came back without enabling GPS, nothing changes.
        boolean isEnable1 = ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isEnable1){
			checkBox.setChecked(true);
            GotyeService.saveGpsCheck(this, true);
			// This is the same broadcast sent when switching on directly in initGPS, so listeners
			// react the same way whichever path turned GPS on.
			sendBroadcast(new Intent(
					"com.evlalin.golf.activity.itent.location"));
		}
    }


}

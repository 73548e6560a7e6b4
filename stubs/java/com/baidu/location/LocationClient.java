// Stand-in for the Baidu location SDK (host): reports the positions the device's LocationManager
// gives it (GPS, and network unless the mode is Device_Sensors) to the registered listeners, as
// BDLocation of type GPS or network, in Baidu coordinates when the option asks "bd09ll". Without the
// location permission nothing is reported.
package com.baidu.location;

import android.app.Notification;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final LocationManager locationManager;
	private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final LocationListener systemListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			report(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	/** 隐私协议的同意（此处无需） */
	public static void setAgreePrivacy(boolean agree) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDAbstractLocationListener listener) {
		listeners.add(listener);
	}

	/** 前台定位的通知（此处不显示） */
	public void enableLocInForeground(int id, Notification notification) {
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		List<String> providers = new ArrayList<String>();
		providers.add(LocationManager.GPS_PROVIDER);
		if (option.locationMode != LocationClientOption.LocationMode.Device_Sensors) {
			providers.add(LocationManager.NETWORK_PROVIDER);
		}
		for (String provider : providers) {
			try {
				if (!locationManager.isProviderEnabled(provider)) {
					continue;
				}
				if (option.scanSpan >= 1000) {
					locationManager.requestLocationUpdates(provider, option.scanSpan, 0, systemListener, Looper.getMainLooper());
				} else {
					locationManager.requestSingleUpdate(provider, systemListener, Looper.getMainLooper());
				}
			} catch (SecurityException | IllegalArgumentException e) {
				// 没有定位权限或没有此定位源
			}
		}
	}

	public void stop() {
		started = false;
		locationManager.removeUpdates(systemListener);
	}

	public void restart() {
		stop();
		start();
	}

	private void report(Location location) {
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		if ("bd09ll".equalsIgnoreCase(option.coorType)) {
			LatLng bd = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(lat, lng)).convert();
			lat = bd.latitude;
			lng = bd.longitude;
		}
		int type = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		BDLocation bd = new BDLocation(lat, lng, type);
		for (BDAbstractLocationListener l : new ArrayList<BDAbstractLocationListener>(listeners)) {
			l.onReceiveLocation(bd);
		}
	}
}

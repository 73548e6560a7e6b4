// Stand-in for the Baidu location SDK (host): one position fix and how it was obtained.
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	private final double latitude;
	private final double longitude;
	private final int locType;

	/**
	 * Baidu's BDLocation has no such constructor. It is built empty and filled through setters.
	 */
	public BDLocation(double latitude, double longitude, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getLocType() {
		return locType;
	}

	@Override
	public String toString() {
		return "BDLocation[" + latitude + "," + longitude + ",type " + locType + "]";
	}
}

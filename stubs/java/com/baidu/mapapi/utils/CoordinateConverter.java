// Stand-in for the Baidu map SDK (host): converts a point to Baidu's BD-09 coordinates, from GPS
// (WGS-84, through the GCJ-02 offset used for maps of China) or from GCJ-02 (COMMON); BD09LL stays as
// it is. Points outside China get no offset.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

	public enum CoordType {
		GPS, COMMON, BD09LL
	}

	private CoordType from = CoordType.GPS;
	private LatLng coord;

	public CoordinateConverter from(CoordType type) {
		this.from = type;
		return this;
	}

	public CoordinateConverter coord(LatLng latLng) {
		this.coord = latLng;
		return this;
	}

	public LatLng convert() {
		if (coord == null) {
			return null;
		}
		LatLng p = coord;
		if (from == CoordType.GPS) {
			p = wgsToGcj(p);
		}
		return from == CoordType.BD09LL ? p : gcjToBd(p);
	}

	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;

	private static LatLng wgsToGcj(LatLng p) {
		double lat = p.latitude, lng = p.longitude;
		if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
			return p;
		}
		double dLat = offsetLat(lng - 105.0, lat - 35.0);
		double dLng = offsetLng(lng - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * Math.PI;
		double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new LatLng(lat + dLat, lng + dLng);
	}

	private static double offsetLat(double x, double y) {
		double r = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		r += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		r += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return r;
	}

	private static double offsetLng(double x, double y) {
		double r = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		r += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		r += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return r;
	}

	private static LatLng gcjToBd(LatLng p) {
		double x = p.longitude, y = p.latitude;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
		return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}
}

// Stand-in for the Baidu map SDK (host): initialization; the stand-ins need none.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}

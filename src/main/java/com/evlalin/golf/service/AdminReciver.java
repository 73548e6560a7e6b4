/*
 * Device admin receiver that adds nothing and relies entirely on the base class's default
 * callbacks.
 */
package com.evlalin.golf.service;

import android.app.admin.DeviceAdminReceiver;

public class AdminReciver extends DeviceAdminReceiver {
}

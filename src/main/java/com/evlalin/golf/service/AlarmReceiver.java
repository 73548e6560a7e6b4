/*
 * Broadcast receiver whose onReceive ignores every intent it gets, so any broadcast routed here
 * has no effect.
 */
package com.evlalin.golf.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

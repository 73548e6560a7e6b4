// Stand-in for RongCloud push (host SDK): the receiver of push notifications. There is no push
// service here, so it receives nothing of its own.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}

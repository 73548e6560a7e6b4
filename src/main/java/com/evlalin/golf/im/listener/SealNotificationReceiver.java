/*
 * Subclass of the push message receiver that overrides nothing, so all behavior is inherited.
 */
package com.evlalin.golf.im.listener;

import io.rong.push.notification.PushMessageReceiver;

public class SealNotificationReceiver extends PushMessageReceiver {
}

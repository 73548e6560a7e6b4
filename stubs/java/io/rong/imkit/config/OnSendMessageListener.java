// Stand-in for RongCloud IM kit (host SDK): sees each message before (onSend) and after (onSent) it
// is sent.
package io.rong.imkit.config;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public interface OnSendMessageListener {

	Message onSend(Message message);

	boolean onSent(Message message, RongIMClient.ErrorCode errorCode);
}

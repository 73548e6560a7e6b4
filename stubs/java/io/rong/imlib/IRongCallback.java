// Stand-in for RongCloud IM (host SDK): callbacks of sending a message.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

	interface ISendMessageCallback {
		/** 消息已存入本地会话 */
		void onAttached(Message message);

		void onSuccess(Message message);

		void onError(Message message, RongIMClient.ErrorCode errorCode);
	}

	interface ISendMediaMessageCallback extends ISendMessageCallback {
		void onProgress(Message message, int progress);

		void onCanceled(Message message);
	}
}

// Stand-in for RongCloud IM kit (host SDK): a message as a row of the conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UiMessage {

	private final Message message;

	public UiMessage(Message message) {
		this.message = message;
	}

	public Message getMessage() {
		return message;
	}

	public int getMessageId() {
		return message.getMessageId();
	}

	public String getSenderUserId() {
		return message.getSenderUserId();
	}
}

// Stand-in for RongCloud IM (host SDK): a small grey notice in a conversation.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:InfoNtf", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends MessageContent {

	private String message;

	public InformationNotificationMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("message", message == null ? null : message.toString());
		} catch (org.json.JSONException e) {
			return null;
		}
		return json.toString().getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(message == null ? null : message.toString());
		dest.writeParcelable(getUserInfo(), 0);
	}
}

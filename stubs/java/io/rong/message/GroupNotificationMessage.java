// Stand-in for RongCloud IM (host SDK): a group change notice (its operation name).
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:GrpNtf", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GroupNotificationMessage extends MessageContent {

	private String operation;

	public GroupNotificationMessage(String operation) {
		this.operation = operation;
	}

	public String getOperation() {
		return operation;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("operation", operation == null ? null : operation.toString());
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
		dest.writeString(operation == null ? null : operation.toString());
		dest.writeParcelable(getUserInfo(), 0);
	}
}

// Stand-in for RongCloud IM (host SDK): a voice message (the audio file's Uri).
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VoiceMessage extends MessageContent {

	private android.net.Uri uri;

	public VoiceMessage(android.net.Uri uri) {
		this.uri = uri;
	}

	public android.net.Uri getUri() {
		return uri;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("uri", uri == null ? null : uri.toString());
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
		dest.writeString(uri == null ? null : uri.toString());
		dest.writeParcelable(getUserInfo(), 0);
	}
}

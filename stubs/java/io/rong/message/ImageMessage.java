// Stand-in for RongCloud IM (host SDK): an image message (thumbnail, local file and uploaded Uri).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MessageContent {

	private final Uri thumUri;
	private final Uri localUri;
	private Uri remoteUri;

	public ImageMessage(Uri thumUri, Uri localUri) {
		this.thumUri = thumUri;
		this.localUri = localUri;
	}

	public Uri getThumUri() {
		return thumUri;
	}

	public Uri getLocalUri() {
		return localUri;
	}

	public Uri getRemoteUri() {
		return remoteUri;
	}

	public void setRemoteUri(Uri remoteUri) {
		this.remoteUri = remoteUri;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("imageUri", remoteUri == null ? null : remoteUri.toString());
			json.putOpt("user", getJSONUserInfo());
		} catch (JSONException e) {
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
		dest.writeParcelable(thumUri, 0);
		dest.writeParcelable(localUri, 0);
		dest.writeParcelable(remoteUri, 0);
	}
}

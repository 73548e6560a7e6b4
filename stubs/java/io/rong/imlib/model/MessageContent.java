// Stand-in for RongCloud IM (host SDK): the base of every message content: the sender's user info
// (also as JSON with userId/name/portraitUri) and the encoding subclasses give.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {

	private UserInfo userInfo;
	private boolean destruct;

	protected MessageContent() {
	}

	/** 由 encode() 的字节还原：子类自己解析 */
	public MessageContent(byte[] data) {
	}

	public abstract byte[] encode();

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/** 阅后即焚消息 */
	public boolean isDestruct() {
		return destruct;
	}

	public void setDestruct(boolean destruct) {
		this.destruct = destruct;
	}

	public JSONObject getJSONUserInfo() {
		if (userInfo == null || userInfo.getUserId() == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userInfo.getUserId());
			json.putOpt("name", userInfo.getName());
			json.putOpt("portraitUri", userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString());
		} catch (JSONException e) {
			return null;
		}
		return json;
	}

	public UserInfo parseJsonToUserInfo(JSONObject json) {
		if (json == null || !json.has("userId")) {
			return null;
		}
		String uri = json.optString("portraitUri", null);
		return new UserInfo(json.optString("userId"), json.optString("name", null), uri == null ? null : Uri.parse(uri));
	}
}

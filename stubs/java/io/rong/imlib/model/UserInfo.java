// Stand-in for RongCloud IM (host SDK): a user as shown in chats (id, name, avatar).
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {

	private String userId;
	private String name;
	private Uri portraitUri;

	public UserInfo(String userId) {
		this(userId, null, null);
	}

	public UserInfo(String userId, String name) {
		this(userId, name, null);
	}

	public UserInfo(String userId, String name, Uri portraitUri) {
		this.userId = userId;
		this.name = name;
		this.portraitUri = portraitUri;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public Uri getPortraitUri() {
		return portraitUri;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPortraitUri(Uri portraitUri) {
		this.portraitUri = portraitUri;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(name);
		dest.writeString(portraitUri == null ? null : portraitUri.toString());
	}

	public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
		@Override
		public UserInfo createFromParcel(Parcel in) {
			String id = in.readString();
			String name = in.readString();
			String uri = in.readString();
			return new UserInfo(id, name, uri == null ? null : Uri.parse(uri));
		}

		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};
}

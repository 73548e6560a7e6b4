/*
 * Defines the message type RCD:ScoreShow, counted as unread and persisted, which carries one
 * content string and optional sender info. encode and the byte[] constructor use a JSON object
 * with content and user keys. writeToParcel and the Parcel constructor pass content and then user
 * info, and the Parcel path also reads content as JSON that may carry its own user.
 */
package com.evlalin.golf.im.util;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

@MessageTag(value = "RCD:ScoreShow", flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class ScoreMsg extends MessageContent {
    public ScoreMsg() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String content;

    /**
     * For building an outgoing message; the user info stays unset.
     */
    public ScoreMsg(String content){
        this.content = content;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order, content then user, must match the Parcel constructor.
        ParcelUtils.writeToParcel(dest, content);//该类为工具类，消息属性

        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public ScoreMsg(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        // When content is present and embeds a "user" object, the user is rebuilt from it,
        // replacing the parcelled one. Content must then be JSON; a user without portraitUri
        // gets no portrait.
        if (getContent() != null){
            // Worked case: content {"user":{"userId":"u1","name":"Ann"}} gives a UserInfo for u1
            // named Ann with a null portrait.
            JSONObject jsonUser = JSON.parseObject(getContent()).getJSONObject("user");
            if (jsonUser != null) {
                String portraitUri = jsonUser.getString("portraitUri");
                setUserInfo(new UserInfo(jsonUser.getString("userId"), jsonUser.getString("name"), portraitUri == null ? null : Uri.parse(portraitUri)));
            }
        }
    }

    public static final Parcelable.Creator<ScoreMsg> CREATOR = new Parcelable.Creator<ScoreMsg>() {
        @Override
        public ScoreMsg createFromParcel(Parcel source) {
            return new ScoreMsg(source);
        }

        @Override
        public ScoreMsg[] newArray(int size) {
            return new ScoreMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * putOpt leaves out a null content, and the byte[] constructor copes with that because it
     * checks has before it reads.
     */
    @Override
    public byte[] encode() {
        org.json.JSONObject jsonObj = new org.json.JSONObject();

        try {
            jsonObj.putOpt("content",this.getContent());
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Malformed JSON or any other failure is logged rather than thrown, so the fields stay unset.
     */
    public ScoreMsg(byte[] data) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(new String(data, "UTF-8"));
            // Each key is optional: a missing content stays null, and a missing user leaves no
            // sender info.
            if (jsonObject.has("content"))
                this.setContent(jsonObject.getString("content"));
            if (jsonObject.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));

        } catch (Exception e) {
            Log.e("JSONException", e.getMessage());
        }
    }
}

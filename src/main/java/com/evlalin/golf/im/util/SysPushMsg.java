/*
 * Custom message content for the io.rong IM library holding one string, the push payload, which is
 * itself JSON text kept unparsed here. Parcel writing and the Parcel constructor carry the content
 * and then the user info. encode and the byte-array constructor wrap the content as a string value
 * under the key content, plus user info when present, in UTF-8 JSON.
 */
package com.evlalin.golf.im.util;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;

/**
 * 系统推送消息：content是JSON文本（type、extra里的msg、logo、地址、时间等），由SysPushMsgItemProvider显示
 */
@MessageTag(value = "RCD:SysPushMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SysPushMsg extends MessageContent {
    /**
     * Stored as raw text and nested as a JSON string rather than an object, so readers must parse
     * it a second time.
     */
    private String content;

    public SysPushMsg() {
    }

    public SysPushMsg(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
    }

    public SysPushMsg(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public byte[] encode() {
        org.json.JSONObject jsonObj = new org.json.JSONObject();
        try {
            // putOpt leaves out a null content, and the decoder then leaves content null.
            jsonObj.putOpt("content", this.content);
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public SysPushMsg(byte[] data) {
        try {
            org.json.JSONObject jsonObj = new org.json.JSONObject(new String(data, "UTF-8"));
            if (jsonObj.has("content")) {
                setContent(jsonObj.getString("content"));
            }
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (Exception e) {
            // Bad bytes or bad JSON are only logged, which gives a message whose content may stay
            // null.
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * Parcelable factory that rebuilds the message through the Parcel constructor.
     */
    public static final Creator<SysPushMsg> CREATOR = new Creator<SysPushMsg>() {

        @Override
        public SysPushMsg createFromParcel(Parcel source) {
            return new SysPushMsg(source);
        }

        @Override
        public SysPushMsg[] newArray(int size) {
            return new SysPushMsg[size];
        }
    };
}

/*
 * Defines the message type RCD:RedPacketMsg, counted as unread and persisted, which carries a red
 * packet id, display text, a mode string and optional sender info. It has two wire forms, and each
 * must stay in step with its reader. writeToParcel and the Parcel constructor use a fixed field
 * order. encode and the byte[] constructor use a UTF-8 JSON object.
 */
package com.evlalin.golf.im.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCD:RedPacketMsg", flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class RedPacketMsg extends MessageContent {

    private String redPacketId;

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }



    /**
     * Leaves every field null until the setters fill it in.
     */
    public RedPacketMsg() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String content;
    private String mode;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * The order here must match the Parcel constructor: content, redPacketId, mode, then user
     * info.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);//该类为工具类，消息属性
        ParcelUtils.writeToParcel(dest, redPacketId);//该类为工具类，消息属性
        ParcelUtils.writeToParcel(dest, mode);//该类为工具类，消息属性

        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; swapping any two would put
     * values into the wrong fields without any error.
     */
    public RedPacketMsg(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setRedPacketId(ParcelUtils.readFromParcel(in));
        setMode(ParcelUtils.readFromParcel(in));

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Rebuilds messages that are passed between components in a Parcel.
     */
    public static final Parcelable.Creator<RedPacketMsg> CREATOR = new Parcelable.Creator<RedPacketMsg>() {
        @Override
        public RedPacketMsg createFromParcel(Parcel source) {
            return new RedPacketMsg(source);
        }

        @Override
        public RedPacketMsg[] newArray(int size) {
            return new RedPacketMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the keys redPacketId, content and mode; org.json put drops any key whose value is
     * null. user is added only when sender info exists. Returns null only if UTF-8 is unsupported.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("redPacketId",redPacketId);
            jsonObj.put("content",content);
            jsonObj.put("mode",mode);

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
     * getString throws when a key is missing or null, and the fields are set one at a time. A
     * payload without redPacketId therefore leaves all three fields null, while one missing only
     * mode keeps the first two and loses the user.
     */
    public RedPacketMsg(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            setRedPacketId(jsonObject.getString("redPacketId"));
            setContent(jsonObject.getString("content"));
            setMode(jsonObject.getString("mode"));
            if (jsonObject.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }
}

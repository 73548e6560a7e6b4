/*
 * Custom Rong IM message content, registered under the tag "RCD:GifImgMsg", that carries a GIF
 * title, a content string and the sender's user info. It has two serial forms. The first is a
 * Parcel, written and read field by field in the same order. The second is UTF-8 JSON bytes, built
 * by encode and read back by the byte-array constructor. The JSON form holds only gifTitle and
 * user, so content does not survive an encode and decode.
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

/**
 * 图片Message
 */
@MessageTag(value = "RCD:GifImgMsg", flag = 3)
public class GifImgMessage extends MessageContent {

    private String content;


    private String gifTitle;

    public String getGifTitle() {
        return gifTitle;
    }

    public void setGifTitle(String gifTitle) {
        this.gifTitle = gifTitle;
    }


    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<GifImgMessage> CREATOR = new Parcelable.Creator<GifImgMessage>() {

        @Override
        public GifImgMessage createFromParcel(Parcel source) {
            return new GifImgMessage(source);
        }

        @Override
        public GifImgMessage[] newArray(int size) {
            return new GifImgMessage[size];
        }
    };

    /**
     * 构造函数
     *
     */
    public GifImgMessage() {
    }

    public GifImgMessage(String title) {
        gifTitle = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order of content, gifTitle and user info must match the read order in the
        // Parcel constructor.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, gifTitle);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public GifImgMessage(Parcel in) {

        setContent(ParcelUtils.readFromParcel(in));

        setGifTitle(ParcelUtils.readFromParcel(in));

        setUserInfo(ParcelUtils.readFromParcel(in,UserInfo.class));
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A JSONException is only logged, so the bytes may hold a partial object; null is
            // returned only if UTF-8 encoding fails.
            jsonObj.put("gifTitle",gifTitle);
            if(getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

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

    public GifImgMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);


            // A missing gifTitle throws here; the exception is logged and user info is left unset.
            setGifTitle(jsonObj.getString("gifTitle"));

            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

}

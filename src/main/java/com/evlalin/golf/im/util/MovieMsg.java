/*
 * Custom message content for the io.rong IM library, carrying a video location and a cover image
 * location. It has two matching serialisations: writeToParcel paired with the Parcel constructor,
 * and encode paired with the byte-array constructor, which turn the fields into UTF-8 JSON and
 * back. Each reader must take fields in the order, or under the keys, that its writer uses. The
 * MessageTag flags mark the message as stored and counted.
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
 * 小视频消息：视频地址和封面图地址。发送前是本地路径，上传七牛后换成网络地址再发出
 */
@MessageTag(value = "RCD:MovieMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MovieMsg extends MessageContent {
    private String videoPath;
    private String imgUrl;

    public MovieMsg() {
    }

    public MovieMsg(String videoPath, String imgUrl) {
        this.videoPath = videoPath;
        this.imgUrl = imgUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 顺序与Parcel构造方法一致：视频地址、封面地址、用户信息
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.videoPath);
        ParcelUtils.writeToParcel(dest, this.imgUrl);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
    }

    public MovieMsg(Parcel in) {
        setVideoPath(ParcelUtils.readFromParcel(in));
        setImgUrl(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * 发送时把消息内容转成JSON字节
     */
    public byte[] encode() {
        org.json.JSONObject jsonObj = new org.json.JSONObject();
        try {
            // putOpt leaves out a null value, so an unset field has no key in the JSON, and the
            // decoder's has check then leaves that field null on the other side.
            jsonObj.putOpt("videoPath", this.videoPath);
            jsonObj.putOpt("imgUrl", this.imgUrl);
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            // A JSON failure is only logged; the bytes of whatever was already put are still
            // returned.
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 收到消息时从JSON字节还原
     */
    public MovieMsg(byte[] data) {
        try {
            org.json.JSONObject jsonObj = new org.json.JSONObject(new String(data, "UTF-8"));
            if (jsonObj.has("videoPath")) {
                setVideoPath(jsonObj.getString("videoPath"));
            }
            if (jsonObj.has("imgUrl")) {
                setImgUrl(jsonObj.getString("imgUrl"));
            }
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (Exception e) {
            // Any failure, including malformed JSON, is only logged and leaves the message with
            // whatever fields were set before it.
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * Required by Parcelable so that a MovieMsg can be rebuilt from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<MovieMsg> CREATOR = new Creator<MovieMsg>() {

        @Override
        public MovieMsg createFromParcel(Parcel source) {
            return new MovieMsg(source);
        }

        @Override
        public MovieMsg[] newArray(int size) {
            return new MovieMsg[size];
        }
    };
}

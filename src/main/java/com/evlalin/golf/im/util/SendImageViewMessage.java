/*
 * Custom IM message registered under the tag "videoMsg", carrying a content string, an optional
 * extra string and a url. It travels in two forms. encode and the byte array constructor turn
 * content and extra into UTF-8 JSON for transport, while writeToParcel and the Parcel constructor
 * carry extra, content, user info and url in a fixed order. obtain builds an outgoing instance
 * from content alone.
 */
package com.evlalin.golf.im.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "videoMsg", flag = 3)
public class SendImageViewMessage extends MessageContent {

    /**
     * Rebuilds instances through the Parcel constructor, which must read fields in the same order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<SendImageViewMessage> CREATOR = new Parcelable.Creator<SendImageViewMessage>() {

        @Override
        public SendImageViewMessage createFromParcel(Parcel source) {
            return new SendImageViewMessage(source);
        }

        @Override
        public SendImageViewMessage[] newArray(int size) {
            return new SendImageViewMessage[size];
        }
    };

    private String content;
    private String extra;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Used by obtain; every field starts out null.
     */
    protected SendImageViewMessage() {
    }

    /**
     * Reads extra, content, user info and url, matching the write order in writeToParcel. Swapping
     * any two reads would put values into the wrong fields.
     */
    public SendImageViewMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));//该类为工具类，对消息中属性进行序列化

        setContent(ParcelUtils.readFromParcel(in));//该类为工具类，对消息中属性进行序列化

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));

        setUrl(ParcelUtils.readFromParcel(in));


    }

    /**
     * 给消息赋值。
     *
     * @param data 消息的型内容。
     */
    public SendImageViewMessage(byte[] data) {
        String jsonStr = null;

        try {
            // The payload is expected to be UTF-8 JSON in the shape that encode produces.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
                // Unparseable data ends construction early and leaves content and extra null
                // instead of propagating the error.
                return;
            }

            // Only content and extra are restored. Url and user info are not part of the encoded
            // payload, so a message rebuilt from bytes has a null url.
            if (jsonObject.has("content")) {
                try {
                    setContent(jsonObject.getString("content"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has("extra")) {
                try {
                    setExtra(jsonObject.getString("extra"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (com.alibaba.fastjson.JSONException e) {
        }

    }

    /**
     * 消息实例化方法，可在 App 中调用此方法生成自定义消息的实例。
     *
     * @param content 传入消息实例化所需要的相关参数。
     * @return 消息的实例。
     */
    public static SendImageViewMessage obtain(String content) {
        SendImageViewMessage scoreMsg = new SendImageViewMessage();
        scoreMsg.setContent(content);
        return scoreMsg;
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    public int describeContents() {
        return 0;
    }

    /**
     * 打包消息中的属性为 Byte 数组，供底层使用。
     *
     * @return 消息的 Byte 数组。
     */
    public byte[] encode() {
        // Content is put as it is, and extra is added only when it is non-empty. A message encoded
        // with an empty extra therefore decodes with extra null.
        JSONObject jsonObj = new JSONObject();
        try {
            try {
                jsonObj.put("content", getContent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(getExtra())) {
                try {
                    jsonObj.put("extra", getExtra());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (com.alibaba.fastjson.JSONException e) {
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes four values in the order the Parcel constructor reads them. Any new field must be
     * added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //这里可继续增加你消息的属性
        ParcelUtils.writeToParcel(dest, getExtra());//该类为工具类，对消息中属性进行序列化
        ParcelUtils.writeToParcel(dest, content);//该类为工具类，对消息中属性进行序列化

        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getUrl());
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

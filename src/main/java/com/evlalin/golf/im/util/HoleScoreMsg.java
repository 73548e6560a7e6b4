/*
 * Defines the hole-score chat message, whose payload is a single content string plus the sender
 * UserInfo kept by MessageContent. encode and the byte[] constructor use a JSON object with
 * content and user keys. writeToParcel and the Parcel constructor, reached through CREATOR, pass
 * content and then user info. After a parcel is read, a user object nested inside the content
 * JSON, if present, replaces the parcelled user info.
 */
package com.evlalin.golf.im.util;

import android.net.Uri;
import android.os.Parcel;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

@MessageTag(value = "RCD:HoleScore", flag = MessageTag.ISCOUNTED)
public class HoleScoreMsg extends MessageContent {
    private String content;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 初始化 HoleScore 消息的方法
     */
    public HoleScoreMsg() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 初始化 HoleScore 消息的方法 带一个参数
     */
    public HoleScoreMsg(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Content is written first and user info second; the Parcel constructor reads them in this
        // exact order.
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
    }


    /**
     * 从 Parcel 中读取消息内容，供 IPC 或 Binder 机制来使用
     *
     * @param in in
     */
    public HoleScoreMsg(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        // Here the user is taken from inside the content JSON, not from the top-level user key
        // that encode writes. For content {"user":{"userId":"u1","name":"n1"}} the user becomes u1
        // named n1 with a null portrait Uri.
        if(getContent()!=null){
            JSONObject jsonContent = JSON.parseObject(getContent());
            JSONObject userJson = jsonContent.getJSONObject("user");
            if(userJson!=null){
                String portrait = userJson.getString("portraitUri");
                setUserInfo(new UserInfo(userJson.getString("userId"),userJson.getString("name"), portrait == null ? null : Uri.parse(portrait)));
            }

        }
    }

    /**
     * 消息序列化接口，在发送消息时用于将整个消息内容转成 bytes
     *
     * @return byte[]
     */
    public byte[] encode() {
        org.json.JSONObject jsonObj = new org.json.JSONObject();
        try {
            // putOpt skips null values, so a null content or absent user info leaves that key out.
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

    /**
     * 给消息赋值
     *
     * @param data DATA
     */
    public HoleScoreMsg(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            org.json.JSONObject jsonObj = new org.json.JSONObject(jsonStr);

            // Failures while decoding are logged and swallowed, leaving content and user info null
            // or as set before the exception.
            if (jsonObj.has("content")) {
                setContent(jsonObj.getString("content"));
            }
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (Exception e) {
            Log.e("JSONException", e.getMessage());
        }
    }


    public static final Creator<HoleScoreMsg> CREATOR = new Creator<HoleScoreMsg>() {

        @Override
        public HoleScoreMsg createFromParcel(Parcel source) {
            return new HoleScoreMsg(source);
        }

        @Override
        public HoleScoreMsg[] newArray(int size) {
            return new HoleScoreMsg[size];
        }
    };

}

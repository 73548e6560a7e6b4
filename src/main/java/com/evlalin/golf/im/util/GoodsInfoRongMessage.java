/*
 * Defines a custom chat message carrying a goods card: cover image URL, name, price, link URL and
 * a free content string. encode turns the five strings into a UTF-8 JSON object for sending, and
 * the byte[] constructor reads the same keys back. writeToParcel and the Parcel constructor,
 * reached through CREATOR, move the same five fields across process boundaries. The extra
 * mGoodsInfoRongMessage reference is carried by neither path and exists only on the local object.
 */
package com.evlalin.golf.im.util;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type name sent with the message, and ISCOUNTED is the IM library's flag for
 * messages that are stored and included in unread counts.
 */
@MessageTag(value = "RCD:GoodsInfoRongMessage", flag = MessageTag.ISCOUNTED)
public class GoodsInfoRongMessage extends MessageContent {
    private GoodsInfoRongMessage mGoodsInfoRongMessage;
    private String goodsCover;
    private String goodsName;
    private String goodsPrice;
    private String goodsUrl;
    private String content;

    /**
     * Message 自定义消息类型
     **/


    public GoodsInfoRongMessage getGoodsInfoRongMessage()
    {
        return mGoodsInfoRongMessage;
    }
    public void setGoodsInfoRongMessage(GoodsInfoRongMessage mGoodsInfoRongMessage)
    {
        this.mGoodsInfoRongMessage = mGoodsInfoRongMessage;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    public void setGoodsCover(String goodsCover) {
        this.goodsCover = goodsCover;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so unset fields are simply
            // absent from the JSON, and the decoding constructor's has() checks leave them null.
            jsonObj.put("goodsCover", goodsCover);
            jsonObj.put("goodsName", goodsName);
            jsonObj.put("goodsPrice", goodsPrice);
            jsonObj.put("goodsUrl",goodsUrl);
            jsonObj.put("content",content);

            try {
                return jsonObj.toString().getBytes("UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON or UTF-8 encoding throws; callers then get null
        // instead of bytes.
        return null;
    }

    public GoodsInfoRongMessage() {
    }


    public GoodsInfoRongMessage(byte[] data) {
        super(data);
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);

            // Each key is read on its own, and a missing key leaves its field null. If parsing
            // throws partway, fields set before the failure keep their values and the exception is
            // only printed.
            if (jsonObject.has("content")) {
                setContent(jsonObject.getString("content"));
            }

            if (jsonObject.has("goodsCover")) {
                setGoodsCover(jsonObject.getString("goodsCover"));
            }
            if (jsonObject.has("goodsName")) {
                setGoodsName(jsonObject.getString("goodsName"));
            }
            if (jsonObject.has("goodsPrice")) {
                setGoodsPrice(jsonObject.getString("goodsPrice"));
            }
            if (jsonObject.has("goodsUrl")) {
                setGoodsUrl(jsonObject.getString("goodsUrl"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order content, cover, name, price, url must match the read order in the Parcel
        // constructor, because Parcel values are positional; reordering either side would shift
        // every field.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, goodsCover);
        ParcelUtils.writeToParcel(dest, goodsName);
        ParcelUtils.writeToParcel(dest, goodsPrice);
        ParcelUtils.writeToParcel(dest, goodsUrl);
    }

    public GoodsInfoRongMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        goodsCover = ParcelUtils.readFromParcel(in);
        goodsName = ParcelUtils.readFromParcel(in);
        goodsPrice = ParcelUtils.readFromParcel(in);
        goodsUrl = ParcelUtils.readFromParcel(in);
    }

    public static final Creator<GoodsInfoRongMessage> CREATOR = new Creator<GoodsInfoRongMessage>() {

        @Override
        public GoodsInfoRongMessage createFromParcel(Parcel source) {
            return new GoodsInfoRongMessage(source);
        }

        @Override
        public GoodsInfoRongMessage[] newArray(int size) {
            return new GoodsInfoRongMessage[size];
        }
    };

}

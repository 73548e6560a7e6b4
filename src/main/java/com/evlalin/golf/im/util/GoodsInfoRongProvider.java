/*
 * Displays GoodsInfoRongMessage as a goods card with cover image, name and price, and opens the
 * goods link in CommonBrowserActivity when tapped. Both binding and clicking read the goods data
 * from the message's content string when it is present, parsed as JSON with fastjson. They fall
 * back to the message's own fields only when content is null. The summary shown for such a message
 * is a fixed label.
 */
package com.evlalin.golf.im.util;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * 自定义 MessageProvider
 */
public class GoodsInfoRongProvider extends BaseMessageItemProvider<GoodsInfoRongMessage> {

    public GoodsInfoRongProvider() {
        // Asks the base provider, through its shared mConfig, to show read state for these
        // messages.
        mConfig.showReadState = true;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        //加载自定义布局
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_info, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Matches only GoodsInfoRongMessage instances that are not marked for self-destruct; null
        // or any other type is rejected.
        if (null != messageContent && messageContent instanceof GoodsInfoRongMessage && !messageContent.isDestruct()) {
            return true;
        }
        return false;
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder v, GoodsInfoRongMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        ImageView goods_img_cover = viewHolder.getView(R.id.item_goods_img_cover);
        TextView goods_text_name = viewHolder.getView(R.id.item_goods_text_name);
        TextView goods_text_price = viewHolder.getView(R.id.item_goods_text_price);

        String extra = content.getContent();
        // Content takes precedence over the top-level fields. With content
        // {"goodsName":"Ball","goodsPrice":"9.9"} the card shows Ball and 9.9 even if setGoodsName
        // was given another value, and the absent goodsCover key gives a null cover URL.
        if(extra!=null) {
            JSONObject extraObj = JSONObject.parseObject(extra);
            Glide.with(v.getContext()).load(extraObj.getString("goodsCover")).into(goods_img_cover);
            goods_text_name.setText(extraObj.getString("goodsName"));
            goods_text_price.setText(extraObj.getString("goodsPrice"));
        }else {
            Glide.with(v.getContext()).load(content.getGoodsCover()).into(goods_img_cover);
            goods_text_name.setText(content.getGoodsName());
            goods_text_price.setText(content.getGoodsPrice());
        }
    }

    @Override
    public Spannable getSummarySpannable(Context context, GoodsInfoRongMessage goodsInfoRongMessage) {
        return new SpannableString("商品信息");
    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, GoodsInfoRongMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        //当点击消息时执行
        String extra = content.getContent();
        String goodUrl = null;
        // The URL is chosen with the same precedence as in binding, so the card and the opened
        // page come from the same source.
        if(extra!=null) {
            JSONObject extraObj = JSONObject.parseObject(extra);
            goodUrl = extraObj.getString("goodsUrl");
        }else{
            goodUrl = content.getGoodsUrl();
        }
        Intent intent = new Intent(viewHolder.getContext(),CommonBrowserActivity.class);
        intent.putExtra("url",goodUrl);
        // The activity receives the URL under "url" plus a "shop_end" value of "1"; returning
        // false leaves the click unconsumed.
        intent.putExtra("shop_end", "1");
        viewHolder.getContext().startActivity(intent);
        return false;
    }
}

/*
 * Shows image messages in the conversation list and opens them full screen on tap.
 * onCreateMessageContentViewHolder inflates the item layout into an ImgMsgViewHolder,
 * bindMessageContentViewHolder shows the thumbnail, and onItemClick builds a one-image list for
 * ImagePagerActivity.
 */
package com.evlalin.golf.im.util;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarevia.activity.ImagePagerActivity;
import com.evlalin.golf.R;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

public class ImgMsgItemProvider extends BaseMessageItemProvider<ImageMessage> {
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_message, null);
        return new ImgMsgViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder parentViewHolder, ImageMessage imageMessage, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        ImgMsgViewHolder vh = (ImgMsgViewHolder) viewHolder;
        // The list row shows only the thumbnail URI; the pager loads the full image on tap.
        vh.imageView.setImageURI(imageMessage.getThumUri());
    }

    @Override
    public Spannable getSummarySpannable(Context context, ImageMessage imageMessage) {
        return null;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return false;
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, ImageMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // The pager starts at index 0 of a single-URL list, with a 100x100 ImageSize.
        ImagePagerActivity.ImageSize imageSize=new ImagePagerActivity.ImageSize(100,100);

        List<String> urls = new ArrayList<>();
        // The remote URI wins when present. A message without one falls back to its local URI,
        // which must then be non-null for toString.
        if(content.getRemoteUri()!=null && !"".equals(content.getRemoteUri())) {
            urls.add(content.getRemoteUri().toString());
        }else{
            urls.add(content.getLocalUri().toString());
        }

        ImagePagerActivity.startImagePagerActivity(holder.getContext(), urls, 0, imageSize);
        // Returning true marks the tap as handled.
        return true;
    }

    /**
     * Holds the thumbnail view found by R.id.imageView and the context that created it.
     */
    class ImgMsgViewHolder extends ViewHolder {
        ImageView imageView;
        Context context;

        public ImgMsgViewHolder(Context context, View itemView) {
            super(context, itemView);
            this.context = context;
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}

/*
 * Renders a chat message that carries a GIF title as a small WebView page pointing at a bundled
 * asset GIF. The view holder built in onCreateMessageContentViewHolder fixes the WebView size.
 * bindMessageContentViewHolder then builds an HTML snippet whose image path comes from the message
 * title and whose alignment depends on whether the current user sent the message. Clicks are not
 * consumed and no conversation summary text is supplied.
 */
package com.evlalin.golf.im.util;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.evlalin.golf.R;
import com.evlalin.golf.app.sys.SysModel;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class GifMessageItemProvider extends BaseMessageItemProvider<GifImgMessage> {
    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return false;
    }

    @Override
    protected GifViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gif_message,null);
        return new GifViewHolder(viewGroup.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder viewHolder1, GifImgMessage gifImgMessage, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        GifViewHolder holder = (GifViewHolder) viewHolder;
        // The title is lowercased and HTML-escaped before it goes into the img src, e.g. "Smile"
        // loads asset "smile.gif". A null title is treated as empty.
        String gifTitle = gifImgMessage.getGifTitle();
        String gifName = TextUtils.htmlEncode(gifTitle == null ? "" : gifTitle.toLowerCase());

        // Own messages are right-aligned and everyone else's are left-aligned. The check compares
        // the sender id with the logged-in user's name from SysModel, and a null sender id falls
        // to the left-aligned branch. Both pages share the grey background and a 100x100 CSS-pixel
        // image.
        if( uiMessage.getSenderUserId()!=null && uiMessage.getSenderUserId().equals(SysModel.getUserInfo().getUserName()))
            holder.gifView.loadDataWithBaseURL(null,"<HTML><body bgcolor='#EBEBEB'><div align=right><img width='100px' height='100px' src='file:///android_asset/"+gifName+".gif'/></div></body></html>", "text/html", "UTF-8",null);
        else
            holder.gifView.loadDataWithBaseURL(null,"<HTML><body bgcolor='#EBEBEB'><div align=left><img width='100px' height='100px' src='file:///android_asset/"+gifName+".gif'/></div></body></html>", "text/html", "UTF-8",null);

    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, GifImgMessage gifImgMessage, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, GifImgMessage gifImgMessage) {
        return null;
    }

    class GifViewHolder extends ViewHolder{
        WebView gifView;

        public GifViewHolder(final Context context, View v) {
            super(context, v);
            gifView=(WebView)v.findViewById(R.id.gificon);
            // RelativeLayout.LayoutParams takes raw pixels, so the WebView is 440 by 380 pixels
            // whatever the screen density, replacing any size the layout declared.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(440, 380);

            gifView.setLayoutParams(params);
        }

    }

}

/*
 * Shows video messages and uploads to Qiniu the video of any bound message whose cover path is
 * still local. Binding sets the cover, then starts at most one upload per message id, tracked in
 * uploadingIds so that rebinding a row does not start a second one. Progress draws a percentage
 * ring on the holder only while that holder still shows the message. On success the message's
 * paths switch to remote URLs, and the message is handed on through a SendMovieMsg broadcast along
 * with its id. Tapping opens VideoActivity with the video and cover paths.
 */
package com.evlalin.golf.im.util;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.wechatsmallvideoview.LoadingCircleView;
import com.quarevia.activity.VideoActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.im.fragment.GolfConversationFragment;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.widget.SimpleImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class MovieMsgItemProvider extends BaseMessageItemProvider<MovieMsg> {

    /**
     * Message ids whose upload has started, shared between binding and the upload completion
     * callback. An id leaves the set only when its upload fails, so after a success this provider
     * never uploads that message again.
     */
    private final Set<Integer> uploadingIds = Collections.synchronizedSet(new HashSet<Integer>());


    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_message, null);
        return new MovieMsgViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(final ViewHolder viewHolder, ViewHolder viewHolder1, final MovieMsg movieMsg, final UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        final MovieMsgViewHolder holder = (MovieMsgViewHolder) viewHolder;
        // Recorded so the async callbacks can tell whether this recycled holder still shows the
        // message they belong to.
        holder.boundMessageId = uiMessage.getMessageId();
        if (uiMessage.getSenderUserId()!=null && uiMessage.getSenderUserId().equals(SysModel.getUserInfo().getUserName())){
            holder.imgUrl.setUrl(movieMsg.getImgUrl().startsWith("http:")?movieMsg.getImgUrl():"file://" + movieMsg.getImgUrl());
        }else {
            holder.imgUrl.setUrl(movieMsg.getImgUrl().startsWith("http:")?movieMsg.getImgUrl():"file://" + movieMsg.getImgUrl());
        }
        // add returns false when the id is already present, so rebinding during an upload, or
        // after a successful one, starts nothing. The token is read from a static field on
        // GolfConversationFragment.
        if (!movieMsg.getImgUrl().startsWith("http:") && uploadingIds.add(uiMessage.getMessageId())) {
            ImageHelper.uploadVideoQny(SysApp.getInstance(), movieMsg.getVideoPath(), GolfConversationFragment.token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // A failed upload frees its id, so the next bind of this message tries again;
                    // the progress ring is left as it was.
                    if (!info.isOK()) {
                        uploadingIds.remove(uiMessage.getMessageId());
                    }
                    if (info.isOK()) {
                        //上传视频成功
                        movieMsg.setVideoPath("http://media.example/" + key);
                        movieMsg.setImgUrl("http://media.example/" + key + "?vframe/jpg/offset/1%7CimageView2/1/w/300/h/300%7Cwatermark/1/image/aHR0cDovL3lvdWppYW4udWotdGVjaC5jb20vMDkwOHZpZGVvLnBuZw==/dissolve/100/gravity/Center/dx/0/dy/0.jpg");
                        movieMsg.setUserInfo(movieMsg.getUserInfo());
                        // The ring is hidden only if the holder was not rebound to another message
                        // in the meantime.
                        if (holder.boundMessageId == uiMessage.getMessageId()) {
                            holder.surface_video_progress.setVisibility(View.GONE);
                        }
                        Intent intent = new Intent("SendMovieMsg");//要发送的信息
                        intent.putExtra("movieMsg",movieMsg);
                        // The message goes out as a Parcelable extra with its updated remote
                        // paths, broadcast through the holder's context.
                        intent.putExtra("messageId",uiMessage.getMessageId());
                        ((MovieMsgViewHolder) viewHolder).context.sendBroadcast(intent);
                    }
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    /**上传时更新百分比
                     数值类型是double 需要转int类型*/
                    if (holder.boundMessageId != uiMessage.getMessageId()) {
                        return;
                    }
                    // percent runs from 0 to 1, so 0.42 shows as 42. The ring becomes visible on
                    // the first progress report and stays visible until the success path hides it.
                    holder.surface_video_progress.setProgerss((int) (percent*100), true);
                    holder.surface_video_progress.setVisibility(View.VISIBLE);
                }
            }
                    , null));
        }
    }

    @Override
    public Spannable getSummarySpannable(Context context, MovieMsg movieMsg) {
        return null;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return false;
    }

    /**
     * Passes whatever paths the message holds at that moment: local before its upload finishes,
     * remote after. Returns true.
     */
    @Override
    protected boolean onItemClick(final ViewHolder holder, MovieMsg content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {

        MovieMsgViewHolder movieHolder = (MovieMsgViewHolder)holder;
        Intent intent = new Intent(movieHolder.context, VideoActivity.class);
        intent.putExtra("videoUrl", content.getVideoPath());
        intent.putExtra("videoUrlImg", content.getImgUrl());
        movieHolder.context.startActivity(intent);
        return true;
    }

    class MovieMsgViewHolder extends ViewHolder {

        SimpleImageView imgUrl;
        LoadingCircleView surface_video_progress;
        Context context;
        /**
         * The message id last bound; the upload callbacks compare against it so they do not draw
         * on a recycled row.
         */
        int boundMessageId;

        public MovieMsgViewHolder(Context context, View itemView) {
            super(context, itemView);
            this.context = context;
            imgUrl = itemView.findViewById(R.id.imgUrl);
            surface_video_progress = (LoadingCircleView) itemView.findViewById(R.id.surface_video_progress);
        }
    }


}

/*
 * A VideoView that sizes itself from the video's stored width and height instead of the stock
 * measurement. setVideoURI reads these dimensions from the media metadata into videoRealW and
 * videoRealH. onMeasure later combines them with the space the parent offers and passes the result
 * to setMeasuredDimension, so the URI must be set before measuring for this sizing to apply.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {

    private int mVideoWidth = 480;
    private int mVideoHeight = 480;
    /**
     * Video size read from metadata. The value 1 marks "not read" for the check at the end of
     * onMeasure and keeps the ratio divisions from dividing by zero.
     */
    private int videoRealW = 1;
    private int videoRealH = 1;

    public FullScreenVideoView(Context context) {
        this(context, null);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVideoURI(Uri uri){
        super.setVideoURI(uri);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(getContext(), uri);
        String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        // Integer.parseInt throws NumberFormatException on a null or non-numeric string, and the
        // earlier dimensions are then kept. If only the width fails, the new height is still
        // stored.
        try {
            videoRealH = Integer.parseInt(height);
            videoRealW = Integer.parseInt(width);
        } catch (NumberFormatException e) {
            Log.e("----->VideoView", "setVideoPath:" + e.toString());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // Available space over video size: 1080x1920 offered to a 1920x1080 video gives ratioX
        // 0.5625 and ratioY about 1.78.
        float ratioX = (float) width / videoRealW;
        float ratioY = (float) height / videoRealH;
        if (ratioX > ratioY){
            if(ratioY > 1){
                mVideoHeight = width;
                mVideoWidth = (int) (videoRealW * ratioX);
            }else{
                mVideoHeight = height;
                mVideoWidth = (int) (videoRealW * ratioY);
            }
        }else{
            if(ratioX > 1){
                mVideoHeight = height;
                mVideoWidth = (int) (videoRealW * ratioY);
            }else{
                mVideoHeight = width;
                mVideoWidth = (int) (videoRealW * ratioX);
            }
        }

        // Orientation overrides the ratio result. In a portrait area, a portrait video fills both
        // dimensions and any other keeps full height with scaled width. In a landscape or square
        // area, a non-portrait video fills both and a portrait one keeps the ratio result.
        if(height > width){
            if(videoRealH > videoRealW){
                mVideoHeight = height;
                mVideoWidth = width;
            }else{
                mVideoHeight = height;
                // This divides ints, so height 1920 with videoRealH 1080 gives a factor of 1.
                mVideoWidth = (int) ((float) videoRealW * (height / videoRealH));
            }
        }else if(videoRealH <= videoRealW){
            mVideoHeight = height;
            mVideoWidth = width;
        }
        // Both dimensions still at their defaults: no metadata was read
        if (videoRealH == videoRealW && videoRealH == 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(mVideoWidth, mVideoHeight);
        }
    }
}

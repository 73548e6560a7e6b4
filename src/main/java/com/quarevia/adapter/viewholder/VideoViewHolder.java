/*
 * Inflates a video body into the holder's ViewStub and exposes the CircleVideoView from it through
 * a public field.
 */
package com.quarevia.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.quarevia.widgets.CircleVideoView;
import com.evlalin.golf.R;

public class VideoViewHolder extends CircleViewHolder {
    public CircleVideoView videoView;

    public VideoViewHolder(View itemView){
        super(itemView, 2);
    }

    @Override
    public void initSubView(int layoutId, ViewStub viewStub){
        if (viewStub != null) {
            viewStub.setLayoutResource(R.layout.viewstub_videobody);
            // A ViewStub inflates only once, so this must run only once per holder; the layoutId
            // argument is ignored.
            View inflatedView = viewStub.inflate();
            CircleVideoView videoView = (CircleVideoView) inflatedView.findViewById(R.id.videoView);
            if (videoView != null) {
                this.videoView = videoView;
            }
        }else{
            throw new IllegalArgumentException("viewStub is null..." );
        }
    }
}

/*
 * Inflates an image-grid body into the holder's ViewStub and keeps its MultiImageView in a public
 * field for later binding.
 */
package com.quarevia.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.quarevia.widgets.MultiImageView;
import com.evlalin.golf.R;

public class ImageViewHolder extends CircleViewHolder {
    public MultiImageView multiImageView;

    public ImageViewHolder(View itemView){
        super(itemView, 0);
    }

    @Override
    public void initSubView(int layoutId, ViewStub viewStub){
        // The layoutId argument is not used because the layout is fixed, and a null stub throws
        // rather than leaving the field unset.
        if (viewStub != null) {
            viewStub.setLayoutResource(R.layout.viewstub_imgbody);
            View inflatedView = viewStub.inflate();
            MultiImageView multiImageView = (MultiImageView) inflatedView.findViewById(R.id.multiImagView);
            if (multiImageView != null) {
                this.multiImageView = multiImageView;
            }
        }else{
            throw new IllegalArgumentException("viewStub is null..." );
        }
    }
}

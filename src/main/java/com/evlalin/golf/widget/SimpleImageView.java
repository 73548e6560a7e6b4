/*
 * An AppCompatImageView that fills itself from a URL string, a Uri or a Bitmap. The URL and Uri
 * setters load through Glide, bound to the view's context, with center cropping; the Bitmap setter
 * sets the image directly with no cropping.
 */
package com.evlalin.golf.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

public class SimpleImageView extends AppCompatImageView {


    public SimpleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SimpleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleImageView(Context context) {
        super(context);
        init(context);
    }

    /**
     * centerCrop scales the image to cover the view and crops the overflow; a new Glide load into
     * the same view replaces any pending one.
     */
    public void setUrl(String url) {
        Glide.with(getContext()).load(url).centerCrop().into(this);
    }

    public void setUri(Uri uri) {
        Glide.with(getContext()).load(uri).centerCrop().into(this);
    }
    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
    private void init(Context context) {
    }
}

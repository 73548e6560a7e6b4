/*
 * Adapts Glide to PictureSelector's ImageEngine and is shared as a lazily built singleton.
 * Thumbnails and folder covers load center-cropped straight into their ImageView. The preview
 * overload decodes a Bitmap itself so it can choose between the normal ImageView and the
 * subsampling long-image view, and it drives the loading indicator through the callback around the
 * request.
 */
package com.evlalin.golf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片选择器（PictureSelector）用Glide加载图片
 */
public class GlideEngine implements ImageEngine {

    /* 长图：高宽比超过3时用可缩放的长图控件显示 */
    private static final float LONG_IMAGE_RATIO = 3f;

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 预览大图：普通图片放进imageView，长图放进longImageView
     */
    @Override
    public void loadImage(Context context, String url, final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // The loading indicator is shown before the request starts and hidden in both
        // onResourceReady and onLoadFailed.
        if (callback != null) {
            callback.onShowLoading();
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // The width check guards the division. A 1000 x 4000 bitmap has a ratio of 4,
                // above 3, so it goes to the long-image view when one was given.
                boolean isLong = resource.getWidth() > 0
                        && (float) resource.getHeight() / resource.getWidth() > LONG_IMAGE_RATIO;
                if (isLong && longImageView != null) {
                    longImageView.setVisibility(View.VISIBLE);
                    // Each branch shows one view and hides the other, so a view left visible by an
                    // earlier image of the other shape does not stay on screen.
                    imageView.setVisibility(View.GONE);
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                } else {
                    if (longImageView != null) {
                        longImageView.setVisibility(View.GONE);
                    }
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}

/*
 * Builds Glide requests for one ImageView and reports their progress to a listener registered for
 * a single url. requestBuilder fires progress 0 as soon as it is called. It then attaches a
 * RequestListener that reports 100 on success, or 0 with the GlideException on failure, and hands
 * the builder back. The caller still has to call into on that builder to start loading.
 */
package com.evlalin.golf.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * 带加载状态回调的Glide图片加载（大图浏览用）：开始时回调0%，加载完成回调100%，失败时带上异常
 */
public class GlideImageLoader {

    private final ImageView imageView;
    /**
     * Only a request for exactly this url gets progress callbacks; requests for other urls run
     * silently.
     */
    private String listenUrl;
    private OnGlideImageViewListener listener;

    private GlideImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    public static GlideImageLoader create(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    /**
     * 监听url这张图的加载
     */
    public void setOnGlideImageViewListener(String url, OnGlideImageViewListener listener) {
        this.listenUrl = url;
        this.listener = listener;
    }

    public RequestBuilder<Drawable> requestBuilder(final String url, RequestOptions options) {
        // The listener is captured when the request is built. Setting a new one later leaves
        // requests that were already built reporting to the old one.
        final OnGlideImageViewListener l = url != null && url.equals(listenUrl) ? listener : null;
        if (l != null) {
            l.onProgress(0, false, null);
        }
        return Glide.with(imageView.getContext()).load(url).apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (l != null) {
                            l.onProgress(0, true, e);
                        }
                        // Returning false lets Glide go on with its normal handling of the target,
                        // such as showing the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (l != null) {
                            l.onProgress(100, true, null);
                        }
                        return false;
                    }
                });
    }
}

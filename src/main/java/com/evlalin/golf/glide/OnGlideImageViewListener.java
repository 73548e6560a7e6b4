/*
 * Receives the states that GlideImageLoader reports for the url it was registered with.
 */
package com.evlalin.golf.glide;

import com.bumptech.glide.load.engine.GlideException;

/**
 * 图片加载进度：progress为0-100，isDone为true表示结束（成功或失败），失败时exception不为null
 */
public interface OnGlideImageViewListener {
    void onProgress(int progress, boolean isDone, GlideException exception);
}

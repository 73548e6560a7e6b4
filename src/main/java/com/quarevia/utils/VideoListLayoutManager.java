/*
 * Adds no behaviour: the constructor passes context, orientation and reverseLayout unchanged to
 * LinearLayoutManager.
 */
package com.quarevia.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 短视频列表（一屏一个视频，配合PagerSnapHelper）的布局管理器
 */
public class VideoListLayoutManager extends LinearLayoutManager {

    public VideoListLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}

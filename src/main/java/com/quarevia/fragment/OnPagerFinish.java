/*
 * Single no-argument callback that signals the end of a page load.
 */
package com.quarevia.fragment;

/**
 * 网页加载完成的回调
 */
public interface OnPagerFinish {
    void onFinish();
}

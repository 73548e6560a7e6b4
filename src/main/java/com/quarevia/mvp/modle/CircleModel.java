/*
 * Every step calls its listener's loadSuccess right away, on the caller's thread, with null as the
 * result. The caller therefore continues inside the callback before the method returns, and gets
 * no data from it.
 */
package com.quarevia.mvp.modle;

import com.quarevia.listener.IDataRequestListener;

/**
 * 朋友圈的数据步骤：本地没有要准备的数据，每一步直接回调，调用方在回调里发起网络请求
 */
public class CircleModel {

    public void deleteCircle(IDataRequestListener listener) {
        listener.loadSuccess(null);
    }

    public void addFavort(IDataRequestListener listener) {
        listener.loadSuccess(null);
    }

    public void addComment(IDataRequestListener listener) {
        listener.loadSuccess(null);
    }

    public void deleteComment(IDataRequestListener listener) {
        listener.loadSuccess(null);
    }

    public void showReward(IDataRequestListener listener) {
        listener.loadSuccess(null);
    }
}

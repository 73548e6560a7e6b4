package com.quarevia.mvp.modle;

import com.quarevia.listener.IDataRequestListener;

/**
 * 动态的数据层：每个操作就绪后回调loadSuccess，由Presenter在回调里发出网络请求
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

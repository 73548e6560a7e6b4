/*
 * Pairs the moments list screen with its presenter. The presenter's operations name a post by its
 * position in the list or by an id. Each matching View update2 method takes that same position
 * together with the added item or the removed id, so one row can be changed in place instead of
 * reloading the list.
 */
package com.quarevia.mvp.contract;

import com.quarevia.bean.CircleItem;
import com.quarevia.bean.CommentConfig;
import com.quarevia.bean.CommentItem;
import com.quarevia.bean.FavortItem;

import java.util.List;

/**
 * 动态（朋友圈）列表的页面与Presenter之间的约定
 */
public interface CircleContract {

    interface View extends BaseView {
        void update2DeleteCircle(String circleId);

        void update2AddFavorite(int circlePosition, FavortItem addItem);

        void update2DeleteFavort(int circlePosition, String favortId);

        void update2AddComment(int circlePosition, CommentItem addItem);

        void update2DeleteComment(int circlePosition, String commentId);

        void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig);

        void update2loadData(int loadType, List<CircleItem> datas);
    }

    interface Presenter extends BasePresenter {
        void loadData(int loadType, int busType, long busId);

        void deleteCircle(String circleId);

        void addFavort(int circlePosition, String interactionId);

        void deleteFavort(int circlePosition, String interactionId);

        void deleteComment(int circlePosition, String commentId);
    }
}

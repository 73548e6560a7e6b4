/*
 * Builds the current user from the logged-in player on every call and uses that user as the author
 * of like and comment items made locally.
 */
package com.quarevia.utils;

import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.quarevia.bean.CommentItem;
import com.quarevia.bean.FavortItem;
import com.quarevia.bean.User;

/**
 * 以当前登录用户生成本地的点赞、评论条目（接口成功后直接加进列表）
 */
public class DatasUtil {

    public static User getCurUser() {
        GolfPlayerBean player = SysModel.getUserInfo();
        // A new User is made on each call from userName, nickName and logo; nothing is cached
        // here.
        return new User(player.getUserName(), player.getNickName(), player.getLogo());
    }

    /**
     * 当前用户的点赞，id为用户名
     */
    public static FavortItem createCurUserFavortItem() {
        FavortItem item = new FavortItem();
        User user = getCurUser();
        item.setId(user.getId());
        item.setUser(user);
        return item;
    }

    /**
     * 当前用户对replyUser的回复（replyUser为null时是直接评论）
     */
    public static CommentItem createReplyComment(User replyUser, String content, String commentId) {
        CommentItem item = new CommentItem();
        // The id comes from the caller; nothing here makes one.
        item.setId(commentId);
        item.setContent(content);
        item.setUser(getCurUser());
        item.setToReplyUser(replyUser);
        return item;
    }
}

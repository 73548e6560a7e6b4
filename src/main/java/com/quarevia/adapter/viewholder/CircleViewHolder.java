/*
 * Base row holder that looks up every shared row view once, in the constructor, then passes the
 * row's ViewStub and view type to initSubView so a subclass can inflate its image or video part.
 * CircleAdapter reads these public fields directly when it binds a row.
 */
package com.quarevia.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.widget.AvatarView;
import com.quarevia.widgets.LikeView;

/**
 * 动态列表一行的公共部分（头像、昵称、时间、关注、正文、点赞、评论、删除）；
 * 图片或视频部分由子类在 initSubView 里装进 viewStub。
 */
public abstract class CircleViewHolder extends RecyclerView.ViewHolder {
    public int viewType;
    public AvatarView logo;
    public TextView nickName;
    public TextView time;
    public TextView focus;
    public TextView content;
    public TextView link;
    public LikeView likeView;
    public TextView discuss;
    public TextView delete;

    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        logo = (AvatarView) itemView.findViewById(R.id.logo);
        nickName = (TextView) itemView.findViewById(R.id.nickName);
        time = (TextView) itemView.findViewById(R.id.time);
        focus = (TextView) itemView.findViewById(R.id.focus);
        content = (TextView) itemView.findViewById(R.id.content);
        link = (TextView) itemView.findViewById(R.id.link);
        likeView = (LikeView) itemView.findViewById(R.id.likeView);
        discuss = (TextView) itemView.findViewById(R.id.discuss);
        delete = (TextView) itemView.findViewById(R.id.delete);
        // initSubView runs inside this constructor, before the subclass's field initialisers and
        // constructor body, so a subclass must not rely on its own fields being set there.
        initSubView(viewType, (ViewStub) itemView.findViewById(R.id.viewStub));
    }

    public abstract void initSubView(int viewType, ViewStub viewStub);
}

/*
 * ImageView that shows a circular image loaded from a url with Glide. It picks the image shown
 * while loading, on error or when there is no url by a group number, so setGroup must be called
 * before setAvatarUrl to take effect.
 */
package com.evlalin.golf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlalin.golf.R;

/**
 * Round picture of a player, tourist or team, loaded from its url. The group (0 player, 1 team,
 * 3 tourist, 4 empty place) picks the picture shown while loading or when there is no url.
 */
public class AvatarView extends ImageView {

    private int group;

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGroup(int group) {
        this.group = group;
    }

    /**
     * Group 0 and any unlisted number share the default user image.
     */
    private int getDefaultRes() {
        switch (group) {
            case 1:
                return R.drawable.temp_ico_my_club;
            case 3:
                return R.drawable.tourist;
            case 4:
                return R.drawable.ico_head;
            default:
                return R.drawable.ic_user_default;
        }
    }

    public void setAvatarUrl(String url) {
        if (url == null || url.length() == 0) {
            // Clearing first cancels any earlier load still running, so that load cannot later
            // replace the default image.
            Glide.with(getContext()).clear(this);
            setImageResource(getDefaultRes());
            return;
        }
        Glide.with(getContext()).load(url)
                .apply(new RequestOptions().placeholder(getDefaultRes()).error(getDefaultRes()).circleCrop())
                .into(this);
    }
}

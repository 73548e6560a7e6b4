/*
 * Shows a content view over a parent RelativeLayout by adding a dimming mask and the content as
 * children, then animating both in; close removes them again. setContentView must be called before
 * showIn. parentView doubles as the showing flag: it is non-null while the panel is shown and null
 * after close.
 */
package com.evlalin.golf.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * A panel that slides up from the bottom of a RelativeLayout over a dimmed screen; tapping the
 * dimmed part or close() takes it away.
 */
public class BFPopView {

    private View contentView;
    private View mask;
    private RelativeLayout parentView;

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public View getContentView() {
        return contentView;
    }

    public void showIn(RelativeLayout parentView) {
        // Closing first takes away any previous mask and content, because the content view can
        // have only one parent and adding it while it is still attached would throw.
        close();
        this.parentView = parentView;
        mask = new View(parentView.getContext());
        mask.setBackgroundColor(0x80000000);
        // A tap on the dim area closes the panel; the click listener also makes the mask take
        // touches, so they do not reach the views beneath it.
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // The mask is added before the content, so the content is drawn above it.
        parentView.addView(mask, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // RelativeLayout params the caller already set are kept; otherwise the panel gets full
        // width and wrapped height. In either case it is pinned to the bottom.
        RelativeLayout.LayoutParams params = contentView.getLayoutParams() instanceof RelativeLayout.LayoutParams
                ? (RelativeLayout.LayoutParams) contentView.getLayoutParams()
                : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parentView.addView(contentView, params);

        Animation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(200);
        mask.startAnimation(fade);
        // The panel starts one full own height below its place and moves up to it in 200 ms, while
        // the mask fades in over the same time.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        slide.setDuration(200);
        contentView.startAnimation(slide);
    }

    public void close() {
        // Removal is immediate with no animation, and a second call does nothing because
        // parentView is already null.
        if (parentView != null) {
            parentView.removeView(contentView);
            parentView.removeView(mask);
            parentView = null;
        }
    }
}

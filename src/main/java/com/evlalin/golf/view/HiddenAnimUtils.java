/*
 * Holds one panel and its expanded height in pixels. toggle animates the panel's layout height
 * either from its current size to 0 or from 0 to the stored height. Visibility decides the
 * direction, so code elsewhere that shows or hides the panel changes what the next toggle does.
 */
package com.evlalin.golf.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Folds a panel away by animating its height to 0, or unfolds it to the given height (dp). The
 * caller changes the picture of its arrow view itself.
 */
public class HiddenAnimUtils {

    private static final int DURATION = 300;

    private final View hideView;
    private final int height;

    private HiddenAnimUtils(Context context, View hideView, View arrowView, int heightDp) {
        this.hideView = hideView;
        // dp is rounded to the nearest pixel: 45 dp at density 2.5 is 112.5, and adding 0.5 before
        // truncation gives 113.
        this.height = (int) (heightDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static HiddenAnimUtils newInstance(Context context, View hideView, View arrowView, int heightDp) {
        return new HiddenAnimUtils(context, hideView, arrowView, heightDp);
    }

    public void toggle() {
        if (hideView.getVisibility() == View.VISIBLE) {
            // Collapsing starts from the panel's present height, not the stored one. GONE is set
            // only when the animation ends, so the shrinking stays visible.
            ValueAnimator animator = animate(hideView.getHeight(), 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hideView.setVisibility(View.GONE);
                }
            });
            animator.start();
        } else {
            // The panel is made visible before it grows from 0; otherwise the height changes would
            // not show.
            hideView.setVisibility(View.VISIBLE);
            animate(0, height).start();
        }
    }

    private ValueAnimator animate(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = hideView.getLayoutParams();
                // Each frame writes the height back through the layout params, which makes the
                // parent lay the panel out again at that size.
                params.height = (Integer) animation.getAnimatedValue();
                hideView.setLayoutParams(params);
            }
        });
        return animator;
    }
}

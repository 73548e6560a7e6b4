/*
 * Watches every touch that passes through the layout with a gesture detector, while children still
 * get their touches as usual. On a double tap it adds a heart image at the tap point, animates it
 * up and out, then removes it. It also calls the listener if one is set.
 */
package com.evlalin.golf.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evlalin.golf.R;

/**
 * A double tap anywhere on it reports a double click and lets a heart grow and fade where the
 * finger was.
 */
public class HeartRelativeLayout extends RelativeLayout {

    private OnDoubleClickListener onDoubleClickListener;
    private final GestureDetector detector;

    public HeartRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                showHeart(e.getX(), e.getY());
                if (onDoubleClickListener != null) {
                    onDoubleClickListener.onDoubleClick(HeartRelativeLayout.this);
                }
                return true;
            }
        });
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        this.onDoubleClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector is fed before dispatch, so a double tap counts even on children that
        // consume the touch.
        detector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        // keep getting the rest of each touch, so a second tap is seen even where no child takes it
        return true;
    }

    private void showHeart(float x, float y) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.icon_assist_red);
        // The heart is 80 dp square. Margins of x - size/2 and y - size/2 centre it on the tap.
        // For example, a tap at (200, 300) with a size of 160 px puts its corner at (120, 220).
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = (int) x - size / 2;
        params.topMargin = (int) y - size / 2;
        addView(heart, params);
        // Over 700 ms the heart grows to 1.6 times its size, fades out and rises one heart height.
        // Removing it at the end keeps finished hearts from piling up as children.
        heart.animate().scaleX(1.6f).scaleY(1.6f).alpha(0f).translationY(-size).setDuration(700)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(heart);
                    }
                }).start();
    }
}

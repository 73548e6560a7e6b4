/*
 * Builds the heart and the count in code and keeps isLike and likeCount as its only state. setLike
 * is the single place that changes them and redraws both views, and both the click handler and
 * callers binding a post use it. The listener runs after the local change, so the view already
 * shows the new state when the listener is told.
 */
package com.quarevia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;

/**
 * The like button of a post: a heart (red when liked) and the count. A tap turns the like over at
 * once, with a little jump, and tells the listener, which sends it to the server.
 */
public class LikeView extends LinearLayout {

    public interface OnCallBackListener {
        /**
         * Receives the count as it is after the tap's change, not before.
         */
        void callBack(int assistNo);
    }

    private final ImageView heart;
    private final TextView count;
    private boolean isLike;
    private int likeCount;
    private OnCallBackListener onCallBackListener;

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        heart = new ImageView(context);
        count = new TextView(context);
        count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // 18 dp converted to pixels for the heart's square.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        addView(heart, new LayoutParams(size, size));
        addView(count, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: liked with 5 becomes unliked with 4, then callBack(4) is made; unliked
                // with 0 becomes liked with 1.
                setLike(isLike ? 0 : 1, likeCount + (isLike ? -1 : 1));
                heart.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.zan_animation));
                if (onCallBackListener != null) {
                    onCallBackListener.callBack(likeCount);
                }
            }
        });
    }

    public void setOnCallBackListener(OnCallBackListener listener) {
        this.onCallBackListener = listener;
    }

    /** isAssist 1 is liked. */
    public void setLike(int isAssist, int assistCount) {
        this.isLike = isAssist == 1;
        // Negative counts are clamped to 0, so a liked count of 0 that is tapped shows 0, not -1.
        this.likeCount = Math.max(0, assistCount);
        heart.setImageResource(isLike ? R.drawable.icon_assist_red : R.drawable.icon_assist);
        count.setText(String.valueOf(likeCount));
    }

    public boolean getIsLike() {
        return isLike;
    }
}

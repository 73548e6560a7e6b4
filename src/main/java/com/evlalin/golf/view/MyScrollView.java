/*
 * Lets the scroll view take a touch stream from its children only when the finger moves mainly up
 * or down, as judged by a gesture detector built in the constructor.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * @ClassName MyScrollView
 * @Description 判断挡上下滑动时对内部ListView的影响
 */
public class MyScrollView extends ScrollView {

    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        // Both tests must agree; because of the short-circuit, the detector only sees events the
        // superclass already wanted to intercept.
        return (super.onInterceptTouchEvent(paramMotionEvent))
                && (this.mGestureDetector.onTouchEvent(paramMotionEvent));
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent paramMotionEvent1,
                MotionEvent paramMotionEvent2, float distanceX, float distanceY) {
            // A move of dx 10 and dy 4 gives false, which leaves the drag to the child.
            return (Math.abs(distanceY) > Math.abs(distanceX));
        }
    }
}

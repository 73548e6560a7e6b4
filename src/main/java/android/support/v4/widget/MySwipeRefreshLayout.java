/*
 * A SwipeRefreshLayout that stops claiming a gesture once it turns horizontal, so child views get
 * sideways drags while vertical pulls still reach the refresh logic. Each ACTION_DOWN records the
 * start point and clears the sideways flag. Each ACTION_MOVE measures travel from that point, and
 * once the gesture is judged sideways, interception is refused until the next down.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh that leaves sideways drags to its content (pagers, wide tables).
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float downX, downY;
    private boolean sideways;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A gesture is sideways only when horizontal travel exceeds the touch slop and
                // also exceeds vertical travel. With slop 16, dx 20 and dy 5 make it sideways,
                // while dx 20 and dy 25 leave it to the parent logic. The flag stays set until the
                // next ACTION_DOWN.
                if (!sideways && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    sideways = true;
                }
                if (sideways) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

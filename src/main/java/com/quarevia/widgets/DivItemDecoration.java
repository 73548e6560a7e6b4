/*
 * getItemOffsets reserves divHeight pixels below each row that has a divider, and onDraw paints
 * that reserved strip, so the line sits in its own gap instead of over the next row. Both use
 * hasDivider, so they always agree.
 */
package com.quarevia.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A grey line of the given height (px) under each row of a vertical list; with hasHead the first
 * row (the list's head) gets none.
 */
public class DivItemDecoration extends RecyclerView.ItemDecoration {

    private final int divHeight;
    private final boolean hasHead;
    private final Paint paint = new Paint();

    public DivItemDecoration(int divHeight, boolean hasHead) {
        this.divHeight = divHeight;
        this.hasHead = hasHead;
        paint.setColor(0xffeeeeee);
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        // Only adapter position 0 is skipped, and only when hasHead is set.
        return !(hasHead && parent.getChildAdapterPosition(view) == 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? divHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                // The line runs from the parent's left padding to its width minus the right
                // padding; for example, divHeight 2 with a row ending at y 300 fills y 300 to 302.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + divHeight, paint);
            }
        }
    }
}

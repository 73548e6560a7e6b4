/*
 * Builds one equal-width tab per adapter page, colours the current tab's text and draws an
 * indicator line under it. Page events passed in from the screen update the current position and
 * offset. onPageScrolled scrolls the strip to keep the tab centred, and onDraw slides the line
 * between tabs by the offset. setViewPager reads the page count and titles, so the pager needs its
 * adapter first.
 */
package com.evlalin.golf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of tabs (the pager adapter's page titles) over a ViewPager, with a line under the current
 * tab that follows the pages as they slide. A tap on a tab turns to its page. The screen passes
 * the pager's page changes on to it.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = Color.parseColor("#3399ff");
    private static final int TEXT_COLOR = Color.parseColor("#666666");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager pager;
    private int currentPosition;
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport lets the weighted tabs spread across the whole width. Drawing is
        // enabled so onDraw can paint the indicator.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Clears the old tabs, so the strip can be pointed at another pager.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setSingleLine();
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the width equally among the tabs.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Starts from the pager's current page, so the right tab is coloured before any page event
        // arrives.
        currentPosition = pager.getCurrentItem();
        updateTabColors(currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private void updateTabColors(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : TEXT_COLOR);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        if (position < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(position);
            // The scroll target centres a point between this tab and the next: tab left plus
            // offset times tab width, minus half the strip, plus half the tab. For example, a tab
            // at 300 with width 200, offset 0.5 and a 720 px strip gives 300 + 100 - 360 + 100 =
            // 140.
            smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 2 + tab.getWidth() / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // The offset is reset, so the line sits exactly under the selected tab.
        currentPositionOffset = 0;
        updateTabColors(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When the pager comes to rest, its current item is taken as selected. This clears the
        // offset left by the last onPageScrolled.
        if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
            onPageSelected(pager.getCurrentItem());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        // The position is clamped to the last tab, in case it is past the tab count.
        View tab = tabsContainer.getChildAt(Math.min(currentPosition, tabsContainer.getChildCount() - 1));
        float left = tab.getLeft();
        float right = tab.getRight();
        // slide the line toward the next tab as the page moves
        if (currentPositionOffset > 0 && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // A linear blend: at offset 0.25 both edges move a quarter of the way to the next
            // tab's edges.
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        // Drawn along the bottom of the view at the indicator height.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}

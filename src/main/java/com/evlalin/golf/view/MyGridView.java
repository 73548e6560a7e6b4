/*
 * Lets the grid grow tall enough to show all of its rows, for example inside a scrolling parent.
 * It does this by swapping the height constraint for an almost unbounded one.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public MyGridView(Context context) {

        super(context);

    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    @Override

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The value is the largest size that fits in a MeasureSpec's size bits. With AT_MOST, the
        // grid measures its height as the sum of its rows rather than the parent's limit.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(

                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}

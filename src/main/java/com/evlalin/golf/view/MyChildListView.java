/*
 * Lets a list view report the full height of all its rows, so a scrolling parent can scroll it as
 * ordinary content.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 
 * @ClassName: MyChildListView
 * @Description: listview在scrollview中的适配
 *
 */
public class MyChildListView extends ListView {

	
	public MyChildListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MyChildListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyChildListView(Context context) {
		super(context);
	}
	/**
	 * The height spec is swapped for AT_MOST with a huge size, shifted right by two because
	 * MeasureSpec keeps the mode in the top two bits of the int.
	 */
	@Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        //解决listview与scrollview不兼容的问题  
        int expandSpec = View.MeasureSpec.makeMeasureSpec(  
        Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }
	
}

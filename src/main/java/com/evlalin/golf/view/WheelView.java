/*
 * Wraps the datepicker WheelView for a list of strings. setItems copies the list into an array
 * adapter. A single listener object gets the new index on every change while the wheel turns, and
 * the final index once a scroll finishes. Each call to setOnWheelItemSelectedListener adds another
 * pair of internal listeners; earlier ones are not replaced.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evlalin.golf.view.datepicker.ArrayWheelAdapter;
import com.evlalin.golf.view.datepicker.OnWheelChangedListener;
import com.evlalin.golf.view.datepicker.OnWheelScrollListener;

import java.util.List;

/**
 * A wheel of strings: reports each change of the middle item while it turns, and the item it
 * stops on.
 */
public class WheelView extends com.evlalin.golf.view.datepicker.WheelView {

    public interface OnWheelItemSelectedListener {
        void onWheelItemChanged(WheelView view, int position);

        void onWheelItemSelected(WheelView view, int position);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items) {
        // The list is copied into a new array, so later changes to the list do not reach the
        // wheel.
        setAdapter(new ArrayWheelAdapter<String>(items.toArray(new String[items.size()])));
    }

    public void selectIndex(int index) {
        setCurrentItem(index);
    }

    public void setOnWheelItemSelectedListener(final OnWheelItemSelectedListener listener) {
        addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(com.evlalin.golf.view.datepicker.WheelView wheel, int oldValue, int newValue) {
                listener.onWheelItemChanged(WheelView.this, newValue);
            }
        });
        addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(com.evlalin.golf.view.datepicker.WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(com.evlalin.golf.view.datepicker.WheelView wheel) {
                // Reads the index after the settle, because the scroll is reported finished only
                // once justify has aligned a row.
                listener.onWheelItemSelected(WheelView.this, getCurrentItem());
            }
        });
    }
}

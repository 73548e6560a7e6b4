/*
 * Callback invoked with the view that received a double click.
 */
package com.evlalin.golf.widget;

import android.view.View;

public interface OnDoubleClickListener {
	void onDoubleClick(View v);
}

/*
 * Callback invoked with the view that received a single click.
 */
package com.evlalin.golf.widget;

import android.view.View;

public interface OnSimpleClickListener {
	void onSimpleClick(View v);
}

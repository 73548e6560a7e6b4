// Stand-in for commentlibrary: tells its listeners when the soft keyboard opens (with the height the
// window lost) or closes, watching the visible frame of the given root view on each layout.
package com.chaowen.commentlibrary.emoji;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

	public interface SoftKeyboardStateListener {
		void onSoftKeyboardOpened(int keyboardHeightInPx);

		void onSoftKeyboardClosed();
	}

	private final View rootView;
	private final List<SoftKeyboardStateListener> listeners = new ArrayList<SoftKeyboardStateListener>();
	private boolean opened;

	public SoftKeyboardStateHelper(View rootView) {
		this.rootView = rootView;
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
		// 超过 100dp 视为键盘弹出
		boolean open = heightDiff > 100 * rootView.getResources().getDisplayMetrics().density;
		if (open && !opened) {
			opened = true;
			for (SoftKeyboardStateListener l : new ArrayList<SoftKeyboardStateListener>(listeners)) {
				l.onSoftKeyboardOpened(heightDiff);
			}
		} else if (!open && opened) {
			opened = false;
			for (SoftKeyboardStateListener l : new ArrayList<SoftKeyboardStateListener>(listeners)) {
				l.onSoftKeyboardClosed();
			}
		}
	}
}

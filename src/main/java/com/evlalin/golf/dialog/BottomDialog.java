/*
 * Base DialogFragment whose window sits on the bottom edge and spans the full width. Subclasses
 * only build the content view in createView, and onCreateView forwards to it unchanged.
 */
package com.evlalin.golf.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * 从屏幕底部弹出、与屏幕同宽的对话框，子类在createView里给出内容
 */
public abstract class BottomDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onStart() {
        super.onStart();
        // A DialogFragment that is not shown as a dialog has no Dialog, and its Dialog may lack a
        // window. In that case the layout change is skipped instead of throwing.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // The current attributes are read, edited and written back, so window settings made
        // elsewhere are kept.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}

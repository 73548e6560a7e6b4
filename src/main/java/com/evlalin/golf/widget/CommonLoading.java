/*
 * Wraps the wait dialog so callers create it once with a message and then show and close it
 * through these two calls.
 */
package com.evlalin.golf.widget;

import android.content.Context;

import com.evlalin.golf.widget.cutomer.WaitDialog;

/**
 * The app's one loading dialog (see ProgressManager): the wait dialog with its message.
 */
public class CommonLoading extends WaitDialog {

    public CommonLoading(Context context, String message) {
        super(context);
        setMessage(message);
    }

    public void showLoading() {
        show();
    }

    public void closeLoading() {
        dismiss();
    }
}

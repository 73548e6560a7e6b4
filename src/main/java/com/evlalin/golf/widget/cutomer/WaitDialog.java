/*
 * Shows a wait message in a dialog over a background dimmed to 30%. setMessage stores text that
 * onCreate applies when it builds the content. changeMessage updates the text afterwards through a
 * Handler and has an effect only once onCreate has found messageText.
 */
package com.evlalin.golf.widget.cutomer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.evlalin.golf.R;

public class WaitDialog extends Dialog {
    private String message = "";
    private TextView messageText = null;
    private int isCannelable;
    public final static int CHANGE_WAIT_DIALOG = 1;

    public WaitDialog(Context context, int theme) {
        super(context, theme);

    }

    public WaitDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.common_wait_dialog);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.3f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        messageText = (TextView) findViewById(R.id.waitMessage);
        // A null or empty message leaves the layout's own text unchanged.
        if (message != null && !"".equals(message))
            messageText.setText(message);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void changeMessage(String message) {
        // Before onCreate the new text is dropped rather than stored. setMessage is the method
        // that stores text before that point.
        if (messageText != null) {
            this.message = message;
            mHandler.sendEmptyMessage(CHANGE_WAIT_DIALOG);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that built the dialog, so the
     * TextView is changed on that thread whichever thread calls changeMessage.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHANGE_WAIT_DIALOG:
                    messageText.setText(message);
                    break;
            }
        }
    };

    public int getIsCannelable() {
        return isCannelable;
    }

    public void setIsCannelable(int isCannelable) {
        this.isCannelable = isCannelable;
    }
}

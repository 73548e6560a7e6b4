/*
 * Full-width input dialog anchored to the bottom of the screen for typing a ball message. It
 * focuses the text field and opens the soft keyboard shortly after creation. A tap on the send
 * icon passes non-empty text to an OnInputFinishClick listener. Sending neither clears the field
 * nor dismisses the dialog; that is left to the listener.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.evlalin.golf.R;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ToastManager;

public class SendBallMessageDialog extends CommonDialog implements View.OnClickListener {


    private EditText content;
    private ImageView send;

    private Context mContext;

    public interface OnInputFinishClick {
        void onClick(String content);
    }

    private OnInputFinishClick mListener;

    public void setOnInputFinishClickListener(OnInputFinishClick listener) {
        mListener = listener;
    }

    private SendBallMessageDialog(Context context, boolean cancelable,
                                  OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    private SendBallMessageDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        View view = getLayoutInflater().inflate(R.layout.send_ball_message_dialog, null);
        content = (EditText) view.findViewById(R.id.content);
        send = (ImageView) view.findViewById(R.id.send);
        send.setOnClickListener(this);
        setContent(view, 0);

        // Posted 200 ms later instead of running inline, so focus and the keyboard are requested
        // only after construction has returned.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                content.requestFocus();
                TDevice.showSoftKeyboard(content);
            }
        }, 200);
    }

    public SendBallMessageDialog(Context context) {
        this(context, R.style.dialog_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Full display width, unlike the centered dialogs in this package that subtract 60 pixels.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                sendMessage();
                break;
            default:
                break;
        }
    }

    private void sendMessage() {
        // TextUtils.isEmpty rejects only zero-length text, so a message made of spaces is still
        // sent.
        if (TextUtils.isEmpty(content.getText().toString())) {
            ToastManager.showToastInLong(mContext, "请输入内容");
        } else {
            // The listener must be set before send is tapped; the text is passed as typed, without
            // trimming.
            mListener.onClick(content.getText().toString());
        }
    }

}

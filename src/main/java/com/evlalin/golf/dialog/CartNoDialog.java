/*
 * A dialog asks for a cart number; confirm passes the non-empty text to ChangeListener.onChange
 * and then closes the dialog, while cancel closes it without calling the listener.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class CartNoDialog extends CommonDialog {

    private EditText qc_NO;
    private LinearLayout mLayout;
    private ChangeListener mListener;

    private TextView confirm;
    private TextView cancel;


    public void setChangeListener(ChangeListener mListener) {
        this.mListener = mListener;
    }

    public CartNoDialog(Context context) {
        this(context, R.style.dialogStyle);
    }

    public CartNoDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = getLayoutInflater().inflate(R.layout.dialog_cartno, null);
        qc_NO = (EditText) view.findViewById(R.id.qc_NO);
        confirm = (TextView) view.findViewById(R.id.tourist_confirm);
        cancel = (TextView) view.findViewById(R.id.tourist_cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                new ArrayList<>();
                // An empty field shows a toast and keeps the dialog open; text made only of spaces
                // counts as non-empty and is passed on.
                if (qc_NO.getText().toString().equals("")) {
                    ToastManager.showToastInShortBottom(context, "请填写球车号");
                    return;
                }
                // The listener is optional; without one, confirm only closes the dialog.
                if (mListener != null) {
                    mListener.onChange(qc_NO.getText().toString());
                }
                // Dismissing happens after the listener returns, so the listener reads the field
                // while the dialog is still showing.
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);

    }

    protected CartNoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is the display width minus 60 pixels, e.g. 720 becomes 660.
        lp.width = display.getWidth() - 60;  //设置宽度
        getWindow().setAttributes(lp);
    }

    /**
     * Receives the text exactly as typed, without trimming.
     */
    public interface ChangeListener {
        public void onChange(String cartNo);
    }

}

/*
 * A dialog that asks for an option name for a user-defined event and passes the text to a listener
 * on confirm. An empty name is rejected with a toast and the dialog stays open. On open, the
 * window is sized to the display width minus a fixed margin, and the name field gets focus with
 * the soft keyboard raised by a posted call.
 */
package com.evlalin.golf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.widget.ToastManager;

/**
 * Description: 自建赛事选项设置选项名dialog
 */

public class CustomPlayerSubjectDialog extends Dialog {
    private ImageView cancel;
    private TextView confirm;
    private EditText selectName;
    private Context mContext;
    /**
     * Sets the callback that receives the entered name. Without one, a valid confirm just closes
     * the dialog.
     */
    public void OnSetPlayerOddsListener(OnSetPlayerSubjectListener mListener) {
        this.mListener = mListener;
    }

    private OnSetPlayerSubjectListener mListener;

    /**
     * Only this constructor inflates the layout and wires the buttons. The other constructors
     * leave the views unset.
     */
    public CustomPlayerSubjectDialog(final Context context) {
        this(context, R.style.dialogStyle);
        mContext = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = getLayoutInflater().inflate(R.layout.dialog_subject_custom_player, null);
        selectName = (EditText) view.findViewById(R.id.tourist_name);
        cancel = (ImageView) view.findViewById(R.id.tourist_cancel);
        confirm = (TextView) view.findViewById(R.id.tourist_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectName.getText().toString().equals("")) {
                            ToastManager.showToastInShortBottom(mContext, "请填写选项名");
                            return;
                        }
                        if (mListener != null)
                            mListener.onSetOdds(selectName.getText().toString());
                        dismiss();
                    }
                });
        cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        this.setContentView(view);
    }

    /**
     * Applies the theme only and inflates no layout.
     */
    public CustomPlayerSubjectDialog(final Context context, int themeResId) {
        super(context, themeResId);
    }


    protected CustomPlayerSubjectDialog(final Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(selectName, 0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设定屏幕宽度
        Window dialogWindow = getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Makes the window 250 pixels narrower than the display.
        p.width = d.getWidth() - 250;
        dialogWindow.setAttributes(p);
        selectName.setFocusable(true);
        selectName.setFocusableInTouchMode(true);
        selectName.requestFocus();
        //运行在UI线程可以在dialog创建时 就弹出软键盘
        selectName.post(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
    }

    public interface OnSetPlayerSubjectListener {
        void onSetOdds(String s);
    }
}

/*
 * Room-password prompt built on CommonDialog. A masked numeric field is the content, Cancel closes
 * with no callback, and OK hands the typed text to the registered listener.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 进入加密竞猜房间前输入房间密码，点确定交给 OnInputFinishClick 核对；不对时调用方 clearData 后重输。
 */
public class CheckPasswordDialog extends CommonDialog {

    public interface OnInputFinishClick {
        void onClick(String password);
    }

    private EditText password;
    private OnInputFinishClick listener;

    public CheckPasswordDialog(Context context) {
        super(context);
        password = new EditText(context);
        // Combining these flags gives a digit keypad with the typed characters masked.
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        password.setHint("请输入房间密码");
        setContent(password);
        setNegativeButton("取消", null);
        setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK does nothing when the field is empty or no listener is set. So the listener
                // never receives an empty password.
                if (!TextUtils.isEmpty(password.getText()) && listener != null) {
                    listener.onClick(password.getText().toString());
                }
            }
        });
    }

    public void setOnInputFinishClickListener(OnInputFinishClick listener) {
        this.listener = listener;
    }

    public void clearData() {
        password.setText("");
    }
}

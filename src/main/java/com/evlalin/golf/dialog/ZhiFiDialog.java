/*
 * Payment-password prompt on CommonDialog. It has a masked numeric field capped at six characters,
 * a Cancel button with no callback, and an OK button that checks the length before passing the
 * text on.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.evlalin.golf.widget.ToastManager;

/**
 * 输入 6 位数字支付密码，点确定交给 OnZhiFuClick（弹框不关，结果由调用方处理）；
 * 密码错误时调用方 clearData 后重输。
 */
public class ZhiFiDialog extends CommonDialog {

    public interface OnZhiFuClick {
        void onzhifuClick(String password);
    }

    private EditText password;
    private OnZhiFuClick listener;

    /**
     * context is final so the anonymous OK handler can use it for the toast.
     */
    public ZhiFiDialog(final Context context) {
        super(context);
        password = new EditText(context);
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter stops typing past six characters, so the OK check only has to catch input
        // that is too short.
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        password.setHint("请输入6位支付密码");
        setContent(password);
        setNegativeButton("取消", null);
        setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value = password.getText().toString();
                // Input shorter than six characters shows a toast and skips the listener. For
                // example, "1234" shows the toast and "123456" is delivered.
                if (value.length() != 6) {
                    ToastManager.showToastInShortBottom(context, "请输入6位支付密码");
                } else if (listener != null) {
                    listener.onzhifuClick(value);
                }
            }
        });
    }

    public void setOnZhiFuClickListener(OnZhiFuClick listener) {
        this.listener = listener;
    }

    public void clearData() {
        password.setText("");
    }
}

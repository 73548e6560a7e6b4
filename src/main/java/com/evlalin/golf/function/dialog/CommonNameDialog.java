package com.evlalin.golf.function.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evlalin.golf.R;
import com.evlalin.golf.widget.ToastManager;

/**
 * 输入一个名称（如半场名称），确定后交给 OnOkListener。标题由调用方 setTitle 设定。
 */
public class CommonNameDialog extends Dialog implements View.OnClickListener {
    private String name;
    private EditText nameEdt;
    private OnOkListener onOkListener;

    public interface OnOkListener {
        void back(String name);
    }

    public CommonNameDialog(Context context, String name) {
        super(context);
        this.name = name;
    }

    public void setOnOkListener(OnOkListener listener) {
        this.onOkListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_friend_memo_name_dialog);
        nameEdt = (EditText) findViewById(R.id.memo_name);
        nameEdt.setText(name);
        findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_button_ok) {
            String value = nameEdt.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                ToastManager.showToastInShortBottom(getContext(), "名称不能为空");
                return;
            }
            if (onOkListener != null) {
                onOkListener.back(value);
            }
        }
        dismiss();
    }
}

/*
 * A dialog that collects an option name and a positive odds value for a user-defined event, then
 * hands both to a listener in an AddTouristBean. The odds field refuses the system keyboard.
 * Focusing it opens a HandicapEditDialog, whose confirm callback writes the value back only if it
 * parses as a positive number. On open, the dialog is sized to the display width minus a fixed
 * margin, and the name field takes focus with the soft keyboard raised.
 */
package com.evlalin.golf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.AddTouristBean;
import com.evlalin.golf.widget.ToastManager;

/**
 * Description: 自建赛事选项设置赔率dialog
 */

public class CustomPlayerOddDialog extends Dialog {
    private TextView cancel;
    private TextView confirm;
    private EditText selectName, odds;
    private Context mContext;
    /**
     * Sets the callback that receives the bean on confirm. If none is set, confirm still
     * validates, clears the fields and closes.
     */
    public void OnSetPlayerOddsListener(OnSetPlayerOddsListener mListener) {
        this.mListener = mListener;
    }

    private OnSetPlayerOddsListener mListener;

    /**
     * Only this constructor inflates the layout and wires the listeners. The other constructors
     * just apply the theme or cancel settings.
     */
    public CustomPlayerOddDialog(final Context context) {
        this(context, R.style.dialogStyle);
        mContext = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = getLayoutInflater().inflate(R.layout.dialog_odd_custom_player, null);
        selectName = (EditText) view.findViewById(R.id.tourist_name);
        odds = (EditText) view.findViewById(R.id.set_odds);
        cancel = (TextView) view.findViewById(R.id.tourist_cancel);
        confirm = (TextView) view.findViewById(R.id.tourist_confirm);
        //禁止系统键盘,赔率通过HandicapEditDialog输入
        odds.setInputType(InputType.TYPE_NULL);
        final HandicapEditDialog dialog = new HandicapEditDialog(mContext);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("设置赔率");
        dialog.setInitValue("");
        dialog.setButtonBarDividerShow(false);
        dialog.setNegativeButton("取消", null);
        dialog.setOnPlatformClickListener(new HandicapEditDialog.OnSurePlatformClick() {

            @Override
            public void onPlatformClick(String data) {
                // Accepts only values that parse as a float greater than zero. In both outcomes,
                // clearing focus on the odds field lets its focus listener dismiss the input pad.
                if(data!=null&& isPositive(data)) {
                    odds.setText(data);
                    dialog.dismiss();
                    odds.clearFocus();
                }else {
                    ToastManager.showToastInShort(mContext,"请输入大于0的赔率");
                    odds.clearFocus();
                }
            }
        });
        // Ties the pad's visibility to the odds field's focus: gaining focus shows it and losing
        // focus dismisses it.
        odds.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    dialog.show();
                }else {
                    dialog.dismiss();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AddTouristBean bean = new AddTouristBean();
                        // Only the option name is required. The odds text is passed on exactly as
                        // it stands.
                        if (selectName.getText().toString().equals("")) {
                            ToastManager.showToastInShortBottom(mContext, "请填写选项名");
                            return;
                        }
                        // The name goes into setplayerNickName and the odds text into
                        // setplayerName.
                        bean.setplayerNickName(selectName.getText().toString());
                        bean.setplayerName(odds.getText().toString());
                        if (mListener != null)
                            mListener.onSetOdds(bean);
                        // Clears both inputs after notifying the listener, so the same dialog
                        // instance opens blank next time.
                        selectName.setText("");
                        odds.clearFocus();
                        odds.setText("");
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

    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(selectName, 0);
    }

    /**
     * Example: "1.5" gives true, "0" and "-2" give false, and "abc" throws NumberFormatException,
     * which is caught and gives false.
     */
    private static boolean isPositive(String data) {
        try {
            return Float.parseFloat(data) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Applies the theme only and inflates no layout.
     */
    public CustomPlayerOddDialog(final Context context, int themeResId) {
        super(context, themeResId);
    }


    protected CustomPlayerOddDialog(final Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设定屏幕宽度
        Window dialogWindow = getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Makes the window 260 pixels narrower than the display.
        p.width = d.getWidth() - 260;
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

    public interface OnSetPlayerOddsListener {
        void onSetOdds(AddTouristBean bean);
    }
}

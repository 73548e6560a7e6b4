/*
 * A TextView that acts as its own input: a tap opens a popup number pad, type turns each key
 * pressed there into the new text, and setText writes it back. The popup and its pad are built on
 * the first tap and reused after that. The cancel key closes the popup.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlalin.golf.R;

/**
 * A number field: tapping it opens a number pad (NumKeyboardView) at the bottom of the screen
 * that types into it: digits, one decimal point, the sign, delete, and OK to close the pad.
 */
public class NumKeyboard extends TextView {

    /**
     * These codes come from the pad's layout for the sign and decimal point keys; any code not
     * handled by name is taken as a character.
     */
    private static final int KEYCODE_SIGN = -9;
    private static final int KEYCODE_POINT = 46;

    private PopupWindow popup;

    public NumKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    private void showKeyboard() {
        if (popup == null) {
            NumKeyboardView keyboardView = new NumKeyboardView(getContext(), null);
            keyboardView.setKeyboard(new Keyboard(getContext(), R.xml.num_keyboard));
            keyboardView.setPreviewEnabled(false);
            keyboardView.setOnKeyboardActionListener(actionListener);
            popup = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent background together with outside touches lets a tap elsewhere close
            // the popup.
            popup.setBackgroundDrawable(new ColorDrawable(0));
            popup.setOutsideTouchable(true);
        }
        // Shown at the bottom of the window that holds this field, each time the field is tapped.
        popup.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /** The text after one key of the pad; "0" and "-0" give way to the first digit typed. */
    private String type(String text, int code) {
        if (code == Keyboard.KEYCODE_DELETE) {
            // Delete on empty text leaves it empty.
            return text.length() > 0 ? text.substring(0, text.length() - 1) : text;
        } else if (code == KEYCODE_SIGN) {
            // Toggles a leading minus: "12" becomes "-12", and "-12" becomes "12".
            return text.startsWith("-") ? text.substring(1) : "-" + text;
        } else if (code == KEYCODE_POINT) {
            if (text.contains(".")) {
                return text;
            }
            // A second point is ignored, and a point with no digits gets a leading zero, so ""
            // gives "0." and "-" gives "-0.".
            return (text.length() == 0 || "-".equals(text) ? text + "0" : text) + ".";
        }
        // Any other code is treated as the character with that code and is appended.
        String digit = String.valueOf((char) code);
        // A lone zero is replaced rather than extended: "0" then 5 gives "5" and "-0" then 5 gives
        // "-5", while "0." then 5 still gives "0.5".
        if ("0".equals(text) || "-0".equals(text)) {
            return text.substring(0, text.length() - 1) + digit;
        }
        return text + digit;
    }

    private final KeyboardView.OnKeyboardActionListener actionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // The cancel key closes the pad and leaves the text as it is; every other key goes
            // through type.
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                popup.dismiss();
            } else {
                setText(type(getText().toString(), primaryCode));
            }
        }

        // The remaining callbacks are required by the interface and do nothing here.
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}

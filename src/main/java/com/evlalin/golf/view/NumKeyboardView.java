/*
 * Draws a numeric keyboard itself rather than using the default key drawing. Both constructors
 * load the key background drawables once. onDraw then paints each key of the current Keyboard with
 * a background picked from its first key code, plus a centered label or icon. Each background
 * takes the key's current drawable state, so a pressed key shows the pressed look of its drawable.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.evlalin.golf.R;

import java.util.List;

public class NumKeyboardView extends KeyboardView {

	public NumKeyboardView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
        initResources(context);
    }

    public NumKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }
    
    private Resources res;
    private Drawable mKeybgDrawable;
    private Drawable mOpKeybgDrawable;
    private Drawable mDelKeybgDrawable;
    private Drawable mOKKeybgDrawable;
    private Drawable mSignKeybgDrawable;
    private Drawable mPointKeybgDrawable;

    /**
     * Called from both constructors, so every background is ready before the first onDraw.
     */
    private void initResources(Context context) {
        // 初始化所有key的背景
        res = context.getResources();
        mKeybgDrawable = res.getDrawable(R.drawable.btn_keyboard_key);
        mOpKeybgDrawable = res.getDrawable(R.drawable.btn_keyboard_opkey);
        mDelKeybgDrawable = res.getDrawable(R.drawable.btn_keyboard_delete);
        mOKKeybgDrawable = res.getDrawable(R.drawable.btn_keyboard_ok);
        mSignKeybgDrawable = res.getDrawable(R.drawable.btn_keyboard_sign);
        mPointKeybgDrawable = res.getDrawable(R.drawable.btn_keyboard_point);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so everything drawn on the keys comes from this loop.
        List<Key> keys = getKeyboard().getKeys();
        for (Key key : keys) {
            canvas.save();
            int offset = 0;
            // Keys in the top row start one pixel lower: with y 0 and height 60, the drawn rect
            // spans 1 to 60.
            if (key.y == 0) {
            	offset = 1;
            }
            int iy = key.y + offset;
            Rect rcKey = new Rect(key.x, iy, key.x + key.width, key.y + key.height);
            canvas.clipRect(rcKey);
        	// A key with no codes is treated as code -1, which falls to the last branch and gets
        	// no background.
        	int code = key.codes != null && key.codes.length != 0 ? key.codes[0] : -1;
            Drawable dkb = null;
            if (code == Keyboard.KEYCODE_DELETE) {
            	dkb = mDelKeybgDrawable;
            } else if (code == Keyboard.KEYCODE_CANCEL) {
            	dkb = mOKKeybgDrawable;
            } else if (code == 46) {
            	dkb = mPointKeybgDrawable;
            } else if (code == -9) {
            	dkb = mSignKeybgDrawable;
            } else {
				if (-1 != code) {
					dkb = mKeybgDrawable;
				}
            }
			if (null != dkb) {
				dkb.setState(key.getCurrentDrawableState());
				dkb.setBounds(rcKey);
				dkb.draw(canvas);
			}
            
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Align.CENTER);
            paint.setTextSize(50);
            paint.setColor(res.getColor(R.color.green_text));
            if(key.label != null) {
                // The baseline centers the text vertically: with iy 1, height 100, text size 50
                // and a descent of 12, y is 1 + (100 + 50 - 12) / 2 = 70.
                canvas.drawText(key.label.toString(), key.x + key.width / 2, iy + (key.height + paint.getTextSize() - paint.descent()) / 2, paint);
            } else if(key.icon != null) {
                int xicon = key.icon.getIntrinsicWidth();
                int yicon = key.icon.getIntrinsicHeight();
                // The icon keeps its intrinsic size and is centered in the key, using iy as the
                // label does.
                xicon = key.x + (key.width - xicon) / 2;
                yicon = iy + (key.height - yicon) / 2;
                key.icon.setBounds(xicon, yicon, xicon + key.icon.getIntrinsicWidth(), yicon + key.icon.getIntrinsicHeight());
                key.icon.draw(canvas);
            }
            // Restoring drops this key's clip, so the next key is not confined to it.
            canvas.restore();
        }
    }
}

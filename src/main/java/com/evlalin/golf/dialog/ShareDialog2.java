/*
 * Full-width sharing sheet anchored to the bottom of the screen, with three platform buttons. It
 * reports the chosen platform as an integer to an OnSharePlatformClick listener. Two of the
 * entries can be hidden through setFriendsVisiable and setTouTiaoVisiable, before or after the
 * dialog is shown. A tap does not dismiss the dialog.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.evlalin.golf.R;

public class ShareDialog2 extends CommonDialog implements
        View.OnClickListener {

    public static interface OnSharePlatformClick {
        void onPlatformClick(int platform);
    }

    private OnSharePlatformClick mListener;

    public void setOnPlatformClickListener(OnSharePlatformClick listener) {
        mListener = listener;
    }

    private View shareView;

    private ShareDialog2(Context context, boolean cancelable,
                         OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    private ShareDialog2(Context context, int theme) {
        super(context, theme);
        shareView = getLayoutInflater().inflate(R.layout.v2_dialog_share2, null);
        shareView.findViewById(R.id.wx_friend).setOnClickListener(this);
        shareView.findViewById(R.id.wx_friends).setOnClickListener(this);
        shareView.findViewById(R.id.wb_friend).setOnClickListener(this);
        setContent(shareView, 0);
    }

    public void setFriendsVisiable(int visibility) {
        // shareView is set only by the themed constructor; the null check covers dialogs built
        // through the private cancel-listener constructor.
        if (shareView != null) {
            shareView.findViewById(R.id.wx_friends).setVisibility(visibility);
        }
    }
    public void setTouTiaoVisiable(int visibility) {
        if (shareView != null) {
            shareView.findViewById(R.id.wb_friend).setVisibility(visibility);
        }
    }

    public ShareDialog2(Context context) {
        this(context, R.style.dialog_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        // wx_friend maps to 2 and wx_friends to 1. Any other clicked view, wb_friend included,
        // keeps the default 0.
        int platform = 0;
        switch (v.getId()) {
            case R.id.wx_friend:
                platform = 2;
                break;
            case R.id.wx_friends:
                platform = 1;
                break;
        }
        // With no listener set, the tap is ignored.
        if (mListener != null) {
            mListener.onPlatformClick(platform);
        }
    }

}

/*
 * Share picker anchored to the bottom of the screen, inflated from a layout with four tap targets.
 * Each tap becomes a number from 0 to 3 and goes to the listener, while the dialog stays open. The
 * show and hide methods look up views in shareView, so they work any time after construction.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.evlalin.golf.R;

/**
 * 分享方式选择（底部弹出）：微信好友 0、朋友圈 1；二维码 2 和邀请未注册球友 3 需另外打开显示。
 * 点哪一项把编号交给 OnSharePlatformClick，弹框由调用方关闭。
 */
public class ShareDialog extends CommonDialog implements View.OnClickListener {

    public interface OnSharePlatformClick {
        void onPlatformClick(int platform);
    }

    private OnSharePlatformClick mListener;
    private View shareView;

    public ShareDialog(Context context) {
        super(context, R.style.dialog_bottom);
        // Inflated with no parent here, so the view gets its parent only when setContent attaches
        // it.
        shareView = getLayoutInflater().inflate(R.layout.v2_dialog_share, null);
        shareView.findViewById(R.id.wx_friend).setOnClickListener(this);
        shareView.findViewById(R.id.wx_friends).setOnClickListener(this);
        shareView.findViewById(R.id.qrcode).setOnClickListener(this);
        shareView.findViewById(R.id.small_qrcode).setOnClickListener(this);
        setContent(shareView, 0);
    }

    public void setOnPlatformClickListener(OnSharePlatformClick listener) {
        mListener = listener;
    }

    /**
     * 显示“二维码”
     */
    public void setQRcodeShow() {
        shareView.findViewById(R.id.qrcode).setVisibility(View.VISIBLE);
    }

    /**
     * 显示“邀请未注册球友”（小二维码）
     */
    public void setSmallQRcodeShow() {
        shareView.findViewById(R.id.small_qrcode).setVisibility(View.VISIBLE);
    }

    /**
     * 显示未注册球友也能查看的提示
     */
    public void showText() {
        shareView.findViewById(R.id.share_text).setVisibility(View.VISIBLE);
    }

    /**
     * 以下三个都隐藏“朋友圈”
     */
    public void hideFriends() {
        shareView.findViewById(R.id.wx_friends).setVisibility(View.GONE);
    }

    public void hidewx_friends() {
        hideFriends();
    }

    public void hidelWxFriends() {
        hideFriends();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, after the superclass has set up the window. The width comes from
        // the default display in pixels, so the panel spans the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        int platform;
        // Any view that is not one of the first three ids gets 3. Among the four registered views,
        // that means small_qrcode.
        int id = v.getId();
        if (id == R.id.wx_friend) {
            platform = 0;
        } else if (id == R.id.wx_friends) {
            platform = 1;
        } else if (id == R.id.qrcode) {
            platform = 2;
        } else {
            platform = 3;
        }
        // Without a listener the tap is dropped silently.
        if (mListener != null) {
            mListener.onPlatformClick(platform);
        }
    }
}

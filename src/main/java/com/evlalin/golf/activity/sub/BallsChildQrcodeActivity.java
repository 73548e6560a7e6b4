/*
 * Shows a QR code that encodes the caddy-evaluation address with the current user's name as the
 * userName parameter, next to that user's avatar. initView must run before fullView, because
 * fullView draws into the ImageView that initView looks up.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.widget.ImageView;

import com.dtr.zxing.utils.QRCodeUtil;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.widget.AvatarView;

/**
 * 获取球僮二维码图片
 */
public class BallsChildQrcodeActivity extends BaseActivity {
    /** 球僮二维码 */
    private ImageView ballQrcode;
    private AvatarView logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_child_qrcode);
        initTitle("球僮二维码");
        initView();
        fullView();
    }

    private void initView() {
        ballQrcode = findViewById(R.id.ball_qrcode);
        logo = findViewById(R.id.logo);
        logo.setAvatarUrl(SysModel.getUserInfo().getLogo());
    }
    private void fullView() {
        String content = getResources().getString(R.string.caddyEvaluate)+"?userName="+ SysModel.getUserInfo().getUserName();
        // The bitmap is a square as wide as the screen, e.g. a 1080-pixel-wide display gives a
        // 1080 by 1080 code.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        ballQrcode.setImageBitmap(QRCodeUtil.create2DCoderBitmap(content, widthPixels,widthPixels));

    }
}

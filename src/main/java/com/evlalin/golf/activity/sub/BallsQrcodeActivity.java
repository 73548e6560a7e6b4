/*
 * Shows a QR code for one ball event's score page and offers a WeChat web-page share. initView
 * reads the intent extras ballId, dersc, pageUrl and title, and wires the share button. fullView
 * then builds the code from ballId and the current user's name, so initView has to run first.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dtr.zxing.utils.QRCodeUtil;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 获取赛事二维码图片
 */
public class BallsQrcodeActivity extends BaseActivity {
    /** 赛事二维码 */
    private ImageView ballQrcode;
    /** 标识 */
    private long ballId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_qrcode);
        initTitle("成绩二维码");
        initView();
        fullView();
    }

    private void initView() {
        // A missing "ballId" extra gives 0, and that 0 goes into the QR content unchanged.
        ballId = getIntent().getLongExtra("ballId", 0);
        String dersc = getIntent().getStringExtra("dersc");
        String pageUrl = getIntent().getStringExtra("pageUrl");
        String title = getIntent().getStringExtra("title");
        ballQrcode = findViewById(R.id.ball_qrcode);
        // The listener captures api and the three strings read above, so a share uses the extras
        // as they were at creation, with 0 passed as the third argument.
        final IWXAPI api = WXUtil.regToWx(this);
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXUtil.shareWebPageCommon(BallsQrcodeActivity.this, api
                        , 0
                        , dersc
                        , pageUrl
                        , title);
            }
        });
    }
    private void fullView() {
        String content = getResources().getString(R.string.ballsQrcodeShare)+"?ballId="+ballId+"&shareUserName="+SysModel.getUserInfo().getUserName();
        // The side is the screen width minus 40 pixels, e.g. 1080 gives a 1040 by 1040 bitmap.
        int widthPixels = getResources().getDisplayMetrics().widthPixels - 40;
        ballQrcode.setImageBitmap(QRCodeUtil.create2DCoderBitmap(content, widthPixels,widthPixels));

    }
}

/*
 * Shows a QR code for a ball match. onCreate reads a string "ballId" extra, and fullView encodes a
 * join link built from the current user's name and that id, with size argument 400, into an
 * ImageView. If generation fails, the error is printed and the image stays empty;
 * startBallQrcodeActivity packs the id into the launching intent.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dtr.zxing.utils.QRCodeUtil;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;

public class BallQrcodeActivity extends BaseActivity {
    private ImageView myQrcode;
    private TextView timesTv, playersTv, ballNameTv;
    private String ballId;

    public static void startBallQrcodeActivity(Context context, String ballId) {
        Intent intent = new Intent(context, BallQrcodeActivity.class);
        intent.putExtra("ballId", ballId);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball_qrcode);
        ballId = getIntent().getStringExtra("ballId");
        initTitle("球局二维码");
        initView();
        fullView();
    }

    private void initView() {
        myQrcode = (ImageView) findViewById(R.id.my_qrcode);
        timesTv = findViewById(R.id.times);
        playersTv = findViewById(R.id.players);
    }

    private void fullView() {
        // The scene value is the user name, then "#13#", then the id; for example, user "abc" and
        // id "42" give scene=abc#13#42.
        String url = "https://app.example/joinBall?scene=" + SysModel.getUserInfo().getUserName() + "#13#" + ballId;
        Bitmap mBitmap;
        try {
            mBitmap = QRCodeUtil.createQRCode(url, 400);
            myQrcode.setImageBitmap(mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows a scoring QR code for one round of a match. The static starter packs five strings into the
 * Intent, and onCreate reads them back under the same keys. initView fills the three text labels,
 * and fullView builds a join URL from ballsId and roundId and renders it as the QR image. initView
 * must run before fullView, because fullView draws into the ImageView that initView looks up.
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

public class BallsRoundQrcodeActivity extends BaseActivity {

    private ImageView myQrcode;                         // 二维码图片
    private TextView  ballsNameTv,courseNameTv,timesTv; // 球赛名称，球场名称

    private String ballsName,courseName;
    private String times;
    private String ballsId,roundId;

    /**
     * Callers use this helper so the extra keys match the ones onCreate reads; any argument passed
     * as null arrives in onCreate as a null extra.
     */
    public static void startBallsRoundQrcodeActivity(Context context,String ballsName,String courseName,String times,String ballsId,String roundId){
        Intent intent = new Intent(context,BallsRoundQrcodeActivity.class);
        intent.putExtra("ballsId",ballsId);
        intent.putExtra("roundId",roundId);
        intent.putExtra("ballsName",ballsName);
        intent.putExtra("courseName",courseName);
        intent.putExtra("times",times);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_qrcode);
        ballsId     = getIntent().getStringExtra("ballsId");
        roundId     = getIntent().getStringExtra("roundId");
        ballsName   = getIntent().getStringExtra("ballsName");
        courseName  = getIntent().getStringExtra("courseName");
        times       = getIntent().getStringExtra("times");
        initTitle("赛事记分二维码");
        initView();
        fullView();
    }

    private void initView() {
        myQrcode        = findViewById(R.id.my_qrcode);
        ballsNameTv     = findViewById(R.id.ballsName);
        courseNameTv    = findViewById(R.id.courseName);
        timesTv         = findViewById(R.id.times);
        ballsNameTv.setText(ballsName);
        courseNameTv.setText(courseName);
        timesTv.setText(times);
    }

    private void fullView() {
        // Only the match and round ids go into the code; the names and times are for display only.
        String qrCodeUrl = "https://www.scoring.example/joinMatch?ballsId="+ballsId+"&roundId="+roundId;
        try {
            // If encoding throws, the exception is only printed and the ImageView is left without
            // a code.
            Bitmap qrcode = QRCodeUtil.createQRCode(qrCodeUrl,400);
            myQrcode.setImageBitmap(qrcode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

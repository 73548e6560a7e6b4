/*
 * Shows a screen with a claim QR code for one player, three hint lines naming that player, and a
 * share action. onCreate reads the intent extras first, then builds the views, because initView
 * uses playerBean and ballId. Tapping share creates a ReportCardFragment for the ball and asks it
 * to load its data. The fragment's callback passes back a score card bitmap, which WXUtil sends as
 * a mini program share. The share's page path carries the same claim value as the QR code. A
 * static helper turns a Base64 string into a Bitmap.
 */
package com.evlalin.golf.activity.sub;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dtr.zxing.utils.QRCodeUtil;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.sub.ReportCardFragment;
import com.evlalin.golf.wxapi.WXUtil;

import java.net.URLEncoder;

public class QRCodeActivity extends BaseActivity {

    private LiveBallBean ball;
    private Bitmap btp = null;
    private String ballId;
    private TextView name;
    private ImageView qrCode;
    private Bitmap shareBitmap = null;
    private ReportCardFragment reportCardFragment;
    private GolfPlayerBean playerBean;
    private TextView share;
    private TextView warm0;
    private TextView warm1;
    private TextView warm2;
    private String scene;
    private LinearLayout warmLayout;
    private LinearLayout warmLayoutSingle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_code_activity);
        // Must run before initView, which dereferences playerBean; if the "player" extra is
        // absent, playerBean is null and initView throws on getNickName.
        getIntentParams();
        initTitle();
        initView();
    }

    private void getIntentParams() {
        scene = getIntent().getStringExtra("scene");
        ballId = getIntent().getStringExtra("ballId");
        // getSerializableExtra gives null for an absent key, and that null ball is handed
        // unchanged to ReportCardFragment.
        ball = (LiveBallBean) getIntent().getSerializableExtra("ball");
        playerBean = (GolfPlayerBean) getIntent().getSerializableExtra("player");
    }

    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.title_center_tv);
        title.setText("邀请同组球友认领成绩");
        Button back = (Button) findViewById(R.id.title_back_butn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        name = (TextView) findViewById(R.id.title);
        qrCode = (ImageView) findViewById(R.id.qr_code);
        name.setText("【" + playerBean.getNickName() + "】的成绩认领二维码");
        warm0 = (TextView) findViewById(R.id.warm0);
        warm1 = (TextView) findViewById(R.id.warm1);
        warm2 = (TextView) findViewById(R.id.warm2);
        warmLayout = (LinearLayout) findViewById(R.id.warmLayout);
        warmLayoutSingle = (LinearLayout) findViewById(R.id.warmLayoutSingle);
        // The claim value is ballId, "*", the user name and "&0" after a fixed prefix; for
        // example, ballId "12" and user "amy" give "...qrCode=5#12*amy&0". Here the value is not
        // URL-encoded.
        String content = "https://claim.example/claimScoreCard?qrCode=5#"+ballId+"*"+ playerBean.getUserName() + "&0";
        try {
            // 400 is the size argument; any failure is only printed, leaving the ImageView without
            // a code.
            Bitmap map = QRCodeUtil.createQRCode(content, 400);
            qrCode.setImageBitmap(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        share = (TextView) findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh fragment is built on every tap; sharing happens only once it calls
                // getScoreCardImage with the rendered card bitmap.
                reportCardFragment = new ReportCardFragment(QRCodeActivity.this, ball,null,new ReportCardFragment.ScoreCardImageCallBack() {
                    @Override
                    public void getScoreCardImage(Bitmap bm, View cardLayout) {
                        try {
                            // The scene value is URL-encoded so that "#", "*" and "&" stay inside
                            // the single scene query parameter of the page path.
                            WXUtil.shareMaxMiniProgram(WXUtil.regToWx(QRCodeActivity.this),
                                    "https://share.example/golf/match/view/ballsShare/matchDetail.jsp?ballId="+ballId,
                                    playerBean.getNickName()+",快来领取您的成绩！",
                                    "", bm,"/pages/discover_index/index?scene="+ URLEncoder.encode("5#"+ballId+"*"+playerBean.getUserName() + "&0"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Starts the load that later triggers the callback above.
                reportCardFragment.getData();
            }
        });
        warm0.setText("【" + playerBean.getNickName()+"】认领成绩后，即可将本场成绩放入自己的成绩和差点档案，有如下认领方式：");
        warm1.setText("1：点击发送,【" + playerBean.getNickName()+"】可以在微信中长按该图片认领");
        warm2.setText("2：【" + playerBean.getNickName()+"】也可以用微信扫一扫直接扫本图认领");
    }


    /**
     * 将64位码转化为图片
     */
    public static Bitmap GenerateImage(String imgStr) // 对字节数组字符串进行Base64解码并生成图片
    {
        // Null input returns null before decoding; exceptions from malformed Base64 are caught
        // below and also yield null.
        if (imgStr == null) // 图像数据为空
            return null;
        // Flag 0 is Base64.DEFAULT; decodeByteArray returns null, rather than throwing, when the
        // bytes are not an image format it can read.
        try {
            // Base64解码
            byte[] b = Base64.decode(imgStr, 0);
            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {// 调整异常数据
                    b[i] += 256;
                }
            }
            // 生成图片
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (btp != null) {
            btp.recycle();
        }
    }
}

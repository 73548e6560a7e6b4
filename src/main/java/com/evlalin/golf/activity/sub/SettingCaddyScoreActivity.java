/*
 * Shows two QR codes for joining a round: a player code built on the device from the round id and
 * the current user name, and a caddie mini-program code fetched from the server. NetRequestTools
 * sends the request in onCreate, and commonConectResult receives the base64 image, which
 * GenerateImage turns into the bitmap kept in btp and recycled in onDestroy. The "type" extra
 * chooses the first visible tab, and the two tab headers switch between the codes through showTab.
 * Start it through statActivity so the "ballInfo" and "type" extras are present.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dtr.zxing.utils.QRCodeUtil;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * 球局二维码
 */
public class SettingCaddyScoreActivity extends BaseActivity {
    private View caddyQrcodeView, playerQrcodeView;
    private ImageView qrcode, playerQrcode;
    private Bitmap btp;
    private int type;//1球童//0球员
    private View player_qrcode, caddy_qrcode;
    private TextView caddytitle, playertitle;
    private View caddyline, playerline;

    /**
     * The bean must not be null, because onCreate reads its player list, time, course and round
     * id.
     */
    public static void statActivity(Context context, LiveBallBean bean, int type) {
        Intent intent = new Intent(context, SettingCaddyScoreActivity.class);
        intent.putExtra("ballInfo", bean);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_caddy_score);
        TextView players, courseName, playTime;
        players = (TextView) findViewById(R.id.players);
        courseName = (TextView) findViewById(R.id.courseName);
        playTime = (TextView) findViewById(R.id.playTime);
        playerQrcodeView = findViewById(R.id.playerQrcodeView);
        caddyQrcodeView = findViewById(R.id.caddyQrcodeView);
        playerQrcode = (ImageView) findViewById(R.id.playerQrcode);
        qrcode = (ImageView) findViewById(R.id.qrcode);
        player_qrcode = findViewById(R.id.player_qrcode);
        caddy_qrcode = findViewById(R.id.caddy_qrcode);
        playertitle = (TextView) findViewById(R.id.playertitle);
        playerline = findViewById(R.id.playerline);
        caddytitle = (TextView) findViewById(R.id.caddytitle);
        caddyline = findViewById(R.id.caddyline);
        // Both tab headers use this activity as their listener and are dispatched in onClick.
        player_qrcode.setOnClickListener(this);
        caddy_qrcode.setOnClickListener(this);

        type = getIntent().getIntExtra("type", 0);
        LiveBallBean bean = (LiveBallBean) getIntent().getSerializableExtra("ballInfo");
        Iterator<GolfPlayerBean> iterator = bean.getUserList().iterator();
        String playerString = "";
        // Nicknames are joined with a trailing comma, which is stripped next; players A and B give
        // "A,B", and an empty list leaves "".
        while (iterator.hasNext()) {
            GolfPlayerBean b = iterator.next();
            playerString += b.getNickName() + ",";
        }
        if (playerString.endsWith(",")) {
            playerString = "" + playerString.substring(0, playerString.length() - 1);
        }
        if (!playerString.equals("")) {
            playerString.substring(0, playerString.length() - 1);
        }
        players.setText(playerString);
        playTime.setText(bean.getPlayTime());
        courseName.setText(bean.getCourse());

        initTitle("加入球局");
        // The reply comes back later through commonConectResult, where it fills the caddie tab's
        // image.
        NetRequestTools.getMiniProgramQrCode(this, this, "4#" + bean.getBallId(), "caddie_miniprogram");
        String url = "https://qrcode.example/newJoinBall?qrCode=";
        String value = "*";
        // The join text is the prefix, the round id, "*", the current user name, "*" and
        // "joinBall&0", encoded as a 400-pixel QR image.
        String houseInfo = url + bean.getBallId() + value + SysModel.getUserInfo().getUserName() + value + "joinBall&0";
        try {
            playerQrcode.setImageBitmap(QRCodeUtil.createQRCode(houseInfo, 400));
        } catch (Exception e) {
            e.printStackTrace();
        }
        showTab(type);
    }

    /**
     * 0 shows the player tab and any other value the caddie tab. The active header is blue with
     * its underline shown, while the other is grey with its underline INVISIBLE, so the layout
     * keeps the same space.
     */
    private void showTab(int type) {
        if (type == 0) {
            playerQrcodeView.setVisibility(View.VISIBLE);
            caddyQrcodeView.setVisibility(View.GONE);
            playertitle.setTextColor(Color.parseColor("#1491FF"));
            playerline.setVisibility(View.VISIBLE);
            caddytitle.setTextColor(Color.parseColor("#343434"));
            caddyline.setVisibility(View.INVISIBLE);
        } else {
            playerQrcodeView.setVisibility(View.GONE);
            caddyQrcodeView.setVisibility(View.VISIBLE);
            caddytitle.setTextColor(Color.parseColor("#1491FF"));
            caddyline.setVisibility(View.VISIBLE);
            playertitle.setTextColor(Color.parseColor("#343434"));
            playerline.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.player_qrcode) {
            showTab(0);
        } else if (view.getId() == R.id.caddy_qrcode) {
            showTab(1);
        }
    }

    /**
     * 小程序二维码请求结果
     */
    @Override
    public void commonConectResult(String result, int requestCode) {
        // The progress indicator is closed before anything else, even for an empty reply.
        ProgressManager.closeProgress();
        if ("".equals(result)) {
            return;
        }
        if (requestCode == 1461) {
            ProgressManager.closeProgress();
            JSONObject jsonObject = JSONObject.parseObject(result);
            // Only a reply whose "code" field equals the string "100" is used. A null or empty
            // "qrCode" leaves the caddie image blank.
            if ("100".equals(jsonObject.get("code"))) {
                String data = jsonObject.getString("data");
                JSONObject object = JSONObject.parseObject(data);
                String base64 = object.getString("qrCode");
                if (base64 != null && !"".equals(base64)) {
                    btp = GenerateImage(base64);
                    qrcode.setImageBitmap(btp);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != btp) {
            btp.recycle();
        }
    }

    /**
     * Decodes the base64 text and writes the bytes over golf/QRCode.jpg under the app files
     * directory. It then decodes that file into a Bitmap. A null input or any exception returns
     * null, and every call reuses the same file path.
     */
    public static Bitmap GenerateImage(String imgStr) { // 对字节数组字符串进行Base64解码并生成图片
        if (imgStr == null) // 图像数据为空
            return null;
        try {
            // Base64解码
            byte[] b = Base64.decode(imgStr, Base64.DEFAULT);
            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {// 调整异常数据
                    b[i] += 256;
                }
            }
            // 生成jpeg图片
            String imgFilePath = SysApp.getInstance().getFilesDir().getAbsolutePath() + File.separator + "golf/QRCode.jpg";// 新生成的图片
            // The folder is created on first use so the file stream can be opened.
            if (!(new File(SysApp.getInstance().getFilesDir().getAbsolutePath() + File.separator + "golf").exists())) {
                new File(SysApp.getInstance().getFilesDir().getAbsolutePath() + File.separator + "golf").mkdirs();
            }
            File file1 = new File(imgFilePath);
            // 判空，若存在则删除
            if (file1.exists()) {
                file1.delete();
            }
            OutputStream out = new FileOutputStream(imgFilePath);
            out.write(b);
            out.flush();
            out.close();
            // BitmapFactory returns null if the bytes are not a decodable image, which leaves the
            // image view blank.
            return BitmapFactory.decodeStream(new FileInputStream(imgFilePath));

        } catch (Exception e) {
            return null;
        }
    }
}

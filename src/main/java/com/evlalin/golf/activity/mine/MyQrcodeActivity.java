/*
 * Shows the signed-in user's avatar, nickname and a QR code, all read from SysModel's current user
 * info when the screen is created. The QR code encodes a profile address ending in the user name.
 * onCreate inflates the layout and binds the three views in initView before fullView fills them,
 * so that order must hold.
 */
package com.evlalin.golf.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dtr.zxing.utils.QRCodeUtil;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.widget.AvatarView;

public class MyQrcodeActivity extends BaseActivity{

    private AvatarView myLogo;
    private TextView myNickname;
    private ImageView myQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        initTitle(getString(R.string.my_qrode));
        initView();
        fullView();
    }

    private void initView() {
        myLogo=(AvatarView) findViewById(R.id.my_logo);
        myNickname=(TextView)findViewById(R.id.my_nickname);
        myQrcode=(ImageView) findViewById(R.id.my_qrcode);
    }

    private void fullView() {
        String str = "https://www.qrcode-host.example/userInfo?userName="+SysModel.getUserInfo().getUserName();
        myLogo.setAvatarUrl(SysModel.getUserInfo().getLogo());
        myNickname.setText(SysModel.getUserInfo().getNickName());
        Bitmap bitmap = null;
        try {
            // The QR bitmap is requested at size 400. Any exception while encoding is caught and
            // printed, which leaves the image view without a bitmap.
            bitmap = QRCodeUtil.createQRCode(str, 400);
            myQrcode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

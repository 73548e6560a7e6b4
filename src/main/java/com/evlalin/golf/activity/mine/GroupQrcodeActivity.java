/*
 * Shows a team's name and a QR code for a team info link built from the groupName and groupNo
 * extras.
 */
package com.evlalin.golf.activity.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dtr.zxing.utils.QRCodeUtil;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;

public class GroupQrcodeActivity extends BaseActivity {
    private TextView groupName;
    private ImageView myQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qrcode);
        initTitle("球队二维码");
        initView();
        fullView();
    }

    private void initView(){
        groupName = findViewById(R.id.groupName);
        myQrcode = findViewById(R.id.my_qrcode);
    }

    private void fullView(){
        groupName.setText(getIntent().getStringExtra("groupName"));
        // groupNo is appended unencoded; a missing extra becomes "null" in the link.
        String url = "https://www.teams.example/teamInfo?teamNo="+getIntent().getStringExtra("groupNo");

        //生成二维码，大小自己控制
        try{
            // Builds a 400-pixel code. On failure the stack trace is logged and the image stays
            // empty.
            myQrcode.setImageBitmap(QRCodeUtil.createQRCode(url, 400));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

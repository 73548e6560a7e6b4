/*
 * Shows a QR code that encodes a member sign-up address carrying the current user's name, and
 * hosts a SpreadFragment below it. It also listens for a "queryRecommendPlayers" broadcast. Each
 * broadcast carrying a RecommendBean fills in the player count and stores two page addresses,
 * which the exchange button and the title's right button open in CommonBrowserActivity. Before any
 * broadcast arrives, the exchange button does nothing and the right button only shows a toast. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dtr.zxing.utils.QRCodeUtil;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.RecommendBean;
import com.evlalin.golf.fragment.SpreadFragment;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

public class SpreadQrcodeActivity extends BaseActivity {

    /**
     * Used as the fragment's tag when it is placed in the container.
     */
    private final static String TAG = "SpreadQRCodeActivity";
    private ImageView ballQrcode;
    private AvatarView logo;
    private TextView right, spread_title, num, exchange;
    private Fragment fragment;
    private int mPage = 1;
    private int mCount = 10;

    /**
     * Written only by the receiver and null until a RecommendBean broadcast arrives; the exchange
     * button opens it.
     */
    private String applyUrl;
    /**
     * Written only by the receiver; the title's right button opens it, or shows a toast while it
     * is null or empty.
     */
    private String strategyUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_child_spread_qrcode);
        //标题
        initTitle("球僮推广二维码");
        //视图初始化
        initView();
        fullView();

        // Registered after initView so that num already exists when the receiver writes into it.
        IntentFilter intf = new IntentFilter("queryRecommendPlayers");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, mReceiver, intf, ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    private void initView() {
        ballQrcode = findViewById(R.id.ball_qrcode);
        logo = findViewById(R.id.logo);
        right = findViewById(R.id.title_right_btn);
        right.setVisibility(View.VISIBLE);
        right.setText("攻略");
        logo.setVisibility(View.GONE);
        spread_title = findViewById(R.id.spread_title);
        spread_title.setText("微信扫一扫，推荐客人下载高球玩伴");
        num = findViewById(R.id.num);
        exchange = findViewById(R.id.exchange);
        // Both buttons route to this activity's onClick, which chooses an action by view id.
        exchange.setOnClickListener(this);
        right.setOnClickListener(this);
        fragment = new SpreadFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, SpreadQrcodeActivity.TAG);
        // commitAllowingStateLoss lets the commit proceed even after state has been saved, but
        // then the transaction is not kept across a restore.
        fragmentTransaction.commitAllowingStateLoss();

    }


    /**
     * 接收推荐信息
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without this extra leaves the stored addresses and the count as they
            // were.
            RecommendBean bean = (RecommendBean) intent.getSerializableExtra("bean");
            if (bean != null) {
                applyUrl = bean.getApplyPrizeHtml();
                strategyUrl = bean.getStrategyHtml();
                num.setText(bean.getTotalPlayer());
            }
        }
    };

    private void fullView() {
        // The current user's name goes into the query parameter, so each user's code carries their
        // own name; SysModel.getUserInfo() has to hold a user at this point.
        String myUrl = getResources().getString(R.string.MemberSignUp) + "?userName=" + SysModel.getUserInfo().getUserName();
        DisplayMetrics dm_display = getResources().getDisplayMetrics();
        // The screen width is used for both sides, giving a square code as wide as the display,
        // for example 1080 by 1080 pixels on a 1080-pixel-wide screen.
        int width = dm_display.widthPixels;
        Bitmap qrbitmap = QRCodeUtil.create2DCoderBitmap(myUrl, width, width);
        ballQrcode.setImageBitmap(qrbitmap);
    }

    @Override
    public void onClick(View v) {
        // A tap that follows the previous one too quickly is dropped by CommonTool's check.
        if(CommonTool.isFastDoubleClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.exchange:
                // A null or empty address makes this button do nothing, with no message.
                if(applyUrl != null && !"".equals(applyUrl)) {
                    Intent intent = new Intent(SpreadQrcodeActivity.this, CommonBrowserActivity.class);
                    intent.putExtra("url", applyUrl);
                    intent.putExtra("title", "申请兑奖");
                    startActivity(intent);
                }
                break;
            case R.id.title_right_btn:
                if(strategyUrl != null && !"".equals(strategyUrl)) {
                    Intent intentMemorandum = new Intent(SpreadQrcodeActivity.this, CommonBrowserActivity.class);
                    intentMemorandum.putExtra("url", strategyUrl);
                    intentMemorandum.putExtra("title", "攻略");
                    startActivity(intentMemorandum);
                }else{
                    // Unlike the exchange button, a missing strategy address tells the user with a
                    // short toast.
                    ToastManager.showToastInShort(this, "暂无攻略");
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mReceiver);
    }

}

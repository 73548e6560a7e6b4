/*
 * Shows a temporary invite QR code for a session and the players who have joined it, then hands
 * the final player list back to the calling screen. onCreate builds the views, reads the session
 * id and any already chosen players from the launch intent, and draws a QR code locally. It then
 * starts a Timer that polls the server every two seconds, and a broadcast can also trigger a poll.
 * Server replies arrive in commonConectResult, which may swap in a server-made QR image or replace
 * selectedPlayers and redraw the avatar row. The back button, the finish text and a result from
 * request 996 each return selectedPlayers under the "players" extra with RESULT_OK.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dtr.zxing.utils.QRCodeUtil;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.cutomer.TitleBorderLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MiniProgramActivity extends BaseActivity {

    private TextView finishTv;
    private TitleBorderLayout titleLayout;
    private ImageView qrCode;
    /**
     * Session id from the launch intent; it goes into the QR payload and into every player-list
     * query made by getData.
     */
    private String scanmainId;
    /**
     * Container that initPlayersView empties and refills, one vertical avatar-plus-name item per
     * player.
     */
    private NewLinearLayout playerSpan;

    /**
     * 已经选中的球员列表
     */
    private ArrayList<GolfPlayerBean> selectedPlayers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_program);
        // initView must run first, because getIntentParams draws into qrCode and playerSpan, which
        // are only looked up there.
        initView();
        getIntentParams();

        // Both actions are registered, but onReceive polls only on the plain refresh action; the
        // score action arrives and does nothing.
        IntentFilter filter = new IntentFilter();
        filter.addAction("WsScoketManger.refresh");
        filter.addAction("WsScoketManger.refresh.score");
        registerReceiver(mReceiver, filter);
    }

    private void initView() {
        TextView titleText = findViewById(R.id.title_center_tv);
        titleText.setText("临时邀请码");

        Button backBtn = (Button) findViewById(R.id.title_back_butn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The list is returned as it stands, even when it is empty.
                intent.putExtra("players", selectedPlayers);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle(" 已添加球员 ");

        finishTv = findViewById(R.id.finishTv);
        finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("players", selectedPlayers);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        qrCode = findViewById(R.id.qr_code);
        playerSpan = findViewById(R.id.playerSpan);
    }

    private void getIntentParams() {
        scanmainId = getIntent().getStringExtra("scanmainId");

        // The extra may be absent and give null; initPlayersView then swaps in an empty list, so
        // later clear and addAll calls have a list to work on.
        selectedPlayers = (ArrayList<GolfPlayerBean>) getIntent().getSerializableExtra("selectedPlayers");
        initPlayersView();

        // The payload joins the logged-in user name and scanmainId with "#1#" after the scene
        // parameter; 600 is passed to QRCodeUtil as the image size.
        Bitmap bitmap = QRCodeUtil.createQRCode("https://www.app.example/joinBall?scene=" + SysModel.getUserInfo().getUserName()  + "#1#" + scanmainId, 600);
        qrCode.setImageBitmap(bitmap);
        mTimer = new Timer();
        // 刷新
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                getData();
            }
        };
        // First poll after 2 s, then every 2 s. run() executes on the Timer's own thread rather
        // than the UI thread, until onDestroy cancels both.
        mTimer.schedule(mTimerTask, 2000, 2000);

    }


    /**
     * Asks the server for players who joined by scanning; the reply comes back through
     * commonConectResult.
     */
    public void getData()    {
        // 查询扫码加入的球员
        NetRequestTools.queryPlayersForScanMain(this,this, scanmainId);
    }


    /**
     * Rebuilds the whole row on each call, so it must follow every change to selectedPlayers. An
     * empty list leaves the row blank.
     */
    private void initPlayersView() {
        if (selectedPlayers == null) {
            selectedPlayers = new ArrayList<>();
        }

        playerSpan.removeAllViews();
        for (GolfPlayerBean playerBean : selectedPlayers) {

            LinearLayout player_item_layout = new LinearLayout(this);
            LinearLayout.LayoutParams playerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 5 dp on each side gives a 10 dp gap between neighbouring players.
            playerParams.setMargins(CommonTool.dip2px(this, 5), 0, CommonTool.dip2px(this, 5), 0);

            player_item_layout.setGravity(Gravity.CENTER_HORIZONTAL);
            player_item_layout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams player_params = new LinearLayout.LayoutParams(CommonTool.dip2px(this, 40),
                    CommonTool.dip2px(this, 40));
            //头像
            AvatarView avatarView = new AvatarView(this);
            // Only isTourist == 0 selects group 0; every other value selects group 3.
            if (playerBean.getIsTourist() == 0) {
                avatarView.setGroup(0);
            } else {
                avatarView.setGroup(3);
            }
            avatarView.setAvatarUrl(playerBean.getLogo());
            player_item_layout.addView(avatarView, player_params);

            TextView nameTv = new TextView(this);
            LinearLayout.LayoutParams name_params = new LinearLayout.LayoutParams(CommonTool.dip2px(this, 54),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A "|" marks a line break: "A|B" shows as two lines, "A" and "B", in multi-line mode.
            // Any other name stays on one line and is cut with an ellipsis past the 54 dp width. A
            // null name takes the else branch.
            if (playerBean.getNickName() != null && playerBean.getNickName().contains("|")) {
                nameTv.setText(playerBean.getNickName().replace("|", "\n"));
                nameTv.setSingleLine(false);
            } else {
                nameTv.setText(playerBean.getNickName());
                nameTv.setSingleLine(true);
            }
            nameTv.setEllipsize(TextUtils.TruncateAt.END);
            nameTv.setGravity(Gravity.CENTER);
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            nameTv.setTextColor(this.getResources().getColor(R.color.black));

            player_item_layout.addView(nameTv, name_params);

            playerSpan.addView(player_item_layout, playerParams);
        }
    }

    private Timer mTimer;
    private TimerTask mTimerTask;

    @Override
    public void commonConectResult(String responseString, int requestCode) {
        // Closes the progress indicator before the empty check, so an empty reply still dismisses
        // it.
        ProgressManager.closeProgress();
        if (responseString == null || responseString.length() == 0) {
            return;
        }

        if (requestCode == 1461) {
            JSONObject jsonObject = JSONObject.parseObject(responseString);
            Object code = jsonObject.get("code");
            // The raw value from get() is compared, so only the string "100" passes here.
            if ("100".equals(code)) {
                JSONObject data = JSONObject.parseObject(jsonObject.getString("data"));
                String src = data.getString("qrCode");
                // A null or empty image string keeps the locally drawn QR code.
                if (null != src && !"".equals(src)) {
                    // A non-empty server image replaces the QR code generated locally in
                    // getIntentParams. An empty or missing one keeps the local code.
                    qrCode.setImageBitmap(QRCodeActivity.GenerateImage(src));
                }
                mTimer.schedule(mTimerTask, 2000, 2000);
            }
        } else if (requestCode == 1474) {
            // 获取球员列表
            JSONObject jsonObject = JSONObject.parseObject(responseString);
            Object code = jsonObject.get("code");
            if ("100".equals(code)) {
                JSONObject data = JSONObject.parseObject(jsonObject.getString("data"));
                String playerLists = data.getString("playerList");
                List<GolfPlayerBean> array = JSONArray.parseArray(playerLists, GolfPlayerBean.class);
                // The server list replaces the local one instead of merging with it, so players
                // passed in through the intent stay only if the server also returns them.
                selectedPlayers.clear();
                selectedPlayers.addAll(array);
                initPlayersView();
            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further polls. The receiver registered in onCreate is unregistered here to match
        // it.
        mTimer.cancel();
        mTimerTask.cancel();
        unregisterReceiver(mReceiver);
    }


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 刷新
            if (intent.getAction().equals("WsScoketManger.refresh")){
                getData();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Players returned from the screen opened with request 996 are appended with no duplicate
        // check, and the merged list is returned at once. A null list leaves this screen open.
        if (requestCode == 996) {
            ArrayList<GolfPlayerBean> players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
            if (players != null) {
                selectedPlayers.addAll(players);
                Intent intent = new Intent();
                intent.putExtra("players", selectedPlayers);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}

/*
 * Dialog for picking players in a match, offering friends, nearby players and a QR code entry; it
 * launches the chosen screen from the host activity and then closes. The setters must run before a
 * tap. setLeftNum gives the activity and the remaining slots, setPlayerType and setSelectedPlayers
 * set the limit extras, and setBall and setReplacePlayer supply the QR code screen. The friends
 * and nearby pickers use request code 1999, so their results return to the host activity's
 * onActivityResult. The QR code screen is started with plain startActivity and returns no result.
 */
package com.evlalin.golf.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.activity.sub.QRCodeActivity;
import com.evlalin.golf.activity.sub.SelectPlayerExtActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.util.TDevice;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;

/**
 * @description: 比赛选择球员弹框
 */
public class SelectPlayersDialogV3 extends CommonDialog implements View.OnClickListener {

    /**
     * A value of 0 limits the pickers to 4 players when a selection list is set; any other value
     * limits them to 16.
     */
    private int playerType = 0;
    private Activity activity;
    private int leftNum;

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /**
     * activity launches every screen and is cast to AppCompatActivity for permission requests, so
     * it must be set before the first tap.
     */
    public void setLeftNum(Activity activity, int leftNum) {
        this.activity = activity;
        this.leftNum = leftNum;
    }

    private ArrayList<GolfPlayerBean> selectedPlayers;
    private LiveBallBean ball;
    /**
     * The player the QR code screen is opened for, set through setReplacePlayer.
     */
    private GolfPlayerBean player;

    public void setSelectedPlayers(ArrayList<GolfPlayerBean> selectedPlayers) {
        this.selectedPlayers = selectedPlayers;
    }

    /**
     * Only friends, qrCode and nearby get this listener; other views in the layout never reach
     * onClick.
     */
    private SelectPlayersDialogV3(Context context, int theme) {
        super(context, theme);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = getLayoutInflater().inflate(R.layout
                .v2_dialog_selectplayer_v3, null);
        view.findViewById(R.id.friends).setOnClickListener(this);
        view.findViewById(R.id.qrCode).setOnClickListener(this);
        view.findViewById(R.id.nearby).setOnClickListener(this);
        setContentView(view);
    }

    public SelectPlayersDialogV3(Context context) {
        this(context, R.style.dialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Display width minus 60 pixels, so 720 gives 660.
        p.width = d.getWidth() - 60;
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.friends:
                intent = new Intent(activity, SelectPlayerExtActivity.class);
                // Example: playerType 1, leftNum 3 and a non-null selection give maxPlayerCount
                // 16; with no selection the value is 3.
                if (playerType == 0) {
                    intent.putExtra("maxPlayerCount",
                            selectedPlayers == null ? leftNum : 4);
                } else {
                    intent.putExtra("maxPlayerCount",
                            selectedPlayers == null ? leftNum : 16);
                }
                intent.putExtra("playerType", playerType);
                intent.putExtra("players",
                        selectedPlayers == null ? new ArrayList<GolfPlayerBean>() : selectedPlayers);

                // Request code 1999 is shared by the friends and nearby pickers, so the host
                // activity receives both results under one code.
                activity.startActivityForResult(intent, 1999);
                break;
            case R.id.nearby:
                // The grant callback may run after dismiss() below; it reads only the activity and
                // configuration fields.
                RxPermissions permission = new RxPermissions((AppCompatActivity) activity);
                permission.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(aBoolean -> {
                    if (aBoolean) {
                        Intent intent5 = new Intent(activity,
                                SimpleBackActivity.class);
                        // The extras match the friends branch, so both pickers apply the same
                        // limits; page 19 and index 1 are additionally passed to
                        // SimpleBackActivity.
                        intent5.putExtra("BUNDLE_KEY_PAGE",
                                19);
                        if (playerType == 0) {
                            intent5.putExtra("maxPlayerCount",
                                    selectedPlayers == null ? leftNum : 4);
                        } else {
                            intent5.putExtra("maxPlayerCount",
                                    selectedPlayers == null ? leftNum : 16);
                        }
                        intent5.putExtra("playerType", playerType);
                        intent5.putExtra("players",
                                selectedPlayers == null ? new ArrayList<GolfPlayerBean>() : selectedPlayers);
                        intent5.putExtra("index", 1);
                        activity.startActivityForResult(intent5, 1999);
                    } else {
                        // 提示开启权限
                        TDevice.getAppDetailSettingIntent(activity,
                                "此功能需要定位权限",
                                "\"高球玩伴\"需要使用手机定位权限，" +
                                        "您是否同意，您可在\"设置\">\"应用\">\"权限\"中" +
                                        "配置权限。");
                    }
                });

                break;
            case R.id.qrCode:
                // Needs both setReplacePlayer and setBall first. The player's user id becomes the
                // "scene" extra, and the ball id is passed as text via String.valueOf.
                intent = new Intent(activity, QRCodeActivity.class);
                intent.putExtra("player", player);
                intent.putExtra("scene", player.getUserId());
                intent.putExtra("ball", ball);
                intent.putExtra("ballId", String.valueOf(ball.getBallId()));
                activity.startActivity(intent);
                break;
            default:
                break;
        }
        // Reached after every tap, so the dialog closes whichever entry was chosen and whether or
        // not permission is later granted.
        dismiss();
    }

    private SelectPlayersDialogV3(Context context, boolean cancelable,
                                  OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setBall(LiveBallBean ball) {
        this.ball = ball;
    }

    public void setReplacePlayer(GolfPlayerBean player) {
        this.player = player;
    }

}

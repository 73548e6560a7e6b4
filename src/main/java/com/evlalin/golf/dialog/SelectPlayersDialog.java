/*
 * Dialog that offers several ways of adding golf players; a tap launches the matching screen from
 * the host activity and then closes the dialog. Callers configure it through setters before
 * showing it. setLeftNum supplies the host activity and the remaining slot count, setPlayerType
 * and setSelectedPlayers shape the player-limit extras, and setBall feeds the QR code entry. The
 * friends, members, contacts, addfriends and nearby entries use startActivityForResult with
 * request codes 999, 998, 997 and 996, so their results reach the host activity's onActivityResult
 * rather than this dialog. The contacts and nearby entries first ask for runtime permissions
 * through RxPermissions.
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
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.activity.sub.AddTouristListActivity;
import com.evlalin.golf.activity.sub.PhoneContactListActivity;
import com.evlalin.golf.activity.sub.SelectPlayerExtActivity;
import com.evlalin.golf.activity.sub.SelectUnFriendsActivity;
import com.evlalin.golf.activity.sub.SettingCaddyScoreActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.util.TDevice;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;

public class SelectPlayersDialog extends CommonDialog implements View.OnClickListener {

    /**
     * Kept so setMiniLayoutVisible can toggle it later. It is also wired to onClick, where its id
     * matches no case, so a tap only dismisses the dialog.
     */
    private LinearLayout miniLayout;
    /**
     * A value of 0 caps the friend and nearby pickers at 4 players when a selection list exists;
     * any other value caps them at 16.
     */
    private int playerType = 0;
    private Activity activity;
    private int leftNum;

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /**
     * Must be called before any option is tapped. activity launches every screen and is cast to
     * AppCompatActivity for permission requests. leftNum is the limit passed as "max", or as
     * maxPlayerCount when no selection list was given.
     */
    public void setLeftNum(Activity activity, int leftNum) {
        this.activity = activity;
        this.leftNum = leftNum;
    }

    /**
     * When this is null, pickers receive an empty list and the leftNum limit. When it is set, the
     * list itself is passed as the "players" extra and the limit becomes the fixed 4 or 16.
     */
    private ArrayList<GolfPlayerBean> selectedPlayers;

    private LiveBallBean ball;
    private String scanmainId;

    public void setSelectedPlayers(ArrayList<GolfPlayerBean> selectedPlayers) {
        this.selectedPlayers = selectedPlayers;
    }

    public void setScanmainId(String scanmainId) {
    }

    /**
     * Listeners are attached to the inflated view before setContentView. The dialog can be
     * cancelled with the back key or by touching outside it.
     */
    private SelectPlayersDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = getLayoutInflater().inflate(R.layout
                .v2_dialog_selectplayer, null);
        view.findViewById(R.id.friends).setOnClickListener(this);
        view.findViewById(R.id.members).setOnClickListener(this);
        view.findViewById(R.id.contacts).setOnClickListener(this);
        view.findViewById(R.id.addfriends).setOnClickListener(this);
        view.findViewById(R.id.qrCode).setOnClickListener(this);
        view.findViewById(R.id.nearby_layout).setOnClickListener(this);
        miniLayout = view.findViewById(R.id.mini_layout);
        miniLayout.setOnClickListener(this);
        setContentView(view);
    }

    public SelectPlayersDialog(Context context) {
        this(context, R.style.dialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is the display width minus 60 pixels, so 1080 becomes 1020, a 30-pixel margin on
        // each side.
        p.width = d.getWidth() - 60;
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.friends:
                intent = new Intent(activity, SelectPlayerExtActivity.class);
                // Example: playerType 0 with leftNum 2 and no selection gives maxPlayerCount 2;
                // the same call with a selection list gives 4.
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
                // Request code 999 is shared with the nearby entry, so the host activity receives
                // both results under one code.
                activity.startActivityForResult(intent, 999);
                break;
            case R.id.contacts:
                // The permission result may arrive after dismiss() below has run; the callback
                // uses only the activity field, not the dialog's views.
                RxPermissions permissions = new RxPermissions((AppCompatActivity) activity);
                permissions.request(Manifest.permission.READ_CONTACTS).subscribe(aBoolean -> {
                    if (aBoolean) {
                        Intent intent2 = new Intent(activity,
                                PhoneContactListActivity.class);
                        // The contact picker gets only the leftNum limit under "max", not the
                        // player type or the current selection.
                        intent2.putExtra("max", leftNum);
                        activity.startActivityForResult(intent2, 997);
                    } else {
                        // 提示开启权限
                        TDevice.getAppDetailSettingIntent(activity,
                                "此功能需要访问手机联系人权限",
                                "\"高球玩伴\"需要使用手机联系人权限，" +
                                        "您是否同意，您可在\"设置\">\"应用\">\"权限\"中" +
                                        "配置权限。");
                    }
                });
                break;
            case R.id.addfriends:
                intent = new Intent(activity,
                        AddTouristListActivity.class);
                intent.putExtra("max", leftNum);
                activity.startActivityForResult(intent, 996);
                break;
            case R.id.members:
                intent = new Intent(activity,
                        SelectUnFriendsActivity.class);
                intent.putExtra("max", leftNum);
                activity.startActivityForResult(intent, 998);
                break;
            case R.id.qrCode:
                // Delegates to SettingCaddyScoreActivity.statActivity with the ball from setBall
                // and a fixed 0.
                SettingCaddyScoreActivity.statActivity(activity,
                        ball,0);
                break;
            case R.id.nearby_layout:
                RxPermissions permission = new RxPermissions((AppCompatActivity) activity);
                permission.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(aBoolean -> {
                    if (aBoolean) {
                        Intent intent3 = new Intent(activity,
                                SimpleBackActivity.class);
                        // BUNDLE_KEY_PAGE 19 and index 1 go to SimpleBackActivity. The remaining
                        // extras repeat the friends branch, so both pickers get the same limits.
                        intent3.putExtra("BUNDLE_KEY_PAGE",
                                19);
                        if (playerType == 0) {
                            intent3.putExtra("maxPlayerCount",
                                    selectedPlayers == null ? leftNum : 4);
                        } else {
                            intent3.putExtra("maxPlayerCount",
                                    selectedPlayers == null ? leftNum : 16);
                        }
                        intent3.putExtra("playerType", playerType);
                        intent3.putExtra("players",
                                selectedPlayers == null ? new ArrayList<GolfPlayerBean>() : selectedPlayers);
                        intent3.putExtra("index", 1);
                        activity.startActivityForResult(intent3, 999);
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
            default:
                break;
        }
        // Reached after every tap, including mini_layout and unmatched ids, so the dialog always
        // closes.
        dismiss();
    }

    private SelectPlayersDialog(Context context, boolean cancelable,
                                OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 设置mini_layout是否显示
     *
     * @param visibility
     */
    public void setMiniLayoutVisible(int visibility) {
        // miniLayout is assigned only by the themed constructor, which the public constructor
        // always uses.
        miniLayout.setVisibility(visibility);
    }

    /**
     * 设置附近入口是否显示
     *
     * @param visibility
     */
    public void setNearByVisible(int visibility) {
        // Looks the view up through the dialog's content on each call instead of keeping a field;
        // this works because the constructor has already called setContentView.
        findViewById(R.id.nearby_layout).setVisibility(visibility);
    }

    public void setBall(LiveBallBean ball) {
        this.ball = ball;
    }

}

/*
 * Drawer menu for the main screen: it shows the user's avatar and nickname and routes menu taps to
 * the matching screens. onCreate takes the host as MainActivity, and every menu action goes
 * through it to close the drawer, finish the activity on logout, or open system settings. The GPS
 * checkbox mirrors a state from GotyeService; it is refreshed on each resume and can also be set
 * from outside through setGpsChecked.
 */
package com.evlalin.golf.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.mine.MineInfoEditActivity;
import com.evlalin.golf.activity.sub.AboutUsActivity;
import com.evlalin.golf.activity.sub.BallsChildQrcodeActivity;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.LoginActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.SpreadQrcodeActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.widget.AvatarView;

public class NavigationDrawerFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Overwritten in onCreate by the attached activity, so the host must be a MainActivity or the
     * cast fails.
     */
    private MainActivity mainActivity;

    public NavigationDrawerFragment(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * No-argument constructor that Android needs to re-create the fragment; onCreate then fills in
     * mainActivity.
     */
    public NavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation, container,
                false);
        return view;
    }

    /**
     * Set only once onViewCreated has run, so callers outside the lifecycle go through the null
     * check in setGpsChecked.
     */
    private CheckBox gpsCheckBox;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AvatarView logo = (AvatarView) view.findViewById(R.id.logo);
        // Avatar and nickname are read once when the view is created; changes to the profile show
        // only after the view is re-created.
        logo.setAvatarUrl(SysModel.getUserInfo().getLogo());
        TextView nickName = (TextView) view.findViewById(R.id.nickName);
        nickName.setText(SysModel.getUserInfo().getNickName());
        view.findViewById(R.id.profile).setOnClickListener(this);
        view.findViewById(R.id.qrcode).setOnClickListener(this);
        view.findViewById(R.id.spread).setOnClickListener(this);
        view.findViewById(R.id.about).setOnClickListener(this);
        view.findViewById(R.id.info).setOnClickListener(this);
        view.findViewById(R.id.gpsView).setOnClickListener(this);
        gpsCheckBox = (CheckBox) view.findViewById(R.id.gpsCheckBox);
        TextView logout = (TextView) view.findViewById(R.id.logout);
        logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.logout) {
            AlertDialog.Builder mDialog = new AlertDialog.Builder(getActivity());
            mDialog.setTitle("退出登陆");
            // The dialog can't be dismissed by back or outside taps, so the user has to pick
            // confirm or cancel.
            mDialog.setCancelable(false);
            mDialog.setMessage("是否确定退出登录")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    mainActivity.closeDrawerLayout();
                                    // Stores loginstatus as "no" before opening the login screen,
                                    // then finishes MainActivity to remove it from the back stack.
                                    SysApp.setProperty("loginstatus", "no");
                                    Intent intent = new Intent(mainActivity, LoginActivity.class);
                                    startActivity(intent);
                                    mainActivity.finish();
                                }
                            }).setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        // Cancel does nothing beyond the dialog closing itself.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    }).show();
        } else if (v.getId() == R.id.profile) {
            // Each menu branch closes the drawer before starting its screen, so the drawer is shut
            // when the user comes back.
            mainActivity.closeDrawerLayout();
            startActivity(new Intent(mainActivity, MineInfoEditActivity.class));
        } else if (v.getId() == R.id.qrcode) {
            mainActivity.closeDrawerLayout();
            startActivity(new Intent(mainActivity, BallsChildQrcodeActivity.class));
        } else if (v.getId() == R.id.spread) {
            mainActivity.closeDrawerLayout();
            startActivity(new Intent(mainActivity, SpreadQrcodeActivity.class));
        } else if (v.getId() == R.id.about) {
            mainActivity.closeDrawerLayout();
            startActivity(new Intent(mainActivity, AboutUsActivity.class));
        } else if (v.getId() == R.id.info) {
            mainActivity.closeDrawerLayout();
            Intent intent = new Intent(mainActivity, CommonBrowserActivity.class);
            // Opens the caddy account page in the shared browser screen, passing the user name in
            // the query and asking it to hide its toolbar.
            intent.putExtra("url", getResources().getString(R.string.caddyInfo)
                    + "?userName=" + SysModel.getUserInfo().getUserName());
            intent.putExtra("title", "球僮账户");
            intent.putExtra("hideToolbar", true);
            startActivity(intent);
        } else if (v.getId() == R.id.gpsView) {
            // Tapping the GPS row opens the system settings through the host; the checkbox is
            // updated from GotyeService in onResume when the user returns.
            mainActivity.openSystemSetting();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses mainActivity as the Context for the GPS lookup, so this relies on onCreate having
        // set it.
        gpsCheckBox.setChecked(GotyeService.getGpsCheck(mainActivity));
    }

    public void setGpsChecked(boolean isChecked) {
        // Skips the update when the view hasn't been created yet; onResume syncs the box later
        // anyway.
        if (gpsCheckBox != null) {
            gpsCheckBox.setChecked(isChecked);
        }
    }
}

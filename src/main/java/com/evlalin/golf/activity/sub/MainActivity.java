/*
 * Main screen. When GotyeService has a stored menu, the user is treated as club staff and gets
 * MyNewsFagment2 with a side drawer and a foreground LocationService. Otherwise five tab fragments
 * are switched by a RadioGroup. A single receiver handles "memberPay" (membership dialog) and
 * "REFLSHCLUBNAME" (club title refresh). At start-up the version check runs first; only when no
 * update is offered does it ask for an unfinished round. Both replies arrive through
 * commonConectResult.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.fragment.NavigationDrawerFragment;
import com.evlalin.golf.fragment.maintabs.MainFindFragment;
import com.evlalin.golf.fragment.maintabs.MainFriendsFragment;
import com.evlalin.golf.fragment.maintabs.MainMineFragment;
import com.evlalin.golf.fragment.maintabs.MainNewsFragment;
import com.evlalin.golf.fragment.sub.MyNewsFagment2;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.service.LocationService;
import com.evlalin.golf.update.Constants;
import com.evlalin.golf.update.UpdateDialog;
import com.evlalin.golf.util.DialogHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.quarevia.fragment.MomentsFragment;

/**
 * 主界面：首页、圈子、球友、发现、我的五个页签。
 * 球场员工（本地存有球场菜单）看到的是 MyNewsFagment2 和侧滑菜单。
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Used in onActivityResult to spot the return from the system location settings.
     */
    private static final int REQUEST_CODE_GPS = 1001;

    private DrawerLayout mDrawerLayout;
    private RadioGroup mTabGroup;
    private TextView mTitle;
    private Fragment[] fragments;
    /**
     * Starts at -1 so the first check of the home tab always adds a fragment.
     */
    private int currentTab = -1;
    /**
     * Decided once in onCreate; it picks either the tab layout or the club layout for the life of
     * this activity.
     */
    private boolean isClub;
    private NavigationDrawerFragment navigationDrawerFragment;

    /**
     * 返回码 98/99（会员已到期）时 HttpPostThread 发出 memberPay 广播，这里弹出会员购买框。
     * 球场员工的球场名称在 MyNewsFagment2 取到球场信息后刷新。
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("memberPay".equals(intent.getAction())) {
                // 同时有多个请求返回 98/99 时只弹一次（H5 发起开通前会先 resetIsShow）
                DialogHelper.showTopDialog(true, 0, "memberPay");
            } else if ("REFLSHCLUBNAME".equals(intent.getAction())) {
                // Club info can still be null when the broadcast arrives; the title is left as it
                // is then.
                if (SysModel.getClubInfo() != null) {
                    mTitle.setText(SysModel.getClubInfo().getClubName());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // If the in-memory user has no name, it is refilled from SysApp.getLoginInfo() before any
        // fragment reads it.
        if (SysModel.getUserInfo().getUserName() == null) {
            SysModel.setUserInfo(SysApp.getLoginInfo());
        }
        mDrawerLayout = (DrawerLayout) findViewById(R.id.root);
        mTabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        mTitle = (TextView) findViewById(R.id.title_center_tv);
        // Whether a stored menu exists is the only thing that picks the layout.
        isClub = GotyeService.getMenu(this) != null;
        if (isClub) {
            initClubView();
        } else {
            initTabs();
        }
        // Both actions share one receiver, which onDestroy unregisters.
        IntentFilter filter = new IntentFilter("memberPay");
        filter.addAction("REFLSHCLUBNAME");
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // 先检查新版本，没有新版本时再查是否有未结束的球局
        NetRequestTools.getGolfVersion(this, this, 0);
        // New users also get the friend recommendations screen, opened on top of the main screen.
        if (getIntent().getBooleanExtra("isNewUser", false)) {
            startActivity(new Intent(this, RecommendFriendsActivity.class));
        }
    }

    private void initTabs() {
        // The tab layout hides the club title bar and locks the drawer closed, so it can't be
        // swiped open.
        findViewById(R.id.main_title).setVisibility(View.GONE);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        fragments = new Fragment[]{new MainNewsFragment(), new MomentsFragment(), new MainFriendsFragment(),
                new MainFindFragment(), new MainMineFragment()};
        // 重建时沿用系统恢复的页签，避免重复添加
        for (int i = 0; i < fragments.length; i++) {
            // Tags "tab0" to "tab4" match those used in onCheckedChanged. After recreation the
            // system's restored instance replaces the fresh one in the array, so the tab isn't
            // added a second time.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        mTabGroup.setOnCheckedChangeListener(this);
        // check fires onCheckedChanged, which adds or shows the home fragment. The listener must
        // be set before this call.
        mTabGroup.check(R.id.tab_home);
    }

    /**
     * Club layout: hides the tabs and shows the club name (empty until known). The menu button
     * opens the drawer.
     */
    private void initClubView() {
        mTabGroup.setVisibility(View.GONE);
        mTitle.setText(SysModel.getClubInfo() != null ? SysModel.getClubInfo().getClubName() : "");
        findViewById(R.id.title_menu).setOnClickListener(this);
        // Kept in a field so onActivityResult can update its GPS switch. It stays null in the tab
        // layout.
        navigationDrawerFragment = new NavigationDrawerFragment(this);
        // Both containers are filled in one commit, using replace.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, new MyNewsFagment2())
                .replace(R.id.navigation_drawer, navigationDrawerFragment)
                .commit();
        // 球童签到后上传位置的前台服务
        ContextCompat.startForegroundService(this, new Intent(this, LocationService.class));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tab index is the button's child position in the group, so the order of the buttons
        // must match the order of the fragments array. A cleared check gives -1 and is ignored.
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (index == currentTab || index < 0) {
            return;
        }
        // 页签只创建一次，切换时隐藏/显示，保留各页的状态
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Only fragments already added can be hidden; tabs never opened stay absent.
            if (i != index && fragments[i].isAdded()) {
                ft.hide(fragments[i]);
            }
        }
        Fragment fragment = fragments[index];
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            // The tab is added the first time it is opened, under the tag that initTabs looks for
            // after recreation.
            ft.add(R.id.main_container, fragment, "tab" + index);
        }
        // commitAllowingStateLoss lets a switch go through even after the state has been saved.
        // currentTab is updated only after the commit.
        ft.commitAllowingStateLoss();
        currentTab = index;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_menu) {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Public so hosted fragments, such as the drawer, can close it.
     */
    public void closeDrawerLayout() {
        mDrawerLayout.closeDrawers();
    }

    /**
     * 打开系统定位设置，返回后记录 GPS 是否已开启
     */
    public void openSystemSetting() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_CODE_GPS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GPS) {
            // resultCode is ignored. GPS state is read straight from LocationManager, then saved
            // and pushed to the drawer switch when the drawer exists.
            LocationManager mManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            GotyeService.saveGpsCheck(this, mManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
            if (navigationDrawerFragment != null) {
                navigationDrawerFragment.setGpsChecked(GotyeService.getGpsCheck(this));
            }
        }
    }

    @Override
    public void commonConectResult(String result, int actionType) {
        // The base class handles the result first. The progress dialog is then closed, and empty
        // results or a finishing activity are ignored.
        super.commonConectResult(result, actionType);
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0 || isFinishing()) {
            return;
        }
        try {
            JSONObject jobj = JSONObject.parseObject(result);
            switch (actionType) {
                // For example, a server versionCode of 42 against an installed 41 shows the update
                // dialog. An equal or lower value, a non-"100" code or a missing versionCode (read
                // as 0) moves on to the unfinished-round check.
                case 1233:// 版本检查
                    if ("100".equals(jobj.getString("code")) && jobj.getIntValue("versionCode")
                            > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                        UpdateDialog updateDialog = new UpdateDialog(this);
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.APK_DOWNLOAD_URL, jobj.getString(Constants.APK_DOWNLOAD_URL));
                        bundle.putString(Constants.APK_UPDATE_CONTENT, jobj.getString(Constants.APK_UPDATE_CONTENT));
                        updateDialog.setArguments(bundle);
                        updateDialog.show(getSupportFragmentManager(), "update");
                    } else {
                        NetRequestTools.getMyLivingBall(this, this);
                    }
                    break;
                case 1073:// 我的在玩球局
                    JSONObject data = jobj.getJSONObject("data");
                    // The dialog needs a success code, a data object and a positive ballId;
                    // otherwise nothing is shown.
                    if ("100".equals(jobj.getString("code")) && data != null && data.getLongValue("ballId") > 0) {
                        showLivingBall(data.getLongValue("ballId"), data.getString("name"));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // JSON or package-lookup errors are only printed, so a bad reply never stops the main
            // screen.
            e.printStackTrace();
        }
    }

    /**
     * 有未结束的球局时提示继续记分
     */
    private void showLivingBall(final long ballId, String name) {
        new AlertDialog.Builder(this)
                .setTitle("继续球局")
                .setMessage("您有正在进行的球局" + (name == null ? "" : "「" + name + "」") + "，是否继续记分？")
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NewMatchDetailActivity.startActity(MainActivity.this, ballId);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration in onCreate.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}

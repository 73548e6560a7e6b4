/*
 * Lets page script in a WebView call into the hosting Activity: closing it, showing toasts and
 * progress, opening detail screens, choosing players, dates and courses, paying and sharing.
 * Methods marked @JavascriptInterface are called on a WebView background thread, so anything that
 * shows a dialog or requests permissions is wrapped in runOnUiThread. Picker screens are started
 * with startActivityForResult and request codes 4, 6, 7 and 8, so their results come back to the
 * hosting Activity, not to this object. Image saving and sharing run as a chain: permission
 * request, background download, then a Handler that finishes the job on the thread that created
 * it. Event-related methods read balls and groupNo, which only the three-argument constructor
 * sets.
 */
package com.evlalin.golf.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.AlbumDetailActivity;
import com.evlalin.golf.activity.sub.GameDetailsNineLatticeActivity;
import com.evlalin.golf.activity.sub.GolfGroupRequestActivity;
import com.evlalin.golf.activity.sub.InviterGroupActivity;
import com.evlalin.golf.activity.sub.NetbarChooseHoleActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.activity.sub.SelectPlayerActivity;
import com.evlalin.golf.activity.sub.SelectStadiumActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.clubroom.fragment.EventApplingFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventLiveFragment;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class WebViewJavaScriptFunction{

    /**
     * Host Activity for every call; each call starts, finishes or broadcasts through it.
     */
    private Activity mContext;
    /**
     * Event data used by addUser, share, shareLiving, netbarChooseHole and showInviteGroup; null
     * when the one-argument constructor was used, so those methods need the three-argument one.
     */
    private GolfBalls balls;
    private String groupNo;
    /**
     * Last player list parsed in addUserForCaptain; stays null until that call succeeds, and
     * getTeamPlayers hides that by returning an empty list.
     */
    private ArrayList<GolfPlayerBean> teamPlayers;

    /**
     * Enough for pages that only use navigation, toast, loading and sharing calls that do not read
     * balls or groupNo.
     */
    public WebViewJavaScriptFunction(Activity context){
        this.mContext = context;
    }

    public WebViewJavaScriptFunction(Activity context, GolfBalls balls, String groupNo){
        this.mContext = context;
        this.balls = balls;
        this.groupNo = groupNo;
    }

    @JavascriptInterface
    public void closeActivity(){
        ProgressManager.closeProgress();
        EventApplingFragment.applingRefresh = true;
        EventLiveFragment.liveRefresh = true;
        Intent intent1 = new Intent();
        mContext.setResult(Activity.RESULT_OK, intent1);
        Intent intent = new Intent("refreshBallsList");
        mContext.sendBroadcast(intent);
        mContext.finish();
    }

    @JavascriptInterface
    public void closePage(){
        mContext.finish();
    }


    public void androidRefreshBallsList(){
        System.out.println("================================androidRefreshBallsList");

    }


    @JavascriptInterface
    public void showToast(String toast) {
        ToastManager.showToastInShortBottom(mContext, toast);
    }


    @JavascriptInterface
    public void showLoading(){
        ProgressManager.showProgress(mContext, "");
    }

    @JavascriptInterface
    public void closeLoading(){
        ProgressManager.closeProgress();
    }

    @JavascriptInterface
    public void showBallDetail(long ballsId){
        Intent intent = new Intent(mContext, NewMatchDetailActivity.class);
        intent.putExtra("ballId", ballsId);
        mContext.startActivity(intent);

    }

    @JavascriptInterface
    public void showGroupApplyVC(String groupNo){
        Intent intent = new Intent(mContext, GolfGroupRequestActivity.class);
        intent.putExtra("groupNo", groupNo);
        mContext.startActivity(intent);
    }


    @JavascriptInterface
    public void showBallDiscussion(long roomNo){
        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.CHATROOM, roomNo+"", "");
    }

    @JavascriptInterface
    public void androidSaveImage(String url) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new RxPermissions((FragmentActivity) mContext)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                ProgressManager.showProgress(mContext, "正在保存...");
                                AsyncImageTask bt = new AsyncImageTask(saveImageHandler);
                                bt.setCachePath(SysApp.getInstance().getFilesDir().getAbsolutePath() + File.separator + "golf");
                                bt.executeOnExecutor(AsyncImageTask.threadPoolExecutor, new String[]{url});
                            } else {
                                TDevice.getAppDetailSettingIntent(mContext, "此功能需要访问手机拍照权限", "\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                            }
                        });
            }
        });

    }

    /**
     * Runs the save result on the thread the Handler was created on. Ignores any message whose
     * what is not 999; for 999, msg.obj must be the String path of the saved file.
     */
    Handler saveImageHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 999) {
                ProgressManager.closeProgress();
                String path = (String) msg.obj;

                File file = new File(path);
                // A media-scan broadcast with a file URI asks the system to index the new image so
                // it shows in the gallery.
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                mContext.sendBroadcast(intent);
                ToastManager.showToastInLongBottom(mContext, "保存成功");

            }
        }
    };

    /**
     * Same message contract as saveImageHandler, but the file is sent to the explicit
     * ShareToTimeLineUI component in package com.tencent.mm instead of being scanned.
     */
    Handler shareImageHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 999) {
                ProgressManager.closeProgress();
                String path = (String) msg.obj;


                Intent shareIntent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                shareIntent.setComponent(comp);
                shareIntent.setAction(Intent.ACTION_SEND);

                File file = new File(path);
                // A content URI plus a read grant to that package lets the receiving app open the
                // private file without file-URI access.
                Uri uri = ImageUtil.getImageContentUri(mContext, file);
                mContext.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                shareIntent.setType("image/*");
                shareIntent.putExtra("Kdescription", "");
                // If that package or component is absent, startActivity throws
                // ActivityNotFoundException and a toast is shown instead of crashing.
                try {
                    mContext.startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    ToastManager.showToastInLongBottom(mContext, "未安装微信");
                }
            }
        }
    };


    @JavascriptInterface
    public void shareToTimeLineUI(String url) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                new RxPermissions((FragmentActivity) mContext)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                ProgressManager.showProgress(mContext, "正在保存...");
                                AsyncImageTask bt = new AsyncImageTask(shareImageHandler);
                                bt.setCachePath(SysApp.getInstance().getFilesDir().getAbsolutePath() + File.separator + "golf");
                                bt.executeOnExecutor(AsyncImageTask.threadPoolExecutor, new String[]{url});
                            } else {
                                TDevice.getAppDetailSettingIntent(mContext, "此功能需要访问手机拍照权限", "\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                            }
                        });
            }
        });
    }

    @JavascriptInterface
    public void goBallsDetail(String ballsApplyId){
        Intent intent = new Intent(mContext, GameDetailsNineLatticeActivity.class);
        intent.putExtra("ballsApplyId", ballsApplyId);
        // An empty address is always sent, so the detail screen always gets the extra.
        intent.putExtra("address", "");
        mContext.startActivity(intent);
    }




    @JavascriptInterface
    public void goMatchPhotoAlbumDetail(String relationId){
        Intent intent = new Intent(mContext, AlbumDetailActivity.class);
        intent.putExtra("relationId", relationId);
        mContext.startActivity(intent);

    }


    @JavascriptInterface
    public void addUser(){
        Intent intent = new Intent(mContext, SelectPlayerActivity.class);
        intent.putExtra("players", balls.getBallsPlayers());
        intent.putExtra("maxPlayerCount", 1000);
        intent.putExtra("showGroupPlayers", 1);
        intent.putExtra("onlyShowCurrentGroup", 0);
        intent.putExtra("requetType","createBall");
        intent.putExtra("belongId", groupNo);
        mContext.startActivityForResult(intent, 6);
    }

    /**
     * Creates the list on first access, so callers never get null even before addUserForCaptain
     * has run.
     */
    public ArrayList<GolfPlayerBean> getTeamPlayers() {
        if (teamPlayers == null) {
            teamPlayers = new ArrayList<GolfPlayerBean>();
        }
        return teamPlayers;
    }


    @JavascriptInterface
    public void addUserForCaptain(String players){
        try {
            teamPlayers = (ArrayList<GolfPlayerBean>) JSONArray.parseArray(players, GolfPlayerBean.class);
            if (teamPlayers == null) {
                teamPlayers = new ArrayList<GolfPlayerBean>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(mContext, SelectPlayerActivity.class);
        intent.putExtra("players", teamPlayers);
        intent.putExtra("maxPlayerCount", 1000);
        intent.putExtra("showGroupPlayers", 1);
        intent.putExtra("onlyShowCurrentGroup", 0);
        intent.putExtra("requetType","createBall");
        intent.putExtra("belongId", groupNo);
        mContext.startActivityForResult(intent, 7);
    }

    @JavascriptInterface
    public void showDateSelector() {
        // The date dialog must be built on the UI thread.
        mContext.runOnUiThread(() -> {
        final DatePickDialog dialog = new DatePickDialog(mContext, true, false);
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            // Formats the chosen time with sFormat as "yyyy-MM-dd HH:mm". It sends it as playTime,
            // with type 0, in a broadcast whose action names the stroke edit screen, and then
            // closes the dialog.
            public void onDialogDismiss(Calendar cc) {
                String startTime = sFormat.format(cc.getTime());
                Intent intent = new Intent("com.evlalin.golf.activity.sub.StrokeEditWebActivity");
                intent.putExtra("type", 0);
                intent.putExtra("playTime",startTime);
                mContext.sendBroadcast(intent);
                dialog.dismiss();

            }
        });
        dialog.showDialog();
        });
    }

    @JavascriptInterface
    public void showCourseSelector() {
        Intent intent = new Intent(mContext, SelectStadiumActivity.class);
        // The chosen course comes back to the host's onActivityResult under request code 4.
        mContext.startActivityForResult(intent, 4);
    }

    @JavascriptInterface
    public void share() {
        final IWXAPI api = WXUtil.regToWx(mContext);
        String title = "赛事名称:" + balls.getName() +"\n时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm")) + DateUtil.formatDate(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n地点:" + (balls.getCourseName() == null ? balls.getAddress() : balls.getCourseName());

        final String description = title;

        final String hostTitle = balls.getName();

        final String pageUrl = mContext.getResources().getString(R.string.strokePlayView) + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + balls.getId() + "&deviceType=3";

        mContext.runOnUiThread(() -> {
        final ShareDialog dialog = new ShareDialog(mContext);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int platform) {
                // platform comes from the dialog and picks the share target inside WXUtil.
                WXUtil.shareWebPageCommon(mContext, api, platform, description, pageUrl, hostTitle);
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
        });

    }

    /**
     * Not exposed to JavaScript and not wrapped in runOnUiThread, so it must be called on the UI
     * thread. Unlike share, the place is always the address and the link is the teamBar page.
     */
    public void shareLiving() {
        final IWXAPI api = WXUtil.regToWx(mContext);
        String title = "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm")) + DateUtil.formatDate(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n地点:" + balls.getAddress();
        final String description = title;
        final String pageUrl = mContext.getString(R.string.teamBar) + "?downFlag=2&ballsId=" + balls.getId() + "&userName=" + SysModel.getUserInfo().getUserName();
        final ShareDialog dialog = new ShareDialog(mContext);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int platform) {
                // Reads balls.getName() when a platform is clicked, not when the dialog opens.
                WXUtil.shareWebPageCommon(mContext, api, platform, description, pageUrl, balls.getName());
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }


    /**
     * Used only in the date dialog callback, which runs on the UI thread, so calls do not overlap.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    @JavascriptInterface
    public void netbarChooseHole(long ballsPlayerId) {
        Intent intent = new Intent(mContext, NetbarChooseHoleActivity.class);
        intent.putExtra("ballsId", balls.getId());
        if (ballsPlayerId > 0) {
            intent.putExtra("roundId", ballsPlayerId + "");
        }
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void showInviteGroup() {
        Intent intent = new Intent(mContext, InviterGroupActivity.class);
        intent.putExtra("ballsType", balls.getBallsType());
        // Request code 8; the chosen group comes back to the host's onActivityResult.
        mContext.startActivityForResult(intent, 8);
    }

    @JavascriptInterface
    public void showPlayerInfo(String userName) {
        new ImUtil(mContext).showUserDetail(userName);
    }


    @JavascriptInterface
    public void getPersonAssistInfo(String params) {
        // params goes to the response handler, not into the request; NetResponseResultUtil handles
        // the reply.
        NetRequestTools.getPersonAssistInfo(mContext, new NetResponseResultUtil(mContext, params));
    }

    @JavascriptInterface
    public void androidAppPay(String mUserId, String mContent, String amount) {
        // WxPayUtil, built with the same user id, handles the payment response.
        NetRequestTools.uniformPayment(mContext, new WxPayUtil(mContext, mUserId), mUserId, mContent, amount);
    }

    @JavascriptInterface
    public void androidWxShare(String title,String desc, String url) {
        final IWXAPI api = WXUtil.regToWx(mContext);

        final String description = desc;

        final String hostTitle = title;

        final String pageUrl = url;

        mContext.runOnUiThread(() -> {
        final ShareDialog dialog = new ShareDialog(mContext);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int platform) {
                WXUtil.shareWebPageCommon(mContext, api, platform, description, pageUrl, hostTitle);
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
        });

    }

    /**
     * Broadcasts the new title under action "setTitle"; it changes only if a receiver is
     * registered for that action.
     */
    public void resetTitle(String newTitle) {

        Intent intent = new Intent();
        intent.setAction("setTitle");
        intent.putExtra("title", newTitle);
        mContext.sendBroadcast(intent);
    }

}

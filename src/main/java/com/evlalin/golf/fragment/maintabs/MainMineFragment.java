/*
 * Builds the user's profile tab and keeps it filled from the server. onCreateView inflates the
 * layout once and wires every tappable view, most of them to the shared onClick switch, which
 * records an analytics event and opens a screen. onResume copies the cached user from SysModel
 * into the header, then fires several requests that report back through commonConectResult. That
 * method picks a branch by request code and updates counters, labels and the saved user.
 * Membership and message counts use their own anonymous callbacks, which chain a detail query or
 * the chat client's unread count, and a new cover comes back from BottomDialog through
 * onActivityResult.
 */
package com.evlalin.golf.fragment.maintabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.mine.MineInfoEditActivity;
import com.evlalin.golf.activity.mine.MyQrcodeActivity;
import com.evlalin.golf.activity.mine.PersonaRuleActivity;
import com.evlalin.golf.activity.sub.AboutUsActivity;
import com.evlalin.golf.activity.sub.AccountAndSecurityActivity;
import com.evlalin.golf.activity.sub.BlackUserActivity;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.GuanzhuFanceActivity;
import com.evlalin.golf.activity.sub.HandicapActivity;
import com.evlalin.golf.activity.sub.InformationActivity;
import com.evlalin.golf.activity.sub.LoginActivity;
import com.evlalin.golf.activity.sub.MyAccountActivity;
import com.evlalin.golf.activity.sub.MyDefaultSettingActivity;
import com.evlalin.golf.activity.sub.MyDiscountOrderActivity;
import com.evlalin.golf.activity.sub.MyInteractionActivity;
import com.evlalin.golf.activity.sub.MyNewFootActivity;
import com.evlalin.golf.activity.sub.MyRecordAnalysisActivity;
import com.evlalin.golf.activity.sub.MyRewardActivity;
import com.evlalin.golf.activity.sub.PersonStorkeScoreConfActivity;
import com.evlalin.golf.activity.sub.PersonalCoverActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.PersonalDataBean;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.rc.RongYunService;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DialogHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.PreferenceUtils;
import com.evlalin.golf.v2.activity.MyQuanZiActivity;
import com.evlalin.golf.view.BadgeView;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Random;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter;

/**
 * Fragment that acts as both the network callback (IConnection) and the click listener, so one
 * instance receives both taps and responses; everything here relies on the activity field set in
 * onAttach before any view is built.
 */
public class MainMineFragment extends BaseFragment implements IConnection, OnClickListener {
    /**
     * Passed to startActivityForResult when the cover screen opens and compared against the result
     * code in onActivityResult; it is a mutable static, so a change made anywhere affects both
     * sides.
     */
    public static int REQUEST_CODE_COVER = 0x1001;
    private Button logoutBtn;
    /**
     * Host activity captured in onAttach and used as the context for intents, requests, dialogs
     * and Glide, so all of these assume the fragment is attached.
     */
    private Activity activity;
    /**
     * Inflated once and kept across onCreateView calls, so the view lookups and listener wiring in
     * initTabMineView run only on the first call.
     */
    View contentView;
    private TextView myName, order_number, guanzhu_num, fance_num, wugonglv, wugongzhi, cityName, personSign;
    private ImageView mSex;
    private View my_reward;
    private View mine_order, mine_coupon;
    private AvatarView myLogoImg;
    private View myScoreBtn;
    private View myAccount;
    private TextView coupon_count;

    private TextView reward_money;
    private Random mRandom;

    private RelativeLayout infoLayout;
    private ScrollView mScrollView;
    private FrameLayout frameLayout;
    private ImageView cover;

    /**
     * Badge drawn on the message label; getMessageNum shows it with the sum of server notices and
     * chat unread messages, or hides it when that sum is zero.
     */
    private BadgeView mBadgeView2;

    private View teeSetting;
    private View userInfo;
    private TextView mTvMsg;
    private View rl_reward;
    private RelativeLayout rl_mine_order;
    private View rl_coupon;
    private TextView remind;

    private View scoreStrokeHandicap;

    private View about;
    private LinearLayout my_handicap, my_footprint, content_container;
    private View myInfo;

    private LinearLayout ll_fance, ll_guanzhu, ll_wugong;

    /**
     * queryMemberInfoDetail shows one of these two views and hides the other: vipView when the
     * member detail has an end date, unVipView otherwise.
     */
    private View vipView;
    private View unVipView;

    private Button open_vip, open_vip2;

    private TextView vip_info, viptitle;

    @Override
    public void onAttach(Activity activity) {
        // Stored before super so the field is ready by the time onCreateView and onResume use it.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the first call inflates the layout without a parent and hands it to
        // initTabMineView; later calls return the same tree with its listeners already attached.
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.main_tab_mine_layout_new, null);
            initTabMineView(contentView);
        }
        IntentFilter filter = new IntentFilter("refresh_message");
        filter.addAction("refresh_message");
        filter.addAction("memberPaySuccess");
        filter.addAction("com.evlalin.golf.action.newimmessage");// 新消息通知
        // Rebate and effective-order counts are requested each time the view is created, with this
        // fragment as callback, so their answers land in commonConectResult.
        NetRequestTools.getPlayerRebate(activity, this);
        NetRequestTools.getEffectiveOrderNum(activity, this);
        // The chat client's unread total is rebroadcast under the new-message action with the
        // count in the flag extra; an exception from getInstance or the call is only printed, and
        // onError does nothing.
        try {
            RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    Intent intent = new Intent("com.evlalin.golf.action.newimmessage");
                    intent.putExtra("flag", integer);
                    activity.sendBroadcast(intent);
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }

    /**
     * Finds the views in the inflated tree, sizes the cover header from the screen width, loads
     * the cover image and binds listeners; most rows use this fragment's onClick, a few use their
     * own anonymous listeners.
     */
    private void initTabMineView(View view) {
        vipView = view.findViewById(R.id.vipView);
        unVipView = view.findViewById(R.id.unVipView);
        open_vip = view.findViewById(R.id.open_vip);
        vip_info = view.findViewById(R.id.vip_info);

        open_vip2 = view.findViewById(R.id.open_vip2);
        viptitle = view.findViewById(R.id.viptitle);
        TextView versionTV = view.findViewById(R.id.version);
        View videoJiaoChen = view.findViewById(R.id.videoJiaocheng);
        videoJiaoChen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the in-app browser on a video page keyed by the current user name, with
                // isShareType set to 99.
                Intent intent = new Intent(activity, CommonBrowserActivity.class);
                intent.putExtra("url", "http://www.app-portal.example/golf/app/golfH5#/videoIndex?userName=" + SysModel.getUserInfo().getUserName());
                intent.putExtra("isShareType", 99);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.ll_black).setOnClickListener(this);
        view.findViewById(R.id.my_qrcode).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, MyQrcodeActivity.class);
                startActivity(intent);
            }
        });

        // 动态显示版本号
        try {
            // The installed version name is read from the package manager; if the package is not
            // found, the stack trace is printed and the label stays as laid out.
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            String version = packageInfo.versionName;
            versionTV.setText("版本" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        open_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick drops a tap that follows another too quickly, so the top
                // dialog is not opened twice.
                if (!CommonTool.isFastDoubleClick()) {
                    DialogHelper.showTopDialog(false, 0, "wd");
                }
            }
        });

        open_vip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonTool.isFastDoubleClick()) {
                	// Opens the member information page for this user name in the in-app browser.
                	Intent goBack = new Intent(activity, CommonBrowserActivity.class);
                    goBack.putExtra("url", "https://www.app-portal.example/golf/app" + "/newGolf/#/memberInfo/" + SysModel.getUserInfo().getUserName());
                	startActivity(goBack);
                }
            }
        });

        view.findViewById(R.id.quanzi_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyQuanZiActivity.startMyQuanZiActivity(activity);
            }
        });

        mTvMsg = view.findViewById(R.id.moment_msg);
        // Badge is attached to the message label, with 10dp text in the top-right corner; it stays
        // hidden until getMessageNum finds a positive count.
        mBadgeView2 = new BadgeView(getActivity(), mTvMsg);
        mBadgeView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        mBadgeView2.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);

        mTvMsg.setOnClickListener(this);

        frameLayout = view.findViewById(R.id.frameLayout);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // The header frame gets the full display width and half of it as height, with the integer
        // division done first: for 1080 pixels, 1080/6 = 180, times 3 gives 540.
        int width = wm.getDefaultDisplay().getWidth();
        int height = (width / 6) * 3;
        frameLayout.getLayoutParams().height = height;
        frameLayout.getLayoutParams().width = width;
        cover = view.findViewById(R.id.cover);
        View coverLayout = view.findViewById(R.id.coverLayout);
        // The cover overlay copies the cover's layout params and gets a negative top margin of
        // (width/5)*2, which pulls it upward: at 1080 pixels, 216*2 gives a margin of -432.
        FrameLayout.LayoutParams rel = new FrameLayout.LayoutParams(cover.getLayoutParams());
        rel.setMargins(0, -(width / 5) * 2, 0, 0);
        coverLayout.setLayoutParams(rel);
        mScrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // The decorator is not stored; constructing it is what hooks the bounce effect onto
        // mScrollView.
        new VerticalOverScrollBounceEffectDecorator(new ScrollViewOverScrollDecorAdapter(mScrollView), 2.0F, 5.0F, -1.0F);

        remind = view.findViewById(R.id.tv_remind);

        view.findViewById(R.id.title_right_tv2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title's right button and the contact_service row both send the same
                // call-message request, with this fragment receiving the reply.
                NetRequestTools.sendCallMsg(activity, MainMineFragment.this);
            }
        });

        // Fans, follows and level rows all go through the shared onClick; the fans and follows
        // labels are filled later from the personal-data response.
        ll_fance = view.findViewById(R.id.ll_fance);
        ll_guanzhu = view.findViewById(R.id.ll_guanzhu);
        ll_wugong = view.findViewById(R.id.ll_wugong);
        fance_num = view.findViewById(R.id.fance_num);
        guanzhu_num = view.findViewById(R.id.guanzhu_num);
        ll_fance.setOnClickListener(this);
        ll_guanzhu.setOnClickListener(this);
        ll_wugong.setOnClickListener(this);

        wugonglv = view.findViewById(R.id.wugonglv);
        mSex = view.findViewById(R.id.sex);
        wugongzhi = view.findViewById(R.id.wugongzhi);

        scoreStrokeHandicap = view.findViewById(R.id.score_stroke_handicap);
        myScoreBtn = view.findViewById(R.id.my_score);
        myAccount = view.findViewById(R.id.my_account);
        mine_coupon = view.findViewById(R.id.mine_coupon);
        coupon_count = view.findViewById(R.id.coupon_count);
        userInfo = view.findViewById(R.id.user_info);
        teeSetting = view.findViewById(R.id.tee_setting);
        my_reward = view.findViewById(R.id.my_reward);

        rl_reward = view.findViewById(R.id.rl_reward);
        rl_coupon = view.findViewById(R.id.rl_coupon);
        reward_money = view.findViewById(R.id.reward_money);

        mine_order = view.findViewById(R.id.mine_order);
        rl_mine_order = view.findViewById(R.id.rl_mine_order);
        order_number = view.findViewById(R.id.order_number);

        logoutBtn = view.findViewById(R.id.logout_btn);

        myLogoImg = view.findViewById(R.id.my_logo);
        SysModel.getUserInfo().getUserName();
        cityName = view.findViewById(R.id.cityName);
        personSign = view.findViewById(R.id.personSign);

        myName = view.findViewById(R.id.my_name);
        about = view.findViewById(R.id.rl_about);

        my_handicap = view.findViewById(R.id.my_handicap);
        my_footprint = view.findViewById(R.id.my_footprint);
        content_container = view.findViewById(R.id.content_container);


        view.findViewById(R.id.nameLayout).setOnClickListener(this);
        // Header name and avatar come from the cached user; onResume repeats these two lines so
        // edits made on other screens show on return.
        myName.setText(SysModel.getUserInfo().getNickName());
        myLogoImg.setAvatarUrl(SysModel.getUserInfo().getLogo());

        myLogoImg.setOnClickListener(this);

        myScoreBtn.setOnClickListener(this);

        myAccount.setOnClickListener(this);
        mine_coupon.setOnClickListener(this);
        view.findViewById(R.id.contact_service).setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        scoreStrokeHandicap.setOnClickListener(this);
        userInfo.setOnClickListener(this);
        teeSetting.setOnClickListener(this);
        my_reward.setOnClickListener(this);
        rl_reward.setOnClickListener(this);
        rl_coupon.setOnClickListener(this);
        mine_order.setOnClickListener(this);
        // This row has its own listener instead of the shared switch, so isFastDoubleClick is not
        // consulted for it.
        rl_mine_order.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "me_order");// 统计优惠订单
                Intent intent = new Intent(activity, MyDiscountOrderActivity.class);
                startActivity(intent);
            }
        });
        about.setOnClickListener(this);
        my_handicap.setOnClickListener(this);
        my_footprint.setOnClickListener(this);

        infoLayout = view.findViewById(R.id.my_info);
        infoLayout.setOnClickListener(this);

        // A non-empty personCover URL is loaded with Glide and the reminder hidden; a null or
        // empty one gets a gray background and a visible reminder prompting the user to set a
        // cover.
        if (SysModel.getUserInfo().getPersonCover() != null && !"".equals(SysModel.getUserInfo().getPersonCover())) {
            Glide.with(activity).load(SysModel.getUserInfo().getPersonCover()).into(cover);
            remind.setVisibility(View.GONE);
        } else {
            cover.setBackgroundResource(R.drawable.bg_my_data_gray);
            remind.setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.rule_setting).setOnClickListener(this);
        myInfo = view.findViewById(R.id.my_person_info);
        myInfo.setOnClickListener(this);

        view.findViewById(R.id.cleanCache).setOnClickListener(this);

        view.findViewById(R.id.zhanghaoanquan_view).setOnClickListener(this);

        //计算内容应该要有的高度
        int heights = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // The content container gets the display height plus 10 pixels, e.g. 1920 becomes 1930,
        // which keeps the content taller than the display height.
        content_container.getLayoutParams().height = heights + 10;

    }


    /**
     * Shared handler for every view registered with this; rapid repeat taps return early, then the
     * view id picks an analytics event and a destination.
     */
    @Override
    public void onClick(View v) {
        if (CommonTool.isFastDoubleClick()) {
            return;
        }
        Intent intent;
        switch (v.getId()) {

            case R.id.zhanghaoanquan_view:
                //账户安全
                MobclickAgent.onEvent(activity, "me_zhyaq");
                intent = new Intent(activity, AccountAndSecurityActivity.class);
                activity.startActivity(intent);
                break;
            // The name area and the person-info row open the same edit screen and log the same
            // event as user_info.
            case R.id.nameLayout:
            case R.id.my_person_info:
                MobclickAgent.onEvent(activity, "me_grzl");
                startActivity(new Intent(activity, MineInfoEditActivity.class));
                break;
            // Tapping the cover area offers the bottom dialog for changing the cover.
            case R.id.my_info:
                showDialog();
                break;
            case R.id.contact_service:
                // The reply comes back through commonConectResult, since this fragment is passed
                // as callback.
                NetRequestTools.sendCallMsg(activity, this);
                break;

            // mine_coupon and rl_coupon open the same store coupon page for the current user name
            // but log different events.
            case R.id.mine_coupon:
                // 我的优惠券
                MobclickAgent.onEvent(activity, "me_wdyhq");
                intent = new Intent(activity, CommonBrowserActivity.class);
                intent.putExtra("url", "https://www.app-portal.example/golf/app" + "/newStore/#/pages/users/user_coupon/index?userName=" + SysModel.getUserInfo().getUserName());
                startActivity(intent);
                break;
            case R.id.my_score:
                // 我的成就
                MobclickAgent.onEvent(activity, "me_wdlscj");
                // The achievement screen receives the user name as playerName, the nickname and
                // isRecordDetail set to "1".
                intent = new Intent(activity, MyRecordAnalysisActivity.class);
                intent.putExtra("playerName", SysModel.getUserInfo().getUserName());
                intent.putExtra("nickName", SysModel.getUserInfo().getNickName());
                intent.putExtra("isRecordDetail", "1");
                startActivity(intent);
                break;
            case R.id.ll_black:
                startActivity(new Intent(activity, BlackUserActivity.class));
                break;
            // my_reward and rl_reward open the same reward screen with different analytics events.
            case R.id.my_reward:
                MobclickAgent.onEvent(activity, "me_mrreward");
                startActivity(new Intent(activity, MyRewardActivity.class));
                break;
            case R.id.my_account:
                MobclickAgent.onEvent(activity, "me_wdzh");//余额
                startActivity(new Intent(activity, MyAccountActivity.class));
                break;
            case R.id.my_footprint:
                MobclickAgent.onEvent(activity, "me_foot");//足迹
                startActivity(new Intent(activity, MyNewFootActivity.class));
                break;

            case R.id.tee_setting:
                MobclickAgent.onEvent(activity, "me_mrsz");// 默认设置
                startActivity(new Intent(activity, MyDefaultSettingActivity.class));
                break;
            case R.id.user_info:
                MobclickAgent.onEvent(activity, "me_grzl");// 个人资料
                startActivity(new Intent(activity, MineInfoEditActivity.class));
                break;
            case R.id.rl_reward:
                MobclickAgent.onEvent(activity, "me_reward");
                // 赠币
                startActivity(new Intent(activity, MyRewardActivity.class));
                break;
            case R.id.my_logo:
                // 我的头像
                MyInteractionActivity.startActivity(activity, "我", SysModel.getUserInfo().getUuid());
                break;
            case R.id.logout_btn:
                // 退出登录
                MobclickAgent.onEvent(activity, "me_tcdl");// 统计
                // On 确定 the user is marked logged out in preferences, the chat service is logged
                // out, a logout request is sent, the login screen is started, the update time is
                // reset to 0, the saved login info is cleared, the stored request hash codes are
                // deleted and the host activity finishes. 取消 only closes the dialog.
                new AlertDialog.Builder(activity).setTitle("确认退出吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PreferenceUtils.getInstance(activity).setIsLogin(false);

                                RongYunService.logOut();
                                Intent intent = new Intent(activity, LoginActivity.class);

                                RongYunService.logOut();

                                NetRequestTools.loginOut(getActivity(), MainMineFragment.this);

                                startActivity(intent);
                                PreferenceUtils.getInstance(getActivity()).setUpdateTime(0L);
                                SysApp.cleanLoginInfo();
                                //数据库数据删除
                                new SyncBallData(getActivity()).deleteRquestHashCode();
                                activity.finish();
                                System.gc();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

                break;
            case R.id.rl_coupon:
                // 我的优惠券
                MobclickAgent.onEvent(activity, "me_wdrlyhq");
                intent = new Intent(activity, CommonBrowserActivity.class);
                intent.putExtra("url", "https://www.app-portal.example/golf/app" + "/newStore/#/pages/users/user_coupon/index?userName=" + SysModel.getUserInfo().getUserName());
                startActivity(intent);
                break;
            case R.id.rl_about:
                MobclickAgent.onEvent(activity, "me_gygqwb");
                startActivity(new Intent(activity, AboutUsActivity.class));
                break;
            case R.id.ll_fance:
                // Fans and follows share GuanzhuFanceActivity; only the fans entry adds type "1",
                // which sets the two apart.
                intent = new Intent(activity, GuanzhuFanceActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.ll_guanzhu:
                startActivity(new Intent(activity, GuanzhuFanceActivity.class));
                break;

            case R.id.my_handicap:
                MobclickAgent.onEvent(activity, "me_wdcd");// 我的差点
                // Handicap and rule screens both receive the current user name as playerName.
                intent = new Intent(getActivity(), HandicapActivity.class);
                intent.putExtra("playerName", SysModel.getUserInfo().getUserName());
                startActivity(intent);
                break;
            case R.id.ll_wugong:

                MobclickAgent.onEvent(activity, "me_wugong");
                // The level explanation page URL is the handicapLevelInfo string resource plus the
                // user-name query, shown under the title 武功等级说明 with the toolbar hidden.
                intent = new Intent(activity, CommonBrowserActivity.class);
                intent.putExtra("title", "武功等级说明");
                intent.putExtra("hideToolbar", true);
                intent.putExtra("url", getResources().getString(R.string.handicapLevelInfo) + "?userName=" + SysModel.getUserInfo().getUserName());
                startActivity(intent);
                break;
            case R.id.score_stroke_handicap:
                MobclickAgent.onEvent(activity, "me_rgrdbwl");
                //人工绝对杆差
                startActivity(new Intent(activity, PersonStorkeScoreConfActivity.class));
                break;
            //规则设置
            case R.id.rule_setting:
                MobclickAgent.onEvent(activity, "me_wfgz");// 规则设置
                intent = new Intent(getActivity(), PersonaRuleActivity.class);
                intent.putExtra("playerName", SysModel.getUserInfo().getUserName());
                startActivity(intent);
                break;

            case R.id.moment_msg:
                // 消息
                startActivity(new Intent(getActivity(), InformationActivity.class));
                break;
            // 清除缓存
            case R.id.cleanCache:
                // The EventDetailBean key is cleared before the confirmation appears, so it is
                // cleared even when the user cancels.
                GotyeService.setKeyValue("EventDetailBean", null);
                new AlertDialog.Builder(activity).setTitle("确认清除缓存吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming clears the app cache, shows a toast asking the user
                                // to log in again, then logs out like logout_btn, but without
                                // resetting the update time or deleting request hash codes.
                                CommonTool.clearAppCache();
                                ToastManager.showToastInLongBottom(activity, "清除成功，请重新登录！");
                                PreferenceUtils.getInstance(activity).setIsLogin(false);
                                RongYunService.logOut();
                                NetRequestTools.loginOut(getActivity(), MainMineFragment.this);

                                Intent intent = new Intent(activity, LoginActivity.class);

                                startActivity(intent);
                                SysApp.cleanLoginInfo();
                                activity.finish();
                                System.gc();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Each return to the tab refreshes the header from the cached user, then sends the
        // personal-data, rebate, order-count, friend-info and club-member-list requests, all
        // answered through commonConectResult.
        myName.setText(SysModel.getUserInfo().getNickName());
        myLogoImg.setAvatarUrl(SysModel.getUserInfo().getLogo());
        NetRequestTools.getPersonalData(activity, this);
        NetRequestTools.getPlayerRebate(activity, this);
        NetRequestTools.getEffectiveOrderNum(activity, this);
        NetRequestTools.getFriendInfo(activity, this, SysModel.getUserInfo().getUserName(), null);
        NetRequestTools.getPlayerClubMemberList(activity, this);
        // A "100" code with a non-zero memberStatus triggers queryMemberInfoDetail; a null parse
        // result returns silently, and a zero status leaves the VIP views as they were.
        NetRequestToolsV2.queryPlayerIfMember(getActivity(), new SampleConnection() {
            @Override
            public void commonConectResult(String str, int requestCode) {
                super.commonConectResult(str, requestCode);
                JSONObject jsonData = JSONObject.parseObject(str);
                if (jsonData == null) {
                    return;
                }
                if ("100".equals(jsonData.getString("code"))) {
                    JSONObject jsonObject = jsonData.getJSONObject("data");
                    int memberStatus = jsonObject.getIntValue("memberStatus");
                    if (memberStatus != 0) {
                        queryMemberInfoDetail();
                    }
                }
            }
        });
        // 获取所有新消息
        getMessageNum();
        super.onResume();
    }

    private void showTips() {
    }

    @Override
    public void commonConectResult(final String result, int requestCode) {
        // Closes any progress indicator first, ignores a null or empty body, then dispatches on
        // the request code; codes without a branch are dropped.
        ProgressManager.closeProgress();
        JSONObject json;
        if (result != null && !result.equals("")) {
            if (requestCode == 1271) {// 获取个人数据
                json = JSONObject.parseObject(result);
                if (json.get("code").equals("100")) {
                    PersonalDataBean bean = JSONObject.parseObject(json.getString("detail"), PersonalDataBean.class);

                    bean.getPoint();
                    bean.getWealthLevel();
                    String handicap = bean.getHandicapLevel();
                    bean.getActivityLevel();
                    bean.getPopularityLevel();
                    bean.getPlayMoney();
                    bean.getPopularity();
                    String totalStroke = bean.getTotalStroke();
                    // Handicap and total stroke are shown as returned, with "--" meaning no value:
                    // both "--" hides the whole ll_wugong row, otherwise only the matching label
                    // is hidden. This branch never makes a hidden label visible again.
                    if ("--".equals(handicap) && "--".equals(totalStroke)) {
                        ll_wugong.setVisibility(View.GONE);
                    } else {
                        if ("--".equals(handicap)) {
                            wugonglv.setVisibility(View.GONE);
                        } else {
                            if ("--".equals(totalStroke)) {
                                wugongzhi.setVisibility(View.GONE);
                            }
                        }
                    }
                    wugonglv.setText(handicap);
                    wugongzhi.setText(totalStroke);

                    // "#.#" keeps at most one decimal and drops a trailing zero, so 20000 fans
                    // become 2 and show as "粉丝 2w".
                    DecimalFormat decimalFormat = new DecimalFormat("#.#");

                    String fanceNumber = bean.getFansNumber();
                    // Trailing zeros and then a trailing dot are stripped only when a dot follows
                    // the first character, so "12000" stays whole. For example, "120.00" becomes
                    // "120." and then "120", and "15000.0" becomes "15000", which is at least
                    // 10000 and shows as "粉丝 1.5w".
                    if (fanceNumber.indexOf(".") > 0) {
                        //正则表达
                        fanceNumber = fanceNumber.replaceAll("0+?$", "");//去掉多余的0
                        fanceNumber = fanceNumber.replaceAll("[.]$", "");//如最后一位是.则去掉
                    }
                    if (Math.abs(Double.parseDouble(fanceNumber)) >= 10000) {
                        fance_num.setText("粉丝 " + decimalFormat.format(Double.parseDouble(fanceNumber) / 10000) + "w");
                    } else {
                        fance_num.setText("粉丝 " + fanceNumber);
                    }
                    String guanzhuNumber = bean.getFocusNumber();
                    // Same trimming and 10000 threshold for follows; "8000" has no dot, stays
                    // under the threshold and shows as "关注 8000".
                    if (guanzhuNumber.indexOf(".") > 0) {
                        //正则表达
                        guanzhuNumber = guanzhuNumber.replaceAll("0+?$", "");//去掉多余的0
                        guanzhuNumber = guanzhuNumber.replaceAll("[.]$", "");//如最后一位是.则去掉
                    }
                    if (Math.abs(Double.parseDouble(guanzhuNumber)) >= 10000) {
                        guanzhu_num.setText("关注 " + decimalFormat.format(Double.parseDouble(guanzhuNumber) / 10000) + "w");
                    } else {
                        guanzhu_num.setText("关注 " + guanzhuNumber);
                    }

                }
            } else if (requestCode == 1421) {

                json = JSONObject.parseObject(result);

            } else if (requestCode == 1168) {
                try {
                    // A "100" reply opens a private chat through RongIM with the systemUser id and
                    // systemName it carries; any exception is printed and swallowed.
                    ProgressManager.closeProgress();

                    json = JSONObject.parseObject(result);
                    if (json != null && "100".equals(json.getString("code"))) {

                        RongIM.getInstance().startPrivateChat(activity, json.getString("systemUser"), json.getString("systemName"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 107) {
                json = JSONObject.parseObject(result);
                // The cached user's city code is matched against the "city" dictionary; the last
                // matching item wins, and no match leaves the label empty. Name, ball age,
                // signature and sex from the response update the cached user, which is then saved
                // with SysApp.saveLoginInfo.
                if (json.getString("code").equals("100")) {
                    String personSignStr = json.getString("personSign");
                    String getCity = SysModel.getUserInfo().getCity().toString();
                    String cityText = "";
                    for (DictionaryItem item : DictionaryHelper.getDicValues("city")) {
                        if (item.getCode().equals(getCity)) {
                            cityText = item.getValue();
                        }
                    }
                    personSign.setText(personSignStr);
                    cityName.setText(cityText);
                    SysModel.getUserInfo().setName(json.getString("name"));
                    String ballage = json.getString("ballAge");
                    SysModel.getUserInfo().setBallAge(ballage);
                    SysModel.getUserInfo().setPersonSign(json.getString("personSign"));
                    SysModel.getUserInfo().setSex(json.getInteger("sex"));

                    SysApp.saveLoginInfo(SysModel.getUserInfo());
                }
            } else if (requestCode == 1534) {
                // 获取优惠数量
                json = JSONObject.parseObject(result);
                // For both the order count and the coupon count, the exact string "0" hides the
                // badge, and any other value, including null, is set as text and shown.
                if (json.get("code").equals("100")) {
                    JSONObject jsonObject = json.getJSONObject("data");
                    if ("0".equals(jsonObject.getString("count"))) {
                        order_number.setVisibility(View.GONE);
                    } else {
                        order_number.setText(jsonObject.getString("count"));
                        order_number.setVisibility(View.VISIBLE);
                    }
                    if ("0".equals(jsonObject.getString("couponCount"))) {
                        coupon_count.setVisibility(View.GONE);
                    } else {
                        coupon_count.setText(jsonObject.getString("couponCount"));
                        coupon_count.setVisibility(View.VISIBLE);
                    }
                }
            } else if (requestCode == 1539) {// 获取我的返利数量
                json = JSONObject.parseObject(result);
                if (json.get("code").equals("100")) {
                    JSONObject jsonObject = json.getJSONObject("data");
                    // Zero written as "0", "0.0" or "0.00" hides the label. Other values are read
                    // as a float, wrapped in BigDecimal and formatted with at most two decimals:
                    // 12.5 shows 12.5 and 3.456 shows 3.46. A zero in another form, such as
                    // "0.000", shows as 0.
                    if ("0".equals(jsonObject.getString("rebate"))
                            || "0.0".equals(jsonObject.getString("rebate"))
                            || "0.00".equals(jsonObject.getString("rebate"))) {
                        reward_money.setVisibility(View.GONE);
                    } else {
                        DecimalFormat df = new DecimalFormat("0.##");
                        BigDecimal b = new BigDecimal(jsonObject.getFloat("rebate"));
                        reward_money.setText(df.format(b));
                        reward_money.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String loginState, Object obj) {
        return 0;
    }

    private void showDialog() {
        new BottomDialog(activity).show();
    }

    /**
     * Bottom-anchored dialog offering to change the cover; as an inner class it uses the
     * fragment's activity and startActivityForResult, so the chosen cover returns to this
     * fragment's onActivityResult.
     */
    class BottomDialog extends Dialog {

        public BottomDialog(Context context) {
            super(context);
        }

        public BottomDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        protected BottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Sets the layout, cancel on outside touch, bottom gravity, zero decor padding and a
            // see-through background, then sets the width to the display width so the sheet spans
            // the screen.
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.dialog_buttom_change_cover);
            this.setCanceledOnTouchOutside(true);
            this.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager manager = getWindow().getWindowManager();
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_just_all_lucency));
            Display d = manager.getDefaultDisplay(); // 为获取屏幕宽、高
            android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
            p.width = d.getWidth(); // 宽度设置
            getWindow().setAttributes(p); // 设置生效
            initView();
        }

        /**
         * The change button starts the cover screen with REQUEST_CODE_COVER and dismisses the
         * dialog; the cancel button only dismisses it.
         */
        private void initView() {
            TextView change = (TextView) findViewById(R.id.change);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PersonalCoverActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_COVER);
                    dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code equal to REQUEST_CODE_COVER carries the new cover URL in personCover. A
        // non-empty URL is loaded over a gray placeholder and hides the reminder; otherwise the
        // reminder shows. Only the view changes here, not SysModel.
        if (resultCode == REQUEST_CODE_COVER) {
            String personCover = data.getStringExtra("personCover");
            if (personCover != null && !"".equals(personCover)) {
                RequestOptions options = new RequestOptions().placeholder(getResources().getDrawable(R.drawable.bg_my_data_gray));
                Glide.with(activity).load(personCover).apply(options).into(cover);
                remind.setVisibility(View.GONE);
            } else {
                remind.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks for member details. A "100" reply whose data.detail has a non-empty endDate shows the
     * card with "<endDate>  到期" and "小牛卡 <memberNo>" and hides the join prompt; an empty or
     * missing end date shows the join prompt instead. A missing data object leaves both views
     * untouched.
     */
    public void queryMemberInfoDetail() {
        NetRequestToolsV2.queryMemberInfoDetail(getContext(), new SampleConnection() {
        	
            @Override
            public void commonConectResult(String str, int requestCode) {
                super.commonConectResult(str, requestCode);
                JSONObject jsonData = JSONObject.parseObject(str);
                if (jsonData.get("code").equals("100")) {
                    JSONObject jsonObject = jsonData.getJSONObject("data");
                    if (jsonObject != null) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("detail");
                        if (jsonObject1.getString("endDate") != null && !"".equals(jsonObject1.getString("endDate"))) {
                            vip_info.setText(jsonObject1.getString("endDate") + "  到期");
                            viptitle.setText("小牛卡 " + jsonObject1.getString("memberNo"));
                            unVipView.setVisibility(View.GONE);
                            vipView.setVisibility(View.VISIBLE);
                        } else {
                            unVipView.setVisibility(View.VISIBLE);
                            vipView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sums two counts before touching the badge: the server's notice totalCount, then the chat
     * client's unread total in a nested callback. For example, 3 notices and 2 chat messages show
     * 5, a sum of 0 hides the badge and clears its text, and a chat-side error leaves the badge
     * unchanged.
     */
    public void getMessageNum() {
        NetRequestTools.getAllNoticeNumber(activity, new SampleConnection() {
            @Override
            public void commonConectResult(final String str, int requestCode) {
                super.commonConectResult(str, requestCode);
                JSONObject jsonData = JSONObject.parseObject(str);
                if (jsonData.getString("code").equals("100")) {
                    final int totalCount = jsonData.getJSONObject("data").getIntValue("totalCount");

                    //融云SDK获取未读消息
                    RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer integer) {
                            Integer rongyunCount = totalCount + integer;
                            if (rongyunCount > 0) {
                                mBadgeView2.show();
                                mBadgeView2.setText(rongyunCount + "");
                            } else {
                                mBadgeView2.hide();
                                mBadgeView2.setText("");
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });

                }
            }
        });
    }
}

/*
 * Shows the player's task list, their bean balance and a two-column grid of coupons that can be
 * bought with beans. onCreate sends four requests, and each answer comes back through
 * commonConectResult, keyed by a request index. That handler fills the two adapters and stores the
 * balance (account), the pay-password status (code) and the rules link (ruleUrl). A coupon
 * exchange reads account and code, so it does nothing until both answers have arrived. It then
 * asks for confirmation, collects the pay password in ZhiFiDialog and sends the exchange request,
 * whose answer refreshes the balance.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.mine.PayPasswordActivity;
import com.evlalin.golf.adapter.CouponAdapter;
import com.evlalin.golf.adapter.MissionAdapter;
import com.evlalin.golf.bean.ExchangeCouponBean;
import com.evlalin.golf.bean.MissionBean;
import com.evlalin.golf.dialog.ZhiFiDialog;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class MissionSystemActivity extends BaseActivity {

    private LinearLayout beanLayout;
    private TextView playerBean;

    private RecyclerView missionRv;
    private RecyclerView couponRv;
    private TextView rule;

    /**
     * Filled from the task-list response; the rules button opens it only once it is non-null and
     * non-empty.
     */
    private String ruleUrl;

    private TextView historyMission;

    private MissionAdapter mMissionAdapter;
    private CouponAdapter mCouponAdapter;

    /**
     * Replaced as a whole by each coupon-list response and handed to the coupon adapter.
     */
    private List<ExchangeCouponBean> couponList = new ArrayList<>();
    /**
     * Read by the task-reward response to tell the mission adapter which row to redraw.
     */
    private int receivePos;

    /**
     * Raw response code of the pay-password check; it stays null until that answer arrives, and
     * "8" is treated as no password set.
     */
    private String code;

    /**
     * Bean balance kept as the server's string; it is parsed with Integer.parseInt when a coupon
     * is exchanged and is null until the balance answer arrives.
     */
    private String account;

    /**
     * Kept as a field so the exchange response can dismiss it on success or clear its input on
     * failure.
     */
    private ZhiFiDialog zhifudialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above the window draws its own status-bar background, which is set to
        // white.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置颜色
            window.setStatusBarColor(this.getResources().getColor(R.color.white));
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(android.R.color.white));

            // On API 23 and above the light-status-bar flag is added so the status-bar icons are
            // drawn dark and stay visible on the white bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_my_mission_system);
        initView();

        // The four requests are independent and their answers may arrive in any order; they meet
        // only through the fields above.
        NetRequestTools.getGolfTaskList(this,this,1,1,100,"person");
        NetRequestTools.getPlayerPeasInfo(this, this);
        NetRequestTools.queryShopPromocard(this, this);
        NetRequestTools.judgeuserhaspaypasswd(this, this);
    }

    private void initView() {
        initTitle("任务奖励及兑换");
        rule = findViewById(R.id.title_right_text_view);
        rule.setVisibility(View.VISIBLE);
        rule.setText("规则说明 ");
        rule.setOnClickListener(this);
        beanLayout = findViewById(R.id.player_bean_layout);
        playerBean = findViewById(R.id.player_bean);
        missionRv = findViewById(R.id.missionRv);
        couponRv = findViewById(R.id.couponRv);
        historyMission = findViewById(R.id.history_mission);
        historyMission.setOnClickListener(this);
        beanLayout.setOnClickListener(this);
        mMissionAdapter = new MissionAdapter(this);
        mMissionAdapter.setStatus(1);
        missionRv.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list does not scroll on its own inside the page.
        missionRv.setNestedScrollingEnabled(false);
        missionRv.setAdapter(mMissionAdapter);
        // Item updates, such as a reward row changing state, redraw at once instead of animating.
        closeDefaultAnimator(missionRv);

        mCouponAdapter = new CouponAdapter(this);
        couponRv.setLayoutManager(new GridLayoutManager(this, 2));
        couponRv.setNestedScrollingEnabled(false);
        couponRv.setAdapter(mCouponAdapter);
        mCouponAdapter.setListener(new CouponAdapter.ExchangeCouponListener() {
            @Override
            public void exchange(final ExchangeCouponBean bean) {
                if(bean != null){
                    // A tap before both the balance and the pay-password status have loaded is
                    // ignored silently.
                    if(account == null || code == null){
                        return;
                    }
                    // Compares the whole-number balance with the coupon price; for example, a
                    // balance of "50" against a price of 80 only shows the not-enough-beans toast.
                    if(Integer.parseInt(account) < bean.getPeasValue()){
                        ToastManager.showToastInShort(MissionSystemActivity.this, "玩豆不足。");
                    }else{
                        // With no pay password set, the user is sent to PayPasswordActivity with
                        // flag 0 instead of exchanging.
                        if(code.equals("8")){
                            ToastManager.showToastInShortBottom(MissionSystemActivity.this, "未设置支付密码");
                            Intent setpasword=new Intent(MissionSystemActivity.this,PayPasswordActivity.class);
                            setpasword.putExtra("flag", 0);
                            startActivity(setpasword);
                        }else{
                            // The confirmation states the cost; confirming opens the password
                            // dialog, while cancelling only closes this dialog.
                            AlertDialog.Builder builder = new AlertDialog.Builder(MissionSystemActivity.this);
                            builder.setTitle("提示");
                            builder.setCancelable(false);
                            String message = "需要消耗"+String.valueOf(bean.getPeasValue())+"玩豆，确认兑换吗";
                            builder.setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showZanDialog(bean);
                                }
                            })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });
                            builder.show();
                        }
                    }
                }else{
                    ToastManager.showToastInShort(MissionSystemActivity.this, "请选择优惠券兑换。");
                }
            }
        });

    }

    /**
     * Builds a new password dialog on every call and replaces zhifudialog. The entered password is
     * sent with the coupon id and price, and the dialog stays open until the exchange response
     * handles it.
     */
    public void showZanDialog(final ExchangeCouponBean bean){
        zhifudialog = new ZhiFiDialog(this);
        zhifudialog.setOnZhiFuClickListener(new ZhiFiDialog.OnZhiFuClick() {

            @Override
            public void onzhifuClick(String pwd) {
                NetRequestTools.receiveShopPromocard(MissionSystemActivity.this, MissionSystemActivity.this, bean.getShopPromocardId(), bean.getPeasValue(), pwd);
            }
        });
        zhifudialog.setTitle("");
        zhifudialog.show();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped so a screen is not opened twice.
        if(CommonTool.isFastDoubleClick()){
            return;
        }
        switch (v.getId()){
            case R.id.title_right_text_view:
                if(ruleUrl != null && !"".equals(ruleUrl)){
                    Intent intent = new Intent(this, CommonBrowserActivity.class);
                    intent.putExtra("url", ruleUrl);
                    startActivity(intent);
                }

                break;
            case R.id.history_mission:
                Intent intent = new Intent(MissionSystemActivity.this, MissionHistoryActivity.class);
                startActivity(intent);
                break;
            case  R.id.player_bean_layout:
                Intent intent1 = new Intent(MissionSystemActivity.this, MyPlaybeansActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Closes the progress indicator, ignores a null or empty answer, then branches on the request
     * index that NetRequestTools passes back.
     */
    @Override
    public void commonConectResult(String result, int index) {
        ProgressManager.closeProgress();
        if (null == result || "".equals(result)) {
            return ;
        }
        JSONObject resultObject;
        JSONObject dataObject;
        switch (index) {
            case 1396: // 玩豆信息
                resultObject = JSONObject.parseObject(result);
                dataObject = resultObject.getJSONObject("data");
                // The balance is stored and shown only when the response code is "100".
                if(resultObject.get("code").equals("100")){
                    account = dataObject.getString("peas");
                    playerBean.setText(account);
                }
                break;
            case 1410: // 兑换优惠券
                resultObject = JSONObject.parseObject(result);
                String code1 = resultObject.getString("code");
                if("100".equals(code1)){
                    // On success the password dialog is closed and the balance is requested again,
                    // so both the display and account reflect the beans spent; both buttons of the
                    // result dialog only close it.
                    zhifudialog.dismiss();
                    NetRequestTools.getPlayerPeasInfo(this, this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(MissionSystemActivity.this);
                    builder.setTitle("提示");
                    builder.setCancelable(false);
                    String message = "兑换成功";
                    builder.setMessage(message).setPositiveButton("立即查看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                            .setNegativeButton("继续兑换", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });
                    builder.show();
                }else{
                    ToastManager.showToastInShortBottom(this, resultObject.getString("msg"));
                    // On failure the server message is shown and the password input is cleared,
                    // leaving the dialog open for another try.
                    zhifudialog.clearData();
                }
                break;
            case 1409: // 可兑换优惠券列表
                resultObject = JSONObject.parseObject(result);
                dataObject = resultObject.getJSONObject("data");
                // The coupon list is taken from data.shopPromocardList without checking the
                // response code.
                couponList = JSONArray.parseArray(dataObject.getString("shopPromocardList"), ExchangeCouponBean.class);
                mCouponAdapter.setCouponList(couponList);
                break;
            case 1497: // 任务列表
                resultObject = JSONObject.parseObject(result);
                String resultCode = resultObject.getString("code");
                if("100".equals(resultCode)){
                    String msg = resultObject.getString("data");
                    // data arrives as a JSON string and is parsed again; the task list and the
                    // rules link both come from that object.
                    JSONObject jsonObject = JSONObject.parseObject(msg);
                    List<MissionBean> missionBeanList = JSONArray.parseArray(jsonObject.getString("taskList"), MissionBean.class);
                    ruleUrl = JSONObject.parseObject(msg).getString("ruleUrl");
                    mMissionAdapter.setMissionList(missionBeanList);
                }
                break;
            case 1498: // 领取任务奖励
                JSONObject jsonObject = JSONObject.parseObject(result);
                if(jsonObject.get("code").equals("100")){
                    // On success only the row at receivePos is updated; any other code shows the
                    // server message.
                    mMissionAdapter.notifyItemStatus(receivePos);
                }else{
                    ToastManager.showToastInLong(this,"" + jsonObject.getString("msg"));
                }
                break;
            case 1398: // 是否已设置支付密码
                resultObject = JSONObject.parseObject(result);
                // The code is stored whatever its value; only "8" changes how an exchange
                // proceeds.
                code = resultObject.getString("code");
                break;
            default:
                break;
        }
    }

    /**
     * Sets every item-animation duration to zero and turns off change animations. The cast relies
     * on the RecyclerView still using its default DefaultItemAnimator.
     */
    public void closeDefaultAnimator(RecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}

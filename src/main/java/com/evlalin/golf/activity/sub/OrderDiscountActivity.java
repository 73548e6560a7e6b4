/*
 * Shows one discount order (a package when type is "0", a tee time when it is "1", otherwise a
 * booking), lets the user pay for it, cancel it or cancel single bookings, and opens its agreement
 * page or the course dialer. onCreate reads type and orderId and requests the order detail. The
 * answer comes back in commonConectResult under actionId 1535, which replaces orderBeans and
 * rebuilds the screen through initDate and then appointScan. Payment, cancel and booking-cancel
 * results return to that same method, and payment broadcasts caught by mReceiver trigger the same
 * detail request again. The fields orderBeans, type and orderId are shared by every step.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dtr.zxing.utils.QRCodeUtil;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.OrderDiscountBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDiscountActivity extends BaseActivity {
    private LinearLayout ll_scan, ll_appoint, ll_appoint_scan, ll_cancel;
    private ImageView call_course, iv_overtime, iv_cancel, iv_refunded, iv_disused, iv_order_used, iv_times_null;
    private ImageView qrcode;
    private RelativeLayout relaLayout;
    private LinearLayout frameLayout;
    private TextView order_number, order_money, order_time, order_player, order_phone, order_cancel, order_pay,
            tv_tixing, juan_code, bookAgreementName, qrcode_number;
    private TextView order_title, appointDate, ballPlayer, times, use_time;
    private LinearLayout ll_pay, ll_qrcode, ll_cancelpolicy;
    private TextView cancelpolicy_tv;
    /**
     * Starts as an empty bean so the first render in onCreate has an object to read; a successful
     * detail response replaces it with the first element of the returned list.
     */
    OrderDiscountBean orderBeans = new OrderDiscountBean();

    private String orderId, price, type, consumeCode, consumeCodeUrl;

    /**
     * Any of the three actions re-requests the order detail, so the status, QR code and pay bar
     * are rebuilt from the server after a payment attempt, whether it succeeded or failed.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("STYJDKS", "----" + intent.getAction());
            // Objects.requireNonNull throws NullPointerException if a broadcast arrives with no
            // action; other actions are ignored.
            if (Objects.requireNonNull(intent.getAction()).equals("wxpaysuccess") || Objects.requireNonNull(intent.getAction()).equals("CHONGZHI_OK") ||
                    Objects.requireNonNull(intent.getAction()).equals("wxpayfalse")) {
                NetRequestTools.getMyDiscountOrderDetail(OrderDiscountActivity.this, OrderDiscountActivity.this, type, orderId);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_discount);
        // Both extras are read once here and reused by every later request, including the payment
        // payloads and the refreshes.
        type = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");
        // The request is sent before initView runs; its answer is handled in commonConectResult
        // under case 1535, which calls initDate and appointScan again with the real data.
        NetRequestTools.getMyDiscountOrderDetail(OrderDiscountActivity.this, OrderDiscountActivity.this, type, orderId);
        initView();
        // At this point orderBeans still holds the bean created at declaration, so this first pass
        // renders that bean's default values until the detail response arrives.
        if (orderBeans != null) {
            initDate();
            appointScan();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("wxpaysuccess");
        filter.addAction("CHONGZHI_OK");
        filter.addAction("wxpayfalse");
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    // 预约列表
    private void appointScan() {
        // Clearing first keeps rows from piling up, because this method runs again after every
        // detail refresh, for example after a booking is cancelled.
        ll_appoint_scan.removeAllViews();
        if (orderBeans.getBookList() == null || orderBeans.getBookList().size() == 0) {   //订单里没有预约数据
            ll_appoint.setVisibility(View.GONE);
        } else {       //订单里有预约数据
            ll_appoint.setVisibility(View.VISIBLE);
            // Builds one inflated row per booking, each with its own cancel button, status, times
            // and player list.
            for (int i = 0; i < orderBeans.getBookList().size(); i++) {
                View view_appoint = LayoutInflater.from(this).inflate(
                        R.layout.scan_appoint_orderdetail, null);
                TextView statusName = (TextView) view_appoint.findViewById(R.id.statusName);
                TextView cancel_appoint = (TextView) view_appoint.findViewById(R.id.cancel_appoint);  //取消预约
                // This field is reassigned on every pass, so its visibility must be set before the
                // next iteration; after the loop it refers to the last row's cancel area only.
                ll_cancel = (LinearLayout) view_appoint.findViewById(R.id.ll_cancel);
                TextView appoint_time = (TextView) view_appoint.findViewById(R.id.appoint_time); //预约时间
                LinearLayout ll_player = (LinearLayout) view_appoint.findViewById(R.id.ll_player); //打球人
                TextView checkin_time = (TextView) view_appoint.findViewById(R.id.checkin_time); //入住时间

                // The index is copied into a final local so the dialog callback cancels the
                // booking of this row and not the last value of i.
                int finalI = i;
                cancel_appoint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(OrderDiscountActivity.this)
                                .setTitle("确定取消预约？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Sends this booking's id with the value 2; the answer
                                        // arrives as actionId 1548, which shows a toast and
                                        // reloads the detail so the list is rebuilt.
                                        NetRequestTools.confirmDiscountOrderBook(OrderDiscountActivity.this, OrderDiscountActivity.this, orderBeans.getBookList().get(finalI).getBookId(), 2);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                });

                // Hidden by default and shown again only when packageStyle is "0", the same case
                // in which each player line also carries a residence.
                checkin_time.setVisibility(View.GONE);
                appoint_time.setText("预约到场时间：" + orderBeans.getBookList().get(i).getAppointDate());

                if ("0".equals(orderBeans.getPackageStyle())) {
                    checkin_time.setVisibility(View.VISIBLE);
                    checkin_time.setText("入住时间：" + orderBeans.getBookList().get(i).getCheckInTime());
                } else {
                    checkin_time.setVisibility(View.GONE);
                }

                //预约状态
                statusName.setText(orderBeans.getBookList().get(i).getStatusName());
                //取消按钮
                if (orderBeans.getBookList().get(i).getStatus() == 0) {
                    ll_cancel.setVisibility(View.VISIBLE);
                } else {
                    ll_cancel.setVisibility(View.GONE);
                }
                if (orderBeans.getBookList().get(i).getStatus() == 1) {
                    statusName.setTextColor(Color.parseColor("#17CA61"));
                } else {
                    statusName.setTextColor(Color.parseColor("#434343"));
                }
                //打球人
                try {
                    // The players field is a JSON array held as a string; each element must carry
                    // nickName and phoneNo, and residence when packageStyle is "0".
                    JSONArray players = new JSONArray(orderBeans.getBookList().get(i).getPlayers());
                    if (players.length() != 0) {
                        // Removes whatever the inflated player container holds before the lines
                        // are added, and only when there is at least one player.
                        ll_player.removeAllViews();
                        for (int j = 0; j < players.length(); j++) {
                            View view_player = LayoutInflater.from(this).inflate(
                                    R.layout.scan_appoint_order_player, null);
                            TextView appoint_player = view_player.findViewById(R.id.appoint_player);
                            if ("0".equals(orderBeans.getPackageStyle())) {
                                // Lines are numbered from 1, so the first player reads "打球人1："
                                // followed by name, phone and residence separated by spaces.
                                appoint_player.setText("打球人" + (j + 1) + "：" + players.getJSONObject(j).getString("nickName") + " " + players.getJSONObject(j).getString("phoneNo") + " " + players.getJSONObject(j).getString("residence"));
                            } else {
                                appoint_player.setText("打球人" + (j + 1) + "：" + players.getJSONObject(j).getString("nickName") + " " + players.getJSONObject(j).getString("phoneNo"));
                            }
                            ll_player.addView(view_player);
                        }
                    }
                } catch (JSONException e) {
                    // A missing key or malformed array stops adding players for this booking only;
                    // the booking row itself is still added below.
                    e.printStackTrace();
                }
                ll_appoint_scan.addView(view_appoint);
            }
        }
    }


    private void initView() {
        // Must run before initDate and appointScan, because both write into the views bound here.
        initTitle("订单详情");

        ll_scan = (LinearLayout) findViewById(R.id.ll_scan);
        ll_appoint = (LinearLayout) findViewById(R.id.ll_appoint);
        ll_appoint_scan = (LinearLayout) findViewById(R.id.ll_appoint_scan);

        order_title = (TextView) findViewById(R.id.order_title);
        call_course = (ImageView) findViewById(R.id.call_course);
        // The call button, cancel and pay buttons all route to this activity's onClick; the
        // agreement link is wired separately in initDate, and only when an agreement name exists.
        call_course.setOnClickListener(this);
        use_time = (TextView) findViewById(R.id.use_time);
        times = (TextView) findViewById(R.id.times);  //次数
        appointDate = (TextView) findViewById(R.id.appointDate); //预约时间
        ballPlayer = (TextView) findViewById(R.id.ballPlayer);  //打球人
        relaLayout = (RelativeLayout) findViewById(R.id.relaLayout);   //优惠券正体部分
        iv_overtime = (ImageView) findViewById(R.id.iv_overtime);   //过期
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);   //已取消
        iv_refunded = (ImageView) findViewById(R.id.iv_refunded);  //已退款
        iv_disused = (ImageView) findViewById(R.id.iv_disused);  //已作废
        tv_tixing = (TextView) findViewById(R.id.tv_tixing);   //提醒
        order_money = (TextView) findViewById(R.id.order_money);   //总金额
        order_number = (TextView) findViewById(R.id.order_number);   //编号
        order_time = (TextView) findViewById(R.id.order_time);   //时间
        order_player = (TextView) findViewById(R.id.order_player);   //姓名
        order_phone = (TextView) findViewById(R.id.order_phone);  //电话号码
        frameLayout = (LinearLayout) findViewById(R.id.frameLayout);
        juan_code = (TextView) findViewById(R.id.juan_code);   //编号
        iv_order_used = (ImageView) findViewById(R.id.iv_order_used);   //已使用
        iv_times_null = (ImageView) findViewById(R.id.iv_times_null);   //没有次数
        ll_qrcode = (LinearLayout) findViewById(R.id.ll_qrcode);  //二维码
        qrcode = (ImageView) findViewById(R.id.qrcode);
        qrcode_number = (TextView) findViewById(R.id.qrcode_number);
        ll_cancelpolicy = (LinearLayout) findViewById(R.id.ll_cancelpolicy);
        cancelpolicy_tv = (TextView) findViewById(R.id.cancelpolicy_tv);
        bookAgreementName = (TextView) findViewById(R.id.bookAgreementName);
        ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
        order_cancel = (TextView) findViewById(R.id.order_cancel);
        order_pay = (TextView) findViewById(R.id.order_pay);
        order_cancel.setOnClickListener(this);
        order_pay.setOnClickListener(this);

    }

    private void initDate() {
        // The type value picks the header layout: "0" is a package with validity dates, "1" a tee
        // time with kickoff time, and any other value, including null, a booking date with no
        // course-call button.
        if ("0".equals(type)) {
            order_title.setText(orderBeans.getTitle() + "");
            appointDate.setVisibility(View.GONE);
            call_course.setVisibility(View.VISIBLE);   //球场电话
            ballPlayer.setVisibility(View.GONE);      //打球人数
            // packageType 1 shows the remaining play count, for example "剩余次数：3次"; any other
            // package type hides the count and shows the used stamp instead.
            if (orderBeans.getPackageType() == 1) {  //次票
                times.setVisibility(View.VISIBLE);    //次数
                times.setText("剩余次数：" + orderBeans.getBallNum() + "次");
            } else {
                times.setVisibility(View.GONE);
                iv_order_used.setVisibility(View.VISIBLE);    //是否使用
            }
            use_time.setVisibility(View.VISIBLE);     //有效时间
            use_time.setText("有效期：" + orderBeans.getStartTime() + "至" + orderBeans.getEndTime());

            // The cancel-policy block appears only when the matching policy text is non-null and
            // non-empty; packages read the package policy, the other two types read the tee-time
            // policy.
            if (orderBeans.getPackageCancelPolicy() != null && !"".equals(orderBeans.getPackageCancelPolicy())) {
                ll_cancelpolicy.setVisibility(View.VISIBLE);
                cancelpolicy_tv.setText(orderBeans.getPackageCancelPolicy() + "");
            } else {
                ll_cancelpolicy.setVisibility(View.GONE);
            }
        } else if ("1".equals(type)) {
            call_course.setVisibility(View.VISIBLE);
            order_title.setText(orderBeans.getCourseName() + "");
            use_time.setVisibility(View.GONE);    // 有效期
            appointDate.setVisibility(View.VISIBLE);   //开球时间
            appointDate.setText("开球时间：" + orderBeans.getAppointDate());
            ballPlayer.setVisibility(View.VISIBLE);  //打球人数
            // Concatenates the count and the names, so 2 players named "A,B" render as "打球人数：2人
            // A,B".
            ballPlayer.setText("打球人数：" + orderBeans.getPlayerNum() + "人 " + orderBeans.getPlayerNames());
            times.setVisibility(View.GONE);
            iv_times_null.setVisibility(View.GONE);
            iv_order_used.setVisibility(View.VISIBLE);

            if (orderBeans.getTeeTimeCancelPolicy() == null || "".equals(orderBeans.getTeeTimeCancelPolicy())) {
                ll_cancelpolicy.setVisibility(View.GONE);
            } else {
                ll_cancelpolicy.setVisibility(View.VISIBLE);
                cancelpolicy_tv.setText(orderBeans.getTeeTimeCancelPolicy() + "");
            }
        } else {
            call_course.setVisibility(View.GONE);
            order_title.setText(orderBeans.getCourseName() + "");
            use_time.setVisibility(View.GONE);    // 有效期
            appointDate.setVisibility(View.VISIBLE);   //预约时间
            appointDate.setText("预订日期：" + orderBeans.getAppointDate());
            ballPlayer.setVisibility(View.VISIBLE);  //打球人数
            ballPlayer.setText("打球人数：" + orderBeans.getPlayerNum() + "人 " + orderBeans.getPlayerNames());
            times.setVisibility(View.GONE);
            iv_times_null.setVisibility(View.GONE);
            iv_order_used.setVisibility(View.VISIBLE);
            if (orderBeans.getTeeTimeCancelPolicy() == null || "".equals(orderBeans.getTeeTimeCancelPolicy())) {
                ll_cancelpolicy.setVisibility(View.GONE);
            } else {
                ll_cancelpolicy.setVisibility(View.VISIBLE);
                cancelpolicy_tv.setText(orderBeans.getTeeTimeCancelPolicy() + "");
            }
        }

        // isPay selects one of seven states, 0 to 6; any other value leaves the status views in
        // whatever state they already had.
        if (orderBeans.getIsPay() == 0) {   //是否支付
            tv_tixing.setVisibility(View.VISIBLE);      //提醒
            relaLayout.setVisibility(View.VISIBLE);     //正体的布局
            frameLayout.setVisibility(View.GONE);       //背景布局
            ll_qrcode.setVisibility(View.GONE);         //二维码布局
            ll_pay.setVisibility(View.VISIBLE);
        } else if (orderBeans.getIsPay() == 1) {
            tv_tixing.setVisibility(View.GONE);
            ll_pay.setVisibility(View.GONE);
            relaLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            ll_qrcode.setVisibility(View.VISIBLE);     //二维码
            // Paid orders show the QR code built from consumeCodeUrl with a size argument of 400,
            // plus the coupon number under it.
            qrcode.setImageBitmap(QRCodeUtil.createQRCode(orderBeans.getConsumeCodeUrl(), 400));
            qrcode_number.setText("券号：" + orderBeans.getConsumeCode());
        } else if (orderBeans.getIsPay() == 2) {
            relaLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            ll_qrcode.setVisibility(View.GONE);
            tv_tixing.setVisibility(View.GONE);
            ll_pay.setVisibility(View.GONE);
            iv_overtime.setVisibility(View.VISIBLE);     //过期
        } else if (orderBeans.getIsPay() == 3) {
            relaLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            ll_qrcode.setVisibility(View.GONE);
            tv_tixing.setVisibility(View.GONE);
            ll_pay.setVisibility(View.GONE);
            iv_cancel.setVisibility(View.VISIBLE);     //取消
        } else if (orderBeans.getIsPay() == 4) {
            relaLayout.setVisibility(View.VISIBLE);
            // State 4 shows the background layout with the coupon code struck through.
            frameLayout.setVisibility(View.VISIBLE);
            juan_code.setText(orderBeans.getConsumeCode() + "");
            // setFlags replaces every paint flag with the strike-through flag alone, so any other
            // flags the paint carried are cleared.
            juan_code.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //中划线
            ll_qrcode.setVisibility(View.GONE);
            tv_tixing.setVisibility(View.GONE);
            ll_pay.setVisibility(View.GONE);
        } else if (orderBeans.getIsPay() == 5) {
            relaLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            ll_qrcode.setVisibility(View.GONE);
            tv_tixing.setVisibility(View.GONE);
            ll_pay.setVisibility(View.GONE);
            iv_disused.setVisibility(View.VISIBLE);   //作废
        } else if (orderBeans.getIsPay() == 6) {
            relaLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            ll_qrcode.setVisibility(View.GONE);
            tv_tixing.setVisibility(View.GONE);
            ll_pay.setVisibility(View.GONE);
            iv_refunded.setVisibility(View.VISIBLE);  //已退款
        }

        order_number.setText("订单号：" + orderBeans.getOrderNo());
        // consumePrice is shown as the server sent it, so "88.5" reads "订单金额：¥88.5"; the same
        // string is parsed again when paying.
        order_money.setText("订单金额：¥" + orderBeans.getConsumePrice());
        order_time.setText("购买时间：" + orderBeans.getCreateTime());
        order_player.setText("购买人：" + orderBeans.getContactPerson());
        order_phone.setText("手机号：" + orderBeans.getContactPhone());
        // The agreement link is shown and made clickable only when a name exists; onClick then
        // opens its URL.
        if (orderBeans.getBookAgreementName() != null && !"".equals(orderBeans.getBookAgreementName())) {
            bookAgreementName.setVisibility(View.VISIBLE);      //预订条款
            bookAgreementName.setText(orderBeans.getBookAgreementName() + "");
            bookAgreementName.setOnClickListener(this);
        } else {
            bookAgreementName.setVisibility(View.GONE);
        }

        // Extra charges are rebuilt after the main fields on every render.
        extraPriceView();
    }

    private void extraPriceView() {
        // Cleared first for the same reason as the booking list: each detail refresh re-renders
        // everything.
        ll_scan.removeAllViews();
        if (orderBeans.getExtraPriceList() != null && !"".equals(orderBeans.getExtraPriceList())) {
            for (int i = 0; i < orderBeans.getExtraPriceList().size(); i++) {
                View view = LayoutInflater.from(this).inflate(
                        R.layout.view_order_detail, null);
                TextView extraPrice = view.findViewById(R.id.extraPrice);
                // A leading minus marks a deduction, so "-20" is shown as an en dash plus yen, "
                // –¥20", while "30" is shown as "  ¥30"; replace removes every minus sign, not
                // only the first.
                if (orderBeans.getExtraPriceList().get(i).getExtraPrice().startsWith("-")) {
                    // Each line reads name, colon, count and unit, for example "球童费：2位  ¥100".
                    extraPrice.setText(orderBeans.getExtraPriceList().get(i).getPriceName() + "：" + orderBeans.getExtraPriceList().get(i).getCount() + orderBeans.getExtraPriceList().get(i).getUnit()
                            + "  \u2013\u00a5" + orderBeans.getExtraPriceList().get(i).getExtraPrice().replace("-", ""));
                } else {
                    extraPrice.setText(orderBeans.getExtraPriceList().get(i).getPriceName() + "：" + orderBeans.getExtraPriceList().get(i).getCount() + orderBeans.getExtraPriceList().get(i).getUnit()
                            + "  \u00a5" + orderBeans.getExtraPriceList().get(i).getExtraPrice());
                }
                ll_scan.addView(view);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bookAgreementName:   //预订条款
                // Only the agreement link and the call button are guarded against fast repeat
                // taps; cancel and pay are not.
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(OrderDiscountActivity.this, CommonBrowserActivity.class);
                // Appending "" turns a null name or URL into the text "null" rather than passing
                // null.
                intent.putExtra("title", orderBeans.getBookAgreementName() + "");
                intent.putExtra("hideToolbar", false);
                intent.putExtra("isShareType", 0);
                intent.putExtra("url", orderBeans.getBookAgreementUrl() + "");
                startActivity(intent);
                break;
            case R.id.call_course:    //拨打球场电话
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                Intent call = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                call.setAction(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:" + orderBeans.getPhoneNumber()));
                startActivity(call);
                break;
            case R.id.order_cancel:   //取消订单
                new AlertDialog.Builder(this)
                        .setTitle("取消订单？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The cancel request's answer arrives as actionId 1530; on code
                                // "100" the activity finishes, otherwise the server message is
                                // toasted.
                                NetRequestTools.cancelDiscountOrder(OrderDiscountActivity.this, OrderDiscountActivity.this, orderId + "");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            case R.id.order_pay:   //支付
                JSONObject json = new JSONObject();
                try {
                    // Both payment payloads need the logged-in user from SysModel; the package and
                    // tee-time branches send only uuid and orderId.
                    json.put("uuid", SysModel.getUserInfo().getUuid());
                    json.put("orderId", orderId + "");
                    if ("0".equals(type)) {
                        // consumePrice is sent in fen, multiplied by 100, so "88" goes out as
                        // "8800" and "88.5" as "8850". The action code passed depends only on
                        // type.
                        NetRequestTools.uniformPayment(OrderDiscountActivity.this, OrderDiscountActivity.this, "1034", new BigDecimal(orderBeans.getConsumePrice()).movePointRight(2).intValue() + "", json.toString());
                    } else if ("1".equals(type)) {
                        NetRequestTools.uniformPayment(OrderDiscountActivity.this, OrderDiscountActivity.this, "1035", new BigDecimal(orderBeans.getConsumePrice()).movePointRight(2).intValue() + "", json.toString());
                    } else {
                        JSONObject jsonData = new JSONObject();
                        // The booking branch builds its own payload from the user's unionId and
                        // sex plus the order's contact name and phone, instead of the uuid object
                        // built above.
                        jsonData.put("unionId", SysModel.getUserInfo().getUnionId());
                        jsonData.put("phoneNo", orderBeans.getContactPhone() + "");
                        jsonData.put("sex", SysModel.getUserInfo().getSex());
                        jsonData.put("name", orderBeans.getContactPerson() + "");
                        jsonData.put("orderId", orderId + "");
                        // This payload carries the price unscaled ("88.5"), while the amount
                        // argument below carries the scaled value ("8850").
                        jsonData.put("price", new BigDecimal(orderBeans.getConsumePrice()).toPlainString());
                        NetRequestTools.uniformPayment(OrderDiscountActivity.this, OrderDiscountActivity.this, "1043", new BigDecimal(orderBeans.getConsumePrice()).movePointRight(2).intValue() + "", jsonData.toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void commonConectResult(String resultJson, int actionId) {
        // The progress indicator is closed before anything else, so it is dismissed even on
        // failure or an unhandled actionId.
        ProgressManager.closeProgress();
        // An empty result is treated as a network failure for every request; resultJson must not
        // be null, since equals is called on it.
        if (resultJson.equals("")) {
            ToastManager.showToastInLongBottom(OrderDiscountActivity.this, "请求失败,请检查网络连接");
            return;
        }
        switch (actionId) {
            case 1535:   //订单详情
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(resultJson);
                // Only code "100" counts as success; any other code shows the server's msg field
                // as a toast.
                if ("100".equals(json.getString("code"))) {
                    // orderDetail is a JSON array string parsed into beans; only its first element
                    // is used, and an empty array keeps the previous bean and leaves the views
                    // unchanged.
                    List<OrderDiscountBean> order = com.alibaba.fastjson.JSONArray.parseArray(json.getJSONObject("data").getString("orderDetail"), OrderDiscountBean.class);
                    if (order.size() != 0) {
                        orderBeans = order.get(0);
                        initDate();
                        appointScan();
                    }

                    // The content area is made visible on any successful response, even when the
                    // detail list was empty.
                    findViewById(R.id.content).setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(OrderDiscountActivity.this, "" + json.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1316:   //微信支付下单
                Map<String, String> responseMap = new HashMap<String, String>();
                // The response is read as a flat map; String.valueOf turns a missing key into the
                // text "null" before it is passed on.
                responseMap = com.alibaba.fastjson.JSONObject.parseObject(resultJson, responseMap.getClass());
                // Hands the prepay fields to WXUtil.wxAppPay; the outcome comes back through the
                // wxpaysuccess or wxpayfalse broadcasts that mReceiver turns into a detail
                // refresh.
                WXUtil.wxAppPay(OrderDiscountActivity.this, String.valueOf(responseMap.get("prepayId")), String.valueOf(responseMap.get("nonceStr")), String.valueOf(responseMap.get("timestamp")),
                        String.valueOf(responseMap.get("returnPackage")), String.valueOf(responseMap.get("paySign")), "", "");
                break;
            case 1530:   //取消订单
                com.alibaba.fastjson.JSONObject json3 = com.alibaba.fastjson.JSONObject.parseObject(resultJson);
                if ("100".equals(json3.getString("code"))) {
                    finish();
                } else {
                    Toast.makeText(OrderDiscountActivity.this, "" + json3.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1548:   //取消预约
                com.alibaba.fastjson.JSONObject json5 = com.alibaba.fastjson.JSONObject.parseObject(resultJson);
                if ("100".equals(json5.getString("code"))) {
                    Toast.makeText(OrderDiscountActivity.this, "取消预约成功", Toast.LENGTH_SHORT).show();
                    // Reloading the detail rebuilds the booking list, so the cancelled booking
                    // shows its new status and loses its cancel button.
                    NetRequestTools.getMyDiscountOrderDetail(OrderDiscountActivity.this, OrderDiscountActivity.this, type, orderId);
                } else {
                    Toast.makeText(OrderDiscountActivity.this, "" + json5.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }
}

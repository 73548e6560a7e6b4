/*
 * An Android screen that registers the current user, or the player passed in, for an event
 * identified by the intent extra "ballsApplyId", and can also cancel that registration. On
 * creation it asks the server for the event's required fields and fee options, shows only the rows
 * the server flags, pre-fills them from the returned info, and lists per-day fee items through
 * BaoMingAdapter, which reports the running total back through mHandler. Every reply sent to this
 * activity lands in commonConectResult and is routed by urlId: 1255 fee list, 1256 sign-up, 1257
 * cancel, 1316 WeChat payment. Submitting validates the visible fields and fee choices, then runs
 * two chained server checks before either starting a WeChat payment or posting the sign-up
 * directly. A successful sign-up or cancel, or an "event_apply_ok" broadcast, re-broadcasts
 * "baoming.filter" with a flag and closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.EventFeeRebackActivity;
import com.evlalin.golf.adapter.BaoMingAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.CostBean;
import com.evlalin.golf.bean.DaysBean;
import com.evlalin.golf.db.bean.RequiresBean;
import com.evlalin.golf.dialog.HandicapEditDialog;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class EventSignUpActivity extends BaseActivity {
    private ListView costList;
    private BaoMingAdapter mAdapter;

    /**
     * Request codes for the text editors, all distinct (1 to 8). The same code is sent to the
     * editor as the "key" extra, and onActivityResult applies a result only when the editor
     * returns this code as its result code.
     */
    private final int REQUEST_CODE_NAME = 1;
    private final int REQUEST_CODE_PHONE = 2;
    private final int REQUEST_CODE_COMPANY = 3;
    private final int REQUEST_CODE_VOCATION = 4;
    private final int REQUEST_CODE_VIPNO = 5;
    private final int REQUEST_CODE_OTHER1 = 6;
    private final int REQUEST_CODE_OTHER2 = 7;
    private final int REQUEST_CODE_OTHER3 = 8;

    private RadioButton radioman, radiowomen;
    private TextView name, phone, sex, handicap, company, vocation, vipNo;
    private TextView nameTitle, phoneTitle, sexTitle, handicapTitle, companyTitle, vocationTitle, vipNoTitle;
    private View nameView, phoneView, sexView, handicapView, companyView, vocationView, vipNoView, costHeader;
    private TextView other1, other2, other3;
    private TextView other1Title, other2Title, other3Title;
    private View other1View, other2View, other3View;
    private TextView heji, priceCount;
    private String sexy = "0";
    /**
     * Server-driven field requirements parsed from "requiresListMap". Each entry pairs a
     * requireKey with a display name and a flag, where 1 means the row is shown and must be
     * filled.
     */
    private List<RequiresBean> requiresList = new ArrayList<>();
    /**
     * Fee days parsed from "roundsListMap". The list is emptied when the event charges no fee, so
     * an empty list means there is nothing to choose or pay.
     */
    private List<DaysBean> daysList = new ArrayList<>();
    /**
     * Kept as a field so the confirm listener created in Handcip can dismiss the same dialog
     * instance.
     */
    private HandicapEditDialog dialog;
    private String ballsApplyId;
    /**
     * May be null. The submit chain then uses the logged-in user's name for the check, query and
     * payment requests.
     */
    private String playerName;
    /**
     * Only the exact value "yes" counts. It selects the payment path on submit and, together with
     * a non-zero isEnter, blocks resubmission.
     */
    private String isNeedFee;
    /**
     * Defaults to 0 when the extra is absent. Any non-zero value means an existing registration,
     * which is locked if fees are needed.
     */
    private int isEnter;
    private int count;
    private Button baoMing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_signup);
        initViews();
    }

    public void initViews() {
        initTitle("活动报名");
        // The form rows live in this header, which is attached to costList further down, so the
        // fields scroll together with the fee rows. Inflating with a null parent is fine because
        // ListView supplies the layout params itself.
        View rootView = LayoutInflater.from(this).inflate(R.layout.baoming_days_header, null);
        ballsApplyId = getIntent().getStringExtra("ballsApplyId");
        isEnter = getIntent().getIntExtra("isEnter", 0);
        playerName = getIntent().getStringExtra("playerName");
        isNeedFee = getIntent().getStringExtra("isNeedFee");
        // Fires the fee-list request before the views are looked up. Its reply, routed as urlId
        // 1255, fills the views assigned below.
        NetRequestTools.getBallsApplyFeeList(this, this, ballsApplyId, playerName);
        nameView = rootView.findViewById(R.id.nameView);
        phoneView = rootView.findViewById(R.id.phoneView);
        sexView = rootView.findViewById(R.id.sexView);
        handicapView = rootView.findViewById(R.id.handicapView);
        companyView = rootView.findViewById(R.id.companyView);
        vocationView = rootView.findViewById(R.id.vocationView);
        vipNoView = rootView.findViewById(R.id.vipNoView);

        name = (TextView) rootView.findViewById(R.id.name);
        phone = (TextView) rootView.findViewById(R.id.phone);
        sex = (TextView) rootView.findViewById(R.id.sex);
        handicap = (TextView) rootView.findViewById(R.id.handicap);
        company = (TextView) rootView.findViewById(R.id.company);
        vocation = (TextView) rootView.findViewById(R.id.vocation);
        vipNo = (TextView) rootView.findViewById(R.id.vipNo);
        radioman = (RadioButton) rootView.findViewById(R.id.man);
        radiowomen = (RadioButton) rootView.findViewById(R.id.women);
        costHeader = rootView.findViewById(R.id.costHeader);
        nameTitle = (TextView) rootView.findViewById(R.id.nameTitle);
        phoneTitle = (TextView) rootView.findViewById(R.id.phoneTitle);
        sexTitle = (TextView) rootView.findViewById(R.id.sexTitle);
        handicapTitle = (TextView) rootView.findViewById(R.id.handicapTitle);
        companyTitle = (TextView) rootView.findViewById(R.id.companyTitle);
        vocationTitle = (TextView) rootView.findViewById(R.id.vocationTitle);
        vipNoTitle = (TextView) rootView.findViewById(R.id.vipNoTitle);

        other1View = rootView.findViewById(R.id.other1View);
        other2View = rootView.findViewById(R.id.other2View);
        other3View = rootView.findViewById(R.id.other3View);

        other1Title = (TextView) rootView.findViewById(R.id.other1Title);
        other2Title = (TextView) rootView.findViewById(R.id.other2Title);
        other3Title = (TextView) rootView.findViewById(R.id.other3Title);

        other1 = (TextView) rootView.findViewById(R.id.other1);
        other2 = (TextView) rootView.findViewById(R.id.other2);
        other3 = (TextView) rootView.findViewById(R.id.other3);

        nameView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        handicapView.setOnClickListener(this);
        companyView.setOnClickListener(this);
        vocationView.setOnClickListener(this);
        vipNoView.setOnClickListener(this);
        radioman.setOnClickListener(this);
        radiowomen.setOnClickListener(this);
        other1View.setOnClickListener(this);
        other2View.setOnClickListener(this);
        other3View.setOnClickListener(this);
        costList = (ListView) findViewById(R.id.costList);
        costList.addHeaderView(rootView);
        // The adapter receives mHandler so that selection changes can push the new total, which
        // handleMessage writes into priceCount.
        mAdapter = new BaoMingAdapter(this, mHandler);
        costList.setAdapter(mAdapter);
        priceCount = (TextView) findViewById(R.id.priceCount);
        heji = (TextView) findViewById(R.id.heji);
        findViewById(R.id.baoMing).setOnClickListener(this);
        //注册一个广播
        IntentFilter filter = new IntentFilter("event_apply_ok");
        // Registered once per initViews call and unregistered in onDestroy, so initViews must run
        // exactly once per activity instance.
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void commonConectResult(String json, int urlId) {
        super.commonConectResult(json, urlId);
        ProgressManager.closeProgress();
        // The reply is parsed before the emptiness check, and the same object serves every urlId
        // branch below.
        JSONObject jo = JSONObject.parseObject(json);
        if (null != json && !json.equals("")) {
            // The server marks success with code "100". Every other code falls to the error branch
            // at the bottom.
            if (jo.get("code").equals("100")) {
                if (urlId == 1255) {// 获取报名费用列表
                    // Each entry whose requireValue is 1 reveals the row matching its requireKey
                    // and titles it with requireName. For example, {requireKey:"company",
                    // requireValue:1, requireName:"Unit"} shows companyView titled "Unit". The key
                    // "position" drives the vocation row, and phoneView is never toggled here, so
                    // its visibility comes only from the layout.
                    requiresList = JSONArray.parseArray(jo.getString("requiresListMap"), RequiresBean.class);
                    if (requiresList != null) {
                        for (RequiresBean info : requiresList) {
                            if ("name".equals(info.getRequireKey()) && info.getRequireValue() == 1) {
                                nameView.setVisibility(View.VISIBLE);
                                nameTitle.setText(info.getRequireName());
                            }
                            if ("gender".equals(info.getRequireKey()) && info.getRequireValue() == 1) {
                                sexView.setVisibility(View.VISIBLE);
                                sexTitle.setText(info.getRequireName());
                            }
                            if ("handicap".equals(info.getRequireKey()) && info.getRequireValue() == 1) {
                                handicapView.setVisibility(View.VISIBLE);
                                handicapTitle.setText(info.getRequireName());
                            }
                            if ("company".equals(info.getRequireKey()) && info.getRequireValue() == 1) {
                                companyView.setVisibility(View.VISIBLE);
                                companyTitle.setText(info.getRequireName());
                            }
                            if ("position".equals(info.getRequireKey()) && info.getRequireValue() == 1) {
                                vocationView.setVisibility(View.VISIBLE);
                                vocationTitle.setText(info.getRequireName());
                            }
                            if ("vipNo".equals(info.getRequireKey()) && info.getRequireValue() == 1) {
                                vipNoView.setVisibility(View.VISIBLE);
                                vipNoTitle.setText(info.getRequireName());
                            }
                            if ("other1".equals(info.getRequireKey()) && info.getRequireValue() == 1) {
                                other1View.setVisibility(View.VISIBLE);
                                other1Title.setText(info.getRequireName());
                            }
                            if ("other2".equals(info.getRequireKey()) && info.getRequireValue() == 1) {
                                other2View.setVisibility(View.VISIBLE);
                                other2Title.setText(info.getRequireName());
                            }
                            if ("other3".equals(info.getRequireKey()) && info.getRequireValue() == 1) {
                                other3View.setVisibility(View.VISIBLE);
                                other3Title.setText(info.getRequireName());
                            }
                        }
                    }
                    //是否收费，0不收费 1收费
                    int isHaveFee = jo.getIntValue("isHaveFee");
                    // parseArray yields null when the key is missing, hence the fallback to an
                    // empty list on the next line.
                    daysList = JSONArray.parseArray(jo.getString("roundsListMap"), DaysBean.class);
                    if (daysList == null)
                        daysList = new ArrayList<>();
                    // With isHaveFee 0 the list is cleared even if rounds were sent. The size
                    // check below then hides the cost header, the total label and the price.
                    if (isHaveFee == 0 && daysList != null)
                        daysList.clear();
                    if (daysList.size() == 0) {
                        costHeader.setVisibility(View.GONE);
                        heji.setVisibility(View.GONE);
                        priceCount.setVisibility(View.GONE);
                    } else {
                        costHeader.setVisibility(View.VISIBLE);
                        heji.setVisibility(View.VISIBLE);
                        priceCount.setVisibility(View.VISIBLE);
                    }
                    // Every path reaches this call, so the adapter always gets a non-null list; an
                    // empty one simply shows no fee rows.
                    mAdapter.setList(daysList);

                    // Pre-fills each row whose key is present. The server's "vocation" value fills
                    // the vocation field, which is later submitted under "position".
                    JSONObject infoMap = jo.getJSONObject("infoMap");
                    if (infoMap != null) {
                        if (infoMap.containsKey("name")) {//姓名
                            String name1 = infoMap.getString("name");
                            name.setText(name1);
                        }
                        if (infoMap.containsKey("company")) {//公司
                            String dept = infoMap.getString("company");
                            company.setText(dept);
                        }
                        if (infoMap.containsKey("phoneNo")) {//手机号码
                            String phoneNo = infoMap.getString("phoneNo");
                            phone.setText(phoneNo);
                        }
                        if (infoMap.containsKey("vipNo")) {//会员号
                            String vip_no = infoMap.getString("vipNo");
                            vipNo.setText(vip_no);
                        }
                        if (infoMap.containsKey("vocation")) {//职务
                            String position = infoMap.getString("vocation");
                            vocation.setText(position);
                        }
                        if (infoMap.containsKey("handicap")) {//差点
                            String h_cap = infoMap.getString("handicap");
                            handicap.setText(h_cap);
                        }
                        if (infoMap.containsKey("other1")) {//其他
                            String other1Str = infoMap.getString("other1");
                            other1.setText(other1Str);
                        }
                        if (infoMap.containsKey("other2")) {//其他
                            String other2Str = infoMap.getString("other2");
                            other2.setText(other2Str);
                        }
                        if (infoMap.containsKey("other3")) {//其他
                            String other3Str = infoMap.getString("other3");
                            other3.setText(other3Str);
                        }
                        // Gender "0" checks the man button, and any other value checks the women
                        // button. With the key absent, man is the default.
                        if (infoMap.containsKey("gender")) {
                            String sex1 = infoMap.getString("gender");
                            if (sex1.equals("0")) {
                                radioman.setChecked(true);
                            } else {
                                radiowomen.setChecked(true);
                            }
                        } else {
                            radioman.setChecked(true);
                        }
                    }
                } else if (urlId == 1256) {
                    // Sign-up accepted: flag 0 on "baoming.filter" tells listeners a registration
                    // was made, then the screen closes.
                    ToastManager.showToastInLongBottom(this, "报名成功");
                    Intent intent = new Intent("baoming.filter");
                    intent.putExtra("flag", 0);
                    sendBroadcast(intent);
                    finish();
                } else if (urlId == 1257) {
                    // Cancel accepted: the same broadcast carries flag 1 to distinguish it from a
                    // sign-up.
                    ToastManager.showToastInShort(this, "取消报名成功");
                    Intent intent = new Intent("baoming.filter");
                    intent.putExtra("flag", 1);
                    sendBroadcast(intent);
                    finish();
                } else if (urlId == 1316) {//微信支付
                    // Reads the whole reply as a map and hands the payment fields to WXUtil.
                    // String.valueOf turns any missing key into the text "null". "1006" is the
                    // same literal passed to uniformPayment when the payment was requested.
                    Map data = JSONObject.parseObject(json, new HashMap().getClass());
                    WXUtil.wxAppPay(this, String.valueOf(data.get("prepayId")), String.valueOf(data.get("nonceStr")), String.valueOf(data.get("timestamp")), String.valueOf(data.get("returnPackage")),
                            String.valueOf(data.get("paySign")), "1006", "");
                }
            } else {
                // Error codes are matched together with the request. 49 and 51 produce sign-up
                // toasts, 61 on cancel offers the refund screen, and any other cancel error shows
                // the server's msg. Other sign-up errors show nothing here.
                if (jo.get("code").equals("49") && urlId == 1256) {
                    ToastManager.showToastInShort(this, "当前人员不在赛事报名范围的球队");
                } else if (jo.get("code").equals("51") && urlId == 1256) {
                    ToastManager.showToastInShort(this, "活动报名人数已满");
                } else if (jo.get("code").equals("61") && urlId == 1257) {
                    AlertDialog alertDialog = new AlertDialog.Builder(EventSignUpActivity.this).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Passes the current total text, including its "￥ " prefix, to the
                            // refund screen as the amount.
                            EventFeeRebackActivity.startEventFeeRebackActivity(EventSignUpActivity.this, SysModel.getUserInfo().getUserName(), ballsApplyId, priceCount.getText().toString());
                            dialog.dismiss();
                        }
                    }).create();
                    alertDialog.setMessage("您已支付了报名费用，取消报名请申请退款！");
                    alertDialog.show();
                    // getButton only returns the button once the dialog has been shown, so the
                    // colour is set after show().
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0096ff"));
                } else if (urlId == 1257) {
                    ToastManager.showToastInShort(this, jo.getString("msg"));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baoMing:
                // Drops rapid repeat taps so the submit chain is not started twice.
                if (CommonTool.isFastDoubleClick())
                    return;
                // Only a person who has already registered for a paid event is stopped. Everyone
                // else, including registered people on free events, goes through handBaoMing
                // again.
                if (isEnter != 0) {
                    if (isNeedFee != null && "yes".equals(isNeedFee)) {
                        ToastManager.showToastInShort(EventSignUpActivity.this, "您已支付活动费用，修改报名信息请联系活动组织方。");
                    } else {
                        handBaoMing();
                    }
                } else {
                    handBaoMing();
                }
                break;
            case R.id.cannelBaoMing:
                // Asks for confirmation first; the server reply comes back under urlId 1257.
                CancleBaoMing();
                break;
            case R.id.nameView:
                // Each editor opens with the row's current title and text, or an empty string. The
                // phone row is the exception: it uses a fixed title and a phone keyboard.
                showDetailEdit(nameTitle.getText().toString(), !TextUtils.isEmpty(name.getText()) ? name.getText().toString() : "", REQUEST_CODE_NAME, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.phoneView:
                showDetailEdit("手机号", !TextUtils.isEmpty(phone.getText()) ? phone.getText().toString() : "", REQUEST_CODE_PHONE, InputType.TYPE_CLASS_PHONE);
                break;
            case R.id.companyView:
                showDetailEdit(companyTitle.getText().toString(), !TextUtils.isEmpty(company.getText()) ? company.getText().toString() : "", REQUEST_CODE_COMPANY, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.vocationView:
                showDetailEdit(vocationTitle.getText().toString(), !TextUtils.isEmpty(vocation.getText()) ? vocation.getText().toString() : "", REQUEST_CODE_VOCATION, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.vipNoView:
                showDetailEdit(vipNoTitle.getText().toString(), !TextUtils.isEmpty(vipNo.getText()) ? vipNo.getText().toString() : "", REQUEST_CODE_VIPNO, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.other1View:
                showDetailEdit(other1Title.getText().toString(), !TextUtils.isEmpty(other1.getText()) ? other1.getText().toString() : "", REQUEST_CODE_OTHER1, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.other2View:
                showDetailEdit(other2Title.getText().toString(), !TextUtils.isEmpty(other2.getText()) ? other2.getText().toString() : "", REQUEST_CODE_OTHER2, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.other3View:
                showDetailEdit(other3Title.getText().toString(), !TextUtils.isEmpty(other3.getText()) ? other3.getText().toString() : "", REQUEST_CODE_OTHER3, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.handicapView:
                Handcip();
                break;
            case R.id.man:
                // The other button is unchecked explicitly so exactly one stays checked, because
                // submission reads radioman.isChecked() to send gender "0" or "1".
                sexy = "0";
                radioman.setChecked(true);
                radiowomen.setChecked(false);
                break;
            case R.id.women:
                sexy = "1";
                radiowomen.setChecked(true);
                radioman.setChecked(false);
                break;
        }
    }

    //修改详细
    public void showDetailEdit(String title, String info, int requestCode, int inputType) {
        // The request code doubles as the "key" extra, so the editor can return it as its result
        // code, which onActivityResult requires.
        Intent intent = new Intent(EventSignUpActivity.this, DetailEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("info", info);
        intent.putExtra("key", requestCode);
        intent.putExtra("inputType", inputType);//添加一个能标识选择器的变量
        startActivityForResult(intent, requestCode);
    }

    /**
     * Builds a new handicap dialog on each tap, starting from an empty value rather than the
     * current handicap. Confirming writes the entered text into the handicap row and closes the
     * dialog, while cancelling leaves the row unchanged.
     */
    public void Handcip() {
        dialog = new HandicapEditDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setInitValue("");
        dialog.setButtonBarDividerShow(false);
        dialog.setNegativeButton("取消", null);
        dialog.setOnPlatformClickListener(new HandicapEditDialog.OnSurePlatformClick() {
            @Override
            public void onPlatformClick(String info) {
                handicap.setText(info);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Validated field values captured by handBaoMing. Rows that are hidden leave these null, and
     * null is what gets sent for them. Values persist between submit attempts.
     */
    String nameValue = null;
    String phoneValue = null;
    String handicapValue = null;
    String companyValue = null;
    String vocationValue = null;
    String vipNoValue = null;
    String other1Value = null;
    String other2Value = null;
    String other3Value = null;

    /**
     * Results without data, such as a back press, are ignored. Otherwise the matching request code
     * picks the row that receives the "info" extra.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == resultCode && requestCode == REQUEST_CODE_NAME) {
                String info = data.getExtras().getString("info");
                name.setText(info);
            } else if (requestCode == resultCode && requestCode == REQUEST_CODE_PHONE) {
                String info = data.getExtras().getString("info");
                phone.setText(info);
            } else if (requestCode == resultCode && requestCode == REQUEST_CODE_COMPANY) {
                String info = data.getExtras().getString("info");
                company.setText(info);
            } else if (requestCode == resultCode && requestCode == REQUEST_CODE_VOCATION) {
                String info = data.getExtras().getString("info");
                vocation.setText(info);
            } else if (requestCode == resultCode && requestCode == REQUEST_CODE_VIPNO) {
                String info = data.getExtras().getString("info");
                vipNo.setText(info);
            } else if (requestCode == resultCode && requestCode == REQUEST_CODE_OTHER1) {
                String info = data.getExtras().getString("info");
                other1.setText(info);
            } else if (requestCode == resultCode && requestCode == REQUEST_CODE_OTHER2) {
                String info = data.getExtras().getString("info");
                other2.setText(info);
            } else if (requestCode == resultCode && requestCode == REQUEST_CODE_OTHER3) {
                String info = data.getExtras().getString("info");
                other3.setText(info);
            }
        }
    }

    /**
     * Validates in a fixed order, with each visible row's first empty field stopping the submit
     * with a toast. It then checks the fee choices and starts a two-step server check whose
     * outcome leads either to payment or to a direct sign-up. The replies to those final requests
     * arrive in commonConectResult.
     */
    public void handBaoMing() {
        if (nameView.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(name.getText())) {
                ToastManager.showToastInShortBottom(this, "请输入姓名");
                return;
            } else {
                nameValue = name.getText().toString();
            }
        }
        if (phoneView.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(phone.getText())) {
                ToastManager.showToastInShortBottom(this, "请输入手机号码");
                return;
            } else {
                phoneValue = phone.getText().toString();
            }
        }
        if (handicapView.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(handicap.getText())) {
                ToastManager.showToastInShortBottom(this, "请输入差点");
                return;
            } else {
                handicapValue = handicap.getText().toString();
            }
        }
        if (companyView.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(company.getText())) {
                ToastManager.showToastInShortBottom(this, "请输入公司名称");
                return;
            } else {
                companyValue = company.getText().toString();
            }
        }
        if (vocationView.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(vocation.getText())) {
                ToastManager.showToastInShortBottom(this, "请输入职位");
                return;
            } else {
                vocationValue = vocation.getText().toString();
            }
        }
        if (vipNoView.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(vipNo.getText())) {
                ToastManager.showToastInShortBottom(this, "请输入会员号");
                return;
            } else {
                vipNoValue = vipNo.getText().toString();
            }
        }
        if (other1View.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(other1.getText())) {
                ToastManager.showToastInShortBottom(this, "请输入" + other1Title.getText().toString());
                return;
            } else {
                other1Value = other1.getText().toString();
            }
        }
        if (other2View.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(other2.getText())) {
                ToastManager.showToastInShortBottom(this, "请输入" + other2Title.getText().toString());
                return;
            } else {
                other2Value = other2.getText().toString();
            }
        }
        if (other3View.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(other3.getText())) {
                ToastManager.showToastInShortBottom(this, "请输入" + other3Title.getText().toString());
                return;
            } else {
                other3Value = other3.getText().toString();
            }
        }

        // Reads the adapter's current day list, which reflects the user's fee selections rather
        // than the originally parsed data.
        List<DaysBean> list = mAdapter.getList();
        for (int i = 0; i < list.size(); i++) {

            List<CostBean> costList = list.get(i).getFees();
            for (int j = 0; j < costList.size(); j++) {
                int isSelected = costList.get(j).getIsSelect();
                String isLeaf = costList.get(j).getIsLeaf();
                // A fee with isLeaf "0" that is unselected blocks submission. For example, a group
                // fee named "Day 1" with isSelect 0 shows "Day 1" followed by the need-one-item
                // message.
                if (isSelected == 0 && "0".equals(isLeaf)) {
                    ToastManager.showToastInShortBottom(this, costList.get(j).getName() + "至少需要选择一个报名项");
                    return;
                }
            }

        }
        // Set to true once any fee anywhere is selected. The break only leaves the inner loop,
        // which does not change the result.
        boolean isChoose = false;
        for (int i = 0; i < list.size(); i++) {
            List<CostBean> costList = list.get(i).getFees();
            for (int j = 0; j < costList.size(); j++) {
                if (costList.get(j).getIsSelect() == 1) {
                    isChoose = true;
                    break;
                }
            }
        }
        // An empty list, meaning a free event, skips this check, so free events need no selection.
        if (list.size() != 0 && !isChoose) {
            ToastManager.showToastInShortBottom(this, "请选择活动项");
            return;
        }
        ProgressManager.showProgress(this, "");
        // First server check for this event and player. Only code "100" moves on to
        // queryIsEnterBallsApply; otherwise the server's msg is shown.
        NetRequestTools.checkBallsApply(this, new SampleConnection() {
            @Override
            public void commonConectResult(String json, int urlId) {
                ProgressManager.closeProgress();
                JSONObject jo = JSONObject.parseObject(json);
                if ("100".equals(jo.getString("code"))) {
                    NetRequestTools.queryIsEnterBallsApply(EventSignUpActivity.this, new SampleConnection() {
                        @Override
                        public void commonConectResult(String json, int urlId) {
                            ProgressManager.closeProgress();
                            JSONObject jo = JSONObject.parseObject(json);
                            if ("100".equals(jo.getString("code"))) {
                                // Takes the payment path when fees are required and the total is
                                // not zero. priceCount holds "￥ 120", so substring(1) gives " 120"
                                // and trim gives "120". A total of "0" or a non-"yes" flag goes to
                                // the direct sign-up instead.
                                if (isNeedFee != null && "yes".equals(isNeedFee) && !"0".equals(priceCount.getText().toString().substring(1).trim())) {
                                    // The full sign-up form travels inside the payment request as
                                    // a JSON string, with gender read from the radio button and
                                    // vocation sent as "position".
                                    org.json.JSONObject params = new org.json.JSONObject();
                                    try {
                                        params.put("userName", SysModel.getUserInfo().getUserName());
                                        params.put("ballsApplyId", ballsApplyId);
                                        params.put("name", nameValue);
                                        params.put("phoneNo", phoneValue);
                                        params.put("gender", radioman.isChecked() ? "0" : "1");
                                        params.put("handicap", handicapValue);
                                        params.put("company", companyValue);
                                        params.put("position", vocationValue);
                                        params.put("vipNo", vipNoValue);
                                        params.put("other1", other1Value);
                                        params.put("other2", other2Value);
                                        params.put("other3", other3Value);
                                        // The adapter list is serialised with fastjson and
                                        // re-parsed into org.json, so "rounds" nests as a real
                                        // array rather than as a quoted string.
                                        org.json.JSONArray roundsArray = new org.json.JSONArray(JSON.toJSONString(mAdapter.getList()));
                                        params.put("rounds", roundsArray);
                                        params.put("playerName", playerName == null ? SysModel.getUserInfo().getUserName() : playerName);
                                        // A payment request goes out only when the total has more
                                        // than one character. Otherwise nothing is sent, and the
                                        // progress indicator was already closed above.
                                        if (!TextUtils.isEmpty(priceCount.getText()) && priceCount.getText().length() > 1) {
                                            String price = priceCount.getText().toString().substring(1).trim();
                                            int c1 = Integer.parseInt(price);
                                            // The amount is sent as the total times 100, so "120"
                                            // becomes "12000". The reply returns as urlId 1316 and
                                            // starts the WeChat payment.
                                            NetRequestTools.uniformPayment(EventSignUpActivity.this, EventSignUpActivity.this, "1006", c1 * 100 + "", params.toString());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Free or zero-total path: sends the captured values and the
                                    // selected days directly. The reply arrives as urlId 1256.
                                    NetRequestTools.ballsApplyEnter(EventSignUpActivity.this, EventSignUpActivity.this, ballsApplyId, nameValue, phoneValue,
                                            radioman.isChecked() ? "0" : "1", handicapValue, companyValue, vocationValue,
                                            vipNoValue, other1Value, other2Value, other3Value, mAdapter.getList(), playerName);
                                }
                            } else {
                                ToastManager.showToastInLong(EventSignUpActivity.this, jo.getString("msg"));
                            }
                        }
                    }, playerName == null ? SysModel.getUserInfo().getUserName() : playerName, ballsApplyId);

                } else {
                    ToastManager.showToastInLong(EventSignUpActivity.this, jo.getString("msg"));
                }
            }
        }, ballsApplyId, playerName == null ? SysModel.getUserInfo().getUserName() : playerName, "");
    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by back or an outside tap. Only
     * the positive button sends the cancel request, while the negative button just closes the
     * dialog.
     */
    public void CancleBaoMing() {
        new AlertDialog.Builder(EventSignUpActivity.this).setTitle("取消报名").setMessage("确定要取消报名吗？").setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NetRequestTools.ballsApplyCancel(EventSignUpActivity.this, EventSignUpActivity.this, ballsApplyId, playerName);
                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCancelable(false).show();
    }

    /**
     * Handles the "event_apply_ok" action registered in initViews. It forwards a flag-0
     * "baoming.filter" broadcast, exactly like a successful sign-up, and closes the screen.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intent1 = new Intent("baoming.filter");
            intent1.putExtra("flag", 0);
            sendBroadcast(intent1);
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews. Without it the receiver would outlive the
        // activity.
        unregisterReceiver(mReceiver);
    }

    /**
     * The adapter reports the new total as msg.what, an integer. It is displayed with a "￥ "
     * prefix, which the submit and payment code strips again with substring(1).trim().
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int price = msg.what;
            try {
                priceCount.setText("￥ " + price);
            } catch (Exception e) {

            }
        }
    };
}

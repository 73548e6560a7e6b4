/*
 * Order screen for a package: it reads the unit price, member or normal per-set deduction,
 * extra-price items and agreement details from the launching intent, and keeps the payable total
 * in priceAll as an integer string. The main and extra quantity steppers and coupon selection all
 * change priceAll. Requests go through NetRequestTools, and their replies come back to
 * commonConectResult keyed by request number: 1546 usable coupons, 1528 order created, 1316 WeChat
 * pay parameters, 1549 zero-amount order accepted. priceAll is kept with the current coupon_price
 * already subtracted, so each coupon update first adds the old amount back and then subtracts the
 * new one.
 */
package com.evlalin.golf.activity.sub;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.ExtraPriceListBean;
import com.evlalin.golf.bean.MyCouponBean;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderMealActivity extends  BaseActivity{

    private ImageView reduce, add;
    private EditText remark, et_count, contactPerson, contactPhone;
    private TextView price_tv, submit, all_price, order_time, deduct, tv_maxCouponPrice;
    private CheckBox check;

    private LinearLayout ll_scan;
    /**
     * Both agreement fields are compared with "" in initView, so the agreement row and checkbox
     * are shown only when both are non-empty.
     */
    private String bookAgreementName = "";
    private String bookAgreementUrl = "";
    /**
     * Unit price per set; it is replaced by memberPrice for members, and every total is computed
     * from it with Integer.parseInt.
     */
    private String price_intent = "";
    /**
     * Running payable total as an integer string. It may go negative internally; the display and
     * submitted amount are clamped to 0 separately.
     */
    private String priceAll = "";
    private List<ExtraPriceListBean> extraPriceListBeans = new ArrayList<>();
    private String discountId;
    private LinearLayout ll_coupon;
    private TextView text_coupon, have_coupon;
    /**
     * Coupon discount currently subtracted from priceAll. It is parsed with Float.parseFloat and
     * rounded before each add-back or subtraction.
     */
    private String coupon_price = "0";
    private String coupon_count = "";
    private String rebate = "";
    /**
     * Coupons chosen on SelectCouponActivity; only entries with isChecked() are sent with the
     * order, but getCouponPrice sums every entry.
     */
    private List<MyCouponBean> selectCoupon = new ArrayList<>();
    private String ballNum;
    private String maxCouponPrice = "";
    private View ll_deduct;
    private String deductPrice;
    private String memberPrice;
    private String memberDeductPrice;
    /**
     * Per-set deduction actually applied: memberDeductPrice for members, deductPrice otherwise, or
     * "0" when that value is absent or zero.
     */
    private String readlDeduct;
    private String isNeedCard;
    private EditText credentialNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_meal);
        bookAgreementName = getIntent().getStringExtra("bookAgreementName");
        bookAgreementUrl = getIntent().getStringExtra("bookAgreementUrl");
        ballNum = getIntent().getStringExtra("ballNum");
        rebate = getIntent().getStringExtra("rebate");
        price_intent = getIntent().getStringExtra("price");

        maxCouponPrice = getIntent().getStringExtra("maxCouponPrice");

        memberPrice = getIntent().getStringExtra("memberPrice");
        deductPrice = getIntent().getStringExtra("deductPrice");
        memberDeductPrice = getIntent().getStringExtra("memberDeductPrice");
        // Members pay memberPrice only when it is non-empty and not "0"; otherwise the intent's
        // normal price stays in force.
        if(("yes").equals(GotyeService.getMemberFlag(this))){
            if(memberPrice!=null && !"".equals(memberPrice) && !"0".equals(memberPrice)){//会员下单真实上传的金额
                price_intent = memberPrice;
            }
        }

        // The list may be null; extraPriceView checks for null and empty before building rows.
        extraPriceListBeans = (List<ExtraPriceListBean>) getIntent().getSerializableExtra("extraPriceList");

        discountId = getIntent().getStringExtra("discountId");
        isNeedCard = getIntent().getStringExtra("isNeedCard");
        //选择套餐以后，立刻获取优惠券信息
        NetRequestTools.getUsableCouponListForPay(this,this,price_intent,discountId);

        // initView must run after all intent fields are read, because it computes the first total
        // from price_intent and the deduction.
        initView();
        // These three actions all lead to the same exit to the order list in mReceiver, whether
        // payment succeeded or failed.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wxpaysuccess");
        intentFilter.addAction("CHONGZHI_OK");
        intentFilter.addAction("wxpayfalse");
        registerReceiver(mReceiver, intentFilter);

    }


    /**
     * Finds views, picks the deduction for member or normal users, and prefills contact fields
     * from the logged-in user. It then computes the first total as count × price − deduction and
     * builds the extra-item rows. Example: count 1, price 300, deduction 20 gives priceAll "280".
     */
    private void initView(){

        initTitle("提交订单信息");

        ll_scan = findViewById(R.id.ll_scan);
        ll_coupon = findViewById(R.id.ll_coupon);
        ll_deduct = findViewById(R.id.ll_deduct);
        deduct = findViewById(R.id.deduct);
        ll_coupon.setOnClickListener(this);
        text_coupon = findViewById(R.id.text_coupon);
        have_coupon = findViewById(R.id.have_coupon);
        credentialNo = findViewById(R.id.credentialNo);
        order_time = findViewById(R.id.order_time);
        ll_xieyi = findViewById(R.id.ll_xieyi);
        tv_maxCouponPrice = findViewById(R.id.tv_maxCouponPrice);
        // The cap hint is shown unless maxCouponPrice is null or exactly "0".
        if(maxCouponPrice!=null && !"0".equals(maxCouponPrice)){
            tv_maxCouponPrice.setVisibility(View.VISIBLE);
            tv_maxCouponPrice.setText("优惠券最高可用"+maxCouponPrice+"元");
        }else{
            tv_maxCouponPrice.setVisibility(View.GONE);
        }

        // The deduction row is hidden when the chosen deduction is missing or zero, and
        // readlDeduct is then "0" so the arithmetic below still parses.
        if(("yes").equals(GotyeService.getMemberFlag(this))){
            if(memberDeductPrice!=null && !"".equals(memberDeductPrice) && !"0".equals(memberDeductPrice)){//会员下单减免金额
                deduct.setText("-"+memberDeductPrice);
                readlDeduct = memberDeductPrice;
            }else{
                ll_deduct.setVisibility(View.GONE);
                readlDeduct = "0";
            }
        }else{
            if(deductPrice!=null && !"".equals(deductPrice) && !"0".equals(deductPrice)){//普通用户下单减免金额
                deduct.setText("-"+deductPrice);
                readlDeduct = deductPrice;
            }else{
                ll_deduct.setVisibility(View.GONE);
                readlDeduct = "0";
            }
        }

        trim = (TextView) findViewById(R.id.trim);
        trim.setText("" + bookAgreementName);
        // With no agreement name or URL, the agreement row and link are hidden; the submit check
        // only requires the checkbox when the name is non-empty.
        if(bookAgreementName.equals("")||bookAgreementUrl.equals("")){
            ll_xieyi.setVisibility(View.GONE);
            trim.setVisibility(View.GONE);
        }else{
            ll_xieyi.setVisibility(View.VISIBLE);
            trim.setVisibility(View.VISIBLE);
        }
        trim.setOnClickListener(this);
        check = (CheckBox) findViewById(R.id.check);
        // The ID-number field is shown only when isNeedCard is "yes", which matches the two ID
        // checks on submit.
        if(("yes").equals(isNeedCard)){
            findViewById(R.id.credentialNoView).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.credentialNoView).setVisibility(View.GONE);
        }
        contactPerson = (EditText) findViewById(R.id.contactPerson);
        // The contact name is prefilled only when the stored user name is non-null and non-empty.
        if (SysModel.getUserInfo().getName() != null&&!SysModel.getUserInfo().getName().equals("")) {
            contactPerson.setText("" + SysModel.getUserInfo().getName());
        }
        contactPhone = (EditText) findViewById(R.id.contactPhone);
        // The login user name is used as the phone number only when it passes the mobile-number
        // check.
        if (CommonTool.isMobileNum(SysModel.getUserInfo().getUserName())) {
            contactPhone.setText("" + SysModel.getUserInfo().getUserName());
        }
        remark = (EditText) findViewById(R.id.remark);
        submit = findViewById(R.id.submit);
        all_price = findViewById(R.id.all_price);
        submit.setOnClickListener(this);

        tv_check = findViewById(R.id.tv_check);
        tv_check.setOnClickListener(this);

        price_tv = findViewById(R.id.price_tv);
        price_tv.setText("¥"+price_intent+"/套");

        reduce = findViewById(R.id.reduce);
        add = findViewById(R.id.add);
        et_count = findViewById(R.id.et_count);
        reduce.setOnClickListener(this);
        add.setOnClickListener(this);

        order_time.setText("请提前预约使用时间");
        // The deduction is subtracted once here, not multiplied by the count, even though the
        // count is read from the field's current text.
        priceAll = ""+(Integer.parseInt(et_count.getText().toString())*Integer.parseInt(price_intent)-Integer.parseInt(readlDeduct));

        all_price.setText("待付款¥"+priceAll);

        extraPriceView();

    }

    private TextView trim;
    private TextView tv_check;
    private LinearLayout ll_xieyi;

    /**
     * Inflates one row per extra-price bean into ll_scan in list order. Row i therefore matches
     * extraPriceListBeans.get(i), and submit relies on that when it reads counts back by child
     * index.
     */
    private void extraPriceView(){
        ll_scan.removeAllViews();
        // Each row's listeners capture that row's own count field and unit price, so rows change
        // priceAll independently of one another.
        if(extraPriceListBeans!=null && extraPriceListBeans.size()!=0){
            for(int i=0;i<extraPriceListBeans.size();i++){
                View view = LayoutInflater.from(this).inflate(R.layout.view_order_meal, null);

                TextView priceName = view.findViewById(R.id.priceName);
                TextView price_tv = view.findViewById(R.id.price_tv);
                ImageView reduce = view.findViewById(R.id.reduce);
                ImageView add = view.findViewById(R.id.add);
                EditText extra_count = view.findViewById(R.id.et_count);

                String price = extraPriceListBeans.get(i).getPrice();

                priceName.setText(extraPriceListBeans.get(i).getPriceName());
                price_tv.setText("¥"+extraPriceListBeans.get(i).getPrice()+"/"+extraPriceListBeans.get(i).getUnit());

                reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An extra item cannot go below 0. Its price is subtracted only when a
                        // unit is actually removed, so tapping at 0 leaves priceAll unchanged.
                        if(Integer.parseInt(extra_count.getText().toString())>0){
                            extra_count.setText(""+(Integer.parseInt(extra_count.getText().toString())-1));
                            // Example: priceAll 280, item price 50, count 2 → 1 gives priceAll
                            // "230".
                            priceAll = ""+(Integer.parseInt(priceAll)-Integer.parseInt(price));
                        }else{

                            extra_count.setText("0");
                        }

                        // Only the displayed amount is clamped to 0; priceAll itself keeps any
                        // negative value.
                        if(Integer.parseInt(priceAll)>=0){
                            all_price.setText("待付款¥"+priceAll);
                        }else{
                            all_price.setText("待付款¥"+0);
                        }

                        //选择其他套餐后重新刷新所有的金额
                        getUsableCouponListForPay();
                    }
                });

                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adding has no upper limit. Each tap adds one unit price to priceAll,
                        // then coupons are re-requested for the new total.
                        extra_count.setText(""+(Integer.parseInt(extra_count.getText().toString())+1));
                        priceAll = ""+(Integer.parseInt(priceAll)+Integer.parseInt(price));
                        if(Integer.parseInt(priceAll)>=0){
                            all_price.setText("待付款¥"+priceAll);
                        }else{
                            all_price.setText("待付款¥"+0);
                        }

                        //选择其他套餐后重新刷新所有的金额
                        getUsableCouponListForPay();
                    }
                });

                ll_scan.addView(view);
            }
        }
    }


    /**
     * Handles submit, the agreement link, the main quantity stepper, coupon selection and the
     * agreement text toggle.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:

                // Validation runs in order and stops at the first failure: name, phone present,
                // phone format, ID number when required, and agreement accepted.
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }

                if (TextUtils.isEmpty(contactPerson.getText().toString())) {
                    ToastManager.showToastInLong(OrderMealActivity.this, "请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(contactPhone.getText().toString())) {
                    ToastManager.showToastInLong(OrderMealActivity.this, "请输入手机号码");
                    return;
                }
                if (!CommonTool.isMobileNum(contactPhone.getText().toString())) {
                    ToastManager.showToastInLong(OrderMealActivity.this, "请输入正确的手机号码");
                    return;
                }

                if(("yes").equals(isNeedCard) && TextUtils.isEmpty(credentialNo.getText().toString())){
                    ToastManager.showToastInLong(OrderMealActivity.this, "请输入身份证号");
                    return;
                }

                if(("yes").equals(isNeedCard) && !CommonTool.checkIdentityCode(credentialNo.getText().toString())){
                    ToastManager.showToastInLong(OrderMealActivity.this, "请正确输入身份证号");
                    return;
                }

                if (!"".equals(bookAgreementName) && !check.isChecked()) {
                    ToastManager.showToastInLong(OrderMealActivity.this, "请同意相关预订协议");
                    return;
                }
                JSONArray jsonArray = new JSONArray();
                JSONArray jsonArray_coupon = new JSONArray();
                try {
                    // Reads each row's current count and sends the line total price × count.
                    // Example: price 50, count 3 gives extraPrice 150.
                    for (int i = 0; i < ll_scan.getChildCount(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        View view_order = ll_scan.getChildAt(i);
                        EditText et_count = view_order.findViewById(R.id.et_count);
                        jsonObject.put("extraPrice", Integer.parseInt(extraPriceListBeans.get(i).getPrice())*Integer.parseInt(et_count.getText().toString()));
                        jsonObject.put("priceName", extraPriceListBeans.get(i).getPriceName());
                        jsonObject.put("unit", extraPriceListBeans.get(i).getUnit());
                        jsonObject.put("count", et_count.getText().toString());
                        jsonArray.put(jsonObject);
                    }

                    // Only checked coupons are sent, each as a user coupon id paired with a coupon
                    // id.
                    for(int i=0;i<selectCoupon.size();i++){
                        if(selectCoupon.get(i).isChecked()){
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("userCouponId",selectCoupon.get((i)).getId());
                            jsonObject.put("couponId",selectCoupon.get((i)).getCid());
                            jsonArray_coupon.put(jsonObject);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.i("ATJDKKSL","----"+jsonArray);

                // Captured before the deduction entry is added; the entry below is only a
                // descriptive line and does not change the amount sent.
                int priceService = Integer.parseInt(priceAll);
                try {
                    // The deduction is sent as its own negative line when non-zero. Example:
                    // deduction 20 and 3 sets give extraPrice "-60".
                    if(!"".equals(readlDeduct) && !"0".equals(readlDeduct)){
                        JSONObject jsonObject = new JSONObject();
                        // Here et_count is the field for the main quantity; the loop's local
                        // et_count shadowed it only inside that loop.
                        jsonObject.put("extraPrice","-"+Integer.parseInt(readlDeduct)*Integer.parseInt(et_count.getText().toString()) );
                        jsonObject.put("priceName", ("yes".equals(GotyeService.getMemberFlag(OrderMealActivity.this))?"会员":"")+"下单立减");
                        jsonObject.put("unit", "套");
                        jsonObject.put("count", et_count.getText().toString());
                        jsonArray.put(jsonObject);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The amount sent is priceAll clamped at 0. The reply arrives in
                // commonConectResult as request 1528.
                NetRequestTools.submitDiscountOrder(OrderMealActivity.this, this, discountId,
                        "",
                        contactPerson.getText().toString(),
                        contactPhone.getText().toString(),
                        priceService>=0?priceService+"":0+"",
                        "", Integer.parseInt(et_count.getText().toString()),
                        remark.getText().toString(), "", ballNum, jsonArray,jsonArray_coupon,credentialNo.getText().toString());
                break;
            case R.id.trim:
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(OrderMealActivity.this, CommonBrowserActivity.class);
                intent.putExtra("title", "" + bookAgreementName);
                intent.putExtra("hideToolbar", false);
                intent.putExtra("isShareType", 0);
                intent.putExtra("url", "" + bookAgreementUrl);
                startActivity(intent);
                break;
            case R.id.reduce:
                // The main quantity stays at least 1. At 1 the total is left unchanged; otherwise
                // one set's price is removed and its deduction is given back.
                if(Integer.parseInt(et_count.getText().toString())>1){
                    et_count.setText(""+(Integer.parseInt(et_count.getText().toString())-1));
                    // Example: priceAll 560 with price 300 and deduction 20 gives 560 − 300 + 20 =
                    // 280.
                    priceAll = ""+(Integer.parseInt(priceAll)-Integer.parseInt(price_intent)+Integer.parseInt(readlDeduct));
                }else{
                    et_count.setText("1");
                }

                getUsableCouponListForPay();

                // The deduction label shows the per-set deduction times the new count, e.g. 20 × 2
                // shows "-40".
                deduct.setText("-"+Integer.parseInt(readlDeduct)*Integer.parseInt(et_count.getText().toString()) );

                if(Integer.parseInt(priceAll)>=0){
                    all_price.setText("待付款¥"+priceAll);
                }else{
                    all_price.setText("待付款¥"+0);
                }
                break;
            case R.id.add:
                et_count.setText(""+(Integer.parseInt(et_count.getText().toString())+1));
                // Each added set adds its price minus its deduction. Example: 280 + 300 − 20 =
                // 560.
                priceAll = ""+(Integer.parseInt(priceAll)+Integer.parseInt(price_intent)-Integer.parseInt(readlDeduct));

                deduct.setText("-"+Integer.parseInt(readlDeduct)*Integer.parseInt(et_count.getText().toString()) );

                getUsableCouponListForPay();
                if(Integer.parseInt(priceAll)>=0){
                    all_price.setText("待付款¥"+priceAll);
                }else{
                    all_price.setText("待付款¥"+0);
                }
                break;
            case R.id.ll_coupon:

                if (CommonTool.isFastDoubleClick()) {
                    return;
                }

                Intent intent_coupon = new Intent(this, SelectCouponActivity.class);
                intent_coupon.putExtra("discountId", discountId+"");
                intent_coupon.putExtra("selectCoupon", (Serializable) selectCoupon);
                intent_coupon.putExtra("maxCouponPrice", maxCouponPrice+"");
                // The coupon screen gets the total before any coupon, found by adding the current
                // coupon_price back to priceAll.
                intent_coupon.putExtra("price", (Integer.parseInt(priceAll)+Math.round(Float.parseFloat(coupon_price)))+"");

                startActivityForResult(intent_coupon, 1001);
                break;

            case R.id.tv_check:
                if(check.isChecked()){
                    check.setChecked(false);
                }else{
                    check.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for coupons usable at the total before any coupon, priceAll plus the rounded
     * coupon_price. The reply returns as request 1546, which then re-applies the surviving
     * coupons.
     */
    private void getUsableCouponListForPay(){

        NetRequestTools.getUsableCouponListForPay(this,this, ""+(Integer.parseInt(priceAll)+Math.round(Float.parseFloat(coupon_price))),discountId);
    }

    //选择优惠券返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // As written, this branch runs only when the result code is 1001, since RESULT_OK is not
        // 1001.
        if (resultCode != RESULT_OK && resultCode == 1001) {
            // The old coupon amount is added back before coupon_price is replaced; fillCouponView
            // then subtracts the new one. Swapping these steps would leave the old discount
            // subtracted.
            priceAll = ""+ (Integer.parseInt(priceAll)+Math.round(Float.parseFloat(coupon_price)));

            coupon_price = data.getStringExtra("coupon_price");
            selectCoupon = (List<MyCouponBean>) data.getSerializableExtra("selectCoupon");

            fillCouponView();
        }
    }

    /**
     * Updates the coupon label and then subtracts coupon_price from priceAll. Callers must have
     * added the previous coupon amount back first, or the discount is taken twice.
     */
    private void fillCouponView(){
        // A non-zero coupon amount is shown in red as a deduction, and the available-count label
        // is hidden.
        if(!"".equals(coupon_price) && !"0".equals(coupon_price) && !"0.0".equals(coupon_price)){
            text_coupon.setText("-¥" + coupon_price);
            text_coupon.setTextColor(Color.parseColor("#ff0000"));
            text_coupon.setVisibility(View.VISIBLE);
            have_coupon.setVisibility(View.GONE);
        }else{
            // This branch is reached when coupon_price is neither a non-zero amount nor "0"/"0.0".
            if(!"0.0".equals(coupon_price) && !"0".equals(coupon_price)){
                text_coupon.setText("暂无可用优惠券");
                text_coupon.setTextColor(Color.parseColor("#c5c5c5"));
            }else{
                // With no coupon applied, the available count from the last 1546 reply is shown
                // when it is non-zero; otherwise "none available" is shown.
                if(!"".equals(coupon_count) && !"0".equals(coupon_count)){
                    text_coupon.setVisibility(View.GONE);
                    have_coupon.setVisibility(View.VISIBLE);
                    have_coupon.setText(coupon_count + "个可用");
                }else{
                    text_coupon.setVisibility(View.VISIBLE);
                    have_coupon.setVisibility(View.GONE);
                    text_coupon.setText("暂无可用优惠券");
                    text_coupon.setTextColor(Color.parseColor("#c5c5c5"));
                }
            }
        }

        // Example: priceAll 560 and coupon_price "30.0" gives 560 − 30 = 530.
        priceAll = ""+ (Integer.parseInt(priceAll)-Math.round(Float.parseFloat(coupon_price)));

        if(Integer.parseInt(priceAll)>=0){
            all_price.setText("待付款¥"+priceAll);
        }else{
            all_price.setText("待付款¥"+0);
        }
    }

    /**
     * Each coupon's discount is rounded before summing. Example: 9.6 and 10.4 give 10 + 10 = 20.
     */
    public int getCouponPrice() {
        int price = 0;
        for (int i = 0; i < selectCoupon.size(); i++) {
            price += Math.round(selectCoupon.get(i).getDiscount());
        }
        return price;
    }

    /**
     * Replies to every NetRequestTools call made here arrive in this method. An empty result means
     * the request failed, and only a toast is shown.
     */
    @Override
    public void commonConectResult(String result, int quest) {

        if(result.equals("")){
            ToastManager.showToastInLongBottom(OrderMealActivity.this, "请求失败,请检查网络连接");
        }else{
            com.alibaba.fastjson.JSONObject object;
            switch (quest){
                // The total is restored first by adding the previous coupon amount back, then the
                // remaining selection's amount is subtracted again in fillCouponView.
                case 1546://套餐优惠券
                    object = com.alibaba.fastjson.JSONObject.parseObject(result);
                    if ("100".equals(object.getString("code"))) {
                        com.alibaba.fastjson.JSONObject dataObject = object.getJSONObject("data");
                        coupon_count = "" + dataObject.getString("cnt");
                        priceAll = ""+(Integer.parseInt(priceAll)+Math.round(Float.parseFloat(coupon_price)));
                        com.alibaba.fastjson.JSONArray jsonArray = dataObject.getJSONArray("list");
                        // With no usable coupons, coupon_price is set to "0" before
                        // fillCouponView, so nothing is subtracted, and the selection is cleared.
                        if(jsonArray==null || jsonArray.size()==0){
                            text_coupon.setText("暂无可用优惠券");
                            text_coupon.setTextColor(Color.parseColor("#c5c5c5"));
                            have_coupon.setVisibility(View.GONE);
                            text_coupon.setVisibility(View.VISIBLE);
                            tv_maxCouponPrice.setVisibility(View.GONE);
                            coupon_price = "0";
                            fillCouponView();
                            selectCoupon.clear();
                        }else{
                            // Drops each selected coupon whose id is not in the returned list, so
                            // a coupon that no longer fits the new total stops counting.
                            Iterator<MyCouponBean> it=selectCoupon.iterator();
                            while(it.hasNext()){
                                MyCouponBean couponBean = it.next();
                                boolean flag = false;
                                for(int i=0;i<jsonArray.size();i++){
                                    if(couponBean.getId()==Integer.parseInt(jsonArray.getJSONObject(i).getString("id"))){
                                        flag = true;
                                        break;
                                    }
                                }
                                if(!flag){
                                    it.remove();
                                }
                            }

                            // The new coupon amount is the rounded sum of the coupons that remain.
                            coupon_price = "" + getCouponPrice();
                            fillCouponView();
                            tv_maxCouponPrice.setVisibility(View.VISIBLE);
                        }


                    }
                    break;

                case 1528:

                    object = com.alibaba.fastjson.JSONObject.parseObject(result);
                    // On a non-"100" code the server's msg is shown and no payment starts.
                    if ("100".equals(object.getString("code"))) {
                        com.alibaba.fastjson.JSONObject orderInfoObject = object.getJSONObject("data");
                        Log.i("ATHHJDS","----"+orderInfoObject);
                        JSONObject payObject = new JSONObject();
                        try {
                            payObject.put("uuid", SysModel.getUserInfo().getUuid());
                            payObject.put("orderId", orderInfoObject.getString("orderId"));
                            // A total of 0 or less skips payment and marks the order through the
                            // zero-amount call, which replies as 1549.
                            if(Integer.parseInt(priceAll)<=0){
                                NetRequestTools.submitDiscountOrderPricenull(OrderMealActivity.this,this,""+orderInfoObject.getString("orderId"), "1034");
                            }else{
                                // The amount is sent in cents. Example: priceAll 530 is sent as
                                // "53000". The reply comes back as 1316.
                                NetRequestTools.uniformPayment(OrderMealActivity.this, this, "1034", ""+Integer.parseInt(priceAll)*100, payObject.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastManager.showToastInLongBottom(OrderMealActivity.this, object.getString("msg"));
                    }

                    break;
                // The whole response is parsed into a map, and its pay fields are passed to WXUtil
                // to open WeChat payment.
                case 1316:
                    object = com.alibaba.fastjson.JSONObject.parseObject(result);
                    if ("100".equals(object.getString("code"))) {
                        Map m_info = com.alibaba.fastjson.JSONObject.parseObject(result, new HashMap().getClass());
                        WXUtil.wxAppPay(this,
                                String.valueOf(m_info.get("prepayId")),
                                String.valueOf(m_info.get("nonceStr")),
                                String.valueOf(m_info.get("timestamp")),
                                String.valueOf(m_info.get("returnPackage")),
                                String.valueOf(m_info.get("paySign")),
                                "1035"
                                , "");
                    } else {

                        ToastManager.showToastInLongBottom(OrderMealActivity.this, object.getString("msg"));
                    }

                    break;
                // After a zero-amount order is accepted, other screens listening for
                // "activityclose" are told to close, the order list opens, and this screen
                // finishes.
                case 1549:

                    if ("100".equals(com.alibaba.fastjson.JSONObject.parseObject(result).getString("code"))) {
                        Intent closeIntent = new Intent("activityclose");
                        sendBroadcast(closeIntent);

                        Intent payIntent = new Intent(this, MyDiscountOrderActivity.class);
                        startActivity(payIntent);
                        finish();
                    }
                    break;
            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(mReceiver);
    }

    /**
     * On any of the three payment actions, including wxpayfalse, this broadcasts "activityclose",
     * opens the discount order list and finishes, as request 1549 does.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("STYJDKS", "----" + intent.getAction());
            if (intent.getAction().equals("wxpaysuccess")
                    || intent.getAction().equals("CHONGZHI_OK")
                    || intent.getAction().equals("wxpayfalse")) {
                Intent intent1 = new Intent("activityclose");
                sendBroadcast(intent1);

                Intent orderIntent = new Intent(OrderMealActivity.this, MyDiscountOrderActivity.class);
                startActivity(orderIntent);
                finish();

            }
        }

    };

}

/*
 * Lets the user pick coupons for a payment and returns the choice to the caller with result code
 * 1001. onCreate reads the price, discount id, coupon cap and any earlier selection from the
 * intent, requests the usable coupons for that price and builds the list. The reply arrives in
 * commonConectResult with type 1546, which marks earlier picks as checked and gives the list to
 * the adapter. The title button returns the adapter's sum and the checked coupons, and btn_true
 * returns a zero price with an empty list.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.SelectCouponAdapter;
import com.evlalin.golf.bean.MyCouponBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectCouponActivity extends BaseActivity {
    private Button btn_right,btn_true;
    private SuperRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private SelectCouponAdapter mAdapter;
    private String discountId;
    private String price;
    private List<MyCouponBean> couponBeans=new ArrayList<>();
    private List<MyCouponBean> selectCouponBeans=new ArrayList<>();
    private String maxCouponPrice="";
    private LinearLayout ll_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon);
        discountId=getIntent().getStringExtra("discountId");
        maxCouponPrice=getIntent().getStringExtra("maxCouponPrice");
        price=getIntent().getStringExtra("price");
        // selectCoupon holds coupons chosen on an earlier visit. When it is absent it becomes an
        // empty list, so the matching loop in commonConectResult can still run.
        selectCouponBeans=(List<MyCouponBean>) getIntent().getSerializableExtra("selectCoupon");
        if(selectCouponBeans==null)
            selectCouponBeans=new ArrayList<>();
        NetRequestTools.getUsableCouponListForPay(SelectCouponActivity.this, SelectCouponActivity.this, price,discountId);
        initView();
    }

    private void initView() {
        initTitle("选择优惠券");
        btn_right = (Button) findViewById(R.id.title_right_btn);
        btn_right.setText("选择");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero sum keeps the screen open with a prompt instead of returning a result.
                if(mAdapter.getSum()==0){
                    ToastManager.showToastInShort(SelectCouponActivity.this,"请选择优惠券");
                }else {
                    Intent intent=new Intent();
                    intent.putExtra("coupon_price",mAdapter.getSum()+"");
                    // Rebuilt from the checked flags in couponBeans, so it holds what is ticked
                    // now. It shadows the field that held the incoming selection.
                    List<MyCouponBean> selectCouponBeans=new ArrayList<>();
                    for (int i = 0; i < couponBeans.size(); i++) {
                        if(couponBeans.get(i).isChecked()){
                            selectCouponBeans.add(couponBeans.get(i));
                        }
                    }
                    intent.putExtra("selectCoupon",(Serializable) selectCouponBeans);
                    setResult(1001,intent);
                    finish();
                }
            }
        });
        btn_true=(Button) findViewById(R.id.btn_true);
        btn_true.setOnClickListener(this);
        recyclerView=(SuperRecyclerView)findViewById(R.id.recyclerView);
        refreshLayout=(SmartRefreshLayout)findViewById(R.id.refreshLayout);
        ll_no_data=(LinearLayout)findViewById(R.id.ll_no_data);
        // The adapter receives the payment price and the coupon cap that came in the intent.
        mAdapter=new SelectCouponAdapter(SelectCouponActivity.this,price,maxCouponPrice);
        layoutManager=new LinearLayoutManager(SelectCouponActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2,true));
        recyclerView.getMoreProgressView().getLayoutParams().width= ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setAdapter(mAdapter);
        // Pull to refresh only ends the refresh animation on the next message-loop pass; it does
        // not request the coupons again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                new Handler().post(new Runnable(){
                    public void run() {
                        refreshLayout.finishRefresh();
                    }
                });
            }
        });

    }

    /**
     * btn_true returns the same result code 1001 as the title button. The caller tells the two
     * apart by coupon_price "0.0" and the empty coupon list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_true:
                Intent intent=new Intent();
                intent.putExtra("coupon_price","0.0");
                intent.putExtra("selectCoupon",(Serializable) new ArrayList<MyCouponBean>());
                setResult(1001,intent);
                finish();
                break;
        }
    }

    @Override
    public void commonConectResult(String result,int type) {
        ProgressManager.closeProgress();
        // An empty reply is treated as a network failure. result must not be null, because equals
        // is called on it.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(SelectCouponActivity.this,"请求失败,请检查网络连接");
        } else {
            switch (type){
                case 1546:
                    JSONObject resultobj=JSONObject.parseObject(result);
                    // Only code "100" is handled; any other code leaves the list and the views
                    // unchanged.
                    if (resultobj.get("code").equals("100")){
                        JSONObject jsonObject=resultobj.getJSONObject("data");
                        couponBeans=JSONArray.parseArray(jsonObject.getString("list"),MyCouponBean.class);
                        // With no coupons, the empty-state view is shown and btn_true is hidden.
                        if(couponBeans.size()==0){
                            ll_no_data.setVisibility(View.VISIBLE);
                            btn_true.setVisibility(View.GONE);
                        }else {
                            ll_no_data.setVisibility(View.GONE);
                            btn_true.setVisibility(View.VISIBLE);
                        }
                        // Earlier picks are matched by getId. For example, with coupons 5 and 7
                        // loaded and 7 chosen before, only 7 comes back checked.
                        for (MyCouponBean myCouponBean:couponBeans){
                            for (MyCouponBean selectCoupon:selectCouponBeans){
                                if(myCouponBean.getId()==selectCoupon.getId()){
                                    myCouponBean.setChecked(true);
                                    break;
                                }
                            }
                        }
                        mAdapter.setDatas(couponBeans);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}

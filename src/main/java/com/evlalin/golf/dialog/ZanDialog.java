/*
 * Bottom-sheet dialog for choosing one assist option from a grid and paying for it. setData must
 * run first: it stores the remaining times and the point balance, fills the grid from the option
 * maps, and prices the first option. Each grid tap marks the selection and reruns calNeedPay.
 * calNeedPay decides whether the remaining times cover the option, in which case the sure button
 * is shown and the cost is "0", or whether payment is needed, in which case the two pay buttons
 * appear. Button taps hand the selected option to the OnPlatformClick listener with payType 0 for
 * coin cost and 1 for points.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.widget.ToastManager;

import java.util.HashMap;
import java.util.List;

public class ZanDialog extends CommonDialog implements View.OnClickListener,AdapterView.OnItemClickListener{

	private OnPlatformClick mListener;
	private String code;
	private String assistName;
	private String times;
	private String payWb;
	private String payJf;
	private String playerName;
	private String pointLeft;
	private String leftTimes;
	/**
	 * Each map is read by calNeedPay under the keys "times", "price", "point", "name" and "code",
	 * and every value is turned into text with String.valueOf.
	 */
	private List<HashMap<String,Object>> assistOptInfo = null;
	private CostItemAdapter adapter;
	private Context mContext;
	private GridView costGridView;
	private String accountLeft;
	
	private TextView accountLeftTv;
	private TextView needpayTv;
	private TextView needpayPointTv;
	private TextView accountLeftPointTv;
	private TextView sure;
	private View payBtnArea;

	private ZanDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public interface OnPlatformClick{
		/**
		 * payMoney is the coin or point amount as text, and payType tells which one it is.
		 */
		void onPlatformClick(String playerName,String payMoney,String assistName,String assistCode,String times,int payType);
	}
	
	public void setOnPlatformClickListener(OnPlatformClick listener){
		mListener = listener;
	}
	
	public ZanDialog(Context context) {
		this(context,R.style.dialog_bottom
				);
	}

	/**
	 * sure, payBtnArea and the two pay buttons are looked up through the dialog itself after
	 * setContent, not in conentview.
	 */
	private ZanDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		View conentview = getLayoutInflater().inflate(R.layout.dialog_zan, null);
		conentview.findViewById(R.id.closeIv).setOnClickListener(this);
		costGridView = (GridView) conentview.findViewById(R.id.costGridView);
		setContent(conentview,0);
		costGridView.setOnItemClickListener(this);
		
		accountLeftTv = (TextView) conentview.findViewById(R.id.accountLeftTv);
		needpayTv = (TextView) conentview.findViewById(R.id.needpayTv);
		needpayPointTv = (TextView) conentview.findViewById(R.id.needpayPointTv);
		accountLeftPointTv = (TextView) conentview.findViewById(R.id.accountLeftPointTv);
		sure = (TextView) findViewById(R.id.sure);
		sure.setOnClickListener(this);
		payBtnArea = findViewById(R.id.payBtnArea);
		findViewById(R.id.wbpay).setOnClickListener(this);
		findViewById(R.id.jfpay).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.BOTTOM);
		Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用 
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值 
		p.width = d.getWidth(); // 宽度设置为屏幕 
		getWindow().setAttributes(p); // 设置生效
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closeIv:
			dismiss();
			break;
		// The sure button is visible only when the remaining times cover the option, so payWb is
		// "0" here.
		case R.id.sure:
			if(mListener!=null){
				mListener.onPlatformClick(playerName, payWb, assistName, code, times, 0);
			}
			break;
		case R.id.wbpay:
			mListener.onPlatformClick(playerName, payWb, assistName, code, times, 0);
			break;
		// Points are accepted only when the balance is strictly greater than the cost. A balance
		// of 50 against a 50-point option shows the toast instead.
		case R.id.jfpay:
			if(Float.parseFloat(pointLeft)>Float.parseFloat(payJf)){
				mListener.onPlatformClick(playerName, payJf, assistName, code, times, 1);
			}else{
				ToastManager.showToastInShortBottom(mContext,"积分不足");
			}
			break;
		}
	}

	/**
	 * accountLeftValue is only displayed. calNeedPay(0) runs immediately, so the list needs at
	 * least one entry, because an empty list makes get(0) throw.
	 */
	public void setData(String leftTimes,String accountLeftValue,String pointLeft,List<HashMap<String,Object>> assistOptInfo,String player) {
		this.leftTimes = leftTimes;
		this.assistOptInfo = assistOptInfo;
		this.playerName = player;
		this.pointLeft = pointLeft;
		adapter = new CostItemAdapter(assistOptInfo,0);
		costGridView.setAdapter(adapter);
		accountLeftTv.setText(accountLeftValue);
		accountLeftPointTv.setText(pointLeft);
		calNeedPay(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.setSelect(position);
		calNeedPay(position);
	}
	
	/**
	 * Example: leftTimes "3" with an option needing 2 times gives 3 >= 2, so payWb is "0" and only
	 * the sure button shows. An option needing 5 times shows the pay area instead and copies that
	 * option's price and point values into payWb and payJf.
	 */
	public void calNeedPay(int position){
		times = String.valueOf(assistOptInfo.get(position).get("times"));
		if(Integer.parseInt(leftTimes)>=Integer.parseInt(String.valueOf(assistOptInfo.get(position).get("times")))){
			payWb = "0";	// 剩余次数足够，无需支付玩币
			sure.setVisibility(View.VISIBLE);
			payBtnArea.setVisibility(View.GONE);
		}else{
			sure.setVisibility(View.GONE);
			payBtnArea.setVisibility(View.VISIBLE);
			needpayTv.setText("消耗玩币："+assistOptInfo.get(position).get("price"));
			needpayPointTv.setText("消耗积分："+assistOptInfo.get(position).get("point"));
			
			payWb = String.valueOf(assistOptInfo.get(position).get("price"));
			payJf = String.valueOf(assistOptInfo.get(position).get("point"));
		}
		// The name and code are refreshed in both branches, so they always match the last position
		// priced.
		assistName = String.valueOf(assistOptInfo.get(position).get("name"));
		code = String.valueOf(assistOptInfo.get(position).get("code"));
	}
	
	public void setAllUnChecked() {
		
	}
}

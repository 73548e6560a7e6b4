/*
 * Dialog for tipping one of a ball's assists with a fixed-amount payment. The static show method
 * rejects a ball with no assists and stores the ball before showing, because onCreate builds one
 * selectable row per assist from it. Selecting a row records that assist's user name, and the
 * first row is preselected. Tapping an amount button sends a payment request for that assist and
 * ball, and the response is handed to WXUtil.wxAppPay.
 */
package com.evlalin.golf.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.wxapi.WXUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewRewardDialog extends Dialog implements android.view.View.OnClickListener{

    private ImageView close;
    private TextView ten_money;
    private TextView twenty_money;
    private TextView eighty_money;
    private TextView one_hundred;
    private TextView two_hundred;
    private TextView fifty_money;
    private LinearLayout ll_span;
    
    private LiveBallBean ball;
    private String payToUserName;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward);
        
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); 
        WindowManager.LayoutParams params = this.getWindow().getAttributes(); 
        // The dialog spans the display width less 60 px, e.g. 1020 px on a 1080 px display.
        params.width = d.getWidth()-60; 
        this.getWindow().setAttributes(params); 

        initView();
    }

    private void initView(){
    	close = (ImageView)findViewById(R.id.close);
    	ten_money = (TextView)findViewById(R.id.ten_money);
    	twenty_money = (TextView)findViewById(R.id.twenty_money);
    	fifty_money = (TextView)findViewById(R.id.fifty_money);
    	eighty_money = (TextView)findViewById(R.id.eighty_money);
    	one_hundred = (TextView)findViewById(R.id.one_hundred);
    	two_hundred = (TextView)findViewById(R.id.two_hundred);
    	close.setOnClickListener(this);
    	twenty_money.setOnClickListener(this);
    	ten_money.setOnClickListener(this);
    	fifty_money.setOnClickListener(this);
    	eighty_money.setOnClickListener(this);
    	one_hundred.setOnClickListener(this);
    	two_hundred.setOnClickListener(this);
    	
		ll_span = (LinearLayout) findViewById(R.id.ll_span);
		// Rows are rebuilt from ball.getAssists(), so ball and mContext must already be set, which
		// show() arranges.
		ll_span.removeAllViews();
		for (int i = 0; i < ball.getAssists().size(); i++) {
			final GolfPlayerBean football = ball.getAssists().get(i);
			View span = LayoutInflater.from(mContext).inflate(R.layout.list_reward_caddie, null);
			AvatarView logoView = (AvatarView) span.findViewById(R.id.logo);
			TextView nameView = (TextView) span.findViewById(R.id.name);
			logoView.setAvatarUrl(football.getLogo());
			nameView.setText(football.getNickName());
			ll_span.addView(span);
			span.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Hides the check mark on every row before showing it on the tapped one, so
					// exactly one row is marked and payToUserName matches it.
					for (int j = 0; j < ll_span.getChildCount(); j++) {
						View child = ll_span.getChildAt(j);
						child.findViewById(R.id.checked).setVisibility(View.INVISIBLE);
					}
					v.findViewById(R.id.checked).setVisibility(View.VISIBLE);
					payToUserName = football.getUserName();
				}
			});
			// Preselects the first assist, so a payment made without tapping a row goes to that
			// assist.
			if (i == 0) {
				span.findViewById(R.id.checked).setVisibility(View.VISIBLE);
				payToUserName = football.getUserName();
			}
		}
    }

	@Override
	public void onClick(View v) {
		// Each amount button maps to a fixed amount passed to pay; the close button only
		// dismisses.
		switch (v.getId()) {
		case R.id.close:
			this.dismiss();
			break;
        case R.id.eighty_money:
        	pay(80);
            break;
        case R.id.fifty_money:
        	pay(50);
        	break;
        case R.id.one_hundred:
        	pay(100);
        	break;
        case R.id.ten_money:
        	pay(10);
        	break;
        case R.id.twenty_money:
        	pay(20);
        	break;
        case R.id.two_hundred:
        	pay(200);
        	break;
		default:
            break;
		}
	}

	private void pay(final int money) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The request body names the paying user, the selected assist held in payToUserName,
			// and the ball.
			jsonObject.put("userName", SysModel.getUserInfo().getUserName() );
			jsonObject.put("caddieName", payToUserName);
			jsonObject.put("ballId", ball.getBallId());
			// The amount goes out as a string scaled by 100, so pay(50) sends "5000", together
			// with the fixed code "1031" that is also passed to wxAppPay.
			NetRequestTools.uniformPayment(mContext, new SampleConnection() {
				
				@Override
				public void commonConectResult(String responseString, int requestCode) {
					// On a result the dialog is dismissed, and the response is parsed as a flat
					// string map whose signing fields feed wxAppPay.
					dismiss();
					Map<String, String> map = com.alibaba.fastjson.JSONObject.parseObject(responseString, new HashMap<String, String>().getClass());
					WXUtil.wxAppPay(SysApp.getInstance(), String.valueOf(map.get("prepayId")),
							String.valueOf(map.get("nonceStr")), String.valueOf(map.get("timestamp")),
							String.valueOf(map.get("returnPackage")), String.valueOf(map.get("paySign")), "1031", "");
				}
			}, "1031", money*100+"", jsonObject.toString());
		} catch (Exception e) {
		}
	}

    /**
     * @param context    上下文
     */
    public NewRewardDialog(Context context) {
        // show() uses this constructor; it is the only one that stores mContext, which initView
        // and pay read.
        super(context);
        this.mContext = context;
    }

    /**
     * @param context   上下文
     * @param themeResId   主题
     */
    public NewRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * @param context
     * @param cancelable
     * @param cancelListener
     */
    protected NewRewardDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Has to run before the dialog is shown, since onCreate reads ball when building the rows.
     */
    private void setBallInfo(LiveBallBean ball) {
    	this.ball = ball;
    }
    
    /**
     * 自定义传参数方法
     * @param context 上下文
     */
    public static void show(Context context, LiveBallBean ball) {
    	// A null or empty assists list shows a toast instead of the dialog, so the dialog never
    	// opens with no assist to pay.
    	if (ball.getAssists() == null || ball.getAssists().size() == 0) {
			ToastManager.showToastInLong(context, "球局没有记分球僮");
			return ;
		}
        NewRewardDialog dialog = new NewRewardDialog(context);
        dialog.setBallInfo(ball);
        dialog.show();
    }
}

/*
 * Shows a bottom-anchored, full-width dialog listing players, then runs a reward flow through
 * network callbacks. Tapping a player's reward button stores that player, asks NetRequestTools for
 * the user's peas info and closes the list. The reply arrives in commonConectResult, which parses
 * a RewardGiftBean and opens GiveRewardDialog via showZanDialog. Picking a gift either sends a
 * free reward, routes to recharge or pay-password setup, or collects a password in ZhiFiDialog
 * before calling rewardUser. Reward replies dismiss the payment dialog and notify
 * RewardWarmListener, using selectedPlayer, selectedAssist and giftUrl set earlier in the flow.
 */
package com.evlalin.golf.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.mine.PayPasswordActivity;
import com.evlalin.golf.activity.sub.ChongZhiActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.RewardGiftBean;
import com.evlalin.golf.dialog.GiveRewardDialog;
import com.evlalin.golf.dialog.ZhiFiDialog;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.NewLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself to NetRequestTools as the IConnection, so replies still reach this object after
 * the list dialog is dismissed.
 */
public class RewardDialog extends Dialog implements  IConnection {

	private Context mContext;
	private NewLinearLayout mListView;

	/**
	 * Leaves playerList empty, so the list renders no cells, and matchInfo null.
	 */
	public RewardDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	private LiveBallBean matchInfo;
	private List<HashMap<String, Object>> playerList = new ArrayList<>();


	/**
	 * Keeps the caller's list reference; each map is read for the keys logo, nickName and peas,
	 * and nickName is later passed to the listener.
	 */
	public RewardDialog(Context context,
						List<HashMap<String, Object>> playerList,
						LiveBallBean matchInfo) {
		super(context);
		mContext = context;
		this.playerList = playerList;
		this.matchInfo = matchInfo;
	}

	protected RewardDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}


	/**
	 * Called on each successful reward reply with the player nickname, gift name and gift icon
	 * URL; the success branches call it without a null check, so set it before a reward can
	 * succeed.
	 */
	private RewardWarmListener mRewardWarmListener;


	public void setRewardWarmListener(RewardWarmListener rewardWarmListener) {
		mRewardWarmListener = rewardWarmListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.give_reward_dialog);
		setCanceledOnTouchOutside(true);
		Window win = getWindow();
		// With zero decor padding and the window width set to the display width below, the dialog
		// spans the screen edge to edge at the bottom.
		win.setGravity(Gravity.BOTTOM);
		WindowManager m = getWindow().getWindowManager();
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_just_all_lucency));
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = d.getWidth();
		getWindow().setAttributes(p);
		initView();
	}

	private void initView() {
		mListView = findViewById(R.id.hListView);
		setPlayerView();

	}

	private void setPlayerView() {
		// Clears earlier cells so a repeat call rebuilds the list instead of appending duplicates.
		mListView.removeAllViews();
		for (int i = 0; i < playerList.size(); i++) {
			Map<String, Object> map = playerList.get(i);
			final Map<String, Object> finalPlayer = map;
			View cell = LayoutInflater.from(mContext).inflate(R.layout.list_cell_player_reward, null);
			cell.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			AvatarView logo = cell.findViewById(R.id.logo);
			TextView name = (TextView) cell.findViewById(R.id.name);
			TextView give_reward = (TextView) cell.findViewById(R.id.give_reward);
			TextView already_reward = (TextView) cell.findViewById(R.id.already_reward);
			// String.valueOf turns a missing key into the text "null" rather than throwing, so
			// absent fields show that text.
			String url = String.valueOf(map.get("logo"));
			logo.setAvatarUrl(url);
			name.setText(String.valueOf(finalPlayer.get("nickName")));
			already_reward.setText(String.valueOf(finalPlayer.get("peas")));
			give_reward.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Set before the double-click guard, so even a swallowed tap updates the
					// selected player; showZanDialog and the reward callbacks read it later.
					selectedPlayer = finalPlayer;
					if (CommonTool.isFastDoubleClick()) {
						return;
					}
					NetRequestTools.getPersonPeasInfo(mContext, RewardDialog.this);
					// Dismissing does not cancel the request; the reply still reaches
					// commonConectResult on this instance.
					dismiss();
				}
			});
			mListView.addView(cell);
		}
	}

	private RewardGiftBean mGiftBean;
	private Map<String, Object> selectedPlayer;
	private String selectedAssist;
	private String giftUrl;
	private String rmbWbRate;
	private ZhiFiDialog zhifudialog;
	private String isSetPayPw;


	/**
	 * 当服务端有数据返回时调用本类的该方法
	 * 网络请求结果回调方法，这里进行Dialog显示消失，简单的情况下进行数据的解析和页面布局的配置
	 *
	 * @param jsonString
	 *            ：服务端返回的值
	 * @param connectionID
	 *            ：服务端方法ID号
	 */
	@Override
	public void commonConectResult(String jsonString, int connectionID) {

		// Runs first so the progress indicator closes on every reply, including empty ones.
		ProgressManager.closeProgress();
		if (jsonString == null || jsonString.length() == 0) {
			ToastManager.showToastInShortBottom(mContext,
					"网络请求异常");
			return;
		}
		// Parse errors, casts and null dereferences inside are caught and only printed, so a
		// malformed reply leaves the dialogs as they are and shows no message.
		try {

			// Code "100" stores the gift list and exchange rate, then opens the gift picker; other
			// codes are ignored without a message.
			if (connectionID == 1390) {

				JSONObject jb = (JSONObject) JSONObject.parse(jsonString);
				String code = jb.getString("code");
				if ("100".equals(code)) {
					mGiftBean = JSONObject.parseObject(jsonString, RewardGiftBean.class);
					rmbWbRate = String.valueOf(mGiftBean.getData().getRmbWbRate());
					showZanDialog();
				}
			}  else if (connectionID == 1276) {
				// Code "1" clears the password input for a retry, "2" opens recharge with the
				// stored rate, and any other code other than "100" toasts that code.
				JSONObject jb = (JSONObject) JSONObject.parse(jsonString);
				String code = jb.getString("code");
				if ("100".equals(code)) {
					zhifudialog.dismiss();
					mRewardWarmListener.rewardWarm((String) selectedPlayer.get("nickName"),selectedAssist,giftUrl);
					// The reply to this follow-up request also returns to this object's
					// commonConectResult.
					NetRequestTools.getBallPlayerAssistInfo(mContext,RewardDialog.this,matchInfo.getBallId());
				}else if("1".equals(code)){
					zhifudialog.clearData();
					ToastManager.showToastInShort(mContext,
							"密码错误,请重新输入。");
				}else if ("2".equals(code)){
					ToastManager.showToastInShort(mContext,
							"余额不足,请充值。");

					Intent i = new Intent(mContext, ChongZhiActivity.class);
					i.putExtra("rmbWbRate", rmbWbRate);
					mContext.startActivity(i);
				}else {
					ToastManager.showToastInShort(mContext,
							"网络请求异常"+code);
				}
			} else if (connectionID == 1286) {
				// Handled like the previous branch, except that code "2" only toasts and does not
				// open recharge.
				JSONObject jb = (JSONObject) JSONObject.parse(jsonString);
				String code = jb.getString("code");
				if ("100".equals(code)) {
					zhifudialog.dismiss();
					mRewardWarmListener.rewardWarm((String) selectedPlayer.get("nickName"),selectedAssist,giftUrl);
					NetRequestTools.getBallPlayerAssistInfo(mContext,RewardDialog.this,matchInfo.getBallId());
				}else if("1".equals(code)){
					zhifudialog.clearData();
					ToastManager.showToastInShort(mContext,
							"密码错误,请重新输入。");
				}else if ("2".equals(code)){
					ToastManager.showToastInShort(mContext,
							"积分不足");
				}else {
					ToastManager.showToastInShort(mContext,
							"网络请求异常"+code);
				}
			} else if (connectionID == 1392) {
				// Any code other than "100" clears the password input and shows the server's msg
				// text, and success triggers no follow-up request.
				JSONObject jb = (JSONObject) JSONObject.parse(jsonString);
				String code = jb.getString("code");
				if ("100".equals(code)) {
					zhifudialog.dismiss();
					mRewardWarmListener.rewardWarm((String) selectedPlayer.get("nickName"),selectedAssist,giftUrl);
				}else {
					zhifudialog.clearData();
					ToastManager.showToastInShort(mContext,
							jb.getString("msg"));
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Creates a new ZhiFiDialog on each call, replacing the instance that the reward callbacks
	 * dismiss or clear.
	 */
	public void showZanDialog() {
		final GiveRewardDialog dialog = new GiveRewardDialog(mContext);
		zhifudialog = new ZhiFiDialog(mContext);
		dialog.setOnPlatformClickListener(new GiveRewardDialog.OnPlatformClick() {
			@Override
			public void onPlatformClick(final String nickname,int position) {
				if(CommonTool.isFastDoubleClick()){
					return;
				}
				// position indexes the parsed peas info list, so it must follow the order of the
				// bean handed to GiveRewardDialog through setData.
				final RewardGiftBean.DataBean.PeasInfoListBean itemBean = mGiftBean.getData().getPeasInfoList().get(position);
				selectedAssist = itemBean.getName();
				giftUrl = itemBean.getIcon();
				dialog.dismiss();
				// Gift code "11" skips the balance and password checks: with leftTimes 0 it only
				// toasts, otherwise it rewards at once with an empty password argument.
				if(itemBean.getCode().equals("11")){
					if(mGiftBean.getData().getLeftTimes()==0){
						ToastManager.showToastInShort(mContext,
								"免费次数已用完");
						return;
					}
					NetRequestTools.rewardUser(mContext,RewardDialog.this,matchInfo.getBallId(),1,nickname,itemBean.getValue(),itemBean.getCode(),"");
					return;
				}

				// A false result means the balance does not exceed the gift value, so the user is
				// sent to recharge instead.
				boolean needPay =  calNeedPay(position);
				if(!needPay){
					ToastManager.showToastInShort(mContext,
							"余额不足,请充值。");
					Intent i = new Intent(mContext, ChongZhiActivity.class);
					i.putExtra("rmbWbRate", rmbWbRate);
					mContext.startActivity(i);
					return;
				}
				// A value of 0 sends the user to set a payment password instead of prompting for
				// one.
				if(mGiftBean.getData().getIsSetPayPw()==0){
					Intent intent = new Intent(mContext,
							PayPasswordActivity.class);
					intent.putExtra("flag", 0);
					mContext.startActivity(intent);
					return;
				}
				zhifudialog.setOnZhiFuClickListener(new ZhiFiDialog.OnZhiFuClick() {
					@Override
					public void onzhifuClick(String code) {
						// The entered code is sent as the last argument; a reply with code "1"
						// clears this input for another try.
						NetRequestTools.rewardUser(mContext,RewardDialog.this,matchInfo.getBallId(),1,nickname,itemBean.getValue(),itemBean.getCode(),code);
					}
				});
				zhifudialog.setTitle("");
				zhifudialog.show();
			}
		});
		dialog.setData(leftTimes,mGiftBean,String.valueOf(selectedPlayer.get("playerName")));
		dialog.setTitle("");
		dialog.show();
	}

	private String leftTimes;
	/**
	 * Returns true only when the balance strictly exceeds the gift value: with accountLeft 50, a
	 * value of 50 gives false and 49 gives true. A non-numeric value throws NumberFormatException,
	 * which is not caught here.
	 */
	public boolean calNeedPay(int position) {

		final RewardGiftBean.DataBean.PeasInfoListBean itemBean = mGiftBean.getData().getPeasInfoList().get(position);
		int needPay  = Integer.parseInt(itemBean.getValue());
		if(mGiftBean.getData().getAccountLeft()>needPay){
			return true;
		}return false;
	}


	/**
	 * 网络请求结果回调方法，该子类用不到该回调
	 * @param response
	 * @param requestType
	 * @return int
	 */
	@Override
	public int loginResultArrive(String response, Object requestType) {
		return 0;
	}

	/**
	 * 网络请求结果回调方法，该子类用不到该回调
	 * @param jsonString
	 * @return int
	 */
	@Override
	public int commonConectResult(String jsonString) {
		return 0;
	}

	public interface RewardWarmListener {
		void rewardWarm(String name,String assist,String url);
	}
}

/*
 * Hosts the event and activity registration list: a GameFragment fills the content area, and a
 * search box passes its text to that fragment as a filter. A top-right button opens a popup menu
 * that launches registration, sharing or help screens while dimming the window. When a reply of
 * request type 1313 arrives, its balls entries become AdDomain items and the fragment is rebuilt
 * with them; a null reply or a parse failure rebuilds it without items. The fragment field is
 * assigned by initFragment during init, and onDestroy unregisters the fragment found by tag.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BallsBtnHintActivity;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.bean.GrameListBean;
import com.evlalin.golf.fragment.clubroom.GameFragment;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class BallsActivity extends BaseActivity{

	
	PopupWindow mPopupWindow;
	private static final String TAG = "BALLS";
	List<GrameListBean> filterDateList;
	private EditText search;
	private ImageView delectImageView;
	private Button rightBtn;
	private GameFragment fragment; // 赛事一览的fragment

	private String filterStr;
	/**
	 * Balls array from the last 1313 reply; it is read only inside commonConectResult.
	 */
	private JSONArray HighQualityBallsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		init();
	}
	
	protected void init() {
		
		initTitle("赛事及活动报名");
		//获取搜索框
		search = ((EditText) findViewById(R.id.search));
		delectImageView = (ImageView) findViewById(R.id.delect);
		// Clearing resets both the field and the fragment's filter string.
		delectImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TDevice.hideSoftKeyboard(search);
				delectImageView.setVisibility(View.GONE);
				search.setText("");
				fragment.setFilterStr("");

			}
		});
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				Log.d(TAG, search.getText().toString());

				// Both branches pass the current text to the fragment; the clear icon is shown
				// whenever the text is non-null.
				if (search.getText().toString() != null) {
					filterData(search.getText().toString());
					delectImageView.setVisibility(View.VISIBLE);
				} else {
					filterData(search.getText().toString());
					delectImageView.setVisibility(View.GONE);
				}

				// Returning false leaves the editor action unconsumed, so the keyboard's default
				// handling still runs.
				return false;
			}
		});
		findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TDevice.hideSoftKeyboard(search);
				if (search.getText().toString() != null) {
					filterData(search.getText().toString());
					delectImageView.setVisibility(View.VISIBLE);

				} else {
					filterData(search.getText().toString());
					delectImageView.setVisibility(View.GONE);

				}

			}
		});

		// 增加赛事列表
		initFragment(null);
	}
	/**
	 * Delegates to the current fragment, so it needs initFragment to have assigned the field
	 * first.
	 */
	public void filterData(String filterStr) {
		// 获取过滤字符串
		fragment.setFilterStr(filterStr);
	}
	
	
	/**
	 * 增加赛事列表
	 */
	private void initFragment(ArrayList<AdDomain> adDomainList) {

		// Each call builds a new fragment and replaces the old one in fg_game, so filterData
		// always reaches the newest instance.
		fragment = new GameFragment(adDomainList);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.fg_game, fragment, TAG);
		// commitAllowingStateLoss lets the replace run even after the activity state has been
		// saved, as when a reply arrives late, at the cost that the change can be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();

		
		final TextView rightTv = (TextView) findViewById(R.id.title_right_Iv_add);
		// Every call shows the add button again and sets a new click listener in place of the
		// previous one.
		rightTv.setVisibility(View.VISIBLE);
		// 右上角增加
		rightTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopWindow(rightTv);
			}
		});
	}
	
	private void showPopWindow(View parent) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.popwindow_lunch_activity, null);
		mPopupWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setContentView(view);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.menuPopAnimStyle);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		// A background drawable, here fully transparent, is set so touches outside the popup can
		// dismiss it.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		final WindowManager.LayoutParams lp = BallsActivity.this.getWindow().getAttributes();
		// Dims the whole activity window while the popup is open; the dismiss listener below sets
		// alpha back to 1.
		lp.alpha = 0.5f;
		this.getWindow().setAttributes(lp);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.update();
		// The popup is shifted 230 pixels left of the anchor's left edge.
		mPopupWindow.showAsDropDown(parent, -230, 0,Gravity.BOTTOM | Gravity.LEFT);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
			//设置背景颜色变化
			public void onDismiss(){
				lp.alpha=1f;
				BallsActivity.this.getWindow().setAttributes(lp);
			}
		});

		TextView lunchTv = (TextView) view.findViewById(R.id.lunch);
		TextView shareTv = (TextView) view.findViewById(R.id.share);
		TextView hintTv = (TextView) view.findViewById(R.id.hint);

		lunchTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BallsActivity.this, LaunchEventRegistrationActivity.class);
				// groupNo is fixed to "0" here instead of being taken from this activity's intent.
				intent.putExtra("groupNo", "0");
				startActivity(intent);
				mPopupWindow.dismiss();
			}
		});

		shareTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BallsActivity.this,
						SimpleBackActivity.class);
				// This item forwards groupNo and groupName from the intent that started this
				// activity and leaves the popup open.
				intent.putExtra("BUNDLE_KEY_PAGE", 6);
				intent.putExtra("groupNo",
						getIntent().getStringExtra("groupNo"));
				intent.putExtra("groupName",
						getIntent().getStringExtra("groupName"));
				BallsActivity.this.startActivity(intent);
			}
		});

		hintTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mPopupWindow.dismiss();

				Intent intent = new Intent(BallsActivity.this,BallsBtnHintActivity.class);
				startActivity(intent);

			}
			});
		}

	@Override
	public void commonConectResult(String jsonResult, int requestType) {
		ProgressManager.closeProgress();
		// A null reply of any request type rebuilds the plain list; a non-null reply is handled
		// only for request type 1313.
		if (jsonResult == null) {
			initFragment(null);
		} else if (requestType == 1313) {
			JSONObject ret = null;
			try {
				ret = JSONObject.parseObject(jsonResult);
				if (ret != null) {
					// A missing data object makes this chain throw, and the catch below rebuilds
					// the list without items; a missing balls array leaves the current fragment in
					// place.
					HighQualityBallsList = ret.getJSONObject("data").getJSONArray("balls");
					if (HighQualityBallsList != null) {
						ArrayList<AdDomain> adDomains = new ArrayList<AdDomain>();
						for (int i = 0; i < HighQualityBallsList.size(); i++) {
							AdDomain ad = new AdDomain();
							String imageUrl = HighQualityBallsList.getJSONObject(i).getString("logo");
							Long id = HighQualityBallsList.getJSONObject(i).getLong("ballsApplyId");
							String htmlUrl = HighQualityBallsList.getJSONObject(i).getString("htmlUrl");
							String type = HighQualityBallsList.getJSONObject(i).getString("type");
							String status = HighQualityBallsList.getJSONObject(i).getString("status");
							String initiator = HighQualityBallsList.getJSONObject(i).getString("initiator");
							String ballsType = HighQualityBallsList.getJSONObject(i).getString("ballsType");

							// entries without a logo are skipped
							if (null == imageUrl || "".equals(imageUrl)) {
							} else {
								ad.setImgUrl(imageUrl);
								ad.setId(id);
								ad.setHtmlUrl(htmlUrl);
								ad.setType(type);
								ad.setBallsType(ballsType);
								ad.setStatus(status);
								ad.setInitiator(initiator);
								adDomains.add(ad);
							}
						}
						// A reply with three balls entries, one of which has an empty logo,
						// rebuilds the fragment with two items.
						initFragment(adDomains);
					}
				} else {
					initFragment(null);
				}
			} catch (Exception e) {
				initFragment(null);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The fragment is looked up by tag instead of through the field, and its receiver is
		// unregistered only while the fragment is still added.
		GameFragment fragment = (GameFragment) getSupportFragmentManager().findFragmentByTag(TAG);
		if (fragment != null) {
			if (fragment.isAdded()) {
				fragment.unregisterReceiverFragment();
			}
		}
	}
}

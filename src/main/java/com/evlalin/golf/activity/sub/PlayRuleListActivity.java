/*
 * Lists the saved play rules for the play mode, match type and belongId passed in, and reloads
 * them on every resume. Rows offer edit, share, delete and, in PK mode, select. Adding or editing
 * opens RuleConfigForWebActivity for a result. Server replies come back through
 * commonConectResult: type 113 holds the rule list and type 1017 a delete reply. In PK mode,
 * selecting a rule, or reloading after a saved add, returns the rule's id and templateName with
 * RESULT_OK.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.PlayRuleAdapter;
import com.evlalin.golf.bean.RuleBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：玩法规则列表及删除
 **/
public class PlayRuleListActivity extends BaseActivity {

	/**
	 * Stays -1 here, so the automatic PK return takes the last rule of the reloaded list.
	 */
	int position = -1;
	// 玩法id群身份
	String playMode, matchType, belongId;
	/**
	 * Set when Add is tapped in PK mode. The next successful list load then returns a rule and
	 * closes this screen.
	 */
	boolean isPKConfig = false;// 用于保存结束后，传值回到PK配置
	private RecyclerView mRecyclerView;
	private PlayRuleAdapter mRuleAdapter;
	private LinearLayout noData;
	/**
	 * The row of the last option tapped. A delete reply removes this row; -1 means no row has been
	 * tapped yet.
	 */
	private int currentPos = -1;
	private List<RuleBean> mRuleList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_rule);
		// White status bar. From API 23 the light-status-bar flag also makes the status icons dark
		// so they show on white.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.white));
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//0x00002000 状态栏字体设置为深色，SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 为SDK23增加
			Window window = getWindow();
			//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(android.R.color.white));
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		Intent intent = getIntent();
		playMode = intent.getStringExtra("playMode");
		matchType = intent.getStringExtra("matchType");
		belongId = intent.getStringExtra("belongId");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onActivityResult when returning from the config screen, so the reload sees
		// the updated isPKConfig and any saved edits.
		NetRequestTools.queryRuleListCommand(this, this, playMode, matchType, belongId);
	}

	private void initViews() {
		String ruleTitle = getIntent().getStringExtra("modeName");
		initTitle(ruleTitle + "规则列表");
		initListView();
		TextView addRuleSet = (TextView) findViewById(R.id.addRuleSet);
		addRuleSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getIntent().getBooleanExtra("isPKModel", false)) {
					isPKConfig = true;
				}
				Intent intent = new Intent(PlayRuleListActivity.this, RuleConfigForWebActivity.class);
				intent.putExtra("playMode", playMode);
				intent.putExtra("matchType", matchType);
				intent.putExtra("ruleName", getIntent().getStringExtra("modeName"));
				intent.putExtra("htmlUrl", getIntent().getStringExtra("htmlUrl"));
				// An id of "-1" opens the config screen for a new rule; key matches the request
				// code 1000.
				intent.putExtra("id", "-1");
				intent.putExtra("belongId", belongId);
				intent.putExtra("isPKModel", getIntent().getBooleanExtra("isPKModel",false));
				intent.putExtra("key", 1000);
				startActivityForResult(intent, 1000);
			}
		});

	}

	private void initListView() {
		mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRuleAdapter = new PlayRuleAdapter(this);
		mRecyclerView.setAdapter(mRuleAdapter);
		noData = (LinearLayout) findViewById(R.id.no_data);
		mRuleAdapter.setOptionListener(new PlayRuleAdapter.OnOptionClickListener() {
			@Override
			public void optionClick(int type, int position) {
				// Stored before every option, so a later delete reply knows which row to remove.
				currentPos = position;
				switch (type) {
					case 0://Web_Edit 编辑
						Intent intent = new Intent(PlayRuleListActivity.this, RuleConfigForWebActivity.class);
						intent.putExtra("playMode", playMode);
						intent.putExtra("ruleName", getIntent().getStringExtra("modeName"));
						intent.putExtra("lars", getIntent().getStringExtra("lars"));
						intent.putExtra("matchType", matchType);
						intent.putExtra("id", String.valueOf(mRuleList.get(position).getId()));
						intent.putExtra("htmlUrl", getIntent().getStringExtra("htmlUrl"));
						intent.putExtra("belongId", belongId);
						intent.putExtra("isPKModel", getIntent().getBooleanExtra("isPKModel",false));
						intent.putExtra("key", 1001);
						startActivityForResult(intent, 1001);
						break;
					case 1://Share
						Share(mRuleList.get(position).getId(), mRuleList.get(position).getTemplateName());
						break;
					case 2://Del

						new AlertDialog.Builder(PlayRuleListActivity.this)
								.setTitle("提示")
								.setMessage("确认删除当前玩法规则")
								.setPositiveButton("确认", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// The id comes from the tapped row; the row itself is
										// removed only once the delete reply arrives.
										delRule(mRuleList.get(position).getId());
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create().show();
						break;
					case 3: // Select
						// Select does nothing unless the screen was opened in PK mode.
						if (getIntent().getBooleanExtra("isPKModel", false)) {
							Intent i = new Intent();
							i.putExtra("id", String.valueOf(mRuleList.get(position).getId()));
							i.putExtra("templateName", String.valueOf(mRuleList.get(position).getTemplateName()));
							setResult(Activity.RESULT_OK, i);
							PlayRuleListActivity.this.finish();

						}
						break;

				}

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// isPKConfig is cleared on any non-OK result and on an OK result flagged isPKModel (Back on
		// the config screen). onActivityResult runs before onResume, so the reload that follows
		// skips the auto-return. After a saved add the flag stays set and the reload returns a rule.
		if (resultCode != RESULT_OK) {
			isPKConfig = false;
			return;
		}
		// Both request codes are handled the same way.
		switch (requestCode) {
			case 1000:
				if (data.getBooleanExtra("isPKModel", false)) {
					isPKConfig = false;
				}
				break;
			case 1001:
				if (data.getBooleanExtra("isPKModel", false)) {
					isPKConfig = false;
				}
				break;
			default:
				break;
		}
	}

	public void delRule(int id) {
		// The row leaves the list only when a success reply of type 1017 reaches
		// commonConectResult, which removes it using currentPos.
		NetRequestTools.delGroupPlayRule(PlayRuleListActivity.this, PlayRuleListActivity.this, id);
	}

	@Override
	public void commonConectResult(String result, int requestType) {
		// Turns JSON nulls into empty strings before parsing, so {"info":null} becomes
		// {"info":""}.
		result = result.replace(":null", ":\"\"");
		if (result == null || result.length() == 0) {
			return;
		}
		try {
			JSONObject resultObject = new JSONObject(result);
			// The code field is compared as text, so a numeric 100 and the string "100" both count
			// as success. On failure, the empty view is shown only if no rules are loaded yet.
			if (!(resultObject.get("code").toString()).equalsIgnoreCase("100")) {
				if (mRuleList.size() == 0) {
					noData.setVisibility(View.VISIBLE);
					mRecyclerView.setVisibility(View.GONE);
				}
				return;
			}
			if (requestType == 113) {
				// Replaces the whole list with the parsed rules.
				mRuleList = JSONArray.parseArray(resultObject.getString("info"), RuleBean.class);
				mRuleAdapter.setList(mRuleList);
				if (mRuleList.size() == 0) {
					noData.setVisibility(View.VISIBLE);
					mRecyclerView.setVisibility(View.GONE);
				} else {
					noData.setVisibility(View.GONE);
					mRecyclerView.setVisibility(View.VISIBLE);
				}
				// If the list is non-empty, the result extras also carry isDefault, which a manual
				// Select does not send.
				if (isPKConfig) {
					Intent i = new Intent();
					RuleBean bean;
					if (position == -1) {
						bean = mRuleList.get(mRuleList.size() - 1);
					} else {
						bean = mRuleList.get(position);
					}
					i.putExtra("id", String.valueOf(bean.getId()));
					i.putExtra("templateName", bean.getTemplateName());
					i.putExtra("isDefault", String.valueOf(bean.getIsDefault()));
					setResult(Activity.RESULT_OK, i);
					finish();
				}

			} else if (requestType == 1017) {
				if (currentPos == -1) {
					return;
				}
				// Removes the row locally without reloading from the server.
				mRuleAdapter.getList().remove(currentPos);
				mRuleAdapter.notifyDataSetChanged();
				ToastManager.showToastInLong(PlayRuleListActivity.this, "删除成功");
				if (mRuleAdapter.getList().size() == 0) {
					noData.setVisibility(View.VISIBLE);
					mRecyclerView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
		}
	}

	private ShareDialog dialog;

	/**
	 * The page URL is the sharePlayRule string plus "?id=" and the id; for id 42 that is
	 * "<base>?id=42". The title is the mode name plus "规则分享", and desc is the rule's template
	 * name.
	 */
	private void Share(long id, final String desc) {
		final String pageUrl = getResources().getString(R.string.sharePlayRule) + "?id=" + id;
		final String title = getIntent().getStringExtra("modeName") + "规则分享";
		dialog = new ShareDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(R.string.share_title);
		// Registered once for each dialog, and the platform click uses this handle.
		final IWXAPI api = WXUtil.regToWx(this);
		dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
			@Override
			public void onPlatformClick(int which) {
				WXUtil.shareWebPageCommon(PlayRuleListActivity.this, api, which, desc, pageUrl, title);
				dialog.dismiss();
				// Choosing a platform or cancelling both close the dialog and finish this screen.
				PlayRuleListActivity.this.finish();
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				PlayRuleListActivity.this.finish();
			}
		});
		dialog.show();
	}
}

/*
 * Shows the match-play grouping of one match as a web page inside a WebView, taking the match from
 * the first entry of list. That list is filled in one of two ways: from the server reply that
 * commonConectResult parses under code 1133, or from a broadcast with type 1. The receiver, the
 * server replies and onResume all switch between the same two states: the web page with the
 * operation area, or the help text. They also push a share URL to the host activity when it is one
 * of the two known match-play activities. The receiver is registered in onCreateView and
 * unregistered in onDestroy.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsMatch;
import com.evlalin.golf.bean.BallsMatchList;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class BallsMatchsGroupFragment extends BaseTabFragment {

	/**
	 * Action string that mReceiver is registered for; senders put an int "type" extra on the
	 * intent, and type 1 also carries a serializable "match".
	 */
	public static String INTENT_ACTION_MATCHPLAY_GROUP = "com.evlalin.golf.fragement.matchplay.group";
	/**
	 * Holds the host activity so the receiver and reply handlers can hand it the share URL; it is
	 * set in onCreateView.
	 */
	private SoftReference<Activity> weak;
	private ViewGroup mViewParent;
	private WebView mWebView;
	private GolfBalls balls;

	private Button editGroup;
	private Button autoGroup;
	private Button clearGroup;
	private View operationArea;
	private View helpInfo;

	/**
	 * getUrl, getUrlForShare and the button handlers read only element 0, so the page always
	 * reflects the first match.
	 */
	private List<BallsMatch> list = new ArrayList<>();

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "type" gives -1, which matches no branch, so the broadcast is ignored.
			int type = intent.getIntExtra("type", -1);
			if (type == 1) {
				BallsMatch match = (BallsMatch) intent
						.getSerializableExtra("match");
				if (list == null) {
					list = new ArrayList<>();
				}
				// Type 1 replaces the whole list with the single broadcast match before the page
				// is reloaded from it.
				list.clear();
				list.add(match);
				mViewParent.setVisibility(View.VISIBLE);
				helpInfo.setVisibility(View.GONE);
				operationArea.setVisibility(View.VISIBLE);
				mWebView.loadUrl(getUrl());

				if (weak.get() instanceof MatchPlayBallsEditActivity) {
					((MatchPlayBallsEditActivity) weak.get())
							.setSharePageUrl(getUrlForShare());
				} else if (weak.get() instanceof MatchPlayBallsDetailActivity) {
					((MatchPlayBallsDetailActivity) weak.get())
							.setSharePageUrl(getUrlForShare());
				}

			} else if (type == 0) {
				// Type 0 hides the page and clears the host's share URL, but keeps list, so a
				// later type 2 can show it again.
				mViewParent.setVisibility(View.GONE);
				helpInfo.setVisibility(View.VISIBLE);
				operationArea.setVisibility(View.GONE);

				if (weak.get() instanceof MatchPlayBallsEditActivity) {
					((MatchPlayBallsEditActivity) weak.get()).setSharePageUrl(null);
				} else if (weak.get() instanceof MatchPlayBallsDetailActivity) {
					((MatchPlayBallsDetailActivity) weak.get()).setSharePageUrl(null);
				}

			} else if (type == 2) {
				// Type 2 redisplays from whatever list already holds and changes nothing in it.
				if (list != null) {
					if (list.size() > 0) {
						mViewParent.setVisibility(View.VISIBLE);
						helpInfo.setVisibility(View.GONE);
						operationArea.setVisibility(View.VISIBLE);
						mWebView.loadUrl(getUrl());
						if (weak.get() instanceof MatchPlayBallsEditActivity) {
							((MatchPlayBallsEditActivity) weak.get())
									.setSharePageUrl(getUrlForShare());
						} else if (weak.get() instanceof MatchPlayBallsDetailActivity) {
							((MatchPlayBallsDetailActivity) weak.get())
									.setSharePageUrl(getUrlForShare());
						}
					} else {
						mViewParent.setVisibility(View.GONE);
						helpInfo.setVisibility(View.VISIBLE);
						operationArea.setVisibility(View.GONE);
					}
				} else {
					mViewParent.setVisibility(View.GONE);
					helpInfo.setVisibility(View.VISIBLE);
					operationArea.setVisibility(View.GONE);
				}
			}
		}
	};

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contextView = inflater.inflate(R.layout.activity_balls_group,
				container, false);
		// getParams must run before initViews, because initViews reads balls to decide which
		// buttons the user may see.
		getParams();
		initViews(contextView);
		weak = new SoftReference<Activity>(getActivity());
		IntentFilter filter = new IntentFilter(INTENT_ACTION_MATCHPLAY_GROUP);
		// Registered on the activity rather than the fragment, so onDestroy must unregister from
		// the same activity.
		getActivity().registerReceiver(mReceiver, filter);

		return contextView;
	}

	private void getParams() {
		balls = (GolfBalls) getActivity().getIntent().getSerializableExtra(
				"balls");
	}

	@Override
	public void onResume() {
		super.onResume();
		// On the first resume, list is still empty, so getUrl returns "" and this branch is
		// skipped; the else branch then fetches the match list. Once the list is filled, a WebView
		// that has no page yet loads it here. The buttons are shown only to the initiator while
		// the event status is 0.
		if ((mWebView.getUrl() == null) && !"".equals(getUrl())) {
            mWebView.loadUrl(getUrl());
			if(SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus().intValue()==0){
				editGroup.setVisibility(View.VISIBLE);
				clearGroup.setVisibility(View.VISIBLE);
				autoGroup.setVisibility(View.VISIBLE);
				operationArea.setVisibility(View.VISIBLE);
			}
        } else if (list == null || list.size() == 0) {
			// Requests the matches of this event by its numeric id; the reply arrives in
			// commonConectResult.
			NetRequestTools.getMatchPlayInfo(getActivity(), this,
					Long.parseLong(balls.getId()));
		}
	}

	private void initViews(View view) {
		mViewParent = (ViewGroup) view.findViewById(R.id.webView);
		helpInfo = view.findViewById(R.id.helpInfo);
		editGroup = (Button) view.findViewById(R.id.editGroup);
		autoGroup = (Button) view.findViewById(R.id.autoGroup);
		clearGroup = (Button) view.findViewById(R.id.clearGroup);
		operationArea = view.findViewById(R.id.operationArea);
		// Same rule as in onResume, except that operationArea is left untouched here; the receiver
		// and the replies decide whether it is visible.
		if(SysModel.getUserInfo().getUserName().equals(balls.getInitiator())  && balls.getStatus().intValue()==0){
			editGroup.setVisibility(View.VISIBLE);
			clearGroup.setVisibility(View.VISIBLE);
			autoGroup.setVisibility(View.VISIBLE);
		}
		editGroup.setOnClickListener(this);
		autoGroup.setOnClickListener(this);
		clearGroup.setOnClickListener(this);
		// Must come after mViewParent is found, because the WebView is added into it as a
		// full-size child.
		initWebView();
	}

	@SuppressWarnings("deprecation")
	private void initWebView() {
        // Built on the application context rather than the activity, and added in code instead of
        // being inflated from the layout.
        mWebView = new WebView(getActivity().getApplicationContext());
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
															  WebResourceRequest request) {
				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}


			/**
			 * 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
        mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Shows the shared progress dialog once while loading is below 100 and no dialog
				// is open; at 100 it closes the dialog. A 40 then 70 sequence opens it only on 40.
				if (!ProgressManager.isProgressShowing()
						&& (newProgress != 100)) {
					ProgressManager.showProgress(getActivity(), "");
				} else if (newProgress == 100) {
					ProgressManager.closeProgress();
				}
			}
		});
        // Exposes JavaScriptInterface to page scripts under the name AndroidFunction; the page
        // calls its methods for toasts, loading state and opening a ball's detail.
        mWebView.addJavascriptInterface(new JavaScriptInterface(getActivity()),
				"AndroidFunction");
        WebSettings webSettings = mWebView.getSettings();

		webSettings.setAllowFileAccess(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setAppCacheMaxSize(Long.MIN_VALUE);
		// Storage paths are app-private directories; getDir with mode 0 creates them if they are
		// missing.
		webSettings.setAppCachePath(getActivity().getDir("appcache", 0)
				.getPath());
		webSettings.setDatabasePath(getActivity().getDir("databases", 0)
				.getPath());
		webSettings.setGeolocationDatabasePath(getActivity()
				.getDir("geolocation", 0).getPath());
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "AndroidFunction");
	}

	@SuppressWarnings("static-access")
	@Override
	public void commonConectResult(String result, int requestCode) {
		// Any pending progress dialog is closed first, whatever the request code was.
		ProgressManager.closeProgress();
		// An empty reply is treated as a network failure, and no request-specific handling runs.
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(getActivity(), 
					"请求失败,请检查网络连接");
		} else {
			JSONObject info;
			switch (requestCode) {
			case 1133:
				BallsMatchList rebs = JSONObject.parseObject(result,
						BallsMatchList.class);
				// The parsed list replaces the current one outright; a null or empty list leads to
				// the help text instead of the page.
				list = rebs.getInfo();
				if (list != null) {
					if (list.size() > 0) {
						mViewParent.setVisibility(View.VISIBLE);
						helpInfo.setVisibility(View.GONE);
						operationArea.setVisibility(View.VISIBLE);
						mWebView.loadUrl(getUrl());

						if (weak.get() instanceof MatchPlayBallsEditActivity) {
							((MatchPlayBallsEditActivity) weak.get())
									.setSharePageUrl(getUrlForShare());
						} else if (weak.get() instanceof MatchPlayBallsDetailActivity) {
                            ((MatchPlayBallsDetailActivity) weak.get())
                                    .setSharePageUrl(getUrlForShare());
                        }
					} else {
						mViewParent.setVisibility(View.GONE);
						helpInfo.setVisibility(View.VISIBLE);
						operationArea.setVisibility(View.GONE);
					}

				} else {
					mViewParent.setVisibility(View.GONE);
					helpInfo.setVisibility(View.VISIBLE);
					operationArea.setVisibility(View.GONE);
				}
				break;
			// Reply to the auto-group request. Code 100 reloads the page so the new groups appear,
			// and 102, 806 and 808 each show their own reason. Any other code is silently ignored.
			case 1147:
				info = JSONObject.parseObject(result);
				if ("100".equals(info.getString("code"))) {
					ToastManager.showToastInShortBottom(getActivity(), 
							"自动分组完成");
					mWebView.reload();
				} else if ("102".equals(info.getString("code"))) {
					ToastManager.showToastInShortBottom(getActivity(), 
							"对抗双方人员配对不相等，不支持自动分组");
				} else if ("806".equals(info.getString("code"))) {
					ToastManager.showToastInShortBottom(getActivity(), 
							"已经有分组，不能在进行自动分组");
				} else if ("808".equals(info.getString("code"))) {
					ToastManager.showToastInShortBottom(getActivity(), 
							"当前比赛没有配置配对，无法自动分组");
				}

				break;
			// Reply to clearing all groups; only code 100 gets a toast and a reload.
			case 1148:
				info = JSONObject.parseObject(result);
				if ("100".equals(info.getString("code"))) {
					ToastManager.showToastInShortBottom(getActivity(), 
							"清空完成");
					mWebView.reload();
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.editGroup:
			// Passes the first match's event id, match id, team names and fight type to the group
			// editor.
			Intent intent = new Intent(getActivity(), MatchPlayGroupEditActivity.class);
			intent.putExtra("ballsId",list.get(0).getBallsId());
			intent.putExtra("ballsMatchId",list.get(0).getId());
			intent.putExtra("teamNameA",list.get(0).getTeamNameA());
			intent.putExtra("teamNameB",list.get(0).getTeamNameB());
			intent.putExtra("fightType",list.get(0).getFightType());
			startActivity(intent);
			break;
		case R.id.autoGroup:
			ArrayList sexItem = new ArrayList();
			// Two rules for the wheel: code "1" groups by handicap and code "0" groups at random.
			// The chosen item's code is sent as the rule.
			DictionaryItem item1 = new DictionaryItem("1", "1", "按差点分组");
			DictionaryItem item2 = new DictionaryItem("0", "0", "随机分组");
			sexItem.add(item1);
			sexItem.add(item2);
			ObjectSelectView view1 = new ObjectSelectView();
			view1.addWheelDatas(getActivity(), "非对抗球员分组规则",
					sexItem, null, false, 0);
			view1.showIn(null, ObjectSelectView.Buttons.NONE);
			view1.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
				@Override
				public void onButtonClicked(int which, ArrayList<ArrayList<Object>> datas) {
					// Only button index 0 sends the request; any other index just leaves the
					// picker without a call.
					if (which == 0) {
						DictionaryItem item = (DictionaryItem) datas.get(0).get(0);
						NetRequestTools.autoGroup(getActivity(), BallsMatchsGroupFragment.this,
								list.get(0).getId(), list.get(0).getBallsId(), item.getCode());
					}
				}
			});

			break;
		case R.id.clearGroup:
			// The dialog cannot be cancelled, so the user must pick either confirm or cancel; only
			// confirm clears the groups on the server.
			AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
			builder1.setTitle("清空分组")
					.setMessage("确认是否清空分组？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									NetRequestTools.clearAllGroup(getActivity(), BallsMatchsGroupFragment.this,
											list.get(0).getId(), list.get(0).getBallsId());
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).setCancelable(false).show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
        // The WebView is destroyed before the receiver is unregistered and before the superclass
        // teardown runs.
        if (mWebView != null) {
            mWebView.destroy();
        }
		getActivity().unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/**
	 * Returns "" when list is empty; callers such as onResume rely on that to tell whether there
	 * is anything to show.
	 */
	public String getUrl() {
		String url = "";
		if (list != null && list.size() > 0) {
			// A fightType of 1 picks the 2v2 page template, and any other value picks 1v1. For
			// example, fightType 2 gives the 1v1 template.
			if (list.get(0).getFightType() == 1) { // 2v2
				url = getActivity().getResources().getString(
						R.string.matchPlayGroupView2v2);
			} else { //1v1
				url = getActivity().getResources().getString(
						R.string.matchPlayGroupView1v1);
			}
			// Query values are appended as they are, without URL encoding, so team names reach the
			// page in raw form.
			url += "?userName=" + SysModel.getUserInfo().getUserName();
			url += "&ballsId=" + list.get(0).getBallsId();
			url += "&ballsMatchId=" + list.get(0).getId();
			url += "&teamNameA=" + list.get(0).getTeamNameA();
			url += "&teamNameB=" + list.get(0).getTeamNameB();
			// deviceType 0 marks the in-app view; getUrlForShare builds the same URL with 3.
			url += "&deviceType=0";
		}
		return url;
	}

	/**
	 * Builds the same URL as getUrl except with deviceType=3; the host activity stores it as the
	 * link to share.
	 */
	public String getUrlForShare() {
		String url = "";
		if (list != null && list.size() > 0) {
			if (list.get(0).getFightType() == 1) { // 2v2
				url = getActivity().getResources().getString(
						R.string.matchPlayGroupView2v2);
			} else { //1v1
				url = getActivity().getResources().getString(
						R.string.matchPlayGroupView1v1);
			}
			url += "?userName=" + SysModel.getUserInfo().getUserName();
			url += "&ballsId=" + list.get(0).getBallsId();
			url += "&ballsMatchId=" + list.get(0).getId();
			url += "&teamNameA=" + list.get(0).getTeamNameA();
			url += "&teamNameB=" + list.get(0).getTeamNameB();
			url += "&deviceType=3";
		}
		return url;
	}

	class JavaScriptInterface {

		Context mContext;

		JavaScriptInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void showToast(String txt) {
			ToastManager.showToastInShortBottom(mContext, txt);
		}

		@JavascriptInterface
		public void showLoading() {
			ProgressManager.showProgress(mContext, "");
		}

		@JavascriptInterface
		public void closeLoading() {
			ProgressManager.closeProgress();
		}

		@JavascriptInterface
		public void showBallDetail(long message) {
			// Uses the fragment's own getActivity and startActivity rather than mContext, and
			// opens the detail screen for the ball id sent by the page.
			Intent intent = new Intent(getActivity(), NewMatchDetailActivity.class);
			intent.putExtra("ballId", message);
			startActivity(intent);
		}

	}

}

/*
 * Shows a paged list of golf matches open for sign-up, either for one group (groupNo read from the
 * host activity's intent) or, when groupNo is null, the user's own matches. The BaseListFragment
 * hooks fetch the data from the network in sendRequestData or from local storage in fulldata, and
 * analyzeResult turns a response string into the LiveBallBean list. Each time it builds a list, it
 * broadcasts the list size on INTENT_ACTION_MESSAGE_RECEIVER1. Per-item buttons in the adapter
 * lead to end, share, cancel or privacy actions. The asynchronous replies to those actions all
 * arrive in ShareBall.commonConectResult, which dispatches on resultCode and re-reads the item
 * chosen through the shared currentBall index.
 */
package com.evlalin.golf.fragment.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.DbUtils;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.activity.sub.MatchApplingEditActivity;
import com.evlalin.golf.activity.sub.NewBallPrivacySettingActivity;
import com.evlalin.golf.adapter.MyMatchEndAdapter3;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.model.GolfGroup;
import com.evlalin.golf.cache.CacheManager;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.db.bean.RquestHashCode;
import com.evlalin.golf.fragment.ShareMatchDialogFragment;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 比赛列表
 * 
 */
public class MatchApplingFragment2_2 extends BaseListFragment implements
		ListItemClick {
	/**
	 * Page size is whatever mCount holds at the time: 5 at first, but sendRequestData raises it to
	 * 1000 in own-list mode.
	 */
	@Override
	protected int getPageSize() {
		return mCount;
	}

	int mCount = 5;

	/**
	 * The adapter receives role only when getListAdapter creates it, so setRole also pushes the
	 * new value into an existing adapter.
	 */
	private int role;

	String groupNo;

	public void setRole(int role) {
		this.role = role;
		if (mAdapter != null) {
			((MyMatchEndAdapter3) mAdapter).setRole(role);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered on the activity here and unregistered in onDestroy, so the
		// two calls must stay paired.
		IntentFilter intentFilter = new IntentFilter(INTENT_ACTION_REFRESHBALLLIST);

		getActivity().registerReceiver(mReceiver, intentFilter);
		// A null groupNo selects own-list mode in every method that branches on it.
		groupNo = getActivity().getIntent().getStringExtra("groupNo");
		// The first load starts here because requestDataIfViewCreated returns false.
		onRefresh(mListView);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(INTENT_ACTION_REFRESHBALLLIST)) {
				// Resetting to page 1 makes a refresh broadcast reload from the first page rather
				// than the page last reached.
				mCurrentPage = 1;
				onRefresh(mListView);
			}
		}
	};

	boolean isFirst = true;

	@Override
	protected ListBaseAdapter getListAdapter() {
		return new MyMatchEndAdapter3(getActivity(), this, role);
	}

	@Override
	protected boolean requestDataIfViewCreated() {
		return false;
	}

	/**
	 * Accumulates beans across pages in own-list mode and is cleared only when the base state is
	 * STATE_REFRESH.
	 */
	ArrayList<LiveBallBean> beanlist = new ArrayList<LiveBallBean>();

	@Override
	protected List<LiveBallBean> analyzeResult(String result) {

		if (mState == STATE_REFRESH) {
			beanlist.clear();
		}

		// Own-list mode appends only beans whose status is 1; for example, statuses 1, 2, 1 on a
		// page add two beans.
		if (groupNo == null) {
			LiveBallBean liveball = RemoteObjectParser.getLiveBallList(result);
			if (liveball != null) {
				ArrayList<LiveBallBean> beanlist2 = liveball.getInfo();
				if (beanlist2.size() > 0) {
					for (LiveBallBean bean : beanlist2) {
						if (bean.getStatus() == 1) {
							beanlist.add(bean);
						}
					}
				}
				// The broadcast count is the total kept so far, not just this page's matches, and
				// it is sent only when the activity field is set.
				Intent intent = new Intent(INTENT_ACTION_MESSAGE_RECEIVER1);
				intent.putExtra("index", 0); // 这里是把要传递的值放进了intent对象中
				intent.putExtra("count", beanlist.size());
				if (activity != null) {
					activity.sendBroadcast(intent);
				}
			}

		} else {
			LiveBallBean liveball = RemoteObjectParser.getLiveBallList(result);
			if (liveball != null) {
				// Group mode replaces the list with the parsed info without filtering, so the
				// returned list holds only this response's items.
				beanlist = liveball.getInfo();
				Intent intent = new Intent(INTENT_ACTION_MESSAGE_RECEIVER1);
				intent.putExtra("index", 0); // 这里是把要传递的值放进了intent对象中
				intent.putExtra("count", beanlist.size());
				getActivity().sendBroadcast(intent);

			}

		}
		return beanlist;
	}

	@SuppressWarnings("unused")
	@Override
	protected void fulldata() {
		// Sets the empty-state image and text before any data is loaded.
		mErrorLayout.setNoDataImg(R.drawable.ico_qiujuwushuju);
		mErrorLayout.setNoDataContent("当前没有可报名的球局，您可以发起球局");
		if (groupNo != null) {
			String result;
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("userName", SysModel.getUserInfo().getUserName());
				jsonObject.put("groupNo", groupNo);
				jsonObject.put("status", 1);
				jsonObject.put("phoneNo", SysModel.getUserInfo().getUserName());
				jsonObject.put("page", mCurrentPage);
				jsonObject.put("count", mCount);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The cache key is "118_" plus the JSON request text, so it differs per page and per
			// field order; page 2 and page 1 read different entries.
			result = CacheManager.readObject(getActivity(),
					"118_" + jsonObject.toString());
			executeOnLoadDataSuccess(result);

		} else {
			String result;
			JSONObject jsonObject = new JSONObject();
			String hashCode = "";
			try {
				jsonObject.put("userName", SysModel.getUserInfo().getUserName());

				DbUtils fd = SysModel.getFinalDb(getActivity());
				String loginName = SysModel.getUserInfo().getUserName();
				// Looks up the stored row whose id is "1008" followed by the login name; hashCode
				// is added to the request only if that row exists.
				RquestHashCode rhc = fd.findById(RquestHashCode.class,
						"1008" + loginName);
				if (rhc != null) {
					hashCode = rhc.getHashcode();
					jsonObject.put("hashCode", hashCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any exception above is only printed, so the local lookup still runs with whatever
			// fields were added.
			result = GetLocalData.getInstance().getResult(1008, "nonetwork",
					jsonObject.toString());
			executeOnLoadDataSuccess(result);
		}
	}

	@Override
	protected void sendRequestData() {
		if (groupNo != null) {
			// Group mode sends page mCurrentPage of size mCount together with a fixed argument of
			// 3.
			NetRequestTools.getLiveBallList(getActivity(), this, SysModel
					.getUserInfo().getUserName(), groupNo,
					3, mCurrentPage,
					mCount);
		} else {
			// getMyBallList takes no page argument; mCount becomes 1000 so getPageSize reports a
			// large page for this request.
			mCount = 1000;
			NetRequestTools.getMyBallList(getActivity(), this, SysModel
					.getUserInfo().getUserName());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 注销刷新列表的广播接收器
		FragmentActivity fragmentActivity = getActivity();
		if (fragmentActivity != null) {
			// IllegalArgumentException is caught so a receiver that is no longer registered does
			// not crash teardown.
			try {
				fragmentActivity.unregisterReceiver(mReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// applingRefresh is a static flag set elsewhere and by ShareBall after a 1038 or 1088
		// reply; clearing it before onRefresh makes one set cause one reload.
		if (SysModel.applingRefresh) {
			ProgressManager.showProgress(getActivity(), "");

			SysModel.applingRefresh = false;
			onRefresh(mListView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is shifted down by one before the adapter lookup, so position 1
		// maps to item 0.
		LiveBallBean ball = (LiveBallBean) mAdapter.getItem(position - 1);
		if (ball != null) {
			if (TDevice.hasInternet()) {
				// Online, it opens a chat-room conversation keyed by the ball id; offline, it
				// opens the edit screen with request code 999 on the activity.
				ConversationFragmentActivity.startConversationFragmentActivity(
						activity, Conversation.ConversationType.CHATROOM.getName(),
						ball.getBallId() + "", ball.getName());
			} else {
				Intent intent = new Intent(getActivity(),
						MatchApplingEditActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ballInfo", ball);
				intent.putExtra("bundle", bundle);
				intent.putExtra("belongId", groupNo);
				getActivity().startActivityForResult(intent, 999);

			}
		}

	}

	private int currentBall;
	public static final String INTENT_ACTION_MESSAGE_RECEIVER1 = "com.evlalin.golf.messageReceiver1";// 发送广播过滤参数
	public static final String INTENT_ACTION_REFRESHBALLLIST = "com.evlalin.golf.refreshBallList";// 发送广播过滤参数

	@Override
	public void onClick(View view, View item, int index, int id) {
		// Later dialog confirmations and network replies read this index again, so a new click
		// before they finish changes which ball they act on.
		currentBall = index;
		final LiveBallBean ball = (LiveBallBean) mAdapter
				.getItem(currentBall);
		switch (id) {

		case R.id.overBall:
			// 结束比赛
			endBall(0);

			break;
		case R.id.shareball:
			// 获取球队列表
			NetRequestTools.getMyGroupList2(
					getActivity(), new ShareBall(), groupNo==null?ball.getGroupNo():groupNo);
			break;

		case R.id.cancelball:
			// cancelBall asks for two confirmations before sending the request.
			cancelBall(ball.getBallId());

			break;

		case R.id.setprivacy:
			// 设置隐私
			Intent intent2 = new Intent(getActivity(),
					NewBallPrivacySettingActivity.class);
			intent2.putExtra("ballId", ball.getBallId());
			startActivity(intent2);
			break;
		default:
			break;
		}

	}

	/**
	 * Acts as the callback for end, cancel, group-list and share requests; only the two-argument
	 * commonConectResult does work, and the other callbacks return 0.
	 */
	class ShareBall implements IConnection {

		@Override
		public int loginResultArrive(String code, Object response) {
			return 0;
		}

		@Override
		public int commonConectResult(String result) {
			return 0;
		}

		@Override
		public void commonConectResult(String result, int resultCode) {
			ProgressManager.closeProgress();
			// An empty reply is treated as a failure, so a toast is shown and no resultCode branch
			// runs.
			if (result.equals("")) {
				ToastManager.showToastInLongBottom(getActivity(),
						"获取正在比赛列表失败,请检查网络连接");
			} else {
				if (resultCode == 1086) {
					try {
						// A parse failure shows a toast and returns, so golfGroup is never read in
						// a half-built state.
						golfGroup = RemoteObjectParser.golfGroup(result);

					} catch (Exception e) {
						e.printStackTrace();
						ToastManager.showToastInShortBottom(getActivity(),
								"网络请求异常");
						return;
					}
					if ("100".equals(golfGroup.getCode())) {

						// Both arrays are sized to the group count and start false; with exactly
						// one group it is preselected, so the status array becomes {true}.
						groups = new String[golfGroup.getInfo().size()];
						nItemStatus = new boolean[golfGroup.getInfo().size()];

						for (int i = 0; i < golfGroup.getInfo().size(); i++) {
							GolfGroup golfGroup2 = golfGroup.getInfo().get(i);
							groups[i] = golfGroup2.getGroupName();
							nItemStatus[i] = false;
						}
						if (nItemStatus.length == 1) {
							nItemStatus[0] = true;
						}
						// Removing the old fragment with the same tag keeps a single share dialog
						// on screen.
						FragmentTransaction ft = getFragmentManager()
								.beginTransaction();
						Fragment prev = getFragmentManager()
								.findFragmentByTag("dialogFragment");
						if (prev != null) {
							ft.remove(prev);
						}
						dialogFragment = new ShareMatchDialogFragment();
						Bundle bundle = new Bundle();
						bundle.putSerializable("golfGroup",
								(Serializable) golfGroup.getInfo());
						dialogFragment.setArguments(bundle);

						dialogFragment.show(ft, "dialogFragment");
						dialogFragment.setListener(new ShareMatchDialogFragment.ConfirmListener() {

							@Override
							public void confirm(List<GolfGroup> checkList) {

								// An empty selection sends nothing; otherwise the share request
								// reuses this ShareBall, so its reply comes back under 1087.
								if (checkList.size() > 0) {
									LiveBallBean ball = (LiveBallBean) mAdapter
											.getItem(currentBall);
									NetRequestTools.setBallShare(
											getActivity(), ShareBall.this,
											ball.getBallId(),
											checkList);
									ProgressManager.showProgress(getContext(), "");
								}

							}
						});

					} else {
						// Only code 27 gives feedback; any other non-100 code is silent.
						if ("27".equals(golfGroup.getCode())) {
							ToastManager.showToastInShortBottom(getActivity(),
									"没有可分享的球队");
						}

					}
				} else if (resultCode == 1087) {
					try {
						com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
						// Success closes the dialog created in the 1086 branch.
						if ("100".equals(jsonObject.getString("code"))) {
							ToastManager.showToastInShortBottom(getActivity(),
									"球局分享成功");
							dialogFragment.dismiss();
						} else {
							ToastManager.showToastInShortBottom(getActivity(),
									"网络请求异常");
						}
					} catch (Exception e) {
						ToastManager.showToastInShortBottom(getActivity(),
								"网络请求异常");
						e.printStackTrace();
					}
				} else if (resultCode == 1083) {
					com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
					String code = jsonObject.getString("code");
					// A 1083 reply with code 100 reopens the end confirmation, this time showing
					// the number of holes still to play.
					if (code.equals("100")) {
						int leftHole = jsonObject.getIntValue("leftHole");
						endBall(leftHole);
					}

				} else if (resultCode == 1038) {
					if (!result.equals("")) {
						try {
							// 获取到一个JSONObject
							com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
									.parseObject(result);
							String code = jsonObject.getString("code");
							if (code.equals("100")) {
								SyncBallData sbd = new SyncBallData(
										getActivity());
								LiveBallBean ball = (LiveBallBean) mAdapter
										.getItem(currentBall);
								// After a successful end, the ball is removed from local data and
								// the flag is set; calling onResume directly then consumes the
								// flag and reloads with a progress dialog.
								sbd.delBall(ball.getBallId());

								SysModel.applingRefresh = true;

								MatchApplingFragment2_2.this.onResume();

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} else if (resultCode == 1088) {
					// 取消球局
					if (!result.equals("")) {
						try {
							// 获取到一个JSONObject
							com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
									.parseObject(result);
							String code = jsonObject.getString("code");
							if (code.equals("100")) {
								SyncBallData sbd = new SyncBallData(
										getActivity());
								LiveBallBean ball = (LiveBallBean) mAdapter
										.getItem(currentBall);
								sbd.delBall(ball.getBallId());
								SysModel.applingRefresh = true;
								// Here onRefresh is called directly, so the flag stays set and the
								// next real onResume reloads once more.
								onRefresh(mListView);
							} else if (code.equals("42")) {
								// Code 42 gets its own toast; any other non-100 code is ignored.
								ToastManager.showToastInShortBottom(getActivity(), "赛事球局不能取消。");
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

		}

	}

	private GolfGroup golfGroup;
	private String[] groups;
	private boolean[] nItemStatus;
	private ArrayList<GolfGroup> selectedGroups = new ArrayList<GolfGroup>();
	private ShareMatchDialogFragment dialogFragment;

	@Override
	protected void noData() {
		// Reports a count of 0 with status "apply", which analyzeResult does not send.
		Intent intent = new Intent(INTENT_ACTION_MESSAGE_RECEIVER1);
		intent.putExtra("index", 0); // 这里是把要传递的值放进了intent对象中
		intent.putExtra("count", 0);
		intent.putExtra("status", "apply");
		// A detached fragment has no activity, so it returns before sending.
		if (getActivity() == null) {
			return;
		}
		getActivity().sendBroadcast(intent);
	}

	/**
	 * With leftHole 0 the message is a plain question; with 3 it reads "还剩下3洞未打，是否确认结束比赛？". On
	 * confirm, it sends endBall with "no" for the ball at currentBall, and a new ShareBall
	 * receives the reply.
	 */
	public void endBall(int leftHole) {
		String message = "";
		if (leftHole == 0) {
			message = "是否结束比赛？";
		} else {
			message = "还剩下" + leftHole + "洞未打，是否确认结束比赛？";
		}

		new AlertDialog.Builder(getActivity()).setTitle("结束比赛")
				.setMessage(message)

				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ProgressManager.showProgress(getActivity(), "结束比赛");
						LiveBallBean ball = (LiveBallBean) mAdapter
								.getItem(currentBall);
						NetRequestTools.endBall(getActivity(), new ShareBall(),
								ball.getBallId(), "no");
					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 关闭对话框
					}
				}).setCancelable(false).show();
	}

	/**
	 * ballId is captured when cancelBall is called, unlike endBall, which reads currentBall only
	 * after confirmation; the request is sent only after the second dialog is confirmed.
	 */
	public void cancelBall(final long ballId) {
		new AlertDialog.Builder(getActivity()).setTitle("取消球局")
				.setMessage("是否取消球局?")

				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new AlertDialog.Builder(getActivity()).setTitle("取消球局")
								.setMessage("请您再次确认是否取消球局？")

								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												ProgressManager.showProgress(
														getActivity(), "取消球局");
												NetRequestTools
														.cancelBall(
																getActivity(),
																new ShareBall(),
																ballId);
											}

										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// 关闭对话框
											}
										}).setCancelable(false).show();
					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 关闭对话框
					}
				}).setCancelable(false).show();
	}

}

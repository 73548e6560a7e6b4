/*
 * Shows the user's live golf balls in a list loaded from the server, and lets each row be opened,
 * ended, cancelled, shared to groups or shared to WeChat. Loading runs from onResume through
 * onRefresh, sendRequestData and analyzeResult, not on view creation. Row button clicks store the
 * adapter position in currentBall and the item in currentBallObj. The later dialog and network
 * callbacks read those fields, so onClick must run before endBall, Share or the ShareBall replies.
 * Replies to the group-list, share and cancel requests all arrive in one ShareBall callback and
 * are told apart by their tag.
 */
package com.evlalin.golf.fragment.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.activity.sub.MatchLiveEditActivity;
import com.evlalin.golf.activity.sub.NewBallPrivacySettingActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.adapter.MyMatchEndAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.model.GolfGroup;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.ShareMatchDialogFragment;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyMatchLiveFragment2 extends BaseListFragment implements ListItemClick {

	/**
	 * Broadcast action sent by noData, with the live list's index, a zero count and the status
	 * "live".
	 */
	public static final String INTENT_ACTION_MESSAGE_RECEIVER1 = "com.evlalin.golf.messageReceiver1";

	/**
	 * Broadcast action sent with no extras after a ball is ended successfully.
	 */
	public static final String INTENT_ACTION_MESSAGE_RECEIVER2 = "com.evlalin.golf.messageReceiver2";

	ShareDialog dialog;

	/**
	 * Rows of the last parsed response; analyzeResult replaces it with each parsed list instead of
	 * appending to it.
	 */
	ArrayList<LiveBallBean> beanlist = new ArrayList<LiveBallBean>();

	/**
	 * Group number sent with the share request; when null, the clicked ball's own group number is
	 * sent instead.
	 */
	String groupNo;

	/**
	 * Passed to the adapter when it is built, and forwarded by setRole after that.
	 */
	private int role;

	/**
	 * Ball of the last pressed row; Share reads its players, time, course and id.
	 */
	private LiveBallBean currentBallObj = null;

	/**
	 * Adapter position of the last pressed row; endBall and the ShareBall replies look the ball up
	 * again at this position.
	 */
	private int currentBall;

	/**
	 * Last parsed group-list reply; its info list feeds the share dialog.
	 */
	private GolfGroup golfGroup;

	// 分享比赛对话框
	private ShareMatchDialogFragment dialogFragment;

	/**
	 * Group names from the last group-list reply, in reply order.
	 */
	private String[] groups;

	/**
	 * Selection flags parallel to groups; all start false, except that a single group is
	 * preselected.
	 */
	private boolean[] nItemStatus;

	// 记录已经选择的球队
	private ArrayList<GolfGroup> selectedGroups = new ArrayList<>();


	@Override
	protected int getPageSize() {
		// sendRequestData sets mCount to 1000, so this reports that value once a request has been
		// made.
		return mCount;
	}

	public void setRole(int role) {
		this.role = role;
		// The adapter may not exist yet; getListAdapter then reads the stored role when it builds
		// one.
		if (mAdapter != null) {
			((MyMatchEndAdapter) mAdapter).setRole(role);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		return new MyMatchEndAdapter(getActivity(), this,role);
	}

	@Override
	protected List<LiveBallBean> analyzeResult(String res) {
		// A refresh drops the old rows first. A successful parse then replaces the list with the
		// parsed info, while a null parse returns the cleared or previous list.
		if (mState == STATE_REFRESH){
			beanlist.clear();
		}
		LiveBallBean liveBallList = RemoteObjectParser.getLiveBallList(res);
		if (liveBallList!=null){
			beanlist = liveBallList.getInfo();
		}
		return beanlist;
	}

	@Override
	protected void fulldata() {
		mErrorLayout.setNoDataImg(R.drawable.balls_icon_no_data);
		mErrorLayout.setNoDataContent("还没有球局哦！");
	}

	public void Share() {
		String dersc = "";
		String Users = "";
		String title = "";
		// Joins nicknames with commas: players A and B give "A,B,", and the trailing comma is cut
		// below to give "A,B". With no players the string stays empty and is not cut.
		for (GolfPlayerBean player : currentBallObj.getUserList()) {
			Users += player.getNickName() + ",";
		}
		if (!Users.equals("")) {
			Users = Users.substring(0, Users.length() - 1);
		}
		// The play time is parsed with the yyyy-MM-dd HH:mm pattern and shown as the weekday
		// followed by MM-dd HH:mm, ahead of the course and player lines.
		dersc = "时间:"
				+ DateUtil.getDayOfWeek(DateUtil.formatStringToDate(
				currentBallObj.getPlayTimeTrue(), "yyyy-MM-dd HH:mm"))
				+ DateUtil.formatDate(DateUtil
				.formatStringToDate(currentBallObj.getPlayTimeTrue(),
						"yyyy-MM-dd HH:mm"), "MM-dd HH:mm")
		        + "\n赛场:" + currentBallObj.getCourse() + "\n人员:"
				+ Users;

		// The shared page is the ballsEndShare resource with the current user name and the ball id
		// appended as query parameters.
		final String pageUrl = getResources()
				.getString(R.string.ballsEndShare)
				+ "?userName="
				+ SysModel.getUserInfo().getUserName()
				+ "&ballId="
				+ currentBallObj.getBallId();

		// 设置标题
		title = getActivity().getResources().getString(
					R.string.endball_sharetitle,
					SysModel.getUserInfo().getNickName());
		dialog = new ShareDialog(getActivity());
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(R.string.share_title);
		final IWXAPI api = WXUtil.regToWx(getActivity());
		// Final copies let the platform listener below read these values.
		final String finalDersc = dersc;
		final String finalTitle = title;
		dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {

			@Override
			public void onPlatformClick(int platform) {
				// The chosen platform value goes straight to WXUtil, along with the same title,
				// description and link for every platform.
				WXUtil.shareWebPageCommon(getActivity(), api, platform, finalDersc, pageUrl, finalTitle);
			}
		});
		// 设置取消对话框
		dialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	@Override
	protected void sendRequestData() {
		// The page size becomes 1000 before the list request, and getPageSize reports it.
		mCount = 1000;
		NetRequestTools.getHomeBallList(getActivity(), this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the list on every resume. The success paths of ending and cancelling also call
		// onResume to refresh.
		onRefresh(mListView);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of adapter positions here, so tapping position 1 opens item
		// 0.
		LiveBallBean b = (LiveBallBean) mAdapter.getItem(position - 1);
		if (b != null) {

			// Status 5 opens the editor with the ball in a bundle, and status 4 opens the detail
			// page. Any other status opens the ball's chat room, keyed by its id as a string.
			if (b.getStatus() == 5) {
				Intent it = new Intent(getActivity(), MatchLiveEditActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ballInfo", b);
				it.putExtra("bundle", bundle);
				startActivity(it);
			}else if(b.getStatus()==4){
				NewMatchDetailActivity.startActity(activity,
						b.getBallId());
			}
			else {
				ConversationFragmentActivity.startConversationFragmentActivity(
						activity,
						Conversation.ConversationType.CHATROOM.getName(), ""
								+ b.getBallId(), b.getName());
			}
		}
	}

	@Override
	public void onClick(View parent, View view, int position, int tag) {

		// Unlike onItemClick, the position is used as an adapter index directly. It is stored
		// because the dialogs and replies started here read it later.
		currentBall = position;
		LiveBallBean b = (LiveBallBean) mAdapter.getItem(position);
		this.currentBallObj = b;
		switch (tag) {

		case R.id.cancelball:
			cancelBall(b.getBallId());
			break;
		case R.id.overBall:
			// A null message shows the default question, and code "no" marks the first attempt.
			endBall(null, "no");
			break;
		case R.id.setprivacy:
			Intent it = new Intent(getActivity(), NewBallPrivacySettingActivity.class);
			it.putExtra("ballId", b.getBallId());
			startActivity(it);
			break;
		case R.id.shareball:
			// Fetches the groups the ball can be shared to; the reply arrives in ShareBall, which
			// builds the selection dialog.
			NetRequestTools.getMyGroupList2(getActivity(),
					new ShareBall(), groupNo == null ? b.getGroupNo() : groupNo);

		default:
			break;
		}
	}

	@Override
	protected void noData() {
		// The intent is built before the check, but nothing is sent once the fragment is detached.
		Intent intent = new Intent(INTENT_ACTION_MESSAGE_RECEIVER1);
		intent.putExtra("index", 2);
		intent.putExtra("count", 0);
		intent.putExtra("status", "live");
		if (getActivity() == null) {
			return;
		}
		getActivity().sendBroadcast(intent);
	}

	/**
	 * Asks for confirmation, then ends the ball at currentBall. msg replaces the default question,
	 * and code is sent with the request.
	 */
	public void endBall(String msg, String code) {
		if (msg == null) {
			msg = "是否结束比赛？";
		}
		new AlertDialog.Builder(activity)
				.setTitle("结束比赛")
				.setMessage(msg)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								ProgressManager.showProgress(activity, "");
								LiveBallBean b = (LiveBallBean) mAdapter
										.getItem(currentBall);
								SampleConnection c = new SampleConnection() {
									@Override
									public void commonConectResult(
											String jsonData, int tag) {
										super.commonConectResult(jsonData, tag);
										try {

											ProgressManager.closeProgress();
											JSONObject jb = JSONObject
													.parseObject(jsonData);
											// Code 51 reopens this dialog with the reply's msg and
											// code "yes", so a first call sent with "no" becomes a
											// second call with "yes" after the user confirms
											// again. Other codes show the reply's msg.
											if (jb.getString("code").equals(
													"100")) {
												// Only a player of the ended ball is offered the
												// WeChat share prompt.
												boolean isJoinUser = false;
												for (GolfPlayerBean user : ((LiveBallBean) mAdapter
														.getItem(currentBall))
														.getUserList()) {
													if (user.getUserName()
															.equals(SysModel
																	.getUserInfo()
																	.getUserName())) {
														isJoinUser = true;
													}
												}
												if (isJoinUser) {// 如果该用户是比赛成员，结束比赛后可以分享
													new AlertDialog.Builder(getActivity())
															.setTitle("结束比赛成功，您可以通过微信分享给球友").setPositiveButton("立即分享", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															Share();
														}
													}).setNegativeButton("稍后分享", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {

														}
													}).show();
												}
												// Removes the ended ball from local storage, sets
												// the global liveRefresh flag, notifies the second
												// receiver and reloads this list.
												new SyncBallData(getActivity())
														.delBall(((LiveBallBean) mAdapter
																.getItem(currentBall))
																.getBallId());
												SysModel.liveRefresh = true;
												Intent intent = new Intent(
														INTENT_ACTION_MESSAGE_RECEIVER2);
												getActivity().sendBroadcast(
														intent);
												onResume();
											} else if (jb
													.getString("code")
													.equals("51")) {
												endBall(jb.getString("msg"),
														"yes");
											} else {
												ToastManager
														.showToastInShortBottom(
																activity,
																jb.getString("msg"));
											}
										} catch (Exception e) {
											// Progress is already closed; a missing code, bad JSON
											// or a detached fragment ends up here and is only
											// logged.
											e.printStackTrace();
										}
									}
								};
								NetRequestTools.endBall(activity, c,
										b.getBallId(), code);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).setCancelable(false).show();

	}


	@Override
	protected boolean requestDataIfViewCreated() {
		// Returning false leaves the first load to onResume.
		return false;
	}

	/**
	 * 取消球局
	 */
	public void cancelBall(final long ballId) {
		// Two confirmation dialogs guard the request, and only the second one's positive button
		// sends it. The reply is handled in ShareBall.
		new AlertDialog.Builder(getActivity())
				.setTitle("取消球局")
				.setMessage("是否取消球局?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

								// 二次确认是否取消球局
								new AlertDialog.Builder(getActivity())
										.setTitle("取消球局")
										.setMessage("请您再次确认是否取消球局？")
										.setPositiveButton("确定", new DialogInterface.OnClickListener(){
											public void onClick(DialogInterface dialog, int which) {
											ProgressManager.showProgress(getActivity(), "取消球局");
											NetRequestTools.cancelBall(getActivity(),new ShareBall(), ballId);
										}}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int whichButton) {

											}
										}).setCancelable(false).show();


							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).setCancelable(false).show();
	}


	/**
	 * Handles replies to the group-list, share and cancel requests, choosing the branch by tag.
	 * Progress is closed first for every reply, and an empty reply of any kind shows the same
	 * network-failure toast.
	 */
	class ShareBall implements IConnection{

		@Override
		public void commonConectResult(String jsonData, int tag) {
			ProgressManager.closeProgress();
			if (jsonData.equals("")) {
				ToastManager.showToastInLongBottom(getActivity(), "获取正在比赛列表失败,请检查网络连接");
			} else if (tag == 1086) {
				try {
					// A parse failure shows a toast and stops, leaving the previous golfGroup in
					// place.
					golfGroup = RemoteObjectParser.golfGroup(jsonData);
				} catch (Exception e) {
					e.printStackTrace();
					ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
					return;
				}
				// Codes other than 100 and 27 are ignored without a message.
				if ("100".equals(golfGroup.getCode())) {// 获取球队列表成功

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
					// Any earlier dialog with the same tag is removed in the same transaction that
					// shows the new one, so only one is on screen.
					FragmentTransaction ft = getFragmentManager()
							.beginTransaction();
					Fragment fragment = getFragmentManager()
							.findFragmentByTag("dialogFragment");
					if (fragment != null) {
						ft.remove(fragment);
					}
					dialogFragment = new ShareMatchDialogFragment();
					Bundle b = new Bundle();
					b.putSerializable("golfGroup", (Serializable) golfGroup.getInfo());
					dialogFragment.setArguments(b);
					dialogFragment.show(ft, "dialogFragment");
					dialogFragment.setListener(new ShareMatchDialogFragment.ConfirmListener() {

						@Override
						public void confirm(List<GolfGroup> selectedGroups) {
							// An empty selection sends nothing. Otherwise the share request is
							// sent with this same callback, so its reply comes back to this
							// handler.
							if (selectedGroups.size() > 0) {
								LiveBallBean bean = (LiveBallBean) mAdapter.getItem(currentBall);
								NetRequestTools.setBallShare(getActivity(), ShareBall.this,
										bean.getBallId(), selectedGroups);
								ProgressManager.showProgress(getContext(),"");
							}
						}
					});
				} else if ("27".equals(golfGroup.getCode())) {
					ToastManager.showToastInShortBottom(getActivity(), "没有可分享的球队");
				}
			} else if (tag == 1087) {// 设置球局分享返回的
				try {
					JSONObject jsonObject = JSONObject.parseObject(jsonData);
					// Only code 100 closes the group dialog; other codes and parse errors leave it
					// open and show a failure toast.
					if ("100".equals(jsonObject.getString("code"))) {
						ToastManager.showToastInShortBottom(getActivity(), "球局分享成功");
						dialogFragment.dismiss();
					} else {
						ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
					}
				} catch (Exception e) {
					ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
					e.printStackTrace();
				}
			} else if(tag == 1088){
				if (!jsonData.equals("")) {
					try {
						JSONObject jb = JSONObject.parseObject(jsonData);
						// Code 100 removes the ball locally, sets liveRefresh and reloads through
						// onResume. Code 42 shows that a tournament ball cannot be cancelled, and
						// other codes do nothing.
						if (jb.getString("code").equals("100")) {
							new SyncBallData(getActivity()).delBall(((LiveBallBean) mAdapter
									.getItem(currentBall)).getBallId());
							SysModel.liveRefresh = true;
							onResume();
						}else if(jb.getString("code").equals("42")){
							ToastManager.showToastInShortBottom(getActivity(), "赛事球局不能取消。");
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * These two callbacks return 0 without reading the reply.
		 */
		@Override
		public int commonConectResult(String jsonData) {
			return 0;
		}

		@Override
		public int loginResultArrive(String jsonData, Object o) {
			return 0;
		}
	}
}

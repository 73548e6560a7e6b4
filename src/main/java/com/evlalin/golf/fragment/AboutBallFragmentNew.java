/*
 * Shows a paged list of golf ball activities ("约球") for one index and scope, fetched through
 * NetRequestTools and parsed by analyzeResult. Row buttons call onClick, which stores the row in
 * currentBall. Later dialog and network callbacks read that field back from the adapter to know
 * which activity they act on. Ending a ball may take two rounds: a server code of "51" reopens the
 * dialog with the server message and the "yes" argument. Sharing and cancelling both report
 * through the ShareBall inner class, which picks its branch from the numeric request code it
 * receives.
 */
package com.evlalin.golf.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.activity.sub.AboutBallActivityNew;
import com.evlalin.golf.activity.sub.AboutBallDetailActivity;
import com.evlalin.golf.activity.sub.NewBallPrivacySettingActivity;
import com.evlalin.golf.adapter.AboutballAdapterNew;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AboutBallBean;
import com.evlalin.golf.bean.model.GolfGroup;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AboutBallFragmentNew extends BaseListFragment implements ListItemClick {
	/**
	 * Holds the latest parsed page. sendRequestData checks whether it is empty to decide on
	 * showing the progress spinner.
	 */
	ArrayList<AboutBallBean> beanlist = new ArrayList<AboutBallBean>();
	AboutBallActivityNew aban = new AboutBallActivityNew();
	/**
	 * Filter sent as the index argument of getBallActivityList. It defaults to "other" until the
	 * arguments or setTag replace it.
	 */
	private String Index = "other";
	private int scopeType;
	/**
	 * Adapter position of the row whose button was last pressed. endBall and the ShareBall
	 * callbacks depend on it still pointing at the same row when they run.
	 */
	private int currentBall;
	private ShareMatchDialogFragment dialogFragment;
	private GolfGroup golfGroup;
	private String nickName;
	/**
	 * Per-group selection flags built alongside groups when the share list arrives.
	 */
	private boolean[] nItemStatus;
	private ArrayList<GolfGroup> selectedGroups = new ArrayList<GolfGroup>();
	private String[] groups;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments are optional. Without them, Index stays "other" and scopeType stays 0.
		if (getArguments() != null) {
			Index = getArguments().getString("Index");
			scopeType = getArguments().getInt("scopeType");
		}
		return (super.onCreateView(inflater, container, savedInstanceState));
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		return new AboutballAdapterNew(getActivity(), this);
	}

	/**
	 * Changes the filter and scope together and reloads at once, so the next request already uses
	 * the new values.
	 */
	public void setTag(String str,int type){
		this.Index = str;
		scopeType = type;
		onRefresh(mListView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every return to the fragment, so changes made in the privacy or detail
		// screens show up.
		onRefresh(mListView);
	}
	@Override
	protected void sendRequestData() {
		// The spinner appears only while nothing is loaded yet, so later pages and refreshes load
		// silently.
		if (beanlist.size() == 0) {
			ProgressManager.showProgress(activity, "");
		}
		NetRequestTools.getBallActivityList(activity, this, mCurrentPage, mCount, Index, scopeType);
	}

	@Override
	protected List<?> analyzeResult(String groupjson) {
		JSONObject allJson = JSONObject.parseObject(groupjson);
		if (groupjson == null) {
			return beanlist;
		}
		// beanlist is replaced by the parsed reply, not appended to.
		beanlist = allJson.get("ballActivityEntities") == null ? new ArrayList<AboutBallBean>()
				: (ArrayList<AboutBallBean>) JSONArray.parseArray(allJson.get("ballActivityEntities").toString(), AboutBallBean.class);
		// An empty reply switches the error layout to the "no ball activity" picture and text,
		// which then act as the empty-list message.
		if (beanlist.size() == 0) {
			mErrorLayout.setNoDataImg(R.drawable.ico_qiujuwushuju);
			mErrorLayout.setNoDataContent("当前没有约球信息\n您可以发起约球");
		}
		if (beanlist == null) {
			beanlist = new ArrayList<AboutBallBean>();
		}
		return beanlist;
	}

	@Override
	public void onClick(View v, View parentView, int position, int itemId) {
		// Saved before the switch because the end and share paths finish asynchronously and look
		// the row up again by this index.
		currentBall = position;
		AboutBallBean bean = (AboutBallBean) mAdapter.getItem(position);
		switch (itemId) {
		case R.id.overBall:
			// A null message makes endBall use its default question, and "no" marks the first
			// attempt.
			endBall(null, "no");
			break;
		case R.id.setprivacy: {
			Intent intentPri = new Intent(getActivity(), NewBallPrivacySettingActivity.class);
			intentPri.putExtra("ballId", bean.getId());
			startActivity(intentPri);
		}
			break;
		case R.id.shareball:
			// The group lookup uses the ball's group number. Its reply arrives in ShareBall, which
			// opens the share dialog.
			NetRequestTools.getMyGroupList2(getActivity(), new ShareBall(), bean.getGroupNo());
			break;
		case R.id.cancelball:
			cancelBall(bean.getId());
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The list view's position is taken as one ahead of the adapter index, so position 1 maps
		// to item 0.
		AboutBallBean bean = (AboutBallBean) mAdapter.getItem(position - 1);
		if (bean == null) {
			return;
		}
		// Type 1 opens the detail screen. Any other type joins a chat-room conversation whose
		// target id is the ball id as text.
		if (bean.getType() == 1) {
			Intent intent = new Intent(getActivity(), AboutBallDetailActivity.class);
			intent.putExtra("ballsName", bean.getActivityName());
			intent.putExtra("rawActivityTime", bean.getRawActivityTime());
			intent.putExtra("courseName", bean.getCourseName());
			intent.putExtra("signInfo", bean.getSignUpCount() + "/" + bean.getActivityNumbers());
			intent.putExtra("ballActivityId", bean.getId());
			intent.putExtra("nickName", bean.getNickName());
			startActivity(intent);
		} else {
			String ssuod = Conversation.ConversationType.CHATROOM.getName();
			ConversationFragmentActivity.startConversationFragmentActivity(activity, ssuod, bean.getId() + "", bean.getActivityName());
		}

	}

	/**
	 * 结束比赛
	 */
	public void endBall(String msg, final String arg) {
		// The text is final so the anonymous click listener below can capture it.
		final String mg;
		if (msg == null) {
			mg = "是否结束比赛？";
		} else {
			mg = msg;
		}
		new AlertDialog.Builder(activity).setTitle("结束比赛").setMessage(mg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ProgressManager.showProgress(activity, "");
				// The row is read when the user confirms, not when the dialog opens, using the
				// index stored by onClick.
				AboutBallBean bean = (AboutBallBean) mAdapter.getItem(currentBall);
				NetRequestTools.endBall(activity, new SampleConnection() {
					@Override
					public void commonConectResult(String result, int arg) {
						super.commonConectResult(result, arg);
						try {
							ProgressManager.closeProgress();
							JSONObject json = JSONObject.parseObject(result);
							String code = json.getString("code");
							// "100" marks the apps list for refresh through SysModel and reloads
							// this list. "51" asks again with the server's message and "yes". Any
							// other code just shows the message.
							if (code.equals("100")) {
								SysModel.applingRefresh = true;
								onRefresh(mListView);
							} else if (code.equals("51")) {
								endBall(json.getString("msg"), "yes");
							} else {
								ToastManager.showToastInShortBottom(activity, json.getString("msg"));
							}

						} catch (Exception ips) {
							ips.printStackTrace();
						}
					}

				}, bean.getId(), arg);

			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setCancelable(false).show();
	}

	/**
	 * Cancels only after two nested confirmations. The network reply is handled by a new ShareBall
	 * in its 1088 branch.
	 */
	public void cancelBall(final long ballId) {
		new AlertDialog.Builder(getActivity()).setTitle("取消球局").setMessage("是否取消球局?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new AlertDialog.Builder(getActivity()).setTitle("取消球局").setMessage("请您再次确认是否取消球局？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ProgressManager.showProgress(getActivity(), "取消球局");
						NetRequestTools.cancelBall(getActivity(), new ShareBall(), ballId);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setCancelable(false).show();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setCancelable(false).show();
	}

	/**
	 * One callback serves the group lookup, the share request and the cancel request. The int
	 * argument of the two-argument commonConectResult decides which reply is being parsed. The
	 * other two interface methods do nothing and return 0.
	 */
	class ShareBall implements IConnection {

		@Override
		public int commonConectResult(String jsonData) {
			return 0;
		}

		@Override
		public int loginResultArrive(String jsonData, Object obj) {
			return 0;
		}

		@Override
		public void commonConectResult(String result, int mCount) {
			ProgressManager.closeProgress();
			// An empty reply is treated as a network failure whatever the request was.
			if (result.equals("")) {
				ToastManager.showToastInLongBottom(getActivity(), "获取正在比赛列表失败,请检查网络连接");
			} else {
				// 1086 is the group list. A parse failure shows a toast and stops before any
				// dialog is built.
				if (mCount == 1086) {
					try {
						golfGroup = RemoteObjectParser.golfGroup(result);
					} catch (Exception e) {
						e.printStackTrace();
						ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
						return;
					}
					if ("100".equals(golfGroup.getCode())) {
						groups = new String[golfGroup.getInfo().size()];
						nItemStatus = new boolean[golfGroup.getInfo().size()];
						for (int i = 0; i < golfGroup.getInfo().size(); i++) {
							GolfGroup g = golfGroup.getInfo().get(i);
							groups[i] = g.getGroupName();
							nItemStatus[i] = false;
						}
						// With exactly one group, that group starts out selected.
						if (nItemStatus.length == 1) {
							nItemStatus[0] = true;
						}
						// Any earlier share dialog with the same tag is removed in the same
						// transaction, so only one is ever shown.
						FragmentTransaction ft2 = getFragmentManager().beginTransaction();
						Fragment prev = getFragmentManager().findFragmentByTag("dialogFragment");
						if (prev != null) {
							ft2.remove(prev);
						}
						dialogFragment = new ShareMatchDialogFragment();
						Bundle bundle = new Bundle();
						bundle.putSerializable("golfGroup", (Serializable) golfGroup.getInfo());
						dialogFragment.setArguments(bundle);
						dialogFragment.show(ft2, "dialogFragment");
						dialogFragment.setListener(new ShareMatchDialogFragment.ConfirmListener() {
							@Override
							public void confirm(List<GolfGroup> list) {
								// An empty selection sends nothing. Otherwise the share goes to
								// the row in currentBall, and its reply comes back here as 1087.
								if (list.size() > 0) {
									AboutBallBean bean = (AboutBallBean) mAdapter.getItem(currentBall);
									NetRequestTools.setBallShare(getActivity(), ShareBall.this, bean.getId(), list);
									ProgressManager.showProgress(getContext(), "");
								}
							}
						});
					} else if ("27".equals(golfGroup.getCode())) {
						ToastManager.showToastInShortBottom(getActivity(), "没有可分享的球队");
					}
				} else if (mCount == 1087) {
					try {
						JSONObject jsonObject = JSONObject.parseObject(result);
						if ("100".equals(jsonObject.getString("code"))) {
							ToastManager.showToastInShortBottom(getActivity(), "球局分享成功");
							// The dialog closes only on success, so the user can retry after a
							// failure toast.
							dialogFragment.dismiss();
						} else {
							ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
						}
					} catch (Exception e) {
						ToastManager.showToastInShortBottom(getActivity(), "网络请求异常");
						e.printStackTrace();
					}
				} else if (mCount == 1088) {
					if (result.equals("")) {
					} else {
						try {
							JSONObject json = JSONObject.parseObject(result);
							String code = json.getString("code");
							if (code.equals("100")) {
								new SyncBallData(getActivity()).delBall(((AboutBallBean) mAdapter.getItem(currentBall)).getId());
								SysModel.applingRefresh = true;
								onRefresh(mListView);
							} else if (code.equals("42")) {
								ToastManager.showToastInShortBottom(getActivity(), "赛事球局不能取消。");
								return;
							}
						} catch (Exception ips) {
							ips.printStackTrace();
						}
					}
				}
			}
		}
	}
}

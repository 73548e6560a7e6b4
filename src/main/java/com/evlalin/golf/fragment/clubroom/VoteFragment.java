/*
 * Shows a paged, expandable list of vote balls (groups) and their matches (children) for one group
 * number, and lets the user place bets on a match player. Server replies come back through
 * commonConectResult and are told apart by request code: 122 is parsed as a page of balls, 1326 as
 * the match list for one ball, and 123 as a bet result. Scrolling to the bottom requests the next
 * page, and the "com.evlalin.vote.update" broadcast resets paging to page 1. The bet dialog stores
 * gp, cp, playerIndex, votesEt and selectBean in fields so that the later 123 reply can update the
 * same player's counters.
 */
package com.evlalin.golf.fragment.clubroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.BatchVoteActivity;
import com.evlalin.golf.activity.sub.SelectVotePlayerActivity;
import com.evlalin.golf.activity.sub.SendVoteBallActivity;
import com.evlalin.golf.activity.sub.VoteDetailActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.vote.VoteBallBean;
import com.evlalin.golf.bean.vote.VoteBean;
import com.evlalin.golf.bean.vote.VoteMatchBean;
import com.evlalin.golf.bean.vote.VotePlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * 竞猜列表
 * 
 */
public class VoteFragment extends BaseTabFragment implements
		AbsListView.OnScrollListener ,IConnection{
	/**
	 * One-based page number sent with every list request. onScroll increments it before sending,
	 * and an empty 122 reply steps it back by one.
	 */
	private int currentPage = 1;
	/**
	 * Page size. A 122 reply with fewer items than this marks the last page and stops further
	 * loading.
	 */
	private int count = 10;

	// 是否还有获取下一页的数据
	private boolean finish = true;;
	// 列表是否正在刷新
	private boolean refreshing = false;
	/**
	 * Parses each vote deadline in getChildView. A deadline in any other format throws
	 * ParseException, which is caught there, leaving that child's totals, own bets and content
	 * unset.
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	LinearLayout emptyarea;
	TextView vote_null;
	/**
	 * Player slot (0 or 1) chosen in the open dialog. Together with gp and cp it tells the 123
	 * reply which child's counters to update.
	 */
	private int playerIndex;
	private Dialog menuDialog;
	/**
	 * Player chosen in SelectVotePlayerActivity. When set, the bet is placed under that user's
	 * name and the own-bet counter is left unchanged. It is cleared after a successful bet and in
	 * onDestroyView.
	 */
	private GolfPlayerBean selectBean;
	/**
	 * Bettor label of the dialog currently shown. onActivityResult writes the chosen player's name
	 * into it.
	 */
	TextView finalWhoVote;
	/**
	 * Amount field of the last dialog. It is read again when the 123 reply arrives, so the added
	 * count is whatever the field holds at that moment.
	 */
	EditText votesEt;
	int gp, cp;
	/**
	 * Saved in onAttach because onCreate uses it to register the receiver, which relies on attach
	 * coming before create.
	 */
	private Activity activity;
	/**
	 * Ball whose match details were last requested. A 1326 reply writes the fetched matches into
	 * its first vote.
	 */
	private VoteBallBean currentGroup;

	/**
	 * Reloads from page 1. Resetting finish to true re-enables loading more pages after an earlier
	 * last page.
	 */
	private BroadcastReceiver broadcastreceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.evlalin.vote.update")) {
				currentPage = 1;
				finish = true;
				updateBallList();
			}
		}

	};

	public VoteFragment() {
	}

	/**
	 * The value stored here is overwritten in onCreateView by the host intent's "groupNo" extra,
	 * or by "0".
	 */
	public VoteFragment(String groupNo) {
		this.groupNo = groupNo;
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	/**
	 * Request code used by showSelectVotePeople and matched in onActivityResult.
	 */
	public static final int REQUEST_CODE_FRIEND=1;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		 // The result must carry a "bundle" extra containing a serializable "selectBean". The name
		 // is shown in the dialog that opened the picker.
		 if(requestCode==REQUEST_CODE_FRIEND){
			Intent intent = data;
			Bundle b = intent.getBundleExtra("bundle");
			selectBean = (GolfPlayerBean) b.getSerializable("selectBean");
			if (selectBean != null) {
				finalWhoVote.setText(selectBean.getName());
			}
		}
	}

	/**
	 * Registration is paired with unregisterReceiver in onDestroyView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter("com.evlalin.vote.update");
		activity.registerReceiver(this.broadcastreceiver, intentFilter);
	}

	/**
	 * Re-requests the current page without changing any paging state.
	 */
	public void getVoteBallList() {
		NetRequestTools.getVoteBallList(activity, this, groupNo, currentPage,
				count);
	}

	/**
	 * Group number sent with every list request. It falls back to "0" when the intent has no
	 * value.
	 */
	String groupNo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.clubroom_vote_fragment, null);
		groupNo = getActivity().getIntent().getStringExtra("groupNo");
		if (groupNo == null) {
			groupNo = "0";
		}
		initTabView(view);
		return view;
	}

	ExpandableListView exListView;
	MyExpandableListAdapter adapter;

	/**
	 * Binds the list and empty-state views, attaches the adapter, and sends the first page
	 * request. From here on, data arrives through commonConectResult with code 122.
	 */
	private void initTabView(View view) {
		exListView = (ExpandableListView) view
				.findViewById(R.id.vote_exListView);
		// Removes the default expand arrow, so rows show their own arrow images.
		exListView.setGroupIndicator(null);
		emptyarea = (LinearLayout) view.findViewById(R.id.emptyarea);
		vote_null = (TextView) view.findViewById(R.id.vote_null);
		adapter = new MyExpandableListAdapter(activity);
		exListView.setAdapter(adapter);
		NetRequestTools.getVoteBallList(activity, this, groupNo, currentPage,
				count);
		exListView.setOnScrollListener(this);

		// Opens the screen for starting a new vote in the same group.
		View addVote = view.findViewById(R.id.addVote);
		addVote.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(activity, SendVoteBallActivity.class);
				it.putExtra("groupNo", groupNo);
				startActivity(it);
			}
		});
	}

	/**
	 * Position of the group row tapped last. A 1326 reply expands this group once its matches
	 * arrive.
	 */
	private int currentIndex;

	/**
	 * Cached views of a group row, stored as the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView arrow_right;
		ImageView wx_share;
		TextView ballName;
		TextView course;
		TextView playTime;
		TextView deadLine;
		TextView initiator;
		NewLinearLayout playerSpan;
		View agentBtn;
	}

	class ChildeViewHolder {
		View voteA_lay;
		TextView mVotesA;
		TextView votesA;
		TextView user1;
		TextView user11;
		TextView user2;
		TextView user22;
		TextView content;
		View content_Lay;
		View item_lay;
		View voteB_lay;
		TextView mVotesB;
		TextView votesB;
	}

	/**
	 * Shares play time, course name and the players' nicknames joined by commas, e.g. "Li" and
	 * "Wang" give "Li,Wang,", trimmed to "Li,Wang". The link is the guessIndex string resource
	 * plus ballId and the current user's name as query parameters.
	 */
	public void Share(VoteBallBean mBallBean) {

		String name = "";
		ArrayList<GolfPlayerBean> list = mBallBean.getUserList();
		for (GolfPlayerBean bean : list) {
			String userName = bean.getNickName();
			name += userName + ",";
		}
		if (name.endsWith(",")) {
			name = name.substring(0, name.length() - 1);
		}
		if (!name.equals("")) {
			name.substring(0, name.length() - 1);
		}
		String info = "时间:" + mBallBean.getPlayTime() + "\n球场:"+mBallBean.getName()+"\n人员:"+name;
		String url = getString(R.string.guessIndex) + "?ballId="
				+ mBallBean.getBallId() + "&shareUserName="
				+ SysModel.getUserInfo().getUserName();
		IWXAPI api = WXUtil.regToWx(activity);
		WXUtil.shareWebPageCommon(activity, api, 0, info, url, "快参加好友球局PK竞猜 ") ;
	}
	/**
	 * 打开竞猜人选择页面
	 */
	public void showSelectVotePeople() {
		// The picked player comes back through onActivityResult under REQUEST_CODE_FRIEND.
		Intent intent = new Intent(activity, SelectVotePlayerActivity.class);
		intent.putExtra("type", "0");
		intent.putExtra("title", "选择竞猜人");
		intent.putExtra("groupNo", groupNo);
		startActivityForResult(intent, REQUEST_CODE_FRIEND);
	}

	/**
	 * Builds a bottom dialog for betting on one match player. The amount starts at perBet of the
	 * ball's first vote and the buttons step it by perBet. With perBet 10, pressing minus twice
	 * from 10 gives 0, then -10, so negative amounts can be entered.
	 */
	private void showVotePopDialog(int playerIndex, final VotePlayerBean mPlayerBean, final int gp, final int cp) {
		this.playerIndex = playerIndex;
		this.gp = gp;
		this.cp = cp;
		View ll_popup = activity.getLayoutInflater().inflate(R.layout.vote_popview_layout,
				null);
		// The ball is read from the adapter, so gp must still be a valid group position.
		final VoteBallBean mBallBean = (VoteBallBean) adapter.getGroup(gp);
		ImageView decreaseBtn = (ImageView) ll_popup
				.findViewById(R.id.decreaseBtn);
		View voteTo = ll_popup.findViewById(R.id.vote_people);
		ImageView increaseBtn = (ImageView) ll_popup
				.findViewById(R.id.increaseBtn);
		Button submitBtn = (Button) ll_popup.findViewById(R.id.submitBtn);
		Button agentBtn = (Button) ll_popup.findViewById(R.id.agentBtn);
		finalWhoVote = (TextView) ll_popup.findViewById(R.id.whoVote);
		TextView playerName = (TextView) ll_popup
				.findViewById(R.id.playerName);
		// The bettor defaults to the current user; the voteTo area does nothing when tapped.
		finalWhoVote.setText(SysModel.getUserInfo().getNickName());
		playerName.setText(mPlayerBean.getNickName());
		votesEt = (EditText) ll_popup.findViewById(R.id.votes_ed);
		votesEt.setText(mBallBean.getVotes().get(0).getPerBet() + "");
		voteTo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		decreaseBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A lone "-" is a half-typed negative number. Parsing it would throw, so the press
				// is ignored.
				if (votesEt.getText().toString().equals("-")){
					return;
				}else{
					int votes = Integer.parseInt(votesEt.getText()
							.toString())
							- mBallBean.getVotes().get(0).getPerBet();
					votesEt.setText(votes + "");
				}
			}
		});
		increaseBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (votesEt.getText().toString().equals("-")){
					return;
				}else if (Integer.parseInt(votesEt.getText().toString())>999999){
					votesEt.setText("999999");
				}else{
					int votes = Integer.parseInt(votesEt.getText()
							.toString())
							+ mBallBean.getVotes().get(0).getPerBet();
					votesEt.setText(votes + "");
				}
			}
		});
		votesEt.addTextChangedListener(new TextWatcher() {
			// Each setText here fires this watcher again, so the value is clamped repeatedly until
			// it stops changing. Empty text becomes "0", and values are held between -999999 and
			// 999999.
			public void afterTextChanged(Editable s) {
				if (votesEt.getText().toString().equals("-")){
					return;
				}else if (TextUtils.isEmpty(votesEt.getText())){
					votesEt.setText("0");
				}
				if (Integer.parseInt(votesEt.getText()
					.toString())<-999999){
	votesEt.setText("-999999");
}
if (Integer.parseInt(votesEt.getText()
		.toString())>999999){
	votesEt.setText("999999");
}
				// mList is the same list the adapter holds after setList. The cap is maxBets times
				// perBet, e.g. 5 times 20 gives 100, so typing 150 becomes 100 with a toast. A cap
				// of zero or less imposes no limit.
				if (mList.get(gp).getVotes() != null && mList.get(gp).getVotes().get(0) != null) {
					int votes = mList.get(gp).getVotes().get(0).getMaxBets()
							* mBallBean.getVotes().get(0).getPerBet();
					if (Integer.parseInt(votesEt.getText().toString()) > votes && votes>0) {
						votesEt.setText(votes + "");
						ToastManager.showToastInShort(activity, "超过竞猜上限");
					}
				}
				
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});
		submitBtn.setOnClickListener(new OnClickListener() {
			// Closes the dialog and shows progress before sending. The reply arrives as code 123,
			// and the progress indicator is closed there.
			public void onClick(View v) {
				if (votesEt.getText().toString().equals("-")){
					return;
				}
				menuDialog.dismiss();
				VoteMatchBean matchBean = (VoteMatchBean) adapter.getChild(gp, cp);
				ProgressManager.showProgress(activity, "");
				String userName = SysModel.getUserInfo().getUserName();
				// A picked player overrides the default bettor name.
				if (selectBean != null) {
					userName = selectBean.getUserName();
				}
				NetRequestTools.chipIn(
						activity,
						VoteFragment.this,
						mBallBean.getBallId(),
						matchBean.getMatchId(),
						mBallBean.getVotes().get(0).getVoteId(),
						mPlayerBean.getFightId(),
						Integer.parseInt(votesEt.getText().toString()),
						userName);
			}
		});
		agentBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

			}
		});
		// The dialog is the screen width minus 10 pixels wide and wraps its content in height.
		// Setting y to the full screen height pushes it to the bottom edge.
		menuDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);

		menuDialog.setContentView(ll_popup, new ViewGroup.LayoutParams(this.activity
				.getWindowManager().getDefaultDisplay().getWidth() - 10,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window menuWindow = menuDialog.getWindow();
		// Keeps the keyboard hidden when the dialog opens and resizes the dialog when the keyboard
		// appears.
		menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		menuWindow.setWindowAnimations(R.style.popAnim_bottom_in_out); // 添加动画
		WindowManager.LayoutParams wl = menuWindow.getAttributes();
		wl.x = 0;
		wl.y = this.activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		menuDialog.onWindowAttributesChanged(wl);
		// Touching outside dismisses the dialog without sending anything.
		menuDialog.setCanceledOnTouchOutside(true);
		menuDialog.show();
	}

	public void onDestroyView() {
		super.onDestroyView();
		if (broadcastreceiver != null) {
			try {
				// unregisterReceiver throws IllegalArgumentException for a receiver that is not
				// registered, so the call is wrapped.
				activity.unregisterReceiver(broadcastreceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		selectBean=null;
	}
	/**
	 * On page 1 the adapter list, which is the same object as mList, is emptied before the
	 * request, so the screen clears while the reload is pending.
	 */
	public void updateBallList() {
		ProgressManager.showProgress(activity, "");
		if (currentPage == 1) {
			adapter.clear();
		}
		NetRequestTools.getVoteBallList(activity, this, groupNo, currentPage,
				count);
	}
	/**
	 * Accumulates every loaded page. It is handed to the adapter by reference through setList.
	 */
	private ArrayList<VoteBallBean> mList = new ArrayList<VoteBallBean>();

	/**
	 * Dispatches every server reply by request code. The progress indicator is closed first,
	 * whatever the code.
	 */
	public void commonConectResult(String result,int requestCode2) {
		ProgressManager.closeProgress();
		// An empty reply to a page or vote request is handled by its own branch below. Any other
		// empty reply ends handling here, after the progress indicator has already been closed.
		if (result.equals("") && requestCode2 != 122 && requestCode2 != 123) {
			return;
		}
		// Only code "100" with a non-empty match list fills currentGroup and expands currentIndex.
		// Any other reply shows the same "no side matches" toast.
		if (requestCode2 == 1326) {
			JSONObject job = JSON.parseObject(result);
			String code = job.getString("code");
			if ("100".equals(code)) {
				ArrayList<VoteMatchBean> matchs = (ArrayList<VoteMatchBean>) JSONArray.parseArray(job.getString("matchs"), VoteMatchBean.class);
				if(matchs == null || matchs.size() == 0){
					ToastManager.showToastInLongBottom(activity, "当前球局还未设置场外比赛");
				}else{
					currentGroup.getVotes().get(0).setMatchs(matchs);
					adapter.notifyDataSetChanged();
					exListView.expandGroup(currentIndex, true);
				}
			} else {
				ToastManager.showToastInLongBottom(activity, "当前球局还未设置场外比赛");
			}
		}else if(requestCode2 == 122) {
			// An empty reply counts as a network failure. refreshing is released so scrolling can
			// retry, and the page number is rolled back so the retry asks for the same page.
			if (result.equals("")) {
				refreshing = false;
				if (currentPage > 1) {
					currentPage--;
				}
				ToastManager.showToastInLongBottom(activity,
						"获取比赛竞猜列表失败，请检查网络连接");
			} else {
				VoteBallBean ballList = RemoteObjectParser
						.getVoteBallList(result);
				String code = ballList.getCode();
				if (code.equals("100")) {

					ArrayList<VoteBallBean> list2 = ballList.getVoteList();
					// Later pages are appended when groups already exist. A first page, or a reply
					// arriving with no groups loaded, replaces the whole list.
					if (adapter.getGroupCount() > 0 && currentPage > 1) {
						if (list2.size() > 0) {
							for (VoteBallBean bean : list2) {
								mList.add(bean);
							}
						}
					} else {
						mList = new ArrayList<VoteBallBean>();
						if (list2.size() > 0) {
							for (VoteBallBean bean : list2) {
								mList.add(bean);
							}
						}
					}
					// With count 10, a page of 7 items is taken as the last one, and onScroll
					// stops requesting.
					if (list2.size() < count) {
						finish = false;
					}
					adapter.setList(mList);
					if (mList.size() > 0) {
						emptyarea.setVisibility(View.GONE);
						exListView.setVisibility(View.VISIBLE);
					}
					adapter.notifyDataSetChanged();
					ProgressManager.closeProgress();
					refreshing = false;
				} else {
					finish = false;
					refreshing = false;
					if (adapter.getGroupCount() == 0) {
						emptyarea.setVisibility(View.VISIBLE);
						exListView.setVisibility(View.GONE);
						vote_null.setText("当前没有可竞猜的球局\n需要有人发起了竞猜才可以进行竞猜");
					}
				}
			}
		}
		
		// On code "100", the amount still in votesEt is added to the player's total, e.g. total 30
		// plus 10 gives 40. It is also added to the own-bet counter only when no other player was
		// picked. Other codes only show toasts, and parse errors are silently ignored.
		if (requestCode2 == 123) {
			ProgressManager.closeProgress();
			if (result.equals("")) {
				ToastManager.showToastInLongBottom(activity,
						"竞猜失败,请检查网络连接");
			} else {
				try {
					JSONObject jsonObj = (JSONObject) JSONObject
							.parse(result);
					String code = jsonObj.getString("code");
					if (code.equals("100")) {
						int votes = Integer.parseInt(votesEt.getText()
								.toString());
						((VoteMatchBean) adapter.getChild(gp, cp))
								.getPlayers()
								.get(playerIndex)
								.setVoteNo(
										((VoteMatchBean) adapter.getChild(gp, cp))
												.getPlayers()
												.get(playerIndex)
												.getVoteNo()
												+ votes);
						if (selectBean == null) {
							((VoteMatchBean) adapter.getChild(gp, cp))
									.getPlayers()
									.get(playerIndex)
									.setMyNo(
											((VoteMatchBean) adapter.getChild(gp, cp))
													.getPlayers()
													.get(playerIndex)
													.getMyNo()
													+ votes);
						}
						adapter.notifyDataSetChanged();
						selectBean = null;
					}
					if (code.equals("13")) {
						ToastManager.showToastInShort(activity,
								"竞猜失败，超过竞猜上限");
					}
					if (code.equals("16")) {
						ToastManager.showToastInShortBottom(activity,
								"本轮竞猜已结束");
					}
					if (code.equals("17")) {
						ToastManager.showToastInShort(activity,
								"减投失败,已超过您所投的票数");
					}
					if (code.equals("18")) {
						ToastManager.showToastInShort(activity,
								"您不在当前竞猜发起的球队，不能参与竞猜");
					}
					if (code.equals("19")) {
						ToastManager.showToastInShort(activity,
								"减投失败,选手必投的票无法取消");
					}
				} catch (Exception e) {
				}
			}
		}
	}
	/**
	 * Every group is assumed to carry at least one vote with a non-null match list. Child count
	 * and children come from the first vote's matches.
	 */
	private class MyExpandableListAdapter extends BaseExpandableListAdapter {
		private LayoutInflater mInflater;
		private ArrayList<VoteBallBean> list = new ArrayList<VoteBallBean>();

		public MyExpandableListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public void setList(ArrayList<VoteBallBean> list) {
			this.list = list;
		}

		public int getGroupCount() {
			return list.size();
		}

		public void clear() {
			list.clear();
		}

		public int getChildrenCount(int groupPosition) {
			return list.get(groupPosition).getVotes().get(0).getMatchs().size();
		}

		public Object getGroup(int groupPosition) {
			return list.get(groupPosition);
		}

		public Object getChild(int groupPosition, int childPosition) {
			return list.get(groupPosition).getVotes().get(0).getMatchs()
					.get(childPosition);
		}

		/**
		 * Ids are plain positions and hasStableIds is false, so ids change whenever items move.
		 */
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public boolean hasStableIds() {
			return false;
		}

		/**
		 * Recycles group rows through ViewHolder. Click listeners are set again on every bind
		 * because they capture groupPosition and that row's ball.
		 */
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.vote_list_item, null);
				holder = new ViewHolder();
				holder.arrow_right = (ImageView) convertView
						.findViewById(R.id.arrow_right);
				holder.wx_share = (ImageView) convertView
						.findViewById(R.id.wx_share);
				holder.course = (TextView) convertView
						.findViewById(R.id.course);
				holder.playTime = (TextView) convertView
						.findViewById(R.id.playTime);
				holder.deadLine = (TextView) convertView
						.findViewById(R.id.deadLine);
				holder.initiator = (TextView) convertView
						.findViewById(R.id.initiator);
				holder.agentBtn = convertView.findViewById(R.id.agentBtn);
				holder.playerSpan = (NewLinearLayout) convertView
						.findViewById(R.id.playerSpan);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final VoteBallBean mBallBean = (VoteBallBean) getGroup(groupPosition);
			holder.course.setText(mBallBean.getName());
			holder.playTime.setText(mBallBean.getPlayTime());
			holder.deadLine.setText(mBallBean.getVotes().get(0).getDeadLine());
			// The initiator text falls back to the vote detail, and then to "无" when both are
			// missing.
			if (mBallBean.getVotes().get(0).getInitiatorName() != null
					&& !"".equals(mBallBean.getVotes().get(0).getInitiatorName())) {
				holder.initiator.setText(mBallBean.getVotes().get(0).getInitiatorName());
			} else {
				holder.initiator.setText(mBallBean.getVotes().get(0).getDetail() == null ? "无"
						: mBallBean.getVotes().get(0).getDetail());
			}
			// Batch voting opens only when TDevice reports a connection; the ball is passed as the
			// "voteInfo" extra.
			holder.agentBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!TDevice.hasInternet()) {
						ToastManager.showToastInShortBottom(getActivity(),
								"当前无网络连接");
					} else {
						VoteBallBean voteBallBean = (VoteBallBean) MyExpandableListAdapter.this.getGroup(groupPosition);
						Intent it = new Intent(activity,
								BatchVoteActivity.class);
						it.putExtra("voteInfo", voteBallBean);
						startActivity(it);
					}
				}
			});

			holder.wx_share.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Share(mBallBean);
				}
			});
			ArrayList<GolfPlayerBean> players = mBallBean.getUserList();
			// Player chips are rebuilt on every bind, so recycled rows must be cleared first to
			// avoid showing another ball's players.
			holder.playerSpan.removeAllViewsInLayout();
			if (players.size() > 0) {
				for (GolfPlayerBean bean : players) {
					View mView = LayoutInflater.from(activity).inflate(
							R.layout.view_matchconfig_player, null);
					TextView nameView = (TextView) mView
							.findViewById(R.id.nickName);
					AvatarView logoImg= (AvatarView) mView
							.findViewById(R.id.logo);
					logoImg.setAvatarUrl(bean.getLogo());
					// A "|" in the nickname becomes a line break and the label turns multi-line,
					// e.g. "Li|Wang" shows on two lines.
					if (bean.getNickName() != null && bean.getNickName().contains("|")) {
						nameView.setText((bean.getNickName() == null ? bean
								.getName() : bean.getNickName()).replace("|",
								"\n"));
						nameView.setSingleLine(false);
					} else {
						nameView.setText((bean.getNickName() == null ? bean
								.getName() : bean.getNickName()));
						nameView.setSingleLine(true);
					}
					nameView.setEllipsize(TextUtils.TruncateAt.END);
					holder.playerSpan.addView(mView);
				}
			}

			// A ball with no matches yet triggers a detail fetch, and its 1326 reply fills and
			// expands the group. Otherwise the tap toggles the group open or closed.
			convertView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					currentIndex = groupPosition;
					if (mBallBean.getVotes().get(0).getMatchs().size() == 0) {
						currentGroup = mBallBean;
						NetRequestTools.getBallVoteDetail(activity,
								VoteFragment.this, mBallBean.getBallId(),
								mBallBean.getVotes().get(0).getVoteId());
					} else {
						if (exListView.isGroupExpanded(currentIndex)) {
							exListView.collapseGroup(currentIndex);
						} else {
							exListView.expandGroup(currentIndex, true);
						}
					}
				}
			});
			holder.wx_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Share(mBallBean);
				}
			});
			return convertView;
		}
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Inflates a fresh view each time and ignores convertView. Each match must hold at least
		 * two players, and only slots 0 and 1 are shown.
		 */
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			
				convertView = mInflater.inflate(
						R.layout.vote_list_child_match_item2, null);

				ImageView arrow_right = (ImageView) convertView
						.findViewById(R.id.right);
				LinearLayout vote_1 = (LinearLayout) convertView
						.findViewById(R.id.vote1);
				LinearLayout vote_2 = (LinearLayout) convertView
						.findViewById(R.id.vote2);
				LinearLayout content_Lay = (LinearLayout) convertView
						.findViewById(R.id.content_Lay);
				TextView content = (TextView) convertView
						.findViewById(R.id.content);
				TextView rule = (TextView) convertView.findViewById(R.id.rule);
				TextView user1 = (TextView) convertView.findViewById(R.id.user1);
				TextView user2 = (TextView) convertView.findViewById(R.id.user2);
				final TextView myVote1 = (TextView) convertView
						.findViewById(R.id.myvote1);
				final TextView myVote2 = (TextView) convertView
						.findViewById(R.id.myvote2);
				final TextView allVote1 = (TextView) convertView
						.findViewById(R.id.allVote1);
				final TextView allVote2 = (TextView) convertView
						.findViewById(R.id.allVote2);
				LinearLayout item_lay = (LinearLayout) convertView
						.findViewById(R.id.item_lay);

				final VoteMatchBean match = (VoteMatchBean) getChild(
						groupPosition, childPosition);
				final ArrayList<VotePlayerBean> swapPlayers = match.getPlayers();
				final VotePlayerBean playerBean1 = swapPlayers.get(0);
				final VotePlayerBean playerBean2 = swapPlayers.get(1);
				rule.setText(match.getRule());
				// A score of 0 hides the score; otherwise it follows the name in brackets, e.g.
				// "Li(3)".
				if(playerBean1.getScore()!=0){
					user1.setText(swapPlayers.get(0).getNickName()+"("+playerBean1.getScore()+")");
				}else{
					user1.setText(swapPlayers.get(0).getNickName());
				}
				if(playerBean2.getScore()!=0){
					user2.setText(swapPlayers.get(1).getNickName()+"("+playerBean2.getScore()+")");
				}else{
					user2.setText(swapPlayers.get(1).getNickName());
				}
				final VoteBallBean ballBean = (VoteBallBean) getGroup(groupPosition);
				// When the vote has an initiator, totals and the detail link always show. Without
				// one, they show only after the deadline and are hidden before it.
				if (ballBean.getVotes().get(0).getInitiator() != null && !ballBean.getVotes().get(0).getInitiator().equals("")) {
					arrow_right.setVisibility(View.VISIBLE);
					if(swapPlayers.get(0).getVoteNo() >0){
						allVote1.setText("总:"+ swapPlayers.get(0).getVoteNo());
					}else{
						allVote1.setText("总:0");
					}
					if(swapPlayers.get(1).getVoteNo() >0){
						allVote2.setText("总:"+ swapPlayers.get(1).getVoteNo());
					}else{
						allVote2.setText("总:0");
					}
					
					//显示我的投票
					if(swapPlayers.get(0).getMyNo()>0){
						myVote1.setText("投:"+ swapPlayers.get(0).getMyNo());
					}
					if(swapPlayers.get(1).getMyNo()>0){
						myVote2.setText("投:"+ swapPlayers.get(1).getMyNo());
					}
					if(match.getContent()==null || match.getContent().equals("")){
						content_Lay.setVisibility(View.GONE);
					}else{
						content_Lay.setVisibility(View.VISIBLE);
						content.setText(match.getContent());
					}
					item_lay.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent it = new Intent(activity,VoteDetailActivity.class);
							it.putExtra("ballId", ((VoteBallBean)getGroup(groupPosition)).getBallId());
							it.putExtra("voteId", ((VoteBallBean)getGroup(groupPosition)).getVotes().get(0).getVoteId());
							it.putExtra("matchId", match.getMatchId());
							it.putExtra("groupNo", groupNo);
							startActivity(it);
						}
					});
				} else {
					try {
						Date nowTime = new Date(System.currentTimeMillis());
						String deadLine = ballBean.getVotes().get(0)
								.getDeadLine();
						// Compares the current time with the deadline parsed by sFormat.
						if (nowTime.after(sFormat.parse(deadLine))) {
							allVote1.setVisibility(View.VISIBLE);
 							allVote2.setVisibility(View.VISIBLE);
 							arrow_right.setVisibility(View.VISIBLE);
							if(swapPlayers.get(0).getVoteNo() >0){
								allVote1.setText("总:"+ swapPlayers.get(0).getVoteNo());
							}else{
								allVote1.setText("总:0");
							}
							if(swapPlayers.get(1).getVoteNo() >0){
								allVote2.setText("总:"+ swapPlayers.get(1).getVoteNo());
							}else{
								allVote2.setText("总:0");
							}
							item_lay.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									Intent it = new Intent(activity,VoteDetailActivity.class);
									it.putExtra("ballId", ((VoteBallBean)getGroup(groupPosition)).getBallId());
									it.putExtra("voteId", ((VoteBallBean)getGroup(groupPosition)).getVotes().get(0).getVoteId());
									it.putExtra("matchId", match.getMatchId());
									it.putExtra("groupNo", groupNo);
									startActivity(it);
								}
							});
						}else{
							allVote1.setVisibility(View.GONE);
							allVote2.setVisibility(View.GONE);
							arrow_right.setVisibility(View.GONE);
						}
						//显示我的投票
						if(swapPlayers.get(0).getMyNo()>0){
							myVote1.setText("投:"+ swapPlayers.get(0).getMyNo());
						}
						if(swapPlayers.get(1).getMyNo()>0){
							myVote2.setText("投:"+ swapPlayers.get(1).getMyNo());
						}
						if(match.getContent()==null || match.getContent().equals("")){
							content_Lay.setVisibility(View.GONE);
						}else{
							content_Lay.setVisibility(View.VISIBLE);
							content.setText(match.getContent());
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				// Each side opens the bet dialog for its own player slot, 0 or 1, in this group
				// and child.
				vote_1.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						showVotePopDialog(0, playerBean1, groupPosition,
								childPosition);
					}
				});
				vote_2.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						showVotePopDialog(1, playerBean2, groupPosition,
								childPosition);
					}
				});
				return convertView;
		}
	}

	/**
	 * Loads the next page when the last row is visible, more pages exist and no load is pending.
	 * totalItemCount counts expanded children too, e.g. 10 collapsed groups with first 5 and 5
	 * visible gives 10, so page 2 is requested.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		boolean mCanLoad = firstVisibleItem + visibleItemCount == totalItemCount;
		if (mCanLoad && totalItemCount > 0 && finish && !refreshing) {
			// Set before the request so further scroll events don't send duplicate page requests;
			// it is cleared when the 122 reply is handled.
			refreshing = true;
			NetRequestTools.getVoteBallList(activity, this, groupNo,
					++currentPage, count);
		}

	}
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public int commonConectResult(String result) {
		return 0;
	}
	@Override
	public int loginResultArrive(String LoginJson, Object LoginFactory) {
		return 0;
	}
}

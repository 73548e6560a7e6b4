/*
 * Shows a group's vote list as an expandable list, with balls as groups and the matches of each
 * ball's first vote as children, and lets the user place a stake on either player of a match.
 * onResume and the update broadcast both request the list through NetRequestTools, with this
 * fragment as the IConnection callback. The reply with response code 1209 rebuilds the list and
 * hands it to the adapter, which then expands every group. Tapping a player opens
 * showVotePopDialog, which stores gp, cp and playerIndex in fields. The chipIn reply, code 123,
 * reads those fields and the stake text back to update the shown counts. A different bettor can be
 * chosen through SelectVotePlayerActivity, and the result lands in selectBean via
 * onActivityResult.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.BatchVoteActivity;
import com.evlalin.golf.activity.sub.SelectVotePlayerActivity;
import com.evlalin.golf.activity.sub.VoteDetailActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.vote.VoteBallBean;
import com.evlalin.golf.bean.vote.VoteBean;
import com.evlalin.golf.bean.vote.VoteMatchBean;
import com.evlalin.golf.bean.vote.VotePlayerBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ConversationVoteFragment extends BaseFragment implements IConnection {
	/**
	 * Set by the one-argument constructor, but onCreateView overwrites it with the "groupNo"
	 * argument and falls back to "0" when that argument is missing.
	 */
	String groupNo;
	/**
	 * Parses vote deadlines in getChildView; a deadline string that doesn't match this pattern
	 * throws ParseException, and the catch there leaves the rest of the row unfilled.
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");


	ExpandableListView exListView;

	MyExpandableListAdapter adapter;
	private View tabNewsView;
	/**
	 * Rebuilt on every successful list reply and given to the adapter, so both hold the same
	 * object; the stake watcher reads maxBets from it by group index.
	 */
	private ArrayList<VoteBallBean> list = new ArrayList<VoteBallBean>();;
	/**
	 * Overwritten by every getGroupView and getChildView call, so it only means the group
	 * currently being bound.
	 */
	private VoteBallBean group;
	private VoteMatchBean match;

	private Activity activity;
	private Dialog menuDialog;

	/**
	 * Bettor picked in SelectVotePlayerActivity; null means the logged-in user bets for
	 * themselves. It is cleared after a successful bet and in onDestroyView.
	 */
	private GolfPlayerBean selectBean;

	/**
	 * gp, cp and playerIndex are written by showVotePopDialog and read back by the code-123 reply
	 * to find which player's counts to raise, so they must still describe the last opened dialog
	 * when that reply arrives.
	 */
	int gp;
	int cp;
	private int playerIndex;
	/**
	 * Stake field of the open dialog; the bet reply parses it again to add the stake to the
	 * counts.
	 */
	EditText votesEt;
	private ArrayList<VotePlayerBean> players;
	private String ballId;
	/**
	 * onActivityResult writes the picked name here, so it is only set once a dialog has been
	 * built.
	 */
	TextView finalWhoVote;
	/**
	 * Matches the literal 1 passed to startActivityForResult in showSelectVotePeople.
	 */
	public final static int REQUEST_CODE_FRIEND = 1;
	private MyBallBroadCastReceiver receiver;

	LinearLayout emptyarea;
	TextView vote_null;

	public ConversationVoteFragment() {

	}

	public ConversationVoteFragment(String num) {
		this.groupNo = num;
	}

	@Override
	public void onAttach(Activity activity) {
		// Kept before super so onCreate can register the receiver and later code can use it for
		// dialogs, toasts and intents.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks return here, so data is only read on RESULT_OK.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CODE_FRIEND) {
			// Expects the picked player as the serializable "selectBean" inside a "bundle" extra.
			Bundle bundle = data.getBundleExtra("bundle");
			selectBean = (GolfPlayerBean) bundle.getSerializable("selectBean");
			if (selectBean != null)
				finalWhoVote.setText(selectBean.getName());

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any "com.evlalin.vote.update" broadcast reloads the list; the receiver is unregistered in
		// onDestroy.
		receiver = new MyBallBroadCastReceiver();
		IntentFilter mFilter = new IntentFilter("com.evlalin.vote.update");
		this.activity.registerReceiver(receiver, mFilter);
		// The spinner stays up until the first reply reaches commonConectResult, which closes it.
		ProgressManager.showProgress(activity, "");
	}

	/**
	 * Called by the broadcast receiver; onResume makes the same request directly.
	 */
	public void getVoteBallList() {
		NetRequestTools.getConversationVoteBallList(this.activity, this, groupNo,ballId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The root view is inflated once and reused on later onCreateView calls, but initTabView
		// still runs each time and builds a new adapter.
		if (tabNewsView == null) {
			tabNewsView = inflater.inflate(
					R.layout.clubroom_vote_fragment, null);
		}
		// getArguments() must be non-null here; ballId may be null and is passed on as is.
		this.groupNo = this.getArguments().getString("groupNo");
		this.ballId = this.getArguments().getString("ballId");
		if (this.groupNo == null) {
			this.groupNo = "0";
		}

		initTabView(tabNewsView);

		return tabNewsView;
	}

	private void initTabView(View view) {

		exListView = (ExpandableListView) view
				.findViewById(R.id.vote_exListView);
		// Removes the default expand indicator; group rows show their own arrow_right instead.
		exListView.setGroupIndicator(null);
		emptyarea = (LinearLayout) view.findViewById(R.id.emptyarea);
		vote_null = (TextView) view.findViewById(R.id.vote_null);
		adapter = new MyExpandableListAdapter(activity);
		exListView.setAdapter(adapter);

	}

	/**
	 * Opens the player picker with type "0" and the group number; the pick comes back through
	 * onActivityResult under REQUEST_CODE_FRIEND.
	 */
	public void showSelectVotePeople() {
		Intent intent = new Intent(activity, SelectVotePlayerActivity.class);
		intent.putExtra("type", "0");
		intent.putExtra("title", "选择竞猜人");
		intent.putExtra("groupNo", this.groupNo);
		startActivityForResult(intent, 1);
	}

	/**
	 * Builds a bottom dialog for staking on one player of match cp in ball gp. The stake starts at
	 * the first vote's perBet, and the minus and plus buttons step by perBet. For example, with
	 * perBet 10 and text "30", minus gives "20" and plus gives "40". Confirming sends chipIn, and
	 * the result comes back as response code 123.
	 */
	private void showVotePopDialog(final int playerIndex,
			final VotePlayerBean player, final int gp, final int cp) {
		LayoutInflater inflater = activity.getLayoutInflater();
		this.playerIndex = playerIndex;
		this.gp = gp;
		this.cp = cp;
		View view = inflater.inflate(R.layout.vote_popview_layout, null);
		final VoteBallBean ball = (VoteBallBean) adapter.getGroup(gp);
		ImageView decrease = (ImageView) view.findViewById(R.id.decreaseBtn);
		View chooseBtn = view.findViewById(R.id.vote_people);
		ImageView increase = (ImageView) view.findViewById(R.id.increaseBtn);
		Button ok = (Button) view.findViewById(R.id.submitBtn);
		Button cancel = (Button) view.findViewById(R.id.agentBtn);
		finalWhoVote = (TextView) view.findViewById(R.id.whoVote);
		TextView who = (TextView) view.findViewById(R.id.playerName);
		// The bettor defaults to the logged-in user's nickname until a pick arrives in
		// onActivityResult.
		finalWhoVote.setText(SysModel.getUserInfo().getNickName());
		who.setText(player.getNickName());
		votesEt = (EditText) view.findViewById(R.id.votes_ed);
		votesEt.setText("" + ball.getVotes().get(0).getPerBet());
		chooseBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});

		decrease.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A lone minus sign is what the field holds while a negative number is being typed
				// and can't be parsed, so the buttons do nothing then.
				if (votesEt.getText().toString().equals("-")) {
					return;
				} else {
					int votes = Integer.parseInt(votesEt.getText().toString())
							- ball.getVotes().get(0).getPerBet();
					votesEt.setText("" + votes);
				}

			}
		});
		increase.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (votesEt.getText().toString().equals("-")) {
					return;
				} else {
					// Only values above 999999 are clamped here. Adding perBet to 999995 with
					// perBet 10 gives 1000005, which the text watcher then cuts back to 999999.
					if (Integer.parseInt(votesEt.getText().toString()) > 999999) {
						votesEt.setText("999999");
					} else {
						int votes = Integer.parseInt(votesEt.getText()
								.toString())
								+ ball.getVotes().get(0).getPerBet();
						votesEt.setText("" + votes);
					}
				}

			}
		});
		// setText inside afterTextChanged fires this watcher again. The nested call ends because
		// the clamped value passes every check. Empty text becomes "0", and values are held within
		// -999999..999999.
		votesEt.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				if (votesEt.getText().toString().equals("-")) {
					return;
				} else {
					if (TextUtils.isEmpty(votesEt.getText())) {
						votesEt.setText("0");
					}
					if (Integer.parseInt(votesEt.getText().toString()) < -999999) {
						votesEt.setText("-999999");
					}
					if (Integer.parseInt(votesEt.getText().toString()) > 999999) {
						votesEt.setText("999999");
					}
					if (list.get(gp).getVotes() != null) {
						if (list.get(gp).getVotes().get(0) != null) {
							// The cap is maxBets times perBet; with maxBets 5 and perBet 20,
							// typing 150 is reset to 100 with an over-limit toast. A cap of zero
							// or less means no cap.
							int maxNum = list.get(gp).getVotes().get(0)
									.getMaxBets()
									* ball.getVotes().get(0).getPerBet();
							if ((Integer.parseInt(votesEt.getText().toString()) > maxNum)
									&& (maxNum > 0)) {
								votesEt.setText("" + maxNum);
								ToastManager.showToastInShort(
										ConversationVoteFragment.this.activity,
										"超过竞猜上限");
							}
						}
					}

				}

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
		// Ignores a lone minus sign, otherwise closes the dialog and places the bet.
		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (votesEt.getText().toString().equals("-")){
					return;
				}
				menuDialog.dismiss();
				VoteMatchBean match = (VoteMatchBean) adapter.getChild(gp, cp);
				ProgressManager.showProgress(activity, "");
				// Bets as the logged-in user unless a bettor was picked, in which case that user's
				// name is sent.
				String orderBy = SysModel.getUserInfo().getUserName();
				if (selectBean != null) {
					orderBy = selectBean.getUserName();
				}
				// Sends the ball id, match id, the first vote's id, the chosen player's fightId
				// and the stake.
				NetRequestTools.chipIn(activity,
						ConversationVoteFragment.this, ball.getBallId(),
						match.getMatchId(), ball.getVotes().get(0).getVoteId(),
						player.getFightId(), Integer.parseInt(votesEt.getText()
								.toString()), orderBy);
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		// Dialog width is the display width minus 10 pixels, with content height.
		menuDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
		menuDialog.setContentView(view, new LayoutParams(
				activity.getWindowManager().getDefaultDisplay().getWidth() - 10,
				LayoutParams.WRAP_CONTENT));
		Window window = menuDialog.getWindow();
		// resize for the keyboard, keep it hidden at first
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		window.setWindowAnimations(R.style.popAnim_bottom_in_out);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the full display height pushes the dialog toward the bottom edge, where the
		// bottom-in animation shows it.
		wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();

		menuDialog.onWindowAttributesChanged(wl);
		menuDialog.setCanceledOnTouchOutside(true);
		menuDialog.show();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the picked bettor so a recreated view starts betting for the logged-in user
		// again.
		this.selectBean = null;
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; the stored activity is used so the same context
		// unregisters it.
		this.activity.unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Each group is a VoteBallBean, and its children are the matches of that ball's first vote.
	 * Each ball must carry at least one vote, since every accessor reads getVotes().get(0).
	 */
	private class MyExpandableListAdapter extends BaseExpandableListAdapter {

		private LayoutInflater mInflater;
		/**
		 * Replaced by setList; until then the list is empty and no rows show.
		 */
		private ArrayList<VoteBallBean> list = new ArrayList<VoteBallBean>();;

		public MyExpandableListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			for (int index = 0; index < list.size(); index++) {
				exListView.expandGroup(index);
			}
		}

		public void setList(ArrayList<VoteBallBean> list) {
			this.list = list;
		}

		@Override
		public int getGroupCount() {
			return list.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return list.get(groupPosition).getVotes().get(0).getMatchs()
					.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return list.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return list.get(groupPosition).getVotes().get(0).getMatchs()
					.get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, so they are not stable across refreshes, which matches
			// hasStableIds returning false.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled through the ViewHolder tag. matchArea and matchplayer are hidden
			// only when a row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.vote_list_item, null);
				holder = new ViewHolder();
				holder.matchArea = (LinearLayout) convertView
						.findViewById(R.id.matcharea);
				holder.matchplayer = (LinearLayout) convertView
						.findViewById(R.id.matchplayer);
				holder.matchplayer.setVisibility(View.GONE);
				holder.matchArea.setVisibility(View.GONE);
				holder.arrow_right = (ImageView) convertView
						.findViewById(R.id.arrow_right);

				holder.course = (TextView) convertView
						.findViewById(R.id.course);
				holder.playTime = (TextView) convertView
						.findViewById(R.id.playTime);
				holder.deadLine = (TextView) convertView
						.findViewById(R.id.deadLine);
				holder.initiator = (TextView) convertView
						.findViewById(R.id.initiator);
				holder.agentBtn = convertView
						.findViewById(R.id.agentBtn);
				holder.playerSpan = (ViewGroup) convertView
						.findViewById(R.id.playerSpan);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			group = (VoteBallBean) getGroup(groupPosition);
			// The arrow only shows when the ball has at least one match.
			if (group.getVotes().get(0).getMatchs().size() == 0) {
				holder.arrow_right.setVisibility(View.GONE);
			} else {
				holder.arrow_right.setVisibility(View.VISIBLE);
			}
			holder.course.setText(group.getName());
			holder.playTime.setText(group.getPlayTime());
			holder.deadLine.setText(group.getVotes().get(0).getDeadLine());
			// An initiator that is null or empty shows a placeholder text.
			if (group.getVotes().get(0).getInitiatorName() != null
					&& !"".equals(group.getVotes().get(0).getInitiatorName())) {
				holder.initiator.setText(group.getVotes().get(0)
						.getInitiatorName());
			} else {
				holder.initiator.setText("无");
			}
			// The listener is set again on every bind because a recycled row may now show a
			// different groupPosition.
			holder.agentBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a connection a toast is shown and BatchVoteActivity is not opened;
					// otherwise the ball is passed as the "voteInfo" extra.
					if (!TDevice.hasInternet()) {
						ToastManager.showToastInShortBottom(
								ConversationVoteFragment.this.getActivity(),
								"当前无网络连接");
						return;
					}

					VoteBallBean ball = (VoteBallBean) getGroup(groupPosition);
					Intent intent = new Intent(activity,
							BatchVoteActivity.class);
					intent.putExtra("voteInfo", ball);
					ConversationVoteFragment.this.startActivity(intent);
				}
			});
			ArrayList<GolfPlayerBean> userList = group.getUserList();

			// Clears the avatars left by an earlier binding of a recycled row before adding this
			// group's players.
			holder.playerSpan.removeAllViewsInLayout();

			if (userList.size() > 0) {

				for (GolfPlayerBean player : userList) {
					// Each player becomes a vertical column with an 8dp left margin, a 40x40dp
					// avatar and a nickname of at most 6 ems in 12dp text.
					LinearLayout playerLayout = new LinearLayout(
							ConversationVoteFragment.this.activity);
					LinearLayout.LayoutParams playerLayoutParams = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					playerLayoutParams.setMargins(
							CommonTool.dip2px(
									ConversationVoteFragment.this.activity, 8),
							0, 0, 0);
					playerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
					playerLayout.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(
							CommonTool.dip2px(
									ConversationVoteFragment.this.activity, 40),
							CommonTool.dip2px(
									ConversationVoteFragment.this.activity, 40));
					AvatarView logo = new AvatarView(
							ConversationVoteFragment.this.activity);
					logo.setAdjustViewBounds(true);
					logo.setScaleType(ImageView.ScaleType.FIT_XY);

					logo.setAvatarUrl(player.getLogo());

					playerLayout.addView(logo, logoLayoutParams);
					TextView mNameTv = new TextView(
							ConversationVoteFragment.this.activity);
					LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

					mNameTv.setMaxEms(6);
					mNameTv.setText(player.getNickName());
					mNameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

					playerLayout.addView(mNameTv, tvparams);
					holder.playerSpan.addView(playerLayout, playerLayoutParams);
				}
			}


			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			// Child rows are inflated fresh on every call, so nothing from an earlier binding
			// carries over.
			convertView = mInflater.inflate(
					R.layout.vote_list_child_match_item2, null);

			ImageView arrow_right = (ImageView) convertView
					.findViewById(R.id.right);
			LinearLayout user1_Lay = (LinearLayout) convertView
					.findViewById(R.id.vote1);
			LinearLayout user2_Lay = (LinearLayout) convertView
					.findViewById(R.id.vote2);
			LinearLayout content_Lay = (LinearLayout) convertView
					.findViewById(R.id.content_Lay);
			TextView content = (TextView) convertView
					.findViewById(R.id.content);
			TextView rule = (TextView) convertView.findViewById(R.id.rule);
			TextView user1 = (TextView) convertView.findViewById(R.id.user1);
			TextView user2 = (TextView) convertView.findViewById(R.id.user2);
			TextView myvote1 = (TextView) convertView.findViewById(R.id.myvote1);
			TextView myvote2 = (TextView) convertView.findViewById(R.id.myvote2);
			TextView allVote1 = (TextView) convertView
					.findViewById(R.id.allVote1);
			TextView allVote2 = (TextView) convertView
					.findViewById(R.id.allVote2);
			LinearLayout item_lay = (LinearLayout) convertView
					.findViewById(R.id.item_lay);

			final VoteMatchBean match = (VoteMatchBean) getChild(groupPosition,
					childPosition);
			ArrayList<VotePlayerBean> players = match.getPlayers();

			rule.setText(match.getRule());
			// A non-zero score is appended in brackets, so a score of 3 shows as the nickname plus
			// "(3)". Every match needs at least two players.
			if (players.get(0).getScore() != 0) {
				user1.setText(players.get(0).getNickName() + "("
						+ players.get(0).getScore() + ")");
			} else {
				user1.setText(players.get(0).getNickName());
			}
			if (players.get(1).getScore() != 0) {
				user2.setText(players.get(1).getNickName() + "("
						+ players.get(1).getScore() + ")");
			} else {
				user2.setText(players.get(1).getNickName());
			}
			group = (VoteBallBean) getGroup(groupPosition);

			// When the first vote has an initiator, totals, own stakes and the detail link always
			// show. Otherwise they depend on whether the deadline has passed.
			if (group.getVotes().get(0).getInitiator() != null
					&& !group.getVotes().get(0).getInitiator().equals("")) {
				arrow_right.setVisibility(View.VISIBLE);
				// Zero or negative totals both display as "总:0".
				if ((players.get(0).getVoteNo() > 0)) {
					allVote1.setText("总:" + players.get(0).getVoteNo());
				}else{
					allVote1.setText("总:0");
				}
				if ((players.get(1).getVoteNo() > 0)) {
					allVote2.setText("总:" + players.get(1).getVoteNo());
				}else{
					allVote2.setText("总:0");
				}
				// Own stakes only show when positive; otherwise the layout's default text stays.
				if (players.get(0).getMyNo() > 0) {
					myvote1.setText("投:" + players.get(0).getMyNo());
				}
				if (players.get(1).getMyNo() > 0) {
					myvote2.setText("投:" + players.get(1).getMyNo());
				}

				if (match.getContent() != null
						&& !match.getContent().equals("")) {
					content_Lay.setVisibility(View.VISIBLE);
					content.setText(match.getContent());
				} else {
					content_Lay.setVisibility(View.GONE);
				}
				// Opens VoteDetailActivity with the ball, vote, match and group ids.
				item_lay.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity,
								VoteDetailActivity.class);
						VoteBallBean ball = (VoteBallBean) getGroup(groupPosition);
						intent.putExtra("ballId", ball.getBallId());
						intent.putExtra("voteId", ball.getVotes().get(0)
								.getVoteId());
						intent.putExtra("matchId", match.getMatchId());
						intent.putExtra("groupNo", groupNo);
						startActivity(intent);
					}
				});
			} else {

				// Without an initiator, totals, the arrow and the detail link only appear once the
				// current time is after the deadline. Before it, they are hidden and no click
				// listener is set.
				try {
					Date d1 = new Date(System.currentTimeMillis());
					String deadLine = group.getVotes().get(0).getDeadLine();
					Date d2 = sFormat.parse(deadLine);
					if (d1.after(d2)) {
						allVote1.setVisibility(View.VISIBLE);
						allVote2.setVisibility(View.VISIBLE);
						arrow_right.setVisibility(View.VISIBLE);

						if ((players.get(0).getVoteNo() > 0)) {
							allVote1.setText("总:"
									+ players.get(0).getVoteNo());
						}else{
							allVote1.setText("总:0");
						}
						if ((players.get(1).getVoteNo() > 0)) {
							allVote2.setText("总:"
									+ players.get(1).getVoteNo());
						}else{
							allVote2.setText("总:0");
						}
						item_lay.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(activity,
										VoteDetailActivity.class);
								VoteBallBean ball = (VoteBallBean) getGroup(groupPosition);
								intent.putExtra("ballId", ball.getBallId());
								intent.putExtra("voteId", ball.getVotes()
										.get(0).getVoteId());
								intent.putExtra("matchId", match.getMatchId());
								intent.putExtra("groupNo", groupNo);
								startActivity(intent);
							}
						});
					} else {
						allVote1.setVisibility(View.GONE);
						allVote2.setVisibility(View.GONE);
						arrow_right.setVisibility(View.GONE);
					}
					// Own stakes are shown whether or not the deadline has passed.
					if ((players.get(0).getMyNo() > 0)) {
						myvote1.setText("投:" + players.get(0).getMyNo());
					}
					if ((players.get(1).getMyNo() > 0)) {
						myvote2.setText("投:" + players.get(1).getMyNo());
					}

					if (match.getContent() != null
							&& !match.getContent().equals("")) {
						content_Lay.setVisibility(View.VISIBLE);
						content.setText(match.getContent());
					} else {
						content_Lay.setVisibility(View.GONE);
					}

				} catch (ParseException e) {
					// On a parse failure the stake, content and player-tap setup in this block are
					// skipped, but the player taps below are still wired.
					e.printStackTrace();
				}
			}

			// Both player rows open the stake dialog, with index 0 or 1 passed as playerIndex for
			// the reply to use.
			final VotePlayerBean playerA = players.get(0);
			user1_Lay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showVotePopDialog(0, playerA, groupPosition, childPosition);
				}
			});
			final VotePlayerBean playerB = players.get(1);
			user2_Lay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showVotePopDialog(1, playerB, groupPosition, childPosition);
				}
			});

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * Views of a group row, kept in the row's tag for reuse.
	 */
	class ViewHolder {
		LinearLayout matchArea;
		LinearLayout matchplayer;
		ImageView arrow_right;

		TextView course;
		TextView playTime;
		TextView deadLine;
		TextView initiator;

		View agentBtn;
		ViewGroup playerSpan;
	}

	class ChildeViewHolder {
		TextView user1;
		TextView user2;
		TextView user11;
		TextView user22;
		TextView votesA;
		TextView votesB;
		View voteA_lay;
		View voteB_lay;
		View content_Lay;
		View item_lay;
		TextView content;
		TextView mVotesA;
		TextView mVotesB;
	}

	@Override
	public int commonConectResult(String value) {
		return 0;
	}

	@Override
	public int loginResultArrive(String returnStr, Object extra) {
		return 0;
	}

	@Override
	public void commonConectResult(String returnStr, int responseCode) {
		ProgressManager.closeProgress();
		if (responseCode == 1209) {
			if (returnStr.equals("")) {
				ToastManager.showToastInLongBottom(this.activity,
						"获取比赛竞猜列表失败，请检查网络连接");
			} else {
				VoteBallBean ball = RemoteObjectParser
						.getVoteBallList(returnStr);
				// Code "100" copies the returned balls into a fresh list and shows it. Any other
				// code hides the list and shows the empty area with a no-records text.
				if (ball.getCode().equals("100")) {
					ArrayList<VoteBallBean> list = ball.getVoteList();
					this.list = new ArrayList<VoteBallBean>();
					if (list.size() > 0) {
						for (VoteBallBean bean : list) {

							this.list.add(bean);
						}
					}
					emptyarea.setVisibility(View.GONE);
					exListView.setVisibility(View.VISIBLE);
					adapter.setList(this.list);
					adapter.notifyDataSetChanged();
				}else{
					emptyarea.setVisibility(View.VISIBLE);
					exListView.setVisibility(View.GONE);
					vote_null.setText("暂无可竞猜记录");
				}
			}

		}
		if (responseCode == 123) {
			ProgressManager.closeProgress();
			if (returnStr.equals("")) {
				ToastManager.showToastInLongBottom(activity, "竞猜失败,请检查网络连接");
			} else {
				try {
					JSONObject obj = (JSONObject) JSONObject
							.parse(returnStr);
					String code = obj.getString("code");
					if (code.equals("100")) {
						// On success the stake is added to the player's total locally rather than
						// reloaded; a total of 40 and a stake of 20 give 60. It relies on gp, cp,
						// playerIndex and votesEt still being those of the dialog that sent the
						// bet.
						int betNum = Integer
								.parseInt(votesEt.getText().toString());
						((VoteMatchBean) this.adapter
								.getChild(gp, cp)).getPlayers().get(playerIndex)
								.setVoteNo(
										((VoteMatchBean) this.adapter
												.getChild(gp, cp))
												.getPlayers().get(playerIndex)
												.getVoteNo()
												+ betNum);
						// Own stakes only rise when betting for oneself; a bet placed for a picked
						// player only raises the total.
						if (selectBean == null) {
							((VoteMatchBean) this.adapter
									.getChild(gp, cp)).getPlayers().get(playerIndex)
									.setMyNo(
											((VoteMatchBean) this.adapter
													.getChild(gp, cp))
													.getPlayers()
													.get(playerIndex)
													.getMyNo()
													+ betNum);
						}
						adapter.notifyDataSetChanged();

						// Resets the bettor so the next dialog defaults to the logged-in user.
						selectBean = null;

					}
					// Other codes only show toasts: over the cap, round ended, a reduction larger
					// than one's own stake, not in the initiating team, and mandatory stakes that
					// can't be cancelled. Parse errors are swallowed silently.
					if (code.equals("13")) {
						ToastManager.showToastInShort(activity, "竞猜失败，超过竞猜上限");
					}
					if (code.equals("16")) {
						ToastManager.showToastInShortBottom(activity, "本轮竞猜已结束");
					}
					if (code.equals("17")) {
						ToastManager.showToastInShort(activity, "减投失败,已超过您所投的票数");
					}
					if(code.equals("18")){
						ToastManager.showToastInShort(activity, "您不在当前竞猜发起的球队，不能参与竞猜");
					}
					if(code.equals("19")){
						ToastManager.showToastInShort(activity, "减投失败,选手必投的票无法取消");
					}
				} catch (Exception e) {
				}
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		NetRequestTools.getConversationVoteBallList(this.activity, this, groupNo,
				ballId);
	}

	public class MyBallBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the update action triggers a reload, matching the filter registered in
			// onCreate.
			if ("com.evlalin.vote.update".equals(intent.getAction())) {
				getVoteBallList();
			}
		}
	}
}

/*
 * Shows the vote results of one ball game as an expandable list. onCreate sends the result request
 * with the ballId extra and passes the activity as the IConnection callback. commonConectResult
 * parses the reply into rs and ballVoteResultList, appends one extra summary group to the match
 * list and hands that list to the adapter. Each group has a single child: a match child lists both
 * players' vote items with their sums, while the last group's child lists the per-user totals.
 * Both child builders rebuild their rows from scratch on every call.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.vote.detail.VoteItemBean;
import com.evlalin.golf.bean.vote.detail.VoteListBean;
import com.evlalin.golf.bean.vote.detail.VoteScoreBallBean;
import com.evlalin.golf.bean.vote.detail.VoteScoreMatchBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BallVoteResultActivity extends BaseActivity implements IConnection {
	ExpandableListView expListView;
	MyExpandableListAdapter adapter;
	TextView nodata;
	/**
	 * Parsed reply, null until a code "100" response arrives; the adapter only gets groups after
	 * it is set, so match children can read its vote name.
	 */
	VoteScoreBallBean rs;
    /**
     * Per-user totals for the summary group; it starts empty and is replaced by the list from the
     * reply, and each map is read by the keys userName, voteNo, voteResult and status.
     */
    ArrayList<Map> ballVoteResultList = new ArrayList<Map>();
	TextView finalRs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vote_result_layout);
		// A missing extra falls back to ballId 0.
		long ballId = this.getIntent().getLongExtra("ballId", 0L);
		ProgressManager.showProgress(this, "");
		// The activity itself is passed as the IConnection callback; commonConectResult closes the
		// progress shown above.
		NetRequestTools.getBallVoteResult(this, this, ballId);

		initTitle("竞猜一览");
		
		// The result handler uses adapter, nodata and finalRs, which are only assigned here, after
		// the request has been sent.
		iniViews();
	}
	
	private void iniViews() {
		expListView = (ExpandableListView)findViewById(R.id.expListView);
		nodata = (TextView)findViewById(R.id.nodata);
		// The adapter starts with an empty list, so nothing shows until a reply fills it.
		adapter = new MyExpandableListAdapter(this);
		expListView.setAdapter(adapter);
		finalRs = (TextView)findViewById(R.id.finalRs);
	}
	private class MyExpandableListAdapter extends BaseExpandableListAdapter {
		private LayoutInflater mInflater; // Inflate the layout
		/**
		 * Match groups plus the appended summary group, which must be last; setList stores the
		 * caller's list itself rather than a copy.
		 */
		private ArrayList<VoteScoreMatchBean> list = new ArrayList<VoteScoreMatchBean>();

		public MyExpandableListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}
		
		public void setList(ArrayList<VoteScoreMatchBean> list) {
			this.list = list;
		}

		// This Function used to inflate parent rows view

		@Override
		public View getGroupView(final int groupPosition,
				final boolean isExpanded, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.voteresult_explist_parent,
						null);
				holder = new ViewHolder();
				holder.ruleTv = (TextView) convertView
						.findViewById(R.id.rule);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The header shows the match rule, or the fixed summary title for the appended group.
			holder.ruleTv.setText(list.get(groupPosition).getRule());
			return convertView;
		}

		@Override
		public int getGroupCount() {
			return list.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		// This Function used to inflate child rows view; the last group shows the overall summary
		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			 // A new view is inflated on every call and convertView is not reused, so each holder
			 // lives only as long as this view.
			 View v = null;
			 // Every group but the last is a match, because the last index always holds the
			 // summary group appended in commonConectResult; with two matches, groups 0 and 1 take
			 // this branch and group 2 takes the other.
			 if (groupPosition != (list.size() - 1)) {
				 v = mInflater.inflate(R.layout.voteresult_explist_child,
							null);
				 ChildeViewHolder holder = new ChildeViewHolder();
					holder.player1Tv = (TextView) v
							.findViewById(R.id.player1);
					holder.player2Tv = (TextView) v
							.findViewById(R.id.player2);
					holder.voteItemSpan1 = (ViewGroup) v
							.findViewById(R.id.voteItemSpan1);
					holder.voteItemSpan2 = (ViewGroup) v
							.findViewById(R.id.voteItemSpan2);
					
					holder.voteSum1 = (TextView) v
							.findViewById(R.id.voteSum1);
					holder.voteSum2 = (TextView) v
							.findViewById(R.id.voteSum2);
					holder.voteResult1 = (TextView) v
							.findViewById(R.id.voteResult1);
					holder.voteResult2 = (TextView) v
							.findViewById(R.id.voteResult2);
					holder.voteName = (TextView) v.findViewById(R.id.voteName);
					holder.aWin = (TextView) v.findViewById(R.id.Awin);
					holder.bWin = (TextView) v.findViewById(R.id.Bwin);
					v.setTag(holder);
					// Each match must carry at least two vote entries; index 0 fills the left
					// column and index 1 the right.
					VoteListBean vote1 = list.get(groupPosition).getVotes().get(0);
					VoteListBean vote2 = list.get(groupPosition).getVotes().get(1);

					holder.player1Tv.setText(vote1.getNickName());
					holder.player2Tv.setText(vote2.getNickName());
					

					int resultA = refreshVoteItem(vote1.getVoteList(),
							holder.voteItemSpan1, holder.voteSum1, holder.voteResult1);
					int resultB = refreshVoteItem(vote2.getVoteList(),
							holder.voteItemSpan2, holder.voteSum2, holder.voteResult2);

					// The vote-name line shows the negation of both players' totals: resultA 30
					// and resultB -10 give 0 - 20 = -20.
					if (rs.getVoteName() != null
							&& !"".equals(rs.getVoteName())) {
						String voteName = "庄家【" + rs.getVoteName() + "】此场比赛合计: " + (0 - (resultA + resultB));
						holder.voteName.setText(voteName);
						holder.voteName.setVisibility(View.VISIBLE);
					} else {
						holder.voteName.setVisibility(View.GONE);
					}
			 } else {
				 v = mInflater.inflate(R.layout.voteresult_explist_child_ball,
							null);
				 ChildeViewBallHolder holder = new ChildeViewBallHolder();
					holder.vote_total_result = (ViewGroup) v.findViewById(R.id.vote_total_result);
					
					// Summary rows come from the activity-level ballVoteResultList, not from the
					// group bean, which carries only a rule.
					initVoteTotalResult(ballVoteResultList, holder.vote_total_result);

			 }

			 return v;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Every group, the summary included, has exactly one child view.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return list.get(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return list.get(groupPosition);
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

	}
	
	static class ViewHolder {
		TextView ruleTv;
	}
	
	static class ChildeViewBallHolder {
		ViewGroup vote_total_result;
	}
	
	static class ChildeViewHolder {
		TextView player1Tv;
		TextView player2Tv;
		TextView aWin;
		TextView bWin;
		ViewGroup voteItemSpan1;
		ViewGroup voteItemSpan2;
		TextView voteResult1;
		TextView voteResult2;
		TextView voteSum1;
		TextView voteSum2;
		TextView voteName;
	}
	
	/**
	 * Rebuilds the summary table with one horizontal row per user map. voteNo, voteResult and
	 * status are read through toString, so each map needs non-null values under those keys.
	 */
	private void initVoteTotalResult(ArrayList<Map> ballVoteResultList, ViewGroup ll) {
		ll.removeAllViews();
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Zero width with weight 1 splits each row equally among its three cells.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				CommonTool.dip2px(this, 0),
				LinearLayout.LayoutParams.MATCH_PARENT);
		params2.weight = 1;


			for (int i = 0; i < ballVoteResultList.size(); i++) {
				
				LinearLayout linear = new LinearLayout(this);
				linear.setOrientation(LinearLayout.HORIZONTAL);
				linear.setGravity(Gravity.CENTER_HORIZONTAL);
				
				TextView manTv = new TextView(this);
				manTv.setGravity(Gravity.CENTER);
				manTv.setText((String) ballVoteResultList.get(i).get("userName"));
				manTv.setBackground(getResources().getDrawable(R.drawable.textview_border));
				manTv.setPadding(CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 10));

				TextView game1Tv = new TextView(this);
				game1Tv.setGravity(Gravity.CENTER);
				game1Tv.setText(
						ballVoteResultList.get(i).get("voteNo").toString());
				game1Tv.setBackground(getResources().getDrawable(R.drawable.textview_border));
				game1Tv.setPadding(CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 10));
				TextView game2Tv = new TextView(this);
				game2Tv.setGravity(Gravity.CENTER);
				game2Tv.setText(
						ballVoteResultList.get(i).get("voteResult").toString());
				game2Tv.setPadding(CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 10));
				game2Tv.setBackground(getResources().getDrawable(R.drawable.textview_border));
				
				// Rows whose status is "0" are drawn in blue; any other status keeps the default
				// color.
				if (ballVoteResultList.get(i).get("status").toString().equals("0")) {
					manTv.setTextColor(Color.BLUE);
					game1Tv.setTextColor(Color.BLUE);
					game2Tv.setTextColor(Color.BLUE);
				}
				
				linear.addView(manTv, params2);
				linear.addView(game1Tv, params2);
				linear.addView(game2Tv, params2);
				
				ll.addView(linear, params);
			}
		
		
	}
	
	/**
	 * Lists one player's vote items and writes the totals. For example, items with voteNo 2 and 3
	 * and results 10 and -5 show sum 5 and result 5, and the method returns 5. An empty list shows
	 * 0 and 0 and returns 0.
	 */
	private int refreshVoteItem(ArrayList<VoteItemBean> voteList,
			ViewGroup voteItemSpan, TextView voteSum, TextView voteResult) {
		// Clearing first keeps rows from piling up if the same container is filled again.
		voteItemSpan.removeAllViews();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = CommonTool.dip2px(this, 10);
		
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				CommonTool.dip2px(this, 0),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.weight = 1;

		LinearLayout linear;
		int sumNum = 0;
		int sumResult = 0;
		for (VoteItemBean voteItem : voteList) {
			linear = new LinearLayout(this);
			linear.setOrientation(LinearLayout.HORIZONTAL);
			linear.setGravity(Gravity.CENTER_HORIZONTAL);

			TextView game1Tv = new TextView(this);
			game1Tv.setGravity(Gravity.CENTER_HORIZONTAL);
			// A null content is shown as an empty string.
			game1Tv.setText((voteItem.getContent()==null?"":voteItem.getContent()));
			TextView game2Tv = new TextView(this);
			game2Tv.setGravity(Gravity.CENTER_HORIZONTAL);
			game2Tv.setText(voteItem.getVoteResult()+"");
			linear.addView(game1Tv, params2);
			linear.addView(game2Tv, params2);
			voteItemSpan.addView(linear, params);
			
			sumNum += voteItem.getVoteNo();
			sumResult += voteItem.getVoteResult();
		}
		
		voteSum.setText(sumNum+"");
		voteResult.setText(sumResult+"");
		return sumResult;
	}
	
	@Override
	public void commonConectResult(String jsonResult, int requestType) {
		ProgressManager.closeProgress();
		// An empty reply shows the failure toast and leaves the list as it was.
		if (jsonResult.equals("")) {
				ToastManager.showToastInShortBottom(this, "获取积分失败,请检查网络连接");
			return;
		}
		try {
			JSONObject json = new JSONObject(jsonResult);
			String code = json.getString("code");
			// Only code "100" fills the list, and code "4" shows the no-data text; any other code
			// leaves the screen unchanged.
			if (code.equals("100")) {
				rs = RemoteObjectParser.getVoteResult(jsonResult);
				ballVoteResultList = rs.getBallVoteResultList();
				ArrayList<VoteScoreMatchBean> resultList=new ArrayList<VoteScoreMatchBean>();
				// The empty list made above is discarded; resultList is the parsed match list
				// itself, so the summary group is appended to the bean's own list.
				resultList = rs.getMatchs();
				// With no matches, no summary group is added, so the summary table does not appear
				// and nodata keeps its current visibility.
				if (resultList != null && resultList.size() > 0) {
					// extra group that holds the summary of the whole game
					VoteScoreMatchBean tp = new VoteScoreMatchBean();
					tp.setRule("本场球局竞猜情况汇总");
					// Appended last so getChildView can recognise it by its position.
					resultList.add(tp);
					adapter.setList(resultList);
					adapter.notifyDataSetChanged();
					nodata.setVisibility(View.GONE);
				}
				// The overall total line appears only when the reply carries a non-empty vote
				// name; otherwise it is hidden.
				if (rs.getVoteName() != null && !"".equals(rs.getVoteName())) {
					finalRs.setText("竞猜发起人【"+ rs.getVoteName()+ "】最后合计: " + rs.getAllResult());
				} else {
					finalRs.setVisibility(View.GONE);
				}
			} else if (code.equals("4")){
				nodata.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}

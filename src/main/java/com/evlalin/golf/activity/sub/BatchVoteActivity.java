/*
 * Shows a titled screen holding an ExpandableListView whose groups are meant to be
 * VoteScoreMatchBean entries, each group row displaying the bean's rule text. onCreate inflates
 * the layout, and initViews then wires a private adapter into the list. The adapter reports zero
 * groups and zero children and returns null for items and child views, so the list asks it for no
 * rows. When group rows are requested, they come from getGroupView, which reuses convertView
 * through a ViewHolder tag.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.vote.detail.VoteScoreMatchBean;

import java.util.ArrayList;

public class BatchVoteActivity extends BaseActivity {
	ExpandableListView exListView;
	MyExpandableListAdapter adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.batch_vote_layout);
		initTitle("批量代竞猜");
		initViews();
	}

	private void initViews() {
		exListView = (ExpandableListView) findViewById(R.id.expListView);
		adapter = new MyExpandableListAdapter(this);
		exListView.setAdapter(adapter);
	}


	/**
	 * Backs the expandable list. Group data lives in list, which setList replaces by reference
	 * rather than copying, so later changes to the caller's list show through here.
	 */
	private class MyExpandableListAdapter extends BaseExpandableListAdapter {
		// 定义组别元素
		private ArrayList<VoteScoreMatchBean> list = new ArrayList<VoteScoreMatchBean>();
		private LayoutInflater mInflater;// 加载服务

		public MyExpandableListAdapter(Context context) {
			mInflater = LayoutInflater.from(context); // 得到加载服务的实例
		}

		public void setList(ArrayList<VoteScoreMatchBean> list) {
			this.list = list;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			return null;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			return 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Inflates the group layout only when no recycled row is supplied and stores its
			// TextView in a ViewHolder tag, so recycled rows skip findViewById. groupPosition must
			// be a valid index into list, or get throws.
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.voteresult_explist_parent, null);
				holder = new ViewHolder();
				holder.ruleTv = (TextView) convertView.findViewById(R.id.rule);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String rule = list.get(groupPosition).getRule();
			holder.ruleTv.setText(rule);
			return convertView;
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

	/**
	 * Caches the rule TextView of one group row; being static, it holds no reference to the
	 * activity.
	 */
	static class ViewHolder {
		TextView ruleTv;
	}

}

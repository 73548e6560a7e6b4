/*
 * Lists the teams of the group named by the host activity's "groupNo" extra and lets the user
 * open, rename or delete a team. onResume requests the team list each time, so returning from the
 * add or edit screen shows fresh data. A 1118 reply replaces list and the adapter contents, and a
 * 1027 reply with code "100" triggers the same request again. Item clicks and dialog actions index
 * into the list field by position, so it must stay the same list the adapter shows.
 */
package com.evlalin.golf.fragment.clubmanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.activity.sub.AddGroupTeamActivity;
import com.evlalin.golf.activity.sub.TeamPlayerAcitvity;
import com.evlalin.golf.adapter.GroupTeamAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GroupTeam;
import com.evlalin.golf.bean.GroupTeamList;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class BallTeamFragment extends BaseFragment implements IConnection, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

	private View contentView;
	private ListView listView;
	private TextView mTvadd;
	private List<GroupTeam> list;
	private GroupTeamAdapter adapter;

	@Override
	public int loginResultArrive(String action, Object o) {
		return 0;
	}

	@Override
	public int commonConectResult(String action) {
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflates only once; later calls reuse the cached view but still rebuild the adapter and
		// listeners.
		if (contentView == null) {
			contentView = inflater.inflate(
					R.layout.golf_club_manager_item_layout, null);
		}
		initView();
		fullView();
		return contentView;
	}
	@Override
	public void onResume() {
		super.onResume();
		NetRequestTools.getGroupTeamInfo(getActivity(), this, getActivity().getIntent().getStringExtra("groupNo"));
	}
	
	public void initView() {
		listView = (ListView) contentView.findViewById(R.id.mlistview);
		mTvadd = (TextView) contentView.findViewById(R.id.mTvadd);
	}

	public void fullView() {

		// Before the first reply list is null, so an empty list backs the adapter.
		if (null == list) {
			list = new ArrayList<GroupTeam>();
		}
		adapter = new GroupTeamAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		// The fragment itself handles clicks on the add button through onClick.
		mTvadd.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mTvadd) {
			Intent intent = new Intent(getActivity(), AddGroupTeamActivity.class);
			intent.putExtra("groupNo",getActivity().getIntent().getStringExtra("groupNo"));
			startActivity(intent);
		}
	}

	@Override
	public void commonConectResult(String action, int id) {
		ProgressManager.closeProgress();
		// An empty response is shown as a network failure and nothing else changes.
		if (action.equals("")) {
			ToastManager.showToastInLongBottom(getActivity(),
					"请求失败,请检查网络连接");
		} else {
			switch (id) {
			case 1118:
				GroupTeamList groupTeamList = JSONObject.parseObject(action,
						GroupTeamList.class);
				// Replaces the field as well as the adapter data so click positions keep matching
				// rows.
				list = groupTeamList.getInfo();
				adapter.setList(list);
				break;
			case 1027:
				JSONObject object = JSONObject.parseObject(action);
				// Only a "100" code re-fetches the list; other codes leave it as it is.
				if ("100".equals(object.getString("code"))) {
					//请求列表
					NetRequestTools.getGroupTeamInfo(getActivity(), this, getActivity().getIntent().getStringExtra("groupNo"));
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), TeamPlayerAcitvity.class);
		// Passes the team id and name so the player screen knows which team to show.
		intent.putExtra("id", list.get(position).getId());
		intent.putExtra("teamName", list.get(position).getTeamName());
		intent.putExtra("groupNo",getActivity().getIntent().getStringExtra("groupNo"));
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int pos, long id) {
		

		// Item 0 edits the team name and item 1 starts deletion.
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
		.setTitle(list.get(pos).getTeamName()).setItems(new String[] { "修改队名","删除球队" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						if (position == 0) {
							// Reuses the add screen; the extra "id" and "teamName" set it up for
							// editing an existing team.
							Intent intent = new Intent(getActivity(), AddGroupTeamActivity.class);
							intent.putExtra("groupNo",getActivity().getIntent().getStringExtra("groupNo"));
							intent.putExtra("id", list.get(pos).getId());
							intent.putExtra("teamName", list.get(pos).getTeamName());
							startActivity(intent);
						} else if (position == 1) {
							delBalls(pos);
						}
					}
				}).create();
		dialog.show();

		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

	private void delBalls(final int pos) {
		// Not cancelable, so the user must pick one of the two buttons.
		new AlertDialog.Builder(getActivity())
				.setTitle("删除球队")
				.setMessage("确认是否删除球队？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ProgressManager.showProgress(getActivity(), "");
						// Sends the logged-in user's name with the team id; the progress indicator
						// stays until commonConectResult closes it.
						NetRequestTools.delTeam(getActivity(),BallTeamFragment.this, SysModel.getUserInfo().getUserName(),list.get(pos).getId());
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setCancelable(false).show();

	}
}

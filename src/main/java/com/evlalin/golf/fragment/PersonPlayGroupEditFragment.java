/*
 * Manages the player groups of an event's first round. onResume requests that round's info every
 * time the screen becomes visible, including on return from EventGroupActivity. The 1053 reply
 * replaces round, rebuilds the combined player list, feeds the adapter, toggles the empty
 * placeholder and broadcasts the updated round. Auto-group and clear send their own requests, and
 * on success they request the round info again, so the list is only ever refreshed from the server
 * reply. Until the first 1053 reply arrives, round is null, so add, auto-group and clear do
 * nothing.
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
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.activity.sub.EventGroupActivity;
import com.evlalin.golf.adapter.EventGroupAdapter;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsGroup;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

/**
 * 分组编辑
 */

public class PersonPlayGroupEditFragment extends BaseTabFragment implements ListItemClick, AdapterView.OnItemClickListener{

	private GolfBalls balls;// 当前操作的赛事
	/**
	 * Round being edited. It stays null until a successful 1053 reply, and each later reply
	 * replaces it.
	 */
	private GolfBallsRound round;

	private EventGroupAdapter adapter;
	/**
	 * Players of every group in the round, flattened. It is passed to EventGroupActivity and the
	 * broadcast, and rebuilt on each 1053 reply.
	 */
	private ArrayList<GolfPlayerBean> allSelectedPlayer = new ArrayList<>();
	private ListView mLvgroup;

	private Button addGroup;
	private Button autoGroup;
	private Button clearGroup;

	private View emptyarea;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.person_play_group_edit, container, false);
		this.getParams();
		this.initView(view);
		this.fullView();
		return view;
	}

	public void getParams(){
		Intent intent = getActivity().getIntent();
		balls = (GolfBalls) intent.getSerializableExtra("balls");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Always asks for rounds.get(0), so only the first round of the event is edited here.
		NetRequestTools.getRoundInfo(getActivity(), this, balls.getId(),
				balls.getRounds().get(0).getId());
	}

	public void initView(View view) {
		mLvgroup = view.findViewById(R.id.mLvgroup);
		adapter = new EventGroupAdapter(getActivity(), this);
		mLvgroup.setAdapter(adapter);
		mLvgroup.setOnItemClickListener(this);

		addGroup = view.findViewById(R.id.addGroup);
		autoGroup = view.findViewById(R.id.autoGroup);
		clearGroup = view.findViewById(R.id.clearGroup);

		addGroup.setOnClickListener(this);
		autoGroup.setOnClickListener(this);
		clearGroup.setOnClickListener(this);

		emptyarea = view.findViewById(R.id.emptyarea);
		emptyarea.setOnClickListener(this);
	}

	public void fullView() {

	}
	@Override
	public void onClick(View view, View dv, int groupPosition, int childPosition) {

	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.addGroup:
				showaddgroup();
				break;
			case R.id.autoGroup:
				autoGroup();
				break;
			case R.id.clearGroup:
				clearGroup();
				break;
			// Tapping the empty placeholder does the same as the add-group button.
			case R.id.emptyarea:
				showaddgroup();
				break;
		}
	}

	///自动分组
	public void autoGroup(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		String[] strings = {"随机分组", "按差点排序分组"};

		builder.setTitle("请选择自动分组方式");
		builder.setItems(strings, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The item position is the grouping mode sent to the server: 0 for random, 1 for
				// sorting by handicap.
				if(round == null) return;
				NetRequestTools.personStrokeAutoGroup(getActivity(), PersonPlayGroupEditFragment.this, balls.getId(),
						round.getId(), which);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog customDialog = builder.create();
		customDialog.show();


	}

	///清空分组
	public void clearGroup(){
		new AlertDialog.Builder(getActivity())
				.setTitle("清空分组")
				.setMessage("是否确定清空分组？")
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(round == null) return;
						// The local group list is cleared before the request is sent. The screen
						// is refreshed only after the 1189 reply triggers a new round-info
						// request.
						round.getGroup().clear();
						NetRequestTools.clearGroup(getActivity(), PersonPlayGroupEditFragment.this, round);

					}
				})
				.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.show();
	}

	///添加分组
	public void showaddgroup(){
		if(round != null){
			GolfBallsGroup group = new GolfBallsGroup();
			addUser(round, group);
		}
	}

	///添加分组中的用户
	public void addUser(GolfBallsRound r, GolfBallsGroup group){
		Intent intent = new Intent(getActivity(), EventGroupActivity.class);
		// The new group gets the next 1-based index, and its name is that number as text. For
		// example, with three groups the new one gets index 4 and name "4". It is appended to the
		// round before the round is put in the intent.
		group.setGroupIndex(r.getGroup().size() + 1);
		group.setName("" + group.getGroupIndex());
		group.setStatus(0);
		r.getGroup().add(group);
		intent.putExtra("balls", balls);
		intent.putExtra("round", r);
		intent.putExtra("index", 0);
		intent.putExtra("allSelectedList",this.allSelectedPlayer);
		startActivity(intent);
	}

	// lv分组item 点击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), EventGroupActivity.class);
		intent.putExtra("balls", balls);
		intent.putExtra("round", round);
		// The list position selects which group of the round EventGroupActivity opens.
		intent.putExtra("index", position);
		intent.putExtra("allSelectedList",this.allSelectedPlayer);
		startActivity(intent);
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		ProgressManager.closeProgress();
		if (result.equals(""))
			ToastManager.showToastInLongBottom(getActivity(), "网络请求失败");
		else {
			// The result is parsed once, before the switch, and every request code below checks
			// the "code" field of this object.
			JSONObject object = JSONObject.parseObject(result);
			switch (requestCode){
				case 1053: //分组详情
					if("100".equals(object.getString("code"))) {
						round = RemoteObjectParser.getBallsRoundInfo(result);
						// The list is cleared first so players from a previous reply are not added
						// a second time.
						allSelectedPlayer.clear();
						for(GolfBallsGroup g: round.getGroup()){
							allSelectedPlayer.addAll(g.getPlayers());
						}
						adapter.setData(round.getGroup());
						if(round.getGroup().size() ==0 ){
							emptyarea.setVisibility(View.VISIBLE);
						}else{
							emptyarea.setVisibility(View.GONE);
						}
						// Sends the fresh round and player list to receivers of this action. It is
						// skipped when activity is null.
						Intent intent = new Intent("com.pk.golf.personplayballs.uround");
						intent.putExtra("round", round);
						intent.putExtra("allSelectedPlayer", this.allSelectedPlayer);
                        if(activity != null) {
                            activity.sendBroadcast(intent);
                        }
					}
					break;
				case 1188: // 球局球手自动分组
					if("100".equals(object.getString("code"))) {
						allSelectedPlayer.clear();
						ToastManager.showToastInShortBottom(getActivity(), "自动分组成功");
						// On success, re-requests the round with the round's own event and round
						// ids. The resulting 1053 reply redraws the groups.
						NetRequestTools.getRoundInfo(getActivity(), PersonPlayGroupEditFragment.this, round.getBallsId().toString(), round.getId());
					} else {
						ToastManager.showToastInShortBottom(getActivity(), "自动分组失败");
					}
					break;
				case 1189: // 清空分组
					if("100".equals(object.getString("code"))) {
						ToastManager.showToastInShortBottom(getActivity(), "清空分组成功");
						NetRequestTools.getRoundInfo(getActivity(), PersonPlayGroupEditFragment.this, round.getBallsId().toString(), round.getId());
					} else {
						ToastManager.showToastInShortBottom(getActivity(), "清空分组失败");
					}
					break;
			}


		}
	}
}

/*
 * Shows and edits the scoring settings of a points-play competition for one event, then offers
 * automatic or manual grouping of its teams. On creation it reads the event and group number from
 * the host activity's intent, wires every click to onClick, and sends two requests whose responses
 * all come back through commonConectResult, dispatched by request type. Number fields are edited
 * in DetailEditActivity and return through onActivityResult, while the two rule fields are picked
 * from a wheel. Until settings exist on the server, a save button submits them; after that,
 * isShowGroupEdit is true, the grouping actions are shown, and each change is submitted at once.
 */
package com.evlalin.golf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.DetailEditActivity;
import com.evlalin.golf.activity.sub.PointPlayGroupEditActivity;
import com.evlalin.golf.activity.sub.PointPlayGroupO2O;
import com.evlalin.golf.adapter.BallsTeamNameAdapter;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.BallsTeamList;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.PointPlay;
import com.evlalin.golf.bean.PointPlayList;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.widget.HorizontalListView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * (单人积分赛赛制界面)
 * 
 * @Title: PointPlayGroupFragment.java
 * @Package com.evlalin.golf.fragment
 */

public class PointPlayGroupFragment extends BaseTabFragment {

	// 副标题编辑控件
	private TextView firstPoint, secondPoint, thirdPoint, fourthPoint, pkNo,
			pointRule, groupRule;
	// 按钮
	private TextView saveButton, mTvedit1,mTvedit2;
	/**
	 * Event passed by the host activity under "balls"; its id is parsed with Long.parseLong for
	 * every request, so it must hold a numeric string.
	 */
	private GolfBalls balls;
	/**
	 * Forwarded unchanged to the grouping screens.
	 */
	private String groupNo;
	/**
	 * Null until the settings query returns a record, or until the first click, which creates an
	 * empty one; fullViews does nothing while it is null.
	 */
	private PointPlay pointPlay;
	/**
	 * Each code is used both as the startActivityForResult code and as the editor's "key" extra,
	 * and onActivityResult maps it back to one field.
	 */
	private final int REQUEST_CODE_FIRST = 112;
	private final int REQUEST_CODE_SECOND = 113;
	private final int REQUEST_CODE_THIRD = 114;
	private final int REQUEST_CODE_FOURTH = 115;
	private final int REQUEST_CODE_PKNO = 116;
	private RelativeLayout body;

	/**
	 * Container of the grouping actions and team list; shown only once settings exist.
	 */
	private View operation;
	private HorizontalListView hListView;
	private BallsTeamNameAdapter adapter;
	/**
	 * Replaced by the team-list response after teams with id -1 are removed, so its positions
	 * match the adapter rows used in the item click handler.
	 */
	private List<BallsTeam> teamList = new ArrayList<BallsTeam>();

	// 是否显示分组控件操作
	private boolean isShowGroupEdit = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The order is required: getParams must run before the requests because they read balls, and
	 * initViews must run before fullViews. On first creation pointPlay is still null, so the
	 * fields are filled later, when the settings response arrives.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_balls_team_jf_group, container,
				false);
		getParams();
		initViews(view);
		fullViews();
		// The case comments in commonConectResult tie 1171 to this settings query and 1122 to the
		// team-list query below.
		NetRequestTools.getPointPlayInfo(getActivity(),this,Long.parseLong(balls.getId()));
		NetRequestTools.queryBallsTeamList(getActivity(), this,
				Long.parseLong(balls.getId()));
		return view;
	}

	/**
	 * Reads from the hosting activity's intent rather than fragment arguments, so it depends on
	 * that activity's extras.
	 */
	public void getParams() {
		balls = (GolfBalls) getActivity().getIntent().getSerializableExtra(
				"balls");
		groupNo = getActivity().getIntent().getStringExtra("groupNo");
	}

	/**
	 * The fragment is the single click listener for the eight setting views and both grouping
	 * buttons; onClick tells them apart by view id.
	 */
	public void initViews(View view) {
		body = (RelativeLayout) view.findViewById(R.id.body);
		pointRule = (TextView) view.findViewById(R.id.pointRule);
		groupRule = (TextView) view.findViewById(R.id.groupRule);
		pkNo = (TextView) view.findViewById(R.id.pkNo);
		firstPoint = (TextView) view.findViewById(R.id.firstPoint);
		secondPoint = (TextView) view.findViewById(R.id.secondPoint);
		thirdPoint = (TextView) view.findViewById(R.id.thirdPoint);
		fourthPoint = (TextView) view.findViewById(R.id.fourthPoint);
		saveButton = (TextView) view.findViewById(R.id.saveButton);
		
		pointRule.setOnClickListener(this);
		groupRule.setOnClickListener(this);
		pkNo.setOnClickListener(this);
		firstPoint.setOnClickListener(this);
		secondPoint.setOnClickListener(this);
		thirdPoint.setOnClickListener(this);
		fourthPoint.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
		operation = view.findViewById(R.id.operation);
		hListView = (HorizontalListView) view.findViewById(R.id.hListView);
		mTvedit1 = (TextView) view.findViewById(R.id.mTvedit1);
		mTvedit2 = (TextView) view.findViewById(R.id.mTvedit2);
		mTvedit1.setOnClickListener(this);
		mTvedit2.setOnClickListener(this);
	}

	/**
	 * Rule fields show the dictionary display value found by the numeric code turned into a
	 * string; for example a pointRule of 2 is looked up as "2" in BALLS_POINT_TYPE. Numbers are
	 * shown with "" + value, so 0 appears as "0".
	 */
	public void fullViews() {
		if (pointPlay == null) {
			return;
		}
		pointRule.setText(DictionaryHelper.getDicItem("BALLS_POINT_TYPE", "" + pointPlay.getPointRule()).getValue());
		groupRule.setText(DictionaryHelper.getDicItem("BALLS_GROUP_RULE", "" + pointPlay.getGroupRule()).getValue());
		pkNo.setText("" + pointPlay.getPkNo());
		firstPoint.setText("" + pointPlay.getFirstPoint());
		secondPoint.setText("" + pointPlay.getSecondPoint());
		thirdPoint.setText("" + pointPlay.getThirdPoint());
		fourthPoint.setText("" + pointPlay.getFourthPoint());
	}

	/**
	 * Called once the team list has loaded; tapping a team opens its one-to-one grouping screen.
	 */
	public void showOperation() {
		hListView.setAdapter(adapter);
		hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), PointPlayGroupO2O.class);
				intent.putExtra("teamId", teamList.get(position).getId());
				intent.putExtra("teamName", teamList.get(position).getName());
				// This is the server id of the settings record, taken from the loaded record or
				// from the first save response.
				intent.putExtra("roundId", pointPlay.getPointPlayInfoId());
				intent.putExtra("ballsId", Long.parseLong(balls.getId()));
				intent.putExtra("groupNo", groupNo);
				intent.putExtra("groupRule", pointPlay.getGroupRule());
				getActivity().startActivity(intent);
			}
		});
	}


	/**
	 * Creating an empty PointPlay here gives the setters below an object to write to before any
	 * settings have been loaded or saved.
	 */
	@Override
	public void onClick(View v) {
		if (pointPlay == null) {
			pointPlay = new PointPlay();
		}
		switch (v.getId()) {
		case R.id.pointRule:// 比赛赛制
			// The wheel callback treats pos 0 as confirmation; the chosen item's code is parsed as
			// an int, so dictionary codes must be numeric.
			ArrayList<DictionaryItem> payTypeList = DictionaryHelper.getDicValues("BALLS_POINT_TYPE");
			ObjectSelectView wheelView = new ObjectSelectView();
			wheelView.addWheelDatas(getActivity(), "比赛赛制", payTypeList, null, false, 0);
			wheelView.showIn(body, ObjectSelectView.Buttons.NONE);
			wheelView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
				@Override
				public void onButtonClicked(int pos, ArrayList<ArrayList<Object>> values) {
					if (pos == 0) {
						// The selected item of the first and only wheel column.
						DictionaryItem dicItem = (DictionaryItem) values.get(0).get(0);
						pointRule.setText(dicItem.getValue());
						pointPlay.setPointRule(Integer.parseInt(dicItem.getCode()));
						// 更新数据
						if (isShowGroupEdit) {
							// Submits right away only after the settings exist on the server;
							// before that the save button does it.
							submitPointPlay();
						}
					}
				}
			});
			break;
		case R.id.groupRule:// 分组规则
			// Same flow as the point rule, using the BALLS_GROUP_RULE dictionary.
			ArrayList<DictionaryItem> groupRuleList = DictionaryHelper.getDicValues("BALLS_GROUP_RULE");
			ObjectSelectView wheelView1 = new ObjectSelectView();
			wheelView1.addWheelDatas(getActivity(), "分组规则", groupRuleList,	null, false, 0);
			wheelView1.showIn(body, ObjectSelectView.Buttons.NONE);
			wheelView1.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
				@Override
				public void onButtonClicked(int pos, ArrayList<ArrayList<Object>> values) {
					if (pos == 0) {
						DictionaryItem dicItem = (DictionaryItem) values.get(0) .get(0);
						groupRule.setText(dicItem.getValue());
						pointPlay.setGroupRule(Integer.parseInt(dicItem.getCode()));
						// 更新数据
						if (isShowGroupEdit) {
							submitPointPlay();
						}
					}
				}
			});
			break;
		case R.id.pkNo:// 参赛人数
			// The field's current text is the editor's starting value; the edited text comes back
			// in onActivityResult under the same request code.
			showDetailEdit(R.string.balls_group_playercount, pkNo.getText().toString(), REQUEST_CODE_PKNO,InputType.TYPE_CLASS_NUMBER);
			break;
		case R.id.firstPoint:// 第1名分值
			showDetailEdit(R.string.balls_firstPoint, firstPoint.getText().toString(), REQUEST_CODE_FIRST,InputType.TYPE_CLASS_NUMBER);
			break;
		case R.id.secondPoint:// 第2名分值
			showDetailEdit(R.string.balls_secondPoint, secondPoint.getText().toString(),REQUEST_CODE_SECOND, InputType.TYPE_CLASS_NUMBER);
			break;
		case R.id.thirdPoint:// 第3名分值
			showDetailEdit(R.string.balls_thirdPoint, thirdPoint.getText().toString(),REQUEST_CODE_THIRD, InputType.TYPE_CLASS_NUMBER);
			break;
		case R.id.fourthPoint:// 第4名分值
			showDetailEdit(R.string.balls_fourthPoint, fourthPoint.getText().toString(), REQUEST_CODE_FOURTH, InputType.TYPE_CLASS_NUMBER);
			break;
		case R.id.saveButton:// 保存按钮
			submitPointPlay();
			break;
		case R.id.mTvedit1://自动分组
			//调用接口，提交后台自动分组
			NetRequestTools.autoPointPlayGroup(getActivity(), this,pointPlay.getPointPlayInfoId(),Long.parseLong(balls.getId()));	
			break;
		case R.id.mTvedit2://手动编辑分组，进入编辑页面
			// Manual editing gets the filtered team list, the settings id as roundId and the event
			// id.
			Intent intent = new Intent(getActivity(), PointPlayGroupEditActivity.class);
			intent.putExtra("teamList", (ArrayList<BallsTeam>)teamList);
			intent.putExtra("groupNo", getActivity().getIntent().getStringExtra("groupNo"));
			intent.putExtra("ballsId", Long.parseLong(balls.getId()));
			intent.putExtra("roundId", pointPlay.getPointPlayInfoId());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 提交积分赛信息到服务端
	 */
	public void submitPointPlay() {
		// Checks the displayed texts in a fixed order and stops at the first empty rule or point
		// field with a toast. An empty participant count only shows its toast and does not stop
		// the save, so with all four points filled the request is still sent.
		if(TextUtils.isEmpty(pointRule.getText())){
			ToastManager.showToastInLong(getActivity(), "请选择比赛赛制");
			return;
		}
		if(TextUtils.isEmpty(groupRule.getText())){
			ToastManager.showToastInLong(getActivity(), "请选择分组规则");
			return;
		}
		if(TextUtils.isEmpty(pkNo.getText())){
			ToastManager.showToastInLong(getActivity(), "请输入参数人数");
		}else{
			// The editor opens with a number input type, so the text is expected to be digits
			// only.
			pointPlay.setPkNo(Integer.parseInt(pkNo.getText().toString()));
		}
		if(TextUtils.isEmpty(firstPoint.getText()) || TextUtils.isEmpty(secondPoint.getText())
				|| TextUtils.isEmpty(thirdPoint.getText()) || TextUtils.isEmpty(fourthPoint.getText())){
			ToastManager.showToastInLong(getActivity(), "请输入分值");
			return;
		}
		// These four fields are parsed only when none of them is empty. pkNo keeps its previous
		// value when its field is empty.
		pointPlay.setFirstPoint(Integer.parseInt(firstPoint.getText().toString()));
		pointPlay.setSecondPoint(Integer.parseInt(secondPoint.getText().toString()));
		pointPlay.setThirdPoint(Integer.parseInt(thirdPoint.getText().toString()));
		pointPlay.setFourthPoint(Integer.parseInt(fourthPoint.getText().toString()));
		// The reply is handled under request type 1172.
		NetRequestTools.savePointPlay(getActivity(),
				PointPlayGroupFragment.this, pointPlay,
				Long.parseLong(balls.getId()));
	}

	/**
	 * 编辑对话框
	 * 
	 * @param title
	 * @param str
	 * @param requestCode
	 * @param inputType
	 */
	public void showDetailEdit(int title, String str, int requestCode,
			int inputType) {
		// The title resource is resolved to text here; the editor returns the edited text in the
		// "info" extra.
		Intent intent = new Intent(getActivity(), DetailEditActivity.class);
		intent.putExtra("title", getString(title));
		intent.putExtra("info", str);
		intent.putExtra("key", requestCode);
		intent.putExtra("inputType", inputType);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Copies the returned "info" text into the field matching the request code. A null intent
	 * skips the copy, and resultCode is not checked.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String result;
		if (requestCode == REQUEST_CODE_PKNO && data != null) {
			result = data.getExtras().getString("info");
			try {
				pkNo.setText(result);
			} catch (NumberFormatException nfe) {
			}
		} else if (requestCode == REQUEST_CODE_FIRST && data != null) {
			result = data.getExtras().getString("info");
			try {
				firstPoint.setText(result);
			} catch (NumberFormatException nfe) {
			}
		} else if (requestCode == REQUEST_CODE_SECOND && data != null) {
			result = data.getExtras().getString("info");
			try {
				secondPoint.setText(result);
			} catch (NumberFormatException nfe) {
			}
		} else if (requestCode == REQUEST_CODE_THIRD && data != null) {
			result = data.getExtras().getString("info");
			try {
				thirdPoint.setText(result);
			} catch (NumberFormatException nfe) {
			}
		} else if (requestCode == REQUEST_CODE_FOURTH && data != null) {
			result = data.getExtras().getString("info");
			try {
				fourthPoint.setText(result);
			} catch (NumberFormatException nfe) {
			}
		}
		// 更新数据
		if (isShowGroupEdit) {
			// Runs after every return, including one with no data, so even a cancelled edit
			// resubmits the current values once settings exist.
			submitPointPlay();
		}
	}

	@Override
	public void commonConectResult(String result, int requestType) {
		// The progress indicator is closed before anything else, even when the request failed; an
		// empty result means the request failed.
		ProgressManager.closeProgress();
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(getActivity(), "请求失败,请检查网络连接");
			return;
		}
		switch (requestType) {

		case 1122://查询分队列表
			BallsTeamList groupList = JSONObject.parseObject(result,
					BallsTeamList.class);
			teamList = groupList.getInfo();
			// An Iterator is used so items can be removed while looping without a
			// ConcurrentModificationException; teams with id -1 are hidden from the list.
			Iterator<BallsTeam> iterator = teamList.iterator();
			while(iterator.hasNext()){//不显示id为-1的分队
			    if(iterator.next().getId() == -1L){
			    	iterator.remove();
			    }
			}
			// The adapter is built from the filtered list so each row index maps to the same
			// teamList entry.
			adapter = new BallsTeamNameAdapter(getActivity(), teamList);
			showOperation();
			break;
		case 1171://查询积分赛赛制
			PointPlayList pointPlayList = JSONObject.parseObject(result, PointPlayList.class);
			// Having at least one record switches to edit mode, and only the first record is used.
			// With none, the save button stays visible and the grouping actions stay hidden.
			if(pointPlayList.getInfo().size()>0){
				pointPlay = pointPlayList.getInfo().get(0);
				saveButton.setVisibility(View.GONE);
				operation.setVisibility(View.VISIBLE);
				isShowGroupEdit = true;
				fullViews();
			}else{
				saveButton.setVisibility(View.VISIBLE);
				operation.setVisibility(View.GONE);
			}
			break;
		case 1172://提交积分赛请求回调结果处理
			JSONObject object = JSONObject.parseObject(result);
			String code = object.getString("code");
			// Only code "100" counts as success. Only the first successful save changes the screen
			// and stores the new settings id; later saves, and any failure codes, give no message.
			if ("100".equals(code)) {
				// 首次保存成功以后，更新界面
				if (!isShowGroupEdit) {
					ToastManager.showToastInShortBottom(getActivity(), "保存成功");
					saveButton.setVisibility(View.GONE);
					operation.setVisibility(View.VISIBLE);
					//子级页面需要PointPlayInfoId
					pointPlay.setPointPlayInfoId(object.getLongValue("pointPlayInfoId"));
					isShowGroupEdit = true;
				}
			}
			break;
		case 1182://提交自动分组
			JSONObject object2 = JSONObject.parseObject(result);
			String code1 = object2.getString("code");
			// On success it opens the same manual editing screen as the second grouping button.
			// Each listed failure code shows its own message, and any other code shows nothing.
			if ("100".equals(code1)) {
				ToastManager.showToastInShortBottom(getActivity(), "自动分组成功");
				//自动分组成功后，显示手动分组
				Intent intent = new Intent(getActivity(), PointPlayGroupEditActivity.class);
				intent.putExtra("teamList", (ArrayList<BallsTeam>)teamList);
				intent.putExtra("groupNo", getActivity().getIntent().getStringExtra("groupNo"));
				intent.putExtra("ballsId", Long.parseLong(balls.getId()));
				intent.putExtra("roundId", pointPlay.getPointPlayInfoId());
				startActivity(intent);
			}else if("102".equals(code1)){
				//(对抗双方人员配对不相等，不支持自动分组)
				ToastManager.showToastInShortBottom(getActivity(), "对抗双方人员配对不相等，不支持自动分组");
			}else if("806".equals(code1)){
				//(赛事已存在分组不允许自动分组)
				ToastManager.showToastInShortBottom(getActivity(), "赛事已存在分组不允许自动分组");
			}else if("808".equals(code1)){
				//(当前比赛没有配置配对无法自动分组)
				ToastManager.showToastInShortBottom(getActivity(), "当前比赛没有配置配对无法自动分组");
			}else if("900".equals(code1)){
				//(分队数量必须大于等于4)
				ToastManager.showToastInShortBottom(getActivity(), "分队数量必须大于等于4");
			}else if("901".equals(code1)){
				//(所有队伍参赛人员应该是4的倍数)
				ToastManager.showToastInShortBottom(getActivity(), "所有队伍参赛人员应该是4的倍数");
			}else if("902".equals(code1)){
				//(分队数量必须大于等于2)
				ToastManager.showToastInShortBottom(getActivity(), "分队数量必须大于等于2");
			}
			break;
		}
	}

}

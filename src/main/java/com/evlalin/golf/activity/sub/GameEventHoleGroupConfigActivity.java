/*
 * Shows the group table for one golf event and opens the group edit screen to add or change
 * groups. onCreate reads the event from the intent and picks a first request by ball type (3, 5 or
 * other). The round or rule answer fills roundId, and setErrorView then shows an empty notice or
 * requests the group list. The group list answer fills the adapter. roundId is the shared state:
 * null until a round or rule answer arrives, "0" when none is configured, otherwise the first
 * round's id; onResume and the add button both depend on it.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarevia.utils.DynamicTimeFormat;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GroupTableConfigAdapter;
import com.evlalin.golf.bean.GameRuleConfigBean;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GroupTableBean;
import com.evlalin.golf.bean.PlayHoleInfoBean;
import com.evlalin.golf.bean.PointsRuleBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//整场比赛的分组配置
public class GameEventHoleGroupConfigActivity extends BaseActivity {
	private TextView 			data_text;
	private LinearLayout 		noData;
	private SmartRefreshLayout 	mRefreshLayout;
	private ClassicsHeader 		mHeader;
	private List<GameRuleConfigBean.InfoBean> infoList = new ArrayList<GameRuleConfigBean.InfoBean>();
	private PlayHoleInfoBean	mInfoBean;//分组信息
	private List<PointsRuleBean> mRuleList;
	/**
	 * Stays null until a 1451, 1171 or 1491 answer; "0" marks an event with no rounds or rules,
	 * and any other value is the first entry's round id.
	 */
	private String 				roundId;

	private String 					ballsId;//比赛id
	private GolfBalls				balls;
	private GroupTableConfigAdapter	adapter;
	private List<GroupTableBean> list = new ArrayList<GroupTableBean>();
	private ListView			listView;
	private Button btnAdd;//添加分组，分组配置
	private int isEdit;//能否编辑分组配置，跟比赛状态无关，0代表不能编辑
	private String groupNo;
	private String court;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_event_hole_group_config);

		// Extras must be read before initView, which reads balls, isEdit and status to set the
		// title and button visibility.
		getIntentParams();
		initView();
		//分组编辑，判断是分赛制分组还是整场赛分组
		if(balls.getBallsType()==3){
			NetRequestTools.getPointPlayInfo(this, this, Long.parseLong(ballsId));//获取分数赛分组信息
		}
		else if(balls.getBallsType()==5){

			NetRequestTools.getPersonalPointInfo(this, this, Long.parseLong(ballsId));

		}
		else{
			NetRequestTools.getHoleRoundInfo(this,this, ballsId);
		}
	}

	//获取参数
	private void getIntentParams() {
		ballsId = getIntent().getStringExtra("ballsId");
		isEdit = getIntent().getIntExtra("isEdit",0);
		groupNo = getIntent().getStringExtra("groupNo");
		court = getIntent().getStringExtra("court");
		balls = (GolfBalls) getIntent().getSerializableExtra("balls");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the group list on each return to the screen, e.g. after the edit screen
		// closes, but only once the first answer has set roundId.
		if(roundId!=null) {
			setErrorView();
		}
	}
	
	private void initView() {
		TextView title_center_tv = (TextView) findViewById(R.id.title_center_tv);
		if(isEdit==0) {
			title_center_tv.setText("分组信息");
		}else {
			title_center_tv.setText("分组配置");
		}
		Button title_back_butn = (Button) findViewById(R.id.title_back_butn);
		title_back_butn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//刷新
		mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
		mRefreshLayout.setEnableRefresh(false);
		mHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
		mHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
		mHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
		mHeader.setEnableLastTime(true);
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {

			}
		});

		noData = (LinearLayout) findViewById(R.id.no_data);
		data_text = (TextView) findViewById(R.id.data_text);
		// Ball type 2 gets its own empty-state text; every other type keeps the layout's default
		// until a response sets one.
		if("2".equals(String.valueOf(balls.getBallsType()))) {
			data_text.setText("当前还没有配置赛事信息请添加比赛");
		}
		btnAdd = (Button)findViewById(R.id.btnAdd);
		// The add button needs both an open status (0 or 1) and isEdit == 1; setErrorView can
		// still hide it later when roundId is "0".
		if("1".equals(String.valueOf(balls.getStatus())) || "0".equals(String.valueOf(balls.getStatus()))) {
			if(isEdit==1) {
				btnAdd.setVisibility(View.VISIBLE);
			}else {
				btnAdd.setVisibility(View.GONE);
			}
		}else {
			btnAdd.setVisibility(View.GONE);
		}
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wait until the round or rule response has been loaded.
				if(roundId == null) {
					return;
				}
				Intent intent = new Intent(GameEventHoleGroupConfigActivity.this,GroupTableConfigEditActivity.class);
				intent.putExtra("balls", balls);
				intent.putExtra("ballsId", ballsId);
				intent.putExtra("isEditPlayers", false);
				// Types 3 and 5 take the course from the first rule in mRuleList. Type 2 uses the
				// event's own course. Other types take the round from mInfoBean, which is set only
				// when the 1451 answer had rounds.
				if(balls.getBallsType() == 3 ){
					intent.putExtra("roundId", roundId);
					intent.putExtra("courseId", mRuleList.get(0).getCourseId());
				}else if(balls.getBallsType() == 5 ){
					intent.putExtra("roundId", roundId);
					intent.putExtra("courseId", mRuleList.get(0).getCourseId());
				}

				else if(balls.getBallsType() == 2){
					intent.putExtra("roundId",roundId);
					intent.putExtra("courseId", String.valueOf(balls.getCourseId()));
				}else{
					intent.putExtra("roundId", mInfoBean.getRounds().get(0).getRoundId());
					intent.putExtra("courseId", String.valueOf(balls.getCourseId()));
				}
				startActivity(intent);
			}
		});

		listView = (ListView) findViewById(R.id.listView);
		adapter = new GroupTableConfigAdapter(this,isEdit);
		listView.setAdapter(adapter);
		adapter.setShowNoData(new GroupTableConfigAdapter.ShowNoData() {
			@Override
			public void doShow() {
				noData.setVisibility(View.VISIBLE);
			}
		});
		adapter.setClickListner(new GroupTableConfigAdapter.ItemClickListener() {
			@Override
			public void itemClick(int position) {
				//点击跳转分组修改界面
				Intent intent = new Intent(GameEventHoleGroupConfigActivity.this,GroupTableConfigEditActivity.class);
				intent.putExtra("balls", balls);
				intent.putExtra("ballsId", ballsId);
				intent.putExtra("isEditPlayers", true);
				// Positions index the groups of the first round of the single bean held in list,
				// matching what the 1437 branch gives the adapter.
				intent.putExtra("bean",(Serializable) list.get(0).getRounds().get(0).getGroups().get(position));

				// Unlike the add button, type 2 has no branch of its own here, so it uses
				// mInfoBean's first round.
				if(balls.getBallsType() == 3 ){
					intent.putExtra("roundId", roundId);
					intent.putExtra("courseId", mRuleList.get(0).getCourseId());
				}
				else if(balls.getBallsType() == 5 ){
					intent.putExtra("roundId", roundId);
					intent.putExtra("courseId", mRuleList.get(0).getCourseId());
				}
				else{
					intent.putExtra("roundId", mInfoBean.getRounds().get(0).getRoundId());
					intent.putExtra("courseId", String.valueOf(balls.getCourseId()));
				}
				startActivity(intent);
			}
		});
	}

	@Override
	public void commonConectResult(String resultStr, int reqCode) {
		ProgressManager.closeProgress();
		// The progress dialog closes first, so an empty answer still dismisses it while leaving
		// all state unchanged.
		if(resultStr==null||"".equals(resultStr)) {
			return;
		}
		// Any parse or index error is printed and swallowed, so roundId, list and the views keep
		// their earlier values.
		try {
			if(reqCode == 1451) {
				JSONArray jsonArr = JSONObject.parseObject(resultStr).getJSONArray("rounds");
				// A missing or empty "rounds" array maps to "0" so setErrorView shows the
				// no-format notice instead of fetching groups.
				if(jsonArr==null||jsonArr.size()==0) {
					roundId = "0";
				}else {
					mInfoBean = JSONObject.parseObject(resultStr, PlayHoleInfoBean.class);
					roundId = mInfoBean.getRounds().get(0).getRoundId();
				}
				setErrorView();
			}
			else if(reqCode == 1171){
				//获得分数赛分组信息
				JSONObject jsonObject = JSONObject.parseObject(resultStr);
				// Code "100" parses the rule list, and an empty list also maps to "0". Code "4"
				// maps to "0" directly. Any other code leaves roundId as it was, and setErrorView
				// still requests groups unless it is "0".
				if ("100".equals(jsonObject.getString("code"))) {
					mRuleList = JSONObject.parseArray(jsonObject.getString("info"), PointsRuleBean.class);
					//缺省为0
					if (mRuleList.size() == 0) {
						roundId = "0";
					}else{
						roundId = mRuleList.get(0).getRoundId();
					}
				} else if ("4".equals(jsonObject.getString("code"))) {
					roundId = "0";
				}
				setErrorView();
			}
			else if(reqCode == 1491){
				JSONObject jsonObject = JSONObject.parseObject(resultStr);
				if ("100".equals(jsonObject.getString("code"))) {
					mRuleList = JSONObject.parseArray(jsonObject.getString("info"), PointsRuleBean.class);
					//缺省为0
					if (mRuleList.size() == 0) {
						roundId = "0";
					}else{
						roundId = mRuleList.get(0).getRoundId();
					}
				} else if ("4".equals(jsonObject.getString("code"))) {
					roundId = "0";
				}
				setErrorView();
			}
			else if(reqCode == 1437) {
				JSONObject jsonObj = JSONObject.parseObject(resultStr);
				// The rounds array is nested inside the "data" string, which is parsed a second
				// time.
				JSONArray jsonArr = JSONObject.parseObject(jsonObj.getString("data")).getJSONArray("rounds");
				if(jsonArr==null||jsonArr.size()==0) {
					noData.setVisibility(View.VISIBLE);
				}else {
					String code = jsonObj.getString("code");
					if ("100".equals(code)) {
						GroupTableBean bean = JSONObject.parseObject(jsonObj.getString("data"), GroupTableBean.class);
						// Only the first round's groups decide whether the empty notice shows; the
						// message depends on isEdit.
						if (bean.getRounds().get(0).getGroups().size() > 0) {
							noData.setVisibility(View.GONE);
						}else { //设置分组时，没有返回数据
							noData.setVisibility(View.VISIBLE);
							if(isEdit==1) {
								data_text.setText("当前赛事还没有配置分组，请点击赛事设置进行分组");
							}else {
								data_text.setText("当前赛事还没有配置分组");
							}
						}
						// The list always holds exactly one bean after this, replacing any earlier
						// load.
						list.clear();
						list.add(bean);
						adapter.setList(list);
					}
				}
			}	
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setErrorView() {
		// "0" hides the add button whatever status and isEdit allowed in initView; any other
		// value, including null, triggers the group list request.
		if ("0".equals(roundId)) {
			noData.setVisibility(View.VISIBLE);
			btnAdd.setVisibility(View.GONE);
			if(isEdit==1) {
				data_text.setText("当前赛事还没有配置赛制，请点击赛制管理进行配置");
			}else {
				data_text.setText("当前赛事还没有配置赛制");
			}
		} else {
			NetRequestTools.getBallsPlayGroupList(this, this, ballsId);
		}
	}
}

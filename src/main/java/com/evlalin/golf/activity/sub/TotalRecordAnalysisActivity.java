/*
 * Shows one player's summary score statistics and, once a course is chosen, a per-hole average
 * table. onCreate reads the intent extras, builds the views and calls requestData, which copies
 * the filter held in paramsObj into paramsMap and sends the network requests with this activity as
 * the callback target. Responses arrive in commonConectResult, which uses the request code to
 * choose between filling the stats grid and rebuilding the hole tables. The filter screen, the
 * course picker and a broadcast all feed back into requestData, and the click handlers build share
 * links and detail screens from whatever paramsMap last held.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.RecordAnalysisAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.RecordAnalysisCond;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shares query state across request, result and click handlers, so paramsMap must be filled by
 * requestData before any click reads it.
 */
public class TotalRecordAnalysisActivity extends BaseActivity {

	//打开球场
	public static final int REQUEST_CODE_STADIUM = 1;

	/**
	 * When null, requestData queries the logged-in user's name instead.
	 */
	private String playerName;
	/**
	 * Only the exact value "0" blocks the match-count detail screen; null or any other value
	 * allows it.
	 */
	private String isRecordDetail;//0:不能查看战绩明细
	private String nickName;
	/**
	 * Any broadcast with this action makes the receiver reload the data with the current filter.
	 */
	public static final String INTENT_ACTION_MESSAGE_RECEIVER2 = "com.evlalin.golf.messageReceiver2";
	private GridView gridView;
	private RecordAnalysisAdapter adapter;
	private RelativeLayout skillAnalysisLayout;
	private LinearLayout avgValueLayout;

	private TextView number;
	private TextView avgTotal;

	/**
	 * One map is reused for every request, so keys are overwritten in place and a key once added
	 * is never removed.
	 */
	private Map<String, Object> paramsMap = new HashMap<String, Object>();
	/**
	 * Created lazily in requestData and replaced wholesale by the filter screen's result.
	 */
	private RecordAnalysisCond paramsObj;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			//收到广播时重新请求数据
			if (intent.getAction().equals(INTENT_ACTION_MESSAGE_RECEIVER2)) {
				// Passing null adds no new source, but a "course" source put by an earlier course
				// pick is still in paramsMap and is sent again.
				requestData(null);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_totalrecord_analysis);
		playerName = getIntent().getStringExtra("playerName");
		isRecordDetail = getIntent().getStringExtra("isRecordDetail");
		nickName = getIntent().getStringExtra("nickName");
		initViews();
		// Must run before fullViews, because requestData creates paramsObj and fullViews reads its
		// course id without a null check.
		requestData(null);
		fullViews();
		//注册接收广播消息
		IntentFilter filter = new IntentFilter(INTENT_ACTION_MESSAGE_RECEIVER2);
		// Unregistered in onDestroy, so each onCreate registration is paired with exactly one
		// removal.
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * 请求界面所需要的数据
	 *
	 * @param source 空-默认查询   course-根据球场查询
	 */
	public void requestData(String source) {
		// Without a filter result yet, a fresh condition object supplies the defaults, and its
		// null fields become "-1" below.
		if (paramsObj == null) {
			paramsObj = new RecordAnalysisCond();
		}
		// Falls back to the current user's name, so the same screen serves both self-analysis and
		// another player's record.
		paramsMap.put("userName", playerName == null ? SysModel.getUserInfo().getUserName() : playerName);//被分析的球员的用户名
		paramsMap.put("courseId", paramsObj.getCourseId() == null ? "-1" : paramsObj.getCourseId());//球场id
		paramsMap.put("teeCode", paramsObj.getTeeCode() == null ? "-1" : paramsObj.getTeeCode());//Tee台id
		paramsMap.put("playRule", "-1");//玩法
		paramsMap.put("type", paramsObj.getType());//类型
		// The value sent as number depends on the type: the integer -1 for type 0, the match count
		// for type 1 and the month count for any other type. The unused count is never sent, and a
		// missing count becomes the string "-1".
		if (paramsObj.getType() == 0) {
			paramsMap.put("number", -1);
		} else if (paramsObj.getType() == 1) {
			paramsMap.put("number", paramsObj.getPlayTimes() == null ? "-1" : paramsObj.getPlayTimes());//场次
		} else {
			paramsMap.put("number", paramsObj.getMonths() == null ? "-1" : paramsObj.getMonths());//月份
		}
		paramsMap.put("bestNo", paramsObj.getBestNo() == null ? "-1" : paramsObj.getBestNo());//去除最好成绩场次数
		paramsMap.put("worstNo", paramsObj.getWorstNo() == null ? "-1" : paramsObj.getWorstNo());

		// Only a non-null source is written. A later call with null does not clear the earlier
		// value.
		if (source != null) {
			paramsMap.put("source", source);
		}
		//统计场次等信息
		NetRequestTools.getPlayerCoursesScore(this, this, paramsMap);
		// The per-hole averages are requested only once a course id is set. Without one, the hole
		// table keeps whatever it last showed.
		if (paramsObj.getCourseId() != null) {//如果选择了球场，才查询统计所有球洞平均数据
			NetRequestTools.getPlayerAvgScoreList(this, this, paramsMap);
		}

	}

	public void fullViews() {
		// Opened with the extra "stadium" equal to "stadium", the screen requires a course and
		// sends the user to the played-course picker if none is set yet.
		if (getIntent().getStringExtra("stadium") != null && getIntent().getStringExtra("stadium").equals("stadium")) {
			if (paramsObj.getCourseId() == null) {
				Intent intent = new Intent(this, HasPlayedCourseActivity.class);
				intent.putExtra("playerName", playerName);
				startActivityForResult(intent, REQUEST_CODE_STADIUM);
			}
		}
	}

	public void initViews() {
		// nickName goes straight into the title, so a missing extra shows the text null before the
		// suffix.
		initTitle(nickName + "的战绩分析");
		gridView = (GridView) findViewById(R.id.gridView);
		adapter = new RecordAnalysisAdapter(this);
		gridView.setAdapter(adapter);
		skillAnalysisLayout = (RelativeLayout) findViewById(R.id.skillAnalysisLayout);
		number = (TextView) findViewById(R.id.number);
		avgTotal = (TextView) findViewById(R.id.avgTotal);//平均杆数

		avgValueLayout = (LinearLayout) findViewById(R.id.avgValueLayout);//每洞平均数据布局

		findViewById(R.id.shareFriends).setOnClickListener(this);
		findViewById(R.id.shareFriendCircle).setOnClickListener(this);
		findViewById(R.id.timesView).setOnClickListener(this);
		findViewById(R.id.avgTotalAnalysis).setOnClickListener(this);
		findViewById(R.id.skillAnalysisLayout).setOnClickListener(this);

		Button title_right_btn = (Button) findViewById(R.id.title_right_btn);
		title_right_btn.setVisibility(View.VISIBLE);
		title_right_btn.setText("筛选");
		title_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TotalRecordAnalysisActivity.this, FilterActivity.class);
				intent.putExtra("playerName", playerName);
				intent.putExtra("paramsObj", paramsObj);
				// Request code 999 marks the filter screen. The current paramsObj is passed in so
				// the filter can start from the active conditions.
				startActivityForResult(intent, 999);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == 999) {
				// Replaces the whole condition object with the one the filter returns, then
				// re-queries with no source.
				paramsObj = (RecordAnalysisCond) data.getSerializableExtra("bean");
				requestData(null);
			} else if (requestCode == REQUEST_CODE_STADIUM) {
				// Keeps the other filter fields and only sets the course, then re-queries with
				// source "course" so the hole averages are fetched too.
				paramsObj.setCourseId(data.getStringExtra("stadiumId"));
				paramsObj.setCourseName(data.getStringExtra("stadiumName"));
				requestData("course");
			}
		} else if (requestCode == REQUEST_CODE_STADIUM && data == null) {
			// The course picker closed without returning data, whatever the result code. A screen
			// opened in course mode cannot work without a course, so it closes.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Built on every click, even clicks that do not share, from the last parameters
		// requestData wrote. For example, with no filter it carries courseId=-1, teeCode=-1 and
		// bestNo=-1.
		String url = this.getResources().getString(R.string.ballAnalysis) +
				"?userName=" +
				playerName +
				"&courseId=" +
				paramsMap.get("courseId") +
				"&teeCode=" +
				paramsMap.get("teeCode") +
				"&playRule=-1&type=" +
				paramsMap.get("type") +
				"&number=" +
				paramsMap.get("number") +
				"&bestNo=" +
				paramsMap.get("bestNo") +
				"&worstNo=" +
				paramsMap.get("worstNo") +
				"&shareUserName=" +
				SysModel.getUserInfo().getUserName();

		// Registration runs before the switch, so every click registers, not only the two share
		// buttons.
		IWXAPI iwxapi = WXUtil.regToWx(this);
		switch (v.getId()) {
			case R.id.avgTotalAnalysis:    //跳转到平均杆趋势图
				Intent intent = new Intent(this, TotalTendencyAnalysisActivity.class);
				intent.putExtra("title", "平均杆分析");
				intent.putExtra("hideToolbar", true);
				// Reads the raw intent extra, which can be null, rather than the user-name
				// fallback that requestData uses.
				intent.putExtra("userName", getIntent().getStringExtra("playerName"));
				intent.putExtra("nickName", getIntent().getStringExtra("nickName"));
				startActivity(intent);
				break;
			case R.id.shareFriendCircle:
				WXUtil.shareWebPageCommon(this, iwxapi, SendMessageToWX.Req.WXSceneTimeline, shareDes(), url, nickName + "战绩分析,快来点赞吧");
				break;
			case R.id.shareFriends:
				WXUtil.shareWebPageCommon(this, iwxapi, SendMessageToWX.Req.WXSceneSession, shareDes(), url, nickName + "战绩分析,快来点赞吧");
				break;
			case R.id.skillAnalysisLayout://技术分析
				Intent intent1 = new Intent(this, PlayersAnalysisTechActivity.class);
				intent1.putExtra("title", paramsMap.get("userName") + "的近1年技术分析");
				intent1.putExtra("hideToolbar", true);
				intent1.putExtra("userName", getIntent().getStringExtra("playerName"));
				intent1.putExtra("nickName", nickName);
				intent1.putExtra("url", this.getResources().getString(R.string.techRecordAnalysis) +
						"?userName=" +
						paramsMap.get("userName"));
				startActivity(intent1);
				break;
			case R.id.timesView:                //场次数量点击事件
				// A "0" permission stops the detail screen and shows a toast instead.
				if ("0".equals(isRecordDetail)) {
					ToastManager.showToastInShortBottom(this, "您无权限查看他的战绩明细");
				} else {
					Log.i("统计场次", paramsMap.size() + "onClick: " + isRecordDetail);
					List<Map<String, Object>> list = new ArrayList<>();
					// The live paramsMap itself is wrapped in a list and sent, so the detail
					// screen gets the exact conditions of the last request.
					list.add(paramsMap);
					Intent intent2 = new Intent(this, TotalScoreDetailActivity.class);
					intent2.putExtra("paramsList", (Serializable) list);
					intent2.putExtra("nickName", nickName);
					intent2.putExtra("source", "course");
					startActivity(intent2);
				}
				break;
		}
	}

	/**
	 * Builds the share description from paramsMap in the order tee, course, range, then a fixed
	 * suffix. For example, type 1, number 10, bestNo 2 and worstNo 0 with no tee or course give
	 * 全部Tee台,全部球场,近10场,去掉2场最好成绩的战绩.
	 */
	private String shareDes() {
		StringBuffer sb = new StringBuffer();
		if (paramsMap.get("teeCode") == null || paramsMap.get("teeCode").equals("-1")) {
			sb.append("全部Tee台,");
		} else { // 有Tee台
			// The tee code is stored as an Object, so it goes through String.valueOf before
			// parsing into the integer the tee-name lookup takes.
			sb.append(SysModel.getTeeName(Integer.parseInt(String.valueOf(paramsMap.get("teeCode")))));
			sb.append(",");
		}

		if (paramsMap.get("courseId") == null || paramsMap.get("courseId").equals("-1")) {
			sb.append("全部球场,");
		} else { // 有球场id
			// The course name comes from paramsObj, not paramsMap. It is set by the course picker
			// or arrives with the filter result.
			sb.append(paramsObj.getCourseName());
			sb.append(",");
		}
		//场次
		if (paramsMap.get("type") != null && !"0".equals(String.valueOf(paramsMap.get("type")))) {
			if ("1".equals(String.valueOf(paramsMap.get("type")))) {
				sb.append("近" + paramsMap.get("number") + "场");
				if (paramsMap.get("bestNo") != null && Integer.parseInt(String.valueOf(paramsMap.get("bestNo"))) > 0) {
					sb.append(",去掉" + paramsMap.get("bestNo") + "场最好成绩");
				}
				if (paramsMap.get("worstNo") != null && Integer.parseInt(String.valueOf(paramsMap.get("worstNo"))) > 0) {
					sb.append(",去掉" + paramsMap.get("worstNo") + "场最差成绩");
				}
			} else {
				// Month counts of 24 and 36 read as years. Any other count, such as 6, gives 近6个月.
				if ("24".equals(String.valueOf(paramsMap.get("number")))) {
					sb.append("近2年");
				} else if ("36".equals(String.valueOf(paramsMap.get("number")))) {
					sb.append("近3年");
				} else {
					sb.append("近" + paramsMap.get("number") + "个月");
				}
			}
		} else {
			sb.append("近12个月");
		}
		sb.append("的战绩");

		return sb.toString();
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		// The progress dialog is closed first, so it is dismissed even for an empty response.
		ProgressManager.closeProgress();
		if (result == null || result.length() == 0) {
			return;
		}
		try {
			JSONObject object = JSONObject.parseObject(result);
			if (requestCode == 1039) {//查询成绩
				// Only code "100" counts as success. Any other code clears the grid to
				// placeholders in the branch below.
				if ("100".equals(object.get("code"))) {
					// Only the first entry of the info array is used. An empty array leaves the
					// earlier values on screen.
					List nameDatas = JSONArray.parseArray(object.getString("info"), new HashMap().getClass());
					if (nameDatas != null && nameDatas.size() > 0) {
						Map map = (Map) nameDatas.get(0);
						number.setText(String.valueOf(map.get("times")));//场次
						// A non-null avgTotal is shown with 72 added. For example, 13.5 is shown
						// as 85.5. A missing value shows "--".
						avgTotal.setText(map.get("avgTotal") != null ? "" + (Float.parseFloat(String.valueOf(map.get("avgTotal"))) + 72) : "--");
						List<Map<String, Object>> list = new ArrayList<>();
						Map<String, Object> pars = new HashMap<>();
						Map<String, Object> birdie = new HashMap<>();
						Map<String, Object> eagle = new HashMap<>();
						Map<String, Object> par1 = new HashMap<>();
						Map<String, Object> par2 = new HashMap<>();
						Map<String, Object> par3 = new HashMap<>();

						pars.put("name", "每场PAR数量");
						pars.put("value", String.valueOf(map.get("parNo")));
						pars.put("color", R.color.black);
						list.add(pars);

						birdie.put("name", "每场鸟数量");
						birdie.put("value", String.valueOf(map.get("birdieNo")));
						birdie.put("color", R.color.tee_red_normal);
						list.add(birdie);

						eagle.put("name", "每场鹰数量");
						eagle.put("value", String.valueOf(map.get("eagleNo")));
						eagle.put("color", R.color.tee_red_normal);
						list.add(eagle);

						par1.put("name", "每场+1数量");
						par1.put("value", String.valueOf(map.get("par1No")));
						par1.put("color", R.color.tee_blue_normal);
						list.add(par1);

						par2.put("name", "每场+2数量");
						par2.put("value", String.valueOf(map.get("par2No")));
						par2.put("color", R.color.tee_blue_normal);
						list.add(par2);

						par3.put("name", "每场+3及以上");
						par3.put("value", String.valueOf(map.get("par3No")));
						par3.put("color", R.color.tee_blue_normal);
						list.add(par3);

						// The grid height is fixed at 163 dp, converted to pixels, for the six
						// cells filled above.
						gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonTool.dip2px(this, 163)));
						adapter.setList(list);
					}
				} else {
					// Failure uses the same six labels and colours as success but with "--"
					// values, so the grid layout stays the same.
					number.setText("--");//场次
					avgTotal.setText("--");
					List<Map<String, Object>> list = new ArrayList<>();
					Map<String, Object> pars = new HashMap<>();
					Map<String, Object> birdie = new HashMap<>();
					Map<String, Object> eagle = new HashMap<>();
					Map<String, Object> par1 = new HashMap<>();
					Map<String, Object> par2 = new HashMap<>();
					Map<String, Object> par3 = new HashMap<>();

					pars.put("name", "每场PAR数量");
					pars.put("value", "--");
					pars.put("color", R.color.black);
					list.add(pars);

					birdie.put("name", "每场鸟数量");
					birdie.put("value", "--");
					birdie.put("color", R.color.tee_red_normal);
					list.add(birdie);

					eagle.put("name", "每场鹰数量");
					eagle.put("value", "--");
					eagle.put("color", R.color.tee_red_normal);
					list.add(eagle);

					par1.put("name", "每场+1数量");
					par1.put("value", "--");
					par1.put("color", R.color.tee_blue_normal);
					list.add(par1);

					par2.put("name", "每场+2数量");
					par2.put("value", "--");
					par2.put("color", R.color.tee_blue_normal);
					list.add(par2);

					par3.put("name", "每场+3及以上");
					par3.put("value", "--");
					par3.put("color", R.color.tee_blue_normal);
					list.add(par3);

					gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonTool.dip2px(this, 163)));
					adapter.setList(list);
				}
			} else if (requestCode == 1040) {//每洞平均杆数(所有数据)
				// Read before the code check. The layout is cleared whatever the code, so a failed
				// response leaves the hole table empty.
				JSONArray holes = object.getJSONArray("holes");
				avgValueLayout.removeAllViews();
				if ("100".equals(object.get("code"))) {
					TextView textViewTitle = new TextView(this);
					textViewTitle.setTextColor(getResources().getColor(R.color.white));
					textViewTitle.setPadding(CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 10));
					textViewTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					textViewTitle.setText("每洞平均杆分析");
					textViewTitle.setBackgroundColor(getResources().getColor(R.color.green));
					avgValueLayout.addView(textViewTitle);

					// One block per nine holes, using integer division: 18 holes give two blocks
					// and 27 give three. Any holes past the last full group of nine are not drawn.
					for (int i = 0, n = holes.size() / 9; i < n; i++) {
						// Four rows per block, for hole name, par, average and difference from
						// par. They are inflated without a parent and added to avgValueLayout
						// further down.
						View viewHole = LayoutInflater.from(this).inflate(R.layout.list_cell_avg_record_analysis, null);
						TextView header1 = (TextView) viewHole.findViewById(R.id.header);
						LinearLayout content1 = (LinearLayout) viewHole.findViewById(R.id.content);
						TextView footer1 = (TextView) viewHole.findViewById(R.id.footer);
						viewHole.setBackgroundColor(getResources().getColor(R.color.black));

						View viewPar = LayoutInflater.from(this).inflate(R.layout.list_cell_avg_record_analysis, null);
						TextView header2 = (TextView) viewPar.findViewById(R.id.header);
						LinearLayout content2 = (LinearLayout) viewPar.findViewById(R.id.content);
						TextView footer2 = (TextView) viewPar.findViewById(R.id.footer);
						viewPar.setBackgroundColor(getResources().getColor(R.color.gray_text));

						View viewAvg = LayoutInflater.from(this).inflate(R.layout.list_cell_avg_record_analysis, null);
						TextView header3 = (TextView) viewAvg.findViewById(R.id.header);
						LinearLayout content3 = (LinearLayout) viewAvg.findViewById(R.id.content);
						TextView footer3 = (TextView) viewAvg.findViewById(R.id.footer);
						viewAvg.setBackgroundColor(getResources().getColor(R.color.white));

						View viewAvgDiff = LayoutInflater.from(this).inflate(R.layout.list_cell_avg_record_analysis, null);
						TextView header4 = (TextView) viewAvgDiff.findViewById(R.id.header);
						LinearLayout content4 = (LinearLayout) viewAvgDiff.findViewById(R.id.content);
						TextView footer4 = (TextView) viewAvgDiff.findViewById(R.id.footer);
						viewAvgDiff.setBackgroundColor(getResources().getColor(R.color.white));
						//每九洞一组
						int parInTotal = 0;
						float avgTotalIn = 0;
						for (int j = i * 9; j < i * 9 + 9; j++) {

							JSONObject obj = holes.getJSONObject(j);
							JSONArray scores = obj.getJSONArray("scores");
							String avg = "0";
							String par = obj.getString("par");
							String name = obj.getString("name");
							// A hole with no scores counts its average as "0", which adds nothing
							// to the sum and shows as below par.
							if (scores.size() > 0) {
								avg = scores.getJSONObject(0).getString("avgTotal");
							}
							parInTotal += Integer.parseInt(par);
							avgTotalIn += Float.parseFloat(avg);

							View view0 = LayoutInflater.from(this).inflate(R.layout.list_cell_avg_hole_value, null);
							TextView tv = (TextView) view0.findViewById(R.id.value);
							tv.setText(name);
							tv.setTextColor(getResources().getColor(R.color.white));
							view0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
							content1.addView(view0);

							View view01 = LayoutInflater.from(this).inflate(R.layout.list_cell_avg_hole_value, null);
							TextView tv1 = (TextView) view01.findViewById(R.id.value);
							tv1.setText(par);
							view01.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
							content2.addView(view01);

							View view1 = LayoutInflater.from(this).inflate(R.layout.list_cell_avg_hole_value, null);
							TextView tv2 = (TextView) view1.findViewById(R.id.value);
							// Formats with at most one decimal and thousands grouping. For
							// example, 5.0 shows as 5 and 4.56 as 4.6.
							DecimalFormat df = new DecimalFormat("###,###,###.#");
							tv2.setText(df.format(Float.parseFloat(avg)));
							// Above par is coloured blue and below par red. Exactly par keeps the
							// layout's default text colour.
							if (Float.parseFloat(avg) - Integer.parseInt(par) > 0) {
								tv2.setTextColor(getResources().getColor(R.color.tee_blue_normal));
							} else if (Float.parseFloat(avg) - Integer.parseInt(par) < 0) {
								tv2.setTextColor(getResources().getColor(R.color.tee_red_normal));
							}
							view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
							content3.addView(view1);

							View view2 = LayoutInflater.from(this).inflate(R.layout.list_cell_avg_hole_value, null);
							TextView tv3 = (TextView) view2.findViewById(R.id.value);
							DecimalFormat df1 = new DecimalFormat("###,###,###.#");
							// The difference uses the same one-decimal format. For example,
							// average 4.6 on par 4 shows 0.6 in blue.
							tv3.setText(df1.format(Float.parseFloat(avg) - Integer.parseInt(par)));
							if (Float.parseFloat(avg) - Integer.parseInt(par) > 0) {
								tv3.setTextColor(getResources().getColor(R.color.tee_blue_normal));
							} else if (Float.parseFloat(avg) - Integer.parseInt(par) < 0) {
								tv3.setTextColor(getResources().getColor(R.color.tee_red_normal));
							}
							view2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
							content4.addView(view2);
						}
						header1.setText("球洞");
						if (i == 0) {
							footer1.setText("合计");
						} else {
							footer1.setText("合计");
						}
						header1.setTextColor(getResources().getColor(R.color.white));
						footer1.setTextColor(getResources().getColor(R.color.white));
						header2.setText("标准杆");
						// The par total is an integer sum. For example, nine holes of par 4 give
						// 36.
						footer2.setText(parInTotal + "");
						header3.setText("平均杆");
						DecimalFormat df3 = new DecimalFormat("###,###,###.#");
						footer3.setText(df3.format(avgTotalIn) + "");
						header4.setText("加杆");
						DecimalFormat df4 = new DecimalFormat("###,###,###.#");
						footer4.setText(df4.format(avgTotalIn - parInTotal) + "");
						// Both footers follow the same blue and red rule as the single holes,
						// applied to the nine-hole sum.
						if (avgTotalIn - parInTotal > 0) {
							footer3.setTextColor(getResources().getColor(R.color.tee_blue_normal));
							footer4.setTextColor(getResources().getColor(R.color.tee_blue_normal));
						} else if (avgTotalIn - parInTotal < 0) {
							footer3.setTextColor(getResources().getColor(R.color.tee_red_normal));
							footer4.setTextColor(getResources().getColor(R.color.tee_red_normal));
						}
						// A separator line follows each of the four rows, including the last, so
						// consecutive blocks are divided.
						View lin5 = LayoutInflater.from(this).inflate(R.layout.list_cell_line, null);
						avgValueLayout.addView(viewHole);
						avgValueLayout.addView(lin5);

						View lin = LayoutInflater.from(this).inflate(R.layout.list_cell_line, null);
						avgValueLayout.addView(viewPar);
						avgValueLayout.addView(lin);

						View lin2 = LayoutInflater.from(this).inflate(R.layout.list_cell_line, null);
						avgValueLayout.addView(viewAvg);
						avgValueLayout.addView(lin2);

						avgValueLayout.addView(viewAvgDiff);
						View lin3 = LayoutInflater.from(this).inflate(R.layout.list_cell_line, null);
						avgValueLayout.addView(lin3);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

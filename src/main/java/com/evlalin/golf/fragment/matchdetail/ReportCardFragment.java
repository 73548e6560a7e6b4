/*
 * Shows a golf match scorecard for one ball. onCreateView fills the header from the "ball"
 * argument and the signed-in user's own entry, getData asks the server for all hole results with
 * this fragment as callback, and commonConectResult parses the reply into hole and score arrays
 * before fullLiveBallSpanView rebuilds the card. The card has two tables: OUT covers hole indices
 * below size-9 and IN covers indices from 9 on, which for an 18-hole list are the two nines. Each
 * table has a hole-name row, a par row and one row per player, with cells looked up by hole index.
 * The OUT per-player totals are kept in lists so the IN table can show whole-round totals, and a
 * read type from GotyeService chooses between strokes relative to par and raw strokes.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class ReportCardFragment extends BaseFragment implements IConnection {
	private View view;
	private Activity activity;
	/**
	 * Hole objects from the server reply, each read for "name", "par" and "index"; null until the
	 * first reply is parsed.
	 */
	private JSONArray HoleList;
	/**
	 * One entry per player with "nickName" and a "score" array whose items carry "hole", "total"
	 * and "par"; the order here fixes the row order in both tables.
	 */
	private JSONArray ScoresList;
	private String openHoleIndex;
	private LiveBallBean ball;
	private TextView time, ballname, rule, nick_name;
	private AvatarView nickname_logo;
	private LinearLayout report_card;
	/**
	 * Same object as ball, set in onCreateView; isHaveMe returns false while it is still null.
	 */
	private LiveBallBean liveBallBean;
	/**
	 * Stays -1 until isHaveMe finds the user, then holds the player's role, or 1 for an assist; a
	 * failed lookup keeps the previous value.
	 */
	private int ballRole = -1;
	private ScrollView contentView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The view is inflated once and cached, so a later onCreateView returns the same tree
		// without rereading the arguments.
		if (null == view) {
			view=inflater.inflate(R.layout.activity_report_card, null);
			report_card = (LinearLayout)view.findViewById(R.id.report_card);
			contentView=(ScrollView)view.findViewById(R.id.contentView);
			// Requires a serializable "ball" argument; without an arguments bundle getArguments()
			// returns null and this line throws.
			ball = (LiveBallBean) getArguments().getSerializable("ball");
			liveBallBean = ball;
			ballname = (TextView) view.findViewById(R.id.ballname);
			time = (TextView) view.findViewById(R.id.time);
			nick_name = (TextView) view.findViewById(R.id.nick_name);
			nickname_logo = (AvatarView) view.findViewById(R.id.nickname_logo);
			rule = (TextView) view.findViewById(R.id.rule);
			ballname.setText(ball.getCourse());
			time.setText(ball.getPlayTimeTrue());
			nickname_logo.setAvatarUrl(SysModel.getUserInfo().getLogo());
			// Only the signed-in user's own entry fills the name and tee-rule labels; with no
			// match they keep their layout text, and with duplicate entries the last one wins.
			for (final GolfPlayerBean player : ball.getUserList()) {
				if (SysModel.getUserInfo().getUserName().equals(player.getUserName())) {
					nick_name.setText(player.getNickName());
					String tee = SysModel.getTeeName(player.getTeeCode());
					String pRule = SysModel.getRuleName(player.getPlayRule());
					rule.setText(tee + "-" + pRule);
				}
			}
		}
		return view;
	}
	//获取数据
	public void getData(){
		// Java evaluates arguments left to right, so isHaveMe() runs and updates ballRole before
		// ballRole itself is read; putting ballRole first would send a stale role. The reply
		// arrives in commonConectResult.
		NetRequestTools.getAllHoleResultForSelf(activity, this,
				ball.getBallId(),
				SysModel.getUserInfo().getUserName(),
				isHaveMe(), ballRole,
				1);
	}
	/**
	 * Returns the ScrollView found in onCreateView, so it is null before the view exists.
	 */
	public View getContentView(){
		return contentView;
	}
	@Override
	public void onAttach(Activity activity) {
		// Stored before onCreateView runs and used to inflate rows, show toasts and start
		// requests.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	/**
	 * Players are checked before assists, so a user in both lists gets the player's role rather
	 * than 1. Besides reporting membership, it sets ballRole as a side effect that getData relies
	 * on.
	 */
	public boolean isHaveMe() {

		if (liveBallBean != null && liveBallBean.getUserList() != null) {
			for (GolfPlayerBean player : liveBallBean.getUserList()) {
				if (player.getUserName().equals(
						SysModel.getUserInfo().getUserName())) {
					ballRole = player.getRole();
					return true;
				}
			}
		}
		if (liveBallBean != null && liveBallBean.getAssists() != null) {
			for (GolfPlayerBean assist : liveBallBean.getAssists()) {
				if (assist.getUserName().equals(
						SysModel.getUserInfo().getUserName())) {
					ballRole = 1;
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Needs HoleList and ScoresList set, which commonConectResult does just before calling it.
	 * Every cell is a list_holepar with zero width and weight 1, so the columns of a row share its
	 * width equally.
	 */
	private void fullLiveBallSpanView() {
		// Per-player OUT figures indexed like ScoresList: totalList keeps strokes and sumList
		// keeps par of scored holes, read back by the IN table for whole-round totals.
		List<Integer> sumList = new ArrayList<Integer>();
		List<Integer> totalList = new ArrayList<Integer>();
		// Clearing first keeps a repeated reply from stacking a second pair of tables under the
		// first.
		report_card.removeAllViews();//先清空
		View list_report= LayoutInflater.from(activity).inflate(R.layout.list_report, null);
		TextView out_in=(TextView) list_report.findViewById(R.id.out_in);
		TextView totalparld=(TextView) list_report.findViewById(R.id.totalPar);
		out_in.setText("OUT");

		LinearLayout hole=(LinearLayout) list_report.findViewById(R.id.hole);
		LinearLayout par=(LinearLayout) list_report.findViewById(R.id.par);
		LinearLayout name_report=(LinearLayout) list_report.findViewById(R.id.name_repot);
		par.removeAllViews();
		hole.removeAllViews();
		name_report.removeAllViews();
		int totalPar=0;
		//第一排球洞序号
		for (int i = 0; i < HoleList.size()-9; i++) {
			View holelist= LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			holelist.setLayoutParams(params);
			TextView holetxt=(TextView) holelist.findViewById(R.id.holetxt);
			View line=holelist.findViewById(R.id.line);
			line.setBackgroundColor(Color.WHITE);
			holetxt.setText(HoleList.getJSONObject(i).getString("name"));
			hole.addView(holelist);
			// totalPar sums par over every OUT hole, scored or not, and is reused for the course
			// total at the end.
			totalPar+=Integer.parseInt(HoleList.getJSONObject(i).getString("par"));
		}
		//总标准杆数
		totalparld.setText(""+totalPar);
		//第二排标准杆数
		for (int i = 0; i < HoleList.size()-9; i++) {
			View pars= LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
			LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			pars.setLayoutParams(params2);
			TextView parstxt=(TextView) pars.findViewById(R.id.holetxt);
			View line=pars.findViewById(R.id.line);
			line.setBackgroundColor(Color.WHITE);
			parstxt.setText(HoleList.getJSONObject(i).getString("par"));
			par.addView(pars);
		}
		//名字
		for (int j = 0; j <ScoresList.size(); j++) {
			View nameview= LayoutInflater.from(activity).inflate(R.layout.list_report_name, null);
			TextView nickname=(TextView) nameview.findViewById(R.id.report_nickname);
			TextView stem_number=(TextView) nameview.findViewById(R.id.stem_number);
			TextView sum=(TextView) nameview.findViewById(R.id.sumtxt);
			nickname.setText((ScoresList.getJSONObject(j).getString("nickName")));
			LinearLayout scoresList=(LinearLayout) nameview.findViewById(R.id.reportlist);
			scoresList.removeAllViews();
			int total=0;
			//杆数
			int sumPar=0;
			for (int k = 0; k < HoleList.size()-9; k++) {
				View hole_par= LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
				LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				hole_par.setLayoutParams(params3);
				TextView holepar=(TextView) hole_par.findViewById(R.id.holetxt);
				View line=hole_par.findViewById(R.id.line);
				line.setBackgroundColor(Color.parseColor("#ffeeeeee"));
				// Matches the score item's "hole" string against the hole's "index" string rather
				// than by position, so scores may be missing or out of order.
				JSONObject scoreObject = getScoreTotalValue(ScoresList.getJSONObject(j).getJSONArray("score"), HoleList.getJSONObject(k).getString("index"));
				// A hole with no score shows "--" and adds nothing to either sum, so the row
				// totals cover scored holes only.
				if (scoreObject == null) {
					holepar.setTextColor(Color.BLACK);
					sum.setVisibility(View.GONE);
					holepar.setText("--");
				} else {
					sum.setVisibility(View.GONE);
					String scoresum = scoreObject.getString("total");
					String parsum = HoleList.getJSONObject(k).getString("par");
					// Level par is black, over par is blue, under par is white text on a circle
					// drawable, the two-circle one at two or more under. Example: 2 strokes on a
					// par 4 gives -2 and the two-circle; 3 strokes gives -1 and the one-circle.
					if (scoresum.equals(parsum)) {
						holepar.setTextColor(Color.BLACK);
					} else if (Integer.parseInt(scoresum) < Integer.parseInt(parsum)) {
						holepar.setTextColor(Color.WHITE);
						if ((Integer.parseInt(scoresum)-Integer.parseInt(parsum))<=-2) {
							holepar.setBackgroundResource(R.drawable.single_tech_black_two_circle);
						}else {
							holepar.setBackgroundResource(R.drawable.single_tech_black_one_circle);
						}
					} else if (Integer.parseInt(scoresum) > Integer.parseInt(parsum)) {
						holepar.setTextColor(Color.parseColor("#3A70D7"));
					}
					//正负分
					if(GotyeService.getReadType(getActivity())==0 ){
						if((Integer.parseInt(scoresum) - Integer.parseInt(parsum)>0)){
							holepar.setText("+"+String.valueOf(Integer.parseInt(scoresum) - Integer.parseInt(parsum)));
						}else if(Integer.parseInt(scoresum) - Integer.parseInt(parsum)<=0){
							holepar.setText(String.valueOf(Integer.parseInt(scoresum) - Integer.parseInt(parsum)));
						}
					}else {
						holepar.setText(scoresum);
					}

					total+=Integer.parseInt(scoreObject.getString("total"));
					// sumPar adds the par stored in the score item, not the hole's par, so the row
					// total is compared with the par of scored holes only.
					sumPar+=Integer.parseInt(scoreObject.getString("par"));
				}

				scoresList.addView(hole_par);
			}//总标准杆数
			// Row colour: under par red, over par blue, level black. Example: 38 strokes against
			// 36 is blue, and in read type 0 stem_number shows 2 while sumtxt shows 38.
			if(total==sumPar){
				stem_number.setTextColor(Color.BLACK);
			}else if (total<sumPar) {
				stem_number.setTextColor(Color.RED);
			}else if(total>sumPar){
				stem_number.setTextColor(Color.parseColor("#3A70D7"));
			}
			//正负分
			if(GotyeService.getReadType(getActivity())==0 ){
				stem_number.setText(String.valueOf(total-sumPar));
				sum.setVisibility(View.VISIBLE);
				if(total==sumPar){
					sum.setTextColor(Color.BLACK);
				}else if (total<sumPar) {
					sum.setTextColor(Color.RED);
				}else if(total>sumPar){
					sum.setTextColor(Color.parseColor("#3A70D7"));
				}
				sum.setText(String.valueOf(total));
			}else {
				stem_number.setText(String.valueOf(total));
			}

			name_report.addView(nameview);
			// Appended in the same j order that the IN loop reads back with get(j).
			totalList.add(total);
			sumList.add(sumPar);
		}
		report_card.addView(list_report);
		//IN
		View list_report1= LayoutInflater.from(activity).inflate(R.layout.list_report, null);
		TextView out_in1=(TextView) list_report1.findViewById(R.id.out_in);
		TextView totalparld1=(TextView) list_report1.findViewById(R.id.totalPar);
		out_in1.setText("IN");
		LinearLayout hole1=(LinearLayout) list_report1.findViewById(R.id.hole);
		LinearLayout par1=(LinearLayout) list_report1.findViewById(R.id.par);
		LinearLayout name_report1=(LinearLayout) list_report1.findViewById(R.id.name_repot);
		int totalPar1=0;
		//第一排球洞序号
		for (int i = 9; i < HoleList.size(); i++) {
			View holelist1= LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
			LinearLayout.LayoutParams params4=new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			holelist1.setLayoutParams(params4);
			TextView holetxt=(TextView) holelist1.findViewById(R.id.holetxt);
			holetxt.setText(HoleList.getJSONObject(i).getString("name"));
			hole1.addView(holelist1);
			totalPar1+=Integer.parseInt(HoleList.getJSONObject(i).getString("par"));
		}
		//第二排标准杆数
		for (int i = 9; i < HoleList.size(); i++) {
			View pars1= LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
			LinearLayout.LayoutParams params5=new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			pars1.setLayoutParams(params5);
			TextView parstxt1=(TextView) pars1.findViewById(R.id.holetxt);
			parstxt1.setText(HoleList.getJSONObject(i).getString("par"));
			par1.addView(pars1);
		}

		//名字
		for (int j = 0; j <ScoresList.size(); j++) {
			View nameview1= LayoutInflater.from(activity).inflate(R.layout.list_report_name, null);
			TextView nickname1=(TextView) nameview1.findViewById(R.id.report_nickname);
			TextView stem_number1=(TextView) nameview1.findViewById(R.id.stem_number);
			TextView summary=(TextView) nameview1.findViewById(R.id.sumtxt);
			nickname1.setText((ScoresList.getJSONObject(j).getString("nickName")));
			LinearLayout scoresList1=(LinearLayout) nameview1.findViewById(R.id.reportlist);
			scoresList1.removeAllViews();
			int total1=0;
			int sumPar1=0;
			for (int k = 9; k < HoleList.size(); k++) {
				View hole_par1= LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
				LinearLayout.LayoutParams params6=new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				hole_par1.setLayoutParams(params6);
				TextView holeParTxt=(TextView) hole_par1.findViewById(R.id.holetxt);
				View line=hole_par1.findViewById(R.id.line);
				line.setBackgroundColor(Color.parseColor("#ffeeeeee"));
				JSONObject scoreObject1 = getScoreTotalValue(ScoresList.getJSONObject(j).getJSONArray("score"), HoleList.getJSONObject(k).getString("index"));
				if (scoreObject1 == null) {
					holeParTxt.setTextColor(Color.BLACK);
					summary.setVisibility(View.VISIBLE);
					holeParTxt.setText("--");

				} else {
					summary.setVisibility(View.GONE);
					String scoresum1 = scoreObject1.getString("total");
					String parsum1 = HoleList.getJSONObject(k).getString("par");
					if (scoresum1.equals(parsum1)) {
						holeParTxt.setTextColor(Color.BLACK);
					} else if (Integer.parseInt(scoresum1) < Integer.parseInt(parsum1)) {
						if ((Integer.parseInt(scoresum1)-Integer.parseInt(parsum1))<=-2) {
							holeParTxt.setBackgroundResource(R.drawable.single_tech_black_two_circle);
						}else {
							holeParTxt.setBackgroundResource(R.drawable.single_tech_black_one_circle);
						}
						holeParTxt.setTextColor(Color.WHITE);
					} else if (Integer.parseInt(scoresum1) > Integer.parseInt(parsum1)) {
						holeParTxt.setTextColor(Color.parseColor("#3A70D7"));
					}
					// Both branches leave summary visible, since it carries the whole-round total
					// for this player.
					summary.setVisibility(View.VISIBLE);
					//正负分
					if(GotyeService.getReadType(getActivity())==0 ){
						if((Integer.parseInt(scoresum1) - Integer.parseInt(parsum1)>0)){
							holeParTxt.setText("+"+String.valueOf(Integer.parseInt(scoresum1) - Integer.parseInt(parsum1)));
						}else if(Integer.parseInt(scoresum1) - Integer.parseInt(parsum1)<=0){
							holeParTxt.setText(String.valueOf(Integer.parseInt(scoresum1) - Integer.parseInt(parsum1)));
						}
					}else {
						holeParTxt.setText(scoreObject1.getString("total"));
					}

					total1+=Integer.parseInt(scoreObject1.getString("total"));
					sumPar1+=Integer.parseInt(scoreObject1.getString("par"));
				}
				//总标准杆数
				if(total1==sumPar1){
					stem_number1.setTextColor(Color.BLACK);
				}else if (total1<sumPar1) {
					stem_number1.setTextColor(Color.RED);
				}else if(total1>sumPar1){
					stem_number1.setTextColor(Color.parseColor("#3A70D7"));
				}

				// Whole-round figures add this player's OUT totals from the lists. Example: OUT 40
				// strokes on par 36 and IN 38 on par 36 give sum 78 and sumsum 72, so summary
				// shows 78 in blue.
				int sum=totalList.get(j)+total1;
				int sumsum=sumList.get(j)+sumPar1;
				scoresList1.addView(hole_par1);
				summary.setText(String.valueOf(totalList.get(j)+total1));
				if(sumsum==sum){
					summary.setTextColor(Color.BLACK);
				}else if (sum<sumsum) {
					summary.setTextColor(Color.RED);
				}else if(sum>sumsum){
					summary.setTextColor(Color.parseColor("#3A70D7"));
				}
				if(GotyeService.getReadType(getActivity())==0 ){
					stem_number1.setText(String.valueOf(total1-sumPar1));
				}else {
					stem_number1.setText(String.valueOf(total1));
				}


			}
			name_report1.addView(nameview1);

		}
		// The header total is the par of all OUT holes plus all IN holes, counted whether scored
		// or not.
		totalparld1.setText(""+(totalPar+totalPar1));
		report_card.addView(list_report1);
		//发送成绩图广播
		Intent intent = new Intent("sub.MatchDetailActivity.scoreimg");
		getActivity().sendBroadcast(intent);


	}

	/**
	 * Linear scan returning the first score item whose "hole" string equals key, or null when none
	 * does; later duplicates are ignored.
	 */
	private JSONObject getScoreTotalValue(JSONArray scoreArray, String key) {
		for (int i = 0; i < scoreArray.size(); i++) {
			if (scoreArray.getJSONObject(i).getString("hole").equals(key)) {
				return scoreArray.getJSONObject(i);
			}
		}
		return null;
	}
	@Override
	public void commonConectResult(String result, int cases) {

		// A null or empty reply shows a short network-error toast and leaves the current card as
		// it was.
		if(result == null||result.length() == 0){
			ToastManager.showToastInShortBottom(activity, "网络请求异常");
			return;
		}
		switch (cases) {
			// Only replies with this case code are parsed; any other code is ignored. Each reply
			// replaces both arrays before the card is rebuilt from them.
			case 1365:
				JSONObject object =JSONObject.parseObject(result);
				HoleList=object.getJSONArray("holes");
				ScoresList=object.getJSONArray("scores");
				openHoleIndex=object.getString("openHoleIndex");
				fullLiveBallSpanView();
				break;
			default:
				break;
		}

	}

	/**
	 * These IConnection callbacks do nothing and return 0; the results of getData come through the
	 * two-argument commonConectResult.
	 */
	@Override
	public int loginResultArrive(String resultJson, Object object) {
		return 0;
	}

	@Override
	public int commonConectResult(String resultJson) {
		return 0;
	}
}

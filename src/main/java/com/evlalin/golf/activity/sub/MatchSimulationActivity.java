/*
 * Runs a four-step wizard in which the user picks at least two players, one or more match setups,
 * a course and a ball for each player, then sends a match simulation request and lists the
 * per-hole results it gets back. The wizard listener's onNext hands each step's output to the
 * following step, and onFinish builds the JSON request from step2's match strings and step3's ball
 * choices. NetRequestTools calls back into commonConectResult, which parses replies with request
 * code 133 into MatchData and PlayerData, appends them to datas and refreshes the adapter. Each
 * list row draws a match twice, in two SimulationScoreView pages inside a paging MyScrollView, and
 * every view shares teeMap, which is filled when step 1 is left.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.fragment.simulation.MatchSimulationWizardStep1;
import com.evlalin.golf.fragment.simulation.MatchSimulationWizardStep2;
import com.evlalin.golf.fragment.simulation.MatchSimulationWizardStep2_5;
import com.evlalin.golf.fragment.simulation.MatchSimulationWizardStep3;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.util.Utility;
import com.evlalin.golf.view.SimulationScoreView;
import com.evlalin.golf.view.WizardView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the IConnection callbacks only commonConectResult(String, int) does work; the other two
 * return 0.
 */
public class MatchSimulationActivity extends BaseActivity implements IConnection {
	ListView list;
	WizardView wizard;
	MatchSimulationWizardStep1 step1;
	MatchSimulationWizardStep2 step2;
	MatchSimulationWizardStep2_5 step2_5;
	MatchSimulationWizardStep3 step3;
	/**
	 * Receives under "players" one string map per chosen player each time step 1 is passed.
	 */
	HashMap<String,Object> gameInfo=new HashMap<String,Object> ();
	ArrayList<Object> ls=new ArrayList<Object>();
	String belongId;
	/**
	 * Parsed matches backing the list adapter; replies only append here, and only the title button
	 * clears it.
	 */
	ArrayList<MatchData> datas = new ArrayList<MatchData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_simulation_layout);
		list = (ListView) findViewById(R.id.list);
		belongId = getIntent().getStringExtra("belongId");
		initViews();
		ImageButton button = (ImageButton) findViewById(R.id.title_right_img_butn);
		button.setVisibility(View.VISIBLE);
		button.setImageResource(R.drawable.ico_simulation);
		// Stays disabled until onFinish runs, so the rerun action can't be used before a first
		// simulation.
		button.setEnabled(false);
		// Clear the results and reopen the wizard at step 2
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				// Emptied before the wizard reopens so the old results vanish from the list at
				// once.
				datas.clear();
				((ListViewAdapter) list.getAdapter()).notifyDataSetChanged();
				wizard.show();
				wizard.setCurrentStep(2);
			}
		});
		
		// The wizard opens as soon as the activity is created, starting at its first step.
		wizard.show();
	}

	private void initViews() {
		initTitle(getString(R.string.match_simulation));
		initWizard();
		list.setAdapter(new ListViewAdapter());
		((ListViewAdapter) list.getAdapter()).notifyDataSetChanged();
	}

	private void initWizard() {
		wizard = new WizardView(this);
		step1 = new MatchSimulationWizardStep1();
		step2 = new MatchSimulationWizardStep2();
		step2_5 = new MatchSimulationWizardStep2_5();
		step3 = new MatchSimulationWizardStep3();
		wizard.addStep(step1, getString(R.string.match_simulation_w_step1));
		wizard.addStep(step2, getString(R.string.match_simulation_w_step2));
		wizard.addStep(step2_5, getString(R.string.match_simulation_w_step2_5));
		wizard.addStep(step3, getString(R.string.match_simulation_w_step3));
		// step1 gets belongId before it is shown; step2 only gets it once step 1 has passed.
		step1.setBelongId(belongId);
		wizard.setWizardViewEventListener(new WizardView.WizardViewEventListener() {
			@SuppressWarnings("unchecked")
			@Override
			public boolean onNext(Fragment oldStep, Fragment newStep) {
				// Steps are matched by identity against the fragments created above; any other
				// oldStep falls through to the final return false and the wizard does not advance.
				if (oldStep == step1) {
					if (step1.getPlayers().size() < 2) {
						ToastManager
								.showToastInLong(
										MatchSimulationActivity.this,
										getString(R.string.match_simulation_w_step1_count));
						return false;
					} else {
						ArrayList<HashMap<String,String>> ls2 = new ArrayList<HashMap<String,String>>();
						for (GolfPlayerBean b : step1.getPlayers()) {
							HashMap<String,String> player = new HashMap<String,String>();
							player.put("name", b.getName());
							player.put("nickName", b.getNickName());
							player.put("userName", b.getUserName());	
							player.put("logo", b.getLogo());
							// Tee codes are kept as text and keyed by userName in teeMap, so two
							// players with the same userName keep only the later tee code.
							player.put("teeCode", String.valueOf(b.getTeeCode()));
							player.put("playRule", String.valueOf(b.getPlayRule()));
							teeMap.put(b.getUserName(), String.valueOf(b.getTeeCode()));
							ls2.add(player);
						}
						gameInfo.put("players", ls2);
						step2.setBelongId(belongId);
						return true;
					}
				} else if (oldStep == step2) {
					if (step2.getMatchs().size() < 1) {
						ToastManager
								.showToastInLong(
										MatchSimulationActivity.this,
										getString(R.string.match_simulation_w_step2_count));
						return false;
					} else {
						// Step 2.5 is offered the same player list that step 1 returned, fetched
						// again at this point.
						step2_5.setPlayers(step1.getPlayers());
						return true;
					}
				} 
				else if (oldStep == step2_5) {
					// An empty selection reuses step 2's count message.
					if (step2_5.getSelectItem()==null) {
						ToastManager
								.showToastInLong(
										MatchSimulationActivity.this,
										getString(R.string.match_simulation_w_step2_count));
						return false;
					} else {
						
						// courseId is parsed with Integer.parseInt, so a non-numeric value throws
						// out of onNext instead of showing a message.
						step3.setCoureInfo(step2_5.getSelectItem().get("name"),Integer.parseInt(step2_5.getSelectItem().get("courseId")));						
						return true;
					}
				} 
				return false;
			}

			@Override
			public boolean onFinish(Fragment step) {
				//按钮变亮
				ArrayList<HashMap<String, String>> lsss=step3.getPlayersInfo(); 
				// Maps userName to the chosen ballId; a player with no ballId or with "0" stops
				// the finish with a message and the wizard stays open.
				HashMap<String, String> ma=new HashMap<String,String>();
				for (HashMap<String, String> stringStringHashMap : lsss){
					if (!stringStringHashMap.containsKey("ballId")||stringStringHashMap.get("ballId").equalsIgnoreCase("0")){
						ToastManager.showToastInLong(MatchSimulationActivity.this, getString(R.string.match_simulation_w_step3_msg));
						return false;
					}
					ma.put(stringStringHashMap.get("userName"),stringStringHashMap.get("ballId"));
				}
				JSONObject data=new JSONObject();
				try {
					JSONArray matchList=new JSONArray();
					data.put("userName",SysModel.getUserInfo().getUserName());
					data.put("matchList",matchList);
					// Each entry is a JSON string; mode, ruleId, strokes and players are read with
					// get, so a missing field throws JSONException, while larsRule is copied only
					// when present.
					for(String s : step2.getMatchs()){
						JSONObject match = new JSONObject(s);
						JSONObject oneMatch = new JSONObject();
						oneMatch.put("mode", match.get("mode"));
						oneMatch.put("ruleId", match.get("ruleId"));
						oneMatch.put("strokes", match.getJSONArray("strokes"));
						if(match.has("larsRule")){
							oneMatch.put("larsRule", match.get("larsRule"));
						}
						// oneMatch is added before its players array is filled; both hold
						// references, so the later puts still appear in data.
						matchList.put(oneMatch);
						JSONArray matchPlayers = match.getJSONArray("players");
						JSONArray players = new JSONArray();
						oneMatch.put("players", players);
						for(int i = 0; i < matchPlayers.length(); i++){
							JSONObject matchPlayer = matchPlayers.getJSONObject(i);
							JSONObject player = new JSONObject();
							player.put("playerName", matchPlayer.get("playerName"));
							player.put("serialNo", matchPlayer.get("serialNo"));
							// playerName holds the userName, the key of the balls picked in step 3.
							player.put("ballId", ma.get(matchPlayer.get("playerName")));
							players.put(player);
						}
					}
					Log.i("pk","---params:"+data);
					// The activity is both the context and the callback, so the reply arrives in
					// commonConectResult.
					NetRequestTools.simulationMatch(MatchSimulationActivity.this,MatchSimulationActivity.this,data);

				} catch (JSONException e) {
					// On a JSON error nothing is sent, yet the code below still enables the title
					// button and closes the wizard.
					e.printStackTrace();
				}

				ImageButton button=(ImageButton)findViewById(R.id.title_right_img_butn);
				button.setEnabled(true);
				return true;
			}

			@Override
			public boolean onBack(Fragment oldStep, Fragment newStep) {
				return true;
			}
		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public int loginResultArrive(String loginResult, Object loginParams) {
		return 0;
	}
	
	/**
	 * One map instance is assigned to every score view, so entries added while leaving step 1 are
	 * seen by all rows.
	 */
	public  Map<String, String> teeMap = new HashMap<String,String>();
			
	@Override
	public void commonConectResult(String result, int requestCode) {
		// Every ":null" in the reply becomes an empty string before parsing, e.g. {"dif":null}
		// turns into {"dif":""}.
		result = result == null ? null : result.replace(":null", ":\"\"");
		Log.i("pk", "--" + result);
		// The progress indicator is closed before any check, so it also closes on an empty or
		// failed reply.
		ProgressManager.closeProgress();
		if (result == null || result.length() == 0) {
			return;
		}
		
		// Any exception in here, including JSON errors and the parseInt of the code, is caught and
		// dropped; datas then keeps the matches parsed so far, but the adapter is not told.
		try {
			JSONObject o = new JSONObject(result);
			// A reply counts as a success only with code "100"; other codes are shown through
			// PromptUtil.
			if(!o.get("code").toString().equalsIgnoreCase("100")){
				ToastManager.showToastInLong(this, PromptUtil.promptCode(Integer.parseInt(o.get("code").toString())));	
				return;
			}
			// Only request code 133 is parsed; any other successful reply does nothing more.
			if(requestCode==133){
				JSONArray jsonMatchs = o.getJSONArray("matchs");
	
				for (int matchIndex = 0; matchIndex < jsonMatchs.length(); matchIndex++) {// 依次读取match
					MatchData matchData = new MatchData();
					JSONObject jsonMatch = jsonMatchs.getJSONObject(matchIndex);
	
					matchData.mode = jsonMatch.getString("mode");
					matchData.players = jsonMatch.getString("title");
	
					// The first two arrays list the two sides, stored side A first and then side
					// B. On side A the last player gets type 4 and earlier ones type 3; on side B
					// the last gets type 2. Example: two A players and three B players give types
					// 3, 4, 3, 3, 2.
					JSONArray jsonA = jsonMatch.getJSONArray("players0");
					JSONArray jsonB = jsonMatch.getJSONArray("players1");
	
					for (int playerIndex = 0; playerIndex < jsonA.length(); playerIndex++) {
						JSONObject jsonPlayer = (JSONObject) jsonA
								.get(playerIndex);
						PlayerData playerData = new PlayerData();
						playerData.name = jsonPlayer.getString("playerName");
						playerData.nickName = jsonPlayer.getString("nickName");
						matchData.playerDatas.add(playerData);
	
						if (jsonA.length() == 1) {
							playerData.type = 4;
						} else if (playerIndex == jsonA.length() - 1) {
							playerData.type = 4;
						} else {
							playerData.type = 3;
						}
					}
					for (int playerIndex = 0; playerIndex < jsonB.length(); playerIndex++) {
						JSONObject jsonPlayer = (JSONObject) jsonB
								.get(playerIndex);
						PlayerData playerData = new PlayerData();
						playerData.name = jsonPlayer.getString("playerName");
						playerData.nickName = jsonPlayer.getString("nickName");
						matchData.playerDatas.add(playerData);
						if (playerIndex == jsonB.length() - 1) {
							playerData.type = 2;
						} else {
							playerData.type = 3;
						}
					}
					
					// Hole names and pars are kept as strings in hole order, one entry each per
					// hole.
					JSONArray jsonHoles = jsonMatch.getJSONArray("holes");
	
	
					for (int holeIndex = 0; holeIndex < jsonHoles.length(); holeIndex++) {
						JSONObject jsonHole = jsonHoles.getJSONObject(holeIndex);
						matchData.holes.add(jsonHole.getString("name"));
						matchData.pars.add("" + jsonHole.getInt("par"));
						JSONArray jsonPlayers = jsonHole.getJSONArray("scores");
						for (int playerIndex = 0; playerIndex < jsonPlayers
								.length(); playerIndex++) {
							JSONObject jsonPlayer = jsonPlayers
									.getJSONObject(playerIndex);
							PlayerData playerData = null;
							// Scores are matched to players by position in the combined A-then-B
							// list. On the first hole, extra entries create new type-3 players,
							// while on later holes an index past the list throws and parsing
							// stops.
							if (holeIndex == 0
									&& playerIndex >= matchData.playerDatas.size()) {// 第一次
								playerData = new PlayerData();
								playerData.name = jsonPlayer
										.getString("playerName");
								playerData.nickName = jsonPlayer
										.getString("nickName");
								playerData.type = 3;
								matchData.playerDatas.add(playerData);
							} else {
								playerData = matchData.playerDatas
										.get(playerIndex);
							}
							final HashMap<String, String> score = new HashMap<String, String>();

							
							// Type-3 players always get isWin -2; the others take the reply's
							// value.
							score.put("isWin", "" + (playerData.type == 3 ? -2 : jsonPlayer.getInt("isWin")));

							score.put("total", "" + jsonPlayer.getInt("total"));

							score.put("putter", "" + jsonPlayer.getInt("putter"));
							score.put("score", "" + jsonPlayer.getInt("score"));
							score.put("dif", "" + jsonPlayer.getString("dif"));
							score.put("type", "" + jsonPlayer.getInt("type"));
							// A totalScore of -1000 is shown as empty and -999 as "--"; any other
							// value is shown as its number.
							if(jsonPlayer.getInt("totalScore")==-1000){
								score.put("totalScore", "");
							}
							else if(jsonPlayer.getInt("totalScore")==-999){
								score.put("totalScore", "--");
							}
							else
								score.put("totalScore", "" + jsonPlayer.getInt("totalScore"));
							playerData.scores.add(score);
						}
					}
					// Added only after all its holes are parsed, so a match whose parsing throws
					// is left out.
					datas.add(matchData);
				}
				((ListViewAdapter) list.getAdapter()).notifyDataSetChanged();
			}
			
		} catch (Exception e) {
			
		}
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	/**
	 * One simulated match as shown in a list row; players holds the reply's title text, not a
	 * player list.
	 */
	class MatchData {
		String mode;  
		
		String players;
		ArrayList<String> holes = new ArrayList<String>();
		ArrayList<String> pars = new ArrayList<String>();
		ArrayList<Integer> isTieHoles = new ArrayList<Integer>();
		ArrayList<PlayerData> playerDatas = new ArrayList<PlayerData>();
	}

	/**
	 * type starts at -1 and is set to 2, 3 or 4 while parsing; scores holds one map per hole, in
	 * hole order.
	 */
	class PlayerData {
		String name;
		String nickName;
		int type=-1;
		ArrayList<HashMap<String, String>> scores = new ArrayList<HashMap<String, String>>();
	}

	/**
	 * getView ignores convertView and inflates a new row each time, building a fresh scroller and
	 * two score views per call.
	 */
	class ListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.match_simulation_item, null);
			int screenWidth = Utility.getScreenWidth(MatchSimulationActivity.this);
			RelativeLayout score_panel = (RelativeLayout) view.findViewById(R.id.scorepanel);
			// The scroller holds one child twice the screen width with two screen-wide views, so
			// its pages sit at x 0 and x screenWidth, e.g. 0 and 1080 on a 1080-pixel screen.
			MyScrollView scrollview = new MyScrollView(score_panel.getContext());
			RelativeLayout.LayoutParams params_scroll = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			scrollview.setLayoutParams(params_scroll);
			score_panel.addView(scrollview);

			LinearLayout childpanel = new LinearLayout(
					score_panel.getContext());
			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
					screenWidth * 2,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			childpanel.setLayoutParams(params1);
			childpanel.setOrientation(LinearLayout.VERTICAL);
			scrollview.addView(childpanel);

			SimulationScoreView scoreView1 = new SimulationScoreView(
					MatchSimulationActivity.this, 0);
			// Gets the shared teeMap filled in step 1.
			scoreView1.teeMap = teeMap;
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					screenWidth, 100);

			params2.leftMargin = 0;
			params2.topMargin = 0;
			scoreView1.setMinimumWidth(screenWidth);
			scoreView1.setLayoutParams(params2);
			scoreView1.setTag(1001);
			scoreView1.setEnabled(false);
			scoreView1.setFocusableInTouchMode(false);
			scoreView1.setClickable(false);
			scoreView1.setFocusable(false);
			childpanel.addView(scoreView1);

			SimulationScoreView scoreView2 = new SimulationScoreView(
					MatchSimulationActivity.this, 1);
			scoreView2.teeMap = teeMap;
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
					screenWidth, 100);
			params3.leftMargin = screenWidth;
			params3.topMargin = 0;
			scoreView2.setMinimumWidth(screenWidth);
			scoreView2.setLayoutParams(params3);
			scoreView2.setTag(1002);
			scoreView2.setEnabled(false);
			scoreView2.setFocusableInTouchMode(false);
			scoreView2.setClickable(false);
			scoreView2.setFocusable(false);
			childpanel.addView(scoreView2);

			TextView txtmode = (TextView) view.findViewById(R.id.mode);
			TextView txtplayers = (TextView) view.findViewById(R.id.players);

			MatchData md = datas.get(position);

			txtmode.setText(md.mode);
			txtplayers.setText(md.players);

			// Both views get the same player count, holes and pars; players go in playerDatas
			// order, and hole numbers are 1-based, so the score at index 0 is passed as hole 1.
			scoreView1.initScores(md.playerDatas.size(), md.holes, md.pars,
					md.isTieHoles);
			scoreView2.initScores(md.playerDatas.size(), md.holes, md.pars,
					md.isTieHoles);

			for (int playerIndex = 0; playerIndex < md.playerDatas.size(); playerIndex++) {
				PlayerData player = md.playerDatas.get(playerIndex);
				
				// The label is built as "," + nickName + "," + name, e.g. ",Ace,ace01".
				scoreView1.setPlayer(playerIndex , ","+player.nickName+ "," + player.name,
						player.type);

				scoreView2.setPlayer(playerIndex , ","+player.nickName+ "," + player.name,
						player.type);
				for (int index = 0; index < player.scores.size(); index++) {
					scoreView1.setPlayerHoleValue(playerIndex, index + 1,
							player.scores.get(index));
					scoreView2.setPlayerHoleValue(playerIndex, index + 1,
							player.scores.get(index));
				}
			}
			// Drawn only after every player and hole value has been set.
			scoreView1.updateView();
			scoreView2.updateView();

			return view;
		}
	}

	/**
	 * Horizontal scroller that snaps to pages whose offsets are multiples of the screen width, one
	 * page per child of its first child.
	 */
	public class MyScrollView extends HorizontalScrollView {
		private int subChildCount = 0;
		private ViewGroup firstChild = null;
		private int downX = 0;
		private int currentPage = 0;
		private ArrayList<Integer> pointList = new ArrayList<Integer>();

		public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init();
		}

		public MyScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		public MyScrollView(Context context) {
			super(context);
			init();
		}

		private void init() {
			this.setHorizontalScrollBarEnabled(false);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// Runs on every measure, and each run appends subChildCount offsets without clearing
			// pointList, so the list grows. Page lookups use only the first subChildCount entries,
			// e.g. 0 and 1080 for two children on a 1080-pixel screen.
			receiveChildInfo();
		}

		public void receiveChildInfo() {
			this.firstChild = (ViewGroup) this
					.getChildAt(0);

			if (firstChild != null) {
				this.subChildCount = firstChild.getChildCount();
				for (int i = 0; i < subChildCount; i++) {
					pointList.add(Utility.getScreenWidth(MatchSimulationActivity.this)
							* i);
				}
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) ev.getX();
				break;

			case MotionEvent.ACTION_CANCEL:

			case MotionEvent.ACTION_UP:
				// A move longer than a tenth of the view width, e.g. 108 px on a 1080-px view,
				// changes page: moving right goes back and moving left goes forward. Shorter moves
				// snap back to the current page. CANCEL falls through to the UP handling, and both
				// return true, so the default fling is skipped.
				if (Math.abs(ev.getX() - downX) > (this
						.getWidth() / 10)) {
					if (ev.getX() - downX > 0) {
						smoothScrollToPrePage();
					} else {
						smoothScrollToNextPage();
					}
				} else {
					smoothScrollToCurrent();
				}
				return true;
			}
			return super.onTouchEvent(ev);
		}

		private void smoothScrollToCurrent() {
			this.smoothScrollTo(pointList.get(currentPage), 0);
		}

		private void smoothScrollToNextPage() {
			// Bounds checks keep currentPage within 0 to subChildCount - 1; at either end the
			// swipe does nothing.
			if (currentPage < this.subChildCount - 1) {
				currentPage++;
				this.smoothScrollTo(pointList.get(currentPage), 0);
			}
		}

		private void smoothScrollToPrePage() {
			if (currentPage > 0) {
				currentPage--;
				this.smoothScrollTo(pointList.get(currentPage), 0);
			}
		}

		public void nextPage() {
			smoothScrollToNextPage();
		}

		public void prePage() {
			smoothScrollToPrePage();
		}

		public boolean gotoPage(int page) {
			// Only pages strictly between the first and the last are accepted, so with two
			// children no page passes.
			if (page <= 0 || page >= this.subChildCount - 1) {
				return false;
			}
			this.smoothScrollTo(pointList.get(page), 0);
			currentPage = page;
			return true;
		}
	}
}

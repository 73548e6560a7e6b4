/*
 * Shows the result of a simulated golf match. Players, match setups and tee data come in as intent
 * extras and are rebuilt into a JSON request sent through NetRequestTools.simulationMatch, with
 * this activity as the callback. For state 133 with code "100", commonConectResult turns each
 * returned match into a MatchData holding PlayerData rows and per-hole score maps, appends it to
 * datas, and refreshes the list. ListViewAdapter draws each MatchData as two SimulationScoreView
 * panels that share teeMap. MyScrollView is a horizontal scroll view that snaps to whole
 * screen-wide pages.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.util.Utility;
import com.evlalin.golf.view.SimulationScoreView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IConnection so the network helper can report back here; only
 * commonConectResult(String, int) does any work, and the other two callbacks return 0.
 */
public class MatchSimulationResultActivity extends BaseActivity implements
IConnection{
	private ListView list;

	/**
	 * One entry per match in the server reply, and the data behind the adapter, so rows appear
	 * only after commonConectResult fills it and notifies.
	 */
	private ArrayList<MatchData> datas = new ArrayList<MatchData>();
	/**
	 * getIntentParams replaces this map with the intent's map, and getView hands the current field
	 * to every score view it builds.
	 */
	private Map<String, String> teeMap = new HashMap<String, String>();
	
	/**
	 * Player records from the intent; calResult reads the userName and ballId keys of each one to
	 * build its ball lookup.
	 */
	public ArrayList<HashMap<String, String>> aryPlayers = new ArrayList<HashMap<String, String>>();
	/**
	 * Each entry is one match as a JSON object string, read for mode, ruleId, strokes, players and
	 * an optional larsRule.
	 */
	public ArrayList<String> matchs = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_simulation_layout);
		list = (ListView)findViewById(R.id.list);
		// The adapter is attached while datas is still empty, so the list stays blank until the
		// reply is parsed.
		list.setAdapter(new ListViewAdapter());
		((ListViewAdapter)list.getAdapter()).notifyDataSetChanged();
		
		getIntentParams();
		
		// Must run after getIntentParams, since it reads aryPlayers and matchs from the intent.
		calResult();
		
		// Sets the screen title through BaseActivity.
		this.initTitle("模拟比赛结果");
		
	    
	}
	/**
	 * Shared by every row: true means the rule text is collapsed with the right arrow showing, and
	 * any row's mode label flips it.
	 */
	private Boolean checked=true;
	class ListViewAdapter extends BaseAdapter{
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
			// Each call inflates a new row and builds both score panels from scratch, with no
			// reuse of convertView.
			View v = getLayoutInflater().inflate(R.layout.match_simulation_item, null);
			int w = Utility.getScreenWidth(MatchSimulationResultActivity.this);
			RelativeLayout scoreLayout = (RelativeLayout)v.findViewById(R.id.scorepanel);
			
			
			// Vertical container added to scorepanel that stacks the two score views, the first
			// above the second.
			LinearLayout tmpLinearLayout = new LinearLayout(scoreLayout.getContext());
			RelativeLayout.LayoutParams tmpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			tmpLinearLayout.setLayoutParams(tmpParams);
			tmpLinearLayout.setOrientation(LinearLayout.VERTICAL);
			scoreLayout.addView(tmpLinearLayout);
			
			
			// 内容层
			SimulationScoreView scoreLayout1 = new SimulationScoreView(MatchSimulationResultActivity.this,0);
			// Both panels take the same teeMap reference; the constructor's second argument, 0
			// here and 1 below, is the only difference between them.
			scoreLayout1.teeMap = teeMap;
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			// Keeps each panel at least one screen wide even when its content is narrower.
			scoreLayout1.setMinimumWidth(w);
			scoreLayout1.setLayoutParams(p);

			// Tag 1001 marks the first panel, and the following calls switch off enabled, click
			// and focus so the panel only displays.
			scoreLayout1.setTag(1001);
			scoreLayout1.setEnabled(false);
			scoreLayout1.setFocusableInTouchMode(false);
			scoreLayout1.setClickable(false);
			scoreLayout1.setFocusable(false);
			tmpLinearLayout.addView(scoreLayout1);
			
			
			SimulationScoreView scoreLayout2 = new SimulationScoreView(MatchSimulationResultActivity.this,1);
			scoreLayout2.teeMap = teeMap;
			RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			scoreLayout2.setMinimumWidth(w);
			scoreLayout2.setLayoutParams(p1);

			// Tag 1002 marks the second panel, set up the same way as the first.
			scoreLayout2.setTag(1002);
			scoreLayout2.setEnabled(false);
			scoreLayout2.setFocusableInTouchMode(false);
			scoreLayout2.setClickable(false);
			scoreLayout2.setFocusable(false);
			tmpLinearLayout.addView(scoreLayout2);
			
			TextView modeTextView = (TextView)v.findViewById(R.id.mode);
			TextView playersTextView = (TextView)v.findViewById(R.id.players);
			TextView infoTextView = (TextView)v.findViewById(R.id.info);
			final ImageView tmpImgView0 = (ImageView)v.findViewById(R.id.ig_right);
			final ImageView tmpImgView1 = (ImageView)v.findViewById(R.id.ig_down);
			final TextView matchRuleTextView = (TextView)v.findViewById(R.id.tv_matchRule);
			MatchData data = datas.get(position);
			
			// playMode 12, 14, 16, 18, 21, 23, 25 and 29 show one legend and 3 and 4 another; any
			// other value, including null when the reply had no playMode, hides it.
			if("12".equals(data.playMode)){
				infoTextView.setVisibility(View.VISIBLE);
				infoTextView.setText("■   标示的表示同组");
			}else if("14".equals(data.playMode)){
				infoTextView.setVisibility(View.VISIBLE);
				infoTextView.setText("■   标示的表示同组");
			}else if("16".equals(data.playMode)){
				infoTextView.setVisibility(View.VISIBLE);
				infoTextView.setText("■   标示的表示同组");
			}else if("18".equals(data.playMode)){
				infoTextView.setVisibility(View.VISIBLE);
				infoTextView.setText("■   标示的表示同组");
			}else if("3".equals(data.playMode)){
				infoTextView.setVisibility(View.VISIBLE);
				infoTextView.setText("■   标示的表示地主");
			}else if("4".equals(data.playMode)){
				infoTextView.setVisibility(View.VISIBLE);
				infoTextView.setText("■   标示的表示地主");
			}else if("21".equals(data.playMode)){
				infoTextView.setVisibility(View.VISIBLE);
				infoTextView.setText("■   标示的表示同组");
			}else if("23".equals(data.playMode)){
				infoTextView.setVisibility(View.VISIBLE);
				infoTextView.setText("■   标示的表示同组");
			}else if("25".equals(data.playMode)){
				infoTextView.setVisibility(View.VISIBLE);
				infoTextView.setText("■   标示的表示同组");
			}else if("29".equals(data.playMode)){
				infoTextView.setVisibility(View.VISIBLE);
				infoTextView.setText("■   标示的表示同组");
			}else {
				infoTextView.setVisibility(View.GONE);
			}
			
			// mode and title are required fields of the reply, while modeName stays null when the
			// reply lacks it.
			modeTextView.setText(data.mode);
			matchRuleTextView.setText(data.modeName);
			playersTextView.setText(data.players);

			// Switches the row between collapsed (right arrow, rule hidden) and expanded (down
			// arrow, rule shown) based on the shared checked flag.
			modeTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if(!checked){
						tmpImgView0.setVisibility(View.VISIBLE);
						tmpImgView1.setVisibility(View.GONE);
						matchRuleTextView.setVisibility(View.GONE);
						checked=true;
					}else{
						tmpImgView0.setVisibility(View.GONE);
						tmpImgView1.setVisibility(View.VISIBLE);
						matchRuleTextView.setVisibility(View.VISIBLE);
						checked =false;
					}
				}
			});
			// initScores gets the player count and the hole, par and isTieHoles lists before any
			// player or hole value is set on the panel.
			scoreLayout1.initScores(data.playerDatas.size(), data.holes, data.pars,data.isTieHoles);
			scoreLayout2.initScores(data.playerDatas.size(), data.holes, data.pars,data.isTieHoles);
			for(int i = 0; i < data.playerDatas.size(); i++){
				PlayerData player = data.playerDatas.get(i);
				
				// The label is sent as a comma-prefixed string; nickName "nick" and name "name"
				// give ",nick,name", along with the type from the parser.
				scoreLayout1.setPlayer(i,"," +player.nickName+","+ player.name,player.type);
				scoreLayout2.setPlayer(i, ","+player.nickName+","+ player.name,player.type);
				// Hole numbers passed on are 1-based: the score at index j goes to hole j+1.
				for(int j = 0; j < player.scores.size(); j++){
					scoreLayout1.setPlayerHoleValue(i, j+1, player.scores.get(j));
					scoreLayout2.setPlayerHoleValue(i, j+1, player.scores.get(j));
				}
			}
			// Redraw only after every player and hole value has been set.
			scoreLayout1.updateView();
			scoreLayout2.updateView();
			return v;
		}
	}
	/**
	 * Page positions come from the children of its single child layout, and a drag moves at most
	 * one page.
	 */
	public class MyScrollView extends HorizontalScrollView {
	    private int subChildCount = 0;
	    /**
	     * Only the first child is read; its own children are the pages.
	     */
	    private ViewGroup firstChild = null; // 只能有1个子view
	    private int downX = 0;
	    
	    private int currentPage = 0;
	    /**
	     * Scroll offset for each page: page i starts at i times the screen width.
	     */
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
	    
	    private void init(){
	        // 横向滚动条
	        setHorizontalScrollBarEnabled(false);
	    }
	    
	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	        
	        // Page offsets are rebuilt from the child layout after each measure pass.
	        receiveChildInfo();
	    }
	    
	    /**
	     * Appends one offset per page; with 3 children on a 1080-pixel-wide screen it adds 0, 1080
	     * and 2160.
	     */
	    public void receiveChildInfo(){
	        // 获得水平布局（第一个子元素）
	        firstChild = (ViewGroup)getChildAt(0);
	 
	        // 获得子元素的个数
	        if(firstChild != null){
	            subChildCount = firstChild.getChildCount();
	            for(int i = 0; i < subChildCount; i++){
	                pointList.add(i * Utility.getScreenWidth(MatchSimulationResultActivity.this));                  
	            }
	        }
	    }
	    
	    @Override
	    public boolean onTouchEvent(MotionEvent ev) {
	        // A press records the x position, and release or cancel then decides where to snap.
	        switch(ev.getAction()) {
	        // 按下
	        case MotionEvent.ACTION_DOWN :
	            downX = (int)ev.getX();
	            break;
	        // 松开
	        case MotionEvent.ACTION_UP :
	        case MotionEvent.ACTION_CANCEL:
	            // The drag must exceed a tenth of the view width; with width 1000, a move from 600
	            // to 450 is -150, past the limit of 100, so it goes to the next page.
	            if(Math.abs(ev.getX() - downX) > getWidth() / 10){
	                if(ev.getX() - downX > 0){
	                    smoothScrollToPrePage();
	                }else{
	                    smoothScrollToNextPage();
	                }
	            }else{
	                smoothScrollToCurrent();
	            }
	 
	            // Up and cancel are consumed here, so HorizontalScrollView's own release handling
	            // does not run and only the snap scroll happens.
	            return true;
	        }
	        return super.onTouchEvent(ev);
	    }
	    
	    private void smoothScrollToCurrent(){
	        smoothScrollTo(pointList.get(currentPage), 0);
	    }
	    private void smoothScrollToNextPage(){
	    	// Stays on the last page instead of wrapping around.
	    	if(currentPage < subChildCount - 1){
	    		currentPage++;	    		
	    		smoothScrollTo(pointList.get(currentPage), 0);
	    	}
	    }
	    
	    private void smoothScrollToPrePage(){
	    	// Stays on the first page when already there.
	    	if(currentPage > 0){
	    		currentPage--;	    		
	    		smoothScrollTo(pointList.get(currentPage), 0);
	    	}
	    }
	    
	    public void nextPage(){
	    	smoothScrollToNextPage();
	    }
	    
	    public void prePage(){
	    	smoothScrollToPrePage();
	    }
	    
	    /**
	     * Only indexes strictly between 0 and subChildCount - 1 scroll; with 4 pages, 1 and 2
	     * return true while 0 and 3 return false and leave currentPage unchanged.
	     */
	    public boolean gotoPage(int idx){
	    	if(idx > 0 && idx < subChildCount - 1)
	    	{
	    		smoothScrollTo(pointList.get(idx),0);
	    		currentPage = idx;
	    		return true;
	    	}
	    	return false;
	    }
	    
	    
	}

	// 一组比赛的相关数据
	class MatchData{
		/**
		 * Filled from one element of the reply's matchs array: mode, title (stored in players) and
		 * modeName become the row's text.
		 */
		String mode;
		String players;
		String playMode;
		String modeName;
		/**
		 * holes and pars run in parallel, so index i holds hole i's name and its par as text.
		 */
		ArrayList<String> holes = new ArrayList<String>();
		ArrayList<String> pars = new ArrayList<String>();
		ArrayList<Integer> isTieHoles= new ArrayList<Integer>();
		/**
		 * Home players come first, then away players, then extras found on the first hole; score
		 * positions index into this order.
		 */
		ArrayList<PlayerData> playerDatas = new ArrayList<PlayerData>();  
	}
	class PlayerData{
		String name;
		String nickName;
		/**
		 * 4 marks the last or only home player, 2 the last away player and 3 everyone else,
		 * including extras; -1 until the parser sets it.
		 */
		int type = -1;
		/**
		 * One map per hole in hole order, with keys isWin, total, putter, score, dif, type and
		 * totalScore, all as strings.
		 */
		ArrayList<HashMap<String, String>> scores = new ArrayList<HashMap<String, String>>();
	}
	
	  /**
	    * 从上个界面获取数据,接收参数
	    */
	    public void getIntentParams(){
		    // Overwrites the three fields with the intent extras; a missing extra leaves its field
		    // null.
		    this.aryPlayers = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("aryPlayers");
			this.matchs = (ArrayList<String>) getIntent().getSerializableExtra("matchs");
			this.teeMap = (HashMap<String, String>)getIntent().getSerializableExtra("teeMap");
	    }
	
	private void calResult(){
		// ballMap maps userName to ballId; a missing or "0" ballId shows a toast, but the entry is
		// still stored and the request still goes out.
		HashMap<String, String> ballMap = new HashMap<String, String> ();
		for(HashMap<String, String> player : aryPlayers){
			if(!player.containsKey("ballId") || player.get("ballId").equalsIgnoreCase("0")){
				//球Id缺失或为0的情况
				ToastManager.showToastInLong(this, this.getString(R.string.match_simulation_w_step3_msg));
			}
			ballMap.put(player.get("userName"), player.get("ballId"));
		}
		// matchs1 goes into params before it is filled; the JSON object keeps the array itself, so
		// match entries added later still appear in the request.
		JSONObject params = new JSONObject();
		try {
			JSONArray matchs1 = new JSONArray();
			params.put("userName", SysModel.getUserInfo().getUserName());
			params.put("matchList", matchs1);
			for(String s : this.matchs){
				JSONObject match = new JSONObject(s);
				
				// Request entry for one match, copying mode, ruleId and strokes; larsRule is
				// copied only when the source has it.
				JSONObject player0 = new JSONObject();
				player0.put("mode", match.get("mode"));
				player0.put("ruleId", match.get("ruleId"));
				player0.put("strokes", match.getJSONArray("strokes"));
				if(match.has("larsRule")){
					player0.put("larsRule", match.get("larsRule"));
				}
				matchs1.put(player0);
				
				JSONArray players0 = match.getJSONArray("players");
				
				JSONArray players1 = new JSONArray();
				player0.put("players", players1);
				
				// Each player is cut down to playerName, serialNo and the ballId looked up by
				// playerName; if the name is not in ballMap, put gets null and ballId is left out.
				for(int i = 0; i < players0.length(); i++){
					JSONObject player1 = (JSONObject)players0.get(i);
					JSONObject player2 = new JSONObject();
					player2.put("playerName", player1.get("playerName"));
					player2.put("serialNo", player1.get("serialNo"));
					player2.put("ballId", ballMap.get(player1.get("playerName")));
					players1.put(player2);
				}
			}
			Log.i("pk", "---params:"+params);
			// The activity is passed as the IConnection callback for this request.
			NetRequestTools.simulationMatch(this, this, params);
		} catch (JSONException e) {
			// A malformed match string or a missing mode, ruleId, strokes or players key throws
			// before the send, so no request goes out.
			e.printStackTrace();
		}
		
	}
   
	/**
	 * IConnection callback that this screen does not use.
	 */
	@Override
	public int loginResultArrive(String result, Object state) {
		return 0;
	}

	/**
	 * IConnection callback that this screen does not use.
	 */
	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int state) {
		// JSON nulls become empty strings, so getString later returns "" for them instead of the
		// text null.
		result = result.replace(":null", ":\"\"");
		Log.i("pk", "--"+result);
		// The progress indicator closes for every reply, including an empty one.
		ProgressManager.closeProgress();
		if (null == result || 0 == result.length()) {
			return;
		}
		try {
			JSONObject j = null;
			j = new JSONObject(result);
			// Code "100" means success; any other code becomes a toast message through PromptUtil.
			if (j.get("code").toString().equalsIgnoreCase("100")) {
				// 133: 模拟比赛请求
				if(state==133){
					JSONArray jArray = j.getJSONArray("matchs");
					for(int k = 0; k < jArray.length(); k++){
						MatchData data = new MatchData();
						
						JSONObject jObject = jArray.getJSONObject(k);
						data.mode = jObject.getString("mode");
						data.players = jObject.getString("title");
						if (jObject.has("playMode")) {
							data.playMode = jObject.getString("playMode");
						}
						if(jObject.has("modeName")){
							data.modeName = jObject.getString("modeName");
						}
						
						JSONArray players0 = jObject.getJSONArray("players0");
						JSONArray players1 = jObject.getJSONArray("players1");
						
						for(int i = 0; i < players0.length(); i++){
							JSONObject player0 = (JSONObject)players0.get(i);
							
							PlayerData player = new PlayerData();
							player.name = player0.getString("playerName");
							player.nickName = player0.getString("nickName");
							data.playerDatas.add(player);
							
							// The last or only home player gets type 4 and the rest get 3; three
							// home players give 3, 3, 4.
							if(players0.length() == 1){
								player.type = 4;  //主场单人
							}else if(i ==  players0.length() - 1){
								player.type = 4;  //主场组合最后一个
							}else{
								player.type = 3;  //中间
							}
						}
						
						for(int i = 0; i < players1.length(); i++){
							JSONObject player0 = (JSONObject)players1.get(i);
							
							PlayerData player = new PlayerData();
							player.name = player0.getString("playerName");
							player.nickName = player0.getString("nickName");
							data.playerDatas.add(player);

							// The last away player gets type 2 and the rest get 3; two away
							// players give 3, 2.
							if(i ==  players1.length() - 1){
								player.type = 2;  //客场组合最后一个
							}else{
								player.type = 3;  //中间
							}
						}
						
						// Each hole adds its name and par, then one score per position in the
						// hole's scores array.
						JSONArray holes = jObject.getJSONArray("holes");
						for(int i = 0; i < holes.length(); i++){
							JSONObject hole = holes.getJSONObject(i);
							
							data.holes.add(hole.getString("name"));
							data.pars.add(hole.getInt("par")+"");
							
							JSONArray scoreArray = hole.getJSONArray("scores");
							for(int s = 0; s < scoreArray.length(); s++){
								JSONObject scoreObj = scoreArray.getJSONObject(s);
								
								PlayerData player = null;
								// Only on the first hole can a score past the known players create
								// an extra type-3 player; on later holes an index past the list
								// throws, and the outer catch ends parsing.
								if(i == 0 && s >= data.playerDatas.size()){
									player =  new PlayerData(); 
									player.name = scoreObj.getString("playerName");
									player.nickName = scoreObj.getString("nickName");
									player.type = 3;
									data.playerDatas.add(player);
								}else{
									// Scores are matched to players by position: the s-th score on
									// each hole belongs to the s-th entry of playerDatas, which is
									// players0 first, then players1, then any extras added on the
									// first hole.
									player = data.playerDatas.get(s);
								}
								
								HashMap<String, String> score = new HashMap<String, String>();
								// Type-3 players always store isWin as -2, while others keep the
								// reply's value.
								score.put("isWin", ""+(player.type == 3 ? -2 : scoreObj.getInt("isWin")));
								score.put("total", ""+scoreObj.getInt("total"));
								// putter holds the score's type field, or -1 when it is absent,
								// though the getInt for type below still needs that field.
								score.put("putter", ""+scoreObj.optInt("type", -1));
								score.put("score", ""+scoreObj.getString("score"));
								score.put("dif", ""+scoreObj.getString("dif"));
								score.put("type", ""+scoreObj.getInt("type"));
								
								// -1000 is stored as an empty string and -999 as "--"; any other
								// value is stored as its number, so 3 becomes "3".
								if (scoreObj.getInt("totalScore") == -1000) {
									score.put("totalScore", "");
								} else if (scoreObj.getInt("totalScore") == -999) {
									score.put("totalScore", "--");
								} else {
									score.put("totalScore", ""+scoreObj.getInt("totalScore"));
								}
								
								player.scores.add(score);
							}
						}
						
						// Matches are appended in reply order, and the list is refreshed once
						// after the whole array is parsed.
						this.datas.add(data);
					}
					((ListViewAdapter)list.getAdapter()).notifyDataSetChanged();
				}
				
			}
			else{
				// The code must parse as an integer; a non-numeric code throws and is caught
				// below.
				ToastManager.showToastInLong(this, PromptUtil.promptCode(Integer.parseInt(j.get("code").toString())));
			}
		} catch (Exception e) {
			// A failure part-way leaves the matches already appended in datas, but the list is
			// notified only when parsing finishes.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Builds and sends the same request as calResult, from the same aryPlayers and matchs fields
	 * and with the same toasts for a missing ballId.
	 */
	public void onFinish() {
		
		HashMap<String, String> ballMap = new HashMap<String, String> ();
		for(HashMap<String, String> player : aryPlayers){
			if(!player.containsKey("ballId") || player.get("ballId").equalsIgnoreCase("0")){
				//球Id缺失或为0的情况
				ToastManager.showToastInLong(this, this.getString(R.string.match_simulation_w_step3_msg));
			}
			ballMap.put(player.get("userName"), player.get("ballId"));
		}
		JSONObject params = new JSONObject();
		try {
			JSONArray matchs1 = new JSONArray();
			params.put("userName", SysModel.getUserInfo().getUserName());
			params.put("matchList", matchs1);
			for(String s : this.matchs){
				JSONObject match = new JSONObject(s);
				
				JSONObject player0 = new JSONObject();
				player0.put("mode", match.get("mode"));
				player0.put("ruleId", match.get("ruleId"));
				player0.put("strokes", match.getJSONArray("strokes"));
				if(match.has("larsRule")){
					player0.put("larsRule", match.get("larsRule"));
				}
				matchs1.put(player0);
				
				JSONArray players0 = match.getJSONArray("players");
				
				JSONArray players1 = new JSONArray();
				player0.put("players", players1);
				
				for(int i = 0; i < players0.length(); i++){
					JSONObject player1 = (JSONObject)players0.get(i);
					JSONObject player2 = new JSONObject();
					player2.put("playerName", player1.get("playerName"));
					player2.put("serialNo", player1.get("serialNo"));
					player2.put("ballId", ballMap.get(player1.get("playerName")));
					players1.put(player2);
				}
			}
			Log.i("pk", "---params:"+params);
			// Each call sends a new request with this activity as the callback.
			NetRequestTools.simulationMatch(this, this, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
}

/*
 * Shows a golf round's time, course and player avatars, lets the user pick one of three
 * live-visibility scopes, and manages the list of matches set up for that round. Each onResume
 * requests the match list; commonConectResult parses the reply into datas, and every row is drawn
 * from datas by addRuleItem. The title-bar button toggles isDelete, which switches the rows
 * between index numbers and checkboxes and swaps the add and batch-delete buttons. Single and
 * batch deletes, plus returns from the add and edit screens, all lead back to a fresh list
 * request.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InMatchCompetitionSetActivity extends BaseActivity implements IConnection{
	RadioButton rad_qh;
	RadioButton rad_qy;
	RadioButton rad_public;
	private boolean isFirst = true;
	TextView start;
	TextView place;
	LinearLayout players;
	LinearLayout list;
	String belongId;
	/**
	 * Round id from the launching intent, defaulting to 0; every list, scope and delete request is
	 * sent with it.
	 */
	long ballId;
	View relativelayout;
	/**
	 * Read with getIntExtra and defaulting to 1; a value of 1 shows the add button and the
	 * title-bar button and allows the automatic first add.
	 */
	long isEdit;
	TextView inMatchListTile;
	Activity activity = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inmatch_competition_set_layout);
		Intent intent = getIntent();
		ballId = intent.getLongExtra("ballId", 0);
		belongId = intent.getStringExtra("belongId");
		// matchInfo must be set before initViews, which reads its time, course and player list,
		// and before addPk, which counts its players.
		matchInfo = (LiveBallBean) getIntent().getBundleExtra("bundle").getSerializable("gameInfo");
		isEdit = intent.getIntExtra("isEdit", 1);
		int liveScope = intent.getIntExtra("liveScope",0);
		start = (TextView) findViewById(R.id.starttime);
		place = (TextView) findViewById(R.id.place);
		inMatchListTile = (TextView) findViewById(R.id.inMatchListTile);
		relativelayout = findViewById(R.id.norule);
		if (isEdit==1) {
			inMatchListTile.setText(getString(R.string.set_list));
		}
		rad_qh = (RadioButton) findViewById(R.id.radio0);
		rad_qy = (RadioButton) findViewById(R.id.radio1);
		rad_public = (RadioButton) findViewById(R.id.radio2);
		players = (LinearLayout) findViewById(R.id.playerSpan);
		list = (LinearLayout) findViewById(R.id.set_list);
		// initViews needs the radio, time, place and player views found above, so this call must
		// stay after those lookups.
		initViews();
		 // The tags are read by the listeners when a radio becomes checked, so they must be set
		 // before the setChecked calls below. The checked radio's listener then sends its tag as
		 // the scope, e.g. liveScope 1 checks rad_qy and sends "1".
		 rad_qh.setTag(0);
		 rad_qy.setTag(1);
		 rad_public.setTag(2);
		 // Any liveScope other than 0 or 1 falls through to the public radio.
		 if (liveScope == 0) {
			 rad_qh.setChecked(true);
		 } else if (liveScope == 1) {
			 rad_qy.setChecked(true);
		 } else {
			 rad_public.setChecked(true);
		 }
		
		 addRule = (TextView) findViewById(R.id.addRule);
		 if(isEdit==1){
			 addRule.setVisibility(View.VISIBLE);
			 rightBtn.setVisibility(View.VISIBLE);
		 }
		 deleteRule = (TextView) findViewById(R.id.deleteRule);
		 addRule.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addPk();
			}
		});
		 deleteRule.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A row counts as chosen when its "selected" entry prints as "true"; the entry
				// holds a Boolean written by addRuleItem or by its checkbox.
				List<HashMap<String, Object>> matchs=new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < datas.size(); i++) {
					HashMap<String, Object> item=datas.get(i);
					if(item.get("selected")!=null&&"true".equals(item.get("selected").toString())){
						matchs.add(item);
					}
				}
				if(matchs.size()==0){
					ToastManager.showToastInShortBottom(InMatchCompetitionSetActivity.this, "请选择待删除的PK");
					return;
				}
				new AlertDialog.Builder(activity).setTitle("删除比赛").setMessage("确定要批量删除比赛?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NetRequestToolsV2.batchRemoveMatch(InMatchCompetitionSetActivity.this, new SampleConnection(){
							@Override
							public void commonConectResult(String result, int flag) {
								super.commonConectResult(result, flag);
								JSONObject json = (JSONObject) JSONObject.parse(result);
								// On code "100" the list is requested again and the screen leaves
								// delete mode; any other code shows the reply's msg.
								if("100".equals(json.getString("code"))){
									NetRequestTools.getAddMatchList(InMatchCompetitionSetActivity.this,InMatchCompetitionSetActivity.this, SysModel.getUserInfo().getUserName(), ballId);
									isDelete = false;
									addRule.setVisibility(View.VISIBLE);
									deleteRule.setVisibility(View.GONE);
									rightBtn.setText("批量删除");
								}else{
									ToastManager.showToastInShortBottom(InMatchCompetitionSetActivity.this, json.getString("msg"));
								}
							}
						}, ballId, matchs);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).setCancelable(false).show();
			}
		});
	}
	private TextView addRule;
	private TextView deleteRule;
	private LiveBallBean matchInfo;
	/**
	 * Opens the add-match flow: either the native PK screen or a web page, chosen by the stored
	 * useOldPk value.
	 */
	private void addPk() {
		// Drops repeated taps that arrive in quick succession.
		if(CommonTool.isFastDoubleClick()){
			return;
		}
		// A match needs at least two players, so rounds with fewer show a toast and stop here.
		if(matchInfo.getUserList().size()<2){
			ToastManager.showToastInShort(InMatchCompetitionSetActivity.this, "比赛人数至少两人才能添加比赛");
			return;
		}
		if("1".equals(GotyeService.getByKey("useOldPk"))){
			Intent intent = new Intent(InMatchCompetitionSetActivity.this, PKModelActivity.class);
			Bundle ar = new Bundle();
			ar.putSerializable("gameInfo", matchInfo);
			intent.putExtra("bundle", ar);
			intent.putExtra("ballId", ballId);
			intent.putExtra("belongId", belongId);
			intent.putExtra("key", 1000);
			// The new match gets the next 1-based position, e.g. three rows already listed give
			// matchIdx 4.
			intent.putExtra("matchIdx", datas.size() + 1);
			intent.putExtra("matchType", "0");
			startActivityForResult(intent, 1000);
		}else{
			// Any value other than "1", including an absent one, takes this web branch, and the
			// key is then stored as "0".
			GotyeService.setKeyValue("useOldPk", "0");
			Intent intent = new Intent(this, CommonBrowserActivity.class);
			String url ="https://www.app-host.example/golf/app/newGolf/#/modeList?ballId="+ballId+"&userName="+SysModel.getUserInfo().getUserName();
			intent.putExtra("title", "添加比赛");
			intent.putExtra("url", url);
			intent.putExtra("hideToolbar",true);
			intent.putExtra("notChangeTitle",true);
			startActivity(intent);
		}
	}
	/**
	 * Swaps the radio's icon on each check change and sends the scope request only when it becomes
	 * checked, so unchecking the old radio sends nothing.
	 */
	public void setTVButtonEvent( final RadioButton bt ) {
		bt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				bt.setButtonDrawable(isChecked ? R.drawable.ico_checked:R.drawable.ico_uncheck);
				if(isChecked)
					NetRequestTools.setLiveBall(InMatchCompetitionSetActivity.this,InMatchCompetitionSetActivity.this, buttonView.getTag()+"", ballId);			
			}
		});	
	}
	
	private TextView rightBtn;
	private void initViews() {
		initTitle("场内比赛列表");
		rightBtn=(TextView) findViewById(R.id.title_right_text_view);
		rightBtn.setText("批量删除");
		rightBtn.setVisibility(View.VISIBLE);
		// Both branches clear and redraw every row from datas with the new isDelete value; they
		// differ only in the flag, which of add or delete is shown and the title-bar text.
		rightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isDelete){
					isDelete = true;
					list.removeAllViews();
					// An empty datas shows the no-rule placeholder and hides the scroll view, the
					// same check used after each list load.
					if (datas.size() == 0) {
						relativelayout.setVisibility(View.VISIBLE);
						findViewById(R.id.scrollView1).setVisibility(View.GONE);
					} else {
						relativelayout.setVisibility(View.GONE);
						findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);
					}
					for (int i = 0; i < datas.size(); i++) {
						addRuleItem(i, datas.get(i),isDelete);
					}
					addRule.setVisibility(View.GONE);
					deleteRule.setVisibility(View.VISIBLE);
					rightBtn.setText("取消");
				}else{
					isDelete = false;
					list.removeAllViews();
					if (datas.size() == 0) {
						relativelayout.setVisibility(View.VISIBLE);
						findViewById(R.id.scrollView1).setVisibility(View.GONE);
					} else {
						relativelayout.setVisibility(View.GONE);
						findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);
					}
					for (int i = 0; i < datas.size(); i++) {
						addRuleItem(i, datas.get(i),isDelete);
					}
					addRule.setVisibility(View.VISIBLE);
					deleteRule.setVisibility(View.GONE);
					rightBtn.setText("批量删除");
				}
			}
		});
		setTVButtonEvent(rad_qh);
		setTVButtonEvent(rad_qy);
		setTVButtonEvent(rad_public);
		// The start time falls back to getPlayTime only when getPlayTimeTrue is null; an empty
		// string is still shown as is.
		String tStart = matchInfo.getPlayTimeTrue()==null?matchInfo.getPlayTime():matchInfo.getPlayTimeTrue();
		start.setText(tStart);
		place.setText(matchInfo.getCourse());
		ArrayList<GolfPlayerBean> data = matchInfo.getUserList();
		players.removeAllViews();
		int avaLength = CommonTool.dip2px(this, 40);
		// One 40 dp square layout is shared by all avatars.
		LinearLayout.LayoutParams avaParam = new LinearLayout.LayoutParams(avaLength, avaLength); 
		
		// Each player becomes a vertical column of avatar over name, 10 dp apart; names are held
		// to one line of at most 54 dp and cut with an ellipsis.
		for (GolfPlayerBean item: data){
			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setGravity(Gravity.CENTER);
			ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			((LinearLayout.LayoutParams)ll.getLayoutParams()).rightMargin = CommonTool.dip2px(this, 10);   
			players.addView(ll);
			
			AvatarView av = new AvatarView(this);
			av.setLayoutParams(avaParam);
			ll.addView(av);
			
			TextView tty = new TextView(this);
			tty.setText(item.getNickName());
			tty.setSingleLine(true); 
			tty.setEllipsize(TextUtils.TruncateAt.END);
			tty.setGravity(Gravity.CENTER);
			tty.setMaxWidth(CommonTool.dip2px(activity, 54));
			tty.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			ll.addView(tty);
			
			item.getUserName();
			String logo = item.getLogo();		
			Log.i("pk", "logo:"+logo);
			av.setAvatarUrl(logo);
		}
	}
	/**
	 * Delete-mode flag shared by the title-bar toggle, the list reload and the batch-delete
	 * callback.
	 */
	private boolean isDelete = false;
	View delView;
	/**
	 * Set to the tapped delete or edit button before a request goes out; read back in the flag-145
	 * reply.
	 */
	private View mview;
	/**
	 * One map per listed match, keyed mode, players, rule, content, matchId, playMode and version,
	 * plus "selected" once the row is drawn. Rows are redrawn from here, so it must be refilled
	 * before any redraw.
	 */
	ArrayList<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();
	/**
	 * Inflates one row for item at position idx, appends it to list and wires its checkbox, delete
	 * and edit buttons.
	 */
	public void addRuleItem(final int idx, final HashMap<String, Object> item,boolean isDelete) {
		final String matchId = item.get("matchId").toString();
		Object tVersion = item.get("version");
		// A missing version is treated as "old"; an empty string also ends up in the native edit
		// branch, since only "new" opens the web page.
		final String version = tVersion!=null?tVersion.toString():"old";
		final String playMode = String.valueOf(item.get("playMode"));
		Log.i("pk", ""+item);
		View view = getLayoutInflater().inflate(
				R.layout.match_set_item, null);
		list.addView(view);
		TextView playmodel = (TextView) view.findViewById(R.id.playmodel);
		TextView play = (TextView) view.findViewById(R.id.players);
		TextView rule = (TextView) view.findViewById(R.id.rule);
		TextView content = (TextView) view.findViewById(R.id.detail);
		TextView mTvindex = (TextView) view.findViewById(R.id.mTvindex);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
		if(isDelete){
			checkBox.setVisibility(View.VISIBLE);
			mTvindex.setVisibility(View.GONE);
		}else{
			checkBox.setVisibility(View.GONE);
			mTvindex.setVisibility(View.VISIBLE);
		}
		// Each draw marks the row selected and checked again, so in delete mode every row starts
		// chosen until the user unchecks it.
		item.put("selected",true);
		checkBox.setChecked(true);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				item.put("selected",isChecked);
			}
		});
		TextView delBtn = (TextView) view.findViewById(R.id.deleteBtn);
		delBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mview = v;
				new AlertDialog.Builder(activity).setTitle("删除比赛").setMessage("确定要删除该比赛?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								NetRequestTools.removeMatch(activity, InMatchCompetitionSetActivity.this, matchId, version);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setCancelable(false).show();
			}
		});
		TextView editBtn = (TextView) view.findViewById(R.id.editBtn);
		// Because && binds tighter than ||, editing is hidden for playMode 53, 56 and 57 in every
		// case, and for 54 and 55 only when version is not "new".
		if("53".equals(item.get("playMode"))||"54".equals(item.get("playMode"))&&!"new".equals(item.get("version"))||"55".equals(item.get("playMode"))&&!"new".equals(item.get("version"))||"56".equals(item.get("playMode"))||"57".equals(item.get("playMode"))){
			editBtn.setVisibility(View.GONE);
		} 
		editBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mview = v;
				// Matches with version "new" are edited in a web page under request code 1008; all
				// others open the native editor under request code 1000.
				if("new".equals(version)){
					Intent intent = new Intent(activity, CommonBrowserActivity.class);
					String url ="http://www.app-host.example/golf/app/newGolf/#/pkMode?matchId="+matchId+"&pkMode="+playMode+"&ballId="+ballId+"&userName="+SysModel.getUserInfo().getUserName();
					intent.putExtra("url", url);
					activity.startActivityForResult(intent,1008);
				}else{
					Intent intentEdit = new Intent(InMatchCompetitionSetActivity.this,EditPKModelConfigActivity.class);
					intentEdit.putExtra("matchId", matchId);
					intentEdit.putExtra("ballId", ballId+"");
					InMatchCompetitionSetActivity.this.startActivityForResult(intentEdit, 1000);
				}
			}
		});
		// Rows are numbered from 1, e.g. idx 0 shows "1".
		mTvindex.setText(""+(idx+1));
		playmodel.setText(item.get("mode")+"");
		play.setText(item.get("players").toString());
		rule.setText(item.get("rule").toString());
		content.setText(item.get("content").toString());
		// The extra details area is shown only when content is non-empty.
		if (item.get("content") != null && item.get("content").toString().length() != 0) {
			view.findViewById(R.id.other).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.other).setVisibility(View.GONE);
		}
		view.setTag(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NetRequestTools.getAddMatchList(this, this, SysModel.getUserInfo().getUserName(), ballId);
		sendBroadcast(new Intent("com.evlalin.score.update"));
	}

	@Override
	public int loginResultArrive(String result, Object flg) {
		return 0;
	}
	@Override
	public void commonConectResult(String result, int flag) {
		if (result != null) {
			// Turning JSON nulls into empty strings makes getString return "" for those fields, so
			// the toString calls on them in addRuleItem have a value.
			result = result.replace(":null", ":\"\"");
		}
		ProgressManager.closeProgress();
		if(result!=null&&result.length()!=0){
			try {
				JSONObject json = (JSONObject) JSONObject.parse(result);
				// Flag 18 carries the match list in its info array; code "100" rebuilds datas and
				// every row, keeping the current delete mode.
				if(flag==18){
					if ("100".equals(json.getString("code"))) {
						JSONArray arr = json.getJSONArray("info");
						datas.clear();
						for (int i = 0; i < arr.size(); i++) {
							JSONObject one = arr.getJSONObject(i);
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("mode", one.getString("mode"));
							map.put("players", one.getString("players"));
							map.put("rule", one.getString("rule"));
							map.put("content", one.getString("content"));
							map.put("matchId", one.getString("matchId"));
							map.put("playMode", one.getString("playMode"));
							map.put("version", one.getString("version"));
							datas.add(map);
						}
						list.removeAllViews();
						if (datas.size() == 0) {
							relativelayout.setVisibility(View.VISIBLE);
							findViewById(R.id.scrollView1).setVisibility(View.GONE);
						} else {
							relativelayout.setVisibility(View.GONE);
							findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);
						}
						for (int i = 0; i < datas.size(); i++) {
							addRuleItem(i, datas.get(i),isDelete);
						}
					}else if("4".equals(json.getString("code"))){
						datas.clear();
						relativelayout.setVisibility(View.VISIBLE);
						findViewById(R.id.scrollView1).setVisibility(View.GONE);
						if(isEdit==1&&isFirst){
							addPk();
							isFirst = false;
						}
					}else{
						relativelayout.setVisibility(View.VISIBLE);
						findViewById(R.id.scrollView1).setVisibility(View.GONE);
					}
				} else if(flag==145){
					// For flag 145, code "52" only shows a toast. Any other code broadcasts the
					// update and, while list still has rows, requests the list again to renumber
					// them.
					if("52".equals(json.getString("code"))){
						ToastManager.showToastInShort(this, "队际比洞赛球局配置比赛不能删除");
					} else {
						sendBroadcast(new Intent("com.evlalin.score.update"));
						list.removeView(mview);
						if (list.getChildCount() == 0) {
							relativelayout.setVisibility(View.VISIBLE);
							findViewById(R.id.scrollView1).setVisibility(View.GONE);
						} else {
							relativelayout.setVisibility(View.GONE);
							findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);
							NetRequestTools.getAddMatchList(InMatchCompetitionSetActivity.this,InMatchCompetitionSetActivity.this, SysModel.getUserInfo().getUserName(), ballId);
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}
	@Override
	public int commonConectResult(String result) {
		return 0;
	}
	
}

/*
 * Edits one round of a golf event. It reads the event and round from the launching intent and
 * shows the round number, play time and course. The event's initiator, while the event status is
 * below 2, can also pick a course and time and save the round. Server replies arrive in
 * commonConectResult by tag. After a clear-group or auto-group success it requests the round info
 * again, and that reply rebuilds the round, the flat list of grouped players and the group list.
 * Group editing passes the round and that player list to EventGroupActivity, and on back the round
 * is written into the event's round list at the launch index.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.adapter.EventGroupAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsGroup;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.EventDetailFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventApplingFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NumToChineseUtils;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EventRoundAddActivity extends BaseActivity implements
		IConnection, View.OnClickListener, AdapterView.OnItemClickListener, ListItemClick {
	
	// 保存最新数据的总的选手名单列表
	private ArrayList<GolfPlayerBean> allSelectedPlayer = new ArrayList<GolfPlayerBean>();
	// 当前正在操作的分组选手
	private ArrayList<GolfPlayerBean> curSelectedPlayer = new ArrayList<GolfPlayerBean>();

	/**
	 * Holds only the current round; it is cleared and refilled before being sent under "roundlist"
	 * in result intents and broadcasts.
	 */
	private ArrayList<BaseItem> roundlist = new ArrayList<BaseItem>();
	/**
	 * Filled from the "groupList" extra of a REQUEST_CODE_FRIEND result, of which only element 0
	 * is used.
	 */
	private ArrayList<BaseItem> grouplist = new ArrayList<BaseItem>();
	private GolfBallsRound round = new GolfBallsRound();
	
	private GolfBalls balls = new GolfBalls();

	/**
	 * Chooses in onActivityResult whether a returned group is appended or replaces the group at
	 * updatePostion.
	 */
	private boolean ifUpdate = false;
	private int updatePostion = 0;

	private TextView mTvname;
	private TextView mTvtime;
	private LinearLayout mLtime;
	private LinearLayout mLaddr;
	private TextView mTvaddr;
	private ListView mLvgroup;
	private Button mBtnSave ;
	
	private Button addGroup;
	private Button autoGroup;
	private Button clearGroup;
	private View emptyarea;
	private View groupArea;
	
	/**
	 * Creation time of the activity; the date picker ignores any time earlier than this.
	 */
	private Date initTime = new Date();
	/**
	 * One pattern both parses the stored play date and formats a picked one, so the play date is
	 * kept as "yyyy-MM-dd HH:mm".
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Position of this round in balls.getRounds(), default 0; onBackPressed writes the edited
	 * round back there.
	 */
	private int index ;

	public final static int REQUEST_CODE_STADIUM = 1;
	public final static int REQUEST_CODE_FRIEND = 2;

	private EventGroupAdapter adapter;
	
	private String groupNo ;
	
	/**
	 * Static, so shared by every instance: set in onCreate and cleared in onResume unless a course
	 * selection is under way.
	 */
	public static boolean ischange = false ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_round_add_layout);
		ischange = true ;
		// Must run before fullUi, which reads round and balls; initView must also create the
		// adapter before fullUi attaches it.
		getIntentParams ();
		initView();
		fullUi();
		share();
	}

	public void SetRound(GolfBallsRound round) {
		this.round = round;
	}

	public void setUpdateFlag(boolean f) {
		ifUpdate = f;
	}

	public void setUpdatePostion(int postion) {
		updatePostion = postion;
	}
	
	public void getIntentParams (){
		// The "balls" and "round" extras are required, and balls.getId() must be a numeric string,
		// or Long.parseLong below throws.
		balls = (GolfBalls) this.getIntent().getSerializableExtra("balls");
		round = (GolfBallsRound) this.getIntent().getSerializableExtra("round");
		groupNo = this.getIntent().getStringExtra("groupNo");
		index = this.getIntent().getIntExtra("index", 0) ;
		round.setBallsId(Long.parseLong(balls.getId()));
	}
	
	public void initView() {
		initTitle("轮次信息");
		mTvname = (TextView) findViewById(R.id.mTvname);
		mTvtime = (TextView) findViewById(R.id.mTvtime);
		mTvaddr = (TextView) findViewById(R.id.mTvaddr);
		mLvgroup = (ListView) findViewById(R.id.mLvgroup);
		mBtnSave = (Button) findViewById(R.id.mBtnSave);
		mLaddr = (LinearLayout) findViewById(R.id.mLaddr);
		mLtime = (LinearLayout) findViewById(R.id.mLtime);
		groupArea = findViewById(R.id.groupArea);
		
		addGroup = (Button) findViewById(R.id.addGroup);
		autoGroup = (Button) findViewById(R.id.autoGroup);
		clearGroup = (Button) findViewById(R.id.clearGroup);
		
		// The activity itself is the second argument; its ListItemClick onClick removes a group.
		adapter = new EventGroupAdapter(this, this);
		
		emptyarea = findViewById(R.id.emptyarea);
	}

	public void fullUi() {
		mTvname.setText("第"+round.getRound()+"轮");
		mTvtime.setText(round.getPlayDate()); // 比赛时间
		mTvaddr.setText(round.getCourseName()); // 场地

		mLvgroup.setAdapter(adapter);
		mLvgroup.setOnItemClickListener(this);
		
		// Editing is enabled only when the logged-in user name equals the event's initiator and
		// the status is below 2; a status of 2 falls to the else branch and the save button is
		// hidden.
		if(SysModel.getUserInfo().getUserName().equals(balls.getInitiator())
				&&balls.getStatus()<2){
			mLaddr.setOnClickListener(this);
			mLtime.setOnClickListener(this);
			mBtnSave.setOnClickListener(this);
			emptyarea.setOnClickListener(this);
			addGroup.setOnClickListener(this);
			autoGroup.setOnClickListener(this);
			clearGroup.setOnClickListener(this);
			mBtnSave.setVisibility(View.VISIBLE);
			mBtnSave.setText("保存轮次");
			groupArea.setVisibility(View.GONE);
			
			autoGroup.setVisibility(View.GONE);
			addGroup.setVisibility(View.GONE);
			clearGroup.setVisibility(View.GONE);
		}else{
			mBtnSave.setVisibility(View.GONE);
			autoGroup.setVisibility(View.GONE);
			addGroup.setVisibility(View.GONE);
			clearGroup.setVisibility(View.GONE);
		}
	}

	/**
	 * The index given is the last group's position, because showaddgroup has just made the last
	 * group an empty one. It is started without a request code, so no result comes back through
	 * onActivityResult.
	 */
	public void addUser(GolfBallsRound round) {
		Intent intent = new Intent(this, EventGroupActivity.class);
		intent.putExtra("balls", balls);
		intent.putExtra("round", round);
		intent.putExtra("index", round.getGroup().size()-1);
		intent.putExtra("allSelectedList", allSelectedPlayer);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mLaddr:
			selectStadium();
			break;
		case R.id.mLtime:
			String currentDate = round.getPlayDate();
			Calendar calendar = Calendar.getInstance();
			// With no stored date the picker opens on today at 08:00; seconds keep the current
			// value.
			if (currentDate == null) {
				calendar.set(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH), 8, 00);
			} else {
				// If parsing fails, the calendar keeps the current time. On success the set call
				// re-applies the parsed fields, and seconds stay at 0.
				try {
					calendar.setTime(sFormat.parse(currentDate));
					calendar.set(calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH),
							calendar.get(Calendar.HOUR_OF_DAY),
							calendar.get(Calendar.MINUTE));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			showDatePickDialog(calendar);
			break;
		case R.id.mBtnSure:
			confirmRound();
			break;
		case R.id.mBtnSave:
			saveRound();
			break;
		case R.id.emptyarea:
			showaddgroup();
			break;
		case R.id.addGroup:
			showaddgroup();
			break;
		case R.id.autoGroup:
			autoGroup();
			break;
		case R.id.clearGroup:
			clearGroup();
			break ;
		default:
			break;
		}
	}
	
	public void clearGroup() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle("清空分组").setMessage("是否确定清空分组？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	// Local groups are dropped before the request; a success reply (tag 1189) triggers
	        	// a fresh round-info fetch.
	        	round.getGroup().clear();
	        	NetRequestTools.clearGroup(EventRoundAddActivity.this, EventRoundAddActivity.this, round);
	        }
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	         
	        }
		}).show();
	}
	
	public void autoGroup(){
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        final String[] items = {"随机分组","按差点排序分组"};
        ab.setTitle("请选择自动分组方式");
        ab.setItems(items, new DialogInterface.OnClickListener(){
        	
            @Override
            public void onClick(DialogInterface dialog, int index) {
            	// The tapped item position is sent as the grouping mode: 0 for random, 1 for
            	// sorted by handicap. This parameter shadows the index field, which stays
            	// unchanged.
            	NetRequestTools.personStrokeAutoGroup(EventRoundAddActivity.this, EventRoundAddActivity.this, 
            			balls.getId(), round.getId(), index);
            }
        });
        ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog ad = ab.create();
        ad.show();
	}

	/**
	 * 时间选择器，选择比赛日期和时间，早于当前时间的选择不生效
	 * 
	 * @param calendar 初始显示的时间
	 */
	private void showDatePickDialog(Calendar calendar) {
		final DatePickDialog datePicker = new DatePickDialog(this, true,
				false);
		datePicker.setIfShowDay(true);
		datePicker.setCustomCalendar(calendar);
		datePicker.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {

			@Override
			public void onDialogDismiss(Calendar calendar) {
				// The picked time is accepted only if it is not before initTime at second zero.
				// Opened at 09:30, picking 09:30 today is stored, while 09:29 is ignored and this
				// listener leaves the dialog open.
				String t = sFormat.format(initTime) + ":00";
				if (!calendar.getTime()
						.before(CommonTool.convertStr2Date(t))) {
					String time = sFormat.format(calendar.getTime());
					round.setPlayDate(time);
					mTvtime.setText(time);
					datePicker.dismiss();
				}
			}
		});
		datePicker.showDialog();
	}

	// 选球场
	public void selectStadium() {
		// Keeps onResume from clearing ischange when returning from the course picker; reset on a
		// successful save (tag 1051).
		isSelectCourse = true ;
		startActivityForResult(new Intent(this, SelectStadiumActivity.class),
				REQUEST_CODE_STADIUM);
	}

	@Override
	public int loginResultArrive(String aVerId, Object result) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int intTag) {
		// An empty result string means the request failed; otherwise "100" in the "code" field
		// marks success for every tag below.
		ProgressManager.closeProgress();
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(this, "网络请求失败");
		} else {
			JSONObject jsonObject = JSONObject.parseObject(result);
			switch (intTag) {
			case 1053: // 获取轮次信息
				if ("100".equals(jsonObject.getString("code"))) {
					// The list is emptied first because it is rebuilt from every group's players
					// in the parsed round.
					allSelectedPlayer.clear();
					round = RemoteObjectParser.getBallsRoundInfo(result);

					for(GolfBallsGroup group : round.group) {
						allSelectedPlayer.addAll(group.getPlayers());
					}
					
					mTvaddr.setText(round.getCourseName()); // 场地
					mTvtime.setText(round.getPlayDate());
					adapter.setData(round.getGroup());
					// The empty-area prompt shows only when the round has no groups.
					if(round.getGroup().size()==0)
					  emptyarea.setVisibility(View.VISIBLE);
					else emptyarea.setVisibility(View.GONE);
				}
				break;
			case 1051: // 保存轮次
				if ("100".equals(jsonObject.getString("code"))) {
					isSelectCourse = false;
					mBtnSave.setVisibility(View.GONE);
					groupArea.setVisibility(View.VISIBLE);
					ToastManager.showToastInShortBottom(this, "轮次保存成功");
					finish();
				} else {
					ToastManager.showToastInShortBottom(this,
							jsonObject.getString("msg"));
				}
				break;
			case 1066: // 保存并确认轮次
				if ("100".equals(jsonObject.getString("code"))) {
					// A round saved for the first time takes the id the server returns in
					// "roundId".
					if(round.getId()==null){
						String roundId = jsonObject.getString("roundId");
						round.setId(roundId);
					}
					
					roundlist.clear();
					roundlist.add(round);
					round.setStatus(1);
					Intent intent = new Intent();
					intent.putExtra("roundlist", roundlist);
					// Result code 5 carries the single-round list back to the caller. The same
					// list is also broadcast for the event detail screen, and a separate plain
					// update broadcast is sent.
					this.setResult(5, intent);
					
					sendBroadcast(new Intent("com.evlalin.ball.update"));
					//刷新对战详情页面
					Intent intentRefresh = new Intent(EventDetailFragment.INTENT_ACTION_ROUND_EDIT);
					intentRefresh.putExtra("roundlist", roundlist);
					sendBroadcast(intentRefresh);
					//刷新待管理的赛事列表
					EventApplingFragment.applingRefresh = true;
					ToastManager.showToastInShortBottom(this,
							"轮次保存并确认成功");
					finish();
				}
				break;
			case 1189: //清空分组
				if ("100".equals(jsonObject.getString("code"))) {
					ToastManager.showToastInShortBottom(this,"清空分组成功");
					// The refetch reply arrives as tag 1053 and redraws the groups.
					NetRequestTools.getRoundInfo(this, this, round.getBallsId().toString(), round.getId());
				} else {
					ToastManager.showToastInShortBottom(this,"清空分组失败");
				}
				break;
			case 1188: //自动分组
				if ("100".equals(jsonObject.getString("code"))) {
					// Cleared here and rebuilt when the tag 1053 reply to the refetch arrives.
					allSelectedPlayer.clear();
					ToastManager.showToastInShortBottom(this,"自动分组成功");
					NetRequestTools.getRoundInfo(this, this, round.getBallsId().toString(), round.getId());
				} else {
					ToastManager.showToastInShortBottom(this,"自动分组失败");
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A play date is required. With an event id, an empty or "0" course id is rejected before the
	 * round is sent (reply tag 1051). Without an event id, the round is only handed back locally
	 * through saveRoundInfo.
	 */
	public void saveRound() {
		if (round.getPlayDate() == null) {
			ToastManager.showToastInShort(this, "请输入比赛时间");
			return;
		} 
		if(balls.getId()!=null){
			if ("".equals(round.getCourseId())
					|| "0".equals(round.getCourseId())) {
				ToastManager.showToastInShort(this, "请选择球场");
				return;
			}
			NetRequestTools.personalBallsSaveRound(this, this, round); // 保存赛事轮次信息
		}else{
			saveRoundInfo();
		}
	}

	/**
	 * Also requires at least one group; the server reply arrives as tag 1066.
	 */
	public void confirmRound() {
		if (round.getPlayDate() == null) {
			ToastManager.showToastInShort(this, "请输入比赛时间");
			return;
		} else if ("".equals(round.getCourseId())
				|| "0".equals(round.getCourseId())) {
			ToastManager.showToastInShort(this, "请选择球场");
			return;
		} else if(round.getGroup().size()==0){
			ToastManager.showToastInShort(this, "请先添加分组，再确认轮次");
			return;
		}
		NetRequestTools.confirmRound(this, this, round);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_STADIUM:
			// The chosen course id and name from the "stadiumId" and "stadiumName" extras replace
			// the round's course and its label.
			if (data != null) {
				if (("").equals(round.getCourseId())
						|| "0".equals(round.getCourseId())) {
					String stadiumId = data.getStringExtra("stadiumId");
					String stadiumName = data.getStringExtra("stadiumName");
					mTvaddr.setText(stadiumName);
					round.setCourseId(stadiumId);
					round.setCourseName(stadiumName);
				} else {
					String stadiumId = data.getStringExtra("stadiumId");
					String stadiumName = data.getStringExtra("stadiumName");
					mTvaddr.setText(stadiumName);
					round.setCourseId(stadiumId);
					round.setCourseName(stadiumName);
				}
			}
			break;
		case REQUEST_CODE_FRIEND:
			if (data != null) {
				// The players of the previous returned group are swapped out of the full list for
				// those of the new group, so curSelectedPlayer always holds the latest returned
				// group's players.
				allSelectedPlayer.removeAll(curSelectedPlayer);
				curSelectedPlayer.clear();
				grouplist.clear();
				grouplist.addAll((ArrayList<GolfBallsGroup>) data
						.getSerializableExtra("groupList"));
				GolfBallsGroup group = (GolfBallsGroup) grouplist.get(0);
				
				curSelectedPlayer.addAll(group.getPlayers());
				allSelectedPlayer.addAll(group.getPlayers());
				
				// A new group is appended and updatePostion is moved to it. Otherwise the group at
				// updatePostion is replaced by the returned group, whose players become a copy of
				// curSelectedPlayer and whose status is reset to 0.
				if (!ifUpdate) {
					ArrayList<GolfBallsGroup> gl = round.getGroup();
					gl.add(group);
					setUpdatePostion(gl.size() - 1);
					round.setGroup(gl);
				} else {
					ArrayList<GolfBallsGroup> gl = round.getGroup();
					ArrayList<GolfPlayerBean> lp = new ArrayList<GolfPlayerBean>();
					// 更新信息
					allSelectedPlayer.removeAll(group.getPlayers()) ;
					
					allSelectedPlayer.addAll(curSelectedPlayer);
					
					lp.addAll(curSelectedPlayer);
					group.setPlayers(lp);
					group.setStatus(0);
					gl.set(updatePostion, group);
					round.setGroup(gl);
				}
				adapter.setData(round.getGroup());
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Reuses the last group if it has no players. Otherwise it appends a group numbered size+1, so
	 * with 3 filled groups a group with index 4 and name "4" is added. Either way
	 * EventGroupActivity opens on the last group.
	 */
	public void showaddgroup() {
		setUpdateFlag(false);
		if(round.getGroup().size()==0){
			GolfBallsGroup group = new GolfBallsGroup();
			group.setGroupIndex(round.getGroup().size()+1);
			group.setName(""+group.getGroupIndex());
			group.setStatus(0);
			round.getGroup().add(group);
			addUser(round);
		}else{
			GolfBallsGroup group2 = round.getGroup().get(round.getGroup().size()-1);
			if(group2 .getPlayers().size()==0){
				addUser(round);
			}else{
				GolfBallsGroup group = new GolfBallsGroup();
				group.setGroupIndex(round.getGroup().size()+1);
				group.setName(""+group.getGroupIndex());
				group.setStatus(0);
				round.getGroup().add(group);
				addUser(round);
			}
		}
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
         // The tapped row's position is sent as the group index to edit, with the full player list
         // for comparison.
         Intent intent = new Intent(this, EventGroupActivity.class);
         intent.putExtra("balls", balls);
		 intent.putExtra("round", round);
		 intent.putExtra("index", position);
		 intent.putExtra("allSelectedList", allSelectedPlayer) ;
		 startActivity(intent);
	}

	private boolean isSelectCourse = false ;
	
	@Override
	protected void onResume() {
		super.onResume();
		if(!isSelectCourse){
			if(ischange){
				ischange = false ;
			}
		}
		// Closes a share dialog still open when the activity returns to the foreground.
		if(this.dialog!=null)
	      this.dialog.dismiss();
    }
	
	/**
	 * Records only the position, as does deleteGroup.
	 */
	public void sureGroup (int position){
		setUpdatePostion(position);
	}
	
	public void deleteGroup(int position){
		setUpdatePostion(position);
	}
	
	public void saveRoundInfo(){
		Intent intent = new Intent();
		roundlist.clear();
		roundlist.add(round);
		intent.putExtra("roundlist", roundlist);
		this.setResult(5, intent);
		Intent intentRefresh = new Intent(EventDetailFragment.INTENT_ACTION_ROUND_EDIT);
		intentRefresh.putExtra("roundlist", roundlist);
		sendBroadcast(intentRefresh);
		// Finishes only when the event has no id, the only case in which saveRound calls this
		// method.
		if(balls.getId()==null)
			finish();
    }
	
	 @Override   
	    public void initTitle(String title) {
			TextView mTvTitle = (TextView) findViewById(R.id.title_center_tv);
			mTvTitle.setText(title);
			// Routes the title back button through onBackPressed so the round write-back there
			// also runs.
			findViewById(R.id.title_back_butn).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							EventRoundAddActivity.this.onBackPressed();
						}
			});
	 }

	@Override
	public void onClick(View parentV, View v, int position, int type) {
		GolfBallsGroup group = round.getGroup().get(position);
		
		round.getGroup().remove(position) ;
		curSelectedPlayer.removeAll(group.getPlayers());
		allSelectedPlayer.removeAll(group.getPlayers());
		
		regroup () ;
		adapter.setData(round.getGroup());
	}
	
	/**
	 * Renames each group by position with Chinese numerals, unlike showaddgroup's plain digits.
	 * Removing the second of three groups makes the old third group "第二组" with index 2.
	 */
	public void regroup (){
		for (int i=0 ; i < round.getGroup().size() ; i++){
			GolfBallsGroup group = round.getGroup().get(i);
			group.setName("第"+NumToChineseUtils.numToCN(i+1)+"组");
			
			round.getGroup().get(i).setGroupIndex(i+1);
		}
	}
	
	private ShareDialog dialog ;
	
	private void share() {
		findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
		final IWXAPI api = WXUtil.regToWx(this);
		findViewById(R.id.title_right_tv2).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The text and URL are built at click time, so they use the current date,
						// course and round id. The URL is the roundInfoIndex resource with
						// userName, ballsId and roundId query parameters.
						final String desc = "时间:"+round.getPlayDate()+"\n赛场:"+round.getCourseName();

						final String url = getResources()
										.getString(R.string.roundInfoIndex)
								 +"?userName="+SysModel.getUserInfo().getUserName()
								 +"&ballsId="+balls.getId()
								 +"&roundId="+round.getId();

						dialog = new ShareDialog(EventRoundAddActivity.this);
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.setTitle(R.string.share_title);
						dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {

							@Override
							public void onPlatformClick(int platform) {
								WXUtil.shareWebPageCommon(
										EventRoundAddActivity.this, api,
										platform, desc, url,balls.getName()+","+round.getName()+"编组情况");
							}
						});
						dialog.setNegativeButton("取消", null);
						dialog.show();
					}
				});
	}
	
	@Override
	public void onBackPressed() {   
		Intent intent = new Intent();
		// index must be a valid position in the event's round list, or set throws before the
		// result is returned.
		balls.getRounds().set(index, round);
		intent.putExtra("balls", balls);
		this.setResult(Activity.RESULT_OK, intent);
		// Static flag telling the pending-events list to reload.
		EventApplingFragment.applingRefresh = true;
        super.onBackPressed();   
    }

	@Override
	public int commonConectResult(String result) {
		return 0;
	}
}

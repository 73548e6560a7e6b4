/*
 * Lets a user set up a golf outing (start time, sign-up deadline, course, group members,
 * visibility scopes, price and memo), submit it, and then share it. onCreate builds the views and
 * asks for the user's clubs. Child screens and dialogs report back through onActivityResult, which
 * updates the fields and the shared players list shown by fastRecordAdapter. createBall checks the
 * inputs and sends saveBallActivity. commonConectResult reads each reply by its flag; a successful
 * creation reply stores ballId, builds the share text and opens showDialog, which leads to Share
 * and then to finish.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.mine.PrivacySettingActivity2;
import com.evlalin.golf.adapter.FastRecordAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.PrivacyGroup;
import com.evlalin.golf.bean.TouristBean;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dialog.SelectPlayersDialog;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.MyDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network replies come back through the overridden commonConectResult, with the caller's flag
 * telling which request they answer.
 */
public class newSendBallActivity extends BaseActivity {


	private TextView startTimeTx,endTimeTx;
	/**
	 * Text in "yyyy-MM-dd HH:mm" form. starTimeText is sent as activityTime, but the deadline in
	 * the request is read from endTimeTx, not from endTimeText.
	 */
	private String starTimeText="",endTimeText="";
	private TextView stadiumNameTv, mtvscopes;
	/**
	 * createBall sets isFinish to "normal" before it sends the request, and the creation reply
	 * compares against it, so the reply must not arrive before createBall has run.
	 */
	private String courseId,isFinish;
	/**
	 * Request codes for startActivityForResult. PRICE and MEMO are matched against the returned
	 * resultCode, not the requestCode, in onActivityResult.
	 */
	public static final int REQUEST_CODE_STADIUM = 1;
	public static final int REQUEST_CODE_FRIEND = 2;
	public static final int REQUEST_CODE_SCOPE = 3;
	public static final int REQUEST_CODE_PRICE = 4;
	public static final int REQUEST_CODE_MEMO = 5;
	public static final int REQUEST_CODE_NAME = 6;
	public static final int REQUEST_CODE_RENSHU = 7;
	public static final int REQUEST_CODE_LINE = 8;
	public static final int REQUEST_CODE_CONTACTNAME = 9;
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private Date initTime = null;

	/**
	 * The group being built. It starts with the current user and is the list the grid adapter
	 * shows, the selection dialogs receive and createBall sends; its size sets activityNumbers.
	 */
	private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
	/**
	 * One map per player is appended each time the REQUEST_CODE_FRIEND result is rebuilt.
	 */
	private List<HashMap<String, Object>> selectPlayerList = new ArrayList<>();
	private TextView mtvprice,player_count, mtvmemo;
	private String activityName;
	private String scopes;
	/**
	 * Server id of the created outing from the creation reply, embedded in the share page URL and
	 * the mini-program path.
	 */
	private long ballId;
	private Button creatball;


	/**
	 * Placed into R.id.container in initViews and used by Share to render the outing as a bitmap
	 * for the mini-program card.
	 */
	private BitmapCutFragment bitmapCutFragment;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.activity_new_sendtball_send);
		getIntentParams();
		initViews();
		fullViews();
		// The reply fills resultList, which selectScope turns into the selectable privacy groups.
		NetRequestTools.getMyClub(this,this,SysModel.getUserInfo().getUserName());
	}

	private void getIntentParams() {}

	private String trueName;
	private ViewGroup playerSpan;
	private LinearLayout add1_golfer,add2_golfer,add3_golfer,add4_golfer,ll_player_count;
	private SelectPlayersDialog selectPlayersDialog;
	/**
	 * 0 means a group of at most four (the default label set in initViews), 1 is the other option
	 * in the size dialog. It decides how many seats the add dialog offers and is sent as
	 * playerType.
	 */
	private int playerType=0;
	private String title_cut;
	private double latitude,longitude;
    private RecyclerView rv_record;
	private TextView myName;
	private LinearLayout ll_sendtBall;
	private void initViews() {

		// Both time strings start at the current minute, so a request can carry a start time even
		// if no date was picked.
		initTime = new Date();
		bitmapCutFragment=new BitmapCutFragment();
		ll_sendtBall=findViewById(R.id.ll_sendtBall);
		startTimeTx = (TextView) findViewById(R.id.startTime);
		endTimeTx= (TextView) findViewById(R.id.endTime);
		mtvscopes = (TextView) findViewById(R.id.mtvscopes);
		mtvprice = (TextView) findViewById(R.id.mtvprice);
		mtvmemo = (TextView) findViewById(R.id.mtvmemo);
		creatball=findViewById(R.id.creatball);
		stadiumNameTv = (TextView) findViewById(R.id.stadiumNameTv);
		playerSpan = (ViewGroup) findViewById(R.id.playerSpan);
		starTimeText=""+sFormat.format(initTime);
		endTimeText=""+sFormat.format(initTime);
		// The creator is index 0, so the trim to four and the seat counts below include them.
		players.add(SysModel.getUserInfo());
		player_count=findViewById(R.id.player_count);
		player_count.setText("4人或以内同组");
		ll_player_count=findViewById(R.id.ll_player_count);
		ll_player_count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Bottom dialog letting the user choose between the two group-size modes; choosing
				// one also updates the label and the adapter.
				View view2=getLayoutInflater().inflate(R.layout.record_dialog,null);
				final MyDialog dialog=new MyDialog(newSendBallActivity.this,0,0,view2,R.style.common_dialog);
				dialog.setCancelable(true);
				TextView player_four=view2.findViewById(R.id.player_four);
				TextView player_all=view2.findViewById(R.id.player_all);
				TextView cancel=view2.findViewById(R.id.cancel);
				player_four.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						player_count.setText(player_four.getText().toString());
						playerType=0;
						// Drops players from the end until four remain. For example, with 6
						// players the loop removes index 5 and then 4, keeping the creator and the
						// first three added.
						if (players.size()>4){
							for (int i=players.size()-1;i>=4;i--){
								players.remove(players.get(i));
							}
						}
						// The adapter gets the new mode and a full refresh so its add and delete
						// tiles match the list.
						fastRecordAdapter.setPlayerType(playerType);
						fastRecordAdapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				});
				player_all.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						player_count.setText(player_all.getText().toString());
						playerType=1;
						fastRecordAdapter.setPlayerType(playerType);
						fastRecordAdapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				});
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		});
		rv_record=findViewById(R.id.rv_record);
		// Four avatars per row.
		GridLayoutManager manager=new GridLayoutManager(this,4);
		manager.setOrientation(GridLayoutManager.VERTICAL);
		rv_record.setLayoutManager(manager);
		fastRecordAdapter=new FastRecordAdapter(this);
		fastRecordAdapter.setDatas(players);
		rv_record.setAdapter(fastRecordAdapter);
		fastRecordAdapter.setOnItemAddListener(new FastRecordAdapter.onItemAddListener() {
			@Override
			public void onAddClick(int position) {
				// The group size must be known first because the seat count below depends on it.
				if ("".equals(player_count.getText().toString())){
					ToastManager.showToastInLong(newSendBallActivity.this,"请选择同组人数");
				}else {
					selectPlayersDialog=new SelectPlayersDialog(newSendBallActivity.this);
					selectPlayersDialog.setTitle("");
					// Seats left = cap minus current size. For example, with 3 players, mode 0
					// offers 4-3=1 seat and mode 1 offers 12-3=9.
					if (playerType==0){
						selectPlayersDialog.setLeftNum(newSendBallActivity.this,4-players.size());
					}else {
						selectPlayersDialog.setLeftNum(newSendBallActivity.this,12-players.size());

					}
					selectPlayersDialog.setPlayerType(playerType);
					selectPlayersDialog.setSelectedPlayers(players);
					selectPlayersDialog.show();
				}
			}
		});
		fastRecordAdapter.setOnItemDelListener(new FastRecordAdapter.onItemDelListener() {
			@Override
			public void onDelClick(int position) {

				// Not cancelable, so the user must answer. The "确定" delete action sits on the
				// negative button and "取消" on the neutral one.
				AlertDialog.Builder builder = new AlertDialog.Builder(newSendBallActivity.this);
				builder.setTitle("温馨提示");//设置大标题
				builder.setCancelable(false);//按空白区域，返回键，都不能取消弹窗

				builder.setMessage("确定要删除吗？")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Removes the player at the adapter position the tap came from,
								// then re-binds the same list.
								players.remove(players.get(position));
								fastRecordAdapter.setDatas(players);
								fastRecordAdapter.notifyDataSetChanged();
							}
						})
						.setNeutralButton("取消", null);
				builder.show();//设置弹窗显示
			}
		});
		// 图片裁剪fragment
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// commitAllowingStateLoss lets the transaction go through even if the activity state has
		// already been saved, instead of throwing.
		ft.replace(R.id.container, bitmapCutFragment, "");
		ft.commitAllowingStateLoss();
	}
	/**
	 * 适配UI界面
	 */
	private void fullViews() {
		initTitle("发起约球");
	}


	/**
	 * Type 0 edits the start time (and also moves the deadline); type 1 edits only the deadline.
	 */
	public void setStartTime(View view){
		showDatePickDialog(0);
	}
	public void setEndTime(View view){
		showDatePickDialog(1);
	}

	/**
	 * Opens the text editor with request code 4; the returned text is picked up in the resultCode
	 * != RESULT_OK branch of onActivityResult.
	 */
	public void inputPrice(View view) {
		showDetailEdit2(R.string.price, mtvprice.getText().toString(),
				REQUEST_CODE_PRICE, InputType.TYPE_CLASS_TEXT);
	}

	public void inputMemo(View view) {
		showDetailEdit2(R.string.memo, mtvmemo.getText().toString(),
				REQUEST_CODE_MEMO, InputType.TYPE_TEXT_FLAG_MULTI_LINE);
	}
	FastRecordAdapter fastRecordAdapter;

	/**
	 * Same as showDetailEdit2 but opens DetailEditActivity and sends no maxNums limit.
	 */
	public void showDetailEdit(int title, String info, int key, int inputType) {
		Intent intent = new Intent(this, DetailEditActivity.class);
		intent.putExtra("title", this.getString(title));
		intent.putExtra("info", info);
		intent.putExtra("key", key);
		intent.putExtra("inputType", inputType);
		startActivityForResult(intent, key);
	}

	/**
	 * Passes the current text so the editor starts from it, caps input at 200, and uses key as
	 * both extra and request code.
	 */
	public void showDetailEdit2(int title, String info, int key, int inputType) {
		Intent intent = new Intent(this, RecruitmentDetailEditActivity.class);
		intent.putExtra("title", this.getString(title));
		intent.putExtra("info", info);
		intent.putExtra("key", key);
		intent.putExtra("maxNums", 200);
		intent.putExtra("inputType", inputType);
		startActivityForResult(intent, key);
	}

	public void selectStadium(View view) {
		startActivityForResult(new Intent(this, SelectStadiumActivity.class),
				REQUEST_CODE_STADIUM);
	}

	/**
	 * Turns each club map from resultList into a PrivacyGroup and marks as selected those whose
	 * groupNo came back in the last scope result. The editor also gets the previously chosen scope
	 * codes so it reopens with the same choices.
	 */
	public void selectScope(View view) {
		Intent intent = new Intent(this, PrivacySettingActivity2.class);
		ArrayList<PrivacyGroup> list = new ArrayList<PrivacyGroup>();
		for (HashMap map : resultList) {
			String groupName = (String) map.get("groupName");
			String groupNo = (String) map.get("groupNo");
			PrivacyGroup privacyGroup = new PrivacyGroup();
			privacyGroup.setGroupno(groupNo);
			privacyGroup.setName(groupName);
			if (groupNos.contains(groupNo)) {
				privacyGroup.setSelected(1);
			}
			list.add(privacyGroup);
		}
		intent.putExtra("type", 1);
		intent.putExtra("selectedTypes", scope);
		intent.putExtra("groups", list);
		startActivityForResult(intent, REQUEST_CODE_SCOPE);
	}

	/**
	 * Opens the player picker with a limit of four; its result rebuilds playerSpan under
	 * REQUEST_CODE_FRIEND.
	 */
	public void addUser(View view) {
		Intent intent = new Intent(this, SelectPlayerActivity.class);
		intent.putExtra("players", players);
		intent.putExtra("maxPlayerCount", 4);
		intent.putExtra("showGroupPlayers", 1);
		intent.putExtra("onlyShowCurrentGroup", 0);
		intent.putExtra("requetType", "createBall");
		intent.putExtra("belongId",0+"");
		intent.putExtra("isSuportAllCheck", 0);
		startActivityForResult(intent, REQUEST_CODE_FRIEND);
	}


	/**
	 * time3 is the picked moment and time4 is one hour earlier. The calendar is changed in place,
	 * so time3 must be formatted first. Picking a start of 10:30 shows 10:30 as the start and
	 * 09:30 in endTimeTx, while endTimeText keeps 10:30. Because createBall sends endTimeTx, the
	 * request carries 09:30 unless a deadline is picked later.
	 */
	private void showDatePickDialog(final int type){
		DatePickDialog datePickDialog = new DatePickDialog(this,true, false);
		datePickDialog.setIfShowDay(true);
		datePickDialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar calendar){
				String time3=""+sFormat.format(calendar.getTime());
				calendar.add(Calendar.HOUR_OF_DAY,-1);
				String time4=sFormat.format(calendar.getTime());
				if (type==0){
					starTimeText=time3;
					startTimeTx.setText(starTimeText);
					endTimeTx.setText(time4);
					endTimeText=time3;
					datePickDialog.dismiss();
				}else {
					endTimeText=time3;
					datePickDialog.dismiss();
					endTimeTx.setText(endTimeText);
				}

			}
		});
		datePickDialog.showDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Tourist picker (request 997, result 1000): each chosen person becomes a TouristBean with
		// name and phone, and all are registered in one call.
		if (resultCode == 1000 && requestCode == 997) {
			ArrayList<GolfPlayerBean> selected = (ArrayList<GolfPlayerBean>) data
					.getSerializableExtra("selected");
			ArrayList<TouristBean> tourists = new ArrayList<>();
			if (selected!=null) {
				for (GolfPlayerBean bean : selected) {
					TouristBean touristBean = new TouristBean();
					touristBean.setName(bean.getName());
					touristBean.setPhone(bean.getUserName());
					tourists.add(touristBean);
				}
				NetRequestTools.anonymousRegister(this,this, SysModel
						.getUserInfo().getUserName(), tourists);
			}
		} else if (resultCode == 1005 && requestCode ==998){
			GolfPlayerBean player = (GolfPlayerBean)data.getSerializableExtra("player");
			if (!isPlayerSelected(player)) {
				players.add(player);
				fastRecordAdapter.setDatas(players);
				fastRecordAdapter.notifyDataSetChanged();
			}
		}

		// The 997 and 998 result codes are not RESULT_OK and not 4 or 5, so they pass through this
		// branch without further effect.
		if (resultCode != RESULT_OK) {
			// The editor is recognised by its result code equal to REQUEST_CODE_PRICE or
			// REQUEST_CODE_MEMO.
			if (REQUEST_CODE_PRICE == resultCode && data != null) {
				String info = data.getExtras().getString("info");

				mtvprice.setText((CharSequence) info);
			}

			if (REQUEST_CODE_MEMO == resultCode && data != null) {
				String info = data.getExtras().getString("info");
				try {
					mtvmemo.setText((CharSequence) info);
				} catch (NumberFormatException e) {

				}
			}
		} else {
			switch (requestCode) {
				case REQUEST_CODE_STADIUM:
					try {
						// Stores the chosen course id and shows its name, then asks the server for
						// that course's details.
						courseId = data.getStringExtra("stadiumId");
						String info = data.getStringExtra("stadiumName");
						stadiumNameTv.setText(info);
					} catch (NumberFormatException e) {

					}
					NetRequestTools.getCourseInfo(this, this,
							courseId);
					break;
				case REQUEST_CODE_FRIEND:
					// The list and avatar strip are cleared and rebuilt from the returned players.
					// Each entry becomes a vertical column with a 50dp avatar (remote logo, or a
					// fixed tourist image when getIsTourist is not 0) and the nickname in 12dp
					// text, with a 10px left margin.
					players.clear();
					playerSpan.removeAllViewsInLayout();
					playerSpan.requestLayout();
					players.addAll((ArrayList<GolfPlayerBean>) data
							.getSerializableExtra("players"));
					for (int i = 0; i < players.size(); i++) {
						GolfPlayerBean player = players.get(i);
						LinearLayout tmpLayout = new LinearLayout(this);
						LinearLayout.LayoutParams layoutSpanParam = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						tmpLayout.setGravity(Gravity.CENTER_HORIZONTAL);
						layoutSpanParam.setMargins(10, 0, 0, 0);
						tmpLayout.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
								CommonTool.dip2px(this, 50),
								CommonTool.dip2px(this, 50));
						AvatarView avatar = new AvatarView(this);
						avatar.setAdjustViewBounds(true);
						avatar.setScaleType(ImageView.ScaleType.FIT_XY);
						String name = player.getUserName();
						if (player.getIsTourist() == 0) {
							avatar.setAvatarUrl(player.getLogo());
						} else {
							avatar.setImageDrawable(this.getResources().getDrawable(
									R.drawable.tourist));
						}

						HashMap<String, Object> map = new HashMap<>();
						map.put("userName", name);
						selectPlayerList.add(map);
						tmpLayout.addView(avatar, layoutParam);
						TextView userName = new TextView(this);
						LinearLayout.LayoutParams layoutUserNameParam = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						userName.setGravity(Gravity.CENTER_HORIZONTAL);
						userName.setSingleLine();
						userName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						userName.setText(player.getNickName());
						tmpLayout.addView(userName, layoutUserNameParam);
						playerSpan.addView(tmpLayout, layoutSpanParam);
					}
					break;
				case REQUEST_CODE_SCOPE:
					// The result is a JSON array of objects with an int "scope". Codes 3, 1 and 0
					// add a fixed label, and code 2 adds each group's name and records its
					// groupNo. For example,
					// [{scope:0},{scope:2,groups:[{groupName:"A",groupNo:"7"}]}] gives "公开,A,",
					// then scope ["0","2"] and groupNos ["7"]. The raw string is kept in scopes
					// for createBall.
					scopes = data.getStringExtra("scopes");
					String s = "";
					groupNos.clear();
					scope.clear();
					try {
						JSONArray jsonArray = new JSONArray(scopes);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							if (jsonObject.getInt("scope") == 3) {
								s += "所有球友" + ",";
								scope.add("3");
							} else if (jsonObject.getInt("scope") == 1) {
								s += "所有球队" + ",";
								scope.add("1");
							} else if (jsonObject.getInt("scope") == 0) {
								s += "公开" + ",";
								scope.add("0");
							} else if (jsonObject.getInt("scope") == 2) {
								scope.add("2");
								JSONArray jsonArray2 = jsonObject.getJSONArray("groups");
								for (int j = 0; j < jsonArray2.length(); j++) {
									JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
									s += jsonObject2.getString("groupName") + ",";
									groupNos.add(jsonObject2.getString("groupNo"));
								}
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Removes the trailing comma, so "公开,A," becomes "公开,A".
					if (s.length() > 1) {
						s = s.substring(0, s.length() - 1);
					}
					mtvscopes.setText(s);
					break;

				// Request 996 merges returned players into the list, skipping any whose user name
				// is already present.
				case 996:
					ArrayList<GolfPlayerBean> friends = (ArrayList<GolfPlayerBean>) data
							.getSerializableExtra("players");
					if (friends!=null) {
						for (GolfPlayerBean bean : friends) {
							if (!isPlayerSelected(bean)) {
								players.add(bean);
							}
						}
					}
					fastRecordAdapter.setDatas(players);
					fastRecordAdapter.notifyDataSetChanged();
					break;
				case 999:
					ArrayList<GolfPlayerBean> players1= (ArrayList<GolfPlayerBean>) data
							.getSerializableExtra("players");
					// Request 999 replaces the list object itself, so later edits work on the
					// returned list.
					players = players1;
					fastRecordAdapter.setDatas(players1);
					fastRecordAdapter.notifyDataSetChanged();
					break;
			}
		}
	}

	/**
	 * Builds an outing summary for the bitmap fragment and opens the share sheet; every share
	 * choice and the cancel button end the screen.
	 */
	public void Share() {
		LiveBallBean bean =new LiveBallBean();
		bean.setUserList(players);
		bean.setPlayTime(startTimeTx.getText().toString ());
		bean.setDeadLine(endTimeTx.getText().toString ());
		bean.setCourse(stadiumNameTv.getText().toString ());
		bitmapCutFragment.setPlayers(bean);
		dialog = new ShareDialog(newSendBallActivity.this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(R.string.share_title);

		final IWXAPI api = WXUtil.regToWx(newSendBallActivity.this);
		dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
			@Override
			public void onPlatformClick(int pos) {
				// Platform 0 with the service flag "yes" shares a mini-program card built from a
				// freshly rendered bitmap, with a path that carries the URL-encoded ballShare page
				// and ballId. Other choices share pageUrl as a plain web page with the same title
				// and description.
				if (pos==0&& GotyeService.getTrueOrFalse(newSendBallActivity.this).equals("yes")){
					IWXAPI api = WXUtil.regToWx(newSendBallActivity.this);
					LiveBallBean bean =new LiveBallBean();
					bean.setUserList(players);
					bean.setPlayTime(startTimeTx.getText().toString ());
					bean.setDeadLine(endTimeTx.getText().toString ());
					bean.setCourse(stadiumNameTv.getText().toString ());
					Bitmap bitmap=bitmapCutFragment.getBitmapCut(bean);
					WXUtil.shareMiniProgram(api, pageUrl, shareTitle, dersc,bitmap,"/pages/index/index?shareUrl="+ URLEncoder.encode("/pages/ballShare/dateBall?ballId="+ballId));
					finish();
				}else {
					WXUtil.shareWebPageCommon(newSendBallActivity.this,api, pos, dersc, pageUrl,
							shareTitle);
					finish();
				}
			}
		});

		dialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		dialog.show();
	}

	/**
	 * Linear scan comparing user names without regard to case; this is the duplicate rule used
	 * when merging players.
	 */
	private boolean isPlayerSelected(GolfPlayerBean player) {
		for (GolfPlayerBean bean : players) {
			if (bean.getUserName().equalsIgnoreCase(player.getUserName())) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Club groups from the flag 1000 reply, the chosen scope codes, and the chosen group numbers;
	 * selectScope reads all three to preselect the editor.
	 */
	private List<HashMap> resultList = new ArrayList<HashMap>();
	private ArrayList<String> scope = new ArrayList<String>();
	private ArrayList<String> groupNos = new ArrayList<String>();


	@Override
	public void commonConectResult(String result, int flag) {

		// The progress indicator is closed before any parsing, so it goes away even when the reply
		// is empty or fails to parse.
		ProgressManager.closeProgress();
		if ((result == null) || (result.length() == 0))
			return;
		try {
			com.alibaba.fastjson.JSONObject res = com.alibaba.fastjson.JSONObject.parseObject(result);
			// Flag 1000 replaces resultList with the "info" array only when code is "100";
			// otherwise the old list stays.
			if (flag == 1000) {
				if ("100".equals(res.get("code")))
					resultList = com.alibaba.fastjson.JSONArray.parseArray(res.getString("info"), HashMap.class);
			} else if (flag == 1225) {
				if (result.equals("")) {
					ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
				} else {
					com.alibaba.fastjson.JSONObject jsonRequest = com.alibaba.fastjson.JSONObject.parseObject(result);
					// On success, syncs the local ball list, clears the cached tourist list, sets
					// RESULT_OK with flag 1 for the caller, and raises the two refresh flags
					// before reading the new id.
					if (jsonRequest.getString("code").equals("100")) {
						SyncBallData syncBallData=new SyncBallData(this);
						syncBallData.syncMyBallList();
						SysModel.touristPlayerList=null;
						Intent intent=new Intent();
						intent.putExtra("flag",1);
						setResult(RESULT_OK,intent);
						SysModel.applingRefresh=true;
						SysModel.appliedRefresh=true;
						ballId=jsonRequest.getLongValue("ballActivityId");
						if (isFinish.equals("normal")){
							// The share title depends on mode and group size. In mode 0 with 3
							// players it reads "…3缺1…" and invites sign-up, while four or more
							// says sign-up is over. Mode 1 uses a general invitation. The dialog
							// only appears here; shareLog fills pageUrl and dersc right after,
							// before any button can call Share.
							if (playerType==0){
								if (players.size()<4){
									shareTitle=SysModel.getUserInfo().getNickName()+"发起了约球，"+players.size()+"缺"+(4-players.size())+",赶快来报名吧。";
									showDialog("发起约球成功，您可以通过微信分享给球友直接报名","");
								}else {
									shareTitle=SysModel.getUserInfo().getNickName()+"发起了约球，报名结束敬请期待直播";
									showDialog("是否要分享给其他球友？","");
								}
							}else {
								shareTitle=SysModel.getUserInfo().getNickName()+"发起了约球，赶快来报名吧";
								showDialog("是否要分享给其他球友？","");
							}
							shareLog();
						}else {
							showDialog("是否要分享给其他球友？","");
							pageUrl=getResources().getString(R.string.abouturl)+"?ballId="+ballId+"&userName="+SysModel.getUserInfo().getUserName();
							shareTitle=SysModel.getUserInfo().getNickName()+"发起了约球，报名结束敬请期待直播";
							shareLog();
						}
					} else {
						// On failure the create button is enabled again so the user can resubmit.
						creatball.setEnabled(true);
						ToastManager.showToastInShortBottom(this, "发起约球失败");
					}
				}
			}else if (flag==144){
				ProgressManager.closeProgress();
				// Flag 144 appends every returned player (nickname, user name, status, logo)
				// without the duplicate check, then refreshes the grid.
				com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(result);
				if (obj.getString("code").equals("100")) {
					com.alibaba.fastjson.JSONArray jsonArray = obj.getJSONArray("players");
					for (int i = 0; i < jsonArray.size(); i++) {
						com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(i);
						GolfPlayerBean player = new GolfPlayerBean();
						player.setNickName(jsonObject.getString("playerNickName"));
						player.setUserName(jsonObject.getString("playerName"));
						player.setStatus(jsonObject.getString("status"));
						player.setLogo(jsonObject.getString("logo"));
						players.add(player);
					}
					fastRecordAdapter.setDatas(players);
					fastRecordAdapter.notifyDataSetChanged();

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks start time, course, deadline, at least one player and a visibility scope, in that
	 * order, stopping at the first missing item with a toast.
	 */
	public void createBall(View view) {
		isFinish="normal";
		if (startTimeTx.getText().equals("")) {
			ToastManager.showToastInShortBottom(this, "请选择开始时间");
			return;
		} else if (TextUtils.isEmpty(stadiumNameTv.getText())) {
			ToastManager.showToastInShortBottom(this, "请选择球场");
			return;
		}else if (endTimeTx.getText().equals("")){
			ToastManager.showToastInShortBottom(this, "请选择报名截止时间");
			return;
		}
		if (TextUtils.isEmpty(stadiumNameTv.getText())) {
			courseId="0";
		}
		if (players.size() == 0) {
			ToastManager.showToastInShortBottom(this, "请选择至少一个参赛选手");
			return;
		}

		if (TextUtils.isEmpty(mtvscopes.getText())) {
			ToastManager.showToastInShortBottom(this, "请选择可见范围");
			return;
		}
		// The button stays disabled from here until a failed creation reply enables it again,
		// which blocks double submission.
		creatball.setEnabled(false);
		com.alibaba.fastjson.JSONObject reqData = new com.alibaba.fastjson.JSONObject();
		if (TextUtils.isEmpty(stadiumNameTv.getText())) {
			courseId="0";
		}
		reqData.put("isFinish", isFinish);

		reqData.put("activityTime", starTimeText);

		reqData.put("activityDeadTime", endTimeTx.getText().toString());

		reqData.put("activityNumbers", players.size());

		reqData.put("activityCourse", courseId);

		// This "scopes" value is replaced below by the parsed scope array, because a later put
		// under the same key overwrites it.
		reqData.put("scopes", courseId + "");

		reqData.put("userName", SysModel.getUserInfo().getUserName());
		reqData.put("remark",!TextUtils.isEmpty(mtvmemo.getText()) ? mtvmemo.getText().toString() : "");
		reqData.put("playerType",playerType);
		// Each player is sent only by user name.
		com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
		for (GolfPlayerBean bean : players) {
			com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
			jsonObject.put("playerName", bean.getUserName());
			jsonArray.add(jsonObject);
		}
		reqData.put("players", jsonArray);
		Object jsonArray2=com.alibaba.fastjson.JSONArray.parse(scopes);
		reqData.put("scopes", jsonArray2);
		// An empty price is sent as "0", and an empty memo as "".
		reqData.put("activityPrice", !TextUtils.isEmpty(mtvprice.getText()) ? mtvprice.getText().toString() : "0");

		NetRequestTools.saveBallActivity(this, this, reqData);

	}
	public String pageUrl,dersc,shareTitle;
	/**
	 * Builds the share URL from the about page, ballId and the creator's user name, and a
	 * three-line description: start time, course name, and the players' nicknames joined by commas
	 * with the last comma removed.
	 */
	public void shareLog(){
		pageUrl=getResources().getString(R.string.abouturl)+"?ballId="+ballId+"&userName="+SysModel.getUserInfo().getUserName();
		String globalAvataInfo= "";
		for (GolfPlayerBean bean : players) {
			globalAvataInfo = (globalAvataInfo + bean.getNickName() + ",");
		}
		if (globalAvataInfo.endsWith(",")) {
			globalAvataInfo = globalAvataInfo.substring(0, globalAvataInfo.length() - 1);
		}
		String selectFriendStr = "";
		selectFriendStr=globalAvataInfo;
		if (!selectFriendStr.equals("")) {
			selectFriendStr.substring(0, selectFriendStr.length() - 1);
		}
		dersc="时间:"+starTimeText+"\n球场:" + stadiumNameTv.getText() + "\n人员:" + selectFriendStr;
	}
	ShareDialog dialog;

	/**
	 * Closes a share sheet still open when the screen returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (dialog!=null) {
			dialog.dismiss();
		}
	}

	/**
	 * The prompt cannot be dismissed: "立即分享" goes on to Share and "稍后分享" closes the screen. The
	 * message argument is not shown.
	 */
	public void showDialog(String title,String message){

		new AlertDialog.Builder(this).setTitle(title)
				.setCancelable(false)
				.setPositiveButton("立即分享",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Share();
					}
				})
				.setNegativeButton("稍后分享",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.show();
	}

	/**
	 * Returns an add tile that opens the player dialog with 4 minus the current size as seats,
	 * whatever playerType is set.
	 */
	public View getEmpt(){
		View view= LayoutInflater.from(this).inflate(R.layout.bg_add,null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPlayersDialog=new SelectPlayersDialog(newSendBallActivity.this);
				selectPlayersDialog.setTitle("");
				selectPlayersDialog.setLeftNum(newSendBallActivity.this,4-players.size());
				selectPlayersDialog.setSelectedPlayers(players);
				selectPlayersDialog.show();
			}
		});
		return view;
	}
}

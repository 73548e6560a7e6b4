/*
 * Shows a caddie's current sign-in and lets them join or split a playing group, report to the
 * start station, leave, cancel the sign-in or edit it. initViews reads the intent extras and sends
 * the sign-info request keyed by the numeric club id. Server replies come back through
 * commonConectResult, which branches on a numeric status code and redraws the visitor rows, cart
 * grid and per-group blocks. The same sign-info request is sent again after a successful edit,
 * after a group-change broadcast and after a 1356 success, so the screen is rebuilt from server
 * data rather than patched locally. Two sign-in ids coexist: the string extra drives leave, cancel
 * and hole queries, while the integer from the reply drives group and edit actions.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.CartInfoAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.CartInfoBean;
import com.evlalin.golf.bean.GroupsBean;
import com.evlalin.golf.bean.HolesBean;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**球洞签到
 */
public class HoleSignActivity extends BaseActivity {
    private LinearLayout list_visitor, list_pzVisitor;
    private Button btn_group, btn_dismantle, btn_report, btn_leave, btn_cancle;
    private TextView visitorCount, courseName, openTime, chooseGps;
    private GridView products;
    private LinearLayout layou_bz_car, layout_bz_visitor, layout_holesign, layout_pz, layout_car, layout_visitor;
    private ListView list_group;
	/**
	 * Parsed from the reply's nickNameStr; read by visitorView, so it must be set by a successful
	 * sign-info reply before that method runs.
	 */
	private JSONArray visitorJson;
	private JSONArray cartJson;
	private JSONArray groupPlayers;
	private JSONObject data;
    private String courseId; //球场ID
    private String ballId; //球洞ID
    private String shortName;
    /**
     * Integer sign-in id taken from the sign-info reply (status 1345). It stays 0 until that reply
     * arrives, so group, dismantle and edit actions started earlier send 0.
     */
    private int signId;//签到ID
    /**
     * Sign-in id as passed in the intent extra. It is parsed with Integer.parseInt for leave,
     * cancel and hole queries, so it must hold digits; the value "0" keeps the leave button
     * hidden.
     */
    private String signIds;//签到ID（字符串）
    private int relaSignId;
    private List<HolesBean> list1 = new ArrayList<HolesBean>();
    private List<HolesBean> list2 = new ArrayList<HolesBean>();
    private List<HolesBean> list3 = new ArrayList<HolesBean>();
    private List<HolesBean> list4 = new ArrayList<HolesBean>();
	private List<CartInfoBean> listcar = new ArrayList<>();
	private List<CartInfoBean> listPzcar = new ArrayList<>();
    private GridView list_pzCar;
	private CartInfoAdapter adapter;
	private CartInfoAdapter adapterpz;
    /**
     * Seats still open in the caddie's group, computed as 4 minus the server's cnt and handed to
     * the group screen.
     */
    private int left;
    private Button rightBtn;
    private String clubId;
	/**
	 * Server group status; only "0" keeps the edit button in the title bar visible.
	 */
	private String groupStatus; //组状态
	private int flash;
	/**
	 * Request code for the edit screen; onActivityResult matches on it to reload the sign-in.
	 */
	private static final int MODIFY_SUCCESS = 1008;//修改信息的请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hole_sign);
        initViews();
    }

    public void initViews() {
        // All extras are read before any view is used. clubId feeds Integer.parseInt below, so a
        // missing or non-numeric value throws here.
        courseId = getIntent().getStringExtra("courseId");
		signIds =	getIntent().getStringExtra("signId");
		clubId=getIntent().getStringExtra("clubId");
		flash=getIntent().getIntExtra("flash",0);

		btn_group = (Button) findViewById(R.id.btn_group);
        btn_dismantle = (Button) findViewById(R.id.btn_dismantle);
        btn_report = (Button) findViewById(R.id.btn_report);
        btn_leave = (Button) findViewById(R.id.btn_leave);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        visitorCount = (TextView) findViewById(R.id.visitorCount);
        chooseGps = (TextView) findViewById(R.id.chooseGps);
        btn_group.setOnClickListener(this);
        btn_dismantle.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_leave.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        list_visitor = (LinearLayout) findViewById(R.id.list_visitor);
        courseName = (TextView) findViewById(R.id.courseName);
        openTime = (TextView) findViewById(R.id.openTime);
        list_pzVisitor = (LinearLayout) findViewById(R.id.list_pzVisitor);
        layout_pz = (LinearLayout) findViewById(R.id.layout_pz);


        layou_bz_car = (LinearLayout) findViewById(R.id.layou_bz_car);
        layout_bz_visitor = (LinearLayout) findViewById(R.id.layout_bz_visitor);
        adapter = new CartInfoAdapter(HoleSignActivity.this);
        adapterpz = new CartInfoAdapter(HoleSignActivity.this);
        products = (GridView) findViewById(R.id.products);
        layout_holesign = (LinearLayout) findViewById(R.id.layout_holesign);


        products.setAdapter(adapter);

//    	拆组后刷新签到信息
		IntentFilter intentFilter = new IntentFilter(FightgroupActivity.INTENT_FIGHTGROUP);
		// 注册拆组的Receiver
		registerReceiver(mReceiver, intentFilter);
		// First load of the sign-in data. The reply arrives in commonConectResult as status 1345,
		// which fills the header, visitors, carts and groups.
		NetRequestTools.judgeCaddieSignInfo(HoleSignActivity.this,HoleSignActivity.this,Integer.parseInt(clubId));
		ProgressManager.showProgress(this,"");

        // Action 2 is MotionEvent.ACTION_MOVE. Consuming it stops the grid from scrolling, since
        // setGridViewHeightBasedOnChildren already stretches it to show every row.
        products.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (2 == event.getAction()) {
                    return true;
                }
                return false;
            }
        });
		initTitle("球僮签到");
		rightBtn = (Button) findViewById(R.id.title_right_btn);
		rightBtn.setText("修改信息");
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Either branch opens ModifyHoleSignActivity12 with the club id and the integer
				// sign id, expecting a result under MODIFY_SUCCESS.
				if ("12".equals(clubId)){
					Intent intent = new Intent(HoleSignActivity.this,ModifyHoleSignActivity12.class);
					intent.putExtra("clubId",clubId);
					intent.putExtra("signId",signId);
					startActivityForResult(intent,MODIFY_SUCCESS);
				}else{
					Intent intent = new Intent(HoleSignActivity.this,ModifyHoleSignActivity12.class);
					intent.putExtra("clubId",clubId);
					intent.putExtra("signId",signId);
					startActivityForResult(intent,MODIFY_SUCCESS);
				}

			}
		});
    }

	/**
	 * Sets a GridView's height so all rows show without inner scrolling. It reads the requested
	 * column count and spacing through reflection, computes the row count and sums the measured
	 * heights of that many items.
	 */
	public static void setGridViewHeightBasedOnChildren(GridView gridView) {
		// 获取GridView对应的Adapter
		CartInfoAdapter listAdapter = (CartInfoAdapter) gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int rows;
		int columns=1;
		int horizontalBorderHeight=0;
		Class<?> clazz=gridView.getClass();
		// If either private field can't be read, the catch leaves columns at 1 and spacing at 0,
		// so each item is counted as its own row.
		try {
			//利用反射，取得每行显示的个数
			Field column=clazz.getDeclaredField("mRequestedNumColumns");
			column.setAccessible(true);
			columns=(Integer)column.get(gridView);
			//利用反射，取得横向分割线高度
			Field horizontalSpace=clazz.getDeclaredField("mRequestedHorizontalSpacing");
			horizontalSpace.setAccessible(true);
			horizontalBorderHeight=(Integer)horizontalSpace.get(gridView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//判断数据总数除以每行个数是否整除。不能整除代表有多余，需要加一行
		if(listAdapter.getCount()%columns>0){
			rows= listAdapter.getCount()/columns+1;
		}else{
			rows= listAdapter.getCount()/columns;
		}

		int totalHeight = 0;
		// Only the first `rows` items are measured, each standing in for the height of one row; an
		// unspecified measure (0, 0) gives each item's natural size.
		for (int i = 0; i < rows; i++) {

			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有行的总高度
		}

		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// The gap is added once between each pair of rows. For example, 2 rows of 80 px with a
		// spacing of 10 give 80 + 80 + 10 = 170.
		params.height = totalHeight + (horizontalBorderHeight * (rows - 1));// 设置子项分割线高度
		gridView.setLayoutParams(params);
	}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_group:
                //拼组下场
                Intent it1 = new Intent(HoleSignActivity.this, FightgroupActivity.class);
                it1.putExtra("clubId", clubId);
                // The integer signId and the free seats in `left` both come from the last
                // sign-info reply.
                it1.putExtra("signId", signId);
                it1.putExtra("left", left);
                startActivity(it1);
                break;
            case R.id.btn_dismantle:
                new AlertDialog.Builder(HoleSignActivity.this).setMessage("确认拆组吗")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The confirm step guards against splitting a group by accident; the
                        // server reply is handled in commonConectResult.
                        NetRequestTools.dismissPlayerGroup(HoleSignActivity.this, HoleSignActivity.this, signId, 0);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                }).create().show();
                break;
            case R.id.btn_report:
                Intent it = new Intent(HoleSignActivity.this, ReportStartStationActivity.class);
                it.putExtra("courseId", courseId);
                startActivity(it);
                break;
            case R.id.btn_leave:
                finishSign();
                break;
            case R.id.btn_cancle:
                cancle();
                break;
            default:
                break;
        }

    }

    /**
     * Asks for confirmation, then deletes the sign-in identified by the string extra. The dialog
     * can't be dismissed by Back or an outside tap, so only its two buttons close it.
     */
    public void cancle() {
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("当误操作下场后，可使用取消操作，取消后会删除数据，是否确认取消？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
               NetRequestTools.delCaddieSign(HoleSignActivity.this,HoleSignActivity.this,Integer.parseInt(signIds));
            }
        }).setNegativeButton("取消",new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

            }
        }).setCancelable(false).show();
    }

    /**
     * Asks for confirmation before ending the caddie's sign-in; like cancle, the dialog can't be
     * dismissed without choosing a button.
     */
    public void finishSign() {
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("是否确定离场并退出登录？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
				// The success reply arrives as status 1349, which broadcasts a location intent and
				// then requests club info.
				NetRequestTools.finishSignForCaddie(HoleSignActivity.this,HoleSignActivity.this, Integer.parseInt(signIds));
            }
        }).setNegativeButton("取消",new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

            }
        }).setCancelable(false).show();
    }

	/**
	 * Rebuilds the caddie's own visitor rows from visitorJson, clearing old rows first so repeated
	 * refreshes don't stack duplicates. Only the name and caddie number are filled in.
	 */
	public void visitorView(){
		list_visitor.removeAllViews();
		for(int i=0;i<visitorJson.size();i++){
			View view= LayoutInflater.from(this).inflate(R.layout.view_visitor_info, null);
			ImageView sex=(ImageView)view.findViewById(R.id.sex);
			TextView name=(TextView)view.findViewById(R.id.name);
			TextView card=(TextView)view.findViewById(R.id.card);
			TextView caddie=(TextView)view.findViewById(R.id.caddie);
			name.setText("客人："+visitorJson.getJSONObject(i).getString("nickName"));
			caddie.setText("球僮："+visitorJson.getJSONObject(i).getString("caddieNo"));
			list_visitor.addView(view);

		}

	}

	/**
	 * Like visitorView but reads groupPlayers and also sets the gender icon ("0" shows male,
	 * anything else female) and the consumption card number.
	 */
	public void visitorpzView(){
		list_pzVisitor.removeAllViews();
		for(int i=0;i<groupPlayers.size();i++){
			View view= LayoutInflater.from(this).inflate(R.layout.view_visitor_info, null);
			ImageView sex=(ImageView)view.findViewById(R.id.sex);
			TextView name=(TextView)view.findViewById(R.id.name);
			TextView card=(TextView)view.findViewById(R.id.card);
			TextView caddie=(TextView)view.findViewById(R.id.caddie);
			if(groupPlayers.getJSONObject(i).getString("sex").equals("0")){
				sex.setBackgroundResource(R.drawable.userinfo_icon_male);
			}else{
				sex.setBackgroundResource(R.drawable.userinfo_icon_female);
			}
			name.setText(groupPlayers.getJSONObject(i).getString("nickName"));
			card.setText("消费卡："+groupPlayers.getJSONObject(i).getString("cardNumber"));
			caddie.setText("球僮："+groupPlayers.getJSONObject(i).getString("caddieNo"));
			list_pzVisitor.addView(view);

		}

	}
    @Override
    public void commonConectResult(String res, int conectStatus) {
        super.commonConectResult(res, conectStatus);
        ProgressManager.closeProgress();
        if (res == null || res.length() == 0)
            return;
        // Hole sign-in reply: on code 100 it reloads the caddie's hole data with the string sign
        // id; code 6 means this hole was already signed.
        if (conectStatus == 1347) {
            JSONObject obj = JSONObject.parseObject(res);
            if (obj.get("code").equals("100")) {
                ToastManager.showToastInShort(HoleSignActivity.this, "球洞签到成功");
                NetRequestTools.queryCaddieSignInfo(this, this, Integer.parseInt(signIds));
            } else if (obj.get("code").equals("6")) {
                ToastManager.showToastInShort(this, "您已经签过此洞,无须重复签到!");
            }
        } else if (conectStatus == 1349) {
            JSONObject obj = JSONObject.parseObject(res);
            if (obj.get("code").equals("100")) {
                ToastManager.showToastInShort(HoleSignActivity.this, "离场成功");
                // Other screens listening for this action are told the caddie has left, before
                // club info is fetched again.
                Intent it = new Intent("com.evlalin.golf.activity.itent.location");
                sendBroadcast(it);
                NetRequestTools.queryClubInfo(this, this);
            }else{
				ToastManager.showToastInShort(this,obj.getString("msg"));
			}

        } else if (conectStatus == 1348) {
            JSONObject obj = JSONObject.parseObject(res);
            if (obj.get("code").equals("100")) {
                ToastManager.showToastInShort(HoleSignActivity.this, "球洞取消签到成功");
            }
        } else if (conectStatus == 1346) {
            // Hole info reply. It records the current hole unless the server says "0", loads the
            // first and second hole lists, and takes courseId from the reply only when the intent
            // gave none.
            JSONObject obj = JSONObject.parseObject(res);
			JSONObject signInfo=obj.getJSONObject("data");
            if (obj.get("code").equals("100")) {
				if (!signIds.equals("0")) {
					btn_leave.setVisibility(View.VISIBLE);
				}
				if (!signInfo.getString("ballId").equals("0")) {
					ballId = signInfo.getString("ballId");
				}

				String secondHoleList = signInfo.getString("secondHoleList");
                list1 = JSONArray.parseArray(signInfo.getString("firstHoleList"), HolesBean.class);
                list2 = JSONArray.parseArray(secondHoleList, HolesBean.class);
				if (courseId == null || courseId.equals("")) {
					courseId = signInfo.getString("courseId");
				}
            }
        } else if (conectStatus ==1345) {
			ProgressManager.closeProgress(); //关闭模态进度框
			JSONObject obj = (JSONObject) JSONObject.parse(res);
			if ("100".equals(obj.getString("code"))) {
				data = obj.getJSONObject("data");
				courseName.setText(data.getString("courseName"));
				openTime.setText(data.getString("openTime"));
				visitorJson = JSONArray.parseArray(data.getString("nickNameStr"));
				listcar=JSONArray.parseArray(data.get("cartNoStr").toString(), CartInfoBean.class);
				groupStatus = data.getString("groupStatus");
				// Uses the device name when the sign-in uses a GPS terminal, otherwise labels it
				// as phone GPS.
				if ("gps".equals(data.getString("terminal"))) {
					chooseGps.setText(data.getString("entityName"));
				} else {
					chooseGps.setText("手机GPS");
				}
				if ("0".equals(groupStatus)) {
					rightBtn.setVisibility(View.VISIBLE);
				}else{
					rightBtn.setVisibility(View.GONE);
				}
				visitorCount.setText(data.getString("playerCnt")+" 人");
				// Each section is hidden when its list is empty, so the grid height is computed
				// only when there is at least one cart.
				if(visitorJson.size()>0){
					layout_bz_visitor.setVisibility(View.VISIBLE);
					visitorView();
				}else{
					layout_bz_visitor.setVisibility(View.GONE);
				}
				if (listcar.size() > 0) {
					layou_bz_car.setVisibility(View.VISIBLE);
					adapter.setList(listcar);
					HoleSignActivity.setGridViewHeightBasedOnChildren(products);
				} else {
					layou_bz_car.setVisibility(View.GONE);
				}

				signId = data.getInteger("signId");
				// The server's cnt is subtracted from 4. For example, cnt 3 leaves 1 open seat,
				// which is passed to the group screen.
				left = 4 - data.getInteger("cnt");
				// After each reload the join button is shown and the dismantle button is hidden,
				// whatever the group state.
				btn_group.setVisibility(View.VISIBLE);
				btn_dismantle.setVisibility(View.GONE);
				//拼组的可能为0
				String  groups=data.getString("groups");
				// A substring test decides whether any group carries players; without it, the
				// group container is only emptied.
				if (groups.contains("groupPlayerStr")){
					List<GroupsBean> list = JSONArray.parseArray(groups,GroupsBean.class);
					// The container is cleared before the groups are rebuilt, so a reload doesn't
					// append a second copy of each group.
					layout_pz.removeAllViews();
					for (int j=0;j<list.size();j++){
						initPlayerCar(list.get(j));
					}
				}else {
					layout_pz.removeAllViews();
				}
			} else {
				ToastManager.showToastInShort(this, obj.getString("msg"));
			}

        } else if (conectStatus == 1356) {
			ProgressManager.closeProgress(); //关闭模态进度框
			JSONObject obj = (JSONObject) JSONObject.parse(res);
			if ("100".equals(obj.getString("code"))) {
				NetRequestTools.judgeCaddieSignInfo(HoleSignActivity.this,HoleSignActivity.this,Integer.parseInt(clubId));
				ProgressManager.showProgress(this,"");
			 } else {
				ToastManager.showToastInLong(this, obj.getString("msg"));
			}

		}  else if (conectStatus == 1288) {
            // With the logout flag, the app broadcasts logout, marks the login status as "no",
            // clears the saved chat user and opens the login screen. Either way this screen
            // closes.
            if ("yes".equals(JSON.parseObject(res).getString("logoutFlag"))) {
                Intent it = new Intent("logout");
                sendBroadcast(it);//发送广播
                SysApp.setProperty("loginstatus", "no");
				GotyeService.saveUser(this, null, null);
				Intent intent = new Intent(HoleSignActivity.this,LoginActivity.class);
				startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else if (conectStatus == 1372) {
			JSONObject obj = JSONObject.parseObject(res);

			// A successful cancel closes the screen, since the sign-in it showed no longer exists.
			if (obj.get("code").equals("100")) {
				ToastManager.showToastInShort(this, "取消成功");
				finish();
			} else {
				ToastManager.showToastInShort(this, obj.getString("msg"));
			}
		}
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

	//初始化组别信息
	private void initPlayerCar(GroupsBean groupsBean) {
		View view= LayoutInflater.from(HoleSignActivity.this).inflate(R.layout.layout_groups_players_cars, null);
		LinearLayout list_pzVisitor=(LinearLayout)view.findViewById(R.id.list_pzVisitor);
		GridView list_pzCar=(GridView)view.findViewById(R.id.list_pzCar);
		JSONArray list=JSONArray.parseArray(groupsBean.getGroupCardNoStr());
		JSONArray visitorJson=JSONArray.parseArray(groupsBean.getGroupPlayerStr());

		List<GroupsBean.GroupPlayersBean> list1=new ArrayList<>();
		for(int i=0;i<visitorJson.size();i++){
			GroupsBean.GroupPlayersBean groupPlayersBean=new GroupsBean.GroupPlayersBean();
			JSONObject json=(JSONObject)visitorJson.get(i);
			groupPlayersBean.setNickName(json.getString("nickName"));
			groupPlayersBean.setCaddieNo(json.getString("caddieNo"));
			groupPlayersBean.setCardNumber(json.getString("cardNumber"));
			// The server's userName is stored as the bean's player name.
			groupPlayersBean.setPlayerName(json.getString("userName"));
			list1.add(groupPlayersBean);
		}
		groupsBean.setGroupPlayers(list1);
		List<CartInfoBean> listPzcar = new ArrayList<>();
		for(int i=0;i<list.size();i++){
			CartInfoBean carInfoBean=new CartInfoBean();
			JSONObject json=(JSONObject)list.get(i);
			carInfoBean.setCartName(json.getString("cartName"));
			carInfoBean.setCartNo(json.getString("cartNo"));
			listPzcar.add(carInfoBean);
		}
		groupsBean.setGroupCarts(listPzcar);

		// A fresh adapter for each group keeps each group's carts in its own grid; the height must
		// be set after setList so the row count matches the carts.
		CartInfoAdapter Adapter = new CartInfoAdapter(HoleSignActivity.this);
		Adapter.setList(groupsBean.getGroupCarts());
		list_pzCar.setAdapter(Adapter);
		HoleSignActivity.setGridViewHeightBasedOnChildren(list_pzCar);
		initVisitorpzView(list_pzVisitor,groupsBean.getGroupPlayers());
		layout_pz.addView(view);
	}

	//组别客人信息
	public void initVisitorpzView(LinearLayout list_pzVisitor,List<GroupsBean.GroupPlayersBean> list) {
		list_pzVisitor.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View view = LayoutInflater.from(HoleSignActivity.this).inflate(R.layout.view_visitor_info, null);
			ImageView sex=(ImageView)view.findViewById(R.id.sex);
			TextView name=(TextView)view.findViewById(R.id.name);
			TextView card=(TextView)view.findViewById(R.id.card);
			TextView caddie=(TextView)view.findViewById(R.id.caddie);
			name.setText("客人：" + list.get(i).getNickName());
			caddie.setText("球僮：" + list.get(i).getCaddieNo());
			list_pzVisitor.addView(view);
		}
	}

	//拆组后刷新签到信息
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					FightgroupActivity.INTENT_FIGHTGROUP)) { // 拆组更新

				NetRequestTools.judgeCaddieSignInfo(HoleSignActivity.this,HoleSignActivity.this,Integer.parseInt(clubId));
				ProgressManager.showProgress(HoleSignActivity.this,"");
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initViews; skipping it would leave the receiver holding
		// this destroyed activity.
		unregisterReceiver(mReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed edit (RESULT_OK) causes a reload; backing out of the edit screen leaves
		// the current data.
		if (resultCode != RESULT_OK){
			return;
		}
		switch (requestCode){
			case MODIFY_SUCCESS:
				NetRequestTools.judgeCaddieSignInfo(HoleSignActivity.this,HoleSignActivity.this,Integer.parseInt(clubId));
				ProgressManager.showProgress(HoleSignActivity.this,"");
				break;
			default:
				break;
		}
	}
}

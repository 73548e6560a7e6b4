/*
 * Shows a caddie's current sign-in: course, open time, visitors, carts and any joined groups. From
 * here the caddie can form or dissolve a group, report tee-off, leave the course or cancel the
 * sign-in. initViews reads the club, course and sign ids from the launching Intent, wires the
 * buttons, registers a broadcast receiver and sends the sign-in info request behind a progress
 * dialog. Every server reply comes back through commonConectResult, which branches on the numeric
 * request id; the 1345 branch stores the payload and rebuilds the visitor rows, the cart grid and
 * one inflated block per group. The group broadcast, a successful modify result and a 1356 success
 * all resend the same sign-in info request, so the screen is reloaded from the server rather than
 * patched locally.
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

/**
 * 球洞签到首页
 */
public class HoleSignActivity130 extends BaseActivity {
    /**
     * Text form of the sign id from the launching Intent; it is parsed with Integer.parseInt for
     * the cancel, leave and query calls, and compared with "0" to decide whether the leave button
     * shows.
     */
    private String signIds;//点击对应球洞的signId
    private String courseId;

    /**
     * list1 and list2 are replaced by the first and second hole lists of a successful 1346 reply.
     */
    private List<HolesBean> list1 = new ArrayList<>();
    private List<HolesBean> list2 = new ArrayList<>();
    private List<HolesBean> list3 = new ArrayList<>();
    private List<HolesBean> list4 = new ArrayList<>();


    /**
     * Carts of the caddie's own sign-in, replaced as a whole on each successful 1345 reply and
     * handed to adapter.
     */
    private List<CartInfoBean> listcar = new ArrayList<>();
    private List<CartInfoBean> listPzcar = new ArrayList<>();

    /**
     * Payload of the latest successful 1345 reply; the 1346 branch uses a local variable of the
     * same name instead.
     */
    private JSONObject data;//全局数据

    private Button btn_group, btn_dismantle, btn_leave, btn_report, btn_cancle;
    private CartInfoAdapter adapter, adapterpz;

    private int relaSignId;
    /**
     * Numeric sign id taken from the 1345 payload and sent with the group, dismantle and modify
     * requests; it stays 0 until the first successful reply arrives.
     */
    private int signId;//自己的signId
    private Button rightBtn;

    private String shortName;
    private LinearLayout layout_pz;
    private String ballId;
    private LinearLayout list_visitor;
    private TextView courseName;
    private TextView openTime;
    private LinearLayout list_pzVisitor;
    private GridView list_pzCar;
    private GridView products;
    private TextView visitorCount;
    private TextView chooseGps;
    private LinearLayout layou_bz_car;
    private LinearLayout layout_bz_visitor;
    private ListView list_group;
    private LinearLayout layout_car;
    private LinearLayout layout_visitor;
    private JSONArray groupPlayers;
    private String clubId;
    /**
     * Free places in a group of four, computed as 4 minus the server's cnt; for example cnt 3
     * gives 1, which is passed on to FightgroupActivity.
     */
    private int left;
    /**
     * Visitor array parsed from the payload's nickNameStr text; visitorView renders one row per
     * element.
     */
    private JSONArray visitorJson;
    /**
     * Server group status; "0" shows the modify button and any other value hides it.
     */
    private String groupStatus;

    private LinearLayout layout_holesign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hole_sign);
        initViews();

    }

    private int flash;


    public void initViews() {
        // The extras are read first because clubId is parsed for the request below; a missing or
        // non-numeric clubId makes Integer.parseInt throw.
        courseId = getIntent().getStringExtra("courseId");
        signIds = getIntent().getStringExtra("signId");
        clubId = getIntent().getStringExtra("clubId");
        flash = getIntent().getIntExtra("flash", 0);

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

        adapter = new CartInfoAdapter(this);
        adapterpz = new CartInfoAdapter(this);
        products = (GridView) findViewById(R.id.products);
        layout_holesign = (LinearLayout) findViewById(R.id.layout_holesign);

        products.setAdapter(adapter);
        // Registered here so that group notifications sent under
        // FightgroupActivity.INTENT_FIGHTGROUP reload this screen while it exists.
        IntentFilter filter = new IntentFilter(
                FightgroupActivity.INTENT_FIGHTGROUP);
        registerReceiver(mReceiver, filter);
        NetRequestTools.judgeCaddieSignInfo(
                this, this, Integer.parseInt(clubId));
        // The dialog is closed at the start of commonConectResult, whatever reply arrives.
        ProgressManager.showProgress(this, "");

        // 禁止车辆列表滑动
        products.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Consuming ACTION_MOVE stops the grid from scrolling inside the page, since its
                // height is set to fit every row; taps and other events still reach the grid.
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    return true;
                }
                return false;
            }
        });

        //设置title右按钮
        initTitle("球僮签到");
        rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setText("修改信息");
        rightBtn.setVisibility(View.VISIBLE);
        // The modify screen is started for a result under MODIFY_SUCCESS, and onActivityResult
        // reloads the sign-in info when it returns RESULT_OK.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HoleSignActivity130.this, ModifyHoleSignActivity130.class);
                intent.putExtra("clubId", clubId);
                intent.putExtra("signId", signId);
                startActivityForResult(intent, MODIFY_SUCCESS);
            }
        });
    }

    /**
     * 动态设置GridView的高度
     *
     * @param listView
     */
    public static void setGridViewHeightBasedOnChildren(
            GridView listView) {
        // 获取GridView对应的Adapter
        CartInfoAdapter listAdapter = (CartInfoAdapter) listView
                .getAdapter();
        // Without an adapter there is nothing to measure, so the grid keeps its current height.
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        // Reflection reads the GridView's requested column count and horizontal spacing from its
        // declared fields; if a lookup fails, the exception is printed and the value stays 0.
        Class<?> listclass = listView.getClass();
        int numColumns = 0;
        int horizontalSpacing = 0;


        try {
            Field column = listclass.getDeclaredField("mRequestedNumColumns");
            column.setAccessible(true);
            numColumns = (int) column.get(listView);

            Field horizontal = listclass.getDeclaredField("mRequestedHorizontalSpacing");
            horizontal.setAccessible(true);
            horizontalSpacing = (int) horizontal.get(listView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int totalHeight = 0;
        int count = 0;
        // Row count is the item count divided by the columns, rounded up; 5 carts in 3 columns
        // give 1 plus 1 = 2 rows, and 6 carts give exactly 2.
        if (listAdapter.getCount() % numColumns > 0) {
            count = listAdapter.getCount() / numColumns + 1;
        } else {
            count = listAdapter.getCount() / numColumns;
        }
        // Items 0 to count-1 are measured with unspecified specs, one per row, and their heights
        // are summed as the row heights.
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);// 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // The spacing is added once for each gap between rows; two rows of 60 px with spacing 10
        // give 130 px.
        params.height = totalHeight + (horizontalSpacing * (count - 1));
        // params.height最后得到整个GridView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int itemId = v.getId();
        switch (itemId) {
            // Hands the group screen this sign's id and the number of free places, so it knows how
            // many players can still join.
            case R.id.btn_group://组队
                intent = new Intent(this, FightgroupActivity.class);
                intent.putExtra("clubId", clubId);
                intent.putExtra("signId", signId);
                intent.putExtra("left", left);
                startActivity(intent);
                break;
            case R.id.btn_dismantle://拆组
                // Dismantling runs only after the caddie confirms; the negative button just closes
                // the dialog.
                new AlertDialog.Builder(this)
                        .setMessage("确认拆组吗")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NetRequestTools.dismissPlayerGroup(
                                        HoleSignActivity130.this,
                                        HoleSignActivity130.this,
                                        signId,
                                        0);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
                break;
            case R.id.btn_report://开球信号报告
                // courseId may come from the Intent or, when that is empty, from a 1346 reply.
                intent = new Intent(this, ReportStartStationActivity.class);
                intent.putExtra("courseId", courseId);
                startActivity(intent);
                break;
            case R.id.btn_leave://离场
                finishSign();
                break;
            case R.id.btn_cancle://取消按钮，取消签到
                cancle();
                break;
        }
    }

    /**
     * Asks for confirmation in a dialog that back and outside taps cannot dismiss; on confirm it
     * asks the server to delete the sign-in identified by signIds, and the reply is handled in
     * commonConectResult.
     */
    public void cancle() {
        AlertDialog.Builder dialog;
        dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("当误操作下场后，可使用取消操作，取消后会删除数据，是否确认取消？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NetRequestTools.delCaddieSign(HoleSignActivity130.this, HoleSignActivity130.this, Integer.parseInt(signIds));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(false);
        dialog.show();
    }

    /**
     * Same dialog pattern as cancle, but the confirm button sends the finish-sign request for
     * signIds.
     */
    public void finishSign() {
        AlertDialog.Builder dialog;
        dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("是否确定离场并退出登录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NetRequestTools.finishSignForCaddie(HoleSignActivity130.this, HoleSignActivity130.this, Integer.parseInt(signIds));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(false);
        dialog.show();
    }


    public void visitorView() {
        // Rows are cleared first so a reload replaces the list instead of appending to it.
        list_visitor.removeAllViews();
        for (int i = 0; i < visitorJson.size(); i++) {
            View view1 = LayoutInflater.from(this)
                    .inflate(R.layout.view_visitor_info, null);
            TextView name = (TextView) view1.findViewById(R.id.name);
            TextView card = (TextView) view1.findViewById(R.id.card);
            TextView caddie = (TextView) view1.findViewById(R.id.caddie);
            ImageView sex = (ImageView) view1.findViewById(R.id.sex);
            card.setVisibility(View.VISIBLE);
            // The name label shows the consumption card number and the card label shows the bag
            // number, one inflated row per visitor.
            name.setText("消费卡号：" + visitorJson.getJSONObject(i).getString("cardNumber"));
            card.setText("球包号：" + visitorJson.getJSONObject(i).getString("boxNo"));
            caddie.setText("球僮：" + visitorJson.getJSONObject(i).getString("caddieNo"));
            list_visitor.addView(view1);
        }
    }

    @Override
    public void commonConectResult(String response, int requestId) {
        super.commonConectResult(response, requestId);
        ProgressManager.closeProgress();
        // An empty or null reply is ignored after the progress dialog is closed, so no branch
        // runs.
        if (response == null || response.length() == 0) {
            return;
        }
        if (requestId == 1347) {
            JSONObject json = JSONObject.parseObject(response);
            // Code "100" means success here; code "6" means this hole was already signed, and any
            // other code shows nothing.
            if (json.get("code").equals("100")) {
                ToastManager.showToastInShort(this, "球洞签到成功");
                // After a successful hole sign, the sign-in info is queried again with signIds.
                NetRequestTools.queryCaddieSignInfo(HoleSignActivity130.this, HoleSignActivity130.this, Integer.parseInt(signIds));
            } else if (json.get("code").equals("6")) {
                ToastManager.showToastInShort(this, "您已经签过此洞,无须重复签到!");
            }
        } else if (requestId == 1349) {//离场下班
            JSONObject json = JSONObject.parseObject(response);
            if (json.get("code").equals("100")) {
                ToastManager.showToastInShort(this, "离场成功");
                // On a successful leave, a location broadcast is sent and the club info is
                // queried; a failed leave shows the server message instead.
                sendBroadcast(new Intent("com.evlalin.golf.activity.itent.location"));
                NetRequestTools.queryClubInfo(HoleSignActivity130.this, HoleSignActivity130.this);
            } else {
                ToastManager.showToastInShort(this, json.getString("msg"));
            }
        } else if (requestId == 1348) {//取消球洞签到
            JSONObject json = JSONObject.parseObject(response);
            if (json.get("code").equals("100")) {
                ToastManager.showToastInShort(this, "球洞取消签到成功");
            }
        } else if (requestId == 1346) {
            JSONObject json = JSONObject.parseObject(response);
            JSONObject data = json.getJSONObject("data");
            if (json.get("code").equals("100")) {
                // The leave button shows only when the sign id from the Intent is not "0".
                if (!signIds.equals("0")) {
                    btn_leave.setVisibility(View.VISIBLE);
                }

                // A ballId of "0" is skipped, so a value already stored is kept.
                if (!data.getString("ballId").equals("0")) {
                    ballId = data.getString("ballId");
                }
                String str2 = data.getString("secondHoleList");
                list1 = JSONArray.parseArray(data.getString("firstHoleList"), HolesBean.class);
                list2 = JSONArray.parseArray(str2, HolesBean.class);
                // A courseId from the Intent takes precedence; the payload fills it only when it
                // is null or empty.
                if (courseId == null || courseId.equals("")) {
                    courseId = data.getString("courseId");
                }
            }
        } else if (requestId == 1345) {
            ProgressManager.closeProgress();
            JSONObject object = (JSONObject) JSONObject.parse(response);
            String code = object.getString("code");
            if ("100".equals(code)) {
                data = object.getJSONObject("data");
                courseName.setText(data.getString("courseName"));
                openTime.setText(data.getString("openTime"));
                // nickNameStr and cartNoStr hold JSON array text nested inside the payload and are
                // parsed a second time.
                visitorJson = JSONArray.parseArray(data.getString("nickNameStr"));
                listcar = JSONArray.parseArray(data.get("cartNoStr").toString(), CartInfoBean.class);

                groupStatus = data.getString("groupStatus");

                String string = data.getString("terminal");
                // Only the terminal value "gps" shows the device entity name; any other value
                // shows the phone GPS label.
                if ("gps".equals(string)) {
                    chooseGps.setText(data.getString("entityName"));
                } else {
                    chooseGps.setText("手机GPS");
                }


                if ("0".equals(groupStatus)) {
                    rightBtn.setVisibility(View.VISIBLE);
                } else {
                    rightBtn.setVisibility(View.GONE);
                }
                visitorCount.setText(data.getString("playerCnt") + " 人");
                if (visitorJson.size() > 0) {
                    layout_bz_visitor.setVisibility(View.VISIBLE);
                    visitorView();
                } else {
                    layout_bz_visitor.setVisibility(View.GONE);
                }
                // After new carts are set, the grid height is worked out again so that every cart
                // shows without scrolling.
                if (listcar.size() > 0) {
                    layou_bz_car.setVisibility(View.VISIBLE);
                    adapter.setList(listcar);
                    setGridViewHeightBasedOnChildren(products);
                } else {
                    layou_bz_car.setVisibility(View.GONE);
                }

                // signId and left are refreshed on every reload; for example cnt 2 leaves 2 free
                // places.
                signId = data.getInteger("signId");
                left = 4 - data.getInteger("cnt");
                // After each reload the group button is shown and the dismantle button is hidden.
                btn_group.setVisibility(View.VISIBLE);
                btn_dismantle.setVisibility(View.GONE);
                String group = data.getString("groups");
                // The groups text is parsed only when it contains "groupPlayerStr"; in both cases
                // the earlier group blocks are removed first, so a reload never duplicates them.
                if (group.contains("groupPlayerStr")) {
                    List<GroupsBean> groups = JSONArray.parseArray(group, GroupsBean.class);
                    layout_pz.removeAllViews();
                    for (int i = 0; i < groups.size(); i++) {
                        initPlayerCar(groups.get(i));
                    }
                } else {
                    layout_pz.removeAllViews();

                }
            } else {
                ToastManager.showToastInShort(this, object.getString("msg"));
            }
        } else if (requestId == 1356) {
            ProgressManager.closeProgress();//将进度条关闭
            JSONObject object = (JSONObject) JSONObject.parse(response);
            String code = object.getString("code");
            if ("100".equals(code)) {//code=100
                // A 1356 success reloads the sign-in info and shows the progress dialog again; a
                // failure shows the server message as a long toast.
                NetRequestTools.judgeCaddieSignInfo(
                        this, this, Integer.parseInt(clubId));
                ProgressManager.showProgress(this, "");

            } else {
                ToastManager.showToastInLong(this, object.getString("msg"));
            }
        } else if (requestId == 1288) {
            JSONObject object = JSON.parseObject(response);
            // Only the exact value "yes" counts as a logout; the app broadcasts logout, sets
            // loginstatus to "no", clears the saved user and opens the login screen. The activity
            // finishes in both cases.
            boolean logoutFlag = "yes".equals(object
                    .getString("logoutFlag"));
            if (logoutFlag) {
                sendBroadcast(new Intent(
                        "logout"));
                SysApp.setProperty("loginstatus", "no");
                //清空用户信息
                GotyeService.saveUser(
                        this, null, null);
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
        else if (requestId == 1372) {
            // A successful 1372 reply closes this screen; any other code shows the server message
            // and stays.
            JSONObject json = JSONObject.parseObject(response);
            if (json.get("code").equals("100")) {
                ToastManager.showToastInShort(this, "取消成功");
                finish();
            } else {
                ToastManager.showToastInShort(this, json.getString("msg"));
            }
        }
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded on resume; the screen is refreshed only by the receiver, the modify
        // result and a 1356 success.
        super.onResume();
    }


    /**
     * Builds one group block: it parses the group's cart and player JSON text into beans, stores
     * them back on the GroupsBean, and gives the block's grid its own adapter sized to fit. It
     * then fills in the player rows and appends the block to layout_pz. The local list_pzVisitor
     * and list_pzCar hide the fields of the same names.
     */
    private void initPlayerCar(GroupsBean jsonObject) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_groups_players_cars, null);
        LinearLayout list_pzVisitor = (LinearLayout) view.findViewById(R.id.list_pzVisitor);
        GridView list_pzCar = (GridView) view.findViewById(R.id.list_pzCar);

        JSONArray cartNoStr = JSONArray.parseArray(jsonObject.getGroupCardNoStr());

        JSONArray groupPlayerStr = JSONArray.parseArray(jsonObject.getGroupPlayerStr());
        List<GroupsBean.GroupPlayersBean> members = new ArrayList<>();
        for (int j = 0; j < groupPlayerStr.size(); j++) {
            GroupsBean.GroupPlayersBean groupsBean = new GroupsBean.GroupPlayersBean();
            // Each element is cast to a JSON object; the server's userName is stored as the player
            // name.
            JSONObject group = (JSONObject) groupPlayerStr.get(j);
            groupsBean.setNickName(group.getString("nickName"));
            groupsBean.setCaddieNo(group.getString("caddieNo"));
            groupsBean.setCardNumber(group.getString("cardNumber"));
            groupsBean.setPlayerName(group.getString("userName"));
            members.add(groupsBean);
        }
        jsonObject.setGroupPlayers(members);

        List<CartInfoBean> groupCarts = new ArrayList<>();
        for (int k = 0; k < cartNoStr.size(); k++) {
            CartInfoBean cartInfoBean = new CartInfoBean();
            JSONObject ja = (JSONObject) cartNoStr.get(k);
            cartInfoBean.setCartName(ja.getString("cartName"));
            cartInfoBean.setCartNo(ja.getString("cartNo"));
            groupCarts.add(cartInfoBean);
        }
        jsonObject.setGroupCarts(groupCarts);
        CartInfoAdapter cartInfoAdapter = new CartInfoAdapter(this);
        cartInfoAdapter.setList(jsonObject.getGroupCarts());
        list_pzCar.setAdapter(cartInfoAdapter);
        // The grid is sized after its adapter holds the carts, because the measurement reads the
        // adapter's count and views.
        setGridViewHeightBasedOnChildren(list_pzCar);

        initVisitorpzView(list_pzVisitor, jsonObject.getGroupPlayers());

        layout_pz.addView(view);
    }

    /**
     * Rebuilds the given container with one row per player, showing the guest nickname and caddie
     * number; unlike visitorView it sets neither the card text nor its visibility.
     */
    public void initVisitorpzView(LinearLayout list_pzVisitor, List<GroupsBean.GroupPlayersBean> json) {
        list_pzVisitor.removeAllViews();
        for (int i = 0; i < json.size(); i++) {
            View view1 = LayoutInflater.from(this)
                    .inflate(R.layout.view_visitor_info, null);
            TextView name = (TextView) view1.findViewById(R.id.name);
            TextView card = (TextView) view1.findViewById(R.id.card);
            TextView caddie = (TextView) view1.findViewById(R.id.caddie);
            ImageView sex = (ImageView) view1.findViewById(R.id.sex);
            name.setText("客人：" + json.get(i).getNickName());
            caddie.setText("球僮：" + json.get(i).getCaddieNo());
            list_pzVisitor.addView(view1);
        }
    }

    // 拼组通知广播
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the group notification action is handled; it reloads the sign-in info behind a
            // progress dialog.
            String action = intent.getAction();
            // 收到组队通知
            if (action
                    .equals(FightgroupActivity.INTENT_FIGHTGROUP)) {
                //重新请求签到信息
                NetRequestTools.judgeCaddieSignInfo(
                        HoleSignActivity130.this, HoleSignActivity130.this, Integer.parseInt(clubId));
                ProgressManager.showProgress(HoleSignActivity130.this, "");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, and only the MODIFY_SUCCESS request code
        // triggers a reload.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case MODIFY_SUCCESS: //修改成功
                NetRequestTools.judgeCaddieSignInfo(HoleSignActivity130.this, HoleSignActivity130.this, Integer.parseInt(clubId));
                ProgressManager.showProgress(this, "");
                break;
        }
    }

    // 修改信息请求码
    private static final int MODIFY_SUCCESS = 1008;
}

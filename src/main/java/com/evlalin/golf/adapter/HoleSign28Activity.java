/*
 * Shows a caddie's current sign-in for one club: it reads the club, course and sign ids from the
 * launching intent, sends a caddie sign-info request, and fills the course, cart, visitor and
 * group panels when the reply reaches commonConectResult. Every server reply comes back through
 * that one callback, keyed by request type, and the callback also closes the progress indicator.
 * Buttons open the grouping, transfer-report and modify screens, or send dismiss-group, leave or
 * cancel requests after a confirmation dialog. The sign-info request is sent again after a
 * grouping broadcast, a successful modify result or a successful type 1356 reply, so the panels
 * are rebuilt from fresh data. The int signId comes from the server reply, while the String
 * signIds comes from the intent, and each is used by different requests.
 */
package com.evlalin.golf.adapter;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.evlalin.golf.activity.sub.FightgroupActivity;
import com.evlalin.golf.activity.sub.LoginActivity;
import com.evlalin.golf.activity.sub.ReportStartStationActivity;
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
 * The activity itself is the click listener for the five action buttons, and the BaseActivity
 * network callback for every request it sends.
 */
public class HoleSign28Activity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult for the modify screen; onActivityResult
     * refreshes only when a RESULT_OK comes back with this code.
     */
    private static final int MODIFY_SUCCESS = 1008;
    private Button rightBtn;
    private Button btn_group, btn_leave;
    private Button btn_cancle, btn_dismantle;//取消签到;
    /**
     * Comes from the intent, but a type 1346 reply fills it in when it is null or empty;
     * ReportStartStationActivity receives it.
     */
    private String courseId;
    /**
     * The "data" object of the last successful type 1345 reply, kept in a field once the panels
     * are filled.
     */
    private JSONObject data;
    private TextView openTime, courseName;
    private LinearLayout layout_car, layout_visitor, layout_pz, layout_bz_visitor;
    private LinearLayout layout_holesign;
    private ListView list_group;
    private GridView list_pzCar;
    private LinearLayout list_visitor, list_pzVisitor;
    private CartInfoAdapter adapter, adapterpz;
    private JSONArray visitorJson, cartJson, groupPlayers;
    private List<HolesBean> list1 = new ArrayList<>();
    private List<HolesBean> list2 = new ArrayList<>();
    private List<HolesBean> list3 = new ArrayList<>();
    private List<HolesBean> list4 = new ArrayList<>();
    private List<CartInfoBean> listPzcar = new ArrayList<>();
    /**
     * signId is set from the server reply and stays 0 until that reply arrives; left = groupPlayer
     * - cnt, for example 4 - 3 = 1, and is passed on to FightgroupActivity.
     */
    private int signId, groupPlayer, left;
    /**
     * Parsed from the reply only when it contains groups, so it keeps its old value otherwise.
     */
    private int relaSignId;
    /**
     * signIds and clubId are intent strings that are parsed with Integer.parseInt before each
     * request, so a missing or non-numeric value throws NumberFormatException; groupStatus decides
     * whether the modify button shows.
     */
    private String shortName, signIds, clubId, groupStatus;
    /**
     * Updated only from a type 1346 reply whose ballId is not "0", so a "0" keeps the previous
     * value.
     */
    private String ballId;
    private Button btn_report;
    /**
     * Read from the intent extra "flash", defaulting to 0 when absent.
     */
    private int flash;
    private TextView carNo, visitorCount;
    private TextView chooseGps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, because every findViewById there looks in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hole_sign_28);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews; the receiver stays registered for the
        // whole life of the activity.
        unregisterReceiver(mReceiver);
    }

    public void initViews() {
        // The extras are read first, because clubId is needed for the first request further down.
        courseId = getIntent().getStringExtra("courseId");
        signIds = getIntent().getStringExtra("signId");
        clubId = getIntent().getStringExtra("clubId");
        flash = getIntent().getIntExtra("flash", 0);
        btn_group = (Button) findViewById(R.id.btn_group);
        btn_dismantle = (Button) findViewById(R.id.btn_dismantle);
        btn_report = (Button) findViewById(R.id.btn_report);
        btn_leave = (Button) findViewById(R.id.btn_leave);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        carNo = (TextView) findViewById(R.id.carNo);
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
        layout_bz_visitor = (LinearLayout) findViewById(R.id.layout_bz_visitor);
        adapter = new CartInfoAdapter(this);
        adapterpz = new CartInfoAdapter(this);
        layout_holesign = (LinearLayout) findViewById(R.id.layout_holesign);
        // Listens for the grouping action so the screen reloads after the player grouping changes.
        IntentFilter filter = new IntentFilter();
        filter.addAction(FightgroupActivity.INTENT_FIGHTGROUP);
        registerReceiver(mReceiver, filter);
        // First sign-info request; its reply fills signId, left and the panels, so the group and
        // modify buttons send 0 values until it arrives.
        NetRequestTools.judgeCaddieSignInfo(this, this, Integer.parseInt(clubId));
        // The progress indicator is closed at the top of commonConectResult when any reply comes
        // in.
        ProgressManager.showProgress(this, "");

        initTitle("球僮");
        rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setText("修改信息");
        // Shown at start; a successful type 1345 reply hides it again unless groupStatus is "0".
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result, so returning RESULT_OK reloads the whole screen through
                // onActivityResult.
                Intent intent = new Intent(HoleSign28Activity.this, ModifyHoleSign28Activity.class);
                intent.putExtra("clubId", clubId);
                intent.putExtra("signId", signId);
                startActivityForResult(intent, MODIFY_SUCCESS);
            }
        });

    }

    /**
     * Sizes a GridView to fit all its rows, for use inside a scrolling parent. It reads the
     * requested column count and horizontal spacing from GridView's private fields through
     * reflection; if that fails, the exception is printed and columns stays 0. The adapter must be
     * a CartInfoAdapter, and a null adapter returns early.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {

        CartInfoAdapter listAdapter = (CartInfoAdapter) gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int rows = 0; //row(行)数
        int columns = 0; //columns(列)数
        int horizontalBorderHeight = 0; // 水平间距
        Class<?> clazz = gridView.getClass();
        try {
            //利用反射，取得每行的列数
            Field column = clazz.getDeclaredField("mRequestedNumColumns");

            // The fields are private in GridView, so access has to be forced before get can read
            // them.
            column.setAccessible(true);

            columns = (Integer) column.get(gridView);

            //利用反射，取得水平间距
            Field horizontalSpacing = clazz.getDeclaredField("mRequestedHorizontalSpacing");

            horizontalSpacing.setAccessible(true);

            horizontalBorderHeight = (Integer) horizontalSpacing.get(gridView);

        } catch (Exception e) {
            e.printStackTrace();
        }

        //判断数据总数/列数的值，如果有余数，行数+1 没有，正常

        if (listAdapter.getCount() % columns > 0) {
            rows = listAdapter.getCount() / columns + 1;
        } else {
            rows = listAdapter.getCount() / columns;
        }

        // Items 0 to rows-1 are measured and their heights are used as the row heights, so with 3
        // rows only the first three item views are measured.
        for (int i = 0; i < rows; i++) {
            View listItem = listAdapter.getView(i, null, gridView);
            // A measure spec of 0 is UNSPECIFIED, so each item reports its own preferred height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        //最后加上分割线的总高度
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // There is one gap between each pair of rows: 3 rows of 50 px with spacing 10 gives 150 +
        // 10 * 2 = 170.
        params.height = totalHeight + (horizontalBorderHeight * (rows - 1));
        gridView.setLayoutParams(params);
    }

    /**
     * Reloads the sign info and shows progress when the grouping screen reports a change.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an intent whose action equals this literal starts the reload; any other action
            // the filter lets through is ignored.
            if (intent.getAction().equals("com.quarevia.activity.FightgroupActivity.FROM_SETTING_PLAYER_FIGHTGROUP")) {
                NetRequestTools.judgeCaddieSignInfo(HoleSign28Activity.this, HoleSign28Activity.this, Integer.parseInt(clubId));
                ProgressManager.showProgress(HoleSign28Activity.this, "");
            }
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_group:
                // The grouping screen receives the server signId and the remaining slots computed
                // from the last reply.
                intent = new Intent(this, FightgroupActivity.class);
                intent.putExtra("clubId", clubId);
                intent.putExtra("signId", signId);
                intent.putExtra("left", left);
                startActivity(intent);
                break;
            case R.id.btn_dismantle:
                // Dismissing the group goes through a confirmation; the negative button does
                // nothing except close the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(HoleSign28Activity.this).setMessage("确认拆组吗")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //拆组
                                NetRequestTools.dismissPlayerGroup(HoleSign28Activity.this, HoleSign28Activity.this, signId, 0);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                break;
            //上报转场
            case R.id.btn_report:
                intent = new Intent(this, ReportStartStationActivity.class);
                intent.putExtra("courseId", courseId);
                startActivity(intent);
                break;
            //离场
            case R.id.btn_leave:
                finishSign();
                break;
            case R.id.btn_cancle:

                cancle();
                break;

        }
    }

    /**
     * Asks for confirmation, then deletes this caddie sign by the intent's signIds.
     * setCancelable(false) means only the two buttons can close the dialog. The reply arrives in
     * commonConectResult.
     */
    private void cancle() {
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("当误操作下场后，可使用取消操作，取消后会删除数据，是否确认取消？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NetRequestTools.delCaddieSign(HoleSign28Activity.this, HoleSign28Activity.this, Integer.parseInt(signIds));
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCancelable(false).show();
    }

    /**
     * 离场
     */
    public void finishSign() {
        // Same confirmation pattern as cancle, but sends the leave request for signIds. A
        // successful reply leads to the club-info query and the logout handling.
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("是否确定离场并退出登录？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NetRequestTools.finishSignForCaddie(HoleSign28Activity.this, HoleSign28Activity.this, Integer.parseInt(signIds));
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCancelable(false).show();
    }


    /**
     * 球童外来客人列表
     */
    public void visitorView() {
        // The container is cleared first, so a repeated refresh replaces rows instead of adding
        // them below the old ones.
        list_visitor.removeAllViews();
        for (int j = 0; j < visitorJson.size(); j++) {
            View view1 = LayoutInflater.from(this).inflate(R.layout.layout_item_sign_visitor_28, null);
            TextView nameEt = (TextView) view1.findViewById(R.id.nameEt);
            TextView caddieType = (TextView) view1.findViewById(R.id.caddieType);
            TextView cardNumber = (TextView) view1.findViewById(R.id.cardNumber);
            TextView carNoEt = (TextView) view1.findViewById(R.id.carNoEt);
            TextView packNoEt = (TextView) view1.findViewById(R.id.packNoEt);
            TextView caddieNO = (TextView) view1.findViewById(R.id.caddieNO);
            TextView chooseCaddie = (TextView) view1.findViewById(R.id.chooseCaddie);
            // Concatenating with "" turns a missing field into the text "null" instead of passing
            // null to setText.
            nameEt.setText(visitorJson.getJSONObject(j).getString("nickName") + "");
            cardNumber.setText(visitorJson.getJSONObject(j).getString("cardNumber") + "");
            caddieType.setText(visitorJson.getJSONObject(j).getString("caddieType") + "");
            caddieNO.setText(visitorJson.getJSONObject(j).getString("caddieNo") + "");
            carNoEt.setText(visitorJson.getJSONObject(j).getString("carNo") + "");
            packNoEt.setText(visitorJson.getJSONObject(j).getString("boxNo") + "");
            // A missing or empty chooseCaddie leaves the layout's default text; "yes" shows "是"
            // and any other value shows "否".
            if (visitorJson.getJSONObject(j).getString("chooseCaddie") != null && !"".equals(visitorJson.getJSONObject(j).getString("chooseCaddie"))) {
                if ("yes".equals(visitorJson.getJSONObject(j).getString("chooseCaddie"))) {
                    chooseCaddie.setText("是");
                } else {
                    chooseCaddie.setText("否");
                }
            }
            list_visitor.addView(view1);
        }
    }

    /**
     * 组内球员列表
     */
    public void visitorpzView() {
        // Rebuilds the group player rows from groupPlayers, clearing the old rows first.
        list_pzVisitor.removeAllViews();
        for (int i = 0; i < groupPlayers.size(); i++) {
            View view1 = LayoutInflater.from(this).inflate(R.layout.view_visitor_info, null);
            TextView name = (TextView) view1.findViewById(R.id.name);
            TextView card = (TextView) view1.findViewById(R.id.card);
            TextView caddie = (TextView) view1.findViewById(R.id.caddie);
            ImageView sex = (ImageView) view1.findViewById(R.id.sex);
            // A sex value of "0" selects the male icon; any other value, including an unexpected
            // one, selects the female icon.
            if (groupPlayers.getJSONObject(i).getString("sex").equals("0")) {
                sex.setBackgroundResource(R.drawable.userinfo_icon_male);
            } else {
                sex.setBackgroundResource(R.drawable.userinfo_icon_female);
            }
            name.setText(groupPlayers.getJSONObject(i).getString("nickName"));
            card.setText("消费卡：" + groupPlayers.getJSONObject(i).getString("cardNumber"));
            caddie.setText("球僮：" + groupPlayers.getJSONObject(i).getString("caddieNo"));
            list_pzVisitor.addView(view1);
        }
    }

    //处理网络请求结果
    @Override
    public void commonConectResult(String result, int requestType) {
        // The base class handles the reply first. The progress indicator is then closed for every
        // reply, and a null or empty result stops there.
        super.commonConectResult(result, requestType);
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0)
            return;
        if (requestType == 1347) {
            JSONObject jb = JSONObject.parseObject(result);
            // get returns the raw parsed value, so this matches only when the server sent code as
            // the string "100"; code "6" means this hole was already signed.
            if (jb.get("code").equals("100")) {
                ToastManager.showToastInShort(this, "球洞签到成功");
                // After a successful hole sign-in, the sign info is queried again using the
                // intent's signIds.
                NetRequestTools.queryCaddieSignInfo(HoleSign28Activity.this, HoleSign28Activity.this, Integer.parseInt(signIds));
            } else if (jb.get("code").equals("6")) {
                ToastManager.showToastInShort(this, "您已经签过此洞,无须重复签到!");
            }
        } else if (requestType == 1349) {
            JSONObject jb = JSONObject.parseObject(result);
            if (jb.get("code").equals("100")) {
                ToastManager.showToastInShort(this, "离场成功");
                // After leaving, a location broadcast goes out and club info is requested; the
                // type 1288 reply then decides whether to log out.
                sendBroadcast(new Intent("com.evlalin.golf.activity.itent.location"));
                NetRequestTools.queryClubInfo(this, this);

            } else {
                ToastManager.showToastInShort(this, jb.getString("msg"));
            }
        } else if (requestType == 1348) {
            JSONObject jb = JSONObject.parseObject(result);
            if (jb.get("code").equals("100")) {
                ToastManager.showToastInShort(this, "球洞取消签到成功");
            }
        } else if (requestType == 1346) {
            JSONObject jb = JSONObject.parseObject(result);
            final JSONObject jb2 = jb.getJSONObject("data");
            if (jb.get("code").equals("100")) {
                // The leave button shows only for a real sign, meaning any signIds other than "0".
                if (!signIds.equals("0"))
                    btn_leave.setVisibility(View.VISIBLE);
                if (!jb2.getString("ballId").equals("0"))
                    ballId = jb2.getString("ballId");
                String str1 = jb2.getString("secondHoleList");
                // The first and second hole lists are replaced by the parsed arrays on each
                // successful reply.
                list1 = JSONArray.parseArray(jb2.getString("firstHoleList"), HolesBean.class);
                list2 = JSONArray.parseArray(str1, HolesBean.class);
                if (courseId == null || courseId.equals(""))
                    courseId = jb2.getString("courseId");
            }
        } else if (requestType == 1345) {

            ProgressManager.closeProgress();
            JSONObject jsonObject = (JSONObject) JSONObject.parse(result);
            String code = jsonObject.getString("code");
            if ("100".equals(code)) {
                // Main screen fill: course, times, terminal, visitors, counts, ids and groups all
                // come from this data object.
                data = jsonObject.getJSONObject("data");
                courseName.setText(data.getString("courseName"));
                openTime.setText(data.getString("openTime"));
                //散客数据
                visitorJson = JSONArray.parseArray(data.getString("nickNameStr"));

                groupPlayer = data.getInteger("groupPlayer");
                carNo.setText(data.getString("entityName"));
                groupStatus = data.getString("groupStatus");
                // A "gps" terminal shows the entity name, and any other terminal shows a fixed
                // phone label.
                if ("gps".equals(data.getString("terminal"))) {
                    chooseGps.setText(data.getString("entityName"));
                } else {
                    chooseGps.setText("手机");
                }

                // Modifying the sign is offered only while groupStatus is "0".
                if ("0".equals(groupStatus)) {
                    rightBtn.setVisibility(View.VISIBLE);
                } else {
                    rightBtn.setVisibility(View.GONE);
                }
                visitorCount.setText(data.getString("playerCnt") + " 人");
                // The visitor section is shown and rebuilt only when nickNameStr holds at least
                // one entry; otherwise it is hidden and its old rows stay.
                if (visitorJson.size() > 0) {
                    layout_bz_visitor.setVisibility(View.VISIBLE);
                    visitorView();
                } else {
                    layout_bz_visitor.setVisibility(View.GONE);
                }

                signId = data.getInteger("signId");
                int cnt = data.getInteger("cnt");
                // Slots still open in the group, such as groupPlayer 4 with cnt 1, which gives
                // left 3.
                left = groupPlayer - cnt;
                // Each successful reply resets the buttons so grouping is offered and dismantling
                // is hidden.
                btn_group.setVisibility(View.VISIBLE);
                btn_dismantle.setVisibility(View.GONE);

                //球童组信息列表
                String groupsStr = data.getString("groups");
                // The groups string is treated as holding groups only when it contains the text
                // groupPlayerStr; otherwise the group panel is just cleared.
                if (groupsStr.contains("groupPlayerStr")) {
                    List<GroupsBean> groups = JSONArray.parseArray(groupsStr, GroupsBean.class);
                    // The panel is cleared before each group appends its own inflated view, so the
                    // groups are not duplicated.
                    layout_pz.removeAllViews();
                    for (int i = 0; i < groups.size(); i++) {
                        initPlayerCar(groups.get(i));
                    }

                    JSONArray jsonArray = JSONArray.parseArray(groupsStr);
                    for (int i1 = 0; i1 < jsonArray.size(); i1++) {
                        // Each group's groupCarts is parsed as a single CartInfoBean and appended;
                        // listPzcar is only appended to, and is never cleared here.
                        CartInfoBean cartInfoBean = JSONObject.parseObject(((JSONObject) jsonArray.get(i1)).getString("groupCarts"), CartInfoBean.class);
                        listPzcar.add(cartInfoBean);

                    }
                    // relaSignId arrives as a string and is parsed, so a non-numeric value throws.
                    relaSignId = Integer.parseInt(data.getString("relaSignId"));
                } else {
                    layout_pz.removeAllViews();
                }

            } else {
                ToastManager.showToastInShort(this, jsonObject.getString("msg"));
            }

        } else if (requestType == 1356) {
            ProgressManager.closeProgress();
            JSONObject jsonObject = (JSONObject) JSONObject.parse(result);
            String code = jsonObject.getString("code");
            if ("100".equals(code)) {
                // A successful type 1356 reply reloads the sign info to redraw the screen.
                NetRequestTools.judgeCaddieSignInfo(HoleSign28Activity.this, this, Integer.parseInt(clubId));
                ProgressManager.showProgress(this, "");

            } else {
                ToastManager.showToastInLong(this, jsonObject.getString("msg"));
            }
        } else if (requestType == 1288) {
            String logoutFlag = JSON.parseObject(result).getString("logoutFlag");
            // Only "yes" logs out: a logout broadcast, the login flag set to "no", the saved Gotye
            // user cleared, then the login screen; any other value just closes this screen.
            if ("yes".equals(logoutFlag)) {
                sendBroadcast(new Intent("logout"));
                SysApp.setProperty("loginstatus", "no");
                //清除保存的 Gotye 用户信息
                GotyeService.saveUser(this, null, null);
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else if (requestType == 1372) {
            JSONObject jb = JSONObject.parseObject(result);
            // A successful reply closes this screen; a failure shows the server message and keeps
            // it open.
            if (jb.get("code").equals("100")) {
                ToastManager.showToastInShort(HoleSign28Activity.this, "取消成功");
                finish();
            } else {
                ToastManager.showToastInShort(HoleSign28Activity.this, jb.getString("msg"));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化组队员和球车信息
     */
    private void initPlayerCar(GroupsBean groups) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_groups_players_cars_28, null);

        // These ids are looked up inside the inflated group view, not in the activity, so each
        // group has its own player list and cart grid.
        LinearLayout playerLayout = (LinearLayout) view.findViewById(R.id.list_pzVisitor);
        GridView carGridView = (GridView) view.findViewById(R.id.list_pzCar);
        final JSONArray cardNoArray = JSONArray.parseArray(groups.getGroupCardNoStr());
        final JSONArray playerArray = JSONArray.parseArray(groups.getGroupPlayerStr());
        List<GroupsBean.GroupPlayersBean> players = new ArrayList<>();
        for (int i = 0; i < playerArray.size(); i++) {
            GroupsBean.GroupPlayersBean groupPlayersBean = new GroupsBean.GroupPlayersBean();
            JSONObject jsonObject = (JSONObject) playerArray.get(i);
            groupPlayersBean.setNickName(jsonObject.getString("nickName"));
            groupPlayersBean.setCaddieNo(jsonObject.getString("caddieNo"));
            groupPlayersBean.setCardNumber(jsonObject.getString("cardNumber"));
            groupPlayersBean.setPlayerName(jsonObject.getString("userName"));
            players.add(groupPlayersBean);
        }
        groups.setGroupPlayers(players);

        List<CartInfoBean> carts = new ArrayList<>();
        for (int i = 0; i < cardNoArray.size(); i++) {
            CartInfoBean cartInfoBean = new CartInfoBean();
            JSONObject jsonObject = (JSONObject) cardNoArray.get(i);
            cartInfoBean.setCartName(jsonObject.getString("cartName"));
            cartInfoBean.setCartNo(jsonObject.getString("cartNo"));
            carts.add(cartInfoBean);
        }
        groups.setGroupCarts(carts);

        CartInfoAdapter carAdapter = new CartInfoAdapter(this);
        carAdapter.setList(groups.getGroupCarts());
        carGridView.setAdapter(carAdapter);
        initVisitorpzView(playerLayout, groups.getGroupPlayers(), groups.getGroupPlayerStr());
        layout_pz.addView(view);
    }

    /**
     * Fills one group's player rows from the raw JSON string, not from the bean list, using the
     * same fields and chooseCaddie rule as visitorView. The layout is cleared first, so calling
     * this again replaces the rows.
     */
    public void initVisitorpzView(LinearLayout layout, List<GroupsBean.GroupPlayersBean> groupPlayerStr, String json) {
        layout.removeAllViews();
        JSONArray array = JSONArray.parseArray(json);
        for (int i = 0; i < array.size(); i++) {
            JSONObject jsonObject = (JSONObject) array.get(i);
            View view1 = LayoutInflater.from(this).inflate(R.layout.view_visitor_info_28, null);
            TextView nameEt = (TextView) view1.findViewById(R.id.nameEt);
            TextView caddieType = (TextView) view1.findViewById(R.id.caddieType);
            TextView cardNumber = (TextView) view1.findViewById(R.id.cardNumber);
            TextView carNoEt = (TextView) view1.findViewById(R.id.carNoEt);
            TextView packNoEt = (TextView) view1.findViewById(R.id.packNoEt);
            TextView caddieNO = (TextView) view1.findViewById(R.id.caddieNO);
            TextView chooseCaddie = (TextView) view1.findViewById(R.id.chooseCaddie);

            nameEt.setText(array.getJSONObject(i).getString("nickName") + "");
            cardNumber.setText(array.getJSONObject(i).getString("cardNumber") + "");
            caddieType.setText(array.getJSONObject(i).getString("caddieType") + "");
            caddieNO.setText(array.getJSONObject(i).getString("caddieNo") + "");
            carNoEt.setText(array.getJSONObject(i).getString("carNo") + "");
            packNoEt.setText(array.getJSONObject(i).getString("boxNo") + "");
            if (array.getJSONObject(i).getString("chooseCaddie") != null && !"".equals(array.getJSONObject(i).getString("chooseCaddie"))) {
                if ("yes".equals(array.getJSONObject(i).getString("chooseCaddie"))) {
                    chooseCaddie.setText("是");
                } else {
                    chooseCaddie.setText("否");
                }
            }
            layout.addView(view1);

        }
    }


    //onActivityResult接收数据方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK together with MODIFY_SUCCESS triggers a reload; every other result or
        // request code is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case MODIFY_SUCCESS:
                        //刷新整个界面
                        NetRequestTools.judgeCaddieSignInfo(HoleSign28Activity.this, HoleSign28Activity.this, Integer.parseInt(clubId));
                        ProgressManager.showProgress(HoleSign28Activity.this, "");

                        break;
                }
                break;
            default:
                break;
        }
    }
}

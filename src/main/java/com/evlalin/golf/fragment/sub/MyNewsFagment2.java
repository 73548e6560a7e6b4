/*
 * Shows a two-column grid of home menu entries built from a club-info JSON reply, and routes each
 * tapped entry to a screen chosen by its label. onCreateView inflates the layout and replays any
 * cached menu JSON from GotyeService.getMenu so the grid can appear before the network answers. It
 * then registers a receiver for the net-status action and requests club info. Replies come back
 * through commonConectResult, which dispatches on requestCode; handleRusult parses club info into
 * SysModel, caches the raw JSON and rebuilds the adapter. The clubId field, filled from a reply,
 * decides which sign-in screens open.
 */
package com.evlalin.golf.fragment.sub;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dtr.zxing.activity.CaptureActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.mine.MineInfoEditActivity;
import com.evlalin.golf.activity.sub.BallChildSignActivity;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.CustomerActivity;
import com.evlalin.golf.activity.sub.GlhCarActivity;
import com.evlalin.golf.activity.sub.GlhGYGActivity;
import com.evlalin.golf.activity.sub.GlhHoleSignActivity;
import com.evlalin.golf.activity.sub.GlhLuobaoActivity;
import com.evlalin.golf.activity.sub.GlhQueryActivity;
import com.evlalin.golf.activity.sub.GlhTeamActivity;
import com.evlalin.golf.activity.sub.GoOffStage12Activity;
import com.evlalin.golf.activity.sub.GoOffStage2Activity;
import com.evlalin.golf.activity.sub.HoleSign154Activity;
import com.evlalin.golf.activity.sub.HoleSignActivity;
import com.evlalin.golf.activity.sub.HoleSignActivity130;
import com.evlalin.golf.activity.sub.LoginActivity;
import com.evlalin.golf.activity.sub.NewCommonBrowserActivity;
import com.evlalin.golf.activity.sub.NewRecordActivity;
import com.evlalin.golf.activity.sub.ProfileActivity;
import com.evlalin.golf.activity.sub.ScheduleActivity;
import com.evlalin.golf.activity.sub.SignList28Activity;
import com.evlalin.golf.activity.sub.TeeTimeActivity;
import com.evlalin.golf.activity.sub.UsgaActivity;
import com.evlalin.golf.activity.sub.XiQbRkActivity;
import com.evlalin.golf.adapter.HoleSign28Activity;
import com.evlalin.golf.adapter.HomeMenuAdapter;
import com.evlalin.golf.adapter.UpLoadReportAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.HomeMenu;
import com.evlalin.golf.db.bean.ClubInfoBean;
import com.evlalin.golf.dialog.MyDialog;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.ideatour.CourseReportActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.SampleConnection;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.MyGridView;
import com.evlalin.golf.widget.ProgressManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements IConnection so NetRequestTools calls can hand their replies back to this fragment
 * through commonConectResult.
 */
public class MyNewsFagment2 extends BaseFragment implements
        View.OnClickListener, IConnection {
    /**
     * Host activity stored in onAttach; it serves as the Context for intents, adapters, dialogs
     * and requests, so it is null until the fragment is attached.
     */
    private Activity activity;
    private View view;
    private TextView mTvnetStatus;
    private View mLlnetStatus;
    private RecyclerView mRecyclerView;
    /**
     * Raw menu maps parsed from the "menus" array in handleRusult; itemClick reads each map's
     * "menuName" and "sons" keys, and the list stays null until a successful parse.
     */
    private List<HashMap<String, Object>> menus;
    /**
     * Last parsed club info; the "赛事记分" entry reads its club name, so that entry depends on
     * handleRusult having succeeded first.
     */
    private ClubInfoBean rs;
    private HomeMenuAdapter menuAdapter;
    /**
     * Taken from the "clubId" field of a 1288 reply and compared with "28", "130", "12" and "154"
     * to pick screens; while it is still null every such check falls to the default branch.
     */
    private String clubId;
    /**
     * Used both for the IntentFilter in onCreateView and for the action check in mReceiver, so the
     * two always match.
     */
    public static String INTENT_ACTION_NET_STATUS = "com.evlalin.golf.netstatus";

    @Override
    public void onResume() {
        // Reloads user info from the saved login when the cached copy has no user name, before
        // super.onResume runs.
        if(null==SysModel.getUserInfo().getUserName()){
            SysModel.setUserInfo(SysApp.getLoginInfo());
        }
        super.onResume();

    }

    public void showNetStatus() {
        // Only a status of 1 shows the warning banner with its text; any other value hides it.
        int status = TDevice.getInternetStatus();
        if (status == 1) {
            mTvnetStatus.setText("无网络连接，不能上传记分数据");
            mLlnetStatus.setVisibility(View.VISIBLE);
        }else{
            mLlnetStatus.setVisibility(View.GONE);
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Reacts only to the net-status action and posts an empty message to netHandler instead of
        // calling showNetStatus itself.
        public void onReceive(Context paramAnonymousContext, Intent intent) {
            String str = intent.getAction();
            if (str.equals(MyNewsFagment2.INTENT_ACTION_NET_STATUS))
                netHandler.obtainMessage().sendToTarget();
        }
    };

    /**
     * The no-arg Handler constructor binds to the Looper of the thread that builds the fragment;
     * every message, whatever its contents, just re-runs showNetStatus.
     */
    private Handler netHandler = new Handler() {
        public void handleMessage(Message paramAnonymousMessage) {
            showNetStatus();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A null root means layout params on the XML root are not applied, which is what the
        // InflateParams suppression covers.
        view = inflater.inflate(R.layout.news_tab1_fragment3, null);
        mTvnetStatus = (TextView) view.findViewById(R.id.mTvnetStatus);
        mLlnetStatus = view.findViewById(R.id.mLlnetStatus);
        // The net-status views are looked up before initView so showNetStatus can use them as soon
        // as the receiver is registered below.
        initView(view);
        IntentFilter localIntentFilter = new IntentFilter(INTENT_ACTION_NET_STATUS);
        getActivity().registerReceiver(mReceiver, localIntentFilter);
        // Sent last, after the grid and receiver are set up; the reply is handled by
        // commonConectResult.
        NetRequestTools.queryClubInfo(activity, this);

        return view;

    }

    public void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        // Two columns; each cell is one HomeMenu entry from onMenuShow.
        GridLayoutManager gm8 = new GridLayoutManager(activity, 2);
        mRecyclerView.setLayoutManager(gm8);
        // Holds the JSON that handleRusult last cached through saveMenu; when nothing is cached
        // the RecyclerView keeps no adapter until the network reply arrives.
        String menu = GotyeService.getMenu(activity);
        if (menu != null) {
            handleRusult(menu);
        }

    }

    public void onMenuShow() {

        // Built from the menus field, so onMenuShow must run only after handleRusult has filled
        // it.
        final List<HomeMenu> homeMenus = HomeMenu.getAllMenu(menus);
        // The adapter reports a tap as a Message whose what is the tapped position; the handler
        // maps it back to the entry's name and passes that to itemClick. Each call replaces the
        // previous adapter.
        menuAdapter = new HomeMenuAdapter(activity, homeMenus, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int index = msg.what;
                String actionFlag = homeMenus.get(index).getName();
                itemClick(actionFlag);
            }
        });
        mRecyclerView.setAdapter(menuAdapter);
    }

    /**
     * Chooses the target by exact equality with the entry label; labels that match no branch, and
     * "经营数据分析", do nothing. Several branches read SysModel.getClubInfo, which handleRusult sets.
     */
    public void itemClick(String actionFlag) {
        if ("客户习惯".equals(actionFlag)) {
            Intent _intent = new Intent(getActivity(), CustomerActivity.class);
            String clubId = SysModel.getClubInfo().getClubId();
            _intent.putExtra("clubId", clubId);
            startActivity(_intent);
        } else if ("用户画像".equals(actionFlag)) {
            Intent _intent = new Intent(getActivity(), ProfileActivity.class);
            String clubId = SysModel.getClubInfo().getClubId();
            _intent.putExtra("clubId", clubId);
            startActivity(_intent);
        } else if ("USGA差点指数".equals(actionFlag)) {
            Intent _intent = new Intent(getActivity(), UsgaActivity.class);
            String clubId = SysModel.getClubInfo().getClubId();
            _intent.putExtra("clubId", clubId);
            startActivity(_intent);
        } else if ("赛事记分".equals(actionFlag)) {
            Intent _intent = new Intent(getActivity(), NewRecordActivity.class);
            _intent.putExtra("clubName", rs.getClubName());
            startActivity(_intent);
        } else if ("球童签到".equals(actionFlag)) {
            // The progress dialog opened here is closed right away for club "154"; on the other
            // path it stays open until a reply reaches commonConectResult, which closes it first.
            ProgressManager.showProgress(activity, "");
            if ("154".equals(clubId)) {
                ProgressManager.closeProgress();
                startActivity(new Intent(activity, HoleSign154Activity.class));
            } else {
                // Uses the club id stored in SysModel, not the clubId field, and parseInt throws
                // NumberFormatException if that id is not numeric.
                NetRequestTools.judgeCaddieSignInfo(activity, this, Integer.parseInt(SysModel.getClubInfo().getClubId()));
            }
        } else if ("即时报告".equals(actionFlag)) {
            Intent intent = new Intent(activity, CourseReportActivity.class);
            activity.startActivity(intent);
        }

        //电子巡场
        else if ("电子巡场".equals(actionFlag)) {
            Intent intent = new Intent(activity, BallChildSignActivity.class);
            intent.putExtra("title", "电子巡场");
            intent.putExtra("flag", 2);
            activity.startActivity(intent);
        }
        //预订TeeTime订场管理
        else if ("预订TeeTime".equals(actionFlag)) {
            Intent intent = new Intent(activity, TeeTimeActivity.class);
            intent.putExtra("title", "预订TeeTime");
            intent.putExtra("flag", 2);
            activity.startActivity(intent);
        }
        //球童排班管理
        else if ("球童排班管理".equals(actionFlag)) {
            Intent intent = new Intent(activity, ScheduleActivity.class);
            intent.putExtra("title", "预订TeeTime");
            intent.putExtra("flag", 2);
            activity.startActivity(intent);
        }
        //下场完结
        else if ("下场完结".equals(actionFlag)) {
            Intent intent = new Intent(activity, GlhHoleSignActivity.class);
            activity.startActivity(intent);

        } else if ("出发台管理" .equals(actionFlag)) {
            Intent intent = new Intent(activity, NewCommonBrowserActivity.class);
            intent.putExtra("url", "http://oms.golfclub.example/oms/console/station");
            intent.putExtra("title", "出发台管理");
            startActivity(intent);
        } else if ("绑定更衣柜".equals(actionFlag)) {
            Intent intent = new Intent(activity, GlhGYGActivity.class);
            startActivity(intent);
        } else if ("营业点挂账".equals(actionFlag)) {
            // Finds the first menus entry whose "menuName" equals the label and turns its "sons"
            // JSON objects into maps with "name" from menuName and "code" from menuId; a matching
            // entry must carry a "sons" list.
            for (int i = 0; i < menus.size(); i++) {
                if (menus.get(i).get("menuName").equals(actionFlag)) {
                    List<JSONObject> list = (List<JSONObject>) menus.get(i).get("sons");
                    List<HashMap<String, Object>> items = new ArrayList<>();
                    for (JSONObject json : list) {
                        HashMap<String, Object> map;
                        map = new HashMap<String, Object>();
                        map.put("name", json.getString("menuName"));
                        map.put("code", json.getString("menuId"));
                        items.add(map);
                    }
                    // 只有一个营业点时直接打开，否则弹框选择
                    if (list.size() == 1) {
                        Intent intent = new Intent(activity, CommonBrowserActivity.class);
                        intent.putExtra("url", "http://www.golfapp.example/golf/app/#/hkglhOrderIndex?address=" + items.get(0).get("code")
                                + "&clubId=" + SysModel.getClubInfo().getClubId()
                                + "&optUser=" + SysModel.getUserInfo().getNickName());
                        intent.putExtra("title", String.valueOf(items.get(0).get("name")));
                        startActivity(intent);
                        return;
                    }
                    // Dialog listing every child; a tap builds the same URL from the tapped
                    // position's code, opens it titled with that name, then dismisses the dialog.
                    View outView = activity.getLayoutInflater().inflate(R.layout.dialog_select_cause, null);
                    final MyDialog myDialog = new MyDialog(activity, 0, 0, outView, R.style.UpdateDialog);
                    myDialog.setCancelable(true);

                    UpLoadReportAdapter UpLoadReportAdapter = new UpLoadReportAdapter(activity);
                    UpLoadReportAdapter.setList(items, -1);

                    MyGridView item_gridview = (MyGridView) outView.findViewById(R.id.item_gridview);
                    final TextView dialog_title = (TextView) outView.findViewById(R.id.dialog_title);
                    dialog_title.setText("选择营业点");
                    item_gridview.setAdapter(UpLoadReportAdapter);


                    item_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String name = String.valueOf(items.get(position).get("name"));
                            String code = String.valueOf(items.get(position).get("code"));

                            Intent intent = new Intent(activity, CommonBrowserActivity.class);
                            intent.putExtra("url", "http://www.golfapp.example/golf/app/#/hkglhOrderIndex?address=" + code
                                    + "&clubId=" + SysModel.getClubInfo().getClubId()
                                    + "&optUser=" + SysModel.getUserInfo().getNickName());
                            intent.putExtra("title", name);
                            startActivity(intent);
                            myDialog.dismiss();
                        }
                    });
                    myDialog.setCanceledOnTouchOutside(true);
                    myDialog.show();
                    // Stops the search after the first matching entry so at most one dialog is
                    // shown.
                    break;
                }
            }


        } else if ("我的资料".equals(actionFlag)) {
            Intent intent = new Intent(activity, MineInfoEditActivity.class);
            startActivity(intent);

        } else if ("经营数据分析" .equals(actionFlag)) {
            // 不做处理
        } else if ("扫码取包".equals(actionFlag)) {
            // RxPermissions emits a single true only when all three permissions are granted; on
            // true the scanner starts with type "rk" through the fragment's own
            // startActivityForResult, so the result returns to onActivityResult case 1010 here. On
            // false TDevice shows a prompt pointing to the app's permission settings.
            new RxPermissions(activity)
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                Intent openCameraIntent = new Intent(activity, CaptureActivity.class);
                                openCameraIntent.putExtra("type", "rk");
                                startActivityForResult(openCameraIntent, 1010);
                            } else {
                                TDevice.getAppDetailSettingIntent(activity, "此功能需要访问手机拍照权限", "\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                            }
                        }
                    });
        } else if ("扫码落包".equals(actionFlag)) {
            Intent intent = new Intent(activity, GlhLuobaoActivity.class);
            // Started through the host activity with request code 1003, which no case in this
            // fragment's onActivityResult handles.
            activity.startActivityForResult(intent, 1003);
        } else if ("会员查询".equals(actionFlag)) {

            Intent intent = new Intent(activity, NewCommonBrowserActivity.class);
            intent.putExtra("url", "http://oms.golfclub.example/oms/console/memberInfo");
            intent.putExtra("title", "会员查询");
            startActivity(intent);
        } else if ("团体活动".equals(actionFlag)) {
            Intent intent = new Intent(activity, GlhTeamActivity.class);
            startActivity(intent);
        } else if ("球车管理".equals(actionFlag)) {
            Intent intent = new Intent(activity, GlhCarActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Required by View.OnClickListener; no view in this fragment is wired to it.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Single-argument IConnection callback; this fragment only returns 0.
     */
    @Override
    public int commonConectResult(String paramJSONObject) {
        return 0;
    }


    /**
     * @param response    返回数据
     * @param requestCode 请求码
     */
    @Override
    public void commonConectResult(String response, int requestCode) {
        // Closing the progress first means a dialog opened in itemClick is dismissed even when the
        // reply is empty. Any parsing exception below is caught and printed, so a malformed reply
        // opens no screen.
        ProgressManager.closeProgress();
        if (response == null || response.length() == 0) {
            return;
        }
        try {
            if (requestCode == 1288) {
                // Stored before the branches below so handleRusult can use it to fill a missing
                // club id.
                clubId = JSON.parseObject(response).getString("clubId");
                //查询球童信息
                NetRequestTools.queryCaddieSession(activity, this);
                // For club "28" the menus come from a separate querySysmenuBySysId reply, which is
                // fed into handleRusult; every other club treats this 1288 reply itself as the
                // club-info and menu JSON.
                if ("28".equals(clubId)) {
                    NetRequestTools.querySysmenuBySysId(activity, new SampleConnection() {
                        @Override
                        public void commonConectResult(String response, int requestCode) {
                            if (response != null && response.length() != 0) {
                                System.out.println(response);
                                handleRusult(response);
                            }
                        }
                    });
                } else {
                    handleRusult(response);
                }
            } else if (requestCode == 1332) {
                // Acts only when the code is "100" and data is non-null; data is a JSON string
                // whose "caddieInstances" array is stored in SysModel even when it is null or
                // empty.
                com.evlalin.golf.bean.Result result = JSON.parseObject(response, com.evlalin.golf.bean.Result.class);
                if ("100".equals(result.getCode())) {
                    if (result.getData() != null) {
                        JSONObject jsonObject = JSONObject.parseObject(result.getData());
                        JSONArray jsonArray = jsonObject.getJSONArray("caddieInstances");
                        SysModel.setCaddieSession(jsonArray);
                        // The location broadcast goes out only when at least one caddie instance
                        // came back.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            Intent in = new Intent("com.evlalin.golf.activity.itent.location");
                            activity.sendBroadcast(in);
                        }
                    }
                }
            } else if (requestCode == 1345) {
                // A reply lacking "data" or "code" throws a NullPointerException here, which the
                // catch below swallows.
                JSONObject jsonObject = JSONObject.parseObject(response);

                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                // With code "100" and scanStatus "1" a hole-sign screen opens for the club
                // (HoleSign28Activity for "28", HoleSignActivity130 for "130", HoleSignActivity
                // otherwise) with clubId and signId, followed by a location broadcast.
                if (jsonObject.getString("code").equals("100") && "1".equals(jsonObjectData.getString("scanStatus"))) {
                    if("28".equals(clubId)){
                        Intent in = new Intent(activity, HoleSign28Activity.class);
                        in.putExtra("clubId", clubId);
                        in.putExtra("signId", jsonObjectData.getString("signId"));
                        activity.startActivity(in);
                        //发送广播更新地图定位
                        Intent locIntent = new Intent("com.evlalin.golf.activity.itent.location");
                        activity.sendBroadcast(locIntent);
                    }else  if("130".equals(clubId)){
                        Intent in = new Intent(activity, HoleSignActivity130.class);
                        in.putExtra("clubId", clubId);
                        in.putExtra("signId", jsonObjectData.getString("signId"));
                        activity.startActivity(in);
                        //发送广播更新地图定位
                        Intent locIntent = new Intent("com.evlalin.golf.activity.itent.location");
                        activity.sendBroadcast(locIntent);
                    }else {
                        Intent in = new Intent(activity, HoleSignActivity.class);
                        in.putExtra("clubId", clubId);
                        in.putExtra("signId", jsonObjectData.getString("signId"));
                        activity.startActivity(in);
                        //发送广播更新地图定位
                        Intent locIntent = new Intent("com.evlalin.golf.activity.itent.location");
                        activity.sendBroadcast(locIntent);

                    }
                } else {

                    // Any other reply opens a go-off screen that gets the whole reply as signInfo
                    // plus locationDevice; for example
                    // {"code":"100","data":{"scanStatus":"0",...}} with clubId "130" opens
                    // GoOffStage2Activity. Club "12" and the default branch both open
                    // GoOffStage12Activity and also pass locationTemplate.
                    if ("28".equals(clubId)) {
                        Intent in = new Intent(activity, SignList28Activity.class);
                        in.putExtra("clubId", clubId);
                        in.putExtra("signInfo", response);
                        in.putExtra("locationDevice", jsonObjectData.getString("locationDevice"));
                        activity.startActivity(in);
                    } else if ("130".equals(clubId)) {
                        Intent in = new Intent(activity, GoOffStage2Activity.class);
                        in.putExtra("clubId", clubId);
                        in.putExtra("signInfo", response);
                        in.putExtra("locationDevice", jsonObjectData.getString("locationDevice"));
                        activity.startActivity(in);
                    }else if ("12".equals(clubId)) {
                        Intent in = new Intent(activity, GoOffStage12Activity.class);
                        in.putExtra("clubId", clubId);
                        in.putExtra("signInfo", response);
                        in.putExtra("locationDevice", jsonObjectData.getString("locationDevice"));
                        in.putExtra("locationTemplate", jsonObjectData.getString("locationTemplate"));
                        activity.startActivity(in);
                    } else {
                        Intent in = new Intent(activity, GoOffStage12Activity.class);
                        in.putExtra("clubId", clubId);
                        in.putExtra("signInfo", response);
                        in.putExtra("locationDevice", jsonObjectData.getString("locationDevice"));
                        in.putExtra("locationTemplate", jsonObjectData.getString("locationTemplate"));
                        activity.startActivity(in);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Login callback from IConnection; this fragment only returns 0.
     */
    @Override
    public int loginResultArrive(String paramJSONObject, Object paramObject) {
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each created view registers and
        // unregisters the receiver exactly once.
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Parses club info and proceeds only when the result is non-null and its code is "100";
     * otherwise LoginActivity opens. Called from initView with cached JSON before any reply,
     * clubId is still null, so the backfill below writes null.
     */
    public void handleRusult(String s) {
        try {
            rs = RemoteObjectParser.getClubInfo(s);
            if (rs != null && rs.getCode().equals("100")) {
                if (rs.getClubId() == null) {
                    rs.setClubId(clubId);
                }
                SysModel.setClubInfo(rs);
                JSONObject jsonObject = JSONObject.parseObject(s);
                // The raw JSON is cached before the menus are parsed, so it is stored even if the
                // later parse throws; initView replays it next time.
                GotyeService.saveMenu(activity, s);
                // Each element of the "menus" array becomes a HashMap whose keys are that menu's
                // JSON fields, such as "menuName" and "sons".
                menus = (List) JSONArray.parseArray(jsonObject.getString("menus"), new HashMap<String, Object>().getClass());
                onMenuShow();
                //发送广播更新球场名称
                Intent namInt = new Intent("REFLSHCLUBNAME");
                // Broadcast after SysModel holds the new club info, so receivers reading it see
                // the updated values.
                activity.sendBroadcast(namInt);
            } else {
                Intent in = new Intent(activity, LoginActivity.class);
                startActivity(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cases 1002 and 1010 read the "result" extra from
        // data, so they expect a non-null Intent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    String result = data.getStringExtra("result");
                    Intent intent = new Intent(activity, GlhQueryActivity.class);
                    intent.putExtra("code", result);
                    activity.startActivity(intent);
                    break;
                case 1009:
                    // Relaunches the scanner with type "ck" through the host activity, reusing
                    // request code 1009.
                    Intent openCameraIntent2 = new Intent(activity, CaptureActivity.class);
                    openCameraIntent2.putExtra("type", "ck");
                    activity.startActivityForResult(openCameraIntent2, 1009);
                    break;
                case 1010:
                    // Comes from the scan started in itemClick; the scanned text is passed as
                    // bagNo with type "rk", and the next screen is started through the host
                    // activity with request code 1011.
                    String result3 = data.getStringExtra("result");
                    Intent intent3 = new Intent(activity, XiQbRkActivity.class);
                    intent3.putExtra("type", "rk");
                    intent3.putExtra("bagNo", result3);
                    activity.startActivityForResult(intent3, 1011);
                    break;
            }
        }
    }


}

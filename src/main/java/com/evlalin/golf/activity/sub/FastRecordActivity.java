/*
 * Builds and submits a quick golf round: a start time, a course, a group of players and the
 * visibility scopes of the round. The players list is the shared state. It is filled from picker
 * screens through onActivityResult and from network replies through commonConectResult, and after
 * each change it is handed back to FastRecordAdapter for display. A code 1473 reply shows a QR
 * code and starts a timer that polls queryPlayersForScanMain every five seconds, and code 1474
 * replies merge the scanned players into the list. confirmBall checks the form and posts it as
 * JSON. A successful 1163 reply opens the round screen and closes this one.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dtr.zxing.utils.QRCodeUtil;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.activity.mine.PrivacySettingActivity2;
import com.evlalin.golf.adapter.FastRecordAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.PrivacyGroup;
import com.evlalin.golf.bean.TouristBean;
import com.evlalin.golf.dialog.SelectPlayersDialog;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.MyDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Extends BaseActivity and overrides commonConectResult, which is how it receives the replies to
 * NetRequestTools calls that pass this activity as the listener; each reply is told apart by its
 * integer request code.
 */
public class FastRecordActivity extends BaseActivity{

    /**
     * Shows the chosen start time; confirmBall refuses to submit while its text is empty.
     */
    private TextView startTimeTx;
    public final static int REQUEST_CODE_STADIUM = 1;
    public final static int REQUEST_CODE_FRIEND = 2;
    public final static int REQUEST_CODE_SCOPE = 3;

    /**
     * Scopes as a JSON array string such as [{"scope":1},{"scope":3}]; built in fullViews,
     * replaced by the privacy screen result, and sent by confirmBall unless it contains -100.
     */
    private String scopes;


    /**
     * Minute-precision format used for both the displayed time and the stored start time.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Date initTime = null;
    /**
     * The start time sent as both playTime and regDeadLine; set in initViews to the current minute
     * plus ":00", and replaced by the picker result.
     */
    private String starTimeText = "";
    private Button startRecord;

    /**
     * The timer and its task poll for scanned players; both are cancelled before a new pair is
     * created and again in onDestroy, so at most one polling loop runs.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    private TextView player_count;

    /**
     * Players of the group, with the current user added first in initViews. Some result branches
     * swap in a new list object, so every change is followed by setDatas to keep the adapter
     * pointed at the current list.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();

    private TextView mtvscopes;
    /**
     * Selected scope ids as strings ("1", "3", "0", "2", "-100"), kept in step with scopes and
     * passed to the privacy screen as selectedTypes.
     */
    private ArrayList<String> scope = new ArrayList<>();


    private TextView mtvprice;

    private List<HashMap<String, Object>> selectPlayerList = new ArrayList<>();
    private TextView stadiumNameTv;
    private ImageView qrCode;

    FastRecordAdapter fastRecordAdapter;

    /**
     * A single request object reused on every confirmBall call; each call overwrites the keys it
     * writes.
     */
    private JSONObject json = new JSONObject();
    private int playerType = 1; //1表示组内玩家数量无限制，0表示限制为4人
    /**
     * Course id from the stadium picker or from the currCourse field of a 1268 reply; sent as
     * "course".
     */
    private String courseId;
    /**
     * Set to 1 once players come back from the request-1100 screen and sent with the round;
     * nothing in this class sets it back to 0.
     */
    private int oftenPlay = 0;
    /**
     * Group numbers chosen under scope 2, used by selectScope to pre-select matching groups.
     */
    private ArrayList<String> groupNos = new ArrayList<>();

    /**
     * Group list from a code-1000 reply, one map per group with groupName and groupNo; it stays
     * empty until that reply arrives.
     */
    private  List<HashMap> resultList =new ArrayList<>();

    public final  static int REQUEST_CODE_PRICE = 4;


    private RecyclerView rv_record;
    private LinearLayout ll_player_count;

    /**
     * Id from the 1473 reply; used for polling, in the QR content, and as the gate for opening the
     * mini-program page.
     */
    private String scanmainId;
    private SelectPlayersDialog selectPlayersDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastball_send);
        getIntentParams();
        // initViews must run before fullViews and buildBeforeBallQrCode: it finds the views they
        // write to and adds the current user, so the first QR request already holds one player.
        initViews();
        fullViews();
        setAdView();
        NetRequestTools.getMyClub(this,this,SysModel.getUserInfo().getUserName());
        // The location chain always requests the location permissions. Only the first combined
        // result of the request is used.
        {
            // 多个权限
            RxPermissions rxPermission = new RxPermissions(this);
            rxPermission.requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION).firstElement()
                    .subscribe(per -> {
                        // The combined result is granted only when both location permissions are
                        // granted; anything else shows the settings prompt instead.
                        if (per.granted) {
                            LocationUtil locationUtil = new LocationUtil();
                            locationUtil.startLocation(this, 1, LocationManager.NETWORK_PROVIDER, new LocationUtil.LocationSuccessListener() {
                                @Override
                                public void onLocationChanged(Location location) {
                                    //更新坐标
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            NetRequestTools.locateCurrPosition(FastRecordActivity.this,FastRecordActivity.this,location.getLongitude(),
                                                    location.getLatitude());
                                        }
                                    });
                                }

                                // A failed fix is ignored; the course then stays empty until
                                // picked by hand, and confirmBall blocks submission.
                                @Override
                                public void onLocationFail() {

                                }
                            });
                        } else {
                            TDevice.getAppDetailSettingIntent(this, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用手机电话和位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                        }
                    });
        }
        // Runs after initViews, so the players list sent holds at least the current user.
        buildBeforeBallQrCode();
    }

    private void initViews(){
        initTime = new Date();
        startTimeTx = (TextView) findViewById(R.id.startTime);
        //初始化本场的时间
        String initTime = sFormat.format(new Date(System.currentTimeMillis()));

        startTimeTx.setText(initTime);

        mtvscopes = (TextView) findViewById(R.id.mtvscopes);
        mtvprice=(TextView) findViewById(R.id.mtvprice);
        startRecord = (Button) findViewById(R.id.startRecord);
        stadiumNameTv = (TextView) findViewById(R.id.stadiumNameTv);
        qrCode = findViewById(R.id.qr_code);

        ll_player_count = findViewById(R.id.ll_player_count);
        player_count = findViewById(R.id.player_count);
        player_count.setText("4人或以内同组");
        // Opens a small dialog to choose between the four-player limit and the larger group.
        ll_player_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View view = getLayoutInflater().inflate(R.layout.record_dialog,null);
                final MyDialog dialog = new MyDialog(FastRecordActivity.this, 0, 0, view, R.style.common_dialog);
                dialog.setCancelable(true);
                TextView player_four = (TextView) view.findViewById(R.id.player_four);
                TextView player_all = (TextView) view.findViewById(R.id.player_all);
                TextView cancel = (TextView) view.findViewById(R.id.cancel);
                player_four.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        player_count.setText(player_four.getText().toString());
                        playerType = 0;
                        // Trims from the end down to index 4, keeping the first four entries; with
                        // six players, indices 5 and then 4 are removed, leaving indices 0 to 3.
                        if (players.size()>4){
                            for (int i=players.size()-1;i>=4;i--){
                                players.remove(players.get(i));
                            }
                        }
                        // The adapter keeps its own copy of the type, so it is updated before the
                        // redraw.
                        fastRecordAdapter.setPlayerType(playerType);
                        fastRecordAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                player_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        player_count.setText(player_all.getText().toString());
                        playerType = 1;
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
        players.add(SysModel.getUserInfo());
        // The ":00" gives the initial value a seconds part; a value from the date picker is stored
        // in the plain minute format.
        starTimeText = sFormat.format(this.initTime)+":00";//先设置时间为现在，之后可以通过点击时间按钮弹出时间选择框再次选择

        rv_record = findViewById(R.id.rv_record);
        // Four players per row in the grid.
        GridLayoutManager layoutManger = new GridLayoutManager(this,4);
        rv_record.setLayoutManager(layoutManger);
        fastRecordAdapter = new FastRecordAdapter(this);
        fastRecordAdapter.setDatas(players);
        rv_record.setAdapter(fastRecordAdapter);

        fastRecordAdapter.setOnItemAddListener(new FastRecordAdapter.onItemAddListener() {
            @Override
            public void onAddClick(int position) {
                if ("".equals(player_count.getText().toString())){
                    ToastManager.showToastInLong(FastRecordActivity.this, "请选择同组人数");
                }else{
                    Intent intent = new Intent(FastRecordActivity.this, SelectPlayerExtActivity.class);

                    // The picker gets a cap of 4 for the limited group and 16 otherwise; its
                    // result comes back under 999 and replaces the whole list.
                    if (playerType == 0) {
                        intent.putExtra("maxPlayerCount",4);
                    } else {
                        intent.putExtra("maxPlayerCount",16);
                    }
                    intent.putExtra("playerType",playerType);
                    intent.putExtra("players",players);

                    startActivityForResult(intent, 999);
                }
            }
        });
        fastRecordAdapter.setOnItemDelListener(new FastRecordAdapter.onItemDelListener() {
            @Override
            public void onDelClick(int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FastRecordActivity.this);
                builder.setTitle("温馨提示").setCancelable(false);
                builder.setMessage("确定要删除吗？").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Removes the entry at the clicked position after confirmation, then
                        // resends the shorter list for the QR code before redrawing.
                        players.remove(players.get(position));
                        buildBeforeBallQrCode();
                        fastRecordAdapter.setDatas(players);
                        fastRecordAdapter.notifyDataSetChanged();
                    }
                }).setNeutralButton("取消",null);
                builder.show();
            }
        });
        findViewById(R.id.cdzh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result returns under 1100, which replaces the players and sets oftenPlay.
                CdzhAcitivty.startActivity(FastRecordActivity.this,1100);
            }
        });
        findViewById(R.id.fjqy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 19 of the generic host screen, given the same cap, type and current players
                // as the picker; its result also comes back under 999.
                Intent intent=new Intent(FastRecordActivity.this, SimpleBackActivity.class);
                intent.putExtra("BUNDLE_KEY_PAGE", 19);
                if (playerType == 0) {
                    intent.putExtra("maxPlayerCount",4);
                } else {
                    intent.putExtra("maxPlayerCount",16);
                }
                intent.putExtra("playerType",playerType);
                intent.putExtra("players",players);
                intent.putExtra("index",1);
                startActivityForResult(intent, 999);
            }
        });
        findViewById(R.id.xnqs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FastRecordActivity.this,AddTouristListActivity.class);
                // Remaining room for tourists: 4 minus the current count for the limited group,
                // else 12 minus it; with 3 players that is 1 or 9. The result under 996 is merged
                // without duplicates.
                if(playerType == 0)
                    intent.putExtra("max", 4 -players.size());
                else
                    intent.putExtra("max", 12 - players.size());
                startActivityForResult(intent, 996);
            }
        });
        findViewById(R.id.zsqrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FastRecordActivity.this,AddTouristListActivity.class);

                if(playerType == 0)
                    intent.putExtra("max", 4 -players.size());
                else
                    intent.putExtra("max", 12 - players.size());
                // Only after a 1473 reply has set scanmainId: the QR list is resent, then the
                // mini-program page opens with the remaining room and the current players, and
                // returns under 1472. Until then the click does nothing.
                if (scanmainId != null && !"".equals(scanmainId)) {
                    buildBeforeBallQrCode();
                    Intent intent1 = new Intent(FastRecordActivity.this, MiniProgramActivity.class);
                    if(playerType == 0)
                        intent1.putExtra("max", 4 -players.size());
                    else
                        intent1.putExtra("max", 12 - players.size());
                    intent1.putExtra("scanmainId",scanmainId);
                    intent1.putExtra("selectedPlayers",players);
                    intent1.putExtra("flag",1);
                    startActivityForResult(intent1, 1472);
                }
            }
        });
    }



    private void fullViews(){
        //大赛标题
        initTitle(getResources().getString(R.string.recode_send));
        //设置大赛比赛权限
        scope.add("1");
        // The default scope ids here match the JSON built below, so the label, the scope list and
        // the scopes string start out in agreement.
        scope.add("3");
        mtvscopes.setText("所有球友,所有球队");
        try {
            JSONArray jsonArray = new JSONArray();
            org.json.JSONObject player = new org.json.JSONObject();
            player.put("scope",1);
            jsonArray.put(player);
            org.json.JSONObject friend = new org.json.JSONObject();
            friend.put("scope",3);
            jsonArray.put(friend);
            scopes =  jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a View so it fits the signature Android uses for click handlers named in a layout.
     */
    public void setStartTime(View v){
        showDatePickDialog(0);
    }


    /**
     * Sends the current players list; called on create, after a delete, and before opening the
     * mini-program page.
     */
    public void buildBeforeBallQrCode(){

        NetRequestTools.buildBeforeBallQrCode(this,this,players);


    }

    /**
     * 跳转细节编辑页面
     *
     * @param titleId 标题资源ID
     * @param content 初始显示内容
     * @param key     跳转页面关键字
     */
    public void showDetailEdit(int titleId, String content, int key, int inputType) {
        Intent intent = new Intent(this, DetailEditActivity.class);
        intent.putExtra("title", getString(titleId));
        intent.putExtra("info", content);
        intent.putExtra("key", key);
        intent.putExtra("inputType", inputType);
        // The key doubles as the request code, so the result arrives in onActivityResult under
        // that same number.
        startActivityForResult(intent, key);
    }

    public void selectStadium(View v){
        Intent intent = new Intent(this,SelectStadiumActivity.class);
        startActivityForResult(intent,REQUEST_CODE_STADIUM);
    }


    /**
     * Converts each group map from resultList into a PrivacyGroup, marking it selected when its
     * groupNo is in groupNos; before a code-1000 reply the group list is empty.
     */
    public void selectScope(View v){
        Intent intent = new Intent(this,PrivacySettingActivity2.class);
        ArrayList<PrivacyGroup> privacyGroups = new ArrayList<>();
        for(HashMap map:resultList){
            String name = (String)map.get("groupName");
            String groupNo =  (String)map.get("groupNo");
            PrivacyGroup group = new PrivacyGroup();
            group.setGroupno(groupNo);
            group.setName(name);
            if(groupNos.contains(groupNo)){
                group.setSelected(1);
            }
            privacyGroups.add(group);
        }

        intent.putExtra("type",0);
        intent.putExtra("selectedTypes", scope);
        intent.putExtra("groups",privacyGroups);

        startActivityForResult(intent,REQUEST_CODE_SCOPE);
    }

    public void addUser(View v){
        SelectPlayersDialog dialog = new SelectPlayersDialog(this);
        dialog.setTitle("");
        // Offers room for 12 players.
        dialog.setLeftNum(FastRecordActivity.this, 12);
        dialog.show();
    }

    private void getIntentParams() {

    }


    /**
     * Index 0 stores the picked time and shows it; any other index only re-shows the current text.
     * Every call in this class passes 0. A pick of 14:30 is stored as the date followed by
     * "14:30", with no seconds.
     */
    private void showDatePickDialog(final int index) {
        final DatePickDialog dialog = new DatePickDialog(this, true, false);
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {
                Date date = calendar.getTime();
                String startTime = sFormat.format(date);
                if (index == 0) {
                    starTimeText = startTime;
                    startTimeTx.setText(starTimeText);
                    dialog.dismiss();
                }else {
                    startTimeTx.setText(starTimeText);
                    dialog.dismiss();
                }

            }
        });
        dialog.showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
        *
        *  用户输入添加匿名用户
        * */

        if (997 == requestCode && 1000 == resultCode) {
            ArrayList<GolfPlayerBean> selected = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("selected");
            ArrayList<TouristBean> list = new ArrayList<>();
            if (selected != null) {
                for (GolfPlayerBean player : selected) {
                    TouristBean bean = new TouristBean();
                    bean.setName(player.getName());
                    bean.setPhone(player.getUserName());
                    list.add(bean);
                }
                NetRequestTools.anonymousRegister(this, this, SysModel.getUserInfo().getUserName(), list);
            }
        }

        /**
         *
         *  点击添加匿名用户
         * */
        if(998 == requestCode && 1005 == resultCode){
            GolfPlayerBean serializableExtra = (GolfPlayerBean) data.getSerializableExtra("player");
            // Adds the single returned player only when no entry has the same user name, ignoring
            // case.
            if(!(isPlayerSelected(serializableExtra))) {
                players.add(serializableExtra);
                fastRecordAdapter.setDatas(players);
                fastRecordAdapter.notifyDataSetChanged();
            }

        }
        // All switch branches below need RESULT_OK; any other result code ends handling here.
        if(resultCode != RESULT_OK)
            return;
        switch (requestCode){
            case REQUEST_CODE_STADIUM:
                //stadium  获取选择的大赛场地
                courseId = data.getStringExtra("stadiumId");
                String stadiumName = data.getStringExtra("stadiumName");
                stadiumNameTv.setText(stadiumName);

                // 获取场地信息
                NetRequestTools.getCourseInfo(this,this,courseId);
                break;
            case REQUEST_CODE_FRIEND://选取球友
                ArrayList lists = (ArrayList) data.getSerializableExtra("players");
                // Replaces the contents in place, so the adapter still holds the same list object.
                players.clear();
                players.addAll(lists);
                break;
            case REQUEST_CODE_SCOPE:
                // Rebuilds label, scope ids and groupNos from the returned JSON. For example,
                // [{"scope":3},{"scope":2,"groups":[{"groupName":"A","groupNo":"7"}]}] gives the
                // label 所有球友,A and scope ["3","2"], with groupNos ["7"]. Scope 2 contributes its
                // group names rather than a fixed word.
                scopes = data.getStringExtra("scopes");
                String t = "";
                //设置过或更新过比赛类型，类型id数组和组号数组都清空进行重新设置
                groupNos.clear();
                scope.clear();
                try {
                    JSONArray array = new JSONArray(scopes);
                    for(int i=0;i<array.length();i++){
                        org.json.JSONObject json = array.getJSONObject(i);
                        if(json.getInt("scope") == 3){
                            t += "所有球友,";
                            scope.add("3");
                        }else if(json.getInt("scope") == 1){
                            t += "所有球队,";
                            scope.add("1");
                        }else if(json.getInt("scope") == -100){
                            t += "不直播,";
                            scope.add("-100");
                        }else if(json.getInt("scope") == 0){
                            t += "公开,";
                            scope.add("0");
                        }else if(json.getInt("scope") == 2){
                            scope.add("2");
                            JSONArray jarray = json.getJSONArray("groups");
                            for(int index=0;index<jarray.length();index++){
                                org.json.JSONObject j = jarray.getJSONObject(index);
                                t += j.getString("groupName")+",";
                                groupNos.add(j.getString("groupNo"));
                            }
                        }
                    }

                } catch (JSONException jsone) {
                    jsone.printStackTrace();
                }
                String tag = "";
                // Every label piece ends with a comma, so the last character is dropped to remove
                // the trailing one.
                if(t.length()>1){
                    tag = t.substring(0, t.length() - 1);
                }else{
                    tag = t;
                }

                mtvscopes.setText(tag);
                break;

            case 996:
                ArrayList<GolfPlayerBean> lists5 = (ArrayList<GolfPlayerBean>)data.getSerializableExtra("players");
                // Only the loop sits under this null check; the adapter refresh below runs in
                // either case.
                if(lists5!=null)
                    for(GolfPlayerBean p:lists5){
                        if(!isPlayerSelected(p))
                            players.add(p);
                    }

                    fastRecordAdapter.setDatas(players);
                    fastRecordAdapter.notifyDataSetChanged();

                break;

            //点击头像添加球友
            case 999:
                ArrayList<GolfPlayerBean> lists2 = (ArrayList<GolfPlayerBean>)data.getSerializableExtra("players");
                // The returned list becomes the players field itself, replacing the list object
                // rather than its contents.
                players = lists2;
                fastRecordAdapter.setDatas(players);
                fastRecordAdapter.notifyDataSetChanged();
                break;
            case 1100:
                oftenPlay = 1;
                ArrayList<GolfPlayerBean> lists1 = (ArrayList<GolfPlayerBean>)data.getSerializableExtra("players");
                players = lists1;
                fastRecordAdapter.setDatas(players);
                fastRecordAdapter.notifyDataSetChanged();
                break;

            case 1472:
                ArrayList<GolfPlayerBean> list1 = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");

                if (list1 != null) {
                    for (GolfPlayerBean bean : list1) {
                        // Entries from this page may carry their id in playerName; it is copied
                        // into userName so the exact-match check below compares like with like.
                        if (bean.getPlayerName() != null)
                            bean.setUserName(bean.getPlayerName());
                        //跳过已在列表中的球员

                        boolean selected = false;
                        Iterator<GolfPlayerBean> iterator = players.iterator();
                        while (iterator.hasNext()) {
                            GolfPlayerBean playerBean = iterator.next();
                            // An exact, case-sensitive match on user name, unlike
                            // isPlayerSelected, which ignores case.
                            if ((bean.getUserName()).equals(playerBean.getUserName())) {
                                selected = true;
                                break;
                            }
                        }

                        if (!selected) {
                            if (playerType == 0) {
                                // With a four-player group, entries from the QR page are added
                                // only while fewer than four are listed. Any other playerType adds
                                // them all.
                                if (players.size() < 4) {
                                    bean.setPlayerName(bean.getUserName());
                                    players.add(bean);
                                }
                            } else {
                                bean.setPlayerName(bean.getUserName());
                                players.add(bean);
                            }
                        }
                    }
                }

                fastRecordAdapter.setDatas(players);
                fastRecordAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    @Override
    public void commonConectResult(String result, int requestCode) {
        // Any reply to the round creation lets the button be pressed again.
        if (requestCode == 1163) {
            startRecord.setEnabled(true);
        }
        // An empty or null reply only closes the progress indicator, so the branches below always
        // receive a non-empty string.
        if(result == null || result.length() == 0){
            ProgressManager.closeProgress();
            return;
        }
        try {

            // 分组列表
            if (requestCode == 1000) {

                ProgressManager.closeProgress();

                JSONObject jo = JSONObject.parseObject(result);
                if ("100".equals(jo.get("code"))) {
                    // resultList is replaced only when the code is "100"; otherwise the previous
                    // group list stays.
                    resultList = com.alibaba.fastjson.JSONArray.parseArray(jo.getString("info"), HashMap.class);
                }

            }
           else if (requestCode == 1163) {
                ProgressManager.closeProgress();
                if(result.equals("")){
                    ToastManager.showToastInLongBottom(this,"请求失败,请检查网络连接");
                }else {
                    JSONObject jo = JSONObject.parseObject(result);
                    if(jo.getString("code").equals("100")){
                        // finish runs right away, while skipToOpenBall opens the next screen later
                        // from its own callback.
                        skipToOpenBall(jo.getLongValue("ballId"));
                        finish();

                    }
                }
            }
           else if (requestCode == 1268) {
                ProgressManager.closeProgress();
                JSONObject jo = JSONObject.parseObject(result);
                String code = jo.getString("code");
                if ("100".equals(code)) {

                    // When the location lookup returns a current course, it fills the course id
                    // and name as if picked by hand, then loads the course details; without
                    // currCourse nothing changes.
                    if (jo.containsKey("currCourse")) {
                        JSONObject jsonObject = jo.getJSONObject("currCourse");
                        courseId = jsonObject.getString("id");
                        String yname = jsonObject.getString("shortName");
                        stadiumNameTv.setText(yname);
                        NetRequestTools.getCourseInfo(this, this, courseId);
                    }
                }


            }
           else if (requestCode == 144) {
               //查询同组球队成员
                ProgressManager.closeProgress();

                JSONObject jo = JSONObject.parseObject(result);
                if(jo.getString("code").equals("100")){

                    com.alibaba.fastjson.JSONArray array1 = jo.getJSONArray("players");
                    // Appends each returned member, mapping playerNickName to nickName and
                    // playerName to userName, with no duplicate check against the existing list.
                    for(int i=0;i < array1.size();i++){
                        JSONObject p = array1.getJSONObject(i);
                        GolfPlayerBean player = new GolfPlayerBean();
                        player.setNickName(p.getString("playerNickName"));
                        player.setUserName(p.getString("playerName"));
                        player.setStatus(p.getString("status"));
                        player.setLogo(p.getString("logo"));
                        players.add(player);
                    }
                    fastRecordAdapter.setDatas(players);
                    fastRecordAdapter.notifyDataSetChanged();
                }

           }
           else if (requestCode == 1473) {
                JSONObject jo = JSONObject.parseObject(result);
                if (jo.getString("code").equals("100")) {
                    // data is itself a JSON string and is parsed a second time.
                    JSONObject tText = JSONObject.parseObject(jo.getString("data"));
                    scanmainId = tText.getString("scanmainId");
                    // The QR content is a link whose scene parameter joins the user's name, "1"
                    // and the scanmainId with '#', drawn at size 600.
                    qrCode.setImageBitmap(QRCodeUtil.createQRCode("https://www.golf-app.example/joinBall" + "?scene=" + SysModel.getUserInfo().getUserName() + "#" + "1" + "#" + scanmainId, 600));
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    if (mTimerTask != null) {
                        mTimerTask.cancel();
                        mTimerTask = null;
                    }
                    mTimer = new Timer();
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            NetRequestTools.queryPlayersForScanMain(FastRecordActivity.this,FastRecordActivity.this,scanmainId);

                        }
                    };
                    // First poll after 2 seconds, then every 5 seconds (at 2 s, 7 s, 12 s and so
                    // on). The task runs on the Timer's own thread, not the UI thread.
                    mTimer.schedule(mTimerTask, 2000, 5000);
                }
            }
           else if (requestCode == 1474) {
                ProgressManager.closeProgress();
                JSONObject jo = JSONObject.parseObject(result);
                if("100".equals(jo.get("code"))){
                    JSONObject tText = JSONObject.parseObject(jo.getString("data"));
                    List<GolfPlayerBean> playerBeans = com.alibaba.fastjson.JSONArray.parseArray(tText.getString("playerList"),GolfPlayerBean.class);
                    if(playerBeans.size()>0){
                        for(GolfPlayerBean bean:playerBeans){
                            boolean selected = false;
                            Iterator<GolfPlayerBean> iterator = players.iterator();
                            while (iterator.hasNext()) {
                                GolfPlayerBean playerBean = iterator.next();
                                // Scanned entries carry their id in playerName, which is compared
                                // against userName in the list; an accepted entry gets the same
                                // value copied into its userName.
                                if ((bean.getPlayerName()).equals(playerBean.getUserName())) {
                                    selected = true;
                                    break;
                                }
                            }
                            if (!selected) {
                                // With a four-player group, scanned players are added only while
                                // the list holds fewer than four entries. Any other playerType adds them all.
                                if (playerType != 0 || players.size() < 4) {
                                    bean.setUserName(bean.getPlayerName());
                                    players.add(bean);
                                }
                            }
                        }
                        fastRecordAdapter.setDatas(players);
                        fastRecordAdapter.notifyDataSetChanged();
                    }
                }
            }
           else if (requestCode == 1461) {
                ProgressManager.closeProgress();
                JSONObject jo = JSONObject.parseObject(result);
                if ("100".equals(jo.get("code"))) {
                    // Reads the qrCode field; an empty value is left unhandled.
                    String data = JSONObject.parseObject(jo.getString("data")).getString("qrCode");
                    if (data == null || "".equals(data)) {
                        //未获取到内容

                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
    }


    /**
     *  是否在已选列表里
     */
    private boolean isPlayerSelected(GolfPlayerBean player){
        boolean result = false;
        Iterator<GolfPlayerBean> iterator = players.iterator();
        while(iterator.hasNext()){
            GolfPlayerBean p = iterator.next();
            if(p.getUserName().equalsIgnoreCase(player.getUserName())){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Checks start time, then course, then at least one player, stopping at the first missing item
     * with a toast.
     */
    public void confirmBall(View v){
        if(startTimeTx.getText().equals("")){
            ToastManager.showToastInShortBottom(this,"请选择比赛时间");
            return;
        }
        else if(stadiumNameTv.getText().equals("")){
            ToastManager.showToastInShortBottom(this,"请选择比赛场地");
            return;
        }
        else if(players.size() == 0) {
            ToastManager.showToastInShortBottom(this, "请选择至少一个参赛选手");
            return;
        }
        // The button stays disabled until a 1163 reply, whatever its content, enables it again.
        startRecord.setEnabled(false);
        json.put("playTime", starTimeText);
        // 报名截止时间
        json.put("regDeadLine", starTimeText);
        json.put("course",String.valueOf(courseId));
        json.put("name",stadiumNameTv.getText().toString());
        json.put("initiator",SysModel.getUserInfo().getUserName());
        json.put("playerType",playerType);
        // A plain substring test on the scopes string; when the no-live scope -100 is present, the
        // scopes key is not written.
        if(!scopes.contains("-100"))
            json.put("scopes",com.alibaba.fastjson.JSONArray.parse(scopes));
        com.alibaba.fastjson.JSONArray playerArray = new com.alibaba.fastjson.JSONArray();
        for(GolfPlayerBean p:players){
            JSONObject o = new JSONObject();
            o.put("userName",p.getUserName());
            o.put("nickName",p.getNickName());
            o.put("logo",p.getLogo());
            o.put("isTourist",p.getIsTourist());
            // A player without a tee code gets 1 when the sex is null or 0 and 3 otherwise; the
            // value is also written back to the bean so getTeeName below reads it. A player with
            // sex 1 and no tee code gets 3.
            if(p.getTeeCode() == null){
                if ( p.getSex() == null || p.getSex() == 0){
                    o.put("teeCode",1);
                    p.setTeeCode(1);
                } else {
                    o.put("teeCode",3);
                    p.setTeeCode(3);
                }

            } else {
                o.put("teeCode",p.getTeeCode());
            }

            o.put("teeName", SysModel.getTeeName(p.getTeeCode()));
            playerArray.add(o);
        }
        json.put("players", playerArray);
        json.put("oftenPlay",oftenPlay);
        NetRequestTools.confirmAboutBall(FastRecordActivity.this, FastRecordActivity.this, json);
    }

    private void skipToOpenBall(long ballId) {
         // Loads the round by id, passed as a string, and opens NewOpenBallActivity with the
         // parsed LiveBallBean stored under "ballInfo" inside a Bundle extra named "bundle".
         NetRequestTools.queryBallInfo(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int requestCode) {
                super.commonConectResult(result, requestCode);
                LiveBallBean liveBallBean = JSONObject.parseObject(result,LiveBallBean.class);
                Intent intent = new Intent(FastRecordActivity.this,NewOpenBallActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ballInfo", liveBallBean);
                intent.putExtra("bundle",bundle);
                startActivity(intent);
            }
         },ballId+"");
    }

    /**
     * 加载广告页
     */
    private void setAdView(){
        // Shows the first entry of homePageList as a banner and hides the banner when the list is
        // empty.
        final View adView = findViewById(R.id.adView);
        final TextView adTitle = findViewById(R.id.adTitle);
        NetRequestTools.queryHomeAdv(FastRecordActivity.this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int requestCode) {
                super.commonConectResult(result, requestCode);
                try {
                    JSONObject reqObj = JSONObject.parseObject(result);
                    com.alibaba.fastjson.JSONArray arr = reqObj.getJSONObject("data").getJSONArray("homePageList");
                    // 显示最上面一个
                    if (arr.size() > 0){
                        adView.setVisibility(View.VISIBLE);
                    } else {
                        adView.setVisibility(View.GONE);
                    }
                    if(arr.size()>0){
                        adTitle.setText(arr.getJSONObject(0).getString("title"));
                        // A click reports the ad's homePageId and opens its htmlUrl in the in-app
                        // browser.
                        adView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NetRequestTools.clickHomeAdv(FastRecordActivity.this,null,arr.getJSONObject(0).getInteger("homePageId"));
                                Intent intent = new Intent(FastRecordActivity.this, CommonBrowserActivity.class);
                                intent.putExtra("url",arr.getJSONObject(0).getString("htmlUrl"));
                                startActivity(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },99,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling loop so no further scan queries are issued after the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }
}

/*
 * Shows the statistics hub screen, where each button opens a web page, a native screen, a year
 * picker or a player picker. onResume calls initGPS, which asks for location permission and then
 * stores the fix in the longitude and latitude fields and in SysConst. onClick appends those
 * fields to three ranking page URLs, so they stay 0.0 until the first fix arrives. The
 * player-picker buttons start SelectPlayerActivity with request codes 1 to 5. onActivityResult
 * maps each code back, asks the server whether the chosen player's data may be viewed, and opens
 * the matching screen only when the response's isRecord is nonzero.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.PlayerCurveActivity;
import com.evlalin.golf.app.sys.SysConst;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Also acts as the click listener for every button, since initView passes this to each view.
 */
public class LivingRoomActivity extends BaseActivity {

    /**
     * Starts at 0.0 and is overwritten only by the location callback in initGPS. onClick reads it
     * when building the ranking URLs.
     */
    double longitude; //经度
    /**
     * Follows the same rule as longitude: 0.0 until the first location callback, then the latest
     * fix.
     */
    double latitude; //纬度

    /**
     * Opens this screen without any extras. Nothing in this class reads the incoming intent.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, LivingRoomActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An exception thrown from the base onCreate is printed and swallowed, so layout setup
        // below still runs.
        try {
            super.onCreate(savedInstanceState);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // The layout must be set before initView, because findViewById searches the content view
        // set here.
        setContentView(R.layout.activity_livingroom);
        initTitle("大数据");
        initView();
    }
    /**
     * Registers this activity for each button; onClick then dispatches on the view id. Each id
     * registered here has a matching case in onClick.
     */
    private void initView() {
        findViewById(R.id.jrqyb).setOnClickListener(this);  //今日球友榜
        findViewById(R.id.yzlxb).setOnClickListener(this);  //一周领先榜
        findViewById(R.id.ynwpm).setOnClickListener(this);  //鹰鸟王排名
        findViewById(R.id.wdlsqj).setOnClickListener(this);  //我的历史球局
        findViewById(R.id.qjfx).setOnClickListener(this);  //球局分析
        findViewById(R.id.jsfx).setOnClickListener(this);  //技术分析
        findViewById(R.id.ndzj).setOnClickListener(this);  //年度总结
        findViewById(R.id.gqzj).setOnClickListener(this);  //个球总结
        findViewById(R.id.jbqx).setOnClickListener(this);  //杆变曲线
        findViewById(R.id.pkfx).setOnClickListener(this);  //PK分析
        findViewById(R.id.pkzj).setOnClickListener(this);  //PK总结
        findViewById(R.id.qdsj).setOnClickListener(this);  //球道数据
        findViewById(R.id.qcfx).setOnClickListener(this);  //球场分析
        findViewById(R.id.gl).setOnClickListener(this);  //果岭
        findViewById(R.id.nd).setOnClickListener(this);  //难易
        findViewById(R.id.mg).setOnClickListener(this);  //魔鬼洞

        findViewById(R.id.qylsqj).setOnClickListener(this);  //球友球局
        findViewById(R.id.qyqjfx).setOnClickListener(this);  //球友球局分析
        findViewById(R.id.qyjsfx).setOnClickListener(this);  //球友技术分析
        findViewById(R.id.qygqzj).setOnClickListener(this);  //球友总结
        findViewById(R.id.qyjbqx).setOnClickListener(this);  //球友曲线
        findViewById(R.id.xzqy).setOnClickListener(this);  //选择球友
    }
    /**
     * Each branch builds an Intent from the current user's info in SysModel and takes one of four
     * paths. It opens a web page in CommonBrowserActivity, opens a native screen directly, shows a
     * year-picker dialog, or starts SelectPlayerActivity for a result that is finished in
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The three ranking pages take the user name, then longitude, then latitude, as path
            // segments. The doubles are concatenated with Double.toString, so a fix of 121.47
            // becomes "121.47", and no fix yet becomes "0.0".
            case R.id.gl: //果岭
                Intent courseIntent = new Intent(LivingRoomActivity.this, CommonBrowserActivity.class);
                courseIntent.putExtra("url", "https://www.sportsapp.example/golf/app/newGolf/#/greenSpeedRank/"+ SysModel.getUserInfo().getUserName()+"/"+longitude+"/"+latitude);
                startActivity(courseIntent);
                break;
            case R.id.nd: //难易
                Intent yearsIntent = new Intent(LivingRoomActivity.this, CommonBrowserActivity.class);
                yearsIntent.putExtra("url", "https://www.sportsapp.example/golf/app/newGolf/#/courseDifficultyRank/"+ SysModel.getUserInfo().getUserName()+"/"+longitude+"/"+latitude);
                startActivity(yearsIntent);
                break;
            case R.id.mg: //魔鬼洞
                Intent devilCaveIntent = new Intent(LivingRoomActivity.this, CommonBrowserActivity.class);
                devilCaveIntent.putExtra("url", "https://www.sportsapp.example/golf/app/newGolf/#/devilCaveRank/"+ SysModel.getUserInfo().getUserName()+"/"+longitude+"/"+latitude);
                startActivity(devilCaveIntent);
                break;
            // Unlike the ranking pages, this page gets only the user name, plus a fixed title
            // extra.
            case R.id.jrqyb: //今日球友榜
                Intent playerIntent = new Intent(LivingRoomActivity.this, CommonBrowserActivity.class);
                playerIntent.putExtra("title", "今日球友榜");
                playerIntent.putExtra("url", "https://www.sportsapp.example/golf/app/newGolf/#/friendTotal/"+ SysModel.getUserInfo().getUserName());
                startActivity(playerIntent);
                break;
            // Opens the curve screen without playerName or nickName extras. The friend branch
            // (request code 5) passes both for the chosen player.
            case R.id.jbqx: //杆变曲线
                Intent playerCurveIntent = new Intent(LivingRoomActivity.this, PlayerCurveActivity.class);
                startActivity(playerCurveIntent);
                break;
            // Web page keyed only by the current user name, with a fixed title.
            case R.id.yzlxb: //本周领先排行榜
                Intent weekIntent = new Intent(LivingRoomActivity.this, CommonBrowserActivity.class);
                weekIntent.putExtra("title", "一周领先榜");
                weekIntent.putExtra("url", "https://www.sportsapp.example/golf/app/newGolf/#/ballDailyTotal/"+ SysModel.getUserInfo().getUserName());
                startActivity(weekIntent);
                break;
            // Web page keyed only by the current user name, with a fixed title.
            case R.id.ynwpm : //我的鹰王排名
            Intent eagleIntent = new Intent(LivingRoomActivity.this, CommonBrowserActivity.class);
                eagleIntent.putExtra("title", "鹰鸟王排名");
            eagleIntent.putExtra("url", "https://www.sportsapp.example/golf/app/newGolf/#/ballDailyEagle/"+ SysModel.getUserInfo().getUserName());
            startActivity(eagleIntent);
                break;
            // Passes the current user's own name and nickname under the same keys that request
            // code 1 uses for a chosen friend.
            case R.id.wdlsqj: //我的历史球局
                Intent historyBallIntent = new Intent(LivingRoomActivity.this, HistoryBallsActivity.class);
                historyBallIntent.putExtra("playerName",SysModel.getUserInfo().getUserName());
                historyBallIntent.putExtra("nickName",SysModel.getUserInfo().getNickName());
                startActivity(historyBallIntent);
                break;
            // For the current user, isRecordDetail is always the string "1". The friend path under
            // request code 2 copies it from the server response instead.
            case R.id.qjfx: //球局分析
                Intent totalRecordIntent = new Intent(LivingRoomActivity.this, TotalRecordAnalysisActivity.class);
                totalRecordIntent.putExtra("playerName",SysModel.getUserInfo().getUserName());
                totalRecordIntent.putExtra("nickName",SysModel.getUserInfo().getNickName());
                totalRecordIntent.putExtra("isRecordDetail","1");
                startActivity(totalRecordIntent);
                break;
            // The page URL is the techRecordAnalysis string resource plus a userName query
            // parameter. The title here is built from the user name, while the friend path under
            // request code 3 builds it from the nickname.
            case R.id.jsfx: //技术分析
                Intent recordIntent = new Intent(LivingRoomActivity.this, PlayersAnalysisTechActivity.class);
                recordIntent.putExtra("title",SysModel.getUserInfo().getUserName()+"的近1年技术分析");
                recordIntent.putExtra("hideToolbar",true);
                recordIntent.putExtra("nickName",SysModel.getUserInfo().getNickName());
                recordIntent.putExtra("url", this.getResources().getString(R.string.techRecordAnalysis)+"?userName="+SysModel.getUserInfo().getUserName());
                startActivity(recordIntent);
                break;
            case R.id.ndzj: //年度总结
                // Gets the current calendar year by formatting today with "yyyy" and parsing the
                // result back to an int.
                int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
                final CommonDialog commonDialog = new CommonDialog(this);

                final ArrayList<String> years = new ArrayList<>();


                    // Counts down from the current year to the loop's fixed lower bound,
                    // inclusive, so the list is newest first. A list position maps straight to a
                    // year: if the current year is two past the bound, the list holds three
                    // entries and position 0 is the current year.
                    while (year >= 2015) {
                        years.add(year + "");
                        year--;
                    }
                    commonDialog.setTitle("选择年份");
                    // The click handler parses the chosen string back to an int before passing it
                    // on.
                    commonDialog.setItemsWithoutChk(years, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            commonDialog.dismiss();
                            int selectYear = Integer.parseInt(years.get(position));

                            // MyYearZongJieActivity receives the year as an int extra named
                            // "year".
                            Intent intent = new Intent(LivingRoomActivity.this, MyYearZongJieActivity.class);
                            intent.putExtra("year", selectYear );
                    /* 起始Activity */
                            LivingRoomActivity.this.startActivity(intent);
                            commonDialog.dismiss();
                        }
                    });
                    // The cancel button is registered with no listener.
                    commonDialog.setNegativeButton("取消", null);
                    commonDialog.show();


                break;
            case R.id.gqzj: //个球总结
                Intent gqzjIntent = new Intent(LivingRoomActivity.this, MyNewFootActivity.class);
                startActivity(gqzjIntent);
                break;
            case R.id.pkfx: //PK分析
                // Logs an analytics event through the Umeng agent before opening the comparison
                // screen.
                MobclickAgent.onEvent(LivingRoomActivity.this, "find_hypkzj");
                Intent pkRecordShareCompareIntent = new Intent(LivingRoomActivity.this, RecordSummaryShareCompareActivity.class);
                startActivity(pkRecordShareCompareIntent);
                break;
            case R.id.pkzj: //PK总结
                // Builds the same newest-first year list as the annual summary.
                int  s = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
                final CommonDialog dialog = new CommonDialog(this);
                final ArrayList<String> pkYears = new ArrayList<>();


                while (s >= 2015) {
                    pkYears.add(s + "");
                    s--;
                }
                dialog.setTitle("选择年份");
                // Here the chosen year goes into a web page URL as the year query parameter, next
                // to the current user name, rather than to a native screen.
                dialog.setItemsWithoutChk(pkYears, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        int selectYear = Integer.parseInt(pkYears.get(position));
                        Intent intent = new Intent(LivingRoomActivity.this, CommonBrowserActivity.class);
                        intent.putExtra("title", "PK总结");
                        intent.putExtra("url", "https://www.sportsapp.example/golf/match/Performance/PerformancePK.html?year="+ selectYear +"&userName="+SysModel.getUserInfo().getUserName());
                        LivingRoomActivity.this.startActivity(intent);
                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();

                break;
            // The same selector screen opens for both fairway data and course analysis. The int
            // flag 1 or 2 is the only thing that tells the two apart.
            case R.id.qdsj: //球道数据
                Intent dataIntent = new Intent(LivingRoomActivity.this, SelectStadiumActivity.class);
                dataIntent.putExtra("flag",1);
                startActivity(dataIntent);
                break;
            case R.id.qcfx: //球场数据
                Intent qcfxIntent = new Intent(LivingRoomActivity.this, SelectStadiumActivity.class);
                qcfxIntent.putExtra("flag",2);
                startActivity(qcfxIntent);
                break;

            // Each friend branch starts the picker with maxPlayerCount 1 and a distinct request
            // code: 1 here, 2 for round analysis, 3 for technique, 4 for personal summary and 5
            // for the curve. The code is the only thing onActivityResult uses to choose the
            // destination, so codes and cases must stay in step.
            case R.id.qylsqj: //球友球局
                Intent groupBallsIntent = new Intent(LivingRoomActivity.this, SelectPlayerActivity.class);
                ArrayList<GolfPlayerBean> players =new ArrayList();
                players.add(SysModel.getUserInfo());
                groupBallsIntent.putExtra("players", new ArrayList<GolfPlayerBean>());
                groupBallsIntent.putExtra("maxPlayerCount", 1);
                groupBallsIntent.putExtra("showGroupPlayers", 1);
                groupBallsIntent.putExtra("onlyShowCurrentGroup", 0);
                groupBallsIntent.putExtra("requetType", "createBall");
                groupBallsIntent.putExtra("belongId", "0");
                groupBallsIntent.putExtra("isSuportAllCheck", 0);
                // Request code 1 is handled by the history-rounds case in onActivityResult.
                startActivityForResult(groupBallsIntent, 1);
                break;
            // Uses the same picker setup as the other friend branches; request code 3 leads to the
            // technique analysis screen.
            case R.id.qyjsfx:  //球友技术分析
                Intent selectPlayerScoresIntent = new Intent(LivingRoomActivity.this, SelectPlayerActivity.class);
                ArrayList<GolfPlayerBean> techPlayers =new ArrayList();
                techPlayers.add(SysModel.getUserInfo());
                selectPlayerScoresIntent.putExtra("players", new ArrayList<GolfPlayerBean>());
                selectPlayerScoresIntent.putExtra("maxPlayerCount", 1);
                selectPlayerScoresIntent.putExtra("showGroupPlayers", 1);
                selectPlayerScoresIntent.putExtra("onlyShowCurrentGroup", 0);
                selectPlayerScoresIntent.putExtra("requetType", "createBall");
                selectPlayerScoresIntent.putExtra("belongId", "0");
                selectPlayerScoresIntent.putExtra("isSuportAllCheck", 0);
                // Request code 3 is handled by the technique-analysis case in onActivityResult.
                startActivityForResult(selectPlayerScoresIntent, 3);
                break;
            // Uses the same picker setup; request code 2 leads to TotalRecordAnalysisActivity.
            case R.id.qyqjfx: //球友球局分析
                Intent selectPlayerRoundIntent = new Intent(LivingRoomActivity.this, SelectPlayerActivity.class);
                ArrayList<GolfPlayerBean> playerRound =new ArrayList();
                playerRound.add(SysModel.getUserInfo());
                selectPlayerRoundIntent.putExtra("players", new ArrayList<GolfPlayerBean>());
                selectPlayerRoundIntent.putExtra("maxPlayerCount", 1);
                selectPlayerRoundIntent.putExtra("showGroupPlayers", 1);
                selectPlayerRoundIntent.putExtra("onlyShowCurrentGroup", 0);
                selectPlayerRoundIntent.putExtra("requetType", "createBall");
                selectPlayerRoundIntent.putExtra("belongId", "0");
                selectPlayerRoundIntent.putExtra("isSuportAllCheck", 0);
                // Request code 2 is handled by the round-analysis case in onActivityResult.
                startActivityForResult(selectPlayerRoundIntent, 2);
                break;
            // Uses the same picker setup; request code 4 leads to MyNewFootActivity for the chosen
            // player.
            case R.id.qygqzj: //球友个球总结
                Intent selectPlayerGqIntent = new Intent(LivingRoomActivity.this, SelectPlayerActivity.class);
                ArrayList<GolfPlayerBean> gqzjPlayers =new ArrayList();
                gqzjPlayers.add(SysModel.getUserInfo());
                selectPlayerGqIntent.putExtra("players", new ArrayList<GolfPlayerBean>());
                selectPlayerGqIntent.putExtra("maxPlayerCount", 1);
                selectPlayerGqIntent.putExtra("showGroupPlayers", 1);
                selectPlayerGqIntent.putExtra("onlyShowCurrentGroup", 0);
                selectPlayerGqIntent.putExtra("requetType", "createBall");
                selectPlayerGqIntent.putExtra("belongId", "0");
                selectPlayerGqIntent.putExtra("isSuportAllCheck", 0);
                // Request code 4 is handled by the personal-summary case in onActivityResult.
                startActivityForResult(selectPlayerGqIntent, 4);
                break;
            // Uses the same picker setup; request code 5 leads to PlayerCurveActivity for the
            // chosen player.
            case R.id.qyjbqx: //球友杆变曲线
                Intent selectPlayerQxIntent = new Intent(LivingRoomActivity.this, SelectPlayerActivity.class);
                ArrayList<GolfPlayerBean> qxPlayers =new ArrayList();
                qxPlayers.add(SysModel.getUserInfo());
                selectPlayerQxIntent.putExtra("players", new ArrayList<GolfPlayerBean>());
                selectPlayerQxIntent.putExtra("maxPlayerCount", 1);
                selectPlayerQxIntent.putExtra("showGroupPlayers", 1);
                selectPlayerQxIntent.putExtra("onlyShowCurrentGroup", 0);
                selectPlayerQxIntent.putExtra("requetType", "createBall");
                selectPlayerQxIntent.putExtra("belongId", "0");
                selectPlayerQxIntent.putExtra("isSuportAllCheck", 0);
                // Request code 5 is handled by the curve case in onActivityResult.
                startActivityForResult(selectPlayerQxIntent, 5);
                break;
            // Opens the friends web page keyed by the current user name; nothing is returned to
            // this activity.
            case R.id.xzqy://选择球友
                Intent intent = new Intent(LivingRoomActivity.this, CommonBrowserActivity.class);
                intent.putExtra("url", "https://www.sportsapp.example/golf/app/newGolf/#/myFriend/"+ SysModel.getUserInfo().getUserName());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Requests fine and coarse location together. RxPermissions emits true only when every
     * requested permission is granted. If granted, it starts a network-provider location request
     * whose callback updates the coordinates. If refused, it shows the app-settings prompt from
     * TDevice. onResume calls it on each resume, so the permission check and a new LocationUtil
     * request run again each time.
     */
    public void initGPS(){
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // The arguments are this activity, 1, the network provider and the
                        // listener; the listener is where any fix is delivered.
                        new LocationUtil().startLocation(this, 1, LocationManager.NETWORK_PROVIDER, new LocationUtil.LocationSuccessListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                // Writes both the fields read by onClick and the static SysConst
                                // values, so other code can read the last fix without a reference
                                // to this activity.
                                longitude = location.getLongitude();//经度
                                latitude = location.getLatitude();//纬度
                                SysConst.LONGITUDE = longitude;
                                SysConst.LATITUDE = latitude;
                            }

                            @Override
                            public void onLocationFail() {

                            }
                        });

                        //拥有某个权限
                    } else {
                        // 未获权限
                        TDevice.getAppDetailSettingIntent(this,"" +"此功能需要访问手机SD卡权限","\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");

                    }
                });
    }

    /**
     * Finishes the five friend flows started from onClick. Each case takes the first player
     * returned under "players" and calls getGolfPlayerInfo with that player's user name and an
     * empty string. It then parses the JSON response into a map and reads isRecord, treating a
     * missing key as "0". A value of 0 shows a no-permission toast; anything else opens the
     * destination screen for that player.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker result does nothing; data is read only after RESULT_OK.
        if(resultCode==RESULT_OK) {
            switch (requestCode) {
                case 5:  //球友曲线
                    // A null or empty list skips the network call, so no screen opens and no toast
                    // appears.
                    final ArrayList<GolfPlayerBean> playersQx = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                    if (playersQx != null && playersQx.size() > 0) {
                        // The result arrives later in commonConectResult. playersQx is final so
                        // the anonymous callback can still read it at that point.
                        NetRequestTools.getGolfPlayerInfo(this,new SampleConnection() {
                            @Override
                            public void commonConectResult(String result, int what) {
                                super.commonConectResult(result, what);
                                // Closes the shared progress indicator before the response is
                                // parsed.
                                ProgressManager.closeProgress();

                                // The response must be a JSON object. String.valueOf turns a
                                // numeric isRecord such as Integer 1 into "1". A value that is not
                                // an integer makes parseInt throw NumberFormatException.
                                Map<String, Object> map = JSONObject.parseObject(
                                        result, new HashMap<String, Object>().getClass());
                                String s = map.get("isRecord") == null ? "0" : String.valueOf(map.get("isRecord"));
                                int isRecord = Integer.parseInt(s == null ? "0" : s);
                                // Only 0 is refused, so any nonzero value, such as 2, opens the
                                // screen.
                                if (isRecord == 0) {   //isRecord为0是无权限0，1是有权限
                                    ToastManager.showToastInShortBottom(LivingRoomActivity.this, "您无权限查看他的数据！");
                                } else {
                                    // Unlike the own-curve button, this passes the chosen player's
                                    // name and nickname.
                                    Intent qxIntent = new Intent(LivingRoomActivity.this, PlayerCurveActivity.class);
                                    qxIntent.putExtra("playerName",playersQx.get(0).getUserName());
                                    qxIntent.putExtra("nickName",playersQx.get(0).getNickName());
                                    LivingRoomActivity.this.startActivity(qxIntent);
                                }}
                        },playersQx.get(0).getUserName(),"");
                    }
                    break;
                // Personal summary for the chosen friend, gated by the same isRecord check.
                case 4: //个球总结
                    final ArrayList<GolfPlayerBean> playersGq = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                    if (playersGq != null && playersGq.size() > 0) {
                        NetRequestTools.getGolfPlayerInfo(this,new SampleConnection() {
                            @Override
                            public void commonConectResult(String result, int what) {
                                super.commonConectResult(result, what);
                                ProgressManager.closeProgress();

                                Map<String, Object> map = JSONObject.parseObject(
                                        result, new HashMap<String, Object>().getClass());
                                String s = map.get("isRecord") == null ? "0" : String.valueOf(map.get("isRecord"));
                                int isRecord = Integer.parseInt(s == null ? "0" : s);
                                if (isRecord == 0) {   //isRecord为0是无权限0，1是有权限
                                    ToastManager.showToastInShortBottom(LivingRoomActivity.this, "您无权限查看他的数据！");
                                } else {
                                    // MyNewFootActivity gets the chosen player's name and nickname
                                    // here, while the own-summary button opens it without extras.
                                    Intent intent = new Intent(LivingRoomActivity.this, MyNewFootActivity.class);
                                    intent.putExtra("playerName",playersGq.get(0).getUserName());
                                    intent.putExtra("nickName",playersGq.get(0).getNickName());
                                    LivingRoomActivity.this.startActivity(intent);
                                }}
                        },playersGq.get(0).getUserName(),"");
                    }
                    break;
                // Technique analysis for the chosen friend. Unlike the other cases, this callback
                // does not call ProgressManager.closeProgress.
                case 3:  //球友技术分析
                    final ArrayList<GolfPlayerBean> playersTech = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                    if (playersTech != null && playersTech.size() > 0) {
                        NetRequestTools.getGolfPlayerInfo(this,new SampleConnection() {
                            @Override
                            public void commonConectResult(String result, int what) {
                                super.commonConectResult(result, what);
                                Map<String, Object> map = JSONObject.parseObject(
                                        result, new HashMap<String, Object>().getClass());
                                String s = map.get("isRecord") == null ? "0" : String.valueOf(map.get("isRecord"));
                                int isRecord = Integer.parseInt(s == null ? "0" : s);
                                if (isRecord == 0) {   //isRecord为0是无权限0，1是有权限
                                    ToastManager.showToastInShortBottom(LivingRoomActivity.this, "您无权限查看他的数据！");
                                } else {
                                    Intent qylsIntent = new Intent(LivingRoomActivity.this, PlayersAnalysisTechActivity.class);

                                    // The title uses the friend's nickname, while the URL's
                                    // userName query parameter uses the friend's user name.
                                    qylsIntent.putExtra("title",playersTech.get(0).getNickName()+"的近1年技术分析");
                                    qylsIntent.putExtra("hideToolbar",true);
                                    qylsIntent.putExtra("nickName",playersTech.get(0).getNickName());
                                    qylsIntent.putExtra("url", LivingRoomActivity.this.getResources().getString(R.string.techRecordAnalysis)+"?userName="+playersTech.get(0).getUserName());
                                    LivingRoomActivity.this.startActivity(qylsIntent);
                                }}
                        },playersTech.get(0).getUserName(),"");
                    }
                    break;
                // Round analysis for the chosen friend, gated by isRecord.
                case 2:  //球友球局分析
                    final ArrayList<GolfPlayerBean> playersRound = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                    if (playersRound != null && playersRound.size() > 0) {
                        NetRequestTools.getGolfPlayerInfo(this,new SampleConnection() {
                            @Override
                            public void commonConectResult(String result, int what) {
                                super.commonConectResult(result, what);
                                ProgressManager.closeProgress();

                                Map<String, Object> map = JSONObject.parseObject(
                                        result, new HashMap<String, Object>().getClass());
                                String s = map.get("isRecord") == null ? "0" : String.valueOf(map.get("isRecord"));
                                int isRecord = Integer.parseInt(s == null ? "0" : s);
                                if (isRecord == 0) {   //isRecord为0是无权限0，1是有权限
                                    ToastManager.showToastInShortBottom(LivingRoomActivity.this, "您无权限查看他的数据！");
                                } else {
                                    Intent qylsIntent = new Intent(LivingRoomActivity.this, TotalRecordAnalysisActivity.class);
                                    qylsIntent.putExtra("playerName",playersRound.get(0).getUserName());
                                    qylsIntent.putExtra("nickName",playersRound.get(0).getNickName());
                                    // Forwards the response's isRecordDetail as a string, or "0"
                                    // when absent. For example, an Integer 1 becomes "1". The
                                    // own-data button always sends "1".
                                    qylsIntent.putExtra("isRecordDetail",String.valueOf(map.get("isRecordDetail") == null?"0":map.get("isRecordDetail")));
                                    LivingRoomActivity.this.startActivity(qylsIntent);
                                }}
                        },playersRound.get(0).getUserName(),"");
                    }
                    break;
                // History rounds for the chosen friend, gated by isRecord.
                case 1:  //球友历史球局
                    final ArrayList<GolfPlayerBean> players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                    if (players != null && players.size() > 0) {
                        NetRequestTools.getGolfPlayerInfo(this,new SampleConnection() {
                            @Override
                            public void commonConectResult(String result, int what) {
                                super.commonConectResult(result, what);
                                ProgressManager.closeProgress();

                                Map<String, Object> map = JSONObject.parseObject(
                                        result, new HashMap<String, Object>().getClass());
                                String s = map.get("isRecord") == null ? "0" : String.valueOf(map.get("isRecord"));
                                int isRecord = Integer.parseInt(s == null ? "0" : s);
                                if (isRecord == 0) {   //isRecord为0是无权限0，1是有权限
                                    ToastManager.showToastInShortBottom(LivingRoomActivity.this, "您无权限查看他的数据！");
                                } else {
                                // Uses the same playerName and nickName keys as the own-history
                                // button.
                                Intent qylsIntent = new Intent(LivingRoomActivity.this, HistoryBallsActivity.class);
                                qylsIntent.putExtra("playerName",players.get(0).getUserName());
                                qylsIntent.putExtra("nickName",players.get(0).getNickName());
                                LivingRoomActivity.this.startActivity(qylsIntent);
                                }}
                        },players.get(0).getUserName(),"");
                    }


                    break;
            }
        }
    }
    /**
     * Calling initGPS here refreshes the coordinates each time the screen returns to the
     * foreground, including after the settings prompt or any child screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initGPS();
    }
}

/*
 * Configures a cross-group PK match and uploads it. The launching intent supplies the course, play
 * mode, match type, player count and a serialized player list, and these decide which rule panels
 * and which player-view builder are shown. Default rule templates are requested over the network
 * on start, and picker screens opened with startActivityForResult overwrite the chosen rule ids,
 * start hole and lars point values in onActivityResult. Save passes a two-second double-click
 * guard, then saveRule validates the choices, gathers players, strokes and scores from the built
 * player view into the shared match object and posts it. A successful save response broadcasts an
 * update, returns the match as the result and finishes.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.Match8421Adapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.MatchConfig8421Bean;
import com.evlalin.golf.bean.PKModelBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.MatchConfigDetailsUtil;
import com.evlalin.golf.util.MatchConfigLarsUtil;
import com.evlalin.golf.util.MatchConfigPKNewUtils;
import com.evlalin.golf.util.MatchConfigPkViewUtil;
import com.evlalin.golf.util.MathConfigDetailNewUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable row registers the activity itself through setOnClickListener(this), so the class
 * must stay usable as a View.OnClickListener through its base class; all routing then happens in
 * the single onClick switch on view id.
 */
public class KuazuPKModelConfigActivity extends BaseActivity {

    /**
     * Course id from the intent; it is put into match and also handed to the start-hole picker so
     * that screen can list the course's holes.
     */
    private String courseId;
    /**
     * Forwarded unchanged to every rule picker and default-rule request and written into match, so
     * changing it changes which templates are offered.
     */
    private String matchType;
    private String belongId;
    private LinearLayout strokeLayout;
    private LinearLayout holeLayout;
    private LinearLayout ruleLayout;
    private TextView ruleText;
    private TextView strokeText;
    private TextView holeText;
    /**
     * Built once in getIntentParams from the intent's map list; getPlayers later mutates these
     * same beans (playerUuid, and isChecked for some modes) and the player-view utilities read
     * their check state and serial numbers.
     */
    private ArrayList<GolfPlayerBean> selectPlayers = new ArrayList<>();
    private LinearLayout ruleConfig;
    private LinearLayout playerArea;
    /**
     * Last rule info objects taken from the default-rule responses; only their templateName and id
     * are read, to fill the labels and ruleId or ruleId1.
     */
    private com.alibaba.fastjson.JSONObject rule;
    private com.alibaba.fastjson.JSONObject hole;
    private com.alibaba.fastjson.JSONObject stroke;
    private TextView save;
    private View view;
    private LinearLayout configStroke;
    private LinearLayout introduction;
    /**
     * Tab order is significant: index 0 compares strokes and holes, 1 strokes only, 2 holes only,
     * and saveRule maps these indexes to isTwo values 0, 2 and 1.
     */
    private String[] mTitles = {"杆洞都比", "仅比杆", "仅比洞"};
    private SegmentTabLayout mTab;
    private LinearLayout tabLayout;
    private TextView fourRuleText;
    private LinearLayout larsLayout;
    private TextView larsText;
    private LinearLayout fourRuleConfig;
    /**
     * Kept as a field and reused across save attempts, so keys written during an earlier attempt
     * that stopped at a validation toast stay in the object unless a later attempt overwrites
     * them.
     */
    private JSONObject match = new JSONObject();
    /**
     * -1 means no lars point option has been picked; saveRule refuses the modes that need it while
     * it is -1, and some modes force it to 0 instead.
     */
    private int larsRule = -1;
    private PKModelBean mPKModelBean;
    /**
     * Number of PK players from the intent, defaulting to 2; it selects the visibility branches in
     * getIntentParams and the 2/3, 4 and above-4 branches of saveRule.
     */
    private int count;
    /**
     * Decimal string of the bean's play mode, compared against string literals everywhere, e.g.
     * play mode 20 becomes "20".
     */
    private String mode;
    private LinearLayout fourRuleLayout;
    /**
     * Both arrays start empty and are only replaced when a utility returns a non-null array, so a
     * null result keeps the value from the previous attempt.
     */
    private JSONArray scores = new JSONArray();
    private JSONArray strokes = new JSONArray();
    /**
     * Time of the last accepted save click, used by isFastDoubleClick; it starts at 0 so the first
     * click is always accepted.
     */
    private long lastClickTime;
    /**
     * Sent as isTwo: 0 for mode 20, otherwise the play mode number, and replaced by the tab
     * mapping when mode 20 has 3 or 4 players or when count is 3.
     */
    private int isTwo;
    /**
     * ruleId holds the main rule (or the hole rule for mode 20); ruleId1 holds the stroke rule and
     * is only required and sent for mode 20.
     */
    private String ruleId;
    private String ruleId1;
    /**
     * Pot settings as strings read from the player view; only modes 12 and 33 read and send them,
     * other modes send 0 for all three.
     */
    private String potMode;
    private String potType;
    private String potValue;
    /**
     * Options shown in the lars dialog; replaced on each chooseLars call and indexed by the
     * clicked list position.
     */
    private ArrayList<MatchConfigLarsUtil.LarsBean> larsList = new ArrayList<>();
    private View larsBestPointView;
    private View larsTotalPointView;
    private View larsWorestPointView;
    private View larsDoublePointView;
    private View larsMultiplyPointView;
    private TextView larsBestPoint;
    private TextView larsTotalPoint;
    private TextView larsWorestPoint;
    private TextView larsDoublePoint;
    private TextView larsMultiplyPoint;
    private View larsBestPointLineView;
    private View larsTotalPointLineView;
    private View larsWorestPointLineView;
    private View larsDoublePointLineView;
    private View larsMultiplyPointLineView;
    private ScrollView scrollView;
    private LinearLayout fuXiaLarsRuleLayout;
    private TextView fuXiaLarsRuleText;
    private LinearLayout fuXiaLarsRule;
    private LinearLayout sOrBigLayout;//忽略大小点
    private TextView sOrBig;
    /**
     * Set by getPlayers to 1 plus the number of players it counted, so the checks "size < 5"
     * demand at least four counted players; it starts at 1.
     */
    private int size = 1;
    /**
     * Position chosen in the big/small point dialog as a string, "0" until changed; it is sent
     * only for modes 28, 29 and 34.
     */
    String ignorePoint="0";
    private TextView holeIndex;
    /**
     * Start hole returned by the picker; it stays null until chosen and saveRule refuses to save
     * while it is null.
     */
    private String openHoleIndex;
    /**
     * Rebuilt from scratch by every getPlayers call, then sorted in place by changePlayer or
     * changeSort for some modes.
     */
    private JSONArray players;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before getIntentParams, because the latter switches the visibility
        // of the views it binds and fills playerArea through initPlayerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_model_config_kuazu);

        initView();
        getIntentParams();

    }

    /**
     * Binds every view once and registers click handling; no data is read here, so the visibility
     * set in getIntentParams decides which rows the user actually sees.
     */
    private void initView() {

        ruleText = (TextView) findViewById(R.id.ruleText);
        ruleLayout = findViewById(R.id.ruleLayout);
        strokeText = (TextView) findViewById(R.id.strokeText);
        strokeLayout = findViewById(R.id.strokeLayout);
        holeText = (TextView) findViewById(R.id.holeText);
        holeLayout = findViewById(R.id.holeLayout);
        ruleConfig = findViewById(R.id.ruleConfig);
        playerArea = findViewById(R.id.playerArea);
        configStroke = findViewById(R.id.configStroke);
        tabLayout = findViewById(R.id.tabLayout);
        fourRuleText = (TextView) findViewById(R.id.fourRuleText);
        larsText = (TextView) findViewById(R.id.larsText);
        fourRuleConfig = findViewById(R.id.fourRuleConfig);
        larsLayout = findViewById(R.id.larsLayout);
        fourRuleLayout = findViewById(R.id.fourRuleLayout);
        fuXiaLarsRuleText = (TextView) findViewById(R.id.fuXiaLarsRuleText);
        sOrBigLayout =findViewById(R.id.sOrBigLayout);
        fuXiaLarsRuleLayout = findViewById(R.id.fuXiaLarsRuleLayout);
        sOrBig=(TextView)findViewById(R.id.sOrBig);
        fuXiaLarsRule = findViewById(R.id.fuXiaLarsRule);
        larsLayout = findViewById(R.id.larsLayout);
        introduction = findViewById(R.id.introduction);
        scrollView = findViewById(R.id.scrollView);
        introduction.setOnClickListener(this);
        save = findViewById(R.id.saveBtn);
        save.setOnClickListener(this);
        mTab = findViewById(R.id.tab);
        // Tab titles are set here, but the select listener is only attached in initPlayerView once
        // the player view it drives exists.
        mTab.setTabData(mTitles);

        //规则选择
        ruleLayout.setOnClickListener(this);
        strokeLayout.setOnClickListener(this);
        holeLayout.setOnClickListener(this);
        fourRuleLayout.setOnClickListener(this);
        fuXiaLarsRuleLayout.setOnClickListener(this);
        sOrBigLayout.setOnClickListener(this);
        larsLayout.setOnClickListener(this);


        // Five lars point rows, each with a clickable row, a value label and a divider line;
        // fullLarsWeight shows or hides each row together with its divider.
        larsBestPointView = findViewById(R.id.larsBestPointView);
        larsTotalPointView = findViewById(R.id.larsTotalPointView);
        larsWorestPointView = findViewById(R.id.larsWorestPointView);
        larsDoublePointView = findViewById(R.id.larsDoublePointView);
        larsMultiplyPointView = findViewById(R.id.larsMultiplyPointView);
        larsBestPointView.setOnClickListener(this);
        larsTotalPointView.setOnClickListener(this);
        larsWorestPointView.setOnClickListener(this);
        larsDoublePointView.setOnClickListener(this);
        larsMultiplyPointView.setOnClickListener(this);
        larsBestPoint = (TextView) findViewById(R.id.larsBestPoint);
        larsTotalPoint = (TextView) findViewById(R.id.larsTotalPoint);
        larsWorestPoint = (TextView) findViewById(R.id.larsWorestPoint);
        larsDoublePoint = (TextView) findViewById(R.id.larsDoublePoint);
        larsMultiplyPoint = (TextView) findViewById(R.id.larsMultiplyPoint);

        larsBestPointLineView = findViewById(R.id.larsBestPointLineView);
        larsTotalPointLineView = findViewById(R.id.larsTotalPointLineView);
        larsWorestPointLineView = findViewById(R.id.larsWorestPointLineView);
        larsDoublePointLineView = findViewById(R.id.larsDoublePointLineView);
        larsMultiplyPointLineView = findViewById(R.id.larsMultiplyPointLineView);

        holeIndex = (TextView) findViewById(R.id.holeIndex);
        // The start hole has its own listener rather than the onClick switch; its picker answers
        // on request code 995, which fills openHoleIndex.
        holeIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KuazuPKModelConfigActivity.this, SelectOpenHoleActivity.class);
                intent.putExtra("courseId",courseId);
                startActivityForResult(intent,995);
            }
        });
    }

    /**
     * Needs mPKModelBean, count and mode already set, so it runs at the end of getIntentParams;
     * the view it builds is the field saveRule and onActivityResult later search for player
     * inputs.
     */
    private void initPlayerView() {
        // Modes 22, 23, 28, 29 and 34 use the newer builder; every other mode uses
        // MatchConfigPkViewUtil, and both receive the same players, play mode, count and scroll
        // view.
        if ("22".equals(mode) || "23".equals(mode)|| "28".equals(mode)||"29".equals(mode)||"34".equals(mode)){
            view = MathConfigDetailNewUtil.getPlayersPkView(this,selectPlayers,mPKModelBean.getPlayMode(),count,KuazuPKModelConfigActivity.this,scrollView);
        }else {
            view = MatchConfigPkViewUtil.getPlayersPkView(this,selectPlayers,mPKModelBean.getPlayMode(),count,KuazuPKModelConfigActivity.this,scrollView);
        }
        // When the builder returns null the previous contents of playerArea stay and view stays
        // null.
        if (view != null){
            playerArea.removeAllViews();
            playerArea.addView(view);
        }
        //杆洞都比 / 仅比杆 / 仅比洞 切换
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                MatchConfigDetailsUtil.chooseRule(view,position,strokeLayout,holeLayout);
            }
            @Override
            public void onTabReselect(int position) {
                MatchConfigDetailsUtil.chooseRule(view,position,strokeLayout,holeLayout);
            }
        });
    }

    /**
     * Reads the launch extras, shapes the rule panels for the mode and count, requests default
     * rules and finally builds the player view; the players extra must be present, since the loop
     * below iterates it directly.
     */
    private void getIntentParams() {
        courseId = getIntent().getStringExtra("courseId");
        mPKModelBean = (PKModelBean) getIntent().getSerializableExtra("PKModelBean");
        matchType = getIntent().getStringExtra("matchType");
        belongId = getIntent().getStringExtra("belongId");
        // Each map value goes through String.valueOf, so a missing key becomes the text "null";
        // teeCode and playRule go through Integer.parseInt, which throws NumberFormatException for
        // anything non-numeric.
        ArrayList<HashMap> playersHashMap = (ArrayList<HashMap>) getIntent().getSerializableExtra("players");
        for (HashMap temp : playersHashMap){
            GolfPlayerBean golfPlayerBean = new GolfPlayerBean();
            golfPlayerBean.setUuid(String.valueOf(temp.get("uuid")));
            golfPlayerBean.setNickName(String.valueOf(temp.get("nickName")));
            // userName is filled from uuid, and getPlayers later sends userName as playerUuid, so
            // both carry the same id.
            golfPlayerBean.setUserName(String.valueOf(temp.get("uuid")));
            golfPlayerBean.setPlayerName(String.valueOf(temp.get("playerName")));
            golfPlayerBean.setTeeCode(Integer.parseInt(String.valueOf(temp.get("teeCode"))));
            golfPlayerBean.setTeeName(String.valueOf(temp.get("teeName")));
            golfPlayerBean.setPlayRule(Integer.parseInt(String.valueOf(temp.get("playRule"))));
            golfPlayerBean.setPlayRuleName(String.valueOf(temp.get("playRuleName")));
            golfPlayerBean.setPlayerBallId(String.valueOf(temp.get("playerBallId")));
            golfPlayerBean.setLogo(String.valueOf(temp.get("logo")));
            selectPlayers.add(golfPlayerBean);
        }
        // The count decides the layout below, e.g. count 3 with mode "20" shows the tabs and the
        // stroke/hole rule panel.
        count = getIntent().getIntExtra("count",2);
        mode = String.valueOf(mPKModelBean.getPlayMode());
        // The stroke/hole/both tabs appear only for mode "20" with 3 or 4 players; two players
        // always compare both.
        if ((count == 3 || count == 4) && "20".equals(mode)){
            tabLayout.setVisibility(View.VISIBLE);
        }else {
            tabLayout.setVisibility(View.GONE);
        }
        //选择规则
        if ((count == 2 || count == 3 || count == 4) && "20".equals(mode)){
            ruleLayout.setVisibility(View.GONE);
            ruleConfig.setVisibility(View.VISIBLE);
            fuXiaLarsRule.setVisibility(View.GONE);
        }else {
            ruleLayout.setVisibility(View.VISIBLE);
            ruleConfig.setVisibility(View.GONE);
            fuXiaLarsRule.setVisibility(View.GONE);
        }
        // The && binds only to the parenthesised group, so modes 11, 12, 14, 19, 21, 28, 29 and 34
        // switch to the four-player rule row only at count 4, while modes 15, 16, 24, 25, 30 to 35
        // switch for any count.
        if (count == 4 && ("11".equals(mode) || "12".equals(mode) ||"28".equals(mode)||"29".equals(mode) || "14".equals(mode) ||"34".equals(mode) ||"19".equals(mode) || "21".equals(mode)) || "15".equals(mode) ||
                "16".equals(mode) || "24".equals(mode) || "25".equals(mode)|| "30".equals(mode) ||"31".equals(mode) || "32".equals(mode) || "33".equals(mode)||"34".equals(mode)||"35".equals(mode)){
            fourRuleConfig.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            ruleLayout.setVisibility(View.GONE);
            ruleConfig.setVisibility(View.GONE);
            fuXiaLarsRule.setVisibility(View.GONE);
        }
        // Runs after the block above, so for modes 28, 29 and 34 it overrides any earlier choice
        // and leaves only the fuXia lars rule row visible.
        if ("28".equals(mode)||"29".equals(mode)||"34".equals(mode)){//纯比杆专享规则
            fourRuleConfig.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            ruleLayout.setVisibility(View.GONE);
            ruleConfig.setVisibility(View.GONE);
            fuXiaLarsRule.setVisibility(View.VISIBLE);
        }
        initTitle(mPKModelBean.getModeName());

        // Mode "20" needs two defaults, one for the hole rule and one for the stroke rule, which
        // arrive separately in commonConectResult; other modes request one default for their own
        // mode.
        if ("20".equals(mode)){
           NetRequestTools.getDefaultRuleNew2Hole(this, this, "1", matchType, "0", null);
            NetRequestTools.getDefaultRuleNew2Stroke(this, this, "2", matchType, "0", null);
        }else {
            NetRequestTools.getDefaultRuleNew(this, this, mode, matchType, "0", null);
        }
        initPlayerView();
    }

    /**
     * Rule rows open AllRuleActivity with distinct request codes so onActivityResult knows which
     * id to fill: 999 general, 998 stroke, 997 hole, 996 fuXia lars rule.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ruleLayout:
                intent = new Intent(this, AllRuleActivity.class);
                intent.putExtra("htmlUrl", mPKModelBean.getHtmlUrl());
                intent.putExtra("playMode",mode);
                intent.putExtra("modeName",mPKModelBean.getModeName());
                intent.putExtra("matchType",matchType);
                intent.putExtra("belongId",belongId);
                intent.putExtra("isPKModel",true);
                startActivityForResult(intent,999);
                break;
            case R.id.strokeLayout:
                intent = new Intent(this, AllRuleActivity.class);
                intent.putExtra("htmlUrl", mPKModelBean.getHtmlUrl());
                // The stroke picker always asks for play mode "2" and the hole picker for "1",
                // whatever the match's own mode is.
                intent.putExtra("playMode","2");
                intent.putExtra("modeName","二人比杆");
                intent.putExtra("isPKModel",true);
                intent.putExtra("matchType",matchType);
                intent.putExtra("belongId",belongId);
                startActivityForResult(intent,998);
                break;
            case R.id.holeLayout:
                intent = new Intent(this, AllRuleActivity.class);
                intent.putExtra("htmlUrl", mPKModelBean.getHtmlUrl());
                intent.putExtra("playMode","1");
                intent.putExtra("modeName","二人比洞");
                intent.putExtra("matchType",matchType);
                intent.putExtra("belongId",belongId);
                intent.putExtra("isPKModel",true);
                startActivityForResult(intent,997);
                break;
            // Repeated taps within two seconds are dropped so only one save request goes out.
            case R.id.saveBtn:
                if (!isFastDoubleClick()){
                    saveRule();
                }
                break;
            case R.id.introduction:
                intent = new Intent(this, PKModelIntroduceActivity.class);
                intent.putExtra("modeName",mPKModelBean.getModeName());
                intent.putExtra("context",mPKModelBean.getContext());
                startActivity(intent);
                break;
            // Opens the same picker with the same code as the general rule row; on return, code
            // 999 updates whichever of the two labels is visible.
            case R.id.fourRuleLayout:
                intent = new Intent(this, AllRuleActivity.class);
                intent.putExtra("htmlUrl", mPKModelBean.getHtmlUrl());
                intent.putExtra("playMode",mode);
                intent.putExtra("modeName",mPKModelBean.getModeName());
                intent.putExtra("matchType",matchType);
                intent.putExtra("belongId",belongId);
                intent.putExtra("isPKModel",true);
                startActivityForResult(intent,999);
                break;
            case R.id.fuXiaLarsRuleLayout:
                intent = new Intent(this, AllRuleActivity.class);
                intent.putExtra("htmlUrl", mPKModelBean.getHtmlUrl());
                intent.putExtra("playMode",mode);
                intent.putExtra("modeName",mPKModelBean.getModeName());
                intent.putExtra("matchType",matchType);
                intent.putExtra("belongId",belongId);
                intent.putExtra("isPKModel",true);
                startActivityForResult(intent,996);
                break;
            case R.id.sOrBigLayout://忽略大小
                ignorePointDialog();
                break;
            case R.id.larsLayout:
                chooseLars();
                break;
            // Each lars point row passes its own key, which becomes both the request code and the
            // resultCode of the edit screen: 1 best, 2 total, 3 multiply, 4 worst, 5 double.
            case R.id.larsBestPointView:
                startEdit("最好成绩点数", 1, larsBestPoint.getText().toString());
                break;
            case R.id.larsTotalPointView:
                startEdit("成绩和点数", 2, larsTotalPoint.getText().toString());
                break;
            case R.id.larsWorestPointView:
                startEdit("最差成绩点数", 4, larsWorestPoint.getText().toString());
                break;
            case R.id.larsDoublePointView:
                startEdit("双杀点数", 5, larsDoublePoint.getText().toString());
                break;
            case R.id.larsMultiplyPointView:
                startEdit("成绩积点数", 3, larsMultiplyPoint.getText().toString());
                break;
            default:
                break;
        }
    }

    // 开始编辑
    public void startEdit(String title, int key, String info) {
        // The edit screen is limited to numeric input and starts with the current label text;
        // onActivityResult matches its answer by resultCode equal to key, not by request code.
        Intent intent = new Intent(this, DetailEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("info", info);
        intent.putExtra("key", key);
        intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER);
        startActivityForResult(intent, key);
    }

    //保存规则
    public void saveRule() {
        // Common fields go in first, then each branch validates and fills the rest; every failed
        // check toasts and returns before the upload, leaving whatever was already put in match.
        try {
            match.put("matchType",matchType);
            match.put("mode",mode);
            match.put("courseId",courseId);
            // Play time is the device's current time in yyyy-MM-dd HH:mm:ss form, taken at each
            // save attempt.
            String playTime = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            match.put("playTime",playTime);
            // Start hole is required for every mode and count, so this check stops the save before
            // any rule checks.
            if (openHoleIndex == null) {
                ToastManager.showToastInLong(KuazuPKModelConfigActivity.this, "请选择开球洞");
                return;
            }
            match.put("holeIndex",openHoleIndex);
            // Mode "20" needs both the hole rule (ruleId) and the stroke rule (ruleId1); isTwo
            // starts at 0 and may be changed by the tab later.
            if ("20".equals(mode)){
                isTwo = 0;
                if (ruleId == null || "".equals(ruleId)){
                    ToastManager.showToastInLong(KuazuPKModelConfigActivity.this, "请选择二人比洞玩法规则");
                    return;
                }
                if (ruleId1 == null || "".equals(ruleId1)){
                    ToastManager.showToastInLong(KuazuPKModelConfigActivity.this, "请选择二人比杆玩法规则");
                    return;
                }
                match.put("ruleId1", ruleId1);
            }else {
                isTwo = mPKModelBean.getPlayMode();
            }
            // The big/small point choice only matters for modes 28, 29 and 34, so only they send
            // ignorePoint.
            if ("28".equals(mode)||"29".equals(mode)||"34".equals(mode)){
                match.put("ignorePoint",ignorePoint);//（用于赛季分）
            }
            // Every mode needs a main rule id, including mode "20" where it is the hole rule
            // checked above.
            if (ruleId == null || "".equals(ruleId)){
                ToastManager.showToastInLong(KuazuPKModelConfigActivity.this, "请选择玩法规则");
                return;
            }
            // Two- and three-player matches send no lars rule and no pot, so those fields are
            // fixed to 0.
            if (count == 2 || count == 3){
                match.put("larsRule",0);
                match.put("ruleId", ruleId);
                match.put("potMode", 0);
                match.put("potType", 0);
                match.put("potValue", 0);
                // For three players the tab decides isTwo: tab 0 gives 0, tab 1 gives 2 and tab 2
                // gives 1; two players keep the value set above.
                if ( count == 3){
                    if (mTab.getCurrentTab() == 0) {
                        isTwo = 0;
                    } else if (mTab.getCurrentTab() == 1) {
                        isTwo = 2;
                    } else if (mTab.getCurrentTab() == 2) {
                        isTwo = 1;
                    }
                }
                match.put("isTwo", isTwo);
                // players must be rebuilt before the length checks, because getPlayers decides per
                // mode which selected players are included.
                getPlayers();
                if (count == 2){
                    // Counts only the entries getPlayers emitted; in the checked-only branches an
                    // unchecked player is left out, e.g. 2 selected with 1 checked gives length 1
                    // and the toast.
                    if (players.length() < 2) {
                        ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "请选2位PK人");
                        return;
                    }
                } else if (count == 3 && players.length() < 3){
                    ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "请选3位PK人");
                    return;
                }
                match.put("players",players);
                // For modes 1, 3, 4, 5, 6 and 7 strokes come from getStrokes; modes 1, 5 and 6
                // also need at least two stroke entries.
                if ("1".equals(mode) || "5".equals(mode) || "6".equals(mode) || "3".equals(mode) || "4".equals(mode) || "7".equals(mode)) {
                    if (MatchConfigDetailsUtil.getStrokes(view,selectPlayers,mPKModelBean.getPlayMode()) != null) {
                        strokes = null;
                        strokes = MatchConfigDetailsUtil.getStrokes(view,selectPlayers,mPKModelBean.getPlayMode());
                        if ("1".equals(mode)) {
                            if (strokes.length() < 2) {
                                ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "请选2位PK人");
                                return;
                            }
                        } else if (("5".equals(mode) || "6".equals(mode)) && strokes.length() < 2) {
                            ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "请选2位PK人");
                            return;
                        }
                    }
                } else if ("20".equals(mode)) {
                    // Two-player mode 20 takes total strokes; when the utility gives null the
                    // earlier strokes are kept, and the toast fires only if those are empty, which
                    // is the case on a first attempt since strokes starts empty.
                    if (count == 2){
                        if (MatchConfigDetailsUtil.getTotalStrokes(view,selectPlayers) != null) {
                            strokes = null;
                            strokes = MatchConfigDetailsUtil.getTotalStrokes(view,selectPlayers);
                        } else if (strokes.length() < 1) {
                            ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "请选2位PK人");
                            return;
                        }
                    } else if (count == 3){
                        // Three-player mode 20 reads let strokes for the current tab; a null
                        // result keeps the earlier strokes without a toast.
                        if (MatchConfigDetailsUtil.getLetTotalStrokes(view,mTab.getCurrentTab()) != null) {
                            strokes = null;
                            strokes = MatchConfigDetailsUtil.getLetTotalStrokes(view,mTab.getCurrentTab());
                        }
                    }
                } else if ("2".equals(mode)) {
                    if (MatchConfigDetailsUtil.getTotalStrokes(view,selectPlayers) != null) {
                        strokes = null;
                        strokes = MatchConfigDetailsUtil.getTotalStrokes(view,selectPlayers);
                    } else if (strokes.length() < 1) {
                        ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "请选2位PK人");
                        return;
                    }
                }

                // Scores are read separately from strokes; for mode "1" a non-null but empty
                // result stops the save.
                if ("1".equals(mode)) {
                    if (MatchConfigDetailsUtil.getScores(view,selectPlayers,mPKModelBean.getPlayMode()) != null) {
                        scores = null;
                        scores = MatchConfigDetailsUtil.getScores(view,selectPlayers,mPKModelBean.getPlayMode());
                        if (scores.length() < 1) {
                            ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "请选2位PK人");
                            return;
                        }
                    }
                } else if ("20".equals(String.valueOf(mode))) {
                    if (count == 2){
                        // For two players the hole scores are read only from the layout2_hole
                        // section of the player view, and only while it is visible, e.g. when the
                        // stroke-only layout hides it no hole scores are taken.
                        LinearLayout layout2_hole = view.findViewById(R.id.layout2_hole);
                        if (layout2_hole.getVisibility() == View.VISIBLE){
                            if (MatchConfigDetailsUtil.getScores(layout2_hole,selectPlayers,mPKModelBean.getPlayMode())  != null) {
                                scores = null;
                                scores = MatchConfigDetailsUtil.getScores(layout2_hole,selectPlayers,mPKModelBean.getPlayMode());
                            }
                        }
                    } else if (count == 3){
                        // Three-player mode 20 must have every let-hole entry filled; a null
                        // result stops the save.
                        if (MatchConfigDetailsUtil.getLetHole(view,mTab.getCurrentTab(),selectPlayers) != null) {
                            scores = null;
                            scores = MatchConfigDetailsUtil.getLetHole(view,mTab.getCurrentTab(),selectPlayers);
                        } else {
                            ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "请配置完所有让洞信息");
                            return;
                        }
                    }

                } else if ("5".equals(mode) || "6".equals(mode) || "3".equals(mode) || "4".equals(mode) || "7".equals(mode)) {
                    if (MatchConfigDetailsUtil.getLetScores(KuazuPKModelConfigActivity.this,view,selectPlayers,mPKModelBean.getPlayMode()) != null) {
                        scores = null;
                        scores = MatchConfigDetailsUtil.getLetScores(KuazuPKModelConfigActivity.this,view,selectPlayers,mPKModelBean.getPlayMode());
                    }
                }
                // changePlayer runs between storing strokes and scores and reorders players by
                // serialNo for the modes it covers.
                match.put("strokes",strokes);
                changePlayer();
                match.put("scores",scores);

            }else if (count == 4){
                if ("20".equals(mode)){
                    match.put("larsRule",0);
                    match.put("ruleId", ruleId);
                    match.put("potMode", 0);
                    match.put("potType", 0);
                    match.put("potValue", 0);
                    if (mTab.getCurrentTab() == 0) {
                        isTwo = 0;
                    } else if (mTab.getCurrentTab() == 1) {
                        isTwo = 2;
                    } else if (mTab.getCurrentTab() == 2) {
                        isTwo = 1;
                    }
                    match.put("isTwo", isTwo);
                    getPlayers();
                    match.put("players",players);
                    // For four-player mode 20 the let strokes and let holes are optional: null
                    // results keep the earlier arrays and no toast is shown.
                    if (MatchConfigDetailsUtil.getLetTotalStrokes(view,mTab.getCurrentTab()) != null) {
                        strokes = null;
                        strokes = MatchConfigDetailsUtil.getLetTotalStrokes(view,mTab.getCurrentTab());
                    }
                    if (MatchConfigDetailsUtil.getLetHole(view,mTab.getCurrentTab(),selectPlayers) != null) {
                        scores = null;
                        scores = MatchConfigDetailsUtil.getLetHole(view,mTab.getCurrentTab(),selectPlayers);
                    }
                    match.put("strokes",strokes);
                    match.put("scores",scores);
                }else {
                    // These modes need a lars point option, except modes 28 and 26 which force
                    // larsRule 0; at least four counted players are also required.
                    if ("11".equals(mode) || "15".equals(mode) || "19".equals(mode) || "24".equals(mode) ||
                            "26".equals(mode) || "28".equals(mode) || "30".equals(mode) || "32".equals(mode)) {
                        if ("28".equals(mode) || "26".equals(mode) ||
                                "27".equals(mode)) {//纯比杆专享规则
                            larsRule = 0;
                        }
                        if (larsRule == -1) {
                            ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "选择拉丝点数");
                            return;
                        }
                        getPlayers();
                        // size is 1 plus the counted players, e.g. four checked players make it 5
                        // and pass, three make it 4 and stop.
                        if (size < 5){
                            ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "请选择PK人");
                            return;
                        }
                        match.put("larsRule",larsRule);
                        match.put("ruleId", ruleId);
                        match.put("potMode", 0);
                        match.put("potType", 0);
                        match.put("potValue", 0);
                        match.put("isTwo", isTwo);
                        match.put("players",players);
                        if (MatchConfigDetailsUtil.getStrokes(view,selectPlayers,mPKModelBean.getPlayMode()) != null) {
                            strokes = null;
                            strokes = MatchConfigDetailsUtil.getStrokes(view,selectPlayers,mPKModelBean.getPlayMode());
                        }
                        if (MatchConfigDetailsUtil.get4LetScores(KuazuPKModelConfigActivity.this,view,selectPlayers,mPKModelBean.getPlayMode()) != null) {
                            scores = null;
                            scores = MatchConfigDetailsUtil.get4LetScores(KuazuPKModelConfigActivity.this,view,selectPlayers,mPKModelBean.getPlayMode());
                        }
                        match.put("strokes",strokes);
                        match.put("scores",scores);

                    }else if ("18".equals(mode)){
                        match.put("larsRule",0);
                        match.put("ruleId", ruleId);
                        match.put("potMode", 0);
                        match.put("potType", 0);
                        match.put("potValue", 0);
                        match.put("isTwo", isTwo);
                        getPlayers();
                        match.put("players",players);
                        match.put("strokes",strokes);
                        if (MatchConfigDetailsUtil.getLetScores(KuazuPKModelConfigActivity.this,view,selectPlayers,mPKModelBean.getPlayMode()) != null) {
                            scores = null;
                            scores = MatchConfigDetailsUtil.getLetScores(KuazuPKModelConfigActivity.this,view,selectPlayers,mPKModelBean.getPlayMode());
                        }
                        match.put("scores",scores);

                    }else if ("14".equals(mode) || "12".equals(mode) || "16".equals(mode) || "21".equals(mode)||
                            "9".equals(mode) || "25".equals(mode)|| "27".equals(mode) ||
                            "29".equals(mode) || "31".equals(mode)||"34".equals(mode)||"33".equals(mode)) {//团洞 团杆 相和最佳 相和最差
                        // Modes 9, 29, 34 and 27 force larsRule 0; the others in this group need a
                        // picked lars option.
                        if ("9".equals(mode) || "29".equals(mode) || "34".equals(mode)|| "27".equals(mode)) {
                            larsRule = 0;
                        }
                        if (larsRule == -1) {
                            ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "选择拉丝点数");
                            return;
                        }
                        match.put("larsRule",larsRule);
                        match.put("ruleId", ruleId);
                        //纯比洞 和 相和杆让点
                        if ("12".equals(mode) || "33".equals(mode)) {
                            // Each map from getPot carries one of the three keys and only the
                            // first matching key per map is read; a key absent from every map
                            // keeps the value from an earlier attempt.
                            List<HashMap<String,String>> pot = MatchConfigDetailsUtil.getPot(view);
                            for (int i = 0;i < pot.size();i++){
                                HashMap<String, String> stringStringHashMap = pot.get(i);
                                if (stringStringHashMap.containsKey("potMode")){
                                    potMode = stringStringHashMap.get("potMode");
                                }else  if (stringStringHashMap.containsKey("potType")){
                                    potType = stringStringHashMap.get("potType");
                                }else  if (stringStringHashMap.containsKey("potValue")){
                                    potValue = stringStringHashMap.get("potValue");
                                }
                            }
                            // A pot mode of "1" needs a pot type and a value, and type "1" with
                            // value "0" is rejected; any other pot mode sends type and value as
                            // "0", e.g. mode "0" sends "0", "0", "0".
                            if ("1".equals(potMode)) {//有封顶规则
                                if (potType == null || "".equals(potType)) {
                                    ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "请选择捐锅类型");
                                    return;
                                }
                                if (potValue == null || "".equals(potValue)) {
                                    ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "请填写捐满点数");
                                    return;
                                }
                                if ("1".equals(potType) && "0".equals(potValue)) {
                                    ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "捐1点时捐满点数不能为0");
                                    return;
                                }
                            }else {
                                potType = "0";
                                potValue = "0";
                            }
                            match.put("potMode", potMode);
                            match.put("potType", potType);
                            match.put("potValue", potValue);
                        }else {
                            match.put("potMode", 0);
                            match.put("potType", 0);
                            match.put("potValue", 0);
                        }
                        match.put("isTwo", isTwo);
                        getPlayers();
                        // Modes 14 and 34 give players serial numbers 1 to 4 in getPlayers and are
                        // then sorted ascending, so the payload lists them in that order.
                        if ("14".equals(mode) || "34".equals(mode)){
                            changeSort();
                        }
                        match.put("players",players);
                        if (MatchConfigDetailsUtil.getStrokes(view,selectPlayers,mPKModelBean.getPlayMode()) != null) {
                            strokes = null;
                            strokes = MatchConfigDetailsUtil.getStrokes(view,selectPlayers,mPKModelBean.getPlayMode());
                        }
                        if (MatchConfigDetailsUtil.getLetScores(KuazuPKModelConfigActivity.this,view,selectPlayers,mPKModelBean.getPlayMode()) != null) {
                            scores = null;
                            scores = MatchConfigDetailsUtil.getLetScores(KuazuPKModelConfigActivity.this,view,selectPlayers,mPKModelBean.getPlayMode());
                        }
                        match.put("strokes",strokes);
                        match.put("scores",scores);

                    }  else if ("13".equals(mode)) {
                        // Mode 13 must have its one-versus-three let scores complete; a null
                        // result stops the save.
                        match.put("larsRule",0);
                        match.put("ruleId", ruleId);
                        match.put("potMode", 0);
                        match.put("potType", 0);
                        match.put("potValue", 0);
                        match.put("isTwo", isTwo);
                        getPlayers();
                        match.put("players",players);
                        if (MatchConfigDetailsUtil.getStrokes(view,selectPlayers,mPKModelBean.getPlayMode()) != null) {
                            strokes = null;
                            strokes = MatchConfigDetailsUtil.getStrokes(view,selectPlayers,mPKModelBean.getPlayMode());
                        }
                        if (MatchConfigDetailsUtil.get1v3LetScores(KuazuPKModelConfigActivity.this,view,selectPlayers,mPKModelBean.getPlayMode()) != null) {
                            scores = null;
                            scores = MatchConfigDetailsUtil.get1v3LetScores(KuazuPKModelConfigActivity.this,view,selectPlayers,mPKModelBean.getPlayMode());
                        }else {
                            ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "让分配置信息还未完成");
                            return;
                        }
                        match.put("strokes",strokes);
                        changePlayer();
                        match.put("scores",scores);

                    } else  if ("23".equals(mode)){
                        // Modes 23 and 22 fill match in saveRuleNew; a return inside that helper
                        // does not stop this method, hence the separate size check for 22 below.
                        saveRuleNew();

                    }else  if ("22".equals(mode)){
                        saveRuleNew();
                        // Repeats saveRuleNew's player count check so a mode-22 save with fewer
                        // than four counted players is not uploaded; mode 23 has no such check.
                        if (size < 5){
                            return;
                        }

                    }
                }
                // For modes 32 and 33 only the lars point rows made visible by fullLarsWeight are
                // sent, each as its label text.
                if ("32".equals(mode)||"33".equals(mode)) {
                    if (larsBestPointView.getVisibility() == View.VISIBLE) {
                        match.put("larsBestPoint",larsBestPoint.getText().toString());
                    }
                    if (larsWorestPointView.getVisibility() == View.VISIBLE) {
                        match.put("larsWorestPoint",larsWorestPoint.getText().toString());
                    }
                    if (larsTotalPointView.getVisibility() == View.VISIBLE) {
                        match.put("larsTotalPoint",larsTotalPoint.getText().toString());
                    }
                    if (larsMultiplyPointView.getVisibility() == View.VISIBLE) {
                        match.put("larsMultiplyPoint",larsMultiplyPoint.getText().toString());
                    }
                    if (larsDoublePointView.getVisibility() == View.VISIBLE) {
                        match.put("larsDoublePoint",larsDoublePoint.getText().toString());
                    }
                }

            }else if (count >4){
                // More than four players always need a lars option; mode 35 also needs every
                // player ranked, and only then are players collected and sent.
                if (larsRule == -1) {
                    ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "选择拉丝点数");
                    return;
                }
                match.put("larsRule",larsRule);
                match.put("ruleId", ruleId);
                if ("35".equals(mode)){
                    // A showNum of 0 means unranked; the first unranked player is named in the
                    // toast, e.g. "请设置" followed by that player's nickname.
                    for (int i = 0; i < selectPlayers.size(); i++) {
                        if (selectPlayers.get(i).getShowNum() == 0){
                            ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "请设置"+selectPlayers.get(i).getNickName()+"的排名");
                            return;
                        }
                    }
                    getPlayers();
                    match.put("players",players);
                }
            }
        } catch (JSONException e) {
            // A JSONException only prints its trace; execution still falls through to the upload
            // below with match as far as it got.
            e.printStackTrace();
        }

        // Reached only when no check returned early; the response comes back through
        // commonConectResult with task id 1504.
        NetRequestTools.saveMatchCrossgroup(KuazuPKModelConfigActivity.this, KuazuPKModelConfigActivity.this, match);
    }

    //选择拉丝
    private void chooseLars() {

        // Options depend on the play mode and are reloaded on each open, so larsList always
        // matches what the dialog shows.
        larsList = MatchConfigLarsUtil.getDetailsView(mPKModelBean.getPlayMode());

        CommonDialog dialog = new CommonDialog(KuazuPKModelConfigActivity.this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("选择拉丝点数");
        dialog.setItemsWithoutChk(larsList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The option's larsRule is parsed to an int; for modes 32 and 33 the point rows
                // are then reshown to match the new choice.
                larsRule = Integer.valueOf(larsList.get(position).getLarsRule());
                larsText.setText(larsList.get(position).getLarsName());
                if ("32".equals(mode)||"33".equals(mode)) {
                    fullLarsWeight(larsRule);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Hides all five point rows and their dividers first, so only the rows listed for the chosen
     * rule stay visible; a value outside 1 to 10 leaves them all hidden.
     */
    private void fullLarsWeight (int larsRule){
        larsBestPointView.setVisibility(View.GONE);
        larsTotalPointView.setVisibility(View.GONE);
        larsWorestPointView.setVisibility(View.GONE);
        larsDoublePointView.setVisibility(View.GONE);
        larsMultiplyPointView.setVisibility(View.GONE);

        larsBestPointLineView.setVisibility(View.GONE);
        larsTotalPointLineView.setVisibility(View.GONE);
        larsWorestPointLineView.setVisibility(View.GONE);
        larsDoublePointLineView.setVisibility(View.GONE);
        larsMultiplyPointLineView.setVisibility(View.GONE);

        // Example: rule 6 shows best, total and worst rows, rule 9 shows best, multiply, worst and
        // double; saveRule later sends exactly the visible ones.
        switch (larsRule){

            case 1:
                larsBestPointView.setVisibility(View.VISIBLE);
                larsBestPointLineView.setVisibility(View.VISIBLE);
                break;
            case 2:
                larsTotalPointView.setVisibility(View.VISIBLE);
                larsTotalPointLineView.setVisibility(View.VISIBLE);
                break;
            case 3:
                larsMultiplyPointView.setVisibility(View.VISIBLE);
                larsMultiplyPointLineView.setVisibility(View.VISIBLE);
                break;
            case 4:
                larsBestPointView.setVisibility(View.VISIBLE);
                larsBestPointLineView.setVisibility(View.VISIBLE);
                larsTotalPointView.setVisibility(View.VISIBLE);
                larsTotalPointLineView.setVisibility(View.VISIBLE);
                break;
            case 5:
                larsBestPointView.setVisibility(View.VISIBLE);
                larsBestPointLineView.setVisibility(View.VISIBLE);
                larsMultiplyPointView.setVisibility(View.VISIBLE);
                larsMultiplyPointLineView.setVisibility(View.VISIBLE);
                break;
            case 6:
                larsBestPointView.setVisibility(View.VISIBLE);
                larsBestPointLineView.setVisibility(View.VISIBLE);
                larsTotalPointView.setVisibility(View.VISIBLE);
                larsTotalPointLineView.setVisibility(View.VISIBLE);
                larsWorestPointView.setVisibility(View.VISIBLE);
                larsWorestPointLineView.setVisibility(View.VISIBLE);
                break;
            case 7:
                larsBestPointView.setVisibility(View.VISIBLE);
                larsBestPointLineView.setVisibility(View.VISIBLE);
                larsMultiplyPointView.setVisibility(View.VISIBLE);
                larsMultiplyPointLineView.setVisibility(View.VISIBLE);
                larsWorestPointView.setVisibility(View.VISIBLE);
                larsWorestPointLineView.setVisibility(View.VISIBLE);
                break;
            case 8:
                larsBestPointView.setVisibility(View.VISIBLE);
                larsBestPointLineView.setVisibility(View.VISIBLE);
                larsWorestPointView.setVisibility(View.VISIBLE);
                larsWorestPointLineView.setVisibility(View.VISIBLE);
                break;
            case 9:
                larsBestPointView.setVisibility(View.VISIBLE);
                larsBestPointLineView.setVisibility(View.VISIBLE);
                larsMultiplyPointView.setVisibility(View.VISIBLE);
                larsMultiplyPointLineView.setVisibility(View.VISIBLE);
                larsWorestPointView.setVisibility(View.VISIBLE);
                larsWorestPointLineView.setVisibility(View.VISIBLE);
                larsDoublePointView.setVisibility(View.VISIBLE);
                larsDoublePointLineView.setVisibility(View.VISIBLE);
                break;
            case 10:
                larsBestPointView.setVisibility(View.VISIBLE);
                larsBestPointLineView.setVisibility(View.VISIBLE);
                larsTotalPointView.setVisibility(View.VISIBLE);
                larsTotalPointLineView.setVisibility(View.VISIBLE);
                larsWorestPointView.setVisibility(View.VISIBLE);
                larsWorestPointLineView.setVisibility(View.VISIBLE);
                larsDoublePointView.setVisibility(View.VISIBLE);
                larsDoublePointLineView.setVisibility(View.VISIBLE);
                break;

        }

    }

    /**
     * Rebuilds players from selectPlayers and computes size; each mode decides which players are
     * included and how serialNo is set, and num counts the included players starting from 1.
     */
    private void getPlayers() throws JSONException {
        if (players != null) {
            players = null;
        }
        players = new JSONArray();
        int num = 1;
        boolean isThirdPK = false;
        for (int i = 0; i < selectPlayers.size(); i++) {
            GolfPlayerBean golfPlayerBean = selectPlayers.get(i);
            // Copies uuid into playerUuid on the shared bean, so the player-view utilities see the
            // same id afterwards.
            golfPlayerBean.setPlayerUuid(golfPlayerBean.getUuid());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("playerBallId",golfPlayerBean.getPlayerBallId());
            jsonObject.put("teeCode",golfPlayerBean.getTeeCode());
            jsonObject.put("teeName",golfPlayerBean.getTeeName());
            jsonObject.put("playRule",golfPlayerBean.getPlayRule());
            jsonObject.put("playRuleName",golfPlayerBean.getPlayRuleName());
            jsonObject.put("showNum",golfPlayerBean.getShowNum());
            // Mode 22 keeps every player but counts only checked ones in num, so size reflects the
            // checked players while all are sent.
            if ("22".equals(mode)){
                jsonObject.put("playerUuid",golfPlayerBean.getUserName());
                if (golfPlayerBean.getIsChecked()){
                  num++;
                }
                jsonObject.put("serialNo",golfPlayerBean.getSerialNo());
                players.put(jsonObject);
            }else if ("23".equals(mode)){
                jsonObject.put("playerUuid",golfPlayerBean.getUserName());
                jsonObject.put("serialNo",i);
                players.put(jsonObject);
            }else if ("18".equals(mode)){
                jsonObject.put("playerUuid",golfPlayerBean.getUserName());
                jsonObject.put("serialNo",num);
                players.put(jsonObject);
                num++;
            }else if ("14".equals(mode) || "34".equals(mode)){
                jsonObject.put("playerUuid",golfPlayerBean.getUserName());
                //标示
                if (golfPlayerBean.getSerialNo() != null){
                    if (1 == Integer.valueOf(golfPlayerBean.getSerialNo())){
                        jsonObject.put("serialNo",golfPlayerBean.getSerialNo());
                        num++;
                    }else if (2 ==  Integer.valueOf(golfPlayerBean.getSerialNo())){
                        jsonObject.put("serialNo","2");
                    }else {
                        if (isThirdPK){
                            jsonObject.put("serialNo","4");
                        }else {
                            jsonObject.put("serialNo","3");
                            isThirdPK = true;
                        }
                    }
                }else {
                    if (isThirdPK){
                        jsonObject.put("serialNo","4");
                    }else {
                        jsonObject.put("serialNo","3");
                        isThirdPK = true;
                    }
                }

                players.put(jsonObject);
            } else if ("12".equals(mode) || "16".equals(mode) || "21".equals(mode) || "9".equals(mode) || "25".equals(mode) || "27".equals(mode) ||
                    "29".equals(mode) || "31".equals(mode)|| "33".equals(mode)) {//团洞  团杆
                // These modes send every player numbered in list order and mark each bean checked,
                // changing the selection state the views read afterwards.
                jsonObject.put("playerUuid",golfPlayerBean.getUserName());
                jsonObject.put("serialNo",num);
                players.put(jsonObject);
                num++;
                golfPlayerBean.setIsChecked(true);
            } else if ("5".equals(mode)||"6".equals(mode)) {
                // Modes 5 and 6 send only checked players, keeping serial 1 and turning any other
                // serial into "2"; num is not advanced here.
                if (golfPlayerBean.getIsChecked()){
                    jsonObject.put("playerUuid",golfPlayerBean.getUserName());
                    if (1 == Integer.valueOf(golfPlayerBean.getSerialNo())){
                        jsonObject.put("serialNo",golfPlayerBean.getSerialNo());
                    }else {
                        jsonObject.put("serialNo","2");
                    }
                    players.put(jsonObject);
                }
            }else if ("13".equals(mode)) {
                // Modes 13 and 35 send each player's own serial number without counting, so size
                // stays 1 for them.
                jsonObject.put("playerUuid",golfPlayerBean.getUserName());
                jsonObject.put("serialNo",golfPlayerBean.getSerialNo());
                players.put(jsonObject);
            }else if ("35".equals(mode)) {
                jsonObject.put("playerUuid",golfPlayerBean.getUserName());
                jsonObject.put("serialNo",golfPlayerBean.getSerialNo());
                players.put(jsonObject);
            }else {
                // Default branch sends checked players only and counts them in num, which is what
                // the "size < 5" checks rely on.
                if (golfPlayerBean.getIsChecked()) {
                    jsonObject.put("playerUuid",golfPlayerBean.getUserName());
                    //标示
                    if ("1".equals(mode) || "2".equals(mode)) {
                        // Modes 1 and 2 keep the player's serial with 3 or 4 selected players;
                        // otherwise they use the running count, e.g. 1 then 2.
                        if (selectPlayers.size() == 4 || selectPlayers.size() == 3){
                            jsonObject.put("serialNo",golfPlayerBean.getSerialNo());
                        }else {
                            jsonObject.put("serialNo",num);
                        }
                    }else if ("3".equals(mode) || "4".equals(mode) || "7".equals(mode)) {
                        // Modes 3, 4 and 7 number by running count with three players and keep the
                        // player's own serial otherwise.
                        if (selectPlayers.size() == 3){
                            jsonObject.put("serialNo",num);
                        }else {
                            jsonObject.put("serialNo", golfPlayerBean.getSerialNo());
                        }
                    } else if ("11".equals(mode) || "15".equals(mode) || "24".equals(mode) ||
                            "26".equals(mode) ||"19".equals(mode)||
                            "28".equals(mode)||"30".equals(mode) || "32".equals(mode)) {//相和最佳 相和最差
                        jsonObject.put("serialNo", golfPlayerBean.getSerialNo());
                        // changePlayer runs inside the loop, so it sorts the entries added so far
                        // each time a player of these modes is added.
                        changePlayer();
                    } else if ("20".equals(mode)) {
                        // Mode 20 numbers by list position from 1 for 2, 3 or 4 players.
                        if (count == 2 || count == 3) {
                            jsonObject.put("serialNo", i + 1);
                        }else if (count == 4){
                            jsonObject.put("serialNo", i + 1);
                        }
                    }
                    players.put(jsonObject);
                    num++;
                }
            }

        }
        // Example: four checked players in the default branch leave num at 5, so size is 5.
        size = num;

    }

    /**
     * Results carry request codes 995 to 999 and 17 when OK; lars point edits instead come back
     * with resultCode equal to their key, handled in the else branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 17:
                    // The edit result for an 8421 item carries the updated bean and its list
                    // position; the adapter is found through the player view's playerRv list.
                    MatchConfig8421Bean bean = (MatchConfig8421Bean) data.getSerializableExtra("itemBean");
                    int itemPosition = data.getIntExtra("position", -1);
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.playerRv);
                    Match8421Adapter adapter = ((Match8421Adapter) recyclerView.getAdapter());
                    //更新对应item和数据
                    if (itemPosition != -1) {
                        adapter.notifyMap(bean, itemPosition);
                    }
                    break;
                case 997://二人比洞
                    String sampleTemplateName = data.getStringExtra("templateName");
                    // This local shadows the field, hence the assignment through this.ruleId; a
                    // missing id extra becomes 0 and is stored as "0".
                    long ruleId = data.getLongExtra("id", 0);
                    holeText.setText(sampleTemplateName);
                    this.ruleId = String.valueOf(ruleId);
                    break;
                case 998://二人比杆
                    String sampleTemplateName1 = data.getStringExtra("templateName");
                    long ruleId1 = data.getLongExtra("id", 0);
                    strokeText.setText(sampleTemplateName1);
                    // The stroke picker result fills ruleId1 for play mode 20 and the main ruleId
                    // for any other mode.
                    if (mPKModelBean.getPlayMode() == 20) {
                        this.ruleId1 = String.valueOf(ruleId1);
                    } else {
                        this.ruleId = String.valueOf(ruleId1);
                    }
                    break;
                case 999://通用规则
                    String sampleTemplateName2 = data.getStringExtra("templateName");
                    // The general rule id is stored, and its name goes to whichever rule label is
                    // currently visible.
                    this.ruleId = String.valueOf(data.getLongExtra("id", 0));
                    if (ruleLayout.getVisibility() == View.VISIBLE) {
                        ruleText.setText(sampleTemplateName2);
                    } else if (fourRuleConfig.getVisibility() == View.VISIBLE) {
                        fourRuleText.setText(sampleTemplateName2);
                    }
                    break;
                case 995://开球洞
                    // Fills the start hole that saveRule requires; a missing extra stays null and
                    // the label shows "null".
                    openHoleIndex = data.getStringExtra("holeIndex");
                    holeIndex.setText(openHoleIndex+"");
                    break;
                case 996://扶下拉丝规则
                    String sampleTemplateName4 = data.getStringExtra("templateName");
                    long ruleId4 = data.getLongExtra("id", 0);
                    fuXiaLarsRuleText.setText(sampleTemplateName4);
                    this.ruleId = String.valueOf(ruleId4);
                    break;
                default:
                    break;
            }
        } else {
            // 点数编辑页以 key 作为 resultCode 返回
            switch (resultCode) {
                case 1://最好成绩点数
                    String larsBestPointStr = data.getExtras().getString("info");
                    if (larsBestPointStr != null && !"".equals(larsBestPointStr) && !"0".equals(larsBestPointStr)) {
                        larsBestPoint.setText(larsBestPointStr);
                    }
                    break;
                case 2://成绩和点数
                    String larsTotalPointStr = data.getExtras().getString("info");
                    if (larsTotalPointStr != null && !"".equals(larsTotalPointStr) && !"0".equals(larsTotalPointStr)) {
                        larsTotalPoint.setText(larsTotalPointStr);
                    }
                    break;
                case 4://最差成绩点数
                    String larsWorestPointStr = data.getExtras().getString("info");
                    if (larsWorestPointStr != null && !"".equals(larsWorestPointStr) && !"0".equals(larsWorestPointStr)) {
                        larsWorestPoint.setText(larsWorestPointStr);
                    }
                    break;
                case 5://双杀点数
                    String larsDoublePointStr = data.getExtras().getString("info");
                    if (larsDoublePointStr != null && !"".equals(larsDoublePointStr) && !"0".equals(larsDoublePointStr)) {
                        larsDoublePoint.setText(larsDoublePointStr);
                    }
                    break;
                case 3://成绩积点数
                    String larsMultiplyPointStr = data.getExtras().getString("info");
                    if (larsMultiplyPointStr != null && !"".equals(larsMultiplyPointStr) && !"0".equals(larsMultiplyPointStr)) {
                        larsMultiplyPoint.setText(larsMultiplyPointStr);
                    }
                    break;
                default:
                    break;
            }
        }


    }

    @Override
    public void commonConectResult(String result, int taskId) {
        // The progress indicator is closed for every response, including empty ones and unknown
        // task ids.
        ProgressManager.closeProgress();
        if (result != null && !"".equals(result)) {
            // A code of "100" is taken as success; any other code leaves the labels and ids
            // unchanged.
            if (taskId == 1197) {
                com.alibaba.fastjson.JSONObject resultJson = com.alibaba.fastjson.JSONObject.parseObject(result);
                String code = resultJson.getString("code");
                if ("100".equals(code)) {
                    rule = (com.alibaba.fastjson.JSONObject) resultJson.get("info");
                    // The default rule name goes to the first visible label of the general,
                    // four-player or fuXia rows, and its id becomes ruleId.
                    if (ruleLayout.getVisibility() == View.VISIBLE) {
                        ruleText.setText(rule.getString("templateName"));
                    } else if (fourRuleConfig.getVisibility() == View.VISIBLE) {
                        fourRuleText.setText(rule.getString("templateName"));
                    } else if (fuXiaLarsRuleText.getVisibility() == View.VISIBLE) {
                        fuXiaLarsRuleText.setText(rule.getString("templateName"));
                    }
                    this.ruleId = rule.get("id").toString();
                }
            } else if (taskId == 1309) {//获取全局默认规则
                com.alibaba.fastjson.JSONObject resultJson = com.alibaba.fastjson.JSONObject.parseObject(result);
                String code = resultJson.getString("code");
                if ("100".equals(code)) {
                    // Fills the hole rule label and ruleId from the default hole template.
                    hole = (com.alibaba.fastjson.JSONObject) resultJson.get("info");
                    holeText.setText(hole.getString("templateName"));
                    this.ruleId = hole.get("id").toString();
                }

            } else if (taskId == 1310) {//获取全局默认规则
                com.alibaba.fastjson.JSONObject resultJson = com.alibaba.fastjson.JSONObject.parseObject(result);
                String code = resultJson.getString("code");
                if ("100".equals(code)) {
                    // Fills the stroke rule label and ruleId1 from the default stroke template.
                    stroke = (com.alibaba.fastjson.JSONObject) resultJson.get("info");
                    strokeText.setText(stroke.getString("templateName"));
                    this.ruleId1 = stroke.get("id").toString();
                }

            } else if (taskId == 1504) {//保存比赛交叉组配置
                com.alibaba.fastjson.JSONObject resultJson = com.alibaba.fastjson.JSONObject.parseObject(result);
                String code = resultJson.getString("code");
                // On success the update broadcast goes out, the built match and raw response are
                // returned to the caller with RESULT_OK, and the screen closes.
                if ("100".equals(code)) {
                    Intent intent = new Intent();
                    sendBroadcast(new Intent("com.evlalin.vote.update"));
                    intent.putExtra("matchConfig", match.toString());
                    intent.putExtra("result", result);
                    setResult(RESULT_OK, intent);

                    // Any exception from the toast is swallowed so finish still runs.
                    try {
                        ToastManager.showToastInLongBottom(KuazuPKModelConfigActivity.this, "保存成功");
                    } catch (Exception e) {

                    }
                    ProgressManager.closeProgress();
                    finish();

                }
            }

        }

    }

    /**
     * Returns true when less than 2000 ms have passed since the last accepted click; rejected
     * clicks do not move lastClickTime, e.g. clicks at 0, 1500 and 2100 ms are accepted, dropped
     * and accepted.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        // The lower bound also treats a clock that moved backwards as a new click.
        if (0 < diff && diff < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Fills match for modes 22 and 23 with no lars rule and no pot; both also send the player
     * view's playerJson as a string, and other mode values do nothing.
     */
    private void saveRuleNew() {
        try {
            // Integer.valueOf on mode throws NumberFormatException if the mode text is not
            // numeric; only 22 and 23 reach here from saveRule.
            switch (Integer.valueOf(mode)) {
                case 22:
                    match.put("larsRule",0);
                    match.put("ruleId", ruleId);
                    match.put("potMode", 0);
                    match.put("potType", 0);
                    match.put("potValue", 0);
                    match.put("isTwo", isTwo);
                    getPlayers();
                    // Mode 22 needs at least four checked players, since getPlayers counts only
                    // checked players into size for that mode.
                    if (size < 5){
                        ToastManager.showToastInShort(KuazuPKModelConfigActivity.this, "请选择PK人");
                        return;
                    }
                    match.put("players",players);
                    match.put("strokes",strokes);
                    match.put("scores",scores);
                    changePlayer();
                    match.put("playerJson", MatchConfigPKNewUtils.getPlayerJson(view).toString());
                    break;
                case 23:
                    match.put("larsRule",0);
                    match.put("ruleId", ruleId);
                    match.put("potMode", 0);
                    match.put("potType", 0);
                    match.put("potValue", 0);
                    match.put("isTwo", isTwo);
                    getPlayers();
                    match.put("players",players);
                    match.put("strokes",strokes);
                    match.put("scores",scores);
                    match.put("playerJson", MatchConfigPKNewUtils.getPlayerJson(view).toString());
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    // 按 serialNo 给球员排序
    private void changePlayer() {
        // Reorders players by ascending serialNo for a fixed mode list, and for mode 32 only when
        // scores are empty or the first score's value is 0.
        boolean isAllflag =false;
        try {
            // A first score without a value key makes getInt throw; the catch below then skips the
            // sort.
            if (scores.length() == 0 ||((JSONObject) scores.get(0)).getInt("value") == 0) {
                isAllflag = true;
            }
            // The players null check covers only the fixed mode list; the mode-32 case goes by
            // isAllflag alone.
            if (players != null && ("5".equals(mode) || "6".equals(mode)||"13".equals(mode)||"28".equals(mode) || "22".equals(mode) ||"15".equals(mode)||"19".equals(mode)||"24".equals(mode)||"26".equals(mode)||"11".equals(mode))
                    || ("32".equals(mode)&& isAllflag)) {
                // Bubble sort swapping neighbours by serialNo, e.g. 2, 1, 3 becomes 1, 2, 3 after
                // the first pass; getInt also reads serials stored as numeric strings such as "3".
                for (int i = 0; i < players.length() - 1; i++) {
                    for (int j = 0; j < players.length() - i - 1; j++) {
                        if (((JSONObject) players.get(j)).getInt("serialNo") > (((JSONObject) players.get(j + 1)).getInt("serialNo"))) {
                            JSONObject temp = (JSONObject) players.get(j + 1);
                            players.put(j + 1, players.get(j));
                            players.put(j, temp);
                        }
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //排序
    private void changeSort() {
        // Same ascending bubble sort by serialNo, without a mode condition; used for modes 14 and
        // 34 after getPlayers assigned serials 1 to 4.
        for (int i = 0; i < players.length() - 1; i++) {
            for (int j = 0; j < players.length() - i - 1; j++) {
                // A failed read of one pair is printed and skipped, and the sort goes on with the
                // remaining pairs.
                try {
                    if (((JSONObject) players.get(j)).getInt("serialNo") > (((JSONObject) players.get(j + 1)).getInt("serialNo"))) {
                        JSONObject temp = (JSONObject) players.get(j + 1);
                        players.put(j + 1, players.get(j));
                        players.put(j, temp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //大小点
    private void ignorePointDialog(){
        // Short labels are shown in sOrBig after a choice, while the longer labels are the dialog
        // items; both lists use the same positions.
        ArrayList<String> list = new ArrayList<>();
        list.add("大点");
        list.add("小点");

        ArrayList<String> list1 = new ArrayList<>();
        list1.add("大点(5点以下算平)");
        list1.add("小点(1-3点算平)");
        CommonDialog dialog = new CommonDialog(KuazuPKModelConfigActivity.this);
        dialog.setTitle("选择大点/小点");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setItemsWithoutChk(list1, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 gives "0" for big point and 1 gives "1" for small point, sent as
                // ignorePoint for modes 28, 29 and 34.
                ignorePoint = String.valueOf(position);
                sOrBig.setText(list.get(position));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

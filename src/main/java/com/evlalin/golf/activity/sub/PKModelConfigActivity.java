/*
 * Configures a head-to-head (PK) game for one golf match and submits it to the server. onCreate
 * first looks up and wires the views in initView. getIntentParams then reads the play mode, match,
 * player count and ball id from the intent, shows the sections that fit that mode, requests
 * default rules and builds the player area through MatchConfigPkViewUtil2. Rule choices return
 * through onActivityResult (request codes 995–999 and 17) and through network callbacks in
 * commonConectResult, and both write ruleId, ruleId1 and the labels. saveRule checks the inputs
 * for the mode and merges view values with state held statically in MatchConfigPkViewUtil2 into
 * the field match, then sends it. A success response under handleId 1476 returns that match to the
 * caller.
 */
package com.evlalin.golf.activity.sub;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.MatchConfig8421Bean;
import com.evlalin.golf.bean.PKModelBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.MatchConfigLarsUtil;
import com.evlalin.golf.util.MatchConfigPkViewUtil2;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PKModelConfigActivity extends BaseActivity {

    /**
     * Play mode passed in by the caller. Its getPlayMode value becomes the string mode used in
     * every branch, and its html url, name and context feed the rule picker and the introduction
     * screen.
     */
    private PKModelBean mPKModelBean;
    /**
     * Match passed in through the intent. Only the size of its user list is read here, and that
     * size sets which player counts can be chosen.
     */
    private LiveBallBean matchInfo;
    /**
     * Forwarded to every rule picker and default-rule request, and written into the saved match.
     */
    private String matchType;
    /**
     * Forwarded to the rule pickers; in modes 36 and 37 saveRule also saves it as "userName".
     */
    private String belongId;
    /**
     * Sections of the layout that getIntentParams, initPkRecyclerView and the listeners show or
     * hide by mode. pkIndexViews1, 2 and 3 hold the red, blue and petunia slots that can be
     * dragged to reorder, and saveRule reads the numbers back from them.
     */
    private LinearLayout configStroke, tabLayout, ruleConfig, introduction, ruleLayout,
            strokeLayout,fourRuleConfig,fourRuleLayout,haiNanLarsRule,fuXiaLarsRule,sOrBigLayout,
            fuXiaLarsRuleLayout,larsLayout,playerArea,holeLayout,ll_score,defenrule,labahuaUnit,lunkongPkScore,
            groupStroke,lunkongPkScore1,lunkongPkScore2,pkIndexViews1,pkIndexViews2,pkIndexViews3,petuniaType;
    /**
     * Labels for the chosen rule names and score values. saveRule reads eagle_score, birdie_score,
     * par_score and par1_score directly as the scores for modes 36 and 37.
     */
    private TextView ruleText, strokeText,larsText,fourRuleText,fuXiaLarsRuleText,sOrBig,holeText,eagle_score,
            birdie_score,par_score,par1_score,ddrule1,rule_right,playerCount,difPoint,haiNanLarsRuleText;
    /**
     * The larsXxxPointView rows and their divider lines are toggled by fullLarsWeight. saveRule
     * checks and sends a point value only when its row is VISIBLE. The field view holds the
     * current player-area view built by MatchConfigPkViewUtil2.
     */
    private View larsBestPointView, larsTotalPointView, larsWorestPointView, larsDoublePointView, larsMultiplyPointView,
            larsBestPointLineView, larsTotalPointLineView, larsWorestPointLineView, larsDoublePointLineView, larsMultiplyPointLineView,
            holeStrokeLine,view,rule8421Layout1,rule8421Layout2;
    private EditText larsBestPoint, larsTotalPoint, larsWorestPoint, larsDoublePoint, larsMultiplyPoint,baseUnit;
    /**
     * Match id from the intent, or 0 when the extra is missing. It is saved as "ballId" and used
     * to query the player list for the matchup analysis.
     */
    private long ballId;
    /**
     * Position picked in the difPoint dialog, from 0 (not set) to 3 (within 3 points). It is saved
     * as "difPoint" unless an 8421 mode replaces it with ddrule1Value.
     */
    private int difPointValue;
    private LinearLayout ll_eagle, ll_birdie, ll_par, ll_par1;
    /**
     * ruleId is the main rule, or the hole rule in modes 20 and 43. ruleId1 is the stroke rule and
     * matters only in modes 20 and 43. Both stay null until a default-rule response arrives or the
     * user picks a rule.
     */
    private String ruleId,ruleId1;
    /**
     * Compare type copied from MatchConfigPkViewUtil2 at save time in modes 20 and 43: 0 for both,
     * 1 for holes only, 2 for strokes only. In every other mode it keeps 0.
     */
    private int isTwo;

    private SegmentTabLayout mTab;
    /**
     * Tab labels in order: strokes and holes both, strokes only, holes only. The tab listener maps
     * positions 0, 1 and 2 to isTwo values 0, 2 and 1.
     */
    private String[] mTitles = {"杆洞都比","仅比杆","仅比洞"};
    private TextView save;
    /**
     * Last "info" objects parsed from the default-rule responses: rule for the single rule, hole
     * and stroke for the two separate rules in modes 20 and 43.
     */
    private com.alibaba.fastjson.JSONObject rule;
    private com.alibaba.fastjson.JSONObject stroke,hole;
    /**
     * Payload built by saveRule. It is kept as a field because commonConectResult hands it back to
     * the caller as "matchConfig" once the server accepts it.
     */
    private JSONObject match = new JSONObject();
    /**
     * -1 means no lars rule is chosen yet, and saveRule rejects the lars modes in that state.
     * getIntentParams fixes it at 13 for modes 48 and 49, saveRule sets it to 1 for modes 36 and
     * 37, and chooseLars sets it otherwise.
     */
    private int larsRule = -1;
    private AppCompatCheckBox groupStrokeCheckBox,ddrule2,petuniaType0,petuniaType1,petuniaType2,petuniaType3;
    /**
     * Number of players in the PK. It comes from the intent (default 2) and may be changed by
     * initPlayerView or the player-count dialog. It is saved as "playerCnt" and decides how many
     * slots and rank rows are built.
     */
    private int count;
    /**
     * Play mode as a string; every mode check compares it with a string literal through equals.
     */
    private String mode;
    /**
     * players is filled from the selected players when saving; saveRule writes strokes and scores
     * straight from MatchConfigPkViewUtil2 results.
     */
    private JSONArray players,scores=new JSONArray(),strokes=new JSONArray();
    private ScrollView scrollView;
    /**
     * Options shown by chooseLars and chooseRule, reloaded for the current play mode each time
     * either dialog opens.
     */
    private ArrayList<MatchConfigLarsUtil.LarsBean> larsList = new ArrayList<>();
    /**
     * chengDuCaculate holds the rule picked in chooseRule for modes 36 and 37, and saveRule
     * requires it to be non-empty for those modes.
     */
    private String potType,potValue,potMode,chengDuCaculate;
    private int size=1;
    /**
     * "yes" or "no" from the ddrule2 checkbox. It is saved only for the 8421 modes 22, 23, 38 and
     * 55.
     */
    private String isContinueCal="no";
    /**
     * Position picked in the ddrule1 dialog, 0 to 3. For the 8421 modes it replaces difPointValue
     * as the saved "difPoint".
     */
    private int ddrule1Value=0;

    /**
     * 忽略大小点：0 代表大点（5点以下算平），1 代表小点（1-3点算平）
     */
    String ignorePoint = "0";
    /**
     * Time in milliseconds of the last save click that was let through, used by isFastDoubleClick.
     */
    private long lastClickTime;

    /**
     * Per-rank default points from the default-rule response when the haiNan rule row is visible:
     * indices 0–5 hold first to sixth place and index 6 the total. initPkRecyclerView prefills the
     * rank rows from it when it is not empty.
     */
    private List<String> pointList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before getIntentParams, which sets their visibility and text.
        setContentView(R.layout.activity_pk_model_config);
        // Views must exist before getIntentParams, which sets their visibility and text.
        initView();
        getIntentParams();
    }

    /**
     * Looks up views, sets this activity as click handler for the rule rows, the introduction and
     * save, and attaches local listeners for score edits, player count, petunia type and tie
     * margins. It sets no mode-dependent state; getIntentParams does that afterwards.
     */
    private void initView() {

        rule8421Layout1 = findViewById(R.id.rule8421Layout1);
        rule8421Layout2 = findViewById(R.id.rule8421Layout2);
        ddrule1 = findViewById(R.id.ddrule1);
        ddrule2 = findViewById(R.id.ddrule2);

        holeStrokeLine = findViewById(R.id.holeStrokeLine);
        ruleText = (TextView) findViewById(R.id.ruleText);
        ruleLayout = findViewById(R.id.ruleLayout);
        strokeText = (TextView) findViewById(R.id.strokeText);
        strokeLayout = findViewById(R.id.strokeLayout);
        holeText =  findViewById(R.id.holeText);
        holeLayout = findViewById(R.id.holeLayout);
        ruleConfig = (LinearLayout) findViewById(R.id.ruleConfig);
        playerArea = findViewById(R.id.playerArea);
        configStroke = (LinearLayout) findViewById(R.id.configStroke);
        tabLayout = findViewById(R.id.tabLayout);
        fourRuleText =  findViewById(R.id.fourRuleText);
        larsText =  findViewById(R.id.larsText);
        fourRuleConfig = (LinearLayout) findViewById(R.id.fourRuleConfig);
        larsLayout = findViewById(R.id.larsLayout);
        fourRuleLayout = findViewById(R.id.fourRuleLayout);
        fuXiaLarsRuleText =  findViewById(R.id.fuXiaLarsRuleText);
        sOrBigLayout = findViewById(R.id.sOrBigLayout);
        fuXiaLarsRuleLayout = findViewById(R.id.fuXiaLarsRuleLayout);
        sOrBig =  findViewById(R.id.sOrBig);
        fuXiaLarsRule = findViewById(R.id.fuXiaLarsRule);
        larsLayout = findViewById(R.id.larsLayout);
        introduction = findViewById(R.id.introduction);
        scrollView = findViewById(R.id.scrollView);

        // Clicks on introduction, save and the rule rows go to onClick, which dispatches by view
        // id.
        introduction.setOnClickListener(this);

        save = findViewById(R.id.saveBtn);
        save.setOnClickListener(this);

        mTab = (SegmentTabLayout) findViewById(R.id.tab);
        mTab.setTabData(mTitles);
        ruleLayout.setOnClickListener(this);
        strokeLayout.setOnClickListener(this);
        holeLayout.setOnClickListener(this);
        fourRuleLayout.setOnClickListener(this);
        fuXiaLarsRuleLayout.setOnClickListener(this);
        sOrBigLayout.setOnClickListener(this);
        larsLayout.setOnClickListener(this);
        larsBestPointView = findViewById(R.id.larsBestPointView);
        larsTotalPointView = findViewById(R.id.larsTotalPointView);
        larsWorestPointView = findViewById(R.id.larsWorestPointView);
        larsDoublePointView = findViewById(R.id.larsDoublePointView);
        larsMultiplyPointView = findViewById(R.id.larsMultiplyPointView);
        larsBestPoint = (EditText) findViewById(R.id.larsBestPoint);
        larsTotalPoint = (EditText) findViewById(R.id.larsTotalPoint);
        larsWorestPoint = (EditText) findViewById(R.id.larsWorestPoint);
        larsDoublePoint = (EditText) findViewById(R.id.larsDoublePoint);
        larsMultiplyPoint = (EditText) findViewById(R.id.larsMultiplyPoint);

        larsBestPointLineView = findViewById(R.id.larsBestPointLineView);
        larsTotalPointLineView = findViewById(R.id.larsTotalPointLineView);
        larsWorestPointLineView = findViewById(R.id.larsWorestPointLineView);
        larsDoublePointLineView = findViewById(R.id.larsDoublePointLineView);
        larsMultiplyPointLineView = findViewById(R.id.larsMultiplyPointLineView);

        difPoint = findViewById(R.id.difPoint);

        ll_score = (LinearLayout) findViewById(R.id.ll_score);
        eagle_score = (TextView) findViewById(R.id.eagle_score);
        birdie_score = (TextView) findViewById(R.id.birdie_score);
        par_score = (TextView) findViewById(R.id.par_score);
        par1_score = (TextView) findViewById(R.id.par1_score);
        ll_par1 = (LinearLayout) findViewById(R.id.ll_par1);
        ll_birdie = (LinearLayout) findViewById(R.id.ll_birdie);
        ll_eagle = (LinearLayout) findViewById(R.id.ll_eagle);
        ll_par = (LinearLayout) findViewById(R.id.ll_par);
        rule_right = (TextView) findViewById(R.id.rule_right);

        // Opens the numeric editor with key 20 as the request code and signed input allowed. The
        // editor answers with the key as resultCode rather than RESULT_OK, and onActivityResult
        // checks and writes the value back to eagle_score.
        ll_eagle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PKModelConfigActivity.this, DetailEditActivity.class);
                intent.putExtra("title", "比洞鹰得分");
                intent.putExtra("info", eagle_score.getText() + "");
                intent.putExtra("key", 20);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 20);
            }
        });
        // Same pattern as the eagle score, with key 21 for the birdie score.
        ll_birdie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PKModelConfigActivity.this, DetailEditActivity.class);
                intent.putExtra("title", "比洞鸟得分");
                intent.putExtra("info", birdie_score.getText() + "");
                intent.putExtra("key", 21);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 21);
            }
        });
        // Same pattern with key 22 for the par score.
        ll_par.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PKModelConfigActivity.this, DetailEditActivity.class);
                intent.putExtra("title", "比洞PAR得分");
                intent.putExtra("info", par_score.getText() + "");
                intent.putExtra("key", 22);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 22);
            }
        });
        // Same pattern with key 23 for par plus one or worse.
        ll_par1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PKModelConfigActivity.this, DetailEditActivity.class);
                intent.putExtra("title", "比洞+1及以上得分");
                intent.putExtra("info", par1_score.getText() + "");
                intent.putExtra("key", 23);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 23);
            }
        });

        defenrule =  findViewById(R.id.defenrule);
        haiNanLarsRuleText =  findViewById(R.id.haiNanLarsRuleText);


        playerCount = (TextView) findViewById(R.id.playerCount);
        haiNanLarsRule = findViewById(R.id.haiNanLarsRule);
        findViewById(R.id.haiNanLarsRuleLayout).setOnClickListener(this);
        // The count dialog appears only when count is above 4. Modes 42, 41, 56 and 57 get even
        // counts and the other modes odd counts, each capped by the number of users. With 9 users,
        // mode 42 offers 6 and 8 players, while another mode offers 5, 7 and 9.
        findViewById(R.id.playerCountView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<String> list = new ArrayList<>();
                if(count>4) {
                    if("42".equals(mode)||
                            "41".equals(mode)||
                            "56".equals(mode)||
                            "57".equals(mode)) {
                        if(matchInfo.getUserList().size()==5){
                            list.add("4人");
                        }
                        if(matchInfo.getUserList().size()>5){
                            list.add("6人");
                        }
                        if(matchInfo.getUserList().size()>7){
                            list.add("8人");
                        }
                        if(matchInfo.getUserList().size()>9){
                            list.add("10人");
                        }
                        if(matchInfo.getUserList().size()>11){
                            list.add("12人");
                        }
                    }else{
                        if(matchInfo.getUserList().size()>4){
                            list.add("5人");
                        }
                        if(matchInfo.getUserList().size()>6){
                            list.add("7人");
                        }
                        if(matchInfo.getUserList().size()>8){
                            list.add("9人");
                        }
                        if(matchInfo.getUserList().size()>10){
                            list.add("11人");
                        }
                    }
                    final CommonDialog dialog = new CommonDialog(PKModelConfigActivity.this);
                    dialog.setTitle("选择PK 人数");
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The choice is parsed by stripping the "人" suffix, so "8人" gives 8.
                            // The player area and slots are rebuilt only when the count actually
                            // changes; initPkRecyclerView runs before the new player view is
                            // attached.
                            if(count != Integer.parseInt(list.get(position).replace("人", ""))) {
                                playerCount.setText(list.get(position));
                                count = Integer.parseInt(list.get(position).replace("人",""));
                                View view1 = MatchConfigPkViewUtil2.getPlayersPkView(PKModelConfigActivity.this,matchInfo.getUserList(),mPKModelBean.getPlayMode(),count,scrollView);
                                initPkRecyclerView();
                                if (view1 != null) {
                                    playerArea.removeAllViews();
                                    playerArea.addView(view1);
                                }
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else{
                    playerCount.setText("4人");
                    count = 4;
                }

            }
        });
        pkIndexViews1 = (LinearLayout) findViewById(R.id.pkIndexViews1);
        pkIndexViews2 = (LinearLayout) findViewById(R.id.pkIndexViews2);
        pkIndexViews3 = (LinearLayout) findViewById(R.id.pkIndexViews3);

        lunkongPkScore = (LinearLayout) findViewById(R.id.lunkongPkScore);

        petuniaType0 = (AppCompatCheckBox) findViewById(R.id.petuniaType0);
        petuniaType1 = (AppCompatCheckBox) findViewById(R.id.petuniaType1);
        petuniaType2 = (AppCompatCheckBox) findViewById(R.id.petuniaType2);
        petuniaType3 = (AppCompatCheckBox) findViewById(R.id.petuniaType3);
        petuniaType = (LinearLayout) findViewById(R.id.petuniaType);
        groupStrokeCheckBox = (AppCompatCheckBox) findViewById(R.id.groupStrokeCheckBox);
        groupStroke = (LinearLayout) findViewById(R.id.groupStroke);
        labahuaUnit = (LinearLayout) findViewById(R.id.labahuaUnit);
        baseUnit = (EditText) findViewById(R.id.baseUnit);

        lunkongPkScore1 = (LinearLayout) findViewById(R.id.lunkongPkScore1);
        lunkongPkScore2 = (LinearLayout) findViewById(R.id.lunkongPkScore2);

        // The four petunia type boxes act as one radio group: a click checks the clicked box and
        // clears the other three. Types 0–2 show the unit field and the lunkong score rows.
        petuniaType0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                petuniaType0.setChecked(true);
                petuniaType1.setChecked(false);
                petuniaType2.setChecked(false);
                petuniaType3.setChecked(false);
                labahuaUnit.setVisibility(View.VISIBLE);
                lunkongPkScore.setVisibility(View.VISIBLE);
            }
        });
        petuniaType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                petuniaType1.setChecked(true);
                petuniaType0.setChecked(false);
                petuniaType2.setChecked(false);
                petuniaType3.setChecked(false);
                labahuaUnit.setVisibility(View.VISIBLE);
                lunkongPkScore.setVisibility(View.VISIBLE);
            }
        });
        petuniaType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                petuniaType2.setChecked(true);
                petuniaType1.setChecked(false);
                petuniaType0.setChecked(false);
                petuniaType3.setChecked(false);
                labahuaUnit.setVisibility(View.VISIBLE);
                lunkongPkScore.setVisibility(View.VISIBLE);
            }
        });
        // Type 3 hides the unit and score rows. saveRule maps only boxes 0–2 to a number, so with
        // type 3 it saves petuniaType -1 and adds no petunia entry to fights.
        petuniaType3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                petuniaType3.setChecked(true);
                petuniaType1.setChecked(false);
                petuniaType0.setChecked(false);
                petuniaType2.setChecked(false);
                labahuaUnit.setVisibility(View.GONE);
                lunkongPkScore.setVisibility(View.GONE);
            }
        });

        // The position in this list becomes difPointValue: 0 none, 1 one point, 2 within two, 3
        // within three. The title asks how many points of difference count as a halved hole.
        difPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<String> list = new ArrayList<>();
                list.add("不设置");
                list.add("1分");
                list.add("2分以内");
                list.add("3分以内");
                final CommonDialog dialog = new CommonDialog(PKModelConfigActivity.this);
                dialog.setTitle("相差几分算平洞");
                dialog.setCanceledOnTouchOutside(true);
                dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        difPoint.setText(list.get(position));
                        difPointValue = position;
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Same tie-margin choice for the 8421 modes, stored in ddrule1Value. Any choice above 0
        // reveals the second 8421 row, and 0 hides it again.
        ddrule1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<String> list = new ArrayList<>();
                list.add("得分为0");
                list.add("1分及1分以内");
                list.add("2分及2分以内");
                list.add("3分及3分以内");
                final CommonDialog dialog = new CommonDialog(PKModelConfigActivity.this);
                dialog.setTitle("相差几分算平洞");
                dialog.setCanceledOnTouchOutside(true);
                dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ddrule1.setText(list.get(position));
                        ddrule1Value = position;
                        dialog.dismiss();
                        if(position>0){
                            rule8421Layout2.setVisibility(View.VISIBLE);
                        }else{
                            rule8421Layout2.setVisibility(View.GONE);
                        }
                    }
                });
                dialog.show();
            }
        });

        // Kept as a string because saveRule sends isContinueCal as "yes" or "no".
        ddrule2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isContinueCal = "yes";
                }else{
                    isContinueCal = "no";
                }
            }
        });

    }

    /**
     * Builds the draggable order slots and the per-rank point rows. Modes 42, 52 and 57 fill two
     * rows: red gets 1, 4, 6, 8 … and blue gets 2, 3, 5, 7 …, so 6 players give red {1,4,6} and
     * blue {2,3,5}. Only the counts listed below rebuild the rows. Callers include initPlayerView,
     * the count dialog and the default-rule response.
     */
    private void initPkRecyclerView() {
        if("42".equals(mode)||"52".equals(mode)||"54".equals(mode)||"57".equals(mode)){
            List<MatchConfigLarsUtil.LarsBean> listData = new ArrayList<>();
            if("42".equals(mode)||"52".equals(mode)||"57".equals(mode)) {
                if(count==4){
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    pkIndexViews1.addView(getPkIndexView(1,0));
                    pkIndexViews1.addView(getPkIndexView(4,0));
                    pkIndexViews2.addView(getPkIndexView(2,1));
                    pkIndexViews2.addView(getPkIndexView(3,1));
                }
                if(count==6){
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    pkIndexViews1.addView(getPkIndexView(1,0));
                    pkIndexViews1.addView(getPkIndexView(4,0));
                    pkIndexViews1.addView(getPkIndexView(6,0));
                    pkIndexViews2.addView(getPkIndexView(2,1));
                    pkIndexViews2.addView(getPkIndexView(3,1));
                    pkIndexViews2.addView(getPkIndexView(5,1));
                }
                if(count==8){
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    pkIndexViews1.addView(getPkIndexView(1,0));
                    pkIndexViews1.addView(getPkIndexView(4,0));
                    pkIndexViews1.addView(getPkIndexView(6,0));
                    pkIndexViews1.addView(getPkIndexView(8,0));
                    pkIndexViews2.addView(getPkIndexView(2,1));
                    pkIndexViews2.addView(getPkIndexView(3,1));
                    pkIndexViews2.addView(getPkIndexView(5,1));
                    pkIndexViews2.addView(getPkIndexView(7,1));
                }
                if(count==10){
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    pkIndexViews1.addView(getPkIndexView(1,0));
                    pkIndexViews1.addView(getPkIndexView(4,0));
                    pkIndexViews1.addView(getPkIndexView(6,0));
                    pkIndexViews1.addView(getPkIndexView(8,0));
                    pkIndexViews1.addView(getPkIndexView(10,0));
                    pkIndexViews2.addView(getPkIndexView(2,1));
                    pkIndexViews2.addView(getPkIndexView(3,1));
                    pkIndexViews2.addView(getPkIndexView(5,1));
                    pkIndexViews2.addView(getPkIndexView(7,1));
                    pkIndexViews2.addView(getPkIndexView(9,1));
                }
                if(count==12){
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    pkIndexViews1.addView(getPkIndexView(1,0));
                    pkIndexViews1.addView(getPkIndexView(4,0));
                    pkIndexViews1.addView(getPkIndexView(6,0));
                    pkIndexViews1.addView(getPkIndexView(8,0));
                    pkIndexViews1.addView(getPkIndexView(10,0));
                    pkIndexViews1.addView(getPkIndexView(12,0));
                    pkIndexViews2.addView(getPkIndexView(2,1));
                    pkIndexViews2.addView(getPkIndexView(3,1));
                    pkIndexViews2.addView(getPkIndexView(5,1));
                    pkIndexViews2.addView(getPkIndexView(7,1));
                    pkIndexViews2.addView(getPkIndexView(9,1));
                    pkIndexViews2.addView(getPkIndexView(11,1));
                }
            }else if("54".equals(mode)){
                if(count==5){
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    pkIndexViews3.removeAllViews();
                    pkIndexViews1.addView(getPkIndexView(1,0));
                    pkIndexViews1.addView(getPkIndexView(5,0));

                    pkIndexViews2.addView(getPkIndexView(2,1));
                    pkIndexViews2.addView(getPkIndexView(4,1));

                    pkIndexViews3.addView(getPkIndexView(3,3));
                }
                if(count==7){
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    pkIndexViews3.removeAllViews();
                    pkIndexViews1.addView(getPkIndexView(1,0));
                    pkIndexViews1.addView(getPkIndexView(5,0));
                    pkIndexViews1.addView(getPkIndexView(7,0));

                    pkIndexViews2.addView(getPkIndexView(2,1));
                    pkIndexViews2.addView(getPkIndexView(3,1));
                    pkIndexViews2.addView(getPkIndexView(6,1));

                    pkIndexViews3.addView(getPkIndexView(4,3));
                }
                if(count==9){
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    pkIndexViews3.removeAllViews();
                    pkIndexViews1.addView(getPkIndexView(1,0));
                    pkIndexViews1.addView(getPkIndexView(4,0));
                    pkIndexViews1.addView(getPkIndexView(7,0));
                    pkIndexViews1.addView(getPkIndexView(9,0));

                    pkIndexViews2.addView(getPkIndexView(2,1));
                    pkIndexViews2.addView(getPkIndexView(3,1));
                    pkIndexViews2.addView(getPkIndexView(6,1));
                    pkIndexViews2.addView(getPkIndexView(8,1));

                    pkIndexViews3.addView(getPkIndexView(5,3));
                }
                if(count==11){
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    pkIndexViews3.removeAllViews();
                    pkIndexViews1.addView(getPkIndexView(1,0));
                    pkIndexViews1.addView(getPkIndexView(4,0));
                    pkIndexViews1.addView(getPkIndexView(7,0));
                    pkIndexViews1.addView(getPkIndexView(9,0));
                    pkIndexViews1.addView(getPkIndexView(11,0));

                    pkIndexViews2.addView(getPkIndexView(2,1));
                    pkIndexViews2.addView(getPkIndexView(3,1));
                    pkIndexViews2.addView(getPkIndexView(5,1));
                    pkIndexViews2.addView(getPkIndexView(8,1));
                    pkIndexViews2.addView(getPkIndexView(10,1));

                    pkIndexViews3.addView(getPkIndexView(6,3));
                }
                // Mode 54 also shows the petunia controls and rebuilds the lunkong score rows so
                // they match the new slots.
                petuniaType.setVisibility(View.VISIBLE);
                groupStroke.setVisibility(View.VISIBLE);
                labahuaUnit.setVisibility(View.VISIBLE);
                lunkongPkScore.setVisibility(View.VISIBLE);
                initLunKongPKScore();
            }
        }else{
            // Modes without slots hide the whole order section.
            findViewById(R.id.pkindex).setVisibility(View.GONE);
            findViewById(R.id.pkindexline).setVisibility(View.GONE);
        }


        // Cleared first because this method runs again after count or default-rule changes, and
        // without the reset rows would pile up.
        defenrule.removeAllViews();
        // Modes 41, 42, 52 and 54 get count/2 rank rows plus one total row. Integer division gives
        // 5 players 2 rank rows and the total. Width 0 with weight 1 splits each row evenly
        // between the red and blue names.
        if("41".equals(mode)||
                "42".equals(mode)||
                "52".equals(mode)||
                "54".equals(mode)){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1);
            for (int i = 0; i < count/2; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.view_matchconfig_defen,null);
                TextView redName = view.findViewById(R.id.redName);
                TextView blueName = view.findViewById(R.id.blueName);
                EditText editText = view.findViewById(R.id.editText);
                redName.setText("第"+(i+1)+"名");
                blueName.setText("第"+(i+1)+"名");
                // Rank rows are prefilled from pointList by index once a default rule has filled
                // it; otherwise they start empty, and saveRule refuses to save with an empty row.
                if(pointList.size() != 0) {
                    editText.setText("" + pointList.get(i));
                }
                defenrule.addView(view, params);
            }
            // The last row is the total, prefilled from the last entry of pointList (index 6) or
            // "0". saveRule identifies it by being the last child.
            View view = LayoutInflater.from(this).inflate(R.layout.view_matchconfig_defen,null);
            TextView redName = view.findViewById(R.id.redName);
            TextView blueName = view.findViewById(R.id.blueName);
            EditText editText = view.findViewById(R.id.editText);
            if(pointList.size() != 0) {
                editText.setText("" + pointList.get(pointList.size()-1));
            }else {
                editText.setText("0");
            }
            redName.setText("总杆");
            blueName.setText("总杆");
            defenrule.addView(view, params);
        }else{
            findViewById(R.id.defenruleview).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the score section only for modes 36 and 37, fixes the player count, builds the player
     * area, and installs the tab listener that sets the compare type.
     */
    private void initPlayerView() {
        if("36".equals(mode) || "37".equals(mode)){
            ll_score.setVisibility(View.VISIBLE);
        }else{
            ll_score.setVisibility(View.GONE);
        }
        // An intent count of 5 means "more than four". Even modes take the largest even count the
        // users allow (5 users give 4, 9 give 8), and modes 53 and 54 take the largest odd one (8
        // users give 7).
        if(count==5){
            findViewById(R.id.playerCountView).setVisibility(View.VISIBLE);
            if("42".equals(mode)||
                    "41".equals(mode)||
                    "56".equals(mode)||
                    "57".equals(mode)){
                if(matchInfo.getUserList().size()==5){
                    count=4;
                }
                if(matchInfo.getUserList().size()>5){
                    count=6;
                }
                if(matchInfo.getUserList().size()>7){
                    count=8;
                }
                if(matchInfo.getUserList().size()>9){
                    count=10;
                }
                if(matchInfo.getUserList().size()>11){
                    count=12;
                }
            }else if("53".equals(mode)||
                    "54".equals(mode)) {
                if(matchInfo.getUserList().size()>4){
                    count=5;
                }
                if(matchInfo.getUserList().size()>6){
                    count=7;
                }
                if(matchInfo.getUserList().size()>8){
                    count=9;
                }
                if(matchInfo.getUserList().size()>10){
                    count=11;
                }
            }
            playerCount.setText(count+"人");
            initPkRecyclerView();
        }else{
            // With exactly four players the team modes hide the count selector, because four is
            // the only size they can have.
            if(count==4){
                if("41".equals(mode)||
                        "42".equals(mode)||
                        "53".equals(mode)||
                        "54".equals(mode)||
                        "56".equals(mode)||
                        "57".equals(mode)){
                    findViewById(R.id.playerCountView).setVisibility(View.GONE);
                    if(matchInfo.getUserList().size()>=4){
                        count=4;
                    }
                    playerCount.setText(count+"人");
                    initPkRecyclerView();
                }
            }
        }

        // The utility builds the player selection view and holds the selection that saveRule later
        // reads. A null view leaves the current player area in place.
        view = MatchConfigPkViewUtil2.getPlayersPkView(this,matchInfo.getUserList(),mPKModelBean.getPlayMode(),count, scrollView);

        if (view != null) {
            playerArea.removeAllViews();
            playerArea.addView(view);
        }

        // Writes the compare type into MatchConfigPkViewUtil2, where saveRule reads it through
        // getIsTwo. Strokes only hides the hole rule row, holes only hides the stroke row, and
        // both rows show on position 0.
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    MatchConfigPkViewUtil2.setIsTwo(0);
                    holeLayout.setVisibility(View.VISIBLE);
                    strokeLayout.setVisibility(View.VISIBLE);
                } else if(position == 1) {
                    MatchConfigPkViewUtil2.setIsTwo(2);
                    holeLayout.setVisibility(View.GONE);
                    strokeLayout.setVisibility(View.VISIBLE);
                    holeStrokeLine.setVisibility(View.GONE);
                } else if(position == 2) {
                    MatchConfigPkViewUtil2.setIsTwo(1);
                    holeLayout.setVisibility(View.VISIBLE);
                    strokeLayout.setVisibility(View.GONE);
                    holeStrokeLine.setVisibility(View.GONE);
                }
            }

            // Reselecting a tab applies the same mapping again, so tapping the active tab restores
            // its rows.
            @Override
            public void onTabReselect(int position) {
                if (position == 0) {
                    MatchConfigPkViewUtil2.setIsTwo(0);
                    holeLayout.setVisibility(View.VISIBLE);
                    strokeLayout.setVisibility(View.VISIBLE);
                } else if(position == 1) {
                    MatchConfigPkViewUtil2.setIsTwo(2);
                    holeLayout.setVisibility(View.GONE);
                    strokeLayout.setVisibility(View.VISIBLE);
                    holeStrokeLine.setVisibility(View.GONE);
                } else if(position == 2) {
                    MatchConfigPkViewUtil2.setIsTwo(1);
                    holeLayout.setVisibility(View.VISIBLE);
                    strokeLayout.setVisibility(View.GONE);
                    holeStrokeLine.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 为8421PK玩法初始化扩展json数据
     */
    private void init8421extJson(String extJson) {
        // Only the 8421 family passes the rule's extJson to the utility; other modes do not use
        // it.
        if("22".equals(mode)||
                "23".equals(mode)||
                "38".equals(mode)||
                "55".equals(mode)||
                "56".equals(mode)||
                "57".equals(mode)) {
            MatchConfigPkViewUtil2.set8421Config(extJson);
        }
    }

    /**
     * Reads the intent extras and sets which rule sections are visible. The blocks run in order
     * and later ones override earlier ones: the four-person lars block hides the single and
     * two-rule sections, and modes 28, 29 and 34 then swap the four-person section for the fuXia
     * lars section. It ends by requesting default rules and building the player view.
     */
    private void getIntentParams() {
        mPKModelBean = (PKModelBean) getIntent().getSerializableExtra("PKModelBean");
        matchType = getIntent().getStringExtra("matchType");
        belongId = getIntent().getStringExtra("belongId");
        matchInfo = (LiveBallBean) getIntent().getSerializableExtra("matchInfo");
        // Count defaults to 2 and ballId to 0 when the extras are missing.
        count = getIntent().getIntExtra("count", 2);
        ballId = getIntent().getLongExtra("ballId", 0);
        mode = String.valueOf(mPKModelBean.getPlayMode());
        // Modes 48 and 49 use one fixed lars rule, 13, so the rule arrow is hidden and onClick
        // does not open chooseLars.
        if("48".equals(mode)||"49".equals(mode)) {
            larsText.setText("最好成绩、最差成绩、杆差");
            larsRule = 13;
            rule_right.setVisibility(View.GONE);
        }else{
            rule_right.setVisibility(View.VISIBLE);
        }
        // The compare-type tabs exist only for modes 20 and 43 with three or four players.
        if((count==3||count==4)&&("20".equals(mode)||"43".equals(mode))) {
            tabLayout.setVisibility(View.VISIBLE);
        }else{
            tabLayout.setVisibility(View.GONE);
        }
        // Modes 20 and 43 with two to four players pick separate hole and stroke rules. Other
        // modes of up to four players that are not team modes use the single rule row. Everything
        // else, including every team mode, uses the haiNan rule row; there the tie-margin row
        // shows only for modes 56 and 57.
        if((count==2||count==3||count==4)&&("20".equals(mode)||"43".equals(mode))) {
            ruleLayout.setVisibility(View.GONE);
            ruleConfig.setVisibility(View.VISIBLE);
            fuXiaLarsRule.setVisibility(View.GONE);
        }else if(count<=4&&!"41".equals(mode)&&!"42".equals(mode)&&!"52".equals(mode)&&!"53".equals(mode)&&!"54".equals(mode)
                &&!"56".equals(mode)&&!"57".equals(mode)){
            ruleLayout.setVisibility(View.VISIBLE);
            ruleConfig.setVisibility(View.GONE);
            fuXiaLarsRule.setVisibility(View.GONE);
        } else {
            ruleLayout.setVisibility(View.GONE);
            ruleConfig.setVisibility(View.GONE);
            haiNanLarsRule.setVisibility(View.VISIBLE);
            if("56".equals(mode)||"57".equals(mode)){
                findViewById(R.id.difPointView).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.difPointView).setVisibility(View.GONE);
            }
        }

        // && binds tighter than ||, so the four-player condition covers only the bracketed group
        // of modes. Every mode from "15" onward shows the four-person section whatever the count.
        if(count==4&&("11".equals(mode)||
                "12".equals(mode)||
                "28".equals(mode)||
                "29".equals(mode)||
                "14".equals(mode)||
                "34".equals(mode)||
                "19".equals(mode)||
                "21".equals(mode))||
                "15".equals(mode)||
                "16".equals(mode)||
                "24".equals(mode)||
                "25".equals(mode)||
                "30".equals(mode)||
                "31".equals(mode)||
                "32".equals(mode)||
                "33".equals(mode)||
                "34".equals(mode)||
                "39".equals(mode)||
                "40".equals(mode)||
                "45".equals(mode)||
                "46".equals(mode)||
                "47".equals(mode)||
                "48".equals(mode)||
                "49".equals(mode)||
                "50".equals(mode)||
                "51".equals(mode)
        ) {
            // 显示四人拉斯玩法布局
            fourRuleConfig.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            ruleLayout.setVisibility(View.GONE);
            ruleConfig.setVisibility(View.GONE);
            fuXiaLarsRule.setVisibility(View.GONE);
        }

        // The 8421 modes show the first tie-margin row. The second stays hidden until ddrule1
        // picks a margin above 0.
        if("22".equals(mode)||
                "23".equals(mode)||
                "38".equals(mode)||
                "55".equals(mode)) {
            rule8421Layout1.setVisibility(View.VISIBLE);
            rule8421Layout2.setVisibility(View.GONE);
        }else{
            rule8421Layout1.setVisibility(View.GONE);
            rule8421Layout2.setVisibility(View.GONE);
        }

        if("28".equals(mode)||
                "29".equals(mode)||
                "34".equals(mode)) {
            fourRuleConfig.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            ruleLayout.setVisibility(View.GONE);
            ruleConfig.setVisibility(View.GONE);
            fuXiaLarsRule.setVisibility(View.VISIBLE);
        }

        initTitle(mPKModelBean.getModeName());

        // The title button reloads the match, joins the user names with commas and opens a web
        // page with those names in the path and the signed-in user's name as a query parameter.
        Button btn = (Button) findViewById(R.id.title_right_btn);
        btn.setText("对阵分析");
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetRequestTools.queryBallInfo(PKModelConfigActivity.this, new SampleConnection(){
                    @Override
                    public void commonConectResult(String result, int handleId) {
                        super.commonConectResult(result, handleId);
                        // The fresh match parsed here shadows the field, so the analysis uses the
                        // current server player list rather than the one passed in.
                        LiveBallBean matchInfo = com.alibaba.fastjson.JSONObject.parseObject(result,LiveBallBean.class);

                        StringBuffer stringBuffer = new StringBuffer();
                        ArrayList<GolfPlayerBean> list = matchInfo.getUserList();
                        for (int i = 0; i < list.size(); i++) {
                            if (i == 0) {
                                stringBuffer.append(list.get(0).getUserName());
                            }else{
                                stringBuffer.append(",");
                                stringBuffer.append(list.get(i).getUserName());
                            }
                        }
                        Intent intent = new Intent(PKModelConfigActivity.this,CommonBrowserActivity.class);
                        intent.putExtra("title","对阵分析");
                        intent.putExtra("hideToolbar",true);
                        intent.putExtra("url", "https://www.app-host.example/golf/app/newGolf/#/friendPKDataIndex/"+stringBuffer.toString()+"?userName="+ SysModel.getUserInfo().getUserName());
                        startActivity(intent);
                    }
                }, ballId+"");
            }
        });


        // Modes 20 and 43 request two default rules, hole (play mode "1") and stroke (play mode
        // "2"); the rest request one rule for their own mode. The answers reach commonConectResult
        // under handleIds 1309, 1310 and 1197.
        if("20".equals(mode)||"43".equals(mode)) {
            NetRequestTools.getDefaultRuleNew2Hole(PKModelConfigActivity.this, PKModelConfigActivity.this, "1", matchType, "0", null);
            NetRequestTools.getDefaultRuleNew2Stroke(PKModelConfigActivity.this, PKModelConfigActivity.this, "2", matchType, "0", null);
        }else{
            NetRequestTools.getDefaultRuleNew(PKModelConfigActivity.this, PKModelConfigActivity.this, mode, matchType,"0", null);
        }


        // Runs last because it needs the count and the section visibility set above.
        initPlayerView();
    }

    /**
     * Dispatches clicks by view id. The request codes select the branch in onActivityResult: 999
     * for the general and four-person rule, 997 hole, 998 stroke, 996 fuXia lars and 995 haiNan
     * lars.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ruleLayout:// 规则
                // Modes 36 and 37 pick their rule from a local list, not from the rule screen, and
                // store it in chengDuCaculate.
                if("36".equals(mode) || "37".equals(mode)){
                    chooseRule();
                }else {
                    Intent ruleIntent = new Intent(this, AllRuleActivity.class);
                    ruleIntent.putExtra("htmlUrl", mPKModelBean.getHtmlUrl());
                    ruleIntent.putExtra("playMode", mode);
                    ruleIntent.putExtra("modeName", mPKModelBean.getModeName());
                    ruleIntent.putExtra("matchType", matchType);
                    ruleIntent.putExtra("belongId", belongId);
                    ruleIntent.putExtra("isPKModel", true);
                    startActivityForResult(ruleIntent, 999);
                }
                break;
            case R.id.holeLayout:// 二人比洞规则
                // The hole and stroke pickers send fixed play modes "1" and "2" so the rule screen
                // lists two-player hole or stroke templates.
                Intent holeRuleIntent = new Intent(this, AllRuleActivity.class);
                holeRuleIntent.putExtra("htmlUrl", mPKModelBean.getHtmlUrl());
                holeRuleIntent.putExtra("playMode", "1");
                holeRuleIntent.putExtra("modeName", "二人比洞");
                holeRuleIntent.putExtra("matchType", matchType);
                holeRuleIntent.putExtra("belongId", belongId);
                holeRuleIntent.putExtra("isPKModel", true);
                startActivityForResult(holeRuleIntent, 997);
                break;
            case R.id.strokeLayout:// 二人比杆规则
                Intent strokeRuleIntent = new Intent(this, AllRuleActivity.class);
                strokeRuleIntent.putExtra("htmlUrl", mPKModelBean.getHtmlUrl());
                strokeRuleIntent.putExtra("playMode", "2");
                strokeRuleIntent.putExtra("modeName", "二人比杆");
                strokeRuleIntent.putExtra("isPKModel", true);
                strokeRuleIntent.putExtra("matchType", matchType);
                strokeRuleIntent.putExtra("belongId", belongId);
                startActivityForResult(strokeRuleIntent, 998);
                break;
            case R.id.fourRuleLayout:// 四人拉斯规则
                Intent fourRuleIntent = new Intent(this, AllRuleActivity.class);
                fourRuleIntent.putExtra("htmlUrl", mPKModelBean.getHtmlUrl());
                fourRuleIntent.putExtra("playMode", mode);
                fourRuleIntent.putExtra("modeName", mPKModelBean.getModeName());
                fourRuleIntent.putExtra("matchType", matchType);
                fourRuleIntent.putExtra("belongId", belongId);
                fourRuleIntent.putExtra("isPKModel", true);
                startActivityForResult(fourRuleIntent, 999);
                break;
            case R.id.fuXiaLarsRuleLayout:// 福虾拉斯规则
                Intent fuXiaLarsRuleIntent = new Intent(this, AllRuleActivity.class);
                fuXiaLarsRuleIntent.putExtra("htmlUrl", mPKModelBean.getHtmlUrl());
                fuXiaLarsRuleIntent.putExtra("playMode", mode);
                fuXiaLarsRuleIntent.putExtra("modeName", mPKModelBean.getModeName());
                fuXiaLarsRuleIntent.putExtra("matchType", matchType);
                fuXiaLarsRuleIntent.putExtra("belongId", belongId);
                fuXiaLarsRuleIntent.putExtra("isPKModel", true);
                startActivityForResult(fuXiaLarsRuleIntent, 996);
                break;
            case R.id.haiNanLarsRuleLayout:// 海南拉斯规则
                Intent haiNanLarsRuleIntent = new Intent(this, AllRuleActivity.class);
                haiNanLarsRuleIntent.putExtra("htmlUrl", mPKModelBean.getHtmlUrl());
                haiNanLarsRuleIntent.putExtra("playMode", mode);
                haiNanLarsRuleIntent.putExtra("modeName", mPKModelBean.getModeName());
                haiNanLarsRuleIntent.putExtra("matchType", matchType);
                haiNanLarsRuleIntent.putExtra("belongId", belongId);
                haiNanLarsRuleIntent.putExtra("isPKModel", true);
                startActivityForResult(haiNanLarsRuleIntent, 995);
                break;
            case R.id.sOrBigLayout:// 忽略大小点选择
                ignorePointDialog();
                break;
            case R.id.larsLayout:// 拉丝点数
                if(!"48".equals(mode)&&!"49".equals(mode)) {
                    chooseLars();
                }
                break;
            case R.id.introduction:// 玩法介绍
                Intent intent = new Intent(this, PKModelIntroduceActivity.class);
                intent.putExtra("modeName", mPKModelBean.getModeName());
                intent.putExtra("context", mPKModelBean.getContext());
                startActivity(intent);
                break;
            case R.id.saveBtn:// 保存规则
                // A second tap within two seconds is dropped so the save request is not sent
                // twice.
                if (isFastDoubleClick()) {
                    return;
                }
                saveRule();
                break;
        }
    }

    /**
     * Opens the shared editor with unsigned numeric input. The key is used as the request code
     * and, for keys 20–23, comes back as the resultCode.
     */
    public void startEdit(String title, int key, String info) {
        Intent intent = new Intent(this, DetailEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("info", info);
        intent.putExtra("key", key);
        intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER);
        startActivityForResult(intent, key);
    }

    /**
     * Checks the inputs for the current mode, then fills match with the rule ids, players, pot
     * settings, strokes and scores, lars points, PK order and rank points, and sends it. Any
     * failed check shows a toast and returns before the request. The server's answer reaches
     * commonConectResult under handleId 1476.
     */
    public void saveRule() {
        try {
            // A new object on each attempt, so fields left by an earlier, rejected attempt are not
            // sent.
            match = new JSONObject();
            match.put("ballId", ballId);
            match.put("matchType", matchType);
            // 约球玩法ID
            match.put("mode", mode);
            // The checks are one else-if chain. A lars mode with a lars rule chosen falls through
            // to the last branch, so it still needs a ruleId that is not empty and not "0". Modes
            // 36 and 37 check chengDuCaculate instead of ruleId.
            if(("12".equals(mode)||"21".equals(mode)||"33".equals(mode)||"31".equals(mode)||"11".equals(mode)||
                    "32".equals(mode)||"24".equals(mode)||"19".equals(mode)||"30".equals(mode)||
                    "14".equals(mode)||"25".equals(mode)||"39".equals(mode)||"40".equals(mode)||
                    "45".equals(mode)||"46".equals(mode)||"47".equals(mode)||"48".equals(mode)||
                    "49".equals(mode)||"50".equals(mode)||"51".equals(mode))
                    &&larsRule==-1) {
                ToastManager.showToastInLong(this, "请选择拉丝点数");
                return;
            }else if("20".equals(mode)||"43".equals(mode)){
                isTwo = MatchConfigPkViewUtil2.getIsTwo();
                // Example: with isTwo 2 (strokes only) a missing hole rule is allowed; ruleId1 is
                // required and "ruleId" is written as 0. The later put of "ruleId" after player
                // selection replaces that value with the field ruleId.
                if((isTwo==0||isTwo==1)&&(ruleId==null||"".equals(ruleId))){
                    ToastManager.showToastInLong(this, "请选择二人比洞玩法规则");
                    return;
                }else if((isTwo==0||isTwo==2)&&(ruleId1==null||"".equals(ruleId1))){
                    ToastManager.showToastInLong(this, "请选择二人比杆玩法规则");
                    return;
                }else if(isTwo==1){
                    match.put("ruleId", ruleId);
                    match.put("ruleId1", 0);
                }else if(isTwo==2){
                    match.put("ruleId1", ruleId1);
                    match.put("ruleId", 0);
                }else{
                    match.put("ruleId", ruleId);
                    match.put("ruleId1", ruleId1);
                }
            }else if("36".equals(mode) || "37".equals(mode)){
                if(chengDuCaculate==null||"".equals(chengDuCaculate)) {
                    ToastManager.showToastInLong(this, "请选择玩法规则");
                    return;
                }
            }else{
                if (ruleId==null||"".equals(ruleId)||"0".equals(ruleId)) {
                    ToastManager.showToastInLong(this, "请选择玩法规则");
                    return;
                }
            }
            // In these modes a point field is required only when fullLarsWeight has made its row
            // visible.
            if("32".equals(mode)||"33".equals(mode)||"39".equals(mode)||"40".equals(mode)){
                if(larsBestPointView.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(larsBestPoint.getText())){
                    ToastManager.showToastInLong(this, "请输入最好成绩点数");
                    return;
                }
                if(larsWorestPointView.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(larsWorestPoint.getText())){
                    ToastManager.showToastInLong(this, "请输入最差成绩点数");
                    return;
                }
                if(larsTotalPointView.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(larsTotalPoint.getText())){
                    ToastManager.showToastInLong(this, "请输入成绩和点数");
                    return;
                }
                if(larsMultiplyPointView.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(larsMultiplyPoint.getText())){
                    ToastManager.showToastInLong(this, "请输入成绩积点数");
                    return;
                }
                if(larsDoublePointView.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(larsDoublePoint.getText())){
                    ToastManager.showToastInLong(this, "请输入双杀点数");
                    return;
                }
            }
            // Modes 36 and 37 need all four hole scores, fix larsRule at 1 and ruleId at "-1", and
            // send the scores as one "scoreContent" object with the chosen rule in
            // chengDuCaculate.
            if("36".equals(mode) || "37".equals(mode)){
                if(eagle_score.getText().toString().equals("")||eagle_score.getText().toString()==null){
                    ToastManager.showToastInLong(this,"比洞鹰得分不能为空");
                    return;
                }
                if(birdie_score.getText().toString().equals("")||birdie_score.getText().toString()==null){
                    ToastManager.showToastInLong(this,"比洞鸟得分不能为空");
                    return;
                }
                if(par_score.getText().toString().equals("")||par_score.getText().toString()==null){
                    ToastManager.showToastInLong(this,"比洞PAR得分不能为空");
                    return;
                }
                if(par1_score.getText().toString().equals("")||par1_score.getText().toString()==null){
                    ToastManager.showToastInLong(this,"比洞+1及以上得分不能为空");
                    return;
                }
                larsRule = 1;
                ruleId = "-1";
                JSONObject scoreContent = new JSONObject();
                scoreContent.put("eagle",eagle_score.getText().toString());
                scoreContent.put("birdie",birdie_score.getText().toString());
                scoreContent.put("par",par_score.getText().toString());
                scoreContent.put("par1",par1_score.getText().toString());
                match.put("userName",belongId);
                match.put("scoreContent",scoreContent);
                match.put("chengDuCaculate",chengDuCaculate);
            }

            // 注入选中的选手
            if(!MatchConfigPkViewUtil2.checkSelectPlayer()){
                ToastManager.showToastInShort(this,"请选PK球员");
                return;
            }
            players = MatchConfigPkViewUtil2.getSelectedPlayers();

            // isTwo was set only in the 20/43 branch above; other modes send 0.
            match.put("isTwo", isTwo);
            match.put("players", players);

            match.put("larsRule", larsRule);
            match.put("ruleId", ruleId);

            // Pot settings come from static fields in MatchConfigPkViewUtil2. An enabled pot must
            // have a value other than empty or "0"; a disabled pot with an empty value is sent as
            // "0", and potMode is "1" or "0".
            if(MatchConfigPkViewUtil2.potFlag&&("".equals(MatchConfigPkViewUtil2.potValue)||"0".equals(MatchConfigPkViewUtil2.potValue))) {
                ToastManager.showToastInShort(this,"请输入捐满点数，不能为0");
                return;
            }
            match.put("potMode", MatchConfigPkViewUtil2.potFlag?"1":"0");
            match.put("potType", MatchConfigPkViewUtil2.potType);
            match.put("potValue", "".equals(MatchConfigPkViewUtil2.potValue)?"0":MatchConfigPkViewUtil2.potValue);
            match.put("champion", MatchConfigPkViewUtil2.getChampion());
            match.put("parOrBird", MatchConfigPkViewUtil2.getParOrBird());
            match.put("difPoint", difPointValue);
            // The 8421 modes overwrite the generic difPoint with their own margin and add the
            // continue flag.
            if("22".equals(mode)||
                    "23".equals(mode)||
                    "38".equals(mode)||
                    "55".equals(mode)) {
                match.put("difPoint", ddrule1Value);
                match.put("isContinueCal", isContinueCal);
            }
            // The stroke and score sources depend on mode. Mode 20 sends total strokes with
            // handicap holes and mode 2 total strokes with scores. Mode 43 sends scores when
            // strokes are compared (isTwo 0 or 2) and handicap holes for holes only. Every other
            // mode sends per-hole strokes with scores.
            if ("20".equals(mode)) {
                match.put("strokes", MatchConfigPkViewUtil2.getTotalStrokes());
                match.put("scores", MatchConfigPkViewUtil2.getLetHoles());
            }else if("2".equals(mode)) {
                match.put("strokes", MatchConfigPkViewUtil2.getTotalStrokes());
                match.put("scores", MatchConfigPkViewUtil2.getScores());
            }else if("43".equals(mode)) {
                if(isTwo==0||isTwo==2){
                    match.put("strokes", MatchConfigPkViewUtil2.getTotalStrokes());
                    match.put("scores", MatchConfigPkViewUtil2.getScores());
                }else{
                    match.put("strokes", MatchConfigPkViewUtil2.getTotalStrokes());
                    match.put("scores", MatchConfigPkViewUtil2.getLetHoles());
                }
            } else {
                match.put("strokes", MatchConfigPkViewUtil2.getPerStrokes());
                match.put("scores", MatchConfigPkViewUtil2.getScores());
            }
            // These modes need exactly two seed players, taken from the utility's second selection
            // list.
            if(("14".equals(mode)||"34".equals(mode)||"38".equals(mode)||"47".equals(mode))&&MatchConfigPkViewUtil2.selectedPlayers2.size()!=2) {
                ToastManager.showToastInShort(this,"请选择两个种子选手");
                return;
            }

            // Only the point fields whose rows are visible are sent; hidden ones are left out of
            // the payload.
            if("32".equals(mode)||"33".equals(mode)||"39".equals(mode)||"40".equals(mode)){
                if(larsBestPointView.getVisibility()==View.VISIBLE){
                    match.put("larsBestPoint",larsBestPoint.getText().toString());
                }
                if(larsWorestPointView.getVisibility()==View.VISIBLE){
                    match.put("larsWorestPoint",larsWorestPoint.getText().toString());
                }
                if(larsTotalPointView.getVisibility()==View.VISIBLE){
                    match.put("larsTotalPoint",larsTotalPoint.getText().toString());
                }
                if(larsMultiplyPointView.getVisibility()==View.VISIBLE){
                    match.put("larsMultiplyPoint",larsMultiplyPoint.getText().toString());
                }
                if(larsDoublePointView.getVisibility()==View.VISIBLE){
                    match.put("larsDoublePoint",larsDoublePoint.getText().toString());
                }
            }

            // The 8421 modes send the utility's per-player 8421 configuration as a JSON string.
            if("22".equals(mode)||
                    "23".equals(mode)||
                    "38".equals(mode)||
                    "55".equals(mode)||
            "56".equals(mode)||
                    "57".equals(mode)) {
                match.put("playerJson",MatchConfigPkViewUtil2.get8421Config().toString());
            }

            // "0" is big points and "1" small points, as set by ignorePointDialog.
            if("28".equals(mode)||
                    "29".equals(mode)||
                    "34".equals(mode)){
                match.put("ignorePoint",ignorePoint);
            }
            match.put("playerCnt",count);
            // Team modes send the slot order as fights, a list of entries with serialNo and
            // groupIndex: 1 for the red row, 2 for the blue. Child 1 of each slot is the number
            // circle. Four players in the default order give serial numbers 1 and 4 in group 1 and
            // 2 and 3 in group 2.
            if("41".equals(mode)||
                    "42".equals(mode)||
                    "52".equals(mode)||
                    "53".equals(mode)||
                    "54".equals(mode)||
                    "56".equals(mode)||
                    "57".equals(mode)){
                String petuniaNo = "";
                int petuniaType = -1;
                JSONArray fights = new JSONArray();
                for (int i = 0; i < pkIndexViews1.getChildCount(); i++) {
                    ViewGroup item = (ViewGroup) pkIndexViews1.getChildAt(i);
                    TextView textView = (TextView) item.getChildAt(1);
                    String text = textView.getText().toString();
                    JSONObject num = new JSONObject();
                    num.put("serialNo", text);
                    num.put("groupIndex", 1);
                    fights.put(num);
                }
                for (int i = 0; i < pkIndexViews2.getChildCount(); i++) {
                    ViewGroup item = (ViewGroup) pkIndexViews2.getChildAt(i);
                    TextView textView = (TextView) item.getChildAt(1);
                    String text = textView.getText().toString();
                    JSONObject num = new JSONObject();
                    num.put("serialNo", text);
                    num.put("groupIndex", 2);
                    fights.put(num);
                }
                match.put("fights", fights);

                // The petunia number is the text of the last slot in row 3. Even modes build no
                // row 3, so petuniaNo stays empty and the whole petunia block is skipped.
                for (int i = 0; i < pkIndexViews3.getChildCount(); i++) {
                    ViewGroup item = (ViewGroup) pkIndexViews3.getChildAt(i);
                    TextView textView = (TextView) item.getChildAt(1);
                    String text = textView.getText().toString();
                    petuniaNo = text;
                }
                // Records petunia number, type, unit and group-stroke flag. When a type 0–2 is
                // checked, the petunia slot is appended to fights as group 3. fights is already in
                // match, and org.json stores the array itself, so the appended entry is sent.
                if(!"".equals(petuniaNo)){
                    if(petuniaType0.isChecked()){
                        petuniaType = 0;
                    }else if(petuniaType1.isChecked()){
                        petuniaType = 1;
                    }else if(petuniaType2.isChecked()){
                        petuniaType = 2;
                    }
                    match.put("labahuaNo", petuniaNo);
                    match.put("petuniaType", petuniaType);
                    match.put("labahuaUnit", baseUnit.getText().toString());
                    if(groupStrokeCheckBox.isChecked()){
                        match.put("isGroupStroke", 1);
                    }else{
                        match.put("isGroupStroke", 0);
                    }
                    if(petuniaType>-1) {
                        JSONObject num = new JSONObject();
                        num.put("serialNo", petuniaNo);
                        num.put("groupIndex", 3);
                        fights.put(num);
                    }


                    // Lists every lunkong score item with its number and an isSelect flag of "1"
                    // or "0". The local count shadows the player-count field and only counts
                    // checked items; with a petunia type set, at least one must be checked.
                    JSONArray fights2 = new JSONArray();
                    int count = 0;
                    for (int i = 0; i < lunkongPkScore1.getChildCount(); i++) {
                        View childAt = lunkongPkScore1.getChildAt(i);
                        TextView index = childAt.findViewById(R.id.index);
                        CheckBox checkbox = childAt.findViewById(R.id.checkbox);
                        JSONObject num = new JSONObject();
                        if(checkbox.isChecked()){
                            count ++;
                            num.put("isSelect", "1");
                        }else{
                            num.put("isSelect", "0");
                        }
                        num.put("serialNo", index.getText().toString());
                        fights2.put(num);
                    }
                    for (int i = 0; i < lunkongPkScore2.getChildCount(); i++) {
                        View childAt = lunkongPkScore2.getChildAt(i);
                        TextView index = childAt.findViewById(R.id.index);
                        CheckBox checkbox = childAt.findViewById(R.id.checkbox);
                        JSONObject num = new JSONObject();
                        if(checkbox.isChecked()){
                            count ++;
                            num.put("isSelect", "1");
                        }else{
                            num.put("isSelect", "0");
                        }
                        num.put("serialNo", index.getText().toString());
                        fights2.put(num);
                    }

                    if(petuniaType>-1&&count==0){
                        ToastManager.showToastInShort(this,"请选择喇叭花PK选手");
                        return;
                    }

                    match.put("petunia", fights2);
                }
                // Rank points default to 0 and are then taken from the rank rows in order, with
                // the last row as the total. With 6 players rows 0–2 become first to third and row
                // 3 larsTotalPoint. An empty row stops the save with a toast naming the rank or
                // the total.
                match.put("firstPoint", 0);
                match.put("secondPoint", 0);
                match.put("thirdPoint", 0);
                match.put("fourthPoint", 0);
                match.put("fifthPoint", 0);
                match.put("sixthPoint", 0);
                match.put("larsTotalPoint", 0);
                for (int i = 0; i < defenrule.getChildCount(); i++) {
                    View childAt = defenrule.getChildAt(i);
                    EditText editText = childAt.findViewById(R.id.editText);
                    if (!TextUtils.isEmpty(editText.getText())) {
                        if(i==defenrule.getChildCount()-1) {
                            match.put("larsTotalPoint", editText.getText().toString());
                        }else if(i==0){
                            match.put("firstPoint", editText.getText().toString());
                        }else if(i==1){
                            match.put("secondPoint", editText.getText().toString());
                        }else if(i==2){
                            match.put("thirdPoint", editText.getText().toString());
                        }else if(i==3){
                            match.put("fourthPoint", editText.getText().toString());
                        }else if(i==4){
                            match.put("fifthPoint", editText.getText().toString());
                        }else if(i==5){
                            match.put("sixthPoint", editText.getText().toString());
                        }
                    } else {
                        if(i==defenrule.getChildCount()-1) {
                            ToastManager.showToastInShort(this,"请输入总杆得分");
                        }else{
                            ToastManager.showToastInShort(this,"请输入第"+(i+1)+"名得分");
                        }
                        return;
                    }
                }
            } else {
                // Other modes send an empty fights list and zero rank points. larsTotalPoint is
                // kept if a visible lars row already set it, and is 0 otherwise.
                match.put("fights", new JSONArray());
                match.put("firstPoint", 0);
                match.put("secondPoint", 0);
                match.put("thirdPoint", 0);
                match.put("fourthPoint", 0);
                match.put("fifthPoint", 0);
                match.put("sixthPoint", 0);
                if (match.isNull("larsTotalPoint") || match.get("larsTotalPoint") == null) {
                    match.put("larsTotalPoint", 0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println(match.toString());
        NetRequestTools.setMatchQuizV2(this, this, match);
    }

    /**
     * The options depend on the play mode. The chosen item's rule string is parsed as an int,
     * which throws if it is not numeric. For modes 32, 33, 39 and 40 the matching point rows are
     * shown at once.
     */
    private void chooseLars() {
        larsList = MatchConfigLarsUtil.getDetailsView(mPKModelBean.getPlayMode());
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("选择拉丝点数");
        dialog.setItemsWithoutChk(this.larsList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                larsRule = Integer.valueOf(larsList.get(position).getLarsRule());
                larsText.setText(larsList.get(position).getLarsName());
                // 最好成绩、最差成绩、成绩和、成绩积、双杀
                if("32".equals(mode)||"33".equals(mode)||"39".equals(mode)||"40".equals(mode)) {
                    fullLarsWeight(larsRule);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Modes 36 and 37 take their rule from the same option list; the item's rule value becomes
     * chengDuCaculate, which saveRule requires for these modes.
     */
    private void chooseRule() {
        larsList = MatchConfigLarsUtil.getDetailsView(mPKModelBean.getPlayMode());
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("选择玩法规则");
        dialog.setItemsWithoutChk(this.larsList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ruleId = "-1";
                chengDuCaculate = larsList.get(position).getLarsRule() + "";
                ruleText.setText(larsList.get(position).getLarsName());
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Hides every lars point row and divider, then shows the rows the rule needs: 1 best, 2 total,
     * 3 multiply, 4 best+total, 5 best+multiply, 6 best+total+worst, 7 best+multiply+worst, 8
     * best+worst, 9 best+multiply+worst+double, 10 best+total+worst+double. Any other value leaves
     * all rows hidden, so saveRule sends no point fields.
     */
    private void fullLarsWeight(int larsRule) {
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
        switch (larsRule) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are read as score-editor returns keyed by resultCode. Any
        // other such code, including a cancel from a rule picker, matches no case and is ignored.
        if (resultCode != RESULT_OK) {
            // 得分编辑页以 key 作为 resultCode 返回
            switch (resultCode) {
                case 20:
                    // 比洞鹰得分
                    String info = data.getExtras().getString("info").matches("[-+]?\\d+") ? String.valueOf(Integer.valueOf(data.getExtras().getString("info"))) : "";
                    if (info != null && !"".equals(info)) {
                        eagle_score.setText(info);
                    } else {
                        ToastManager.showToastInLong(this, "分值不能为空");
                    }
                    break;
                case 21:
                    // 比洞鸟得分
                    String info2 = data.getExtras().getString("info").matches("[-+]?\\d+") ? String.valueOf(Integer.valueOf(data.getExtras().getString("info"))) : "";
                    if (info2 != null && !"".equals(info2)) {
                        birdie_score.setText(info2);
                    } else {
                        ToastManager.showToastInLong(this, "分值不能为空");
                        return;
                    }
                    break;
                case 22:
                    // 比洞PAR得分
                    String info3 = data.getExtras().getString("info").matches("[-+]?\\d+") ? String.valueOf(Integer.valueOf(data.getExtras().getString("info"))) : "";
                    if (info3 != null && !"".equals(info3)) {
                        par_score.setText(info3);
                    } else {
                        ToastManager.showToastInLong(this, "分值不能为空");
                        return;
                    }
                    break;
                case 23:
                    // 比洞+1及以上得分
                    String info4 = data.getExtras().getString("info").matches("[-+]?\\d+") ? String.valueOf(Integer.valueOf(data.getExtras().getString("info"))) : "";
                    if (info4 != null && !"".equals(info4)) {
                        par1_score.setText(info4);
                    } else {
                        ToastManager.showToastInLong(this, "分值不能为空");
                        return;
                    }
                    break;
            }
            return;
        }
        // OK results are routed by request code. A missing "id" reads as 0, which saveRule's
        // generic check treats as no rule chosen.
        switch (requestCode) {
            case 17:
                // 8421自定义评分
                MatchConfig8421Bean matchConfig8421Bean = (MatchConfig8421Bean)data.getSerializableExtra("itemBean");
                int position = data.getIntExtra("position", -1);
                MatchConfigPkViewUtil2.set8421Bean(position, matchConfig8421Bean);
                break;
            case 995:// 海南拉斯玩法
                String haiNanLarsRuleName = data.getStringExtra("templateName");
                long haiNanLarsRuleId = data.getLongExtra("id", 0);
                haiNanLarsRuleText.setText(haiNanLarsRuleName);
                ruleId = String.valueOf(haiNanLarsRuleId);
                break;
            case 996:// 福虾拉斯玩法
                String fuXiaLarsRuleName = data.getStringExtra("templateName");
                long fuXiaLarsRuleId = data.getLongExtra("id", 0);
                fuXiaLarsRuleText.setText(fuXiaLarsRuleName);
                ruleId = String.valueOf(fuXiaLarsRuleId);
                break;
            case 997:
                // 二人比洞规则
                String title0 = data.getStringExtra("templateName");
                long id0 = data.getLongExtra("id", 0);
                holeText.setText(title0);
                ruleId =String.valueOf(id0);
                break;
            case 998:
                // 二人比杆规则
                String title1 = data.getStringExtra("templateName");
                long id1 = data.getLongExtra("id", 0);
                strokeText.setText(title1);
                // Only modes 20 and 43 keep a separate stroke rule; every other mode stores the
                // stroke pick as the main ruleId.
                if(mPKModelBean.getPlayMode()==20||mPKModelBean.getPlayMode()==43) {
                    ruleId1 =  String.valueOf(id1);
                }else {
                    ruleId = String.valueOf(id1);
                }
                break;
            case 999:
                // 其他玩法
                String title3 = data.getStringExtra("templateName");
                String extJson = data.getStringExtra("extJson");
                // For the 8421 family the picked template's extJson resets the utility's 8421
                // configuration before the rule id is stored.
                if("22".equals(mode)||
                        "23".equals(mode)||
                        "38".equals(mode)||
                        "55".equals(mode)||
                        "56".equals(mode)||
                        "57".equals(mode)) {
                    init8421extJson(extJson);
                }
                ruleId = String.valueOf(data.getLongExtra("id", 0));
                // The label goes to whichever of the single-rule and four-person sections is
                // visible.
                if (ruleLayout.getVisibility() == View.VISIBLE) {
                    ruleText.setText(title3);
                } else if(fourRuleConfig.getVisibility() == View.VISIBLE){
                    fourRuleText.setText(title3);
                }
                break;

        }
    }

    @Override
    public void commonConectResult(String result, int handleId) {
        // Receives every network answer; an empty result is ignored. A body whose code is not
        // "100" leaves the screen as it is.
        ProgressManager.closeProgress();
        if (result != null && !"".equals(result)) {
            // Save answer: on code "100" an update broadcast is sent, and the sent match and the
            // raw result go back to the caller before the screen closes.
            if (handleId == 1476) {
                com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(result);
                String code = obj.getString("code");
                if ("100".equals(code)) {
                    sendBroadcast(new Intent("com.evlalin.vote.update"));
                    Intent intent = new Intent();
                    intent.putExtra("matchConfig",match.toString());
                    intent.putExtra("result",result);
                    setResult(RESULT_OK, intent);
                    ProgressManager.closeProgress();
                    finish();
                }
            } else if ((handleId == 1197)) {
                com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(result);
                String code = obj.getString("code");
                if ("100".equals(code)) {
                    rule = (com.alibaba.fastjson.JSONObject) obj.get("info");
                    if("22".equals(mode)||
                            "23".equals(mode)||
                            "38".equals(mode)||
                            "55".equals(mode)||
            "56".equals(mode)||
                            "57".equals(mode)) {
                        init8421extJson(rule.getString("extJson"));
                    }
                    Log.i("TAHDD","-----"+rule.get("extJson"));
                    if (ruleLayout.getVisibility() == View.VISIBLE) {
                        ruleText.setText(rule.getString("templateName"));
                    } else if (fourRuleConfig.getVisibility() == View.VISIBLE) {
                        fourRuleText.setText(rule.getString("templateName"));
                    } else if (fuXiaLarsRule.getVisibility() == View.VISIBLE) {
                        fuXiaLarsRuleText.setText(rule.getString("templateName"));
                    } else if (haiNanLarsRule.getVisibility() == View.VISIBLE) {
                        haiNanLarsRuleText.setText(rule.getString("templateName"));
                        // For the haiNan section the seven default point values are stored at
                        // indices 0–6: first to sixth place, then the total.
                        pointList.add(0,rule.getString("firstPoint"));
                        pointList.add(1,rule.getString("secondPoint"));
                        pointList.add(2,rule.getString("thirdPoint"));
                        pointList.add(3,rule.getString("fourthPoint"));
                        pointList.add(4,rule.getString("fifthPoint"));
                        pointList.add(5,rule.getString("sixthPoint"));
                        pointList.add(6,rule.getString("larsTotalPoint"));
                    }
                    ruleId = rule.get("id").toString();
                    initPkRecyclerView();
                }
            }else if ((handleId == 1309)) {
                com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(result);
                String code = obj.getString("code");
                if ("100".equals(code)) {
                    hole= (com.alibaba.fastjson.JSONObject) obj.get("info");
                    holeText.setText(hole.getString("templateName"));
                    ruleId = hole.get("id").toString();
                }
            }else if ((handleId == 1310)) {
                com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(result);
                String code = obj.getString("code");
                if ("100".equals(code)) {
                    stroke = (com.alibaba.fastjson.JSONObject) obj.get("info");
                    strokeText.setText(stroke.getString("templateName"));
                    ruleId1 = stroke.get("id").toString();
                }
            }
        }
    }

    // 利用时间戳来防止快速双击
    private boolean isFastDoubleClick() {
        // A click 0–2000 ms after the last accepted one is rejected and does not move the timer.
        // Accepted at 10000 ms, a click at 11500 is dropped and one at 12100 goes through.
        long time = System.currentTimeMillis();
        long timeInterval = time - lastClickTime;
        if (0L < timeInterval && timeInterval < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 选择大点、小点对话框
     */
    private void ignorePointDialog() {
        // The dialog shows long labels and the row keeps the short one. Position 0 stores "0" (big
        // points) and 1 stores "1" (small points), as the field comment defines.
        final ArrayList<String> list = new ArrayList<>();
        list.add("大点");
        list.add("小点");
        final ArrayList<String> dataList = new ArrayList<>();
        dataList.add("大点(5点以下算平)");
        dataList.add("小点(1-3点算平)");
        final CommonDialog dialog = new CommonDialog(PKModelConfigActivity.this);
        dialog.setTitle("选择大点/小点");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setItemsWithoutChk(dataList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ignorePoint = String.valueOf(position) ;
                sOrBig.setText(list.get(position));
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Inflates one order slot. The type stored in the number circle's tag sets its color: 0 red, 1
     * blue, 2 orange with the lunkong label, 3 gray with the petunia label. Index 0 shows an empty
     * circle. The drag listener reads the tag to keep colors tied to positions.
     */
    private View getPkIndexView(int index,int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.recycler_item_player_pkindex,null);
        TextView indexTv = view.findViewById(R.id.index);
        TextView lunkong = view.findViewById(R.id.lunkong);
        if (index == 0) {
            indexTv.setText("");
        } else {
            indexTv.setText(index + "");
        }
        indexTv.setTag(type);
        if (type == 0) {
            lunkong.setVisibility(View.GONE);
            indexTv.setBackgroundResource(R.drawable.red_circle);

        } else if (type == 1) {
            lunkong.setVisibility(View.GONE);
            indexTv.setBackgroundResource(R.drawable.blue_circle);
        } else if (type == 2) {
            lunkong.setVisibility(View.VISIBLE);
            indexTv.setBackgroundResource(R.drawable.orage_circle);
        }else if (type == 3) {
            lunkong.setText("喇叭花 : ");
            lunkong.setVisibility(View.VISIBLE);
            indexTv.setBackgroundResource(R.drawable.shape_circle_gray);
        }
        // Touching the circle starts a drag with its number as clip text and the circle itself as
        // local state, which the drag listener uses to find what is moving.
        indexTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.startDrag(new ClipData(ClipData.newPlainText("view1", indexTv.getText())),
                        new View.DragShadowBuilder(view), view, 0);
                return false;
            }
        });
        // The listener goes on the slot container, so a drag over any part of a slot counts as
        // over that slot.
        view.setOnDragListener(onDragListener1);
        view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }


    /**
     *  更新喇叭花PK选项
     */
    private void initLunKongPKScore() {
        // Mirrors the red and blue slots into checkable items, in the same order, for picking the
        // petunia's opponents. Blue items start checked and red items unchecked, and tapping a
        // number toggles its box and the box's visibility. It runs again after every drag, so the
        // numbers follow the current order.
        lunkongPkScore1.removeAllViews();
        lunkongPkScore2.removeAllViews();
        for (int i = 0; i < pkIndexViews1.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) pkIndexViews1.getChildAt(i);
            TextView textView = (TextView) item.getChildAt(1);
            String text = textView.getText().toString();
            View itemView = LayoutInflater.from(this).inflate(R.layout.labahua_item_pkindex,null);
            CheckBox checkbox = itemView.findViewById(R.id.checkbox);
            TextView index = itemView.findViewById(R.id.index);
            index.setText(text);
            index.setBackgroundResource(R.drawable.red_circle);
            index.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(checkbox.isChecked()){
                        checkbox.setChecked(false);
                        checkbox.setVisibility(View.INVISIBLE);
                    }else{
                        checkbox.setChecked(true);
                        checkbox.setVisibility(View.VISIBLE);
                    }
                }
            });
            lunkongPkScore1.addView(itemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        for (int i = 0; i < pkIndexViews2.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) pkIndexViews2.getChildAt(i);
            TextView textView = (TextView) item.getChildAt(1);
            String text = textView.getText().toString();
            View itemView = LayoutInflater.from(this).inflate(R.layout.labahua_item_pkindex,null);
            CheckBox checkbox = itemView.findViewById(R.id.checkbox);
            TextView index = itemView.findViewById(R.id.index);
            index.setText(text);
            index.setBackgroundResource(R.drawable.blue_circle);
            checkbox.setChecked(true);
            index.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(checkbox.isChecked()){
                        checkbox.setChecked(false);
                        checkbox.setVisibility(View.INVISIBLE);
                    }else{
                        checkbox.setChecked(true);
                        checkbox.setVisibility(View.VISIBLE);
                    }
                }
            });
            lunkongPkScore2.addView(itemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Swaps slot contents while a drag hovers over another slot. After the swap the dragged circle
     * is child 1 of the target, so later location events over that slot compare it with itself and
     * do nothing. Returning true for every event keeps the drag events coming.
     */
    View.OnDragListener onDragListener1 = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // 返回true才会继续收到后续的拖拽事件
                    Log.i("TAG", "开始");
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    Log.i("TAG", "进入");
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    Log.i("TAG", "出去");
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    Log.i("TAG", "位于");
                    // The dragged circle stays hidden until the drag ends, so it does not show in
                    // two places at once.
                    TextView tv1 = (TextView) event.getLocalState(); // getLocalState返回开始拖拽时传入的view
                    tv1.setVisibility(View.INVISIBLE);

                    int Tag1 = (int) tv1.getTag();
                    String v1 = tv1.getText().toString();

                    ViewGroup View1 = (ViewGroup) v; //当前拖拽位置的view
                    TextView tv2 = (TextView) View1.getChildAt(1);

                    int Tag2 = (int) tv2.getTag();
                    String v2 = tv2.getText().toString();

                    // 没有序号的位置只与轮空、喇叭花位置互换
                    if (tv1 != tv2 && (!"".equals(v1) || Tag2 >= 2) && (!"".equals(v2) || Tag1 >= 2)) {
                        // The circles trade containers and then trade tags and backgrounds, so
                        // color and type stay with the position while the number moves. Dragging
                        // red "4" onto blue "3" leaves a red 3 and a blue 4.
                        ViewGroup Parent1 = (ViewGroup) tv1.getParent();  //拖拽的textview的容器view
                        View1.removeView(tv2);
                        Parent1.removeView(tv1);
                        View1.addView(tv1);
                        Parent1.addView(tv2);

                        tv2.setTag(Tag1);
                        if (Tag1 == 0) {
                            tv2.setBackgroundResource(R.drawable.red_circle);
                        } else if (Tag1 == 1) {
                            tv2.setBackgroundResource(R.drawable.blue_circle);
                        } else if (Tag1 == 2) {
                            tv2.setBackgroundResource(R.drawable.orage_circle);
                        }
                        if(Tag1 == 3){
                            tv2.setBackgroundResource(R.drawable.shape_circle_gray);
                        }


                        tv1.setTag(Tag2);
                        if (Tag2 == 0) {
                            tv1.setBackgroundResource(R.drawable.red_circle);
                        } else if (Tag2 == 1) {
                            tv1.setBackgroundResource(R.drawable.blue_circle);
                        } else if (Tag2 == 2) {
                            tv1.setBackgroundResource(R.drawable.orage_circle);
                        }
                        if(Tag2 == 3){
                            tv1.setBackgroundResource(R.drawable.shape_circle_gray);
                        }


                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    Log.i("TAG", "结束");
                    // Shows the dragged circle again and rebuilds the lunkong score items to match
                    // the new order.
                    TextView tv_ = (TextView) event.getLocalState();
                    tv_.setVisibility(View.VISIBLE);
                    initLunKongPKScore();
                    break;
                case DragEvent.ACTION_DROP:
                    Log.i("TAG", "丢入view_container2");
                    break;

            }
            return true;
        }
    };
}

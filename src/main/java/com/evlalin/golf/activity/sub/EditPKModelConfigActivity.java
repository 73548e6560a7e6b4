/*
 * Lets a user edit the head-to-head (PK) settings of an existing match and send them back to the
 * server. On start it reads the match and ball ids from the Intent and fetches ball info. Only
 * inside that reply does it fetch the match's player list. Only after both replies does it build
 * the player area and the ordering rows, because the player view needs the fetched user list.
 * Player choices, strokes and scores go through static calls on MatchConfigPkViewUtil2: they are
 * seeded with the fetched arrays and read back by saveRule. Replies arrive in commonConectResult
 * keyed by caseId, and dragging an ordering number over another slot swaps them and rebuilds the
 * matching score checkboxes.
 */
package com.evlalin.golf.activity.sub;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.flyco.tablayout.SegmentTabLayout;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.MatchConfigLarsUtil;
import com.evlalin.golf.util.MatchConfigPkViewUtil2;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity and is passed as both the click listener and the network reply listener, so
 * save taps and server answers land in the overridden methods here.
 */
public class EditPKModelConfigActivity extends BaseActivity {

    private TextView ddrule1;
    private AppCompatCheckBox ddrule2;
    private SegmentTabLayout mTab;
    private View holeStrokeLine;
    private View rule8421Layout1, rule8421Layout2;
    /**
     * Titles of the three segment tabs; the labels read as comparing strokes and holes, strokes
     * only, and holes only.
     */
    private String[] mTitles = {"杆洞都比", "仅比杆", "仅比洞"};
    private ScrollView scrollView;
    private LinearLayout holeLayout, strokeLayout, ruleLayout;
    private LinearLayout ruleConfig;
    private String matchId;//比赛id
    private TextView strokeText;
    private TextView holeText;
    private TextView ruleText;
    private LinearLayout tabLayout;
    /**
     * Payload of the latest save. saveRule rebuilds it on every save, and it is returned to the
     * caller as matchConfig when the caseId 1579 reply succeeds.
     */
    private JSONObject match = new JSONObject();
    private TextView save;
    private LinearLayout fourRuleConfig, fourRuleLayout, fuXiaLarsRule, sOrBigLayout;
    private LinearLayout larsLayout, fuXiaLarsRuleLayout;
    private LinearLayout haiNanLarsRule;
    private TextView fourRuleText, fuXiaLarsRuleText;
    private TextView haiNanLarsRuleText;
    private TextView larsText, sOrBig;
    private LinearLayout playerArea, configStroke;
    private LinearLayout introduction;
    private View view;
    private View larsBestPointView, larsTotalPointView, larsWorestPointView, larsDoublePointView, larsMultiplyPointView;
    private EditText larsBestPoint, larsTotalPoint, larsWorestPoint, larsDoublePoint, larsMultiplyPoint;//分值
    private TextView difPoint;
    private View larsBestPointLineView, larsTotalPointLineView, larsWorestPointLineView, larsDoublePointLineView, larsMultiplyPointLineView;
    private int larsRule = -1;
    private com.alibaba.fastjson.JSONObject hole;
    private com.alibaba.fastjson.JSONObject stroke;
    private com.alibaba.fastjson.JSONObject rule;
    private JSONArray players;
    private JSONArray scores = new JSONArray();
    private JSONArray strokes = new JSONArray();
    private ArrayList<MatchConfigLarsUtil.LarsBean> larsList = new ArrayList<>();
    /**
     * playMode from the player-list reply, kept as text. Every layout branch compares against it,
     * and it stays null until that reply arrives with code 100.
     */
    private String mode;
    /**
     * Starts at the Intent value, default 2, and is replaced by the size of the fetched players
     * array before any view is built from it.
     */
    private int count;//几人
    private int isTwo;
    private String ballId;
    private int playMode;
    private int _parOrBird;
    private int _champion;
    private LiveBallBean matchInfo;
    /**
     * Player, stroke and score arrays from the player-list reply, handed to MatchConfigPkViewUtil2
     * so the previous setup is preselected.
     */
    private com.alibaba.fastjson.JSONArray _players, _strokes, _scores;
    private int size = 1;
    /**
     * Holds the strings yes or no, kept in step with the ddrule2 checkbox by its listener.
     */
    private String isContinueCal = "no";//是否连续计算
    private LinearLayout defenrule;
    private int ddrule1Value = 0;
    /**
     * Point values per finishing place, followed by a final total-stroke value. Filled only by a
     * rule template reply while haiNanLarsRule is visible, then read when the points rows are
     * built.
     */
    private List<String> pointList = new ArrayList<>();
    private LinearLayout pkIndexViews1;
    private LinearLayout pkIndexViews2;
    private LinearLayout pkIndexViews3;
    private TextView playerCount;
    private LinearLayout ll_score;
    private LinearLayout ll_par;
    private TextView par_score;
    private LinearLayout ll_eagle;
    private TextView eagle_score;
    private LinearLayout ll_birdie;
    private TextView birdie_score;
    private LinearLayout ll_par1;
    private TextView par1_score;
    private TextView rule_right;
    private String potMode;
    private String potValue;
    private String potType;
    String ignorePoint = "0";
    private String matchType;
    /**
     * Time of the last accepted save tap. It starts at 0, so the first tap passes the throttle.
     */
    private long lastClickTime;
    private AppCompatCheckBox petuniaType0, petuniaType1, petuniaType2, petuniaType3;
    private AppCompatCheckBox groupStrokeCheckBox;
    private String ruleId1;
    /**
     * Written by both the rule-template and hole-template replies, so whichever arrives later
     * wins; the stroke template id goes to ruleId1 instead.
     */
    private String ruleId;
    private String chengDuCaculate;
    private LinearLayout petuniaType;
    private LinearLayout groupStroke;
    private LinearLayout labahuaUnit;
    private EditText baseUnit;
    private LinearLayout lunkongPkScore;
    private LinearLayout lunkongPkScore1, lunkongPkScore2;
    private int difPointValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_model_config);
        // Views must be bound before getIntentParams, since its network callbacks write into them.
        initView();
        getIntentParams();
    }

    /**
     * Binds every view and sets the starting visibility. commonConectResult later chooses which
     * template label to fill by checking which rule section is visible, so these initial GONE
     * states decide that choice.
     */
    private void initView() {
        this.rule8421Layout1 = findViewById(R.id.rule8421Layout1);
        this.rule8421Layout2 = findViewById(R.id.rule8421Layout2);
        rule8421Layout1.setVisibility(View.GONE);
        rule8421Layout2.setVisibility(View.GONE);
        this.ddrule1 = (TextView) findViewById(R.id.ddrule1);
        this.ddrule2 = (AppCompatCheckBox) findViewById(R.id.ddrule2);
        this.holeStrokeLine = findViewById(R.id.holeStrokeLine);
        this.ruleText = (TextView) findViewById(R.id.ruleText);
        this.ruleLayout = (LinearLayout) findViewById(R.id.ruleLayout);
        this.strokeText = (TextView) findViewById(R.id.strokeText);
        this.strokeLayout = (LinearLayout) findViewById(R.id.strokeLayout);
        this.holeText = (TextView) findViewById(R.id.holeText);
        this.holeLayout = (LinearLayout) findViewById(R.id.holeLayout);
        this.ruleConfig = (LinearLayout) findViewById(R.id.ruleConfig);
        this.playerArea = (LinearLayout) findViewById(R.id.playerArea);
        this.configStroke = (LinearLayout) findViewById(R.id.configStroke);
        this.tabLayout = (LinearLayout) findViewById(R.id.tabLayout);
        this.fourRuleText = (TextView) findViewById(R.id.fourRuleText);
        this.larsText = (TextView) findViewById(R.id.larsText);
        this.fourRuleConfig = (LinearLayout) findViewById(R.id.fourRuleConfig);
        this.larsLayout = (LinearLayout) findViewById(R.id.larsLayout);
        fourRuleLayout = (LinearLayout) findViewById(R.id.fourRuleLayout);
        this.fuXiaLarsRuleText = (TextView) findViewById(R.id.fuXiaLarsRuleText);
        sOrBigLayout = (LinearLayout) findViewById(R.id.sOrBigLayout);
        fuXiaLarsRuleLayout = (LinearLayout) findViewById(R.id.fuXiaLarsRuleLayout);
        this.sOrBig = (TextView) findViewById(R.id.sOrBig);
        this.fuXiaLarsRule = (LinearLayout) findViewById(R.id.fuXiaLarsRule);
        this.larsLayout = (LinearLayout) findViewById(R.id.larsLayout);
        this.introduction = (LinearLayout) findViewById(R.id.introduction);
        this.scrollView = (ScrollView) findViewById(R.id.scrollView);
        this.introduction.setVisibility(View.GONE);
        save = (TextView) findViewById(R.id.saveBtn);
        // Routes the tap to onClick, which throttles it before saving.
        save.setOnClickListener(this);
        mTab = (SegmentTabLayout) findViewById(R.id.tab);
        mTab.setTabData(mTitles);
        this.ruleLayout.setVisibility(View.GONE);
        this.larsBestPointView = findViewById(R.id.larsBestPointView);
        this.larsTotalPointView = findViewById(R.id.larsTotalPointView);
        this.larsWorestPointView = findViewById(R.id.larsWorestPointView);
        this.larsDoublePointView = findViewById(R.id.larsDoublePointView);
        this.larsMultiplyPointView = findViewById(R.id.larsMultiplyPointView);

        this.larsBestPoint = (EditText) findViewById(R.id.larsBestPoint);
        this.larsTotalPoint = (EditText) findViewById(R.id.larsTotalPoint);
        this.larsWorestPoint = (EditText) findViewById(R.id.larsWorestPoint);

        this.larsDoublePoint = (EditText) findViewById(R.id.larsDoublePoint);
        this.larsMultiplyPoint = (EditText) findViewById(R.id.larsMultiplyPoint);

        this.larsBestPointLineView = findViewById(R.id.larsBestPointLineView);
        this.larsTotalPointLineView = findViewById(R.id.larsTotalPointLineView);
        this.larsWorestPointLineView = findViewById(R.id.larsWorestPointLineView);
        this.larsDoublePointLineView = findViewById(R.id.larsDoublePointLineView);
        this.larsMultiplyPointLineView = findViewById(R.id.larsMultiplyPointLineView);
        this.difPoint = (TextView) findViewById(R.id.difPoint);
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


        defenrule = (LinearLayout) findViewById(R.id.defenrule);
        haiNanLarsRuleText = (TextView) findViewById(R.id.haiNanLarsRuleText);
        playerCount = (TextView) findViewById(R.id.playerCount);
        haiNanLarsRule = (LinearLayout) findViewById(R.id.haiNanLarsRule);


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


        // Mirrors the checkbox into isContinueCal as the strings yes and no rather than a boolean.
        ddrule2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isContinueCal = "yes";
                } else {
                    isContinueCal = "no";
                }
            }
        });


    }


    /**
     * Rebuilds the ordering rows and the points rows from mode, count and pointList. Each row is
     * cleared before it is refilled, so calling this again, as the rule reply does, replaces the
     * rows rather than appending.
     */
    private void initPkRecyclerView() {
        // Only these four modes show ordering rows; any other mode hides the section and its
        // divider.
        if ("42".equals(mode) || "52".equals(mode) || "54".equals(mode) || "57".equals(mode)) {
            List<String> playersLabels = new ArrayList<>();
            // Two-row layout for an even count from 4 to 12. Row one takes 1 and then the even
            // numbers from 4; row two takes 2, 3 and the remaining odd numbers. For count 6 that
            // gives 1, 4, 6 in red and 2, 3, 5 in blue. Any other count adds nothing and leaves
            // the rows as they were.
            if ("42".equals(mode) || "52".equals(mode) || "57".equals(mode)) {
                if (count == 4) {
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    // Type 0 draws red and type 1 blue. The type is also stored as the tag that
                    // the drag handler swaps.
                    pkIndexViews1.addView(getPkIndexView(1, 0));
                    pkIndexViews1.addView(getPkIndexView(4, 0));
                    pkIndexViews2.addView(getPkIndexView(2, 1));
                    pkIndexViews2.addView(getPkIndexView(3, 1));
                }
                if (count == 6) {
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    pkIndexViews1.addView(getPkIndexView(1, 0));
                    pkIndexViews1.addView(getPkIndexView(4, 0));
                    pkIndexViews1.addView(getPkIndexView(6, 0));
                    pkIndexViews2.addView(getPkIndexView(2, 1));
                    pkIndexViews2.addView(getPkIndexView(3, 1));
                    pkIndexViews2.addView(getPkIndexView(5, 1));
                }
                if (count == 8) {
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    pkIndexViews1.addView(getPkIndexView(1, 0));
                    pkIndexViews1.addView(getPkIndexView(4, 0));
                    pkIndexViews1.addView(getPkIndexView(6, 0));
                    pkIndexViews1.addView(getPkIndexView(8, 0));
                    pkIndexViews2.addView(getPkIndexView(2, 1));
                    pkIndexViews2.addView(getPkIndexView(3, 1));
                    pkIndexViews2.addView(getPkIndexView(5, 1));
                    pkIndexViews2.addView(getPkIndexView(7, 1));
                }
                if (count == 10) {
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    pkIndexViews1.addView(getPkIndexView(1, 0));
                    pkIndexViews1.addView(getPkIndexView(4, 0));
                    pkIndexViews1.addView(getPkIndexView(6, 0));
                    pkIndexViews1.addView(getPkIndexView(8, 0));
                    pkIndexViews1.addView(getPkIndexView(10, 0));
                    pkIndexViews2.addView(getPkIndexView(2, 1));
                    pkIndexViews2.addView(getPkIndexView(3, 1));
                    pkIndexViews2.addView(getPkIndexView(5, 1));
                    pkIndexViews2.addView(getPkIndexView(7, 1));
                    pkIndexViews2.addView(getPkIndexView(9, 1));
                }
                if (count == 12) {
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    pkIndexViews1.addView(getPkIndexView(1, 0));
                    pkIndexViews1.addView(getPkIndexView(4, 0));
                    pkIndexViews1.addView(getPkIndexView(6, 0));
                    pkIndexViews1.addView(getPkIndexView(8, 0));
                    pkIndexViews1.addView(getPkIndexView(10, 0));
                    pkIndexViews1.addView(getPkIndexView(12, 0));
                    pkIndexViews2.addView(getPkIndexView(2, 1));
                    pkIndexViews2.addView(getPkIndexView(3, 1));
                    pkIndexViews2.addView(getPkIndexView(5, 1));
                    pkIndexViews2.addView(getPkIndexView(7, 1));
                    pkIndexViews2.addView(getPkIndexView(9, 1));
                    pkIndexViews2.addView(getPkIndexView(11, 1));
                }
            } else if ("54".equals(mode)) {
                if (count == 5) {
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    // Only this branch clears the third row.
                    pkIndexViews3.removeAllViews();

                    pkIndexViews1.addView(getPkIndexView(1, 0));
                    pkIndexViews1.addView(getPkIndexView(5, 0));

                    pkIndexViews2.addView(getPkIndexView(2, 1));
                    pkIndexViews2.addView(getPkIndexView(4, 1));

                    pkIndexViews3.addView(getPkIndexView(3, 3));
                }
                if (count == 7) {
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    pkIndexViews3.removeAllViews();

                    pkIndexViews1.addView(getPkIndexView(1, 0));
                    pkIndexViews1.addView(getPkIndexView(5, 0));
                    pkIndexViews1.addView(getPkIndexView(7, 0));

                    pkIndexViews2.addView(getPkIndexView(2, 1));
                    pkIndexViews2.addView(getPkIndexView(3, 1));
                    pkIndexViews2.addView(getPkIndexView(6, 1));

                    pkIndexViews3.addView(getPkIndexView(4, 3));

                }
                if (count == 9) {
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    pkIndexViews3.removeAllViews();

                    pkIndexViews1.addView(getPkIndexView(1, 0));
                    pkIndexViews1.addView(getPkIndexView(4, 0));
                    pkIndexViews1.addView(getPkIndexView(7, 0));
                    pkIndexViews1.addView(getPkIndexView(9, 0));

                    pkIndexViews2.addView(getPkIndexView(2, 1));
                    pkIndexViews2.addView(getPkIndexView(3, 1));
                    pkIndexViews2.addView(getPkIndexView(6, 1));
                    pkIndexViews2.addView(getPkIndexView(8, 1));

                    pkIndexViews3.addView(getPkIndexView(5, 3));

                }
                if (count == 11) {
                    pkIndexViews1.removeAllViews();
                    pkIndexViews2.removeAllViews();
                    pkIndexViews3.removeAllViews();

                    pkIndexViews1.addView(getPkIndexView(1, 0));
                    pkIndexViews1.addView(getPkIndexView(4, 0));
                    pkIndexViews1.addView(getPkIndexView(7, 0));
                    pkIndexViews1.addView(getPkIndexView(9, 0));
                    pkIndexViews1.addView(getPkIndexView(11, 0));


                    pkIndexViews2.addView(getPkIndexView(2, 1));
                    pkIndexViews2.addView(getPkIndexView(3, 1));
                    pkIndexViews2.addView(getPkIndexView(5, 1));
                    pkIndexViews2.addView(getPkIndexView(8, 1));
                    pkIndexViews2.addView(getPkIndexView(10, 1));

                    pkIndexViews3.addView(getPkIndexView(6, 3));

                }

                // These sections are shown for mode 54 whatever the count. The score checkbox rows
                // are then built from the rows just filled.
                petuniaType.setVisibility(View.VISIBLE);
                groupStroke.setVisibility(View.VISIBLE);
                labahuaUnit.setVisibility(View.VISIBLE);
                lunkongPkScore.setVisibility(View.VISIBLE);

                // Must run after the rows are filled, since it copies their index texts.
                initLunKongPKScore();


            }

        } else {
            findViewById(R.id.pkindex).setVisibility(View.GONE);
            findViewById(R.id.pkindexline).setVisibility(View.GONE);
        }

        // Cleared before every rebuild, so a second call does not duplicate the points rows.
        defenrule.removeAllViews();

        // Builds one row per finishing place, count / 2 of them with integer division, so 5
        // players give 2, then a total-stroke row. With count 4 that is three rows, labeled 第1名,
        // 第2名 and 总杆.
        if ("41".equals(mode) || "42".equals(mode) || "52".equals(mode) || "54".equals(mode)) {
            // Zero width with weight 1 makes the added rows share the space equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);

            for (int i = 0; i < count / 2; i++) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.view_matchconfig_defen, null);
                TextView viewById = (TextView) inflate.findViewById(R.id.redName);
                TextView viewById1 = (TextView) inflate.findViewById(R.id.blueName);
                EditText editText = (EditText) inflate.findViewById(R.id.editText);
                viewById.setText("第" + (i + 1) + "名");
                viewById1.setText("第" + (i + 1) + "名");
                // When pointList has values, place i shows entry i; otherwise the field keeps the
                // layout's own text.
                if (pointList.size() != 0) {
                    editText.setText("" + pointList.get(i));
                }

                defenrule.addView(inflate, layoutParams);
            }
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_matchconfig_defen, null);
            TextView viewById = (TextView) inflate.findViewById(R.id.redName);
            TextView viewById1 = (TextView) inflate.findViewById(R.id.blueName);
            EditText editText = (EditText) inflate.findViewById(R.id.editText);
            if (pointList.size() != 0) {
                // The total row reads the last entry, which is larsTotalPoint when the list came
                // from a rule reply. It falls back to 0 when the list is empty.
                editText.setText("" + pointList.get(pointList.size() - 1));
            } else {
                editText.setText("0");
            }

            viewById.setText("总杆");
            viewById1.setText("总杆");
            defenrule.addView(inflate, layoutParams);
        } else {
            findViewById(R.id.defenruleview).setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the sections that depend on mode and count, then builds the player area and seeds it
     * with the previous selection. It runs only after both network replies, because it reads
     * matchInfo and the fetched arrays.
     */
    private void initPlayerView() {

        // The custom score row is shown only for modes 36 and 37.
        if ("36".equals(mode) || "37".equals(mode)) {
            ll_score.setVisibility(View.VISIBLE);
        } else {
            ll_score.setVisibility(View.GONE);
        }

        // Five players always get the ordering rows and the player-count view. Four players get
        // them only for the listed modes, with the count view hidden and its text set to 4人. Other
        // counts skip initPkRecyclerView here.
        if (count == 5) {
            findViewById(R.id.playerCountView).setVisibility(View.VISIBLE);
            initPkRecyclerView();
        } else if (count == 4 && ("41".equals(mode) || "42".equals(mode) || "53".equals(mode) || "54".equals(mode) || "56".equals(mode) || "57".equals(mode))) {
            findViewById(R.id.playerCountView).setVisibility(View.GONE);
            playerCount.setText(count + "人");
            initPkRecyclerView();
        }

        // The player area is replaced only when a view comes back; on null the earlier content
        // stays.
        if ((view = MatchConfigPkViewUtil2.getPlayersPkView(this, matchInfo.getUserList(), playMode, count, scrollView)) != null) {
            playerArea.removeAllViews();
            playerArea.addView(view);
        }
        //默认设置选中球员
        com.alibaba.fastjson.JSONArray selectedPlayersArray = _players;
        com.alibaba.fastjson.JSONArray perStrokesArray = _strokes;
        com.alibaba.fastjson.JSONArray scoresArray = _scores;
        // Hands the previous players, strokes and scores to MatchConfigPkViewUtil2 after the
        // player view has been created, followed by the par-or-bird and champion values.
        MatchConfigPkViewUtil2.setSelectedPlayers(selectedPlayersArray, perStrokesArray, scoresArray);
        MatchConfigPkViewUtil2.setChampionAndParOrBird(_parOrBird, _champion);
    }

    /**
     * Reads the ids and the starting count from the Intent, then chains two requests. Ball info
     * goes first, and only inside its callback is the player list fetched, so matchInfo is set
     * before initPlayerView needs it.
     */
    private void getIntentParams() {
        Intent intent = getIntent();
        matchId = intent.getStringExtra("matchId");
        count = intent.getIntExtra("count", 2);
        ballId = intent.getStringExtra("ballId");
        // The title is set before the requests, so it shows while they load.
        initTitle("修改PK");

        NetRequestTools.queryBallInfo(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int caseId) {
                matchInfo = com.alibaba.fastjson.JSONObject.parseObject(result, LiveBallBean.class);
                //获取球员信息
                NetRequestToolsV2.getMatchPlayerList(EditPKModelConfigActivity.this, new SampleConnection() {
                    @Override
                    public void commonConectResult(String result, int caseId) {
                        super.commonConectResult(result, caseId);
                        // Progress is closed on every player-list reply, before the code is
                        // checked.
                        ProgressManager.closeProgress();
                        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result);
                        String code = json.getString("code");
                        // Any code other than 100 does nothing further: the player area is never
                        // built and mode stays null.
                        if (!"100".equals(code)) {
                        } else {
                            playMode = json.getJSONObject("data").getIntValue("playMode");
                            _parOrBird = json.getJSONObject("data").getIntValue("parOrBird");
                            _champion = json.getJSONObject("data").getIntValue("champion");
                            // mode becomes the text of playMode, so 54 becomes "54" for the string
                            // comparisons elsewhere.
                            mode = playMode + "";
                            _players = json.getJSONObject("data").getJSONArray("players");
                            _strokes = json.getJSONObject("data").getJSONArray("strokes");
                            _scores = json.getJSONObject("data").getJSONArray("scores");
                            // The fetched player count replaces the Intent value before the views
                            // are laid out.
                            count = _players.size();
                            initPlayerView();
                        }
                    }
                }, ballId, matchId);
            }
        }, ballId + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveBtn:
                // A tap within two seconds of the last accepted one is dropped, so the save is not
                // sent twice.
                if (isFastDoubleClick()) return;
                saveRule();
                break;
        }
    }


    /**
     * 比赛规则提交
     */
    public void saveRule() {

        try {
            // A new object on every save, so nothing from an earlier attempt carries into this
            // one.
            match = new JSONObject();
            match.put("matchId", matchId);//比赛ID
            match.put("champion", MatchConfigPkViewUtil2.getChampion());
            match.put("parOrBird", MatchConfigPkViewUtil2.getParOrBird());
            // Mode 20 sends total strokes with holes; mode 2 sends total strokes with scores; mode
            // 43 picks between those two by isTwo. Every other mode sends per-hole strokes with
            // scores.
            if ("20".equals(mode)) {
                match.put("strokes", MatchConfigPkViewUtil2.getTotalStrokes());//全杆数
                match.put("scores", MatchConfigPkViewUtil2.getLetHoles());//洞数
            } else if ("2".equals(mode)) {
                match.put("strokes", MatchConfigPkViewUtil2.getTotalStrokes());//全杆数
                match.put("scores", MatchConfigPkViewUtil2.getScores());//戏分
            } else if ("43".equals(mode)) {
                // An isTwo of 0 or 2 sends scores; any other value sends holes.
                if (isTwo == 0 || isTwo == 2) {
                    //全杆数
                    match.put("strokes", MatchConfigPkViewUtil2.getTotalStrokes());
                    //戏分
                    match.put("scores", MatchConfigPkViewUtil2.getScores());
                } else {
                    //全杆数
                    match.put("strokes", MatchConfigPkViewUtil2.getTotalStrokes());
                    //洞数
                    match.put("scores", MatchConfigPkViewUtil2.getLetHoles());
                }
            } else {
                match.put("strokes", MatchConfigPkViewUtil2.getPerStrokes());//每洞杆数
                match.put("scores", MatchConfigPkViewUtil2.getScores());//戏分
            }

        } catch (JSONException e) {
            // A failed put is only printed; the request below is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }
        System.out.println(match.toString());

        // The activity is passed both as context and as the reply listener.
        NetRequestToolsV2.resetMatchStrokeAndScore(this, this, match);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:
                break;
            //自定义积分
            case 20:
                // Parsing through Integer normalizes the text, so "05" shows as 5. Text that is
                // not a whole number throws NumberFormatException.
                String ignorePoint = String.valueOf(Integer.valueOf(data.getExtras().getString("info")));
                if (null != ignorePoint && !"".equals(ignorePoint)) {
                    eagle_score.setText(ignorePoint);
                } else {
                    ToastManager.showToastInLong(this, "分值不能为空");
                }

                break;
            case 21:
                String ignorePoint1 = String.valueOf(Integer.valueOf(data.getExtras().getString("info")));
                if (null != ignorePoint1 && !"".equals(ignorePoint1)) {
                    birdie_score.setText(ignorePoint1);
                } else {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }

                break;
            case 22:
                String ignorePoint2 = String.valueOf(Integer.valueOf(data.getExtras().getString("info")));
                if (null != ignorePoint2 && !"".equals(ignorePoint2)) {
                    par_score.setText(ignorePoint2);
                } else {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                break;
            case 23:
                String ignorePoint3 = String.valueOf(Integer.valueOf(data.getExtras().getString("info")));
                if (null != ignorePoint3 && !"".equals(ignorePoint3)) {
                    par1_score.setText(ignorePoint3);
                } else {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void commonConectResult(String result, int caseId) {

        ProgressManager.closeProgress();
        if (null == result || "".equals(result)) {
            return;
        }
        // For a rule template, the name goes only to the first visible section, checked in this
        // order: ruleLayout, fourRuleConfig, fuXiaLarsRule, haiNanLarsRule.
        if (caseId == 1197) {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result);
            String code = json.getString("code");
            if (!"100".equals(code)) {
                return;
            } else {
                rule = (com.alibaba.fastjson.JSONObject) json.get("info");
                if (ruleLayout.getVisibility() == View.VISIBLE) {
                    ruleText.setText(rule.getString("templateName"));
                } else if (fourRuleConfig.getVisibility() == View.VISIBLE) {
                    fourRuleText.setText(rule.getString("templateName"));
                } else if (fuXiaLarsRule.getVisibility() == View.VISIBLE) {
                    fuXiaLarsRuleText.setText(rule.getString("templateName"));
                } else if (haiNanLarsRule.getVisibility() == View.VISIBLE) {
                    haiNanLarsRuleText.setText(rule.getString("templateName"));
                    // Only the haiNan branch refreshes pointList: six place points at indices 0 to
                    // 5, then the total at index 6. The other branches leave the list as it was.
                    pointList.clear();
                    pointList.add(0, rule.getString("firstPoint"));
                    pointList.add(1, rule.getString("secondPoint"));
                    pointList.add(2, rule.getString("thirdPoint"));
                    pointList.add(3, rule.getString("fourthPoint"));
                    pointList.add(4, rule.getString("fifthPoint"));
                    pointList.add(5, rule.getString("sixthPoint"));
                    pointList.add(6, rule.getString("larsTotalPoint"));
                }

                // Read after the label step, so ruleId is set whichever branch ran, even when no
                // section is visible.
                ruleId = rule.get("id").toString();

                // Rebuilds the ordering and points rows so any new pointList values appear.
                initPkRecyclerView();
            }
        } else if (caseId == 1309) {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result);
            String code = json.getString("code");
            if (!"100".equals(code)) {
                return;
            } else {
                // Hole template: sets holeText and, like the rule case, writes ruleId.
                hole = (com.alibaba.fastjson.JSONObject) json.get("info");
                holeText.setText(hole.getString("templateName"));
                ruleId = hole.get("id").toString();
            }
        } else if (caseId == 1310) {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result);
            String code = json.getString("code");
            if (!"100".equals(code)) {
                return;
            } else {
                // Stroke template: its id goes to ruleId1, so it does not overwrite ruleId.
                stroke = (com.alibaba.fastjson.JSONObject) json.get("info");
                strokeText.setText(stroke.getString("templateName"));
                ruleId1 = stroke.get("id").toString();
            }
        } else if (caseId == 1579) {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result);
            String code = json.getString("code");
            if (!"100".equals(code)) {
                return;
            } else {
                // On success, broadcasts an update and returns the saved payload and the raw reply
                // with RESULT_OK. It then closes the screen.
                sendBroadcast(new Intent("com.evlalin.vote.update"));
                Intent intent = new Intent();
                intent.putExtra("matchConfig", match.toString());
                intent.putExtra("result", result);
                setResult(RESULT_OK, intent);
                ProgressManager.closeProgress();
                finish();
            }
        }
    }


    /**
     * Returns true when less than 2000 ms have passed since the last accepted call. The time is
     * stored only on acceptance, so rapid taps do not extend the window. For example, a tap
     * accepted at 10000 blocks one at 11500, and one at 12100 passes. A clock that moves back
     * gives a negative gap, which is accepted.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * Shared by every ordering slot. It swaps numbers as soon as the dragged view hovers over
     * another slot, on each location event, not on drop.
     */
    View.OnDragListener onDragListener1 = new View.OnDragListener() {

        @Override
        public boolean onDrag(View view, DragEvent event) {

            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED://开始
                    Log.i("TAG", "开始");

                    break;
                case DragEvent.ACTION_DRAG_ENTERED://进入
                    Log.i("TAG", "进入");
                    break;
                case DragEvent.ACTION_DRAG_LOCATION://位于
                    Log.i("TAG", "位于");
                    // The local state is the index TextView that getPkIndexView passed to
                    // startDrag.
                    TextView textView = (TextView) event.getLocalState();
                    // Hidden while being dragged and shown again on ACTION_DRAG_ENDED.
                    textView.setVisibility(View.INVISIBLE);//将拖动的View设置为不可见

                    int myViewTag = (int) textView.getTag();
                    String myViewContent = textView.getText().toString();

                    ViewGroup newContainer = (ViewGroup) view;
                    // Reads the target slot's number as the container's second child, the same
                    // position initLunKongPKScore reads.
                    TextView newView = (TextView) newContainer.getChildAt(1);
                    int newViewTag = (int) newView.getTag();
                    String newViewContent = newView.getText().toString();

                    // No swap happens when hovering over itself. Nor when an empty entry would go
                    // to a red or blue slot (tag below 2), or a red or blue entry would go to an
                    // empty one's slot. So empty entries trade only with orange or gray slots.
                    if (textView == newView || ("".equals(myViewContent) && newViewTag < 2) || ("".equals(newViewContent) && myViewTag < 2)) {
                        //同一个位置，或空位置只能与轮空/喇叭花位交换，否则不交换位置
                        break;
                    }

                    // Both views are removed before either is added, so each lands in the other's
                    // container. addView appends at the end, which keeps the number second only
                    // while the container has two children.
                    ViewGroup oldContainer = (ViewGroup) textView.getParent();
                    newContainer.removeView(newView);
                    oldContainer.removeView(textView);

                    newContainer.addView(textView);
                    oldContainer.addView(newView);
                    //交换后重置显示和属性
                    newView.setTag(myViewTag);
                    if (myViewTag == 0) {
                        newView.setBackgroundResource(R.drawable.red_circle);
                    } else if (myViewTag == 1) {
                        newView.setBackgroundResource(R.drawable.blue_circle);
                    } else if (myViewTag == 2) {
                        newView.setBackgroundResource(R.drawable.orage_circle);
                    }

                    if (myViewTag == 3) {
                        newView.setBackgroundResource(R.drawable.shape_circle_gray);
                    }

                    textView.setTag(newViewTag);
                    if (newViewTag == 0) {
                        textView.setBackgroundResource(R.drawable.red_circle);
                    } else if (newViewTag == 1) {
                        textView.setBackgroundResource(R.drawable.blue_circle);
                    } else if (newViewTag == 2) {
                        textView.setBackgroundResource(R.drawable.orage_circle);
                    }
                    if (newViewTag == 3) {
                        textView.setBackgroundResource(R.drawable.shape_circle_gray);
                    }

                    break;
                case DragEvent.ACTION_DRAG_EXITED://出去
                    Log.i("TAG", "出去");
                    break;
                case DragEvent.ACTION_DROP://丢入view_container2
                    Log.i("TAG", "丢入view_container2");

                    break;
                case DragEvent.ACTION_DRAG_ENDED://结束
                    Log.i("TAG", "结束");
                    TextView myView = (TextView) event.getLocalState();
                    myView.setVisibility(View.VISIBLE);
                    // After each drag, the score checkbox rows are rebuilt from the new order,
                    // which also resets their checks.
                    initLunKongPKScore();
                    break;
                default:
                    break;
            }

            // Returning true for every event keeps this slot receiving the rest of the drag.
            return true;
        }
    };

    /**
     * Inflates one ordering slot showing index, or nothing when index is 0, on a color set by
     * type. Type 0 is red and 1 blue; 2 is orange with the lunkong label visible, and 3 is gray
     * with the label set to 喇叭花. The type is stored as the index view's tag, which the drag
     * handler reads and swaps.
     */
    private View getPkIndexView(int index, int type) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.recycler_item_player_pkindex, null);

        TextView indexTv = (TextView) inflate.findViewById(R.id.index);
        TextView lunkong = (TextView) inflate.findViewById(R.id.lunkong);

        if (index == 0) {
            indexTv.setText("");
        } else {
            indexTv.setText(index + "");
        }

        // The tag must stay an Integer, because the drag handler casts it with (int).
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
        } else if (type == 3) {
            lunkong.setText("喇叭花 : ");
            lunkong.setVisibility(View.VISIBLE);
            indexTv.setBackgroundResource(R.drawable.shape_circle_gray);
        }
        // Any touch, not only a press, starts a drag carrying the number as clip data and the view
        // itself as local state.
        indexTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                ClipData data = ClipData.newPlainText("view1", indexTv.getText());
                //第1个参数，传递的数据
                //第2个参数，拖动时的阴影
                //第3个参数，拖动过程中传递的数据（不可见）
                v.startDrag(data, shadowBuilder, v, 0);
                // Returns false, leaving the touch unconsumed.
                return false;
            }
        });

        // The listener sits on the whole slot, so hovering anywhere over it triggers a swap.
        inflate.setOnDragListener(onDragListener1);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return inflate;
    }

    /**
     * Mirrors the current first and second ordering rows into two rows of tappable numbers with
     * checkboxes: red for row one, blue for row two. The third row is not mirrored. Both target
     * rows are cleared first, so every rebuild discards earlier checks.
     */
    private void initLunKongPKScore() {
        lunkongPkScore1.removeAllViews();
        lunkongPkScore2.removeAllViews();
        for (int i = 0; i < pkIndexViews1.getChildCount(); i++) {
            ViewGroup childAt = (ViewGroup) pkIndexViews1.getChildAt(i);
            // Reads the number from the slot's second child, the same position the drag handler
            // swaps.
            TextView childAt1 = (TextView) childAt.getChildAt(1);
            String s = childAt1.getText().toString();

            View inflate = LayoutInflater.from(this).inflate(R.layout.labahua_item_pkindex, null);
            CheckBox checkbox = (CheckBox) inflate.findViewById(R.id.checkbox);
            TextView index = (TextView) inflate.findViewById(R.id.index);
            index.setText(s);
            index.setBackgroundResource(R.drawable.red_circle);
            // Tapping the number toggles its checkbox and shows the box only while it is checked.
            index.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkbox.isChecked()) {
                        checkbox.setChecked(false);
                        checkbox.setVisibility(View.INVISIBLE);
                    } else {
                        checkbox.setChecked(true);
                        checkbox.setVisibility(View.VISIBLE);
                    }

                }
            });

            lunkongPkScore1.addView(inflate, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        for (int i = 0; i < pkIndexViews2.getChildCount(); i++) {
            ViewGroup childAt = (ViewGroup) pkIndexViews2.getChildAt(i);
            TextView childAt1 = (TextView) childAt.getChildAt(1);
            String s = childAt1.getText().toString();

            View inflate = LayoutInflater.from(this).inflate(R.layout.labahua_item_pkindex, null);
            CheckBox checkbox = (CheckBox) inflate.findViewById(R.id.checkbox);
            TextView index = (TextView) inflate.findViewById(R.id.index);
            index.setText(s);
            index.setBackgroundResource(R.drawable.blue_circle);
            // Second-row checkboxes start checked; first-row ones are left as the layout sets
            // them.
            checkbox.setChecked(true);
            index.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkbox.isChecked()) {
                        checkbox.setChecked(false);
                        checkbox.setVisibility(View.INVISIBLE);
                    } else {
                        checkbox.setChecked(true);
                        checkbox.setVisibility(View.VISIBLE);
                    }
                }
            });
            lunkongPkScore2.addView(inflate, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }

    }
}

/*
 * Lets a user view and edit a group's vote rule and send it to the server. onCreate reads the
 * group number and an optional rule passed in the intent, requests the stored rule for the current
 * vote type, then binds the views. The reply arrives in commonConectResult under flag 1015, which
 * stores it in voteRuleInfo and fills the form through fullViews. The two type tabs switch
 * voteType between 1 and 0, show or hide the commission, cap-margin and priority rows, and fetch
 * again. Saving runs validateParams, copies the form into a new GroupVoteRule and posts it, and a
 * flag 1014 reply with code "100" closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GroupVoteRule;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

public class GroupVoteConfigActivity extends BaseActivity implements IConnection,
        View.OnClickListener {
    /**
     * Group number read from the launch intent's extras. It is sent with every fetch and save
     * request.
     */
    private String groupNo;
    private EditText maxVoteOfOnePersonEdt;//每人最多投 X 票
    private EditText pointsPerVoteEdt;//每票积分
    private EditText commissionEdt;//提成%
    private EditText carMarginEdt;//封顶差额
    private Button saveBtn;
    private CheckBox isPlayerJoinChk;//是否允许自己参与,参与几票
    private CheckBox isPlayerPriority;//选手优先
    private EditText playerPriorityBets;//选手优先,投X票
    private EditText playerJionBets;//选手参与,每人投X票
    private View oneOrNoOneView;
    private CheckBox one, noOne;
    /**
     * Rule currently shown. It starts from the intent bundle, is replaced by each fetch reply (or
     * set to null on code "4"), and is rebuilt from the form on save. When it is null, fullViews
     * leaves the form as it is.
     */
    private GroupVoteRule voteRuleInfo;
    private TextView voteType1, voteType2;
    /**
     * Set only by the join checkbox listener to match the checkbox. validateParams checks the join
     * bets field only while this is true.
     */
    private boolean isself = false;
    /**
     * Either 1 or 0, set by the voteType1 and voteType2 tabs and starting at 1. It goes with every
     * fetch and save, and it decides whether fullViews sets the priority box and whether
     * validateParams checks commission and cap margin.
     */
    private int voteType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_vote_config);
        groupNo = getIntent().getExtras().getString("groupNo");

        Bundle bundle = getIntent().getBundleExtra("voteRuleInfo");
        if (bundle != null) {
            voteRuleInfo = (GroupVoteRule) bundle.getSerializable("voteRuleInfo");
        }
        // The reply to this request is handled in commonConectResult under flag 1015.
        NetRequestTools.getVoteRule(this, this, groupNo, voteType);
        initViews();


    }

    /**
     * Sets the join checkbox, the join bets field and the one and noOne boxes from voteRuleInfo,
     * reading each flag as "1" for on. Its only caller is fullViews, after voteRuleInfo has been
     * checked for null. setChecked here also fires the join listener registered in initViews
     * whenever the state changes, so isself follows the rule.
     */
    private void initCheckBox() {
        String IsPlayerJoin = voteRuleInfo.getIsPlayerJoin();
        String OneVsOneIsJoin = voteRuleInfo.getOneVsOneIsJoin();
        String GroupVsGroupIsJion = voteRuleInfo.getGroupVsGroupIsJion();
        // Example: IsPlayerJoin "1", OneVsOneIsJoin "0" and GroupVsGroupIsJion "1" show the bets
        // and group rows, leave one unchecked and check noOne.
        if (IsPlayerJoin.equals("1")) {
            // 选手参与
            isPlayerJoinChk.setChecked(true);
            playerJionBets.setVisibility(View.VISIBLE);
            oneOrNoOneView.setVisibility(View.VISIBLE);
            // The listener has already set this field to the stored default or "1". This line runs
            // after it, so the field ends up with the stored default or "0".
            playerJionBets.setText(voteRuleInfo != null && voteRuleInfo.getPlayerDefaultBets() != null ? voteRuleInfo.getPlayerDefaultBets() : "0");
            if (OneVsOneIsJoin.equals("1")) {
                one.setChecked(true);
            } else {
                one.setChecked(false);
            }
            if (GroupVsGroupIsJion.equals("1")) {
                noOne.setChecked(true);
            } else {
                noOne.setChecked(false);
            }
        } else {
            //不参与
            isPlayerJoinChk.setChecked(false);
            // setChecked(false) fires the listener only if the box was checked, and that path
            // hides the rows. This line zeroes the bets in either case.
            playerJionBets.setText("0");
        }
    }

    /**
     * Binds every field and registers the listeners. It must run before fullViews or any reply
     * touches the views. voteType2 is looked up after voteType1's listener is set, which works
     * because that listener reads it only when a click happens.
     */
    private void initViews() {
        initTitle(getString(R.string.vote_rule_config));
        oneOrNoOneView = findViewById(R.id.one_group);
        maxVoteOfOnePersonEdt = (EditText) findViewById(R.id.max_vote_person);
        pointsPerVoteEdt = (EditText) findViewById(R.id.points_per_vote);
        commissionEdt = (EditText) findViewById(R.id.commission);
        carMarginEdt = (EditText) findViewById(R.id.cap_margin);
        saveBtn = (Button) findViewById(R.id.save_vote_rule);
        saveBtn.setOnClickListener(this);
        isPlayerJoinChk = (CheckBox) findViewById(R.id.is_player_join);
        isPlayerPriority = (CheckBox) findViewById(R.id.is_player_priority);
        playerPriorityBets = (EditText) findViewById(R.id.player_priority_bets);
        playerJionBets = (EditText) findViewById(R.id.player_jion_bets);
        one = (CheckBox) findViewById(R.id.one);
        noOne = (CheckBox) findViewById(R.id.no_one);

        // Showing the priority field restores the rule's stored priority bets, or "0". Hiding it
        // resets the text to "0", so a hidden value is never saved.
        isPlayerPriority.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    playerPriorityBets.setVisibility(View.VISIBLE);
                    playerPriorityBets.setText(voteRuleInfo != null && voteRuleInfo.getPlayerPriorityBets() != null ? voteRuleInfo.getPlayerPriorityBets() : "0");
                } else {
                    playerPriorityBets.setVisibility(View.GONE);
                    playerPriorityBets.setText("0");
                }
            }
        });
        isPlayerJoinChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking the box shows the bets field with the stored default or "1" and
                // restores the one and noOne states from the rule. A missing rule counts as "0"
                // for both. Unchecking hides both rows and clears every join value, so the save
                // request sends "0" for them.
                if (isChecked) {
                    playerJionBets.setVisibility(View.VISIBLE);
                    isself = true;

                    playerJionBets.setText(voteRuleInfo != null && voteRuleInfo.getPlayerDefaultBets() != null ? voteRuleInfo.getPlayerDefaultBets() : "1");
                    oneOrNoOneView.setVisibility(View.VISIBLE);
                    String OneVsOneIsJoin = voteRuleInfo == null ? "0" : voteRuleInfo.getOneVsOneIsJoin();
                    String GroupVsGroupIsJion = voteRuleInfo == null ? "0" : voteRuleInfo.getGroupVsGroupIsJion();
                    if (OneVsOneIsJoin.equals("1")) {
                        one.setChecked(true);
                    } else {
                        one.setChecked(false);
                    }
                    if (GroupVsGroupIsJion.equals("1")) {
                        noOne.setChecked(true);
                    } else {
                        noOne.setChecked(false);
                    }
                } else {
                    oneOrNoOneView.setVisibility(View.GONE);
                    playerJionBets.setVisibility(View.GONE);
                    isself = false;
                    playerJionBets.setText("0");

                    one.setChecked(false);
                    noOne.setChecked(false);
                }
            }
        });
        voteType1 = (TextView) findViewById(R.id.voteType1);
        // Selects type 1. It swaps the tab styling, fetches the rule for this type, and shows
        // again the commission, cap-margin and priority rows and their dividers that type 0 hides.
        voteType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voteType = 1;
                voteType2.setBackground(null);
                voteType2.setTextColor(getResources().getColor(R.color.black));
                voteType1.setBackgroundResource(R.drawable.green_btn_corner_normal_noshap);
                voteType1.setTextColor(getResources().getColor(R.color.white));
                NetRequestTools.getVoteRule(GroupVoteConfigActivity.this, GroupVoteConfigActivity.this, groupNo, voteType);
                findViewById(R.id.ticheng).setVisibility(View.VISIBLE);
                findViewById(R.id.fengdingchae).setVisibility(View.VISIBLE);
                findViewById(R.id.youxianquan).setVisibility(View.VISIBLE);
                findViewById(R.id.tichengline).setVisibility(View.VISIBLE);
                findViewById(R.id.fengdingchaeline).setVisibility(View.VISIBLE);
            }
        });
        voteType2 = (TextView) findViewById(R.id.voteType2);
        // Selects type 0 and hides those rows. Their EditTexts keep whatever text they had, but
        // validateParams skips the commission and cap-margin checks for this type.
        voteType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voteType = 0;
                voteType1.setBackground(null);
                voteType1.setTextColor(getResources().getColor(R.color.black));
                voteType2.setBackgroundResource(R.drawable.green_btn_corner_normal_noshap);
                voteType2.setTextColor(getResources().getColor(R.color.white));
                findViewById(R.id.ticheng).setVisibility(View.GONE);
                findViewById(R.id.fengdingchae).setVisibility(View.GONE);
                findViewById(R.id.youxianquan).setVisibility(View.GONE);
                findViewById(R.id.tichengline).setVisibility(View.GONE);
                findViewById(R.id.fengdingchaeline).setVisibility(View.GONE);

                NetRequestTools.getVoteRule(GroupVoteConfigActivity.this, GroupVoteConfigActivity.this, groupNo, voteType);

            }
        });
    }

    /**
     * Copies voteRuleInfo into the form. When it is null, every field keeps its current content.
     * The priority checkbox is set only for type 1, so under type 0 it keeps its earlier state.
     */
    public void fullViews() {
        if (voteRuleInfo != null) {
            maxVoteOfOnePersonEdt.setText(voteRuleInfo.getMaxBets());
            pointsPerVoteEdt.setText(voteRuleInfo.getPointsPerBet());
            commissionEdt.setText(voteRuleInfo.getDeduct());
            carMarginEdt.setText(voteRuleInfo.getCapMargin());
            String IsPlayerPriority = voteRuleInfo.getIsPlayerPriority();
            initCheckBox();
            if (voteType == 1) {
                // Example: with voteType 1, IsPlayerPriority "1" and PlayerPriorityBets null, the
                // box is checked and the field shows "0".
                if (IsPlayerPriority.equals("1")) {
                    //选手优先
                    isPlayerPriority.setChecked(true);
                    playerPriorityBets.setText(voteRuleInfo.getPlayerPriorityBets() != null ? voteRuleInfo.getPlayerPriorityBets() : "0");
                } else {
                    isPlayerPriority.setChecked(false);
                    playerPriorityBets.setText("0");
                }
            }
        }
    }

    /**
     * Stops at the first failed rule, shows a toast naming it and returns false. Max votes and
     * points per vote must be non-empty. Commission and cap margin must be non-empty only for type
     * 1. While isself is true, the join bets must parse to at least 1. Example: an empty
     * commission passes under type 0 but fails under type 1.
     */
    public boolean validateParams() {
        if (maxVoteOfOnePersonEdt.getText() == null || maxVoteOfOnePersonEdt.getText().toString().length() == 0) {
            ToastManager.showToastInLongBottom(GroupVoteConfigActivity.this, "请填写每人最多投几票");
            return false;
        }
        if (pointsPerVoteEdt.getText() == null || pointsPerVoteEdt.getText().toString().length() == 0) {
            ToastManager.showToastInLongBottom(GroupVoteConfigActivity.this, "请填写每票积分");
            return false;
        }
        if (voteType == 1) {
            if (commissionEdt.getText() == null || commissionEdt.getText().toString().length() == 0) {
                ToastManager.showToastInLongBottom(GroupVoteConfigActivity.this, "请填写提成(%)");
                return false;
            }
        }
        if (voteType == 1) {
            if (carMarginEdt.getText() == null || carMarginEdt.getText().toString().length() == 0) {
                ToastManager.showToastInLongBottom(GroupVoteConfigActivity.this, "请填写封顶差额");
                return false;
            }
        }
        if (isself) {
            if ("".equals(playerJionBets.getText().toString().trim())) {
                ToastManager.showToastInLongBottom(GroupVoteConfigActivity.this, "选手必须参与竞猜必须大于0");
                return false;
            } else if (Integer.parseInt(playerJionBets.getText().toString()) < 1 || TextUtils.isEmpty(playerJionBets.getText())) {
                ToastManager.showToastInLongBottom(GroupVoteConfigActivity.this, "选手必须参与竞猜必须大于0");
                return false;
            }
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void commonConectResult(String result, int flag) {
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(GroupVoteConfigActivity.this, "请求失败,请检查网络连接");
            return;
        }
        switch (flag) {
            case 1014://保存投票配置
                // Only code "100" shows the success toast and finishes. Any other code leaves the
                // screen open with no message.
                JSONObject json = JSONObject.parseObject(result);
                String code = json.getString("code");
                if (code.equals("100")) {
                    ToastManager.showToastInLongBottom(GroupVoteConfigActivity.this, "保存成功");
                    finish();
                }
                break;
            case 1015://获取投票配置
                GroupVoteRule info = new GroupVoteRule();
                // The parsed result replaces the object created on the line above.
                info = RemoteObjectParser.groupVoteRuleResult(result);
                if (info.getCode().equals("4")) {
                    voteRuleInfo = null;//说明投票规则还没配置
                } else {
                    voteRuleInfo = info;
                }
                // Runs in both cases. With a null rule it changes nothing, so switching to a type
                // with no stored rule leaves the previous type's values on screen.
                fullViews();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_vote_rule:
                if (!validateParams()) {
                    return;
                }
                // The dialog opened here is closed in commonConectResult when the reply arrives.
                ProgressManager.showProgress(GroupVoteConfigActivity.this, "");

                // This runs after validation, so unchecked rows send "0" whatever text was left in
                // them.
                if (!isPlayerJoinChk.isChecked()) {
                    playerJionBets.setText("0");// 选手不参与时必须是0
                }
                if (!isPlayerPriority.isChecked()) {
                    playerPriorityBets.setText("0");// 选手优先下注必须是0
                }
                // Rebuilds voteRuleInfo from the form, replacing the fetched rule. The request
                // below reads the views directly instead of this object.
                voteRuleInfo = new GroupVoteRule();
                voteRuleInfo.setCapMargin(carMarginEdt.getText().toString());
                voteRuleInfo.setDeduct(commissionEdt.getText().toString());
                voteRuleInfo.setGroupVsGroupIsJion(noOne.isChecked() ? "1" : "0");
                voteRuleInfo.setIsPlayerJoin(isPlayerJoinChk.isChecked() ? "1" : "0");
                voteRuleInfo.setIsPlayerPriority(isPlayerPriority.isChecked() ? "1" : "0");
                voteRuleInfo.setMaxBets(maxVoteOfOnePersonEdt.getText().toString());
                voteRuleInfo.setOneVsOneIsJoin(one.isChecked() ? "1" : "0");
                voteRuleInfo.setPlayerDefaultBets(playerJionBets.getText().toString());
                voteRuleInfo.setPlayerPriorityBets(playerPriorityBets.getText().toString());
                voteRuleInfo.setPointsPerBet(pointsPerVoteEdt.getText().toString());
                // An empty commission or cap margin is sent as "0", which can happen under type 0
                // because validation skips them. Empty bets fields are also sent as "0", and each
                // checkbox becomes "1" or "0". voteType is passed along.
                if (voteType == 1) {
                    NetRequestTools.confiVoteRule(getApplicationContext(), this, groupNo,
                            maxVoteOfOnePersonEdt.getText().toString(),
                            commissionEdt.getText() == null || commissionEdt.getText().toString().trim().equals("") ? "0" : commissionEdt.getText().toString(),
                            pointsPerVoteEdt.getText().toString(),
                            carMarginEdt.getText() == null || carMarginEdt.getText().toString().trim().equals("") ? "0" : carMarginEdt.getText().toString(),
                            isPlayerJoinChk.isChecked() ? "1" : "0",
                            TextUtils.isEmpty(playerJionBets.getText()) ? "0" : playerJionBets.getText().toString(),
                            isPlayerPriority.isChecked() ? "1" : "0",
                            TextUtils.isEmpty(playerPriorityBets.getText()) ? "0" : playerPriorityBets.getText().toString(),
                            one.isChecked() ? "1" : "0",
                            noOne.isChecked() ? "1" : "0", voteType);


                } else {
                    NetRequestTools.confiVoteRule(getApplicationContext(), this, groupNo,
                            maxVoteOfOnePersonEdt.getText().toString(),
                            commissionEdt.getText() == null || commissionEdt.getText().toString().trim().equals("") ? "0" : commissionEdt.getText().toString(),
                            pointsPerVoteEdt.getText().toString(),
                            carMarginEdt.getText() == null || carMarginEdt.getText().toString().trim().equals("") ? "0" : carMarginEdt.getText().toString(),
                            isPlayerJoinChk.isChecked() ? "1" : "0",
                            TextUtils.isEmpty(playerJionBets.getText()) ? "0" : playerJionBets.getText().toString(),
                            isPlayerPriority.isChecked() ? "1" : "0",
                            TextUtils.isEmpty(playerPriorityBets.getText()) ? "0" : playerPriorityBets.getText().toString(),
                            one.isChecked() ? "1" : "0",
                            noOne.isChecked() ? "1" : "0", voteType);

                }
                break;
        }
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object obj) {
        return 0;
    }

}

/*
 * Configures and submits a stroke guess for a total-stroke match. Extras from the launching intent
 * supply the mode bean, match info, player count and ball id, and MatchConfigTotalUtil builds the
 * player picker from them. On save, the selected players and the entered stroke count are read
 * back from MatchConfigTotalUtil, which holds that state rather than this activity. Together with
 * the name of the first selected player, they are sent through NetRequestTools. The network
 * callback with tag 1543 and code "100" clears the stored count, broadcasts an update, returns the
 * raw response to the caller and closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.PKModelBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.MatchConfigTotalUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 总杆赛赛制配置页
 */
public class TotalModelConfigActivity extends BaseActivity {
    private TextView saveBtn;
    private SegmentTabLayout tab;
    private JSONObject match = new JSONObject();
    private PKModelBean mPKModelBean;
    private int count;
    private String belongId;
    private String matchType;
    private LiveBallBean matchInfo;
    private long ballId;
    private LinearLayout tabLayout;
    private String mode;

    private LinearLayout playerArea;
    private ScrollView scrollView;
    private View view;
    private int larsRule = -1;
    private LinearLayout introduction;
    private LinearLayout configStroke;

    private JSONArray scores = new JSONArray();
    private JSONArray strokes = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_model_config);
        // initView must run first, because getIntentParams ends in initPlayerView, which needs
        // playerArea and scrollView to be found already.
        initView();
        getIntentParams();
    }

    private void initView() {
        scrollView = findViewById(R.id.scrollView);
        introduction = findViewById(R.id.introduction);
        tabLayout = findViewById(R.id.tabLayout);
        playerArea = findViewById(R.id.playerArea);
        configStroke = findViewById(R.id.configStroke);
        tab = findViewById(R.id.tab);
        saveBtn = findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(this);
        introduction.setOnClickListener(this);
    }

    private JSONArray players;

    private void getIntentParams() {
        mPKModelBean = (PKModelBean) getIntent().getSerializableExtra("PKModelBean");
        matchType = getIntent().getStringExtra("matchType");
        belongId = getIntent().getStringExtra("belongId");
        matchInfo = (LiveBallBean) getIntent().getSerializableExtra("matchInfo");
        // count defaults to 2 and ballId to 0 when the caller omits them; count only sizes the
        // player view, while ballId is sent as text with the guess.
        count = getIntent().getIntExtra("count", 2);
        ballId = getIntent().getLongExtra("ballId", 0);
        mode = String.valueOf(mPKModelBean.getPlayMode());
        initTitle(mPKModelBean.getModeName());
        initPlayerView();
    }

    private void initPlayerView() {
        // When the builder returns null, playerArea keeps whatever it already held.
        view = MatchConfigTotalUtil.getPlayersPkView(this,
                matchInfo.getUserList(), mPKModelBean.getPlayMode(), count, scrollView);
        if (view != null) {
            playerArea.removeAllViews();
            playerArea.addView(view);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.introduction) {
            Intent intent = new Intent(TotalModelConfigActivity.this, PKModelIntroduceActivity.class);
            intent.putExtra("modeName", mPKModelBean.getModeName());
            intent.putExtra("context", mPKModelBean.getContext());
            startActivity(intent);
        } else if (id == R.id.saveBtn) {
            // Quick repeated taps on save are dropped, so only one guess request goes out per
            // burst.
            if (CommonTool.isFastDoubleClick()) {
                return;
            }
            saveRule();
        }
    }


    public void saveRule() {
        // The selection is read before checking it; both calls query state kept inside
        // MatchConfigTotalUtil by the view it built.
        players = MatchConfigTotalUtil.getSelectedPlayers();
        if (!MatchConfigTotalUtil.checkSelectPlayer()) {
            ToastManager.showToastInShort(TotalModelConfigActivity.this, "请选择球员");
            return;
        }
        try {
            Log.i("ATHDKLS", "-----" + players.getJSONObject(0).getString("playerName"));
            // A null or empty count shows a toast and sends nothing; otherwise only the first
            // selected player's name is sent, with the count parsed to an int.
            if (MatchConfigTotalUtil.getStroke_num() != null && !"".equals(MatchConfigTotalUtil.getStroke_num())) {
                NetRequestTools.setStrokeGuess(TotalModelConfigActivity.this,TotalModelConfigActivity.this,ballId+"",
                        players.getJSONObject(0).getString("playerName"),Integer.parseInt(MatchConfigTotalUtil.getStroke_num()));
            } else {
                ToastManager.showToastInShort(TotalModelConfigActivity.this, "请填写杆数");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void commonConectResult(String info, int tag) {
        // The progress indicator is closed before any checks, so an empty response still dismisses
        // it.
        ProgressManager.closeProgress();
        if (info == null || "".equals(info)) {
            return;
        }
        switch (tag) {
            // stroke guess submitted
            case 1543:
                com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(info);
                // Any code other than "100" leaves the screen open without a message.
                if ("100".equals(result.getString("code"))) {
                    // Clears the count held in MatchConfigTotalUtil so it is not carried into a
                    // later save.
                    MatchConfigTotalUtil.setStroke_num("");
                    sendBroadcast(new Intent("com.evlalin.vote.update"));
                    Intent intent = new Intent();
                    // The caller gets the unparsed response text under "result" with RESULT_OK.
                    intent.putExtra("result", info);
                    setResult(RESULT_OK, intent);
                    ProgressManager.closeProgress();
                    finish();
                }
                break;
        }
    }

}

/*
 * Shows a menu of record-analysis entries for one player and opens the matching screen for each
 * tap. The player comes from the intent extras playerName, nickName and isRecordDetail, which
 * onCreate reads before initViews, since initViews uses playerName to pick the title. Every entry
 * routes its click to onClick, which switches on the view id and passes the extras on to the
 * target screen.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.v2.activity.MySameGroupActivity;

public class MyRecordAnalysisActivity extends BaseActivity {

    String playerName;
    String isRecordDetail;
    String nickName;

    /**
     * Sets a white status bar on API 21 and up. On API 23 and up the second block also runs and
     * adds the light-status-bar flag, which draws dark icons so they stay visible on white.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置白色状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置字体的颜色
        }
        setContentView(R.layout.activity_myrecord_analysis);
        // playerName must be present, because initViews calls equals on it directly.
        playerName = getIntent().getStringExtra("playerName");
        isRecordDetail = getIntent().getStringExtra("isRecordDetail");
        nickName = getIntent().getStringExtra("nickName");
        initViews();

    }

    public void initViews() {
        // When viewing your own records the title is plain; for anyone else it is prefixed with
        // their nickName.
        if (playerName.equals(SysModel.getUserInfo().getUserName())) {
            initTitle("历史成绩");
        }else{
            initTitle(nickName + "的历史成绩");
        }
        // All six entries register this activity as their listener, so every tap ends up in
        // onClick below.
        View anal1 = findViewById(R.id.anal1);
        View anal2 = findViewById(R.id.anal2);
        View anal3 = findViewById(R.id.anal3);
        View anal4 = findViewById(R.id.anal4);
        View anal5 = findViewById(R.id.anal5);
        View histBalls = findViewById(R.id.histBalls);
        anal1.setOnClickListener(this);
        anal2.setOnClickListener(this);
        anal3.setOnClickListener(this);
        anal4.setOnClickListener(this);
        anal5.setOnClickListener(this);
        histBalls.setOnClickListener(this);
    }

    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.histBalls:
                intent = new Intent(MyRecordAnalysisActivity.this, HistoryBallsActivity.class);
                intent.putExtra("nickName", nickName);
                intent.putExtra("playerName", playerName);
                startActivity(intent);
                break;
            case R.id.anal1:
                intent = new Intent(MyRecordAnalysisActivity.this, TotalRecordAnalysisActivity.class);
                intent.putExtra("playerName", playerName);
                intent.putExtra("nickName",nickName);
                // A missing isRecordDetail extra is sent on as "0", so the target screen always
                // receives a value.
                intent.putExtra("isRecordDetail",isRecordDetail!=null?isRecordDetail:"0");
                startActivity(intent);
                break;
            case R.id.anal2:
                intent = new Intent(MyRecordAnalysisActivity.this, TotalRecordAnalysisActivity.class);
                intent.putExtra("playerName", playerName);
                intent.putExtra("nickName",nickName);
                intent.putExtra("isRecordDetail",isRecordDetail!=null?isRecordDetail:"0");
                // Same as anal1 except for this extra; the presence of the "stadium" key is what
                // sets this entry apart.
                intent.putExtra("stadium","stadium");
                startActivity(intent);
                break;

            case R.id.anal3:
                intent = new Intent(MyRecordAnalysisActivity.this, PlayersAnalysisTechActivity.class);
                // Title and url are built from the viewed player's playerName.
                intent.putExtra("title", playerName+"的近1年技术分析");
                // The url is the techRecordAnalysis string resource with "?userName=" and
                // playerName appended; for playerName "abc" it ends in "?userName=abc".
                intent.putExtra("hideToolbar", true);
                intent.putExtra("nickName", nickName);
                intent.putExtra("url",getResources().getString(R.string.techRecordAnalysis)+"?userName="
                        +playerName);
                startActivity(intent);
                break;
            case R.id.anal4:
                intent = new Intent(MyRecordAnalysisActivity.this, RecordSummaryActivity.class);
                // RecordSummaryActivity expects the player under the key "userName", not
                // "playerName".
                intent.putExtra("userName", playerName);
                intent.putExtra("nickName", nickName);
                startActivity(intent);
                break;
            case R.id.anal5:
                // This entry passes none of the player extras; the target screen is opened through
                // its own static starter.
                MySameGroupActivity.startMySameGroupActivity(MyRecordAnalysisActivity.this);
                break;
        }
    }
}

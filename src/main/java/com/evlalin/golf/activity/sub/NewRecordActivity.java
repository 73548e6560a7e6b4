/*
 * Shows a menu of golf scoring entry points and, below it, the rounds the server reports as still
 * being scored. Each onResume sends that query again, and commonConectResult uses reply 1289 to
 * rebuild the rows, inflating one view per round. Tapping a row for a state-"4" round fetches its
 * hole results when the device is online, and reply 125 then opens the match detail for the ballId
 * that the tap stored. A tap on a row in any other state opens the claim screen instead.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.clubBallsBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class NewRecordActivity extends BaseActivity{
    /**
     * Replaced as a whole by each successful 1289 reply; it is never appended to.
     */
    private List<clubBallsBean> listbean=new ArrayList<>();
    private LinearLayout isRecordBalls;
    /**
     * Set by a row tap and read again when reply 125 arrives, so it carries the chosen round from
     * the tap to the response.
     */
    private long ballId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_record);
        initViews();
    }

    public void initViews(){
        initTitle(getIntent().getStringExtra("clubName"));
        isRecordBalls= (LinearLayout)findViewById(R.id.isRecordBalls);
        // Every menu entry uses this activity as its listener, so all taps go through the switch
        // in onClick.
        findViewById(R.id.newRecord).setOnClickListener(this);
        findViewById(R.id.distanceMeasurement).setOnClickListener(this);
        findViewById(R.id.clubBalls).setOnClickListener(this);
        findViewById(R.id.renlingBalls).setOnClickListener(this);
        findViewById(R.id.club_events).setOnClickListener(this);
        findViewById(R.id.ballsRecord).setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.newRecord:
                startActivity(new Intent(this,FastRecordActivity.class));
                break;
            case R.id.distanceMeasurement:
                Intent intent=new Intent(NewRecordActivity.this,BallChildSignActivity.class);
                intent.putExtra("title","选择球场");
                intent.putExtra("flag",3);
                startActivity(intent);
                break;
            case R.id.club_events:
                startActivity(new Intent(this,ClubEventActivity.class));
                break;
            case R.id.clubBalls:
                Intent intent1=new Intent(NewRecordActivity.this,ClubBallsActivity.class);
                // The string flags "1" and "2" tell ClubBallsActivity which entry opened it
                // (clubBalls or renlingBalls); BallChildSignActivity gets an int flag instead.
                intent1.putExtra("flag","1");
                startActivity(intent1);
                break;
            case R.id.ballsRecord:
                startActivity(new Intent(this,ClubEventActivity.class));
                break;
            case R.id.renlingBalls:
                Intent intent2=new Intent(NewRecordActivity.this,ClubBallsActivity.class);
                intent2.putExtra("flag","2");
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onResume(){
        // The query runs in onResume rather than onCreate, so the list is fetched again each time
        // the user comes back to this screen.
        NetRequestTools.queryScoringBall(this, this);
        super.onResume();
    }

    @Override
    public void commonConectResult(String result, int resuleCode) {
        ProgressManager.closeProgress();
        // The progress dialog is closed before this check, so a null or empty reply still
        // dismisses it before the error toast.
        if (result == null || result.length() == 0) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            return;
        }
        JSONObject jsonObject = JSONObject.parseObject(result);
        // For 1289, any code other than "100" clears the rows and hides the header, so an earlier
        // list never stays on screen after a failed refresh.
        if (resuleCode == 1289) {
            if (jsonObject.get("code").equals("100")) {
                findViewById(R.id.is_record_header).setVisibility(View.VISIBLE);
                listbean=JSONArray.parseArray(jsonObject.get("scoringBalls").toString(),clubBallsBean.class);
                fullIsRecordView(listbean);
            } else {
                isRecordBalls.removeAllViews();
                findViewById(R.id.is_record_header).setVisibility(View.GONE);
            }
        }else if(resuleCode == 125){
            Intent intent = new Intent(NewRecordActivity.this, MatchDetailActivity.class);
            intent.putExtra("ballId", ballId);
            startActivity(intent);
        }
    }

    private void  fullIsRecordView(List<clubBallsBean> listbean){
        // Clearing first stops rows from piling up over repeated onResume refreshes.
        isRecordBalls.removeAllViews();
        for(final clubBallsBean cbb:listbean){
            List<GolfPlayerBean> lg=cbb.getPlayers();
            String playersName="";
            // Nicknames are joined with the enumeration comma and the trailing one is then cut
            // off: players A and B give "A、B、", which becomes "A、B". With no players the text
            // stays empty.
            for(GolfPlayerBean g:lg){
                playersName=playersName+g.getNickName()+"、";
            }
            if(playersName.length()>1){
                playersName=playersName.substring(0,playersName.length()-1);
            }
            View view= LayoutInflater.from(this).inflate(R.layout.is_record_view,null);
            TextView players=(TextView) view.findViewById(R.id.players);
            TextView course=(TextView) view.findViewById(R.id.course);
            TextView time=(TextView) view.findViewById(R.id.time);
            players.setText(playersName);
            course.setText(cbb.getBallName());
            time.setText(cbb.getShowTime());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Long.parseLong needs getBallId to be a decimal string; the value goes into
                    // the field so that the 125 branch can use it.
                    ballId = Long.parseLong(cbb.getBallId());
                    // For a state-"4" round, an online device requests every hole result behind a
                    // progress dialog and leaves the 125 reply to open the detail, while an
                    // offline device opens the detail straight away with the same ballId. Other
                    // states open RenLingActivity with the bean's claim mark set to "yes" and flag
                    // "1".
                    if("4".equals(cbb.getState())){
                        if(TDevice.hasInternet()) {
                            ProgressManager.showProgress(NewRecordActivity.this,"");
                            NetRequestTools.getAllHoleResult(NewRecordActivity.this, NewRecordActivity.this, ballId,
                                    SysModel.getUserInfo().getUserName(), false, 1, 1);
                        }else {
                            Intent intent = new Intent(NewRecordActivity.this, MatchDetailActivity.class);
                            intent.putExtra("ballId", ballId);
                            startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent(NewRecordActivity.this, RenLingActivity.class);
                        cbb.setIsClaim("yes");
                        intent.putExtra("bean", cbb);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                }
            });
            isRecordBalls.addView(view);
        }

    }
}

/*
 * Shows the basic details of a stroke-play event passed in as the "balls" extra and lists its
 * teams and rounds, with links to the screens that edit each. onCreate reads the extra, binds
 * views and fills in the name, start time and address. Every onResume then sends the team and
 * round requests; their replies return through commonConectResult under codes 1122 and 1151 and
 * replace the adapters' data, so edits made in the child screens appear on return. A stadium
 * chosen through selectStadium is written into the event and sent to the server.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BallsTeamAdapter;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.adapter.StrokePlayBallsRoundTitleAdapter;
import com.evlalin.golf.bean.BallsStrokePlayRound;
import com.evlalin.golf.bean.BallsStrokePlayRoundList;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.BallsTeamList;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改球局赛事基础信息
 */
public class StrokePlayBallsEditActivity extends BaseActivity {
    /**
     * Event being shown, set once from the intent and handed to both editor screens and the modify
     * request, so course changes made in onActivityResult travel with it.
     */
    private GolfBalls balls;
    private TextView mTvname, mTvtime, mTvaddr, mTveditTeams, mTveditRounds;
    private ListView teamListView,roundlistview;
    private BallsTeamAdapter teamAdapter;
    private List<BallsTeam> teamList;
    private StrokePlayBallsRoundTitleAdapter roundAdapter;
    /**
     * Starts empty so the round adapter has a list before the first 1151 reply, which swaps in the
     * parsed list through setList.
     */
    private List<BallsStrokePlayRound> roundList=new ArrayList<>();

    private int courseId;
    private String courseName;

    public static final int REQUEST_CODE_STADIUM = 1;

    public static final int REQUEST_CODE_BASEINFO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_team_stroke_edit);
        // Must run before fullViews and onResume, because both read balls without a null check.
        getIntentParams();
        initViews();
        fullViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The event id is held as a string and must parse as a long here, otherwise Long.parseLong
        // throws NumberFormatException.
        NetRequestTools.queryBallsTeamList(this, StrokePlayBallsEditActivity.this, Long.parseLong(balls.getId()));
        NetRequestTools.getRoundInfo(this, this, Long.parseLong(balls.getId()));
    }

    public void getIntentParams() {
        balls = (GolfBalls) this.getIntent().getSerializableExtra("balls");

    }

    private void initViews() {
        mTvname = (TextView) this.findViewById(R.id.mTvname);
        mTvtime = (TextView) this.findViewById(R.id.mTvtime);
        mTvaddr = (TextView) this.findViewById(R.id.mTvaddr);
        mTveditTeams = (TextView) this.findViewById(R.id.mTveditTeams);
        mTveditTeams.setOnClickListener(this);
        mTveditRounds = (TextView) this.findViewById(R.id.mTveditRounds);
        mTveditRounds.setOnClickListener(this);

        teamListView = (ListView) findViewById(R.id.teamlistview);
        teamAdapter = new BallsTeamAdapter(this, new ArrayList<BallsTeam>());
        teamListView.setAdapter(teamAdapter);

        roundlistview = (ListView) findViewById(R.id.roundlistview);
        roundAdapter = new StrokePlayBallsRoundTitleAdapter(this, roundList);
        roundlistview.setAdapter(roundAdapter);




    }
    private void fullViews() {
        this.initTitle(getResources().getString(R.string.match_launch_edit));
        mTvname.setText(balls.getName());
        mTvtime.setText(balls.getStartTime());
        mTvaddr.setText(balls.getAddress());

    }

    /**
     * Opens the stadium picker for a result, which arrives in onActivityResult under
     * REQUEST_CODE_STADIUM.
     */
    public void selectStadium() {
        Intent intent = new Intent(this, SelectStadiumActivity.class);
        startActivityForResult(intent, REQUEST_CODE_STADIUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the event untouched; only RESULT_OK for the stadium request
        // changes it.
        if (resultCode == RESULT_OK) {
            //场地信息修改后修改球局参数
            if (requestCode == REQUEST_CODE_STADIUM) {
                String id = data.getStringExtra("stadiumId");
                String name = data.getStringExtra("stadiumName");
                this.courseId = balls.getCourseId();
                this.courseName = balls.getCourseName();
                // The picker's "stadiumId" extra must be a decimal integer string, e.g. "42"
                // becomes course id 42; anything else makes Integer.parseInt throw.
                balls.setCourseId(Integer.parseInt(id));
                balls.setCourseName(name);
                // Course details are fetched with no result receiver, then the whole updated event
                // is sent to the server as a modification.
                NetRequestTools.getCourseInfo(this, null, id);
                NetRequestTools.modifyMathPlayBallsInfo(this, this, balls);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.mTveditTeams:
                intent = new Intent(this, BallsTeamsEditActivity.class);
                intent.putExtra("balls", balls);
                // groupNo is not kept in a field; it is forwarded straight from this screen's own
                // launching intent.
                intent.putExtra("groupNo", this.getIntent().getStringExtra("groupNo"));
                startActivity(intent);
                break;
            case R.id.mTveditRounds:
                intent = new Intent(this, StrokePlayBallsRoundEditActivity.class);
                intent.putExtra("balls", balls);
                intent.putExtra("groupNo", this.getIntent().getStringExtra("groupNo"));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void commonConectResult(String response, int reqCode) {
        ProgressManager.closeProgress();
        // An empty response is treated as a network failure: only a toast is shown and both lists
        // keep their previous data.
        if (response.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            switch (reqCode) {
                case 1122: // 球队列表
                    BallsTeamList teamList2 = JSONObject.parseObject(response, BallsTeamList.class);
                    teamList = teamList2.getInfo();
                    teamAdapter.setList(teamList);
                    BaseListAdapter.setListViewHeightBasedOnChildren(teamListView);
                    break;
                case 1151: // 轮次列表
                    BallsStrokePlayRoundList ballsStrokePlayRoundList = JSONObject.parseObject(response, BallsStrokePlayRoundList.class);
                    roundList = ballsStrokePlayRoundList.getInfo();
                    roundAdapter.setList(roundList);
                    BaseListAdapter.setListViewHeightBasedOnChildren(roundlistview);
                    break;
                default:
                    break;
            }
        }
    }

}

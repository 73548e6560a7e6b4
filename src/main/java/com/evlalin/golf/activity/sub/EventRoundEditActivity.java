/*
 * Shows the rounds of one event in a list and lets the user add a round through
 * EventRoundAddActivity. The event comes in as the first item of the "ballsList" extra and stays
 * shared between mlist and balls. A round sent back by the add screen replaces the round with the
 * same id or is appended to the event's rounds. Both the system back key and the title back button
 * return the whole mlist with RESULT_OK.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.EventRoundEditAdapter;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NumToChineseUtils;

import java.util.ArrayList;
import java.util.List;

public class EventRoundEditActivity extends BaseActivity implements IConnection,
        View.OnClickListener {

    /**
     * Used both to start the add screen and to pick out its reply in onActivityResult.
     */
    public static final int REQUEST_ROUND_EDIT = 5;
    private ListView mlistview;
    /**
     * Filled from the "ballsList" extra and handed back unchanged as a reference on exit, so the
     * caller receives the edited event inside it.
     */
    private ArrayList<BaseItem> mlist = new ArrayList<BaseItem>();
    private EventRoundEditAdapter madapter;
    private String groupNo;

    private GolfBalls balls = new GolfBalls();
    private GolfBallsRound round = new GolfBallsRound();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_listview);
        readExtras();
        initView();
    }

    public void readExtras() {
        // The extra must be a non-null, non-empty list: addAll(null) throws, and get(0) below
        // throws on an empty list.
        mlist.addAll((ArrayList<BaseItem>) getIntent().getSerializableExtra("ballsList"));
        groupNo = getIntent().getStringExtra("groupNo");
        // balls points at the same object as mlist's first item, so changes made to its rounds
        // show up in mlist and in the returned result.
        balls = (GolfBalls) mlist.get(0);
    }

    private void initView() {
        initTitle(getString(R.string.match_launch_edit));
        mlistview = (ListView) findViewById(R.id.mlistview);
        madapter = new EventRoundEditAdapter(EventRoundEditActivity.this, groupNo);
        mlistview.setAdapter(madapter);

        // The adapter reads from mlist, which onActivityResult pushes back in after each edit to
        // refresh the rows.
        madapter.setList(mlist);
        Button rightbtn = (Button) findViewById(R.id.title_right_btn);
        rightbtn.setVisibility(View.VISIBLE);
        rightbtn.setText(getString(R.string.match_launch_addround));
        rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the event itself is sent, plus a prebuilt one-item round list, so the add
                // screen starts from a round numbered after the existing ones.
                Intent intent = new Intent(EventRoundEditActivity.this, EventRoundAddActivity.class);
                ArrayList<BaseItem> list = new ArrayList<BaseItem>();
                list.add(balls);
                intent.putExtra("ballsList", list);
                intent.putExtra("roundlist", buildRoundList());
                intent.putExtra("groupNo", groupNo);
                startActivityForResult(intent, REQUEST_ROUND_EDIT);
            }
        });
    }

    /**
     * Builds a one-item list holding a new round that follows the existing ones. For example, with
     * 2 rounds the new round gets number 3, and its name is built from NumToChineseUtils of 3.
     * balls.getId() must parse as a long, and getRounds() must not be null.
     */
    public ArrayList<BaseItem> buildRoundList() {
        ArrayList<BaseItem> rds = new ArrayList<BaseItem>();
        List<GolfBallsRound> os = balls.getRounds();
        // A new object on each call, so a round handed out earlier is never reused or changed.
        round = new GolfBallsRound();
        round.setBallsId(Long.parseLong(balls.getId()));
        round.setName("第" + NumToChineseUtils.numToCN(os.size() + 1) + "轮");
        round.setPlayDate(balls.getStartTime());
        // Concatenating with "" turns the course value into a String, whatever its type.
        round.setCourseId(balls.getPlayGolfCourse() + "");
        round.setCourseName(balls.getCourseName());
        round.setRound(os.size() + 1);
        rds.add(round);
        return rds;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any reply that carries data is applied, but a reply
        // with no data is ignored.
        if ((requestCode == REQUEST_ROUND_EDIT) && (data != null)) {
            if (data.getSerializableExtra("roundlist") != null) {
                List<GolfBallsRound> list = new ArrayList<GolfBallsRound>();
                list.addAll((ArrayList<GolfBallsRound>) data
                        .getSerializableExtra("roundlist"));
                // Only the first round of the returned list is used.
                round = list.get(0);
                EditRoundList(round);
                madapter.setList(mlist);
            }
        }
    }

    /**
     * Matches on round id with equals, so the incoming round's id must not be null. For example,
     * with rounds whose ids are 7 and 9, a returned round with id 9 replaces the second entry,
     * while id 12 is appended as a new round.
     */
    public void EditRoundList(GolfBallsRound round) {
        List<GolfBallsRound> list = balls.getRounds();
        for (int i = 0; i < list.size(); i++) {
            if (round.getId().equals(list.get(i).getId())) {
                balls.getRounds().set(i, round);
                return;
            }
        }
        list.add(round);
    }

    @Override
    public void onBackPressed() {
        // Gives the same result as the title back button in initTitle, so both exits report the
        // edits.
        Intent intent = new Intent();
        intent.putExtra("ballsList", mlist);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Wires the title back button to return mlist with RESULT_OK, the same way onBackPressed does.
     */
    @Override
    public void initTitle(String title) {
        ((TextView) findViewById(R.id.title_center_tv)).setText(title);
        ((Button) findViewById(R.id.title_back_butn))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("ballsList", mlist);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String returnStr, Object cb) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int requestCode) {

    }

}

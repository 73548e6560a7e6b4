/*
 * Lists the rounds of a stroke-play event and lets the user add a round, delete one by long press,
 * auto-group one or open its group editor. Teams are requested once in onCreate and rounds on
 * every onResume. Both replies arrive in commonConectResult, and each rebuilds the adapter from
 * whatever rounds and teams are held at that moment, so the adapter shows both only after the
 * later reply lands. The field pos carries the row being acted on from the click or dialog to the
 * delete and auto-group replies.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.adapter.StrokePlayBallsRoundAdapter;
import com.evlalin.golf.bean.BallsStrokePlayRound;
import com.evlalin.golf.bean.BallsStrokePlayRoundList;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.BallsTeamList;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 赛事比赛轮次编辑
 */
public class StrokePlayBallsRoundEditActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, ListItemClick {
    private GolfBalls balls;
    private TextView mTvadd;
    private ListView listView;
    private StrokePlayBallsRoundAdapter adapter;
    /**
     * Null until fullViews puts an empty list here; each round reply then replaces it, or resets
     * it to empty if the reply has no info.
     */
    private List<BallsStrokePlayRound> list;
    /**
     * Written before a delete or auto-group request and read again when that request's reply
     * arrives.
     */
    private int pos; // 当前操作的item的位置
    /**
     * Starts empty so the adapter can be built from a round reply that lands before the team
     * reply.
     */
    private List<BallsTeam> teamList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_team_stroke_round);
        getIntentParams();
        initViews();
        fullViews();
        // Teams are requested only here and after a successful 1123 reply, not on each resume.
        NetRequestTools.queryBallsTeamList(this, StrokePlayBallsRoundEditActivity.this, Long.parseLong(balls.getId()));
    }

    private void getIntentParams() {
        balls = (GolfBalls) this.getIntent().getSerializableExtra("balls");
    }

    private void initViews() {
        listView = (ListView) this.findViewById(R.id.mlistview);
        mTvadd = (TextView) this.findViewById(R.id.mTvadd);
    }

    private void fullViews() {
        initTitle(getResources().getString(R.string.balls_team_roundinfo));
        if (list == null) {
            list = new ArrayList<BallsStrokePlayRound>();
        }
        mTvadd.setOnClickListener(this);

        listView.setOnItemLongClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rounds are re-requested on every resume, so a round added in
        // AddStrokePlayBallsRoundActivity shows up on return.
        NetRequestTools.getRoundInfo(this, this, Long.parseLong(balls.getId()));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.mTvadd:
                intent = new Intent(this, AddStrokePlayBallsRoundActivity.class);
                intent.putExtra("ballsId", Long.parseLong(balls.getId()));
                intent.putExtra("startTime", balls.getStartTime());
                // Next round number is one past the current count, e.g. with 3 rounds listed the
                // new round gets index 4.
                intent.putExtra("index", list.size() + 1);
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
        if (response.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            switch (reqCode) {
                case 1122: // 球队列表
                    BallsTeamList teamList2 = JSONObject.parseObject(response, BallsTeamList.class);
                    teamList = teamList2.getInfo();
                    // An Iterator is used because removing inside a for-each loop would throw
                    // ConcurrentModificationException; every team whose id is -1 is dropped.
                    Iterator it = teamList.iterator();
                    while (it.hasNext()) {
                        BallsTeam ab = (BallsTeam) it.next();
                        if (ab.getId() == -1) {
                            it.remove();
                        }
                    }
                    // Rebuilds the adapter with the filtered teams and whatever rounds are held
                    // now, which is still the empty list if rounds have not arrived.
                    if (list != null) {
                        adapter = new StrokePlayBallsRoundAdapter(this, this, list, teamList, Long.parseLong(balls.getId()), this.getIntent().getStringExtra("groupNo"));
                        listView.setAdapter(adapter);
                    } else {
                        list = new ArrayList<>();
                    }
                    break;
                case 1151: // 轮次列表
                    BallsStrokePlayRoundList ballsStrokePlayRoundList = JSONObject.parseObject(response, BallsStrokePlayRoundList.class);
                    list = ballsStrokePlayRoundList.getInfo();
                    // A reply without info resets list to an empty list and keeps the existing
                    // adapter.
                    if (list != null) {
                        adapter = new StrokePlayBallsRoundAdapter(this, this, list, teamList, Long.parseLong(balls.getId()), this.getIntent().getStringExtra("groupNo"));
                        listView.setAdapter(adapter);
                    } else {
                        list = new ArrayList<>();
                    }
                    break;
                case 1164: // 自动分组
                    JSONObject baseBean1 = JSONObject.parseObject(response);
                    // Code "100" means the round was grouped, and the group editor opens for the
                    // row saved in pos; the other listed codes only show a toast, and an unlisted
                    // code gives no feedback.
                    if ("100".equals(baseBean1.getString("code"))) {
                        ToastManager.showToastInShortBottom(this, "自动分组成功");
                        Intent intent = new Intent(this, StrokePlayGroupEditActivity.class);
                        // The cast is needed because putExtra takes a Serializable and List is not
                        // declared as one.
                        intent.putExtra("teamList", (ArrayList) teamList);
                        intent.putExtra("groupNo", this.getIntent().getStringExtra("groupNo"));
                        intent.putExtra("ballsId", Long.parseLong(balls.getId()));
                        intent.putExtra("roundId", list.get(pos).getRoundId());
                        intent.putExtra("index", pos);
                        startActivity(intent);
                    } else if ("102".equals(baseBean1.getString("code"))) {
                        ToastManager.showToastInShortBottom(this, "对抗双方人员配对不相等，不支持自动分组");
                    } else if ("806".equals(baseBean1.getString("code"))) {
                        ToastManager.showToastInShortBottom(this, "赛事已存在分组不允许自动分组");
                    } else if ("808".equals(baseBean1.getString("code"))) {
                        ToastManager.showToastInShortBottom(this, "当前比赛没有配置配对无法自动分组");
                    } else if ("900".equals(baseBean1.getString("code"))) {
                        ToastManager.showToastInShortBottom(this, "分队数量必须大于等于4");
                    } else if ("901".equals(baseBean1.getString("code"))) {
                        ToastManager.showToastInShortBottom(this, "所有队伍参赛人员应该是4的倍数");
                    } else if ("902".equals(baseBean1.getString("code"))) {
                        ToastManager.showToastInShortBottom(this, "分队数量必须大于等于2");
                    }
                    break;
                case 1160:
                    //删除轮次
                    JSONObject baseBean = JSONObject.parseObject(response);
                    // The local row is removed only on success, which keeps the list in step with
                    // the server without another round request.
                    if ("100".equals(baseBean.getString("code"))) {
                        list.remove(pos);
                        adapter.setList(list);
                    }
                    break;
                case 1123:
                    baseBean = JSONObject.parseObject(response);
                    if ("100".equals(baseBean.getString("code"))) {
                        // A successful 1123 reply triggers a fresh team query, whose 1122 reply
                        // rebuilds the adapter.
                        NetRequestTools.queryBallsTeamList(this, StrokePlayBallsRoundEditActivity.this, Long.parseLong(balls.getId()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Saved before the dialog so the confirm button and the 1160 reply both refer to the same
        // row.
        pos = position;
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("删除轮次");
        dialog.setMessage("比赛轮次后，后续比赛相关的配对，分组，球局都将会被删除，确认是否删除轮次？");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ProgressManager.showProgress(StrokePlayBallsRoundEditActivity.this, "");
                NetRequestTools.deleRound(StrokePlayBallsRoundEditActivity.this, StrokePlayBallsRoundEditActivity.this, list.get(pos).getRoundId());
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Back and outside taps can't dismiss the dialog, so the user must choose; cancel does
        // nothing more.
        dialog.setCancelable(false);
        dialog.show();
        // Returning true consumes the long press, so no normal item click follows.
        return true;
    }

    @Override
    public void onClick(View parent, View v, int position, int postion2) {
        // postion2 holds the id of the tapped view inside the row, which is why it is compared
        // with layout ids.
        if (postion2 == R.id.mTvedit1) {
            //自动分组
            pos = position;
            // pos is stored so the 1164 reply knows which round to open in the group editor.
            NetRequestTools.autoStrokePlayGroup(this, this, list.get(position).getRoundId(), Long.parseLong(balls.getId()));
        } else if (postion2 == R.id.mTvedit2) {
            //分组编辑
            Intent intent = new Intent(this, StrokePlayGroupEditActivity.class);
            intent.putExtra("teamList", (ArrayList) teamList);
            intent.putExtra("groupNo", this.getIntent().getStringExtra("groupNo"));
            intent.putExtra("ballsId", Long.parseLong(balls.getId()));
            intent.putExtra("roundId", list.get(position).getRoundId());
            intent.putExtra("index", position);
            startActivity(intent);
        }
    }
}

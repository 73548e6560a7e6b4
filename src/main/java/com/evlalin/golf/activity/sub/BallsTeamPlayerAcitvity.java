/*
 * Lists the players of one team within a match. When opened with isEdit true, it also lets the
 * user add players, remove several at once, remove one, or change a player's role. NetRequestTools
 * calls answer asynchronously through commonConectResult, where the request code selects how the
 * JSON is applied to the shared list and adapter. The list is reloaded in onResume, and again
 * after a successful response with code 1126. Selection lives on each GolfPlayerBean's checked
 * flag, while isDelete and isCheckAll track the mode and the select-all box.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.BooleanConstant;
import com.evlalin.golf.adapter.GroupTeamPlayerAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BallsTeamPlayerAcitvity extends BaseActivity implements IConnection, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView                 listView;
    private List<GolfPlayerBean>     list;
    private TextView                 mTvadd;
    private TextView                 mTvdelete;
    private GroupTeamPlayerAdapter   adapter;
    /**
     * True while the screen is in multi-delete mode; the delete button then acts as a confirm
     * button and the add button is hidden.
     */
    private boolean                  isDelete;
    /**
     * Mirrors the select-all box; setCheckStatus and setAllchecked keep it in step.
     */
    private boolean                  isCheckAll;
    private CheckBox                 checkAllBox;

    /**
     * Position of the last long-pressed row; the role dialog and the role response both index list
     * with it rather than with the click position.
     */
    private int                      currentPos;
    /**
     * Role number sent with the last role request (1, 2 or 3, in the order of the long-press
     * options). It is applied locally to the player at currentPos once the server answers with
     * code "100".
     */
    private int                      currentRole;

    /**
     * Request code for picking players to add; the list itself is reloaded by onResume when this
     * screen comes back.
     */
    public static int                ADDPLAYER = 0x01;

    private Button                   btn_chadian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_player);
        initViews();
        fullViews();
    }

    public void initViews() {
        listView        = (ListView) findViewById(R.id.mlistview);
        mTvadd          = (TextView) findViewById(R.id.mTvadd);
        mTvdelete       = (TextView) findViewById(R.id.mTvdelete);
        checkAllBox     = (CheckBox) findViewById(R.id.checkAllBox);
        btn_chadian     = (Button) findViewById(R.id.btn_chadian);
    }

    public void fullViews() {
        String teamName = getIntent().getStringExtra("teamName");
        // A team named "未编队" gets the title "无组别" instead; every other name is used as given.
        if ("未编队".equals(teamName)) {
            teamName = "无组别";
        }
        initTitle(teamName);
        list = new ArrayList<GolfPlayerBean>();
        adapter = new GroupTeamPlayerAdapter(this, list);
        listView.setAdapter(adapter);
        mTvadd.setOnClickListener(this);
        mTvdelete.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        btn_chadian.setOnClickListener(this);
        // Without isEdit the whole operation bar is hidden, and onItemLongClick also returns
        // early, so the screen is read-only.
        if (!getIntent().getBooleanExtra("isEdit", false)) {
            findViewById(R.id.operation).setVisibility(View.GONE);
        }
        // The select-all area is a separate clickable view; its CheckBox is only changed from
        // code, through checkAllBox.
        findViewById(R.id.checkbox).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the add-player screen closes;
        // missing ballsId or team id extras are sent as 0.
        NetRequestTools.queryBallsTeamPlayerList(BallsTeamPlayerAcitvity.this, BallsTeamPlayerAcitvity.this, getIntent().getLongExtra("ballsId", 0), getIntent().getLongExtra("id", 0));
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        // The progress dialog is closed before the response is inspected, so failures and
        // successes both dismiss it.
        ProgressManager.closeProgress();
        // An empty result is treated as a network failure, and only a toast is shown.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            switch (requestCode) {
                case 1125:
                    GolfPlayerList playerList = JSONObject.parseObject(result, GolfPlayerList.class);
                    // Replaces the field with the parsed list, so earlier checked flags and any
                    // sort order are discarded.
                    list = playerList.getInfo();
                    adapter.setList(list);
                    break;
                case 1126:
                    // On code "100" the list is fetched again and the shared
                    // BooleanConstant.ballsTeams flag is set; other codes are ignored without a
                    // message.
                    if("100".equals(JSONObject.parseObject(result).getString("code"))){
                        NetRequestTools.queryBallsTeamPlayerList(BallsTeamPlayerAcitvity.this, BallsTeamPlayerAcitvity.this, getIntent().getLongExtra("ballsId", 0), getIntent().getLongExtra("id", 0));
                        BooleanConstant.ballsTeams = true;
                    }
                    break;
                case 1127:
                    JSONObject object = JSONObject.parseObject(result);
                    if("100".equals(object.getString("code"))){
                        // Updates only the local copy instead of reloading, using the position and
                        // role captured when the dialog option was chosen.
                        list.get(currentPos).setRole(currentRole);
                        adapter.setList(list);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvadd:
                Intent intent = new Intent(this, SelectUnBallsTeamPlayerActivity.class);
                intent.putExtra("ballsId", getIntent().getLongExtra("ballsId", 0));
                intent.putExtra("id", getIntent().getLongExtra("id", 0));
                startActivityForResult(intent, ADDPLAYER);
                break;
            case R.id.mTvdelete:
                // Second tap: leave delete mode, restore the add button, delete icon and hidden
                // select-all area, then send one removal request with every checked player.
                if (isDelete) {
                    isDelete = false;
                    adapter.setIsDelete(false);
                    mTvadd.setVisibility(View.VISIBLE);
                    mTvdelete.setText(getResources().getString(R.string.team_player_delete));
                    findViewById(R.id.checkbox).setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.ico_delete1);
                    mTvdelete.setCompoundDrawables(drawable, null, null, null);
                    List<GolfPlayerBean> slist = new ArrayList<GolfPlayerBean>();
                    for (GolfPlayerBean bean : list) {
                        if (bean.getIsChecked()) {
                            slist.add(bean);
                        }
                    }
                    // When no player is checked, nothing is sent and no progress dialog appears,
                    // so confirming an empty selection just leaves the mode.
                    if (slist.size() > 0) {
                        ProgressManager.showProgress(this, "");
                        NetRequestTools.removeBallsTeamPlayers(BallsTeamPlayerAcitvity.this, BallsTeamPlayerAcitvity.this, getIntent().getLongExtra("ballsId", 0), getIntent().getLongExtra("id", 0), slist);
                    }
                } else {
                    // First tap: enter delete mode with every check cleared, so selections from an
                    // earlier pass do not carry over.
                    isDelete = true;
                    adapter.setIsDelete(true);
                    mTvadd.setVisibility(View.GONE);
                    checkAllBox.setChecked(false);
                    for (GolfPlayerBean bean : list) {
                        bean.setIsChecked(false);
                    }
                    mTvdelete.setText(getResources().getString(R.string.sure));
                    findViewById(R.id.checkbox).setVisibility(View.VISIBLE);
                    mTvdelete.setCompoundDrawables(null, null, null, null);
                }
                break;
            case R.id.checkbox:
                // Flips the select-all state and pushes it to every player. For example, with 3 of
                // 5 checked, isCheckAll is false, so one tap checks all 5.
                if (isCheckAll) {
                    isCheckAll = false;
                } else {
                    isCheckAll = true;
                }
                checkAllBox.setChecked(isCheckAll);
                setAllchecked(isCheckAll);
                break;
            case R.id.btn_chadian:
                // Reorders the in-memory list by handicap; nothing is sent to the server.
                sortList();
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void sortList() {
        // Players whose handicap is neither null nor "0" come first, ordered as numbers, so "9"
        // sorts before "12". The others follow.
        Collections.sort(list, new Comparator<GolfPlayerBean>() {
            @Override
            public int compare(GolfPlayerBean o1, GolfPlayerBean o2) {
                if(o1.getHandicap() != null && !"0".equals(o1.getHandicap())){
                    if(o2.getHandicap() != null && !"0".equals(o2.getHandicap())){
                        try {
                            // Both handicaps parse as numbers here; for example, "18.5" against
                            // "9" gives a positive result, which places 9 first.
                            return Double.compare(Double.parseDouble(o1.getHandicap()), Double.parseDouble(o2.getHandicap()));
                        } catch (NumberFormatException e) {
                            // If either value is not numeric, the pair falls back to text order,
                            // where "12" sorts before "9".
                            return o1.getHandicap().compareTo(o2.getHandicap());
                        }
                    }else{
                        return -1;
                    }
                }else{
                    // Returns 0 when neither player has a usable handicap; because
                    // Collections.sort is stable, such players keep their current relative order.
                    return (o2.getHandicap() != null && !"0".equals(o2.getHandicap())) ? 1 : 0;
                }
            }
        });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Stored even in read-only mode, since it is set before the isEdit check.
        currentPos = position;
        if (!getIntent().getBooleanExtra("isEdit", false)) {
            return true;
        }
        // The first three options map to roles 1, 2 and 3 in order; the fourth asks for
        // confirmation and then removes just this player.
        final String[] items = new String[]{"任命为队长","任命为副队长","设置为队员","移除球队成员"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(list.get(position).getNickName())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            currentRole = 1;
                            NetRequestTools.setBallsTeamRole(BallsTeamPlayerAcitvity.this,BallsTeamPlayerAcitvity.this,list.get(currentPos).getUserName(),1,getIntent().getLongExtra("ballsId",0),getIntent().getLongExtra("id",0));
                        } else if(which == 1 ){
                            currentRole = 2;
                            NetRequestTools.setBallsTeamRole(BallsTeamPlayerAcitvity.this,BallsTeamPlayerAcitvity.this,list.get(currentPos).getUserName(),2,getIntent().getLongExtra("ballsId",0),getIntent().getLongExtra("id",0));
                        } else if(which == 2 ){
                            currentRole = 3;
                            NetRequestTools.setBallsTeamRole(BallsTeamPlayerAcitvity.this,BallsTeamPlayerAcitvity.this,list.get(currentPos).getUserName(),3,getIntent().getLongExtra("ballsId",0),getIntent().getLongExtra("id",0));
                        } else if(which == 3){
                            new AlertDialog.Builder(BallsTeamPlayerAcitvity.this)
                                    .setTitle("移除球队成员")
                                    .setMessage("确认是否移除"+list.get(currentPos).getNickName()+"?")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Reuses the same batch removal call as delete mode,
                                            // with a one-element list.
                                            List<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
                                            players.add(list.get(currentPos));
                                            ProgressManager.showProgress(BallsTeamPlayerAcitvity.this, "");
                                            NetRequestTools.removeBallsTeamPlayers(BallsTeamPlayerAcitvity.this, BallsTeamPlayerAcitvity.this, getIntent().getLongExtra("ballsId", 0), getIntent().getLongExtra("id", 0), players);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        // Cancel does nothing; since the dialog is not cancelable,
                                        // the user must press one of the two buttons to close it.
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                    }
                });
        builder.show();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the tapped player's checked flag whatever the mode, then recomputes the
        // select-all box.
        GolfPlayerBean bean = (GolfPlayerBean) adapter.getItem(position);
        if (bean.getIsChecked()) {
            bean.setIsChecked(false);
        } else {
            bean.setIsChecked(true);
        }
        adapter.notifyDataSetChanged();
        setCheckStatus();
    }

    /**
     * Checks the select-all box only if every player is checked, stopping at the first unchecked
     * one; an empty list counts as all checked.
     */
    public void setCheckStatus() {
        isCheckAll = false;
        List<GolfPlayerBean> list = adapter.getList();
        for (GolfPlayerBean bean : list) {
            if (!bean.getIsChecked()) {
                checkAllBox.setChecked(false);
                return;
            }
        }
        isCheckAll = true;
        checkAllBox.setChecked(true);
    }

    /**
     * Applies one flag to every player the adapter holds and redraws; the select-all toggle uses
     * it.
     */
    public void setAllchecked(boolean isChecked) {
        List<GolfPlayerBean> tempList = adapter.getList();
        for (GolfPlayerBean bean : tempList) {
            bean.setIsChecked(isChecked);
        }
        isCheckAll = isChecked;
        adapter.notifyDataSetChanged();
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

/*
 * Keeps the list of matches set up for a simulation. It loads two parallel lists from the starting
 * intent, shows one row for each summary map, and lets the user add or delete matches. Adding goes
 * through MatchConfigActivity with request code 1000, and its result appends the raw configuration
 * string to matchs, a summary map to datas, and a new row. Deleting asks for confirmation and then
 * rebuilds every row. The index field numbers the rows as they are built. On back press both lists
 * are handed to the activity with result code 10002.
 */
package com.evlalin.golf.fragment.simulation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.MatchConfigActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.util.CommonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchSimulationWizardStep2 extends BaseFragment{
    Activity activity;
    View contentView;
    LinearLayout list;
    long ballId = -1;
    private String belongId;  //比赛所属（班级编号）
    private LiveBallBean gameInfo;
    /**
     * Raw configuration strings, one per added match, appended together with datas; on delete a
     * row's id is used as the position into this list.
     */
    ArrayList<String> matchs = new ArrayList<String>();
    /**
     * Per-match display summaries with keys mode, players, rule, content and matchId; each row on
     * screen is built from one of these maps.
     */
    ArrayList<HashMap<String, Object>> datas = new ArrayList<HashMap<String,Object>>();
    public MatchSimulationWizardStep2() {
    }

    /**
     * Position for the next row that addRuleItem builds: it becomes the row's view id, and index +
     * 1 becomes its shown number.
     */
    int index = 0;
    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces the four fields with the starting intent's extras, so values passed to the setters
     * before onCreateView are overwritten here; the intent must carry a "bundle" extra for the
     * gameInfo lookup.
     */
    public void getParams(){
        belongId = (getActivity()).getIntent().getStringExtra("groupNo");
        gameInfo = (LiveBallBean) (getActivity()).getIntent().getBundleExtra("bundle").getSerializable("gameInfo");
        datas = (ArrayList<HashMap<String, Object>>) (getActivity()).getIntent().getSerializableExtra("datas");
        matchs = (ArrayList<String>) (getActivity()).getIntent().getSerializableExtra("matchs");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getParams();
        // The view is inflated once and reused when the fragment's view is recreated; it is
        // detached from its old parent first because a view can have only one parent.
        if(contentView == null){
            initContentView(inflater);
        }
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // Rows are rebuilt from datas each time, so the list shows what getParams just loaded.
        updateListView();

        return contentView;
    }
    public ArrayList<HashMap<String, Object>> getDatas() {
        return datas;
    }


    public void initContentView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.match_simulation_step2_fragment, null);

        list = (LinearLayout) contentView.findViewById(R.id.list);
        Button btn = (Button) contentView.findViewById(R.id.addmatch);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent = new Intent(activity,MatchConfigActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("gameInfo",gameInfo);

                detailIntent.putExtra("bundle", bundle);
                detailIntent.putExtra("ballId", -1);
                detailIntent.putExtra("belongId",belongId);

                detailIntent.putExtra("key",1000);
                // The new match is numbered one past the existing ones, e.g. with 2 maps in datas
                // it is sent as 3.
                detailIntent.putExtra("matchIdx",datas.size() + 1);

                detailIntent.putExtra("matchType", "2");
                detailIntent.putExtra("showMoreSets",true);
                detailIntent.putExtra("send2Server", true);
                detailIntent.putExtra("isSimulationMatch",true);
                detailIntent.putExtra("showrf", false);

                // The same 1000 is the request code; the reply is handled in onActivityResult.
                startActivityForResult(detailIntent,1000);
            }
        });

    }
    public void setGameInfo(LiveBallBean gameInfo) {
        this.gameInfo = gameInfo;
    }


    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that carries data changes anything.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {

                try {
                    // validates that the returned match configuration is well-formed JSON
                    new JSONObject(data.getStringExtra("matchConfig"));
                    JSONObject result = new JSONObject(data.getStringExtra("result"));
                    String larsRuleStr = data.getStringExtra("larsRule");

                    matchs.add(data.getStringExtra("matchConfig"));

                    HashMap<String, Object> hm = new HashMap<String, Object>();
                    hm.put("mode", result.getString("mode"));
                    hm.put("players", result.getString("players"));
                    hm.put("rule", result.getString("rule"));
                    hm.put("content", result.getString("content"));
                    hm.put("matchId", -1);
                    datas.add(hm);
                    // The new row takes the current index: after updateListView has built n rows,
                    // index is n, so the new row gets id n and shows n + 1.
                    addRuleItem(hm);
                    index++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onActivityResult(requestCode, resultCode,  data);
            }


        }
    }

    /**
     * Clears and rebuilds every row from datas, resetting index so the ids run from 0 to n-1 in
     * list order, the same as the positions in datas.
     */
    public void updateListView(){
        List<HashMap<String, Object>> data = datas;

        index = 0;
        list.removeAllViews();
        for (HashMap<String, Object> hm : data) {
            addRuleItem(hm);
            index++;
        }
    }


    /**
     * Wraps one match_set_item view in a horizontal row with 6dp padding, hides its delete button,
     * fills it from the summary map and adds it to the end of the list; the caller sets index
     * first.
     */
    public void addRuleItem(final HashMap<String, Object> hm){

        Log.i("pk",""+hm);
        int pad = CommonTool.dip2px(activity, 6);
        LinearLayout l = new LinearLayout(activity);
        l.setOrientation(LinearLayout.HORIZONTAL);//水平方向   VERTICAL表示垂直方向
        l.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams params0=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        l.setLayoutParams(params0);


        View v = activity.getLayoutInflater().inflate(R.layout.match_set_item, null);

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        v.setLayoutParams(params);
        v.findViewById(R.id.deleteBtn).setVisibility(View.GONE);
        l.addView(v);


        list.addView(l);

        // The id is the row's position and is read back on delete to pick the entry to remove from
        // matchs.
        l.setId(index);
        l.setTag(hm);
        l.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {

                new AlertDialog.Builder(activity)
                        .setTitle("删除比赛").setMessage("确定要删除该比赛?")
                        .setPositiveButton("确定",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // v is the long-pressed row, whose tag is its summary map, so
                                // datas loses that map by identity while matchs loses the entry at
                                // the row's id; the full rebuild then renumbers the remaining
                                // rows.
                                list.removeView(v);
                                matchs.remove(l.getId());
                                datas.remove(v.getTag());
                                updateListView();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setCancelable(false)
                        .show();
                return true;
            }
        });

        TextView mTvindex;
        TextView mode,players,rule,detail;
        mTvindex = (TextView) v.findViewById(R.id.mTvindex);
        mode = (TextView) v.findViewById(R.id.playmodel);
        players = (TextView) v.findViewById(R.id.players);
        rule =  (TextView) v.findViewById(R.id.rule);
        detail = (TextView) v.findViewById(R.id.detail);

        // The shown number is one-based, e.g. index 0 shows 1.
        mTvindex.setText(""+(index + 1));
        mode.setText("【" + hm.get("mode") + "】");
        players.setText(hm.get("players").toString());
        rule.setText(hm.get("rule").toString());
        detail.setText(hm.get("content").toString());

        // Non-empty content shows the detail text at least 60dp tall along with the other section;
        // otherwise the detail collapses to zero height and the other section is taken out of the
        // layout.
        if(hm.get("content") != null && hm.get("content").toString().length()!=0){
            detail.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            detail.setMinHeight(CommonTool.dip2px(activity, 60));
            v.findViewById(R.id.other).setVisibility(View.VISIBLE);

        }else{
            detail.getLayoutParams().height = 0;
            detail.setVisibility(View.INVISIBLE);
            v.findViewById(R.id.other).setVisibility(View.GONE);
        }
        l.setTag(hm);

    }




    public ArrayList<String> getMatchs() {
        return matchs;
    }

    /**
     * Replaces the list reference; getParams sets it again from the intent in onCreateView.
     */
    public void setMatchs(ArrayList<String> matchs) {
        this.matchs = matchs;
    }
    /**
     * Puts datas and matchs in the activity's result with code 10002 and returns true; the
     * activity is not finished here.
     */
    @Override
    public boolean onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("datas", datas);
        intent.putExtra("matchs",getMatchs());
        getActivity().setResult(10002,intent);
        return true;
    }


}

/*
 * Lets the user enter score adjustments per player for one game, identified by ballId, and saves
 * them only when they sum to zero. startActity flattens the JSON arrays into lists of string maps
 * for the intent. initViews reads those lists back, and initScore seeds datas with a "0" row per
 * player or strips "+" from existing values. The adapter binds one row per player, and each row's
 * text watcher writes through setScore into datas. submit totals datas and sends it with
 * NetRequestToolsV2.adjustScore.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;

public class AdjustScoreActivity extends BaseActivity {
    /**
     * Read from the intent, defaulting to 0 when the extra is absent.
     */
    private long ballId;

    private RecyclerView mRecyclerView;
    private AdjustScoreAdapter mAdapter;

    /**
     * Rows with "userName" and "nickName" keys; the adapter shows one row per entry.
     */
    private ArrayList<HashMap<String, String>> players = new ArrayList<>();
    /**
     * Rows keyed "playerName" (holding a player's userName) and "adjustScore"; this list is what
     * submit totals and sends.
     */
    private ArrayList<HashMap<String, String>> datas = new ArrayList<>();

    public static void startActity(Context context, long ballId, JSONArray players, JSONArray adjustedScoreVOS) {
        Intent intent = new Intent(context, AdjustScoreActivity.class);
        intent.putExtra("ballId", ballId);
        intent.putExtra("players", toMaps(players));
        intent.putExtra("adjustScore", toMaps(adjustedScoreVOS));
        context.startActivity(intent);
    }

    // 本页按 ArrayList<HashMap<String, String>> 读取这两项
    private static ArrayList<HashMap<String, String>> toMaps(JSONArray array) {
        // A null array stays null, so initScore can start datas empty when no adjustments exist.
        if (array == null) return null;
        ArrayList<HashMap<String, String>> maps = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            for (String key : array.getJSONObject(i).keySet()) {
                // Each value is taken with getString, so a number such as 3 is stored as "3" and
                // every map holds only strings.
                map.put(key, array.getJSONObject(i).getString(key));
            }
            maps.add(map);
        }
        return maps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_score);
        initViews();
        initScore();
    }

    public void initViews() {
        ballId = getIntent().getLongExtra("ballId", 0);
        // The unchecked casts match what toMaps puts into the intent: ArrayList of HashMap, both
        // Serializable.
        datas = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("adjustScore");
        players = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("players");
        initTitle("手动调整分数");
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new AdjustScoreAdapter();
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    private void submit() {
        int totalAdjusts = 0;
        for (int i = 0; i < datas.size(); i++) {
            String score = datas.get(i).get("adjustScore");
            // Blank or a lone "-" counts as 0, because the input filter lets "-" stand as partial
            // input and parseInt would fail on it. For example, "3", "-" and "-3" total 0.
            if (score == null || "".equals(score) || "-".equals(score)) score = "0";
            totalAdjusts += Integer.parseInt(score);
        }
        // Any non-zero total blocks saving; for example, +2 and -1 sum to 1 and keep the screen
        // open.
        if (totalAdjusts != 0) {
            ToastManager.showToastInShort(this, "合计得分不为 0，请检查重新输入得分");
            return;
        }
        NetRequestToolsV2.adjustScore(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int requesttype) {
                JSONObject jsonObj = JSONObject.parseObject(result);
                // On code 100, the "com.evlalin.score.update" broadcast lets other screens reload
                // the scores. Any other code shows the server's msg and keeps the screen open.
                if (jsonObj.getIntValue("code") == 100) {
                    ToastManager.showToastInShort(AdjustScoreActivity.this, "保存成功");
                    Intent intent = new Intent("com.evlalin.score.update");
                    sendBroadcast(intent);
                    finish();
                } else {
                    String msg = jsonObj.getString("msg");
                    ToastManager.showToastInShort(AdjustScoreActivity.this, msg);
                }
            }
        }, ballId, datas);
    }

    private void initScore() {
        // No "adjustScore" extra gives null here, which becomes an empty list so the seeding
        // branch below runs.
        if (datas == null) datas = new ArrayList<>();
        if (datas.size() == 0) {
            // One row per player, keyed by userName and starting at "0".
            for (int i = 0; i < players.size(); i++) {
                HashMap<String, String> data = new HashMap<>();
                data.put("playerName", players.get(i).get("userName"));
                data.put("adjustScore", "0");
                datas.add(data);
            }
        } else {
            for (int i = 0; i < datas.size(); i++) {
                // Strips "+" because the score field's filter accepts only an optional "-" and
                // digits, so "+3" becomes "3".
                String adjustScore = datas.get(i).get("adjustScore").replace("+", "");
                datas.get(i).put("adjustScore", adjustScore);
            }
        }
    }

    /**
     * Matches rows by playerName and falls back to "0" when no row matches.
     */
    private String getScore(String playerName) {
        if (datas == null || datas.size() == 0) {
            return "0";
        } else {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).get("playerName").equals(playerName)) {
                    return datas.get(i).get("adjustScore");
                }
            }
        }
        return "0";
    }

    /**
     * Updates every row whose playerName matches; the new row is appended only when datas is
     * empty.
     */
    private void setScore(String playerName, String score) {
        if (datas == null || datas.size() == 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("playerName", playerName);
            map.put("adjustScore", score);
            datas.add(map);
        } else {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).get("playerName").equals(playerName)) {
                    datas.get(i).put("adjustScore", score);
                }
            }
        }
    }

    class AdjustScoreHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private EditText score;
        private SimpleTextWatcher watcher;

        public AdjustScoreHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            score = (EditText) itemView.findViewById(R.id.score);

            InputFilter[] filters = {new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.length() == 0) return null;
                    // Builds the text the edit would produce, so the check covers the whole result
                    // and not just the typed characters.
                    String preStr = "" + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                    // Accepts "-", "0", or an optional minus followed by a non-zero leading digit.
                    // For example, "-12" passes while "05" and "-0" are rejected; returning ""
                    // drops the edit.
                    if ("-".equals(preStr) || "0".equals(preStr) || (preStr.matches("-?[1-9]\\d*"))) {
                        return null;
                    }
                    return "";
                }
            }};
            score.setFilters(filters);
        }
    }

    class AdjustScoreAdapter extends RecyclerView.Adapter<AdjustScoreHolder> {

        @NonNull
        @Override
        public AdjustScoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(AdjustScoreActivity.this).inflate(R.layout.list_adjust_score, parent, false);
            return new AdjustScoreHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AdjustScoreHolder holder, int position) {
            HashMap<String, String> map = players.get(position);
            holder.name.setText(map.get("nickName"));
            // The old watcher is removed before setText; otherwise a recycled holder would write
            // this row's score into the previous player's entry.
            if (holder.watcher != null) holder.score.removeTextChangedListener(holder.watcher);
            // Looks up by userName, because the playerName key in datas holds the userName.
            holder.score.setText(getScore(map.get("userName")));
            holder.watcher = new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    setScore(map.get("userName"), sequence.toString());
                }
            };
            holder.score.addTextChangedListener(holder.watcher);
        }

        @Override
        public int getItemCount() {
            // The row count follows players, not datas.
            return players.size();
        }
    }
}

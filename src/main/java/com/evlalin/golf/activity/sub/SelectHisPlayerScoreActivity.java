/*
 * Shows one player's past stroke-score rounds and returns the one the user taps to the calling
 * screen. The player, time range and course filters arrive as intent extras. initView copies them
 * into the header views and sends the first query, and each date picked from the dialog rewrites a
 * header field and queries again. The reply arrives in commonConectResult, which parses a tag-132
 * response into the shared datas list that the list adapter reads. Tapping a row packs that row's
 * values plus the current time range into a result intent and finishes the activity.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectHisPlayerScoreActivity extends BaseActivity implements IConnection {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_his_player_score_layout);
        txt_name = (TextView) findViewById(R.id.player);
        txt_startTime = (TextView) findViewById(R.id.startTime);
        txt_endTime = (TextView) findViewById(R.id.endTime);
        txt_course = (TextView) findViewById(R.id.place);
        list = (ListView) findViewById(R.id.list);
        conditionl = (LinearLayout) findViewById(R.id.condition);
        // Views are bound before initView runs, because initView writes to them and doQuery reads
        // the time fields.
        initView();
    }

    TextView txt_name;
    TextView txt_startTime;
    TextView txt_endTime;
    TextView txt_course;
    ListView list;
    LinearLayout conditionl;
    /**
     * Picked dates are formatted as year-month-day plus 24-hour time, so 2:05 in the afternoon is
     * written as 14:05; the same text is later sent as a query bound.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Holds one map per row, keyed playTime, content, courseId, courseName and ballId, with every
     * value stored as a string; the adapter and the row click both read it by position.
     */
    ArrayList<HashMap<String, String>> datas = new ArrayList<>();
    String playerNickName;
    String playerName;
    String startTime;
    String endTime;
    String course;
    int courseId;
    long ballId;
    int teeCode;
    int playRule;
    private void initView() {
        initTitle(getString(R.string.select_ball));
        Intent intent = getIntent();
        playerNickName = intent.getStringExtra("nickName");
        playerName = intent.getStringExtra("userName");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        course = intent.getStringExtra("course");
        // Absent numeric extras become -1 and are passed to the query unchanged.
        courseId = intent.getIntExtra("courseId", -1);
        ballId = intent.getLongExtra("ballId", -1l);
        teeCode = intent.getIntExtra("teeCode", -1);
        playRule = intent.getIntExtra("playRule", -1);
        // Only non-empty extras overwrite a header view; otherwise the view keeps its layout text,
        // which doQuery then sends as a bound.
        if(playerNickName != null && playerNickName.length() != 0) {
            txt_name.setText(playerNickName);
        }
        if(startTime != null && startTime.length() != 0) {
            txt_startTime.setText(startTime);
        }
        if(endTime != null && endTime.length() != 0) {
            txt_endTime.setText(endTime);
        }
        if(course != null && course.length() != 0) {
            txt_course.setText(course);
        }
        // Queries with the extras just shown; after this, the date listeners below re-query only
        // once a new date is picked.
        doQuery();


        txt_startTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 0 selects the start field in showDatePickDialog.
                showDatePickDialog(0);
            }

        });

        txt_endTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 1 selects the end field in showDatePickDialog.
                showDatePickDialog(1);
            }

        });
        list.setDividerHeight(0);
        ListViewAdapter listViewAdapter = new ListViewAdapter();
        list.setAdapter(listViewAdapter);
        ((ListViewAdapter) list.getAdapter()).notifyDataSetChanged();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions map straight to datas indexes, because getCount and getItem both
                // read that same list.
                HashMap<String, String> dataInfo = datas.get(position);
                Intent data = new Intent();
                // The visible time range is returned as well, as the CharSequence each view holds,
                // so the caller gets the search bounds back along with the row.
                data.putExtra("searchStartTime", txt_startTime.getText());
                data.putExtra("searchEndTime", txt_endTime.getText());
                data.putExtra("playTime", dataInfo.get("playTime"));
                // Course and ball ids come back as strings, since that is how the parser stores
                // them.
                data.putExtra("courseId", dataInfo.get("courseId"));
                data.putExtra("courseName", dataInfo.get("courseName"));
                data.putExtra("ballId", dataInfo.get("ballId"));
                data.putExtra("content", dataInfo.get("content"));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public int commonConectResult(String result) {
        // Returns 0 and ignores its input; the response parsing is in the two-argument overload.
        return 0;
    }

    @Override
    public int loginResultArrive(String tag, Object obj) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int tag) {
        // The progress indicator is closed first, so it also goes away on an empty reply or an
        // error code.
        ProgressManager.closeProgress();
        Log.i("pk", "---" + result);
        // An empty or null reply leaves the current rows untouched.
        if (result == null || result.length() == 0) {
            return;
        }
        try {
            JSONObject res = new JSONObject(result);
            // Any code other than the string "100" is shown as a toast looked up from the numeric
            // code; a non-numeric code makes parseInt throw, and the catch below logs it.
            if (!res.get("code").toString().equalsIgnoreCase("100")) {
                ToastManager.showToastInLong(
                        this,
                        PromptUtil.promptCode(Integer.parseInt(res.get("code").toString())));
                return;
            }
            // 132: history stroke score query
            if (tag == 132) {
                // The list is replaced only after a success code and a full parse, so a failed
                // query never empties or part-fills it.
                ArrayList<HashMap<String, String>> parsed = new ArrayList<>();
                // A missing info array, or a missing field in any entry, throws here before datas
                // is touched.
                JSONArray infoArray = res.getJSONArray("info");
                for (int i = 0; i < infoArray.length(); i++) {
                    JSONObject info = infoArray.getJSONObject(i);
                    HashMap<String, String> dataInfo = new HashMap<>();
                    dataInfo.put("playTime", info.getString("playTime"));
                    dataInfo.put("content", info.getString("content"));
                    // Numbers are converted to strings so that every row fits the same
                    // String-to-String map.
                    dataInfo.put("courseId", "" + info.getInt("courseId"));
                    dataInfo.put("courseName", info.getString("courseName"));
                    dataInfo.put("ballId", "" + info.getLong("ballId"));

                    parsed.add(dataInfo);
                }
                // Clear followed by addAll keeps the same list object that the adapter and the
                // click listener read.
                datas.clear();
                datas.addAll(parsed);
                ((ListViewAdapter) list.getAdapter()).notifyDataSetChanged();
            }

        } catch (Exception ex) {
            // Parse failures are only logged, and the list keeps its previous rows.
            Log.e("pk", "history score response parse failed", ex);
        }
    }

    /**
     * Reads datas directly, so it must be notified after each change to that list.
     */
    class ListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row view is inflated once and then reused; its three text views are looked up
            // again on every call.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.select_his_player_score_item, null);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.place);
            TextView textView1 = (TextView) convertView.findViewById(R.id.startTime);
            TextView textView2 = (TextView) convertView.findViewById(R.id.info);
            HashMap<String, String> dataInfo = datas.get(position);
            textView.setText(dataInfo.get("courseName"));
            textView1.setText(dataInfo.get("playTime"));
            textView2.setText(dataInfo.get("content"));
            return convertView;
        }
    }

    /**
     * Sends the history query with the current header text as the time range, so the request
     * always matches the bounds shown on screen.
     */
    void doQuery() {
        // Without a player user name there is nothing to query, so the list stays as it is.
        if(playerName == null || playerName.length() == 0) {
            return;
        }
        String startTimeN = txt_startTime.getText().toString();
        String endTimeN = txt_endTime.getText().toString();

        // This activity is passed both as the context and as the IConnection it implements; the
        // signed-in user's name is sent along with the player's.
        NetRequestTools.getHisStrokeScore(this, this, SysModel.getUserInfo().getUserName(), startTimeN, endTimeN, playerName, courseId, ballId, teeCode, playRule);
    }

    // type: 0 开始时间 1 结束时间
    private void showDatePickDialog(final int type) {
        final DatePickDialog dialog = new DatePickDialog(this,true,false);
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar cal) throws ParseException {
                // The picked moment is formatted with sFormat and written to the field that type
                // selects; any other type value changes no field but still re-queries.
                String dateStr = sFormat.format(cal.getTime());
                if(type == 0) {
                    txt_startTime.setText(dateStr);
                } else if(type == 1) {
                    txt_endTime.setText(dateStr);
                }
                // The re-query runs after the field is updated, so the new bound is included in
                // the request.
                doQuery();
                dialog.dismiss();
            }
        });
        dialog.showDialog();
    }
}

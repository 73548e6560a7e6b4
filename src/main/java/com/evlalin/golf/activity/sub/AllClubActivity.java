/*
 * Lets the user pick a home club from a server list and returns it to the caller. startAcitivity
 * opens the screen for a result, and onCreate loads the full list with an empty key. When the
 * reply has code "100", its data.list is kept in list and shown. Typing filters that cached list
 * locally without new requests, and clearing the text restores it. A tap comes in through
 * clickHandler, which returns clubId and clubName with RESULT_OK and finishes.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.fragment.matchdetail.AllClubAdapter;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;

public class AllClubActivity extends BaseActivity {


    private RecyclerView mRecycler;
    private AllClubAdapter mAdapter;
    private EditText editText;
    private TextView cannel;
    /**
     * Full unfiltered list from the last successful response; null until one arrives, and each
     * filter pass starts from it.
     */
    private JSONArray list;
    public static void startAcitivity(Activity activity,int code ) {
        Intent intent = new Intent(activity, AllClubActivity.class);
        activity.startActivityForResult(intent,code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allclub);
        initTitle("选择主场");
        initView();
        loadData("");
    }

    private void initView() {
        mRecycler = findViewById(R.id.mRecycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecycler.setLayoutManager(mLayoutManager);
        mAdapter = new AllClubAdapter(this, clickHandler);
        mRecycler.setAdapter(mAdapter);
        editText = findViewById(R.id.editText);
        cannel = findViewById(R.id.cannel);
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box hides the clear button and shows the full list again; any other
                // text re-filters from scratch.
                cannel.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                if(TextUtils.isEmpty(s)){
                    mAdapter.setData(list);
                }else{
                    //过滤
                    doFilter(s.toString());
                }
            }
        });
        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher above, which hides this button and restores
                // the full list.
                editText.setText("");
                TDevice.hideSoftKeyboard(editText);
            }
        });
    }

    private void loadData(String key) {
        SampleConnection connection = new SampleConnection() {
            @Override
            public void commonConectResult(String result, int cmdAction) {
                // Any reply other than code "100", and any parse error, leaves the current list
                // and adapter as they were; the exception is swallowed.
                try{
                    ProgressManager.closeProgress();
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String code = jsonObject.getString("code");
                    if ("100".equals(code)) {
                        list = jsonObject.getJSONObject("data").getJSONArray("list");
                        mAdapter.setData(list);
                    }
                }catch (Exception e){


                }


            }
        };
        NetRequestTools.queryAllClubList(this,connection,key,"1");
    }
    private void doFilter(String filters){
        // Typing before the first response arrives does nothing, since there is nothing to filter
        // yet.
        if (list == null) {
            return;
        }
        JSONArray list2 = new JSONArray();
        // Keeps entries whose clubName contains the typed text, matching case exactly with
        // String.contains. Example: "Lake" keeps "Green Lake Club" but not "lake view".
        for(int i = 0; i<list.size();i++){
            JSONObject seq = list.getJSONObject(i);
            String mx = seq.getString("clubName");
            if(mx.contains(filters)){
                list2.add(seq);
            }

        }
        mAdapter.setData(list2);

    }
    Handler clickHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The adapter passes the tapped position in msg.what, and both extras are read through
            // the adapter, not through list.
            int pos = msg.what;
            Intent intent = new Intent();
            intent.putExtra("clubId",((JSONObject)mAdapter.getItem(pos)).getString("clubId"));
            intent.putExtra("clubName",((JSONObject)mAdapter.getItem(pos)).getString("clubName"));
            setResult(RESULT_OK, intent);
            finish();
        }
    };

}

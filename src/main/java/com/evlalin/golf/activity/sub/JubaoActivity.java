/*
 * Lets the user report another user. The reported user's identifier arrives as an intent extra,
 * and a list of report types is fetched from the server and shown as single-choice radio rows. The
 * submit button sends the reported user, the chosen type's code and the typed text. The selection
 * lives in selectIndex, which the adapter reads when drawing rows and writes on row taps. The
 * adapter is only created once the type list has loaded, so until then the list is empty and
 * submit never sends.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class JubaoActivity extends BaseActivity {


    /**
     * Identifier of the user being reported, read from the "reportUser" extra written by
     * startJubaoActivity and passed unchanged to the report request.
     */
    private String reportUser;
    private EditText editText;
    /**
     * Report types in server order; positions here are the adapter positions and the values stored
     * in selectIndex.
     */
    private List<DictionaryItem> datas = new ArrayList<>();

    /**
     * Position in datas of the chosen report type, or -1 while nothing is chosen; submit checks
     * for -1 before indexing datas.
     */
    private int selectIndex = -1;
    private RecyclerView rvList;
    private ListAdapter mAdapter;


    /**
     * Entry point for callers; it stores the identifier under the same "reportUser" key that init
     * reads back.
     */
    public static void startJubaoActivity(Context context, String reportUser) {
        Intent intent = new Intent(context, JubaoActivity.class);
        intent.putExtra("reportUser", reportUser);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jubao);
        init();
        initTitle("举报");

    }


    /**
     * Wires the views, starts the report-type request and attaches the submit handler; the list
     * has no adapter until the response is parsed.
     */
    protected void init() {

        reportUser = getIntent().getStringExtra("reportUser");

        editText = (EditText) findViewById(R.id.editText);
        rvList = (RecyclerView) findViewById(R.id.rvList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(linearLayoutManager);

        // Fetches the "REPORT_TYPE" dictionary. Only a reply whose code is "100" fills datas: each
        // entry's id, code and name become one DictionaryItem, and the name is what the row shows.
        NetRequestTools.getBasicStaticDataList(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int type) {
                super.commonConectResult(result, type);

                ProgressManager.closeProgress();
                JSONObject serverData = JSONObject.parseObject(result);
                if ("100".equals(serverData.getString("code"))) {
                    JSONArray array = serverData.getJSONObject("data").getJSONArray("list");
                    for (int i = 0; i < array.size(); i++) {
                        DictionaryItem d = new DictionaryItem();
                        d.setId(array.getJSONObject(i).getString("id"));
                        d.setCode(array.getJSONObject(i).getString("code"));
                        d.setValue(array.getJSONObject(i).getString("name"));
                        datas.add(d);
                    }
                    // The adapter is attached only after datas is filled, so its first layout
                    // already sees every type.
                    mAdapter = new ListAdapter();
                    rvList.setAdapter(mAdapter);

                }




            }
        },"REPORT_TYPE");



        findViewById(R.id.submitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a chosen type there is no code to send, so a toast asks for one and no
                // request is made.
                if (selectIndex == -1) {
                    ToastManager.showToastInLong(JubaoActivity.this, "请选择举报类型");
                    return;
                }

                // The server receives the type's code, not its display name or id.
                String reportType = datas.get(selectIndex).getCode();
                NetRequestTools.reportToService(JubaoActivity.this, new SampleConnection() {
                    @Override
                    public void commonConectResult(String result, int type) {
                        super.commonConectResult(result, type);
                        ProgressManager.closeProgress();
                        JSONObject serverData = JSONObject.parseObject(result);
                        // Only a "100" reply confirms the report and closes the screen; any other
                        // reply leaves the form as it is.
                        if ("100".equals(serverData.getString("code"))) {
                            ToastManager.showToastInLongBottom(JubaoActivity.this,"举报成功");
                            finish();

                        }
                    }
                }, reportUser,reportType,editText.getText().toString());

            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds one report-type row: its title, its radio mark and the clickable content area.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public RadioButton radio;
        public View content;

        public VideoViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.title_tv);
            radio = (RadioButton) view.findViewById(R.id.rb_select);
            content = view.findViewById(R.id.content);
            name.setGravity(Gravity.LEFT);
        }
    }


    /**
     * Draws datas as radio rows and turns row taps into a single selection stored in selectIndex.
     */
    class ListAdapter extends RecyclerView.Adapter<VideoViewHolder> {

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_list_cell_dialog, parent, false);
            return new VideoViewHolder(root);
        }

        @Override
        public void onBindViewHolder(final VideoViewHolder holder, int position) {
            final DictionaryItem d = datas.get(position);
            holder.name.setText(d.getValue());

            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Redrawing every row after storing the new position unchecks the previously
                    // chosen row, so only one row shows checked.
                    selectIndex = position;
                    mAdapter.notifyDataSetChanged();

                }
            });

            // Both branches set the radio on every bind because a recycled holder keeps the
            // checked state of the row it last showed.
            if (position == selectIndex) {
                holder.radio.setChecked(true);
            } else {
                holder.radio.setChecked(false);
            }


        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}

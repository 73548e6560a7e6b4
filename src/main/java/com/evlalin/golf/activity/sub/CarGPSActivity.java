/*
 * Shows a picker of GPS terminals for one club and returns the chosen one to the caller. The
 * "clubId" extra from the launching intent is sent in a terminal-list request. When a methodID
 * 1364 reply arrives in commonConectResult, its terminalList replaces mList and the RecyclerView
 * is refreshed. Tapping a row's name puts that TerminalBean in the "car" extra, sets RESULT_OK and
 * finishes. CarAdapter reads mList directly, so the list has to be swapped before
 * notifyDataSetChanged is called.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.TerminalBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.io.Serializable;
import java.util.ArrayList;

public class CarGPSActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Backing data for CarAdapter. It starts empty, so the list shows no rows until a reply is
     * parsed, and it is replaced as a whole rather than added to.
     */
    private ArrayList<TerminalBean> mList = new ArrayList<>();
    private CarAdapter mCarAdapter;
    private String clubId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_gps);
        // initView runs before the request is sent, so mCarAdapter already exists when
        // commonConectResult calls notifyDataSetChanged on it.
        initView();
        getIntentParams();
    }

    private void initView() {
        initTitle("选择GPS设备");
        //初始化
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //设置layoutManger
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //adapter
        mCarAdapter = new CarAdapter();

        //设置适配器
        mRecyclerView.setAdapter(mCarAdapter);


        ((Button) findViewById(R.id.title_back_butn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void getIntentParams() {
        clubId = getIntent().getStringExtra("clubId");
        // Only the id is read here; the terminal list itself is filled in commonConectResult.
        NetRequestTools.getClubGPSTerminalList(this, this, clubId);

    }

    /**
     * Keeps the two text views of one row so binding does not look them up again each time.
     */
    class CarHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView no;

        public CarHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.gps_name);
            this.no = (TextView) itemView.findViewById(R.id.gps_no);
        }
    }

    class CarAdapter extends RecyclerView.Adapter<CarHolder> {

        @Override
        public CarHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View inflate = LayoutInflater.from(CarGPSActivity.this).inflate(R.layout.recycler_item_car_gps, viewGroup, false);
            return new CarHolder(inflate);
        }

        @Override
        public void onBindViewHolder(CarHolder holder, int position) {
            // Both texts come from the same TerminalBean at this position. Only the name view gets
            // a click listener, so tapping the number does nothing.
            holder.no.setText(mList.get(position).getCartNo());
            holder.name.setText(mList.get(position).getEntityName());
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent();
                    // The bean is cast to Serializable so the caller can read it back with
                    // getSerializableExtra("car").
                    i.putExtra("car", (Serializable) mList.get(position));
                    setResult(RESULT_OK, i);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    @Override
    public void commonConectResult(String str, int methodID) {
        // The progress indicator is closed before any checks, so it also goes away on a null or
        // empty reply.
        ProgressManager.closeProgress();
        if (str != null && !"".equals(str)) {
            if (1364 == methodID) {
                JSONObject object1 = JSONObject.parseObject(str);
                if ("100".equals(object1.getString("code"))) {
                    JSONObject json = JSONObject.parseObject(object1.getString("data"));
                    // The "data" string is parsed again as an object, and its terminalList array
                    // becomes the new mList.
                    mList = (ArrayList<TerminalBean>) JSONArray.parseArray(json.getString("terminalList"), TerminalBean.class);
                    mCarAdapter.notifyDataSetChanged();
                } else {
                    // Concatenating "" turns a missing msg into the text "null" instead of passing
                    // null to the toast.
                    ToastManager.showToastInShort(this, object1.getString("msg") + "");
                }

            }
        }
    }
}

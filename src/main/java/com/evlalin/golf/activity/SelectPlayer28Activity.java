/*
 * Lets the user search for players by consume number and name, check some of them, and pass the
 * checked ones to AddVisitorActivity. A search tap resets the adapter's selection and sends a
 * network query. commonConectResult turns a response tagged 1384 with code 100 into beanList and
 * hands it to the adapter. The confirm button scans beanList for checked entries, so it sees only
 * the latest parsed list. When AddVisitorActivity returns RESULT_OK for request 1000, its visitor
 * list and position are passed straight back to this activity's caller and the activity finishes.
 */
package com.evlalin.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SelectPlayer28Bean;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.AddVisitorActivity;
import com.evlalin.golf.adapter.SelectPlayer28Adapter;
import com.evlalin.golf.bean.VisitorBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择球手
 */
public class SelectPlayer28Activity extends BaseActivity {
    private RecyclerView rv_player;
    private SelectPlayer28Adapter mAdapter;
    private LinearLayoutManager layoutManager;
    private EditText consumeNo,search_name;
    private ImageView iv_clear_consumeNo,iv_clear_name;
    private TextView btn_search;
    /**
     * Latest parsed search result; it is reassigned on each successful response and read by the
     * confirm button to collect checked entries.
     */
    private List<SelectPlayer28Bean> beanList = new ArrayList<>();
    /**
     * Visitors returned from AddVisitorActivity, forwarded unchanged to this activity's caller.
     */
    private ArrayList<VisitorBean> visitorBeanList = new ArrayList<>();
    private String clubId; // 球场id

    /**
     * Selection limit handed to the adapter; it stays 1 when no maxPlayer extra is given.
     */
    private int selectCount = 1;    //可选数量
    /**
     * Kept empty and passed to the adapter's setSelect before each search to reset the selection.
     */
    private ArrayList<SelectPlayer28Bean> clearList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_player28);
        if (getIntent().getStringExtra("clubId")!=null){
            clubId = getIntent().getStringExtra("clubId");
        }

        if (getIntent().getStringExtra("maxPlayer")!=null){
            // maxPlayer arrives as a string, so "4" becomes 4, while a non-numeric value throws
            // NumberFormatException here.
            selectCount = Integer.parseInt(getIntent().getStringExtra("maxPlayer"));
        }

        initView();
    }

    private void initView() {
            initTitle("选择客人");
            Button btn_confirm = (Button) findViewById(R.id.title_right_btn);
            btn_confirm.setText("完成");
            // The anonymous listener set just below replaces this one, so taps on this button
            // never reach onClick.
            btn_confirm.setOnClickListener(this);
            btn_confirm.setVisibility(View.VISIBLE);
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(SelectPlayer28Activity.this, AddVisitorActivity.class);
                    ArrayList<SelectPlayer28Bean> selectPlayer28Beans = new ArrayList<>();
                    // Only checked items are forwarded; with none checked, an empty list is still
                    // sent.
                    for (int i = 0; i < beanList.size(); i++) {
                        if (beanList.get(i).isChecked()){
                            selectPlayer28Beans.add(beanList.get(i));
                        }
                    }
                    intent.putExtra("clubId", clubId);
                    intent.putExtra("selectPlayer", selectPlayer28Beans);
                    // Request code 1000 is matched in onActivityResult.
                    startActivityForResult(intent, 1000);

                    Log.i("YTSHS","----"+selectPlayer28Beans.size());
                }
            });

            btn_search  = (TextView) findViewById(R.id.btn_search);
            consumeNo  = (EditText) findViewById(R.id.consumeNo);
            search_name  = (EditText) findViewById(R.id.search_name);
            iv_clear_consumeNo  = (ImageView) findViewById(R.id.iv_clear_consumeNo);
            iv_clear_name  = (ImageView) findViewById(R.id.iv_clear_name);

            btn_search.setOnClickListener(this);
            iv_clear_consumeNo.setOnClickListener(this);
            iv_clear_name.setOnClickListener(this);

        consumeNo.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                iv_clear_consumeNo.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        search_name.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                iv_clear_name.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });

            rv_player  = (RecyclerView) findViewById(R.id.rv_player);
            //创建适配器
        mAdapter= new SelectPlayer28Adapter(this,selectCount);
        layoutManager = new LinearLayoutManager(this);
        rv_player.setLayoutManager(layoutManager);
        rv_player.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_consumeNo:
                consumeNo.setText("");
                break;
            case R.id.iv_clear_name:
                search_name.setText("");
                break;
            case R.id.btn_search:

                // Ignores rapid repeated taps so one search is not sent twice.
                if (CommonTool.isFastDoubleClick()){
                    break;
                }

                // The selection is reset before the query, so checks made on the old list do not
                // carry over.
                clearList.clear();
                mAdapter.setSelect(clearList);
                mAdapter.notifyDataSetChanged();
                NetRequestTools.queryGroupTeeTimeSingInPlayerForApp(this,this,consumeNo.getText().toString(),search_name.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns exit here, before data is read, since data may be null in
        // that case.
        if(resultCode != RESULT_OK){//RESULT_OK = -1
            return;
        }
        switch (requestCode) {
            case 1000://选择客人的
                visitorBeanList = (ArrayList<VisitorBean>) data.getSerializableExtra("visitorBeanList");
                Intent intent = new Intent();
                intent.putExtra("visitorBeanList", visitorBeanList);
                // Position defaults to -1 when AddVisitorActivity sets none.
                intent.putExtra("position",data.getIntExtra("position",-1));
                setResult(RESULT_OK, intent);
                finish();
        }
    }

    @Override
    public void commonConectResult(String result, int tag) {
        // Null or empty responses only close the progress dialog; nothing is shown to the user.
        if (result == null || result.length() == 0) {
            ProgressManager.closeProgress();
            return;
        }
        switch (tag) {
            case 1384:
                try {
                    ProgressManager.closeProgress();
                    if( result.equals("")){
                        ToastManager.showToastInLongBottom(this,"请求失败,请检查网络连接");
                        return;
                    }
                    JSONObject obj= JSONObject.parseObject(result);
                    // Code "100" marks success; any other code shows the server's msg text.
                    if (obj.getString("code").equals("100")){
                        // beanList is replaced, not merged, so the confirm button works on this
                        // result only.
                        beanList = JSONArray.parseArray(obj.getString("list"), SelectPlayer28Bean.class);
                        mAdapter.setDatas(beanList);
                        mAdapter.notifyDataSetChanged();
                    }else {
                        ToastManager.showToastInLongBottom(this,obj.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressManager.closeProgress();
                }
                break;
        }
    }


}

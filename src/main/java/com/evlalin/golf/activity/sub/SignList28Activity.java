/*
 * Shows a club's caddie sign-in list, fetched with the "clubId" extra (task 1367), with a search
 * box that narrows the list. Each row's add button opens AddVisitorActivity; the visitor returned
 * there is wrapped in a one-element JSON array and posted against that row's signId (task 1368),
 * after which the list is reloaded. inCourse opens GoOffStage28Activity with the same three
 * extras. A broadcast with action "inCourceFinish" closes this screen; its receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.Sign28Adapter;
import com.evlalin.golf.bean.Sign28Bean;
import com.evlalin.golf.bean.VisitorBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;

public class SignList28Activity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private Sign28Adapter mAdapter;

    /**
     * Full list from the last 1367 response; null until the first one arrives, which the filter
     * code checks for.
     */
    private ArrayList<Sign28Bean> signList;
    private EditText editText;
    private ImageView cleanIv;
    /**
     * Rebuilt from signList on every filter pass.
     */
    private ArrayList<Sign28Bean> filterList;
    private String clubId;

    private String signInfo;
    private String locationDevice;

    /**
     * Index, in the adapter's current list, of the row whose add button was tapped; read when the
     * visitor comes back.
     */
    private int currentPos = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_list_28);
        clubId = getIntent().getStringExtra("clubId");
        signInfo =  getIntent().getStringExtra("signInfo");
        locationDevice =  getIntent().getStringExtra("locationDevice");
        initViews();
        // Called after setContentView, because the overridden initTitle looks up the title views.
        initTitle("下场列表");

        NetRequestTools.getClubCaddieSignList(this, this,clubId);

        // Must stay paired with unregisterReceiver in onDestroy.
        IntentFilter filter = new IntentFilter("inCourceFinish");
        registerReceiver(mReceiver, filter);
    }

    private void initViews() {
        editText = (EditText) findViewById(R.id.editText);
        cleanIv = (ImageView) findViewById(R.id.cleanIv);

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mAdapter = new Sign28Adapter(this);
        mAdapter.setAddBtnClickListener(new Sign28Adapter.OnAddBtnClickListener(){
            @Override
            public void onClickListener(int pos) {
                currentPos = pos;
                Intent intent = new Intent(SignList28Activity.this,AddVisitorActivity.class);
                intent.putExtra("clubId",clubId);
                startActivityForResult(intent, 1002);
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,false);
        llm.setAutoMeasureEnabled(true);

        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(mAdapter);

        // Limits typed characters to the ASCII letters and digits in this string.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));//设置可输入的文本
        editText.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cleanIv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                // Clearing the box hides the keyboard and restores the full list instead of
                // filtering.
                if(TextUtils.isEmpty(s)){
                    TDevice.hideSoftKeyboard(editText);
                    if (signList != null) {
                        mAdapter.setList(signList);
                    }
                }else {
                    doFilter(s.toString());
                }
            }
        });

        cleanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /**
     * Keeps only entries whose entity name or caddie number equals the query exactly,
     * case-sensitively. Example: "12" matches caddie number "12" but not "120".
     */
    private void doFilter(String query){
        if (signList == null) {
            return;
        }
        filterList = new ArrayList<>();
        for (int i = 0;i<signList.size();i++){
            Sign28Bean caddie28 = signList.get(i);
            if (query.equals(caddie28.getEntityName())|| query.equals(caddie28.getCaddieNo())){
                filterList.add(caddie28);
            }
        }
        mAdapter.setList(filterList);
    }


    @Override
    protected void initTitle(String title) {
        TextView titleCenterTv = findViewById(R.id.title_center_tv);
        titleCenterTv.setText(title);

        Button backBtn = (Button) findViewById(R.id.title_back_butn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }

        });
    }
    /**
     * Any broadcast with the registered action closes this screen.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    };

    public void inCourse(View view){
        Intent intent  = new Intent(this,GoOffStage28Activity.class);
        intent.putExtra("clubId",clubId);
        intent.putExtra("signInfo",signInfo);
        intent.putExtra("locationDevice",locationDevice);
        startActivity(intent);
    }

    @Override
    public void commonConectResult(String result, int whichTask) {
        if (result==null||result.length()==0){
            ProgressManager.closeProgress();
            return;
        }
        try {
            ProgressManager.closeProgress();
            if (whichTask == 1367) {
                JSONObject jo = JSONObject.parseObject(result);
                Object obj = jo.get("code");
                if (obj.equals("100")) {     // 100 - 成功
                    JSONObject data = jo.getJSONObject("data");
                    signList = (ArrayList<Sign28Bean>) JSONArray.parseArray(data.getString("signList"), Sign28Bean.class);
                    // Re-applies any search text, so a reload keeps the filtered view the user
                    // had.
                    if (!TextUtils.isEmpty(editText.getText())){
                        doFilter(editText.getText().toString());
                    } else {
                        mAdapter.setList(signList);
                    }
                }
            }else if(whichTask == 1368) {
                JSONObject jo = JSONObject.parseObject(result);
                Object obj = jo.get("code");
                if (obj.equals("100")) {     // 100 - 成功
                    // A successful add reloads the list, which comes back through the 1367 branch.
                    NetRequestTools.getClubCaddieSignList(this,this,clubId);
                }
            }
        }catch (Exception e){
            // Progress is already closed, so an error only prints its stack trace.
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** requestCode用来表示是哪个页面返回的，resultCode=RESULT_OK代表data有效 */
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 1002 matches the request code used when the add button opens AddVisitorActivity.
        if (requestCode == 1002) {
            if (data.getSerializableExtra("visitor") != null) {
                VisitorBean visitor = (VisitorBean) data
                        .getSerializableExtra("visitor");
                // Built with org.json rather than fastjson and holding one object with the
                // visitor's seven fields.
                org.json.JSONArray jsonArray = new org.json.JSONArray();
                try{
                    org.json.JSONObject obj = new org.json.JSONObject();
                    obj.put("cardNumber", visitor.getCardNumber());
                    obj.put("caddieNo",visitor.getCaddieNo());
                    obj.put("nickName",visitor.getNickName());
                    obj.put("boxNo",visitor.getBoxNo());
                    obj.put("carNo",visitor.getCarNo());
                    obj.put("chooseCaddie",visitor.getChooseCaddie());
                    obj.put("caddieType",visitor.getCaddieType());
                    jsonArray.put(obj);

                    // The signId comes from the adapter's current list at currentPos, the same
                    // list the add button's position referred to.
                    NetRequestTools.addCaddieSignPlayer(this,this,mAdapter.getList().get(currentPos).getSignId(),jsonArray);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}

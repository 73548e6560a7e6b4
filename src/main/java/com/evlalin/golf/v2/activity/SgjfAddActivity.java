/*
 * Form for adding a manually scored game to the round identified by ballId. onCreate reads ballId,
 * builds the form and requests the "MANUAL_SCORE_TYPE" type list; when it arrives the first entry
 * fills the type value, name, hint and title. Tapping the type row lets the user pick another
 * entry, which overwrites those same fields, including any title already typed. Save requires a
 * non-empty title and unit and passes a fast double-click guard, then submitData sends ballId,
 * title, typeValue and unit; on code "100" it broadcasts an update and closes, otherwise it shows
 * the server's msg.
 */
package com.evlalin.golf.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class SgjfAddActivity extends BaseActivity {

    private LinearLayout type;
    private TextView typeName;
    private TextView typeHint;
    private EditText title;
    private EditText unit;
    /**
     * Server-provided type entries, each read for "name", "value", "showScope" and "msg"; null
     * until the fetch succeeds.
     */
    private JSONArray typeList;
    /**
     * Value of the selected type entry, sent with the save; it stays null if the list never loads
     * or is empty, and nothing here blocks saving in that case.
     */
    private String typeValue;
    private String ballId;

    public static void startSgjfAddActivity(Context context, String ballId) {
        Intent i = new Intent(context, SgjfAddActivity.class);
        i.putExtra("ballId", ballId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_add_sgjf);
        // ballId is read first so it is set before any save can be submitted.
        ballId = getIntent().getStringExtra("ballId");
        initTitle("添加万能计分");
        initView();
        // The callback writes into typeName, typeHint and title, so initView has to run before
        // this request.
        getBasicStaticDataList("MANUAL_SCORE_TYPE");
    }

    private void initView(){
        type = (LinearLayout) findViewById(R.id.type);
        typeName = (TextView) findViewById(R.id.typeName);
        typeHint = (TextView) findViewById(R.id.typeHint);
        title = (EditText) findViewById(R.id.title);
        unit = (EditText) findViewById(R.id.unit);

        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeDialog();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and unit are checked before the double-click guard, so the guard is
                // consulted only for taps that pass validation.
                if (TextUtils.isEmpty(title.getText())) {
                    ToastManager.showToastInShort(SgjfAddActivity.this, "请填写游戏名称");
                    return;
                }
                if (TextUtils.isEmpty(unit.getText())) {
                    ToastManager.showToastInShort(SgjfAddActivity.this, "请填写游戏单位");
                    return;
                }

                if(CommonTool.isFastDoubleClick()){
                    return;
                }
                submitData();

            }
        });
    }

    private void submitData(){
        ProgressManager.showProgress(this, "");
        NetRequestTools.saveManualScore(this, new SampleConnection() {

            @Override
            public void commonConectResult(String data, int connectType) {
                super.commonConectResult(data, connectType);
                // The progress indicator is closed before the code is checked, on success and on
                // failure alike.
                ProgressManager.closeProgress();

                JSONObject jsonObject = JSONObject.parseObject(data);
                String code = jsonObject.getString("code");
                if ("100".equals(code)) {
                    // Notifies listeners of "com.evlalin.score.sgjf.update" before closing, so they
                    // can show the new game.
                    Intent i = new Intent("com.evlalin.score.sgjf.update");
                    sendBroadcast(i);
                    finish();
                }else{
                    ToastManager.showToastInLong(SgjfAddActivity.this, jsonObject.getString("msg"));
                }
            }
        }, ballId, title.getText().toString(), typeValue, unit.getText().toString());
    }

    private void showTypeDialog(){
        // the type list is loaded asynchronously and may not be there yet
        if (typeList == null) {
            return;
        }
        ArrayList<String> lists = new ArrayList<String>();
        // Names are added in index order, so a dialog position maps to the same index in typeList.
        for (int i = 0; i < typeList.size(); i++) {
            lists.add(typeList.getJSONObject(i).getString("name"));
        }

        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("选择游戏模式");
        dialog.setNegativeButton("取消", null);
        dialog.setItemsWithoutChk(lists, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                typeValue = typeList.getJSONObject(position).getString("value");
                typeName.setText(typeList.getJSONObject(position).getString("name"));
                typeHint.setText(typeList.getJSONObject(position).getString("showScope"));
                // Choosing a type replaces whatever the user typed in title with that entry's
                // "msg".
                title.setText(typeList.getJSONObject(position).getString("msg"));
            }
        });
        dialog.show();
    }

    private void getBasicStaticDataList(String type){
        NetRequestTools.getBasicStaticDataList(this, new SampleConnection(){
            @Override
            public void commonConectResult(String data, int connectType) {
                ProgressManager.closeProgress();
                JSONObject jsonObject = JSONObject.parseObject(data);
                String code = jsonObject.getString("code");
                if ("100".equals(code)) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    typeList = jsonData.getJSONArray("list");
                    // An empty list leaves typeValue and the fields unchanged, and the type dialog
                    // then shows no items.
                    if (typeList.size() > 0){
                        typeValue = typeList.getJSONObject(0).getString("value");
                        typeName.setText(typeList.getJSONObject(0).getString("name"));
                        typeHint.setText(typeList.getJSONObject(0).getString("showScope"));
                        title.setText(typeList.getJSONObject(0).getString("msg"));
                    }
                }
            }
        }, type);
    }
}

/*
 * Shows a user's personal labels in a grid and lets the viewer add a label, or delete one after
 * confirming. Each change goes to the server through NetRequestTools, and the local list changes
 * only when the reply has code "100". Replies arrive in commonConectResult, which handles request
 * code 1090 as an add and 1091 as a delete. The label list comes in the launching intent and goes
 * back to the caller with result code 1004 when the screen is left.
 */
package com.evlalin.golf.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.adapter.PersonLabelAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.PersonLabel;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.dynamicgrid.DynamicGridView;

import java.util.ArrayList;

public class PersonLabelActivity extends BaseActivity implements IConnection, ListItemClick {
    private ArrayList<PersonLabel> labels = new ArrayList<>();
    private DynamicGridView mGvLabel;
    private EditText labelname; //添加的标签的内容
    private PersonLabelAdapter adapter;
    private String userName;
    /**
     * Set when a label is tapped, and read again by the confirm button and by the delete reply. It
     * must therefore still point at the same label when the server answers.
     */
    private int index; //要删除元素在列表中的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_label);
        userName = getIntent().getStringExtra("userName");
        // The list passed by the caller replaces the empty list created above. If the intent has
        // no "labels" extra, this field becomes null.
        labels = (ArrayList<PersonLabel>)getIntent().getSerializableExtra("labels");
        initView();
        initTitle("个人标签");
    }

    public void initView() {
        // The add-label area is shown only when the viewed user name equals the signed-in user's.
        // userName must be present in the intent for this comparison to run.
        if(userName.equals(SysModel.getUserInfo().getUserName())){
            findViewById(R.id.addLabel).setVisibility(View.VISIBLE);
        }
        mGvLabel = (DynamicGridView) findViewById(R.id.mGvLabel);
        adapter = new PersonLabelAdapter(this, 3, this, userName);
        mGvLabel.setAdapter(adapter);
        adapter.set(labels);
        labelname = (EditText) findViewById(R.id.labelname);
        findViewById(R.id.surebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(labelname.getText())){
                    ToastManager.showToastInShortBottom(PersonLabelActivity.this, "请输入新标签");
                } else{
                    // Only the text is sent with the add request. The label name is read from the
                    // field again when the reply arrives, so editing the field before then changes
                    // what is stored.
                    NetRequestTools.addPlayerLabel(PersonLabelActivity.this, PersonLabelActivity.this, labelname.getText().toString());
                }
            }
        });
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        // An empty result is reported as a network failure. Any other result is parsed as JSON,
        // and a code other than "100" leaves the list unchanged with no message.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            switch (requestCode) {
                case 1091:
                    JSONObject jsonObject1 = JSONObject.parseObject(result);
                    if (jsonObject1.getString("code").equals("100")) {
                        // Removal uses the position stored when the label was tapped. For example,
                        // tapping the third label sets index to 2, and a successful reply removes
                        // the element at 2.
                        labels.remove(index);
                        adapter.set(labels);
                        ToastManager.showToastInLongBottom(this, "删除成功");
                    }

                    break;
                case 1090:
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if (jsonObject.getString("code").equals("100")) {
                        // The id assigned by the server is paired with the field's current text to
                        // build the new label. The label is appended and the grid redrawn, then
                        // the field is cleared for the next entry.
                        String id = jsonObject.getString("id");
                        PersonLabel personLabel = new PersonLabel();
                        personLabel.setId(id);
                        personLabel.setLabel(labelname.getText().toString());
                        labels.add(personLabel);
                        adapter.set(labels);
                        labelname.setText("");
                        ToastManager.showToastInLongBottom(this, "添加成功");
                    }

            }
        }
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object obj) {
        return 0;
    }

    @Override
    public void onClick(View view, View imgDel, int position, int key) {
        // Records the tapped position and opens a dialog that cannot be dismissed by tapping
        // outside it. Only the confirm button sends the delete request, using the id of the label
        // at that position; cancel does nothing.
        final int i = position;
        index = i;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除标签")
                .setMessage("是否删除此标签？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PersonLabel personLabel = labels.get(index);
                        NetRequestTools.delPlayerLabel(PersonLabelActivity.this, PersonLabelActivity.this, personLabel.getId());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the possibly changed list under the same "labels" key it arrived with, so the
        // caller can read it back with result code 1004.
        intent.putExtra("labels", labels);
        setResult(1004, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void initTitle(String title) {
        // Overridden so the title's back button also goes through onBackPressed, which sends the
        // updated list back as well.
        TextView titleView = (TextView) findViewById(R.id.title_center_tv);
        titleView.setText(title);
        Button back = (Button) findViewById(R.id.title_back_butn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}

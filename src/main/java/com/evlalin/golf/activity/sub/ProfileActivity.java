/*
 * Lists a customer's profile tags, grouped by profile entry, as fetched for mainId, and lets staff
 * delete single tags or go on to record new ones. The tag query runs in onCreate and again on
 * every onResume, so the list is fetched afresh after returning from RecordProfileActivity.
 * commonConectResult uses reply 1391 to fill the adapter and reply 1396 to confirm a deletion. The
 * adapter's callback opens a confirmation dialog that sends the delete request and records which
 * tag to drop when 1396 succeeds.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.SelectProfileAdpater;
import com.evlalin.golf.bean.NewProfileBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends BaseActivity implements SelectProfileAdpater.Callback {
    private ImageView ivClear;
    private ListView listView;
    private String customerName,nickName,customId,mainId;
    private TextView tv_select,tv_customer;
    private TextView customer;
    private List<NewProfileBean> customerList = new ArrayList<>();
    private List<NewProfileBean.TagsBean> tagsBeanList = new ArrayList<>();
    private SelectProfileAdpater adapter;
    /**
     * Position within tagsBeanList of the tag to remove once a 1396 reply reports success.
     */
    private int tagsItemId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_profile);
        mainId=getIntent().getStringExtra("mainId");
        customerName=getIntent().getStringExtra("customerName");
        NetRequestTools.queryGolferTagsByMainId(this, this,mainId);
        initTitle("用户画像");
        initView();
        Button btn = (Button) findViewById(R.id.title_right_btn);
        btn.setText("记录用户画像");
        btn.setOnClickListener(this);
        btn.setVisibility(View.VISIBLE);
    }

    public void initView(){
        adapter = new SelectProfileAdpater(this, this);
        findViewById(R.id.name_list2).setOnClickListener(this);
        customer = (TextView) findViewById(R.id.customer);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customer.setText("");
            }
        });
        tv_select=(TextView)findViewById(R.id.tv_select);
        tv_customer=(TextView)findViewById(R.id.tv_customer);
        listView = (ListView) findViewById(R.id.list_customer);
        listView.setAdapter(adapter);
        customer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.title_right_btn){
            Intent intent = new Intent(this, RecordProfileActivity.class);
            // Prefixing "" turns a null customerName into the text "null" rather than a null
            // extra.
            intent.putExtra("customName", "" + customerName);
            intent.putExtra("customId",customId);
            intent.putExtra("mainId",mainId);
            // Request code 103 is passed only to the base onActivityResult; the new tags show up
            // through the query in onResume.
            startActivityForResult(intent, 103);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void commonConectResult(String result, int resultCode) {
        ProgressManager.closeProgress();
        // The progress dialog is closed first, then a null or empty reply is dropped with no
        // message.
        if(result == null || "".equals(result))return;
        switch (resultCode) {
            case 1391:
                JSONObject jsonObject = JSONObject.parseObject(result);
                if("100".equals(jsonObject.getString("code"))){
                    if (jsonObject.getString("code").equals("100")) {
                        // The tag groups sit under data.res; tv_select, the placeholder text,
                        // appears only when that array is empty.
                        customerList = JSONArray.parseArray(jsonObject.getJSONObject("data").get("res")
                                .toString(), NewProfileBean.class);
                        listView.setVisibility(View.VISIBLE);
                        tv_select.setVisibility(customerList.size()>0?View.GONE:View.VISIBLE);
                        adapter.setList(customerList);
                    } else {
                        tv_select.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        tv_customer.setVisibility(View.GONE);
                        tv_select.setText("未找到用户画像信息");
                    }
                }
                break;
            case 1396:
                JSONObject json = JSONObject.parseObject(result);
                if("100".equals(json.getString("code"))){
                    // Removes the tag by position from the list that click() captured, then asks
                    // the adapter to redraw.
                    tagsBeanList.remove(tagsItemId);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetRequestTools.queryGolferTagsByMainId(this, this,mainId);
    }

    @Override
    public void click(View v, final int id, final int itemId) {
        // id selects the profile entry in customerList and itemId selects the tag in that entry's
        // list; both come from the adapter callback. tagsBeanList is pointed at that list so the
        // 1396 handler removes from it.
        tagsBeanList=customerList.get(id).getTags();
        final NewProfileBean.TagsBean tagsBean=customerList.get(id).getTags().get(itemId);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除吗");
        builder.setTitle("提示");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                    // The ids are sent as strings by prefixing ""; tagsItemId is recorded here so
                    // that the success reply knows which position to drop.
                    NetRequestTools.removeGolferTag(ProfileActivity.this, ProfileActivity.this,
                            mainId, "" + tagsBean.getOptionId(), "" + tagsBean.getTagId(), "" + tagsBean.getId());
                tagsItemId=itemId;
                    dialog.dismiss();
                }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}

/*
 * Screen where a group manager reviews one request to join a group. onCreate reads the request id,
 * group number and applicant names from the launching Intent, loads the country and city
 * dictionaries and fetches the request details. The reply tagged 1219 fills the applicant's
 * profile fields. Agree sends the audit at once with allow 1, while Disagree sets allow 2 and asks
 * for a reason in a dialog before sending. The reply tagged 1103 shows a toast chosen by allow and
 * finishes with RESULT_OK. The private-message control opens a private conversation with the
 * applicant.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.ApplyToGroupBean;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class GolfPlayerApplyToJoinGroup extends BaseActivity {
    private TextView name;
    private TextView phoneNo;
    private TextView sex;
    private TextView ballAge;
    private TextView chadian;
    private TextView zhiwei;
    private TextView company;
    private TextView more;
    private TextView area;
    private TextView agree;
    private TextView disagree;
    private TextView sendMessage;
    /**
     * Defaults kept until the 1219 reply overwrites them with the applicant's codes; the two names
     * start empty and are filled by dictionary lookup.
     */
    String countryCode = "86";
    String cityCode = "31";
    String countryName = "";
    String cityName = "";
    String groupNo;
    String applyUserName;
    String applyNickName;
    private int id;
    private String nickName;
    private View sendMessageView;//发送私信
    /**
     * Audit decision shared by onClick, reason() and the 1103 reply: 0 before any choice, 1 for
     * agree, 2 for refuse.
     */
    private int allow = 0;
    ArrayList<DictionaryItem> dicItems = new ArrayList<DictionaryItem>();
    ArrayList<DictionaryItem> cityItems = new ArrayList<DictionaryItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_to_join_group);
        dicItems=DictionaryHelper.getDicValues("country");
        cityItems=DictionaryHelper.getDicValues("city");
        // The request id is sent both in the detail query and in the audit call; it is 0 when the
        // extra is absent.
        id = getIntent().getIntExtra("id", 0);
        nickName = getIntent().getStringExtra("name");
        groupNo = getIntent().getStringExtra("groupNo");
        applyUserName = getIntent().getStringExtra("applyName");
        // Both nickName and applyNickName come from the same "name" extra.
        applyNickName = getIntent().getStringExtra("name");
        initviews();
        NetRequestTools.getGroupMsgDetail(this, this, id);
    }

    public void initviews() {
        initTitle(nickName + "申请入队");
        name = (TextView) findViewById(R.id.relname);
        phoneNo = (TextView) findViewById(R.id.relphonenum);
        area = (TextView) findViewById(R.id.relarea);
        sex = (TextView) findViewById(R.id.sex);
        ballAge = (TextView) findViewById(R.id.ballAge);
        chadian = (TextView) findViewById(R.id.handcap);
        zhiwei = (TextView) findViewById(R.id.zhiwei);
        company = (TextView) findViewById(R.id.company);
        more = (TextView) findViewById(R.id.more);
        agree = (TextView) findViewById(R.id.agree);
        disagree = (TextView) findViewById(R.id.disagree);
        sendMessage = (TextView) findViewById(R.id.sendMessage);
        sendMessageView = findViewById(R.id.sendMessageView);

        agree.setOnClickListener(this);
        disagree.setOnClickListener(this);
        sendMessageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This local id shadows the field; the audit call below passes this.id for the request.
        int id = v.getId();
        if (id == R.id.agree) {
            // allow is set before the double-click check, so a suppressed tap still records the
            // choice.
            allow = 1;
            if(CommonTool.isFastDoubleClick()){
                return;
            }
            NetRequestTools.auditGroupMember(this, this, groupNo, applyUserName, allow, this.id, "");
        } else if (id == R.id.disagree) {
            allow = 2;
            // The refusal request is sent only from the dialog's confirm button, together with the
            // typed reason.
            reason();
        } else if (id == R.id.sendMessageView) {//发送私信
            ConversationFragmentActivity.startConversationFragmentActivity(this,
                    Conversation.ConversationType.PRIVATE.getName(), this.applyUserName, nickName);
        }
    }

    @Override
    public void commonConectResult(String jsonString, int index) {
        super.commonConectResult(jsonString, index);
        ProgressManager.closeProgress();
        // Null or empty replies do nothing beyond closing the progress indicator.
        if (jsonString == null || jsonString.length() == 0) {
        } else if (index == 1219) {
            JSONObject json = JSONObject.parseObject(jsonString);
            ApplyToGroupBean info = JSONObject.parseObject(json.getString("info"), ApplyToGroupBean.class);
            // info is parsed before the code is checked; the fields are filled only when code is
            // "100".
            if (json.getString("code").equals("100")) {
                String realName = info.getRealName();//姓名
                String phoneNo = info.getPhoneNo();//电话号码
                countryCode = info.getCountry();//国家
                cityCode = info.getCity();//城市
                String ballAge = info.getBallAge();//球龄
                String company = info.getCompany();//公司
                String vocation = info.getVocation();//职位
                String content = info.getContent();//更多
                // Any sex value other than "0" is shown as female.
                if (info.getSex().equals("0")) {
                    this.sex.setText("男");
                } else {
                    this.sex.setText("女");
                }

                // Handicap codes 0 to 4 map to score bands from under 80 to over 110; any other
                // code leaves the field as it was.
                if (info.getHandicap().equals("0")) {
                    this.chadian.setText("80以下");
                } else if (info.getHandicap().equals("1")) {
                    this.chadian.setText("80到90");
                } else if (info.getHandicap().equals("2")) {
                    this.chadian.setText("90到100");
                } else if (info.getHandicap().equals("3")) {
                    this.chadian.setText("100到110");
                } else if (info.getHandicap().equals("4")) {
                    this.chadian.setText("110以上");
                }
                name.setText(realName);
                this.phoneNo.setText(phoneNo);// TODO 要显示国际电话代码的
                this.ballAge.setText(ballAge);
                this.zhiwei.setText(vocation);
                this.company.setText(company);
                more.setText(content);

                // The loops do not stop at a match, so the last entry with a matching code wins.
                // With no match the name stays empty, so a matched country and an unmatched city
                // show the country name followed by a lone comma.
                for (DictionaryItem item : dicItems) {
                    if(item.getCode().equals(countryCode)){
                        countryName = item.getValue();
                    }
                }
                for (DictionaryItem item : cityItems) {
                    if(item.getCode().equals(cityCode)){
                        cityName = item.getValue();
                    }
                }

                area.setText(countryName+","+cityName);

            }
        } else if (index == 1103) {
            JSONObject res = JSONObject.parseObject(jsonString);
            // Only code "100" counts as success. With allow 1 or 2, a toast naming the applicant
            // is shown, the caller gets RESULT_OK and the screen closes; with allow 0 nothing
            // happens.
            if ("100".equals(res.getString("code"))) {
                if (allow == 1) {
                    ToastManager.showToastInLongBottom(this, "你已同意" + applyNickName + "加入该球会");
                    Intent retIntent = new Intent();
                    setResult(Activity.RESULT_OK, retIntent);
                    finish();
                } else if (allow == 2) {
                    ToastManager.showToastInLongBottom(this, "你已拒绝" + applyNickName + "加入该球会");
                    Intent retIntent = new Intent();
                    setResult(Activity.RESULT_OK, retIntent);
                    finish();
                }
            } else {
                ToastManager.showToastInShortBottom(this, "网络请求异常");
            }

        }
    }

    /**
     * Shows a dialog with the refuse_edtext input; Cancel just closes it and sends nothing.
     */
    public void reason() {
        LayoutInflater factory = getLayoutInflater();//提示框
        final View view = factory.inflate(R.layout.refuse_edtext, null);
        final EditText edtext = (EditText) view.findViewById(R.id.refuse_editText);
        new AlertDialog.Builder(this).setTitle("拒绝理由").setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The reason may be empty and is passed as typed, along with allow (2
                        // here) and id. Inside this listener, id refers to the activity's request
                        // field, not a view id.
                        String RefuseReason = edtext.getText().toString();
                        if(CommonTool.isFastDoubleClick()){
                            return;
                        }
                        NetRequestTools.auditGroupMember(GolfPlayerApplyToJoinGroup.this, GolfPlayerApplyToJoinGroup.this, groupNo, applyUserName, allow, id, RefuseReason);
                    }
                }).setNegativeButton("取消", null).show();
    }


}

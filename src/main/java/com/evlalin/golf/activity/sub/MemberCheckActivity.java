/*
 * Collects a club-member verification form: name, phone, SMS code and a member kind picked from a
 * list that the server supplies. onCreate reads clubId and asks for the kind list, and the reply
 * (what 1335) is kept in `type` until the chooser is tapped. The get-code button checks the phone
 * and asks for a code; reply 1334 starts a one-second Handler countdown that locks the button.
 * Submit runs SubInfo, which also copies the form into SysModel's submember info, then sends it
 * and disables itself until reply 1336 either closes the screen or enables the button again.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.MemberTYpeBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员验证部分。
 *
 */
public class MemberCheckActivity extends BaseActivity {

    private Button sub_info,btn_obtain;
    private EditText et_code,et_phone,et_name;
    private TextView choose;
    /**
     * Seconds left before another code can be requested; the Handler counts it down to zero.
     */
    private int recLen;
    /**
     * Data code of the chosen member kind, set only by the chooser; null until a kind is picked.
     */
    private String memberCode;
    private String clubId;
    /**
     * The "data" object of the kind-list reply; it stays null until reply 1335 arrives, and the
     * chooser depends on it.
     */
    private JSONObject type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_check);

        clubId = getIntent().getStringExtra("clubId");
        // The reply to this request reaches commonConectResult with what 1335 and fills `type`.
        NetRequestTools.queryClubMemberKind(this,this,clubId);

        init();
    }


    protected void init() {
        //标题
        initTitle("会员验证");
        choose = findViewById(R.id.choose);
        sub_info = findViewById(R.id.sub_info);
        btn_obtain = findViewById(R.id.btn_obtain);

        et_code = findViewById(R.id.et_code);
        et_phone = findViewById(R.id.et_phone);
        et_name = findViewById(R.id.et_name);


        choose.setOnClickListener(this);
        sub_info.setOnClickListener(this);
        btn_obtain.setOnClickListener(this);

    }

    /**
     * Submits only after SubInfo passes. The button is then disabled so a second tap cannot send
     * the form again; it is enabled again if the server rejects the submission.
     */
    public void btnsub(){
        if(SubInfo()){
            // clubId must be a decimal integer string here, since it is parsed with
            // Integer.parseInt.
            NetRequestTools.submitClubMemberCheck(this,this,Integer.parseInt(clubId),et_name.getText().toString(),et_phone.getText().toString(),memberCode,choose.getText().toString(),et_code.getText().toString());
            findViewById(R.id.sub_info).setEnabled(false);
        }
    }


    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.choose:
                // If the kind list has not arrived yet, a tap only asks for it again and shows
                // nothing; the user must tap once more after the reply.
                if (type == null) {
                    NetRequestTools.queryClubMemberKind(this,this,clubId);
                    break;
                }
                // The kind array is parsed again from the stored JSON on every tap, so the wheel
                // always reflects the last reply.
                List<MemberTYpeBean> vips = JSONArray.parseArray(type.getString("clubMemberKindList"), MemberTYpeBean.class);
                ObjectSelectView view = new ObjectSelectView();
                view.addWheelDatas(this, "会员类型", (ArrayList<?>) vips, null, false, -1);
                view.showIn(null, ObjectSelectView.Buttons.NONE);
                view.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    @Override
                    public void onButtonClicked(int index, ArrayList<ArrayList<Object>> valueList) {
                        // Index 0 is the only handled button; valueList.get(0).get(0) is the
                        // selected item of the single wheel.
                        switch (index) {
                            case 0: {
                                MemberTYpeBean item = (MemberTYpeBean) valueList.get(0).get(0);
                                memberCode = item.getDataCode();//编号
                                // The visible label is what SubInfo checks and what is sent as the
                                // member value, while memberCode travels alongside it.
                                choose.setText(item.getDataValue());
                            }
                            break;

                            default:
                                break;
                        }

                    }
                });
                break;

            case R.id.sub_info:
                btnsub();
                break;

            case R.id.btn_obtain:
                // These are the same phone checks SubInfo makes, so a code is only requested for a
                // number that would also pass on submit.
                if(TextUtils.isEmpty(et_phone.getText())){//判断是否已输入手机号码
                    ToastManager.showToastInShortBottom(MemberCheckActivity.this,"请输入手机号码");
                    return;}
                if(!CommonTool.isMobileNum(et_phone.getText().toString())){
                    ToastManager.showToastInShortBottom(MemberCheckActivity.this,"请输入正确的手机号码");
                    return;
                }
                NetRequestTools.getVerifyCode(this,this,et_phone.getText().toString(),"183278",Integer.parseInt(clubId));
                break;

             default:
                 break;
        }



    }



    @Override
    public void commonConectResult(String msg,int what) {
        // The progress indicator is closed before any branch, so it also closes on failure.
        ProgressManager.closeProgress();
        // A null or empty reply counts as a network failure, and no state is changed.
        if (msg == null || msg.length() == 0) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
        } else {
            if (what == 1335) {
                JSONObject json = JSONObject.parseObject(msg);
                type = json.getJSONObject("data");
            }else if(what == 1334){
                //发送验证码
                ToastManager.showToastInShortBottom(this,"短信密码已发送,请注意查收。");
                // Starting at 61 means the first tick, one second later, shows "60秒后可重发", and the
                // button unlocks when the count reaches 0.
                recLen = 61;

                // Message what 1 is the only case the Handler acts on.
                Message msgs = handler.obtainMessage(1);
                handler.sendMessageDelayed(msgs, 1000);
            }else if(what == 1336){
                JSONObject json = JSONObject.parseObject(msg);
                // json.get returns the raw value, so only the string "100" counts as success; a
                // numeric code takes the else branch.
                if("100".equals(json.get("code"))){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("提交成功，敬请等待球场审核！审核成功后会收到短信提醒！");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                    builder.show();
                }else{
                    ToastManager.showToastInLongBottom(MemberCheckActivity.this,json.getString("msg"));
                    // Enables submit again, which btnsub disabled, so the user can correct the
                    // form and retry.
                    sub_info.setEnabled(true);
                }
            }
        }

    }



    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. Only when
     * all checks pass does it write the form into the shared submember info and return true.
     */
    private boolean SubInfo() {
        // The trim makes a name of only spaces fail as well.
        if(et_name.getText().toString().trim().equals("")||et_name.getText().length()==0){//判断是否输入正确姓名
            ToastManager.showToastInShortBottom(MemberCheckActivity.this,"非法昵称,请正确输入昵称");
            return false;
        }
        if(TextUtils.isEmpty(et_phone.getText())){//判断是否已输入手机号码
            ToastManager.showToastInShortBottom(MemberCheckActivity.this,"请输入手机号码");
            return false;}
        if(!CommonTool.isMobileNum(et_phone.getText().toString())){
            ToastManager.showToastInShortBottom(MemberCheckActivity.this,"请输入正确的手机号码");
            return false;
        }
        // getText does not include a hint, so this fails until the chooser has set a label.
        if(TextUtils.isEmpty(choose.getText())){//判断是否已选则会员类型
            ToastManager.showToastInShortBottom(MemberCheckActivity.this,"请选择会员类型");
            return false;}
        if(TextUtils.isEmpty(et_code.getText())){//判断是否已输入验证码
            ToastManager.showToastInShortBottom(MemberCheckActivity.this,"请输入验证码");
            return false;}

        SysModel.getSubmemberInfo().setName(et_name.getText().toString());
        SysModel.getSubmemberInfo().setMemberValue(choose.getText().toString());
        SysModel.getSubmemberInfo().setPhoneNo(et_phone.getText().toString());
        SysModel.getSubmemberInfo().setSecurityCod(et_code.getText().toString());//验证码
        SysModel.getSubmemberInfo().setClubId(15);

        SysModel.getSubmemberInfo().setMemberCode(memberCode);

        return true;
    }

    /**
     * Each what-1 message lowers recLen and shows it. While it is positive, the button is
     * disabled, greyed and another tick is scheduled one second later. At zero the button is
     * enabled, turned green and its label is restored, which ends the chain.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    recLen--;
                    btn_obtain.setText(recLen + "秒后可重发");
                    if (recLen > 0) {
                        btn_obtain.setEnabled(false);
                        btn_obtain.setTextColor(getResources().getColor(R.color.white));
                        btn_obtain.setBackgroundColor(Color.parseColor("#979797"));
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        btn_obtain.setEnabled(true);
                        btn_obtain.setTextColor(getResources().getColor(R.color.white));
                        btn_obtain.setBackgroundColor(Color.parseColor("#03c05c"));
                        btn_obtain.setText("获取验证码");
                    }
            }
            super.handleMessage(msg);
        }
    };

}

/*
 * Screen for sending a red packet of in-app coin to a chat room: the user enters an amount and a
 * count, picks a random or fixed split, and pays with a pay password. onResume asks the server
 * whether a pay password is set and what the balance is, and commonConectResult stores the replies
 * in fields that the submit click checks later. The text watchers and the two mode buttons keep
 * the shown total and the submit button's enabled state in step through changeTotal, changeMoney
 * and msg. After the server accepts the payment, a RedPacketMsg goes to the chat room through
 * RongIMClient and the screen closes.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.mine.PayPasswordActivity;
import com.evlalin.golf.dialog.ZhiFiDialog;
import com.evlalin.golf.im.util.RedPacketMsg;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.text.DecimalFormat;

public class ChatHbActivity extends BaseActivity{
    /**
     * Every branch compares with "random": in that mode the amount field is the total, and any
     * other value acts as fixed, where the amount field is per packet and the total is amount
     * times count.
     */
    private String mode ="random";
    /**
     * Up to two decimals and no forced zeros, e.g. 3.5f formats as "3.5" and 12.0f as "12".
     */
    private DecimalFormat format = new DecimalFormat("##.##");// 格式化浮点型保留2位小数
    private EditText txt_money;
    private EditText txt_number;
    private EditText txt_message;
    private TextView hb_type;
    private TextView hb_name;
    private TextView toal_money;
    private TextView hb_luncy;
    private TextView txt_type;
    private Button submit;
    private int chatRoomNum;
    private TextView chatroomnum;
    private String targetId;
    /**
     * Filled by the 1280 reply and 0 until it arrives, so a submit before that reply reports a low
     * balance for any positive total.
     */
    private float account = 0;// 账户玩币总额
    /**
     * Filled by the 1398 reply and null until then; only "8" changes what submit does.
     */
    private String code;
    private TextView mytotal;
    private TextView chongzhi;
    private TextView tx_msg;
    private LinearLayout lay_msg;
    /**
     * Comes from the balance reply and is handed to the top-up screen; it is null if that reply
     * has not arrived.
     */
    private String rmbWbRate;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_red_packet);
        chatRoomNum = getIntent().getIntExtra("chatRoomNum",0);
        targetId = getIntent().getStringExtra("targetId");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both queries run on every resume, so coming back from top-up or password setup refreshes
        // the state that submit checks.
        NetRequestTools.judgeuserhaspaypasswd(this, this); // 是否设置过支付密码
        NetRequestTools.getPlyerAccountInfo(this, this);// 账户玩币总额
    }

    protected void init() {
        initTitle("发红包");
        txt_money = findViewById(R.id.txt_money);
        txt_number = findViewById(R.id.txt_number);
        txt_message = findViewById(R.id.txt_message);
        hb_type = findViewById(R.id.hb_type);
        toal_money = findViewById(R.id.toal_money);
        toal_money.setText("0");
        hb_name = findViewById(R.id.hb_name);
        hb_luncy = findViewById(R.id.hb_luncy);
        hb_luncy = findViewById(R.id.hb_luncy);
        txt_type = findViewById(R.id.txt_type);
        tx_msg = findViewById(R.id.tx_msg);
        lay_msg= findViewById(R.id.lay_msg);
        mytotal = findViewById(R.id.mytotal);
        chongzhi = findViewById(R.id.chongzhi);
        chongzhi.setOnClickListener(this);
        submit =  findViewById(R.id.submit);
        submit.setOnClickListener(this);
        chatroomnum = (TextView) findViewById(R.id.chatroomnum);
        hb_type.setOnClickListener(this);
        hb_luncy.setOnClickListener(this);
        submit.setOnClickListener(this);
        txt_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        txt_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        txt_message.setInputType(InputType.TYPE_CLASS_TEXT);
        chatroomnum.setText(("当前围观人数"+chatRoomNum+"人"));
        // Keeps at most two decimals. A leading dot gets a "0" inserted, and a third decimal digit
        // is deleted. Each edit changes the text and runs this watcher again. For example, "1.234"
        // has posDot 1 and three decimals, so the "4" at index 4 is removed. A leading "0" ends
        // the call early; the re-entered call then reaches changeTotal.
        txt_money.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                if (posDot == 0){
                    s.insert(0, "0");
                    return;
                }
                if (posDot > 0){
                    if (temp.length() - posDot - 1 > 2)  {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
                changeTotal();
            }
        });
        txt_number.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                changeTotal();
            }
        });
        // Sets the labels for the default random mode before any input.
        change();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hb_type:{
                mode = "random";
                change();
                // Rewrites the amount field from the current total, so the total carries over into
                // the new mode; setting that field fires its watcher, which runs changeTotal
                // again.
                changeMoney();
            }
            break;
            case R.id.hb_luncy:{
                mode = "fixed";
                change();
                changeMoney();
            }
            break;
            case R.id.chongzhi:{
                Intent it = new Intent(this,ChongZhiActivity.class);
                it.putExtra("rmbWbRate",rmbWbRate);
                startActivity(it);
            }
            break;
            case R.id.submit:{
                if (TextUtils.isEmpty(txt_money.getText()) || "0".equals(txt_money.getText().toString())) {
                    ToastManager.showToastInLong(this, "请输入红包金额");
                    return;
                }
                if (TextUtils.isEmpty(txt_number.getText()) || "0".equals(txt_number.getText().toString())) {
                    ToastManager.showToastInLong(this, "请输入红包个数");
                    return;
                }

                // Checks the displayed total, not the amount field; in fixed mode the total is
                // amount times count.
                if(account < Float.parseFloat(toal_money.getText().toString())) {
                    ToastManager.showToastInShort(this, "余额不足,请充值。");
                    Intent it = new Intent(this,ChongZhiActivity.class);
                    it.putExtra("rmbWbRate",rmbWbRate);
                    startActivity(it);
                    return;
                }
                if("8".equals(code)){
                    ToastManager.showToastInShortBottom(this, "未设置支付密码");
                    Intent intent = new Intent(this, PayPasswordActivity.class);
                    intent.putExtra("flag", 0);
                    startActivity(intent);
                    return;
                }
                // The payment request is only sent from this dialog's callback, after every check
                // above has passed.
                showZanDialog();
            }
            break;
        }
    }


    /**
     * 切换方式
     */
    public void change() {
        // Each mode hides its own button and shows the other one, so the visible button always
        // switches modes; the amount label and hint text change to match.
        if ("random".equals(mode)) {
            hb_name.setText("总金额");
            hb_luncy.setVisibility(View.VISIBLE);
            hb_type.setVisibility(View.GONE);
            txt_type.setText("每人抢到的金额随机，");
        } else {
            hb_name.setText("单个金额");
            hb_luncy.setVisibility(View.GONE);
            hb_type.setVisibility(View.VISIBLE);
            txt_type.setText("每人收到固定金额，");
        }
    }
    /**
     * 切换金额
     */
    public void changeTotal() {
        // Random mode shows the amount itself, and fixed mode shows amount times count, e.g. 2.5
        // and 4 give "10". Empty input shows "0" and disables submit; otherwise msg decides
        // whether submit is enabled.
        if ("random".equals(mode)) {
            if (TextUtils.isEmpty(txt_money.getText()) || TextUtils.isEmpty(txt_number.getText()) || "0".equals(txt_money.getText().toString())) {
                toal_money.setText("0");
                submit.setEnabled(false);
            } else {
                toal_money.setText(format.format((Float.parseFloat(txt_money.getText().toString()))));
                submit.setEnabled(msg());
            }
        } else {
            if (TextUtils.isEmpty(txt_money.getText()) || TextUtils.isEmpty(txt_number.getText())) {
                toal_money.setText("0");
                submit.setEnabled(false);
            } else {
                toal_money.setText(format.format(Float.parseFloat(txt_money.getText().toString()) * Float.parseFloat(txt_number.getText().toString())));
                submit.setEnabled(msg());
            }
        }
    }

    /**
     * Does the reverse of changeTotal. In random mode the amount becomes the total. In fixed mode
     * it becomes total divided by count, e.g. total 10 and count 4 give "2.5", which changeTotal
     * then turns back into 10.
     */
    public void changeMoney() {
        if ("random".equals(mode)) {
            if (TextUtils.isEmpty(toal_money.getText())) {
                toal_money.setText("0");
                submit.setEnabled(false);
            } else {
                txt_money.setText(toal_money.getText());
                submit.setEnabled(msg());
            }
        } else {
            if (TextUtils.isEmpty(toal_money.getText()) || TextUtils.isEmpty(txt_number.getText()) || "0".equals(txt_number.getText().toString())) {
                toal_money.setText("0");
                submit.setEnabled(false);
            } else {
                txt_money.setText(format.format(Float.parseFloat(toal_money.getText().toString()) / Float.parseFloat(txt_number.getText().toString())));
                submit.setEnabled(msg());
            }
        }
    }

    @Override
    public void commonConectResult(String result, int flag) {
        ProgressManager.closeProgress();
        if (null == result || result.length() == 0) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            return;
        }
        if (flag == 1398) {///查询玩家是否设置过支付密码
            JSONObject object = JSONObject.parseObject(result);
            // Stored whatever its value; onClick acts only on "8".
            code = object.getString("code");
        }else if(flag == 1280){//查询账户玩币总额
            JSONObject object = JSONObject.parseObject(result);
            String code = object.getString("code");
            // On any other code the previous balance and rate stay in place.
            if ("100".equals(code)) {
                account = Float.parseFloat(object.getString("account"));
                rmbWbRate = String.valueOf(object.getString("rmbWbRate"));
                mytotal.setText(("账户玩币总额：" + account + "玩币"));

            }
        }else if(flag == 1397){
            // 发红包
            JSONObject object = JSONObject.parseObject(result);
            String code = object.getString("code");
            if ("100".equals(code)) {
                RedPacketMsg redPacketMsg = new RedPacketMsg();
                JSONObject data = object.getJSONObject("data");
                // The server's packet id goes into the chat message. The content falls back to the
                // same default greeting that was sent with the payment request.
                redPacketMsg.setRedPacketId(data.getString("redPacketId"));
                redPacketMsg.setMode(mode);
                redPacketMsg.setContent(TextUtils.isEmpty(txt_message.getText())? "恭喜发财，大吉大利!":txt_message.getText().toString());
                // The callback arguments are null, so the result of the chat send is not observed
                // here.
                RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, targetId, redPacketMsg, "", null, null);
                zhifudialog.dismiss();
                finish();
                ToastManager.showToastInLongBottom(ChatHbActivity.this, "发送红包成功");
            } else {
                // On failure the dialog stays open with its input cleared, so the password can be
                // entered again, and the server's msg is shown.
                zhifudialog.clearData();
                ToastManager.showToastInShort(ChatHbActivity.this,object.getString("msg"));
            }
        }


    }
    /**
     * Set by showZanDialog; the 1397 reply uses it, which needs the dialog to have been shown
     * first.
     */
    private ZhiFiDialog zhifudialog;
    public void showZanDialog() {
        zhifudialog = new ZhiFiDialog(this);
        zhifudialog
                .setOnZhiFuClickListener(new ZhiFiDialog.OnZhiFuClick() {
                    @Override
                    public void onzhifuClick(String pawssWord) {
                        // Sends the displayed total, mode, count, entered password and message;
                        // the reply comes back to commonConectResult with flag 1397.
                        NetRequestTools.produceAccountRedPacket( ChatHbActivity.this,ChatHbActivity.this,toal_money.getText().toString(),mode,txt_number.getText().toString(),pawssWord,TextUtils.isEmpty(txt_message.getText())? "恭喜发财，大吉大利!":txt_message.getText().toString());
                    }
                });
        zhifudialog.setTitle("");
        zhifudialog.show();

    }
    /**
     * 校验红包个数和单个红包金额
     */
    public boolean msg() {
        if (!TextUtils.isEmpty(txt_number.getText()) && Integer.parseInt(txt_number.getText().toString()) != 0) {
            if (Integer.parseInt(txt_number.getText().toString()) > 100) {
                lay_msg.setVisibility(View.VISIBLE);
                tx_msg.setText("红包个数最大100个");
                return false;
            }
            if (Double.parseDouble(toal_money.getText().toString()) / Double.parseDouble(txt_number.getText().toString()) < 0.01) {
                lay_msg.setVisibility(View.VISIBLE);
                tx_msg.setText("单个红包金额不可低于0.01玩币");
                return false;
            }
            if (Double.parseDouble(toal_money.getText().toString()) / Double.parseDouble(txt_number.getText().toString()) > 200) {
                lay_msg.setVisibility(View.VISIBLE);
                tx_msg.setText("单个红包金额不可高于200玩币");
                return false;
            }
            // The hint is hidden only when every check passes.
            lay_msg.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }
}

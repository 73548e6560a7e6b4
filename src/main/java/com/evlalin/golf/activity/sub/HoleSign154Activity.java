/*
 * Caddie check-in screen: it lists the caddie's group of players, signs the group onto the course
 * from a typed tee hole once location permission is granted, and signs the group back off.
 * loadData asks for the player list. When none comes back, it asks judgeCaddieSignInfo instead,
 * and that reply in commonConectResult fills signId and rebuilds the list. signId chooses the
 * sign-out path: when null, a group sign-out that ends by logging out; when set,
 * finishSignForCaddie, whose reply reloads the screen. Replies through SampleConnection check a
 * numeric code of 200, while replies routed to the activity check the string "100".
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.HoleSignPlayer;
import com.evlalin.golf.fragment.matchdetail.HoleSign154Adapter;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SampleConnection;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.empty.EmptyLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HoleSign154Activity extends BaseActivity {

    private EmptyLayout mEmptyLayout;
    private RecyclerView mRecyclerView;
    private HoleSign154Adapter mAdapter;
    private EditText teeHole;
    private TextView appointTime;
    /**
     * Players from the last successful loadData. Both the sign-in and the group sign-out requests
     * send this list.
     */
    private List<HoleSignPlayer> list;
    private Button btn_sign;

    /**
     * Set only by the judgeCaddieSignInfo reply, and reset to null when that reply fails. Sign-out
     * uses it to pick finishSignForCaddie over the group sign-out.
     */
    private Integer signId;
    private Button btn_cancle;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hole_sign_154);
        initViews();
        initTitle("球僮签到");
        loadData();
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(HoleSign154Activity.this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new HoleSign154Adapter(this);
        mRecyclerView.setAdapter(mAdapter);
        teeHole = (EditText) findViewById(R.id.teeHole);
        appointTime = (TextView) findViewById(R.id.appointTime);
        btn_sign = (Button) findViewById(R.id.btn_sign);
        btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSign();
            }
        });
        mEmptyLayout = (EmptyLayout) findViewById(R.id.mEmptyLayout);
        // Tapping the empty or error layout retries the load.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSignOut();
            }
        });
    }

    private void loadData() {
        NetRequestTools.queryPlayerInfoByCaddieForSign(HoleSign154Activity.this,
                new SampleConnection() {
                    @Override
                    public void commonConectResult(String responseBody, int reqStatusConnectType) {
                        // The reply is handled by this inline listener, not by the activity's
                        // commonConectResult.
                        JSONObject json = JSONObject.parseObject(responseBody);
                        ProgressManager.closeProgress();
                        if (json != null && "200".equals(json.getString("code"))) {
                            list = JSONArray.parseArray(json.getString("data"), HoleSignPlayer.class);
                            if (null != list && list.size() > 0) {
                                mEmptyLayout.dismiss();
                                mAdapter.setData(list);
                                // The first player's appointment time and status stand for the
                                // whole group. Status "plan" shows the sign-in button, and any
                                // other status shows the sign-out button.
                                appointTime.setText("开球时间："+list.get(0).getAppointTime());
                                if ("plan".equals(list.get(0).getStatus())){
                                    btn_sign.setVisibility(View.VISIBLE);
                                    btn_cancle.setVisibility(View.GONE);
                                }else {
                                    btn_sign.setVisibility(View.GONE);
                                    btn_cancle.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // With no players, or a failed or unparsable reply, the screen
                                // falls back to the caddie sign-info request. Its reply comes to
                                // this activity's commonConectResult, and the no-data state stays
                                // until that reply fills the list.
                                NetRequestTools.judgeCaddieSignInfo(HoleSign154Activity.this,HoleSign154Activity.this,154);
                                mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                            }
                        } else {
                            NetRequestTools.judgeCaddieSignInfo(HoleSign154Activity.this,HoleSign154Activity.this,154);
                            mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                        }
                    }
                });
    }

    private void goSign() {
        // The tee hole is only checked for being non-empty; the typed text is sent as it is.
        if (TextUtils.isEmpty(teeHole.getText())) {
            ToastManager.showToastInShort(HoleSign154Activity.this, "请输入开球洞");
            return;
        }
        //下场定位
        RxPermissions rxPermissions = new RxPermissions(HoleSign154Activity.this);
        // Sign-in needs both coarse and fine location, and granted is true only when all requested
        // permissions were given.
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            ProgressManager.showProgress(HoleSign154Activity.this, "");
                            NetRequestTools.signGroupPlayerForApp(HoleSign154Activity.this, teeHole.getText().toString(), list,
                                    new SampleConnection() {
                                        @Override
                                        public void commonConectResult(String responseBody, int reqStatusConnectType) {
                                            ProgressManager.closeProgress();
                                            JSONObject json = JSONObject.parseObject(responseBody);
                                            // On code 200 the list is reloaded so the buttons
                                            // follow the new status, and two broadcasts tell other
                                            // parts of the app to refresh location and club name.
                                            if (json.getIntValue("code") == 200) {
                                                loadData();
                                                ToastManager.showToastInShort(HoleSign154Activity.this, "下场成功");
                                                Intent mIntent = new Intent("com.evlalin.golf.activity.itent.location");
                                                sendBroadcast(mIntent);
                                                Intent intent = new Intent("REFLSHCLUBNAME");
                                                sendBroadcast(intent);
                                            } else {
                                                ToastManager.showToastInShort(HoleSign154Activity.this, json.getString("msg"));
                                            }
                                        }
                                    });
                        } else {
                            // When permission is refused, this shows a prompt toward the app's
                            // settings page instead of signing in.
                            TDevice.getAppDetailSettingIntent(HoleSign154Activity.this, "此功能需要访问定位权限", "\"高球玩伴\"需要使用定位权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                        }
                    }
                });
    }
    private void goSignOut(){
        // The progress dialog opens before the confirmation dialog. The cancel button closes it,
        // and the confirm paths close it when their reply arrives.
        ProgressManager.showProgress(HoleSign154Activity.this, "");
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("是否确定回场吗？").setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface d, int w) {
                        // With no signId, the group found by loadData is signed out as a whole.
                        // With a signId from the sign-info reply, that single sign record is
                        // finished instead.
                        if (signId==null){
                            NetRequestTools.signOutGroupPlayerForApp(HoleSign154Activity.this,list, new SampleConnection() {
                                @Override
                                public void commonConectResult(String responseBody, int reqStatusConnectType) {
                                    ProgressManager.closeProgress();
                                    JSONObject json = JSONObject.parseObject(responseBody);
                                    if (json.getIntValue("code") == 200) {
                                        loadData();
                                        ToastManager.showToastInShort(HoleSign154Activity.this, "回场成功");
                                        Intent mIntent = new Intent("com.evlalin.golf.activity.itent.location");
                                        sendBroadcast(mIntent);
                                        Intent intent = new Intent("REFLSHCLUBNAME");
                                        sendBroadcast(intent);
                                        // A successful group sign-out marks the login status as
                                        // "no", opens the login screen and closes this one.
                                        SysApp.setProperty("loginstatus", "no");
                                        Intent intent1 = new Intent(HoleSign154Activity.this, LoginActivity.class);
                                        HoleSign154Activity.this.startActivity(intent1);
                                        HoleSign154Activity.this.finish();
                                    } else {
                                        ToastManager.showToastInShort(HoleSign154Activity.this, json.getString("msg"));
                                    }
                                }
                            });
                        }else {
                            NetRequestTools.finishSignForCaddie(HoleSign154Activity.this,HoleSign154Activity.this, signId);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int w) {
                ProgressManager.closeProgress();
            }
        }).setCancelable(false).show();
    }

    @Override
    public void commonConectResult(String responseBody, int reqStatusConnectType) {
        super.commonConectResult(responseBody, reqStatusConnectType);
        // Type 1345 is taken as the sign-info reply. On code "100" it stores signId, fills the
        // open time and tee hole, switches to the sign-out button and rebuilds the player rows
        // from the nickNameStr array.
        if (reqStatusConnectType == 1345){
            JSONObject json = (JSONObject) JSONObject.parse(responseBody);
            if("100".equals(json.getString("code"))){
                JSONObject data = json.getJSONObject("data");
                signId = data.getInteger("signId");
                appointTime.setText(data.getString("openTime"));
                teeHole.setText(data.getString("openHole"));
                btn_sign.setVisibility(View.GONE);
                btn_cancle.setVisibility(View.VISIBLE);
                JSONArray nickNameStr = JSONArray.parseArray(data.getString("nickNameStr"));
                List<HoleSignPlayer> newsList = new ArrayList<>();
                for(int i=0;i<nickNameStr.size();i++) {
                    HoleSignPlayer player = new HoleSignPlayer();
                    player.setCaddieNo(nickNameStr.getJSONObject(i).getString("caddieNo"));
                    player.setName(nickNameStr.getJSONObject(i).getString("nickName"));
                    player.setBagNo(nickNameStr.getJSONObject(i).getString("boxNo"));
                    player.setConsumeNo(nickNameStr.getJSONObject(i).getString("cardNumber"));
                    // The sign-info reply carries no cart number, so each row gets an empty one.
                    player.setCartNo("");
                    newsList.add(player);
                }
                mEmptyLayout.dismiss();
                mAdapter.setData(newsList);
            }else{
                // A failed sign-info reply clears signId, so the next sign-out takes the group
                // path.
                signId = null;
                mEmptyLayout.setErrorType(EmptyLayout.NODATA);
            }
        }else if (reqStatusConnectType == 1349){
            JSONObject jsonObject = JSONObject.parseObject(responseBody);
            if (jsonObject.get("code").equals("100")){
                ToastManager.showToastInShort(HoleSign154Activity.this,"回场成功");
                sendBroadcast(new Intent("com.evlalin.golf.activity.itent.location"));
                loadData();
            }else {
                ToastManager.showToastInShort(HoleSign154Activity.this,jsonObject.getString("msg"));
            }
        }
    }
}

/*
 * Shows the players of the ball match passed in the intent and lets the user send them free or
 * paid assists. onResume requests the player list, and its reply rebuilds the rows in fullPlayers.
 * Tapping a row's like view records that player and requests the user's balances and assist
 * options, and that reply opens a ZanDialog. Picking an option then does one of four things: opens
 * the recharge screen, sends a free assist at once, opens password setup, or collects a password
 * in ZhiFiDialog before sending a balance or point payment. Every network reply arrives in
 * commonConectResult and is routed by request code; a successful payment dismisses the password
 * dialog, plays a short animation and reloads the list.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.mine.PayPasswordActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.dialog.ZanDialog;
import com.evlalin.golf.dialog.ZhiFiDialog;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BallInteractActivity extends BaseActivity implements IConnection {
    /**
     * Read from the "ballInfo" extra; its ball id goes into every player-list and payment request,
     * so it must be present before onResume runs.
     */
    private LiveBallBean matchInfo;
    private LinearLayout playerView;
    private TextView animationTv;

    /**
     * Copied as strings from the last request-1285 reply with code "100"; showZanDialog reads
     * them, and rmbWbRate is forwarded to ChongZhiActivity.
     */
    private String leftTimes;
    private String pointLeft;
    private String accountLeft;
    private String isSetPayPw;
    private String rmbWbRate;
    private List<HashMap<String, Object>> assistOptInfo = null;

    /**
     * playerList is replaced on each request-1275 reply. selectedPlayer is set by a like tap and
     * read later by showZanDialog and showZanAnm, and selectedAssist is set when an option is
     * picked.
     */
    private List<HashMap<String, Object>> playerList = null;
    private Map<String, Object> selectedPlayer;
    private String selectedAssist;

    /**
     * A new instance is created on every showZanDialog call, so the payment replies dismiss or
     * clear whichever instance is current when they arrive.
     */
    private ZhiFiDialog zhifudialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball_interact);
        initViews();
    }

    private void initViews() {
        initTitle("互动打赏");
        matchInfo = (LiveBallBean) getIntent().getSerializableExtra("ballInfo");
        playerView = findViewById(R.id.playerView);
        animationTv = findViewById(R.id.animationTv);
    }

    /**
     * Clears the container, then inflates one row per map; each listener captures its own map p,
     * so a tap acts on that row's player even after playerList is replaced.
     */
    private void fullPlayers() {
        playerView.removeAllViews();
        for (Map<String, Object> p : playerList) {
            View v = LayoutInflater.from(this).inflate(R.layout.list_cell_balls_interact, null);
            AvatarView logo = v.findViewById(R.id.logo);
            TextView playerName = v.findViewById(R.id.playerName);
            ImageView sex = v.findViewById(R.id.sex);
            View zanView = v.findViewById(R.id.zanView);
            TextView zannum = v.findViewById(R.id.zannum);

            logo.setAvatarUrl(String.valueOf(p.get("logo")));
            logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImUtil imUtil = new ImUtil(BallInteractActivity.this);
                    // The avatar passes the "playerName" value, not the displayed "nickName", to
                    // showUserDetail.
                    imUtil.showUserDetail(String.valueOf(p.get("playerName")));
                }
            });
            playerName.setText(String.valueOf(p.get("nickName")));
            zannum.setText(String.valueOf(p.get("popularity")));
            // A missing sex value or "0" shows the first icon; any other value shows the second.
            if (p.get("sex") == null || "0".equals(String.valueOf(p.get("sex")))) {
                sex.setImageResource(R.drawable.ico_zhaoqiuyounan);
            } else {
                sex.setImageResource(R.drawable.ico_zhaoqiuyounv);
            }
            zanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is made before the double-click guard, so a suppressed tap
                    // still changes the player that the next dialog and animation use.
                    selectedPlayer = p;
                    if (CommonTool.isFastDoubleClick()) {
                        return;
                    }
                    NetRequestTools.getPersonAssistInfo(BallInteractActivity.this, BallInteractActivity.this);
                }
            });

            playerView.addView(v);
        }
    }

    public void commonConectResult(String response, int requestCode) {
        // Turns JSON nulls into empty strings so getString yields "" instead of null; for example
        // {"sex":null} becomes {"sex":""}.
        String jsonString = response.replace(":null", ":\"\"");
        ProgressManager.closeProgress();
        if (response == null || response.length() == 0) {
            ToastManager.showToastInShortBottom(BallInteractActivity.this,
                    "网络请求异常");
            return;
        }
        // Each branch parses the reply on its own; a parse or cast failure is printed and
        // swallowed, and the fields keep their previous values.
        if (requestCode == 1285) {
            try {
                JSONObject results = (JSONObject) JSONObject.parse(jsonString);
                // Only code "100" stores the values and opens the dialog; any other code is
                // dropped without a message.
                if ("100".equals(results.getString("code"))) {
                    leftTimes = results.getString("leftTimes");
                    pointLeft = results.getString("pointLeft");
                    accountLeft = results.getString("accountLeft");
                    isSetPayPw = results.getString("isSetPayPw");
                    rmbWbRate = results.getString("rmbWbRate");
                    assistOptInfo = (List) JSONArray.parseArray(
                            results.getString("assistOptInfo"),
                            new HashMap<String, Object>().getClass());
                    showZanDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1276) {
            try {
                JSONObject results = (JSONObject) JSONObject.parse(jsonString);
                if ("100".equals(results.getString("code"))) {
                    zhifudialog.dismiss();
                    showZanAnm();
                    // Reloading the list rebuilds the rows, so each row's count from "popularity"
                    // reflects the new assist.
                    NetRequestTools.getBallPlayerAssistInfo(this, this, matchInfo.getBallId());
                } else if ("1".equals(results.getString("code"))) {
                    // Clearing instead of dismissing leaves the password dialog open for another
                    // try.
                    zhifudialog.clearData();
                    ToastManager.showToastInShort(BallInteractActivity.this,
                            "密码错误,请重新输入。");
                } else if ("2".equals(results.getString("code"))) {
                    ToastManager.showToastInShort(BallInteractActivity.this,
                            "余额不足,请充值。");
                    Intent intent = new Intent(this, ChongZhiActivity.class);
                    intent.putExtra("rmbWbRate", rmbWbRate);
                    startActivity(intent);
                } else {
                    ToastManager.showToastInShort(BallInteractActivity.this,
                            "网络请求异常" + results.getString("code"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1286) {
            try {
                JSONObject results = (JSONObject) JSONObject.parse(jsonString);
                if ("100".equals(results.getString("code"))) {
                    zhifudialog.dismiss();
                    showZanAnm();
                    NetRequestTools.getBallPlayerAssistInfo(this, this, matchInfo.getBallId());
                } else if ("1".equals(results.getString("code"))) {
                    zhifudialog.clearData();
                    ToastManager.showToastInShort(BallInteractActivity.this,
                            "密码错误,请重新输入。");
                } else if ("2".equals(results.getString("code"))) {
                    ToastManager.showToastInShort(BallInteractActivity.this,
                            "积分不足");
                } else {
                    ToastManager.showToastInShort(BallInteractActivity.this,
                            "网络请求异常" + results.getString("code"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1275) {
            try {
                JSONObject results = (JSONObject) JSONObject.parse(jsonString);
                if ("100".equals(results.getString("code"))) {
                    // The rows are rebuilt only on code "100"; any other reply leaves the current
                    // rows shown.
                    playerList = (List) JSONArray.parseArray(results.getString("playerList"), new HashMap<String, Object>().getClass());
                    fullPlayers();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the option dialog, wires its callback to the payment flow below and fills it with the
     * stored balances and the selected player's "playerName"; it needs selectedPlayer and a prior
     * 1285 reply.
     */
    public void showZanDialog() {
        final ZanDialog dialog = new ZanDialog(this);
        zhifudialog = new ZhiFiDialog(this);
        ZanDialog.OnPlatformClick shareListener = new ZanDialog.OnPlatformClick() {
            @Override
            public void onPlatformClick(final String playerName, final String payWb,
                                        final String assistName, final String code, final String extra, final int type) {
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                selectedAssist = assistName;
                dialog.dismiss();
                // Only type 0 is checked against the balance, both values parsed as floats. For
                // example, accountLeft "5" and payWb "10" give 5 < 10, so the recharge screen
                // opens and nothing is sent.
                if (Float.parseFloat(accountLeft) < Float.parseFloat(payWb)
                        && type == 0) {
                    ToastManager.showToastInShort(BallInteractActivity.this,
                            "余额不足,请充值。");
                    Intent intent = new Intent(BallInteractActivity.this, ChongZhiActivity.class);
                    intent.putExtra("rmbWbRate", rmbWbRate);
                    startActivity(intent);
                } else {
                    // A zero price sends doAssistPlayer at once with an empty password, skipping
                    // the password check whatever the type.
                    if (Float.parseFloat(payWb) == 0) {
                        NetRequestTools.doAssistPlayer(BallInteractActivity.this, BallInteractActivity.this, matchInfo.getBallId(), playerName, payWb, "", assistName, code);
                    } else {
                        // With isSetPayPw "0" the password screen opens instead of paying, so the
                        // user must pick the option again after coming back.
                        if (isSetPayPw.equals("0")) {
                            Intent it = new Intent(BallInteractActivity.this,
                                    PayPasswordActivity.class);
                            it.putExtra("flag", 0);
                            startActivity(it);
                        } else {
                            zhifudialog.setOnZhiFuClickListener(new ZhiFiDialog.OnZhiFuClick() {
                                @Override
                                public void onzhifuClick(final String password) {
                                    // Type 0 pays through doAssistPlayer; any other type goes
                                    // through doAssistPlayerForPoint, with the same arguments.
                                    if (type == 0) {
                                        NetRequestTools.doAssistPlayer(BallInteractActivity.this, BallInteractActivity.this, matchInfo.getBallId(), playerName, payWb, password, assistName, code);
                                    } else {
                                        NetRequestTools.doAssistPlayerForPoint(BallInteractActivity.this, BallInteractActivity.this, matchInfo.getBallId(), playerName, payWb, password, assistName, code);
                                    }
                                }
                            });
                            zhifudialog.setTitle("");
                            zhifudialog.show();
                        }
                    }
                }
            }
        };
        dialog.setOnPlatformClickListener(shareListener);
        dialog.setData(leftTimes, accountLeft, pointLeft, assistOptInfo, String.valueOf(selectedPlayer.get("playerName")));
        dialog.setTitle("");
        dialog.show();
    }

    /**
     * Shows the selected player's nickName followed by selectedAssist, runs the animation, then
     * hides the view 2000 ms later through a Handler on the thread calling this.
     */
    public void showZanAnm() {
        animationTv.setText("你赞了" + selectedPlayer.get("nickName") + selectedAssist);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.zan_animation);
        animationTv.setVisibility(View.VISIBLE);
        animationTv.startAnimation(animation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animationTv.setVisibility(View.GONE);
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first launch and again after returning from the recharge or password
        // screens, so the rows are rebuilt each time.
        NetRequestTools.getBallPlayerAssistInfo(this, this, matchInfo.getBallId());
    }
}

/*
 * Handles server responses for a player-assist payment flow on behalf of one Activity and one
 * player name. A type 1285 response with code "100" stores balances, pay-password status, exchange
 * rate and options, then opens ZanDialog. Choosing an option there redirects to top-up, sends a
 * zero-value request at once, opens PayPasswordActivity, or collects a password in ZhiFiDialog.
 * Responses of type 1276 and 1286 close that dialog and broadcast PLAYERASSIST on success.
 * showZanDialog reads the stored fields, so a 1285 response must arrive before it is called.
 */
package com.evlalin.golf.util;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.mine.PayPasswordActivity;
import com.evlalin.golf.activity.sub.ChongZhiActivity;
import com.evlalin.golf.dialog.ZanDialog;
import com.evlalin.golf.dialog.ZhiFiDialog;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.HashMap;
import java.util.List;

public class NetResponseResultUtil implements IConnection {
    private String playerName;
    private Activity activity;
    private String leftTimes;
    private String accountLeft;
    private String pointLeft;
    /**
     * Action of the broadcast sent, with no extras, after a successful 1276 or 1286 response.
     */
    public static final String PLAYERASSIST = "playerAssist";
    private List<HashMap<String, Object>> assistOptInfo = null;
    private String isSetPayPw;
    private String rmbWbRate;
    /**
     * Created fresh in each showZanDialog call; the 1276 and 1286 branches dismiss or clear it, so
     * they rely on showZanDialog having run first.
     */
    private ZhiFiDialog zhifudialog;

    public NetResponseResultUtil(Activity activity, String playerName) {
        this.playerName = playerName;
        this.activity = activity;
    }

    @Override
    public int loginResultArrive(String result, Object value) {
        return 0;
    }

    @Override
    public void commonConectResult(String resultString, int type) {
        // Turns every JSON null value into an empty string before parsing, so getString on such
        // keys yields "" rather than null.
        resultString = resultString.replace(":null", ":\"\"");
        ProgressManager.closeProgress();
        if (resultString == null || resultString.length() == 0) {
            ToastManager.showToastInShortBottom(activity, "网络请求异常");

        } else if (type == 1285) {

            JSONObject result = (JSONObject) JSONObject.parse(resultString);
            // Only code "100" stores the fields and shows the dialog; any other code in this
            // branch is ignored without a toast.
            if ("100".equals(result.getString("code"))) {
                leftTimes = result.getString("leftTimes");
                pointLeft = result.getString("pointLeft");
                accountLeft = result.getString("accountLeft");
                isSetPayPw = result.getString("isSetPayPw");
                rmbWbRate = result.getString("rmbWbRate");

                // The options array becomes a list of HashMaps, one per option, handed unchanged
                // to ZanDialog.setData.
                assistOptInfo = (List) JSONArray.parseArray(result.getString("assistOptInfo"), new HashMap<String, Object>().getClass());
                showZanDialog();
            }
        } else if (type == 1276) {

            JSONObject result = (JSONObject) JSONObject.parse(resultString);
            // Code "1" clears the password dialog but leaves it open with a wrong-password toast;
            // code "2" opens ChongZhiActivity with the stored rate; any other code is shown with
            // the code appended.
            if (("100").equals(result.getString("code"))) {
                zhifudialog.dismiss();
                Intent intent1 = new Intent(PLAYERASSIST);
                activity.sendBroadcast(intent1);
            } else if (("1").equals(result.getString("code"))) {
                zhifudialog.clearData();
                ToastManager.showToastInShort(activity, "密码错误,请重新输入。");
            } else if (("2").equals(result.getString("code"))) {

                ToastManager.showToastInShort(activity, "余额不足,请充值。");
                Intent intent1 = new Intent(activity, ChongZhiActivity.class);
                intent1.putExtra("rmbWbRate", rmbWbRate);
                activity.startActivity(intent1);
            } else {
                ToastManager.showToastInShort(activity, "网络请求异常" + result.getString("code"));
            }

        } else if (type == 1286) {

            // Same handling as 1276, except code "2" only shows a toast and opens no top-up
            // screen.
            JSONObject result = (JSONObject) JSONObject.parse(resultString);
            if (("100").equals(result.getString("code"))) {
                zhifudialog.dismiss();
                Intent intent1 = new Intent(PLAYERASSIST);
                activity.sendBroadcast(intent1);
            } else if (("1").equals(result.getString("code"))) {
                zhifudialog.clearData();
                ToastManager.showToastInShort(activity, "密码错误,请重新输入。");
            } else if (("2").equals(result.getString("code"))) {
                ToastManager.showToastInShort(activity, "积分不足");
            } else {
                ToastManager.showToastInShort(activity, "网络请求异常" + result.getString("code"));
            }
        }


    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    public void showZanDialog() {
        final ZanDialog dialog = new ZanDialog(activity);
        zhifudialog = new ZhiFiDialog(activity);
        dialog.setOnPlatformClickListener(new ZanDialog.OnPlatformClick() {
            @Override
            public void onPlatformClick(String playerName, final String payValue, String assistName, final String code, final String remark, final int type) {
                // Returns early when CommonTool.isFastDoubleClick reports true, before the dialog
                // is dismissed.
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                dialog.dismiss();
                // The balance check applies only when type is 0. For example, accountLeft "5" and
                // payValue "10" with type 0 opens top-up and sends nothing.
                if (Float.parseFloat(accountLeft) < Float.parseFloat(payValue) && type == 0) {

                    ToastManager.showToastInShort(activity, "余额不足,请充值。");
                    Intent intent1 = new Intent(activity, ChongZhiActivity.class);
                    intent1.putExtra("rmbWbRate", rmbWbRate);
                    activity.startActivity(intent1);
                    return;
                }
                // A zero payValue goes out at once through doAssistPlayer with an empty password,
                // whatever the type, so no password step happens.
                if (Float.parseFloat(payValue) == 0) {
                    NetRequestTools.doAssistPlayer(activity, NetResponseResultUtil.this, 0L, playerName, payValue, "", assistName, code);
                    return;
                }
                // "0" opens PayPasswordActivity and sends no assist request; otherwise the
                // password entered in ZhiFiDialog goes to doAssistPlayer for type 0 or
                // doAssistPlayerForPoint for any other type.
                if (isSetPayPw.equals("0")) {
                    Intent intent1 = new Intent(activity, PayPasswordActivity.class);
                    intent1.putExtra("flag", 0);
                    activity.startActivity(intent1);
                } else {
                    zhifudialog.setOnZhiFuClickListener(new ZhiFiDialog.OnZhiFuClick() {
                        @Override
                        public void onzhifuClick(String password) {
                            if (type == 0) {
                                NetRequestTools.doAssistPlayer(activity, NetResponseResultUtil.this, 0L, playerName, payValue, password, assistName, code);
                            } else {
                                NetRequestTools.doAssistPlayerForPoint(activity, NetResponseResultUtil.this, 0L, playerName, payValue, password, assistName, code);
                            }
                        }
                    });
                    zhifudialog.setTitle("");
                    zhifudialog.show();
                }

            }
        });
        dialog.setData(leftTimes, accountLeft, pointLeft, assistOptInfo, playerName);
        dialog.setTitle("");
        dialog.show();
    }

}

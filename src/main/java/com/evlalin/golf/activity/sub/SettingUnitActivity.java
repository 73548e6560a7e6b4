/*
 * Shows the matches of one ball game, lets the user enter a capping value for each, and saves them
 * all in one batch request. onCreate reads the LiveBallBean extra, and initViews asks the server
 * for the match list. Responses come back through commonConectResult(String, int), keyed by
 * protocol id: 18 fills datas and rebuilds one inflated row per entry, and 1514 confirms the save,
 * broadcasts setCappingValue and closes the screen. The commit handler relies on row i of the
 * container matching entry i of datas. Tapping outside a focused field hides the keyboard and
 * moves focus to the help view, which triggers the field's empty-value fallback.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.SettingUnitBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SettingUnitDialog;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingUnitActivity extends BaseActivity implements IConnection {
    private LinearLayout norule;
    View relativelayout;
    private TextView help;
    private Button btn_commit;
    ArrayList<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();
    TextView start;
    long isEdit;
    LinearLayout list;
    long ballId;
    private SettingUnitDialog myDialog;
    private LiveBallBean matchInfo;

    /**
     * Starts this screen with the game info under the ball extra. onCreate needs that extra to
     * read the ball id.
     */
    public static void startActity(Context context, LiveBallBean matchInfo) {
        Intent _Intent = new Intent(context, SettingUnitActivity.class);
        _Intent.putExtra("ball", matchInfo);
        context.startActivity(_Intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_unit);
        Intent intent = getIntent();
        matchInfo = (LiveBallBean) getIntent().getSerializableExtra("ball");
        // The ball id is captured here because initViews sends it with the match-list request
        // straight away.
        ballId = matchInfo.getBallId();
        isEdit = 1;

        relativelayout = findViewById(R.id.norule);

        help = (TextView) findViewById(R.id.help);
        // The help view stays visible with empty text. dispatchTouchEvent uses it as a focus
        // target to pull focus off an edited field.
        help.setText("");
        help.setVisibility(View.VISIBLE);

        initViews();

    }

    private void initViews() {
        initTitle("封顶设置");
        list = (LinearLayout) findViewById(R.id.set_list);
        NetRequestTools.getAddMatchList(this, this, SysModel.getUserInfo().getUserName(), ballId);
        btn_commit = (Button) findViewById(R.id.btn_commit);
    }

    /**
     * Inflates one row for a match entry and appends it to the container. Called with ascending
     * indexes, it leaves the rows in the same order as datas. Each call reassigns the commit
     * listener, and since every version reads the whole datas list, which assignment is last makes
     * no difference.
     */
    public void addRuleItem(final int index, HashMap<String, Object> hashMap) {

        final String matchId = hashMap.get("matchId").toString();
        final View item = getLayoutInflater().inflate(R.layout.setting_unit_item, null);
        list.addView(item);

        TextView playmodel = (TextView) item.findViewById(R.id.playmodel);
        TextView players = (TextView) item.findViewById(R.id.players);
        TextView rule = (TextView) item.findViewById(R.id.rule);
        TextView detail = (TextView) item.findViewById(R.id.detail);
        TextView mTvindex = (TextView) item.findViewById(R.id.mTvindex);
        final EditText unit_num = (EditText) item.findViewById(R.id.unit_num);
        // String.valueOf turns a missing value into the text "null". That is why the check below
        // also tests the raw map entry for null.
        final String cappingValue = String.valueOf(hashMap.get("cappingValue"));
        // Focus clears the hint. When focus leaves an empty field, the no-cap hint returns and the
        // loaded value is put back, so a field loaded with "50", cleared and left again shows
        // "50".
        unit_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    unit_num.setHint("");
                } else {
                    if (unit_num.getText().toString().equals("")) {
                        unit_num.setHint("不封顶");
                        unit_num.setText(cappingValue);
                    }
                }

            }
        });
        // An absent or empty capping value shows only the no-cap hint. Any other value is shown as
        // editable text.
        if (hashMap.get("cappingValue") == null || "".equals(String.valueOf(hashMap.get("cappingValue")))) {
            unit_num.setHint("不封顶");
        } else {
            unit_num.setText(String.valueOf(cappingValue));
            unit_num.setHint("");
        }

        // Row numbers are shown one-based, so index 0 appears as 1.
        mTvindex.setText("" + (index + 1));
        playmodel.setText("" + hashMap.get("mode"));
        players.setText(hashMap.get("players").toString());
        rule.setText(hashMap.get("rule").toString());
        item.findViewById(R.id.other).setVisibility(View.GONE);
        // The tag keeps the row's source map attached to its view.
        item.setTag(hashMap);

        norule = (LinearLayout) findViewById(R.id.norule);


        // Reads each row's field by position and builds a bean with its matchId and version for
        // every non-empty one. For example, rows holding "10", "" and "20" send two beans. If
        // every field is empty, a toast is shown and nothing is sent.
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SettingUnitBean> dataList = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    EditText unit_num = (EditText) list.getChildAt(i).findViewById(R.id.unit_num);
                    String unitNum = unit_num.getText().toString();
                    String matchId = datas.get(i).get("matchId").toString();
                    if (unitNum != null && !"".equals(unitNum)) {
                        SettingUnitBean bean = new SettingUnitBean(unitNum, matchId, datas.get(i).get("version").toString());
                        dataList.add(bean);
                    }
                }
                if (dataList.size() == 0) {
                    ToastManager.showToastInLong(SettingUnitActivity.this, "请设置封顶值");
                } else {
                    NetRequestTools.batchSetMatchCappingValue(SettingUnitActivity.this, SettingUnitActivity.this, dataList);
                }


            }
        });
    }


    public int loginResultArrive(String result, Object object) {
        return 0;
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    public void commonConectResult(final String result, int protocolId) {
        // Server nulls are rewritten as empty strings before parsing, so "cappingValue":null
        // becomes "" and the row shows as uncapped. The progress indicator is closed for every
        // response.
        String res = result.replace(":null", ":\"\"");
        ProgressManager.closeProgress();
        if (res == null || res.length() == 0) {
            return;
        }

        // Any exception while parsing or updating the views is caught and ignored, leaving the
        // screen as it was.
        try {
            JSONObject obj = (JSONObject) JSONObject.parse(res);
            if (protocolId == 18) {
                // Code "100" marks success for every protocol handled here.
                if ("100".equals(obj.getString("code"))) {
                    JSONArray info = obj.getJSONArray("info");
                    // datas and the row views are both rebuilt from scratch on each list response,
                    // which keeps row i and entry i aligned.
                    datas.clear();
                    for (int i = 0; i < info.size(); i++) {
                        JSONObject jobj = info.getJSONObject(i);
                        HashMap<String, Object> rule = new HashMap<String, Object>();
                        rule.put("mode", jobj.getString("mode"));
                        rule.put("players", jobj.getString("players"));
                        rule.put("rule", jobj.getString("rule"));
                        rule.put("content", jobj.getString("content"));
                        rule.put("matchId", jobj.getString("matchId"));
                        rule.put("version", jobj.getString("version"));
                        rule.put("cappingValue", jobj.getString("cappingValue"));
                        datas.add(rule);
                    }
                    list.removeAllViews();
                    // An empty list shows the norule placeholder and hides the commit button and
                    // the scroll area. A non-success code below does the same.
                    if (datas.size() == 0) {
                        relativelayout.setVisibility(View.VISIBLE);
                        btn_commit.setVisibility(View.GONE);
                        findViewById(R.id.scrollView1).setVisibility(View.GONE);
                    } else {
                        relativelayout.setVisibility(View.GONE);
                        btn_commit.setVisibility(View.VISIBLE);
                        findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < datas.size(); i++) {
                        addRuleItem(i, datas.get(i));
                    }
                } else {
                    relativelayout.setVisibility(View.VISIBLE);
                    btn_commit.setVisibility(View.GONE);
                    findViewById(R.id.scrollView1).setVisibility(View.GONE);
                }
            } else if (protocolId == 1505) {
                if ("100".equals(obj.getString("code"))) {
                    myDialog.dismiss();
                    Intent intent = new Intent("setCappingValue");
                    sendBroadcast(intent);
                }

            } else if (protocolId == 1514) {
                if ("100".equals(obj.getString("code"))) {
                    Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                    // After a successful batch save, receivers of setCappingValue are notified and
                    // this screen closes.
                    Intent intent = new Intent("setCappingValue");
                    sendBroadcast(intent);
                    finish();
                }

            }

        } catch (Exception e) {
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, a tap outside the focused EditText hides the keyboard and hands focus to
        // help, which fires the field's focus-loss fallback. The event is then dispatched as
        // usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    help.setClickable(true);
                    help.setFocusable(true);
                    help.setFocusableInTouchMode(true);
                    help.requestFocusFromTouch();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Events the window does not consume go to the activity's own onTouchEvent.
        return onTouchEvent(ev);
    }

    /**
     * Returns true when v is an EditText and the touch lies outside its bounds in the window, and
     * false for any other focused view or null. The comparisons are strict, so edges count as
     * outside. For a field at left 100 with width 200, x keeps the keyboard only when it is
     * strictly between 100 and 300.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }
}

/*
 * Lets the user choose how a name is shown: real name (index 0), anonymous (index 1) or a typed
 * alias (index 2), plus an isShow yes/no flag tied to a checkbox. A non-empty "value" extra
 * switches to the personal variant (type "person", ballId 0, visibility row hidden); otherwise it
 * works on the ball given by "ballId". onCreate requests the stored setting, and the handler for
 * request 1521 fills the alias, checkbox and scope, then calls fullView to highlight the matching
 * option. Clicks and alias touches change index and the highlighting, and save sends the chosen
 * scope, closing the screen when the server answers code "100".
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

/**
 * 个人页面隐私
 * 注意： 这个地方做的都是球局隐私功能  但是参数传递的时候 把type设置为person 即可是个人版本
 */
public class NewBallPrivacySettingActivity extends BaseActivity implements IConnection, View.OnClickListener {
    /**
     * Forced to 0 in personal mode even if a ballId extra was passed.
     */
    private long ballId;
    private TextView visi_nick;
    private TextView visi_niming;
    private EditText alias;
    private CheckBox privacyIsOpen;
    private TextView save_setting;
    /**
     * Kept in step with the checkbox through its change listener and overwritten by fetched data;
     * only a scope 0 save sends it.
     */
    String isShow = "no";
    String value;
    String aliasName;
    String type;
    /**
     * Scope string "0", "1" or "2" from the server, or the scope being sent on save.
     */
    private String scopes;
    /**
     * Selected option: 0 real name, 1 anonymous, 2 alias. It starts at 0, so saving before any
     * choice sends scope 0.
     */
    private int index;
    private RelativeLayout rl_visiable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball_privacy_new);
        // Defaults to 0 when no ballId extra is present.
        ballId = getIntent().getLongExtra("ballId", 0);
        value = getIntent().getStringExtra("value");
        if (!TextUtils.isEmpty(value)) {
            type = "person";
            ballId = 0L;
        } else {
            type = "ball";
        }
        //获取隐私数据
        NetRequestTools.getBallPrivacyNew(this, this, ballId, type);
        initView();
        // scopes is only set once the fetch response has been handled; while it is null no branch
        // in fullView matches and nothing changes.
        fullView(scopes);
    }

    private void initView() {
        rl_visiable = findViewById(R.id.rl_visiable);

        // The visibility row belongs to ball mode only, so the personal variant hides it.
        if (!TextUtils.isEmpty(value)) {
            initTitle("隐私设置");
            rl_visiable.setVisibility(View.GONE);
        } else {
            initTitle("我的球局-隐私设置");
            rl_visiable.setVisibility(View.VISIBLE);
        }
        visi_nick = (TextView) this.findViewById(R.id.visi_nick);
        visi_niming = (TextView) this.findViewById(R.id.visi_niming);
        alias = (EditText) this.findViewById(R.id.alias);
        privacyIsOpen = (CheckBox) this.findViewById(R.id.privacyIsOpen);
        save_setting = (TextView) this.findViewById(R.id.save_setting);
        //监听事件
        visi_nick.setOnClickListener(this);
        visi_niming.setOnClickListener(this);
        save_setting.setOnClickListener(this);
        // This runs on every touch event and selects alias mode. The field is cleared only when
        // switching in from another mode. Returning false lets the EditText still take focus and place the cursor.
        alias.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (index != 2) {
                    alias.setText("");
                }
                index = 2;
                rl_visiable.setVisibility(View.GONE);
                visi_nick.setBackgroundResource(R.drawable.black_green_pressed);
                visi_nick.setTextColor(Color.parseColor("#979797"));

                visi_niming.setBackgroundResource(R.drawable.black_green_pressed);
                visi_niming.setTextColor(Color.parseColor("#979797"));


                alias.setBackgroundResource(R.drawable.black_green_normal);
                alias.setTextColor(Color.parseColor("#ffffff"));
                alias.setHintTextColor(Color.parseColor("#e5e5e5"));

                alias.setCursorVisible(true);
                return false;
            }
        });

        // Starts unchecked to match the initial isShow of "no" until fetched data sets it.
        privacyIsOpen.setChecked(false);
        privacyIsOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShow = "yes";
                } else {
                    isShow = "no";
                }
            }
        });

    }

    /**
     * Applies a server scope to the UI by setting index and giving the chosen option the selected
     * style; it leaves the other options' styles as they are. Any other value, including null,
     * changes nothing.
     */
    public void fullView(String scope) {
        if ("0".equals(scope)) {
            index = 0;
            if (TextUtils.isEmpty(value)) {
                rl_visiable.setVisibility(View.VISIBLE);
            } else {
                rl_visiable.setVisibility(View.GONE);
            }
            visi_nick.setBackgroundResource(R.drawable.black_green_normal);
            visi_nick.setTextColor(Color.parseColor("#ffffff"));
            // Real-name and anonymous scopes clear any alias the fetch handler just put into the
            // field; only scope "2" keeps it.
            alias.setText("");
        } else if ("1".equals(scope)) {
            index = 1;
            rl_visiable.setVisibility(View.GONE);
            alias.setText("");
            visi_niming.setBackgroundResource(R.drawable.black_green_normal);
            visi_niming.setTextColor(Color.parseColor("#ffffff"));
        } else if ("2".equals(scope)) {
            index = 2;
            rl_visiable.setVisibility(View.GONE);
            alias.setBackgroundResource(R.drawable.black_green_normal);
            alias.setTextColor(Color.parseColor("#ffffff"));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.visi_nick:
                index = 0;
                // The visibility row is shown for real name only in ball mode.
                if (TextUtils.isEmpty(value)) {
                    rl_visiable.setVisibility(View.VISIBLE);
                } else {
                    rl_visiable.setVisibility(View.GONE);
                }
                alias.setHint("设置化名");
                alias.setText("");
                alias.setCursorVisible(false);
                visi_nick.setBackgroundResource(R.drawable.black_green_normal);
                visi_nick.setTextColor(Color.parseColor("#ffffff"));
                visi_niming.setBackgroundResource(R.drawable.black_green_pressed);
                visi_niming.setTextColor(Color.parseColor("#979797"));
                alias.setBackgroundResource(R.drawable.black_green_pressed);
                alias.setTextColor(Color.parseColor("#979797"));
                alias.setHintTextColor(Color.parseColor("#979797"));

                // Hides the keyboard an earlier alias touch may have opened, since alias input is
                // no longer the active choice.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(alias.getWindowToken(), 0);
                break;
            case R.id.visi_niming:
                index = 1;
                rl_visiable.setVisibility(View.GONE);
                visi_niming.setBackgroundResource(R.drawable.black_green_normal);
                visi_niming.setTextColor(Color.parseColor("#ffffff"));
                visi_nick.setBackgroundResource(R.drawable.black_green_pressed);
                visi_nick.setTextColor(Color.parseColor("#979797"));
                alias.setBackgroundResource(R.drawable.black_green_pressed);
                alias.setTextColor(Color.parseColor("#979797"));
                alias.setHintTextColor(Color.parseColor("#979797"));
                alias.setHint("设置化名");

                alias.setCursorVisible(false);
                alias.setText("");
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm1.hideSoftInputFromWindow(alias.getWindowToken(), 0);
                break;
            case R.id.save_setting:
                //点击保存按钮
                try {
                    // Only the real-name branch sends the checkbox value; the anonymous and alias
                    // branches always send "no".
                    if (index == 0) {//实名
                        scopes = "0";
                        aliasName = null;
                        NetRequestTools.setBallPrivacyNew(this, this, "0", ballId, null, isShow, type);
                    }
                    if (index == 1) {//匿名
                        scopes = "1";
                        aliasName = "匿名";
                        // Anonymous sends a fixed alias string rather than anything typed in the
                        // field.
                        NetRequestTools.setBallPrivacyNew(this, this, "1", ballId, "匿名", "no", type);
                    }
                    if (index == 2) {//化名
                        scopes = "2";
                        // An empty alias stops the save with a toast and sends nothing.
                        if (TextUtils.isEmpty(alias.getText())) {
                            ToastManager.showToastInLong(this, "请输入化名");
                            return;
                        }
                        aliasName = alias.getText().toString();
                        NetRequestTools.setBallPrivacyNew(this, this, scopes, ballId, aliasName, "no", type);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        // Turns JSON null values into empty strings, e.g. "alias":null becomes "alias":"", so
        // later getString calls give "" instead of null.
        result = result.replace(":null", ":\"\"");
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) {
            return;
        }
        try {
            JSONObject response = JSONObject.parseObject(result);
            if (requestCode == 1522) {//保存设置
                // Only code "100" closes the screen; any other code leaves the user on it with no
                // message.
                if ("100".equals(response.get("code"))) {
                    finish();
                }
            }
            if (requestCode == 1521) {//获取数据
                // Read before the code check; when the code is not "100" it goes unused.
                JSONObject data = response.getJSONObject("data");
                if ("100".equals(response.get("code"))) {
                    if (data.containsKey("alias")) {
                        String Alias = data.getString("alias");
                        alias.setText(Alias);
                    }

                    scopes = data.getString("scope");
                    if (data.containsKey("isShow")) {
                        isShow = data.getString("isShow");
                        // An empty isShow, including a null turned into "" above, counts as
                        // visible. Checking the box runs the change listener, which rewrites
                        // isShow to "yes"; values other than yes, no or empty leave the checkbox
                        // as is.
                        if ("yes".equals(isShow) || "".equals(isShow)) {
                            privacyIsOpen.setChecked(true);
                        } else if ("no".equals(isShow)) {
                            privacyIsOpen.setChecked(false);
                        }
                    }
                    // Runs last so the scope decides whether the alias text just set stays (scope
                    // 2) or is cleared (0 or 1).
                    fullView(scopes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

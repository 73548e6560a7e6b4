/*
 * Creates or renames a group team. The intent supplies id, teamName and groupNo, which are copied
 * into a GroupTeam. On save, the name is validated and written into that object. An id of 0 then
 * sends it through NetRequestTools.createTeam, and any other id through editTeam. A reply with
 * code "100" shows a toast and closes the screen, and the name field is limited by a GB18030
 * byte-counting filter.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GroupTeam;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.io.UnsupportedEncodingException;

/**
 * 新增分组
 */
public class AddGroupTeamActivity extends BaseActivity {
    private EditText mEtteamName;
    private Button mBtnsave;
    private GroupTeam groupTeam;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_edit);
        this.getIntentParams();
        this.initViews();
        this.fullViews();
    }

    private void getIntentParams() {
        // A missing id defaults to 0, which onClick reads as a new team to create.
        long id = this.getIntent().getLongExtra("id", 0);
        String teamName = this.getIntent().getStringExtra("teamName");
        String groupNo = this.getIntent().getStringExtra("groupNo");
        this.groupTeam = new GroupTeam();
        this.groupTeam.setId(id);
        this.groupTeam.setGroupNo(groupNo);
        this.groupTeam.setTeamName(teamName);
    }

    private void initViews() {
        this.initTitle(this.getString(R.string.team_add));
        this.mEtteamName = (EditText) this.findViewById(R.id.mEtteamName);
        this.mBtnsave = (Button) this.findViewById(R.id.mBtnsave);
    }

    private void fullViews() {
        this.mBtnsave.setOnClickListener(this);
        // The filter is installed only after the initial name is set, so a preloaded name isn't
        // checked against the byte limit.
        if (this.groupTeam.getTeamName() != null) {
            this.mEtteamName.setText(this.groupTeam.getTeamName());
        }
        InputFilter[] filters = {inputFilter};
        this.mEtteamName.setFilters(filters);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.mBtnsave) {
            if (this.validation()) {
                if (this.groupTeam.getId() == 0) {
                    NetRequestTools.createTeam(this, this, groupTeam);
                } else {
                    NetRequestTools.editTeam(this, this, groupTeam);
                }
            }
        }

    }

    public boolean validation() {
        if (TextUtils.isEmpty(this.mEtteamName.getText())) {
            ToastManager.showToastInLongBottom(this, getResources().getString(R.string.hint_team_name));
            return false;
        } else {
            // validation copies the field into groupTeam as a side effect, so the request sent
            // right after carries the edited name.
            this.groupTeam.setTeamName(this.mEtteamName.getText().toString());
            return true;
        }
    }

    public int commonConectResult(String result) {
        return 0;
    }

    public void commonConectResult(String result, int requestType) {
        ProgressManager.closeProgress();
        // An empty reply is reported as a failed request. Any code other than "100" leaves the
        // screen open with no message.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            JSONObject json = JSONObject.parseObject(result);
            String code = json.get("code").toString();
            if ("100".equals(code)) {
                ToastManager.showToastInShortBottom(this, "保存成功");
                finish();
            }
        }
    }

    public int loginResultArrive(String result, Object data) {
        return 0;
    }


    // Limits the team name to 10 bytes in GB18030 encoding
    InputFilter inputFilter = new InputFilter() {
        // Adds the byte length of the current text to that of the inserted text, both in GB18030,
        // where common Chinese characters take 2 bytes and ASCII takes 1. For example, four
        // Chinese characters (8 bytes) plus one more (2) gives 10 and passes; a further one gives
        // 12 and is dropped. Returning an empty string replaces the edit with nothing, which still
        // lets a deletion through. An encoding failure blocks the input.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                int count_2 = dest.toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length;
                Log.e("filter", String.valueOf(count_2));
                if (count_2 > 10) {
                    return "";
                }
                if (source.length() < 1 && (dend - dstart) >= 1) {
                    return "";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }

            return source;
        }
    };
}

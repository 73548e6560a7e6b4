/*
 * Adds a team to the event given by "ballsId", or renames one when a non-zero "id" extra is
 * passed. The intent extras are copied into one BallsTeam. Validation writes the typed name into
 * that object, and then the save choice between add and edit depends on whether the id is 0. The
 * name field is capped by GB18030 byte length. A "100" reply sets the static
 * BooleanConstant.ballsTeams flag and closes the screen.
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
import com.evlalin.golf.activity.BooleanConstant;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.io.UnsupportedEncodingException;

public class AddBallsTeamActivity extends BaseActivity {

    private EditText mEtteamName;
    private Button mBtnsave;
    private BallsTeam ballsTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_edit);
        getIntentParams();
        initViews();
        fullViews();
    }

    /**
     * 获取传递进来的参数
     */
    private void getIntentParams() {
        // An id of 0, the default when the extra is missing, makes save send an add request
        // instead of an edit.
        long id = getIntent().getLongExtra("id", 0); /* 球队Id */
        String teamName = getIntent().getStringExtra("teamName"); /* 球队名称 */
        long ballsId = getIntent().getLongExtra("ballsId", 0);
        ballsTeam = new BallsTeam();
        ballsTeam.setBallsId(ballsId);
        ballsTeam.setId(id);
        ballsTeam.setName(teamName);
    }

    /**
     * 初始化界面的views
     */
    private void initViews() {
        initTitle(getIntent().getStringExtra("title"));
        mEtteamName = (EditText) findViewById(R.id.mEtteamName);
        mBtnsave = (Button) findViewById(R.id.mBtnsave);
        mBtnsave.setOnClickListener(this);
        // This replaces any filters the layout set on the field with the byte-length filter only.
        mEtteamName.setFilters(new InputFilter[]{inputFilter});
    }

    /**
     * 填充数据
     */
    private void fullViews() {
        if (ballsTeam.getName() != null) {
            mEtteamName.setText(ballsTeam.getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnsave:
                if (validation()) {
                    // validation has just copied the field text into ballsTeam, so the request
                    // carries the edited name.
                    if (ballsTeam.getId() == 0) {
                        NetRequestTools.addBallsTeamInfo(AddBallsTeamActivity.this, AddBallsTeamActivity.this, ballsTeam);
                    } else {
                        NetRequestTools.editBallsTeamInfo(AddBallsTeamActivity.this, AddBallsTeamActivity.this, ballsTeam);
                    }
                }
                break;
        }
    }

    /**
     * 检查信息填写的正确性
     */
    public boolean validation() {
        if (TextUtils.isEmpty(mEtteamName.getText())) {
            ToastManager.showToastInLongBottom(
                    AddBallsTeamActivity.this,
                    getResources().getString(R.string.hint_team_name));
            return false;
        } else {
            // Copying the name here is a side effect that the save path relies on. Skipping
            // validation would send the name from the intent.
            ballsTeam.setName(mEtteamName.getText().toString());
            return true;
        }
    }

    /**
     * The filter rejects the whole insertion instead of truncating it when the byte total would
     * exceed 10.
     */
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The total counts every byte of the current text plus the inserted text,
                // including any range being replaced. In GB18030, ASCII takes 1 byte and common
                // Chinese characters take 2. For example, four Chinese characters (8 bytes) plus
                // one more gives 10 and is allowed; one more after that gives 12 and is refused.
                int destLen = dest.toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length;
                Log.e("filter", String.valueOf(destLen));
                if (destLen > 10) {//当前长度+需要增加长度>10则禁止输入
                    return "";
                }
                // An empty source over a non-empty range is a deletion, and it is kept as is.
                if (source.length() < 1 && dend - dstart >= 1) {
                    return source;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
            return source;
        }
    };

    @Override
    public void commonConectResult(String strResult, int requestCode) {
        ProgressManager.closeProgress();
        // An empty reply is treated as a network failure, and the form stays open.
        if (strResult.equals("")) {
            ToastManager.showToastInLongBottom(AddBallsTeamActivity.this,
                    "请求失败,请检查网络连接");
        } else {
            JSONObject json = JSONObject.parseObject(strResult);
            String code = json.get("code").toString();
            if ("100".equals(code)) {
                ToastManager.showToastInLongBottom(AddBallsTeamActivity.this, "保存成功");
                // The static flag is set before finishing, and only on a "100" reply.
                BooleanConstant.ballsTeams = true;
                finish();
            }
        }
    }

    /**
     * This overload does no work and always returns 0.
     */
    @Override
    public int commonConectResult(String strResult) {
        return 0;
    }

    /**
     * This overload does no work and always returns 0.
     */
    @Override
    public int loginResultArrive(String strResult, Object requestCode) {
        return 0;
    }
}

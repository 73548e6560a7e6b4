/*
 * Collects a title and a text for an instruction item of the event given by the "ballsId" extra,
 * then sends both to the server. The item passed in the "instruction" extra fills the form, or a
 * blank one does if the extra is absent. Both fields must be non-empty before the create request
 * is sent. The reply comes back to commonConectResult under request code 1240, and only a "100"
 * code closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.BallsInstruction;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

public class AddBallsInstruction extends BaseActivity {
    private BallsInstruction instruction;
    private TextView instructionTitle;
    private TextView instructionValue;
    private TextView save;
    private long ballsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_instruction);
        // This is null when the caller passes no "instruction" extra; fullViews then swaps in an
        // empty object.
        instruction = (BallsInstruction) getIntent().getSerializableExtra("instruction");
        // This defaults to 0 when the caller omits the extra, and the value goes unchanged into
        // the create request.
        ballsId = getIntent().getLongExtra("ballsId", 0);
        initViews();
        fullViews();
    }

    private void initViews() {
        initTitle("添加说明");
        instructionTitle = (TextView) findViewById(R.id.instructionTitle);
        instructionValue = (TextView) findViewById(R.id.instructionValue);
        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(this);
    }

    /**
     * This must run after initViews, because it writes into the TextViews that initViews looks up.
     */
    private void fullViews() {
        if (instruction == null) {
            instruction = new BallsInstruction();
        }
        instructionTitle.setText(instruction.getInstructionTitle());
        instructionValue.setText(instruction.getInstructionValue());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                // The title is copied into the instruction before the value is checked. If the
                // value is empty, the title is already updated on the shared object even though
                // nothing is sent.
                if (TextUtils.isEmpty(instructionTitle.getText())) {
                    ToastManager.showToastInShortBottom(AddBallsInstruction.this, "请输入说明项标题");
                    return;
                } else {
                    instruction.setInstructionTitle(instructionTitle.getText().toString());
                }
                if (TextUtils.isEmpty(instructionValue.getText())) {
                    ToastManager.showToastInShortBottom(AddBallsInstruction.this, "请输入说明项具体内容");
                    return;
                } else {
                    instruction.setInstructionValue(instructionValue.getText().toString());
                }

                NetRequestTools.createBallsInstructionRequire(AddBallsInstruction.this, AddBallsInstruction.this, ballsId, instruction);
                break;
        }
    }

    @Override
    public void commonConectResult(String strResult, int requestCode) {
        ProgressManager.closeProgress();
        switch (requestCode) {
            case 1240: // 创建说明项
                try {
                    JSONObject json = JSONObject.parseObject(strResult);
                    // Only the code "100" counts as success. Any other code just closes the
                    // progress indicator, and the form stays open with no message.
                    if ("100".equals(json.get("code"))) {
                        ToastManager.showToastInShortBottom(AddBallsInstruction.this, "添加成功");
                        finish();
                    }

                } catch (Exception e) {
                    // A reply that cannot be parsed is only logged, and the screen stays open.
                    e.printStackTrace();
                }
                break;
        }
    }
}

/*
 * Edits one BallsInstruction, a title plus body text, received under the "instruction" extra, and
 * hands it back to the caller as the activity result under the same key. onCreate reads the extra,
 * then initViews wires the fields, counters, filters and buttons, and fullViews fills the fields
 * afterwards, so the listeners already exist when the text is set. Saving goes through onClick
 * with validation. Leaving goes through onBackPressed, which offers to save when both fields hold
 * text. Both paths write the edited text into the same instruction object before returning it.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.BallsInstruction;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ToastManager;

public class AddEventInstrationActivity extends BaseActivity {
    private BallsInstruction instruction;
    private EditText instructionTitle;
    private EditText instructionValue;
    private TextView save;
    private TextView title;
    private TextView value;
    /**
     * Keeps the title counter in step with the title field: for example, three typed characters
     * show 3/10. It is attached before fullViews calls setText, so the preloaded title is counted
     * as well.
     */
    private TextWatcher mWatcher1 = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            AddEventInstrationActivity.this.title.setText(instructionTitle.getText().toString().length() + "/" + 10);
        }
    };
    /**
     * Same running counter for the body field, shown against 500.
     */
    private TextWatcher mWatcher2 = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            AddEventInstrationActivity.this.value.setText(instructionValue.getText().toString().length() + "/" + 500);
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addevent_instratio);
        instruction = (BallsInstruction) this.getIntent().getSerializableExtra("instruction");
        this.initViews();
        this.fullViews();
    }

    private void initViews() {
        this.initTitle("编辑活动说明");
        this.instructionTitle = (EditText) this.findViewById(R.id.instructionTitle);
        this.instructionValue = (EditText) this.findViewById(R.id.instructionValue);
        this.save = (TextView) this.findViewById(R.id.save);

        this.title = (TextView) this.findViewById(R.id.title);
        this.value = (TextView) this.findViewById(R.id.value);
        instructionTitle.addTextChangedListener(mWatcher1);
        instructionValue.addTextChangedListener(mWatcher2);
        // LengthFilter caps the title at 10 characters and the body at 1000. Typed or pasted text
        // past the cap is cut off.
        instructionTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter((10))});
        instructionValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter((1000))});
        // Save clicks are handled by this activity's onClick.
        this.save.setOnClickListener(this);
        ((Button) findViewById(R.id.title_back_butn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddEventInstrationActivity.this.onBackPressed();
            }
        });

        // The hint it appends is the template chosen in fullViews for the four preset titles. Each
        // tap appends that template again.
        this.findViewById(R.id.tmplBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Append the template shown as hint to the current content
                instructionValue.setText(instructionValue.getText().toString() + instructionValue.getHint());
            }
        });
    }

    private void fullViews() {
        // A missing extra means a new item, so a fresh BallsInstruction is created. This gives the
        // getters below, and the setters in onClick and onBackPressed, an object to work on.
        if (this.instruction == null) {
            this.instruction = new BallsInstruction();
        }

        this.instructionTitle.setText(this.instruction.getInstructionTitle());
        // When the stored body is only one of the four preset labels, it becomes a placeholder
        // hint instead of text. The body then starts empty and fails validation until something is
        // typed.
        if ("活动介绍".equals(instruction.getInstructionValue()) || "活动流程".equals(instruction.getInstructionValue()) || "费用说明".equals(instruction.getInstructionValue()) || "奖项说明".equals(instruction.getInstructionValue())) {
            this.instructionValue.setHint(this.instruction.getInstructionValue());
        } else {
            this.instructionValue.setText(this.instruction.getInstructionValue());
        }

        // A title matching one of the four preset labels shows the template button and replaces
        // the hint set above with a longer sample. Any other title leaves the button as the layout
        // defines it and keeps the hint from above.
        if ("活动介绍".equals(instruction.getInstructionTitle())) {
            this.findViewById(R.id.tmplBtn).setVisibility(View.VISIBLE);
            this.instructionValue.setHint("我们将举办一场精彩纷呈的高尔夫活动！这是一个让我们在美丽的球场一起享受阳光、新鲜空气和友谊的活动。本次活动为参赛者准备了丰富的奖品以及丰盛的颁奖晚宴，以下是关于本次活动的一些详细信息，欢迎您和您的朋友报名本次活动。");
        } else if ("活动流程".equals(instruction.getInstructionTitle())) {
            this.findViewById(R.id.tmplBtn).setVisibility(View.VISIBLE);
            this.instructionValue.setHint("10:00-11:50\t签到及午餐\n12:00-12:20\t开球仪式及合影\n12:30-17:30\t18洞比赛\n17:30-18:00\t沐浴更衣\n18:00-20:00\t颁奖晚宴");
        } else if ("奖项说明".equals(instruction.getInstructionTitle())) {
            this.findViewById(R.id.tmplBtn).setVisibility(View.VISIBLE);
            this.instructionValue.setHint("总杆奖：取前3名\n净杆奖：取前3名\t\n最近洞：#\t\n最远距：#\t\n鸟鹰王（1鹰=2鸟）：\t\n特别幸运奖（信天翁、HIO奖）：\t\n帕瓦罗蒂奖（最多帕奖）：\t\n最妖奖（最多加1奖）：\t\n好事成双奖（最多加2奖）：\t\n总杆BB奖（总杆倒数第二）：\t\n净杆BB奖（净杆倒数第二）：\t\n大波奖（前后9杆数差距最大的）：\t\n推杆王（推杆最多的）：\t\n标ON王（标ON最多的）：\t\n切杆王（1推或0推最多的）：\t\n3推王（3推最多的）：\t\nOB王（OB或下水最多次数的）：\t\n沙坑王（进沙坑最多的）：");
        } else if ("费用说明".equals(instruction.getInstructionTitle())) {
            this.findViewById(R.id.tmplBtn).setVisibility(View.VISIBLE);
            this.instructionValue.setHint("球场会员击球费：\n球场嘉宾击球费：\n活动费（含晚宴/礼品/奖品等）：");
        }
    }

    /**
     * Checks the title, then the body, copying each into the instruction. The title is stored
     * before the body check, so a save rejected for an empty body still leaves the new title on
     * the object. A click on any other view skips the checks and returns the instruction as it
     * stands.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.save) {
            if (TextUtils.isEmpty(this.instructionTitle.getText())) {
                ToastManager.showToastInShortBottom(this, "请输入说明项标题");
                return;
            }

            this.instruction.setInstructionTitle(this.instructionTitle.getText().toString());
            if (TextUtils.isEmpty(this.instructionValue.getText())) {
                ToastManager.showToastInShortBottom(this, "请输入说明项具体内容");
                return;
            }

            this.instruction.setInstructionValue(this.instructionValue.getText().toString());
        }

        // The result travels under the same "instruction" key the caller supplied it with.
        Intent intent = new Intent();
        intent.putExtra("instruction", this.instruction);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // If the title or the body is empty, the screen closes the normal way without setting a
        // result, so the caller receives the default RESULT_CANCELED.
        if (TextUtils.isEmpty(instructionTitle.getText())) {
            super.onBackPressed();

            return;
        }

        instruction.setInstructionTitle(instructionTitle.getText().toString());
        if (TextUtils.isEmpty(instructionValue.getText())) {
            super.onBackPressed();

            return;
        }

        instruction.setInstructionValue(instructionValue.getText().toString());
        // Both fields hold text at this point. Because the dialog is not cancelable, the user must
        // pick a button. The positive button returns the instruction as RESULT_OK; the negative
        // one finishes without setting a result.
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("是否需要保存说明内容？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra("instruction", AddEventInstrationActivity.this.instruction);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }
}

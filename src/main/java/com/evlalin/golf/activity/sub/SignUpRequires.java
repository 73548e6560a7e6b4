/*
 * Lets the user choose which sign-up fields are required and returns the choice as a list of
 * RequiresBean. The list arrives in the requires extra. otherHandle first appends any missing
 * other1 to other3 entries, then checkBoxIsChecked ticks the boxes whose entries have value 1. On
 * save, isChecked rewrites every entry's value and label from the boxes, and the list is sent back
 * with RESULT_OK. The isClick flag, set by any checkbox tap, makes back navigation ask before
 * leaving.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.db.bean.RequiresBean;
import com.evlalin.golf.util.SimpleTextWatcher;

import java.util.ArrayList;

/**
 * 选择必填内容
 */
public class SignUpRequires extends BaseActivity {

    /**
     * Each box maps to one requireKey. The six fixed boxes map to name, gender, handicap, company,
     * position and vipNo; the three custom boxes map to other1, other2 and other3.
     */
    private CheckBox name;//真实姓名
    private CheckBox gender;//性别
    private CheckBox handicap;//差点
    private CheckBox company;//公司
    private CheckBox position;//职位
    private CheckBox huiyuan;//会员号
    private CheckBox other1;//自定义1
    private CheckBox other2;//自定义2
    private CheckBox other3;//自定义3

    /**
     * Custom field labels. Typing into one checks its box, and clearing it unchecks the box.
     */
    private EditText other1name;//自定义1
    private EditText other2name;//自定义2
    private EditText other3name;//自定义3
    private Button save;

    /**
     * Replaced in initViews by the list from the intent. That same object is edited in place and
     * sent back on save.
     */
    private ArrayList<RequiresBean> list = new ArrayList<>();
    /**
     * Becomes true once any checkbox is tapped. Text edits change boxes through setChecked and do
     * not set it.
     */
    private boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_requires);
        initViews();
        // The title bar back button goes through onBackPressed, so it gets the same
        // unsaved-changes prompt as the system back key.
        Button back = (Button) findViewById(R.id.title_back_butn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initViews(){
        initTitle("选择填写的信息");
        list = (ArrayList<RequiresBean>) getIntent().getSerializableExtra("requires");
        // Must run before checkBoxIsChecked and isChecked, because both only act on entries
        // present in the list; this call makes sure the three custom keys exist.
        otherHandle();

        name = (CheckBox) findViewById(R.id.name);
        gender = (CheckBox) findViewById(R.id.gender);
        handicap = (CheckBox) findViewById(R.id.handicap);
        company = (CheckBox) findViewById(R.id.company);
        position = (CheckBox) findViewById(R.id.position);
        huiyuan = (CheckBox) findViewById(R.id.huiyuan);
        other1 = (CheckBox) findViewById(R.id.other1);
        other2 = (CheckBox) findViewById(R.id.other2);
        other3 = (CheckBox) findViewById(R.id.other3);

        other1name = (EditText) findViewById(R.id.other1name);
        other2name = (EditText) findViewById(R.id.other2name);
        other3name = (EditText) findViewById(R.id.other3name);
        save = (Button) findViewById(R.id.save);

        name.setOnClickListener(this);
        gender.setOnClickListener(this);
        handicap.setOnClickListener(this);
        position.setOnClickListener(this);
        company.setOnClickListener(this);
        huiyuan.setOnClickListener(this);
        other1.setOnClickListener(this);
        other2.setOnClickListener(this);
        other3.setOnClickListener(this);

        // Boxes are restored before the text watchers are attached, so the setText calls for
        // custom labels do not trigger them.
        checkBoxIsChecked();
        save.setOnClickListener(this);
        // This watcher keeps other1 checked exactly when its label is non-empty; the next two
        // watchers do the same for other2 and other3.
        other1name.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if(TextUtils.isEmpty(s)){
                    other1.setChecked(false);
                }else{
                    other1.setChecked(true);
                }
            }
        });
        other2name.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if(TextUtils.isEmpty(s)){
                    other2.setChecked(false);
                }else{
                    other2.setChecked(true);
                }
            }
        });
        other3name.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if(TextUtils.isEmpty(s)){
                    other3.setChecked(false);
                }else{
                    other3.setChecked(true);
                }
            }
        });
    }

    /**
     * 上次已经选的内容选中
     */
    private void checkBoxIsChecked(){
        // Only entries with value 1 tick a box, and unknown keys are ignored. For custom keys the
        // saved label is also copied into the text field; for example, other2 with value 1 and
        // name Team checks other2 and shows Team.
        for (int i=0;i<list.size();i++) {
            RequiresBean requiresBean = list.get(i);
            if (requiresBean.getRequireKey().equals("name") && requiresBean.getRequireValue() == 1) {
                name.setChecked(true);
            } else if (requiresBean.getRequireKey().equals("gender") && requiresBean.getRequireValue() == 1) {
                gender.setChecked(true);
            } else if (requiresBean.getRequireKey().equals("handicap") && requiresBean.getRequireValue() == 1) {
                handicap.setChecked(true);
            } else if (requiresBean.getRequireKey().equals("company") && requiresBean.getRequireValue() == 1) {
                company.setChecked(true);
            } else if (requiresBean.getRequireKey().equals("position") && requiresBean.getRequireValue() == 1) {
                position.setChecked(true);
            } else if (requiresBean.getRequireKey().equals("vipNo") && requiresBean.getRequireValue() == 1) {
                huiyuan.setChecked(true);
            } else if (requiresBean.getRequireKey().equals("other1") && requiresBean.getRequireValue() == 1) {
                other1.setChecked(true);
                other1name.setText(requiresBean.getRequireName());
            } else if (requiresBean.getRequireKey().equals("other2") && requiresBean.getRequireValue() == 1) {
                other2.setChecked(true);
                other2name.setText(requiresBean.getRequireName());
            } else if (requiresBean.getRequireKey().equals("other3") && requiresBean.getRequireValue() == 1) {
                other3.setChecked(true);
                other3name.setText(requiresBean.getRequireName());
            }
        }

    }

    /**
     * 保存为list
     */
    private void isChecked(){
        // Every entry is first reset to 0, so an entry whose box is unchecked ends at 0 and keeps
        // its previous label. A checked fixed box sets its key's fixed label and 1. A checked
        // custom box takes the text field's current contents, which are empty if the box was
        // ticked by hand. For example, with name and other1 checked and other1's text Team, name
        // becomes (真实姓名, 1), other1 becomes (Team, 1), and all others become 0.
        for (int i=0;i<list.size();i++) {
            RequiresBean requiresBean = list.get(i);
            requiresBean.setRequireValue(0);
            if (name.isChecked() && requiresBean.getRequireKey().equals("name")) {
                requiresBean.setRequireName("真实姓名");
                requiresBean.setRequireValue(1);
            }
            if (gender.isChecked() && requiresBean.getRequireKey().equals("gender")) {
                requiresBean.setRequireName("性别");
                requiresBean.setRequireValue(1);
            }
            if (handicap.isChecked() && requiresBean.getRequireKey().equals("handicap")) {
                requiresBean.setRequireName("差点");
                requiresBean.setRequireValue(1);
            }
            if (company.isChecked() && requiresBean.getRequireKey().equals("company")) {
                requiresBean.setRequireName("公司");
                requiresBean.setRequireValue(1);
            }
            if (position.isChecked() && requiresBean.getRequireKey().equals("position")) {
                requiresBean.setRequireName("职位");
                requiresBean.setRequireValue(1);
            }
            if (huiyuan.isChecked() && requiresBean.getRequireKey().equals("vipNo")) {
                requiresBean.setRequireName("会员号");
                requiresBean.setRequireValue(1);
            }
            if (other1.isChecked() && requiresBean.getRequireKey().equals("other1")) {
                requiresBean.setRequireName(other1name.getText().toString());
                requiresBean.setRequireValue(1);
            }
            if (other2.isChecked() && requiresBean.getRequireKey().equals("other2")) {
                requiresBean.setRequireName(other2name.getText().toString());
                requiresBean.setRequireValue(1);
            }
            if (other3.isChecked() && requiresBean.getRequireKey().equals("other3")) {
                requiresBean.setRequireName(other3name.getText().toString());
                requiresBean.setRequireValue(1);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Any checkbox tap only marks the screen as touched; isChecked reads the box states later.
        // The save button commits at once, without the prompt.
        switch (v.getId()){
            case R.id.name:
                isClick = true;
                break;
            case R.id.gender:
                isClick = true;
                break;
            case R.id.handicap:
                isClick = true;
                break;
            case R.id.save:
                save();
                break;
            case R.id.company:
                isClick = true;
                break;
            case R.id.position:
                isClick = true;
                break;
            case R.id.huiyuan:
                isClick = true;
                break;
            case R.id.other1:
                isClick = true;
                break;
            case R.id.other2:
                isClick = true;
                break;
            case R.id.other3:
                isClick = true;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // If no checkbox was tapped, the activity closes normally and sets no result.
        if(isClick){
            doSave();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Copies the box states into list before putting it in the result Intent, so the caller
     * receives the updated entries under requires.
     */
    public void save(){
        isChecked();
        Intent inti = new Intent();
        inti.putExtra("requires",list);
        this.setResult(Activity.RESULT_OK, inti);
        finish();
    }

    /**
     * The dialog is not cancelable, so the user must pick one. Confirm runs save; cancel finishes
     * without setting a result, dropping the edits.
     */
    public void doSave(){
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("需要保存信息吗?")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int which) {
                                save();
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int which) {
                                finish();
                            }
                        }).setCancelable(false).show();
    }

    /**
     * Appends a bean for each of other1, other2 and other3 that is not already present, labelled
     * 自定义1 to 自定义3. Duplicate keys in the input are only checked for presence, not removed. For
     * example, an input holding name and other2 gains other1 and other3 at the end, giving four
     * entries.
     */
    public void otherHandle(){
        boolean other1 = false;
        boolean other2 = false;
        boolean other3 = false;
        for (int i=0;i<list.size();i++) {
            RequiresBean requiresBean = list.get(i);
            if("other1".equals(requiresBean.getRequireKey())){
                other1 = true;
            }
            if("other2".equals(requiresBean.getRequireKey())){
                other2 = true;
            }
            if("other3".equals(requiresBean.getRequireKey())){
                other3 = true;
            }
        }
        if(!other1){
            RequiresBean bean = new RequiresBean();
            bean.setRequireKey("other1");
            bean.setRequireName("自定义1");
            list.add(bean);
        }
        if(!other2){
            RequiresBean bean = new RequiresBean();
            bean.setRequireKey("other2");
            bean.setRequireName("自定义2");
            list.add(bean);
        }
        if(!other3){
            RequiresBean bean = new RequiresBean();
            bean.setRequireKey("other3");
            bean.setRequireName("自定义3");
            list.add(bean);
        }
    }
}

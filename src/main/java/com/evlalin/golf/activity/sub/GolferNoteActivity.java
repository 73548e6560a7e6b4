/*
 * Shows the note for one round, identified by the ballId extra: the note is fetched when the
 * screen opens, and only the note's owner (isHaveMe equal to 1) may edit, submit or share it. Both
 * network replies come back through commonConectResult and are told apart by actionId. One branch
 * fills the editor with the stored note, and the other closes the screen after a successful save.
 * For anyone else, the editor is read-only, and an empty note is replaced by the no-data view.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class GolferNoteActivity extends BaseActivity{
    private EditText et_note;
    private Button submit;
    private TextView overplus;
    private long ballId;
    /**
     * The value 1 marks the current user as the note's owner; it drives the exit confirmation, the
     * editing controls and the share button.
     */
    private int isHaveMe;
    private ShareDialog dialog;
    private String players;
    private String time;
    private String course;
    /**
     * Rest_Length starts at MAX_LENGTH and is recomputed from the editor's length, so typing 30
     * characters shows 970 left.
     */
    int MAX_LENGTH = 1000;//最大输入字数
    int Rest_Length = MAX_LENGTH;//剩余字数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golfer_note);
        ballId = getIntent().getLongExtra("ballId", 0);
        isHaveMe = getIntent().getIntExtra("isHaveMe",0);
        players = getIntent().getStringExtra("players");
        time = getIntent().getStringExtra("time");
        course = getIntent().getStringExtra("course");
        // The fetch is started before initView, but its reply arrives later through
        // commonConectResult, after the views exist.
        NetRequestTools.getBallDesc(this, this, ballId);
        initView();
    }

    private void initView(){
        initTitle("球友笔记");
        findViewById(R.id.title_back_butn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the owner, who may have unsaved edits, is asked to confirm; cancelling just
                // closes the dialog.
                if(isHaveMe==1){
                    new AlertDialog.Builder(GolferNoteActivity.this).setTitle("确定是否退出编辑？").
                            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    finish();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                        }
                    }).show();
                }else {
                    finish();
                }

            }
        });
        et_note = findViewById(R.id.et_note);
        submit = findViewById(R.id.submit);
        overplus = findViewById(R.id.overplus);
        overplus.setText("剩余" + Rest_Length + "字符");
        et_note.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is stored here and displayed by the before and after callbacks, so the
                // label always shows the latest computed value.
                if (Rest_Length >0) {
                    Rest_Length = MAX_LENGTH - et_note.getText().length();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                overplus.setText("剩余" + Rest_Length + "字符");
            }

            @Override
            public void afterTextChanged(Editable s) {
                overplus.setText("剩余" + Rest_Length + "字符");
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty note is refused locally with a toast, and no request is sent.
                if (TextUtils.isEmpty(et_note.getText())){
                    ToastManager.showToastInShort(GolferNoteActivity.this,"请输入笔记内容");
                    return;
                }
                NetRequestTools.setBallDesc(GolferNoteActivity.this, GolferNoteActivity.this, ballId,et_note.getText().toString());
            }
        });

        //不是本人的笔记，则不能编辑
        if (isHaveMe != 1){
            submit.setVisibility(View.GONE);
            overplus.setVisibility(View.GONE);
            et_note.setFocusable(false);
        }else{
            Button share = (Button) findViewById(R.id.title_right_btn);
            share.setText("分享");
            share.setVisibility(View.VISIBLE);
            // The WeChat API is registered once here, and the share text is fixed from the
            // intent's time, course and players.
            final IWXAPI api = WXUtil.regToWx(this);
            final String desc = "时间:"+time+"\n球场:"+course+"\n人员:"+players;
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog = new ShareDialog(GolferNoteActivity.this);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setTitle(R.string.share_title);
                    dialog.setNegativeButton("取消", null);
                    dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                        @Override
                        public void onPlatformClick(int platformFlag) {
                            dialog.dismiss();

                            // The shared page link carries the ballId and the current user's name,
                            // with the share text as its description.
                            WXUtil.shareWebPageCommon(GolferNoteActivity.this, api, platformFlag, desc,"https://notes.example/match/ballnote.html?ballId="+ballId+"&shareUserName="+SysModel.getUserInfo().getUserName(),"球友笔记");
                        }
                    });
                    dialog.show();
                }
            });
        }






    }

    @Override
    public void commonConectResult(String result, int actionId) {
        // The base class sees every reply first, and the progress indicator is closed even when
        // the reply is empty.
        super.commonConectResult(result, actionId);
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) {
            return;
        }
        try {
            if (actionId == 1368) {
                // The note is read from the "data" object's ballDesc field and replaces whatever
                // the editor held.
                JSONObject jsonObject = JSONObject.parseObject(result).getJSONObject("data");
                et_note.setText(jsonObject.getString("ballDesc"));
                // For someone else's note with no content, the note view is swapped for the empty-state view.
                if (isHaveMe != 1 && TextUtils.isEmpty(jsonObject.getString("ballDesc"))){
                    findViewById(R.id.scrollview).setVisibility(View.GONE);
                    findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                }
            } else if(actionId == 1367){
                JSONObject jsonObject = JSONObject.parseObject(result);
                String code = jsonObject.getString("code");
                // Only code "100" counts as a successful save and closes the screen; any other
                // code leaves the user on the page with no message.
                if (code.equals("100")) {
                    ToastManager.showToastInLongBottom(this,"提交成功");
                    finish();
                }
            }
        } catch (Exception e) {
            // A malformed reply is only logged, so the screen stays as it was.
            e.printStackTrace();
        }
    }
}

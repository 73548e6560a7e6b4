/*
 * Lets the user set a room password and passes the CompetitionBean on. The bean comes from the
 * launching intent, and its password fills the field. Pressing next writes the trimmed text back
 * into that same bean. With flag 0 the bean is forwarded to FoundRoomActivity and this page stays
 * open; otherwise it is returned as the result and the page closes. A receiver registered in
 * onCreate and removed in onDestroy closes the page when the FoundRoomActivity action is
 * broadcast.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.CompetitionBean;

/**
 * 竞猜房间密码。flag 0：创建房间的一步，设置后进入 FoundRoomActivity 确认创建；
 * flag 1：修改密码，把 competitionBean 带回上一页。不填密码即为公开房间。
 */
public class RoomPasswordActivity extends BaseActivity {
    private CompetitionBean competitionBean;
    private int flag;
    private EditText password;

    /**
     * Lets the page be closed from outside, since in the flag 0 flow onClick never finishes it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_password);
        initTitle("房间密码");
        // A missing flag defaults to 0, the create-room flow.
        flag = getIntent().getIntExtra("flag", 0);
        competitionBean = (CompetitionBean) getIntent().getSerializableExtra("competitionBean");
        password = (EditText) findViewById(R.id.password);
        // Only a non-null password is shown, so an existing password stays unless the user edits
        // it.
        if (competitionBean.getPassword() != null) {
            password.setText(competitionBean.getPassword());
        }
        Button next = (Button) findViewById(R.id.next);
        next.setText(flag == 0 ? "下一步" : "保存");
        next.setOnClickListener(this);
        // Registered as not exported, so broadcasts from other apps cannot close the page.
        ContextCompat.registerReceiver(this, mReceiver, new IntentFilter(FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.next) {
            return;
        }
        // Stored on the bean before either branch; whitespace-only input becomes an empty string,
        // which means a public room.
        competitionBean.setPassword(password.getText().toString().trim());
        if (flag == 0) {
            Intent intent = new Intent(this, FoundRoomActivity.class);
            intent.putExtra("competitionBean", competitionBean);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("competitionBean", competitionBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mReceiver);
    }
}

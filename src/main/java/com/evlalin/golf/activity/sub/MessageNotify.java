/*
 * Opens the detail screen that matches a notification's business type, then closes itself. When
 * busType is "flow" or "team", ballsId is passed to the game detail screen; any other value,
 * including null, sends busId to the club activity detail screen. In both cases finish runs 500 ms
 * after the next screen is started.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evlalin.golf.activity.BaseActivity;

public class MessageNotify extends BaseActivity {
    private String ballsId ;
    private String msg;
    private String type;
    private String busId;
    private String busType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //接收消息
        type = getIntent().getStringExtra("type");
        busId = getIntent().getStringExtra("busId");
        busType = getIntent().getStringExtra("busType");
        ballsId = getIntent().getStringExtra("ballsId");
        msg = getIntent().getStringExtra("msg");

        // Putting the constant first makes a null busType fall through to the club activity branch
        // instead of throwing.
        if("flow".equals(busType)||"team".equals(busType)){
            Intent mIntent = new Intent(this, GameDetailsNineLatticeActivity.class);
            mIntent.putExtra("ballsApplyId",ballsId);
            mIntent.putExtra("address","");
            startActivity(mIntent);
            // finish is posted 500 ms later rather than called at once, so this screen closes only
            // after the detail screen has been started.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 500);
        }else{
            Intent intent = new Intent(MessageNotify.this, ClubActivityDetailActivity.class);
            intent.putExtra("clubActivityId", busId);
            startActivity(intent);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 500);
        }

    }
}

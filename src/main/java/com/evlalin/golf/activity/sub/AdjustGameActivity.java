/*
 * Shows the game-adjust screen and registers the activity as the click listener for the delete,
 * order and player views.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;

public class AdjustGameActivity extends BaseActivity {
    private LinearLayout adjust_shunxu, adjust_player;
    private ImageView delect_game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_game);
        initView();
    }

    private void initView() {
        initTitle("比赛调整");
        delect_game = (ImageView) findViewById(R.id.delect_game);
        adjust_shunxu = (LinearLayout) findViewById(R.id.adjust_shunxu);
        adjust_player = (LinearLayout) findViewById(R.id.adjust_player);
        // Passing this compiles only because BaseActivity is a View.OnClickListener, since this
        // class declares no listener interface of its own.
        delect_game.setOnClickListener(this);
        adjust_shunxu.setOnClickListener(this);
        adjust_player.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Reads the id of the clicked view, which is one of the three views registered in
        // initView.
        int id = view.getId();
    }
}

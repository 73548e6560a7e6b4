/*
 * Shows a player's handicap page in a web view. onCreate reads the playerName, groupNo and
 * showName extras before calling super.onCreate, then puts showName into the title. getUrl builds
 * the page address from the myHandicap string resource, the chosen player and the signed-in user.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebActivity;
import com.evlalin.golf.app.sys.SysModel;

public class HandicapActivity extends BaseWebActivity{
    
    String groupNo, playerName, showName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        playerName = getIntent().getStringExtra("playerName");
        groupNo = getIntent().getStringExtra("groupNo");
        showName = getIntent().getStringExtra("showName");
        // If showName is absent, empty, or the literal text "null", the signed-in user's nickname
        // is used in the title instead.
        if(showName == null || "null".equals(showName) || "".equals(showName)) {
            showName = SysModel.getUserInfo().getNickName();
        }
        super.onCreate(savedInstanceState);
		initTitle(String.format(getResources().getString(R.string.title_handicap), showName));
	}
	
	@Override
	protected String getUrl() {
		// Both values are appended as they are. For example, playerName "a" and userName "b" give
		// <myHandicap>?playerName=a&userName=b.
		return getResources().getString(R.string.myHandicap) + "?playerName=" + playerName + "&userName=" + SysModel.getUserInfo().getUserName();
	}
	
	/**
	 * Sets the centre title text and makes the back button behave like the system back key.
	 */
	protected void initTitle(String str) {
        TextView titleView;
        Button backButn;
        titleView = (TextView) findViewById(R.id.title_center_tv);
        titleView.setText(str);
        
        backButn = (Button) findViewById(R.id.title_back_butn);
        backButn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}

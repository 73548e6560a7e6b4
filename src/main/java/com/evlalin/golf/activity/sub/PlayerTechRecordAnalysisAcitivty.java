/*
 * Shows the analysis layout titled from the "title" extra and keeps the "playerName" extra in a
 * field.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;

public class PlayerTechRecordAnalysisAcitivty extends BaseActivity {

    private String playerName;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_totalrecord_analysis);
        // Both extras are read before initViews, because initViews uses title.
        playerName = getIntent().getStringExtra("playerName");
        title = getIntent().getStringExtra("title");
        initViews();
        requestData();



    }

    private void initViews(){
        initTitle(title);
    }

    private void requestData(){
    }
}

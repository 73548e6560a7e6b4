/*
 * Hosts a web page for editing the groups of a match-play event, with no native controls except a
 * title and back button. getUrl chooses the 2v2 page when the "fightType" extra is 1 and the 1v1
 * page otherwise, then appends the user name, event ids and team names from the intent.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.dialog.ShareDialog;

public class MatchPlayGroupEditActivity extends BaseWebActivity {
    ShareDialog dialog;
    int isShareType;
    String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle();
    }
    public void setTitle(){
        initTitle("编辑分组");
    }
    @Override
    protected void special() {

    }

    @Override
    public String getUrl() {
        // A missing fightType reads as 0 and so selects the 1v1 page.
        if(getIntent().getIntExtra("fightType", 0) == 1){
            url = getResources().getString(R.string.matchPlayGroupEdit2v2);
        }else{
            url = getResources().getString(R.string.matchPlayGroupEdit1v1);
        }
        // Missing ballsId or ballsMatchId extras become 0 in the query.
        url = url + "?userName="
                + SysModel.getUserInfo().getUserName() + "&ballsId="
                + getIntent().getLongExtra("ballsId", 0) + "&ballsMatchId="
                + getIntent().getLongExtra("ballsMatchId", 0)+
                "&teamNameA=" + getIntent().getStringExtra("teamNameA")+
                "&teamNameB=" + getIntent().getStringExtra("teamNameB")+
                "&deviceType=0";
        return url;
    }
    /**
     * The title back button finishes the screen directly.
     */
    protected void initTitle(String text) {

        ((TextView) findViewById(R.id.title_center_tv)).setText(text);
        ((Button) findViewById(R.id.title_back_butn))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}

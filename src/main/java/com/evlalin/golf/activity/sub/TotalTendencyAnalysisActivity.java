/*
 * Hosts the total-score trend fragment (TechScoreFragmentTab2) in a plain container screen. The
 * header always reads "<nickName>的总杆趋势分析", the toolbar can be hidden by the "hideToolbar" extra,
 * and a share button is shown when "isShareType" is above 0.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.statis.TechScoreFragmentTab2;

public class TotalTendencyAnalysisActivity extends BaseActivity {

    /**
     * Tag under which the fragment is placed in the container.
     */
    private static final String TAG = "FLAG_TAG";

    String title;
    String time;
    int isShareType;
    String dersc;
    String pageUrl;
    String url;

    ShareDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        setTitle();
        View view= findViewById(R.id.toolbar1);

        // The toolbar is hidden only when the extra is true and the view exists in the layout.
        if(getIntent().getBooleanExtra("hideToolbar",false)&&view!=null) {
            view.setVisibility(View.GONE);
        }

        TechScoreFragmentTab2 fragment = new TechScoreFragmentTab2();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, TAG);
        // Allows the commit after the state is saved without throwing, at the cost that the
        // transaction may not survive a state restore.
        fragmentTransaction.commitAllowingStateLoss();

    }



    public void setTitle() {
        title = getIntent().getStringExtra("title");
        isShareType = getIntent().getIntExtra("isShareType",0);
        dersc = getIntent().getStringExtra("dersc");
        time = getIntent().getStringExtra("time");
        // A missing title becomes "", although the overriding initTitle below does not read its
        // argument.
        if(title == null) {
            title = "";
        }
        initTitle(title);

        // Any positive share type reveals the right-hand title button.
        if(isShareType > 0) {
            findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
        }
    }



    /**
     * 获取title栏view后操作
     */
    @Override
    protected void initTitle(String title) {
        // 获取标题栏
        TextView center =  ((TextView)findViewById(R.id.title_center_tv));//设置标题
        // The header text comes from the "nickName" extra plus a fixed suffix instead of the title
        // argument, and the back button simply triggers onBackPressed.
        String nickName = getIntent().getStringExtra("nickName");
        center.setText(nickName+"的总杆趋势分析");

        Button back = ((Button)findViewById(R.id.title_back_butn));//返回按钮
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



    }


}

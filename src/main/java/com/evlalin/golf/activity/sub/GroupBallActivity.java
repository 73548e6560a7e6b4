/*
 * Hosts a MatchFragment that shows a group's games, passing it the group number, name, role and
 * opening tab from the launching intent. A title-bar filter button opens EndBallsActivity for the
 * same group. The fragment reports back through sendContent, which decides whether the filter
 * button is visible, and back presses are offered to the fragment first.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.fragment.clubroom.MatchFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;

import java.lang.ref.SoftReference;

public class GroupBallActivity extends BaseActivity implements IConnection, MatchFragment.MyNewIndex {

    private static final String TAG = "BALLS_TAG";
    private MatchFragment fragment;
    /**
     * Holds the same fragment as the fragment field, and is used only by onBackPressed.
     */
    private SoftReference<Fragment> mFragment;
    FrameLayout container;
    private Button shaixuan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        init();
    }

    protected void init() {
        // Puts the group name and a dash in front of the title suffix when the extra exists. For
        // example, "Eagles" gives "Eagles-" followed by the suffix. A missing name leaves only the
        // suffix.
        String title = null == getIntent().getStringExtra("groupName") ? "" : getIntent().getStringExtra("groupName") + "-";
        initTitle(title + "球局");
        container = findViewById(R.id.container);

        try {
            // 创建fragment对象和bundle
            fragment = new MatchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("groupNo", getIntent().getStringExtra("groupNo"));
            bundle.putString("groupName", getIntent().getStringExtra("groupName"));
            bundle.putInt("role", getIntent().getIntExtra("role", 0));
            bundle.putInt("openTab", getIntent().getIntExtra("openTab", 0));
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, fragment, TAG);
            // commitAllowingStateLoss lets the replace run even after the activity state has been
            // saved, at the cost that the transaction can be lost on restore.
            transaction.commitAllowingStateLoss();
            mFragment = new SoftReference<>(fragment);

            shaixuan = (Button) findViewById(R.id.title_right_btn);
            shaixuan.setText("筛选");
            shaixuan.setTextColor(Color.BLACK);
            shaixuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonTool.isFastDoubleClick()) {
                        Intent intent = new Intent(GroupBallActivity.this, EndBallsActivity.class);
                        // Appending "" turns an absent groupNo extra into the text "null" rather
                        // than a null extra.
                        intent.putExtra("groupNo", getIntent().getStringExtra("groupNo") + "");
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the fragment. If its onBackPressed returns true it has handled the
        // press; otherwise, or when the reference is empty, the activity's default back runs.
        if (mFragment != null && mFragment.get() != null && mFragment.get() instanceof BaseFragment) {
            if (!((BaseFragment)mFragment.get()).onBackPressed()) {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void sendContent(String content) {
        // 回调是 fragment传过来的值
        if(null != content && !"".equals(content)){
            if(content.equals("2")){
                shaixuan.setVisibility(View.VISIBLE);
            }else {
                shaixuan.setVisibility(View.GONE);
            }
            Log.i("TAHJDLLM","----"+content);
        }

    }
}

/*
 * Shows a group's events in a GameFragment2 placed in fg_game, with a search box above it. A
 * title-bar button opens SimpleBackActivity to start a new event for the group. Search text
 * reaches the fragment through filterData, which calls setFilterStr, from either the search button
 * or an editor action. The clear icon empties both the box and the filter.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.fragment.clubroom.GameFragment2;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;

import java.lang.ref.SoftReference;

public class GroupBallsActivity extends BaseActivity implements IConnection{

    private static final String TAG = "BALLS_TAG";
    private GameFragment2 fragment;
    private SoftReference<Fragment> mFragment;
    /**
     * Stored from the intent, but the click handlers below read the extras from the intent again
     * instead of this field.
     */
    private String groupNo;
    private EditText search;
    private ImageView delectImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        init();
    }

    protected void init() {
        String title = null == getIntent().getStringExtra("groupName") ? "" : getIntent().getStringExtra("groupName") + "-";
        initTitle(title + "赛事");
        groupNo = getIntent().getStringExtra("groupNo");
        search = (EditText) findViewById(R.id.search);
        delectImageView = (ImageView) findViewById(R.id.delect);
        delectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, hides the icon, empties the box and then resets the fragment
                // filter to "". The fragment field is assigned later in init, before any click can
                // happen.
                TDevice.hideSoftKeyboard(search);
                delectImageView.setVisibility(View.GONE);
                search.setText("");
                fragment.setFilterStr("");
            }
        });
        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (search.getText().toString() != null) {
                    // Sends the current text, even an empty one, as the filter and shows the clear
                    // icon.
                    filterData(search.getText().toString());
                    delectImageView.setVisibility(View.VISIBLE);
                } else {
                    filterData(search.getText().toString());
                    delectImageView.setVisibility(View.GONE);

                }
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d(TAG, search.getText().toString());
                if (search.getText().toString() != null) {
                    filterData(search.getText().toString());
                    delectImageView.setVisibility(View.VISIBLE);
                } else {
                    filterData(search.getText().toString());
                    delectImageView.setVisibility(View.GONE);

                }
                // Returning false leaves the action unconsumed, so the editor still runs its
                // default handling after the filter is applied.
                return false;
            }
        });

        try {
            // 创建fragment对象和bundle
            fragment = new GameFragment2();
            Bundle bundle = new Bundle();
            bundle.putString("groupNo", getIntent().getStringExtra("groupNo"));
            bundle.putString("groupName", getIntent().getStringExtra("groupName"));
            // Role defaults to 0 when the launching intent has no role extra.
            bundle.putInt("role", getIntent().getIntExtra("role", 0));
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fg_game, fragment, TAG);
            transaction.commitAllowingStateLoss();
            mFragment = new SoftReference<>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Button rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setText("发起赛事");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupBallsActivity.this, SimpleBackActivity.class);
                // Page 6 tells SimpleBackActivity which page to show. The group number and name
                // are forwarded from this screen's own intent.
                intent.putExtra("BUNDLE_KEY_PAGE", 6);
                intent.putExtra("groupNo", getIntent().getStringExtra("groupNo"));
                intent.putExtra("groupName", getIntent().getStringExtra("groupName"));
                startActivity(intent);
            }
        });
    }

    public void filterData(String str) {
        // Forwards the text to the fragment unchanged; all filtering happens there.
        fragment.setFilterStr(str);
    }

    @Override
    public void onBackPressed() {
        if (mFragment != null && mFragment.get() != null && mFragment.get() instanceof BaseFragment) {
            if (!((BaseFragment) mFragment.get()).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void commonConectResult(String resultString, int method) {
        // The base handler runs first, then the progress is closed. A null or empty result ends
        // processing with nothing else done.
        super.commonConectResult(resultString, method);
        ProgressManager.closeProgress();
        if (resultString == null || "".equals(resultString)) {
            return;
        }
        switch (method) {
            case 1025: {
                JSONObject jsonObject = JSONObject.parseObject(resultString);
                String isAdmin = jsonObject.getString("isAdmin");
                // the admin flag is read but not acted on
                "yes".equals(isAdmin);
            }

            break;
            default:
                break;
        }
    }
}

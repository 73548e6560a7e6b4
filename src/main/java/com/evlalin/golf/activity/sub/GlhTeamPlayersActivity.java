/*
 * Shows the players of one group by hosting GlhTeamPlayersFragment. The title is taken from the
 * "groupName" intent extra, and the "previewId" extra is passed on to the fragment as an argument.
 * A search box filters the fragment's list on every text change, and a clear icon appears only
 * while there is text. Like the team screen, it finishes on the FINISH_ACTIVITY broadcast and
 * offers Back to the fragment first.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.fragment.GlhTeamPlayersFragment;
import com.evlalin.golf.util.SimpleTextWatcher;

import java.lang.ref.SoftReference;

public class GlhTeamPlayersActivity extends BaseActivity {
    private static final String TAG = "BALLS_TAG";
    private SoftReference<Fragment> mFragment;
    private GlhTeamPlayersFragment fragment;
    private EditText search;
    private ImageView delectImageView;

    private String previewId;
    private String groupName;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(LaunchEventRecordActivity.FINISH_ACTIVITY)) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glh_team_players);
        Intent intent = getIntent();
        groupName = intent.getStringExtra("groupName");
        previewId = intent.getStringExtra("previewId");
        // initViews runs before init, but the text watcher reads the fragment field only when the
        // text changes, and init assigns that field right after initViews returns.
        initViews();
        init();
        IntentFilter filter = new IntentFilter(LaunchEventRecordActivity.FINISH_ACTIVITY);
        registerReceiver(mReceiver, filter);
    }

    public void initViews() {
        initTitle(groupName);
        search = (EditText) findViewById(R.id.search);
        delectImageView = (ImageView) findViewById(R.id.delect);
        search.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Empty text runs the fragment's search with "" and hides the clear icon. For
                // example, typing "a" searches "a" and shows the icon, and deleting it searches ""
                // and hides the icon again.
                if (TextUtils.isEmpty(s)) {
                    fragment.searchData("");
                    delectImageView.setVisibility(View.GONE);
                }else {
                    fragment.searchData(s.toString());
                    delectImageView.setVisibility(View.VISIBLE);
                }
            }
        });
        delectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher above, which in turn resets the search and
                // hides this icon; nothing else needs to be done here.
                search.setText("");
            }
        });

    }

    protected void init() {
        try {
            fragment = new GlhTeamPlayersFragment();
            Bundle bundle = new Bundle();
            // The fragment reads previewId from its arguments, so the arguments must be set before
            // the transaction is committed.
            bundle.putString("previewId", previewId);
            fragment.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, fragment,
                    TAG);
            ft.commitAllowingStateLoss();
            mFragment = new SoftReference<Fragment>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back is passed to the fragment first; the default Back runs only if the fragment is
        // gone, is not a BaseFragment, or returns false.
        if (mFragment == null || mFragment.get() == null || !(mFragment.get() instanceof BaseFragment) || !((BaseFragment) mFragment.get()).onBackPressed()) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}

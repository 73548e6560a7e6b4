/*
 * Hosts a ClubBallsFragment and drives its filters from the activity's controls. The "flag" extra
 * chooses between two modes. With "1", one title is used, the source tabs are visible and the
 * spinner has one order. Any other value uses another title, hides the tabs and the filter bar,
 * and reorders the spinner. Spinner picks map to a comma-separated ballState, the tabs to a source
 * of "club" or "user", and the search box to a search name. Each of these is pushed into the
 * fragment through its setters. onBackPressed lets the fragment consume the back press first.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.fragment.ClubBallsFragment;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ClubBallsActivity extends BaseActivity {
    private static final String TAG = "BALLS_TAG";
    /**
     * Read only by onBackPressed. The fragment field also holds the same instance.
     */
    private SoftReference<Fragment> mFragment;
    private EditText filter;
    private List<String> list;
    private ClubBallsFragment fragment;
    private ArrayAdapter<String> adapter;
    private Spinner spinner;
    private String ballState;
    private RadioGroup tabRadioGroup;
    private String flag;
    /**
     * Initial source handed to the fragment's constructor; the tabs change it later.
     */
    private String source = "club";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment_2);
        // Order matters. fullViews sets flag, ballState and the spinner labels, initViews builds
        // the spinner from those labels, and init creates the fragment with the current ballState.
        fullViews();
        initViews();
        init();
    }

    public void fullViews() {
        spinner = (Spinner) findViewById(R.id.spinner);
        tabRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);

        tabRadioGroup.setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());

        flag = getIntent().getStringExtra("flag");
        // The "flag" extra must be present, because equals is called on it.
        if (flag.equals("1")) {
            // Each mode's starting ballState matches what its first spinner entry maps to. That is
            // "2,4,6" here and "2,4,5,6,8" in the other mode, so the fragment starts on the filter
            // the spinner shows.
            ballState = "2,4,6";
            initTitle("俱乐部球局");
            tabRadioGroup.setVisibility(View.VISIBLE);
            list = new ArrayList<>();
            list.add("\u672A\u7ED3\u675F\u7403\u5C40");
            list.add("\u5168\u90E8");
            list.add("\u5DF2\u7ED3\u675F\u7403\u5C40");
        } else {
            ballState = "2,4,5,6,8";
            initTitle("我认领的球局");
            tabRadioGroup.setVisibility(View.GONE);
            list = new ArrayList<>();
            list.add("\u5168\u90E8");
            list.add("\u672A\u7ED3\u675F\u7403\u5C40");
            list.add("\u5DF2\u7ED3\u675F\u7403\u5C40");
            findViewById(R.id.filterView).setVisibility(View.GONE);
        }
    }

    public void initViews() {
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The two modes hold the same first two labels in swapped order, so their state
                // strings are swapped too. For example, outside mode "1", position 1 gives
                // "2,4,6". Position 2 gives "5" in both modes.
                if (flag.equals("1")) {
                    if (position == 0) {
                        ballState = "2,4,6";
                    } else if (position == 1) {
                        ballState = "2,4,5,6,8";
                    } else {
                        ballState = "5";
                    }
                } else {
                    if (position == 0) {
                        ballState = "2,4,5,6,8";
                    } else if (position == 1) {
                        ballState = "2,4,6";
                    } else {
                        ballState = "5";
                    }
                }
                // Selection callbacks arrive after onCreate returns, so the fragment created in
                // init already exists here.
                fragment.setBallState(ballState);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        filter = (EditText) findViewById(R.id.filter);
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDevice.hideSoftKeyboard(filter);
                findViewById(R.id.iv_clear).setVisibility(View.GONE);
                // Clearing the text fires the text watcher below, which also resets the fragment's
                // search name to null.
                filter.setText("");
                findViewById(R.id.iv_clear).setVisibility(View.GONE);
            }
        });

        filter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_clear).setVisibility(View.GONE);
                    // Emptying the box clears the search at once. Non-empty text is searched only
                    // when the keyboard's search action is used.
                    fragment.setSearchName(null);
                }
            }
        });

        filter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a query. Returning false lets the editor's
                // default handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    //点击搜索要做的事---查询
                    fragment.setSearchName(v.getText().toString());
                }
                return false;
            }
        });

    }

    protected void init() {
        try {
            // The fragment receives the ballState, source and flag that are current at this point.
            // commitAllowingStateLoss lets the commit go through even if the state has already
            // been saved.
            fragment = new ClubBallsFragment(ballState, source,flag);

            FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
            localFragmentTransaction.replace(R.id.container, fragment, TAG);
            localFragmentTransaction.commitAllowingStateLoss();
            mFragment = new SoftReference<Fragment>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Default back behavior is used when there is no fragment, when it has been collected, or
        // when it is not a BaseFragment. Otherwise the press goes to the fragment first, and a
        // true return consumes it.
        if (mFragment == null || mFragment.get() == null || !(mFragment.get() instanceof BaseFragment)) {
            super.onBackPressed();
        } else {
            BaseFragment fragment = (BaseFragment) mFragment.get();
            if (!fragment.onBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    private void doFilter(String property) {

    }


    /**
     * The tab's position decides the source: index 0 gives "club" and index 2 gives "user". Any
     * other index keeps the previous source, but it is still sent to the fragment again.
     */
    private class RadiuOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // 根据ID获取RadioButton的实例
            RadioButton rb = (RadioButton) group.findViewById(checkedId);
            int index = group.indexOfChild(rb);
            if (index == 0) {
                source = "club";
            } else if (index == 2) {
                source = "user";
            }
            fragment.setSource(source);
        }
    }
}

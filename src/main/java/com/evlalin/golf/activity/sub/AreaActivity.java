/*
 * Hosts an AreaFragment for a course screen in one of two modes: search mode when the "tag" extra
 * equals "tag", or city mode when a city name is passed. init reads the area and location extras,
 * sets up the title and right button, installs the fragment and hands it those extras. A search
 * action on the keyboard or the search button forwards the typed key to fragment.Key; in city mode
 * the button instead shares a mini program with a screenshot of the fragment container. Back
 * presses go to the fragment first.
 */
package com.evlalin.golf.activity.sub;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.fragment.AreaFragment;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.wxapi.WXUtil;

import java.lang.ref.SoftReference;
import java.net.URLEncoder;

public class AreaActivity extends BaseActivity {

    private String key;
    private EditText deitText;
    private Button title_right_btn;
    private String countryCode, cityCode, countryName, cityName, tag;
    private String value;
    private int flag;
    private double longitude;
    private double latitude;
    private static final String TAG = "BALLS_TAG"; // 用作FragmentTag
    private SoftReference<Fragment> mFragment; // 当前Fragment
    private AreaFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23+ both blocks run; the second adds the light status bar flag so icons are drawn
        // dark on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_key);
        init();
    }

    protected void init() {
        countryCode = getIntent().getStringExtra("countryCode");
        cityCode = getIntent().getStringExtra("cityCode");
        countryName = getIntent().getStringExtra("countryName");
        cityName = getIntent().getStringExtra("cityName");
        tag = getIntent().getStringExtra("tag");
        // Defaults to 0 when the caller passes no longitude or latitude.
        longitude = getIntent().getDoubleExtra("longitude",0);
        latitude = getIntent().getDoubleExtra("latitude",0);
        value = getIntent().getStringExtra("value");
        deitText = (EditText) findViewById(R.id.ed_search);
        title_right_btn = (Button) findViewById(R.id.title_right_btn);
        flag = getIntent().getIntExtra("flag", 0);
        title_right_btn.setOnClickListener(this);
        title_right_btn.setTextColor(Color.parseColor("#444144"));
        // Search mode shows the edit field and opens the keyboard right away.
        if (tag != null && tag.equals("tag")) {

            deitText.setVisibility(View.VISIBLE);
            deitText.setFocusable(true);
            deitText.requestFocus();
            //弹出键盘
            TDevice.showSoftKeyboard(deitText);


            initTitle("搜索球场");
            title_right_btn.setText("搜索");
            title_right_btn.setVisibility(View.VISIBLE);
        } else {

            deitText.setVisibility(View.GONE);
            findViewById(R.id.search_layout).setVisibility(View.GONE);
            title_right_btn.setVisibility(View.GONE);
            // Without a city name the button still reads "search" while the field is hidden, so
            // clicking it sends the hidden field's text, normally "".
            if (cityName != null) {
                initTitle(cityName + "地区球场");
                title_right_btn.setText("分享");
                title_right_btn.setVisibility(View.VISIBLE);
            } else {
                initTitle("搜索球场");
                title_right_btn.setText("搜索");
                title_right_btn.setVisibility(View.VISIBLE);
            }


        }

        deitText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 搜索事件
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty field is sent as "" rather than null.
                    key = TextUtils.isEmpty(deitText.getText()) ? "" : deitText.getText().toString();
                    fragment.Key(key);
                    return true;
                }
                return false;
            }
        });
        try {
            fragment = new AreaFragment();
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.replace(R.id.container, fragment, TAG);
            // The commit runs asynchronously, so setTag below reaches the fragment before it is
            // attached.
            t.commitAllowingStateLoss();
            // Kept as a SoftReference for onBackPressed; if it has been cleared, back falls
            // through to the default behaviour.
            mFragment = new SoftReference<Fragment>((Fragment) fragment);
            fragment.setTag(countryCode, cityCode, countryName, cityName, flag, tag,longitude,latitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment != null && mFragment.get() != null
                && mFragment.get() instanceof BaseFragment) {
            // The fragment gets the first chance at the back press; only a false return lets the
            // activity handle it.
            if (!((BaseFragment) mFragment.get()).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_right_btn:
                if (cityName != null) {
                    String path = "/pages/newScore/place";
                    String title = "附近球场天气果岭球道情况\n可查精确到球场的分时天气";
                    String describe = "";
                    Bitmap bitmap = ScreenShotUtil.getViewBitmap((View) findViewById(R.id.container));
                    // The page path with its busiType query is URL-encoded whole, so it travels as
                    // the single shareUrl parameter of the index page.
                    String jumpWX = "/pages/index/index?shareUrl=" + URLEncoder.encode(path + "?busiType=1");
                    WXUtil.shareMiniProgram(WXUtil.regToWx(this), path, title, describe, bitmap, jumpWX);
                } else {
                    //隐藏键盘
                    TDevice.hideSoftKeyboard(deitText);
                    key = TextUtils.isEmpty(deitText.getText()) ? "" : deitText.getText().toString();
                    fragment.Key(key);
                }
                break;
        }
    }


}

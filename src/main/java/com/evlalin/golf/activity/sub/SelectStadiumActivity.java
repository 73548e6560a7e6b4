/*
 * Hosts four course-picking pages (custom, nearby, frequent, area) in a swipeable pager that is
 * kept in step with a sliding tab bar and a radio group, and opens on the nearby page. The
 * intent's "flag" selects the mode: 0 titles the screen "选择球场" and hides sharing, while any other
 * value titles it "查找球场" and enables a mini-program share. Activity results are handed to the
 * fragment of the current page only. The search row opens AreaActivity with request 999, and a
 * course id and name returned from it are passed straight back as this activity's result.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysConst;
import com.evlalin.golf.fragment.CustomerCourseFragment;
import com.evlalin.golf.fragment.OfenFragment;
import com.evlalin.golf.fragment.SelectAreaFragment;
import com.evlalin.golf.fragment.VicinityFragment;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.ChildViewPager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.net.URLEncoder;
import java.util.ArrayList;

public class SelectStadiumActivity extends BaseActivity {
    private OfenFragment ofenFragment;
    private VicinityFragment vicinityFragment;
    private SelectAreaFragment selectAreaFragment;
    private CustomerCourseFragment customerCourseFragment;
    private RadioGroup tabRadioGroup;
    private ChildViewPager viewPager;
    private SlidingTabLayout mTabLayout;
    /**
     * The order must match the order fragments are added in initViews, because getPageTitle
     * indexes this array by page position.
     */
    private String[] titles = {"自定义", "附近", "常去", "地区"};
    private TextView mEtValue;
    //查找
    private TextView ed_search;

    private int flag;
    /**
     * Both stay 0.0 until a location callback sets them, and the share link uses whatever values
     * they hold at that time.
     */
    double longitude;//经度
    double latitude;//纬度
    private Button share;
    private String pageUrl;
    private String title;
    private String dersc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and 22 this only whitens the status bar; the next block also switches to dark
        // status icons on API 23 and up, so they remain visible on white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }

        // 版本适配
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_select_stadium);
        initViews();

    }

    public void initViews() {
        ed_search = findViewById(R.id.ed_search);
        // Handled in onClick below.
        findViewById(R.id.search_layout).setOnClickListener(this);
        share = findViewById(R.id.title_right_btn);
        share.setText("分享");
        share.setVisibility(View.VISIBLE);

        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 0) {
            initTitle("选择球场");
            share.setVisibility(View.GONE);
        } else {
            initTitle("查找球场");
        }
        vicinityFragment = new VicinityFragment();
        selectAreaFragment = new SelectAreaFragment();
        ofenFragment = new OfenFragment();
        customerCourseFragment = new CustomerCourseFragment();
        MyPagerAdater adater = new MyPagerAdater(getSupportFragmentManager());
        viewPager = (ChildViewPager) findViewById(R.id.tab_match_viewPager);
        tabRadioGroup = (RadioGroup) findViewById(R.id.matchTab_select_radiogroup);
        tabRadioGroup.setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());
        //自定义
        adater.addFragment(customerCourseFragment);
        adater.addFragment(vicinityFragment);
        adater.addFragment(ofenFragment);
        adater.addFragment(selectAreaFragment);
        // The custom-course fragment is not given the flag.
        vicinityFragment.setFlag(flag);
        ofenFragment.setFlag(flag);
        selectAreaFragment.setFlag(flag);
        viewPager.setAdapter(adater);
        viewPager.setScrollable(true);
        // A limit of 3 keeps all four pages alive, so the fragment fields still point at live
        // pages when results are forwarded.
        viewPager.setOffscreenPageLimit(3);
        // The adapter also listens for page changes and checks the matching radio button. The
        // radio listener moves the pager and returns early when it is already on that page, so the
        // two do not keep triggering each other.
        viewPager.setOnPageChangeListener(adater);
        mEtValue = findViewById(R.id.ed_content);
        mTabLayout = findViewById(R.id.sl_TabLayout);
        mTabLayout.setViewPager(viewPager);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int postion) {

            }

            @Override
            public void onTabReselect(int postion) {

            }
        });

        // Starts on index 1, the "附近" tab.
        mTabLayout.setCurrentTab(1);
        //微信
        share();

    }
    public void share() {
        WXUtil.regToWx(this);

        pageUrl = "/pages/newScore/place";
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dersc = "";
                title = "附近球场天气果岭球道情况\n可查精确到球场的分时天气";
                IWXAPI iwxapi = WXUtil.regToWx(SelectStadiumActivity.this);
                Bitmap bitmap = ScreenShotUtil.getViewBitmap((View) findViewById(R.id.content));
                // The screenshot is taken at click time. The link is the place page with
                // busiType=1 and the coordinates, URL-encoded as the shareUrl parameter of the
                // index page; for example, longitude 121.5 and latitude 31.2 give
                // "/pages/newScore/place?busiType=1&longitude=121.5&latitude=31.2", encoded.
                WXUtil.shareMiniProgram(iwxapi, pageUrl, title,
                        dersc, bitmap, "/pages/index/index?shareUrl=" +
                                URLEncoder.encode("/pages/newScore/place?busiType=1&longitude=" + longitude + "&latitude=" + latitude));
            }
        });
    }


    public void initGPS(){
        // When fine location is denied, both location permissions are requested; if the user
        // refuses, a prompt pointing to the app's settings is shown instead of starting location.
        if (CommonTool.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            new RxPermissions(this)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            startLocation();

                        } else {
                            TDevice.getAppDetailSettingIntent(this
                                    , "此功能需要访问手机SD卡权限",
                                    "\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                        }
                    });
        } else {
            startLocation();
        }
    }

    private void startLocation() {
        new LocationUtil().startLocation(this, 1, "network", new LocationUtil.LocationSuccessListener() {
            @Override
            public void onLocationChanged(Location location) {
                longitude = location.getLongitude();//经度
                latitude = location.getLatitude();//纬度
                // Also stored in SysConst, which onClick reads when opening the search screen.
                SysConst.LONGITUDE = longitude;
                SysConst.LATITUDE = latitude;
            }

            @Override
            public void onLocationFail() {

            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout:
                Intent intent1 = new Intent(SelectStadiumActivity.this, AreaActivity.class);
                intent1.putExtra("tag", "tag");
                intent1.putExtra("flag", flag);
                // Coordinates come from SysConst, so they are whatever the last location update
                // stored there.
                intent1.putExtra("longitude", SysConst.LONGITUDE);
                intent1.putExtra("latitude", SysConst.LATITUDE);
                startActivityForResult(intent1, 999);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only the fragment of the current page receives the result; for example, a result
        // arriving while page 2 is shown reaches only ofenFragment.
        if (viewPager.getCurrentItem() == 0) {
            customerCourseFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (viewPager.getCurrentItem() == 1) {
            vicinityFragment.onActivityResult(requestCode, resultCode, data);
        }


        if (viewPager.getCurrentItem() == 2) {
            ofenFragment.onActivityResult(requestCode, resultCode, data);
        }


        if (viewPager.getCurrentItem() == 3) {
            selectAreaFragment.onActivityResult(requestCode, resultCode, data);
        }

        // 如果是查找进来的

        if (resultCode == RESULT_OK && requestCode == 999) {

            String stadiumId = data.getStringExtra("stadiumId");// 球场id
            String stadiumName = data.getStringExtra("stadiumName");// 球场名称
            // The course is returned only when both id and name are present; otherwise the screen
            // stays open.
            if (stadiumId != null && stadiumName != null) {
                data.putExtra("stadiumId", stadiumId);
                data.putExtra("stadiumName", stadiumName);
                setResult(RESULT_OK, data);
                finish();
            }
        }

    }

    public class MyPagerAdater extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        private ArrayList<Fragment> fragments = new ArrayList<>();

        public MyPagerAdater(FragmentManager fm) {
            super(fm);
        }

        /**
         * Unlike addFragment, this does not call notifyDataSetChanged.
         */
        public void addFragments(ArrayList<Fragment> fragments) {
            this.fragments.addAll(fragments);
        }

        public void addFragment(Fragment fragment) {
            this.fragments.add(fragment);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Assumes the radio group's children are in the same order as the pages.
            RadioButton rb = (RadioButton) tabRadioGroup.getChildAt(position);
            rb.setChecked(true);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    //单选按钮布局的改变
    private class RadiuOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // The position is the checked button's index among the group's children, matching the
            // page order.
            int position = group.indexOfChild((RadioButton) group
                    .findViewById(checkedId));
            if (viewPager.getCurrentItem() == position) {
                return;
            }
            viewPager.setCurrentItem(position);
        }
    }


}

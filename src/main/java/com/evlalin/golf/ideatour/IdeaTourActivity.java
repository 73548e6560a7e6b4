/*
 * Hosts the course-inspection screen: a tab pager whose adapter is chosen by club id, plus a
 * title-bar button that reloads the map in the first tab. The activity also drives entering and
 * leaving a course session. inCourse checks GPS and starts InCourseActivity under request 1000,
 * and its result becomes a caddieInSession request; outCourse confirms and then sends
 * caddieOutSession. Network replies arrive in commonConectResult, where a successful enter or
 * leave triggers a fresh session query, and a stored session list then leads into getGPSInfo.
 * Trips to the location settings use request 1001, and the return from there records the current
 * GPS state.
 */
package com.evlalin.golf.ideatour;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.sub.InCourseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.Result;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.ChildViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;
import com.evlalin.golf.widget.ToastManager;

public class IdeaTourActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private PagerSlidingTabStrip mTabStrip;
    private SlidingTabPagerAdapter mTabAdapter;
    private ChildViewPager mViewPager;
    private Button loadAgain;
    /**
     * Course id taken from the launching intent; setRightBtn, outCourse, inCourse and
     * onActivityResult all pass it on to SysModel, InCourseActivity or the session requests.
     */
    private String courseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ideatour);
        initViews();
        setFilter();

        String nickName = getIntent().getStringExtra("nickName")!=null?getIntent().getStringExtra("nickName"):SysModel.getUserInfo().getNickName();
        initTitle("电子巡场");
        // Read after initViews has run, so view setup cannot depend on it; it is only consumed by
        // the session and in-course methods further down.
        courseId = getIntent().getStringExtra("courseId");

    }

    private void initViews() {
        // 初始化Tab导航条
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        mViewPager = (ChildViewPager) findViewById(R.id.main_tab_pager);
        // The adapter is built only once per activity instance; club "130" gets its own tab set,
        // and every other club gets the default one.
        if (mTabAdapter == null) {
            if ("130".equals(SysModel.getClubInfo().getClubId())){
                mTabAdapter = new TechScoreTab130PagerAdapter(getSupportFragmentManager(),
                        IdeaTourActivity.this, mViewPager);
            }else {
                mTabAdapter = new TechScoreTabPagerAdapter(getSupportFragmentManager(),
                        IdeaTourActivity.this, mViewPager);
            }

        }
        // 设置缓存数目，防止Fragment销毁
        mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setScrollable(false);
        // 绑定 Tab导航条 与 ViewPager
        mTabStrip.setViewPager(mViewPager);

        loadAgain = (Button) findViewById(R.id.title_right_btn);
        loadAgain.setText("重新加载");
        loadAgain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Assumes the adapter holds a CourseMapFragment at index 0 of its fragment array;
                // any other type there makes this cast throw ClassCastException.
                CourseMapFragment mapFragment = (CourseMapFragment)mTabAdapter.getFragments()[0];
                mapFragment.loadAgain();

            }
        });
        // Starts visible because a ViewPager opens on page 0; onPageSelected hides it on every
        // other page.
        loadAgain.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mTabStrip.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // Both the tab strip and the adapter receive every scroll and selection event, so the
        // adapter can react to page changes as well as the strip.
        mTabAdapter.onPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        mTabStrip.onPageSelected(position);
        mTabAdapter.onPageSelected(position);
        // The reload button only applies to the map page at index 0, the same fragment its click
        // handler targets.
        if (position == 0) {
            loadAgain.setVisibility(View.VISIBLE);
        } else {
            loadAgain.setVisibility(View.GONE);
        }
    }

    /**
     * 退出
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void setFilter() {

    }

    /**
     * Reuses the title-bar button that initViews set up for reloading and replaces its text and
     * listener. When SysModel reports an active session for courseId, it offers leaving; otherwise
     * it offers entering.
     */
    public void setRightBtn() {
        Button rightButton = (Button) findViewById(R.id.title_right_btn);
        if (SysModel.isInSession(courseId)) {
            rightButton.setText("离场");
            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    outCourse();
                }
            });

        } else {
            rightButton.setText("下场");
            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    inCourse();
                }
            });
        }
    }

    /**
     * The confirmation dialog cannot be dismissed by back or an outside touch. Only the positive
     * button sends the leave request, for the session instance SysModel holds for courseId, with
     * this activity as the callback.
     */
    public void outCourse() {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage("确定要离场吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        NetRequestTools.caddieOutSession(IdeaTourActivity.this, IdeaTourActivity.this,
                                SysModel.getSessionInst(courseId));
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }

                }).setCancelable(false).create();
        dialog.show();
    }

    /**
     * Entering requires the GPS provider. When it is off, the user is pointed to location settings
     * (request 1001) instead. When it is on, InCourseActivity is opened for a result under request
     * 1000, which onActivityResult turns into the enter-session request.
     */
    public void inCourse() {
        LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setCancelable(false);
            dialog.setTitle("温馨提示");
            dialog.setMessage("电子巡场功能需要获取位置信息，检测到您未开启定位，请打开定位?");
            dialog.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openSystemSetting();
                }
            });
            // A null listener lets the negative button simply close the dialog.
            dialog.setNegativeButton("取消", null);
            dialog.show();
        } else {
            Intent intent = new Intent(this, InCourseActivity.class);
            intent.putExtra("courseId", courseId);
            startActivityForResult(intent, 1000);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The return from the location settings screen always saves the GPS state. Other results
        // that are not RESULT_OK, or that carry no intent, are dropped.
        if (requestCode == 1001) {
            gpsStatus();
        } else if (resultCode == RESULT_OK && null != intent) {
            // The in-course screen is expected to return the first-half id, second-half id and
            // hole index. A missing extra comes back as null from getStringExtra and is passed on
            // unchanged.
            if (requestCode == 1000) {
                String fHalfId = intent.getStringExtra("fHalfId");
                String sHalfId = intent.getStringExtra("sHalfId");
                String holeIndex = intent.getStringExtra("holeIndex");
                NetRequestTools.caddieInSession(IdeaTourActivity.this, this, courseId, fHalfId, sHalfId, holeIndex);
            }
        }
    }

    @Override
    public void commonConectResult(String returnMsg, int requestCode) {
        ProgressManager.closeProgress();
        if (null != returnMsg && returnMsg.length() != 0) {
            String msg = "";
            {
                try {
                    if (requestCode == 1333) {
                        Result postR = JSON.parseObject(returnMsg, Result.class);
                        if ("100".equals(postR.getCode())) {
                            ToastManager.showToastInShortBottom(this, "下场成功");
                            // After a successful enter the caddie sessions are queried again; the
                            // leave branch below does the same.
                            NetRequestTools.queryCaddieSession(this, this);
                        } else {
                            // When the server sends no message, the toast shows the empty default
                            // held in msg.
                            msg = postR.getMsg() != null ? postR.getMsg() : msg;
                            ToastManager.showToastInLong(this, msg);
                        }
                    }else if (requestCode==1332){
                        Result postR = JSON.parseObject(returnMsg, Result.class);
                        if ("100".equals(postR.getCode())){
                            if (postR.getData()!=null){
                                // Only a successful reply that carries data updates the stored
                                // sessions. The caddieInstances array replaces whatever SysModel
                                // held, and then the GPS check runs against that new list.
                                JSONObject data = JSONObject.parseObject(postR.getData());
                                JSONArray caddieSession = data.getJSONArray("caddieInstances");
                                SysModel.setCaddieSession(caddieSession);
                                getGPSInfo();
                            }
                        }
                    }else if (requestCode == 1334){
                        Result postR = JSON.parseObject(returnMsg, Result.class);
                        if ("100".equals(postR.getCode())) {
                            NetRequestTools.queryCaddieSession(this, this);
                            ToastManager.showToastInShortBottom(this, "离场成功");

                        } else {
                            msg = postR.getMsg() != null ? postR.getMsg() : msg;
                            ToastManager.showToastInLong(this, msg);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * 获取GPS信息
     */
    public void getGPSInfo() {
        // 无定位权限时直接返回
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Either fine or coarse permission is enough to get here; with neither, the method returns
        // without prompting or requesting permission.
        initGPS();
    }

    /**
     * With GPS on, the location broadcast is sent. With GPS off, a prompt appears only when
     * SysModel's caddie session array is non-null and non-empty; otherwise nothing happens.
     */
    public void initGPS() {
        LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            sendBroadcast(new Intent("com.evlalin.golf.activity.itent.location"));
        } else {
            JSONArray caddieSession = SysModel.getCaddieSession();
            if (caddieSession != null && caddieSession.size() != 0) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setCancelable(false);
                dialog.setTitle("温馨提示");
                dialog.setMessage("电子巡场功能需要获取位置信息，检测到您未开启定位，请打开定位?");
                dialog.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSystemSetting();
                    }
                });
                // This dialog is not cancelable and has only the positive button, so closing it
                // always leads to the location settings screen.
                dialog.show();
            }

        }
    }

    public void openSystemSetting() {
        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request 1001 is what onActivityResult matches to record the GPS state on return,
        // whatever result code the settings screen gives.
        startActivityForResult(i, 1001);

    }

    /**
     * Stores through GotyeService whether the GPS provider is enabled at this moment: true when
     * on, false when off.
     */
    public void gpsStatus() {
        LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (!alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            GotyeService.saveGpsCheck(this, false);
        } else {
            GotyeService.saveGpsCheck(this, true);
        }
    }

}

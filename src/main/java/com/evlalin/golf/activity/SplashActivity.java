/*
 * Three-page intro pager built from TITLES and CONTENTS. A row of dots, one per title, shows the
 * current page through its selected state, and the start button appears only on the last page.
 * Tapping the button saves the installed versionCode through GotyeService.saveAppVersion, then
 * opens MainActivity when a user name is stored or LoginActivity when it is not, and finishes.
 */
package com.evlalin.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.LoginActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.service.GotyeService;

/**
 * 引导页：安装或升级后第一次启动时显示（WelcomActivity 比较保存的版本号）。
 * 看完后保存当前版本号，已登录进主页，否则进登录页。
 */
public class SplashActivity extends BaseActivity {
    /**
     * TITLES and CONTENTS must keep the same length, because getCount uses TITLES while
     * instantiateItem indexes CONTENTS at the same position.
     */
    private static final String[] TITLES = {"实时记分", "约球赛事", "球友圈子"};
    private static final String[] CONTENTS = {"逐洞记分，成绩卡、技术统计一目了然",
            "发起约球和赛事，报名、分组、直播一站完成", "分享精彩瞬间，结识更多球友"};

    private ViewPager mViewPager;
    private LinearLayout mDots;
    private View mStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mViewPager = (ViewPager) findViewById(R.id.splash_pager);
        mDots = (LinearLayout) findViewById(R.id.splash_dots);
        mStart = findViewById(R.id.splash_start);
        mStart.setOnClickListener(this);
        for (int i = 0; i < TITLES.length; i++) {
            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.selector_guide_bg);
            // 8 dp converted to pixels. At density 3 each dot is 24 px with 12 px margins on both
            // sides.
            int size = (int) (8 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            mDots.addView(dot, lp);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page is inflated with attachToRoot false and then added by hand, and the
                // page itself is returned as the key. This is why isViewFromObject can compare by
                // identity and destroyItem can remove it directly.
                View page = LayoutInflater.from(SplashActivity.this).inflate(R.layout.item_splash_page, container, false);
                ((TextView) page.findViewById(R.id.splash_title)).setText(TITLES[position]);
                ((TextView) page.findViewById(R.id.splash_content)).setText(CONTENTS[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });
        // Setting the adapter does not fire onPageSelected for the first page, so this call
        // selects the first dot and hides the start button.
        selectPage(0);
    }

    private void selectPage(int position) {
        // The dot count equals TITLES.length, so the index matches the page position.
        for (int i = 0; i < mDots.getChildCount(); i++) {
            mDots.getChildAt(i).setSelected(i == position);
        }
        // 最后一页显示“立即体验”
        mStart.setVisibility(position == TITLES.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.splash_start) {
            try {
                // If the package lookup fails, the error is only logged and navigation still
                // happens, but no version is saved.
                GotyeService.saveAppVersion(this, getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null user name is taken to mean nobody is logged in.
            if (SysModel.getUserInfo().getUserName() != null) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            finish();
        }
    }
}

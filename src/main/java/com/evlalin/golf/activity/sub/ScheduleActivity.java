/*
 * Shows a two-tab caddie schedule screen whose title carries today's MM-dd date and day of week,
 * and whose settings menu depends on the user's club role. onCreate builds the views and the
 * pager, then sends the role query; the reply arrives in commonConectResult, which either hides
 * the title's right button or builds the popup menu kept in dialog. The button listener and
 * onClick both rely on dialog, so the menu can only appear after a role reply other than "0" has
 * arrived. The two RadioButtons and the ViewPager stay in step: tab clicks move the pager, and
 * page changes restyle the tabs through initTab.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.fragment.sub.CaddieScheduleFragment;
import com.evlalin.golf.fragment.sub.CaddieSignOutFragment;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.Date;

public class ScheduleActivity extends BaseActivity {

    private ImageButton title_right_img_butn;
    /**
     * Popup settings menu built in commonConectResult; it stays null until a role reply other than
     * "0" arrives, and a new one replaces it on each such reply.
     */
    private PopupWindow dialog;

    private RadioButton tab1, tab2;
    private ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        initTitle(DateUtil.getDateString("MM-dd") + DateUtil.getDayOfWeek(new Date()) + "排班表");
        initView();
        fullViews();
        NetRequestTools.queryClubRoleForUser(this, this);

    }

    public void initView() {

        title_right_img_butn = (ImageButton) findViewById(R.id.title_right_img_butn);
        title_right_img_butn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the popup menu only exists once the user's club role allows settings
                if (dialog != null) {
                    dialog.showAsDropDown(title_right_img_butn);
                }

            }
        });

        tab1 = (RadioButton) findViewById(R.id.tab1);
        tab2 = (RadioButton) findViewById(R.id.tab2);

        viewpager = (ViewPager) findViewById(R.id.viewpager);

        // The adapter is also registered as the page-change listener, so swiping between pages
        // updates the tab styling as well.
        MyPagerAdater adater = new MyPagerAdater(getSupportFragmentManager());

        CaddieScheduleFragment scheduleFragment = new CaddieScheduleFragment();
        CaddieSignOutFragment signOutFragment = new CaddieSignOutFragment();

        // The order of addFragment calls fixes the page indices: the schedule fragment is page 0
        // (tab1) and the sign-out fragment is page 1 (tab2), matching the setCurrentItem indices
        // used by the tab listeners below.
        adater.addFragment(scheduleFragment);
        adater.addFragment(signOutFragment);
        viewpager.setAdapter(adater);
        viewpager.setOnPageChangeListener(adater);

        // Styles the tabs for page 0 up front, so they match the first page before any page change
        // has been reported.
        initTab(0);

        tab1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(0);
            }
        });

        tab2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(1);
            }
        });

    }

    /**
     * Gives the tab for the given page white text on a blue background and the other tab blue text
     * on a gray one; position 0 selects tab1 and any other value selects tab2, so with two pages
     * position 1 gives tab2 the blue look.
     */
    private void initTab(int position){
        if (position ==0){
            tab1.setTextColor(getResources().getColor(R.color.white));
            tab1.setBackground(getResources().getDrawable(R.drawable.main_blue_tab_left));

            tab2.setTextColor(getResources().getColor(R.color.blue));
            tab2.setBackground(getResources().getDrawable(R.drawable.main_gray_tab_right));
        }else{
            tab2.setTextColor(getResources().getColor(R.color.white));
            tab2.setBackground(getResources().getDrawable(R.drawable.main_blue_tab_right));

            tab1.setTextColor(getResources().getColor(R.color.blue));
            tab1.setBackground(getResources().getDrawable(R.drawable.main_gray_tab_left));
        }
    }

    /**
     * The list order defines the page positions; getItem and getCount read that list directly, so
     * a position outside the list size would throw.
     */
    public class MyPagerAdater extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        public MyPagerAdater(FragmentManager fm) {
            super(fm);
        }

        public void addFragments(ArrayList<Fragment> content) {
            fragments.addAll(content);
        }

        /**
         * notifyDataSetChanged after each add keeps getCount in step with the list even if pages
         * are added after the adapter is attached.
         */
        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
            this.notifyDataSetChanged();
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
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * Only page selection matters here; the scroll callbacks above are left empty.
         */
        @Override
        public void onPageSelected(int position) {
            initTab(position);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void fullViews() {

    }

    /**
     * Receives clicks from the popup's two entries; each entry closes the popup first, then opens
     * its own settings screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.caddieGroupSetting) {
            dialog.dismiss();
            startActivity(new Intent(this, ScheduleGroupSettingActivity.class));
        } else if (id == R.id.caddieStatusSetting) {
            dialog.dismiss();
            startActivity(new Intent(this, ScheduleCaddieStatusSettingActivity.class));
        }
    }

    @Override
    public void commonConectResult(String result, int requestType) {
        ProgressManager.closeProgress();
        // Empty or missing replies are ignored, but only after the progress indicator has been
        // closed.
        if (result == null || result.length() == 0) return;
        switch (requestType) {
            case 1375:
                JSONObject jsonObject = JSONObject.parseObject(result);
                // role "0": no settings; "1": group and status settings; otherwise status settings only
                if (!"0".equals(jsonObject.getString("role"))) {
                    title_right_img_butn.setVisibility(View.VISIBLE);
                    // Role "1" gets both entries wired to onClick; any other non-"0" role hides
                    // the group entry and wires only the status entry.
                    View popupView = getLayoutInflater().inflate(R.layout.schedule_view, null);
                    if ("1".equals(jsonObject.getString("role"))) {
                        popupView.findViewById(R.id.caddieGroupSetting).setOnClickListener(this);
                        popupView.findViewById(R.id.caddieStatusSetting).setOnClickListener(this);
                    } else {
                        popupView.findViewById(R.id.caddieGroupSetting).setVisibility(View.GONE);
                        popupView.findViewById(R.id.caddieStatusSetting).setOnClickListener(this);
                    }
                    // Focusable (last argument true) with outside touches enabled and a background
                    // drawable set, so a tap outside the menu can close it.
                    dialog = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    dialog.setTouchable(true);
                    dialog.setOutsideTouchable(true);
                    dialog.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                } else {
                    title_right_img_butn.setVisibility(View.GONE);
                }
                break;
        }
    }
}

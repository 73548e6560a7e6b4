/*
 * Hosts a three-page swipeable pager of sub-fragments, kept in step with a row of radio-button
 * tabs, and puts a count badge on each of three buttons. A broadcast with the action below carries
 * an index and a count; setBadgeView stores them per tab. Once all three tabs have reported,
 * setCurrentTab picks the opening page a single time. Tab clicks drive the pager through
 * RadiuOnCheckedChangeListener, and swipes check the matching radio button through
 * MyPagerAdater.onPageSelected. viewPager is set only in onCreateView, so any page switch must
 * come after it.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.fragment.clubroom.fragment.EventUpdateBadgeView;
import com.evlalin.golf.fragment.sub.AboutballAppliedFragment;
import com.evlalin.golf.fragment.sub.AboutballApplingFragment;
import com.evlalin.golf.fragment.sub.AboutballLiveFragment;
import com.evlalin.golf.view.BadgeView;
import com.evlalin.golf.view.ChildViewPager;

import java.util.ArrayList;

//关于球局
public class AboutBallFragment extends BaseFragment implements EventUpdateBadgeView {
    private View tabNewsView;
    private ChildViewPager viewPager;
    RadioGroup tabRadioGroup;
    private BadgeView mBvTweet1;
    private BadgeView mBvTweet2;
    private BadgeView mBvTweet3;
    private Button mButton1;
    private Button mButton2;
    private Button mButton3;

    private AboutballApplingFragment fragment0;
    private AboutballAppliedFragment fragment1;
    private AboutballLiveFragment fragment2;

    private IntentFilter filter;
    public static final String INTENT_ACTION_MESSAGE_RECEIVER = "com.evlalin.golf.messageReceiver";

    // 接收各tab提示数量的广播
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "index" extra defaults to 0, so such a broadcast counts for the first tab,
            // and a missing "count" counts as zero.
            int index = intent.getIntExtra("index", 0);
            int count = intent.getIntExtra("count", 0);
            setBadgeView(index, count);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Page numbers run 0 to 2 in the order the adapter received the fragments.
     */
    public void setCurrentViewPage(int pageNum) {
        viewPager.setCurrentItem(pageNum);
    }

    public void initviews(View v) {
        mButton1 = (Button) v.findViewById(R.id.mButton1);
        mButton2 = (Button) v.findViewById(R.id.mButton2);
        mButton3 = (Button) v.findViewById(R.id.mButton3);

        // Each badge is attached to its own button at the top-right corner with 10dp text.
        mBvTweet1 = new BadgeView(getActivity(), mButton1);
        mBvTweet1.setBadgePosition(BadgeView.POSITION_TOP_RIGHT); // 相对于控件的位置
        mBvTweet1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        mBvTweet2 = new BadgeView(getActivity(), mButton2);
        mBvTweet2.setBadgePosition(BadgeView.POSITION_TOP_RIGHT); // 相对于控件的位置
        mBvTweet2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        mBvTweet3 = new BadgeView(getActivity(), mButton3);
        mBvTweet3.setBadgePosition(BadgeView.POSITION_TOP_RIGHT); // 相对于控件的位置
        mBvTweet3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept in a field, so later calls reuse the same view tree, while the
        // receiver, pager and badges are set up again on each call.
        if (tabNewsView == null) {
            tabNewsView = inflater.inflate(R.layout.aboutball_fragment, null);
        }
        // The receiver is registered with the host activity, so any broadcast with this action
        // updates the stored counts.
        filter = new IntentFilter(INTENT_ACTION_MESSAGE_RECEIVER);
        getActivity().registerReceiver(receiver, filter);
        initChildPager(tabNewsView);
        initviews(tabNewsView);
        return tabNewsView;
    }

    private void initChildPager(View view) {

        tabRadioGroup = (RadioGroup) view.findViewById(R.id.matchTab_select_radiogroup);
        tabRadioGroup.setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());

        viewPager = (ChildViewPager) view.findViewById(R.id.tab_match_viewPager);
        // Pages go to the child fragment manager, which ties their lifecycle to this fragment
        // rather than to the activity.
        MyPagerAdater pager = new MyPagerAdater(getChildFragmentManager());
        
        fragment0 = new AboutballApplingFragment();
        fragment1 = new AboutballAppliedFragment();
        fragment2 = new AboutballLiveFragment();

        pager.addFragment(fragment0);
        pager.addFragment(fragment1);
        pager.addFragment(fragment2);
        viewPager.setAdapter(pager);

        viewPager.setScrollable(true);// 开启滑动功能
        
        // With only three pages, a limit of 3 keeps every page alive after it is first built, so
        // switching tabs never rebuilds a page.
        viewPager.setOffscreenPageLimit(3);//预加载的页面数量
        // The adapter doubles as the page listener so that a swipe checks the matching tab.
        viewPager.setOnPageChangeListener(pager);// 设置滑动监听事件
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreateView.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class RadiuOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The checked button's position among the group's children is used as the page index,
            // so the group must hold exactly the three radio buttons in page order.
            int i = group.indexOfChild((RadioButton) group.findViewById(checkedId));
            // Checking a tab from onPageSelected fires this listener again, and returning when the
            // pager is already on that page stops the two listeners from calling each other in a
            // loop.
            if (i == viewPager.getCurrentItem())
                return;
            viewPager.setCurrentItem(i);
        }
    }

    public class MyPagerAdater extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        /**
         * Page order is insertion order: fragment0, fragment1 and fragment2 become pages 0, 1 and
         * 2.
         */
        private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        public MyPagerAdater(FragmentManager fm) {
            super(fm);
        }

        public void addFragments(ArrayList<Fragment> fragments) {
            this.fragments.addAll(fragments);
        }

        /**
         * Notifies the pager after every add, so pages can still be added once the adapter is
         * attached.
         */
        public void addFragment(Fragment fragment) {
            this.fragments.add(fragment);
            this.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Mirrors a swipe onto the tab row, using the same child-index mapping as the radio
         * listener.
         */
        @Override
        public void onPageSelected(int position) {
            ((RadioButton) tabRadioGroup.getChildAt(position)).setChecked(true);
        }
    }

    // 未审核，已参加 ，直播 提示数量
    private int count1 = 0;
    private int count2 = 0;
    private int count3 = 0;
    /**
     * -1 marks a tab that has not reported yet.
     */
    private int index1 = -1;
    private int index2 = -1;
    private int index3 = -1;
    /**
     * Cleared once the opening page is chosen, so later broadcasts only update counts and never
     * move the pager.
     */
    private boolean isFirst = true;

    @Override
    public void setBadgeView(int index, int count) {
        // Indexes other than 0, 1 and 2 are ignored, but setCurrentTab still runs.
        switch (index) {
        case 0:
            index1 = index;
            count1 = count;
            break;
        case 1:
            index2 = index;
            count2 = count;
            break;
        case 2:
            index3 = index;
            count3 = count;
            break;
        }
        setCurrentTab();
    }

    public void setCurrentTab() {
        // Nothing happens until every tab has reported at least once.
        if (index1 != -1 && index2 != -1 && index3 != -1 && isFirst) {
			isFirst = false;
            // Priority is tab 1, then tab 0, then tab 2. For counts 0, 2 and 5 on tabs 0, 1 and 2
            // the pager opens on page 1, and for 3, 0 and 5 it opens on page 0.
            if (count2 > 0) { // 第2个tab有
                viewPager.setCurrentItem(1);
                return;
            }

            if (count1 > 0) { // 第1个tab有
                viewPager.setCurrentItem(0);
                return;
            }

            if (count3 > 0) { // 第3个tab有
                viewPager.setCurrentItem(2);
                return;
            }

            // When no count is above zero, the first page is shown.
            viewPager.setCurrentItem(0);
        }

    }

}

/*
 * Hosts a single scoring page (JFcjfFragment2) inside a non-swipeable ViewPager that is kept in
 * step with a radio-button tab group. Each time the view is created it requests the ball's hole
 * list and its current hole index. The reply in commonConectResult stores them and only then
 * builds the pager and the child page, so the child always starts with the fetched holes. The ball
 * role and activity results received before or after that point are forwarded to the child once it
 * exists.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.fragment.sub.JFcjfFragment2;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.ChildViewPager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JfFragment extends BaseTabFragment implements IConnection {
    Activity activity;
    View contentView;

    /**
     * Null until a successful hole reply arrives, and then passed to the child scoring page.
     */
    ArrayList<HoleBean> holeList = null;
    HoleBean openHole = null;
    long ballId;
    ArrayList<GolfPlayerBean> playerList;
    int ballStatus;
    int role;
    int holeIndex;
    int ballRole;
    int par;
    String course;
    int scoreType;
    int courseId;

    private class RadiuOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {//当RadioButton的状态发生改变的时候

            //由于RadioGroup是RadiuButton的容器，所以通过查找id，得到RadioButton的index
            int index = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
            //viewPager的下标和RadioButton的一致
            if (viewPager.getCurrentItem() == index) return;
            viewPager.setCurrentItem(index);
        }
    }

    RadioGroup tabRadioGroup;
    ChildViewPager viewPager;

    /**
     * Leaves every field at its default, so a page built this way requests hole info for ballId 0.
     */
    public JfFragment(int postion, int id, Intent intent) {

    }

    public JfFragment(long ballId, ArrayList<GolfPlayerBean> playerList, int ballStatus, int ballRole, int scoreType, String course, int courseId) {
        super();
        this.ballId = ballId;
        this.playerList = playerList;
        this.ballStatus = ballStatus;
        this.ballRole = ballRole;
        this.scoreType = scoreType;
        this.course = course;
        this.courseId = courseId;
    }

    /**
     * Only role is stored; the ballStatus field keeps the value given to the constructor.
     */
    public void setRole(int role, int ballStatus) {
        this.role = role;
    }

    @Override
    public void setBallRole(int ballRole) {
        this.ballRole = ballRole;
        if (fragment0 != null) {
            fragment0.setBallRole(ballRole);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    public JFcjfFragment2 fragment0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (contentView == null) {
            contentView = inflater.inflate(R.layout.golf_club_manager_activity_fragment, null);
        }

        // The cached view may still be attached to the previous container, and a view can have
        // only one parent, so it is detached before being returned again.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }

        // Sent on every view creation, so the pager is rebuilt each time a reply comes back.
        NetRequestTools.getBallHoleAndOpenHoleInfo(activity, this, ballId, 0);


        return contentView;
    }

    private void initChildPager(View contentView) {
        tabRadioGroup = (RadioGroup) contentView.findViewById(R.id.radiogroup);
        viewPager = (ChildViewPager) contentView.findViewById(R.id.child_viewPager);
        MyPagerAdater pagerAdapter = new MyPagerAdater(getChildFragmentManager());

        // The pager adapter reuses a page already held by the child fragment manager, so keep that one.
        Fragment existing = getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
        if (existing instanceof JFcjfFragment2) {
            fragment0 = (JFcjfFragment2) existing;
        } else {
            fragment0 = new JFcjfFragment2(holeIndex, ballId, playerList, holeList, ballStatus, course, courseId);
        }
        // Role and score type are applied to a reused page as well as to a new one, so both
        // reflect the latest values.
        fragment0.setBallRole(ballRole);
        fragment0.setScoreType(scoreType);
        pagerAdapter.addFragment(fragment0);

        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Swiping is turned off, so pages change only through the radio group.
        viewPager.setScrollable(false);
        viewPager.setOnPageChangeListener(pagerAdapter);//设置viewPager页面切换监听
    }

    //ViewPager适配器
    public class MyPagerAdater extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        public MyPagerAdater(FragmentManager fm) {
            super(fm);
        }

        /**
         * Unlike addFragment, this does not call notifyDataSetChanged, so it must be called before
         * the adapter is attached.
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
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int postion) {
            // Assumes the radio group's children are RadioButtons placed in the same order as the
            // pages.
            RadioButton radioButton = (RadioButton) tabRadioGroup.getChildAt(postion);//切换ViewPager时更改按钮状态
            radioButton.setChecked(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed straight to the scoring page, which started the activities that
        // produce them.
        if (fragment0 != null) {
            fragment0.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void commonConectResult(String str, int commandId) {
        // An empty reply is ignored; a non-100 code is also dropped without any message.
        if (!str.equals("")) {
            try {
                JSONObject json = new JSONObject(str);
                String code = json.getString("code");
                if (code.equals("100")) {
                    JSONArray array = json.getJSONArray("holeList");
                    System.out.println(str);

                    holeList = (ArrayList<HoleBean>) com.alibaba.fastjson.JSONArray.parseArray(array.toString(), HoleBean.class);
                    // With no holes the page cannot score, so the pager is not built and only the
                    // toast is shown.
                    if (holeList.size() == 0) {
                        ToastManager.showToastInShortBottom(getActivity(), "无球场数据，无法记分。");
                        return;
                    }
                    // A missing holeIndex throws JSONException, which skips building the pager
                    // just as a bad reply does.
                    holeIndex = json.getInt("holeIndex");
                    initChildPager(contentView);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public int commonConectResult(String messageString) {
        return 0;
    }

    @Override
    public int loginResultArrive(String gameInfo, Object request) {
        return 0;
    }
}

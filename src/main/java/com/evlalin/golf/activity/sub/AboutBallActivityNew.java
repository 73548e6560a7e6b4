/*
 * Hosts a three-tab screen for ball games. The tabs switch the shared Index between "other",
 * "self" and "balls". On creation it asks the server for the user's own ball activities, and the
 * reply (flag 1226) picks the first tab: "self" if any entries came back, otherwise "other". The
 * "other" and "self" tabs reuse or rebuild an AboutBallFragmentNew through refreshFragment, and
 * "balls" swaps in an EventRegistrationListFragment through changeFragment. The title-bar button
 * opens a popup filter chosen by Index. Picking a filter entry sets scopeType or ballsScopeType,
 * hides the popup and refreshes the fragment. The send link starts a different screen depending on
 * the tab.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.bean.AboutBallBean;
import com.evlalin.golf.dialog.PopupDialog;
import com.evlalin.golf.fragment.AboutBallFragmentNew;
import com.evlalin.golf.fragment.EventRegistrationListFragment;
import com.evlalin.golf.util.NetRequestTools;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class AboutBallActivityNew extends BaseActivity {
    private static final String TAG = "BALLS_TAG";
    private SoftReference<Fragment> mFragment;
    private Fragment fragment;
    private Button rightBtn;
    private RadioGroup tabRadioGroup;
    /**
     * Current tab key, one of "other", "self" or "balls". It decides which filter popup the title
     * button opens, which fragment type is loaded and which screen the send link starts.
     */
    private String Index = "other";
    private int scopeType = -1;//默认为全部约球
    private int ballsScopeType = -1;//默认为全部赛事
    private TextView aboutBallSend;
    /**
     * The most recently shown filter popup, kept so the click handler can hide it after an entry
     * is picked.
     */
    private PopupDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about_ball_new);
        aboutBallSend = (TextView) this.findViewById(R.id.aboutBallSend);
        aboutBallSend.setOnClickListener(this);
        //统计约球或者赛事报名信息
        NetRequestTools.getBallActivityList(this, this, 1,
                1, "self", scopeType);
        // The reply handler checks a button in tabRadioGroup, and only init assigns that field and
        // its listener.
        init();
    }

    protected void init() {
        this.initTitle(this.getResources().getString(R.string.nav_date));
        Drawable drawable = getResources().getDrawable(R.drawable.about_ball_select);
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to its minimum
        // size; without them the arrow would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        rightBtn.setText(this.getResources().getString(R.string.about_ball_select));
        rightBtn.setCompoundDrawables(null, null, drawable, null);//把箭头放在文字的右边
        tabRadioGroup = (RadioGroup) this.findViewById(R.id.radiogroup);
        tabRadioGroup.setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());
    }

    /**
     * 增加fragment
     */
    public void fullFragment(String index) {
        try {
            // Builds a new fragment on every call, passing the tab key and the current scopeType
            // as arguments.
            fragment = new AboutBallFragmentNew();
            Bundle bundle = new Bundle();
            bundle.putString("Index", index);
            bundle.putInt("scopeType", scopeType);
            fragment.setArguments(bundle);
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Every fragment goes in under the same TAG, so the container only ever holds the
            // latest one.
            mFragmentTransaction.replace(R.id.container, fragment, TAG);
            mFragmentTransaction.commitAllowingStateLoss();
            mFragment = new SoftReference<Fragment>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 实时更新数据
     */
    public void refreshFragment() {
        // A new AboutBallFragmentNew is built when nothing is loaded yet or the event list is
        // showing. Otherwise the existing fragment gets the new Index and scopeType through
        // setTag, without a fragment transaction.
        if (fragment == null || !(fragment instanceof AboutBallFragmentNew)) {
            fullFragment(Index);
        } else {
            ((AboutBallFragmentNew) fragment).setTag(Index, scopeType);
        }
    }

    /**
     * 更改fragment对应关系
     */
    public void changeFragment() {
        // Coming from an "other"/"self" list, the event list replaces it with ballsScopeType as
        // its argument. A later call with the event list already showing takes the else branch
        // instead.
        if (fragment != null && fragment instanceof AboutBallFragmentNew) {//报名战列表加载
            fragment = new EventRegistrationListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("scopeType", ballsScopeType);
            fragment.setArguments(bundle);
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.container, fragment, TAG);
            mFragmentTransaction.commitAllowingStateLoss();
            mFragment = new SoftReference<Fragment>(fragment);
        } else {
            /**
             * 已经加载过 则实时更新数据
             */
            EventRegistrationListFragment fragments = (EventRegistrationListFragment) fragment;
            // In this branch fragment is either null or an EventRegistrationListFragment. When it
            // is null, the cast gives null and nothing is loaded.
            if (fragments != null) {
                fragments.setTag(Index, ballsScopeType);
            }
        }

    }

    public void onBackPressed() {
        if ((mFragment == null)
                || (mFragment.get() == null)
                || !(mFragment.get() instanceof BaseFragment)
                || (!((BaseFragment) mFragment.get())
                .onBackPressed()))
            super.onBackPressed();
    }

    /**
     * The 999 result from newSendBallActivity started in onClick is received here and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_btn:
                // On the "self" tab neither branch runs, and that tab also hides this button.
                if ("other".equals(Index)) {
                    aboutBallFilter(v);//其他约球
                } else if ("balls".equals(Index)) {
                    ballsFilter(v);
                }
                break;
            // The filter entries exist only inside the popup, so dialog has already been assigned
            // by ballsFilter or aboutBallFilter before any of these cases can run.
            case R.id.allballsView://全部赛事
                ballsScopeType = -1;
                dialog.hide();
                changeFragment();
                break;
            case R.id.openballsView://公开赛事
                ballsScopeType = 0;
                dialog.hide();
                changeFragment();
                break;
            case R.id.groupballsView://私密赛事
                ballsScopeType = 1;
                dialog.hide();
                changeFragment();
                break;
            case R.id.allAboutBall://全部约球
                scopeType = -1;
                dialog.hide();
                refreshFragment();
                break;
            case R.id.allgroupView://可参与球队
                scopeType = 1;
                dialog.hide();
                refreshFragment();
                break;
            case R.id.friendView://可参与好友
                scopeType = 3;
                dialog.hide();
                refreshFragment();
                break;
            case R.id.openGroupView://可参与公开球队
                scopeType = 0;
                dialog.hide();
                refreshFragment();
                break;
            case R.id.aboutBallSend://报名战  发起
                // Both the "other" and "self" tabs start newSendBallActivity. The "balls" tab
                // starts the event launch screen with groupNo "0" and expects no result.
                if (!"balls".equals(Index)) {//除了报名战列表之外
                    Intent intent = new Intent(this, newSendBallActivity.class);
                    startActivityForResult(intent, 999);
                } else {
                    Intent intent = new Intent(this, LaunchEventRegistrationActivity.class);
                    intent.putExtra("groupNo", "0");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 选择约球范围菜单显示
     */
    public void aboutBallFilter(View v) {
        // A fresh popup view is inflated on each call, so only the entry matching the current
        // scopeType is highlighted.
        View mView = getLayoutInflater().inflate(R.layout.list_filter_aboutball, null);
        TextView allAboutBall = (TextView) mView.findViewById(R.id.allAboutBall);
        ImageView mIvall = (ImageView) mView.findViewById(R.id.mIvall);
        TextView openGroup = (TextView) mView.findViewById(R.id.openGroup);
        ImageView mIvopenGroup = (ImageView) mView.findViewById(R.id.mIvopenGroup);
        TextView friend = (TextView) mView.findViewById(R.id.friend);
        ImageView mIvfriend = (ImageView) mView.findViewById(R.id.mIvfriend);
        TextView allgroup = (TextView) mView.findViewById(R.id.allgroup);
        ImageView mIvallgroup = (ImageView) mView.findViewById(R.id.mIvallgroup);

        // The values match those set in onClick: -1 all, 0 open teams, 3 friends, 1 teams. For
        // example, scopeType 3 colours the friend row green and shows its tinted check icon.
        if (scopeType == -1) {
            allAboutBall.setTextColor(getResources().getColor(R.color.green_text));
            mIvall.setVisibility(View.VISIBLE);
            mIvall.setImageDrawable(getResources().getDrawable(R.drawable.ioc_simulation_score_1));
            mIvall.setColorFilter(Color.parseColor("#0ba744"));
        }
        if (scopeType == 0) {
            openGroup.setTextColor(getResources().getColor(R.color.green_text));
            mIvopenGroup.setVisibility(View.VISIBLE);
            mIvopenGroup.setImageDrawable(getResources().getDrawable(R.drawable.ioc_simulation_score_1));
            mIvopenGroup.setColorFilter(Color.parseColor("#0ba744"));
        }
        if (scopeType == 3) {
            friend.setTextColor(getResources().getColor(R.color.green_text));
            mIvfriend.setVisibility(View.VISIBLE);
            mIvfriend.setImageDrawable(getResources().getDrawable(R.drawable.ioc_simulation_score_1));
            mIvfriend.setColorFilter(Color.parseColor("#0ba744"));
        }
        if (scopeType == 1) {
            allgroup.setTextColor(getResources().getColor(R.color.green_text));
            mIvallgroup.setVisibility(View.VISIBLE);
            mIvallgroup.setImageDrawable(getResources().getDrawable(R.drawable.ioc_simulation_score_1));
            mIvallgroup.setColorFilter(Color.parseColor("#0ba744"));
        }

        // The listeners go on the row containers, except the "all" row, whose text view itself
        // carries the id handled in onClick.
        mView.findViewById(R.id.allAboutBall).setOnClickListener(this);//全部约球
        mView.findViewById(R.id.openGroupView).setOnClickListener(this);//可参与公开球队
        mView.findViewById(R.id.friendView).setOnClickListener(this);//可参与好友
        mView.findViewById(R.id.allgroupView).setOnClickListener(this);//可参与球队
        // The popup is anchored to the clicked title button, and the new dialog replaces the
        // reference to any earlier one.
        dialog = new PopupDialog(this, v, mView);
        dialog.show();
    }

    /**
     * 选择赛事类型菜单栏
     */
    public void ballsFilter(View v) {
        // Same pattern as aboutBallFilter, for the event scopes -1 all, 0 public and 1 private,
        // which onClick stores in ballsScopeType.
        View mView = getLayoutInflater().inflate(R.layout.list_filter_balls, null);
        TextView allballs = (TextView) mView.findViewById(R.id.allballs);
        ImageView mIvallballs = (ImageView) mView.findViewById(R.id.mIvallballs);
        TextView openballs = (TextView) mView.findViewById(R.id.openballs);
        ImageView mIvopenballs = (ImageView) mView.findViewById(R.id.mIvopenballs);
        TextView groupballs = (TextView) mView.findViewById(R.id.groupballs);
        ImageView mIvgroupballs = (ImageView) mView.findViewById(R.id.mIvgroupballs);

        if (ballsScopeType == -1) {
            allballs.setTextColor(getResources().getColor(R.color.green_text));
            mIvallballs.setVisibility(View.VISIBLE);
            mIvallballs.setImageDrawable(getResources().getDrawable(R.drawable.ioc_simulation_score_1));
            mIvallballs.setColorFilter(Color.parseColor("#0ba744"));
        }
        if (ballsScopeType == 0) {
            openballs.setTextColor(getResources().getColor(R.color.green_text));
            mIvopenballs.setVisibility(View.VISIBLE);
            mIvopenballs.setImageDrawable(getResources().getDrawable(R.drawable.ioc_simulation_score_1));
            mIvopenballs.setColorFilter(Color.parseColor("#0ba744"));
        }
        if (ballsScopeType == 1) {
            groupballs.setTextColor(getResources().getColor(R.color.green_text));
            mIvgroupballs.setVisibility(View.VISIBLE);
            mIvgroupballs.setImageDrawable(getResources().getDrawable(R.drawable.ioc_simulation_score_1));
            mIvgroupballs.setColorFilter(Color.parseColor("#0ba744"));
        }

        mView.findViewById(R.id.allballsView).setOnClickListener(this);//全部赛事
        mView.findViewById(R.id.openballsView).setOnClickListener(this);//公开赛事
        mView.findViewById(R.id.groupballsView).setOnClickListener(this);//私密赛事
        dialog = new PopupDialog(this, v, mView);
        dialog.show();
    }

    @Override
    public void commonConectResult(String res, int flag) {
        super.commonConectResult(res, flag);
        List<AboutBallBean> mBallActivityEntities = new ArrayList<AboutBallBean>();
        // The whole reply is parsed once, and the entity list is built before the flag is looked
        // at.
        JSONObject resObjects = JSONObject.parseObject(res);
        // Expects the reply to carry a "ballActivityEntities" array; without it the list stays empty.
        if (resObjects != null && resObjects.get("ballActivityEntities") != null) {
            mBallActivityEntities = JSONArray.parseArray(
                    resObjects.get("ballActivityEntities")
                            .toString(), AboutBallBean.class);
        }
        // Keeps the size() check below from ever seeing null if parseArray returns null.
        if (mBallActivityEntities == null) {
            mBallActivityEntities = new ArrayList<AboutBallBean>();
        }
        switch (flag) {
            case 1226://统计约球或者赛事报名信息
                if (mBallActivityEntities.size() > 0) {
                    // Checking the third child, the "self" tab, fires the tab listener when that
                    // tab was not already checked. The listener sets Index to "self" and may load
                    // a fragment, which the fullFragment call below then replaces.
                    RadioButton radioButton = (RadioButton) tabRadioGroup.getChildAt(2);
                    radioButton.setChecked(true);
                    fullFragment("self");//有报名赛事或者约球显示我发起的
                } else {
                    // Index keeps its initial value "other" here, which matches the fragment being
                    // loaded.
                    fullFragment("other");//默认显示其他约球
                }
                break;
        }
    }

    //添加选中监听
    private class RadiuOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
            RadioButton checkRadioButton = (RadioButton) radioGroup.findViewById(checkId);
            // Tabs are matched by child position in the group, not by view id. Only positions 0, 2
            // and 4 are handled, and any other position changes nothing.
            int index = radioGroup.indexOfChild(checkRadioButton);
            switch (index) {
                case 0:
                    Index = "other";
                    rightBtn.setVisibility(View.VISIBLE);
                    refreshFragment();//其他约球
                    aboutBallSend.setText("发起一组约球");
                    break;
                case 2:
                    Index = "self";
                    // The "self" tab has no filter menu, so the title button is hidden there.
                    rightBtn.setVisibility(View.GONE);
                    refreshFragment();
                    aboutBallSend.setText("发起一组约球");
                    break;
                case 4:
                    Index = "balls";
                    rightBtn.setVisibility(View.VISIBLE);
                    // The "balls" tab goes through changeFragment, not refreshFragment, so it
                    // shows the event list filtered by ballsScopeType.
                    changeFragment();
                    aboutBallSend.setText("发起赛事或者活动报名");
                    break;
            }
        }
    }
}

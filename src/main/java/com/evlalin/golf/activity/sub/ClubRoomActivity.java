/*
 * Hosts a group's club room as four swipeable pages (group chat, matches, live events, votes) kept
 * in step with a row of radio-button tabs, plus a drop-down menu behind the title's right button.
 * onCreate reads the group and starting tab from the intent, asks the server for the user's role
 * in the group, then builds the views. The role reply, handled in commonConectResult, is passed to
 * the match and event pages and decides which menu entries show. Tab clicks move the pager, swipes
 * re-check the tabs, and each page change pauses the page being left and resumes the new one. Menu
 * clicks start other screens with the group number.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.MatchEndSelectedActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GroupVoteRule;
import com.evlalin.golf.fragment.clubroom.EventFragment;
import com.evlalin.golf.fragment.clubroom.MatchFragment;
import com.evlalin.golf.fragment.clubroom.VoteFragment;
import com.evlalin.golf.im.fragment.GolfConversationFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;

public class ClubRoomActivity extends BaseActivity implements View.OnClickListener, IConnection, MatchFragment.MyNewIndex {


    View menuItemSaishi;
    /**
     * Index of the page now shown, 0 to 3 matching the TAB_ constants; onPageSelected reads it to
     * pause the page being left before overwriting it.
     */
    private int currentPageIndex = 0;
    private String title = "";
    private String groupNo = "";


    View menuItemSecretary;

    ViewPager viewPager;
    RadioGroup radioGroup;
    RadioButton tab0;
    RadioButton tab1;
    RadioButton tab2;
    RadioButton tab3;

    FragmentContentAdapter adapter;

    GolfConversationFragment conversationFragment;
    MatchFragment matchFragment;
    EventFragment eventFragment;
    VoteFragment voteFragment;

    /**
     * Passed to the match and event pages as their starting sub-tab; 0 when the intent carries
     * none.
     */
    private int ballType;

    /**
     * The user's role in the group from the 1025 reply; 0 until that reply arrives with code
     * "100". The menu's visibility and the actions of items 8 and 12 branch on it.
     */
    private int role;
    /**
     * Read only in onPageSelected, where the page-index parameter of the same name shadows it,
     * hence the ClubRoomActivity.this prefix there.
     */
    private int newIndex;
    View moreBtn;
    PopupWindow menuView;

    private View menuItem12;
    private View menuItem13;
    private TextView tv;
    private ImageView img;
    private TextView tv_sendvote;
    private ImageView img_sendvote;


    private IntentFilter filter;

    /**
     * These positions hold only because initContentViews adds the pages in the order chat, match,
     * event, vote.
     */
    private static final int TAB_CHAT = 0;
    private static final int TAB_MATCH = 1;
    private static final int TAB_LIVE = 2;
    private static final int TAB_VOTE = 3;
    private String openfanwei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_room_layout);
        currentPageIndex = this.getIntent().getIntExtra("openTab", TAB_CHAT);
        // An out-of-range openTab, say 5 or -1, falls back to the chat page, so setCurrentItem and
        // the tab check in initContentViews always get a valid index.
        if (currentPageIndex < TAB_CHAT || currentPageIndex > TAB_VOTE) {
            currentPageIndex = TAB_CHAT;
        }
        ballType = this.getIntent().getIntExtra("ballType", 0);
        title = this.getIntent().getStringExtra("groupName");
        groupNo = this.getIntent().getStringExtra("groupNo");
        openfanwei = this.getIntent().getStringExtra("openfanwei");
        // The chat page reads its conversation from the intent: this room is the team's group chat.
        getIntent().putExtra("targetId", groupNo).putExtra("ConversationType", io.rong.imlib.model.Conversation.ConversationType.GROUP.getName());

        this.filter = new IntentFilter("com.evlalin.matchEndFragment");
        // The reply comes back through commonConectResult with type 1025 and uses the fragments
        // and menu views that initViews builds, so those must exist by the time the reply is
        // handled.
        NetRequestTools.getPlayerRoleInGroup(this, this,
                SysModel.getUserInfo().getUserName(), groupNo);

        initViews();

    }
    private void initViews() {

        initTitle(title);
        initContentViews();
        moreBtn = findViewById(R.id.title_right_img_butn);
        moreBtn.setVisibility(View.VISIBLE);
        moreBtn.setOnClickListener(new MoreBtnClickedListener());
        // Built once here and reused by every showMenuPopWindow and hideMenuPopWindow call.
        menuView = getMenuPopWindow();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inflates the menu, wires items 3, 8, 9, 12 and 13 to this activity's onClick, and keeps the
     * views that the role reply later reveals or relabels.
     */
    public PopupWindow getMenuPopWindow() {
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup vg = (ViewGroup) inflater.inflate(
                R.layout.menu_group_manage, null);
        tv=(TextView) vg.findViewById(R.id.text_send);
        img=(ImageView)vg.findViewById(R.id.img_send);
        img_sendvote=(ImageView)vg.findViewById(R.id.img_sendvote);

        vg.findViewById(R.id.mainMenuItem3).setOnClickListener(this);

        vg.findViewById(R.id.mainMenuItem9).setOnClickListener(this);

        menuItemSecretary = vg.findViewById(R.id.mainMenuItem8);
        menuItemSecretary.setOnClickListener(this);

        menuItem12 = vg.findViewById(R.id.mainMenuItem12);
        menuItem12.setOnClickListener(this);

        menuItem13 = vg.findViewById(R.id.mainMenuItem13);
        menuItem13.setOnClickListener(this);


        // The window is focusable with outside touches enabled, so a tap outside closes it; the
        // transparent background drawable is what lets PopupWindow act on those outside touches.
        final PopupWindow pw = new PopupWindow(vg, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setContentView(vg);
        pw.setAnimationStyle(R.style.menuPopAnimStyle);
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pw.setOutsideTouchable(true);
        return pw;
    }

    boolean isMenuShow = false;
    public void hideMenuPopWindow() {
        menuView.dismiss();
        isMenuShow =false;
    }
    public void showMenuPopWindow() {
        // Drops the menu just below the title's right button.
        menuView.showAsDropDown(moreBtn);
        isMenuShow =true;
    }

    private void initContentViews() {

        radioGroup = (RadioGroup) findViewById(R.id.tab_select_radiogroup);
        // Each case moves the pager only if it is on another page. onPageSelected checks a tab,
        // which calls back here, and the guard stops that round trip from setting the page again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup rg, int id) {
                switch (id) {
                    case R.id.chat_tab:
                        if (viewPager.getCurrentItem() != TAB_CHAT) {
                            viewPager.setCurrentItem(TAB_CHAT);
                        }
                        break;
                    case R.id.match_tab:
                        if (viewPager.getCurrentItem() != TAB_MATCH) {
                            viewPager.setCurrentItem(TAB_MATCH);
                        }
                        break;
                    case R.id.match_tab2:
                        if (viewPager.getCurrentItem() != TAB_LIVE) {
                            viewPager.setCurrentItem(TAB_LIVE);
                        }
                        break;
                    case R.id.vote_tab:
                        if (viewPager.getCurrentItem() != TAB_VOTE) {
                            viewPager.setCurrentItem(TAB_VOTE);
                        }
                        break;
                }
            }
        });
        tab0 = (RadioButton) radioGroup.findViewById(R.id.chat_tab);
        tab1 = (RadioButton) radioGroup.findViewById(R.id.match_tab);
        tab2 = (RadioButton) radioGroup.findViewById(R.id.match_tab2);
        tab3 = (RadioButton) radioGroup.findViewById(R.id.vote_tab);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new FragmentContentAdapter(getSupportFragmentManager());


        // go chat
        conversationFragment = new GolfConversationFragment();
        // go match
        matchFragment = new MatchFragment();
        matchFragment.setOpenTab(ballType);
        // The match page reads its team from the arguments, whose openTab replaces the one set above.
        Bundle args = new Bundle();
        args.putString("groupNo", groupNo);
        args.putString("groupName", title);
        args.putInt("openTab", ballType);
        matchFragment.setArguments(args);
        // go vote
        voteFragment = new VoteFragment();
        // go live
        eventFragment = new EventFragment();
        eventFragment.setOpenTab(ballType);
        // The add order fixes each page's position: chat 0, match 1, event 2, vote 3. The
        // fragments were just created, so every ifFragmentAdded check is false and each page is
        // added once.
        if (!adapter.ifFragmentAdded(conversationFragment)) {
            adapter.addFragment(conversationFragment);
        }
        if (!adapter.ifFragmentAdded(matchFragment)) {
            adapter.addFragment(matchFragment);
        }
        if (!adapter.ifFragmentAdded(eventFragment)) {
            adapter.addFragment(eventFragment);
        }
        if (!adapter.ifFragmentAdded(voteFragment)) {
            adapter.addFragment(voteFragment);
        }

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPageIndex);
        // Keeps all four pages alive, so swiping away never destroys a page or its state.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // Set after setCurrentItem, so the first selection does not reach
        // MyViewPagerChangeListener; the matching tab is checked by hand below instead.
        viewPager.setOnPageChangeListener(new MyViewPagerChangeListener());

        if (currentPageIndex ==TAB_MATCH){
            tab1.setChecked(true);
        }else if (currentPageIndex==TAB_LIVE){
            tab2.setChecked(true);
        }else if (currentPageIndex==TAB_VOTE){
            tab3.setChecked(true);
        }else {
            tab0.setChecked(true);
        }

    }

    @Override
    public void onClick(View v) {
        // Items that need only a target class and extras are started after the switch. Items that
        // build their own intent leave clazz null.
        Class<?> clazz = null;
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.mainMenuItem3:
                clazz = CreateEntertainmentActivity.class;
                intent.putExtra("groupName", title);
                intent.putExtra("groupNo", groupNo);
                break;

            case R.id.mainMenuItem9:
                clazz = MatchSimulationActivity2.class;
                intent.putExtra("belongId", groupNo);
                break;

            case R.id.mainMenuItem12:
                // Role 6 opens SendVoteBallActivity with page key 6. Any other role runs on into
                // the item 13 case and opens MatchEndSelectedActivity.
                if(role==6){
                    Intent  intent1 = new Intent(this, SendVoteBallActivity.class);
                    intent1.putExtra("BUNDLE_KEY_PAGE", 6);
                    intent1.putExtra("groupNo", groupNo);
                    startActivity(intent1);
                    break;
                }
                // other roles fall through to mainMenuItem13

            case R.id.mainMenuItem13:
                Intent  intent1 = new Intent(this, MatchEndSelectedActivity.class);
                intent1.putExtra("groupNo", groupNo);
                startActivity(intent1);
                break;

            case R.id.mainMenuItem8:
                // Roles 7, 3, 2 and 1 open SecretaryActivity through the shared start below. Any
                // other role opens SimpleBackActivity with page key 6.
                if(role==7||role==3||role==2||role==1){
                    clazz = SecretaryActivity.class;
                    intent.putExtra("groupNo", groupNo);
                    intent.putExtra("groupName", title);
                }else{
                    Intent intent3 = new Intent(this, SimpleBackActivity.class);
                    intent3.putExtra("BUNDLE_KEY_PAGE", 6);
                    intent3.putExtra("groupNo", groupNo);
                    intent3.putExtra("groupName",title);
                    startActivity(intent3);

                    // Returns before hideMenuPopWindow is reached.
                    return;
                }


                break;

        }
        if (clazz != null) {
            intent.setClass(this, clazz);
            startActivity(intent);
        }
        // Reached by every case except the item 8 path for other roles, and also by clicks on
        // views with none of these ids.
        hideMenuPopWindow();
    }
    @Override
    public void sendContent(String content) {
        // The match page reports its sub-page here; this room has no filter button to follow it.
    }

    @Override
    public int loginResultArrive(String retValue, Object reference) {
        return 0;
    }

    @Override
    public int commonConectResult(String retString) {
        return 0;
    }

    @Override
    public void commonConectResult(String retString, int type) {
        // The progress indicator closes first, so it also closes when an empty reply ends the
        // handling.
        ProgressManager.closeProgress();
        if (retString.equals("")) {
            return;
        }
        switch (type) {
            case 1015:
                // The vote settings screen opens in every case. The parsed rule is attached,
                // wrapped in a Bundle under voteRuleInfo, only when its code is "100", so the
                // screen can also open without a rule.
                Intent intent = new Intent(this, GroupVoteConfigActivity.class);
                GroupVoteRule rule = RemoteObjectParser.groupVoteRuleResult(retString);
                if (rule.getCode().equals("100")) {
                    Bundle b = new Bundle();
                    b.putSerializable("voteRuleInfo", rule);
                    intent.putExtra("voteRuleInfo", b);
                }
                intent.putExtra("groupNo", groupNo);
                this.startActivity(intent);
                break;
            case 1025:
                JSONObject o = JSONObject.parseObject(retString);
                // With code "100" the role is stored and pushed to the event and match pages.
                // Otherwise role keeps its last value, 0 at first, and the checks below show
                // nothing new.
                if (o.getString("code").equals("100")) {
                    this.role = o.getInteger("role");
                    eventFragment.setRole(this.role);
                    matchFragment.setRole(this.role);
                }
                // Example: role 2 shows only the secretary item. Role 6 also shows item 12,
                // replaces the send label's text and swaps both icons. Any other role leaves the
                // menu as inflated.
                if (role == 3 || role == 7||role==2||role==1) {
                    menuItemSecretary.setVisibility(View.VISIBLE);

                }
                if (role == 6) {
                    menuItemSecretary.setVisibility(View.VISIBLE);
                    menuItem12.setVisibility(View.VISIBLE);
                    tv.setText("发起赛事");
                    img.setImageResource(R.drawable.sendmatch);
                    img_sendvote.setImageResource(R.drawable.sendvote);

                }
                break;
        }
    }

    /**
     * Holds the pages in a list in add order. getItem returns the stored instance rather than
     * making a new one, and the position must be below getCount.
     */
    class FragmentContentAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public FragmentContentAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<Fragment>();
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
            // Tells the pager that the page count changed.
            notifyDataSetChanged();
        }

        public boolean ifFragmentAdded(Fragment fragment) {
            return fragments.contains(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    class MyViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Example: swiping from chat to event checks tab2, calls onPause on page 0 and onResume on
         * page 2, then sets currentPageIndex to 2.
         */
        @Override
        public void onPageSelected(int newIndex) {
            switch (newIndex) {
                case TAB_CHAT:
                    tab0.setChecked(true);
                    tab1.setChecked(false);
                    tab2.setChecked(false);
                    tab3.setChecked(false);
                    break;
                case TAB_MATCH:
                    // Reads the field, not the parameter. When it is 3 the more button is hidden,
                    // and no case here shows it again.
                    if (ClubRoomActivity.this.newIndex == 3) {
                        moreBtn.setVisibility(View.GONE);
                    }
                    tab0.setChecked(false);
                    tab1.setChecked(true);
                    tab2.setChecked(false);
                    tab3.setChecked(false);
                    break;
                case TAB_LIVE:
                    tab0.setChecked(false);
                    tab1.setChecked(false);
                    tab2.setChecked(true);
                    tab3.setChecked(false);
                    break;
                case TAB_VOTE:
                    tab0.setChecked(false);
                    tab1.setChecked(false);
                    tab2.setChecked(false);
                    tab3.setChecked(true);
                    break;
            }

            // These direct lifecycle calls rely on currentPageIndex still holding the previous
            // page, so the index is updated only after them.
            adapter.getItem(currentPageIndex).onPause();
            adapter.getItem(newIndex).onResume();

            currentPageIndex = newIndex;
        }

    }

    private class MoreBtnClickedListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showMenuPopWindow();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is also forwarded to the match page, whichever screen it came from.
        matchFragment.onActivityResult(requestCode, resultCode, intent);
    }

}

/*
 * Shows a tabbed pager of one player's total-score statistics and keeps a filter of stadium, tee
 * and play rule that the tab pages receive by broadcast. At start it requests the player's default
 * tee and rule, and the response (code 143) fills both labels and sends the first broadcast. After
 * that, clearing or picking a stadium and choosing a tee or rule each update one field and
 * rebroadcast the whole filter. A stadium pick for the logged-in user opens the stadium list
 * directly. For another user it first fetches that user's info (code 107) and passes it to the
 * list. "-1" is the value for "no filter / all" in every field.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.fragment.statis.TotalScoreTabPagerAdapter;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 球员数据总杆成绩首页
 */
public class TotalScoreActivity extends BaseActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener, IConnection {

    /**
     * Used for both routes into the stadium list, the direct one and the one after the friend-info
     * response. onActivityResult checks this code.
     */
    public static final int REQUEST_CODE_STADIUM = 0x01;
    private TextView stadium;
    private ImageView iv_clear;
    /**
     * "-1" means no stadium is chosen. The clear button resets it to this, and it is broadcast
     * as-is.
     */
    private String stadiumId = "-1";
    private RelativeLayout stadiumLayout;

    private ViewPager mViewPager;
    private PagerSlidingTabStrip mTabStrip;
    private SlidingTabPagerAdapter mTabAdapter;

    private Button rightBtn;
    private String userName;
    private String nickName;

    /**
     * Stays null until the code 143 response or a picker selection sets it, so a broadcast sent
     * earlier, such as from the clear button, carries a null teeCode. ruleCode behaves the same
     * way.
     */
    private String teeCode;

    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private LinearLayout teeLayout, ruleLayout;
    private TextView teeName, ruleName;
    private String ruleCode;
    /**
     * Play-rule entries from the dictionary, loaded once in initView. The rule picker lists them
     * after its own "全部" entry.
     */
    ArrayList<DictionaryItem> playRulesDictionaryItem;
    private RelativeLayout body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.total_score_layout);
        // A missing userName extra means the screen shows the logged-in user's own data; see the
        // fallback below.
        userName = getIntent().getStringExtra("userName");
        nickName = getIntent().getStringExtra("nickName");
        String flag = getIntent().getStringExtra("flag");
        String title = getIntent().getStringExtra("title");
        // Must run before the visibility calls below, because it is what assigns stadiumLayout and
        // rightBtn.
        initView();
        // Only the "stadium" flag exposes the stadium filter row. Any other value, or none, hides
        // it.
        if (flag != null && flag.equals("stadium")) {
            stadiumLayout.setVisibility(View.VISIBLE);
        } else {
            stadiumLayout.setVisibility(View.GONE);
        }
        // For the own-data case the title is used as given. For another player the nickname is
        // prefixed, e.g. nickName "Tom" and title "总杆" gives "Tom总杆".
        if (userName == null) {
            userName = SysModel.getUserInfo().getUserName();
            initTitle(title);
        } else {
            initTitle(nickName + title);
        }
        // The default of 1 keeps the summary button visible when the extra is absent. Only an
        // explicit 0 hides it.
        if (getIntent().getIntExtra("isRecordDetail", 1) == 0) {
            rightBtn.setVisibility(View.GONE);
        }
        // The reply arrives in commonConectResult with code 143 and supplies the initial tee and
        // rule.
        NetRequestTools.getPersonTeeConfInfo(TotalScoreActivity.this,
                TotalScoreActivity.this, userName);
    }

    private void initView() {

        playRulesDictionaryItem = DictionaryHelper.getDicValues("PLAY_RULE");
        body = (RelativeLayout) findViewById(R.id.body);
        stadiumLayout = (RelativeLayout) findViewById(R.id.stadiumLayout);
        stadium = (TextView) findViewById(R.id.stadium);
        teeLayout = (LinearLayout) findViewById(R.id.teeLayout);
        teeName = (TextView) findViewById(R.id.teeName);

        ruleLayout = (LinearLayout) findViewById(R.id.ruleLayout);
        ruleName = (TextView) findViewById(R.id.ruleName);

        rightBtn = (Button) findViewById(R.id.title_right_btn);

        stadiumLayout.setOnClickListener(this);
        teeLayout.setOnClickListener(this);
        ruleLayout.setOnClickListener(this);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        rightBtn.setText(getResources().getString(R.string.record_summary));

        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);

        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.main_tab_pager);
        // The tab adapter is built only if one doesn't exist yet. It receives the pager itself as
        // well as the fragment manager.
        if (mTabAdapter == null) {
            mTabAdapter = new TotalScoreTabPagerAdapter(getSupportFragmentManager(), this, mViewPager);
        }
        // Keeps as many neighbouring pages alive as the adapter reports it caches, so those tab
        // fragments are not destroyed while swiping.
        mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
        mViewPager.setAdapter(mTabAdapter);
        // This activity is the single page listener and forwards every page event to both the tab
        // strip and the adapter.
        mViewPager.setOnPageChangeListener(this);
        mTabStrip.setViewPager(mViewPager);
    }

    /**
     * Handles responses by request code. An empty or null result is dropped silently, and a JSON
     * parse failure is only printed.
     */
    public void commonConectResult(String result, int code) {
        if (result == null || result.length() == 0) {
            return;
        }

        try {
            JSONObject object = new JSONObject(result);
            if (code == 143) {

                // getString throws JSONException when a key is missing. The whole block is then
                // skipped, and no labels are set and no broadcast is sent.
                String ruleName = object.getString("defaultRuleName");
                String teeName = object.getString("defaultTeeName");

                String defaultRule = object.getString("defaultRule");
                String defaultTee = object.getString("defaultTee");

                // The literal text "null" counts as absent. For example, defaultTeeName "null"
                // shows the prompt and sets teeCode to "-1", whatever defaultTee holds.
                if (teeName != null && !"".equals(teeName) && !"null".equals(teeName)) {
                    this.teeName.setText(teeName);
                    this.teeCode = defaultTee;
                } else {
                    this.teeName.setText("请选择Tee台");
                    this.teeCode = "-1";
                }

                if (ruleName != null && !"".equals(ruleName) && !"null".equals(ruleName)) {
                    this.ruleName.setText(ruleName);
                    this.ruleCode = defaultRule;
                } else {
                    this.ruleName.setText("请选择击球规则");
                    this.ruleCode = "-1";
                }
                // The first broadcast goes out only once the defaults are known, so the tab pages
                // start with the server's tee and rule.
                SendBroadCastListener();

            } else if (code == 107) {
                // The friend's parsed profile goes to the stadium list. Its result comes back
                // through onActivityResult under the same request code as the direct route.
                GolfPlayerBean golfPlayer = RemoteObjectParser.friendsListResult(result);
                Intent it = new Intent(TotalScoreActivity.this,
                        FindStadiumListActivity.class);
                it.putExtra("golfPlayer", golfPlayer);
                startActivityForResult(it, REQUEST_CODE_STADIUM);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stadiumLayout:
                selectStadium(v);
                break;
            case R.id.title_right_btn:
                // Opens the record summary for the player this screen shows, not necessarily the
                // logged-in user.
                Intent intent = new Intent(TotalScoreActivity.this,
                        RecordSummaryActivity.class);
                intent.putExtra("userName", userName);
                intent.putExtra("nickName", nickName);
                startActivity(intent);
                break;
            case R.id.iv_clear:
                // Clearing restores the prompt text, hides the clear icon and resets stadiumId to
                // "-1" before rebroadcasting.
                stadium.setText(getString(R.string.tip_stadium));
                iv_clear.setVisibility(View.GONE);
                stadiumId = "-1";
                SendBroadCastListener();
                break;

            case R.id.teeLayout:

                // Tee options are "全部" with code "-1", then codes 0 to 4, each with its display
                // name from SysModel.
                ArrayList<DictionaryItem> list1 = new ArrayList<>();
                list1.add(new DictionaryItem("-1", "-1", "全部"));

                list1.add(new DictionaryItem("0", "0", SysModel.getTeeName(0)));
                list1.add(new DictionaryItem("1", "1", SysModel.getTeeName(1)));
                list1.add(new DictionaryItem("2", "2", SysModel.getTeeName(2)));
                list1.add(new DictionaryItem("3", "3", SysModel.getTeeName(3)));
                list1.add(new DictionaryItem("4", "4", SysModel.getTeeName(4)));

                ObjectSelectView objectSelectView = new ObjectSelectView();
                objectSelectView.addWheelDatas(this, "Tee台", list1, null, true, -1);
                objectSelectView.showIn(body, ObjectSelectView.Buttons.NONE);
                objectSelectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    @Override
                    public void onButtonClicked(int buttonIndex, ArrayList<ArrayList<Object>> selectedItem) {
                        // Only button index 0 applies a choice. The value is the first selected
                        // item of the first wheel, and its code and value update the field and
                        // label.
                        if (buttonIndex == 0) {
                            DictionaryItem item = (DictionaryItem) selectedItem.get(0).get(0);
                            teeCode = item.getCode();
                            teeName.setText(item.getValue());
                            SendBroadCastListener();
                        }
                    }
                });
                break;
            case R.id.ruleLayout:

                ArrayList<DictionaryItem> list2 = new ArrayList<>();
                // The "全部" entry with code "-1" comes first, then every play-rule dictionary entry
                // in dictionary order.
                list2.add(new DictionaryItem("-1", "-1", "全部"));
                for (DictionaryItem item : playRulesDictionaryItem) {
                    list2.add(item);
                }

                ObjectSelectView objectSelectView2 = new ObjectSelectView();
                objectSelectView2.addWheelDatas(this, "击球规则", list2, null, false, -1);
                objectSelectView2.showIn(body, ObjectSelectView.Buttons.NONE);
                objectSelectView2.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    @Override
                    public void onButtonClicked(int buttonIndex, ArrayList<ArrayList<Object>> selectedItem) {
                        if (buttonIndex == 0) {
                            DictionaryItem item = (DictionaryItem) selectedItem.get(0).get(0);
                            ruleCode = item.getCode();
                            ruleName.setText(item.getValue());
                            SendBroadCastListener();
                        }
                    }
                });

                break;
        }
    }

    /**
     * 球场选择
     */
    public void selectStadium(View v) {
        // Compares against the logged-in account. userName is never null here because onCreate
        // falls back to the logged-in name.
        if (userName.equals(SysModel.getUserInfo().getUserName())) {
            startActivityForResult(new Intent(TotalScoreActivity.this,
                    FindStadiumListActivity.class), REQUEST_CODE_STADIUM);
        } else {
            NetRequestTools.getFriendInfo(this, this, userName, null);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the current stadium filter untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_STADIUM) {
            // Takes the stadium's id and display name from the result extras and shows the clear
            // icon so the choice can be undone.
            stadiumId = data.getStringExtra("stadiumId");
            stadium.setText(data.getStringExtra("stadiumName"));
            iv_clear.setVisibility(View.VISIBLE);
            SendBroadCastListener();
        }
    }

    /**
     * Sends the complete filter each time, not just the field that changed, so each receiver can
     * rebuild its query from one intent.
     */
    public void SendBroadCastListener() {
        Intent intent = new Intent();
        intent.putExtra("stadiumId", stadiumId);
        intent.putExtra("teeCode", teeCode);
        intent.putExtra("ruleCode", ruleCode);
        intent.putExtra("userName", userName);
        // Receivers must register for this exact action string to get the filter updates.
        intent.setAction("com.evlalin.golf.action.statis");
        sendBroadcast(intent);
    }

    /**
     * This screen handles responses only through the two-argument callback. This overload and
     * loginResultArrive just return 0.
     */
    @Override
    public int commonConectResult(String json) {
        return 0;
    }

    @Override
    public int loginResultArrive(String json, Object object) {
        return 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mTabStrip.onPageScrollStateChanged(state);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // Besides moving the tab indicator, the adapter is told which position is scrolling.
        mTabAdapter.onPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        mTabStrip.onPageSelected(position);
        // The adapter is also notified of the newly selected page, in addition to the tab strip.
        mTabAdapter.onPageSelected(position);
    }
}

/*
 * Shows a two-tab picker of play modes and opens the rule-template list for the one the user taps.
 * Both mode lists are built once, in the constructor, before onCreate runs: the in-course list is
 * hardcoded and the out-of-course list comes from the "OUT_PLAY_MODE" dictionary. The radio
 * buttons carry tags 0 and 1, and showGameRules uses the tag to copy one of the two lists into
 * listViewItems, the list the adapter displays. A row tap passes that row's name and code, the
 * current tab as "0" or "1", and belongId on to RulelistActivity. The IConnection callbacks do
 * nothing here.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.RuleListAdapter;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;

import java.util.ArrayList;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class RuleTypelistActivity extends BaseActivity implements IConnection {
    private RuleListAdapter adapter;
    ArrayList<HashMap<String, Object>> inMatchRules = new ArrayList<HashMap<String, Object>>(); //场内玩法模式
    ArrayList<HashMap<String, Object>> outMatchRules = new ArrayList<HashMap<String, Object>>(); //场外玩法模式
    /**
     * The adapter holds this same list object, so showGameRules refills it in place rather than
     * replacing it.
     */
    ArrayList<HashMap<String, Object>> listViewItems = new ArrayList<HashMap<String, Object>>(); //当前listview的项目列表

    private ExpandableStickyListHeadersListView expandableStickyList;
    String belongId;

    /**
     * loadRules runs when the activity object is created, before onCreate, so the dictionary
     * lookup has to work that early in the lifecycle.
     */
    public RuleTypelistActivity() {
        loadRules();
    }

    private void loadRules() {
        loadRulesForIn();
        for (DictionaryItem dic : DictionaryHelper.getDicValues("OUT_PLAY_MODE")) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("ruleName", dic.getValue());
            item.put("ruleCode", dic.getCode());
            item.put("ruleHeader", "场外玩法");
            outMatchRules.add(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rule_type_list_layout2);
        initViews();
        Intent intent = getIntent();
        // belongId is read after initViews, which is fine because it is only used later, inside
        // the row-click handler.
        belongId = intent.getStringExtra("belongId");
    }

    private void initViews() {
        initTitle(getString(R.string.gameRulelsit));
        initListView();
        RadioButton in_matchrules = (RadioButton) findViewById(R.id.in_matchrules);
        RadioButton out_matchrules = (RadioButton) findViewById(R.id.out_matchrules);
        // The tags are the indexes showGameRules switches on: 0 selects the in-course list and any
        // other value selects the out-of-course list.
        in_matchrules.setTag(0);
        out_matchrules.setTag(1);
        CompoundButton.OnCheckedChangeListener l = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching tabs also fires this listener for the button being unchecked, so only
                // the newly checked button reloads the list.
                if (isChecked) {
                    int tag = (int) buttonView.getTag();
                    showGameRules(tag);
                }

            }
        };
        in_matchrules.setOnCheckedChangeListener(l);
        out_matchrules.setOnCheckedChangeListener(l);

        // The in-course list is shown first, whatever state the radio buttons start in.
        showGameRules(0);
    }

    private void initListView() {

        expandableStickyList = (ExpandableStickyListHeadersListView) findViewById(R.id.expandableStickyList);
        adapter = new RuleListAdapter(this);

        expandableStickyList.setAdapter(adapter);

        expandableStickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // matchType comes from the radio state at the moment of the click: "0" when the
                // in-course button is checked and "1" otherwise, the same values as the button
                // tags.
                RadioButton in_matchrules = (RadioButton) findViewById(R.id.in_matchrules);
                Intent intent = new Intent(RuleTypelistActivity.this, RulelistActivity.class);
                // The click position indexes listViewItems directly, so this list must hold
                // exactly the rows the adapter shows, in the same order.
                intent.putExtra("modeName", listViewItems.get(position).get("ruleName").toString());
                // ruleCode is an Integer for in-course items and the dictionary code for
                // out-of-course items, so toString is what turns either one into the string extra;
                // for example 12 becomes "12".
                intent.putExtra("playMode", listViewItems.get(position).get("ruleCode").toString());
                intent.putExtra("matchType", in_matchrules.isChecked() ? "0" : "1");
                intent.putExtra("belongId", belongId);
                intent.putExtra("id", "101");
                startActivity(intent);
            }

        });

        expandableStickyList.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // Each tap on a header toggles the group under that header id between collapsed
                // and expanded.
                if (expandableStickyList.isHeaderCollapsed(headerId)) {
                    expandableStickyList.expand(headerId);
                } else {
                    expandableStickyList.collapse(headerId);
                }

            }
        });
        // The list is still empty at this point; initViews fills it by calling showGameRules(0)
        // after initListView returns.
        adapter.setList(listViewItems);


    }

    private void showGameRules(int index) {
        if (listViewItems == null)
            listViewItems = new ArrayList<HashMap<String, Object>>();
        // The copied entries are the same map objects held in inMatchRules or outMatchRules, so
        // clearing this list leaves the source lists untouched.
        listViewItems.clear();
        if (index == 0) {
            listViewItems.addAll(inMatchRules);
        } else {
            listViewItems.addAll(outMatchRules);
        }
        // The refilled list is handed back to the adapter after every tab switch.
        adapter.setList(listViewItems);

    }

    /**
     * Items appear in the order they are added here, not in code order: code 12 comes before 11,
     * 14 follows them, and codes 8 and 10 are not listed.
     */
    private void loadRulesForIn() {
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("ruleName", "二人比洞");
        item.put("ruleCode", 1);
        item.put("ruleHeader", "二人模式");
        inMatchRules.add(item);

        HashMap<String, Object> item1 = new HashMap<String, Object>();
        item1.put("ruleName", "二人比杆");
        item1.put("ruleCode", 2);
        item1.put("ruleHeader", "二人模式");
        inMatchRules.add(item1);

        HashMap<String, Object> item2 = new HashMap<String, Object>();
        item2.put("ruleName", "三人斗地主（一斗二三）");
        item2.put("ruleCode", 3);
        item2.put("ruleHeader", "三人模式");
        inMatchRules.add(item2);

        HashMap<String, Object> item3 = new HashMap<String, Object>();
        item3.put("ruleName", "三人斗地主（二斗一三）");
        item3.put("ruleCode", 4);
        item3.put("ruleHeader", "三人模式");
        inMatchRules.add(item3);

        HashMap<String, Object> item4 = new HashMap<String, Object>();
        item4.put("ruleName", "三人一打二（最好成绩）");
        item4.put("ruleCode", 5);
        item4.put("ruleHeader", "三人模式");
        inMatchRules.add(item4);

        HashMap<String, Object> item5 = new HashMap<String, Object>();
        item5.put("ruleName", "三人一打二（平均成绩）");
        item5.put("ruleCode", 6);
        item5.put("ruleHeader", "三人模式");
        inMatchRules.add(item5);

        HashMap<String, Object> item6 = new HashMap<String, Object>();
        item6.put("ruleName", "三人抢洞（最好成绩）");
        item6.put("ruleCode", 7);
        item6.put("ruleHeader", "三人模式");
        inMatchRules.add(item6);

        HashMap<String, Object> item7 = new HashMap<String, Object>();
        item7.put("ruleName", "动态组合拉丝");
        item7.put("ruleCode", 12);
        item7.put("ruleHeader", "四人模式");
        inMatchRules.add(item7);

        HashMap<String, Object> item8 = new HashMap<String, Object>();
        item8.put("ruleName", "固定组合拉丝");
        item8.put("ruleCode", 11);
        item8.put("ruleHeader", "四人模式");
        inMatchRules.add(item8);

        HashMap<String, Object> item15 = new HashMap<String, Object>();
        item15.put("ruleName", "固乱拉模式");
        item15.put("ruleCode", 14);
        item15.put("ruleHeader", "四人模式");
        inMatchRules.add(item15);

        HashMap<String, Object> item9 = new HashMap<String, Object>();
        item9.put("ruleName", "四人抢洞（最好成绩）");
        item9.put("ruleCode", 9);
        item9.put("ruleHeader", "四人模式");
        inMatchRules.add(item9);

        HashMap<String, Object> item10 = new HashMap<String, Object>();
        item10.put("ruleName", "四人一打三");
        item10.put("ruleCode", 13);
        item10.put("ruleHeader", "四人模式");
        inMatchRules.add(item10);


    }

    /**
     * None of the IConnection callbacks are used in this screen; both int-returning ones just
     * return 0.
     */
    @Override
    public int loginResultArrive(String code, Object obj) {
        return 0;
    }

    @Override
    public int commonConectResult(String resultStr) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int command) {

    }
}

/*
 * Builds Android views for configuring head-to-head golf match settings, and reads one of them
 * back as JSON. getPlayersPkView picks a builder by matchRule. The per-player points view comes
 * from get8421PKView with initDatas. The let-score/let-hole panel comes from getFuXiaLarsPKView.
 * The panel's switches call fillHSView to place players into four name slots tagged with
 * usernames, and those slots open HoleLetStrokeDialog through showHoleDialog. Meanwhile a
 * MatchConfigLetScoreAdapter holds LetStrokeOrHoleBean entries. getPlayerJson must receive a view
 * built by get8421PKView, because it reads the Match8421Adapter attached there.
 */
package com.evlalin.golf.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.adapter.Match8421Adapter;
import com.evlalin.golf.adapter.MatchConfigLetScoreAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LetStrokeOrHoleBean;
import com.evlalin.golf.bean.MatchConfig8421Bean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.dialog.HoleLetStrokeDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers; the only state that outlives a call is what gets written into the
 * returned views, their tags and the player beans passed in.
 */
public class MatchConfigPKNewUtils {

    /**
     * Dispatches on matchRule. Rules 22, 23 and 38 build the points view with default values,
     * since jsonStr is passed as null. Rules 28 and 29 build the let-score panel. Any other value
     * returns null, so callers must handle a null view. num, mActivity and scrollView are used
     * only by the 28/29 branch.
     */
    public static View getPlayersPkView(Context context, List<GolfPlayerBean> list, int matchRule,
                                        int num, Activity mActivity, ScrollView scrollView) {
        View view = null;
        switch (matchRule) {
            case 22:
                view = get8421PKView(context, list, matchRule, null);
                break;
            case 23:
                view = get8421PKView(context, list, matchRule, null);
                break;
            case 28:
            case 29:
                view = getFuXiaLarsPKView(context, list, num, matchRule, scrollView, mActivity);
                break;
            case 38:
                // This is the last case, so it needs no break; a case added below it would need
                // one.
                view = get8421PKView(context, list, matchRule, null);
        }
        return view;
    }

    /**
     * 让分/让洞配置视图
     *
     * @param context
     * @param list
     * @param num
     * @return
     */
    private static View getFuXiaLarsPKView(final Context context,
                                           final List<GolfPlayerBean> list, final int num, final int matchRule,
                                           final ScrollView scrollView, final Activity mActivity) {
        // Inflated with a null parent so the caller attaches it. Every listener below captures
        // this view and the passed list, so handlers see the beans as they are when clicked, not
        // as they were at build time.
        final View view = LayoutInflater.from(context).inflate(
                R.layout.view_match_config_3_let_s_h, null);
        final LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout1);
        final LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.layout2);
        final LinearLayout layout3 = (LinearLayout) view.findViewById(R.id.layout3);
        final LinearLayout layout4 = (LinearLayout) view.findViewById(R.id.layout4);
        final LinearLayout add_new_config = (LinearLayout) view.findViewById(R.id.add_new_config);
        TextView addConfigText = (TextView) view.findViewById(R.id.addConfigText);
        // Row visibility follows the player count: num 2 shows rows 1 and 2, num 3 adds row 3, and
        // num 4 adds row 4. A num of 1 or less leaves all four rows as the layout declares them.
        if (num > 1) {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
        }
        if (num > 2) {
            layout3.setVisibility(View.VISIBLE);
        }
        if (num > 3) {
            layout4.setVisibility(View.VISIBLE);
        }
        final LinearLayout letHoleLayout = (LinearLayout) view.findViewById(R.id.letHoleLayout);
        final LinearLayout donateLayout = (LinearLayout) view.findViewById(R.id.donate_layout);
        final LinearLayout donate_list_layout = (LinearLayout) view.findViewById(R.id.donate_list_layout);
        final ImageView donateSwitch = (ImageView) view.findViewById(R.id.donateSwitch);
        TextView scoreTitle = (TextView) view.findViewById(R.id.scoreTitle);

        // Rules 28 and 29 hide the let-hole section; the next check also retitles the score
        // section and hides the donate section for them.
        if (matchRule == 28 || matchRule == 29) {
            letHoleLayout.setVisibility(View.GONE);
        }
        if (matchRule == 21 || matchRule == 16 || matchRule == 25 || matchRule == 27 || matchRule == 28 || matchRule == 29) {
            scoreTitle.setText("让分配置");
            donateLayout.setVisibility(View.GONE);
        }
        // Rule 12 is the only value here that shows the donate section and renames the add button.
        if (matchRule == 12) {
            scoreTitle.setText("让分配置");
            addConfigText.setText("新增让分配置");
            donateLayout.setVisibility(View.VISIBLE);
        }
        // Tapping donateRule1 opens a two-option dialog, and the chosen option's text is written
        // into donateRuleText1.
        final LinearLayout donateRule1 = (LinearLayout) view.findViewById(R.id.donateRule1);
        final TextView donateRuleText1 = (TextView) view.findViewById(R.id.donateRuleText1);

        //让洞配置
        final ImageView switchHoleView = (ImageView) view
                .findViewById(R.id.switchHole);
        final ImageView scoreSwitch = (ImageView) view.findViewById(R.id.scoreSwitch);


        final RecyclerView scoreRv = (RecyclerView) view
                .findViewById(R.id.scoreRv);

        final LinearLayout letHoleStroke = (LinearLayout) view.findViewById(R.id.letHoleStroke);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context); // 布局管理器。
        linearLayoutManager
                .setOrientation(LinearLayoutManager.VERTICAL); // 设置 recyclerview 布局方式为纵向布局
        scoreRv.setLayoutManager(linearLayoutManager);
        scoreRv.setNestedScrollingEnabled(false);// 禁用 RecyclerView 的滑动事件，而是使用外层 ScrollView 的滚动事件
        // The adapter receives the same player list. Its config list is replaced only by setList
        // in the score switch handler, and is extended by the add button handler.
        final MatchConfigLetScoreAdapter adapter = new MatchConfigLetScoreAdapter(context, matchRule, list, mActivity);
        scoreRv.setAdapter(adapter);

        // The hole switch uses letHoleStroke's visibility as its on/off state. When it is GONE, a
        // click fills the name slots and shows the section; otherwise a click clears the slots and
        // hides it. The icon swap only mirrors that state.
        switchHoleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (letHoleStroke.getVisibility() == View.GONE) {
                    // For these rules every player is renumbered 1..n in list order before
                    // filling, which overwrites serial numbers in the caller's beans. For example,
                    // three players get "1", "2" and "3" and take name slots 1, 2 and 3. Other
                    // rules fill only players that already have a non-empty serial number, keeping
                    // list order.
                    if (matchRule == 21 || matchRule == 12 || matchRule == 16 || matchRule == 25
                            || matchRule == 27 || matchRule == 9 || matchRule == 29) {
                        for (int j = 0; j < list.size(); j++) {
                            list.get(j).setSerialNo(String.valueOf(j + 1));
                            // fillHSView puts each player into the first empty slot; with more
                            // than four players the extra calls find no free slot, return false
                            // and show nothing.
                            fillHSView(context, view, list.get(j), true, list, matchRule);
                        }
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getSerialNo() != null
                                    && !"".equals(list.get(i).getSerialNo())) {
                                fillHSView(context, view, list.get(i), true, list, matchRule);
                            }
                        }
                    }

                    switchHoleView.setBackground(context
                            .getResources().getDrawable(R.drawable.ico_switch_checked));
                    letHoleStroke.setVisibility(View.VISIBLE);
                } else {
                    // Clearing matches slots by username, so calling it for a player who holds no
                    // slot just returns false. Rules 7, 3 and 4 clear for every player; other
                    // rules clear only for players with a serial number.
                    for (int i = 0; i < list.size(); i++) {
                        if (matchRule == 7 || matchRule == 3
                                || matchRule == 4) {
                            fillHSView(context, view, list.get(i), false, list, matchRule);
                        } else if (list.get(i).getSerialNo() != null
                                && !"".equals(list.get(i).getSerialNo())) {
                            fillHSView(context, view, list.get(i), false, list, matchRule);
                        }
                    }
                    switchHoleView.setBackground(context
                            .getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    letHoleStroke.setVisibility(View.GONE);
                }
            }
        });

        // The donate switch likewise keys its state off donate_list_layout's visibility. It
        // scrolls to the bottom only when the list is opened, so the newly shown list comes into
        // view.
        donateSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (donate_list_layout.getVisibility() == View.GONE) {
                    donateSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_checked));
                    donate_list_layout.setVisibility(View.VISIBLE);
                    delayScroll(scrollView);
                } else {
                    donateSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    donate_list_layout.setVisibility(View.GONE);
                }
            }
        });

        donateRule1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local option list shadows the player list parameter inside the handler; the
                // item callback reads the option text by position.
                final ArrayList<String> list = new ArrayList<>();
                list.add("全捐");
                list.add("捐1点");
                final CommonDialog dialog = new CommonDialog(context);
                dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        donateRuleText1.setText(list.get(position));
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // scoreRv's visibility is the switch state. Turning it on rebuilds the adapter's config
        // list according to matchRule. Turning it off hands the adapter an empty list, so configs
        // entered earlier are dropped and are not restored when it is turned on again.
        scoreSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scoreRv.getVisibility() == View.GONE) {
                    scoreSwitch.setBackground(context
                            .getResources().getDrawable(R.drawable.ico_switch_checked));
                    scoreRv.setVisibility(View.VISIBLE);
                    if (matchRule == 21 || matchRule == 12 || matchRule == 16 || matchRule == 25 || matchRule == 27
                            || matchRule == 9 || matchRule == 3 || matchRule == 4 || matchRule == 7 || matchRule == 29
                            || matchRule == 31) {
                        // Only rules that allow several configs get the add button here; the
                        // fixed-config groups below never show it from this branch.
                        add_new_config.setVisibility(View.VISIBLE);
                    }
                    ArrayList<LetStrokeOrHoleBean> configs = new ArrayList<>();
                    // These rules get one fixed config. The first two players with serial "1" go
                    // to bean1 then bean2, the first two with serial "2" go to bean3 then bean4,
                    // and any further ones are ignored. For example, serials 1, 2, 1, 2 give
                    // bean1=p0, bean3=p1, bean2=p2 and bean4=p3.
                    if (matchRule == 15 || matchRule == 24 || matchRule == 26 || matchRule == 11 ||
                            matchRule == 19 || matchRule == 28 || matchRule == 30) {
                        LetStrokeOrHoleBean config = new LetStrokeOrHoleBean();
                        for (int i = 0; i < list.size(); i++) {
                            if ("1".equals(list.get(i).getSerialNo())) {
                                if (config.getBean1() == null) {
                                    config.setBean1(list.get(i));
                                } else if (config.getBean2() == null) {
                                    config.setBean2(list.get(i));
                                }
                            } else if ("2".equals(list.get(i).getSerialNo())) {
                                if (config.getBean3() == null) {
                                    config.setBean3(list.get(i));
                                } else if (config.getBean4() == null) {
                                    config.setBean4(list.get(i));
                                }
                            }

                        }
                        // The config is added even when no player has serial "1" or "2", in which
                        // case all four of its beans stay null.
                        configs.add(config);
                        adapter.setList(configs);
                    } else if (matchRule == 21 || matchRule == 12 || matchRule == 16 || matchRule == 25 || matchRule == 27
                            || matchRule == 9 || matchRule == 3 || matchRule == 4 || matchRule == 7 || matchRule == 29
                            || matchRule == 31) {
                        // These rules start with one empty config for the user to fill in; the add
                        // button appends more.
                        configs.add(new LetStrokeOrHoleBean());
                        adapter.setList(configs);
                        adapter.notifyDataSetChanged();
                    } else if (matchRule == 5 || matchRule == 6) {
                        // For rules 5 and 6 the serial number picks the field: "1" goes to bean1,
                        // "2" to bean3 and "3" to bean4. bean2 stays null, and a later player with
                        // the same serial replaces an earlier one.
                        LetStrokeOrHoleBean config = new LetStrokeOrHoleBean();
                        for (int i = 0; i < list.size(); i++) {
                            if ("1".equals(list.get(i).getSerialNo())) {
                                config.setBean1(list.get(i));
                            } else if ("2".equals(list.get(i).getSerialNo())) {
                                config.setBean3(list.get(i));
                            } else if ("3".equals(list.get(i).getSerialNo())) {
                                config.setBean4(list.get(i));
                            }
                        }
                        configs.add(config);
                        // Rules that match none of the three groups leave the adapter's list as it
                        // was before the click.
                        adapter.setList(configs);
                    }
                    // Rules 12 and 29 open the list without scrolling the outer ScrollView to the
                    // bottom.
                    if (matchRule != 12 && matchRule != 29) {
                        delayScroll(scrollView);
                    }
                } else {
                    scoreSwitch.setBackground(context
                            .getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    scoreRv.setVisibility(View.GONE);
                    // Closing the list hides the add button for every rule the open branch made it
                    // visible for, plus rules 5 and 6.
                    if (matchRule == 5 || matchRule == 6 || matchRule == 9 || matchRule == 21 || matchRule == 12 || matchRule == 29
                            || matchRule == 16 || matchRule == 25 || matchRule == 27 || matchRule == 3 || matchRule == 4 || matchRule == 7
                            || matchRule == 31) {
                        add_new_config.setVisibility(View.GONE);
                    }
                    ArrayList<LetStrokeOrHoleBean> configs = new ArrayList<>();
                    adapter.setList(configs);
                }
            }
        });

        // Each click appends one empty config and refreshes the list. The cap depends on num: with
        // 4 players the button hides when the list reaches exactly 6 entries, otherwise at exactly
        // 3. For example, with num 3 and the one starting entry, two clicks bring the size to 3
        // and hide the button.
        add_new_config.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LetStrokeOrHoleBean config = new LetStrokeOrHoleBean();
                adapter.getList().add(config);
                adapter.notifyDataSetChanged();
                if (num == 4) {
                    if (adapter.getList().size() == 6) {
                        add_new_config.setVisibility(View.GONE);
                    }
                } else {
                    if (adapter.getList().size() == 3) {
                        add_new_config.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Whenever the adapter calls sizeChange, these rules hide the add button at exactly 6
        // entries and show it otherwise. Rules 3, 4 and 7 hide it at exactly 3 and show it
        // otherwise. All other rules leave its visibility unchanged.
        adapter.setListener(new MatchConfigLetScoreAdapter.OnSizeListener() {
            @Override
            public void sizeChange(int size) {
                if (matchRule == 21 || matchRule == 12 || matchRule == 16 || matchRule == 25 || matchRule == 27
                        || matchRule == 9 || matchRule == 29 || matchRule == 31) {
                    if (size == 6) {
                        add_new_config.setVisibility(View.GONE);
                    } else {
                        add_new_config.setVisibility(View.VISIBLE);
                    }
                } else if (matchRule == 3 || matchRule == 4 || matchRule == 7) {
                    if (size == 3) {
                        add_new_config.setVisibility(View.GONE);
                    } else {
                        add_new_config.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Builds one Match8421Adapter row per player. A null or empty jsonStr gives the default
     * values; otherwise every row takes its values from that one JSON object. getPlayerJson reads
     * the rows back from this adapter.
     */
    public static View get8421PKView(Context context,
                                     List<GolfPlayerBean> list, int matchRule, String jsonStr) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_8421_pk_view, null);
        RecyclerView playerRv = (RecyclerView) view.findViewById(R.id.playerRv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context); // 布局管理器。
        linearLayoutManager
                .setOrientation(LinearLayoutManager.VERTICAL); // 设置 recyclerview 布局方式为纵向布局
        playerRv.setLayoutManager(linearLayoutManager);
        // initDatas builds every row's values before the adapter exists, so each row carries its
        // values from the start.
        Match8421Adapter adapter = new Match8421Adapter(context,
                initDatas(list, jsonStr), matchRule);
        playerRv.setAdapter(adapter);
        return view;
    }

    private static List<MatchConfig8421Bean> initDatas(
            List<GolfPlayerBean> list, String jsonStr) {
        // Each player gets its own bean, but all beans receive the same values, because the same
        // jsonStr is parsed again for every player.
        List<MatchConfig8421Bean> mlist = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            MatchConfig8421Bean configBean = new MatchConfig8421Bean();
            configBean.setGolfPlayerBean(list.get(i));
            Log.i("TSGJKLAS", "-----" + jsonStr);
            if (jsonStr != null && !jsonStr.equals("")) {
                JSONObject jb;
                try {
                    jb = new JSONObject(jsonStr);
                    // Only pointType is optional, falling back to "1". Every other key is read
                    // with getString, which throws JSONException if the key is absent. The
                    // exception is only printed, so that bean keeps pointType and any fields set
                    // before the missing key, and it is still added to the list. Unparsable JSON
                    // leaves only the player set.
                    if (jb.has("pointType")) {
                        configBean.setPointType(jb.getString("pointType"));
                    } else {
                        configBean.setPointType("1");
                    }
                    configBean.setAlbatross(jb.getString("albatross"));
                    configBean.setHio(jb.getString("hio"));
                    configBean.setEagle(jb.getString("eagle"));
                    configBean.setBirdie(jb.getString("birdie"));
                    configBean.setPar(jb.getString("par"));
                    configBean.setPar1(jb.getString("par1"));
                    configBean.setPar2(jb.getString("par2"));
                    configBean.setPar3(jb.getString("par3"));
                    configBean.setPar4(jb.getString("par4"));
                    configBean.setPar5(jb.getString("par5"));
                    configBean.setPar6(jb.getString("par6"));
                    configBean.setPar7(jb.getString("par7"));
                    configBean.setPar8(jb.getString("par8"));
                    configBean.setPar9(jb.getString("par9"));
                    configBean.setPar10(jb.getString("par10"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // The defaults halve from 64 for albatross down to 2 for par1, then par2 is 1,
                // par3 and par4 are 0, and par5 through par10 run from -1 down to -6.
                configBean.setPointType("1");
                configBean.setAlbatross("64");
                configBean.setHio("32");
                configBean.setEagle("16");
                configBean.setBirdie("8");
                configBean.setPar("4");
                configBean.setPar1("2");
                configBean.setPar2("1");
                configBean.setPar3("0");
                configBean.setPar4("0");
                configBean.setPar5("-1");
                configBean.setPar6("-2");
                configBean.setPar7("-3");
                configBean.setPar8("-4");
                configBean.setPar9("-5");
                configBean.setPar10("-6");
            }
            mlist.add(configBean);
        }
        return mlist;
    }

    /**
     * view must be the one get8421PKView returned, since the cast expects a Match8421Adapter on
     * playerRv. The result holds one object per row, each with a single key, the player's
     * username, mapped to the 16 values. For example, two players give
     * [{"u1":{...}},{"u2":{...}}].
     */
    public static JSONArray getPlayerJson(View view) {
        JSONArray jsonArray = new JSONArray();
        RecyclerView playerRv = (RecyclerView) view.findViewById(R.id.playerRv);
        Match8421Adapter adapter = (Match8421Adapter) playerRv.getAdapter();
        List<MatchConfig8421Bean> matchConfig8421Bean = adapter.getDatas();
        try {
            // A JSONException from any put ends the loop, and the rows built before it are
            // returned. A null getter value leaves that key out of the player's object, since
            // org.json's put with a null value removes the key.
            for (int i = 0; i < matchConfig8421Bean.size(); i++) {
                JSONObject playerObject = new JSONObject();
                MatchConfig8421Bean mcBean = matchConfig8421Bean.get(i);
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("pointType", mcBean.getPointType());
                jsonObj.put("albatross", mcBean.getAlbatross());
                jsonObj.put("hio", mcBean.getHio());
                jsonObj.put("eagle", mcBean.getEagle());
                jsonObj.put("birdie", mcBean.getBirdie());
                jsonObj.put("par", mcBean.getPar());
                jsonObj.put("par1", mcBean.getPar1());
                jsonObj.put("par2", mcBean.getPar2());
                jsonObj.put("par3", mcBean.getPar3());
                jsonObj.put("par4", mcBean.getPar4());
                jsonObj.put("par5", mcBean.getPar5());
                jsonObj.put("par6", mcBean.getPar6());
                jsonObj.put("par7", mcBean.getPar7());
                jsonObj.put("par8", mcBean.getPar8());
                jsonObj.put("par9", mcBean.getPar9());
                jsonObj.put("par10", mcBean.getPar10());
                playerObject.put(matchConfig8421Bean.get(i).getGolfPlayerBean()
                        .getUserName(), jsonObj);
                jsonArray.put(playerObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Each call first re-registers click handlers on all twelve value fields, replacing the
     * earlier ones, and then updates one of four name slots. With isCheck true it puts uBean into
     * the first slot whose tag is null, storing the username as the tag and setting the slot's
     * three values to "0". With isCheck false it clears the slot whose tag equals uBean's
     * username. Returns true only when a slot changed.
     */
    private static boolean fillHSView(final Context context, View view, GolfPlayerBean uBean,
                                      boolean isCheck, final List<GolfPlayerBean> list, final int matchRule) {
        TextView name1 = (TextView) view.findViewById(R.id.name1);
        TextView name2 = (TextView) view.findViewById(R.id.name2);
        TextView name3 = (TextView) view.findViewById(R.id.name3);
        TextView name4 = (TextView) view.findViewById(R.id.name4);
        final TextView valueThree1 = (TextView) view.findViewById(R.id.valueThree1);
        final TextView valueThree2 = (TextView) view.findViewById(R.id.valueThree2);
        final TextView valueThree3 = (TextView) view.findViewById(R.id.valueThree3);
        final TextView valueThree4 = (TextView) view.findViewById(R.id.valueThree4);

        final TextView valueFour1 = (TextView) view.findViewById(R.id.valueFour1);
        final TextView valueFour2 = (TextView) view.findViewById(R.id.valueFour2);
        final TextView valueFour3 = (TextView) view.findViewById(R.id.valueFour3);
        final TextView valueFour4 = (TextView) view.findViewById(R.id.valueFour4);

        final TextView valueFive1 = (TextView) view.findViewById(R.id.valueFive1);
        final TextView valueFive2 = (TextView) view.findViewById(R.id.valueFive2);
        final TextView valueFive3 = (TextView) view.findViewById(R.id.valueFive3);
        final TextView valueFive4 = (TextView) view.findViewById(R.id.valueFive4);

        valueThree1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value field opens the picker only when it has text, which fillHSView gives it
                // only while its slot holds a player. For rule 1 the dialog names the first player
                // with serial "1", and nothing opens if there is none. Other rules use the first
                // entry of gertCheckedList.
                if (valueThree1.getText() != null && !"".equals(valueThree1.getText().toString())) {
                    if (matchRule == 1) {
                        for (int j = 0; j < list.size(); j++) {
                            if ("1".equals(list.get(j).getSerialNo())) {
                                showHoleDialog(context, valueThree1, 3, list.get(j).getNickName());
                                return;
                            }
                        }
                    } else {
                        // gertCheckedList is rebuilt on every click, so it reflects checks and
                        // serial numbers at click time, not at the time the slot was filled.
                        showHoleDialog(context, valueThree1, 3, gertCheckedList(matchRule, list).get(0).getNickName());
                    }
                }

            }
        });
        // Slot 2 mirrors slot 1, using serial "2" for rule 1 and index 1 of gertCheckedList for
        // other rules.
        valueThree2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valueThree2.getText() != null && !"".equals(valueThree2.getText().toString())) {
                    if (matchRule == 1) {
                        for (int j = 0; j < list.size(); j++) {
                            if ("2".equals(list.get(j).getSerialNo())) {
                                showHoleDialog(context, valueThree2, 3, list.get(j).getNickName());
                                return;
                            }
                        }
                    } else {
                        showHoleDialog(context, valueThree2, 3, gertCheckedList(matchRule, list).get(1).getNickName());
                    }
                }
            }
        });

        // Slots 3 and 4 use indices 2 and 3 of gertCheckedList for every rule, so that list must
        // hold at least three or four players when they are clicked.
        valueThree3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valueThree3.getText() != null && !"".equals(valueThree3.getText().toString()))
                    showHoleDialog(context, valueThree3, 3, gertCheckedList(matchRule, list).get(2).getNickName());
            }
        });
        valueThree4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valueThree4.getText() != null && !"".equals(valueThree4.getText().toString()))
                    showHoleDialog(context, valueThree4, 3, gertCheckedList(matchRule, list).get(3).getNickName());
            }
        });

        // The Four fields repeat the Three fields' pattern but pass 4 as the hole value to the
        // dialog.
        valueFour1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valueFour1.getText() != null && !"".equals(valueFour1.getText().toString())) {
                    if (matchRule == 1) {
                        for (int j = 0; j < list.size(); j++) {
                            if ("1".equals(list.get(j).getSerialNo())) {
                                showHoleDialog(context, valueFour1, 4, list.get(j).getNickName());
                                return;
                            }
                        }
                    } else {
                        showHoleDialog(context, valueFour1, 4, gertCheckedList(matchRule, list).get(0).getNickName());
                    }
                }
            }
        });
        valueFour2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valueFour2.getText() != null && !"".equals(valueFour2.getText().toString())) {
                    if (matchRule == 1) {
                        for (int j = 0; j < list.size(); j++) {
                            if ("2".equals(list.get(j).getSerialNo())) {
                                showHoleDialog(context, valueFour2, 4, list.get(j).getNickName());
                                return;
                            }
                        }
                    } else {
                        showHoleDialog(context, valueFour2, 4, gertCheckedList(matchRule, list).get(1).getNickName());
                    }
                }
            }
        });
        valueFour3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valueFour3.getText() != null && !"".equals(valueFour3.getText().toString()))
                    showHoleDialog(context, valueFour3, 4, gertCheckedList(matchRule, list).get(2).getNickName());
            }
        });
        valueFour4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valueFour4.getText() != null && !"".equals(valueFour4.getText().toString()))
                    showHoleDialog(context, valueFour4, 4, gertCheckedList(matchRule, list).get(3).getNickName());
            }
        });

        // The Five fields repeat the same pattern with 5 as the hole value.
        valueFive1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valueFive1.getText() != null && !"".equals(valueFive1.getText().toString())) {
                    if (matchRule == 1) {
                        for (int j = 0; j < list.size(); j++) {
                            if ("1".equals(list.get(j).getSerialNo())) {
                                showHoleDialog(context, valueFive1, 5, list.get(j).getNickName());
                                return;
                            }
                        }
                    } else {
                        showHoleDialog(context, valueFive1, 5, gertCheckedList(matchRule, list).get(0).getNickName());
                    }
                }
            }
        });
        valueFive2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valueFive2.getText() != null && !"".equals(valueFive2.getText().toString())) {
                    if (matchRule == 1) {
                        for (int j = 0; j < list.size(); j++) {
                            if ("2".equals(list.get(j).getSerialNo())) {
                                showHoleDialog(context, valueFive2, 5, list.get(j).getNickName());
                                return;
                            }
                        }
                    } else {
                        showHoleDialog(context, valueFive2, 5, gertCheckedList(matchRule, list).get(1).getNickName());
                    }
                }
            }
        });
        valueFive3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valueFive3.getText() != null && !"".equals(valueFive3.getText().toString()))
                    showHoleDialog(context, valueFive3, 5, gertCheckedList(matchRule, list).get(2).getNickName());
            }
        });
        valueFive4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valueFive4.getText() != null && !"".equals(valueFive4.getText().toString()))
                    showHoleDialog(context, valueFive4, 5, gertCheckedList(matchRule, list).get(3).getNickName());
            }
        });

        // A null bean clears all four names and tags but leaves the value fields' text untouched,
        // and returns false.
        if (uBean == null) {
            name1.setText("");
            name1.setTag(null);
            name2.setText("");
            name2.setTag(null);
            name3.setText("");
            name3.setTag(null);
            name4.setText("");
            name4.setTag(null);
            return false;
        }
        // Slots fill in order 1 to 4, so the slot a player gets depends on call order. The tag
        // holds the username; the clearing branch matches on it and this branch tests it for null.
        if (isCheck) {
            if (name1.getTag() == null) {
                name1.setText(uBean.getNickName());
                name1.setTag(uBean.getUserName());
                valueThree1.setText("0");
                valueFour1.setText("0");
                valueFive1.setText("0");
                return true;
            } else if (name2.getTag() == null) {
                name2.setText(uBean.getNickName());
                name2.setTag(uBean.getUserName());
                valueThree2.setText("0");
                valueFour2.setText("0");
                valueFive2.setText("0");
                return true;
            } else if (name3.getTag() == null) {
                name3.setText(uBean.getNickName());
                name3.setTag(uBean.getUserName());
                valueThree3.setText("0");
                valueFour3.setText("0");
                valueFive3.setText("0");
                return true;
            } else if (name4.getTag() == null) {
                name4.setText(uBean.getNickName());
                name4.setTag(uBean.getUserName());
                valueThree4.setText("0");
                valueFour4.setText("0");
                valueFive4.setText("0");
                return true;
            }
        } else {
            // Matching compares uBean's username with each tag in slot order, so
            // uBean.getUserName() must be non-null here.
            if (uBean.getUserName().equals(name1.getTag())) {
                name1.setText("");
                name1.setTag(null);
                valueThree1.setText("");
                valueFour1.setText("");
                valueFive1.setText("");
                return true;
            } else if (uBean.getUserName().equals(name2.getTag())) {
                name2.setText("");
                name2.setTag(null);
                valueThree2.setText("");
                valueFour2.setText("");
                valueFive2.setText("");
                return true;
            } else if (uBean.getUserName().equals(name3.getTag())) {
                name3.setText("");
                name3.setTag(null);
                valueThree3.setText("");
                valueFour3.setText("");
                valueFive3.setText("");
                return true;
            } else if (uBean.getUserName().equals(name4.getTag())) {
                name4.setText("");
                name4.setTag(null);
                valueThree4.setText("");
                valueFour4.setText("");
                valueFive4.setText("");
                return true;
            }
        }
        // Reached when isCheck is true and all four tags are set, or when clearing finds no slot
        // holding this username.
        return false;
    }

    /**
     * Passes the hole number and nickname to HoleLetStrokeDialog, and writes whatever value the
     * dialog reports into textView as-is.
     */
    private static void showHoleDialog(Context context, final TextView textView,
                                       final int hole, String nickName) {
        HoleLetStrokeDialog dialog = new HoleLetStrokeDialog(context, hole, nickName);
        android.view.WindowManager.LayoutParams params = dialog
                .getWindow().getAttributes();
        // Assigning flags replaces the window's whole flag set with dim-behind alone, rather than
        // adding to it.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;// 设置背景变暗
        dialog.getWindow().setAttributes(params);
        dialog.show();
        dialog.setValueListener(new HoleLetStrokeDialog.OnSelectValueListener() {
            @Override
            public void OnValueListener(String value) {
                textView.setText(value);
            }
        });
    }

    /**
     * The 100 ms delay gives a visibility change time to be laid out before fullScroll measures
     * the content. new Handler() uses the calling thread's Looper, which is the main thread when
     * called from the click handlers above.
     */
    private static void delayScroll(final ScrollView sv) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sv.fullScroll(ScrollView.FOCUS_DOWN);//滚动到底
            }
        }, 100);
    }

    /**
     * The height is read at call time, before the delay. Rules in the first group scroll to height
     * + 600; for example, height 250 gives y = 850. Rule 20 depends on num: 2 gives +400, 3 gives
     * +1500, 4 gives +600, and any other num does not scroll. Rules 14 and 34 use +1000, and all
     * other rules do not scroll.
     */
    private static void delayScroll(final ScrollView sv, final View view, final int rule, final int num) {
        final float height = view.getHeight();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rule == 1 || rule == 2 || rule == 3 || rule == 4 || rule == 5 || rule == 19 || rule == 6 || rule == 7
                        || rule == 13 || rule == 9 || rule == 18 || rule == 16 || rule == 25 || rule == 27 || rule == 21
                        || rule == 11 || rule == 12 || rule == 15 || rule == 24 || rule == 26 || rule == 30) {
                    sv.smoothScrollTo(0, (int) (height + 600));
                } else if (rule == 20) {
                    if (num == 2) {
                        sv.smoothScrollTo(0, (int) (height + 400));
                    } else if (num == 3) {
                        sv.smoothScrollTo(0, (int) (height + 1500));
                    } else if (num == 4) {
                        sv.smoothScrollTo(0, (int) (height + 600));
                    }
                } else if (rule == 14 || rule == 34) {
                    sv.smoothScrollTo(0, (int) (height + 1000));
                }
            }
        }, 100);
    }

    /**
     * Same targets as the four-argument version, except that rule 20 with num 2 uses +800 instead
     * of +400 when isVisible is true.
     */
    private static void delayScroll(final ScrollView sv, final View view, final int rule, final int num,
                                    final boolean isVisible) {
        final float height = view.getHeight();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rule == 1 || rule == 2 || rule == 3 || rule == 4 || rule == 5 || rule == 19 || rule == 6 || rule == 7
                        || rule == 13 || rule == 9 || rule == 18 || rule == 16 || rule == 25 || rule == 27 || rule == 21
                        || rule == 11 || rule == 12 || rule == 15 || rule == 24 || rule == 26 || rule == 30) {
                    sv.smoothScrollTo(0, (int) (height + 600));
                } else if (rule == 20) {
                    if (num == 2) {
                        if (!isVisible) {
                            sv.smoothScrollTo(0, (int) (height + 400));
                        } else {
                            sv.smoothScrollTo(0, (int) (height + 800));
                        }
                    } else if (num == 3) {
                        sv.smoothScrollTo(0, (int) (height + 1500));
                    } else if (num == 4) {
                        sv.smoothScrollTo(0, (int) (height + 600));
                    }
                } else if (rule == 14 || rule == 34) {
                    sv.smoothScrollTo(0, (int) (height + 1000));
                }
            }
        }, 100);
    }


    /**
     * Ignores the rule. num 3 scrolls to height + 1500 when isVisible and to height + 600
     * otherwise; num 4 scrolls to height + 2000 or height + 600; other num values do not scroll.
     * For example, height 300, num 4 and visible give y = 2300.
     */
    private static void delayScroll(final ScrollView sv, final View view, final int num, final boolean isVisible) {
        final float height = view.getHeight();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (num == 3) {
                    if (isVisible) {
                        sv.smoothScrollTo(0, (int) (height + 1500));
                    } else {
                        sv.smoothScrollTo(0, (int) (height + 600));
                    }
                } else if (num == 4) {
                    if (isVisible) {
                        sv.smoothScrollTo(0, (int) (height + 2000));
                    } else {
                        sv.smoothScrollTo(0, (int) (height + 600));
                    }
                }
            }
        }, 100);
    }

    /**
     * For rule 1 the result always has exactly two entries: the last player with serial "1" and
     * the last with serial "2", each replaced by a new GolfPlayerBean if absent, so index 0 and 1
     * never fail. Rules 3 to 7 keep only players whose getIsChecked is true, in list order. Any
     * other rule returns a new list holding every player.
     */
    private static ArrayList<GolfPlayerBean> gertCheckedList(int matchRule, List<GolfPlayerBean> golfPlayerBeans) {
        ArrayList<GolfPlayerBean> list = new ArrayList<>();
        GolfPlayerBean bean1 = new GolfPlayerBean();
        GolfPlayerBean bean2 = new GolfPlayerBean();
        if (matchRule == 1) {
            for (int j = 0; j < golfPlayerBeans.size(); j++) {
                if ("1".equals(golfPlayerBeans.get(j).getSerialNo())) {
                    bean1 = golfPlayerBeans.get(j);
                } else if ("2".equals(golfPlayerBeans.get(j).getSerialNo())) {
                    bean2 = golfPlayerBeans.get(j);
                }
            }
            list.add(bean1);
            list.add(bean2);
        } else if (matchRule == 3 || matchRule == 4 || matchRule == 5
                || matchRule == 6 || matchRule == 7) {
            for (int j = 0; j < golfPlayerBeans.size(); j++) {
                if (golfPlayerBeans.get(j).getIsChecked()) {
                    list.add(golfPlayerBeans.get(j));
                }
            }
        } else {
            list.addAll(golfPlayerBeans);
        }
        return list;
    }
}

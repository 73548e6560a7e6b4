/*
 * Builds the handicap-configuration panels of a match setup screen and later reads the user's
 * choices back out of them as JSON. getDetailsView picks a builder by an integer rule code. Each
 * builder inflates a layout and wires switches whose click handlers show or hide sections, fill
 * player slots and seed RecyclerView adapters. State lives in the inflated view itself (section
 * visibility, slot text, and tags holding user names) and in the shared GolfPlayerBean objects,
 * whose checked flag, serial number, stations and hole number are read and rewritten here. The
 * selection helpers run as players are picked, and the readers must then be called on the same
 * view, since many return null or an empty array for a hidden section.
 */
package com.evlalin.golf.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.adapter.MatchConfigLetScoreAdapter;
import com.evlalin.golf.adapter.MatchConfigUtilAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LetStrokeOrHoleBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.dialog.HoleLetStrokeDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from one instance field and a nested holder class, every member is static. Each builder
 * inflates its layout with a null parent, so the returned view is detached and must be added to
 * the caller's own hierarchy. Every reader finds its widgets in that view by id.
 */
public class MatchConfigDetailsUtil {
    private boolean isChange;

    /**
     * Maps the rule code to a builder. Rule 1 goes to get2SSPlayersView, 2 and 20 to
     * get2vPlayersView, 13 to get4v3PlayersView, 14 and 34 to get4LSPlayersView, 18 to
     * get8421PlayersView, and every other listed code to get3SSPlayersView. num is the player
     * count the builders use to decide rows, seeding and caps. The builders take activity and
     * scrollView in differing order, and get4v3PlayersView takes no activity.
     */
    public static View getDetailsView(Context context, List<GolfPlayerBean> list, int num, int rule, Activity activity, ScrollView scrollView) {
        View view = null;
        switch (rule) {
            case 1:
                view = get2SSPlayersView(context, list, num, rule, activity, scrollView);
                break;
            case 2:
                view = get2vPlayersView(context, list, num, rule, activity, scrollView);
                break;
            case 3:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 4:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 5:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 6:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 7:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 9:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 11:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 12:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 13:
                view = get4v3PlayersView(context, list, num, rule, scrollView);
                break;
            case 14:
                view = get4LSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 15:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 16:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 18:
                view = get8421PlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 19:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 20:
                view = get2vPlayersView(context, list, num, rule, activity, scrollView);
                break;
            case 21:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 24:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 25:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 27:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 26:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 30:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 31:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 32:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 33:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 34:
                view = get4LSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 36:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 37:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 39:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
            case 40:
                view = get3SSPlayersView(context, list, num, rule, scrollView, activity);
                break;
        }
        // Stays null for any rule without a case, for example 8, 10 or 17, so callers get no view
        // for those codes.
        return view;
    }

    /**
     * With two players this builds one left-versus-right score handicap block, or two blocks for
     * rule 20. Any other count is handed to get2SHPlayersView, which lists every pair of players
     * instead.
     */
    private static View get2vPlayersView(Context context, List<GolfPlayerBean> list, int num, int rule, Activity activity, ScrollView scrollView) {
        if (num == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_let_stroke_config, null);
            ImageView switchIv = view.findViewById(R.id.switchIv);
            AvatarView logoLeft = view.findViewById(R.id.logoLeft);
            AvatarView logoRight = view.findViewById(R.id.logoRight);
            TextView nameLeft = view.findViewById(R.id.nameLeft);
            TextView nameRight = view.findViewById(R.id.nameRight);
            EditText editText = view.findViewById(R.id.editText);
            LinearLayout addLayout = view.findViewById(R.id.add_new_config);
            // The number class with the decimal flag lets the keyboard accept fractional values
            // such as 1.5. getScores sends this text unchanged, or "0" when it is empty.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            ImageView let = view.findViewById(R.id.let);
            // A res-scheme URI whose path is the drawable id points both avatars at the default
            // image. The names are blanked and their tags nulled because fillView treats a null
            // tag as a free slot, so both slots start free.
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.ic_user_default))
                    .build();
            logoLeft.setImageURI(uri);
            nameLeft.setText("");
            nameLeft.setTag(null);
            logoRight.setImageURI(uri);
            nameRight.setText("");
            nameRight.setTag(null);
            LinearLayout letStrokeLayout = view.findViewById(R.id.letStrokeLayout);
            // Tapping flips letStrokeLayout's visibility together with the switch icon. That
            // visibility is the only on/off record, and getScores returns null while it is GONE.
            switchIv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (letStrokeLayout.getVisibility() == View.GONE) {
                        switchIv.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_checked));
                        letStrokeLayout.setVisibility(View.VISIBLE);
                        // Scrolls after 100 ms and shows a tip on the swap icon after 300 ms. For
                        // rule 2 the scroll target is 600 plus the switch height; for rule 20 with
                        // two players it is 400 plus the height.
                        delayScroll(scrollView, switchIv, rule, num);
                        delayTips(let, activity, rule);
                    } else {
                        switchIv.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                        letStrokeLayout.setVisibility(View.GONE);
                    }
                }
            });
            // Rule 20 reveals a second, independent block whose widgets use the *2 ids. fill2View,
            // set2PlayerChoose and change22View write to those ids, and for this rule getScores
            // reads letStrokeLayout2 and editText2 instead of the first block.
            if (rule == 20) {
                LinearLayout layout2 = view.findViewById(R.id.layout2_hole);
                layout2.setVisibility(View.VISIBLE);
                ImageView switchIv2 = view.findViewById(R.id.switchIv2);
                AvatarView logoLeft2 = view.findViewById(R.id.logoLeft2);
                AvatarView logoRight2 = view.findViewById(R.id.logoRight2);
                TextView nameLeft2 = view.findViewById(R.id.nameLeft2);
                TextView nameRight2 = view.findViewById(R.id.nameRight2);
                EditText editText2 = view.findViewById(R.id.editText2);
                ImageView let2 = view.findViewById(R.id.let2);
                editText2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                Uri uri2 = new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.drawable.ic_user_default))
                        .build();
                logoLeft2.setImageURI(uri2);
                nameLeft2.setText("");
                nameLeft2.setTag(null);
                logoRight2.setImageURI(uri2);
                nameRight2.setText("");
                nameRight2.setTag(null);
                LinearLayout letStrokeLayout2 = view.findViewById(R.id.letStrokeLayout2);
                switchIv2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (letStrokeLayout2.getVisibility() == View.GONE) {
                            switchIv2.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_checked));
                            letStrokeLayout2.setVisibility(View.VISIBLE);
                            // Passes whether the first block is already open. For rule 20 with two
                            // players this raises the scroll target from 400 to 800 plus the
                            // switch height; a 60-pixel switch gives 860 instead of 460.
                            delayScroll(scrollView, switchIv2, rule, num, letStrokeLayout.getVisibility() == View.VISIBLE);
                            delayTips(let2, activity, rule);

                        } else {
                            switchIv2.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                            letStrokeLayout2.setVisibility(View.GONE);
                        }
                    }
                });
            }
            return view;
        }
        // Three or four players land here. The stroke and hole pair lists built by
        // get2SHPlayersView are exported by getLetTotalStrokes and getLetHole, not by getScores.
        return get2SHPlayersView(context, list, num, rule, scrollView, activity);
    }

    /**
     * Builds two parallel lists of player pairs: one for strokes (adapter type 0) and one for
     * holes (type 1). Each section is shown by its own switch and grows through its own add
     * button. getLetTotalStrokes and getLetHole use each RecyclerView's visibility to decide
     * whether to export that section.
     */
    private static View get2SHPlayersView(Context context, List<GolfPlayerBean> list, int num, int rule, ScrollView scrollView, Activity activity) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_3_stroke_hole, null);
        RecyclerView strokeRv = view.findViewById(R.id.strokeRv);
        RecyclerView holeRv = view.findViewById(R.id.holeRv);
        ImageView strokeSwitch = view.findViewById(R.id.strokeSwitch);
        ImageView holeSwitch = view.findViewById(R.id.holeSwitch);
        LinearLayout add_stroke_config = view.findViewById(R.id.add_stroke_config);
        LinearLayout add_hole_config = view.findViewById(R.id.add_hole_config);
        MatchConfigUtilAdapter mAdapter = new MatchConfigUtilAdapter(context, num, list, 0, rule, activity);
        MatchConfigUtilAdapter mAdapter1 = new MatchConfigUtilAdapter(context, num, list, 1, rule, activity);
        // When the stroke adapter reports a size change, the stroke section is switched off and
        // its add button hidden. The switch must then be tapped again to reopen it.
        mAdapter.setListener(new MatchConfigUtilAdapter.OnSizeListener() {
            public void sizeChange() {
                strokeSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                strokeRv.setVisibility(View.GONE);
                add_stroke_config.setVisibility(View.GONE);
            }
        });
        // Same collapse for the hole section, driven by the hole adapter's report.
        mAdapter1.setListener(new MatchConfigUtilAdapter.OnSizeListener() {
            public void sizeChange() {
                holeSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                holeRv.setVisibility(View.GONE);
                add_hole_config.setVisibility(View.GONE);
            }
        });
        // Nested scrolling is turned off so each list moves with the outer ScrollView instead of
        // scrolling by itself.
        strokeRv.setNestedScrollingEnabled(false);
        holeRv.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        strokeRv.setLayoutManager(layoutManager);
        holeRv.setLayoutManager(layoutManager1);
        strokeRv.setAdapter(mAdapter);
        holeRv.setAdapter(mAdapter1);
        // With four players both lists are pre-filled with every pair from take, six rows each.
        // Every player is also marked checked. The flag is set on the shared beans, so any later
        // reader of getIsChecked sees all four as selected.
        if (num == 4) {
            mAdapter.setList(take(list));
            mAdapter1.setList(take(list));
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIsChecked(true);
            }
        }
        // A row added here has no players yet. While any row lacks a side, getLetTotalStrokes
        // returns null for the whole stroke section.
        add_stroke_config.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LetStrokeOrHoleBean bean = new LetStrokeOrHoleBean();
                mAdapter.getList().add(bean);
                mAdapter.notifyDataSetChanged();
            }
        });
        add_hole_config.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LetStrokeOrHoleBean bean = new LetStrokeOrHoleBean();
                mAdapter1.getList().add(bean);
                mAdapter1.notifyDataSetChanged();
            }
        });
        strokeSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (strokeRv.getVisibility() == View.VISIBLE) {
                    strokeSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    strokeRv.setVisibility(View.GONE);
                } else {
                    // With three players only the checked ones are paired: checked A, B and C give
                    // the rows A-B, A-C and B-C. With fewer than three checked, a toast is shown
                    // and the method returns before the switch turns on, so the section stays
                    // hidden.
                    if (num == 3) {
                        List<GolfPlayerBean> list1 = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getIsChecked()) {
                                list1.add(list.get(i));
                            }
                        }
                        mAdapter.setList(take(list1));
                        if (list1.size() < 3) {
                            ToastManager.showToastInShort(context, "当前选择人数不够");
                            return;
                        }
                        strokeSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_checked));
                        strokeRv.setVisibility(View.VISIBLE);
                        mAdapter.setList(take(list1));
                        // This call uses the rule/num overload. The four-player branch below uses
                        // the num/boolean overload, which also looks at whether the other list is
                        // open.
                        delayScroll(scrollView, strokeSwitch, rule, num);
                    } else {
                        strokeSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_checked));
                        strokeRv.setVisibility(View.VISIBLE);
                        // For four players the target is 2000 plus the switch height when the hole
                        // list is already open, otherwise 600 plus the height.
                        delayScroll(scrollView, strokeSwitch, num, holeRv.getVisibility() == View.VISIBLE);
                    }
                }
            }
        });
        holeSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (holeRv.getVisibility() == View.VISIBLE) {
                    holeSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    holeRv.setVisibility(View.GONE);
                } else {
                    // Mirrors the stroke branch, but here the pair list is replaced only after the
                    // count check passes. The three-player scroll uses 1500 or 600 plus the switch
                    // height, depending on whether the stroke list is open.
                    if (num == 3) {
                        List<GolfPlayerBean> list1 = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getIsChecked()) {
                                list1.add(list.get(i));
                            }
                        }
                        if (list1.size() < 3) {
                            ToastManager.showToastInShort(context, "当前选择人数不够");
                            return;
                        }
                        holeSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_checked));
                        holeRv.setVisibility(View.VISIBLE);
                        mAdapter1.setList(take(list1));
                        delayScroll(scrollView, holeSwitch, num, strokeRv.getVisibility() == View.VISIBLE);
                    } else {
                        holeSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_checked));
                        holeRv.setVisibility(View.VISIBLE);
                        delayScroll(scrollView, holeSwitch, num, strokeRv.getVisibility() == View.VISIBLE);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Builds the panel for rule 1. It has a left/right pair of avatars with a swap icon for the
     * score handicap, a hole table of up to four rows, and two switches. The visible rows follow
     * num, and the side slots are filled by fillView through setPlayerChoose as players are
     * picked.
     */
    private static View get2SSPlayersView(Context context, List<GolfPlayerBean> list, int num, int rule, Activity activity, ScrollView scrollView) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_match_config_let_stroke_hole, null);
        LinearLayout layout1 = view.findViewById(R.id.layout1);
        LinearLayout layout2 = view.findViewById(R.id.layout2);
        LinearLayout layout3 = view.findViewById(R.id.layout3);
        LinearLayout layout4 = view.findViewById(R.id.layout4);
        LinearLayout add_new_config = view.findViewById(R.id.add_new_config);
        TextView scoreTitle = view.findViewById(R.id.scoreTitle);
        AvatarView logoLeft = view.findViewById(R.id.logoLeft);
        AvatarView logoRight = view.findViewById(R.id.logoRight);
        TextView nameLeft = view.findViewById(R.id.nameLeft);
        TextView nameRight = view.findViewById(R.id.nameRight);
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.ic_user_default))
                .build();
        logoLeft.setImageURI(uri);
        nameLeft.setText("");
        nameLeft.setTag(null);
        logoRight.setImageURI(uri);
        nameRight.setText("");
        nameRight.setTag(null);
        ImageView let = view.findViewById(R.id.let);
        // Rows are revealed cumulatively. Two players show rows 1 and 2, three add row 3, and four
        // add row 4. With one player this code shows none of them.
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
        if (num == 3 && rule == 5) {
            add_new_config.setVisibility(View.VISIBLE);
        }
        if (rule == 1) {
            scoreTitle.setText("让分配置");
        }
        ImageView switchHole = view.findViewById(R.id.switchHole);
        ImageView scoreSwitch = view.findViewById(R.id.scoreSwitch);
        LinearLayout letStrokeLayout = view.findViewById(R.id.letStrokeLayout);
        LinearLayout letHoleStroke = view.findViewById(R.id.letHoleStroke);
        EditText editText = view.findViewById(R.id.editText);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // With exactly two players the hole table is filled at once. fillHSView names its rows
        // from the checked players in list order, not from the bean passed, so the two calls give
        // the same rows. With any other count it is called with null, which blanks all four row
        // names.
        if (list.size() == 2) {
            GolfPlayerBean bean = list.get(0);
            fillHSView(context, view, bean, true, list, rule);
            GolfPlayerBean bean1 = list.get(1);
            fillHSView(context, view, bean1, true, list, rule);
        } else {
            fillHSView(context, view, null, false, list, rule);
            fillHSView(context, view, null, false, list, rule);
        }
        // The swap icon acts only when num is 2. It finds the checked player on the left and the
        // one on the right, and change2View exchanges them and rewrites both stations, so
        // successive taps alternate the direction of the handicap.
        let.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (num == 2) {
                    List<GolfPlayerBean> list1 = new ArrayList<>();
                    int ll = -1;
                    int rr = -2;
                    for (int i = 0; i < list.size(); i++) {
                        GolfPlayerBean bean = list.get(i);
                        if (bean.getIsChecked()) {
                            list1.add(bean);
                            // A non-empty station decides the side directly; without one, serial
                            // "1" counts as left. Example: A (serial 1) and B (serial 2) with no
                            // stations give ll=0 and rr=1, and change2View shows B left and A
                            // right and stores those stations. On the next tap A is "right" and B
                            // "left", so ll=1, rr=0 and they swap back.
                            if (bean.getsStation() != null && !"".equals(bean.getsStation()) ? "left".equals(bean.getsStation()) : "1".equals(bean.getSerialNo())) {
                                ll = i;
                            } else {
                                rr = i;
                            }
                        }
                    }
                    if (list1.size() < 2) {
                        ToastManager.showToastInShort(context, "请选择两位选手进行PK");
                        return;
                    }
                    change2View(list.get(ll), list.get(rr), view);
                }
            }
        });
        // The hole table's visibility is what getStrokes checks: while letHoleStroke is GONE that
        // reader returns null.
        switchHole.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (letHoleStroke.getVisibility() == View.GONE) {
                    switchHole.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_checked));
                    letHoleStroke.setVisibility(View.VISIBLE);
                } else {
                    switchHole.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    letHoleStroke.setVisibility(View.GONE);
                }
            }
        });
        // Opening the score section scrolls the outer view to its bottom after 100 ms and shows a
        // tip on the swap icon after 300 ms. Closing only hides the section.
        scoreSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (letStrokeLayout.getVisibility() == View.GONE) {
                    scoreSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_checked));
                    letStrokeLayout.setVisibility(View.VISIBLE);
                    delayScroll(scrollView);
                    delayTips(let, activity, rule);
                } else {
                    scoreSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    letStrokeLayout.setVisibility(View.GONE);
                }
            }
        });
        // The third side slot is shown only for rules 5 and 6. fillView looks up logo3 and
        // nameRight3 under the same rule test, so the two checks have to be kept in step.
        RelativeLayout player3 = view.findViewById(R.id.player3);
        if ("5".equals(String.valueOf(rule)) || "6".equals(String.valueOf(rule))) {
            player3.setVisibility(View.VISIBLE);
        } else {
            player3.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Builds the shared panel for most rules. It holds a hole table (letHoleStroke) named through
     * fillHSView, a score list backed by MatchConfigLetScoreAdapter that getLetScores exports,
     * and, for rule 12, a donate section that getPot reads. The rule code decides how the score
     * list is seeded, whether rows can be added and up to what cap, and how hole rows are
     * numbered.
     */
    private static View get3SSPlayersView(Context context, List<GolfPlayerBean> list, int num, int rule, ScrollView scrollView, Activity activity) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_match_config_3_let_s_h, null);
        LinearLayout layout1 = view.findViewById(R.id.layout1);
        LinearLayout layout2 = view.findViewById(R.id.layout2);
        LinearLayout layout3 = view.findViewById(R.id.layout3);
        LinearLayout layout4 = view.findViewById(R.id.layout4);
        LinearLayout add_new_config = view.findViewById(R.id.add_new_config);
        TextView addConfigText = view.findViewById(R.id.addConfigText);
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
        LinearLayout letHoleLayout = view.findViewById(R.id.letHoleLayout);
        LinearLayout donateLayout = view.findViewById(R.id.donate_layout);
        LinearLayout donate_list_layout = view.findViewById(R.id.donate_list_layout);
        ImageView donateSwitch = view.findViewById(R.id.donateSwitch);
        TextView scoreTitle = view.findViewById(R.id.scoreTitle);
        // The title changes for these rules and for rule 12. Only rule 12 ends with the donate
        // section visible, because the following if/else sets it GONE for every other rule.
        if (rule == 21 || rule == 16 || rule == 25 || rule == 27 || rule == 31) {
            scoreTitle.setText("让分配置");
            donateLayout.setVisibility(View.GONE);
        }
        if (rule == 12) {
            scoreTitle.setText("让分配置");
            addConfigText.setText("新增让分配置");
            donateLayout.setVisibility(View.VISIBLE);
        } else {
            donateLayout.setVisibility(View.GONE);
        }
        LinearLayout donateRule1 = view.findViewById(R.id.donateRule1);
        EditText donateRuleText2 = view.findViewById(R.id.donateRuleText2);
        TextView donateRuleText1 = view.findViewById(R.id.donateRuleText1);
        ImageView switchHole = view.findViewById(R.id.switchHole);
        ImageView scoreSwitch = view.findViewById(R.id.scoreSwitch);
        RecyclerView scoreRv = view.findViewById(R.id.scoreRv);
        LinearLayout letHoleStroke = view.findViewById(R.id.letHoleStroke);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        scoreRv.setLayoutManager(layoutManager);
        scoreRv.setNestedScrollingEnabled(false);
        // One adapter instance serves the whole panel. The switches replace its list through
        // setList, while the add button and the size listener work on whatever list it currently
        // holds.
        MatchConfigLetScoreAdapter scoreAdapter = new MatchConfigLetScoreAdapter(context, rule, list, activity);
        scoreRv.setAdapter(scoreAdapter);
        switchHole.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (letHoleStroke.getVisibility() == View.GONE) {
                    // Rules outside this list fill the table from players that already carry a
                    // serial number. For the listed rules (21, 12, 16, 25, 27, 9, 31, 33, 37, 40),
                    // each player's serial number is first overwritten with its 1-based list
                    // position, so four players become 1, 2, 3 and 4 regardless of earlier
                    // choices.
                    if (rule != 21 && rule != 12 && rule != 16 && rule != 25 && rule != 27 && rule != 9 && rule != 31 && rule != 33 && rule != 37 && rule != 40) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getSerialNo() != null && !"".equals(list.get(i).getSerialNo())) {
                                fillHSView(context, view, list.get(i), true, list, rule);
                            }
                        }
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            GolfPlayerBean bean = list.get(i);
                            bean.setSerialNo((i + 1) + "");
                            fillHSView(context, view, list.get(i), true, list, rule);
                        }
                    }
                    switchHole.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_checked));
                    letHoleStroke.setVisibility(View.VISIBLE);
                } else {
                    // Closing calls fillHSView with false, which only rebinds the cell listeners
                    // and leaves names and values in place. The hole data drops out of the export
                    // because the GONE state makes getStrokes return null.
                    for (int i = 0; i < list.size(); i++) {
                        if ((rule == 7 || rule == 3 || rule == 4)) {
                            fillHSView(context, view, list.get(i), false, list, rule);
                        } else {
                            if (list.get(i).getSerialNo() != null && !"".equals(list.get(i).getSerialNo())) {
                                fillHSView(context, view, list.get(i), false, list, rule);
                            }
                        }
                    }
                    switchHole.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    letHoleStroke.setVisibility(View.GONE);
                }
            }
        });
        // The donate list's visibility becomes potMode in getPot: "1" while it is visible and "0"
        // while it is hidden.
        donateSwitch.setOnClickListener(new View.OnClickListener() {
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
            public void onClick(View v) {
                // This local list shadows the player list and holds the two donate options. The
                // picked text is written to donateRuleText1, and getPot compares it with the same
                // two strings to choose potType "0" or "1".
                List<String> list = new ArrayList<>();
                list.add("全捐");
                list.add("捐1点");
                CommonDialog dialog = new CommonDialog(context);
                dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        donateRuleText1.setText(list.get(position));
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        scoreSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opening gives the score adapter a fresh one-row list whose shape depends on the
                // rule group; closing installs an empty list. The add button appears only for the
                // groups that allow several rows.
                if (scoreRv.getVisibility() == View.GONE) {
                    scoreSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_checked));
                    scoreRv.setVisibility(View.VISIBLE);
                    if (rule == 21 || rule == 12 || rule == 16 || rule == 25 || rule == 27 || rule == 9 || rule == 3 || rule == 4 || rule == 7 || rule == 31 || rule == 33 || rule == 37 || rule == 40) {
                        add_new_config.setVisibility(View.VISIBLE);
                    }
                    List<LetStrokeOrHoleBean> list0 = new ArrayList<>();
                    // Team rules get one pre-filled row. The first two players with serial "1"
                    // fill bean1 and bean2, the first two with serial "2" fill bean3 and bean4,
                    // and any further players are ignored. Example: serials 1, 2, 1, 2 in list
                    // order give bean1=p0, bean3=p1, bean2=p2 and bean4=p3.
                    if (rule == 15 || rule == 24 || rule == 26 || rule == 11 || rule == 19 || rule == 30 || rule == 32 || rule == 36 || rule == 39) {
                        LetStrokeOrHoleBean bean = new LetStrokeOrHoleBean();
                        for (int i = 0; i < list.size(); i++) {
                            if ("1".equals(list.get(i).getSerialNo())) {
                                if (bean.getBean1() == null) {
                                    bean.setBean1(list.get(i));
                                } else if (bean.getBean2() == null) {
                                    bean.setBean2(list.get(i));
                                }
                            } else if ("2".equals(list.get(i).getSerialNo())) {
                                if (bean.getBean3() == null) {
                                    bean.setBean3(list.get(i));
                                } else if (bean.getBean4() == null) {
                                    bean.setBean4(list.get(i));
                                }
                            }
                        }
                        list0.add(bean);
                        scoreAdapter.setList(list0);
                    } else if (rule == 21 || rule == 12 || rule == 16 || rule == 25 || rule == 27 || rule == 9 || rule == 3 || rule == 4 || rule == 7 || rule == 31 || rule == 33 || rule == 37 || rule == 40) {
                        LetStrokeOrHoleBean bean = new LetStrokeOrHoleBean();
                        list0.add(bean);
                        scoreAdapter.setList(list0);
                        scoreAdapter.notifyDataSetChanged();
                    } else if (rule == 5 || rule == 6) {
                        LetStrokeOrHoleBean bean = new LetStrokeOrHoleBean();
                        for (int i = 0; i < list.size(); i++) {
                            if ("1".equals(list.get(i).getSerialNo())) {
                                bean.setBean1(list.get(i));
                            } else if ("2".equals(list.get(i).getSerialNo())) {
                                bean.setBean3(list.get(i));
                            } else if ("3".equals(list.get(i).getSerialNo())) {
                                bean.setBean4(list.get(i));
                            }
                        }
                        list0.add(bean);
                        scoreAdapter.setList(list0);
                    }
                    // Rules 12, 33 and 40 open the score list without scrolling.
                    if (rule != 12 && rule != 33 && rule != 40) {
                        delayScroll(scrollView);
                    }
                } else {
                    scoreSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    scoreRv.setVisibility(View.GONE);
                    if (rule == 5 || rule == 6 || rule == 9 || rule == 21 || rule == 12 || rule == 16 || rule == 25 || rule == 27 || rule == 3 || rule == 4 || rule == 7 || rule == 31 || rule == 33 || rule == 37 || rule == 40) {
                        add_new_config.setVisibility(View.GONE);
                    }
                    // Closing hands the adapter an empty list, so the next opening starts again
                    // from a single seeded row.
                    List<LetStrokeOrHoleBean> list0 = new ArrayList<>();
                    scoreAdapter.setList(list0);
                }
            }
        });
        // Appends an empty row and hides the button at the cap: six rows for four players, three
        // otherwise. These caps equal the number of distinct pairs among four and three players.
        add_new_config.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LetStrokeOrHoleBean bean = new LetStrokeOrHoleBean();
                scoreAdapter.getList().add(bean);
                scoreAdapter.notifyDataSetChanged();
                if (num == 4) {
                    if (scoreAdapter.getList().size() == 6) {
                        add_new_config.setVisibility(View.GONE);
                    }
                } else {
                    if (scoreAdapter.getList().size() == 3) {
                        add_new_config.setVisibility(View.GONE);
                    }
                }
            }
        });
        // On each size report the button is hidden at the cap and shown again below it. Here the
        // cap follows the rule group (6 for the first group, 3 for rules 3, 4 and 7), whereas the
        // add button above uses num. Rules in neither group ignore the report.
        scoreAdapter.setListener(new MatchConfigLetScoreAdapter.OnSizeListener() {
            public void sizeChange(int size) {
                if (rule == 21 || rule == 12 || rule == 16 || rule == 25 || rule == 27 || rule == 9 || rule == 31 || rule == 33 || rule == 37 || rule == 40) {
                    if (size == 6) {
                        add_new_config.setVisibility(View.GONE);
                    } else {
                        add_new_config.setVisibility(View.VISIBLE);
                    }
                } else if (rule == 3 || rule == 4 || rule == 7) {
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
     * Builds the rule 13 panel for four players: a hole table with all four rows and a 1-versus-3
     * section of six avatar slots. The score switch fills that section through fill1v3View and the
     * swap icon rearranges it through change3View. get1v3LetScores later derives the handicap
     * direction from which slots are visible.
     */
    private static View get4v3PlayersView(Context context, List<GolfPlayerBean> list, int num, int rule, ScrollView scrollView) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_match_config_4v3_let_s_h, null);
        LinearLayout layout1 = view.findViewById(R.id.layout1);
        LinearLayout layout2 = view.findViewById(R.id.layout2);
        LinearLayout layout3 = view.findViewById(R.id.layout3);
        LinearLayout layout4 = view.findViewById(R.id.layout4);
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.VISIBLE);
        layout3.setVisibility(View.VISIBLE);
        layout4.setVisibility(View.VISIBLE);
        ImageView let = view.findViewById(R.id.let);
        ImageView switchHole = view.findViewById(R.id.switchHole);
        ImageView scoreSwitch = view.findViewById(R.id.scoreSwitch);
        LinearLayout letHoleStroke = view.findViewById(R.id.letHoleStroke);
        LinearLayout layout_1_v_3 = view.findViewById(R.id.layout_1_v_3);
        EditText editText = view.findViewById(R.id.editText);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        switchHole.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opening calls fillHSView once per player. Each call rebuilds the rows from all
                // checked players, so the names come out the same as after one call. Closing
                // leaves the rows as they are.
                if (letHoleStroke.getVisibility() == View.GONE) {
                    switchHole.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_checked));
                    letHoleStroke.setVisibility(View.VISIBLE);
                    for (int i = 0; i < list.size(); i++) {
                        fillHSView(context, view, list.get(i), true, list, rule);
                    }
                } else {
                    switchHole.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    letHoleStroke.setVisibility(View.GONE);
                    for (int i = 0; i < list.size(); i++) {
                        fillHSView(context, view, list.get(i), false, list, rule);
                    }
                }
            }
        });
        scoreSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (layout_1_v_3.getVisibility() == View.GONE) {
                    // Every player must be on a side, serial "1" or "2", before the section opens.
                    // Example: four players with one still unassigned count 3, which differs from
                    // 4, so a toast is shown and the switch stays off.
                    int checkedNum = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if ("1".equals(list.get(i).getSerialNo()) || "2".equals(list.get(i).getSerialNo())) {
                            checkedNum++;
                        }
                    }
                    if (checkedNum != list.size()) {
                        ToastManager.showToastInLong(context, "请选择完所有PK人员");
                        return;
                    }
                    scoreSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_checked));
                    layout_1_v_3.setVisibility(View.VISIBLE);
                    // Opening fills the slots from serial numbers without changing which slots are
                    // shown. Closing resets all six slots to empty and leaves slots 1, 4, 5 and 6
                    // visible.
                    fill1v3View(view, list, false);
                    delayScroll(scrollView);
                } else {
                    scoreSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    layout_1_v_3.setVisibility(View.GONE);
                    fill1v3View(view, list, true);
                }
            }
        });
        // Each tap toggles between the two slot arrangements, but only once every player has a
        // serial number.
        let.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                change3View(view, list, context);
            }
        });
        return view;
    }

    /**
     * Builds the rule 14 and 34 panel on the same layout as get3SSPlayersView, with all four hole
     * rows always shown. Both switches renumber every player's serial to its 1-based list position
     * before touching the hole table. The score list starts with one empty row and is capped at
     * six.
     */
    private static View get4LSPlayersView(Context context, List<GolfPlayerBean> list, int num, int rule, ScrollView scrollView, Activity activity) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_match_config_3_let_s_h, null);
        LinearLayout layout1 = view.findViewById(R.id.layout1);
        LinearLayout layout2 = view.findViewById(R.id.layout2);
        LinearLayout layout3 = view.findViewById(R.id.layout3);
        LinearLayout layout4 = view.findViewById(R.id.layout4);
        LinearLayout add_new_config = view.findViewById(R.id.add_new_config);
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.VISIBLE);
        layout3.setVisibility(View.VISIBLE);
        layout4.setVisibility(View.VISIBLE);
        ImageView switchHole = view.findViewById(R.id.switchHole);
        ImageView scoreSwitch = view.findViewById(R.id.scoreSwitch);
        RecyclerView scoreRv = view.findViewById(R.id.scoreRv);
        LinearLayout letHoleStroke = view.findViewById(R.id.letHoleStroke);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        scoreRv.setLayoutManager(layoutManager);
        scoreRv.setNestedScrollingEnabled(false);
        MatchConfigLetScoreAdapter scoreAdapter = new MatchConfigLetScoreAdapter(context, rule, list, activity);
        scoreRv.setAdapter(scoreAdapter);
        // Here the size report only hides the add button at six rows and never shows it again;
        // reopening the score switch shows it.
        scoreAdapter.setListener(new MatchConfigLetScoreAdapter.OnSizeListener() {
            public void sizeChange(int size) {
                if (size == 6) {
                    add_new_config.setVisibility(View.GONE);
                }
            }
        });
        switchHole.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (letHoleStroke.getVisibility() == View.GONE) {
                    switchHole.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_checked));
                    letHoleStroke.setVisibility(View.VISIBLE);
                    for (int i = 0; i < list.size(); i++) {
                        GolfPlayerBean bean = list.get(i);
                        bean.setSerialNo((i + 1) + "");
                        fillHSView(context, view, list.get(i), true, list, rule);
                    }
                } else {
                    switchHole.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    letHoleStroke.setVisibility(View.GONE);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getSerialNo() != null && !"".equals(list.get(i).getSerialNo())) {
                            fillHSView(context, view, list.get(i), false, list, rule);
                        }
                    }
                }
            }
        });
        scoreSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (scoreRv.getVisibility() == View.GONE) {
                    scoreSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_checked));
                    scoreRv.setVisibility(View.VISIBLE);
                    add_new_config.setVisibility(View.VISIBLE);
                    // Opening the score section also renumbers serials and refills the hole table,
                    // even while that table is hidden, so both sections see the same numbering.
                    for (int i = 0; i < list.size(); i++) {
                        GolfPlayerBean bean = list.get(i);
                        bean.setSerialNo((i + 1) + "");
                        fillHSView(context, view, list.get(i), true, list, rule);
                    }
                    List<LetStrokeOrHoleBean> list0 = new ArrayList<>();
                    LetStrokeOrHoleBean bean = new LetStrokeOrHoleBean();
                    list0.add(bean);
                    scoreAdapter.setList(list0);
                    delayScroll(scrollView);
                } else {
                    scoreSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    scoreRv.setVisibility(View.GONE);
                    add_new_config.setVisibility(View.GONE);
                    List<LetStrokeOrHoleBean> list0 = new ArrayList<>();
                    scoreAdapter.setList(list0);
                }
            }
        });
        add_new_config.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LetStrokeOrHoleBean bean = new LetStrokeOrHoleBean();
                scoreAdapter.getList().add(bean);
                scoreAdapter.notifyDataSetChanged();
                if (scoreAdapter.getList().size() == 6) {
                    add_new_config.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    /**
     * Builds the rule 18 panel. Both hole sections are hidden here and no switch in this method
     * shows them, so only the score list is usable. Serial numbers are set to list positions (1,
     * 2, 3, …) at build time, before any switch is tapped.
     */
    private static View get8421PlayersView(Context context, List<GolfPlayerBean> list, int num, int rule, ScrollView scrollView, Activity activity) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_match_config_3_let_s_h, null);
        LinearLayout letHoleLayout = view.findViewById(R.id.letHoleLayout);
        LinearLayout letHoleStroke = view.findViewById(R.id.letHoleStroke);
        letHoleStroke.setVisibility(View.GONE);
        letHoleLayout.setVisibility(View.GONE);
        LinearLayout add_new_config = view.findViewById(R.id.add_new_config);
        ImageView scoreSwitch = view.findViewById(R.id.scoreSwitch);
        RecyclerView scoreRv = view.findViewById(R.id.scoreRv);
        for (int i = 0; i < list.size(); i++) {
            GolfPlayerBean bean = list.get(i);
            bean.setSerialNo((i + 1) + "");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        scoreRv.setLayoutManager(layoutManager);
        scoreRv.setNestedScrollingEnabled(false);
        MatchConfigLetScoreAdapter scoreAdapter = new MatchConfigLetScoreAdapter(context, rule, list, activity);
        scoreRv.setAdapter(scoreAdapter);
        scoreSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opening appends one empty row to whatever list the adapter holds rather than
                // replacing it. Because closing installs an empty list, an opening that follows a
                // close starts with exactly one row.
                if (scoreRv.getVisibility() == View.GONE) {
                    scoreSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_checked));
                    scoreRv.setVisibility(View.VISIBLE);
                    add_new_config.setVisibility(View.VISIBLE);
                    LetStrokeOrHoleBean bean = new LetStrokeOrHoleBean();
                    scoreAdapter.getList().add(bean);
                    scoreAdapter.notifyDataSetChanged();
                    delayScroll(scrollView);
                } else {
                    scoreSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    scoreRv.setVisibility(View.GONE);
                    add_new_config.setVisibility(View.GONE);
                    List<LetStrokeOrHoleBean> list0 = new ArrayList<>();
                    scoreAdapter.setList(list0);
                }
            }
        });
        // Same six-row cap as get4LSPlayersView; the size listener below likewise only hides the
        // button.
        add_new_config.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LetStrokeOrHoleBean bean = new LetStrokeOrHoleBean();
                scoreAdapter.getList().add(bean);
                scoreAdapter.notifyDataSetChanged();
                if (scoreAdapter.getList().size() == 6) {
                    add_new_config.setVisibility(View.GONE);
                }
            }
        });
        scoreAdapter.setListener(new MatchConfigLetScoreAdapter.OnSizeListener() {
            public void sizeChange(int size) {
                if (size == 6) {
                    add_new_config.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    /**
     * Places or removes a player in the side-by-side slots: left, right, and for rules 5 and 6 a
     * third. A slot is free when its name tag is null; the tag holds the user name and the text
     * holds the nickname. Returns true when a slot changed. A null bean clears the left and right
     * slots, returns false and leaves the third slot untouched.
     */
    public static boolean fillView(View view, GolfPlayerBean bean, boolean isChecked, int rule) {
        AvatarView logoLeft = view.findViewById(R.id.logoLeft);
        AvatarView logoRight = view.findViewById(R.id.logoRight);
        TextView nameLeft = view.findViewById(R.id.nameLeft);
        TextView nameRight = view.findViewById(R.id.nameRight);
        AvatarView logoRight3 = null;
        TextView nameRight3 = null;
        // The string comparison is the same as testing rule for 5 or 6. For any other rule the
        // third-slot variables stay null, and the third branches below are skipped.
        if ("5".equals(String.valueOf(rule)) || "6".equals(String.valueOf(rule))) {
            logoRight3 = view.findViewById(R.id.logo3);
            nameRight3 = view.findViewById(R.id.nameRight3);
        }
        if (bean == null) {
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.ic_user_default))
                    .build();
            logoLeft.setImageURI(uri);
            nameLeft.setText("");
            nameLeft.setTag(null);
            logoRight.setImageURI(uri);
            nameRight.setText("");
            nameRight.setTag(null);
            return false;
        }
        if (isChecked) {
            // Slots are tried in the order left, right, third. The choice depends only on which
            // tag is null; the incoming player is not compared with names already shown. When
            // every slot is taken nothing changes and false is returned.
            if (nameLeft.getTag() == null) {
                logoLeft.setAvatarUrl(bean.getLogo());
                nameLeft.setText(bean.getNickName());
                nameLeft.setTag(bean.getUserName());
                return true;
            } else if (nameRight.getTag() == null) {
                logoRight.setAvatarUrl(bean.getLogo());
                nameRight.setText(bean.getNickName());
                nameRight.setTag(bean.getUserName());
                return true;
            } else if (logoRight3 != null && nameRight3 != null && nameRight3.getTag() == null) {
                logoRight3.setAvatarUrl(bean.getLogo());
                nameRight3.setText(bean.getNickName());
                nameRight3.setTag(bean.getUserName());
                return true;
            }
        } else {
            // Removal matches the player's user name against each slot's tag. For rules 1 and 2
            // the player's station is also blanked, so the swap icon and getScores stop treating
            // that player as left or right. A player found in no slot gives false.
            if (bean.getUserName().equals(nameLeft.getTag())) {
                Uri uri = new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.drawable.ic_user_default))
                        .build();
                logoLeft.setImageURI(uri);
                nameLeft.setText("");
                nameLeft.setTag(null);
                if (rule == 2 || rule == 1) {
                    bean.setsStation("");
                }
                return true;
            } else if (bean.getUserName().equals(nameRight.getTag())) {
                Uri uri = new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.drawable.ic_user_default))
                        .build();
                logoRight.setImageURI(uri);
                nameRight.setText("");
                nameRight.setTag(null);
                if (rule == 2 || rule == 1) {
                    bean.setsStation("");
                }
                return true;
            } else if (logoRight3 != null && nameRight3 != null && bean.getUserName().equals(nameRight3.getTag())) {
                Uri uri = new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.drawable.ic_user_default))
                        .build();
                logoRight3.setImageURI(uri);
                nameRight3.setText("");
                nameRight3.setTag(null);
                if (rule == 2 || rule == 1) {
                    bean.setsStation("");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Second-block counterpart of fillView for rule 20. Placing stamps a hole number: "1" for the
     * left slot and "2" for the right, which changeHoleView can later exchange. Removal blanks
     * both the score station and the hole station. Null clears both slots and returns false; with
     * both slots full, placing returns false.
     */
    public static boolean fill2View(View view, GolfPlayerBean bean, boolean isChecked, int rule) {
        AvatarView logoLeft = view.findViewById(R.id.logoLeft2);
        AvatarView logoRight = view.findViewById(R.id.logoRight2);
        TextView nameLeft = view.findViewById(R.id.nameLeft2);
        TextView nameRight = view.findViewById(R.id.nameRight2);
        if (bean == null) {
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.ic_user_default))
                    .build();
            logoLeft.setImageURI(uri);
            nameLeft.setText("");
            nameLeft.setTag(null);
            logoRight.setImageURI(uri);
            nameRight.setText("");
            nameRight.setTag(null);
            return false;
        }
        if (isChecked) {
            if (nameLeft.getTag() == null) {
                logoLeft.setAvatarUrl(bean.getLogo());
                nameLeft.setText(bean.getNickName());
                nameLeft.setTag(bean.getUserName());
                bean.setHoleNo("1");
                return true;
            } else if (nameRight.getTag() == null) {
                logoRight.setAvatarUrl(bean.getLogo());
                nameRight.setText(bean.getNickName());
                nameRight.setTag(bean.getUserName());
                bean.setHoleNo("2");
                return true;
            } else {
                return false;
            }
        } else {
            if (bean.getUserName().equals(nameLeft.getTag())) {
                Uri uri = new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.drawable.ic_user_default))
                        .build();
                logoLeft.setImageURI(uri);
                nameLeft.setText("");
                nameLeft.setTag(null);
                bean.setsStation("");
                bean.sethStation("");
                return true;
            } else if (bean.getUserName().equals(nameRight.getTag())) {
                Uri uri = new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.drawable.ic_user_default))
                        .build();
                logoRight.setImageURI(uri);
                nameRight.setText("");
                nameRight.setTag(null);
                bean.setsStation("");
                bean.sethStation("");
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Selection hook for the player at index. The player's current checked flag, which is read but
     * not changed here, decides the direction: unchecked means place and checked means remove. For
     * rules 1, 5 and 6 the hole table is refreshed as well.
     */
    public static void setPlayerChoose(final Context context, View view, List<GolfPlayerBean> list, int index, int rule) {
        if (!list.get(index).getIsChecked()) {
            boolean filled = fillView(view, list.get(index), true, rule);
            if ("1".equals(String.valueOf(rule)) || "5".equals(String.valueOf(rule)) || "6".equals(String.valueOf(rule))) {
                fillHSView(context, view, list.get(index), true, list, rule);
            }
            // If fillView found no free slot, the same place and refresh calls run once more on
            // the unchanged view.
            if (!filled) {
                fillView(view, list.get(index), true, rule);
                if ("1".equals(String.valueOf(rule)) || "5".equals(String.valueOf(rule)) || "6".equals(String.valueOf(rule))) {
                    fillHSView(context, view, list.get(index), true, list, rule);
                }
            }
        } else {
            fillView(view, list.get(index), false, rule);
            if ("1".equals(String.valueOf(rule)) || "5".equals(String.valueOf(rule)) || "6".equals(String.valueOf(rule))) {
                fillHSView(context, view, list.get(index), false, list, rule);
            }
        }
        // For rules 5 and 6 with the score list open, its single row is rebuilt from serial
        // numbers (1 to bean1, 2 to bean2, 3 to bean3, 4 to bean4), replacing the existing row
        // object. getLetScores exports that row only when bean1 and bean3 are set, plus at least
        // one of bean2 or bean4.
        if (rule == 5 || rule == 6) {
            RecyclerView scoreRv = view.findViewById(R.id.scoreRv);
            List<LetStrokeOrHoleBean> list0 = new ArrayList<>();
            if (scoreRv.getVisibility() == View.VISIBLE) {
                LetStrokeOrHoleBean bean = new LetStrokeOrHoleBean();
                for (int j = 0; j < list.size(); j++) {
                    if ("1".equals(list.get(j).getSerialNo())) {
                        bean.setBean1(list.get(j));
                    } else if ("3".equals(list.get(j).getSerialNo())) {
                        bean.setBean3(list.get(j));
                    } else if ("2".equals(list.get(j).getSerialNo())) {
                        bean.setBean2(list.get(j));
                    } else if ("4".equals(list.get(j).getSerialNo())) {
                        bean.setBean4(list.get(j));
                    }
                }
                list0.add(bean);
                MatchConfigLetScoreAdapter scoreAdapter = (MatchConfigLetScoreAdapter) scoreRv.getAdapter();
                scoreAdapter.setList(list0);
            }
        }
    }

    /**
     * Rule 20 counterpart for the second block. No hole-table refresh is made, and the same
     * retry-once pattern applies.
     */
    public static void set2PlayerChoose(final Context context, View view, List<GolfPlayerBean> list, int index, int rule) {
        if (!list.get(index).getIsChecked()) {
            boolean filled = fill2View(view, list.get(index), true, rule);
            if (!filled) {
                fill2View(view, list.get(index), true, rule);
            }
        } else {
            fill2View(view, list.get(index), false, rule);
        }
    }

    /**
     * Names the hole-table rows and binds the twelve value cells. Every call replaces all twelve
     * click listeners. Each listener opens a value dialog for column 3, 4 or 5, titled with that
     * row's player, and writes the pick back into the cell. The bean argument is checked only for
     * null; the rows come from the list.
     */
    public static boolean fillHSView(final Context context, final View view, GolfPlayerBean bean, boolean isChecked, final List<GolfPlayerBean> list, final int rule) {
        TextView name1 = view.findViewById(R.id.name1);
        TextView name2 = view.findViewById(R.id.name2);
        TextView name3 = view.findViewById(R.id.name3);
        TextView name4 = view.findViewById(R.id.name4);
        TextView valueThree1 = view.findViewById(R.id.valueThree1);
        TextView valueThree2 = view.findViewById(R.id.valueThree2);
        TextView valueThree3 = view.findViewById(R.id.valueThree3);
        TextView valueThree4 = view.findViewById(R.id.valueThree4);
        TextView valueFour1 = view.findViewById(R.id.valueFour1);
        TextView valueFour2 = view.findViewById(R.id.valueFour2);
        TextView valueFour3 = view.findViewById(R.id.valueFour3);
        TextView valueFour4 = view.findViewById(R.id.valueFour4);
        TextView valueFive1 = view.findViewById(R.id.valueFive1);
        TextView valueFive2 = view.findViewById(R.id.valueFive2);
        TextView valueFive3 = view.findViewById(R.id.valueFive3);
        TextView valueFive4 = view.findViewById(R.id.valueFive4);
        valueThree1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty cell ignores the tap. Cells receive "0" only when their row is named,
                // so the cells of unnamed rows stay inert.
                if (valueThree1.getText() == null || "".equals(valueThree1.getText().toString())) {
                } else if (rule == 1) {
                    // Under rule 1, row 1 belongs to the player with serial "1" and row 2 to
                    // serial "2". If no player carries that number, nothing opens.
                    for (int i = 0; i < list.size(); i++) {
                        if ("1".equals(list.get(i).getSerialNo())) {
                            showHoleDialog(context, valueThree1, 3, list.get(i).getNickName());
                            return;
                        }
                    }
                } else {
                    // Other rules take the row's player by position from gertCheckedList. For
                    // rules 3 to 7 that list holds the checked players in list order, the same
                    // order used below to name rows; for other rules it is the full list. Example:
                    // with p0 and p2 checked under rule 3, row 2 opens with p2's nickname.
                    List<GolfPlayerBean> checked = gertCheckedList(rule, list);
                    showHoleDialog(context, valueThree1, 3, checked.get(0).getNickName());
                }
            }
        });
        valueThree2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (valueThree2.getText() == null || "".equals(valueThree2.getText().toString())) {
                } else if (rule == 1) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("2".equals(list.get(i).getSerialNo())) {
                            showHoleDialog(context, valueThree2, 3, list.get(i).getNickName());
                            return;
                        }
                    }
                } else {
                    List<GolfPlayerBean> list1 = gertCheckedList(rule, list);
                    showHoleDialog(context, valueThree2, 3, list1.get(1).getNickName());
                }
            }
        });
        // Rows 3 and 4 have no rule 1 branch; a non-empty cell uses the position lookup at index 2
        // or 3.
        valueThree3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (valueThree3.getText() == null || "".equals(valueThree3.getText().toString())) {
                } else {
                    List<GolfPlayerBean> list1 = gertCheckedList(rule, list);
                    showHoleDialog(context, valueThree3, 3, list1.get(2).getNickName());
                }
            }
        });
        valueThree4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (valueThree4.getText() == null || "".equals(valueThree4.getText().toString())) {
                } else {
                    List<GolfPlayerBean> list1 = gertCheckedList(rule, list);
                    showHoleDialog(context, valueThree4, 3, list1.get(3).getNickName());
                }
            }
        });
        valueFour1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (valueFour1.getText() == null || "".equals(valueFour1.getText().toString())) {
                } else if (rule == 1) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("1".equals(list.get(i).getSerialNo())) {
                            showHoleDialog(context, valueFour1, 4, list.get(i).getNickName());
                            return;
                        }
                    }
                } else {
                    List<GolfPlayerBean> checked = gertCheckedList(rule, list);
                    showHoleDialog(context, valueFour1, 4, checked.get(0).getNickName());
                }
            }
        });
        valueFour2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (valueFour2.getText() == null || "".equals(valueFour2.getText().toString())) {
                } else if (rule == 1) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("2".equals(list.get(i).getSerialNo())) {
                            showHoleDialog(context, valueFour2, 4, list.get(i).getNickName());
                            return;
                        }
                    }
                } else {
                    List<GolfPlayerBean> checked = gertCheckedList(rule, list);
                    showHoleDialog(context, valueFour2, 4, checked.get(1).getNickName());
                }
            }
        });
        valueFour3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (valueFour3.getText() == null || "".equals(valueFour3.getText().toString())) {
                } else {
                    List<GolfPlayerBean> list1 = gertCheckedList(rule, list);
                    showHoleDialog(context, valueFour3, 4, list1.get(2).getNickName());
                }
            }
        });
        valueFour4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (valueFour4.getText() == null || "".equals(valueFour4.getText().toString())) {
                } else {
                    List<GolfPlayerBean> list1 = gertCheckedList(rule, list);
                    showHoleDialog(context, valueFour4, 4, list1.get(3).getNickName());
                }
            }
        });
        valueFive1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (valueFive1.getText() == null || "".equals(valueFive1.getText().toString())) {
                } else if (rule == 1) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("1".equals(list.get(i).getSerialNo())) {
                            showHoleDialog(context, valueFive1, 5, list.get(i).getNickName());
                            return;
                        }
                    }
                } else {
                    List<GolfPlayerBean> checked = gertCheckedList(rule, list);
                    showHoleDialog(context, valueFive1, 5, checked.get(0).getNickName());
                }
            }
        });
        valueFive2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (valueFive2.getText() == null || "".equals(valueFive2.getText().toString())) {
                } else if (rule == 1) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("2".equals(list.get(i).getSerialNo())) {
                            showHoleDialog(context, valueFive2, 5, list.get(i).getNickName());
                            return;
                        }
                    }
                } else {
                    List<GolfPlayerBean> list1 = gertCheckedList(rule, list);
                    showHoleDialog(context, valueFive2, 5, list1.get(1).getNickName());
                }
            }
        });
        valueFive3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (valueFive3.getText() == null || "".equals(valueFive3.getText().toString())) {
                } else {
                    List<GolfPlayerBean> list1 = gertCheckedList(rule, list);
                    showHoleDialog(context, valueFive3, 5, list1.get(2).getNickName());
                }
            }
        });
        valueFive4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (valueFive4.getText() == null || "".equals(valueFive4.getText().toString())) {
                } else {
                    List<GolfPlayerBean> list1 = gertCheckedList(rule, list);
                    showHoleDialog(context, valueFive4, 5, list1.get(3).getNickName());
                }
            }
        });
        // A null bean clears the four row names and tags but leaves the value cells, and the
        // listeners just bound, as they are.
        if (bean == null) {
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
        // Names and values are rewritten from the checked players in list order, not from the
        // given bean. Writing a name resets that row's three cells to "0", dropping anything
        // picked before. The return after the fourth checked player ends the walk.
        if (isChecked) {
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                GolfPlayerBean bean1 = list.get(i);
                if (bean1.getIsChecked()) {
                    if (count == 0) {
                        name1.setText(bean1.getNickName());
                        name1.setTag(bean1.getUserName());
                        valueThree1.setText("0");
                        valueFour1.setText("0");
                        valueFive1.setText("0");
                    } else if (count == 1) {
                        name2.setText(bean1.getNickName());
                        name2.setTag(bean1.getUserName());
                        valueThree2.setText("0");
                        valueFour2.setText("0");
                        valueFive2.setText("0");
                    } else if (count == 2) {
                        name3.setText(bean1.getNickName());
                        name3.setTag(bean1.getUserName());
                        valueThree3.setText("0");
                        valueFour3.setText("0");
                        valueFive3.setText("0");
                    } else if (count == 3) {
                        name4.setText(bean1.getNickName());
                        name4.setTag(bean1.getUserName());
                        valueThree4.setText("0");
                        valueFour4.setText("0");
                        valueFive4.setText("0");
                        return true;
                    }
                    count = count + 1;
                }
            }
        }
        // Reached when isChecked is false or when fewer than four players are checked; in both
        // cases the result is true.
        return true;
    }

    /**
     * Three-row variant of the hole table. It places one player per call in the first unnamed row
     * and removes a player by user name. Besides text it toggles focusability: a named row's cells
     * get "0" and become focusable, and a cleared row's cells are emptied and made unfocusable.
     * Returns false for null, for a full table or for a player in no row.
     */
    public static boolean fill3HSView(Context context, View view, GolfPlayerBean bean, boolean isChecked) {
        TextView name1 = view.findViewById(R.id.name1);
        TextView name2 = view.findViewById(R.id.name2);
        TextView name3 = view.findViewById(R.id.name3);
        TextView valueThree1 = view.findViewById(R.id.valueThree1);
        TextView valueThree2 = view.findViewById(R.id.valueThree2);
        TextView valueThree3 = view.findViewById(R.id.valueThree3);
        TextView valueFour1 = view.findViewById(R.id.valueFour1);
        TextView valueFour2 = view.findViewById(R.id.valueFour2);
        TextView valueFour3 = view.findViewById(R.id.valueFour3);
        TextView valueFive1 = view.findViewById(R.id.valueFive1);
        TextView valueFive2 = view.findViewById(R.id.valueFive2);
        TextView valueFive3 = view.findViewById(R.id.valueFive3);
        if (bean == null) {
            name1.setText("");
            name1.setTag(null);
            name2.setText("");
            name2.setTag(null);
            name3.setText("");
            name3.setTag(null);
            valueThree1.setFocusable(false);
            valueFour1.setFocusable(false);
            valueFive1.setFocusable(false);
            valueThree2.setFocusable(false);
            valueFour2.setFocusable(false);
            valueFive2.setFocusable(false);
            valueThree3.setFocusable(false);
            valueFour3.setFocusable(false);
            valueFive3.setFocusable(false);
            return false;
        }
        if (isChecked) {
            if (name1.getTag() == null) {
                name1.setText(bean.getNickName());
                name1.setTag(bean.getUserName());
                valueThree1.setText("0");
                valueFour1.setText("0");
                valueFive1.setText("0");
                valueThree1.setFocusable(true);
                valueFour1.setFocusable(true);
                valueFive1.setFocusable(true);
                return true;
            } else if (name2.getTag() == null) {
                name2.setText(bean.getNickName());
                name2.setTag(bean.getUserName());
                valueThree2.setText("0");
                valueFour2.setText("0");
                valueFive2.setText("0");
                valueThree2.setFocusable(true);
                valueFour2.setFocusable(true);
                valueFive2.setFocusable(true);
                return true;
            } else if (name3.getTag() == null) {
                name3.setText(bean.getNickName());
                name3.setTag(bean.getUserName());
                valueThree3.setText("0");
                valueFour3.setText("0");
                valueFive3.setText("0");
                valueThree3.setFocusable(true);
                valueFour3.setFocusable(true);
                valueFive3.setFocusable(true);
                return true;
            }
        } else {
            if (bean.getUserName().equals(name1.getTag())) {
                name1.setText("");
                name1.setTag(null);
                valueThree1.setText("");
                valueFour1.setText("");
                valueFive1.setText("");
                valueThree1.setFocusable(false);
                valueFour1.setFocusable(false);
                valueFive1.setFocusable(false);
                return true;
            } else if (bean.getUserName().equals(name2.getTag())) {
                name2.setText("");
                name2.setTag(null);
                valueThree2.setText("");
                valueFour2.setText("");
                valueFive2.setText("");
                valueThree2.setFocusable(false);
                valueFour2.setFocusable(false);
                valueFive2.setFocusable(false);
                return true;
            } else if (bean.getUserName().equals(name3.getTag())) {
                name3.setText("");
                name3.setTag(null);
                valueThree3.setText("");
                valueFour3.setText("");
                valueFive3.setText("");
                valueThree3.setFocusable(false);
                valueFour3.setFocusable(false);
                valueFive3.setFocusable(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Two-row variant. The click listeners capture checkedList as it was built during this call,
     * so later changes to the players are seen only after the next call. The list holds players
     * whose isChanged is true, and it stays empty under rule 1.
     */
    public static boolean fill2HSView(final Context context, View view, GolfPlayerBean bean, boolean isChecked, List<GolfPlayerBean> list, int rule) {
        TextView name1 = view.findViewById(R.id.name1);
        TextView name2 = view.findViewById(R.id.name2);
        TextView valueThree1 = view.findViewById(R.id.valueThree1);
        TextView valueThree2 = view.findViewById(R.id.valueThree2);
        TextView valueFour1 = view.findViewById(R.id.valueFour1);
        TextView valueFour2 = view.findViewById(R.id.valueFour2);
        TextView valueFive1 = view.findViewById(R.id.valueFive1);
        TextView valueFive2 = view.findViewById(R.id.valueFive2);
        List<GolfPlayerBean> checkedList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChanged() && rule != 1) {
                checkedList.add(list.get(i));
            }
        }
        valueThree1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showHoleDialog(context, valueThree1, 3, checkedList.get(0).getNickName());
            }
        });
        valueThree2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showHoleDialog(context, valueThree2, 3, checkedList.get(1).getNickName());
            }
        });
        valueFour1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showHoleDialog(context, valueFour1, 4, checkedList.get(0).getNickName());
            }
        });
        valueFour2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showHoleDialog(context, valueFour2, 4, checkedList.get(1).getNickName());
            }
        });
        valueFive1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showHoleDialog(context, valueFive1, 5, checkedList.get(0).getNickName());
            }
        });
        valueFive2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showHoleDialog(context, valueFive2, 5, checkedList.get(1).getNickName());
            }
        });
        // Null clears both names and makes all six cells unfocusable. Unlike fill3HSView, placing
        // a player below does not make the cells focusable again.
        if (bean == null) {
            name1.setText("");
            name1.setTag(null);
            name2.setText("");
            name2.setTag(null);
            valueThree1.setFocusable(false);
            valueFour1.setFocusable(false);
            valueFive1.setFocusable(false);
            valueThree2.setFocusable(false);
            valueFour2.setFocusable(false);
            valueFive2.setFocusable(false);
            return false;
        }
        // Placing uses the first unnamed row and sets its cells to "0"; with both rows named it
        // falls through and returns false. Removing clears the matching row and returns true, or
        // returns false when the player is in neither row.
        if (isChecked) {
            if (name1.getTag() == null) {
                name1.setText(bean.getNickName());
                name1.setTag(bean.getUserName());
                valueThree1.setText("0");
                valueFour1.setText("0");
                valueFive1.setText("0");
                return true;
            } else if (name2.getTag() == null) {
                name2.setText(bean.getNickName());
                name2.setTag(bean.getUserName());
                valueThree2.setText("0");
                valueFour2.setText("0");
                valueFive2.setText("0");
                return true;
            }
        } else {
            if (bean.getUserName().equals(name1.getTag())) {
                name1.setText("");
                name1.setTag(null);
                valueThree1.setText("");
                valueFour1.setText("");
                valueFive1.setText("");
            } else if (bean.getUserName().equals(name2.getTag())) {
                name2.setText("");
                name2.setTag(null);
                valueThree2.setText("");
                valueFour2.setText("");
                valueFive2.setText("");
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Exports the hole-table values as three entries per checked player, typed "0", "1" and "2"
     * from that player's Three, Four and Five cells. Each entry uses the user name as offer and an
     * empty transferee. Returns an empty array when the view has no hole table and null when the
     * table is hidden.
     */
    public static JSONArray getStrokes(View view, List<GolfPlayerBean> list, int rule) throws JSONException {
        JSONArray array = new JSONArray();
        LinearLayout letHoleStroke = view.findViewById(R.id.letHoleStroke);
        TextView valueThree1 = view.findViewById(R.id.valueThree1);
        TextView valueThree2 = view.findViewById(R.id.valueThree2);
        TextView valueThree3 = view.findViewById(R.id.valueThree3);
        TextView valueThree4 = view.findViewById(R.id.valueThree4);
        TextView valueFour1 = view.findViewById(R.id.valueFour1);
        TextView valueFour2 = view.findViewById(R.id.valueFour2);
        TextView valueFour3 = view.findViewById(R.id.valueFour3);
        TextView valueFour4 = view.findViewById(R.id.valueFour4);
        TextView valueFive1 = view.findViewById(R.id.valueFive1);
        TextView valueFive2 = view.findViewById(R.id.valueFive2);
        TextView valueFive3 = view.findViewById(R.id.valueFive3);
        TextView valueFive4 = view.findViewById(R.id.valueFive4);
        // A view without this id yields an empty array, which callers can tell apart from the null
        // returned for a hidden table.
        if (letHoleStroke == null) {
            return new JSONArray();
        }
        if (letHoleStroke.getVisibility() == View.VISIBLE) {
            int index = 0;
            for (int i = 0; i < list.size(); i++) {
                GolfPlayerBean bean = list.get(i);
                if (bean.getIsChecked()) {
                    index++;
                    String offer = bean.getUserName();
                    String serialNo = bean.getSerialNo();
                    int sc;
                    // For these rules the row is the player's 1-based position among checked
                    // players, matching how fillHSView names rows. For all other rules it is the
                    // serial number, which must then be numeric because Integer.valueOf parses it.
                    // Example: under rule 11, checked p1 and p3 read rows 1 and 2; under rule 1
                    // the serial "2" player reads row 2. A row outside 1 to 4 adds nothing.
                    if (rule == 11 || rule == 15 || rule == 19 || rule == 13 || rule == 24 || rule == 26 || rule == 3 || rule == 4 || rule == 7 || rule == 5 || rule == 6 || rule == 30 || rule == 32 || rule == 36 || rule == 39) {
                        sc = index;
                    } else {
                        sc = Integer.valueOf(serialNo);
                    }
                    switch (sc) {
                        case 1:
                            JSONObject object = new JSONObject();
                            object.put("offer", offer);
                            object.put("transferee", "");
                            object.put("type", 0 + "");
                            // An empty cell is sent as "0"; any other text is sent unchanged as a
                            // string.
                            if ("".equals(valueThree1.getText().toString())) {
                                object.put("value", "0");
                            } else {
                                object.put("value", valueThree1.getText().toString());
                            }
                            array.put(object);
                            JSONObject object1 = new JSONObject();
                            object1.put("offer", offer);
                            object1.put("transferee", "");
                            object1.put("type", 1 + "");
                            if ("".equals(valueFour1.getText().toString())) {
                                object1.put("value", "0");
                            } else {
                                object1.put("value", valueFour1.getText().toString());
                            }
                            array.put(object1);
                            JSONObject object2 = new JSONObject();
                            object2.put("offer", offer);
                            object2.put("transferee", "");
                            object2.put("type", 2 + "");
                            if ("".equals(valueFive1.getText().toString())) {
                                object2.put("value", "0");
                            } else {
                                object2.put("value", valueFive1.getText().toString());
                            }
                            array.put(object2);
                            break;
                        case 2:
                            JSONObject object3 = new JSONObject();
                            object3.put("offer", offer);
                            object3.put("transferee", "");
                            object3.put("type", 0 + "");
                            if ("".equals(valueThree2.getText().toString())) {
                                object3.put("value", "0");
                            } else {
                                object3.put("value", valueThree2.getText().toString());
                            }
                            array.put(object3);
                            JSONObject object4 = new JSONObject();
                            object4.put("offer", offer);
                            object4.put("transferee", "");
                            object4.put("type", 1 + "");
                            if ("".equals(valueFour2.getText().toString())) {
                                object4.put("value", "0");
                            } else {
                                object4.put("value", valueFour2.getText().toString());
                            }
                            array.put(object4);
                            JSONObject object5 = new JSONObject();
                            object5.put("offer", offer);
                            object5.put("transferee", "");
                            object5.put("type", 2 + "");
                            if ("".equals(valueFive2.getText().toString())) {
                                object5.put("value", "0");
                            } else {
                                object5.put("value", valueFive2.getText().toString());
                            }
                            array.put(object5);
                            break;
                        case 3:
                            JSONObject object6 = new JSONObject();
                            object6.put("offer", offer);
                            object6.put("transferee", "");
                            object6.put("type", 0 + "");
                            if ("".equals(valueThree3.getText().toString())) {
                                object6.put("value", "0");
                            } else {
                                object6.put("value", valueThree3.getText().toString());
                            }
                            array.put(object6);
                            JSONObject object7 = new JSONObject();
                            object7.put("offer", offer);
                            object7.put("transferee", "");
                            object7.put("type", 1 + "");
                            if ("".equals(valueFour3.getText().toString())) {
                                object7.put("value", "0");
                            } else {
                                object7.put("value", valueFour3.getText().toString());
                            }
                            array.put(object7);
                            JSONObject object8 = new JSONObject();
                            object8.put("offer", offer);
                            object8.put("transferee", "");
                            object8.put("type", 2 + "");
                            if ("".equals(valueFive3.getText().toString())) {
                                object8.put("value", "0");
                            } else {
                                object8.put("value", valueFive3.getText().toString());
                            }
                            array.put(object8);
                            break;
                        case 4:
                            JSONObject object9 = new JSONObject();
                            object9.put("offer", offer);
                            object9.put("transferee", "");
                            object9.put("type", 0 + "");
                            if ("".equals(valueThree4.getText().toString())) {
                                object9.put("value", "0");
                            } else {
                                object9.put("value", valueThree4.getText().toString());
                            }
                            array.put(object9);
                            JSONObject object10 = new JSONObject();
                            object10.put("offer", offer);
                            object10.put("transferee", "");
                            object10.put("type", 1 + "");
                            if ("".equals(valueFour4.getText().toString())) {
                                object10.put("value", "0");
                            } else {
                                object10.put("value", valueFour4.getText().toString());
                            }
                            array.put(object10);
                            JSONObject object11 = new JSONObject();
                            object11.put("offer", offer);
                            object11.put("transferee", "");
                            object11.put("type", 2 + "");
                            if ("".equals(valueFive4.getText().toString())) {
                                object11.put("value", "0");
                            } else {
                                object11.put("value", valueFive4.getText().toString());
                            }
                            array.put(object11);
                            break;
                    }
                }
            }
        } else {
            return null;
        }
        return array;
    }

    /**
     * Exports the single score handicap of a left/right block as one JSON object, or null when the
     * block is hidden. The value is the edit text, or "0" when it is empty. offer and transferee
     * are filled only for rules 1 and 20; any other rule, such as 2, sends the value alone.
     */
    public static JSONArray getScores(View view, List<GolfPlayerBean> list, int rule) throws JSONException {
        JSONArray array = new JSONArray();
        LinearLayout letStrokeLayout;
        EditText editText;
        // Rule 20 reads the second block. With exactly two players their serial numbers are first
        // reset to list positions 1 and 2 on the shared beans.
        if (rule == 20) {
            letStrokeLayout = view.findViewById(R.id.letStrokeLayout2);
            editText = view.findViewById(R.id.editText2);
            if (list.size() == 2) {
                for (int i = 0; i < list.size(); i++) {
                    GolfPlayerBean bean = list.get(i);
                    bean.setSerialNo((i + 1) + "");
                }
            }
        } else {
            letStrokeLayout = view.findViewById(R.id.letStrokeLayout);
            editText = view.findViewById(R.id.editText);
        }
        if (letStrokeLayout.getVisibility() == View.VISIBLE) {
            JSONObject object = new JSONObject();
            // Rule 1 first takes sides from stations; if several players are marked left or right,
            // the last one in list order wins. For lists of three or four players, missing sides
            // are then filled from checked players by serial number. A two-player list has no
            // fallback, so both stations must already be set, as change2View does.
            if (rule == 1) {
                List<GolfPlayerBean> list1 = new ArrayList<>();
                int ll = -1;
                int rr = -2;
                for (int i = 0; i < list.size(); i++) {
                    GolfPlayerBean bean = list.get(i);
                    if (bean.getsStation() == null || "".equals(bean.getsStation())) {
                        continue;
                    }
                    if ("left".equals(bean.getsStation())) {
                        ll = i;
                    }
                    if ("right".equals(bean.getsStation())) {
                        rr = i;
                    }
                }
                // Fallback trace with serials 2, 1, 2, all checked and no stations. At p0 (serial
                // 2) rr becomes 0. At p1, ll is still -1 while rr is set, so the third branch
                // makes ll=1. offer is then serial "1" and transferee serial "2".
                for (int i = 0; i < list.size(); i++) {
                    GolfPlayerBean bean = list.get(i);
                    if (bean.getIsChecked()) {
                        if (list.size() == 4 || list.size() == 3) {
                            if (ll == -1 && rr == -2) {
                                if ("1".equals(bean.getSerialNo())) {
                                    ll = i;
                                } else if ("2".equals(bean.getSerialNo())) {
                                    rr = i;
                                }
                            } else if (ll != -1 && rr == -2) {
                                if ("1".equals(bean.getSerialNo()) || "2".equals(bean.getSerialNo())) {
                                    if (ll != i) {
                                        rr = i;
                                    }
                                }
                            } else if (ll == -1 && ("1".equals(bean.getSerialNo()) || "2".equals(bean.getSerialNo()))) {
                                if (rr != i) {
                                    ll = i;
                                }
                            }
                        }
                    }
                }
                // Rule 1 reports sides by serial number, whereas rule 20 below reports 1-based
                // list positions.
                object.put("offer", list.get(ll).getSerialNo());
                object.put("transferee", list.get(rr).getSerialNo());
            } else if (rule == 20) {
                List<GolfPlayerBean> list1 = new ArrayList<>();
                int ll = -1;
                int rr = -2;
                for (int i = 0; i < list.size(); i++) {
                    GolfPlayerBean bean = list.get(i);
                    if (bean.getsStation() == null || "".equals(bean.getsStation())) {
                        continue;
                    }
                    if ("left".equals(bean.getsStation())) {
                        ll = i;
                    }
                    if ("right".equals(bean.getsStation())) {
                        rr = i;
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    GolfPlayerBean bean = list.get(i);
                    if (bean.getIsChecked()) {
                        if (list.size() == 4 || list.size() == 3) {
                            if (ll == -1 && rr == -2) {
                                if ("1".equals(bean.getSerialNo())) {
                                    ll = i;
                                } else if ("2".equals(bean.getSerialNo())) {
                                    rr = i;
                                }
                            } else if (ll != -1 && rr == -2) {
                                if ("1".equals(bean.getSerialNo()) || "2".equals(bean.getSerialNo())) {
                                    if (ll != i) {
                                        rr = i;
                                    }
                                }
                            } else if (ll == -1 && ("1".equals(bean.getSerialNo()) || "2".equals(bean.getSerialNo()))) {
                                if (rr != i) {
                                    ll = i;
                                }
                            }
                        }
                    }
                }
                // Positions are index plus one: left at index 0 and right at index 1 give offer 1
                // and transferee 2.
                object.put("offer", ll + 1);
                object.put("transferee", rr + 1);
            }
            if ("".equals(editText.getText().toString())) {
                object.put("value", "0");
            } else {
                object.put("value", editText.getText().toString());
            }
            array.put(object);
        } else {
            return null;
        }
        return array;
    }

    /**
     * Builds one total-stroke entry of type "4" between the left and right players, identified by
     * user name. A hidden block gives an empty array, while fewer than two checked players gives
     * null. The value is the raw text, which may be empty.
     */
    public static JSONArray getTotalStrokes(View view, List<GolfPlayerBean> list) throws JSONException {
        JSONArray array = new JSONArray();
        LinearLayout letStrokeLayout = view.findViewById(R.id.letStrokeLayout);
        EditText editText = view.findViewById(R.id.editText);
        if (letStrokeLayout.getVisibility() == View.VISIBLE) {
            int ll = -1;
            int rr = -2;
            int count = 0;
            // count includes checked players that have no station, because it is incremented
            // before the station check.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsChecked()) {
                    count++;
                    GolfPlayerBean bean = list.get(i);
                    if (bean.getsStation() == null || "".equals(bean.getsStation())) {
                        continue;
                    }
                    if ("left".equals(bean.getsStation())) {
                        ll = i;
                    }
                    if ("right".equals(bean.getsStation())) {
                        rr = i;
                    }
                }
            }
            // The count check sits between the two passes, so the serial-number fallback below
            // runs only with at least two checked players.
            if (count < 2) {
                return null;
            }
            JSONObject object = new JSONObject();
            // Unlike getScores, this serial-number fallback runs for any list size.
            for (int i = 0; i < list.size(); i++) {
                GolfPlayerBean bean = list.get(i);
                if (bean.getIsChecked()) {
                    if (ll == -1 && rr == -2) {
                        if ("1".equals(bean.getSerialNo())) {
                            ll = i;
                        } else if ("2".equals(bean.getSerialNo())) {
                            rr = i;
                        }
                    } else if (ll != -1 && rr == -2) {
                        if ("1".equals(bean.getSerialNo()) || "2".equals(bean.getSerialNo())) {
                            if (ll != i) {
                                rr = i;
                            }
                        }
                    } else if (ll == -1 && ("1".equals(bean.getSerialNo()) || "2".equals(bean.getSerialNo()))) {
                        if (rr != i) {
                            ll = i;
                        }
                    }
                }
            }
            // Both sides must have been found by this point, because the indices go straight into
            // list.get.
            object.put("offer", list.get(ll).getUserName());
            object.put("transferee", list.get(rr).getUserName());
            object.put("value", editText.getText().toString());
            object.put("type", "4");
            array.put(object);
        }
        return array;
    }

    /**
     * Swaps the occupants of the main left/right slots. bean2 is shown left and bean1 right, the
     * user-name tags trade places, and the score stations are rewritten so later reads of sStation
     * follow the new sides. If either bean is null, nothing changes.
     */
    public static void change2View(GolfPlayerBean bean1, GolfPlayerBean bean2, View view) {
        AvatarView logoLeft = view.findViewById(R.id.logoLeft);
        TextView nameLeft = view.findViewById(R.id.nameLeft);
        AvatarView logoRight = view.findViewById(R.id.logoRight);
        TextView nameRight = view.findViewById(R.id.nameRight);
        if (bean1 != null && bean2 != null) {
            logoLeft.setAvatarUrl(bean2.getLogo());
            logoRight.setAvatarUrl(bean1.getLogo());
            nameLeft.setText(bean2.getNickName());
            nameRight.setText(bean1.getNickName());
            // The tag is cast to String, matching the user names fillView stores there; a null tag
            // casts to null.
            String tag = (String) nameLeft.getTag();
            nameLeft.setTag(nameRight.getTag());
            nameRight.setTag(tag);
            bean1.setsStation("right");
            bean2.setsStation("left");
        }

    }

    /**
     * Same swap for the rule 20 second block, but the sides are recorded in the hole station
     * instead of the score station.
     */
    public static void change22View(GolfPlayerBean bean1, GolfPlayerBean bean2, View view) {
        AvatarView logoLeft = view.findViewById(R.id.logoLeft2);
        TextView nameLeft = view.findViewById(R.id.nameLeft2);
        AvatarView logoRight = view.findViewById(R.id.logoRight2);
        TextView nameRight = view.findViewById(R.id.nameRight2);
        if (bean1 != null && bean2 != null) {
            logoLeft.setAvatarUrl(bean2.getLogo());
            logoRight.setAvatarUrl(bean1.getLogo());
            nameLeft.setText(bean2.getNickName());
            nameRight.setText(bean1.getNickName());
            String tag = (String) nameLeft.getTag();
            nameLeft.setTag(nameRight.getTag());
            nameRight.setTag(tag);
            bean1.sethStation("right");
            bean2.sethStation("left");
        }

    }

    /**
     * Swaps the main slots like change2View but leaves stations alone and exchanges the two
     * players' hole numbers instead. Example: A with "1" and B with "2" end with A "2" and B "1".
     */
    public static void changeHoleView(GolfPlayerBean bean1, GolfPlayerBean bean2, View view) {
        AvatarView logoLeft2 = view.findViewById(R.id.logoLeft);
        TextView nameLeft2 = view.findViewById(R.id.nameLeft);
        AvatarView logoRight2 = view.findViewById(R.id.logoRight);
        TextView nameRight2 = view.findViewById(R.id.nameRight);
        if (bean1 != null && bean2 != null) {
            logoLeft2.setAvatarUrl(bean2.getLogo());
            logoRight2.setAvatarUrl(bean1.getLogo());
            nameLeft2.setText(bean2.getNickName());
            nameRight2.setText(bean1.getNickName());
            String tag = (String) nameLeft2.getTag();
            nameLeft2.setTag(nameRight2.getTag());
            nameRight2.setTag(tag);
            String holeTag = bean1.getHoleNo();
            bean1.setHoleNo(bean2.getHoleNo());
            bean2.setHoleNo(holeTag);
        }

    }

    /**
     * Shows stroke and hole parts by type: 0 shows both, 1 only stroke, 2 only hole, and any other
     * value leaves visibility unchanged. getLetTotalStrokes and getLetHole accept the same 0/1/2
     * scheme as their type.
     */
    public static void chooseRule(View inflate, int rule, LinearLayout letStrokeType, LinearLayout letHoleType) {
        LinearLayout strokeLayout = inflate.findViewById(R.id.stroke);
        LinearLayout holeLayout = inflate.findViewById(R.id.hole);
        switch (rule) {
            case 0:
                strokeLayout.setVisibility(View.VISIBLE);
                holeLayout.setVisibility(View.VISIBLE);
                letStrokeType.setVisibility(View.VISIBLE);
                letHoleType.setVisibility(View.VISIBLE);
                break;
            case 1:
                strokeLayout.setVisibility(View.VISIBLE);
                holeLayout.setVisibility(View.GONE);
                letStrokeType.setVisibility(View.VISIBLE);
                letHoleType.setVisibility(View.GONE);
                break;
            case 2:
                strokeLayout.setVisibility(View.GONE);
                holeLayout.setVisibility(View.VISIBLE);
                letStrokeType.setVisibility(View.GONE);
                letHoleType.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * For players A, B and C the rows are A-B, A-C and B-C. Four players give six rows, and n
     * players give n(n-1)/2. An empty or single-player list gives no rows. Each row starts with
     * value "0".
     */
    private static ArrayList<LetStrokeOrHoleBean> take(List<GolfPlayerBean> list) {
        ArrayList<LetStrokeOrHoleBean> newList = new ArrayList<>();
        // pairs every player with each player after it
        for (int i = 0; i < list.size(); ) {
            GolfPlayerBean bean1 = list.get(i);
            if (i == list.size() - 1) {
                break;
            }
            // i is advanced before the inner loop, so j starts just after bean1 and no player is
            // paired with itself.
            ++i;
            for (int j = i; j < list.size(); j++) {
                GolfPlayerBean bean2 = list.get(j);
                LetStrokeOrHoleBean bean = new LetStrokeOrHoleBean();
                bean.setBeanLeft(bean1);
                bean.setBeanRight(bean2);
                bean.setValue("0");
                newList.add(bean);
            }
        }
        return newList;
    }

    /**
     * Exports the stroke pair list as type "4" entries keyed by user name. It exports only when
     * type is 0 or 1 and the list is visible; otherwise the array is empty. One row missing a
     * player makes the whole result null, dropping rows already built.
     */
    public static JSONArray getLetTotalStrokes(View view, int type) throws JSONException {
        JSONArray array = new JSONArray();
        RecyclerView strokeRv = view.findViewById(R.id.strokeRv);
        if (strokeRv.getVisibility() == View.VISIBLE && (type == 1 || type == 0)) {
            MatchConfigUtilAdapter adapter = (MatchConfigUtilAdapter) strokeRv.getAdapter();
            for (int i = 0; i < adapter.getList().size(); i++) {
                if (adapter.getList().get(i).getBeanLeft() == null || adapter.getList().get(i).getBeanRight() == null) {
                    return null;
                }
                JSONObject object = new JSONObject();
                object.put("offer", adapter.getList().get(i).getBeanLeft().getUserName());
                object.put("transferee", adapter.getList().get(i).getBeanRight().getUserName());
                object.put("value", adapter.getList().get(i).getValue());
                object.put("type", "4");
                array.put(object);
            }
        }
        return array;
    }

    /**
     * Exports the hole pair list as type "4" entries. The players are given as 1-based positions
     * in list, found by user name through getPos. A row missing a player makes the whole result
     * null.
     */
    public static JSONArray getLetHole(View view, int type, List<GolfPlayerBean> list) throws JSONException {
        JSONArray array = new JSONArray();
        RecyclerView holeRv = view.findViewById(R.id.holeRv);
        if (holeRv.getVisibility() == View.VISIBLE && (type == 2 || type == 0)) {
            MatchConfigUtilAdapter adapter1 = (MatchConfigUtilAdapter) holeRv.getAdapter();
            for (int i = 0; i < adapter1.getList().size(); i++) {
                JSONObject object = new JSONObject();
                LetStrokeOrHoleBean bean = adapter1.getList().get(i);
                if (bean.getBeanRight() == null || bean.getBeanLeft() == null) {
                    return null;
                }
                // Example: a left player at index 2 becomes offer 3. A player not found in list
                // leaves its key out of the object rather than failing the call.
                int left = getPos(list, bean.getBeanLeft());
                int right = getPos(list, bean.getBeanRight());
                if (left != -1) {
                    object.put("offer", left + 1);
                }
                if (right != -1) {
                    object.put("transferee", right + 1);
                }
                object.put("value", bean.getValue());
                object.put("type", "4");
                array.put(object);
            }
        }
        return array;
    }

    /**
     * Exports the score list of the adapter-backed panels as type "4" entries. A view without the
     * list, or a hidden list, gives an empty array. Incomplete rows are skipped rather than
     * failing the call.
     */
    public static JSONArray getLetScores(Context context, View view, List<GolfPlayerBean> list, int rule) throws JSONException {
        JSONArray array = new JSONArray();
        RecyclerView scoreRv = view.findViewById(R.id.scoreRv);
        if (scoreRv == null) {
            return new JSONArray();
        }
        if (scoreRv.getVisibility() == View.VISIBLE) {
            MatchConfigLetScoreAdapter adapter = (MatchConfigLetScoreAdapter) scoreRv.getAdapter();
            for (int i = 0; i < adapter.getList().size(); i++) {
                JSONObject object = new JSONObject();
                LetStrokeOrHoleBean bean = adapter.getList().get(i);
                // Rules 5 and 6 export fixed sides "1" and "2", reversed when the row's change
                // flag is set. A row needs bean1 and bean3 plus one of bean2 or bean4.
                if (rule == 5 || rule == 6) {
                    if (bean.getBean1() != null && bean.getBean3() != null
                            && (bean.getBean2() != null || bean.getBean4() != null)) {
                        if (!bean.isChange()) {
                            object.put("offer", "1");
                            object.put("transferee", "2");
                        } else {
                            object.put("offer", "2");
                            object.put("transferee", "1");
                        }
                        object.put("value", bean.getValue());
                        object.put("type", "4");
                        array.put(object);
                    }
                } else if ((rule == 3 || rule == 4 || rule == 7
                        || rule == 18 || rule == 29 || rule == 12 || rule == 31
                        || rule == 16 || rule == 21 || rule == 9
                        || rule == 14 || rule == 25 || rule == 27 || rule == 9
                        || rule == 34 || rule == 33 || rule == 40)
                        && bean.getBeanLeft() != null && bean.getBeanRight() != null) {
                    // The listed rules take sides from the two chosen players' serial numbers.
                    // Rules in neither group, such as 15 or 24, add no entries here.
                    object.put("offer", bean.getBeanLeft().getSerialNo());
                    object.put("transferee", bean.getBeanRight().getSerialNo());
                    object.put("value", bean.getValue());
                    object.put("type", "4");
                    array.put(object);
                }
            }
        }
        return array;
    }

    /**
     * Four-player team export. Each row needs all four of bean1 to bean4, and any incomplete row
     * makes the whole result null. Sides are fixed "1" and "2", reversed by the row's change flag.
     * A hidden list gives an empty array.
     */
    public static JSONArray get4LetScores(Context context, View view, List<GolfPlayerBean> list, int rule) throws JSONException {
        JSONArray array = new JSONArray();
        RecyclerView scoreRv = view.findViewById(R.id.scoreRv);
        if (scoreRv.getVisibility() == View.VISIBLE) {
            MatchConfigLetScoreAdapter adapter = (MatchConfigLetScoreAdapter) scoreRv.getAdapter();
            for (int i = 0; i < adapter.getList().size(); i++) {
                JSONObject object = new JSONObject();
                LetStrokeOrHoleBean bean = adapter.getList().get(i);
                if (bean.getBean1() == null || bean.getBean3() == null) {
                    return null;
                }
                if (bean.getBean2() == null || bean.getBean4() == null) {
                    return null;
                }
                if (!bean.isChange()) {
                    object.put("offer", "1");
                    object.put("transferee", "2");
                } else {
                    object.put("offer", "2");
                    object.put("transferee", "1");
                }
                object.put("value", bean.getValue());
                object.put("type", "4");
                array.put(object);
            }
        }
        return array;
    }

    /**
     * Exports the 1-versus-3 handicap as one type "4" entry. It needs a non-empty value and every
     * player checked; otherwise it returns null. The score section's own visibility is not checked
     * here.
     */
    public static JSONArray get1v3LetScores(Context context, View view, List<GolfPlayerBean> list, int rule) throws JSONException {
        JSONArray array = new JSONArray();
        RelativeLayout player5 = view.findViewById(R.id.player5);
        EditText editText = view.findViewById(R.id.editText);
        if (!"".equals(editText.getText().toString())) {
            int num = 0;
            for (int i = 0; i < list.size(); i++) {
                GolfPlayerBean bean = list.get(i);
                if (bean.getIsChecked()) {
                    num++;
                }
            }
            if (num != list.size()) {
                return null;
            }
            JSONObject object = new JSONObject();
            // Direction follows slot 5, which is visible in the arrangement with slots 1, 4, 5 and
            // 6. Visible gives offer "1" and transferee "2"; hidden gives the reverse.
            if (player5.getVisibility() != View.VISIBLE) {
                object.put("offer", "2");
                object.put("transferee", "1");
            } else {
                object.put("offer", "1");
                object.put("transferee", "2");
            }
            object.put("value", editText.getText().toString());
            object.put("type", "4");
            array.put(object);
        } else {
            return null;
        }

        return array;
    }

    /**
     * Linear search by user name; the first match wins, and -1 means absent.
     */
    private static int getPos(List<GolfPlayerBean> list, GolfPlayerBean bean) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUserName().equals(bean.getUserName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns three single-key maps in the order potMode, potType, potValue. With the donate list
     * hidden, potMode is "0" and the other two maps are empty. Visible gives potMode "1", potType
     * "0" or "1" for the two dialog options ("" for anything else), and potValue as the raw edit
     * text.
     */
    public static List<HashMap<String, String>> getPot(View view) {
        List<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> modeMap = new HashMap<>();
        HashMap<String, String> typeMap = new HashMap<>();
        HashMap<String, String> valueMap = new HashMap<>();
        EditText donateRuleText2 = view.findViewById(R.id.donateRuleText2);
        TextView donateRuleText1 = view.findViewById(R.id.donateRuleText1);
        LinearLayout donate_list_layout = view.findViewById(R.id.donate_list_layout);
        if (donate_list_layout.getVisibility() == View.VISIBLE) {
            modeMap.put("potMode", 1 + "");
            if ("全捐".equals(donateRuleText1.getText().toString())) {
                typeMap.put("potType", 0 + "");
            } else if ("捐1点".equals(donateRuleText1.getText().toString())) {
                typeMap.put("potType", 1 + "");
            } else {
                typeMap.put("potType", "");
            }
            valueMap.put("potValue", donateRuleText2.getText().toString());
        } else {
            modeMap.put("potMode", 0 + "");
        }
        list.add(modeMap);
        list.add(typeMap);
        list.add(valueMap);
        return list;
    }

    /**
     * Toggles the 1-versus-3 section between its two arrangements. If slots 2 and 3 are showing,
     * it switches to slots 1, 4, 5 and 6, with the serial "1" player in slot 1 and the others in
     * 4, 5 and 6. Otherwise it returns to slots 1 to 4, with serial "1" in slot 4 and the others
     * in 1, 2 and 3. Every player needs a serial number, or a toast is shown and nothing changes.
     */
    public static void change3View(View view, List<GolfPlayerBean> list, Context context) {
        RelativeLayout player2 = view.findViewById(R.id.player2);
        RelativeLayout player3 = view.findViewById(R.id.player3);
        RelativeLayout player5 = view.findViewById(R.id.player5);
        RelativeLayout player6 = view.findViewById(R.id.player6);
        AvatarView logo1 = view.findViewById(R.id.logo1);
        TextView nickName1 = view.findViewById(R.id.nickName1);
        AvatarView logo2 = view.findViewById(R.id.logo2);
        TextView nickName2 = view.findViewById(R.id.nickName2);
        AvatarView logo3 = view.findViewById(R.id.logo3);
        TextView nickName3 = view.findViewById(R.id.nickName3);
        AvatarView logo4 = view.findViewById(R.id.logo4);
        TextView nickName4 = view.findViewById(R.id.nickName4);
        AvatarView logo5 = view.findViewById(R.id.logo5);
        TextView nickName5 = view.findViewById(R.id.nickName5);
        AvatarView logo6 = view.findViewById(R.id.logo6);
        TextView nickName6 = view.findViewById(R.id.nickName6);
        int serialCount = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSerialNo() != null && !"".equals(list.get(i).getSerialNo())) {
                serialCount++;
            }
        }
        if (serialCount != list.size()) {
            ToastManager.showToastInShort(context, "请选出所有PK选手再切换");
            return;
        }
        // All tags are cleared first because each branch picks slots by tag emptiness; slots still
        // tagged from the previous arrangement would otherwise be skipped.
        nickName1.setTag(null);
        nickName2.setTag(null);
        nickName4.setTag(null);
        nickName3.setTag(null);
        nickName5.setTag(null);
        nickName6.setTag(null);
        // player2's visibility is the only record of which arrangement is currently showing.
        if (player2.getVisibility() == View.VISIBLE) {
            player2.setVisibility(View.GONE);
            player3.setVisibility(View.GONE);
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.ic_user_default))
                    .build();
            logo2.setImageURI(uri);
            logo3.setImageURI(uri);
            nickName2.setText("");
            nickName3.setText("");
            player5.setVisibility(View.VISIBLE);
            player6.setVisibility(View.VISIBLE);
            // Trace with serials 2, 1, 2, 2: p0 goes to slot 4, p1 to slot 1, p2 to slot 5 and p3
            // to slot 6. Any player not marked "1" is placed, whatever number it carries.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSerialNo() != null && !"".equals(list.get(i).getSerialNo())) {
                    if (list.get(i).getSerialNo().equals("1")) {
                        logo1.setAvatarUrl(list.get(i).getLogo());
                        nickName1.setText(list.get(i).getNickName());
                    } else if (nickName4.getTag() == null) {
                        logo4.setAvatarUrl(list.get(i).getLogo());
                        nickName4.setText(list.get(i).getNickName());
                        nickName4.setTag(list.get(i).getNickName());
                    } else if (nickName5.getTag() == null) {
                        logo5.setAvatarUrl(list.get(i).getLogo());
                        nickName5.setText(list.get(i).getNickName());
                        nickName5.setTag(list.get(i).getNickName());
                    } else if (nickName6.getTag() == null) {
                        logo6.setAvatarUrl(list.get(i).getLogo());
                        nickName6.setText(list.get(i).getNickName());
                        nickName6.setTag(list.get(i).getNickName());
                    }
                }

            }
        } else {
            player5.setVisibility(View.GONE);
            player6.setVisibility(View.GONE);
            player2.setVisibility(View.VISIBLE);
            player3.setVisibility(View.VISIBLE);
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.ic_user_default))
                    .build();
            logo2.setImageURI(uri);
            logo3.setImageURI(uri);
            nickName2.setText("");
            nickName3.setText("");
            // Reverse trace with the same serials 2, 1, 2, 2: p0 goes to slot 1, p1 to slot 4, p2
            // to slot 2 and p3 to slot 3.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSerialNo() != null && !"".equals(list.get(i).getSerialNo())) {
                    if (list.get(i).getSerialNo().equals("1")) {
                        logo4.setAvatarUrl(list.get(i).getLogo());
                        nickName4.setText(list.get(i).getNickName());
                        nickName4.setTag(list.get(i).getNickName());
                    } else if (nickName1.getTag() == null) {
                        logo1.setAvatarUrl(list.get(i).getLogo());
                        nickName1.setText(list.get(i).getNickName());
                        nickName1.setTag(list.get(i).getNickName());
                    } else if (nickName2.getTag() == null) {
                        logo2.setAvatarUrl(list.get(i).getLogo());
                        nickName2.setText(list.get(i).getNickName());
                        nickName2.setTag(list.get(i).getNickName());
                    } else if (nickName3.getTag() == null) {
                        logo3.setAvatarUrl(list.get(i).getLogo());
                        nickName3.setText(list.get(i).getNickName());
                        nickName3.setTag(list.get(i).getNickName());
                    }
                }
            }
        }
    }

    /**
     * When is1v3 is true, the section is reset to the empty arrangement with slots 1, 4, 5 and 6.
     * When it is false, the slots are filled from serial numbers like the first branch of
     * change3View, without touching visibility. The fill skips tagged slots, so it relies on the
     * tags having been cleared by a reset or by change3View.
     */
    public static void fill1v3View(View view, List<GolfPlayerBean> list, boolean is1v3) {
        AvatarView logo1 = view.findViewById(R.id.logo1);
        TextView nickName1 = view.findViewById(R.id.nickName1);
        AvatarView logo2 = view.findViewById(R.id.logo2);
        TextView nickName2 = view.findViewById(R.id.nickName2);
        AvatarView logo3 = view.findViewById(R.id.logo3);
        TextView nickName3 = view.findViewById(R.id.nickName3);
        AvatarView logo4 = view.findViewById(R.id.logo4);
        TextView nickName4 = view.findViewById(R.id.nickName4);
        AvatarView logo5 = view.findViewById(R.id.logo5);
        TextView nickName5 = view.findViewById(R.id.nickName5);
        AvatarView logo6 = view.findViewById(R.id.logo6);
        TextView nickName6 = view.findViewById(R.id.nickName6);
        RelativeLayout player1 = view.findViewById(R.id.player1);
        RelativeLayout player2 = view.findViewById(R.id.player2);
        RelativeLayout player3 = view.findViewById(R.id.player3);
        RelativeLayout player4 = view.findViewById(R.id.player4);
        RelativeLayout player5 = view.findViewById(R.id.player5);
        RelativeLayout player6 = view.findViewById(R.id.player6);
        if (is1v3) {
            player1.setVisibility(View.VISIBLE);
            player4.setVisibility(View.VISIBLE);
            player5.setVisibility(View.VISIBLE);
            player6.setVisibility(View.VISIBLE);
            player2.setVisibility(View.GONE);
            player3.setVisibility(View.GONE);
            nickName4.setTag(null);
            nickName5.setTag(null);
            nickName6.setTag(null);
            nickName1.setTag(null);
            nickName2.setTag(null);
            nickName3.setTag(null);
            nickName1.setText("");
            nickName2.setText("");
            nickName3.setText("");
            nickName4.setText("");
            nickName5.setText("");
            nickName6.setText("");
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.ic_user_default))
                    .build();
            logo1.setImageURI(uri);
            logo2.setImageURI(uri);
            logo3.setImageURI(uri);
            logo4.setImageURI(uri);
            logo5.setImageURI(uri);
            logo6.setImageURI(uri);
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSerialNo() != null && !"".equals(list.get(i).getSerialNo())) {
                    if (list.get(i).getSerialNo().equals("1")) {
                        logo1.setAvatarUrl(list.get(i).getLogo());
                        nickName1.setText(list.get(i).getNickName());
                    } else if (nickName4.getTag() == null) {
                        logo4.setAvatarUrl(list.get(i).getLogo());
                        nickName4.setText(list.get(i).getNickName());
                        nickName4.setTag(list.get(i).getNickName());
                    } else if (nickName5.getTag() == null) {
                        logo5.setAvatarUrl(list.get(i).getLogo());
                        nickName5.setText(list.get(i).getNickName());
                        nickName5.setTag(list.get(i).getNickName());
                    } else if (nickName6.getTag() == null) {
                        logo6.setAvatarUrl(list.get(i).getLogo());
                        nickName6.setText(list.get(i).getNickName());
                        nickName6.setTag(list.get(i).getNickName());
                    }
                }
            }
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the main thread. The tip is shown 300 ms after the call.
     */
    public static void delayTips(View letChange, Activity activity, int rule) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MatchConfigTipsUtil.showTips(letChange, activity, rule);
            }
        }, 300);
    }

    /**
     * Scrolls the outer view to its bottom 100 ms after the call, using the same Looper
     * requirement as delayTips.
     */
    public static void delayScroll(ScrollView scrollView) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //滚动到底部
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 100);
    }

    /**
     * The target is a fixed offset plus the anchor's height, read at call time rather than when
     * the scroll runs. Most rules scroll to 600 plus the height; rule 20 uses 400, 1500 or 600 for
     * two, three or four players; rules 14 and 34 use 1000. Rules in no group, such as 36 or 37,
     * do not scroll. Example: rule 14 with a 50-pixel switch scrolls to 1050.
     */
    public static void delayScroll(ScrollView scrollView, View view, int rule, int num) {
        int vv = view.getHeight();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (rule == 1 || rule == 2 || rule == 3 || rule == 4
                        || rule == 5 || rule == 19
                        || rule == 6 || rule == 9
                        || rule == 7 || rule == 13 || rule == 18
                        || rule == 16 || rule == 25 || rule == 27 || rule == 9
                        || rule == 21 || rule == 11 || rule == 12 || rule == 15
                        || rule == 24 || rule == 26 || rule == 30
                        || rule == 31 || rule == 32 || rule == 33 || rule == 39
                        || rule == 40) {
                    scrollView.smoothScrollTo(0, 600 + vv);
                } else if (rule == 20) {
                    if (num == 2) {
                        scrollView.smoothScrollTo(0, 400 + vv);
                    } else if (num == 3) {
                        scrollView.smoothScrollTo(0, 1500 + vv);
                    } else if (num == 4) {
                        scrollView.smoothScrollTo(0, 600 + vv);
                    }
                } else if (rule == 14 || rule == 34) {
                    scrollView.smoothScrollTo(0, 1000 + vv);
                }
            }
        }, 100);
    }

    /**
     * Same table as the overload above, except that rule 20 with two players uses 800 instead of
     * 400 when is reports that the first block is already open.
     */
    public static void delayScroll(ScrollView scrollView, View view, int rule, int num, boolean is) {
        int vv = view.getHeight();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (rule == 1 || rule == 2 || rule == 3 || rule == 4
                        || rule == 5 || rule == 19
                        || rule == 6 || rule == 9
                        || rule == 7 || rule == 13 || rule == 18
                        || rule == 16 || rule == 25 || rule == 27 || rule == 9
                        || rule == 21 || rule == 11 || rule == 12 || rule == 15
                        || rule == 24 || rule == 26 || rule == 30
                        || rule == 31 || rule == 32 || rule == 33 || rule == 39
                        || rule == 40) {
                    scrollView.smoothScrollTo(0, 600 + vv);
                } else if (rule == 20) {
                    if (num == 2) {
                        if (!is) {
                            scrollView.smoothScrollTo(0, 400 + vv);
                        } else {
                            scrollView.smoothScrollTo(0, 800 + vv);
                        }
                    } else if (num == 3) {
                        scrollView.smoothScrollTo(0, 1500 + vv);
                    } else if (num == 4) {
                        scrollView.smoothScrollTo(0, 600 + vv);
                    }
                } else if (rule == 14 || rule == 34) {
                    scrollView.smoothScrollTo(0, 1000 + vv);
                }
            }
        }, 100);
    }

    /**
     * Serves the pair lists. For three players the target is 1500 plus the height when the other
     * list is open, else 600; for four players it is 2000 or 600. Any other count does not scroll.
     */
    public static void delayScroll(ScrollView scrollView, View view, int num, boolean is) {
        int vv = view.getHeight();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (num == 3) {
                    if (is) {
                        scrollView.smoothScrollTo(0, 1500 + vv);
                    } else {
                        scrollView.smoothScrollTo(0, 600 + vv);
                    }
                } else if (num == 4) {
                    if (is) {
                        scrollView.smoothScrollTo(0, 2000 + vv);
                    } else {
                        scrollView.smoothScrollTo(0, 600 + vv);
                    }
                }
            }
        }, 100);
    }

    /**
     * Opens the value picker for column tag (3, 4 or 5), titled with the player's nickname. The
     * window flags are set to FLAG_DIM_BEHIND alone, with the background dimmed to half. The
     * listener attached after show writes the chosen value into the cell, which getStrokes later
     * exports.
     */
    private static void showHoleDialog(final Context context, final TextView textView, int tag, String nickName) {
        HoleLetStrokeDialog dialog = new HoleLetStrokeDialog(context, tag, nickName);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        dialog.setValueListener(new HoleLetStrokeDialog.OnSelectValueListener() {
            @Override
            public void OnValueListener(String value) {
                textView.setText(value);
            }
        });
    }

    /**
     * Rule 1 returns exactly two entries, the serial "1" player then the serial "2" player, using
     * new empty beans where a number is missing, so indices 0 and 1 always exist. Rules 3 to 7
     * return the checked players in list order. Other rules return the whole list, checked or not.
     */
    private static List<GolfPlayerBean> gertCheckedList(int rule, List<GolfPlayerBean> list) {
        List<GolfPlayerBean> list1 = new ArrayList<>();
        GolfPlayerBean bean1 = new GolfPlayerBean(), bean2 = new GolfPlayerBean();
        if (rule == 1) {
            for (int i = 0; i < list.size(); i++) {
                if ("1".equals(list.get(i).getSerialNo())) {
                    bean1 = list.get(i);
                } else if ("2".equals(list.get(i).getSerialNo())) {
                    bean2 = list.get(i);
                }
            }
            list1.add(bean1);
            list1.add(bean2);
        } else if (rule == 3 || rule == 4 || rule == 5 || rule == 6 || rule == 7) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsChecked()) {
                    list1.add(list.get(i));
                }
            }
        } else {
            list1.addAll(list);
        }
        return list1;
    }

    /**
     * Assigns the first serial "1" player to bean1. Serial "2" players fill bean4 and then bean5,
     * and bean6 also takes the first serial "2" player. Example: serials 1, 2, 2, 2 give bean1=p0,
     * bean4=p1, bean6=p1 and bean5=p2, with p3 unassigned. bean2 and bean3 are not set by this
     * method.
     */
    public static OneVThreeBean init1V3Bean(List<GolfPlayerBean> list) {
        OneVThreeBean bean = new OneVThreeBean();
        for (int i = 0; i < list.size(); i++) {
            if ("1".equals(list.get(i).getSerialNo())) {
                if (bean.getBean1() == null) {
                    bean.setBean1(list.get(i));
                }
            } else if ("2".equals(list.get(i).getSerialNo())) {
                if (bean.getBean4() == null) {
                    bean.setBean4(list.get(i));
                } else if (bean.getBean5() == null) {
                    bean.setBean5(list.get(i));
                }
                if (bean.getBean6() == null) {
                    bean.setBean6(list.get(i));
                }
            }
        }
        return bean;
    }

    /**
     * Holder for six player slots and a change flag, filled by init1V3Bean. The flag starts false
     * and is changed only through setChange.
     */
    public static class OneVThreeBean {
        private GolfPlayerBean bean1;
        private GolfPlayerBean bean2;
        private GolfPlayerBean bean3;
        private GolfPlayerBean bean4;
        private GolfPlayerBean bean5;
        private GolfPlayerBean bean6;
        private boolean isChange;

        public GolfPlayerBean getBean1() {
            return bean1;
        }

        public void setBean1(GolfPlayerBean bean1) {
            this.bean1 = bean1;
        }

        public GolfPlayerBean getBean2() {
            return bean2;
        }

        public void setBean2(GolfPlayerBean bean2) {
            this.bean2 = bean2;
        }

        public GolfPlayerBean getBean3() {
            return bean3;
        }

        public void setBean3(GolfPlayerBean bean3) {
            this.bean3 = bean3;
        }

        public GolfPlayerBean getBean4() {
            return bean4;
        }

        public void setBean4(GolfPlayerBean bean4) {
            this.bean4 = bean4;
        }

        public GolfPlayerBean getBean5() {
            return bean5;
        }

        public void setBean5(GolfPlayerBean bean5) {
            this.bean5 = bean5;
        }

        public GolfPlayerBean getBean6() {
            return bean6;
        }

        public void setBean6(GolfPlayerBean bean6) {
            this.bean6 = bean6;
        }

        public boolean isChange() {
            return isChange;
        }

        public void setChange(boolean change) {
            isChange = change;
        }
    }

}

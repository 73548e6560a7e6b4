/*
 * Builds the Android views for picking players on a match-configuration screen, choosing a builder
 * by match rule. Most builders inflate a shared PK layout, fill its fixed row of up to four
 * avatars, add empty "slot" views that a tapped player moves into, and attach a lower section
 * built by MatchConfigDetailsUtil or MatchConfigPKNewUtils. Selection state is kept in two places
 * that must agree. One is each GolfPlayerBean's checked flag and serial number. The other is the
 * tag of each slot's name TextView, which holds the occupant's user name, or null when the slot is
 * free. Click listeners capture the caller's list and change its beans in place, so the caller
 * sees the picks in that same list.
 */
package com.evlalin.golf.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.adapter.MatchConfigLetScoreAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LetStrokeOrHoleBean;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据玩法进行球员选择的PK界面展示
 */
public class MathConfigDetailNewUtil {

    /**
     * 根据玩法展示球员选择的PK界面
     *
     * @param context
     * @param list
     * @param matchRule
     * @param matchType
     * @param activity
     * @return 不支持的玩法返回null
     */
    public static View getPlayersPkView(Context context, List<GolfPlayerBean> list, int matchRule, int matchType, Activity activity, ScrollView scrollView) {
        View pkInfoView = null;
        // Rules 22 and 23 go to the 8421 builders, 28 and 29 to the partner builders, and 34 and
        // 38 to the two-seed builder. The callees declare matchRule and matchType in different
        // orders, so each call passes them in the order its target expects.
        switch (matchRule) {
            case 22:
                pkInfoView = get8421SolidView(context, list, matchRule, matchType, activity, scrollView, null);
                break;
            case 23:
                pkInfoView = get8421RandomView(context, list, matchRule, matchType, activity, scrollView, null);
                break;
            case 28:
                pkInfoView = getFuXiaLarsSolid(context, list, matchType, matchRule, activity, scrollView);
                break;
            case 29:
                pkInfoView = getFuXiaLarsRandom(context, list, matchType, matchRule, activity, scrollView);
                break;
            case 34:
                // Rules 34 and 38 share one builder. It branches on matchRule internally to choose
                // the lower section, the title and the slot-filling helper.
                pkInfoView = get2vPlayersView(context, list, matchType, matchRule, activity, scrollView, null);
                break;
            case 38:
                pkInfoView = get2vPlayersView(context, list, matchType, matchRule, activity, scrollView, null);
                break;
            default:
                break;
        }
        return pkInfoView;
    }

    /**
     * 为共用界面填充数据
     */
    private static void fillCommonView(View kpInfoView, List<GolfPlayerBean> list) {
        // Looks up the four fixed avatar rows of the shared layout. Rows are made visible only for
        // as many players as the list holds, up to four, so a fifth player or later gets no row
        // here. Rows for absent players keep the visibility the layout gives them.
        RelativeLayout player1 = kpInfoView.findViewById(R.id.player1);
        RelativeLayout player2 = kpInfoView.findViewById(R.id.player2);
        RelativeLayout player3 = kpInfoView.findViewById(R.id.player3);
        RelativeLayout player4 = kpInfoView.findViewById(R.id.player4);
        AvatarView logo1 = kpInfoView.findViewById(R.id.logo1);
        AvatarView logo2 = kpInfoView.findViewById(R.id.logo2);
        AvatarView logo3 = kpInfoView.findViewById(R.id.logo3);
        AvatarView logo4 = kpInfoView.findViewById(R.id.logo4);
        TextView nickName1 = kpInfoView.findViewById(R.id.nickName1);
        TextView nickName2 = kpInfoView.findViewById(R.id.nickName2);
        TextView nickName3 = kpInfoView.findViewById(R.id.nickName3);
        TextView nickName4 = kpInfoView.findViewById(R.id.nickName4);
        ImageView check1 = kpInfoView.findViewById(R.id.check1);
        ImageView check2 = kpInfoView.findViewById(R.id.check2);
        ImageView check3 = kpInfoView.findViewById(R.id.check3);
        ImageView check4 = kpInfoView.findViewById(R.id.check4);
        //填充头像上面的球员
        if (list.size() > 0) {
            // Each block hides the check mark whatever the bean's checked flag says, so a freshly
            // built view always starts with no visible selection.
            player1.setVisibility(View.VISIBLE);
            logo1.setAvatarUrl(list.get(0).getLogo());
            nickName1.setText(list.get(0).getNickName());
            check1.setVisibility(View.GONE);
        }
        if (list.size() > 1) {
            player2.setVisibility(View.VISIBLE);
            logo2.setAvatarUrl(list.get(1).getLogo());
            nickName2.setText(list.get(1).getNickName());
            check2.setVisibility(View.GONE);
        }
        if (list.size() > 2) {
            player3.setVisibility(View.VISIBLE);
            logo3.setAvatarUrl(list.get(2).getLogo());
            nickName3.setText(list.get(2).getNickName());
            check3.setVisibility(View.GONE);
        }
        if (list.size() > 3) {
            player4.setVisibility(View.VISIBLE);
            logo4.setAvatarUrl(list.get(3).getLogo());
            nickName4.setText(list.get(3).getNickName());
            check4.setVisibility(View.GONE);
        }

    }

    /**
     * 扶下乐
     * 随机搭档玩法的让分配置
     */
    private static View getFuXiaLarsRandomScore(Context mContext, List<GolfPlayerBean> list, int matchType, int matchRule, ScrollView scrollView, Activity activity) {
        // Reuses the let-stroke/let-hole layout as a score-concession editor. All four rows are
        // shown and the titles replaced, and the let-hole block is hidden, so only the score
        // switch, its list and the add button remain in use.
        View kpInfoView = LayoutInflater.from(mContext).inflate(R.layout.view_match_config_3_let_s_h, null);
        LinearLayout layout1 = kpInfoView.findViewById(R.id.layout1);
        LinearLayout layout2 = kpInfoView.findViewById(R.id.layout2);
        LinearLayout layout3 = kpInfoView.findViewById(R.id.layout3);
        LinearLayout layout4 = kpInfoView.findViewById(R.id.layout4);
        LinearLayout addNewConfig = kpInfoView.findViewById(R.id.add_new_config);
        TextView addConfigText = kpInfoView.findViewById(R.id.addConfigText);
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.VISIBLE);
        layout3.setVisibility(View.VISIBLE);
        layout4.setVisibility(View.VISIBLE);
        TextView scoreTitle = (TextView) kpInfoView.findViewById(R.id.scoreTitle);
        scoreTitle.setText("让分配置");
        addConfigText.setText("新增让分配置");
        View letHoleLayout = kpInfoView.findViewById(R.id.letHoleLayout);
        letHoleLayout.setVisibility(View.GONE);
        ImageView scoreSwitch = kpInfoView.findViewById(R.id.scoreSwitch);

        // The list sits inside the page's ScrollView, so nested scrolling is turned off and the
        // whole page scrolls as one. The adapter is given the match rule, the players and the
        // activity.
        RecyclerView scoreRv = kpInfoView.findViewById(R.id.scoreRv);
        scoreRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        scoreRv.setNestedScrollingEnabled(false);
        MatchConfigLetScoreAdapter scoreAdapter = new MatchConfigLetScoreAdapter(mContext, matchRule, list, activity);
        scoreRv.setAdapter(scoreAdapter);
        // The switch keeps no flag of its own; the list's visibility is its on/off state. Turning
        // it on replaces the adapter data with one blank LetStrokeOrHoleBean row, which discards
        // any earlier rows. Turning it off swaps in an empty list and hides the add button.
        scoreSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scoreRv.getVisibility() == View.GONE) {
                    scoreSwitch.setBackground(mContext.getResources().getDrawable(R.drawable.ico_switch_checked));
                    scoreRv.setVisibility(View.VISIBLE);
                    addNewConfig.setVisibility(View.VISIBLE);
                    ArrayList<LetStrokeOrHoleBean> list1 = new ArrayList<>();
                    LetStrokeOrHoleBean bean1 = new LetStrokeOrHoleBean();
                    list1.add(bean1);
                    scoreAdapter.setList(list1);
                    scoreAdapter.notifyDataSetChanged();
                } else {
                    scoreSwitch.setBackground(mContext.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    scoreRv.setVisibility(View.GONE);
                    addNewConfig.setVisibility(View.GONE);
                    ArrayList<LetStrokeOrHoleBean> list1 = new ArrayList<>();
                    scoreAdapter.setList(list1);
                }
            }
        });
        // Appends a blank row to the adapter's own list and hides the button once the list reaches
        // six rows. Example: switching on leaves one row, so five taps reach six and the button
        // disappears.
        addNewConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LetStrokeOrHoleBean bean = new LetStrokeOrHoleBean();
                scoreAdapter.getList().add(bean);
                scoreAdapter.notifyDataSetChanged();
                if (scoreAdapter.getList().size() == 6) {
                    addNewConfig.setVisibility(View.GONE);
                }

            }
        });

        // The adapter reports its row count through this listener. When rows are removed inside
        // the list, the add button comes back while the count is below six, which keeps the same
        // cap the add handler enforces.
        scoreAdapter.setListener(new MatchConfigLetScoreAdapter.OnSizeListener() {
            @Override
            public void sizeChange(int size) {
                if (size == 6) {
                    addNewConfig.setVisibility(View.GONE);
                } else {
                    addNewConfig.setVisibility(View.VISIBLE);
                }
            }
        });
        return kpInfoView;
    }


    /**
     * 扶下乐
     * 固定搭档玩法
     *
     * @param mContext
     * @param list
     * @param matchType
     * @param matchRule
     * @param activity
     * @param scrollView
     * @return
     */
    private static View getFuXiaLarsSolid(Context mContext, List<GolfPlayerBean> list, int matchType, int matchRule, Activity activity, ScrollView scrollView) {
        // Fixed-partner screen: four slots split two against two by the vs marker, a lower section
        // from MatchConfigPKNewUtils, and a scrolling strip with one avatar per player. Tapping a
        // strip avatar places that player in the first free slot or removes them.
        View kpInfoView = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_pk, null);
        LinearLayout pkInfo = kpInfoView.findViewById(R.id.pkInfo);
        LinearLayout letInfo = kpInfoView.findViewById(R.id.letInfo);
        View player1 = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_player, null);
        View player2 = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_player, null);
        View vsView = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_vs, null);
        View player3 = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_player, null);
        View player4 = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_player, null);
        pkInfo.addView(player1);
        pkInfo.addView(player2);
        pkInfo.addView(vsView);
        pkInfo.addView(player3);
        pkInfo.addView(player4);

        //获取下半部分
        View playersPkView = MatchConfigPKNewUtils.getPlayersPkView(mContext, list, matchRule, matchType, activity, scrollView);
        // letInfo is emptied first so that only the lower section occupies it.
        letInfo.removeAllViews();
        letInfo.addView(playersPkView);

        //清空球员位置
        fillView(player1, null, true);
        // These calls pass a null bean, which resets each slot to the default avatar, a blank name
        // and a null tag. The null tag is what later marks a slot as free.
        fillView(player2, null, true);
        fillView(player3, null, true);
        fillView(player4, null, true);

        // These four controls belong to the lower section and are reset on every avatar tap. The
        // lookups assume that section contains these ids.
        ImageView switchHole = playersPkView.findViewById(R.id.switchHole);
        ImageView scoreSwitch = playersPkView.findViewById(R.id.scoreSwitch);
        RecyclerView scoreRv = playersPkView.findViewById(R.id.scoreRv);
        LinearLayout letHoleStroke = playersPkView.findViewById(R.id.letHoleStroke);
        // Holds one check mark per player in list order, so a tap on player i can update
        // checkList.get(i).
        List<ImageView> checkList = new ArrayList<>();
        NewLinearLayout scrollLinearView = kpInfoView.findViewById(R.id.playerSpan);
        // This strip is built in code with one entry per player, so it is not limited to four the
        // way the fixed avatar row is. An empty list leaves the strip as inflated.
        if (list.size() > 0) {
            // removeAllViewsInLayout drops existing children without requesting a layout pass. The
            // addView calls that follow do request one.
            scrollLinearView.removeAllViewsInLayout();
            for (int i = 0; i < list.size(); i++) {
                // Each entry is a RelativeLayout holding a vertical avatar-over-name column and a
                // small check mark, spaced 10dp from its left neighbour.
                RelativeLayout layout = new RelativeLayout(mContext);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(CommonTool.dip2px(mContext, 10), 0, 0, 0);
                layout.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout userinfo = new LinearLayout(mContext);
                LinearLayout.LayoutParams userinfoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                userinfo.setOrientation(LinearLayout.VERTICAL);
                userinfo.setGravity(Gravity.CENTER_HORIZONTAL);

                //头像部分
                LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(CommonTool.dip2px(mContext, 40), CommonTool.dip2px(mContext, 40));
                AvatarView avatarView = new AvatarView(mContext);
                avatarView.setAdjustViewBounds(true);
                avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The check mark's ALIGN_RIGHT and ALIGN_TOP rules below refer to this id.
                avatarView.setId(1);
                avatarView.setAvatarUrl(list.get(i).getLogo());
                userinfo.addView(avatarView, logoParams);
                //名字部分
                TextView userName = new TextView(mContext);
                LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(CommonTool.dip2px(mContext, 54), ViewGroup.LayoutParams.WRAP_CONTENT);
                // The label falls back to the bean's name when the nickname is null. A '|' becomes
                // a line break and the label may wrap, so 'A|B' shows A above B. Other names stay
                // on one line and are cut with an ellipsis at the 54dp width.
                String nickName = list.get(i).getNickName() == null ? list.get(i).getName() : list.get(i).getNickName();
                if (nickName != null && nickName.contains("|")) {//含有竖线符号（|）的处理
                    userName.setText(nickName.replace("|", "\n"));
                    userName.setSingleLine(false);
                } else {
                    userName.setText(nickName);
                    userName.setSingleLine(true);
                }
                userName.setEllipsize(TextUtils.TruncateAt.END);
                userName.setGravity(Gravity.CENTER);
                userName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                userinfo.addView(userName, nameParams);
                //选择标识，默认隐藏
                RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(CommonTool.dip2px(mContext, 14), CommonTool.dip2px(mContext, 14));
                checkParams.addRule(RelativeLayout.ALIGN_RIGHT, avatarView.getId());
                checkParams.addRule(RelativeLayout.ALIGN_TOP, avatarView.getId());
                ImageView check = new ImageView(mContext);
                check.setAdjustViewBounds(true);
                check.setScaleType(ImageView.ScaleType.FIT_XY);
                check.setImageResource(R.drawable.icon_small_checked);
                check.setVisibility(View.GONE);
                // Check marks start hidden and are recorded at the same index as their player,
                // which is what lets the tap handler find the right one.
                checkList.add(check);
                layout.addView(check, checkParams);
                layout.addView(userinfo, userinfoParams);
                scrollLinearView.addView(layout, layoutParams);



                //球员头像点击事件
                int finalI = i;
                // finalI is an effectively final copy of the loop index. The anonymous listener
                // needs that copy to capture the player's position, because the loop variable
                // itself changes on each pass.
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns early if the shared list has been emptied since the strip was
                        // built.
                        if (list.size() < 1) {
                            return;
                        }

                        //隐藏让洞让杆配置
                        switchHole.setBackground(mContext.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                        // Choosing a player invalidates any let-hole, let-stroke or score
                        // settings. Both switches are drawn off and their panels hidden before the
                        // new choice is applied.
                        letHoleStroke.setVisibility(View.GONE);
                        scoreSwitch.setBackground(mContext.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                        scoreRv.setVisibility(View.GONE);
                        //清除上一次的选择
                        for (int num = 0; num < list.size(); num++) {
                            // A player with a non-blank serial number has been placed in a slot
                            // earlier. Each such player is passed to fillHSView with the flag
                            // false before the new tap is applied.
                            if (list.get(num).getSerialNo() != null && !"".equals(list.get(num).getSerialNo())) {
                                MatchConfigDetailsUtil.fillHSView(mContext, playersPkView, list.get(num), false, list, matchRule);
                            }
                        }

                        // The check index passed here follows the tapped player's position in the row.
                        fill4v4View(kpInfoView, player1, player2, player3, player4, list.get(finalI), finalI + 1);
                        // fill4v4View flips the bean's checked flag only when it places or removes
                        // the player, so reading the flag afterwards tells which happened. When
                        // all four slots are full, the flag stays false and this mark stays
                        // hidden.
                        checkList.get(finalI).setVisibility(list.get(finalI).getIsChecked() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }
        return kpInfoView;
    }

    /**
     * Random-partner screen. Two slots and a vs marker are built and cleared, but the whole pkInfo
     * block is then hidden. What remains is the common avatar row, the title and the
     * score-concession editor from getFuXiaLarsRandomScore.
     */
    private static View getFuXiaLarsRandom(Context mContext, List<GolfPlayerBean> list, int matchType, int matchRule, Activity activity, ScrollView scrollView) {
        View kpInfoView = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_pk, null);
        LinearLayout pkInfo = kpInfoView.findViewById(R.id.pkInfo);
        LinearLayout players = kpInfoView.findViewById(R.id.players);
        AvatarView logo1 = kpInfoView.findViewById(R.id.logo1);
        AvatarView logo2 = kpInfoView.findViewById(R.id.logo2);
        AvatarView logo3 = kpInfoView.findViewById(R.id.logo3);
        AvatarView logo4 = kpInfoView.findViewById(R.id.logo4);

        ImageView check1 = kpInfoView.findViewById(R.id.check1);
        ImageView check2 = kpInfoView.findViewById(R.id.check2);
        ImageView check3 = kpInfoView.findViewById(R.id.check3);
        ImageView check4 = kpInfoView.findViewById(R.id.check4);

        // The fixed avatars are filled here but get no click listeners in this method, so tapping
        // them changes no state.
        fillCommonView(kpInfoView, list);
        View player1 = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_player, null);
        View player2 = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_player, null);
        View vsView = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_vs, null);
        LinearLayout letInfo = kpInfoView.findViewById(R.id.letInfo);

        pkInfo.addView(player1);
        pkInfo.addView(vsView);
        pkInfo.addView(player2);

        //清空球员位置
        fillView(player1, null, true);
        fillView(player2, null, true);


        TextView pkTitle = kpInfoView.findViewById(R.id.pkTitle);
        pkTitle.setText("PK球员");
        // Hiding pkInfo hides the slots along with it; only the title and the rows above stay
        // visible.
        pkInfo.setVisibility(View.GONE);


        //获取下半部分
        View playersPkView = getFuXiaLarsRandomScore(mContext, list, matchType, matchRule, scrollView, activity);
        // Cleared first so the editor replaces the layout's own content in letInfo.
        letInfo.removeAllViews();
        letInfo.addView(playersPkView);

        return kpInfoView;
    }


    /**
     * 两个球员位置的选择界面
     */
    public static View get2vPlayersView(Context context, List<GolfPlayerBean> list, int matchType, int matchRule, Activity activity, ScrollView scrollView, String extra) {
        // Two-slot picker. The common avatar row sits above, two empty slots go in pkInfo, and a
        // rule-dependent lower section goes below. Each avatar tap adds that player to the first
        // free slot or, if the player is already checked, removes them from the slot that holds
        // them.
        View kpInfoView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_pk, null);
        LinearLayout pkInfo = kpInfoView.findViewById(R.id.pkInfo);
        LinearLayout letInfo = kpInfoView.findViewById(R.id.letInfo);
        AvatarView logo1 = kpInfoView.findViewById(R.id.logo1);
        AvatarView logo2 = kpInfoView.findViewById(R.id.logo2);
        AvatarView logo3 = kpInfoView.findViewById(R.id.logo3);
        AvatarView logo4 = kpInfoView.findViewById(R.id.logo4);

        ImageView check1 = kpInfoView.findViewById(R.id.check1);
        ImageView check2 = kpInfoView.findViewById(R.id.check2);
        ImageView check3 = kpInfoView.findViewById(R.id.check3);
        ImageView check4 = kpInfoView.findViewById(R.id.check4);

        fillCommonView(kpInfoView, list);
        View player1 = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        View player2 = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        View vsView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_vs, null);
        pkInfo.addView(player1);
        pkInfo.addView(player2);


        //获取下半部分
        View playersPkView = MatchConfigDetailsUtil.getDetailsView(context, list, matchType, matchRule, activity, scrollView);
        // Comparing String.valueOf(matchRule) with a literal is the same test as an int
        // comparison. The lower section is added only for rules 2, 14 and 34. For 38, letInfo is
        // refilled with the 8421 PK view instead, and the extra string is passed through to it.
        if ("2".equals(String.valueOf(matchRule)) || "14".equals(String.valueOf(matchRule)) ||
                "34".equals(String.valueOf(matchRule))) {
            letInfo.removeAllViews();
            letInfo.addView(playersPkView);
        } else if ("38".equals(String.valueOf(matchRule))) {
            letInfo.removeAllViews();
            resetPlayerScoresView(context, list, matchRule, letInfo, extra);
        }

        //让洞让杆配置控件，只有部分玩法存在
        ImageView switchHole = null;
        // These stay null unless the rule is 14 or 34. The handlers therefore touch them only
        // behind rule checks; for 38, the inner matchRule != 38 tests keep the calls away from the
        // null references.
        LinearLayout letHoleStroke = null;
        ImageView scoreSwitch = null;
        RecyclerView scoreRv = null;
        // Only rules 14 and 34 have the let-hole, let-stroke and score controls in their lower
        // section, so lookups for other rules would have nothing to find.
        if (matchRule == 14 || matchRule == 34) {
            switchHole = playersPkView.findViewById(R.id.switchHole);
            scoreSwitch = playersPkView.findViewById(R.id.scoreSwitch);
            scoreRv = playersPkView.findViewById(R.id.scoreRv);
            letHoleStroke = playersPkView.findViewById(R.id.letHoleStroke);
        }

        // Both slots start empty, with the default avatar, a blank name and a null tag.
        fillView(player1, null, true);
        fillView(player2, null, true);
        TextView pkTitle = kpInfoView.findViewById(R.id.pkTitle);


        // Rules 14, 34 and 38 get a seed-player title; other rules keep the title the layout
        // provides.
        if (matchRule == 14 || matchRule == 34 || matchRule == 38) {//不同玩法标题区分
            pkTitle.setText("请选择两个种子选手(高手不碰面)");
        }


        // The originals are assigned twice, first null and then inside the if, so they are not
        // effectively final. These single-assignment copies are what the anonymous listeners can
        // capture.
        ImageView hole = switchHole;
        LinearLayout stroke = letHoleStroke;
        ImageView score = scoreSwitch;
        RecyclerView Rv = scoreRv;
        logo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar 1 reads list index 0, so at least one player is required.
                if (list.size() < 1) {
                    return;
                }
                // Rules 14 and 34 reset the bonus panel when the first avatar is tapped, as the
                // other avatars do. fill2HSView runs once for each player
                // currently checked.
                if (matchRule == 14 || matchRule == 34) {//切换球员时清空前一次选择
                    //隐藏彩头配置
                    hole.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    stroke.setVisibility(View.GONE);
                    score.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    Rv.setVisibility(View.GONE);
                    //清除上一次的选中
                    for (int num = 0; num < list.size(); num++) {
                        if (list.get(num).isChecked) {
                            MatchConfigDetailsUtil.fill2HSView(context, stroke, null, true, list, matchRule);
                        }
                    }

                }

                // For rule 2, the lower section is told which list index was tapped before the
                // slot update runs.
                if ("2".equals(String.valueOf(matchRule))) {
                    MatchConfigDetailsUtil.setPlayerChoose(context, playersPkView, list, 0, matchRule);
                }

                // Rules 14, 34 and 38 use fillViewForSort, which also stamps the slot's serial
                // number, '1' or '2'. Other rules use fillView, which only sets the checked flag.
                if (matchRule == 14 || matchRule == 34 || matchRule == 38) {
                    if (!list.get(0).getIsChecked()) {
                        //选中
                        boolean isFill = fillViewForSort(player1, list.get(0), true, "1");
                        if (!isFill) {
                            isFill = fillViewForSort(player2, list.get(0), true, "2");
                        }
                        if (isFill) {
                            check1.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //取消选中
                        fillViewForSort(player1, list.get(0), false, "1");
                        fillViewForSort(player2, list.get(0), false, "2");
                        check1.setVisibility(View.GONE);
                    }

                } else {
                    //一般选择
                    if (!list.get(0).getIsChecked()) {
                        //选中
                        boolean isFill = fillView(player1, list.get(0), true);
                        if (!isFill) {
                            isFill = fillView(player2, list.get(0), true);
                        }
                        if (isFill) {
                            check1.setVisibility(View.VISIBLE);
                        }

                    } else {
                        //取消选中
                        fillView(player1, list.get(0), false);
                        fillView(player2, list.get(0), false);
                        check1.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Same flow as the first avatar, for list index 1. The difference is that the panel reset
        // is skipped for rule 38, and a four-player team split may run before the slot update.
        logo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar 2 reads list index 1, so at least two players are required.
                if (list.size() < 2) {
                    return;
                }
                if (matchRule == 14 || matchRule == 34 || matchRule == 38) {//切换球员时清空前一次选择
                    // Rule 38 has no panel controls (the captured locals are null), so only its
                    // loop runs, and that loop does nothing for 38.
                    if (matchRule != 38) {
                        //隐藏彩头配置
                        hole.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                        stroke.setVisibility(View.GONE);
                        score.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                        Rv.setVisibility(View.GONE);
                    }
                    //清除上一次的选中
                    for (int num = 0; num < list.size(); num++) {
                        if (list.get(num).isChecked) {
                            if (matchRule != 38) {
                                MatchConfigDetailsUtil.fill2HSView(context, stroke, null, true, list, matchRule);
                            }
                        }
                    }

                }

                //四人时部分玩法需要进行球队区分
                if (matchType == 4 && ("11".equals(String.valueOf(matchRule)) ||
                        "32".equals(String.valueOf(matchRule)) || "39".equals(String.valueOf(matchRule)))) {
                    // Applies only with four players (matchType 4) and rule 11, 32 or 39. The
                    // lower section is told the tapped index so it can split teams, before the
                    // slot logic runs.
                    MatchConfigDetailsUtil.setPlayerChoose(context, playersPkView, list, 1, matchRule);
                }


                if (matchRule == 14 || matchRule == 34 || matchRule == 38) {
                    if (!list.get(1).getIsChecked()) {
                        //选中
                        boolean isFill = fillViewForSort(player1, list.get(1), true, "1");
                        if (!isFill) {
                            isFill = fillViewForSort(player2, list.get(1), true, "2");
                        }
                        if (isFill) {
                            check2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //取消选中
                        fillViewForSort(player1, list.get(1), false, "1");
                        fillViewForSort(player2, list.get(1), false, "2");
                        check2.setVisibility(View.GONE);
                    }

                } else {

                    //一般选择
                    if (!list.get(1).getIsChecked()) {
                        //选中
                        boolean isFill = fillView(player1, list.get(1), true);
                        if (!isFill) {
                            isFill = fillView(player2, list.get(1), true);
                        }
                        if (isFill) {
                            check2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //取消选中
                        fillView(player1, list.get(1), false);
                        fillView(player2, list.get(1), false);
                        check2.setVisibility(View.GONE);
                    }
                }
            }
        });


        // The same panel as stroke, captured under another name for the third handler.
        LinearLayout stroke1 = letHoleStroke;
        // Third avatar, list index 2. Same steps as the second, and it needs at least three
        // players.
        logo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() < 3) {
                    return;
                }
                if (matchRule == 14 || matchRule == 34 || matchRule == 38) {//切换球员时清空前一次选择
                    if (matchRule != 38) {
                        //隐藏彩头配置
                        hole.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                        stroke.setVisibility(View.GONE);
                        score.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                        Rv.setVisibility(View.GONE);
                    }
                    //清除上一次的选中
                    for (int num = 0; num < list.size(); num++) {
                        if (list.get(num).isChecked) {
                            if (matchRule != 38) {
                                MatchConfigDetailsUtil.fill2HSView(context, stroke1, null, true, list, matchRule);
                            }
                        }
                    }

                }

                //四人时部分玩法需要进行球队区分
                if (matchType == 4 && ("11".equals(String.valueOf(matchRule)) ||
                        "32".equals(String.valueOf(matchRule)) || "39".equals(String.valueOf(matchRule)))) {
                    MatchConfigDetailsUtil.setPlayerChoose(context, playersPkView, list, 2, matchRule);
                }

                if (matchRule == 14 || matchRule == 34 || matchRule == 38) {
                    if (!list.get(2).getIsChecked()) {
                        //选中
                        boolean isFill = fillViewForSort(player1, list.get(2), true, "1");
                        if (!isFill) {
                            isFill = fillViewForSort(player2, list.get(2), true, "2");
                        }
                        if (isFill) {
                            check3.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //取消选中
                        fillViewForSort(player1, list.get(2), false, "1");
                        fillViewForSort(player2, list.get(2), false, "2");
                        check3.setVisibility(View.GONE);
                    }

                } else {
                    //一般选择
                    if (!list.get(2).getIsChecked()) {
                        //选中
                        boolean isFill = fillView(player1, list.get(2), true);
                        if (!isFill) {
                            isFill = fillView(player2, list.get(2), true);
                        }
                        if (isFill) {
                            check3.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //取消选中
                        fillView(player1, list.get(2), false);
                        fillView(player2, list.get(2), false);
                        check3.setVisibility(View.GONE);

                    }
                }

            }
        });

        // Fourth avatar, list index 3. Same steps as the second, and it needs four players.
        logo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() < 4) {
                    return;
                }
                if (matchRule == 14 || matchRule == 34 || matchRule == 38) {//切换球员时清空前一次选择
                    if (matchRule != 38) {
                        //隐藏彩头配置
                        hole.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                        stroke.setVisibility(View.GONE);
                        score.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                        Rv.setVisibility(View.GONE);
                    }
                    //清除上一次的选中
                    for (int num = 0; num < list.size(); num++) {
                        if (list.get(num).isChecked) {
                            if (matchRule != 38) {
                                MatchConfigDetailsUtil.fill2HSView(context, stroke, null, true, list, matchRule);
                            }
                        }
                    }

                }

                //四人时部分玩法需要进行球队区分
                if (matchType == 4 && ("11".equals(String.valueOf(matchRule)) ||
                        "32".equals(String.valueOf(matchRule)) || "39".equals(String.valueOf(matchRule)))) {
                    MatchConfigDetailsUtil.setPlayerChoose(context, playersPkView, list, 3, matchRule);
                }


                if (matchRule == 14 || matchRule == 34 || matchRule == 38) {
                    if (!list.get(3).getIsChecked()) {
                        //选中
                        boolean isFill = fillViewForSort(player1, list.get(3), true, "1");
                        if (!isFill) {
                            isFill = fillViewForSort(player2, list.get(3), true, "2");
                        }
                        if (isFill) {
                            check4.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //取消选中
                        fillViewForSort(player1, list.get(3), false, "1");
                        fillViewForSort(player2, list.get(3), false, "2");
                        check4.setVisibility(View.GONE);
                    }

                } else {
                    //一般选择
                    if (!list.get(3).getIsChecked()) {
                        //选中
                        boolean isFill = fillView(player1, list.get(3), true);
                        if (!isFill) {
                            isFill = fillView(player2, list.get(3), true);
                        }
                        if (isFill) {
                            check4.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //取消选中
                        fillView(player1, list.get(3), false);
                        fillView(player2, list.get(3), false);
                        check4.setVisibility(View.GONE);
                    }
                }

            }
        });
        return kpInfoView;
    }

    /**
     * 带分组序号的球员选择填充
     */
    private static boolean fillViewForSort(View itemView, GolfPlayerBean bean, boolean isAdded, String serialNo) {
        // A slot is free exactly when its name TextView's tag is null. The tag holds the
        // occupant's user name, which is also how removal finds the right slot. The result says
        // whether this slot changed, so callers can try the next slot on false.
        Boolean isFill = false;
        AvatarView logo = itemView.findViewById(R.id.logo);
        TextView nickName = itemView.findViewById(R.id.nickName);
        // A null bean clears the slot unconditionally and reports false. This is how callers empty
        // a slot that has no player.
        if (bean == null) {
            logo.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
            nickName.setText("");
            nickName.setTag(null);
            isFill = false;
            return isFill;
        }
        if (isAdded) {//添加此球员
            // An occupied slot is left untouched and false is returned, so the caller moves on to
            // the next slot.
            if (nickName.getTag() == null) {//此空位还没有添加球员
                logo.setAvatarUrl(bean.getLogo());
                nickName.setText(bean.getNickName());
                nickName.setTag(bean.getUserName());
                bean.setIsChecked(true);
                bean.setSerialNo(serialNo);
                isFill = true;
            }
        } else {//去掉此球员
            // The bean's user name must be non-null here. Only the slot tagged with that name is
            // cleared, and the bean is marked unchecked with serial '0'.
            if (bean.getUserName().equals(nickName.getTag())) {
                logo.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                nickName.setText("");
                nickName.setTag(null);
                bean.setIsChecked(false);
                bean.setSerialNo("0");
                isFill = true;
            }
        }
        return isFill;
    }

    /**
     * 四个球员位置的选择界面
     *
     * @param context
     * @param list
     * @param matchType
     * @param matchRule
     * @param activity
     * @param scrollView
     * @return
     */
    private static View get4v4PlayersView(Context context, List<GolfPlayerBean> list, int matchType, int matchRule, Activity activity, ScrollView scrollView) {
        // Four-slot picker whose tap handlers are guarded by list size. Each tap first resets the
        // let-hole, let-stroke and score panels and clears earlier placements in the lower
        // section. It then calls fill4v4View with the avatar's 1-based position.
        View kpInfoView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_pk, null);
        LinearLayout pkInfo = kpInfoView.findViewById(R.id.pkInfo);
        LinearLayout letInfo = kpInfoView.findViewById(R.id.letInfo);
        AvatarView logo1 = kpInfoView.findViewById(R.id.logo1);
        AvatarView logo2 = kpInfoView.findViewById(R.id.logo2);
        AvatarView logo3 = kpInfoView.findViewById(R.id.logo3);
        AvatarView logo4 = kpInfoView.findViewById(R.id.logo4);

        ImageView check1 = kpInfoView.findViewById(R.id.check1);
        ImageView check2 = kpInfoView.findViewById(R.id.check2);
        ImageView check3 = kpInfoView.findViewById(R.id.check3);
        ImageView check4 = kpInfoView.findViewById(R.id.check4);

        fillCommonView(kpInfoView, list);
        View player1 = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        View player2 = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        View vsView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_vs, null);
        View player3 = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        View player4 = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        pkInfo.addView(player1);
        pkInfo.addView(player2);
        pkInfo.addView(vsView);
        pkInfo.addView(player3);
        pkInfo.addView(player4);


        //获取下半部分
        View playersPkView = MatchConfigDetailsUtil.getDetailsView(context, list, matchRule, matchType, activity, scrollView);
        letInfo.removeAllViews();
        letInfo.addView(playersPkView);

        //清空球员位置
        fillView(player1, null, true);
        fillView(player2, null, true);
        fillView(player3, null, true);
        fillView(player4, null, true);

        // Looked up once and captured by all four handlers, which assume the lower section
        // contains these ids.
        ImageView switchHole = playersPkView.findViewById(R.id.switchHole);
        ImageView scoreSwitch = playersPkView.findViewById(R.id.scoreSwitch);
        RecyclerView scoreRv = playersPkView.findViewById(R.id.scoreRv);
        LinearLayout letHoleStroke = playersPkView.findViewById(R.id.letHoleStroke);

        // Avatar k reads list index k-1, and its guard requires at least k players.
        logo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() < 1) {
                    return;
                }
                //隐藏彩头配置
                switchHole.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                letHoleStroke.setVisibility(View.GONE);
                scoreSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                scoreRv.setVisibility(View.GONE);
                //清除上一次的选择
                for (int num = 0; num < list.size(); num++) {
                    if (list.get(num).getSerialNo() != null && !"".equals(list.get(num).getSerialNo())) {
                        MatchConfigDetailsUtil.fillHSView(context, playersPkView, list.get(num), false, list, matchRule);
                    }
                }
                // The 1-based position tells fill4v4View which check mark to update. The slot
                // chosen does not depend on it.
                fill4v4View(kpInfoView, player1, player2, player3, player4, list.get(0), 1);
            }
        });

        logo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() < 2) {
                    return;
                }
                //隐藏彩头配置
                switchHole.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                letHoleStroke.setVisibility(View.GONE);
                scoreSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                scoreRv.setVisibility(View.GONE);
                //清除上一次的选择
                for (int num = 0; num < list.size(); num++) {
                    if (list.get(num).getSerialNo() != null && !"".equals(list.get(num).getSerialNo())) {
                        MatchConfigDetailsUtil.fillHSView(context, playersPkView, list.get(num), false, list, matchRule);
                    }
                }
                fill4v4View(kpInfoView, player1, player2, player3, player4, list.get(1), 2);
            }
        });

        logo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() < 3) {
                    return;
                }
                //隐藏彩头配置
                switchHole.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                letHoleStroke.setVisibility(View.GONE);
                scoreSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                scoreRv.setVisibility(View.GONE);
                //清除上一次的选择
                for (int num = 0; num < list.size(); num++) {
                    if (list.get(num).getSerialNo() != null && !"".equals(list.get(num).getSerialNo())) {
                        MatchConfigDetailsUtil.fillHSView(context, playersPkView, list.get(num), false, list, matchRule);
                    }
                }
                fill4v4View(kpInfoView, player1, player2, player3, player4, list.get(2), 3);
            }
        });

        logo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() < 4) {
                    return;
                }
                //隐藏彩头配置
                switchHole.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                letHoleStroke.setVisibility(View.GONE);
                scoreSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                scoreRv.setVisibility(View.GONE);
                //清除上一次的选择
                for (int num = 0; num < list.size(); num++) {
                    if (list.get(num).getSerialNo() != null && !"".equals(list.get(num).getSerialNo())) {
                        MatchConfigDetailsUtil.fillHSView(context, playersPkView, list.get(num), false, list, matchRule);
                    }
                }
                fill4v4View(kpInfoView, player1, player2, player3, player4, list.get(3), 4);
            }
        });
        return kpInfoView;
    }


    /**
     * 球员随机组队
     * 需要重新设置PK界面
     */
    public static View get8421RandomView(Context context, List<GolfPlayerBean> list, int matchRule, int matchType, Activity activity, ScrollView scrollView, String extra) {
        // Shows the common avatar row without tap handlers and appends the 8421 PK view from
        // MatchConfigPKNewUtils, passing extra through. No slots are built here.
        View kpInfoView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_pk, null);
        LinearLayout pkInfo = kpInfoView.findViewById(R.id.pkInfo);
        LinearLayout players = kpInfoView.findViewById(R.id.players);
        // pkInfo's padding is removed; this method adds nothing to it.
        pkInfo.setPadding(0, 0, 0, 0);
        AvatarView logo1 = kpInfoView.findViewById(R.id.logo1);
        AvatarView logo2 = kpInfoView.findViewById(R.id.logo2);
        AvatarView logo3 = kpInfoView.findViewById(R.id.logo3);
        AvatarView logo4 = kpInfoView.findViewById(R.id.logo4);

        ImageView check1 = kpInfoView.findViewById(R.id.check1);
        ImageView check2 = kpInfoView.findViewById(R.id.check2);
        ImageView check3 = kpInfoView.findViewById(R.id.check3);
        ImageView check4 = kpInfoView.findViewById(R.id.check4);

        fillCommonView(kpInfoView, list);
        LinearLayout letInfo = kpInfoView.findViewById(R.id.letInfo);
        // Appended without clearing letInfo first, whereas resetPlayerScoresView clears it before
        // adding.
        View view = MatchConfigPKNewUtils.get8421PKView(context, list, matchRule, extra);
        letInfo.addView(view);


        return kpInfoView;
    }

    /**
     * 球员固定组队
     * 需要重新设置PK界面
     */
    public static View get8421SolidView(Context context, List<GolfPlayerBean> list, int matchRule, int matchType, Activity activity, ScrollView scrollView, String extra) {
        // Fixed teams: four slots laid out as 1 and 2 versus 3 and 4, where fill4v4View gives
        // slots 1-2 serial '1' and slots 3-4 serial '2'. Tapping an avatar places or removes that
        // player. The lower section is the 8421 PK view.
        View kpInfoView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_pk, null);
        LinearLayout pkInfo = kpInfoView.findViewById(R.id.pkInfo);
        LinearLayout players = kpInfoView.findViewById(R.id.players);
        pkInfo.setPadding(0, 0, 0, 0);
        AvatarView logo1 = kpInfoView.findViewById(R.id.logo1);
        AvatarView logo2 = kpInfoView.findViewById(R.id.logo2);
        AvatarView logo3 = kpInfoView.findViewById(R.id.logo3);
        AvatarView logo4 = kpInfoView.findViewById(R.id.logo4);

        ImageView check1 = kpInfoView.findViewById(R.id.check1);
        ImageView check2 = kpInfoView.findViewById(R.id.check2);
        ImageView check3 = kpInfoView.findViewById(R.id.check3);
        ImageView check4 = kpInfoView.findViewById(R.id.check4);

        fillCommonView(kpInfoView, list);
        View player1 = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        View player2 = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        View vsView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_vs, null);
        View player3 = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        View player4 = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        LinearLayout letInfo = kpInfoView.findViewById(R.id.letInfo);
        //球员角标用来记录固定位置，位置对应关系如下1-2||3-4
        //设置默认头像
        initPlayersLogo(player1.findViewById(R.id.logo));
        // Only the avatars are reset here. The name tags stay as the layout inflates them, and
        // fill4v4View treats a null tag as a free slot.
        initPlayersLogo(player2.findViewById(R.id.logo));
        initPlayersLogo(player3.findViewById(R.id.logo));
        initPlayersLogo(player4.findViewById(R.id.logo));

        pkInfo.addView(player1);
        pkInfo.addView(player2);
        pkInfo.addView(vsView);
        pkInfo.addView(player3);
        pkInfo.addView(player4);

        // Avatar k passes list index k-1 and check position k to fill4v4View.
        logo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fill4v4View(kpInfoView, player1, player2, player3, player4, list.get(0), 1);
            }
        });

        logo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fill4v4View(kpInfoView, player1, player2, player3, player4, list.get(1), 2);


            }
        });

        logo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fill4v4View(kpInfoView, player1, player2, player3, player4, list.get(2), 3);


            }
        });

        logo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fill4v4View(kpInfoView, player1, player2, player3, player4, list.get(3), 4);


            }
        });

        // The lower section is built once from the list as it stands. The tap handlers here do not
        // rebuild it.
        resetPlayerScoresView(context, list, matchRule, letInfo, extra);

        return kpInfoView;
    }

    /**
     * 重新设置球员PK界面
     *
     * @param context
     * @param list
     * @param matchRule
     * @param letInfo
     */
    public static void resetPlayerScoresView(Context context, List<GolfPlayerBean> list, int matchRule, LinearLayout letInfo, String extra) {
        // Clearing first makes the call repeatable: each call replaces the previous PK view
        // instead of stacking another under it.
        letInfo.removeAllViews();
        View view = MatchConfigPKNewUtils.get8421PKView(context, list, matchRule, extra);
        letInfo.addView(view);
    }


    /**
     * 赋值给指定位置的小人
     */
    private static void fill4v4View(View kpInfoView, View player1, View player2, View player3, View player4, GolfPlayerBean bean, int s) {
        // Slots are searched from 1 to 4, and the player goes into the first one whose name tag is
        // null. Trace: with slots 1 and 2 taken, a new player lands in slot 3 with serial '2'. The
        // check marks are looked up on kpInfoView, and s picks which one follows the result; a
        // value outside 1 to 4 changes no mark.
        AvatarView logo1 = player1.findViewById(R.id.logo);
        TextView nickName1 = player1.findViewById(R.id.nickName);
        AvatarView logo2 = player2.findViewById(R.id.logo);
        TextView nickName2 = player2.findViewById(R.id.nickName);
        AvatarView logo3 = player3.findViewById(R.id.logo);
        TextView nickName3 = player3.findViewById(R.id.nickName);
        AvatarView logo4 = player4.findViewById(R.id.logo);
        TextView nickName4 = player4.findViewById(R.id.nickName);

        ImageView check1 = kpInfoView.findViewById(R.id.check1);
        ImageView check2 = kpInfoView.findViewById(R.id.check2);
        ImageView check3 = kpInfoView.findViewById(R.id.check3);
        ImageView check4 = kpInfoView.findViewById(R.id.check4);
        // A null bean resets all four slots and hides every check mark, whatever the bean states
        // are.
        if (bean == null) {
            //清空小人
            nickName1.setText("");
            nickName1.setTag(null);

            nickName2.setText("");
            nickName2.setTag(null);

            nickName3.setText("");
            nickName3.setTag(null);


            nickName4.setText("");
            nickName4.setTag(null);
            check1.setVisibility(View.GONE);
            check2.setVisibility(View.GONE);
            check3.setVisibility(View.GONE);
            check4.setVisibility(View.GONE);

            logo1.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
            logo2.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
            logo3.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
            logo4.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
            return;
        }
        // An unchecked bean is being added and a checked one is being removed, so each tap toggles
        // the player.
        if (!bean.getIsChecked()) {
            if (nickName1.getTag() == null) {//位置1上为空
                nickName1.setText(bean.getNickName());
                nickName1.setTag(bean.getUserName());

                logo1.setAvatarUrl(bean.getLogo());
                //设置此球员的分组
                bean.setSerialNo("1");
                bean.setIsChecked(true);

            } else if (nickName2.getTag() == null) {//位置2上为空
                nickName2.setText(bean.getNickName());
                nickName2.setTag(bean.getUserName());

                logo2.setAvatarUrl(bean.getLogo());
                //设置此球员的分组
                bean.setSerialNo("1");
                bean.setIsChecked(true);

            } else if (nickName3.getTag() == null) {//位置3上为空
                nickName3.setText(bean.getNickName());
                nickName3.setTag(bean.getUserName());

                logo3.setAvatarUrl(bean.getLogo());
                //设置此球员的分组
                bean.setSerialNo("2");
                bean.setIsChecked(true);
            } else if (nickName4.getTag() == null) {//位置4上为空
                nickName4.setText(bean.getNickName());
                nickName4.setTag(bean.getUserName());

                logo4.setAvatarUrl(bean.getLogo());
                //设置此球员的分组
                bean.setSerialNo("2");
                bean.setIsChecked(true);
            }
            // The check mark follows s only when a slot was free and the bean was placed.
            if (!bean.getIsChecked()) {
                return;
            }
            // s is the tapped avatar's position, not the slot number, so the mark appears on the
            // avatar that was tapped.
            if (s == 1) {
                check1.setVisibility(View.VISIBLE);
            } else if (s == 2) {
                check2.setVisibility(View.VISIBLE);
            } else if (s == 3) {
                check3.setVisibility(View.VISIBLE);
            } else if (s == 4)
                check4.setVisibility(View.VISIBLE);
        } else {
            //取消球员选择，查看此球员位置上的结果进行清空
            if (bean.getUserName().equals(nickName1.getTag())) {//位置1上为此球员
                // Removal clears the slot whose tag equals the user name and sets the serial to an
                // empty string. If no slot matches, the bean stays checked, yet the mark for s is
                // still hidden below.
                nickName1.setText("");
                nickName1.setTag(null);

                logo1.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                bean.setSerialNo("");
                bean.setIsChecked(false);
            } else if (bean.getUserName().equals(nickName2.getTag())) {//位置2上为此球员
                nickName2.setText("");
                nickName2.setTag(null);

                logo2.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                bean.setSerialNo("");
                bean.setIsChecked(false);
            } else if (bean.getUserName().equals(nickName3.getTag())) {//位置3上为此球员
                nickName3.setText("");
                nickName3.setTag(null);

                logo3.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                bean.setSerialNo("");
                bean.setIsChecked(false);

            } else if (bean.getUserName().equals(nickName4.getTag())) {//位置4上为此球员
                nickName4.setText("");
                nickName4.setTag(null);

                logo4.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                bean.setSerialNo("");
                bean.setIsChecked(false);

            }
            // Runs on every removal tap, whether or not a slot matched.
            if (s == 1) {
                check1.setVisibility(View.GONE);
            } else if (s == 2) {
                check2.setVisibility(View.GONE);
            } else if (s == 3) {
                check3.setVisibility(View.GONE);
            } else if (s == 4)
                check4.setVisibility(View.GONE);
        }

    }

    /**
     * 设置球员小球默认图标
     *
     * @param itemView
     */
    private static void initPlayersLogo(View itemView) {
        // Builds a Uri with the scheme "res" and the drawable's numeric id as its path. The same
        // Uri form is used wherever a slot is cleared.
        AvatarView logo = itemView.findViewById(R.id.logo);
        logo.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
    }


    /**
     * 球员选择填充
     */
    private static boolean fillView(View itemView, GolfPlayerBean bean, boolean isAdded) {
        // Same slot rules as fillViewForSort: a null tag means free, the tag holds the user name,
        // and the result says whether this slot changed. This version sets only the checked flag
        // and never the serial number.
        boolean isFill = false;
        AvatarView logo = itemView.findViewById(R.id.logo);
        TextView nickName = itemView.findViewById(R.id.nickName);
        if (bean == null) {
            logo.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
            nickName.setText("");
            nickName.setTag(null);
            isFill = false;
            return isFill;
        }
        if (isAdded) {//添加此球员
            // If the slot is already taken, nothing changes and false is returned, letting the
            // caller try the second slot.
            if (nickName.getTag() == null) {//此空位还没有添加球员
                logo.setAvatarUrl(bean.getLogo());
                nickName.setText(bean.getNickName());
                nickName.setTag(bean.getUserName());
                bean.setIsChecked(true);
                isFill = true;
            }
        } else {//去掉此球员
            // equals is called on the bean's user name, so that name must be non-null. The call
            // matches only the slot this player occupies.
            if (bean.getUserName().equals(nickName.getTag())) {
                logo.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                nickName.setText("");
                nickName.setTag(null);
                bean.setIsChecked(false);
                isFill = true;
            }
        }
        return isFill;
    }

}

/*
 * Builds the player selection panel of a match configuration screen and keeps the chosen line-up
 * on the player beans themselves. getPlayersPkView picks a builder by rule number. Each builder
 * inflates the shared pk layout, adds slot views that set one side against the other, inserts a
 * details view from MatchConfigDetailsUtil, and lists every player as a tappable avatar. A tap
 * moves that player into the first free slot, or out of the slot it holds, and writes isChecked
 * and serial numbers onto the bean. A slot counts as taken while its nickName TextView carries the
 * occupant's user name as its tag.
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

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.adapter.MatchConfigLetScoreAdapter;
import com.evlalin.golf.adapter.MatchConfigUtilAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LetStrokeOrHoleBean;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛配置设置
 */
public class MatchConfigPkViewUtil {
    // 比赛成员管理view
    public static View getPlayersPkView(Context context, List<GolfPlayerBean> players, final int match_rule
            , final int fun_tag, Activity activity, ScrollView sv) {
        // Maps the rule number to a builder. With fun_tag 2, rules 1, 2, 9, 12, 16, 18, 21, 25,
        // 27, 31, 33, 37 and 40 get two slots, and with 3 or 4 they get four. Rules 3, 4 and 7 get
        // three slots. Rules 5 and 6 get one against two. Rules 11, 15, 19, 24, 26, 30, 32, 36 and
        // 39 get two against two. A rule with no case, such as 8, leaves this null, and null is
        // returned, so callers must handle that result.
        View pkPlayerView = null;
        // 根据赛制 生成成员管理view
        switch (match_rule) {
            case 1:
                pkPlayerView = get2vPlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;
            case 2:
                pkPlayerView = get2vPlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;
            case 3:
                pkPlayerView = get3PlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;
            case 4:
                pkPlayerView = get3PlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;
            case 5:
                pkPlayerView = get3v2PlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;
            case 6:
                pkPlayerView = get3v2PlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;
            case 7:
                pkPlayerView = get3PlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;
            case 9:
                pkPlayerView = get2vPlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;
            case 11:
            case 15:
            case 19:
            case 24:
                pkPlayerView = get4v4PlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;

            case 26:
            	pkPlayerView = get4v4PlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;

            case 30:
                pkPlayerView = get4v4PlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;

            case 32:
            	pkPlayerView = get4v4PlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;

            case 36:
                pkPlayerView = get4v4PlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;

            case 39:
            	pkPlayerView = get4v4PlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;

            // Rule 35 is built without fun_tag, as a numbered order list instead of slots.
            case 35:
                pkPlayerView = getMore4PlayersView(context, players, match_rule, activity, sv);
                break;

            case 12:
                pkPlayerView = get2vPlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;

            case 16:
                pkPlayerView = get2vPlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;

            case 18:
                pkPlayerView = get2vPlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;
                
            case 21:
            	pkPlayerView = get2vPlayersView(context, players, fun_tag, match_rule, activity, sv);
            	break;

            case 25:
                pkPlayerView = get2vPlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;

            case 27:
                pkPlayerView = get2vPlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;

            case 31:
                pkPlayerView = get2vPlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;

            case 33:
                pkPlayerView = get2vPlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;

            case 37:
                pkPlayerView = get2vPlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;

            case 40:
                pkPlayerView = get2vPlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;

            // Rule 13 is built without fun_tag. get4v3PlayersView passes a fixed 4 to the details
            // view itself.
            case 13:
                pkPlayerView = get4v3PlayersView(context, players, match_rule, activity, sv);
                break;

            // Rules 14 and 34 ask for two seed players. On placement each player's serial becomes
            // the number of the slot it took.
            case 14:
                pkPlayerView = get2PlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;
                
            case 34:
            	pkPlayerView = get2PlayersView(context, players, fun_tag, match_rule, activity, sv);
            	break;

            // Rule 20 is the only case that reads fun_tag here. A value of 3 gives three slots
            // with separate stroke and hole lists. Any other value goes to get2vPlayersView,
            // which, for fun_tag 2, wires a second hole configuration toggle for this rule alone.
            case 20:
                if (fun_tag == 3)
                    pkPlayerView = get32PlayersView(context, players, fun_tag, match_rule, activity, sv);
                else
                    pkPlayerView = get2vPlayersView(context, players, fun_tag, match_rule, activity, sv);
                break;
        }
        // Every builder inflates its root with a null parent, so the returned view is not yet
        // attached and can be added to any container.
        return pkPlayerView;
    }

    private static void fillCommonView(View pkPlayersView, final List<GolfPlayerBean> allPlayers) {

    }

    /**
     * fun_tag 为 2 时两人对阵，为 3、4 时四个位置
     *
     * @param context
     */
    private static View get2vPlayersView(final Context context, final List<GolfPlayerBean> players,
                                         final int fun_tag, final int match_rule, Activity activity, final ScrollView sv) {
        // Holds one check icon per player in list order, so the index k a tap captures also
        // selects the icon to show or hide.
        final List<ImageView> checkList1 = new ArrayList<>();
        final View pkView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_pk, null);
        final LinearLayout pkInfoLayout = pkView.findViewById(R.id.pkInfo);
        // The players section is hidden once the line-up needs no choosing. The slots go into
        // pkInfo, and the details view goes into letInfo.
        final LinearLayout pkPlayersLayout = pkView.findViewById(R.id.players);
        final LinearLayout letInfoLayout = pkView.findViewById(R.id.letInfo);
        // fun_tag 2 shows two slots around a vs marker. fun_tag 3 or 4 shows four plain slots. Any
        // other value matches neither branch, and the inflated layout is returned with nothing
        // added.
        if (fun_tag == 2) {
            final View firstPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
            final View secondPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
            View vsView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_vs, null);

            pkInfoLayout.addView(firstPlayerView);
            pkInfoLayout.addView(vsView);
            pkInfoLayout.addView(secondPlayerView);
            // The details view comes from MatchConfigDetailsUtil for the same players and rule.
            // letInfo is emptied first so that it holds this view alone. letStrokeLayout inside it
            // is where that class's fillView and setPlayerChoose write the stroke setup.
            final View letStrokesInfoView = MatchConfigDetailsUtil.getDetailsView(context, players, fun_tag, match_rule, activity, sv);
            letInfoLayout.removeAllViews();
            ImageView cbLet = letStrokesInfoView.findViewById(R.id.let);
            final LinearLayout letStrokeLayout = letStrokesInfoView.findViewById(R.id.letStrokeLayout);
            // A tap on the stroke toggle decides which checked player stands on the left and which
            // on the right before passing both to change2View. The values -1 and -2 are distinct
            // not-found markers, so each side can be tested on its own, and the two markers are
            // never equal to each other.
            cbLet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<GolfPlayerBean> resultList = new ArrayList<>();
                    int i;
                    int leftIndex = -1;
                    int rightIndex = -2;
                    // 先按 sStation 找出左右两边的球员
                    for (i = 0; i < players.size(); i++) {
                        GolfPlayerBean bean = players.get(i);
                        if (bean.getsStation() != null && !"".equals(bean.getsStation())) {
                            if ("left".equals(bean.getsStation())) {
                                leftIndex = i;
                            }
                            if ("right".equals(bean.getsStation())) {
                                rightIndex = i;
                            }
                        }
                    }
                    // 未确定的一边按序号 1、2 补齐
                    for (i = 0; i < players.size(); i++) {
                        // Every checked player is counted in resultList. Example with no stations:
                        // A is checked with serial "1" at index 0 and B is checked with serial "2"
                        // at index 1. Index 0 sets left to 0. Index 1 then takes the left-found
                        // branch and, being serial "2" and not index 0, sets right to 1. If B came
                        // first instead, B would set right, and A would later fill left through
                        // the third branch.
                        GolfPlayerBean bean = players.get(i);
                        if (bean.getIsChecked()) {
                            resultList.add(bean);
                            if (leftIndex == -1 && rightIndex == -2) {
                                if ("1".equals(bean.getSerialNo()))
                                    leftIndex = i;
                                else if ("2".equals(bean.getSerialNo()))
                                    rightIndex = i;
                            } else if (leftIndex != -1 && rightIndex == -2) {
                                if (("1".equals(bean.getSerialNo()) || "2".equals(bean.getSerialNo())) && leftIndex != i) {
                                    rightIndex = i;
                                }
                            } else if (leftIndex == -1 && ("1".equals(bean.getSerialNo()) || "2".equals(bean.getSerialNo())) && rightIndex != i) {
                                leftIndex = i;
                            }
                        }
                    }
                    // Fewer than two checked players ends here with a short toast asking for two
                    // players. Otherwise the sides depend on the stations or on serials 1 and 2
                    // that the avatar taps write as they fill slots.
                    if (resultList.size() < 2) {
                        ToastManager.showToastInShort(context, "请选择两位选手进行PK");
                        return;
                    } else {
                        // leftIndex is passed as the left player and rightIndex as the right one, in that argument
                        // order.
                        MatchConfigDetailsUtil.change2View(players.get(leftIndex), players.get(rightIndex), letStrokesInfoView);
                    }
                }
            });
            letInfoLayout.addView(letStrokesInfoView);

            // Looked up for every rule but used only for rule 20. It is the hole configuration
            // target for fill2View, set2PlayerChoose and change22View.
            final LinearLayout letStrokeLayout2 = letStrokesInfoView.findViewById(R.id.letStrokeLayout2);
            // Rule 20 turns the second section into hole configuration. Its title is set, and its
            // toggle runs the same left and right resolution as the stroke toggle, except that it
            // reads hStation instead of sStation and passes the pair to change22View with
            // letStrokeLayout2.
            if ("20".equals(String.valueOf(match_rule))) {
                TextView letTitle2 = letStrokesInfoView.findViewById(R.id.letTitle2);
                letTitle2.setText("让洞配置");
                ImageView cbLet2 = letStrokesInfoView.findViewById(R.id.let2);
                cbLet2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // As in the stroke toggle, resultList only counts checked players; the
                        // pair handed on is chosen by index, first from hStation, then from
                        // serials 1 and 2.
                        List<GolfPlayerBean> resultList = new ArrayList<>();
                        int i;
                        int leftIndex = -1;
                        int rightIndex = -2;
                        // 先按 hStation 找出左右两边的球员
                        for (i = 0; i < players.size(); i++) {
                            GolfPlayerBean bean = players.get(i);
                            if (bean.gethStation() != null && !"".equals(bean.gethStation())) {
                                if ("left".equals(bean.gethStation())) {
                                    leftIndex = i;
                                }
                                if ("right".equals(bean.gethStation())) {
                                    rightIndex = i;
                                }
                            }
                        }
                        // 未确定的一边按序号 1、2 补齐
                        for (i = 0; i < players.size(); i++) {
                            GolfPlayerBean bean = players.get(i);
                            if (bean.getIsChecked()) {
                                resultList.add(bean);
                                if (leftIndex == -1 && rightIndex == -2) {
                                    if ("1".equals(bean.getSerialNo()))
                                        leftIndex = i;
                                    else if ("2".equals(bean.getSerialNo()))
                                        rightIndex = i;
                                } else if (leftIndex != -1 && rightIndex == -2) {
                                    if (("1".equals(bean.getSerialNo()) || "2".equals(bean.getSerialNo())) && leftIndex != i) {
                                        rightIndex = i;
                                    }
                                } else if (leftIndex == -1 && ("1".equals(bean.getSerialNo()) || "2".equals(bean.getSerialNo())) && rightIndex != i) {
                                    leftIndex = i;
                                }
                            }
                        }
                        // The early return makes this equivalent to the else form used in the
                        // stroke toggle. With two or more checked players, change22View receives
                        // the left player first.
                        if (resultList.size() < 2) {
                            ToastManager.showToastInShort(context, "请选择两位选手进行PK");
                            return;
                        }
                        MatchConfigDetailsUtil.change22View(players.get(leftIndex), players.get(rightIndex), letStrokeLayout2);
                    }
                });
            }
            // A list of exactly two leaves nothing to choose, so both players go straight into the
            // stroke layout, and for rule 20 into the hole layout as well. These are
            // MatchConfigDetailsUtil's fillView and fill2View, not the slot helpers of this class.
            // The slot and serial defaults for this case are set after the avatar list is built.
            if (players.size() == 2) {
                MatchConfigDetailsUtil.fillView(letStrokeLayout, players.get(0), true, match_rule);
                MatchConfigDetailsUtil.fillView(letStrokeLayout, players.get(1), true, match_rule);
                if ("20".equals(String.valueOf(match_rule))) {
                    MatchConfigDetailsUtil.fill2View(letStrokeLayout2, players.get(0), true, match_rule);
                    MatchConfigDetailsUtil.fill2View(letStrokeLayout2, players.get(1), true, match_rule);
                }
            }

            // playerSpan is rebuilt from scratch. removeAllViewsInLayout drops earlier cells
            // without requesting a layout for each removal, and then one cell per player is added
            // in list order.
            NewLinearLayout playerListLayout = pkView.findViewById(R.id.playerSpan);


            if (players.size() > 0) {
                playerListLayout.removeAllViewsInLayout();
                for (int i = 0; i < players.size(); i++) {
                    // Each cell is a RelativeLayout with a 10dp left margin. It holds a vertical
                    // column with a 40dp square avatar and a 54dp wide name, plus a 14dp check
                    // icon. The dp sizes pass through CommonTool.dip2px.
                    RelativeLayout pInfoLayout = new RelativeLayout(context);
                    RelativeLayout.LayoutParams clayFPT = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    clayFPT.setMargins(CommonTool.dip2px(context, 10), 0, 0, 0);
                    pInfoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    LinearLayout layoutPlayerInfo = new LinearLayout(context);

                    LinearLayout.LayoutParams clayPDTF = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutPlayerInfo.setOrientation(LinearLayout.VERTICAL);
                    layoutPlayerInfo.setGravity(Gravity.CENTER_HORIZONTAL);


                    LinearLayout.LayoutParams layoutAFPT = new LinearLayout.LayoutParams(CommonTool.dip2px(context, 40),
                            CommonTool.dip2px(context, 40));
                    AvatarView avatarView = new AvatarView(context);
                    avatarView.setAdjustViewBounds(true);
                    avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
                    avatarView.setId(1);
                    // 给logo填充图片
                    avatarView.setAvatarUrl(players.get(i).getLogo());

                    layoutPlayerInfo.addView(avatarView, layoutAFPT);

                    TextView tvPlayerName = new TextView(context);

                    // -2 is the raw value of WRAP_CONTENT, so the name is 54dp wide and as tall as
                    // its text.
                    LinearLayout.LayoutParams layoutPNDTF = new LinearLayout.LayoutParams(
                            CommonTool.dip2px(context, 54), -2);
                    // A nickname containing | is shown on several lines, with each | turned into a
                    // line break. Otherwise the nickname is shown on one line, or the real name
                    // when the nickname is null. Inside the first branch the nickname is already
                    // known to be non-null, so its name fallback never applies there.
                    if (players.get(i).getNickName() != null &&
                            players.get(i).getNickName().contains("|")) {
                        tvPlayerName.setText((players.get(i).getNickName() == null ? players.get(i).getName() : players.get(i).getNickName()).replace("|", "\n"));
                        tvPlayerName.setSingleLine(false);
                    } else {
                        tvPlayerName.setText(players.get(i).getNickName() == null ? players.get(i).getName() : players.get(i).getNickName());
                        tvPlayerName.setSingleLine(true);
                    }
                    tvPlayerName.setEllipsize(TextUtils.TruncateAt.END);
                    tvPlayerName.setGravity(Gravity.CENTER);
                    tvPlayerName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    layoutPlayerInfo.addView(tvPlayerName, layoutPNDTF);

                    RelativeLayout.LayoutParams selParams = new RelativeLayout.LayoutParams(CommonTool.dip2px(context, 14), CommonTool.dip2px(context, 14));
                    selParams.addRule(RelativeLayout.ALIGN_RIGHT, avatarView.getId());
                    selParams.addRule(RelativeLayout.ALIGN_TOP, avatarView.getId());
                    ImageView selImg1 = new ImageView(context);
                    selImg1.setAdjustViewBounds(true);
                    selImg1.setScaleType(ImageView.ScaleType.FIT_XY);
                    selImg1.setImageResource(R.drawable.icon_small_checked);
                    //选中的初始状态都为gone
                    selImg1.setVisibility(View.GONE);
                    // Adding the icon in the same loop keeps checkList1.get(i) paired with
                    // players.get(i).
                    checkList1.add(selImg1);

                    pInfoLayout.addView(selImg1, selParams);
                    pInfoLayout.addView(layoutPlayerInfo, clayPDTF);


                    playerListLayout.addView(pInfoLayout, clayFPT);
                    // The listener needs an effectively final copy of the loop index.
                    final int k = i;
                    avatarView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rule 1 passes the whole panel to setPlayerChoose, and any other rule
                            // passes only the stroke layout. Rule 20 also updates the hole layout.
                            // These calls run before the slot change below, so they see the
                            // player's isChecked and serial as they were before this tap.
                            if ("1".equals(String.valueOf(match_rule))) {
                                MatchConfigDetailsUtil.setPlayerChoose(context, pkView, players, k, match_rule);
                            } else {
                                MatchConfigDetailsUtil.setPlayerChoose(context, letStrokeLayout, players, k, match_rule);
                            }
                            if ("20".equals(String.valueOf(match_rule))) {
                                MatchConfigDetailsUtil.set2PlayerChoose(context, letStrokeLayout2, players, k, match_rule);
                            }

                            // 未选则依次填入空位，已选则还原
                            if (!players.get(k).getIsChecked()) {
                                // The first slot is tried first, and the bean gets serial and hole
                                // number 1 whatever the result. If that slot is taken, the second
                                // is tried and both numbers become 2. Example: A holds the first
                                // slot and B is tapped, so B lands in the second slot with serial
                                // 2. If C is tapped next, both slots are taken: nothing is placed,
                                // C stays unchecked with no mark, and its serial and hole number
                                // read 2.
                                boolean filled = fillView(firstPlayerView, players.get(k), true);
                                players.get(k).setSerialNo("1");
                                players.get(k).setHoleNo("1");
                                if (!filled) {
                                    filled = fillView(secondPlayerView, players.get(k), true);
                                    players.get(k).setSerialNo("2");
                                    players.get(k).setHoleNo("2");
                                }
                                if (filled) {
                                    // 做出已填的标记
                                    checkList1.get(k).setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Removal resets serial to 0 and hole number to empty, then offers
                                // the clear to both slots. Only the slot tagged with this player's
                                // user name is emptied, and that call also unchecks the bean.
                                players.get(k).setSerialNo("0");
                                players.get(k).setHoleNo("");
                                fillView(firstPlayerView, players.get(k), false);
                                fillView(secondPlayerView, players.get(k), false);
                                checkList1.get(k).setVisibility(View.GONE);
                            }
                        }
                    });
                }
                // Two players are placed without any tap: slots, marks and serials 1 and 2 are
                // set. The stations left and right are written so the stroke toggle finds both
                // sides in its first loop, and the players section is hidden. With more players
                // both slots reset to empty. With none, this whole block is skipped.
                int size = players.size();
                if (size == 2) {
                    fillView(firstPlayerView, players.get(0), true);
                    fillView(secondPlayerView, players.get(1), true);
                    checkList1.get(0).setVisibility(View.VISIBLE);
                    checkList1.get(1).setVisibility(View.VISIBLE);
                    players.get(0).setSerialNo("1");
                    players.get(1).setSerialNo("2");

                    players.get(0).setsStation("left");
                    players.get(1).setsStation("right");

                    pkPlayersLayout.setVisibility(View.GONE);
                } else {
                    fillView(firstPlayerView, null, true);
                    fillView(secondPlayerView, null, true);
                }
            }
        } else if (fun_tag == 3 || fun_tag == 4) {
            // With four slots, the details view is added first, and the four empty slots follow
            // without a vs marker. The switches, the score list and the hole layout are fetched so
            // that a tap can switch them off.
            final View letHoleStrokeView = MatchConfigDetailsUtil.getDetailsView(context, players, fun_tag, match_rule, activity, sv);
            letInfoLayout.removeAllViews();
            letInfoLayout.addView(letHoleStrokeView);

            final View firstPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
            final View secondPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
            final View thirdPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
            final View fourthPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);

            pkInfoLayout.addView(firstPlayerView);
            pkInfoLayout.addView(secondPlayerView);
            pkInfoLayout.addView(thirdPlayerView);
            pkInfoLayout.addView(fourthPlayerView);
            fillView(firstPlayerView, null, true);
            fillView(secondPlayerView, null, true);
            fillView(thirdPlayerView, null, true);
            fillView(fourthPlayerView, null, true);

            final ImageView numberSwImg = letHoleStrokeView.findViewById(R.id.switchHole);
            final ImageView sortSwImg = letHoleStrokeView.findViewById(R.id.scoreSwitch);
            final RecyclerView sortListView = letHoleStrokeView.findViewById(R.id.scoreRv);
            final LinearLayout holeSelLayout = letHoleStrokeView.findViewById(R.id.letHoleStroke);

            NewLinearLayout playerListLayout = pkView.findViewById(R.id.playerSpan);


            if (players.size() > 0) {
                playerListLayout.removeAllViewsInLayout();
                // Cells are built exactly as in the two-slot branch; only the tap handler differs.
                for (int i = 0; i < players.size(); i++) {
                    RelativeLayout pInfoLayout = new RelativeLayout(context);
                    RelativeLayout.LayoutParams clayFPT = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    clayFPT.setMargins(CommonTool.dip2px(context, 10), 0, 0, 0);
                    pInfoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    LinearLayout layoutPlayerInfo = new LinearLayout(context);

                    LinearLayout.LayoutParams clayPDTF = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutPlayerInfo.setOrientation(LinearLayout.VERTICAL);
                    layoutPlayerInfo.setGravity(Gravity.CENTER_HORIZONTAL);


                    LinearLayout.LayoutParams layoutAFPT = new LinearLayout.LayoutParams(CommonTool.dip2px(context, 40),
                            CommonTool.dip2px(context, 40));
                    AvatarView avatarView = new AvatarView(context);
                    avatarView.setAdjustViewBounds(true);
                    avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
                    avatarView.setId(1);
                    // 给logo填充图片
                    avatarView.setAvatarUrl(players.get(i).getLogo());

                    layoutPlayerInfo.addView(avatarView, layoutAFPT);

                    TextView tvPlayerName = new TextView(context);

                    LinearLayout.LayoutParams layoutPNDTF = new LinearLayout.LayoutParams(
                            CommonTool.dip2px(context, 54), -2);
                    if (players.get(i).getNickName() != null &&
                            players.get(i).getNickName().contains("|")) {
                        tvPlayerName.setText((players.get(i).getNickName() == null ? players.get(i).getName() : players.get(i).getNickName()).replace("|", "\n"));
                        tvPlayerName.setSingleLine(false);
                    } else {
                        tvPlayerName.setText(players.get(i).getNickName() == null ? players.get(i).getName() : players.get(i).getNickName());
                        tvPlayerName.setSingleLine(true);
                    }
                    tvPlayerName.setEllipsize(TextUtils.TruncateAt.END);
                    tvPlayerName.setGravity(Gravity.CENTER);
                    tvPlayerName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    layoutPlayerInfo.addView(tvPlayerName, layoutPNDTF);

                    RelativeLayout.LayoutParams selParams = new RelativeLayout.LayoutParams(CommonTool.dip2px(context, 14), CommonTool.dip2px(context, 14));
                    selParams.addRule(RelativeLayout.ALIGN_RIGHT, avatarView.getId());
                    selParams.addRule(RelativeLayout.ALIGN_TOP, avatarView.getId());
                    ImageView selImg1 = new ImageView(context);
                    selImg1.setAdjustViewBounds(true);
                    selImg1.setScaleType(ImageView.ScaleType.FIT_XY);
                    selImg1.setImageResource(R.drawable.icon_small_checked);
                    //选中的初始状态都为gone
                    selImg1.setVisibility(View.GONE);
                    checkList1.add(selImg1);

                    pInfoLayout.addView(selImg1, selParams);
                    pInfoLayout.addView(layoutPlayerInfo, clayPDTF);


                    playerListLayout.addView(pInfoLayout, clayFPT);
                    // m is the player's list index; m + 1 is the mark number passed to
                    // fill4v4View.
                    final int m = i;
                    avatarView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The list was non-empty when this listener was attached, so the guard
                            // returns only if the shared list has been emptied since.
                            if (players.size() < 1) {
                                return;
                            }

                            // Both switches take the off drawable and their panels are hidden, so
                            // each tap leaves the handicap setup closed.
                            numberSwImg.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                            holeSelLayout.setVisibility(View.GONE);
                            sortSwImg.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                            sortListView.setVisibility(View.GONE);
                            // Players without a serial are skipped, and each one with a serial
                            // goes to fillHSView with false. This runs before fill4v4View, so the
                            // tapped player is refreshed with its serial from before this tap.
                            for (int n = 0; n < players.size(); n++) {
                                if (players.get(n).getSerialNo() == null || "".equals(players.get(n).getSerialNo())) {
                                    continue;
                                }
                                MatchConfigDetailsUtil.fillHSView(context, letHoleStrokeView, players.get(n), false, players, match_rule);
                            }

                            // Marks 1 to 4 belong to the first four players in the list; later
                            // players have only their mark in checkList1.
                            fill4v4View(pkView, firstPlayerView, secondPlayerView, thirdPlayerView, fourthPlayerView, players.get(m), m + 1);
                            checkList1.get(m).setVisibility(players.get(m).getIsChecked() ? View.VISIBLE : View.GONE);
                        }
                    });
                }
            }
        }
        // fun_tag 3 sets the PK title and hides the slot row; the beans and slot tags still track
        // the selection, and only the row is invisible. fun_tag 4 sets the same title and shows
        // the row. fun_tag 2 keeps the title and visibility from the layout.
        if (fun_tag == 3) {
            TextView pkNotice = pkView.findViewById(R.id.pkTitle);
            pkNotice.setText("PK球员");
            pkInfoLayout.setVisibility(View.GONE);
        } else if (fun_tag == 4) {
            TextView pkNotice = pkView.findViewById(R.id.pkTitle);
            pkNotice.setText("PK球员");
            pkInfoLayout.setVisibility(View.VISIBLE);
        }
        return pkView;
    }

    /**
     * 三人对阵
     *
     * @param context
     */
    private static View get3PlayersView(final Context context, final List<GolfPlayerBean> players,
                                        final int fun_tag, final int match_rule, Activity activity, final ScrollView sv) {
        // Three slots without a vs marker, a details view with two switches, a score list and a
        // hole layout, and one avatar cell per player. This private builder is reached from the
        // dispatcher for rules 3, 4 and 7 only.
        final View pkView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_pk, null);

        final LinearLayout pkInfoLayout = pkView.findViewById(R.id.pkInfo);
        final LinearLayout pkPlayersLayout = pkView.findViewById(R.id.players);
        final LinearLayout letInfoLayout = pkView.findViewById(R.id.letInfo);

        final View firstPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        final View secondPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        final View thirdPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        pkInfoLayout.addView(firstPlayerView);
        pkInfoLayout.addView(secondPlayerView);
        pkInfoLayout.addView(thirdPlayerView);

        final View letStrokesInfoView = MatchConfigDetailsUtil.getDetailsView(context, players, fun_tag, match_rule, activity, sv);
        letInfoLayout.removeAllViews();
        letInfoLayout.addView(letStrokesInfoView);

        final ImageView letStrokeSwitch = letStrokesInfoView.findViewById(R.id.switchHole);
        final ImageView letHoleSwitch = letStrokesInfoView.findViewById(R.id.scoreSwitch);
        final RecyclerView letStrokeRV = letStrokesInfoView.findViewById(R.id.scoreRv);
        final LinearLayout thirdPlayerLayout = letStrokesInfoView.findViewById(R.id.letHoleStroke);
        // The cast requires getDetailsView to have given scoreRv a MatchConfigLetScoreAdapter. A
        // different adapter type fails here with ClassCastException, and no adapter at all leaves
        // msAdapter null.
        final MatchConfigLetScoreAdapter msAdapter = (MatchConfigLetScoreAdapter) letStrokeRV.getAdapter();
        // The lookup runs after the details view was added to letInfo, so the search through
        // pkView also covers the details view's children.
        final LinearLayout addNewConfig = pkView.findViewById(R.id.add_new_config);
        final List<ImageView> checkList1 = new ArrayList<>();
        NewLinearLayout playerListLayout = pkView.findViewById(R.id.playerSpan);

        if (players.size() > 0) {
            playerListLayout.removeAllViewsInLayout();
            // Cells are built as in get2vPlayersView, one per player, with checkList1 kept in list
            // order.
            for (int i = 0; i < players.size(); i++) {
                RelativeLayout pInfoLayout = new RelativeLayout(context);
                RelativeLayout.LayoutParams clayFPT = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                clayFPT.setMargins(CommonTool.dip2px(context, 10), 0, 0, 0);
                pInfoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout layoutPlayerInfo = new LinearLayout(context);

                LinearLayout.LayoutParams clayPDTF = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutPlayerInfo.setOrientation(LinearLayout.VERTICAL);
                layoutPlayerInfo.setGravity(Gravity.CENTER_HORIZONTAL);


                LinearLayout.LayoutParams layoutAFPT = new LinearLayout.LayoutParams(CommonTool.dip2px(context, 40),
                        CommonTool.dip2px(context, 40));
                AvatarView avatarView = new AvatarView(context);
                avatarView.setAdjustViewBounds(true);
                avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
                avatarView.setId(1);
                // 给logo填充图片
                avatarView.setAvatarUrl(players.get(i).getLogo());

                layoutPlayerInfo.addView(avatarView, layoutAFPT);

                TextView tvPlayerName = new TextView(context);

                LinearLayout.LayoutParams layoutPNDTF = new LinearLayout.LayoutParams(
                        CommonTool.dip2px(context, 54), -2);
                if (players.get(i).getNickName() != null &&
                        players.get(i).getNickName().contains("|")) {
                    tvPlayerName.setText((players.get(i).getNickName() == null ? players.get(i).getName() : players.get(i).getNickName()).replace("|", "\n"));
                    tvPlayerName.setSingleLine(false);
                } else {
                    tvPlayerName.setText(players.get(i).getNickName() == null ? players.get(i).getName() : players.get(i).getNickName());
                    tvPlayerName.setSingleLine(true);
                }
                tvPlayerName.setEllipsize(TextUtils.TruncateAt.END);
                tvPlayerName.setGravity(Gravity.CENTER);
                tvPlayerName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                layoutPlayerInfo.addView(tvPlayerName, layoutPNDTF);

                RelativeLayout.LayoutParams selParams = new RelativeLayout.LayoutParams(CommonTool.dip2px(context, 14), CommonTool.dip2px(context, 14));
                selParams.addRule(RelativeLayout.ALIGN_RIGHT, avatarView.getId());
                selParams.addRule(RelativeLayout.ALIGN_TOP, avatarView.getId());
                ImageView selImg1 = new ImageView(context);
                selImg1.setAdjustViewBounds(true);
                selImg1.setScaleType(ImageView.ScaleType.FIT_XY);
                selImg1.setImageResource(R.drawable.icon_small_checked);
                //选中的初始状态都为gone
                selImg1.setVisibility(View.GONE);
                checkList1.add(selImg1);

                pInfoLayout.addView(selImg1, selParams);
                pInfoLayout.addView(layoutPlayerInfo, clayPDTF);


                playerListLayout.addView(pInfoLayout, clayFPT);
                final int k = i;
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (players.size() < 1) {
                            return;
                        }
                        letStrokeSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                        thirdPlayerLayout.setVisibility(View.GONE);

                        // Every rule the dispatcher sends here is 3, 4 or 7, so this refresh runs
                        // on each tap. It gives fillHSView the whole panel and false for every
                        // player, before the line-up changes.
                        if (match_rule == 7 || match_rule == 3 || match_rule == 4) {
                            for (int n = 0; n < players.size(); n++) {
                                MatchConfigDetailsUtil.fillHSView(context, pkView, players.get(n), false, players, match_rule);
                            }
                        }
                        letHoleSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                        letStrokeRV.setVisibility(View.GONE);
                        addNewConfig.setVisibility(View.GONE);
                        // 清空列表
                        ArrayList<LetStrokeOrHoleBean> emptyList = new ArrayList<>();
                        // The adapter receives a new empty list, so stroke entries from before the
                        // tap leave the screen.
                        msAdapter.setList(emptyList);

                        // Slots are tried first, second, third. Example: A holds the first slot
                        // and B is tapped. filled is false, and filled2 is true with B in the
                        // second slot and serial 2. The else branch then calls fillView on the
                        // second slot again; that slot is now tagged, so the call returns false
                        // and filled stays false. B's mark is shown through filled2.
                        if (!players.get(k).getIsChecked()) {
                            boolean filled = fillView(firstPlayerView, players.get(k), true);
                            players.get(k).setSerialNo("1");
                            if (!filled) {
                                boolean filled2 = fillView(secondPlayerView, players.get(k), true);
                                players.get(k).setSerialNo("2");
                                // With all three slots taken the last attempt fails too, and the
                                // player keeps serial 3, stays unchecked and gets no mark.
                                if (!filled2) {
                                    filled2 = fillView(thirdPlayerView, players.get(k), true);
                                    players.get(k).setSerialNo("3");
                                } else {
                                    filled = fillView(secondPlayerView, players.get(k), true);
                                    players.get(k).setSerialNo("2");
                                }
                                if (filled2) {
                                    checkList1.get(k).setVisibility(View.VISIBLE);
                                }
                            }
                            if (filled) {
                                checkList1.get(k).setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Removal is offered to all three slots. Only the slot tagged with
                            // this user name empties and unchecks the bean, and the serial becomes
                            // empty rather than 0 as in the two-slot builder.
                            fillView(firstPlayerView, players.get(k), false);
                            fillView(secondPlayerView, players.get(k), false);
                            fillView(thirdPlayerView, players.get(k), false);
                            players.get(k).setSerialNo("");
                            checkList1.get(k).setVisibility(View.GONE);
                        }
                    }
                });

            }
        }
        // Exactly three players are placed at once with serials 1 to 3, and the players section is
        // hidden. On freshly inflated slots each fillView succeeds and already checks its bean.
        // The list icons stay hidden in this builder. This test sits outside the non-empty block,
        // so an empty list still resets the three slots.
        int size = players.size();
        if (size == 3) {
            fillView(firstPlayerView, players.get(0), true);
            fillView(secondPlayerView, players.get(1), true);
            fillView(thirdPlayerView, players.get(2), true);

            players.get(0).setSerialNo("1");
            players.get(1).setSerialNo("2");
            players.get(2).setSerialNo("3");

            players.get(0).setIsChecked(true);
            players.get(1).setIsChecked(true);
            players.get(2).setIsChecked(true);


            pkPlayersLayout.setVisibility(View.GONE);
        } else {
            fillView(firstPlayerView, null, true);
            fillView(secondPlayerView, null, true);
            fillView(thirdPlayerView, null, true);
        }
        return pkView;
    }

    /**
     * 三人对阵（让杆、让洞两个列表）
     *
     * @param context
     */
    private static View get32PlayersView(final Context context, final List<GolfPlayerBean> players,
                                         final int fun_tag, final int match_rule, Activity activity, final ScrollView sv) {
        // Same three-slot selection as get3PlayersView, but the details view has separate stroke
        // and hole switches, each with its own list and add entry. It is reached only for rule 20
        // with fun_tag 3.
        View pkView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_pk, null);

        final LinearLayout pkInfoLayout = pkView.findViewById(R.id.pkInfo);
        final LinearLayout pkPlayersLayout = pkView.findViewById(R.id.players);
        final LinearLayout letInfoLayout = pkView.findViewById(R.id.letInfo);
        // pk比赛成员view
        final View firstPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        final View secondPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        final View thirdPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);

        pkInfoLayout.addView(firstPlayerView);
        pkInfoLayout.addView(secondPlayerView);
        pkInfoLayout.addView(thirdPlayerView);

        final View letStrokesInfoView = MatchConfigDetailsUtil.getDetailsView(context, players, fun_tag, match_rule, activity, sv);
        letInfoLayout.removeAllViews();
        letInfoLayout.addView(letStrokesInfoView);          // 规则配置界面添加

        final ImageView letStrokeSwitch = letStrokesInfoView.findViewById(R.id.strokeSwitch);
        final ImageView letHoleSwitch = letStrokesInfoView.findViewById(R.id.holeSwitch);
        final RecyclerView letHoleRV = letStrokesInfoView.findViewById(R.id.holeRv);
        final RecyclerView letStrokeRV = letStrokesInfoView.findViewById(R.id.strokeRv);
        final LinearLayout addNewStrokeConfig = pkView.findViewById(R.id.add_stroke_config);
        final LinearLayout addNewHoleConfig = pkView.findViewById(R.id.add_hole_config);
        // Both casts require getDetailsView to put MatchConfigUtilAdapter instances on strokeRv
        // and holeRv for this rule; otherwise ClassCastException is thrown here.
        final MatchConfigUtilAdapter mStrokeAdapter = (MatchConfigUtilAdapter) letStrokeRV.getAdapter();
        final MatchConfigUtilAdapter mHoleAdapter = (MatchConfigUtilAdapter) letHoleRV.getAdapter();

        final List<ImageView> checkList1 = new ArrayList<>();
        NewLinearLayout playerListLayout = pkView.findViewById(R.id.playerSpan);

        if (players.size() > 0) {
            playerListLayout.removeAllViewsInLayout();
            // Cells are built as in get2vPlayersView, with checkList1 paired to players by index.
            for (int i = 0; i < players.size(); i++) {
                RelativeLayout pInfoLayout = new RelativeLayout(context);
                RelativeLayout.LayoutParams clayFPT = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                clayFPT.setMargins(CommonTool.dip2px(context, 10), 0, 0, 0);
                pInfoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout layoutPlayerInfo = new LinearLayout(context);

                LinearLayout.LayoutParams clayPDTF = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutPlayerInfo.setOrientation(LinearLayout.VERTICAL);
                layoutPlayerInfo.setGravity(Gravity.CENTER_HORIZONTAL);


                LinearLayout.LayoutParams layoutAFPT = new LinearLayout.LayoutParams(CommonTool.dip2px(context, 40),
                        CommonTool.dip2px(context, 40));
                AvatarView avatarView = new AvatarView(context);
                avatarView.setAdjustViewBounds(true);
                avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
                avatarView.setId(1);
                // 给logo填充图片
                avatarView.setAvatarUrl(players.get(i).getLogo());

                layoutPlayerInfo.addView(avatarView, layoutAFPT);

                TextView tvPlayerName = new TextView(context);

                LinearLayout.LayoutParams layoutPNDTF = new LinearLayout.LayoutParams(
                        CommonTool.dip2px(context, 54), -2);
                if (players.get(i).getNickName() != null &&
                        players.get(i).getNickName().contains("|")) {
                    tvPlayerName.setText((players.get(i).getNickName() == null ? players.get(i).getName() : players.get(i).getNickName()).replace("|", "\n"));
                    tvPlayerName.setSingleLine(false);
                } else {
                    tvPlayerName.setText(players.get(i).getNickName() == null ? players.get(i).getName() : players.get(i).getNickName());
                    tvPlayerName.setSingleLine(true);
                }
                tvPlayerName.setEllipsize(TextUtils.TruncateAt.END);
                tvPlayerName.setGravity(Gravity.CENTER);
                tvPlayerName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                layoutPlayerInfo.addView(tvPlayerName, layoutPNDTF);

                RelativeLayout.LayoutParams selParams = new RelativeLayout.LayoutParams(CommonTool.dip2px(context, 14), CommonTool.dip2px(context, 14));
                selParams.addRule(RelativeLayout.ALIGN_RIGHT, avatarView.getId());
                selParams.addRule(RelativeLayout.ALIGN_TOP, avatarView.getId());
                ImageView selImg1 = new ImageView(context);
                selImg1.setAdjustViewBounds(true);
                selImg1.setScaleType(ImageView.ScaleType.FIT_XY);
                selImg1.setImageResource(R.drawable.icon_small_checked);
                //选中的初始状态都为gone
                selImg1.setVisibility(View.GONE);
                checkList1.add(selImg1);

                pInfoLayout.addView(selImg1, selParams);
                pInfoLayout.addView(layoutPlayerInfo, clayPDTF);


                playerListLayout.addView(pInfoLayout, clayFPT);
                final int k = i;
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (players.size() < 1) {
                            return;
                        }
                        // Each tap switches both handicap sections off, hides their lists and add
                        // entries, and empties both adapters, so the stroke and hole setup starts
                        // over after any line-up change.
                        letStrokeSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                        letStrokeRV.setVisibility(View.GONE);
                        letHoleSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                        letHoleRV.setVisibility(View.GONE);
                        addNewStrokeConfig.setVisibility(View.GONE);
                        addNewHoleConfig.setVisibility(View.GONE);

                        // 清空让洞、让杆列表
                        ArrayList<LetStrokeOrHoleBean> emptyList = new ArrayList<>();
                        mHoleAdapter.setList(emptyList);
                        mStrokeAdapter.setList(emptyList);

                        // The slot search, including the repeated call on the second slot, behaves
                        // as in get3PlayersView. The serial ends as the number of the slot that
                        // took the player, or 3 when all slots were full and the player stays
                        // unchecked.
                        if (!players.get(k).getIsChecked()) {
                            boolean filled = fillView(firstPlayerView, players.get(k), true);
                            players.get(k).setSerialNo("1");
                            if (!filled) {
                                boolean filled2 = fillView(secondPlayerView, players.get(k), true);
                                players.get(k).setSerialNo("2");
                                if (!filled2) {
                                    filled2 = fillView(thirdPlayerView, players.get(k), true);
                                    players.get(k).setSerialNo("3");
                                } else {
                                    filled = fillView(secondPlayerView, players.get(k), true);
                                    players.get(k).setSerialNo("2");
                                }
                                if (filled2) {
                                    checkList1.get(k).setVisibility(View.VISIBLE);
                                }
                            }
                            if (filled) {
                                checkList1.get(k).setVisibility(View.VISIBLE);
                            }
                        } else {
                            fillView(firstPlayerView, players.get(k), false);
                            fillView(secondPlayerView, players.get(k), false);
                            fillView(thirdPlayerView, players.get(k), false);
                            players.get(k).setSerialNo("");
                            checkList1.get(k).setVisibility(View.GONE);
                        }
                    }
                });

            }
            // Unlike get3PlayersView, these three-player defaults sit inside the non-empty block
            // and also show the three list icons. The players section is hidden because there is
            // nothing to choose.
            int size = players.size();
            if (size == 3) {
                fillView(firstPlayerView, players.get(0), true);
                fillView(secondPlayerView, players.get(1), true);
                fillView(thirdPlayerView, players.get(2), true);

                checkList1.get(0).setVisibility(View.VISIBLE);
                checkList1.get(1).setVisibility(View.VISIBLE);
                checkList1.get(2).setVisibility(View.VISIBLE);

                players.get(0).setSerialNo("1");
                players.get(1).setSerialNo("2");
                players.get(2).setSerialNo("3");

                players.get(2).setIsChecked(true);
                players.get(1).setIsChecked(true);
                players.get(0).setIsChecked(true);


                pkPlayersLayout.setVisibility(View.GONE);
            } else {
                fillView(firstPlayerView, null, true);
                fillView(secondPlayerView, null, true);
                fillView(thirdPlayerView, null, true);
            }

        }
        return pkView;
    }

    /**
     * 3v2
     *
     * @param context
     */
    private static View get3v2PlayersView(final Context context, final List<GolfPlayerBean> players,
                                          final int fun_tag, final int match_rule, Activity activity, final ScrollView sv) {
        // One slot, a vs marker, then two slots: one player against two. The three slots are
        // gathered in playerViews so that the list overload of fillView can place or remove a
        // player in one call.
        View pkView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_pk, null);
        final LinearLayout pkInfoLayout = pkView.findViewById(R.id.pkInfo);

        final LinearLayout letInfoLayout = pkView.findViewById(R.id.letInfo);

        final View firstPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);

        final View secondPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);

        final View vsView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_vs, null);

        final View thirdPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);


        pkInfoLayout.addView(firstPlayerView);
        pkInfoLayout.addView(vsView);
        pkInfoLayout.addView(secondPlayerView);
        pkInfoLayout.addView(thirdPlayerView);

        final List<View> playerViews = new ArrayList<>();
        playerViews.add(firstPlayerView);
        playerViews.add(secondPlayerView);
        playerViews.add(thirdPlayerView);

        // A null bean resets every slot in the list to the default avatar, with empty text and no
        // tag.
        fillView(playerViews, null, true);

        final View letStrokesInfoView = MatchConfigDetailsUtil.getDetailsView(context, players, fun_tag, match_rule, activity, sv);
        letInfoLayout.removeAllViews();
        letInfoLayout.addView(letStrokesInfoView);

        final LinearLayout letStrokeLayout = letStrokesInfoView.findViewById(R.id.letHoleStroke);
        final ImageView letStrokeSwitch = letStrokesInfoView.findViewById(R.id.switchHole);
        final ImageView letHoleSwitch = letStrokesInfoView.findViewById(R.id.scoreSwitch);
        final RecyclerView letStrokeRV = letStrokesInfoView.findViewById(R.id.scoreRv);
        final MatchConfigLetScoreAdapter msAdapter = (MatchConfigLetScoreAdapter) letStrokeRV.getAdapter();
        final LinearLayout addNewConfig = pkView.findViewById(R.id.add_new_config);


        final NewLinearLayout playerSpan = pkView.findViewById(R.id.playerSpan);
        // Serials are numbered 1, 2, 3 in list order before any tap, and this builder's own code
        // does not rewrite them afterwards, so they follow the list, not the slots.
        for (int i = 0; i < players.size(); i++) {
            players.get(i).setSerialNo(i + 1 + "");
        }
        // NewLinearLayout.fillPlayers draws the avatar list and reports the tapped position; this
        // builder keeps no checkList1 of its own.
        playerSpan.fillPlayers(context, players, new NewLinearLayout.PlayerOnClickListener() {
            @Override
            public void onOnclick(int pos) {
                if (players.size() < 1) {
                    return;
                }

                // One fillView call toggles the player: an unchecked player takes the first slot
                // with empty text, and a checked player leaves its slot. Only when that succeeds
                // is the list redrawn through fillPlayers with a null listener, the switches
                // turned off and the score list emptied. fillHSView is then called with the first
                // player in the list, whichever position was tapped. With all three slots full the
                // call fails and nothing else changes.
                if (fillView(playerViews, players.get(pos), true)) {
                    playerSpan.fillPlayers(context, players, null);                  //刷新列表
                    letHoleSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    letStrokeRV.setVisibility(View.GONE);
                    addNewConfig.setVisibility(View.GONE);
                    // 清空列表
                    ArrayList<LetStrokeOrHoleBean> emptyList = new ArrayList<>();
                    msAdapter.setList(emptyList);

                    letStrokeSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                    letStrokeLayout.setVisibility(View.GONE);

                    MatchConfigDetailsUtil.fillHSView(context, letStrokesInfoView, players.get(0), false, players, match_rule);
                }
            }
        });
        return pkView;
    }

    /**
     * 两人选择
     *
     * @param context
     */
    private static View get2PlayersView(final Context context, final List<GolfPlayerBean> players,
                                        final int fun_tag, final int match_rule, Activity activity,
                                        final ScrollView sv) {
        // Two slots without a vs marker. The dispatcher sends rules 14 and 34 here. For those
        // rules the title asks for two seed players, and serials follow the slot.
        View pkView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_pk, null);
        final LinearLayout pkInfoLayout = pkView.findViewById(R.id.pkInfo);
        final LinearLayout letInfoLayout = pkView.findViewById(R.id.letInfo);

        final View firstPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        final View secondPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        LayoutInflater.from(context).inflate(R.layout.view_matchconfig_vs, null);

        pkInfoLayout.addView(firstPlayerView);
        pkInfoLayout.addView(secondPlayerView);

        final View letStrokesInfoView = MatchConfigDetailsUtil.getDetailsView(context, players, fun_tag, match_rule, activity, sv);

        // The details view joins the panel for rules 2, 14 and 34. The dispatcher sends only 14
        // and 34 here, so it is added on every call made through it.
        if ("2".equals(String.valueOf(match_rule)) || "14".equals(String.valueOf(match_rule)) || "34".equals(String.valueOf(match_rule))) {
            letInfoLayout.removeAllViews();
            letInfoLayout.addView(letStrokesInfoView);
        }

        // These stay null unless the rule is 14 or 34, and the listener dereferences them only
        // under the same rule test.
        ImageView holeStrokeSwitch = null;
        ImageView letHoleStrokeSwitch = null;
        RecyclerView scoreRv = null;
        LinearLayout letHoleStrokeLayout = null;
        if (match_rule == 14 || match_rule == 34) {
            holeStrokeSwitch = letStrokesInfoView.findViewById(R.id.switchHole);
            letHoleStrokeSwitch = letStrokesInfoView.findViewById(R.id.scoreSwitch);
            scoreRv = letStrokesInfoView.findViewById(R.id.scoreRv);
            letHoleStrokeLayout = letStrokesInfoView.findViewById(R.id.letHoleStroke);
        }


        fillView(firstPlayerView, null, true);
        fillView(secondPlayerView, null, true);

        if (match_rule == 14 || match_rule == 34) {
            TextView pkNotice = pkView.findViewById(R.id.pkTitle);
            pkNotice.setText("请选择两个种子选手(高手不碰面)");
        }

        final List<ImageView> checkList1 = new ArrayList<>();
        NewLinearLayout playerListLayout = pkView.findViewById(R.id.playerSpan);

        if (players.size() > 0) {
            playerListLayout.removeAllViewsInLayout();
            // Cells are built as in get2vPlayersView, one per player in list order.
            for (int i = 0; i < players.size(); i++) {
                RelativeLayout pInfoLayout = new RelativeLayout(context);
                RelativeLayout.LayoutParams clayFPT = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                clayFPT.setMargins(CommonTool.dip2px(context, 10), 0, 0, 0);
                pInfoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout layoutPlayerInfo = new LinearLayout(context);

                LinearLayout.LayoutParams clayPDTF = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutPlayerInfo.setOrientation(LinearLayout.VERTICAL);
                layoutPlayerInfo.setGravity(Gravity.CENTER_HORIZONTAL);


                LinearLayout.LayoutParams layoutAFPT = new LinearLayout.LayoutParams(CommonTool.dip2px(context, 40),
                        CommonTool.dip2px(context, 40));
                AvatarView avatarView = new AvatarView(context);
                avatarView.setAdjustViewBounds(true);
                avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
                avatarView.setId(1);
                // 给logo填充图片
                avatarView.setAvatarUrl(players.get(i).getLogo());

                layoutPlayerInfo.addView(avatarView, layoutAFPT);

                TextView tvPlayerName = new TextView(context);

                LinearLayout.LayoutParams layoutPNDTF = new LinearLayout.LayoutParams(
                        CommonTool.dip2px(context, 54), -2);
                if (players.get(i).getNickName() != null &&
                        players.get(i).getNickName().contains("|")) {
                    tvPlayerName.setText((players.get(i).getNickName() == null ? players.get(i).getName() : players.get(i).getNickName()).replace("|", "\n"));
                    tvPlayerName.setSingleLine(false);
                } else {
                    tvPlayerName.setText(players.get(i).getNickName() == null ? players.get(i).getName() : players.get(i).getNickName());
                    tvPlayerName.setSingleLine(true);
                }
                tvPlayerName.setEllipsize(TextUtils.TruncateAt.END);
                tvPlayerName.setGravity(Gravity.CENTER);
                tvPlayerName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                layoutPlayerInfo.addView(tvPlayerName, layoutPNDTF);

                RelativeLayout.LayoutParams selParams = new RelativeLayout.LayoutParams(CommonTool.dip2px(context, 14), CommonTool.dip2px(context, 14));
                selParams.addRule(RelativeLayout.ALIGN_RIGHT, avatarView.getId());
                selParams.addRule(RelativeLayout.ALIGN_TOP, avatarView.getId());
                ImageView selImg1 = new ImageView(context);
                selImg1.setAdjustViewBounds(true);
                selImg1.setScaleType(ImageView.ScaleType.FIT_XY);
                selImg1.setImageResource(R.drawable.icon_small_checked);
                //选中的初始状态都为gone
                selImg1.setVisibility(View.GONE);
                checkList1.add(selImg1);

                pInfoLayout.addView(selImg1, selParams);
                pInfoLayout.addView(layoutPlayerInfo, clayPDTF);


                playerListLayout.addView(pInfoLayout, clayFPT);
                final int k = i;
                // holeStrokeSwitch and its siblings are assigned twice, so they are not
                // effectively final. These final copies let the anonymous listener capture them.
                final ImageView finalHoleStrokeSwitch = holeStrokeSwitch;
                final LinearLayout finalLetHoleStrokeLayout = letHoleStrokeLayout;
                final ImageView finalLetStrokeSwitch = letHoleStrokeSwitch;
                final RecyclerView finalScoreRv = scoreRv;
                final View finalLetStrokesInfoView = letStrokesInfoView;
                final View finalFirstPlayerView = firstPlayerView;
                final View finalSecondPlayerView = secondPlayerView;
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (players.size() < 1) {
                            return;
                        }

                        // For rules 14 and 34 both switches go off and their panels hide.
                        // fill2HSView is then called once for each checked player, each time with
                        // the same arguments: the hole layout, a null player, true, the whole list
                        // and the rule.
                        if (match_rule == 14 || match_rule == 34) {
                            finalHoleStrokeSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                            finalLetHoleStrokeLayout.setVisibility(View.GONE);
                            finalLetStrokeSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                            finalScoreRv.setVisibility(View.GONE);
                            for (int n = 0; n < players.size(); n++) {
                                if (players.get(n).isChecked) {
                                    MatchConfigDetailsUtil.fill2HSView(context, finalLetHoleStrokeLayout, null, true, players, match_rule);
                                }
                            }
                        }

                        if ("2".equals(String.valueOf(match_rule))) {
                            MatchConfigDetailsUtil.setPlayerChoose(context, finalLetStrokesInfoView, players, k, match_rule);
                        }

                        // Outside rules 14 and 34, the || tries the second slot only when the
                        // first is taken, and serials are left alone. For 14 and 34,
                        // fillViewForSort writes the slot's serial on placement and 0 on removal.
                        // Example: tap A, and A takes the first slot with serial 1. Tap B, the
                        // tagged first slot refuses, and B takes the second with serial 2. Tap A
                        // again, and A leaves with serial 0.
                        if (match_rule != 14 && match_rule != 34) {
                            // 未选则依次填入空位，已选则还原
                            if (!players.get(k).getIsChecked()) {
                                if (fillView(finalFirstPlayerView, players.get(k), true) ||
                                        fillView(finalSecondPlayerView, players.get(k), true)) {

                                    checkList1.get(k).setVisibility(View.VISIBLE);
                                }
                            } else {
                                fillView(finalFirstPlayerView, players.get(k), false);
                                fillView(finalSecondPlayerView, players.get(k), false);
                                checkList1.get(k).setVisibility(View.GONE);
                            }
                        } else {
                            // 按位置赋予序号 1、2
                            if (!players.get(k).getIsChecked()) {
                                if (fillViewForSort(finalFirstPlayerView, players.get(k), true, "1") ||
                                        fillViewForSort(finalSecondPlayerView, players.get(k), true, "2")) {
                                    // 做出已填的标记
                                    checkList1.get(k).setVisibility(View.VISIBLE);
                                }

                            } else { // 已选则 还原
                                fillViewForSort(finalFirstPlayerView, players.get(k), false, "1");
                                fillViewForSort(finalSecondPlayerView, players.get(k), false, "2");
                                checkList1.get(k).setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }

        }
        return pkView;
    }

    /**
     * 4v4
     *
     * @param context
     */
    private static View get4v4PlayersView(final Context context, final List<GolfPlayerBean> players,
                                          final int fun_tag, final int match_rule, Activity activity, final ScrollView sv) {
        // Four slots arranged as two against two, with the vs marker in the middle. Placement and
        // serials come from fill4v4View, which toggles the check1 to check4 marks in pkView; a
        // tap also shows or hides the player's icon in checkList1.
        View pkView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_pk, null);
        final LinearLayout pkInfoLayout = pkView.findViewById(R.id.pkInfo);
        final LinearLayout letInfoLayout = pkView.findViewById(R.id.letInfo);

        final View firstPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        final View secondPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        final View vsView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_vs, null);
        final View thirdPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        final View fourthPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        pkInfoLayout.addView(firstPlayerView);
        pkInfoLayout.addView(secondPlayerView);
        pkInfoLayout.addView(vsView);
        pkInfoLayout.addView(thirdPlayerView);
        pkInfoLayout.addView(fourthPlayerView);

        // The details view is added before the four slots are reset. The reset with a null bean
        // clears slot avatars, text and tags, but does not touch the check1 to check4 marks.
        final View letStrokesInfoView = MatchConfigDetailsUtil.getDetailsView(context, players, fun_tag, match_rule, activity, sv);
        letInfoLayout.removeAllViews();
        letInfoLayout.addView(letStrokesInfoView);
        fillView(firstPlayerView, null, true);
        fillView(secondPlayerView, null, true);
        fillView(thirdPlayerView, null, true);
        fillView(fourthPlayerView, null, true);

        // As in the four-slot branch of get2vPlayersView, these are fetched so that a tap can
        // switch the handicap setup off.
        final ImageView letStrokeSwitch = letStrokesInfoView.findViewById(R.id.switchHole);
        final ImageView letHoleSwitch = letStrokesInfoView.findViewById(R.id.scoreSwitch);
        final RecyclerView letStrokeRV = letStrokesInfoView.findViewById(R.id.scoreRv);
        final LinearLayout letStrokeLayout = letStrokesInfoView.findViewById(R.id.letHoleStroke);

        final List<ImageView> checkList1 = new ArrayList<>();
        NewLinearLayout playerListLayout = pkView.findViewById(R.id.playerSpan);

        if (players.size() > 0) {
            playerListLayout.removeAllViewsInLayout();
            // Cells are built as in get2vPlayersView; the index k also gives the mark number k +
            // 1.
            for (int i = 0; i < players.size(); i++) {
                RelativeLayout pInfoLayout = new RelativeLayout(context);
                RelativeLayout.LayoutParams clayFPT = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                clayFPT.setMargins(CommonTool.dip2px(context, 10), 0, 0, 0);
                pInfoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout layoutPlayerInfo = new LinearLayout(context);

                LinearLayout.LayoutParams clayPDTF = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutPlayerInfo.setOrientation(LinearLayout.VERTICAL);
                layoutPlayerInfo.setGravity(Gravity.CENTER_HORIZONTAL);


                LinearLayout.LayoutParams layoutAFPT = new LinearLayout.LayoutParams(CommonTool.dip2px(context, 40),
                        CommonTool.dip2px(context, 40));
                AvatarView avatarView = new AvatarView(context);
                avatarView.setAdjustViewBounds(true);
                avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
                avatarView.setId(1);
                // 给logo填充图片
                avatarView.setAvatarUrl(players.get(i).getLogo());

                layoutPlayerInfo.addView(avatarView, layoutAFPT);

                TextView tvPlayerName = new TextView(context);

                LinearLayout.LayoutParams layoutPNDTF = new LinearLayout.LayoutParams(
                        CommonTool.dip2px(context, 54), -2);
                if (players.get(i).getNickName() != null &&
                        players.get(i).getNickName().contains("|")) {
                    tvPlayerName.setText((players.get(i).getNickName() == null ? players.get(i).getName() : players.get(i).getNickName()).replace("|", "\n"));
                    tvPlayerName.setSingleLine(false);
                } else {
                    tvPlayerName.setText(players.get(i).getNickName() == null ? players.get(i).getName() : players.get(i).getNickName());
                    tvPlayerName.setSingleLine(true);
                }
                tvPlayerName.setEllipsize(TextUtils.TruncateAt.END);
                tvPlayerName.setGravity(Gravity.CENTER);
                tvPlayerName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                layoutPlayerInfo.addView(tvPlayerName, layoutPNDTF);

                RelativeLayout.LayoutParams selParams = new RelativeLayout.LayoutParams(CommonTool.dip2px(context, 14), CommonTool.dip2px(context, 14));
                selParams.addRule(RelativeLayout.ALIGN_RIGHT, avatarView.getId());
                selParams.addRule(RelativeLayout.ALIGN_TOP, avatarView.getId());
                ImageView selImg1 = new ImageView(context);
                selImg1.setAdjustViewBounds(true);
                selImg1.setScaleType(ImageView.ScaleType.FIT_XY);
                selImg1.setImageResource(R.drawable.icon_small_checked);
                //选中的初始状态都为gone
                selImg1.setVisibility(View.GONE);
                checkList1.add(selImg1);

                pInfoLayout.addView(selImg1, selParams);
                pInfoLayout.addView(layoutPlayerInfo, clayPDTF);


                playerListLayout.addView(pInfoLayout, clayFPT);
                final int k = i;
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (players.size() < 1) {
                            return;
                        }
                        letStrokeSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                        letStrokeLayout.setVisibility(View.GONE);
                        letHoleSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                        letStrokeRV.setVisibility(View.GONE);
                        // Each player that already has a serial is refreshed through fillHSView
                        // before fill4v4View assigns or clears the tapped player's serial, so the
                        // tapped player is seen with its old serial.
                        for (int n = 0; n < players.size(); n++) {
                            if (players.get(n).getSerialNo() == null || "".equals(players.get(n).getSerialNo()))
                                continue;
                            MatchConfigDetailsUtil.fillHSView(context, letStrokesInfoView, players.get(n), false, players, match_rule);
                        }
                        fill4v4View(pkView, firstPlayerView, secondPlayerView, thirdPlayerView, fourthPlayerView, players.get(k), k + 1);
                        // The list icon follows isChecked after the toggle, so a tap that finds
                        // all four slots full leaves it hidden.
                        checkList1.get(k).setVisibility(players.get(k).getIsChecked() ? View.VISIBLE : View.GONE);
                    }
                });
            }

        }
        return pkView;
    }

    /**
     * 1V3
     *
     * @param context
     */
    private static View get4v3PlayersView(final Context context, final List<GolfPlayerBean> players,
                                           final int match_rule, Activity activity, final ScrollView sv) {
        // One slot, a vs marker, then three slots: one player against three. No fun_tag reaches
        // this builder, so the details view is built with fun_tag 4.
        View pkView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_pk, null);
        final LinearLayout pkInfoLayout = pkView.findViewById(R.id.pkInfo);

        final LinearLayout letInfoLayout = pkView.findViewById(R.id.letInfo);
        final View firstPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        final View secondPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        final View vsView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_vs, null);
        final View thirdPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        final View fourthPlayerView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
        pkInfoLayout.addView(firstPlayerView);
        pkInfoLayout.addView(vsView);
        pkInfoLayout.addView(secondPlayerView);
        pkInfoLayout.addView(thirdPlayerView);
        pkInfoLayout.addView(fourthPlayerView);

        final View letStrokesInfoView = MatchConfigDetailsUtil.getDetailsView(context, players, 4, match_rule, activity, sv);
        letInfoLayout.removeAllViews();
        letInfoLayout.addView(letStrokesInfoView);
        fillView(firstPlayerView, null, true);
        fillView(secondPlayerView, null, true);
        fillView(thirdPlayerView, null, true);
        fillView(fourthPlayerView, null, true);

        final ImageView letStrokeSwitch = letStrokesInfoView.findViewById(R.id.switchHole);
        final ImageView letHoleSwitch = letStrokesInfoView.findViewById(R.id.scoreSwitch);
        final LinearLayout letStrokeLayout = letStrokesInfoView.findViewById(R.id.letHoleStroke);
        // Looked up in the details view and hidden on each tap, together with letHoleStroke,
        // before fill1v3View receives the whole list.
        final LinearLayout newConfig = letStrokesInfoView.findViewById(R.id.layout_1_v_3);

        final List<ImageView> checkList1 = new ArrayList<>();
        NewLinearLayout playerListLayout = pkView.findViewById(R.id.playerSpan);

        if (players.size() > 0) {
            playerListLayout.removeAllViewsInLayout();
            // Cells are built as in get2vPlayersView, with checkList1 paired to players by index.
            for (int i = 0; i < players.size(); i++) {
                RelativeLayout pInfoLayout = new RelativeLayout(context);
                RelativeLayout.LayoutParams clayFPT = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                clayFPT.setMargins(CommonTool.dip2px(context, 10), 0, 0, 0);
                pInfoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout layoutPlayerInfo = new LinearLayout(context);

                LinearLayout.LayoutParams clayPDTF = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutPlayerInfo.setOrientation(LinearLayout.VERTICAL);
                layoutPlayerInfo.setGravity(Gravity.CENTER_HORIZONTAL);


                LinearLayout.LayoutParams layoutAFPT = new LinearLayout.LayoutParams(CommonTool.dip2px(context, 40),
                        CommonTool.dip2px(context, 40));
                AvatarView avatarView = new AvatarView(context);
                avatarView.setAdjustViewBounds(true);
                avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
                avatarView.setId(1);
                // 给logo填充图片
                avatarView.setAvatarUrl(players.get(i).getLogo());

                layoutPlayerInfo.addView(avatarView, layoutAFPT);

                TextView tvPlayerName = new TextView(context);

                LinearLayout.LayoutParams layoutPNDTF = new LinearLayout.LayoutParams(
                        CommonTool.dip2px(context, 54), -2);
                if (players.get(i).getNickName() != null &&
                        players.get(i).getNickName().contains("|")) {
                    tvPlayerName.setText((players.get(i).getNickName() == null ? players.get(i).getName() : players.get(i).getNickName()).replace("|", "\n"));
                    tvPlayerName.setSingleLine(false);
                } else {
                    tvPlayerName.setText(players.get(i).getNickName() == null ? players.get(i).getName() : players.get(i).getNickName());
                    tvPlayerName.setSingleLine(true);
                }
                tvPlayerName.setEllipsize(TextUtils.TruncateAt.END);
                tvPlayerName.setGravity(Gravity.CENTER);
                tvPlayerName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                layoutPlayerInfo.addView(tvPlayerName, layoutPNDTF);

                RelativeLayout.LayoutParams selParams = new RelativeLayout.LayoutParams(CommonTool.dip2px(context, 14), CommonTool.dip2px(context, 14));
                selParams.addRule(RelativeLayout.ALIGN_RIGHT, avatarView.getId());
                selParams.addRule(RelativeLayout.ALIGN_TOP, avatarView.getId());
                ImageView selImg1 = new ImageView(context);
                selImg1.setAdjustViewBounds(true);
                selImg1.setScaleType(ImageView.ScaleType.FIT_XY);
                selImg1.setImageResource(R.drawable.icon_small_checked);
                //选中的初始状态都为gone
                selImg1.setVisibility(View.GONE);
                checkList1.add(selImg1);

                pInfoLayout.addView(selImg1, selParams);
                pInfoLayout.addView(layoutPlayerInfo, clayPDTF);


                playerListLayout.addView(pInfoLayout, clayFPT);
                final int k = i;
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (players.size() < 1) {
                            return;
                        }
                        newConfig.setVisibility(View.GONE);
                        letStrokeLayout.setVisibility(View.GONE);
                        MatchConfigDetailsUtil.fill1v3View(letStrokesInfoView, players, true);
                        letStrokeSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                        letHoleSwitch.setBackground(context.getResources().getDrawable(R.drawable.ico_switch_uncheck));
                        // Slots are tried in order one to four. The first slot gives serial 1 and
                        // every later slot gives 2, so the serial marks the side. Example: slots
                        // one and two are taken and D is tapped. The second attempt fails and the
                        // third succeeds. The repeated call on the now tagged third slot returns
                        // false, so filled2 becomes false, and the mark is shown through filled3.
                        // With all four full, D stays unchecked with serial 2 and no mark.
                        if (!players.get(k).getIsChecked()) {
                            boolean filled = fillView(firstPlayerView, players.get(k), true);
                            players.get(k).setSerialNo("1");
                            if (!filled) {
                                boolean filled2 = fillView(secondPlayerView, players.get(k), true);
                                players.get(k).setSerialNo("2");
                                if (!filled2) {
                                    boolean filled3 = fillView(thirdPlayerView, players.get(k), true);
                                    players.get(k).setSerialNo("2");
                                    if (!filled3) {
                                        filled3 = fillView(fourthPlayerView, players.get(k), true);
                                        players.get(k).setSerialNo("2");
                                    } else {
                                        filled2 = fillView(thirdPlayerView, players.get(k), true);
                                        players.get(k).setSerialNo("2");
                                    }
                                    if (filled3) {
                                        checkList1.get(k).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    filled = fillView(secondPlayerView, players.get(k), true);
                                    players.get(k).setSerialNo("2");
                                }
                                if (filled2) {
                                    checkList1.get(k).setVisibility(View.VISIBLE);
                                }
                            }
                            if (filled) {
                                checkList1.get(k).setVisibility(View.VISIBLE);
                            }
                        } else { // 已选则 还原
                            // All four slots are offered the removal. Only the slot tagged with
                            // this user name empties and unchecks the bean, and the serial becomes
                            // empty.
                            fillView(firstPlayerView, players.get(k), false);
                            fillView(secondPlayerView, players.get(k), false);
                            fillView(thirdPlayerView, players.get(k), false);
                            fillView(fourthPlayerView, players.get(k),false);
                            players.get(k).setSerialNo("");
                            checkList1.get(k).setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
        return pkView;
    }
    /**
     * 多人赛，按点击顺序给球员排序号
     *
     * @param context
     */
    private static View getMore4PlayersView(final Context context, final List<GolfPlayerBean> players,
                                            final int match_rule, Activity activity, final ScrollView sv) {
        // Builds a numbered order list instead of slots: one row per player in list order, each
        // showing a number once it is tapped. The number lives both in the row's label and in the
        // bean's showNum.
        View pkView = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_pk_more, null);
        // setShowNum is the reset button. players is the container of rows, and initPlayersView
        // relies on row i belonging to players.get(i), which the list-order loop below provides.
        final TextView showNum = pkView.findViewById(R.id.setShowNum);
        final LinearLayout playersView = pkView.findViewById(R.id.players);


        // 确定球员显示顺序的显示区域
        for (final GolfPlayerBean golfPlayerBean : players) {
            // Each row has its own logo, name and number label. The label, not the bean, decides
            // whether a tap assigns a number.
            final View view = LayoutInflater.from(context).inflate(R.layout.list_cell_pk_player_n, null);
            final AvatarView avatarView = view.findViewById(R.id.logo);
            final TextView tvName = view.findViewById(R.id.name);
            final TextView tvShowNum = view.findViewById(R.id.showNum);
            avatarView.setAvatarUrl(golfPlayerBean.getLogo());
            // Only the nickname is shown here, with no fallback to the real name as in the slot
            // builders.
            tvName.setText(golfPlayerBean.getNickName());
            tvShowNum.setText("");
            // Whatever showNum the beans carried before is replaced by 0 when the panel is built.
            golfPlayerBean.setShowNum(0);
            playersView.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 已有序号则不再赋予
                    if (TextUtils.isEmpty(tvShowNum.getText())) {
                        // A numberless row gets one more than the highest showNum in the list.
                        // Example with three players at 0: tap B, the highest is 0, so B gets 1.
                        // Tap D, the highest is 1, so D gets 2. Tap B again, and its label is not
                        // empty, so nothing changes. Each new number exceeds every existing one,
                        // so no two rows share a number until a reset.
                        int maxShowNum = getMaxShowNum(players);      // 点击赋予序号 并记录成员内存序号
                        golfPlayerBean.setShowNum(maxShowNum + 1);
                        tvShowNum.setText(maxShowNum + 1 + "");
                    }
                }
            });
        }

        // 重置序号按钮响应监听
        showNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a reset every bean holds -1 and every label is empty, so the next tap
                // finds a highest value of 0 and numbering restarts at 1.
                initPlayersView(players, playersView);
            }
        });
        return pkView;
    }

    /**
     * 取当前最大序号
     *
     * @param players
     * @return
     */
    private static int getMaxShowNum(final List<GolfPlayerBean> players) {
        // The running maximum starts at 0, so an empty list, or one holding only 0 and -1, yields
        // 0 and the next number handed out is 1.
        int maxShowNum = 0;
        for (GolfPlayerBean bean : players) {
            int num= bean.getShowNum();
            if (num > maxShowNum)
                maxShowNum = num;
        }
        return maxShowNum;
    }

    /**
     * 参赛成员的序号、状态初始化
     *
     * @param players
     * @param playersView
     */
    private static void initPlayersView(final List<GolfPlayerBean> players, final LinearLayout playersView) {
        // Walks the rows, not the players, and indexes players by row position, so it relies on
        // one row per player in the same order. With more rows than players, players.get(i) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < playersView.getChildCount(); i++) {
            View view = playersView.getChildAt(i);
            TextView tvShowNum = view.findViewById(R.id.showNum);
            tvShowNum.setText("");
            // -1 marks a reset; getMaxShowNum treats it like 0 because its maximum starts at 0.
            players.get(i).setShowNum(-1);
        }
    }

    /**
     * 只有一个布局的情况下使用
     *
     * @param view
     * @param bean
     * @param select
     * @return true 代表成功
     */
    private static boolean fillView(final View view, final GolfPlayerBean bean, final boolean select) {
        // Works on one slot view with a logo and a nickName text. The text's tag holds the
        // occupant's user name and is the sign this method checks to decide whether the slot is
        // taken.
        final AvatarView logoView = view.findViewById(R.id.logo);
        final TextView tvNickName = view.findViewById(R.id.nickName);
        // A null bean resets the slot: the default avatar through a res-scheme URI whose path is
        // the drawable's resource id, empty text and no tag. It returns false because nobody was
        // placed.
        if (bean == null) {
            logoView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
            tvNickName.setText("");
            tvNickName.setTag(null);
            return false;
        }
        // Placing succeeds only on an untagged slot, marks the bean checked and returns true. A
        // taken slot is left as it is and returns false, which is what callers use to move on to
        // the next slot.
        if (select) {
            // 如果已填 则不做改变
            if (tvNickName.getTag() == null) {
                logoView.setAvatarUrl(bean.getLogo());
                tvNickName.setText(bean.getNickName());
                tvNickName.setTag(bean.getUserName());
                bean.setIsChecked(true);
                return true;
            }
            return false;
        } else {
            // 如果这里是该球员 则清空
            if (bean.getUserName().equals(tvNickName.getTag())) {
                // getUserName is dereferenced before equals, so the bean needs a non-null user
                // name. A slot tagged with someone else, or with no one, is left alone and returns
                // false, so callers can offer removal to every slot.
                logoView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                tvNickName.setText("");
                tvNickName.setTag(null);
                bean.setIsChecked(false);
                return true;
            }
            return false;
        }
    }

    /**
     * 多个布局的情况下使用
     *
     * @param list
     * @param bean
     * @param select
     * @return true 代表成功
     */
    private static boolean fillView(final List<View> list, final GolfPlayerBean bean, final boolean select) {
        // Walks the slots in order and changes at most one per call, returning on the first
        // change. A null bean resets every slot and returns false. An unchecked bean takes the
        // first empty slot, and a checked bean leaves the slot tagged with its user name. A call
        // with select false changes nothing and returns false.
        for (View view : list) {
            final AvatarView logoView = view.findViewById(R.id.logo);
            final TextView tvNickName = view.findViewById(R.id.nickName);
            if (bean == null) {
                logoView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                tvNickName.setText("");
                tvNickName.setTag(null);
                continue;
            }
            if (select) {
                if (!bean.getIsChecked()) {// 如果未填 则填充
                    // Here a free slot is recognised by empty text, not by a null tag as in the
                    // single-slot overload.
                    if (TextUtils.isEmpty(tvNickName.getText())) {
                        logoView.setAvatarUrl(bean.getLogo());
                        tvNickName.setText(bean.getNickName());
                        tvNickName.setTag(bean.getUserName());
                        bean.setIsChecked(true);
                        return true;
                    }
                } else {
                    // 已选则从所在位置移除
                    if (!TextUtils.isEmpty(tvNickName.getText()) && bean.getUserName().equals(tvNickName.getTag())) {
                        logoView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                        tvNickName.setText("");
                        tvNickName.setTag(null);
                        bean.setIsChecked(false);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 填充时同时赋予序号
     *
     * @param view
     * @param bean
     * @param select
     * @param seriesNo
     * @return true 代表成功
     */
    private static boolean fillViewForSort(final View view, final GolfPlayerBean bean, final boolean select, final String seriesNo) {
        // Same rules as the single-slot fillView, and it also writes seriesNo onto the bean on
        // placement and resets the serial to 0 on removal. A failed attempt leaves the serial
        // unchanged.
        final AvatarView logoView = view.findViewById(R.id.logo);
        final TextView tvNickName = view.findViewById(R.id.nickName);
        if (bean == null) {
            logoView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
            tvNickName.setText("");
            tvNickName.setTag(null);
            return false;
        }
        if (select) {
            // 如果已填 则不做改变
            if (tvNickName.getTag() == null) {
                logoView.setAvatarUrl(bean.getLogo());
                tvNickName.setText(bean.getNickName());
                tvNickName.setTag(bean.getUserName());
                bean.setIsChecked(true);
                bean.setSerialNo(seriesNo);
                return true;
            }
            return false;
        } else {
            // 如果这里是该球员 则清空
            if (bean.getUserName().equals(tvNickName.getTag())) {
                logoView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                tvNickName.setText("");
                tvNickName.setTag(null);
                bean.setIsChecked(false);
                bean.setSerialNo("0");// 还原序号
                return true;
            }
            return false;
        }
    }

    /**
     * 4v4
     *
     * @param pkView
     * @param oneView                 成员1view
     * @param twoView                 成员2view
     * @param threeView               成员3view
     * @param fourView                成员4view
     * @param bean
     * @param seriesNo                要切换的勾选标记 1~4
     */
    private static void fill4v4View(final View pkView, final View oneView,
                                    final View twoView, final View threeView,
                                    final View fourView,final GolfPlayerBean bean,
                                    final int seriesNo) {
        // Places or removes one player in the two-against-two layout. Slots one and two give
        // serial "1" and slots three and four give "2", so the serial records the side, not the
        // slot. The check mark that is toggled is chosen by seriesNo, not by the slot that was
        // filled. With all four slots taken, a click on an unchecked player places nobody and
        // leaves the player unchecked, and no mark is shown.
        final AvatarView oneLogoView = oneView.findViewById(R.id.logo);
        final TextView oneTvNickName = oneView.findViewById(R.id.nickName);
        final AvatarView twoLogoView = twoView.findViewById(R.id.logo);
        final TextView twoTvNickName = twoView.findViewById(R.id.nickName);
        final AvatarView threeLogoView = threeView.findViewById(R.id.logo);
        final TextView threeTvNickName = threeView.findViewById(R.id.nickName);
        final AvatarView fourLogoView = fourView.findViewById(R.id.logo);
        final TextView fourTvNickName = fourView.findViewById(R.id.nickName);

        // The marks are looked up in pkView, not in the slot views, so pkView must be the panel
        // that holds check1 to check4.
        final ImageView oneLogo = pkView.findViewById(R.id.check1);
        final ImageView twoLogo = pkView.findViewById(R.id.check2);
        final ImageView threeLogo = pkView.findViewById(R.id.check3);
        final ImageView fourLogo = pkView.findViewById(R.id.check4);
        // A null bean clears all four slots, hides all four marks and restores the default
        // avatars.
        if (bean == null) {
            oneTvNickName.setText("");
            oneTvNickName.setTag(null);
            twoTvNickName.setText("");
            twoTvNickName.setTag(null);
            threeTvNickName.setText("");
            threeTvNickName.setTag(null);
            fourTvNickName.setText("");
            fourTvNickName.setTag(null);
            oneLogo.setVisibility(View.GONE);
            twoLogo.setVisibility(View.GONE);
            threeLogo.setVisibility(View.GONE);
            fourLogo.setVisibility(View.GONE);
            oneLogoView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
            twoLogoView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
            threeLogoView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
            fourLogoView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
            return;
        }
        // 如果未填 则填充
        if (!bean.getIsChecked()) {
            // Example: slots one and two are taken, and the player at list index 0 is tapped. It
            // lands in slot three with serial 2, and seriesNo 1 shows the check1 mark.
            if (oneTvNickName.getTag() == null) {
                oneTvNickName.setText(bean.getNickName());
                oneTvNickName.setTag(bean.getUserName());
                oneLogoView.setAvatarUrl(bean.getLogo());
                bean.setSerialNo("1");
                bean.setIsChecked(true);
            } else if (twoTvNickName.getTag() == null) {
                twoTvNickName.setText(bean.getNickName());
                twoTvNickName.setTag(bean.getUserName());
                twoLogoView.setAvatarUrl(bean.getLogo());
                bean.setSerialNo("1");
                bean.setIsChecked(true);
            } else if (threeTvNickName.getTag() == null) {
                threeTvNickName.setText(bean.getNickName());
                threeTvNickName.setTag(bean.getUserName());
                threeLogoView.setAvatarUrl(bean.getLogo());
                bean.setSerialNo("2");
                bean.setIsChecked(true);
            } else if (fourTvNickName.getTag() == null) {
                fourTvNickName.setText(bean.getNickName());
                fourTvNickName.setTag(bean.getUserName());
                fourLogoView.setAvatarUrl(bean.getLogo());
                bean.setSerialNo("2");
                bean.setIsChecked(true);
            }
            // seriesNo comes from the list index as index + 1. Values above 4 have no mark.
            if(!bean.getIsChecked()) {
                return;
            }
            if(seriesNo==1) {
                oneLogo.setVisibility(View.VISIBLE);
            } else if(seriesNo==2) {
                twoLogo.setVisibility(View.VISIBLE);
            }   else if(seriesNo==3) {
                threeLogo.setVisibility(View.VISIBLE);
            } else if(seriesNo==4) {
                fourLogo.setVisibility(View.VISIBLE);
            }
        } else {
            // Removal clears the one slot tagged with this user name, empties the serial and
            // unchecks the bean. The mark chosen by seriesNo is hidden even when no slot matched,
            // in which case the bean stays checked.
            if (bean.getUserName().equals(oneTvNickName.getTag())) {
                oneTvNickName.setText("");
                oneTvNickName.setTag(null);
                oneLogoView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                bean.setSerialNo("");
                bean.setIsChecked(false);
            } else if (bean.getUserName().equals(twoTvNickName.getTag())) {
                twoTvNickName.setText("");
                twoTvNickName.setTag(null);
                twoLogoView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                bean.setSerialNo("");
                bean.setIsChecked(false);
            } else if (bean.getUserName().equals(threeTvNickName.getTag())) {
                threeTvNickName.setText("");
                threeTvNickName.setTag(null);
                threeLogoView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                bean.setSerialNo("");
                bean.setIsChecked(false);
            } else if (bean.getUserName().equals(fourTvNickName.getTag())) {
                fourTvNickName.setText("");
                fourTvNickName.setTag(null);
                fourLogoView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_user_default)).build());
                bean.setSerialNo("");
                bean.setIsChecked(false);
            }
            if(seriesNo==1) {
                oneLogo.setVisibility(View.GONE);
            } else if(seriesNo==2) {
                twoLogo.setVisibility(View.GONE);
            } else if(seriesNo==3) {
                threeLogo.setVisibility(View.GONE);
            } else if(seriesNo==4) {
                fourLogo.setVisibility(View.GONE);
            }
        }
    }

}

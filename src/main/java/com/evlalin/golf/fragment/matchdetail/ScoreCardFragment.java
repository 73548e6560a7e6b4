/*
 * Builds a golf scorecard for one live ball inside a LinearLayout and redraws it on demand. Hole
 * and score data arrive in one of two ways. getData asks the server for every hole's result, and
 * commonConectResult replaces HoleList and ScoresList with the reply. Alternatively, a caller
 * fills them step by step through setOpenHole, initScores, setPlayer, setPlayerHoleValue and then
 * updateView. Both paths end in fullLiveBallSpanView, which rebuilds every view from HoleList,
 * ScoresList, openHoleIndex, the ball's player list and a stored read-type flag that a tap on the
 * card toggles. Score entries are matched to holes by the hole's 1-based index compared as a
 * string, and player rows are paired with the ball's user list by position.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarevia.utils.DynamicTimeFormat;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Shows the live scorecard for one ball as two stacked blocks. OUT covers hole positions 0 to 8
 * (fewer on a shorter course) and IN covers positions 9 to the end.
 */
public class ScoreCardFragment extends BaseTabFragment implements AdapterView.OnItemClickListener {

    /**
     * Root view inflated once and kept across onCreateView calls, so the refresh layout, card
     * container and listeners are set up only once per fragment instance.
     */
    private View contentView;


    public SmartRefreshLayout mRefreshLayout;
   private LinearLayout report_card;
    /**
     * Ball whose card is shown. Its user list supplies each row's avatar, user name and tee by
     * position, so it must list players in the same order as ScoresList and hold at least as many
     * entries.
     */
    private LiveBallBean ball;
    /**
     * 1-based index of the hole in play. A header cell whose index equals it gets the highlight
     * circle; the default 0 matches no hole because indexes start at 1.
     */
    private int openHoleIndex;
    /**
     * HoleList holds objects with name, par and index. ScoresList holds one object per player with
     * nickName and a score array whose entries carry hole, par, putter and total, which are the
     * fields fullLiveBallSpanView reads.
     */
    private JSONArray HoleList, ScoresList;


    public View getContentView() {
        return contentView;
    }
    /**
     * Keeps the host activity in the inherited activity field; inflation, the read-type flag,
     * network calls and toasts all go through it, so none of them work before attachment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The null checks turn a call made before any hole data exists into a plain end of refresh,
     * but setRefreshFinish itself needs mRefreshLayout, so this must follow onCreateView.
     */
    public void updateView() {
        setRefreshFinish();
        if (report_card != null && HoleList != null) {
            fullLiveBallSpanView();
        }
    }

    /**
     * 旧版球局详情（MatchDetailActivity）逐项推送成绩：setOpenHole、initScores、setPlayer...、
     * setPlayerHoleValue，再updateView；这里按接口返回的holes/scores的样子拼出HoleList和ScoresList
     */
    public HashMap<String, String> totalResultMap;
    /**
     * Set by setOpenHole and read only inside initScores, so it must be set before initScores to
     * have any effect on openHoleIndex.
     */
    private String openHoleName;
    private String syncCurrentHole;

    public void setOpenHole(String holeName) {
        openHoleName = holeName;
    }

    public void setSyncCurrentHole(String holeName) {
        syncCurrentHole = holeName;
    }

    /**
     * 洞按顺序编号（index从1起），与setPlayerHoleValue的洞号一致；每位球员一行空成绩
     */
    public void initScores(int playersCount, ArrayList<String> holeNames, ArrayList<String> holePars) {
        // Replaces any earlier HoleList. holePars must have at least as many entries as holeNames,
        // and the index i+1 is what setPlayerHoleValue's hole argument and the score lookup are
        // compared against.
        HoleList = new JSONArray();
        for (int i = 0; i < holeNames.size(); i++) {
            JSONObject hole = new JSONObject();
            hole.put("name", holeNames.get(i));
            hole.put("par", holePars.get(i));
            hole.put("index", i + 1);
            HoleList.add(hole);
            // With duplicate names the last match wins; with no match or a null open name,
            // openHoleIndex keeps its previous value. Example: names "1" to "18" with open hole
            // "5" give openHoleIndex 5.
            if (holeNames.get(i).equals(openHoleName)) {
                openHoleIndex = i + 1;
            }
        }
        // One row per player, each with an empty score array; setPlayer and setPlayerHoleValue
        // address rows by this position, so their index must stay below playersCount.
        ScoresList = new JSONArray();
        for (int i = 0; i < playersCount; i++) {
            JSONObject score = new JSONObject();
            score.put("score", new JSONArray());
            ScoresList.add(score);
        }
    }

    /**
     * player为"logo,nickName,userName"
     */
    public void setPlayer(int index, String player) {
        // The -1 limit keeps trailing empty fields, so "url,nick," yields three values with an
        // empty userName; fewer than two commas leaves too few values for the reads below.
        String[] values = player.split(",", -1);
        ScoresList.getJSONObject(index).put("logo", values[0]);
        ScoresList.getJSONObject(index).put("nickName", values[1]);
        ScoresList.getJSONObject(index).put("userName", values[2]);
    }

    /**
     * Stores teeCode on the matching row, while fullLiveBallSpanView takes the tee colour from the
     * ball's user list rather than from this value.
     */
    public void setPlayerTee(String userName, String teeCode) {
        setPlayerValue(userName, "teeCode", teeCode);
    }

    public void setPlayerRole(String userName, String role) {
        setPlayerValue(userName, "role", role);
    }

    /**
     * Sets the key on every row whose userName matches, so duplicate user names all change; a null
     * userName, or a call made before setPlayer filled the row, matches nothing.
     */
    private void setPlayerValue(String userName, String key, String value) {
        for (int i = 0; i < ScoresList.size(); i++) {
            if (userName != null && userName.equals(ScoresList.getJSONObject(i).getString("userName"))) {
                ScoresList.getJSONObject(i).put(key, value);
            }
        }
    }

    /**
     * hole为记分卡上的第几洞（1起），value为"putter,dif,total,type"
     */
    public void setPlayerHoleValue(int index, int hole, String value) {
        // Needs four comma-separated fields and a hole between 1 and the hole count, since par is
        // copied from HoleList position hole-1. The hole is stored as a string so it equals
        // HoleList's index read with getString, e.g. hole 10 gives "10".
        String[] values = value.split(",", -1);
        JSONObject score = new JSONObject();
        score.put("hole", hole + "");
        score.put("par", HoleList.getJSONObject(hole - 1).getString("par"));
        score.put("putter", values[0]);
        score.put("dif", values[1]);
        score.put("total", values[2]);
        score.put("type", values[3]);
        // Entries are appended, never replaced, and getScoreTotalValue returns the first entry for
        // a hole, so a second value pushed for the same hole stays hidden.
        ScoresList.getJSONObject(index).getJSONArray("score").add(score);
    }

    /**
     * The first call inflates the layout, wires the refresh header, pull-to-refresh and card tap,
     * and starts a load; later calls reuse contentView and only re-read the ball argument, which
     * must be present because getData and the drawing code dereference it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ball = (LiveBallBean) getArguments().getSerializable("ball");

        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_score_card, null);
            mRefreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.srl_refresh);
            ClassicsHeader classicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader(); //经典刷新头

            classicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
            classicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
            classicsHeader.setEnableLastTime(true);

            report_card =  (LinearLayout)contentView.findViewById(R.id.report_card);

            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    getData();
                }
            });
            // A tap anywhere on the card flips the stored read type between 0 (cells show strokes
            // relative to par) and 1 (cells show raw strokes). It then redraws from the current
            // lists without a request, so HoleList and ScoresList must already be loaded.
            report_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (GotyeService.getReadType(activity)== 0) {
                        GotyeService.saveReadType(activity ,1);
                    } else {
                        GotyeService.saveReadType(activity ,0);
                    }
                    fullLiveBallSpanView();
                }
            });
           // The first load starts here and its reply arrives through commonConectResult.
           getData();
        }
        // A reused contentView can still be attached to the container from an earlier view
        // creation; it is detached so the framework can attach it again.
        ViewGroup p = (ViewGroup) contentView.getParent();
        if (p != null) {
            p.removeView(contentView);
        }
        return contentView;


    }



    /**
     * Needs mRefreshLayout, which exists only once onCreateView has run.
     */
    public void setRefreshFinish() {
        mRefreshLayout.finishRefresh();
    }


    /**
     * Turns off pull-to-refresh only; getData called from elsewhere still loads data.
     */
    public void setCannotRefresh() {
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    /**
     * Requests every hole's result for this ball on behalf of the logged-in user, passing this
     * fragment so the reply is delivered to commonConectResult.
     */
    public void getData() {
        NetRequestTools.getAllHoleResult(activity, this, ball.getBallId(),
                SysModel.getUserInfo().getUserName(), false, 2, 1);
    }

    @Override
    public void commonConectResult(String json, int tag) {
        // An empty reply ends the refresh animation and returns early. Otherwise a non-empty
        // tag 125 reply ends it.
        if ((json == null || json.length() == 0)) {
            mRefreshLayout.finishRefresh();
            ToastManager.showToastInShortBottom(activity, "网络请求异常");
            return;
        }
        // Replies with any other tag are ignored and leave the refresh animation running.
        switch (tag) {
            case 125:
                mRefreshLayout.finishRefresh();
                JSONObject obj = JSONObject.parseObject(json);
                // The reply must contain openHoleIndex, because getInteger returns a boxed Integer
                // that is unboxed into the int field.
                openHoleIndex = obj.getInteger("openHoleIndex");

                // Both lists are replaced wholesale by the reply arrays, discarding anything
                // pushed through initScores or setPlayerHoleValue, and must have the shape
                // fullLiveBallSpanView reads.
                HoleList = obj.getJSONArray("holes");
                ScoresList = obj.getJSONArray("scores");
                fullLiveBallSpanView();
                break;
        }
    }
    /**
     * Returns true when the logged-in user's name appears among the ball's players or its assists;
     * fullLiveBallSpanView uses it to decide whether putt counts are shown. Each listed user needs
     * a non-null user name, since equals is called on it.
     */
    public boolean isHaveMe() {
        if (ball != null && ball.getUserList() != null) {
            List<GolfPlayerBean> palyerList = ball.getUserList();
            for (GolfPlayerBean user : palyerList) {

                if (user.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    return true;
                }
            }
        }
        if (ball != null && ball.getAssists() != null) {
            List<GolfPlayerBean> palyerList = ball.getAssists();
            for (GolfPlayerBean user : palyerList) {
                if (user.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    return true;
                }
            }
        }
        return false;

    }
    /**
     * Clears report_card and rebuilds it as an OUT block and an IN block, each with a hole row, a
     * par row and one row per ScoresList entry. Each player's OUT strokes and par are kept by
     * position so the IN row can show whole-round strokes. The read-type flag is read again for
     * each cell and summary, choosing between relative-to-par and raw display.
     */
    private void fullLiveBallSpanView() {
        int outPutts;
        int outScore;
        int outPar;
        int inScore;
        int inPar;
        int inPutts;
        // Per-player OUT strokes and OUT par of played holes, indexed like ScoresList; the OUT
        // loop fills them and the IN loop reads them back.
        List<Integer> TotalScore = new ArrayList<>();
        List<Integer> TotalPar = new ArrayList<>();

        report_card.removeAllViews();
        int totalPar;
        View viewitem;
        totalPar = 0;
        viewitem = LayoutInflater.from(activity).inflate(R.layout.list_report, null);
        TextView out_in = (TextView) viewitem.findViewById(R.id.out_in);
        TextView totalParText = (TextView) viewitem.findViewById(R.id.totalPar);
        out_in.setText("OUT");
        LinearLayout reportHoleLayout = (LinearLayout) viewitem.findViewById(R.id.hole);
        LinearLayout reportParLayout = (LinearLayout) viewitem.findViewById(R.id.par);
        LinearLayout reportNameLayout = (LinearLayout) viewitem.findViewById(R.id.name_repot);
        reportParLayout.removeAllViews();
        reportHoleLayout.removeAllViews();
        reportNameLayout.removeAllViews();
        // Covers positions 0 to 8, or all holes on a shorter course; each cell gets weight 1 so
        // the cells share the row width evenly.
        for (int i = 0; i < Math.min(9, HoleList.size()); i++) {
            View holeview = LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            View item = holeview.findViewById(R.id.layout);
            item.setBackgroundResource(R.drawable.bg_cjk_hole_1);
            holeview.setLayoutParams(lp);

            TextView holetxt = (TextView) holeview.findViewById(R.id.holetxt);
            holetxt.setTextColor(Color.parseColor("#333333"));
            String holeName = HoleList.getJSONObject(i).getString("name");

            // Hole names containing "W" get smaller text here (12dip) than in the IN block
            // (13dip).
            if (holeName.contains("W")) {
                holetxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }

            if (HoleList.getJSONObject(i).getIntValue("index") == openHoleIndex){
                // 突出显示正在进行的洞
                holetxt.setBackgroundResource(R.drawable.shape_circles_white1);
            }
            holetxt.setText(holeName);
            reportHoleLayout.addView(holeview);
            // Par values must parse as integers; totalPar becomes the OUT par in the block header,
            // e.g. nine par-4 holes give 36.
            totalPar += Integer.parseInt(HoleList.getJSONObject(i).getString("par"));
        }
        totalParText.setText(totalPar + "");

        for (int i = 0; i < Math.min(9, HoleList.size()); i++) {
            View holeview = LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
            holeview.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            View item = holeview.findViewById(R.id.layout);
            item.setBackgroundResource(R.drawable.bg_cjk_par_1);
            TextView holetxt = (TextView) holeview.findViewById(R.id.holetxt);
            holetxt.setTextColor(Color.parseColor("#333333"));
            holetxt.setText(HoleList.getJSONObject(i).getString("par"));
            reportParLayout.addView(holeview);

        }
        // Row i also reads position i of ball.getUserList() for avatar, user name and tee, so the
        // two lists are paired purely by position.
        for (int i = 0; i < ScoresList.size(); i++) {
            View userview = LayoutInflater.from(activity).inflate(R.layout.list_report_name, null);
            TextView playerName = (TextView) userview.findViewById(R.id.playerName);
            TextView teeName = (TextView) userview.findViewById(R.id.teeName);
            TextView stem_number = (TextView) userview.findViewById(R.id.stem_number);
            TextView sumtxt = (TextView) userview.findViewById(R.id.sumtxt);
            AvatarView playerlogo = (AvatarView) userview.findViewById(R.id.playerlogo);
            TextView totaltxt = (TextView) userview.findViewById(R.id.total);
            TextView totalputt = (TextView) userview.findViewById(R.id.puttxt);

            playerlogo.setAvatarUrl(ball.getUserList().get(i).getLogo());
            final String userName = ball.getUserList().get(i).getUserName();
            // Tapping an avatar opens that player's details through ImUtil using the user name
            // captured for this row.
            playerlogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImUtil util = new ImUtil(activity);
                    util.showUserDetail(userName);
                }
            });


            playerName.setText(ScoresList.getJSONObject(i).getString("nickName"));
            teeName.setBackgroundResource(getTeeBackGroundResId(ball.getUserList().get(i).getTeeCode()));
            LinearLayout mcontentView = (LinearLayout) userview.findViewById(R.id.reportlist);
            mcontentView.removeAllViews();
            outScore = 0;
            outPar = 0;
            outPutts = 0;
            for (int j = 0; j < Math.min(9, HoleList.size()); j++) {
                final View scoreview = LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
                scoreview.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                View item = scoreview.findViewById(R.id.layout);
                item.setBackgroundResource(R.drawable.js_score);
                // Looks up this player's entry for the hole by its 1-based index as a string; null
                // means the hole has no score yet.
                JSONObject scores = getScoreTotalValue(ScoresList.getJSONObject(i).getJSONArray("score"), HoleList.getJSONObject(j).getString("index"));
                // Putts are shown only to a player or assist of this ball, and a putter value of
                // "-1" means no putts were recorded.
                if (scores != null && isHaveMe()) {
                    if (!"-1".equals(scores.getString("putter"))){
                        TextView puttxt = (TextView) scoreview.findViewById(R.id.puttxt);
                        puttxt.setText(scores.getString("putter"));
                        puttxt.setVisibility(View.VISIBLE);
                    }
                   
                }
                TextView holetxt = (TextView) scoreview.findViewById(R.id.holetxt);
                 // Unplayed holes show "--" and add nothing to the totals.
                 if (scores == null) {
                    holetxt.setTextColor(Color.BLACK);
                    sumtxt.setVisibility(View.GONE);
                    holetxt.setText("--");
                 } else {
                     sumtxt.setVisibility(View.GONE);
                     String scoress = scores.getString("total");
                     String parss = HoleList.getJSONObject(j).getString("par");
                     // Equal strings mean par. Otherwise a lower score is red with one circle for
                     // one under and two circles for two or more under, and a higher score is
                     // blue; e.g. total 2 on a par 4 is -2 and gets the double circle.
                     if (scoress.equals(parss)) {
                         holetxt.setTextColor(Color.BLACK);
                     } else if (Integer.parseInt(scoress) < Integer.parseInt(parss)) {
                         holetxt.setTextColor(Color.RED);
                         if(Integer.parseInt(scoress)-Integer.parseInt(parss) <= -2){
                             holetxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                             holetxt.setBackgroundResource(R.drawable.single_tech_black_two_circle);//双圈
                         }else {
                             holetxt.setBackgroundResource(R.drawable.single_tech_black_one_circle);//单圈
                         }
                     } else if (Integer.parseInt(scoress) > Integer.parseInt(parss)) {
                         holetxt.setTextColor(Color.parseColor("#3A70D7"));
                     }

                     // Read type 0 shows the difference from par, with a plus sign when over:
                     // total 6 on par 4 shows "+2", total 3 shows "-1", total 4 shows "0". Any
                     // other read type shows the raw total.
                     if (GotyeService.getReadType(activity)== 0) {
                         if((Integer.parseInt(scoress)- Integer.parseInt(parss) > 0)){
                             holetxt.setText("+" + String.valueOf(Integer.parseInt(scoress)- Integer.parseInt(parss)));
                         } else if((Integer.parseInt(scoress)- Integer.parseInt(parss) <= 0)) {
                             holetxt.setText(String.valueOf(Integer.parseInt(scoress)- Integer.parseInt(parss)));
                         }
                     } else {
                         holetxt.setText(scores.getString("total"));
                     }

                     // The par added is the one stored with the score entry, and only played holes
                     // count, so the OUT difference covers played holes only; e.g. totals 5, 3, 4
                     // on pars 4, 3, 5 give 12 and 12, shown as "0" in black.
                     outScore += Integer.parseInt(scores.getString("total"));
                     outPar += Integer.parseInt(scores.getString("par"));
                     // Entries with "-1" putts are skipped so the sum counts recorded putts only.
                     if (!"-1".equals(scores.getString("putter"))) {
                         outPutts += Integer.parseInt(scores.getString("putter"));
                     }
                 }
                mcontentView.addView(scoreview);
            }
            // stem_number and sumtxt get the same colour, from OUT strokes compared with the OUT
            // par of played holes.
            if (outScore == outPar) {
                stem_number.setTextColor(Color.BLACK);
            } else if (outScore < outPar) {
                stem_number.setTextColor(Color.RED);
            } else if (outScore > outPar) {
                stem_number.setTextColor(Color.parseColor("#3A70D7"));
            }

            if (outScore == outPar) {
                sumtxt.setTextColor(Color.BLACK);
            } else if (outScore < outPar) {
                sumtxt.setTextColor(Color.RED);
            } else if (outScore > outPar) {
                sumtxt.setTextColor(Color.parseColor("#3A70D7"));
            }

            // The putt total appears only when at least one putt was counted and the viewer
            // belongs to the ball.
            if (outPutts > 0 && isHaveMe()) {
                totalputt.setText(outPutts + "");
                totalputt.setVisibility(View.VISIBLE);
            }

            sumtxt.setVisibility(View.VISIBLE);
            // In read type 0, stem_number shows the OUT difference and sumtxt the OUT strokes;
            // otherwise stem_number shows the OUT strokes and sumtxt keeps the text from its
            // layout.
            if (GotyeService.getReadType(activity)== 0) {
                int stemin =  outScore - outPar;
                if( stemin > 0){
                    stem_number.setText("+" + String.valueOf(stemin));
                } else if(stemin < 0 ){
                    stem_number.setText(String.valueOf(stemin));
                }else if(stemin == 0) {
                    stem_number.setText(String.valueOf(stemin));
                }
                sumtxt.setText(String.valueOf(outScore));
            } else {
                stem_number.setText(String.valueOf(outScore));
            }
            reportNameLayout.addView(userview);
            // Stored at the player's position for the IN pass to add to.
            TotalScore.add( outScore);
            TotalPar.add( outPar);
        }
        report_card.addView(viewitem);

        //--------------IN------------------
        int inTotalPar;
        View viewinitem = LayoutInflater.from(activity).inflate(R.layout.list_report, null);

        TextView in_out = (TextView) viewinitem.findViewById(R.id.out_in);
        TextView totalinParText = (TextView) viewinitem.findViewById(R.id.totalPar);
        in_out.setText("IN");
        LinearLayout reportinHoleLayout = (LinearLayout) viewinitem.findViewById(R.id.hole);
        LinearLayout reportinParLayout = (LinearLayout) viewinitem.findViewById(R.id.par);
        LinearLayout reportinNameLayout = (LinearLayout) viewinitem.findViewById(R.id.name_repot);
        inTotalPar = 0;

        // IN covers positions 9 onward; with nine or fewer holes this loop and the score loop
        // below do nothing, leaving player rows with names but no score cells.
        for (int i = 9; i < HoleList.size(); i++) {
            View holeview = LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
            holeview.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            TextView holetxt = (TextView) holeview.findViewById(R.id.holetxt);
            String holeName = HoleList.getJSONObject(i).getString("name");
            holetxt.setText(holeName);
            if (holeName.contains("W")) {
                holetxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            }
            View item = holeview.findViewById(R.id.layout);
            item.setBackgroundResource(R.drawable.bg_cjk_hole_1);

            // The highlight uses the same openHoleIndex comparison as the OUT header.
            if (HoleList.getJSONObject(i).getIntValue("index") == openHoleIndex){
                // 突出显示正在进行的洞
                holetxt.setBackgroundResource(R.drawable.shape_circles_white1);
            }
            TextView name = (TextView) holeview.findViewById(R.id.holetxt);
            name.setTextColor(Color.parseColor("#333333"));

            reportinHoleLayout.addView(holeview);
            inTotalPar += Integer.parseInt(HoleList.getJSONObject(i).getString("par"));

        }
        for (int i = 9; i < HoleList.size(); i++) {
            View holeview = LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
            holeview.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            View item = holeview.findViewById(R.id.layout);
            item.setBackgroundResource(R.drawable.bg_cjk_par_1);
            TextView holetxt = (TextView) holeview.findViewById(R.id.holetxt);
            holetxt.setTextColor(Color.parseColor("#333333"));
            holetxt.setText(HoleList.getJSONObject(i).getString("par"));
            reportinParLayout.addView(holeview);

        }

        // Uses the same positional pairing with ball.getUserList(); TotalScore.get(j) always
        // exists because the OUT loop also ran over ScoresList.size() and added one entry per row.
        for (int j = 0; j < ScoresList.size(); j++) {
            final View userunderview = LayoutInflater.from(activity).inflate(R.layout.list_report_name, null);
            TextView playerName = (TextView) userunderview.findViewById(R.id.playerName);
            TextView teeName = (TextView) userunderview.findViewById(R.id.teeName);
            TextView stem_number = (TextView) userunderview.findViewById(R.id.stem_number);
            TextView puttxt = (TextView) userunderview.findViewById(R.id.puttxt);
            TextView sumtxt = (TextView) userunderview.findViewById(R.id.sumtxt);
            AvatarView playerlogo = (AvatarView) userunderview.findViewById(R.id.playerlogo);
            TextView total = (TextView) userunderview.findViewById(R.id.total);

            playerlogo.setAvatarUrl(ball.getUserList().get(j).getLogo());
            final String userName = ball.getUserList().get(j).getUserName();
            playerlogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImUtil util = new ImUtil(activity);
                    util.showUserDetail(userName);
                }
            });
            playerName.setText(ScoresList.getJSONObject(j).getString("nickName"));
            teeName.setBackgroundResource(getTeeBackGroundResId(ball.getUserList().get(j).getTeeCode()));
            playerName.setText(ScoresList.getJSONObject(j).getString("nickName"));
            LinearLayout mcontentView =(LinearLayout) userunderview.findViewById(R.id.reportlist);
            mcontentView.removeAllViews();
            inScore = 0;
            inPar = 0;
            inPutts = 0;
            for (int k = 9; k < HoleList.size(); k++) {
                View scoreview = LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
                scoreview.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

                View item = scoreview.findViewById(R.id.layout);
                item.setBackgroundResource(R.drawable.js_score);

                JSONObject scores = getScoreTotalValue(ScoresList.getJSONObject(j).getJSONArray("score"), HoleList.getJSONObject(k).getString("index"));

                if (scores != null && isHaveMe()) {
                    if (!"-1".equals(scores.getString("putter"))){
                        TextView holeputt = (TextView) scoreview.findViewById(R.id.puttxt);
                        holeputt.setText(scores.getString("putter"));
                        holeputt.setVisibility(View.VISIBLE);
                    }

                }
                TextView holetxt = (TextView) scoreview.findViewById(R.id.holetxt);
                // IN score cells paint their divider view light grey.
                View view = scoreview.findViewById(R.id.line);
                view.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                // sumtxt stays visible even for unplayed holes, because in this block it carries
                // the whole-round total.
                if (scores == null) {
                    holetxt.setTextColor(Color.BLACK);
                    sumtxt.setVisibility(View.VISIBLE);
                    holetxt.setText("--");
                } else {
                    String scoress = scores.getString("total");
                    String parss = HoleList.getJSONObject(k).getString("par");
                    if (scoress.equals(parss)) {
                        holetxt.setTextColor(Color.BLACK);
                    } else if (Integer.parseInt(scoress) < Integer.parseInt(parss)) {
                        holetxt.setTextColor(Color.RED);
                        if(Integer.parseInt(scoress)-Integer.parseInt(parss) <= -2){
                            holetxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                            holetxt.setBackgroundResource(R.drawable.single_tech_black_two_circle);//双圈
                        }else {
                            holetxt.setBackgroundResource(R.drawable.single_tech_black_one_circle);//单圈
                        }
                    } else if (Integer.parseInt(scoress) > Integer.parseInt(parss)) {
                        holetxt.setTextColor(Color.parseColor("#3A70D7"));
                    }
                    sumtxt.setVisibility(View.VISIBLE);
                    if (GotyeService.getReadType(activity)== 0) {
                        if((Integer.parseInt(scoress)- Integer.parseInt(parss) > 0)){
                            holetxt.setText("+" + String.valueOf(Integer.parseInt(scoress)- Integer.parseInt(parss)));
                        } else if( (Integer.parseInt(scoress)- Integer.parseInt(parss) <= 0)) {
                            holetxt.setText(String.valueOf(Integer.parseInt(scoress)- Integer.parseInt(parss)));
                        }
                    } else {
                        holetxt.setText(scores.getString("total"));
                    }

                    // Summed the same way as OUT: stored par of played holes only, with "-1" putts
                    // skipped.
                    inScore += Integer.parseInt(scores.getString("total"));
                    inPar += Integer.parseInt(scores.getString("par"));
                    if (!"-1".equals(scores.getString("putter"))) {
                        inPutts += Integer.parseInt(scores .getString("putter"));
                    }
                }

                // The summary fields below are rewritten on every hole iteration with running
                // totals, so they end up describing all IN holes; with no IN holes they are never
                // set.
                if (inScore == inPar) {
                    stem_number.setTextColor(Color.BLACK);
                } else if (inScore < inPar) {
                    stem_number.setTextColor(Color.RED);
                } else if (inScore > inPar) {
                    stem_number.setTextColor(Color.parseColor("#3A70D7"));
                }
                // Whole-round strokes and par of played holes; e.g. OUT 40 on 36 plus IN 35 on 36
                // gives inCount 75 against inTotal 72, so sumtxt shows 75 in blue.
                int inCount = TotalScore.get(j)+ inScore;
                int inTotal = TotalPar.get(j)+ inPar;

                mcontentView.addView(scoreview);

                if (inPutts > 0 && isHaveMe()) {
                    puttxt.setText(inPutts + "");
                    puttxt.setVisibility(View.VISIBLE);
                }
                // Here sumtxt always shows whole-round strokes, whatever the read type.
                sumtxt.setText(String.valueOf(inScore +TotalScore.get(j)));

                if (inTotal == inCount) {
                    sumtxt.setTextColor(Color.BLACK);
                } else if (inCount < inTotal) {
                    sumtxt.setTextColor(Color.RED);
                } else if (inCount > inTotal) {
                    sumtxt.setTextColor(Color.parseColor("#3A70D7"));
                }

                // stem_number shows the IN difference in read type 0 and the IN strokes otherwise.
                if (GotyeService.getReadType(activity)== 0) {
                    int stemin =  inScore - inPar;
                    if( stemin > 0){
                        stem_number.setText("+" + String.valueOf(stemin));
                    } else if( stemin < 0){
                        stem_number.setText(String.valueOf(stemin));
                    }else {
                        stem_number.setText(String.valueOf(stemin));
                    }
                } else {
                    stem_number.setText(String.valueOf(inScore));
                }
            }
            reportinNameLayout.addView(userunderview);
        }
        // The IN header shows whole-course par, e.g. 36 + 36 = 72; with no IN holes it equals the
        // OUT par.
        totalinParText.setText((totalPar + inTotalPar) + "");
        report_card.addView(viewinitem);


    }
    /**
     * Linear search that returns the first entry whose "hole" string equals the given index
     * string, or null when none does; every entry must carry a hole value, since equals is called
     * on it.
     */
    private JSONObject getScoreTotalValue(JSONArray json, String hole) {
        JSONArray obj = json;
        for (int i = 0; i < obj.size(); i++) {
            if (obj.getJSONObject(i).getString("hole").equals(hole)) {
                return obj.getJSONObject(i);
            }
        }
        return null;
    }
    /**
     * Maps tee codes 0 to 4 to black, blue, white, red and gold circles, and any other code falls
     * back to black; the code must not be null, because the switch unboxes it.
     */
    public int getTeeBackGroundResId(Integer code) {
        int result = R.drawable.circle_black_normal;
        switch (code) {
            case 0:
                result = R.drawable.circle_black_normal;
                break;
            case 1:

                result = R.drawable.circle_blue_normal;
                break;
            case 2:
                result = R.drawable.circle_white_normal;
                break;
            case 3:
                result = R.drawable.circle_red_normal;
                break;
            case 4:
                result = R.drawable.circle_gold_normal;
                break;
        }

        return result;
    }
    /**
     * Returns the total of the first entry whose hole equals holeCode, or -1 when the array is
     * null or empty or no entry matches.
     */
    private int getHoleTotal(JSONArray arrays, int holeCode) {
        if (arrays != null && arrays.size() > 0) {
            for (int i = 0; i < arrays.size(); i++) {
                JSONObject obj = arrays.getJSONObject(i);
                if (obj.getIntValue("hole") == holeCode) {
                    return obj.getIntValue("total");
                }
            }
        }
        return -1;
    }

}

/*
 * Renders one player's golf scorecard for a ball as an image that is never left on screen. getData
 * passes this object to NetRequestTools as the IConnection receiver. When commonConectResult gets
 * request id 1380, it stores the holes and scores arrays in fields and inflates the card layout.
 * The header is filled from the LiveBallBean, the OUT and IN blocks are built, and the view is
 * attached to the window just long enough to be drawn. A posted task then captures the ScrollView
 * as a Bitmap, detaches the view and hands both to ScoreCardImageCallBack. HoleList and ScoresList
 * are shared by the block builder and the total helpers, so they must be set before either runs.
 */
package com.evlalin.golf.fragment.sub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class ReportCardFragment implements IConnection {

    /**
     * Does nothing and returns 0; only the overload that takes a request id handles results.
     */
    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int requestId) {
        // A null or empty body skips all rendering and only shows a short bottom toast reporting a
        // failed network request, so the callback is not invoked in that case.
        if (null != result && result.length() != 0) {
            switch (requestId) {
                case 1380:
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // Both arrays go into fields before any view work, because
                    // fullLiveBallSpanView and getPlayerTotal read ScoresList, and getPlayerTotal
                    // reads HoleList, from the fields rather than from parameters.
                    HoleList = jsonObject.getJSONArray("holes");
                    ScoresList = jsonObject.getJSONArray("scores");
                    // initView must run first: it inflates the layout and sets report_card, which
                    // fullLiveBallSpanView clears and fills.
                    initView();
                    //填充记分卡
                    fullLiveBallSpanView(HoleList);
                    // The view is attached to the window so that it gets measured and laid out,
                    // which gives the capture below a ScrollView with real size to draw.
                    addView();
                    // A Handler created with no arguments binds to the calling thread's Looper, so
                    // that thread needs one. The short delay lets the new window view be laid out
                    // before it is captured.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = ScreenShotUtil.getBitmapByView(contentView);
                            // The view is removed right after the capture, so it does not stay on
                            // screen. The callback still receives the detached root view along
                            // with the bitmap.
                            delView();
                            mScoreCardImageCallBack.getScoreCardImage(bitmap, view);

                        }
                    }, 10);
                    break;
                // Any request id other than 1380 is ignored.
                default:
                    break;
            }
        } else {
            ToastManager.showToastInShortBottom(activity, "网络请求异常");
        }
    }

    /**
     * Does nothing and returns 0.
     */
    @Override
    public int loginResultArrive(String result, Object obj) {
        return 0;
    }

    private Activity activity;
    private String playerName;
    private LiveBallBean ball;
    /**
     * Stays -1 until isHaveMe finds the logged-in user. It then holds that user's role from the
     * user list, or 1 if the user was found only among the assists.
     */
    private int ballRole = -1;
    /**
     * Set from the response's "holes" and "scores" arrays, and null until a result for request
     * 1380 arrives.
     */
    private JSONArray HoleList, ScoresList;
    /**
     * Root of the inflated card layout. addView attaches and delView removes this same instance,
     * so it must not be replaced between those calls.
     */
    private View view;
    private LinearLayout report_card;
    /**
     * The ScrollView inside the card whose drawing becomes the bitmap passed to the callback.
     */
    private ScrollView contentView;
    private TextView ballname;//球场名称
    private TextView time;//活动时间
    private TextView nick_name;//昵称
    private AvatarView nickname_logo;//头像
    private TextView rule;//发球台-规则
    private ScoreCardImageCallBack mScoreCardImageCallBack;

    /**
     * playerName picks whose nickname, tee and rule appear in the header and is sent with the
     * request; a null name falls back to the logged-in user's name.
     */
    public ReportCardFragment(Activity activity, LiveBallBean ball, String playerName, ScoreCardImageCallBack mScoreCardImageCallBack) {
        this.playerName = playerName;
        this.ball = ball;
        this.activity = activity;
        this.mScoreCardImageCallBack = mScoreCardImageCallBack;
        if (playerName == null) {
            this.playerName = SysModel.getUserInfo().getUserName();
        }
    }

    public ReportCardFragment() {
    }

    private void initView() {
        // Inflated with no parent, so the root gets its layout params only when addView attaches
        // it with window params.
        view = LayoutInflater.from(activity).inflate(R.layout.activity_report_card, null);//此处从activity_report_card.xml获取View,此时只是没添加到activity的View
        report_card = (LinearLayout) view.findViewById(R.id.report_card);
        contentView = (ScrollView) view.findViewById(R.id.contentView);
        ballname = (TextView) view.findViewById(R.id.ballname);
        time = (TextView) view.findViewById(R.id.time);
        nick_name = (TextView) view.findViewById(R.id.nick_name);
        nickname_logo = (AvatarView) view.findViewById(R.id.nickname_logo);
        rule = (TextView) view.findViewById(R.id.rule);
        ballname.setText(ball.getCourse());
        time.setText(ball.getPlayTimeTrue());
        // The avatar always comes from the logged-in user's profile, even when playerName names
        // someone else.
        nickname_logo.setAvatarUrl(SysModel.getUserInfo().getLogo());
        // Only an entry whose userName equals playerName sets the nickname and the "tee-rule"
        // text. With no match those views keep their layout text, and with several matches the
        // last one wins.
        for (GolfPlayerBean bean : ball.getUserList()) {
            if (playerName.equals(bean.getUserName())) {
                nick_name.setText(bean.getNickName());
                String teeName = SysModel.getTeeName(bean.getTeeCode());
                String ruleName = SysModel.getRuleName(bean.getPlayRule());
                rule.setText(teeName + "-" + ruleName);
            }

        }
    }

    public void addView() {
        int flag = 8;
        // Full width, as tall as its content and translucent, so the card is laid out at its
        // natural height for the capture.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                flag,
                PixelFormat.TRANSLUCENT);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // WindowManager rejects a view that is already attached, so calling this twice without
        // delView in between fails.
        wm.addView(view, params);


    }

    public void delView() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Must follow addView, because removing a view that is not attached throws
        // IllegalArgumentException.
        wm.removeView(view);
    }

    public void getData() {//网络获取数据
        // isHaveMe is evaluated here, so sending the request also sets ballRole as a side effect.
        NetRequestTools.getAllHoleResultForSelf(activity, this, ball.getBallId(), playerName, isHaveMe(), 1, 1);
    }

    /**
     * Checks the user list first and the assists second. A null ball or a null list counts as not
     * found.
     */
    public boolean isHaveMe() {
        if (ball != null && ball.getUserList() != null) {
            for (GolfPlayerBean bean : ball.getUserList()) {
                if (bean.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    // A player's own role wins over assist status, because the user list is
                    // searched first.
                    ballRole = bean.getRole();
                    return true;
                }
            }
        }
        if (ball != null && ball.getAssists() != null) {
            for (GolfPlayerBean bean : ball.getAssists()) {
                if (bean.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    ballRole = 1;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds two blocks into report_card: OUT and IN, each with hole names, a par row and one
     * score row per ScoresList entry. Holes are split by position, not name: indices 0 to 8 go to
     * OUT and 9 onward to IN. With 9 or fewer holes the IN block is empty.
     */
    private void fullLiveBallSpanView(JSONArray holeList) {
        // These hold per-row values by score-row index j: outOldCount holds front-nine strokes and
        // inOldCount holds the front-nine par of the holes actually scored. The IN pass reads them
        // with the same j to build running totals, so it relies on ScoresList keeping its order.
        List<Integer> outOldCount = new ArrayList<Integer>();
        List<Integer> inOldCount = new ArrayList<Integer>();

        // Clearing first keeps a repeated call from stacking a second pair of blocks under the
        // first.
        report_card.removeAllViews();
        //前九洞：洞号、Par值及成绩
        View noveView = LayoutInflater.from(activity).inflate(R.layout.list_report, null);
        TextView outText = noveView.findViewById(R.id.out_in);
        TextView totalPar = noveView.findViewById(R.id.totalPar);
        outText.setText("OUT");
        LinearLayout hole = noveView.findViewById(R.id.hole);
        LinearLayout par = noveView.findViewById(R.id.par);
        LinearLayout repotLilia = noveView.findViewById(R.id.name_repot);
        par.removeAllViews();
        hole.removeAllViews();
        repotLilia.removeAllViews();

        int outParCount = 0;

        // Math.min caps this pass at nine holes and also copes with a shorter list; for example, 6
        // holes give 6 columns.
        for (int i = 0; i < Math.min(9, holeList.size()); i++) {//此处为获取球洞 循环添加
            View view = LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            View line = view.findViewById(R.id.layout);
            line.setBackgroundResource(R.drawable.bg_cjk_hole_1);
            view.setLayoutParams(lp);
            TextView tex = (TextView) view.findViewById(R.id.holetxt);
            tex.setTextColor(Color.parseColor("#333333"));
            String str = holeList.getJSONObject(i).getString("name");
            // Hole names containing W are shrunk to 12dip here, while the IN block uses 13dip for
            // the same case.
            if (str.contains("W")) {
                tex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
            tex.setText(str);
            hole.addView(view);
            // Each hole's par must be an integer string, or parseInt throws and no card is
            // produced. For example, pars 4,4,3,5,4,4,3,4,5 give an OUT header total of 36.
            outParCount += Integer.parseInt(holeList.getJSONObject(i).getString("par"));
        }
        totalPar.setText(outParCount + "");

        for (int i = 0; i < Math.min(9, holeList.size()); i++) {//此处为前九杆的 Par值  循环添加
            View view1 = LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            view1.setLayoutParams(lp1);
            View line1 = view1.findViewById(R.id.layout);
            line1.setBackgroundResource(R.drawable.bg_cjk_par_1);
            TextView tex1 = (TextView) view1.findViewById(R.id.holetxt);
            tex1.setTextColor(Color.parseColor("#333333"));
            tex1.setText(holeList.getJSONObject(i).getString("par"));
            par.addView(view1);
        }

        // One row per score entry, in response order. Holes without a score show "--" and are left
        // out of both the stroke sum and the par sum.
        for (int j = 0; j < ScoresList.size(); j++) {
            TextView totalTxt;
            View repotView = LayoutInflater.from(activity).inflate(R.layout.list_report_name_old, null);
            TextView playerName = (TextView) repotView.findViewById(R.id.playerName);
            TextView teeName = (TextView) repotView.findViewById(R.id.teeName);
            TextView stem_number = (TextView) repotView.findViewById(R.id.stem_number);
            TextView sumTxt = (TextView) repotView.findViewById(R.id.sumtxt);
            totalTxt = (TextView) repotView.findViewById(R.id.total);
            // Row j's total and tee are those of score entry j's player, found by userName, so
            // the ball's user list may hold the players in another order or number.
            totalTxt.setText(getPlayerTotal(ScoresList.getJSONObject(j).getString("userName")) + "");
            playerName.setText(ScoresList.getJSONObject(j).getString("nickName"));
            teeName.setBackgroundResource(getTeeBackGroundResId(getPlayerTeeCode(ScoresList.getJSONObject(j).getString("userName"))));
            LinearLayout reportli = (LinearLayout) repotView.findViewById(R.id.reportlist);
            reportli.removeAllViews();
            int scores = 0, parCount = 0;
            for (int k = 0; k < Math.min(9, holeList.size()); k++) {//循环前九杆
                View scoreView = LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                scoreView.setLayoutParams(lp2);
                View line = scoreView.findViewById(R.id.line);
                View scoreData = scoreView.findViewById(R.id.layout);//循环前九杆成绩
                scoreData.setBackgroundResource(R.drawable.js_score);
                line.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                TextView score = (TextView) scoreView.findViewById(R.id.holetxt);
                // A hole is linked to its score by matching the hole's "index" string against the
                // score's "hole" string, not by position or name.
                JSONObject json = getScoreTotalValue(ScoresList.getJSONObject(j).getJSONArray("score"), holeList.getJSONObject(k).getString("index"));
                if (json == null) {
                    score.setTextColor(Color.BLACK);
                    sumTxt.setVisibility(View.GONE);
                    score.setText("--");
                } else {
                    sumTxt.setVisibility(View.GONE);
                    String totalN = json.getString("total");
                    String parValue = holeList.getJSONObject(k).getString("par");
                    // Equal to par is shown in black. Under par is red with a circle background, a
                    // double circle at two or more under and a single circle at one under. Over
                    // par is blue. For example, on a par 4 a 3 gets one red circle, a 2 gets two
                    // circles, and a 5 is blue.
                    if (totalN.equals(parValue)) {
                        score.setTextColor(Color.BLACK);
                    } else if (Integer.parseInt(totalN) < Integer.parseInt(parValue)) {
                        score.setTextColor(Color.RED);
                        if ((Integer.parseInt(totalN) - Integer.parseInt(parValue)) <= -2) {
                            score.setBackgroundResource(R.drawable.single_tech_black_two_circle);
                        } else {
                            score.setBackgroundResource(R.drawable.single_tech_black_one_circle);
                        }
                    } else if (Integer.parseInt(totalN) > Integer.parseInt(parValue)) {
                        score.setTextColor(Color.parseColor("#3A70D7"));
                    }
                    // Read type 0 shows each hole relative to par, with a plus sign only when
                    // over: on a par 4, 6 shows "+2", 3 shows "-1" and 4 shows "0". Any other read
                    // type shows raw strokes.
                    if (GotyeService.getReadType(activity) == 0) {
                        if (Integer.parseInt(totalN) - Integer.parseInt(parValue) > 0) {
                            score.setText("+" + String.valueOf(Integer.parseInt(totalN) - Integer.parseInt(parValue)));
                        } else if (Integer.parseInt(totalN) - Integer.parseInt(parValue) <= 0) {
                            score.setText(String.valueOf(Integer.parseInt(totalN) - Integer.parseInt(parValue)));
                        }
                    } else {
                        score.setText(totalN);
                    }
                    scores += Integer.parseInt(json.getString("total"));
                    // The par added here comes from the score entry itself, not from the hole
                    // list, so the row's to-par figure follows the par stored with each score.
                    parCount += Integer.parseInt(json.getString("par"));
                }
                reportli.addView(scoreView);
            }
            // Colours the row's front-nine result by strokes against the par of scored holes; for
            // example, 40 strokes on holes totalling par 36 is blue.
            if (scores == parCount) {
                stem_number.setTextColor(Color.BLACK);
            } else if (scores < parCount) {
                stem_number.setTextColor(Color.RED);
            } else if (scores > parCount) {
                stem_number.setTextColor(Color.parseColor("#3A70D7"));
            }
            // In read type 0, stem_number shows the to-par difference with no plus sign (for
            // example "4" for 40 on 36), and sumTxt becomes visible with raw strokes. Otherwise
            // stem_number shows raw strokes, and sumTxt stays hidden from the per-hole GONE calls.
            if (GotyeService.getReadType(activity) == 0) {
                stem_number.setText(String.valueOf(scores - parCount));
                sumTxt.setVisibility(View.VISIBLE);
                if (scores == parCount) {
                    sumTxt.setTextColor(Color.BLACK);
                } else if (scores < parCount) {
                    sumTxt.setTextColor(Color.RED);
                } else if (scores > parCount) {
                    sumTxt.setTextColor(Color.parseColor("#3A70D7"));
                }
                sumTxt.setText(String.valueOf(scores));
            } else {
                stem_number.setText(String.valueOf(scores));
            }
            repotLilia.addView(repotView);
            outOldCount.add(scores);
            inOldCount.add(parCount);
        }
        report_card.addView(noveView);


        // The IN block covers indices 9 onward. With nine or fewer holes its hole loops never run,
        // so its rows keep the layout's own stem_number and sumTxt text.
        View noveView1 = LayoutInflater.from(activity).inflate(R.layout.list_report, null);
        TextView outText1 = noveView1.findViewById(R.id.out_in);
        TextView totalPar1 = noveView1.findViewById(R.id.totalPar);
        outText1.setText("IN");
        LinearLayout hole1 = noveView1.findViewById(R.id.hole);
        LinearLayout par1 = noveView1.findViewById(R.id.par);
        LinearLayout repotLilia1 = noveView1.findViewById(R.id.name_repot);

        int inParCount = 0;
        for (int i = 9; i < holeList.size(); i++) {                 //获取后9杆洞号
            View view = LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            view.setLayoutParams(lp);
            View line = view.findViewById(R.id.layout);
            TextView tex = (TextView) view.findViewById(R.id.holetxt);
            String str = holeList.getJSONObject(i).getString("name");
            tex.setText(str);
            if (str.contains("W")) {
                tex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            }
            line.setBackgroundResource(R.drawable.bg_cjk_hole_1);
            TextView tex1 = (TextView) view.findViewById(R.id.holetxt);
            tex1.setTextColor(Color.parseColor("#333333"));
            hole1.addView(view);
            inParCount += Integer.parseInt(holeList.getJSONObject(i).getString("par"));
        }
        for (int i = 9; i < holeList.size(); i++) {//获取后9杆 的Par值
            View view1 = LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            view1.setLayoutParams(lp);
            View line = view1.findViewById(R.id.layout);
            line.setBackgroundResource(R.drawable.bg_cjk_par_1);
            TextView tex = (TextView) view1.findViewById(R.id.holetxt);
            tex.setTextColor(Color.parseColor("#333333"));
            tex.setText(holeList.getJSONObject(i).getString("par"));
            par1.addView(view1);
        }

        // Rows are built in the same ScoresList order as the OUT pass, so each row's j matches the
        // outOldCount and inOldCount entries for the same player.
        for (int j = 0; j < ScoresList.size(); j++) {
            TextView totalTxt;
            View repotView1 = LayoutInflater.from(activity).inflate(R.layout.list_report_name_old, null);
            TextView playerName = (TextView) repotView1.findViewById(R.id.playerName);
            TextView teeName = (TextView) repotView1.findViewById(R.id.teeName);
            TextView stem_number = (TextView) repotView1.findViewById(R.id.stem_number);
            TextView sumTxt = (TextView) repotView1.findViewById(R.id.sumtxt);
            totalTxt = (TextView) repotView1.findViewById(R.id.total);
            totalTxt.setText(getPlayerTotal(ScoresList.getJSONObject(j).getString("userName")) + "");
            playerName.setText(ScoresList.getJSONObject(j).getString("nickName"));
            teeName.setBackgroundResource(getTeeBackGroundResId(getPlayerTeeCode(ScoresList.getJSONObject(j).getString("userName"))));

            playerName.setText(ScoresList.getJSONObject(j).getString("nickName"));
            LinearLayout reportLi = (LinearLayout) repotView1.findViewById(R.id.reportlist);
            reportLi.removeAllViews();
            int scores = 0, parCount = 0;
            for (int k = 9; k < holeList.size(); k++) {//循环后9杆
                View scoreView = LayoutInflater.from(activity).inflate(R.layout.list_holepar, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                scoreView.setLayoutParams(lp);
                View line = scoreView.findViewById(R.id.layout);
                line.setBackgroundResource(R.drawable.js_score);
                TextView score = (TextView) scoreView.findViewById(R.id.holetxt);
                View view = scoreView.findViewById(R.id.line);
                view.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                JSONObject json = getScoreTotalValue(ScoresList.getJSONObject(j).getJSONArray("score"), holeList.getJSONObject(k).getString("index"));
                if (json == null) {
                    score.setTextColor(Color.BLACK);
                    sumTxt.setVisibility(View.VISIBLE);
                    score.setText("--");
                } else {
                    sumTxt.setVisibility(View.GONE);
                    String totalN = json.getString("total");
                    String parValue = holeList.getJSONObject(k).getString("par");
                    if (totalN.equals(parValue)) {
                        score.setTextColor(Color.BLACK);
                    } else if (Integer.parseInt(totalN) < Integer.parseInt(parValue)) {
                        score.setTextColor(Color.RED);
                        if ((Integer.parseInt(totalN) - Integer.parseInt(parValue)) <= -2) {
                            score.setBackgroundResource(R.drawable.single_tech_black_two_circle);
                            score.setTextColor(Color.RED);
                        } else {
                            score.setBackgroundResource(R.drawable.single_tech_black_one_circle);
                            score.setTextColor(Color.RED);
                        }
                    } else if (Integer.parseInt(totalN) > Integer.parseInt(parValue)) {
                        score.setTextColor(Color.parseColor("#3A70D7"));
                    }
                    sumTxt.setVisibility(View.VISIBLE);
                    if (GotyeService.getReadType(activity) == 0) {
                        if (Integer.parseInt(totalN) - Integer.parseInt(parValue) > 0) {
                            score.setText("+" + String.valueOf(Integer.parseInt(totalN) - Integer.parseInt(parValue)));
                        } else if (Integer.parseInt(totalN) - Integer.parseInt(parValue) <= 0) {
                            score.setText(String.valueOf(Integer.parseInt(totalN) - Integer.parseInt(parValue)));
                        }
                    } else {
                        score.setText(json.getString("total"));
                    }
                    scores += Integer.parseInt(json.getString("total"));
                    parCount += Integer.parseInt(json.getString("par"));
                }
                // These updates run inside the hole loop, so the values left after the last hole
                // cover every back-nine hole that was scored.
                if (scores == parCount) {
                    stem_number.setTextColor(Color.BLACK);
                } else if (scores < parCount) {
                    stem_number.setTextColor(Color.RED);
                } else if (scores > parCount) {
                    stem_number.setTextColor(Color.parseColor("#3A70D7"));
                }
                // These are running 18-hole figures: front strokes and par from the OUT pass plus
                // the back-nine sums so far. For example, front 40 on par 36 and back 38 on par 36
                // show sumTxt "78" in blue, since 78 is over 72.
                int outTotalCount = outOldCount.get(j) + scores;
                int outPar = inOldCount.get(j) + parCount;
                reportLi.addView(scoreView);
                sumTxt.setText(String.valueOf(outOldCount.get(j) + scores));
                if (outPar == outTotalCount) {
                    sumTxt.setTextColor(Color.BLACK);
                } else if (outTotalCount < outPar) {
                    sumTxt.setTextColor(Color.RED);
                } else if (outTotalCount > outPar) {
                    sumTxt.setTextColor(Color.parseColor("#3A70D7"));
                }
                if (GotyeService.getReadType(activity) == 0) {
                    stem_number.setText(String.valueOf(scores - parCount));
                } else {
                    stem_number.setText(String.valueOf(scores));
                }
            }
            repotLilia1.addView(repotView1);
        }
        // The IN header shows whole-course par, for example 36 + 36 = 72, not just the back nine.
        totalPar1.setText((outParCount + inParCount) + "");
        report_card.addView(noveView1);
    }

    /**
     * Scans linearly and returns the first entry whose "hole" string equals holeIndex, or null
     * when the player has no score for that hole. Because the match is on strings, "1" and "01" do
     * not match.
     */
    private JSONObject getScoreTotalValue(JSONArray array, String holeIndex) {
        for (int i = 0; i < array.size(); i++) {
            if (array.getJSONObject(i).getString("hole").equals(holeIndex)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The Integer argument is unboxed by the switch. Any code outside 0 to 4, including the -1
     * from getPlayerTeeCode, keeps the black default.
     */
    public int getTeeBackGroundResId(Integer teeCode) {
        int resId = R.drawable.circle_black_normal;
        switch (teeCode) {
            case 0://黑
                resId = R.drawable.circle_black_normal;
                break;
            case 1://蓝
                resId = R.drawable.circle_blue_normal;
                break;
            case 2://白
                resId = R.drawable.circle_white_normal;
                break;
            case 3://红
                resId = R.drawable.circle_red_normal;
                break;
            case 4://金
                resId = R.drawable.circle_gold_normal;
                break;
        }
        return resId;
    }

    /**
     * Uses the first score entry for username. With exactly 18 recorded scores it takes the stored
     * totalStroke; otherwise it sums every hole in HoleList, counting par for any hole without a
     * score. For example, 16 scores on 18 holes, with the missing holes par 4 and 3, adds 7 for
     * those two. An unknown username returns 0.
     */
    private int getPlayerTotal(String username) {
        int count = 0;
        for (int index = 0; index < ScoresList.size(); index++) {
            JSONObject scoreBean = ScoresList.getJSONObject(index);
            if (!username.equals(scoreBean.getString("userName"))) {
                continue;
            }
            if (scoreBean.getJSONArray("score").size() == 18) {
                count = scoreBean.getIntValue("totalStroke");
            } else {
                for (int i = 0; i < HoleList.size(); i++) {
                    JSONObject holeBean = HoleList.getJSONObject(i);
                    int stroke = getHoleTotal(scoreBean.getJSONArray("score"), holeBean.getIntValue("index"));
                    if(stroke == -1){
                        stroke = holeBean.getIntValue("par");
                    }
                    count += stroke;
                }
            }
            break;
        }
        return count;
    }

    /**
     * Tee code of username in the ball's user list; -1, which getTeeBackGroundResId shows as the
     * black tee, when the player is not in it.
     */
    private int getPlayerTeeCode(String username) {
        for (GolfPlayerBean bean : ball.getUserList()) {
            if (username.equals(bean.getUserName())) {
                return bean.getTeeCode();
            }
        }
        return -1;
    }

    /**
     * Works like getScoreTotalValue but compares hole numbers as ints. It returns -1 when no entry
     * matches or the array is null or empty, and getPlayerTotal then counts that hole at par.
     */
    private int getHoleTotal(JSONArray score, int index) {
        if (score == null || score.size() <= 0) {
            return -1;
        }
        for (int j = 0; j < score.size(); j++) {
            JSONObject scoreBean = score.getJSONObject(j);
            if (scoreBean.getIntValue("hole") != index) {
                continue;
            }
            return scoreBean.getIntValue("total");
        }
        return - 1;
    }

    /**
     * The bitmap is the captured card, and the view is its root, which has already been removed
     * from the window when this is called.
     */
    public interface ScoreCardImageCallBack {
        public void getScoreCardImage(Bitmap bitmap, View view);
    }
}

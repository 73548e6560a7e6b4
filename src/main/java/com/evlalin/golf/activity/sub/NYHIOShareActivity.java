/*
 * Lists every birdie, eagle and hole-in-one in one round and shares a chosen one to WeChat.
 * onCreate reads the round from the intent and requests all hole results. commonConectResult turns
 * the what-125 response into one string map per qualifying score and hands the list to the
 * adapter. Tapping a row fills the share fields (type, title, page URL, hole, user) from that row
 * and opens a ShareDialog. The dialog then shares either a mini-program card with a score-card
 * image or a plain web link.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.NYHIOShareAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.RecordResult;
import com.evlalin.golf.bean.RecordResultPlayer;
import com.evlalin.golf.bean.RecordResultPlayerScore;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.matchdetail.RecyclerItemClickListener;
import com.evlalin.golf.fragment.sub.ReportCardFragment;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NYHIOShareActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private NYHIOShareAdapter mAdapter;
    /**
     * One map per qualifying score, in response order; the same list goes to the adapter, so a
     * tapped position indexes straight into it.
     */
    private List<Map<String, String>> datas = new ArrayList<>();
    private String shareType;// "0 鸟 1鹰 2HIO"
    /**
     * Set on each row tap and read later by the dialog callbacks, so a share always uses the most
     * recently tapped row.
     */
    private String shareUserName, pageUrl, shareTitle;
    private String hole;//分享第几个洞
    private ArrayList<GolfPlayerBean> playerBeans;
    private LiveBallBean ball;

    /**
     * onCreate reads "ball" back and dereferences it at once, so callers must pass a non-null
     * LiveBallBean.
     */
    public static void startNYHIOShareActivity(Activity activity, LiveBallBean ball) {
        Intent it = new Intent(activity, NYHIOShareActivity.class);
        it.putExtra("ball", ball);
        activity.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nyhioshare);
        this.ball = (LiveBallBean) getIntent().getSerializableExtra("ball");
        playerBeans = ball.getUserList();
        initView();
        // The response arrives in commonConectResult, which only processes what 125.
        NetRequestTools.getAllHoleResult(this, this, ball.getBallId(), SysModel.getUserInfo().getUserName(), true, 2, 1);
    }

    private void initView() {
        initTitle("鸟/鹰/HIO分享");
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mAdapter = new NYHIOShareAdapter(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Type "0" is a birdie, "1" an eagle and "2" a hole-in-one, as assigned in
                // commonConectResult.
                Map<String, String> map = datas.get(position);
                shareType = map.get("type");
                if ("0".equals(shareType)) {
                    // pageUrl is reloaded from the string resource on every tap, so the query
                    // appended below is not stacked onto the previous tap's URL.
                    pageUrl = getString(R.string.redWordShareBird);
                    shareTitle = map.get("nickName") + "在" + map.get("holeName") + "号洞抓鸟了";
                } else if ("1".equals(shareType)) {
                    pageUrl = getString(R.string.redWordShareEagle);
                    shareTitle = map.get("nickName") + "在" + map.get("holeName") + "号洞射鹰了";
                } else if ("2".equals(shareType)) {
                    pageUrl = getString(R.string.redWordShareOneIn);
                    shareTitle = map.get("nickName") + "在" + map.get("holeName") + "号洞一杆进洞了";
                }
                String playerNames = "";
                for (GolfPlayerBean ui : ball.getUserList()) {
                    playerNames += (ui.getNickName() + ",");
                }
                // Drops the trailing comma, e.g. "Li,Wang," becomes "Li,Wang"; with no players the
                // string stays empty.
                final String playerName = !playerNames.equals("") ? playerNames.substring(0, playerNames.length() - 1) : playerNames;
                hole = map.get("holeIndex");
                shareUserName = map.get("userName");
                // The play time is parsed as "yyyy-MM-dd HH:mm", then written as the weekday
                // followed by "MM-dd HH:mm", with course and player names on later lines. Only the
                // link share uses this description.
                final String dersc = "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(ball.getPlayTime(), "yyyy-MM-dd HH:mm"))
                        + DateUtil.formatDate(DateUtil.formatStringToDate(ball.getPlayTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm")
                        + "\n赛场:" + ball.getCourse() + "\n人员:" + playerName;
                // The query carries the scorer, round, hole index, type and the sharing user's own
                // name.
                pageUrl = pageUrl + "?userName=" + shareUserName + "&ballId=" + ball.getBallId() + "&hole=" + map.get("holeIndex") + "&type=" + shareType + "&shareUserName=" + SysModel.getUserInfo().getUserName();
                // Only the link branch uses this handle; the score-card branch registers again
                // inside its callback.
                final IWXAPI api = WXUtil.regToWx(NYHIOShareActivity.this);
                final ShareDialog shareDialog = new ShareDialog(NYHIOShareActivity.this);
                shareDialog.setCancelable(true);
                shareDialog.setCanceledOnTouchOutside(true);
                shareDialog.setTitle(R.string.share_title);
                shareDialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                    @Override
                    public void onPlatformClick(int type) {
                        // Platform type 0 shares a mini-program card with a score-card image; any
                        // other value is passed on to the web-link share.
                        if (type == 0) {  // 成绩单
                            // getData starts the score card; the share itself runs in the
                            // callback, so it only happens once a bitmap is handed back.
                            new ReportCardFragment(NYHIOShareActivity.this, ball, null, new ReportCardFragment.ScoreCardImageCallBack() {
                                @Override
                                public void getScoreCardImage(Bitmap bitmap, View scoreCardView) {
                                    //计分卡截图
                                    try {
                                        // The scene is
                                        // "3#ballId*ballsId*hole*type*shareUserName&sd=0",
                                        // URL-encoded as a whole so "&sd=0" stays inside the scene
                                        // value. ballsId is left empty when it is 0 or negative,
                                        // e.g. "3#88**5*0*u1&sd=0".
                                        WXUtil.shareMaxMiniProgram(WXUtil.regToWx(NYHIOShareActivity.this), pageUrl, shareTitle.toString(), "", bitmap, "/pages/discover_index/index?scene=" + URLEncoder.encode("3#" + ball.getBallId() + "*" + (ball.getBallsId() > 0 ? ball.getBallsId() : "") + "*" + hole + "*" + shareType + "*" + shareUserName + "&sd=0"));
                                    } catch (Exception e) {
                                        // A failed share is only printed; the user gets no
                                        // message.
                                        e.printStackTrace();
                                    }
                                }
                            }).getData();
                        } else {// 链接
                            WXUtil.shareWebPageCommon(NYHIOShareActivity.this, api, type, dersc, pageUrl, shareTitle.toString());
                        }
                        // Dismissed as soon as a share is started, without waiting for the
                        // score-card callback.
                        shareDialog.dismiss();
                    }
                });
                shareDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareDialog.dismiss();
                    }
                });
                shareDialog.show();
            }
        }));
    }

    @Override
    public void commonConectResult(String json, int what) {
        ProgressManager.closeProgress();
        // An empty response returns early, leaving the list and the empty view untouched.
        if ("".equals(json)) {
            return;
        } else {
            if (what == 125) {
                RecordResult data = JSONObject.parseObject(json, RecordResult.class);
                List<RecordResultPlayer> scores = data.getScores();
                if (scores != null) {
                    for (RecordResultPlayer rrp : scores) {
                        List<RecordResultPlayerScore> gps = rrp.getScore();
                        if (gps != null) {
                            for (RecordResultPlayerScore g : gps) {
                                // The hole-in-one test comes first, so an ace on a par 3 (1 − 3 =
                                // −2) becomes type "2", not an eagle. Par 4 scored 3 gives −1, a
                                // birdie ("0"). Par 5 scored 3 gives −2, an eagle ("1"). Other
                                // results add no row.
                                if (g.getTotal() == 1) {//HIO
                                    Map<String, String> map = new HashMap<>();
                                    map.put("nickName", rrp.getNickName());
                                    map.put("userName", rrp.getUserName());
                                    map.put("logo", rrp.getLogo());
                                    map.put("holeIndex", String.valueOf(g.getHole()));
                                    map.put("holeName", getHoleName(g.getHole(), data.getHoles()));
                                    map.put("par", g.getPar() + "");
                                    map.put("total", g.getTotal() + "");
                                    map.put("index", g.getIndex() + "");
                                    map.put("type", "2");
                                    datas.add(map);
                                } else if (g.getTotal() - g.getPar() == -1) {//鸟
                                    Map<String, String> map = new HashMap<>();
                                    map.put("nickName", rrp.getNickName());
                                    map.put("userName", rrp.getUserName());
                                    map.put("logo", rrp.getLogo());
                                    map.put("holeIndex", String.valueOf(g.getHole()));
                                    map.put("par", g.getPar() + "");
                                    map.put("total", g.getTotal() + "");
                                    map.put("index", g.getIndex() + "");
                                    map.put("holeName", getHoleName(g.getHole(), data.getHoles()));
                                    map.put("type", "0");
                                    datas.add(map);
                                } else if (g.getTotal() - g.getPar() == -2) {//鹰
                                    Map<String, String> map = new HashMap<>();
                                    map.put("nickName", rrp.getNickName());
                                    map.put("userName", rrp.getUserName());
                                    map.put("logo", rrp.getLogo());
                                    map.put("holeIndex", String.valueOf(g.getHole()));
                                    map.put("par", g.getPar() + "");
                                    map.put("total", g.getTotal() + "");
                                    map.put("index", g.getIndex() + "");
                                    map.put("holeName", getHoleName(g.getHole(), data.getHoles()));
                                    map.put("type", "1");
                                    datas.add(map);
                                }
                            }
                        }
                    }
                }
                // Rows are appended to datas, so each processed response adds to what is already
                // listed.
                mAdapter.setDatas(datas);
                // The empty view is shown only when no rows exist; it is never hidden again here.
                if(datas.size()==0)findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Matches the hole number against each HoleBean's index. With no match it falls back to the
     * number as text, e.g. hole 7 gives "7".
     */
    public String getHoleName(int hole, List<HoleBean> holes) {
        for (HoleBean h : holes) {
            if (hole == h.getIndex()) return h.getName();
        }
        return String.valueOf(hole);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

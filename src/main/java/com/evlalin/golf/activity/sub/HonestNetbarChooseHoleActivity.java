/*
 * Lets the user pick exactly four holes from a course's two hole grids for the guess pool named by
 * guessMainId, then submit them. On creation it requests the match detail, and commonConectResult
 * chains the replies by result code: it resolves roundId and courseId, either directly or through
 * a round-picker dialog, loads both hole lists and marks holes already taken for this pool. Grid
 * taps and the random button switch each HoleBean's status between 99 (unselected) and 0
 * (selected) while keeping selectedHoles in step. The submit button sends the selected hole
 * indexes only when there are exactly four.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quarevia.utils.BeanToBeanUtils;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.NetbarCooseHoleAdapter;
import com.evlalin.golf.bean.BallsCourseHole;
import com.evlalin.golf.bean.GameRuleConfigBean;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.bean.vote.HonestHoleBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.dynamicgrid.DynamicGridView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class HonestNetbarChooseHoleActivity extends BaseActivity {
    /**
     * Match type value that sends the detail reply on to the team round request, instead of the
     * player list or a direct hole request.
     */
    private static String BALLS_TYPE_ONE = "1";
    /**
     * Limit on selected holes: taps past it are refused, the random pick takes half of it from
     * each grid, and submit requires exactly this many.
     */
    private static int HOLE_MAX_SIZE = 4;

    /**
     * Success value of the reply's code field, compared with equals against this string.
     */
    private static String REQUEST_CODE_100 = "100";
    private static String REQUEST_CODE_Str = "code";
    private static String REQUEST_MSG_Str = "msg";

    // 球赛基本数据查询
    private JSONObject detail;
    // 比赛id
    private String ballsId;

    // 轮次id
    private String roundId = "0";
    // 球场id
    private String courseId;
    private String guessMainId;//诚实这次赌池id
    private Button suijibtn;
    private Button submit;
    /**
     * Parsed hole reply; its first and second lists become listA and listB.
     */
    private BallsCourseHole holes;
    private DynamicGridView gridViewA, gridViewB;
    /**
     * Null until the hole reply arrives, which is why the random button returns early when either
     * list is null.
     */
    private List<HoleBean> listA, listB;
    private NetbarCooseHoleAdapter adapterA, adapterB;
    /**
     * Round entries from the rule-config reply; used directly when there is exactly one round.
     */
    private List<GameRuleConfigBean.InfoBean> list;
    private TextView selectedInfo;
    /**
     * Selected holes in selection order, shared by both grids, the random pick, the restore of
     * earlier picks and submit.
     */
    private List<HoleBean> selectedHoles;

    /**
     * Created here so taps and the count text work before any reply arrives; the 1469 reply later
     * replaces it with a new list.
     */
    public HonestNetbarChooseHoleActivity() {
        selectedHoles = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_bar_choose_hole_honest);
        getIntentParams();
        initViews();
    }

    public void getIntentParams() {

        ballsId = getIntent().getStringExtra("ballsId");
        guessMainId = getIntent().getStringExtra("guessMainId");

        // Starts the request chain whose replies are handled in commonConectResult.
        NetRequestTools.getBallsDetail(this, this, ballsId);

    }

    public void initViews() {
        initTitle("选洞");
        suijibtn = (Button) findViewById(R.id.suijibtn);
        suijibtn.setOnClickListener(this);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);

        gridViewA = (DynamicGridView) findViewById(R.id.fHoleGridView);
        gridViewB = (DynamicGridView) findViewById(R.id.sHoleGridView);

        adapterA = new NetbarCooseHoleAdapter(this, 5);
        adapterB = new NetbarCooseHoleAdapter(this, 5);
        gridViewA.setAdapter(adapterA);
        gridViewB.setAdapter(adapterB);

        selectedInfo = (TextView) findViewById(R.id.selectedInfo);
        // Shows a count of zero until holes are picked or restored.
        selectedInfo.setText(getResources().getString(R.string.net_bar_choosehole_submessage, 0));

        gridViewA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on an unselected hole (status 99) adds it unless four are already chosen;
                // a tap on any other status deselects it.
                if (listA.get(position).getStatus() == 99) {
                    if (selectedHoles.size() == HOLE_MAX_SIZE) {
                        ToastManager.showToastInShortBottom(HonestNetbarChooseHoleActivity.this, "最多选择4个洞");
                        return;
                    }
                    // The status is changed before the adapter refresh so the grid redraws the new
                    // state.
                    listA.get(position).setStatus(0);
                    adapterA.set(listA);
                    selectedHoles.add(listA.get(position));
                    selectedInfo.setText(getResources().getString(R.string.net_bar_choosehole_submessage, selectedHoles.size()));
                } else {
                    listA.get(position).setStatus(99);
                    adapterA.set(listA);
                    // Removed by index rather than by reference, so an entry placed in
                    // selectedHoles from the restored server list still matches this grid item.
                    remove(selectedHoles, listA.get(position));
                    selectedInfo.setText(getResources().getString(R.string.net_bar_choosehole_submessage, selectedHoles.size()));
                }

            }
        });
        // Same toggle as the first grid, applied to listB and adapterB; both grids share one
        // selectedHoles list and one four-hole limit.
        gridViewB.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listB.get(position).getStatus() == 99) {
                    if (selectedHoles.size() == HOLE_MAX_SIZE) {
                        ToastManager.showToastInShortBottom(HonestNetbarChooseHoleActivity.this, "最多选择4个洞");
                        return;
                    }
                    listB.get(position).setStatus(0);
                    adapterB.set(listB);
                    selectedHoles.add(listB.get(position));
                    selectedInfo.setText(getResources().getString(R.string.net_bar_choosehole_submessage, selectedHoles.size()));
                } else {
                    listB.get(position).setStatus(99);
                    adapterB.set(listB);
                    remove(selectedHoles, listB.get(position));
                    selectedInfo.setText(getResources().getString(R.string.net_bar_choosehole_submessage, selectedHoles.size()));
                }
            }
        });

    }

    /**
     * Drops every entry whose index equals t's, using the iterator's remove so the list can shrink
     * during the walk without a ConcurrentModificationException; an index that isn't present
     * leaves the list unchanged.
     */
    public void remove(List<HoleBean> list, HoleBean t) {
        Iterator<HoleBean> it = list.iterator();
        while (it.hasNext()) {
            HoleBean x = it.next();
            if (x.getIndex() == t.getIndex()) {
                it.remove();
            }
        }
    }

    @Override
    public void commonConectResult(String jsonStr, int reslutCode) {
        // The progress indicator closes on every reply, even an empty one.
        ProgressManager.closeProgress();
        // A null or empty body counts as a failed request, and no branch runs.
        if (null == jsonStr || jsonStr.length() == 0) {
            ToastManager.showToastInShortBottom(this, "网络请求失败");
        } else {
            // Each result code tells which request answered; a parse or null error in any branch
            // is caught below, and the screen stays as it was.
            try {
                JSONObject dataJson = JSONObject.parseObject(jsonStr);
                if (reslutCode == 1193) {
                    if ("100".equals(dataJson.get("code"))) {
                        // The body is parsed twice: dataJson for the code check and
                        // BallsCourseHole for the two hole lists.
                        holes = JSONObject.parseObject(jsonStr, BallsCourseHole.class);
                        listA = holes.getFirstList();
                        listB = holes.getSecondList();
                        // Both grids are filled before the earlier-choice query is sent, because
                        // the handler for that reply walks listA and listB.
                        adapterA.set(listA);
                        adapterB.set(listB);
                        //获取我是是否参与了诚实
                        NetRequestTools.queryGuessHonestResult(this, this, guessMainId);
                    } else {
                        ToastManager.showToastInShortBottom(this, "未查询到比赛球场信息");
                    }

                } else if (reslutCode == 1194) {
                    // Shows a toast only on success; unlike 1470, this branch keeps the screen
                    // open.
                    if ("100".equals(dataJson.get("code"))) {
                        ToastManager.showToastInShortBottom(this, "选洞完成，可以到直播统计中查看排名情况。");
                    }
                } else if (reslutCode == 1312) {
                    // ballsType picks the next request: 1 asks for team rounds and 0 for the
                    // player list. Any other value loads the holes for round 0 with the detail's
                    // courseId and leaves roundId at its default.
                    detail = JSONObject.parseObject(jsonStr).getJSONObject("data");
                    String ballsType = detail.getString("ballsType");
                    if (BALLS_TYPE_ONE.equals(ballsType)) {
                        NetRequestTools.getTeamRoundInfo(this, this, ballsId);
                    } else if ("0".equals(ballsType)) {
                        NetRequestTools.getBallsPlayerList(this, this, ballsId);
                    } else {
                        courseId = detail.getString("courseId");
                        NetRequestTools.getBallsCourseHole(this, this, ballsId, "0");
                    }
                } else if (reslutCode == 1448) {
                    // An info value of two characters or fewer, such as the empty array [], counts
                    // as no rounds and is shown as a network error.
                    if (JSONObject.parseObject(jsonStr).getString("info").length() > 2) {
                        GameRuleConfigBean gameRuleConfigBean = JSONObject.parseObject(jsonStr, GameRuleConfigBean.class);
                        list = gameRuleConfigBean.getInfo();
                        // With a single round its ids are used at once; with several rounds the
                        // user picks one in a dialog, and dismissing it by touching outside loads
                        // no holes.
                        if (gameRuleConfigBean.getInfo().size() == 1) {
                            roundId = list.get(0).getRoundId();
                            courseId = list.get(0).getCourseId();
                            NetRequestTools.getBallsCourseHole(this, HonestNetbarChooseHoleActivity.this, ballsId, roundId);
                        } else {
                            // Copied into a final list so the click listener can read it.
                            final ArrayList<GameRuleConfigBean.InfoBean> mList = new ArrayList<>(list);
                            final CommonDialog dialog = new CommonDialog(this);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setTitle("选择轮次");
                            dialog.setItemsWithoutChk(mList, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {
                                    // The picked round replaces roundId and courseId, which submit
                                    // sends later.
                                    roundId = mList.get(position).getRoundId();
                                    courseId = mList.get(position).getCourseId();
                                    NetRequestTools.getBallsCourseHole(HonestNetbarChooseHoleActivity.this, HonestNetbarChooseHoleActivity.this, ballsId, roundId);
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        ToastManager.showToastInShort(this, "网络异常，请稍后再试");

                    }
                } else if (reslutCode == 1052) {
                    // Same one-or-many round choice as the rule-config branch, but the rounds come
                    // from GolfBalls and courseId is turned into a string; a code other than 100
                    // does nothing.
                    if (JSONObject.parseObject(jsonStr).get("code").equals("100")) {
                        GolfBalls balls = JSONObject.parseObject(jsonStr, GolfBalls.class);
                        if (balls.getRounds().size() == 1) {
                            roundId = balls.getRounds().get(0).getId();
                            courseId = String.valueOf(balls.getRounds().get(0).getCourseId());
                            NetRequestTools.getBallsCourseHole(this, HonestNetbarChooseHoleActivity.this, ballsId, roundId);
                        } else {
                            final ArrayList<GolfBallsRound> mList = new ArrayList<>(balls.getRounds());
                            final CommonDialog dialog = new CommonDialog(this);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setTitle("选择轮次");
                            dialog.setItemsWithoutChk(mList, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {
                                    roundId = mList.get(position).getId();
                                    courseId = String.valueOf(mList.get(position).getCourseId());
                                    NetRequestTools.getBallsCourseHole(HonestNetbarChooseHoleActivity.this, HonestNetbarChooseHoleActivity.this, ballsId, roundId);
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        }

                    }
                } else if (reslutCode == 1469) {
                    // Restores the holes this user took earlier in the pool.
                    JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                    Object code = jsonObject.get("code");
                    if (code.equals("100")) {
                        String data = jsonObject.getString("data");
                        HonestHoleBean honestHoleBean = JSONObject.parseObject(data, HonestHoleBean.class);
                        // Replaces selectedHoles with the converted earlier picks; grid items are
                        // matched to them by index and only ever set to selected here, never
                        // cleared.
                        selectedHoles = BeanToBeanUtils.HonestHole2Hole(honestHoleBean.getHonestTakeHoleList());
                        for (HoleBean holeBean : listA) {
                            if (isExits(holeBean, selectedHoles)) {
                                holeBean.setStatus(0);
                            }
                        }
                        for (HoleBean holeBean : listB) {
                            if (isExits(holeBean, selectedHoles)) {
                                holeBean.setStatus(0);
                            }
                        }
                        adapterA.set(listA);
                        adapterB.set(listB);
                        // The count shown is the restored list's size, which may differ from four.
                        selectedInfo.setText(getResources().getString(R.string.net_bar_choosehole_submessage, selectedHoles.size()));
                    }
                } else if (reslutCode == 1470) {
                    // On success it shows a toast and closes the screen; any other code shows the
                    // server's msg text.
                    if (REQUEST_CODE_100.equals(dataJson.get(REQUEST_CODE_Str))) {
                        ToastManager.showToastInShortBottom(this, "选洞完成，可以到直播统计中查看排名情况。");
                        finish();
                    } else {
                        ToastManager.showToastInShort(this, "" + dataJson.getString(REQUEST_MSG_Str));
                    }
                }


            } catch (Exception e) {
                // Errors are only printed, so a failing branch shows the user no message.
                e.printStackTrace();
            }
        }
    }

    /**
     * Linear scan that returns true at the first entry with the same index; an empty list gives
     * false.
     */
    public boolean isExits(HoleBean temp, List<HoleBean> list){
        for(HoleBean item : list){
            if( item.getIndex() == temp.getIndex() ){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.suijibtn) {
            // Both grids must be loaded; otherwise the button does nothing.
            if (listA == null || listA.size() == 0) return;
            if (listB == null || listB.size() == 0) return;
            // The random pick replaces any manual or restored selection.
            selectedHoles.clear();
            Random rand = new Random();
            Set<Integer> set = new HashSet<Integer>();

            // Draws distinct positions from anywhere in the list until two are collected, half of
            // the four holes from each nine (all of them if the list is shorter).
            while (set.size() < Math.min(HOLE_MAX_SIZE / 2, listA.size())) {
                set.add(rand.nextInt(listA.size()));
            }
            // Collecting by ascending position keeps list order: with nine holes and a set of {7,
            // 2}, listA items 2 and then 7 are added.
            for (int i = 0; i < listA.size(); i++) {
                if (set.contains(i)) {
                    selectedHoles.add(listA.get(i));
                }
            }

            // Cleared so the second grid draws its own positions.
            set.clear();

            while (set.size() < Math.min(HOLE_MAX_SIZE / 2, listB.size())) {
                set.add(rand.nextInt(listB.size()));
            }
            for (int i = 0; i < listB.size(); i++) {
                if (set.contains(i)) {
                    selectedHoles.add(listB.get(i));
                }
            }

            // Every item is rewritten, so holes selected before the draw go back to 99.
            for (HoleBean holeBean : listA) {
                if (isExits(holeBean, selectedHoles)) {
                    holeBean.setStatus(0);
                }else{
                    holeBean.setStatus(99);
                }
            }
            for (HoleBean holeBean : listB) {
                if (isExits(holeBean, selectedHoles)) {
                    holeBean.setStatus(0);
                }else{
                    holeBean.setStatus(99);
                }
            }
            adapterA.set(listA);
            adapterB.set(listB);
            // The count is usually four, but fewer when a grid holds only one hole.
            selectedInfo.setText(getResources().getString(R.string.net_bar_choosehole_submessage, selectedHoles.size()));

        }
        if (id == R.id.submit) {
            List<String> holeIds = new ArrayList<>();
            for (HoleBean holeBean : selectedHoles) {
                // Hole indexes are sent as strings, in selection order.
                holeIds.add(String.valueOf(holeBean.getIndex()));
            }
            // Exactly four are required; the grid limit stops more, so in practice this rejects
            // fewer, as from a random pick on a grid with a single hole.
            if (holeIds.size() != HOLE_MAX_SIZE) {
                ToastManager.showToastInShortBottom(this, "请选择4个洞");
                return;
            }
            // Sends the pool, course, round and holes; roundId is still 0 when the route taken
            // never set a round.
            NetRequestTools.takeHoleForHonestGuess(this, this, guessMainId, courseId, roundId, holeIds);
        }
    }
}

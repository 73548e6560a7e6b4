/*
 * Shows the entry screen for one match. It reads the match id and status from its arguments,
 * requests the match detail, and lays out entry tiles, ad banners and an onlookers strip.
 * onCreateView sends the detail request and onViewCreated binds the tiles and sizes the banners.
 * When the response reaches commonConectResult, its JSON is stored in detail, and fullView and
 * show then set visibility and tile texts from it. Tile visibility is set first from the argument
 * status and again from the status and initiator in the detail. Each banner stays hidden until the
 * detail supplies at least one non-empty image URL for it.
 */
package com.evlalin.golf.activity.balls;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.BallsSkipUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the entry tiles and receives the detail response as the network callback.
 */
public class TeamPointFragment extends BaseFragment implements View.OnClickListener, IConnection {
    //赛事申请
    private View ballsApply;

    //赛事编辑
    private View ballsEdit;

    //赛事投票
    private View ballsVote;

    //赛事摇奖
    private View ballsLottery;

    //赛事实时成绩排名
    private View ballsRanking;

    //赛事实时个人总杆排名
    private View ballsPerRanking;

    //赛事统计
    private View ballsStatistics;

    //广告区
    private LinearLayout adarea;

    //赞助商广告区
    private LinearLayout sponsorArea;

    //同屏人区域
    private LinearLayout onlookersArea;

    //同屏人工具
    private OnlookersUtil onlookersUtil;

    //广告位工具
    private AdAreaUtil adAreaUtil;
    //赞助商广告位工具
    private AdAreaUtil sponsorAreaAreaUtil;

    /**
     * Match id from the "ballsId" argument; it stays null when there are no arguments, and then no
     * detail request is sent.
     */
    String ballsId;

    /**
     * Match status from the "status" argument; the code treats "0" and "1" specially and handles
     * every other value, null included, the same way.
     */
    String status;

    //赛事入口标题
    private TextView tf_game;

    //赛事入口说明
    private TextView tf_tv;

    //个人排名
    private TextView tf_personal;

    //积分排名
    private TextView tf_ranks;

    //竞猜游戏
    private TextView tf_guessing;

    //摇奖游戏
    private TextView tf_lottery;

    //详情实体
    private JSONObject detail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's XML layout parameters are not applied
        // against a container.
        View view = inflater.inflate(R.layout.fragment_teampoint_detail, null);
        Bundle extras = getArguments();
        //获取传过来的值
        if (extras != null) {
            ballsId = extras.getString("ballsId");

            status = extras.getString("status");
            // The response is handled in commonConectResult, whose fullView and show use the views
            // bound in onViewCreated.
            NetRequestTools.getBallsDetail(activity, this, ballsId);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ballsApply = view.findViewById(R.id.ballsApply);
        ballsEdit = view.findViewById(R.id.ballsEdit);
        ballsVote = view.findViewById(R.id.ballsVote);
        ballsLottery = view.findViewById(R.id.ballsLottery);
        ballsRanking = view.findViewById(R.id.ballsRanking);
        ballsPerRanking = view.findViewById(R.id.ballsPerRanking);
        ballsStatistics = view.findViewById(R.id.ballsStatistics);

        tf_game = findViewById(R.id.tf_game);
        tf_tv = findViewById(R.id.tf_tv);
        tf_ranks = findViewById(R.id.tf_ranks);
        tf_personal = findViewById(R.id.tf_personal);
        tf_guessing = findViewById(R.id.tf_guessing);
        tf_lottery = findViewById(R.id.tf_lottery);

        ballsApply.setOnClickListener(this);
        ballsEdit.setOnClickListener(this);
        ballsVote.setOnClickListener(this);
        ballsLottery.setOnClickListener(this);
        ballsRanking.setOnClickListener(this);
        ballsPerRanking.setOnClickListener(this);
        ballsStatistics.setOnClickListener(this);

        // The screen width in pixels drives both banner heights, so the banners scale with the
        // device.
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        //初始化广告位
        adarea = (LinearLayout) view.findViewById(R.id.adArea);
        ViewGroup.LayoutParams para = adarea.getLayoutParams();
        // Edits the view's own params object in place; a 1080 px wide screen gives a 432 px tall
        // ad banner, which stays GONE until fullView finds ad images.
        para.height = width * 2 / 5;
        adarea.setVisibility(View.GONE);

        //初始化赞助商广告
        sponsorArea = (LinearLayout) view.findViewById(R.id.sponsorArea);
        para = sponsorArea.getLayoutParams();
        // The sponsor banner is a quarter of the width, 270 px on a 1080 px screen.
        para.height = width * 1 / 4;
        sponsorArea.setVisibility(View.GONE);
        //初始化同屏人区域
        onlookersArea = (LinearLayout) view.findViewById(R.id.onlookersArea);
        // Needs ballsId already set, which holds because onCreateView reads the arguments before
        // this runs.
        onlookersUtil = new OnlookersUtil(activity, onlookersArea, ballsId);

        //广告位工具
        adAreaUtil = new AdAreaUtil(activity, adarea);
        sponsorAreaAreaUtil = new AdAreaUtil(activity, sponsorArea);

        //按赛事状态显示排名、统计入口
        if ("0".equals(status)) {
            ballsRanking.setVisibility(View.GONE);
            ballsStatistics.setVisibility(View.GONE);
            ballsPerRanking.setVisibility(View.GONE);
        } else if ("1".equals(status)) {
            ballsRanking.setVisibility(View.VISIBLE);
            ballsPerRanking.setVisibility(View.VISIBLE);
            ballsStatistics.setVisibility(View.VISIBLE);
        } else {
            ballsEdit.setVisibility(View.GONE);
            ballsApply.setVisibility(View.GONE);
            ballsRanking.setVisibility(View.VISIBLE);
            ballsPerRanking.setVisibility(View.VISIBLE);
            ballsStatistics.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Apply and edit both open the same match info screen with ballsId; the other registered
        // tiles reach the default case and do nothing here.
        switch (v.getId()) {
            case R.id.ballsApply:
                BallsSkipUtil skips = new BallsSkipUtil(activity);
                skips.goBallsInfo(ballsId);
                break;

            case R.id.ballsEdit:
                BallsSkipUtil slips = new BallsSkipUtil(activity);
                slips.goBallsInfo(ballsId);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the fetched detail to the tiles, banners and onlookers strip, and returns at once
     * while no detail is stored.
     */
    public void fullView() {
        if (detail == null) {
            return;
        }
        String initiator = detail.getString("initiator");

        //判断编辑、申请元素的显示
        if (SysModel.getUserInfo().getUserName().equals(initiator)) {
            ballsApply.setVisibility(View.GONE);
            ballsEdit.setVisibility(View.VISIBLE);
        } else {
            ballsApply.setVisibility(View.VISIBLE);
            ballsEdit.setVisibility(View.GONE);
        }
        //按赛事状态显示排名、统计入口
        String currentStatus = detail.getString("status");
        if ("0".equals(currentStatus)) {
            ballsRanking.setVisibility(View.GONE);
            ballsStatistics.setVisibility(View.GONE);
            ballsPerRanking.setVisibility(View.GONE);
        } else if ("1".equals(currentStatus)) {
            ballsRanking.setVisibility(View.VISIBLE);
            ballsPerRanking.setVisibility(View.VISIBLE);
            ballsStatistics.setVisibility(View.VISIBLE);
        } else {
            ballsEdit.setVisibility(View.GONE);
            ballsApply.setVisibility(View.GONE);
            ballsRanking.setVisibility(View.VISIBLE);
            ballsPerRanking.setVisibility(View.VISIBLE);
            ballsStatistics.setVisibility(View.VISIBLE);
        }

        //赛事广告位
        JSONArray ads = detail.getJSONArray("ballsCommonAdvs");
        // Entries with a null or empty imgUrl are skipped, so three entries with one blank URL
        // give two ads. If none survive, setData is not called and the banner keeps its GONE
        // state.
        if (ads != null) {
            ArrayList<AdDomain> adUrls = new ArrayList<AdDomain>();
            for (int i = 0; i < ads.size(); i++) {
                AdDomain ad = new AdDomain();
                String url = ads.getJSONObject(i).getString("imgUrl");
                if (url == null || "".equals(url)) {
                    continue;
                }
                ad.setImgUrl(url);
                adUrls.add(ad);
            }
            if (adUrls.size() > 0) {
                adAreaUtil.setData(adUrls);
                adarea.setVisibility(View.VISIBLE);
            }
        }

        //赛事赞助商广告位
        JSONArray sponsorAds = detail.getJSONArray("ballsSponsorAdvs");
        // Applies the same filtering as the ad banner, here feeding the sponsor banner.
        if (sponsorAds != null) {
            ArrayList<AdDomain> adUrls = new ArrayList<AdDomain>();
            for (int i = 0; i < sponsorAds.size(); i++) {
                AdDomain ad = new AdDomain();
                String url = sponsorAds.getJSONObject(i).getString("imgUrl");
                if (url == null || "".equals(url)) {
                    continue;
                }
                ad.setImgUrl(url);
                adUrls.add(ad);
            }
            if (adUrls.size() > 0) {
                sponsorAreaAreaUtil.setData(adUrls);
                sponsorArea.setVisibility(View.VISIBLE);
            }
        }
        //赛事同屏人
        JSONArray onlookers = detail.getJSONArray("ballsChatRooms");
        // Copies every entry into a player bean with logo, nick name and user name, without
        // filtering.
        if (onlookers != null) {
            List<GolfPlayerBean> golfer_list;
            golfer_list = new ArrayList<GolfPlayerBean>();
            for (int index = 0; index < onlookers.size(); index++) {
                GolfPlayerBean golfer = new GolfPlayerBean();
                golfer.setLogo(onlookers.getJSONObject(index).getString("logo"));
                golfer.setNickName(onlookers.getJSONObject(index).getString("nickName"));
                golfer.setUserName(onlookers.getJSONObject(index).getString("userName"));
                golfer_list.add(golfer);
            }
            // The total comes from its own field rather than the list length; getIntValue yields 0
            // when the field is missing.
            int sum = detail.getIntValue("chatRoomPlayerCount");
            onlookersUtil.setData(golfer_list, sum);
        }
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int id) {
        // Closes the progress indicator for every response, even an empty one that is then
        // ignored.
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        }
        // Only request id 1312 is handled; responses with any other id are dropped.
        switch (id) {
            case 1312:
                JSONObject json = JSONObject.parseObject(result);
                // Without a "data" object, detail becomes null and both fullView and show return
                // without changes.
                detail = json.getJSONObject("data");
                fullView();
                show();
                break;
        }
    }

    @Override
    public int loginResultArrive(String result, Object identify) {
        return 0;
    }

    /**
     * Sets tile titles and descriptions from the argument status field, not the detail's status,
     * and from whether the current user is the initiator.
     */
    public void show() {
        if (detail == null) {
            return;
        }
        String initiator = detail.getString("initiator");

        // With status "0", the initiator gets editing texts and others get sign-up texts, and the
        // ranking, guessing and lottery tiles get live-participation wording.
        if ("0".equals(status)) {
            if (SysModel.getUserInfo().getUserName().equals(initiator)) {
                tf_game.setText("赛事编辑");
                tf_tv.setText("编辑赛事、人员、分组");

            } else {
                tf_game.setText("赛事报名");
                tf_tv.setText("赛事介绍、报名");

            }
            tf_personal.setText("个人总杆实时排名");
            tf_ranks.setText("队伍积分实时排名");
            tf_guessing.setText("参与有奖竞猜");
            tf_lottery.setText("参与赛事摇奖");
        } else if ("1".equals(status) && SysModel.getUserInfo().getUserName().equals(initiator)) {
            if (SysModel.getUserInfo().getUserName().equals(initiator)) {
                tf_game.setText("赛事编辑");
                tf_tv.setText("编辑赛事、人员、分组");

            } else {
                tf_game.setText("赛事详情");
                tf_tv.setText("赛事介绍、人员、分组");

            }
            tf_personal.setText("个人总杆实时排名");
            tf_ranks.setText("队伍积分实时排名");
            tf_guessing.setText("参与有奖竞猜");
            tf_lottery.setText("参与赛事摇奖");

        } else {
            tf_game.setText("赛事详情");
            tf_tv.setText("赛事介绍、人员、分组");
            tf_personal.setText("个人总杆排名");
            tf_ranks.setText("队伍积分排名");
            tf_guessing.setText("查看有奖竞猜");
            tf_lottery.setText("查看赛事摇奖");
        }
    }

    /**
     * Looks the id up under the fragment's root view and casts the result to TextView; returns
     * null while the fragment has no view.
     */
    private TextView findViewById(int id) {
        View root = getView();
        return root == null ? null : (TextView) root.findViewById(id);
    }
}

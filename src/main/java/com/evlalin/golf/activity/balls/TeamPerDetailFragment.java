/*
 * Shows the detail page of one event named by the ballsId argument, and turns its entry points on
 * or off by event status, by whether the current user is the initiator, and by the event's
 * settings. onCreateView starts two requests with this fragment as the callback.
 * commonConectResult sends the detail response (action 1312) to fullView and the setting response
 * (action 1329) to matchView, and keeps each parsed data object in a field. onViewCreated first
 * lays out the buttons from the status argument. fullView later lays them out again from the
 * status in the detail, and fills the ad, sponsor and onlooker areas. Taps open the event info
 * screen or in-app browser pages whose URLs carry the user name and the event id.
 */
package com.evlalin.golf.activity.balls;

import android.content.Context;
import android.content.Intent;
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
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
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

public class TeamPerDetailFragment extends BaseFragment implements View.OnClickListener, IConnection {
    private View ballsApply;
    private View ballsEdit;
    private View ballsVote;
    private View ballsLottery;
    private View ballsRanking;
    private View ballsPerRanking;
    private View ballsStatistics;
    private LinearLayout adarea;
    private LinearLayout sponsorArea;
    private LinearLayout onlookersArea;
    /**
     * Fed by the ballsCommonAdvs array of the detail; sponsorAreaAreaUtil is fed by
     * ballsSponsorAdvs in the same way.
     */
    private AdAreaUtil adAreaUtil;
    private AdAreaUtil sponsorAreaAreaUtil;
    private OnlookersUtil onlookersUtil;

    /**
     * The data object of the detail response. It is null until that response arrives, and onClick
     * and fullView check for this.
     */
    private JSONObject detail;
    private JSONObject settingData;
    private TextView game_details,game_introduce,personal,Td_guessing,Td_lottery,Td_ranks;
    /**
     * Both come from the fragment arguments. A status of "0", "1" or any other value selects which
     * buttons are shown.
     */
    String ballsId;
    String status;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teamper_detail, null);
        Bundle bundle = getArguments();
        // Without arguments no id is read and no request is sent, so the page keeps the layout set
        // in onViewCreated.
        if (bundle != null) {
            ballsId = bundle.getString("ballsId");
            status = bundle.getString("status");
            // Both responses come back through commonConectResult, told apart by their action
            // code.
            NetRequestTools.getBallsDetail(activity, this, ballsId);
            NetRequestTools.getBallsSettingData(activity, this, ballsId);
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

        game_details = (TextView) view.findViewById(R.id.game_details);
        game_introduce = (TextView) view.findViewById(R.id.game_introduce);
        personal = (TextView) view.findViewById(R.id.personal);
        Td_guessing = (TextView) view.findViewById(R.id.Td_guessing);
        Td_lottery = (TextView) view.findViewById(R.id.Td_lottery);
        Td_ranks = (TextView) view.findViewById(R.id.Td_ranks);

        ballsApply.setOnClickListener(this);
        ballsEdit.setOnClickListener(this);
        ballsVote.setOnClickListener(this);
        ballsLottery.setOnClickListener(this);
        ballsRanking.setOnClickListener(this);
        ballsPerRanking.setOnClickListener(this);
        ballsStatistics.setOnClickListener(this);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        adarea = (LinearLayout) view.findViewById(R.id.adArea);
        // Heights scale with screen width using integer arithmetic: on a 1080-pixel-wide screen
        // the ad strip gets 1080*2/5 = 432 and the sponsor strip 1080/4 = 270. Both stay hidden
        // until fullView finds at least one image for them.
        adarea.getLayoutParams().height = width * 2 / 5;
        adarea.setVisibility(View.GONE);
        sponsorArea = (LinearLayout) view.findViewById(R.id.sponsorArea);
        sponsorArea.getLayoutParams().height = width * 1 / 4;
        sponsorArea.setVisibility(View.GONE);


        onlookersArea = (LinearLayout) view.findViewById(R.id.onlookersArea);

        // ballsId is already set here, because onCreateView runs before onViewCreated.
        onlookersUtil = new OnlookersUtil(activity, onlookersArea, ballsId);

        adAreaUtil = new AdAreaUtil(activity, adarea);
        sponsorAreaAreaUtil = new AdAreaUtil(activity, sponsorArea);

        // "0" hides the three result pages and "1" shows them. Any other value, null included,
        // shows them and also hides both apply and edit.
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
        switch (v.getId()) {
            case R.id.ballsApply:
                new BallsSkipUtil(activity).goBallsInfo(ballsId);
                break;
            // Apply and edit open the same screen; fullView decides which of the two buttons is
            // visible.
            case R.id.ballsEdit:
                new BallsSkipUtil(activity).goBallsInfo(ballsId);
                break;
            case R.id.ballsRanking:
                Intent it_0 = new Intent(getActivity(), CommonBrowserActivity.class);
                it_0.putExtra("title", "队伍排名");
                it_0.putExtra("hideToolbar", true);
                // The URL is the string resource followed by a query with the current user's name
                // and the event id.
                it_0.putExtra("url", getResources().getString(R.string.ballsRanking) + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId);
                startActivity(it_0);
                break;
            case R.id.ballsStatistics:
                // Statistics needs the rounds value from the detail, so the tap does nothing until
                // the detail response has been stored.
                if (detail == null) {
                    break;
                }
                Intent it_1 = new Intent(getActivity(), CommonBrowserActivity.class);
                it_1.putExtra("title", "统计数据");
                it_1.putExtra("hideToolbar", true);
                it_1.putExtra("url", getResources().getString(R.string.ballsStatistics) + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId + "&rounds=" + detail.getString("rounds"));
                startActivity(it_1);
                break;
            case R.id.ballsPerRanking:
                Intent it_2 = new Intent(getActivity(), CommonBrowserActivity.class);
                it_2.putExtra("title", "个人和组合排名");
                it_2.putExtra("hideToolbar", true);
                it_2.putExtra("url", getResources().getString(R.string.ballsPerRanking) + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId);
                startActivity(it_2);
                break;

        }
    }

    /**
     * Fills the page from the stored detail and returns at once while detail is null.
     */
    public void fullView() {
        if (detail == null) {
            return;
        }
        String initiator = detail.getString("initiator");
        // The initiator sees the edit button; every other user sees apply.
        if (SysModel.getUserInfo().getUserName().equals(initiator)) {
            ballsApply.setVisibility(View.GONE);
            ballsEdit.setVisibility(View.VISIBLE);
        } else {
            ballsApply.setVisibility(View.VISIBLE);
            ballsEdit.setVisibility(View.GONE);
        }

        // This runs after the initiator check, so a status other than "0" or "1" hides both apply
        // and edit whatever that check chose.
        String detailStatus = this.detail.getString("status");
        if ("0".equals(detailStatus)) {
            ballsRanking.setVisibility(View.GONE);
            ballsStatistics.setVisibility(View.GONE);
            ballsPerRanking.setVisibility(View.GONE);
        } else if ("1".equals(detailStatus)) {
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

         /*加载广告栏*/
        JSONArray ballsCommonAdvs = detail.getJSONArray("ballsCommonAdvs");
        // A missing array leaves the ad strip hidden.
        if (ballsCommonAdvs != null) {
            ArrayList<AdDomain> ads = new ArrayList<>();
            for (int i = 0; i < ballsCommonAdvs.size(); i++) {
                AdDomain ad = new AdDomain();
                String imgUrl = ballsCommonAdvs.getJSONObject(i).getString("imgUrl");
                // Entries without an image are skipped. For example, three entries with one empty
                // imgUrl give two ads, and the strip is shown only when at least one ad remains.
                if (imgUrl == null || "".equals(imgUrl)) {
                    continue;
                }
                ad.setImgUrl(imgUrl);
                ads.add(ad);
            }
            if (ads.size() > 0) {
                adAreaUtil.setData(ads);
                adarea.setVisibility(View.VISIBLE);
            }
        }

        // The same filtering as the common ads, but it feeds the sponsor strip.
        JSONArray ballsSponsorAdvs = detail.getJSONArray("ballsSponsorAdvs");
        if (ballsSponsorAdvs != null) {
            ArrayList<AdDomain> ads = new ArrayList<>();
            for (int i = 0; i < ballsSponsorAdvs.size(); i++) {
                AdDomain ad = new AdDomain();
                String imgUrl = ballsSponsorAdvs.getJSONObject(i).getString("imgUrl");
                if (imgUrl == null || "".equals(imgUrl)) {
                    continue;
                }
                ad.setImgUrl(imgUrl);
                ads.add(ad);
            }
            if (ads.size() > 0) {
                sponsorAreaAreaUtil.setData(ads);
                sponsorArea.setVisibility(View.VISIBLE);
            }
        }
        JSONArray ballsChatRooms = detail.getJSONArray("ballsChatRooms");
        if (ballsChatRooms != null) {
            List<GolfPlayerBean> list = new ArrayList<>();
            for (int i = 0; i < ballsChatRooms.size(); i++) {
                GolfPlayerBean player = new GolfPlayerBean();
                player.setLogo(ballsChatRooms.getJSONObject(i).getString("logo"));
                player.setNickName(ballsChatRooms.getJSONObject(i).getString("nickName"));
                player.setUserName(ballsChatRooms.getJSONObject(i).getString("userName"));
                list.add(player);
            }

            // The count is passed apart from the list and can differ from the list size.
            // getIntValue gives 0 when the key is missing.
            int chatRoomPlayerCount = detail.getIntValue("chatRoomPlayerCount");
            onlookersUtil.setData(list, chatRoomPlayerCount);
        }

    }

    @Override
    public void commonConectResult(String res, int action) {
        // The progress indicator is closed first, even when the response is empty.
        ProgressManager.closeProgress();
        if (res == null || "".equals(res)) {
            return;
        }
        // 1312: balls detail request
        if (action == 1312) {
            // Only the "data" member is kept.
            detail = JSONObject.parseObject(res).getJSONObject("data");
            fullView();
        }
        // 1329: balls setting data request
        if (action == 1329) {
            settingData = JSONObject.parseObject(res).getJSONObject("data");
            matchView();
        }
    }

    @Override
    public int loginResultArrive(String res, Object obj) {
        return 0;
    }

    /**
     * The one-argument overload does nothing and returns 0; results arrive through the
     * two-argument form above.
     */
    @Override
    public int commonConectResult(String res) {
        return 0;
    }

    /**
     * A value of 0 hides the lottery or vote button, and any other integer shows it. The casts
     * unbox, so both keys must be present with integer values or the call throws.
     */
    public void matchView() {
        if ((int) settingData.get("isHaveAward") == 0) {
            ballsLottery.setVisibility(View.GONE);
        } else {
            ballsLottery.setVisibility(View.VISIBLE);
        }
        if ((int) settingData.get("isHaveVote") == 0) {
            ballsVote.setVisibility(View.GONE);
        } else {
            ballsVote.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the caption texts from the status argument and the initiator. detail must already be
     * loaded, because its initiator is read first. For status "1" the initiator gets one set of
     * texts and other users get the other. For "0" every user gets the same texts, and any other
     * status gets the same texts as a non-initiator under "1".
     */
    public void show() {
        //是否为创建人
        String initiator = detail.getString("initiator");
        //根据比赛状态和是否为创建人显示文字
                if("0".equals(status)){
                    if (SysModel.getUserInfo().getUserName().equals(initiator)) {
                        game_details.setText("赛事编辑");
                        game_introduce.setText("编辑赛事、人员、分组");
                    }else {
                        game_details.setText("赛事编辑");
                        game_introduce.setText("编辑赛事、人员、分组");
                    }
                    personal.setText("总杆实时排名");
                    Td_ranks.setText("队伍总杆实时排名");
                    Td_guessing.setText("参与有奖竞猜");
                    Td_lottery.setText("参与赛事摇奖");
                }else if("1".equals(status)){
                    if (SysModel.getUserInfo().getUserName().equals(initiator)) {
                        game_details.setText("赛事编辑");
                        game_introduce.setText("编辑赛事、人员、分组");
                        personal.setText("总杆实时排名");
                        Td_ranks.setText("队伍总杆实时排名");
                        Td_guessing.setText("参与有奖竞猜");
                        Td_lottery.setText("参与赛事摇奖");
                    }else {
                        game_details.setText("赛事编辑");
                        game_introduce.setText("编辑赛事、人员、分组");
                        personal.setText("个人/组合总杆排名");
                        Td_ranks.setText("队伍总杆排名");
                        Td_guessing.setText("查看有奖竞猜");
                        Td_lottery.setText("查看赛事摇奖");
                    }
                }else{
                    game_details.setText("赛事编辑");
                    game_introduce.setText("编辑赛事、人员、分组");
                    personal.setText("个人/组合总杆排名");
                    Td_ranks.setText("队伍总杆排名");
                    Td_guessing.setText("查看有奖竞猜");
                    Td_lottery.setText("查看赛事摇奖");
                }
    }


}
